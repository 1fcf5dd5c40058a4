/*
 * Stand-in for the maker's common library (com.tellato.android.common), written from the app's
 * calls: the switch of the library's log (CCLog).
 */
package com.tellato.android.common.tools;

public class CMLog {
    private static boolean loggerEnabled = true;

    public static void setLoggerEnabled(boolean enabled) {
        loggerEnabled = enabled;
    }

    public static boolean isLoggerEnabled() {
        return loggerEnabled;
    }
}
