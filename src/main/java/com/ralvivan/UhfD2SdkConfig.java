/*
 * Static build constants: a switch for the D2 support, the D2 class name as a string, and build
 * identifiers.
 */
package com.ralvivan;

public final class UhfD2SdkConfig {
	/**
	 * The method call keeps this from being a compile-time constant, so other classes read it at
	 * runtime.
	 */
	public static final boolean enabled = Boolean.parseBoolean("true");
	
	
	/**
	 * class name of d2
	 */
	public static final String d2DeviceClassName = "com.ralvivan.iot.support.rfid.uhf.D2";
	/**
	 * Unlike enabled, these literals are compile-time constants, so readers in other classes get
	 * their values copied in when compiled.
	 */
	public static final String buildType = "debug";
	public static final String emptyTag = "";
	public static final int versionCode = 1;
	public static final String versionName = "1.0";
	public static final String projectTag = "exampleuser";
}
