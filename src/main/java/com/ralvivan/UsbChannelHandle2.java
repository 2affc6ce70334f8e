/*
 * Gives callers an exclusive handle to one USB channel and drives the channel, mode, host, vbus_en
 * and dcdc_en control files through it. open registers one handle per channel in handles and
 * claims the channel's counter. Each operation method checks that its handle is still registered
 * and active, then writes the control files while holding the file-based locker. release,
 * switchToDevice, shutdown and shutdownIfLast end the handle: they remove it from handles and
 * release the channel claim. Each write sequence selects the channel first, then sets the mode,
 * then writes the values.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One handle per channel in this process, tracked in handles. Cross-holder exclusion comes from
 * the channel's ProcessCounter counter. locker is held around every sequence of control-file writes.
 */
public class UsbChannelHandle2 {
    private static final String TAG = "UsbControl";
    private static final Map<UsbChannel3, UsbChannelHandle2> handles = Collections
            .synchronizedMap(new HashMap<UsbChannel3, UsbChannelHandle2>());

    /**
     * Shared by every handle and channel, because all of them write the same control files. It is
     * held only around each write sequence.
     */
    private static final ProcessLock locker = ProcessLock.createFileLock("UsbControlLocker");

    public enum Channel {
        channel0(UsbChannel3.channel0),
        channel1(UsbChannel3.channel1),
        channel2(UsbChannel3.channel2),

        ;

        private final UsbChannel3 usbChannel;

        Channel(UsbChannel3 c) {
            this.usbChannel = c;
        }
    }

    private final UsbChannel3 channel;

    /* 不传回给用户 */
    private UsbChannelHandle2(UsbChannel3 channel) {

        {
            this.channel = channel;
        }
        // A handle is created only for a channel this process does not already hold; otherwise the
        // check fails.
        CommandTransceiver.Preconditions.checkArgument(!channel.isActive());
    }

    private boolean opened = false;

    /* 不传回给用户 */
    private boolean open() {
        // Called from the static open after the handle has been put into handles, which the second
        // check needs.
        CommandTransceiver.Preconditions.checkState(!this.opened);
        CommandTransceiver.Preconditions.checkState(this == handles.get(channel));
        CommandTransceiver.Preconditions.checkState(!channel.isActive());

        this.locker.lock();
        try {
            // obtain returns false while another holder has the channel's counter. opened then
            // stays false, and the static open discards this handle.
            opened = channel.obtain();
            return opened;
        } finally {
            this.locker.unlock();

        }
    }

    public boolean isOpen() {
        CommandTransceiver.Preconditions.checkState(opened);
        // Once an ending call removes the handle from handles, this returns false. The
        // checkState(isOpen()) at the start of every operation then rejects any later use of the
        // handle.
        final boolean exist = this == handles.get(channel);
        if (exist) {
            CommandTransceiver.Preconditions.checkState(channel.isActive());
        }
        return exist;
    }

    public void forbidClose() throws IllegalAccessException {
        throw new IllegalAccessException("不必/禁止主动关断Usb");
    }

    public void enableVbus() {
        CommandTransceiver.Preconditions.checkState(this.opened);
        CommandTransceiver.Preconditions.checkState(this.isOpen());
        CommandTransceiver.Preconditions.checkState(channel.isActive());
        this.locker.lock();
        try {
            UsbChannel3.setChannel(this.channel);
            // Mode goes to Manual before vbus is written, because UsbVbus.setVbus reads the mode
            // and throws unless it is Manual.
            UsbMode2.set(UsbMode2.Manual);
            UsbVbus.setVbus(UsbVbus.On);
        } catch (final IOException e) {
            // I/O failures surface as an unchecked RuntimeException. The IllegalStateException
            // from setVbus passes through unchanged, and in either case the finally releases
            // locker.
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            this.locker.unlock();
        }
    }

