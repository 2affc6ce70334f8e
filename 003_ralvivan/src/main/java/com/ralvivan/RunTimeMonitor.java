/*
 * Raises ONU_RUN_TIME_CAUTION each time the whole minutes elapsed since a start timestamp reach a
 * multiple of the caution interval, checking every five seconds until requestStop.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

public class RunTimeMonitor extends Thread {
    private static final String TAG = RunTimeMonitor.class.getSimpleName();
    private static final int DEFAULT_CAUTION_MS = 900000;
    private int cautionMinutes = 0;
    private boolean stopped = false;
    private OnuListener notifier = null;
    private long startTimeMillis = 0;

    public RunTimeMonitor(OnuListener _notify, int _time, long _startDate) {
        notifier = _notify;
        LogUtil.debug(TAG, "ONU 运行时长：" + _time);
        // _time is taken in milliseconds. Only 0 < _time < 2400000 is accepted, otherwise 900000.
        // It is then cut to whole minutes, at least 1, e.g. 900000 gives 15 and 150000 gives 2.
        if (_time > 0 && _time < 2400000)
            this.cautionMinutes = _time;
        else
            this.cautionMinutes = DEFAULT_CAUTION_MS;
        this.cautionMinutes /= 60000;
        if (this.cautionMinutes < 1)
            this.cautionMinutes = 1;
        this.startTimeMillis = _startDate;
    }

    @Override
    public void run() {
        LogUtil.debug(TAG, "Thread starting..............");
        stopped = false;

        long timeDiff = 0;
        // Starting true means no event fires on the first check even at an exact multiple. Only a
        // check with a non-zero remainder re-arms it, so each multiple raises at most one event.
        boolean bCaution = true;
        long mod = 0;
        while (!stopped) {
            timeDiff = System.currentTimeMillis() - this.startTimeMillis;
            timeDiff = timeDiff / 60000;
            if (timeDiff < 1)
                timeDiff = 1;
            LogUtil.debug(TAG, "timeDiff:" + timeDiff + ",mCurOnuCautionTImes:" + cautionMinutes);
            // Example with cautionMinutes 15: at 44 minutes, 44 % 15 = 14 clears bCaution. At 45
            // minutes, 45 % 15 = 0 fires once, and later checks within minute 45 find bCaution
            // true.
            mod = timeDiff % cautionMinutes;
            if (mod == 0 && bCaution == false) {
                // 运行时长为提醒间隔的整数倍
                if (notifier != null) {
                    LogUtil.debug(TAG, "运行时长到达提醒时间");
                    notifier.onEvent(OnuListener.OnuEvent.ONU_RUN_TIME_CAUTION, true);
                    bCaution = true;
                }
            } else if (mod > 0) {
                bCaution = false;
            }
            try {
                LogUtil.debug(TAG, "检查是否到提醒时间。。。。");
                // The InterruptedException is swallowed, so only requestStop ends the loop.
                sleep(5000);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.debug(TAG, "退出线程..........");
    }

    public void requestStop() {
        stopped = true;
    }
}
