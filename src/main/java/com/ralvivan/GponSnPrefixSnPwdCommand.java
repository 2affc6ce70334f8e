/*
 * Queues 'gponsn show' and splits its reply into vendor prefix, serial number and password
 * entries. execute registers an OnuCmd with this object as builder and parser; parseResult scans
 * every line, so a later matching line overwrites an earlier value, and keys whose line is missing
 * or malformed are left out.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GponSnPrefixSnPwdCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null) {
            OnuCmd onuCmd = new OnuCmd();

            onuCmd.setCmdID(CmdId.G_GET_SN_PREFIX_SN_PWD.ordinal());
            onuCmd.setCmdName(CmdId.G_GET_SN_PREFIX_SN_PWD.toString());
            onuCmd.setCmdAttr(66049);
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
        HashMap<String, Object> ret = new HashMap<>();
        if (TextUtils.isEmpty(response)) {
            throw new ParseException("命令没有返回", 0);
        }

        String[] lines = response.split("\r\n");
        for (String l : lines) {
            if (l.contains("GPON SN")) {
                // GPON SN : 十六进制字节用-分隔 ---厂商ID是8位

                String valueStr = CmdUtils.extractValue(l, ":");

                if (!TextUtils.isEmpty(valueStr)) {
                    // With the dashes removed the serial must be exactly 16 hex characters: the
                    // first 8 go through hexToString as the vendor prefix and the last 8 are
                    // stored unchanged as key_param_gpon_sn, while any other length stores
                    // neither.
                    String snUn = valueStr.replace("-", "");
                    if (snUn.length() == 16) {
                        ret.put("key_param_gpon_sn_prefix", ResponseParser.hexToString(snUn.substring(0, 8))); // 厂商id
                        ret.put("key_param_gpon_sn", snUn.substring(8));
                    }
                }
            } else if (l.contains("GPON Password")) {
                // GPON Password : 20-20-20-20-20-20-20-20-20-20

                String pwd = CmdUtils.extractValue(l, ":");

                // When the value equals this exact dash-separated literal no password key is
                // written; otherwise the dashes are dropped and the hex digits go through
                // hexToString.
                if (!"20-20-20-20-20-20-20-20-20-20".equals(pwd)) {
                    ret.put("key_param_gpon_sn_pwd", ResponseParser.hexToString(pwd.replace("-", "")));
                }
            }
        }

        return ret;
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        return "gponsn show";
    }
}
