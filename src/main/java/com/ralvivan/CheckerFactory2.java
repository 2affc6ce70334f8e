/*
 * Chooses a PppoeStatusThread class from the manufacturer held by the OnuState singleton and
 * passes it the notify, executor and command unchanged.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

public class CheckerFactory2 {
    public static PppoeStatusThread createChecker( OnuNotify notify,  OnuCmdExecutor cmdExec, OnuCmd cmd) {
        PppoeStatusThread mChecker = null;
        // A constructor that throws is only logged, so both that case and a manufacturer with no
        // case return null.
        try {
            switch (OnuState.getInstance().getManufacturer()) {
                case ZTE:
                    mChecker = new PppoeSimuCheckCommand2(notify, cmdExec, cmd);
                    break;
                case BROADCOM:
                    mChecker = new WanPppoeMonitor(notify, cmdExec, cmd);
                    break;
            }

        } catch (Exception e) {
            LogUtil.error(CmdFactory.class.getName(), e.getMessage());
        }

        return mChecker;
    }
}
