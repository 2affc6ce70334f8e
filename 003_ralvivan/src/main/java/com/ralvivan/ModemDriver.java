/*
 * Abstract base for modem drivers that connect, disconnect and send a command with a timeout.
 * create picks one shared implementation from a chipset name.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.List;

/**
 * 驱动器。用来连接电话线modem
 */
public abstract class ModemDriver {

    protected final int BUFFER_SIZE = 1024 * 1024;

    protected static final String DEFAULT_IP = DslEnums.DEFAULT_GATEWAY_IP;

    protected static final String DEFAULT_USER = DslEnums.DEFAULT_USER;

    protected static final int DEFAULT_PORT = DslEnums.DEFAULT_TELNET_PORT;

    protected static final String DEFAULT_PASSWORD = DslEnums.DEFAULT_PASSWORD;

    private static ModemDriver instance = null;

    /**
     * Only the first call with a known chipset sets the instance. Later calls return that same
     * driver whatever the modeType. An unknown name returns null and leaves a later call free to
     * choose. A null modeType throws NullPointerException while no instance exists.
     */
    public static ModemDriver create(String modeType) {
        if (instance == null) {
            if (modeType.equals(DslEnums.CHIPSET_BROADCOM)
                    || modeType.equals(DslEnums.CHIPSET_BROADCOM_VD)) {
                instance = ModemSocketBroadcom.getInstance();
            } else if (modeType.equals(DslEnums.CHIPSET_CONEXANT)) {
                instance = ModemSocketConnection.getInstance();
            }
        }
        return instance;
    }

    public abstract boolean connect() throws InterruptedException;

    public abstract void disconnect();

    public abstract List<String> sendCommand(String command, int timeOutMilliseconds)
            throws InterruptedException, IOException;

}
