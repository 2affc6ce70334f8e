/*
 * Builds the command that starts a PPPoE simulation from a user name, password and MAC given in
 * the params map. bindManager registers it under EG_PPPOE_START with a wait time of 15 * 1000 and
 * this object as builder and parser. No reply is parsed, because parseResult returns null.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PppoeStartCommand implements CommandListener, CommandParser, CommandBuilder {
    private static final String TAG = PppoeStartCommand.class.getSimpleName();
    @Override
    public void bindManager(CommandManager manager) throws Exception {
        if (manager == null)
            return;

        Command cmd = new Command();
        cmd.setCmdId(CommandType.EG_PPPOE_START.ordinal());
        cmd.setCmdName(CommandType.EG_PPPOE_START.toString());
        cmd.setCmdAttr(0x00030102);
        cmd.setWaitTime(15 * 1000);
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
        String cmd = "";

        // All three keys must be present; a null map or any missing key leads to the error log and
        // the exception below instead of a command.
        if(params != null && params.containsKey("key_param_pppoe_simu_user")
                && params.containsKey("key_param_pppoe_simu_pwd")
                && params.containsKey("key_param_pppoe_simu_mac")){
            // These casts throw ClassCastException if a value is not a String.
            String user = (String) params.get("key_param_pppoe_simu_user");
            String pwd = (String) params.get("key_param_pppoe_simu_pwd");
            String mac = (String) params.get("key_param_pppoe_simu_mac");
            // Values are joined with spaces, so "u1", "p1" and mac M give "... pppoeSimuStart 0 0
            // 0 0 'u1' 'p1' M"; user and password are quoted as one argument each.
            cmd = String.format("sendcmd 71 wancdbg pppoeSimuStart 0 0 0 0 %s %s %s",shellQuote(user),shellQuote(pwd),mac);
            return cmd;
        }
        LogUtil.error(TAG,"没有找到设置的PPPOE仿真参数");

        throw new Exception("没有找到设置的PPPOE仿真参数");
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        return null;
    }

    /**
     * String.valueOf turns a null value into the text null, so a null user gives the argument
     * 'null'.
     */
    private static String shellQuote(String value) {
        // ab'c becomes 'ab'\''c', so the device shell takes the value as one literal argument.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
}
