package com.ralvivan;

import android.content.Context;
import android.content.Intent;

import com.ralvivan.support.util.CommShell;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SystemProperties;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * system module control shared by the platforms
 */
abstract class PlatformSystemControl extends PlatformControl.PlatformStub {
	private static final String TAG = "SystemControl";

    /**
     * A named on/off switch that can be set and read back. getState returns a boxed Boolean.
     */
    interface ControlledSwitch {
		String getName();

		void setEnabled(boolean enabled);

		Boolean getState();

		/**
		 * The name is the switch's file path. Writing "on" or "off" sets it, and its state is read
		 * back through isFlagSet.
		 */
		final class FileSwitch implements ControlledSwitch {

			private final String path;

			FileSwitch(final String name) {
				this.path = name;
			}

			@Override
			public String getName() {
				return path;
			}

			@Override
			public Boolean getState() {
				return isFlagSet(getName());
			}

			@Override
			public void setEnabled(boolean enable) {
				if (enable) {
					CommShell.execShell("echo on > " + getName());
				} else {
					CommShell.execShell("echo off > " + getName());
				}
			}
		}




		/**
		 * Maps a requested state to the value to apply. For example, INVERTED.applyMode(true)
		 * gives false, and FORCED_ON gives true for either input.
		 */
		enum SwitchMode {
			DIRECT, INVERTED, FORCED_ON;

			public boolean applyMode(boolean enabled) {
				switch (this) {
					case DIRECT:
						return enabled;
					case INVERTED:
						if (enabled) {
							return false;
						} else {
							return true;
						}
					case FORCED_ON:
						return true;
					default:
						throw new IllegalStateException();
				}
			}
		}
	}






