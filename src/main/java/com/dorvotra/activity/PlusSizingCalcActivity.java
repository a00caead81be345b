/*
 * Shows the entry screen of the Tools section: a header, an instruction line and one button that
 * opens ToolsStockTireInputActivity. onCreate sets the header and content layouts before calling
 * super.onCreate, then styles the text with a device-scaled bold typeface. onResume marks Tools as
 * the selected menu entry each time the screen returns. onStart and onStop report the screen to
 * the analytics tracker as "/sizing".
 */
package com.dorvotra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyneno.android.components.menu.Menu_D;
import com.cyneno.android.components.parentlayout.ParentActivity;
import com.cyneno.android.components.parentlayout.ParentActivityUtility;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorvotra.android.R;
import com.dorvotra.util.WTGConstants;
import com.dorvotra.util.WTGUtility;

public class PlusSizingCalcActivity extends ParentActivity implements View.OnClickListener {
	
	//Declare controls here
	private Button btnPlusSizing;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Header and content layouts are passed to the parent before super.onCreate; menu,
		// background and menu index are set after it.
		super.setHeader(R.layout.add_banner, R.drawable.navbar);
		super.setContentView(R.layout.tools_plus_sizing_activity);
		
		super.onCreate(savedInstanceState);
		 
		super.isMenuRequired(true);
		super.setParentBackground(R.drawable.bg);
		super.setSelectedMenuIndex(WTGConstants.MENU_TOOLS);
		
		ParentActivityUtility.getApplicationParentLayout(this).showTopBanner(this, getApplicationContext());
		
		doHeaderSettings();

        TextView textView = (TextView) findViewById(R.id.txtInstruction);
        textView.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
        // The one-argument setTextSize uses scaled-pixel units, the same unit the button passes
        // explicitly below.
        textView.setTextSize(WTGUtility.getSizeSpecificToDeviceForPt(this, 33));
        
        btnPlusSizing = (Button) findViewById(R.id.btnPlusSizing);
        btnPlusSizing.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
        btnPlusSizing.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 33));
        // This activity handles the click itself in onClick.
        btnPlusSizing.setOnClickListener(this);

		
	}
	
	private void doHeaderSettings(){
		
		TextView lblHead = (TextView) findViewById(R.id.lblHeader);
		// The label is found once more before styling; both lookups return the same view.
		lblHead.setText("SIZING");
		
		lblHead = (TextView) findViewById(R.id.lblHeader);		
		lblHead.setTypeface(WTGUtility.getTypeface(this,
				R.string.HelveticaNeueLTStd_Bd));
		lblHead.setTextSize(WTGUtility.getSizeSpecificToDeviceForPt(this, 42));
	}
	
	
	@Override
	protected void onResume() {
		// Resetting the menu index here keeps Tools highlighted when the user comes back from
		// another screen.
		Menu_D.setSelectedMenuIndex(WTGConstants.MENU_TOOLS);
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
	 // Only btnPlusSizing is handled; clicks from other views do nothing.
	 switch(v.getId()){
	 case R.id.btnPlusSizing:
			Intent intent = new Intent(PlusSizingCalcActivity.this, ToolsStockTireInputActivity.class);
			startActivity(intent);
		 break;
	 }
	}
	@Override
	 public void onStart() {
		super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	    EasyTracker.getTracker().trackView("/sizing");
	}
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}
}
