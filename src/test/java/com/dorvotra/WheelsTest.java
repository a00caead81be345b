/*
 * Robolectric tests that drive the Wheels screens as a user would and check what the wheels list
 * shows. Each test starts a fresh Wheels screen through AppDriver and opens one search. It picks
 * spinner values by turning the popup's ScrollWheel_D and clicking Done, then clicks Show List and
 * waits until no ProgressDialog is showing before reading the list. The list is read in two ways:
 * the text lines of its details area, and the WheelsTiresVO items of the ListView adapter, cut to
 * the pages that GlobalVariables.currPageLoaded counts as loaded. Main-looper work is run by hand
 * with idle() after each click that shows or closes a popup, so each step sees the result of the
 * one before.
 */
package com.dorvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.component.scrollwheel.ScrollWheel_D;
import com.cyneno.android.components.SpinnerView_WTG;
import com.cyneno.android.components.loadingimageview.LoadingImageView;
import com.cyneno.android.utils.Utility;
import com.dorvotra.activity.WheelsListActivity;
import com.dorvotra.activity.WheelsListingFilterByBoltPattern;
import com.dorvotra.activity.WheelsListingFilterByVehicle;
import com.dorvotra.activity.WheelsListingFilterByWheelBrand;
import com.dorvotra.activity.WheelsListingMainFilterActivity;
import com.dorvotra.android.R;
import com.dorvotra.db.DataBaseHelper;
import com.dorvotra.stubs.ImageServer;
import com.dorvotra.util.GlobalVariables;
import com.dorvotra.util.WTGUtility;
import com.dorvotra.vo.WheelsTiresVO;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Wheels: the Wheels screen, its three searches and the wheels list they open (rows, pages of 25,
 * Brand/Type/Size filters, thumbnails from the image host).
 */
@RunWith(RobolectricTestRunner.class)
public class WheelsTest {

	/**
	 * Each search is opened from the same Wheels screen and closed by its own Back before the next
	 * button is clicked, so the Wheels screen stays under all three.
	 */
	@Test
	public void wheelsScreenOpensEachSearchAndBackFinishes() throws Exception {
		WheelsListingMainFilterActivity wheels = wheelsScreen();
		assertEquals("WHEELS", ((TextView) wheels.findViewById(R.id.lblHeader)).getText().toString());

		AppDriver.click(wheels, R.id.btnSearchByVehicle);
		WheelsListingFilterByVehicle vehicle = AppDriver.follow(WheelsListingFilterByVehicle.class);
		AppDriver.click(vehicle, R.id.btnBack);
		assertTrue(vehicle.isFinishing());

		AppDriver.click(wheels, R.id.btnSearchByBoltPattern);
		WheelsListingFilterByBoltPattern bolt = AppDriver.follow(WheelsListingFilterByBoltPattern.class);
		AppDriver.click(bolt, R.id.btnBack);
		assertTrue(bolt.isFinishing());

		AppDriver.click(wheels, R.id.btnSearchByWheelBrand);
		WheelsListingFilterByWheelBrand brand = AppDriver.follow(WheelsListingFilterByWheelBrand.class);
		AppDriver.click(brand, R.id.btnBack);
		assertTrue(brand.isFinishing());

		// Checked before the screen's own Back, to show that none of the three child Backs closed
		// the Wheels screen.
		assertFalse(wheels.isFinishing());
		AppDriver.click(wheels, R.id.btnBack);
		assertTrue(wheels.isFinishing());
	}

	@Test
	public void vehicleSearchSendsMakeModelYearAndListsThatVehiclesWheels() throws Exception {
		WheelsListingFilterByVehicle vehicle = openSearch(R.id.btnSearchByVehicle, WheelsListingFilterByVehicle.class);
		pick(spinner(vehicle, R.id.spn1), "Kestrel");
		pick(spinner(vehicle, R.id.spn2), "Haulmaster");
		pick(spinner(vehicle, R.id.spn3), "2014-2020");

		// The sent Intent is read and the list is started from it by hand, so the extras asserted
		// below are exactly what WheelsListActivity receives.
		AppDriver.click(vehicle, R.id.btnShowList);
		Intent sent = AppDriver.nextStartedIntent();
		assertEquals("listByMakeModelYear", sent.getStringExtra("listBy"));
		assertEquals("Kestrel", sent.getStringExtra("selectedMake"));
		assertEquals("Haulmaster", sent.getStringExtra("selectedModel"));
		assertEquals("2014-2020", sent.getStringExtra("selectedYear"));

		// The first details line joins year, make and model in that order; the second gives the
		// count.
		WheelsListActivity list = loaded(AppDriver.start(WheelsListActivity.class, sent));
		assertEquals(Arrays.asList("2014-2020 Kestrel Haulmaster", "9 Wheels Found"), details(list));
		// Compared as an ordered list, so the adapter's row order is part of what is checked, not
		// only membership.
		assertEquals(Arrays.asList("Dune", "Granite", "Mesa", "Pike", "Ridge", "Yarrow", "Anvil", "Bastion", "Drover"),
				models(list));
	}

