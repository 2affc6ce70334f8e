/*
 * Runs a heartbeat command repeatedly on its own thread. Each non-empty result map goes to
 * onResult, an empty hook for subclasses, and resets the failure count. A null or empty result or
 * an exception counts as a failure. After a success the thread waits 5000 ms and after a failure
 * 1500 ms. When consecutive failures reach maxFailures and a listener is set, it raises
 * ONU_HEART_STOP and exits. requestStop or an interrupt also ends the loop.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.Map;

public abstract class HeartbeatThread extends Thread {
	private static final String TAG = HeartbeatThread.class.getSimpleName();

	private OnuCommandExecutor cmdExec = null;
	private boolean stopped = false;
	private static final int SLEEP_MS = 5000;
	protected OnuListener notify = null;
	private CommandInfo cmd = null;
	private int maxFailures = 3;

	public HeartbeatThread(OnuListener _notify,
			OnuCommandExecutor exec, CommandInfo c) throws Exception {
		if (c == null || c.getCmdParser() == null || c.getCmdComb() == null)
			throw new Exception("心跳命令异常");

		cmd = c;

		if (exec != null)
			this.cmdExec = exec;
		else
			throw new Exception("心跳通信连接器异常");

		if (_notify != null)
			notify = _notify;
	}

	@Override
	public void run() {
		LogUtil.info(TAG, "心跳开始");
		stopped = false;
		Map<String, Object> res = null;
		int heart_failed_times = 0;
		while (!stopped) {
			if (heart_failed_times >= maxFailures && notify != null) {
				notify.onEvent(OnuListener.OnuEvent.ONU_HEART_STOP, true);
				break;
			}
			if (cmdExec != null) {
				try {
					res = cmdExec.execOnuCmd(cmd, null);
					if (res != null && res.size() > 0) {
						onResult(res);
						heart_failed_times = 0;
						// Cleared after onResult returns, so an override must copy any entries it
						// wants to keep.
						res.clear();
					} else {
						++heart_failed_times;
					}
				} catch (Exception e) {
					++heart_failed_times;
				}
			} else {
				// 心跳通信器异常
				++heart_failed_times;
			}
			try {
				if (heart_failed_times == 0) {
					sleep(SLEEP_MS);
				} else {
					LogUtil.error(TAG, "心跳失败次数-->" + heart_failed_times);
					// On the failure that makes the count equal maxFailures, the wait is skipped
					// so the loop top raises ONU_HEART_STOP at once. For example, with 3, failures
					// one and two each wait 1500 ms and the third exits immediately.
					if (heart_failed_times != maxFailures)
						sleep(1500);
					else
						continue;
				}
			} catch (InterruptedException e) {
				break;
			}
		}
		LogUtil.info(TAG, "心跳结束");
	}

	public void requestStop() {
		stopped = true;
	}

	protected void onResult(Map<String, Object> res) {

	}
}
