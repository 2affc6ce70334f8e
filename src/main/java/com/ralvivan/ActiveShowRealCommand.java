/*
 * Queries the partition the device reports as really active, as opposed to the configured one that
 * ActiveShowCommand reads. execute queues the fixed text "active showreal". parseResult looks for
 * the first "Real active:" line and stores GPON or EPON under key_param_broadcom_real_partition, a
 * key distinct from the plain active one.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.OnuState.OnuType;
import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询光网络终端实际激活的分区
 */
class ActiveShowRealCommand implements OnuCommand
{
    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception
    {
        if (onuCmdManager == null)
        {
            return;
        }

        OnuCmd cmd = new OnuCmd();
        cmd.setCmdID(CmdId.EG_GET_ACTIVE_SHOW_REAL.ordinal());
        cmd.setCmdName(CmdId.EG_GET_ACTIVE_SHOW_REAL.toString());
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
        // No parameters are used, so any map, including null, gives the same text.
        return "active showreal";
    }

    @Override
    public HashMap<String, Object> parseResult(String s) throws ParseException
    {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(s))
        {
            String[] strs = s.split("\r\n");
            for (String str : strs)
            {
                // The match is case-sensitive. This line is not matched by ActiveShowCommand's
                // "Active:" test, because here the word is lowercase.
                if (!TextUtils.isEmpty(str) && str.contains("Real active:"))
                {
                    String value = CmdUtils.extractValue(str, ":");
                    if (!TextUtils.isEmpty(value))
                    {
                        // GPON is tested first, so a value mentioning both types is stored as
                        // GPON.
                        if (value.contains("GPON"))
                        {
                            ret.put("key_param_broadcom_real_partition", OnuType.GPON);
                        } else if (value.contains("EPON"))
                        {
                            ret.put("key_param_broadcom_real_partition", OnuType.EPON);
                        }
                    }
                    // Stops at the first matching line even when its value was empty or
                    // unrecognised, which leaves the map without the key.
                    break;
                }
            }
        } else
        {
            // An empty reply throws with error offset 0, while a reply without the line yields an
            // empty map.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }
}