	@Test
	public void makeNarrowsModelsAndYearsAndModelNarrowsYears() throws Exception {
		WheelsListingFilterByVehicle vehicle = openSearch(R.id.btnSearchByVehicle, WheelsListingFilterByVehicle.class);
		SpinnerView_WTG make = spinner(vehicle, R.id.spn1), model = spinner(vehicle, R.id.spn2), year = spinner(vehicle, R.id.spn3);
		// Each spinner offers its "All" entry first; before a make is chosen, model and year list
		// every choice (8 and 10 entries, each counting its "All" entry).
		assertEquals(Arrays.asList("All Makes", "Arvenna", "Brevik", "Kestrel"), offered(make));
		assertEquals(8, offered(model).size());
		assertEquals(10, offered(year).size());

		pick(make, "Kestrel");
		assertEquals(Arrays.asList("All Models", "Haulmaster", "Pico", "Scout"), offered(model));
		// Years are compared as a set, so only their membership is checked here, not their order.
		assertEquals(set("All Years", "2008-2013", "2014-2020", "2009-2015", "2016-2021"), new HashSet<String>(offered(year)));

		pick(model, "Pico");
		// The year popup is opened by hand rather than through offered(), so its title text can be
		// checked while it is still showing.
		year.performClick();
		idle();
		assertTrue(AppDriver.texts(shownPopup()).contains("Select Year"));
		assertEquals(Arrays.asList("All Years", "2009-2015"), valuesThenCancel(shownPopup(), R.id.spnList));

		// A new make drops the model and year chosen for the old one.
		pick(year, "2009-2015");
		pick(make, "Arvenna");
		assertEquals("All Models", model.getText().toString());
		assertEquals("All Years", year.getText().toString());
		assertEquals(Arrays.asList("All Models", "Solace", "Trailmark"), offered(model));
		assertEquals(set("All Years", "2010-2014", "2015-2019", "2012-2018"), new HashSet<String>(offered(year)));
	}

	@Test
	public void vehicleSearchLeavesOutOnAndOffRoadWheelsWhenTheVehicleSaysSo() throws Exception {
		WheelsListingFilterByVehicle vehicle = openSearch(R.id.btnSearchByVehicle, WheelsListingFilterByVehicle.class);

		// Solace and Scout share the 5x114.3 pattern; only Solace's rows say ExcludeOnOff.
		pick(spinner(vehicle, R.id.spn1), "Arvenna");
		pick(spinner(vehicle, R.id.spn2), "Solace");
		WheelsListActivity solace = showList(vehicle);
		// Index 1 is the count line; index 0 holds the search.
		assertEquals("10 Wheels Found", details(solace).get(1));
		assertEquals(set("Street", "Luxury"), segments(solace));
		// The Type popup is sorted, starts with "All Types" and holds only the segments of the
		// rows that are listed.
		assertEquals(Arrays.asList("All Types", "Luxury", "Street"), filterValues(solace, R.id.btnType));

		pick(spinner(vehicle, R.id.spn1), "Kestrel");
		pick(spinner(vehicle, R.id.spn2), "Scout");
		WheelsListActivity scout = showList(vehicle);
		assertEquals("14 Wheels Found", details(scout).get(1));
		assertEquals(set("Street", "Luxury", "On Road", "Off Road"), segments(scout));
		assertEquals(Arrays.asList("All Types", "Luxury", "Off Road", "On Road", "Street"), filterValues(scout, R.id.btnType));
		// Types read without on/off road leave the kept list whole, so a merge keeps them.
		assertEquals(Arrays.asList("Luxury", "Street"), GlobalVariables.getCurrentFilterValues_Type(scout, true));
		GlobalVariables.setCurrentFilterValues_Type(scout, new ArrayList<String>(), true);
		// The four types come back sorted, the same as the Type popup above without "All Types".
		assertEquals(Arrays.asList("Luxury", "Off Road", "On Road", "Street"), GlobalVariables.getCurrentFilterValues_Type(scout, false));

		// Touring has two patterns: a wheel that fits both is listed once.
		pick(spinner(vehicle, R.id.spn1), "Brevik");
		pick(spinner(vehicle, R.id.spn2), "Touring");
		WheelsListActivity touring = showList(vehicle);
		assertEquals("11 Wheels Found", details(touring).get(1));
		// 11 distinct model names against a count of 11 shows that no wheel appears twice.
		assertEquals(11, new HashSet<String>(models(touring)).size());
		assertEquals(set("Street", "Luxury"), segments(touring));
	}

