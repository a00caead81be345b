/*
 * Callback through which ScrollWheel_D reports the index it has selected.
 */
package com.component.scrollwheel;

public interface IScrollWheelItemSelectedListener {

	public void onItemSelected(ScrollWheel_D scrollWheel, int selectedIndex);
}
