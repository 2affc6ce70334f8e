/*
 * Reads the LOID authentication state with an mdm getpv query on a fixed parameter path. It turns
 * the numeric value into an OnuHelper.AuthStep stored under key_param_gpon_auth_state.
 * Registration, encoding and parsing are all done by the same object.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class LoidAuthQuery implements RequestBuilder, MapParser, ManagerInitializer {
    @Override
    public void bindManager(OnuManager onuManager) throws Exception {
        if (onuManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.G_GET_LOID_AUTH.ordinal());
            cmdInfo.setCmdName(CmdType.G_GET_LOID_AUTH.toString());
            // 65793 is 0x10101, the OR of 0x10000, 0x100 and 0x1. Unlike in GponSnSetter, an
            // addCmd failure propagates without the command name appended.
            cmdInfo.setCmdAttr(65793); // GPON | STATISTIC | GET
            cmdInfo.setWaitTime(15 * 1000);
            cmdInfo.setCmdComb(this);
            cmdInfo.setCmdParser(this);
            onuManager.addCmd(cmdInfo);
        }
    }

    @Override
    public String encode(Map<String, Object> map) throws Exception {
        // The map argument is not used.
        return "mdm getpv InternetGatewayDevice.X_ITU_T_ORG.G_984_4.EquipmentManagement.LOID.AuthenticationStates";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws Exception {
        HashMap<String, Object> obj = new HashMap<>();
        if (!TextUtils.isEmpty(result)) {
            String[] lines = result.split("\r\n");
            for (String line : lines) {
                // Blank entries produced by consecutive CRLFs are skipped.
                if (!TextUtils.isEmpty(line)) {
                    if (line.contains("Param value=")) {
                        String sState = CmdUtils.extractValue(line, "=");
                        // A non-numeric value throws NumberFormatException out of parseResult.
                        int iState = Integer.parseInt(sState);
                        // Codes 0 to 4 map one to one. Code 5 and every other value, including
                        // negatives, become AUTH_REGISTER_COMPLETE, so a reply of Param value=9
                        // reads as registration complete.
                        switch (iState) {
                            case 0:
                                obj.put("key_param_gpon_auth_state", OnuHelper.AuthStep.AUTH_INIT);
                                break;
                            case 1:
                                obj.put("key_param_gpon_auth_state", OnuHelper.AuthStep.AUTH_SUCESS);
                                break;
                            case 2:
                                obj.put("key_param_gpon_auth_state", OnuHelper.AuthStep.AUTH_LOID_NOT_EXIST);
                                break;
                            case 3:
                                obj.put("key_param_gpon_auth_state", OnuHelper.AuthStep.AUTH_PASSWORD_ERROR);
                                break;
                            case 4:
                                obj.put("key_param_gpon_auth_state", OnuHelper.AuthStep.AUTH_LOID_CONFLICT);
                                break;
                            case 5:
                                obj.put("key_param_gpon_auth_state", OnuHelper.AuthStep.AUTH_REGISTER_COMPLETE);
                                break;
                            default:
                                obj.put("key_param_gpon_auth_state", OnuHelper.AuthStep.AUTH_REGISTER_COMPLETE);
                                break;
                        }
                        // 只取第一条参数值
                        break;
                    }
                }
            }
        } else {
            // An empty or null reply throws, unlike a reply that simply lacks a value line.
            throw new Exception("命令没有返回");
        }

        // If no line contains Param value=, the map comes back empty rather than throwing.
        return obj;
    }
}
