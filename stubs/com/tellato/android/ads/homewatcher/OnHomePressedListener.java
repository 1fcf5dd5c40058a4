/*
 * Stand-in for the maker's ads library (com.tellato.android.ads), written from the app's calls.
 */
package com.tellato.android.ads.homewatcher;

public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
