/*
 * Holds fixed build settings as constants; enabled parses the literal true and is therefore true,
 * and legacyLibraryPackage holds the same string as libraryPackage.
 */
package com.ralvivan;

public final class SdkConfig {
    public static final boolean enabled = Boolean.parseBoolean("true");
    public static final String libraryPackage = "com.ralvivan.support.libplatformdiscern";
    @Deprecated
    public static final String legacyLibraryPackage = "com.ralvivan.support.libplatformdiscern";
    public static final String buildType = "debug";
    public static final String emptyValue = "";

    public static final int versionCode = 1;
    public static final String versionName = "6.9";

}
