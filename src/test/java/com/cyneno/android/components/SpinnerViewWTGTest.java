/*
 * Three Robolectric tests. The first checks the text shown by spinners laid out at full width and
 * at wrap width, the second a scroll wheel reloaded with a second list, and the third taps on the
 * wheel's blank rows. Form hosts the two spinners in a vertical layout, and Picker inflates the
 * picker popup layout so its ScrollWheel_D can be driven directly. setUp stores a font ratio
 * preference before every test.
 */
package com.cyneno.android.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.component.scrollwheel.ScrollWheel_D;
import com.cyneno.android.utils.SharedPrefUtility;
import com.dorvotra.AppDriver;
import com.dorvotra.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * SpinnerView_WTG and the ScrollWheel_D of its picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SpinnerViewWTGTest {

	public static class Form extends Activity {
		SpinnerView_WTG wide;
		SpinnerView_WTG wrapped;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout form = new LinearLayout(this);
			form.setOrientation(LinearLayout.VERTICAL);
			wide = new SpinnerView_WTG(this);
			wrapped = new SpinnerView_WTG(this);
			// One spinner is MATCH_PARENT and the other wraps its content, so both ways a
			// spinner's width is set are covered.
			form.addView(wide, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			form.addView(wrapped, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ArrayList<DataDisplayStringVO> brands = new ArrayList<DataDisplayStringVO>();
			brands.add(new DataDisplayStringVO(1, "Corvane"));
			wide.setList(brands);
			// The wide spinner shows its selected entry; the wrapped one has no list, so only its
			// hint can show.
			wide.setSelectedIndex(0);
			wrapped.setHint("Select brand");
			setContentView(form);
		}
	}

	public static class Picker extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.spinner_overlay_popup);
		}
	}

	@Before
	public void setUp() {
		// Stores key_font_ratio as the string 0.3 in the same default preferences that
		// SharedPrefUtility reads, before each test.
		SharedPrefUtility.putValues(AppDriver.app(), "key_font_ratio", "0.3");
	}

	@Test
	public void spinnersAsWideAsTheirParentOrTheirTextShowTheWholeText() {
		Form form = Robolectric.buildActivity(Form.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Corvane", form.wide.getText().toString());
		assertEquals("Select brand", form.wrapped.getText().toString());
	}

	@Test
	public void aWheelGivenANewListShowsOnlyTheNewRows() {
		Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
		ScrollWheel_D wheel = picker.findViewById(R.id.spnList);
		// Loading three rows and then two checks that setDataList replaces the old rows instead of
		// appending to them.
		wheel.setDataList(new ArrayList<String>(Arrays.asList("15", "16", "17")));
		wheel.setDataList(new ArrayList<String>(Arrays.asList("Corvane", "Halvorsen")));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("Corvane", "Halvorsen"), AppDriver.texts(wheel));
		ViewGroup rows = (ViewGroup) wheel.getChildAt(0);
		// Two data rows come out as six children, while texts lists only the two data rows.
		assertEquals(6, rows.getChildCount());
		// Child 2 must end exactly where child 3 starts, so the rows stack with no gap or overlap
		// after the reload.
		assertEquals(rows.getChildAt(2).getBottom(), rows.getChildAt(3).getTop());
	}

	@Test
	public void tapsOnTheBlankRowsBeyondEitherEndKeepTheSelectionOnTheList() {
		Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
		ScrollWheel_D wheel = picker.findViewById(R.id.spnList);
		wheel.setDataList(new ArrayList<String>(Arrays.asList("15", "16", "17")));
		shadowOf(Looper.getMainLooper()).idle();

		// 200dp wheel: five 40px rows, the middle one selected; a tap 90px above it is two rows up.
		tap(wheel, 10);
		assertEquals(0, wheel.getSelectedIndex());
		wheel.setSelectedIndex(2);
		shadowOf(Looper.getMainLooper()).idle();
		// y = 190 is 90 px below the centre at 100, two rows down from 2 to 4. That is past the
		// last item, so the selection must stay at 2.
		tap(wheel, 190);
		assertEquals(2, wheel.getSelectedIndex());
		// y = 20 is 80 px above the centre, two rows up from 2. That lands on index 0 inside the
		// list, so the tap must move the selection there.
		tap(wheel, 20);
		assertEquals(0, wheel.getSelectedIndex());
	}

	/**
	 * Sends a down and then an up 50 ms apart at x = 50, then idles the looper so tap handling
	 * finishes before the caller asserts.
	 */
	private static void tap(View view, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
