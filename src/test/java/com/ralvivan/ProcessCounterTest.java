package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** Counters of the processes that hold a function, as files locked in /data2/.../platform/counter. */
@RunWith(RobolectricTestRunner.class)
public class ProcessCounterTest {
    @Before
    public void model() {
        // the shell (CommShell) picks its launcher by the model: an ST907 runs "sh -c"
        ShadowSystemProperties.override("ro.product.name", "ST907");
        ShadowSystemProperties.override("pt.label", "ST-T1");
    }

    @Test
    public void countsItsHolders() throws Exception {
        ProcessCounter.ProcessCounterHandle counter =
                ProcessCounter.open(ProcessCounter.CounterZone.Data2, "uhf").getHandle();
        counter.lock();
        counter.lock();
        assertEquals(2, counter.size());
        assertEquals(2, counter.countFiles());
        assertEquals(0, counter.countStaleFiles());
        counter.unlock();
        assertEquals(1, counter.countFiles());
        counter.unlock();
        assertEquals(0, counter.countFiles());
    }

    @Test
    public void countsAHolderInAnotherProcessUntilItEnds() throws Exception {
        ProcessCounter.ProcessCounterHandle counter =
                ProcessCounter.open(ProcessCounter.CounterZone.Data2, "lf").getHandle();
        counter.lock();
        Path dir = Paths.get("/data2/senter/private/sdk/platform/counter/lf");
        Path held = dir.resolve("counter_other");
        Process other = startHolder(held);
        try {
            assertEquals("held", new BufferedReader(new InputStreamReader(other.getInputStream())).readLine());
            assertEquals(2, counter.countFiles());
            assertEquals(1, counter.countStaleFiles());
        } finally {
            other.getOutputStream().close();
            other.waitFor();
        }
        // its lock went with it: the file is no holder any more, and counting removes it
        assertEquals(1, counter.countFiles());
        assertFalse(Files.exists(held));
        counter.unlock();
    }

    @Test
    public void openFailsWhereNoCounterDirectoryCanBeMade() throws Exception {
        // the storage path is a plain file, so no directory can be made under it
        Path storage = Files.createTempFile("storage", "");
        try {
            ProcessCounter.open(storage.toString(), "uhf");
            fail("opened a counter it has no directory for");
        } catch (IllegalStateException expected) {
        }
    }

    /** Starts another process that locks the file, says "held", and holds it until its input closes. */
    static Process startHolder(Path lockFile) throws IOException {
        Path source = Files.createTempDirectory("holder").resolve("Holder.java");
        Files.write(source, ("import java.nio.channels.FileChannel; import java.nio.file.*;"
                + " public class Holder { public static void main(String[] a) throws Exception {"
                + " FileChannel c = FileChannel.open(Paths.get(a[0]), StandardOpenOption.CREATE,"
                + " StandardOpenOption.WRITE); c.lock(); System.out.println(\"held\");"
                + " System.in.read(); } }").getBytes());
        return new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                source.toString(), lockFile.toString()).redirectErrorStream(true).start();
    }
}
