/*
 * Configures IPv4 networking for the device: static addresses, default gateway routes, DNS
 * servers, the Ethernet card's up and down state, PPP dialing and connectivity checks. The public
 * static entry points and setDns are synchronized on the class, so they never run at the same
 * time. Static IP setup, PPP dialing and the connectivity check are handed to
 * StaticIpConfigurator, PppDialer and ResultChecker. Many reads and writes branch on the product
 * model that SystemManager reports: one group of models uses system properties, and another uses
 * ndc resolver commands and DhcpEth0 properties. Route, address and MAC data come from parsing
 * text lines returned by NetConfig.listRoutes and IfconfigCommands.showEth0.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.SystemManager.AccessoryType;
import com.ralvivan.SystemManager.ProductModel;
import com.ralvivan.support.openapi.StNetMnger;
import com.ralvivan.support.util.CommShell;
import com.ralvivan.support.util.ExecutorPool;
import com.ralvivan.support.util.NetConfig;
import com.ralvivan.support.util.NetConfig.IfconfigCommands;
import com.ralvivan.support.util.NetConfig.IfconfigCommands.EthernetLink;
import com.ralvivan.support.util.NetConfig.RouteCommands;
import com.ralvivan.support.util.NetUtils;
import com.ralvivan.support.util.SystemProperties;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 网络配置管理(IPV4)
 */
public class NetCardOper {
    private static final String TAG = "NCardManager";

    /**
     * 设置静态IP
     *
     * @param ip      IP地址
     * @param netmask 子网掩码
     * @param gw      默认网关
     * @param dns1    首选DNS服务器
     * @param dns2    备选DNS服务器
     * @return ConfigResult - 设置执行的结果码。
     * @throws NetConfigException
     */
    public final static synchronized ConfigResult setStaticIp(String ip, String netmask, String gw, String dns1, String dns2)
            throws NetConfigException {
        // The whole static setup is handed to StaticIpConfigurator. The class lock taken here
        // keeps it from overlapping connect, disconnect, dialPpp, checkConnectivity or setDns.
        return StaticIpConfigurator.configure(ip, netmask, gw, dns1, dns2);
    }


    /**
     * 获取网关地址
     *
     * @param subnetInterface 网络接口
     */
    private final static String getGateway(NetInterface subnetInterface) {
        // The route lines are scanned for one whose first token is "default" and whose eighth
        // token is this interface's name, and that line's second token is returned. Empty tokens
        // are dropped first, so column-aligned output works. When several lines match, the last
        // one wins, and "" means no default route was found for the interface.
        String lanName = subnetInterface.getInterfaceName();

        // Starts empty, so callers get "" rather than null when nothing matches.
        String strRet = "";
        List<String> listRet = NetConfig.listRoutes();
        int iCount = listRet.size();
        List<String> strInfo = new ArrayList<String>();

        if (iCount > 0) {
            String strTemp = "";
            // The loop never stops early: a later matching default line overwrites the result of
            // an earlier one.
            for (int i = 0; i < iCount; i++) {
                strTemp = listRet.get(i);
                String[] strSp = strTemp.split(" ");
                // strInfo is reused for every line, so it is cleared before this line's tokens are
                // collected.
                strInfo.clear();
                if (strSp.length > 0) {
                    int iC = 0;
                    for (int j = 0; j < strSp.length; j++) {
                        // Splitting on single spaces leaves empty strings between runs of spaces.
                        // Skipping them packs the real columns into indexes 0..7.
                        if (!strSp[j].equals("") && iC < 8) {
                            strInfo.add(strSp[j].trim());
                        }
                    }

                    if (strInfo.get(0).equals("default")) {
                        if (strInfo.get(7).equals(lanName)) {
                            strRet = strInfo.get(1);
                        }
                    }

                }
            }

        }

        return strRet.trim();
    }

