/*
 * A callback that hands an ApplicationParentLayout to the class implementing it.
 */
package com.cyneno.android.components.parentlayout;

public interface IApplicationParentLayoutListener {
	void onApplicationParentLayoutCreate(ApplicationParentLayout appParentLayout);
}
