/*
 * Encodes and decodes the serial frames of a UHF RFID module and routes its replies to the
 * commands waiting for them. RequestBuilder assembles a request from a command id and payload,
 * adding a computed length and an additive checksum. The request is written through the single
 * SerialFrameConnector. Incoming bytes collect in a pending list, peekFrame cuts out and checks
 * each complete frame, and a reader thread hands each frame to the AckListener registered for its
 * command id. CommandTask joins the two sides: it subscribes to the reply types it expects, sends,
 * then queues replies for waitAck or passes them to a callback.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialPort;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts only as a namespace: apart from TAG it holds the nested frame, command and connector types.
 */
public abstract class HikRfm101Device {

	/**
	 * Log tag for the frame classes; the anonymous reader thread in SerialFrameConnector also
	 * resolves TAG to this field.
	 */
	private static final String TAG = "DeviceAbstractHikRfm101EW";

	/**
	 * Base of request and response frames: holds the segments in wire order (sof, length, port,
	 * command id, payload, checksum, eof) and yields the escaped bytes that connector.write sends
	 * as a ByteSource.
	 */
	public static abstract class HikFrame implements
			DeviceConnector.RfidConnector.SerialPortProxy.ByteSource {

		/**
		 * Holds the three reserved byte values and their two-byte escapes, which encodeSegments
		 * and peekFrame share.
		 */
		public static abstract class FrameSegment extends
				DeviceConnector.Frame.AbstractFrame {

			/**
			 * These values may not appear raw between sof and checksum; encodeSegments replaces
			 * each with ESCAPE_MARK followed by the matching second byte below.
			 */
			private static final byte SOF_BYTE = 0x5a;
			private static final byte ESCAPE_BYTE = (byte) 0x99;
			private static final byte EOF_BYTE = 0x6a;

			/**
			 * Same value as ESCAPE_BYTE: the mark is itself reserved, so a literal 0x99 in the
			 * data travels as 0x99 0x66.
			 */
			private static final byte ESCAPE_MARK = (byte) 0x99;

			/**
			 * Decoding reverses these pairs: 0x99 0xa5 becomes 0x5a, 0x99 0x66 becomes 0x99, and
			 * 0x99 0x95 becomes 0x6a.
			 */
			private static final byte[] ESCAPED_SOF = new byte[] { ESCAPE_MARK,
					(byte) 0xa5 };
			private static final byte[] ESCAPED_ESCAPE = new byte[] {
					ESCAPE_MARK, 0x66 };
			private static final byte[] ESCAPED_EOF = new byte[] { ESCAPE_MARK,
					(byte) 0x95 };

		}

		/**
		 * 表示一个帧的起始部分. 此部分用于标识报文的起始.
		 * 
		 */
		public static final class SofSegment extends FrameSegment {
			/**
			 * Two-byte frame start; only its first byte is reserved, so a 0x55 in the data is sent
			 * unchanged.
			 */
			private static final byte[] SOF_BYTES = new byte[] {
					FrameSegment.SOF_BYTE, 0x55 };

			@Override
			public final byte[] toBytes() {
				// Returns a copy so callers cannot alter the shared constant.
				return SOF_BYTES.clone();
			}

			@Override
			public final int length() {
				return SOF_BYTES.length;
			}

			// singleton
			private SofSegment() {
			}

			private static final SofSegment INSTANCE = new SofSegment();

			public static SofSegment getInstance() {
				return INSTANCE;
			}

			/**
			 * Any two SofSegment objects compare equal, since the segment carries no data.
			 */
			@Override
			public boolean equals(Object o) {
				if (o == null || !(o instanceof SofSegment))
					return false;

				return true;
			}

		}

		/**
		 * 表示一个帧命令号部分.
		 * 
		 */
		public static final class CommandIdSegment extends FrameSegment {

			/**
			 * Command id stored low byte first, so id 0x5003 is held as {0x03, 0x50}.
			 */
			private final byte[] idBytes = new byte[2];

			@Override
			public byte[] toBytes() {
				return idBytes.clone();
			}

			@Override
			public int length() {
				return 2;
			}

			/**
			 * Rebuilds the id from the two unsigned bytes; {0x03, 0x50} gives (0x50 << 8) + 0x03 =
			 * 0x5003.
			 */
			public int getId() {
				int low = idBytes[0] & 0xff;
				int high = idBytes[1] & 0xff;
				return (high << 8) + low;
			}

			/**
			 * Keeps only the low 16 bits of id; private, so instances come from of(), which caches
			 * them.
			 */
			private CommandIdSegment(int id) {
				idBytes[0] = (byte) (id);
				idBytes[1] = (byte) (id >> 8);
			}

			/**
			 * Reads two bytes at start, low byte first, masking each to 0..255 so a negative Java
			 * byte adds no sign bits; returns the cached segment for that id.
			 */
			public static CommandIdSegment parse(List<Byte> buffer, int start) {
				checkBounds(buffer, start, 2);
				int i = 0;
				int low = buffer.get(start + i++);
				int high = buffer.get(start + i);
				int id = (low & 0xff) + ((high & 0xff) << 8);

				return of(id);
			}

			/**
			 * Returns the same instance for the same id on every call, so RequestCommand constants
			 * and parsed replies share segment objects; the first call for an id creates and
			 * stores it.
			 */
			public static CommandIdSegment of(int id) {
				if (CACHE.containsKey(id)) {
					return CACHE.get(id);
				} else {
					CommandIdSegment cmd = new CommandIdSegment(id);
					CACHE.put(id, cmd);
					return cmd;
				}
			}

			/**
			 * Filled lazily by of(); each RequestCommand constant adds its id when that enum
			 * loads.
			 */
			private static final HashMap<Integer, CommandIdSegment> CACHE = new HashMap<Integer, HikRfm101Device.HikFrame.CommandIdSegment>();

		}

		/**
		 * 表示一个帧的终止部分. 此部分用于标识报文的终止.
		 * 
		 */
		public static final class EofSegment extends FrameSegment {

			/**
			 * Two-byte frame end; only 0x6a is reserved, which is why encodeSegments never emits
			 * it inside the frame.
			 */
			private static final byte[] EOF_BYTES = new byte[] {
					FrameSegment.EOF_BYTE, 0x69 };

			@Override
			public final byte[] toBytes() {
				return EOF_BYTES.clone();
			}

			@Override
			public final int length() {
				return EOF_BYTES.length;
			}

			// singleton
			private EofSegment() {
			}

			private static final EofSegment INSTANCE = new EofSegment();

			public static EofSegment getInstance() {
				return INSTANCE;
			}

			@Override
			public boolean equals(Object o) {
				if (o == null || !(o instanceof EofSegment))
					return false;

				return true;
			}

			/**
			 * Compares the two bytes at start with 0x6a 0x69 and returns the singleton, or throws
			 * IllegalArgumentException if they differ.
			 */
			public static EofSegment parse(byte[] buffer, int start) {
				checkBounds(buffer, start, 2);
				int i = 0;
				if (buffer[start + i++] == EOF_BYTES[0]
						&& buffer[start + i] == EOF_BYTES[1])
					return INSTANCE;
				else
					throw new IllegalArgumentException(
							"not a valid eof,need {0x6A,0x69},but ");
			}
		}

		/**
		 * 表示一个帧的通道部分.
		 * 
		 */
		public static final class PortSegment extends FrameSegment {
			/**
			 * The port byte is 0x0d in every frame built or accepted here.
			 */
			final byte[] portBytes = new byte[] { 0x0d };

			@Override
			public final byte[] toBytes() {
				return portBytes.clone();
			}

			@Override
			public final int length() {
				return portBytes.length;
			}

			// singleton
			private PortSegment() {
			}

			private static final PortSegment INSTANCE = new PortSegment();

			public static PortSegment getInstance() {
				return INSTANCE;
			}

			@Override
			public boolean equals(Object o) {
				if (o == null || !(o instanceof PortSegment))
					return false;

				return true;
			}

			/**
			 * Accepts only 0x0d at start; the boxed Byte is unboxed and compared by value.
			 */
			public static PortSegment parse(List<Byte> buffer, int start) {
				checkBounds(buffer, start, 1);
				if (buffer.get(start) != 0x0d)
					throw new IllegalArgumentException(
							"not a valid port,need {0x0d},but ");

				return INSTANCE;
			}

		}

		/**
		 * One-byte checksum: the sum modulo 256 of the wire bytes from sof to the end of the
		 * payload.
		 */
		public static final class CrcSegment extends FrameSegment {

			private byte value;

			public CrcSegment(byte crc) {
				this.value = crc;
			}

			@Override
			public byte[] toBytes() {
				return new byte[] { value };
			}

			@Override
			public final int length() {
				return 1;
			}

			/**
			 * Adds the sof bytes raw and the other segments after escaping, because the receiver
			 * sums bytes as they arrive; for GetSn (id 6) with no payload, 5a 55 06 00 0d 06 00
			 * sum to 200, giving 0xc8.
			 */
			public static CrcSegment compute(SofSegment sof,
					FrameSegment... components) {
				int crc = 0;
				byte[] sofBytes = sof.toBytes();
				for (int i = 0; i < sofBytes.length; i++) {
					int b = sofBytes[i] & 0xff;
					crc += b;
					// Masking after each addition keeps the running sum in 0..255, the same as the
					// byte wraparound peekFrame relies on.
					crc = crc & 0xff;
				}

				byte[] partsBytes = encodeSegments(components);
				for (int i = 0; i < partsBytes.length; i++) {
					int b = partsBytes[i] & 0xff;
					crc += b;
					crc = crc & 0xff;
				}

				return new CrcSegment((byte) crc);
			}

			/**
			 * Equal when the single checksum byte matches; the HikFrame constructor uses this to
			 * compare a supplied checksum with a recomputed one.
			 */
			@Override
			public boolean equals(Object o) {
				if (o == null)
					return false;

				if (o instanceof CrcSegment) {
					CrcSegment crcSegment = (CrcSegment) o;

					if (crcSegment.toBytes()[0] == value)
						return true;
					else
						return false;
				}

				return false;
			}
		}

		/**
		 * 表示一个帧的长度部分.
		 * 
		 */
		public static final class LengthSegment extends FrameSegment {

			/**
			 * Counts the unescaped bytes from the length field through the checksum, excluding sof
			 * and eof.
			 */
			private int length;

			public LengthSegment(int lengthWithoutHead) {
				this.length = lengthWithoutHead;
			}

			@Override
			public byte[] toBytes() {
				// Low byte first: 300 is written as {0x2c, 0x01}; bits above 16 are not written.
				return new byte[] { (byte) length, (byte) (length >> 8) };
			}

			@Override
			public final int length() {
				return 2;
			}

			public final int getLength() {
				return length;
			}

			/**
			 * Reads two bytes at start, low byte first; throws IllegalArgumentException when fewer
			 * than two remain.
			 */
			public static LengthSegment parse(List<Byte> buffer, int start) {
				if (buffer.size() < start + 2)
					throw new IllegalArgumentException();

				int i = 0;
				int length = (buffer.get(start + i++) & 0xff)
						+ ((buffer.get(start + i) & 0xff) << 8);

				return new LengthSegment(length);
			}
		}

		/**
		 * 表示一个帧的负载部分.
		 * 
		 */
		public static class PayloadSegment extends FrameSegment {

			/**
			 * Shared zero-length payload that RequestBuilder uses when no payload was set.
			 */
			public static final class EmptyPayloadSegment extends
					PayloadSegment {

				// singleton
				private EmptyPayloadSegment() {
					super(new byte[0]);
				}

				private static EmptyPayloadSegment INSTANCE = new EmptyPayloadSegment();

				public static EmptyPayloadSegment getInstance() {
					return INSTANCE;
				}
			}

			protected byte[] bytes;

			/**
			 * Copies the array so later changes by the caller do not reach the frame; null is
			 * treated as an empty payload.
			 */
			protected PayloadSegment(byte[] bytes) {
				if (bytes == null) {
					this.bytes = new byte[0];
				} else {
					this.bytes = bytes.clone();
				}

			}

			/**
			 * Copies elements from index from up to, but not including, to; if to is below from
			 * the array size is negative and construction throws.
			 */
			private PayloadSegment(List<Byte> buffer, int from, int to) {

				bytes = new byte[to - from];
				for (int i = 0; i < bytes.length; i++) {
					bytes[i] = buffer.get(from + i);
				}
			}

			@Override
			public final int length() {
				return bytes.length;
			}

			@Override
			public byte[] toBytes() {
				return bytes.clone();
			}

			public final static PayloadSegment parseRange(List<Byte> buffer,
					int from, int to) {
				return new PayloadSegment(buffer, from, to);
			}

			public final static PayloadSegment of(byte[] payload) {
				return new PayloadSegment(payload);
			}

			/**
			 * Hex text of the payload for logging.
			 */
			public String toText() {
				return ByteUtils.toHex(bytes);
			}
		}

		protected HikFrame(SofSegment sof, LengthSegment length, PortSegment port,
				CommandIdSegment cmd, PayloadSegment payload, CrcSegment crc,
				EofSegment eof) {

			// The identity checks that follow work because the field initializers for sof, port
			// and eof run before this constructor body.
			if (sof == null || length == null || port == null || cmd == null
					|| payload == null || eof == null)
				throw new IllegalArgumentException();

			// sof,port,eof should be singleton
			if (sof != this.sof || port != this.port || eof != this.eof)
				throw new IllegalArgumentException();

			// totalLength covers length, port, cmd, payload and crc, the same span the length
			// field counts, so built and parsed frames must agree on that count.
			if (length.getLength() != DeviceConnector.Frame.AbstractFrame
					.totalLength((FrameSegment) length, port, cmd, payload, crc))
				throw new IllegalArgumentException();

			// Recomputes the checksum from the re-escaped segments; a parsed frame whose bytes do
			// not re-encode to the same sum is rejected here.
			if (!(crc.equals(CrcSegment.compute(sof, length, port, cmd, payload))))
				throw new IllegalArgumentException();

			// Only the variable segments are stored; sof, port and eof come from the field
			// initializers.
			this.length = length;
			this.cmd = cmd;
			this.payload = payload;
			this.crc = crc;
		}

		/**
		 * Set before the constructor body runs, so it is what the constructor's identity check
		 * compares against.
		 */
		private final SofSegment sof = SofSegment.getInstance();

		private LengthSegment length;
		private CommandIdSegment cmd;
		private final PortSegment port = PortSegment.getInstance();
		private PayloadSegment payload;
		private CrcSegment crc;
		private final EofSegment eof = EofSegment.getInstance();

		public LengthSegment length() {
			return length;
		}

		/**
		 * Returns the command id segment; callers use it to look up listeners and to map the id to
		 * ResponseType or RequestCommand.
		 */
		protected CommandIdSegment close() {
			return cmd;
		}

		public PayloadSegment getPayload() {
			return payload;
		}

		@Override
		public byte[] toBytes() {
			// Writes sof raw, then the escaped length, port, command and payload, then the
			// checksum and eof raw: exactly the bytes CrcSegment.compute summed, plus the checksum
			// and eof.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				baos.write(sof.toBytes());
				baos.write(encodeSegments(length, port, cmd, payload));
				baos.write(crc.toBytes());
				baos.write(eof.toBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}

			return baos.toByteArray();
		}

		/**
		 * Concatenates the segments and replaces each reserved byte with its two-byte escape, so
		 * the output can be up to twice as long; payload {0x5a, 0x01} becomes {0x99, 0xa5, 0x01}.
		 */
		protected static byte[] encodeSegments(FrameSegment... frameParts) {
			byte[] originBytes = FrameSegment.concat(frameParts);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				for (int i = 0; i < originBytes.length; i++) {
					// Switching on a signed byte works because the case constants are the same
					// signed values, 0x99 included.
					switch (originBytes[i]) {
					case FrameSegment.SOF_BYTE:// 0x5a
						baos.write(FrameSegment.ESCAPED_SOF);
						break;
					case FrameSegment.ESCAPE_BYTE:// 0x99
						baos.write(FrameSegment.ESCAPED_ESCAPE);
						break;
					case FrameSegment.EOF_BYTE:// 0x6a
						baos.write(FrameSegment.ESCAPED_EOF);
						break;
					default:
						baos.write(originBytes[i]);
						break;
					}
				}
			} catch (IOException e) {
				// On failure, logs the error and returns null instead of a partial array.
				DebugLog.error(TAG, e.toString());
				return null;
			}

			return baos.toByteArray();
		}
	}

	/**
	 * A frame received from the module; peekFrame builds it from a pending byte buffer.
	 */
	public static class ResponseFrame extends HikFrame implements
			DeviceConnector.Listeners {

		/**
		 * response frame构造函数不对外公开,应以peekFrame创建以保证其合法性
		 * 
		 * @param sof
		 * @param length
		 * @param port
		 * @param cmd
		 * @param payload
		 * @param crc
		 * @param eof
		 */
		protected ResponseFrame(SofSegment sof, LengthSegment length,
				PortSegment port, CommandIdSegment cmd, PayloadSegment payload,
				CrcSegment crc, EofSegment eof) {
			super(sof, length, port, cmd, payload, crc, eof);
		}

		/**
		 * Maps the command id to its ResponseType; an id missing from the enum throws
		 * IllegalArgumentException, which the reader thread catches while logging.
		 */
		public ResponseType reset() {
			return ResponseType.fromId(close().getId());
		};

		/**
		 * Returns the frame, re-encoded by toBytes, as hex text for logging.
		 */
		protected String createReadThread() {
			return ByteUtils.toHex(toBytes());
		}

		/**
		 * Removes the first complete frame from fromBuffer, together with any bytes before it, and
		 * returns it decoded, or null. A checksum failure consumes the frame and returns null even
		 * if more frames wait. Escape and length failures discard the frame and retry on the rest.
		 * Callers loop until null and keep the remaining bytes for later.
		 */
		public static ResponseFrame peekFrame(final List<Byte> fromBuffer) {
			byte[] sofBytes = SofSegment.getInstance().toBytes();
			// With no sof anywhere, no frame can start yet, so the buffer is left untouched.
			int headerIndex = indexOf(fromBuffer, sofBytes);
			if (headerIndex < 0) // check if frame is valid
				return null;

			byte[] eofBytes = EofSegment.getInstance().toBytes();
			// The eof search starts at the sof so an earlier stray eof is skipped, and the offset
			// is added back; when no eof is found, indexOf gives -1 and footIndex becomes
			// headerIndex - 1.
			int footIndex = indexOf(
					fromBuffer.subList(headerIndex, fromBuffer.size()), eofBytes)
					+ headerIndex;
			// Negative only when the sof is at index 0; the buffer is then kept as is to wait for
			// more bytes.
			if (footIndex < 0) // check if eof exists
				return null;

			// Reached only when no eof follows a sof beyond index 0: the bytes before the sof are
			// dropped, and the recursive call, now finding sof at 0, returns null.
			if (!(headerIndex <= footIndex)) {
				DebugLog.warn(TAG,
						"peekFrameHikFromBytes:drop headerIndex>footIndex:"
								+ SerialCommander.ByteUtils.formatHexList(fromBuffer.subList(0, headerIndex)));
				fromBuffer.subList(0, headerIndex).clear();
				return peekFrame(fromBuffer);
			}

			// extract frame bytes and put them to frame
			List<Byte> frameBuffer = fromBuffer.subList(headerIndex, footIndex
					+ eofBytes.length);
			// Copies the frame into its own list before the clear below, because an ArrayList
			// subList view cannot be used after its parent is structurally changed.
			List<Byte> frame = new ArrayList<Byte>();
			frame.addAll(frameBuffer);
			// Consumes everything up to and including eof, along with any junk before the sof.
			fromBuffer.subList(0, footIndex + eofBytes.length).clear();

			// remove eof bytes
			frame = frame.subList(0, frame.size() - 2);

			// toBytes writes the checksum unescaped, so it is simply the byte before eof.
			byte crcFrame = frame.get(frame.size() - 1);
			CrcSegment crc = new CrcSegment(crcFrame);
			frame.remove(frame.size() - 1);

			// Sums sof and the still-escaped bytes in byte arithmetic, which wraps modulo 256 like
			// CrcSegment.compute.
			byte crcComputed = 0;
			for (Iterator<Byte> iterator = frame.iterator(); iterator.hasNext();) {
				Byte byte1 = iterator.next();
				crcComputed += byte1;
			}
			// 校验帧数据
			if (crcFrame != crcComputed) {
				DebugLog.warn(
						TAG,
						"peekFrameHikFromBytes:drop crc Error:"
								+ SerialCommander.ByteUtils.formatHexList(frame)
								+ ByteUtils.toHex(new byte[] { crcFrame }));
				// The frame is already removed from fromBuffer, so it is dropped and null returns
				// without scanning further.
				return null;
			}

			// 提取出length、port、cmd、payload域
			// 去报头 sof
			frame.subList(0, 2).clear();

			// 处理转义码
			for (int i = 0; i < frame.size(); i++) {
				// Each escape pair is replaced in place by one decoded byte and the loop moves
				// past it, so a decoded 0x99 is never read as a new mark.
				byte byte1 = frame.get(i);
				if (byte1 != FrameSegment.ESCAPE_MARK)// 判断是否是转义码0x99
					continue;

				// 判断0x99转义码是否位于最后一位
				if (i >= frame.size() - 1) {
					// A mark with nothing after it cannot be decoded, so the frame is discarded
					// and the rest of the buffer is tried.
					DebugLog.warn(
							TAG,
							"peekFrameHikFromBytes:escape charactor appear at last Error:"
									+ SerialCommander.ByteUtils.formatHexList(frame));
					frame.clear();
					return peekFrame(fromBuffer);
				}
				byte nextByte = frame.get(i + 1);

				switch (nextByte) {
				case (byte) 0xa5:
					// Clearing the two-element view removes the pair from frame, and add inserts
					// the decoded byte at index i.
					List<Byte> escape = frame.subList(i, i + 2);
					escape.clear();
					escape.add(FrameSegment.SOF_BYTE);
					break;

				case (byte) 0x66:
					escape = frame.subList(i, i + 2);
					escape.clear();
					escape.add(FrameSegment.ESCAPE_BYTE);
					break;

				case (byte) 0x95:
					escape = frame.subList(i, i + 2);
					escape.clear();
					escape.add(FrameSegment.EOF_BYTE);
					break;

				default:
					// Any other byte after the mark makes the frame invalid; it is discarded and
					// the rest of the buffer is tried.
					DebugLog.warn(
							TAG,
							"peekFrameHikFromBytes:escaped charactor(0x5A 0x6a 0x99) not appear Error:"
									+ SerialCommander.ByteUtils.formatHexList(frame));
					frame.clear();
					return peekFrame(fromBuffer);
				}

			}

			// length & verify length of frame

			LengthSegment length = LengthSegment.parse(frame, 0);
			// After decoding, frame holds length, port, command and payload, and one more byte for
			// the checksum gives the expected field value; a 2-byte payload gives 2 + 1 + 2 + 2 +
			// 1 = 8.
			int realLengthWithoutSofEof = frame.size() + 1;
			if (length.getLength() != realLengthWithoutSofEof) {
				DebugLog.warn(TAG,
						"peekFrameHikFromBytes:drop frame.length.getLengthWithoutSofEof("
								+ length.getLength() + ")!= current("
								+ realLengthWithoutSofEof + ")");
				DebugLog.warn(
						TAG,
						"peekFrameHikFromBytes:drop frame.length.getLengthWithoutSofEof bytes:"
								+ SerialCommander.ByteUtils.formatHexList(frame));
				frame.clear();
				return peekFrame(fromBuffer);
			}
			// Each parsed field is stripped from the front so the next parse reads at index 0;
			// what remains after the command id is the payload, possibly empty.
			frame.subList(0, length.length()).clear();

			PortSegment port = PortSegment.parse(frame, 0);
			frame.subList(0, 1).clear();
			// cmdid
			CommandIdSegment cmd = CommandIdSegment.parse(frame, 0);
			frame.subList(0, cmd.length()).clear();
			// payload
			PayloadSegment payload = PayloadSegment.parseRange(frame, 0,
					frame.size());

			// If the constructor's checks fail, IllegalArgumentException leaves peekFrame after
			// the bytes were consumed from fromBuffer.
			return new ResponseFrame(SofSegment.getInstance(), length, port,
					cmd, payload, crc, EofSegment.getInstance());
		}

		/**
		 * Returns the first index where targetBytes occurs in buffer, or -1; a null, empty or
		 * too-short buffer gives -1, and an empty target gives 0 for a non-empty buffer.
		 */
		private static int indexOf(List<Byte> buffer, byte[] targetBytes) {

			// Input validation
			if (buffer == null || targetBytes == null || buffer.size() == 0
					|| buffer.size() < targetBytes.length)
				return -1;

			if (targetBytes.length == 0) {
				return 0;
			}
			int bufferLen = buffer.size();

			for (int i = 0; i < bufferLen; i++) {
				// abandon circle if not enough bytes for search
				if (i + targetBytes.length > bufferLen) {
					return -1;
				}

				// compare byte by byte
				boolean found = true;
				for (int j = 0; j < targetBytes.length; j++) {
					if (buffer.get(i + j) != targetBytes[j]) {
						found = false;
						break;
					}
				}

				if (found) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * 应答命令类型
		 * 
		 */
		public enum ResponseType {

			/**
			 * Reply ids, which differ from request ids: GetSn is 15 here but 6 as a
			 * RequestCommand.
			 */
			CommandBegin(0), CommandEnd(1), L8k6cInventory(5), L8k6cTagAccess(
					6), CommandActive(14), GetSn(15), Reset(16), Abort(17), SetAntennaParam(
					18), GetAntennaParam(19), SetAntennaStatus(20), GetAntennaStatus(
					21), Swr(22), SetLinkProfile(23), GetLinkProfile(24), SetGroupSession(
					25), GetGroupSession(26), SetSingulationAlgorithm(27), GetSingulationAlgorithm(
					28), RegisterRead(29), SetMask(30), GetMaskSetting(31), ErrorReport(
					32);
			private int id;

			ResponseType(int id) {
				this.id = id;
			}

			public int getId() {
				return id;
			}

			/**
			 * Linear search over the constants; an unknown id throws IllegalArgumentException
			 * instead of returning null.
			 */
			public static ResponseType fromId(int cmdId) {
				for (ResponseType t : values()) {
					if (cmdId == t.getId()) {
						return t;
					}
				}

				throw new IllegalArgumentException("unknown cmdid:" + cmdId);
			}
		}
	}

	/**
	 * Frame sent to the module, created through RequestBuilder, which supplies the computed length
	 * and checksum.
	 */
	public static class RequestFrame extends HikFrame {

		protected RequestFrame(SofSegment sof, LengthSegment length,
				PortSegment port, CommandIdSegment cmd, PayloadSegment payload,
				CrcSegment crc, EofSegment eof) {
			super(sof, length, port, cmd, payload, crc, eof);
		}

		/**
		 * Maps the command id back to its RequestCommand; an id outside the enum throws.
		 */
		public RequestCommand reset() {
			return RequestCommand.fromId(close().getId());
		};

		/**
		 * 请求命令类型
		 * 
		 */
		public enum RequestCommand {
			/**
			 * Ids above 0xff, such as 0x5001, fill both bytes of the command id segment; the
			 * others leave the high byte zero.
			 */
			Cancel(1), Reset(2), Abort(3), Pause(4), Resume(5), GetSn(6), ResetBl(
					7),

			L8k6cInventory(0x11), L8k6cTagRead(0x12), L8k6cTagWrite(0x13), L8k6cTagKill(
					0x14), L8k6cTagLock(0x15), L8k6cTagGetPassword(0x16), L8k6cTagSetPassword(
					0x17), SetAntennaParam(0x18), GetAntennaParam(0x19), SetAntennaStatus(
					0x1a), GetAntennaStatus(0x1b), GetSwr(0x1c), GetLinkProfile(
					0x1d), SetLinkProfile(0x1e), SetGroupSession(0x1f), GetGroupSession(
					0x20), SetSingulationAlgorithm(0x21), GetSingulationAlgorithm(
					0x22), SetMaskEnable(0x23), SetMaskDisable(0x24), GetMaskSetting(
					0x25), L18k6cTagTiduserRead(0x5001), RegisterWrite(0x5002), RegisterRead(
					0x5003);

			private int id;
			CommandIdSegment cmdSegment;

			/**
			 * Each constant caches its segment when the enum loads, so getCmdSegment returns the
			 * same instance as CommandIdSegment.of for that id.
			 */
			RequestCommand(int cmdId) {
				this.id = cmdId;
				this.cmdSegment = CommandIdSegment.of(id);
			}

			public int getId() {
				return id;
			}

			public CommandIdSegment getCmdSegment() {
				return cmdSegment;
			}

			public static RequestCommand fromId(int cmdId) {
				for (RequestCommand t : values()) {
					if (cmdId == t.getId()) {
						return t;
					}
				}

				throw new IllegalArgumentException("unknown cmdid:" + cmdId);
			}
		}

		/**
		 * 请求帧builder
		 * 
		 */
		public final static class RequestBuilder {
			// only cmd is required
			public RequestBuilder(CommandIdSegment cmd) {
				// Only the command is required; a payload may be set later or left out.
				if (cmd == null)
					throw new IllegalArgumentException();

				this.cmd = cmd;
			}

			private CommandIdSegment cmd;
			private PayloadSegment payload;

			/**
			 * A later call replaces the payload; null makes build fall back to the empty payload.
			 */
			public void setPayload(PayloadSegment payload) {
				this.payload = payload;
			}

			public RequestCommand getRequestCommand() {
				return RequestCommand.fromId(cmd.getId());
			}

			/**
			 * When no payload is set, build stores the shared empty payload in this builder, fills
			 * in the fixed segments, and derives the length and checksum; the RequestFrame
			 * constructor then validates all of them again.
			 */
			public RequestFrame build() {

				// point with default value if payload not given
				if (payload == null)
					payload = PayloadSegment.EmptyPayloadSegment.getInstance();

				// fill in segments

				SofSegment sof = SofSegment.getInstance();
				PortSegment port = PortSegment.getInstance();
				EofSegment eof = EofSegment.getInstance();

				// Counts unescaped bytes from the length field through the checksum; the short
				// cast keeps it to 16 bits, wrapping to negative above 32767.
				LengthSegment length = new LengthSegment((short) (2 // length
																	// of
																	// 'length
																	// bytes'
						+ FrameSegment.totalLength(port, cmd, payload)
						+ 1/* crc */
				));

				// compute crc and generate CrcSegment
				CrcSegment crc = CrcSegment.compute(sof, length, port, cmd,
						payload);

				return new RequestFrame(sof, length, port, cmd, payload, crc,
						eof);
			}
		}

		/**
		 * Lay out payload bytes for particular requests; the command id is chosen separately.
		 */
		public static class RequestPayloads {

			/**
			 * Two bytes, each 1 when its flag is set and 0 otherwise: fast id first, then
			 * continuous.
			 */
			public static PayloadSegment buildFlagsPayload(
					boolean enableFastId, boolean enableContinous) {
				byte fastId = (byte) (enableFastId ? 1 : 0);
				byte cxs = (byte) (enableContinous ? 1 : 0);

				return PayloadSegment.of(new byte[] { fastId, cxs });
			}

			/**
			 * Layout: bank byte, 2-byte word address, 2-byte word count, the password bytes, then
			 * the antenna flag and the read/write flag as 0 or 1; an n-byte password gives n + 7
			 * bytes.
			 */
			public static PayloadSegment buildAccessPayload(
					StUhf.Bank bank, int accessEpcAddr, int accessEpcWordLen,
					StUhf.AccessPassword accessPassword, boolean flgIncAntenna,
					boolean flgMemRW) {

				byte bytBank = bank.getByte();
				byte[] uhf_word_addr = ByteUtils
						.toBytes(2, accessEpcAddr /* 2 uhf_address bytes */);
				byte[] uhf_word_count = ByteUtils.toBytes(2,
						accessEpcWordLen /* 2 uhf_cnt */);

				byte[] uhf_passw = null;
				// A null password is rejected with IllegalArgumentException before any bytes are
				// written.
				if (accessPassword != null) {
					uhf_passw = accessPassword.getBytes();
				} else {
					throw new IllegalArgumentException();
				}

				byte send_rf = (byte) (flgIncAntenna ? 1 : 0);// send_rf
				byte rule_rw = (byte) (flgMemRW ? 1 : 0);// rw_flag

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// ByteArrayOutputStream.write(int) declares no IOException, so single-byte writes
				// can sit outside the try.
				baos.write(bytBank);
				try {
					baos.write(uhf_word_addr);
					baos.write(uhf_word_count);
					baos.write(uhf_passw);
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}

				baos.write(send_rf);
				baos.write(rule_rw);

				return PayloadSegment.of(baos.toByteArray());
			}
		}

	}

	/**
	 * One command exchange: subscribes one listener to each expected reply type, sends through
	 * length(), then passes replies to a callback or to ackQueue for waitAck.
	 */
	public static abstract class CommandTask {

		/**
		 * Replies received while no callback is set; guarded by its own monitor, which waitAck
		 * also waits on.
		 */
		protected final ArrayList<ResponseFrame> ackQueue = new ArrayList<ResponseFrame>();
		protected final SerialFrameConnector connector;
		/**
		 * Reply ids this task listens for; an empty array means the command expects no reply.
		 */
		private final ResponseFrame.ResponseType[] ackTypes;
		/**
		 * One listener instance is registered for every reply type, so each matching reply reaches
		 * dispatchAck on the connector's reader thread.
		 */
		protected final AckListener listener = new AckListener() {
			@Override
			public void onAck(ResponseFrame acknowledge) {
				dispatchAck(acknowledge);
			}
		};
		private AckCallback callback;

		private final String cmdName;

		/**
		 * Copies ackTypes so later changes to the caller's array do not change the subscribed ids;
		 * a null cmdType affects only the name used in error text.
		 */
		public CommandTask(SerialFrameConnector connector,
				RequestFrame.RequestCommand cmdType,
				ResponseFrame.ResponseType... ackTypes) {
			if (connector == null || ackTypes == null) {
				throw new IllegalArgumentException();
			} else {
				this.connector = connector;
				this.ackTypes = ackTypes.clone();
				if (cmdType == null)
					this.cmdName = "未赋予";
				else
					this.cmdName = cmdType.name();
			}
		}

		/**
		 * While a callback is set, replies skip ackQueue and waitAck does not see them; setting
		 * null resumes queuing.
		 */
		public final void setCallback(AckCallback callback) {
			this.callback = callback;
		}

		protected final void dispatchAck(ResponseFrame acknowledge) {
			// Read once into a local so a concurrent setCallback cannot change it between the null
			// test and the call.
			AckCallback current = callback;
			if (current == null) {
				synchronized (ackQueue) {
					ackQueue.add(acknowledge);
					ackQueue.notifyAll();
				}
			} else {
				// Runs on the thread that delivered the reply; the connector's reader thread
				// catches and prints any exception thrown here.
				current.onAck(acknowledge);
			}
		}

		/**
		 * Subscribes and clears stale replies before length() sends, so a reply arriving right
		 * after the write is neither missed nor mixed with an older one.
		 */
		protected final void close() throws IOException {
			openDescriptor();
			length();
		}

		/**
		 * The send step; close() calls it after subscribing.
		 */
		protected abstract void length() throws IOException;

		/**
		 * Returns the oldest queued reply at once if there is one; otherwise waits once on
		 * ackQueue for up to timeout ms and returns the oldest reply then present, or null.
		 * Object.wait(0) waits until notified. Throws IllegalAccessError when the task has no
		 * reply types.
		 */
		public final ResponseFrame waitAck(long timeout)
				throws InterruptedException {

			if (ackTypes.length == 0)
				throw new IllegalAccessError(
						"current cmd has no reply defined,cmd:" + cmdName);

			synchronized (ackQueue) {
				if (ackQueue.size() > 0) {
					ResponseFrame ack = ackQueue.get(0);
					ackQueue.remove(0);
					return ack;
				}
				// A timeout or a wakeup with nothing queued leads to the null below;
				// waitAckWithTimeout retries it.
				ackQueue.wait(timeout);
				if (ackQueue.size() > 0) {
					ResponseFrame ack = ackQueue.get(0);
					ackQueue.remove(0);
					return ack;
				}
				return null;
			}
		}

		/**
		 * Repeats waitAck through Waiter.pollFor up to maxTimeoutMs.
		 */
		public final ResponseFrame waitAckWithTimeout(long maxTimeoutMs) {
			return Waiter.pollFor(new Waiter.Poller<ResponseFrame>() {

				@Override
				public ResponseFrame tryGet(long timeoutMs)
						throws InterruptedException {
					return waitAck(timeoutMs);
				}
			}, maxTimeoutMs);
		}

		/**
		 * The connector keeps one listener per reply id, so this replaces any listener another
		 * task registered for the same id.
		 */
		protected final void openDescriptor() {

			for (ResponseFrame.ResponseType t : ackTypes) {
				connector.setAckListener(t.getId(), listener);
			}

			// Drops replies left over from an earlier exchange of this task.
			ackQueue.clear();
		}

		public static abstract class AckCallback {
			protected abstract void onAck(ResponseFrame ack);
		}

		public static abstract class AckListener implements
				DeviceConnector.Listeners.AckListener<ResponseFrame> {
			/**
			 * Listener that ignores every reply, offered as a shared instance.
			 */
			public static final class NullAckListener extends AckListener {

				@Override
				public void onAck(ResponseFrame acknowledge) {

				}

				private static final NullAckListener INSTANCE = new NullAckListener();

				public final static NullAckListener getInstance() {
					return INSTANCE;
				}
			}

			@Override
			public abstract void onAck(ResponseFrame acknowledge);
		}

	}

	/**
	 * CommandTask whose send step writes a RequestFrame built from the command and an optional
	 * payload.
	 */
	public static abstract class SendCommand extends CommandTask {

		protected final RequestFrame.RequestBuilder request;

		public SendCommand(SerialFrameConnector connector,
				RequestFrame.RequestCommand cmdType,
				ResponseFrame.ResponseType... ackTypes) {
			super(connector, cmdType, ackTypes);

			// Needs a non-null cmdType, because its cached id segment seeds the builder.
			request = new RequestFrame.RequestBuilder(cmdType.getCmdSegment());
		}

		/**
		 * Starts the exchange: subscription and queue clearing in CommandTask.close, then the
		 * write in length().
		 */
		public void toBytes() throws IOException {
			super.close();
		}

		@Override
		protected void length() throws IOException {
			// Builds a fresh frame on each call, so it includes the payload set before sending.
			connector.write(request.build());
		}

		/**
		 * Copies the given bytes into a new payload; a call with no arguments sets an empty
		 * payload.
		 */
		public final void setPayload(byte... payload) {
			request.setPayload(HikFrame.PayloadSegment.of(payload));
		}
	}

	/**
	 * Single connector to the module's serial port: writes frames, turns incoming bytes into
	 * ResponseFrame objects, and hands each one to the listener registered for its command id.
	 */
	public final static class SerialFrameConnector implements
			DeviceConnector.RfidConnector<CommandTask.AckListener> {

		private static class HikSerialPortProxy extends
				DeviceConnector.RfidConnector.SerialPortProxy.SerialPortProxyAbstract {

			public static final String TAG = "SerialPortProxyHik";

			/**
			 * Port settings passed unchanged to SerialPort.openPort.
			 */
			private static final int BAUD_RATE = 115200;
			private static final int OPEN_FLAGS = 258;

			/**
			 * Resolved once, when this class is initialized, from the UHF module that the product
			 * SDK registers.
			 */
			private static final String devicePath = ProductSdk
					.getInstance().getModuleRegistry().getUhfModule().getPath();

			/**
			 * Opens the device with the fixed speed and flags; open() catches the
			 * IllegalStateException and IOException it may throw.
			 */
			@Override
			protected FileDescriptor openDescriptor() throws IllegalStateException, IOException {
				if (DebugLog.isEnabled())
					DebugLog.verbose(TAG, "opening sp");

				return SerialPort.openPort(devicePath, BAUD_RATE, OPEN_FLAGS);
			}


		}

		private final static HikSerialPortProxy PROXY = new HikSerialPortProxy();

		/**
		 * One listener per reply id, guarded by locking the map, because tasks register listeners
		 * while the reader thread reads the map.
		 */
		HashMap<Integer, CommandTask.AckListener> listeners = new HashMap<Integer, HikRfm101Device.CommandTask.AckListener>();

		public final static SerialFrameConnector INSTANCE = new SerialFrameConnector();

		/**
		 * Returns the shared INSTANCE without opening the port; open() does that.
		 */
		public static SerialFrameConnector openDescriptor() {
			return INSTANCE;
		}

		@Override
		public void setAckListener(int cmdId, CommandTask.AckListener listener) {
			synchronized (listeners) {
				listeners.put(cmdId, listener);
			}
		}

		@Override
		public void removeAckListener(int cmdId) {
			synchronized (listeners) {
				listeners.remove(cmdId);
			}
		}

		/**
		 * Opens the port, installs a byte listener, and starts a reader thread unless a live ack
		 * channel already exists; returns false if opening throws IllegalStateException or
		 * IOException.
		 */
		@Override
		public synchronized boolean open() {
			try {
				PROXY.open();
				// Each call installs a new listener with its own empty pending buffer.
				PROXY.setListener(new DeviceConnector.RfidConnector.SerialPortProxy.SerialListener() {
					// Holds received bytes until peekFrame can cut out a whole frame; an
					// incomplete tail waits for the next onData.
					private List<Byte> pending = new ArrayList<Byte>();

					@Override
					public void onData(byte[] bytes) {
						for (int i = 0; i < bytes.length; i++) {
							pending.add(bytes[i]);
						}

						// Drains every complete frame now in pending, one per peekFrame call,
						// until it returns null.
						ResponseFrame ack = ResponseFrame.peekFrame(pending);
						while (ack != null) {
							// Read into a local because close() may set ackChannel to null from
							// another thread; frames parsed while no channel exists are dropped.
							ResultChannels.SingleChannel<ResponseFrame> ackChannel2 = ackChannel;
							if (ackChannel2 != null) {
								ackChannel2.writer().add(ack);
							}

							ack = ResponseFrame.peekFrame(pending);
						}
					}

					@Override
					public void onClosed() {

					}

					@Override
					public void onOpened() {

					}
				});

				// A channel whose reader is not done is reused, and no second reader thread
				// starts.
				ResultChannels.SingleChannel<ResponseFrame> current = this.ackChannel;
				if (current != null && !current.reader().isDone())
					return true;

				this.ackChannel = ResultChannels.newSingleChannel(Long.MAX_VALUE);
				final ResultChannels.SingleChannel<ResponseFrame>.FirstReader consumer = this.ackChannel
						.reader();
				// Reader thread: takes frames from the channel, logs them, and calls the listener
				// for each frame's command id.
				readThread2 = new Thread() {
					@Override
					public void run() {
						while (!consumer.isDone()) {
							ResponseFrame ack;
							try {
								ack = consumer.awaitResult(Long.MAX_VALUE,
										null);
								// A null result is skipped and the wait repeated.
								if (ack == null)
									continue;

								if (DebugLog.isEnabled())
									DebugLog.verbose("DeviceAbstractHikRfm101EW",
											"收到数据: " + ack.createReadThread());

								if (DebugLog.isEnabled()) {
									// reset() throws for ids missing from ResponseType, so the
									// numeric id is logged instead.
									try {
										DebugLog.debug(TAG,
												"type: " + ack.reset().name());
									} catch (IllegalArgumentException e) {
										DebugLog.debug(TAG,
												"type: " + ack.close().getId());
									}
								}

								if (DebugLog.isEnabled())
									DebugLog.verbose(TAG,
											"payload: "
													+ ByteUtils.toHex(ack
															.getPayload()
															.toBytes()));

								CommandTask.AckListener listener;
								// The lock covers only the lookup, so listener code runs without
								// holding it.
								synchronized (listeners) {
									listener = listeners.get(ack.close()
											.getId());
								}
								if (listener != null) {
									// Listener exceptions are printed and the loop goes on, so one
									// failing task does not stop delivery to the others.
									try {
										listener.onAck(ack);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							} catch (InterruptedException e) {
								// An interrupt is printed and the loop goes on; it ends only when
								// the consumer reports done.
								e.printStackTrace();
							}
						}
					}

				};
				readThread2.start();
				return true;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		public boolean isOpened() {
			return PROXY.isOpened();
		}

		/**
		 * Closes the port, then closes the channel writer and drops the channel and thread, so a
		 * later open() creates both again.
		 */
		@Override
		public synchronized void close() {
			PROXY.close();
			if (this.ackChannel != null) {
				this.ackChannel.writer().close();
				this.ackChannel = null;
				readThread2 = null;
			}
		}

		/**
		 * Synchronized like writeBytes, open and close, so two writes through this connector do
		 * not interleave on the port.
		 */
		@Override
		public synchronized void write(
				DeviceConnector.RfidConnector.SerialPortProxy.ByteSource cmd)
				throws IOException {
			PROXY.write(cmd);
		}

		/**
		 * Passes the bytes to the port as given, without building a frame.
		 */
		public synchronized void writeBytes(byte[] bytes) throws IOException {
			PROXY.writeBytes(bytes);
		}

		/**
		 * Carries frames from the serial listener to the reader thread; null while closed.
		 */
		ResultChannels.SingleChannel<ResponseFrame> ackChannel;
		Thread readThread2;
	}
}
