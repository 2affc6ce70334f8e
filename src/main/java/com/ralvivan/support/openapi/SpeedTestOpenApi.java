/*
 * Exposes a static control surface for a speed-test module that also drives Bluetooth and an ONU.
 * The three getParamTo* methods build network settings typed as the empty Netconfigurate base
 * class. The nested beans carry test and ONU parameters, and the abstract callback classes receive
 * reports back. The other static methods each forward to one SpeedTestFacade call and return its
 * result unchanged. The trailing int constants are report and state codes, and no two of them
 * share a value.
 */
package com.ralvivan.support.openapi;

import android.app.Activity;

import com.ralvivan.OnuState;
import com.ralvivan.SpeedProcessBase.SpeedResult;
import com.ralvivan.SpeedTestAccountConfig;
import com.ralvivan.SpeedTestFacade;
import com.ralvivan.SpeedTestIpConfig;
import com.ralvivan.SpeedTestUrlConfig;

import java.io.IOException;

/** 测速模块对外控制接口 */
public final class SpeedTestOpenApi {

	/**
	 * Empty marker base class; returning SpeedTestAccountConfig, SpeedTestUrlConfig and
	 * SpeedTestIpConfig as this type compiles only because they extend it.
	 */
	public abstract static class Netconfigurate {
	};

	public static class NetSpeedTestConfigBean {

		/**
		 * Default of 1, kept by the order-string and scan constructors, which never set it.
		 */
		public int threadNumber = 1;
		public int testTime = 20;

		public String url = "";
		public String fFTestOrder = "";

		// 使用链接地址传入的参数
		public NetSpeedTestConfigBean(String sTestOrder) {
			// Only the order string is set here, so threadNumber stays 1, testTime stays 20 and
			// url stays empty.
			fFTestOrder = sTestOrder;
		}

		// 使用链接地址传入的参数
		public NetSpeedTestConfigBean(int ThreadNumber, int testTime, String url) {
			this.threadNumber = ThreadNumber;
			this.testTime = testTime;
			this.url = url;
		}

		// 扫码带过来的参数
		public int urlindex = 0;
		/**
		 * Field initializers run before every constructor body even though they are declared after
		 * the first two constructors, so these defaults hold for the order-string and URL forms
		 * too.
		 */
		public int method = 3;
		public String name = "";
		public String pwd = "";
		public String userid = "";
		public int worktype = 0;
		public String worksheetnum = "";

		// 使用扫码传入的参数
		public NetSpeedTestConfigBean(int urlindex, int method, String name, String pwd, String userid, int worktype,
				String wordsheetnum) {
			// Explicit call to Object's constructor, after which the field initializers run and
			// then the assignments below overwrite them.
			super();
			this.urlindex = urlindex;
			this.method = method;
			this.name = name;
			this.pwd = pwd;
			this.userid = userid;
			// The parameter spelled wordsheetnum fills the field spelled worksheetnum.
			this.worksheetnum = wordsheetnum;
			this.worktype = worktype;
		}

		/*
		 * url为必传参数，其他带默认参数
		 */
		public static NetSpeedTestConfigBean getParamToNetST(int ThreadNumber, int testTime, String url)
				throws Exception {
			// The throws clause is checked, so callers must still handle Exception even though
			// this body only constructs the bean.
			return new NetSpeedTestConfigBean(ThreadNumber, testTime, url);
		}

		/*
		 * 传入含有全部参数的url初始化
		 */
		public static NetSpeedTestConfigBean getParamToNetST(String sTestOrder) {
			return new NetSpeedTestConfigBean(sTestOrder);
		}

		/*
		 * 不需要url参数，主要是扫码初始化
		 */
		public static NetSpeedTestConfigBean getParamToNetST(int urlindex, int method, String name, String pwd,
				String userid, int worktype, String wordsheetnum) throws Exception {
			return new NetSpeedTestConfigBean(urlindex, method, name, pwd, userid, worktype, wordsheetnum);

		}

	}

	/**
	 * 不对创建参数是否存在做判断，使用时候需要注意
	 */

