/*
 * Holds fixed build settings: an enabled flag parsed from the text "true", a fingerprint class
 * name, the build type, and the version code and name.
 */
package com.ralvivan;

public final class AppConfig {
    public static final boolean ENABLED = Boolean.parseBoolean("true");
    public static final String FINGERPRINT_CLASS_NAME =  "com.ralvivan.iot.support.fingerprint.a360";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
