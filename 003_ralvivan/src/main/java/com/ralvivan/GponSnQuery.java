/*
 * Defines the GPON serial-number and password read command, with one object registered as both
 * encoder and parser under G_GET_SN_PREFIX_SN_PWD. encode always sends the same text, and
 * parseResult scans the CRLF-separated reply for the serial and password lines.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GponSnQuery implements RequestBuilder, MapParser, ManagerInitializer {
    /**
     * 初始化该命令的编码器和解析器，并将该命令加入OnuManager
     *
     * @param onuManager 待加入的OnuManager接口
     * @throws Exception
     */
    @Override
    public void bindManager(OnuManager onuManager) throws Exception {
        if (onuManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.G_GET_SN_PREFIX_SN_PWD.ordinal());
            cmdInfo.setCmdName(CmdType.G_GET_SN_PREFIX_SN_PWD.toString());
            // 66049 is 0x10201, the OR of 0x10000, 0x200 and 0x1.
            cmdInfo.setCmdAttr(66049); // GPON | CONFIG | GET
            cmdInfo.setCmdComb(this);
            cmdInfo.setCmdParser(this);
            try {
                onuManager.addCmd(cmdInfo);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + cmdInfo.getCmdName());
            }
        }
    }

    /**
     * 组合GPON SN查询命令
     *
     * @param intent 要组合命令涉及到的数据参数
     * @return 组合成功后的命令字符串
     */
    @Override
    public String encode(Map<String, Object> intent) throws Exception {
        // The intent map is not read, so null is accepted.
        String cmd = "gponsn show";
        return (cmd);
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(cmd)) {
            // Only CRLF splits lines. With other line endings the whole reply is one line, and
            // only the serial branch can fire.
            String[] lines = cmd.split("\r\n");
            for (String l : lines) {
                if (l.contains("GPON SN")) {
                    String valueStr = CmdUtils.extractValue(l, ":");
                    if (!TextUtils.isEmpty(valueStr)) {
                        String snUn = valueStr.replace("-", "");
                        // With dashes removed, the value must be 16 hex digits. The first 8 are
                        // converted by hexToString into the prefix and the last 8 are stored
                        // unchanged; any other length stores neither key.
                        if (snUn.length() == 16) {
                            ret.put("key_param_gpon_sn_prefix", CmdUtils.hexToString(snUn.substring(0, 8)));
                            ret.put("key_param_gpon_sn", snUn.substring(8));
                        }
                    }
                } else if (l.contains("GPON Password")) {
                    String pwd = CmdUtils.extractValue(l, ":");
                    // Ten 0x20 bytes is the placeholder GponSnSetter sends when no password is
                    // given, and it leaves the password key out of the result.
                    if (!"20-20-20-20-20-20-20-20-20-20".equals(pwd)) {
                        ret.put("key_param_gpon_sn_pwd", CmdUtils.hexToString(pwd.replace("-", "")));
                    }
                }
            }

            return ret;
        } else {
            throw new Exception("命令没有返回");
        }

    }
}
