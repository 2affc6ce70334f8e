/*
 * Reports fixed API version data and checks the platform. The older getVer returns one float.
 * getVersion hands out Version objects that all read the same static numbers. isPlatformCompatible
 * calls ProductSdk.init on every call. The two package-private may helpers return exactly that
 * result.
 */
package com.ralvivan.iot.support.openapi;

import com.ralvivan.ProductSdk;

public final class ApiInfo {

    @Deprecated
    private static final float Ver = 2.7F;

    private ApiInfo() {
    }

    /**
     * 获取当前API版本号。
     * <p>
     * 通常，第一个小数点之前的是大版本号，小数点之后的是小版本号。
     * </p>
     *
     * @deprecated {@see getVersion}
     */
    @Deprecated
    public static float getVer() {
        return 2.7F;
    }

    public final static class Version {
        private Version() {
        }

        /**
         * These are static, so every Version instance reports the same values, and toString joins
         * them as 1.2.3.106.release.
         */
        private static int major = 1, minor = 2, patch = 3, revision = 106;
        private static String suffix = "release";

        /**
         * 获取当前API版本号 - 主版本号部分。
         */
        public int getMajor() {
            return Version.major;
        }

        /**
         * 获取当前API版本号 - 次版本号部分。
         */
        public int getMinor() {
            return Version.minor;
        }

        /**
         * 获取当前API版本号 - 补丁号部分。
         */
        public int getPatch() {
            return Version.patch;
        }

        /**
         * 获取当前API版本号 - 修正号部分。
         */
        public int getReversion() {
            return Version.revision;
        }

        /**
         * 获取当前API版本号 - 后缀部分。
         */
        public String getSuffix() {
            return Version.suffix;
        }

        @Override
        public String toString() {
            return "" + major + "." + minor + "." + patch + "." + revision + "." + suffix;
        }
    }

    /**
     * Each call builds a new Version, but because the fields are static, the instances cannot
     * differ.
     */
    public static Version getVersion() {
        return new Version();
    }

    public static boolean isPlatformCompatible() {
        return ProductSdk.init();
    }

    /**
     * Returns the same value as isPlatformCompatible, so ProductSdk.init runs again on each call.
     */
    static boolean mayBarcodeExits() {
        if (!isPlatformCompatible()) return false;
        return true;
    }

    static boolean mayUhfExits() {
        if (!isPlatformCompatible()) return false;
        return true;
    }
}
