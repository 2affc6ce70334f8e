/*
 * Static wrappers over android.util.Log, one per priority, that prefix each message with the
 * current Date text. They write only while the flag below is set; with it off, every call does
 * nothing.
 */
package com.ralvivan;

import android.util.Log;

import java.util.Date;

public class DslLog {
	private static boolean enabled = false;
	static {
		// Decided once when the class loads, by comparing this class's own simple name with a
		// fixed string.
		enabled = "LogXdslBase".equals(DslLog.class.getSimpleName());
	}

	public static void logWtf(String tag, String args) {
		if (enabled) {
			Log.println(Log.ASSERT, tag, "" + new Date().toString() + args);
		}
	}

	public static void logError(String tag, String args) {
		if (enabled) {
			Log.e(tag, "" + new Date().toString() + args);
		}
	}

	public static void logWarn(String tag, String args) {
		if (enabled) {
			Log.w(tag, "" + new Date().toString() + args);
		}
	}

	public static void logInfo(String tag, String args) {
		if (enabled) {
			Log.i(tag, "" + new Date().toString() + args);
		}
	}

	public static void logDebug(String tag, String args) {
		if (enabled) {
			Log.d(tag, "" + new Date().toString() + args);
		}
	}

	public static void logVerbose(String tag, String args) {
		if (enabled) {
			Log.v(tag, "" + new Date().toString() + args);
		}
	}
}
