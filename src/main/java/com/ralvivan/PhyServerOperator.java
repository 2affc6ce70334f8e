/*
 * Holds one process-wide driver for the attached modem and forwards connect, execute, query and
 * disconnect to it. connect starts a background thread whose run calls waitForModem, which polls
 * for up to a minute until the netcard is available and a telnet login succeeds, then picks a
 * driver class from the reported chip type, stores it in the static modemDriver and connects it.
 * modemType and modemDriver are static, both are reset by the constructor, and disconnect clears
 * modemDriver again.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.ralvivan.support.util.SharedConfig;

import java.util.ArrayList;
import java.util.Date;

public class PhyServerOperator implements ModemCallback, Runnable{

	/**
	 * 猫测试超时时间
	 */
	public static final long MODEM_TEST_TIMEOUT_MS=1000*60;
	
	/**
	 * 传给各猫处理对象的handler
	 */
	public Handler handler=null;
	
	
	/**调试用TAG*/
	public String tag="PHYSERVER_OPR";
	
	private ModemClient checker;
	
	/**
	 * 保存猫的类型
	 * */
	public static String modemType=null;
	
	/**
	 * 标示此类是否已经被实例化了
	 * */
	public static PhyServerOperator instance=null;
	/**
	 * 保存真正起作用的模块对象，包含建立连接、连接断开、提供数据等行为
	 * 这是整个猫的行为的核心部分
	 * */
	public static ModemCallback modemDriver=null;
	/**
	 * 线程，用于预初始化Socket，普通操作不使用这个
	 * */
	Thread preinitThread=null;

	/**
	 * 对应MODEM型号字符串
	 * @return
	 */
	public String getModemType(){
		return modemType;
	}

	/**
	 * 用静态方法返回自己，以求实现唯一实例的功能
	 * @param lisener Handler，主要用来提供进程间通信用的
	 * @return 返回自身生成的实例
	 */
	public static PhyServerOperator getInstance(Handler lisener) {
		// Creates the instance only on the first call; later calls return it unchanged and ignore
		// the handler passed in.
		if (instance == null)
			instance = new PhyServerOperator(lisener);

		return instance;
	}

	/**
	 * 初始化方法
	 * 1、设置猫类型为空
	 * 2、设置猫的操作为空
	 */
	public PhyServerOperator(Handler lisener) {
		modemType = null;
		modemDriver = null;
		this.handler=lisener;
	}

	/**
	 * 在这里进行预初始化检查
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {
			waitForModem();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置处理事件的Hander的方法
	 * @param lisener
	 */
	@Override
	public void setHandler(Handler lisener) {

		this.handler = lisener;
		// getInstance returns the existing instance here, so this only creates one when none
		// exists yet.
		this.getInstance(lisener);

	}

	/**
	 * 建立与Modem的连接的方法，未完成预初始化时启动预初始化线程
	 */
	@Override
	public void connect(){
			
			// While no driver exists, repeated connect calls start no second thread as long as the
			// earlier one is alive; once a driver exists the call goes straight to it.
			if (modemDriver==null){
				//如果发现没有初始化，立即开始预初始化工作
				if((preinitThread==null)||(!preinitThread.isAlive())){
					//如果发现连预初始化线程都没有启动过，则立即启动预初始化线程
					preinitThread=new Thread(this,"PhyServerOpr.preinitSocket");
					preinitThread.start();
				}
			}else{
				//预初始化早已经完成，直接连接
				modemDriver.connect();
			}	
	}

	@Override
	public Boolean execute(Bundle parcelable) {
		// Requires a driver set by a finished waitForModem, since both this and query dereference
		// modemDriver directly.
		return modemDriver.execute(parcelable);
	}

	@Override
	public ArrayList<Bundle> query(DslConstants.DataKind form) {
		return modemDriver.query(form);
	}

	@Override
	public void disconnect() {
		if(preinitThread!=null){
			
			// Interrupting ends the sleeps in waitForModem early; the reference is dropped only
			// when the thread had not already been interrupted.
			if(!(preinitThread.isInterrupted()))
			{
				preinitThread.interrupt();
				preinitThread=null;
			}
			
			if(checker!=null){
				checker.disconnect();
				checker=null;
			}
		}
		if (modemDriver!= null) {
			modemDriver.disconnect();
			Log.v(tag, "xdsl服务被关掉");
			modemDriver = null;
		}
		
		
	}

    /**
     * 预创建Socket，判断出猫的类型
     * @return 成功找到并连接猫时为true
     * @throws InterruptedException
     */
	public boolean waitForModem() throws InterruptedException {
		
		// Counts logins that failed after the netcard was found available; it decides the pause
		// before the driver connects.
		int modemAvaluableTime = 0;
		boolean IsAvaluable = false;
		DslLog.logInfo(tag, "开始测试猫是否可用");
		
		Date dateStartDate = new Date();
		TelnetClient2 	modemConn =new TelnetClient2(DslConstants.modemIp(), "admin","admin");
		
		// Each pass that finds the netcard or login not ready sleeps one second, so the loop makes
		// at most about sixty passes before returning false.
		while((new Date().getTime()-dateStartDate.getTime())<MODEM_TEST_TIMEOUT_MS){
				if (ModemMonitor.getInstance().isNetcardAvailable()) {
					DslLog.logInfo(tag, "waitModemAvaluable：网卡检测过程发现网卡已经可用");
					//发现猫已经可用，尝试建立连接
					try {
						DslLog.logInfo(tag, "猫连接下一步开始");
						IsAvaluable = modemConn.login();
		
						} catch (Exception e) {
						e.printStackTrace();
						}
					if (IsAvaluable) {
						PhyServerOperator.modemType=modemConn.getChipType();
								
						//根据Modem的型号分别实例化不同的处理对象
							if(PhyServerOperator.modemType.equals("Broadcom")){
								
								//之后都是面向接口编程，不再区分任何设备类型
								modemDriver=new BroadcomPhyServer(handler); 
								
								SharedConfig.put("MODEM_TYPE", "Broadcom");

								DslLog.logDebug("PhyServerOpr", "&&&&&&&&&&&&&&&&&&&BROADCOM");
							}else if(PhyServerOperator.modemType.equals("Conexant")){
								modemDriver=new DslServiceImpl(handler);
								
								SharedConfig.put("MODEM_TYPE", "Conexant");

								modemDriver.setHandler(handler);
								DslLog.logDebug("PhyServerOpr", "&&&&&&&&&&&&&&&&&&&&科胜讯");	
							}else if(PhyServerOperator.modemType.equals("Broadcom_VD")){
								modemDriver=new ModemPhyServer(handler);
								
								SharedConfig.put("MODEM_TYPE", "Broadcom_VD");
								
								Log.d("PhyServerOpr", "&&&&&&&&&&&&&&&&&&&BROADCOM^^^^^^^^VDVDVDVDVD");
							}
							//初始化完成之后将无用的变量置NULL
							
							if(modemConn!=null){
								modemConn.disconnect();
								modemConn=null;
									
							}
							
							// Five seconds only when fewer than two logins have failed and the
							// chip type contains "BCM"; otherwise two, e.g. after two failed
							// logins the pause is always two seconds.
							if ((modemAvaluableTime < 2) && (PhyServerOperator.modemType.contains("BCM")))
							{
								Thread.sleep(1000 * 5);
							} else {
								Thread.sleep(1000 * 2);
							}
							
							
							// A chip type matching none of the three names leaves modemDriver as
							// it was, so the method returns false unless an earlier driver is
							// still set.
							if(modemDriver!=null){
								
								modemDriver.connect();

								TaskScheduler.getInstance().start();
								DslLog.logVerbose("PhyServerOpr", "\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u5f00\u59cb\u7b49\u5f85\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
		
								return true;
							
							}else{
								DslLog.logVerbose("PhyServerOpr", "\u6b64\u65f6\u7684\u732b\u7684\u7c7b\u578b\u88ab\u5224\u65ad\u4e3a\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026"+PhyServerOperator.modemType);
								return false;
							}
					}

					// 猫不可连接，继续尝试

					modemAvaluableTime++;
					
					DslLog.logInfo(tag, "猫连接暂未可用，准备等待1秒");
					Thread.sleep(1000);

				} else {
					DslLog.logInfo(tag, "waitModemAvaluable：网卡检测过程发现网卡暂未可用");
					// 网卡不可连接，继续尝试
					try {
						// Unlike the sleep after a failed login, an interrupt here ends the wait
						// with false instead of throwing.
						Thread.sleep(1000);
						} catch (InterruptedException e) {
						e.printStackTrace();
						return false;
						}
					}
			}
			return false;
		}
		
}
