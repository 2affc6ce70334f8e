/*
 * Static helpers drive the USB sysfs controls: channel selection, auto or manual mode, host role,
 * VBUS and the DC-DC supply. Reads and writes of mode and VBUS follow the channel last written, as
 * hasOtherChannelVbusOn relies on, so each channel helper selects channel 2 first. Mode must be
 * Manual before VBUS is written, because UsbVbusEnable.setVbusEnable rejects anything else. The
 * four channel helpers catch IOException and only print it, so callers see no failure, while the
 * DC-DC helpers rethrow it as RuntimeException.
 */
package com.ralvivan;

import android.util.Log;

import java.io.IOException;

/**
 * Switches the USB channel, the USB mode, the host role and the power lines.
 */
public class UsbControl2 {

    private static final String TAG = "UsbControl";


    /**
     * Selects channel 2 in manual mode as OTG host.
     */
    public static void prepareOtg() {
        try {
            UsbChannelLite.writeChannel(UsbChannelLite.channel2);
            UsbMode.setUsbMode(UsbMode.Manual);
            UsbHostMode2.setHostMode(UsbHostMode2.Otg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes back to device mode unless another channel still has VBUS on,
     * then puts channel 2 back into auto mode.
     */
    public static void releaseFingerPrint() {
        try {
            // The probe below selects other channels, and the device role is kept whenever any of
            // them still has VBUS on.
            if (!hasOtherChannelVbusOn(UsbChannelLite.channel2))
                UsbHostMode2.setHostMode(UsbHostMode2.Device);
            
            Log.e(TAG, "do release_FingerPrint !!!!!!!!!!! ");
            // Channel 2 is selected again because the VBUS probe left another channel selected.
            UsbChannelLite.writeChannel(UsbChannelLite.channel2);
            UsbMode.setUsbMode(UsbMode.Auto);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void powerOnUsb() {
        try {
            UsbChannelLite.writeChannel(UsbChannelLite.channel2);
            // Must come before the VBUS write, which reads the mode back and throws
            // IllegalStateException unless it is Manual; that exception is not an IOException and
            // is not caught here.
            UsbMode.setUsbMode(UsbMode.Manual);
            UsbVbusEnable.setVbusEnable(UsbVbusEnable.On);
            UsbDcdcEnable.setState(UsbDcdcEnable.On);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void powerOffUsb() {
        try {
            UsbChannelLite.writeChannel(UsbChannelLite.channel2);
            UsbMode.setUsbMode(UsbMode.Manual);
            UsbVbusEnable.setVbusEnable(UsbVbusEnable.Off);
            UsbDcdcEnable.setState(UsbDcdcEnable.Off);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects every channel except the given one in turn and checks its VBUS;
     * the last checked channel stays selected.
     */
    private static boolean hasOtherChannelVbusOn(
            UsbChannelLite currentChannel) throws IOException {
        // Returns true at the first other channel reading On and leaves that channel selected; an
        // unknown VBUS value throws IllegalStateException, which releaseFingerPrint does not
        // catch.
        UsbChannelLite[] usbChannels = UsbChannelLite.values();
        for (UsbChannelLite usbChannel : usbChannels) {
            if (usbChannel != currentChannel) {
                UsbChannelLite.writeChannel(usbChannel);
                UsbVbusEnable vbusEnable = UsbVbusEnable.getVbusEnable();
                if (vbusEnable == UsbVbusEnable.On) {
                    return true;
                }
            }
        }
        return false;
    }

    public enum UsbChannel {
        channel0(UsbChannelLite.channel0), channel1(UsbChannelLite.channel1), channel2(
                UsbChannelLite.channel2), channel3(UsbChannelLite.channel3);

        private final UsbChannelLite channel;

        UsbChannel(UsbChannelLite usbChannel) {
            this.channel = usbChannel;
        }


    }

    public final static void enableDcdc() {
        try {
            UsbDcdcEnable.setState(UsbDcdcEnable.On);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public final static void disableDcdc() {
        try {
            UsbDcdcEnable.setState(UsbDcdcEnable.Off);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public final static boolean isDcdcEnabled() {
        try {
            // Calling equals on On means a null state yields false instead of throwing.
            return UsbDcdcEnable.On.equals(UsbDcdcEnable.getState());
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
