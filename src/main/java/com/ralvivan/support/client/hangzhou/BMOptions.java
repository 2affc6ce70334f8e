/*
 * Mutable settings for a bandwidth measurement: PPPoE user and password, timeout, test URL and
 * bridge mode. BandwidthMeterAPI.START requires a timeout from 6 to 20 and, in bridge mode, a
 * non-empty user and password.
 */
package com.ralvivan.support.client.hangzhou;

/**
 * 带宽测量选项
 */
public class BMOptions {
    private String user;
    private String pwd;
    /**
     * START passes this unchanged to StBandwidthMeter.SET_TIMEOUT.
     */
    private int timeout;
    private String url;
    private boolean isBridge = true;// 桥模式，默认值为true

    public boolean isBridge() {
        return isBridge;
    }

    public void setBridge(boolean isBridge) {
        this.isBridge = isBridge;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String pppoeUser) {
        this.user = pppoeUser;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pppoePassword) {
        this.pwd = pppoePassword;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int maxTestTimeout) {
        this.timeout = maxTestTimeout;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
