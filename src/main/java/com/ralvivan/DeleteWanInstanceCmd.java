/*
 * Queues a delete-WAN-instance command whose text names the instance taken from the caller's
 * parameter map, and hands the reply to ResponseParser.parseSuccess. execute registers this object
 * as both combiner and parser, so the manager can call buildCommand and parseResult on it.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class DeleteWanInstanceCmd implements OnuCommand {

    private static final String TAG = DeleteWanInstanceCmd.class.getSimpleName();
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // A null manager makes execute return without queuing anything or raising an error.
        if(cmdManager != null){
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_DEL_WAN_INSTANCE.ordinal());
            cmd.setCmdName(OnuCommandId.EG_DEL_WAN_INSTANCE.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                // The command name is appended so that a failure to queue shows which command it
                // was.
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String ,Object>  params) {
        String cmd = "";
        // With null params or no key, the error is logged and a RuntimeException is thrown; a
        // non-String value fails on the cast. Example: instance "wan1" gives "sendcmd 71 wancdbg
        // deltestwan wan1".
        if((params!= null)&&(params.containsKey("key_param_wan_instance_name"))){
            String instance = (String) params.get("key_param_wan_instance_name");
            cmd = String.format("sendcmd 71 wancdbg deltestwan %s",instance) ;
        }else {
            LogUtil.error(TAG, "没有找到设置的网络连接参数值");
            throw new RuntimeException("没有找到设置的网络连接参数值");
        }
        return cmd;
    }

    @Override
    public HashMap<String ,Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseSuccess(result);

    }   
}
