/*
 * Reads and writes short text values of device files, logging each access and rethrowing any
 * IOException after logging it.
 */
package com.ralvivan;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.CharBuffer;

class PinIo {
	private static final String TAG = "PinIo";

	static final String readFile(String file) throws IOException {
		// Reads once, into a buffer of at most 300 chars, so longer content is cut off.
		final CharBuffer charBuffer = CharBuffer.allocate(300);
		try (final FileReader reader = new FileReader(file)) {
			final int dataLength = reader.read(charBuffer);
			charBuffer.position(0);
			// read returns -1 at end of file, so the limit is clamped to 0. An empty file then
			// yields an empty string instead of an exception from a negative limit.
			charBuffer.limit(Math.max(dataLength, 0));
			if (dataLength == 0) {
				Log.e(TAG, "pin read:" + file + "失败");
			}
		} catch (IOException e) {
			Log.e(TAG, "pin read:" + file + "失败：" + e.getMessage());
			throw e;
		}
		String value = charBuffer.toString();
		Log.v(TAG, "pin read:" + file + " =" + value);
		return value;
	}

	static final void writeFile(String file, String writeValue) throws IOException {
		try {
			final FileOutputStream writer = new FileOutputStream(file);
			writer.write(writeValue.getBytes());
			writer.close();
			Log.v(TAG, "pin write:" + file + " :" + writeValue);
		} catch (IOException e) {
			Log.e(TAG, "pin write:" + file + " " + writeValue + "失败：" + e.getMessage());
			throw e;
		}
	}

}
