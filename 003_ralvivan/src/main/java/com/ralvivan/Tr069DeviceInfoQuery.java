/*
 * Reads the TR-069 device identity with "tr069 showinfo". bindManager registers this object as
 * builder and parser, and wraps registration failures with the command name. parseResult maps the
 * labelled lines to OUI, manufacturer, product class and serial number keys.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class Tr069DeviceInfoQuery implements CommandListener, CommandParser, CommandBuilder {
    @Override
    public void bindManager(CommandManager commandManager) throws Exception {
        if (commandManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.EG_GET_TR069_OUI_SN.ordinal());
            cmdInfo.setCmdName(CmdType.EG_GET_TR069_OUI_SN.toString());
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
        String cmd = "tr069 showinfo";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(cmd)) {
            String[] endStrArr = cmd.split("\r\n");
            // Blank lines are skipped and unmatched lines ignored; a repeated label overwrites the
            // earlier value.
            for (String line : endStrArr) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                } else {
                    // ManufacturerOUI must be tested before Manufacturer, because a
                    // "ManufacturerOUI" line also contains "Manufacturer" and would otherwise be
                    // stored as the manufacturer name.
                    if (line.contains("ManufacturerOUI")) {
                        resultMap.put("key_param_tr069_oui", CmdUtils.extractValue(line, ":"));
                    } else if (line.contains("Manufacturer")) {
                        resultMap.put("key_param_tr069_manufacturer", CmdUtils.extractValue(line, ":"));
                    } else if (line.contains("ProductClass")) {
                        resultMap.put("key_param_tr069_productclass", CmdUtils.extractValue(line, ":"));
                    } else if (line.contains("SerialNumber")) {
                        resultMap.put("key_param_tr069_sn", CmdUtils.extractValue(line, ":"));
                    }
                }
            }
        } else {
            // A null or empty reply throws rather than returning an empty map.
            throw new Exception("命令没有返回");
        }
        return resultMap;
    }
}
