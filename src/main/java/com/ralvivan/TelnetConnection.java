/*
 * Wraps the Apache Commons Net telnet client as a prompt-driven command session. connect opens the
 * socket, builds the reader and writer and starts a keep-alive thread; each command goes out
 * through writeLine, and its reply is gathered by waitForPrompts, which polls until a prompt
 * string appears or the timeout passes. The command methods are synchronized, so one command's
 * write and read finish before another starts. lastActivityTime is shared with the keep-alive
 * thread, which calls onIdle after a quiet period.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import org.apache.commons.net.telnet.EchoOptionHandler;
import org.apache.commons.net.telnet.SuppressGAOptionHandler;
import org.apache.commons.net.telnet.TerminalTypeOptionHandler;
import org.apache.commons.net.telnet.WindowSizeOptionHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

/**
 * 对于Telnet的连接的操作 特点: 1.用于按照命令行协议接收反馈. 2.设置反馈的超时时间,如果对面没有正常反馈,会自动超时. 3.发送的命令,成功与否,不由本类判断.
 */
public class TelnetConnection implements TelnetClient {
    private static final String TAG = "MyTelnet";

    /**
     * 2000 ms, used only as the socket connect timeout.
     */
    private static final int DEFAULT_TIMEOUT_MS = OnuDefs.TWO_THOUSAND;

    private final org.apache.commons.net.telnet.TelnetClient telnetCore;

    private final String host;
    private final int port;

    /**
     * 20000 ms by default; setIdleTimeout never sets it lower.
     */
    private long idleTimeoutMs = 20 * OnuDefs.ONE_THOUSAND;
    private long lastActivityTime = 0;
    private KeepAliveThread keepAliveThread;

    private final int bufferSize = OnuDefs.SIZE_128K;
    private final char[] readBuffer = new char[bufferSize];
    private InputStream input;
    private BufferedReader reader;
    private PrintStream output;

    private TelnetCallback listener = null;

    /**
     * No socket opens here; the listener is assigned before createTelnetCore because that method
     * fires onInit.
     */
    public TelnetConnection(String hostName, int portNumber, final TelnetCallback ioHandler) throws Exception {
        this.host = hostName;
        this.port = portNumber;
        this.listener = ioHandler;
        this.telnetCore = createTelnetCore();
    }

    /**
     * Example: (SECONDS, 30) stores 30000, while (SECONDS, 10) gives 10000, which is dropped, so
     * the old value stays.
     */
    @Override
    public void setIdleTimeout(TimeUnit timeUnit, long time) {
        long timeIdle = timeUnit.toMillis(time);
        if (timeIdle < 20 * OnuDefs.ONE_THOUSAND) return;  // values below 20 s are ignored
        idleTimeoutMs = timeIdle;
    }

    /**
     * The result is all text read, prompt included; after a timeout it is whatever arrived,
     * possibly empty, and which prompt matched is not returned.
     */
    @Override
    public synchronized String sendCommand(String cmd, int timeout) throws IOException, InterruptedException {
        writeLine(cmd);
        StringBuilder ret = new StringBuilder();
        waitForPrompts(ret, timeout,"/ #"," > ");
        return ret.toString();
    }

    @Override
    public synchronized String sendCommandWithPrompts(String cmd, int timeout, String... prompt) throws IOException, InterruptedException {
        writeLine(cmd);
        StringBuilder ret = new StringBuilder();
        waitForPrompts(ret, timeout,prompt);
        return ret.toString();
    }

    /**
     * Sends nothing and waits at most a fixed 2000 ms.
     */
    @Override
    public synchronized String readUntilPrompt(String... prompt) throws InterruptedException, IOException {
        StringBuilder ret = new StringBuilder();
        waitForPrompts(ret, 2000, prompt);
        return ret.toString();
    }

    @Override
    public synchronized void connect() throws IOException {
        telnetCore.connect(host, port);
        // Reads could block without limit, but readAvailable only reads when reader.ready() is
        // true, so the polling loop does not block on an empty socket.
        telnetCore.setSoTimeout(0); // 读超时，0 表示无限
        input = telnetCore.getInputStream();
        reader = new BufferedReader(new InputStreamReader(input));
        output = new PrintStream(telnetCore.getOutputStream());
        if (hasListener())
            listener.onConnected();
        lastActivityTime = System.currentTimeMillis();
        // close clears this field while the thread is alive, so reconnect starts a fresh thread.
        if (keepAliveThread == null) {
            keepAliveThread = new KeepAliveThread();
            keepAliveThread.start();
        }
    }


    /**
     * Reuses the same core client; close also stops the keep-alive thread before connect starts a
     * new one.
     */
    public synchronized void reconnect() throws IOException {
        this.close();
        this.connect();
    }

    /**
     * Only writes exit to the remote shell; the socket and the keep-alive thread stay until close.
     */
    @Override
    public void disconnect() throws IOException {
        if (isConnected()) {
            output.println("exit");
            output.flush();
        }
    }

    @Override
    public synchronized void close() throws IOException {
        if (keepAliveThread != null && keepAliveThread.isAlive()) {
            keepAliveThread.interrupt();
            keepAliveThread = null;
        }
        telnetCore.disconnect();
    }

