/*
 * Fixed build settings: a debug flag, the package id, build variant and flavor, an empty-string
 * constant, a schema version, and the version name and code.
 */
package com.ralvivan;

public final class BuildConstants {
    public static final boolean DEBUG_ENABLED = Boolean.parseBoolean("true");
    public static final String PACKAGE_ID = "com.ralvivan.support.iot.pkg.function.barcodescan";
    public static final String BUILD_VARIANT = "debug";
    public static final String EMPTY_VALUE = "";
    public static final int SCHEMA_VERSION = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String FLAVOR = "devbuilder";
    public static final int VERSION_CODE = 6210;
}
