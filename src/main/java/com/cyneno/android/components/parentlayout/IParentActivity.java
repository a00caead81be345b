/*
 * A contract for an activity that hosts an ApplicationParentLayout: get or store the layout, fill
 * in its header, footer and background, turn the menu on or off, choose screen-ratio scaling, and
 * select a menu tab. ParentActivity implements each call by delegating to ParentActivityUtility or
 * to its fields object.
 */
package com.cyneno.android.components.parentlayout;

import android.view.View;
import android.view.ViewGroup;

public interface IParentActivity {
	ApplicationParentLayout getApplicationParentLayout();

	void setApplicationParentLayout(ApplicationParentLayout appParentLayout);

	void setFooter(int footerResId);

	void setFooter(View footerView);

	void setFooter(View footerView, int heightStart);

	void setParentBackground(int drawableResID);

	void setHeader(ViewGroup headerView, int backgroundDrawableResId);
	void setHeader(int headerResId, int backgroundDrawableResId);

	void isMenuRequired(boolean isMenuRequired);

	void shouldConsiderScreenSizeRatio(boolean shouldConsiderScreenSizeRatio);


	/**
	 * In ParentActivity this only stores the flag that shouldConsiderScreenSizeRatio() returns,
	 * while the boolean overload above delegates to ParentActivityUtility.
	 */
	void setFlagToConsiderScreenSizeRatio(boolean flag);

	boolean shouldConsiderScreenSizeRatio();

	void setSelectedMenuIndex(int index);

}
