/*
 * Reads the TR-069 ACS connection settings with "tr069 showconnection". bindManager registers this
 * object as builder and parser, and wraps registration failures with the command name. parseResult
 * maps the labelled reply lines to the ACS URL, the ACS and connection-request credentials, and
 * the bound interface.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class Tr069AcsConnectionQuery implements CommandListener, CommandParser, CommandBuilder {
    @Override
    public void bindManager(CommandManager commandManager) throws Exception {
        if (commandManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.EG_GET_TR069ACS_REQ_INFO.ordinal());
            cmdInfo.setCmdName(CmdType.EG_GET_TR069ACS_REQ_INFO.toString());
            cmdInfo.setCmdAttr(197121);
            cmdInfo.setCmdComb(this);
            cmdInfo.setCmdParser(this);
            try {
                commandManager.addCmd(cmdInfo);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + cmdInfo.getCmdName());
            }
        }
    }

    @Override
    public String encode(Map<String, Object> paramsMap) throws Exception {
        String cmd = "tr069 showconnection";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(cmd)) {
            String[] endStrArr = cmd.split("\r\n");
            // Empty lines are skipped. Each other line is matched against the labels in order, so
            // at most one key is set per line, and a later matching line overwrites an earlier
            // value.
            for (String line : endStrArr) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                } else {
                    // The URL is kept by deleting the literal "AcsURL:" prefix and trimming, so
                    // colons inside the URL, such as a scheme separator, stay in the value.
                    if (line.contains("AcsURL")) {
                        resultMap.put("key_param_tr069_acs_url", line.replace("AcsURL:", "").trim());
                    } else if (line.contains("AcsUsername")) {
                        resultMap.put("key_param_tr069_acs_user", CmdUtils.extractValue(line, ":"));
                    } else if (line.contains("AcsPassword")) {
                        resultMap.put("key_param_tr069_acs_pwd", CmdUtils.extractValue(line, ":"));
                    } else if (line.contains("ConnReqUsername")) {
                        resultMap.put("key_param_tr069_request_user", CmdUtils.extractValue(line, ":"));
                    } else if (line.contains("ConnReqPassword")) {
                        resultMap.put("key_param_tr069_request_pwd", CmdUtils.extractValue(line, ":"));
                    } else if (line.contains("BoundIfName")) {
                        resultMap.put("key_param_tr069_acs_bind_interface", CmdUtils.extractValue(line, ":"));
                    }
                }
            }
        } else {
            // A null or empty reply throws instead of returning an empty map.
            throw new Exception("命令没有返回");
        }
        return resultMap;
    }
}
