/*
 * Base type for a modem session that connects, sends one command line and returns the reply lines,
 * and disconnects. getInstance picks the implementation from a vendor string and caches it; later
 * calls return that client whatever vendor they pass.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.List;

public abstract class ModemClient {
    protected final int BUFFER_SIZE = 1024 * 1024;

    private static ModemClient instance = null;

    public static ModemClient getInstance(String ModeType) {
        if (instance == null) {
            // While nothing is cached, a null vendor throws NullPointerException here, and an
            // unrecognised one leaves the cache empty and returns null.
            if (ModeType.equals(DslConstants.BROADCOM_VENDOR) || ModeType.equals(DslConstants.BROADCOM_VD_VENDOR)) {
                instance = SocketModemClient.getInstance();
            } else if (ModeType.equals(DslConstants.CONEXANT_VENDOR)) {
                instance = ModemConnection.getInstance();
            }
        }
        return instance;
    }

    public abstract boolean connect() throws InterruptedException;

    public abstract void disconnect();

    public abstract List<String> sendCommand(String strModemCmd, int iDelay) throws InterruptedException, IOException;

    protected static final String DEFAULT_HOST = "192.168.1.1";
    protected static final int DEFAULT_PORT = 23;
    protected static final String DEFAULT_USER = "admin";
    protected static final String DEFAULT_PASSWORD = "admin";
}
