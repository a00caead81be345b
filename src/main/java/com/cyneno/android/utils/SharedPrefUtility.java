/*
 * Both methods use the context's default preferences file, so a value written by putValues is read
 * back by getStringValue under the same key.
 */
package com.cyneno.android.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String values kept in the application's default shared preferences.
 */
public class SharedPrefUtility {

	public static void putValues(Context context, String key, String value) {
		// commit writes synchronously and returns only after the value is stored.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public static String getStringValue(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}
}
