/*
 * Stand-in for the Google Analytics Tracker (an analytics service that can't be had here). Sends
 * nothing.
 */
package com.google.analytics.tracking.android;

public class Tracker {

	public void trackView(String viewName) {
	}
}
