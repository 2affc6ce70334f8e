/*
 * Reads the data-model parameter InternetGatewayDevice.DeviceInfo.HardwareVersion through "mdm
 * getpv". It stores the text after "=" on the first "Param value" line under
 * key_param_dev_info_hardware_version, the key DeviceInfoCommand copies into OnuState. The
 * manufacturer, OUI and model-name commands follow the same pattern.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询光网络终端硬件版本
 */
class GetHardwareVersionCommand implements OnuCommand
{
    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception
    {
        if (onuCmdManager == null)
        {
            return;
        }

        OnuCmd cmd = new OnuCmd();
        cmd.setCmdID(CmdId.EG_GET_CPE_HARDWAREVERSION.ordinal());
        cmd.setCmdName(CmdId.EG_GET_CPE_HARDWAREVERSION.toString());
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
            throw new Exception(e.toString() + ":" + cmd.getCmdName());
        }
    }

    @Override
    public String buildCommand(Map<String, Object> hashMap)
    {
        // The parameter path is fixed, so the params map plays no part.
        return "mdm getpv InternetGatewayDevice.DeviceInfo.HardwareVersion";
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
                // The first line containing "Param value" wins, and the early return skips the
                // rest of the reply.
                if (!TextUtils.isEmpty(l) && l.contains("Param value"))
                {
                    ret.put("key_param_dev_info_hardware_version", CmdUtils.extractValue(l, "="));
                    return ret;
                }
            }
        } else
        {
            // Only a null or empty reply throws. A reply without a "Param value" line gives an
            // empty map, which leaves callers with no hardware version entry.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }

}
