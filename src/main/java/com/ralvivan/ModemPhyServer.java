/*
 * Logs into a DSL modem through a shared command client, then polls it with text commands such as
 * "adsl info --stats" and "wan show". Each command's reply is parsed into a list of maps,
 * converted into a list of Bundles and posted to a Handler as MSG_UPDATE with a data kind in arg1.
 * connect() runs run() on its own thread, and run() resets state and calls initModem().
 * initModem() logs in and starts a clock thread and a commander thread, and the commander calls
 * every polling task's runOnce in a fixed order. execute() sends configuration commands under the
 * same lock as polling, sets isChangingModem to pause most polling, and the PVC or mode query
 * clears that flag again.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Broadcom 猫的物理层服务：
 * 1，connect() 在工作线程中登录猫并启动轮询线程
 * 2，execute(Bundle command) 根据命令参数执行对应的操作
 * 3，query(ReportKind) 返回最近一次的结果
 * 4，disconnect() 关闭线程和连接
 *
 * 结果通过 Handler 向上回调。
 */

public class ModemPhyServer implements ModemCallback, Runnable {

	public String logTag = "BroadcomPhyServer_VD";

	/**
	 * 全局同步对象，所有对猫的操作都在此对象上同步
	 */
	private Object lock = new Object();
    private int pollCount=0;
	/**
	 * Every result goes to this Handler; each send helper checks it for null and drops the message
	 * when no Handler is set.
	 */
	private Handler handler;

	/**
	 * 向上回调的消息类型
	 */
	public static final int MSG_UPDATE = 0x01010101;
	public static final int FLAG_SECOND = 2;
	public static final int FLAG_FOURTH = 4;
	public static final long CHECK_INTERVAL_MS = 5 * 60 * 1000;

	private static List<String> stringList = null;
    private static boolean flagReady=false;
	/**
	 * 各命令解析后的结果列表
	 */
	private static List<Map<String, Object>> resultModemConditon = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> resultModemPhyParam = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> resultModemErrorCode = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> resultChannelbit = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> resultModemPvc = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> resultModemPbParam = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> resultModemMode = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> resultModemVendor = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> resultModemSnr = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> resultHLOG = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> resultQLN = new ArrayList<Map<String, Object>>();

	/**
	 * 转换成 Bundle 后向上提供的结果列表
	 */
	private ArrayList<Bundle> resultModemPhyParamBundle = new ArrayList<Bundle>();
	private ArrayList<Bundle> resultModemErrorCodeBundle = new ArrayList<Bundle>();
	private ArrayList<Bundle> resultChannelbitBundle = new ArrayList<Bundle>();
	private ArrayList<Bundle> resultModemConditionBundle = new ArrayList<Bundle>();
	private ArrayList<Bundle> resultModemPvcBundle = new ArrayList<Bundle>();
	private ArrayList<Bundle> resultModemPbParamBundle = new ArrayList<Bundle>();
	private ArrayList<Bundle> resultModemModeBundle = new ArrayList<Bundle>();
	private ArrayList<Bundle> resultModemVendorBundle = new ArrayList<Bundle>();
	private ArrayList<Bundle> resultModemSnrBundle = new ArrayList<Bundle>();
	private ArrayList<Bundle> resultHLOGBundle = new ArrayList<Bundle>();
	private ArrayList<Bundle> resultQLNBundle = new ArrayList<Bundle>();

	/**
	 * 各个子任务
	 */
	private PhyTask resultModemPhyParamThread = new PhyTask();
	private ErrorStatTask resultModemErrorCodeThread = new ErrorStatTask();
	private ConditionTask resultModemConditionThread = new ConditionTask();
	private ChannelBitTask resultChannelbitThread = new ChannelBitTask();
	private PbParamTask resultModemPbParamThread = new PbParamTask();
	private VendorTask resultModemVendorThread = new VendorTask();
	private SnrTask SnrThread = new SnrTask();
	private HlogTask HlogThread = new HlogTask();
	private QlnTask QlnThread = new QlnTask();
	private ModeTask resultModemModeThread = new ModeTask();
	private CommanderTask mModemCommander = new CommanderTask();
	private PvcTask napeModemPvcThread = new PvcTask();
	private ClockTask mClockThread = new ClockTask();

	private static int pvcRetryLimit = 3;

	/**
	 * Stays null until initModem runs; while it is null, sendAndParse returns false without
	 * sending anything.
	 */
	private ModemClient modemSocket;
	/**
	 * Runs this object's run() so that the login in initModem does not block the caller of
	 * connect().
	 */
	Thread initThread = null;

	/**
	 * execute sets this flag before a configuration change; most polling tasks return at once
	 * while it is set. A successful PVC query or mode query clears it.
	 */
	private boolean isChangingModem = false;
	/**
	 * Counts the passes in which the commander sees the link go from not-showtime to showtime.
	 * attachTagged writes it into the first condition bundle, and run() resets it to zero.
	 */
	private int mActivationCount = 0;

	//+++++++++++++++++++++结构与初始化区域

	/**
	 * 构造方法，清空各结果列表
	 */
	public ModemPhyServer(Handler myHandler) {

		DslLog.logInfo(logTag, "BroadcomPhyServer初始化");
		this.handler = myHandler;

		//清空各个列表
		if (resultModemConditon != null) {
			resultModemConditon.clear();
		}
		if (resultModemPhyParam != null) {
			resultModemPhyParam.clear();
		}
		if (resultModemErrorCode != null) {
			resultModemErrorCode.clear();
		}
		if (resultChannelbit != null) {
			resultChannelbit.clear();
		}
		if (resultModemPvc != null) {
			resultModemPvc.clear();
		}
		if (resultModemVendor != null) {
			resultModemVendor.clear();
		}
		if (resultModemPbParam != null) {
			resultModemPbParam.clear();
		}
		if (resultModemSnr != null) {
			resultModemSnr.clear();
		}
		if (resultModemMode != null) {
			resultModemMode.clear();
		}
	}

	//+++++++++++++++++++++多线程处理模式的实现，完成多种多样的任务

	/**
	 * 各子任务的模板：
	 * runOnce 执行一次任务，cleanup 在线程退出时清理，
	 * startThread()/stopThread() 启动和停止任务线程。
	 */
	abstract class ModemTask implements Runnable {

		protected String tag = "BroadcomModemAbstrace";
		/**
		 * throttle uses this as the minimum gap in milliseconds between two runs of the same task;
		 * subclasses may override it in their constructors.
		 */
		protected long intervalMs = 2000;


		@Override
		public void run() {

			DslLog.logWarn(this.tag, this.tag + "is Startings now");

			// The loop runs until the interrupt flag is seen. An InterruptedException from runOnce
			// runs cleanup and ends the thread. An IOException is only logged, and the loop tries
			// again on the next pass.
			while (!Thread.currentThread().isInterrupted()) {
				try {
					if (!Thread.currentThread().isInterrupted()) {
						DslLog.logDebug(this.tag, this.tag + "::runOnce");
						runOnce();

					} else {
						DslLog.logDebug(this.tag, this.tag + "::run isInterrupted，退出");
						cleanup();
						return;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					DslLog.logDebug(this.tag, this.tag + "::run 收到中止线程的信号，退出");
					cleanup();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					DslLog.logDebug(this.tag, this.tag + "::run 异常 " + e.getMessage());
				}
			}
			// Reached when the while test sees the interrupt flag; cleanup still runs so that no
			// stale results are kept after the thread stops.
			cleanup();
			DslLog.logDebug(this.tag, this.tag + "::run 执行完毕，退出");
		}


		/**
		 * abstract, 实现次级任务的核心处理。
		 */
		abstract public void runOnce() throws InterruptedException, IOException;


        // 上一次执行的时间，作时间间隔统计
        long lastRunTime = 0;
        /**
         * 保证两次执行之间至少间隔 intervalMs；线程被中断时抛出 InterruptedException。
         */
        protected void throttle() throws InterruptedException {
            // Checked before sleeping, so an interrupt flag that was set while no sleep was in
            // progress still ends the task.
            if (Thread.currentThread().isInterrupted()) {     // 需要手动抛出异常
                InterruptedException exception = new InterruptedException();
                throw exception;
            }

            // Example: with intervalMs 2000 and a last run 500 ms ago, the task sleeps 1500 ms;
            // after 2500 ms it does not sleep at all. lastRunTime starts at 0, so the first call
            // never sleeps. Each task keeps its own lastRunTime, even when the commander calls it.
            long timeNow = new Date().getTime();
            long timeSub = timeNow - lastRunTime;
            if (timeSub < this.intervalMs) {
                Thread.sleep(this.intervalMs - timeSub);
            }

            // The time is taken after any sleep, so the next gap is measured from the moment this
            // run actually starts.
            lastRunTime = new Date().getTime();

            // Thread.sleep throws by itself when interrupted during the sleep; this check catches
            // a flag that was set after the sleep ended.
            if (Thread.currentThread().isInterrupted()) {     // 需要手动抛出异常
                InterruptedException exception = new InterruptedException();
                throw exception;
            }
        }

		public Thread thread = null;

		/**
		 * 若线程未运行，则启动新线程
		 */
		public Thread startThread() {

			DslLog.logDebug(this.tag, this.tag + "::runAsThread");

			(new Exception()).printStackTrace();

			// A new thread is created only when none is alive; otherwise the existing thread is
			// returned unchanged.
			if (!isRunning()) {
				thread = new Thread(this, this.tag);
				thread.start();
			}

			return thread;
		}

		public boolean isRunning() {

			boolean retBoolean = false;

			if (null != thread) {

				if (thread.isAlive()) {

					retBoolean = true;
				}
			}

			return retBoolean;
		}

		/**
		 * stop the thread safely
		 */
		public boolean stopThread() {

			DslLog.logDebug(this.tag, this.tag + "::StopThisThread as below");

			// Only sets the interrupt flag and does not wait. The thread ends when run or throttle
			// next sees the flag, which can be after the current modem command finishes. The
			// method always returns true.
			if (null != thread && thread.isAlive()) {
				thread.interrupt();
			}
			return true;
		}

		/**
		 * The default does nothing; the subclasses override it to empty their map and bundle
		 * lists.
		 */
		protected void cleanup() {
		}

		/**
		 * These helpers send at once, while the outer sendMessage posts with a 500 ms delay.
		 */
		protected void sendEmpty(int iWhat) {
			if (handler != null) {
				Message msg = handler.obtainMessage(iWhat);
				handler.sendMessage(msg);
			}
		}

		protected void sendWithObject(int iWhat, Object object) {
			if (handler != null) {
				Message msg = handler.obtainMessage(iWhat, object);
				handler.sendMessage(msg);
			}
		}

		protected void sendWithArgs(int iWhat, int arg1, int arg2, Object object) {
			if (handler != null) {
				Message msg = handler.obtainMessage(iWhat, object);
				handler.sendMessage(msg);
			}
		}

		ArrayList<Map<String, Object>> resultMaps = new ArrayList<Map<String, Object>>();
		ArrayList<Bundle> resultBundles = new ArrayList<Bundle>();

		public ArrayList<Bundle> getResults() {

			return resultBundles;
		}
	}

