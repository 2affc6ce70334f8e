/*
 * Runs a ping through eth0 by briefly giving it an address on the target's subnet. PING saves the
 * current settings, sets a static IP next to the target and returns. When that setting reports
 * success, NotifyChecker waits, runs the system ping on a new thread and then sets the saved
 * settings back. The second success is reported as WHAT_PING with arg1 0. Each ping output line is
 * forwarded as WHAT_PING 85/1 with the line, followed by a final 85/0. While PING_STAGE is
 * non-zero, a second PING returns false.
 */
package com.ralvivan.support.client.hangzhou;

import android.os.Handler;
import android.util.Log;

import com.ralvivan.BarcodeControl;
import com.ralvivan.support.openapi.IHandlerLikeNotify;
import com.ralvivan.support.openapi.StNetCfgInfo;
import com.ralvivan.support.openapi.StNetMnger;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 网卡层的API
 */
public class NetLayerAPI {

    private static final int STAGE_PING_SETTINGS_TARGET_IP = 1;
    private static final int STAGE_PING_RESTORE_IP = 2;
    /**
     * Tracks which setStaticIP result NotifyChecker is waiting for. PING sets it to 1, and it
     * changes to 2 after the ping has run, when the saved settings are set back. It is 0 again when
     * that ends or a step fails; PING starts nothing while it is not 0.
     */
    private static int PING_STAGE = 0;

    /**
     * TARGET_IP and LOCALHOST_INFO carry PING's arguments into the worker thread.
     */
    private static String TARGET_IP;
    private static StNetCfgInfo LOCALHOST_INFO;
    private static IHandlerLikeNotify NOTIFY_CHECKER = new NotifyChecker();
    /**
     * HANDLER is kept after a ping ends, so a later listener-based PING also posts to it.
     */
    private static Handler HANDLER;
    private static IHandlerLikeNotify NOTIFY;
    /**
     * Defaults passed to ping's -s (payload bytes) and -c (count); SET_PING_PARAMS changes them
     * for later pings.
     */
    private static int PING_PACKAGE_SIZE = 1400;
    private static int PING_COUNT = 4;

    public static void SET_PING_PARAMS(int pingCount, int pingPackageSize) {
        PING_COUNT = pingCount;
        PING_PACKAGE_SIZE = pingPackageSize;
    }

    private static boolean isEmpty(String string) {
        // Whitespace-only counts as empty, so EXEC drops blank output lines.
        return null == string || 0 == string.trim().length();
    }

