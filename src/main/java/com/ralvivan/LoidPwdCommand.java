package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * loid密码命令
 */
class LoidPwdCommand implements OnuCommand {
    private static final String TAG = LoidPwdCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_SET_LOID_PWD.ordinal());
            cmd.setCmdName(CmdId.EG_SET_LOID_PWD.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);

            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        String cmd = "";
        if (params != null && params.containsKey("key_param_epon_loid")) {
            String loid = checkArgument((String) params.get("key_param_epon_loid"));
            if (params.containsKey("key_param_onu_loid_pwd")) {
                String pwd = checkArgument((String) params.get("key_param_onu_loid_pwd"));
                cmd = String.format("loid --loid %s --password %s", loid, pwd);
            } else {
                cmd = String.format("loid --loid %s", loid);
            }
            return cmd;
        }
        LogUtil.debug(TAG, "没有找到设置的loid参数值");
        throw new RuntimeException("没有找到设置的loid参数值");
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return CmdUtils.parseSuccess(result);
    }

    private static String checkArgument(String value) {
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                if (Character.isISOControl(value.charAt(i))) {
                    throw new RuntimeException("参数包含非法字符");
                }
            }
        }
        return value;
    }

}
