/*
 * Drives the details screen the way a user reaches it: a list activity is started with search
 * extras, a row is clicked, and the intent that click sends starts WTGMainListingDetailsActivity.
 * Each test first calls AppDriver.prepare, and some then change the displayed items or the
 * database directly to set up their case. Popups are found through the window manager's root
 * views, not through the activity. Model images come from ImageServer on a free port, and Twitter
 * calls go to a loopback server that starts once for the class and stops after it.
 */
package com.dorvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneno.android.components.loadingimageview.LoadingImageView;
import com.cyneno.android.facebook.Facebook;
import com.dorvotra.activity.FavoritesListActivity;
import com.dorvotra.activity.TiresListActivity;
import com.dorvotra.activity.WTGMainListActivity;
import com.dorvotra.activity.WTGMainListingDetailsActivity;
import com.dorvotra.activity.WheelsListActivity;
import com.dorvotra.android.R;
import com.dorvotra.db.DataBaseHelper;
import com.dorvotra.facebook.FacebookCredentialsUtility;
import com.dorvotra.stubs.ImageServer;
import com.dorvotra.util.DataRetrievalUtility;
import com.dorvotra.util.GlobalVariables;
import com.dorvotra.vo.WheelsTiresVO;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The details screen reached from a list row: what it shows, Previous/Next, brand info, the ad
 * banner, favorites (the plus/minus button, the Favorites screen, a restart) and sharing by email,
 * Facebook (its stand-in) and Twitter (whose servers can't be had here).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	/**
	 * Started by the first Twitter test, shared by the later ones and stopped in
	 * stopTwitterStandIn.
	 */
	private static HttpServer twitter;
	/**
	 * Synchronized because the server's handler thread adds to it while the test thread reads it.
	 */
	private static final List<String> statusUpdates = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() throws Exception {
		AppDriver.prepare();
	}

	@Test
	public void wheelRowOpensDetailsWithItsFieldsAndTheModelImageSizedToTheScreen() throws Exception {
		// Port 0 lets the system pick a free port, which the tests read back through getAddress.
		HttpServer images = ImageServer.start(0, new File("stubs/images"));
		try {
			WTGMainListingDetailsActivity details = crestDetails(
					"http://localhost:" + images.getAddress().getPort() + "/images/wheel_ritterline_street.png");

			assertShows(details, "Ritterline:", "Crest", "SIZES: 17,18", "CATEGORY: Street",
					"FINISHES: Gloss Black, Machined Face, Satin Bronze", "BOLT PATTERNS: 5x114.3",
					"OFFSET: 35to45", "APPLICATIONS: Compact and midsize cars");
			// The image is asked for 50 pixels narrower than the screen; the server scales to that.
			LoadingImageView image = (LoadingImageView) details.findViewById(R.id.imgModelDetail);
			// The image loads in the background, so the test polls until the view reports success.
			AppDriver.waitUntil("the model image", image::isImageLoadingSuccessful);
			assertFalse(image.isImageNull());
			// The bitmap is 50 pixels narrower than the display; on a display 320 pixels wide it
			// must be 270.
			assertEquals(details.getResources().getDisplayMetrics().widthPixels - 50,
					((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		} finally {
			images.stop(0);
		}
	}

	@Test
	public void tireRowShowsTireFieldsAndALoneItemGreysOutBothArrows() throws Exception {
		Intent intent = new Intent(AppDriver.app(), TiresListActivity.class);
		// These extras narrow the tire list to one brand, type and rim, which leaves a single
		// item.
		intent.putExtra("listBy", "listByBrandTypeSize");
		intent.putExtra("selectedBrand", "Tarnby");
		intent.putExtra("selectedType", "Winter");
		intent.putExtra("selectedRIM", "All");
		TiresListActivity list = AppDriver.start(TiresListActivity.class, intent);
		WTGMainListingDetailsActivity details = clickRow(list, 0);

		assertShows(details, "Tarnby:", "Frostline", "SIZES: 15,16", "CATEGORY: Winter",
				"Description: Studless winter tire with dense siping.", "Width Span: 175-215",
				"Height Profile: 55-65", "Directional: Yes");
		// With one item there is nothing before or after it, so both arrows show their disabled
		// drawables.
		assertArrows(details, R.drawable.arrow_l_disabled, R.drawable.arrow_r_disabled);
	}

	@Test
	public void previousAndNextWalkTheListAndGreyOutAtItsEnds() throws Exception {
		ContentValues noFinishes = new ContentValues();
		// Glide's finishes are emptied so that the screen has to clear the Finishes label when
		// Next moves from Crest to Glide.
		noFinishes.put("custom_finishes", "");
		DataBaseHelper.getMyDataBase().update("wt_wheels", noFinishes, "model_name = ?", new String[] { "Glide" });
		WTGMainListingDetailsActivity details = clickRow(wheelsList(), 0);
		assertModel(details, "Crest");
		// Opened on row 0, Previous is disabled and Next enabled; in the middle both are enabled;
		// on the last row Next is disabled, and pressing it leaves the model unchanged.
		assertArrows(details, R.drawable.arrow_l_disabled, R.drawable.arrow_r_selector);

		AppDriver.click(details, R.id.btnNext);
		assertModel(details, "Glide");
		// Glide has no finishes: Crest's are not left on screen.
		assertEquals("", ((TextView) details.findViewById(R.id.lblFinishes)).getText().toString());
		assertArrows(details, R.drawable.arrow_l_selector, R.drawable.arrow_r_selector);

		AppDriver.click(details, R.id.btnNext);
		assertModel(details, "Stride");
		assertArrows(details, R.drawable.arrow_l_selector, R.drawable.arrow_r_disabled);
		AppDriver.click(details, R.id.btnNext);
		assertModel(details, "Stride");

		AppDriver.click(details, R.id.btnPrevious);
		AppDriver.click(details, R.id.btnPrevious);
		assertModel(details, "Crest");
		assertArrows(details, R.drawable.arrow_l_disabled, R.drawable.arrow_r_selector);
		AppDriver.click(details, R.id.btnPrevious);
		assertModel(details, "Crest");

		// Opened on the last row, Next starts greyed out.
		WTGMainListingDetailsActivity last = clickRow(wheelsList(), 2);
		// Opened straight on position 2, the arrows are set from that index and not only after a
		// step.
		assertModel(last, "Stride");
		assertArrows(last, R.drawable.arrow_l_selector, R.drawable.arrow_r_disabled);
	}

	@Test
	public void infoPopupShowsTheBrandDialsOpensTheWebsiteAndCancelOrBackCloseIt() throws Exception {
		WTGMainListingDetailsActivity details = clickRow(wheelsList(), 0);

		AppDriver.click(details, R.id.btnInfo);
		List<String> popup = AppDriver.texts(popupView(R.id.btnCall).getRootView());
		assertTrue(popup.toString(),
				popup.containsAll(Arrays.asList("Ritterline", "1-800-555-0103", "www.ritterline-alloys.test")));
		assertNotNull(popupView(R.id.imgLogo));
		// While the brand popup is open, both arrows are made invisible.
		assertArrowsVisible(details, false);

		popupView(R.id.btnCall).performClick();
		Intent dial = AppDriver.nextStartedIntent();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:1-800-555-0103"), dial.getData());
		popupView(R.id.btnWebsite).performClick();
		Intent web = AppDriver.nextStartedIntent();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("http://www.ritterline-alloys.test"), web.getData());

		popupView(R.id.btnCancel).performClick();
		assertNull(popupView(R.id.btnCall));
		assertArrowsVisible(details, true);

		// The Back key closes the popup, not the screen; so does the header's Back button.
		AppDriver.click(details, R.id.btnInfo);
		// onKeyDown returns true, so the key is consumed and the screen keeps running.
		assertTrue(details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertNull(popupView(R.id.btnCall));
		assertArrowsVisible(details, true);
		AppDriver.click(details, R.id.btnInfo);
		// The first Back closes only the popup; the second finishes the screen.
		AppDriver.click(details, R.id.btnBack);
		assertNull(popupView(R.id.btnCall));
		assertFalse(details.isFinishing());
		AppDriver.click(details, R.id.btnBack);
		assertTrue(details.isFinishing());
	}

	@Test
	public void itemWithoutBrandShowsTheNoBrandInfoAlert() throws Exception {
		WheelsListActivity list = wheelsList();
		// This changes the live item in GlobalVariables before the click, so the details screen
		// gets an item with a null brand.
		displayed(list).get(0).setBrand(null);
		WTGMainListingDetailsActivity details = clickRow(list, 0);

		AppDriver.click(details, R.id.btnInfo);
		assertNull(popupView(R.id.btnCall));
		assertEquals("No brand information is available.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void adBannerShowsTheSharedWebViewAndATappedLinkOpensTheBrowser() throws Exception {
		WTGMainListingDetailsActivity details = clickRow(wheelsList(), 0);

		WebView banner = GlobalVariables.adBannerWebViewNew;
		// The banner is the shared WebView from GlobalVariables, added as the first child of the
		// banner layout, and it has loaded AD_BANNER_URL.
		assertSame(banner, ((ViewGroup) details.findViewById(R.id.adBannerLayout)).getChildAt(0));
		assertEquals(details.getString(R.string.AD_BANNER_URL), shadowOf(banner).getLastLoadedUrl());

		// Returning true means the app handles the link itself, by starting an ACTION_VIEW intent
		// for it.
		assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://localhost/ad"));
		Intent browser = AppDriver.nextStartedIntent();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://localhost/ad"), browser.getData());

		// A link no app can open is dropped, not a crash.
		shadowOf(AppDriver.app()).checkActivities(true);
		assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "nohandler://ad"));
	}

	@Test
	public void plusAddsTheModelToFavoritesAndMinusRemovesIt() throws Exception {
		WheelsListActivity list = wheelsList();
		// A missing model name is stored as NULL, not as the word "null".
		displayed(list).get(0).setModel_name(null);
		WTGMainListingDetailsActivity details = clickRow(list, 0);
		assertBackground(details, R.id.btnAddToFavorites, R.drawable.btn_favorites_plus);

		AppDriver.click(details, R.id.btnAddToFavorites);
		// W032 is Crest's model id; favoriteRows counts only rows whose type is Wheels.
		assertEquals(1, favoriteRows("W032"));
		assertEquals(1, DatabaseUtils.longForQuery(DataBaseHelper.getMyDataBase(),
				"select count(*) from wt_favorite_model where model_name is null", null));
		assertBackground(details, R.id.btnAddToFavorites, R.drawable.btn_favorites_minus);

		AppDriver.click(details, R.id.btnAddToFavorites);
		assertEquals(0, favoriteRows("W032"));
		assertBackground(details, R.id.btnAddToFavorites, R.drawable.btn_favorites_plus);
	}

	@Test
	public void theSameModelCannotBeStoredTwiceAndTheDetailsScreenSaysSo() throws Exception {
		WheelsListActivity list = wheelsList();
		WheelsTiresVO crest = displayed(list).get(0);
		DataRetrievalUtility.insertIntoFavorites(crest, list);
		try {
			// The second insert of the same item throws SQLiteConstraintException, and the count
			// stays 1.
			DataRetrievalUtility.insertIntoFavorites(crest, list);
			fail("a second insert of the same model went in");
		} catch (SQLiteConstraintException expected) {
		}
		assertEquals(1, favoriteRows("W032"));

		// The button looks the model up first, so only an insert that meets the constraint all the
		// same (a write between the look-up and the insert) gets here; a trigger stands in for it.
		WTGMainListingDetailsActivity details = clickRow(list, 1);
		// A TEMP trigger that aborts every insert into wt_favorite_model stands in for the
		// duplicate; it is dropped in the finally block so it cannot reach later steps.
		DataBaseHelper.getMyDataBase().execSQL("CREATE TEMP TRIGGER refuse BEFORE INSERT ON wt_favorite_model"
				+ " BEGIN SELECT RAISE(ABORT, 'UNIQUE constraint failed'); END");
		try {
			AppDriver.click(details, R.id.btnAddToFavorites);
		} finally {
			DataBaseHelper.getMyDataBase().execSQL("DROP TRIGGER refuse");
		}
		assertEquals("This model is already in your favorites.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the refused insert, the button still shows the plus drawable.
		assertBackground(details, R.id.btnAddToFavorites, R.drawable.btn_favorites_plus);
	}

	@Test
	public void favoritesMenuListsThemEditDeletesARowDoneEndsEditingAndARowOpensItsDetails() throws Exception {
		// Menu index 3 opens the Favorites screen; follow checks that the started intent is for
		// it.
		AppDriver.tapMenuItem(favoriteAllRitterlineWheels(), 3);
		FavoritesListActivity favorites = AppDriver.follow(FavoritesListActivity.class);
		ListView lv = listView(favorites);
		AppDriver.waitUntil("the favorites", () -> lv.getAdapter() != null && lv.getChildCount() > 0);
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("More Details", rowButton(lv, 0).getText());

		// btnNext in the favorites header switches edit mode, turning the row buttons from "More
		// Details" to "Delete" and back.
		AppDriver.click(favorites, R.id.btnNext);
		assertEquals("Delete", rowButton(lv, 0).getText());
		// Deleting row 1 removes Glide (W033) from the database and from the adapter, so Stride
		// moves up to position 1.
		rowButton(lv, 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, favoriteRows("W033"));
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Stride", AppDriver.texts(row(lv, 1).findViewById(R.id.txtModel)).get(0));

		AppDriver.click(favorites, R.id.btnNext);
		assertEquals("More Details", rowButton(lv, 0).getText());
		// Tapping the body of a row, lytRestOfLayout, opens its details, where the button shows
		// minus because the model is a favorite.
		row(lv, 1).findViewById(R.id.lytRestOfLayout).performClick();
		WTGMainListingDetailsActivity details = AppDriver.follow(WTGMainListingDetailsActivity.class);
		assertEquals("Stride", AppDriver.texts(details.findViewById(R.id.lblModel)).get(0));
		assertBackground(details, R.id.btnAddToFavorites, R.drawable.btn_favorites_minus);
	}

	@Test
	public void emptyFavoritesShowTheirAlert() throws Exception {
		AppDriver.tapMenuItem(wheelsList(), 3);
		FavoritesListActivity favorites = AppDriver.follow(FavoritesListActivity.class);
		// The alert comes after the empty load finishes, so the test polls for it.
		AppDriver.waitUntil("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("You have no favorites yet.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, listView(favorites).getAdapter().getCount());
	}

	@Test
	public void aFavoriteSurvivesARestartOfTheApp() throws Exception {
		AppDriver.click(clickRow(wheelsList(), 0), R.id.btnAddToFavorites);

		// Launching again runs the splash screen's startup once more; the favorite read back
		// afterwards must still be there.
		AppDriver.launch();
		assertEquals(1, favoriteRows("W032"));
		assertEquals("Crest", DataRetrievalUtility.getFavorites(AppDriver.app()).get(0).getModel_name());
	}

	@Test
	public void removingOnTheFavoritesDetailsScreenLetsNextAndPreviousWalkWhatIsLeft() throws Exception {
		AppDriver.tapMenuItem(favoriteAllRitterlineWheels(), 3);
		// The controller is kept so the test can stop this screen and later restart and resume it,
		// as happens when the user leaves it and comes back.
		ActivityController<FavoritesListActivity> favorites = Robolectric.buildActivity(FavoritesListActivity.class,
				AppDriver.nextStartedIntent()).setup();
		ListView lv = listView(favorites.get());
		AppDriver.waitUntil("the favorites", () -> lv.getAdapter() != null && lv.getChildCount() > 1);
		row(lv, 1).findViewById(R.id.lytRestOfLayout).performClick();
		WTGMainListingDetailsActivity details = AppDriver.follow(WTGMainListingDetailsActivity.class);
		favorites.pause().stop();
		assertModel(details, "Glide");

		// Glide goes: Next shows Stride, now the last one.
		AppDriver.click(details, R.id.btnAddToFavorites);
		AppDriver.click(details, R.id.btnNext);
		assertModel(details, "Stride");
		assertArrows(details, R.drawable.arrow_l_selector, R.drawable.arrow_r_disabled);

		// Stride goes too: Previous shows Crest, alone now, so both arrows grey out.
		AppDriver.click(details, R.id.btnAddToFavorites);
		AppDriver.click(details, R.id.btnPrevious);
		assertModel(details, "Crest");
		assertArrows(details, R.drawable.arrow_l_disabled, R.drawable.arrow_r_disabled);

		// Back on the Favorites screen only Crest is listed.
		AppDriver.click(details, R.id.btnBack);
		// Restarting and resuming reloads the list; the idle lets the reload finish before the
		// count is read.
		favorites.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Crest", AppDriver.texts(row(lv, 0).findViewById(R.id.txtModel)).get(0));
	}

	@Test
	public void emailSavesTheModelImageAndSendsItWithSubjectAndBody() throws Exception {
		HttpServer images = ImageServer.start(0, new File("stubs/images"));
		try {
			WTGMainListingDetailsActivity details = crestDetails(
					"http://localhost:" + images.getAddress().getPort() + "/images/wheel_ritterline_street.png");
			AppDriver.click(details, R.id.btnShare);
			popupView(R.id.btnEmail).performClick();

			Intent mail = AppDriver.nextStartedIntent();
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			assertEquals("text/html", mail.getType());
			assertEquals("Wheels and Tires Guide - Crest, Ritterline", mail.getStringExtra(Intent.EXTRA_SUBJECT));
			// Non-breaking spaces in the body are turned into plain spaces before it is compared.
			String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().replace('\u00a0', ' ');
			assertTrue(body, body.startsWith("Brand: Ritterline\nModel: Crest\nSizes: 17,18"));
			assertTrue(body, body.contains("OFFSET: 35to45"));
			// EXTRA_STREAM is a file Uri pointing at the saved image, which must be named
			// modelImage.png and be non-empty.
			File image = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
			assertEquals("modelImage.png", image.getName());
			assertTrue(image.length() > 0);
			// After sending, the share popup is closed and the arrows are visible again.
			assertNull("the share popup is still open", popupView(R.id.btnEmail));
			assertEquals(View.VISIBLE, details.findViewById(R.id.btnNext).getVisibility());
		} finally {
			images.stop(0);
		}
	}

	@Test
	public void emailWhoseImageCannotBeDownloadedShowsTheAlertNamingTheImageAt300Wide() throws Exception {
		HttpServer images = ImageServer.start(0, new File("stubs/images"));
		try {
			// The server has no such path, so it answers 404.
			String missing = "http://localhost:" + images.getAddress().getPort() + "/gone/wheel_ritterline_street";
			WTGMainListingDetailsActivity details = crestDetails(missing + ".png");
			AppDriver.click(details, R.id.btnShare);
			popupView(R.id.btnEmail).performClick();

			// A ProgressDialog is itself an AlertDialog, so the test waits for a latest alert that
			// is not the progress dialog.
			AppDriver.waitUntil("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			// The alert names the URL with "+w300" before ".png", so
			// ".../gone/wheel_ritterline_street.png" is reported as
			// ".../gone/wheel_ritterline_street+w300.png".
			assertEquals("Cannot download image: " + missing + "+w300.png",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			// A failed download starts no email intent.
			assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
		} finally {
			images.stop(0);
		}
	}

	@Test
	public void facebookLogsInOncePostsTheItemAndToastsTheResult() throws Exception {
		WTGMainListingDetailsActivity details = clickRow(wheelsList(), 0);
		AppDriver.click(details, R.id.btnShare);
		popupView(R.id.btnFacebook).performClick();
		// The popup closes once the post has finished, so its absence marks the end of the post.
		AppDriver.waitUntil("the post", () -> popupView(R.id.btnFacebook) == null);
		assertEquals("Message posted to your facebook wall!", ShadowToast.getTextOfLatestToast());

		// The session is kept: the second post restores it instead of logging in.
		String token = details.getSharedPreferences("facebook-credentials", 0).getString("access_token", null);
		assertNotNull(token);
		AppDriver.click(details, R.id.btnShare);
		popupView(R.id.btnFacebook).performClick();
		AppDriver.waitUntil("the second post", () -> popupView(R.id.btnFacebook) == null);
		assertEquals("Message posted to your facebook wall!", ShadowToast.getTextOfLatestToast());
		assertEquals(token, details.getSharedPreferences("facebook-credentials", 0).getString("access_token", null));
	}

	@Test
	public void facebookAnsweringWithAnErrorToastsTheFailure() throws Exception {
		WTGMainListingDetailsActivity details = clickRow(wheelsList(), 0);
		// A Facebook object without a session: the service answers with an "error" object.
		FacebookCredentialsUtility.postToWall(details, new Facebook("app"), "Brand: Ritterline");
		AppDriver.waitUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Message not posted to your facebook wall! Facebook error.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twitterWithoutATokenFailsSoftlyAndItsCallbackReachesTheScreen() throws Exception {
		startTwitterStandIn();
		ActivityController<WTGMainListingDetailsActivity> controller = Robolectric
				.buildActivity(WTGMainListingDetailsActivity.class, rowIntent(wheelsList(), 0)).setup();
		WTGMainListingDetailsActivity details = controller.get();
		AppDriver.click(details, R.id.btnShare);
		popupView(R.id.btnTwitter).performClick();
		assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
		// No stored token: the login page is asked for, and Twitter can't be reached from here.
		AppDriver.waitUntil("the login request", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(statusUpdates.isEmpty());

		// The login page sends the browser back to this screen, which trades the verifier for a token.
		Uri callback = Uri.parse("x-oauthflow-twitter://WTG?oauth_verifier=verifier");
		Intent view = new Intent(Intent.ACTION_VIEW, callback).addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo target = details.getPackageManager().resolveActivity(view, 0);
		// The callback URI, with the BROWSABLE category, resolves to this details activity. Its
		// singleTask launch mode sends the callback to the running instance as a new intent.
		assertEquals(WTGMainListingDetailsActivity.class.getName(), target.activityInfo.name);
		ActivityInfo info = details.getPackageManager().getActivityInfo(
				new ComponentName(details, WTGMainListingDetailsActivity.class), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

		// The toast count is taken first so that any new toast, whatever its text, marks the end
		// of the token exchange.
		int toasts = ShadowToast.shownToastCount();
		controller.newIntent(view);
		AppDriver.waitUntil("the token exchange", () -> ShadowToast.shownToastCount() > toasts);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().length() > 0);
		assertNull("the share popup is still open", popupView(R.id.btnTwitter));
		assertTrue(statusUpdates.isEmpty());
		assertFalse(details.isFinishing());
	}

	@Test
	public void tweetFromAStoredTokenIsCutTo140CharactersAndARefusedPostToastsTheError() throws Exception {
		startTwitterStandIn();
		WTGMainListingDetailsActivity details = clickRow(wheelsList(), 0);
		PreferenceManager.getDefaultSharedPreferences(details).edit()
				.putString("oauth_token", "12345-token").putString("oauth_token_secret", "secret").commit();
		AppDriver.click(details, R.id.btnShare);
		popupView(R.id.btnTwitter).performClick();
		AppDriver.waitUntil("the post", () -> popupView(R.id.btnTwitter) == null);

		assertEquals(1, statusUpdates.size());
		String form = statusUpdates.remove(0);
		// The form body starts with "status=" and runs to the first '&'; that value is URL-decoded
		// to get the tweet.
		String status = URLDecoder.decode(form.substring("status=".length(), form.indexOf('&')), "UTF-8");
		String full = "Brand: Ritterline\nModel: Crest\nSizes: 17,18\nCATEGORY: Street\n"
				+ "FINISHES: Gloss Black, Machined Face, Satin Bronze\nBOLT PATTERNS: 5x114.3\nOFFSET: 35to45";
		// The full text is longer than 140 characters, so it is cut to its first 137 characters
		// and "..." is added, 140 in all.
		assertEquals(full.substring(0, 137) + "...", status);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("403:"));
	}

	/**
	 * Twitter's REST calls go to this loopback server from the first Twitter test on (twitter4j
	 * reads its base URL from a system property once). It answers the account check, so a stored
	 * token counts as valid, and refuses every status update; the OAuth pages stay out of reach.
	 */
	private static void startTwitterStandIn() throws Exception {
		statusUpdates.clear();
		// Later calls only clear the recorded updates, because the server and the system property
		// already exist.
		if (twitter != null) {
			return;
		}
		twitter = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		twitter.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			int code = 200;
			// Every request except a status update gets this account-settings JSON with status
			// 200.
			String reply = "{\"sleep_time\":{\"enabled\":false,\"start_time\":null,\"end_time\":null},"
					+ "\"trend_location\":null,\"geo_enabled\":false,\"language\":\"en\"}";
			if (exchange.getRequestURI().getPath().equals("/statuses/update.json")) {
				statusUpdates.add(body);
				code = 403;
				reply = "{\"error\":\"Status is a duplicate.\"}";
			}
			byte[] bytes = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(code, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		twitter.start();
		// Set after the server starts, so the property carries the port the system picked.
		System.setProperty("twitter4j.restBaseURL", "http://localhost:" + twitter.getAddress().getPort() + "/");
	}

	@AfterClass
	public static void stopTwitterStandIn() {
		if (twitter != null) {
			twitter.stop(0);
			// The property is cleared only if a server was started, which is the only case in
			// which it was set.
			System.clearProperty("twitter4j.restBaseURL");
		}
	}

	/** The Crest details, with its image at the given URL. */
	private static WTGMainListingDetailsActivity crestDetails(String imageUrl) {
		WheelsListActivity list = wheelsList();
		// The catalogue names localhost:8089; this item's image comes from the test's server.
		displayed(list).get(0).setImage_url(imageUrl);
		return clickRow(list, 0);
	}

	/** The Ritterline wheels (Crest, Glide, Stride) the wheel brand search opens. */
	private static WheelsListActivity wheelsList() {
		Intent intent = new Intent(AppDriver.app(), WheelsListActivity.class);
		intent.putExtra("listBy", "listByWheelBrand");
		intent.putExtra("selectedWheelBrand", "Ritterline");
		return AppDriver.start(WheelsListActivity.class, intent);
	}

	/** The list's items, once its first page is in. */
	private static List<WheelsTiresVO> displayed(Activity list) {
		ListView lv = listView(list);
		AppDriver.waitUntil("the list", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		// Returns the list held in GlobalVariables, not a copy of it, so changes made to its items
		// reach the details screen opened afterwards.
		return GlobalVariables.getWheels_tires_data_for_display(list);
	}

	private static WheelsListActivity favoriteAllRitterlineWheels() {
		WheelsListActivity list = wheelsList();
		// Iterates a copy, so the loop does not depend on whether the live list changes while
		// favorites are inserted.
		for (WheelsTiresVO item : new ArrayList<WheelsTiresVO>(displayed(list))) {
			DataRetrievalUtility.insertIntoFavorites(item, list);
		}
		return list;
	}

	/** The intent a click on the row sends, which must be for the details screen. */
	private static Intent rowIntent(WTGMainListActivity list, int position) {
		displayed(list);
		ListView lv = listView(list);
		// The click gets a row view freshly made by the adapter and the position as both index and
		// id, and the intent it sends is taken from the started-activity queue.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		Intent intent = AppDriver.nextStartedIntent();
		assertEquals(WTGMainListingDetailsActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static WTGMainListingDetailsActivity clickRow(WTGMainListActivity list, int position) {
		return AppDriver.start(WTGMainListingDetailsActivity.class, rowIntent(list, position));
	}

	private static ListView listView(Activity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	private static View row(ListView lv, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// ListView children exist only for visible rows, so the position is offset by the first
		// visible position.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static TextView rowButton(ListView lv, int position) {
		return (TextView) row(lv, position).findViewById(R.id.btnShowDetails);
	}

	/** A view in a showing popup window, or null when no popup holds it. */
	private static View popupView(int id) {
		// Each popup is a separate window whose root name starts with "PopupWindow"; the first one
		// holding the id wins.
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View root = windows.getRootView(name);
			if (name.startsWith("PopupWindow") && root.findViewById(id) != null) {
				return root.findViewById(id);
			}
		}
		return null;
	}

	private static int favoriteRows(String modelId) {
		Cursor c = DataBaseHelper.getMyDataBase().rawQuery(
				"select count(*) from wt_favorite_model where model_id = ? and type = 'Wheels'", new String[] { modelId });
		try {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			c.close();
		}
	}

	private static void assertShows(Activity details, String... texts) {
		List<String> shown = AppDriver.texts(details.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
	}

	private static void assertModel(Activity details, String model) {
		assertEquals(model, AppDriver.texts(details.findViewById(R.id.lblModel)).get(0));
	}

	private static void assertBackground(Activity activity, int viewId, int drawable) {
		// Compares the resource id the background drawable was created from, which tells the plus,
		// minus and arrow states apart.
		assertEquals(drawable, shadowOf(activity.findViewById(viewId).getBackground()).getCreatedFromResId());
	}

	private static void assertArrows(Activity details, int previous, int next) {
		assertBackground(details, R.id.btnPrevious, previous);
		assertBackground(details, R.id.btnNext, next);
	}

	private static void assertArrowsVisible(Activity details, boolean visible) {
		// Hidden arrows are INVISIBLE, not GONE, so they keep their place in the layout.
		int expected = visible ? View.VISIBLE : View.INVISIBLE;
		assertEquals(expected, details.findViewById(R.id.btnPrevious).getVisibility());
		assertEquals(expected, details.findViewById(R.id.btnNext).getVisibility());
	}
}