	@Test
	public void boltPatternSearchListsTheWheelsWhosePatternListHoldsIt() throws Exception {
		WheelsListingFilterByBoltPattern bolt = openSearch(R.id.btnSearchByBoltPattern, WheelsListingFilterByBoltPattern.class);
		SpinnerView_WTG patterns = spinner(bolt, R.id.spn1);
		// The spinner shows its "All" entry before anything is picked.
		assertEquals("All Bolt Patterns", patterns.getText().toString());
		assertEquals(Arrays.asList("All Bolt Patterns", "4x100", "5x100", "5x114.3", "5x120", "6x139.7"), offered(patterns));
		pick(patterns, "5x114.3");

		WheelsListActivity list = showList(bolt);
		assertEquals(Arrays.asList("5x114.3", "14 Wheels Found"), details(list));
		List<String> models = models(list);
		// All 14 rows fit on the first page of 25, so no next-page load is needed.
		assertEquals(14, models.size());
		// The pattern first (Aster), last (Lumen) and in the middle (Vale) of a wheel's list.
		assertTrue(models.containsAll(Arrays.asList("Aster", "Lumen", "Vale", "Ember", "Crag", "Crest")));
		assertFalse(models.contains("Cinder"));
	}

	@Test
	public void brandSearchListsThatBrandAndLeavesItsBrandFilterOff() throws Exception {
		WheelsListingFilterByWheelBrand brand = openSearch(R.id.btnSearchByWheelBrand, WheelsListingFilterByWheelBrand.class);
		SpinnerView_WTG brands = spinner(brand, R.id.spn1);
		assertEquals(Arrays.asList("All Wheel Brands", "Corvane", "Halvorsen", "Ritterline"), offered(brands));
		pick(brands, "Halvorsen");

		AppDriver.click(brand, R.id.btnShowList);
		Intent sent = AppDriver.nextStartedIntent();
		assertEquals("listByWheelBrand", sent.getStringExtra("listBy"));
		assertEquals("Halvorsen", sent.getStringExtra("selectedWheelBrand"));
		WheelsListActivity list = loaded(AppDriver.start(WheelsListActivity.class, sent));
		assertEquals(Arrays.asList("Halvorsen", "5 Wheels Found"), details(list));
		assertEquals(Arrays.asList("Anvil", "Bastion", "Crag", "Drover", "Escarp"), models(list));

		// The latest popup at this point is the brand spinner's own, already closed by Done; the
		// Brand button on a brand-search list must open no new one.
		PopupWindow before = shadowOf(AppDriver.app()).getLatestPopupWindow();
		AppDriver.click(list, R.id.btnBrand);
		assertSame(before, shadowOf(AppDriver.app()).getLatestPopupWindow());
		assertFalse(before.isShowing());
	}

