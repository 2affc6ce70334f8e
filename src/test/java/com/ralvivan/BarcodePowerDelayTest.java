/*
 * Runs the power-down delay protocol across two processes. This JVM hosts
 * BarcodeDelayPowerDownServer with a callback that logs each handled call in a queue. A child JVM
 * runs ScannerAppProcess through JUnitCore and prints one line per facade result. The test matches
 * those lines against the server's log, in order: the offline answers, a power query, the delay
 * request, a second query that finds the scanner off, and a 3000 ms delay setting.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;

import com.ralvivan.BarcodePowerDelay.BarcodeDelayPowerDownServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The barcode power-down delay: BarcodePowerDelay's server (here, as in the system app that holds
 * the scanner's power) and its client facade in the app's process (a second JVM runs
 * {@link ScannerAppProcess}), over LcRpc on a local socket.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodePowerDelayTest {

    @Test
    public void theFacadeQueriesThePowerAndAsksForTheDelay() throws Exception {
        // Shared power state that the callbacks read and change; it starts on.
        final AtomicBoolean powered = new AtomicBoolean(true);
        // Server-side call log; its entries are compared in order with what the child prints.
        final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        BarcodeDelayPowerDownServer server = BarcodeDelayPowerDownServer.create(
                new BarcodeDelayPowerDownServer.ServerCallback() {
                    @Override
                    public Integer handleVersion(Integer reserved) {
                        return 1;
                    }

                    @Override
                    public Boolean handleIsPowerOn() {
                        return powered.get();
                    }

                    @Override
                    public void handleNotifyPoweredOn() {
                        powered.set(true);
                    }

                    @Override
                    public void handleNotifyPoweredDown() {
                        powered.set(false);
                    }

                    @Override
                    public void handleNotifyPowerDownDelay() {
                        // the delay runs out at once here: the scanner is off afterwards
                        calls.add("delay");
                        powered.set(false);
                    }

                    @Override
                    public void handleNotifyPowerDownDelayCancel() {
                        calls.add("cancel");
                    }

                    @Override
                    public Boolean handleQueryPowerState() {
                        calls.add("query");
                        // Returns the current state and sets it back to on, so after the delay
                        // switched the scanner off, the next query answers false exactly once.
                        return powered.getAndSet(true);
                    }

                    @Override
                    public Integer handleSetPowerDownDelay(Integer timeoutByMs) {
                        calls.add("set " + timeoutByMs);
                        // Echoes the requested timeout as the result.
                        return timeoutByMs;
                    }
                });

        List<String> cmd = new ArrayList<>();
        // Builds the child's command line from the same java binary, JVM arguments and class path
        // as this JVM, so the child loads the same classes.
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("org.junit.runner.JUnitCore");
        // JUnitCore runs ScannerAppProcess as a test class in the child; stderr is merged into
        // stdout so every printed line reaches the reader thread.
        cmd.add(ScannerAppProcess.class.getName());
        Process app = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // Drains the child's output into a queue so the test can wait for lines with a timeout;
        // the thread is a daemon, so it never keeps the JVM alive.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; )
                    lines.add(line);
            } catch (Exception ignored) {
                // the process ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        try {
            // with no server the facade is not connected: null and false, and a driver powers off at once
            assertEquals("no server null false", awaitLine(lines, "no server", 120));
            // The server starts only after the offline line has been seen, so the child's first
            // calls are sure to run with no server.
            server.start();
            assertEquals("queryPowerState true", awaitLine(lines, "queryPowerState", 30));
            // Each server log entry must match the child's call just seen; if the entry is
            // missing, poll returns null after a second and the assertion fails.
            assertEquals("query", calls.poll(1, TimeUnit.SECONDS));
            assertEquals("notifyPowerDownDelay true", awaitLine(lines, "notifyPowerDownDelay", 10));
            assertEquals("delay", calls.poll(1, TimeUnit.SECONDS));
            // the delay ran out, so the next init finds the scanner off
            assertEquals("queryPowerState false", awaitLine(lines, "queryPowerState", 10));
            // The child asks for a 3000 ms delay; the log must show the query and then the
            // setting.
            assertEquals("setPowerDownDelay 3000", awaitLine(lines, "setPowerDownDelay", 10));
            assertEquals("query", calls.poll(1, TimeUnit.SECONDS));
            assertEquals("set 3000", calls.poll(1, TimeUnit.SECONDS));
        } finally {
            // Runs whatever the outcome, stopping the child JVM before the server so neither
            // outlives the test.
            app.destroy();
            server.stop();
        }
    }

    /**
     * Waits up to the given seconds for a line containing prefix and returns it from the prefix
     * onwards. Lines skipped while waiting are dropped, so a line printed before an earlier
     * awaited one is lost. Returning null on timeout makes the caller's assertEquals fail with the
     * expected text.
     */
    private static String awaitLine(BlockingQueue<String> lines, String prefix, int seconds) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        // Each poll waits at most one second, so the deadline can be overshot by up to a second.
        while (System.nanoTime() < end) {
            String line = lines.poll(1, TimeUnit.SECONDS);
            // JUnitCore's progress dots can share a line with the output
            if (line != null && line.contains(prefix))
                return line.substring(line.indexOf(prefix));
        }
        return null;
    }
}
