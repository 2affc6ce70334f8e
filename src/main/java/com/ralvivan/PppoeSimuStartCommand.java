/*
 * Queues a PPPoE simulation start and builds its device command line from three values in the
 * caller's map: user name, password and MAC. Each value is checked for whitespace and control
 * characters before it goes into the line, and the user name and password are also single-quoted
 * for the shell. A missing parameter or a bad character ends the build with a RuntimeException.
 * The reply is not parsed and yields null.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class PppoeSimuStartCommand implements OnuCommand
{
    private static final String TAG = PppoeSimuStartCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception
    {
        if (cmdManager != null)
        {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_PPPOE_START.ordinal());
            cmd.setCmdName(OnuCommandId.EG_PPPOE_START.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try
            {
                cmdManager.addBean(cmd);
            }
            catch (Exception e)
            {
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params)
    {
        String cmd = "";
        // All three keys must be present. A null map or any missing key is logged and thrown as a
        // RuntimeException with the same message.
        if (params != null
                && params.containsKey("key_param_pppoe_simu_user")
                && params.containsKey("key_param_pppoe_simu_pwd")
                && params.containsKey("key_param_pppoe_simu_mac"))
        {
            String user = checkArg((String) params.get("key_param_pppoe_simu_user"));
            String pwd = checkArg((String) params.get("key_param_pppoe_simu_pwd"));
            String mac = checkArg((String) params.get("key_param_pppoe_simu_mac"));
            // The MAC is inserted without quotes, but checkArg has already rejected any whitespace
            // in it, so it still forms a single argument.
            cmd = String.format("sendcmd 71 wancdbg pppoeSimuStart 0 0 0 0 %s %s %s", shellQuote(user), shellQuote(pwd), mac);
        }
        else
        {
            LogUtil.error(TAG, "没有找到设置的PPPOE仿真参数");
            throw new RuntimeException("没有找到设置的PPPOE仿真参数");
        }
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String response) throws ParseException
    {
        return null;
    }

    /**
     * Returns the value unchanged if no character is whitespace or an ISO control character, and a
     * null value passes through as null. Otherwise it logs and throws a RuntimeException at the
     * first offending character.
     */
    private static String checkArg(String value)
    {
        if (value != null)
        {
            for (int i = 0; i < value.length(); i++)
            {
                char c = value.charAt(i);
                if (Character.isWhitespace(c) || Character.isISOControl(c))
                {
                    LogUtil.error(TAG, "PPPOE仿真参数包含非法字符");
                    throw new RuntimeException("PPPOE仿真参数包含非法字符");
                }
            }
        }
        return value;
    }

    private static String shellQuote(String value)
    {
        // ab'c becomes 'ab'\''c', so the device shell takes the value as one literal argument.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
}
