/*
 * Logs in to an ONU over telnet with up to maxWaitTime attempts. Each attempt reads the banner,
 * records the manufacturer in OnuState and hands off to loginZte or loginBroadcom. Both install a
 * new OnuCmdExecutor on OnuController and run a version check. After each failed attempt
 * ensureNetworkIp may reconfigure the local network card, and progress goes out through OnuNotify.
 */
package com.ralvivan;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuInitParameter;
import com.ralvivan.support.openapi.StNetMnger;
import com.ralvivan.support.util.LogUtil;

import java.io.IOException;

/**
 * 使用TelnetClient登录onu
 */
class TelnetLogin {

	private static final String tag = TelnetLogin.class.getSimpleName();
	/**
	 * telnet 客户端
	 */
	private TelnetClient connector = null;
	/**
	 * Static, so cancel() on any instance stops the attempt loop of whichever login is running;
	 * login() resets it on entry.
	 */
	private static boolean loginCancelled = false;
	/**
	 * 是否切换系统
	 */
	private boolean	switching = false;

	private OnuInitParameter initParameter;

	private OnuNotify notify;

	/**
	 * 构造函数
	 *
	 * @param conn telnet连接
	 */
	TelnetLogin(TelnetClient conn, OnuInitParameter initParameter, OnuNotify notify) {

		connector = conn;
		this.initParameter = initParameter;
		this.notify = notify;
	}

	/**
	 * 登录Onu，最多尝试initParameter.maxWaitTime次，也可取消登录
	 *
	 * @return 登录是否成功，若超时或操作失败即为登录失败。
	 */
	boolean login() {
		// Each loop pass is one attempt, so maxWaitTime counts attempts. The progress is
		// iTryTimes*100/timeOut in integer math: 3 of 30 attempts gives 10, and 1 of 3 gives 33.
		int timeOut = initParameter.maxWaitTime;
		boolean bRet = false;
		// cleared when a login is tried, set once the ONU took it; a session left open by a refused
		// login is no login
		boolean loggedIn = true;
		loginCancelled = false;
		int iTryTimes = 0;
		LogUtil.debug(tag, "Enter Login Function...");
		// A null connector skips everything and returns false; a connector that is already
		// connected skips the loop and returns true, because loggedIn starts true.
		if (null != connector && !connector.isConnected()) {
			loggedIn = false;
			try {
				while (iTryTimes < timeOut) {
					if (loginCancelled) {
						break;
					}
					LogUtil.verbose(tag, "第" + (iTryTimes + 1) + "次尝试连接ONU");
					// connect onu
					try {
						connector.connect();
						String telnetHeader = "";
						telnetHeader = connector.readUntilPrompt();
						LogUtil.debug(tag, "Telnet Welcome Info-->" + telnetHeader);
						// 检测到X460或X660，登录zte
						if (telnetHeader.contains("X460") || telnetHeader.contains("X660")) {
							// The manufacturer is stored before loginZte because CmdFactory,
							// called from there, picks its classes from it.
							OnuState.getInstance().setManufacturer(OnuState.Manufacturer.ZTE);
							if (telnetHeader.contains("X460"))
								OnuState.getInstance().setOnuType(OnuState.OnuType.EPON);
							else if (telnetHeader.contains("X660"))
								OnuState.getInstance().setOnuType(OnuState.OnuType.GPON);
							if (loginZte()) {
								loggedIn = true;
								break;
							}
						}
						// Broadcom
						else if (telnetHeader.contains(DeviceDefaults.supportedModels[0])) {

							if (loginBroadcom(initParameter)) {
								loggedIn = true;
								break;
							}

						}
					} catch (IOException e) {
						// An IOException waits a second and lets the loop reconnect, and this
						// includes the one loginBroadcom throws after switching partition. Other
						// exceptions are dropped and count as a failed attempt.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						throw e;
					} catch (Exception e) {
					}
					iTryTimes++;
					if (!ensureNetworkIp(initParameter)) {
						return false;
					}

					if (null != notify) {
						int pos = iTryTimes * 100 / timeOut;
						notify.onEvent(OnuNotify.OnuEvent.ONU_INITIALIZING, pos);
					} else {
						LogUtil.debug(tag, "回调函数为空，无法通知进度");
					}

				}
			} catch (InterruptedException e) {
				return false;
			}
		}
		if (null != connector && connector.isConnected() && loggedIn) {
			bRet = true;
		}

		LogUtil.debug(tag, "leave Login Function...");

		return bRet;
	}

	public void cancel() {
		loginCancelled = true;
	}

