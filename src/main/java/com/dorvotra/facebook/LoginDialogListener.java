/*
 * Receives the outcome of a Facebook login dialog: on success it saves the session credentials
 * and, if a message was set, posts that message to the wall; on failure or cancel it shows a toast
 * and finishes the activity. Call setActivityContextFacebook, and optionally setMessage, before
 * passing the listener to authorize.
 */
package com.dorvotra.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.cyneno.android.facebook.DialogError;
import com.cyneno.android.facebook.Facebook;
import com.cyneno.android.facebook.FacebookError;

public class LoginDialogListener implements Facebook.DialogListener {
	
	private Activity activity;
	private Context context;
	private Facebook facebook;
	private String message;

	@Override
	public void onComplete(Bundle values) {
		// Saved first, so facebookRestoreCredentials can later read the token and expiry back from
		// shared preferences.
		FacebookCredentialsUtility.facebookSaveCredentials(context, facebook);
	    if (null != message) {
	    	FacebookCredentialsUtility.postToWall(activity, facebook, message);
	    }
	}

	@Override
	public void onFacebookError(FacebookError error) {
	    showToast("Authentication with Facebook failed!");
	    // activity must already be set through setActivityContextFacebook, because showToast also
	    // uses it.
	    activity.finish();
	}

	@Override
	public void onError(DialogError error) {
	    showToast("Authentication with Facebook failed!");
	    activity.finish();
	}

	@Override
	public void onCancel() {
	    showToast("Authentication with Facebook cancelled!");
	    activity.finish();
	}
	
	/**
	 * Shows toast.
	 * @param message
	 */
	private void showToast(String message) {
		Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Sets the activity, context and Facebook instance.
	 * @param activity
	 * @param context
	 * @param facebook
	 */
	public void setActivityContextFacebook(Activity activity, Context context, Facebook facebook) {
		this.activity = activity;
		this.context = context;
		this.facebook = facebook;
	}

	/**
	 * Sets the message to post after login.
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

}
