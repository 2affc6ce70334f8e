/*
 * Selects one of four USB channels through the channel file exposed by UsbSysfsPin. The file
 * stores each channel as the text 1 to 4. read trims the file text and maps it back to a constant,
 * and toUsbChannelId converts to UsbControl's id type constant by constant.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbChannel {

    channel0("1"), channel1("2"), channel2("3"), channel3("4");
    private final String content;

    private UsbChannel(String content) {
        this.content = content;
    }

    public final UsbControl.UsbChannelId toUsbChannelId() {
        switch (this) {
            case channel0:
                return UsbControl.UsbChannelId.channel0;
            case channel1:
                return UsbControl.UsbChannelId.channel1;
            case channel2:
                return UsbControl.UsbChannelId.channel2;
            case channel3:
                return UsbControl.UsbChannelId.channel3;
        }

        // Reached only if a constant were added without a matching case.
        throw new IllegalStateException();
    }

    static UsbChannel read() throws IOException {
        String content = SysfsIo.read(UsbSysfsPin.channel.getPath()).trim();
        if (content.equals(channel0.content))
            return channel0;
        if (content.equals(channel1.content))
            return channel1;
        if (content.equals(channel2.content))
            return channel2;
        if (content.equals(channel3.content))
            return channel3;
        // Any other text, for example 0 or an empty file, throws instead of returning a default
        // channel.
        throw new IllegalStateException("usb channel unknown content:" + content);
    }

    static void write(UsbChannel usbChannel) throws IOException {
        SysfsIo.write(UsbSysfsPin.channel.getPath(), usbChannel.content);
    }


}
