/*
 * Drives an external speed-test module over a TCP server on port 15566. start powers the module
 * and the network card on a worker thread, then opens the channel. Later calls send JSON-bearing
 * orders through sendOrder. Incoming packets reach the static ProtocolDispatcher, which forwards
 * them to the current singleton's protocol object built around ReportCallback, whose onMessage
 * turns message codes into UICallback reports or reply orders. Static fields hold the state shared
 * by the worker thread, the single timeout Timer and the callbacks: the callback, the timestamps,
 * the region code and the idle/ready state.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.SpeedTestFacade.ProcessType;
import com.ralvivan.support.openapi.SpeedTestOpenApi;
import com.ralvivan.support.openapi.SpeedTestOpenApi.NetSpeedTestConfigBean;
import com.ralvivan.support.openapi.SpeedTestOpenApi.Netconfigurate;
import com.ralvivan.support.openapi.SpeedTestOpenApi.SpeedTestResult;
import com.ralvivan.support.openapi.SpeedTestOpenApi.UICallback;
import com.ralvivan.support.openapi.StNetMnger;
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

public class BananaM2plusSpeedTestManager extends SpeedProcessBase {
	public BananaM2plusSpeedTestManager() throws IOException {
		// The server hands every packet to the nested static dispatcher, which looks up singleton
		// at each packet rather than holding this instance.
		dispatcher = new ProtocolDispatcher();
		channel = new TcpSocketServer(dispatcher, tcpPort);
		LogUtil.info(logTag, "TCP服务起");
		reportCallback = new ReportCallback();
		// The qualified name picks the package's top-level ProtocolDispatcher, which the nested
		// class of the same name would otherwise shadow here; it is given reportCallback and
		// becomes the protocol the nested dispatcher forwards to.
		protocol = new com.ralvivan.ProtocolDispatcher(reportCallback);
	}

	/**
	 * Always builds a fresh instance, even if one exists, whose server is closed first so the
	 * port is free. That new instance is the one ProtocolDispatcher forwards to from then on.
	 */
	public static SpeedProcessBase createInstance() throws IOException {
		if (singleton != null) {
			if (singleton.channel != null) {
				singleton.channel.close();
			}
			singleton = null;
		}
		singleton = new BananaM2plusSpeedTestManager();
		LogUtil.debug("", "重新生成BananaM2plusSpeedTestManager");
		return singleton;
	}
	@Override 
	public boolean start(UICallback callback)
	{
		// Stored before the worker starts, because the timer task and ReportCallback report
		// through this static field.
		uiCallback = callback; 
		// Hardware bring-up runs off the caller's thread, so start returns false at once; stop
		// polls state until this worker sets stateReady.
		new Thread(){
			@Override
			public void run(){
				deviceController = BarcodeControl.getInstance();
		        
		        state=stateIdle;
		        
		        LogUtil.info(logTag, "给测速模块加电");
		        deviceController.powerOnOnu();
		        deviceController.startNetcard();
		        
				try {
					NetCardManager.setStaticIp(hostIp(defaultIp), defaultMask, null, null, null);
				} catch (NetCardException e1) {
					e1.printStackTrace();
				}
		        
		        // If the card still reports no IP, the address is set once more;
		        // Thread.interrupted also clears the interrupt flag, and an interrupted worker
		        // skips the retry.
		        boolean hasIp = !TextUtils.isEmpty(StNetMnger.getNCardProp().getIP());
		        if(hasIp == false && !Thread.interrupted())
		        {
		        	try {
						NetCardManager.setStaticIp(hostIp(defaultIp), defaultMask, null, null, null);
					} catch (NetCardException e1) {
						e1.printStackTrace();
					}
		        }
		        LogUtil.info(logTag, "通道打开");
		        // State turns ready before the channel opens, which releases a stop call waiting
		        // in its poll loop.
		        state = stateReady;
				channel.open(null);
				LogUtil.info(logTag, "界面回调赋值，界面可接收数据");
				// Both timestamps are equal here, which the timeout task reads as a fresh window;
				// the module then times out maxTestTime (180000 ms) after this point unless an
				// order is sent or a reply cancels the timer.
				lastActivityTime = startTime = System.currentTimeMillis();
				startTimeoutTimer(maxTestTime,169);
			}
		}.start();
		return false;
	}
	
	/**
	 * Sends the reboot order, then sets timerExpired on another thread after totaltime - 2
	 * seconds, while the caller sleeps 2 seconds. With 10, the caller returns after about 2 s and
	 * the flag flips about 8 s later. Does nothing until a -87 message has set regionCode.
	 */
	public synchronized void startCountdown(final int totaltime)//开始计时
	{	
		if(regionCode == -1)
			return ;
		
		// Going through sendOrder also restarts the timeout window's timestamps.
		byte[] order = OrderBuilder.buildRebootOrder();
		sendOrder(order);

		new Thread() {
			public void run() {
				for (int t = 0; t < totaltime-2; t++) {
					LogUtil.debug(logTag, "计时"+(t+1)+"s");
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				timerExpired = true;
				LogUtil.debug(logTag, "计时时间到，可以断电");
			}
		}.start();
		// The caller's 2 s sleep plus the thread's totaltime - 2 one-second ticks add up to about
		// totaltime seconds before timerExpired is set.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Polls once a second for at most totaltime seconds and returns early once timerExpired is
	 * set. Skipped until regionCode is known.
	 */
	public void waitForTimer(int totaltime){
		if(regionCode == -1)
			return ;
		int t = 0;
		// With timerExpired already true the loop never sleeps; with totaltime 10 the wait ends
		// after about 10 s at most, even if the countdown thread never sets the flag.
		while(timerExpired == false && t < totaltime){
			t++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Blocks until start's worker reaches stateReady, then reboots, waits out the countdown and
	 * powers the module off. Returns false only when state is neither idle nor ready.
	 */
	@Override
	public boolean stop() throws IOException {
		// Cleared first so waitForTimer does not see a flag left true by an earlier countdown.
		timerExpired = false;
		if (state == stateIdle)
			while (state == stateIdle) {
				try {
					Thread.sleep(500);
					LogUtil.debug(logTag,"等待硬件初始化完成");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		if (state == stateReady) {
			// startCountdown returns after about 2 s; if regionCode is still -1, no reboot order
			// is sent and the later waitForTimer returns at once, so the module is powered off
			// without waiting.
			startCountdown(10);
			// The channel, the timeout timer and the built-in network are torn down while the
			// countdown thread keeps running.
			channel.close();
			cancelTimeoutTimer();
			NetCardManager.resetBuiltInNetwork();
			if ((deviceController != null)) {
				waitForTimer(10);
				LogUtil.info(logTag, "给测速模块断电");
				deviceController.powerOffOnu();
				// With protocol null, the nested dispatcher drops any later packet while this
				// object is still singleton, since it forwards only to a non-null protocol.
				channel = null;
				dispatcher = null;
				protocol = null;
				LogUtil.debug(logTag,"倒计时到时，断电");
			}
			// Back to idle so a later start and stop pair can run again.
			state = stateIdle;
			uiCallback.powerOffReport();
			return true;
		} 
		return false;
	}
	
	@Override
	public void release() {
		super.release();
	}
	@Override
	public boolean setNetConfig(Netconfigurate param) throws Exception {
		boolean Flag = false;
		
		JSONObject jsonSetNetParamObject = new JSONObject();
		// networkMode is sent as the string "0xC2" with no extra fields for a URL config, "0xC3"
		// with PPPoE name and password, or "0xC1" with static address, mask, gateway and DNS.
		if (param instanceof SpeedTestUrlConfig) 
		{
			jsonSetNetParamObject.put("networkMode", "0xC2");
			Flag = true;
		} 
		else if (param instanceof SpeedTestAccountConfig)
		{
			jsonSetNetParamObject.put("networkMode", "0xC3");
			jsonSetNetParamObject.put("pppoeName", ((SpeedTestAccountConfig) param).username);
			jsonSetNetParamObject.put("pppoePassword", ((SpeedTestAccountConfig) param).password);
			Flag = true;
		} 
		else if (param instanceof SpeedTestIpConfig)
		{
			jsonSetNetParamObject.put("networkMode", "0xC1");
			jsonSetNetParamObject.put("staticIp", ((SpeedTestIpConfig) param).ip);
			jsonSetNetParamObject.put("staticMask", ((SpeedTestIpConfig) param).subnetMask);
			jsonSetNetParamObject.put("staticGateway", ((SpeedTestIpConfig) param).gateway);
			jsonSetNetParamObject.put("staticDns", ((SpeedTestIpConfig) param).dnsServer);
			Flag = true;
		} 
		else
		{
			Flag = false;
		}
		// The return value is the send result alone, and a config of any other type still sends an
		// order with an empty param object; the timeout timer then starts after sendOrder has
		// reset the timestamps, giving the reply maxTestTime ms.
		JSONObject sendParamObject = new JSONObject();
		sendParamObject.put("param", jsonSetNetParamObject);
		Flag = sendOrder(OrderBuilder.buildNetworkOrder(sendParamObject.toString()));
		//启动通讯超时计时器
		startTimeoutTimer(maxTestTime,166);
		return Flag;
	}

	/**
	 * Fills param for TestType.protocolType 3, 4 or 6. Any other value, or a JSONException, still sends
	 * the order with whatever was added.
	 */
	@Override
	public boolean startSpeedTest(NetSpeedTestConfigBean param) {
		boolean Flag = false;
		
		JSONObject jsonStartTestObject = new JSONObject();
		JSONObject sendParamObject = new JSONObject();
		
		try 
		{
			if(TestType.protocolType == 3)
			{
				jsonStartTestObject.put("threadnumber", param.threadNumber);
				jsonStartTestObject.put("testtime", param.testTime);
				jsonStartTestObject.put("url", param.url);
			}
			else if(TestType.protocolType == 4)
			{
				// Each value goes through shellQuote so it stays one argument of the hxbox command
				// line; a pwd of it's becomes 'it'\''s', and a null field becomes the word null.
				String hxparam="./hxbox -n "+shellQuote(param.name)+" -p "+shellQuote(param.pwd)+" -u "+shellQuote(param.userid)+" -t "
					+shellQuote(param.worktype)+" -s "+shellQuote(param.worksheetnum)+" -i "+shellQuote(param.urlindex)+" -m "+shellQuote(param.method);
				jsonStartTestObject.put("hxparam", hxparam);
			}
			else if (TestType.protocolType == 6) 
			{
				jsonStartTestObject.put("zjparam", param.fFTestOrder);
			}
			
			sendParamObject.put("param", jsonStartTestObject);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The order is sent even when param is empty, and the maxTestTime timeout window starts
		// from this send.
		Flag = sendOrder(OrderBuilder.buildSpeedTestOrder(sendParamObject.toString()));
		//启动通讯超时计时器
		startTimeoutTimer(maxTestTime,12);
		
		return Flag;
	}

	/**
	 * Writes to the channel directly instead of through sendOrder. Stop orders therefore do not
	 * move startTime and do not delay the timeout.
	 */
	@Override
	public boolean stopSpeedTest() {
		boolean Flag = false;
		byte[] order = OrderBuilder.buildStopOrder();
		Flag = channel.send(order);
		return Flag;
	}
	
	/**
	 * Closes the TCP server that stop has not closed and clears both singletons, so the next
	 * SpeedProcessBase.create builds a new manager on a free port. Always returns true.
	 */
	@Override
	public boolean destroy(ProcessType Type)
	{
		boolean Flag=false;
		LogUtil.debug(logTag, "mBananaM2plusSpeedTestManager销毁了");
		if (channel != null) {
			try {
				channel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		singleton=null;
		instance=null;
		Flag = true;
		return Flag;
	}
	
	/**
	 * Answers message -63 with the local clock as 14 digits, year through second, in 24-hour form
	 * under param.time; a JSONException leaves the object short, but the order still goes out.
	 */
	private void sendTime() {
		JSONObject jsonTimeObject = new JSONObject();
		Date date = new Date(); // this object contains the current date value
		DateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = sdFormat.format(date);
		JSONObject sendParamObject = new JSONObject();
		try {
			jsonTimeObject.put("time", time);
			sendParamObject.put("param", jsonTimeObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		byte[] order = OrderBuilder.buildCurrentTimeOrder(sendParamObject.toString());
		sendOrder(order);
	}

	/**
	 * Answers message 14 with the device IMEI under param.meid; like sendTime, it restarts the
	 * timeout window through sendOrder.
	 */
	private void sendMeid() {
		JSONObject jsonMeidObject = new JSONObject();
		JSONObject sendParamObject2 = new JSONObject();
		
		String IMEI = DeviceIdentifiers.getImei();
		
		try {
			jsonMeidObject.put("meid", IMEI);
			sendParamObject2.put("param", jsonMeidObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		byte[] ordermeid = OrderBuilder.buildMeidOrder(sendParamObject2.toString());
		sendOrder(ordermeid);
	}

	/**
	 * Receives the module's decoded messages; runs on whatever thread the protocol object calls it
	 * from and reads the static uiCallback, regionCode and TestType.protocolType.
	 */
	public class ReportCallback extends ProtocolListener {
		@Override
		public void onMessage(int what, int arg1, int arg2,Object obj) {
			// Setting lastActivityTime back to startTime makes the next timer tick refresh it to
			// the current time; startTime itself is not moved, so an incoming message does not
			// push the timeout back.
			lastActivityTime = startTime;
			// Only the low 8 bits of what count: 168 (0xA8) arrives as -88, 166 as -90, 169 as -87
			// and 193 as -63.
			switch ((byte)what) {
			case 0:
				uiCallback.ReportTest(SpeedTestOpenApi.SoftWare_Must_UPGRADE,"发现最新版本，请连接3G或wifi进行升级，不升级应用将无法使用！");
				LogUtil.debug(logTag, "告诉界面升级");
				cancelTimeoutTimer();
				break;
			case -88:
				// A -88 message yields an all-zero result reported under code 168; building it
				// also makes it SpeedResult.lastResult.
				SpeedTestResult STRBean1 = new SpeedResult(0, 0, 0, 0, 0, 0,null);
				uiCallback.speedTestResultReport(168,STRBean1);
				cancelTimeoutTimer();
				break;
			case -90:
				cancelTimeoutTimer();
				// arg1 is the network-setup status: 1 succeeds, 0x11, 0x12 and 0x13 each get their
				// own failure text, and any other value gets the generic failure text.
				int codeNetwork = arg1;
				if (codeNetwork == 1) {
					uiCallback.ReportTest(SpeedTestOpenApi.Report_NetSet_Result_Success, null);
				} else if(codeNetwork == 0x13){
					uiCallback.ReportTest(SpeedTestOpenApi.Report_NetSet_Result_Fail, "参数配置有误");
				}else if(codeNetwork == 0x11){
					uiCallback.ReportTest(SpeedTestOpenApi.Report_NetSet_Result_Fail, "用户名密码错误");
				}else if(codeNetwork == 0x12){
					uiCallback.ReportTest(SpeedTestOpenApi.Report_NetSet_Result_Fail, "网络不通");
				} else {
					uiCallback.ReportTest(SpeedTestOpenApi.Report_NetSet_Result_Fail, "网络配置失败");
				}
				break;
			case 12:
				int teststate = arg1;
				// For protocol type 4 the timer always stops; arg2 -1 means obj is an error text
				// reported under code 5, otherwise obj is a result whose isCompliance "1" or "0"
				// becomes a label only when arg1 is 1, and this branch skips the grade mapping
				// below.
				if (TestType.protocolType == 4) {
					cancelTimeoutTimer();
					if (arg2 == -1){
						uiCallback.ReportTest(5, (String) obj);
						break;
					}
					SpeedTestResult STRBean;
					STRBean = (SpeedTestResult) obj;
					if (teststate == 1) {
						LogUtil.info(logTag, "测速成功"+ teststate);
						if(STRBean.isCompliance.equals("1"))
						{
							STRBean.isCompliance = "合格";
						}
						else if(STRBean.isCompliance.equals("0"))
						{
							STRBean.isCompliance = "不合格";
						}
					} 
					else {
						LogUtil.debug(logTag,"测速失败，错误码"+ teststate);
					}
					uiCallback.speedTestResultReport(arg1, STRBean);
					break;
				}
				else{
					// Other protocol types keep the timer running while arg1 is 0 (test in
					// progress) and stop it for any other value.
					switch(teststate){
					case 0:		//正在进行中
						lastActivityTime = startTime;
						break;
					default:	//一次测速完毕
						cancelTimeoutTimer();
					}
				}
				
				SpeedTestResult STRBean = (SpeedTestResult) obj;
				
				// other is a String here (null when the protocol sends no grade), and an empty one
				// is left untouched. A non-numeric value makes parseInt throw NumberFormatException
				// out of onMessage.
				if(STRBean.other != null && !((String)STRBean.other).equals("")){
					// Sichuan maps grades 0 to 5 to labels and keeps any other number as its
					// digits; region 320000 maps 1 to 3 and turns every other number into the
					// unknown label; any other region keeps the raw grade.
					if(regionCode == SpeedTestOpenApi.REGION_SICHUAN){
						int evaluate = Integer.parseInt((String)STRBean.other);
						if ( evaluate == 0)
							STRBean.other = "很好";
						else if (evaluate == 1)
							STRBean.other = "好";
						else if (evaluate == 2)
							STRBean.other = "较好";
						else if (evaluate == 3)
							STRBean.other = "一般";
						else if (evaluate == 4)
							STRBean.other = "偏慢";
						else if (evaluate == 5)
							STRBean.other = "无评估";
					}
					else if(regionCode == 320000){
						int evaluate = Integer.parseInt((String)STRBean.other);
						if ( evaluate == 1)
							STRBean.other = "很好";
						else if (evaluate == 2)
							STRBean.other = "较好";
						else if (evaluate == 3)
							STRBean.other = "较差";
						else STRBean.other = "未知";
					}
				}
			
				
				uiCallback.speedTestResultReport(arg1, STRBean);
				break;
			case -87:
				cancelTimeoutTimer();
				// Until this first -87 message regionCode is -1, which makes startCountdown and
				// waitForTimer return at once; obj carries the module's SpeedModuleInfo.
				regionCode = arg1;
				SpeedModuleInfo property = (SpeedModuleInfo)obj;
				uiCallback.speedModulePropertyReport(property);
				break;
			case -63:
				// Codes -63 and 14 trigger a reply order instead of a UI report; codes not listed
				// are ignored and leave the timer running.
				sendTime();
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
	 * Static, so it always forwards to the protocol of whatever singleton currently is.
	 */
	public static class ProtocolDispatcher implements PacketCallback 
	{
		@Override
		public void onPacket(int what, int arg1, int arg2, Object obj) {
			if(singleton!=null)
			{
				LogUtil.debug(logTag, "mBananaM2plusSpeedTestManager不为空");
				if(singleton.protocol!=null)
					LogUtil.debug(logTag, "mBananaM2plusSpeedTestManager.mIProtocol不是空的");
				else
					LogUtil.debug(logTag, "mBananaM2plusSpeedTestManager.mIProtocol是空的");
			}
			else LogUtil.debug(logTag, "mBananaM2plusSpeedTestManager是空的");
			// Reading singleton and its protocol once into locals keeps the null checks and the
			// call on the same objects, even if another thread replaces or clears singleton
			// meanwhile.
			BananaM2plusSpeedTestManager current = singleton;
			PacketListener currentProtocol = current != null ? current.protocol : null;
			if (currentProtocol != null)
				currentProtocol.onPacket(what, arg1, arg2, obj);
		}
	}
	

	private ProtocolDispatcher dispatcher = null;
	private static final int tcpPort = 15566;
	private TcpSocketServer channel;
	private PacketListener protocol = null;
	/**
	 * Static, so the timer task and every instance report to the last callback passed to start.
	 */
	private static SpeedTestOpenApi.UICallback uiCallback = null;
	private ReportCallback reportCallback;

	private BarcodeControl deviceController;
	/**
	 * startTime marks the last start or order; lastActivityTime is set equal to it by messages and
	 * moved to the current time by the timer task, and equality means the task has not yet ticked
	 * in the current window.
	 */
	private static long startTime = 0;
	private static long lastActivityTime = 0;
	/**
	 * One Timer shared by all instances; startTimeoutTimer cancels the previous one first, so only
	 * one is scheduled at a time.
	 */
	private static Timer timeoutTimer;
	private static long elapsedTime = 0;

	/**
	 * In milliseconds, so 180000 is three minutes.
	 */
	public static int maxTestTime = 180000;// 最大的测试时间
	public static int shortTimeout = 10000;
	/**
	 * -1 until a -87 message sets it; compared with REGION_SICHUAN and 320000 when grading
	 * results.
	 */
	public static int regionCode = -1;//模块类型
	public static String logTag = "BananaM2plusSpeedTestManager";
	private static BananaM2plusSpeedTestManager singleton = null;
	private static final String defaultIp = "192.168.2.2";

	private static final String defaultMask = "255.255.255.0";
	
	/**
	 * state is static and shared by the worker thread in start and the poll loop in stop: 0 while
	 * the hardware comes up, 1 once the channel is about to open.
	 */
	private static int stateIdle = 0;
	public static int stateReady = 1;
	/**
	 * Set by startCountdown's thread and read by waitForTimer; per instance, unlike state.
	 */
	public boolean timerExpired = false;
	
	public static int state = stateIdle;

	/**
	 * Cancels any running timer first, because a cancelled Timer takes no new tasks. The task runs
	 * at once and then every second; once more than maxtime ms have passed since startTime, it
	 * stops the timer and reports code 225 with "timeout". With maxtime 180000 and an order at t =
	 * 0, the first tick past 180 s reports, unless another order moves startTime or a reply
	 * cancels the timer.
	 */
	public static void startTimeoutTimer(final int maxtime,final int orderType) {
		cancelTimeoutTimer();
		timeoutTimer = new Timer();
		//最大测试时间计时器
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				LogUtil.info(logTag, "计时器计时");
				// When a message or order has just made lastActivityTime equal to startTime, the
				// tick moves it to now, so elapsed is measured up to this tick.
				if (lastActivityTime == startTime)
					lastActivityTime = System.currentTimeMillis();
				elapsedTime = lastActivityTime - startTime;
				if (elapsedTime >= maxtime || System.currentTimeMillis() - startTime > maxtime) {
					LogUtil.debug(logTag, "通讯超时");
					cancelTimeoutTimer();
					//根据某个数字进行界面通知，通知界面该类型出现异常
					uiCallback.ReportTest(225, "timeout");
				}
			}
		};
		timeoutTimer.schedule(task, 0, 1000L);
	}

	/**
	 * Repeated calls do nothing once timeoutTimer is null; nulling it lets startTimeoutTimer build
	 * a fresh Timer, and the task itself calls this from inside its run.
	 */
	public static void cancelTimeoutTimer() {
		if (timeoutTimer != null) {
			LogUtil.info(logTag, "计时器关闭");
			timeoutTimer.cancel();
			timeoutTimer.purge();
			timeoutTimer = null;
		}
	}

	/**
	 * Wraps the text in single quotes and turns each inner quote into '\'' so a POSIX shell reads
	 * it literally.
	 */
	private static String shellQuote(Object value) {
		String s = String.valueOf(value);
		return "'" + s.replace("'", "'\\''") + "'";
	}

	/**
	 * Both timestamps move to now even when send returns false, so each order starts a new
	 * maxTestTime window for a running timer.
	 */
	private boolean sendOrder(byte[] param) {
		boolean Flag = false;
		Flag = channel.send(param);
		lastActivityTime = startTime = System.currentTimeMillis();
		return Flag;
	}
}
