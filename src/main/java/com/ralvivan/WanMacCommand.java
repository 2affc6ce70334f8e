/*
 * Reads the five MAC addresses the device reports for setmac show and returns them under five
 * fixed keys. Each reply line is split at "is set to": the label before it selects the slot, and
 * the trimmed text after it becomes the address. When the reply is non-empty every key is present,
 * holding an empty string if no line matched its label. An empty or null reply raises
 * ParseException.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class WanMacCommand implements OnuCommand
{
    private static final String TAG = WanMacCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception
    {
        if (cmdManager != null)
        {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_GET_WAN_MAC.ordinal());
            cmd.setCmdName(OnuCommandId.EG_GET_WAN_MAC.toString());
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
        return "setmac show";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException
    {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        // Empty strings are the defaults, so a slot whose label never appears is still returned,
        // as an empty string.
        String wan_mac1 = "";
        String wan_mac2 = "";
        String wan_mac3 = "";
        String wan_mac4 = "";
        String wan_mac5 = "";
        if (!TextUtils.isEmpty(result))
        {
            String[] line = result.split("\r\n");
            if (line.length > 0)
            {
                for (String t : line)
                {
                    // Each line is logged at debug level before it is examined.
                    LogUtil.debug(TAG, "wan mac:" + t);
                    // split takes a regular expression, but "is set to" holds no special
                    // characters, so it matches literally. If a line repeats it, only the text
                    // between the first two occurrences is kept.
                    String[] tw = t.split("is set to");
                    if (tw.length > 1)
                    {
                        tw[1] = tw[1].trim();
                        // Labels must match exactly, spacing included. A label written with a
                        // different number of spaces before the id fails this test and leaves the
                        // slot empty.
                        if (tw[0].contains("MAC1[ID:   256]"))
                        {
                            if (tw.length > 1)
                            {
                                wan_mac1 = tw[1].trim();
                            }
                        }
                        // These are separate ifs rather than else-ifs, and a later line with the
                        // same label overwrites the address taken from an earlier one.
                        if (tw[0].contains("MAC2[ID:   257]"))
                        {
                            if (tw.length > 1)
                            {
                                wan_mac2 = tw[1].trim();
                            }
                        }
                        if (tw[0].contains("MAC3[ID:   258]"))
                        {
                            if (tw.length > 1)
                            {
                                wan_mac3 = tw[1].trim();
                            }
                        }
                        if (tw[0].contains("MAC4[ID:   259]"))
                        {
                            if (tw.length > 1)
                            {
                                wan_mac4 = tw[1].trim();
                            }
                        }
                        if (tw[0].contains("MAC5[ID:   260]"))
                        {
                            if (tw.length > 1)
                            {
                                wan_mac5 = tw[1].trim();
                            }
                        }
                    }
                }
            }
            // All five keys are written even when some addresses were not found, so callers see
            // empty strings rather than missing keys.
            ret.put("key_param_pon_mac1", wan_mac1);
            ret.put("key_param_pon_mac2", wan_mac2);
            ret.put("key_param_pon_mac3", wan_mac3);
            ret.put("key_param_pon_mac4", wan_mac4);
            ret.put("key_param_pon_mac5", wan_mac5);
        }
        else
        {
            // The ParseException uses offset 0 because the reply held no text to parse.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }
}
