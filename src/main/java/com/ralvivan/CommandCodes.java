/*
 * Maps a command code to the code its reply carries: responseCmdOf returns the command unchanged,
 * so 46 maps to 46.
 */
package com.ralvivan;

/**
 * Reply codes of the n6603 decoder server: command N is answered under code N (the wait for a
 * decode, 46, too), so a client hands each reply to the sender of that command.
 */
public final class CommandCodes {

    private CommandCodes() {
    }

    public static int responseCmdOf(int cmd) {
        return cmd;
    }
}
