/*
 * Polls a status command every 2000 ms on its own thread until requestStop or an interrupt. Each
 * non-empty result map goes to onResult, an empty hook for subclasses. Exceptions are logged and
 * polling continues; there is no failure limit.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.Map;

public class PppoeStatusThread extends Thread  {
	private static final String TAG = PppoeStatusThread.class.getSimpleName();
	private static final int INTERVAL_MS = 2000;

	private OnuCommandExecutor cmdExec = null;
	protected OnuListener notify = null;
	private CommandInfo cmd = null;
	private boolean stopped = false;

	public PppoeStatusThread(OnuListener _notify,
			OnuCommandExecutor _cmdExec, CommandInfo c) throws Exception {
		if (c == null || c.getCmdParser() == null || c.getCmdComb() == null)
			throw new Exception("pppoe状态检查命令异常");

		cmd = c;

		if (null != _cmdExec)
			cmdExec = _cmdExec;
		else
			throw new Exception("通信连接器异常");

		if (_notify != null)
			notify = _notify;
	}

	@Override
	public void run() {
		stopped = false;
		Map<String, Object> res = null;
		while (!stopped) {
			if (cmdExec != null) {
				try {
					res = cmdExec.execOnuCmd(cmd, null);
					if (res != null && res.size() > 0) {
						// The map is cleared right after onResult returns, so an override must
						// copy anything it keeps.
						onResult(res);
						res.clear();
					}
				} catch (Exception e) {
					LogUtil.error(TAG,
							"PPPOE 仿真状态查询执行失败."
									+ e.getMessage());
					e.printStackTrace();
				}

			} else {
				LogUtil.error(TAG, "传进的命令执行器为空（mCmdExec).");
			}
			try {
				sleep(INTERVAL_MS);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		// The constructor uses Thread's no-argument form, so Thread.run has no target and this
		// call does nothing.
		super.run();
	}

	public void requestStop() {
		stopped = true;
	}

	protected void onResult(Map<String, Object> res) {

	}
}
