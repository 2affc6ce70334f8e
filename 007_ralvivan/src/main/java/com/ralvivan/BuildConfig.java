package com.ralvivan;

public final class BuildConfig {
	public final static boolean DEBUG_ENABLED = Boolean.parseBoolean("true");
	public final static String MODULE_PACKAGE = "com.ralvivan.support.iot.baselibrary.pkg.function.lowfrequency";
	public final static String BUILD_TYPE = "debug";
	public final static String FLAVOR = "";
	public final static int VERSION_CODE = 1;
	public final static String VERSION_NAME = "1.0";
	public final static String BUILD_LABEL = "build-user";
	public final static int BUILD_NUMBER = 5411;
}
