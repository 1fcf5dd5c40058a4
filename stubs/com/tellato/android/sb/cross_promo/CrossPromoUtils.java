/*
 * Stand-in for the maker's cross-promotion library (com.tellato.android.sb), written from the
 * app's calls.
 */
package com.tellato.android.sb.cross_promo;

import android.content.Context;
import android.content.pm.PackageManager;

public class CrossPromoUtils {

    /** A promoted app earns its reward once it is installed on this device. */
    public static boolean isAppRewarded(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
