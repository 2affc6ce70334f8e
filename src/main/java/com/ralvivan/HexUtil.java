/*
 * Converts text to and from uppercase hexadecimal of its bytes in the platform default charset. It
 * also builds result maps in the key_exec_result shape that BaseOnuCommands.checkResult reads.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Locale;

public class HexUtil {
    private static String HEX_CHARS = "0123456789ABCDEF";

    public static String toHex(String text) {
        // Text is uppercased before encoding, so lowercase letters do not survive a round trip:
        // "ab" becomes "AB", bytes 0x41 0x42, hex "4142".
        text = text.toUpperCase(Locale.ENGLISH);
        byte[] bytes = text.getBytes();
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            // The high nibble is written first, then the low nibble. Masking with 0xf0 after int
            // promotion keeps even negative bytes in the index range 0 to 15.
            sb.append(HEX_CHARS.charAt((bytes[i] & 0xf0) >> 4));
            sb.append(HEX_CHARS.charAt((bytes[i] & 0x0f) >> 0));
        }

        return sb.toString();
    }

    // Convert a hex string back to text
    public static String fromHex(String hex) {
        hex = hex.toUpperCase(Locale.ENGLISH);
        ByteArrayOutputStream baos = new ByteArrayOutputStream((hex.length()) / 2);
        // Two digits are read per byte. An odd-length string makes charAt(i + 1) throw
        // StringIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < hex.length(); i += 2) {
            baos.write((HEX_CHARS.indexOf(hex.charAt(i)) << 4 | HEX_CHARS.indexOf(hex.charAt(i + 1))));
        }

        return new String(baos.toByteArray());
    }

    public static HashMap<String, Object> checkResult(String cmd, String pattern) throws Exception {

        HashMap<String, Object> ret = new HashMap<>();
        if (!TextUtils.isEmpty(cmd)) {
            // The success pattern is checked before "FAIL". A reply containing neither returns an
            // empty map, which BaseOnuCommands.checkResult treats as failure without logging.
            if (cmd.contains(pattern)) {
                ret.put("key_exec_result", true);
            } else if (cmd.contains("FAIL")) {
                ret.put("key_exec_result", false);
                ret.put("key_exec_failed_detail", cmd);
            }
        } else {
            // A null or empty reply throws instead of producing a map.
            throw new Exception("没有返回值");
        }

        return ret;
    }
}
