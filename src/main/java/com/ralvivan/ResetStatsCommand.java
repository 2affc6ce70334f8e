/*
 * Queues "ctwan resetstats" to clear PON statistics and reads the reply with
 * CmdUtils.parseSuccess, the same parser ActivePartitionCommand uses.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 清除光网络终端的 PON 统计数据
 */
class ResetStatsCommand implements OnuCommand
{
    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception
    {
        if (onuCmdManager == null)
        {
            // A null manager is ignored silently rather than reported.
            return;
        }

        OnuCmd cmd = new OnuCmd();
        cmd.setCmdID(CmdId.EG_CLR_PON_STAT.ordinal());
        cmd.setCmdName(CmdId.EG_CLR_PON_STAT.toString());
        cmd.setCmdAttr(131330);
        cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
        cmd.setCmdComb(this);
        cmd.setCmdParser(this);
        try
        {
            onuCmdManager.addBean(cmd);
        }
        catch (Exception e)
        {
            // The original exception survives only as text, followed by the command name.
            throw new Exception(e.toString() + ":" + cmd.getCmdName());
        }
    }

    @Override
    public String buildCommand(Map<String, Object> hashMap)
    {
        // Takes no parameters; the map is ignored.
        return "ctwan resetstats";
    }

    @Override
    public HashMap<String, Object> parseResult(String s) throws ParseException
    {
        return CmdUtils.parseSuccess(s);
    }
}
