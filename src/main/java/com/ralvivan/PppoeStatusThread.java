/*
 * Polls one status command every 2 s through an OnuCmdExecutor and passes each non-empty reply to
 * the onResult hook, which does nothing unless a subclass overrides it. Execution errors are
 * logged and polling goes on. The loop ends when stopCheck sets the flag, seen after the current
 * sleep, or when an interrupt hits the sleep.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.util.Map;

public class PppoeStatusThread extends Thread {

	private static final String logTag = PppoeStatusThread.class
			.getSimpleName();

	private final static int POLL_INTERVAL = 2 * 1000;

	private OnuCmdExecutor cmdExec = null;

	protected OnuNotify notify = null;

	private OnuCmd cmd = null;

	private boolean stopped = false;

	public PppoeStatusThread(OnuNotify notify, OnuCmdExecutor cmdExec,
			OnuCmd cmd) throws Exception {
		if (cmd == null || cmd.getCmdParser() == null
				|| cmd.getCmdComb() == null) {
			throw new Exception("pppoe状态检查命令异常");
		}
		this.cmd = cmd;
		if (cmdExec != null) {
			this.cmdExec = cmdExec;
		} else {
			throw new Exception("通信连接器异常");
		}
		if (notify != null) {
			this.notify = notify;
		}
	}

	@Override
	public void run() {

		stopped = false;

		Map<String, Object> res = null;

		while (!stopped) {

			if (cmdExec != null) {

				try {
					res = this.cmdExec.execCmd(cmd, null);
					if (res != null && res.size() > 0) {
						// The reply map is cleared after onResult returns, so an override must
						// copy what it keeps.
						onResult(res);
						res.clear();
					}
				} catch (Exception e) {
					LogUtil.error(logTag,
							"PPPOE 仿真状态查询执行失败." + e.getMessage());
				}

			} else {
				LogUtil.error(logTag,
						"传进的命令执行器为空（mCmdExec).");
			}

			try {
				Thread.sleep(POLL_INTERVAL);
			} catch (InterruptedException e) {
				break;
			}

		}

		super.run();
	}

	public void stopCheck() {
		stopped = true;
	}

	protected void onResult(Map<String, Object> res) {

	}

}
