/*
 * Reads and writes small pin files as text, logging each access and rethrowing any IOException
 * after logging it.
 */
package com.ralvivan;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.CharBuffer;

class PinFileIo2 {

    private static final String TAG = "PinIo";

    static final String readFile(String path) throws IOException {
        // A single read call fills at most 300 characters, and nothing further is read.
        final CharBuffer charBuffer = CharBuffer.allocate(300);
        int readCount;
        try {
            final FileReader cin = new FileReader(path);
            try {
                readCount = cin.read(charBuffer);
            } finally {
                cin.close();
            }
            charBuffer.position(0);
            // read returns -1 at end of file, so the limit is clamped to 0 and an empty file gives
            // an empty string.
            charBuffer.limit(Math.max(readCount, 0));
            if (readCount == 0) {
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

    static final void writeFile(String path, String str) throws IOException {
        try {
            final FileOutputStream cout = new FileOutputStream(path);
            // getBytes uses the platform default charset, and opening the stream truncates the
            // file, so each write replaces the whole content.
            cout.write(str.getBytes());
            cout.close();
            Log.v(TAG, "pin write:" + path + " :" + str);
        } catch (IOException e) {
            Log.e(TAG, "pin write:" + path + " " + str + "失败：" + e.getMessage());
            throw e;
        }
    }



}
