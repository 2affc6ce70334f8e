/*
 * Runs one version query through the executor and passes a non-empty result to the subclass's
 * onResult. Failures and a null executor are only logged.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;
import java.util.Map;

/**
 * 
 * 版本检测任务<br>
 */
public abstract class VersionCheckTask {
	private final static String logTag = VersionCheckTask.class.getSimpleName();

	private OnuCommandExecutor cmdExec = null;
	private CommandInfo cmd = null;

	public VersionCheckTask(OnuCommandExecutor executor, CommandInfo cmd) {
		this.cmdExec = executor;
		this.cmd = cmd;
	}

	public void checkVersion() {
		if (null != cmdExec) {
			try {
				// The command runs with a null second argument. A null or empty result skips
				// onResult, and any exception, including one thrown by onResult, is logged rather
				// than rethrown.
				Map<String, Object> res = cmdExec.execOnuCmd(cmd, null);
				if (null != res && res.size() > 0)
					onResult((Map<String, Object>) res);
			} catch (Exception e) {
				LogUtil.error(logTag, "检测设备版本信息失败." + e.getMessage());
				e.printStackTrace();
			}
		} else {
			LogUtil.error(logTag, "传进的命令执行器为空（mCmdExec).");
		}
	}

	/**
	 * - 版本信息获取到以后回调此接口
	 * 
	 * @param res
	 *            - 版本信息
	 */
	abstract protected void onResult(final Map<String, Object> res);

}