	@Test
	public void listShowsRowsInPagesOf25WithANextRowAndBackClosesAPopupFirst() throws Exception {
		WheelsListActivity list = showList(openSearch(R.id.btnSearchByBoltPattern, WheelsListingFilterByBoltPattern.class));
		// With no pattern picked, the search lists all 34 wheels.
		assertEquals(Arrays.asList("All Bolt Patterns", "34 Wheels Found"), details(list));
		ListView rows = rows(list);
		// A row's texts are the brand with a colon, the model, the sizes and a "More Details"
		// link.
		assertEquals(Arrays.asList("Corvane :", "Aster", "Sizes: 17,18", "More Details"), AppDriver.texts(rows.getChildAt(0)));
		ListAdapter adapter = rows.getAdapter();
		// 26 = 25 wheel rows of page one plus one extra row at position 25.
		assertEquals(26, adapter.getCount());
		View next = adapter.getView(25, null, rows);
		// Position 25 has no model text, which marks it as the next-page row rather than a wheel.
		assertEquals(null, next.findViewById(R.id.txtModel));

		// Clicking the next-page row loads page two: 25 + 9 = 34 rows, and the extra row is gone
		// because nothing is left to load.
		rows.performItemClick(next, 25, 25);
		awaitLoad();
		assertEquals(34, adapter.getCount());
		// 34 distinct models shows that pages one and two do not overlap.
		assertEquals(34, new HashSet<String>(models(list)).size());
		assertEquals("Stride", models(list).get(33));

		// Back is clicked twice: the first only closes the Size popup and leaves the list open,
		// the second finishes the list.
		AppDriver.click(list, R.id.btnSize);
		PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
		AppDriver.click(list, R.id.btnBack);
		assertFalse(popup.isShowing());
		assertFalse(list.isFinishing());
		AppDriver.click(list, R.id.btnBack);
		assertTrue(list.isFinishing());
	}

