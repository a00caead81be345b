/*
 * Lets the user narrow the wheel listing by wheel manufacturer and then opens WheelsListActivity
 * with that brand. It reuses the three-row layout of the vehicle filter screen. The first spinner
 * row holds the brand, and the second and third rows plus the disclaimer are made invisible. The
 * brand list is loaded once in onCreate from the manufacturers for the "Wheels" product type. The
 * chosen brand is read from the spinner only when the show-list button is pressed.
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
import com.cyneno.android.components.SpinnerView_D;
import com.dorvotra.util.DataRetrievalUtility;
import com.dorvotra.util.GlobalVariables;
import com.dorvotra.util.WTGConstants;
import com.dorvotra.util.WTGUtility;
import com.dorvotra.vo.BoltPatternVO;

import java.util.ArrayList;

public class WheelsListingFilterByWheelBrand extends ParentActivity implements
		View.OnClickListener
{
	private ArrayList<String> mMakes, mModels = null, mYears = null;
	private ArrayList<String> boltPatterns;
	private ArrayAdapter<String> mAdptModels = null, mAdptYears = null,
			mAdptBoltPatterns = null;
	private ArrayList<BoltPatternVO> mBoltPatternVOs = null;
	private SpinnerView_D spnMake = null, spnModel = null, spnYear = null,
			spnBoltPatterns = null;
	private Button btnShowList = null;
	/**
	 * Product type string passed to getAllManufacturersForProductType to choose which
	 * manufacturers fill the brand spinner.
	 */
	private final String PRODUCT_TYPE = "Wheels";
	private SpinnerView_WTG spnWheelBrand;
	/**
	 * Data value of the chosen brand row. It is seeded with index 0 by setSpnWheelBrand and read
	 * again from the spinner in onClick before launch.
	 */
	private String selectedWheelBrand=null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.setHeader(R.layout.add_banner, R.drawable.navbar);
		setContentView(R.layout.wheels_listing_filter_level2_layout);
		super.onCreate(savedInstanceState);
		this.isMenuRequired(false);
		setParentBackground(R.drawable.bg);
		super.setSelectedMenuIndex(1);
		
		ParentActivityUtility.getApplicationParentLayout(this).showTopBanner(this, this.getApplicationContext());
		doHeaderSettings();
		
		TextView txtInstruction = ((TextView)findViewById(R.id.txtInstruction));
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txtInstruction.getLayoutParams();
		
		int screenWidth = Utility.getDisplayWidthPixels(this);
		int screenHeight =	Utility.getDisplayHeightInPixels(this);
		
		// For a 1280 px tall screen this gives 51 px, and the 9% value below gives 115 px. The
		// spacing matches the vehicle screen, so both screens lay out alike.
		int fourPercOfScreenHeight = (int) (screenHeight * 4 / 100.0f);
		
		int ninePercOfScreenHeight = (int) (screenHeight * 9 / 100.0f);
		
		int fiftyThreePercOfScreenWidth = (int) (screenWidth * 53 / 100.0f);
		
		lp.setMargins(lp.leftMargin, fourPercOfScreenHeight, lp.rightMargin, fourPercOfScreenHeight);
		
		txtInstruction.setLayoutParams(lp);
		
		TableRow tblRow1 = (TableRow) findViewById(R.id.tblRow1);
		TableLayout.LayoutParams lpTblRow = (android.widget.TableLayout.LayoutParams) tblRow1.getLayoutParams();
		lpTblRow.setMargins(lpTblRow.leftMargin, lpTblRow.topMargin, lpTblRow.rightMargin, fourPercOfScreenHeight);
		tblRow1.setLayoutParams(lpTblRow);
		
		TableRow tblRow2 = (TableRow) findViewById(R.id.tblRow2);
		TableLayout.LayoutParams lpTblRow1 = (android.widget.TableLayout.LayoutParams) tblRow2.getLayoutParams();
		lpTblRow1.setMargins(lpTblRow1.leftMargin, lpTblRow1.topMargin, lpTblRow1.rightMargin, fourPercOfScreenHeight);
		tblRow2.setLayoutParams(lpTblRow1);
		
		TableRow tblRow3 = (TableRow) findViewById(R.id.tblRow3);
		TableLayout.LayoutParams lpTblRow2 = (android.widget.TableLayout.LayoutParams) tblRow3.getLayoutParams();
		lpTblRow2.setMargins(lpTblRow2.leftMargin, lpTblRow2.topMargin, lpTblRow2.rightMargin, ninePercOfScreenHeight);
		tblRow3.setLayoutParams(lpTblRow2);
		
		
		// onClick expects btnBack and btnShowList to reach this activity, which depends on this
		// call given the root view.
		WTGUtility.setOnClickListenerToAllButtons(this, (ViewGroup)this.findViewById(R.id.main_layout).getRootView());
		
		Typeface typeface = WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd);
		
		((TextView)findViewById(R.id.txtInstruction)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtInstruction)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		((TextView)findViewById(R.id.txtInstruction)).setText(R.string.selectBrand);
		
		TextView txtInstruction1 = ((TextView)findViewById(R.id.txtInstruction));	
		txtInstruction1.setText(R.string.selectBrand);
		txtInstruction1.setTypeface(typeface);
		
		
		((TextView)findViewById(R.id.txtLabel1)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtLabel1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		((TextView)findViewById(R.id.txtLabel1)).setText(R.string.brandColon);

		
		spnWheelBrand = ((SpinnerView_WTG)findViewById(R.id.spn1));
		spnWheelBrand.setTypeface(typeface);
		spnWheelBrand.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		spnWheelBrand.setTextColor(this.getResources().getColor(R.color.blue));
		setSpnWheelBrand();
		
		
		// INVISIBLE rather than GONE, so the unused model and year rows still take up their space
		// and the button keeps the position it has on the vehicle screen.
		this.findViewById(R.id.tblRow2).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.tblRow3).setVisibility(View.INVISIBLE);
		
		((Button)findViewById(R.id.btnShowList)).setTypeface(typeface);
		((Button)findViewById(R.id.btnShowList)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 32));

		
		// The disclaimer stays in the layout but is hidden on this screen.
		this.findViewById(R.id.txtDisclaimer).setVisibility(View.INVISIBLE);

	}

	/**
	 * Unlike the vehicle screen, no row-click listener is registered. Nothing depends on the brand
	 * choice until onClick reads the spinner's selected index.
	 */
	private void setSpnWheelBrand()
	{
		spnWheelBrand.setPopupParent((ViewGroup) this.findViewById(R.id.layoutForOverlay));
		spnWheelBrand.setDataTitle(getString(R.string.selectVehicleBrand));
		// Manufacturers for PRODUCT_TYPE are converted into spinner rows with the allWheelBrands
		// string. Index 0 of the result is the starting selection.
		spnWheelBrand.setList(WTGUtility.getDataDisplayEquivalent(DataRetrievalUtility.getAllManufacturersForProductType(this.PRODUCT_TYPE), this.getString(R.string.allWheelBrands)));
		spnWheelBrand.setSelectedIndex(0);
		selectedWheelBrand = (String) spnWheelBrand.getList().get(0).getData();
		
		
	}


	@Override
	protected void onResume() {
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
			// This global flag is cleared before each launch of the list screen, as the vehicle
			// screen also does.
			GlobalVariables.wheelsOnceFetched=false;
			selectedWheelBrand = (String) spnWheelBrand.getList().get(spnWheelBrand.getSelectedIndex()).getData();
			// "listByWheelBrand" tells WheelsListActivity which extras to read. Here only
			// "selectedWheelBrand" is sent, instead of the make, model and year keys.
			String listBy = "listByWheelBrand";
			Intent actIntent = new Intent(getApplicationContext(), WheelsListActivity.class);
			actIntent.putExtra("listBy", listBy);
			actIntent.putExtra("selectedWheelBrand", selectedWheelBrand);
			startActivity(actIntent);
		}

	}
	
	/**
	 * Starts the analytics session and records the "/wheels/brand" view. onStop closes the session
	 * with activityStop.
	 */
	@Override
	public void onStart() {
	  super.onStart();

	  // Google Analytics
	  EasyTracker.getInstance().activityStart(this);

	  EasyTracker.getTracker().trackView("/wheels/brand");
	}

	@Override
	public void onStop() {
	  super.onStop();

	  EasyTracker.getInstance().activityStop(this);
	}

}
