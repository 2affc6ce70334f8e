/*
 * Keeps the current network settings in system properties: five net.nc keys for the address,
 * netmask, gateway and two DNS servers, plus persist.lan keys for a recover-DNS flag and two more
 * DNS values. The setters store null as an empty string, and the getters turn an unset or blank
 * property into an empty string, so they never return null. The dial flows publish their results
 * through the setters. resetAll blanks all eight keys as separate tasks, and getNetCfg reads the
 * five net.nc values concurrently into one StNetCfgInfo. A build-time check is computed once and
 * cached.
 */
package com.ralvivan;

import android.os.Build;

import com.ralvivan.support.openapi.StNetCfgInfo;
import com.ralvivan.support.util.SystemProperties;
import com.ralvivan.support.util.TaskExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class NetConfigHelper {

    private static final String IP_KEY = "net.nc.ip";
    private static final String SUBMASK_KEY = "net.nc.submask";
    private static final String GATEWAY_KEY = "net.nc.gateway";
    private static final String DNS1_KEY = "net.nc.dns1";
    private static final String DNS2_KEY = "net.nc.dns2";
    /**
     * The recover flag is stored as the text ON_VALUE or OFF_VALUE rather than as a boolean.
     */
    private static final String RECOVER_DNS_KEY = "persist.lan.recover_dns";
    private static final String ON_VALUE = "1";
    private static final String OFF_VALUE = "0";

    private static final String PERSIST_DNS1_KEY = "persist.lan.dns1";
    private static final String PERSIST_DNS2_KEY = "persist.lan.dns2";


    /**
     * 重置
     */
    protected static void resetAll() {
        // Each task clears a different key, so the order in which TaskExecutor runs them does not
        // matter. The recover flag is switched off with "0" rather than blanked.
        TaskExecutor.runAllAndWait(new Runnable() {
                                       public void run() {
                                           setIp("");
                                       }
                                   }, new Runnable() {
                                       public void run() {
                                           setNetmask("");
                                       }
                                   }, new Runnable() {
                                       public void run() {
                                           setGateway("");
                                       }
                                   }, new Runnable() {
                                       public void run() {
                                           setDns1("");
                                       }
                                   }, new Runnable() {
                                       public void run() {
                                           setDns2("");
                                       }
                                   }, new Runnable() {
                                       public void run() {
                                           setRecoverDns(false);
                                       }
                                   }, new Runnable() {
                                       public void run() {
                                           setPersistDns1("");
                                       }
                                   }, new Runnable() {
                                       public void run() {
                                           setPersistDns2("");
                                       }
                                   }

        );
    }

    /**
     * 获得网卡属性
     *
     * @throws InterruptedException
     */
    public static StNetCfgInfo getNetCfg() throws InterruptedException {

        // All five reads are submitted before any result is awaited, so they can overlap. Each
        // anonymous Callable is raw-typed and its call delegates to readValue, so the
        // Future<String> assignments rely on an unchecked conversion.
        Future<String>
                ip = TaskExecutor
                .submit(new Callable() {
                    public String readValue() throws Exception {
                        return getIp();
                    }

                    public Object call() throws Exception {
                        return readValue();
                    }
                });

        Future<String>
                netmask = TaskExecutor
                .submit(new Callable() {
                    public String readValue() throws Exception {
                        return getNetmask();
                    }

                    public Object call() throws Exception {
                        return readValue();
                    }
                });

        Future<String>
                gateway = TaskExecutor
                .submit(new Callable() {
                    public String readValue() throws Exception {
                        return getGateway();
                    }

                    public Object call() throws Exception {
                        return readValue();
                    }
                });

        Future<String>
                dns1 = TaskExecutor
                .submit(new Callable() {
                    public String readValue() throws Exception {
                        return getDns1();
                    }

                    public Object call() throws Exception {
                        return readValue();
                    }
                });

        Future<String>
                dns2 = TaskExecutor
                .submit(new Callable() {
                    public String readValue() throws Exception {
                        return getDns2();
                    }

                    public Object call() throws Exception {
                        return readValue();
                    }
                });

        StNetCfgInfo ret = new StNetCfgInfo();

        // Each get blocks until its read finishes. If a read threw, the exception is printed and
        // that field keeps StNetCfgInfo's default. An interrupt propagates out and the remaining
        // futures are left unread.
        try {
            ret.setIP(ip.get());
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        try {
            ret.setNetmask(netmask.get());
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        try {
            ret.setGateway(gateway.get());
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        try {
            ret.setDNS1(dns1.get());
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        try {
            ret.setDNS2(dns2.get());
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return ret;

    }

    /**
     * A blank value such as "  " counts as unset and comes back as "".
     */
    public static String getIp() {
        String ret = SystemProperties.getProp(IP_KEY);
        return isSet(ret) ? ret : "";
    }

    public static String getNetmask() {
        String ret = SystemProperties.getProp(SUBMASK_KEY);
        return isSet(ret) ? ret : "";
    }

    public static String getGateway() {
        String ret = SystemProperties.getProp(GATEWAY_KEY);
        return isSet(ret) ? ret : "";
    }

    public static String getDns1() {
        String ret = SystemProperties.getProp(DNS1_KEY);
        return isSet(ret) ? ret : "";
    }

    public static String getDns2() {
        String ret = SystemProperties.getProp(DNS2_KEY);
        return isSet(ret) ? ret : "";
    }

    /**
     * null is written as "", which getIp then reads back as "", so clearing a value and setting it
     * empty have the same effect.
     */
    static void setIp(String ip) {
        ip = nullToEmpty(ip);
        SystemProperties.setProp(IP_KEY, ip);
    }

    static void setNetmask(String nm) {
        nm = nullToEmpty(nm);
        SystemProperties.setProp(SUBMASK_KEY, nm);
    }

    static void setGateway(String gw) {
        gw = nullToEmpty(gw);
        SystemProperties.setProp(GATEWAY_KEY, gw);
    }

    static void setDns1(String dns1) {
        dns1 = nullToEmpty(dns1);
        SystemProperties.setProp(DNS1_KEY, dns1);
    }

    static void setDns2(String dns2) {
        dns2 = nullToEmpty(dns2);
        SystemProperties.setProp(DNS2_KEY, dns2);
    }

    /**
     * A property that was never set reads back as an empty (or blank) line.
     */
    private static boolean isSet(String value) {
        return value != null && !value.trim().isEmpty();
    }

    private static String nullToEmpty(String value) {
        return value != null ? value : "";
    }


    /**
     * null means not yet computed; the first call to isBuildSupported fills it for the rest of the
     * process.
     */
    private static Boolean cachedBuildCheck;

    public static boolean isBuildSupported() {
        if (cachedBuildCheck == null) {
            // Compares Build.TIME, the build timestamp in milliseconds, against a fixed cutoff; a
            // build before that cutoff is reported as unsupported.
            if (Build.TIME < -1753521160L) {
                cachedBuildCheck = false;
            } else {
                cachedBuildCheck = true;
            }
        }
        return cachedBuildCheck;
    }


    /**
     * Only the exact text "1" enables the flag; "0", any other text and an unset property all read
     * as false.
     */
    static boolean isRecoverDnsEnabled() {
        String value = SystemProperties.getProp(RECOVER_DNS_KEY);
        if (ON_VALUE.equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    static void setRecoverDns(boolean enable) {
        SystemProperties.setProp(RECOVER_DNS_KEY, enable ? ON_VALUE : OFF_VALUE);
    }

    /**
     * As with the net.nc setters, null is stored as an empty string.
     */
    static void setPersistDns1(String dns1) {
        dns1 = nullToEmpty(dns1);
        SystemProperties.setProp(PERSIST_DNS1_KEY, dns1);
    }

    static void setPersistDns2(String dns2) {
        dns2 = nullToEmpty(dns2);
        SystemProperties.setProp(PERSIST_DNS2_KEY, dns2);
    }
}
