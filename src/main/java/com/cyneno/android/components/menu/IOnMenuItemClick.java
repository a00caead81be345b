/*
 * Handlers receive both the item's id and the item itself.
 */
package com.cyneno.android.components.menu;

/**
 * Told when an enabled Menu_D item, or one chosen under More, is tapped.
 */
public interface IOnMenuItemClick {
	void onMenuItemClciked(int menuId, MenuItem menuItem);
}
