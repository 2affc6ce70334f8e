package com.ralvivan;

import com.ralvivan.support.util.LogUtil;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class ShellSession implements TelnetConnector {
	private static final String logTag = ShellSession.class.getSimpleName();
	private static final int defaultTimeout = 2000;

	private final String host;
	private final int port;
	private final TelnetClient telnetClient;

	private final int rxBufferSize = 64 * 1024;
	private final int txBufferSize = 128 * 1024;

	/**
	 * This buffer is sized from the tx constant, 128K chars.
	 */
	private final char[] readBuffer = new char[txBufferSize];
	private InputStream input;
	private PrintStream output;
	private BufferedReader reader;

	public ShellSession(String ip, int port) throws Exception {
		this.host = ip;
		this.port = port;

		telnetClient = createClient();
	}

	/**
	 * - 发送指定telnet命令,并在<b>timeout</b>毫秒内读取返回,
	 * 直到匹配到<b>"/ #"</b>或<b>" > "</b>提示符
	 * 
	 * @param command
	 *            - 要执行的命令
	 * @param timeout
	 *            超时
	 * @return 命令执行结果
	 * @throws IOException
	 * @throws InterruptedException
	 */
	@Override
	public synchronized String exec(final String command, final int timeout)
			throws IOException, InterruptedException {
		// The methods are synchronized so one command's reply is not mixed into another's.
		sendLine(command);

		StringBuilder ret = new StringBuilder();
		readUntilPrompt(ret, timeout, "/ #", " > ");

		return ret.toString();
	}

	/**
	 * - 发送指定telnet命令,并在<b>timeout</b>毫秒内读取返回,
	 * 直到匹配到预期提示符之一
	 * 
	 * @param command
	 *            - 要执行的命令
	 * @param timeout
	 *            超时
	 * @param promots
	 *            预期提示符列表
	 * @return 命令执行结果
	 * @throws IOException
	 * @throws InterruptedException
	 */
	@Override
	public synchronized String execWithArgs(final String command,
			final int timeout, final String... promots) throws IOException,
			InterruptedException {
		sendLine(command);
		StringBuilder ret = new StringBuilder();
		readUntilPrompt(ret, timeout, promots);
		return ret.toString();
	}

	/**
	 * - 读取返回直到匹配到预期提示符之一,默认超时2秒
	 * 
	 * @param promots
	 *            预期提示符列表
	 * @throws IOException
	 * @throws InterruptedException
	 */
	@Override
	public synchronized String execCommands(final String... promots)
			throws InterruptedException, IOException {
		StringBuilder ret = new StringBuilder();
		readUntilPrompt(ret, defaultTimeout, promots);

		return ret.toString();
	}

	@Override
	public synchronized void connect() throws IOException {
		// Streams are recreated on every connect, so reconnect gets fresh ones.
		telnetClient.connect(host, port);

		input = telnetClient.E();
		reader = new BufferedReader(new InputStreamReader(input));
		output = new PrintStream(telnetClient.D());
	}

	/**
	 * 重新连接
	 * 
	 * @throws IOException
	 */
	public synchronized void reconnect() throws IOException {
		// Reuses the telnet client that was built once in the constructor, along with its options.
		disconnect();
		connect();
	}

	@Override
	public synchronized void disconnect() throws IOException {
		telnetClient.b();
	}

	@Override
	public boolean isConnected() {
		return (telnetClient.c() && telnetClient.d());
	}

	/**
	 * Called once per session, from the constructor.
	 */
	private TelnetClient createClient() throws Exception {
		TelnetClient client = null;
		client = new TelnetClient(); // 将TerminalTypeOption，WindowSizeOption，SuppressGAOption添加到首选项
		client.f(defaultTimeout);

		TerminalTypeOptionHandler ttOpt = new TerminalTypeOptionHandler("VT100", false, false, true, false);// 终端类型

		TelnetOptionHandler wdOpt = new WindowSizeOptionHandler(256, 1024, false, false, true, false);// 窗口大小

		EchoOptionHandler echoOpt = new EchoOptionHandler(true, true, true, false);// "Echo"指令的选项

		SuppressGAOptionHandler suppressOpt = new SuppressGAOptionHandler(true, true, true, true);// "suppress Go Ahead"指令选项
		client.e(txBufferSize);
		client.d(rxBufferSize);
		client.addOptionHandler(ttOpt);
		client.addOptionHandler(wdOpt);
		client.addOptionHandler(echoOpt);
		client.addOptionHandler(suppressOpt);

		return client;
	}

	// - 发送命令,每次命令后均附加换行符号
	private void sendLine(final String command) throws IOException {
		if (isConnected()) {
			output.println(command);
			output.flush();
		} else {
			LogUtil.error(logTag, "发送异常，连接断开");
			throw new IOException("连接已断开");
		}
	}

	private String readAvailable() throws IOException {
		String ret = null;

		if (reader.ready()) {
			// At most length-1 chars are read per call. The same reader is kept for the
			// connection, so data it has buffered is returned by later calls.
			int n = reader.read(readBuffer, 0, readBuffer.length - 1);
			ret = new String(readBuffer, 0, n);
		}

		return ret;

	}

	/**
	 * 从ShellSession中读取指定预期提示符的字符串,直接返回<b>超时或者已经读到预期结果</b>,<br />
	 * 出现预期提示符后读完剩余的返回值,则认为该次操作成功完成。
	 * 
	 * @param result
	 * @param timeout
	 * @param promot
	 * @return promot的index
	 * @throws IOException
	 * @throws InterruptedException
	 */
	private int readUntilPrompt(final StringBuilder result, final int timeout,
			final String... promot) throws InterruptedException, IOException {
		// Returns the index of the matched prompt, or -1 on timeout. Text read before the timeout
		// stays in result.
		int hit = -1;
		String s;
		long startTime = System.currentTimeMillis();

		// 非阻塞读，每次等待100毫秒以减小CPU占用
		while (true) {
			// The timeout is checked after each read as well as when nothing is available.
			if ((s = readAvailable()) != null) {
				result.append(s);

				// 新读到的数据中出现预期数据
				for (int i = 0; i < promot.length; i++)
					if (result.toString().indexOf(promot[i]) >= 0) {
						// The whole accumulated text is searched, and prompts are tried in list
						// order. The first prompt found wins, even if a later one appears earlier
						// in the text.
						hit = i;
						// Drains whatever has already arrived so trailing output is not left for
						// the next command.
						while ((s = readAvailable()) != null)
							result.append(s);

						// 再读不到数据了，认为读到了目标数据
						if (hit == -1)
							throw new IOException("在规定时间内，没有读到相应的返回");
						else
							return hit;
					}

				// 读到了数据但未出现预期提示符，立即继续读取
				if (System.currentTimeMillis() - startTime < timeout)
					continue;
			}

			// 超时
			if (System.currentTimeMillis() - startTime >= timeout) {
				// Times out after timeout milliseconds, checked in 100 ms idle steps.
				return hit;
			}

			// 进行等待
			Thread.sleep(100);
		}
	}

}
