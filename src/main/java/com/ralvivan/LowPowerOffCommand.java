/*
 * Queues the low-power-off request with a command manager. execute wraps this object in an OnuCmd
 * that uses it both to build the command text and to parse the reply. The built text is empty and
 * the parsed result is null, so no command string is produced and no values are returned.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class LowPowerOffCommand implements OnuCommand
{
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception
    {
        // A null manager makes execute return without queuing anything and without throwing.
        if (cmdManager != null)
        {
            OnuCmd cmd = new OnuCmd();
            // The id is the enum constant's ordinal, so reordering the OnuCommandId constants
            // changes the id that is sent.
            cmd.setCmdID(OnuCommandId.EG_LOWPOWER_OFF.ordinal());
            cmd.setCmdName(OnuCommandId.EG_LOWPOWER_OFF.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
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
        return "";
    }

    @Override
    public HashMap<String, Object> parseResult(String response) throws ParseException
    {
        return null;
    }
}
