/*
 * Reads and writes Android system properties by running getprop and setprop through CommShell.
 * Keys and values are wrapped in single quotes so each reaches the shell as one literal argument.
 * setProp checks lengths before it runs setprop. The nested NetworkProps and DhcpProps objects,
 * reached through the static net and dhcp fields, bind fixed property names to getProp and
 * setProp.
 */
package com.ralvivan.support.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SystemProperties {
    private static String getPropCmd = "getprop";
    private static String setPropCmd = "setprop";

    /**
     * The key is quoted before it is appended to the command. Only the first output line is used,
     * with surrounding whitespace trimmed.
     */
    public static String getProp(String strKey) {
        if (null == strKey)
            throw new IllegalArgumentException();
        List<String> shellRet = CommShell.execSh(getPropCmd + " " + shellQuote(strKey), null);
        String strValue = shellRet.get(0);
        return strValue.trim();
    }
    /**
     * Splits each getprop line at colons and maps the first piece to the second. For example,
     * "[a.b]: [1]" maps "[a.b]" to " [1]", keeping the brackets and the leading space. A repeated
     * key keeps its last value. If the shell returns null or nothing, the result is an empty map.
     */
    private static Map<String, String> getAllProps() {
        Map<String, String> mapSysProp = new HashMap<String, String>();
        List<String> shellRet =null;
        int iListSize=0;
        Iterator<String> it=null;
        shellRet = CommShell.execShell(getPropCmd);
        if (null != shellRet && shellRet.size() > 0) {
            it=shellRet.iterator();
            while (it.hasNext()) {
                String[] strTemp = it.next().split(":");
                if (null != strTemp && strTemp.length > 0) {
                    mapSysProp.put(strTemp[0], strTemp[1]);
                }
            }
            return mapSysProp;
        }
        return mapSysProp;
    }

    public static void setProp(String strKey, String strValue) {
        if (strKey == null || strValue == null) {
            throw new IllegalArgumentException();
        }
        // Keys must be under 32 characters and values under 92. For example, a 31-character key
        // passes and a 32-character key throws before anything runs.
        if (strKey.length() >= 32) {
            throw new IllegalArgumentException("setSysProp 键最长可设置31个字符，当前" + strKey + "长度为" + strKey.length());

        }
        if (strValue.length() >= 92) {
            throw new IllegalArgumentException("setSysProp 值最长可设置91个字符，当前" + strValue + "长度为" + strValue.length());

        }
        // A value made only of whitespace is sent as '' so that setprop receives an explicit empty
        // argument.
        if (strValue.trim().isEmpty()) {
            strValue = "";
        }
        {
            // The command's output list is discarded, and the method reports no result.
            String strComm = setPropCmd + " " + shellQuote(strKey) + " " + shellQuote(strValue);
            CommShell.execShell(strComm);
            return;
        }
    }

    /**
     * Wraps s in single quotes and turns each embedded quote into '\'', which closes the quote,
     * adds an escaped quote and reopens it. For example, it's becomes 'it'\''s'.
     */
    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    /**
     * A single shared instance whose ppp0 and eth0 fields group properties per interface.
     */
    public final static NetworkProps net = new NetworkProps();

    public final static class NetworkProps {
        private NetworkProps() {
        }

        /**
         * Reads the global net.dns1 key, as opposed to the per-interface keys in ppp0 and eth0.
         */
        @Deprecated
        public String getDns1() {
            return getProp("net.dns1");
        }

        @Deprecated
        public void setDns1(String dns1) {
            SystemProperties.setProp("net.dns1", dns1);
        }

        @Deprecated
        public String getDns2() {
            return getProp("net.dns2");
        }

        @Deprecated
        public void setDns2(String dns2) {
            SystemProperties.setProp("net.dns2", dns2);
        }

        /**
         * Properties under net.ppp0. Each accessor pair reads and writes one fixed key.
         */
        public final Ppp0Props ppp0 = new Ppp0Props();

        public final static class Ppp0Props {
            private Ppp0Props() {
            }

            public String getLocalIp() {
                return getProp("net.ppp0.local-ip");
            }

            public void setLocalIp(String localIp) {
                SystemProperties.setProp("net.ppp0.local-ip", localIp);
            }

            public String getRemoteIp() {
                return getProp("net.ppp0.remote-ip");
            }

            public void setRemoteIp(String remoteIp) {
                SystemProperties.setProp("net.ppp0.remote-ip", remoteIp);
            }

            public String getDns1() {
                return getProp("net.ppp0.dns1");
            }

            public void setDns1(String dns1) {
                SystemProperties.setProp("net.ppp0.dns1", dns1);
            }

            public String getDns2() {
                return getProp("net.ppp0.dns2");
            }

            public void setDns2(String dns2) {
                SystemProperties.setProp("net.ppp0.dns2", dns2);
            }
        }

        public final Eth0Props eth0 = new Eth0Props();

        public final static class Eth0Props {
            private Eth0Props() {
            }

            public String getDns1() {
                return getProp("net.eth0.dns1");
            }

            public void setDns1(String dns1) {
                SystemProperties.setProp("net.eth0.dns1", dns1);
            }

            public String getDns2() {
                return getProp("net.eth0.dns2");
            }

            public void setDns2(String dns2) {
                SystemProperties.setProp("net.eth0.dns2", dns2);
            }
        }

    }

    /**
     * A single shared instance grouping the dhcp.* keys.
     */
    public final static DhcpProps dhcp = new DhcpProps();

    public final static class DhcpProps {
        private DhcpProps() {
        }

        /**
         * Unlike the other group fields, this one is not final and can be reassigned.
         */
        public DhcpEth0Props eth0 = new DhcpEth0Props();

        public final static class DhcpEth0Props {
            private DhcpEth0Props() {
            }

            /**
             * Each getter and setter pair maps one dhcp.eth0 key onto getProp and setProp. The
             * pairs share those methods' quoting and length limits.
             */
            public String getIpAddress() {
                return getProp("dhcp.eth0.ipaddress");
            }

            public void setIpAddress(String ipaddress) {
                SystemProperties.setProp("dhcp.eth0.ipaddress", ipaddress);
            }

            public String getMask() {
                return getProp("dhcp.eth0.mask");
            }

            public void setMask(String mask) {
                SystemProperties.setProp("dhcp.eth0.mask", mask);
            }

            public String getGateway() {
                return getProp("dhcp.eth0.gateway");
            }

            public void setGateway(String gateway) {
                SystemProperties.setProp("dhcp.eth0.gateway", gateway);
            }

            public String getDns1() {
                return getProp("dhcp.eth0.dns1");
            }

            public void setDns1(String dns1) {
                SystemProperties.setProp("dhcp.eth0.dns1", dns1);
            }

            public String getDns2() {
                return getProp("dhcp.eth0.dns2");
            }

            public void setDns2(String dns2) {
                SystemProperties.setProp("dhcp.eth0.dns2", dns2);
            }
        }
    }
}
