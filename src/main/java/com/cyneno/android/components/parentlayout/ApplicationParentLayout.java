/*
 * A root ViewGroup that puts an optional header at the top and a menu bar at the bottom, a footer
 * just above the menu, and a main view in the space left between them. The header, menu and footer
 * heights come from the intrinsic heights of drawables read in init. Only the menu's height minus
 * its top eleventh is reserved, so that strip overlaps the views above it. onMeasure subtracts
 * these heights to size the main view, and onLayout repeats the same subtraction to place it. When
 * the flag is on, a 480x760 reference area is scaled to fit the bounds and centered horizontally.
 * showTopBanner moves a shared ad WebView into the header.
 */
package com.cyneno.android.components.parentlayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.cyneno.android.components.menu2.MenuLikeIphoneMenu;
import com.dorvotra.android.R;
import com.dorvotra.util.AdBannerWebViewClient;
import com.dorvotra.util.GlobalVariables;

public class ApplicationParentLayout extends ViewGroup implements Animation.AnimationListener {

	/**
	 * Counts addView(View) calls made while mDynamicAddBanner is null. While a banner exists it
	 * becomes the insertion index for the footer.
	 */
	private int mDynamicHeaderIndex = 0;

	private int mHeaderHeight = 80;
	private int mMenuHeight = 88;
	private int mMenuTransperentHeight = 8;
	private int mFooterHeightStart = 200;
	private int mFooterHeight = 50;

	private ViewGroup mHeaderView 				= null;
	private View mDynamicAddBanner 					= null;
	private MenuLikeIphoneMenu mMenuView 		= null;
	private View mFooterView 					= null;
	private View mMainView 						= null;
	/**
	 * Reference size that is scaled to fit when mShouldConsiderScreenSizeRatio is on.
	 */
	private int stdWidth = 480;
	private int stdHeight = 760;
	private Animation expanded = null;
	private Animation translation = null;
	private boolean startAddBannerMovement = true;
	private boolean mShouldConsiderScreenSizeRatio = false;

	public ApplicationParentLayout(Context context) {
		super(context);
		init();
	}

