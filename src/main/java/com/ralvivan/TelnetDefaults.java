/*
 * Holds default telnet connection settings and the reply markers the parsers search for: the
 * success and failed words and the "/ #" prompt.
 */
package com.ralvivan;

/**
 * 默认值
 */

public class TelnetDefaults {
    static public final String IP_ADDRESS = "192.168.2.1";
    static public final String PORT = "23";
    static public final String USER = "root";
    static public final String PASSWORD = "YOUR_TELNET_PASSWORD";
    static public final String VENDOR = "ZTE";
    static public final String[] MODELS = {"X460", "X660"};
    static public final String[] NO_MODELS = {};
    static public final String SUCCESS_MARK = "success";
    static public final String FAILED_MARK = "failed";
    /**
     * parseRegisterProgress strips this text to read the error code value that precedes it in the
     * reply.
     */
    static public final String PROMPT_MARK = "/ #";
}
