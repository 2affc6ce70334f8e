package com.ralvivan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.ralvivan.LocalSockets.LocalSocketClient;
import com.ralvivan.LocalSockets.LocalSocketServer;

/**
 * 帧定义，即它对于socket所带来的物理意义<br>
 */
class FrameCodec {
	/**
	 * 帧<br>
	 * <ul>
	 * <b>各部构成如下</b>
	 * <ul>
	 * <b>starting flag</b><br>
	 * 00000001 00000011 00000111 00001111 00011111 00111111 01111111 11111111<br>
	 * </ul>
	 * <ul>
	 * <b>4byte flag</b> 用于标识由此帧携带的数据是那种<br>
	 * </ul>
	 * <ul>
	 * <b>4bytes data length</b> 代表数据字节的长度<br>
	 * </ul>
	 * <ul>
	 * <b>N bytes of data</b> 有效载荷<br>
	 * </ul>
	 * <ul>
	 * <b>2bytes hash(only data)</b> 校验和，目的在于检测传输过程中数据字节所丢失的数据，解析时可省略<br>
	 * </ul>
	 * <ul>
	 * <b>ending flag</b><br>
	 * 11111111 01111111 00111111 00011111 00001111 00000111 00000011 00000001<br>
	 * </ul>
	 * </ul>
	 */
	private static class Frame {
		/**
		 * 数据长度标示，代表数据字节的长度<br>
		 */
		private static final int LENGTHSIZE = 4;
		/**
		 * 校验和的字节长度<br>
		 */
		private static final int CHECKSUMSIZE = 2;
		/**
		 * 传输的的有效载荷
		 */
		private final byte[] data;
		/**
		 * 传输的有效载荷所归之种类
		 */
		private final FrameKind kind;

		/**
		 * 有意的帧种类声明<br>
		 * @see Normal
		 * @see Unknown<br>
		 */
		public enum FrameKind {
			Normal(0), Unknown(-1);

			private final int code;

			private FrameKind(int mCode) {
				this.code = mCode;
			}

			public final int getCode() {
				return this.code;
			}

			public static FrameKind fromCode(int kindId) {
				FrameKind[] ksKinds = values();
				for (int i = 0; i < ksKinds.length; i++) {
					if (kindId == ksKinds[i].getCode())
						return ksKinds[i];
				}
				return Unknown;
			}
		}

		private Frame(int kind, byte[] data) {
			this.kind = FrameKind.fromCode(kind);
			this.data = data.clone();
		}

		/**
		 * 开头标记<br>
		 * <ul>
		 * Hex: 01 03 07 0F 1F 3F 7F FF<br>
		 * binary:<br>
		 * 00000001 00000011 00000111 00001111 00011111 00111111 01111111
		 * 11111111
		 * </ul>
		 */
		private static final byte[] header = { 0x01, 0x03, 0x07, 0x0f, 0x01f,
				0x3f, (byte) 0x7f, (byte) 0xff };
		/**
		 * 4bytes 预留<br>
		 * 目前置零<br>
		 */
		private static final byte[] padding = { 0x00, 0x00, 0x00, 0x00 };
		/**
		 * 包尾标记<br>
		 * <br>
		 * <ul>
		 * Hex: FF 7F 3F 1F 0F 07 03 01<br>
		 * binary:<br>
		 * 11111111 01111111 00111111 00011111 00001111 00000111 00000011
		 * 00000001<br>
		 * </ul>
		 */
		private static final byte[] footer = { (byte) 0xff, 0x7f, 0x3f, 0x1f,
				0x0f, 0x07, 0x03, 0x01 };

		public static final void parseAll(List<Byte> mBytes, List<Frame> parseAllTO) {
			while (parseFrame(mBytes, parseAllTO))
				;
		}