    /**
     * 配置网关
     *
     * @param subnetinterface 网络接口
     * @param gateway         要设置的网关
     * @return 是否设置成功
     */
    private final static boolean setGateway(NetInterface subnetinterface, String gateway) {
        // A null interface does nothing and still reports success.
        if (subnetinterface == null) {
            return true;
        }
        String lanName = subnetinterface.getInterfaceName();

        // An empty gateway skips validation and means "remove only". A non-empty gateway must be a
        // dotted IPv4 literal, or IllegalArgumentException is thrown before any route is touched.
        if (!gateway.isEmpty()) {
            if (!InetAddressUtils.isIPv4Address(gateway)) {
                throw new IllegalArgumentException();
            }
        }

        //删除当前连接网卡的网关
        RouteCommands.deleteDefaultRoute(lanName);

        //设置lan切换到的网络的网关
        if (gateway.isEmpty()) {
            // With an empty gateway the interface is left with no default route, and this counts
            // as success.
            return true;
        } else {
            // The old default route has already been deleted by this point. A false result from
            // addDefaultRoute therefore leaves the interface with no default route at all.
            return RouteCommands.addDefaultRoute(gateway, lanName);
        }

    }


    /**
     * 表示网络端口
     */
    private enum NetInterface {
        Eth0("eth0"),
        Wlan0("wlan0"),
        Ppp0("ppp0");
        /**
         * Kernel interface name. setGateway passes it to the route commands, and getGateway
         * compares it with the last route column.
         */
        private final String name;

        NetInterface(String s) {
            name = s;
        }

        private String getInterfaceName() {
            return this.name;
        }
    }

    /**
     * 连接网络
     *
     * @throws NetConfigException
     */
    public synchronized final static void connect() throws NetConfigException {
        // There are two paths. If SystemManager is not ready yet, the card is started and polled
        // until it is up. If it is ready, the Ethernet link and LinkController are raised, but
        // only when StNetMnger reports the card down.
        if (!SystemManager.getInstance().isReady()) {
            // When the card is reported down, LinkController is stopped before the card is started
            // below.
            if (!StNetMnger.getNCardState()) {
                LinkController.stop();
            }

            // In non-External port modes this method starts the card itself. In External mode
            // nothing is started, and the call fails unless SystemManager has become ready in the
            // meantime.
            if (SystemManager.getInstance().getPortMode() != AccessoryType.External) {
                SystemManager.getInstance().startNetcard();

                // Fixed 5 s wait after startNetcard before the card state is first polled.
                SystemClock.sleep(5 * 1000);

                // i runs from 0 to 3, so the state is polled four times at 1 s intervals. Together
                // with the 5 s wait, the card has about 9 s to come up before the fallback below.
                for (int i = 0; i <= 3; i++) {
                    SystemClock.sleep(1 * 1000);
                    if (StNetMnger.getNCardState()) {
                        // Early success: LinkController starts and the fallback and final check
                        // are skipped.
                        LinkController.start(true);
                        return;
                    }
                }

                // Fallback when polling never saw the card up. If SystemManager has become ready,
                // the eth0 link is raised and given 500 ms before the final check.
                if (SystemManager.getInstance().isReady()) {
                    EthernetInfo.startNetwork();
                    SystemClock.sleep(500);
                }

            } else {
                if (!SystemManager.getInstance().isReady()) {
                    throw new NetConfigException();
                }
            }

            // Final check shared by both port modes. The card must be up now, otherwise
            // NetConfigException signals that connect failed.
            if (StNetMnger.getNCardState()) {
                LinkController.start(true);
            } else {
                throw new NetConfigException();
            }
        } else {
            // With SystemManager ready, nothing happens if the card is already up. Otherwise the
            // link is raised and LinkController started, with no wait and no exception.
            if (!StNetMnger.getNCardState()) {
                EthernetInfo.startNetwork();
                LinkController.start(true);
            }
        }


    }

