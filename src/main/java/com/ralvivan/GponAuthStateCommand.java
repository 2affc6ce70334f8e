/*
 * Queues a read of the GPON LOID authentication state parameter and converts the numeric reply
 * into an AuthStep. execute registers an OnuCmd with the default wait time and this object as
 * builder and parser; buildCommand returns a fixed mdm getpv path, and parseResult reads the first
 * 'Param value=' line of the reply.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the numeric LOID authentication state and maps it to an OnuDefs.AuthStep under
 * key_param_gpon_auth_state.
 */
class GponAuthStateCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null) {
            OnuCmd onuCmd = new OnuCmd();

            onuCmd.setCmdID(CmdId.G_GET_LOID_AUTH.ordinal());
            onuCmd.setCmdName(CmdId.G_GET_LOID_AUTH.toString());
            onuCmd.setCmdAttr(65793);
            onuCmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            onuCmd.setCmdComb(this); // 关联 命令转换器
            onuCmd.setCmdParser(this); // 关联 结果解析器

            // Exceptions from addBean reach the caller unchanged.
            cmdManager.addBean(onuCmd);
        }
    }

    @Override
    public HashMap<String, Object> parseResult(String response) throws ParseException {
        HashMap<String, Object> ret = new HashMap<>();
        if (TextUtils.isEmpty(response)) {
            throw new ParseException("命令没有返回", 0);
        }

        String[] lines = response.split("\r\n");
        for (String l : lines) {
            if (TextUtils.isEmpty(l)) {
                continue;
            }

            // 0(Init);1(Success);2(LOID not exist);3(PASSWORD Error);4(LOID conflict);5(仅表示注册完成允许上网)

            if (l.contains("Param value=")) {
                // The text after '=' is taken by extractValue and has to parse as a decimal int.
                String sState = CmdUtils.extractValue(l, "=");

                int iState = Integer.parseInt(sState);

                // Codes 0 to 5 map one-to-one onto the AuthStep values in the order listed above;
                // any other number, such as 9 or -1, falls back to AUTH_INIT just like code 0.
                switch (iState) {
                    case 0:
                        ret.put("key_param_gpon_auth_state", OnuDefs.AuthStep.AUTH_INIT);
                        break;
                    case 1:
                        ret.put("key_param_gpon_auth_state", OnuDefs.AuthStep.AUTH_SUCCESS);
                        break;
                    case 2:
                        ret.put("key_param_gpon_auth_state", OnuDefs.AuthStep.AUTH_LOID_NOT_EXIST);
                        break;
                    case 3:
                        ret.put("key_param_gpon_auth_state", OnuDefs.AuthStep.AUTH_PASSWORD_ERROR);
                        break;
                    case 4:
                        ret.put("key_param_gpon_auth_state", OnuDefs.AuthStep.AUTH_LOID_CONFLICT);
                        break;
                    case 5:
                        ret.put("key_param_gpon_auth_state", OnuDefs.AuthStep.AUTH_REGISTER_COMPLETE);
                        break;
                    default:
                        ret.put("key_param_gpon_auth_state", OnuDefs.AuthStep.AUTH_INIT);
                        break;
                }

                // Only the first 'Param value=' line is used; if the reply has none, the map is
                // returned without the key.
                break;
            }
        }

        return ret;
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        return "mdm getpv InternetGatewayDevice.X_ITU_T_ORG.G_984_4.EquipmentManagement.LOID.AuthenticationStates";
    }
}
