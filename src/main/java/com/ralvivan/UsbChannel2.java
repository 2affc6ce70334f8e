/*
 * Names the four hub channels, writes and reads the channel selection node, and tracks who holds
 * each channel through a ProcessCounter. tryAcquire and promote take and drop this process's hold
 * under the counter's operation lock. Channel calls them from open and from its release methods.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;

/**
 * The four hub channels. value is the text written to the channel node, one-based: channel0 writes
 * "1". Each has its own ProcessCounter entry that counts local and other holders.
 */
enum UsbChannel2 {
    channel0("1"), channel1("2"), channel2("3"), channel3("4");
    private final String value;
    private final ProcessCounter counter;

    private UsbChannel2(String value) {
        this.value = value;
        // The counter key ends in the node value, so channel2 uses "Pin.UsbChannel.3".
        this.counter = ProcessCounter.open(ProcessCounter.CounterZone.Data2, "Pin.UsbChannel." + value);
    }

    /**
     * Maps by matching constant name; the default branch cannot be reached with the four
     * constants.
     */
    public final Channel.ChannelId toHandleChannel() {
        switch (this) {
            case channel0:
                return Channel.ChannelId.channel0;
            case channel1:
                return Channel.ChannelId.channel1;
            case channel2:
                return Channel.ChannelId.channel2;
            case channel3:
                return Channel.ChannelId.channel3;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Requires no local mark yet. The other-holder check and markLocal run under the counter's
     * lock, so two callers cannot both see zero others and both mark.
     */
    boolean tryAcquire() {
        // Throws IllegalStateException if this process already has a hold on this channel.
        CommandTransceiver.Preconditions.checkState(this.counter.size() == 0);
        this.counter.getHandle().lockOperations();
        try {
            // countStaleFiles is treated as the number of other holders, and any positive count
            // refuses the claim without marking.
            int othersCount = this.counter.getHandle().countStaleFiles();
            if (othersCount > 0) {
                return false;
            }
            this.counter.getHandle().lock();
            return true;
        } finally {
            this.counter.getHandle().unlockOperations();
        }
    }

    boolean isHeldLocally() {
        int localCount = this.counter.getHandle().size();
        // More than one local hold throws.
        CommandTransceiver.Preconditions.checkState(localCount == 0 || localCount == 1);
        return localCount == 1;
    }

    boolean hasOthers() {
        final int othersCount = this.counter.getHandle().countStaleFiles();
        return othersCount > 0;
    }

    /**
     * Drops this process's hold. It requires exactly one local hold and no other holders, and if
     * either check throws, the hold stays in place.
     */
    void promote() {
        CommandTransceiver.Preconditions.checkState(this.counter.size() == 1);
        this.counter.getHandle().lockOperations();
        try {
            final int othersCount = this.counter.getHandle().countStaleFiles();
            final int localCount = this.counter.getHandle().size();
            CommandTransceiver.Preconditions.checkState(othersCount == 0);
            CommandTransceiver.Preconditions.checkState(localCount == 1);
            this.counter.getHandle().unlock();
        } finally {
            this.counter.getHandle().unlockOperations();
        }
    }

    static void writeChannel(UsbChannel2 usbChannel) throws IOException {
        PinFileIo.writeFile(UsbSysfsNode.channel.read(), usbChannel.value);
    }

    static UsbChannel2 readChannel() throws IOException {
        // Trimmed content "1" to "4" maps to channel0 to channel3; anything else throws.
        final String content = PinFileIo.readFile(UsbSysfsNode.channel.read()).trim();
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
