/*
 * Stand-in for the maker's cross-promotion library (com.tellato.android.crosspromo), written from
 * the app's calls: reports a click on an ad to the cross-promo server in the background.
 */
package com.tellato.android.crosspromo;

import android.content.Context;

import com.jalbeza.crosspromo.dto.LinkedAd;
import com.tellato.android.ads.CCLog;

import org.json.JSONObject;

public class ClickAdsRx {

    public ClickAdsRx(final Context context, final LinkedAd ad) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String click = new JSONObject().put("title", ad.getTitle()).put("link", ad.getLink()).toString();
                    DownloadAdsRx.call(context, "/click", click);
                } catch (Exception e) {
                    CCLog.e("Click on " + ad + " not reported", e);
                }
            }
        }).start();
    }
}
