/*
 * Runs busybox ifconfig and route commands through CommShell.execShell and either returns their
 * output lines or reduces them to a boolean. Every caller-supplied value goes through quote before
 * it is put into the command string. The boolean methods treat empty output as success and scan
 * the lines for an error marker: "ifconfig:" for interface commands and "No such process" when
 * adding a route.
 */
package com.ralvivan.support.util;

import java.util.List;

/**
 * 通过 busybox 执行 ifconfig 与 route 命令
 */
public final class NetworkCommands {
    public static final List<String/* output lines */> listInterfaces() {
        return CommShell.execShell("busybox ifconfig");
    }

    public static final class EthernetCommands {
        public static final List<String/* output lines */> getEth0Info() {
            return CommShell.execShell("busybox ifconfig eth0");
        }

        public static final List<String/* output lines */> setAddress(String address, String netmask) {
            return CommShell.execShell("busybox ifconfig eth0 " + quote(address)
                    + (netmask != null ? " netmask " + quote(netmask) : ""));
        }

        public static final class EthernetLinkControl {
            public static final boolean bringUp() {
                List<String/* output lines */> listRet = CommShell.execShell("busybox ifconfig eth0 up");
                // Success rule: no output at all, or output in which no line contains "ifconfig:".
                // Any other text printed by the command still counts as success.
                if (listRet.size() == 0) {
                    return true;
                } else {
                    for (String strRes : listRet) {
                        if (strRes.contains("ifconfig:")) {
                            return false;
                        }
                    }
                    return true;
                }
            }

            public static final boolean bringDown() {
                // Same success rule as bringUp.
                List<String/* output lines */> listRet = CommShell.execShell("busybox ifconfig eth0 down");
                if (listRet.size() == 0) {
                    return true;
                } else {
                    for (String strRes : listRet) {
                        if (strRes.contains("ifconfig:")) {
                            return false;
                        }
                    }
                    return true;
                }
            }

            public static final boolean setMacAddress(String mac) {
                // Same success rule as bringUp. The MAC string is quoted but its format is not
                // checked here.
                List<String/* output lines */> listRet = CommShell.execShell("busybox ifconfig eth0 hw ether " + quote(mac));
                if (listRet.size() == 0) {
                    return true;
                } else {
                    for (String strRes : listRet) {
                        if (strRes.contains("ifconfig:")) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
    }

    public static final List<String/* output lines */> listRoutes() {
        return CommShell.execShell("busybox route");
    }

    private static String quote(String s) {
        // String.valueOf turns a null argument into the text null instead of throwing. Embedded
        // single quotes are escaped the same way as in ActivityManagerShell, so a'b becomes
        // 'a'\''b'.
        return "'" + String.valueOf(s).replace("'", "'\\''") + "'";
    }

    public static final class RouteCommands {
        public static final List<String/* output lines */> deleteDefaultRoute(String device) {
            return CommShell.execShell("busybox route del default " + quote(device));
        }

        public static final boolean addDefaultRoute(String address, String device) {
            // The gateway address and the device become two separate quoted arguments after
            // "default gw".
            List<String/* output lines */> listRet = CommShell.execShell(String.format("busybox route add default gw %s  %s", quote(address), quote(device)));
            if (listRet.size() == 0) {
                return true;
            } else {
                for (String strRet : listRet) {
                    // Only the text "No such process" in the output counts as failure. Any other
                    // output is treated as success.
                    if (strRet.contains("No such process")) {
                        return false;
                    }
                }
                return true;
            }
        }
    }
}
