/*
 * Lays out the shared filter screen and fills one spinner with bolt patterns from
 * DataRetrievalUtility, led by an all-patterns entry. The screen is sized to four percent of the
 * screen height. Show List clears GlobalVariables.wheelsOnceFetched, turns the choice into a
 * BoltPatternVO and starts WheelsListActivity with it in the intent. onResume then marks
 * MENU_WHEELS in Menu_D's shared selection.
 */
package com.dorvotra.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyneno.android.components.SpinnerView_WTG;
import com.cyneno.android.components.menu.Menu_D;
import com.cyneno.android.components.parentlayout.ParentActivity;
import com.cyneno.android.components.parentlayout.ParentActivityUtility;
import com.cyneno.android.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorvotra.android.R;
import com.dorvotra.util.DataRetrievalUtility;
import com.dorvotra.util.GlobalVariables;
import com.dorvotra.util.WTGConstants;
import com.dorvotra.util.WTGUtility;
import com.dorvotra.vo.BoltPatternVO;

/**
 * Bolt pattern filter screen. Like the brand screen it uses only the first row of the shared
 * filter layout, and sends the chosen bolt pattern to WheelsListActivity.
 */
public class WheelsListingFilterByBoltPattern extends ParentActivity implements
		View.OnClickListener
{
	private SpinnerView_WTG spnBoltPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.setHeader(R.layout.add_banner, R.drawable.navbar);
		setContentView(R.layout.wheels_listing_filter_level2_layout);
		super.onCreate(savedInstanceState);
		this.isMenuRequired(false);
		setParentBackground(R.drawable.bg);
		// onCreate passes index 1 to the parent here, while onResume sets Menu_D's static
		// selection to MENU_WHEELS.
		super.setSelectedMenuIndex(1);

		ParentActivityUtility.getApplicationParentLayout(this).showTopBanner(this, this.getApplicationContext());
		doHeaderSettings();

		int screenHeight = Utility.getDisplayHeightInPixels(this);
		// screenHeight * 4 is computed in int, then divided as a float and truncated. For example,
		// 1280 px gives 5120 / 100.0 = 51.2, so 51 px.
		int fourPercOfScreenHeight = (int) (screenHeight * 4 / 100.0f);

		TextView txtInstruction = ((TextView)findViewById(R.id.txtInstruction));
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txtInstruction.getLayoutParams();
		// Keeps the instruction's left and right margins and replaces its top and bottom with that
		// spacing.
		lp.setMargins(lp.leftMargin, fourPercOfScreenHeight, lp.rightMargin, fourPercOfScreenHeight);
		// Setting the params again requests a new layout pass, so the changed margins take effect.
		txtInstruction.setLayoutParams(lp);

		TableRow tblRow1 = (TableRow) findViewById(R.id.tblRow1);
		TableLayout.LayoutParams lpTblRow = (TableLayout.LayoutParams) tblRow1.getLayoutParams();
		// Only the first row's bottom margin changes; its left, top and right margins stay as laid
		// out.
		lpTblRow.setMargins(lpTblRow.leftMargin, lpTblRow.topMargin, lpTblRow.rightMargin, fourPercOfScreenHeight);
		tblRow1.setLayoutParams(lpTblRow);

		// Registers this activity as the click listener of every button under the root, which is
		// how btnBack and btnShowList reach onClick.
		WTGUtility.setOnClickListenerToAllButtons(this, (ViewGroup)this.findViewById(R.id.main_layout).getRootView());

		Typeface typeface = WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd);

		txtInstruction.setText(R.string.enterBoltPattern);
		txtInstruction.setTypeface(typeface);
		txtInstruction.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));

		((TextView)findViewById(R.id.txtLabel1)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtLabel1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		((TextView)findViewById(R.id.txtLabel1)).setText(R.string.boltPattern);

		spnBoltPattern = ((SpinnerView_WTG)findViewById(R.id.spn1));
		spnBoltPattern.setTypeface(typeface);
		spnBoltPattern.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		spnBoltPattern.setTextColor(this.getResources().getColor(R.color.blue));
		spnBoltPattern.setPopupParent((ViewGroup) this.findViewById(R.id.layoutForOverlay));
		spnBoltPattern.setDataTitle(getString(R.string.selectBoltPattern));
		// The all-patterns text becomes the leading entry, so index 0 below opens the screen with
		// no particular pattern chosen.
		spnBoltPattern.setList(WTGUtility.getDataDisplayEquivalent(DataRetrievalUtility.getBoltPatterns(), this.getString(R.string.allBoltPatterns)));
		spnBoltPattern.setSelectedIndex(0);

		// Only the first row is used; the other two keep their space.
		this.findViewById(R.id.tblRow2).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.tblRow3).setVisibility(View.INVISIBLE);

		((Button)findViewById(R.id.btnShowList)).setTypeface(typeface);
		((Button)findViewById(R.id.btnShowList)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 32));

		// Hidden but still taking its space, like the unused rows.
		this.findViewById(R.id.txtDisclaimer).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		// Set before super.onResume runs, so anything the parent does on resume already sees
		// MENU_WHEELS.
		Menu_D.setSelectedMenuIndex(WTGConstants.MENU_WHEELS);
		super.onResume();
	}

	private void doHeaderSettings()
	{
		((TextView)findViewById(R.id.lblHeader)).setText("WHEELS");
		((TextView)findViewById(R.id.lblHeader)).setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
		((TextView)findViewById(R.id.lblHeader)).setTextSize(WTGUtility.getSizeSpecificToDeviceForPt(this, 42));
		((Button)findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.btnBack)).setBackgroundResource(R.drawable.back_selector);

		WTGUtility.setLeftMarginToBackButtonAsPercentage(this, 3);
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.btnBack)
		{
			this.finish();
		}
		else if (v.getId() == R.id.btnShowList)
		{
			// Cleared on every Show List, before the list screen is started.
			GlobalVariables.wheelsOnceFetched=false;
			// The first entry's data is the "All" marker, not a BoltPatternVO; the list screen
			// reads a BoltPatternVO whose pattern is "All" for it.
			Object data = spnBoltPattern.getList().get(spnBoltPattern.getSelectedIndex()).getData();
			BoltPatternVO selectedBoltPatternVO;
			if (data instanceof BoltPatternVO) {
				selectedBoltPatternVO = (BoltPatternVO) data;
			} else {
				selectedBoltPatternVO = new BoltPatternVO();
				// A VO built here carries only the pattern text "All"; its other fields stay at
				// their defaults.
				selectedBoltPatternVO.setBoltPattern("All");
			}
			Intent actIntent = new Intent(getApplicationContext(), WheelsListActivity.class);
			actIntent.putExtra("listBy", "listByBoltPattern");
			// putExtra accepts the VO only as a Serializable or Parcelable, so BoltPatternVO has
			// to be one of them for this to compile.
			actIntent.putExtra("selectedBoltPatternVO", selectedBoltPatternVO);
			// This screen is not finished, so Back from the list returns here with the last
			// selection still shown.
			startActivity(actIntent);
		}
	}

	@Override
	public void onStart() {
	  super.onStart();
	  EasyTracker.getInstance().activityStart(this);
	  EasyTracker.getTracker().trackView("/wheels/boltpattern");
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance().activityStop(this);
	}
}