	/*************************************************************************
     * <p><b>usage:</b>to check if a flag file is on state
     *
     * @param str filePath to access
     * @return if this file is on state
     */
	static boolean isFlagSet(String str) {
		List<String> listStrings;
		String string;
		// Only the first line containing '=' decides. It is true when the text between the first
		// and second '=' contains '1', so "state=1" gives true and "state=0" gives false. A line
		// with nothing after '=' throws inside the try and is skipped. Output with no usable line
		// gives false.
		listStrings = CommShell.execShell("cat " + str);
		for (int i = 0; i < listStrings.size(); i++) {
			try {
				string = listStrings.get(i);
				if (!string.contains("=")) {
					continue;
				}
				String[] ss = string.split("=");
				if (!ss[1].trim().contains("1")) {
					return false;
				} else {
					return true;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * These commands and paths are public, static and mutable, so changing one affects every
	 * instance.
	 */
	static public String ppp0StateCommand = "cat /sys/class/net/ppp0/operstate";
    static public String startPppoeCommand = "start pppd_aim_pppoe";
    static public String stopPppoeCommand = "stop pppd_aim_pppoe";
	static public String dhcpStartCommand = "start dhcpcd-eth";

    /*************************************************************************
     * use DHCP mode to get ip adress
     */
    @Override
    public void startDHCP() {
        CommShell.execShell(dhcpStartCommand);
    }

    /*************************************************************************
     * use PPPOE mode to get ip adress
     */
    @Override
    public final void startPPPoEDial() {
        startPppoe();
    }

    /*************************************************************************
     * stop PPPOE negoiate,and stop using pppoe mode to get ip address
     */
    @Override
    public final void stopPPPoEDial() {
        stopPppoe();
    }

    @Override
    public final int getPppoeError() {
        return readPppoeError();
    }

    /*************************************************************************
     * enable or disable a pppoe icon on top statu bar
     *
     * @param ct    context used to send the broadcast
     * @param bShow true to show the icon, false to hide it
     */
    @Override
    public final void showPppoeIcon(Context ct, boolean bShow) {
        // A null context sends nothing and raises no error.
        if (ct == null) {
            return;
        }

        Intent mIntent = new Intent("android.intent.action.pppoe");
        mIntent.putExtra("ShowPppoe", bShow);
        ct.sendBroadcast(mIntent);
        LogUtil.verbose("网络", bShow ? "PPPOE图标 显示" : "PPPOE图标 隐藏");
    }

    /*************************************************************************
     * <p><b>usage:</b>enable or disable a netcard icon on top statu bar
     *
     * @param ct    context used to send the broadcast
     * @param bShow true to show the icon, false to hide it
     */
    @Override
    public final void showNetcardIcon(Context ct, boolean bShow) {
        if (ct == null)
            return;
        Intent mIntent = new Intent("android.intent.action.netcard");
        mIntent.putExtra("ShowNetcard", bShow);
        ct.sendBroadcast(mIntent);
        LogUtil.verbose("网络", bShow ? "网卡图标 显示" : "网卡图标 隐藏");
    }

    @Override
    public void prepare(Context context) {
    }

    /*************************************************************************
     * <p>
     * setPPPoEParametres:Set the parameter for starting PPPoE dialing.
     * <p><b>usage:</b>
     * <p>setPPPoEParams("test","test").Set the user name and password
     * <p>for PPPoE dialing is both test.
     *
     * @param strUser     The user name of pppoe
     * @param strPassword The password of pppoe
     */
    @Override
    public final void setPPPoEParams(String strUser, String strPassword) {
        String strPPPoEParam = null;
        // Both values are single-quoted so spaces and shell characters reach the file as written.
        // For example, a'b becomes 'a'\''b'. A null value is written as the text "null".
        strPPPoEParam = "echo user " + shellQuote(strUser) + " password " + shellQuote(strPassword) + " >" + pppoeConfigPath;
        CommShell.execShell(strPPPoEParam);
    }

    // wraps a value in single quotes so the shell passes it to echo unchanged
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /*************************************************************************
     * check the state of the pppoe service and of the ppp0 device
     *
     * @return <b>1:</b> ppp0 state is unknown<br>
     * <b>2:</b> pppoe service is running<br>
     * <b>3:</b> pppoe service is stopped<br>
     * <b>-1:</b> unexpected state
     */
    @Override
    public final int checkPPPoEState() {
        // Detailed shell logging is switched off for this polling read and restored by
        // clearThreadLogDetail.
        CommShell.setThreadLogDetail(false);
        // The whole command output list is matched as one string.
        String fileContent = CommShell.execShell(ppp0StateCommand).toString();
        String proptContent = SystemProperties.getProp("init.svc.pppd_aim_pppoe");
        int result = -1;
        // "unknown" in operstate takes precedence over the service property. An empty or "stopped"
        // property gives 3, and any other property value leaves -1.
        if (fileContent.contains("unknown")) {
            result = 1;
        } else if (proptContent.contains("running") && !fileContent.contains("unknown")) {
            result = 2;
        } else if (!proptContent.contains("stopped") && !proptContent.isEmpty()) {
            // pppoe不应出现的状态值
            for (int i = 0; i < 100; i++) {
                LogUtil.error(TAG, "PPPoEState 当前出现不应出现的值  " + result);
            }
        } else {
            result = 3;
        }
        CommShell.clearThreadLogDetail();
        LogUtil.verbose("checkPPPoEState", "Pppoe状态值" + result + " {Pppoe状态文件内容:" + fileContent + " 系统属性内容:" + proptContent + "}");
        return result;
    }

    /*************************************************************************
     * <p><b>usage:</b>looks for the eth0 device in /proc/net/dev
     *
     * @return if eth0 is present.
     * <b>true</b> Ethernet power on<br>
     * <b>false</b> Ethernet power off<br>
     */
    @Override
    public final boolean checkEth0Powered() {
        boolean bRet = false;
        List<String> listRet = null;
        int iCount = 0;
        String strTemp = null;

        CommShell.setThreadLogDetail(false);
        listRet = CommShell.execShell("cat /proc/net/dev");
        CommShell.clearThreadLogDetail();
        iCount = listRet.size();

        if (iCount > 0) {
            for (int i = 0; i < iCount; i++) {
                strTemp = listRet.get(i).trim();
                // Lines are trimmed because /proc/net/dev pads interface names. The test is a
                // prefix match.
                if (strTemp.startsWith("eth0")) {
                    bRet = true;
                }
            }
        }
        LogUtil.verbose("checkEth0Powered", "检测到网卡 " + (bRet ? "已" : "未") + " 加电：");
        return bRet;
    }

	@Override
	public SystemManager.DeviceDriver getBarcodeScannerHandle() {
		switch (SystemManager.getInstance().getProductModel()) {
            case ST306B:
            case ST307:
            case ST317:
            case ST907:
                return scanner;
            default:
                throw new IllegalStateException();
        }
	}

	@Override
	public Set<SystemManager.ModuleFunction> checkCurrentFunctionsCollisionWith(SystemManager.ModuleFunction function) {
		// Each call returns a new empty set wrapped as unmodifiable.
		return Collections.unmodifiableSet(new HashSet<SystemManager.ModuleFunction>());
	}

    @Override
    public void reset() {
    }


    /**
     * Scanner driver on /dev/ttyHS1 at 9600 baud, with power and scanning driven through sysfs
     * files. enable() only sets a flag and reports no conflicting functions.
     */
    SystemManager.DeviceDriver scanner = new SystemManager.DeviceDriver() {
        @Override
        public String getPortPath() {
            return "/dev/ttyHS1";
        }

        @Override
        public int getBaudRate() {
            return 9600;
        }

        @Override
        public void powerOn() {
            CommShell.execShell("echo on > /sys/devices/platform/scan_se955/power_status");
        }

        @Override
        public void powerOff() {
            CommShell.execShell("echo off > /sys/devices/platform/scan_se955/power_status");
        }

        @Override
        public void startScan() {
            CommShell.execShell("echo on > /sys/devices/platform/scan_se955/start_scan");
        }

        @Override
        public void stopScan() {
            CommShell.execShell("echo off >/sys/devices/platform/scan_se955/start_scan");
        }

        // This flag tracks enable() and disable() calls only, not the hardware power state.
        private boolean enabled = false;

        @Override
        public Set<SystemManager.ModuleFunction> enable() {
            enabled = true;
            return new HashSet<SystemManager.ModuleFunction>();

        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void disable() {
            enabled = false;
        }
    };

    protected final void startPppoe() {
        CommShell.execShell(startPppoeCommand);
    }


    static public String pppoeConfigPath = "/data/data/com.android.providers.telephony/aimInfo";


    /*************************************************************************
     * <p><b>usage:</b>
     * <p>read the net.gprs.ppp-exit property for the pppoe exit code
     *
     * @return the error code, 0 if the property is empty or not a number
     */
    protected final int readPppoeError() {
        final String prop = "net.gprs.ppp-exit";

        int iError = 0;

        CommShell.setThreadLogDetail(false);
        String strError = SystemProperties.getProp(prop).trim();
        CommShell.clearThreadLogDetail();
        if (strError.length() > 0) {
            // matches() needs the whole string to be digits, so "5" gives 5 while "-1" or "5a"
            // gives 0.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(strError);
            if (isNum.matches()) {
                iError = Integer.parseInt(strError);
            }
        }
        LogUtil.debug(TAG, "检查pppoe错误码:" + iError + " raw:" + strError);
        return iError;
    }

    /*************************************************************************
     * <p>
     * stopPppoe:stop pppoe dialer
     */
    protected final void stopPppoe() {
        CommShell.execShell(stopPppoeCommand);
    }

    /*************************************************************************
     * <p><b>usage:</b>read known string pppoe cfg file to get mPeer parameter
     *
     * @return <b>string array format: username,password</b>, or null if the file has no such line
     */
    @Override
    public final String[] getPppoeUserNameAndPassword() {
        // 配置文件格式: user <用户名> password <密码>
        String[] ret = new String[]{"", ""};


        String p = "cat " + pppoeConfigPath;


        List<String> ssList = CommShell.execShell(p);


        // Leading lines that contain the command text itself are dropped so they are not parsed as
        // config.
        while (ssList.size() > 0 && ssList.get(0).contains(p)) {
            ssList.remove(0);
        }
        // Only the first remaining line is parsed. Runs of whitespace collapse to single spaces,
        // then exactly four tokens are required.
        if (ssList.size() != 0 && ssList.get(0) != null) {
            String line = ssList.get(0);
            // The keyword checks ignore case. For example, "USER a PASSWORD b" gives {"a", "b"},
            // while a line with extra tokens gives null.
            if (line.toUpperCase().contains("user".toUpperCase())) {
                line = line.replaceAll("\\s+", " ");//将多个空格替换为一个

                String[] upStrings = line.split(" ");
                if (upStrings.length != 4) {
                    return null;
                }

                if (upStrings[0].toLowerCase().equals("user".toLowerCase())) {
                    ret[0] = upStrings[1];
                } else return null;

                if (upStrings[2].toLowerCase().equals("password".toLowerCase())) {
                    ret[1] = upStrings[3];
                } else return null;
            } else return null;
        } else return null;
        return ret;
    }

    @Override
    public void shutdown() {
    }
}
