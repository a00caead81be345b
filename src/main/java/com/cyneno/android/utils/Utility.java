/*
 * Static helpers: screen size in pixels read from an activity's default display, and a blocking
 * download that decodes an image from a URL.
 */
package com.cyneno.android.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Utility {

	public static int getDisplayWidthPixels(Activity activity) {
		return getDisplayMetrics(activity).widthPixels;
	}

	public static int getDisplayHeightInPixels(Activity activity) {
		return getDisplayMetrics(activity).heightPixels;
	}

	/**
	 * A fresh DisplayMetrics is filled on each call, so every size query reads the display again.
	 */
	private static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * Downloads and decodes the image. Throws IOException when it cannot be loaded or decoded.
	 */
	public static Bitmap getBitmapImageFromURL(String url) throws IOException {
		// Opens a network stream and blocks, so it must run off the UI thread; Android rejects
		// network access on the main thread.
		InputStream in = new URL(url).openStream();
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream returns null instead of throwing when the bytes are not an image, hence
			// the explicit check.
			if (bitmap == null) {
				throw new IOException("Not an image: " + url);
			}
			return bitmap;
		} finally {
			// Closes the stream whether decoding succeeded, returned null or threw.
			in.close();
		}
	}
}
