/*
 * Keeps the process's single modem connection and its state, and routes data reported by the modem
 * driver to a listener. ModemConnection tracks IDLE, CONNECTING and CONNECTED in an
 * AtomicReference guarded by its own lock: connect blocks while a worker thread waits for the
 * modem plus a settling delay, and disconnect sets IDLE at once and tears the driver down on a
 * separate thread. StaticIpHelper saves the netcard's address and power state on first use so stop
 * can put them back. Driver messages arrive on a HandlerThread and reach DispatchingListener only
 * while CONNECTED; its init and running error reports call stop.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.ralvivan.support.openapi.StNetCfgInfo;
import com.ralvivan.support.openapi.StNetMnger;
import com.ralvivan.support.util.SharedConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Singleton owning one ModemConnection. start moves the netcard to the test address and powers it
 * before connecting. stop disconnects first, then restores the netcard.
 */
public final class XdslManager {
	private static XdslManager instance;
	private static final String TAG = "InnerXdslManager";

	public static XdslManager getInstance() {
		// The first call builds the manager and, through its field initialisers, a ModemConnection
		// that starts a HandlerThread and registers its handler with PhyServerOperator.
		if (instance == null) {
			instance = new XdslManager();
		}
		return instance;
	}

	private XdslManager() {
	}

	static class StaticIpHelper {
		private boolean initialized = false;
		private boolean wasPowered = false;
		private StNetCfgInfo savedIpInfo = null;
		
		/**应用静态ip,并加电*/
		public void applyStaticIp() {
			synchronized (this) {
				/* 初次进入时记录网卡原状态 */
				if (!initialized) {
					initialized = true;
					DslLog.logVerbose("AD设备进入时", " 检测到原AD状态为初次进入");

					/* 网卡已加电，保存当前信息 */
					if (DeviceStatus.isModemAvailable()) {
						DslLog.logVerbose("AD设备进入时",
								" 当前网卡已加电，故在此保存当前信息");
						wasPowered = true;
						StNetCfgInfo mIpinfoOut = new StNetCfgInfo();
						NetworkConfigHelper.loadCurrentNetConfig(mIpinfoOut);
						savedIpInfo = mIpinfoOut;
					/* 网卡未加电 */
					} else {
						DslLog.logVerbose("AD设备进入时",
								" 当前网卡未加电，故在此加电");
						wasPowered = false;
						savedIpInfo = null;
					}
				}
				/* 设置为AD指定的ip */
				StNetCfgInfo destinationIpInfo = buildTestIpInfo();
				StNetMnger.setStaticIP(destinationIpInfo, null);
				/*网卡加电*/
				ModemMonitor.getInstance().powerOn();
			}
		}

		/**恢复原来的ip并关机*/
		public void restoreIp() {
			synchronized (this) {
				if (!initialized) {
					return;
				}
				// 网卡状态不为3时先断开连接
				if (ModemMonitor.getInstance().getLinkState() != 3) {
					ModemMonitor.getInstance().disconnectLink();
				}
				initialized = false;
				DslLog.logVerbose("AD退出时", " 恢复原状态");

				/* 原网卡未加电，掉电 */
				if (!wasPowered) {
					DslLog.logVerbose("AD退出时",
							" 原网卡未加电，故在此进行掉电操作");
					ModemMonitor.getInstance().powerOff();
				/* 原网卡已加电，恢复原ip */
				} else {
					StNetCfgInfo info = savedIpInfo;
					if (info != null && info.getIP() != null) {
						DslLog.logVerbose("AD退出时",
								" 原网卡已加电，故在此进行恢复网卡信息："
										+ info.getIP());
					}
					StNetMnger.setStaticIP(info, null);
				}
				
				ModemMonitor.getInstance().release();
				
			}
		}

		private StNetCfgInfo buildTestIpInfo() {
			StNetCfgInfo retNetcardInfo = new StNetCfgInfo();
			retNetcardInfo.setIP(DslConstants.hostIp());
			retNetcardInfo.setGateway(null);
			// Gateway and DNS stay null, so only the host address from DslConstants and this mask
			// are applied.
			retNetcardInfo.setNetmask("255.255.255.0");
			retNetcardInfo.setDNS1(null);
			retNetcardInfo.setDNS2(null);
			return retNetcardInfo;
		}
	}

	StaticIpHelper ipHelper = new StaticIpHelper();

	public synchronized boolean start() throws InterruptedException {
		// Set before connecting, so messages delivered once the state turns CONNECTED reach
		// DispatchingListener.
		modemConnection.setListener(connection);
		// The netcard is powered and addressed first because waitForModem only proceeds once the
		// netcard reports available.
		ipHelper.applyStaticIp();
		return modemConnection.connect();
	}

	/**
	 * Not synchronized, so it can run while start is blocked. disconnect sets IDLE, and the
	 * pending connect then returns false.
	 */
	public void stop() {
		modemConnection.disconnect();
		ipHelper.restoreIp();
	}

