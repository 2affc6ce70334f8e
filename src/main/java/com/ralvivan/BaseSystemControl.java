/*
 * Carries out the device's network and pin chores by running shell commands through CommShell. It
 * starts DHCP and the PPPoE init service, writes and parses the PPPoE account file, and probes
 * ppp0 and eth0. It also sends broadcasts that show or hide the network icons. PPPoE state and the
 * pppd exit code come from system properties together with shell output. The nested Pin interface
 * defines pin polarity and power modes. It also holds two pin writers: ShellPin, which echoes
 * on/off through the shell, and PinFile, which keeps one open stream per file and writes "1" or
 * "0".
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.CommShell;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseSystemControl extends ProductSdk.Base {

    private static final String TAG = "SystemControl";

    @Override
    public void reset() {

    }

    @Override
    public Set<FunctionType> getFunctions(FunctionType powerType) {
        // Builds a new empty read-only set on every call, whatever powerType is, so callers can
        // never add functions through it.
        return Collections.unmodifiableSet(new HashSet<FunctionType>());
    }

    /**
     * The start and stop commands name init services. PPPOE_INFO_PATH is the one-line account file
     * that setPppoeAccount overwrites and readPppoeAccount parses.
     */
    private static String START_DHCP_CMD = "start dhcpcd-eth";
    private static String PPPOE_INFO_PATH = "/data/data/com.android.providers.telephony/aimInfo";
    private static String PPP0_STATE_CMD = "cat /sys/class/net/ppp0/operstate";
    private static String START_PPPOE_CMD = "start pppd_aim_pppoe";
    private static String STOP_PPPOE_CMD = "stop pppd_aim_pppoe";

    /**
     * 启动dhcp
     */
    @Override
    public void startDhcp() {
        CommShell.execShell(START_DHCP_CMD);
    }

    /**
     * 启动pppoe
     */
    @Override
    public void startPppoe() {
        // Goes through the protected final startPppoeDaemon, so a subclass that overrides
        // startPppoe can still reach the raw daemon command.
        startPppoeDaemon();
    }

    /**
     * 停止pppoe
     */
    @Override
    public void stopPppoe() {
        stopPppoeDaemon();
    }

    /**
     * 检查pppoe错误码
     *
     * @return error code
     */
    @Override
    public final int getPppoeErrorCode() {
        return readPppoeErrorCode();
    }

    /**
     * 显示/隐藏PPPOE图标<br>
     */
    @Override
    public final void setPppoeIconVisible(Context context, boolean enable) {
        // A null context makes the call a no-op: no broadcast is sent and nothing is logged.
        if (null == context) {
            return;
        }
        Intent mIntent = new Intent("android.intent.action.pppoe");
        // Whatever listens for this action reads the boolean extra ShowPppoe, so the action string
        // and the key must stay exactly as written.
        mIntent.putExtra("ShowPppoe", enable);
        context.sendBroadcast(mIntent);
        if (DebugLog.isEnabled()) {
            DebugLog.info("网络", enable ? "PPPOE图标 显示" : "PPPOE图标 隐藏");
        }
    }

    /**
     * 调用内置接口，在桌面显示/隐藏网卡图标
     */
    @Override
    public final void setNetcardIconVisible(Context context, boolean enable) {
        if (context == null) {
            return;
        }
        Intent mIntent = new Intent("android.intent.action.netcard");
        // Same pattern as the PPPoE icon, with action android.intent.action.netcard and extra key
        // ShowNetcard.
        mIntent.putExtra("ShowNetcard", enable);
        context.sendBroadcast(mIntent);
        if (DebugLog.isEnabled()) {
            DebugLog.info("网络", enable ? "网卡图标 显示" : "网卡图标 隐藏");
        }
    }

    @Override
    public void init(Context context) {
    }

    /**
     * 设置需要用pppoe拨号的用户名与密码。
     * <p>
     * 直接写到文件里，不管用户名、密码是否有过修改都可以调用此方法进行设置。
     *
     * @param strUser     用户名
     * @param strPassword 密码
     */
    @Override
    public void setPppoeAccount(String strUser, String strPassword) {
        String strPPPoEParam = null;

        // Builds one command that overwrites the file with a single line of four tokens. For user
        // alice and password p'w the command is echo user 'alice' password 'p'\''w' >path, and the
        // file then holds user alice password p'w.
        strPPPoEParam = "echo user " + shellQuote(strUser) + " password " + shellQuote(strPassword) + " >"
                + PPPOE_INFO_PATH;
        CommShell.execShell(strPPPoEParam);
    }

    // 以单引号包裹参数，防止shell注入
    private static String shellQuote(String arg) {
        // Wraps the argument in single quotes and turns each embedded ' into '\'' (close the
        // quote, add an escaped quote, reopen). For example it's becomes 'it'\''s'. A null
        // argument becomes the literal text null through String.valueOf.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * Status codes returned by checkPppoeState. The value -1, for a state that matches none of
     * them, is not one of these constants.
     */
    public static class PppoeResult {
        public static final int DIAL_SUCCESS = 1;
        public static final int DIALING = 2;
        public static final int NO_DIAL = 3;

        private static String[] MESSAGES = {
                "start",
                "未知错误",
                "选项错误, 如用户名口令文件不存在",
                "没有root权限",
                "内核不支持",
                "用户请求退出",
                "端口锁操作失败",
                "端口打开操作失败",
                "端口连接操作失败",
                "端口连接操作失败",
                "错误678：远程计算机没反应。",
                "鉴权信息有误",
                "空闲超时",
                "连接超时",
                "对端忙,稍后重试",
                "对端异常",
                "链路断开",
                "线路检测到回环",
                "链路初始化失败",
                "错误691：由于域上的用户名和/或密码无效而拒绝访问",
                "业务限制",
                "号码禁止"
        };
    }

    /**
     * 获取PPPOE的拨号状态
     *
     * @return 返回当前拨号状态 1 拨号成功 2 拨号中 3 未拨号 -1 异常值
     */
    @Override
    public int checkPppoeState() {
        // Turns off detailed shell logging for this thread during the polling reads.
        // clearThreadLogDetail after the branch restores it.
        CommShell.setThreadLogDetail(false);
        // The output list is flattened with toString, for example [unknown]. The checks below use
        // only contains, so the list brackets do not matter.
        String fileContent = CommShell.execShell(PPP0_STATE_CMD).toString();
        String proptContent = SystemPropertyUtil.getProperty("init.svc.pppd_aim_pppoe");

        // Stays -1 only when none of the three branches matches.
        int result = -1;

        // Order matters: an operstate of unknown counts as success whatever the service property
        // says. Examples: unknown with running gives 1; down with running gives 2; down with an
        // empty or stopped property gives 3; down with restarting gives -1.
        if (fileContent.contains("unknown")) {
            // 拨号成功
            result = PppoeResult.DIAL_SUCCESS;
            if (DebugLog.isEnabled()) {
                DebugLog.info("checkPPPoEState", "Pppoe状态值：PPPOE_DIALSUC");
            }
        } else if (proptContent.contains("running") && !fileContent.contains("unknown")) {
            // 拨号中
            result = PppoeResult.DIALING;
            if (DebugLog.isEnabled()) {
                DebugLog.info("checkPPPoEState", "Pppoe状态值：PPPOE_DIALING");
            }
        } else if (proptContent.contains("stopped") || proptContent.isEmpty()) {
            // 未拨号
            result = PppoeResult.NO_DIAL;
            if (DebugLog.isEnabled()) {
                DebugLog.info("checkPPPoEState", "Pppoe状态值：PPPOE_NODIAL");
            }
        } else {
            for (int i = 0; i < 100; i++) {
                if (DebugLog.isEnabled()) {
                    DebugLog.warn("SystemControl", "PPPoEState 当前出现不应出现的值  -1");
                }
            }
        }
        CommShell.clearThreadLogDetail();

        if (DebugLog.isEnabled()) {
            DebugLog.info("checkPPPoEState", "Pppoe状态值", result, " {Pppoe状态文件内容:", fileContent, " 系统属性内容:", proptContent, "}");
        }

        return result;
    }

    /**
     * 判断是否装载了eth0
     */
    @Override
    public final boolean checkEth0Powered() {
        boolean bRet = false;

        CommShell.setThreadLogDetail(false);
        // The pipeline prints the first column of the eth0 line of /proc/net/dev, for example
        // eth0:. That text passes the startsWith check. With no eth0 line the list is empty and
        // the result stays false.
        List<String> listRet = CommShell.execShell("cat /proc/net/dev|busybox grep eth0|busybox awk '{ print $1}'");
        CommShell.clearThreadLogDetail();

        int iCount = listRet.size();
        if (iCount > 0) {
            for (int i = 0; i < iCount; i++) {
                String strTemp = listRet.get(i).trim();
                if (strTemp.startsWith("eth0")) {
                    bRet = true;
                    break;
                }
            }
        }

        if (DebugLog.isEnabled()) {
            DebugLog.info("checkEth0Powered", "检测到网卡 ", bRet ? "已" : "未", " 加电：");
        }

        return bRet;
    }

    protected final void startPppoeDaemon() {
        CommShell.execShell(START_PPPOE_CMD);
    }

    /**
     * 检查pppd结束错误码
     */
    protected final int readPppoeErrorCode() {
        // Stays 0 when the property is empty or is not made up only of digits.
        int iError = 0;

        CommShell.setThreadLogDetail(false);
        // Reads the pppd exit code that pppd publishes in this system property, trimmed of
        // surrounding whitespace.
        String strError = SystemPropertyUtil.getProperty("net.gprs.ppp-exit").trim();
        CommShell.clearThreadLogDetail();

        if (strError.length() > 0) {
            // matches() needs the whole string to be digits. The length check has already ruled
            // out the empty string. For example 19 becomes 19, while -1 or abc leave the result at
            // 0.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(strError);
            if (isNum.matches()) {
                iError = Integer.parseInt(strError);
            }
        }

        if (DebugLog.isEnabled()) {
            DebugLog.verbose("SystemControl", "检查pppoe错误码:", iError, " raw:", strError);
        }
        return iError;
    }

    /**
     * 停止pppoe
     */
    protected final void stopPppoeDaemon() {
        CommShell.execShell(STOP_PPPOE_CMD);
    }

    /**
     * 获取pppoe账号密码
     *
     * @return 账号密码
     */
    @Override
    public String[] readPppoeAccount() {
        // Index 0 gets the user name and index 1 the password. Any failed parse returns null
        // instead of this array.
        String[] ret = new String[]{"", ""};// [0] 是账号 ,[1] 是密码

        String catCommand = "cat " + PPPOE_INFO_PATH;

        List<String> ssList = CommShell.execShell(catCommand);
        // Drops leading lines that echo the cat command itself, and stops at the first line that
        // does not.
        while (ssList.size() > 0) {
            if (!ssList.get(0).contains(catCommand))
                break;
            ssList.remove(0);
        }

        // No output, for example a missing file, yields null.
        if ((ssList.size() == 0) || (ssList.get(0) == null)) {
            return null;
        }
        String line = ssList.get(0);

        if (line != null) {
            // A quick case-insensitive test for the word user anywhere in the line. The exact
            // token checks come below.
            if (!line.toUpperCase().contains("user".toUpperCase()))
                return null;
            // Collapses runs of whitespace so that user alice password secret splits into exactly
            // four tokens. A password holding a space, or leading whitespace that creates an empty
            // first token, makes the count differ and returns null.
            line = line.replaceAll("\\s+", " ");
            String[] upStrings = line.split(" ");
            if (upStrings.length != 4) {
                return null;
            }
            // Keywords are compared without regard to case, so USER bob PASSWORD x is also
            // accepted.
            if (upStrings[0].toLowerCase().equals("user".toLowerCase())) {
                ret[0] = upStrings[1];
                if (upStrings[2].toLowerCase().equals("password".toLowerCase())) {
                    ret[1] = upStrings[3];
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } else {
            return null;
        }

        return ret;
    }

    public interface Pin {
        String getPath();

        /**
         * Maps a requested enable flag to the level to drive. For example NEGATED.apply(true) is
         * false, and ALWAYS.apply gives true for both inputs. The base apply throws; a constant
         * reaches it only if it lacks its own override.
         */
        enum Polarity {
            PASS_THROUGH {
                @Override
                public boolean apply(boolean enabled) {
                    return enabled;
                }
            },
            NEGATED {
                @Override
                public boolean apply(boolean enabled) {
                    return !enabled;
                }
            },
            ALWAYS {
                @Override
                public boolean apply(boolean enabled) {
                    return true;
                }
            };

            public boolean apply(boolean enabled) {
                throw new IllegalStateException();
            }
        }

        /**
         * The level a function statement wants on a pin: driven high, driven low, or left as it is.
         */
        enum PowerMode {
            High,
            Low,
            Ignore
        }

        /**
         * get returns a boxed Boolean.
         */
        public static interface Getter {
            Boolean get();
        }

        public static interface Setter {
            void set(boolean enable);
        }

        /**
         * Reads through readSysfsFlag, which parses key=value text from cat. Writes the literal
         * words on or off through an echo shell command instead of writing 1 or 0.
         */
        public static final class ShellPin implements Pin, Pin.Setter, Pin.Getter {
            private final String path;

            ShellPin(String path) {
                this.path = path;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public Boolean get() {
                return readSysfsFlag(getPath());
            }

            @Override
            public void set(boolean enable) {
                if (enable) {
                    CommShell.execShell("echo on > " + getPath());
                } else {
                    CommShell.execShell("echo off > " + getPath());
                }
            }
        }

        /**
         * The stream is opened in the constructor and reused for every write. The full path is
         * directory + shortName with no separator, so the directory must end with '/'. An open
         * failure is only printed; set and write try the open again and do nothing while it fails.
         */
        public static final class PinFile {
            public static final PinFile of(String path, String shortName) {
                return new PinFile(path, shortName);
            }

            private final String directory;
            private final String shortName;
            private FileOutputStream stream;

            private PinFile(String path, String shortName) {
                this.directory = path;
                this.shortName = shortName;

                try {
                    stream = new FileOutputStream(getFullPath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }

            public synchronized String getFullPath() {
                return directory + shortName;
            }

            /**
             * Called only from the synchronized set and write methods, so the lazy reopen is never
             * raced between them. While the open keeps failing, each call retries it and prints
             * the exception again.
             */
            private boolean ensureStream() {
                if (stream == null) {
                    try {
                        stream = new FileOutputStream(getFullPath());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return stream != null;
            }

            public synchronized void set(boolean enable) {
                if (!ensureStream()) {
                    return;
                }
                if (enable) {
                    // Times the write plus the flush in milliseconds with elapsedRealtime. The
                    // figure is only logged.
                    long pre = SystemClock.elapsedRealtime();
                    try {
                        stream.write(("1").getBytes());
                        stream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    long now = SystemClock.elapsedRealtime();
                    if (DebugLog.isEnabled()) {
                        DebugLog.verbose("SystemControl", "加电时长为：" + (now - pre) + "  path:" + getFullPath());
                    }
                } else {
                    long pre = SystemClock.elapsedRealtime();
                    try {
                        stream.write(("0").getBytes());
                        stream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    long now = SystemClock.elapsedRealtime();
                    if (DebugLog.isEnabled()) {
                        DebugLog.verbose("SystemControl", "掉电时长为：" + (now - pre) + "  path:" + getFullPath());
                    }

                }
            }

            public synchronized void write(String content) {
                if (!ensureStream()) {
                    return;
                }
                try {
                    // getBytes uses the platform default charset. An IOException is printed and
                    // swallowed, so callers cannot tell that the write failed.
                    stream.write(content.getBytes());
                    stream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns whether the text after the first = on the first line that has one contains 1. For
     * example state=1 and value=10 both give true, and value=0 gives false. A line such as a= has
     * no second part, so ss[1] throws; the exception is printed and the loop goes on to the next
     * line. Output with no = at all gives false.
     */
    static boolean readSysfsFlag(String path) {
        List<String> listStrings = CommShell.execShell("cat " + path);
        for (int i = 0; i < listStrings.size(); ++i) {
            String string;
            try {
                string = listStrings.get(i);
                if (!string.contains("=")) {
                    continue;
                }
                String[] ss = string.split("=");
                return ss[1].trim().contains("1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void release() {
    }
}
