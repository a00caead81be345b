/*
 * One callback returning an index into the menu's items.
 */
package com.cyneno.android.components.menu;

/**
 * Tells Menu_D which item to draw as the current one.
 */
public interface IMenuListener {
	int getCurrentMenuIndex();
}
