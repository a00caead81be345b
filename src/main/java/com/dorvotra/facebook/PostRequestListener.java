package com.dorvotra.facebook;

import android.app.Activity;
import android.widget.Toast;

import com.cyneno.android.facebook.AsyncFacebookRunner;
import com.cyneno.android.facebook.FacebookError;
import com.cyneno.android.jsonparsing.JSONUtility;
import com.cyneno.android.utils.ElementVO;
import com.dorvotra.activity.WTGMainListingDetailsActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * Implments the RequestListener to listen to different callbacks.
 * 
 */
public class PostRequestListener implements AsyncFacebookRunner.RequestListener {
	
	/**
	 * The current activity which made a call to Facebook for posting.
	 */
	private Activity activity;
	
	/**
	 * Called from the async runner rather than the UI thread, which is why showToast and the popup
	 * dismissal go through runOnUiThread.
	 */
	@Override
	public void onComplete(String response, Object state) {
		String msg = null;
		try {
			// The post counts as successful only when the parsed "data" has no "error" children.
			ArrayList<ElementVO> errors = JSONUtility.interpret(new JSONObject(response), "data")
					.getChildrenByName("error");
			if (0 == errors.size()) {
				msg = "Message posted to your facebook wall!";
			} else {
				msg = "Message not posted to your facebook wall! Facebook error.";
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			msg = "Message not posted to your facebook wall! Facebook error.";
		}
		// The toast and the popup dismissal run whether or not the response parsed.
		showToast(msg);
		
		/**
		 * Dismiss the share pop up, on the UI thread like the toast.
		 */
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		        WTGMainListingDetailsActivity.dismissPopup();
		    }
		});
	}

	@Override
	public void onFacebookError(FacebookError e, Object state) {
		System.out.println("Done");
		showToast("Colud not post on your wall");
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		System.out.println("Done");
	}

	@Override
	public void onIOException(IOException e, Object state) {
		System.out.println("Done");
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		System.out.println("Done");
	}
	
	/**
	 * Shows toast.
	 * @param message
	 */
	private void showToast(final String message) {
		// Toasts must be created on the UI thread. setActivity must be called before any callback
		// arrives.
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		    }
		});
	}

	/**
	 * Sets the activity.
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
