/*
 * Shows one wheel or tire item from a list kept in GlobalVariables. From this screen the user can
 * page through that list, add or remove the item as a favorite, open a brand info popup, and share
 * the item by email, Twitter or Facebook. The current item lives in GlobalVariables: the arrow
 * handlers write the new item there, and showDataOnScreen reads it back into m_currWheelsTiresVO
 * before filling the labels. Popups are held in one static field, and both the back key and the
 * back button close an open popup before they would leave the screen. Slow work runs through
 * AsynchronousTask, which calls the IAsyncTask methods here with a task id; Twitter sharing chains
 * those tasks through a browser authorization that returns via onNewIntent and keeps its token in
 * the default shared preferences.
 */
package com.dorvotra.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyneno.android.components.loadingimageview.LoadingImageView;
import com.cyneno.android.components.parentlayout.ParentActivity;
import com.cyneno.android.components.parentlayout.ParentActivityUtility;
import com.cyneno.android.facebook.AsyncFacebookRunner;
import com.cyneno.android.facebook.Facebook;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;
import com.cyneno.android.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorvotra.android.R;
import com.dorvotra.facebook.FacebookCredentialsUtility;
import com.dorvotra.util.DataRetrievalUtility;
import com.dorvotra.util.GlobalVariables;
import com.dorvotra.util.WTGUtility;
import com.dorvotra.vo.WheelsTiresVO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import oauth.signpost.OAuth;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.http.AccessToken;

/**
 * Acts as the click listener for its own buttons and for every button in the popups it inflates,
 * and as the callback for every AsynchronousTask it starts, so onClick branches on a view id and
 * the IAsyncTask methods branch on a task id.
 */
