/*
 * Heartbeat thread built from the given listener, executor and command.
 */
package com.ralvivan;

public class ZteCmdTask extends HeartbeatThread {

	public ZteCmdTask(OnuListener notify, OnuCommandExecutor cmdExec, CommandInfo cmd) throws Exception {
		super(notify, cmdExec, cmd);
	}

}
