/*
 * Builds the PPPoE simulation handler from the vendor of the state passed in. Only ZTE is handled;
 * every other vendor yields null.
 */
package com.ralvivan;

/**
 * PPPoE模拟器服务
 */
@Deprecated
public class CmdListenerFactory {

	public static PppoeStatusThread createCmdListener(OnuListener notify, OnuCommandExecutor cmdExec, CmdInfo cmd,
			OnuState state) throws Exception {

		PppoeStatusThread mChecker = null;
		switch (state.getVendor()) {
		case ZTE:
			mChecker = new PppoeSimuHandler(notify, cmdExec, cmd);
			break;
		default:
			break;
		}
		return mChecker;
	}
}
