package com.cyneno.android.components.parentlayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyneno.android.components.menu2.IMenuLikeIphoneMenuListener;
import com.cyneno.android.components.menu2.MenuLikeIphoneMenu;
import com.dorvotra.activity.FavoritesListActivity;
import com.dorvotra.activity.PlusSizingCalcActivity;
import com.dorvotra.activity.TiresListingMainFilterActivity;
import com.dorvotra.activity.WheelsListingMainFilterActivity;
import com.dorvotra.util.WTGConstants;

/**
 * Static helpers shared by ParentListActivity and ParentTabActivity, so both base classes drive
 * one ApplicationParentLayout per activity the same way.
 */
public class ParentActivityUtility {

	/**
	 * Creates the layout on first use and stores it on the activity. Every setter below goes
	 * through here, so obj must also be an Activity or the cast throws ClassCastException.
	 */
	public static ApplicationParentLayout getApplicationParentLayout(IParentActivity obj) {
		ApplicationParentLayout inst = obj.getApplicationParentLayout();
		if(inst == null) {
			// Built from the application context, not the activity itself.
			inst = new ApplicationParentLayout(((Activity)obj).getApplicationContext());
		}

		obj.setApplicationParentLayout(inst);
		// Re-applied on every call, so a flag set through shouldConsiderScreenSizeRatio takes
		// effect on the next call to any helper here.
		inst.shouldConsiderScreenSizeRatio(obj.shouldConsiderScreenSizeRatio());

		return inst;
	}

	/**
	 * This method specifies the view to be shown at the footer of the parent screen.<br>
	 * The footer view is inflated from the given layout resource.
	 * @param obj The parent activity.
	 * @param layout The layout that is to be shown at the footer of the parent screen.
	 */
	public static void setFooter(IParentActivity obj, int layout) {
		getApplicationParentLayout(obj).setFooterView(inflateLayout(obj, layout));
	}

	public static void setParentBackground(IParentActivity obj, int bgResource) {
		getApplicationParentLayout(obj).setParentBackground(bgResource);
	}

	/**
	 * This method provides control to set the footer view of the <code>ParentLayout</code>.
	 * @param view The view that is to be shown at the footer of the parent screen.
	 */
	public static void setFooter(IParentActivity obj, View view) {
		getApplicationParentLayout(obj).setFooterView(view);
	}

	public static void setFooter(IParentActivity obj, View view, int height) {
		getApplicationParentLayout(obj).setFooterView(view, height);
	}

	/**
	 * This method specifies the header of the parent screen with the given background.
	 * @param layout The layout that is to be shown at the header.
	 */
	public static void setHeader(IParentActivity obj, int layout, int backgroundDrawableResId) {
		getApplicationParentLayout(obj).setHeaderView((ViewGroup)inflateLayout(obj, layout), backgroundDrawableResId);
	}

	/**
	 * Method to set the header view with the background specified in the parameter
	 * @param headerView
	 * @param backgroundDrawableResId
	 */
	public static void setHeader(IParentActivity obj, ViewGroup headerView, int backgroundDrawableResId) {
		getApplicationParentLayout(obj).setHeaderView(headerView, backgroundDrawableResId);
	}

	/**
	 * This method specifies whether the menu is required for this activity.
	 * @param isRequired
	 */
	public static void isMenuRequired(IParentActivity obj, boolean isRequired) {
		// The layout is told first, before the menu view is used on the next line.
		getApplicationParentLayout(obj).isMenuRequired(isRequired);
		if(isRequired) {
			if(obj instanceof IMenuLikeIphoneMenuListener) {
				// The listener is attached only when the menu is required and the activity
				// implements the listener interface. Both base classes implement it.
				getApplicationParentLayout(obj).getMenuView().setMenuLikeIphoneMenuListener((IMenuLikeIphoneMenuListener)obj);
			}
		}
	}

	/**
	 * Method to inflate the layout xml
	 * @param ctx Context object to inflate layout
	 * @param layout The layout resource(xml) to inflate to view object
	 * @return The view that is inflated from the given layout resource(xml).
	 */
	public static View inflateLayout(Context ctx, int layout) {
		LayoutInflater layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// With a null root, layout_* attributes on the XML root are not applied. The parent layout
		// or setLayoutParameters decides the size.
		View view = layoutInflater.inflate(layout, null);
		return view;
	}

	/**
	 * Method to inflate the layout xml taking the Activity object
	 * @param obj The Activity object that invokes this function
	 * @param layout The layout to be inflated.
	 * @return The view that is inflated from layout
	 */
	private static View inflateLayout(IParentActivity obj, int layout) {
		LayoutInflater layoutInflater = (LayoutInflater)((Activity)obj).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(layout, null);
		return view;
	}

	/**
	 * This method specifies whether to consider the screen width & height ratio or not.
	 * @param should Whether to consider the screen width & height ratio or not.
	 */
	public static void shouldConsiderScreenSizeRatio(IParentActivity obj, boolean should) {
		// Only stores the flag. The layout picks it up the next time getApplicationParentLayout
		// runs.
		obj.setFlagToConsiderScreenSizeRatio(should);
	}

	/**
	 * Sets the layout of the screen excluding header and footer.
	 * @param layout The layout that is to be shown as the screen (excluding header and footer)
	 * for the activity.
	 */
	public static void setMainView(IParentActivity obj, int layout) {
		getApplicationParentLayout(obj).setMainView(inflateLayout(obj, layout));
	}

	public static void setSelectedMenuIndex(IParentActivity obj, int index) {
		MenuLikeIphoneMenu menu = getApplicationParentLayout(obj).getMenuView();
		// getMenuView may return null. The index is then ignored.
		if(menu != null) {
			menu.setSelectedMenu(index);
		}
	}

	/**
	 * A null view is ignored. Existing params are changed in place, so their subclass and fields
	 * such as margins are kept. setLayoutParams is called in both cases so the view lays out
	 * again.
	 */
	public static void setLayoutParameters(View v, int width, int height) {
		if(v != null) {
			ViewGroup.LayoutParams params = v.getLayoutParams();
			if(params == null) {
				params = new ViewGroup.LayoutParams(width, height);
			} else {
				params.width = width;
				params.height = height;
			}
			v.setLayoutParams(params);
		}
	}

	/**
	 * Positions 0 to 3 are the only handled values, one per menu entry. Any other value leaves
	 * intent null, so callers must stay in that range.
	 */
	public static void onMenuClicked(Activity activity, int position) {
		Intent intent = null;

		if (position == WTGConstants.MENU_WHEELS) 			{
			intent = new Intent(activity.getApplicationContext(),WheelsListingMainFilterActivity.class);
		}
		else if(position == WTGConstants.MENU_TIRES)		{
			intent = new Intent(activity.getApplicationContext(),TiresListingMainFilterActivity.class);
		} 
		else if(position == WTGConstants.MENU_TOOLS)		{
			intent = new Intent(activity.getApplicationContext(),PlusSizingCalcActivity.class);
		}
		else if(position == WTGConstants.MENU_FAVORITES)		{
			intent = new Intent(activity.getApplicationContext(),FavoritesListActivity.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If the target is already in the task, the activities above it are finished instead of
		// stacking a new copy on each menu tap.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
