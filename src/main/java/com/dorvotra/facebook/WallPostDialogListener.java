/*
 * Reports the outcome of a Facebook wall-post dialog with a toast, then finishes the activity in
 * every case. setActivity must be called first, since each callback and showToast use that
 * activity.
 */
package com.dorvotra.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.cyneno.android.facebook.DialogError;
import com.cyneno.android.facebook.Facebook;
import com.cyneno.android.facebook.FacebookError;

class WallPostDialogListener implements Facebook.DialogListener {

	/**
	 * The current activity.
	 */
	private Activity activity;
	
	@Override
	public void onComplete(Bundle values) {
		// A post_id in the result marks a completed post; without one, the dialog counts as
		// cancelled even though onComplete ran.
		final String postId = values.getString("post_id");
		if (postId != null) {
			showToast("Message posted to your facebook wall!");
		} else {
			showToast("Wall post cancelled!");
		}
        activity.finish();
	}

	@Override
	public void onFacebookError(FacebookError e) {
		showToast("Failed to post to wall!");
        // The stack trace goes to standard error only, and the user sees just the toast.
        e.printStackTrace();
        activity.finish();
	}

	@Override
	public void onError(DialogError e) {
		showToast("Failed to post to wall!");
        e.printStackTrace();
        activity.finish();
	}

	@Override
	public void onCancel() {
		showToast("Wall post cancelled!");
        activity.finish();
	}

	/**
	 * Sets the activity.
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Shows toast.
	 * @param message
	 */
	private void showToast(String message) {
		Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

}
