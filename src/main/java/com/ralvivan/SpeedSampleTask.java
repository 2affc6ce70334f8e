/*
 * Timer task that samples a bandwidth test's shared byte count on each tick. From it, it computes
 * the current, mean, peak and evaluated speeds, stores them in BandwidthTestThread's shared fields
 * and reports them through its notifier. On each tick it also decides whether the test ends: on
 * timeout, on an abort set elsewhere, or when every worker thread has finished. reset must run
 * before the task is scheduled, so that the baseline time and thread count match the new run.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.BandwidthMeterKit;

import java.util.TimerTask;

public class SpeedSampleTask extends TimerTask {

    /**
     * Byte total and time at the previous tick, used as the baseline for the per-tick rate.
     */
    private long lastBytes = 0;
    private long lastTime = -1;

    /**
     * This is the run's thread count, read by reset() as the run starts, after configureThreads.
     * The test finishes when completedThreads reaches it.
     */
    private int threadCount;

    private BandwidthMeterKit meter = new BandwidthMeterKit();
    private int sampleIndex = 0;
    protected static int sampleCount = 5; // max sample count.
    /**
     * Ring buffer of the last sampleCount tick speeds; -1 marks a slot not yet filled.
     */
    private float[] samples = new float[sampleCount];

    public void reset() {
        lastBytes = 0;
        sampleIndex = 0;
        meter.reset();
        lastTime = BandwidthTestThread.startTime;
        threadCount = BandwidthTestThread.getThreadCount();
        for (int i = 0; i < sampleCount; i++) {
            samples[i] = -1; // mark for not ready
        }
    }

    public void run() {

        long totalLength = BandwidthTestThread.getTotalLength();
        long currentTime = System.currentTimeMillis();

        // The integer division by elapsed milliseconds happens before the multiply by 1000. So
        // 2500 bytes in 1000 ms gives 2, then 2000 bytes per second, truncated to whole bytes per
        // millisecond.
        BandwidthTestThread.tickSpeed = (totalLength - lastBytes)
                / (currentTime - lastTime) * 1000;

        BandwidthTestThread.meanSpeed = totalLength
                / (currentTime - BandwidthTestThread.startTime) * 1000;

        if (BandwidthTestThread.peakSpeed < BandwidthTestThread.tickSpeed) {
            BandwidthTestThread.peakSpeed = BandwidthTestThread.tickSpeed;
        }

        if (BandwidthTestThread.peakSpeed < BandwidthTestThread.meanSpeed) {
            BandwidthTestThread.peakSpeed = BandwidthTestThread.meanSpeed;
        }

        // Trend work starts only once the buffer has wrapped, from sampleIndex 5 onward with five
        // slots. The stage-2 notice is sent once, on that first full window.
        samples[sampleIndex % sampleCount] = BandwidthTestThread.tickSpeed;
        if (sampleIndex > sampleCount - 1
                && samples[sampleIndex % sampleCount] > -0.5) {
            float sigxy = 0, sigx = 0, sigx2 = 0, sigy = 0;

            if (sampleIndex == sampleCount) {
                BandwidthTestThread.notifier.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_WORKING, BandwidthMeterKit.ARG2_WORKING_STAGE_2, null);
            }

            // Walks the ring from oldest to newest with weights x = 1 to 5. For example, with
            // sampleIndex 7 the slots read are 3, 4, 0, 1, 2.
            for (int i = 0; i < sampleCount; i++) {
                sigx += (i + 1);
                sigx2 += (i + 1) * (i + 1);
                sigy += samples[(sampleIndex + i + 1) % sampleCount];
                sigxy += (i + 1) * samples[(sampleIndex + i + 1) % sampleCount];
            }

            sigx /= sampleCount;
            sigy /= sampleCount;
            // sigy ends up as the window mean and sigxy as the least-squares slope. With x = 1..5,
            // sigx2 is 55 and the denominator is 55 - 45 = 10.
            sigxy = (sigxy - sampleCount * sigx * sigy)
                    / (sigx2 - sampleCount * sigx * sigx);

            // evaluatedSpeed only ever rises. It ends at the maximum of the window means and the
            // overall rate.
            if (BandwidthTestThread.evaluatedSpeed < sigy) {
                BandwidthTestThread.evaluatedSpeed = sigy;
            }

            if (BandwidthTestThread.evaluatedSpeed < BandwidthTestThread.meanSpeed) {
                BandwidthTestThread.evaluatedSpeed = BandwidthTestThread.meanSpeed;
            }
        }

        meter.setCurrent(BandwidthTestThread.tickSpeed);
        meter.setAverage(BandwidthTestThread.meanSpeed);
        meter.setMaximum(BandwidthTestThread.peakSpeed);
        meter.setEvaluation(BandwidthTestThread.evaluatedSpeed);

        // update meter
        BandwidthTestThread.notifier.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_WORKING, BandwidthMeterKit.ARG2_WORKING_REPORT, meter);

        // The end checks run in this order: elapsed time past timeout seconds, then an abort set
        // elsewhere, then all threads done. The first and third set aborted so the download
        // workers stop, and each case cancels this task.
        if (currentTime - BandwidthTestThread.startTime >= BandwidthTestThread.timeout * 1000) {
            meter.recheckEva();
            BandwidthTestThread.aborted = true;
            BandwidthTestThread.notifier.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_END, BandwidthMeterKit.ARG2_END_WITH_TIME_UP, meter);
            this.cancel();
            return;
        } else if (BandwidthTestThread.aborted) {
            meter.recheckEva();
            BandwidthTestThread.notifier.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_END, BandwidthMeterKit.ARG2_END_BY_FORCE, meter);
            this.cancel();
            return;
        } else if (BandwidthTestThread.completedThreads >= threadCount) {
            meter.recheckEva();
            BandwidthTestThread.aborted = true;
            BandwidthTestThread.notifier.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_END, BandwidthMeterKit.ARG2_END_BY_FILE_TOO_SMALL, meter);
            this.cancel();
            return;
        }

        // The baseline moves forward only when the test continues.
        lastBytes = totalLength;
        lastTime = currentTime;
        sampleIndex++;
    }

}
