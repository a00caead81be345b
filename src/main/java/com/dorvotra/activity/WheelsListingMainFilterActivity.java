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
import android.widget.TextView;

import com.cyneno.android.components.menu.Menu_D;
import com.cyneno.android.components.parentlayout.ParentActivity;
import com.cyneno.android.components.parentlayout.ParentActivityUtility;
import com.cyneno.android.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorvotra.android.R;
import com.cyneno.android.components.SpinnerView_D;
import com.dorvotra.util.WTGConstants;
import com.dorvotra.util.WTGUtility;
import com.dorvotra.vo.BoltPatternVO;

import java.util.ArrayList;

/**
 * Entry screen for the wheels section. Its three search buttons each open a separate filter
 * screen, and this activity is the click listener for every button in the layout.
 */
public class WheelsListingMainFilterActivity extends ParentActivity implements View.OnClickListener {
	
	
	/**
	 * ArrayList of makes for displaying them inside the Make Drop Down
	 */
	private ArrayList<String> mMakes = null;
	/**
	 * ArrayList of models for displaying them inside the Model Drop Down
	 */
	private ArrayList<String> mModels = null;
	/**
	 * ArrayList of years for displaying them inside the Year Drop Down
	 */
	private ArrayList<String> mYears = null;
	/**
	 * Array Adapter for the Model Spinner
	 */
	private ArrayAdapter<String> mAdptModels = null;
	/**
	 * Array Adapter for the Year Spinner
	 */
	private ArrayAdapter<String> mAdptYears = null;
	/**
	 * Array Adapter for the Bolt Pattern Spinner
	 */
	private ArrayAdapter<String> mAdptBoltPatterns = null;
	
	/**
	 * ArrayList to hold all the bolt patterns in String form
	 */
	private ArrayList<String> boltPatterns = null;
	
	/**
	 * Array List for Bolt Patterns
	 */
	private ArrayList<BoltPatternVO> mBoltPatternVOs = null;
	
	/**
	 * Spinner for the Make Drop Down
	 */
	private SpinnerView_D spnMake = null;
	/**
	 * Spinner for the Model Drop Down
	 */
	private SpinnerView_D spnModel = null;
	/**
	 * Spinner for the Year Drop Down
	 */
	private SpinnerView_D spnYear = null;
	
	/**
	 * Spinner for the Bolt Pattern Drop Down
	 */
	private SpinnerView_D spnBoltPatterns = null;
	
	/**
	 * Button for Show List
	 */
	private Button btnShowList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Header and content layout are set before super.onCreate runs rather than after it; keep
		// that order when editing.
		super.setHeader(R.layout.add_banner, R.drawable.navbar);
		setContentView(R.layout.wheels_listing_main_filter_layout);
		
		super.onCreate(savedInstanceState);
		
		//Show menu
		super.isMenuRequired(true);
		//Set the background as Parent
		super.setParentBackground(R.drawable.bg);
		// Menu index 0 is set here and set again in onResume.
		super.setSelectedMenuIndex(WTGConstants.MENU_WHEELS);
		
		//Show Banner picture as Part of the Parent Layout
		ParentActivityUtility.getApplicationParentLayout(this)
			.showTopBanner(this, getApplicationContext());
		

		//Set the header title
		doHeaderSettings();
		
		//Set Margins
		TextView txtInstruction = (TextView)findViewById(R.id.txtInstruction);
		// This cast assumes the parent of txtInstruction is a LinearLayout; any other parent type
		// throws ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)txtInstruction.getLayoutParams();
		int screenHeight = Utility.getDisplayHeightInPixels(this);
		// The int cast truncates. For a 1280 px tall display, 4% gives 51 px and 9% gives 115 px.
		int fourPercOfScreenHeight = (int) (screenHeight * 4.0F / 100.0F);
		int ninePercOfScreenHeight = (int) (screenHeight * 9.0F / 100.0F);
		// The instruction text gets equal top and bottom margins, and its left and right margins
		// are kept.
		lp.setMargins(lp.leftMargin, fourPercOfScreenHeight, lp.rightMargin, fourPercOfScreenHeight);
		txtInstruction.setLayoutParams(lp);
		
		Button btnSearchByVehicle = (Button)findViewById(R.id.btnSearchByVehicle);
		lp = (LinearLayout.LayoutParams)btnSearchByVehicle.getLayoutParams();
		
