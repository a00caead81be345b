package com.cyneno.android.components.menu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.dorvotra.android.R;

/**
 * This class is an extension of Activity only in the sense that the applications
 * which use this menu will not repeat certain standard code again again? This
 * is to facilitate few ease tasks. Hence the preference is to use this class
 * as a parent or base class for all screens, where a menu would need to be
 * displayed in each of the screen. Advantages of using this as parent Activity
 * for all Screens are - 1. It would include the menu layout by default.
 * 2. It would implement the IMenuListener and use Menu_D.getSelectedMenuIndex
 * method to highlight the menu item as active in design.
 * If you do not want to use this class as Base for all of the screen implementations,
 * then make sure you take care of the items set above.
 */
public class Activity_d extends Activity implements IMenuListener
{
	private View view = null;
	 
	private ScrollViewHeightSetter scrollViewSizeSetter;

	protected boolean showMenu = true;

	
	@Override
	public void setContentView(int layoutResID)
	{
		// The menu frame layout is set instead of the given one, and the given layout is inflated
		// into its scroll view. init() must run after this call, because findViewById only finds
		// views once the frame is set.
		super.setContentView(R.layout.auto_menu_layout_general_d);
		init();
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout_* attributes on the inflated layout's root are ignored.
		View v = inflater.inflate(layoutResID, null);
		parentLayout.addView(v);
		// Runs after addView so that the resize applies to the filled scroll view.
		scrollViewSizeSetter.adjustSize(showMenu);
	}
	
	@Override
	public void setContentView(View contentView)
	{
		view  = contentView;
		super.setContentView(R.layout.auto_menu_layout_general_d);
		init();
		parentLayout.addView(view);
		scrollViewSizeSetter.adjustSize(showMenu);
	}
	
	private void init()
	{
		Menu_D.setMenuListener(this);
		// showMenu is read only here, so subclasses must set it before calling setContentView.
		if(!showMenu)
			removeMenu();

		// Captured once per setContentView. Later taps in Menu_D do not update it.
		currMenuIndex = Menu_D.getSelectedMenuIndex();
		
		parentLayout = (ScrollView) findViewById(R.id.mainScrollView);
		
		scrollViewSizeSetter = new ScrollViewHeightSetter();
		scrollViewSizeSetter.setCallingActivity(this); 
		scrollViewSizeSetter.setScrollView(parentLayout);		
	}


	private int currMenuIndex = -1; 
	public int getCurrentMenuIndex() {
		return currMenuIndex;
	}
	
	private void removeMenu()
	{
		Menu_D viewToBeRemoved = (Menu_D)findViewById(R.id.menuBarDreamSoftech);
		if(viewToBeRemoved != null)
		{
			ViewParent parentView = viewToBeRemoved.getParent();
			if(parentView != null)
			{
				if(parentView instanceof ViewGroup)
				{
					ViewGroup vg = (ViewGroup)parentView;
					vg.removeView(viewToBeRemoved);
				}
			}
		}
	}
	
	private Menu_D menuBar;
	private ScrollView parentLayout = null;

	@Override
	protected void onResume()
	{
		super.onResume();
		// Menu_D keeps a single static listener, so the activity coming back to the front reclaims
		// it from whichever screen set it last.
		Menu_D.setMenuListener(this);
	}

}