		static final boolean parseFrame(List<Byte> mBytes, final List<Frame> parsed) {
			while (true) {
				byte[] bytes = Hex.toByteArray(mBytes);

				final int begain = Hex.indexOf(bytes, Frame.header);
				if (begain < 0) {
					return false;
				} else if (begain != 0) {
					// 此处表明有无用的字节，清除之
					mBytes.subList(0, begain).clear();
					bytes = Hex.toByteArray(mBytes);
				}

				if (bytes.length < (header.length + padding.length + LENGTHSIZE)) {
					return false;
				}
				int tempIndex = header.length;
				int kind = bytesToInt(bytes[tempIndex++], bytes[tempIndex++],
						bytes[tempIndex++], bytes[tempIndex++]);
				int len = bytesToInt(bytes[tempIndex++], bytes[tempIndex++],
						bytes[tempIndex++], bytes[tempIndex++]);

				int lengthToData = header.length + padding.length + LENGTHSIZE;
				if (len < 0
						|| len > Integer.MAX_VALUE - lengthToData
								- footer.length - CHECKSUMSIZE) {
					mBytes.remove(0);
					continue;
				}
				int lengthToFoot = lengthToData + len;
				int frameLength;// 计算至帧尾结束不含校验位
				frameLength = lengthToFoot + footer.length;
				if (bytes.length < frameLength)
					return false;

				final byte[] data = Hex.toByteArray(mBytes.subList(lengthToData,
						lengthToFoot));

				// 帧尾前6字节出现的位置表明数据后是否带有校验位
				final byte[] prefixOfAdd = Hex.subArray(bytes, lengthToFoot,
						lengthToFoot + footer.length);
				final int index = Hex.indexOf(prefixOfAdd, Hex.subArray(footer, 0,
						footer.length - 2));
				switch (index) {
				case 0:// 不含校验位
					break;
				case 2:// 包含校验位
					frameLength = frameLength + CHECKSUMSIZE;
					if (bytes.length < frameLength) {
						return false;
					}
					final byte[] hash = checksum(data);

					final byte[] fieldHash = Hex
							.copyRange(mBytes, lengthToFoot, lengthToFoot
									+ CHECKSUMSIZE);
					if (!Hex.contentEquals(hash, fieldHash)) {
						mBytes.remove(0);
						continue;
					}
					final byte[] foot = Hex.subArray(bytes, // 帧尾结束
							lengthToFoot + CHECKSUMSIZE,
							lengthToFoot + CHECKSUMSIZE + footer.length);
					if (!Hex.contentEquals(foot, Frame.footer)) {
						mBytes.remove(0);
						continue;
					}
					break;
				default:
					mBytes.remove(0);
					continue;
				}

				mBytes.subList(0, frameLength).clear();
				if (kind == FrameKind.Normal.getCode())
					parsed.add(new Frame(kind, data));
				else
					return false;
				return true;
			}
		}

		final static byte[] intToBytes(int i) {
			final byte[] ret = new byte[4];
			for (int j = 0; j < ret.length; j++) {
				int offset = j * 8;
				ret[j] = (byte) (i >> offset);
			}
			return ret;

		}

		final static int bytesToInt(byte... bytes) {
			return ((0xff) & bytes[0]) | (0xffff & (bytes[1] << 8))
					| (0xffffff & (bytes[2] << 16))
					| (0xffffffff & (bytes[3] << 24));
		}

		static byte[] concat(byte[]... bs) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				for (int i = 0; i < bs.length; i++)
					baos.write(bs[i]);
				return baos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		public byte[] encode() {
			return concat(header, intToBytes(kind.getCode()),
					intToBytes(data.length), data, checksum(data), footer);
		}

		/**
		 * 检测传入数据bytes的校验合,验证结果以返回的byte数组标示。返回的byte数组大小为校验和占位大小
		 * <p>
		 * {@link Hex#checksum(byte[])} 之后调用 {@link Hex#intToBytes(int, int) }
		 * <p>
		 * 
		 * @param bytes
		 * @return
		 */
		public static byte[] checksum(byte[] bytes) {
			return Hex.intToBytes(Hex.checksum(bytes), CHECKSUMSIZE);
		}
	}

	public static final class ServerConnection {
		private static final String TAG = "LcServerAbstract";

		private LocalSocketServer channel;
		private LocalSocketServer.ServerListener listener;

		private final HashMap<Integer, ArrayList<Byte>> buffers = new HashMap<Integer, ArrayList<Byte>>();

		private synchronized List<Byte> bufferFor(int id) {
			ArrayList<Byte> buffer = buffers.get(id);
			if (buffer == null) {
				buffer = new ArrayList<Byte>();
				buffers.put(id, buffer);
			}
			return buffer;
		}

