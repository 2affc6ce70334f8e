/*
 * Declares the device operation set: boolean setters and actions, queries returning reply maps,
 * WAN configurations or enum states, and firmware and partition controls. Each method may throw a
 * checked Exception. BaseOnuCommands gives every method a default, and its applyConfig chains
 * setSerialNumber, setMacAddress, the WAN instance calls, setTr069Server, setTr069Id and authLoid.
 * There, true counts as success and the results are ANDed together.
 */
package com.ralvivan;

import java.util.ArrayList;
import java.util.HashMap;

public interface OnuCommands {
    /**
     * BaseOnuCommands.applyConfig sends the LOID through authLoid, not this method.
     */
    public abstract boolean setLoid(String loid, String pwd) throws Exception;

    /**
     * The BaseOnuCommands default returns true, so implementations without a readiness check count
     * as ready.
     */
    public abstract boolean isReady() throws Exception;

    public abstract boolean authLoid(String loid, String pwd) throws Exception;

    public abstract boolean setMacAddress(String mac) throws Exception;

    public abstract boolean setMacAtIndex(int index, String mac) throws Exception;

    /**
     * applyConfig passes the serial split in two: the first four characters as snPrefix and the
     * remainder as sn. It also passes a password that is either empty or exactly 10 characters.
     */
    public abstract boolean setSerialNumber(String snPrefix, String sn, String snPwd) throws Exception;

    public abstract boolean setMode(GponAuthConstants.WanMode mode) throws Exception;

    public abstract boolean setTr069Id(String tr069Oui, String tr069Sn) throws Exception;

    /**
     * applyConfig fills the five arguments from its itmsConfig, passing reqUser and reqPwd as
     * fReqUser and fReqPwd.
     */
    public abstract boolean setTr069Server(String url, String user, String pwd, String fReqUser, String fReqPwd) throws Exception;

    /**
     * The BaseOnuCommands default returns true without sending anything, while most of its
     * unimplemented setters default to false.
     */
    public abstract boolean commit() throws Exception;

    public abstract boolean reboot() throws Exception;

    public abstract boolean clearConfig() throws Exception;

    public abstract boolean setPppoeAccount(String user, String pwd, String mac) throws Exception;

    public abstract boolean resetConfig() throws Exception;

    public abstract boolean setOltAddress(String ip, String port) throws Exception;

    public abstract boolean setOltPort(String ip, String port) throws Exception;

    public abstract boolean startOtdr() throws Exception;

    public abstract boolean stopOtdr() throws Exception;

    public abstract boolean startCapture() throws Exception;

    public abstract boolean stopCapture() throws Exception;

    public abstract boolean enableVoip() throws Exception;

    public abstract boolean disableVoip() throws Exception;

    public abstract boolean enableRegister() throws Exception;

    public abstract boolean isOnline() throws Exception;

    public abstract HashMap<String, Object> getWanStatus() throws Exception;

    public abstract HashMap<String, Object> getLaserStatus() throws Exception;

    public abstract HashMap<String, Object> getPonStatus() throws Exception;

    public abstract HashMap<String, Object> getOnuStatus() throws Exception;

    public abstract HashMap<String, Object> getDevInfo() throws Exception;

    public abstract HashMap<String, Object> getVersionInfo() throws Exception;

    public abstract HashMap<String, Object> getAuthInfo() throws Exception;

    public abstract HashMap<String, Object> getMacInfo() throws Exception;

    public abstract HashMap<String, Object> getRegInfo() throws Exception;

    public abstract HashMap<String, Object> getLaserRx() throws Exception;

    /**
     * Looks up a single instance by name, while getWanInstances below returns the full list.
     */
    public abstract WanConfig getWanInstance(String instanceName) throws Exception;

    public abstract boolean isDefaultMode() throws Exception;

    public abstract GponAuthConstants.RegState getRegState() throws Exception;

    public abstract GponAuthConstants.RegStep getRegStep() throws Exception;

    public GponAuthConstants.AuthState getAuthState() throws Exception;

    public boolean isLocked() throws Exception;

    /**
     * BaseOnuCommands.replaceWanInstances iterates over this result and deletes each entry by
     * getInstanceName, so applyConfig needs a non-null list from it.
     */
    public ArrayList<WanConfig> getWanInstances() throws Exception;

    public abstract HashMap<String, Object> getAlarmInfo() throws Exception;

    public abstract OnuState.OnuType getOnuType() throws Exception;

    public abstract OnuState.OnuType getPonType() throws Exception;

    public abstract boolean setPonType(OnuState.OnuType onuType) throws Exception;

    /**
     * The image slot is chosen by OnuType, the same enum used for the partition and PON type
     * queries.
     */
    public boolean setFirmwareImage(OnuState.OnuType image, String filename) throws Exception;

    public boolean loadFirmware(OnuState.OnuType image) throws Exception;
}
