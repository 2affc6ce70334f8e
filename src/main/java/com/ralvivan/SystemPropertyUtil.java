package com.ralvivan;

import android.os.SystemProperties;

/**
 * Each method delegates directly to android.os.SystemProperties, with no caching or checks.
 * Lookups, parsing and defaults follow that class.
 */
public final class SystemPropertyUtil {

    /**
     * Get a system property  property;
     */
    public static String getProperty(String property) {
        return SystemProperties.get(property);
    }

    /**
     * Get a system property  property; return def if not found.
     */
    public static String getProperty(String property, String def) {
        return SystemProperties.get(property, def);
    }

    /**
     * Get a system property  property as an integer; return def if not
     * found or is not an integer.
     */
    public static int getIntProperty(String property, int def) {
        return SystemProperties.getInt(property, def);
    }

    /**
     * Get a system property  property as an long; return def if not
     * found or is not an integer.
     */
    public static long getLongProperty(String property, long def) {
        return SystemProperties.getLong(property, def);
    }

    /**
     * Get a system property  property as a boolean; return def if not
     * found or is not a boolean.
     */
    public static boolean getBooleanProperty(String property, boolean def) {
        return SystemProperties.getBoolean(property, def);
    }

    /**
     * Set a system property  property = val.
     */
    public static void setProperty(String property, String val) {
        // The value is set for the whole device, not just this process.
        SystemProperties.set(property, val);
    }
}
