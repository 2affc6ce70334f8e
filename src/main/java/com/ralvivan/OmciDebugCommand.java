/*
 * Queues one command that switches on OMCI capture, registering this object as both its command
 * builder and its reply parser.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns on OMCI capture with overwrite enabled.
 */
class OmciDebugCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // With a null manager nothing is queued and no error is raised.
        if (cmdManager != null) {
            OnuCmd onuCmd = new OnuCmd();

            onuCmd.setCmdID(CmdId.G_SET_OMCI_DEBUG.ordinal());
            onuCmd.setCmdName(CmdId.G_SET_OMCI_DEBUG.toString());
            onuCmd.setCmdAttr(66050);
            onuCmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            onuCmd.setCmdComb(this); // 关联 命令转换器
            onuCmd.setCmdParser(this); // 关联 结果解析器

            try {
                cmdManager.addBean(onuCmd);
            } catch (Exception e) {
                // The rethrown message appends the command name, so the failure can be traced to
                // this command.
                throw new Exception(e.toString() + ":" + onuCmd.getCmdName());
            }
        }
    }

    @Override
    public HashMap<String, Object> parseResult(String response) throws ParseException {
        // The device response is ignored; this always returns the result of
        // CmdUtils.parseSuccess("SUCCESS").
        return CmdUtils.parseSuccess("SUCCESS");
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        // The params map is not read, so any map, or null, gives the same fixed text.
        return "omci capture control --state on --overwrite y";
    }
}
