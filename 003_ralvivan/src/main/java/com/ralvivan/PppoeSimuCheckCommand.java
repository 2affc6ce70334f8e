/*
 * Queries the device for the state of a PPPoE simulation and turns its text reply into one result
 * code. bindManager registers the command under EG_PPPOE_SIMU_CHECK with this object as builder
 * and parser. encode always returns the same fixed query. parseResult reads the reply line by line
 * and stores a GponAuthConstants.ResultCode under key_param_pppoe_simu_res_state.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PppoeSimuCheckCommand implements CommandListener, CommandParser, CommandBuilder {
    private static final String TAG = PppoeSimuCheckCommand.class.getSimpleName();

    @Override
    public void bindManager(CommandManager manager) throws Exception {
        if (manager == null)
            return;

        Command cmd = new Command();
        cmd.setCmdId(CommandType.EG_PPPOE_SIMU_CHECK.ordinal());
        cmd.setCmdName(CommandType.EG_PPPOE_SIMU_CHECK.toString());
        cmd.setCmdAttr(0x00030101);
        cmd.setCmdComb((CommandListener) this);
        cmd.setCmdParser((CommandParser) this);

        try {
            manager.addCmd(cmd);

        } catch (Exception e) {
            throw new Exception(e.toString() + ":" + cmd.getCmdName());
        }
    }

    @Override
    public String encode(Map<String, Object> params) throws Exception {
        String cmd = "sendcmd 71 wancdbg pppoeSimuGet 0";
        return cmd;
    }

    /*[pppoe simu]lcp fail\r\n[pppoe simu]isbusy is:2\r\n[pppoe simu]isSsucceed is:0\r\n[pppoe simu]mode is:0\r\n[pppoe simu]tFailReason is:2\r\n[pppoe simu]portState is:3\r\n[pppoe simu]ErrCode is:6\r\n
    */
    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        // A null or empty reply is treated as an error rather than as an empty result.
        if (TextUtils.isEmpty(cmd)) {
            throw new Exception("命令没有返回");

        } else {
            LogUtil.debug(TAG, cmd);
            String line[] = cmd.split("\r\n");

            if (line.length > 0) {
                for (String l : line) {
                    // Each reply line has the form '[pppoe simu]label is:value', so splitting on
                    // ':' puts the label in temp[0] and the value in temp[1]; lines without a
                    // colon, such as '[pppoe simu]lcp fail', are skipped.
                    String[] temp = l.split(":");
                    if (temp.length > 1) {
                        // state starts as UNKNOWN on every line, so a portState or ErrCode value
                        // outside the listed digits stores UNKNOWN; values are matched with
                        // equals, so '3 ' or '03' also fall to UNKNOWN.
                        GponAuthConstants.ResultCode state = GponAuthConstants.ResultCode.UNKNOWN;
                        if (temp[0].contains("tFailReason")) {
                        } else if (temp[0].contains("portState")) {

                            if (temp[1].equals("0")) {
                                state = GponAuthConstants.ResultCode.NO_START;

                            } else if (temp[1].equals("1")) {
                                state = GponAuthConstants.ResultCode.STARTING;

                            } else if (temp[1].equals("2")) {
                                state = GponAuthConstants.ResultCode.SUCCESS;

                            } else if (temp[1].equals("3")) {
                                state = GponAuthConstants.ResultCode.FAILED;

                            }

                            // Whichever of portState and ErrCode comes later decides the stored
                            // state, within the ErrCode rule below; with the sample reply,
                            // portState 3 first stores FAILED and then ErrCode 6 replaces it with
                            // LCP_FAILED.
                            ret.put("key_param_pppoe_simu_res_state", state);

                        } else if (temp[0].contains("isSsucceed")) {

                        } else if (temp[0].contains("ErrCode")) {

                            // ErrCode 1 maps to UNKNOWN explicitly, and unlike 0 it always
                            // replaces a stored portState result.
                            if (temp[1].equals("0")) {
                                state = GponAuthConstants.ResultCode.NO_ERR;

                            } else if (temp[1].equals("1")) {
                                state = GponAuthConstants.ResultCode.UNKNOWN;

                            } else if (temp[1].equals("2")) {
                                state = GponAuthConstants.ResultCode.HW_NOT_SUPPORT;

                            } else if (temp[1].equals("3")) {
                                state = GponAuthConstants.ResultCode.VLAN_NOT_EXSIT;

                            } else if (temp[1].equals("4")) {
                                state = GponAuthConstants.ResultCode.PADI_TIMEOUT;

                            } else if (temp[1].equals("5")) {
                                state = GponAuthConstants.ResultCode.PADR_TIMEOUT;

                            } else if (temp[1].equals("6")) {
                                state = GponAuthConstants.ResultCode.LCP_FAILED;

                            } else if (temp[1].equals("7")) {
                                state = GponAuthConstants.ResultCode.AUTH_FAILED;

                            } else if (temp[1].equals("8")) {
                                state = GponAuthConstants.ResultCode.ADDR_FAILED;

                            }
                            // "ErrCode is:0" keeps an already stored portState.
                            if (state != GponAuthConstants.ResultCode.NO_ERR
                                    || !ret.containsKey("key_param_pppoe_simu_res_state")) {
                                ret.put("key_param_pppoe_simu_res_state", state);
                            }

                        }
                    }
                }
            }
        }

        // The map is empty when no line carries a recognised portState or ErrCode label.
        return ret;
    }
}
