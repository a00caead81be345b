/*
 * Three spinners are filled from arithmetic ranges, and one Enter button serves both steps, told
 * apart by stockTireEntered. Each Enter reads the Integer data of the selected entries into a new
 * TireDataVO and hands it to GlobalVariables. Between the steps only the instruction text changes,
 * and the spinners keep their current selections.
 */
package com.dorvotra.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyneno.android.components.DataDisplayStringVO;
import com.cyneno.android.components.SpinnerView_WTG;
import com.cyneno.android.components.parentlayout.ParentActivity;
import com.cyneno.android.components.parentlayout.ParentActivityUtility;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorvotra.android.R;
import com.dorvotra.util.GlobalVariables;
import com.dorvotra.util.WTGConstants;
import com.dorvotra.vo.TireDataVO;
import com.dorvotra.util.WTGUtility;

import java.util.ArrayList;

/**
 * Asks for the stock tire, then for the new tire, each as tread width (mm), aspect (%) and rim
 * (in). Enter stores the stock tire first; the second Enter stores the new tire and opens
 * ToolsShowDimentionsActivity.
 */
public class ToolsStockTireInputActivity extends ParentActivity implements View.OnClickListener {

	private SpinnerView_WTG spnTread;
	private SpinnerView_WTG spnAspect;
	private SpinnerView_WTG spnRIM;

	/**
	 * False while the stock tire is asked for, true once it is stored.
	 */
	private boolean stockTireEntered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.setHeader(R.layout.add_banner, R.drawable.navbar);
		setContentView(R.layout.tools_stock_tire_input_activity);
		super.onCreate(savedInstanceState);
		setParentBackground(R.drawable.bg);
		super.setSelectedMenuIndex(WTGConstants.MENU_TOOLS);
		ParentActivityUtility.getApplicationParentLayout(this).showTopBanner(this, getApplicationContext());
		doHeaderSettings();

		Typeface typeface = WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd);
		// Registers this activity as the click listener of every button under the window's root;
		// this is how btnBack and btnEnter reach onClick.
		WTGUtility.setOnClickListenerToAllButtons(this, (ViewGroup) findViewById(R.id.main_layout).getRootView());

		TextView txtInstruction = (TextView) findViewById(R.id.txtInstruction);
		txtInstruction.setTypeface(typeface);
		txtInstruction.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		txtInstruction.setText(R.string.enterStockTire);

		// The pickers start at 225/45 R17.
		spnTread = setUpSpinner(R.id.lblHeading_Tread, R.id.spnTread, R.string.Tread, 135, 355, 10, 225);
		// Tread runs from 135 to 355 in steps of 10 (23 entries), and aspect from 25 to 85 in
		// steps of 5 (13 entries).
		spnAspect = setUpSpinner(R.id.lblHeading_Aspect, R.id.spnAspect, R.string.Aspect, 25, 85, 5, 45);
		// Rim runs from 13 to 24 in steps of 1 (12 entries).
		spnRIM = setUpSpinner(R.id.lblHeading_RIM, R.id.spnRIM, R.string.RIM, 13, 24, 1, 17);

		((Button) findViewById(R.id.btnEnter)).setTypeface(typeface);
		((Button) findViewById(R.id.btnEnter)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 32));
	}

	/**
	 * Fills a spinner with the values from first to last in steps and selects the default one.
	 */
	private SpinnerView_WTG setUpSpinner(int labelId, int spinnerId, int titleId, int first, int last, int step, int selected)
	{
		Typeface typeface = WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd);
		TextView label = (TextView) findViewById(labelId);
		label.setText(titleId);
		label.setTypeface(typeface);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));

		ArrayList<DataDisplayStringVO> values = new ArrayList<DataDisplayStringVO>();
		// last is included only when it lands on a step. If (last - first) is not a multiple of
		// step, the list stops below last.
		for (int value = first; value <= last; value += step) {
			// Data is the boxed Integer and the text is the same number, which is what lets
			// getSelectedValue cast the data back.
			values.add(new DataDisplayStringVO(Integer.valueOf(value), String.valueOf(value)));
		}
		SpinnerView_WTG spinner = (SpinnerView_WTG) findViewById(spinnerId);
		spinner.setTypeface(typeface);
		spinner.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		spinner.setTextColor(getResources().getColor(R.color.blue));
		// The picker popup is placed in the layoutForOverlay container.
		spinner.setPopupParent((ViewGroup) findViewById(R.id.layoutForOverlay));
		spinner.setDataTitle(getString(titleId));
		spinner.setList(values);
		// The default index is (selected - first) / step. For example, tread 225 gives (225 - 135)
		// / 10 = 9, aspect 45 gives (45 - 25) / 5 = 4, and rim 17 gives 4. A default that is off
		// the grid or outside the range makes integer division pick another entry or an index
		// outside the list.
		spinner.setSelectedIndex((selected - first) / step);
		return spinner;
	}

	private int getSelectedValue(SpinnerView_WTG spinner)
	{
		// Relies on the list having been built by setUpSpinner, so every data object is an
		// Integer; the cast unboxes it to int.
		return (Integer) spinner.getList().get(spinner.getSelectedIndex()).getData();
	}

	/**
	 * Sets the header title and typeface, shows the back button, and gives it a left margin of 3
	 * percent through WTGUtility.
	 */
	private void doHeaderSettings()
	{
		((TextView) findViewById(R.id.lblHeader)).setText("SIZING");
		((TextView) findViewById(R.id.lblHeader)).setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
		((TextView) findViewById(R.id.lblHeader)).setTextSize(WTGUtility.getSizeSpecificToDeviceForPt(this, 42));
		((Button) findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.btnBack)).setBackgroundResource(R.drawable.back_selector);
		WTGUtility.setLeftMarginToBackButtonAsPercentage(this, 3);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btnBack)
		{
			// Back closes the screen at either step; nothing stored in GlobalVariables is cleared
			// here.
			finish();
		}
		else if (v.getId() == R.id.btnEnter)
		{
			// A new TireDataVO is built on each Enter, so the stock and new tires never share one
			// object.
			TireDataVO tire = new TireDataVO();
			tire.setTread(getSelectedValue(spnTread));
			tire.setAspect(getSelectedValue(spnAspect));
			tire.setRIM(getSelectedValue(spnRIM));
			// The flag is never reset. After the first Enter, every later Enter stores the new
			// tire and opens the results screen again.
			if (!stockTireEntered)
			{
				GlobalVariables.setStockTireDataVO(this, tire);
				stockTireEntered = true;
				((TextView) findViewById(R.id.txtInstruction)).setText(R.string.enterNewTire);
			}
			else
			{
				GlobalVariables.setNewTireDataVO(this, tire);
				// This activity is not finished, so returning here keeps the flag true and the
				// next Enter replaces only the new tire.
				startActivity(new Intent(getApplicationContext(), ToolsShowDimentionsActivity.class));
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// Reports the screen to analytics as /sizing/tires on every start.
		EasyTracker.getTracker().trackView("/sizing/tires");
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
