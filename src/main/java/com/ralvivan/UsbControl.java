/*
 * Wraps the USB sysfs enums in static helpers. The DCDC helpers rethrow IOException as
 * RuntimeException. The channel, mode and host helpers only print the stack trace and return.
 * Those that touch host mode or VBUS first select channel2 through UsbChannel.write, and most also
 * set Manual mode.
 */
package com.ralvivan;

import android.util.Log;

import java.io.IOException;

public class UsbControl {

    /**
     * Public names for the four UsbChannel constants, channel0 to channel3.
     */
    public enum UsbChannelId {
        channel0(UsbChannel.channel0), channel1(UsbChannel.channel1), channel2(UsbChannel.channel2), channel3(UsbChannel.channel3),
        ;
        private final UsbChannel channel;

        private UsbChannelId(final UsbChannel usbChannel) {
            this.channel = usbChannel;
        }
    }

    public static final void enableDcdc() {
        try {
            DcdcEnState.setState(DcdcEnState.On);
        }catch (IOException e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static final void disableDcdc() {
        try {
            DcdcEnState.setState(DcdcEnState.Off);
        }catch (IOException e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static final boolean isDcdcOn() {
        try {
            return DcdcEnState.On == DcdcEnState.getState();
        }catch (IOException e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    // 切换到 UsbChannel2, 手动模式, OTG Host 模式
    public static void switchToManualOtg() {
        try {
            UsbChannel.write(UsbChannel.channel2);
            UsbModeState.set(UsbModeState.Manual);
            HostModeState.setHostMode(HostModeState.Otg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = "UsbControl";

    // 释放 Usb, 恢复为自动模式
    public static void releaseUsb() {
        try {

            // hasOtherChannelPowered leaves a different channel selected, so channel2 is written
            // again before the mode returns to Auto. Host mode drops to Device only when no other
            // channel has VBUS on.
            if (!hasOtherChannelPowered(UsbChannel.channel2)) {
                HostModeState.setHostMode(HostModeState.Device);
            }
            Log.e(TAG, "do release_FingerPrint !!!!!!!!!!! ");
            UsbChannel.write(UsbChannel.channel2);
            UsbModeState.set(UsbModeState.Auto);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 使能 USB VBUS
    public static void enableVbusOn() {
        try {
            UsbChannel.write(UsbChannel.channel2);
            UsbModeState.set(UsbModeState.Manual);
            // setVbusEn throws IllegalStateException unless the mode reads Manual, which the line
            // before sets. That exception is not caught here, only IOException.
            VbusEnState.setVbusEn(VbusEnState.On);
            DcdcEnState.setState(DcdcEnState.On);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 去使能 USB VUBS
    public static void disableVbusOn() {
        try {
            UsbChannel.write(UsbChannel.channel2);
            UsbModeState.set(UsbModeState.Manual);
            VbusEnState.setVbusEn(VbusEnState.Off);
            DcdcEnState.setState(DcdcEnState.Off);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 依次切换到其他通道, 检查是否有通道的 Vbus 已打开
    private static boolean hasOtherChannelPowered(final UsbChannel exceptChannel) throws IOException {
        // Selects each channel except exceptChannel in turn and returns true at the first whose
        // VBUS reads On. The last channel checked stays selected on return.
        final UsbChannel[] usbChannels = UsbChannel.values();
        for (final UsbChannel usbChannel : usbChannels) {
            if (usbChannel != exceptChannel) {
                UsbChannel.write(usbChannel);
                final VbusEnState usbVbusEn = VbusEnState.getVbusEn();
                if (usbVbusEn == VbusEnState.On) {
                    return true;
                }
            }
        }
        return false;
    }


}
