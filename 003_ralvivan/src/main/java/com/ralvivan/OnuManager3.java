/*
 * Drives the lifecycle of an ONU module through one shared instance. init starts a background task
 * that powers the module, sets a static IP on the network card, starts a TFTP server, opens a
 * connector and logs in. It then builds a command executor, runs a check and starts heartbeat and
 * optional run-time monitor threads. Results reach registered listeners through onEvent and
 * onData, which this class implements by forwarding to each of them, and it passes itself to the
 * login, executor and worker objects. sendCommand depends on dataHandler, which only a successful
 * login sets.
 */
package com.ralvivan;

import android.os.AsyncTask;

import com.ralvivan.OnuState.InitState;
import com.ralvivan.support.openapi.StNetMnger;
import com.ralvivan.support.openapi.StOnuInspact;
import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

public final class OnuManager3 implements OnuListener {
	private static final String TAG = OnuManager3.class.getSimpleName();
	/**
	 * 实例
	 */
	private static OnuManager3 instance = null;
	/**
	 * 回调函数列表
	 */
	private ArrayList<OnuListener> callbacks = new ArrayList<OnuListener>();
	/**
	 * 传输层
	 */
	private TelnetConnector connector = null;
	/**
	 * 数据处理器
	 */
	public OnuCommandExecutor dataHandler = null;
	/**
	 * 初始化任务
	 */
	private InitTask initTask = null;
	/**
	 * 工作包
	 */
	private RunTimeMonitor keepAliveThread = null;
	private HeartbeatThread heartbeatThread = null;

	/**
	 * ONU内部实体
	 */
	private OnuManager3() {
	}

	/**
	 * Lazily creates the instance on the first call and returns that same one afterwards.
	 */
	public static OnuManager3 getInstance() {
		if (instance == null) {
			instance = new OnuManager3();
		}
		return instance;
	}

	/**
	 * A second call while a task is pending does nothing, because initTask is only cleared in
	 * onPostExecute or onCancelled. The task runs on a new cached thread pool instead of
	 * AsyncTask's default serial executor.
	 */
	public synchronized void init(OnuConnConfig initParameter) {
		if (initTask == null) {
			initTask = new InitTask();
			initTask.executeOnExecutor(Executors.newCachedThreadPool(),
					new OnuConnConfig[] { initParameter });
		}
	}

	/**
	 * Cancelling with interrupt set to true interrupts the background thread. Because runInit
	 * checks isCancelled under this same lock before starting workers, a cancel here stops a
	 * late-finishing init from starting threads after stopWorkers has run.
	 */
	public synchronized void destroy() {
		if (initTask != null && !initTask.isCancelled()) {
			initTask.cancel(true);
		}
		stopWorkers();
		if (this.connector != null && connector.isConnected()) {
			try {
				connector.disconnect();
			} catch (Exception e) {
				LogUtil.error("test", "mConnector error-->" + e.toString());
			} finally {
				// The finally block clears connector even when disconnect throws, so a later
				// destroy does not try again.
				connector = null;
			}
		}
		if (StNetMnger.getNCardState()) {
			LogUtil.debug("test", "当前网卡已经开启，关闭");
			StNetMnger.disableNcard();
		} else {
			LogUtil.debug("test", "当前网卡未开启");
		}
		OnuUtils.powerOff();
		state.reset();
		onEvent(OnuEvent.ONU_DESTROY, 0);

	}

	/**
	 * Each worker gets a stop request plus an interrupt, so a thread blocked in sleep or wait also
	 * wakes up. The fields are nulled so the next init creates fresh threads.
	 */
	public synchronized void stopWorkers() {
		if (heartbeatThread != null && heartbeatThread.isAlive()) {
			heartbeatThread.requestStop();
			heartbeatThread.interrupt();
			heartbeatThread = null;
		}
		if (keepAliveThread != null && keepAliveThread.isAlive()) {
			keepAliveThread.requestStop();
			keepAliveThread.interrupt();
			keepAliveThread = null;
		}
	}

	/**
	 * Duplicates are allowed, so a listener added twice is notified twice, and remove drops one
	 * occurrence.
	 */
	public boolean addCallback(OnuListener cb) {
		return callbacks.add(cb);
	}

	public boolean removeCallback(OnuListener cb) {
		return callbacks.remove(cb);
	}

	/**
	 * ONU状态
	 */
	private OnuState state = OnuState.getInstance();

	/**
	 * doInBackground runs runInit off the main thread. onPostExecute then sends the returned
	 * event, with errorCode as its argument, to listeners. Cancellation only clears initTask and
	 * notifies nobody.
	 */
	private class InitTask extends AsyncTask<OnuConnConfig, Void, OnuEvent> {
		private OnuConnConfig initParameter = null;
		/**
		 * No success path assigns this, so ONU_INIT_SUC is reported with ERRORNUM_UNKNOW as its
		 * argument.
		 */
		private StOnuInspact.ONU_ERROR_NUM errorCode = StOnuInspact.ONU_ERROR_NUM.ERRORNUM_UNKNOW;

