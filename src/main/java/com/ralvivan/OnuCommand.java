/*
 * The contract the command classes follow: execute queues an OnuCmd, buildCommand produces its
 * text from params, and parseResult turns the reply into a result map.
 */
package com.ralvivan;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public interface OnuCommand
{
    public void execute(OnuCmdManager cmdManager) throws Exception;

    public String buildCommand(Map<String, Object> params);

    public HashMap<String, Object> parseResult(String output) throws ParseException;
}
