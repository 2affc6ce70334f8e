/*
 * Builds a command that deletes one WAN instance by name and queues it with the manager. execute
 * wraps this object in an OnuCmd as both command builder and reply parser, then adds it to the
 * manager. buildCommand reads the instance name from the parameter map, and parseResult passes the
 * reply to CmdUtils.parseSuccess.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class DeleteWanInstanceCommand implements OnuCommand
{
    private static final String TAG = DeleteWanInstanceCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception
    {
        if (onuCmdManager == null)
        {
            // A null manager means nothing is queued and no error is raised.
            return;
        }

        OnuCmd cmd = new OnuCmd();
        cmd.setCmdID(CmdId.EG_DEL_WAN_INSTANCE.ordinal());
        cmd.setCmdName(CmdId.EG_DEL_WAN_INSTANCE.toString());
        cmd.setCmdAttr(197122);
        cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
        cmd.setCmdComb(this);
        cmd.setCmdParser(this);
        try
        {
            onuCmdManager.addBean(cmd);
        }
        catch (Exception e)
        {
            // Only the cause's text survives, with the command name appended; the cause itself is
            // not chained.
            throw new Exception(e.toString() + ":" + cmd.getCmdName());
        }
    }

    /**
     * Needs key_param_wan_instance_name. A null map or a missing key logs an error and throws
     * RuntimeException.
     */
    @Override
    public String buildCommand(Map<String, Object> hashMap)
    {
        String cmd = "";
        if (hashMap != null && hashMap.containsKey("key_param_wan_instance_name"))
        {
            // A value that is not a String throws ClassCastException here.
            String instance = (String) hashMap.get("key_param_wan_instance_name");
            // The name is inserted verbatim; a null value formats as "ctwan delete null".
            cmd = String.format("ctwan delete %s", instance);
        } else
        {
            LogUtil.error(TAG, "没有找到设置的网络连接参数值");
            throw new RuntimeException("没有找到设置的网络连接参数值");
        }

        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String s) throws ParseException
    {
        return CmdUtils.parseSuccess(s);
    }

}
