/*
 * Logs into a device over telnet and runs line commands. connect waits for the login and password
 * prompts, picks the device type and shell prompt from the banner text, and then waits for that
 * prompt. sendCommand writes a line and collects the output up to the prompt. prompt is static, so
 * detection in one client changes the prompt every client waits for, and a banner that matches
 * nothing leaves whatever value it held before.
 */
package com.ralvivan;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class TelnetClient {
    private static final String TAG = "CONNECTOR";
    private TelnetSocket telnet = new TelnetSocket();
    private InputStream input;
    private PrintStream output;
    private static final String PROMPT_GT = ">";
    private static final String PROMPT_DOLLAR = "$";
    private String deviceType = null;
    private static String prompt = null;
    private static final int TIMEOUT_MS = 5000;
    /** Default port for Telnet connection */
    private static final int DEFAULT_PORT = 23;
    private String host;
    private String port;
    private String user;
    private String password;

    /*
     * @param ip device address
     *
     * @param user login name
     *
     * @param password login password
     */


    public TelnetClient(String ip, String user, String password) {
        this.host = ip;
        this.port = String.valueOf(DEFAULT_PORT);
        this.user = user;
        this.password = password;
    }

    /*
     * @param ip device address
     *
     * @param port telnet port on the device
     *
     * @param user login name
     *
     * @param password login password
     */

    public TelnetClient(String ip, String port, String user, String password) {
        this.host = ip;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    public boolean connect() {
        boolean isConnect = true;

        telnet.setConnectTimeout(TIMEOUT_MS);
        telnet.setReadTimeout(TIMEOUT_MS);
        try {
            // The port is kept as a string and parsed here; a non-numeric value throws and connect
            // returns false.
            telnet.connect(host, Integer.parseInt(port));
            input = telnet.getInputStream();
            output = new PrintStream(telnet.getOutputStream());
            // These are the banner lines up to the login prompt. A null list from a failed read
            // makes detectDeviceType throw, which also yields false.
            List<String> listRetList = readUntil("ogin:");
            detectDeviceType(listRetList);
            writeLine(user);
            readUntil("assword:");
            // Passed as not loggable, so the log shows asterisks instead of the password.
            writeLine(password, false);
            // readUntil gives null where its read failed, or where no banner set the prompt.
            if (readUntil(prompt) == null) {
                isConnect = false;
            }
        } catch (Exception e) {
            isConnect = false;
            e.printStackTrace();
        }

        return isConnect;
    }

    private String detectDeviceType(List<String> ListString) {
        // Scans from the last banner line backward and stops at the first match. The third model
        // string is a prefix of the second, so the two-string check must stay first or those
        // banners would fall under the third type.
        for (int i = ListString.size(); i > 0; i--) {
            if (ListString.get(i - 1).contains("BCM963268") || ListString.get(i - 1).contains("BCM963381")) {
                deviceType = "Broadcom_VD";
                prompt = PROMPT_GT;
                break;
            } else if (ListString.get(i - 1).contains("Conexant")) {
                deviceType = "Conexant";
                prompt = PROMPT_DOLLAR;
                break;
            } else if (ListString.get(i - 1).contains("BCM96338")) {
                deviceType = "Broadcom";
                prompt = PROMPT_GT;
                break;
            }
        }
        return deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    private List<String> readUntil(String pattern) {
        try {
            char lastChar = pattern.charAt(pattern.length() - 1);
            StringBuffer sb = new StringBuffer();
            char ch = (char) input.read();
            while (true) {
                if (ch == (char) -1) { // end of stream
                    return null;
                }
                sb.append(ch);
                if (ch == lastChar) {
                    if (sb.toString().endsWith(pattern)) {
                        String strTemp = sb.toString();
                        List<String> returnStringList = new ArrayList<String>();
                        if(strTemp.length() > 0){
                            // The text is split on runs of CR and LF, so "Welcome\r\nlogin:" gives
                            // ["Welcome", "login:"].
                            String[] infoStrings = strTemp.split("[\r\n]+");
                            for (int index = 0; index < infoStrings.length; index++) {
                                Logger.e(TAG, infoStrings[index]);
                                returnStringList.add(infoStrings[index]);
                            }
                        }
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
        writeLine(value, true);
    }

    /**
     * flush pushes the line out at once; any failure is printed, not rethrown.
     */
    private void writeLine(String value, boolean loggable) {
        try {
            output.println(value);
            output.flush();
            Logger.e(TAG, "Write:" + (loggable ? value : "******"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the lines read up to and including the one that ends in the prompt, or null if the
     * read fails.
     */
    public List<String> sendCommand(String command) {
        try {
            writeLine(command);
            return readUntil(prompt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public boolean isConnected() {
        return this.telnet.isConnected();
    }


    public boolean isReadable() {
        return this.telnet.isReadable();
    }

    public void disconnect() {
        try {
            telnet.disconnect();
            Logger.e(TAG, "Disconnect---finish");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
