/*
 * Times stages against SystemClock.elapsedRealtime, which keeps counting through deep sleep. Each
 * method is synchronized on the stopwatch, so one instance can be shared by threads logging into
 * the same list of marks.
 */
package com.ralvivan;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Measures time on SystemClock.elapsedRealtime: marks are taken at create/reset (mark 0) and at each
 * log(), which also writes the time since the previous mark to DebugLog.
 */
public final class Stopwatch {
    private final String tag;
    private final String label;
    private final ArrayList<Long> marks = new ArrayList<Long>();

    private Stopwatch(String tag, String label) {
        this.tag = tag;
        this.label = label;
        reset();
    }

    public static Stopwatch create(String tag, String label) {
        return new Stopwatch(tag, label);
    }

    public synchronized void reset() {
        marks.clear();
        marks.add(SystemClock.elapsedRealtime());
    }

    public synchronized void log() {
        long now = SystemClock.elapsedRealtime();
        // The interval is taken from the latest mark. For example, marks [1000, 1250] with now
        // 1400 log the label followed by "150 ms". The new mark is added even when logging is off.
        if (DebugLog.isEnabled())
            DebugLog.debug(tag, label + (now - marks.get(marks.size() - 1)) + " ms");
        marks.add(now);
    }

    /** Milliseconds since the given mark (0: since create or reset). */
    public synchronized long elapsed(int mark) {
        // A mark index past the last log throws IndexOutOfBoundsException.
        return SystemClock.elapsedRealtime() - marks.get(mark);
    }
}
