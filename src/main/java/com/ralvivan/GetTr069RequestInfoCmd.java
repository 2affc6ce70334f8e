/*
 * Reads the TR-069 connection request credentials from the device and maps them to user and
 * password keys. execute queues one command whose text comes from buildCommand and whose reply
 * goes to parseResult, both on this object. parseResult walks the CRLF-split lines, logs each line
 * that does not contain "Password", and stores a value when a label matches.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetTr069RequestInfoCmd implements OnuCommand {

    private static final String TAG = GetTr069RequestInfoCmd.class.getSimpleName();
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null){
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_GET_TR069REQUEST_INFO.ordinal());
            cmd.setCmdName(OnuCommandId.EG_GET_TR069REQUEST_INFO.toString());
            cmd.setCmdAttr(197121);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String ,Object>  params) {
        return "sendcmd 71 othertest tr069test showitmsconnrequest";
    }

    @Override
    public HashMap<String ,Object>  parseResult(String result) throws ParseException {
        HashMap<String ,Object>  ret = new HashMap<String ,Object> ();
        if(!TextUtils.isEmpty(result)){
            String[] line = result.split("\r\n");
            if(line.length > 0){
                for(String t : line){
                    // password lines are not logged
                    if(!t.contains("Password")){
                        LogUtil.debug(TAG, "TR069 ACS:" + t);
                    }
                    // A limit of 2 splits only at the first colon, unlike the ACS info and OUI/SN
                    // parsers, so values may keep their own colons. tC always has at least one
                    // element.
                    String[] tC = t.split(":", 2);

                    // Labels are matched with contains. Each value is the trimmed text after the
                    // first colon. For example, "tConnectionRequestPassword: a:b" stores "a:b".
                    if(tC[0].contains("tConnectionRequestUsername")){
                        if(tC.length > 1 ){
                            ret.put("key_param_tr069_request_user", tC[1].trim());
                        }else {
                            ret.put("key_param_tr069_request_user", "");
                        }
                        continue;
                    }
                    if(tC[0].contains("tConnectionRequestPassword")){
                        if(tC.length > 1 ){
                            ret.put("key_param_tr069_request_pwd", tC[1].trim());
                        }else {
                            ret.put("key_param_tr069_request_pwd", "");
                        }
                        continue;
                    }

                }
            }

        }else {
            // A null or empty response is a parse error with offset 0.
            throw new ParseException("命令没有返回",0);
        }
        return ret;
    }
}
