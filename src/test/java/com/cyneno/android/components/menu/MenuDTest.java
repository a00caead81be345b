/*
 * Tests the bottom bar Menu_D and the Activity_d and ListActivity_d base classes through small
 * screen subclasses declared here. Menu_D keeps its items, selection, listeners and More icon in
 * static setters, so resetMenu clears them before and after every test, and each test adds its
 * items before it builds the screen. Drawing goes into a legacy shadow canvas whose description
 * records each bitmap with its position. Taps are single ACTION_UP events, each followed by an
 * idle of the main looper so that any work the bar posts has run before the assertions.
 */
package com.cyneno.android.components.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvotra.AppDriver;
import com.dorvotra.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Menu_D with the base classes made for it, each through a screen of the kind a caller writes.
 * Legacy graphics record what onDraw draws, on every host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MenuDTest {

	/**
	 * Only inflates a row layout; the first test walks the view parents to show that the base
	 * class puts the bar and a scroll view around this content.
	 */
	public static class MenuScreen extends Activity_d {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.spinner_view_row);
		}
	}

	public static class ScreenWithoutMenu extends Activity_d {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Cleared after super.onCreate and before setContentView; the test below expects this
			// order to leave no bar and to give the scroll view the whole display.
			showMenu = false;
			TextView text = new TextView(this);
			text.setText("No menu here");
			setContentView(text);
		}
	}

	public static class ListScreenWithoutMenu extends ListActivity_d {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			showMenu = false;
			LinearLayout content = new LinearLayout(this);
			ListView list = new ListView(this);
			// The list gets android.R.id.list so that the list activity base class can find it,
			// and so that the test can find it inside mainScrollView.
			list.setId(android.R.id.list);
			content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			setContentView(content);
			setListAdapter(new ArrayAdapter<String>(this, R.layout.spinner_view_row,
					new String[] {"Wheels", "Tires"}));
		}
	}

	public static class ThemedListScreen extends ListActivity_d {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Set before super.onCreate, so the theme is already in place when the content layout
			// is inflated.
			setTheme(android.R.style.Theme_Light);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.wtg_main_list_row);
		}
	}

	/**
	 * Each listener call adds an "index:name" entry, and tests compare the whole list, so an extra
	 * or a missing report fails.
	 */
	private final List<String> clicks = new ArrayList<String>();

	/**
	 * Runs both before and after each test because Menu_D's state is static and would otherwise
	 * carry over; -1 selects no item and 0 leaves no More icon.
	 */
	@Before
	@After
	public void resetMenu() {
		Menu_D.removeAllMenuItems();
		Menu_D.setSelectedMenuIndex(-1);
		Menu_D.setOnMenuItemClickListener(null);
		Menu_D.setMenuListener(null);
		Menu_D.setResourceIdOfMore(0);
	}

	@Test
	public void menuScreenShowsContentUnderTheBarDrawsItemsAndReportsTapsIncludingThoseUnderMore() {
		int[] icons = {R.drawable.nav_wheels, R.drawable.nav_tires, R.drawable.nav_sizing,
				R.drawable.nav_favorites, R.drawable.icon, R.drawable.loading1};
		for (int i = 0; i < icons.length; i++) {
			// Ids run from 100 to 105 in the order the items are added, so id 102 is the item at
			// index 2.
			Menu_D.addMenuItem(100 + i, "Item" + i, icons[i], icons[i], false);
		}
		Menu_D.setMenuDisabled(102);
		Menu_D.setSelectedMenuIndex(1);
		Menu_D.setResourceIdOfMore(R.drawable.icon);
		Menu_D.setOnMenuItemClickListener((index, item) -> clicks.add(index + ":" + item.getMenuName()));

		MenuScreen screen = Robolectric.buildActivity(MenuScreen.class).setup().get();
		Menu_D bar = screen.findViewById(R.id.menuBarDreamSoftech);
		ScrollView scroll = screen.findViewById(R.id.mainScrollView);
		// The bar and the scroll view share one parent, the bar is its first child, and the
		// screen's own content (txtLine) sits inside the scroll view.
		assertSame(bar.getParent(), scroll.getParent());
		assertEquals(0, ((ViewGroup) bar.getParent()).indexOfChild(bar));
		assertSame(scroll, screen.findViewById(R.id.txtLine).getParent());
		int displayHeight = screen.getWindowManager().getDefaultDisplay().getHeight();
		// The scroll view's height is set only after layout, so the test polls for it; it should
		// then equal the display height less MENU_HEIGHT.
		AppDriver.waitUntil("the scroll view to be sized", () -> scroll.getLayoutParams().height > 0);
		assertEquals(displayHeight - Menu_D.MENU_HEIGHT, scroll.getLayoutParams().height);

		// Six 70px items on the 320px display: four slots from x = 20, the fourth one More.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 60, Bitmap.Config.ARGB_8888));
		bar.draw(canvas);
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		String description = drawn.getDescription();
		// The slots are 70 px wide and start at x = 20, 90 and 160; index 3 (nav_favorites) is
		// never drawn because the fourth slot shows the More icon instead.
		assertTrue(description, description.contains("nav_wheels at (20,11)"));
		assertTrue(description, description.contains("nav_tires at (90,11)"));
		assertTrue(description, description.contains("nav_sizing at (160,11)"));
		assertFalse(description, description.contains("nav_favorites"));
		assertTrue(description, description.contains("icon at (241,9)"));
		// Exactly one rectangle is drawn, the highlight of the selected index 1, which covers that
		// item's slot from 90 to 160.
		assertEquals(1, drawn.getRectPaintHistoryCount());
		ShadowCanvas.RectPaintHistoryEvent highlight = drawn.getDrawnRect(0);
		assertEquals(90f, highlight.left, 0f);
		assertEquals(160f, highlight.right, 0f);

		// x = 100 falls in the slot from 90 to 160, the selected item, so nothing is reported. x =
		// 25 falls in slot 0 and is reported as "0:Item0". x = 170 falls in slot 2, which is id
		// 102 and disabled, so it is not reported either.
		tap(bar, 100); // the current item
		tap(bar, 25);
		tap(bar, 170); // disabled
		assertEquals(Arrays.asList("0:Item0"), clicks);

		// x = 250 is in the More slot, which opens a popup listing items 3 to 5. Clicking its
		// second row reports Item4 under its full index 4 and closes the popup.
		tap(bar, 250);
		PopupWindow more = shadowOf(AppDriver.app()).getLatestPopupWindow();
		assertTrue(more.isShowing());
		ViewGroup rows = (ViewGroup) more.getContentView();
		assertEquals(Arrays.asList("Item3", "Item4", "Item5"), AppDriver.texts(rows));
		rows.getChildAt(1).performClick();
		assertEquals(Arrays.asList("0:Item0", "4:Item4"), clicks);
		assertFalse(more.isShowing());

		// A second tap must open the popup again after the first one was dismissed.
		tap(bar, 250); // More opens again
		assertTrue(shadowOf(AppDriver.app()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void itemsAfterADisabledItemAreDrawnWhite() {
		int[] icons = {R.drawable.nav_wheels, R.drawable.nav_tires, R.drawable.nav_sizing};
		for (int i = 0; i < icons.length; i++) {
			Menu_D.addMenuItem(100 + i, "Item" + i, icons[i], icons[i], false);
		}
		Menu_D.setMenuDisabled(100);
		Menu_D bar = Robolectric.buildActivity(MenuScreen.class).setup().get().findViewById(R.id.menuBarDreamSoftech);

		List<String> captions = new ArrayList<String>();
		// A Canvas subclass catches every drawText call and records the caption together with its
		// paint colour as eight hex digits.
		bar.draw(new Canvas(Bitmap.createBitmap(320, 60, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				captions.add(String.format("%s %08x", text, paint.getColor()));
			}
		});
		// Only the disabled first item gets the other colour; the two items drawn after it are
		// white, so that colour does not carry over to later captions.
		assertEquals(Arrays.asList("Item0 ff888888", "Item1 ffffffff", "Item2 ffffffff"), captions);
	}

	@Test
	public void withoutTheMenuTheBarIsGoneAndTheScrollViewTakesTheWholeDisplay() {
		ScreenWithoutMenu screen = Robolectric.buildActivity(ScreenWithoutMenu.class).setup().get();
		assertNull(screen.findViewById(R.id.menuBarDreamSoftech));
		ScrollView scroll = screen.findViewById(R.id.mainScrollView);
		// The screen's TextView shows up inside mainScrollView, so the content is wrapped even
		// when there is no bar.
		assertEquals(Arrays.asList("No menu here"), AppDriver.texts(scroll));
		AppDriver.waitUntil("the scroll view to be sized", () -> scroll.getLayoutParams().height > 0);
		// With no bar, the scroll view takes the full display height and nothing is subtracted.
		assertEquals(screen.getWindowManager().getDefaultDisplay().getHeight(), scroll.getLayoutParams().height);
	}

	@Test
	public void listScreenShowsItsListInTheFrameFilledByItsAdapter() {
		ListScreenWithoutMenu screen = Robolectric.buildActivity(ListScreenWithoutMenu.class).setup().get();
		// The idle lets the list lay out the rows from its adapter before the texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(screen.findViewById(R.id.menuBarDreamSoftech));
		ListView list = screen.getListView();
		// The list that getListView returns is the one inside mainScrollView, so the list base
		// class also wraps its content there.
		assertSame(list, screen.findViewById(R.id.mainScrollView).findViewById(android.R.id.list));
		assertEquals(Arrays.asList("Wheels", "Tires"), AppDriver.texts(list));
	}

	@Test
	public void listScreenContentGivenByLayoutIdTakesTheScreensTheme() {
		ThemedListScreen screen = Robolectric.buildActivity(ThemedListScreen.class).setup().get();
		// lblItemIndex sets no text colour of its own, so the theme gives it one.
		TextView unstyled = screen.findViewById(R.id.lblItemIndex);
		// A new TextView made from the same themed activity gives the theme's default text colour,
		// which the inflated label must share.
		assertEquals(new TextView(screen).getCurrentTextColor(), unstyled.getCurrentTextColor());
	}

	/**
	 * Sends only an ACTION_UP at y = 20 and then idles the looper; the tests above show that the
	 * bar acts on the up event alone.
	 */
	private static void tap(View bar, float x) {
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 20, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
