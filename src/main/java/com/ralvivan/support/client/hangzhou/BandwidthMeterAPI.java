/*
 * Starts a bandwidth measurement in two steps. START validates the options and brings the network
 * up, by PPPoE dial in bridge mode or by DHCP otherwise. NotifyChecker then starts
 * StBandwidthMeter 1.5 s after that step reports success. All state is static, and each START
 * replaces the stored options and listener. Every notification goes to the Handler, if one has
 * been set, and to the listener.
 */
package com.ralvivan.support.client.hangzhou;

import android.os.Handler;

import com.ralvivan.support.openapi.IHandlerLikeNotify;
import com.ralvivan.support.openapi.StBandwidthMeter;
import com.ralvivan.support.openapi.StNetMnger;

/**
 * 带宽测量接口
 */
public class BandwidthMeterAPI {

    private static BMOptions OPTION;
    private static IHandlerLikeNotify NOTIFY;
    private static Handler HANDLER;
    private static NotifyChecker NOTIFY_CHECKER = new NotifyChecker();
    /**
     * Set by STOP and checked by the delayed starter thread, so a STOP within the 1.5 s delay
     * keeps the measurement from starting; START clears it.
     */
    private static boolean IS_FORCE_QUIT;

    /**
     * 开始带宽测量
     *
     * @return TRUE-参数有效，开始测量
     */
    public static boolean START(BMOptions option, IHandlerLikeNotify notify) {
        if (null == option)
            return false;

        if (false != option.isBridge() && (option.getUser().length() < 1 || option.getPwd().length() < 1))
            return false;

        // Example: a timeout of 5 or 21 is rejected, while 6 and 20 pass.
        if (option.getTimeout() < 6 || option.getTimeout() > 20)
            return false;

        if (null == notify)
            return false;

        OPTION = option;
        NOTIFY = notify;
        IS_FORCE_QUIT = false;


        StBandwidthMeter.SET_TIMEOUT(OPTION.getTimeout());

        if (false != OPTION.isBridge()) {
            // When PPPoE is already up (state 1), the success notification is raised directly, so
            // the measurement starts without redialing.
            if (1 != StNetMnger.getPPPoEState())
                StNetMnger.startPPPoEDial(OPTION.getUser(), OPTION.getPwd(), NOTIFY_CHECKER);
            else
                NOTIFY_CHECKER.onNotify(IHandlerLikeNotify.WHAT_PPPOE, 0, 0, null);
        } else {
            StNetMnger.startDHCP(NOTIFY_CHECKER);
        }

        return true;
    }

    /**
     * 开始带宽测量
     *
     * @return TRUE-参数有效，开始测量
     */
    public static boolean START(BMOptions option, Handler handler) {
        if (null == option || null == handler)
            return false;

        HANDLER = handler;

        // The Handler path registers NotifyChecker itself as the listener; the NOTIFY_CHECKER
        // check in onNotify keeps it from forwarding to itself without end.
        return START(option, NOTIFY_CHECKER);
    }

    public static void STOP() {
        IS_FORCE_QUIT = true;
        StBandwidthMeter.STOP(new NotifyChecker());
    }

    public static boolean IS_PPPOE_CONN() {
        return 1 == StNetMnger.getPPPoEState();
    }

    public static void DISCONN_PPPOE() {
        if (1 == StNetMnger.getPPPoEState())
            StNetMnger.stopPPPoEDial();
    }

    public static boolean IS_ETH0_ENABLED() {
        return StNetMnger.getNCardState();
    }

    public static void DISABLE_ETH0() {
        if (false != StNetMnger.getNCardState())
            StNetMnger.disableNcard();
    }

    private static class NotifyChecker implements IHandlerLikeNotify {

        @Override
        public void onNotify(int what, int arg1, int arg2, Object obj) {
            if (IHandlerLikeNotify.WHAT_PPPOE == what || IHandlerLikeNotify.WHAT_DHCP == what) {
                if (0 == arg1) {
                    // Network is up: start the measurement after a short delay
                    new Thread() {
                        public void run() {
                            try {
                                sleep(1500);
                            } catch (InterruptedException e) {
                            } finally {
                                if (false == IS_FORCE_QUIT)
                                    StBandwidthMeter.START(NOTIFY_CHECKER, OPTION.getUrl());
                            }
                        }
                    }.start();
                }
            }

            // HANDLER stays set from any earlier Handler-based START, so it also receives messages
            // for later runs.
            if (null != HANDLER)
                HANDLER.sendMessage(HANDLER.obtainMessage(what, arg1, arg2, obj));

            if (null != NOTIFY && NOTIFY_CHECKER != NOTIFY)
                NOTIFY.onNotify(what, arg1, arg2, obj);
        }
    }

}
