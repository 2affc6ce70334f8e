/*
 * Queues the LOID authentication status query and turns its reply into an auth state entry.
 * execute registers an OnuCmd with the default wait time and with this object as command builder
 * and parser, so buildCommand supplies the text and parseResult reads the reply.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the LOID authentication result and maps FAIL or SUCCESS to an OnuDefs.AuthState.
 */
class EponLoidAuthCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null) {
            OnuCmd onuCmd = new OnuCmd();

            onuCmd.setCmdID(CmdId.E_GET_LOID_AUTH.ordinal());
            onuCmd.setCmdName(CmdId.E_GET_LOID_AUTH.toString());
            onuCmd.setCmdAttr(131329);
            onuCmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            onuCmd.setCmdComb(this); // 关联 命令转换器
            onuCmd.setCmdParser(this); // 关联 结果解析器

            // Unlike most sibling commands here, a failure from addBean propagates unchanged,
            // without the command name added.
            cmdManager.addBean(onuCmd);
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
            if (TextUtils.isEmpty(l)) {
                continue;
            }

            if (l.contains("LOID Auth")) {
                String vLoid = CmdUtils.extractValue(l, ":");
                // The match is exact and case-sensitive: any other value, such as 'fail', leaves
                // the key unset; with several 'LOID Auth' lines the last recognised one wins.
                if ("FAIL".equals(vLoid)) {
                    ret.put("key_param_epon_auth_state", OnuDefs.AuthState.ONU_UNAUTHENTICATED);
                } else if ("SUCCESS".equals(vLoid)) {
                    ret.put("key_param_epon_auth_state", OnuDefs.AuthState.ONU_AUTHENTICATED);
                }
            }
        }

        return ret;
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        return "loid showauthstatus";
    }
}
