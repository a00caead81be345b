/*
 * Converts a speedometer reading taken with the stock tire into the matching figure for the new
 * tire, by scaling it with the ratio of the two tire circumferences. onCreate reads both
 * circumferences from the launching intent, keeps their ratio, and starts the stock reading at 60.
 * calculate scales that reading to one decimal, and display writes both values. Slower and Faster
 * step the stock reading by one and repeat calculate then display, while the dimensions and back
 * buttons both finish the screen.
 */
package com.dorvotra.activity;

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
import com.dorvotra.util.WTGConstants;
import com.dorvotra.util.WTGUtility;

import java.text.DecimalFormat;

public class ToolsShowSpeedometerReadingsActivity extends ParentActivity implements View.OnClickListener {

		private Button btnViewDimentions;
		private Button btnSlower;
		private Button btnFaster;
		/**
		 * Circumferences from the intent; only their ratio is used, so any unit works as long as
		 * both values share it.
		 */
		private double currentWheelCircumferenceMm;
		private double newWheelCircumferenceMm;
		/**
		 * New circumference over current; a value above 1 makes the new-tire figure higher than
		 * the stock reading.
		 */
		private double grabRatio;
		
		/**
		 * Stock reading in whole units, starting at 60 and changed by one per Slower or Faster
		 * click, with no bound in either direction.
		 */
		private int stockTire_SpeedometerReading = 60;
		private double newTire_SpeedReading;
		private Button btnStandard;
		private Button btnMetric;

		private TextView lblStockTire_SpeedometerReading;
		private TextView lblNewTire_SpeedometerReading;
	    
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.setHeader(R.layout.add_banner, R.drawable.navbar); 
			setContentView(R.layout.tools_show_speedometer_readings_activity);
			super.onCreate(savedInstanceState);
			setParentBackground(R.drawable.bg);
			ParentActivityUtility.getApplicationParentLayout(
					ToolsShowSpeedometerReadingsActivity.this).showTopBanner(
					ToolsShowSpeedometerReadingsActivity.this,
					getApplicationContext());
			doHeaderSettings();

			Typeface myTypeface=WTGUtility.getTypeface(ToolsShowSpeedometerReadingsActivity.this, R.string.HelveticaNeueLTStd_Bd);
			((TextView)findViewById(R.id.lblTitle)).setTypeface(myTypeface);
			((TextView)findViewById(R.id.lblTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 36));

			((TextView)findViewById(R.id.txtHeading1Line1)).setTypeface(myTypeface);
			((TextView)findViewById(R.id.txtHeading1Line1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 25));
			((TextView)findViewById(R.id.txtHeading1Line2)).setTypeface(myTypeface);
			((TextView)findViewById(R.id.txtHeading1Line2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 25));

			((TextView)findViewById(R.id.txtHeading2Line1)).setTypeface(myTypeface);
			((TextView)findViewById(R.id.txtHeading2Line1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 25));
			((TextView)findViewById(R.id.txtHeading2Line2)).setTypeface(myTypeface);
			((TextView)findViewById(R.id.txtHeading2Line2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 25));

			((TextView)findViewById(R.id.txtMPH1)).setTypeface(WTGUtility.getTypeface(ToolsShowSpeedometerReadingsActivity.this, R.string.HelveticaNeueLTStd_BlkEx));
			((TextView)findViewById(R.id.txtMPH1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 33));
			((TextView)findViewById(R.id.txtMPH2)).setTypeface(WTGUtility.getTypeface(ToolsShowSpeedometerReadingsActivity.this, R.string.HelveticaNeueLTStd_BlkEx));
			((TextView)findViewById(R.id.txtMPH2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 33));

