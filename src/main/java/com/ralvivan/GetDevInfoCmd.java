/*
 * Reads device information from the ONU: execute queues the fixed pondbg getdevinfo command with
 * this object as builder and parser, and parseResult turns the reply into a map. Each reply line
 * is split at colons, and up to four known labels are matched by substring, storing the text after
 * the first colon under a key_param_dev_info key. Unlike the clear and delete commands, no wait
 * time is set on this bean.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetDevInfoCmd implements OnuCommand {

    private static final String TAG = GetDevInfoCmd.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null){
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_GET_DEV_INFO.ordinal());
            cmd.setCmdName(OnuCommandId.EG_GET_DEV_INFO.toString());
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
        return "sendcmd 71 pondbg getdevinfo";
    }

    @Override
    public HashMap<String ,Object>  parseResult(String result) throws ParseException {
        HashMap<String ,Object> ret = new  HashMap<String ,Object>();
        // A null or empty reply raises ParseException at offset 0 instead of returning an empty
        // map.
        if(!TextUtils.isEmpty(result)){
            LogUtil.debug(TAG, result);
            String[] lines = result.split("\r\n");
            if(lines.length > 0){
                for(String l : lines){
                    // Only lt[1] is kept, so a value holding a colon is cut: "ModelName:X1:rev"
                    // stores "X1". Values are not trimmed, so "ModelName: X1" stores " X1".
                    String[] lt = l.split(":");
                    if(lt.length > 1){
                        // Lines matching no label are skipped, and a label seen twice keeps its
                        // last value.
                        if(lt[0].contains("ModelName")){
                            ret.put("key_param_dev_info_model_name", lt[1]);
                            continue;
                        }
                        if(lt[0].contains("ManufacturerOUI")){
                            ret.put("key_param_dev_info_manufacture_oui", lt[1]);
                            continue;
                        }
                        if(lt[0].contains("SoftwareVersion")){
                            ret.put("key_param_dev_info_software_version", lt[1]);
                            continue;
                        }
                        if(lt[0].contains("SoftwareVerExtent")){
                            ret.put("key_param_dev_info_software_ver_extent", lt[1]);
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
