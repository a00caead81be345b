/*
 * Gives a tabbed screen the same wrapping parent layout, with header, footer, background and
 * optional menu, by passing every call to ParentActivityUtility. The utility reads the layout
 * through this activity's getter, builds one when it finds null, writes it back through the setter
 * and reapplies the screen-size-ratio flag on each fetch.
 */
package com.cyneno.android.components.parentlayout;

import android.app.TabActivity;
import android.view.View;
import android.view.ViewGroup;

import com.cyneno.android.components.menu2.IMenuLikeIphoneMenuListener;

/**
 * This activity is same as {@link android.app.TabActivity} except that 
 * it renders the views on multiple screen resolution of android devices.
 *
 */
public class ParentTabActivity extends TabActivity implements IParentActivity, IMenuLikeIphoneMenuListener {
	/**
	 * Shared state for the utility: the parent layout, and the flag applied to it on every fetch.
	 */
	private ParentActivityFields mVariables = new ParentActivityFields();
	
	@Override
	public void setContentView(int layoutResID) {
		// Creates and stores the parent layout when needed, so the following superclass call
		// receives a non-null view.
		ParentActivityUtility.setMainView(this, layoutResID);
		super.setContentView(getApplicationParentLayout());
	}

	/**
	 * Only resource-based content is accepted; both View overloads throw.
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		throw new UnsupportedOperationException("method setContentView(View view, LayoutParams params) of ParentActivity.java is not supported");
	}

	@Override
	public void setContentView(View view) {
		throw new UnsupportedOperationException("method setContentView(View view) of ParentActivity.java is not supported");
	}

	@Override
	public ApplicationParentLayout getApplicationParentLayout() {
		return mVariables.appParentLayout;
	}

	/**
	 * @see IParentActivity#setFooter(int)
	 */
	@Override
	public void setFooter(int layout) {
		ParentActivityUtility.setFooter(this, layout);
	}

	/**
	 * @see IParentActivity#setFooter(View)
	 */
	@Override
	public void setFooter(View view) {
		ParentActivityUtility.setFooter(this, view);
	}

	/**
	 * @see IParentActivity#setFooter(View, int)
	 */
	@Override
	public void setFooter(View view, int height) {
		ParentActivityUtility.setFooter(this, view, height);
	}

	/**
	 * @see IParentActivity#setParentBackground(int)
	 */
	@Override
	public void setParentBackground(int bgResource) {
		ParentActivityUtility.setParentBackground(this, bgResource);
	}

	@Override
	public void setHeader(int layout, int backgroundDrawableResId) {
		ParentActivityUtility.setHeader(this, layout, backgroundDrawableResId);
	}

	@Override
	public void isMenuRequired(boolean isRequired) {
		// A true value makes the utility attach this activity as the listener of the layout's menu
		// view.
		ParentActivityUtility.isMenuRequired(this, isRequired);
	}

	@Override
	public void shouldConsiderScreenSizeRatio(boolean should) {
		// The stored value reaches the layout only when a later utility call fetches it, for
		// example setHeader.
		ParentActivityUtility.shouldConsiderScreenSizeRatio(this, should);
	}

	@Override
	public boolean shouldConsiderScreenSizeRatio() {
		return mVariables.shouldConsiderScreenSizeRatio;
	}

	@Override
	public void setApplicationParentLayout(ApplicationParentLayout instance) {
		mVariables.appParentLayout = instance;
		
	}

	@Override
	public void setFlagToConsiderScreenSizeRatio(boolean value) {
		mVariables.shouldConsiderScreenSizeRatio = value;
		
	}

	@Override
	public void onMenuClicked(int position) {
		// An unmatched position leads to no menu branch being chosen before the flags are added.
		ParentActivityUtility.onMenuClicked(this, position);
		
	}

	@Override
	public void setSelectedMenuIndex(int position) {
		// Ignored if the parent layout has no menu view.
		ParentActivityUtility.setSelectedMenuIndex(this, position);
	}

	@Override
	public void setHeader(ViewGroup headerView, int backgroundDrawableResId) {
		ParentActivityUtility.setHeader(this, headerView, backgroundDrawableResId);
	}
}