	public static Netconfigurate getParamToPPPoe(String username, String password) throws IllegalStateException {
		// The result is usable only through setNetWork, which hands it to
		// SpeedTestFacade.configureNet.
		return new SpeedTestAccountConfig(username, password);

	}

	/**
	 * 不对创建参数是否存在做判断，使用时候需要注意
	 */

	public static Netconfigurate getParamToDHCP() throws Exception {
		return new SpeedTestUrlConfig();

	}

	/**
	 * 不对创建参数是否存在做判断，使用时候需要注意
	 */

	public static Netconfigurate getParamToStaticIP(String iP, String gateWay, String Mask, String Dns)
			throws IllegalStateException {
		return new SpeedTestIpConfig(iP, gateWay, Mask, Dns);

	}

	/**
	 * 测速模块初始化
	 * 
	 * @throws IOException
	 */

	final public static void InitSpeedManager() throws IOException {
		// The facade's return value is discarded; the call is made only for its effect.
		SpeedTestFacade.getProcess();
	}

	/**
	 * 测速模块是否，在测速过程中被置空
	 */

	final public static boolean destroySpeedManager() {
		return SpeedTestFacade.destroyProcess();
	}

	/**
	 * 初始化测速模块
	 * 
	 * @throws IOException
	 * 
	 * @throws InterruptedException
	 */
	final public static boolean initSpeedModule(UICallback uiCAllback) throws InterruptedException, IOException {
		// The callback is passed straight through and the facade's boolean is returned as the
		// result of initialization.
		return SpeedTestFacade.startProcess(uiCAllback);

	}

	/**
	 * 删除当前测速模块，释放测速模块初始化的资源
	 * 
	 * @throws InterruptedException
	 * @throws IOException
	 */
	final public static boolean destroySpeedModule() throws IOException, InterruptedException {
		return SpeedTestFacade.stopProcess();

	}

	/**
	 * 设置模块的网络环境 通过传入的参数未空的情况，调用sdk判断是否存在这种网络条件
	 * 
	 * @throws Exception
	 */
	final public static boolean setNetWork(Netconfigurate param) throws Exception {
		// Any of the three getParamTo* results can be passed here, since all are typed as
		// Netconfigurate.
		return SpeedTestFacade.configureNet(param);

	}

	/**
	 * 开始测速
	 * 
	 * @throws Exception
	 */
	final public static boolean startSpeedTest(NetSpeedTestConfigBean param) throws Exception {
		// Which constructor built the bean decides which fields hold real values; the rest keep
		// their defaults.
		return SpeedTestFacade.startSpeedTest(param);

	}

	/**
	 * 停止测速
	 * 
	 */
	final public static boolean stopSpeedTest() {
		return SpeedTestFacade.stopSpeedTest();

	}

	/**
	 * 上传测速结果
	 */
	final public static void upLoadSpeedTestResult() {
		SpeedTestFacade.release();

	}

	/*
	 * 获取地市区域
	 */

	final public static void askRegionAndVer() {
		SpeedTestFacade.reset();
		return;
	}

	/*
	 * 
	 * 模块实现相关的UI交互接口回调
	 */

	abstract public static class UICallback {
		/*
		 * 模块报告自身的固定属性
		 */

		public abstract void speedModulePropertyReport(SpeedModuleProperty speedModuleProperty);

		/*
		 * 模块报告其初始化程序中的状态
		 */

		public abstract void moduleInitStateReport(int moduleInitState);

		/*
		 * 模块报告测速结果
		 */

		public abstract void speedTestResultReport(int speedTestEndState, SpeedTestResult speedTestResult);

		/*
		 * 模块报告其链接测速环境已断开(非正常的断开)
		 */

		public abstract void powerOffReport();

		public abstract void ReportTest(int state, String Url);

	}

	/*
	 * 模块实现相关的蓝牙状态回调接口
	 */

	abstract public static class GattStateChangeCallback {
		/**
		 * Passed to connectBlueTooth together with the device MAC string.
		 */
		public abstract void onGattServicesConnectFail();

		public abstract void onGattDisconnected();

		public abstract void onGattConnected();

		public abstract void onGattServicesDiscovered();
	}

