/*
 * Reads the laser transmit bias current with "laser txbias --read". parseResult stores the text
 * after "=" on the first reply line that mentions "uA" under key_param_bias_current.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询光网络终端激光器偏置电流
 */
class GetBiasCommand implements OnuCommand
{
    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception
    {
        if (onuCmdManager == null)
        {
            return;
        }

        OnuCmd cmd = new OnuCmd();
        cmd.setCmdID(CmdId.EG_GET_BIAS.ordinal());
        cmd.setCmdName(CmdId.EG_GET_BIAS.toString());
        cmd.setCmdAttr(196865);
        cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
        cmd.setCmdComb(this);
        cmd.setCmdParser(this);
        // addBean is called without the wrapping used by the other commands, so its exceptions
        // propagate unchanged and without the command name.
        onuCmdManager.addBean(cmd);
    }

    @Override
    public String buildCommand(Map<String, Object> hashMap)
    {
        return "laser txbias --read";
    }

    @Override
    public HashMap<String, Object> parseResult(String s) throws ParseException
    {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(s))
        {
            String[] strs = s.split("\r\n");
            for (String l : strs)
            {
                if (!TextUtils.isEmpty(l) && l.contains("uA"))
                {
                    // The value is kept as a string, not a number.
                    ret.put("key_param_bias_current", CmdUtils.extractValue(l, "="));
                    // Returning here keeps only the first line containing "uA". If no line has it,
                    // the empty map below is returned.
                    return ret;
                }
            }
        } else
        {
            // A null or empty reply is treated as no reply at all.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }

}
