/*
 * Reads the DeviceInfo.ModelName parameter through "mdm getpv" and records the text after "=" from
 * the first "Param value" line under key_param_cpe_modelname. Queueing, parsing and failure
 * handling mirror the other DeviceInfo queries in this package.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询光网络终端型号名称
 */
class GetModelNameCommand implements OnuCommand
{
    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception
    {
        if (onuCmdManager == null)
        {
            return;
        }

        OnuCmd cmd = new OnuCmd();
        cmd.setCmdID(CmdId.EG_GET_CPE_MODELNAME.ordinal());
        cmd.setCmdName(CmdId.EG_GET_CPE_MODELNAME.toString());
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
        // The text is the same on every call; no parameter is read.
        return "mdm getpv InternetGatewayDevice.DeviceInfo.ModelName";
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
                // Only the first line that both is non-empty and contains "Param value" is used.
                if (!TextUtils.isEmpty(l) && l.contains("Param value"))
                {
                    // The returned map holds this single entry, with the model name kept as a
                    // String.
                    ret.put("key_param_cpe_modelname", CmdUtils.extractValue(l, "="));
                    return ret;
                }
            }
        } else
        {
            // An empty reply throws a ParseException at offset 0. A missing marker line yields an
            // empty map instead.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }

}
