/*
 * Abstract thread that runs its command every 1 s and hands each non-empty reply to the subclass's
 * onResult. Empty replies, execution errors and a missing executor are only logged, so polling
 * continues. stopListening ends the loop after the current sleep, and an interrupt during the
 * sleep ends it at once.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class WanStateListenBase extends Thread {

    private static final String logTag = WanStateListenBase.class.getSimpleName();

    private final static int POLL_INTERVAL = 1 * 1000;

    protected OnuNotify notify = null;
    private OnuCmd cmd = null;

    protected OnuCmdExecutor cmdExec = null;
    private boolean stopped = false;
    protected Map<String, Object> result = new HashMap<String, Object>();

    /**
     * Does no checks: any argument may be null, and a null cmdExec just logs an error every
     * second.
     */
    public WanStateListenBase(OnuNotify notify,
                              OnuCmdExecutor cmdExec, OnuCmd cmd) {
        this.cmd = cmd;
        this.notify = notify;
        this.cmdExec = cmdExec;
    }

    @Override
    public void run() {
        LogUtil.info(logTag, "ThreadWanStateListenBase starting..............");

        stopped = false;

        Map<String, Object> res = null;

        while (!stopped) {

            if (cmdExec != null) {
                try {
                    res = this.cmdExec.execCmd(cmd, null);

                    if (res != null && res.size() > 0) {
                        // The reply is cleared once onResult returns, so implementations must copy
                        // any entries they keep.
                        onResult(res);
                        res.clear();
                    } else {
                        LogUtil.error(logTag, "wan连接 没有查询到有效内容...");
                    }
                } catch (Exception e) {
                    LogUtil.error(logTag, "查询wan连接命令执行异常");
                }

            } else {
                LogUtil.error(logTag, "命令执行器cmdExec == null");
            }

            try {
                sleep(POLL_INTERVAL);
            } catch (InterruptedException e) {
                break;
            }

        }

        LogUtil.info(logTag, "ThreadWanStateListenBase 退出线程..........");
    }

    public void stopListening() {
        stopped = true;
    }

    public abstract void onResult(Map<String, Object> res);

}
