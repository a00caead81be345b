/*
 * App-wide state is held in static fields shared across the process. The wheel/tire display list
 * lives only in memory and is re-indexed each time it is set. The stock tire, new tire, current
 * item and three filter lists are also saved to shared preferences as Gson JSON on each set and
 * re-read on each get, so a stored value wins over the field, which is only the fallback. Filter
 * setters either replace or merge, then sort before saving.
 */
package com.dorvotra.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.webkit.WebView;

import com.cyneno.android.utils.SharedPrefUtility;
import com.google.gson.Gson;
import com.dorvotra.activity.MyArrayList;
import com.dorvotra.activity.SplashInterstitialActivity;
import com.dorvotra.vo.TireDataVO;
import com.dorvotra.vo.WheelsTiresVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GlobalVariables {
	public static boolean favoritesDoneClicked = true;
	public static WebView adBannerWebViewNew = null;
	public static AdBannerWebViewClient adBannerWebViewClient = null;
	public static int currPageLoaded = 0;
	/**
	 * Starts as an empty list, so the getter's restart branch runs only after the setter has
	 * stored null.
	 */
	private static ArrayList<WheelsTiresVO> wheels_tires_data_for_display = new ArrayList<WheelsTiresVO>();
	public static boolean wheelsOnceFetched = false;
	public static boolean tiresOnceFetched = false;
	/**
	 * In-memory copies; each getter overwrites them from stored JSON whenever a stored value is
	 * found.
	 */
	private static WheelsTiresVO currWheelsTiresVO = null;
	private static TireDataVO stockTireDataVO = null;
	private static TireDataVO newTireDataVO = null;
	private static ArrayList<String> currentFilterValues_Brand = new ArrayList<String>();
	private static ArrayList<String> currentFilterValues_Type = new ArrayList<String>();
	private static ArrayList<String> currentFilterValues_Size = new ArrayList<String>();
	public static HashMap<Integer, Typeface> typefaces = null;
	public static boolean isAppClosing = false;
	
	/**
	 * Returns the live list itself, so any change a caller makes is seen by every other caller.
	 */
	public static ArrayList<WheelsTiresVO> getWheels_tires_data_for_display(Activity activity) {
		if (wheels_tires_data_for_display != null) {
			return (wheels_tires_data_for_display);
		} else {
			// data was lost; restart from the splash screen with an error flag
			Intent intent = new Intent(activity.getApplicationContext(),	SplashInterstitialActivity.class);
			// CLEAR_TOP together with NEW_TASK brings the splash activity up and clears activities
			// above it in its task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("error", true);
			activity.startActivity(intent);
			// Marks the restart in isAppClosing and hands back an empty list instead of null, so
			// the caller still gets a usable list.
			isAppClosing = true;
			wheels_tires_data_for_display = new MyArrayList<WheelsTiresVO>();
			return (wheels_tires_data_for_display);
		}
	}

	/**
	 * Keeps the caller's list by reference; null is accepted and makes the next get restart from
	 * the splash screen.
	 */
	public static void setWheels_tires_data_for_display(
			ArrayList<WheelsTiresVO> wheels_tires_data_for_display) {
		GlobalVariables.wheels_tires_data_for_display = wheels_tires_data_for_display;
		if(GlobalVariables.wheels_tires_data_for_display != null) {
			for(int index = 0; index < GlobalVariables.wheels_tires_data_for_display.size(); index++) {
				// Stamps each element with its position, e.g. a three-item list gets 0, 1 and 2,
				// so each item carries its index wherever it is passed.
				GlobalVariables.wheels_tires_data_for_display.get(index).setIndex(index);
			}
		}
	}

	/**
	 * Reads the stored JSON on every call; if the lookup yields null, the last value set in this
	 * process, possibly null, is returned.
	 */
	public static TireDataVO getStockTireDataVO(Context context) {
		String jsonString = SharedPrefUtility.getStringValue(context, WTGConstants.KEY_STOCK_TIRE_DATA_VO);
		if(jsonString != null) {
			Gson gson = new Gson();
		    stockTireDataVO = gson.fromJson(jsonString, TireDataVO.class);
		}
		return stockTireDataVO;
	}

	/**
	 * The field and the stored JSON are updated together; Gson writes a null value as the JSON
	 * text null, which reads back as null.
	 */
	public static void setStockTireDataVO(Context context, TireDataVO stockTireDataVO) {
		GlobalVariables.stockTireDataVO = stockTireDataVO;
		Gson gson = new Gson();
		String jsonString = gson.toJson(stockTireDataVO);
		SharedPrefUtility.putValues(context, WTGConstants.KEY_STOCK_TIRE_DATA_VO, jsonString);
	}

	/**
	 * Same read-through pattern as the stock tire getter, under its own key.
	 */
	public static TireDataVO getNewTireDataVO(Context context) {
		String jsonString = SharedPrefUtility.getStringValue(context, WTGConstants.KEY_NEW_TIRE_DATA_VO);
		if(jsonString != null) {
			Gson gson = new Gson();
		    newTireDataVO = gson.fromJson(jsonString, TireDataVO.class);
		}
		return newTireDataVO;
	}

	public static void setNewTireDataVO(Context context, TireDataVO newTireDataVO) {
		GlobalVariables.newTireDataVO = newTireDataVO;
		Gson gson = new Gson();
		String jsonString = gson.toJson(newTireDataVO);
		SharedPrefUtility.putValues(context, WTGConstants.KEY_NEW_TIRE_DATA_VO, jsonString);
	}

	/**
	 * Same read-through pattern, for the current wheel/tire item.
	 */
	public static WheelsTiresVO getCurrWheelsTiresVO(Context context) {
		String jsonString = SharedPrefUtility.getStringValue(context, WTGConstants.KEY_CURR_WHEELS_TIRES_VO);
		if(jsonString != null) {
			Gson gson = new Gson();
		    currWheelsTiresVO = gson.fromJson(jsonString, WheelsTiresVO.class);
		}
		return currWheelsTiresVO;
	}

	public static void setCurrWheelsTiresVO(Context context, WheelsTiresVO currWheelsTiresVO) {
		GlobalVariables.currWheelsTiresVO = currWheelsTiresVO;
		Gson gson = new Gson();
		String jsonString = gson.toJson(currWheelsTiresVO);
		SharedPrefUtility.putValues(context, WTGConstants.KEY_CURR_WHEELS_TIRES_VO, jsonString);
	}

	/**
	 * The stored JSON is a serialized String_ArrayList_Wrapper, so it is read back into that type
	 * and its list replaces the field.
	 */
	public static ArrayList<String> getCurrentFilterValues_Brand(Context context) {
		String jsonString = SharedPrefUtility.getStringValue(context, WTGConstants.KEY_currentFilterValues_Brand);
		if(jsonString != null) {
			Gson gson = new Gson();
			String_ArrayList_Wrapper wrapper = gson.fromJson(jsonString, String_ArrayList_Wrapper.class);
			currentFilterValues_Brand = wrapper.getStringArrayList();
		}
		return currentFilterValues_Brand;
	}

	/**
	 * With add false the caller's list becomes the field; with add true it is merged into the
	 * current field through WTGUtility.addUniqueElemsToArray. Either way the result is sorted and
	 * then saved.
	 */
	public static void setCurrentFilterValues_Brand(Context context, ArrayList<String> currentFilterValues_Brand, boolean add) {
		if(add == false)
			GlobalVariables.currentFilterValues_Brand = currentFilterValues_Brand;
		else
			GlobalVariables.currentFilterValues_Brand = WTGUtility.addUniqueElemsToArray(GlobalVariables.currentFilterValues_Brand, currentFilterValues_Brand);
		// Natural String order is case-sensitive, so uppercase letters sort before lowercase; when
		// add is false this reorders the caller's own list, since the field now refers to it.
		Collections.sort(GlobalVariables.currentFilterValues_Brand);
		Gson gson = new Gson();
		String_ArrayList_Wrapper wrapper = new String_ArrayList_Wrapper();
		wrapper.setStringArrayList(GlobalVariables.currentFilterValues_Brand);
		String jsonString = gson.toJson(wrapper);
		SharedPrefUtility.putValues(context, WTGConstants.KEY_currentFilterValues_Brand, jsonString);
	}

	/**
	 * Removes exact, case-sensitive matches of the on/off segment names from the returned list;
	 * the field and the stored JSON keep the full list.
	 */
	public static ArrayList<String> getCurrentFilterValues_Type(Context context, boolean excludeOnOff) {
		String jsonString = SharedPrefUtility.getStringValue(context, WTGConstants.KEY_currentFilterValues_Type);
		if(jsonString != null) {
			Gson gson = new Gson();
			String_ArrayList_Wrapper wrapper = gson.fromJson(jsonString, String_ArrayList_Wrapper.class);
			currentFilterValues_Type = wrapper.getStringArrayList();
		}
		
		// if excludeOnOff is true then remove On/Off road filters from currentFilterValues_Type
		if(excludeOnOff) {
			ArrayList<String> excludeSegments = DataRetrievalUtility.getExcludeOnOffSegmentNames(context);
			
			ArrayList<String> currentFilterValues_Type_Temp = new ArrayList<String>();
			boolean excludeItemFound = false;
			// For example, with stored types A, B, C and exclude names B, X, the loop returns a
			// new list holding A and C.
			for(String val : currentFilterValues_Type) {
				excludeItemFound = false;
				for(String excludeVal : excludeSegments) {
					if(val.equals(excludeVal)) {
						excludeItemFound = true;
						break;
					}
				}
				if(excludeItemFound == false)
					currentFilterValues_Type_Temp.add(val);			
			}
			// Only the returned list is narrowed; the field keeps the full list for a later merge.
			return currentFilterValues_Type_Temp;
		}
		
		// Without exclusion the field itself is returned, so a caller's changes reach the shared
		// state.
		return currentFilterValues_Type;
	}

	/**
	 * Same replace-or-merge, sort and save as the brand setter, under the type key.
	 */
	public static void setCurrentFilterValues_Type(Context context, ArrayList<String> currentFilterValues_Type, boolean add) {
		if(add == false)
			GlobalVariables.currentFilterValues_Type = currentFilterValues_Type;
		else
			GlobalVariables.currentFilterValues_Type = WTGUtility.addUniqueElemsToArray(GlobalVariables.currentFilterValues_Type, currentFilterValues_Type);
		Collections.sort(GlobalVariables.currentFilterValues_Type);
		Gson gson = new Gson();
		String_ArrayList_Wrapper wrapper = new String_ArrayList_Wrapper();
		wrapper.setStringArrayList(GlobalVariables.currentFilterValues_Type);
		String jsonString = gson.toJson(wrapper);
		SharedPrefUtility.putValues(context, WTGConstants.KEY_currentFilterValues_Type, jsonString);
	}

	/**
	 * Same read-through as the brand getter, under the size key.
	 */
	public static ArrayList<String> getCurrentFilterValues_Size(Context context) {
		String jsonString = SharedPrefUtility.getStringValue(context, WTGConstants.KEY_currentFilterValues_Size);
		if(jsonString != null) {
			Gson gson = new Gson();
			String_ArrayList_Wrapper wrapper = gson.fromJson(jsonString, String_ArrayList_Wrapper.class);
			currentFilterValues_Size = wrapper.getStringArrayList();
		}
		return currentFilterValues_Size;
	}

	/**
	 * Same replace-or-merge, sort and save as the brand setter, under the size key.
	 */
	public static void setCurrentFilterValues_Size(Context context, ArrayList<String> currentFilterValues_Size, boolean add) {
		if(add == false)
			GlobalVariables.currentFilterValues_Size = currentFilterValues_Size;
		else
			GlobalVariables.currentFilterValues_Size = WTGUtility.addUniqueElemsToArray(GlobalVariables.currentFilterValues_Size, currentFilterValues_Size);
		Collections.sort(GlobalVariables.currentFilterValues_Size);
		Gson gson = new Gson();
		String_ArrayList_Wrapper wrapper = new String_ArrayList_Wrapper();
		wrapper.setStringArrayList(GlobalVariables.currentFilterValues_Size);
		String jsonString = gson.toJson(wrapper);
		SharedPrefUtility.putValues(context, WTGConstants.KEY_currentFilterValues_Size, jsonString);
	}
}
