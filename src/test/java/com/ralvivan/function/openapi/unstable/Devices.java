/*
 * Helpers that give each test a freshly booted handheld inside the Robolectric JVM. reset forgets
 * ProductSdk's cached product, restores the Android level, creates the sysfs and block-device
 * folders the device layer expects, and empties the stored-settings region. on and onSt908 then
 * choose the product by label, so reset must run before them for a new product to be built. level
 * reads back a power pin's state.
 */
package com.ralvivan.function.openapi.unstable;

import android.os.Build;

import com.ralvivan.ProductSdk;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * The handheld a test runs on: its label (pt.label, and for ST908 the Android level its label
 * needs), the folders of its power pins and its stored-settings region on the test host, and a
 * fresh process's statics (ProductSdk's product, and the ones the test names).
 */
final class Devices {
    /**
     * Captured once at class load, so reset can put back the real level after onSt908 lowers it.
     */
    private static final int SDK = Build.VERSION.SDK_INT;

    static void forget(Class<?> owner, String staticField) throws Exception {
        // Sets the static to null through reflection, so the next access builds the object again
        // from the current properties.
        ReflectionHelpers.setStaticField(owner, staticField, null);
    }

    /** A new process on a freshly set up device. */
    static void reset() throws Exception {
        // Without this, getInstance keeps returning the product chosen by an earlier label.
        forget(ProductSdk.class, "instance");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
        for (String d : new String[]{"/sys/devices/soc.0/xt_dev.68", "/sys/cgp_ctrl", "/sys/uartscanner_ctrl",
                "/sys/encrypt_ctrl", "/sys/senter_ctrl", "/sys/bb_ctrl", "/dev/block/platform/7824900.sdhci/by-name",
                "/sys/class/senter_gpio/senter_vcc_uart_en", "/sys/class/senter_gpio/senter_uart_sw",
                "/sys/class/senter_gpio/senter_gpio_3p3_en"}) {
            new File(d).mkdirs();
        }
        // Truncating first drops whatever an earlier test stored, before the region is sized at
        // 1024 bytes.
        try (RandomAccessFile region = new RandomAccessFile("/dev/block/platform/7824900.sdhci/by-name/property", "rw")) {
            region.setLength(0);
            region.setLength(1024);
        }
    }

    static ProductSdk on(String label) {
        ShadowSystemProperties.override("pt.label", label);
        // Gives a new product only if the cached one was forgotten first, for example by reset.
        return ProductSdk.getInstance();
    }

    /** ST908 (ST-T003) on Android 5.1. */
    static ProductSdk onSt908() {
        // Set before the label, so the product built for ST-T003 sees Android 5.1.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        return on("ST-T003");
    }

    static char level(String pin) throws Exception {
        // Takes the last character after trimming, so "1\n" gives '1'; an empty file makes charAt
        // throw.
        String s = new String(Files.readAllBytes(new File(pin).toPath()), StandardCharsets.US_ASCII).trim();
        return s.charAt(s.length() - 1);
    }
}
