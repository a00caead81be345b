/*
 * Builds and shows the dialog entirely inside the constructor, so creating an instance is its
 * whole use. The object keeps no reference to the dialog afterwards.
 */
package com.cyneno.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows an alert with one OK button as soon as it is created.
 */
public class AlertDialogHandler {

	/**
	 * @param icon a drawable resource id, or 0 for none
	 * @param okListener called when OK is tapped; may be null
	 */
	public AlertDialogHandler(Context context, String message, String title, int icon,
			DialogInterface.OnClickListener okListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// A zero id skips setIcon, so the builder keeps its default of no icon.
		if (icon != 0) {
			builder.setIcon(icon);
		}
		builder.setPositiveButton("OK", okListener);
		builder.show();
	}
}
