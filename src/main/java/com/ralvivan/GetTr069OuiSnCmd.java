/*
 * Reads the TR-069 OUI and serial number from the ONU with the fixed othertest tr069test showouisn
 * command. parseResult logs each reply line, splits it at colons and fills key_param_cpe_oui and
 * key_param_cpe_sn. It stores an empty string when a value is missing or is the literal text %s.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetTr069OuiSnCmd implements OnuCommand {

    private static final String TAG = GetTr069OuiSnCmd.class.getSimpleName();
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null){
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_GET_TR069_OUISN.ordinal());
            cmd.setCmdName(OnuCommandId.EG_GET_TR069_OUISN.toString());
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
        return "sendcmd 71 othertest tr069test showouisn";
    }

    @Override
    public HashMap<String ,Object>  parseResult(String result) throws ParseException {
        HashMap<String ,Object>  ret = new HashMap<String ,Object> ();
        // A null or empty reply raises ParseException at offset 0.
        if(!TextUtils.isEmpty(result)){
            String[] line = result.split("\r\n");
            if(line.length > 0){
                for(String t : line){
                    LogUtil.debug(TAG, "TR069 oui sn:" + t);
                    String[] tC = t.split(":");
                    // tC[0] exists even for a line without a colon, because split then returns the
                    // whole line. A label containing both OUI and SN is treated as OUI.
                    if(tC[0].contains("OUI")){
                        if(tC.length > 1 ){
                            // Backspace characters are removed from the OUI only; neither value is
                            // trimmed.
                            tC[1] = tC[1].replace("\b", "");
                            // A printed "%s" means no value, so "OUI:%s" stores "". A bare label
                            // with no colon, such as "OUI", also stores "".
                            if(tC[1].equals("%s")){
                                ret.put("key_param_cpe_oui", "");
                            }else {
                                ret.put("key_param_cpe_oui", tC[1]);
                            }
                        }else {
                            ret.put("key_param_cpe_oui", "");
                        }
                        continue;
                    }
                    if(tC[0].contains("SN")){
                        if(tC.length > 1 ){
                            if(tC[1].equals("%s")){
                                ret.put("key_param_cpe_sn", "");
                            }else {
                                ret.put("key_param_cpe_sn", tC[1]);
                            }
                        }else {
                            ret.put("key_param_cpe_sn", "");
                        }
                        continue;
                    }

                }
            }
        }else {
            throw new ParseException("命令没有返回",0);
        }
        return ret;
    }
}
