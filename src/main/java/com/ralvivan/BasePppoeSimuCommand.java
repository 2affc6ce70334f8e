/*
 * Wraps HeartbeatThread without adding behaviour, passing the notifier, command executor and
 * command straight to the parent constructor.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

public class BasePppoeSimuCommand extends HeartbeatThread {
    public BasePppoeSimuCommand(OnuNotify notify, OnuCmdExecutor cmdExec, OnuCmd cmd) throws Exception {
        super(notify, cmdExec, cmd);
    }
}
