/*
 * Uses the same read and write logic as PinFileIo and the same log tag, and is called by
 * UsbChannelLite.
 */
package com.ralvivan;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.CharBuffer;

class PinFileIoAlt {
    private static final String tag = "PinIo";

    static final String readFile(String pinPath) throws IOException {
        // The 300-char capacity caps what one read can return.
        CharBuffer buffer = CharBuffer.allocate(300);
        try {
            FileReader in = new FileReader(pinPath);
            int count;
            try {
                count = in.read(buffer);
            } finally {
                in.close();
            }
            // Rewinding and limiting to the count turns the filled buffer into just the chars
            // read: a read of "2\n" gives count 2 and returns "2\n". End of file gives -1, which
            // is clamped to an empty result, and a count of 0 is logged as a failure but still
            // returns empty.
            buffer.position(0);
            buffer.limit(Math.max(count, 0));
            if (count == 0) {
                Log.e(tag, "pin read:" + pinPath + "失败");
            }
        } catch (IOException e) {
            Log.e(tag, "pin read:" + pinPath + "失败：" + e.getMessage());
            throw e;
        }
        String ret = buffer.toString();
        Log.v(tag, "pin read:" + pinPath + " =" + ret);
        return ret;
    }

    static final void writeFile(String pinPath, String str) throws IOException {
        try {
            // Opening a FileOutputStream on the path truncates the file before the bytes of str
            // are written.
            FileOutputStream out = new FileOutputStream(pinPath);
            out.write(str.getBytes());
            out.close();
            Log.v(tag, "pin write:" + pinPath + " :" + str);
        } catch (IOException e) {
            Log.e(tag, "pin write:" + pinPath + " " + str + "失败：" + e.getMessage());
            throw e;
        }
    }

}
