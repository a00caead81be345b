/*
 * A single callback carrying only the tapped item's position, not the item.
 */
package com.cyneno.android.components.menu2;

/**
 * Told which of MenuLikeIphoneMenu's items was tapped.
 */
public interface IMenuLikeIphoneMenuListener {
	void onMenuClicked(int index);
}
