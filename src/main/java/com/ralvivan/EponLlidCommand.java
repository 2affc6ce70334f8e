/*
 * Queues a query for the EPON llid and turns the reply into a map entry. execute registers an
 * OnuCmd that names this same object as both command builder and result parser, so buildCommand
 * supplies the text to send and parseResult reads the reply into key_param_llid.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class EponLlidCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null) {
            OnuCmd onuCmd = new OnuCmd();

            onuCmd.setCmdID(CmdId.E_GET_PON_INFO_LLID.ordinal());
            onuCmd.setCmdName(CmdId.E_GET_PON_INFO_LLID.toString());
            onuCmd.setCmdAttr(131073);
            onuCmd.setCmdComb(this); // 关联 命令转换器
            onuCmd.setCmdParser(this); // 关联 结果解析器

            try {
                cmdManager.addBean(onuCmd);
            } catch (Exception e) {
                // The new exception keeps only the original's toString() text, followed by ':' and
                // the command name.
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
        for (String t : line) {
            if (TextUtils.isEmpty(t) || !t.contains("llid:")) {
                continue;
            }

            String[] lr = t.split(" ");

            if (lr != null) {
                if (lr.length >= 2) {
                    // Only the second space-separated token goes to extractValue; a later matching
                    // line overwrites an earlier one, and with no 'llid:' line the map comes back
                    // empty.
                    ret.put("key_param_llid", CmdUtils.extractValue(lr[1], ":"));
                }
            }
        }

        return ret;
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        // Three CRLF-separated lines: sh, then eponctl llid 0, then exit.
        return "sh\r\neponctl llid 0\r\nexit";
    }
}
