/*
 * Declares a key handler with start, stop and an enabled query, plus a listener that receives raw
 * key event fields. AbstractKeyHandler splits those events by action into down, up and multiple
 * callbacks for subclasses to override.
 */
package com.ralvivan;

import android.view.KeyEvent;

public interface KeyHandler {

	void start();

	void stop();

	boolean isEnabled();

	public interface KeyEventListener {

		boolean onKeyEvent(int keycode, int action, int repeatCount, int metaState,
				int flags, boolean canceled);

	}

	public static abstract class AbstractKeyHandler implements KeyEventListener {

		// action: 0 按下, 1 抬起, 2 多次
		@Override
		public final boolean onKeyEvent(final int keycode, final int action,
				final int repeatCount, final int metaState, final int flags,
				final boolean canceled) {

			// Only the three KeyEvent actions are routed; any other action returns false without
			// calling a hook. The dispatch is final, so subclasses change behaviour only through
			// the hooks.
			switch (action) {
			case KeyEvent.ACTION_DOWN:
				return onKeyDown(keycode, repeatCount, metaState, flags,
						canceled);
			case KeyEvent.ACTION_UP:
				return onKeyUp(keycode, repeatCount, metaState, flags,
						canceled);
			case KeyEvent.ACTION_MULTIPLE:
				return onKeyMultiple(keycode, repeatCount, metaState, flags,
						canceled);
			default:
				return false;
			}
		}

		/**
		 * Each hook returns false unless overridden, and onKeyEvent passes that value straight
		 * back to its caller.
		 */
		public boolean onKeyDown(final int keycode, final int repeatCount,
				final int metaState, final int flags, final boolean canceled) {

			return false;
		}

		public boolean onKeyUp(final int keycode, final int repeatCount,
				final int metaState, final int flags, final boolean canceled) {

			return false;
		}

		public boolean onKeyMultiple(final int keycode, final int repeatCount,
				final int metaState, final int flags, final boolean canceled) {

			return false;
		}
	}
}
