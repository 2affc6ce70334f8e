/*
 * Exposes the shortcut keys and monitors for them, while the real work lives in
 * ShortcutKeyMonitorImpl: key codes come from KeyCode, and availability and creation are delegated
 * to the impl. The protected constructors of ShortcutKeyMonitor and ShortcutKeyEvent throw
 * IllegalAccessError for any object that is not the matching impl type, so only those classes can
 * supply instances. Callers get a monitor from getInstanceOfShortcutKeyMonitor.
 */
package com.ralvivan.support.openapi;

import android.content.Context;
import android.os.Handler;

import com.ralvivan.KeyCode;
import com.ralvivan.ShortcutKeyMonitorImpl;

public final class StKeyManager {
    private StKeyManager() {
    }

    public static enum ShortcutKey {
        Scan, F1, F2;

        /**
         * A key exists when KeyCode reports a non-null code for it.
         */
        public boolean isExists() {
            return getKeycode() != null;
        }

        public Integer getKeycode() {
            switch (this) {
                case Scan:
                    return KeyCode.Scan.getKeyCode();
                case F1:
                    return KeyCode.F1.getKeyCode();
                case F2:
                    return KeyCode.F2.getKeyCode();
            }
            // Reached only if a constant is added to ShortcutKey without a matching case above.
            throw new IllegalStateException();
        }
    }

    /**
     * @return {@link com.ralvivan.support.openapi.StKeyManager.ShortcutKeyMonitor}
     * @throws IllegalArgumentException 快捷键不可用时
     */
    public static ShortcutKeyMonitor getInstanceOfShortcutKeyMonitor(ShortcutKey shortcutKey) {
        // An unavailable key fails here with IllegalArgumentException instead of yielding a
        // monitor.
        if (!ShortcutKeyMonitor.isShortcutKeyAvailable(shortcutKey)) {
            throw new IllegalArgumentException("Current shortcut key (" + shortcutKey + ") is not available");
        }
        return ShortcutKeyMonitorImpl.create(shortcutKey);
    }

    public static abstract class ShortcutKeyMonitor {

        protected ShortcutKeyMonitor() {
            // instanceof also accepts subclasses of ShortcutKeyMonitorImpl.
            if (this instanceof ShortcutKeyMonitorImpl)
                return;
            throw new IllegalAccessError();
        }

        /**
         * 重置监听器{@link StKeyManager.ShortcutKeyMonitor.ShortcutKeyListener}
         */
        public abstract void reset(Context context, ShortcutKeyListener listener, Handler handler);

        /**
         * 启动监听
         * <p>
         * 通过{@link #isShortcutKeyAvailable(ShortcutKey)}可判断当前设备所支持的直接快捷键
         */
        public abstract boolean startMonitor();

        /**
         * 判断当前是否正在监听快捷键
         */
        public abstract boolean isMonitoring();

        /**
         * 停止快捷键监听
         */
        public abstract boolean stopMonitor();

        public static boolean isShortcutKeyAvailable(ShortcutKey shortcutKey) {
            return ShortcutKeyMonitorImpl.isAvailable(shortcutKey);
        }

        public static ShortcutKey[] getAvailableShortcutKeys() {
            return ShortcutKeyMonitorImpl.getAvailableKeys();
        }

        public static abstract class ShortcutKeyEvent {
            protected ShortcutKeyEvent() {
                if (this instanceof ShortcutKeyMonitorImpl.ShortcutKeyEventImpl)
                    return;
                throw new IllegalAccessError();
            }
        }

        public static abstract class ShortcutKeyListener {

            /**
             * Subclasses must handle key-down; onKeyUp is optional.
             */
            public abstract void onKeyDown(int keycode, int repeatCount, ShortcutKeyEvent event);

            /**
             * 空的默认实现
             */
            public void onKeyUp(int keycode, int repeatCount, ShortcutKeyEvent event) {
            }
        }

    }
}