    /**
     * 断开网络连接
     */
    public synchronized final static void disconnect() {
        // LinkController is stopped in every port mode. Only BuiltIn mode also calls stopNetcard
        // and may wait.
        LinkController.stop();
        if (SystemManager.getInstance().getPortMode() == AccessoryType.BuiltIn) {
            SystemManager.getInstance().stopNetcard();
            // ST327, ST917 and Unknown wait 2 s after stopNetcard. The other listed models return
            // at once. Any model outside both groups throws IllegalStateException, but only after
            // the card has already been stopped.
            switch (SystemManager.getInstance().getProductModel()) {
                case ST327:
                case ST917:
                case Unknown:
                    SystemClock.sleep(2 * 1000);
                    break;
                case ST307:
                case ST317:
                case ST907:
                case ST306B:
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Returns normally for each of the seven listed models and throws IllegalStateException for
     * any other model value.
     */
    private void validateDeviceType() {
        switch (SystemManager.getInstance().getProductModel()) {
            case Unknown:
            case ST317:
            case ST307:
            case ST907:
            case ST306B:
            case ST327:
            case ST917:
                return;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * 拨打ppp
     */

    public synchronized final static PppExitCode dialPpp(String userName, String password) throws InterruptedException, NetConfigException {
        // The credentials go to PppDialer, and its PppExitCode is returned. The class lock is held
        // for the whole dial.
        return PppDialer.dial(userName, password);
    }


    /**
     * 网络连通性验证，验证DNS功能和网关
     *
     * @return Success 联网正常 ; Error_Timeout 无法联网
     * @throws InterruptedException
     * @throws NetConfigException
     */
    public synchronized final static OperationResult checkConnectivity() throws InterruptedException, NetConfigException {
        // The outcome comes entirely from ResultChecker.check. Because of the class lock, it
        // cannot interleave with a connect or a DNS change.
        return ResultChecker.check();
    }


    /**
     * 设置DNS服务器地址。
     *
     * @param strDNS1 首选DNS服务器地址
     * @param strDNS2 备选DNS服务器地址
     */
    synchronized static void setDns(String strDNS1, String strDNS2) {
        // Null means "keep this server as it is". With both arguments null there is nothing to do.
        if (strDNS1 == null && strDNS2 == null) {
            return;
        }
        // Both addresses are validated before anything is written, so an invalid second address
        // also blocks the first. An empty string skips validation and is passed through.
        if (strDNS1 != null && !strDNS1.isEmpty()) {
            if (!InetAddressUtils.isIPv4Address(strDNS1)) {
                throw new IllegalArgumentException();
            }
        }
        if (strDNS2 != null && !strDNS2.isEmpty()) {
            if (!InetAddressUtils.isIPv4Address(strDNS2)) {
                throw new IllegalArgumentException();
            }
        }
        // There are two write paths. ST917, ST327 and Unknown go through ndc resolver commands
        // plus a batch of tasks. ST317, ST307, ST907 and ST306B only set system properties. Any
        // other model throws.
        switch (SystemManager.getInstance().getProductModel()) {
            case ST917:
            case ST327:
            case Unknown: {
                if (strDNS1 == null) {
                    strDNS1 = NetCardOper.getDns1();
                }
                if (strDNS2 == null) {
                    strDNS2 = NetCardOper.getDns2();
                }

                // Sets eth0's resolver servers with an empty search-domain argument, then flushes
                // eth0's resolver cache so lookups stop using answers from the old servers.
                CommShell.execShell("ndc resolver setifdns eth0 \"\" " + strDNS1 + " " + strDNS2);
                CommShell.execShell("ndc resolver flushif eth0");

                // Makes eth0 the default resolver interface and flushes the default cache, so
                // lookups not bound to an interface also use the new servers.
                CommShell.execShell("ndc resolver setdefaultif eth0");
                CommShell.execShell("ndc resolver flushdefaultif");

                {
                    // These effectively final copies let the anonymous tasks capture the values
                    // after any null has been replaced.
                    final String strDns1f = strDNS1;
                    final String strDns2f = strDNS2;
                    // The five tasks are passed together to ExecutorPool.runAllAndWait. None of
                    // them reads another's result.
                    ExecutorPool.runAllAndWait(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // On ST917 the net dns properties are not written. That model
                                    // relies on the resolver commands and LinkController alone.
                                    if (SystemManager.getInstance().getProductModel() == ProductModel.ST917) {
                                        return;
                                    }
                                    SystemProperties.Net.setDns1(strDns1f);
                                }
                            }
                            , new Runnable() {
                                @Override
                                public void run() {
                                    // Same ST917 exclusion as the dns1 task.
                                    if (SystemManager.getInstance().getProductModel() == ProductModel.ST917) {
                                        return;
                                    }
                                    SystemProperties.Net.setDns2(strDns2f);
                                }
                            }
                            , new Runnable() {//修改dns后从新连接一遍网络
                                @Override
                                public void run() {
                                    // Reconnects only when the link is down and the system is
                                    // ready, so a DNS change on a live link does not restart it.
                                    if (!LinkController.isConnected() && SystemManager.getInstance().isReady()) {
                                        LinkController.start(true);
                                    }
                                }
                            }
                            , new Runnable() {
                                @Override
                                public void run() {
                                    // LinkController receives the same values as the resolver,
                                    // including any server filled in from the current properties.
                                    LinkController.setDns1(strDns1f);
                                }
                            }
                            , new Runnable() {
                                @Override
                                public void run() {
                                    LinkController.setDns2(strDns2f);
                                }
                            });
                }

                break;
            }

            case ST317:
            case ST307:
            case ST907:
            case ST306B:
                // On these models null leaves the property untouched, while an empty string is
                // written and sets it empty.
                if (strDNS1 != null) {
                    SystemProperties.Net.setDns1(strDNS1);
                }
                if (strDNS2 != null) {
                    SystemProperties.Net.setDns2(strDNS2);
                }
                break;

            default:
                // This throw happens after validation but before any write, so no DNS value
                // changes for an unrecognized model.
                throw new IllegalStateException();
        }
    }

    /**
     * 获取首选DNS服务器地址。
     *
     * @return 首选DNS服务器地址
     */
    static String getDns1() {
        // Used by setDns to fill in a missing server, and by EthernetInfo on ST917, ST327 and
        // Unknown.
        return SystemProperties.Net.getDns1();
    }

    /**
     * 获取备选DNS服务器地址。
     *
     * @return 备选DNS服务器地址
     */
    static String getDns2() {
        // Second-server counterpart of getDns1, with the same callers.
        return SystemProperties.Net.getDns2();
    }

    /**
     * 获取路由表的所有数据
     *
     * @return RouteTable
     */
    private final static RouteTable getRouteTable() {
        // Each line is split on runs of whitespace. Only lines with exactly eight columns that are
        // not the header become entries; blank or differently shaped lines are dropped without
        // error.
        List<String> ls = NetConfig.listRoutes();
        RouteTable routes = new RouteTable();
        for (int i = 0; i < ls.size(); i++) {
            String line = ls.get(i);
            if (line == null)
                continue;
            line = line.trim();
            String[] eles = line.split("\\s+");
            if (eles.length != 8)
                continue;
            // The column-title line also has eight fields, so it is skipped by a case-insensitive
            // match on its first word.
            if (eles[0].toUpperCase().equals("Destination".toUpperCase()))
                continue;
            String destination = eles[0];
            String gateway = eles[1];
            String genmask = eles[2];
            String flags = eles[3];
            String metric = eles[4];
            String ref = eles[5];
            String use = eles[6];
            String iface = eles[7];
            routes.addRoute(new RouteTable.RouteEntry(destination, gateway, genmask, flags, metric, ref, use, iface));
        }
        return routes;

    }

    /**
     * DNS values per product model. ST306B, ST307, ST317 and ST907 use the Net.Eth0 properties.
     * ST327, ST917 and Unknown read the current entries of the DhcpEth0 properties, and strict
     * getters read the plain DhcpEth0 entries for only two models.
     */
    static final class DnsConfig {
        /**
         * 获取首选DNS服务器地址。
         *
         * @return 首选DNS服务器地址
         */
        public final static String getDns1() {
            // On ST327 this returns the DhcpEth0 current value, not a Net.Eth0 property.
            switch (SystemManager.getInstance().getProductModel()) {
                case ST306B:
                case ST307:
                case ST317:
                case ST907:
                    return SystemProperties.Net.Eth0.getDns1();
                case ST327:
                case ST917:
                case Unknown:
                    return SystemProperties.Dhcp.DhcpEth0.getCurrentDns1();
                default:
                    throw new IllegalStateException();
            }
        }

        /**
         * 设置首选DNS服务器地址。
         *
         * @param dns1 首选DNS服务器地址
         */
        @Deprecated
        public final static void setDns1(String dns1) {
            // Writes only on ST317, ST307, ST907 and ST306B. Every other model, Unknown included,
            // returns silently with nothing written.
            switch (SystemManager.getInstance().getProductModel()) {
                case ST317:
                case ST307:
                case ST907:
                case ST306B:
                    SystemProperties.Net.Eth0.setDns1(dns1);
                    break;
                default:
                    break;
            }
        }

        /**
         * 获取备选DNS服务器地址。
         *
         * @return 备选DNS服务器地址
         */
        public final static String getDns2() {
            // Same model split as getDns1, for the second server.
            switch (SystemManager.getInstance().getProductModel()) {
                case ST317:
                case ST907:
                case ST306B:
                case ST307:
                    return SystemProperties.Net.Eth0.getDns2();
                case ST327:
                case ST917:
                case Unknown:
                    return SystemProperties.Dhcp.DhcpEth0.getCurrentDns2();
                default:
                    throw new IllegalStateException();
            }
        }

        /**
         * 设置备选DNS服务器地址。
         *
         * @param dns2 备选DNS服务器地址
         */
        @Deprecated
        public final static void setDns2(String dns2) {
            // Same model split as setDns1. Other models get no write and no error.
            switch (SystemManager.getInstance().getProductModel()) {
                case ST307:
                case ST907:
                case ST317:
                case ST306B:
                    SystemProperties.Net.Eth0.setDns2(dns2);
                    break;
                default:
                    break;
            }
        }

        /**
         * 清空DNS设置
         */
        public static void resetDns() {
            // Clears the values by writing empty strings. Five models clear the Net.Eth0 servers.
            // ST917 clears the DhcpEth0 servers, its search domain and its current servers.
            // Unknown and any other model throw IllegalStateException.
            switch (SystemManager.getInstance().getProductModel()) {
                case ST307:
                case ST907:
                case ST317:
                case ST306B:
                case ST327: {
                    SystemProperties.Net.Eth0.setDns1("");
                    SystemProperties.Net.Eth0.setDns2("");
                    break;
                }

                case ST917: {
                    SystemProperties.Dhcp.DhcpEth0.setDns1("");
                    SystemProperties.Dhcp.DhcpEth0.setDns2("");

                    SystemProperties.Dhcp.DhcpEth0.setDnsSearch("");
                    SystemProperties.Dhcp.DhcpEth0.setCurrentDns1("");
                    SystemProperties.Dhcp.DhcpEth0.setCurrentDns2("");
                    break;
                }
                default:
                    throw new IllegalStateException();
            }
        }

        /**
         * 获取首选DNS服务器地址严格模式
         *
         * @return 首选DNS服务器地址，注意该命令只支持某些型号设备。
         */
        public final static String getDns1Strict() {
            // Strict variant: only ST327 and ST917 return a value, taken from the plain DhcpEth0
            // entry rather than the current one. Every other model, Unknown included, throws
            // instead of falling back.
            switch (SystemManager.getInstance().getProductModel()) {
                case ST317:
                case ST907:
                case ST306B:
                case ST307:
                    throw new IllegalStateException();
                case ST327:
                case ST917:
                    return SystemProperties.Dhcp.DhcpEth0.getDns1();
                case Unknown:
                default:
                    throw new IllegalStateException();
            }
        }

        /**
         * 获取备选DNS服务器地址严格模式
         *
         * @return 备选DNS服务器地址，注意该命令只支持某些型号设备。
         */
        public final static String getDns2Strict() {

            // Same model rule as getDns1Strict, for the second server.
            switch (SystemManager.getInstance().getProductModel()) {
                case ST317:
                case ST307:
                case ST907:
                case ST306B:
                    throw new IllegalStateException();
                case ST327:
                case ST917:
                    return SystemProperties.Dhcp.DhcpEth0.getDns2();
                case Unknown:
                default:
                    throw new IllegalStateException();
            }
        }

        /**
         * Search domain from DhcpEth0, available on ST327 and ST917 only. Other models throw.
         */
        public final static String getDnsSearch() {
            switch (SystemManager.getInstance().getProductModel()) {
                case ST317:
                case ST306B:
                case ST307:
                case ST907:
                    throw new IllegalStateException();
                case ST327:
                case ST917:
                    return SystemProperties.Dhcp.DhcpEth0.getDnsSearch();
                case Unknown:
                default:
                    throw new IllegalStateException();
            }
        }
    }


    /**
     * 设置和获取以太网设备信息。
     *
     */
    static final class EthernetInfo {

        /**
         * 获取IP地址
         *
         * @return IP地址，如：192.168.1.1
         */
        static String getIpAddress() {
            // Returns "" when showEth0 yields no lines or no IPv4 address line.
            String strRet = "";
            List<String> listRet = IfconfigCommands.showEth0();
            int iCount = listRet.size();

            if (iCount > 0) {
                String strTemp = "";
                for (int i = 0; i < iCount; i++) {
                    strTemp = listRet.get(i).trim();
                    if (strTemp.startsWith("inet addr:")) {
                        String[] strSp = strTemp.split(" ");
                        for (int j = 0; j < strSp.length; j++) {
                            String strT1 = strSp[j].trim();
                            // The leading "inet" token does not start with "addr:", so only the
                            // address token matches.
                            if (strT1.startsWith("addr:")) {
                                strRet = strT1.substring(strSp[j].indexOf(':') + 1);
                            }
                        }
                        break;
                    }
                }
            }

            return strRet;
        }

        /**
         * 获取子网掩码
         *
         * @return 子网掩码地址，如：255.255.255.0
         */
        static String getNetmask() {
            // Same parse as getIpAddress, but on the Mask: token.
            String strRet = "";
            List<String> listRet = IfconfigCommands.showEth0();
            int iCount = listRet.size();

            if (iCount > 0) {
                String strTemp = "";
                for (int i = 0; i < iCount; i++) {
                    strTemp = listRet.get(i).trim();
                    if (strTemp.startsWith("inet addr:")) {
                        String[] strSp = strTemp.split(" ");
                        for (int j = 0; j < strSp.length; j++) {
                            String strT1 = strSp[j].trim();
                            if (strT1.startsWith("Mask:")) {
                                strRet = strT1.substring(strSp[j].indexOf(':') + 1);
                            }
                        }
                        break;
                    }
                }
            }

            return strRet;
        }

        /**
         * 获取网关地址
         *
         * @return 网关地址，如：192.168.1.1
         */
        static String getGateway() {
            // Default-route gateway for eth0 taken from the route table, or "" when eth0 has none.
            return NetCardOper.getGateway(NetInterface.Eth0);
        }

        /**
         * 获取首选DNS服务器地址
         *
         * @return 首选DNS服务器地址
         */
        static final String getDns1() {
            // Unknown, ST917 and ST327 read the generic net dns1 property through
            // NetCardOper.getDns1. The other four listed models read the eth0-specific property.
            // Any other model throws.
            switch (SystemManager.getInstance().getProductModel()) {
                case Unknown:
                    return NetCardOper.getDns1();
                case ST317:
                case ST307:
                case ST306B:
                case ST907: {
                    return SystemProperties.Net.Eth0.getDns1();
                }

                case ST917:
                case ST327:
                    return NetCardOper.getDns1();

                default:
                    throw new IllegalStateException();
            }
        }

        /**
         * 获取备选DNS服务器地址
         *
         * @return 备选DNS服务器地址
         */
        static final String getDns2() {
            // Same model split as getDns1, for the second server.
            switch (SystemManager.getInstance().getProductModel()) {
                case Unknown:
                    return NetCardOper.getDns2();
                case ST317:
                case ST307:
                case ST306B:
                case ST907: {
                    return SystemProperties.Net.Eth0.getDns2();
                }

                case ST917:
                case ST327:
                    return NetCardOper.getDns2();
                default:
                    throw new IllegalStateException();
            }

        }

        /**
         * 设置网关地址
         *
         * @param gateway 网关地址
         * @return 是否设置成功
         */
        static final boolean setGateway(String gateway) {
            // An empty gateway only deletes eth0's default route. A non-IPv4 value throws
            // IllegalArgumentException.
            return NetCardOper.setGateway(NetInterface.Eth0, gateway);
        }

        /**
         * 获取MAC地址
         *
         * @return MAC地址，如：00:11:22:33:44:55
         */
        static String getMacAddress() {
            // Each line is split on the literal "HWaddr", and the trimmed text after it from the
            // first line that contains it is returned. "" is returned when no line has it.
            String strRet = "";
            List<String> listRet = IfconfigCommands.showEth0();
            int iCount = listRet.size();

            if (iCount > 0) {
                String[] temp;
                for (String line : listRet) {
                    temp = line.split("HWaddr");
                    if (temp.length > 1) {
                        // 	eth0      Link encap:Ethernet  HWaddr 00:11:22:33:44:55
                        strRet = temp[1];
                        strRet = strRet.trim();
                        break;
                    }
                }
            }

            return strRet;
        }

        /**
         * 校验并通过ifconfig应用IP地址和子网掩码
         *
         * @return 命令没有输出时为true，否则为false
         */
        static boolean isAddressFree(String strIP, String strMask) {
            // Passing a mask without an IP is rejected. With no IP at all, nothing is applied and
            // true is returned.
            if (strIP == null && strMask != null) {
                throw new IllegalArgumentException();
            }
            if (strIP == null) {
                return true;
            }

            // The IP and any mask given must be dotted IPv4 literals. A null mask is passed on to
            // setAddress as null.
            if (!InetAddressUtils.isIPv4Address(strIP)) {
                throw new IllegalArgumentException();
            }
            if (strMask != null) {
                if (!InetAddressUtils.isIPv4Address(strMask)) {

                    throw new IllegalArgumentException();
                }
            }
            List<String> strRet = IfconfigCommands.setAddress(strIP, strMask);
            // Only the number of output lines is checked. Their text is never inspected.
            if (strRet.size() > 0) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * 启动网络
         */
        static void startNetwork() {
            // connect calls this to raise eth0 when the card is reported down.
            EthernetLink.up();
        }

        /**
         * 停止网络
         */
        static void stopNetwork() {
            EthernetLink.down();
        }
    }

    /**
     * 获取和设置PPP设备信息。
     *
     */
    static final class PppConfig {


        /**
         * 获取首选DNS服务器地址
         *
         * @return 首选DNS服务器地址
         */
        public final static String getPppDns1() {
            // Reads the ppp0 DNS properties, without any product-model branching.
            return SystemProperties.Net.Ppp0.getDns1();
        }

        /**
         * Replaces ppp0's default route through the shared setGateway. An empty gateway leaves
         * ppp0 with no default route.
         */
        public final static boolean setPppGateway(String gateway) {
            return NetCardOper.setGateway(NetInterface.Ppp0, gateway);
        }


        /**
         * 获取备选DNS服务器地址
         *
         * @return 备选DNS服务器地址
         */
        public final static String getPppDns2() {
            return SystemProperties.Net.Ppp0.getDns2();
        }

        public final static String getPppDns3() {
            return SystemProperties.Net.Ppp0.getDns3();
        }

        public final static String getPppDns4() {
            return SystemProperties.Net.Ppp0.getDns4();
        }
    }


    /******************************************************************/

    /**
     * 路由表
     *
     */
    private final static class RouteTable {

        /**
         * @param destination Destination
         * @param gateway     Gateway
         * @param genmask     Genmask
         * @param flags       Flags一般有（UG, US,U (route is up)G   (use gateway)H    (target is a host)!    (reject route)）
         * @param metric      Metric路由跳数
         * @param ref         Ref
         * @param use         Use
         * @param iface       Iface
         */
        public final static class RouteEntry {
            public final String destination;
            public final String gateway;
            public final String genmask;
            public final String flags;
            public final String metric;
            public final String ref;
            public final String use;
            public final String iface;

            /**
             * Each column is stored as a trimmed string with no numeric parsing, so metric "0"
             * stays the text "0".
             */
            private RouteEntry(String destination,
                               String gateway,
                               String genmask,
                               String flags,
                               String metric,
                               String ref,
                               String use,
                               String iface) {
                super();
                this.destination = destination.trim();
                this.gateway = gateway.trim();
                this.genmask = genmask.trim();
                this.flags = flags.trim();
                this.metric = metric.trim();
                this.ref = ref.trim();
                this.use = use.trim();
                this.iface = iface.trim();
            }

            public boolean isDefaultRoute() {
                return this.destination.equalsIgnoreCase("default");
            }

            /**
             * 获取网络接口名
             *
             * @return eth0, wlan0, ppp0
             */
            public String getIface() {
                return this.iface;
            }

            @Override
            public String toString() {
                return "destination:" + this.destination + " gateway:" + this.gateway + " genmask:" + this.genmask + " flags:" + this.flags + " metric:" + this.metric + " ref:" + this.ref + " use:" + this.use + " iface:" + this.iface;

            }
        }

        /**
         * Filled only through addRoute while getRouteTable parses. getRoutes returns a new list,
         * so callers cannot change this one.
         */
        private final ArrayList<RouteEntry> routes = new ArrayList<RouteEntry>();

        private void addRoute(RouteEntry routeItem) {
            routes.add(routeItem);
        }

        public ArrayList<RouteEntry> getRoutes() {
            return new ArrayList<RouteTable.RouteEntry>(this.routes);
        }

        /**
         * 获取wlan网关地址
         *
         * @return null为获取失败
         */
        public String getWlanGateway() {
            // Returns the gateway of the first default route on wlan0 that NetUtils.isValidAddress
            // accepts. Later matches are ignored, and null means no default route on wlan0 passed
            // that check.
            for (int i = 0; i < this.routes.size(); i++) {
                RouteEntry ri = this.routes.get(i);
                if (ri.isDefaultRoute() && ri.iface.equalsIgnoreCase("wlan0")) {
                    if (NetUtils.isValidAddress(ri.gateway))
                        return ri.gateway;
                }
            }
            return null;
        }

        /**
         * 获取rmnet网关地址
         *
         * @return null为获取失败
         */
        public String getRmnetGateway() {
            // Same search as getWlanGateway, but on interface rmnet0.
            for (int i = 0; i < this.routes.size(); i++) {
                RouteEntry ri = this.routes.get(i);
                if (ri.isDefaultRoute() && ri.iface.equalsIgnoreCase("rmnet0")) {
                    if (NetUtils.isValidAddress(ri.gateway))
                        return ri.gateway;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return this.routes.toString();
        }
    }
    /******************************************************************/

    /**
     * 网络配置结果枚拳
     */
    public enum ConfigResult {

        /**
         * <b>Success - 成功 </b>
         * <p>配置网络成功</p>
         */
        Success,
        /**
         * <b>Error_ParameterCheck_InvalidIp - IP地址错误 </b>
         * <p>设置网络参数时，输入的IP地址参数错误</p>
         */
        Error_ParameterCheck_InvalidIp,
        /**
         * <b>Error_ParameterCheck_InvalidNetmask - 子网掩码错误 </b>
         * <p>设置网络参数时，输入的子网掩码参数错误</p>
         */
        Error_ParameterCheck_InvalidNetmask,
        /**
         * <b>Error_ParameterCheck_InvalidGateway - 网关地址错误 </b>
         * <p>设置网络参数时，输入的网关地址参数错误</p>
         */
        Error_ParameterCheck_InvalidGateway,
        /**
         * <b>Error_ParameterCheck_InvalidDns1 - 首选DNS服务器地址错误 </b>
         * <p>设置网络参数时，输入的首选DNS服务器地址参数错误</p>
         */
        Error_ParameterCheck_InvalidDns1,
        /**
         * <b>Error_ParameterCheck_InvalidDns2 - 备选DNS服务器地址错误 </b>
         * <p>设置网络参数时，输入的备选DNS服务器地址参数错误</p>
         */
        Error_ParameterCheck_InvalidDns2,
        /**
         * <b>Error_Process_Eth0IPAndOrNetmaskCannotSet - 对IP和子网掩码进行设置时失败 </b>
         */
        Error_Process_Eth0IPAndOrNetmaskCannotSet,
        /**
         * <b>Error_Process_GatewayCannotSet - 对网关进行设置时失败 </b>
         */
        Error_Process_GatewayCannotSet,
        /**
         * <b>Error_Process_Dns1CannotSet - 首选DNS服务器地址进行设置时失败 </b>
         */
        Error_Process_Dns1CannotSet,
        /**
         * <b>Error_Process_Dns2CannotSet - 备选DNS服务器地址进行设置时失败 </b>
         */
        Error_Process_Dns2CannotSet;
    }

    /**
     * 教验结果
     *
     */
    public enum OperationResult {
        /**
         * Outcome values returned by checkConnectivity.
         */
        Error_Timeout,
        Success;
    }

    /**
     * Declaration order matches the trailing numbers, so ordinal() equals the listed code.
     * Inserting or reordering constants would break that match.
     */
    public enum PppExitCode {
        EXIT_OK,        // 0
        EXIT_FATAL_ERROR,  // 1
        EXIT_OPTION_ERROR, // 2
        EXIT_NOT_ROOT,  // 3
        EXIT_NO_KERNEL_SUPPORT, // 4
        EXIT_USER_REQUEST,  // 5
        EXIT_LOCK_FAILED,  // 6
        EXIT_OPEN_FAILED,  // 7
        EXIT_CONNECT_FAILED,  // 8
        EXIT_PTYCMD_FAILED,  // 9
        EXIT_NEGOTIATION_FAILED, // 10
        EXIT_PEER_AUTH_FAILED, // 11
        EXIT_IDLE_TIMEOUT,  // 12
        EXIT_CONNECT_TIME,  // 13
        EXIT_CALLBACK,  // 14
        EXIT_PEER_DEAD,  // 15
        EXIT_HANGUP,  // 16
        EXIT_LOOPBACK,  // 17
        EXIT_INIT_FAILED,  // 18
        EXIT_AUTH_TOPEER_FAILED, // 19
        EXIT_TRAFFIC_LIMIT, // 20
        EXIT_CNID_AUTH_FAILED, // 21
    }
}
