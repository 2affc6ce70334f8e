/*
 * Installs a dynamic Window.Callback proxy on start and puts the saved callback back on stop. own
 * doubles as the running flag: isEnabled and stop both test it for null.
 */
package com.ralvivan;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The KeyHandler the shortcut-key monitors run. On an Activity it stands in front of the window's
 * own callback: each KeyEvent goes to {@link ShortcutKeyMonitorImpl#KEY_EVENTS} and then on to that
 * callback, so the Activity still gets its keys. Any other Context has no window and gives no keys.
 */
final class KeyHandlerImpl implements KeyHandler {

	KeyHandlerImpl(final Context context) {
		window = context instanceof Activity ? ((Activity) context).getWindow() : null;
	}

	private final Window window;

	private Window.Callback own;

	@Override
	public synchronized void start() {
		if (window == null)
			return;
		own = window.getCallback();
		final Window.Callback callback = own;
		window.setCallback((Window.Callback) Proxy.newProxyInstance(
				Window.Callback.class.getClassLoader(),
				new Class<?>[] { Window.Callback.class }, new InvocationHandler() {

					@Override
					public Object invoke(final Object proxy, final Method method,
							final Object[] args) throws Throwable {

						// Only dispatchKeyEvent is reported, with the event's fields copied out.
						// Every call, that one included, then goes on to the saved callback and
						// its result is returned.
						if (method.getName().equals("dispatchKeyEvent")) {
							final KeyEvent e = (KeyEvent) args[0];
							ShortcutKeyMonitorImpl.KEY_EVENTS.onKeyEvent(e.getKeyCode(),
									e.getAction(), e.getRepeatCount(), e.getMetaState(),
									e.getFlags(), e.isCanceled());
						}
						try {
							return method.invoke(callback, args);
						} catch (final InvocationTargetException e) {
							// Method.invoke wraps what the callback throws in
							// InvocationTargetException, so the cause is rethrown to keep the
							// original exception.
							throw e.getCause();
						}
					}
				}));
	}

	@Override
	public synchronized void stop() {
		if (own == null)
			return;
		// If start found no Activity window, own is still null and stop returned above, so window
		// is not null here.
		window.setCallback(own);
		own = null;
	}

	@Override
	public synchronized boolean isEnabled() {
		return own != null;
	}
}
