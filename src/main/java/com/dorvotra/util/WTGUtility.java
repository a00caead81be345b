/*
 * Static helpers shared by the app's screens, covering string-list cleanup, merging and numeric
 * sorting, pixel-width text truncation for a brand and model label pair, density and font-ratio
 * scaling, typeface caching, click-listener wiring, bitmap and file storage, URL parsing, slide-in
 * animations and a network check. The truncation path relies on getWidthOccupiedByText, which
 * measures a TextView's current text with its own Paint. getStringToFit changes the label it is
 * given, so callers such as truncateBrandModelAppropriately set the returned text afterwards.
 * Typefaces are cached in GlobalVariables.typefaces, a static map shared across calls.
 */
package com.dorvotra.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneno.android.components.DataDisplayStringVO;
import com.cyneno.android.utils.SharedPrefUtility;
import com.cyneno.android.utils.Utility;
import com.dorvotra.activity.WTGMainListingDetailsActivity;
import com.dorvotra.android.R;
import com.dorvotra.vo.BoltPatternVO;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class WTGUtility {

	/**
	 * Returns a new list of the trimmed non-blank entries, in their original order. For example,
	 * {" a ", "", "  "} gives ["a"]. A null element throws a NullPointerException.
	 */
	public static ArrayList<String> removeEmptyValuesAndTrimNonEmptyValues(String[] vals) {
		ArrayList<String> retVals = new ArrayList<String>();
		
		for (int i=0; i<vals.length; i++) {
			if (vals[i].trim().equals("")) {
				
			} else {
				retVals.add(vals[i].trim());
			}
		}
		
		return retVals;
	}
	
	/**
	 * Each entry must parse as an int, or Integer.parseInt throws a NumberFormatException. The
	 * result is the numbers' text form in ascending order, so leading zeros are dropped: ["10",
	 * "05", "2"] gives ["2", "5", "10"].
	 */
	public static ArrayList<String> sortNumbersButTheyAreStrings(ArrayList<String> vals) {
		ArrayList<String> retVals = new ArrayList<String>();
		ArrayList<Integer> intVals = new ArrayList<Integer>();
		
		for (String val : vals) {
			intVals.add(Integer.parseInt(val));
		}
		
		Collections.sort(intVals);
		
		for (Integer val : intVals) {
			retVals.add(String.valueOf(val));
		}
		
		return retVals;
	}

	/**
	 * Copies all of list1, then appends each item of list2 that is absent from list1. Duplicates
	 * are checked only against list1, so repeats inside list2, or inside list1 itself, all stay.
	 * Neither input is modified.
	 */
	public static ArrayList<String> addUniqueElemsToArray(ArrayList<String> list1, ArrayList<String> list2) {
		ArrayList<String> updatedArray = new ArrayList<String>();
		
		for (String item1 : list1) {
			updatedArray.add(item1);
		}
		
		for (String item2 : list2) {
			boolean duplicateFound = false;
			
			for (String item1 : list1) {
				if (item1.equals(item2)) {
					duplicateFound = true;
					break;
				}
			}
			
			if (duplicateFound == false) {
				updatedArray.add(item2);
			}
		}
		
		return updatedArray;
	}
	
	/**
	 * Returns a copy of list1, with item appended only when no equal string is already in it. The
	 * input list is left unchanged.
	 */
	public static ArrayList<String> addUniqueElemToArray(ArrayList<String> list1, String item) {
		ArrayList<String> updatedArray = new ArrayList<String>();
		
		for (String item1 : list1) {
			updatedArray.add(item1);
		}
			
		boolean duplicateFound = false;
			
		for (String item1 : list1) {
			if (item1.equals(item)) {
				duplicateFound = true;
				break;
			}
		}
			
		if (duplicateFound == false) {
			updatedArray.add(item);
		}
		
		return updatedArray;
	}
	
	public static float getDisplayDensity(Context context) {
		DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
		return metrics.density;
	}
	
	/**
	 * Shortens txtView's own text one trailing character at a time until the text width plus the
	 * width of specialChars is below width, then returns the shortened text with specialChars
	 * appended. If the text already fits, the original text comes back unchanged. The label's text
	 * is changed in place, which is why callers set the returned string afterwards.
	 */
	public static String getStringToFit(Context context, TextView txtView, int width, String specialChars) {
		// A throwaway TextView with the same typeface and pixel size measures the suffix as it
		// will be drawn.
		TextView tvDots = new TextView(context);
		tvDots.setText(specialChars);
		tvDots.setTypeface(txtView.getTypeface());
		tvDots.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtView.getTextSize());
		int widthOccupiedByDots = getWidthOccupiedByText(tvDots);
		int widthOccupiedByText = getWidthOccupiedByText(txtView);
		String txt = txtView.getText().toString(); 
		
		if (widthOccupiedByText >= width) {

			while (widthOccupiedByText + widthOccupiedByDots >= width) {
				txt = txtView.getText().toString();
				int i = txt.length() - 1;

				// Once the text is empty, substring(0, -1) throws, and the break ends the loop
				// instead of spinning on a width that can no longer shrink.
				try {
					txtView.setText(txt.substring(0, i));
					widthOccupiedByText = getWidthOccupiedByText(txtView);
				} catch (Exception e) {
					break;
				}
			}
		
			txt = txtView.getText().toString() + specialChars;		
	
		} 	
		
		return txt;
	}

	/**
	 * Fits a brand and a model label onto one line within the display width. If both fit, only the
	 * brand's weight is cleared. Otherwise the labels are truncated according to which of them is
	 * wider than half the available space.
	 */
	public static void truncateBrandModelAppropriately(Activity activity, TextView lblBrand, TextView lblModel) {
		// find out the device density
		DisplayMetrics metrics = activity.getApplicationContext().getResources().getDisplayMetrics();
		float scale = metrics.density;

		// get the display width
		int displayWidth = Utility.getDisplayWidthPixels(activity);

		// set single line for both of the textviews
		lblBrand.setSingleLine();
		lblModel.setSingleLine();

		// calculate margins used so that we get the available display width
		int marginSpace = (int) (10 * scale);
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)lblBrand.getLayoutParams();
		int brandMargins = lp1.leftMargin + lp1.rightMargin;
		marginSpace = marginSpace + brandMargins;
		
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)lblModel.getLayoutParams();		
		int modelMargins = lp2.leftMargin + lp2.rightMargin;
		marginSpace = marginSpace + modelMargins;

		int availableDisplayWidth = displayWidth - marginSpace;
		int halfAvaialableDsiplayWidth = availableDisplayWidth / 2;

		// get the width occupied by the given values
		int widthOccupiedByBrand = getWidthOccupiedByText(lblBrand);
		int widthOccupiedByModel = getWidthOccupiedByText(lblModel);
		float totalWidthOccupied = widthOccupiedByBrand + widthOccupiedByModel;
		
		if (totalWidthOccupied >= availableDisplayWidth) {

			// if the brand width is more
			if (widthOccupiedByBrand > halfAvaialableDsiplayWidth) {

				// if model width is also exceeding the half width
				if (widthOccupiedByModel > halfAvaialableDsiplayWidth) {
					// Both labels are too wide, so the brand gets exactly half, with a
					// colon-marked suffix, and the model gets the rest of the space.
					lp1.width = halfAvaialableDsiplayWidth;
					
					lblBrand.setLayoutParams(lp1);
					
					
					String brand = getStringToFit(activity, lblBrand, lp1.width, "... :");
					lblBrand.setText(brand);
					
					String model = getStringToFit(activity, lblModel, availableDisplayWidth - lp1.width, "...");
					lblModel.setText(model);
					
				} else {				
					// Only the brand is too wide, so it gets whatever the model leaves. After
					// truncation its width is set to its measured text width so that it hugs the
					// text.
					lp1.width = availableDisplayWidth - widthOccupiedByModel;	
					
					lblBrand.setLayoutParams(lp1);
					
					String brand = getStringToFit(activity, lblBrand, lp1.width, "... :");
					lblBrand.setText(brand);
					
					// set the width to what we have got
					int w = getWidthOccupiedByText(lblBrand);
					System.out.println(w);
					lp1.width = w;
					lblBrand.setLayoutParams(lp1);
				}	
			} else {
				// The brand fits in half the space, so it is measured again and the model is
				// truncated to the remaining width.
				widthOccupiedByBrand = getWidthOccupiedByText(lblBrand);
				String model = getStringToFit(activity, lblModel, availableDisplayWidth - widthOccupiedByBrand, "...");
				lblModel.setText(model);
				// don't set anything to brand						
			}

		} else {
			// both fit: only drop the brand's weight, keep the texts as they are
			lp1.weight = 0;		
			lblBrand.setLayoutParams(lp1);
		}
		
	}

	/**
	 * Sets the left margin of the back button as a pecentage value of the display width.
	 * 
	 * @param activity - the instance of the current activity
	 * @param perc - not used; a fixed 3% of the display width is applied
	 */
	public static void setLeftMarginToBackButtonAsPercentage(Activity activity, int perc) {
		// get the display width
		int displayWidth = Utility.getDisplayWidthPixels(activity);

		// get 3% of the display width
		int backButtonMargin = (int) (displayWidth * 3.0f / 100);

		// get the layout params and replace the left margin and then set the layout params
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((Button)activity.findViewById(R.id.btnBack)).getLayoutParams();  
		// Only the left margin changes; the other three are copied back from the current params.
		lp.setMargins(backButtonMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
		((Button)activity.findViewById(R.id.btnBack)).setLayoutParams(lp);
		
	}
	
	/**
	 * Measures the tight bounds of the current text with the view's Paint. This ignores padding
	 * and compound drawables, and can differ slightly from the advance width.
	 */
	public static int getWidthOccupiedByText(TextView txtView) {
		Rect bounds1 = new Rect();
		Paint txtViewPaint = txtView.getPaint();
		txtViewPaint.getTextBounds(txtView.getText().toString(), 0, txtView.getText().toString().length(), bounds1);
		return bounds1.width();
	}
	
	/**
	 * Returns whether both texts together fit within the display width minus 2 × 25dp. A sum
	 * exactly equal to the available width still counts as fitting.
	 */
	public static boolean isBothTextViewFit(Activity activity, TextView lblBrand, TextView lblModel) {
		// get the display width
		
		int displayWidth = Utility.getDisplayWidthPixels(activity);

		DisplayMetrics metrics = activity.getApplicationContext().getResources().getDisplayMetrics();
		float scale = metrics.density;

		int marginSpace = (int) (25 * 2  * scale);
		int availableDisplayWidth = displayWidth - marginSpace; 
		int halfAvailableDisplayWidth = availableDisplayWidth / 2;

		// get the width occupied by the given values
		int widthOccupiedByBrand = getWidthOccupiedByText(lblBrand);
		int widthOccupiedByModel = getWidthOccupiedByText(lblModel);
		
		float totalWidthOccupied = widthOccupiedByBrand + widthOccupiedByModel;

		if (totalWidthOccupied > availableDisplayWidth) {		
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Strips at most one leading and one trailing comma: ",16,17," gives "16,17". The input must
	 * not be empty. A lone "," also throws, because the first strip leaves an empty string before
	 * charAt runs.
	 */
	public static String removeFromAndRareComasFromSizesString(String sizes) {
		if (sizes.charAt(0) == ',') {
			sizes = sizes.substring(1);
		}
		
		if (sizes.charAt(sizes.length() - 1) == ',') {
			sizes = sizes.substring(0, sizes.length() - 1);
		}
		
		return sizes;
	}
	
	/**
	 * Scales a point size by the stored font ratio, with a floor of 10 and truncation toward zero.
	 * With ratio 0.75, pt 12 gives 9, which is raised to 10; with ratio 1.5 it gives 18.
	 */
	public static int getSizeSpecificToDeviceForPt(Context context, int pt) {
		if (pt * getFontRatio(context) < 10) {
			return 10;
		} else {
			return (int) (pt * getFontRatio(context));	
		}		
	}
	
	public static float getFontRatio(Context context) {
		// The preference must hold text that Float.parseFloat accepts, or this call throws.
		return Float.parseFloat(SharedPrefUtility.getStringValue(context, WTGConstants.KEY_FONT_RATIO));
	}
	
	/**
	 * Unlike getDisplayDensity, which reads the application's resources, this reads the metrics of
	 * the window manager's default display.
	 */
	public static float getDeviceDensity(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		
		return metrics.density;
	}
	
	/**
	 * Lazily creates the shared cache, then loads each font asset at most once per string-resource
	 * id. A fallback default font is stored under the requested id, so later calls for that id
	 * reuse it.
	 */
	public static Typeface getTypeface(Context context, int typefaceFileNameStringId) {
		if (GlobalVariables.typefaces == null) {
			GlobalVariables.typefaces = new HashMap<Integer, Typeface>();
		}
		
		Typeface typeface = GlobalVariables.typefaces.get(typefaceFileNameStringId);
		
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), context.getString(typefaceFileNameStringId));
			GlobalVariables.typefaces.put(typefaceFileNameStringId, typeface);
			
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_default));
				GlobalVariables.typefaces.put(typefaceFileNameStringId, typeface);
			}
		}
		
		return typeface;
	}
	
	/**
	 * Builds a display list that starts with an "All" entry labelled with allItemsString. It
	 * follows with one entry per String, keyed and labelled by itself, or per BoltPatternVO,
	 * labelled by its bolt pattern.
	 */
	public static ArrayList<DataDisplayStringVO> getDataDisplayEquivalent(ArrayList data, String allItemsString) {
		ArrayList<DataDisplayStringVO> itemList = new ArrayList<DataDisplayStringVO>();
		
		DataDisplayStringVO allItemsItem = new DataDisplayStringVO("All", allItemsString); 
		itemList.add(allItemsItem);
		
		Iterator iterator = data.iterator();
		
		while(iterator.hasNext()) {
			DataDisplayStringVO item = null;
			Object dataItem = iterator.next();
			
			if (dataItem instanceof String) {
				item = new DataDisplayStringVO((String) dataItem, (String) dataItem); 
			
			} else if (dataItem instanceof BoltPatternVO) {
				item = new DataDisplayStringVO((BoltPatternVO) dataItem, ((BoltPatternVO) dataItem).getBoltPattern()); 
			}
			
			itemList.add(item);
		}
		
		return itemList;
	}
	
	/**
	 * Does nothing for a null view. Otherwise the view must already have layout params, whose
	 * height is replaced before they are reapplied.
	 */
	public static void setViewHeight(View view, int height) {
		if (view != null) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();		
			lp.height = height;		
			view.setLayoutParams(lp);
			view.invalidate();
		}
	}
	
	/**
	 * Walks the hierarchy depth-first and attaches the listener only to Button leaves; the
	 * ViewGroups themselves never receive it.
	 */
	public static void setOnClickListenerToAllButtons(View.OnClickListener listener, ViewGroup parent) 
	{
        for(int n = 0; n < parent.getChildCount(); n++) 
        {
        	if (parent.getChildAt(n) instanceof ViewGroup) {
        		ViewGroup child = (ViewGroup)parent.getChildAt(n);

                if (child.getChildCount() > 0) {
                    setOnClickListenerToAllButtons(listener, child);
                }
        	} else {
        		View child = parent.getChildAt(n);

                if(child instanceof Button) {
                    child.setOnClickListener(listener);
                }
        	}
        }  
    }
	
	public static void saveBitmapToSDCard(WTGMainListingDetailsActivity act, Bitmap bmImg,
			String imageName) throws Exception {
		 // Writes to the root of external storage, so an existing file with the same name is
		 // overwritten. The stream is closed even when compression fails, and any exception
		 // reaches the caller.
		 String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		 File dir = new File(path);
		 File file = new File(dir, imageName);
		 FileOutputStream fOut = new FileOutputStream(file);
		
		 try {
			 // JPEG at quality 85, out of 0–100.
			 bmImg.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
			 fOut.flush();
		 } finally {
			 fOut.close();
		 }
	}
	
	/**
	 * Returns the text after the last slash, so a URL ending in "/" gives an empty string. It
	 * returns null when the URL has no slash.
	 */
	public static String getImageNameFromUrl(String url) {
		String imageName = null;
		
		if (url.lastIndexOf("/") != -1) {
			imageName = url.substring(url.lastIndexOf("/") + 1);
		}
		
		return imageName;
	}
	
	/**
	 * Returns File.delete's result: false when nothing was removed, including when the path does
	 * not exist.
	 */
	public static boolean deleteFileFromSdCard(String path) {
		File file = new File(path);
		boolean deleted = file.delete();
		
		return deleted;
	}
	
	/**
	 * Builds a five-column frameset in which the outer columns stretch and stay empty, while the
	 * three middle 104px columns each load one ad slot.
	 */
	public static String getAddHtml() {
		StringBuilder sb = new StringBuilder();
		sb.append("<HTML>");
		sb.append("<frameset cols=\"*,104,104,104,*\" border=\"0\" >");
		sb.append("<FRAME marginwidth=\"0\" SRC=\"\">");
		sb.append("<FRAME marginwidth=\"0\" SRC=\"" + "http://ad.mo.doubleclick.net/DARTProxy/mobile.handler?k=app.ads.example;sect=;subs=;sp=spot1;cpo=false;pos=;chan=autos;kw=;sz=2x2" + "\">");
		sb.append("<FRAME marginwidth=\"0\" SRC=\"" + "http://ad.mo.doubleclick.net/DARTProxy/mobile.handler?k=app.ads.example;sect=;subs=;sp=spot2;cpo=false;pos=;chan=autos;kw=;sz=2x2" + "\">");
		sb.append("<FRAME marginwidth=\"0\" SRC=\"" + "http://ad.mo.doubleclick.net/DARTProxy/mobile.handler?k=app.ads.example;sect=;subs=;sp=spot3;cpo=false;pos=;chan=autos;kw=;sz=2x2" + "\">");
		sb.append("<FRAME marginwidth=\"0\" SRC=\"\">");
		sb.append("</frameset>");
		sb.append("</HTML>");
		return sb.toString();
	}
	
	/**
	 * Inserts "+w" and the size right after the first occurrence of imageId. For example,
	 * "img/123.jpg" with id "123" and size 200 gives "img/123+w200.jpg". It returns null when the
	 * id is absent or ends the URL.
	 */
	public static String getWheelImageUrl_appendSizeParameter(String imageUrl, String imageId, int size) {
		int index = imageUrl.indexOf(imageId);
		
		if (index != -1) {
			index = index + imageId.length();
			
			if (index < imageUrl.length()) {
				return imageUrl.substring(0, index) + "+w" + size + imageUrl.substring(index);
			}
		}		
		return null;
	}
	
	/**
	 * Each of the three animations starts one full parent width or height off-screen and slides to
	 * its resting place over 500ms, speeding up as it goes.
	 */
	public static Animation inFromRightAnimation() {

		Animation inFromRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
	return inFromRight;
	}
	public static Animation inFromLeftAnimation() {

		Animation inFromRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
	return inFromRight;
	}
	public static Animation inFromTopAnimation() {

		Animation inFromRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,    0.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  -1.0f,  Animation.RELATIVE_TO_PARENT,   0.0f
		);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
	return inFromRight;
	}
	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when there is no
	 * connectivity service, no network info or no connected network.
	 */
	public static boolean isNetworkAvailable(Activity activity) {
	    boolean isAvailable = false;
	    ConnectivityManager connectivity = (ConnectivityManager) 
	    activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
	    if (connectivity != null) 
	    { 
	        NetworkInfo[] info = connectivity.getAllNetworkInfo();
	        if (info != null) 
	           for (int i = 0; i < info.length; i++) 
	           {
	               if (info[i].getState() == NetworkInfo.State.CONNECTED)
	               {
	            	     isAvailable=true;
	            	     return isAvailable;
	               }
	           }
	    }
	    return isAvailable;
	}
}
