/*
 * Singleton that brings an ONU up and down and relays its events. initOnu runs InitTask off the
 * main thread. The task stops old worker threads, powers on, sets a static IP on the network card,
 * starts a TFTP server and logs in over a connector, then may start the PPPoE checker and run-time
 * monitor; onPostExecute reports the outcome. shutdown undoes these steps under the same lock. The
 * controller is itself an OnuNotify, so events from login, checkers and monitors are fanned out to
 * all registered listeners.
 */
package com.ralvivan;

import android.os.AsyncTask;
import android.util.Log;

import com.ralvivan.support.onu.bean.OnuInitParameter;
import com.ralvivan.support.openapi.StNetMnger;
import com.ralvivan.support.openapi.StOnuInspect;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.CommShell;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

final public class OnuController implements OnuNotify {
	private OnuState onuState = null;

	private static final String logTag = OnuController.class.getSimpleName();

	private ArrayList<OnuNotify> listeners = new ArrayList<OnuNotify>();

	private TelnetClient connector = null;

	OnuCmdExecutor cmdExec = null;

	TelnetLogin login = null;

	private InitTask initTask = null;
	private RunTimeMonitor runTimeMonitor = null;
	private HeartbeatThread heartbeat = null;
	private WanStateListenBase wanStateListener = null;
	private PppoeStatusThread pppoeListener = null;

	private static OnuController instance = null;

	/**
	 * Defaults to ZTE until an init records the requested manufacturer; shutdownDefault powers off
	 * with this value.
	 */
	private OnuState.Manufacturer manufacturer = OnuState.Manufacturer.ZTE;

	private OnuController() {
		this.onuState = OnuState.getInstance();
	}

	public static OnuController getInstance() {
		if (instance == null)
			instance = new OnuController();
		return instance;
	}

