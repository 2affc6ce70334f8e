/*
 * Gathers the identity and provisioning data of one ONU: vendor and PON type, version strings,
 * LOID and serial credentials, MAC, the list of WAN instances and the ITMS settings.
 * StOnuInspect.startZeroConfig hands an instance of it to OnuManager. Most fields are public with
 * getters and setters alongside, but wans is private so that its list object stays fixed.
 */
package com.ralvivan.support.onu.bean;

import com.ralvivan.OnuState;

import java.util.ArrayList;

public class OnuConfig {

    /**
     * Starts as an UNKNOWN vendor and GPON type rather than null.
     */
    public OnuState.Manufacturer manufacture = OnuState.Manufacturer.UNKNOWN;         //场商类型
    public OnuState.OnuType onuType = OnuState.OnuType.GPON;
    public String onuVer;
    public String onuExtVer;

    public String loid;        //Loid
    public String loidPwd;
    public String mac;           //Mac地址
    public String sn;                //设备序列号
    public String snPwd;                //设备序列号密码
    /**
     * Always the same ArrayList object, because setWans replaces its contents and never the
     * reference.
     */
    private ArrayList<BeanOnuWanInstance> wans = new ArrayList<BeanOnuWanInstance>();

    public ItmsConfig itmsConfig = new ItmsConfig();              //ITMS配置信息

    public ArrayList<BeanOnuWanInstance> getWans() {
        return wans;
    }

    /**
     * Copies the given elements in, so later changes to the caller's list do not reach this
     * config, while lists obtained earlier from getWans see the new contents. A null argument
     * throws NullPointerException from addAll after the list has already been cleared. Passing
     * getWans() itself leaves it empty, because clear runs first.
     */
    public void setWans(ArrayList<BeanOnuWanInstance> wans) {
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

    public ItmsConfig getItmsConfig() {
        return itmsConfig;
    }

    /**
     * Accepts null, which replaces the ItmsConfig created at construction.
     */
    public void setItmsConfig(ItmsConfig itmsConfig) {
        this.itmsConfig = itmsConfig;
    }

    public OnuState.Manufacturer getManufacture() {
        return manufacture;
    }

    public void setManufacture(OnuState.Manufacturer manufacture) {
        this.manufacture = manufacture;
    }

    public OnuState.OnuType getOnuType() {
        return onuType;
    }

    public void setOnuType(OnuState.OnuType onuType) {
        this.onuType = onuType;
    }

    public String getOnuVer() {
        return onuVer;
    }

    public void setOnuVer(String onuVer) {
        this.onuVer = onuVer;
    }

    public String getOnuExtVer() {
        return onuExtVer;
    }

    public void setOnuExtVer(String onuExtVer) {
        this.onuExtVer = onuExtVer;
    }
}
