/*
 * Wraps android.util.Log with one method per priority. Each prefixes the message with the current
 * Date's toString and logs only when enabled is set. The flag is fixed once at class load, so
 * every call behaves the same for the life of the process.
 */
package com.ralvivan;

import android.util.Log;

import java.util.Date;

public class DslLogger {
	private static boolean enabled = false;

    static {
    	// The flag compares the class's own simple name with a literal, so renaming the class can
    	// change whether anything is logged.
    	enabled  = ("LogXdslBase".equals(DslLogger.class.getSimpleName()))?true:false;
    }

    public static void logAssert(String tag, String msg) {
        if (enabled) {
            // The timestamp is joined to the message with no separator. The other methods do the
            // same through Log's shorthand for their priority.
            Log.println(Log.ASSERT, tag, new Date().toString() + msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, new Date().toString() + msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, new Date().toString() + msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, new Date().toString() + msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, new Date().toString() + msg);
        }
    }
    
    
    public static void logVerbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, new Date().toString() + msg);
        }
    }

    
}
