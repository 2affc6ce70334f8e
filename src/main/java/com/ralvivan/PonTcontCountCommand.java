/*
 * Queues a read of the ONU's total T-CONT number and returns it as an int under
 * key_param_tcont_count. execute registers an OnuCmd with this object as builder and parser and
 * rethrows addBean failures with the command name appended; buildCommand always returns the same
 * mdm getpv path.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class PonTcontCountCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null) {
            OnuCmd onuCmd = new OnuCmd();

            onuCmd.setCmdID(CmdId.G_GET_PON_TCONT_COUNT.ordinal());
            onuCmd.setCmdName(CmdId.G_GET_PON_TCONT_COUNT.toString());
            onuCmd.setCmdAttr(65537);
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

        String[] line = response.split("\r\n");
        int tContCount = 0;

        for (String l : line) {
            // Each line is trimmed, and only the first one containing 'Param value' is examined;
            // the loop breaks after it whether or not its value parses.
            if (TextUtils.isEmpty(l) || TextUtils.isEmpty((l = l.trim())) || !l.contains("Param value")) {
                continue;
            }

            // Param value=5

            String sTcontCount = CmdUtils.extractValue(l, "=");

            if (!TextUtils.isEmpty(sTcontCount) && !TextUtils.isEmpty((sTcontCount = sTcontCount.trim()))) {
                // A value HexUtils.isNumeric rejects, or a reply with no such line, leaves the
                // count at 0, which is still written to the map.
                if (HexUtils.isNumeric(sTcontCount)) {
                    tContCount = Integer.parseInt(sTcontCount);
                }
            }

            break;
        }

        ret.put("key_param_tcont_count", tContCount);

        return ret;
    }

    @Override
    public String buildCommand(Map<String, Object> params) {

        return "mdm getpv InternetGatewayDevice.X_ITU_T_ORG.G_984_4.AniManagement.AniG.1.TotalTcontNumber";
    }
}
