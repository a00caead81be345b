/*
 * Sets the parent list screen's fields, then lets the parent build the list. Start and stop are
 * reported to analytics, with the page path /tires/list recorded on every start.
 */
package com.dorvotra.activity;

import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Tires found by the tire search. The brand, type and size filter bar works only on wheels, so it
 * is left out here.
 */
public class TiresListActivity extends WTGMainListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read by the parent's onCreate, so these are set before it runs.
		screenName = "TIRES";
		// Taken from the launching intent; it is null if the extra was not put.
		listBy = getIntent().getStringExtra("listBy");
		this.filterBarRequired = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().trackView("/tires/list");
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
