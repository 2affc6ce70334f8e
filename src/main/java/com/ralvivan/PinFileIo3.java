/*
 * Small helpers that read and write the text of sysfs-style files, logging every access and
 * rethrowing IO failures to the caller.
 */
package com.ralvivan;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.CharBuffer;

class PinFileIo3 {
	
	private static final String logTag = "PinIo";
	
	/**
	 * 读接口
	 */
	static final String readValue(String filePath) throws IOException {
		// Only one read of up to 300 chars is made, so longer content is cut off.
		CharBuffer charBuffer = CharBuffer.allocate(300);
		try (FileReader fis = new FileReader(filePath)) {
			int count = fis.read(charBuffer);
			charBuffer.position(0);
			// read returns -1 at end of file, and clamping it to 0 leaves the buffer empty, so an
			// empty file yields an empty string.
			charBuffer.limit(Math.max(count, 0));
			if (count == 0) {
				Log.e(logTag, "pin read:" + filePath
						+ "失败");
			}
		} catch (IOException e) {
			Log.e(logTag, "pin read:" + filePath
					+ "失败：" + e.getMessage());
			throw e;
		}
		String content = charBuffer.toString();
		Log.v(logTag, "pin read:" + filePath + " =" + content);
		return content;
	}

	/**
	 * 写接口
	 */
	static final void writeValue(String path, String value) throws IOException {
		try {
			FileOutputStream fos = new FileOutputStream(path);
			fos.write(value.getBytes());
			fos.close();
			Log.v(logTag, "pin write:" + path + " :" + value);
		} catch (IOException e) {
			Log.e(logTag, "pin write:" + path + " " + value + "失败："
					+ e.getMessage());
			throw e;
		}
	}
}