	/**
	 * Written by sendAndParse for stats replies: it is false when the last stats reply had more
	 * than 300 lines. The stats-based tasks publish only while it is true. It is static and shared
	 * by all tasks.
	 */
	static boolean commandOk = true;

    public class ConditionTask extends ModemTask {

		public ConditionTask() {
			super();
		}

		@Override
		public void runOnce() throws InterruptedException, IOException {

			// Holding the shared lock keeps this command from interleaving with a configuration
			// sequence started by execute.
			synchronized (lock) {

				if (isChangingModem) {
					return;
				}

				Log.e(this.tag, "adsl info --stats    获取到与斥变量　　　　----CONDITION");

				boolean bret = false;

				// The stats command is parsed here with the condition kind. The error and PHY
				// tasks send the same command again and parse it with their own kinds, so one
				// commander pass sends it three times.
				bret = sendAndParse("adsl info --stats", "BROADCOM_COMM_DSL_MODEM_CONDITION", resultModemConditon, 500);

				if (bret) {

					DslLog.logVerbose("打", "mresultModemConditon" + resultModemConditon.size());


				} else {
					// On failure only the map list is cleared; the bundle list and the Handler are
					// not updated, so query(Condtion) keeps returning the last published data.
					resultModemConditon.clear();
					Log.e(this.tag, "adsl info --stats    命令没有收到猫的返回数据！");
				}

				// Publishing requires both a parsed reply and a stats reply of 300 lines or fewer;
				// attachTagged also adds the activation count to the first bundle.
				if (true == commandOk) {
					if (bret) {

						attachTagged(resultModemConditon, resultModemConditionBundle);
                        sendCondition();
					}
				}
			}
		}

        public void sendCondition(){

            sendMessage(MSG_UPDATE, DslConstants.DataKind.Condtion.getValue(), 0, resultModemConditionBundle);
        }

        @Override
        protected void cleanup() {

            ModemPhyServer.resultModemConditon.clear();
            ModemPhyServer.this.resultModemConditionBundle.clear();
        }

	}


	/**
	 * 运营商的业务逻辑
	 */
	public class VendorTask extends ModemTask {

		/**
		 * True means the next runOnce queries the vendor data. After a successful query it stays
		 * false until the commander sees a new activation, or until cleanup or run() sets it
		 * again.
		 */
		boolean readyToQuery = true;

		public VendorTask() {
			super();
		}

		public boolean queryVendor() throws InterruptedException {

			synchronized (lock) {

					boolean retB = false;

					try {

						retB = sendAndParse("adsl info --vendor", "adsl info --vendor", resultModemVendor, 500);

						if (!retB) {

							resultModemVendor.clear();

						} else {

							// If any field is exactly "-", the data is treated as not ready yet:
							// nothing is published and false is returned, so the query is retried
							// on the next pass.
							if (resultModemVendor.size() != 0) {
								for (Map<String, Object> m : resultModemVendor) {
									for (String k : m.keySet()) {
										if (m.get(k).equals("-")) {
											retB = false;
										}
									}
								}
								// A parsed list that is empty leaves retB true without publishing,
								// so runOnce stops querying until the flag is set again.
								if (retB) {
									ModemPhyServer.this.toBundles(resultModemVendor, resultModemVendorBundle);
									sendMessage(MSG_UPDATE, DslConstants.DataKind.DsLAN.getValue(), 0, resultModemVendorBundle);
									retB = true;
								}
							}
						}
					} catch (IOException e2) {

						// An IOException becomes a false return, with the bundle list emptied, so
						// that query(DsLAN) returns null.
						e2.printStackTrace();

						resultModemVendor.clear();
						ModemPhyServer.this.toBundles(resultModemVendor, resultModemVendorBundle);
					}

				return retB;
			}

		}

		@Override
		public void runOnce() throws InterruptedException, IOException {

			if (isChangingModem) {
				return;
			}

			if (!readyToQuery) {
				return;
			}

			// The flag is cleared before the query and restored only when the query fails.
			// Example: the first pass succeeds, so later passes return at once until the flag is
			// set again.
			readyToQuery = false;

			if (!queryVendor()) {
				readyToQuery = true;
			}
		}

		@Override
		protected void cleanup() {

            ModemPhyServer.resultModemVendor.clear();
            ModemPhyServer.this.resultModemVendorBundle.clear();
			readyToQuery = true;
		}
	}

	public class HlogTask extends ModemTask {

		public HlogTask() {
			super();
		}
		/**
		 * Becomes true once an empty update has been sent after showtime ends, so the clearing
		 * message goes out once per drop and not on every pass.
		 */
		boolean ready = false;
		@Override
		public void runOnce() throws InterruptedException, IOException {
			int listSize=1;
			synchronized (lock) {

				if (isChangingModem) {
					return;
				}
                // throttle sleeps while the lock is held, so an execute call can wait up to
                // intervalMs for this task.
                throttle();
                // The cached condition parser decides whether the link is in showtime. When no
                // parser is available, the whole pass is skipped with no command and no update.
                DslStatusLogic2 modemCondition = (DslStatusLogic2) DslInfoProvider.getParser(DslInfoProvider.ParserId.idDslConfig);
                if(modemCondition!=null){
					if(modemCondition.isShowtime()){
						Log.e(this.tag, "adsl info --    获取到与斥变量　　　　----HLOG");

						// A failed command clears the list, which gives size 0, and 0 is one of
						// the accepted sizes, so an empty update is published.
						if(true != sendAndParse("adsl info --Hlog", "adsl info --Hlog", resultHLOG,500)){
							resultHLOG.clear();
						}
						listSize=resultHLOG.size();

						// Data is published only when the entry count is zero or one of the listed
						// counts. Example: 512 entries are published, while 300 entries skip
						// publishing and keep the previous bundles.
						if (listSize == 256|| listSize == 512 || listSize == 4096 || listSize==0||listSize ==4105) {
							ModemPhyServer.this.toBundles(resultHLOG, resultHLOGBundle);
							sendMessage(MSG_UPDATE, DslConstants.DataKind.HLOGinfo.getValue(), 0, resultHLOGBundle);
						}
						// Reset so that a later drop out of showtime sends one clearing update
						// again.
						ready=false;
						Log.e(this.tag, "adsl info --    发送消息更新数据　　　　----HLOG");
					}else{
						if(!ready){
							DslLog.logDebug(this.tag, "^^^^^^^^^^^^^^^^^^^^^^^^\u8981HLOG\u56fe\u4fe1\u606f\u6e05\u7a7a\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
							resultHLOG.clear();
							ModemPhyServer.this.toBundles(resultHLOG, resultHLOGBundle);
							ready=true;
							sendMessage(MSG_UPDATE, DslConstants.DataKind.HLOGinfo.getValue(), 0, resultHLOGBundle);
							Log.e(this.tag, "adsl info --    发送消息更新数据　　　　----HLOG");
						}
					}
				}
			}
		}
		@Override
		protected void cleanup() {

            ModemPhyServer.resultHLOG.clear();
            ModemPhyServer.this.resultHLOGBundle.clear();

        }
	}

	public class QlnTask extends ModemTask {

