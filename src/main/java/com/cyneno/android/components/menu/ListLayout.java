/*
 * Builds one clickable row for each item in a static list shared by every instance. Rows are
 * created only in the constructor, so items must be added through addMenu before a popup is built.
 * Each row maps its position back to a Menu_D index by adding the offset from
 * Menu_D.getMoreAddedAt(). It then asks the menu to report that index and to close the popup.
 */
package com.cyneno.android.components.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The content of Menu_D's More popup: one row per item added, showing its drawable and name. A
 * tap reports the item to the menu by its index in Menu_D's list and closes the popup.
 */
public class ListLayout extends LinearLayout {

	/**
	 * Static like Menu_D's own lists, so it is filled once and shared by every popup.
	 */
	private static ArrayList<MenuItem> otherMenus = new ArrayList<MenuItem>();

	/**
	 * Items are appended with no duplicate check, so adding the same item twice gives two rows.
	 */
	public static void addMenu(MenuItem menuItem) {
		otherMenus.add(menuItem);
	}

	public static int getOtherMenuCount() {
		return otherMenus.size();
	}

	public ListLayout(Context context, AttributeSet attrs, final Menu_D menu) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// A dark background at alpha 200 of 255, so what lies under the popup shows through
		// faintly.
		setBackgroundColor(Color.argb(200, 10, 10, 10));

		// Rows reflect the list as it stands at construction; later addMenu calls do not change a
		// popup that already exists.
		for (int i = 0; i < otherMenus.size(); i++) {
			MenuItem menuItem = otherMenus.get(i);
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(10, 10, 10, 10);

			ImageView image = new ImageView(context);
			image.setImageResource(menuItem.getDrawableId());
			row.addView(image);

			TextView name = new TextView(context);
			name.setText(menuItem.getMenuName());
			name.setTextColor(Color.WHITE);
			name.setPadding(10, 0, 0, 0);
			row.addView(name);

			// Row i reports getMoreAddedAt() + i. For example, with an offset of 4 the third row
			// (i = 2) reports index 6.
			final int menuIndex = Menu_D.getMoreAddedAt() + i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					menu.callOnMenuItemClicked(menuIndex);
					menu.closePopup();
				}
			});
			addView(row);
		}
	}
}
