/*
 * Maps between command codes and reply codes. Both directions return their argument unchanged, so
 * a reply goes back to whoever sent the command with the same number. getResponseType and map must
 * stay inverses of each other, or replies would reach the wrong waiting sender.
 */
package com.ralvivan.iot.support.barcode.se4750.transport.utils;

/**
 * Reply codes of the se4750 transport. The server answers command N (1..43) with reply code N, and
 * the client hands reply N to the sender waiting on command N; events use their own codes 100..109.
 */
public final class CommandMapper {

    private CommandMapper() {
    }

    /** The reply code the server sends for a command. */
    public static int getResponseType(int requestCmd) {
        return requestCmd;
    }

    /** The command whose sender waits for this reply. */
    public static int map(int replyCmd) {
        return replyCmd;
    }
}
