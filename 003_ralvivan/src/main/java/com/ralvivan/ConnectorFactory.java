/*
 * Creates a ShellSession for the TELENE type. If its constructor throws, the error is logged and
 * null is returned, so callers must check for null.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

public class ConnectorFactory {
	
	public enum ConnectorType {
		TELENE
	}
	
	public static TelnetConnector createConnector(ConnectorType type, String OnuIP, int port) {
		
		TelnetConnector connector = null;
		
		switch (type) {
		case TELENE:
			try {
				connector = new ShellSession(OnuIP, port);
			} catch (Exception e) {
				LogUtil.error("FactoryConnector", e.getMessage());
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
		return connector;
	}
}
