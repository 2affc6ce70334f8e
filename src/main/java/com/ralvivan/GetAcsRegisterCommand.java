/*
 * Queues the "getregState" query and leaves reading the reply entirely to
 * CmdUtils.parseRegisterState, which produces the result map.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetAcsRegisterCommand implements OnuCommand
{
    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception
    {
        if (onuCmdManager == null)
        {
            return;
        }

        OnuCmd cmd = new OnuCmd();
        cmd.setCmdID(CmdId.EG_GET_ACS_REGISTE.ordinal());
        cmd.setCmdName(CmdId.EG_GET_ACS_REGISTE.toString());
        // Unlike most commands in this package, no wait time is set here, so the cmd keeps
        // whatever value OnuCmd starts with.
        cmd.setCmdAttr(131329);
        cmd.setCmdComb(this);
        cmd.setCmdParser(this);
        try
        {
            onuCmdManager.addBean(cmd);
        }
        catch (Exception e)
        {
            // A failure from addBean is rethrown as a plain Exception whose message is the
            // original text followed by the command name.
            throw new Exception(e.toString() + ":" + cmd.getCmdName());
        }
    }

    @Override
    public String buildCommand(Map<String, Object> hashMap)
    {
        return "getregState";
    }

    @Override
    public HashMap<String, Object> parseResult(String s) throws ParseException
    {
        return CmdUtils.parseRegisterState(s);
    }

}
