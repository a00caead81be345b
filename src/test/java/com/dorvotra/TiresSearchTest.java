/*
 * Checks the tire search from the filter screen to the result list, and the query behind it. The
 * filter screen's three spinners pick brand, type and rim size, and Show List sends them as intent
 * extras to the list screen. The list screen then shows the matching tires in its ListView under a
 * summary header, or an alert when nothing matches. The last test calls
 * DataRetrievalUtility.getTiresForBrandTypeSize directly to pin each filter alone and combined
 * over the eight tires. Every check of the list first waits for its adapter, which may not be set
 * yet when the screen opens.
 */
package com.dorvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvotra.activity.TiresListActivity;
import com.dorvotra.activity.TiresListingMainFilterActivity;
import com.dorvotra.activity.WheelsListingMainFilterActivity;
import com.dorvotra.android.R;
import com.dorvotra.util.DataRetrievalUtility;
import com.dorvotra.vo.WheelsTiresVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TiresSearchTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.prepare();
	}

	@Test
	public void tiresMenuThenBrandTypeRimThenShowListListsTheMatchingTires() {
		WheelsListingMainFilterActivity wheels = AppDriver.start(WheelsListingMainFilterActivity.class,
				new Intent(AppDriver.app(), WheelsListingMainFilterActivity.class));
		AppDriver.tapMenuItem(wheels, 1);
		TiresListingMainFilterActivity filter = AppDriver.follow(TiresListingMainFilterActivity.class);

		// The list that pick returns is checked against the spinner's choices in order, with the
		// "All" entry first, and the named choice is then selected.
		assertEquals(Arrays.asList("All Brands", "Quellmark", "Tarnby"), AppDriver.pick(filter, R.id.spn1, "Quellmark"));
		assertEquals(Arrays.asList("All Types", "All Season", "Performance", "Winter"), AppDriver.pick(filter, R.id.spn2, "Performance"));
		assertEquals(Arrays.asList("All Rim Sizes", "15", "16", "17", "18", "19", "20", "21", "22"),
				AppDriver.pick(filter, R.id.spn3, "19"));
		AppDriver.click(filter, R.id.btnShowList);

		TiresListActivity list = AppDriver.follow(TiresListActivity.class);
		waitForList(list);
		assertEquals(Arrays.asList("Strata GT", "Strata Sport"), models(list));
		List<String> texts = AppDriver.texts(list.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("TIRES"));
		assertTrue(texts.toString(), texts.contains("2 Tires Found"));
		// The header joins rim, brand and type, in that order, with spaces.
		assertTrue(texts.toString(), texts.contains("19 Quellmark Performance"));
		// The adapter count agrees with the "2 Tires Found" header.
		assertEquals(2, ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void untouchedFilterSendsAllAndListsEveryTire() {
		TiresListingMainFilterActivity filter = AppDriver.start(TiresListingMainFilterActivity.class,
				new Intent(AppDriver.app(), TiresListingMainFilterActivity.class));
		AppDriver.click(filter, R.id.btnShowList);
		Intent sent = AppDriver.nextStartedIntent();
		// The spinners show "All Brands", "All Types" and "All Rim Sizes", but an untouched filter
		// sends the plain word "All" for each.
		assertEquals("All", sent.getStringExtra("selectedBrand"));
		assertEquals("All", sent.getStringExtra("selectedType"));
		assertEquals("All", sent.getStringExtra("selectedRIM"));

		// The list is started from the captured intent, so it gets exactly the extras that the
		// filter sent.
		TiresListActivity list = AppDriver.start(TiresListActivity.class, sent);
		waitForList(list);
		assertEquals(Arrays.asList("Everway", "Strata GT", "Strata Sport", "Polar Trek", "Meridian AS",
				"Meridian Touring", "Velocis", "Frostline"), models(list));
		List<String> texts = AppDriver.texts(list.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("8 Tires Found"));
		// With no filter the header spells out each "All" label, again with the rim first.
		assertTrue(texts.toString(), texts.contains("All Rim Sizes All Brands All Types"));
	}

	@Test
	public void searchWithNoMatchShowsTheNoDataAlert() {
		TiresListingMainFilterActivity filter = AppDriver.start(TiresListingMainFilterActivity.class,
				new Intent(AppDriver.app(), TiresListingMainFilterActivity.class));
		AppDriver.pick(filter, R.id.spn1, "Tarnby");
		AppDriver.pick(filter, R.id.spn2, "Winter");
		AppDriver.pick(filter, R.id.spn3, "17");
		AppDriver.click(filter, R.id.btnShowList);

		TiresListActivity list = AppDriver.follow(TiresListActivity.class);
		waitForList(list);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The null check makes a missing dialog fail this assertion rather than throw a
		// NullPointerException.
		assertTrue(alert != null && alert.isShowing());
		assertEquals("No matching items were found.", shadowOf(alert).getMessage().toString());
		// An empty result still sets an adapter, which waitForList needs, but the adapter has no
		// rows and the screen has no count header.
		assertEquals(0, models(list).size());
		assertFalse(AppDriver.texts(list.getWindow().getDecorView()).toString().contains("Tires Found"));
	}

	@Test
	public void eachFilterAloneAndTogetherAndTheRimMatchesOnlyAWholeSize() {
		assertEquals(8, count("All", "All", "All"));
		assertEquals(4, count("Tarnby", "All", "All"));
		assertEquals(3, count("All", "All Season", "All"));
		assertEquals(3, count("All", "Performance", "All"));
		// The three type counts, 3 + 3 + 2, add up to the 8 unfiltered tires, so every tire has
		// one of the listed types.
		assertEquals(2, count("All", "Winter", "All"));
		assertEquals(Arrays.asList("Everway", "Polar Trek", "Meridian AS", "Velocis"), names("All", "All", "17"));
		assertEquals(Arrays.asList("Strata GT"), names("All", "All", "21"));
		// The rim spinner offers 22, yet no tire matches it.
		assertEquals(0, count("All", "All", "22"));
		assertEquals(Arrays.asList("Frostline"), names("Tarnby", "Winter", "All"));
		assertEquals(Arrays.asList("Strata GT", "Strata Sport"), names("Quellmark", "All", "20"));
		assertEquals(Arrays.asList("Strata Sport", "Velocis"), names("All", "Performance", "18"));
		// Each of Tarnby, Winter and 17 matches tires on its own, but no tire meets all three,
		// which is the case behind the no-data alert test.
		assertEquals(0, count("Tarnby", "Winter", "17"));
		// Parts of a size are no size: "1" and "7" are inside "17" but match nothing.
		assertEquals(0, count("All", "All", "1"));
		assertEquals(0, count("All", "All", "7"));
	}

	private static int count(String brand, String type, String rim) {
		return DataRetrievalUtility.getTiresForBrandTypeSize(brand, type, rim).size();
	}

	/**
	 * The query's order is kept, and the assertions depend on it.
	 */
	private static List<String> names(String brand, String type, String rim) {
		List<String> names = new ArrayList<String>();
		for (WheelsTiresVO tire : DataRetrievalUtility.getTiresForBrandTypeSize(brand, type, rim)) {
			names.add(tire.getModel_name());
		}
		return names;
	}

	private static void waitForList(TiresListActivity list) {
		ListView lv = list.findViewById(android.R.id.list);
		// Rows are read only after the adapter is non-null, so models never runs against a null
		// adapter.
		AppDriver.waitUntil("the tires list", () -> lv.getAdapter() != null);
	}

	private static List<String> models(TiresListActivity list) {
		ListAdapter adapter = ((ListView) list.findViewById(android.R.id.list)).getAdapter();
		List<String> models = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// A null item is kept as null instead of being cast, so the list size still equals the
			// adapter count.
			models.add(item == null ? null : ((WheelsTiresVO) item).getModel_name());
		}
		return models;
	}
}
