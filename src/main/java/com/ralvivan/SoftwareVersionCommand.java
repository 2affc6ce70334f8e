package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置软件版本
 */
@Deprecated
class SoftwareVersionCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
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
        if (params != null && params.containsKey("key_param_dev_info_software_version")) {
            String softwareVersion = checkArgument((String) params.get("key_param_dev_info_software_version"));
            cmd = String.format("mdm setpv InternetGatewayDevice.DeviceInfo.SoftwareVersion '%s'", softwareVersion.replace("'", "'\\''"));
        } else {
            throw new RuntimeException("参数为空或没有oui地址");
        }
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String s) throws ParseException {
        return CmdUtils.parseSuccess(s);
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
