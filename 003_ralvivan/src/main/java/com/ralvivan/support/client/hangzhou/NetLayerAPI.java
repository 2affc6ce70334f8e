/*
 * Pings a target address by switching the network card to a static address beside the target,
 * running the ping through a shell, then restoring the configuration saved beforehand. PING checks
 * its input, saves the current settings in LOCALHOST_INFO, sets DUMMY_STAGE to 1 and asks
 * StNetMnger to apply the temporary address with NotifyChecker as the callback. NotifyChecker
 * advances the stages on each 164 result and relays ping output and final status as code 165 to
 * the caller's IHandlerLikeNotify and to the stored Handler. All state is static, and PING refuses
 * to start while DUMMY_STAGE is nonzero.
 */
package com.ralvivan.support.client.hangzhou;

import android.os.Handler;
import android.util.Log;

import com.ralvivan.support.openapi.IHandlerLikeNotify;
import com.ralvivan.support.openapi.StNetCfgInfo;
import com.ralvivan.support.openapi.StNetMnger;
import com.ralvivan.SystemManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class NetLayerAPI {
	private final static int STAGE_PING_SETTINGS_TARGET_IP = 1;
	private final static int STAGE_PING_RESTORE_IP = 2;

	/**
	 * Zero means idle; 1 and 2 are the STAGE_ constants, and any nonzero value makes PING return
	 * false.
	 */
	static int DUMMY_STAGE = 0;
	static String TARGET_IP;
	/**
	 * Settings read just before the switch, written back once the ping has run.
	 */
	static StNetCfgInfo LOCALHOST_INFO = new StNetCfgInfo();
	/**
	 * Callback handed to every setStaticIP call made here, and also the sink EXEC reports its
	 * output lines through.
	 */
	static IHandlerLikeNotify NOTIFY_CHECKER = new NotifyChecker();
	private static Handler HANDLER;
	private static IHandlerLikeNotify NOTIFY;
	static int PING_PACKAGE_SIZE = 1400;
	static int PING_COUNT = 4;

	static class NotifyChecker implements IHandlerLikeNotify {
		private NotifyChecker() {
		}

		@Override
		public void onNotify(int what, int arg1, int arg2, Object obj) {
			switch (what) {
			// 164 is handled as the result of a setStaticIP request: arg1 0 advances the current
			// stage, while -1 ends the sequence with an error message naming the stage.
			case 164:
				switch (arg1) {
				case 0:
					switch (DUMMY_STAGE) {
					case STAGE_PING_SETTINGS_TARGET_IP:
						// ping the target, then restore the original IP settings
						new Thread() {

							@Override
							public void run() {
								try {
									sleep(1000);
									switch (SystemManager.getInstance().getProductModel()) {
									case ST317:
									case ST907:
										sleep(9000);
										break;
									}
								} catch (Exception e) {
								}
								NetLayerAPI.EXEC("ping -c " + NetLayerAPI.PING_COUNT
										+ " -s " + NetLayerAPI.PING_PACKAGE_SIZE + " " + TARGET_IP);
								// The stage must change before the restore request so that its 164
								// result is taken as stage 2 and reported as success, instead of
								// starting another ping.
								DUMMY_STAGE = STAGE_PING_RESTORE_IP;
								StNetMnger.setStaticIP(LOCALHOST_INFO,
										NOTIFY_CHECKER);
							}
						}.start();

						break;
					case STAGE_PING_RESTORE_IP:
						DUMMY_STAGE = 0;
						// The identity check stops a call back into this same object when the
						// Handler overload has stored NOTIFY_CHECKER as NOTIFY.
						if (NOTIFY != null && NOTIFY != NOTIFY_CHECKER) {
							NOTIFY.onNotify(165, 0, 0, null);
						}
						if (HANDLER != null) {
							HANDLER.sendMessage(HANDLER.obtainMessage(
									165, 0, 0, null));
						}
						break;
					default:
						break;
					}
					break;
				case -1:
					// Stays null if the failure arrives while idle.
					String errString = null;
					switch (DUMMY_STAGE) {
					case STAGE_PING_SETTINGS_TARGET_IP:
						errString = "when setting to target";
						break;
					case STAGE_PING_RESTORE_IP:
						errString = "when restoring IP";
						break;
					}
					DUMMY_STAGE = 0;
					if (NOTIFY != null && NOTIFY != NOTIFY_CHECKER) {
						NOTIFY.onNotify(165, arg1, arg2, errString);
					}
					if (HANDLER != null) {
						HANDLER.sendMessage(HANDLER.obtainMessage(165,
								arg1, arg2, errString));
					}
					break;
				}
				break;
			// Code 165 carries EXEC output lines (arg1 85) and final status, and is forwarded
			// unchanged.
			case 165:
				if (NOTIFY != null && NOTIFY != NOTIFY_CHECKER) {
					NOTIFY.onNotify(what, arg1, arg2, obj);
				}
				if (HANDLER != null) {
					HANDLER.sendMessage(HANDLER.obtainMessage(what, arg1, arg2, obj));
				}
				break;
			}
		}
	}

	public static void SET_PING_PARAMS(int count, int packageSize) {
		PING_COUNT = count;
		PING_PACKAGE_SIZE = packageSize;
	}

	private static boolean isEmpty(String string) {
		if (string == null || string.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs cmd through cmd.exe when os.name contains "ows", otherwise through sh -c, and returns
	 * the non-blank output lines, each followed by a newline. Because of the short-circuit ||,
	 * stderr is read only once stdout reaches its end. Each line is also sent as 165 with arg1 85
	 * and arg2 1, and a final 165/85/0 marks the end; on an exception the trace is printed, the
	 * end marker is skipped and the output gathered so far is returned.
	 */
	static String EXEC(String cmd) {
		String[] cmds = null;
		if (System.getProperty("os.name").contains("ows")) {
			cmds = new String[] { "cmd.exe", "/c", cmd };
		} else {
			cmds = new String[] { "sh", "-c", cmd };
		}
		final int readBuffer = 5555;
		String perLine = null;
		StringBuilder sBuilder = new StringBuilder();
		try {
			Process process = Runtime.getRuntime().exec(cmds);
			BufferedReader stdout = new BufferedReader(new InputStreamReader(
					process.getInputStream()), readBuffer);
			BufferedReader stderr = new BufferedReader(new InputStreamReader(
					process.getErrorStream()), readBuffer);
			perLine = null;
			while ((perLine = stdout.readLine()) != null
					|| (perLine = stderr.readLine()) != null) {
				if (!isEmpty(perLine)) {
					sBuilder.append(perLine + "\n");
					NOTIFY_CHECKER.onNotify(165, 85, 1, perLine);
				}
			}
			NOTIFY_CHECKER.onNotify(165, 85, 0, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sBuilder.toString();
	}

	public static boolean IS_ETH0_ENABLED() {
		return StNetMnger.getNCardState();
	}

	public static void DISABLE_ETH0() {
		if (StNetMnger.getNCardState()) {
			StNetMnger.disableNcard();
		}
	}

	public static boolean PING(String targetIP, Handler handler) {
		return PING(targetIP, "255.0.0.0", handler);
	}

	public static boolean PING(String targetIP, IHandlerLikeNotify notify) {
		return PING(targetIP, "255.0.0.0", notify);
	}

	public static boolean PING(String targetIP, String targetSubMask,
			Handler handler) {
		// The Handler is kept in HANDLER and NOTIFY_CHECKER is passed as the notify, so results
		// reach only the Handler; a null handler or a busy sequence returns false.
		if (handler != null && DUMMY_STAGE == 0) {
			HANDLER = handler;
			return PING(targetIP, targetSubMask, NOTIFY_CHECKER);
		} else {
			return false;
		}
	}

	public static boolean PING(String targetIP, String targetSubMask,
			IHandlerLikeNotify notify) {
		if (DUMMY_STAGE != 0 || isEmpty(targetIP) || isEmpty(targetSubMask)) {
			return false;
		} else {
			// the target ends up in a shell command, so only digits and dots are accepted
			if (targetIP.lastIndexOf(".") > 0
					&& targetSubMask.lastIndexOf(".") > 0
					&& targetIP.matches("[0-9.]*[0-9]")) {
				LOCALHOST_INFO = StNetMnger.getNCardProp();
				// use a neighbouring address in the target's subnet for this device
				int targetEnd = Integer.parseInt(targetIP
						.substring(targetIP.lastIndexOf(".") + 1));
				if (targetEnd > 200) {
					targetEnd--;
				} else {
					targetEnd++;
				}
				// The target also becomes the gateway, and both DNS fields are empty.
				StNetCfgInfo targetInfo = new StNetCfgInfo(
						targetIP.substring(0, targetIP.lastIndexOf(".") + 1)
								+ targetEnd, targetSubMask, targetIP, "", "");
				Log.e("setSn", "打印一下当前的IP = "+targetInfo.getIP());
				// State is set before the request so that the 164 callback finds stage 1.
				NOTIFY = notify;
				TARGET_IP = targetIP;
				DUMMY_STAGE = STAGE_PING_SETTINGS_TARGET_IP;
				StNetMnger.setStaticIP(targetInfo, NOTIFY_CHECKER);
				return true;
			} else {
				return false;
			}
		}
	}
}
