/*
 * Stand-in for AdMob's AdListener (com.google.android.gms:play-services-ads), which no registry
 * here serves. AdsManager (stubs/) calls it for its placeholder banner.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
