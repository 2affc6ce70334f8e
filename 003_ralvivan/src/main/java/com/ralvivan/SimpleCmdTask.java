/*
 * Adds no behavior to HeartbeatThread; the constructor passes all its arguments straight through.
 */
package com.ralvivan;

public class SimpleCmdTask extends HeartbeatThread {

	public SimpleCmdTask(OnuListener notify, OnuCommandExecutor cmdExec,
			CommandInfo cmd) throws Exception {
		super(notify, cmdExec, cmd);
	}
}
