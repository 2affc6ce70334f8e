/*
 * Sends one heartbeat command through an OnuCmdExecutor on its own thread and hands each non-empty
 * reply to an overridable onResult hook. A success resets a failure counter and waits 5 s. Each
 * failure waits 1.5 s (5000 / 10 * 3) instead. On the third failure in a row the loop reports
 * ONU_HEART_STOP to the notify target and exits. The loop also ends when stopHeartbeat sets the
 * flag or the thread is interrupted.
 */
package com.ralvivan;

import android.util.Log;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.util.Map;

public abstract class HeartbeatThread extends Thread {

    private static final String logTag = HeartbeatThread.class.getSimpleName();
    /**
     * 具体命令执行通道
     */
    private OnuCmdExecutor cmdExec = null;

    private boolean stopped = false;

    private final static int HEART_INTERVAL = 5 * 1000;

    protected OnuNotify notify = null;

    private OnuCmd cmd = null;

    private int maxFailTimes = 3;

    /**
     * Throws if the command is missing, if the command lacks a parser or combiner, or if the
     * executor is missing; notify may be null.
     */
    public HeartbeatThread(OnuNotify notify, OnuCmdExecutor cmdExec,
                           OnuCmd cmd) throws Exception {
        if (cmd == null || cmd.getCmdParser() == null || cmd.getCmdComb() == null) {
            throw new Exception("心跳命令异常");
        }
        this.cmd = cmd;
        if (cmdExec != null) {
            this.cmdExec = cmdExec;
        } else {
            throw new Exception("心跳通信连接器异常");
        }
        if (notify != null) {
            this.notify = notify;
        }
    }

   
    @Override
    public void run() {
        LogUtil.debug(logTag, "心跳开始");

        stopped = false;
        int heart_failed_times = 0;

        Map<String, Object> res = null;

        while (!stopped && !isInterrupted()) {

            // The stop on failures needs a notify target: with notify null the counter goes past
            // three and the loop keeps polling at the short interval.
            if (heart_failed_times >= maxFailTimes && this.notify != null) {
                notify.onEvent(OnuNotify.OnuEvent.ONU_HEART_STOP, true);
                break;
            }

            if (cmdExec != null) {

                try {
                    res = this.cmdExec.execCmd(cmd, null);

                    if (res != null && res.size() > 0) {
                        onResult(res);
                        heart_failed_times = 0;
                        // The map is cleared as soon as onResult returns, so an override must copy
                        // any entries it keeps.
                        res.clear();
                    } else {
                        heart_failed_times++;
                    }
                } catch (Exception e) {
                    heart_failed_times++;
                }
            } else {
                heart_failed_times++;
            }

            if (heart_failed_times == 0) {
                try {
                    sleep(HEART_INTERVAL);
                } catch (InterruptedException e) {
                    break;
                }
            } else {
                LogUtil.error(logTag, "心跳失败次数-->" + heart_failed_times);

                // When the counter reaches the limit the loop skips the sleep, so the check at the
                // top of the loop fires the stop event at once.
                if (heart_failed_times == maxFailTimes) {
                    continue;
                } else {
                    try {
                        sleep(HEART_INTERVAL / 10 * 3);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }

        LogUtil.debug(logTag, "心跳结束");

    }

	
    public void stopHeartbeat() {
        Log.e(logTag, "发出停止心跳命令");
        stopped = true;
    }

    protected void onResult(Map<String, Object> res) {

    }
}
