/*
 * Reads and writes small sysfs files directly with java.io. Each access is logged, and
 * IOExceptions are logged and then rethrown to the caller.
 */
package com.ralvivan;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.CharBuffer;

class SysfsIo {
    private static final String TAG = "PinIo";

    static final String read(String path) throws IOException {
        // A single read call fills at most 300 characters, so longer file content is cut off.
        CharBuffer charBuffer = CharBuffer.allocate(300);

        try (FileReader reader = new FileReader(path)) {
            int charsRead = reader.read(charBuffer);
            // Resetting the position and limiting to charsRead makes toString return only the
            // characters read. At end of file read returns -1, which the max turns into an empty
            // string.
            charBuffer.position(0);
            charBuffer.limit(Math.max(charsRead, 0));
            if (charsRead == 0) {
                Log.e(TAG, "pin read:" + path + "失败");
            }
        } catch (IOException e) {
            Log.e(TAG, "pin read:" + path + "失败：" + e.getMessage());
            throw e;
        }

        String content = charBuffer.toString();
        Log.v(TAG, "pin read:" + path + " =" + content);
        return content;
    }

    static final void write(String path, String content) throws IOException {
        try {
            // Each write opens a new stream, writes content in the default charset and closes it.
            FileOutputStream fos = new FileOutputStream(path);
            fos.write(content.getBytes());
            fos.close();
            Log.v(TAG, "pin write:" + path + " :" + content);
        } catch (IOException e) {
            Log.e(TAG, "pin write:" + path + " " + content + "失败：" + e.getMessage());
            throw e;
        }
    }

}
