/*
 * Deprecated factory that returns a HeartbeatThread chosen by the manufacturer in the OnuState
 * singleton, built from the given notify, executor and command.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

/**
 * 默认的心跳监视器生成工厂
 */
@Deprecated
public class HeartMonitorFactory {
    public static HeartbeatThread createHeartMonitor( OnuNotify notify,  OnuCmdExecutor cmdExec, OnuCmd cmd) {
        OnuState state = OnuState.getInstance();
        HeartbeatThread mHeartMonitor = null;
        // Exceptions from the constructors are logged by message and dropped, so the method
        // returns null, the same result as a manufacturer with no case.
        try {
            switch (state.getManufacturer()) {
                case ZTE:

                    mHeartMonitor = new BasePppoeSimuCommand(notify, cmdExec, cmd);
                    break;
                case BROADCOM:

                    mHeartMonitor = new WanCmdTask(notify, cmdExec, cmd);
                    break;
            }

        } catch (Exception e) {
            LogUtil.error(CmdFactory.class.getName(), e.getMessage());
        }

        return mHeartMonitor;

    }
}
