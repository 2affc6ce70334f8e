/*
 * Chooses the heartbeat thread by the OnuState singleton's vendor: SimpleCmdTask for ZTE and
 * ZteCmdTask for both Broadcom variants. A constructor exception is logged and swallowed, so both
 * an unlisted vendor and a failed build return null.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

/**
 * 按ONU厂商创建心跳检测器
 */
public class HeartMonitorFactory {

	public static HeartbeatThread createHeartMonitor(OnuListener notify, OnuCommandExecutor cmdExec,
			CmdInfo cmd) {
		OnuState state = OnuState.getInstance();

		HeartbeatThread mHeartMonitor = null;
		try {
			switch (state.getVendor()) {
			case ZTE:
				mHeartMonitor = new SimpleCmdTask(notify, cmdExec, cmd);
				break;
			case BROADCOM:
				mHeartMonitor = new ZteCmdTask(notify, cmdExec, cmd);
				break;
			case BROADCOM_FLASH:
				mHeartMonitor = new ZteCmdTask(notify, cmdExec, cmd);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogUtil.error(ManagerFactory.class.getName(), e.getMessage());
		}
		return mHeartMonitor;
	}

}