		public QlnTask() {
			super();
		}
		boolean ready = false;
		@Override
		public void runOnce() throws InterruptedException, IOException {
			// Works like the HLOG task, but with the QLN command and the QLN data kind in arg1.
			int listSize=1;
			synchronized (lock) {

				if (isChangingModem) {
					return;
				}
                throttle();
                DslStatusLogic2 modemCondition = (DslStatusLogic2) DslInfoProvider.getParser(DslInfoProvider.ParserId.idDslConfig);
                if(modemCondition!=null){
					if(modemCondition.isShowtime()){     //如果isShowtime ==true 才发送命令
						Log.e(this.tag, "adsl info --    获取到与斥变量　　　　----QLN");

						if(true != sendAndParse("adsl info --QLN", "adsl info --QLN", resultQLN,500)){
							resultQLN.clear();
						}
						listSize=resultQLN.size();

						if (listSize == 256|| listSize == 512 || listSize == 4096 || listSize==0||listSize ==4105) {
							ModemPhyServer.this.toBundles(resultQLN, resultQLNBundle);
							sendMessage(MSG_UPDATE, DslConstants.DataKind.QLNinfo.getValue(), 0, resultQLNBundle);
						}
						ready=false;
						Log.e(this.tag, "adsl info --    发送消息更新数据　　　　----QLN");
					}else{   //isShowtime ==false   清空图消息
						if(!ready){
							DslLog.logDebug(this.tag, "^^^^^^^^^^^^^^^^^^^^^^^^\u8981QLN\u56fe\u4fe1\u606f\u6e05\u7a7a\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
							resultQLN.clear();
							ModemPhyServer.this.toBundles(resultQLN, resultQLNBundle);
							ready=true;
							sendMessage(MSG_UPDATE, DslConstants.DataKind.QLNinfo.getValue(), 0, resultQLNBundle);
							Log.e(this.tag, "adsl info --    发送消息更新数据　　　　----QLN");
						}
					}
				}
			}
		}
		@Override
		protected void cleanup() {

            ModemPhyServer.resultQLN.clear();
            ModemPhyServer.this.resultQLNBundle.clear();
        }
	}

	public class SnrTask extends ModemTask{

		public SnrTask() {
			super();
		}
		boolean ready = false;
		@Override
		public void runOnce() throws InterruptedException, IOException {
		// Works like the HLOG task, but with the SNR command and a delay of 0, which sendAndParse
		// raises to 100 ms.
		int listSize=1;
		synchronized (lock){

			if (isChangingModem) {
				return;
			}
            throttle();
            DslStatusLogic2 modemCondition = (DslStatusLogic2) DslInfoProvider.getParser(DslInfoProvider.ParserId.idDslConfig);
            if(modemCondition!=null){
				if(modemCondition.isShowtime()){     //如果isShowtime ==true 才发送命令
					Log.e(this.tag, "adsl info --    获取到与斥变量　　　　----SNR");

					if(true != sendAndParse("adsl info --SNR", "adsl info --SNR", resultModemSnr,0)){
						resultModemSnr.clear();
					}
					listSize=resultModemSnr.size();
					if (listSize == 256|| listSize == 512 || listSize == 4096 || listSize==0||listSize ==4105) {
						ModemPhyServer.this.toBundles(resultModemSnr, resultModemSnrBundle);
						sendMessage(MSG_UPDATE, DslConstants.DataKind.SNRinfo.getValue(), 0, resultModemSnrBundle);
					}
					ready=false;
					Log.e(this.tag, "adsl info --    发送消息更新数据　　　　----SNR");
			}else{   //isShowtime ==false   清空图消息
				if(!ready){
					DslLog.logDebug(this.tag, "^^^^^^^^^^^^^^^^^^^^^^^^\u8981SNR\u56fe\u4fe1\u606f\u6e05\u7a7a\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
					resultModemSnr.clear();
					ModemPhyServer.this.toBundles(resultModemSnr, resultModemSnrBundle);
					ready=true;
					sendMessage(MSG_UPDATE, DslConstants.DataKind.SNRinfo.getValue(), 0, resultModemSnrBundle);
					Log.e(this.tag, "adsl info --    发送消息更新数据　　　　----SNR");
						}
					}
				}
			}
		}
		@Override
		protected void cleanup() {

            ModemPhyServer.resultModemSnr.clear();
            ModemPhyServer.this.resultModemSnrBundle.clear();
        }
	}


	/**
	 * 模式的业务逻辑
	 */
	public class ModeTask extends ModemTask {

		public ModeTask() {
			super();
		}

		/**
		 * True means the next runOnce reads the profile. After a successful read it stays false
		 * until changeMode or restoreDefault calls markReady, or until cleanup runs.
		 */
		boolean ready = true;

		/**
		 * Unlike most tasks, this query does not check isChangingModem, because a successful read
		 * is what clears that flag after a mode change.
		 */
		public boolean queryMode() throws InterruptedException, IOException {

			synchronized (lock) {

					Log.e(this.tag, "adsl info --    获取到与斥变量　　　　----mode");

					boolean retB = false;

					retB = sendAndParse("adsl profile --show", "adsl profile --show", resultModemMode, 0);

					if (!retB) {

						resultModemMode.clear();
					} else {

						// A reply that parses to no entries counts as a failure, so runOnce keeps
						// ready true and tries again on the next pass.
						if(resultModemMode.size() != 0) {

							ModemPhyServer.this.toBundles(resultModemMode, resultModemModeBundle);
							sendMessage(MSG_UPDATE, DslConstants.DataKind.ModemMode.getValue(), 0, resultModemModeBundle);
							retB = true;
						}else{
						retB=false;
						}
					}
					Log.e(this.tag, "adsl info --    发送消息更新数据　　　　----mode");
						return retB;
				}
			}


		public void markReady() {

			this.ready = true;
		}

		@Override
		public void runOnce() {

			if (!ready) {
				return;
			}
			ready = false;

			DslLog.logDebug(this.tag,"************************开始show  ");

			// Exceptions are caught and printed here and b stays false, so a failed or broken
			// query is retried on the next pass and is not rethrown to the commander.
			boolean b = false;
			try {
				b = queryMode();
			} catch (InterruptedException e) {

				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!b) {
				ready = true;
			} else {
				// A successful profile read ends the pause that execute started, so the other
				// polling tasks run again.
				isChangingModem = false;
			}
			DslLog.logDebug(this.tag,"************************完成 show");
		}

		@Override
		protected void cleanup() {
			resultModemMode.clear();
			resultModemModeBundle.clear();
			ready = true;
		}
	}


	/**
	 * PbParam的业务逻辑
	 */
	public class PbParamTask extends ModemTask {

		public PbParamTask() {
			super();
		}


		@Override
		public void runOnce() throws InterruptedException, IOException {
			synchronized (lock) {

				if (isChangingModem) {
					return;
				}

				Log.e(this.tag, "adsl info --   获取到与斥变量　　　　----PBPARAM");
				boolean bRed = false;

				// There is no throttle or showtime check here: the command is sent on every
				// commander pass, and only successful parses are published.
				bRed = sendAndParse("adsl info --pbParams", "adsl info --pbParams", resultModemPbParam, 0);

				if (!bRed) {
					resultModemPbParam.clear();
				}

				if (true == bRed) {

					ModemPhyServer.this.toBundles(resultModemPbParam, resultModemPbParamBundle);
					sendMessage(MSG_UPDATE, DslConstants.DataKind.PbParam.getValue(), 0, resultModemPbParamBundle);
					Log.e(this.tag, "adsl info --    发送消息更新数据　　　　----PBPARAM");
				}
			}
		}

		@Override
		protected void cleanup() {
            ModemPhyServer.resultModemPbParam.clear();
            ModemPhyServer.this.resultModemPbParamBundle.clear();
        }
	}

	/**
	 * BIT图的业务逻辑
	 */
	public class ChannelBitTask extends ModemTask {

