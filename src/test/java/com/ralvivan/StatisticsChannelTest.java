package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Usage reports from the SDK (StatisticsProxy) to the gatherer (StatisticsGatherer) over the local
 * channel "FunctionStatistic". As on the device, the gatherer lives in another process: a second
 * JVM runs {@link GathererProcess}, whose output goes to a file.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsChannelTest {

    @Test
    public void aReportReachesTheGathererInAnotherProcess() throws Exception {
        File out = File.createTempFile("gatherer", ".txt");
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("org.junit.runner.JUnitCore");
        cmd.add(GathererProcess.class.getName());
        Process gatherer = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
        try {
            String ready = awaitLine(out, "gatherer ready", 30);
            assertTrue("gatherer did not start: " + Files.readAllLines(out.toPath()), ready != null);
            StatisticsProxy.getInstance().reportPon();
            assertEquals("report F_Pon O_Init", awaitLine(out, "report ", 30));
        } finally {
            gatherer.destroy();
            out.delete();
        }
    }

    private static String awaitLine(File out, String prefix, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // JUnit's progress dots share the line
            for (String line : Files.readAllLines(out.toPath()))
                if (line.contains(prefix))
                    return line.substring(line.indexOf(prefix));
            Thread.sleep(100);
        }
        return null;
    }
}
