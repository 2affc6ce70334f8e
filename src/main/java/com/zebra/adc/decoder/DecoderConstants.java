/*
 * Shared constants: a debug flag that parses to true, package and build-mode names, and sentinels
 * for invalid and empty values.
 */
package com.zebra.adc.decoder;

public final class DecoderConstants {
	public final static boolean debugEnabled = Boolean.parseBoolean("true");
	public final static String PACKAGE_NAME = "com.zebra.adc.decoder";
	public final static String BUILD_MODE = "debug";

	public static final int INVALID_VALUE = -1;
	public static final String EMPTY = "";
}
