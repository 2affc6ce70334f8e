/*
 * Queries which partition the device reports as active. execute queues an OnuCmd whose text is
 * always "active show". parseResult scans the reply for the first line containing "Active:" and
 * records GPON or EPON under key_param_broadcom_partition, the same key ActivePartitionCommand
 * reads to build its command.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.OnuState.OnuType;
import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询光网络终端当前激活的分区
 */
class ActiveShowCommand implements OnuCommand
{
    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception
    {
        if (onuCmdManager == null)
        {
            return;
        }

        OnuCmd cmd = new OnuCmd();
        cmd.setCmdID(CmdId.EG_GET_ACTIVE_SHOW.ordinal());
        cmd.setCmdName(CmdId.EG_GET_ACTIVE_SHOW.toString());
        cmd.setCmdAttr(197121);
        cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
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
        // The params map is ignored, because the query text never varies.
        return "active show";
    }

    @Override
    public HashMap<String, Object> parseResult(String s) throws ParseException
    {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(s))
        {
            // Lines are split on CRLF only, so a reply using bare LF stays one element and is
            // checked as a whole.
            String[] strs = s.split("\r\n");
            for (String str : strs)
            {
                if (!TextUtils.isEmpty(str) && str.contains("Active:"))
                {
                    // For example, a line "Active: GPON" maps to OnuType.GPON as long as the text
                    // after the colon contains GPON.
                    String value = CmdUtils.extractValue(str, ":");
                    if (!TextUtils.isEmpty(value))
                    {
                        if (value.contains("GPON"))
                        {
                            ret.put("key_param_broadcom_partition", OnuType.GPON);
                        } else if (value.contains("EPON"))
                        {
                            ret.put("key_param_broadcom_partition", OnuType.EPON);
                        }
                    }
                    // Only the first matching line counts. If its value names neither type, the
                    // map stays empty and later lines are not tried.
                    break;
                }
            }
        } else
        {
            // A null or empty reply is a parse failure. A non-empty reply that lacks the line
            // instead returns an empty map.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }
}
