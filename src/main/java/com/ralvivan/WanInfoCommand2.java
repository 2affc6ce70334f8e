/*
 * Lists the device's test WAN connections and parses each one into a BeanOnuWanInstance. Every
 * reply line holding the marker "WAN InstID:" contributes the text after the marker. Each such
 * text is turned into a bean by getWanInstance on a newly created helper. The beans are stored as
 * one list under a single key, and an empty or null reply raises ParseException.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WanInfoCommand2 implements OnuCommand
{
    private static final String TAG = WanInfoCommand2.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception
    {
        if (cmdManager != null)
        {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_GET_WAN_INFO.ordinal());
            cmd.setCmdName(OnuCommandId.EG_GET_WAN_INFO.toString());
            cmd.setCmdAttr(197121);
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
        return "sendcmd 71 wancdbg lsttestwan";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException
    {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(result))
        {
            String[] lines = result.split("\r\n");
            List<BeanOnuWanInstance> listWans = new ArrayList<BeanOnuWanInstance>();
            ArrayList<String> instance_list = new ArrayList<String>();
            // A reply made only of CRLF separators splits into zero lines, so the list key is left
            // out. Otherwise the list is stored even when no line matched the marker.
            if (lines.length > 0)
            {
                for (String l : lines)
                {
                    String[] instance = l.split("WAN InstID:");
                    if (instance.length > 1)
                    {
                        // If a line repeats the marker, only the text between its first and second
                        // occurrence is kept.
                        instance_list.add(instance[1]);
                    }
                }
                for (String in : instance_list)
                {
                    // A failing instance is logged and skipped, so one unreadable entry does not
                    // drop the others from the list.
                    try {
                        listWans.add(new OnuCmdsUtilsZTE().getWanInstance(in));
                    } catch (Exception e) {
                        LogUtil.error(TAG, e.toString());
                    }
                }
                ret.put("key_param_wan_instance_list", listWans);
            }
        }
        else
        {
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }
}
