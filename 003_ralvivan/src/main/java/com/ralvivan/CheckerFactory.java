/*
 * Picks the version checker for the vendor reported by the OnuState singleton. ZTE gets
 * SoftVersionHandler, both Broadcom variants get DevInfoHandler, and any other vendor gets null.
 */
package com.ralvivan;

/**
 * 按ONU厂商创建版本检查器
 */
public class CheckerFactory {

	public static VersionCheckTask createChecker(OnuCommandExecutor cmdExec, CmdInfo cmd) {

		OnuState state = OnuState.getInstance();

		VersionCheckTask mChecker = null;
		switch (state.getVendor()) {
		case ZTE:
			mChecker = new SoftVersionHandler(cmdExec, cmd);
			break;
		case BROADCOM:
			mChecker = new DevInfoHandler(cmdExec, cmd);
			break;
		case BROADCOM_FLASH:
			mChecker = new DevInfoHandler(cmdExec, cmd);
			break;
		default:
			break;
		}
		return mChecker;
	}
}
