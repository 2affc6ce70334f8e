/*
 * Registers a command that deletes one WAN connection by name. encode formats a "ctwan delete
 * <name>" line from key_param_wan_instance_name, and parseResult applies the shared success check
 * to the reply.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class DelWanInstanceCmd implements CommandListener, CommandParser,
        CommandBuilder {

    private final static String TAG = DelWanInstanceCmd.class.getSimpleName();

    public DelWanInstanceCmd() {

    }


    @Override
    public void bindManager(CommandManager mnger) throws Exception {
        if (mnger != null) {
            CommandInfo cmd = new CommandInfo();
            cmd.setCmdId(CmdType.EG_DEL_WAN_INSTANCE.ordinal());
            cmd.setCmdName(CmdType.EG_DEL_WAN_INSTANCE.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(15000);
            cmd.setCmdComb((CommandListener) this);
            cmd.setCmdParser((CommandParser) this);

            try {
                mnger.addCmd(cmd);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String encode(Map<String, Object> params) throws Exception {
        String cmd = "";
        // A missing map or key is logged and thrown, so no delete is built without a name. A null
        // value under the key still formats, as "ctwan delete null", because String.format prints
        // null that way.
        if (params != null && params.containsKey("key_param_wan_instance_name")) {
            String instance = (String) params.get("key_param_wan_instance_name");
            // The name is inserted verbatim with no quoting; "wan1" gives "ctwan delete wan1".
            cmd = String.format("ctwan delete %s", instance);
        } else {
            LogUtil.error(TAG, "没有找到设置的网络连接参数值");
            throw new Exception("没有找到设置的网络连接参数值");
        }
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        return CmdUtils.execExpectSuccess(cmd);
    }
}
