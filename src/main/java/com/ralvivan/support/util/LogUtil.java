package com.ralvivan.support.util;

import android.util.Log;

/**
 * Wrapper over android.util.Log whose output is gated by one static flag set at class load.
 */
public class LogUtil {
	private static boolean enabled = false;
	static {
		// The flag is true only when this class's simple name is "SenterLog". The static methods
		// and Auto loggers follow it.
		enabled = "SenterLog".equals(LogUtil.class.getSimpleName());
	}

	/**
	 * <pre>避免重复输入log的tag</pre>
	 */
	public static final class Logger {
		/**
		 * Debugging never logs, Always always logs, and Auto follows the class-wide flag.
		 */
		public enum PrintMode {
			Debugging, Always, Auto
		}

		public static Logger forCaller() {
			return new Logger(-1);
		}

		public static Logger forTag(String tag, PrintMode printMode) {
			return new Logger(tag, printMode);
		}

		private final String tag;
		/**
		 * <pre>是否打印Log</pre>
		 */
		private final boolean enabled;

		private Logger(int callersLevel) {
			this.tag = callerTag(-1 - callersLevel);
			this.enabled = LogUtil.enabled;
		}

		/**
		 * The on or off decision is taken once here and kept for the life of this Logger.
		 */
		private Logger(String tag, PrintMode printMode) {
			this.tag = tag;
			switch (printMode) {
			case Debugging:
				this.enabled = false;
				break;
			case Always:
				this.enabled = true;
				break;
			case Auto:
				this.enabled = LogUtil.enabled;
				break;
			default:
				throw new IllegalArgumentException();
			}

		}

		public void assertLog(Object... msgs) {
			if (this.enabled) {
				Log.println(Log.ASSERT, this.tag, joinMessages(msgs));
			}
		}

		public void error(Object... msgs) {
			if (this.enabled) {
				Log.e(this.tag, joinMessages(msgs));
			}
		}

		public void warn(Object... msgs) {
			if (this.enabled) {
				Log.w(this.tag, joinMessages(msgs));
			}
		}

		public void info(Object... msgs) {
			if (this.enabled) {
				Log.i(this.tag, joinMessages(msgs));
			}
		}

		public void debug(Object... msgs) {
			if (this.enabled) {
				Log.d(this.tag, joinMessages(msgs));
			}
		}

		public void verbose(Object... msgs) {
			if (this.enabled) {
				Log.v(this.tag, joinMessages(msgs));
			}
		}

		/**
		 * A null array becomes "null" and null elements are appended as "null". There is no
		 * separator, so ("a", 1) gives "a1".
		 */
		private static String joinMessages(Object... msgs) {
			if (msgs == null) {
				return "null";
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < msgs.length; i++) {
				sb.append(msgs[i]);
			}
			return sb.toString();
		}

		/**
		 * Determines a log tag from the simple class name of the stack trace
		 * element at the given level.
		 * 
		 * @param callersLevel
		 *            stack level; must not be positive
		 * @return the simple class name, or "SenterLog" if no stack trace
		 *         element is available
		 */
		private static String callerTag(int callersLevel) {
			if (callersLevel > 0) {
				throw new IllegalArgumentException();
			}
			StackTraceElement ste = callerElement(callersLevel - 1);
			if (ste != null) {
				StackTraceElement[] stack = Thread.currentThread()
						.getStackTrace();
				String className = stack[callersLevel].getClassName();
				// Drops the package, so "com.ralvivan.Foo$Bar" gives "Foo$Bar".
				return className
						.substring(className.lastIndexOf(".") + 1);
			}
			return "SenterLog";
		}

		/**
		 * Determines the raw stack trace element at the given level.
		 * 
		 * @param callersLevel
		 *            stack level; must not be positive
		 * @return the element at the level offset by 3, the first element if
		 *         the stack is too short, or {@code null} if the stack trace
		 *         is empty
		 */
		private static StackTraceElement callerElement(int callersLevel) {
			// The index read is the level's absolute value plus 3, so a level of -2 reads stack
			// index 5.
			if (callersLevel > 0) {
				throw new IllegalArgumentException();
			}
			// The +3 looks ugly, but works.
			int level = Math.abs(callersLevel) + 3;
			StackTraceElement[] ste = Thread.currentThread().getStackTrace();
			if (ste.length > 0) {
				if (ste.length > level) {
					return Thread.currentThread().getStackTrace()[level];
				} else {
					return Thread.currentThread().getStackTrace()[0];
				}
			} else {
				return null;
			}
		}
	}

	public static void assertLog(String tag, String msg) {
		if (enabled) {
			// Appending "" turns a null msg into the text "null".
			Log.println(Log.ASSERT, tag, msg + "");
		}
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg + "");
		}
	}

	public static void warn(String tag, String msg) {
		if (enabled) {
			Log.w(tag, msg + "");
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg + "");
		}
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg + "");
		}
	}

	public static void verbose(String tag, String msg) {
		if (enabled) {
			Log.v(tag, msg + "");
		}
	}

	public static void logObjects(String tag, Object... msgs) {
		if (enabled) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < msgs.length; i++) {
				// Unlike Logger, a null element here throws NullPointerException when logging is
				// on.
				sb.append(msgs[i].toString());
			}
			Log.v(tag, sb.toString() + "");
		}
	}

	public static Logger forCaller() {
		return new Logger(-1);
	}

	public static Logger forTag(String tag, Logger.PrintMode printMode) {
		return new Logger(tag, printMode);
	}

}
