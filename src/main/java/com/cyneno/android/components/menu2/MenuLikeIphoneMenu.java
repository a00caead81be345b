/*
 * A horizontal bar, on the navbar background, holding four MenuItem tabs that are built at
 * construction. onMeasure divides the given width into equal shares, gives the leftover pixels to
 * the first and last items, and sizes each item to the full height. Selection is pushed down
 * through setSelectedMenu, and a tap comes back from an item through onMenuClick and is forwarded
 * by index to the listener, if one is set.
 */
package com.cyneno.android.components.menu2;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dorvotra.android.R;
import com.dorvotra.util.WTGConstants;

public class MenuLikeIphoneMenu extends LinearLayout {
	private IMenuLikeIphoneMenuListener mMenuLikeIphoneMenuListener = null;
	public MenuLikeIphoneMenu(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		setBackgroundResource(R.drawable.navbar);
		createMenu();
	}

	public void setMenuLikeIphoneMenuListener(IMenuLikeIphoneMenuListener listener) {
		this.mMenuLikeIphoneMenuListener = listener;
	}

	private void createMenu() {
		// Text is -1 for every item and the pressed and selected drawables are the same. Each item
		// carries a WTGConstants value that is passed back on click.
		MenuItem item = new MenuItem(getContext(),R.drawable.nav_wheels, R.drawable.nav_wheels_selected,R.drawable.nav_wheels_selected, -1,WTGConstants.MENU_WHEELS,this);
		addView(item);

		item = new MenuItem(getContext(),R.drawable.nav_tires, R.drawable.nav_tires_selected,R.drawable.nav_tires_selected, -1,WTGConstants.MENU_TIRES,this);
		addView(item);

		item = new MenuItem(getContext(),R.drawable.nav_sizing, R.drawable.nav_sizing_selected,R.drawable.nav_sizing_selected, -1,WTGConstants.MENU_TOOLS,this);
		addView(item);

		item = new MenuItem(getContext(),R.drawable.nav_favorites, R.drawable.nav_favorites_selected,R.drawable.nav_favorites_selected, -1,WTGConstants.MENU_FAVORITES,this);
		addView(item);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int actualWidth		= MeasureSpec.getSize(widthMeasureSpec);
		int actualHeight	= MeasureSpec.getSize(heightMeasureSpec);
		int size = getChildCount();
		int width = actualWidth / size;
		// For example, a width of 483 over 4 items gives a share of 120 and an extra of 3, so
		// extraL is 1. The first item gets 121, the middle two get 120 each, and the last gets
		// 122, which adds up to 483.
		int extra = actualWidth - (width * size);
		int extraL = extra / 2;

		// Spread the leftover pixels over the first and last items
		for (int i = 0; i < size; i ++) {
			int runTimeWidth = width;
			if (i == 0) {
				runTimeWidth += extraL;
			} else if (i == size - 1) {
				runTimeWidth += (extra - extraL);
			}
			// The cast requires every child to be a MenuItem.
			MenuItem menuItem = (MenuItem) getChildAt(i);
			menuItem.customSizing(runTimeWidth, actualHeight);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setSelectedMenu(int index) {
		// An index of at least the child count changes nothing. A negative index clears every
		// item, since no i matches it.
		if (getChildCount() > index) {
			int size = getChildCount();
			for (int i = 0; i < size; i ++) {
				getChildAt(i).setSelected(false);
				if (i == index) {
					getChildAt(i).setSelected(true);

				}
			}
		}
	}

	/**
	 * Called by MenuItem on ACTION_UP. Without a listener the click is dropped.
	 */
	protected void onMenuClick(MenuItem menuItem, int index) {
		System.out.println(menuItem);
		if (mMenuLikeIphoneMenuListener != null) {
			mMenuLikeIphoneMenuListener.onMenuClicked(index);
		}
	}

}
