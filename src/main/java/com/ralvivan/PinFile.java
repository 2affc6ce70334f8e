/*
 * Reads and writes small text values at file paths, logging each access under the PinIo tag and
 * rethrowing any IOException after logging it.
 */
package com.ralvivan;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.CharBuffer;

  class PinFile {

	private static final String logTag = "PinIo";

	/**
	 * Makes a single read call into a 300-char buffer, so at most 300 chars are returned, however
	 * long the file is.
	 */
	static final String readFile(String path) throws IOException {
		String content;
		CharBuffer buffer = CharBuffer.allocate(300);
		FileReader f = null;
		try {
			f = new FileReader(path);
			int cc = f.read(buffer);
			buffer.position(0);
			// read returns -1 at end of file, so an empty file gives limit 0 and an empty string.
			buffer.limit(Math.max(cc, 0));
			if (cc == 0) {
				Log.e(logTag, "pin read:" + path + "失败");
			}
		} catch (IOException ep) {
			Log.e(logTag, "pin read:" + path + "失败：" + ep.getMessage());
			throw ep;
		} finally {
			if (f != null) {
				f.close();
			}
		}
		content = buffer.toString();
		Log.v(logTag, "pin read:" + path + " =" + content);
		return content;
	}

	static final void writeFile(String path, String content) throws IOException {
		try {
			FileOutputStream f1 = new FileOutputStream(path);
			// getBytes uses the platform default charset.
			f1.write(content.getBytes());
			f1.close();
		} catch (IOException ep) {
			Log.e(logTag, "pin write:" + path + " " + content + "失败：" + ep.getMessage());
			throw ep;
		}

		Log.v(logTag, "pin write:" + path + " :" + content);
	}


}
