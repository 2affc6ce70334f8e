/*
 * Drives an external speed-test module over a local TCP link as one shared instance. start gives
 * the network card a static IP, resets the Ethernet and modem, opens the TCP server and polls
 * until the module reports ready. stop waits for a power-off acknowledgement and then tears
 * everything down. The TCP server is given MessageForwarder, whose onPacket passes packets through
 * netListener to MessageHandler.onMessage; that handler moves the static moduleState,
 * endSeedStatus and testState read by the polling loops. setNetConfig must run before
 * startSpeedTest, which sends an order built from the stored config and arms a one-second watchdog
 * Timer.
 */
package com.ralvivan;

import android.text.TextUtils;
import android.util.Log;

import com.ralvivan.SpeedTestFacade.ProcessType;
import com.ralvivan.support.openapi.SpeedTestOpenApi;
import com.ralvivan.support.openapi.StNetMnger;
import com.ralvivan.support.util.LogUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SpeedTestController extends SpeedProcessBase {
	public static final String TAG = "SpeedTestManager";
	public FrameHandler tcpServer = null;
	private PacketListener netListener = null;
	private BarcodeControl deviceManager = null;
	private static SpeedTestController singleton = null;
	private MessageForwarder forwarder;
	private MessageHandler handler;
	private static SpeedTestOpenApi.UICallback uiCallback = null;
	private static int initialState = 0;
	public static int stateInitDone = initialState + 1; // 1
	public static int stateInitWaiting = stateInitDone + 1;// 2
	public static int statePowerPending = stateInitWaiting + 1;// 3
	public static int stateWanLanSwitch = statePowerPending + 1;// 4
	public static int stateReady = stateWanLanSwitch + 1;// 5
	public static int stateEndSeed = stateReady + 1;// 6
	public static int stateEndSeedAck = stateEndSeed + 1;// 7
	/**
	 * testRunning and testIdle reuse the values 1 and 0 of stateInitDone and initialState, but
	 * they are only ever compared with testState.
	 */
	public static int testRunning = stateInitDone;
	public static int testIdle = initialState;
	public static int moduleState = initialState;
	/**
	 * -1 outside a power-off; stop sets stateEndSeed and the handler moves it to stateEndSeedAck.
	 */
	public static int endSeedStatus = -1;
	public static int testState = testIdle;
	public static int defaultWanLanType = 209; // 默认的wan/lan值209
	public static int wanLanTypeQ = 210;
	public static int wanLanTypeR = 211;
	/**
	 * The type the module last reported in its -87 message, or 0 after resetState; waitForState
	 * compares it with wanLanType.
	 */
	public static int oldWanLanType = 0;
	public static int wanLanType = defaultWanLanType;
	private static final String DEFAULT_IP = "192.168.147.200";

	/** TCP服务端口 */
	private static final int TCP_PORT = 15566;
	private static final String DEFAULT_MASK = "255.255.255.0";
	private final static String DNS_SERVER = "114.114.114.114";
	private static Timer timer;
	private static long startTime = 0;
	private static long lastTime = 0;
	private static long elapsedTime = 0;
	public static int testTimeoutMs = 60000;
	public static int powerOffTimeoutSec = 30;
	public static int routeTimeoutSec = 90;
	public static int regionCode = 999999;

	/**
	 * Wires the receive path: the TCP server gets forwarder, and netListener wraps handler.
	 */
	private SpeedTestController() throws IOException {
		deviceManager = BarcodeControl.getInstance();
		forwarder = new MessageForwarder();
		tcpServer = new TcpSocketServer(forwarder, TCP_PORT);
		LogUtil.info(TAG, "TCP服务起");
		handler = new MessageHandler();
		netListener = new ProtocolDispatcher(handler);
	}

	/**
	 * Creates the instance on the first call or after destroy has cleared it; an IOException from
	 * the constructor propagates and leaves singleton null.
	 */
	public static SpeedTestController getInstance() throws IOException {
		if (singleton == null) {
			singleton = new SpeedTestController();
			Log.e(TAG, "原来没有重新生成manager");
		} else {
			Log.e(TAG, "原来有manager");
		}
		return singleton;

	}

	/**
	 * An empty result means no conflicting function was found, and start relies on that.
	 */
	public static String checkExclusion() {
		String exFunName = "";
		ExclusionChecker mCheckExclusionUtil = new ExclusionChecker();
		exFunName = mCheckExclusionUtil.check(BarcodeControl.FunctionType.Route,
				new ExclusionChecker.Callback.DeviceCallback(BarcodeControl.FunctionType.Route));
		return exFunName;
	}

	@Override
	public boolean destroy(ProcessType type) {
		boolean flag = false;
		// Only RouteProcess closes a TCP server that stop has not closed, clears both singletons
		// and the network setup and returns true. Other types change nothing.
		if (type != ProcessType.RouteProcess) {
		} else {
			if (singleton != null) {
				if (singleton.tcpServer != null) {
					try {
						singleton.tcpServer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				singleton = null;
				instance = null;
			}
			NetConfigHelper.resetAll();
			flag = true;
		}
		return flag;
	}

	/**
	 * Both reset helpers dereference singleton, so they must run before destroy clears it; stop
	 * and case 0 call resetDevice before destroy.
	 */
	private static void resetRoute() {
		singleton.deviceManager.resetEthernet();
	}

	private static void resetDevice() {
		singleton.deviceManager.resetModem();
	}

	@Override
	public boolean start(SpeedTestOpenApi.UICallback callback) throws InterruptedException {
		// The wan/lan type waitForState will request; it equals wanLanTypeQ.
		int newWanLanType = 210;
		String exFunName = checkExclusion();
		// A non-empty name aborts start with IllegalStateException before the callback is stored
		// or the network is touched.
		if (TextUtils.isEmpty(exFunName)) {
		} else {
			throw new IllegalStateException(exFunName);
		}
		// Stored statically so MessageHandler and the timer task can report; on a first start the
		// initial report sends 0.
		uiCallback = callback;
		uiCallback.moduleInitStateReport(moduleState);
		try {
			NetCardManager.setStaticIp(hostIp(DEFAULT_IP), DEFAULT_MASK, null, null,
					null);
		} catch (NetCardException nicCannotOpen) {
			nicCannotOpen.printStackTrace();
		}
		// If the card still has no IP, the static address is applied once more; Thread.interrupted
		// also clears the interrupt flag, so an interrupted thread skips only this retry.
		boolean bHasIp = !TextUtils.isEmpty(StNetMnger.getNCardProp().getIP());
		if (bHasIp == false && Thread.interrupted() == false) {
			{
				try {
					NetCardManager.setStaticIp(hostIp(DEFAULT_IP), DEFAULT_MASK,
							null, null, null);
				} catch (NetCardException nicCannotOpen) {
					nicCannotOpen.printStackTrace();
				}
			}
		}
		// Requires getInstance to have run, since the resets and open all go through singleton.
		resetRoute();
		resetDevice();
		resetRoute();
		singleton.tcpServer.open(null);
		// The module's -87 message later moves this to stateInitWaiting, which waitForState acts
		// on.
		moduleState = stateInitDone;
		// Blocks up to routeTimeoutSec+1 polls: 90 gives 91 one-second polls.
		if (waitForState(newWanLanType, routeTimeoutSec)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void release() {
		byte[] order = OrderGenerator.buildRestartOrder();
		singleton.tcpServer.send(order);
	}

	/**
	 * Polls once per second and acts only when moduleState differs from the previous poll. On
	 * stateInitWaiting it finishes at once if the module's type already matches; otherwise it
	 * sends the new type and moves to statePowerPending, and handler cases 13 and -87 carry the
	 * state through stateWanLanSwitch to stateReady. timeOut is raised to at least 10, so 5 still
	 * waits 11 polls. On expiry the server is closed and the UI gets a 225 report.
	 */
	private static boolean waitForState(int newWanLanType, long timeOut)
			throws InterruptedException {

		int temp_InitState = -1;
		if (timeOut < 10) {
			timeOut = 10;
		}
		wanLanType = newWanLanType;
		Log.e(TAG, "old_WanLanType = " + oldWanLanType + "  new_WanlanType ="
				+ newWanLanType);
		long temp_timeOut = timeOut;
		// An acknowledged power-off also ends the loop and returns false, without the timeout
		// report.
		while (temp_timeOut >= 0 && moduleState != stateReady
				&& endSeedStatus != stateEndSeedAck) {
			if (temp_InitState != moduleState) {
				temp_InitState = moduleState;
				if (moduleState == stateInitWaiting) {
					if (oldWanLanType == wanLanType) {
						moduleState = stateReady;
						uiCallback.moduleInitStateReport(stateReady);
						return true;
					} else {
						sendWanLanType(newWanLanType);
						moduleState = statePowerPending;
						// Updated as well, so the next poll does not treat statePowerPending as a
						// new change.
						temp_InitState = moduleState;
						uiCallback.moduleInitStateReport(moduleState);
					}
				} else {
					if (moduleState == stateWanLanSwitch) {
					} else if (moduleState == stateInitDone) {
						uiCallback.moduleInitStateReport(moduleState);
					}
				}
			}
			temp_timeOut--;
			Thread.sleep(1000L);
		}
		if (moduleState == stateReady) {
			return true;
		} else {
			if (temp_timeOut < 0) {
				Log.e(TAG, "超时了断电");
				try {
					singleton.tcpServer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				uiCallback.ReportTest(225, "timeout");
			}
		}
		return false;

	}

	/**
	 * oldWanLanType 0 means no type has been reported yet.
	 */
	public static void resetState() {
		moduleState = initialState;
		oldWanLanType = 0;
	}

	public static void sendWanLanType(int WanLanType) {
		byte[] order = OrderGenerator.buildWanLanOrder(WanLanType);
		singleton.tcpServer.send(order);
	}

	private SpeedTestOpenApi.Netconfigurate netConfig;
	private int netConfigType = -1;

	@Override
	public boolean setNetConfig(SpeedTestOpenApi.Netconfigurate param) throws Exception {
		netConfig = param;
		if (netConfig instanceof SpeedTestUrlConfig) {
			netConfigType = 0;
			return true;
		} else if (netConfig instanceof SpeedTestAccountConfig) {
			netConfigType = 1;
			return true;
		} else if (netConfig instanceof SpeedTestIpConfig) {
			netConfigType = 2;
			return true;
		}
		return false;
	}

	@Override
	public boolean startSpeedTest(SpeedTestOpenApi.NetSpeedTestConfigBean param)
			throws Exception {
		boolean sent = false;
		// One test at a time: testState becomes testRunning when the module sends an in-progress
		// result (case 12 with arg1 0).
		if (testState == testRunning) {
			Log.e(TAG, "测试中，不执行");
			return sent;
		}
		OrderGenerator.BaseOrder mNetConfigParam = null;
		// The URL config sends only the test bean's url, thread count and test time; the account
		// and static-IP configs add their own fields.
		if (netConfigType == 0) {
			SpeedTestUrlConfig bean = (SpeedTestUrlConfig) netConfig;
			mNetConfigParam = new OrderGenerator.UrlSpeedOrder(param.url,
					param.threadNumber, param.testTime);
		} else if (netConfigType == 1) {
			SpeedTestAccountConfig bean = (SpeedTestAccountConfig) netConfig;
			mNetConfigParam = new OrderGenerator.AccountSpeedOrder(
					bean.username, bean.password, param.url,
					param.threadNumber, param.testTime);
		} else if (netConfigType == 2) {
			SpeedTestIpConfig bean = (SpeedTestIpConfig) netConfig;
			mNetConfigParam = new OrderGenerator.StaticIpOrder(bean.ip,
					bean.gateway, bean.subnetMask, bean.dnsServer, param.url,
					param.threadNumber, param.testTime);
		} else {
			// netConfigType is still -1 when setNetConfig never accepted a config, so nothing is
			// sent.
			return false;
		}

		byte[] order = mNetConfigParam.buildOrder();
		sent = singleton.tcpServer.send(order);

		startTime = System.currentTimeMillis();
		lastTime = startTime;
		// Cancelling any earlier timer keeps a single watchdog per test.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				LogUtil.info(TAG, "计时器计时");
				// lastTime moves only on the first tick, which runs at once, so elapsedTime stays
				// near zero and the wall-clock check decides: with testTimeoutMs 60000 and a 1000
				// ms period, the tick at about 61 seconds trips it.
				if (lastTime == startTime) {
					lastTime = System.currentTimeMillis();
				}
				elapsedTime = lastTime - startTime;
				if (elapsedTime >= testTimeoutMs
						|| System.currentTimeMillis() - startTime > testTimeoutMs) {
					try {
						singleton.tcpServer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The test is marked idle and the timer removes itself, so the timeout is
					// reported once.
					testState = testIdle;
					uiCallback.ReportTest(225, "timeout");
					Log.e(TAG, "通讯超时");
					if (timer != null) {
						Log.v(TAG, "计时器关闭");

						timer.cancel();

						timer.purge();

						timer = null;
					}
				}
			}
		};
		timer.schedule(task, 0, 1000);
		return sent;
	}

	@Override
	public boolean stopSpeedTest() {
		boolean sent = false;
		if (testState == testIdle) {
			return sent;
		}
		byte[] order = OrderGenerator.buildStopOrder(168);
		sent = singleton.tcpServer.send(order);
		return sent;
	}

	@Override
	public boolean stop() throws IOException {

		boolean result = false;
		if (moduleState == initialState) {
			// Sleeps in 500 ms steps until the handler moves moduleState off initialState; an
			// interrupt is logged and the wait goes on.
			while (moduleState == initialState) {
				try {
					Thread.sleep(500);
					LogUtil.debug(TAG, "等待硬件初始化完成");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Before any wan/lan change is pending, the link is torn down at once, without a power-off
		// handshake.
		if (moduleState == stateInitDone || moduleState == stateInitWaiting
				|| moduleState == stateWanLanSwitch) {

			// Nulling tcpServer makes destroy skip a second close; resetDevice runs before destroy
			// because destroy clears singleton.
			singleton.tcpServer.close();
			singleton.tcpServer = null;
			singleton.forwarder = null;
			resetDevice();
			singleton.destroy(ProcessType.RouteProcess);
			resetState();
			endSeedStatus = -1;
			LogUtil.debug(TAG, "直接断电");
			result = true;
			uiCallback.powerOffReport();
		} else {
			// No heartbeat order is sent in statePowerPending. In both states stateEndSeed makes a
			// later case 11 or case 13 count as the acknowledgement.
			if (moduleState != statePowerPending) {
				byte[] order = OrderGenerator.buildHeartbeatOrder();
				singleton.tcpServer.send(order);
			}
			LogUtil.info(TAG, "断电指令下发i_EndSeedModleStates处于" + stateEndSeed + "阶段");
			endSeedStatus = stateEndSeed;
			LogUtil.debug(TAG, "等回复断电");
			if (waitForEndSeedAck(powerOffTimeoutSec)) {
				singleton.tcpServer.close();
				singleton.tcpServer = null;
				singleton.forwarder = null;
				Log.e(TAG, "执行断电");
				resetDevice();
				singleton.destroy(ProcessType.RouteProcess);
				resetState();
				result = true;
				LogUtil.debug(TAG, "通知界面断电");
				uiCallback.powerOffReport();
			} else {
				singleton.tcpServer.close();
				singleton.tcpServer = null;
				singleton.forwarder = null;
				endSeedStatus = -1;
				resetDevice();
				singleton.destroy(ProcessType.RouteProcess);
				resetState();
				Log.e(TAG, "超时强制断电");
				uiCallback.powerOffReport();

			}
		}
		// Cleared on each path that returns, so start must run again before anything can be
		// reported.
		uiCallback = null;
		if (timer != null) {

			Log.e(TAG, "计时器关闭");
			timer.cancel();

			timer.purge();

			timer = null;
		}
		return result;
	}

	/**
	 * Counts in 200 ms steps with a floor of 150 steps, so the default powerOffTimeoutSec of 30
	 * becomes 151 polls, about 30 seconds, and 300 allows about 60 seconds. An interrupt returns
	 * false at once and keeps endSeedStatus; success or expiry resets it to -1.
	 */
	public static boolean waitForEndSeedAck(long timeout) {

		long temp_timeoute = timeout;
		if (temp_timeoute < 150) {
			temp_timeoute = 150;
		}
		while (temp_timeoute >= 0 && endSeedStatus != stateEndSeedAck) {

			temp_timeoute--;
			try {
				Thread.sleep(200l);
			} catch (InterruptedException e) {
				LogUtil.info(TAG, "等待退出时睡1000进入catch");
				return false;
			}
		}
		if (endSeedStatus == stateEndSeedAck) {
			LogUtil.info(TAG, "断电指令下发i_EndSeedModleStates处于" + stateEndSeedAck
					+ "阶段,收到可断电指令");
			endSeedStatus = -1;
			return true;
		} else if (temp_timeoute < 0) {
			endSeedStatus = -1;
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Runs on whatever thread delivers packets and changes the static state that the loops in
	 * start and stop poll.
	 */
	public class MessageHandler extends SpeedProcessBase.ProtocolListener {
		@Override
		public void onMessage(int what, int arg1, int arg2, Object obj) {
			// what is cut to a signed byte, so 0xA9 (169) matches -87, 0xC1 matches -63 and 0xA8
			// matches -88.
			switch ((byte) what) {
			case -87:
				if (moduleState == stateWanLanSwitch) {
					moduleState = stateReady;
					uiCallback.moduleInitStateReport(moduleState);
				} else {
					// Reads arg2's low byte unsigned, so 0x1D1 gives 209; arg1 becomes regionCode,
					// which case 12 reads.
					oldWanLanType = ((byte) arg2) & 0xff;
					regionCode = arg1;
					uiCallback.speedModulePropertyReport((SpeedModuleInfo) obj);
					moduleState = stateInitWaiting;
					uiCallback.moduleInitStateReport(moduleState);
				}
				LogUtil.info(TAG, "这是第" + moduleState + "阶段*************************");
				break;
			case -63:
				// Answers -63 with the order from buildTimeOrder.
				byte[] order = OrderGenerator.buildTimeOrder();
				singleton.tcpServer.send(order);
				break;
			case 11:
				LogUtil.info(TAG, "收到断电回复 *************************");
				endSeedStatus = stateEndSeedAck;
				break;
			case 13:
				LogUtil.info(TAG, "收到WAN LAN 转换回复*************************");
				// During a power-off wait this reply is taken as the acknowledgement instead of a
				// state change.
				if (endSeedStatus != stateEndSeed) {
					moduleState = stateWanLanSwitch;
					uiCallback.moduleInitStateReport(moduleState);
				} else {
					endSeedStatus = stateEndSeedAck;
				}
				break;
			case 12:
				// arg1 0 marks an in-progress result; any other value ends the test.
				if (arg1 != 0) {
					testState = testIdle;
				} else {
					testState = testRunning;
				}
				SpeedTestOpenApi.SpeedTestResult STRBean = (SpeedTestOpenApi.SpeedTestResult) obj;
				SpeedResult speedTestResultTemp = new SpeedResult(
						STRBean.currentSpeed, STRBean.downPeakSpeed,
						STRBean.downAvgSpeed, STRBean.downMinSpeed,
						STRBean.assessSpeed, STRBean.bandWidth, new String());
				byte[] other_byte = (byte[]) STRBean.other;
				// The first extra byte becomes a rating text only when regionCode equals
				// REGION_SICHUAN; values outside 0 to 5 leave the empty string.
				if (other_byte.length > 0 && regionCode == SpeedTestOpenApi.REGION_SICHUAN) {
					int evaluate = other_byte[0];
					if (evaluate == 0) {
						speedTestResultTemp.other = "很好";
					} else if (evaluate == 1) {
						speedTestResultTemp.other = "好";
					} else if (evaluate == 2) {
						speedTestResultTemp.other = "较好";
					} else if (evaluate == 3) {
						speedTestResultTemp.other = "一般";
					} else if (evaluate == 4) {
						speedTestResultTemp.other = "偏慢";
					} else if (evaluate == 5) {
						speedTestResultTemp.other = "无评估";
					}
				}
				uiCallback.speedTestResultReport(arg1, speedTestResultTemp);
				// Any result, in-progress or final, cancels the watchdog timer.
				if (timer != null) {

					Log.e(TAG, "计时器关闭");

					timer.cancel();

					timer.purge();

					timer = null;
				}
				break;

			case -88:
				// Ends the test and reports code 168 with all speeds zero.
				testState = testIdle;
				uiCallback.speedTestResultReport(168,
						new SpeedResult(0, 0, 0, 0, 0, 0, null));

				break;
			case 14:
				byte[] orderImei = OrderGenerator.buildImeiOrder();
				singleton.tcpServer.send(orderImei);
				break;
			case 0:
				// Tells the UI, then tears down like stop's direct path but without
				// powerOffReport; it then runs into default, which only breaks.
				uiCallback.ReportTest(
						0,
						"发现最新版本，请连接3G或wifi进行升级，不升级应用将无法使用！");
				Log.e(TAG, "告诉界面升级");
				try {
					singleton.tcpServer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				singleton.tcpServer = null;
				singleton.forwarder = null;
				resetDevice();
				singleton.destroy(ProcessType.RouteProcess);
				resetState();
				endSeedStatus = -1;
				LogUtil.debug(TAG, "直接断电");

			default:
				break;
			}
		}
	}

	/**
	 * Holds no state and looks singleton up on every packet, so it always forwards to the current
	 * instance.
	 */
	public static class MessageForwarder implements PacketCallback {
		@Override
		public void onPacket(int what, int arg1, int arg2, Object obj) {
			// Requires a live singleton; packets arriving after it is cleared reach a null
			// reference.
			singleton.netListener.onPacket(what, arg1, arg2, obj);
		}
	}
}