		public ChannelBitTask() {
			super();
		}
		boolean ready = false;
		/**
		 * Holds the entry count of the last reply; it is tested against the same accepted sizes as
		 * the HLOG data before the bit data is published.
		 */
		int bitCount = 1;
		@Override
		public void runOnce() throws InterruptedException, IOException {
			synchronized (lock) {

				if (isChangingModem) {
					return;
				}
				Log.e(this.tag, "adsl info --    获取到与斥变量　　　　----BIT");
                throttle();
                DslStatusLogic2 modemCondition = (DslStatusLogic2) DslInfoProvider.getParser(DslInfoProvider.ParserId.idDslConfig);
                DslLog.logVerbose(this.tag, "===============mresultChannelbit() = " + resultChannelbit.size());

				if(modemCondition!=null){
					if(modemCondition.isShowtime()){     //如果isShowtime ==true 才发送命令
						// Failure clears the list so that the size test below publishes an empty
						// bit update.
						if(true == sendAndParse("adsl info --Bits", "adsl info --Bits", resultChannelbit, 500) ){
							DslLog.logDebug(this.tag, "^^^^^^^^^^^^^^^^^^^^^^^^\u53d1\u9001\u8fc7\u8981BIT\u56fe\u7684\u547d\u4ee4\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
						}else{
							DslLog.logDebug(this.tag, "^^^^^^^^^^^^^^^^^^^^^^^^\u8981BIT\u56fe\u7684\u547d\u4ee4\u6ca1\u6709\u53d1\u9001\u6210\u529f\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
							resultChannelbit.clear();
						}
						bitCount=resultChannelbit.size();
						if (bitCount == 256|| bitCount == 512 || bitCount == 4096 || bitCount ==0 ||bitCount==4105) {
							ModemPhyServer.this.toBundles(resultChannelbit, resultChannelbitBundle);
							sendMessage(MSG_UPDATE, DslConstants.DataKind.ChannelBits.getValue(), 0, resultChannelbitBundle);
						}
						ready=false;
						Log.e(this.tag, "adsl info --    发送消息更新数据　　　　----Bit");
					}else{   //isShowtime ==false   清空图消息
						if(!ready){
							DslLog.logDebug(this.tag, "^^^^^^^^^^^^^^^^^^^^^^^^\u8981BIT\u56fe\u4fe1\u606f\u6e05\u7a7a\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
							resultChannelbit.clear();
							ModemPhyServer.this.toBundles(resultChannelbit, resultChannelbitBundle);
							ready=true;
							sendMessage(MSG_UPDATE, DslConstants.DataKind.ChannelBits.getValue(), 0, resultChannelbitBundle);
							Log.e(this.tag, "adsl info --    发送消息更新数据　　　　----Bit");
						}
					}
				}
			}
		}

		@Override
		protected void cleanup() {

            ModemPhyServer.resultChannelbit.clear();
            ModemPhyServer.this.resultChannelbitBundle.clear();
        }
	}

	static int sessionCount = 0;

	/**
	 * 依次执行各个子任务
	 */
	private class CommanderTask extends ModemTask {

		public CommanderTask() {
			// With a 4 second interval, the throttle in runAll spaces the start of each full
			// polling pass.
			this.intervalMs = 4 * 1000;  // 4 seconds
			this.tag = "ModemCommander";
		}

		/**
		 * The showtime state seen on the previous pass; run() sets it to false, so the first
		 * showtime seen after a login counts as an activation.
		 */
		boolean ready = false;

		@Override
		public void runOnce() throws InterruptedException {

			runAll();
		}

		/**
		 * PVC and mode run first because their success clears isChangingModem; the condition task
		 * must run before the showtime check, since that check parses resultModemConditon as just
		 * filled. The other tasks follow in a fixed order, each applying its own throttle.
		 */
		public void runAll() throws InterruptedException {
			try {
				napeModemPvcThread.runOnce();
				DslLog.logDebug(tag,"Modem Dsl Pvc runonceall");

				resultModemModeThread.runOnce();
				DslLog.logDebug(tag,"Modem Dsl mode runonceall");
                throttle();

				resultModemConditionThread.runOnce();
				DslLog.logDebug(tag,"Modem Dsl Config");

				DslStatusLogic2 modemCondition =(DslStatusLogic2) DslInfoProvider.getParser("BROADCOM_COMM_DSL_MODEM_CONDITION",resultModemConditon);

				boolean currentMode=modemCondition.isShowtime();
				DslLog.logDebug("打印一下猫当前的连接状态",(String) modemCondition.getOperStatus());

				// Example: ready is false and currentMode is true, so the count goes up by one and
				// the vendor data is read again. When the link drops, ready becomes false without
				// counting.
				if(currentMode!=ready){
					if(true == currentMode){
						mActivationCount++;
						DslLog.logDebug(tag,"激活次数加1");
						resultModemVendorThread.readyToQuery = true;//激活后要执行
					}
					ready=currentMode;
				}

				resultModemPhyParamThread.runOnce();
				DslLog.logDebug(tag,"Modem Dsl Param");
				resultModemErrorCodeThread.runOnce();
				DslLog.logDebug(tag,"Modem Dsl ErrorCode");
				resultModemVendorThread.runOnce();
				DslLog.logDebug(tag,"Modem Dsl DSLAM");
				resultModemPbParamThread.runOnce();
				DslLog.logDebug(tag,"Modem Dsl PbParam");
				resultChannelbitThread.runOnce();
				DslLog.logDebug(tag,"Modem Dsl ChannelBit");
				SnrThread.runOnce();
				DslLog.logDebug(tag,"Modem Dsl SNR");
				HlogThread.runOnce();
				DslLog.logDebug(tag,"Modem Dsl Hlog");
				QlnThread.runOnce();
				DslLog.logDebug(tag,"Modem Dsl QLN");
				} catch (IOException e1) {

				e1.printStackTrace();
                resultModemPvc.clear();
                resultModemMode.clear();
				if (!Thread.currentThread().isInterrupted()) {
					ModemPhyServer.this.sendMessage(MSG_UPDATE, //arg1 用于区分输出的回调结果
							DslConstants.DataKind.Report.getValue(),
							DslConstants.ReportKind.RunningError.getValue(),
							new XdslException("Running Error detected", e1).toBundles());
				}

				Thread.currentThread().interrupt();
			}
		}

		@Override
		protected void cleanup() {

            ModemPhyServer.this.resultModemPhyParamThread.cleanup();
            ModemPhyServer.this.resultModemErrorCodeThread.cleanup();
            ModemPhyServer.this.resultChannelbitThread.cleanup();
            ModemPhyServer.this.napeModemPvcThread.cleanup();
            ModemPhyServer.this.resultChannelbitThread.cleanup();
			ModemPhyServer.this.resultModemVendorThread.cleanup();
			ModemPhyServer.this.resultModemModeThread.cleanup();
            ModemPhyServer.this.resultModemPbParamThread.cleanup();
		}
	}

	public class ErrorStatTask extends ModemTask {

		public ErrorStatTask() {
			super();
		}

		@Override
		public void runOnce() throws InterruptedException, IOException {

			synchronized (lock) {

				if (isChangingModem) {
					return;
				}

				// The throttle here uses this task's own 2 second interval and its own last-run
				// time.
				throttle();

				Log.e(this.tag, "adsl info --stats    获取到与斥变量　　　　----ERR");

				boolean bret = false;

				// The same stats reply is parsed with the error kind, and the result is published
				// as ErrorStatistics.
				bret = sendAndParse("adsl info --stats", "BROADCOM_COMM_DSL_ERR", resultModemErrorCode, 500);

				if (!bret) {
					Log.e(this.tag, "adsl info --stats    命令没有收到猫的返回数据！----误码");
					resultModemErrorCode.clear();
				}


				if (true == commandOk) {
					if (bret) {

						toBundles(resultModemErrorCode, resultModemErrorCodeBundle);
						sendMessage(MSG_UPDATE, DslConstants.DataKind.ErrorStatistics.getValue(), 0, resultModemErrorCodeBundle);
					}
				}
			}
		}

		@Override
		protected void cleanup() {

            ModemPhyServer.resultModemErrorCode.clear();
            ModemPhyServer.this.resultModemErrorCodeBundle.clear();
        }
	}

	public class PhyTask extends ModemTask {

		public PhyTask() {
			super();
		}

		@Override
		public void runOnce() throws InterruptedException, IOException {

			synchronized (lock) {
				if (isChangingModem) {
					return;
				}

				Log.e(this.tag, "adsl info --stats    获取到与斥变量　　　　----PHY");

				throttle();

				boolean bret = false;
				// Parsed with the command string itself as the kind; the 300-line limit and
				// commandOk apply here as well.
				bret = sendAndParse("adsl info --stats", "adsl info --stats", resultModemPhyParam, 500);

				if (!bret) {
					Log.e(this.tag, "adsl info --stats    命令没有收到猫的返回数据！----PHY");
					resultModemPhyParam.clear();
				}

				if (true == commandOk) {

					if (bret) {
						toBundles(resultModemPhyParam, resultModemPhyParamBundle);
						sendMessage(MSG_UPDATE, DslConstants.DataKind.Params.getValue(), 0, resultModemPhyParamBundle);
						Log.e(this.tag, "adsl info --stats    发送消息更新数据　　　　----PHY");
					}
				}
			}
		}


		@Override
		protected void cleanup() {

			resultModemPhyParam.clear();

			resultModemPhyParamBundle.clear();
		}
	}

	private class PvcTask extends ModemTask {

		private PvcTask() {
			super();
		}

		/**
		 * True means the next runOnce sends "wan show". The change methods set it to true so that
		 * the PVC list is read again after a configuration change.
		 */
		boolean ready = true;

		@Override
		public void runOnce() throws InterruptedException {

			if (!ready) {
				return;
			}

			ready = false;

			DslLog.logDebug(this.tag, "************************开始wan show");
			boolean b = queryPvc();

			// Example: failures 1 to 5 raise noResponseCount from 0 to 5 and also raise the shared
			// pending count. The sixth failure in a row resets the count and calls initModem on
			// this commander thread to log in again. Because the commander is running, initModem
			// does not start a second commander.
			if (!b && noResponseCount<5)//如果没有接到猫的响应
			{
				ready = true;
				noResponseCount++;
				DslConstants.pendingCount++;
			}
			else if(noResponseCount>=5 && !b)
			{
				noResponseCount=0;
				ready = true;
				initModem();
				DslLog.logDebug(this.tag, "************************出现猫不向上返数重新初始化Socket%%%%%%%%%%%%%%%%");
			}else if(b)
            {
				// A success resets the failure count and ends any pause started by execute.
				noResponseCount = 0;
				isChangingModem = false;
			}
			DslLog.logDebug(this.tag, "********isChangePVCnow***********完成wan show"+isChangingModem);
		}

		@Override
		protected void cleanup() {

            resultModemPvc.clear();

            ModemPhyServer.this.resultModemPvcBundle.clear();

			ready = true;
			pvcRetryLimit = 3;
		}

		public boolean queryPvc() throws InterruptedException {

			synchronized (lock) {
				Log.e(this.tag, "adsl info --    获取到与斥变量　　　　----PVC");

				boolean retB = false;

				try {
					// The bundles built here are what execute searches by name to find the old
					// VPI, VCI or VLAN before it changes a PVC or PTM service.
					retB = sendAndParse("wan show", "wan show", resultModemPvc, 0);

					DslLog.logDebug(this.tag, "mresultModemPvc.size()==" + resultModemPvc.size() + "retB=" + retB);

					if (!retB) {

						resultModemPvc.clear();

					} else {
                        ModemPhyServer.this.toBundles(resultModemPvc, resultModemPvcBundle);

                        DslLog.logVerbose("PVC--------", "mresultModemPvc" + resultModemPvc);
                        sendMessage(MSG_UPDATE, DslConstants.DataKind.Pvc.getValue(), 0, resultModemPvcBundle);
                        retB = true;

                    }
				} catch (IOException e2) {

					// An IOException becomes a false return with an emptied bundle list;
					// query(Pvc) still returns that list, even when it is empty.
					e2.printStackTrace();

					resultModemPvc.clear();
                    ModemPhyServer.this.toBundles(resultModemPvc, resultModemPvcBundle);
                }
                Log.e(this.tag, "adsl info --    发送消息更新数据　　　　----PVC");

				return retB;
			}
		}
	}

	/**
	 * Counts consecutive failed PVC queries; PvcTask resets it after a success or before
	 * reconnecting.
	 */
	private int noResponseCount = 0;
	/**
	 * 计时任务，定时上报已运行的时间
	 */
	private class ClockTask extends ModemTask {

		public ClockTask() {

			// Ticks once a second, and each tick posts the time elapsed since this thread started.
			this.intervalMs = 1000;   // 1 second
			this.tag = "ThreadModemClock";
		}

		long elapsed = new Long(0);
		long startTime;

		@Override
		public void runOnce() throws InterruptedException {

			// A startTime of 0 means counting has not begun; the first pass sets it from the
			// monotonic clock, so the first report is close to 0.
			if (startTime == 0) {
				startTime = SystemClock.elapsedRealtime();
			}

			throttle();

			Long timeNow = SystemClock.elapsedRealtime();
			elapsed = timeNow - startTime;
			// The elapsed milliseconds travel in arg2, and sendMessage narrows them to int, which
			// holds values up to about 24.8 days.
			ModemPhyServer.this.sendMessage(MSG_UPDATE, DslConstants.DataKind.Time.getValue(), elapsed, null);
		}

		@Override
		public boolean stopThread() {
			return super.stopThread();
		}

		@Override
		public Thread startThread() {
			// Interrupts any running clock thread and zeroes startTime, so counting begins again
			// from the next pass.
			stopThread();
			startTime = 0;
			return super.startThread();

		}

	}
	//+++++++++++++++++++++底层处理单元：命令的发送，结果的接收与解析

	private synchronized boolean sendAndParse(String strModemCmd, String OpenParseWindowKind, List<Map<String, Object>> listShowRes, int iDelay) throws InterruptedException, IOException {

		boolean bRet = false;

		List<String> receivedStringList = null;

		// Example: a delay of 0 becomes 100 ms, while 500 or 1000 ms are kept.
		if (iDelay < 100) { iDelay = 100; }//规定最少要100毫秒的等待

		if (null == modemSocket) {
			return bRet;
		}

		ModemClient socket = modemSocket;

		// Thread.interrupted clears the flag, so it is set again before returning; this way the
		// caller's throttle or run loop still sees the interrupt.
		if (Thread.interrupted()) {
			Thread.currentThread().interrupt();
			return bRet;
		}

		if ((receivedStringList = socket.sendCommand(strModemCmd, iDelay)) == null) {
			DslLog.logError("打", "收到的数不完整");
			return false;
		}

		int listsize = receivedStringList.size();
		DslLog.logError("打", "收到的数据大小" + listsize);


		DslLog.logVerbose(logTag, "handleInteractiveData:receivedStringList.size() = " + receivedStringList.size());

		// A reply counts only when its first line is not blank; an empty reply or a blank first
		// line returns false without parsing.
		bRet = receivedStringList != null && receivedStringList.size() > 0
				&& !receivedStringList.get(0).trim().equals("");

		if (!bRet) {

			return bRet;

		} else {

			bRet = false;

			//针对不同的解析对象做不同的解析
			if (strModemCmd.equals("BROADCOM_COMM_DSL_MODEM_CONDITION")    //状态的解析
					|| strModemCmd.equals("BROADCOM_COMM_DSL_ERR")     //误码的解析
					|| strModemCmd.equals("adsl info --stats")) {
				// Example: a 301-line reply sets commandOk to false and is not parsed, so bRet
				// stays false; a 120-line reply sets it to true and is parsed into listShowRes.
				if (listsize > 300) {
					commandOk = false;

				} else {
					commandOk = true;
					bRet = DslInfoProvider.getParser(OpenParseWindowKind, listShowRes).parse(OpenParseWindowKind, receivedStringList);

				}
			}else {

				// Configuration commands use no parser: they succeed only if some reply line
				// contains the success phrase, which is why callers may pass a null list.
				if (OpenParseWindowKind.equals("changepvc")) { //PVC专属
					for (int i = 0; i < listsize; i++) {

						if (receivedStringList.get(i).contains("was configured successfully")) {

							bRet = true;
							return bRet;
						}
					}
				}else{

					bRet = DslInfoProvider.getParser(OpenParseWindowKind, listShowRes).parse(OpenParseWindowKind, receivedStringList);
				}

			}
		}
		return bRet;
	}

	//+++++++++++++++++++++将运行中的最后的结果信息，发布到相关的结果列表中的方法

    /**
     * 把map列表转换成Bundle列表
     */
    private void toBundles(List<Map<String, Object>> lm, List<Bundle> lb) {

        if (null != lb) {
            // The monitor of the target list is held while it is cleared and refilled, and each
            // map becomes one Bundle.
            synchronized (lb) {
                lb.clear();

                if (null != lm) {
                    for (Map<String, Object> map : lm) {

                        Bundle bundle = new Bundle();

						// Map to Bundle...
						for (Map.Entry<String, Object> e : map.entrySet()) {
							// Values are cast to String; a value of another type throws
							// ClassCastException, which is caught, so only that key is left out of
							// the Bundle.
							try {
								bundle.putString(e.getKey(), (String) e.getValue());
							}catch (Exception e2){
								e2.printStackTrace();
							}
						}

						lb.add(bundle);
					}
				}
			}
		}
	}

	/**
	 * 猫的命令行以空白分隔参数、以换行结束命令，参数中不能含有空白或控制字符
	 */
	private static boolean isCommandArgument(String value) {
		// Example: "35" passes and "8 35" fails because of the space. An empty string passes
		// because the loop never runs, so callers check the length first.
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isWhitespace(c) || Character.isISOControl(c)) {
				return false;
			}
		}
		return true;
	}