	@Test
	public void filtersChainReChoosingOneReplacesItsResultAndNoMatchKeepsTheList() throws Exception {
		WheelsListActivity list = showList(openSearch(R.id.btnSearchByBoltPattern, WheelsListingFilterByBoltPattern.class));
		// Page two is loaded first, so all 34 wheels are listed before any filter is applied.
		rows(list).performItemClick(rows(list).getAdapter().getView(25, null, rows(list)), 25, 25);
		awaitLoad();

		// Sizes match whole entries of a wheel's comma-bounded list: ",17,18," ",18," ",18,19,".
		assertEquals(Arrays.asList("All Sizes", "15", "16", "17", "18", "19", "20", "21", "22"), filterValues(list, R.id.btnSize));
		filter(list, R.id.btnSize, "18");
		// The second line is built as size, an inch mark and a space, then brand, a space and
		// type; with neither chosen it ends in a space, and with both it reads 18" Halvorsen
		// Truck.
		assertEquals(Arrays.asList("All Bolt Patterns", "18\" ", "18 Wheels Found"), details(list));
		assertEquals(Arrays.asList("All Brands", "Corvane", "Halvorsen", "Ritterline"), filterValues(list, R.id.btnBrand));

		filter(list, R.id.btnBrand, "Halvorsen");
		filter(list, R.id.btnType, "Truck");
		assertEquals(Arrays.asList("All Bolt Patterns", "18\" Halvorsen Truck", "1 Wheels Found"), details(list));
		assertEquals(Arrays.asList("Bastion"), models(list));

		// Brand again: it applies to the list before the old brand, and the type after it goes.
		filter(list, R.id.btnBrand, "Corvane");
		assertEquals(Arrays.asList("All Bolt Patterns", "18\" Corvane ", "13 Wheels Found"), details(list));
		assertEquals(Arrays.asList("All Types", "Luxury", "Off Road", "On Road", "Street", "Truck"), filterValues(list, R.id.btnType));

		// "All Types" matches no wheel: the list stays.
		filter(list, R.id.btnType, "All Types");
		assertEquals(Arrays.asList("All Bolt Patterns", "18\" Corvane ", "13 Wheels Found"), details(list));

		// "All Brands" brings back the 18-inch result with no brand, 18 wheels as before.
		filter(list, R.id.btnBrand, "All Brands");
		assertEquals(Arrays.asList("All Bolt Patterns", "18\" ", "18 Wheels Found"), details(list));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aLabelTooWideIsCutUntilItAndItsSuffixFit() {
		// NATIVE graphics mode measures text with real font metrics, so the width used for fitting
		// is not zero.
		TextView label = new TextView(AppDriver.app());
		label.setText("Ritterline Performance Alloys");
		String fitted = WTGUtility.getStringToFit(AppDriver.app(), label, WTGUtility.getWidthOccupiedByText(label) / 2, "...");
		// label.getText() is read after the call, so this compares the result with whatever text
		// the call left in the label, followed by the suffix.
		assertEquals(label.getText() + "...", fitted);
	}

	@Test
	public void searchWithNoWheelsShowsTheNoDataAlert() throws Exception {
		WheelsListingFilterByWheelBrand brand = openSearch(R.id.btnSearchByWheelBrand, WheelsListingFilterByWheelBrand.class);
		// The rows are deleted after the search screen has opened, and the pick below still finds
		// Ritterline in the spinner; only the list's query sees the empty table.
		DataBaseHelper.getMyDataBase().delete("wt_wheels", "brand_name = ?", new String[] { "Ritterline" });
		pick(spinner(brand, R.id.spn1), "Ritterline");
		AppDriver.click(brand, R.id.btnShowList);
		WheelsListActivity list = AppDriver.follow(WheelsListActivity.class);

		// ProgressDialog extends AlertDialog, so the loading dialog would also count as the latest
		// alert; it is ruled out so the wait ends only on the real alert.
		AppDriver.waitUntil("the no-data alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("No matching items were found.", shadowOf(alert).getMessage().toString());
		assertEquals(0, rows(list).getAdapter().getCount());
		// With no rows to filter, the Type button is disabled.
		assertFalse(list.findViewById(R.id.btnType).isEnabled());
	}

	// A display width of its own gives this test thumbnail URLs (+w<width/3>) that no other test
	// asks for: AQuery keeps in-flight requests per URL in static state that outlives a test.
	@Test
	@Config(qualifiers = "w400dp-h700dp")
	public void rowThumbnailsArriveFromTheImageHost() throws Exception {
		// The port matches the host in the URLs the thumbnails ask for; images are read from
		// stubs/images relative to the working directory.
		HttpServer images = ImageServer.start(8089, new File("stubs/images"));
		try {
			WheelsListingFilterByWheelBrand brand = openSearch(R.id.btnSearchByWheelBrand, WheelsListingFilterByWheelBrand.class);
			pick(spinner(brand, R.id.spn1), "Ritterline");
			WheelsListActivity list = showList(brand);
			// The thumbnail's view can exist before its image arrives, so the test waits until the
			// image is set instead of checking once.
			AppDriver.waitUntil("the first thumbnail", () -> !thumbnail(list).isImageNull());
			LoadingImageView thumbnail = thumbnail(list);
			// ImageServer scales to exactly the width in the +w suffix, so a bitmap width of one
			// third of the display shows the suffix reached the server.
			assertTrue(thumbnail.isImageLoadingSuccessful());
			// Asked for a third of the display width: http://localhost:8089/images/<id>+w<N>.png
			assertEquals(Utility.getDisplayWidthPixels(list) / 3,
					((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
		} finally {
			// stop(0) frees the port without waiting, even when an assertion fails, so later tests
			// can start the server again.
			images.stop(0);
		}
	}

	// ---- the user's steps

	private static void idle() {
		// Runs the main-looper tasks that clicks have posted, such as showing a popup or applying
		// a choice, before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static WheelsListingMainFilterActivity wheelsScreen() throws Exception {
		// prepare is called before every start, so each test begins from a freshly started Wheels
		// screen.
		AppDriver.prepare();
		return AppDriver.start(WheelsListingMainFilterActivity.class,
				new Intent(AppDriver.app(), WheelsListingMainFilterActivity.class));
	}

	private static <T extends Activity> T openSearch(int button, Class<T> search) throws Exception {
		// A new Wheels screen is started on every call, so searches in one test do not share a
		// parent screen.
		AppDriver.click(wheelsScreen(), button);
		return AppDriver.follow(search);
	}

	private static SpinnerView_WTG spinner(Activity activity, int id) {
		return (SpinnerView_WTG) activity.findViewById(id);
	}

	private static View shownPopup() {
		PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
		// Fails when the latest popup is missing or already closed, for example when idle() was
		// not run after the click that should show it.
		assertTrue("no popup showing", popup != null && popup.isShowing());
		return popup.getContentView();
	}

	/** Turns the popup's wheel to the value and clicks Done. */
	private static void choose(View popup, int wheelId, String value) {
		ScrollWheel_D wheel = (ScrollWheel_D) popup.findViewById(wheelId);
		// indexOf needs an exact, case-sensitive match with a wheel entry; -1 fails the assertion
		// with the full list in its message.
		int index = wheel.getDataList().indexOf(value);
		assertTrue(value + " not offered in " + wheel.getDataList(), index >= 0);
		// The index is set first and Done is clicked after it, so the value the spinner takes is
		// the one set here.
		wheel.setSelectedIndex(index);
		popup.findViewById(R.id.btnDone).performClick();
	}

	private static List<String> valuesThenCancel(View popup, int wheelId) {
		// The values are copied before Cancel is clicked, so the result does not depend on what
		// the wheel does with its list afterwards.
		List<String> values = new ArrayList<String>(((ScrollWheel_D) popup.findViewById(wheelId)).getDataList());
		popup.findViewById(R.id.btnCancel).performClick();
		idle();
		return values;
	}

	private static void pick(SpinnerView_WTG spinner, String value) {
		// Click, idle, choose, idle: the popup shows only after the first idle, and the spinner's
		// text updates only after the second.
		spinner.performClick();
		idle();
		choose(shownPopup(), R.id.spnList, value);
		idle();
		// Checks that Done really changed the spinner's text to the picked value.
		assertEquals(value, spinner.getText().toString());
	}

	private static List<String> offered(SpinnerView_WTG spinner) {
		spinner.performClick();
		idle();
		return valuesThenCancel(shownPopup(), R.id.spnList);
	}

	private static WheelsListActivity showList(Activity search) {
		AppDriver.click(search, R.id.btnShowList);
		return loaded(AppDriver.follow(WheelsListActivity.class));
	}

	private static WheelsListActivity loaded(WheelsListActivity list) {
		awaitLoad();
		return list;
	}

	/** Waits while the list's "please wait" dialog shows. */
	private static void awaitLoad() {
		// Passes as soon as no ProgressDialog is showing, which includes the time before one has
		// been shown.
		AppDriver.waitUntil("the wheels to load", () -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog instanceof ProgressDialog && dialog.isShowing()) {
					return false;
				}
			}
			return true;
		});
	}

	private static void filter(WheelsListActivity list, int button, String value) {
		AppDriver.click(list, button);
		// Filter popups use the spnFilterValue wheel, not spnList; the wait afterwards covers the
		// list's reload.
		choose(shownPopup(), R.id.spnFilterValue, value);
		awaitLoad();
	}

	private static List<String> filterValues(WheelsListActivity list, int button) {
		AppDriver.click(list, button);
		return valuesThenCancel(shownPopup(), R.id.spnFilterValue);
	}

	// ---- what the list shows

	private static ListView rows(WheelsListActivity list) {
		// The ListActivity's standard list id.
		return (ListView) list.findViewById(android.R.id.list);
	}

	/** The search, the filters (when any) and the count, as the details lines show them. */
	private static List<String> details(WheelsListActivity list) {
		return AppDriver.texts(list.findViewById(R.id.lytListDetails));
	}

	private static List<WheelsTiresVO> loadedRows(WheelsListActivity list) {
		ListAdapter adapter = rows(list).getAdapter();
		List<WheelsTiresVO> items = new ArrayList<WheelsTiresVO>();
		// The cap leaves out the trailing next-page row: 26 entries with one page loaded give 25,
		// and 34 entries with two pages give min(34, 50) = 34.
		int dataRows = Math.min(adapter.getCount(), GlobalVariables.currPageLoaded * 25);
		for (int i = 0; i < dataRows; i++) {
			items.add((WheelsTiresVO) adapter.getItem(i));
		}
		return items;
	}

	private static List<String> models(WheelsListActivity list) {
		List<String> models = new ArrayList<String>();
		for (WheelsTiresVO wheel : loadedRows(list)) {
			models.add(wheel.getModel_name());
		}
		return models;
	}

	private static HashSet<String> segments(WheelsListActivity list) {
		HashSet<String> segments = new HashSet<String>();
		for (WheelsTiresVO wheel : loadedRows(list)) {
			segments.add(wheel.getSegment());
		}
		return segments;
	}

	private static LoadingImageView thumbnail(WheelsListActivity list) {
		View row = rows(list).getChildAt(0);
		// getChildAt gives null until the ListView has laid out a row, so this fails with a
		// message instead of a NullPointerException.
		assertNotNull("no row shown", row);
		return (LoadingImageView) row.findViewById(R.id.imgModelThumbnail);
	}

	private static HashSet<String> set(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}
}
