/*
 * Mutable holder for one menu entry: an id, a name, two drawable resource ids and two flags, all
 * filled through setters after the no-argument constructor.
 */
package com.cyneno.android.components.menu;

/**
 * The data of one Menu_D item. An item is enabled until set otherwise.
 */
public class MenuItem {

	private int menuId;
	private String menuName;
	/**
	 * A drawable resource id, passed as it is to ImageView.setImageResource when ListLayout builds
	 * a row.
	 */
	private int drawableId;
	private int drawableSelectedId;
	/**
	 * Items start unselected.
	 */
	private boolean selected = false;
	private boolean enabled = true;

	public int getMenuId() {
		return menuId;
	}

	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public void setDrawableSelectedId(int drawableSelectedId) {
		this.drawableSelectedId = drawableSelectedId;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
