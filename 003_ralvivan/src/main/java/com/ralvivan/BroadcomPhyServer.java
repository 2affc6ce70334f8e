/*
 * Polls a DSL modem through a ModemSocket command channel, reports the results to an Android
 * Handler, and applies configuration requests such as PVC changes, training mode and factory
 * reset. connect() starts a worker thread whose run() clears task state and calls initModem().
 * initModem() opens the socket and starts two periodic threads: a one-second clock reporter and a
 * ModemCommander that drives the PVC, condition, params, error and bits tasks in a fixed order.
 * Command output is parsed by LogicManager parsers into static map lists, copied into Bundle
 * lists, posted as WHAT_REPORT messages and returned by fetchBundles. configLock keeps
 * configuration sequences and polling queries apart, and pvcBusy holds back all polling except the
 * PVC query until a PVC change has been confirmed.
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
import java.util.Timer;
import java.util.TimerTask;

public class BroadcomPhyServer implements
		ModemServer,
		Runnable {

	/**
	 * Held by the polling tasks and by changePvc, restoreDefault, deletePvc and addPvc, so a
	 * multi-command configuration sequence is not interleaved with a polling query. setModemMode
	 * does not take it.
	 */
	private Object configLock = new Object();
	private Object phyLock = new Object();
	/**
	 * Watchdog for a PVC change: ChangePvcTimer increments changeSeconds once a second and, after
	 * 20 ticks, cancels itself and clears changing.
	 */
	private Timer changeTimer;
	private ChangePvcTimer changeTimerTask;
	private int changeSeconds = 0;
	private boolean changing = false;

	private Handler handler;

	/**
	 * Used as Message.what for every report from postMessage; arg1 carries a DslInfoKind value and
	 * arg2 carries a status or, for the clock, elapsed milliseconds.
	 */
	public static final int WHAT_REPORT = 0x01010101;
	public static final int MODE_TWO = 2;
	public static final int MODE_FOUR = 4;
	public static final long FIVE_MINUTES_MS = 300000;

	/**
	 * Raw lines of the last accepted "adsl info --stats" reply, stored by runModemCommand.
	 * ErrorTask and ParamsTask reparse these lines instead of sending their own command, so they
	 * rely on ConditionTask having refreshed them earlier in the cycle.
	 */
	private static List<String> lastStatsLines = null;
	private static boolean statsFlag = false;

	// ----- 保存命令返回结果的全局列表
	private static List<Map<String, Object>> conditionList = new ArrayList<Map<String, Object>>();
	/**
	 * These parse targets are static, so every instance shares them; the constructor clears them
	 * so a new instance starts without earlier results.
	 */
	private static List<Map<String, Object>> paramsList = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> errorList = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> bitsList = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> pvcList = new ArrayList<Map<String, Object>>();
	
	
	//---全局lastbundle结果 ---------------------------------------
	
	private ArrayList<Bundle> paramsBundles = new ArrayList<Bundle>();
	/**
	 * Bundle snapshots rebuilt by copyToBundles. The same list objects are posted to the Handler
	 * and returned by fetchBundles, so a receiver that keeps a reference sees later rebuilds.
	 */
	private ArrayList<Bundle> errorBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle> bitsBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle> conditionBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle> pvcBundles = new ArrayList<Bundle>();

	
	//------------工作线程----------------------------------------------------
	private ParamsTask phyTask = new ParamsTask(); // DSL参数
	private ErrorTask errorTask = new ErrorTask(); // 误码 
	private ConditionTask conditionTask = new ConditionTask(); //连接状态
	private BitsTask bitsTask = new BitsTask(); // 比特图
	/**
	 * The commander runs the other tasks' runOnce on its own thread; only it and clockTask get
	 * threads of their own.
	 */
	private ModemCommander commanderTask = new ModemCommander();//上诉四种状态的二级调度
		
	private PvcTask pvcTask = new PvcTask();
	private ModemClockTask clockTask = new ModemClockTask();
	
	private static int pvcRetries = 3;
	
	private ModemSocket socket;

	Thread workerThread = null;
	/**
	 * Set when a ChangeModemPvc request arrives. While it is true, ModemCommander skips the
	 * condition, params, error and bits polls. It is cleared only by a successful PVC query taken
	 * while DslEnums.sequence is below 5.
	 */
	private boolean pvcBusy = false;

	private final String logTag = "BroadcomPhyServer";
	/**
	 * Counts entries into showtime as seen by ModemCommander, including a modem already in
	 * showtime on the first cycle; putActiveTimes writes it into the first condition Bundle.
	 */
	private int activeCount = 0;

	/**
	 * Lazily created by getInstance. The constructor is public, so other instances can also exist,
	 * and they share the static lists.
	 */
	private static BroadcomPhyServer instance;

	public BroadcomPhyServer(Handler handler) {

		DslLogger.logInfo("BroadcomPhyServer", "BroadcomPhyServer初始化");
		this.handler = handler;

		if (conditionList != null) {
			conditionList.clear();
		}
		if (paramsList != null) {
			paramsList.clear();
		}
		if (errorList != null) {
			errorList.clear();
		}
		if (bitsList != null) {
			bitsList.clear();
		}
		if (pvcList != null) {
			pvcList.clear();
		}

	}

	@Override
	public void connect()
	{

		// A new worker is started only when none is alive, so repeated connect() calls do not run
		// a second initialisation at the same time.
		if (workerThread == null || !workerThread.isAlive()) {
			workerThread = new Thread(this, "BroadcomPhyServer.initSocket");
			workerThread.start();
		}
	}

	@Override
	public Boolean processBundle(Bundle bundle)
	{

		// changing is reset on every request; only the ChangeModemPvc branch sets it again.
		changing = false;
		
		try {

			// The operation is looked up by name with valueOf. A missing or unknown name throws,
			// and the catch below turns that, or any failure from the branches, into false.
			DslEnums.DslOperation op = DslEnums.DslOperation.valueOf(bundle
					.getString("EnumXdslOperations"));
			Boolean b1 = false;
			switch (op) {
			

			case ChangeModemMode:

			{
				b1 = setModemMode(bundle.getString(DslEnums.TrainingMode.KeyAimMode
						.name()));

				return b1;
			}

			case Restorede:

			{

				b1 = restoreDefault();

				return b1;
			}

			case ChangeModemPvc:

			{
				
				
				// sequence is reset so that PvcTask gets up to five retries of a failing "wan
				// show" after this change.
				pvcBusy = true;
				DslEnums.sequence = 0;

				String oldvpi = "-";
				String oldvci = "-";

				String n = bundle.getString(DslEnums.DslParamKey.Name.name()).trim();
				String vpi = bundle.getString(DslEnums.DslParamKey.Vpi.name());
				String vci = bundle.getString(DslEnums.DslParamKey.Vci.name());

				// Finds the PVC's current VPI/VCI in the last "wan show" snapshot by name. With no
				// match both stay "-", which changePvc treats as a new PVC. If several entries
				// share the name, the last one wins.
				for (int i = 0; i < pvcBundles.size(); i++) {
					String namTempString = (String) pvcBundles.get(i).get(
							"name");
					if (n.equals(namTempString)) {
						oldvci = (String) pvcBundles.get(i).get("VCI");
						oldvpi = (String) pvcBundles.get(i).get("VPI");
					}

				}

				DslLogger.logVerbose("changeValue～～～～～～～～", "PVC设置"
						+ oldvpi + "  /" + oldvci + "改为：" + vpi + "/" + vci);
				

				// The watchdog ticks at 1 s, 2 s and so on while changePvc blocks this thread. It
				// is cancelled here only when changePvc returns true; otherwise ChangePvcTimer
				// stops it after its 20th tick, about 20 s after scheduling.
				changeTimer = new Timer();
				changeTimerTask = new ChangePvcTimer();
				changeTimer.schedule(changeTimerTask, 1000, 1000);
				changing = changePvc(n, oldvpi, oldvci, vpi, vci);
				
				String strin = "";

				if (changing == true && changeTimer != null) {
					changeTimer.cancel();
					changeTimer = null;
					changeSeconds = 0;
				}
				return changing;
			}

			

			default: {

				b1 = false;
				break;
			}

			}

			return b1;
		} catch (Exception e) {
			return false;

		}

	}

	/**
	 * Synchronized on this, so socket commands issued through here never overlap. The reply wait
	 * is floored at 500 ms (a request of 200 becomes 500). It returns false for no socket, a
	 * pending interrupt, a null reply, an empty reply, a reply containing the lock-failure line or
	 * a blank first line. Otherwise it parses the reply into listShowRes with the parser chosen by
	 * OpenParseWindowKind and returns true.
	 */
	private synchronized boolean runModemCommand(String strModemCmd,
			String OpenParseWindowKind, List<Map<String, Object>> listShowRes,
			int iDelay) throws InterruptedException, IOException {
		boolean bRet = false;

		List<String> receivedStringList = null;

		if (iDelay < 500) {
			iDelay = 500;
		}

		if (socket == null) {
			return false;
		}

		// Uses a local copy so that initModem reassigning socket during the call does not switch
		// connections partway through.
		ModemSocket modemSoket_temp = socket;
		// The interrupt check comes before the blocking send, so a stopping task returns at once
		// instead of starting another modem exchange.
		if (Thread.interrupted()) {
			Thread.currentThread().interrupt();// 恢复被interrupted()清除的中断标志
			return false;
		}

		if ((receivedStringList = modemSoket_temp
				.sendCommand(strModemCmd, iDelay)) == null) {
			return false;
		}

		DslLogger.logVerbose(logTag, "handleInteractiveData:receivedStringList.size() = "+receivedStringList.size());
		
		if (receivedStringList.size() > 0
				&& !receivedStringList.contains("Could not run command due to lock failure")
				&& !receivedStringList.get(0).trim().equals("")) {

			LogicManager.getLogic(OpenParseWindowKind, listShowRes).parseLines(receivedStringList);

			// Only accepted stats replies are cached, so a failed query leaves the previous lines
			// in place for ErrorTask and ParamsTask.
			if (strModemCmd.equals("adsl info --stats")) {
				lastStatsLines = receivedStringList;
			}

			bRet = true;

		}

		return bRet;
	}

	/**
	 * Rebuilds lb from lm with one Bundle per map and one putString per entry. A non-String value
	 * fails the cast and only that key is skipped. A null lm leaves lb empty, and a null lb is
	 * ignored. Locking on lb keeps two rebuilds of the same list from mixing.
	 */
	private void copyToBundles(List<Map<String, Object>> lm, List<Bundle> lb) {

		if (lb == null) {
			return;
		}

		synchronized (lb) {

			lb.clear();

			if (lm == null) {
				return;
			}

			for (Map<String, Object> map : lm) {
				Bundle bundle = new Bundle();

				for (Map.Entry<String, Object> e : map.entrySet()) {
					try {
						bundle.putString(e.getKey(), (String) e.getValue());
					} catch (Exception e2) {

						e2.printStackTrace();
					}

				}
				lb.add(bundle);
			}
		}
	}

	/**
	 * Name must look like prefix-n; the service index is n-1, so "pvc-3" gives izu 2 and commands
	 * naming atm2. Null or empty arguments return false without sending anything. A Name without a
	 * numeric second part marks pvcTask ready and rethrows, and processBundle's catch turns that
	 * into false.
	 */
	private Boolean changePvc(String Name, String Oldvpi,
			String Oldvci, String Vpi, String Vci)
			throws InterruptedException {

		
		synchronized (configLock) {

			if (Name == null) {
				return false;
			}
			if (Vpi == null) {
				return false;
			}
			if (Vci == null) {
				return false;
			}
			if (Name.length() == 0) {
				return false;
			}
			if (Vpi.length() == 0) {
				return false;
			}
			if (Vci.length() == 0) {
				return false;
			}

			String[] mes = Name.split("-");
			int izu;
			try {
				izu = Integer.parseInt(mes[1]) - 1;
			} catch (RuntimeException e) {
				pvcTask.markReady();
				throw e;
			}

			String cmdSend2Modem = null;

			cmdSend2Modem = "adsl start --up";

			// An old VPI of "-" means there is no existing PVC, so only the interface and service
			// are added. Otherwise the old service and interface are deleted first. For "pvc-1"
			// moving from 0/35 to 8/35 the sequence is: "wan delete service atm0", "wan delete
			// interface atm 0.0.35", "wan add interface atm 0.8.35 --linktype eoa", "wan add
			// service atm0/0_8_35 --protocol bridge".
			if (Oldvpi.equals("-") || Oldvpi.equals("-")) {
				cmdSend2Modem = "wan add interface atm"+" 0."
					+ Vpi + "." + Vci + " --linktype eoa";
			}else{
				cmdSend2Modem = "wan delete service atm"+ izu;
				DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
				
			}

			boolean retBoolean = false;
			try {

				List<String> receivedStringList2 = null;
				if (!Oldvpi.equals("-") && !Oldvpi.equals("-")) {

					receivedStringList2 = socket.sendCommand(cmdSend2Modem, 1000);
					cmdSend2Modem = "wan delete interface atm 0."
							+ Oldvpi + "." + Oldvci;

					receivedStringList2 = socket.sendCommand(cmdSend2Modem, 1000);
					DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
					
					cmdSend2Modem ="wan add interface atm 0."
						+ Vpi + "." + Vci + " --linktype eoa";
					
				}
 
				receivedStringList2 = socket.sendCommand(cmdSend2Modem, 1000);
				DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
				cmdSend2Modem ="wan add service atm"
					+ izu + "/0_" + Vpi + "_" + Vci + " --protocol bridge";

				receivedStringList2 = socket.sendCommand(cmdSend2Modem, 1000);
				
				
				DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
				
				// Success is judged only by the last command's reply being non-null; the earlier
				// replies are not examined.
				if (receivedStringList2 != null) {
					retBoolean = true;
					String mString = "PVC设置成功";

					DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$",
							"PVC设置结果" + mString);

				} else {
					String mString = "PVC设置失　败";

					DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$",
							"PVC设置结果" + mString);
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// After this pause, markReady lets the next ModemCommander cycle run "wan show" again.
			// That query, if it succeeds, is what clears pvcBusy and refreshes pvcBundles.
			Thread.sleep(1000);
			pvcTask.markReady();

			DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);

			return retBoolean;
		}
	}

	

	/**
	 * Returns true once the send does not throw, whatever the reply says. It then sleeps 60 s
	 * while holding configLock, which stalls every polling task, and calls initModem to recreate
	 * the socket. An interrupt during the sleep propagates, and processBundle reports it as false.
	 */
	private Boolean restoreDefault() throws InterruptedException {

		synchronized (configLock) {

			boolean retBoolean = false;
			String strCmd2Modem = "restoredefault";
			try {

				List<String> receivedStringList = null;

				receivedStringList = socket.sendCommand(strCmd2Modem, 10000);

				retBoolean = true;

				Thread.sleep(60000);

				initModem();
				pvcTask.markReady();

			} catch (IOException e) {

				e.printStackTrace();
				retBoolean = false;
			}

			return retBoolean;
		}
	}

	// 删除PVC
	private Boolean deletePvc(String Name, String Oldvpi,
			String Oldvci) throws InterruptedException {

		// Uses the same prefix-n naming as changePvc and deletes the service before its interface,
		// waiting up to 3 s for each reply.
		synchronized (configLock) {

			if (Name == null) {
				return false;
			}

			String[] mes = Name.split("-");
			int izu = Integer.parseInt(mes[1]) - 1;

			String cmdSend2Modem = null;

			cmdSend2Modem = "wan delete service atm"
					+ izu;

			boolean retBoolean = false;
			try {

				List<String> receivedStringList2 = null;
				receivedStringList2 = socket.sendCommand(cmdSend2Modem, 3000);
				cmdSend2Modem = "wan delete interface atm 0."
						+ Oldvpi + "." + Oldvci;
				receivedStringList2 = socket.sendCommand(cmdSend2Modem, 3000);

			} catch (IOException e) {
				e.printStackTrace();
			}
			pvcTask.markReady();

			DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);

			return retBoolean;
		}
	}

	// 添加PVC
	private Boolean addPvc(String Name, String Vpi, String Vci)
			throws InterruptedException {

		// Adds the interface first because the bridge service line refers to it by VPI and VCI;
		// success depends on the service command's reply being non-null.
		synchronized (configLock) {

			if (Name == null) {
				return false;
			}

			String[] mes = Name.split("-");
			int izu = Integer.parseInt(mes[1]) - 1;

			String cmdSend2Modem = null;

			cmdSend2Modem = "wan add interface atm 0."
					+ Vpi + "." + Vci + " --linktype eoa";

			boolean retBoolean = false;
			try {

				List<String> receivedStringList2 = null;
				cmdSend2Modem = "wan add interface atm 0."
						+ Vpi + "." + Vci + " --linktype eoa";
				receivedStringList2 = socket.sendCommand(cmdSend2Modem, 3000);
				cmdSend2Modem = "wan add service atm"
						+ izu + "/0_" + Vpi + "_" + Vci + " --protocol bridge";

				receivedStringList2 = socket.sendCommand(cmdSend2Modem, 3000);

				if (receivedStringList2 != null) {
					retBoolean = true;
					String mString = "PVC设置成功";

					DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果" + mString);

				} else {
					String mString = "PVC设置失　败";

					DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果" + mString);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			pvcTask.markReady();

			DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);

			return retBoolean;
		}
	}

	// 改变Modem的模式-- a模式，还是pm模式
	private Boolean setModemMode(String ModemMode)
			throws InterruptedException {

		// Any mode name containing Multimode selects "adsl configure --mod a"; every other name
		// selects "--mod pm". Success means only that a reply arrived.
		boolean retBoolean = false;

		if (ModemMode == null) {
			return false;
		}

		String strCmd2Modem;

		if (ModemMode.contains(DslEnums.TrainingMode.Multimode.name())) {
			strCmd2Modem = "adsl configure --mod a";
		} else {
			strCmd2Modem = "adsl configure --mod pm";
		}
		try {

			List<String> receivedStringList = null;
			receivedStringList = socket.sendCommand(strCmd2Modem, 1000);
			retBoolean = receivedStringList != null;
		} catch (IOException e) {

			e.printStackTrace();
			retBoolean = false;
		}
		return retBoolean;
	}

	/**
	 * Returns the live list, not a copy. Params, ChannelBits, ErrorStatistics and Condtion give
	 * null when empty, while Pvc returns its list even when empty. A null or unhandled kind gives
	 * null.
	 */
	@Override
	public ArrayList<Bundle> fetchBundles(DslEnums.DslInfoKind kind) {

		if (kind != null) {

			switch (kind) {
			case Params:

				if (paramsBundles.isEmpty()) {
					return null;
				}

				return paramsBundles;

			case ChannelBits:

				if (bitsBundles.isEmpty()) {
					return null;
				}
				return bitsBundles;

			case Pvc:

				return pvcBundles;

			case ErrorStatistics:

				if (errorBundles.isEmpty()) {
					return null;
				}
				return errorBundles;

			case Condtion:

				if (conditionBundles.isEmpty()) {
					return null;
				}

				return conditionBundles;
			default:
				break;

			}
		}
		return null;
	}

	/**
	 * The worker is interrupted and cleared so connect() can start a new one. The clock and
	 * commander threads are interrupted, and their run loops call onStop. "quit" is sent before
	 * the socket is disconnected, and a failed send still reaches disconnect.
	 */
	@Override
	public void destroy() {

		DslLogger.logWarn("BroadcomPhyServer", "closeServer");

		if (workerThread != null && !workerThread.isInterrupted()) {
			workerThread.interrupt();
			workerThread = null;

		}

		if (clockTask != null) {
			clockTask.stopThread();
		}

		if (commanderTask != null) {
			commanderTask.stopThread();
		}

		ModemSocket tempSocket = socket;
		if (tempSocket != null) {
			try {
				
				tempSocket.sendCommand("quit", 500);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			} catch (IOException e) {
				
				e.printStackTrace();
			}

			tempSocket.disconnect();
			
		}

	}

	/**
	 * Reports InitJustStart and creates a new socket, disconnecting it first so connect starts
	 * from a closed state. A false connect or any exception other than an interrupt reports
	 * InitError "Login fault" and returns false; an interrupt returns false without a report. On
	 * success it reports InitSuccess and starts the clock and commander threads only if they are
	 * not already running.
	 */
	public boolean initModem() {

		postMessage(WHAT_REPORT, DslEnums.DslInfoKind.Report.getValue(), DslEnums.ReportStatus.InitJustStart.getValue(),
				null);

		socket = ModemSocket.create("Broadcom");
		socket.disconnect();
		

		try {
			boolean b = socket.connect();
			if (b == false) {

				postMessage(WHAT_REPORT, DslEnums.DslInfoKind.Report.getValue(), DslEnums.ReportStatus.InitError.getValue(),
						new ReportPayload("Login fault", "").build());
				socket.disconnect();
				return false;
			}

		} catch (InterruptedException e1) {

			e1.printStackTrace();
			DslLogger.logInfo("BroadcomPhyServer", "initSocket:PhyServer初始化线程检测到Interrupt，退出");
			return false;
		} catch (Exception e1) {

			e1.printStackTrace();
			postMessage(WHAT_REPORT, DslEnums.DslInfoKind.Report.getValue(), DslEnums.ReportStatus.InitError.getValue(),
					new ReportPayload("Login fault", "").build());
			socket.disconnect();
			return false;
		}

		if (socket == null) {
			postMessage(WHAT_REPORT, DslEnums.DslInfoKind.Report.getValue(), DslEnums.ReportStatus.InitError.getValue(),
					new ReportPayload("Xdsl init fault,reason unknown", "").build());
			return false;
		}
		postMessage(WHAT_REPORT, DslEnums.DslInfoKind.Report.getValue(), DslEnums.ReportStatus.InitSuccess.getValue(), null);

		if (!clockTask.isRunning()) {
			clockTask.startThread();
		}
		if (!commanderTask.isRunning()) {
			commanderTask.startThread();
		}

		return true;
	}

	/**
	 * Narrows every argument to int and delivers the message 500 ms later. An int holds up to
	 * 2,147,483,647 ms, about 24.8 days, which bounds the elapsed time the clock can report.
	 */
	private void postMessage(long what, long arg1, long arg2, Object obj) {
		if (handler != null) {
			Message msgMessage = handler.obtainMessage((int) what, (int) arg1,
					(int) arg2, obj);
			handler.sendMessageDelayed(msgMessage, 500);
		}
	}

	/****************************************************************************************************************************************************************************************************
	 * 单独的的Thread
	 * 
	 ****************************************************************************************************************************************************************************************************/
	// 启动线程， 启动仪表
	@Override
	public void run() {

		
		
		// Runs on the worker thread. It resets the parsers and the commander flags so the first
		// cycle goes through runFirst, zeroes the activation count, and clears the stored PVC,
		// condition, bits and params results before connecting.
		LogicManager.reset();
		
		commanderTask.firstRun = true;
		commanderTask.needsRefresh = true;
		commanderTask.lastMode = false;
		
		pvcTask.ready = true;
		activeCount = 0;

		
		
	    pvcTask.onStop();
		conditionTask.onStop();
		bitsTask.onStop();
		phyTask.onStop();
		
		initModem();
		
		
		
	}
	
	@Override
	public void init(Handler lisener) {
		// Creates or reuses the shared instance and resets LogicManager. The returned instance is
		// not kept, and this object's handler is left unchanged.
		getInstance(lisener, socket);
	}

	public static BroadcomPhyServer getInstance(Handler handler, ModemSocket socket) {

		if (instance == null) {
			instance = new BroadcomPhyServer(handler);
		}

		LogicManager.reset();
		
		return instance;

	}
	
	/**
	 * Rebuilds lb and then writes activeCount into the first Bundle under the ACTIVED_TIMES_NAMES
	 * entry picked by the idActivedTimes ordinal. An empty rebuild returns without writing the
	 * count.
	 */
	private void putActiveTimes(List<Map<String, Object>> lm, List<Bundle> lb) {
		if (lb == null) {
			return;
		}

		copyToBundles(lm, lb);
		if (lb.size() == 0) {
			Log.v(logTag, "LB.SIZE  =   0((((((((((((((((");
			return;
		}

		if (lb.get(0) != null) {

			final String[] StrArrayActivedTimes = DslEnums.DslStatsGroup.StatsHeader.ACTIVED_TIMES_NAMES;
			String StrKeyActiviedTimes = StrArrayActivedTimes[DslEnums.DslStatsGroup.StatsHeader.StatsHeaderKey.idActivedTimes
					.ordinal()];

			lb.get(0).putString(StrKeyActiviedTimes,
					String.valueOf(activeCount));
		}
	}

	/*******************************************************************************************************************************************************************************
	 * 
	 * 内置类
	 * 
	 **********************************************************/

	private class ModemCommander extends PeriodicTask {

		{
			// With a 3 s interval and two throttle calls per runAll, a cycle after the first lasts
			// about 6 s plus command time. The second throttle comes right after the first,
			// because runFirst then returns immediately.
			intervalMs = 3 * 1000;
			tag = "ModemCommander";
		}

		/**
		 * lastMode holds the previous cycle's showtime state for edge detection, and firstRun
		 * makes the first cycle seed every result.
		 */
		boolean lastMode = false;
		boolean firstRun = true;
		boolean needsRefresh = true;

		@Override
		public void runOnce() throws InterruptedException {
			runAll();
		}

		public void runAll() throws InterruptedException {
			try {

				throttle();

				DslLogger.logDebug(tag, "Modem Dsl Pvc runonceall");
				runFirst();

				throttle();

				// Returns at once unless the PVC task is ready; when it does run, it throttles on
				// its own 5 s default interval.
				pvcTask.runOnce();

				if (pvcBusy == false) {
					// Condition runs before params and error because it refreshes lastStatsLines,
					// which those two reparse.
					conditionTask.runOnce();
					
					DslModemLogic modemCondition = (DslModemLogic) LogicManager
							.getLogic(
									"BROADCOM_COMM_DSL_MODEM_CONDITION",
									conditionList);

					boolean currentMode = modemCondition.isShowtime();
					// 根据连接状态变化，判断 激活次数 加1。
					if (currentMode != lastMode) {
						needsRefresh = true;
						if (currentMode == true) {
							activeCount++;
							DslLogger.logDebug(tag, "激活次数加1");
						}
						lastMode = currentMode;
					}

					
					DslLogger.logDebug(tag, "Modem Dsl Config");
					phyTask.runOnce();

					DslLogger.logDebug(tag, "Modem Dsl Param");
					errorTask.runOnce();

					DslLogger.logDebug(tag, "Modem Dsl ErrorCode");
					bitsTask.runOnce();
					DslLogger.logDebug(tag, "Modem Dsl ChannelBit");
				}

				
			} catch (IOException e1) {

				
				e1.printStackTrace();

				pvcList.clear();

				if (!Thread.currentThread().isInterrupted()) {
					BroadcomPhyServer.this.postMessage(WHAT_REPORT, DslEnums.DslInfoKind.Report.getValue(), DslEnums.ReportStatus.RunningError.getValue(),
							new ReportPayload("Running Error detected", e1).build());
				}

				Thread.currentThread().interrupt();
			}
		}

		/**
		 * Seeds all results once. lastMode is taken from this first reading, so a modem already in
		 * showtime counts as one activation. Because pvcTask.runOnce is called here, the call in
		 * runAll right after finds ready false and returns, unless this first query failed.
		 */
		private void runFirst() throws InterruptedException, IOException {
			
			if (firstRun == true) {
				conditionTask.runOnce();
				phyTask.runOnce();
				pvcTask.runOnce();
				
				{
					// force run one time of each task, to initialize the first
					// values.
					DslModemLogic modemCondition = (DslModemLogic) LogicManager
							.getLogic(
									"BROADCOM_COMM_DSL_MODEM_CONDITION",
									conditionList);

					boolean currentMode = modemCondition.isShowtime();
					lastMode = currentMode;
					if (currentMode == true) {
						activeCount++;
						DslLogger.logDebug(tag + "第一次", "激活次数加1");
					}
				}
				errorTask.runOnce();
				bitsTask.runOnce();

				firstRun = false;

			} else {
				return;
			}
		}

		@Override
		protected void onStop() {
			// Clears the stored results of the tasks this thread drives.
			phyTask.onStop();
			errorTask.onStop();
			bitsTask.onStop();
			pvcTask.onStop();
			bitsTask.onStop();
			
		}
	}

	/**
	 * On an accepted stats reply it rebuilds the condition Bundles with the activation count and
	 * posts them. On failure only conditionList is cleared, so conditionBundles and fetchBundles
	 * keep the previous snapshot.
	 */
	public class ConditionTask extends PeriodicTask {

		@Override
		public void runOnce() throws InterruptedException, IOException {

			synchronized (configLock) {

				boolean result = runModemCommand("adsl info --stats",
						"BROADCOM_COMM_DSL_MODEM_CONDITION",
						conditionList, 2000);
				if (result == true) {
					
					DslLogger.logDebug(tag, "cONFIG开始－－－－－0");
					putActiveTimes(conditionList, conditionBundles);
					
					DslLogger.logDebug(tag, "cONFIG开始－－－－－1");
					sendCondition();

				} else {

					Log.e(tag, "adsl info --stats    命令没有收到猫的返回数据！");
					conditionList.clear();

				}
			}
		}

		public void sendCondition() {

			// Qualified with BroadcomPhyServer.this because PeriodicTask declares its own
			// postMessage, which would otherwise hide the outer one.
			BroadcomPhyServer.this.postMessage(WHAT_REPORT, DslEnums.DslInfoKind.Condtion.getValue(), 0,
					conditionBundles);
		}

		@Override
		protected void onStop() {

			conditionList.clear();
			conditionBundles.clear();

		}
	}

	/**
	 * Sends no command of its own; it reparses the cached stats lines with the error parser,
	 * rebuilds the Bundles and posts them on every call, changed or not.
	 */
	public class ErrorTask extends PeriodicTask {

		@Override
		public void runOnce() throws InterruptedException, IOException {

			synchronized (configLock) {
				DslLogger.logDebug(tag, "Err开始解析－－－－－0");
				LogicManager.getLogic("BROADCOM_COMM_DSL_ERR",
						errorList).parseLines(lastStatsLines);

				DslLogger.logDebug(tag, "Err开始解析－－－－－２");
				copyToBundles(errorList, errorBundles);
				DslLogger.logDebug(tag, "Err开始解析－－－－－３");

				BroadcomPhyServer.this.postMessage(WHAT_REPORT, DslEnums.DslInfoKind.ErrorStatistics.getValue(), 0,
						errorBundles);
				DslLogger.logDebug(tag, "Err开始解析－－－－－４");
			}
		}

		@Override
		protected void onStop() {

			errorList.clear();
			errorBundles.clear();
		}
	}

	/**
	 * ready decides whether a call queries the modem. runOnce consumes it, and it is set again by
	 * a failed query while sequence is below 5, by markReady after a configuration command, or by
	 * onStop. After a success the PVC list is therefore not polled again until a configuration
	 * command marks the task ready.
	 */
	private class PvcTask extends PeriodicTask {

		{
			intervalMs2 = 10 * 1000;
		}

		private long intervalMs2;

		boolean ready = true;

		@Override
		public void runOnce() throws InterruptedException {

			if (ready == false) {
				return;
			}
			ready = false;

			throttle();

			DslLogger.logDebug(tag, "************************开始wan show");

			boolean b = queryPvc();

			// With sequence starting at 0, each failure sets ready and raises sequence, up to 5.
			// From 5 on, a failure leaves ready false, and even a success no longer clears
			// pvcBusy, so the other polls stay suspended until a later ChangePvcModem request
			// resets sequence.
			if (b || DslEnums.sequence >= 5) {

			} else if (DslEnums.sequence < 5 && b == false) {
				ready = true;
				DslEnums.sequence++;
			}

			if (b && DslEnums.sequence < 5) {
				pvcBusy = false;
			}

			DslLogger.logDebug(tag, "************************完成wan show");
		}

		@Override
		protected void onStop() {
			pvcList.clear();
			pvcBundles.clear();
			ready = true;
			pvcRetries = 3;
		}

		/**
		 * A successful non-empty "wan show" rebuilds and posts pvcBundles and returns true. A
		 * successful but empty parse returns false and leaves the old Bundles. A rejected reply
		 * clears only pvcList, and an IOException clears both the list and the Bundles.
		 */
		public boolean queryPvc() throws InterruptedException {

			boolean retB = false;

			synchronized (configLock) {
				try {

					retB = runModemCommand("wan show", "wan show", pvcList, 2000);

					DslLogger.logDebug(tag, "mresultModemPvc.size()=="
							+ pvcList.size());
					if (!retB) {
						pvcList.clear();

					} else if (pvcList.size() != 0) {
						
						copyToBundles(pvcList, pvcBundles);

						DslLogger.logVerbose("PVC--------", "mresultModemPvc"
								+ pvcList);

						BroadcomPhyServer.this.postMessage(WHAT_REPORT, DslEnums.DslInfoKind.Pvc.getValue(), 0,
								pvcBundles);
						retB = true;
					} else {
						retB = false;

					}

				} catch (IOException e) {
					e.printStackTrace();
					pvcList.clear();
					copyToBundles(pvcList, pvcBundles);
				}
			}
			return retB;
		}
		
		public void markReady() {
			ready = true;
		}
	}

	/**
	 * Reparses the cached stats lines with the params parser. It returns without posting when the
	 * cache is null, contains the lock-failure line, or has any element equal to the empty string.
	 */
	public class ParamsTask extends PeriodicTask {

		@Override
		public void runOnce() throws InterruptedException, IOException {

			synchronized (configLock) {

				if (lastStatsLines == null
						|| lastStatsLines.contains("Could not run command due to lock failure")
						|| lastStatsLines.contains("")) {
					return;
				}

				DslLogger.logDebug(tag, "PHY开始解析－－－－－0");
				LogicManager.getLogic("adsl info --stats",
						paramsList).parseLines(lastStatsLines);

				DslLogger.logDebug(tag, "PHY开始解析－－－－－1");
				copyToBundles(paramsList, paramsBundles);
				DslLogger.logDebug(tag, "PHY开始解析－－－－－2");
				BroadcomPhyServer.this.postMessage(WHAT_REPORT, DslEnums.DslInfoKind.Params.getValue(), 0,
						paramsBundles);
				DslLogger.logDebug(tag, "PHY开始解析－－－－－3");
			}
		}

		@Override
		protected void onStop() {

			paramsList.clear();
			paramsBundles.clear();
		}
	}

	/**
	 * throttle runs inside configLock on the 5 s default interval, so configuration commands wait
	 * while it sleeps. Bits are queried only in showtime; otherwise, or when the query fails, the
	 * list is cleared. With no condition parser the Bundles are left unchanged, but they are still
	 * posted.
	 */
	public class BitsTask extends PeriodicTask {

		@Override
		public void runOnce() throws InterruptedException, IOException {

			synchronized (configLock) {

				throttle();

				DslModemLogic modemCondition = (DslModemLogic) LogicManager
						.getLogicById(LogicManager.LogicId.idDslConfig);

				DslBitsLogic paramsInfoBit = (DslBitsLogic) LogicManager
						.getLogic("adsl info --Bits", bitsList);

				if (modemCondition != null) {

					if (modemCondition.isShowtime()) {
						boolean reuslt = runModemCommand("adsl info --Bits",
								"adsl info --Bits", bitsList, 1000);

						if (reuslt == true) {
							DslLogger.logDebug(tag,
									"^^^^^^^^^^^^^^^^^^^^^^^^发送过要BIT图的命令…………………………………………………………………");

						} else {
							DslLogger.logDebug(tag,
									"^^^^^^^^^^^^^^^^^^^^^^^^要BIT图的命令没有发送成功…………………………………………………………………");
							bitsList.clear();
						}

						copyToBundles(bitsList, bitsBundles);
					} else {
						bitsList.clear();
						copyToBundles(bitsList, bitsBundles);
					}
				}

				BroadcomPhyServer.this.postMessage(WHAT_REPORT, DslEnums.DslInfoKind.ChannelBits.getValue(), 0,
						bitsBundles);
			}
		}

		@Override
		protected void onStop() {

			bitsList.clear();
			bitsBundles.clear();

		}
	}

	/**
	 * elapsedMs stores the elapsedRealtime of the first tick, and startTimeMs the milliseconds
	 * since then. Ticks post about 0, 1000, 2000 and so on as arg2 of a Time report.
	 */
	private class ModemClockTask extends PeriodicTask {

		{
			intervalMs = 1000;
			tag = "ThreadModemClock";
		}

		long startTimeMs = new Long(0);
		long elapsedMs;

		@Override
		public void runOnce() throws InterruptedException {

			if (elapsedMs == 0) {

				elapsedMs = SystemClock.elapsedRealtime();
			}
			throttle();

			Long timeNow = SystemClock.elapsedRealtime();

			startTimeMs = timeNow - elapsedMs;

			BroadcomPhyServer.this.postMessage(WHAT_REPORT, DslEnums.DslInfoKind.Time.getValue(),
					startTimeMs, null);

		}

		@Override
		public boolean stopThread() {
			return super.stopThread();
		}

		@Override
		public Thread startThread() {
			// Clearing the reference makes the next first tick restart the count from zero.
			stopThread(); // 如果线程没有死
			elapsedMs = 0;
			return super.startThread();
		}
	}

	/**
	 * Runs on the Timer's thread, not the commander's. The final tick logs a count of 0 because
	 * the reset happens before the log line.
	 */
	public class ChangePvcTimer extends TimerTask {

		@Override
		public void run() {
			changeSeconds++;
			if (changeSeconds >= 20) {
				DslLogger.logDebug("改PVC没有成功，想重启连接", "改PVC没有成功，想重启连接");
				changeTimer.cancel();
				changeTimer = null;
				changeSeconds = 0;
				changing = false;

			}

			DslLogger.logDebug("修改PVC计时开始，————————————————",
					"修改PVC计时:" + changeSeconds + "秒");

		}
	}

	// 运行线程的基类
	abstract class PeriodicTask implements Runnable {

		/**
		 * Subclasses override these defaults in instance initializer blocks; PvcTask and the
		 * condition, params, error and bits tasks keep the 5 s interval.
		 */
		protected String tag = "BroadcomModemAbstrace";
		protected long intervalMs = 5 * 1000;

		long lastRunMs = 0;

		/**
		 * Sleeps for whatever is left of intervalMs since the last call, measured by wall clock.
		 * With a 3000 ms interval and a last run 1200 ms ago it sleeps 1800 ms, and the first call
		 * never sleeps because lastRunMs starts at 0. An interrupt before or after the wait throws
		 * InterruptedException, and sleep itself throws if interrupted during the wait.
		 */
		protected void throttle() throws InterruptedException {
			

			if (Thread.currentThread().isInterrupted()) {
				
				InterruptedException exception = new InterruptedException();
				throw exception;
			}

			long timeNow = new Date().getTime();
			long timeSub = timeNow - lastRunMs;

			if (timeSub < intervalMs) {
				Thread.sleep(intervalMs - timeSub);
			}

			lastRunMs = new Date().getTime();

			if (Thread.currentThread().isInterrupted()) {
				// stop task
				InterruptedException exception = new InterruptedException();
				throw exception;
			}
		}

		/**
		 * Repeats runOnce until interrupted. An InterruptedException calls onStop and returns,
		 * while an IOException is logged and the loop continues. A loop ended by a re-set
		 * interrupt flag also reaches onStop.
		 */
		@Override
		public void run() {
             
			DslLogger.logWarn(tag,  tag + "is Startings now");

			while (!Thread.currentThread().isInterrupted()) {

				try {
					if (Thread.currentThread().isInterrupted()) {
						DslLogger.logDebug(tag,  tag + "::run isInterrupted，退出");
						onStop();
						return;
					}

					DslLogger.logDebug(tag,  tag + "::runOnce");

					runOnce();

				} catch (InterruptedException e) {

					e.printStackTrace();
					DslLogger.logDebug(tag,
				 tag + "::run 收到中止线程的信号，退出");
					onStop();
					return;

				} catch (IOException e) {
					e.printStackTrace();
					DslLogger.logDebug(tag,
				 tag + "::run 异常 " + e.getMessage());
				}
			}

			onStop();
			DslLogger.logDebug(tag,  tag + "::run 执行完毕，退出");

		}

		public abstract void runOnce() throws InterruptedException, IOException;

		// 默认的start
		public Thread thread = null;

		public Thread startThread() {

			DslLogger.logDebug(tag,  tag + "::runAsThread");
			// The exception is created only to print the caller's stack trace to the log; it is
			// never thrown.
			Exception a1 = new Exception();
			a1.printStackTrace();
			
			// A thread is created only when none is alive; the current thread is returned either
			// way.
			if(isRunning() == false) {
				thread = new Thread(this, tag);
				thread.start();
			}
			
			return thread;
		}

		public boolean isRunning() {
			boolean retBoolean = false;
			if(thread != null && thread.isAlive()) {
				retBoolean = true;
			}
			return retBoolean;
		}
		
		/**
		 * Interrupts without waiting for the thread to end and returns true in every case, so
		 * isRunning can still be true right after.
		 */
		public boolean stopThread() {

			DslLogger.logDebug(tag,
		 tag + "::StopThisThread as below");
			Exception a1 = new Exception();
			a1.printStackTrace();

			if (thread != null && thread.isAlive()) { // 是线程存活的才调用停止
				thread.interrupt();
			}

			return true;
		}

		protected void onStop() {

		};

		/**
		 * These helpers send immediately, unlike the outer postMessage, which waits 500 ms.
		 */
		protected void postWhat(int what) {

			if (handler != null) {
				Message msg = handler.obtainMessage(what);
				handler.sendMessage(msg);
			}

		}

		protected void postWhatObject(int wwhat, Object object) {

			if (handler != null) {
				Message msg = handler.obtainMessage(wwhat, object);
				handler.sendMessage(msg);
			}

		}

		protected void postMessage(int wwhat, int arg1, int arg2, Object object) {

			if (handler != null) {
				Message msg = handler.obtainMessage(wwhat, object);
				handler.sendMessage(msg);
			}

		}

		ArrayList<Map<String, Object>> resultLists = new ArrayList<Map<String, Object>>();
		ArrayList<Bundle> resultBundles = new ArrayList<Bundle>();

		public ArrayList<Bundle> getResultBundles() {

			return resultBundles;

		}
	}
	
}
