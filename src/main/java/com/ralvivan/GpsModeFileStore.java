/*
 * Keeps one integer mode as the text "key:value;" at the start of a shared path, written by
 * writeMode and parsed back by readMode. Both methods are static, hold no state between calls and
 * open the file fresh on each call, so they can run in any order.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

final class GpsModeFileStore {
    private static final String TAG = "St917And928_GpsModeReference";
    // 保存 GPS 模式与配置的分区
    static String filePath = "/dev/block/platform/7824900.sdhci/by-name/property";

    @Deprecated
    private static String KEY = "gps_mode";
    @Deprecated
    private static String SEPARATOR = ":";
    @Deprecated
    private static String LINE_END = ";";
    private static int BUFFER_SIZE = 1024;


    /**
     * This writes text such as "gps_mode:2;" at the start of filePath, and GpsPropertyStore uses
     * the same path from byte 512. Write failures are only printed.
     */
    @Deprecated
    public static void writeMode(int modeValue) {
        String content = KEY + SEPARATOR + modeValue + LINE_END;
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "writeFile filePath:", filePath, ",content:", content);
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(filePath);
            fw.write(content);
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Deprecated
    public static Integer readMode() {
        String fileContent = "";
        try {
            FileReader fr = new FileReader(filePath);
            BufferedReader br = new BufferedReader(fr);
            // One read fills at most 1024 chars; a short read or a read failure leaves the rest as
            // NUL chars. Splitting on ';' then drops everything after the first ';'.
            char[] fbuffer = new char[BUFFER_SIZE];
            try {
                br.read(fbuffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // For example, "gps_mode:2;" followed by NULs gives the first segment "gps_mode:2" and
            // then the value "2", so 2 is returned.
            fileContent = new String(fbuffer);
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "file content:", fileContent);
            }
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A missing file leaves fileContent empty, so the first segment is empty and null is
        // returned.
        String sKeyValue = fileContent.split(LINE_END)[0];
        if (TextUtils.isEmpty(sKeyValue)) {
            return null;
        }
        // With no ':' in the first segment, this returns null.
        String[] strs = sKeyValue.split(SEPARATOR);
        if (strs.length < 2) {
            return null;
        } else {
            // Only the text after the first ':' is parsed, and the key is never checked, so "x:5;"
            // also returns 5.
            String svalue = sKeyValue.split(SEPARATOR)[1];
            try {
                int value = Integer.parseInt(svalue);
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "gps_mode:" + value);
                }
                return value;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
