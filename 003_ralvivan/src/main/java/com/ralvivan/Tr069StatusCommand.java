/*
 * Reads the tr069 status from the device and splits the reply into connection, inform and service
 * fields. bindManager registers the command under EG_GET_TR069_STATUS with this object as builder
 * and parser. encode always returns the same fixed query.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class Tr069StatusCommand implements CommandListener, CommandParser, CommandBuilder {
    private static final String TAG = Tr069StatusCommand.class.getSimpleName();
    @Override
    public void bindManager(CommandManager manager) throws Exception {
        if (manager == null)
            return;

        Command cmd = new Command();
        cmd.setCmdId(CommandType.EG_GET_TR069_STATUS.ordinal());
        cmd.setCmdName(CommandType.EG_GET_TR069_STATUS.toString());
        cmd.setCmdAttr(0x00030101);
        cmd.setCmdComb((CommandListener) this);
        cmd.setCmdParser((CommandParser) this);

        try {
            manager.addCmd(cmd);

        } catch (Exception e) {
            throw new Exception(e.toString() + ":" + cmd.getCmdName());
        }
    }

    @Override
    public String encode(Map<String, Object> params) throws Exception {
        String cmd = "sendcmd 71 othertest tr069test showtr069status";
        return cmd;
    }

    //ConnectStatus:Connected\r\nInformStatus:0\r\nServiceStatus:Allow\r\n
    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> ret = new HashMap<String, Object>();

        // A null or empty reply throws instead of returning an empty map.
        if(TextUtils.isEmpty(cmd)){
            throw new Exception("命令没有返回");
        }else{
            String line[] = cmd.split("\r\n");

            LogUtil.debug(TAG, "总行数：" + line.length);

            for(String t : line){
                // A line such as 'ConnectStatus:Connected' gives 'Connected' under
                // key_param_tr069_conn_state; a value that itself holds a colon keeps only the
                // part before that colon, and lines without a colon are ignored.
                String[] temp = t.split(":");
                if(temp !=null && temp.length>1){
                    if(temp[0].contains("ConnectStatus")){
                        ret.put("key_param_tr069_conn_state",temp[1]);

                    }else if(temp[0].contains("InformStatus")){
                        ret.put("key_param_tr069_inform_state",temp[1]);

                    }else if(temp[0].contains("ServiceStatus")){
                        ret.put("key_param_tr069_service_status",temp[1]);

                    }
                }
            }
        }

        // Labels absent from the reply leave their keys out of the map, and a repeated label keeps
        // the later line's value.
        return ret;
    }
}
