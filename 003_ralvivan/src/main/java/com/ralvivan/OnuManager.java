/*
 * Stores CmdInfo commands and hands them out by type, by uid, as the one currently running, or one
 * at a time from a queue.
 */
package com.ralvivan;

import java.util.ArrayList;

public interface OnuManager {

	/**
	 * 将命令加入到指定的列表中
	 */
	public void addCmd(CmdInfo cmd) throws Exception;
	
	/**
	 * 获取指定类型的所有命令
	 */
	public ArrayList<CmdInfo> listCmdsByType(int batch) throws Exception;
	
	/**
	 * 获取指定ID的命令；
	 */
	public CmdInfo getCmdById(int uid) throws Exception;
	
	/**
	 * 获取当前正在执行的命令：
	 */
	public CmdInfo getCurrentCmd();
	
	/**
	 * 获取命令队列中的一个命令；
	 */
	public CmdInfo pollCmd();
}
