/*
 * Stand-in for the maker's ads library (com.tellato.android.ads), written from the app's calls.
 * No ad network is reached from here: a banner is a plain placeholder view, and an interstitial
 * is skipped, so its action starts at once. A premium account gets no banner.
 */
package com.tellato.android.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.tellato.android.common.tools.CMTools;

public class AdsManager {
    private static final String PREFS = "ads-manager";
    private static final String KEY_PREMIUM = "premium";
    /** AdMob's error code for a failed network request. */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    public AdsManager(Context context) {
    }

    public void savePremium(Context context, boolean premium) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PREMIUM, premium).apply();
    }

    private boolean isPremium(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PREMIUM, false);
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void loadAdmobBanner(Activity activity, RelativeLayout layout, AdListener adListener) {
        if (isPremium(activity)) return;
        if (!CMTools.isOnline(activity)) {
            adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.rgb(255, 245, 157));
        int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        layout.removeAllViews();
        layout.addView(banner, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        adListener.onAdLoaded();
    }

    public void showInterstitial(Activity activity, ActionAdListener actionAdListener) {
        actionAdListener.startAction();
    }
}
