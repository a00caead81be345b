/*
 * Sets the parent list screen's name and search kind, then lets the parent build the list;
 * analytics records /wheels/list on start. Unlike the tires list, it leaves filterBarRequired at
 * the parent's value.
 */
package com.dorvotra.activity;

import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Wheels found by a search screen. listBy, from the intent, tells which search it was.
 */
public class WheelsListActivity extends WTGMainListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read by the parent's onCreate, so both are set before it runs.
		screenName = "WHEELS";
		listBy = getIntent().getStringExtra("listBy");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().trackView("/wheels/list");
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
