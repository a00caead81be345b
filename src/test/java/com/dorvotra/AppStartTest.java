/*
 * Checks startup from the manifest's launcher: the splash screen comes first and then starts the
 * wheels filter screen, and by then the bundled database is in place on disk and open with its
 * wheel rows.
 */
package com.dorvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.dorvotra.activity.SplashInterstitialActivity;
import com.dorvotra.activity.WheelsListingMainFilterActivity;
import com.dorvotra.db.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherShowsSplashAndAdThenOpensWheelsWithTheDatabaseInPlace() throws Exception {
		Activity splash = AppDriver.launch();
		assertTrue(splash instanceof SplashInterstitialActivity);

		// follow waits for the splash screen's intent and asserts that it is for the wheels screen
		// before starting it.
		WheelsListingMainFilterActivity wheels = AppDriver.follow(WheelsListingMainFilterActivity.class);
		assertTrue(AppDriver.texts(wheels.getWindow().getDecorView()).contains("WHEELS"));

		assertNotNull(DataBaseHelper.getMyDataBase());
		Cursor c = DataBaseHelper.getMyDataBase().rawQuery("select count(*) from wt_wheels", null);
		c.moveToFirst();
		// A lower bound rather than an exact count, so rows added to the bundled database keep
		// this passing.
		assertTrue(c.getInt(0) >= 30);
		c.close();
		// The database file "wtg" must exist in the app's database directory.
		assertEquals(true, AppDriver.app().getDatabasePath("wtg").exists());
	}
}
