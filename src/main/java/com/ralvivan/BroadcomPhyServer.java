/*
 * Runs a background query loop against a DSL modem through a command-line client and publishes the
 * parsed results to an Android Handler. connect() starts a thread that calls initModem(), which
 * opens the client and then starts a one-second clock thread and a commander thread. Each
 * commander cycle runs "wan show" and, unless a PVC change is pending, "adsl info --stats" and
 * then the line-rate, error and bit-table stages. Each stage parses modem text into static row
 * lists, copies them into Bundle lists, and posts MSG_REPORT with the data kind in arg1. execute()
 * changes the mode, the PVC or the factory defaults, and the PVC and restore paths hold modemLock
 * while polling stages also take it.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.ralvivan.DslConstants.XdslOperation;
import com.ralvivan.DslConstants.PvcField;
import com.ralvivan.DslConstants.DataKind;
import com.ralvivan.DslConstants.ReportKind;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ModemCallback, which callers use through connect/query/execute/disconnect. It
 * implements Runnable so that connect() can run run() on its own thread.
 */
public class BroadcomPhyServer implements ModemCallback, Runnable {

	/**
	 * Receives every report. While it is null, sendMessage and the task send helpers drop their
	 * messages.
	 */
	private Handler handler;

	public static final int STATE_ACTIVE = 2;
	public static final int STATE_FLAG = 4;
	/**
	 * This is 16777216 + 65536 + 256 + 1 = 16843009 (0x01010101), the single what code for all
	 * reports. arg1 carries a DataKind value and arg2 a report kind, an elapsed time or 0.
	 */
	public static final int MSG_REPORT = (((((1 << 24) + (1 << 16)) + (1 << 8)) + 1));

	/**
	 * Holds the last accepted "adsl info --stats" reply, which sendCommand stores. PhyTask and
	 * ErrorTask parse this cached text instead of sending the command again.
	 */
	private static List<String> receivedModemStats = null;

	private ModemClient modemSocket;

	private static boolean modemFlag = false;

	/**
	 * These are parser outputs, filled by LogicFactory parsers and cleared on failure or stop.
	 * They are static, so they outlive any one instance, and the constructor empties them for that
	 * reason.
	 */
	private static List<Map<String, Object>> conditionRows = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> phyRows = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> errorRows = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> bitRows = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> pvcRows = new ArrayList<Map<String, Object>>();

	/**
	 * query() returns these lists, and they are sent as Message objects. copyRows clears and
	 * refills the same list object, so a receiver holding an earlier message sees the newer
	 * contents.
	 */
	private ArrayList<Bundle> paramsBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle> errorBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle> channelBitsBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle> conditionBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle> pvcBundles = new ArrayList<Bundle>();

	/**
	 * Only clockTask and commanderTask get threads here. The other tasks run inline through
	 * runOnce on the commander thread.
	 */
	private PhyTask phyTask = new PhyTask();
	private ErrorTask errorTask = new ErrorTask();
	private ConfigTask configTask = new ConfigTask();
	private ChannelBitsTask channelBitsTask = new ChannelBitsTask();
	private ModemCommanderTask commanderTask = new ModemCommanderTask();
	private WanShowTask wanShowTask = new WanShowTask();
	private ClockTask clockTask = new ClockTask();
	/**
	 * Together with timeoutTask and timeoutCount, this times a PVC change in one-second ticks; see
	 * PvcTimeoutTask.
	 */
	private Timer timer;
	private PvcTimeoutTask timeoutTask;
	private int timeoutCount = 0;
	private static int wanRetryCount = 3;
	/**
	 * 300000 ms is five minutes.
	 */
	public static final long PVC_TIMEOUT_MS = 300000;

	/**
	 * 正在修改PVC时为true，此时只查询wan show
	 */
	private boolean pvcInProgress = false;
	/**
	 * Held by every polling stage and by the PVC and restore operations, so that a multi-command
	 * sequence is not interleaved with polling commands. sendCommand is additionally synchronized
	 * on the instance itself.
	 */
	private Object modemLock = new Object();
	private Object pvcLock = new Object();

	private final String TAG = "BroadcomPhyServer";
	/**
	 * Reset on every execute call and set from the changePvc result. The timeout task sets it back
	 * to false after 20 ticks.
	 */
	private boolean pvcChangeOk = false;

	/**
	 * 激活计数
	 */
	private int activeCount = 0;

	/**
	 * The shared instance that getInstance creates lazily.
	 */
	private static BroadcomPhyServer instance;

	/**
	 * The null checks always pass, because every row list is created in its field initializer.
	 */
	public BroadcomPhyServer(Handler myHandler) {
		DslLog.logInfo("BroadcomPhyServer", "BroadcomPhyServer初始化");
		handler = myHandler;
		if (conditionRows != null) {
			conditionRows.clear();
		}
		if (phyRows != null) {
			phyRows.clear();
		}
		if (errorRows != null) {
			errorRows.clear();
		}
		if (bitRows != null) {
			bitRows.clear();
		}
		if (pvcRows != null) {
			pvcRows.clear();
		}
	}