	/**
	 * Reuses a listener thread that is alive and not interrupted; otherwise asks the factory for a
	 * new one. If the factory throws, the old field value is returned, which may be a finished
	 * thread or null.
	 */
	public WanStateListenBase startWanListener(OnuNotify notify) {

		if (wanStateListener != null && wanStateListener.isAlive()
				&& !wanStateListener.isInterrupted()) {
			return wanStateListener;
		} else {

			try {
				wanStateListener = WanListenerFactory.createWanListener(notify, cmdExec);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return wanStateListener;
	}

	/**
	 * Only one init runs at a time: calls while initTask is set are ignored until onPostExecute or
	 * onCancelled clears it. Each accepted call hands the task a new cached thread pool.
	 */
	public synchronized void initOnu(OnuInitParameter initParameter) {
		if (initTask == null) {
			initTask = new InitTask();
			initTask.executeOnExecutor(Executors.newCachedThreadPool(),
					initParameter);
		}
	}

	@Deprecated
	public synchronized void shutdownDefault() {
		shutdown(this.manufacturer);
	}

	/**
	 * Teardown order is cancel init, stop the worker threads, close the connector, disable the
	 * network card, cut power, then reset state. Listeners getting ONU_DESTROY therefore already
	 * see a reset OnuState.
	 */
	public synchronized void shutdown(OnuState.Manufacturer manufacture) {
		if (initTask != null && !initTask.isCancelled()) {
			// cancel(true) interrupts the background work. A task that has logged in checks
			// isCancelled inside a block locked on this controller. It therefore either starts its
			// threads before this method takes the lock, or tears its own setup down afterwards.
			initTask.cancel(true);
		}

		stopThreads();

		closeConnector();

		if (StNetMnger.getNCardState()) {
			LogUtil.info("test", "当前网卡已经开启，关闭");
			StNetMnger.disableNcard();
		}

		OnuPower.powerOff(manufacture);
		onuState.reset();

		onEvent(OnuEvent.ONU_DESTROY, 0);
		sessionListener.onClosed();
	}

	/**
	 * Each thread gets its stop flag set and is then interrupted so a sleeping loop wakes; the
	 * flag matters because RunTimeMonitor ignores interrupts. A reference is cleared only if its
	 * thread was still alive.
	 */
	public synchronized void stopThreads() {
		if (heartbeat != null && heartbeat.isAlive()) {
			heartbeat.stopHeartbeat();
			heartbeat.interrupt();
			heartbeat = null;
		}
		if (runTimeMonitor != null && runTimeMonitor.isAlive()) {
			runTimeMonitor.stopMonitor();
			runTimeMonitor.interrupt();
			runTimeMonitor = null;
		}

		if (pppoeListener != null && pppoeListener.isAlive()) {
			pppoeListener.stopCheck();
			pppoeListener.interrupt();
			pppoeListener = null;
		}
	}

	/**
	 * The field is nulled in finally, so a failed close still drops the connector; one that is
	 * already disconnected is left in place.
	 */
	public synchronized void closeConnector() {
		if (connector != null && connector.isConnected()) {
			try {
				connector.close();
			} catch (Exception e) {
				LogUtil.error("test", "mConnector error-->" + e.toString());
			} finally {
				connector = null;
			}
		}
	}

	public boolean addListener(OnuNotify listener) {
		return listeners.add(listener);
	}

	public boolean removeListener(OnuNotify listener) {
		return listeners.remove(listener);
	}

	public HashMap<String, Object> execute(HashMap<String, Object> params)
			throws Exception {

		return cmdExec.execBatchOrSingle(params);
	}

	/**
	 * Forwards to listeners in registration order on the caller's thread; a listener added twice
	 * is called twice.
	 */
	@Override
	public void onEvent(OnuEvent change, Object obj) {
		LogUtil.info(logTag, "通知回调们，现在onu状态正在改变。。。" + change.name());
		for (OnuNotify notify : this.listeners) {
			notify.onEvent(change, obj);
		}
	}

	@Override
	public void onResult(HashMap<String, Object> res) {
		LogUtil.info(logTag, "通知回调门，已经处理完批量命令");
		for (OnuNotify notify : this.listeners) {
			notify.onResult(res);
		}
	}

	private TelnetCallback sessionListener = new TelnetCallback() {

		@Override
		public void onInit() {

		}

		@Override
		public void onConnected() {

		}

		@Override
		public void onClosed() {
			Log.i(logTag, "sessionClosed: ");
		}

		@Override
		public void onIdle() {
			LogUtil.debug(logTag, "sessionIdle: ");

			BaseOnuCmdUtil onuCmdUtil = CmdFactory.createCmdsUtil();
			if (onuCmdUtil != null) {
				boolean bHeart = false;
				try {
					bHeart = onuCmdUtil.sendHeartbeat();
				} catch (Exception e) {
					LogUtil.warn(logTag, "sessionIdle: 发送心跳命令失败" + e);
				}

				LogUtil.verbose(logTag, "sessionIdle: 心跳相应-->"
						+ (bHeart ? "正常" : "异常"));

				if (!bHeart) {

					// Up to three reconnect rounds, each waiting 1 s, closing a connected
					// connector and logging in again; the post-decrement makes the logs read try
					// 3, try 2, try 1. The first successful login reports ONU_NEED_RECONNECTION
					// and returns. Running out of rounds, or an interrupt, falls through to
					// ONU_HEART_STOP.
					int i = 3;

					while ((i--) > 0) {

						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							break;
						}

						LogUtil.warn(logTag, "sessionIdle: try " + (i + 1)
								+ "time");

						if (connector != null && connector.isConnected()) {
							try {
								connector.close();
							} catch (IOException e) {

							}
						}

						if (login.login()) {
							Log.w(logTag, "sessionIdle: 重连成功");
							onEvent(OnuEvent.ONU_NEED_RECONNECTION, true);
							return;
						}
					}

					onEvent(OnuEvent.ONU_HEART_STOP, true);

				}
			}
		}

		@Override
		public void onError(Exception e) {
			e.printStackTrace();
			Log.i(logTag, "exceptionCaught: " + e.getMessage());
		}

		@Override
		public void onReceived(Object messageReceived) {
			LogUtil.debug(logTag, "messageReceived: " + messageReceived);
		}

		@Override
		public void onSent(Object messageSent) {
			LogUtil.debug(logTag, "messageSent: " + messageSent);
		}
	};

	private class InitTask extends
			AsyncTask<OnuInitParameter, Void, OnuEvent> {

		/**
		 * Stays ERROR_UNKNOWN on success and is sent as the event object with whichever event the
		 * task returns.
		 */
		private StOnuInspect.ONU_ERROR_NUM errorNum = StOnuInspect.ONU_ERROR_NUM.ERROR_UNKNOWN;
		private OnuInitParameter initParam = null;

		@Override
		protected OnuEvent doInBackground(
				OnuInitParameter... onuInitParameters) {

			initParam = onuInitParameters[0];

			LogUtil.debug(logTag, "开始初始化ONU\n" + initParam.toString());

			stopThreads();

			try {
				onuState.setInitStatus(OnuState.InitStatus.INITING);
				// Recorded before power-on so shutdownDefault powers off the same manufacturer
				// even if this init fails later.
				manufacturer = initParam.manufacture;
				OnuPower.powerOn(initParam.manufacture);
			} catch (Exception e) {
				onuState.reset();
				LogUtil.error(logTag, "ONU加电失败");
				errorNum = StOnuInspect.ONU_ERROR_NUM.ERROR_POWERED_FAILED;
				return OnuEvent.ONU_INIT_FAILED;
			}

			onuState.setStartTime(System.currentTimeMillis());

			NetCardManager.ConfigResult result = null;
			try {
				result = NetCardManager.setStaticIp(initParam.netCardIp,
						initParam.netCardMask, initParam.netCardGateway,
						initParam.netCardDns1, initParam.netCardDns2);
			} catch (NetCardException e) {
				OnuPower.powerOff(initParam.manufacture);
				onuState.reset();
				errorNum = StOnuInspect.ONU_ERROR_NUM.ERROR_LAN_SETUP_ERROR;
				return OnuEvent.ONU_INIT_FAILED;
			}

			if (result == NetCardManager.ConfigResult.Success) {
				LogUtil.debug(logTag,
						"配置网卡成功\n" + StNetMnger.getNCardProp().toString());

				startTftpServer(initParam.tftpRoot);

				connector = ConnectorFactory.createConnector(
						initParam.connType, initParam.onuIp, initParam.onuPort,
						sessionListener);

				login = new TelnetLogin(connector, initParam,
										OnuController.this);
				boolean bLogin = login.login();
				LogUtil.debug(logTag,
						"Login Result-->ONU" + (bLogin ? "登陆成功" : "登陆失败"));

				if (bLogin) {
					// Locked on the controller so a concurrent shutdown or stopThreads cannot
					// interleave with starting the threads. A cancel seen here closes the
					// connector, disables the card and powers off before failing.
					synchronized (OnuController.this) {
						if (isCancelled()) {
							closeConnector();
							StNetMnger.disableNcard();
							OnuPower.powerOff(initParam.manufacture);
							onuState.reset();
							return OnuEvent.ONU_INIT_FAILED;
						}
						LogUtil.debug(logTag, onuState.toString());
						if (initParam.needPppoeWanCheck) {
							pppoeListener = CheckerFactory2
									.createChecker(OnuController.this, cmdExec,
											CmdFactory.createManager().getDefaultBean());
							pppoeListener.start();
						}
						// -1 turns the run-time monitor off; any other value goes to
						// RunTimeMonitor, which substitutes 15 minutes for out-of-range values.
						if (initParam.workIntervalTime != -1) {
							runTimeMonitor = new RunTimeMonitor(OnuController.this,
									initParam.workIntervalTime,
									onuState.getStartTime());
							runTimeMonitor.start();
						}
						onuState.setInitStatus(OnuState.InitStatus.INITED);
						return OnuEvent.ONU_INIT_SUC;
					}
				} else {
					OnuPower.powerOff(initParam.manufacture);
					StNetMnger.disableNcard();
					onuState.reset();
					errorNum = StOnuInspect.ONU_ERROR_NUM.ERROR_DISCONNECT_TELNET;
					return OnuEvent.ONU_INIT_FAILED;
				}
			} else {

				OnuPower.powerOff(initParam.manufacture);
				onuState.reset();
				errorNum = StOnuInspect.ONU_ERROR_NUM.ERROR_LAN_SETUP_ERROR;
				return OnuEvent.ONU_INIT_FAILED;
			}
		}

		/**
		 * Runs on the main thread; clearing initTask lets the next initOnu start a task.
		 */
		@Override
		protected void onPostExecute(OnuEvent state) {
			initTask = null;
			onEvent(state, errorNum);
		}

		/**
		 * A cancelled init sends no event; shutdown reports ONU_DESTROY itself.
		 */
		@Override
		protected void onCancelled(OnuEvent result) {
			initTask = null;
		}
	}

	/**
	 * Kills every running busybox process, then starts busybox tftpd under udpsvd on UDP port 69
	 * in the background with tftpPath as root, and greps the process list only to log that it
	 * started.
	 */
	private static void startTftpServer(final String tftpPath) {
		new Thread() {
			@Override
			public void run() {
				LogUtil.info(logTag, "开始准备启动TFTP服务，路径为：" + tftpPath);
				CommShell.execShell("busybox killall busybox");
				CommShell.execShell("busybox udpsvd -vE 0 69 busybox tftpd -c "
						+ tftpPath + "&");
				List<String> res = CommShell.execShell("ps | grep busybox");
				for (String r : res) {
					if (r.contains("busybox")) {
						LogUtil.info(logTag, "启动TFTP服务完成");
						break;
					}
				}
			};
		}.start();
	}

}