	private Boolean changePtm(String Name, String oldVlanValue, String VLANvlaue) throws InterruptedException {

		synchronized (lock) {

			Log.e(logTag, "adsl info --    获取到与斥变量　　　　----change PTM");
			// Marks the PVC task ready so that the next commander pass reads "wan show" again; it
			// is set again after the change.
			napeModemPvcThread.ready = true;

			if (null == Name || null == VLANvlaue) {

				return false;
			}

			if (Name.length() == 0 || VLANvlaue.length() == 0) {

				return false;
			}

			if (!isCommandArgument(VLANvlaue)) {

				return false;
			}
			boolean retBoolean = false;
			String cmdSend2Modem = null;

				// "-" or no old VLAN (null) selects the untagged service name ptm0; any other value
				// selects ptm0.0.
				if (null == oldVlanValue || oldVlanValue.equals("-"))
				{
					cmdSend2Modem = "wan delete service ptm0";
				} else {
					cmdSend2Modem = "wan delete service ptm0.0";
				}

			DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
			// The order is: delete the service, delete the interface, add the interface (with VLAN
			// muxing unless the VLAN is "-"), then add the bridge service. Replies from the first
			// three steps are ignored; only the last step decides success.
			try {

				List<String> receivedStringList2 = null;

				sendAndParse(cmdSend2Modem, "changepvc", null, 0);

				cmdSend2Modem = "wan delete interface ptm 0 --priority both";

			DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);

			sendAndParse(cmdSend2Modem, "changepvc", null, 0);

			if (VLANvlaue.equals("-"))
			{
				cmdSend2Modem = "wan add interface ptm 0 --priority normal";
			} else
			{
				cmdSend2Modem = "wan add interface ptm 0 --priority normal --vlanMux   enable";
			}

			DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);

			sendAndParse(cmdSend2Modem, "changepvc", null, 0);

			if (VLANvlaue.equals("-"))
			{
				cmdSend2Modem = "wan add service ptm0/ --protocol bridge";
			}else {
				// Example: a VLAN value of "100" gives "wan add service ptm0/ --protocol bridge
				// --vlan 100".
				cmdSend2Modem = "wan add service ptm0/ --protocol bridge  --vlan " + VLANvlaue;
			}

			DslLog.logVerbose("doOperationChangePTM$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);

				retBoolean = sendAndParse(cmdSend2Modem, "changepvc", null, 0);

				if (retBoolean) {
					String mString = "PTM设置成功";
					DslLog.logVerbose("doOperationChangePTM$$$$$$$$$", "PTM设置结果" + mString);

				} else {
					// When the add reply lacks the success phrase, the "wan show" reply is
					// searched for the same phrase as a second chance.
					retBoolean = sendAndParse("wan show", "changepvc", null, 0);

					if (retBoolean) {
						String mString = "PTM设置成功";
						DslLog.logVerbose("doOperationChangePTM$$$$$$$$$", "PTM设置结果" + mString);
					} else {
						String mString = "pTM设置失　败";
						DslLog.logVerbose("doOperationChangePTM$$$$$$$$$", "PTM设置结果" + mString);
					}

				}
			} catch (IOException e2) {

				e2.printStackTrace();
			}
			// The one-second pause holds the lock, so no polling command is sent right after the
			// change.
			Thread.sleep(1000);
			napeModemPvcThread.ready = true;
			DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
			Log.e(logTag, "adsl info --    发送消息更新数据　　　　----change pvc");

			return retBoolean;
		}
	}

