/*
 * Robolectric test of SpinnerView_D hosted alone in a minimal activity. It checks a tap on an
 * empty spinner first, then a two-entry list's full-screen popup and its row texts. Finally it
 * checks what a row tap does to the popup, the selection and the listener.
 */
package com.cyneno.android.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvotra.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpinnerViewDTest {

	/**
	 * Minimal host: the spinner is the whole content view and gets this activity through
	 * setCallingActivity before it is shown.
	 */
	public static class Form extends Activity {
		SpinnerView_D spinner;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			spinner = new SpinnerView_D(this);
			spinner.setCallingActivity(this);
			spinner.setHint("Select brand");
			setContentView(spinner);
		}
	}

	@Test
	public void tapOpensTheFullScreenListAndARowTapSelectsItClosesItAndTellsTheListener() {
		Form form = Robolectric.buildActivity(Form.class).setup().get();
		SpinnerView_D spinner = form.spinner;

		spinner.performClick();
		// Idling the main looper runs posted work, so the dialog or popup exists before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		// With no list set, a tap must show an alert with this message and open no popup.
		assertEquals("No values to select", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(AppDriver.app()).getLatestPopupWindow());

		ArrayList<DataDisplayStringVO> brands = new ArrayList<DataDisplayStringVO>();
		brands.add(new DataDisplayStringVO(1, "Corvane"));
		brands.add(new DataDisplayStringVO(2, "Halvorsen"));
		spinner.setList(brands);
		List<String> picked = new ArrayList<String>();
		// The listener records text@index, so one row tap must yield exactly one entry, such as a
		// name followed by @1.
		spinner.setSpinnerViewItemClickListener((view, index) -> picked.add(view.getText() + "@" + index));

		spinner.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The popup must match the display in both width and height.
		assertEquals(form.getWindowManager().getDefaultDisplay().getWidth(), popup.getWidth());
		assertEquals(form.getWindowManager().getDefaultDisplay().getHeight(), popup.getHeight());
		// The ListView is expected as the first child of the popup's content view.
		ListView rows = (ListView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
		assertEquals(Arrays.asList("Corvane", "Halvorsen"), AppDriver.texts(rows));

		// Tapping the second row (index 1) must close the popup, put its text on the spinner,
		// select index 1 and call the listener once.
		rows.getChildAt(1).performClick();
		assertFalse(popup.isShowing());
		assertEquals("Halvorsen", spinner.getText().toString());
		assertEquals(1, spinner.getSelectedIndex());
		assertEquals(Arrays.asList("Halvorsen@1"), picked);
	}
}
