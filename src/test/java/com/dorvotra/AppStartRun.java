/*
 * Walks the screens the app reaches on its own. It launches the app, then again and again saves a
 * picture and the texts of the current screen and starts the next activity the app asks for. The
 * loop ends when nextStartedIntent times out, since that AssertionError means the app has stopped
 * moving on. Native graphics mode makes the saved PNGs real pixels.
 */
package com.dorvotra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher in Robolectric, its host here, and lets it run as it does for a
 * user without clicking anything. Each screen it reaches is saved as target/screens/NN-Name.png and
 * its texts are printed. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {

	@Test
	public void run() throws Exception {
		Activity activity = AppDriver.launch();
		// Counts from 1 and goes into the file name as two digits, so the files sort in the order
		// the screens were reached.
		int screen = 1;
		while (true) {
			show(activity, screen++);
			Intent next;
			try {
				next = AppDriver.nextStartedIntent();
			} catch (AssertionError noMoreScreens) {
				return;
			}
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activity = AppDriver.start(cls, next);
		}
	}

	private static void show(Activity activity, int screen) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Sized from the laid-out decor view; Bitmap.createBitmap rejects a zero width or height,
		// so the window must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// The result of mkdirs is not checked; a directory that already exists is fine.
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName() + " -> " + file);
		for (String text : AppDriver.texts(root)) {
			System.out.println("  " + text);
		}
	}
}
