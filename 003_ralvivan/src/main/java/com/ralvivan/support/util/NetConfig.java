/*
 * Wraps busybox ifconfig and route commands for the eth0 interface and the routing table, each
 * sent as one string through CommShell.execShell. Query and configuration methods hand back the
 * raw output lines. up, down, setMac and addDefaultRoute instead reduce the output to a boolean by
 * searching it for an error text. Every caller-supplied value passes through quote, so values with
 * spaces or quotes reach the command as one literal word.
 */
package com.ralvivan.support.util;

import java.util.Iterator;
import java.util.List;

/**
 * 网络配置工具<br>
 * 需要busybox支持<br>
 * <br>
 * eth0 请调用{@link NetConfig.IfconfigCommands.EthernetLink}
 * 
 * 
 */
public final class NetConfig {

    /**
     * Same single-quote escaping as in AmShell: a value such as a'b becomes 'a'\''b', and null
     * becomes 'null'.
     */
    private static String quote(String arg) {
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * 枚举出所有的接口配置
     *
     * @return list中每项为一行原始的log …… 根据需要来解析！
     */
    public final static List<String> listInterfaces() {
        return CommShell.execShell("busybox ifconfig");
    }

    /**
     * ifconfig命令调用类
     */
    public final static class IfconfigCommands {
        /**
         * 查看有线网络连接日志
         *
         * @return 返回的list中为ifconfig eth0得到的每一行日志 …… 根据需要来解析！
         */
        public final static List<String> showEth0() {
            return CommShell.execShell("busybox ifconfig eth0");
        }

        /**
         * 设置有线设备的IP和netmask
         *
         * @param ip
         * @param netmask
         * @return ifconfig eth0 的执行log …… 根据需要来解析！
         */
        public final static List<String> setAddress(String ip, String netmask) {
            // A null netmask drops the whole netmask clause, so setAddress(ip, null) runs only
            // busybox ifconfig eth0 'ip' and leaves the mask unchanged by this call.
            return CommShell.execShell("busybox ifconfig eth0 " + quote(ip) + (netmask != null ? (" netmask " + quote(netmask)) : ""));
        }

        /**
         * 以太网链路操作
         */
        public final static class EthernetLink {

            /**
             * 启用有线设备 up
             *
             * @return 是否成功
             */
            public final static boolean up() {
                List<String> listRet = CommShell.execShell("busybox ifconfig eth0 up");
                // Empty output is read as success. Otherwise any line containing ifconfig: marks
                // failure, so the result depends only on the text of the output.
                if (listRet.size() == 0)
                    return true;
                for (Iterator<String> iterator = listRet.iterator(); iterator.hasNext(); ) {
                    String strRes = iterator.next();
                    if (strRes.contains("ifconfig:"))
                        return false;
                }
                return true;
            }

            /**
             * 禁用有线设备 down
             *
             * @return 是否成功
             */
            public final static boolean down() {
                // Same rule as up: empty output, or no line containing ifconfig:, gives true.
                List<String> listRet = CommShell.execShell("busybox ifconfig eth0 down");
                if (listRet.size() == 0)
                    return true;
                for (Iterator<String> iterator = listRet.iterator(); iterator.hasNext(); ) {
                    String strRes = iterator.next();
                    if (strRes.contains("ifconfig:"))
                        return false;
                }
                return true;
            }

            /**
             * 设置有线设备的mac地址
             *
             * @return 是否成功
             */
            public final static boolean setMac(String mac) {
                // The MAC is quoted as one argument after hw ether, and failure is detected from
                // the output text in the same way as in up.
                List<String> listRet = CommShell.execShell("busybox ifconfig eth0 hw ether " + quote(mac));
                if (listRet.size() == 0)
                    return true;
                for (Iterator<String> iterator = listRet.iterator(); iterator.hasNext(); ) {
                    String strRes = iterator.next();
                    if (strRes.contains("ifconfig:"))
                        return false;
                }
                return true;
            }
        }
    }

    /**
     * 显示网络连接状态
     *
     * @return 列表中每一项为route得到的一行log
     */
    public final static List<String> listRoutes() {
        return CommShell.execShell("busybox route");
    }

    /**
     * route命令调用类
     */
    public final static class RouteCommands {

        /**
         * route del default device <br>
         * 删除默认路由
         *
         * @param device 设备名称
         * @return route命令的原始输出内容 …… 根据需要进行解析！
         */
        public final static List<String> deleteDefaultRoute(String device) {
            // The device name follows default directly, and the output comes back unparsed for the
            // caller to inspect.
            return CommShell.execShell("busybox route del default " + quote(device));
        }

        /**
         * 添加默认路由
         *
         * @return 是否成功
         */
        public final static boolean addDefaultRoute(String gateway, String device) {
            // The quoted gateway and device are separated by two spaces, which the shell treats as
            // a single argument separator.
            List<String> listRet = CommShell.execShell(String.format("busybox route add default gw %s  %s", quote(gateway), quote(device)));
            if (listRet.size() == 0)
                return true;
            for (Iterator<String> iterator = listRet.iterator(); iterator.hasNext(); ) {
                String strRet = iterator.next();
                // Only a line containing No such process counts as failure; any other output,
                // including other error messages, yields true.
                if (strRet.contains("No such process"))
                    return false;
            }
            return true;
        }
    }

}
