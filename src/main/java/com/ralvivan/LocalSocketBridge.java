/*
 * Exchanges raw bytes between processes over named Android local sockets. The server first takes a
 * guard lock named after the socket and opens a LocalServerSocket. An accept thread then registers
 * each client under an integer id, and a read thread polls all registered descriptors and passes
 * bytes or disconnects to a ServerListener. The client connects only while another process holds
 * that guard lock, then reads on a daemon thread and hands bytes to a ClientListener. Both sides
 * treat a descriptor that selects readable but has zero bytes available as a closed peer.
 */
package com.ralvivan;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.ralvivan.support.util.CommandTransceiver.ByteUtils;
import com.ralvivan.support.util.SerialPort;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

final class LocalSocketBridge {

	public static final class LocalSocketServer {
		// 客户端连接管理器
		static final class ConnectionRegistry {

			/**
			 * Identity of a connection is the combination of its socket, descriptor, streams and
			 * id.
			 */
			private static final class Connection {
				// 源连接
				private final LocalSocket socket;
				private final FileDescriptor fd;
				private final InputStream input;
				private final OutputStream output;

				// id标记
				private final int id;

				public Connection(LocalSocket ls, int info, FileDescriptor fd, InputStream is, OutputStream os) {
					this.socket = ls;
					this.id = info;
					this.fd = fd;
					this.input = is;
					this.output = os;
				}

				private Integer cachedHash;

				@Override
				public int hashCode() {
					if (cachedHash == null) {
						// The hash is the sum of the four member hashes, computed once and cached
						// because the members are final.
						cachedHash = fd.hashCode();
						cachedHash += input.hashCode();
						cachedHash += socket.hashCode();
						cachedHash += output.hashCode();
					}
					return cachedHash;
				}

				@Override
				public boolean equals(Object o) {
					if (o == null)
						return false;
					if (hashCode() != o.hashCode())
						return false;
					if (!(o instanceof Connection))
						return false;
					Connection ci = (Connection) o;
					// Members are compared by reference, so only an entry built from the same
					// objects is equal.
					return (this.fd == ci.fd && this.id == ci.id && this.input == ci.input && this.socket == ci.socket && this.output == ci.output);
				}

			}

			/**
			 * Four indexes over the same Connection objects. add and remove update all four
			 * together so any one key finds the same entry.
			 */
			private final HashMap<LocalSocket, Connection> bySocket = new HashMap<LocalSocket, Connection>();
			private final HashMap<Integer, Connection> byId = new HashMap<Integer, Connection>();
			private final HashMap<FileDescriptor, Connection> byFd = new HashMap<FileDescriptor, Connection>();
			// 用于由流查找client ID
			private final HashMap<InputStream, Connection> byStream = new HashMap<InputStream, Connection>();

			// 添加client
			public synchronized void add(LocalSocket ls, int info) throws IOException {
				Connection ele = new Connection(ls, info, ls.getFileDescriptor(), ls.getInputStream(),ls.getOutputStream());
				bySocket.put(ls, ele);
				byId.put(ele.id, ele);
				byFd.put(ele.fd, ele);
				byStream.put(ele.input, ele);
			}

			public synchronized Integer getIdByStream(InputStream is) {
				if (byStream.containsKey(is)) {
					return byStream.get(is).id;
				} else {
					return null;
				}
			}

			// 把clients的FileDescriptor拿出来
			public synchronized FileDescriptor[] getFileDescriptors() {
				Set<FileDescriptor> sfs = byFd.keySet();
				// Copies the keys into an array so the read thread can iterate them without
				// holding the registry lock.
				FileDescriptor[] ret = new FileDescriptor[sfs.size()];
				Iterator<FileDescriptor> f = sfs.iterator();
				for (int i = 0; f.hasNext(); i++) {
					ret[i] = f.next();
				}
				return ret;
			}

			public synchronized InputStream getStream(FileDescriptor fd) {
				if (byFd.containsKey(fd)) {
					return byFd.get(fd).input;
				} else {
					return null;
				}
			}

