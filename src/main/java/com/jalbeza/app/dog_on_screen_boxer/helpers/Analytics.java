/*
 * Static helpers that put one caller-supplied string into a Bundle and log it as a Firebase
 * Analytics event; logRemoteCategoryAction logs two events. Most helpers use SELECT_CONTENT with
 * CONTENT_TYPE, and three use SHARE. Calls with the same string therefore cannot be told apart in
 * reports. The class also holds the share text, the store link and the label strings that callers
 * pass in.
 */
package com.jalbeza.app.dog_on_screen_boxer.helpers;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

	/**
	 * The category name goes under CONTENT_TYPE of SELECT_CONTENT, the same event and parameter
	 * that logLocalGalleryEventEvent, logPrintShopEnter, logProgress, logPushEvent and
	 * logRemoteCategoryEnter use.
	 */
	public static void logCategorySelectEvent(Context context, String categoryName) {
		Bundle payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.CONTENT_TYPE, categoryName);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, payload);
	}

	/**
	 * The offer name is sent as ITEM_ID of a PRESENT_OFFER event, so it is kept separate from the
	 * SELECT_CONTENT helpers.
	 */
	public static void logInAppEvent(Context context, String offerName) {
		Bundle payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.ITEM_ID, offerName);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PRESENT_OFFER, payload);
	}

	/**
	 * The SKU travels under the VALUE parameter of an ADD_PAYMENT_INFO event, not under an item
	 * field.
	 */
	public static void logInAppEventSku(Context context, String sku) {
		Bundle payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.VALUE, sku);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, payload);
	}

	/**
	 * Launcher clicks are logged as SHARE events, the same event and parameter used by
	 * logSettingsClick and logShareEvent.
	 */
	public static void logLauncherClick(Context context, String assetName) {
		Bundle payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.CONTENT_TYPE, assetName);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, payload);
	}

	public static void logLocalGalleryEventEvent(Context context, String action) {
		Bundle payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.CONTENT_TYPE, action);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, payload);
	}

	public static void logPrintShopEnter(Context context, String action) {
		Bundle payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.CONTENT_TYPE, action);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, payload);
	}

	public static void logProgress(Context context, String action) {
		Bundle payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.CONTENT_TYPE, action);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, payload);
	}

	public static void logPushEvent(Context context, String action) {
		Bundle payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.CONTENT_TYPE, action);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, payload);
	}

	/**
	 * Logs two SELECT_CONTENT events: first the bare category, then action and category joined by
	 * an underscore. Example: category "cats" with action "open" logs "cats" and then "open_cats".
	 */
	public static void logRemoteCategoryAction(Context context, String category, String action) {
		Bundle payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.CONTENT_TYPE, category);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, payload);

		payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.CONTENT_TYPE, action + "_" + category);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, payload);
	}

	public static void logRemoteCategoryEnter(Context context, String categoryName) {
		Bundle payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.CONTENT_TYPE, categoryName);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, payload);
	}

	public static void logSettingsClick(Context context, String assetName) {
		Bundle payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.CONTENT_TYPE, assetName);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, payload);
	}

	public static void logShareEvent(Context context, String assetName) {
		Bundle payload = new Bundle();
		payload.putString(FirebaseAnalytics.Param.CONTENT_TYPE, assetName);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, payload);
	}


	/**
	 * Ends with a newline, so any text joined after it starts on its own line.
	 */
	public static final String ShareText = "Great app, I highly recommend you. \n";
	public static final String ShareLink = "https://play.google.com/store/apps/details?id=com.jalbeza.app.dog_on_screen_boxer";
	// analytics event names
	public static String
			Purchase_Click_Game = "Purchase_click_game",
			Purchase_Click_Launcher = "Purchase_click_launcher",
			Purchase_Completed = "Purchase_completed";
	/**
	 * Each launcher label starts with "Launcher click: " followed by the button's action.
	 */
	public static String
			LauncherClickStart = "Launcher click: start",
			LauncherClickRecommendedApps = "Launcher click: recommended apps",
			LauncherClickFunnyApps = "Launcher click: funny apps",
			LauncherClickNoAds = "Launcher click: no ads",
			LauncherClickSettings = "Launcher click: settings",
			LauncherClickShareApp = "Launcher click: share app";
	public static String
			SettingsClickChangeDog = "Settings click: change dog",
			SettingsClickShareApp = "Settings click: share app";
	// share events
	public static final String
			LauncherShare = "Launcher share app",
			ShareByFB = "Facebook share success",
			SharePhoto = "Photo share";
}
