/*
 * Shows the favorites list and lets the user switch it between a plain view and an edit view that
 * shows minus markers on each row. The mode lives in inEditMode and is mirrored in the shared
 * GlobalVariables.favoritesDoneClicked flag, which is true when not editing. onCreate reads the
 * shared flag, the btnNext handler flips both values, and onRestart writes this screen's mode back
 * before reloading the list. A message dialog appears on restart when no favorites remain.
 */
package com.dorvotra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyneno.android.utils.AlertDialogHandler;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorvotra.android.R;
import com.dorvotra.util.GlobalVariables;

/**
 * Shows list of all Favorites
 *
 */
public class FavoritesListActivity extends WTGMainListActivity {
	
	/**
	 * Whether the minus markers are shown; always the inverse of
	 * GlobalVariables.favoritesDoneClicked once onClick or onRestart has run.
	 */
	private boolean inEditMode = false;
	private static String KEY_IN_EDIT_MODE = "inEditMode";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Starts in edit mode unless Done was the last state saved in the shared flag.
		inEditMode = !GlobalVariables.favoritesDoneClicked;
		
		// These fields are assigned before super.onCreate, so they are already set when it runs.
		screenName = "FAVORITES";
		this.filterBarRequired = false;
		this.areListDetailsRequired = false;
        super.onCreate(savedInstanceState);
        
        // When the screen opens in edit mode, btnNext is given the Done look to match.
        if(!GlobalVariables.favoritesDoneClicked){
	    	Button btnDone = (Button) findViewById(R.id.btnNext);
			btnDone.setBackgroundResource(R.drawable.btn_done_selector);	
        }
	}
	 
	 @Override
	 protected void onRestart() { 
	        super.onRestart(); 

	        // Another screen may have changed the shared flag while this one was stopped, so it is
	        // reset from this screen's own mode before the list is rebuilt.
	        GlobalVariables.favoritesDoneClicked = !inEditMode;
	        setList(); 
	        
	        if(GlobalVariables.getWheels_tires_data_for_display(this).size() == 0){
			    new AlertDialogHandler(this, getString(R.string.msgForNoFavoritesFound),getString(R.string.message), R.drawable.icon, null);
	        }
	    } 
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.btnNext){
			Button btnNext = (Button)v;
			// Leaving edit mode shows the Edit look and hides the minus markers; entering it does
			// the reverse.
			if(inEditMode){
				((Button) v).setBackgroundResource(R.drawable.btn_edit_selector);
				inEditMode = false;
				if(m_adapter !=null){
					m_adapter.setShowMinus(false);
					m_adapter.notifyDataSetChanged();
				}
			} else{
				if(m_adapter !=null){
					m_adapter.setShowMinus(true);
					m_adapter.notifyDataSetChanged();
				}
				GlobalVariables.favoritesDoneClicked = false;
				((Button) v).setBackgroundResource(R.drawable.btn_done_selector);
				inEditMode = true;
			}
			// Keeps the shared flag equal to the inverse of the new mode, for example true after
			// leaving edit mode.
			GlobalVariables.favoritesDoneClicked = inEditMode ? false: true;
		}
	}
	
	@Override
	 public void onStart() {
		super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	    EasyTracker.getTracker().trackView("/favorites");
	}
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}

}
