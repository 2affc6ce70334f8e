/*
 * Connects a TCP socket when constructed and wraps its streams in a text writer and a buffered
 * reader, so callers can send strings, lines or single characters and read back blocks of
 * characters; closeAll releases all of them.
 */
package com.ralvivan.support.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.CharBuffer;

public class LineSocket extends Socket {
	private final static String TAG = "MySocket";
	private OutputStream outStream = null;
	private InputStream inStream = null;
	private PrintWriter writer = null;
	private BufferedReader reader = null;

	public LineSocket(String dstName, int dstPort) throws UnknownHostException, IOException {
		super(dstName, dstPort);
		outStream = this.getOutputStream();
		inStream = this.getInputStream();
		// Autoflush only fires on println, so each send method flushes itself.
		writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(outStream)), true);
		reader = new BufferedReader(new InputStreamReader(inStream));
	}

	public LineSocket(String dstName, int dstPort, InetAddress localAddress, int localPort) throws IOException {
		super(dstName, dstPort, localAddress, localPort);
		outStream = this.getOutputStream();
		inStream = this.getInputStream();
		writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(outStream)), true);
		reader = new BufferedReader(new InputStreamReader(inStream));
	}
	
	public void send(final String data) {
		// data is written as is, without format processing.
		writer.print(data);
		writer.flush();
		// Each sent string is also written to the Android debug log under the tag MySocket;
		// sendChar is not logged.
		android.util.Log.d(TAG,
				data);
	}

	public void sendLine(final String orderString) {// 发送一个指令（不需要返回值的）,加'\n'
		writer.println(orderString);

		writer.flush();
		android.util.Log.d(TAG,
				orderString);
	}

	public void sendChar(final char orderChar) {
		writer.print(orderChar);
		writer.flush();
	}

	/**
	 * Does one blocking read of at most capacity characters, e.g. capacity 8 with "abc" waiting
	 * gives "abc"; at end of stream nothing is stored and an empty string is returned.
	 */
	public String readChars(int capacity) throws InterruptedException,
			IOException {
		CharBuffer cb = null;
		CharBuffer cbRet = null;
		String retString = null;
		cb = CharBuffer.allocate(capacity);
		if (cb == null) {
			return null;
		}
		cbRet = readInto(cb);
		if (cbRet == null) {
			return null;
		}
		// After the read, the buffer position equals the number of characters stored, so it bounds
		// the string.
		retString = new String(cbRet.array(), 0, cb.position());
		return retString;
	}

	/**
	 * Synchronized on this socket, so concurrent callers take turns, each getting the chunk from
	 * one read call.
	 */
	public synchronized CharBuffer readInto(CharBuffer scktCharBuffer)
			throws InterruptedException, IOException {
		reader.read(scktCharBuffer);

		return scktCharBuffer;
	}

	public void closeAll() {
		// The first close that throws skips the rest and is only logged.
		try {
			reader.close();
			writer.close();
			outStream.close();
			inStream.close();
			this.close();
		} catch (IOException e) {
			Log.e(TAG, "close socket failed");
		}
	}
}
