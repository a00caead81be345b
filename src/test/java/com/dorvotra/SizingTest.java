/*
 * Drives the tire sizing screens under Robolectric through AppDriver. A stock size and then a new
 * size are picked on the input screen. The dimensions screen then shows sidewall height, rim
 * diameter, tire diameter and circumference for both tires, and the speedometer screen compares
 * their speeds. The helpers read each screen's text views in a fixed order so that whole rows can
 * be compared as lists. Each test starts from AppDriver.prepare(), and each follow call comes
 * after the click that opens that screen.
 */
package com.dorvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorvotra.activity.PlusSizingCalcActivity;
import com.dorvotra.activity.ToolsShowDimentionsActivity;
import com.dorvotra.activity.ToolsShowSpeedometerReadingsActivity;
import com.dorvotra.activity.ToolsStockTireInputActivity;
import com.dorvotra.activity.WheelsListingMainFilterActivity;
import com.dorvotra.android.R;
import com.dorvotra.util.WTGConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SizingTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.prepare();
	}

	@Test
	public void sizingMenuStockAndNewTireDimensionsAndSpeedometer() {
		WheelsListingMainFilterActivity wheels = AppDriver.start(WheelsListingMainFilterActivity.class,
				new Intent(AppDriver.app(), WheelsListingMainFilterActivity.class));
		AppDriver.tapMenuItem(wheels, 2);
		PlusSizingCalcActivity sizing = AppDriver.follow(PlusSizingCalcActivity.class);
		AppDriver.click(sizing, R.id.btnPlusSizing);
		ToolsStockTireInputActivity input = AppDriver.follow(ToolsStockTireInputActivity.class);

		// The same screen takes both sizes: the first Enter stores the stock tire and changes the
		// instruction, and the second Enter opens the dimensions screen.
		enterTire(input, "205", "55", "16");
		assertEquals("Enter the new tire size:", text(input, R.id.txtInstruction));
		enterTire(input, "245", "40", "18");
		ToolsShowDimentionsActivity dims = AppDriver.follow(ToolsShowDimentionsActivity.class);
		// Stock 205/55/16: sidewall 205 × 0.55 = 112.75 mm = 4.44 in, diameter 16 + 2 × 4.44 =
		// 24.88 in, and circumference 24.88 × π = 78.16 in.
		assertEquals(Arrays.asList("4.44in", "16.00in", "24.88in", "78.16in"), stock(dims));
		// New 245/40/18: sidewall 98 mm = 3.86 in, diameter 18 + 7.72 = 25.72 in, and
		// circumference 25.72 × π = 80.80 in.
		assertEquals(Arrays.asList("3.86in", "18.00in", "25.72in", "80.80in"), newTire(dims));

		AppDriver.click(dims, R.id.btnViewSpeedometerReadings);
		ToolsShowSpeedometerReadingsActivity speed = AppDriver.follow(ToolsShowSpeedometerReadingsActivity.class);
		// 60 * 80.80 / 78.16 = 62.03
		assertEquals(Arrays.asList("60", "62.0"), readings(speed));
		AppDriver.click(speed, R.id.btnFaster);
		// Each Faster or Slower step moves the stock reading by one: 61 × 80.80 / 78.16 = 63.06,
		// shown as 63.1, and after two Slower steps 59 gives 60.99, shown as 61.0.
		assertEquals(Arrays.asList("61", "63.1"), readings(speed));
		AppDriver.click(speed, R.id.btnSlower);
		AppDriver.click(speed, R.id.btnSlower);
		assertEquals(Arrays.asList("59", "61.0"), readings(speed));
		AppDriver.click(speed, R.id.btnViewDimentions);
		// Going back to the dimensions is expected to end this screen rather than start another.
		assertTrue(speed.isFinishing());
	}

	@Test
	public void dimensionsInInchesAndMillimetresAndReadBackWhenTheScreenIsRecreated() {
		ToolsStockTireInputActivity input = AppDriver.start(ToolsStockTireInputActivity.class,
				new Intent(AppDriver.app(), ToolsStockTireInputActivity.class));
		enterTire(input, "225", "45", "17");
		enterTire(input, "245", "40", "18");
		// The screen is built with a controller instead of AppDriver.start so that the same screen
		// can be recreated at the end of the test.
		ActivityController<ToolsShowDimentionsActivity> controller = Robolectric.buildActivity(
				ToolsShowDimentionsActivity.class, AppDriver.nextStartedIntent()).setup();
		ToolsShowDimentionsActivity dims = controller.get();
		assertEquals(Arrays.asList("3.99in", "17.00in", "24.97in", "78.45in"), stock(dims));

		AppDriver.click(dims, R.id.btnMetric);
		// Millimetres for 225/45/17: 225 × 0.45 = 101.25, 17 × 25.4 = 431.80, 431.80 + 2 × 101.25
		// = 634.30, and 634.30 × π = 1,992.71, grouped with a comma.
		assertEquals(Arrays.asList("101.25", "431.80", "634.30", "1,992.71"), stock(dims));
		assertEquals(Arrays.asList("98.00", "457.20", "653.20", "2,052.09"), newTire(dims));
		AppDriver.click(dims, R.id.btnStandard);
		assertEquals(Arrays.asList("3.99in", "17.00in", "24.97in", "78.45in"), stock(dims));
		assertEquals(Arrays.asList("3.86in", "18.00in", "25.72in", "80.80in"), newTire(dims));

		// The speedometer gets the circumferences of the tires, whatever unit is shown.
		AppDriver.click(dims, R.id.btnMetric);
		AppDriver.click(dims, R.id.btnViewSpeedometerReadings);
		Intent sent = AppDriver.nextStartedIntent();
		// Metric was the unit on screen when the button was pressed, yet the extras hold the inch
		// circumferences, whatever the key names say.
		assertEquals(78.45, sent.getDoubleExtra(WTGConstants.CURRENT_WHEEL_CIRCUMFERENCE_MM, 0), 0.001);
		assertEquals(80.80, sent.getDoubleExtra(WTGConstants.NEW_WHEEL_CIRCUMFERENCE_MM, 0), 0.001);

		// recreate returns a new activity instance, so dims must be reassigned, and idling the
		// main looper runs work posted during the restart before the views are read. Metric was
		// the last unit chosen, yet the screen comes back in inches.
		dims = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("3.99in", "17.00in", "24.97in", "78.45in"), stock(dims));
		assertEquals(Arrays.asList("3.86in", "18.00in", "25.72in", "80.80in"), newTire(dims));
	}

	/**
	 * Rows are read in display order: sidewall height, rim diameter, tire diameter, circumference.
	 */
	private static List<String> stock(Activity dims) {
		return Arrays.asList(text(dims, R.id.stockTire_SidewallHeight), text(dims, R.id.stockTire_RimDiameter),
				text(dims, R.id.stockTire_TireDiamenter), text(dims, R.id.stockTire_Circumference));
	}

	private static List<String> newTire(Activity dims) {
		return Arrays.asList(text(dims, R.id.newTire_SidewallHeight), text(dims, R.id.newTire_RimDiameter),
				text(dims, R.id.newTire_TireDiamenter), text(dims, R.id.newTire_Circumference));
	}

	private static List<String> readings(Activity speed) {
		return Arrays.asList(text(speed, R.id.stockTire_SpeedometerReading), text(speed, R.id.newTire_SpeedometerReading));
	}

	private static void enterTire(Activity input, String tread, String aspect, String rim) {
		AppDriver.pick(input, R.id.spnTread, tread);
		AppDriver.pick(input, R.id.spnAspect, aspect);
		AppDriver.pick(input, R.id.spnRIM, rim);
		AppDriver.click(input, R.id.btnEnter);
	}

	/**
	 * The id must belong to a TextView in the activity's layout, or the cast or the getText call
	 * fails.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

}