    public void release() {
        CommandTransceiver.Preconditions.checkState(this.isOpen());
        CommandTransceiver.Preconditions.checkState(this.opened);
        CommandTransceiver.Preconditions.checkState(channel.isActive());

        synchronized (handles) {
            {
                final UsbChannelHandle2 h = handles.get(channel);
                CommandTransceiver.Preconditions.checkState(this == h);
                // Removed before any file is written, so the handle counts as ended even if a
                // write below fails.
                handles.remove(channel);
            }

            this.locker.lock();
            try {
                UsbChannel3.setChannel(channel);
                // Only the mode returns to Auto here; host, vbus and dcdc keep whatever earlier
                // calls set.
                UsbMode2.set(UsbMode2.Auto);
            } catch (final IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                // Runs even when a write throws, so the counter claim is given back and a later
                // open can succeed.
                channel.release();
                this.locker.unlock();
            }
        }

    }

    public void switchToOtg() {
        CommandTransceiver.Preconditions.checkState(this.opened);
        CommandTransceiver.Preconditions.checkState(this.isOpen());
        CommandTransceiver.Preconditions.checkState(channel.isActive());

        this.locker.lock();
        try {
            UsbChannel3.setChannel(this.channel);
            UsbMode2.set(UsbMode2.Manual);
            UsbHostMode3.setHost(UsbHostMode3.Otg);
        } catch (final IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            this.locker.unlock();
        }

    }

    public void switchToDevice() {
        CommandTransceiver.Preconditions.checkState(this.isOpen());
        CommandTransceiver.Preconditions.checkState(this.opened);
        CommandTransceiver.Preconditions.checkState(channel.isActive());

        synchronized (handles) {
            {
                final UsbChannelHandle2 h = handles.get(channel);
                CommandTransceiver.Preconditions.checkState(this == h);
                handles.remove(channel);
            }

            this.locker.lock();
            try {
                // Host goes to Device only when no other channel reads vbus On, then the channel is
                // selected and mode returned to Auto. vbus and dcdc are left as they are.
                if (!this.hasOtherChannelOn(channel)) {
                    UsbHostMode3.setHost(UsbHostMode3.Device);
                }
                // Selected again because hasOtherChannelOn can leave a different channel selected.
                UsbChannel3.setChannel(this.channel);
                UsbMode2.set(UsbMode2.Auto);
            } catch (final IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                channel.release();
                this.locker.unlock();
            }
        }
    }

    public void enableOtgPower() {
        CommandTransceiver.Preconditions.checkState(this.opened);
        CommandTransceiver.Preconditions.checkState(this.isOpen());
        CommandTransceiver.Preconditions.checkState(channel.isActive());

        this.locker.lock();
        try {
            UsbChannel3.setChannel(this.channel);
            UsbMode2.set(UsbMode2.Manual);
            UsbHostMode3.setHost(UsbHostMode3.Otg);
            UsbVbus.setVbus(UsbVbus.On);
            // Unlike enableVbus, this also sets host to Otg and turns the dcdc on. Both stay on
            // until shutdown or shutdownIfLast writes them off.
            UsbDcdc.setDcdc(UsbDcdc.On);

        } catch (final IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            this.locker.unlock();
        }

    }

    public void shutdown() {
        CommandTransceiver.Preconditions.checkState(this.isOpen());
        CommandTransceiver.Preconditions.checkState(this.opened);
        CommandTransceiver.Preconditions.checkState(channel.isActive());

        synchronized (handles) {
            {
                final UsbChannelHandle2 h = handles.get(channel);
                CommandTransceiver.Preconditions.checkState(this == h);
                handles.remove(channel);
            }

            this.locker.lock();
            try {
                UsbHostMode3.setHost(UsbHostMode3.Device);
                UsbChannel3.setChannel(this.channel);
                // setVbus checks that mode reads Manual, and nothing earlier in this sequence
                // writes Manual, so mode must already be Manual. Writing Auto last keeps that
                // check passing for this vbus write.
                UsbVbus.setVbus(UsbVbus.Off);
                UsbDcdc.setDcdc(UsbDcdc.Off);
                UsbMode2.set(UsbMode2.Auto);
            } catch (final IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                this.channel.release();
                this.locker.unlock();
            }
        }

    }

