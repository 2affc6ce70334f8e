/*
 * getInstance creates one OnuState per process on first use and resets it, so every field starts
 * from its default and startTime holds the creation time. OnuPower sets the powered flag.
 * OnuController's init sets init status and start time, and its failure paths and shutdown call
 * reset. currentInstance returns the field without creating one, so it is null until getInstance
 * or setInstance has run.
 */
package com.ralvivan;

import com.ralvivan.support.util.DateUtil;

/**
 * Process-wide snapshot of the ONU: power, init progress, vendor, type, operator, versions,
 * feature flags and registration. Package-private setters keep power, init and feature state
 * writable only from com.ralvivan; type, operator and versions are public.
 */
final public class OnuState {

	/**
	 * OnuPower tells only BROADCOM apart; ZTE and UNKNOWN take the default power calls.
	 */
	public static enum Manufacturer {/** 中兴 Manufacturer**/
		ZTE,/** 博通 Manufacturer**/
		BROADCOM,/** 未知 Manufacturer**/
		UNKNOWN;
	}

	/**
	 * OnuController moves it from UNINIT to INITING when init starts, and to INITED after login
	 * and thread startup. Any failure or shutdown reset returns it to UNINIT.
	 */
	public static enum InitStatus {/** 未初始化 **/
		UNINIT,/** 正在初始化 ***/
		INITING,/** 初始化完成 ***/
		INITED;
	}

	public static enum OnuType {/** 未知 OnuType**/
		UNKNOWN,/** EPON OnuType**/
		EPON,/** GPON OnuType**/
		GPON;
	}

	public static enum Operator {/** 未知 Operator**/
		UNKNOWN,/** 移动 Operator**/
		CMCC,/** 联通 Operator**/
		CUCC,/** 电信 Operator**/
		CTCC,
		SFU;
	}

	private boolean powered = false;
	/**
	 * Epoch milliseconds from System.currentTimeMillis; RunTimeMonitor measures running time from
	 * the value OnuController stores after power-on.
	 */
	private long startTime;
	private InitStatus initStatus = InitStatus.UNINIT;
	private Manufacturer manufacturer = Manufacturer.UNKNOWN;
	private OnuType onuType = OnuType.UNKNOWN;
	private Operator operator = Operator.UNKNOWN;

	private String sysVersion = "";
	private String sysExtVersion = "";
	private String hwVersion = "";

	private boolean voip = false;
	private boolean otdr = false;
	private boolean capture = false;

	private boolean registered = false;
	private boolean authenticated = false;

	private int clientNum = 0;

	private static OnuState instance = null;

	private OnuState() {
	}

	/**
	 * Returns this for chaining. startTime is restamped to the current time rather than cleared,
	 * so any elapsed time computed from a reset state counts from the reset.
	 */
	public OnuState reset() {

		this.powered = false;
		this.initStatus = InitStatus.UNINIT;

		voip = false;
		otdr = false;
		capture = false;

		onuType = OnuType.UNKNOWN;
		operator = Operator.UNKNOWN;

		registered = false;
		authenticated = false;

		manufacturer = Manufacturer.UNKNOWN;

		clientNum = 0;

		startTime = System.currentTimeMillis();

		sysVersion = "";
		hwVersion = "";

		return this;
	}

	/**
	 * The first call creates and resets the instance; later calls return that same object, even
	 * after reset.
	 */
	public static OnuState getInstance() {

		if (instance == null) {
			instance = new OnuState();
			instance.reset();
		}

		return instance;
	}

	public static OnuState currentInstance() {

		return instance;
	}

	public boolean isPowered() {
		return powered;
	}

	public long getStartTime() {
		return startTime;
	}

	public InitStatus getInitStatus() {
		return initStatus;
	}

	public Manufacturer getManufacturer() {
		return manufacturer;
	}

	public OnuType getOnuType() {
		return onuType;
	}

	public Operator getOperator() {
		return operator;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	public String getSysExtVersion() {
		return sysExtVersion;
	}

	public String getHwVersion() {
		return hwVersion;
	}

	public boolean isVoip() {
		return voip;
	}

	public boolean isOtdr() {
		return otdr;
	}

	public boolean isCapture() {
		return capture;
	}

	public boolean isRegistered() {
		return registered;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public int getClientNum() {
		return clientNum;
	}

	void setClientNum(int clientNum) {
		this.clientNum = clientNum;
	}

	/**
	 * Replaces the shared instance for the whole package; later getInstance calls return the
	 * replacement, and create a new one only if null was passed.
	 */
	static void setInstance(OnuState onuState) {
		OnuState.instance = onuState;
	}

	void setPowered(boolean powered) {
		this.powered = powered;
	}

	void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	void setInitStatus(InitStatus initStatus) {
		this.initStatus = initStatus;
	}

	void setManufacturer(Manufacturer manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setOnuType(OnuType onuType) {
		this.onuType = onuType;
	}

	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public void setSysExtVersion(String sysExtendVersion) {
		this.sysExtVersion = sysExtendVersion;
	}

	public void setHwVersion(String hardwareVersion) {
		this.hwVersion = hardwareVersion;
	}

	void setVoip(boolean voip) {
		this.voip = voip;
	}

	void setOtdr(boolean otdr) {
		this.otdr = otdr;
	}

	void setCapture(boolean capture) {
		this.capture = capture;
	}

	void setRegistered(boolean registed) {
		this.registered = registed;
	}

	void setAuthenticated(boolean authenticated) {
		this.authenticated = authenticated;
	}

	/**
	 * StartTime is rendered with DateUtil as year-month-day hour:minute:second; the rest are the
	 * raw field values.
	 */
	@Override
	public String toString() {
		return "OnuState{" + "Pwr=" + powered
				+ ", StartTime="
				+ DateUtil.format("yyyy-MM-dd HH:mm:ss", startTime) + ", init="
				+ initStatus + ", Verdor=" + manufacturer + ", OnuType="
				+ onuType + ", Operator=" + operator + ", sysVersion='"
				+ sysVersion + '\'' + ", sysExtendVersion='" + sysExtVersion
				+ '\'' + ", hardwareVersion='" + hwVersion + '\'' + ", Voip="
				+ voip + ", Otdr=" + otdr + ", Capture=" + capture
				+ ", Registed=" + registered + ", authenticated="
				+ authenticated + ", ClientNum=" + clientNum + '}';
	}

}
