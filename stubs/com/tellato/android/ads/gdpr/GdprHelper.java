/*
 * Stand-in for the maker's ads library (com.tellato.android.ads), written from the app's calls.
 * Google's consent server is not reached from here: the consent status is the one the user gave
 * on GdprActivity (UNKNOWN before), and an update fails while the device is offline, as the
 * server's would. The region is read from the device's country.
 */
package com.tellato.android.ads.gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.ads.consent.ConsentStatus;
import com.tellato.android.common.tools.CMTools;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GdprHelper {
    private static final String PREFS = "gdpr";
    private static final String KEY_STATUS = "consent-status";
    /** The countries of the European Economic Area. */
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO");

    public interface OnRequestConsentCallback {
        void onConsentInfoUpdated(ConsentStatus status);

        void onFailedToUpdateConsentInfo(String reason);
    }

    public static void updateConsentStatus(Activity activity, OnRequestConsentCallback callback) {
        if (!CMTools.isOnline(activity)) {
            callback.onFailedToUpdateConsentInfo("No network connection");
            return;
        }
        String status = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_STATUS, ConsentStatus.UNKNOWN.name());
        callback.onConsentInfoUpdated(ConsentStatus.valueOf(status));
    }

    static void saveConsentStatus(Context context, ConsentStatus status) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_STATUS, status.name()).apply();
    }

    /** The SIM's country, else the network's, else the locale's. */
    public static boolean isEEATeritory(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? "" : telephony.getSimCountryIso();
        if (country == null || country.isEmpty()) country = telephony == null ? "" : telephony.getNetworkCountryIso();
        if (country == null || country.isEmpty()) country = Locale.getDefault().getCountry();
        return EEA.contains(country.toUpperCase(Locale.US));
    }

    /** A small icon in the screen's bottom left corner that opens the consent screen. */
    public static void addGdprIcon(final Activity activity) {
        ImageView icon = new ImageView(activity);
        icon.setImageResource(android.R.drawable.ic_menu_info_details);
        icon.setContentDescription("Privacy");
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, GdprActivity.class));
            }
        });
        int size = Math.round(40 * activity.getResources().getDisplayMetrics().density);
        activity.addContentView(icon, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.START));
    }
}
