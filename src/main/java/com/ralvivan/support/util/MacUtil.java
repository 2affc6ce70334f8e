/*
 * Validates MAC strings and computes neighbouring addresses. isValidMac checks only the format,
 * isValid also rejects the all-zero address, and convertMac expects a string that has already
 * passed the format check.
 */
package com.ralvivan.support.util;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * MAC address checks and arithmetic for the ONU's MAC settings. A MAC is six hex octets joined by
 * ':' or '-', e.g. "00:1A:2B:3C:4D:5E".
 */
public final class MacUtil {
    /**
     * Group 2 captures the first separator and \2 demands that same one after every later octet,
     * so a mix such as "00:1A-2B:3C:4D:5E" fails.
     */
    private static final Pattern MAC = Pattern.compile("^([0-9A-Fa-f]{2}([:-]))([0-9A-Fa-f]{2}\\2){4}[0-9A-Fa-f]{2}$");

    private MacUtil() {
    }

    public static boolean isValid(String mac) {
        // Swapping '-' for ':' lets one comparison catch both spellings of the all-zero address.
        return isValidMac(mac) && !"00:00:00:00:00:00".equals(mac.replace('-', ':'));
    }

    public static boolean isValidMac(String mac) {
        return mac != null && MAC.matcher(mac).matches();
    }

    /**
     * The MAC plus offset (48 bits, wrapping), written with the separator of the given MAC.
     */
    public static String convertMac(String mac, int offset) {
        // The separator is taken from the third character, so an input that never passed
        // isValidMac can throw here or in parseLong.
        String sep = mac.substring(2, 3);
        long value = Long.parseLong(mac.replace(sep, ""), 16);
        // Masking to 48 bits wraps around: FF:FF:FF:FF:FF:FF plus 1 gives 00:00:00:00:00:00, and
        // 00:00:00:00:00:00 plus -1 gives FF:FF:FF:FF:FF:FF.
        value = (value + offset) & 0xFFFFFFFFFFFFL;
        // %012X pads to twelve upper-case hex digits so leading zero octets survive; 0x1A2B3C4D5E
        // becomes 001A2B3C4D5E.
        String hex = String.format(Locale.ENGLISH, "%012X", value);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }
}