			((TextView)findViewById(R.id.lblDisclaimer)).setTypeface(WTGUtility.getTypeface(ToolsShowSpeedometerReadingsActivity.this, R.string.HelveticaNeueLTStd_Md));
			((TextView)findViewById(R.id.lblDisclaimer)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 25));

			btnViewDimentions = (Button) findViewById(R.id.btnViewDimentions);
			btnViewDimentions.setTypeface(myTypeface);
			btnViewDimentions.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 33));
			btnViewDimentions.setOnClickListener(this);
			
			
			btnSlower = (Button) findViewById(R.id.btnSlower);
			btnSlower.setTypeface(myTypeface);
			btnSlower.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 33));
			btnSlower.setOnClickListener(this);


			btnFaster = (Button) findViewById(R.id.btnFaster);
			btnFaster.setTypeface(myTypeface);
			btnFaster.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 33));
			btnFaster.setOnClickListener(this);
			

			// Both extras must be present: getExtras returns null when the intent carries none,
			// and a missing key reads as 0.0, which makes the ratio 0, infinite or NaN.
			currentWheelCircumferenceMm = getIntent().getExtras().getDouble(WTGConstants.CURRENT_WHEEL_CIRCUMFERENCE_MM);
			newWheelCircumferenceMm = getIntent().getExtras().getDouble(WTGConstants.NEW_WHEEL_CIRCUMFERENCE_MM);
			// For example, circumferences of 78.45 and 80.00 give a ratio of about 1.0198.
			grabRatio = (newWheelCircumferenceMm/currentWheelCircumferenceMm);
			
			
			//initialize stock reading textview
			lblStockTire_SpeedometerReading = (TextView)findViewById(R.id.stockTire_SpeedometerReading);
			lblStockTire_SpeedometerReading.setTypeface(WTGUtility.getTypeface(ToolsShowSpeedometerReadingsActivity.this, R.string.Impact));
			lblStockTire_SpeedometerReading.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 110));
			lblStockTire_SpeedometerReading.setText(String.valueOf(stockTire_SpeedometerReading));
			
			//initialize new reading textview
			lblNewTire_SpeedometerReading = (TextView)findViewById(R.id.newTire_SpeedometerReading);
			lblNewTire_SpeedometerReading.setTypeface(WTGUtility.getTypeface(ToolsShowSpeedometerReadingsActivity.this, R.string.Impact));
			lblNewTire_SpeedometerReading.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 110));
			
			//invoke calculate, display
			
			calculate();
			// calculate must run before display, so the new-tire label shows the scaled value
			// rather than the field's initial 0.
			display();
			
		}

		/**
		 * Sets the header title and shows the back button, routing its clicks to onClick, where it
		 * finishes the screen.
		 */
		private void doHeaderSettings() {
			((TextView)findViewById(R.id.lblHeader)).setText("SIZING");	
			((TextView)findViewById(R.id.lblHeader)).setTypeface(WTGUtility.getTypeface(ToolsShowSpeedometerReadingsActivity.this, R.string.HelveticaNeueLTStd_Bd));	
			((TextView)findViewById(R.id.lblHeader)).setTextSize(WTGUtility.getSizeSpecificToDeviceForPt(ToolsShowSpeedometerReadingsActivity.this, 42));
			((Button)findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.btnBack)).setBackgroundResource(R.drawable.back_selector);
			((Button)findViewById(R.id.btnBack)).setOnClickListener(this);
			WTGUtility.setLeftMarginToBackButtonAsPercentage(ToolsShowSpeedometerReadingsActivity.this, 3);
		}
		
		/**
		 * Scales the stock reading by grabRatio and keeps one decimal by rounding ten times the
		 * product and dividing by 10.0F. The float literal keeps the fraction, where an integer 10
		 * would drop it. With a ratio of 1.0198 and a reading of 60, 611.88 rounds to 612, giving
		 * 61.2.
		 */
		private void calculate()
		{
			stockTire_SpeedometerReading = Math.round(stockTire_SpeedometerReading * 1 * 10)/10;
			newTire_SpeedReading = Math.round((grabRatio * stockTire_SpeedometerReading) * 10)/10.0F;
		}
		
		/**
		 * The stock reading is an int and is written as plain digits; the scaled value goes
		 * through the formatter, so a ratio of exactly 1 shows 60 as 60.0.
		 */
		private void display()
		{
			// Show at least one decimal place.
	        DecimalFormat df = new DecimalFormat();
	        df.setMinimumFractionDigits(1);
			lblStockTire_SpeedometerReading.setText(String.valueOf(stockTire_SpeedometerReading));
			lblNewTire_SpeedometerReading.setText(df.format(newTire_SpeedReading));
		}
		
		
		@Override
		public void onClick(View v) {
			// Each step changes the stock reading first and then recomputes, so the new-tire value
			// follows the latest stock value.
			if (v.getId() == R.id.btnSlower)
			{
				stockTire_SpeedometerReading--;
				lblStockTire_SpeedometerReading.setText(String.valueOf(stockTire_SpeedometerReading));
				calculate();
				display();
			}
			else if (v.getId() == R.id.btnFaster)
			{
				stockTire_SpeedometerReading++;
				lblStockTire_SpeedometerReading.setText(String.valueOf(stockTire_SpeedometerReading));
				calculate();
				display();
			}
			else if (v.getId() == R.id.btnViewDimentions)
			{
			    // Finishing returns to the screen below in the back stack, the same result as the
			    // back button.
			    finish();
			}
			else if (v.getId() == R.id.btnBack)
			{
				finish();
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			// activityStart here pairs with activityStop in onStop, and trackView records this
			// screen under the speedometer path.
			EasyTracker.getInstance().activityStart(this);
		    EasyTracker.getTracker().trackView("/sizing/speedometer");
		}
		@Override
		public void onStop() {
		  super.onStop();
		  EasyTracker.getInstance().activityStop(this);
		}		
	}
