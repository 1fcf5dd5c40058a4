/*
 * Stand-in for the maker's ads library (com.tellato.android.ads), written from the app's calls:
 * the library's log, on while CMLog's logger is enabled.
 */
package com.tellato.android.ads;

import android.util.Log;

import com.tellato.android.common.tools.CMLog;

public class CCLog {
    private static final String TAG = "CCLog";

    public static void i(String message) {
        if (CMLog.isLoggerEnabled()) Log.i(TAG, message);
    }

    public static void e(String message, Exception e) {
        if (CMLog.isLoggerEnabled()) Log.e(TAG, message, e);
    }
}
