/*
 * Static facade over the device's wired network services. It hands static IP, DHCP and PPPoE
 * requests to NetworkConfigUtil, reads card, dial and traffic state from SystemManager, and
 * connects or disconnects the card through NetCardOper. Request methods take an IHandlerLikeNotify
 * and pass it straight through. The getters wrap the raw arrays and strings they receive into
 * StNetCfgInfo, PPPoETraffic or PPPoEAccount values, or substitute empty strings or null when
 * nothing is available.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.NetCardOper;
import com.ralvivan.NetConfigException;
import com.ralvivan.NetworkConfigUtil;
import com.ralvivan.SystemManager;

public final class StNetMnger {
    private StNetMnger() {
    }

    /**
     * 设置静态IP
     *
     * @param nci    StNetCettingsInfo 文件
     * @param notify IhandlerNotify handler 对象
     */
    public static void setStaticIP(StNetCfgInfo nci,
                                   IHandlerLikeNotify notify) {
        NetworkConfigUtil.setStaticIp(nci, notify);
    }

    /**
     * 设置动态DHCP IP
     *
     * @param notify IhandlerNotify handler 对象
     */
    public static boolean startDHCP(IHandlerLikeNotify notify) {
        // The result is always false; the DHCP request's outcome is not reflected in it.
        boolean bRet = false;
        NetworkConfigUtil.requestDhcp(notify);
        return bRet;
    }

    /**
     * 获取eth0的连接状态
     *
     * @return if ture,网卡插上了,else 网卡没有插上
     */
    public static boolean getNCardState() {
        // The state reported is SystemManager's readiness flag.
        boolean ret = SystemManager.getInstance().isReady();
        return ret;
    }


    /**
     * @param user   用户名
     * @param pwd    密码
     * @param notify IhandlerNotify handler 对象
     */
    public static void startPPPoEDial(String user, String pwd,
                                      IHandlerLikeNotify notify) {
        NetworkConfigUtil.dialPppoe(user, pwd, notify);
    }

    /**
     * 停止动态拨号
     */
    public static boolean stopPPPoEDial() {
        // Ending the dial is done through NetworkConfigUtil.init, and its result is returned as
        // is.
        boolean ret = NetworkConfigUtil.init();
        return ret;
    }

    /**
     * 配合{@link #setStaticIP(StNetCfgInfo, IHandlerLikeNotify)}使用,获取静态或者动态存储的配置文件
     *
     * @return &nbsp;&nbsp;&nbsp;&nbsp;获取静态或者动态存储的配置文件
     */
    public static StNetCfgInfo getNCardProp() {
        StNetCfgInfo nci = new StNetCfgInfo();
        // When the stored configuration cannot be read, all five fields are set to empty strings,
        // so callers never see a half-filled object; NetLayerAPI saves this value to restore it
        // later.
        if (!NetworkConfigUtil.readConfig(nci)) {
            nci.setIP("");
            nci.setNetmask("");
            nci.setGateway("");
            nci.setDNS1("");
            nci.setDNS2("");
        }
        return nci;
    }

    /**
     * 配合{@link #startPPPoEDial(String, String, IHandlerLikeNotify)}使用,
     * 获取当前PPPoE拨号的网卡配置参数
     *
     * @return 获取当前PPPoE拨号的网卡配置参数
     */
    public static StNetCfgInfo getPPPoEProp() {
        StNetCfgInfo nci = NetworkConfigUtil.getEthernetConfig();
        return nci;
    }

    /**
     * 获取网卡的物理（MAC）地址，可能为空
     *
     * @return String, never null
     */
    public static String getNetcardMAC() {
        String mac = NetworkConfigUtil.getNetworkInfo();
        // A null MAC becomes an empty string.
        return mac == null ? "" : mac;
    }

    /**
     * 配合{@link #startPPPoEDial(String, String, IHandlerLikeNotify)}使用,返回当前PPPoE的状态
     *
     * @return 当前PPPoE的状态
     */
    public static int getPPPoEState() {
        return SystemManager.getInstance().getDialStatusCode();
    }

    /**
     * Immutable pair of byte counters, built only by getPPPoECurrentTraffic.
     */
    public final static class PPPoETraffic {
        private final long rx;

        private final long tx;

        private PPPoETraffic(long rx, long tx) {
            this.rx = rx;
            this.tx = tx;
        }

        /**
         * 获取 po0 当前接收数据字节大小
         *
         * @return 当前接收数据字节大小
         */
        public long getRxByByte() {
            return this.rx;
        }

        /**
         * 获取 po0 当前发送数据字节大小
         *
         * @return 当前发送数据字节大小
         */
        public long getTxByByte() {
            return this.tx;
        }
    }

    /**
     * Immutable user name and password pair, built only by getPPPoELatestAccount.
     */
    public final static class PPPoEAccount {
        private final String userName;

        private final String password;

        private PPPoEAccount(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        /**
         * 获取过去最近一次在当前机器上进行PPPoE拨号的用户名
         *
         * @return 过去最近一次在当前机器上进行PPPoE拨号的用户名
         */
        public String getUserName() {
            return this.userName;
        }

        /**
         * 获取过去最近一次在当前机器上进行PPPoE拨号的密码
         *
         * @return 过去最近一次在当前机器上进行PPPoE拨号的密码
         */
        public String getPassWord() {
            return this.password;
        }
    }

    /**
     * 获取 po0 当前接收/发送数据字节大小
     *
     * @return PPPoETraffic，失败返回null
     */
    public static PPPoETraffic getPPPoECurrentTraffic() {
        // The array is read as [received, sent]; a null array gives null.
        final long[] rxAndTx = SystemManager.getInstance().getPppoeTraffic();
        return null == rxAndTx ? null : new PPPoETraffic(rxAndTx[0], rxAndTx[1]);
    }

    /**
     * 获取过去最近一次在当前机器上进行PPPoE拨号的用户名、密码
     *
     * @return 过去最近一次在当前机器上进行PPPoE拨号的用户名、密码，获取失败返回null
     */
    public static PPPoEAccount getPPPoELatestAccount() {
        // The array is read as [user name, password]; a null array gives null.
        final String[] nameAndPsw = SystemManager.getInstance()
                .getNetworkInfo();
        return null == nameAndPsw ? null : new PPPoEAccount(nameAndPsw[0],
                nameAndPsw[1]);
    }

    /**
     * 禁用网络
     */
    public static void disableNcard() {
        NetCardOper.disconnect();
    }

    /**
     * 启用网络
     */
    public static void enableNcard() {
        // A NetConfigException is printed and swallowed, so callers get no signal that connecting
        // failed.
        try {
            NetCardOper.connect();
        } catch (NetConfigException e) {
            e.printStackTrace();
        }
    }
}