public class WTGMainListingDetailsActivity extends ParentActivity implements
		View.OnClickListener, IAsyncTask {
	/**
	 * Each AsynchronousTask here is built with one of these ids, and doInBackground,
	 * onPostExecute, getMsg and onException pick their branch by comparing against them.
	 */
	private static final int TASK_ID_SET_TWITTER_FEEDS_CONSUMER = 0;
	private static final int TASK_ID_SHARE_ON_TWITTER_AUTHENTICATE = 1;
	private static final int TASK_ID_SHARE_ON_TWITTER_AFTER_AUTHENTICATION = 2;
	private static final int TASK_ID_UPDATE_STATUS_IF_PREVIOUSLY_AUTHENTICATED = 3;
	private static final int TASK_ID_DOWNLOAD_IMAGE_TO_SHARE_THROUGH_EMAIL = 4;
	
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";	   
    
	/**
	 * Static so the static dismissPopup can reach it; it holds whichever popup was opened last,
	 * info or share, and is shared by every instance of this activity.
	 */
	private static PopupWindow popup = null;
	
	/**
	 * Local copy of the current item from GlobalVariables; showDataOnScreen refreshes it, so after
	 * an arrow click it reflects the new item only once that method has run.
	 */
	private WheelsTiresVO m_currWheelsTiresVO = null;
	private int currStart ;
	private TextView textHtml;
	
	private static final String[] PERMISSIONS = new String[] {"publish_stream"};

	private Button btnAddToFavorites;
	/**
	 * Taken from the launching intent; the value FAVORITES makes removing a favorite also shrink
	 * the list being paged through.
	 */
	private String screenName;
	/**
	 * Set from the current item's index at each arrow click; the arrow handlers work out the
	 * neighbor's position from it.
	 */
	private int currIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // Read before anything else because doHeaderSettings, called a few lines down, needs the
		 // item's index to decide which arrows start disabled.
		 m_currWheelsTiresVO = GlobalVariables.getCurrWheelsTiresVO(this);

		 super.setHeader(R.layout.add_banner, R.drawable.navbar);
		 
		 super.setContentView(R.layout.wtg_main_listing_details);
		 super.onCreate(savedInstanceState);
		 
		 doHeaderSettings();
		 
		 super.setParentBackground(R.drawable.bg);
		 
		 // The launching intent must carry extras with these keys; with no extras at all,
		 // getExtras returns null and this line throws.
		 screenName = getIntent().getExtras().getString("screenName");
		 currStart = getIntent().getExtras().getInt("currentStart");
		 
		 ParentActivityUtility.getApplicationParentLayout(this).showTopBanner(this, this.getApplicationContext());
		 
		 ((ImageView)findViewById(R.id.btnInfo)).setOnClickListener(this);
		 ((Button)findViewById(R.id.btnAddToFavorites)).setOnClickListener(this);
		 ((Button)findViewById(R.id.btnShare)).setOnClickListener(this);
		 btnAddToFavorites = (Button)findViewById(R.id.btnAddToFavorites);

		 ((ViewGroup)findViewById(R.id.scrMiddleLayout)).setVerticalFadingEdgeEnabled(false);
		 // Text sizes are applied before the first fill, and the arrow handlers repeat the same
		 // pair of calls for each new item.
		 setTextSizeForDetails();
		 showDataOnScreen(); 		 
     }
	
	
	
	/**
     * Method for twitter implementation.
     * Gets called when the twitter authorization page redirects back to the app.
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    public void onNewIntent(Intent intent) {
		// Reached when the activity receives a new intent, such as the browser returning to the
		// Twitter callback address built from OAUTH_CALLBACK_URL.
		super.onNewIntent(intent);
		// Set here because the token exchange task started below commits the access token through
		// this field.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		uri = intent.getData();
		// A data URI with the callback scheme carries the verifier, so the token exchange and the
		// tweet run in the background. This path relies on consumer and provider from the earlier
		// setTwitterFeedsConsumer call in this same instance, since the consumer holds the request
		// token.
		if(uri != null && uri.getScheme().equals(OAUTH_CALLBACK_SCHEME)) {
		 	new AsynchronousTask(this, TASK_ID_SHARE_ON_TWITTER_AFTER_AUTHENTICATION).execute();
		}
		// An intent without data restarts authorization, while data with any other scheme does
		// nothing.
		if(uri == null) {
			new AsynchronousTask(this, TASK_ID_SHARE_ON_TWITTER_AUTHENTICATE).execute();
		}
       
	}
    
    @Override
   	public void onStart() {
       	   super.onStart();
           EasyTracker.getInstance().activityStart(this);
           // The instanceof test also fails for null, so no page view is recorded without a
           // current item; the tracked path is /wheels/ followed by brand name and model name,
           // e.g. /wheels/Brand/Model.
           if(m_currWheelsTiresVO instanceof WheelsTiresVO){
           	EasyTracker.getTracker().trackView("/wheels/"+m_currWheelsTiresVO.getBrand_name()+"/"+m_currWheelsTiresVO.getModel_name());
           }
   	}

   	@Override
   	public void onStop() {
    	super.onStop();
       	EasyTracker.getInstance().activityStop(this);
   	}
   	
    private void doHeaderSettings() {
    	
		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		btnNext.setVisibility(Button.VISIBLE);
		
		Button btnPrevious = (Button) findViewById(R.id.btnPrevious);
		btnPrevious.setOnClickListener(this);
		btnPrevious.setVisibility(Button.VISIBLE);
		
		// This local currIndex shadows the field of the same name. With one item both arrows get
		// disabled images; otherwise at most one is disabled, and the other keeps its layout
		// background.
		int currIndex = m_currWheelsTiresVO.getIndex();
		if (GlobalVariables.getWheels_tires_data_for_display(this).size() == 1) {
			((Button)findViewById(R.id.btnNext)).setBackgroundResource(R.drawable.arrow_r_disabled);
			((Button)findViewById(R.id.btnPrevious)).setBackgroundResource(R.drawable.arrow_l_disabled);
		} else {
			// Example with five items: index 4 meets 4 >= 4 and disables next, index 0 disables
			// previous, and index 2 leaves both arrows as laid out.
			if (currIndex >= GlobalVariables.getWheels_tires_data_for_display(this).size() - 1) {
				((Button)findViewById(R.id.btnNext)).setBackgroundResource(R.drawable.arrow_r_disabled);
			} else if (currIndex <= 0) {
				((Button)findViewById(R.id.btnPrevious)).setBackgroundResource(R.drawable.arrow_l_disabled);
			}			
		}
		
		
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(R.drawable.arrow_back);
		btnBack.setOnClickListener(this);
		btnBack.setVisibility(Button.VISIBLE);
		WTGUtility.setLeftMarginToBackButtonAsPercentage(this, 3);	
		
        TextView lblHeader = (TextView)findViewById(R.id.lblHeader);
        lblHeader.setText("WHEELS");
        ((TextView)findViewById(R.id.lblHeader)).setTypeface(WTGUtility.getTypeface(this , R.string.HelveticaNeueLTStd_Bd));
        
        ((TextView)findViewById(R.id.lblHeader)).setTextSize(WTGUtility.getSizeSpecificToDeviceForPt(this, 42));
        
    }
    
    /**
     * Re-reads the current item because the arrow and favorite handlers change it only in
     * GlobalVariables before calling this method.
     */
    private void showDataOnScreen() {
    	m_currWheelsTiresVO = GlobalVariables.getCurrWheelsTiresVO(this);
    	Typeface hvlTypeface  = WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd);
    	// Every label starts empty, so a field this item lacks shows nothing of the item before.
    	for (int lbl : new int[] {R.id.lblBrand, R.id.lblModel, R.id.lblSizes, R.id.lblCategory, R.id.lblFinishes, R.id.lblBoltPattern, R.id.lblOffsets, R.id.lblApplications})
    		((TextView) findViewById(lbl)).setText("");
    	//showing brand name
    	((TextView) findViewById(R.id.lblBrand)).setTypeface(hvlTypeface);
    	// The brand label takes the name from the brand object, trimmed and followed by a colon,
    	// so a brand name of " Alpha " shows as "Alpha:".
    	if(m_currWheelsTiresVO.getBrand() != null &&  m_currWheelsTiresVO.getBrand().getBrand_name() != null && !m_currWheelsTiresVO.getBrand().getBrand_name().trim().equals("")){
    		((TextView) findViewById(R.id.lblBrand)).setText(m_currWheelsTiresVO.getBrand().getBrand_name().trim()+":");
    	}
    	//showing model name
    	((TextView) findViewById(R.id.lblModel)).setTypeface(hvlTypeface);
    	if(m_currWheelsTiresVO.getModel_name() != null && !m_currWheelsTiresVO.getModel_name().trim().equals("")){
    		((TextView) findViewById(R.id.lblModel)).setText(m_currWheelsTiresVO.getModel_name().trim());
    	}
    	
    	TextView lblBrandTextViewObj = (TextView) findViewById(R.id.lblBrand);
    	TextView lblModelTextViewObj = (TextView) findViewById(R.id.lblModel);
    	LinearLayout lytTopLayout = (LinearLayout)findViewById(R.id.lytTopLayout);
    	// Once both labels hold their text, they stay side by side only if isBothTextViewFit says
    	// they fit; otherwise the top layout stacks them. The orientation is set on every call, so
    	// a short name after a long one goes back to one row.
    	if(lytTopLayout != null){
    		if(!WTGUtility.isBothTextViewFit(this, lblBrandTextViewObj, lblModelTextViewObj)){
    			lytTopLayout.setOrientation(LinearLayout.VERTICAL);
    		}else{
    			lytTopLayout.setOrientation(LinearLayout.HORIZONTAL);
    		}
    		
    	}
    	//showing sizes
    	((TextView) findViewById(R.id.lblSizes)).setTypeface(hvlTypeface);
    	// The sizes text passes through removeFromAndRareComasFromSizesString before display, as
    	// it does in both share texts.
    	if(m_currWheelsTiresVO.getSizes() != null &&  !m_currWheelsTiresVO.getSizes().trim().equals("")){
    		((TextView) findViewById(R.id.lblSizes)).setText("SIZES: "+WTGUtility.removeFromAndRareComasFromSizesString(m_currWheelsTiresVO.getSizes()));
    	}
    	
    	//showing category
    	((TextView) findViewById(R.id.lblCategory)).setTypeface(hvlTypeface);
    	if(m_currWheelsTiresVO.getSegment() != null &&  !m_currWheelsTiresVO.getSegment().trim().equals("")){
    		((TextView) findViewById(R.id.lblCategory)).setText("CATEGORY: "+m_currWheelsTiresVO.getSegment());
    	}
    	
    	
    	//if it is of type wheels
    	if(m_currWheelsTiresVO.getType().equals("Wheels")) {

        	//showing finishes
        	((TextView) findViewById(R.id.lblFinishes)).setTypeface(hvlTypeface);
        	// The same four labels serve both types: a Wheels item fills them with finishes, bolt
        	// patterns, offset and applications, while a Tires item writes description, width
        	// span, height profile and directional into them. An item of any other type leaves
        	// them empty from the reset above.
        	if(m_currWheelsTiresVO.getCustom_finishes() != null &&  !m_currWheelsTiresVO.getCustom_finishes().trim().equals("")){
        		((TextView) findViewById(R.id.lblFinishes)).setText("FINISHES: "+m_currWheelsTiresVO.getCustom_finishes());
        	}

        	//showing bolt patterns
        	((TextView) findViewById(R.id.lblBoltPattern)).setTypeface(hvlTypeface);
        	if(m_currWheelsTiresVO.getBolt_patterns() != null &&  !m_currWheelsTiresVO.getBolt_patterns().trim().equals("")){
        		((TextView) findViewById(R.id.lblBoltPattern)).setText("BOLT PATTERNS: "+m_currWheelsTiresVO.getBolt_patterns());
        	}
        	
        	//showing offsets
        	((TextView) findViewById(R.id.lblOffsets)).setTypeface(hvlTypeface);
        	if(m_currWheelsTiresVO.getOfset() != null &&  !m_currWheelsTiresVO.getOfset().trim().equals("")){
        		((TextView) findViewById(R.id.lblOffsets)).setText("OFFSET: "+m_currWheelsTiresVO.getOfset());
        	}
        	
        	//showing Applications
        	((TextView) findViewById(R.id.lblApplications)).setTypeface(hvlTypeface);
        	if(m_currWheelsTiresVO.getApplications() != null &&  !m_currWheelsTiresVO.getApplications().trim().equals("")){
        		((TextView) findViewById(R.id.lblApplications)).setText("APPLICATIONS: "+m_currWheelsTiresVO.getApplications());
        	}
    	}else if(m_currWheelsTiresVO.getType().equals("Tires")){

        	//showing description
        	((TextView) findViewById(R.id.lblFinishes)).setTypeface(hvlTypeface);
        	// For tires the label ids no longer match what they show: lblFinishes holds the
        	// description, and so on down to lblApplications, which holds the directional value.
        	if(m_currWheelsTiresVO.getDescription() != null &&  !m_currWheelsTiresVO.getDescription().trim().equals("")){
        		((TextView) findViewById(R.id.lblFinishes)).setText("Description: "+m_currWheelsTiresVO.getDescription());
        	}

        	//showing width_span
        	((TextView) findViewById(R.id.lblBoltPattern)).setTypeface(hvlTypeface);
        	if(m_currWheelsTiresVO.getWidth_span() != null &&  !m_currWheelsTiresVO.getWidth_span().trim().equals("")){
        		((TextView) findViewById(R.id.lblBoltPattern)).setText("Width Span: "+m_currWheelsTiresVO.getWidth_span());
        	}
        	
        	//showing height_profile
        	((TextView) findViewById(R.id.lblOffsets)).setTypeface(hvlTypeface);
        	if(m_currWheelsTiresVO.getHeight_profile() != null &&  !m_currWheelsTiresVO.getHeight_profile().trim().equals("")){
        		((TextView) findViewById(R.id.lblOffsets)).setText("Height Profile: "+m_currWheelsTiresVO.getHeight_profile());
        	}
        	
        	//showing directional
        	((TextView) findViewById(R.id.lblApplications)).setTypeface(hvlTypeface);
        	if(m_currWheelsTiresVO.getDirectional() != null &&  !m_currWheelsTiresVO.getDirectional().trim().equals("")){
        		((TextView) findViewById(R.id.lblApplications)).setText("Directional: "+m_currWheelsTiresVO.getDirectional());
        	}
    	}

    	// The image is requested for the display width less 50 pixels, e.g. 430 on a
    	// 480-pixel-wide screen; with no image URL the image view is not touched.
    	if(m_currWheelsTiresVO.getImage_url() != null) {
    		LoadingImageView imgModelDetail = (LoadingImageView)findViewById(R.id.imgModelDetail);
    		imgModelDetail.setActivity(this);
    		int deviceWidth = Utility.getDisplayWidthPixels(this);
    		imgModelDetail.setImageFromUrl(WTGUtility.getWheelImageUrl_appendSizeParameter(	m_currWheelsTiresVO.getImage_url() , m_currWheelsTiresVO.getImage_id() ,deviceWidth - 50));
    	}
    	
    	// Runs for every shown item, so the favorite button matches the new item after paging.
    	setFavoritesButtonAccordingly();
    }


	private void setFavoritesButtonAccordingly() {
		// The button works as a toggle: a minus image while the model is stored as a favorite for
		// this type, a plus image otherwise, matching the two branches of the btnAddToFavorites
		// click.
		if(DataRetrievalUtility.isModelPresentInFavorites(m_currWheelsTiresVO.getModel_id() , m_currWheelsTiresVO.getType())) {
			btnAddToFavorites.setBackgroundResource(R.drawable.btn_favorites_minus);
		}else {
			btnAddToFavorites.setBackgroundResource(R.drawable.btn_favorites_plus);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Both popups are built not focusable, so the back key reaches the activity; returning
	        // true stops the default back handling, so the first back press only closes the popup
	        // and brings the arrows back.
	        if (popup !=null && popup.isShowing()) {
	            popup.dismiss();
	            hideOrShowPrevNextButtons(View.VISIBLE);
	            return true;
	        }
	    }
	    return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnBack) {
			// Without an open popup, the back button closes the screen.
			if(popup != null && popup.isShowing() && !this.isFinishing()) {
				popup.dismiss();
				hideOrShowPrevNextButtons(View.VISIBLE);
			}else {
				this.finish();
			}
		}else if(v.getId() == R.id.btnNext) {
			try {
				// The neighbor is found by position in the display list, so the current item's
				// index must match its position there.
				currIndex = m_currWheelsTiresVO.getIndex();
				// A deleted item was removed from the list on the favorites screen, so its old
				// index now holds the item that followed it. Example: list A, B, C with B at index
				// 1 deleted becomes A, C, and next shows get(1), which is C.
				if(m_currWheelsTiresVO.isDeleted()) {
					((Button)findViewById(R.id.btnPrevious)).setBackgroundResource(R.drawable.arrow_l_selector);
					// If the deleted item was last, currIndex equals the new size, no item is set,
					// and showDataOnScreen redraws the deleted item.
					if(GlobalVariables.getWheels_tires_data_for_display(this).size() > currIndex) {
						GlobalVariables.setCurrWheelsTiresVO(this, GlobalVariables.getWheels_tires_data_for_display(this).get(currIndex));
					}
					setTextSizeForDetails();
					showDataOnScreen();
					// Example: after the deletion above, the list has size 2 and C sits at index
					// 1, so next is disabled; a deleted item at index 0 also disables previous
					// below.
					if(currIndex == GlobalVariables.getWheels_tires_data_for_display(this).size() - 1) {
						((Button)findViewById(R.id.btnNext)).setBackgroundResource(R.drawable.arrow_r_disabled);
					}
					if(currIndex == 0){
						((Button)findViewById(R.id.btnPrevious)).setBackgroundResource(R.drawable.arrow_l_disabled);
					}
				}else {
					// At the last index nothing happens. Example with size 3 and index 1: the
					// previous arrow is re-enabled, index 2 is shown, and 1 + 1 == 2 disables the
					// next arrow.
					if(currIndex < GlobalVariables.getWheels_tires_data_for_display(this).size() - 1) {
						((Button)findViewById(R.id.btnPrevious)).setBackgroundResource(R.drawable.arrow_l_selector);
						if(GlobalVariables.getWheels_tires_data_for_display(this).size() > currIndex + 1) {
							GlobalVariables.setCurrWheelsTiresVO(this, GlobalVariables.getWheels_tires_data_for_display(this).get(currIndex + 1));
						}
						setTextSizeForDetails();
						showDataOnScreen();
						if(currIndex + 1 == GlobalVariables.getWheels_tires_data_for_display(this).size() - 1) {
							((Button)findViewById(R.id.btnNext)).setBackgroundResource(R.drawable.arrow_r_disabled);
						}

					}
				}
			}catch(Exception e) {
				// Any failure in this branch is shown as a toast with the exception message.
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}else if(v.getId() == R.id.btnPrevious) {
			// Failures in this branch are caught without any message, unlike the next branch,
			// which toasts them.
			try {
				currIndex = m_currWheelsTiresVO.getIndex();
				// For a deleted item, the item before it keeps its index, so previous shows
				// currIndex - 1 just as for a normal item; at index 0 nothing changes.
				if(m_currWheelsTiresVO.isDeleted()) {
					((Button)findViewById(R.id.btnNext)).setBackgroundResource(R.drawable.arrow_r_selector);
					if(currIndex > 0) {
						GlobalVariables.setCurrWheelsTiresVO(this, GlobalVariables.getWheels_tires_data_for_display(this).get(currIndex - 1));
						setTextSizeForDetails();
						showDataOnScreen();

						// Landing on index 0 disables previous. The next check matters only for a
						// deleted item: with list A, B, C and C at index 2 deleted, previous shows
						// B at index 1, which is now the last index, so next is disabled.
						if(currIndex - 1 == 0) {
							((Button)findViewById(R.id.btnPrevious)).setBackgroundResource(R.drawable.arrow_l_disabled);
						}
						if(currIndex - 1 == GlobalVariables.getWheels_tires_data_for_display(this).size() - 1) {
							((Button)findViewById(R.id.btnNext)).setBackgroundResource(R.drawable.arrow_r_disabled);
						}
					}
				}else {
					if(currIndex > 0) {
						((Button)findViewById(R.id.btnNext)).setBackgroundResource(R.drawable.arrow_r_selector);
						GlobalVariables.setCurrWheelsTiresVO(this, GlobalVariables.getWheels_tires_data_for_display(this).get(currIndex - 1));
						setTextSizeForDetails();
						showDataOnScreen();

						if(currIndex - 1 == 0) {
							((Button)findViewById(R.id.btnPrevious)).setBackgroundResource(R.drawable.arrow_l_disabled);
						}

					}
				}
			}catch(Exception e) {
			}
		}else if(v.getId() == R.id.btnInfo) {
			// The info popup needs the brand object for phone, URL, logo and name, so without one
			// only an alert is shown.
			if(m_currWheelsTiresVO.getBrand() != null) {
				popup = openPopupForInfo(R.layout.brand_info_popup);
				hideOrShowPrevNextButtons(View.INVISIBLE);
			}else {
				new AlertDialogHandler(this, this.getString(R.string.noBrandInfoAvaialable) , this.getString(R.string.information) , 0 , null );
			}
		}else if(v.getId() == R.id.btnAddToFavorites) {
			if(DataRetrievalUtility
					.isModelPresentInFavorites(m_currWheelsTiresVO.getModel_id() , m_currWheelsTiresVO.getType())) {
				// Removal passes a one-element list of model ids together with the item's type.
				ArrayList<String> modelId = new ArrayList<String>();
				int listSizeBeforeDeletion = GlobalVariables.getWheels_tires_data_for_display(this).size();
				modelId.add(m_currWheelsTiresVO.getModel_id());
				// On the favorites screen, the list being paged through is replaced by the list
				// deleteFavorites returns. The item is marked deleted and stored back, so the
				// arrow handlers use the shifted positions described there.
				if(screenName.equals("FAVORITES")) {
					GlobalVariables.setWheels_tires_data_for_display(DataRetrievalUtility.deleteFavorites(modelId ,m_currWheelsTiresVO.getType(), getApplicationContext()));
					m_currWheelsTiresVO.setDeleted(true);
					GlobalVariables.setCurrWheelsTiresVO(this, m_currWheelsTiresVO);
				}else {
					// On any other screen, only the stored favorite is removed; the list being
					// paged through stays as it is.
					DataRetrievalUtility.deleteFavorites(modelId ,m_currWheelsTiresVO.getType(), getApplicationContext());
				}
				setFavoritesButtonAccordingly();

			}else {
				boolean exceptionOccured = false;
				// A constraint failure is taken to mean the model is already stored; it shows an
				// alert and leaves the button image unchanged.
				try {
					DataRetrievalUtility.insertIntoFavorites(m_currWheelsTiresVO, getApplicationContext());
				}catch(SQLiteConstraintException e) {
					exceptionOccured = true;
					new AlertDialogHandler(this, this.getString(R.string.modelDataIsAlreadyAddedToFavorites), this.getString(R.string.error) , R.drawable.icon,null);
				}
				if(!exceptionOccured) {
					setFavoritesButtonAccordingly();
				}
			}
		}else if(v.getId() == R.id.btnCancel) {
			dismissPopup();
			hideOrShowPrevNextButtons(View.VISIBLE);
		}else if(v.getId() == R.id.btnCall) {
			// ACTION_DIAL opens the dialer with the brand's number filled in, without placing the
			// call.
			Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+m_currWheelsTiresVO.getBrand().getPhone()));
	    	startActivity(callIntent);
		}else if(v.getId() == R.id.btnWebsite) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+m_currWheelsTiresVO.getBrand().getUrl()));
	    	startActivity(browserIntent); 
		}else if(v.getId() == R.id.btnShare) {
			// The share popup hides the arrows; however it is dismissed, they come back.
			popup = openPopupForShare(R.layout.share_popup);
			hideOrShowPrevNextButtons(View.INVISIBLE);
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					hideOrShowPrevNextButtons(View.VISIBLE);
				}
			});
		}else if(v.getId() == R.id.btnEmail) {
			// The download runs in the background; onPostExecute then saves the image and starts
			// the mail intent.
			new AsynchronousTask(this, TASK_ID_DOWNLOAD_IMAGE_TO_SHARE_THROUGH_EMAIL).execute();
		}else if(v.getId() == R.id.btnTwitter) {
			// setTwitterFeedsConsumer runs on this thread, including the isAuthenticated check
			// with its network call, before either Twitter task starts.
			Toast.makeText(getApplicationContext(), getString(R.string.pleaseWait), Toast.LENGTH_SHORT).show();
			setTwitterFeedsConsumer();
			
		}else if(v.getId() == R.id.btnFacebook) {
				Toast.makeText(getApplicationContext(), getString(R.string.pleaseWait), Toast.LENGTH_SHORT).show();
				// A new Facebook object is built on every click with APP_ID, and the saved
				// credentials are restored into it below.
				facebook = new Facebook(APP_ID);
				// Type 1 yields the one-line text, with newlines turned into spaces and no length
				// cap.
				final  String message = getStringBufferForPosts(1).toString();
				// With a valid saved session the message is posted directly; otherwise the login
				// flow runs first and then posts the same message.
				boolean isSesssionValid = FacebookCredentialsUtility.facebookRestoreCredentials(getApplicationContext(), facebook);
				if(!isSesssionValid){
					FacebookCredentialsUtility.loginAndPostToWall(WTGMainListingDetailsActivity.this, getApplicationContext(),facebook,message);
				}else{
					FacebookCredentialsUtility.postToWall(WTGMainListingDetailsActivity.this, facebook, message);
				}
		}
	}
	
	

	private void hideOrShowPrevNextButtons(int buttonVisibilty) {
		((Button)findViewById(R.id.btnPrevious)).setVisibility(buttonVisibilty);
		((Button)findViewById(R.id.btnNext)).setVisibility(buttonVisibilty);		
	}

	/**
	 * Static so it can close the last opened popup from anywhere. Closing the share popup this way
	 * also fires its dismiss listener, which shows the arrows again.
	 */
	public static void dismissPopup() {
		if(popup !=null && popup.isShowing())
			popup.dismiss(); 
	}

	/**
	 * Inflates the given layout, fills it from the current item's brand and shows it full-screen
	 * below the layoutForPopup view; the caller stores the returned popup in the static field.
	 */
	private PopupWindow openPopupForInfo(int layout) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		RelativeLayout infoLayout = (RelativeLayout)inflater.inflate(layout, null);

		Display display = this.getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		
		int heightToRemove = getResources().getDrawable(R.drawable.hdr_bg).getIntrinsicHeight();
		int heightForSharePopupWindow = heightToRemove + getResources().getDrawable(R.drawable.wat_banner_super_street).getIntrinsicHeight() + 50;
		// The last argument makes the popup not focusable, which is why the back key is handled in
		// onKeyDown rather than by the popup.
		PopupWindow popup = new PopupWindow(infoLayout, ViewGroup.LayoutParams.FILL_PARENT , ViewGroup.LayoutParams.FILL_PARENT , false);
		View view = findViewById(R.id.layoutForPopup);
		
		Button btnCancel = (Button)infoLayout.findViewById(R.id.btnCancel);
		btnCancel.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
		btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				WTGUtility.getSizeSpecificToDeviceForPt(this, 32));
		if(btnCancel != null)
			btnCancel.setOnClickListener(this);

		showDataOnPopupForInfo(infoLayout);

		popup.showAsDropDown(view, 0, 0);
		return popup;
	}
	
	/**
	 * Requires getBrand() to be non-null, which the btnInfo branch checks before opening this
	 * popup. The call and website buttons route back to onClick, which builds the dial and browser
	 * intents.
	 */
	private void showDataOnPopupForInfo(RelativeLayout infoLayout) {
		((TextView)infoLayout.findViewById(R.id.lblTitle)).setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
		((TextView)infoLayout.findViewById(R.id.lblTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
				WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
		
				Button btnCall = (Button)infoLayout.findViewById(R.id.btnCall);
				btnCall.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
				btnCall.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				WTGUtility.getSizeSpecificToDeviceForPt(this, 32));
				if(btnCall != null) {
					// The call button shows the phone number as its label, and the website button
					// below shows the URL.
					btnCall.setText(m_currWheelsTiresVO.getBrand().getPhone());
					btnCall.setOnClickListener(this);
				}
				
				Button btnWebsite = (Button)infoLayout.findViewById(R.id.btnWebsite);
				btnWebsite.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
				btnWebsite.setTextSize(TypedValue.COMPLEX_UNIT_SP,WTGUtility.getSizeSpecificToDeviceForPt(this, 32));
				if(btnWebsite != null) {
					btnWebsite.setText(m_currWheelsTiresVO.getBrand().getUrl());
					btnWebsite.setOnClickListener(this);
				}
				
				LoadingImageView imgLogo = (LoadingImageView)infoLayout.findViewById(R.id.imgLogo);
				// The logo is loaded only when the brand has an image URL.
				if(imgLogo != null && m_currWheelsTiresVO.getBrand().getImage_url() != null)  {
					imgLogo.setActivity(this);
					imgLogo.setImageFromUrl(m_currWheelsTiresVO.getBrand().getImage_url());
				}
				
				TextView txtBrandName = (TextView)infoLayout.findViewById(R.id.txtBrandName);
				txtBrandName.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
				txtBrandName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 
						WTGUtility.getSizeSpecificToDeviceForPt(this, 29));
				// The name here comes from the item's getBrand_name, not from the brand object
				// used on the details screen.
				if(txtBrandName != null )
					txtBrandName.setText(m_currWheelsTiresVO.getBrand_name());
				// The name is fitted once it is set in its own typeface and size.
				String stringToShow = WTGUtility.getStringToFit(this.getApplicationContext(), txtBrandName, txtBrandName.getLayoutParams().width, "...");
				txtBrandName.setText(stringToShow);
	}
	
	/**
	 * Builds the share popup the same way as the info popup; its cancel, email, Twitter and
	 * Facebook buttons all report to onClick, and the caller adds the dismiss listener.
	 */
	private PopupWindow openPopupForShare(int layout) {		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		RelativeLayout infoLayout = (RelativeLayout)inflater.inflate(layout, null);

		Display display = this.getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		
		int heightToRemove = getResources().getDrawable(R.drawable.hdr_bg).getIntrinsicHeight();
		int heightForSharePopupWindow = heightToRemove + getResources().getDrawable(R.drawable.wat_banner_super_street).getIntrinsicHeight() + 60;
		PopupWindow popup = new PopupWindow(infoLayout, ViewGroup.LayoutParams.FILL_PARENT , ViewGroup.LayoutParams.FILL_PARENT , false);
		View view = findViewById(R.id.layoutForPopup);
		
		((TextView)infoLayout.findViewById(R.id.lblTitle)).setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
		((TextView)infoLayout.findViewById(R.id.lblTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
						WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
				
				Button btnCancel = (Button)infoLayout.findViewById(R.id.btnCancel);
				btnCancel.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
				btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				WTGUtility.getSizeSpecificToDeviceForPt(this, 32));
				if(btnCancel != null)
					btnCancel.setOnClickListener(this);
				
				Button btnEmail = (Button)infoLayout.findViewById(R.id.btnEmail);
				btnEmail.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
				btnEmail.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						WTGUtility.getSizeSpecificToDeviceForPt(this, 32));
				if(btnEmail != null) 
					btnEmail.setOnClickListener(this);
				
				Button btnTwitter = (Button)infoLayout.findViewById(R.id.btnTwitter);
				btnTwitter.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
				btnTwitter.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 32));
				if(btnTwitter != null) 
					btnTwitter.setOnClickListener(this);
				
				Button btnFacebook = (Button)infoLayout.findViewById(R.id.btnFacebook);
				btnFacebook.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
				btnFacebook.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 32));
				if(btnFacebook != null) 
					btnFacebook.setOnClickListener(this);
		
		popup.showAsDropDown(view, 0, 0);
		return popup;
	}
	
	/**
	 * Does in one synchronous call what the email task splits between doInBackground and
	 * onPostExecute: it downloads the image at width 300, saves it, and starts a send intent with
	 * it attached.
	 */
	private void openIntentForMail() {
					try {
						Bitmap bmp = Utility.getBitmapImageFromURL(WTGUtility.getWheelImageUrl_appendSizeParameter(m_currWheelsTiresVO.getImage_url(), m_currWheelsTiresVO.getImage_id(), 300));
						String imageName = this.getString(R.string.modelImage) + this.getString(R.string.png);
						WTGUtility.saveBitmapToSDCard(this, bmp, imageName);

						// The attachment URI points at imageName in the root of external storage,
						// so it finds the image only if saveBitmapToSDCard writes it there under
						// that same name.
						Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName));

						final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						emailIntent.setType("text/html");
						// The subject joins the guide title, model name and the item's brand name;
						// the body is the HTML text, turned into styled text by Html.fromHtml.
						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.getString(R.string.wheelsAndTiresGuide)+" - "+m_currWheelsTiresVO.getModel_name()+", "+m_currWheelsTiresVO.getBrand_name());
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(this.getHTML_NoTable_StringBufferForPosts().toString()));
						emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
						startActivity(emailIntent);						
						
						dismissPopup();
					} catch (Exception e) {
						Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
	}
	
	/**
	 * Opens the URL and casts its content to an InputStream; any other content type makes the cast
	 * throw ClassCastException, and the caller must close the returned stream.
	 */
	InputStream imageFetch(String IMAGE_URI) throws MalformedURLException,
				IOException { 
		URL url = new URL(IMAGE_URI); 
		Object obj = url.getContent(); 
		InputStream is = (InputStream) obj;
		return is;
	} 
	
	/**
	 * onNewIntent matches only this scheme, so any callback URI with this scheme is treated as the
	 * Twitter return.
	 */
	public static final String OAUTH_CALLBACK_SCHEME = "x-oauthflow-twitter";
	public static final String OAUTH_CALLBACK_HOST = "WTG";
	public static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";	
	/**
	 * The callback address is the scheme, then ://, then the host; it is passed to
	 * retrieveRequestToken so the authorization page redirects back to this app.
	 */
	public static final String OAUTH_CALLBACK_URL = OAUTH_CALLBACK_SCHEME + "://" + OAUTH_CALLBACK_HOST;

	/**
	 * The three Twitter OAuth endpoints the provider uses: request token, access token exchange,
	 * and the authorization page the user sees in the browser.
	 */
	public static final String REQUEST_URL = "https://api.twitter.com/oauth/request_token";
	public static final String ACCESS_TOKEN_URL ="https://api.twitter.com/oauth/access_token";
	public static final String AUTH_URL = "https://api.twitter.com/oauth/authorize";
	
	/**
	 * Built fresh on every Twitter click; after retrieveRequestToken the consumer holds the
	 * request token that retrieveAccessToken needs, so both must still exist when the callback
	 * arrives.
	 */
	private CommonsHttpOAuthConsumer consumer;  
	private CommonsHttpOAuthProvider provider;
	/**
	 * Default shared preferences, where the access token and secret are stored under
	 * OAuth.OAUTH_TOKEN and OAuth.OAUTH_TOKEN_SECRET, so later clicks can skip authorization.
	 */
	private SharedPreferences prefs;
	private Uri uri = null;

	
	
	
	
	
    /**
     * Method that executes for sending tweet
     */
    private void setTwitterFeedsConsumer(){
    	
    	// Replacing consumer and provider drops any request token from an earlier authorization
    	// that never finished.
    	consumer = new CommonsHttpOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
	    provider = new CommonsHttpOAuthProvider(REQUEST_URL, ACCESS_TOKEN_URL, AUTH_URL);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
	    // If the saved token is still valid, the text is posted straight away; otherwise a request
	    // token is fetched and the authorization page opens.
	    if(isAuthenticated(prefs)){
	    	new AsynchronousTask(this, TASK_ID_UPDATE_STATUS_IF_PREVIOUSLY_AUTHENTICATED).execute();
	    }else{
	    	new AsynchronousTask(this, TASK_ID_SHARE_ON_TWITTER_AUTHENTICATE).execute();
	    }
		
    }    
    
    /**
     * Makes a Twitter network call on the calling thread. A missing token or secret reads as an
     * empty string, which AccessToken rejects with a StringIndexOutOfBoundsException (it reads
     * the user id from the token's "id-" prefix). That, like any TwitterException from a bad token
     * or a network failure, returns false, which leads to a fresh authorization.
     */
    public static boolean isAuthenticated(SharedPreferences prefs) {
    	        String token = prefs.getString(OAuth.OAUTH_TOKEN, "");
    	        String secret = prefs.getString(OAuth.OAUTH_TOKEN_SECRET, "");
    	        
    	        try {
    	        AccessToken accessToken = new AccessToken(token, secret);
    	        Twitter twitter = new TwitterFactory().getInstance();
    	        twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
    	        twitter.setOAuthAccessToken(accessToken);
    	        
    	                // Used only as a probe: its result is discarded, and reaching the next
    	                // line means the stored token was accepted. Runtime exceptions other than
    	                // the caught one reach the caller.
    	                twitter.getAccountSettings();
    	                return true;
    	        } catch (TwitterException | StringIndexOutOfBoundsException e) {
    	                return false;
    	        }
    }
    
    /**
     * Method that executes when verification is done and client has app verification
     */
    private void executeAfterAccessTokenRetrieval() {
		// Posts the Twitter-length text with the stored token. The result of updateTweet is not
		// kept here, unlike the task branches that store it in successOfTwitterPosting, and
		// exceptions only go to the stack trace.
		try {
			updateTweet(getStringBufferForPosts(2).toString());
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Method that sends the status on twitter
     * @param tweet
     * @throws Exception
     */
	private boolean updateTweet(String tweet) throws Exception {
			// Builds a Twitter client from the stored token and the consumer key and posts the
			// text. A failing post returns false, with its message in currErrorMessage for
			// onPostExecute; exceptions thrown while building the token, before the try, reach the
			// caller.
			boolean success = true;
	        String token = prefs.getString(OAuth.OAUTH_TOKEN, "");
	        String secret = prefs.getString(OAuth.OAUTH_TOKEN_SECRET, "");

	        AccessToken accessToken = new AccessToken(token, secret);
	        Twitter twitter = new TwitterFactory().getInstance();
	        twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
	        twitter.setOAuthAccessToken(accessToken);
	        try {
	        	twitter.updateStatus(tweet);
	        }catch(Exception e) {
	        	currErrorMessage = e.getMessage();
	        	success = false;
	        }

	        return success;
	    }
	
	/**
	 * Written by doInBackground and read by onPostExecute for the two posting tasks; neither is
	 * reset before a new task starts.
	 */
	private boolean successOfTwitterPosting = false;
	private String currErrorMessage = null;
	
	//1 is for facebook, 2 is for twitter
	private StringBuffer getStringBufferForPosts(int whichSocialMedia) {
		// Builds one labelled line per non-blank field, with the same fields and order as the
		// details screen. Every line but the brand line begins with a newline, so without a brand
		// the text starts with one.
		StringBuffer sbEmailBody = new StringBuffer();
		
		//adding brandname
		if(m_currWheelsTiresVO.getBrand() != null &&  m_currWheelsTiresVO.getBrand().getBrand_name() != null && !m_currWheelsTiresVO.getBrand().getBrand_name().trim().equals("")) {
			sbEmailBody.append("Brand: ");
			sbEmailBody.append(m_currWheelsTiresVO.getBrand().getBrand_name());
		}
		
		//adding model name
		if(m_currWheelsTiresVO.getModel_name() != null &&  !m_currWheelsTiresVO.getModel_name().trim().equals("")) {
			sbEmailBody.append("\nModel: ");
			sbEmailBody.append(m_currWheelsTiresVO.getModel_name());
		}		
		
		//adding sizes
		if(m_currWheelsTiresVO.getSizes() != null &&  !m_currWheelsTiresVO.getSizes().trim().equals("")){
			sbEmailBody.append("\nSizes: ");
			sbEmailBody.append(WTGUtility.removeFromAndRareComasFromSizesString(m_currWheelsTiresVO.getSizes()));
		}
		
		//adding category
		if(m_currWheelsTiresVO.getSegment() != null &&  !m_currWheelsTiresVO.getSegment().trim().equals("")) {
			sbEmailBody.append("\nCATEGORY: "+m_currWheelsTiresVO.getSegment());
		}
		//if it is of type wheels
		if(m_currWheelsTiresVO.getType().equals("Wheels")) {

	    	//showing finishes
			if(m_currWheelsTiresVO.getCustom_finishes() != null &&  !m_currWheelsTiresVO.getCustom_finishes().trim().equals("")) {
				sbEmailBody.append("\nFINISHES: "+m_currWheelsTiresVO.getCustom_finishes());
	    	}

	    	//showing bolt patterns
			if(m_currWheelsTiresVO.getBolt_patterns() != null &&  !m_currWheelsTiresVO.getBolt_patterns().trim().equals("")) {
				sbEmailBody.append("\nBOLT PATTERNS: "+m_currWheelsTiresVO.getBolt_patterns());
	    	}
	    	
	    	//showing offsets
			if(m_currWheelsTiresVO.getOfset() != null &&  !m_currWheelsTiresVO.getOfset().trim().equals("")){
				sbEmailBody.append("\nOFFSET: "+m_currWheelsTiresVO.getOfset());
	    	}
	    	
	    	//showing Applications
			if(m_currWheelsTiresVO.getApplications() != null &&  !m_currWheelsTiresVO.getApplications().trim().equals("")){
				sbEmailBody.append("\nAPPLICATIONS: "+m_currWheelsTiresVO.getApplications());
	    	}
		}else if(m_currWheelsTiresVO.getType().equals("Tires")){
	    	//showing description
	    	if(m_currWheelsTiresVO.getDescription() != null &&  !m_currWheelsTiresVO.getDescription().trim().equals("")){
	    		sbEmailBody.append("\nDescription: "+m_currWheelsTiresVO.getDescription());
	    	}

	    	//showing width_span

	    	if(m_currWheelsTiresVO.getWidth_span() != null &&  !m_currWheelsTiresVO.getWidth_span().trim().equals("")){
	    		sbEmailBody.append("\nWidth Span: "+m_currWheelsTiresVO.getWidth_span());
	    	}
	    	
	    	//showing height_profile
	    	if(m_currWheelsTiresVO.getHeight_profile() != null &&  !m_currWheelsTiresVO.getHeight_profile().trim().equals("")){
	    		sbEmailBody.append("\nHeight Profile: "+m_currWheelsTiresVO.getHeight_profile());
	    	}
	    	
	    	//showing directional
	    	if(m_currWheelsTiresVO.getDirectional() != null &&  !m_currWheelsTiresVO.getDirectional().trim().equals("")){
	    		sbEmailBody.append("\nDirectional: "+m_currWheelsTiresVO.getDirectional());
	    	}
		}
		
		// Twitter text longer than 140 characters is cut to its first 137 and given "...", e.g.
		// 200 characters become 137 + 3 = 140; text of 140 or fewer is kept whole, with its
		// newlines.
		if(whichSocialMedia == 2) {
			int maxLength = 140;
			if(sbEmailBody.length() > maxLength) {
				String str = sbEmailBody.toString().substring(0, maxLength - 3);
				str = str + "...";
				sbEmailBody = new StringBuffer(str);
			}
		}else {
			// Any other value, including 1 for Facebook, gets no length limit and has each newline
			// replaced by a space.
			sbEmailBody = new StringBuffer(sbEmailBody.toString().replace("\n", " "));
		}
		
		return sbEmailBody;
	}
	
	/**
	 * HTML body for the mail, with the same fields as getStringBufferForPosts. Each label is bold,
	 * each line after the first starts with a br tag, and there is no length limit.
	 */
	private StringBuffer getHTML_NoTable_StringBufferForPosts() {
		StringBuffer sbEmailBody = new StringBuffer();
		sbEmailBody.append("<html><body>");
		//adding brandname
		if(m_currWheelsTiresVO.getBrand() != null &&  m_currWheelsTiresVO.getBrand().getBrand_name() != null && !m_currWheelsTiresVO.getBrand().getBrand_name().trim().equals("")){
			sbEmailBody.append("<b>Brand:&nbsp</b>");
			sbEmailBody.append(m_currWheelsTiresVO.getBrand().getBrand_name());
		}					
		
		//adding model name
		if(m_currWheelsTiresVO.getModel_name() != null &&  !m_currWheelsTiresVO.getModel_name().trim().equals("")){
			sbEmailBody.append("<br><b>Model:&nbsp</b>");
			sbEmailBody.append(m_currWheelsTiresVO.getModel_name());
		}
		
		//adding sizes
		if(m_currWheelsTiresVO.getSizes() != null &&  !m_currWheelsTiresVO.getSizes().trim().equals("")){
			sbEmailBody.append("<br><b>Sizes:&nbsp</b>");
			sbEmailBody.append(WTGUtility.removeFromAndRareComasFromSizesString(m_currWheelsTiresVO.getSizes()));
		}
		
		//adding category
		if(m_currWheelsTiresVO.getSegment() != null &&  !m_currWheelsTiresVO.getSegment().trim().equals("")){
			sbEmailBody.append("<br><b>CATEGORY:&nbsp</b>"+m_currWheelsTiresVO.getSegment());
		}
		
		//if it is of type wheels
		if(m_currWheelsTiresVO.getType().equals("Wheels")) {

        	//showing finishes
        	if(m_currWheelsTiresVO.getCustom_finishes() != null &&  !m_currWheelsTiresVO.getCustom_finishes().trim().equals("")) {
        		sbEmailBody.append("<br><b>FINISHES:&nbsp</b>"+m_currWheelsTiresVO.getCustom_finishes());
        	}

        	//showing bolt patterns
        	if(m_currWheelsTiresVO.getBolt_patterns() != null &&  !m_currWheelsTiresVO.getBolt_patterns().trim().equals("")) {
        		sbEmailBody.append("<br><b>BOLT PATTERNS:&nbsp</b>"+m_currWheelsTiresVO.getBolt_patterns());
        	}
        	
        	//showing offsets
        	if(m_currWheelsTiresVO.getOfset() != null &&  !m_currWheelsTiresVO.getOfset().trim().equals("")){
        		sbEmailBody.append("<br><b>OFFSET:&nbsp</b>"+m_currWheelsTiresVO.getOfset());
        	}
        	
        	//showing Applications
        	if(m_currWheelsTiresVO.getApplications() != null &&  !m_currWheelsTiresVO.getApplications().trim().equals("")){
        		sbEmailBody.append("<br><b>APPLICATIONS:&nbsp</b>"+m_currWheelsTiresVO.getApplications());
        	}
    	}else if(m_currWheelsTiresVO.getType().equals("Tires")){
        	//showing description
        	if(m_currWheelsTiresVO.getDescription() != null &&  !m_currWheelsTiresVO.getDescription().trim().equals("")){
        		sbEmailBody.append("<br><b>Description:&nbsp</b>"+m_currWheelsTiresVO.getDescription());
        	}

        	//showing width_span
        	if(m_currWheelsTiresVO.getWidth_span() != null &&  !m_currWheelsTiresVO.getWidth_span().trim().equals("")){
        		sbEmailBody.append("<br><b>Width Span:&nbsp</b>"+m_currWheelsTiresVO.getWidth_span());
        	}
        	
        	//showing height_profile
        	if(m_currWheelsTiresVO.getHeight_profile() != null &&  !m_currWheelsTiresVO.getHeight_profile().trim().equals("")){
        		sbEmailBody.append("<br><b>Height Profile:&nbsp</b>"+m_currWheelsTiresVO.getHeight_profile());
        	}
        	
        	//showing directional
        	if(m_currWheelsTiresVO.getDirectional() != null &&  !m_currWheelsTiresVO.getDirectional().trim().equals("")){
        		sbEmailBody.append("<br><b>Directional:&nbsp</b>"+m_currWheelsTiresVO.getDirectional());
        	}
    	}
		
		return sbEmailBody;
	}

	/**
	 * Runs the background part of each task; results reach onPostExecute through fields such as
	 * successOfTwitterPosting, currErrorMessage and bmpImageToAttachInMail.
	 */
	@Override
	public void doInBackground(Integer taskId) throws Exception {
		if(taskId == TASK_ID_SET_TWITTER_FEEDS_CONSUMER) {
			// Task 0 only re-runs setTwitterFeedsConsumer, which in turn starts task 1 or task 3.
			setTwitterFeedsConsumer();
		}else if(taskId == TASK_ID_SHARE_ON_TWITTER_AUTHENTICATE) {
			System.out.println("not");
			try {
					// retrieveRequestToken gets a request token bound to the callback URL and
					// returns the authorization page address, which is opened in a browser.
					// Failures are printed only, and onPostExecute has no branch for this task.
					String url = provider.retrieveRequestToken(consumer, OAUTH_CALLBACK_URL);
					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// FLAG_ACTIVITY_NO_HISTORY keeps the authorization page out of the back stack
					// once the user leaves it through the callback.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY 
					|Intent.FLAG_ACTIVITY_SINGLE_TOP
					|Intent.FLAG_FROM_BACKGROUND);
					startActivity(intent);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}else if(taskId == TASK_ID_SHARE_ON_TWITTER_AFTER_AUTHENTICATION) {
				 // The verifier arrives as a query parameter of the callback URI that onNewIntent
				 // stored.
				 String oauth_verifier = uri.getQueryParameter(OAuth.OAUTH_VERIFIER);
			     try {
			    	 // On success the consumer holds the access token and secret. They are
			    	 // committed to prefs so later clicks pass isAuthenticated, then read back and
			    	 // set on the consumer before posting.
			    	 provider.retrieveAccessToken(consumer, oauth_verifier);
			    	 final SharedPreferences.Editor edit = prefs.edit();
				     edit.putString(OAuth.OAUTH_TOKEN, consumer.getToken());
				     edit.putString(OAuth.OAUTH_TOKEN_SECRET, consumer.getTokenSecret());
				     edit.commit();	        	
			         String token = prefs.getString(OAuth.OAUTH_TOKEN, "");
			         String secret = prefs.getString(OAuth.OAUTH_TOKEN_SECRET, "");
			         consumer.setTokenWithSecret(token, secret);
			         successOfTwitterPosting = updateTweet(getStringBufferForPosts(2).toString());
			     } catch (Exception e) {
			    	 // onPostExecute toasts this message when the exchange fails.
			    	 currErrorMessage = e.getMessage();
			     }
		}else if(taskId ==  TASK_ID_UPDATE_STATUS_IF_PREVIOUSLY_AUTHENTICATED){
		   // The token was already checked by isAuthenticated, so this posts directly.
		   successOfTwitterPosting =  updateTweet(getStringBufferForPosts(2).toString());
		}else if(taskId == TASK_ID_DOWNLOAD_IMAGE_TO_SHARE_THROUGH_EMAIL) {
			// Downloads the item image at width 300 into bmpImageToAttachInMail for onPostExecute
			// to save and attach.
			bmpImageToAttachInMail = Utility.getBitmapImageFromURL(WTGUtility.getWheelImageUrl_appendSizeParameter(m_currWheelsTiresVO.getImage_url(), m_currWheelsTiresVO.getImage_id(), 300));				
		}
	}


	@Override
	public void onPostExecute(Integer taskId) {
		// Both posting tasks end the same way: a success toast, or a toast with currErrorMessage,
		// and then the share popup is closed, which brings the arrows back through its dismiss
		// listener.
		if(taskId == TASK_ID_SHARE_ON_TWITTER_AFTER_AUTHENTICATION || taskId ==  TASK_ID_UPDATE_STATUS_IF_PREVIOUSLY_AUTHENTICATED){
			  if(successOfTwitterPosting) {
				  Toast.makeText(getApplicationContext(),getString(R.string.msgForTwitterSuccess), Toast.LENGTH_LONG).show();
			  }else {
				  Toast.makeText(getApplicationContext(), currErrorMessage, Toast.LENGTH_LONG).show();
			  }
			  dismissPopup();
		}else if(taskId == TASK_ID_DOWNLOAD_IMAGE_TO_SHARE_THROUGH_EMAIL) {
			// Saves the downloaded image, points the attachment at it in external storage and
			// starts the send intent; failures are printed only.
			try {
				String imageName = this.getString(R.string.modelImage) + this.getString(R.string.png);
				WTGUtility.saveBitmapToSDCard(this, bmpImageToAttachInMail, imageName);

				Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName));

				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/html");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.getString(R.string.wheelsAndTiresGuide)+" - "+m_currWheelsTiresVO.getModel_name()+", "+m_currWheelsTiresVO.getBrand_name());
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(this.getHTML_NoTable_StringBufferForPosts().toString()));
				emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
				startActivity(emailIntent);						
				
				dismissPopup();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Filled by task 4 in doInBackground and saved to storage in onPostExecute.
	 */
	private Bitmap bmpImageToAttachInMail;

	@Override
	public void onPreExecute(Integer taskId) {
		
	}

	@Override
	public void onProgressUpdate(Integer taskId) {
		
	}

	@Override
	public String getMsg(Integer taskId) {
		// Picks the text for each task: the Twitter posting message for tasks 2 and 3, the
		// redirect message for task 1, the download message for task 4, and the general posting
		// message for any other id, including task 0.
		return (taskId == TASK_ID_UPDATE_STATUS_IF_PREVIOUSLY_AUTHENTICATED
				|| taskId == TASK_ID_SHARE_ON_TWITTER_AFTER_AUTHENTICATION) ? 
						this.getString(R.string.msgForPostingOnTwitter)
							: (taskId == TASK_ID_SHARE_ON_TWITTER_AUTHENTICATE ? getString(
									R.string.msgForRedirectingToTwitterLoginPAge)
									: (taskId == TASK_ID_DOWNLOAD_IMAGE_TO_SHARE_THROUGH_EMAIL ? 
											getString(R.string.downloadingImageToAttachInMail) 
											: this.getString(R.string.posting)));
	}

	@Override
	public void onException(Exception e, Integer taskId) {
		if(taskId == TASK_ID_DOWNLOAD_IMAGE_TO_SHARE_THROUGH_EMAIL) {
			// Only failed image downloads for mail get an alert, and only for IO failures;
			// FileNotFoundException is an IOException too, so the second test alone covers both.
			// Exceptions from other tasks get no message here.
			if((e instanceof FileNotFoundException) || (e instanceof IOException)) {
				new AlertDialogHandler(this, "Cannot download image: "+ e.getMessage(), "Exception", 0, null);
			}						
		}
	}
	
	/**
	 * Gives all eight detail labels the device-specific size for 25 points; runs before each fill
	 * of the screen.
	 */
	private void setTextSizeForDetails(){
		((TextView)findViewById(R.id.lblBrand)).setTextSize(TypedValue.COMPLEX_UNIT_SP,WTGUtility.getSizeSpecificToDeviceForPt(this, 25));
		((TextView)findViewById(R.id.lblModel)).setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 25));
    	((TextView) findViewById(R.id.lblSizes)).setTextSize(TypedValue.COMPLEX_UNIT_SP,WTGUtility.getSizeSpecificToDeviceForPt(this, 25));
    	((TextView) findViewById(R.id.lblCategory)).setTextSize(TypedValue.COMPLEX_UNIT_SP,WTGUtility.getSizeSpecificToDeviceForPt(this, 25));
    	((TextView) findViewById(R.id.lblFinishes)).setTextSize(TypedValue.COMPLEX_UNIT_SP,WTGUtility.getSizeSpecificToDeviceForPt(this, 25));
		((TextView) findViewById(R.id.lblBoltPattern)).setTextSize(TypedValue.COMPLEX_UNIT_SP,WTGUtility.getSizeSpecificToDeviceForPt(this, 25));
		((TextView) findViewById(R.id.lblOffsets)).setTextSize(TypedValue.COMPLEX_UNIT_SP,WTGUtility.getSizeSpecificToDeviceForPt(this, 25));
		((TextView) findViewById(R.id.lblApplications)).setTextSize(TypedValue.COMPLEX_UNIT_SP,WTGUtility.getSizeSpecificToDeviceForPt(this, 25));		
    }

	
	//Facebook implementation
    private AsyncFacebookRunner mAsyncRunner;
    /**
     * Set on each Facebook click and passed to FacebookCredentialsUtility for restoring
     * credentials, logging in and posting.
     */
    private Facebook facebook;
}
