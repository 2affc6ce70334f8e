/*
 * A static logging front end over android.util.Log. Each level method forwards to the matching Log
 * call only while the enabled flag is true, and the Object... overloads first concatenate their
 * arguments with join.
 */
package com.ralvivan;

import android.util.Log;

public class DebugLog {
    //是否允许打印日志
    private static boolean enabled = false;
    static {
        String tag = DebugLog.class.getSimpleName();
        // enabled becomes true only when this class's simple name is exactly "LogBarcodeBase";
        // otherwise every method here logs nothing and isEnabled returns false.
        enabled = tag.equals("LogBarcodeBase");
    }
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

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * The Object... forms join their parts with no separator and log at the level of their name;
     * log, e and trace log at verbose, error and debug.
     */
    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts)
            sb.append(part);
        // Each part goes through StringBuilder.append, so join("x=", 5, null) gives "x=5null"; a
        // null array itself throws NullPointerException.
        return sb.toString();
    }
    public static void log(String tag, Object... msgs) {
        verbose(tag, join(msgs));
    }
    public static void e(String tag, Object... msgs) {
        error(tag, join(msgs));
    }
    public static void trace(String tag, Object... msgs) {
        debug(tag, join(msgs));
    }
    public static void error(String tag, Object... msgs) {
        // This call binds to the String, String overload, because join returns a String and
        // non-varargs overloads are chosen first, so it does not recurse into itself.
        error(tag, join(msgs));
    }
    public static void warn(String tag, Object... msgs) {
        warn(tag, join(msgs));
    }
    public static void info(String tag, Object... msgs) {
        info(tag, join(msgs));
    }
    public static void debug(String tag, Object... msgs) {
        debug(tag, join(msgs));
    }
    public static void verbose(String tag, Object... msgs) {
        verbose(tag, join(msgs));
    }
}