    // Wraps an argument in single quotes so the shell takes it literally
    private static String shellQuote(String arg) {
        // Example: a'b becomes 'a'\''b', which closes the quote, adds an escaped quote and reopens
        // it.
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    private static String EXEC(String cmd) {
        String[] cmds = null;
        // An os.name containing "ows", such as Windows, selects cmd.exe; any other system runs the
        // command through sh -c.
        if (System.getProperty("os.name").contains("ows")) {
            cmds = new String[]{"cmd.exe", "/c", cmd};
        } else {
            cmds = new String[]{"sh", "-c", cmd};
        }

        final int readBuffer = 5555;
        BufferedReader stdout = null;
        BufferedReader stderr = null;
        StringBuilder sBuilder = new StringBuilder();

        try {
            Process process = Runtime.getRuntime().exec(cmds);
            stdout = new BufferedReader(new InputStreamReader(process.getInputStream()), readBuffer);
            stderr = new BufferedReader(new InputStreamReader(process.getErrorStream()), readBuffer);

            String perLine = null;

            // Reads stdout until it ends, then stderr; because of the ||, the stderr readLine runs
            // only after stdout's returns null.
            while (null != (perLine = stdout.readLine()) || null != (perLine = stderr.readLine())) {
                if (false == isEmpty(perLine)) {
                    sBuilder.append(perLine + "\n");
                    // Each non-blank line goes out as WHAT_PING 85/1 with the line as obj, and
                    // NotifyChecker passes it on to the listener and the Handler.
                    NOTIFY_CHECKER.onNotify(IHandlerLikeNotify.WHAT_PING, 85, 1, perLine);
                }
            }
            // Sent once all output has been read, and skipped if exec or reading throws; the
            // collected text is returned either way.
            NOTIFY_CHECKER.onNotify(IHandlerLikeNotify.WHAT_PING, 85, 0, null);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return sBuilder.toString();
    }

    /**
     * 返回eth0是否使能连接 true 已打开连接 相反
     */
    public static boolean IS_ETH0_ENABLED() {
        return StNetMnger.getNCardState();
    }

    /**
     * 禁用eth0网络
     */
    public static void DISABLE_ETH0() {
        if (false != StNetMnger.getNCardState())
            StNetMnger.disableNcard();
    }


    /**
     * 执行PING操作
     *
     * @return TRUE-开始执行PING操作
     */
    public static boolean PING(String targetIP, Handler handler) {
        return PING(targetIP, "255.0.0.0", handler);
    }

    /**
     * 执行PING操作
     *
     * @return TRUE-开始执行PING操作
     */
    public static boolean PING(String targetIP, IHandlerLikeNotify notify) {
        return PING(targetIP, "255.0.0.0", notify);
    }

    /**
     * 执行PING操作
     *
     * @return TRUE-开始执行PING操作
     */
    public static boolean PING(String targetIP, String targetSubMask, Handler handler) {
        // Checking the stage here keeps a refused PING from replacing the HANDLER of the one
        // already running.
        if (null == handler || 0 != PING_STAGE)
            return false;

        HANDLER = handler;

        return PING(targetIP, targetSubMask, NOTIFY_CHECKER);
    }

    /**
     * 执行PING操作
     *
     * @param targetIP      目标IP
     * @return TRUE-开始执行PING操作
     */
    public static boolean PING(String targetIP, String targetSubMask, IHandlerLikeNotify notify) {
        if (0 != PING_STAGE)
            return false;

        if (isEmpty(targetIP) || isEmpty(targetSubMask))
            return false;

        // Both strings need a dot after the first character, and targetIP must not end with one. A
        // non-numeric last part of targetIP still makes the parseInt below throw
        // NumberFormatException.
        if (targetIP.lastIndexOf(".") <= 0 || targetSubMask.lastIndexOf(".") <= 0 || targetIP.endsWith("."))
            return false;

        // -- 配置新的IP参数

        int targetEnd = Integer.parseInt(targetIP.substring(targetIP.lastIndexOf(".") + 1));
        if (targetEnd > 200)
            targetEnd--;
        else
            targetEnd++;

        StNetCfgInfo targetInfo = new StNetCfgInfo(targetIP.substring(0, targetIP.lastIndexOf(".") + 1) + targetEnd, targetSubMask, targetIP, "", "");

        Log.e("setSn", "打印一下当前的IP = " + targetInfo.getIP());

        // -- 开始执行PING操作

        NOTIFY = notify;
        // The settings saved here are what the restore stage sets back after the ping.
        LOCALHOST_INFO = StNetMnger.getNCardProp();
        TARGET_IP = targetIP;
        // The stage is set before setStaticIP so that the notification it raises finds stage 1.
        PING_STAGE = STAGE_PING_SETTINGS_TARGET_IP;
        StNetMnger.setStaticIP(targetInfo, NOTIFY_CHECKER);

        return true;
    }


    /**
     * 内部状态通知检查
     */
    private static class NotifyChecker implements IHandlerLikeNotify {

        @Override
        public void onNotify(int what, int arg1, int arg2, Object obj) {
            // Only WHAT_NET_LAYER results from setStaticIP and WHAT_PING output from EXEC are
            // handled; other what values are ignored.
            switch (what) {

                case IHandlerLikeNotify.WHAT_NET_LAYER: {

                    switch (arg1) {

                        case 0: {

                            // A success that arrives while PING_STAGE is 0 matches neither case
                            // and does nothing.
                            switch (PING_STAGE) {
                                case STAGE_PING_SETTINGS_TARGET_IP: {
                                    // SETTINGS ETH0 TO TARGET
                                    new Thread() {
                                        public void run() {
                                            try {
                                                // Waits 1 s for the link to settle, or 10 s in total
                                                // on ST317 and ST907, before pinging.
                                                sleep(1000);

                                                switch (BarcodeControl.getInstance().getProduct()) {
                                                    case ST317:
                                                    case ST907:
                                                        sleep(9000);
                                                        break;
                                                }

                                            } catch (Exception e) {
                                            }

                                            // Runs on this thread, so the restoring setStaticIP
                                            // starts only after ping exits; the stage stays 1
                                            // meanwhile, so a new PING is refused.
                                            EXEC("ping -c " + PING_COUNT + " -s " + PING_PACKAGE_SIZE + " " + shellQuote(TARGET_IP));

                                            // From here on, a 164 notification is the result of
                                            // restoring the saved settings; its stage reports completion.
                                            PING_STAGE = STAGE_PING_RESTORE_IP;
                                            StNetMnger.setStaticIP(LOCALHOST_INFO, NOTIFY_CHECKER);
                                        }
                                    }.start();
                                }
                                break;

                                case STAGE_PING_RESTORE_IP: {
                                    // Reset before notifying, so a listener can start the next
                                    // PING from within the callback.
                                    PING_STAGE = 0;
                                    // NOTIFY equals NOTIFY_CHECKER for Handler-based pings;
                                    // skipping it then avoids this method calling itself.
                                    if (null != NOTIFY && NOTIFY != NOTIFY_CHECKER)
                                        NOTIFY.onNotify(IHandlerLikeNotify.WHAT_PING, 0, 0, null);
                                    if (null != HANDLER)
                                        HANDLER.sendMessage(HANDLER.obtainMessage(IHandlerLikeNotify.WHAT_PING, 0, 0, null));

                                }
                                break;
                            }
                        }
                        break;

                        // A failure of either setStaticIP ends the run, and no restore follows a
                        // failure at stage 1. The message names the step, and it stays null if the
                        // stage was already 0.
                        case -1: {
                            String errString = null;
                            switch (PING_STAGE) {
                                case STAGE_PING_SETTINGS_TARGET_IP: {
                                    // SETTINGS ETH0 TO TARGET
                                    errString = "when setting to target";
                                }
                                break;
                                case STAGE_PING_RESTORE_IP: {
                                    errString = "when restoring IP";
                                }
                                break;
                            }
                            PING_STAGE = 0;
                            if (null != NOTIFY && NOTIFY != NOTIFY_CHECKER)
                                NOTIFY.onNotify(IHandlerLikeNotify.WHAT_PING, arg1, arg2, errString);

                            if (null != HANDLER)
                                HANDLER.sendMessage(HANDLER.obtainMessage(IHandlerLikeNotify.WHAT_PING, arg1, arg2, errString));
                        }
                        break;
                    }
                }
                break;

                // Forwards EXEC's output lines and its end marker.
                case IHandlerLikeNotify.WHAT_PING: {
                    if (null != NOTIFY && NOTIFY != NOTIFY_CHECKER)
                        NOTIFY.onNotify(what, arg1, arg2, obj);
                    if (null != HANDLER)
                        HANDLER.sendMessage(HANDLER.obtainMessage(what, arg1, arg2, obj));
                }
                break;

            }// end switch
        }

    }// end class NotifyChecker

}// end class
