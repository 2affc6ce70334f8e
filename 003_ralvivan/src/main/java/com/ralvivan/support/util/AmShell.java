/*
 * Builds `am` command lines from an AmIntent and passes each one as a single string to
 * CommShell.execShell, ignoring what that call returns. AmIntent collects an action, a component
 * and string extras through chained setters. Its buildArgs turns them into single-quoted shell
 * arguments, which sendBroadcast or startActivity append after "am broadcast " or "am start ".
 */
package com.ralvivan.support.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

/**
 * am命令<br>
 * 依赖于 {@link CommShell#execShell}
 * 
 */
public final class AmShell {

	/**
	 * 按照intent中的action、component和extra发送broadcast
	 * 
	 * @param intent
	 */
	public static void sendBroadcast(AmIntent intent) {
		// Because buildArgs returns an empty string when nothing is set, an empty AmIntent yields
		// just "am broadcast " with no arguments.
		CommShell.execShell("am broadcast " + intent.buildArgs());
	}

	/**
	 * 按照intent中的action、component和extra启动activity
	 * 
	 * @param intent
	 */
	public static void startActivity(AmIntent intent) {
		CommShell.execShell("am start " + intent.buildArgs());
	}

	/**
	 * am的参数<br>
	 * 
	 */
	public final static class AmIntent {
		String action = null;
		HashMap<String, String> extras = null;
		String component = null;
		
		private static String quote(String arg) {
			// Wraps the text in single quotes and turns each embedded quote into '\'' so the shell
			// takes it literally: it's becomes 'it'\''s'. A null argument becomes the quoted text
			// null, since String.valueOf is used.
			return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
		}

		/**
		 * Emits -a, then -n, then one --es key value pair per extra, each padded with spaces.
		 * Extras follow HashMap iteration order, not the order they were put.
		 */
		private String buildArgs() {
			StringBuilder stringBuilder = new StringBuilder();
			if (action != null) {
				stringBuilder.append(" -a ").append(quote(action)).append(" ");
			}
			if (component != null) {
				stringBuilder.append(" -n ").append(quote(component)).append(" ");
			}
			if (extras != null) {
				Set<Entry<String, String>> elprops = extras.entrySet();
				Iterator<Entry<String, String>> tEntry = elprops.iterator();
				while (tEntry.hasNext()) {
					Entry<String, String> itemEntry = tEntry.next();
					stringBuilder.append(" --es ").append(quote(itemEntry.getKey())).append(" ").append(quote(itemEntry.getValue())).append(" ");
				}
			}
			return stringBuilder.toString();
		}
		
		/**
		 * @param act action，不能为空，只能设置一次
		 * @throws IllegalArgumentException
		 */
		public AmIntent setAction(String act) throws IllegalArgumentException {
			if (act == null || act.trim().length() == 0) {
				throw new IllegalArgumentException("无效的action");
			}

			// A second setAction throws IllegalStateException even with a valid argument, while
			// setComponent may be called again and simply overwrites.
			if (action != null) {
				throw new IllegalStateException();// action already set
			}
			action = act;
			return this;
		}
		
		/**
		 * @param comp component，不能为空
		 * @throws IllegalArgumentException
		 */
		public AmIntent setComponent(String comp) throws IllegalArgumentException {
			if (comp == null || comp.trim().length() == 0) {
				throw new IllegalArgumentException("无效的component");
			}

			component = comp;
			return this;
		}

		/**
		 * 带有key，value的参数对（都为string类型）
		 * 
		 * @throws IllegalArgumentException key或val为null，或key为空
		 */
		public AmIntent putExtra(String key, String val) throws IllegalArgumentException {
			if (key == null || val == null) {
				throw new IllegalArgumentException();
			}
			// Both are trimmed before storing, so a blank value is kept as an empty string while a
			// blank key is rejected. A repeated key replaces the earlier value.
			key = key.trim();
			val = val.trim();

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
