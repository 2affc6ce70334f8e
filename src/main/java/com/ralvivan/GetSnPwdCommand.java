/*
 * Registers the GPON command that reads the SN password and decodes the reply. execute makes this
 * object both builder and parser of a new OnuCmd and hands it to the manager. When the command
 * runs, buildCommand always yields the same fixed line, and parseResult decodes the hex text found
 * between two markers.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetSnPwdCommand implements  OnuCommand {

    @Override
    public void execute(final OnuCmdManager cmdManager) throws Exception {
        if(cmdManager!=null){
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.G_GET_SN_PWD.ordinal());
            cmd.setCmdName(OnuCommandId.G_GET_SN_PWD.toString());
            // GPON | CONFIG | GET
            cmd.setCmdAttr(66049);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            }
            catch (Exception e) {
               // The manager's error is rewrapped with the command name appended, so the message
               // shows which registration failed.
               throw new Exception(e.toString()+":"+cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        return "setmac 2 2178";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        String prefix;
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(result))
        {
            // Removing CRLF pairs keeps line breaks out of the extracted span, because hexToString
            // splits only on single spaces.
            result = result.replace("\r\n","");
            int pos1 = result.indexOf("get tag:");
            int pos2 = result.indexOf("tag end");
            // If either marker is absent, an empty map is returned. Only a null or empty reply
            // throws.
            if(pos1>-1&&pos2>-1) {
                // For the reply "get tag: 41 42 tag end" this takes " 41 42 ", which hexToString
                // trims and decodes to "AB".
                String temp = result.substring(pos1+"get tag:".length(), pos2);
                prefix  = ResponseParser.hexToString(temp);
                ret.put("key_param_gpon_sn_pwd",prefix);
            }
            return ret;
        }
        else {
            throw new ParseException("命令没有返回",0);
        }
    }
}
