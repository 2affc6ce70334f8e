/*
 * Brings the network up by PPPoE dial or DHCP, then starts a bandwidth measurement and passes
 * every progress notification on to the caller. START keeps the options and the caller's notify
 * target in static fields that NotifyChecker reads. The network layer reports back through
 * NOTIFY_CHECKER. When code 162 or 163 arrives with arg1 of 0, a thread waits 1.5 seconds and then
 * starts the meter with the stored URL. STOP sets a flag that stops this delayed start.
 */
package com.ralvivan.support.client.hangzhou;

import android.os.Handler;

import com.ralvivan.support.openapi.IHandlerLikeNotify;
import com.ralvivan.support.openapi.StBandwidthMeter;
import com.ralvivan.support.openapi.StNetMnger;

public class BandwidthMeterAPI {
    static     NotifyChecker NOTIFY_CHECKER = new NotifyChecker();

    static boolean IS_FORCE_QUIT = false;
    private static Handler         HANDLER;
    private static IHandlerLikeNotify NOTIFY;


    public static boolean START(BMOptions option, IHandlerLikeNotify notify) {
        if (option == null)
            return false;
        if (option.isBridge() == true && (option.getUser().length() < 1
                || option.getPwd().length() < 1))
            return false;
        // The timeout must lie from 6 to 20 inclusive; 5 or 21 returns false before any static
        // state is changed.
        if (option.getTimeout() < 6 || option.getTimeout() > 20)
            return false;
        if (notify == null)
            return false;

        OPTION = option;
        NOTIFY = notify;
        // Cleared here so that a STOP from an earlier run does not block this run's delayed
        // measurement start.
        BandwidthMeterAPI.IS_FORCE_QUIT = false;

        StBandwidthMeter.SET_TIMEOUT(OPTION.getTimeout());
        if (OPTION.isBridge()) {
            // If the PPPoE state is already 1, no dial is made; code 162 with arg1 0 is fed in
            // directly, so the delayed measurement starts as if a dial had just succeeded.
            if (1 != StNetMnger.getPPPoEState())
                StNetMnger.startPPPoEDial(OPTION.getUser(), OPTION.getPwd(),NOTIFY_CHECKER);
            else
                NOTIFY_CHECKER.onNotify(162, 0, 0, null);
        } else {
            StNetMnger.startDHCP(NOTIFY_CHECKER);
        }

        return true;
    }

    public static boolean START(BMOptions option, Handler handler) {
        if (option == null || handler == null)
            return false;
        BandwidthMeterAPI.HANDLER = handler;
        // The checker itself becomes the notify target, and messages reach the caller through
        // HANDLER instead.
        return START(option, NOTIFY_CHECKER);
    }

    public static void STOP() {
        BandwidthMeterAPI.IS_FORCE_QUIT = true;
        StBandwidthMeter.STOP(new NotifyChecker());
    }

    static BMOptions OPTION;

    static class NotifyChecker implements IHandlerLikeNotify {

        private NotifyChecker() {
        }

        @Override
        public void onNotify(int what, int arg1, int arg2, final Object obj) {
            if (162 == what || 163 == what) {
                if (0 == arg1) {

                    // once the network is up, start the measurement after a short delay
                    Thread initThread = new Thread() {

                        @Override
                        public void run() {
                            try {
                                sleep(1500);
                            } catch (InterruptedException e) {
                                return;
                            } finally {
                                // The flag is read after the delay, so a STOP during the
                                // 1.5-second wait prevents the measurement from starting.
                                if (BandwidthMeterAPI.IS_FORCE_QUIT == false){
                                    StBandwidthMeter.START(BandwidthMeterAPI.NOTIFY_CHECKER, OPTION.getUrl());
                                }
                            }
                        }
                    };
                    initThread.start();
                }
            }

            // Every notification, including the network-up one, is posted as a Message with the
            // same what, arg1, arg2 and obj.
            if (HANDLER != null)
                HANDLER.sendMessage(HANDLER.obtainMessage(what, arg1, arg2, obj));
            if (NOTIFY != null) {
                // This skips forwarding when NOTIFY is the checker itself, as set by the Handler
                // overload; otherwise onNotify would call itself without end.
                if (BandwidthMeterAPI.NOTIFY_CHECKER != NOTIFY)
                    NOTIFY.onNotify(what, arg1, arg2, obj);
            }
        }

    }

    public static boolean IS_PPPOE_CONN() {
        if (1 == StNetMnger.getPPPoEState())
            return true;
        else
            return false;
    }

    public static void DISCONN_PPPOE() {
        if (1 == StNetMnger.getPPPoEState())
            StNetMnger.stopPPPoEDial();
    }

    public static boolean IS_ETH0_ENABLED() {
        return StNetMnger.getNCardState();
    }

    public static void DISABLE_ETH0() {
        if (StNetMnger.getNCardState())
            StNetMnger.disableNcard();
    }

}
