/*
 * Reads the device base MAC with "addr show" and stores a converted form under key_param_epon_mac.
 * parseResult keeps reply lines that split into six colon-separated parts and passes each one to
 * CmdUtils.baseToEponMac.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 触发查询光网络终端 MAC 地址
 */
class GetBaseMacCommand implements OnuCommand
{
    private static final String TAG = GetBaseMacCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception
    {
        if (onuCmdManager == null)
        {
            return;
        }
        OnuCmd cmd = new OnuCmd();
        cmd.setCmdID(CmdId.EG_GET_BASE_MAC.ordinal());
        cmd.setCmdName(CmdId.EG_GET_BASE_MAC.toString());
        // No wait time is set for this command, unlike most others in the package.
        cmd.setCmdAttr(197121);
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
        return "addr show";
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
                // Every reply line is logged, whether or not it matches.
                LogUtil.debug(TAG, "wan mac:" + l);
                // The six-field test is the only check. For example, "00:11:22:33:44:55" passes,
                // but so would any other line with five colons. Later matching lines overwrite
                // earlier ones, so the last one wins.
                if (!TextUtils.isEmpty(l) && l.split(":").length == 6)
                {
                    String mac = CmdUtils.baseToEponMac(l);
                    ret.put("key_param_epon_mac", mac);
                }
            }
        } else
        {
            // An empty reply throws. A reply with no six-field line returns an empty map instead.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }

}
