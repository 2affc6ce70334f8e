package com.ralvivan.support.openapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvivan.ProductSdk;
import com.ralvivan.ProductSdk.DeviceBase.BarcodeModel;
import com.ralvivan.stubs.SerialScannerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * StBarcodeScanner on the ST908V20 (pt.label ST-T007) with a Honeywell N4313 engine on its serial
 * port: the 006 chain (BarcodeScannerFactory, BarcodeScannerAdapter, ScannerModel's driver) through
 * ProductSdk's barcode handle to a scanner stand-in on a pty, which the trigger pin going low
 * triggers.
 */
@RunWith(RobolectricTestRunner.class)
public class StBarcodeScannerTest {
    private static final File TRIGGER = new File("/sys/uartscanner_ctrl/uartscanner_trig");
    /**
     * Reset to "0" before each test, so the final power-level check starts from a known file.
     */
    private static final File POWER = new File("/sys/uartscanner_ctrl/uartscanner_on");

    private final SerialScannerStandIn scanner = new SerialScannerStandIn(null);

    @Before
    public void setUp() throws Exception {
        // the shell (CommShell) picks its launcher by the product BarcodeControl finds: ST907 runs "sh -c"
        ShadowSystemProperties.override("ro.product.name", "ST907");
        // Set together with the model before anything calls StBarcodeScanner.getInstance, because
        // the chain picks its driver from these values.
        ShadowSystemProperties.override("pt.label", "ST-T007");
        ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().set(BarcodeModel.HoneywellN4313);
        TRIGGER.getParentFile().mkdirs();
        // The trigger starts high, so the first low write from a scan is a clear edge for the
        // watcher.
        Files.write(TRIGGER.toPath(), "1".getBytes(StandardCharsets.US_ASCII));
        Files.write(POWER.toPath(), "0".getBytes(StandardCharsets.US_ASCII));
        scanner.start(ProductSdk.getInstance().getDeviceBase().getPath());
        scanner.watchTriggerPin(TRIGGER, "0");
    }

    @After
    public void tearDown() throws Exception {
        scanner.close();
    }

    @Test
    public void scanReturnsTheBarcodeBeforeTheScanner() throws Exception {
        StBarcodeScanner st = StBarcodeScanner.getInstance();
        scanner.present("6901234567892");
        assertEquals("6901234567892", st.scan());
        scanner.present("ABC-123");
        assertEquals("ABC-123", st.scan());

        Charset gbk = Charset.forName("GBK");
        // The bytes are GBK-encoded and decoded only because scan is given that charset name, so
        // the string round-trips.
        scanner.present("条码".getBytes(gbk));
        assertEquals("条码", st.scan("GBK"));

        scanner.present("X1");
        assertArrayEquals("X1\r\n".getBytes(StandardCharsets.US_ASCII), st.scanBarcodeInfo().getBarcodeValueAsBytes());
        // The one-shot scans do not leave the scanner initialised.
        assertFalse(st.isInited());
        // the power pin file gets each level after the last (a sysfs node shows the last one)
        assertTrue(new String(Files.readAllBytes(POWER.toPath()), StandardCharsets.US_ASCII).endsWith("0"));
    }

    @Test
    public void aLongBarcodeComingInPiecesIsJoined() throws Exception {
        // on this product pieces of 34 bytes or more wait up to 200 ms for the rest
        String longCode = "0123456789ABCDEFGHIJ0123456789ABCDEFGHIJ0123456789";
        // The code is 50 characters, above the 34-byte threshold, so the output arrives in pieces
        // that scan must join.
        scanner.present(longCode);
        assertEquals(longCode, StBarcodeScanner.getInstance().scan());
    }

    @Test
    public void aScanThatTimesOutLeavesTheListenerTheNextBarcode() throws Exception {
        StBarcodeScanner st = StBarcodeScanner.getInstance();
        long start = System.nanoTime();
        // Nothing is queued, so scan returns null only after its full wait, which the next line
        // checks as at least 3000 ms.
        assertNull(st.scan());
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(3000));
        assertFalse(st.isInited());

        final BlockingQueue<byte[]> got = new LinkedBlockingQueue<>();
        // init must succeed before the listener and trigScan are used, because the timed-out scan
        // left the scanner uninitialised.
        assertTrue(st.init());
        assertTrue(st.isInited());
        st.setOnBarcodeScannedLisener(new StBarcodeScanner.BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener() {
            @Override
            public void onNewBarcodeScanned(StBarcodeScanner.BarcodeScannerModelUnknown.BsmUnknownBarcode barcode) {
                got.add(barcode.getBarcodeBytes());
            }
        });
        scanner.present("123");
        st.trigScan();
        // The listener receives the raw bytes with their terminator on another thread, hence the
        // blocking poll.
        assertArrayEquals("123\r\n".getBytes(StandardCharsets.US_ASCII), got.poll(5, TimeUnit.SECONDS));
        st.stopScan();
        // uninit after stopScan returns the singleton to the uninitialised state.
        st.uninit();
        assertFalse(st.isInited());
    }

    /**
     * Expects a single "getInstance null" line from the child when no product is recognised.
     */
    @Test
    public void noScannerWhereTheSdkKnowsNoProduct() throws Exception {
        // ApiInfo.mayUhfExits() is false there; ProductSdk keeps the product it found once, so this
        // runs in a process of its own
        assertEquals(Arrays.asList("getInstance null"), runProcess(NoProductProcess.class, "getInstance "));
    }

    @Test
    public void aDriverThatTriggersOverTheTtyScansToo() throws Exception {
        // Two barcodes must arrive in order from a driver that triggers with a serial command
        // rather than the pin.
        assertEquals(Arrays.asList("scan 4006381333931", "scan Z-9"),
                runProcess(SerialTriggerScanProcess.class, "scan "));
    }

    /** Runs the JUnit class in a second JVM (plus jvmArgs) and returns its output lines from the prefix on. */
    static List<String> runProcess(Class<?> test, String prefix, String... jvmArgs) throws Exception {
        List<String> cmd = new ArrayList<>();
        // The child uses the same java binary, JVM flags and classpath as this run, so agents and
        // -D settings carry over, followed by the extra jvmArgs.
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        cmd.addAll(Arrays.asList(jvmArgs));
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        // JUnitCore's main runs the named test class as the child's entry point.
        cmd.add("org.junit.runner.JUnitCore");
        cmd.add(test.getName());
        // stderr is merged so one reader drains everything and the child cannot stall on a full
        // error pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> answers = new ArrayList<>();
        // Each line containing the prefix is kept from the prefix on, so ".scan X1" becomes "scan
        // X1"; lines without the prefix are dropped.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            // JUnitCore's progress dot can share a line with the output
            for (String line; (line = in.readLine()) != null; )
                if (line.contains(prefix))
                    answers.add(line.substring(line.indexOf(prefix)));
        }
        // The output is read to end of stream before waitFor, and the exit status is not used, so
        // a failing child shows up only as missing or different lines.
        p.waitFor();
        return answers;
    }
}
