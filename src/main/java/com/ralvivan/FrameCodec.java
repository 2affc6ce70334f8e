/*
 * Wraps byte payloads in two framed wire formats and hands received bytes back as whole frames.
 * Frame, ServerConnection and ClientConnection carry data over local sockets: outgoing data is
 * wrapped as a Normal frame, and incoming bytes are added to a buffer kept for each connection and
 * parsed until no complete frame is left. The lower half drives a UHF module over a serial port.
 * encode builds a request, Link owns the port and the received bytes, AckPicker cuts response
 * frames out of those bytes, and Exchange objects registered on the Link wait for the response
 * whose command matches their opcode. A Link must be open before an Exchange can send.
 */
package com.ralvivan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.ralvivan.LocalSocketBridge.LocalSocketClient;
import com.ralvivan.LocalSocketBridge.LocalSocketServer;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;
import com.ralvivan.support.util.SerialCommander;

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
			/**
			 * Normal is the only kind that parseFrame passes on; Unknown is the result for any
			 * code that no constant declares.
			 */
			Normal(0), Unknown(-1);

			private final int code;

			private FrameKind(int code) {
				this.code = code;
			}

			public final int getCode() {
				return this.code;
			}

			/**
			 * Linear scan over the declared constants. For example, a code of 5 matches nothing
			 * and gives Unknown, so a frame is never built with a null kind.
			 */
			public static FrameKind fromCode(int kindId) {
				FrameKind[] ksKinds = values();
				for (int i = 0; i < ksKinds.length; i++) {
					if (kindId == ksKinds[i].getCode())
						return ksKinds[i];
				}
				return Unknown;
			}
		}

		/**
		 * The data is cloned, so later changes to the caller's array do not reach the frame.
		 */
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

		/**
		 * Parses repeatedly until parseFrame reports false, which happens when no complete Normal
		 * frame remains at the head of the buffer.
		 */
		public static final void parseAll(List<Byte> received, List<Frame> parsed) {
			while (parseFrame(received, parsed))
				;
		}

		/**
		 * The list is the state kept between calls. Bytes in front of a header are dropped, a
		 * rejected header loses only its first byte so the scan starts again just past it, and a
		 * frame that is still incomplete stays untouched until more bytes arrive.
		 */
		static final boolean parseFrame(List<Byte> received, final List<Frame> parsed) {
			while (true) {
				// The snapshot is taken again on every pass because each continue path has removed
				// bytes from the list.
				byte[] bytes = ByteUtils.toBytes(received);

				final int begin = ByteUtils.indexOf(bytes, Frame.header);
				if (begin < 0) {
					return false;
				} else if (begin != 0) {
					// 此处表明有无用的字节，清除之
					received.subList(0, begin).clear();
					// The snapshot is rebuilt so that index 0 of bytes is the first header byte
					// again, which matches the list.
					bytes = ByteUtils.toBytes(received);
				}

				// The prefix is 16 bytes: an 8-byte header, a 4-byte kind field (the padding slot)
				// and a 4-byte length. The length cannot be read until all of it is present.
				if (bytes.length < (header.length + padding.length + LENGTHSIZE)) {
					return false;
				}
				int tempIndex = header.length;
				// Both fields are little-endian. Bytes 00 00 00 00 give kind 0 (Normal), and 05 00
				// 00 00 give a length of 5.
				int kind = bytesToInt(bytes[tempIndex++], bytes[tempIndex++],
						bytes[tempIndex++], bytes[tempIndex++]);
				int len = bytesToInt(bytes[tempIndex++], bytes[tempIndex++],
						bytes[tempIndex++], bytes[tempIndex++]);

				int lengthToData = header.length + padding.length + LENGTHSIZE;
				// A negative length (for example bytes FF FF FF FF read as -1), or one so large
				// that adding the footer and checksum would overflow an int, cannot belong to a
				// real frame.
				if (len < 0
						|| len > Integer.MAX_VALUE - lengthToData
								- footer.length - CHECKSUMSIZE) {
					// Only the first header byte is dropped, so the next search can find a header
					// that begins inside the rejected one.
					received.remove(0);
					continue;
				}
				int lengthToFoot = lengthToData + len;
				int frameLength;// 计算至帧尾结束不含校验位
				// This length does not count the checksum yet. With len 5 it is 16 + 5 + 8 = 29,
				// and case 2 raises it to 31.
				frameLength = lengthToFoot + footer.length;
				if (bytes.length < frameLength)
					return false;

				// The data is copied from the list. The indices agree with bytes because the list
				// was trimmed so that it starts at the header.
				final byte[] data = ByteUtils.toBytes(received.subList(lengthToData,
						lengthToFoot));

				// 帧尾前6字节出现的位置表明数据后是否带有校验位
				final byte[] prefixOfAdd = ByteUtils.subBytes(bytes, lengthToFoot,
						lengthToFoot + footer.length);
				// The search uses the first six footer bytes inside the eight bytes that follow
				// the data. If they start at offset 0, the footer follows the data directly. If
				// they start at offset 2, two checksum bytes come first. Any other result rejects
				// this header.
				final int index = ByteUtils.indexOf(prefixOfAdd, ByteUtils.subBytes(footer, 0,
						footer.length - 2));
				switch (index) {
				case 0:// 不含校验位
					break;
				case 2:// 包含校验位
					frameLength = frameLength + CHECKSUMSIZE;
					if (bytes.length < frameLength) {
						return false;
					}
					// The checksum is computed again over the data alone, with the same routine
					// encode uses, and compared with the two bytes stored after the data.
					final byte[] hash = checksum(data);

					final byte[] fieldHash = ByteUtils
							.toBytes(received, lengthToFoot, lengthToFoot
									+ CHECKSUMSIZE);
					if (!ByteUtils.bytesEquals(hash, fieldHash)) {
						received.remove(0);
						continue;
					}
					// The full eight-byte footer is checked only on the checksum path, after the
					// two checksum bytes.
					final byte[] foot = ByteUtils.subBytes(bytes, // 帧尾结束
							lengthToFoot + CHECKSUMSIZE,
							lengthToFoot + CHECKSUMSIZE + footer.length);
					if (!ByteUtils.bytesEquals(foot, Frame.footer)) {
						received.remove(0);
						continue;
					}
					break;
				default:
					received.remove(0);
					continue;
				}

				// Removes the whole frame from the buffer, checksum included when present, before
				// the kind is examined. A frame of another kind is therefore consumed, but the
				// call returns false, which ends the parseAll loop for this round.
				received.subList(0, frameLength).clear();
				if (kind == FrameKind.Normal.getCode())
					parsed.add(new Frame(kind, data));
				else
					return false;
				return true;
			}
		}

		/**
		 * Little-endian, lowest byte first. For example, 258 gives 02 01 00 00, which bytesToInt
		 * reads back as 258.
		 */
		final static byte[] intToBytes(int i) {
			final byte[] ret = new byte[4];
			for (int j = 0; j < ret.length; j++) {
				int offset = j * 8;
				ret[j] = (byte) (i >> offset);
			}
			return ret;

		}

		final static int bytesToInt(byte... bytes) {
			// Each byte is masked so that sign extension from a negative byte cannot set the
			// higher bits. For example, byte 0 of 0xFF adds 255, not -1.
			return ((0xff) & bytes[0]) | (0xffff & (bytes[1] << 8))
					| (0xffffff & (bytes[2] << 16))
					| (0xffffffff & (bytes[3] << 24));
		}

		/**
		 * Joins the arrays in argument order. The catch is there only because
		 * OutputStream.write(byte[]) declares IOException, and in that case the method returns
		 * null.
		 */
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

		/**
		 * Always writes the two checksum bytes, so a frame built here takes the case 2 path in
		 * parseFrame: 16 + data + 2 + 8 bytes.
		 */
		public byte[] encode() {
			return concat(header, intToBytes(kind.getCode()),
					intToBytes(data.length), data, checksum(data), footer);
		}

		/**
		 * 检测传入数据bytes的校验合,验证结果以返回的byte数组标示。返回的byte数组大小为校验和占位大小
		 * <p>
		 * {@link ByteUtils#arrayHashCode(byte[])} 之后调用 {@link ByteUtils#toBytesHi2Low(long, int) }
		 * <p>
		 * 
		 * @param bytes
		 * @return
		 */
		public static byte[] checksum(byte[] bytes) {
			// The checksum is the data's hash code from ByteUtils, turned into CHECKSUMSIZE bytes
			// high byte first.
			return ByteUtils.toBytesHi2Low(ByteUtils.arrayHashCode(bytes), CHECKSUMSIZE);
		}
	}

	public static final class ServerConnection {
		private static final String TAG = "LcServerAbstract";

		private LocalSocketServer channel;
		private LocalSocketServer.ServerListener listener;

		/**
		 * One receive buffer per client id, so bytes from different clients are never parsed
		 * together. A buffer is created on first use and kept after that.
		 */
		private final HashMap<Integer, ArrayList<Byte>> buffers = new HashMap<Integer, ArrayList<Byte>>();

		/**
		 * Synchronized so that two clients delivering at once cannot both create, and then lose, a
		 * buffer for the same id.
		 */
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
				// The hex dump is built only when debug logging is on.
				if (DebugLog.isEnabled())
					DebugLog.debug(TAG, "读到一些数：" + ByteUtils.toHexDump(data));
				final List<Frame> frames = new ArrayList<Frame>();
				// New bytes are appended before parsing, so a frame split across several reads is
				// completed here once its last part arrives.
				bufferFor(id).addAll(ByteUtils.toList(data));
				Frame.parseAll(bufferFor(id), frames);
				for (int i = 0; i < frames.size(); i++) {
					// Only the payload of each frame reaches the listener; the header, kind,
					// checksum and footer stay inside this class.
					ServerConnection.this.listener.onData(id,
							frames.get(i).data);
				}
			}
		};

		/**
		 * Null arguments are rejected here and again in the constructor, which the package can
		 * call directly.
		 */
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
			// The name is passed through servicePath, so a client must connect with the same short
			// name to reach this server.
			this.channel = new LocalSocketServer(servicePath(path), 10,
					channelCallback);
		}

		public final synchronized void send(int id, byte[] buffer)
				throws IOException {
			// A null stream means the id has no live connection, and the method then throws
			// IllegalStateException instead of writing.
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

		/**
		 * Active means the channel is not stopped, which is a different check from isStarted and
		 * isReady.
		 */
		public synchronized boolean isActive() {
			return !channel.isStopped();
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

	/**
	 * Every outgoing payload is sent as a Normal frame, the only kind parseFrame delivers.
	 */
	private static final Frame toFrame(byte[] buffer) {
		return new Frame(Frame.FrameKind.Normal.getCode(), buffer);
	}

	/**
	 * Both connection types use this prefix, so equal short names map to the same socket path.
	 */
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
			// The anonymous listener owns the single receive buffer for this connection, so bytes
			// are kept between reads until a frame is complete.
			this.connection = new LocalSocketClient(servicePath(path),
					new LocalSocketClient.ClientListener() {
						ArrayList<Byte> buffer = new ArrayList<Byte>();

						@Override
						public void onData(byte[] data) {
							buffer.addAll(ByteUtils.toList(data));
							final List<Frame> frames = new ArrayList<Frame>();
							Frame.parseAll(buffer, frames);
							for (int i = 0; i < frames.size(); i++) {
								// Only Normal frames arrive here, and only their data is handed
								// on.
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
			return !connection.isStopped();
		}

		/**
		 * Ready reflects the guard lock of the underlying client, not whether it is connected.
		 */
		public boolean isReady() {
			return connection.isGuardLocked();
		}

		public final void send(byte[] lcAble) throws IOException {
			// Not synchronized, unlike connect and disconnect. The frame is encoded here and
			// written by LocalSocketClient.
			connection.send(toFrame(lcAble).encode());
		}

		public final synchronized void disconnect() {
			connection.disconnect();
		}

		protected final boolean isRunning() {
			return connection.isReading();
		}
	};

	/*
	 * UHF module link (models A and B) over the UHF handle's serial port, 115200 8N1. A request is
	 * AA LEN CMD DATA.. 55, LEN counting the bytes from LEN to the end of DATA (AA 02 07 55 asks
	 * for the version). With CRC, bit 7 of CMD is set and a CRC-16/CCITT (hi, lo) of LEN..DATA
	 * stands before the 55. A response has a status byte after CMD: bit 7 set on failure, bits 0..6
	 * are flags (flag 0: an error code is appended, or more data follows).
	 */
	private static final byte HEAD = (byte) 0xaa;
	/**
	 * Every request and response ends with this byte, and AckPicker rejects a candidate frame
	 * whose last byte differs.
	 */
	private static final byte TAIL = 0x55;
	/**
	 * Set on the command byte of a request that carries a CRC. AckPicker masks it off with 0x7f to
	 * recover the opcode.
	 */
	private static final int CRC_BIT = 0x80;
	/** Real time a command waits for its response. */
	private static final long RESPONSE_TIMEOUT_MS = 1000;

	/**
	 * The CRC starts at 0xffff and uses polynomial 0x1021, taking each byte high bit first over
	 * the range [from, to). The final mask keeps 16 bits because the shifts can grow the int past
	 * that.
	 */
	static int crc16(byte[] bs, int from, int to) {
		int crc = 0xffff;
		for (int i = from; i < to; i++) {
			crc ^= (bs[i] & 0xff) << 8;
			for (int j = 0; j < 8; j++)
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
		}
		return crc & 0xffff;
	}

	static byte[] encode(int opCode, boolean withCrc, byte[] data) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		bo.write(HEAD);
		// LEN counts LEN, CMD and the data. For example, three data bytes give 5.
		bo.write(2 + data.length);
		bo.write(withCrc ? opCode | CRC_BIT : opCode);
		bo.write(data, 0, data.length);
		if (withCrc) {
			byte[] bs = bo.toByteArray();
			// The CRC covers LEN through DATA: byte 0 (the head) is skipped, and the CRC bytes and
			// tail are not yet written.
			int crc = crc16(bs, 1, bs.length);
			// write(int) keeps the low eight bits, so the first call writes the high byte and the
			// second writes the low byte.
			bo.write(crc >> 8);
			bo.write(crc);
		}
		bo.write(TAIL);
		return bo.toByteArray();
	}

	/** A response frame: command, status byte and payload. */
	static class Acknowledgement {
		private final int command;
		private final Status status;
		private final byte[] payload;

		Acknowledgement(int command, int status, byte[] payload) {
			this.command = command;
			this.status = new Status(status);
			// The payload array is stored as given. getPayload returns a copy, so callers cannot
			// change it.
			this.payload = payload;
		}

		public int getCommand() {
			return command;
		}

		public Status getStatus() {
			return status;
		}

		public byte[] getPayload() {
			return payload.clone();
		}

		public static final class Status {
			private final int value;

			Status(int value) {
				this.value = value;
			}

			public boolean isOk() {
				// A clear bit 7 means success; for example, status 0x00 is OK and 0x81 is a
				// failure with flag 0 set.
				return (value & 0x80) == 0;
			}

			public boolean hasFlag(int index) {
				// The index is a bit position; hasFlag(0) tests bit 0.
				return (value & (1 << index)) != 0;
			}
		}
	}

	/** Picks response frames (hasStatus) or request frames out of received bytes. */
	static final class AckPicker {
		private final boolean hasStatus;

		AckPicker(boolean hasStatus) {
			this.hasStatus = hasStatus;
		}

		/** Consumes the picked frames and any bytes that start no frame; a partial frame stays. */
		public void pickFrames(List<Byte> buffer, List<Acknowledgement> picked) {
			while (!buffer.isEmpty()) {
				// Bytes before a head byte cannot start a frame and are discarded one at a time.
				if (buffer.get(0) != HEAD) {
					buffer.remove(0);
					continue;
				}
				// Head, LEN and CMD must all be present before the frame size is known, because
				// the CRC bit sits in CMD.
				if (buffer.size() < 3)
					return;
				final int len = buffer.get(1) & 0xff;
				final boolean withCrc = (buffer.get(2) & CRC_BIT) != 0;
				// For AA 02 07 55, len is 2 and the total is 4. With a CRC the two CRC bytes add
				// 2.
				final int total = 1 + len + (withCrc ? 2 : 0) + 1;
				// LEN must at least cover itself and CMD, plus the status byte when responses are
				// expected. A smaller value means this head byte cannot start a valid frame.
				if (len < (hasStatus ? 3 : 2)) {
					buffer.remove(0);
					continue;
				}
				if (buffer.size() < total)
					return;
				final byte[] frame = ByteUtils.toBytes(buffer, 0, total);
				// A wrong tail or a CRC mismatch drops only the head byte, so a real frame
				// starting inside the rejected bytes can still be found.
				if (frame[total - 1] != TAIL || (withCrc
						&& crc16(frame, 1, 1 + len) != ((frame[1 + len] & 0xff) << 8 | (frame[2 + len] & 0xff)))) {
					buffer.remove(0);
					continue;
				}
				buffer.subList(0, total).clear();
				// The payload runs from just after CMD (or STATUS) up to index 1 + len. For
				// example, AA 04 07 00 1F 55 gives the single payload byte 1F.
				final int dataFrom = hasStatus ? 4 : 3;
				picked.add(new Acknowledgement(frame[2] & 0x7f, hasStatus ? frame[3] & 0xff : 0,
						ByteUtils.subBytes(frame, dataFrom, 1 + len)));
			}
		}
	}

	/** The serial link the exchanges of one device share. */
	static final class Link {
		private static final String TAG = "FrameCodec.Link";
		/**
		 * Exchanges register here when they are built and are never removed, so every response is
		 * offered to all of them.
		 */
		private final List<Listener.Transmitter.Exchange<?>> exchanges = new ArrayList<Listener.Transmitter.Exchange<?>>();
		private final List<Byte> received = new ArrayList<Byte>();
		private final AckPicker picker = new AckPicker(true);
		private SerialCommander.Transceiver transceiver;
		private boolean enabled;

		public synchronized void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		/** Enables the link and opens it. */
		public synchronized boolean connect() {
			enabled = true;
			return open();
		}

		/** Opens the UHF handle's serial port; false when the link is disabled or the port fails. */
		public synchronized boolean open() {
			// A disabled link never opens. connect enables the link first and then calls this
			// method.
			if (!enabled)
				return false;
			// Opening again while the port is open keeps the existing transceiver.
			if (transceiver != null)
				return true;
			final SerialCommander.Transceiver t = SerialCommander.Transceiver.forPort(
					ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath(), 115200);
			t.setDataListener(new SerialCommander.Transceiver.DataListener() {
				@Override
				public void onData(byte[] data) {
					onReceived(data);
				}
			});
			try {
				t.open();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			// Bytes left over from an earlier session are cleared so they cannot join the first
			// frame read on the new port.
			received.clear();
			transceiver = t;
			return true;
		}

		public synchronized void close() {
			if (transceiver != null) {
				transceiver.close();
				transceiver = null;
			}
		}

		synchronized void register(Listener.Transmitter.Exchange<?> exchange) {
			exchanges.add(exchange);
		}

		/**
		 * Fails with IOException until open has succeeded, and again after close.
		 */
		synchronized void write(byte[] frame) throws IOException {
			if (transceiver == null)
				throw new IOException("link not open");
			transceiver.send(frame);
		}

		/**
		 * Frames are picked and the exchange list is copied while holding the link's lock. The
		 * offers run after the lock is released, so a callback can write to the link without
		 * contending for that lock.
		 */
		private void onReceived(byte[] data) {
			final List<Acknowledgement> acks = new ArrayList<Acknowledgement>();
			final List<Listener.Transmitter.Exchange<?>> targets;
			synchronized (this) {
				received.addAll(ByteUtils.toList(data));
				picker.pickFrames(received, acks);
				targets = new ArrayList<Listener.Transmitter.Exchange<?>>(exchanges);
			}
			for (int i = 0; i < acks.size(); i++) {
				final Acknowledgement ack = acks.get(i);
				// the exchange waiting for its response takes it; else one with a callback does
				boolean taken = false;
				// The first pass lets an exchange that is waiting in send claim the response. Only
				// when none takes it does the second pass give it to a callback registered for
				// that opcode.
				for (int j = 0; j < targets.size() && !taken; j++)
					taken = targets.get(j).offerResponse(ack);
				for (int j = 0; j < targets.size() && !taken; j++)
					taken = targets.get(j).offerToCallback(ack);
				if (!taken && DebugLog.isEnabled())
					DebugLog.debug(TAG, "unclaimed response to " + ack.getCommand());
			}
		}
	}

	static class Command {
		/** The payload fields of a request, in order. */
		public static class Payload {
			/**
			 * Fields are appended in call order, and that order is the byte order of the request.
			 */
			protected final ByteArrayOutputStream fields = new ByteArrayOutputStream();

			public Payload setRaw(byte[][] raw) {
				// Any fields written earlier are discarded, so the result holds only the given
				// arrays.
				fields.reset();
				for (int i = 0; i < raw.length; i++)
					fields.write(raw[i], 0, raw[i].length);
				return this;
			}

			public byte[] toBytes() {
				return fields.toByteArray();
			}

			public static class Builder extends Payload {
				private Builder put(byte[]... bs) {
					for (int i = 0; i < bs.length; i++)
						fields.write(bs[i], 0, bs[i].length);
					return this;
				}

				private static byte[] ptr(int ptr) {
					// The pointer is encoded by ExtensibleBitVector, so its byte width comes from
					// that class.
					return ExtensibleBitVector.valueOf(ptr).toBytes();
				}

				private static byte[] of(byte... bs) {
					return bs;
				}

				public Builder buildRead(byte[] apwd, byte bank, int ptr, byte cnt, byte[] uii) {
					return put(apwd, of(bank), ptr(ptr), of(cnt), uii);
				}

				public Builder buildReadSingle(byte[] apwd, byte bank, int ptr, byte cnt) {
					return put(apwd, of(bank), ptr(ptr), of(cnt));
				}

				public Builder buildWrite(byte[] apwd, byte bank, int ptr, byte[] data, byte[] uii) {
					// The count byte is the data length halved by integer division, so six data
					// bytes give a count of 3.
					return put(apwd, of(bank), ptr(ptr), of((byte) (data.length / 2)), data, uii);
				}

				public Builder buildWriteSingle(byte[] apwd, byte bank, int ptr, byte[] data) {
					return put(apwd, of(bank), ptr(ptr), of((byte) (data.length / 2)), data);
				}

				public Builder buildErase(byte[] apwd, byte bank, int ptr, byte cnt, byte[] uii) {
					return put(apwd, of(bank), ptr(ptr), of(cnt), uii);
				}

				public Builder buildLock(byte[] apwd, byte[] lockBits, byte[] uii) {
					return put(apwd, lockBits, uii);
				}

				public Builder buildKill(byte[] kpwd, byte[] uii) {
					return put(kpwd, uii);
				}

				public Builder putBankRange(byte[] apwd, byte bank, int ptr, byte cnt) {
					return buildReadSingle(apwd, bank, ptr, cnt);
				}

				public Builder putBankWrite(byte[] apwd, byte bank, int ptr, byte[] data) {
					return buildWriteSingle(apwd, bank, ptr, data);
				}

				public Builder putBankWriteByUii(byte[] apwd, byte bank, int ptr, byte[] data, byte[] uii) {
					return buildWrite(apwd, bank, ptr, data, uii);
				}

				public Builder putLock(byte[] apwd, byte[] lockBits) {
					return put(apwd, lockBits);
				}

				public Builder putPassword(byte[] pwd) {
					return put(pwd);
				}

				public Builder putIndex(byte index) {
					return put(of(index));
				}

				public Builder putIndexRange(byte index, byte count) {
					return put(of(index, count));
				}

				public Builder putSelection(byte index, com.ralvivan.support.openapi.StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand sc) {
					return put(of(index), sc.getBytes());
				}

				public Builder putUserTidRead(com.ralvivan.support.openapi.StUhf.AccessPassword apwd,
						com.ralvivan.support.openapi.StUhf.Bank bank, int index, byte length, com.ralvivan.support.openapi.StUhf.Q q) {
					// The password comes first, then Q, then the bank, the pointer and the length.
					return put(apwd.getBytes(), of(q.getByte(), bank.getByte()), ptr(index), of(length));
				}

				public Builder putUserTidReadTwoBanks(com.ralvivan.support.openapi.StUhf.AccessPassword apwd,
						com.ralvivan.support.openapi.StUhf.Bank bank1, int index1, byte length1,
						com.ralvivan.support.openapi.StUhf.Bank bank2, int index2, byte length2,
						com.ralvivan.support.openapi.StUhf.Q q) {
					putUserTidRead(apwd, bank1, index1, length1, q);
					// The password and Q are written once for both banks; the second bank adds
					// only its bank, pointer and length.
					return put(of(bank2.getByte()), ptr(index2), of(length2));
				}
			}
		}

		static class Types {
			/** A command of a device: its function, and the opcode the device gives it. */
			abstract static class BaseCommand {
				protected final com.ralvivan.support.openapi.StUhf.Function function;

				protected BaseCommand(com.ralvivan.support.openapi.StUhf.Function function) {
					this.function = function;
				}

				/**
				 * AckPicker strips the CRC bit from the command byte, so an exchange matches
				 * responses against this value.
				 */
				public abstract int getOpCode();
			}
		}
	}

	static class Listener {
		interface Callback {
			void onAcknowledge(Acknowledgement acknowledge);
		}

		abstract static class ExecutorResponseCallback {
			public abstract void onAcknowledgement(Acknowledgement ack);
		}

		static class Executors {
			static class Rlm {
				/** An exchange that also takes a Callback and sends its payloads as varargs. */
				static class Executor extends Transmitter.Exchange<Acknowledgement> {
					Executor(Link link, Command.Types.BaseCommand command) {
						super(link, command);
					}

					public void setCallback(final Callback callback) {
						// Wraps the Callback in the type that Exchange stores; a null argument
						// clears the callback.
						setCallback(callback == null ? null : new ExecutorResponseCallback() {
							@Override
							public void onAcknowledgement(Acknowledgement ack) {
								callback.onAcknowledge(ack);
							}
						});
					}

					public Acknowledgement execute(boolean withCrc, Command.Payload.Builder... payloads) throws IOException {
						return send(withCrc, payloads);
					}
				}
			}
		}

		static class Transmitter {
			/**
			 * One command on a link: send waits for the first response to its opcode; responses
			 * that come while nothing waits go to the callback.
			 */
			static class Exchange<R extends Acknowledgement> {
				private final Link link;
				private final Command.Types.BaseCommand command;
				private final Object lock = new Object();
				private boolean waiting;
				private Acknowledgement response;
				/**
				 * Volatile because offerToCallback reads it on the link's receive thread while
				 * setCallback may run on another thread.
				 */
				private volatile ExecutorResponseCallback callback;

				Exchange(Link link, Command.Types.BaseCommand command) {
					this.link = link;
					this.command = command;
					// Registration happens in the constructor, so every exchange can receive
					// responses from the moment it exists.
					link.register(this);
				}

				public void setCallback(ExecutorResponseCallback callback) {
					this.callback = callback;
				}

				/** Null when no response came in time. */
				public Acknowledgement send(boolean withCrc, Command.Payload.Builder[] payloads) throws IOException {
					final ByteArrayOutputStream data = new ByteArrayOutputStream();
					for (int i = 0; i < payloads.length; i++)
						data.write(payloads[i].toBytes());
					synchronized (lock) {
						// waiting is set and the old response cleared before the write, so a
						// response that arrives even before wait starts is kept for this call.
						waiting = true;
						response = null;
					}
					try {
						link.write(encode(command.getOpCode(), withCrc, data.toByteArray()));
						final long end = System.currentTimeMillis() + RESPONSE_TIMEOUT_MS;
						synchronized (lock) {
							// The wait time is recomputed after each wake-up, so early or spurious
							// wake-ups still end at the same deadline. The result is null if no
							// response came within RESPONSE_TIMEOUT_MS.
							for (long left = RESPONSE_TIMEOUT_MS; response == null && left > 0; left = end - System.currentTimeMillis())
								lock.wait(left);
							return response;
						}
					} catch (InterruptedException e) {
						// The interrupt flag is restored for the caller, and the method returns
						// null as it does on timeout.
						Thread.currentThread().interrupt();
						return null;
					} finally {
						synchronized (lock) {
							// With waiting cleared, a late response for this opcode fails
							// offerResponse and falls through to the callback.
							waiting = false;
						}
					}
				}

				boolean offerResponse(Acknowledgement ack) {
					if (ack.getCommand() != command.getOpCode())
						return false;
					synchronized (lock) {
						// Only the first matching response during a send is kept; the others stay
						// for the callback pass.
						if (!waiting || response != null)
							return false;
						response = ack;
						lock.notifyAll();
						return true;
					}
				}

				boolean offerToCallback(Acknowledgement ack) {
					// The field is read once, so the null check and the call use the same callback
					// even if setCallback runs in between.
					final ExecutorResponseCallback cb = callback;
					if (ack.getCommand() != command.getOpCode() || cb == null)
						return false;
					cb.onAcknowledgement(ack);
					return true;
				}
			}
		}
	}
}
