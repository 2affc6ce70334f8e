package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.CommShell;
import com.ralvivan.support.util.LogUtil;

import java.io.File;
import java.util.List;

public class OnuUtils {
    private final static String TAG = OnuUtils.class.getSimpleName();

    /**
     * Tell is the file exists.
     *
     * @param fileName file name
     * @return true if exists. Otherwise, false
     */
    public static boolean fileExists(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return false;
        return new File(fileName).exists();
    }

    /**
     * Power on ONU module.
     *
     * @return always 0
     */
    public static int powerOn() {
        LogUtil.debug(TAG, "ONU加电。。。。。。。。。。。");
        SystemManager.getInstance().unlockDevice();
        return 0;
    }

    /**
     * Power off ONU module.
     *
     * @return always 0
     */
    public static int powerOff() {
        LogUtil.debug(TAG, "ONU掉电。。。。。。。。。。。");
        SystemManager.getInstance().setLowPower();
        return 0;
    }

    /**
     * Get if the ONU powered.
     */
    public static boolean isPowered() {
        // This reports SystemManager's busy flag, not OnuState's powered field.
        return SystemManager.getInstance().isBusy();
    }

    /**
     * Restarts busybox and serves the given directory over TFTP (port 69) in a background thread.
     */
    public static void startTftpServer(final String tftpRoot) {
        // The shell work runs on its own thread, so the server may not be listening yet when this
        // method returns.
        Thread t = new Thread() {

            @Override
            public void run() {
                LogUtil.debug(TAG, "开始准备启动TFTP服务，路径为：" + tftpRoot);
                // Killing every busybox process also ends an earlier TFTP listener, which frees
                // port 69 for the new one.
                CommShell.execShell("busybox killall busybox");
                // Address 0 listens on all interfaces. The -c flag lets clients upload new files.
                // The trailing & keeps the shell from blocking.
                CommShell.execShell("busybox udpsvd -vE 0 69 busybox tftpd -c "
                        + shellQuote(tftpRoot) + "&");
                List<String> result = CommShell.execShell("ps");
                for (String line : result) {
                    if (line.contains("busybox")) {
                        break;
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Quotes a value as a single shell word.
     */
    private static String shellQuote(String value) {
        // Example: a'b becomes 'a'\''b'. A null value becomes 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
}