	//删除和建立相关指令
	public final int TYPE_INTERFACE = 1;
	public final int TYPE_SERVICE = 2;

	private String buildDeleteCommand(int type, String Oldname, String OldVpi, String OldVci) {

		// The number after "-" minus one gives the service index. Example: "aal5-2" gives index 1,
		// so "wan delete service atm1". A name without "-" or without a number there throws, and
		// execute turns that into false.
		String[] mes = Oldname.split("-");
		int izu = Integer.parseInt(mes[1]) - 1;

		String cmdSend2Modem = null;

		switch (type) {
			case TYPE_INTERFACE:
				// Names that contain neither "aal" nor "pppoa" match no branch, so null is
				// returned.
				if (Oldname.contains("aal")) {
					cmdSend2Modem = "wan delete interface atm 0." + OldVpi + "." + OldVci;
				} else if (Oldname.contains("pppoa")) {
					cmdSend2Modem = "wan delete interface atm 0." + OldVpi + "." + OldVci;
				}
				break;
			case TYPE_SERVICE:
				if (Oldname.contains("aal")) {
					cmdSend2Modem = "wan delete service atm" + izu;
				} else if (Oldname.contains("pppoa")) {
					cmdSend2Modem = "wan delete service pppoa" + izu;
				}

				break;
		}
		return cmdSend2Modem;
	}

	private String buildAddCommand(int type, String name, String Vpi, String Vci, String username, String password) {

		String[] mes = name.split("-");
		int izu = Integer.parseInt(mes[1]) - 1;

		String cmdSend2Modem = null;

		switch (type) {
			case TYPE_INTERFACE:
				if (name.contains("aal")) {
					// Example: Vpi "8", Vci "35" give "wan add interface atm 0.8.35 --linktype
					// eoa"; for "aal5-2" the service is "wan add service atm1/0_8_35 --protocol
					// bridge".
					cmdSend2Modem = "wan add interface atm 0." + Vpi + "." + Vci + " --linktype eoa";
				} else if (name.contains("pppoa")) {
					cmdSend2Modem = "wan add interface atm 0." + Vpi + "." + Vci + " --linktype PPPoA  --encap llc";
				}
				break;
			case TYPE_SERVICE:
				if (name.contains("aal")) {
					cmdSend2Modem = "wan add service atm" + izu + "/0_" + Vpi + "_" + Vci + " --protocol bridge";
				} else if (name.contains("pppoa")) {
					// The username and password go into the command line as plain tokens, which is
					// why the caller checks them with isCommandArgument first.
					cmdSend2Modem = "wan add service atm" + izu + "/0_" + Vpi + "_" + Vci + " --protocol pppoa --username " + username + " --password " + password + " --firewall enable --nat enable --connid 0";
				}

				break;
		}
		return cmdSend2Modem;

	}

	private Boolean changePvcWithRoute(String Oldname, String Oldvpi, String Oldvci, String Name, String Vpi, String Vci, String username, String password) throws InterruptedException {

		synchronized (lock) {
			// The second synchronized block is on the same lock; the lock is re-entrant, so it has
			// no further effect.
			synchronized (lock) {

				Log.e(logTag, "adsl info --    获取到与斥变量带路由切换　　　　----change pvc");

				Log.e(logTag, "oldname=" + Oldname +
						"Oldvpi=" + Oldvpi +
						"Oldvci=" + Oldvci +
						"Name=" + Name +
						"NewVpi=" + Vpi +
						"NewVci=" + Vci +
						"user=" + username +
						"Pass=" + "***");
				napeModemPvcThread.ready = true;

				if (null == Name || null == Vpi || null == Vci) {

					return false;
				}

				if (Name.length() == 0 || Vpi.length() == 0 || Vci.length() == 0) {

					return false;
				}

				// Username and password may be null; they are checked only when present, while VPI
				// and VCI must always be single tokens.
				if (!isCommandArgument(Vpi) || !isCommandArgument(Vci)
						|| (username != null && !isCommandArgument(username))
						|| (password != null && !isCommandArgument(password))) {

					return false;
				}

				boolean retBoolean = false;
				String cmdSend2Modem = null;


				try {
					// execute passes "-" when it found no existing aal5-1 or pppoa-1 entry; in
					// that case nothing is deleted and only the add steps run.
					if (!Oldvpi.equals("-") && !Oldvci.equals("-")) {

						cmdSend2Modem = buildDeleteCommand(TYPE_SERVICE, Oldname, Oldvpi, Oldvci);
						DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
						sendAndParse(cmdSend2Modem, "changepvc", null, 1000);

						cmdSend2Modem = buildDeleteCommand(TYPE_INTERFACE, Oldname, Oldvpi, Oldvci);
						DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
						sendAndParse(cmdSend2Modem, "changepvc", null, 1000);
					}

					cmdSend2Modem = buildAddCommand(TYPE_INTERFACE, Name, Vpi, Vci, username, password);
					DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
					sendAndParse(cmdSend2Modem, "changepvc", null, 1500);

					cmdSend2Modem = buildAddCommand(TYPE_SERVICE, Name, Vpi, Vci, username, password);
					DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
					// The longer 1500 ms waits apply to the add steps; only the reply to the
					// service add decides success, with "wan show" as the second chance below.
					retBoolean = sendAndParse(cmdSend2Modem, "changepvc", null, 1500);

					if (retBoolean) {
						String mString = "PVC设置成功";
						DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果" + mString);
					} else {
						retBoolean = sendAndParse("wan show", "changepvc", null, 1000);

						if (retBoolean) {
							String mString = "PVC设置成功";
							DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果" + mString);
						} else {
							String mString = "PVC设置失　败";
							DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果" + mString);
						}
					}
				} catch (IOException e2) {

					e2.printStackTrace();
				}
				Thread.sleep(1000);
				napeModemPvcThread.ready = true;
				Log.e(logTag, "adsl info --    发送消息更新数据　　　　----change pvc");

				return retBoolean;
			}
		}
	}

	private Boolean changePvc(String Name, String Oldvpi, String Oldvci, String Vpi, String Vci) throws InterruptedException {

		synchronized (lock) {
			synchronized (lock) {

				Log.e(logTag, "adsl info --    获取到与斥变量　　　　----change pvc");
				napeModemPvcThread.ready = true;


				if (null == Name || null == Vpi || null == Vci) {

					return false;
				}

				if (Name.length() == 0 || Vpi.length() == 0 || Vci.length() == 0) {

					return false;
				}

				if (!isCommandArgument(Vpi) || !isCommandArgument(Vci)) {

					return false;
				}

				// The service index comes from the name as in buildDeleteCommand; a malformed name
				// throws before any command is sent.
				String[] mes = Name.split("-");
				int izu = Integer.parseInt(mes[1]) - 1;
				String cmdSend2Modem = null;

				cmdSend2Modem = "adsl start --up";

				// With a known old VPI, the first command deletes the old service; without one,
				// the first command adds the new interface directly. Example: old 0/35, new 8/35
				// on "aal5-1" delete service atm0, delete interface atm 0.0.35, then add interface
				// atm 0.8.35.
				if (!Oldvpi.equals("-") && !Oldvpi.equals("-")) {

					cmdSend2Modem = "wan delete service atm" + izu;
				} else {
					cmdSend2Modem = "wan add interface atm 0." + Vpi + "." + Vci + " --linktype eoa";
				}

				boolean retBoolean = false;

				try {

					List<String> receivedStringList2 = null;

					if (!Oldvpi.equals("-") && !Oldvpi.equals("-")) {

						DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
						sendAndParse(cmdSend2Modem, "changepvc", null, 0);

						cmdSend2Modem = "wan delete interface atm 0." + Oldvpi + "." + Oldvci;
						DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
						sendAndParse(cmdSend2Modem, "changepvc", null, 0);

						cmdSend2Modem = "wan add interface atm 0." + Vpi + "." + Vci + " --linktype eoa";
					}

					DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
					sendAndParse(cmdSend2Modem, "changepvc", null, 0);

					// The final bridge service add is always sent, and its reply decides the
					// result.
					cmdSend2Modem = "wan add service atm" + izu + "/0_" + Vpi + "_" + Vci + " --protocol bridge";
					DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
					retBoolean = sendAndParse(cmdSend2Modem, "changepvc", null, 0);

					if (retBoolean) {
						String mString = "PVC设置成功";
						DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果" + mString);
					} else {
						retBoolean = sendAndParse("wan show", "changepvc", null, 0);

						if (retBoolean) {
							String mString = "PVC设置成功";
							DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果" + mString);
						} else {
							String mString = "PVC设置失　败";
							DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果" + mString);
						}

					}
				} catch (IOException e2) {

					e2.printStackTrace();
				}
				Thread.sleep(1000);
				napeModemPvcThread.ready = true;
				DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
				Log.e(logTag, "adsl info --    发送消息更新数据　　　　----change pvc");

				return retBoolean;
			}
		}
	}

