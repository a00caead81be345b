/*
 * Runs the app's start-up sequence: it stores a font ratio derived from screen width, creates and
 * opens the database, then shows a splash image and an ad web page in turn before opening the
 * wheels filter screen. Timing uses two AsynchronousTask runs told apart by task id. Task 0 sleeps
 * through the splash time, and its onPostExecute loads the ad page and starts task 1. Task 1
 * sleeps through the ad time, and its onPostExecute calls goToNextPage. The menu handler maps each
 * of four menu ids to its screen, clearing the activities above that screen.
 */
package com.dorvotra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cyneno.android.components.menu.IOnMenuItemClick;
import com.cyneno.android.components.menu.MenuItem;
import com.cyneno.android.components.menu.Menu_D;
import com.cyneno.android.components.parentlayout.ParentActivity;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;
import com.cyneno.android.utils.SharedPrefUtility;
import com.cyneno.android.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorvotra.android.R;
import com.dorvotra.db.DataBaseHelper;
import com.dorvotra.util.GlobalVariables;
import com.dorvotra.util.WTGConstants;
import com.dorvotra.util.WTGUtility;

/**
 * This activity shows the Splash page of Wheels Tires Gears application
 *
 */
public class SplashInterstitialActivity extends ParentActivity implements
		IAsyncTask, IOnMenuItemClick {

	private ImageView imgSplash = null;
	private WebView webviewInterstitial = null;
	/**
	 * Task ids passed to AsynchronousTask and handed back to doInBackground and onPostExecute to
	 * pick the step.
	 */
	private int TASK_DISPLAY_SPLASH_IMAGE = 0;
	private int TASK_DISPLAY_WEB_PAGE = 1;

	/**
	 * Display times in seconds, multiplied by 1000 before Thread.sleep.
	 */
	private int SHOW_TIME_SPLASH = 2;
	private int SHOW_TIME_WEB_ADD = 2;

	private boolean isCompletedSleeping = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.isAdBannerThere = false;

		super.setContentView(R.layout.splash_interstitial);
		
		super.onCreate(savedInstanceState);
		
		GlobalVariables.isAppClosing = false;
		
		// When started with the "error" extra set, the activity finishes at once and none of the
		// start-up steps run.
		boolean error = getIntent().getBooleanExtra("error", false);
		if(error) {
			this.finish();
			return;
		}

		super.isMenuRequired(true);

		imgSplash = (ImageView) findViewById(R.id.imgSplash);
		webviewInterstitial = (WebView) findViewById(R.id.webview);

		// Show Splash img according to layout

		imgSplash.bringToFront();
		
		///////* setting font ratio for devices of different widht and height *///////
		
		int screenWidth = Utility.getDisplayWidthPixels(this);
			
		// The ratio grows linearly with screen width; an 800-pixel-wide screen gives 0.75 and a
		// 1280-pixel one gives 1.2.
		float ratio = screenWidth * 0.0009375f;
		
		// The ratio is stored as a string in shared preferences, and the next lines print it
		// before and after reading it back through getFontRatio.
		SharedPrefUtility.putValues(this, WTGConstants.KEY_FONT_RATIO, String.valueOf(ratio));
		System.out.println(ratio);
		
		ratio = WTGUtility.getFontRatio(this);
		System.out.println(ratio);
		
		////// ---------------------------------------------------------------- ///// 
		
		// Check for Database existance and load or create it as required
		try {
			DataBaseHelper myDbHelper = new DataBaseHelper(this);
			// createDataBase runs before openDataBase; any exception from either is printed and
			// reported in a dialog, and the splash sequence still starts.
			myDbHelper.createDataBase();
			myDbHelper.openDataBase();

		} catch (Exception e) {
			e.printStackTrace();
			new AlertDialogHandler(this, "Can not load Database",
					"Cannot load Database", 0, null);
		}
		
			// The splash task starts here. When it ends, the ad page loads and the web-page task
			// runs; goToNextPage runs when that task completes.
			new AsynchronousTask(this, Integer
					.valueOf(TASK_DISPLAY_SPLASH_IMAGE), false).execute();//create instance of async task and call execute
			
		

	}

	@Override
	protected void onResume() {
		Menu_D.setSelectedMenuIndex(-1);
		super.onResume();
	}

	@Override
	 public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	    EasyTracker.getTracker().trackView("/");
	}
	
	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);

	}


	@Override
	public void doInBackground(Integer taskId) throws Exception {

		// Both known tasks only sleep off the main thread, so onPostExecute runs after the delay;
		// for example task 0 sleeps 2 × 1000 = 2000 ms.
		if(taskId.intValue() == TASK_DISPLAY_SPLASH_IMAGE) {

			Thread.sleep(SHOW_TIME_SPLASH * 1000);
			
			return;

		} else if(taskId.intValue() == TASK_DISPLAY_WEB_PAGE) {
			
			Thread.sleep(SHOW_TIME_WEB_ADD * 1000);
			
			return;
		
		} else {
			
			return;
		}

	}

	@Override
	public String getMsg(Integer taskId) {
		return null;
	}

	@Override
	public void onException(Exception e, Integer taskId) {

	}

	@Override
	public void onPostExecute(Integer taskId) {

		// After the splash delay, the web view is brought above the splash image and loaded, and
		// only then does the timer for the ad page start.
		if(taskId.intValue() == TASK_DISPLAY_SPLASH_IMAGE) {

			webviewInterstitial.setWebViewClient(new InterstitialWebViewClient());
			webviewInterstitial.bringToFront();
			loadUrl();
			new AsynchronousTask(this, Integer.valueOf(TASK_DISPLAY_WEB_PAGE), false).execute();
			return;

		} else if(taskId.intValue() == TASK_DISPLAY_WEB_PAGE) {

			// Reached only after both delays have passed, so about four seconds after onCreate
			// with the current values.
			this.goToNextPage();

			return;

		} else {
			return;
		}

	}

	@Override
	public void onPreExecute(Integer taskId) {

	}

	@Override
	public void onProgressUpdate(Integer taskId) {

	}


	private void goToNextPage() {

		// The Wheels entry is marked as selected before its screen opens.
		Menu_D.setSelectedMenuIndex(WTGConstants.MENU_WHEELS);
		
		Intent i = new Intent(getApplicationContext(),
				WheelsListingMainFilterActivity.class);
		startActivity(i);

	}



		
		/**
		 * Keeps every navigation inside the web view: any link the page follows loads the fixed ad
		 * address again, and the host gets true so nothing outside handles it.
		 */
		private class InterstitialWebViewClient extends WebViewClient {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				loadUrl();
				return true;
			}
			
			@Override
		    public void onPageFinished(WebView view, String url) {
		        super.onPageFinished(view, url);
		        // Records that the ad page finished loading.
		        isCompletedSleeping = true;
		    }
		}

	private void loadUrl(){

		WebView m_webView = (WebView) findViewById(R.id.webview);
		
		m_webView.loadUrl("http://ad.mo.doubleclick.net/DARTProxy/mobile.handler?k=AD_UNIT_KEY_PLACEHOLDER;sect=;subs=;cpo=false;pos=;chan=autos;kw=;sz=5x5");
		
		
		
		// consume move events so the banner ad cannot be scrolled
		
		m_webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    // Returning true for ACTION_MOVE consumes drag events so the page cannot scroll;
			    // taps and other actions still pass through.
			    return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		});
	}

	@Override
	public void onMenuItemClciked(int menuId, MenuItem menuItem) {
		Intent intent = null;
		// Each of the four menu ids maps to one screen: wheels filter, tires filter, tools or
		// favorites.
		if(menuId == WTGConstants.MENU_WHEELS) {

			intent = new Intent(getApplicationContext(),
					WheelsListingMainFilterActivity.class);

		} else if(menuId == WTGConstants.MENU_TIRES) {
			intent = new Intent(getApplicationContext(),
					
					TiresListingMainFilterActivity.class);

		} else if(menuId == WTGConstants.MENU_TOOLS) {
			intent = new Intent(getApplicationContext(),
					PlusSizingCalcActivity.class);

						} else if(menuId == WTGConstants.MENU_FAVORITES) {
							intent = new Intent(getApplicationContext(),
									FavoritesListActivity.class);
						}
						
						// NEW_TASK is set because the intent uses the application context;
						// CLEAR_TOP brings an existing copy of the target forward and removes the
						// activities above it.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(intent);

	}

}
