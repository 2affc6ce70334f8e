/*
 * Returns the WAN state listener for the vendor of the state passed in: WanStateMonitor for ZTE,
 * WanStatusMonitor for both Broadcom variants, and null for any other vendor.
 */
package com.ralvivan;

/**
 * 按ONU厂商创建WAN状态监听
 */
public class WanStateListenerFactory {

	public static BaseWanListener createWanStateListener(OnuListener notify, OnuCommandExecutor cmdExec, CmdInfo cmd,
			OnuState state) throws Exception {

		BaseWanListener mWanStateListen = null;
		switch (state.getVendor()) {
		case ZTE:
			mWanStateListen = new WanStateMonitor(notify, cmdExec, cmd);
			break;
		case BROADCOM:
			mWanStateListen = new WanStatusMonitor(notify, cmdExec, cmd);
			break;
		case BROADCOM_FLASH:
			mWanStateListen = new WanStatusMonitor(notify, cmdExec, cmd);
			break;
		default:
			break;
		}
		return mWanStateListen;
	}
}
