/*
 * Static helpers that play the host's part for app-level tests: they start activities from the
 * intents the app sends, run the main looper after every action, and poll while background threads
 * finish their work. A test calls prepare first, then launch, start or follow to reach a screen,
 * drives it with click, tapMenuItem or pick, and reads what the screen shows with texts. Every
 * action ends with an idle of the main looper, so the handlers it posted have run before the next
 * assertion.
 */
package com.dorvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.component.scrollwheel.ScrollWheel_D;
import com.cyneno.android.components.SpinnerView_WTG;
import com.cyneno.android.components.parentlayout.IParentActivity;
import com.dorvotra.android.R;

import com.cyneno.android.utils.SharedPrefUtility;
import com.dorvotra.db.DataBaseHelper;
import com.dorvotra.util.GlobalVariables;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part for tests: starts the activities the app asks for, lets background tasks
 * finish and the main looper run.
 */
public final class AppDriver {

	private AppDriver() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * What the splash screen leaves behind for the other screens: the font ratio and the open
	 * database. The app's static state from an earlier test is dropped.
	 */
	public static void prepare() throws Exception {
		GlobalVariables.adBannerWebViewNew = null;
		GlobalVariables.typefaces = null;
		GlobalVariables.favoritesDoneClicked = true;
		GlobalVariables.isAppClosing = false;
		SharedPrefUtility.putValues(app(), "key_font_ratio", "0.3");
		DataBaseHelper helper = new DataBaseHelper(app());
		helper.createDataBase();
		helper.openDataBase();
	}

	/**
	 * Runs the main looper until the condition holds, while background tasks go on.
	 */
	public static void waitUntil(String what, BooleanSupplier condition) {
		// The deadline is 20 seconds of wall-clock time. Each round idles the looper before it
		// checks the condition, so a condition that already holds returns at once, and the 20 ms
		// sleep leaves background threads time to progress. A timeout throws an AssertionError
		// naming what was awaited, which AppStartRun catches as its end signal.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Waits for the app to start an activity and returns the intent it sent.
	 */
	public static Intent nextStartedIntent() {
		final Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand back the intent it polled.
		// getNextStartedActivity takes each started intent off the queue, so every intent is
		// returned only once.
		waitUntil("an activity to start", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Starts the activity the app asked for, which must be of the given class.
	 */
	public static <T extends Activity> T follow(Class<T> expected) {
		Intent intent = nextStartedIntent();
		// The intent must name a component; its class name is compared before the activity is
		// built from it.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return start(expected, intent);
	}

	public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		// setup takes the activity through create, start, resume and visible; the idle after it
		// runs what those steps posted.
		T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Starts the launcher activity the manifest names, as the launcher does.
	 */
	public static Activity launch() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertNotNull("no launcher activity", launch);
		// The launcher class from the manifest is loaded by name, and asSubclass throws
		// ClassCastException if it is not an Activity.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return start(cls, launch);
	}

	public static void click(Activity activity, int viewId) {
		View view = activity.findViewById(viewId);
		assertNotNull("no view " + viewId, view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps an item of the bottom menu (MenuLikeIphoneMenu) with a touch down and up.
	 */
	public static void tapMenuItem(Activity activity, int index) {
		// The index is a child index in the menu view of the parent layout, so the activity must
		// implement IParentActivity. The down and up events 50 ms apart both land at (5, 5) inside
		// that child.
		View item = ((IParentActivity) activity).getApplicationParentLayout().getMenuView().getChildAt(index);
		long now = SystemClock.uptimeMillis();
		item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		item.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens a SpinnerView_WTG's picker, turns its wheel to the value and presses Done; returns the
	 * values the wheel offered.
	 */
	public static List<String> pick(Activity activity, int spinnerId, String value) {
		activity.findViewById(spinnerId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ScrollWheel_D wheel = popup.getContentView().findViewById(R.id.spnList);
		// The offered values are copied before the selection changes. A value the wheel does not
		// offer gives indexOf -1, and the final assertEquals then fails.
		List<String> offered = new ArrayList<String>(wheel.getDataList());
		wheel.setSelectedIndex(offered.indexOf(value));
		popup.getContentView().findViewById(R.id.btnDone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(popup.isShowing());
		assertEquals(value, ((SpinnerView_WTG) activity.findViewById(spinnerId)).getText().toString());
		return offered;
	}

	/**
	 * The texts of the visible text views under the view, in layout order.
	 */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collectTexts(view, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		// An invisible or gone view is skipped together with all its children. A text view with
		// empty text adds nothing. Parents come before their children, so the order is depth-first
		// layout order.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
