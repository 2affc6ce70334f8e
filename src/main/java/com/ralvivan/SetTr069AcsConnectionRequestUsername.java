/*
 * Queues a command that writes the connection-request username of the TR-069 management server.
 * execute wraps this object in an OnuCmd and hands it to the manager, which calls back into
 * buildCommand for the shell line and parseResult for the reply.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class SetTr069AcsConnectionRequestUsername implements OnuCommand {

	public static final String className = SetTr069AcsConnectionRequestUsername.class
			.getSimpleName();

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception {
		// With a null manager nothing is queued and no error is raised.
		if(cmdManager!=null)
		{
			OnuCmd cmd = new OnuCmd();
			
			cmd.setCmdID(CmdId.EG_SET_TR069ACS_CONNECTION_REQUEST_USERNAME.ordinal());
			cmd.setCmdName(CmdId.EG_SET_TR069ACS_CONNECTION_REQUEST_USERNAME.toString());
			cmd.setCmdAttr(197122);

			cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try {
				cmdManager.addBean(cmd);
			} catch (Exception e) {
				// Only the text of the failure is kept, with the command name appended after a
				// colon.
				throw new Exception(e.toString() + ":" + cmd.getCmdName());

			}
		}
	}

	@Override
	public String buildCommand(Map<String, Object> params) {
		String cmd = "";
		String reqUser;
		
		if(params!=null && params.containsKey("key_param_tr069_request_user"))
		{
			reqUser = (String) params.get("key_param_tr069_request_user");
			
			// A null value still yields a command, quoted as 'null', because String.valueOf turns
			// null into that word.
			cmd = String.format("mdm setpv InternetGatewayDevice.ManagementServer.ConnectionRequestUsername %s", shellQuote(reqUser));			
		}
		else
		{
			throw new RuntimeException("参数信息不全");
		}
				
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException {
		return CmdUtils.parseSeparated(result);
	}

	private static String shellQuote(String value) {
		// Example: ab'c becomes 'ab'\''c', so the shell sees one literal argument.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

}
