/*
 * Shows the sidewall height, rim diameter, overall tire diameter and circumference of a stock tire
 * and a new tire, computed from the tread width, aspect ratio and rim size read from
 * GlobalVariables. calculateGeneric does the arithmetic and writes one shared set of stockTire_*
 * result fields. displayCalculationsAccordingToUnits then copies those fields into either the
 * stock row or the new row of labels. So each tire needs its own load, calculate, display sequence
 * before the next tire overwrites the fields. The Standard and Metric buttons rerun both sequences
 * in inches or millimetres, and the speedometer button passes the two circumferences captured in
 * onCreate to ToolsShowSpeedometerReadingsActivity.
 */
package com.dorvotra.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyneno.android.components.parentlayout.ParentActivity;
import com.cyneno.android.components.parentlayout.ParentActivityUtility;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorvotra.android.R;
import com.dorvotra.util.GlobalVariables;
import com.dorvotra.util.WTGConstants;
import com.dorvotra.util.WTGUtility;

import java.text.DecimalFormat;

public class ToolsShowDimentionsActivity extends ParentActivity implements View.OnClickListener {

	/**
	 * Suffix appended only to inch values; millimetre values are shown with no unit text.
	 */
	private static final String INCH = "in";

	/**
	 * Inputs to calculateGeneric, loaded with the stock tire's values and then the new tire's
	 * values on every pass; the width is treated as millimetres and the rim as inches by the
	 * arithmetic.
	 */
	private int tireWidth;
	private int aspectRatio;
	private int rimDiameter;
	
	/**
	 * Circumferences captured once in onCreate and sent to the speedometer screen; both are copied
	 * from the inch circumference field, so they share a unit, and the receiving screen uses only
	 * their ratio.
	 */
	private double currentWheelCircumferenceMn;
	private double newWheelCircumferenceMn;
	
