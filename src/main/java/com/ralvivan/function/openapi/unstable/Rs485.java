/*
 * Opens an RS-485 serial port with chosen speed, character size, parity and stop bits, allowing
 * one live instance at a time. getNewInstance() builds it, init() connects once, read() and
 * write() exchange bytes, and uninit() disconnects and frees the slot for a new instance. An
 * instance cannot be reused after uninit().
 */
package com.ralvivan.function.openapi.unstable;

import com.ralvivan.SerialRs485Port;

import java.io.IOException;

/**
 * ! 不稳定特性：不排除后续更改
 */
public class Rs485 {
	public static enum Rs485CharSize {
		CSize5, CSize6, CSize7, CSize8
	}

	public static enum Rs485Parity {
		Non, Odd, Event, Mark, Space
	}

	public static enum Rs485StopBits {
		StopBits1, StopBits2
	}

	public static enum Rs485BitRate {
		B0, B50, B75, B110, B134, B150, B200, B300, B600, B1200, B1800, B2400, B4800, B9600, B19200, B38400, B57600,
		B115200, B230400, B460800, B500000, B576000, B921600, B1000000, B1152000, B1500000, B2000000, B2500000,
		B3000000, B3500000, B4000000
	}

	/**
	 * Held until uninit(); while set, getNewInstance() refuses to build another port.
	 */
	static private Rs485 instance = null;

	private SerialRs485Port rs485Impl;

	private Rs485(SerialRs485Port rs485Impl) {
		this.rs485Impl = rs485Impl;
	}

	/**
	 * 同一时间点只能有一个实例
	 * 
	 * @param bitRate
	 *            buad speed
	 * @param chSize
	 *            char size
	 * @param parity
	 *            check mode
	 * @param stopBit
	 *            stop bit size
	 * @return a new instance
	 */
	static public final synchronized Rs485 getNewInstance(Rs485BitRate bitRate, Rs485CharSize chSize, Rs485Parity parity,
			Rs485StopBits stopBit) {
		if (Rs485.instance != null) {
			throw new IllegalStateException("Prior instance has not been uninitialized,see Rs485.uninit()");
		} else {
			return Rs485.instance = new Rs485(SerialRs485Port.create(bitRate, chSize, parity, stopBit));
		}
	}

	/**
	 * hadBeenInited blocks a second init() for the life of the instance, while isInitialized gates
	 * read() and write().
	 */
	private boolean hadBeenInited = false;
	private boolean isInitialized = false;

	/**
	 * 初始化，每个实例只能初始化一次
	 * 
	 * @return 是否成功
	 */
	public synchronized Boolean init() {
		if (this.hadBeenInited)
			throw new IllegalStateException("This class instance can only be initialized once,"
					+ "get a new one by Rs485.getNewInstance(...) if nessesary");
		Boolean ok = this.rs485Impl.connect();
		// Only an explicit true marks the instance as connected; false or null leaves init()
		// callable again and is returned as is.
		if (null != ok && ok) {
			this.hadBeenInited = true;
			this.isInitialized = true;
		}
		return ok;
	}

	public synchronized Boolean isInitialized() {
		return this.isInitialized;
	}

	public synchronized void uninit() {
		if (null == this.rs485Impl)
			throw new IllegalStateException("not initialized or had been uninitialized");
		this.rs485Impl.disconnect();
		// Clearing the port reference makes a second uninit() throw, and clearing the static slot
		// lets getNewInstance() succeed again.
		this.rs485Impl = null;
		Rs485.instance = null;
		this.hadBeenInited = true;
		this.isInitialized = false;
	}

	/**
	 * get data
	 * 
	 * @return null if not initialized yet
	 * @throws IOException
	 */
	public synchronized byte[] read() throws IOException {
		// Unlike write(), reading before init() returns null instead of throwing.
		if (!this.isInitialized)
			return null;
		return this.rs485Impl.read();
	}

	/**
	 * write data
	 * 
	 * @throws IOException
	 */
	public synchronized void write(byte[] data) throws IOException {
		if (!this.isInitialized)
			throw new IllegalStateException("not initialized or had been uninitialized");
		this.rs485Impl.write(data);
	}
}
