/*
 * Provides base behaviour for board controllers: shell commands that start DHCP and start or stop
 * the PPPoE service, writing and parsing the PPPoE credential file, and state probes that read
 * /proc, sysfs and system properties. It also sends broadcasts that show or hide the PPPoE and
 * network card icons. The Switchable helpers flip on/off nodes either through shell echo or
 * through a FileOutputStream kept open. The PPPoE and probe methods are final, while the hardware
 * hooks have empty defaults that subclasses override.
 */
package com.ralvivan;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ralvivan.support.util.CommShell;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract class SystemControlBase extends DeviceController.Base {

	private final static String logTag = "SystemControl";
	/**
	 * These command strings are static and not final, so reassigning one changes it for every
	 * controller.
	 */
	public static String startDhcpCommand = "start dhcpcd-eth";
	public static String pppoeConfigPath = "/data/data/com.android.providers.telephony/aimInfo";
	public static String pppoeStatusCommand = "cat /sys/class/net/ppp0/operstate";
	public static String pppoeStartCommand = "start pppd_aim_pppoe";
	public static String pppoeStopCommand = "stop pppd_aim_pppoe";

	interface Switchable {
		String getPath();

		Boolean readState();

		void setEnabled(boolean enable);

		/**
		 * ON returns its input, OFF returns its negation, and ANY always returns true.
		 */
		public static enum SwitchMode {
			ON {
				@Override
				public boolean apply(boolean x) {
					return x;
				}
			},
			OFF {
				@Override
				public boolean apply(boolean x) {
					return !x;
				}
			},
			ANY {
				@Override
				public boolean apply(boolean x) {
					return true;
				}
			};
			public abstract boolean apply(boolean x);
		}

		/**
		 * readState boxes the primitive result of readFlagFile, so it never returns null.
		 */
		static final class SysfsSwitch implements Switchable {
			private final String path;

			SysfsSwitch(final String path) {
				this.path = path;
			}

			@Override
			public String getPath() {
				return path;
			}

			@Override
			public Boolean readState() {
				return readFlagFile(getPath());
			}

			@Override
			public void setEnabled(boolean enable) {
				if (enable) {
					CommShell.execShell("echo on > " + getPath());
				} else {
					CommShell.execShell("echo off > " + getPath());
				}
			}
		}

		/**
		 * Does not implement Switchable: it opens the node once at construction, keeps the stream
		 * for every write, and writes "1" or "0" instead of "on"/"off".
		 */
		static final class FileSwitch {
			private final String path;
			private final String name;

			public static final FileSwitch create(String path, String name) {
				return new FileSwitch(path, name);
			}

			private FileSwitch(final String path, final String name) {
				this.path = path;
				this.name = name;
				try {
					// path and name must be assigned before this line because getPath reads both;
					// an unopenable file becomes IllegalArgumentException.
					stream = new FileOutputStream(getPath());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					throw new IllegalArgumentException();
				}
			}

			private FileOutputStream stream;

			public synchronized String getPath() {
				// Concatenates without a separator, so a directory path needs its trailing slash.
				return path + name;
			}

			public synchronized void setEnabled(boolean enable) {

				// Write failures are printed and swallowed, so the caller cannot see them; the
				// elapsed time is logged either way.
				if (enable) {
					final long pre = SystemClock.elapsedRealtime();

					try {
						stream.write(new String("1").getBytes());
						stream.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}

					final long now = SystemClock.elapsedRealtime();
					if (DebugLog.isEnabled())
						DebugLog.debug(logTag, "加电时长为：" + (now - pre) + "  path:" + getPath());
				} else {
					final long pre = SystemClock.elapsedRealtime();

					try {
						stream.write(new String("0").getBytes());
						stream.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}

					final long now = SystemClock.elapsedRealtime();
					if (DebugLog.isEnabled())
						DebugLog.debug(logTag, "掉电时长为：" + (now - pre) + "  path:" + getPath());
				}
			}
		}

	}

	@Override
	public void startDhcp() {
		CommShell.execShell(SystemControlBase.startDhcpCommand);
	}

	@Override
	public void bindService(Context context) {
	}

	@Override
	public void resetPrinterPlaceholder() {
	}

	@Override
	public void resetPrinter() {
	}

	@Override
	public final void connectPppoe() {
		startPppoe();
	}
	@Override
	public final void disconnectPppoe() {
		stopPppoe();
	}

	@Override
	public final int getPppoeErrorCode() {
		return readPppoeErrorCode();
	}

	@Override
	public final void showPppoeIcon(Context ct, boolean bShow) {
		if (null == ct)
			return;
		Intent mIntent = new Intent("android.intent.action.pppoe");
		mIntent.putExtra("ShowPppoe", bShow);
		ct.sendBroadcast(mIntent);

		if (com.ralvivan.DebugLog.isEnabled()) {
			com.ralvivan.DebugLog.info("网络",  (bShow ? "PPPOE图标 显示" : "PPPOE图标 隐藏"));
		}
	}

	@Override
	public final void showNetcardIcon(Context ct, boolean bShow) {
		if (ct == null) {
			return;
		}
		Intent mIntent = new Intent("android.intent.action.netcard");
		mIntent.putExtra("ShowNetcard", bShow);
		ct.sendBroadcast(mIntent);

		if (DebugLog.isEnabled()) {
			DebugLog.info("网络",  (bShow ? "网卡图标 显示" : "网卡图标 隐藏"));
		}
	}

	@Override
	public final void login(String strUser, String strPassword) {

		String strPPPoEParam = null;
		// Produces the single line "user <u> password <p>" in the config file; the shell removes
		// the quotes, and readPppoeAccount parses that line back.
		strPPPoEParam = "echo user " + shellQuote(strUser) + " password " + shellQuote(strPassword) + " >" + SystemControlBase.pppoeConfigPath;
		CommShell.execShell(strPPPoEParam);
	}

	// Wraps a value in single quotes so the shell treats it as one literal word
	private static String shellQuote(String value) {
		// Each ' becomes '\'' (close, escaped quote, reopen), so a'b yields 'a'\''b'; a null value
		// yields 'null'.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	/**
	 * Returns 1 when the operstate output contains "unknown", which is checked first. Otherwise it
	 * returns 2 when the pppd service property contains "running", 3 when it contains "stopped" or
	 * is empty, and -1 for anything else. Per-thread shell logging is turned off around the probe.
	 */
	@Override
	public final int checkPppoeState() {
		CommShell.setThreadLogDetail(false);
		String operState = "";
		// The output list is flattened with toString, so the contains checks cover every line.
		operState = CommShell.execShell(pppoeStatusCommand).toString();
		String serviceState = com.ralvivan.support.util.SystemProperties.getProp("init.svc.pppd_aim_pppoe");
		// -1为异常
		int state = -1;
		if (operState.contains("unknown")) {
			state = 1;
		} else if (serviceState.contains("running") && (!operState.contains("unknown"))) {
			state = 2;
		} else if (serviceState.contains("stopped") || (serviceState.isEmpty())) {
			state = 3;
		} else {
			for (int i = 0; i < 100; i++) {
				if (DebugLog.isEnabled()) {
					DebugLog.error(logTag, "PPPoEState 当前出现不应出现的值  -1");
				}
			}
		}
		CommShell.clearThreadLogDetail();
		if (DebugLog.isEnabled()) {
			DebugLog.info("checkPPPoEState", "Pppoe状态值", state,
					" {Pppoe状态文件内容:", operState, " 系统属性内容:", serviceState, "}");
		}
		return state;
	}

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
				if (strTemp.startsWith("eth0"))
					bRet = true;
			}
		}
		if (DebugLog.isEnabled()) {
			DebugLog.info("checkEth0Powered", "检测到网卡 ", bRet ? "已" : "未", " 加电：");
		}
		return bRet;
	}

	protected final void startPppoe() {
		CommShell.execShell(pppoeStartCommand);
	}

	/**
	 * Only an all-digit property value is parsed, so "12" gives 12, while "-1", "abc" or an empty
	 * value give 0. A digit string beyond the int range makes parseInt throw out of this method.
	 */
	protected final int readPppoeErrorCode() {
		int iError = 0;
		CommShell.setThreadLogDetail(false);
		String strError = com.ralvivan.support.util.SystemProperties.getProp("net.gprs.ppp-exit").trim();
		CommShell.clearThreadLogDetail();
		if (strError.length() > 0) {
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(strError);
			if (isNum.matches())
				iError = Integer.parseInt(strError);
		}
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "检查pppoe错误码:", iError, " raw:", strError);
		}
		return iError;
	}

	protected final void stopPppoe() {
		CommShell.execShell(pppoeStopCommand);
	}

	@Override
	public final String[] readPppoeAccount() {
		String ret[] = { "", "" };
		String command = "cat " + SystemControlBase.pppoeConfigPath;
		List<String> ssList = CommShell.execShell(command);
		while (ssList.size() > 0) {
			String sn = ssList.get(0);
			if (sn.contains(command))
				ssList.remove(0);
			else
				break;
		}
		if (ssList.size() == 0)
			return null;

		String line = ssList.get(0);
		if (line == null)
			return null;
		if (!line.toUpperCase().contains("user".toUpperCase())) {
			return null;
		}
		line = line.replaceAll("\\s+", " ");

		String[] upStrings = line.split(" ");

		if (upStrings.length != 4)
			return null;

		if (!upStrings[0].toLowerCase().equals("user".toLowerCase())) {
			return null;
		}
		ret[0] = upStrings[1];
		if (!upStrings[2].toLowerCase().equals("password".toLowerCase())) {
			return null;
		}

		ret[1] = upStrings[3];

		return ret;
	}

	/**
	 * The first line containing '=' decides: "state = 1" returns true and "state = 0" returns
	 * false. A line such as "state=" throws inside the try, is skipped, and reading continues;
	 * when no line decides, the result is false.
	 */
	static boolean readFlagFile(String path) {

		List<String> listStrings = CommShell.execShell("cat " + path);
		for (int i = 0; i < listStrings.size(); i++) {
			try {

				String string = listStrings.get(i);
				if (!string.contains("=")) {
					continue;
				}

				String[] ss = string.split("=");
				if (!ss[1].trim().contains("1")) {
					return false;
				}
				return true;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * The default returns an empty, unmodifiable set whatever the requested function is.
	 */
	@Override
	public Set<BarcodeControl.FunctionType> getFunctionDevices(BarcodeControl.FunctionType function) {
		return Collections.unmodifiableSet(new HashSet<BarcodeControl.FunctionType>());
	}

}