	@Override
	public Boolean execute(Bundle params) {
		pvcChangeOk = false;
		try {
			XdslOperation op = XdslOperation.valueOf(params.getString("EnumXdslOperations"));
			switch (op) {
			case ChangeModemMode:
				return setModemMode(params.getString(DslConstants.ModemMode.KeyAimMode.name()));
			case ChangeModemPvc: {
				// While this is set, the commander cycle runs only wan show, and WanShowTask
				// clears it after a successful query. Resetting pendingCount gives wan show up to
				// five retries.
				pvcInProgress = true;
				DslConstants.pendingCount = 0;
				String oldvpi = "-";
				String oldvci = "-";
				// 查找同名PVC原来的VPI/VCI
				String n = params.getString(PvcField.Name.name()).trim();
				String vpi = params.getString(PvcField.Vpi.name());
				String vci = params.getString(PvcField.Vci.name());
				// Scans the current PVC bundles for the same name to learn the old VPI/VCI. If
				// none matches, both stay "-" and changePvc takes the add-only path. If several
				// match, the last one wins.
				for (int i = 0; i < pvcBundles.size(); i++) {
					String namTempString = (String) pvcBundles.get(i).get("name");
					if (n.equals(namTempString)) {
						oldvci = (String) pvcBundles.get(i).get("VCI");
						oldvpi = (String) pvcBundles.get(i).get("VPI");
					}
				}
				DslLog.logVerbose("changeValue\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e", "PVC设置" + oldvpi + "  /" + oldvci + "改为：" + vpi + "/" + vci);
				// 修改PVC期间每秒计时一次，超过20秒视为失败
				timer = new Timer();
				timeoutTask = new PvcTimeoutTask();
				timer.schedule(timeoutTask, 1000, 1000);

				pvcChangeOk = changePvc(n, oldvpi, oldvci, vpi, vci);
				String strin = "";
				// PVC修改用时时间清零
				if (pvcChangeOk && timer != null) {
					timer.cancel();
					timer = null;
					timeoutCount = 0;
				}
				return pvcChangeOk;
			}
			case Restorede: {
				return restoreDefault();
			}
			default:
				return false;
			}
		} catch (Exception e) {
			// 不容忍，不合理的交互操作操作。
			pvcInProgress = false;
			return false;
		}
	}

