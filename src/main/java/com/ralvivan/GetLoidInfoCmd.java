/*
 * Reads the LOID settings from the ONU with the fixed pondbg getloidinfo command. parseResult logs
 * the reply with the password hidden, then stores the trimmed text after the first colon of three
 * labelled lines under key_param keys. execute registers this object as both builder and parser of
 * the queued bean.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetLoidInfoCmd implements OnuCommand {

    private static final String TAG = GetLoidInfoCmd.class.getSimpleName();
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null){
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_GET_LOID_INFO.ordinal());
            cmd.setCmdName(OnuCommandId.EG_GET_LOID_INFO.toString());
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
        return "sendcmd 71 pondbg getloidinfo";
    }

    @Override
    public HashMap<String ,Object>  parseResult(String result) throws ParseException {
        HashMap<String ,Object>  ret = new HashMap<String ,Object> ();
        // A null or empty reply raises ParseException at offset 0.
        if(!TextUtils.isEmpty(result)){
            // the LOID password is masked before the response is logged
            LogUtil.debug(TAG, result.replaceAll("(Onu LoidPwd\\s*:).*", "$1***"));
            String[] lines = result.split("\r\n");
            if(lines.length > 0){
                for(String l : lines){
                    String[] lt = l.split(":");
                    if(lt.length > 1){
                        lt[1] = lt[1].trim();
                        // endsWith rather than contains keeps "Onu Loid" from matching the "Onu
                        // LoidPwd" and "Onu LoidState" labels, which both contain it.
                        if(lt[0].endsWith("Onu Loid")){
                            ret.put("key_param_epon_loid", lt[1]);
                            continue;
                        }
                        if(lt[0].endsWith("Onu LoidPwd")){
                            ret.put("key_param_onu_loid_pwd", lt[1]);
                            continue;
                        }
                        if(lt[0].endsWith("Onu LoidState")){
                            ret.put("key_param_onu_loid_state", lt[1]);
                            continue;
                        }
                    }
                }
            }

        }else {
            throw new ParseException("命令没有返回",0);
        }
        return ret;
    }
}