	private Button btnStandard;
	private Button btnMetric;
	private Button btnViewSpeedometerReadings;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.setHeader(R.layout.add_banner, R.drawable.navbar); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools_show_dimentions_activity);
		doHeaderSettings();
		super.setParentBackground(R.drawable.bg);
		super.setSelectedMenuIndex(WTGConstants.MENU_TOOLS);
		ParentActivityUtility.getApplicationParentLayout(ToolsShowDimentionsActivity.this).showTopBanner(ToolsShowDimentionsActivity.this, getApplicationContext());
		
		// One bold typeface and device-scaled sizes, set in SP units, are applied to every static
		// label and heading.
		Typeface myTypeface=WTGUtility.getTypeface(ToolsShowDimentionsActivity.this, R.string.HelveticaNeueLTStd_Bd);
		((TextView)findViewById(R.id.lblTitle1)).setTypeface(myTypeface);
		((TextView)findViewById(R.id.lblTitle1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 33));

		((TextView)findViewById(R.id.lblTitle2)).setTypeface(myTypeface);
		((TextView)findViewById(R.id.lblTitle2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 34));

		((TextView)findViewById(R.id.txtLabel1)).setTypeface(myTypeface);
		((TextView)findViewById(R.id.txtLabel1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));

		((TextView)findViewById(R.id.txtLabel2)).setTypeface(myTypeface);
		((TextView)findViewById(R.id.txtLabel2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));

		((TextView)findViewById(R.id.txtLabel3)).setTypeface(myTypeface);
		((TextView)findViewById(R.id.txtLabel3)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));

		((TextView)findViewById(R.id.txtLabel4)).setTypeface(myTypeface);
		((TextView)findViewById(R.id.txtLabel4)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));

		((TextView)findViewById(R.id.txtLabel5)).setTypeface(myTypeface);
		((TextView)findViewById(R.id.txtLabel5)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));

		((TextView)findViewById(R.id.txtLabel6)).setTypeface(myTypeface);
		((TextView)findViewById(R.id.txtLabel6)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));

		((TextView)findViewById(R.id.txtLabel7)).setTypeface(myTypeface);
		((TextView)findViewById(R.id.txtLabel7)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));

		((TextView)findViewById(R.id.txtLabel8)).setTypeface(myTypeface);
		((TextView)findViewById(R.id.txtLabel8)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));

		((TextView)findViewById(R.id.txtHeading1)).setTypeface(myTypeface);
		((TextView)findViewById(R.id.txtHeading1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 25));

		((TextView)findViewById(R.id.txtHeading2)).setTypeface(myTypeface);
		((TextView)findViewById(R.id.txtHeading2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 25));

		
		// The eight result labels are kept in fields because displayCalculationsAccordingToUnits
		// rewrites them on every unit switch.
		lblStockTire_SidewallHeight = (TextView)findViewById(R.id.stockTire_SidewallHeight);
		lblStockTire_SidewallHeight.setTypeface(myTypeface);
		lblStockTire_SidewallHeight.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));
		
		lblStockTire_RimDiameter = (TextView)findViewById(R.id.stockTire_RimDiameter);
		lblStockTire_RimDiameter.setTypeface(myTypeface);
		lblStockTire_RimDiameter.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));
		
		lblStockTire_TireDiameter = (TextView)findViewById(R.id.stockTire_TireDiamenter);
		lblStockTire_TireDiameter.setTypeface(myTypeface);
		lblStockTire_TireDiameter.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));

		lblStockTire_Circumference = (TextView)findViewById(R.id.stockTire_Circumference);
		lblStockTire_Circumference.setTypeface(myTypeface);
		lblStockTire_Circumference.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));

		
		lblNewTire_SidewallHeight = (TextView)findViewById(R.id.newTire_SidewallHeight);
		lblNewTire_SidewallHeight.setTypeface(myTypeface);
		lblNewTire_SidewallHeight.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));
		
		lblNewTire_RimDiameter = (TextView)findViewById(R.id.newTire_RimDiameter);
		lblNewTire_RimDiameter.setTypeface(myTypeface);
		lblNewTire_RimDiameter.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));
		
		lblNewTire_TireDiameter = (TextView)findViewById(R.id.newTire_TireDiamenter);
		lblNewTire_TireDiameter.setTypeface(myTypeface);
		lblNewTire_TireDiameter.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));

		lblNewTire_Circumference = (TextView)findViewById(R.id.newTire_Circumference);
		lblNewTire_Circumference.setTypeface(myTypeface);
		lblNewTire_Circumference.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 23));
		
		
		//STOCK
		tireWidth = GlobalVariables.getStockTireDataVO(ToolsShowDimentionsActivity.this).getTread();
		aspectRatio = GlobalVariables.getStockTireDataVO(ToolsShowDimentionsActivity.this).getAspect();
		rimDiameter = GlobalVariables.getStockTireDataVO(ToolsShowDimentionsActivity.this).getRIM();
		// All three inputs must be loaded before this call, and the display must follow before the
		// new tire's pass overwrites the shared result fields.
		calculateGeneric();
		// Captured here only, so later unit switches never change the values sent to the
		// speedometer screen; the value is the inch circumference.
		currentWheelCircumferenceMn = stockTire_Circumference_Inches;
		// The first screen shows inches (unitsInd 1) in the stock row (where 1), matching the
		// Standard button being drawn selected below.
		displayCalculationsAccordingToUnits(1, 1);
		
		
		//NEW
		tireWidth = GlobalVariables.getNewTireDataVO(ToolsShowDimentionsActivity.this).getTread();
		aspectRatio = GlobalVariables.getNewTireDataVO(ToolsShowDimentionsActivity.this).getAspect();
		rimDiameter = GlobalVariables.getNewTireDataVO(ToolsShowDimentionsActivity.this).getRIM();
		calculateGeneric();
		// This field now holds the new tire's result, because calculateGeneric just recomputed the
		// shared fields from the new tire's inputs.
		newWheelCircumferenceMn = stockTire_Circumference_Inches;
		displayCalculationsAccordingToUnits(1, 2);

		
		btnStandard = (Button) findViewById(R.id.btnStandard);
		btnStandard.setTypeface(myTypeface);
		btnStandard.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 30));
		btnStandard.setOnClickListener(this);
		// Standard starts with the selected background to mark inches as the active unit; onClick
		// swaps the two backgrounds on each unit change.
		btnStandard.setBackgroundResource(R.drawable.btn_short_3_selected);

		btnMetric = (Button) findViewById(R.id.btnMetric);
		btnMetric.setTypeface(myTypeface);
		btnMetric.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 30));
		btnMetric.setOnClickListener(this);
		
		btnViewSpeedometerReadings = (Button) findViewById(R.id.btnViewSpeedometerReadings);
		btnViewSpeedometerReadings.setTypeface(myTypeface);
		btnViewSpeedometerReadings.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 30));
		btnViewSpeedometerReadings.setOnClickListener(this);
	}
	
	/**
	 * Sets the header title and shows the back button, wiring it to this activity's onClick, where
	 * it finishes the screen.
	 */
	private void doHeaderSettings() {
		((TextView)findViewById(R.id.lblHeader)).setText("SIZING");	
		((TextView)findViewById(R.id.lblHeader)).setTypeface(WTGUtility.getTypeface(ToolsShowDimentionsActivity.this, R.string.HelveticaNeueLTStd_Bd));	
		((TextView)findViewById(R.id.lblHeader)).setTextSize(WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowDimentionsActivity.this, 42));
		((Button)findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.btnBack)).setBackgroundResource(R.drawable.back_selector);
		((Button)findViewById(R.id.btnBack)).setOnClickListener(this);
		WTGUtility.setLeftMarginToBackButtonAsPercentage(ToolsShowDimentionsActivity.this, 3);
	}
	
	
	//Stock
	private TextView lblStockTire_SidewallHeight;
	private TextView lblStockTire_RimDiameter;
	private TextView lblStockTire_TireDiameter;
	private TextView lblStockTire_Circumference;
	/**
	 * Shared results for whichever tire was last loaded, not only the stock tire; each _Inches and
	 * _Milis value is rounded to two decimals.
	 */
	private double stockTire_SidewallHeight;
	private double stockTire_SidewallHeight_Inches;
	private double stockTire_SidewallHeight_Milis;
	/**
	 * WheelDiameter values are the overall diameter, two sidewalls plus the rim, and are shown in
	 * the tire diameter label.
	 */
	private float stockTire_WheelDiameter;
	private float stockTire_WheelDiameter_Inches;
	private float stockTire_WheelDiameter_Milis;
	/**
	 * Diameter values hold only the rim size and are shown in the rim diameter label.
	 */
	private float stockTire_Diameter;
	private float stockTire_Diameter_Inches;
	private float stockTire_Diameter_Milis;
	private float stockTire_Circumference_Inches;
	private float stockTire_Circumference_Milis;

	//New
	private TextView lblNewTire_SidewallHeight;
	private TextView lblNewTire_RimDiameter;
	private TextView lblNewTire_TireDiameter;
	private TextView lblNewTire_Circumference;
	

	/**
	 * Derives every result with Math.round(x*100) cast to float and divided by 100, which keeps
	 * two decimals. Example: width 225, aspect 45, rim 17 gives a sidewall of about 101.25 mm or
	 * 3.99 in, an overall diameter of 24.97 in or 634.3 mm, a rim of 17 in or 431.8 mm, and a
	 * circumference of 78.45 in or 1992.71 mm. A zero width or aspect gives a zero sidewall and an
	 * overall diameter equal to the rim.
	 */
	private void calculateGeneric()
	{
		// The cast makes the aspect division floating point; integer division would give 0 for
		// every aspect below 100.
		stockTire_SidewallHeight = tireWidth * ((float)aspectRatio/100);
		stockTire_SidewallHeight_Inches = (float)Math.round((stockTire_SidewallHeight/25.4)*100)/100;
		stockTire_SidewallHeight_Milis = (float)Math.round(stockTire_SidewallHeight*100)/100;
		
		stockTire_WheelDiameter_Inches = (float)Math.round((((stockTire_SidewallHeight + stockTire_SidewallHeight)/25.4) + rimDiameter)*100)/100;
		stockTire_WheelDiameter_Milis = (float)Math.round((stockTire_SidewallHeight + stockTire_SidewallHeight + rimDiameter*25.4)*100)/100;

		stockTire_Diameter_Inches = rimDiameter;
		stockTire_Diameter_Milis = (float)Math.round((rimDiameter*25.4)*100)/100;

		// Uses the already rounded overall diameter, so the rounding carries over: 24.97 times pi
		// is 78.4456, stored as 78.45.
		stockTire_Circumference_Inches = (float)Math.round(stockTire_WheelDiameter_Inches * 3.14159265*100)/100;
		stockTire_Circumference_Milis = (float)Math.round(stockTire_WheelDiameter_Milis * 3.14159265*100)/100;
	}

	/**
	 * Reloads both tires' inputs from GlobalVariables and redraws both rows in the requested unit
	 * (1 inches, 2 millimetres). It leaves the circumferences captured for the speedometer screen
	 * unchanged.
	 */
	private void calculateAndDisplayBoth(int unitsInd)
	{
		//Stock
		tireWidth = GlobalVariables.getStockTireDataVO(ToolsShowDimentionsActivity.this).getTread();
		aspectRatio = GlobalVariables.getStockTireDataVO(ToolsShowDimentionsActivity.this).getAspect();
		rimDiameter = GlobalVariables.getStockTireDataVO(ToolsShowDimentionsActivity.this).getRIM();
		calculateGeneric();
		displayCalculationsAccordingToUnits(unitsInd, 1);

		//New
		tireWidth = GlobalVariables.getNewTireDataVO(ToolsShowDimentionsActivity.this).getTread();
		aspectRatio = GlobalVariables.getNewTireDataVO(ToolsShowDimentionsActivity.this).getAspect();
		rimDiameter = GlobalVariables.getNewTireDataVO(ToolsShowDimentionsActivity.this).getRIM();
		calculateGeneric();
		displayCalculationsAccordingToUnits(unitsInd, 2);
	}

	/**
	 * Formats the four shared result fields for one row. unitsInd picks inches with the suffix (1)
	 * or millimetres without it (2), and where picks the stock row (1) or the new row (2). Any
	 * other unitsInd writes empty text, and any other where writes nothing. It reads whatever
	 * calculateGeneric last stored, so it must follow the matching calculateGeneric call.
	 */
	private void displayCalculationsAccordingToUnits(int unitsInd, int where)
	{
		StringBuffer sb = new StringBuffer();
		
	    // Show at least two decimal places.
        DecimalFormat df = new DecimalFormat();
        // For example, a rim of 17 is written as 17.00 and then gets the suffix, giving 17.00in.
        df.setMinimumFractionDigits(2);

		if (unitsInd == 1)
		{
	        sb.append(df.format(stockTire_SidewallHeight_Inches));
			sb.append(INCH);
		}
		else if (unitsInd == 2)
		{
	        sb.append(df.format(stockTire_SidewallHeight_Milis));
		}
		
		if (where == 1)
		{
			lblStockTire_SidewallHeight.setText(sb.toString());
		}
		else if (where == 2)
		{
			lblNewTire_SidewallHeight.setText(sb.toString());
		}
		
		// A fresh buffer for each value keeps the previous label's text out of the next one.
		sb = new StringBuffer();
		if (unitsInd == 1)
		{
	        sb.append(df.format(stockTire_Diameter_Inches));
			sb.append(INCH);
		}
		else if (unitsInd == 2)
		{
	        sb.append(df.format(stockTire_Diameter_Milis));
		}
		
		if (where == 1)
		{
			lblStockTire_RimDiameter.setText(sb.toString());
		}
		else if (where == 2)
		{
			lblNewTire_RimDiameter.setText(sb.toString());
		}
		
		sb = new StringBuffer();
		if (unitsInd == 1)
		{
	        // The overall diameter goes to the tire diameter label, while the rim-only value above
	        // went to the rim label.
	        sb.append(df.format(stockTire_WheelDiameter_Inches));
			sb.append(INCH);
		}
		else if (unitsInd == 2)
		{
	        sb.append(df.format(stockTire_WheelDiameter_Milis));
		}

		if (where == 1)
		{
			lblStockTire_TireDiameter.setText(sb.toString());
		}
		else if (where == 2)
		{
			lblNewTire_TireDiameter.setText(sb.toString());
		}

		sb = new StringBuffer();
		if (unitsInd == 1)
		{
	        sb.append(df.format(stockTire_Circumference_Inches));
			sb.append(INCH);
		}
		else if (unitsInd == 2)
		{
	        sb.append(df.format(stockTire_Circumference_Milis));
		}

		if (where == 1)
		{
			lblStockTire_Circumference.setText(sb.toString());
		}
		else if (where == 2)
		{
			lblNewTire_Circumference.setText(sb.toString());
		}
	}

	/**
	 * Dispatches by view id: the unit buttons swap their two backgrounds and redraw both rows, the
	 * speedometer button opens the readings screen, and back closes this screen.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnStandard)
		{
			btnStandard.setBackgroundResource(R.drawable.btn_short_3_selected);
			btnMetric.setBackgroundResource(R.drawable.btn_5_blue_selector);
			calculateAndDisplayBoth(1);
		}
		else if (v.getId() == R.id.btnMetric)
		{
			btnMetric.setBackgroundResource(R.drawable.btn_short_3_selected);
			btnStandard.setBackgroundResource(R.drawable.btn_5_blue_selector);
			calculateAndDisplayBoth(2);
		}
		else if (v.getId() == R.id.btnViewSpeedometerReadings)
		{
			
		    Intent myIntent = new Intent(ToolsShowDimentionsActivity.this.getApplicationContext(), ToolsShowSpeedometerReadingsActivity.class);
		    // Both values are the inch circumferences captured in onCreate; the receiving screen
		    // reads them with getDouble under these same keys.
		    myIntent.putExtra(WTGConstants.CURRENT_WHEEL_CIRCUMFERENCE_MM, currentWheelCircumferenceMn);
		    myIntent.putExtra(WTGConstants.NEW_WHEEL_CIRCUMFERENCE_MM, newWheelCircumferenceMn);
			ToolsShowDimentionsActivity.this.startActivity(myIntent);	
		}
		else if (v.getId() == R.id.btnBack)
		{
			finish();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// activityStart here pairs with activityStop in onStop, and trackView records this screen
		// under the dimensions path.
		EasyTracker.getInstance().activityStart(this);
	    EasyTracker.getTracker().trackView("/sizing/dimensions");
	}
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance().activityStop(this);
	}
}