	public boolean deleteSixPvc() throws InterruptedException {

		synchronized (lock) {

			boolean retBoolean = false;
			// Nothing happens unless the last parsed PVC list has more than two entries; the count
			// is taken from the map list, not from the bundles.
			if (null == resultModemPvc || resultModemPvc.size() <= 2) {
				return retBoolean;
			}

			Log.v(logTag, "PVC值有多组需要删除");

			for (int i = 0; i < resultModemPvc.size(); i++) {

				String Name = (String) resultModemPvc.get(i).get("name");
				String Oldvpi = (String) resultModemPvc.get(i).get("VPI");
				String Oldvci = (String) resultModemPvc.get(i).get("VCI");
				String cmdSend2Modem = null;

				Log.e(logTag, "adsl info --    获取到与斥变量　　　　----doDelete6Pvc  pvc");
				// Entries whose name contains "pppo", "ptm0" or "aal5-1" are kept; every other
				// entry is deleted.
				if (Name.contains("pppo") || Name.contains("ptm0") || Name.contains("aal5-1")) {

				} else {

					String[] mes = Name.split("-");
					int izu = Integer.parseInt(mes[1]) - 1;

					try {
						if (!Oldvpi.equals("-") && !Oldvci.equals("-")) {

							// Example: "aal5-3" with VPI 0 and VCI 35 sends "wan delete service
							// atm2" and then "wan delete interface atm 0.0.35".
							cmdSend2Modem = "wan delete service atm" + izu;
							DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
							sendAndParse(cmdSend2Modem, "changepvc", null, 1000);

							cmdSend2Modem = "wan delete interface atm 0." + Oldvpi + "." + Oldvci;
							DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
							sendAndParse(cmdSend2Modem, "changepvc", null, 1000);
						}
					} catch (IOException e2) {

						e2.printStackTrace();
						return false;
					}
					// Pauses half a second after each deleted entry while still holding the lock.
					Thread.sleep(500);
				}
			}
			// The method reports true once the loop ends, even when individual delete replies
			// failed; only an IOException returns false.
			retBoolean = true;
            napeModemPvcThread.ready = true;
            Log.e(logTag, "adsl info --   删除6组后 重新发送消息更新数据　　　　----change pvc");
			return retBoolean;
        }
	}

	private Boolean changeMode(int ChangeModemOrder) throws InterruptedException {

		synchronized (lock) {
			Log.e(logTag, "adsl info --    获取到与斥变量　　　　----change mode");

			boolean retBoolean = false;

			if (ChangeModemOrder == 0) {
				return false;
			}

			// Orders whose hex form is shorter than three digits, which means below 0x100, are
			// rejected; the profile is the hex text after its first two digits.
			String strCmd2Profile = Integer.toHexString(ChangeModemOrder);
			if (strCmd2Profile.length() < 3) {

				return false;
			}

			strCmd2Profile = "0x" + strCmd2Profile.substring(2);
			String strCmd2Modem = "adsl configure --mod ";

			// Example: order 0xC17F sets bits 0x8000, 0x4000 and 0x0100, giving "adsl configure
			// --mod dlv --profile 0x7f". The profile is added only when bit 0x0100 is set.
			if ((ChangeModemOrder & 0x8000) != 0) {
				strCmd2Modem += "d";
			}
			if ((ChangeModemOrder & 0x4000) != 0) {
				strCmd2Modem += "l";
			}
			if ((ChangeModemOrder & 0x2000) != 0) {

				strCmd2Modem += "t";
			}
			if ((ChangeModemOrder & 0x1000) != 0) {

				strCmd2Modem += "2";
			}
			if ((ChangeModemOrder & 0x0800) != 0) {

				strCmd2Modem += "p";
			}
			if ((ChangeModemOrder & 0x0400) != 0) {
				strCmd2Modem += "e";
			}
			if ((ChangeModemOrder & 0x0200) != 0) {
				strCmd2Modem += "mM3M5";
			}

			if ((ChangeModemOrder & 0x0100) != 0) {
				strCmd2Modem += "v --profile " + strCmd2Profile;
			}

			try {
				List<String> receivedStringList = null;
				// The configure reply is not checked; success depends only on the save command
				// returning a reply. A null client throws here, and execute turns that into false.
				receivedStringList = modemSocket.sendCommand(strCmd2Modem, 1000);
				receivedStringList = modemSocket.sendCommand("adsl profile --save", 1000);

				if (null != receivedStringList) {
					retBoolean = true;
				}

			} catch (IOException e2) {

				e2.printStackTrace();

				retBoolean = false;
			}
			Thread.sleep(1000);
			// Lets the mode task read the profile again on the next pass, and that read clears
			// isChangingModem.
			resultModemModeThread.markReady();
			Log.e(logTag, "adsl info --    发送消息更新数据　　　　----change mode");
			return retBoolean;
		}
	}

	private Boolean restoreDefault() throws InterruptedException {

		Boolean b1;
		synchronized (lock) {

			boolean retBoolean = false;

			String strCmd2Modem = "restoredefault";
			try {
				List<String> receivedStringList = null;
				// Success means only that the command was sent without an IOException; the reply
				// is not examined.
				receivedStringList = modemSocket.sendCommand(strCmd2Modem, 10000);

				retBoolean = true;
				// The lock stays held through the 60-second wait and the new login, so all polling
				// is blocked until the modem is reachable again.
				Thread.sleep(60*1000);  // 等待猫恢复出厂设置后重启
				initModem();
				napeModemPvcThread.ready = true;
				resultModemModeThread.markReady();

			} catch (IOException e) {

				e.printStackTrace();
				retBoolean = false;
			}
			b1 = retBoolean;
		}
		return b1;
	}
	//+++++++++++++++++++++ Modem的初始化

	/**
	 * 登录猫，成功后启动计时和轮询线程
	 */
	public boolean initModem()
	{

		sendMessage(MSG_UPDATE, DslConstants.DataKind.Report.getValue(), DslConstants.ReportKind.InitJustStart.getValue(), null);

		// The client is looked up by name and disconnected first, so each login starts from a
		// fresh connection.
		modemSocket = ModemClient.getInstance("Broadcom_VD" );

		modemSocket.disconnect();
		boolean b;

		try {
			b = modemSocket.connect();
			// A failed login reports InitError with a "Login fault" bundle and closes the client
			// again.
			if (!b) {
				sendMessage(MSG_UPDATE, DslConstants.DataKind.Report.getValue(), DslConstants.ReportKind.InitError.getValue(), new XdslException("Login fault", "").toBundles());
				modemSocket.disconnect();

				return false;
			}
		} catch (InterruptedException e1) {

			e1.printStackTrace();
			DslLog.logInfo(logTag, "initSocket:PhyServer初始化线程检测到Interrupt，退出");
			return false;
		} catch (Exception e1) {
			e1.printStackTrace();
			sendMessage(MSG_UPDATE, DslConstants.DataKind.Report.getValue(), DslConstants.ReportKind.InitError.getValue(), new XdslException("Login fault", "").toBundles());
			modemSocket.disconnect();
			return false;
		}

		if (modemSocket != null) {

			sendMessage(MSG_UPDATE, DslConstants.DataKind.Report.getValue(), DslConstants.ReportKind.InitSuccess.getValue(), null);

			// The threads start only if they are not already running, so a reconnect from the PVC
			// task leaves the commander thread in place.
			if (!mClockThread.isRunning()) {
				mClockThread.startThread();
			}
			if (!mModemCommander.isRunning()) {
				mModemCommander.startThread();
			}
			return true;
		} else {
			sendMessage(MSG_UPDATE,
					DslConstants.DataKind.Report.getValue(),
					DslConstants.ReportKind.InitError.getValue(),
					new XdslException("Xdsl init fault,reason unknown", "").toBundles());
			return false;
		}
	}

	@Override
	public void run() {

        DslInfoProvider.clearCache();

		// These resets make the first passes after login read PVC, mode and vendor data again, and
		// count the first showtime seen as an activation.
		mModemCommander.ready = false;
		napeModemPvcThread.ready = true;
		resultModemVendorThread.readyToQuery = true;
		mActivationCount = 0;
		resultModemModeThread.ready = true;
		napeModemPvcThread.cleanup();
        resultModemConditionThread.cleanup();
        resultChannelbitThread.cleanup();
        resultModemPhyParamThread.cleanup();
		// The boolean result is not used here; success or failure reaches the Handler as Init
		// reports.
		initModem();
	}

