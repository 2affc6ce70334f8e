/*
 * Defines the serial-port layer under an RFID connector: an abstract proxy opens a device
 * descriptor supplied by a subclass, wraps it in input and output streams, and starts a background
 * thread that polls for bytes and hands each chunk to a swappable listener. Writes go through the
 * same object under its lock, joining ByteSerializable parts into one buffer. ByteField helpers
 * concatenate fields and check that a buffer holds enough bytes from a given start index.
 * Connectors register acknowledgement listeners by an int serial number; open must precede any
 * write, and close detaches the listener before the descriptor is released.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialPort;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public abstract class RfidTransport {

	/**
	 * Generic in the listener type, so each connector fixes which acknowledgement type its
	 * listeners receive.
	 */
	interface RfidConnector<T_AckLsner extends RfidTransport.AckListeners.AckListener<? extends RfidTransport.AckListeners>> {
		void addAckListener(int sn, T_AckLsner ackListener);

		void removeAckListener(int sn);

		boolean start();

		boolean isStarted();

		void close();

		void send(SerialPortProxy.ByteSerializable data) throws IOException;

		@Deprecated
		public interface ByteReader {
			public int read(byte[] buf, int start, int size);
		}

		interface SerialPortProxy {

			interface ByteSerializable {

				public byte[] toBytes();

			}

			public abstract static class SerialPortProxyAbstract implements SerialPortProxy {

				private static final String TAG = "DeviceAbstract.RfidConnector.SerialPortProxy.SerialPortProxyAbstract";

				/**
				 * Sits between the reader thread and the current listener, so the listener can be
				 * swapped or cleared while the thread keeps running; each callback does nothing
				 * while none is set.
				 */
				public static final class SerialPortListenerProxy implements SerialPortListener {
					public static final String TAG = "SerialPortLisenerProxy";

					private SerialPortListener listener;

					public SerialPortListenerProxy() {
					}

					public synchronized void setListener(SerialPortListener lisener) {
						this.listener = lisener;
					}

					public synchronized void clearListener() {
						this.listener = null;
					}

					@Override
					public void onData(byte[] data) {
						// The field is read once into a local so the null check and the call use
						// the same reference even if clearListener runs in between.
						SerialPortListener lisener = this.listener;
						if (lisener != null)
							lisener.onData(data);
					}

					@Override
					public void onStart() {
						SerialPortListener lisener = this.listener;
						if (lisener != null)
							lisener.onStart();
					}

					@Override
					public void onStop() {
						SerialPortListener lisener = this.listener;
						if (lisener != null)
							lisener.onStop();
					}

				}

				protected abstract FileDescriptor openDevice() throws IllegalStateException, IOException;

				private FileDescriptor fileDescriptor = null;

				private FileInputStream inputStream;

				private FileOutputStream outputStream;

				private SerialPortListenerProxy listenerProxy = new SerialPortListenerProxy();

				/**
				 * Replaced on each open; close and clearResources interrupt it but keep the
				 * reference, which the running thread compares against to decide whether it is
				 * still the current reader.
				 */
				private Thread readerThread;

				public SerialPortProxyAbstract() {
				}

				@Override
				public final synchronized void open() throws IllegalStateException, IOException {
					Log2.e(TAG, "open");
					// Reopening an open port does nothing; otherwise any leftover descriptor or
					// thread from an earlier open is released first, so one reader thread belongs
					// to each successful open.
					if (isOpen())
						return;
					clearResources();
					this.fileDescriptor = openDevice();
					// Both streams share the one descriptor from openDevice, so closing it ends
					// reads and writes together.
					this.inputStream = new FileInputStream(fileDescriptor);
					this.outputStream = new FileOutputStream(fileDescriptor);
					// The reader is started last, after the streams exist, because its run method
					// captures inputStream when it starts.
					readerThread = createReaderThread();
					readerThread.start();
				}

				@Override
				public final synchronized void close() {
					Log2.e(TAG, "close");
					// The listener is detached before the descriptor is closed, so data or stop
					// events raised by the dying thread reach no listener.
					this.listenerProxy.setListener((SerialPortListener) null);
					if (this.fileDescriptor != null) {
						SerialPort.close3(this.fileDescriptor);
						this.fileDescriptor = null;
						this.inputStream = null;
						this.outputStream = null;
					}
					Thread thread = this.readerThread;
					if (thread != null) {
						// Interrupting only sets the flag the reader loop checks; the thread exits
						// on its next pass, within about one 10 ms sleep when idle.
						thread.interrupt();
					}
				}

				/**
				 * 关闭串口并中断读线程
				 */
				private final synchronized void clearResources() {
					Log2.e(TAG, "clear");
					this.listenerProxy.setListener((SerialPortListener) null);
					if (this.fileDescriptor != null) {
						SerialPort.close3(this.fileDescriptor);
						this.fileDescriptor = null;
						this.inputStream = null;
						this.outputStream = null;
					}
					Thread thread = this.readerThread;
					if (thread != null) {
						thread.interrupt();
					}
				}

				@Override
				public final synchronized void writeBytes(byte[] bytes) throws IOException {
					FileOutputStream ops = this.outputStream;
					// A null stream means the port is not open; this surfaces as an unchecked
					// IllegalStateException rather than an IOException.
					if (ops == null)
						throw new IllegalStateException("当前没有串口");
					ops.write(bytes);
					ops.flush();
					Log2.d(TAG, SystemClock.elapsedRealtime() + " 发送数据：" + Log2.bytesToString(bytes));
				}

				@Override
				public final synchronized void write(ByteSerializable... serializables) throws IOException {
					ByteArrayOutputStream bo = new ByteArrayOutputStream();
					// Null parts are skipped and the rest joined into one buffer, so the whole
					// message goes out in a single write and flush.
					for (int i = 0; i < serializables.length; i++)
						if (serializables[i] != null)
							bo.write(serializables[i].toBytes());
					this.writeBytes(bo.toByteArray());
				}

				@Override
				public final synchronized void setListener(SerialPortListener lisener) {
					Log2.e(TAG, "setLisener");
					this.listenerProxy.setListener(lisener);
				}

				@Override
				public final synchronized boolean isOpen() {
					FileDescriptor fd = this.fileDescriptor;
					// Open means a valid descriptor plus a live, uninterrupted reader thread;
					// right after close the interrupt flag makes this false even before the thread
					// has exited.
					return (fd != null && fd.valid() && this.readerThread != null && readerThread.isAlive() && !readerThread.isInterrupted());
				}

				private final Thread createReaderThread() {
					/**
					 * 用数组持有线程引用，以便在线程内判断<code>readerThread</code>是否仍是本线程
					 */
					final Thread ths[] = new Thread[1];
					ths[0] = new Thread() {
						@Override
						public void run() {
							Log2.e(TAG, "SerialPortProxyRR BkThread run");
							SerialPortProxyAbstract.this.listenerProxy.onStart();
							FileInputStream in = SerialPortProxyAbstract.this.inputStream;
							while (!((Thread) this).isInterrupted()) {
								try {
									// available() is polled instead of blocking in read, sleeping
									// 10 ms when nothing is waiting, so an interrupt is noticed
									// promptly.
									if (in.available() <= 0) {
										SystemClock.sleep(10);
										continue;
									}
									// The buffer is sized to what is available now, so each onData
									// call carries one arrival chunk rather than a whole frame;
									// framing is left to the listener.
									byte[] buffer = new byte[in.available()];
									int size = in.read(buffer);
									if (size > 0) {
										Log2.e(TAG, SystemClock.elapsedRealtime() + " 接收数据:" + Log2.bytesToString(buffer));
										SerialPortProxyAbstract.this.listenerProxy.onData(buffer);
										continue;
									}
									// A read of -1 ends the stream and the loop; a read of 0 just
									// polls again.
									if (size == -1) {
										break;
									}
								} catch (IOException e) {
									synchronized (SerialPortProxyAbstract.this) {
										// Only a thread that is still the proxy's current reader
										// closes the port, so an old thread failing late cannot
										// close a port that open has since reopened.
										if (ths[0] == SerialPortProxyAbstract.this.readerThread) {
											Log2.e(TAG, "in backThread");
											SerialPortProxyAbstract.this.close();
										}
									}
									e.printStackTrace();
									break;
								}
							}
							synchronized (SerialPortProxyAbstract.this) {
								// The same guard keeps a replaced reader from reporting onStop for
								// a newer session.
								if (ths[0] == SerialPortProxyAbstract.this.readerThread)
									SerialPortProxyAbstract.this.listenerProxy.onStop();
							}
							Log2.e(TAG, "SerialPortProxyRR BkThread run over");
						}
					};
					return ths[0];
				}

			}

			public interface SerialPortListener {
				void onData(byte[] data);

				void onStart();

				void onStop();
			}

			public boolean isOpen();

			public void open() throws IOException;

			public void close();

			public void write(ByteSerializable... serializables) throws IOException;

			public void writeBytes(byte[] bytes) throws IOException;

			public void setListener(SerialPortListener lisener);

		}

	}

	interface ByteField {
		byte[] toBytes();

		int length();

		abstract class AbstractByteField implements ByteField {
			/**
			 * 依次拼接各字段的字节，跳过为 null 的字段
			 */
			public static final byte[] concat(ByteField... fields) {
				// Each field's length() must equal its toBytes() length: the array is sized from
				// length() and filled from toBytes(), so a longer toBytes overflows and a shorter
				// one leaves trailing zeros. A null array gives an empty result.
				if (fields == null)
					return new byte[0];
				int len = totalLength(fields);
				byte[] ret = new byte[len];
				int index = 0;
				for (int i = 0; i < fields.length; i++) {
					if (fields[i] != null) {
						byte[] bs = fields[i].toBytes();
						for (int j = 0; j < bs.length; j++)
							ret[index++] = bs[j];
					}
				}
				return ret;
			}

			public static final int totalLength(ByteField... fields) {
				if (fields == null)
					return 0;
				int len = 0;
				for (int i = 0; i < fields.length; i++)
					if (fields[i] != null)
						len += fields[i].length();
				return len;
			}

			protected static final void checkLength(byte[] bs, int startIndex, int needLength) {
				// For example, startIndex 2 and needLength 4 need at least 6 bytes; null always
				// fails.
				if (bs != null && bs.length >= startIndex + needLength)
					return;
				throw new IllegalArgumentException(bs == null ? "bs==null"
						: "bs.length=" + bs.length + " startIndex=" + startIndex + " needLength=" + needLength);
			}

			protected static final void checkSize(List<Byte> bs, int startIndex, int needLength) {
				if (bs != null && bs.size() >= startIndex + needLength)
					return;
				throw new IllegalArgumentException(bs == null ? "bs==null"
						: "bs.size=" + bs.size() + " startIndex=" + startIndex + " needLength=" + needLength);
			}
		}
	}

	public interface AckListeners {
		public interface AckListener<T_ack extends AckListeners> {
			public void onAck(T_ack ack);
		}
	}
}