		protected OnuEvent runInit(OnuConnConfig... params) {
			initParameter = params[0];
			LogUtil.info(TAG, "开始初始化ONU\n" + initParameter.toString());
			// Stops workers left from an earlier run before powering up again.
			stopWorkers();
			// 上电
			try {
				state.setInitState(InitState.INITING);
				OnuUtils.powerOn();
				state.setPowered(true);
			} catch (Exception e) {
				// 上电失败
				LogUtil.error(TAG, "ONU加电失败");
				errorCode = StOnuInspact.ONU_ERROR_NUM.ERRORNUM_POWERED_FAILED;
				return OnuEvent.ONU_INIT_FAILED;
			}
			// Recorded right after power-on and later handed to the run-time monitor.
			state.setStartTime(System.currentTimeMillis());
			// 设置静态IP地址
			NetCardOper.ConfigResult configResult = NetCardOper.ConfigResult.Error_ParameterCheck_InvalidIp;
			try {
				configResult = NetCardOper.setStaticIp(initParameter.netCardIp,
						initParameter.netCardMask,
						initParameter.netCardGateway,
						initParameter.netCardDns1, initParameter.netCardDns2);
			} catch (NetConfigException e) {
				// Each failure after power-on powers the module off again and records its own
				// error code before returning ONU_INIT_FAILED.
				OnuUtils.powerOff();
				state.setPowered(false);
				errorCode = StOnuInspact.ONU_ERROR_NUM.ERRORNUM_LAN_SETUP_ERROR;
				return OnuEvent.ONU_INIT_FAILED;
			}
			if (configResult != NetCardOper.ConfigResult.Success) {
				OnuUtils.powerOff();
				state.setPowered(false);
				errorCode = StOnuInspact.ONU_ERROR_NUM.ERRORNUM_LAN_SETUP_ERROR;
				return OnuEvent.ONU_INIT_FAILED;
			}
			LogUtil.info(TAG, "配置网卡成功\n" + StNetMnger.getNCardProp().toString());
			// 启动TFTP服务
			OnuUtils.startTftpServer(initParameter.tftpRoot);
			LogUtil.debug(TAG, "启动TFPT服务...");
			// 建立TELNET通道
			connector = ConnectorFactory.createConnector(
					initParameter.connType, initParameter.onuIp,
					initParameter.onuPort);
			OnuLoginManager login = new OnuLoginManager(connector);
			boolean loginResult = login.login(initParameter, OnuManager3.this);
			LogUtil.info(TAG,
					"Login Result-->ONU"
							+ (loginResult ? "登陆成功" : "登陆失败"));
			if (loginResult) {
				LogUtil.info(TAG, state.toString());
				dataHandler = new OnuCommandExecutor(OnuManager3.this,
						connector, ManagerFactory.createManager());
				CheckerFactory.createChecker(
						dataHandler,
						ManagerFactory.createManager()
								.createCmdsUtil()).check();
				// Holding the manager lock pairs this block with destroy. Either destroy has
				// already cancelled the task and it returns here, or the workers start before
				// destroy can stop them.
				synchronized (OnuManager3.this) {
					if (isCancelled()) {
						return OnuEvent.ONU_INIT_FAILED;
					}
					heartbeatThread = HeartMonitorFactory.createHeartMonitor(
							OnuManager3.this, dataHandler,
							ManagerFactory.createManager().createHeartbeatCmds());
					heartbeatThread.start();
					// 启动工作线程
					if (initParameter.workIntervalTime != -1) {
						keepAliveThread = new RunTimeMonitor(
								OnuManager3.this,
								initParameter.workIntervalTime,
								state.getStartTime());
						keepAliveThread.start();
					}
					state.setInitState(InitState.INITED);
				}
				return OnuEvent.ONU_INIT_SUC;
			} else {
				// A failed login also disables the network card and returns the init state to
				// UNINIT.
				OnuUtils.powerOff();
				state.setPowered(false);
				StNetMnger.disableNcard();
				state.setInitState(InitState.UNINIT);
				errorCode = StOnuInspact.ONU_ERROR_NUM.ERRORNUM_DISSCONN_TELNT;
				return OnuEvent.ONU_INIT_FAILED;
			}
		}

		/**
		 * 初始化完成回调
		 * 
		 * @param state
		 */
		protected void onInitFinished(OnuEvent state) {
			// Clearing initTask lets a later init call start a new task.
			initTask = null;
			OnuManager3.this.onEvent(state, errorCode);
		}

		/**
		 * 取消初始化
		 * 
		 * @param state
		 */
		protected void onInitCancelled(OnuEvent state) {
			initTask = null;
		}

		@Override
		protected void onPostExecute(OnuEvent result) {
			onInitFinished(result);
		}

		@Override
		protected void onCancelled(OnuEvent result) {
			onInitCancelled(result);
		}

		@Override
		protected OnuEvent doInBackground(OnuConnConfig... params) {
			return runInit(params);
		}
	}

	public HashMap<String, Object> sendCommand(HashMap<String, Object> map)
			throws Exception {
		return dataHandler.execute(map);
	}

	@Override
	public void onEvent(OnuEvent newState, Object arg) {
		LogUtil.debug(TAG, "通知回调们，现在onu状态正在改变。。。" + newState.name());
		for (OnuListener cb : callbacks) {
			cb.onEvent(newState, arg);
		}
	}

	@Override
	public void onData(HashMap<String, Object> result) {
		LogUtil.debug(TAG, "通知回调门，已经处理完批量命令");
		for (OnuListener cb : callbacks) {
			cb.onData(result);
		}
	}
}
