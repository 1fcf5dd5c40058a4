/*
 * Stand-in for the maker's cross-promotion library (com.tellato.android.sb), written from the
 * app's calls.
 */
package com.tellato.android.sb.cross_promo;

/** A promoted app: its picture's URL and its package. */
public class CrossPromoApp {
    private final String url;
    private final String packageName;

    public CrossPromoApp(String url, String packageName) {
        this.url = url;
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }
}
