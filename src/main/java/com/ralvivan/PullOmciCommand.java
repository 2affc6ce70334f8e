/*
 * Queues an upload of the device's OMCI message file to a host over TFTP. execute registers an
 * OnuCmd with its own wait time instead of the default, with this object as builder and parser.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class PullOmciCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd onuCmd = new OnuCmd();

            onuCmd.setCmdID(CmdId.G_SET_PULL_OMCI.ordinal());
            onuCmd.setCmdName(CmdId.G_SET_PULL_OMCI.toString());
            onuCmd.setCmdAttr(66050);
            onuCmd.setWaitTime(136000);
            onuCmd.setCmdComb(this); // 关联 命令转换器
            onuCmd.setCmdParser(this); // 关联 结果解析器

            try {
                cmdManager.addBean(onuCmd);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + onuCmd.getCmdName());
            }
        }
    }

    @Override
    public HashMap<String, Object> parseResult(String response) throws ParseException {
        // The response is not looked at; the result is always what CmdUtils.parseSuccess returns
        // for 'SUCCESS'.
        return CmdUtils.parseSuccess("SUCCESS");
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        // OnuDefs.hostIp() is the default; a key_param_host_ip entry in params replaces it.
        String host = OnuDefs.hostIp();
        if (params != null && params.containsKey("key_param_host_ip")) {
            host = (String) params.get("key_param_host_ip");
        }

        // 只允许主机名/IP 字符，防止命令注入
        if (host != null && !host.matches("[0-9A-Za-z.:-]*")) {
            throw new RuntimeException("参数不正确");
        }

        // The -p, -r and -l options put the local /var/omci.msg to the host under the remote name
        // omci.msg.
        return "tftp -p -r omci.msg -l  /var/omci.msg " + host;
    }
}
