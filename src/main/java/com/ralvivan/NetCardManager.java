/*
 * Queries and changes the device's wired, PPP and DNS network settings, mostly by running route
 * and interface commands through NetworkCommands and CommShell and by reading or writing
 * SystemProperties. Much of the behaviour depends on the product reported by BarcodeControl:
 * ST306B, ST307, ST317 and ST907 keep static DNS in the ethernet settings, while ST327, ST908,
 * ST917 and its expander variant use the DHCP settings and ndc resolver commands. Every public
 * static method is synchronized on the class, so these calls run one at a time. Static address
 * setup, dialing and DHCP are handed to separate flow classes.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.openapi.StNetMnger;
import com.ralvivan.support.util.SystemProperties;
import com.ralvivan.support.util.NetworkCommands;
import com.ralvivan.support.util.TaskExecutor;
import com.ralvivan.support.util.CommShell;

import java.util.ArrayList;
import java.util.List;

public class NetCardManager {

    /**
     * Getters return stored PPP values from SystemProperties, with getGateway giving the remote
     * end's address; setGateway replaces the default route of ppp0.
     */
    public static final class PppConfig {
        private PppConfig() {
        }

        public final String getIp() {
            return SystemProperties.netSettings.pppSettings.getLocalIp();
        }

        public final String getGateway() {
            return SystemProperties.netSettings.pppSettings.getRemoteIp();
        }

        public final String getDns1() {
            return SystemProperties.netSettings.pppSettings.getDns1();
        }

        public final String getDns2() {
            return SystemProperties.netSettings.pppSettings.getDns2();
        }

        public final boolean setGateway(final String gateway) {
            return setInterfaceGateway(Interface.Ppp0, gateway);
        }
    }

    static final PppConfig pppConfig = new PppConfig();

    /**
     * Holds the kernel interface name that is matched against the last column of a route line and
     * passed as the device to route commands.
     */
    private enum Interface {
        Eth0("eth0"),
        Wlan0("wlan0"),
        Ppp0("ppp0");
        private final String name;

        private Interface(String name) {
            this.name = name;
        }

        private String getName() {
            return name;
        }
    }

    private static final String getDefaultGateway(Interface subnetInterface) {
        final String lanName = subnetInterface.getName();
        final List<String> listRet;
        final int iCount;
        String strRet = "";
        listRet = NetworkCommands.listRoutes();
        iCount = listRet.size();
        String[] strSp;
        if (iCount > 0) {
            List<String> strInfo = new ArrayList<String>();
            String strTemp = "";

            for (int i = 0; i < iCount; i++) {
                strTemp = listRet.get(i);
                strSp = strTemp.split(" ");
                strInfo.clear();
                if (strSp.length > 0) {
                    int iC = 0;
                    for (int j = 0; j < strSp.length; j++) {
                        if (!strSp[j].equals("") && iC < 8) {
                            strInfo.add(strSp[j].trim());
                        }
                    }

                    //找指定网卡的默认网关
                    if ((strInfo.get(0).equals("default")) && (strInfo.get(7).equals(lanName))) {
                        strRet = strInfo.get(1);
                    }
                }
            }
        }
        return strRet.trim();
    }

    private static final boolean setInterfaceGateway(Interface subnetinterface, final String gateway) {

        // A null interface counts as nothing to do and reports success.
        if (null == subnetinterface) {
            return true;
        }

        final String lanName = subnetinterface.getName();
        // A non-empty gateway must be a valid IP or IllegalArgumentException is thrown before any
        // route is touched, so a bad value leaves the current default route in place; gateway must
        // not be null, because isEmpty is called on it.
        if (!gateway.isEmpty() && !PacketUtil.isValidIp(gateway)) {
            throw new IllegalArgumentException();
        }

        // The interface's default route is always removed first, so an empty gateway acts as a
        // clear and a given gateway replaces, rather than adds to, the current one.
        NetworkCommands.RouteCommands.deleteDefaultRoute(lanName);

        if (gateway.isEmpty()) {  // no gateway given: only clear the default route
            return true;
        } else {  // set the user given gateway
            // The returned flag reflects only the add; the outcome of the delete above is not
            // examined.
            return NetworkCommands.RouteCommands.addDefaultRoute(gateway, lanName);
        }
    }

    public static final class Eth0Config {

        private Eth0Config() {
        }

        public String getEth0Ip() {
            final List<String> listRet;
            final int iCount;
            String strRet = "";
            listRet = NetworkCommands.EthernetCommands.getEth0Info();
            iCount = listRet.size();
            String strTemp;
            if (iCount > 0) {
                for (int i = 0; i < iCount; i++) {
                    strTemp = listRet.get(i).trim();
                    // Only the first line, after trimming, that starts with inet addr: is used,
                    // because of the break below; its space-separated tokens are scanned for one
                    // starting with addr:, and the text after its colon is kept. Empty string when
                    // eth0 reports no such line.
                    if (strTemp.startsWith("inet addr:")) {
                        String[] strSp = strTemp.split(" ");
                        for (int j = 0; j < strSp.length; j++) {
                            strTemp = strSp[j].trim();
                            if (strTemp.startsWith("addr:")) {
                                strRet = strTemp.substring(strSp[j].indexOf(':') + 1);
                            }
                        }
                        break;
                    }
                }
            }
            return strRet;
        }

        public String getEth0Netmask() {
            final List<String> listRet;
            final int iCount;
            String strRet = "";
            listRet = NetworkCommands.EthernetCommands.getEth0Info();
            iCount = listRet.size();
            String strTemp;
            if (iCount > 0) {
                for (int i = 0; i < iCount; i++) {
                    strTemp = listRet.get(i).trim();
                    if (strTemp.startsWith("inet addr:")) {
                        String[] strSp = strTemp.split(" ");
                        for (int j = 0; j < strSp.length; j++) {
                            strTemp = strSp[j].trim();
                            if (strTemp.startsWith("Mask:")) {
                                strRet = strTemp.substring(strSp[j].indexOf(':') + 1);
                            }
                        }
                        break;
                    }
                }
            }
            return strRet;
        }

        public String getEth0Gateway() {
            // Empty string when no default route names eth0.
            return getDefaultGateway(Interface.Eth0);
        }

        final public String getIp() {
            switch (BarcodeControl.getInstance().getProduct()) {
                case ST306B:
                case ST307:
                case ST317:
                case ST907:
                    return SystemProperties.netSettings.ethSettings.getDns1();
                case ST327:
                case ST908:
                case ST917:
                case ST917Os51WithSeiralportExpander:
                case Unknown:
                    return getDefaultDns1();
            }
            throw new IllegalStateException();
        }

        final public String getNetmask() {
            switch (BarcodeControl.getInstance().getProduct()) {
                case ST306B:
                case ST307:
                case ST317:
                case ST907:
                    return SystemProperties.netSettings.ethSettings.getDns2();
                case ST327:
                case ST908:
                case ST917:
                case ST917Os51WithSeiralportExpander:
                case Unknown:
                    return getDefaultDns2();
            }
            throw new IllegalStateException();
        }

        final public boolean setGateway(final String gateway) {
            return setInterfaceGateway(Interface.Eth0, gateway);
        }

        public String getMacAddress() {
            final List<String> listRet;
            final int iCount;
            String strRet = "";
            listRet = NetworkCommands.EthernetCommands.getEth0Info();
            iCount = listRet.size();
            String[] temp;
            if (iCount > 0) {
                for (final String line : listRet) {
                    // Splitting on HWaddr gives a second part only for the line carrying the
                    // hardware address; the trimmed rest of the first such line is returned, or an
                    // empty string when no line has it.
                    temp = line.split("HWaddr");
                    if (temp.length > 1) {
                        strRet = temp[1];
                        strRet = strRet.trim();
                        break;
                    }
                }
            }
            return strRet;
        }


        /*
         * @param 	strIP
         * 				字符串 IP，不可为空字符串，可为null
         * 		  strMask
         * 				字符串 掩码,可以是空字符串，可以为null
         * @return	true：生效
         * 		  false：不生效
         * */
        public boolean isIpAvailable(String strIP, String strMask) {
            // A mask without an IP is rejected; with both null nothing is changed and true is
            // returned.
            if ((null == strIP) && (null != strMask)) {
                throw new IllegalArgumentException();
            }
            if (null == strIP) {
                return true;
            }
            if (!PacketUtil.isValidIp(strIP)) {
                throw new IllegalArgumentException();
            }
            // A non-null mask goes through the same isValidIp check as the IP before anything is
            // applied.
            if ((null != strMask) && !PacketUtil.isValidIp(strMask)) {
                throw new IllegalArgumentException();
            }

            // Any output line from setAddress is taken as failure, so true means the command
            // printed nothing.
            List<String> strRet = NetworkCommands.EthernetCommands.setAddress(strIP, strMask);
            if (strRet.size() > 0) {
                return false;
            }
            return true;
        }

        public void enable() {
            // ensureNCardReady calls this to bring eth0 up once the card reports ready, and also
            // when a connected card is not ready.
            NetworkCommands.EthernetCommands.EthernetLinkControl.bringUp();
        }

        public void disable() {
            NetworkCommands.EthernetCommands.EthernetLinkControl.bringDown();
        }
    }

    public static final class DnsConfig {

        private DnsConfig() {
        }

        final public String getDns1() {
            // The ST306B group reads the static ethernet DNS, while the others, Unknown included,
            // read the DNS that DHCP stored for eth0; the trailing throw is reached only for a
            // product constant listed in neither group.
            switch (BarcodeControl.getInstance().getProduct()) {
                case ST306B:
                case ST307:
                case ST317:
                case ST907:
                    return SystemProperties.netSettings.ethSettings.getDns1();
                case ST327:
                case ST908:
                case ST917:
                case ST917Os51WithSeiralportExpander:
                case Unknown:
                    return SystemProperties.dhcpSettings.dhcpEth0Settings.getDns1();
            }
            throw new IllegalStateException();
        }

        /*
         * 设置静态DNS1
         * 仅ST306B/ST307/ST317/ST907有效
         * */
        @Deprecated
        final public void setDns1(final String dns1) {
            switch (BarcodeControl.getInstance().getProduct()) {
                case ST306B:
                case ST307:
                case ST317:
                case ST907:
                    SystemProperties.netSettings.ethSettings.setDns1(dns1);
                    break;
                case ST327:
                case ST908:
                case ST917:
                case ST917Os51WithSeiralportExpander:
                case Unknown:
                    //无效
                    break;
            }
        }

        final public String getDns2() {
            switch (BarcodeControl.getInstance().getProduct()) {
                case ST306B:
                case ST307:
                case ST317:
                case ST907:
                    return SystemProperties.netSettings.ethSettings.getDns2();
                case ST327:
                case ST908:
                case ST917:
                case ST917Os51WithSeiralportExpander:
                case Unknown:
                    return SystemProperties.dhcpSettings.dhcpEth0Settings.getDns2();
            }
            throw new IllegalStateException();
        }

        /*
         * 设置静态DNS2
         * 仅ST306B/ST307/ST317/ST907有效
         * */
        @Deprecated
        final public void setDns2(final String dns2) {
            switch (BarcodeControl.getInstance().getProduct()) {
                case ST306B:
                case ST307:
                case ST317:
                case ST907:
                    SystemProperties.netSettings.ethSettings.setDns2(dns2);
                    break;
                case ST327:
                case ST908:
                case ST917:
                case ST917Os51WithSeiralportExpander:
                case Unknown:
                    //无效
                    break;
            }
        }

        /*
         * 清除已保存的DNS等设置
         * */
        public void reset() {
            // Unlike the getters, this switch does not list Unknown, so that product reaches
            // default and throws IllegalStateException. The DHCP group has its stored address,
            // mask, gateway and both DNS values blanked, not just the DNS.
            switch (BarcodeControl.getInstance().getProduct()) {
                case ST306B:
                case ST307:
                case ST317:
                case ST907:
                    SystemProperties.netSettings.ethSettings.setDns1("");
                    SystemProperties.netSettings.ethSettings.setDns2("");
                    break;
                case ST327:
                case ST908:
                case ST917:
                case ST917Os51WithSeiralportExpander:
                    SystemProperties.dhcpSettings.dhcpEth0Settings.setIpAddress("");
                    SystemProperties.dhcpSettings.dhcpEth0Settings.setMask("");
                    SystemProperties.dhcpSettings.dhcpEth0Settings.setGateway("");
                    SystemProperties.dhcpSettings.dhcpEth0Settings.setDns1("");
                    SystemProperties.dhcpSettings.dhcpEth0Settings.setDns2("");
                    break;
                default:
                    throw new IllegalStateException();
            }
        }

        final public String getPrimaryDns() {
            // Only the DHCP group returns a value; the ST306B group throws, and Unknown, which is
            // not listed, falls through to the final throw.
            switch (BarcodeControl.getInstance().getProduct()) {
                case ST306B:
                case ST307:
                case ST317:
                case ST907:
                    throw new IllegalStateException();
                case ST327:
                case ST908:
                case ST917:
                case ST917Os51WithSeiralportExpander:
                    return SystemProperties.dhcpSettings.dhcpEth0Settings.getIpAddress();
            }
            throw new IllegalStateException();
        }

        final public String getSecondaryDns() {
            // Same product rule as getPrimaryDns.
            switch (BarcodeControl.getInstance().getProduct()) {
                case ST306B:
                case ST307:
                case ST317:
                case ST907:
                    throw new IllegalStateException();
                case ST327:
                case ST908:
                case ST917:
                case ST917Os51WithSeiralportExpander:
                    return SystemProperties.dhcpSettings.dhcpEth0Settings.getMask();
            }
            throw new IllegalStateException();
        }

        final public String getTertiaryDns() {
            // Same product rule as getPrimaryDns.
            switch (BarcodeControl.getInstance().getProduct()) {
                case ST306B:
                case ST307:
                case ST317:
                case ST907:
                    throw new IllegalStateException();
                case ST327:
                case ST908:
                case ST917:
                case ST917Os51WithSeiralportExpander:
                    return SystemProperties.dhcpSettings.dhcpEth0Settings.getGateway();
            }
            throw new IllegalStateException();
        }
    }

    static final DnsConfig dnsConfig = new DnsConfig();
    /**
     * Shared instances with no state of their own; eth0Config backs the static getters below and
     * ensureNCardReady.
     */
    static final Eth0Config eth0Config = new Eth0Config();

    public static synchronized String getEth0Ip() {
        // The static getters are synchronized on the class, so a query cannot run while another
        // synchronized call here is changing the configuration.
        return eth0Config.getEth0Ip();
    }

    public static synchronized String getNetmask() {
        return eth0Config.getEth0Netmask();
    }

    public static synchronized String getGateway() {
        return eth0Config.getEth0Gateway();
    }

    public enum ConfigResult {
        /**
         * 完成配置
         */
        Success,
        /**
         * 各参数合法性错误
         */
        Error_ParameterCheck_InvalidIp,
        Error_ParameterCheck_InvalidNetmask,
        Error_ParameterCheck_InvalidGateway,
        Error_ParameterCheck_InvalidDns1,
        Error_ParameterCheck_InvalidDns2,
        /**
         * 合法性判断通过，但无法设置指定参数
         */
        Error_Process_Eth0IPAndOrNetmaskCannotSet,
        Error_Process_GatewayCannotSet,
        Error_Process_Dns1CannotSet,
        Error_Process_Dns2CannotSet;
    }

    /**
     * 设置管理网卡（网口）的静态网络配置
     *
     * @return 配置结果
     */
    public final synchronized static ConfigResult setStaticIp(final String eth0_ip_addr
            , final String eth0_netmask
            , final String gateway
            , final String dns1
            , final String dns2) throws com.ralvivan.NetCardException {
        // The work is done by NetworkConfigurer while this class's lock is held, so no other
        // synchronized call here runs meanwhile.
        return NetworkConfigurer.applyStaticConfig(eth0_ip_addr, eth0_netmask, gateway, dns1, dns2);
    }

    public final synchronized static boolean setGateway(final String gateway) {
        return NetworkConfigurer.setGateway(gateway);
    }

    public final synchronized static boolean setDns(final String dns1, final String dns2) {
        return NetworkConfigurer.setDnsServers(dns1, dns2);
    }

    static synchronized void applyDns(String strDNS1, String strDNS2) {
        // A null argument means keep the current server, and two nulls return at once; an empty
        // string skips the IP check and is passed through as given.
        if (null == strDNS1 && null == strDNS2)
            return;

        if (null != strDNS1 && !strDNS1.isEmpty() && !PacketUtil.isValidIp(strDNS1)) {
            throw new IllegalArgumentException();
        }
        if (null != strDNS2 && !strDNS2.isEmpty() && !PacketUtil.isValidIp(strDNS2)) {
            throw new IllegalArgumentException();
        }
        switch (BarcodeControl.getInstance().getProduct()) {
            case ST306B:
            case ST307:
            case ST317:
            case ST907:
                // Only the supplied values are stored; a null one is left as it was.
                if (null != strDNS1)
                    SystemProperties.netSettings.setDns1(strDNS1);
                if (null != strDNS2)
                    SystemProperties.netSettings.setDns2(strDNS2);
                break;
            case ST327:
            case ST908:
            case ST917:
            case ST917Os51WithSeiralportExpander:
            case Unknown:
                // The resolver command needs both servers, so a missing one is filled from the
                // value stored now, which keeps that server unchanged.
                if (null == strDNS1)
                    strDNS1 = getDefaultDns1();
                if (null == strDNS2)
                    strDNS2 = getDefaultDns2();
                // The servers are set for eth0, eth0's resolver cache is flushed, eth0 becomes the
                // default resolver interface and the default cache is flushed, in that order.
                CommShell.execShell("ndc resolver setifdns eth0 \"\" " + strDNS1 + " " + strDNS2);
                CommShell.execShell("ndc resolver flushif eth0");
                CommShell.execShell("ndc resolver setdefaultif eth0");
                CommShell.execShell("ndc resolver flushdefaultif");
                // Final copies are needed because strDNS1 and strDNS2 may have been reassigned
                // above, and anonymous classes can capture only effectively final locals.
                final String strDns1f = strDNS1;
                final String strDns2f = strDNS2;
                // Five separate writes go to TaskExecutor.runAllAndWait: both values into
                // netSettings, the recover-DNS flag (turned on only when it is off and the device
                // is connected), and both persisted DNS values.
                TaskExecutor.runAllAndWait(
                        new Runnable() {
                            @Override
                            public void run() {
                                SystemProperties.netSettings.setDns1(strDns1f);
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                SystemProperties.netSettings.setDns2(strDns2f);
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                if (!NetConfigHelper.isRecoverDnsEnabled() && BarcodeControl.getInstance().isConnected()) {
                                    NetConfigHelper.setRecoverDns(true);
                                }
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                NetConfigHelper.setPersistDns1(strDns1f);
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                NetConfigHelper.setPersistDns2(strDns2f);
                            }
                        }
                );
                break;
            default:
                throw new IllegalStateException();
        }
    }

    static String getDefaultDns1() {
        // Values stored now; applyDns uses them to fill a server that the caller left null.
        return SystemProperties.netSettings.getDns1();
    }

    static String getDefaultDns2() {
        return SystemProperties.netSettings.getDns2();
    }

    public enum DialResult {
        Error_Timeout,
        Success
    }

    /**
     * PPPOE拨号连接
     *
     * @return 拨号结果
     */
    public final synchronized static ExitCode dial(String userName, String password) throws InterruptedException, com.ralvivan.NetCardException {
        return PppoeDialFlow.dialPppoe(userName, password);
    }

    /**
     * Constant order fixes each ordinal, from EXIT_OK at 0 to EXIT_CNID_AUTH_FAILED at 21;
     * inserting or reordering constants shifts every later ordinal.
     */
    public enum ExitCode {
        EXIT_OK
        , EXIT_FATAL_ERROR
        , EXIT_OPTION_ERROR
        , EXIT_NOT_ROOT
        , EXIT_NO_KERNEL_SUPPORT
        , EXIT_USER_REQUEST
        , EXIT_LOCK_FAILED
        , EXIT_OPEN_FAILED
        , EXIT_CONNECT_FAILED
        , EXIT_PTYCMD_FAILED
        , EXIT_NEGOTIATION_FAILED
        , EXIT_PEER_AUTH_FAILED
        , EXIT_IDLE_TIMEOUT
        , EXIT_CONNECT_TIME
        , EXIT_CALLBACK
        , EXIT_PEER_DEAD
        , EXIT_HANGUP
        , EXIT_LOOPBACK
        , EXIT_INIT_FAILED
        , EXIT_AUTH_TOPEER_FAILED
        , EXIT_TRAFFIC_LIMIT
        , EXIT_CNID_AUTH_FAILED;
    }

    private static final String tag = "NCardManager";

    public static final synchronized DialResult getDialStatus() throws InterruptedException, com.ralvivan.NetCardException {
        // The DHCP flow reports only Success or Error_Timeout, the two DialResult values.
        return DhcpDialFlow.runDhcp();
    }

    /**
     * Parsed snapshot of the routing table, one RouteEntry per eight-column line, with lookups for
     * the default gateway on wlan0 and rmnet0.
     */
    private static final class RouteTable {
        public static final class RouteEntry {
            private RouteEntry(String destination, String gateway, String genmask, String flags, String metric, String ref, String use, String iface) {
                // Every column is trimmed here, and all fields are final Strings, so an entry
                // never changes after construction.
                this.destination = destination.trim();
                this.gateway = gateway.trim();
                this.genmask = genmask.trim();
                this.flags = flags.trim();
                this.metric = metric.trim();
                this.ref = ref.trim();
                this.use = use.trim();
                this.iface = iface.trim();
            }

            public final String destination;

            public boolean isDefault() {
                return destination.equalsIgnoreCase("default");
            }

            public final String gateway;
            public final String genmask;
            public final String flags;
            public final String metric;
            public final String ref;
            public final String use;
            public final String iface;

            public String getIface() {
                return iface;
            }

            @Override
            public String toString() {
                StringBuffer sb = new StringBuffer();
                sb.append("destination:");
                sb.append(destination);

                sb.append(" gateway:");
                sb.append(gateway);

                sb.append(" genmask:");
                sb.append(genmask);

                sb.append(" flags:");
                sb.append(flags);

                sb.append(" metric:");
                sb.append(metric);

                sb.append(" ref:");
                sb.append(ref);

                sb.append(" use:");
                sb.append(use);

                sb.append(" iface:");
                sb.append(iface);
                return sb.toString();
            }
        }

        private final java.util.ArrayList<RouteEntry> routes = new java.util.ArrayList<RouteTable.RouteEntry>();

        private void addRoute(RouteEntry routeItem) {
            routes.add(routeItem);
        }

        public java.util.ArrayList<RouteEntry> getRoutes() {
            // Returns a new list, so callers cannot add or remove stored routes; the entries
            // themselves are shared.
            return new java.util.ArrayList<RouteEntry>(this.routes);
        }

        public String getWlan0Gateway() {
            // First default route on wlan0 whose gateway passes isValidIp; returns null rather
            // than an empty string when none matches, unlike getDefaultGateway.
            for (int i = 0; i < routes.size(); i++) {
                RouteEntry ri = routes.get(i);
                if (ri.isDefault() && ri.iface.equalsIgnoreCase("wlan0")
                        && PacketUtil.isValidIp(ri.gateway))
                    return ri.gateway;
            }
            return null;
        }

        public String getRmnet0Gateway() {
            // Same rule as getWlan0Gateway, applied to rmnet0.
            for (int i = 0; i < routes.size(); i++) {
                RouteEntry ri = routes.get(i);
                if (ri.isDefault() && ri.iface.equalsIgnoreCase("rmnet0")
                        && PacketUtil.isValidIp(ri.gateway))
                    return ri.gateway;
            }
            return null;
        }

        @Override
        public String toString() {
            return routes.toString();
        }
    }

    private static final RouteTable getRoutes() {
        List<String> ls = NetworkCommands.listRoutes();
        RouteTable routes = new RouteTable();
        for (int i = 0; i < ls.size(); i++) {
            String line = ls.get(i);
            if (line == null) continue;
            line = line.trim();
            String[] eles = line.split("\\s+");
            if (!(eles.length == 8) || eles[0].toUpperCase().equals("Destination".toUpperCase()))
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
     * 确保网络卡已连接并启用
     *
     * @throws NetCardException 网络卡无法就绪
     */
    public synchronized static void ensureNCardReady() throws NetCardException {
        if (!BarcodeControl.getInstance().isConnected()) {
            // When StNetMnger.getNCardState() is false, the saved network settings are reset
            // before any attempt to bring the card up, on both platform types.
            if (!StNetMnger.getNCardState()) {
                NetConfigHelper.resetAll();
            }
            // An external card is not started here; it must already be connected, otherwise
            // NetCardException is thrown.
            if (BarcodeControl.getInstance().getPlatformType() == BarcodeControl.PlatformType.External) {
                if (!BarcodeControl.getInstance().isConnected()) {
                    throw new NetCardException();
                }
            } else {
                // A built-in card is started, then given five seconds before polling once a
                // second. The first ready report enables eth0, waits half a second and turns on
                // DNS recovery before returning. If no poll succeeds, about nine seconds have
                // passed when the final check below runs.
                BarcodeControl.getInstance().startNetcard();
                SystemClock.sleep(5000);
                for (int i = 0; i <= 3; i++) {//最多检查4次
                    SystemClock.sleep(1000);
                    if (StNetMnger.getNCardState()) {
                        eth0Config.enable();
                        SystemClock.sleep(500);
                        NetConfigHelper.setRecoverDns(true);
                        return;
                    }
                }
            }
            // Last check, reached after the polling runs out or for an external card that is
            // already connected.
            if (StNetMnger.getNCardState()) {
                NetConfigHelper.setRecoverDns(true);
                return;
            }
            throw new NetCardException();
        } else {
            // Already connected but not ready: eth0 is enabled and DNS recovery turned on, with no
            // wait and no recheck, so this branch never throws.
            if (!StNetMnger.getNCardState()) {
                eth0Config.enable();
                NetConfigHelper.setRecoverDns(true);
            }
        }
    }

    public synchronized static void resetBuiltInNetwork() {
        // Settings are reset for every platform type, but only a built-in card is stopped.
        NetConfigHelper.resetAll();
        if (BarcodeControl.getInstance().getPlatformType() == BarcodeControl.PlatformType.BuiltIn) {
            BarcodeControl.getInstance().stopNetcard();
            switch (BarcodeControl.getInstance().getProduct()) {
                case ST306B:
                case ST307:
                case ST317:
                case ST907:
                    break;
                case ST327:
                case ST908:
                case ST917:
                case ST917Os51WithSeiralportExpander:
                case Unknown:
                    // The DHCP group, Unknown included here unlike in DnsConfig.reset, gets two
                    // seconds after the card stops before the method returns.
                    SystemClock.sleep(2000);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

}
