/*
 * Reads and writes string settings through Android SharedPreferences. The preferences are looked
 * up on every call from ModemMonitor's context, so that context must be set before the first get
 * or put.
 */
package com.ralvivan.support.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvivan.ModemMonitor;

/**
 * String settings shared by the line tools and kept across runs, in the shared preferences file
 * "SharedConfig" of the context ModemMonitor holds. get gives "" for a key never put.
 */
public final class SharedConfig {

    private SharedConfig() {
    }

    private static SharedPreferences prefs() {
        return ModemMonitor.getContext().getSharedPreferences("SharedConfig", Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void put(String key, String value) {
        // commit writes synchronously, so the value is stored by the time put returns.
        prefs().edit().putString(key, value).commit();
    }
}
