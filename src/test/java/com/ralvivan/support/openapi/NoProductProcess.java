/*
 * Runs under Robolectric without overriding any product property and prints one line starting with
 * "getInstance ", so the scanner lookup meets the emulator's defaults.
 */
package com.ralvivan.support.openapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A process on a device whose product the SDK doesn't know (no pt.label, no known
 * ro.product.name), for {@link StBarcodeScannerTest} (run in a second JVM; not a test of its own):
 * prints what StBarcodeScanner.getInstance() gives.
 */
@RunWith(RobolectricTestRunner.class)
public class NoProductProcess {
    @Test
    public void getInstance() {
        // A null instance prints as the text "null", so the line appears either way.
        System.out.println("getInstance " + StBarcodeScanner.getInstance());
    }
}
