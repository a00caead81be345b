/*
 * A bottom-menu tab: a RelativeLayout holding one ImageView pinned to its bottom center, whose
 * picture is swapped between default, pressed and selected drawables on each layout pass. Touches
 * set the pressed flag and request a layout, so onLayout shows the new picture. A release
 * (ACTION_UP) reports this item's index to the owning MenuLikeIphoneMenu through onMenuClick. The
 * selected flag is set from outside through setSelected, and while it is set, touches are not
 * consumed. The menu sets each item's size through customSizing while it measures.
 */
package com.cyneno.android.components.menu2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvotra.android.R;

public class MenuItem extends RelativeLayout {

	private ImageView imageView = null;
	/**
	 * Drawable resource ids for the three states; onLayout chooses among them.
	 */
	private int mImgDefult;
	private int mImgPressed;
	private int mImgSelected;
	private boolean isSelected = false;
	private boolean isPressed = false;
	private int mText;
	/**
	 * Value handed back to the menu on click; the menu uses it as a listener index, not a child
	 * position.
	 */
	private int mIndex;
	private MenuLikeIphoneMenu mMenuLikeIphoneMenu;

	public MenuItem(Context context, int imgDefault, int imgPressed, int imgSelected, int text, int index, MenuLikeIphoneMenu menuLikeIphoneMenu) {
		super(context);
		mImgDefult 		= imgDefault;
		mImgPressed 	= imgPressed;
		mImgSelected 	= imgSelected;
		mText 			= text;
		mIndex 			= index;
		mMenuLikeIphoneMenu = menuLikeIphoneMenu;
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);
		init();
	}

	private void init() {

			imageView = new ImageView(getContext());

			RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			imageView.setLayoutParams(imageLayoutParams);
			// Placeholder only: the first onLayout replaces it with the state drawable.
			imageView.setImageResource(R.drawable.icon);
			addView(imageView);

	}

	/**
	 * Stores exact pixel sizes in the image's RelativeLayout params, so the next layout pass gives
	 * the image that width and height.
	 */
	public void customSizing(int width, int height) {
		imageView.measure(width, height);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		lp.height = height;
		lp.width = width;
		imageView.setLayoutParams(lp);
	}

	@Override
	protected void onLayout(boolean changed,
								int l,
								int t,
								int r,
								int b) {
			// Selected wins over pressed, and pressed over default. The image is set before
			// super.onLayout so the right picture is placed in the same pass.
			if (isSelected) {
				imageView.setImageResource(mImgSelected);
			}else if (isPressed){
				imageView.setImageResource(mImgPressed);
			} else {
				imageView.setImageResource(mImgDefult);
			}

		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// While selected, the method returns false: the touch is not consumed and no click is
		// reported, so tapping the current tab does nothing.
		if (!isSelected) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isPressed = true;
				// requestLayout is what triggers onLayout, which swaps the image; the flag alone
				// would not change the picture.
				requestLayout();
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				isPressed = false;
				requestLayout();
				// CANCEL clears the pressed look but counts as no click; only UP calls the menu.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mMenuLikeIphoneMenu.onMenuClick(this, mIndex);
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * Does not call View.setSelected, so only this flag changes; the picture follows at the next
	 * layout.
	 */
	@Override
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
