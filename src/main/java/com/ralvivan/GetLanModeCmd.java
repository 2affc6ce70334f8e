/*
 * Queries the LAN port bind mode and turns the device's text reply into one OnuDefs.LanMode value
 * under key_param_lan_mode. execute queues a single command, and this object supplies both the
 * fixed command text and the parser for its reply. parseResult scans the CRLF-separated lines in
 * order and stops at the first decisive one.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetLanModeCmd implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null){
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_GET_LANMODE.ordinal());
            cmd.setCmdName(OnuCommandId.EG_GET_LANMODE.toString());
            cmd.setCmdAttr(196865);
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
        return "sendcmd 71 wancdbg getbindmode";
    }

    @Override
    public HashMap<String ,Object>  parseResult(String result) throws ParseException {
        HashMap<String ,Object>  ret = new  HashMap<String ,Object>() ;
        if(!TextUtils.isEmpty(result)){
            // Splitting only on CRLF means a reply with bare newlines is treated as one line, and
            // that line is then checked against each marker in turn.
            String[] lines = result.split("\r\n");
            if(lines.length > 0){
                for(String l : lines){
                    // The first decisive line ends the scan: either a failure line or a recognised
                    // bind mode. If no line matches, the map is returned without
                    // key_param_lan_mode.
                    if(l.contains("fttxcmd failed")){
                        // A failure reported by the device is recorded as UNKNOWN rather than
                        // thrown, so callers get a mode even when the query failed.
                        ret.put("key_param_lan_mode", OnuDefs.LanMode.UNKNOWN);
                        break;
                    }else if(l.contains("fttxcmd success")){
                        // The success banner carries no mode, so scanning goes on to the next
                        // line; for example, "fttxcmd success\r\nbindmode 2 iptv" yields IPTV.
                        continue;
                    }else if(l.contains("bindmode 0 none")){
                        ret.put("key_param_lan_mode", OnuDefs.LanMode.NONE);
                        break;
                    }else if(l.contains("bindmode 1 internet")){
                        ret.put("key_param_lan_mode", OnuDefs.LanMode.INTERNET);
                        break;
                    }else if(l.contains("bindmode 2 iptv")){
                        ret.put("key_param_lan_mode", OnuDefs.LanMode.IPTV);
                        break;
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
