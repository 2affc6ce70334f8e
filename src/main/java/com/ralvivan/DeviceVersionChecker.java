/*
 * Runs one stored ONU command through an executor and passes a non-empty result map to the
 * subclass's onResult, which checkVersion calls.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.util.Map;

public abstract class DeviceVersionChecker{
    private static final String TAG = DeviceVersionChecker.class.getSimpleName();

    private OnuCmdExecutor cmdExec = null;
    private OnuCmd cmd = null;

    public DeviceVersionChecker(OnuCmdExecutor cmdExec, OnuCmd cmd) {
        this.cmdExec = cmdExec;
        this.cmd = cmd;
    }

    public void checkVersion() {
        if (cmdExec != null) {
            try {
                Map<String, Object> res = cmdExec.execCmd(cmd, null);
                // A null or empty map skips onResult, so subclasses only ever receive at least one
                // entry.
                if (res != null && res.size() > 0) {
                    onResult(res);
                }
            } catch (Exception e) {
                // Exceptions from the executor or from onResult are logged here and do not reach
                // the caller.
                LogUtil.error(TAG, "检测设备版本信息失败." + e.getMessage());
                e.printStackTrace();
            }
        } else {
            LogUtil.error(TAG, "传进的命令执行器为空（mCmdExec).");
        }
    }

    protected abstract void onResult(Map<String, Object> res);

}
