/*
 * Logs in to a modem over telnet and runs shell commands on it. connect reads the banner up to the
 * login prompt and uses those lines to detect the chipset, which in turn picks the shell prompt.
 * It then sends the user and password and waits for that prompt. sendCommand writes one line and
 * collects every line read until the prompt appears again, so connect must succeed first. Failures
 * are printed and reported as false or null rather than thrown.
 */
package com.ralvivan;

import java.io.EOFException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 电话线modem的telnet实现。
 */
public class ModemConnector {

	private static final String TAG = "CONNECTOR";

	private TelnetConnection connection = new TelnetConnection();
	private InputStream input;
	private PrintStream output;
	private static final String PROMPT_END = ">";
	private static final String ROOT_PROMPT = "$";
	private String chipset = null;
	/**
	 * The prompt is static, so it is shared by every instance, and the most recent detection wins.
	 * It stays null if no banner line names a known chipset. readUntil(null) then fails inside its
	 * own try and returns null, so connect returns false.
	 */
	private static String prompt = null;
	private static final int TIMEOUT_MS = 5000;
	private static final int DEFAULT_PORT = 23;
	private String ip;
	private String port;
	private String user;
	private String password;

	public ModemConnector(String ip, String user, String password) {
		this.ip = ip;
		this.port = String.valueOf(DEFAULT_PORT);
		this.user = user;
		this.password = password;
	}

	public ModemConnector(String ip, String port, String user, String password) {
		this.ip = ip;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	/**
	 * The connect and read timeouts are both 5000 ms. Any exception, including a non-numeric port
	 * or a read that times out, makes this return false.
	 */
	public boolean connect() {
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setSoTimeout(TIMEOUT_MS);
		try {

			connection.connect(ip, Integer.parseInt(port));

			input = connection.getInputStream();
			// PrintStream does not throw IOException on writes, so a failed write surfaces only
			// later, when the following read times out or hits EOF.
			output = new PrintStream(connection.getOutputStream());
			// read modem chipset:
			List<String> listRetList = readUntil("ogin:");
			// The returned chipset is ignored here; the call matters because it sets the chipset
			// field and the shared prompt. If the banner read returned null, this call throws, and
			// connect returns false.
			this.detectChipset(listRetList);
			// write user name:
			writeLine(user);
			// read password flag:
			if (readUntil("assword:") == null) {
				return false;
			}
			// write password:
			output.println(password);
			output.flush();
			// read prompt:
			if (readUntil(prompt) == null) {
				return false;
			}
			// login success:
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private String detectChipset(List<String> ListString) {
		// To judge the chipset type.
		for (int i = ListString.size(); i > 0; i--) {
            if (ListString.get(i - 1).contains("BCM963268")
                    || ListString.get(i - 1).contains("BCM963381")) {
				this.chipset = "Broadcom_VD";
				prompt = PROMPT_END;
				break;
			} else if (ListString.get(i - 1).contains("Conexant")) {
                this.chipset = "Conexant";
				prompt = ROOT_PROMPT;
				break;
            } else if (ListString.get(i - 1).contains("BCM96338")) {
				this.chipset = "Broadcom";
				prompt = PROMPT_END;
				break;
			}
		}
		return this.chipset;
	}
	
	public String getChipset() {
		return this.chipset;
	}

	/**
	 * Bytes are read one at a time and cast straight to char, so no multibyte decoding happens.
	 * The buffer is compared with the pattern only when the byte equals the pattern's last
	 * character. For "ogin:" that means on each ':'. EOF, a read timeout or a null pattern returns
	 * null.
	 */
	private List<String> readUntil(String pattern) {
		try {
			char lastChar = pattern.charAt(pattern.length() - 1);
			StringBuffer sb = new StringBuffer();
			int c = input.read();
			while (true) {
				if (c == -1) {
					throw new EOFException();
				}
				char ch = (char) c;
				sb.append(ch);
                if (ch == lastChar && sb.toString().endsWith(pattern)) {
					break;
				}
				c = input.read();
			}

			String strTemp = sb.toString();
			List<String> returnStringList = new ArrayList<String>();
            // The loop exits only after appending at least one character, so the buffer is never
            // empty at this point.
            if(strTemp.length() > 0) {
            	// Runs of breaks collapse, but a break at the very start gives an empty first
            	// element.
            	String[] infoStrings = strTemp.split("[\r\n]+");
                for (int index = 0; index < infoStrings.length; index++) {
					DslLogger.logDebug(TAG, infoStrings[index]);
					returnStringList.add(infoStrings[index]);
				}
				
				return returnStringList;
			} else {
				return returnStringList;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void writeLine(String value) {
		try {
			output.println(value);
			output.flush();
			DslLogger.logDebug(TAG, "Write:" + value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The result holds every line read up to and including the one that ends with the prompt.
	 */
	public List<String> sendCommand(String command) {
		try {
			writeLine(command);
			return readUntil(prompt);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	public boolean isConnected() {
		return connection.isConnected();
	}

	public boolean isLoggedIn() {
		return connection.isAvailable();
	}

	// Logout
	public void disconnect() {
		try {
			connection.disconnect();
			DslLogger.logDebug(TAG, "Disconnect---finish");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
