/*
 * Holds the notification codes a bandwidth test reports, plus a mutable record of measured speeds
 * with text formatting. The four speeds are kept in bytes per second. genStringSpeed turns any of
 * them into text in byte or bit units, with K and M steps of 1024, and recheckEva rounds the
 * evaluation value in megabits. isNetworkURL is a separate check for plain http URLs.
 */
package com.ralvivan.support.openapi;

import java.util.regex.Pattern;

public class BandwidthMeterKit {
    public static boolean isNetworkURL(String url) {

        Pattern pattern_gen = Pattern.compile(
                "^http://([\\w-]+.)+[\\w-]+(/[\\w- ./?%&=+-_]*)?$",
                Pattern.CASE_INSENSITIVE);

        if (pattern_gen.matcher(url).find()) return true;
        return false;
    }

    /**
     * Notifications carry WHAT as what, one ARG1 state, and an ARG2 sub-code whose meaning depends
     * on that state.
     */
    public static final int WHAT = IHandlerLikeNotify.WHAT_BANDWIDTH_METER;

    public static final int ARG1_WORKING = 1;
    public static final int ARG1_STOPPED = 2;
    public static final int ARG1_END = 3;
    public static final int ARG1_ERROR = 4;

    public static final int ARG2_WORKING_BUILD = 1;
    public static final int ARG2_WORKING_STAGE_1 = 2;
    public static final int ARG2_WORKING_STAGE_2 = 3;
    public static final int ARG2_WORKING_REPORT = 5;

    public static final int ARG2_END_WITH_TIME_UP = 1;
    public static final int ARG2_END_BY_FILE_TOO_SMALL = 2;
    public static final int ARG2_END_BY_FORCE = 3;

    public static final int ARG2_ERROR_ALREADY_WORKING = 1;
    public static final int ARG2_ERROR_NOT_STARTED = 2;
    public static final int ARG2_ERROR_BAD_RESPONSE_CODE = 3;
    public static final int ARG2_ERROR_TIMEOUT_WHEN_CONNECT = 4;
    public static final int ARG2_ERROR_WORKER_THREAD_EXCEPTION = 5;
    public static final int ARG2_ERROR_WORKER_THREAD_BAD_RESPONSE_CODE = 6;
    public static final int ARG2_ERROR_TOO_MANY_CONNECT_TIMEOUT = 7;

    /**
     * Show speed in bit-per-second
     */
    public void setBitShow(boolean isBitPerSecond) {
        isBitShow = isBitPerSecond;
    }

    private float current;
    private float maximum;
    private float average;
    private float evaluation;

    private boolean isBitShow;

    private String genStringSpeed(float speed) {
        String unit = null;
        if (isBitShow) {												//转换speed到bit
            unit = "bps";
            speed *= 8f;
        } else {
            unit = "Bps";
        }

        // Limits are strict. For example, 2,000,000 B/s with bit display is 16,000,000 bps, which
        // exceeds 1,048,576 and prints "15.26 Mbps", while exactly 1024 stays "1024.00 Bps".
        // String.format uses the default locale.
        if (speed > 1024f * 1024)
            return String.format("%.2f M%s", speed / 1024 / 1024, unit);

        if (speed > 1024f)
            return String.format("%.2f K%s", speed / 1024, unit);

        return String.format("%.2f %s", speed, unit);
    }

    public float getCurrent() {
        return current;
    }

    public String getCurrString() {
        return genStringSpeed(current);
    }

    public void setCurrent(float current) {
        this.current = current;
    }

    public float getMaximum() {
        return maximum;
    }

    public String getMaxString() {
        return genStringSpeed(maximum);
    }

    public void setMaximum(float maximum) {
        this.maximum = maximum;
    }

    public float getAverage() {
        return average;
    }

    public String getAvgString() {
        return genStringSpeed(average);
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public void recheckEva() {
        float eva = evaluation / 1024 / 1024;							//MByte
        eva *= 8f;

        // Tenths digit of the megabit figure; digits above 5 lift it to 9. For example, 1,409,024
        // B/s is 10.75 Mbit, so last is 7 and eva becomes (107.5 - 7 + 9) / 10 = 10.95, stored
        // back as about 1,435,238 B/s. Digits 0 to 5, and negative values, leave evaluation
        // unchanged.
        int last = ((int) (eva * 10)) % 10;

        if (last > 5) {
            eva = (eva * 10 - last + 9) / 10;
            evaluation = eva * 1024f * 1024f / 8f;
        }
    }

    public float getEvaluation() {
        return evaluation;
    }

    public String getEvaString() {
        // A negative evaluation means no value is available. reset() sets 0, so after a reset this
        // shows a zero speed rather than N/A.
        if (evaluation < 0)
            return "N/A";

        return genStringSpeed(evaluation);
    }

    public void setEvaluation(float evaluation) {
        this.evaluation = evaluation;
    }

    public void reset() {
        current = 0;
        average = 0;
        maximum = 0;
        evaluation = 0;
    }
}
