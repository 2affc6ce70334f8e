/*
 * Plain holder for eight strings (a name, a TR-069 OUI and serial, ACS URL and credentials, and
 * request credentials) that OnuConfig keeps as its ITMS part. The fields are public and also have
 * getters and setters, so both routes read and write the same state. Nothing is initialised, so
 * every value is null until set.
 */
package com.ralvivan.support.onu.bean;

public class ItmsConfig {

    /**
     * No setter validates anything, so empty or malformed values pass through unchanged.
     */
    public String name;
    public String tr069Oui;
    public String tr069Sn;
    public String acsUrl;
    public String acsUser;
    public String acsPwd;
    public String requestUser;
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
