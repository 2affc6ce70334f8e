/*
 * Telnet modem session built on the Apache Commons Net TelnetClient, kept as one cached instance.
 * connect opens a fresh session and logs in. sendCommand writes one line, then fills a shared
 * buffer until a prompt or password request appears or about 6 s pass, and returns the text as
 * lines. All three methods are synchronized, so commands from several threads run one at a time
 * over that buffer.
 */
package com.ralvivan;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

class SocketModemClient extends ModemClient {
    private static final String TAG = "ModemSocketWithApache";
    org.apache.commons.net.telnet.TelnetClient socket = new org.apache.commons.net.telnet.TelnetClient();
    PrintStream writer;
    InputStream reader;
    /**
     * Holds the current reply only; bufferLength counts its bytes.
     */
    byte[] buffer = new byte[BUFFER_SIZE];
    int bufferLength = 0;

    public static SocketModemClient getInstance() {
        if (instance == null) {
            instance = new SocketModemClient();
        }
        return instance;
    }

    @Override
    public synchronized boolean connect() throws InterruptedException {
        // An open session is closed first, and the 1 s pause follows whenever an old client object
        // is still present.
        if (socket != null) {
            if (socket.isConnected() && socket.isAvailable()) {
                try {
                    socket.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SystemClock.sleep(1 * 1000);
        }

        try {
            socket = new org.apache.commons.net.telnet.TelnetClient();
            // The 20 s default timeout is set before connect so that it applies to the new socket.
            socket.setReceiveBufferSize(BUFFER_SIZE);
            socket.setDefaultTimeout(20000);

            socket.connect(DslConstants.modemIp(), DEFAULT_PORT);
        } catch (SocketException e1) {
            e1.printStackTrace();
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }

        writer = new PrintStream(socket.getOutputStream());
        reader = socket.getInputStream();

        // Sends the same fixed login line twice, waiting 2 s after each, and returns true without
        // reading any reply, so a failed login shows up only in later commands.
        writer.println("admin");
        writer.flush();
        Thread.sleep(2 * 1000);
        writer.println("admin");
        writer.flush();
        Thread.sleep(2 * 1000);
        return true;
    }

    @Override
    public synchronized void disconnect() {
        // Each resource is closed on its own, with errors printed and ignored, then set to null.
        // Afterwards sendCommand returns an empty list and the next connect skips the 1 s pause.
        if (writer != null) {
            try {
                writer.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            writer = null;
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            reader = null;
        }

        if (socket != null) {
            try {
                socket.disconnect();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            socket = null;
        }
    }

    @Override
    public synchronized List<String> sendCommand(String strModemCmd, int iDelay) throws InterruptedException, IOException {
        if (socket == null || reader == null || writer == null) {
            DslLog.logError(TAG, "ModemSocketWithApache::interactive client=null");
            return new ArrayList<String>();
        }

        DslLog.logVerbose(TAG, "ModemSocketWithApache::interactive");
        writer.println(strModemCmd);
        DslLog.logDebug(TAG, strModemCmd);
        writer.flush();

        // Enforces a wait of at least 50 ms: 0 or 30 becomes 50, while 200 stays 200.
        iDelay = Math.max(50, iDelay);

        // Clearing the buffer makes the one byte past bufferLength that the String below includes
        // a zero, not a leftover from an earlier, longer reply.
        for (int index = 0; index < buffer.length; index++) {
            buffer[index] = 0;
        }
        SystemClock.sleep(iDelay);
        bufferLength = 0;
        // This first read waits for data; end of stream (-1) throws IOException.
        int len = reader.read(buffer, bufferLength, buffer.length - bufferLength);
        if (len > 0) {
            bufferLength += len;
        } else if (len < 0) {
            throw new IOException();
        }

        try {
            drainInput();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String buf = null;
        List<String> ret = new ArrayList<String>();
        // A reply of one byte or none yields an empty list.
        if (bufferLength > 1) {
            buf = new String(buffer, 0, bufferLength + 1);

            int retryCount = 0;

            // Wait for the prompt ('>') or a password request, at most 120 rounds
            while ((buf.lastIndexOf(">") < 0) && (retryCount < 120) && (!buf.contains("assword:"))) {
                retryCount++;
                Thread.sleep(50);
                try {
                    drainInput();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                DslLog.logDebug("打", "本次收到的最后一个字符为>的索引：" + retryCount + "   " + buf.lastIndexOf(">"));

                buf = new String(buffer, 0, bufferLength + 1);
            }

            // A lock-failure message from the modem yields an empty list.
            if(buf.contains("Could not run command due to lock failure"))
                return ret;
            // Runs of CR and LF count as one break, so blank lines are dropped.
            String[] responses = buf.split("[\r\n]+");
            for (int index = 0; index < responses.length; index++) {
                ret.add(responses[index]);
            }
        }
        return ret;
    }

    public synchronized void drainInput() throws InterruptedException, IOException {
        int len = 0;
        // Appends whatever bytes are already available, pausing 10 ms between reads so late bytes
        // can arrive, and always leaves the last buffer byte free.
        while (reader.available() > 0) {
            len = reader.read(buffer, bufferLength, buffer.length - bufferLength - 1);
            bufferLength += len;
            Thread.sleep(10);
        }
    }

    private static SocketModemClient instance = null;
}
