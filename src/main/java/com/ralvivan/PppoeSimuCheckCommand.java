/*
 * Queues a read of the PPPoE simulation state and later turns the device reply into a single
 * result key. execute registers an OnuCmd whose builder and parser are this object, so the manager
 * calls buildCommand for the fixed query text and parseResult with the reply. The reply is split
 * into CRLF lines and each line on colons. Only lines labelled portState or ErrCode change the
 * stored value, and because both write the same key, line order decides the result.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the PPPoE simulation state, reporting portState and ErrCode under one result key.
 */
class PppoeSimuCheckCommand implements OnuCommand
{
    /**
     * Tags the debug log that records the raw reply before parsing.
     */
    private static final String TAG = PppoeSimuCheckCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception
    {
        // A null manager queues nothing and raises no error.
        if (cmdManager != null)
        {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_PPPOE_SIMU_CHECK.ordinal());
            cmd.setCmdName(OnuCommandId.EG_PPPOE_SIMU_CHECK.toString());
            cmd.setCmdAttr(197121);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try
            {
                cmdManager.addBean(cmd);
            }
            catch (Exception e)
            {
                // Only the cause's text survives, with the command name appended. The cause is not
                // chained.
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params)
    {
        // params is ignored, so the query text never varies.
        return "sendcmd 71 wancdbg pppoeSimuGet 0";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException
    {
        // Created before the empty check, but returned only for a non-empty reply.
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(result))
        {
            LogUtil.debug(TAG, result);
            // A reply with bare LF endings stays one line, so its values carry the following text
            // and fail the exact comparisons.
            String[] lines = result.split("\r\n");
            if (lines.length > 0)
            {
                for (String l : lines)
                {
                    // The value is the text between the first and second colon. For "portState:2",
                    // temp[1] is "2".
                    String[] temp = l.split(":");
                    if (temp.length > 1)
                    {
                        // state is reset to UNKNOWN for every line, so a code outside the listed
                        // ones stores UNKNOWN.
                        OnuDefs.PppoeResult state = OnuDefs.PppoeResult.UNKNOWN;
                        // tFailReason and isSsucceed lines are recognised but ignored. They only
                        // keep the later branches from matching.
                        if (temp[0].contains("tFailReason"))
                        {
                        }
                        else if (temp[0].contains("portState"))
                        {
                            // Values are compared exactly, so padding such as " 2" maps to
                            // UNKNOWN.
                            if (temp[1].equals("0"))
                            {
                                state = OnuDefs.PppoeResult.NO_START;
                            }
                            else if (temp[1].equals("1"))
                            {
                                state = OnuDefs.PppoeResult.STARTING;
                            }
                            else if (temp[1].equals("2"))
                            {
                                state = OnuDefs.PppoeResult.SUCCESS;
                            }
                            else if (temp[1].equals("3"))
                            {
                                state = OnuDefs.PppoeResult.FAILED;
                            }
                            // This stores even UNKNOWN, so a portState line overwrites any earlier
                            // ErrCode result.
                            ret.put("key_param_pppoe_simu_res_state", state);
                        }
                        else if (temp[0].contains("isSsucceed"))
                        {
                        }
                        else if (temp[0].contains("ErrCode"))
                        {
                            // ErrCode values are compared exactly, as portState values are. Code 1
                            // and any unlisted code both end as UNKNOWN.
                            if (temp[1].equals("0"))
                            {
                                state = OnuDefs.PppoeResult.NO_ERR;
                            }
                            else if (temp[1].equals("1"))
                            {
                                state = OnuDefs.PppoeResult.UNKNOWN;
                            }
                            else if (temp[1].equals("2"))
                            {
                                state = OnuDefs.PppoeResult.HW_NOT_SUPPORT;
                            }
                            else if (temp[1].equals("3"))
                            {
                                state = OnuDefs.PppoeResult.VLAN_NOT_EXIST;
                            }
                            else if (temp[1].equals("4"))
                            {
                                state = OnuDefs.PppoeResult.PADI_TIMEOUT;
                            }
                            else if (temp[1].equals("5"))
                            {
                                state = OnuDefs.PppoeResult.PADR_TIMEOUT;
                            }
                            else if (temp[1].equals("6"))
                            {
                                state = OnuDefs.PppoeResult.LCP_FAILED;
                            }
                            else if (temp[1].equals("7"))
                            {
                                state = OnuDefs.PppoeResult.AUTH_FAILED;
                            }
                            else if (temp[1].equals("8"))
                            {
                                state = OnuDefs.PppoeResult.ADDR_FAILED;
                            }
                            // portState and ErrCode write the same key, so the later line wins.
                            // "portState:3" followed by "ErrCode:7" yields AUTH_FAILED, while
                            // "ErrCode:0" keeps an already stored portState.
                            if (state != OnuDefs.PppoeResult.NO_ERR
                                    || !ret.containsKey("key_param_pppoe_simu_res_state"))
                            {
                                // With no earlier portState line, "ErrCode:0" alone finds the key
                                // absent and stores NO_ERR. Any nonzero code always overwrites the
                                // key.
                                ret.put("key_param_pppoe_simu_res_state", state);
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // A null or empty reply throws. A reply with neither line returns an empty map.
            throw new ParseException("命令没有返回", 0);
        }
        // At most one key is present, holding an OnuDefs.PppoeResult value.
        return ret;
    }
}