    @Override
    public boolean isConnected() {
        if (telnetCore.isConnected() && telnetCore.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    private org.apache.commons.net.telnet.TelnetClient createTelnetCore() throws Exception {
        org.apache.commons.net.telnet.TelnetClient tc = new org.apache.commons.net.telnet.TelnetClient();
        tc.setConnectTimeout(DEFAULT_TIMEOUT_MS);

        // 终端选项与服务
        TerminalTypeOptionHandler ttOpt = new TerminalTypeOptionHandler("VT100", false, false, true, false);
        // Sets a VT100 terminal type, a 256 by 1024 window, echo and suppress-go-ahead; handlers
        // added before connect are negotiated when the session opens.
        WindowSizeOptionHandler sizeOpt = new WindowSizeOptionHandler(256, 1024, false, false, true, false);
        EchoOptionHandler echoOpt = new EchoOptionHandler(true, true, true, false);
        SuppressGAOptionHandler gaOpt = new SuppressGAOptionHandler(true, true, true, true);

        tc.setReceiveBufferSize(bufferSize);
        int TX_BUFFER_SIZE = 64 * 1024;
        tc.setSendBufferSize(TX_BUFFER_SIZE);

        tc.addOptionHandler(ttOpt);
        tc.addOptionHandler(sizeOpt);
        tc.addOptionHandler(echoOpt);
        tc.addOptionHandler(gaOpt);
        if (hasListener())
            listener.onInit();
        return tc;
    }

    /**
     * On a dead link it fires onError and throws that same IOException; the activity time moves
     * only after a successful flush.
     */
    private void writeLine(String command) throws IOException {
        if (this.isConnected()) {
            output.println(command);
            output.flush();
            if (hasListener())
                listener.onSent(command);
            lastActivityTime = System.currentTimeMillis();
        } else {
            LogUtil.error(TAG, "发送异常，连接断开");
            IOException exception = new IOException("连接已断开");
            if (hasListener()) {
                listener.onError(exception);
            }
            throw exception;
        }
    }

    /**
     * Returns null when nothing is buffered, otherwise at most bufferSize - 1 = 131071 chars from
     * one read.
     */
    private String readAvailable() throws IOException {
        if (reader.ready()) {
            int n = reader.read(readBuffer, 0, bufferSize - 1);
            return new String(readBuffer, 0, n);
        }
        return null;
    }

    /**
     * 轮询结果，等待期望返回值
     *
     * @return prompts列表下表，-1表示未找到
     */
    private int waitForPrompts(final StringBuilder sb, final int timeout, final String... prompts)
            throws InterruptedException, IOException {
        // Polls every 100 ms. The timeout runs from the start of the call and is checked after
        // each read too, so a steady stream without a prompt still ends. On timeout it returns -1
        // and does not throw.
        int found = -1;
        // Prompts are matched against the whole accumulated text, so a prompt split across two
        // reads still matches; the lowest matching index in the array wins.
        final long ts = System.currentTimeMillis();
        while (true) {
            String s = readAvailable();
            if (s != null) {
                sb.append(s);
                for (int i = 0; i < prompts.length; i++) {
                    if (sb.toString().contains(prompts[i])) { // 匹配一个
                        found = i;
                        // 匹配第一个时，码流未结束，继续读取
                        while (true) {
                            // After a match it keeps appending until nothing is ready, reports the
                            // text to onReceived and returns without checking the timeout; data
                            // that arrives later stays unread for the next call.
                            String s1 = readAvailable();
                            if (s1 == null) {
                                if (found == -1) {
                                    throw new IOException("在规定时间内，没有读到相应的返回");
                                }
                                if (hasListener()) {
                                    listener.onReceived(sb.toString());
                                }
                                lastActivityTime = System.currentTimeMillis();
                                return found;
                            } else {
                                sb.append(s1);
                            }
                        }
                    }
                }
                if (System.currentTimeMillis() - ts < timeout)
                    continue;
            }
            if (System.currentTimeMillis() - ts >= timeout) // 超过指定时间直接结束
                return found;
            // Sleeps only when nothing was ready; a chunk without a prompt is followed at once by
            // another read. Example with timeout 2000: a reply with no prompt ends after about 2 s
            // with -1, and the caller gets the partial text.
            Thread.sleep(100);
        }
    }

    private boolean hasListener() {
        return listener == null ? false : true;
    }

    /**
     * Checks every 2 s, so with 20000 ms onIdle fires about 20 to 22 s after the last activity;
     * resetting lastActivityTime makes it repeat only after another full period.
     */
    private class KeepAliveThread extends Thread {
        boolean running = true;

        /**
         * Also clears running, so the loop stops at its next check even if the interrupt status
         * has been cleared.
         */
        @Override
        public void interrupt() {
            running = false;
            super.interrupt();
        }

        @Override
        public void run() {
            long curTime = 0;
            while (!this.isInterrupted() && running) {
                curTime = System.currentTimeMillis();
                if (curTime - lastActivityTime > idleTimeoutMs) {
                    if (hasListener())
                        listener.onIdle();
                    lastActivityTime = curTime;
                }
                try {
                    // Thread.sleep is static and pauses this thread; an interrupt during it breaks
                    // the loop.
                    this.sleep(2 * OnuDefs.ONE_THOUSAND);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
