/*
 * Holds shared constants: an enabled flag parsed from the literal true, the base package name, two
 * build type names, a missing-value marker of -1, an empty string, a model code of 106, and mode
 * numbers 1 to 3.
 */
package com.ralvivan;

public final class SdkConstants {
    /**
     * 是否可用
     */
    public static final boolean ENABLED
            = Boolean.parseBoolean("true");
    /**
     * base包名
     */
    public static final String BASE_PACKAGE = "com.ralvivan.support.iot.baselibrary.pkg.commonbase";
    /**
     * 调试版本
     */
    public static final String DEBUG_TYPE = "debug";
    public static final int NO_VALUE = -1;
    public static final String EMPTY_STRING = "";
    public static final String RELEASE_TYPE = "release";
    public static final int MODEL_CODE = 106;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;


}
