/*
 * Builds and registers the GPON serial-number write command. encode turns the ASCII prefix into
 * hex and joins it with the serial and a password into one gponsn command line. parseResult leaves
 * the reply check to CmdUtils.execExpectSuccess.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GponSnSetter implements RequestBuilder, MapParser, ManagerInitializer {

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
            cmdInfo.setCmdId(CmdType.G_SET_SN_PREFIX_SN_PWD.ordinal());
            cmdInfo.setCmdName(CmdType.G_SET_SN_PREFIX_SN_PWD.toString());
            cmdInfo.setCmdAttr(66050); // GPON | CONFIG | SET
            cmdInfo.setWaitTime(15 * 1000);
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
     * 组合SN设置命令
     *
     * @param intent 要组合命令涉及到的数据参数
     * @return 组合成功后的命令字符串
     */
    @Override
    public String encode(Map<String, Object> intent) throws Exception {
        String cmd = "";
        // Only the prefix key is checked, so a missing serial reaches chunkAndJoin as null.
        if (intent != null && intent.containsKey("key_param_gpon_sn_prefix")) {
            String snPrefix = (String) intent.get("key_param_gpon_sn_prefix");
            String sn = (String) intent.get("key_param_gpon_sn");
            String hexSnPrefix = CmdUtils.stringToHex(snPrefix);
            if (intent.containsKey("key_param_gpon_sn_pwd")) {
                String snPwd = (String) intent.get("key_param_gpon_sn_pwd");
                // A password that is present but empty, or not exactly 10 characters long, throws
                // an unchecked RuntimeException instead of the checked Exception used elsewhere.
                if (TextUtils.isEmpty(snPwd) || snPwd.length() != 10)
                    throw new RuntimeException("SN pwd 的位数必须是10位");
                // The prefix hex is placed before the serial, matching GponSnQuery, which reads
                // the first 8 hex digits back as the prefix.
                cmd = String.format("gponsn --sn %s --password %s",
                        CmdUtils.chunkAndJoin("-", 2, hexSnPrefix, sn),
                        CmdUtils.chunkAndJoin("-", 2, CmdUtils.stringToHex(snPwd)));
            } else {
                // Without a password key, the ten-byte 0x20 placeholder is sent, which GponSnQuery
                // then reports as no password.
                cmd = String.format("gponsn --sn %s --password %s",
                        CmdUtils.chunkAndJoin("-", 2, hexSnPrefix, sn),
                        "20-20-20-20-20-20-20-20-20-20");
            }
            return (cmd);
        } else {
            // A null map or a missing prefix throws here.
            throw new Exception("参数为空sn prefix");

        }
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        return CmdUtils.execExpectSuccess(cmd);
    }
}