	/**
	 * 创建蓝牙模块
	 */

	public static boolean turnOnBluetooth(Activity uiRelatedContext) throws Exception {

		// The activity is handed to the facade, and its boolean is returned through a local
		// variable.
		boolean turnOnSucceed = SpeedTestFacade.bindActivity(uiRelatedContext);

		return turnOnSucceed;

	}

	/*
	 * 连接蓝牙设备
	 */

	public static void connectBlueTooth(String MAC, GattStateChangeCallback gattStateChangeCallback) {

		SpeedTestFacade.connectBluetoothDevice(MAC, gattStateChangeCallback);

	}

	/*
	 * 断开蓝牙连接
	 */

	public static void disConnectBlue(String MAC) {

		SpeedTestFacade.selectBluetoothDevice(MAC);

	}

	/*
	 * 关闭蓝牙
	 */

	public static void turnOffBluetooth() {

		SpeedTestFacade.closeConnection();

	}

	/**
	 * Abstract read-only view supplied to UICallback.speedModulePropertyReport.
	 */
	public abstract static class SpeedModuleProperty {
		abstract public String getSpeedModuleMac();

		abstract public String getRegion();

		abstract public String getSpeedModuleSoftVersion();
	}

	/**
	 * Public mutable fields start at zero or empty strings, and ifguest starts at 1, so unfilled
	 * values read as these defaults rather than null; other is the one field left null.
	 */
	public abstract static class SpeedTestResult {

		public SpeedTestResult() {
		}

		public String fFTestResult = "";
		public double currentSpeed = 0;
		public double downMinSpeed = 0;
		public double assessSpeed = 0;
		public double bandWidth = 0;
		public Object other;
		/* 省中心接口数据 */

		public double cpuRate = 0;
		public double memoryRate = 0;
		public double downPeakSpeed = 0;
		public double downAvgSpeed = 0;
		public double upAvgSpeed = 0;
		public double upPeakSpeed = 0;
		/**
		 * The compliance text defaults to the failing label until something overwrites it.
		 */
		public String isCompliance = "不合格";
		public String Auth_lineman_configTestDesc = "";
		public String Auth_lineman_errorCode = "0";
		/* S_PERF_FTTH_TEST_P2P接口json需要的数据 */
		public String id = "";
		public String provinceName = "";
		public int ifguest = 1;
		public String broadbandAccount = "";
		public String clientIp = "";
		public String cityName = "";
		public String downloadBandWidth = "";
		public String downloadSpeed = "";
		public String uploadBandWidth = "";
		public String uploadSpeed = "";
		/* S_PERF_FTTH_TEST_P2P接口json需要的数据 */

		public SpeedTestResult getSpeetResult() {
			// Ignores this instance's fields and returns whatever SpeedResult.getLastResult()
			// yields, which must be a SpeedTestResult for this to compile.
			return SpeedResult.getLastResult();
		}

	}



	/*
	 * 
	 * ONU模块相关
	 */

	/*
	 * 根据ONU的类型来
	 */

	public static class OnuParamBean {
		/*
		 * ONU类型，默认为通用类型
		 */

		public OnuState.OnuType onuType = OnuState.OnuType.UNKNOWN;

		/*
		 * 0-4094为特定含义，-1与-2另有它意
		 */

		public int pppoeVid = -2;

		/**
		 * Unlike the SpeedTestResult strings, these credential and identity fields have no
		 * initializer and stay null unless a caller sets them.
		 */
		public String loid;
		public String loidPassword;
		public String mac;
		public String snPassword;
		public String sn;
		public String pppoeUser;
		public String pppoePassword;
	}

	/*
	 * ONU模块初始化
	 */
	public static void initOnuManager() {

		// The returned manager is discarded; only the call's effect matters here.
		SpeedTestFacade.getOnuManager();

	}

	/*
	 * 设置ONU状态事件接口
	 */
	public static void setMyOnuStateListener(MyONUStateListener myONUStateListener) {

		// The listener also has onIllegalParameters, which reports how the supplied parameters
		// took effect.
		SpeedTestFacade.setOnuStateListener(myONUStateListener);
	}

