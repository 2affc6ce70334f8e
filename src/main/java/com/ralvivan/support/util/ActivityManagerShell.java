/*
 * Builds am start and am broadcast command lines from an IntentBuilder and runs them through
 * CommShell.execShell. The builder collects an action, a component and string extras. buildArgs
 * turns each of these into an am option and wraps its value in single quotes, so that spaces and
 * quotes reach am as one argument.
 */
package com.ralvivan.support.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过 am 命令启动 Activity 或发送广播
 */
public final class ActivityManagerShell {

	public static void startActivity(IntentBuilder intent) {
		CommShell.execShell("am start " + intent.buildArgs());
	}

	public static void sendBroadcast(IntentBuilder intent) {
		CommShell.execShell("am broadcast " + intent.buildArgs());
	}

	public final static class IntentBuilder {

		String action = null;
		HashMap<String, String> extras = null;
		String component = null;

		/**
		 * Options are written in a fixed order: action, then component, then each extra as a
		 * string extra (--es). The extras follow HashMap iteration order, which is unspecified. A
		 * builder with nothing set gives an empty string, so the command is just "am start" or "am
		 * broadcast".
		 */
		private String buildArgs() {
			StringBuilder sb = new StringBuilder();

			if (action != null)
				sb.append(" -a ").append(quote(action)).append(" ");
			if (component != null)
				sb.append(" -n ").append(quote(component)).append(" ");
			if (extras != null) {

				for (Map.Entry<String, String> keyVal : extras.entrySet()) {
					sb.append(" --es ").append(quote(keyVal.getKey())).append(" ").append(quote(keyVal.getValue())).append(" ");
				}
			}

			return sb.toString();
		}

		private static String quote(String s) {
			// Each embedded quote is closed, escaped and reopened. For example, it's becomes
			// 'it'\''s', which the shell reads back as it's.
			return "'" + s.replace("'", "'\\''") + "'";
		}

		public IntentBuilder setAction(String action) throws IllegalArgumentException {
			if (action == null || action.trim().length() == 0)
				throw new IllegalArgumentException("无效的action");
			else {
				// The action can be set only once: a second call throws IllegalStateException.
				// setComponent, by contrast, overwrites the earlier value.
				if (this.action != null)
					throw new IllegalStateException();
				else
					this.action = action;
			}

			return this;
		}

		public IntentBuilder setComponent(String component) throws IllegalArgumentException {
			if (component == null || component.trim().length() == 0)
				throw new IllegalArgumentException("无效的component");
			else
				this.component = component;

			return this;
		}

		public IntentBuilder putExtra(String key, String val) throws IllegalArgumentException {
			if (key == null || val == null) {
				throw new IllegalArgumentException();
			} else {
				// Both key and value are trimmed before storing. A key that is empty after
				// trimming is rejected, while an empty value is allowed. Putting the same key
				// again replaces the earlier value.
				key = key.trim();
				val = val.trim();
			}

			if (key.isEmpty()) {
				throw new IllegalArgumentException();
			}

			if (extras == null) {
				extras = new HashMap<String, String>();
			}

			extras.put(key, val);
			return this;
		}
	}
}
