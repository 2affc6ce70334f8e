/*
 * Queues the command that switches the device to the GPON or EPON partition. execute fills an
 * OnuCmd and hands it to the manager. buildCommand turns the OnuType in the params into the
 * command text, and parseResult passes the reply to CmdUtils.parseSuccess.
 */
package com.ralvivan;

import com.ralvivan.OnuState.OnuType;
import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class ActivePartitionCommand implements OnuCommand
{
    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception
    {
        // A null manager is not an error here; nothing is queued and no exception is raised.
        if (onuCmdManager == null)
        {
            return;
        }

        OnuCmd cmd = new OnuCmd();
        cmd.setCmdID(CmdId.EG_ACTIVE_PARTITION.ordinal());
        cmd.setCmdName(CmdId.EG_ACTIVE_PARTITION.toString());
        cmd.setCmdAttr(197122);
        cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
        // The same object builds the command text and parses the reply for the queued cmd.
        cmd.setCmdComb(this);
        cmd.setCmdParser(this);
        try
        {
            onuCmdManager.addBean(cmd);
        }
        catch (Exception e)
        {
            throw new Exception(e.toString() + ":" + cmd.getCmdName());
        }
    }

    @Override
    public String buildCommand(Map<String, Object> hashMap)
    {
        // For example, OnuType.EPON under this key yields "active epon". A null map, a missing key
        // or any other OnuType falls through to the throw below.
        if (hashMap != null && hashMap.containsKey("key_param_broadcom_partition"))
        {
            OnuType t = (OnuType) hashMap.get("key_param_broadcom_partition");
            switch (t)
            {
                case GPON:
                    return "active gpon";
                case EPON:
                    return "active epon";
                default:
                    // Fall through to exception
            }
        }
        throw new RuntimeException("没有分区信息");
    }

    @Override
    public HashMap<String, Object> parseResult(String s) throws ParseException
    {
        return CmdUtils.parseSuccess(s);
    }
}
