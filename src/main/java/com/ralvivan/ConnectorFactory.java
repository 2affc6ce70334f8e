/*
 * Creates a telnet connection for the given host, port and callback, and TELNET is the only type.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

public class ConnectorFactory {
    public enum ConnectorType {

        TELNET,

}

    /**
     * 通过telnet协议连接onu模块
     */
    public static TelnetClient createConnector(ConnectorType type, String OnuIP, int port, TelnetCallback ioHandler) {

        TelnetClient connector = null;
        switch (type) {
            case TELNET:
                try {
                    // A failed construction is logged and printed, then null is returned;
                    // TelnetLogin.login checks for a null connector before it uses one.
                    connector = new TelnetConnection(OnuIP, port, ioHandler);
                } catch (Exception e) {
                    LogUtil.error("FactoryConnector", e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
        return connector;
    }

}
