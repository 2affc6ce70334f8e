/*
 * Queues a command that writes the TR-069 management server password, in the same way as the other
 * setters. execute registers an OnuCmd that names this object as builder and parser, and
 * buildCommand turns the password parameter into an mdm setpv line.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class SetTr069AcsPassword implements OnuCommand {

	public static final String className = SetTr069AcsPassword.class.getSimpleName();

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception {
		if(cmdManager!=null)
		{
			OnuCmd cmd = new OnuCmd();
			
			cmd.setCmdID(CmdId.EG_SET_TR069ACS_PASSWORD.ordinal());
			cmd.setCmdName(CmdId.EG_SET_TR069ACS_PASSWORD.toString());
			cmd.setCmdAttr(197122);

			cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
			cmd.setCmdComb(this);
			// Registering this instance in both roles lets the manager later call buildCommand and
			// parseResult on the same object.
			cmd.setCmdParser(this);

			try {
				cmdManager.addBean(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());

			}
		}
	}

	@Override
	public String buildCommand(Map<String, Object> params) {
		String cmd = "";
		String pwd;
		
		if(params!=null && params.containsKey("key_param_tr069_acs_pwd"))
		{
			pwd = (String) params.get("key_param_tr069_acs_pwd");
			
			// a value containing "hgw" or "cpe" is reduced to that keyword
			if(pwd.contains("hgw"))
			{
				pwd = "hgw";
			} else if(pwd.contains("cpe"))
			{
				pwd = "cpe";
			}
			
			cmd = String.format("mdm setpv InternetGatewayDevice.ManagementServer.Password %s", shellQuote(pwd));			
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
