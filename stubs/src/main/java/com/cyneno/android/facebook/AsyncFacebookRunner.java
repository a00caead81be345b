/*
 * Stand-in for the Facebook request runner (part of a posting service that can't be had here). It
 * answers each request on a thread of its own with JSON built from the request: the posted fields
 * under "data", or an "error" object when the session isn't valid.
 */
package com.cyneno.android.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

	/**
	 * Told how a request ended, on the runner's thread.
	 */
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener, final Object state) {
		// The SDK's runner sends the request to the Graph API over HTTP; here nothing leaves the
		// process, and the IOException callbacks never fire.
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject response = new JSONObject();
					if (facebook.isSessionValid()) {
						JSONObject data = new JSONObject();
						for (String key : parameters.keySet()) {
							data.put(key, parameters.get(key));
						}
						response.put("data", data);
					} else {
						JSONObject error = new JSONObject();
						error.put("type", "OAuthException");
						error.put("message", "Invalid session for " + httpMethod + " " + graphPath);
						response.put("error", error);
					}
					listener.onComplete(response.toString(), state);
				} catch (JSONException e) {
					listener.onFacebookError(new FacebookError(e.getMessage()), state);
				}
			}
		}.start();
	}
}
