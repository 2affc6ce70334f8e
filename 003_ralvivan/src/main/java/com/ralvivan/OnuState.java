/*
 * Holds the process-wide status of the ONU module in one lazily created instance. It covers power,
 * init progress, vendor, type, operator, client count, version strings, module flags and
 * registration status. Other code reads and updates it through plain getters and setters without
 * locking. reset returns most fields to their defaults and stamps the start time with the current
 * clock, and toString renders every field for logging.
 */
package com.ralvivan;

import com.ralvivan.support.util.TimeUtil;

public final class OnuState {

	/**
	 * The state is UNINIT at creation and after reset or a failed login, INITING while the init
	 * task runs, and INITED once the workers have started.
	 */
	public enum InitState {
		UNINIT, INITING, INITED
	}

	public enum Vendor {
		// 中兴
		ZTE,
		/**
		 * 博通
		 */
		BROADCOM,
		/**
		 * 博通带FLASH
		 */
		BROADCOM_FLASH,
		/**
		 * 未知
		 */
		UNKNOWN;
	}

	// 内部实例化
	private static OnuState instance = null;

	private OnuState() {
	}

	/**
	 * onu电源状态
	 */
	private boolean powered = false;
	/**
	 * 开始时间
	 */
	private long startTime;
	/**
	 * 初始化状态
	 */
	private InitState initState = InitState.UNINIT;
	/**
	 * 厂商
	 */
	private Vendor vendor = Vendor.UNKNOWN;
	/**
	 * ONU类型
	 */
	private OnuType onuType = OnuType.UNKNOWN;
	/**
	 * 运营商类型
	 */
	private Operator operator = Operator.UNKNOWN;
	/**
	 * 客户机数量
	 */
	private int clientNum = 0;
	/**
	 * 系统统一版本
	 */
	private String sysVersion = "";
	/**
	 * 独立版本号
	 */
	private String sysExtendVersion = "";
	/**
	 * 硬件版本
	 */
	private String hardVersion = "";
	/**
	 * 语音模块
	 */
	private boolean voip = false;
	/**
	 * OTDR模块
	 */
	private boolean otdr = false;
	/**
	 * 抓包模块
	 */
	private boolean capture = false;
	/**
	 * 设备是否被注册
	 */
	private boolean registered = false;
	/**
	 * 设备是否被授权
	 */
	private boolean authenticated = false;

	/**
	 * sysExtendVersion is not cleared here, so its last value survives a destroy and still shows
	 * in toString. startTime is set to the current time rather than zero. The method returns this
	 * so calls can be chained.
	 */
	public OnuState reset() {
		powered = false;
		initState = InitState.UNINIT;
		voip = false;
		otdr = false;
		capture = false;
		onuType = OnuType.UNKNOWN;
		operator = Operator.UNKNOWN;
		registered = false;
		authenticated = false;
		vendor = Vendor.UNKNOWN;
		clientNum = 0;
		startTime = System.currentTimeMillis();
		sysVersion = "";
		hardVersion = "";
		return this;
	}

	/**
	 * The first call runs reset, so startTime holds the creation time instead of zero.
	 */
	public static OnuState getInstance() {
		if (instance == null) {
			instance = new OnuState();
			instance.reset();
		}
		return instance;
	}

	public boolean isPowered() {
		return powered;
	}

	public void setPowered(boolean pwr) {
		this.powered = pwr;
	}

	public InitState getInitState() {
		return initState;
	}

	public void setInitState(InitState init) {
		this.initState = init;
	}

	public boolean isVoip() {
		return voip;
	}

	public void setVoip(boolean voip) {
		this.voip = voip;
	}

	public boolean isOtdr() {
		return otdr;
	}

	public void setOtdr(boolean otdr) {
		this.otdr = otdr;
	}

	public boolean isCapture() {
		return capture;
	}

	public void setCapture(boolean capture) {
		this.capture = capture;
	}

	public OnuType getOnuType() {
		return onuType;
	}

	public void setOnuType(OnuType onuType) {
		this.onuType = onuType;
	}

	public Operator getOperator() {
		return operator;
	}

	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean registed) {
		this.registered = registed;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(boolean authenticated) {
		this.authenticated = authenticated;
	}

	public Vendor getVendor() {
		return vendor;
	}

	public void setVendor(Vendor verdor) {
		this.vendor = verdor;
	}

	public int getClientNum() {
		return clientNum;
	}

	public void setClientNum(int clientNum) {
		this.clientNum = clientNum;
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * OnuManager3 sets this just after power-on and passes it to its run-time monitor.
	 */
	public void setStartTime(long pwrtime) {
		this.startTime = pwrtime;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	public void setSysVersion(String versionNum) {
		this.sysVersion = versionNum;
	}

	public String getHardVersion() {
		return hardVersion;
	}

	public void setHardVersion(String hardversion) {
		this.hardVersion = hardversion;
	}

	public String getSysExtendVersion() {
		return sysExtendVersion;
	}

	public void setSysExtendVersion(String sysExtendVersion) {
		this.sysExtendVersion = sysExtendVersion;
	}

	/**
	 * Fields are separated by commas, with a CR LF inserted after capture and after authenticated,
	 * so each later line begins with a comma. startTime is formatted as yyyy-MM-dd HH:mm:ss.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("pwr").append(':').append(powered);
		builder.append(',');
		builder.append("Init").append(':').append(initState);
		builder.append(',');
		builder.append("Voip").append(':').append(voip);
		builder.append(',');
		builder.append("otdr").append(':').append(otdr);
		builder.append(',');
		builder.append("Capture").append(':').append(capture);
		builder.append("\r\n");
		builder.append(',');
		builder.append("OnuType").append(':').append(onuType);
		builder.append(',');
		builder.append("Operator").append(':').append(operator);
		builder.append(',');
		builder.append("Registed").append(':').append(registered);
		builder.append(',');
		builder.append("authenticated").append(':').append(authenticated);
		builder.append("\r\n");
		builder.append(',');
		builder.append("Verdor").append(':').append(vendor);
		builder.append(',');
		builder.append("ClientNum").append(':').append(clientNum);
		builder.append(',');
		builder.append("StartTime").append(':');
		builder.append(TimeUtil.format("yyyy-MM-dd HH:mm:ss", Long.valueOf(startTime)));
		builder.append(',');
		builder.append("sysVersion").append(':').append(sysVersion);
		builder.append(',');
		builder.append("hardversion").append(':').append(hardVersion);
		builder.append(',');
		builder.append("sysExtendVerion").append(':').append(sysExtendVersion);
		return builder.toString();
	}

	/**
	 * UNKNOWN is the initial value and the one reset restores.
	 */
	public enum OnuType {
		UNKNOWN, EPON, GPON
	}

	/**
	 * UNKNOWN is the initial value and the one reset restores.
	 */
	public enum Operator {
		UNKNOWN, CMCC, CUCC, CTCC, SFU
	};
}
