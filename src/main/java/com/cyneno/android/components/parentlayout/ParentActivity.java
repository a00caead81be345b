/*
 * A base activity whose content always goes through an ApplicationParentLayout.
 * setContentView(int) hands the resource to ParentActivityUtility and then shows whatever
 * getApplicationParentLayout returns, while the View-taking overloads throw. Header, footer, menu,
 * background and scaling calls are forwarded with this activity to ParentActivityUtility, and the
 * layout, scaling flag and menu index are kept in one ParentActivityFields. Menu taps arrive
 * through onMenuClicked and are forwarded too. On restart, the shared ad banner is moved back into
 * this activity's layout unless isAdBannerThere is false.
 */
package com.cyneno.android.components.parentlayout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyneno.android.components.menu2.IMenuLikeIphoneMenuListener;

public class ParentActivity extends Activity implements IParentActivity, IMenuLikeIphoneMenuListener {

	private ParentActivityFields mVariables = new ParentActivityFields();

	/**
	 * Subclasses set this to false to skip moving the banner back on restart.
	 */
	protected boolean isAdBannerThere = true;

	@Override
	public void setContentView(int layoutResID) {
		ParentActivityUtility.setMainView(this, layoutResID);
		super.setContentView(getApplicationParentLayout());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The banner WebView is shared, so another activity may hold it. showTopBanner moves it
		// back here and binds its client to this activity.
		if(isAdBannerThere){
			ParentActivityUtility.getApplicationParentLayout(this).showTopBanner(this,this.getApplicationContext());
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Throwing here means content can only be set through setContentView(int), which wraps it
		// in the parent layout.
		throw new UnsupportedOperationException("method setContentView(View view, LayoutParams params) of ParentActivity.java is not supported");
	}

	@Override
	public void setContentView(View view) {
		throw new UnsupportedOperationException("method setContentView(View view) of ParentActivity.java is not supported");
	}

	public ApplicationParentLayout getApplicationParentLayout() {
		return this.mVariables.appParentLayout;
	}

	public void setFooter(int footerResId) {
		ParentActivityUtility.setFooter(this, footerResId);
	}

	public void setFooter(View footerView){
		ParentActivityUtility.setFooter(this, footerView);
	}

	public void setFooter(View footerView, int height) {
		ParentActivityUtility.setFooter(this, footerView, height);
	}

	public void setParentBackground(int drawableResID) {
		ParentActivityUtility.setParentBackground(this, drawableResID);
	}

	public void setHeader(int headerResId, int backgroundDrawableResId) {
		ParentActivityUtility.setHeader(this, headerResId, backgroundDrawableResId);
	}

	public void isMenuRequired(boolean isMenuRequired) {
		ParentActivityUtility.isMenuRequired(this, isMenuRequired);
	}

	public void shouldConsiderScreenSizeRatio(boolean shouldConsiderScreenSizeRatio) {
		ParentActivityUtility.shouldConsiderScreenSizeRatio(this, shouldConsiderScreenSizeRatio);
	}

	public void setApplicationParentLayout(
			ApplicationParentLayout appParentLayout) {
		this.mVariables.appParentLayout = appParentLayout;
	}

	public void setFlagToConsiderScreenSizeRatio(boolean flag) {
		this.mVariables.shouldConsiderScreenSizeRatio = flag;
	}

	public boolean shouldConsiderScreenSizeRatio() {
		return this.mVariables.shouldConsiderScreenSizeRatio;
	}

	public void onMenuClicked(int index)
	{
		ParentActivityUtility.onMenuClicked(this, index);
	}

	public void setSelectedMenuIndex(int index) {
		// The index is stored before the layout is updated, so it is kept even if the utility
		// changes nothing.
		this.mVariables.menuIndex = index;
		ParentActivityUtility.setSelectedMenuIndex(this, index);
	}

	@Override
	public void setHeader(ViewGroup headerView, int backgroundDrawableResId) {
		ParentActivityUtility.setHeader(this, headerView, backgroundDrawableResId);

	}

}