	public XdslManager.ConnState getState() {
		return modemConnection.getState();
	}

	public List<Bundle> getData(DslConstants.DataKind kind) {
		// Locks the manager, so a query waits while start is blocked in connect.
		synchronized (this) {
			return modemConnection.queryData(kind);
		}
	}

	boolean started = false;

	DispatchingListener connection = new DispatchingListener();

	public static final class ConnState {
		/**
		 * 表示未连接,如果当前状态是IDLE,则当前无连接.
		 * 状态的变化只有在事实发生时，不要预测事实产生的有效时间
		 * */
		public static final ConnState IDLE = new ConnState();
		/**表示正在连接,当连接建立时，将变为CONNECTED,建立失败，将变为IDLE*/
		public static final ConnState CONNECTING = new ConnState();
		/**表示已连接,仅当连接建立时为此状态，否则为其他状态*/
		public static final ConnState CONNECTED = new ConnState();
	}

	private interface DataListener {
		void onResult(long[] ids, List<Bundle> datas);
	}

	/**
	 * 按数据类型把收到的数据分发给对应的处理方法，
	 * 收到初始化或运行错误报告时停止连接
	 */
	private class DispatchingListener implements DataListener {
		@Override
		public void onResult(long[] ids, List<Bundle> datas) {
			// ids[0] selects the info type. For Time and Report, ids[1] carries the value, and those
			// calls are skipped if it is missing.
			if (ids == null || ids.length == 0) {
				return;
			}
			
			/*分发收到的数据*/
			
			if (ids[0] ==  DslConstants.DataKind.Time.getValue()) {
				if (ids.length >= 2)
					onTime((int) ids[1]);
			} else if (ids[0] ==  DslConstants.DataKind.Condtion.getValue()) {
				onCondition(datas);
			} else if (ids[0] ==  DslConstants.DataKind.Params.getValue()) {
				onParams(datas);
			} else if (ids[0] ==  DslConstants.DataKind.ErrorStatistics.getValue()) {
				onErrorStatistics(datas);
			} else if (ids[0] ==  DslConstants.DataKind.ChannelBits.getValue()) {
				onChannelBits(datas);
			} else if (ids[0] ==  DslConstants.DataKind.Pvc.getValue()) {
				onPvc(datas);
			} else if (ids[0] ==  DslConstants.DataKind.Report.getValue()) {
				if (ids.length >= 2)
					onError((int) ids[1], datas);
			} else if (ids[0] ==  DslConstants.DataKind.ModemMode.getValue()) {
				onModemMode(datas);
			} else if (ids[0] ==  DslConstants.DataKind.PbParam.getValue()) {
				onPbParam(datas);
			} else if (ids[0] ==  DslConstants.DataKind.SNRinfo.getValue()) {
				onSnrInfo(datas);
			} else if (ids[0] ==  DslConstants.DataKind.DsLAN.getValue()) {
				onDsLan(datas);
			}

		}

		protected void onTime(int time) {
		}

		protected void onCondition(List<Bundle> lb) {
		}

		protected void onParams(List<Bundle> lb) {
		}

		protected void onErrorStatistics(List<Bundle> lb) {
		}

		protected void onChannelBits(List<Bundle> lb) {
		}

		protected void onPvc(List<Bundle> lb) {
		}

		protected void onModemMode(List<Bundle> lb) {
		}

		protected void onPbParam(List<Bundle> lb) {
		}

		protected void onDsLan(List<Bundle> lb) {
		}

		protected void onSnrInfo(List<Bundle> lb) {
		}

		protected void onError(int errorCode, Object detail) {
			if (errorCode == DslConstants.ReportKind.InitError.getValue()) {
				Log.e(TAG, "InitError");
				// stop runs on the handler thread; disconnect there sleeps about one second, so
				// later messages wait that long and are then dropped as the state is IDLE.
				stop();
			} else if (errorCode == DslConstants.ReportKind.RunningError.getValue()) {
				Log.e(TAG, "RunningError");
				stop();
			}
		}

		public DispatchingListener() {
		}
	}

	ModemConnection modemConnection = new ModemConnection();

	private static class ModemConnection {
		/**
		 * Changes happen inside synchronized (state) blocks even though the reference is atomic,
		 * so a read-then-set in connect or disconnect cannot interleave with another.
		 */
		AtomicReference<XdslManager.ConnState> state = new AtomicReference<XdslManager.ConnState>(
				XdslManager.ConnState.IDLE);

		MessageHandler handler;
		PhyServerOperator phyOperator;

		Thread worker;

		DataListener listener;

		private ModemConnection() {
			HandlerThread ht = new HandlerThread(TAG);
			ht.start();
			handler = new MessageHandler(ht.getLooper());
			// The operator is a singleton, so it keeps only the handler of the first
			// ModemConnection.
			phyOperator = PhyServerOperator.getInstance(handler);
		}

