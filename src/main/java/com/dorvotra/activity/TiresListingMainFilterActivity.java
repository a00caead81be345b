/*
 * Builds the tire search form from three custom spinners, brand, type and rim size, and opens
 * TiresListActivity with the chosen values. onCreate sizes the instruction text and the table rows
 * from percentages of screen height. It fills each spinner from DataRetrievalUtility, passing the
 * list through WTGUtility.getDataDisplayEquivalent with an "all" label, and preselects index 0.
 * onClick either finishes on Back or reads the current spinner selections and puts them into the
 * intent as extras. onStart and onStop report the screen to the analytics tracker as "/tires".
 */
package com.dorvotra.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.dorvotra.util.WTGConstants;
import com.dorvotra.util.WTGUtility;
import com.dorvotra.vo.BoltPatternVO;

import java.util.ArrayList;

public class TiresListingMainFilterActivity extends ParentActivity implements
		View.OnClickListener {
	/**
	 * Only spnBrand, spnType, spnRim and the selected* strings are used in the code here; the
	 * other fields are never assigned.
	 */
	private ArrayList<String> mMakes;

	private ArrayList<String> mModels = null;
	private ArrayList<String> mYears = null;

	private ArrayAdapter<String> mAdptModels = null;
	private ArrayAdapter<String> mAdptYears = null;
	private ArrayList<String> boltPatterns;

	private ArrayAdapter<String> mAdptBoltPatterns = null;
	private ArrayList<BoltPatternVO> mBoltPatternVOs = null;

	private SpinnerView_WTG spnType = null;
	private SpinnerView_WTG spnRim = null;
	private SpinnerView_WTG spnBrand = null;
	private Button btnShowList = null;

	/**
	 * Data values of the current spinner choices, first taken from index 0 in onCreate and read
	 * again when Show List is pressed.
	 */
	private String selectedBrand = "";
	private String selectedType = "";
	private String selectedRim = "";
	/**
	 * Product type passed to DataRetrievalUtility, so the brand and type lists are limited to
	 * tires.
	 */
	private String productType = "Tires";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.setHeader(R.layout.add_banner, R.drawable.navbar);
		// The shared wheels filter layout is reused; its labels, texts and disclaimer are changed
		// below to fit tires.
		super.setContentView(R.layout.wheels_listing_filter_level2_layout);
		
		super.onCreate(savedInstanceState);

		super.isMenuRequired(true);
		super.setParentBackground(R.drawable.bg);
		super.setSelectedMenuIndex(WTGConstants.MENU_TIRES);
		
		ParentActivityUtility.getApplicationParentLayout(this).showTopBanner(this, this.getApplicationContext());

		doHeaderSettings();

		TextView txtInstruction = (TextView) findViewById(R.id.txtInstruction);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txtInstruction
				.getLayoutParams();

		int screenWidth = Utility.getDisplayWidthPixels(this);
		int screenHeight = Utility.getDisplayHeightInPixels(this);
		
		// Margins scale with screen height; on an 800-pixel-tall screen the four percent value is
		// 32 px and the nine percent value is 72 px.
		int fourPercOfScreenHeight = (int) (screenHeight * 4.0f / 100.0f);
		int ninePercOfScreenHeight = (int) (screenHeight * 9.0f / 100.0f);

		int fiftyThreePercOfScreenWidth = (int) (screenWidth * 53.0f / 100.0f);
		// The instruction text gets equal top and bottom margins of four percent of screen height,
		// and its side margins are kept.
		lp.setMargins(lp.leftMargin, fourPercOfScreenHeight, lp.rightMargin, fourPercOfScreenHeight);
		txtInstruction.setLayoutParams(lp);

		TableRow tblRow = null;
		TableLayout.LayoutParams lpTblRow = null;

		tblRow = (TableRow) findViewById(R.id.tblRow1);

		lpTblRow = (TableLayout.LayoutParams) tblRow.getLayoutParams();
		// The first two rows get a four percent bottom margin; the third row, just above the Show
		// List button, gets nine percent.
		lpTblRow.setMargins(lpTblRow.leftMargin,
				lpTblRow.topMargin, lpTblRow.rightMargin, fourPercOfScreenHeight);
		tblRow.setLayoutParams(lpTblRow);

		tblRow = (TableRow) findViewById(R.id.tblRow2);
		lpTblRow = (TableLayout.LayoutParams) tblRow.getLayoutParams();
		lpTblRow.setMargins(lpTblRow.leftMargin,
				lpTblRow.topMargin, lpTblRow.rightMargin, fourPercOfScreenHeight);
		tblRow.setLayoutParams(lpTblRow);

		tblRow = (TableRow) findViewById(R.id.tblRow3);
		lpTblRow = (TableLayout.LayoutParams) tblRow.getLayoutParams();
		lpTblRow.setMargins(lpTblRow.leftMargin,
				lpTblRow.topMargin, lpTblRow.rightMargin, ninePercOfScreenHeight);
		tblRow.setLayoutParams(lpTblRow);

		// Registers this activity as the click listener for the buttons under the root view;
		// btnBack and btnShowList get no other listener in this class.
		WTGUtility.setOnClickListenerToAllButtons(this,
				(ViewGroup) findViewById(R.id.main_layout)
						.getRootView());

		

		Typeface typeface = WTGUtility.getTypeface(this,
				R.string.HelveticaNeueLTStd_Bd);

		TextView txtInstruction1 = (TextView) findViewById(R.id.txtInstruction);
		txtInstruction1.setTypeface(typeface);

		txtInstruction1.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility
				.getSizeSpecificToDeviceForPt(this, 34));
		txtInstruction1.setText(R.string.searchForTiresBy);

		((TextView) findViewById(R.id.txtLabel1)).setText(R.string.BrandColon);
		((TextView) findViewById(R.id.txtLabel1)).setTypeface(typeface);
		 ((TextView) findViewById(R.id.txtLabel1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
		 WTGUtility.getSizeSpecificToDeviceForPt(this, 34));

		spnBrand = ((SpinnerView_WTG) findViewById(R.id.spn1));
		spnBrand.setTypeface(typeface);
		 spnBrand.setTextSize(TypedValue.COMPLEX_UNIT_SP,
		 WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		 // Spinner choice lists open inside the layoutForOverlay container.
		 spnBrand.setPopupParent((ViewGroup)findViewById(R.id.layoutForOverlay));
		
		// The raw list is converted to the spinner's display and data form, with the "all brands"
		// label passed in.
		ArrayList alBrands = DataRetrievalUtility.getAllManufacturersForProductType(productType);
		alBrands = WTGUtility.getDataDisplayEquivalent(alBrands, getString(R.string.allBrands));
		spnBrand.setList(alBrands);

		// Index 0 is the default choice, and its data value is stored until Show List reads the
		// spinner again.
		spnBrand.setSelectedIndex(0);
		selectedBrand = (String) spnBrand.getList().get(0).getData();
		spnBrand.setDataTitle(getString(
				R.string.selectVehicleBrand));
		spnBrand.setTextColor(getResources().getColor(R.color.blue));

		((TextView) findViewById(R.id.txtLabel2)).setText(R.string.TypeColon);
		((TextView) findViewById(R.id.txtLabel2)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtLabel2)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
				WTGUtility.getSizeSpecificToDeviceForPt(this, 34));

		spnType = ((SpinnerView_WTG) findViewById(R.id.spn2));
		
		spnType.setTypeface(typeface);
		 spnType.setTextSize(TypedValue.COMPLEX_UNIT_SP,
		 WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		 spnType.setPopupParent((ViewGroup)findViewById(R.id.layoutForOverlay));

		// The false argument is passed straight to DataRetrievalUtility with the product type.
		ArrayList alTypes = DataRetrievalUtility.getAllTypesForProductType(productType, false);
		alTypes = WTGUtility.getDataDisplayEquivalent(alTypes, getString(R.string.allTypes));
		spnType.setList(alTypes);

		spnType.setSelectedIndex(0);
		selectedType = (String) spnType.getList().get(0).getData();
		spnType.setDataTitle(getString(R.string.selectType));
		spnType.setTextColor(getResources().getColor(R.color.blue));

		((TextView) findViewById(R.id.txtLabel3)).setText(R.string.RimColon);
		((TextView) findViewById(R.id.txtLabel3)).setTypeface(typeface);
		((TextView) findViewById(R.id.txtLabel3)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
				WTGUtility.getSizeSpecificToDeviceForPt(this, 34));

		spnRim = ((SpinnerView_WTG) findViewById(R.id.spn3));
		spnRim.setTypeface(typeface);
		 spnRim.setTextSize(TypedValue.COMPLEX_UNIT_SP,
		 WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		 spnRim.setPopupParent((ViewGroup)findViewById(R.id.layoutForOverlay));
				
		// Rim sizes are not filtered by product type, unlike brands and types.
		ArrayList alRims = DataRetrievalUtility.getAllSizes();
		alRims = WTGUtility.getDataDisplayEquivalent(alRims, getString(R.string.allRimSizes));
		spnRim.setList(alRims);
		spnRim.setSelectedIndex(0);
		selectedRim = (String) spnRim.getList().get(0).getData();
		spnRim.setDataTitle(getString(R.string.selectRimSize));
		spnRim.setTextColor(getResources().getColor(R.color.blue));
		
		((Button) findViewById(R.id.btnShowList)).setTypeface(typeface);

		((Button) findViewById(R.id.btnShowList))
				.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility
						.getSizeSpecificToDeviceForPt(this, 32));
		// INVISIBLE, unlike GONE, keeps the disclaimer's space, so the layout below it does not
		// move.
		findViewById(R.id.txtDisclaimer).setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onResume() {
		// Keeps the Tires menu entry highlighted whenever the screen comes back to the front.
		Menu_D.setSelectedMenuIndex(WTGConstants.MENU_TIRES);
		super.onResume();
	}

	private void doHeaderSettings() {

		TextView lblHead = (TextView) findViewById(R.id.lblHeader);
		lblHead.setText("TIRES");

		lblHead = (TextView) findViewById(R.id.lblHeader);
		lblHead.setTypeface(WTGUtility.getTypeface(this,
				R.string.HelveticaNeueLTStd_Bd));
		lblHead.setTextSize(WTGUtility.getSizeSpecificToDeviceForPt(this, 42));
		((Button) findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.btnBack)).setBackgroundResource(R.drawable.back_selector);
		// Places the back button three percent of the width from the left edge.
		WTGUtility.setLeftMarginToBackButtonAsPercentage(this, 3);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.btnShowList) {

			// Selections are read from the spinners at click time, so choices made since onCreate
			// are included.
			selectedBrand = (String) spnBrand.getList().get(
					spnBrand.getSelectedIndex()).getData();
			selectedType = (String) spnType.getList().get(
					spnType.getSelectedIndex()).getData();
			selectedRim = (String) spnRim.getList().get(
					spnRim.getSelectedIndex()).getData();
			
			String listBy = "listByBrandTypeSize";

			Intent intent = new Intent(getApplicationContext(),
					TiresListActivity.class);
			// The receiver must use these exact keys, including the upper-case "selectedRIM".
			intent.putExtra("listBy", listBy);
			intent.putExtra("selectedBrand", selectedBrand);
			intent.putExtra("selectedType", selectedType);
			intent.putExtra("selectedRIM", selectedRim);
			startActivity(intent);
		}

	}

	@Override
	 public void onStart() {
		super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	    // Each start records the "/tires" view, including returns from the list screen.
	    EasyTracker.getTracker().trackView("/tires");
	}
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}

}
