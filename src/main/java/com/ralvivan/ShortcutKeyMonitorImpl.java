/*
 * Keeps one monitor per shortcut key in a static map, so repeated create calls with a key return
 * the same object. A monitor needs a listener and handler from reset before startMonitor succeeds.
 * Starting and stopping adjust a static count: the first start creates the shared KeyHandlerImpl
 * and the last stop stops it. Each incoming key event goes to every registered monitor, and a
 * monitor posts matching events to its own handler.
 */
package com.ralvivan;

import android.content.Context;
import android.os.Handler;

import com.ralvivan.support.openapi.StKeyManager;
import com.ralvivan.support.openapi.StKeyManager.ShortcutKey;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The library's shortcut-key monitor: one per key. The key events of the device come in through
 * {@link #KEY_EVENTS}, fed by a {@link KeyHandlerImpl} on the Context given to reset (the first
 * monitor that starts starts it, the last that stops stops it), and a monitoring monitor hands
 * those of its key to its listener on the Handler given to reset.
 */
public final class ShortcutKeyMonitorImpl extends StKeyManager.ShortcutKeyMonitor {

    /**
     * The EnumMap allows at most one monitor per key, and this class never removes an entry.
     */
    private static final Map<ShortcutKey, ShortcutKeyMonitorImpl> monitors = new EnumMap<>(ShortcutKey.class);

    private static KeyHandler keyHandler;
    /**
     * Counts the monitors currently monitoring. Only monitoringChanged changes it, under the class
     * lock.
     */
    private static int monitoringCount;

    /** Where the device's key events enter: each goes to the monitors of its key. */
    public static final KeyHandler.KeyEventListener KEY_EVENTS = new KeyHandler.AbstractKeyHandler() {
        @Override
        public boolean onKeyDown(int keycode, int repeatCount, int metaState, int flags, boolean canceled) {
            return dispatch(keycode, true, repeatCount);
        }

        @Override
        public boolean onKeyUp(int keycode, int repeatCount, int metaState, int flags, boolean canceled) {
            return dispatch(keycode, false, repeatCount);
        }
    };

    public static synchronized ShortcutKeyMonitorImpl create(ShortcutKey shortcutKey) {
        ShortcutKeyMonitorImpl m = monitors.get(shortcutKey);
        if (m == null) {
            m = new ShortcutKeyMonitorImpl(shortcutKey);
            monitors.put(shortcutKey, m);
        }
        return m;
    }

    public static boolean isAvailable(ShortcutKey shortcutKey) {
        return shortcutKey != null && shortcutKey.isExists();
    }

    public static ShortcutKey[] getAvailableKeys() {
        List<ShortcutKey> keys = new ArrayList<>();
        for (ShortcutKey k : ShortcutKey.values()) {
            if (isAvailable(k)) keys.add(k);
        }
        return keys.toArray(new ShortcutKey[0]);
    }

    private static boolean dispatch(int keycode, boolean down, int repeatCount) {
        ShortcutKeyMonitorImpl[] all;
        synchronized (ShortcutKeyMonitorImpl.class) {
            // The monitors are copied under the class lock and delivered to outside it. A create
            // call during dispatch therefore cannot change the array being walked, and no
            // monitor's lock is taken while the class lock is held.
            all = monitors.values().toArray(new ShortcutKeyMonitorImpl[0]);
        }
        boolean handled = false;
        for (ShortcutKeyMonitorImpl m : all) {
            // Uses |= rather than || so that every monitor still gets the event after one has
            // handled it.
            handled |= m.deliver(keycode, down, repeatCount);
        }
        return handled;
    }

    private static synchronized void monitoringChanged(Context context, boolean started) {
        // The post-increment tests the count before it rises, so only the 0 to 1 step builds and
        // starts a new KeyHandlerImpl, using the context of the monitor that started first.
        if (started && monitoringCount++ == 0) {
            keyHandler = new KeyHandlerImpl(context);
            keyHandler.start();
        } else if (!started && --monitoringCount == 0) {
            keyHandler.stop();
        }
    }

    private final ShortcutKey shortcutKey;
    private Context context;
    private ShortcutKeyListener listener;
    private Handler handler;
    private boolean monitoring;

    private ShortcutKeyMonitorImpl(ShortcutKey shortcutKey) {
        this.shortcutKey = shortcutKey;
    }

    @Override
    public synchronized void reset(Context context, ShortcutKeyListener listener, Handler handler) {
        this.context = context;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public synchronized boolean startMonitor() {
        if (listener == null || handler == null) return false;
        // The monitoring flag keeps repeated startMonitor calls from counting one monitor twice.
        if (!monitoring) monitoringChanged(context, true);
        monitoring = true;
        return true;
    }

    @Override
    public synchronized boolean isMonitoring() {
        return monitoring;
    }

    @Override
    public synchronized boolean stopMonitor() {
        // Uses the context from reset. Stopping a monitor that was not monitoring changes nothing
        // and still returns true.
        if (monitoring) monitoringChanged(context, false);
        monitoring = false;
        return true;
    }

    private synchronized boolean deliver(final int keycode, final boolean down, final int repeatCount) {
        Integer own = shortcutKey.getKeycode();
        // own is an Integer, and comparing it with the int keycode unboxes it, so keys are
        // compared by value.
        if (!monitoring || own == null || own != keycode) return false;
        // The listener is read now, under the monitor lock, so a later reset does not change who
        // receives an event already posted.
        final ShortcutKeyListener l = listener;
        final ShortcutKeyEvent event = new ShortcutKeyEventImpl();
        // Returns whether the handler accepted the Runnable, and dispatch combines that result
        // into handled.
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (down) {
                    l.onKeyDown(keycode, repeatCount, event);
                } else {
                    l.onKeyUp(keycode, repeatCount, event);
                }
            }
        });
    }

    /** The event a listener receives with each key of its monitor. */
    public static final class ShortcutKeyEventImpl extends ShortcutKeyEvent {
        ShortcutKeyEventImpl() {
        }
    }
}
