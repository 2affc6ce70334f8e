/*
 * Gives one shared instance access to the far infrared module's serial port through the product
 * SDK's module registry. Calls must go init(), then open(), then the stream getters; each step
 * checks the state left by the one before and throws IllegalStateException when out of order.
 * uninit() powers the module off, relinquishes it and closes the port.
 */
package com.ralvivan.function.openapi.unstable;

import com.ralvivan.ProductSdk;
import com.ralvivan.support.util.SerialPort;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 串口通信。
 */
public final class FarIR1 {
	private static final FarIR1 singlton = new FarIR1();

	public static final FarIR1 getInstance() {
		return singlton;
	}

	private FarIR1() {
	}

	/**
	 * Set only by a successful init() and cleared only at the end of uninit(); open() and both
	 * stream getters refuse to run while it is false.
	 */
	private boolean isInited = false;

	/**
	 * 初始化资源
	 * 
	 * @return 设备被占用时返回false
	 * @throws IllegalStateException
	 *             已初始化时
	 */
	public synchronized boolean init() {
		if (isInited)
			throw new IllegalStateException("inited already");
		// 若设备被占用则返回初始化失败
		if (0 != ProductSdk.getInstance().getModuleRegistry().getFarIrModule().obtain().size())
			return false;
		ProductSdk.getInstance().getModuleRegistry().getFarIrModule().powerOn();
		isInited = true;
		return isInited;
	}

	/**
	 * 反初始化串口，释放资源
	 */
	public synchronized void uninit() {
		// Power-off, relinquish and close run only when init() succeeded and the registry reports
		// the module as obtained here; otherwise the call returns with all state unchanged.
		if (isInited && ProductSdk.getInstance().getModuleRegistry().getFarIrModule().isObtainedHere()) {
			ProductSdk.getInstance().getModuleRegistry().getFarIrModule().powerOff();
		} else {
			return;
		}
		ProductSdk.getInstance().getModuleRegistry().getFarIrModule().relinquish();
		close();
		isInited = false;
	}

	/**
	 * The descriptor being non-null is what marks the port as open: open() refuses a second call,
	 * the getters refuse to run while it is null, and close() sets it back to null.
	 */
	FileDescriptor mFileDescriptor;
	InputStream mInputStream;
	OutputStream mOutputStream;

	/**
	 * 打开串口
	 * 
	 * @throws IOException
	 */
	public synchronized boolean open() throws IOException {
		if (!isInited)
			throw new IllegalStateException("has not been inited");
		if (null != mFileDescriptor)
			throw new IllegalStateException("had been opened already");
		mFileDescriptor = SerialPort.openPortWith(ProductSdk.getInstance().getModuleRegistry().getFarIrModule().getPortConfig());
		mInputStream = new FileInputStream(mFileDescriptor);
		// Both streams wrap the same descriptor, so reads and writes share one port handle.
		mOutputStream = new FileOutputStream(mFileDescriptor);
		return true;
	}

	/**
	 * 获得串口的输入流
	 */
	public synchronized InputStream getInputStream() {
		if (!isInited)
			throw new IllegalStateException("has not been inited");
		if (null == mFileDescriptor || null == mInputStream)
			throw new IllegalStateException("please open it first");
		return mInputStream;
	}

	/**
	 * 获得串口的输出流
	 */
	public synchronized OutputStream getOutputStream() {
		if (!isInited)
			throw new IllegalStateException("has not been inited");
		if (null == mFileDescriptor || null == mOutputStream)
			throw new IllegalStateException("please open it first");
		return mOutputStream;
	}

	/**
	 * 关闭串口
	 */
	public synchronized void close() {
		if (null != mFileDescriptor) {
			SerialPort.closePort(mFileDescriptor);
			mFileDescriptor = null;
			// Each stream is closed in its own try block, so an exception from the input stream
			// does not keep the output stream from being closed.
			try {
				if (null != mInputStream) {
					mInputStream.close();
					mInputStream = null;
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				if (null != mOutputStream) {
					mOutputStream.close();
					mOutputStream = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
