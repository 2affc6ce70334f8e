package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

/**
 * Adds nothing to HeartbeatThread; it only passes the constructor arguments through.
 */
public class WanCmdTask extends HeartbeatThread {
    public WanCmdTask(OnuNotify notify, OnuCmdExecutor cmdExec, OnuCmd cmd) throws Exception {
        super(notify, cmdExec, cmd);
    }
}
