/*
 * Selects and reads the hub channel through the Lite node and PinFileIoAlt, and converts each
 * constant to the matching UsbControl2.UsbChannel.
 */
package com.ralvivan;

import java.io.IOException;

/**
 * Uses the same one-based values as UsbChannel2, "1" to "4". It has no ProcessCounter, so nothing
 * tracks holders.
 */
enum UsbChannelLite {
    channel0("1"), channel1("2"), channel2("3"), channel3("4");
    private final String value;

    private UsbChannelLite(String value) {
        this.value = value;
    }

    /**
     * Matches by constant name, so channel1 becomes UsbControl2.UsbChannel.channel1; the default
     * branch is unreachable with four constants.
     */
    public final UsbControl2.UsbChannel toFwChannel() {
        switch (this) {
            case channel0:
                return UsbControl2.UsbChannel.channel0;
            case channel1:
                return UsbControl2.UsbChannel.channel1;
            case channel2:
                return UsbControl2.UsbChannel.channel2;
            case channel3:
                return UsbControl2.UsbChannel.channel3;
            default:
                throw new IllegalStateException();
        }
    }

    static void writeChannel(UsbChannelLite usbChannel) throws IOException {
        // Writes the one-based value, so channel3 puts "4" in the node.
        PinFileIoAlt.writeFile(UsbSysfsNodeLite.channel.read(), usbChannel.value);
    }

    static UsbChannelLite readChannel() throws IOException {
        // Trims first so a trailing newline does not matter; unknown content throws
        // IllegalStateException.
        final String content = PinFileIoAlt.readFile(UsbSysfsNodeLite.channel.read()).trim();
        if (content.equals(channel0.value))
            return channel0;
        if (content.equals(channel1.value))
            return channel1;
        if (content.equals(channel2.value))
            return channel2;
        if (content.equals(channel3.value))
            return channel3;
        throw new IllegalStateException("usb channel unknown content:" + content);
    }
}
