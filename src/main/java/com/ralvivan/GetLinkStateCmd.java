/*
 * Reads PON link status from the ONU with the fixed pondbg getponlinkstate command and turns the
 * reply into a map of display text and OnuDefs constants. parseResult walks the reply line by
 * line, splits each line at colons, trims the part after the first colon and matches the label by
 * substring; lines without a colon or with unknown labels are left out. Some values are stored as
 * they are, some are rewritten, and the registration and authentication codes become enum
 * constants. The Tx power entry reads the loss entry already stored in the same map, so the result
 * depends on the order of lines in the reply.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetLinkStateCmd  implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // A null manager makes execute return without queuing; no wait time is set on this bean.
        if(cmdManager != null){
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_GET_LINK_STATE.ordinal());
            cmd.setCmdName(OnuCommandId.EG_GET_LINK_STATE.toString());
            cmd.setCmdAttr(196865);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public HashMap<String ,Object>  parseResult(String result) throws ParseException {
        HashMap<String ,Object>  ret = new HashMap<String ,Object> ();
        // A null or empty reply raises ParseException at offset 0.
        if(!TextUtils.isEmpty(result)){
            String[] line = result.split("\r\n");
            for(String t : line){
                String[] temp = t.split(":");
                if(temp != null && temp.length > 1){
                    // Every later check and stored value sees this trimmed text; anything after a
                    // second colon on the line is dropped.
                    temp[1] = temp[1].trim();
                    if(temp[0].contains("ConnectState")){
                        ret.put("key_param_connect_state", temp[1]);
                        continue;
                    }
                    if(temp[0].contains("Onu LossInfo")){
                        // "0" is tested before "1", so a value such as "10" maps to Normal, and a
                        // value with neither digit stores no loss entry.
                        if(temp[1].contains("0")){
                            ret.put("key_param_loss_info", "Normal");
                        }
                        else if(temp[1].contains("1")){
                            ret.put("key_param_loss_info", "Los");
                        }
                        continue;
                    }
                    if(temp[0].contains("MpcpRegState")){
                        ret.put("key_param_mpcp_ret_state", temp[1]);
                        continue;
                    }
                    if(temp[0].contains("OamLinkState")){
                        ret.put("key_param_oam_link_state", temp[1]);
                        continue;
                    }
                    if(temp[0].contains("Onu AuthState")){
                        String state = temp[1];
                        // Digits are tested in the order 1, 2, 0: "0" gives registered and
                        // authenticated, "1" gives registered but unauthenticated, and "2" or
                        // anything else gives unregistered and unauthenticated.
                        if(state.contains("1")){
                            ret.put("key_param_epon_reg_auth_state", OnuDefs.RegisteredState.ONU_REGISTERED_UNAUTHENTICATED);
                        }else if(state.contains("2")){
                            ret.put("key_param_epon_reg_auth_state", OnuDefs.RegisteredState.ONU_UNREGISTERED_UNAUTHENTICATED);
                        }else if(state.contains("0")){
                            ret.put("key_param_epon_reg_auth_state", OnuDefs.RegisteredState.ONU_REGISTERED_AUTHENTICATED);
                        }else {
                            ret.put("key_param_epon_reg_auth_state", OnuDefs.RegisteredState.ONU_UNREGISTERED_UNAUTHENTICATED);
                        }
                        continue;
                    }
                    if(temp[0].contains("Onu FECState")){
                        ret.put("key_param_fec_enable", temp[1]);
                        continue;
                    }
                    if(temp[0].contains("Optical TxPower")){
                        // A Los entry is seen here only when the Onu LossInfo line came earlier in
                        // the reply; otherwise only the -40 test applies.
                        String losState = (String) ret.get("key_param_loss_info");
                        // A reading containing "-40", or any Tx reading while the loss state is
                        // Los, is stored as "0.00(dbm)".
                        if(temp[1].contains("-40") || (losState != null) && losState.contains("Los"))
                        {
                            temp[1] = "0.00(dbm)";
                        }
                        ret.put("key_param_tx_power", temp[1]);
                        continue;
                    }
                    if(temp[0].contains("Optical RxPower")){
                        // Rx power uses only the -40 test; the loss state does not affect it.
                        if(temp[1].contains("-40"))
                        {
                            temp[1] = "0.00(dbm)";
                        }
                        ret.put("key_param_rx_power", temp[1]);
                        continue;
                    }
                    if(temp[0].contains("Optical Temperature")){
                        // Each "0/C" is replaced with the degree Celsius sign U+2103, so "38.50/C"
                        // becomes "38.5℃".
                        temp[1] = temp[1].replace("0/C", "\u2103");
                        ret.put("key_param_trans_temperature", temp[1]);
                        continue;
                    }
                    if(temp[0].contains("Optical SupplyVoltage")){
                        ret.put("key_param_supply_voltage", temp[1]);
                        continue;
                    }
                    if(temp[0].contains("Optical BiasCurrent")){
                        ret.put("key_param_bias_current", temp[1]);
                        continue;
                    }
                    if(temp[0].contains("gpon Onu RegState")){
                        // REG_INIT is the fallback, so a value with none of the digits 1 to 8 is
                        // stored as REG_INIT. Digits are tested from 1 upward, and the first one
                        // found wins, so "15" also gives REG_INIT.
                        OnuDefs.RegisterState r_state = OnuDefs.RegisterState.REG_INIT;
                        if(temp[1].contains("1")){
                            r_state = OnuDefs.RegisterState.REG_INIT;
                        }else if(temp[1].contains("2")){
                            r_state = OnuDefs.RegisterState.REG_STANDBY;
                        }else if(temp[1].contains("3")){
                            r_state = OnuDefs.RegisterState.REG_SN;
                        }else if(temp[1].contains("4")){
                            r_state = OnuDefs.RegisterState.REG_RANGING;
                        }else if(temp[1].contains("5")){
                            r_state = OnuDefs.RegisterState.REG_OPERATION;
                        }else if(temp[1].contains("6")){
                            r_state = OnuDefs.RegisterState.REG_POPUP;
                        }else if(temp[1].contains("7")){
                            r_state = OnuDefs.RegisterState.REG_EMERGENCY_STOP;
                        }else if(temp[1].contains("8")){
                            r_state = OnuDefs.RegisterState.REG_INVALID_STATE;
                        }
                        ret.put("key_param_gpon_reg_state", r_state);
                        continue;
                    }
                    if(temp[0].contains("gpon Onu LoidState")){
                        // AUTH_INIT is the default and digits are tested from 0 to 5, so "0" and a
                        // value without any of those digits both give AUTH_INIT.
                        OnuDefs.AuthStep a_state = OnuDefs.AuthStep.AUTH_INIT;
                        if(temp[1].contains("0")){
                            a_state = OnuDefs.AuthStep.AUTH_INIT;
                        }else if(temp[1].contains("1")){
                            a_state = OnuDefs.AuthStep.AUTH_SUCCESS;
                        }
                        else if(temp[1].contains("2")){
                            a_state = OnuDefs.AuthStep.AUTH_LOID_NOT_EXIST;
                        }
                        else if(temp[1].contains("3")){
                            a_state = OnuDefs.AuthStep.AUTH_PASSWORD_ERROR;
                        }
                        else if(temp[1].contains("4")){
                            a_state = OnuDefs.AuthStep.AUTH_LOID_CONFLICT;
                        }
                        else if(temp[1].contains("5")){
                            a_state = OnuDefs.AuthStep.AUTH_REGISTER_COMPLETE;
                        }
                        ret.put("key_param_gpon_auth_state", a_state);
                        continue;
                    }
                }
            }
        }else {
            throw new ParseException("命令没有返回",0);
        }
        return ret;
    }

    @Override
    public String buildCommand(Map<String ,Object>  params) {
        return "sendcmd 71 pondbg getponlinkstate";
    }
}
