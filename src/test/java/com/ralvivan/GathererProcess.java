/*
 * Runs inside a child JVM started by StatisticsChannelTest. It gets StatisticsGatherer with a
 * listener that queues each report, prints a ready line, then waits up to 60 seconds for one
 * report and prints its function and operation values. The parent reads these stdout lines, so
 * their wording and order are part of the exchange.
 */
package com.ralvivan;

import static org.junit.Assert.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gatherer's process for {@link StatisticsChannelTest} (run in a second JVM; not a test of its
 * own): starts StatisticsGatherer and prints the first report it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GathererProcess {
    @Test
    public void gather() throws Exception {
        BlockingQueue<StatisticsProxy.Report> reports = new LinkedBlockingQueue<>();
        StatisticsGatherer gatherer = StatisticsGatherer.getInstance(new StatisticsGatherer.ReportListener() {
            @Override
            public void onReport(StatisticsProxy.Report report) {
                reports.add(report);
            }
        });
        assertNotNull(gatherer);
        // Printed only after getInstance returned non-null, so this line means the gatherer
        // exists.
        System.out.println("gatherer ready");
        StatisticsProxy.Report report = reports.poll(60, TimeUnit.SECONDS);
        assertNotNull(report);
        System.out.println("report " + report.getFunction().getValue() + " " + report.getOperation().getValue());
        gatherer.stop();
    }
}
