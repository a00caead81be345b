/*
 * Lets the user narrow the wheel listing by vehicle, through three linked pickers for make, model
 * and year range, and then opens WheelsListActivity with those choices. onCreate sizes margins and
 * fonts from the screen size, then fills the make, model and year spinners in that order, because
 * each later list is queried with the selections stored by the ones before it. spinnerRowClicked
 * keeps the chain consistent: a new make reloads models and years, and a new model reloads years.
 * onClick reads the final selections and passes them to the list screen as intent extras.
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
import com.dorvotra.util.GlobalVariables;
import com.dorvotra.util.WTGConstants;
import com.dorvotra.util.WTGUtility;
import com.dorvotra.vo.BoltPatternVO;

import java.util.ArrayList;

public class WheelsListingFilterByVehicle extends ParentActivity implements View.OnClickListener, SpinnerView_WTG.ISpinnerViewItemClickListenerWTG
{

	private ArrayList<String> mMakes, mModels = null, mYears = null;
	private ArrayList<String> boltPatterns;
	private ArrayAdapter<String> mAdptModels = null, mAdptYears = null,
			mAdptBoltPatterns = null;
	private ArrayList<BoltPatternVO> mBoltPatternVOs = null;
	private SpinnerView_WTG spnModel = null, spnYear = null, spnMake = null;
	private Button btnShowList = null;
	/**
	 * Each holds the data value (the result of getData()) of the chosen spinner row, not its
	 * display text. They start empty and are filled by the setSpn* methods during onCreate. The
	 * model and year queries read them, so a field must be set before the spinner that depends on
	 * it is filled.
	 */
	private String selectedMake ="", selectedModel ="", selectedYearRange ="";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Header and content layouts are registered before super.onCreate runs, and the menu,
		// background and selected menu index are set right after it.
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
		
		// Margins scale with the display; for a 1280 px tall screen, 1280 * 4 / 100.0f = 51.2,
		// truncated to 51 px, and the 9% value below becomes 115 px.
		int fourPercOfScreenHeight = (int) (screenHeight * 4 / 100.0f);
		
		int ninePercOfScreenHeight = (int) (screenHeight * 9 / 100.0f);
		int fiftyThreePercOfScreenWidth = (int) (screenWidth * 53 / 100.0f);
		// Only the top and bottom margins change; the left and right margins from the layout are
		// passed back unchanged.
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
		// The third row gets a 9% bottom margin, where the first two rows get 4%.
		lpTblRow2.setMargins(lpTblRow2.leftMargin, lpTblRow2.topMargin, lpTblRow2.rightMargin, ninePercOfScreenHeight);
		tblRow3.setLayoutParams(lpTblRow2);
		
		Typeface typeface = WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd);
		
		
		// onClick handles btnBack and btnShowList, so this call, given this activity and the root
		// view, is what must leave those buttons reporting to this activity.
		WTGUtility.setOnClickListenerToAllButtons(this, (ViewGroup)this.findViewById(R.id.main_layout).getRootView());
		
		((TextView)findViewById(R.id.txtInstruction)).setText(R.string.enterVehicle);
		
		TextView txtInstruction1 = ((TextView)findViewById(R.id.txtInstruction));
		txtInstruction1.setText(R.string.enterVehicle);
		txtInstruction1.setTypeface(typeface);
		txtInstruction1.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 36));
		
		((TextView)findViewById(R.id.txtLabel1)).setText(R.string.MakeColon);
		((TextView)findViewById(R.id.txtLabel1)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtLabel1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		
		spnMake = ((SpinnerView_WTG)findViewById(R.id.spn1));
		spnMake.setTypeface(typeface);
		spnMake.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		spnMake.setTextColor(this.getResources().getColor(R.color.blue));
		// Order matters here: setSpnModel reads selectedMake and setSpnYear reads both
		// selectedMake and selectedModel, so moving these calls would query with empty strings.
		setSpnMake();
		
		((TextView)findViewById(R.id.txtLabel2)).setText(R.string.ModelColon);
		((TextView)findViewById(R.id.txtLabel2)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtLabel2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		
		spnModel = ((SpinnerView_WTG)findViewById(R.id.spn2));
		spnModel.setTypeface(typeface);
		spnModel.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		spnModel.setTextColor(this.getResources().getColor(R.color.blue));
		setSpnModel();
		
		
		((TextView)findViewById(R.id.txtLabel3)).setText(R.string.YearColon);
		((TextView)findViewById(R.id.txtLabel3)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtLabel3)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		
		spnYear = ((SpinnerView_WTG)findViewById(R.id.spn3));
		spnYear.setTypeface(typeface);
		spnYear.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		spnYear.setTextColor(this.getResources().getColor(R.color.blue));
		setSpnYear();
		
		((Button)findViewById(R.id.btnShowList)).setTypeface(typeface);
		((Button)findViewById(R.id.btnShowList)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 32));
		
		

		
		((TextView)findViewById(R.id.txtDisclaimer)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtDisclaimer)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 27));
		
	
		
	}


	
	private void setSpnMake() 
	{
		spnMake.setSpinnerViewItemClickListener(this);
		
		spnMake.setPopupParent((ViewGroup) this.findViewById(R.id.layoutForOverlay));
		spnMake.setDataTitle(getString(R.string.selectVehicleMake));
		// Vehicle makes are converted into spinner rows together with the allMakes string. Index 0
		// of the result becomes the starting selection, and its data value seeds selectedMake.
		spnMake.setList(WTGUtility.getDataDisplayEquivalent(DataRetrievalUtility.getVehicleMakes(), this.getString(R.string.allMakes)));
		spnMake.setSelectedIndex(0);
		// The row data is cast to String, so a row holding any other type would throw
		// ClassCastException here.
		selectedMake = (String) spnMake.getList().get(0).getData();
		
	}
	
	/**
	 * Reloads the model list for the current selectedMake and resets it to index 0, discarding any
	 * earlier model choice.
	 */
	private void setSpnModel() 
	{
		spnModel.setSpinnerViewItemClickListener(this);
		
		spnModel.setPopupParent((ViewGroup) this.findViewById(R.id.layoutForOverlay));
		spnModel.setDataTitle(getString(R.string.selectVehicleModel));
		spnModel.setList(WTGUtility.getDataDisplayEquivalent(DataRetrievalUtility.getVehicleModelsByMake(selectedMake), this.getString(R.string.allModels)));
		
		spnModel.setSelectedIndex(0);
		selectedModel = (String) spnModel.getList().get(0).getData();
		
	}
	
	private void setSpnYear() 
	{
		spnYear.setSpinnerViewItemClickListener(this);
		
		spnYear.setPopupParent((ViewGroup) this.findViewById(R.id.layoutForOverlay));
		spnYear.setDataTitle(getString(R.string.selectVehicleYear));
		// Year ranges depend on both make and model, so this must run after selectedModel has been
		// refreshed.
		spnYear.setList(WTGUtility.getDataDisplayEquivalent(DataRetrievalUtility.getVehicleYearRangeByMakeAndModel(selectedMake, selectedModel), this.getString(R.string.allYears)));
		spnYear.setSelectedIndex(0);
		selectedYearRange = (String) spnYear.getList().get(0).getData();
		
	}

	@Override
	protected void onResume() {
		// Marks the wheels entry in the shared menu before the parent's resume logic runs.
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
		
		// Offsets the back button by a 3 percent left margin.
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
			
			// This global flag is cleared before every launch of the list screen from here.
			GlobalVariables.wheelsOnceFetched=false;
			// Selections are read again from each spinner's current index rather than taken from
			// the fields. This means the values sent match what the spinners show, even if an
			// index changed without a spinnerRowClicked callback.
			selectedMake = (String) spnMake.getList().get(spnMake.getSelectedIndex()).getData();
			selectedModel = (String) spnModel.getList().get(spnModel.getSelectedIndex()).getData();
			selectedYearRange = (String) spnYear.getList().get(spnYear.getSelectedIndex()).getData();
			
			// The receiving screen reads these exact keys, and the year range travels under
			// "selectedYear", not "selectedYearRange".
			String listBy = "listByMakeModelYear";
			Intent actIntent = new Intent(getApplicationContext(), WheelsListActivity.class);
			actIntent.putExtra("listBy", listBy);
			actIntent.putExtra("selectedMake", selectedMake);
			actIntent.putExtra("selectedModel", selectedModel);
			actIntent.putExtra("selectedYear", selectedYearRange);
			startActivity(actIntent);
		}

	}


	@Override
	public void spinnerRowClicked(SpinnerView_WTG spinnerViewD, int index) 
	{
		// Dispatches on the spinner's view id: spn1 is make, spn2 is model, spn3 is year. Choosing
		// a make reloads the models and resets them to the first entry, then reloads the years for
		// that make and that first model. Choosing a model reloads only the years. Choosing a year
		// changes nothing else.
		if(spinnerViewD.getId() == R.id.spn1)
		{
		
			selectedMake = (String) spinnerViewD.getList().get(index).getData();
			setSpnModel();
			setSpnYear();
		}
		else if(spinnerViewD.getId() == R.id.spn2)
		{
			selectedModel = (String) spinnerViewD.getList().get(index).getData();
			setSpnYear();
		}
		else if(spinnerViewD.getId() == R.id.spn3)
		{
			selectedYearRange = (String) spinnerViewD.getList().get(index).getData();
			
		}
	}
	
	/**
	 * Starts the analytics activity session and records the "/wheels/vehicle" view each time the
	 * screen becomes visible.
	 */
	@Override
	public void onStart() {
	  super.onStart();

	  // Google Analytics
	  EasyTracker.getInstance().activityStart(this);

	  EasyTracker.getTracker().trackView("/wheels/vehicle");
	}

	@Override
	public void onStop() {
	  super.onStop();

	  // Ends the analytics session opened in onStart, keeping the start and stop calls paired.
	  EasyTracker.getInstance().activityStop(this);
	}
}
