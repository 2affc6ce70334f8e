package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置连接请求密码
 */
class ConnectionRequestPasswordCommand implements OnuCommand {
    public static final String TAG = ConnectionRequestPasswordCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_SET_TR069ACS_CONNECTION_REQUEST_PASSWORD.ordinal());
            cmd.setCmdName(CmdId.EG_SET_TR069ACS_CONNECTION_REQUEST_PASSWORD.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try{
                cmdManager.addBean(cmd);
            }catch (Exception e){
                throw new Exception(e.toString()+":"+cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        //完成命令构造
        String cmd = "";
        if (params != null && params.containsKey("key_param_tr069_request_pwd")) {
            String reqPwd = checkArgument((String) params.get("key_param_tr069_request_pwd"));
            if (reqPwd.contains("itms")) {
                reqPwd = "itms";
            } else if (reqPwd.contains("rms")) {
                reqPwd = "rms";
            }
            cmd = String.format("mdm setpv InternetGatewayDevice.ManagementServer.ConnectionRequestPassword '%s'",reqPwd.replace("'", "'\\''"));
        } else {
            throw new RuntimeException("参数信息不全");
        }
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String s) throws ParseException {
        //进行字符串解析，填充Map对象
        return CmdUtils.parseSeparated(s);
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
