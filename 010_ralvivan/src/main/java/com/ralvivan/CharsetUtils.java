/*
 * Resolves a Charset by name, falling back to the platform default or to a second named charset
 * when the name is null.
 */
package com.ralvivan;

import java.nio.charset.Charset;

public class CharsetUtils {
    public static Charset charsetOrDefault(String charsetName) {
        return charsetName == null ? Charset.defaultCharset() : Charset.forName(charsetName);
    }

    public static Charset charsetOrDefault(String charsetName, String defaultCharsetName) {
        return charsetName == null ? Charset.forName(defaultCharsetName)
                : Charset.forName(charsetName);
    }
}
