/*
 * Converts between text and uppercase hexadecimal strings, and offers two parsing helpers.
 * parseExecResult classifies command output as success or failure. isNumeric tests whether a
 * string consists only of digits.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 十六进制与字符转换类
 */
public class HexUtils {

    /**
     * A digit's index in this string is its nibble value, and fromHex uses indexOf to reverse the
     * lookup, so fromHex expects uppercase digits.
     */
    private static String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * 字符串转为十六进制字符串
     */
    public static String toHex(String input) {
        // Encodes with the platform default charset, and each byte becomes two characters, high
        // nibble first. For example, "A" (0x41) gives "41".
        byte bytes[] = input.getBytes();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        byte data[] = bytes;
        int len = data.length;
        for (int j = 0; j < len; j++) {
            byte b = data[j];
            // Masking with 0xf0 before the shift keeps negative bytes in range. For example, byte
            // 0xC3 gives 'C' then '3'.
            sb.append(HEX_DIGITS.charAt((b & 0xf0) >> 4));
            sb.append(HEX_DIGITS.charAt(b & 0xf));
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转为字符串
     */
    public static String fromHex(String input) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length() / 2);
        // Reads two characters per byte, so the input is expected to have even length.
        for (int i = 0; i < input.length(); i += 2) {
            baos.write(HEX_DIGITS.indexOf(input.charAt(i)) << 4 | HEX_DIGITS.indexOf(input.charAt(i + 1)));
        }

        // Decodes the bytes with the default charset, mirroring toHex.
        return new String(baos.toByteArray());
    }

    protected static HashMap<String, Object> parseExecResult(String output, String sWorkingStatus) throws ParseException {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(output)) {
            // The success marker is checked first, so output containing both sWorkingStatus and
            // FAIL counts as success. Output with neither leaves the map empty.
            if (output.contains(sWorkingStatus)) {
                ret.put("key_exec_result", true);
            } else if (output.contains("FAIL")) {
                ret.put("key_exec_result", false);
                ret.put("key_exec_failed_detail", output);
            }
        } else {
            throw new ParseException("没有返回值", 0);
        }
        return ret;
    }

    protected static String byteToHex(byte b) {
        // Character.forDigit returns lowercase letters, so unlike toHex this gives lowercase. For
        // example, (byte) 0xAB gives "ab".
        char hexDigit[] = {
                Character.forDigit((b >>> 4) & 0x0F, 16),
                Character.forDigit(b & 0x0F, 16)
        };
        return new String(hexDigit);
    }

    /**
     * 判断字符串是不是数字
     */
    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Empty input is already rejected above, so this accepts one or more ASCII digits. Signs
        // and decimal points fail.
        String patternStr = "[0-9]*";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher isNum = pattern.matcher(value);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
