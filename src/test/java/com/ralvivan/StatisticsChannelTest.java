/*
 * Starts GathererProcess in a second JVM and waits up to 120 seconds for its ready line. It then
 * sends one report and expects the gatherer to print "report F_Pon O_Init" within 30 seconds.
 * try-with-resources stops the gatherer even when an assertion fails.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Usage reports from the SDK (StatisticsProxy) to the gatherer (StatisticsGatherer) over the local
 * channel "FunctionStatistic". As on the device, the gatherer lives in another process: a second
 * JVM runs {@link GathererProcess}.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsChannelTest {

    @Test
    public void aReportReachesTheGathererInAnotherProcess() throws Exception {
        try (SecondProcess gatherer = new SecondProcess(GathererProcess.class)) {
            assertNotNull("gatherer did not start", gatherer.awaitLine("gatherer ready", 120));
            // The report is sent only after the ready line has appeared, so the gatherer is
            // already listening.
            StatisticsProxy.getInstance().reportPon();
            assertEquals("report F_Pon O_Init", gatherer.awaitLine("report ", 30));
        }
    }
}