	/**
	 * Returns true only when the reply is non-empty, its first line is not blank and it lacks the
	 * lock-failure line. In that case the reply is parsed into listShowRes by the parser keyed by
	 * OpenParseWindowKind. It returns false if there is no client, if the thread is interrupted,
	 * or if the reply is null. IOException propagates to the caller.
	 */
	private synchronized boolean sendCommand(String strModemCmd, String OpenParseWindowKind,
			List<Map<String, Object>> listShowRes, int iDelay) throws InterruptedException, IOException {
		boolean bRet = false;
		List<String> receivedStringList = null;
		// Sets a floor on the wait for a reply: a request of 200 ms becomes 500 ms.
		if (iDelay < 500) {
			iDelay = 500;
		}
		if (modemSocket == null) {
			return false;
		}
		ModemClient modemSoket_temp = modemSocket;
		// Thread.interrupted() clears the flag, so the flag is set again so that waitInterval and
		// the task loop still see the stop request.
		if (Thread.interrupted()) {
			Thread.currentThread().interrupt();
			return false;
		}
		receivedStringList = modemSoket_temp.sendCommand(strModemCmd, iDelay);
		if (receivedStringList == null) {
			return false;
		}

		DslLog.logVerbose("BroadcomPhyServer", "handleInteractiveData:receivedStringList.size() = " + receivedStringList.size());
		if (receivedStringList.size() > 0 && false == receivedStringList.contains("Could not run command due to lock failure")
				&& false == receivedStringList.get(0).trim().equals("")) {
			LogicFactory.getLogic(OpenParseWindowKind, listShowRes).parse(receivedStringList);
			// Caches the stats reply for PhyTask and ErrorTask. Without it, those stages would
			// parse stale or null text.
			if (strModemCmd.equals("adsl info --stats")) {
				receivedModemStats = receivedStringList;

			}
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Clears the destination under its own monitor and rebuilds one Bundle per row with string
	 * values. A non-String value throws a ClassCastException that is printed and skipped, so only
	 * that key is lost. A null srcRows leaves the destination empty.
	 */
	private void copyRows(List<Map<String, Object>> srcRows, List<Bundle> dstBundles) {
		if (dstBundles != null) {
			synchronized (dstBundles) {
				dstBundles.clear();
				if (srcRows != null) {
					for (Map<String, Object> map : srcRows) {
						Bundle bundle = new Bundle();
						for (Map.Entry<String, Object> e : map.entrySet()) {
							try {
								bundle.putString(e.getKey(), (String) e.getValue());
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
						dstBundles.add(bundle);
					}
				}

			}
		}
	}

	/**
	 * Expects a name of the form "x-N" and uses N-1 as the service index. For example, "pvc-3"
	 * changing from 8/35 to 0/33 sends four commands in turn: "wan delete service atm2", "wan
	 * delete interface atm 0.8.35", "wan add interface atm 0.0.33 --linktype eoa" and "wan add
	 * service atm2/0_0_33 --protocol bridge". A name without "-" or a non-numeric N throws.
	 */
	private Boolean changePvc(String Name, String Oldvpi, String Oldvci, String Vpi, String Vci) throws InterruptedException {
		synchronized (modemLock) {
			if (Name == null || Vpi == null || Vci == null) {
				return false;
			}
			if (Name.length() == 0 || Vpi.length() == 0 || Vci.length() == 0) {
				return false;
			}
			String[] mes = Name.split("-");
			int izu = Integer.parseInt(mes[1]) - 1;
			String cmdSend2Modem = null;
			cmdSend2Modem = "adsl start --up";
			// 当原来是“-”时
			if (Oldvpi.equals("-") || Oldvpi.equals("-")) {
				cmdSend2Modem = "wan add interface atm 0." + Vpi + "." + Vci + " --linktype eoa";
			} else {
				// 将PVC删除
				cmdSend2Modem = "wan delete service atm" + izu;
				DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
			}
			boolean retBoolean = false;
			try {
				List<String> receivedStringList2 = null;
				// 原来有PVC时，先删除旧的服务和接口
				if (!Oldvpi.equals("-") && !Oldvpi.equals("-")) {
					receivedStringList2 = modemSocket.sendCommand(cmdSend2Modem, 1000);
					cmdSend2Modem = "wan delete interface atm 0." + Oldvpi + "." + Oldvci;
					receivedStringList2 = modemSocket.sendCommand(cmdSend2Modem, 1000);
					DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
					cmdSend2Modem = "wan add interface atm 0." + Vpi + "." + Vci + " --linktype eoa";
				}
				receivedStringList2 = modemSocket.sendCommand(cmdSend2Modem, 1000);
				DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
				// 创建一个新的PVC
				cmdSend2Modem = "wan add service atm" + izu + "/0_" + Vpi + "_" + Vci + " --protocol bridge";
				receivedStringList2 = modemSocket.sendCommand(cmdSend2Modem, 1000);
				DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
				// Success depends only on whether the final service-add command got a non-null
				// reply. Earlier replies are not checked.
				if (receivedStringList2 != null) {
					retBoolean = true;
					String mString = "PVC设置成功";
					DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果" + mString);
				} else {
					String mString = "PVC设置失　败";
					DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果" + mString);

				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Waits one second, then arms wan show so that the next commander cycle refreshes the
			// PVC list.
			Thread.sleep(1000);

			wanShowTask.resetWan();
			DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
			return retBoolean;
		}
	}

	/**
	 * Sends "restoredefault" with a 10 s reply wait, then sleeps 60 s while still holding
	 * modemLock, so every polling stage blocks for that time. It then reconnects through
	 * initModem. The result is false only if sending threw an IOException; the initModem outcome
	 * does not change it.
	 */
	private Boolean restoreDefault() throws InterruptedException {
		synchronized (modemLock) {
			boolean retBoolean = false;
			String strCmd2Modem = "restoredefault";
			try {
				List<String> receivedStringList = null;
				receivedStringList = modemSocket.sendCommand(strCmd2Modem, 10000);
				retBoolean = true;
				Thread.sleep(60000);
				initModem();
				wanShowTask.resetWan();

			} catch (IOException e) {
				e.printStackTrace();
				retBoolean = false;
			}
			return retBoolean;
		}

	}

	/**
	 * Sends the service delete, then the interface delete, each with a 3 s reply wait. Afterwards
	 * it arms a wan show refresh.
	 */
	private Boolean deletePvc(String Name, String Oldvpi, String Oldvci) throws InterruptedException {
		synchronized (modemLock) {
			if (Name == null) {
				return false;
			}

			String[] mes = Name.split("-");
			int izu = Integer.parseInt(mes[1]) - 1;
			String cmdSend2Modem = null;
			cmdSend2Modem = "wan delete service atm" + izu;

			boolean retBoolean = false;
			try {
				List<String> receivedStringList2 = null;
				// 将PVC删除
				receivedStringList2 = modemSocket.sendCommand(cmdSend2Modem, 3000);
				// 将原来的PVC删除
				cmdSend2Modem = "wan delete interface atm 0." + Oldvpi + "." + Oldvci;
				receivedStringList2 = modemSocket.sendCommand(cmdSend2Modem, 3000);

			} catch (IOException e) {
				e.printStackTrace();
			}
			wanShowTask.resetWan();
			DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
			return retBoolean;
		}

	}

	/**
	 * Creates the interface first and then the bridge service on it, using index N-1 from a name
	 * such as "pvc-N". It reports success from the service command's reply.
	 */
	private Boolean addPvc(String Name, String Vpi, String Vci) throws InterruptedException {
		synchronized (modemLock) {
			if (Name == null) {
				return false;
			}
			String[] mes = Name.split("-");
			int izu = Integer.parseInt(mes[1]) - 1;
			String cmdSend2Modem = null;
			cmdSend2Modem = "wan add interface atm 0." + Vpi + "." + Vci + " --linktype eoa";
			boolean retBoolean = false;
			try {
				List<String> receivedStringList2 = null;
				cmdSend2Modem = "wan add interface atm 0." + Vpi + "." + Vci + " --linktype eoa";
				receivedStringList2 = modemSocket.sendCommand(cmdSend2Modem, 3000);
				// 创建一个新的PVC
				cmdSend2Modem = "wan add service atm" + izu + "/0_" + Vpi + "_" + Vci + " --protocol bridge";
				receivedStringList2 = modemSocket.sendCommand(cmdSend2Modem, 3000);
				if (receivedStringList2 != null) {
					retBoolean = true;
					String mString = "PVC设置成功";
					DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果" + mString);
				} else {
					String mString = "PVC设置失　败";
					DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果" + mString);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			wanShowTask.resetWan();
			DslLog.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem" + cmdSend2Modem);
			return retBoolean;
		}
	}

	/**
	 * Any target containing the Multimode name selects "--mod a", and anything else selects "--mod
	 * pm". This path does not take modemLock. It returns true unless sending throws an
	 * IOException.
	 */
	private Boolean setModemMode(String ModemMode) throws InterruptedException {
		boolean retBoolean = false;
		if (ModemMode == null) {
			return false;
		}
		String strCmd2Modem;

		if (ModemMode.contains(DslConstants.ModemMode.Multimode.name())) {
			strCmd2Modem = "adsl configure --mod a";
		} else {
			strCmd2Modem = "adsl configure --mod pm";
		}
		try {
			List<String> receivedStringList = null;
			receivedStringList = modemSocket.sendCommand(strCmd2Modem, 1000);
			retBoolean = true;
		} catch (IOException e) {
			e.printStackTrace();
			retBoolean = false;
		}
		return retBoolean;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralvivan.ModemCallback#connect()
	 */
	Thread thread = null;

	@Override
	public void connect() {
		if (thread != null && thread.isAlive()) {

		} else {
			thread = new Thread(this, "BroadcomPhyServer.initSocket");
			thread.start();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralvivan.ModemCallback#query(com.ralvivan.DslConstants.DataKind)
	 */
	@Override
	public ArrayList<Bundle> query(DslConstants.DataKind kind) {
		// Returns the live list, or null when it is empty. The Pvc kind returns its list even when
		// it is empty. A null kind gives null.
		if (kind != null) {
			switch (kind) {
			case Condtion:
				if (conditionBundles.isEmpty()) {
					return null;
				} else {
					return conditionBundles;
				}
			case Params:
				if (paramsBundles.isEmpty()) {
					return null;
				} else {
					return paramsBundles;
				}
			case ErrorStatistics:
				if (errorBundles.isEmpty()) {
					return null;
				} else {
					return errorBundles;
				}
			case ChannelBits:
				if (channelBitsBundles.isEmpty()) {
					return null;
				} else {
					return channelBitsBundles;
				}
			case Pvc:
				return pvcBundles;
			}
			return null;
		}
		return null;

	}

	/**
	 * 关闭cat设备并释放资源
	 */
	@Override
	public void disconnect() {
		// stopThread only interrupts; it does not wait for the threads to finish. "quit" is sent
		// with a 500 ms wait before the client is disconnected.
		DslLog.logWarn("BroadcomPhyServer", "closeServer");
		ModemClient tempSocket = null;
		// The reference is dropped so that the next connect() starts a fresh initialization
		// thread.
		if (thread != null && thread.isInterrupted() == false) {
			thread.interrupt();
			thread = null;
		}
		if (clockTask != null) {
			clockTask.stopThread();
		}
		if (commanderTask != null) {
			commanderTask.stopThread();
		}
		// 在这里尝试退出
		tempSocket = modemSocket;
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
	 * 启动获取
	 * 成功：启动设备线程
	 * 失败：初始化失败
	 * Handler传递的数据可以为空，必须依靠用户传递的what才能判断出此时是初始化失败还是成功
	 * 
	 * @return 初始化成功返回true
	 */
	public boolean initModem() {
		// Reports InitJustStart, then disconnects the shared client before connecting, so each
		// attempt starts a new session. A false connect result or any other exception reports
		// InitError with a "Login fault" bundle. An interrupt returns false without a report.
		sendMessage(MSG_REPORT, DataKind.Report.getValue(), ReportKind.InitJustStart.getValue(), null);
		modemSocket = ModemClient.getInstance("Broadcom");
		modemSocket.disconnect();
		try {
			boolean b = modemSocket.connect();
			if (false == b) {
				sendMessage(MSG_REPORT, DataKind.Report.getValue(), ReportKind.InitError.getValue(), new XdslException("Login fault", "").toBundles());
				modemSocket.disconnect();
				return false;
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			DslLog.logInfo("BroadcomPhyServer", "initSocket:PhyServer初始化线程检测到Interrupt，退出");
			return false;
		} catch (Exception ex) {
			// 其他致命错误 测试中，没发现
			ex.printStackTrace();
			sendMessage(MSG_REPORT, DataKind.Report.getValue(), ReportKind.InitError.getValue(), new XdslException("Login fault", "").toBundles());
			modemSocket.disconnect();
			return false;
		}

		if (modemSocket == null) {
			sendMessage(MSG_REPORT, DataKind.Report.getValue(), ReportKind.InitError.getValue(), new XdslException("Xdsl init fault,reason unknown", "").toBundles());
			return false;
		}
		// 初始化成功，启动设备读取线程
		sendMessage(MSG_REPORT, DataKind.Report.getValue(), ReportKind.InitSuccess.getValue(), null);
		// The isRunning checks keep a re-initialization, such as after restoreDefault, from
		// starting a second clock or commander thread.
		if (clockTask.isRunning() == false) {
			clockTask.startThread();
		}
		if (commanderTask.isRunning() == false) {
			commanderTask.startThread();
		}
		return true;

	}

	/**
	 * 这个方法确保了handler!=null切切有东西，不会反复发空
	 */
	private void sendMessage(long what, long arg1, long arg2, Object obj) {
		// The long arguments are cast to int, and each message is delivered 500 ms later. The send
		// helpers inside ModemTask post immediately instead.
		if (handler != null) {
			Message msgMessage = handler.obtainMessage((int) what, (int) arg1, (int) arg2, obj);
			handler.sendMessageDelayed(msgMessage, 500);
		}
	}

	@Override
	public void run() {
		// Resets the parsers and the commander flags so that the first cycle does a full query and
		// counts activation from zero. Stale task data is cleared before initModem reconnects.
		LogicFactory.reset();
		commanderTask.firstRun = true;
		commanderTask.needsUpdate = true;
		commanderTask.lastModemActive = false;
		wanShowTask.wanShowPending = true;
		activeCount = 0;
		wanShowTask.onStop();
		configTask.onStop();
		channelBitsTask.onStop();
		phyTask.onStop();
		initModem();
	}

	/**
	 * Calls runOnce repeatedly until the thread is interrupted. An InterruptedException ends the
	 * loop, while an IOException is logged and the loop continues. Every exit path calls onStop.
	 */
	abstract class ModemTask implements Runnable {
		protected String tag = "BroadcomModemAbstrace";
		protected long intervalMs = 5000;

		public void run() {
			DslLog.logWarn(tag, tag + "is Startings now");
			while (Thread.currentThread().isInterrupted() == false) {
				try {
					if (Thread.currentThread().isInterrupted() == false) {
						DslLog.logDebug(tag, tag + "::runOnce");
						runOnce();
					} else {
						DslLog.logDebug(tag, tag + "::run isInterrupted，退出");
						onStop();
						return;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					DslLog.logDebug(tag, tag + "::run 收到中止线程的信号，退出");
					onStop();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					DslLog.logDebug(tag, tag + "::run 异常 " + e.getMessage());
				}
			}
			onStop();
			DslLog.logDebug(tag, tag + "::run 执行完毕，退出");
		}

		abstract public void runOnce() throws InterruptedException, IOException;

		long lastRunTime = 0;

		/**
		 * Sleeps only for the part of intervalMs not yet elapsed since the previous call. With
		 * 3000 ms and a previous call 1200 ms ago, it sleeps 1800 ms; the first call, with
		 * lastRunTime 0, does not sleep. It throws InterruptedException if the flag is set before
		 * or after the sleep.
		 */
		protected void waitInterval() throws InterruptedException {
			if (Thread.currentThread().isInterrupted()) {
				InterruptedException exception = new InterruptedException();
				throw exception;
			}
			long timeNow = new Date().getTime();
			long timeSub = timeNow - lastRunTime;
			if (timeSub < intervalMs) {
				Thread.sleep(intervalMs - timeSub);
			}

			lastRunTime = new Date().getTime();

			if (Thread.currentThread().isInterrupted()) {
				InterruptedException exception = new InterruptedException();
				throw exception;
			}
		}

		public Thread thread = null;

		/**
		 * The printed stack trace only logs the caller. A new thread is created only when none is
		 * alive, and the current thread is returned.
		 */
		public Thread startThread() {
			DslLog.logDebug(tag, tag + "::runAsThread");
			new Exception().printStackTrace();
			if (isRunning() == false) {
				thread = new Thread(this, tag);
				thread.start();
			}
			return thread;
		}

		public boolean isRunning() {
			boolean retBoolean = false;
			if ((thread != null && thread.isAlive())) {
				retBoolean = true;
			}
			return retBoolean;
		}

		/**
		 * Only interrupts the thread and always returns true. The thread stops when its loop or a
		 * sleep notices the interrupt.
		 */
		public boolean stopThread() {
			DslLog.logDebug(tag, tag + "::StopThisThread as below");
			new Exception().printStackTrace();
			if (thread != null && thread.isAlive()) {
				thread.interrupt();
			}
			return true;
		}

		/**
		 * 线程结束时清理各自的数据
		 */
		protected void onStop() {

		}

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

		protected void sendWithArgs(int iWhat, int a1, int a2, Object object) {
			if (handler != null) {

				Message msg = handler.obtainMessage(iWhat, object);
				handler.sendMessage(msg);
			}
		}

		ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		ArrayList<Bundle> bundles = new ArrayList<Bundle>();

		public ArrayList<Bundle> getBundles() {
			return bundles;
		}

	}

	/**
	 * Runs the whole query cycle on a 3000 ms interval. The other stages run inside this thread.
	 */
	private class ModemCommanderTask extends ModemTask {
		public ModemCommanderTask() {
			super();
			intervalMs = 3000;
			tag = "ModemCommander";
		}

		/**
		 * Remembers the last showtime state so that activeCount grows only on a change from not
		 * active to active.
		 */
		boolean lastModemActive = false;
		boolean firstRun = true;
		boolean needsUpdate = true;

		@Override
		public void runOnce() throws InterruptedException {
			runAll();
		}

		/**
		 * 依次执行wan show、状态、参数、误码和比特图的查询
		 */
		public void runAll() throws InterruptedException {
			// Each cycle passes two waitInterval calls on this task's 3000 ms clock. wanShowTask
			// and channelBitsTask also wait on their own 5000 ms clocks inside their runOnce.
			try {
				waitInterval();
				DslLog.logDebug(tag, "Modem Dsl Pvc runonceall");
				runFirstTime();
				waitInterval();
				wanShowTask.runOnce();
				// configTask must run before the showtime check and before phyTask and errorTask,
				// because it refreshes conditionRows and the cached stats text they read.
				if (!pvcInProgress) {
					configTask.runOnce();
					DslStatusLogic modemCondition = (DslStatusLogic) LogicFactory.getLogic("BROADCOM_COMM_DSL_MODEM_CONDITION", conditionRows);
					boolean currentMode = modemCondition.isShowtime();
					if (currentMode != lastModemActive) {
						needsUpdate = true;
						if (true == currentMode) {
							activeCount++;
							DslLog.logDebug(tag, "激活次数加1");
						}
						lastModemActive = currentMode;
					}
					DslLog.logDebug(tag, "Modem Dsl Config");
					phyTask.runOnce();
					DslLog.logDebug(tag, "Modem Dsl Param");
					errorTask.runOnce();
					DslLog.logDebug(tag, "Modem Dsl ErrorCode");
					channelBitsTask.runOnce();
					DslLog.logDebug(tag, "Modem Dsl ChannelBit");
				}
				return;
			} catch (IOException e1) {
				e1.printStackTrace();
				pvcRows.clear();
				if (!Thread.currentThread().isInterrupted()) {
					sendMessage(MSG_REPORT, DataKind.Report.getValue(), ReportKind.RunningError.getValue(), new XdslException("Running Error detected", e1).toBundles());
				}
				Thread.currentThread().interrupt();
				return;
			}
		}

		/**
		 * 第一次运行时查询全部数据
		 */
		private void runFirstTime() throws InterruptedException, IOException {
			// The first cycle queries everything once. It orders config before phy so that the
			// stats text is cached first, and records the starting showtime state, counting it as
			// one activation if already active.
			if (firstRun) {
				configTask.runOnce();
				phyTask.runOnce();
				wanShowTask.runOnce();
				DslStatusLogic modemCondition = (DslStatusLogic) LogicFactory.getLogic("BROADCOM_COMM_DSL_MODEM_CONDITION", conditionRows);
				boolean currentMode = modemCondition.isShowtime();
				lastModemActive = currentMode;
				if (currentMode) {
					activeCount++;
					DslLog.logDebug(tag + "第一次", "激活次数加1");
				}
				errorTask.runOnce();
				channelBitsTask.runOnce();
				firstRun = false;
				return;
			}
		}

		@Override
		protected void onStop() {
			phyTask.onStop();
			errorTask.onStop();
			channelBitsTask.onStop();
			wanShowTask.onStop();
			channelBitsTask.onStop();
		}
	}

	/**
	 * Runs wan show only when armed, either initially, by resetWan after a PVC operation, or by
	 * its own retry.
	 */
	private class WanShowTask extends ModemTask {
		private long waitMs = 10 * 1000;

		boolean wanShowPending = true;

		private WanShowTask() {
			super();
		}

		@Override
		public void runOnce() throws InterruptedException {
			if (wanShowPending == false) {
				return;
			}
			wanShowPending = false;
			waitInterval();
			DslLog.logDebug(tag, "************************开始wan show");
			boolean b = true;

			b = queryWan();

			// A failure re-arms the task only while pendingCount is below 5. For example, at
			// pendingCount 4 a failure raises it to 5 and re-arms; the next failure no longer
			// re-arms, and pvcInProgress stays set until a later success while below 5.
			if (b == false && DslConstants.pendingCount < 5) {
				wanShowPending = true;
				DslConstants.pendingCount++;

			} else {
				if (DslConstants.pendingCount < 5 && b == true) {
					pvcInProgress = false;

				}
			}

			DslLog.logDebug(tag, "************************完成wan show");

		}

		@Override
		protected void onStop() {
			// Clears PVC data and re-arms the task, so that the next start queries wan show again.
			pvcRows.clear();
			pvcBundles.clear();
			wanShowPending = true;
			wanRetryCount = 3;
		}

		/**
		 * A query counts as successful only when the parse yields at least one row; only then are
		 * the bundles replaced and a Pvc report sent. On a plain failure the previous pvcBundles
		 * remain, while an IOException empties them.
		 */
		public boolean queryWan() throws InterruptedException {
			synchronized (modemLock) {
				boolean retB = false;
				try {
					retB = sendCommand("wan show", "wan show", pvcRows, 2000);
					DslLog.logDebug(tag, "mresultModemPvc.size()==" + pvcRows.size());
					if (retB == false) {
						// 收不到接口PVC的数据，就不发送数据
						pvcRows.clear();
					} else if (pvcRows.size() != 0) {
						copyRows(pvcRows, pvcBundles);
						DslLog.logVerbose("PVC--------", "mresultModemPvc" + pvcRows);
						sendMessage(MSG_REPORT, DataKind.Pvc.getValue(), 0, pvcBundles);

						retB = true;
					} else {
						retB = false;
					}
				} catch (IOException e) {
					e.printStackTrace();
					pvcRows.clear();
					copyRows(pvcRows, pvcBundles);
				}
				return retB;
			}
		}

		public void resetWan() {
			wanShowPending = true;
		}
	}

	/**
	 * Reports, once a second, the milliseconds elapsed since the thread started as arg2 of a Time
	 * report. SystemClock.elapsedRealtime keeps counting through device sleep.
	 */
	private class ClockTask extends ModemTask {
		long elapsedMs = new Long(0);
		long startTime;

		public ClockTask() {
			super();
			intervalMs = 1 * 1000;
			tag = "ThreadModemClock";
		}

		@Override
		public void runOnce() throws InterruptedException {
			// A startTime of 0 means unset, so the first run fixes the reference point.
			if (startTime == 0) {
				startTime = SystemClock.elapsedRealtime();
			}
			waitInterval();

			Long timeNow = SystemClock.elapsedRealtime();
			elapsedMs = timeNow - startTime;
			sendMessage(MSG_REPORT, DataKind.Time.getValue(), elapsedMs, null);
		}

		@Override
		public boolean stopThread() {
			return super.stopThread();
		}

		@Override
		public Thread startThread() {
			// Clears startTime so that elapsed time restarts from zero for the new thread.
			stopThread();
			startTime = 0;
			return super.startThread();
		}
	}

	/**
	 * Sends no command of its own; it parses the cached stats reply with the error parser. It
	 * reports after every run, even when the data has not changed.
	 */
	public class ErrorTask extends ModemTask {

		public ErrorTask() {
			super();
		}

		@Override
		public void runOnce() throws InterruptedException, IOException {
			synchronized (modemLock) {
				DslLog.logDebug(tag, "Err开始解析－－－－－0");
				LogicFactory.getLogic("BROADCOM_COMM_DSL_ERR", errorRows).parse(receivedModemStats);
				DslLog.logDebug(tag, "Err开始解析－－－－－２");
				copyRows(errorRows, errorBundles);
				DslLog.logDebug(tag, "Err开始解析－－－－－３");
				sendMessage(MSG_REPORT, DataKind.ErrorStatistics.getValue(), 0, errorBundles);
				DslLog.logDebug(tag, "Err开始解析－－－－－４");
			}
		}

		@Override
		protected void onStop() {
			errorRows.clear();
			errorBundles.clear();
		}
	}

	/**
	 * The only stage in the cycle that sends "adsl info --stats", so it also refreshes the cache
	 * that PhyTask and ErrorTask read. On failure it clears the rows but keeps the last bundles
	 * and sends no report.
	 */
	public class ConfigTask extends ModemTask {

		public ConfigTask() {
			super();
		}

		@Override
		public void runOnce() throws InterruptedException, IOException {
			synchronized (modemLock) {

				if (true == sendCommand("adsl info --stats", "BROADCOM_COMM_DSL_MODEM_CONDITION", BroadcomPhyServer.conditionRows, 2000)) {
					DslLog.logDebug(tag, "cONFIG开始－－－－－0");
					fillBundles(BroadcomPhyServer.conditionRows, BroadcomPhyServer.this.conditionBundles);
					DslLog.logDebug(tag, "cONFIG开始－－－－－1");
					notifyCondition();

				} else {
					Log.e(tag, "adsl info --stats    命令没有收到猫的返回数据！");
					conditionRows.clear();
				}
			}
		}

		/**
		 * 所有通知都用这一个，只要就是condition
		 */
		public void notifyCondition() {
			sendMessage(MSG_REPORT, DataKind.Condtion.getValue(), 0, conditionBundles);
		}

		@Override
		protected void onStop() {
			conditionRows.clear();
			conditionBundles.clear();
		}
	}

	/**
	 * Applies the same acceptance checks as sendCommand to the cached text. When they fail,
	 * nothing is parsed or reported and the previous parameter bundles stay.
	 */
	public class PhyTask extends ModemTask {

		public PhyTask() {
			super();
		}

		@Override
		public void runOnce() throws InterruptedException, IOException {
			synchronized (modemLock) {
				if (receivedModemStats != null && false == receivedModemStats.contains("Could not run command due to lock failure") && false == receivedModemStats.isEmpty() && false == receivedModemStats.get(0).trim().equals("")) {
					DslLog.logDebug(tag, "PHY开始解析－－－－－0");
					LogicFactory.getLogic("adsl info --stats", phyRows).parse(receivedModemStats);
					DslLog.logDebug(tag, "PHY开始解析－－－－－1");
					copyRows(phyRows, paramsBundles);
					DslLog.logDebug(tag, "PHY开始解析－－－－－2");
					sendMessage(MSG_REPORT, DataKind.Params.getValue(), 0, paramsBundles);
					DslLog.logDebug(tag, "PHY开始解析－－－－－3");
				}
			}
		}

		@Override
		protected void onStop() {
			phyRows.clear();
			paramsBundles.clear();
		}

	}

	/**
	 * Waits its own 5000 ms interval while already holding modemLock. It requests the bit table
	 * only in showtime and otherwise empties it. It reports every run; when no condition parser is
	 * found, the previous bundles are reported unchanged.
	 */
	public class ChannelBitsTask extends ModemTask {

		public ChannelBitsTask() {
			super();
		}

		@Override
		public void runOnce() throws InterruptedException, IOException {
			synchronized (modemLock) {
				waitInterval();

				DslStatusLogic modemCondition = (DslStatusLogic) LogicFactory.getLogicById(LogicFactory.LogicId.idDslConfig);
				ChannelRateLogic paramsInfoBit = (ChannelRateLogic) LogicFactory.getLogic("adsl info --Bits", bitRows);
				if (modemCondition != null) {
					if (modemCondition.isShowtime()) {
						if (true == sendCommand("adsl info --Bits", "adsl info --Bits", BroadcomPhyServer.bitRows, 1000)) {
							DslLog.logDebug(tag, "^^^^^^^^^^^^^^^^^^^^^^^^\u53d1\u9001\u8fc7\u8981BIT\u56fe\u7684\u547d\u4ee4\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
						} else {
							DslLog.logDebug(tag, "^^^^^^^^^^^^^^^^^^^^^^^^\u8981BIT\u56fe\u7684\u547d\u4ee4\u6ca1\u6709\u53d1\u9001\u6210\u529f\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
							bitRows.clear();
						}
						copyRows(bitRows, channelBitsBundles);
					} else {
						bitRows.clear();
						copyRows(bitRows, channelBitsBundles);
					}
				}
				sendMessage(MSG_REPORT, DataKind.ChannelBits.getValue(), 0, channelBitsBundles);
			}
		}

		@Override
		protected void onStop() {
			bitRows.clear();
			channelBitsBundles.clear();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralvivan.ModemCallback#setHandler(android.os.Handler)
	 */
	@Override
	public void setHandler(Handler lisener) {
		// Replaces this object's handler, then creates the shared instance with this handler if
		// none exists yet. Either way, the parsers are reset.
		handler = lisener;
		getInstance(lisener, modemSocket);
	}

	/**
	 * Creates the instance only once, so later calls keep the first handler. LogicFactory is reset
	 * on every call.
	 */
	public static BroadcomPhyServer getInstance(Handler myHandler, ModemClient mSocket) {
		if (instance == null) {
			instance = new BroadcomPhyServer(myHandler);
		}
		LogicFactory.reset();
		return instance;
	}

	/**
	 * 将数据填充到Bundles，并在第一条中写入激活次数
	 */
	private void fillBundles(List<Map<String, Object>> srcRows, List<Bundle> dstBundles) {
		if (dstBundles == null) {
			return;
		}
		// 将数据填充到Bundles
		copyRows(srcRows, dstBundles);
		if (dstBundles.size() == 0) {
			Log.v("BroadcomPhyServer", "LB.SIZE  =   0((((((((((((((((");
			return;
		} else {
			if (dstBundles.get(0) != null) {
				String[] strArrayActivedTimes = DslConstants.DslNames.StatNames.ActivedTimesLabels;
				String StrKeyActiviedTimes = strArrayActivedTimes[DslConstants.DslNames.StatNames.ActivedTimesId.idActivedTimes.ordinal()];
				dstBundles.get(0).putString(StrKeyActiviedTimes, String.valueOf(activeCount));
			}
		}
	}

	/**
	 * Runs on the Timer thread once a second. On the 20th tick, about 20 s after the change
	 * started, it cancels the timer, zeroes the count and marks the change as failed.
	 */
	public class PvcTimeoutTask extends TimerTask {

		@Override
		public void run() {
			timeoutCount++;
			if (timeoutCount >= 20) {
				DslLog.logDebug("改PVC没有成功，想重启连接", "改PVC没有成功，想重启连接");
				timer.cancel();
				timer = null;
				timeoutCount = 0;
				pvcChangeOk = false;
			}
			DslLog.logDebug("\u4fee\u6539PVC\u8ba1\u65f6\u5f00\u59cb\uff0c\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "修改PVC计时:" + timeoutCount + "秒");
		}
	};

}
