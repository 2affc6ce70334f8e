/*
 * Collects one ONU's parameters: vendor, type, versions, logical ID and serial credentials, MAC,
 * the WAN branch list and TR-069 settings. Most fields are public and also have getter and setter
 * pairs. The WAN list is private and created once. setWans refills it in place, so a reference
 * taken earlier from getWans sees the new entries.
 */
package com.ralvivan;

import java.util.ArrayList;

/**
 * ONU参数配置表
 */
public class OnuInfo {

    /** ONU厂商 */
    public OnuState.Vendor manufacture = OnuState.Vendor.UNKNOWN;

    /** OnU类型 */
    public OnuState.OnuType onyType = OnuState.OnuType.UNKNOWN;

    /** ONU版本号 */
    public String onuVersion;

    /** ONU额外版本号 */
    public String onuExtVersion;

    /** 逻辑ID */
    public String loid;
    /** 逻辑ID密码 */
    public String loidPwd;
    /** ONU MAC地址 */
    public String mac;
    /** 序列号 */
    public String sn;
    /** 序列号密码 */
    public String snPwd;

    /** 各个支路信息 */
    private ArrayList<WanConfig> wans = new ArrayList<WanConfig>();
    /** TR069地址参数 */
    public Tr069Config itmsConfig = new Tr069Config();

    /**
     * Returns the internal list itself, so callers' changes apply to this object.
     */
    public ArrayList<WanConfig> getWans() {
        return wans;
    }

    /**
     * Copies the elements, so later changes to the argument do not affect this object. Passing the
     * list that getWans returns leaves it empty, because clear runs before addAll. A null argument
     * throws NullPointerException.
     */
    public void setWans(ArrayList<WanConfig> wans) {
        this.wans.clear();
        this.wans.addAll(wans);
    }


    public String getLoid() {
        return loid;
    }

    public void setLoid(String loid) {
        this.loid = loid;
    }

    public String getLoidPwd() {
        return loidPwd;
    }

    public void setLoidPwd(String loidPwd) {
        this.loidPwd = loidPwd;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSnPwd() {
        return snPwd;
    }

    public void setSnPwd(String snPwd) {
        this.snPwd = snPwd;
    }

    public Tr069Config getItmsConfig() {
        return itmsConfig;
    }

    /**
     * Stores whatever is passed, including null, replacing the empty Tr069Config created by
     * default.
     */
    public void setItmsConfig(Tr069Config itmsConfig) {
        this.itmsConfig = itmsConfig;
    }

    /**
     * Vendor and type start as UNKNOWN rather than null.
     */
    public OnuState.Vendor getManufacture() {
        return manufacture;
    }

    public void setManufacture(OnuState.Vendor manufacture) {
        this.manufacture = manufacture;
    }

    public OnuState.OnuType getOnyType() {
        return onyType;
    }

    public void setOnyType(OnuState.OnuType onyType) {
        this.onyType = onyType;
    }

    public String getOnuVersion() {
        return onuVersion;
    }

    public void setOnuVersion(String onuVersion) {
        this.onuVersion = onuVersion;
    }

    public String getOnuExtVersion() {
        return onuExtVersion;
    }

    public void setOnuExtVersion(String onuExtVersion) {
        this.onuExtVersion = onuExtVersion;
    }
}