    public void enableVbusManual() {
        CommandTransceiver.Preconditions.checkState(this.opened);
        CommandTransceiver.Preconditions.checkState(this.isOpen());
        CommandTransceiver.Preconditions.checkState(channel.isActive());

        this.locker.lock();
        try {
            // Same writes as enableOtgPower except the host change, so host stays as it was.
            UsbChannel3.setChannel(this.channel);
            UsbMode2.set(UsbMode2.Manual);
            UsbVbus.setVbus(UsbVbus.On);
            UsbDcdc.setDcdc(UsbDcdc.On);

        } catch (final IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            this.locker.unlock();
        }

    }

    public void shutdownIfLast() {
        CommandTransceiver.Preconditions.checkState(this.isOpen());
        CommandTransceiver.Preconditions.checkState(this.opened);
        CommandTransceiver.Preconditions.checkState(channel.isActive());

        synchronized (handles) {
            {
                final UsbChannelHandle2 h = handles.get(channel);
                CommandTransceiver.Preconditions.checkState(this == h);
                handles.remove(channel);
            }

            this.locker.lock();
            try {

                // As in switchToDevice, host falls back to Device only when no other channel reads
                // vbus On. The scan can leave another channel selected, which is why setChannel
                // follows.
                if (!this.hasOtherChannelOn(channel)) {
                    UsbHostMode3.setHost(UsbHostMode3.Device);
                }

                UsbChannel3.setChannel(channel);
                UsbVbus.setVbus(UsbVbus.Off);
                UsbDcdc.setDcdc(UsbDcdc.Off);
                UsbMode2.set(UsbMode2.Auto);
            } catch (final IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                channel.release();
                this.locker.unlock();
            }
        }

    }

    // Switches to each other channel in turn and checks its vbus; the channel is left switched.
    private boolean hasOtherChannelOn(UsbChannel3 currentChannel) throws IOException {
        final UsbChannel3[] ary = UsbChannel3.values();

        for (final UsbChannel3 i : ary) {
            if (i != currentChannel) {
                // Returns at the first other channel that reads On, so later channels are not
                // selected. Example: with channel1 current, it selects channel0; if that reads
                // Off, it selects channel2, and if that also reads Off it returns false with
                // channel2 left selected.
                UsbChannel3.setChannel(i);
                final UsbVbus usbVbusEn = UsbVbus.getVbus();
                if (usbVbusEn == UsbVbus.On) {
                    return true;
                }
            }
        }
        return false;
    }

    /* 用户入口 */
    public static synchronized UsbChannelHandle2 open(Channel c) {
        CommandTransceiver.Preconditions.checkArgument(c != null, "channel cannot be null");
        final UsbChannel3 usbChannel = c.usbChannel;

        synchronized (handles) {

            // Returns null when this process already holds a handle for the channel.
            if (handles.get(usbChannel) != null) {
                return null;
            }

            final UsbChannelHandle2 h = new UsbChannelHandle2(usbChannel);

            // Registered before h.open(), which checks that it is the handle in handles. If open
            // fails, the entry is removed so a later open can try again.
            handles.put(usbChannel, h);
            if (h.open()) {

                return h;
            } else {
                handles.remove(usbChannel);

                return null;
            }

        }

    }

    /**
     * Writes dcdc_en without a handle, without selecting a channel and without taking locker.
     */
    public static final void powerOn() {
        try {
            UsbDcdc.setDcdc(UsbDcdc.On);
        } catch (final IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static final void powerOff() {
        try {
            UsbDcdc.setDcdc(UsbDcdc.Off);
        } catch (final IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads dcdc_en through UsbDcdc.getDcdc, which throws IllegalStateException for any text other
     * than "1" or "0".
     */
    public static final boolean isPowerOn() {
        try {
            return UsbDcdc.On == UsbDcdc.getDcdc();
        } catch (final IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
