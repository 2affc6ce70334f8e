/*
 * Declares the device-management operations offered to callers. These include control actions such
 * as reset, reboot and saveDb, and switches for OMCI, TR-069, OAM, telnet and table-list tracing.
 * There are also queries returning maps, strings, enums or WAN instance beans, and setters for
 * LOID, MAC, serial number, ACS, LAN mode and partition. Every method except getWanIndexes
 * declares throws Exception.
 */
package com.ralvivan;

import com.ralvivan.OnuDefs.AuthStep;
import com.ralvivan.OnuDefs.LanMode;
import com.ralvivan.OnuDefs.RegisterState;
import com.ralvivan.OnuDefs.RegisteredState;
import com.ralvivan.OnuState.OnuType;
import com.ralvivan.support.onu.bean.BeanOnuWanInstance;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ONU设备管理接口
 */
public interface OnuApi {

    public boolean reset() throws Exception;

    /**
     * Tracing comes in enable/disable pairs for OMCI, TR-069 and OAM. Telnet tracing takes an IP
     * and a port as strings, and table-list tracing has only an enable method.
     */
    public boolean disableTraceOmci() throws Exception;

    public boolean enableTraceOmci() throws Exception;

	public boolean enableTraceTr069() throws Exception;

    public boolean disableTraceTr069() throws Exception;

    public boolean enableTraceOam() throws Exception;

    public boolean disableTraceOam() throws Exception;

	public boolean saveDb() throws Exception;

    public boolean reboot() throws Exception;

	public boolean sendHeartbeat() throws Exception;

    /**
     * Map-returning queries give String keys with Object values, so callers cast each entry, as
     * DeviceInfoCommand does with its result map.
     */
    public HashMap<String, Object> getLoidInfo() throws Exception;

	/**
	 * getLanMode yields a LanMode, and getEponRegAuthState,
	 * getGponRegState and getGponAuthState yield RegisteredState, RegisterState and AuthStep.
	 */
	public LanMode getLanMode() throws Exception;

    public HashMap<String, Object> getMacInfo() throws Exception;

	public String getSnHex() throws Exception;

	public String getSn() throws Exception;

	public HashMap<String, Object> getSnPwdInfo() throws Exception;

	public HashMap<String, Object> getTr069OuiSnInfo() throws Exception;

	public HashMap<String, Object> getAcsInfo() throws Exception;

	public HashMap<String, Object> getAcsRegister() throws Exception;

	public HashMap<String, Object> getRxPowerInfo() throws Exception;

	/**
	 * Looks up one WAN instance by a String; getWanInstances returns the whole list.
	 */
	public BeanOnuWanInstance getWanInstance(String instance) throws Exception;

	public boolean isOpticalConnected() throws Exception;

	public RegisteredState getEponRegAuthState() throws Exception;

	public RegisterState getGponRegState() throws Exception;

	public AuthStep getGponAuthState() throws Exception;

	/**
	 * This is the only method here without a throws clause, so an implementation cannot throw
	 * checked exceptions from it.
	 */
	public ArrayList<Integer> getWanIndexes();

	public String getLlid() throws Exception;

	public boolean startGemStat() throws Exception;

	public boolean stopGemStat() throws Exception;

	public ArrayList<BeanOnuWanInstance> getWanInstances() throws Exception;

	public HashMap<String, Object> getAcsRequestInfo() throws Exception;

	/**
	 * getActivePartition and getRealActivePartition both return OnuType; the partition commands in this package map
	 * only GPON and EPON.
	 */
	public OnuType getActivePartition() throws Exception;

	/**
	 * ActiveShowRealCommand reads this kind of value from a "Real active:" line, separate from the
	 * "Active:" line that ActiveShowCommand reads.
	 */
	public OnuType getRealActivePartition() throws Exception;

	/**
	 * tftpUpdateVersion and setRdpaWanType also take an OnuType, the same enum ActivePartitionCommand
	 * reads to choose "active gpon" or "active epon".
	 */
	public boolean activatePartition(OnuType type) throws Exception;

	public boolean tftpUpdateVersion(OnuType type, String imageName) throws Exception;

	public boolean setRdpaWanType(OnuType type) throws Exception;

	public String getAccessType() throws Exception;

	/**
	 * Takes user, password and MAC as strings; the matching stop method takes no arguments.
	 */
	public boolean startPppoeSimulation(String user, String pwd, String mac) throws Exception;

	public boolean stopPppoeSimulation() throws Exception;

	/**
	 * Takes a LOID and password, the same pair setLoid takes.
	 */
	public boolean setAcsRegister(String loid, String pwd) throws Exception;

	public boolean mapOpticalToLan() throws Exception;

	public boolean setLoid(String loid, String pwd) throws Exception;

	public boolean setMac(String mac) throws Exception;

	/**
	 * Unlike setMac, this also takes an int port index.
	 */
	public boolean setPortMac(int index, String mac) throws Exception;

	public boolean setSnAndPassword(String snPrefix, String sn, String snPwd) throws Exception;

	/**
	 * Takes a LanMode, the same type getLanMode returns.
	 */
	public boolean setLanMode(LanMode mode) throws Exception;

	public boolean setTr069OuiSn(String tr069Oui, String tr069Sn) throws Exception;

	/**
	 * Takes five strings: URL, user and password, then the fReqUser and fReqPwd pair.
	 */
	public boolean setAcsInfo(String url, String user, String pwd, String fReqUser, String fReqPwd) throws Exception;

	public boolean enableTraceTelnet(String IP, String Port) throws Exception;

	public boolean disableTraceTelnet(String IP, String Port) throws Exception;

	public boolean enableTraceTablelist() throws Exception;
}
