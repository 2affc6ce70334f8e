/*
 * Formats epoch milliseconds as text. A new SimpleDateFormat per call means no formatter is shared
 * between threads, and Locale.ENGLISH keeps month and day names the same whatever the device
 * language.
 */
package com.ralvivan.support.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates written for the logs.
 */
public final class DateUtil {
    private DateUtil() {
    }

    /**
     * The time in ms since the epoch in the given SimpleDateFormat pattern, in the local zone.
     */
    public static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
    }
}
