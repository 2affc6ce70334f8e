/*
 * Switches the USB port between host and device use for the fingerprint module by writing the USB
 * pin files. enterHostMode writes the channel, then the mode, then the host mode. enterDeviceMode
 * first probes the other channels' vbus state, which rewrites the channel select, so channel2 is
 * selected again afterwards. File errors in the mode switches are printed and swallowed, while the
 * DC-DC helpers wrap them in RuntimeException.
 */
package com.ralvivan;

import java.io.IOException;

public class UsbControl3 {
    private static final String TAG = "UsbControl";

    public static void enterHostMode() {
        try {
            UsbChannel5.setChannel(UsbChannel5.channel2);
            UsbMode4.set(UsbMode4.Manual);
            UsbHostMode5.setHostMode(UsbHostMode5.Otg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void enterDeviceMode() {
        try {
            // 其它通道的 vbus 均未打开时，才切回 Device 模式
            if (!isOtherChannelVbusOn(UsbChannel5.channel2)) {
                UsbHostMode5.setHostMode(UsbHostMode5.Device);
            }
            UsbChannel5.setChannel(UsbChannel5.channel2);
            UsbMode4.set(UsbMode4.Auto);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean isOtherChannelVbusOn(UsbChannel5 currentChannel) throws IOException {
        for (UsbChannel5 usbChannel : UsbChannel5.values()) {
            if (usbChannel == currentChannel) continue;
            // Each probe rewrites the channel select. The loop returns at the first On, leaving
            // that channel selected for the caller to reset.
            UsbChannel5.setChannel(usbChannel);
            final UsbVbus3 usbVbus = UsbVbus3.getVbusEn();
            if (usbVbus == UsbVbus3.On) {
                return true;
            }
        }
        return false;
    }

    public enum UsbChannelSelect {
        channel0(UsbChannel5.channel0),
        channel1(UsbChannel5.channel1),
        channel2(UsbChannel5.channel2),
        channel3(UsbChannel5.channel3);
        private final UsbChannel5 channel;

        UsbChannelSelect(UsbChannel5 usbChannel) {
            channel = usbChannel;
        }
    }

    public static final void enableDcdc() {
        try {
            UsbDcdc3.setDcdc(UsbDcdc3.On);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static final void disableDcdc() {
        try {
            UsbDcdc3.setDcdc(UsbDcdc3.Off);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static final boolean isDcdcOn() {
        try {
            return UsbDcdc3.On == UsbDcdc3.readDcdc();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