	/*
	 * 开启ONU连接并建立pppoe
	 */
	public static void startONU(OnuParamBean onuParamBean) {

		// The whole bean is forwarded, including pppoeVid, which stays at -2 when the caller
		// leaves it unset.
		SpeedTestFacade.startOnuSpeedTest(onuParamBean);
	}

	/*
	 * ONU关闭过程回调
	 */

	public interface ONUCloser {
		/**
		 * The closer's two hooks are passed to the facade with stopONU.
		 */
		void onPostExecute();

		void onPreExecute();
	}

	/*
	 * ONU各项占用资源释放
	 */
	public static void stopONU(ONUCloser onuCloser, boolean readyToResetPppoe) {
		// Both the closer and the flag are forwarded unchanged; this method adds no logic of its
		// own.
		SpeedTestFacade.closeOnu(onuCloser, readyToResetPppoe);
	}

	/*
	 * ONU连接是否正常检查
	 */

	public static boolean checkOnuWorkState() {

		// The ONU check is answered solely by whether the PPPoE link reports as connected.
		return SpeedTestFacade.isPppoeConnected();
	}

	/* 提供模块UI交互请求接口 */
	public interface MyONUStateListener extends StOnuInspect.OnuStateListener {
		/* 回复模块调用参数生效情况 */
		void onIllegalParameters(final String report);
	}

	/**
	 * Code constants share one int space; for example 0x0A is 10, 0x00A8 is 168 and 0X00C3 is 195,
	 * none of which collides with the decimal codes below.
	 */
	public final static int SoftWare_Must_UPGRADE = 0;
	public final static int REGION_SICHUAN = 510000;
	// h5报告sort===>定义

	// 连接不到网络
	public final static int SpeedTestState_SORT_NETNOTCONNECT_0x0C = 0x02;

	// url错误
	public final static int SpeedTestState_SORT_URL_ERR_0x0C = 0x03;

	// 网络断开停止测试
	public final static int SpeedTestState_SORT_NETBREAK_0x0C = 0x04;

	// 网速正确返回 测速结束；

	public final static int SpeedTestState_SORT_TEST_END_0x0C = 0x01;

	// 协议匹配出错
	public final static int Report_Sort_Protocol_Match_Err = 0x00e2;

	// 模块不对
	public final static int Report_Sort_ModulErr = 0x00e1;

	// 测速结束，后台服务地址连接失败
	public final static int SpeedTestState_SORT_TEST_REPORT_SERVER_TO_PDA_0x0C = 0x0A;

	// 测速结束，Perl服务地址连接失败
	public final static int SpeedTestState_SORT_TEST_UPLOAD_PDA_TO_SERVER_0X0C = 0X00C3;

	// 测速正在进行中
	public final static int SpeedTestState_SORT_SOTP_TEST_0x0C = 0x00A8;

	// 模块结束回报

	public final static int Report_Upload_Success = 45;

	/**
	 * Upload outcome codes: 45 means success and 61 means failure.
	 */
	public final static int Report_Upload_Fail = 61;
	// 用于回报是否设置网络成功
	final public static int Report_NetSet_Result_Success = 114;
	/**
	 * The network-setting outcome codes are adjacent, 114 for success and 115 for failure.
	 */
	final public static int Report_NetSet_Result_Fail = 115;

	// 上报项目宏定义

	/* 校验失败 再次重新上报的原因码 */
	final public static int Report_JSONErr = 5;

	/**
	 * The timeout code 18 lies outside the 5 to 9 run of the neighbouring report codes.
	 */
	final public static int SpeedTestState_SORT_TIMEOUT = 18;

	/**
	 * The catch-all error code 6 falls between the JSON-error code 5 and the unmatched-brand code
	 * 7.
	 */
	final public static int SpeedTestState_SORT_OTHER_ERR = 6;

	/* 未匹配到对应的测速品牌 */
	final public static int Report_CanntFindSpeedTest = 7;

	/* 内存溢出 */
	final public static int Reprot_memory_runout = 8;
	/* 网关认证不成功 */
	final public static int Report_Unauthorized = 9;

}
