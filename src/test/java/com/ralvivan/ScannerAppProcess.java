/*
 * Prints one line per call, in a fixed order, for the parent JVM to read. The first line is
 * printed before any server is up. The process then polls queryPowerState every 100 ms, for up to
 * 60 seconds, until it gets an answer. After that it prints notifyPowerDownDelay, queryPowerState
 * again, and setPowerDownDelay(3000).
 */
package com.ralvivan;

import com.ralvivan.BarcodePowerDelay.BarcodeDelayPowerDownClientFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's process for {@link BarcodePowerDelayTest} (run in a second JVM; not a test of its
 * own): makes the power calls a barcode driver makes through BarcodePowerDelay's client facade and
 * prints what each returns.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerAppProcess {
    @Test
    public void callThePowerServer() throws Exception {
        BarcodeDelayPowerDownClientFacade facade = BarcodeDelayPowerDownClientFacade.getInstance();
        // Shows what both calls return while no server is reachable.
        System.out.println("no server " + facade.queryPowerState() + " " + facade.notifyPowerDownDelay());
        // the facade's connection thread retries once a second until the server is there
        Boolean powered;
        // A null state means no answer yet. The deadline uses nanoTime, so changes to the wall
        // clock do not shorten or lengthen it. If the deadline passes, "queryPowerState null" is
        // printed.
        long end = System.nanoTime() + 60_000_000_000L;
        while ((powered = facade.queryPowerState()) == null && System.nanoTime() < end)
            Thread.sleep(100);
        System.out.println("queryPowerState " + powered);
        System.out.println("notifyPowerDownDelay " + facade.notifyPowerDownDelay());
        System.out.println("queryPowerState " + facade.queryPowerState());
        System.out.println("setPowerDownDelay " + facade.setPowerDownDelay(3000));
    }
}
