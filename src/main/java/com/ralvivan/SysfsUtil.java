/*
 * Reads and writes short text values in files named by path, as used for the pin control files.
 * writeFile checks its arguments, replaces the file's content with the value and turns any open,
 * write, flush or close failure into a RuntimeException. readFile pulls the whole file in 128-byte
 * chunks and returns it as a string, giving "" when the file cannot be opened or read. Both
 * methods reject a null or zero-length path with IllegalArgumentException.
 */
package com.ralvivan;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public final class SysfsUtil {

    public static void writeFile(String value, String path) {
        // isEmpty is true only for null or zero length, so a value made of spaces is still
        // written.
        boolean isParamLegal = TextUtils.isEmpty(value);
        if (isParamLegal) {
            throw new IllegalArgumentException("value can't be null or blank");
        } else if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("path can't be null or blank");
        } else {
            long startTime = SystemClock.elapsedRealtime();

            // Any Exception from open, write, flush or close is rethrown as a RuntimeException,
            // so the caller learns that the value did not reach the file. Errors propagate as is.
            try {
                // Opening without append truncates the file, so the value replaces old content
                // instead of being added after it.
                FileOutputStream fileOutputStream = new FileOutputStream(path);

                try {
                    // getBytes uses the platform default charset, which on Android is UTF-8.
                    fileOutputStream.write(value.getBytes());
                    fileOutputStream.flush();
                } catch (Throwable writeError) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }

                    throw writeError;
                }

                // A close failure on the success path is wrapped like any other failure below.
                fileOutputStream.close();
            } catch (Exception writeFailure) {
                throw new RuntimeException("write failed: " + path, writeFailure);
            }

            long endTime = SystemClock.elapsedRealtime();
            String msg = "写入:" + value + ", 耗时为：" + (endTime - startTime) + "ms" + "  path:" + path;
        }
    }

    public static String readFile(String path) {
        boolean isParamLegal = TextUtils.isEmpty(path);
        if (isParamLegal) {
            throw new IllegalArgumentException("path can't be null or blank");
        } else {
            long startTime = SystemClock.elapsedRealtime();
            StringBuilder strBuild = new StringBuilder();
            // Chunks of 128 bytes: a 300-byte file is read as 128, 128 and 44 bytes, then read
            // returns -1 and the loop ends.
            byte[] bytes = new byte[128];

            try {
                FileInputStream fileInputStream = new FileInputStream(path);

                try {
                    while (true) {
                        int readLen = fileInputStream.read(bytes);
                        if (readLen < 0) {
                            break;
                        }

                        // copyOf trims the buffer to readLen, so bytes left from an earlier,
                        // longer read are never appended.
                        strBuild.append(new String(Arrays.copyOf(bytes, readLen)));
                    }
                } catch (Throwable readError) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }

                    throw readError;
                }

                fileInputStream.close();
            } catch (FileNotFoundException notFound) {
                notFound.printStackTrace();
                return "";
            } catch (IOException ioError) {
                ioError.printStackTrace();
                return "";
            }

            long endTime = SystemClock.elapsedRealtime();
            String value = strBuild.toString();
            String msg = "读取:<" + value + "> 耗时为：" + (endTime - startTime) + "ms" + "  path:" + path;
            // The content comes back unchanged, including any trailing newline the file holds.
            return value;
        }
    }
}
