/*
 * Builds the WAN state listener that matches the OnuState manufacturer. Unlike the other
 * factories, it lets constructor exceptions reach the caller, and a manufacturer with no case
 * returns null.
 */
package com.ralvivan;

public class WanListenerFactory {
    public static WanStateListenBase createWanListener(OnuNotify notify, OnuCmdExecutor cmdExec) throws Exception {
        WanStateListenBase mWanStateListen = null;
        OnuState state = OnuState.getInstance();

        switch (state.getManufacturer()) {
            case ZTE:
                mWanStateListen = new WanConnectionMonitor2(notify, cmdExec);
                break;
            case BROADCOM:
                mWanStateListen = new WanConnectionMonitor(notify, cmdExec);
                break;
        }

        return mWanStateListen;

    }
}
