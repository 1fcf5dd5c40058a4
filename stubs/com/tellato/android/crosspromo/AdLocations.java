/*
 * Stand-in for the maker's cross-promotion library (com.tellato.android.crosspromo), written from
 * the app's calls.
 */
package com.tellato.android.crosspromo;

/** Where the ads are shown; the cross-promo server keeps a list for each. */
public enum AdLocations {
    launcher, offerwall
}
