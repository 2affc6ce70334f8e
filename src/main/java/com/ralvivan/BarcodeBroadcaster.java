package com.ralvivan;

import android.content.Context;
import android.content.Intent;

public class BarcodeBroadcaster {
	/**
	 * An easiest way to input string by broadcasting
	 * 
	 * @param context
	 *            the context, can't be null
	 * @param text
	 *            the text to send; may be null only if keycode is given
	 * @param keycode
	 *            the key code to append,if null,none key code would be send.
	 *            <br>
	 *            valid key codes including while not limited KeyEvent.KEYCODE_ENTER
	 *            KeyEvent.KEYCODE_TAB KeyEvent.KEYCODE_A+i(i :0--25) <br>
	 *            . .
	 *            KeyEvent.KEYCODE_0+i(i:0--9),etc.see{@link KeyEvent} for
	 *            details
	 */
	public static void sendText(Context context, String text, Integer keycode) {
		if (context == null)
			throw new NullPointerException();
		// At least one of text and keycode is required; passing both as null is rejected.
		if (text == null && keycode == null)
			throw new IllegalArgumentException();
		Intent intent = new Intent("com.ralvivan.intent.action.AppendText");
		if (text != null) {
			// The text goes under the extra key "context", while the deprecated method below uses
			// "content".
			intent.putExtra("context", text);
		}
		if (keycode != null) {
			intent.putExtra("isAppendKeyCodeNeeded", true);
			intent.putExtra("keyCodeAppend", keycode);
		}

		context.sendBroadcast(intent);
	}

	/**
	 * This is deprecated. use {@link #sendText(Context, String, Integer)}
	 * instead
	 * 
	 * 
	 * @see {@link #sendText(Context, String, Integer)}
	 */
	@Deprecated
	public static void sendTextIntoEditText(Context context, String text) {
		if (context == null || text == null)
			throw new NullPointerException();
		Intent intentSend = new Intent(
				"com.ralvivan.intent.action.AppendTextIntoEditText");
		intentSend.putExtra("content", text);
		// Unlike sendText, this is sent as an ordered broadcast with no receiver permission.
		context.sendOrderedBroadcast(intentSend, null);
	}

}
