/*
 * Implements request/reply RPC over a local byte channel. LcFrame defines the wire format: a
 * 28-byte header, a Parcel-marshalled parameter array and trailing additional data. RpcClientImpl
 * wraps an LcProtocol.LcServer that addresses several peers by id, and RpcServerImpl wraps an
 * LcProtocol.LcClient with a single peer. Both sides send Cmd frames and block on a per-session
 * queue until the listener drops in the matching Reply frame. Incoming Cmd frames run on a cached
 * thread pool through the user handler, and a ReplySession sends back a Reply with the same method
 * id and session. Reply payloads are Parcels holding an exception status followed by a byte array.
 */
package com.ralvivan;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvivan.support.util.CommandTransceiver.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public class LcRpc {
	static final class LcFrame {
		public static enum FrameVersion {
			Base
		}

		public static enum FrameDomain {
			Frame, User
		}

		public static enum FrameType {
			Cmd, Reply
		}

		final FrameVersion version;
		final FrameDomain domain;
		final FrameType type;
		final int methodId;
		final long methodSession;
		final byte[] parameter;
		final byte[] additionalData;

		LcFrame(
				FrameVersion frameVersion,
				FrameDomain domain,
				FrameType type,
				int methodId,
				long methodSession,
				byte[] parameter,
				byte[] additionalData
			) {
			this.version = frameVersion;
			this.domain = domain;
			this.type = type;
			this.methodId = methodId;
			this.methodSession = methodSession;
			this.parameter = parameter;
			this.additionalData = additionalData;
		}

		public static final LcFrame parse(byte[] bs) {
			if (bs == null)
				throw new IllegalArgumentException();

			// The header is 28 bytes: version, domain, type and method id at 4 bytes each, the
			// 8-byte session, then the 4-byte parameter length.
			if (bs.length < 28)
				throw new IllegalArgumentException();

			final int frameVersion = ByteUtils.toIntHi2Low(ByteUtils.subBytes(bs, 0, 4));
			final int domain = ByteUtils.toIntHi2Low(ByteUtils.subBytes(bs, 4, 8));
			final int type = ByteUtils.toIntHi2Low(ByteUtils.subBytes(bs, 8, 12));
			final int methodId = ByteUtils.toIntHi2Low(ByteUtils.subBytes(bs, 12, 16));
			final long methodSession = ByteUtils.toLongHi2Low(ByteUtils.subBytes(bs, 16,
					16 + Long.SIZE / Byte.SIZE));

			final int parameterLen = ByteUtils.toIntHi2Low(ByteUtils.subBytes(bs, 24,
					24 + Integer.SIZE / Byte.SIZE));

			// The parameter must fit in what follows the header. For a 40-byte frame, parameterLen
			// may be 0 to 12, and any remaining bytes become additionalData.
			if (parameterLen < 0 || parameterLen > bs.length - 28)
				throw new IllegalArgumentException();

			// Header values are enum ordinals, so each must index into its enum's values();
			// out-of-range numbers are rejected instead of throwing later.
			if (frameVersion < 0 || frameVersion >= FrameVersion.values().length)
				throw new IllegalArgumentException();
			if (domain < 0 || domain >= FrameDomain.values().length)
				throw new IllegalArgumentException();
			if (type < 0 || type >= FrameType.values().length)
				throw new IllegalArgumentException();

			byte[] parameterParcel = ByteUtils.subBytes(bs, 28, 28 + parameterLen);
			byte[] parameter;

			Parcel parcel;
			parcel = Parcel.obtain();
			// The parameter bytes are themselves a marshalled Parcel. After rewinding,
			// createByteArray reads the length-prefixed array and yields null if a null array was
			// written.
			parcel.unmarshall(parameterParcel, 0, parameterParcel.length);
			parcel.setDataPosition(0);
			parameter = parcel.createByteArray();
			if (parameter != null) {
				// The bytes are copied before the Parcel is recycled, so the frame holds its own
				// array.
				parameter = parameter.clone();
			}
			parcel.recycle();

			byte[] additionalData = ByteUtils.subBytes(bs, 28 + parameterLen, bs.length);
			return new LcFrame(FrameVersion.values()[frameVersion],
					FrameDomain.values()[domain], FrameType.values()[type],
					methodId, methodSession, parameter, additionalData);
		}

		public static final LcFrame create(
				FrameVersion frameVersion,
				FrameDomain domain,
				FrameType type,
				int methodId,
				long methodSession,
				byte[] parameter,
				byte[] additionalData
			) {
			return new LcFrame(frameVersion, domain, type, methodId,
					methodSession, parameter, additionalData);
		}

		public byte[] serialize() {
			final Parcel parcel;
			parcel = Parcel.obtain();
			parcel.writeByteArray(parameter);
			// The marshalled Parcel, not the raw parameter, is what the header length counts,
			// which mirrors how parse slices and unmarshalls it.
			byte[] parameterParcel = parcel.marshall();
			parcel.recycle();

			return ByteUtils.newByteBuilder()
					.append(ByteUtils.toBytesHi2Low(version.ordinal(),
							Integer.SIZE / Byte.SIZE))
					.append(ByteUtils.toBytesHi2Low(domain.ordinal(),
							Integer.SIZE / Byte.SIZE))
					.append(ByteUtils.toBytesHi2Low(type.ordinal(), Integer.SIZE
							/ Byte.SIZE))
					.append(ByteUtils.toBytesHi2Low(methodId, Integer.SIZE / Byte.SIZE))
					.append(ByteUtils.toBytesHi2Low(methodSession, Long.SIZE / Byte.SIZE))
					.append(ByteUtils.toBytesHi2Low(parameterParcel.length,
							Integer.SIZE / Byte.SIZE)).append(parameterParcel)
					.append(additionalData).toByteArray();
		}
	}

	/**
	 * Pairs one received Cmd frame with the Replyer that sends the answer back, so a reply carries
	 * the original method id and session.
	 */
	static final class ReplySession {
		private final Replyer replyer;
		private final LcFrame lcFrame;

		public ReplySession(Replyer replyer, LcFrame lcFrame) {
			this.replyer = replyer;
			this.lcFrame = lcFrame;
		}

		public LcFrame getLcFrame() {
			return lcFrame;
		}

		/**
		 * Writes a no-exception marker before the array; call() on the other side reads exactly
		 * this layout with readException then createByteArray.
		 */
		public void reply(byte[] data) {
			final Parcel parcel;
			parcel = Parcel.obtain();
			parcel.writeNoException();
			parcel.writeByteArray(data);
			byte[] payload = parcel.marshall();
			parcel.recycle();
			replyer.deliver(this, payload);
		}

		public void replyError(Exception e) {
			replyer.deliver(this, marshallException(e));
		}

		/**
		 * For the five listed types, replaces the exception with a new one of the same type whose
		 * message is the full local stack trace, so the caller's RemoteException carries that
		 * text. Other types are written as they are. If writeException throws, the payload falls
		 * back to an IllegalStateException carrying the trace.
		 */
		public byte[] marshallException(Exception e) {
			// 规范最具象的异常，然后统一调用writeException接口
			Exception exception = e;
			if (e == null) {
				throw new IllegalArgumentException();
			}
			final String stackTrace = stackTraceOf(e);
			if (e instanceof SecurityException) {
				exception = new SecurityException(stackTrace);
			} else if (e instanceof BadParcelableException) {
				exception = new BadParcelableException(stackTrace);
			} else if (e instanceof IllegalArgumentException) {
				exception = new IllegalArgumentException(stackTrace);
			} else if (e instanceof NullPointerException) {
				exception = new NullPointerException(stackTrace);
			} else if (e instanceof IllegalStateException) {
				exception = new IllegalStateException(stackTrace);
			}
			byte[] payload = null;

			Parcel parcel = Parcel.obtain();
			try {
				parcel.writeException(exception);
				payload = parcel.marshall();
			} catch (Exception e1) {
				if (DebugLog.isEnabled()) {
					DebugLog.error(TAG, "marshallException:获取返回序列时出错,重定义异常");
				}
				return buildErrorPayload(stackTrace);
			} finally {
				parcel.recycle();
			}
			return payload;
		}

		public byte[] buildErrorPayload(String stackTrace) {
			byte[] payload = null;
			Parcel parcel = Parcel.obtain();
			try {
				parcel.writeException(new IllegalStateException(stackTrace));
				payload = parcel.marshall();
			} finally {
				parcel.recycle();
			}
			return payload;
		}

		/**
		 * 获取该异常的堆栈信息
		 */
		private String stackTraceOf(Exception e) {
			final ByteArrayOutputStream os = new ByteArrayOutputStream();
			final PrintStream ps = new PrintStream(os);
			e.printStackTrace(ps);
			ps.close();
			try {
				os.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			final byte[] msg = os.toByteArray();
			return new String(msg);
		}
	}

	private static abstract class Replyer {
		abstract void deliver(ReplySession session, byte[] data);
	}

	private static final String TAG = "LpcExampleLcCs";

	public static abstract class RpcClient {
		public static RpcClient create(String name, ClientListener onCall) {
			if (name == null) {
				throw new IllegalArgumentException();
			}
			if (onCall == null) {
				throw new IllegalArgumentException();
			}
			return new RpcClientImpl(name, onCall);
		}

		/**
		 * Repeats the argument checks so that every subclass constructed directly is validated as
		 * well.
		 */
		RpcClient(String name, ClientListener onCall) {
			if (name == null) {
				throw new IllegalArgumentException();
			}
			if (onCall == null) {
				throw new IllegalArgumentException();
			}
		}

		public abstract void start() throws IOException;

		public abstract boolean isStartable();

		public abstract boolean isClosed();

		public abstract int[] getClientIds();

		public abstract byte[] call(
				int clientId,
				int method,
				byte[] data,
				int timeout
			) throws RemoteException, InterruptedException, IOException,
				TimeoutException;

		public abstract void close();

		public abstract static class ClientListener {
			public abstract void onConnect(int clientId);

			public abstract void onDisconnect(int clientId);

			public abstract byte[] handle(
					int clientId,
					int method,
					byte[] bs
				);
		}
	}

	static final class RpcClientImpl extends RpcClient {
		private final ClientListener handler;
		private final LcProtocol.LcServer channel;

		public RpcClientImpl(String name, ClientListener onCall) {
			super(name, onCall);
			this.handler = onCall;
			// listener is a field with an initializer. Such initializers run after super() and
			// before the rest of this body, so it is already set when passed here.
			this.channel = LcProtocol.LcServer.create(name, listener);
		}

		@Override
		public synchronized void start() throws IOException {
			if (!channel.isOpen()) {
				throw new IllegalStateException();
			}
			channel.connect();
		}

		@Override
		public boolean isStartable() {
			return channel.isOpen();
		}

		private final ExecutorService executor = Executors
				.newCachedThreadPool();

		@Override
		public byte[] call(
				int clientId,
				int method,
				byte[] data,
				int timeout
			) throws IOException,
				InterruptedException, TimeoutException, RemoteException {
			if (executor.isShutdown()) {
				throw new IllegalStateException();
			}
			// Session numbers start at 1 and are unique per instance; together with client id and
			// method they key the reply queue.
			final long session = sessionCounter.incrementAndGet();

			final Parcel parcel;
			parcel = Parcel.obtain();
			try {
				// The queue is registered before sending because onData silently drops replies
				// that have no queue, which would lose a fast reply.
				final ArrayBlockingQueue<byte[]> response = getOrCreateQueue(
						clientId, method, session);
				final LcFrame request = LcFrame.create(LcFrame.FrameVersion.Base,
						LcFrame.FrameDomain.User, LcFrame.FrameType.Cmd, method,
						session, data, new byte[0]);
				try {
					channel.send(clientId, request.serialize());
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
				// Timeout is in milliseconds; a null from poll means no reply arrived in time.
				final byte[] resp = response.poll(timeout, TimeUnit.MILLISECONDS);
				if (resp == null) {
					throw new TimeoutException();
				}
				parcel.unmarshall(resp, 0, resp.length);
				parcel.setDataPosition(0);
				try {
					// readException rethrows an exception written by the remote marshallException;
					// it is surfaced as a RemoteException carrying that message.
					parcel.readException();
				} catch (Exception e) {
					e.printStackTrace();
					throw new RemoteException(e.getMessage());
				}
				byte[] ret = parcel.createByteArray();
				if (ret == null) {
					return null;
				}
				return ret.clone();
			} finally {
				parcel.recycle();
				removeQueue(clientId, method, session);
			}
		}

		private final AtomicLong sessionCounter = new AtomicLong();

		/*
		 * 每个等待返回值的会话，都持有一个结果队列
		 */
		private final HashMap<Integer, HashMap<Integer, HashMap<Long, ArrayBlockingQueue<byte[]>>>> pendingResponses = new HashMap<Integer, HashMap<Integer, HashMap<Long, ArrayBlockingQueue<byte[]>>>>();

		private ArrayBlockingQueue<byte[]> getOrCreateQueue(int clientId,
				int method, long session) {
			synchronized (pendingResponses) {
			HashMap<Integer, HashMap<Long, ArrayBlockingQueue<byte[]>>> methods = pendingResponses
					.get(clientId);
			if (methods == null) {
				methods = new HashMap<Integer, HashMap<Long, ArrayBlockingQueue<byte[]>>>();
				pendingResponses.put(clientId, methods);
			}
			HashMap<Long, ArrayBlockingQueue<byte[]>> sessions = methods
					.get(method);
			if (sessions == null) {
				sessions = new HashMap<Long, ArrayBlockingQueue<byte[]>>();
				methods.put(method, sessions);
			}
			ArrayBlockingQueue<byte[]> response = sessions.get(session);
			if (response == null) {
				// Holds up to 100 replies, although call() reads only the first one.
				response = new ArrayBlockingQueue<byte[]>(100);
				sessions.put(session, response);
			}
			return response;
			}
		}

		private ArrayBlockingQueue<byte[]> removeQueue(int clientId,
				int method, long session) {
			synchronized (pendingResponses) {
			HashMap<Integer, HashMap<Long, ArrayBlockingQueue<byte[]>>> methods = pendingResponses
					.get(clientId);
			if (methods == null) {
				return null;
			}
			HashMap<Long, ArrayBlockingQueue<byte[]>> sessions = methods
					.get(method);
			if (sessions == null) {
				return null;
			}
			ArrayBlockingQueue<byte[]> response = sessions.get(session);
			// Only the session entry is removed; the per-client and per-method maps stay in place
			// once created.
			sessions.remove(session);
			return response;
			}
		}

		@Override
		public synchronized void close() {
			// shutdownNow interrupts handler tasks that are still running. The wait is then
			// bounded at 1,000,000 ms, and the interrupt flag is restored if this wait is
			// interrupted.
			executor.shutdownNow();
			try {
				executor.awaitTermination(1000000, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				if (DebugLog.isEnabled()) {
					e.printStackTrace();
				}
				Thread.currentThread().interrupt();
			}
			channel.close();
		}

		@Override
		public boolean isClosed() {
			return channel.isConnected();
		}

		@Override
		public int[] getClientIds() {
			return channel.listIds();
		}

		private final LocalChannels.LcServer.ServerCallback listener = new LocalChannels.LcServer.ServerCallback() {
			@Override
			public void onData(final int id, byte[] data) {
				final LcFrame frame = LcFrame.parse(data);
				// A new Replyer per incoming frame captures the sender id, so the reply is sent
				// only to the peer that issued the Cmd.
				final ReplySession session = new ReplySession(new Replyer() {
					@Override
					void deliver(ReplySession session, byte[] data) {
						final LcFrame lcQuery = LcFrame.create(
								session.lcFrame.version,
								session.lcFrame.domain,
								LcFrame.FrameType.Reply,
								session.lcFrame.methodId,
								session.lcFrame.methodSession, data,
								new byte[0]);
						try {
							channel.send(id, lcQuery.serialize());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}, frame);
				// Only Base/User frames are acted on; any other version or domain is parsed and
				// then ignored.
				switch (frame.version) {
				case Base:
					switch (frame.domain) {
					case User:
						switch (frame.type) {
						case Cmd:
							if (handler == null) {
								new Exception().printStackTrace();
							} else {
								// Handlers run on the pool, so a slow handler does not block the
								// channel's delivery of further frames. A handler exception
								// becomes an error reply instead of leaving the caller to time
								// out.
								executor.submit(new Runnable() {
									@Override
									public void run() {
										final Parcel parcel;
										parcel = Parcel.obtain();
										try {
											byte[] result = handler.handle(id,
													frame.methodId,
													frame.parameter);
											session.reply(result);
										} catch (Exception e) {
											if (DebugLog.isEnabled()) {
												e.printStackTrace();
											}
											session.replyError(e);
										}
										parcel.recycle();
									}
								});
							}
							break;
						case Reply:
							// A reply is matched by sender id, method id and session; if any level
							// is missing, the reply is dropped and the method returns.
							synchronized (pendingResponses) {
							final HashMap<Integer, HashMap<Long, ArrayBlockingQueue<byte[]>>> methods = pendingResponses
									.get(id);
							if (methods == null) {
								return;
							}

							final HashMap<Long, ArrayBlockingQueue<byte[]>> sessions = methods
									.get(frame.methodId);
							if (sessions == null) {
								return;
							}

							final ArrayBlockingQueue<byte[]> responses = sessions
									.get(frame.methodSession);
							if (responses == null) {
								return;
							}
							// The queued bytes are the reply Parcel built by ReplySession, which
							// call() unmarshalls.
							responses.add(frame.parameter);
							}

							break;
						}
						break;
					}
					break;
				}
			}

			@Override
			public void onConnected(int id) {
				handler.onConnect(id);
			}

			@Override
			public void onDisconnected(int id) {
				handler.onDisconnect(id);
			}

			@Override
			public void onError(Exception e) {
				e.printStackTrace();
			}
		};
	}

	public static abstract class RpcServer {
		public static RpcServer create(String name, ServerHandler onCall) {
			if (name == null) {
				throw new IllegalArgumentException();
			}
			if (onCall == null) {
				throw new IllegalArgumentException();
			}
			return new RpcServerImpl(name, onCall);
		}

		RpcServer(String name, ServerHandler onCall) {
			if (name == null) {
				throw new IllegalArgumentException();
			}
			if (onCall == null) {
				throw new IllegalArgumentException();
			}
		}

		public abstract boolean isRunning();

		public abstract boolean isStartable();

		public abstract boolean start();

		public abstract boolean isClosed();

		public abstract byte[] call(
				int method,
				byte[] data,
				int timeout
			) throws IOException,
				InterruptedException, TimeoutException, RemoteException;

		public abstract void close();

		public static abstract class ServerHandler {
			public abstract byte[] handle(
					int method,
					byte[] data
				);

			public abstract void onClose();
		}
	}

	static final class RpcServerImpl extends RpcServer {
		/**
		 * This TAG hides the outer log tag and is the frame version stamped on outgoing Cmd
		 * frames.
		 */
		static final LcFrame.FrameVersion TAG = LcFrame.FrameVersion.Base;
		private final ServerHandler handler;
		private final LcProtocol.LcClient channel;

		public RpcServerImpl(String name, ServerHandler onCall) {
			super(name, onCall);
			this.handler = onCall;
			// As with RpcClientImpl, the listener field initializer has already run at this point,
			// so a non-null listener is passed.
			this.channel = LcProtocol.LcClient.create(name, listener);
		}

		@Override
		public boolean isRunning() {
			return channel.isReady();
		}

		/**
		 * Throws if the channel is not open; returns false instead of throwing when connect fails
		 * with IOException.
		 */
		@Override
		public synchronized boolean start() {
			if (!channel.isOpen()) {
				throw new IllegalStateException();
			}
			try {
				channel.connect();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		public boolean isStartable() {
			return channel.isOpen();
		}

		@Override
		public synchronized boolean isClosed() {
			return channel.isConnected();
		}

		private final AtomicLong sessionCounter = new AtomicLong();
		private final ExecutorService executor = Executors
				.newCachedThreadPool();

		@Override
		public byte[] call(
				int method,
				byte[] data,
				int timeout
			) throws IOException,
				InterruptedException, TimeoutException, RemoteException {
			if (executor.isShutdown()) {
				throw new IllegalStateException();
			}
			final long session = sessionCounter.incrementAndGet();

			final Parcel parcel;
			parcel = Parcel.obtain();
			try {
				// Registered before sending for the same reason as in RpcClientImpl: a reply with
				// no queue is dropped.
				final ArrayBlockingQueue<byte[]> response = getOrCreateQueue(
						method, session);
				final LcFrame request = LcFrame.create(TAG, LcFrame.FrameDomain.User,
						LcFrame.FrameType.Cmd, method,
						session, data, new byte[0]);
				try {
					channel.send(request.serialize());
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
				final byte[] resp = response.poll(timeout, TimeUnit.MILLISECONDS);
				if (resp == null) {
					throw new TimeoutException();
				}
				parcel.unmarshall(resp, 0, resp.length);
				parcel.setDataPosition(0);
				try {
					parcel.readException();
				} catch (Exception e) {
					e.printStackTrace();
					throw new RemoteException(e.getMessage());
				}
				byte[] ret = parcel.createByteArray();
				if (ret == null) {
					return null;
				}
				return ret.clone();
			} finally {
				parcel.recycle();
				// Removes this session's queue whether the call succeeded, failed or timed out, so
				// late replies are discarded.
				findQueue(method, session);
			}
		}

		/**
		 * One shared Replyer is enough because this side talks to a single peer, so no sender id
		 * is needed.
		 */
		private final Replyer replyer;
		{
			replyer = new Replyer() {
				@Override
				void deliver(ReplySession session, byte[] data) {
					final LcFrame lcQuery = LcFrame.create(
							session.lcFrame.version, session.lcFrame.domain,
							LcFrame.FrameType.Reply,
							session.lcFrame.methodId,
							session.lcFrame.methodSession, data, new byte[0]);
					try {
						channel.send(lcQuery.serialize());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
		}

		/*
		 * 每个等待返回值的会话，都持有一个结果队列
		 */
		private final HashMap<Integer, HashMap<Long, ArrayBlockingQueue<byte[]>>> pendingResponses = new HashMap<Integer, HashMap<Long, ArrayBlockingQueue<byte[]>>>();

		private ArrayBlockingQueue<byte[]> getOrCreateQueue(
				int method,
				long session
			) {
			synchronized (pendingResponses) {
			HashMap<Long, ArrayBlockingQueue<byte[]>> sessions = pendingResponses
					.get(method);
			if (sessions == null) {
				sessions = new HashMap<Long, ArrayBlockingQueue<byte[]>>();
				pendingResponses.put(method, sessions);
			}
			ArrayBlockingQueue<byte[]> response = sessions.get(session);
			if (response == null) {
				response = new ArrayBlockingQueue<byte[]>(100);
				sessions.put(session, response);
			}
			return response;
			}
		}

		private ArrayBlockingQueue<byte[]> findQueue(
				int method,
				long session
			) {
			synchronized (pendingResponses) {
			HashMap<Long, ArrayBlockingQueue<byte[]>> sessions = pendingResponses
					.get(method);
			if (sessions == null) {
				return null;
			}

			return sessions.remove(session);
			}
		}

		@Override
		public synchronized void close() {
			// shutdown, unlike shutdownNow in RpcClientImpl, lets running handler tasks finish,
			// waiting up to 1,000,000 ms before the channel is closed.
			executor.shutdown();
			try {
				executor.awaitTermination(1000000, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				if (DebugLog.isEnabled()) {
					e.printStackTrace();
				}
				Thread.currentThread().interrupt();
			}
			channel.close();
		}

		private final LocalChannels.LcClient.ClientListener listener = new LocalChannels.LcClient.ClientListener() {
			@Override
			public void onData(byte[] data) {
				final LcFrame frame = LcFrame.parse(data);

				final ReplySession session = new ReplySession(replyer, frame);
				switch (frame.version) {
				case Base:
					switch (frame.domain) {
					case User:
						switch (frame.type) {
						case Cmd:
							if (handler == null) {
								new Exception().printStackTrace();
							} else {
								executor.submit(new Runnable() {
									@Override
									public void run() {
										final Parcel parcel;
										parcel = Parcel.obtain();
										try {
											byte[] result = handler.handle(
													frame.methodId,
													frame.parameter);
											session.reply(result);
										} catch (Exception e) {
											if (DebugLog.isEnabled()) {
												e.printStackTrace();
											}
											session.replyError(e);
										}
										parcel.recycle();
									}
								});
							}
							break;
						case Reply:
							// Replies are matched by method id and session only; an unknown pair
							// is dropped without error.
							synchronized (pendingResponses) {
							final HashMap<Long, ArrayBlockingQueue<byte[]>> sessions = pendingResponses
									.get(frame.methodId);
							if (sessions == null) {
								return;
							}

							final ArrayBlockingQueue<byte[]> responses = sessions
									.get(frame.methodSession);
							if (responses == null) {
								return;
							}
							responses.add(frame.parameter);
							}

							break;
						}
						break;
					}
					break;
				}
			}

			@Override
			public void onError(Exception e) {
				if (handler != null) {
					handler.onClose();
				}
			}
		};
	}
}