		private LocalSocketServer.ServerListener channelCallback = new LocalSocketServer.ServerListener() {

			@Override
			public void onError(Exception e) {
				ServerConnection.this.listener.onError(e);
			}

			@Override
			public void onClientConnected(int id) {
				ServerConnection.this.listener.onClientConnected(id);
			}

			@Override
			public void onClientDisconnected(int id) {
				ServerConnection.this.listener.onClientDisconnected(id);
			}

			@Override
			public void onData(int id, byte[] data) {
				if (Logger.isEnabled())
					Logger.debug(TAG, "读到一些数：" + Hex.toHexString(data));
				final List<Frame> frames = new ArrayList<Frame>();
				bufferFor(id).addAll(Hex.toByteList(data));
				Frame.parseAll(bufferFor(id), frames);
				for (int i = 0; i < frames.size(); i++) {
					ServerConnection.this.listener.onData(id,
							frames.get(i).data);
				}
			}
		};

		public static final ServerConnection create(String name,
				LocalSocketServer.ServerListener mSattesCallback) {
			if (name == null)
				throw new IllegalArgumentException();
			if (mSattesCallback == null)
				throw new IllegalArgumentException();
			return new ServerConnection(name, mSattesCallback);
		}

		ServerConnection(String path,
				LocalSocketServer.ServerListener mSattesCallback) {
			if (path == null)
				throw new IllegalArgumentException();
			if (mSattesCallback == null)
				throw new IllegalArgumentException();
			this.listener = mSattesCallback;
			this.channel = new LocalSocketServer(servicePath(path), 10,
					channelCallback);
		}

		public final synchronized void send(int id, byte[] buffer)
				throws IOException {
			OutputStream os = channel.connections.getOutputStream(id);
			if (os != null)
				os.write(toFrame(buffer).encode());
			else
				throw new IllegalStateException();
		}

		public final synchronized void start() throws IOException {
			channel.start();
		}

		public int[] getIds() {
			return channel.getClientIds();
		}

		public synchronized boolean isActive() {
			return channel.isStopped();
		}

		public final synchronized boolean isReady() {
			return channel.isAcceptAlive();
		}

		public final synchronized boolean isStarted() {
			return channel.isRunning();
		}

		public final synchronized void stop() {
			channel.stop();
		}
	}

	private static final Frame toFrame(byte[] buffer) {
		return new Frame(Frame.FrameKind.Normal.getCode(), buffer);
	}

	private static final String servicePath(String s) {
		return "com.ralvivan.lc.services." + s;
	}

	public static final class ClientConnection {
		private final LocalSocketClient connection;

		public static final ClientConnection create(String serviceName,
				LocalSocketClient.ClientListener statesCallBack) {
			if (serviceName == null)
				throw new IllegalArgumentException();
			if (statesCallBack == null)
				throw new IllegalArgumentException();
			return new ClientConnection(serviceName, statesCallBack);
		}

		ClientConnection(String path,
			final LocalSocketClient.ClientListener statesCallBack) {
			if (path == null)
				throw new IllegalArgumentException();
			if (statesCallBack == null)
				throw new IllegalArgumentException();
			this.connection = new LocalSocketClient(servicePath(path),
					new LocalSocketClient.ClientListener() {
						ArrayList<Byte> buffer = new ArrayList<Byte>();

						@Override
						public void onData(byte[] data) {
							buffer.addAll(Hex.toByteList(data));
							final List<Frame> frames = new ArrayList<Frame>();
							Frame.parseAll(buffer, frames);
							for (int i = 0; i < frames.size(); i++) {
								statesCallBack.onData(frames.get(i).data);
							}
						}

						@Override
						public void onError(Exception e) {
							statesCallBack.onError(e);
						}
					});
		}

		public final synchronized void connect() throws IOException {
			connection.connect();
		}

		public synchronized boolean isConnected() {
			return connection.isStopped();
		}

		public boolean isReady() {
			return connection.isGuardLocked();
		}

		public final synchronized void send(byte[] lcAble) throws IOException {
			connection.send2(toFrame(lcAble).encode());
		}

		public final synchronized void disconnect() {
			connection.disconnect();
		}

		protected final boolean isRunning() {
			return connection.isReading();
		}
	};
}
