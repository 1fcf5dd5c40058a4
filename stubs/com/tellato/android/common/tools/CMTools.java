/*
 * Stand-in for the maker's common library (com.tellato.android.common), written from the app's
 * calls: checks of the device.
 */
package com.tellato.android.common.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class CMTools {

    /** The library keeps no settings here, so there is nothing to set up. */
    public static void init(Context context) {
    }

    /** True when the device supports OpenGL ES 2.0 or later. */
    public static boolean isGL20Available(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /** A developer's device: one with the developer options switched on. */
    public static boolean isCMTestDevice(Context context) {
        return Build.VERSION.SDK_INT >= 17 && Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    /** True while the device has a connected network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