			public synchronized OutputStream getOutputStream(int info) {
				if (byId.containsKey(info)) {
					return byId.get(info).output;
				} else {
					return null;
				}
			}

			// 关闭并移除连接
			public synchronized void remove(InputStream is) {
				// An unknown stream is ignored. Otherwise the socket is closed before its entries
				// leave all four maps.
				Connection ele = byStream.get(is);
				if (ele == null)
					return;
				if (ele != null && ele.socket != null) {
					try {
						ele.socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				bySocket.remove(ele.socket);
				byId.remove(ele.id);
				byFd.remove(ele.fd);
				byStream.remove(ele.input);
			}

			// 关闭并移除全部连接
			public synchronized void clear() {
				// Snapshots the sockets before closing them, then empties every index.
				LocalSocket[] lses = bySocket.keySet().toArray(new LocalSocket[0]);
				for (int i = 0; i < lses.length; i++) {
					try {
						lses[i].close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				bySocket.clear();
				byId.clear();
				byFd.clear();
				byStream.clear();
			}
		}

		public interface ServerListener {
			// 连接后的接入事件
			void onClientConnected(int connectionId);

			// 接收到某个客户端发送的消息后的事件
			void onData(int connectionId, byte[] data);

			// 断开连接事件
			void onClientDisconnected(int connectionId);

			// 异常事件
			void onError(Exception e);
		}

		private static final String TAG = "LcServerBase";

		// 资源协调锁
		private final ProcessLock guardLock;

		// 连接数据表
		protected final ConnectionRegistry connections = new ConnectionRegistry();

		private final String serverName;

		// 服务器对象
		private LocalServerSocket serverSocket;

		private final int intervalMs;
		private final ServerListener callback;

		/**
		 * A null name is rejected with IllegalArgumentException and a null listener with
		 * NullPointerException; a zero interval is allowed and means no pause between polls. The
		 * guard lock name is the server name plus "___.guard", e.g. "scan" becomes
		 * "scan___.guard".
		 */
		LocalSocketServer(String name, int intervalTimeForReadingByMs, ServerListener statesCallBack) {

			// 参数检查
			if (name == null)
				throw new IllegalArgumentException();

			if (intervalTimeForReadingByMs < 0)
				throw new IllegalArgumentException();
			if (statesCallBack == null) {
				throw new NullPointerException();
			}

			// 保存server名字
			this.serverName = name;
			// 读取间隔
			this.intervalMs = intervalTimeForReadingByMs;

			this.callback = statesCallBack;
			// 进程内准备锁
			this.guardLock = ProcessLock.createSocketLock(guardFileName(serverName));
		}

		public synchronized boolean isStopped() {
			return serverSocket == null;
		}

		/**
		 * The accept and read threads are fields created with the server, and a Thread can be
		 * started only once, so each instance serves one start.
		 */
		public final synchronized void start() throws IOException {
			// 状态保护
			if ( // 如果本地有server对象，即是运行状态（无论其实际状态如何）
					serverSocket != null)
				throw new IllegalStateException();
			if (callback == null)
				throw new IllegalStateException();
			// 其它进程试占用
			if (guardLock.isLockedByOthers()) {
				// Another process holding the guard means a server with this name already runs
				// there, so startup fails before binding.
				throw new IOException();
			}

			// 本进程试占用锁，变为运行状态
			guardLock.lock();
			// 创建 服务器对象
			serverSocket = new LocalServerSocket(serverName);// 服务器正式启动

			// 启动接入线程
			acceptThread.start();
			// 启动读取线程
			readThread.start();
		}

		public int[] getClientIds() {
			// Reads the id index directly and copies its keys into a plain int array.
			Set<Integer> rawSet = connections.byId.keySet();
			rawSet.remove(null);
			Integer[] raw = rawSet.toArray(new Integer[0]);
			int[] ret = new int[raw.length];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = raw[i];
			}
			return ret;
		}

		public final synchronized boolean isRunning() {
			if (serverSocket != null)// 说明非用户中止
			{
				// 内部状态检测，只有一个线程活着时停止服务
				if (isAcceptAlive() != isReadAlive()) {
					// If only one worker is still running, the server is stopped, so a half-dead
					// server reports false and is torn down.
					stop();
				}
				// 两个线程都活着
				if (isAcceptAlive() && isReadAlive())
				{
					return true;
				}
			}
			return false;
		}

		/**
		 * Order matters: the accept thread is marked interrupted, then woken by a self-connect so
		 * its blocking accept returns and sees the flag. The server socket is closed next, the
		 * read thread is interrupted, and finally the guard is released. The waking connection is
		 * still registered before the accept loop breaks; the read thread's clear closes it.
		 */
		public final synchronized void stop() {
			// 停止主动接入循环
			acceptThread.interrupt();
			// 唤醒阻塞中的主动接入循环
			wakeAcceptor();

			// 解开链接，去除阻塞的accept状态
			if (serverSocket != null) {
				try {
					serverSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// 停止读取线程
			readThread.interrupt();

			// 释放守护锁
			guardLock.unlock();
		}

		private void wakeAcceptor() {
			// Connects to this server's own name and closes at once; a failure is only logged.
			LocalSocket localSocket = new LocalSocket();
			try {
				localSocket.connect(new LocalSocketAddress(serverName));
				localSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public final synchronized void send(int id, byte[] data) throws IOException {
			// An id with no registered connection throws IllegalStateException.
			OutputStream os = connections.getOutputStream(id);
			if (os != null) {
				os.write(data);
			} else {
				throw new IllegalStateException();// 说明用户还没有连接上
			}
		}

		public final synchronized boolean isAcceptAlive() {
			// A thread counts as alive only while running and not yet asked to stop.
			return acceptThread.isAlive() && !(acceptThread.isInterrupted());
		}

		public final synchronized boolean isReadAlive() {
			return readThread.isAlive() && !(readThread.isInterrupted());
		}

		// 接入线程
		private final Thread acceptThread = new Thread() {

			@Override
			public void run() {
				if (DebugLog.isEnabled())
					DebugLog.debug(TAG, "acceptingThread in");
				// Ids count up from 0 and are never reused while taken. With clients 0 and 1
				// connected and 0 gone, the next client still gets 2, since the counter has moved
				// past 0.
				int id = 0;
				// Captured after start has assigned serverSocket, because the thread is started
				// only after the assignment.
				LocalServerSocket lss = serverSocket;
				try {

					for (;;) {
						// 阻塞等待接入
						LocalSocket ls = lss.accept();
						// 找到未被占用的id
						while (connections.byId.containsKey(id) && !isInterrupted()) {
							id++;
						}
						// 加入连接池
						connections.add(ls, id);
						// 判断是否已中断
						if (isInterrupted())
							break;
						if (DebugLog.isEnabled())
							DebugLog.debug(TAG, "new client connected:" + id);
						callback.onClientConnected(id);

						id++;
					}
				} catch (IOException e) {
					e.printStackTrace();
					// An accept failure caused by stop closing the socket is not reported; any
					// other IOException goes to onError and ends the loop.
					if (!isInterrupted())
						callback.onError(e);
				} finally {
					try {
						// Ensures the server socket is closed however the loop ends.
						lss.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};

		// 读取线程
		private final Thread readThread = new Thread() {

			@Override
			public void run() {
				try {
					if (DebugLog.isEnabled())
						DebugLog.debug(TAG, "readingThread in");
					for (;;) {
						if (isInterrupted()) {
							// 中断时关闭所有连接
							connections.clear();
							return;
						}
						FileDescriptor[] fdsIn = connections.getFileDescriptors();
						if (fdsIn == null || fdsIn.length == 0) {
							// With no clients, sleeping rather than selecting on an empty set; an
							// interrupt during sleep ends the thread through the catch below.
							sleep(intervalMs);
							continue;
						}
						// Waits up to 1000 ms for any client to become readable.
						FileDescriptor[] fds = selectReadable(1000, fdsIn);
						// A null result and an empty result both just pause and poll again.
						if (fds == null) {
							sleep(intervalMs);
							continue;
						}
						if (fds.length == 0) {
							sleep(intervalMs);
							continue;
						}

						for (int i = 0; i < fds.length; i++) {
							// 取流
							try {
								InputStream is = connections.getStream(fds[i]);
								if (is == null)
									continue;
								// 可读但没有数据，说明对端已断开
								if (is.available() <= 0) {
									// The listener is told before removal, because getIdByStream
									// can resolve the id only while the entry exists.
									callback.onClientDisconnected(connections.getIdByStream(is));
									// 移除连接
									connections.remove(is);
								} else {
									// Sizes the buffer to the bytes available and reads them in
									// one call.
									byte[] bs = new byte[is.available()];
									is.read(bs);
									if (DebugLog.isEnabled())
										DebugLog.verbose(TAG, "读到一些数：" + ByteUtils.toHexDump(bs));
									callback.onData(connections.getIdByStream(is), bs);
								}
							} catch (Exception e) {
								// A failure on one client is logged and the loop moves on to the
								// rest.
								e.printStackTrace();
							}
						}
					}
				} catch (InterruptedException e) {
					if (DebugLog.isEnabled())
						e.printStackTrace();
					// An interrupt raised while sleeping also closes all connections before the
					// thread exits.
					connections.clear();
				}
			}
		};
	}

	public static final class LocalSocketClient {
		public interface ClientListener {
			void onData(byte[] data);

			void onError(Exception e);
		}

		public static final LocalSocketClient create(String name, LocalSocketClient.ClientListener listener) {
			return new LocalSocketClient(name, listener);
		}

		private static final String TAG = "LcClientBase";

		private final ProcessLock guardLock;

		private volatile LocalSocket socket;
		private final String serverName;
		private final LocalSocketClient.ClientListener listener;

		LocalSocketClient(String name, LocalSocketClient.ClientListener listener) {
			if (name == null)
				throw new IllegalArgumentException();
			if (listener == null)
				throw new IllegalArgumentException();
			this.serverName = name;
			this.listener = listener;

			guardLock = ProcessLock.createSocketLock(guardFileName(this.serverName));
		}

		public final synchronized void connect() throws IOException {
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "local client to" + serverName + " init invoking");
			if (readerThread != null) {
				throw new IllegalStateException();
			}
			// The guard held by another process signals that the server is up; otherwise
			// connecting fails with IOException.
			if (isGuardLocked()) {
			} else {
				throw new IOException();
			}

			// 初始化socketClient
			socket = new LocalSocket();

			socket.connect(new LocalSocketAddress(serverName));
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "local client to" + serverName + " connected");

			final LocalSocket ls = socket;
			readerThread = new Thread() {
				@Override
				public void run() {
					if (DebugLog.isEnabled())
						DebugLog.verbose(TAG, serverName, "readingThread:", " launched");
					final Thread thizThread = Thread.currentThread();
					LocalSocket localSocket = ls;
					try {
						// 获取流并读取
						InputStream is = localSocket.getInputStream();
						FileDescriptor fd = localSocket.getFileDescriptor();
						for (;;) {
							// Waits up to 1000 ms; a null result is treated as a select failure,
							// its errno is logged, and the reader ends.
							FileDescriptor[] ret = selectReadable(1000, fd);
							if (ret == null) {
								int errno = SerialPort.NativeFunctions.getErrno();
								if (DebugLog.isEnabled())
									DebugLog.verbose(TAG, "select errno:" + errno);
								if (DebugLog.isEnabled())
									DebugLog.error(TAG, serverName + "readingThread:" + "select 错误 " + errno);
								return;
							}
							// Interruption is checked after each wait, so disconnect stops the
							// reader within about one wait.
							if (thizThread.isInterrupted()) {
								if (DebugLog.isEnabled())
									DebugLog.debug(TAG, serverName + "readingThread:" + "isInterrupted");
								return;
							} else {
								if (ret.length == 0) {
									continue;
								}
								int len = is.available();
								// Like the server, zero available bytes after a readable select is
								// taken as a closed peer and ends the reader.
								if (len < 0) {
									if (DebugLog.isEnabled())
										DebugLog.debug(TAG, serverName + "readingThread: over");
									return;
								} else if (len == 0) {
									if (DebugLog.isEnabled())
										DebugLog.debug(TAG, serverName + "readingThread: peer closed");
									return;
								} else {
									byte[] bs = new byte[len];
									is.read(bs);

									if (DebugLog.isEnabled())
										DebugLog.verbose(TAG, "收到消息" + ByteUtils.toHexDump(bs));
									LocalSocketClient.ClientListener lisener = listener;
									if (lisener != null) {
										lisener.onData(bs);
									}
								}
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						// Errors caused by disconnect interrupting the reader are not reported.
						if (!isInterrupted()) {
							LocalSocketClient.ClientListener iError = listener;
							if (iError != null)
								iError.onError(e);
						}
					} finally {
						try {
							// The socket is closed whenever the reader ends, including on select
							// failure or peer close.
							localSocket.close();
							localSocket = null;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			// Daemon, so a reader still running does not keep the process alive.
			readerThread.setDaemon(true);
			readerThread.start();
		}

		private final int READ_INTERVAL_MS = 10;
		/**
		 * Serializes writes from concurrent send calls so their bytes do not interleave.
		 */
		private final Object sendLock = new Object();
		private Thread readerThread;

		public boolean isGuardLocked() {
			// True while another process holds the guard, which connect requires before dialing.
			return this.guardLock.isLockedByOthers();
		}

		public synchronized boolean isStopped() {
			return readerThread == null;
		}

		public final synchronized boolean isReading() {
			Thread thread = readerThread;
			if (thread != null && thread.isAlive() && !thread.isInterrupted()) {
				return true;
			} else {
				return false;
			}
		}

		public final synchronized void disconnect() {
			if (DebugLog.isEnabled())
				DebugLog.verbose(TAG, "uninit()");

			try {
				// Closing the socket first makes any blocked read fail; the reader is then
				// interrupted and joined.
				if (socket != null)
					socket.close();

				boolean isCurrentThreadInterrupted = false;
				try {
					while (true) {
						try {
							Thread thread = readerThread;
							if (thread != null) {
								readerThread.interrupt();// 如果仍在循环读取，说明这个线程马上会发生 interrupt_exception
								readerThread.join();
							}
							return;
						} catch (InterruptedException e) {
							if (DebugLog.isEnabled())
								e.printStackTrace();
							// An interrupt while joining is remembered and the join retried; the
							// flag is restored in finally.
							isCurrentThreadInterrupted = true;
						}
					}
				} finally {
					if (isCurrentThreadInterrupted)
						Thread.currentThread().interrupt();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public final void send(byte[] data) throws IOException {
			// send does not take the client's monitor, so it does not wait on connect or
			// disconnect. A null socket means connect was never called.
			LocalSocket s = socket;
			if (s != null) {
				if (DebugLog.isEnabled())
					DebugLog.verbose(TAG, "send()" + ByteUtils.toHexDump(data));
				synchronized (sendLock) {
					s.getOutputStream().write(data);
				}
			} else {
				throw new IOException("not inited");
			}
		}
	}

	// 在超时内等待可读的描述符
	protected static final FileDescriptor[] selectReadable(int timeByMs, FileDescriptor... fds) {

		// Callers treat a null result as a select failure and an empty array as a timeout.
		return SerialPort.waitReadableAll(timeByMs, fds);
	}

	private static final String guardFileName(String server) {
		return server + "___.guard";
	}
}
