/*
 * Command-line session contract: connect, send a line and collect output until a prompt string
 * appears or a timeout passes, then disconnect or close.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface TelnetClient {

    /**
     * 发送命令，并等待默认提示符（"/ #" 或 " > "）返回
     */
    public abstract String sendCommand(String command, int timeout) throws IOException, InterruptedException;

    /**
     * 发送命令，并等到指定返回值
     */
    public abstract String sendCommandWithPrompts(String command, int timeout,String... prompts) throws IOException, InterruptedException ;
    
    /**
     * 不发送任何数据，只等待并读取返回内容，直到出现任一提示符或超时.
     */
    public abstract String readUntilPrompt(String... prompts) throws InterruptedException, IOException;

    public abstract void connect() throws IOException;

    public abstract void disconnect() throws IOException;

    public abstract void close() throws IOException;

    public abstract boolean isConnected();

    /**
     * Sets how long the link may stay quiet before the idle hook fires; TelnetConnection ignores
     * values under 20 seconds.
     */
    public abstract void setIdleTimeout(TimeUnit timeUnit, long time);
}
