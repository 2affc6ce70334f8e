/*
 * Logs in to a device over telnet with Apache Commons Net and runs shell commands, reading
 * character by character up to a prompt. login must come first: it waits for the login and
 * password prompts and sends the credentials. It also learns the shell prompt from the banner
 * lines read before the login prompt. execute then writes one line and returns the lines read up
 * to that prompt.
 */
package com.ralvivan;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class TelnetClient2 {
	private static final String LOG_TAG = "CONNECTOR";
	private static final String BROADCOM_PROMPT = ">";
	private static final String CONEXANT_PROMPT = "$";
	private org.apache.commons.net.telnet.TelnetClient socket = new org.apache.commons.net.telnet.TelnetClient();
	private InputStream input;
	private PrintStream output;
	private String chipType = null;
	/**
	 * Static, so every instance shares it. An instance whose banner has no known marker uses
	 * whatever prompt an earlier login set, or null.
	 */
	private static String prompt = null;
	private String ip;
	private String port;
	private String user;
	private String password;
	private static final int TIMEOUT_MS = 5 * 1000;
	private static final int DEFAULT_PORT = 23;

	public TelnetClient2(String ip, String user, String password) {
		this.ip = ip;
		this.port = String.valueOf(DEFAULT_PORT);
		this.user = user;
		this.password = password;
	}

	public TelnetClient2(String ip, String port, String user, String password) {
		this.ip = ip;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	/**
	 * Returns false when the connection or any step throws. readUntil(null) fails inside its own
	 * try and returns null, so a banner with no known marker and no earlier prompt also ends as
	 * false. So does a null banner list passed to detectChipType.
	 */
	public boolean login() {
		boolean isConnect = true;
		socket.setConnectTimeout(TIMEOUT_MS);
		socket.setDefaultTimeout(TIMEOUT_MS);
		try {
			socket.connect(ip, Integer.parseInt(port));
			input = socket.getInputStream();
			output = new PrintStream(socket.getOutputStream());

			/** user name */
			List<String> listRetList = readUntil("ogin:");
			detectChipType(listRetList);
			writeLine(user);
			/** password */
			readUntil("assword:");
			writeLine(password);
			/** login prompt; readUntil gives null where its read failed */
			if (readUntil(prompt) == null) {
				isConnect = false;
			}

		} catch (Exception e) {
			isConnect = false;
			e.printStackTrace();
		}
		return isConnect;
	}

	private String detectChipType(List<String> ListString) {
		// Scans from the last line back, so the marker nearest the login prompt wins. With no
		// marker, chipType and prompt are left unchanged.
		for (int i = ListString.size(); i > 0; i--) {
			if ((ListString.get(i - 1).contains("BCM963268"))|| (ListString.get(i - 1).contains("BCM963381"))) {
				chipType = "Broadcom_VD";
				prompt = BROADCOM_PROMPT;
				break;
			} else if (ListString.get(i - 1).contains("Conexant")) {
				chipType = "Conexant";
				prompt = CONEXANT_PROMPT;
				break;
			} else if(ListString.get(i - 1).contains("BCM96338")){
				chipType = "Broadcom";
				prompt = BROADCOM_PROMPT;
				break;
			}
		}
		return chipType;
	}

	public String getChipType() {
		return chipType;
	}

	private List<String> readUntil(String pattern) {
		try {
			// The whole buffer is checked with endsWith only when a character equals the pattern's
			// last character.
			char lastChar = pattern.charAt(pattern.length() - 1);
			StringBuffer sb = new StringBuffer();
			// At end of stream read returns -1, which the cast turns into (char) -1. A read
			// timeout throws, and the catch turns it into null.
			char ch = (char) input.read();
			while (true) {
				if (ch == (char) -1) // end of stream
					return null;
				sb.append(ch);
				if (ch == lastChar) {
					if (sb.toString().endsWith(pattern)) {
						String strTemp = sb.toString();
						List<String> returnStringList = new ArrayList<String>();
						if (strTemp.length() > 0) {
							// Splits on runs of CR and LF, so blank lines never appear in the
							// result.
							String[] infoStrings = strTemp.split("[\r\n]+");
							for (int index = 0; index < infoStrings.length; index++) {
								DslLog.logDebug(LOG_TAG, infoStrings[index]);
								returnStringList.add(infoStrings[index]);
							}
						}
						// The list holds everything read, including the pattern itself at the end
						// of the last line.
						return returnStringList;
					}
				}
				ch = (char) input.read();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void writeLine(String value) {
		try {
			output.println(value);
			output.flush();
			// never write the password into the log
			DslLog.logDebug(LOG_TAG, "Write:" + (password != null && password.equals(value) ? "******" : value));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the read fails or the stream ends before the prompt appears.
	 */
	public List<String> execute(String command) {
		try {
			writeLine(command);
			return readUntil(prompt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public  boolean isOpen() {
		return socket.isAvailable();
	}

	public  boolean isConnected() {
		return socket.isConnected();
	}

	public void disconnect() {
		try {
			socket.disconnect();
			DslLog.logDebug(LOG_TAG, "Disconnect---finish");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
