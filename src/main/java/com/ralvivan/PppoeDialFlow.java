/*
 * Runs a PPPoE dial for the current product: it logs in with the given credentials, starts the
 * heartbeat and polls the dial state. On success it applies the session's DNS; on failure it
 * restores the eth0 gateway and the default DNS. dialPppoe picks one of two flows by product
 * model. Both flows save the eth0 settings before dialing so they can be put back, and both turn a
 * failure into an ExitCode taken from the signal-level reading. The public entry points are
 * synchronized on the class, so a dial and a disconnect never overlap.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.openapi.StNetCfgInfo;
import com.ralvivan.support.util.ActivityManagerShell;

class PppoeDialFlow {

    private static final String LOG_TAG = "LOGICPPPOE";


    /**
     * A disconnect here only stops the heartbeat; it does not change eth0 or DNS settings.
     */
    public static synchronized void disconnectPppoe() {
        BarcodeControl.getInstance().disableHeartbeat();
    }

    /**
     * Pppoe拨号
     *
     * @param user
     * @param password
     * @return
     * @throws InterruptedException
     * @throws NetCardException
     */
    public static synchronized NetCardManager.ExitCode dialPppoe(String user, String password)
            throws InterruptedException, NetCardException {
        // Unknown shares the legacy flow, and a model not listed throws IllegalStateException.
        switch (BarcodeControl.getInstance().getProduct()) {
            case ST306B:
            case ST307:
            case ST317:
            case ST907:
                return dialPppoeSt306b(user, password);

            case Unknown:
            case ST327:
            case ST917:
            case ST908:
            case ST917Os51WithSeiralportExpander:
                return dialPppoeLegacy(user, password);

            default:
                throw new IllegalStateException();
        }
    }

    private static NetCardManager.ExitCode dialPppoeLegacy(String user, String password)
            throws InterruptedException, NetCardException {
        try {
            NetCardManager.ensureNCardReady();
        } catch (NetCardException e1) {
            e1.printStackTrace();
            throw e1;
        }

        // Saves the eth0 address, netmask and gateway plus the default DNS pair; these are read
        // back only if the dial fails.
        StNetCfgInfo mNetcfgInfo = new StNetCfgInfo();
        mNetcfgInfo.setIP(NetCardManager.eth0Config.getEth0Ip());
        mNetcfgInfo.setNetmask(NetCardManager.eth0Config.getEth0Netmask());
        mNetcfgInfo.setDNS1(NetCardManager.getDefaultDns1());
        mNetcfgInfo.setDNS2(NetCardManager.getDefaultDns2());
        mNetcfgInfo.setGateway(NetCardManager.eth0Config.getEth0Gateway());

        boolean bRet = false;


        //全面恢复拨号状态
        BarcodeControl.getInstance().resetEthernet();
        DebugLog.e(LOG_TAG, "关闭当前网关");
        // Order matters: Ethernet is reset first, then the credentials are set, and
        // enableHeartbeat is called last.
        BarcodeControl.getInstance().login(user, password);
        DebugLog.e(LOG_TAG, "设置用户名密码");
        BarcodeControl.getInstance().enableHeartbeat();
        DebugLog.e(LOG_TAG, "启动底层PPPoE拨号");

        // Holds the state seen on the previous poll, so that a drop back to NoDial can be told
        // apart from a first NoDial reading.
        BarcodeControl.DialState prePppoeState = null;
        // Polls every 300 ms for at most 40 seconds.
        for (long begain = SystemClock.elapsedRealtime(); SystemClock.elapsedRealtime() - begain < 40000; ) {
            BarcodeControl.DialState state = BarcodeControl.getInstance().getDialState();
            DebugLog.e(LOG_TAG, "PPPoE checked", state.getId());
            if (state == BarcodeControl.DialState.DialSuc) {
                bRet = true;
                break;
            }
            // Stops early on NoDial once an earlier poll exists and either that poll saw Dialing
            // or more than five seconds have passed. For example, Dialing followed by NoDial at 2
            // s ends the wait, while NoDial twice at 1 s keeps polling.
            if (state == BarcodeControl.DialState.NoDial && prePppoeState != null && (prePppoeState == BarcodeControl.DialState.Dialing || SystemClock.elapsedRealtime() - begain > 5000)) {
                break;
            } else {
                prePppoeState = state;
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }

        if (true == bRet) {
            DebugLog.e(LOG_TAG, "PPPoE OK");
            String strDNS1 = NetCardManager.pppConfig.getDns1();
            String strDNS2 = NetCardManager.pppConfig.getDns2();
            DebugLog.e(LOG_TAG, "DNS1 -", strDNS1);
            DebugLog.e(LOG_TAG, "DNS2 -", strDNS2);
            // Writes back the PPP gateway it has just read, then applies the PPP DNS servers.
            NetCardManager.pppConfig.setGateway(NetCardManager.pppConfig.getGateway());
            NetCardManager.applyDns(strDNS1, strDNS2);
            DebugLog.e(LOG_TAG, "PPPoE OKed");
            return NetCardManager.ExitCode.EXIT_OK;
        } else {
            DebugLog.e(LOG_TAG, "pppoe---------failed");
            int iError = 0;
            // After a failed dial, waits for a nonzero signal level to use as the error code. The
            // wait is up to 20 s, or 5 s on ST917, ST917Os51WithSeiralportExpander and ST908.
            int maxWaitTime = 20000;
            if (BarcodeControl.getInstance().getProduct() == BarcodeControl.ProductModel.ST917 || BarcodeControl.getInstance().getProduct() == BarcodeControl.ProductModel.ST917Os51WithSeiralportExpander || BarcodeControl.getInstance().getProduct() == BarcodeControl.ProductModel.ST908) {
                maxWaitTime = 5000;
            }
            for (long begian = SystemClock.elapsedRealtime(); SystemClock.elapsedRealtime() - begian < maxWaitTime; ) {
                DebugLog.e(LOG_TAG, "pppoe failed,checking for error code:" + iError);
                iError = BarcodeControl.getInstance().getSignalLevel();
                if (iError != 0) {
                    DebugLog.e(LOG_TAG, "pppoe failed,checked error code " + iError);
                    break;
                } else {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
            }
            DebugLog.e(LOG_TAG, "pppoe---------设置错误原因");
            // Restores the gateway and DNS saved before the dial, whether or not an error code
            // arrived.
            NetCardManager.eth0Config.setGateway(mNetcfgInfo.getGateway());
            NetCardManager.applyDns(mNetcfgInfo.getDNS1(), mNetcfgInfo.getDNS2());
            if (iError != 0) {
                // Reads the signal level again and uses it as an ordinal into ExitCode, so a value
                // of 3 returns the fourth constant.
                return NetCardManager.ExitCode.values()[BarcodeControl.getInstance().getSignalLevel()];
            } else {
                new Exception().printStackTrace();
                // If no nonzero code arrives within the wait, the result is a timeout; the stack
                // trace is printed to show where it was raised.
                return NetCardManager.ExitCode.EXIT_CONNECT_TIME;
            }
        }
    }

    private static NetCardManager.ExitCode dialPppoeSt306b(String user, String password) throws InterruptedException, NetCardException {
        // For ST306B, a broadcast with action com.ralvivan.lanoper is sent before dialing, with
        // closelan "no" if the card was connected beforehand and "yes" otherwise. Other models
        // just wait one second.
        boolean isNcOpenedBefore = BarcodeControl.getInstance().isConnected();
        BarcodeControl.ProductModel product = BarcodeControl.getInstance() != null ? BarcodeControl.getInstance().getProduct() : null;
        if (product != null && product == BarcodeControl.ProductModel.ST306B) {
            if (isNcOpenedBefore) {
                ActivityManagerShell.sendBroadcast(new ActivityManagerShell.IntentBuilder()
                        .setAction("com.ralvivan.lanoper")
                        .putExtra("closelan", "no"));
            } else {
                ActivityManagerShell.sendBroadcast(new ActivityManagerShell.IntentBuilder()
                        .setAction("com.ralvivan.lanoper")
                        .putExtra("closelan", "yes"));
            }
        } else {
            SystemClock.sleep(1000);
        }

        try {
            NetCardManager.ensureNCardReady();
        } catch (NetCardException e1) {
            e1.printStackTrace();
            throw e1;
        }

        StNetCfgInfo mNetcfgInfo = new StNetCfgInfo();
        mNetcfgInfo.setIP(NetCardManager.eth0Config.getEth0Ip());
        mNetcfgInfo.setNetmask(NetCardManager.eth0Config.getEth0Netmask());
        mNetcfgInfo.setDNS1(NetCardManager.getDefaultDns1());
        mNetcfgInfo.setDNS2(NetCardManager.getDefaultDns2());
        mNetcfgInfo.setGateway(NetCardManager.eth0Config.getEth0Gateway());

        boolean bRet = false;

        //全面恢复拨号状态
        BarcodeControl.getInstance().resetEthernet();
        DebugLog.e(LOG_TAG, "关闭当前网关");
        BarcodeControl.getInstance().login(user, password);
        DebugLog.e(LOG_TAG, "设置用户名密码");
        BarcodeControl.getInstance().enableHeartbeat();
        DebugLog.e(LOG_TAG, "启动底层PPPoE拨号");

        // Unlike the legacy flow, this waits up to the full 20 seconds for DialSuc and does not
        // stop early on NoDial.
        for (long begain = SystemClock.elapsedRealtime(); SystemClock.elapsedRealtime() - begain < 20000; ) {
            BarcodeControl.DialState state = BarcodeControl.getInstance().getDialState();
            DebugLog.e(LOG_TAG, "PPPoE checked" + state.getId());
            if (state == BarcodeControl.DialState.DialSuc) {
                bRet = true;
                break;
            } else {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }

        if (true == bRet) {
            DebugLog.e(LOG_TAG, "PPPoE OK");
            String strDNS1 = NetCardManager.pppConfig.getDns1();
            String strDNS2 = NetCardManager.pppConfig.getDns2();
            DebugLog.e(LOG_TAG, "DNS1 -" + strDNS1);
            DebugLog.e(LOG_TAG, "DNS2 -" + strDNS2);
            // Only the PPP DNS servers are applied; the PPP gateway is not written back here.
            NetCardManager.applyDns(strDNS1, strDNS2);
            DebugLog.e(LOG_TAG, "PPPoE OKed");
            return NetCardManager.ExitCode.EXIT_OK;
        } else {
            DebugLog.e(LOG_TAG, "pppoe---------failed");
            int iError = 0;
            // The error-code wait is a fixed 20 seconds for every model in this flow.
            for (long begian = SystemClock.elapsedRealtime(); SystemClock.elapsedRealtime() - begian < 20000; ) {
                DebugLog.e(LOG_TAG, "pppoe failed,checking for error code:" + iError);
                iError = BarcodeControl.getInstance().getSignalLevel();
                if (iError != 0) {
                    DebugLog.e(LOG_TAG, "pppoe failed,checked error code " + iError);
                    break;
                } else {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
            }
            DebugLog.e(LOG_TAG, "pppoe---------设置错误原因");
            NetCardManager.eth0Config.setGateway(mNetcfgInfo.getGateway());
            NetCardManager.applyDns(mNetcfgInfo.getDNS1(), mNetcfgInfo.getDNS2());
            if (iError != 0) {
                return NetCardManager.ExitCode.values()[BarcodeControl.getInstance().getSignalLevel()];
            } else {
                new Exception().printStackTrace();
                return NetCardManager.ExitCode.EXIT_CONNECT_TIME;
            }
        }
    }


}
