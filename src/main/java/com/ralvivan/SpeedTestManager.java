/*
 * Drives a speed-test module over a serial link and turns its replies into UI callbacks. start
 * powers the module and attaches a SerialChannel whose Dispatcher forwards each packet through the
 * current singleton to a ProtocolDispatcher, which hands decoded messages to ReportHandler.
 * Commands for network setup, speed tests, time and identity are JSON envelopes wrapped by
 * OrderBuilder and written by sendOrder, which refreshes the shared activity stamps. One static
 * Timer checks those stamps every second and reports a timeout; setNetConfig and startSpeedTest
 * cancel the previous timer before arming a new one. uiCallback, regionCode, the stamps and the
 * timer are static, so every instance shares them.
 */
package com.ralvivan;

import android.util.Log;

import com.ralvivan.support.openapi.SpeedTestOpenApi;
import com.ralvivan.support.util.DeviceIdentifiers;
import com.ralvivan.support.util.LogUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedTestManager extends SpeedProcessBase {

	private SpeedTestManager.ReportHandler reportHandler;
	private SpeedTestManager.Dispatcher dispatcher;
	private BarcodeControl deviceController;
	private SerialChannel serialChannel;
	/**
	 * Set together to the current time on each received message and each sendOrder; the timeout
	 * task compares them with the clock.
	 */
	private static long lastActiveTime = 0;
	private static long lastReceiveTime = 0;
	private static long idleTime = 0;
	/**
	 * Passed as maxtime to startTimeoutTimer: 180000 ms is three minutes without traffic.
	 */
	public static int timeoutMillis = 180000;
	public static int waitMillis = 10000;
	private static SpeedTestOpenApi.UICallback uiCallback = null;
	/**
	 * While this is -1, startCountdown and waitCountdown return at once.
	 */
	public static int regionCode = -1;//模块状态，由版本信息设置，-1表示尚未获取
	private PacketListener messageSink = null;
	private static Timer timer;
	private static SpeedTestManager singleton = null;// 单例模式的实例对象

	/**
	 * Wiring order matters: the Dispatcher must exist before SerialChannel receives it, and the
	 * ReportHandler before ProtocolDispatcher wraps it.
	 */
	public SpeedTestManager() throws IOException {
		
		dispatcher = new SpeedTestManager.Dispatcher();
		
		serialChannel = new SerialChannel(dispatcher);
		
		reportHandler = new SpeedTestManager.ReportHandler();
		
		messageSink = new ProtocolDispatcher(reportHandler);

	}

	/**
	 * @return 单例对象
	 */
	public static SpeedProcessBase getInstance() throws IOException {
		// Every call builds a new manager and replaces singleton. Dispatcher, the timeout task and
		// the report handler all reach the channel through singleton, so they use the newest one.
		if (singleton != null) {
			singleton = null;
		}
		singleton = new SpeedTestManager();
		LogUtil.debug("SpeedTestManager",
				"原来没有重新生成mBananaM2plusONUSpeedTestManager");
		
		return singleton;
	}

	@Override
	public boolean start(SpeedTestOpenApi.UICallback uiCallback) {
		SpeedTestManager.uiCallback=uiCallback;

		new Thread() {
			public void run() {
				deviceController = BarcodeControl.getInstance();
				
				Log.v("SpeedTestManager", "给猫加电，串口打开");
				
				deviceController.powerOnOnu();
				deviceController.getSubDriver().getSerial().open();
				
				try {
					// Gives the freshly opened serial port 100 ms before the channel starts
					// reading from it.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Log.v("SpeedTestManager", "串口打开，开始接收串口过来数据");
		
				serialChannel.open(deviceController);

				Log.v("SpeedTestManager", "界面回调赋值，界面可接收数据");
				// Both stamps are set before the timer starts: its first tick runs at once and
				// would time out against stamps of 0.
				lastReceiveTime = lastActiveTime = System.currentTimeMillis();
				SpeedTestManager.startTimeoutTimer(timeoutMillis, 0xa9);
			}
		}.start();

		return false;
	}

	public class ReportHandler extends ProtocolListener {

		@Override
		public void onMessage(int what, int arg1, int arg2, Object obj) {
			lastReceiveTime = lastActiveTime = System.currentTimeMillis();
			// what is narrowed to a byte, so a code of 0xa9 (169) arrives here as 169 - 256 = -87,
			// the same value start passes as the timer's ordertype.
			switch ((byte) what) {
			case -87:// 版本信息
				// The version message ends the timer armed by start and fixes regionCode for the
				// countdown and the Sichuan rating below.
				stopTimer();
				regionCode=arg1;
				SpeedModuleInfo property = (SpeedModuleInfo) obj;
				uiCallback.speedModulePropertyReport(property);
				break;
				case 0:
					uiCallback.ReportTest(SpeedTestOpenApi.SoftWare_Must_UPGRADE, "发现最新版本，请连接3G或wifi进行升级，不升级应用将无法使用！");
					LogUtil.debug("SpeedTestManager","告诉界面升级");
					stopTimer();
				break;
			case -90:// 联网回复
				stopTimer();
				// Result codes: 1 means success, 0x11, 0x12 and 0x13 each get their own failure
				// text, and any other value gets the generic failure text.
				if (arg1 == 1) {
					uiCallback.ReportTest(SpeedTestOpenApi.Report_NetSet_Result_Success, null);
				} else if(arg1 == 0x11){
					uiCallback.ReportTest(SpeedTestOpenApi.Report_NetSet_Result_Fail, "用户名密码错误");
				}else if(arg1 == 0x12){
					uiCallback.ReportTest(SpeedTestOpenApi.Report_NetSet_Result_Fail, "网络不通");
				}else if(arg1 == 0x13){
					uiCallback.ReportTest(SpeedTestOpenApi.Report_NetSet_Result_Fail, "参数配置有误");
				}else{
					uiCallback.ReportTest(SpeedTestOpenApi.Report_NetSet_Result_Fail, "网络配置失败");
				}
				break;
			case -88:// 断电应答
				// Reports code 168 with an all-zero result, then pauses parsing until setNetConfig
				// or startSpeedTest resumes it.
				uiCallback.speedTestResultReport(168,
						new SpeedResult(0, 0, 0, 0, 0, 0, null));
				singleton.serialChannel.pauseParsing();
				stopTimer();
				break;
			case -63:// 时间同步
				sendTime();
				break;
			case 12:// 测速结果
				int teststate = arg1;
				// A nonzero state ends the test, so parsing pauses and the timer stops; zero is an
				// in-progress report that keeps the timer alive.
				if(teststate !=0){
					singleton.serialChannel.pauseParsing();
					stopTimer();
				}else{
					lastReceiveTime = lastActiveTime = System.currentTimeMillis();
				}
				SpeedTestOpenApi.SpeedTestResult STRBean = (SpeedTestOpenApi.SpeedTestResult) obj;
				SpeedResult speedTestResultTemp = new SpeedResult(
						STRBean.currentSpeed, STRBean.downPeakSpeed,
						STRBean.downAvgSpeed, STRBean.downMinSpeed,
						STRBean.assessSpeed, STRBean.bandWidth, new String());
				speedTestResultTemp.cpuRate = STRBean.cpuRate;
				speedTestResultTemp.memoryRate = STRBean.memoryRate;
				// Only for the Sichuan region: values 0 to 5 become a rating word, and any other
				// number leaves other as the empty string.
				if (!((String) STRBean.other).equals("")&&regionCode == SpeedTestOpenApi.REGION_SICHUAN) {
					int evaluate = Integer.parseInt((String) STRBean.other);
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
				// arg1, the test state, is passed through as the report code.
				uiCallback.speedTestResultReport(arg1,
						speedTestResultTemp);
				break;
			case 14:
				sendMeid();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sends the reboot order, then a thread counts totaltime - 2 seconds before setting timeUp,
	 * while the caller sleeps 2 seconds; with totaltime 10 the thread counts 8 s, so timeUp is set
	 * about 10 s after the order.
	 */
	public synchronized void startCountdown(final int totaltime) {// 开启线程运行重启命令并开启计时
		if (regionCode == -1) {
			return;
		}
		byte[] order = OrderBuilder.buildRebootOrder();
		sendOrder(order);

		new Thread() {
			public void run() {// 开启线程计时
				int currentTime = 0;
				while (currentTime < totaltime - 2) {
					currentTime++;
					LogUtil.debug("SpeedTestManager", "计时" + currentTime + "s");
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				timeUp = true;
				LogUtil.debug("SpeedTestManager", "计时时间到，可以断电");
			};
		}.start();
		try {
			Thread.sleep(2000);// 等待两秒，让计时线程先启动
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Polls once a second and returns when timeUp is set or after totaltime polls, so it waits at
	 * most about totaltime seconds.
	 */
	public void waitCountdown(int totaltime) {

		if (regionCode==-1)
		{
			return;
		}
		int count=0;
		while(!timeUp&&count<totaltime)// 循环判断计时是否结束，结束才断电
		{
			count++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
	
		}
	}

	/**
	 * Written by the counting thread in startCountdown and read by waitCountdown.
	 */
	public boolean timeUp = false;//用于判断计时是否结束

	@Override
	public boolean stop() {
		// With regionCode still -1, both countdown calls return at once and power is cut straight
		// away, with no reboot order sent.
		startCountdown(10);
		serialChannel.close();
		// Clears a true left by an earlier stop; this runs about 2 s after startCountdown began,
		// well before its thread can set the flag.
		timeUp=false;
		stopTimer();
		waitCountdown(10);
		deviceController.powerOffOnu();
		deviceController.getSubDriver().getSerial().close();
		LogUtil.debug("SpeedTestManager", "倒计时到时，断电");
		uiCallback.powerOffReport();
		return true;
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public boolean setNetConfig(SpeedTestOpenApi.Netconfigurate param)
			throws Exception {
		serialChannel.resumeParsing();

		stopTimer();
		boolean flag = false;
		JSONObject jsonSetNetParamObject = new JSONObject();
		if (param instanceof SpeedTestUrlConfig) {
			jsonSetNetParamObject.put("networkMode", "0xC2");
					flag = true;
		} else if (param instanceof SpeedTestAccountConfig) {
			jsonSetNetParamObject.put("networkMode", "0xC3");
			jsonSetNetParamObject.put("pppoeName",
					((SpeedTestAccountConfig) param).username);
			jsonSetNetParamObject.put("pppoePassword",
					((SpeedTestAccountConfig) param).password);
			flag = true;
		} else if (param instanceof SpeedTestIpConfig) {
			jsonSetNetParamObject.put("networkMode", "0xC1");
			jsonSetNetParamObject.put("staticIp",
					((SpeedTestIpConfig) param).ip);
			jsonSetNetParamObject.put("staticMask",
					((SpeedTestIpConfig) param).subnetMask);
			jsonSetNetParamObject.put("staticGateway",
					((SpeedTestIpConfig) param).gateway);
			jsonSetNetParamObject.put("staticDns",
					((SpeedTestIpConfig) param).dnsServer);
			flag = true;
		} else {
			flag = false;
		}

		// Every order in this class uses the same envelope, {"param": {...}}.
		JSONObject sendParamObject = new JSONObject();
		sendParamObject.put("param", jsonSetNetParamObject);
		byte[] order = OrderBuilder.buildNetworkOrder(sendParamObject
				.toString());
		flag = sendOrder(order);
		// The net reply case in ReportHandler stops this timer when the module answers.
		startTimeoutTimer(timeoutMillis, 0xa6);
		return flag;
	}

	@Override
	public boolean startSpeedTest(SpeedTestOpenApi.NetSpeedTestConfigBean param)
			throws JSONException {
		serialChannel.resumeParsing();
		stopTimer();
		boolean flag = false;
		JSONObject jsonStartTestObject = new JSONObject();
		jsonStartTestObject.put("threadnumber", param.threadNumber);
		jsonStartTestObject.put("testtime", param.testTime);
		jsonStartTestObject.put("url", param.url);
		JSONObject sendParamObject = new JSONObject();
		sendParamObject.put("param", jsonStartTestObject);
		byte[] order = OrderBuilder
				.buildSpeedTestOrder(sendParamObject.toString());
		flag = sendOrder(order);

		startTimeoutTimer(timeoutMillis, 0x0c);

		return flag;
	}

	@Override
	public boolean stopSpeedTest() {
		stopTimer();
		boolean b = false;
		byte[] order = OrderBuilder.buildStopOrder();
		// Writes through serialChannel directly rather than sendOrder, so the activity stamps are
		// not refreshed.
		b = serialChannel.send(order);
		return b;
	}

	public static class Dispatcher implements PacketCallback {
		public void onPacket(int what, int arg1, int arg2, Object obj) {
			// Packets go through singleton, so it must be set before the port is attached and must
			// not be cleared while data still arrives.
			singleton.messageSink.onPacket(what, arg1, arg2, obj);
		}
	}

	@Override
	public boolean destroy(SpeedTestFacade.ProcessType processType) {
		boolean flag = false;
		singleton = null;
		instance = null;
		flag = true;
		LogUtil.debug("SpeedTestManager", "mBananaM2plusONUSpeedTestManager销毁了");
		return flag;
	}

	private void sendTime() {

		JSONObject jsonTimeObject = new JSONObject();
		Date date = new Date();
		// Local time as 14 digits with no separators.
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = format.format(date);

		JSONObject sendParamObject = new JSONObject();
		try {
			jsonTimeObject.put("time", time);
			sendParamObject.put("param", jsonTimeObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		byte[] order = OrderBuilder.buildCurrentTimeOrder(sendParamObject
				.toString());
		sendOrder(order);
	}

	private void sendMeid() {
		JSONObject jsonMeidObject = new JSONObject();
		JSONObject sendParamObject2 = new JSONObject();
		// The device IMEI is sent under the key meid.
		String IMEI = DeviceIdentifiers.getImei();
		try {
			jsonMeidObject.put("meid", IMEI);
			sendParamObject2.put("param", jsonMeidObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		byte[] ordermeid = OrderBuilder.buildMeidOrder(sendParamObject2
				.toString());
		sendOrder(ordermeid);
	}

	private boolean sendOrder(byte[] param) {
		boolean flag = false;
		flag = serialChannel.send(param);
		// Stamps are refreshed whether or not the write succeeded, so each command restarts the
		// idle window.
		lastReceiveTime = lastActiveTime = System.currentTimeMillis();
		return flag;
	}
	// 启动计时器
	public static void startTimeoutTimer(final int maxtime, final int ordertype) {
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				LogUtil.verbose("SpeedTestManager", "计时器计时");
				if (lastReceiveTime == lastActiveTime) {
					lastReceiveTime = System.currentTimeMillis();
				}

				idleTime = lastReceiveTime - lastActiveTime;
				if (idleTime >= maxtime
						|| (System.currentTimeMillis() - lastActiveTime > maxtime)) {
					uiCallback.ReportTest(225, "timeout");
					if (ordertype == 0xa9) {
					}
					singleton.serialChannel.pauseParsing();
					Log.e("SpeedTestManager", "通讯超时");
					stopTimer();
				}
			}
		};
		// First check runs immediately, then every 1000 ms.
		timer.schedule(task, 0, 1000);
	}

	// 停止定时器
	public static void stopTimer() {

		// The null check makes repeated calls harmless; clearing the field lets the next call skip
		// the cancel.
		if (timer != null) {
			Log.v("SpeedTestManager", "计时器关闭");
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

}
