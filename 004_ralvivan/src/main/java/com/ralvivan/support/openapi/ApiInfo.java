/*
 * Reports this library's version and whether the current platform is supported. Version is a new
 * wrapper on each call, and its getters read class-wide static numbers, so every instance returns
 * the same values. mayBarcodeExits and mayUhfExits both reduce to isPlatformCompatible. That check
 * asks BarcodeControl for its instance and rejects a null instance or a product model of Unknown.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.BarcodeControl;

public final class ApiInfo {
    private ApiInfo() {
    }

    @Deprecated
    private static final float Ver = 2.7f;

    @Deprecated
    public static float getVer() {
        return Ver;
    }

    static public final class Version {
        private Version() {
        }

        private static int major = 1;
        private static int minor = 2;
        private static int patch = 3;
        private static int revision = 68;

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }

        public int getPatch() {
            return patch;
        }

        public int getReversion() {
            return revision;
        }

        @Override
        public String toString() {
            return "" + major + "." + minor + "." + patch + "." + revision;
        }
    }

    public static Version getVersion() {
        return new Version();
    }

    /**
     * 本库是否运行在正确的平台上(当前平台的识别的DUT型号非法时返回非true)
     */
    public static boolean isPlatformCompatible() {
        return null != BarcodeControl.getInstance()
                && BarcodeControl.getInstance().getProduct() != BarcodeControl.ProductModel.Unknown;
    }

    static boolean mayBarcodeExits() {
        if (!isPlatformCompatible()) {
            return false;
        }

        return true;
    }

    /**
     * Same check as mayBarcodeExits; StBarcodeScanner.getInstance gates on this one.
     */
    static boolean mayUhfExits() {
        if (!isPlatformCompatible()) {
            return false;
        }

        return true;
    }
}
