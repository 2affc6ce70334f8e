/*
 * Builds the child JVM's command line from this JVM: the same java binary, the same JVM options
 * and the same class path. The child's main class is JUnitCore, which runs the given test class.
 * Standard error is merged into standard output, and both go to a temporary file. awaitLine polls
 * that file, and close() destroys the child and deletes the file, so callers wrap the process in
 * try-with-resources.
 */
package com.ralvivan;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a Robolectric test class in a second JVM (the peer process of a local channel, as on the
 * device), with this JVM's options and class path; its output goes to a file that {@link #awaitLine}
 * reads.
 */
final class SecondProcess implements AutoCloseable {
    private final File out;
    private final Process process;

    SecondProcess(Class<?> testClass) throws Exception {
        // File.createTempFile needs a prefix of at least three characters, and a shorter simple
        // class name would throw IllegalArgumentException.
        out = File.createTempFile(testClass.getSimpleName(), ".txt");
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        // Passing this JVM's input arguments carries its options into the child.
        cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("org.junit.runner.JUnitCore");
        cmd.add(testClass.getName());
        process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
    }

    /** The first output line holding prefix, from prefix on (JUnit's progress dots share the line). */
    String awaitLine(String prefix, int seconds) throws Exception {
        // The whole file is read again on each pass, 100 ms apart. Returns null if no line
        // contains the prefix before the deadline. seconds * 1000L is computed as a long, so a
        // large timeout cannot overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            for (String line : Files.readAllLines(out.toPath()))
                if (line.contains(prefix))
                    return line.substring(line.indexOf(prefix));
            Thread.sleep(100);
        }
        return null;
    }

    @Override
    public void close() {
        // destroy() does not wait for the child to exit; deleting the file afterwards removes its
        // output for good.
        process.destroy();
        out.delete();
    }
}
