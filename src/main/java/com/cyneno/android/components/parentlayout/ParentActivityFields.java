/*
 * A plain mutable holder of one ParentActivity's layout, scaling flag and menu index.
 */
package com.cyneno.android.components.parentlayout;

public class ParentActivityFields {

	public ApplicationParentLayout appParentLayout = null;

	public boolean shouldConsiderScreenSizeRatio = false;

	/**
	 * Stays -1 until setSelectedMenuIndex stores an index.
	 */
	public int menuIndex = -1;

}
