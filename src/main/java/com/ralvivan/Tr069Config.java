/*
 * Mutable holder for TR-069 settings: the device name, manufacturer OUI and serial number, the ACS
 * server URL with its user and password, and a second user and password pair for request
 * authentication. Fields are public and are also reachable through getters and setters that copy
 * references without checks, so both paths see the same value and nulls are stored as given.
 */
package com.ralvivan;

/**
 * No constructor is declared, so every field starts null until it is set.
 */
public class Tr069Config {
    /** 设备名称 */
    public String name;
    /** 设备制造商编号 */
    public String tr069Oui;

    /** 设备序列号 */
    public String tr069Sn;

    /** ACS服务器 */
    public String acsUrl;

    /** ACS用户名 */
    public String acsUser;

    /** ACS密码 */
    public String acsPwd;

    /** 认证用户名 */
    public String requestUser;

    /** 认证密码 */
    public String requestPwd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTr069Oui() {
        return tr069Oui;
    }

    public void setTr069Oui(String tr069Oui) {
        this.tr069Oui = tr069Oui;
    }

    public String getTr069Sn() {
        return tr069Sn;
    }

    public void setTr069Sn(String tr069Sn) {
        this.tr069Sn = tr069Sn;
    }

    public String getAcsUrl() {
        return acsUrl;
    }

    public void setAcsUrl(String acsUrl) {
        this.acsUrl = acsUrl;
    }

    public String getAcsUser() {
        return acsUser;
    }

    public void setAcsUser(String acsUser) {
        this.acsUser = acsUser;
    }

    public String getAcsPwd() {
        return acsPwd;
    }

    public void setAcsPwd(String acsPwd) {
        this.acsPwd = acsPwd;
    }

    public String getRequestUser() {
        return requestUser;
    }

    public void setRequestUser(String requestUser) {
        this.requestUser = requestUser;
    }

    public String getRequestPwd() {
        return requestPwd;
    }

    public void setRequestPwd(String requestPwd) {
        this.requestPwd = requestPwd;
    }

}