		// Only bottom margins change on the buttons. The last button gets 9% instead of 4%, which
		// leaves a larger gap below the group.
		lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, fourPercOfScreenHeight);
		btnSearchByVehicle.setLayoutParams(lp);
		
		Button btnSearchByBoltPattern = (Button)findViewById(R.id.btnSearchByBoltPattern);
		lp = (LinearLayout.LayoutParams)btnSearchByBoltPattern.getLayoutParams();
		
		lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, fourPercOfScreenHeight);
		btnSearchByBoltPattern.setLayoutParams(lp);
		
		Button btnSearchByWheelBrand = (Button)findViewById(R.id.btnSearchByWheelBrand);
		lp = (LinearLayout.LayoutParams)btnSearchByWheelBrand.getLayoutParams();
		
		lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, ninePercOfScreenHeight);
		btnSearchByWheelBrand.setLayoutParams(lp);
		
		
		
		
		Typeface typeface = WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd);
		
		TextView txtInstructionStyled = (TextView)findViewById(R.id.txtInstruction);
		txtInstructionStyled.setTypeface(typeface);
		// The 36 pt size is scaled per device and applied as sp.
		txtInstructionStyled.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 36));
		
		((Button)findViewById(R.id.btnSearchByVehicle)).setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
		((Button)findViewById(R.id.btnSearchByVehicle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 
				WTGUtility.getSizeSpecificToDeviceForPt(this, 32));
		((Button)findViewById(R.id.btnSearchByBoltPattern)).setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
		((Button)findViewById(R.id.btnSearchByBoltPattern)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 
				WTGUtility.getSizeSpecificToDeviceForPt(this, 32));
		((Button)findViewById(R.id.btnSearchByWheelBrand)).setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
		((Button)findViewById(R.id.btnSearchByWheelBrand)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 
				WTGUtility.getSizeSpecificToDeviceForPt(this, 32));
		
		
		//Assign an event listener to every button within the root view of the main layout
		WTGUtility.setOnClickListenerToAllButtons(this, 
				(ViewGroup)(findViewById(R.id.main_layout).getRootView()));
		
	}
	
	@Override
	protected void onResume() {
		// This is reapplied on every resume, not only in onCreate, so the selection is restored
		// when the user returns to this screen.
		Menu_D.setSelectedMenuIndex(WTGConstants.MENU_WHEELS);
		super.onResume();
	}
	
	/**
	 * This is used to do header settings
	 */
	private void doHeaderSettings() {
		//Set the Header to Matches the screen name
		((TextView)findViewById(R.id.lblHeader)).setText("WHEELS");
		
		//Set header text styles
		((TextView)findViewById(R.id.lblHeader)).setTypeface(
				WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
		((TextView)findViewById(R.id.lblHeader)).setTextSize(
				WTGUtility.getSizeSpecificToDeviceForPt(this, 42));
		
		//Show Back Button
		((Button)findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.btnBack)).setBackgroundResource(R.drawable.back_selector);
		
		
		//Set the left margin of the back button as a percentage
		WTGUtility.setLeftMarginToBackButtonAsPercentage(this, 3);
	}
	
	
	/**
	 * Back finishes this screen. The other buttons start a filter screen with no extras and leave
	 * this one on the back stack. Clicks from any other id are ignored.
	 */
	@Override
	public void onClick(View v) {
		//If back button is clicked
		if(v.getId() == R.id.btnBack) {
			finish();
		} 
		//If Search By Vehicle is Clicked
		else if (v.getId() == R.id.btnSearchByVehicle) {
			Intent intent = new Intent(getApplicationContext(), WheelsListingFilterByVehicle.class);
			startActivity(intent);
		}
		//If Search By Wheel Brand is Clicked
		else if (v.getId() == R.id.btnSearchByWheelBrand) {
			Intent intent = new Intent(getApplicationContext(), WheelsListingFilterByWheelBrand.class);
			startActivity(intent);
		}
		//If Search By Bolt Pattern is Clicked
		else if (v.getId() == R.id.btnSearchByBoltPattern) {
			Intent intent = new Intent(getApplicationContext(), WheelsListingFilterByBoltPattern.class);
			startActivity(intent);
		}
	}
	
	/**
	 *  Google Analytics: Track the activity
	 */
	@Override
	public void onStart() {
	  super.onStart();
	  // activityStart is paired with activityStop in onStop. A "/wheels" view is tracked on every
	  // start, so each return to the foreground counts again.
	  EasyTracker.getInstance().activityStart(this);
	  EasyTracker.getTracker().trackView("/wheels");
	}
	
	/**
	 *  Google Analytics: Stop tracking the activity
	 */
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance().activityStop(this);
	}
}
