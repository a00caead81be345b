package com.dorvotra.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cyneno.android.facebook.AsyncFacebookRunner;
import com.cyneno.android.facebook.Facebook;

/**
 * Utility to handle the facebook credentials.
 *
 */
public class FacebookCredentialsUtility {
	
	/**
	 * Save and restore must use the same preference file and keys, or a restored session comes
	 * back empty.
	 */
	private static final String KEY = "facebook-credentials";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String[] PERMISSIONS = new String[] {"publish_stream"};
	
	/**
	 * Saves the credentials.
	 * @param context
	 * @param facebook
	 * @return
	 */
	public static boolean facebookSaveCredentials(Context context, Facebook facebook) {
	    SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
	    editor.putString(TOKEN, facebook.getAccessToken());
	    editor.putLong(EXPIRES, facebook.getAccessExpires());
	    // commit writes synchronously and returns false if the write failed.
	    return editor.commit();
	}

	/**
	 * Restores the credentials.
	 * @param context
	 * @param facebook
	 * @return
	 */
	public static boolean facebookRestoreCredentials(Context context, Facebook facebook) {
	    SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
	    // If nothing was saved, the token is null and the expiry 0; isSessionValid then decides.
	    facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
	    facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
	    return facebook.isSessionValid();
	}
	
	/**
	 * Authorizes with Facebook and posts the message once the login completes.
	 * @param activity
	 * @param context
	 * @param facebook
	 * @param message
	 */
	public static void loginAndPostToWall(Activity activity, Context context, Facebook facebook, String message) {
	    LoginDialogListener loginDialogListener = new LoginDialogListener();
	    loginDialogListener.setActivityContextFacebook(activity, context, facebook);
	    loginDialogListener.setMessage(message);
	    // publish_stream is requested so the listener can post the message once authorization
	    // completes.
	    facebook.authorize(activity, PERMISSIONS, loginDialogListener);
	}

	/**
	 * Posts to the wall of user.
	 * @param activity
	 * @param facebook
	 * @param message
	 */
	public static void postToWall(Activity activity, Facebook facebook, String message) {
		Bundle parameters = new Bundle();
        parameters.putString("message", message);
        AsyncFacebookRunner mAsyncRunner;
        mAsyncRunner = new AsyncFacebookRunner(facebook);
		PostRequestListener postRequestListener = new PostRequestListener();
		postRequestListener.setActivity(activity);
		// The request runs asynchronously and its result arrives in PostRequestListener, so
		// returning here only means the request was started.
		mAsyncRunner.request("me/feed", parameters, "POST", postRequestListener, null);
		
		System.out.println("done");
		
	}

}
