/*
 * Checks StBarcodeScanner on imager-engine models, running each scenario in its own JVM so that
 * per-process device state cannot carry over from one model to the next. Every test names an
 * imager through a -Dimager system property. The child JUnit run prints lines that start with
 * "scan ", and the test compares that list, in order, with the expected one. Launching the child
 * and filtering its output are done by StBarcodeScannerTest.runProcess.
 */
package com.ralvivan.support.openapi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * StBarcodeScanner on the models whose engine is an imager: the N6603, SE4750 and SE2100 (through
 * their decoder servers), the N6603 of the older products (its in-process driver) and the SE4710
 * (through the system scanner service, also by the model-K API). Each runs in a JVM of its own ({@link ImagerScanProcess},
 * {@link com.ralvivan.N6603WorkerProcess}).
 */
public class StBarcodeScannerImagerTest {

    @Test
    public void scanOnAnN6603ReturnsTheBarcode() throws Exception {
        assertEquals(Arrays.asList("scan N6603-SCAN-1"), runProcess("n6603"));
    }

    @Test
    public void scanOnAnSe4750ReturnsTheBarcode() throws Exception {
        assertEquals(Arrays.asList("scan SE4750-SCAN-2"), runProcess("se4750"));
    }

    @Test
    public void scanOnAnSe2100GoesThroughTheSe4750Server() throws Exception {
        assertEquals(Arrays.asList("scan SE2100-SCAN-5"), runProcess("se2100"));
    }

    @Test
    public void scanOnAnSe4710ReturnsWhatTheScannerServiceReads() throws Exception {
        assertEquals(Arrays.asList("scan SE4710-SCAN-3"), runProcess("se4710"));
    }

    @Test
    public void modelKApiSetsParametersAndScans() throws Exception {
        // The list comparison is ordered, so init must be reported before setParameter (its result
        // followed by the value 7), and both before the barcode.
        assertEquals(Arrays.asList("scan init true", "scan setParameter true 7", "scan K-4"), runProcess("se4710k"));
    }

    @Test
    public void inProcessN6603DriverScansAndDisconnectsWhenTheEngineIsUnusable() throws Exception {
        // The in-process N6603 driver runs a different child class, and its last line must show
        // the not-connected result once the engine is made unusable.
        assertEquals(Arrays.asList("scan 4006381333931", "scan init true", "scan after unusable: RESULT_ERR_NOTCONNECTED"),
                runProcess(com.ralvivan.N6603WorkerProcess.class, "n6603worker"));
    }

    private static List<String> runProcess(String imager) throws Exception {
        return runProcess(ImagerScanProcess.class, imager);
    }

    /** Runs the JUnit class in a second JVM for the imager and returns its "scan " lines. */
    private static List<String> runProcess(Class<?> process, String imager) throws Exception {
        // The "scan " prefix drops JUnit's own output, leaving only the lines the child prints for
        // the assertion.
        return StBarcodeScannerTest.runProcess(process, "scan ", "-Dimager=" + imager);
    }
}