	private boolean loginZte() throws IOException, InterruptedException {
		String user = "root";
		String pwd = "Zte521";

		// The user name is sent and the reply is read up to the password prompt. Success is
		// recognised only by the shell prompt in the reply to the password.
		connector.sendCommandWithPrompts(user, 10000, "assword:");
		String logFinish = connector.sendCommand(pwd, 10000);
		LogUtil.debug(tag, logFinish);
		if (logFinish.contains("/ #")) {
			connector.sendCommand("redir p", 10000);
			LogUtil.info(tag, OnuState.getInstance().getManufacturer().name() + " 登陆成功");
			OnuController.getInstance().cmdExec = new OnuCmdExecutor(OnuController.getInstance(), connector, CmdFactory.createManager());
			CheckerFactory.createChecker(OnuController.getInstance().cmdExec, CmdFactory.createManager().getCurrentBean()).checkVersion();

			return true;
		}
		return false;
	}

    /**
     * 登录Broadcom的onu，需要时切换系统或写入配置
     */
    private boolean loginBroadcom (OnuInitParameter initParameter) throws Exception {
        OnuState.getInstance().setManufacturer (OnuState.Manufacturer.BROADCOM);
        if (initParameter.onuConfig != null) {
            initParameter.onuConfig.manufacture = OnuState.Manufacturer.BROADCOM;
        }

        String user = "admin";
		String pwd = "admin";

		connector.sendCommandWithPrompts(user, 10000, "assword:");
		String logFinish = connector.sendCommand(pwd, 10000);
		LogUtil.debug(tag, logFinish);
		if (logFinish.contains(" > ")) {
            LogUtil.info(tag,OnuState.getInstance().getManufacturer().name() + " 登陆成功");
            OnuController.getInstance().cmdExec = new OnuCmdExecutor(OnuController.getInstance(), connector, CmdFactory.createManager());
            CheckerFactory.createChecker(OnuController.getInstance().cmdExec, CmdFactory.createManager().getCurrentBean()).checkVersion();

            // Read after checkVersion and compared with the configured type. A difference triggers
            // a partition switch, but UNKNOWN in the config never does.
            OnuState.OnuType onuType = OnuState.getInstance().getOnuType();
			if (initParameter.onuConfig == null) {
				return true;
			}
			BaseOnuCmdUtil cmdUtil = CmdFactory.createCmdsUtil();
			if (initParameter.onuConfig.onuType != onuType && initParameter.onuConfig.onuType != OnuState.OnuType.UNKNOWN) {
				// 设置mac，如果不一样的话
				android.util.Log.i(tag, "切换系统");
				String mac = (String) cmdUtil.getMacInfo().get("key_param_epon_mac");
				if (!mac.equals(initParameter.onuConfig.mac)) {
					android.util.Log.i(tag, "设置mac");
					cmdUtil.setMac(initParameter.onuConfig.mac);
				}

				cmdUtil.activatePartition(initParameter.onuConfig.onuType);
				cmdUtil.setRdpaWanType(initParameter.onuConfig.onuType);
				cmdUtil.reset();
				// 断开连接，进行切换分区
				connector.close();
				switching = true;
				SystemClock.sleep(2000);
				throw new IOException("切换系统");
			}
			if (switching) {
				// This changes the shared initParameter, so mac stays null for any later login
				// that uses the same object.
				initParameter.onuConfig.mac = null;
				cmdUtil.configure(initParameter.onuConfig);
				cmdUtil.saveDb();
				switching = false;
				android.util.Log.w(tag, "切换系统过，需要设置参数");
			}
			else if (initParameter.forceConfig) {
				initParameter.onuConfig.mac = null;
				cmdUtil.configure(initParameter.onuConfig);
				cmdUtil.saveDb();
			} else {
				android.util.Log.w(tag, "没有可以改变的，直接初始化完成");
			}
			return true;
		}


        return false;
    }

	/**
	 * Returns true when the network card has an IP, or when the thread was interrupted, and
	 * Thread.interrupted also clears that flag. Otherwise it tries setStaticIp twice and sleeps a
	 * second after each failure, so two failures take about two seconds and return false. A
	 * NetCardException counts as a failure.
	 */
	private boolean ensureNetworkIp( OnuInitParameter initParameter)
			throws InterruptedException {
		boolean bHasIp = !TextUtils.isEmpty(StNetMnger.getNCardProp().getIP());

		if (!bHasIp && !Thread.interrupted()) {
			int i = 2;
			while (i-- > 0) {
				LogUtil.error(tag,"需要重新配置网卡");
				NetCardManager.ConfigResult staticIpResult = null;
				try {
					staticIpResult = NetCardManager.setStaticIp(initParameter.netCardIp, initParameter.netCardMask, initParameter.netCardGateway,
							initParameter.netCardDns1, initParameter.netCardDns2);
				} catch (NetCardException ex) {
				}

				if (staticIpResult != null
						&& staticIpResult == NetCardManager.ConfigResult.Success) {
					return true;
				}

				Thread.sleep(1000);
			}
			return false;

		}
		return true;
	}



}
