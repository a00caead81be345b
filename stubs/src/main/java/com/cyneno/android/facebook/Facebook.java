/*
 * Stand-in for the Facebook sign-in and posting service, which can't be had here. authorize grants
 * a session at once; AsyncFacebookRunner answers requests on this machine.
 */
package com.cyneno.android.facebook;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class Facebook {

	/**
	 * Told how a login ended.
	 */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static final long SESSION_MILLIS = 60 * 60 * 1000L;

	private final String appId;
	private String accessToken = null;
	private long accessExpires = 0;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long accessExpires) {
		this.accessExpires = accessExpires;
	}

	/**
	 * A token that has not expired; an expiry of 0 never expires.
	 */
	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * Grants a session for an hour and reports it to the listener.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		// The SDK shows a login dialog or single sign-on here; this stub ignores activity and
		// permissions and makes up a token.
		accessToken = appId + "-" + UUID.randomUUID();
		accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(SESSION_MILLIS / 1000));
		listener.onComplete(values);
	}
}
