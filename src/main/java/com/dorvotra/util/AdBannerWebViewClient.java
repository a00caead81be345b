/*
 * Every link the ad banner WebView tries to load is sent to an outside app instead.
 * shouldOverrideUrlLoading hands the URL to openUrlInBrowser, which starts an ACTION_VIEW intent
 * from the activity given to setActivity, so setActivity has to be called before taps can open
 * anything.
 */
package com.dorvotra.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdBannerWebViewClient extends WebViewClient {
	private Activity activity = null; 
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		openUrlInBrowser(url);
		// Returning true stops the WebView from loading the link itself, so the banner page stays
		// in place.
		return true;
	}

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);


    }
	private void openUrlInBrowser(String url) {
		// With no activity set, or no app for the link, the tap is dropped.
		if(activity != null) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				activity.startActivity(i);
			} catch (ActivityNotFoundException e) {
			}
		}
	}
}
