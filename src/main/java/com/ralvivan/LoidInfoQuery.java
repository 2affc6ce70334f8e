/*
 * Sends "loid show" and picks three labelled values out of the reply: the LOID, its password and
 * the LOID state. Each value is stored under its own key in the returned map.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class LoidInfoQuery implements OnuCommand {

    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception {
        // Does nothing at all when given a null manager.
        if (onuCmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_GET_LOID_INFO.ordinal());
            cmd.setCmdName(CmdId.EG_GET_LOID_INFO.toString());
            cmd.setCmdAttr(197121);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                onuCmdManager.addBean(cmd);
            } catch (Exception e) {
                // The command name follows ':' in the rethrown message, so logs show which query
                // failed.
                throw new Exception(e.toString()+":"+cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> paramsMap) {
        return "loid show";
    }

    @Override
    public HashMap<String, Object>  parseResult(String response) throws ParseException {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(response)) {
            // the raw output holds the LOID password, so it is not logged
            String result[] = response.split("\r\n");
            if (result.length > 0) {
                for (String l : result) {
                    // There is no break, so all lines are scanned. Tests run in the order "LOID:",
                    // "Password:", "Onu LoidState", and a line matching several counts only for
                    // the first. Matching is case-sensitive, and repeated labels overwrite earlier
                    // values.
                    if (l.contains("LOID:")) {
                        ret.put("key_param_epon_loid", CmdUtils.extractValue(l, ":"));
                    } else if (l.contains("Password:")) {
                        ret.put("key_param_onu_loid_pwd", CmdUtils.extractValue(l, ":"));
                    } else if (l.contains("Onu LoidState")) {
                        ret.put("key_param_onu_loid_state", CmdUtils.extractValue(l, ":"));
                    }
                }
            }
        } else {
            // An empty reply raises a ParseException at offset 0.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }



}