	/**
	 * 后台监听器的初始化
	 */
	@Override
	public void setHandler(Handler lisener) {
		// Besides replacing the Handler, this makes sure the shared instance exists and clears the
		// provider's cache.
		this.handler = lisener;
		getInstance(lisener, modemSocket);
	}

	private static ModemPhyServer instance;

	public static ModemPhyServer getInstance(Handler myHandler, ModemClient mSocket) {

		// Only the first call creates an instance, so later calls return it with its first
		// Handler; every call clears the provider's cache.
		if (null == instance) {
			instance = new ModemPhyServer(myHandler);
		}
        DslInfoProvider.clearCache();
		return instance;
	}


	// +++++++++++++++++++以下是服务的标准方法
	@Override
	public void connect() {
		// A login thread that is still alive is left running, so repeated calls during a login
		// start no second login.
		if (initThread == null || !initThread.isAlive()) {
			initThread = new Thread(this, "BroadcomPhyServer.initSocket");
			initThread.start();
		}
	}

	@Override
	public Boolean execute(Bundle bundle) {

		busy = false;
		try {
			// An unknown or missing operation name makes valueOf throw; the catch below turns
			// that, and any other exception, into false.
			DslConstants.XdslOperation op = DslConstants.XdslOperation.valueOf(bundle.getString("EnumXdslOperations"));
			switch (op) {

				case ChangeModemMode:
					// Each change method waits for the shared lock, so execute blocks until the
					// current polling step releases it.
					isChangingModem = true;

						int order = bundle.getInt("order");
						return changeMode(order);
				case Restorede:
					isChangingModem = true;
					return restoreDefault();

				case ChangeModemPtm:

					isChangingModem = true;
					DslConstants.pendingCount = 0;

					String name, oldvlanValue = null;
					name = bundle.getString(DslConstants.PvcField.Name.name()).trim();

					// The old VLAN is read from the "VPI" field of the PVC bundle whose name
					// matches the request.
					for (int i = 0; i < resultModemPvcBundle.size(); i++) {

						String namTempString = (String) resultModemPvcBundle.get(i).get("name");

						if (name.equals(namTempString)) {

							oldvlanValue = (String) resultModemPvcBundle.get(i).get("VPI");
						}
					}
					String vlanValue = bundle.getString(DslConstants.PvcField.Vpi.name());

					DslLog.logVerbose("changeValue～～～～～～～～", "Ptm设置" + name + "~" + vlanValue);
					busy = changePtm(name, oldvlanValue, vlanValue);

					return busy;

				case ChangeModemPvcHaveRouteModeSwitch:

					isChangingModem = true;
					DslConstants.pendingCount = 0;

					String oldvpi1 = "-";
					String oldvci1 = "-";
					String oldname = "-";

					String n1 = bundle.getString(DslConstants.PvcField.Name.name()).trim();

					String vpi1 = bundle.getString(DslConstants.PvcField.Vpi.name());
					String vci1 = bundle.getString(DslConstants.PvcField.Vci.name());
					String username = bundle.getString(DslConstants.PvcField.Username.name());
					String password = bundle.getString(DslConstants.PvcField.Password.name());


					for (int i = 0; i < resultModemPvcBundle.size(); i++) {

						String namTempString = (String) resultModemPvcBundle.get(i).get("name");

						// Only entries named "aal5-1" or "pppoa-1" can be replaced; if both exist,
						// the later one in the list wins.
						if (namTempString.equals("aal5-1") || namTempString.equals("pppoa-1")) {
							oldname = namTempString;
							oldvci1 = (String) resultModemPvcBundle.get(i).get("VCI");
							oldvpi1 = (String) resultModemPvcBundle.get(i).get("VPI");
						}
					}

					DslLog.logVerbose("changeValue～～～～～～～～", "PVC设置" + oldvpi1 + "  /" + oldvci1 + "改为：" + vpi1 + "/" + vci1);
					busy = changePvcWithRoute(oldname, oldvpi1, oldvci1, n1, vpi1, vci1, username, password);

					return busy;

				case ChangeModemPvc:

					isChangingModem = true;
					DslConstants.pendingCount = 0;

					String oldvpi = "-";
					String oldvci = "-";

					String n = bundle.getString(DslConstants.PvcField.Name.name()).trim();

					String vpi = bundle.getString(DslConstants.PvcField.Vpi.name());
					String vci = bundle.getString(DslConstants.PvcField.Vci.name());

					for (int i = 0; i < resultModemPvcBundle.size(); i++) {

						String namTempString = (String) resultModemPvcBundle.get(i).get("name");

						// The old VPI and VCI come from the entry with the requested name; if no
						// entry matches, they stay "-" and nothing is deleted.
						if (n.equals(namTempString)) {

							oldvci = (String) resultModemPvcBundle.get(i).get("VCI");
							oldvpi = (String) resultModemPvcBundle.get(i).get("VPI");
						}
					}

					DslLog.logVerbose("changeValue～～～～～～～～", "PVC设置" + oldvpi + "  /" + oldvci + "改为：" + vpi + "/" + vci);
					busy = changePvc(n, oldvpi, oldvci, vpi, vci);

					return busy;

				// Unlike the other operations, this one does not set isChangingModem, so polling
				// continues between the deletes.
				case Delete6Pvc:
					boolean reb = false;
					reb = deleteSixPvc();
					return reb;

			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	@Override
	public ArrayList<Bundle> query(DslConstants.DataKind kind) {
		if (null != kind) {
			switch (kind) {
				case Condtion:
					// For most kinds an empty list gives null. The list returned is the live list
					// object that the polling tasks refill.
					if (resultModemConditionBundle.isEmpty()) {
						return null;
					}
					return resultModemConditionBundle;

				case Params:
					if (resultModemPhyParamBundle.isEmpty()) {
						return null;
					}
					return resultModemPhyParamBundle;
				case ErrorStatistics:
					if (resultModemErrorCodeBundle.isEmpty()) {
						return null;
					}
					return resultModemErrorCodeBundle;
				case ChannelBits:
					if (resultChannelbitBundle.isEmpty()) {
						return null;
					}
					return resultChannelbitBundle;
				case Pvc:
					// PVC and mode results are returned even when empty. Kinds not listed, such as
					// HLOGinfo and QLNinfo, get null; those reach callers only through the
					// Handler.
					return resultModemPvcBundle;

				case PbParam:
					if (resultModemPbParamBundle.isEmpty()) {
						return null;
					}
					return resultModemPbParamBundle;

				case ModemMode:
					return resultModemModeBundle;

				case DsLAN:
					if (resultModemVendorBundle.isEmpty()) {
						return null;
					}
					return resultModemVendorBundle;

				case SNRinfo:
					if (resultModemSnrBundle.isEmpty()) {
						return null;
					}
					return resultModemSnrBundle;
			}
		}
		return null;
	}

	/**
	 * 延迟500毫秒向Handler发送消息
	 *
	 * @param what
	 * @param arg1
	 * @param arg2
	 * @param obj
	 */
	private void sendMessage(long what, long arg1, long arg2, Object obj) {

		if (handler != null)

		{
			// The long values are narrowed to int. arg1 holds the data kind, and arg2 holds a
			// report kind or the elapsed time. obj is often the shared bundle list, which may
			// already be refilled when the Handler runs.
			Message msgMessage = handler.obtainMessage((int)what,(int)arg1,(int)arg2,obj);

			handler.sendMessageDelayed(msgMessage, 500);
		}
	}

	private boolean busy = false;

	@Override
	public void disconnect() {

		DslLog.logWarn(logTag, "closeServer");

		// Threads are only interrupted, not joined, so a polling step can still be finishing while
		// "quit" is sent.
		if (initThread != null && !initThread.isInterrupted()) {
			initThread.interrupt();
			initThread = null;
		}
		if (mClockThread != null) {
			mClockThread.stopThread();
		}

		if (mModemCommander != null) {

			mModemCommander.stopThread();
		}

		if (null != modemSocket) {

			try {
				// "quit" is sent with a 500 ms wait before the connection is closed; errors from
				// it are only printed.
				modemSocket.sendCommand("quit", 500);
			} catch (InterruptedException e1) {

				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			modemSocket.disconnect();
		}
	}

    /**
     * 转换成Bundle后，在第一项中写入激活次数
     */
    private void attachTagged(List<Map<String, Object>> lm, List<Bundle> lb)
	{

		if(lb == null)
		{

			return;
		}

		// The bundles are rebuilt before tagging, so the count goes into the fresh first bundle.
		// Example: with three activations, the first bundle gets the activation-count key set to
		// "3".
		toBundles(lm, lb);

		if(lb.size() == 0)
		{

			Log.v(logTag, "LB.SIZE  =   0((((((((((((((((");
		}
		else
		{
			if (lb.get(0) != null) {
				String StrKeyActiviedTimes = DslConstants.DslNames.StatNames.ActivedTimesLabels[DslConstants.DslNames.StatNames.ActivedTimesId.idActivedTimes.ordinal()];
				lb.get(0).putString(StrKeyActiviedTimes, String.valueOf(mActivationCount));
			}
		}
	}

}