		public synchronized boolean connect() throws InterruptedException {
			synchronized (state) {
				XdslManager.ConnState status = state.get();
				// Already CONNECTED returns at once; from IDLE or CONNECTING the state becomes
				// CONNECTING and a new attempt begins.
				if (status == XdslManager.ConnState.CONNECTED) {
					return true;
				}
				state.set(XdslManager.ConnState.CONNECTING);
			}

			// A one-element array lets the worker hand back its result; join makes the write
			// visible to this thread.
			final Boolean[] ret = {false};

			synchronized (phyOperator) {

				synchronized (state) {
					// Comparing CONNECTING with itself is an atomic check that no disconnect has
					// set IDLE since the state was set above.
					if (!state.compareAndSet(
							XdslManager.ConnState.CONNECTING,
							XdslManager.ConnState.CONNECTING)) {
						return false;
					}
				}

				Thread thread = worker;
				if (thread != null) {
					thread.interrupt();
				}
				thread = worker = new Thread() {
					@Override
					public void run() {
						// 等待ok后，再等待一段时间
						try {
							if (phyOperator.waitForModem()) {
							 /*类型含BCM时间隔30s，否则间隔20s再设置已经连接好*/
								if (SharedConfig.get("MODEM_TYPE").contains("BCM")) {
									Thread.sleep(30000);
								} else {
									Thread.sleep(20000);
								}
								ret[0] = true;
							} else {
								// disconnect sets IDLE, so the check after join fails and connect
								// returns false.
								disconnect();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
							disconnect();
						} catch (Exception e) {
						e.printStackTrace();
                              disconnect();
					}
						worker = null;
					}
				};
				thread.start();
				try {
					// The caller blocks for the whole attempt: up to about a minute of polling
					// plus the settling wait.
					thread.join();
					/* 与其他线程，一般为disconn互斥，但理论上正常无影响，除非多个线程同步调用连接与断开*/
					synchronized (state) {
						if (!state.compareAndSet(
								XdslManager.ConnState.CONNECTING,
								XdslManager.ConnState.CONNECTING)) {
							disconnect();
							return false;// 被抢了,
							// 乱了,在关一次,退出
						}
						if (ret[0]) {
							state.set(XdslManager.ConnState.CONNECTED);
						} else {
							state.set(XdslManager.ConnState.IDLE);
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					disconnect();
					ret[0] = false;
					// The interrupt is passed on after teardown, so callers of start see
					// InterruptedException.
					throw e;
				}
			}
            return ret[0];
			}

		public void disconnect() {
			ConnState status = null;
			synchronized (state) {
				status = state.get();
				// Already IDLE returns at once, so a second disconnect, such as the one after a
				// failed join check, does nothing.
				if (status == XdslManager.ConnState.IDLE) {
					return;
				}
				state.set(XdslManager.ConnState.IDLE);
			}
			// Teardown runs on its own thread so the caller does not wait on the driver; the state
			// is already IDLE before it starts.
			new Thread() {
				@Override
				public void run() {
					Thread thread = worker;
					if (thread != null) {
						thread.interrupt();
					}
					try {
						phyOperator.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
					synchronized (state) {
						state.set(XdslManager.ConnState.IDLE);
					}
				}
			}.start();
			// The caller then pauses one second however far teardown has got; SystemClock.sleep
			// does not throw on interrupt.
			SystemClock.sleep(1000);
		}

		public XdslManager.ConnState getState() {
			synchronized (state) {
				return state.get();
			}
		}

		List<Bundle> queryData(DslConstants.DataKind dataKind) {
			ArrayList<Bundle> alb = null;
			synchronized (state) {
				// Returns null when not CONNECTED and an empty list when connected but the query
				// failed or returned null, so callers can tell the two apart.
				if (state.get() == XdslManager.ConnState.CONNECTED) {
					try {
						alb = phyOperator.query(dataKind);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (alb == null) {
						alb = new ArrayList<Bundle>();
					}
				}
				return alb;
			}
		}

		public void setListener(DataListener myPhyServerLisener) {
			this.listener = myPhyServerLisener;
		}

		class MessageHandler extends Handler {

			public MessageHandler(Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(Message msg) {
				// Messages arriving before the state is CONNECTED or after it leaves that state
				// are dropped without reaching the listener.
				if (state.get() != XdslManager.ConnState.CONNECTED) {
					return;
				}
				DataListener lisener;
				switch (msg.what) {
					case ModemPhyServer.MSG_UPDATE:
						try {
							List<Bundle> lb = (msg.obj instanceof List) ? (List<Bundle>) msg.obj
									: null;
							// deliver data if there are valid lisener
							if ((lisener = listener) != null) {
								// arg1 and arg2 become ids[0] and ids[1], so arg1 must hold a
								// DataKind value and arg2 the time or report code.
								lisener.onResult(new long[]{msg.arg1, msg.arg2},
										lb);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
				}
				super.handleMessage(msg);
			}

		}
	}

}
