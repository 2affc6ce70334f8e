/*
 * Reads and writes one SharedPreferences file whose name and Context are set through init and kept
 * in static fields; each key is a string resource id resolved through that Context. Before a
 * successful init, puts return false and gets return their default without touching storage.
 */
package com.ralvivan.support.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
	static Context appContext = null;
	static String prefsFileName ;
	static int prefsMode = Context.MODE_PRIVATE;
	private static boolean isBlank(String string){
		// Whitespace-only names count as blank, so init(ctx, "  ") is rejected.
		return string == null || "".equals(string.trim());
	}
	/**
	 * Returns false and keeps earlier settings when the context is null or the name blank; a later
	 * successful call replaces both.
	 */
	public static boolean init(Context context, String prefsFileName) {
		if (context == null || isBlank(prefsFileName)){
			return false;
		}
		appContext = context;
		PrefsUtil.prefsFileName = prefsFileName;
		return true;
	}
	/**
	 * Applies to every following get and put, since each one reopens the file with the current
	 * mode.
	 */
	public static void setPrefsMode(int prefsMode){
		PrefsUtil.prefsMode = prefsMode;
	}

	public static boolean putBoolean(int keyResId, boolean value) {
		if (appContext == null || isBlank(prefsFileName)){
			return false;
		}
		SharedPreferences.Editor edit = appContext.getSharedPreferences(prefsFileName, prefsMode).edit();
		edit.putBoolean(appContext.getString(keyResId), value);
		// commit writes synchronously and returns whether the change was stored.
		return edit.commit();
	}

	public static boolean putInt(int keyResId, int value) {
		if (appContext == null || isBlank(prefsFileName)){
			return false;
		}
		SharedPreferences.Editor edit = appContext.getSharedPreferences(prefsFileName, prefsMode).edit();
		edit.putInt(appContext.getString(keyResId), value);
		return edit.commit();
	}
	
	public static boolean putFloat(int keyResId, float value) {
		if (appContext == null || isBlank(prefsFileName)){
			return false;
		}
		SharedPreferences.Editor edit = appContext.getSharedPreferences(prefsFileName, prefsMode).edit();
		edit.putFloat(appContext.getString(keyResId), value);
		return edit.commit();
	}

	public static boolean putString(int keyResId, String value) {
		if (appContext == null || isBlank(prefsFileName)){
			return false;
		}
		SharedPreferences.Editor edit = appContext.getSharedPreferences(prefsFileName, prefsMode).edit();
		edit.putString(appContext.getString(keyResId), value);
		return edit.commit();
	}

	public static boolean getBoolean(int keyResId) {
		if (appContext == null || isBlank(prefsFileName)){
			return false;
		}
		// A missing key always reads as false; there is no caller-supplied default.
		return appContext.getSharedPreferences(prefsFileName, prefsMode).getBoolean(appContext.getString(keyResId), false);
	}

	public static int getInt(int keyResId, int defaultInt) {
		if (appContext == null || isBlank(prefsFileName)){
			return defaultInt;
		}
		return appContext.getSharedPreferences(prefsFileName, prefsMode).getInt(appContext.getString(keyResId), defaultInt);
	}
	
	/**
	 * The int default is widened to float, e.g. 3 comes back as 3.0f when the key is missing.
	 */
	public static float getFloat(int keyResId, int defaultFloat) {
		if (appContext == null || isBlank(prefsFileName)){
			return defaultFloat;
		}
		return appContext.getSharedPreferences(prefsFileName, prefsMode).getFloat(appContext.getString(keyResId), defaultFloat);
	}
	public static String getStringDefRes(int keyResId, int defaultValueResId) {
		// The default is resolved first; before init it is null, and getString then returns that
		// null.
		return getString(keyResId, getResString(defaultValueResId));
	}
	public static String getString(int keyResId, String defaultValue) {
		if (appContext == null || isBlank(prefsFileName)){
			return defaultValue;
		}
		return appContext.getSharedPreferences(prefsFileName, prefsMode).getString(appContext.getString(keyResId), defaultValue);
	}
	
	public static String getResString(int keyResId) {
		return appContext == null ? null : appContext.getString(keyResId);
	}

}