	public ApplicationParentLayout(Context context,	AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ApplicationParentLayout(Context context,	AttributeSet attrs,	int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private int firstIndex = 0;

	private void init() {
		mMenuHeight = getContext().getResources().getDrawable(R.drawable.navbar).getIntrinsicHeight();
		// For example, a navbar 88 px tall gives 8 px, which the menu lays over the view above it.
		mMenuTransperentHeight = (int) (mMenuHeight * (1.0 / 11.0));
		mFooterHeight = getContext().getResources().getDrawable(R.drawable.footer_ht).getIntrinsicHeight();
		// Start height used when measuring and placing the dynamic banner, not the footer's own
		// height.
		mFooterHeightStart = mFooterHeight * 4;//Footer view initial height

		mHeaderHeight = getContext().getResources().getDrawable(R.drawable.wat_banner_super_street).getIntrinsicHeight();
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		setLayoutParams(lp);
	}

	public void setParentBackground(int drawableResID) {
		setBackgroundResource(drawableResID);
	}

	private void increamentDynamicHeaderIndexCount() {
			// Once a banner exists the counter stops, and setDynamicHeaderIndex moves it forward
			// instead.
			if(this.mDynamicAddBanner == null)
			{
	 	    	mDynamicHeaderIndex++;
			}
		}

	 	private int getDynamicHeaderIndex() {
	 	   // Returns -1 when there is no banner, so callers must check for the banner first, as
	 	   // setFooterView does.
	 	   if(this.mDynamicAddBanner != null)
	 	    	return mDynamicHeaderIndex;
	 	    return -1;
	 	  }

		 private void setDynamicHeaderIndex(int index) {
		 	   if(this.mDynamicAddBanner != null)
		 	    	mDynamicHeaderIndex = index;
		 	}

	/**
	 * One WebView in GlobalVariables is shared by every activity. It is created and loaded only on
	 * the first call; every call moves it into this layout and has its client open links from this
	 * activity. A RelativeLayout with id adBannerLayout must exist in the header, or in the activity
	 * when there is no header.
	 */
	public void showTopBanner(Activity activity,Context ctx){
		// The header is searched first, because adBannerLayout may live inside it.
		ViewGroup rl = mHeaderView;
		RelativeLayout ad_banner_layout;
		if(GlobalVariables.adBannerWebViewNew==null){

	    	GlobalVariables.adBannerWebViewNew = new WebView(ctx);

	    	GlobalVariables.adBannerWebViewNew.getSettings().setJavaScriptEnabled(true);
			if(GlobalVariables.adBannerWebViewClient==null){
				GlobalVariables.adBannerWebViewClient = new AdBannerWebViewClient();
			}
			GlobalVariables.adBannerWebViewNew.setWebViewClient(GlobalVariables.adBannerWebViewClient);
			GlobalVariables.adBannerWebViewNew.loadUrl(ctx.getString(R.string.AD_BANNER_URL));
		}
		// Runs on every call, so links open from whichever activity showed the banner last.
		GlobalVariables.adBannerWebViewClient.setActivity(activity);
		if(rl!=null){
		ad_banner_layout = (RelativeLayout) rl.findViewById(R.id.adBannerLayout);
		}
		else{
			ad_banner_layout = (RelativeLayout) activity.findViewById(R.id.adBannerLayout);
		}

		// The shared banner WebView can only have one parent at a time
		ViewGroup parent = (ViewGroup) GlobalVariables.adBannerWebViewNew.getParent();
		if (parent!=null) {
			parent.removeView(GlobalVariables.adBannerWebViewNew);
		}

		// findViewById returns null when adBannerLayout is not found, and this addView then throws
		// a NullPointerException.
		ad_banner_layout.addView(GlobalVariables.adBannerWebViewNew);



	}
	public void setHeaderView(ViewGroup view, int backgroundDrawableResId) {


		// A null view keeps the previous header. A second non-null header is added as well, but
		// only the newest one is measured and placed.
		if (view != null) {
			mHeaderView = view;
			addView(mHeaderView);
		}
	}

	public void setFooterView(View view) {
		if (view != null) {
			mFooterView = view;
			// With a banner present, the footer is inserted at the tracked index and the index is
			// advanced, so the next insertion goes after it.
			if((mDynamicAddBanner != null))
			{
				addView(mFooterView,getDynamicHeaderIndex());
				setDynamicHeaderIndex(getDynamicHeaderIndex()+1);
			}else
			{
				addView(mFooterView);
			}

		}
	}

	public void setFooterView(View view, int height) {
		if (view != null) {
			mFooterView = view;
			// A negative height keeps the current banner start height.
			if(height >= 0) {
				mFooterHeightStart = height;
			}
			addView(mFooterView);
		}
	}

	/**
	 * Only this single-argument overload updates the counter, so the indexed insertion in
	 * setFooterView is not counted.
	 */
	@Override
	public void addView(View child) {
		super.addView(child);
		increamentDynamicHeaderIndexCount();
	}

	/**
	 * Changes the banner start height and measures the footer right away with the current width.
	 */
	public void setFooterHeightStart(int mFooterHeightStart) {
		this.mFooterHeightStart = mFooterHeightStart;
		if (mFooterView != null) {
			mFooterView.measure(this.getWidth(), mFooterHeightStart);
		}
	}

	public void isMenuRequired(boolean isRequired) {
		if (isRequired) {
			createMenu();
		} else {
			mMenuView = null;
		}
	}

	/**
	 *
	 * @param view The view to be set as Main View and added to this layout.
	 * To only reference a view without adding it, use
	 * <code>parentLayout.linkMainView(view)</code>
	 */
	public void setMainView(View view) {
		if (view != null) {
			mMainView = view;
			addView(mMainView);
		}
	}

	public void linkMainView(View view) {
		mMainView = view;
	}

	/**
	 * Returns the height that measureMainView last wrote into the params, or 0 without a main
	 * view.
	 */
	protected int getMainViewHeight() {
		int height = 0;
		if (mMainView != null) {
			LayoutParams lp = mMainView.getLayoutParams();
			height = lp.height;
		}
		return height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mainViewHeight = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			mHeaderView.measure(widthMeasureSpec, mHeaderHeight);
			mainViewHeight -= mHeaderHeight;
		}
		if (mMenuView != null) {
			mMenuView.measure(widthMeasureSpec, mMenuHeight);
			// Only the opaque part is reserved, for example 88 - 8 = 80.
			mainViewHeight -= (mMenuHeight - mMenuTransperentHeight);

		}

		if (mDynamicAddBanner != null) {
			// The banner is not subtracted from the main view's height, so it overlaps what lies
			// beneath it.
			mDynamicAddBanner.measure(widthMeasureSpec, mFooterHeightStart);
		}

		if (mFooterView != null) {
			mFooterView.measure(widthMeasureSpec, mFooterHeight);
			mainViewHeight -= mFooterHeight;
		}
		// For example, a height of 800 with an 80 header, an 88 menu (8 px see-through) and a 50
		// footer leaves 800 - 80 - 80 - 50 = 590.
		measureMainView(mMainView, widthMeasureSpec, mainViewHeight);
	}

	protected void measureMainView(View mainView, int widthMeasureSpec, int mainViewHeight) {
		if (mainView != null) {
			LayoutParams lp = mainView.getLayoutParams();
			// Writing the height into the params keeps getMainViewHeight in step, and the EXACTLY
			// spec forces that height.
			lp.height = mainViewHeight;
			mainView.setLayoutParams(lp);
			mainView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mainViewHeight, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int left 	= l;
		int right 	= r;
		int runTimeTop = 0;
		int runTimeBottom = b - t;
		// Scale the standard layout size to fit and center it horizontally
		if (mShouldConsiderScreenSizeRatio) {
			// For example, a width of 960 and a height of 760 give ratios 2.0 and 1.0, so 1.0 is
			// used. The usable area is 480x760, left becomes 240 and right becomes 720.
			double ratioW 	= ((double)right /(double) stdWidth);
			double ratioH 	= ((double)runTimeBottom/(double) stdHeight);
			double ratioToBeUsed = Math.min(ratioW, ratioH);

			int usableWidth = (int) (stdWidth * ratioToBeUsed);
			int usableHeight = (int) (stdHeight * ratioToBeUsed);
			left 	= (right - usableWidth)/ 2;
			right	= (left + usableWidth);
			runTimeBottom = runTimeTop + usableHeight;
		}

		int heightLeftForMainView = runTimeBottom;

			if (mHeaderView != null) {
				//Header View Image
				mHeaderView.layout(left, runTimeTop ,(right),mHeaderHeight);
				heightLeftForMainView -= mHeaderHeight;
				runTimeTop += mHeaderView.getHeight();
			}
		if(mMenuView != null)
		{
			// The menu fills the bottom at full height, but the bottom edge moves up by only the
			// opaque part, so the footer and banner cover the menu's see-through strip.
			mMenuView.layout(left, runTimeBottom  - mMenuHeight, right, runTimeBottom);
			heightLeftForMainView -= (mMenuHeight - mMenuTransperentHeight);
			runTimeBottom -= (mMenuHeight - mMenuTransperentHeight);
		}
		if(mDynamicAddBanner != null) {
			// The banner sits on top of the menu at its start height and covers the footer and
			// part of the main view.
			mDynamicAddBanner.layout(left, (runTimeBottom  - (mFooterHeightStart)), right, (runTimeBottom) );
		}
			if(mFooterView != null)
		{
			mFooterView.layout(left, runTimeBottom - mFooterHeight, right, runTimeBottom);
			heightLeftForMainView -= mFooterHeight;
		}
		if (mMainView != null) {
			LayoutParams lp =  mMainView.getLayoutParams();
			// Uses the same subtraction as onMeasure, so the main view ends right where the footer
			// begins.
			mMainView.layout(left, runTimeTop, (right), runTimeTop+heightLeftForMainView);
		}
	}

	public void shouldConsiderScreenSizeRatio(boolean shouldConsider) {
		this.mShouldConsiderScreenSizeRatio = shouldConsider;
	}

	private void createMenu() {
		mMenuView = new MenuLikeIphoneMenu(getContext());
		addView(mMenuView);
	}

	public MenuLikeIphoneMenu getMenuView() {
		return mMenuView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// When the translation animation ends, the banner's children are removed. The banner must
		// be a ViewGroup for this cast.
		if (translation != null && translation == animation) {

			((ViewGroup) mDynamicAddBanner).removeAllViews();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	class addBannerMovement implements Runnable
	{

		@Override
		public void run() {
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(startAddBannerMovement){

			startAddBannerMovement = false;
		}
	}
}
