/*
 * Names the four USB channels, which are written to and read from the channel pin file as the
 * strings 1 to 4. Each one maps to the public UsbControl3.UsbChannelSelect.
 */
package com.ralvivan;

import java.io.IOException;

enum UsbChannel5 {
    channel0("1"),
    channel1("2"),
    channel2("3"),
    channel3("4")
    ;
    private final String content;

    UsbChannel5(String content) {
        this.content = content;
    }

    public final UsbControl3.UsbChannelSelect toSelect() {
        switch (this) {
            case channel0:
                return UsbControl3.UsbChannelSelect.channel0;
            case channel1:
                return UsbControl3.UsbChannelSelect.channel1;
            case channel2:
                return UsbControl3.UsbChannelSelect.channel2;
            case channel3:
                return UsbControl3.UsbChannelSelect.channel3;
        }
        // Not reached for the four constants; it is needed because the switch alone does not
        // satisfy the compiler's return check.
        throw new IllegalStateException();
    }

    static void setChannel(UsbChannel5 usbChannel) throws IOException {
        PinFileIo2.writeFile(UsbPin.channel.getPath(), usbChannel.content);
    }

    static UsbChannel5 getChannel() throws IOException {
        // Trimming lets a value such as "3\n" match channel2. Any text that matches no constant
        // throws.
        String content = PinFileIo2.readFile(UsbPin.channel.getPath()).trim();
        if (content.equals(channel0.content)) {
            return channel0;
        }
        if (content.equals(channel1.content)) {
            return channel1;
        }
        if (content.equals(channel2.content)) {
            return channel2;
        }
        if (content.equals(channel3.content)) {
            return channel3;
        }
        throw new IllegalStateException("usb channel unknown content:" + content);
    }
}
