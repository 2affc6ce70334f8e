/*
 * A connection to a device shell that can connect, run one command with a timeout, run one with
 * extra arguments or run a sequence of commands, then disconnect. ConnectorFactory returns a
 * ShellSession as this type.
 */
package com.ralvivan;

import java.io.IOException;

public interface TelnetConnector {

	/**
	 * 连接函数
	 */
	public void connect() throws IOException;
	
	/**
	 * 断开连接函数
	 */
	public void disconnect() throws IOException;
	
	/**
	 * 执行指定命令
	 */
	public String exec(String cmd, int timeout) throws IOException, InterruptedException;
	
	public String execWithArgs(String cmd, int timeout, String... args) throws IOException, InterruptedException;
	
	public String execCommands(String... commands) throws InterruptedException, IOException ;

	/**
	 * 是否已连接Socket
	 */
	public boolean isConnected();
}
