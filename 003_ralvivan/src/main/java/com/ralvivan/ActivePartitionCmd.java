/*
 * Registers a command that switches the device's active partition to EPON or GPON. encode turns
 * the OnuType under key_param_broadcom_partition into "active epon" or "active gpon", and
 * parseResult hands the reply to the shared success check. bindManager gives this same object to
 * the manager as both the encoder and the reply parser.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class ActivePartitionCmd implements CommandListener, CommandParser,
        CommandBuilder {

    @Override
    public void bindManager(CommandManager mnger) throws Exception {
        if (mnger != null) {
            CommandInfo cmd = new CommandInfo();
            cmd.setCmdId(CmdType.EG_ACTIVE_PARTITION.ordinal());
            cmd.setCmdName(CmdType.EG_ACTIVE_PARTITION.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(15000);
            cmd.setCmdComb((CommandListener) this);
            cmd.setCmdParser((CommandParser) this);

            try {
                mnger.addCmd(cmd);
            } catch (Exception e) {
                // A registration failure is rethrown as a new Exception with the command name
                // appended, so the message shows which command failed; the original exception is
                // not attached as the cause.
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }

        }
    }

    @Override
    public String encode(Map<String, Object> params) throws Exception {
        // Only EPON and GPON produce a command. A null map, a missing key, or any other OnuType
        // ends at the exception below. A null value under the key makes the switch throw
        // NullPointerException before that point.
        if (params != null && params.containsKey("key_param_broadcom_partition")) {
            OnuState.OnuType partition = (OnuState.OnuType) params
                    .get("key_param_broadcom_partition");
            switch (partition) {
                case EPON:
                    return "active epon";
                case GPON:
                    return "active gpon";
                default:
                    break;
            }
        }
        throw new Exception("没有分区信息");
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        return CmdUtils.execExpectSuccess(cmd);
    }
}
