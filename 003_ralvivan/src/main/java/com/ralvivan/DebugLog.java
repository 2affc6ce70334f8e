package com.ralvivan;

import android.util.Log;

public class DebugLog {
    //是否允许打印日志
    private static boolean enabled = false;
    static {
        String tag = DebugLog.class.getSimpleName();
        // The simple name here is "DebugLog", so enabled stays false and every method below logs
        // nothing.
        enabled = tag.equals("LogBarcodeBase");
    }
    public static boolean isEnabled() {
        return enabled;
    }
    /**
     * Logs at ASSERT priority through Log.println, since Log has no shorthand for it.
     */
    public static void assertLog(String tag, String msg) {
        if (enabled)
            Log.println(Log.ASSERT, tag, msg);
    }
    public static void error(String tag, String msg) {
        if (enabled)
            Log.e(tag, msg);
    }
    public static void warn(String tag, String msg) {
        if (enabled)
            Log.w(tag, msg);
    }
    public static void info(String tag, String msg) {
        if (enabled)
            Log.i(tag, msg);
    }
    public static void debug(String tag, String msg) {
        if (enabled)
            Log.d(tag, msg);
    }
    public static void verbose(String tag, String msg) {
        if (enabled)
            Log.v(tag, msg);
    }

}
