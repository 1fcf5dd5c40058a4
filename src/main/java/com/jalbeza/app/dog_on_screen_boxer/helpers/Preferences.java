/*
 * Reads and writes typed values in one private SharedPreferences file named "pet-prefs", which is
 * looked up again on every call. Getters return the caller's default when a key is absent. Setters
 * use apply, which updates the in-memory copy at once and writes to disk in the background. Keys
 * holds the key strings callers share.
 */
package com.jalbeza.app.dog_on_screen_boxer.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

	public static class Keys {
		public static final String Premium = "premium-account";
		public static final String SOUNDS = "isSound";
	}

	private Preferences() {}

	/**
	 * defaultValue is unboxed for getBoolean, so it must not be null. The same holds for the value
	 * passed to putBoolean.
	 */
	public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getBoolean(key, defaultValue);
	}

	public static Float getFloat(Context context, String key, float defaultValue) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getFloat(key, defaultValue);
	}

	/**
	 * A key stored with another type, for example written by putLong, makes this read throw
	 * ClassCastException instead of returning the default.
	 */
	public static int getInteger(Context context, String key, int defaultValue) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getInt(key, defaultValue);
	}

	public static Long getLong(Context context, String key, long defaultValue) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getLong(key, defaultValue);
	}

	private static SharedPreferences getPrefs(Context context) {
		// MODE_MULTI_PROCESS asks the platform to reload the file when another process has changed
		// it.
		return context.getSharedPreferences("pet-prefs", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
	}

	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getString(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, Boolean value) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putBoolean(key, value).apply();
	}

	public static void putFloat(Context context, String key, float value) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putFloat(key, value).apply();
	}

	public static void putInteger(Context context, String key, int value) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putInt(key, value).apply();
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putLong(key, value).apply();
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putString(key, value).apply();
	}
}
