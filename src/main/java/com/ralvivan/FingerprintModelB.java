/*
 * Drives a serially attached fingerprint module. Public methods on the lone instance check for a
 * live Session and delegate to it. The Session builds a request Frame, sends it through its
 * SerialCommander channel using the FrameRequest registered for that command, and polls that
 * request's queue for the reply. Incoming bytes take the reverse path: FrameParser cuts them into
 * checksummed frames, each becomes a Response, and the channel routes it into the queue. A reply's
 * status byte becomes an ErrorNumber, then a per-command enum wrapped in a result class.
 * ImageCodec and FingerprintImpls convert module data to and from BMP files, character files and
 * arrays.
 */
package com.ralvivan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.ralvivan.function.openapi.unstable.FingerprintB.ModuleMode1Api2.ErrorCode;
import com.ralvivan.function.openapi.unstable.FingerprintB.ModuleMode1Api2.FingerprintCharacter;
import com.ralvivan.function.openapi.unstable.FingerprintB.ModuleMode1Api2.FingerprintImage;
import com.ralvivan.function.openapi.unstable.FingerprintB.ModuleMode1Api2.LibraryStorageInfo;
import com.ralvivan.function.openapi.unstable.FingerprintB.ModuleMode1Api2.NotePage;
import com.ralvivan.function.openapi.unstable.FingerprintB.ModuleMode1Api2.Password;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.SerialCommander;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Singleton front end to the fingerprint module. initialize() must run before any command. Each
 * public command checks that a session exists, delegates to it, logs, and rethrows IOException and
 * TimeoutException unchanged. All are synchronized on the one instance, so commands, initialize
 * and release never overlap.
 */
public class FingerprintModelB {

	/**
	 * Used by the log calls throughout this file, including those in the nested parser, the Frame
	 * helpers and the enums' fromNumber and fromErrorNumber methods, so all output can be filtered
	 * by one tag.
	 */
	private static final String LOG_TAG = "FingerPrintModelBImpl";
	/**
	 * Null until initialize() succeeds, and null again after release(). The public commands read
	 * it under the instance lock, so it cannot be swapped or cleared in the middle of an exchange.
	 */
	private Session session;

	/**
	 * A static synchronized method locks the class object, not the instance, so it does not wait
	 * for a command in progress. INSTANCE is created during class initialization, which finishes
	 * before this can run, so the result is not null.
	 */
	public static final synchronized FingerprintModelB getInstance() {
		return FingerprintModelB.INSTANCE;
	}

	/**
	 * Private and empty, so INSTANCE is the only instance and creating it touches no hardware.
	 */
	private FingerprintModelB() {
	}

	/**
	 * Returns false without touching the module when any conflicting holder is registered.
	 * Otherwise it acquires the module, waits 50 ms, and closes any earlier session before opening
	 * a new one. If opening fails, release() is called.
	 */
	public synchronized boolean initialize() {

		// The set returned by obtain() decides the outcome: a non-empty set ends initialization
		// here, before any power or port change.
		Set<ProductSdk.FunctionType> conflicts = ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().obtain();
		// In this branch session is left untouched, so a Session from an earlier successful
		// initialize() stays usable and the module's power is not changed.
		if (conflicts.size() > 0) {
			DebugLog.error(FingerprintModelB.LOG_TAG, new Object[] { "fingerprint init:collision" });
			return false;
		}
		// Power comes on only after the conflict check has passed, so a refused call leaves the
		// module as it was.
		ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().powerOn();
		// SystemClock.sleep ignores interrupts, so this blocks for the full 50 ms before the port
		// is opened, even if the thread is interrupted.
		SystemClock.sleep(50);

		// A repeat initialize() stops the earlier channel before the new Session builds its own
		// channel for the same port, so two channels are not started on it at once.
		if (session != null) {
			session.close();
		}

		// The new Session replaces the field before open() runs, so if opening fails, release()
		// below finds this Session and closes it when the module is held here.
		session = new Session();
		if (!session.open()) {
			// release() also powers the module off and relinquishes it when held here, undoing the
			// powerOn above, and leaves session null so the commands fail their state check.
			release();
			return false;
		}
		return true;
	}

	/**
	 * Does nothing unless the module is acquired. Afterwards session is null, so every command
	 * fails its state check until initialize() runs again.
	 */
	public synchronized void release() {
		if (ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().isObtainedHere()) {
			// The channel is stopped while the module still has power, then power is cut, and only
			// after that is the module relinquished to the registry.
			session.close();
			session = null;
			ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().powerOff();
			ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().relinquish();
		}
	}

	/**
	 * Owns the channel to the module port and runs each command as a request/reply exchange. Its
	 * methods are synchronized on the session.
	 */
	private static final class Session {

		/**
		 * The port is looked up when the Session is constructed, so each new Session uses the port
		 * current at that time.
		 */
		private final SerialCommander<Command, ResponseCode, Response> channel = SerialCommander
				.createFromAttribution(ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().getPortConfig());

		/**
		 * Closes first, so a channel left open from before is opened from scratch. Handlers and
		 * the parser are installed only after a successful open. On IOException the channel is
		 * closed and false is returned.
		 */
		public synchronized boolean open() {
			channel.stop();
			try {
				channel.start();
				// A separate FrameRequest per Command gives each command its own reply queue. The
				// Session methods later look the executor up with getExecutor and cast it back to
				// FrameRequest.
				for (Command ct : Command.values()) {
					channel.registerExecutor(ct, new FrameRequest());
				}
				// Installs FrameParser as the step that turns raw port bytes into Response objects
				// for the channel to deliver to the registered executors.
				channel.setPicker(new FrameParser());
				return true;
			} catch (IOException e1) {
				// The stack trace goes to standard error only. Callers learn of the failure
				// through the false result, and initialize() then releases the module.
				e1.printStackTrace();
				close();
				return false;
			}
		}

		/**
		 * Turns raw port bytes into one Response per frame that has a valid header and checksum.
		 */
		private static final class FrameParser extends SerialCommander.ResponsePicker<Response> {
			/**
			 * Drains every complete frame in arrival order, and a trailing partial frame stays in
			 * fromBuffer.
			 */
			@Override
			public void pick(List<Byte> fromBuffer, List<Response> outputBuffer) {
				// parseFrame either removes one frame's bytes and returns its Response, or returns
				// null, so the loop ends as soon as no complete valid frame remains.
				for (;;) {
					Response response = parseFrame(fromBuffer);
					if (response == null) {
						return;
					}
					outputBuffer.add(response);
				}
			}

			/**
			 * Takes at most one frame off the front of the buffer. Bytes before a valid header are
			 * discarded. A frame whose checksum fails loses only its first byte, so the scan can
			 * pick up again at a later 0xEF. Returns null when the buffer is empty or holds only
			 * part of a frame, and those bytes stay in the buffer for the next call.
			 */
			private Response parseFrame(List<Byte> fromBuffer) {
				// The loop re-checks the buffer after each byte dropped for a bad checksum and
				// after each frame skipped because its Response could not be built.
				while (fromBuffer.size() != 0) {
					if (DebugLog.isEnabled()) {
						DebugLog.verbose(LOG_TAG,
								new Object[] { "当前待解析数据：" + ByteUtils.toHex(ByteUtils.toBytes(fromBuffer)) });
					}
					// 读取帧头，如果不完整退出本次解析
					if (!Frame.hasCompleteHeader(fromBuffer)) {
						// hasCompleteHeader has already dropped any junk in front of a header, so
						// on a false return fewer than 11 bytes remain in the buffer.
						return null;
					}
					// 当前指令帧的信息
					byte[] address;// 设备地址
					byte packageId;// 包标识
					byte[] fildLength;// 记录的是长度域的内容
					// Example: a length field of 00 23 (35) makes this 44, with payload at offsets
					// 9 to 41 and checksum at 42 and 43; that is a 33-byte payload, a status byte
					// plus 32 data bytes.
					int frameLength;// 长度域字段指示的字节数
					byte[] data;// 有用数据
					byte[] crcFiled;// 检验和域的内容
					// 解析地址
					address = Frame.readAddress(fromBuffer);
					// 解析包标识
					packageId = Frame.readPackageId(fromBuffer);
					// 读取长度域
					fildLength = Frame.readLengthField(fromBuffer);
					// 帧长度
					frameLength = Frame.readFrameLength(fromBuffer);
					// 检查剩余是否足够的，如果足够校验和即可确信当前帧已存在
					if (fromBuffer.size() < frameLength) {
						// The whole frame must be present before the payload and checksum offsets
						// below are read; otherwise those reads would run past the end of the
						// buffer.
						if (DebugLog.isEnabled()) {
							DebugLog.verbose(LOG_TAG, new Object[] { "fromBuffer.size()<frameLength" });
						}
						// Not all of the frame has arrived yet. Nothing is removed, so the same
						// header is parsed again once more bytes come in.
						return null;
					}
					// 读取有用数据
					data = ByteUtils.toBytes(fromBuffer, 9, frameLength - 2);
					// 读取检验和
					crcFiled = ByteUtils.toBytes(fromBuffer, frameLength - 2, frameLength);
					if (DebugLog.isEnabled()) {
						DebugLog.verbose(
								LOG_TAG,
								new Object[] { "address:" + ByteUtils.toHex(address) + "  packageId:"
										+ ByteUtils.toHex(new byte[] { packageId }) + "  frameLength:"
										+ frameLength + "  dataPureLength:" + data.length + "  data:"
										+ ByteUtils.toHex(data) + "  crcFiled:" + ByteUtils.toHex(crcFiled) });
					}
					// 比较检验和，如果不等则从帧头后开始搜索
					int crcFiledInt = ByteUtils.toIntHi2Low(crcFiled);
					int crc = Frame.checksum(packageId, fildLength, data);
					// Example: a reply with package id 7, length field 00 03 and status 00 sums to
					// 10, so its checksum bytes must be 00 0A to pass.
					if (crc != crcFiledInt) {
						if (DebugLog.isEnabled()) {
							DebugLog.error(LOG_TAG,
									new Object[] { "crc!=crcFiledInt" + crc + " vs " + crcFiledInt });
						}
						// Dropping a single byte, rather than the whole claimed frame, means a
						// corrupt length field cannot swallow good frames that follow it.
						fromBuffer.remove(0);
						// continue re-runs the header scan from the new first byte, so the next
						// 0xEF 0x01 pair in the buffer is tried as a header.
						continue;
					}
					// 校验成功，提取有用数据
					// 去除当前帧
					fromBuffer.subList(0, frameLength).clear();
					// 生成原始应答
					try {
						// The frame has already been cut from the buffer. If building the response
						// fails, the loop moves on to the next frame instead of retrying this one.
						return new Response(packageId, data);
					} catch (Exception e1) {
						// The exception is printed and swallowed, so one reply that cannot be
						// wrapped costs only itself and parsing carries on with the following
						// bytes.
						e1.printStackTrace();
						continue;
					}
				}
				// Reached when the buffer is empty, including after the scan has discarded every
				// remaining byte.
				return null;
			}
		}

		/**
		 * Called by open() after a failed start, and by FingerprintModelB when replacing or
		 * releasing the session. It only stops the channel.
		 */
		public void close() {
			channel.stop();
		}

		/**
		 * Each code becomes the first payload byte of a Cmd frame, and any parameters follow it.
		 */
		private static enum Command {
			/**
			 * Codes are cast to byte in the constructor, and each declared value fits in one byte,
			 * so none is altered by the cast.
			 */
			TryCaptureFingerprintOnSensor(0x01),
			VerifyPassword(0X13),
			SetPassword(0X12),
			GetCountOfTemplatesInLibrary(0X1D),
			ReadSystemParameters(0X0F),
			DeleteTemplatesOnChip(0X0C),
			LoadImage(0X0B),
			DeleteAllTemplatesOnChip(0X0D),
			Search(0X04),
			HiSpeedSearch(0X1B),
			GenerateARandomNumber(0X14),
			GenerateCharacterByImageOnChip(0X02),
			MergeCharacterBufferAAndBToModelBuffer(0X05),
			SaveCharacterToLibrary(0X06),
			LoadCharacterFromLibraryToBuffer(0X07),
			loadCharacterFromCallerToBuffer(0X09),
			MatchCharacterBufferAAndB(0X03),
			WriteNotePage(0X18),
			readNotePage(0X19),
			GetCharacter(0X08),
			GetImage(0X0A),
			SetSystemParameters(0X0E),
			GetLibraryStorageInfo(0X1F),;

			/**
			 * Sent as the first payload byte of the command frame, and also shown in the error
			 * message of getCountOfTemplates.
			 */
			private final byte code;

			private Command(int cmd) {
				this.code = (byte) cmd;
			}
		}

		/**
		 * FrameRequest registers for this one constant, which is also the only value
		 * getResponseType() returns.
		 */
		private static enum ResponseCode {
			Ack;
		}

		/**
		 * Static methods read fields at fixed offsets from the parser's byte list, and instances
		 * build outgoing frames. Layout: head at 0, version at 1, address 2 to 5, package id 6,
		 * length 7 and 8, payload from 9, checksum in the last two bytes.
		 */
		private static class Frame {

			/**
			 * HEAD and VERSION open every frame built by toBytes and are the pair that
			 * hasCompleteHeader searches for in incoming bytes.
			 */
			private static final byte HEAD = (byte) 0XEF;
			private static final byte VERSION = (byte) 0X01;

			/**
			 * The id is written at offset 6 of every frame. Data and End carry chunked transfers
			 * in both directions, with End marking the last chunk.
			 */
			public static enum FrameType {
				Cmd(1), Data(2), Ack(7), End(8);

				/**
				 * Stored as a byte so it can be compared directly with the raw package id of a
				 * received frame.
				 */
				private final byte id;

				private FrameType(int id) {
					this.id = (byte) id;
				}

				/**
				 * Returns null for any id other than 1, 2, 7 or 8.
				 */
				static FrameType fromId(int id) {
					// Example: fromId(8) returns End and fromId(3) returns null. Callers pass the
					// package id masked with 0xFF.
					FrameType[] vs = values();
					for (int i = 0; i < vs.length; i++) {
						// The comparison is between bytes, so ids that differ by a multiple of 256
						// match the same constant; 257 matches Cmd.
						if (vs[i].id == (byte) id) {
							return vs[i];
						}
					}
					return null;
				}
			}

			/**
			 * Plain unsigned sum of the package id, the two length bytes and every payload byte.
			 * Head, version and address are not included, so they never affect a match. With the
			 * 254-byte payload cap there are at most 257 summed bytes, and 257 × 255 = 65535, so
			 * the sum always fits the two checksum bytes. Example: the capture command (id 1,
			 * length bytes summing to 3, command byte 0x01) gives 5.
			 */
			public static final int checksum(byte packageId, byte[] length, byte[] payload) {
				// A null array, or a length array that is not exactly two bytes, throws
				// IllegalArgumentException before anything is summed.
				if (length == null) {
					throw new IllegalArgumentException();
				}
				if (payload == null) {
					throw new IllegalArgumentException();
				}
				if (length.length != 2) {
					throw new IllegalArgumentException();
				}
				int crc = 0;
				// Masking with 0xFF adds each byte as 0 to 255. Without it a byte such as 0xEF
				// would add -17.
				crc += (packageId & 0xFF);
				crc += (length[0] & 0xFF);
				crc += (length[1] & 0xFF);
				for (int i = 0; i < payload.length; i++) {
					crc += (payload[i] & 0xFF);
				}
				// The full int is returned. toBytes keeps its low two bytes, and the parser
				// compares it with the two received bytes read as an int.
				return crc;
			}

			// 判断是否有完整的帧头
			public static boolean hasCompleteHeader(List<Byte> buffer) {
				// Discards leading bytes until the buffer starts with 0xEF 0x01 and holds at least
				// minimumLength() bytes. A 0xEF not followed by 0x01 is dropped together with the
				// byte after it. Returns false when fewer than 11 bytes remain, and keeps whatever
				// is left.
				for (;;) {
					// Checked on every pass, since each discard shrinks the buffer, possibly below
					// the 11 bytes that the later fixed-offset reads need.
					if (buffer.size() < minimumLength()) {
						if (buffer.size() > 0) {
							if (DebugLog.isEnabled()) {
								DebugLog.verbose(LOG_TAG, new Object[] { "数据长度不够最小长度："
										+ minimumLength() + " 当前为:" + buffer.size() });
							}
						}
						return false;
					}
					// Both sides are bytes, so 0xEF compares as -17 on each and matches.
					if (buffer.get(0) != HEAD) {
						if (DebugLog.isEnabled()) {
							DebugLog.error(
									LOG_TAG,
									new Object[] { "fromBuffer.get(0)!=0xEF,current:"
											+ ByteUtils.toHex(new byte[] { buffer.get(0) }) });
						}
						// Only the stray byte is removed, so a header that starts at the next byte
						// is found on the following pass.
						buffer.remove(0);
						continue;
					}
					if (buffer.get(1) != VERSION) {
						if (DebugLog.isEnabled()) {
							DebugLog.error(
									LOG_TAG,
									new Object[] { "fromBuffer.get(1)!=0X01,current:"
											+ ByteUtils.toHex(new byte[] { buffer.get(0), buffer.get(1) }) });
						}
						buffer.subList(0, 2).clear();
						continue;
					}
					// True means offsets 0 and 1 hold the header and at least 11 bytes are
					// present, so the fixed-offset reads in Frame are in range.
					return true;
				}
			}

			// 最小长度
			public static int minimumLength() {
				// 11 bytes is a frame with an empty payload.
				return 2 + 4 + 1 + 2 + 2;// 帧头+地址+帧标识+长度域(最小值)+检验和(最小值)
			}

			// 读取包标识
			public static byte readPackageId(List<Byte> mayBeFrame) {
				// Offset 6 follows the two header bytes and the four address bytes.
				return mayBeFrame.get(6);
			}

			// 读取地址字段的内容
			public static byte[] readAddress(List<Byte> mayBeFrame) {
				// The range 2 to 6 covers the four address bytes after head and version.
				return ByteUtils.toBytes(mayBeFrame, 2, 6);
			}

			// 读取长度域字段的内容
			public static byte[] readLengthField(List<Byte> mayBeFrame) {
				// The two big-endian length bytes. readFrameLength turns them into the full frame
				// size, and the parser passes them unchanged to checksum.
				return ByteUtils.toBytes(mayBeFrame, 7, 9);
			}

			/**
			 * 读取长度域表示的帧长度
			 */
			public static int readFrameLength(List<Byte> mayBeFrame) {
				// The length field counts the payload plus the two checksum bytes. Adding 7 for
				// head, version, address and package id, and 2 for the field itself, gives the
				// whole frame. Example: a bare command has a one-byte payload, so the field is 3
				// and the frame is 12 bytes.
				return ByteUtils.toIntHi2Low(readLengthField(mayBeFrame)) + 7 + 2;
			}

			/**
			 * 设备地址
			 */
			private final int address;
			/**
			 * 包标识
			 */
			private final FrameType packageId;
			/**
			 * 有用数据
			 */
			private final byte[] payload;

			public Frame(FrameType packageId, byte cmd) {
				// Every frame built in this class uses address -1.
				this(-1, packageId, new byte[][] { { cmd } });
			}

			/**
			 * The variable parameters are joined into one array after the command byte. Example:
			 * saveCharacter passes a one-byte buffer number and a two-byte index, giving a 4-byte
			 * payload and a 15-byte frame.
			 */
			public Frame(FrameType packageId, byte cmd, byte[]... data) {
				this(-1, packageId, new byte[][] { { cmd }, ByteUtils.concat(data) });
			}

			/**
			 * Used for Data and End frames, which carry raw chunks with no command byte in front.
			 */
			public Frame(FrameType packageId, byte[]... data) {
				this(-1, packageId, data);
			}

			public Frame(int address, FrameType packageId, byte[]... datum) {
				// A null array becomes an empty payload. Only the outer array is copied.
				datum = datum != null ? datum.clone() : new byte[][] {};
				// Arrays are joined in argument order, so the command byte placed first by the
				// other constructors stays at payload offset 0.
				byte[] data = ByteUtils.concat(datum);
				// Payloads up to 254 bytes keep the length field at most 256 and the checksum
				// within 16 bits. Anything longer is rejected with IllegalArgumentException.
				if (data.length > 254) {
					throw new IllegalArgumentException();
				}
				// address is an int written as four bytes, so -1 becomes FF FF FF FF, its
				// two's-complement pattern.
				this.address = address;
				this.packageId = packageId;
				payload = data;
			}

			/**
			 * Writes head, version, four address bytes, the type id, two length bytes (payload
			 * length + 2), the payload and a two-byte checksum. Example: the capture command comes
			 * out as 12 bytes, with length field 3 and checksum 5.
			 */
			public byte[] toBytes() {
				byte[] addressBytes = ByteUtils.toBytesHi2Low(address, 4);
				byte pi = packageId.id;
				// The field counts payload plus checksum. Example: a 254-byte payload gives 256,
				// written as 01 00.
				byte[] length = ByteUtils.toBytesHi2Low(payload.length + 2, 2);
				// The checksum uses the same length array that goes into the frame, so sender and
				// parser sum identical bytes.
				return ByteUtils.newByteBuilder().append(new byte[] { HEAD }).append(new byte[] { VERSION }).append(addressBytes)
						.append(new byte[] { pi }).append(length).append(payload)
						.append(ByteUtils.toBytesHi2Low(checksum(pi, length, payload), 2)).toByteArray();
			}
		}

		/**
		 * Holds the package id and a copy of the payload. In replies, payload byte 0 is the status
		 * read by getErrorNumber(), and command-specific values start at index 1.
		 */
		private static class Response extends SerialCommander.Response<ResponseCode> {

			/**
			 * Private, but the Session methods read payloadBytes and packageId directly, which
			 * Java allows within the enclosing class.
			 */
			private final byte[] payloadBytes;
			private final byte packageId;

			public final ResponseCode getAckCode() {
				return ResponseCode.Ack;
			}

			public Response(byte packageId, byte[] payload) {
				// Only null is rejected. FrameParser passes the payload it cut from a frame that
				// passed its checksum.
				if (payload == null) {
					throw new IllegalArgumentException();
				}
				this.packageId = packageId;
				// The clone keeps later changes to the caller's array out of this reply.
				payloadBytes = payload.clone();
			}

			/**
			 * An empty payload makes this throw ArrayIndexOutOfBoundsException. Status values not
			 * listed in ErrorNumber map to Unknown.
			 */
			public ErrorNumber getErrorNumber() {
				// Masking keeps status values 0x80 and above positive before the lookup, so they
				// reach fromNumber as 128 to 255.
				return ErrorNumber.fromNumber(payloadBytes[0] & 0xFF);
			}

			/**
			 * Every reply has the same key, so replies are told apart only by arrival order. For
			 * that reason each exchange calls prepare() first and reads its reply straight after
			 * sending.
			 */
			public ResponseCode getResponseType() {
				return getAckCode();
			}

		}

		/**
		 * One instance per command, all of this class. Callers drive each exchange with prepare(),
		 * sendFrame() and awaitResponse(), and execute() is not supported.
		 */
		private static class FrameRequest
				extends
				SerialCommander.CommandExecutor<ResponseCode, Response, byte[], Response> {

			/**
			 * This executor accepts replies of type Ack, the only ResponseCode.
			 */
			public FrameRequest() {
				super(new ResponseCode[] { ResponseCode.Ack });
			}

			@Deprecated
			@Override
			public Response execute(byte[] parameter) throws IOException, TimeoutException {
				// Throws UnsupportedOperationException, so callers must use the prepare, sendFrame
				// and awaitResponse sequence instead.
				throw new UnsupportedOperationException();
			}

			// The queue part: replies land here on the dispatcher's thread, and the wait is timed by
			// the queue itself.
			private final LinkedBlockingQueue<Response> received = new LinkedBlockingQueue<Response>();

			@Override
			protected void onResponse(Response response) {
				// The queue is unbounded, so add never blocks the thread delivering replies.
				// Replies that nobody awaits stay until the next prepare() of this command.
				received.add(response);
			}

			/**
			 * Routes the reply type here (the commander forgets routes when it starts) and drops
			 * replies left from an earlier exchange.
			 */
			public void prepare() {
				// Routes are registered before the queue is cleared, so a reply that arrives in
				// between is dropped too, rather than taken as this exchange's answer.
				registerRoutes();
				received.clear();
			}

			public void sendFrame(byte[] commandFrame) throws IOException {
				// Sends the raw frame bytes on the channel. An IOException from the port
				// propagates to the Session method and on to the public caller.
				send(commandFrame);
			}

			/**
			 * Callers treat null as no reply within the given number of milliseconds.
			 */
			public Response awaitResponse(long timeout) {
				try {
					// poll returns null when the time runs out. The Session methods turn that into
					// TimeoutException or, in readSystemParameters, into a null result.
					return received.poll(timeout, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					// The interrupt flag is restored before returning null, so an interrupted wait
					// looks like a timeout to the caller, but the thread stays marked as
					// interrupted.
					Thread.currentThread().interrupt();
					return null;
				}
			}
		}

		/**
		 * Shape shared by most commands below: prepare, send one Cmd frame, wait up to 1000 ms for
		 * one reply, and throw TimeoutException if none comes. The status byte is mapped to the
		 * command's own error enum.
		 */
		public synchronized GetImageError tryCaptureFingerprint() throws IOException,
				TimeoutException {
			// The cast holds because open() registered a FrameRequest for every Command.
			FrameRequest request = (FrameRequest) channel
					.getExecutor(Command.TryCaptureFingerprintOnSensor);
			// prepare() comes before sending, so a stale reply from an earlier exchange of this
			// command is not read as this one's answer.
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd,
					Command.TryCaptureFingerprintOnSensor.code).toBytes();
			request.sendFrame(commandFrame);
			// A reply arriving after the 1000 ms stays in the queue until the next prepare() of
			// this command clears it.
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			// Status values not listed in GetImageError map to its Unknown. Example: 0x02 maps to
			// NoFinger.
			return GetImageError.fromErrorNumber(ret.getErrorNumber());
		}

		/**
		 * Only the low byte of the buffer number is sent, so 257 reaches the module as 1.
		 */
		public synchronized GenerateCharacterError generateCharacterByImage(
				int destinationCharacterBuffer) throws IOException, TimeoutException {
			// Only the lower bound is checked here, and zero or negative buffer numbers are
			// rejected before any frame is built.
			Preconditions.checkArgument((0 < destinationCharacterBuffer));
			FrameRequest request = (FrameRequest) channel
					.getExecutor(Command.GenerateCharacterByImageOnChip);
			request.prepare();
			// Builds a 13-byte frame whose 2-byte payload is the command code followed by the
			// buffer byte.
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd,
					Command.GenerateCharacterByImageOnChip.code, new byte[][] { { (byte) destinationCharacterBuffer } })
					.toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			GenerateCharacterError ec = GenerateCharacterError.fromErrorNumber(ret
					.getErrorNumber());
			return ec;
		}

		/**
		 * The score is read from payload bytes 1 and 2 whatever the status is.
		 */
		public synchronized MatchResult matchCharacters() throws IOException, TimeoutException {
			// This command takes no parameters, so its frame is the 12-byte bare form.
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.MatchCharacterBufferAAndB);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.MatchCharacterBufferAAndB.code)
					.toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			MatchError ec = MatchError.fromErrorNumber(ret.getErrorNumber());
			// Reading bytes 1 and 2 needs a payload of at least 3 bytes; a shorter reply throws
			// ArrayIndexOutOfBoundsException here.
			int score = ByteUtils.toIntHi2Low(new byte[] { ret.payloadBytes[1], ret.payloadBytes[2] });
			return new MatchResult(ec, score);
		}

		/**
		 * Library indexes run 0 to 999, and start + count must stay within 1000, so a start of 990
		 * allows at most 10. The payload is command, buffer number (1 byte), start (2) and count
		 * (2), making a 17-byte frame. On Ok, reply bytes 1 and 2 are the matched index and bytes
		 * 3 and 4 the score. Otherwise both are null.
		 */
		public synchronized SearchResult search(int characterBufferOfSample,
				int templateIndexOfLibrary, int templateCount) throws IOException, TimeoutException {
			// Buffer numbers are only checked for being positive, while the library range checks
			// follow.
			Preconditions.checkArgument((0 < characterBufferOfSample));
			Preconditions.checkArgument((0 <= templateIndexOfLibrary && templateIndexOfLibrary <= 999));
			Preconditions.checkArgument((1 <= templateCount && templateCount <= 1000));
			// The first half of this check holds whenever the two checks above pass, so the upper
			// bound is what limits count for a given start. Example: start 995 with count 5
			// passes, and count 6 fails.
			Preconditions
					.checkArgument((0 <= templateIndexOfLibrary + templateCount && templateIndexOfLibrary
							+ templateCount <= 1000));
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.Search);
			request.prepare();
			byte[] commandFrame = new Frame(
					Frame.FrameType.Cmd,
					Command.Search.code,
					new byte[][] { ByteUtils.toBytesHi2Low(characterBufferOfSample, 1),
							ByteUtils.toBytesHi2Low(templateIndexOfLibrary, 2), ByteUtils.toBytesHi2Low(templateCount, 2) }).toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			SearchError ec = SearchError.fromErrorNumber(ret.getErrorNumber());
			// On a non-Ok status the remaining reply bytes are not read, so a short error reply
			// cannot trip the index reads below.
			if (ec != SearchError.Ok) {
				return new SearchResult(ec);
			}

			// Index and score are each two bytes, high byte first. Example: bytes 00 2A 00 64
			// after the status give index 42 and score 100.
			int index = ByteUtils.toIntHi2Low(new byte[] { ret.payloadBytes[1], ret.payloadBytes[2] });
			int score = ByteUtils.toIntHi2Low(new byte[] { ret.payloadBytes[3], ret.payloadBytes[4] });
			return new SearchResult(Integer.valueOf(index), Integer.valueOf(score));
		}

		/**
		 * Bare command frame, and the mapped status is the whole result.
		 */
		public synchronized MergeError mergeCharacters() throws IOException, TimeoutException {
			FrameRequest request = (FrameRequest) channel
					.getExecutor(Command.MergeCharacterBufferAAndBToModelBuffer);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd,
					Command.MergeCharacterBufferAAndBToModelBuffer.code).toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			return MergeError.fromErrorNumber(ret.getErrorNumber());
		}

		/**
		 * The buffer number goes as one byte and the library index, 0 to 999, as two.
		 */
		public synchronized SaveToLibraryError saveCharacter(int sourceCharacterBuffer,
				int destinationTemplateIndexInLibrary) throws IOException, TimeoutException {
			// Same bounds as search(): a positive buffer number and a library index from 0 to 999.
			Preconditions.checkArgument((0 < sourceCharacterBuffer));
			Preconditions.checkArgument((0 <= destinationTemplateIndexInLibrary && destinationTemplateIndexInLibrary <= 999));
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.SaveCharacterToLibrary);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.SaveCharacterToLibrary.code,
					new byte[][] { ByteUtils.toBytesHi2Low(sourceCharacterBuffer, 1),
							ByteUtils.toBytesHi2Low(destinationTemplateIndexInLibrary, 2) }).toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			// Example: status 0x0B maps to AddressOver, and 0x02 maps to Unknown because it is not
			// listed for this command.
			return SaveToLibraryError.fromErrorNumber(ret.getErrorNumber());
		}

		public synchronized LoadCharacterLibraryError loadCharacterFromLibrary(
				int destinationCharacterBuffer, int sourceTemplateIndexInLibrary)
				throws IOException, TimeoutException {
			// Mirrors saveCharacter: same argument checks and byte layout, with the buffer as
			// destination and the library index as source.
			Preconditions.checkArgument((0 < destinationCharacterBuffer));
			Preconditions.checkArgument((0 <= sourceTemplateIndexInLibrary && sourceTemplateIndexInLibrary <= 999));
			FrameRequest request = (FrameRequest) channel
					.getExecutor(Command.LoadCharacterFromLibraryToBuffer);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd,
					Command.LoadCharacterFromLibraryToBuffer.code,
					new byte[][] { ByteUtils.toBytesHi2Low(destinationCharacterBuffer, 1),
							ByteUtils.toBytesHi2Low(sourceTemplateIndexInLibrary, 2) }).toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			return LoadCharacterLibraryError.fromErrorNumber(ret.getErrorNumber());
		}

		/**
		 * After an Ok status the module's character arrives in Data frames closed by an End frame,
		 * and the payloads of both are appended in order. Frames of type Cmd or Ack add nothing.
		 * Each frame gets its own 1000 ms timeout.
		 */
		public synchronized CharacterResult getCharacter(int sourceCharacterBuffer)
				throws IOException, TimeoutException {
			// The status reply and the data frames that follow all reach the same GetCharacter
			// queue, since every Response carries the same type.
			Preconditions.checkArgument((0 < sourceCharacterBuffer));
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.GetCharacter);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.GetCharacter.code,
					new byte[][] { ByteUtils.toBytesHi2Low(sourceCharacterBuffer, 1) }).toBytes();
			request.sendFrame(commandFrame);
			// 第一次响应告知是否成功
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			GetCharacterError ec = GetCharacterError.fromErrorNumber(ret.getErrorNumber());
			// On an error status no data frames are awaited; any that do arrive stay in the queue
			// until the next prepare() of this command.
			if (ec != GetCharacterError.Ok) {
				return new CharacterResult(ec);
			}
			// 循环读取数据帧
			ByteUtils.ByteBuilder bb = ByteUtils.newByteBuilder();
			for (;;) {
				Response fp = request.awaitResponse(1000);
				if (fp == null) {
					throw new TimeoutException();
				}
				// Masking gives fromId a value from 0 to 255, matching how it compares ids.
				Frame.FrameType pi = Frame.FrameType.fromId((fp.packageId & 0XFF));
				switch (pi) {
				case Data:
					bb.append(fp.payloadBytes);
					break;
				case End:
					bb.append(fp.payloadBytes);
					break;
				default:
					break;
				}
				// Checked after the switch, so the End frame's payload is appended before the loop
				// ends.
				if (pi == Frame.FrameType.End) {// End标识结束
					break;
				}
			}
			// The joined payloads become the character, and how many bytes that is depends on the
			// frames the module sent.
			return new CharacterResult(FingerprintCharacter.newIntance(bb.toByteArray()));
		}

		/**
		 * After an Ok status the template is sent in chunks of up to 254 bytes, the largest
		 * payload a Frame accepts. All chunks go as Data except the last, which goes as End. A
		 * 512-byte character goes as 254 Data, 254 Data, 4 End. No reply is awaited after the
		 * chunks, and an empty template sends no data frames at all.
		 */
		public synchronized LoadCharacterCallerError loadCharacterFromCaller(
				int destinationCharacterBuffer, FingerprintCharacter sourceTemplate)
				throws IOException, TimeoutException {
			// Both checks run before any frame is sent, so a bad argument leaves the module
			// untouched.
			Preconditions.checkArgument(0 < destinationCharacterBuffer);
			Preconditions.checkArgument(sourceTemplate != null);
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.loadCharacterFromCallerToBuffer);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd,
					Command.loadCharacterFromCallerToBuffer.code, new byte[][] { { (byte) destinationCharacterBuffer } })
					.toBytes();
			request.sendFrame(commandFrame);
			// 第一次响应告知是否成功
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			LoadCharacterCallerError err = LoadCharacterCallerError.fromErrorNumber(ret
					.getErrorNumber());
			// On an error status none of the template is sent.
			if (err != LoadCharacterCallerError.Ok) {
				return err;
			}
			// 发送数据帧內容
			final int fpBytesLength = 254;// 一次发送254字节数据
			byte[] data = sourceTemplate.toByteArray();
			// i advances inside the branches, by 254 or by the remainder, so the loop stops
			// exactly at data.length. Example: 300 bytes go as 254 Data then 46 End.
			for (int i = 0; i < data.length;) {
				byte[] payload;
				int remaining = data.length - i;// 剩余数据字节总数
				Frame.FrameType pi;
				if (remaining > fpBytesLength) {// 剩余数据字节数大于单帧数据容量
					payload = Arrays.copyOfRange(data, i, i + fpBytesLength);
					i += fpBytesLength;
					pi = Frame.FrameType.Data;
				}
				else if (remaining == fpBytesLength) {// 剩余数据字节数等于单帧数据容量
					payload = Arrays.copyOfRange(data, i, i + fpBytesLength);
					i += fpBytesLength;
					// A chunk that exactly fills the frame is still sent as End, so the last chunk
					// is always End.
					pi = Frame.FrameType.End;
				}
				else {// 剩余数据字节数小于单帧数据容量
					payload = Arrays.copyOfRange(data, i, i + remaining);
					i += remaining;
					pi = Frame.FrameType.End;
				}
				// This constructor adds no command byte, so the frame payload is the chunk alone;
				// a 254-byte chunk makes a 265-byte frame.
				commandFrame = new Frame(pi, new byte[][] { payload }).toBytes();
				request.sendFrame(commandFrame);
			}
			// Ok is returned once the last chunk is sent, without waiting for any acknowledgement
			// of the chunks.
			return LoadCharacterCallerError.Ok;
		}

		/**
		 * Collects the image the same way as getCharacter, with no limit on the number of frames.
		 * It ends only on an End frame or a timeout.
		 */
		public synchronized ImageResult getImage() throws IOException, TimeoutException {
			// Bare command frame; unlike tryCaptureFingerprint, an Ok status here is followed by a
			// data transfer.
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.GetImage);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.GetImage.code).toBytes();
			request.sendFrame(commandFrame);
			// 第一次响应告知是否成功
			Response rsp = request.awaitResponse(1000);
			if (rsp == null) {
				throw new TimeoutException();
			}
			// Shares GetImageError with tryCaptureFingerprint, so the same status values are
			// recognised by both.
			GetImageError ec = GetImageError.fromErrorNumber(rsp.getErrorNumber());
			if (ec != GetImageError.Ok) {
				return new ImageResult(ec);
			}
			// 循环读取数据帧
			ByteUtils.ByteBuilder bb = ByteUtils.newByteBuilder();
			for (;;) {
				Response fp = request.awaitResponse(1000);
				if (fp == null) {
					throw new TimeoutException();
				}
				Frame.FrameType pi = Frame.FrameType.fromId((fp.packageId & 0XFF));
				switch (pi) {
				case Data:
					bb.append(fp.payloadBytes);
					break;
				case End:
					bb.append(fp.payloadBytes);
					break;
				default:
					break;
				}
				if (pi == Frame.FrameType.End) {// End标识结束
					break;
				}
			}
			// The total is logged at debug level before wrapping, and FingerprintImage.newIntance
			// receives exactly these bytes.
			byte[] simplifiedRet = bb.toByteArray();
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "收到的数据总长度：" + simplifiedRet.length });
			}

			return new ImageResult(
					FingerprintImage.newIntance(simplifiedRet));
		}

		/**
		 * 指纹模块系统参数
		 */
		private final class SystemParameters {
			/**
			 * 16 bytes: status, identification, library capacity and security level (2 bytes
			 * each), address (4), package size code (2) and baud code (2). The field-based
			 * constructor writes them big-endian in this order.
			 */
			private final byte[] raw = new byte[2 + 2 + 2 + 2 + 4 + 2 + 2];

			/**
			 * Takes the 16 bytes that follow the status byte of a ReadSystemParameters reply; null
			 * or any other length throws IllegalArgumentException.
			 */
			public SystemParameters(byte[] bs) {
				if (bs == null) {
					throw new IllegalArgumentException();
				}
				if (bs.length != this.raw.length) {
					throw new IllegalArgumentException();
				}
				// Copied, so the caller's array can change afterwards without affecting this
				// object.
				System.arraycopy(bs, 0, this.raw, 0, bs.length);
			}

			public SystemParameters(char status, char identification, char libraryCapacity,
					char securityLevel, int address, int packageSize, int bitRate) {
				// wrap writes straight into raw, and the order of the put calls below fixes the
				// offset of each field.
				ByteBuffer bb = ByteBuffer.wrap(this.raw);
				bb.order(ByteOrder.BIG_ENDIAN);
				bb.putChar(status);
				bb.putChar(identification);
				bb.putChar(libraryCapacity);
				bb.putChar(securityLevel);
				bb.putInt(address);
				// The package size must be 32 × 2^n, and the stored value is n. Example: 128
				// stores 2. For 100, n comes out as 1, and since 64 ≠ 100,
				// IllegalArgumentException is thrown.
				int sizeExponent = (int) (Math.log(packageSize / 32) / Math.log(2));
				if (packageSize != 32 * Math.pow(2, sizeExponent)) {
					throw new IllegalArgumentException();
				}
				// The code is written as two bytes at offsets 12 and 13.
				bb.putChar((char) sizeExponent);
			}

			@Override
			public String toString() {
				// The address is shown as four hex bytes and the other fields as decimal numbers.
				return "SystemParameters:" + ByteUtils.toHex(this.raw) + " status:" + getStatus()
						+ " identification:" + getIdentification() + " libraryCapacity:"
						+ getLibraryCapacity() + " securityLevel:" + getSecurityLevel()
						+ " address:" + ByteUtils.toHex(ByteUtils.toBytesHi2Low(getAddress(), 4)) + " packageSize:"
						+ getPackageSize() + " bitRate:" + getBitRate();
			}

			// 获取状态寄存器值,2p
			public int getStatus() {
				// The char cast keeps the value unsigned, in 0 to 65535.
				return (char) ByteUtils.toIntHi2Low(new byte[] { this.raw[0], this.raw[1] });
			}

			// 获取模块标识代号,2p
			public int getIdentification() {
				// Offsets 2 and 3, read high byte first and made unsigned by the char cast.
				// Example: bytes 12 34 give 4660.
				return (char) ByteUtils.toIntHi2Low(new byte[] { this.raw[2], this.raw[3] });
			}

			// 获取指纹库容量,2p
			public int getLibraryCapacity() {
				return (char) ByteUtils.toIntHi2Low(new byte[] { this.raw[4], this.raw[5] });
			}

			// 获取安全等级,2p
			public int getSecurityLevel() {
				return (char) ByteUtils.toIntHi2Low(new byte[] { this.raw[6], this.raw[7] });
			}

			// 获取设备地址,4p
			public int getAddress() {
				// All 32 bits are used, so there is no char cast, and a value with the top bit set
				// comes out negative.
				return ByteUtils.toIntHi2Low(new byte[] { this.raw[8], this.raw[9], this.raw[10], this.raw[11] });
			}

			// 获取数据包大小,2p
			public int getPackageSize() {
				// Undoes the constructor's encoding: code 2 gives 32 × 4 = 128.
				return 32 * (int) Math.pow(2, ByteUtils.toIntHi2Low(new byte[] { this.raw[12], this.raw[13] }));
			}

			/**
			 * 获取波特率,2p
			 * 
			 * @return bps
			 */
			public int getBitRate() {
				// Stored as a multiple of 9600, so code 6 gives 57600 bps.
				return ByteUtils.toIntHi2Low(new byte[] { this.raw[14], this.raw[15] }) * 9600;
			}

		}

		/**
		 * Payload is the command code, a register number and a one-byte value.
		 */
		private synchronized SetSystemParametersError setSystemParameters(int id, byte data)
				throws IOException, TimeoutException {
			// Private, and in this file it is reached only through setSecurityLevel, which passes
			// register 5.
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.SetSystemParameters);
			request.prepare();
			// The payload is three bytes, so the frame is 14 bytes. The id is cast to one byte
			// without a range check.
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.SetSystemParameters.code,
					new byte[][] { { (byte) id }, { data } }).toBytes();
			request.sendFrame(commandFrame);
			Response rsp = request.awaitResponse(1000);
			if (rsp == null) {
				throw new TimeoutException();
			}
			SetSystemParametersError rslt = SetSystemParametersError.fromErrorNumber(rsp
					.getErrorNumber());
			return rslt;
		}

		/**
		 * Unlike the public commands, this returns null on timeout instead of throwing, and also
		 * returns null on a non-Ok status. Everything after the status byte must be exactly 16
		 * bytes, or SystemParameters throws IllegalArgumentException.
		 */
		private synchronized SystemParameters readSystemParameters() throws IOException {
			// Bare command frame. A successful reply carries the status followed by the 16
			// parameter bytes.
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.ReadSystemParameters);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.ReadSystemParameters.code)
					.toBytes();
			request.sendFrame(commandFrame);
			Response rsp = request.awaitResponse(1000);
			if (rsp == null) {
				return null;
			}
			// The status is mapped with GetCountError, and only its Ok leads to parsing; every
			// other value gives null.
			GetCountError ec = GetCountError.fromErrorNumber(rsp.getErrorNumber());
			if (ec == GetCountError.Ok) {
				byte[] payload = rsp.payloadBytes;
				// The status byte is excluded. For the parse to succeed the reply payload must be
				// 17 bytes, which is a 28-byte frame.
				SystemParameters ret = new SystemParameters(ByteUtils.subBytes(payload, 1, payload.length));
				if (DebugLog.isEnabled()) {
					DebugLog.debug(LOG_TAG, new Object[] { ret.toString() });
				}
				return ret;
			}
			else {
				return null;
			}
		}

		/**
		 * Sends the image in 128-byte chunks, all as Data except the last, which goes as End.
		 * After every eighth Data frame (when i reaches 1024, 2048, ...) that same frame is sent a
		 * second time, and End is never repeated. A 46080-byte image from readImage needs 360
		 * frames, the last one End, so 44 frames go twice.
		 */
		public synchronized LoadImageError loadImage(FingerprintImage sourceImage)
				throws IOException, TimeoutException {
			// Checked before any frame goes out, so a null image leaves the module untouched.
			Preconditions.checkArgument((sourceImage != null));
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.LoadImage);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.LoadImage.code).toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			LoadImageError err = LoadImageError.fromErrorNumber(ret.getErrorNumber());
			if (err != LoadImageError.Ok) {
				return err;
			}
			// 发送数据帧內容
			final int fpBytesLength = 32 * 4;// 一次发送32*4字节数据

			// Chunks here are 128 bytes, smaller than the 254 used for characters.
			byte[] data = sourceImage.toByteArray();
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "将要发送的数据总长度：" + data.length });
			}
			// Example: a 300-byte image goes as 128 Data, 128 Data, then 44 End.
			for (int i = 0; i < data.length;) {
				byte[] payload;
				int remaining = data.length - i;// 剩余数据字节总数
				Frame.FrameType pi;
				if (remaining > fpBytesLength) {// 剩余数据字节数大于单帧数据容量
					payload = Arrays.copyOfRange(data, i, i + fpBytesLength);
					i += fpBytesLength;
					pi = Frame.FrameType.Data;
				}
				else if (remaining == fpBytesLength) {// 剩余数据字节数等于单帧数据容量
					payload = Arrays.copyOfRange(data, i, i + fpBytesLength);
					i += fpBytesLength;
					pi = Frame.FrameType.End;
				}
				else {// 剩余数据字节数小于单帧数据容量
					payload = Arrays.copyOfRange(data, i, i + remaining);
					i += remaining;
					pi = Frame.FrameType.End;
				}
				commandFrame = new Frame(pi, new byte[][] { payload }).toBytes();
				request.sendFrame(commandFrame);
				// 每发送8个数据帧，再发送一次当前帧
				if (pi == Frame.FrameType.Data && i != 0 && (i / fpBytesLength) % 8 == 0) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(LOG_TAG, new Object[] { "将要发送的数据加间8：" });
					}
					// The same bytes, with the same checksum, go out a second time straight after
					// the first.
					request.sendFrame(commandFrame);
				}
			}
			return LoadImageError.Ok;
		}

		/**
		 * Static helpers that turn module image bytes into an 8-bit grayscale BMP. swapWords is an
		 * instance method, and toBmp does not call it.
		 */
		private static class ImageCodec {
			/**
			 * 每个字节的高4位和低4位分别扩展为一个字节，放在新字节的高4位，新字节的低4位为0。
			 */
			public static byte[] expandNibbles(byte[] bytesOfData) {
				// Output is twice the input length. Example: 0xA7 becomes 0xA0 then 0x70, the
				// reverse of readImage's packing apart from the low bits dropped there.
				byte[] bytesOfProcessed = new byte[bytesOfData.length * 2];
				for (int i = 0; i < bytesOfData.length; i++) {
					bytesOfProcessed[2 * i] = (byte) (bytesOfData[i] & 0XF0);
					bytesOfProcessed[2 * i + 1] = (byte) ((bytesOfData[i] & 0X0F) << 4);
				}
				return bytesOfProcessed;
			}

			/**
			 * 交互同低半部和高半部
			 */
			public byte[] swapWords(byte[] bytesOfData) {
				byte[] ret = new byte[bytesOfData.length];
				// Works in groups of four bytes. When the length is not divisible by 4, the
				// trailing bytes of ret stay 0. Example: 01 02 03 04 becomes 03 04 01 02.
				for (int i = 0; i < bytesOfData.length / 4; i++) {
					ret[4 * i + 0] = bytesOfData[4 * i + 2];
					ret[4 * i + 1] = bytesOfData[4 * i + 3];
					ret[4 * i + 2] = bytesOfData[4 * i + 0];
					ret[4 * i + 3] = bytesOfData[4 * i + 1];
				}
				return ret;
			}

			/**
			 * 构建BMP头部
			 */
			public static byte[] bmpHeader(int widthByPix, int hightByPix) {
				// 14-byte file header, 40-byte info header and a 256-entry gray palette of 4 bytes
				// each, so pixel data starts at offset 1078. At 8 bits per pixel and width 256
				// each row is 256 bytes, already a multiple of 4, so no row padding is needed.
				// File size and image size are left at 0.
				ByteBuffer bb = ByteBuffer.allocate(14 + 40 + 256 * 4);
				// BMP header fields are little-endian, so the byte order is set before any putInt
				// or putShort.
				bb.order(ByteOrder.LITTLE_ENDIAN);
				bb = bb.put((byte) 'B').put((byte) 'M');// bfType 位图类型
				bb.putInt(0);// bfSize 位图文件的大小，以字节为单位
				bb.putShort((short) 0).putShort((short) 0);// reserved1,reserved2
															// 位图文件保留字，必须为0
				bb.putInt(14 + 40 + 256 * 4);// bfOffBits 位图数据的起始位置，以相对于位图 文件头的偏移量表示，以字节为单位
				bb.putInt(40);// biSize 本结构所占用字节数
				bb.putInt(widthByPix);// biWidth 位图的宽度，以像素为单位
				bb.putInt(hightByPix);// biHeight 位图的高度，以像素为单位
				bb.putShort((short) 1);// biPlanes 目标设备的平面数，必须为1
				bb.putShort((short) 8);// biBitCount 每个像素的位数,8位即256色
				bb.putInt(0);// biCompression 位图压缩类型
				bb.putInt(0);// biSizeImage 实际的位图数据占用的字节数
				bb.putInt(0);// biXPelsPerMeter 目标设备的水平分辨率,以像素/每米为单位
				bb.putInt(0);// biYPelsPerMeter 目标设备的垂直分辨率，以像素/每米为单位
				bb.putInt(0);// biClrUsed 位图实际使用的彩色表中的颜色索引数
				bb.putInt(0);// biClrImportant 对图象显示有重要影响的颜色索引的数目 如果是0，表示都重要
				// Entry i sets blue, green and red all to i followed by a zero byte, so pixel
				// value i shows as gray level i.
				for (int i = 0; i <= 255; i++) {// 灰度调色板
					bb.put((byte) i).put((byte) i).put((byte) i).put((byte) 0);
				}
				// The buffer is filled exactly, 1078 bytes, so array() returns the whole header
				// with no trailing space.
				return bb.array();
			}

			/**
			 * Reverses the order of 256-byte rows, because a BMP with positive height stores the
			 * bottom row first. The input length must be a multiple of 256, otherwise
			 * IllegalArgumentException is thrown.
			 */
			public static byte[] flipRows(byte[] bs) {
				// Example: 512 bytes are two rows, so row 0 moves to offset 256 and row 1 to
				// offset 0.
				if (bs.length % 256 != 0) {
					throw new IllegalArgumentException();
				}
				int rows = bs.length / 256;
				byte[] ret = new byte[bs.length];
				final int ELEMENT_NUMBER = 256;
				for (int row = 0; row < rows; row++) {
					System.arraycopy(bs, row * ELEMENT_NUMBER, ret, (rows - row - 1)
							* ELEMENT_NUMBER, ELEMENT_NUMBER);
				}
				return ret;
			}

			/**
			 * 将图像数据转换为BMP文件
			 */
			public static byte[] toBmp(byte[] bytesOfData) {
				// The module's bytes hold two pixels each, and expansion comes first so that
				// flipRows works on rows of 256 one-byte pixels.
				byte[] bytesOfProcessed = expandNibbles(bytesOfData);
				bytesOfProcessed = flipRows(bytesOfProcessed);
				// Example: a 46080-byte image expands to 92160 bytes, which is 360 rows of 256.
				int rows = bytesOfProcessed.length / 256;
				// Only the height written in the header is capped at 360; all processed bytes are
				// still appended below.
				if (rows > 360) {
					rows = 360;
				}
				// The width is fixed at 256, matching the row size that flipRows uses.
				byte[] head = ImageCodec.bmpHeader(256, rows);
				ByteBuffer bb = ByteBuffer.allocate(head.length + bytesOfProcessed.length);
				bb.put(head);
				bb.put(bytesOfProcessed);
				return bb.array();
			}

		}

		public synchronized void saveImage(FingerprintImage sourceImage, File destinationBmpFile)
				throws IOException {
			Preconditions.checkArgument((sourceImage != null));
			Preconditions.checkArgument(destinationBmpFile != null);
			// The file is opened, created or truncated, before conversion, so a conversion failure
			// leaves an empty destination file.
			FileOutputStream fos = new FileOutputStream(destinationBmpFile);
			try {
				// toBmp needs an image length divisible by 128, because nibble expansion doubles
				// it and flipRows needs a multiple of 256; other lengths throw
				// IllegalArgumentException.
				fos.write(ImageCodec.toBmp(sourceImage.toByteArray()));
			} finally {
				try {
					// A failure while closing is printed and not rethrown, so the caller sees only
					// failures from creating or writing the file.
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Reverse of the BMP path. Any decodable image is scaled to 256 × 360 without filtering,
		 * each pixel becomes the mean of its R, G and B, and each pair of pixels is packed into
		 * one byte with the first pixel in the high nibble. The result is always 46080 bytes.
		 * Returns null when the file cannot be decoded.
		 */
		public synchronized FingerprintImage readImage(File sourceBmpFile) {
			Preconditions.checkArgument((sourceBmpFile != null));
			// BitmapFactory.decodeFile returns null for a missing or undecodable file, which
			// becomes this method's null result.
			Bitmap bitmap = BitmapFactory.decodeFile(sourceBmpFile.getAbsolutePath());
			if (null == bitmap) {
				return null;
			}
			// Passing false disables filtering, so scaling samples nearest pixels and blends in no
			// new gray levels.
			Bitmap bitmap256360 = Bitmap.createScaledBitmap(bitmap, 256, 360, false);
			int width = 256;
			int hight = 360;
			byte[] bytes = new byte[width * hight];
			for (int h = 0; h < hight; h++) {
				for (int w = 0; w < width; w++) {
					// getPixel returns a packed ARGB int; alpha is ignored and the three color
					// channels are extracted below.
					int color = bitmap256360.getPixel(w, h);
					int cr = (color >> 16) & 0XFF;
					int cg = (color >> 8) & 0XFF;
					int cb = (color >> 0) & 0XFF;
					// The integer mean rounds down. Example: pure red, 255, 0, 0, gives 85.
					int c = (cr + cg + cb) / 3;
					bytes[h * width + w] = (byte) c;
				}
			}
			// Both bitmaps are recycled to free their pixel memory once the gray values have been
			// copied out.
			bitmap.recycle();
			bitmap = null;
			bitmap256360.recycle();
			bitmap256360 = null;
			// Two pixels per byte, so 92160 pixels pack into 46080 bytes.
			byte[] ret = new byte[bytes.length / 2];
			for (int i = 0; i < ret.length; i++) {
				byte b0 = bytes[2 * i];// 获取2*i位置处的灰度值
				byte b1 = bytes[2 * i + 1];// 获取2*i+1位置处的灰度值
				// 高4位取自第一个像素
				b0 = (byte) (b0 & 0XF0);
				// 低4位取自第二个像素
				b1 = (byte) ((b1 >> 4) & 0X0F);
				// The shift on b1 sign-extends a negative byte, and the 0x0F mask keeps just the
				// top four bits of the gray value. Example: pixels 0xA3 and 0x7F pack to 0xA7.
				ret[i] = (byte) (b0 | b1);
			}
			return FingerprintImage.newIntance(ret);
		}

		/**
		 * Start index and count go as two bytes each.
		 */
		public synchronized DeleteTemplatesError deleteTemplates(int templateStartIndex, int count)
				throws IOException, TimeoutException {
			// Start must be 0 to 999, and together with the sum check below the last deleted index
			// stays at or under 999.
			Preconditions.checkArgument((0 <= templateStartIndex && templateStartIndex <= 999));
			Preconditions.checkArgument((1 <= count && templateStartIndex <= 1000));
			// Example: start 998 with count 2 passes, and count 3 fails.
			Preconditions
					.checkArgument((0 <= templateStartIndex + count && templateStartIndex + count <= 1000));
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.DeleteTemplatesOnChip);
			request.prepare();
			// The payload is the command, a two-byte start and a two-byte count: 5 bytes in a
			// 16-byte frame.
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.DeleteTemplatesOnChip.code,
					new byte[][] { ByteUtils.toBytesHi2Low(templateStartIndex, 2),
							ByteUtils.toBytesHi2Low(count, 2) }).toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			return DeleteTemplatesError.fromErrorNumber(ret.getErrorNumber());
		}

		public synchronized DeleteAllTemplatesError deleteAllTemplates() throws IOException,
				TimeoutException {
			// Bare command frame with no arguments.
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.DeleteAllTemplatesOnChip);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.DeleteAllTemplatesOnChip.code)
					.toBytes();
			request.sendFrame(commandFrame);
			Response rsp = request.awaitResponse(1000);
			if (rsp == null) {
				throw new TimeoutException();
			}
			return DeleteAllTemplatesError.fromErrorNumber(rsp.getErrorNumber());
		}

		/**
		 * Same arguments, checks and reply layout as search(). Only the command code differs.
		 */
		public synchronized SearchResult searchFast(int characterBufferOfSample,
				int templateIndexOfLibrary, int templateCount) throws IOException, TimeoutException {
			Preconditions.checkArgument((0 < characterBufferOfSample));
			Preconditions.checkArgument((0 <= templateIndexOfLibrary && templateIndexOfLibrary <= 999));
			Preconditions.checkArgument((1 <= templateCount && templateCount <= 1000));
			Preconditions
					.checkArgument((0 <= templateIndexOfLibrary + templateCount && templateIndexOfLibrary
							+ templateCount <= 1000));
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.HiSpeedSearch);
			request.prepare();
			byte[] commandFrame = new Frame(
					Frame.FrameType.Cmd,
					Command.HiSpeedSearch.code,
					new byte[][] { ByteUtils.toBytesHi2Low(characterBufferOfSample, 1),
							ByteUtils.toBytesHi2Low(templateIndexOfLibrary, 2), ByteUtils.toBytesHi2Low(templateCount, 2) }).toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			SearchError ec = SearchError.fromErrorNumber(ret.getErrorNumber());
			if (ec != SearchError.Ok) {
				return new SearchResult(ec);
			}

			int index = ByteUtils.toIntHi2Low(new byte[] { ret.payloadBytes[1], ret.payloadBytes[2] });
			int score = ByteUtils.toIntHi2Low(new byte[] { ret.payloadBytes[3], ret.payloadBytes[4] });
			return new SearchResult(Integer.valueOf(index), Integer.valueOf(score));
		}

		/**
		 * On Ok the count is payload bytes 1 and 2. An Ok payload shorter than 3 bytes throws
		 * IllegalStateException, which carries the payload in hex.
		 */
		public synchronized CountResult getCountOfTemplates() throws IOException,
				TimeoutException {
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.GetCountOfTemplatesInLibrary);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.GetCountOfTemplatesInLibrary.code)
					.toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			GetCountError rslt = GetCountError.fromErrorNumber(ret.getErrorNumber());
			if (rslt == GetCountError.Ok) {
				byte[] payload = ret.payloadBytes;
				// The length check guards the reads of bytes 1 and 2. Example: payload 00 00 05
				// gives a count of 5.
				if (payload.length >= 3) {
					return new CountResult(Integer.valueOf(ByteUtils.toIntHi2Low(new byte[] { payload[1],
							payload[2] })));
				}
				else {
					throw new IllegalStateException(
							"unknown payload format,cmd:"
									+ ByteUtils.toHex(new byte[] { Command.GetCountOfTemplatesInLibrary.code })
									+ " payload:" + ByteUtils.toHex(payload));
				}
			}
			else {
				// A non-Ok status returns with count left null.
				return new CountResult(rslt);
			}
		}

		/**
		 * Only PasswordImpl is accepted, and any other Password implementation fails the cast with
		 * ClassCastException. Its 4 bytes make up the whole parameter.
		 */
		public synchronized SetPasswordError setPassword(Password password) throws IOException,
				TimeoutException {
			// Null is rejected here; Class.cast would otherwise pass null through to the getBytes
			// call.
			Preconditions.checkArgument(password != null);
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.SetPassword);
			request.prepare();
			// The 4 password bytes follow the command code, giving a 16-byte frame.
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.SetPassword.code,
					new byte[][] { FingerprintImpls.PasswordImpl.class.cast(password).getBytes() }).toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			return SetPasswordError.fromErrorNumber(ret.getErrorNumber());
		}

		public synchronized VerifyPasswordError verifyPassword(Password password)
				throws IOException, TimeoutException {
			Preconditions.checkArgument(password != null);
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.VerifyPassword);
			request.prepare();
			// Same 16-byte layout as setPassword, with only the command code changed.
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.VerifyPassword.code,
					new byte[][] { FingerprintImpls.PasswordImpl.class.cast(password).getBytes() }).toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				if (DebugLog.isEnabled()) {
					// Logs the literal text null to mark the missing reply before throwing.
					DebugLog.debug(LOG_TAG, new Object[] { "system01_verifyPassword:" + null });
				}
				throw new TimeoutException();
			}
			return VerifyPasswordError.fromErrorNumber(ret.getErrorNumber());
		}

		/**
		 * Pages are 0 to 15. On Ok, payload bytes 1 to 32 become the page.
		 */
		public synchronized ReadNotePageResult readNotePage(int sourceUserInfoIndex)
				throws IOException, TimeoutException {
			// Out-of-range pages are rejected before any frame is sent, and the index goes as one
			// byte.
			Preconditions.checkArgument((0 <= sourceUserInfoIndex && sourceUserInfoIndex <= 15));
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.readNotePage);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.readNotePage.code,
					new byte[][] { ByteUtils.toBytesHi2Low(sourceUserInfoIndex, 1) }).toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			ReadNotePageError ec = ReadNotePageError.fromErrorNumber(ret.getErrorNumber());
			// On Ok the 32 bytes after the status become a NotePageImpl, which accepts at most 32
			// bytes.
			if (ec == ReadNotePageError.Ok) {
				return new ReadNotePageResult(
						FingerprintImpls.NotePageImpl.fromBytes(ByteUtils.subBytes(ret.payloadBytes, 1, 33)));
			}
			else {
				return new ReadNotePageResult(ec);
			}
		}

		/**
		 * The payload is command, page index and page bytes, so a 32-byte page gives 34 bytes.
		 */
		public synchronized WriteNotePageError writeNotePage(int destinationNotePageIndex,
				NotePage userInfo) throws IOException, TimeoutException {
			// userInfo.toByteArray() supplies the page contents; for a NotePageImpl that is its 32
			// bytes, giving a 45-byte frame.
			Preconditions.checkArgument(0 <= destinationNotePageIndex && destinationNotePageIndex <= 15);
			Preconditions.checkArgument(userInfo != null);
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.WriteNotePage);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.WriteNotePage.code,
					new byte[][] { ByteUtils.toBytesHi2Low(destinationNotePageIndex, 1),
							userInfo.toByteArray() }).toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			WriteNotePageError ec = WriteNotePageError.fromErrorNumber(ret
					.getErrorNumber());
			return ec;
		}

		public synchronized SetSystemParametersError setSecurityLevel(int securityLevel)
				throws IOException, TimeoutException {
			Preconditions.checkArgument((1 <= securityLevel && securityLevel <= 5));
			// Security level is written to register 5, and only 1 to 5 pass the check above.
			return setSystemParameters(0X05, (byte) securityLevel);
		}

		/**
		 * The character is fetched from the module first, and the file is opened for writing only
		 * when that succeeds. The result maps the same ErrorNumber, so a successful save returns
		 * Ok.
		 */
		public synchronized SaveCharacterFileError saveCharacterToFile(int sourceCharacterBuffer,
				File destinationCharacterFile) throws IOException, TimeoutException {
			Preconditions.checkArgument(0 < sourceCharacterBuffer);
			Preconditions.checkArgument(destinationCharacterFile != null);
			// The Session lock is reentrant, so this nested synchronized call proceeds on the same
			// thread.
			CharacterResult fp = getCharacter(sourceCharacterBuffer);
			if (fp.errorCode != GetCharacterError.Ok) {
				// GetCharacterError and SaveCharacterFileError list the same statuses, so
				// converting through the ErrorNumber keeps the same-named constant.
				return SaveCharacterFileError.fromErrorNumber(fp.errorCode.getErrorNumber());
			}
			FileOutputStream fos = new FileOutputStream(destinationCharacterFile);
			try {
				// Writes the character bytes exactly as received from the module, with no header.
				fos.write(fp.character.toByteArray());
			} finally {
				// close() sits in finally, so the file handle is released even when write throws,
				// and a failure in close itself propagates.
				fos.close();
			}
			return SaveCharacterFileError.fromErrorNumber(fp.errorCode.getErrorNumber());
		}

		/**
		 * Only the first 512 bytes are used, and shorter files fail the argument check. The read
		 * loop copes with short reads and throws IOException if the file ends first.
		 */
		public synchronized LoadCharacterCallerError loadCharacterFromFile(
				int destinationCharacterBuffer, File sourceCharacterFile) throws IOException,
				TimeoutException {
			Preconditions.checkArgument(0 < destinationCharacterBuffer);
			Preconditions.checkArgument(sourceCharacterFile != null);
			Preconditions.checkArgument(sourceCharacterFile.exists());
			Preconditions.checkArgument(sourceCharacterFile.isFile());
			Preconditions.checkArgument(sourceCharacterFile.canRead());
			// The 512-byte minimum matches the 512 bytes read below, so longer files are accepted
			// and their tail is ignored.
			Preconditions.checkArgument(512L <= sourceCharacterFile.length());
			FileInputStream fis = new FileInputStream(sourceCharacterFile);
			byte[] fpb = new byte[512];
			try {
				int readTotal = 0;
				do {
					// Each read asks only for the bytes still missing, so partial reads accumulate
					// into fpb.
					int readLength = fis.read(fpb, readTotal, fpb.length - readTotal);
					// read returns -1 at end of file, which happens before 512 bytes only if the
					// file shrank after the length check.
					if (readLength < 0) {
						throw new IOException();
					}
					readTotal += readLength;
				} while (readTotal != fpb.length);
			} finally {
				fis.close();
			}
			FingerprintCharacter fpc = FingerprintCharacter.newIntance(fpb);
			// The stream is already closed by the finally above; the transfer then runs in
			// loadCharacterFromCaller under the same reentrant Session lock.
			LoadCharacterCallerError ret = loadCharacterFromCaller(destinationCharacterBuffer,
					fpc);
			return ret;
		}

		/**
		 * On Ok the number is payload bytes 1 to 4.
		 */
		public synchronized RandomResult generateRandomNumber() throws IOException,
				TimeoutException {
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.GenerateARandomNumber);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.GenerateARandomNumber.code)
					.toBytes();
			request.sendFrame(commandFrame);
			Response rsp = request.awaitResponse(1000);
			if (rsp == null) {
				throw new TimeoutException();
			}
			GenerateRandomError ec = GenerateRandomError.fromErrorNumber(rsp.getErrorNumber());
			if (ec != GenerateRandomError.Ok) {
				return new RandomResult(ec);
			}
			// The four bytes after the status are read high byte first. Example: 00 00 01 00 gives
			// 256.
			return new RandomResult(Integer.valueOf(ByteUtils.toIntHi2Low(ByteUtils.subBytes(rsp.payloadBytes, 1, 1 + 4))));
		}

		/**
		 * The status byte is followed by 32 bytes of usage bits for the requested region.
		 */
		private synchronized LibraryStorageResult getLibraryStorageInfo(int region)
				throws IOException, TimeoutException {
			// Private, and called once per region by the public getLibraryStorageInfo.
			FrameRequest request = (FrameRequest) channel.getExecutor(Command.GetLibraryStorageInfo);
			request.prepare();
			byte[] commandFrame = new Frame(Frame.FrameType.Cmd, Command.GetLibraryStorageInfo.code,
					new byte[][] { { (byte) region } }).toBytes();
			request.sendFrame(commandFrame);
			Response ret = request.awaitResponse(1000);
			if (ret == null) {
				throw new TimeoutException();
			}
			GetLibraryStorageError ec = GetLibraryStorageError.fromErrorNumber(ret
					.getErrorNumber());
			if (ec != GetLibraryStorageError.Ok) {
				return new LibraryStorageResult(ec);
			}
			// Each region is also wrapped on its own, holding 256 flags; the public method later
			// joins the raw data of all four regions.
			return new LibraryStorageResult(
					new FingerprintImpls.LibraryStorageInfoImpl(new byte[][] { ByteUtils.subBytes(ret.payloadBytes, 1,
							1 + 32) }));
		}
	}

	/**
	 * Created during class initialization, and the constructor does nothing, so this cannot fail
	 * and needs no lazy setup.
	 */
	private static final FingerprintModelB INSTANCE = new FingerprintModelB();

	/**
	 * Concrete data types for the abstract classes imported from the open API, plus little-endian
	 * conversions between chars and bytes.
	 */
	public static final class FingerprintImpls {
		/**
		 * Exactly 512 bytes, and any other length throws IllegalArgumentException. toByteArray
		 * returns a copy.
		 */
		public static final class CharacterImpl extends FingerprintCharacter {
			/**
			 * Public and mutable: toByteArray hands out a copy, but code holding the object can
			 * still write to this array directly.
			 */
			public final byte[] bytes = new byte[512];

			public CharacterImpl(byte[] bytes) {
				// A null argument fails here with NullPointerException on the length read.
				if (bytes.length != this.bytes.length) {
					throw new IllegalArgumentException("parameter length:" + bytes.length);
				}
				System.arraycopy(bytes, 0, this.bytes, 0, this.bytes.length);
			}

			public static CharacterImpl fromBytes(byte[] bytes) {
				return new CharacterImpl(bytes);
			}

			@Override
			public byte[] toByteArray() {
				return bytes.clone();
			}

			@Override
			public String toString() {
				// Hex output is produced only when debug logging is on; otherwise the superclass's
				// toString is used.
				if (DebugLog.isEnabled()) {
					return "FingerprintCharacter:[length:" + bytes.length + " bytes:"
							+ ByteUtils.toHex(bytes) + "]";
				}
				else {
					return super.toString();
				}
			}
		}

		/**
		 * Stores the image as chars, pairing bytes low byte first. charsToBytes(bytesToChars(b))
		 * returns b for even lengths, and an odd trailing byte is dropped.
		 */
		public static final class ImageImpl extends FingerprintImage {
			/**
			 * Two image bytes per char, the first byte in the low half.
			 */
			public final char[] chars;

			public ImageImpl(char[] bytes) {
				// The constructor and getChars both clone, so arrays passed in or handed out do
				// not share storage with this field.
				chars = bytes.clone();
			}

			public char[] getChars() {
				return chars.clone();
			}

			public static ImageImpl fromBytes(byte[] bytes) {
				// Example: bytes 34 12 become the char 0x1234.
				return new ImageImpl(bytesToChars(bytes));
			}

			@Override
			public String toString() {
				if (DebugLog.isEnabled()) {
					return "FingerprintImage:{ length:" + chars.length + " content:"
							+ ByteUtils.charsToHexDump(chars);
				}
				else {
					return super.toString();
				}
			}

			@Override
			public byte[] toByteArray() {
				// Example: char 0x1234 turns back into 34 12. A 46080-byte image from readImage
				// round-trips unchanged because its length is even.
				return charsToBytes(chars);
			}
		}

		public static final class LibraryStorageInfoImpl extends LibraryStorageInfo {
			/**
			 * One flag per library index, at most 1000 of them.
			 */
			private boolean[] usedFlags;
			/**
			 * Kept so the outer getLibraryStorageInfo can join the four regions' raw bytes before
			 * building the combined object.
			 */
			private byte[] data;// 前面低位有效

			/**
			 * Bit k of byte i flags library index 8 × i + k, least significant bit first. Example:
			 * a first byte of 0x05 marks indexes 0 and 2 as used. Flags past index 999 are
			 * dropped.
			 */
			public LibraryStorageInfoImpl(byte[]... infos) {
				ArrayList<Boolean> raw = new ArrayList<Boolean>();
				this.data = ByteUtils.concat(infos);
				for (int i = 0; i < data.length; i++) {
					byte b1 = data[i];
					for (int k = 0; k < 8; k++) {
						// The sign extension from the shift does not matter, because only bit 0 is
						// kept.
						byte bit = (byte) (b1 >> k);
						if ((bit & 0X01) == 1) {
							raw.add(Boolean.valueOf(true));
						}
						else {
							raw.add(Boolean.valueOf(false));
						}
					}
				}
				// Four regions of 32 bytes give 1024 flags, so the last 24 are dropped.
				if (raw.size() > 1000) {
					raw.subList(1000, raw.size()).clear();
				}
				// The boxed flags are turned into a primitive array by ByteUtils.
				this.usedFlags = ByteUtils.concatBooleans(new Boolean[][] { raw.toArray(new Boolean[0]) });
			}

			@Override
			public int[] indexesUsedInLibrary() {
				// Indexes come out in ascending order. Example: flags true, false, true give 0 and
				// 2.
				ArrayList<Integer> ret = new ArrayList<Integer>();
				for (int i = 0; i < this.usedFlags.length; i++) {
					if (this.usedFlags[i]) {
						ret.add(Integer.valueOf(i));
					}
				}
				return ByteUtils.concatInts(new Integer[][] { ret.toArray(new Integer[0]) });
			}

			@Override
			public int[] indexesUnusedInLibrary() {
				// The complement of indexesUsedInLibrary over the same flags, also in ascending
				// order.
				ArrayList<Integer> ret = new ArrayList<Integer>();
				for (int i = 0; i < this.usedFlags.length; i++) {
					if (!this.usedFlags[i]) {
						ret.add(Integer.valueOf(i));
					}
				}
				return ByteUtils.concatInts(new Integer[][] { ret.toArray(new Integer[0]) });
			}
		}

		/**
		 * Holds up to 32 bytes, and shorter input is padded with zeros at the end.
		 */
		public static final class NotePageImpl extends NotePage {
			private final byte[] bytes = new byte[32];

			private NotePageImpl(byte[] bytes) {
				// Input longer than 32 bytes throws IllegalArgumentException, and null fails on
				// the length read.
				if (bytes.length > this.bytes.length) {
					throw new IllegalArgumentException();
				}
				System.arraycopy(bytes, 0, this.bytes, 0, bytes.length);
			}

			public static NotePageImpl fromBytes(byte[] bytes) {
				return new NotePageImpl(bytes);
			}

			@Override
			public byte[] toByteArray() {
				return bytes.clone();
			}

			@Override
			public String toString() {
				if (DebugLog.isEnabled()) {
					return "NotePage:[" + ByteUtils.toHex(bytes) + "]";
				}
				else {
					return super.toString();
				}
			}
		}

		/**
		 * fromBytes requires exactly 4 bytes.
		 */
		public static final class PasswordImpl extends Password {
			/**
			 * Four bytes. The private constructor would accept fewer and zero-pad, but fromBytes
			 * passes exactly four.
			 */
			private final byte[] bytes = new byte[4];

			private PasswordImpl(byte[] chars) {
				if (chars.length > this.bytes.length) {
					throw new IllegalArgumentException();
				}
				System.arraycopy(chars, 0, this.bytes, 0, chars.length);
			}

			public byte[] getBytes() {
				// Returns a copy, so callers cannot alter the stored password bytes through it.
				return bytes.clone();
			}

			public static PasswordImpl fromBytes(byte[] password) {
				if (password == null) {
					throw new IllegalArgumentException();
				}
				if (password.length != 4) {
					throw new IllegalArgumentException();
				}
				return new PasswordImpl(password);
			}
		}

		/**
		 * Two bytes per char, low byte first. Example: char 0x1234 becomes 0x34, 0x12.
		 */
		public static final byte[] charsToBytes(char[] chars) {
			// Character.SIZE / Byte.SIZE is 2, so the array holds two bytes per char.
			ByteBuffer bb = ByteBuffer.wrap(new byte[chars.length * Character.SIZE / Byte.SIZE]);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			for (int i = 0; i < chars.length; i++) {
				bb.putChar(chars[i]);
			}
			return bb.array();
		}

		public static final char[] bytesToChars(byte[] bytes) {
			// Null is rejected before wrapping, so ByteBuffer.wrap never sees a null array.
			Preconditions.checkArgument((bytes != null));
			ByteBuffer bb = ByteBuffer.wrap(bytes);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			// Odd lengths are rounded down. Example: 5 bytes give 2 chars, and the fifth byte is
			// ignored.
			char[] ret = new char[bytes.length * Byte.SIZE / Character.SIZE];
			// asCharBuffer takes the little-endian order set above at the time it is called, so
			// each char is built low byte first.
			bb.asCharBuffer().get(ret);
			return ret;
		}
	}

	/**
	 * Status values as they arrive in payload byte 0. Unknown has no number and stands for any
	 * value not listed.
	 */
	public static enum ErrorNumber {
		/**
		 * Each constant pairs the raw status value with the matching open-API ErrorCode and a
		 * display name.
		 */
		Ok(0x00, ErrorCode.Ok, "Ok"),
		PackageError(0X01, ErrorCode.PackageError, "PackageError"),
		NoFinger(0X02, ErrorCode.NoFinger, "NoFinger"),
		GetImgErr(0X03, ErrorCode.GetImgErr, "GetImgErr"),
		FpTooDry(0X04, ErrorCode.FpTooDry, "FpTooDry"),
		FpTooWet(0X05, ErrorCode.FpTooWet, "FpTooWet"),
		FpDisorder(0X06, ErrorCode.FpDisorder, "FpDisorder"),
		LittleFeature(0X07, ErrorCode.LittleFeature, "LittleFeature"),
		NotMatch(0X08, ErrorCode.NotMatch, "NotMatch"),
		NotSearched(0X09, ErrorCode.NotSearched, "NotSearched"),
		MergeErr(0X0A, ErrorCode.MergeErr, "MergeErr"),
		AddressOver(0X0B, ErrorCode.AddressOver, "AddressOver"),
		ReadErr(0X0C, ErrorCode.ReadErr, "ReadErr"),
		UpTempErr(0X0D, ErrorCode.UpTempErr, "UpTempErr"),
		RecvErr(0X0E, ErrorCode.RecvErr, "RecvErr"),
		UpImgErr(0X0F, ErrorCode.UpImgErr, "UpImgErr"),
		DelTempErr(0X10, ErrorCode.DelTempErr, "DelTempErr"),
		ClearTempErr(0X11, ErrorCode.ClearTempErr, "ClearTempErr"),
		SleepErr(0X12, ErrorCode.SleepErr, "SleepErr"),
		InvalidPassword(0X13, ErrorCode.InvalidPassword, "InvalidPassword"),
		ResetErr(0X14, ErrorCode.ResetErr, "ResetErr"),
		InvalidImage(0X15, ErrorCode.InvalidImage, "InvalidImage"),
		/**
		 * 0x16 is not listed, so a status of 0x16 maps to Unknown, as do 0x1E to 0x20.
		 */
		HangoverUnremove(0X17, ErrorCode.HangoverUnremove, "HangoverUnremove"),
		FlashRwErr(0X18, ErrorCode.FlashRwErr, "FlashRwErr"),
		UnDefined(0X19, ErrorCode.UnDefined, "UnDefined"),
		InvalidRegister(0X1A, ErrorCode.InvalidRegister, "InvalidRegister"),
		InvalidRegisterContent(0X1B, ErrorCode.InvalidRegisterContent,
				"InvalidRegisterContent"),
		InvalidNoteIndex(0X1C, ErrorCode.InvalidNoteIndex, "InvalidNoteIndex"),
		PortAccessFailed(0X1D, ErrorCode.PortAccessFailed, "PortAccessFailed"),
		VerifyPasswordPlease(0X21, ErrorCode.VerifyPasswordPlease, "VerifyPasswordPlease"),
		Unknown(null, ErrorCode.Unknown, "Unknown");

		/**
		 * Null only for Unknown.
		 */
		private final Integer number;
		private final ErrorCode code;
		private final String description;

		private ErrorNumber(Integer errorNumber, ErrorCode errorCode, String decription) {
			this.number = errorNumber;
			this.code = errorCode;
			this.description = decription;
		}

		/**
		 * The null check skips Unknown, so it is never matched by number.
		 */
		public static ErrorNumber fromNumber(int number) {
			// Linear scan over values(), and the first constant whose number equals the status
			// wins; no two listed numbers are equal.
			ErrorNumber[] all = ErrorNumber.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].number != null) {
					// The Integer is unboxed for ==, so this is a numeric comparison, not a
					// reference one.
					if (all[i].number == number) {
						return all[i];
					}
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "undefined error number：" + number });
			}
			// Returned for anything unmatched, after logging the raw number at debug level.
			return Unknown;
		}

		/**
		 * The open-API code for this status, for callers outside this class.
		 */
		public ErrorCode getErrorCode() {
			return code;
		}

		@Override
		public String toString() {
			// Returns the description, which in each constant matches the constant's own name.
			return description;
		}
	}

	/**
	 * info is null unless errorCode is Ok.
	 */
	public static final class LibraryStorageResult {
		public final GetLibraryStorageError errorCode;
		public final FingerprintImpls.LibraryStorageInfoImpl info;

		public LibraryStorageResult(GetLibraryStorageError errorCode) {
			this(errorCode, null);
		}

		public LibraryStorageResult(FingerprintImpls.LibraryStorageInfoImpl info) {
			this(GetLibraryStorageError.Ok, info);
		}

		public LibraryStorageResult(GetLibraryStorageError errorCode, FingerprintImpls.LibraryStorageInfoImpl info) {
			this.errorCode = errorCode;
			this.info = info;
		}

		@Override
		public String toString() {
			return "ResultOfGetLibraryStorageInfoInner[errorCode:" + errorCode + " info:" + info;
		}
	}

	/**
	 * Same as every per-command error enum below: fromErrorNumber returns the constant wrapping
	 * the same ErrorNumber. Any ErrorNumber not listed for the command, even a valid code, becomes
	 * Unknown and is logged at debug level.
	 */
	public static enum GetLibraryStorageError {
		/**
		 * Example: status 0x01 maps to PackageError, and 0x02 becomes Unknown.
		 */
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown),;
		private final ErrorNumber error;

		private GetLibraryStorageError(ErrorNumber error) {
			this.error = error;
		}

		public static GetLibraryStorageError fromErrorNumber(ErrorNumber error) {
			GetLibraryStorageError[] all = GetLibraryStorageError.values();
			for (int i = 0; i < all.length; i++) {
				// Enum constants are compared by identity, which is enough since each ErrorNumber
				// constant exists once.
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfGetLibraryStorageInfo not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfGetLibraryStorageInfo:" + error;
		}
	}

	public static final class ReadNotePageResult {
		public final ReadNotePageError errorCode;
		public final FingerprintImpls.NotePageImpl notePage;
	
		/**
		 * The error constructor leaves notePage null, and readNotePage uses it for every non-Ok
		 * status.
		 */
		public ReadNotePageResult(ReadNotePageError errorCode) {
			this(errorCode, null);
		}
	
		public ReadNotePageResult(FingerprintImpls.NotePageImpl notePageImpl) {
			this(ReadNotePageError.Ok, notePageImpl);
		}
	
		public ReadNotePageResult(ReadNotePageError errorCode, FingerprintImpls.NotePageImpl notePageImpl) {
			this.errorCode = errorCode;
			this.notePage = notePageImpl;
		}
	
		@Override
		public String toString() {
			return "ResultOfReadNotePageInner[errorCode:" + errorCode + " notePageImpl:"
					+ notePage;
		}
	}

	/**
	 * Example: status 0x21 maps to VerifyPasswordPlease.
	 */
	public static enum ReadNotePageError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);
		private final ErrorNumber error;

		private ReadNotePageError(ErrorNumber error) {
			this.error = error;
		}

		public static ReadNotePageError fromErrorNumber(ErrorNumber error) {
			ReadNotePageError[] all = ReadNotePageError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfReadNotePage not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfReadNotePage:" + error;
		}
	}

	/**
	 * Same statuses as ReadNotePageError; 0x1C InvalidNoteIndex is not among them, so it maps to
	 * Unknown here.
	 */
	public static enum WriteNotePageError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown),;
		private final ErrorNumber error;

		private WriteNotePageError(ErrorNumber error) {
			this.error = error;
		}

		public static WriteNotePageError fromErrorNumber(ErrorNumber error) {
			WriteNotePageError[] all = WriteNotePageError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfWriteNotePage not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfWriteNotePage:" + error;
		}
	}

	/**
	 * Adds InvalidRegister, so status 0x1A keeps its own constant here, while 0x1B becomes
	 * Unknown.
	 */
	public static enum SetSystemParametersError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), InvalidRegister(
				ErrorNumber.InvalidRegister), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown),;
		private final ErrorNumber error;

		private SetSystemParametersError(ErrorNumber error) {
			this.error = error;
		}

		public static SetSystemParametersError fromErrorNumber(ErrorNumber error) {
			SetSystemParametersError[] all = SetSystemParametersError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfSetSystemParameters not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfSetSystemParameters:" + error;
		}
	}

	/**
	 * Example: status 0x00 maps to Ok, and RandomResult then carries the number.
	 */
	public static enum GenerateRandomError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown),;
		private final ErrorNumber error;

		private GenerateRandomError(ErrorNumber error) {
			this.error = error;
		}

		public static GenerateRandomError fromErrorNumber(ErrorNumber error) {
			GenerateRandomError[] all = GenerateRandomError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfGenerateARandomNumber not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfGenerateARandomNumber:" + error;
		}
	}

	public static final class RandomResult {
		public final GenerateRandomError errorCode;
		public final Integer randomNumber;

		/**
		 * The error constructor leaves randomNumber null; generateRandomNumber fills it only on
		 * Ok.
		 */
		public RandomResult(GenerateRandomError errorCode) {
			this(errorCode, null);
		}

		public RandomResult(Integer countOfTemplatesInLibrary) {
			this(GenerateRandomError.Ok, countOfTemplatesInLibrary);
		}

		public RandomResult(GenerateRandomError errorCode, Integer countOfTemplatesInLibrary) {
			this.errorCode = errorCode;
			this.randomNumber = countOfTemplatesInLibrary;
		}

		@Override
		public String toString() {
			return "ResultOfGenerateARandomNumber[errorCode:" + errorCode + " randomNumber:"
					+ randomNumber;
		}
	}

	public static final class CountResult {
		public final GetCountError errorCode;
		public final Integer count;

		/**
		 * The error constructor leaves count null; getCountOfTemplates fills it only on Ok.
		 */
		public CountResult(GetCountError errorCode) {
			this(errorCode, null);
		}

		public CountResult(Integer countOfTemplatesInLibrary) {
			this(GetCountError.Ok, countOfTemplatesInLibrary);
		}

		public CountResult(GetCountError errorCode, Integer countOfTemplatesInLibrary) {
			this.errorCode = errorCode;
			this.count = countOfTemplatesInLibrary;
		}

		@Override
		public String toString() {
			return "ResultOfGetCountOfTemplatesInLibraryInner[errorCode:" + errorCode
					+ " countOfTemplatesInLibrary:" + count;
		}
	}

	/**
	 * Also used by readSystemParameters to check its status.
	 */
	public static enum GetCountError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);

		private final ErrorNumber error;

		private GetCountError(ErrorNumber error) {
			this.error = error;
		}

		public static GetCountError fromErrorNumber(ErrorNumber error) {
			GetCountError[] all = GetCountError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfGetCountOfTemplatesInLibrary not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfGetCountOfTemplatesInLibrary:" + error;
		}
	}

	/**
	 * Example: 0x10 maps to DelTempErr.
	 */
	public static enum DeleteTemplatesError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), DelTempErr(
				ErrorNumber.DelTempErr), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown),;
		private final ErrorNumber error;

		private DeleteTemplatesError(ErrorNumber error) {
			this.error = error;
		}

		public static DeleteTemplatesError fromErrorNumber(ErrorNumber error) {
			DeleteTemplatesError[] all = DeleteTemplatesError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfDeleteTemplatesOnChip not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfDeleteTemplatesOnChip:" + error;
		}
	}

	/**
	 * Example: 0x11 maps to ClearTempErr, and 0x10 maps to Unknown.
	 */
	public static enum DeleteAllTemplatesError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), ClearTempErr(
				ErrorNumber.ClearTempErr), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);
	
		private final ErrorNumber error;
	
		private DeleteAllTemplatesError(ErrorNumber error) {
			this.error = error;
		}
	
		public static DeleteAllTemplatesError fromErrorNumber(ErrorNumber error) {
			DeleteAllTemplatesError[] all = DeleteAllTemplatesError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfDeleteAllTemplatesOnChip not classified error number："
						+ error });
			}
			return Unknown;
		}
	
		public ErrorNumber getErrorNumber() {
			return error;
		}
	
		@Override
		public String toString() {
			return "ErrorNumberOfDeleteAllTemplatesOnChip:" + error;
		}
	}

	/**
	 * 0x13 InvalidPassword is not listed, so it maps to Unknown here, unlike VerifyPasswordError.
	 */
	public static enum SetPasswordError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);

		private final ErrorNumber error;

		private SetPasswordError(ErrorNumber error) {
			this.error = error;
		}

		public static SetPasswordError fromErrorNumber(ErrorNumber error) {
			SetPasswordError[] all = SetPasswordError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfSetPassword not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfSetPassword:" + error;
		}
	}

	/**
	 * Example: 0x13 maps to InvalidPassword.
	 */
	public static enum VerifyPasswordError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), InvalidPassword(
				ErrorNumber.InvalidPassword), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);

		private final ErrorNumber error;

		private VerifyPasswordError(ErrorNumber error) {
			this.error = error;
		}

		public static VerifyPasswordError fromErrorNumber(ErrorNumber error) {
			VerifyPasswordError[] all = VerifyPasswordError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfVerifyPassword not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfVerifyPassword:" + error;
		}
	}

	/**
	 * Example: 0x06 maps to FpDisorder, while 0x05 FpTooWet and 0x07 LittleFeature map to Unknown
	 * because they are not listed.
	 */
	public static enum GenerateCharacterError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), FpDisorder(
				ErrorNumber.FpDisorder), FpTooDry(ErrorNumber.FpTooDry), InvalidImage(
				ErrorNumber.InvalidImage), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);

		private final ErrorNumber error;

		private GenerateCharacterError(ErrorNumber error) {
			this.error = error;
		}

		public static GenerateCharacterError fromErrorNumber(ErrorNumber error) {
			GenerateCharacterError[] all = GenerateCharacterError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfGenerateCharacterByImageOnChip not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfGenerateCharacterByImageOnChip:" + error;
		}
	}

	/**
	 * score is set whatever the status is.
	 */
	public static final class MatchResult {
		public final MatchError errorCode;
		public final Integer score;

		public MatchResult(MatchError errorCode) {
			this(errorCode, null);
		}

		public MatchResult(Integer score) {
			this(MatchError.Ok, score);
		}

		public MatchResult(MatchError errorCode, Integer score) {
			this.errorCode = errorCode;
			this.score = score;
		}

		@Override
		public String toString() {
			return "ResultOfMatchCharacterBufferAAndBInner[errorCode:" + errorCode + " score:"
					+ score;
		}
	}

	/**
	 * Example: 0x08 maps to NotMatch.
	 */
	public static enum MatchError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), NotMatch(
				ErrorNumber.NotMatch), VerifyPasswordPlease(ErrorNumber.VerifyPasswordPlease), Unknown(
				ErrorNumber.Unknown);

		private final ErrorNumber error;

		private MatchError(ErrorNumber error) {
			this.error = error;
		}

		public static MatchError fromErrorNumber(ErrorNumber error) {
			MatchError[] all = MatchError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfMatchCharacterBufferAAndB not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfMatchCharacterBufferAAndB:" + error;
		}
	}

	/**
	 * index and score are null unless errorCode is Ok.
	 */
	public static final class SearchResult {
		public final SearchError errorCode;
		public final Integer index;
		public final Integer score;

		public SearchResult(SearchError errorCode) {
			this(errorCode, null, null);
		}

		public SearchResult(Integer indexOfTemplatesInLibrary, Integer score) {
			this(SearchError.Ok, indexOfTemplatesInLibrary, score);
		}

		public SearchResult(SearchError errorCode, Integer indexOfTemplatesInLibrary, Integer score) {
			this.errorCode = errorCode;
			this.index = indexOfTemplatesInLibrary;
			this.score = score;
		}

		@Override
		public String toString() {
			return "ResultOfSearchInner[errorCode:" + errorCode + " indexOfTemplatesInLibrary:"
					+ index + " score:" + score;
		}
	}

	/**
	 * Shared by search and searchFast. Example: 0x09 maps to NotSearched.
	 */
	public static enum SearchError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), NotSearched(
				ErrorNumber.NotSearched), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);

		private final ErrorNumber error;

		private SearchError(ErrorNumber error) {
			this.error = error;
		}

		public static SearchError fromErrorNumber(ErrorNumber error) {
			SearchError[] all = SearchError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfSearch not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfSearch:" + error;
		}
	}

	/**
	 * Example: 0x0A maps to MergeErr.
	 */
	public static enum MergeError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), MergeErr(ErrorNumber.MergeErr), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);

		private final ErrorNumber error;

		private MergeError(ErrorNumber error) {
			this.error = error;
		}

		public static MergeError fromErrorNumber(ErrorNumber error) {
			MergeError[] all = MergeError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfMergeCharacterBufferAAndBToModelBuffer not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfMergeCharacterBufferAAndBToModelBuffer:" + error;
		}
	}

	/**
	 * Example: 0x18 maps to FlashRwErr, and 0x0B to AddressOver.
	 */
	public static enum SaveToLibraryError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), AddressOver(
				ErrorNumber.AddressOver), FlashRwErr(ErrorNumber.FlashRwErr), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);

		private final ErrorNumber error;

		private SaveToLibraryError(ErrorNumber error) {
			this.error = error;
		}

		public static SaveToLibraryError fromErrorNumber(ErrorNumber error) {
			SaveToLibraryError[] all = SaveToLibraryError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfSaveCharacterToLibrary not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfSaveCharacterToLibrary:" + error;
		}
	}

	/**
	 * Example: 0x0C maps to ReadErr, and 0x0B to AddressOver.
	 */
	public static enum LoadCharacterLibraryError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), AddressOver(
				ErrorNumber.AddressOver), ReadErr(ErrorNumber.ReadErr), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);

		private final ErrorNumber error;

		private LoadCharacterLibraryError(ErrorNumber error) {
			this.error = error;
		}

		public static LoadCharacterLibraryError fromErrorNumber(ErrorNumber error) {
			LoadCharacterLibraryError[] all = LoadCharacterLibraryError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfLoadCharacterFromLibraryToBuffer not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfLoadCharacterFromLibraryToBuffer:" + error;
		}
	}

	/**
	 * character is null unless errorCode is Ok.
	 */
	public static final class CharacterResult {
		public final GetCharacterError errorCode;
		public final FingerprintCharacter character;

		/**
		 * The error constructor sets character to null; the other sets errorCode to Ok.
		 */
		public CharacterResult(GetCharacterError errorCode) {
			this.errorCode = errorCode;
			this.character = null;
		}

		public CharacterResult(FingerprintCharacter fingerprintCharacter) {
			this.errorCode = GetCharacterError.Ok;
			this.character = fingerprintCharacter;
		}

		@Override
		public String toString() {
			return "ResultOfGetCharacterInner[errorCode:" + errorCode + " fingerprintCharacter:"
					+ character;
		}
	}

	/**
	 * Also drives the result of saveCharacterToFile, which is converted from this enum's
	 * ErrorNumber.
	 */
	public static enum GetCharacterError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);

		private final ErrorNumber error;

		private GetCharacterError(ErrorNumber error) {
			this.error = error;
		}

		public static GetCharacterError fromErrorNumber(ErrorNumber error) {
			GetCharacterError[] all = GetCharacterError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfGetCharacter not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfGetCharacter:" + error;
		}
	}

	/**
	 * Lists the same statuses as GetCharacterError, so converting between the two keeps the
	 * constant's name.
	 */
	public static enum SaveCharacterFileError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);

		private final ErrorNumber error;

		private SaveCharacterFileError(ErrorNumber error) {
			this.error = error;
		}

		public static SaveCharacterFileError fromErrorNumber(ErrorNumber error) {
			SaveCharacterFileError[] all = SaveCharacterFileError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfSaveCharacter not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfSaveCharacter:" + error;
		}
	}

	/**
	 * Shared by tryCaptureFingerprint and getImage. Example: 0x02 maps to NoFinger and 0x03 to
	 * GetImgErr.
	 */
	public static enum GetImageError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), NoFinger(ErrorNumber.NoFinger), GetImgErr(
				ErrorNumber.GetImgErr), VerifyPasswordPlease(ErrorNumber.VerifyPasswordPlease), Unknown(
				ErrorNumber.Unknown);

		private final ErrorNumber error;

		private GetImageError(ErrorNumber error) {
			this.error = error;
		}

		public static GetImageError fromErrorNumber(ErrorNumber error) {
			GetImageError[] all = GetImageError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfGetImg not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfGetImg:" + error;
		}
	}

	/**
	 * image is null unless errorCode is Ok.
	 */
	public static final class ImageResult {
		public final GetImageError errorCode;
		public final FingerprintImage image;

		public ImageResult(GetImageError errorCode) {
			this.errorCode = errorCode;
			this.image = null;
		}

		public ImageResult(FingerprintImage fingerprintCharacter) {
			this.errorCode = GetImageError.Ok;
			this.image = fingerprintCharacter;
		}

		@Override
		public String toString() {
			return "ResultOfGetImageInner[errorCode:" + errorCode + " fingerprintCharacter:"
					+ image;
		}
	}

	/**
	 * Example: 0x0E maps to RecvErr.
	 */
	public static enum LoadCharacterCallerError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), RecvErr(ErrorNumber.RecvErr), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);
	
		private final ErrorNumber error;
	
		private LoadCharacterCallerError(ErrorNumber error) {
			this.error = error;
		}
	
		public static LoadCharacterCallerError fromErrorNumber(ErrorNumber error) {
			LoadCharacterCallerError[] all = LoadCharacterCallerError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfLoadCharacterFromCallerToBuffer not classified error number"
						+ error });
			}
			return Unknown;
		}
	
		public ErrorNumber getErrorNumber() {
			return error;
		}
	
		@Override
		public String toString() {
			return "ErrorNumberOfLoadCharacterFromCallerToBuffer:" + error;
		}
	}

	/**
	 * Same statuses as LoadCharacterCallerError.
	 */
	public static enum LoadImageError {
		Ok(ErrorNumber.Ok), PackageError(ErrorNumber.PackageError), RecvErr(ErrorNumber.RecvErr), VerifyPasswordPlease(
				ErrorNumber.VerifyPasswordPlease), Unknown(ErrorNumber.Unknown);

		private final ErrorNumber error;

		private LoadImageError(ErrorNumber error) {
			this.error = error;
		}

		public static LoadImageError fromErrorNumber(ErrorNumber error) {
			LoadImageError[] all = LoadImageError.values();
			for (int i = 0; i < all.length; i++) {
				if (all[i].error == error) {
					return all[i];
				}
			}
			if (DebugLog.isEnabled()) {
				DebugLog.debug(LOG_TAG, new Object[] { "ErrorNumberOfLoadImage not classified error number"
						+ error });
			}
			return Unknown;
		}

		public ErrorNumber getErrorNumber() {
			return error;
		}

		@Override
		public String toString() {
			return "ErrorNumberOfLoadImage:" + error;
		}
	}

	/**
	 * Unchecked exceptions from the Session, such as a failed argument check, pass through without
	 * being logged here.
	 */
	public synchronized GetImageError tryCaptureFingerprintOnSensor() throws IOException, TimeoutException {
		// The check runs under the instance lock, so session cannot be released between it and the
		// call below.
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			GetImageError ret = session.tryCaptureFingerprint();
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "tryCaptureFingerprintOnSensor:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "tryCaptureFingerprintOnSensor:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "tryCaptureFingerprintOnSensor:", e });
			}
			throw e;
		}
	}

	public synchronized GenerateCharacterError generateCharacterByImageOnChip(int destinationCharacterBuffer)
			throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			// The buffer number is validated inside the Session, not here.
			GenerateCharacterError ret = session.generateCharacterByImage(destinationCharacterBuffer);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "generateCharacterByImageOnChip:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "generateCharacterByImageOnChip:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "generateCharacterByImageOnChip:", e });
			}
			throw e;
		}
	}

	public synchronized MatchResult matchCharacterBufferAAndB() throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			MatchResult ret = session.matchCharacters();
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "matchCharacterBufferAAndB:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "matchCharacterBufferAAndB:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "matchCharacterBufferAAndB:", e });
			}
			throw e;
		}
	}

	public synchronized SearchResult search(int characterBufferOfSample, int templateIndexOfLibrary,
			int templateCount) throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			SearchResult ret = session.search(characterBufferOfSample, templateIndexOfLibrary, templateCount);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "search:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "search:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "search:", e });
			}
			throw e;
		}
	}

	public synchronized MergeError mergeCharacterBufferAAndBToModelBuffer() throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			MergeError ret = session.mergeCharacters();
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "mergeCharacterBufferAAndBToModelBuffer:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "mergeCharacterBufferAAndBToModelBuffer:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "mergeCharacterBufferAAndBToModelBuffer:", e });
			}
			throw e;
		}
	}

	public synchronized SaveToLibraryError saveCharacterToLibrary(int sourceCharacterBuffer,
			int destinationTemplateIndexInLibrary) throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			SaveToLibraryError ret = session.saveCharacter(sourceCharacterBuffer, destinationTemplateIndexInLibrary);
			if (DebugLog.isEnabled()) {
				// Logged under the label saveCharacter, which saveCharacterToFile's log lines also
				// use.
				DebugLog.verbose(LOG_TAG, new Object[] { "saveCharacter:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "saveCharacter:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "saveCharacter:", e });
			}
			throw e;
		}
	}

	public synchronized LoadCharacterLibraryError loadCharacterFromLibrary(int destinationCharacterBuffer,
			int sourceTemplateIndexInLibrary) throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			LoadCharacterLibraryError ret = session.loadCharacterFromLibrary(destinationCharacterBuffer,
					sourceTemplateIndexInLibrary);
			if (DebugLog.isEnabled()) {
				// Shares the loadCharacter label with loadCharacterFromCaller and
				// loadCharacterFromFile.
				DebugLog.verbose(LOG_TAG, new Object[] { "loadCharacter:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "loadCharacter:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "loadCharacter:", e });
			}
			throw e;
		}
	}

	public synchronized CharacterResult getCharacter(int sourceCharacterBuffer) throws IOException,
			TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			CharacterResult ret = session.getCharacter(sourceCharacterBuffer);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "getCharacter:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "getCharacter:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "getCharacter:", e });
			}
			throw e;
		}
	}

	public synchronized LoadCharacterCallerError loadCharacterFromCaller(int destinationCharacterBuffer,
			FingerprintCharacter sourceTemplate) throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			LoadCharacterCallerError ret = session.loadCharacterFromCaller(destinationCharacterBuffer, sourceTemplate);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "loadCharacter:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "loadCharacter:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "loadCharacter:", e });
			}
			throw e;
		}
	}

	public synchronized ImageResult getImage() throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			// A transfer can take well over 1000 ms in total, and the instance lock is held
			// throughout, so other commands wait.
			ImageResult ret = session.getImage();
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "getImage:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "getImage:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "getImage:", e });
			}
			throw e;
		}
	}

	public synchronized LoadImageError loadImage(FingerprintImage sourceImage) throws IOException,
			TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			// The instance lock is held while every chunk is sent, so no other command can
			// interleave frames.
			LoadImageError ret = session.loadImage(sourceImage);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "loadImage:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "loadImage:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "loadImage:", e });
			}
			throw e;
		}
	}

	public synchronized void saveImage(FingerprintImage sourceImage, File destinationBmpFile)
			throws IOException {
		// Only IOException is declared and caught; a conversion error from the codec is unchecked
		// and passes through unlogged.
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			session.saveImage(sourceImage, destinationBmpFile);
			return;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "saveImage:", e });
			}
			throw e;
		}
	}

	/**
	 * Needs an initialized session even though it only reads a file.
	 */
	public synchronized FingerprintImage readImage(File sourceBmpFile) {
		Preconditions.checkState(session != null, "Initialize it first please");
		FingerprintImage ret = session.readImage(sourceBmpFile);
		if (DebugLog.isEnabled()) {
			DebugLog.verbose(LOG_TAG, new Object[] { "getImage:" + ret });
		}
		return ret;
	}

	public synchronized DeleteTemplatesError deleteTemplatesOnChip(int templateStartIndex, int count)
			throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			DeleteTemplatesError ret = session.deleteTemplates(templateStartIndex, count);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "deleteTemplatesOnChip:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "deleteTemplatesOnChip:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "deleteTemplatesOnChip:", e });
			}
			throw e;
		}
	}

	public synchronized DeleteAllTemplatesError deleteAllTemplatesOnChip() throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			DeleteAllTemplatesError ret = session.deleteAllTemplates();
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "deleteAllTemplatesOnChip:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "deleteAllTemplatesOnChip:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "deleteAllTemplatesOnChip:", e });
			}
			throw e;
		}
	}

	public synchronized SearchResult searchFast(int characterBufferOfSample, int templateIndexOfLibrary,
			int templateCount) throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			SearchResult ret = session.searchFast(characterBufferOfSample, templateIndexOfLibrary, templateCount);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "searchFast:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "searchFast:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "searchFast:", e });
			}
			throw e;
		}
	}

	public synchronized CountResult getCountOfTemplatesInLibrary() throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			// An Ok reply too short to hold the count throws an unchecked exception, which passes
			// through unlogged.
			CountResult ret = session.getCountOfTemplates();
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "getCountOfTemplatesInLibrary:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "getCountOfTemplatesInLibrary:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "getCountOfTemplatesInLibrary:", e });
			}
			throw e;
		}
	}

	public synchronized SetPasswordError setPassword(Password password) throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			// The cast failure for a non-PasswordImpl password is unchecked, so it bypasses both
			// catch blocks.
			SetPasswordError ret = session.setPassword(password);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "setPassword:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "setPassword:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "setPassword:", e });
			}
			throw e;
		}
	}

	public synchronized VerifyPasswordError verifyPassword(Password password) throws IOException,
			TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			VerifyPasswordError ret = session.verifyPassword(password);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "verifyPassword:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "verifyPassword:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "verifyPassword:", e });
			}
			throw e;
		}
	}

	public synchronized ReadNotePageResult readNotePage(int sourceUserInfoIndex) throws IOException,
			TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			ReadNotePageResult ret = session.readNotePage(sourceUserInfoIndex);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "readNotePage:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "readNotePage:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "readNotePage:", e });
			}
			throw e;
		}
	}

	public synchronized WriteNotePageError writeNotePage(int destinationNotePageIndex, NotePage userInfo)
			throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			WriteNotePageError ret = session.writeNotePage(destinationNotePageIndex, userInfo);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "writeNotePage:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "writeNotePage:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "writeNotePage:", e });
			}
			throw e;
		}
	}

	public synchronized SetSystemParametersError setSecurityLevel(int securityLevel) throws IOException,
			TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			SetSystemParametersError ret = session.setSecurityLevel(securityLevel);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "setSecurityLevel:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "setSecurityLevel:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "setSecurityLevel:", e });
			}
			throw e;
		}
	}

	public synchronized SaveCharacterFileError saveCharacterToFile(int sourceCharacterBuffer,
			File destinationCharacterFile) throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			SaveCharacterFileError ret = session.saveCharacterToFile(sourceCharacterBuffer, destinationCharacterFile);
			if (DebugLog.isEnabled()) {
				// Logs the fixed text ok, whatever status the Session returned.
				DebugLog.verbose(LOG_TAG, new Object[] { "saveCharacter:ok" });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "saveCharacter:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "saveCharacter:", e });
			}
			throw e;
		}
	}

	public synchronized LoadCharacterCallerError loadCharacterFromFile(int destinationCharacterBuffer,
			File sourceCharacterFile) throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			LoadCharacterCallerError ret = session.loadCharacterFromFile(destinationCharacterBuffer,
					sourceCharacterFile);
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "loadCharacter:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "loadCharacter:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "loadCharacter:", e });
			}
			throw e;
		}
	}

	public synchronized RandomResult generateARandomNumber() throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		try {
			RandomResult ret = session.generateRandomNumber();
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(LOG_TAG, new Object[] { "generateARandomNumber:" + ret });
			}
			return ret;
		} catch (IOException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "generateARandomNumber:", e });
			}
			throw e;
		} catch (TimeoutException e) {
			if (DebugLog.isEnabled()) {
				DebugLog.error(LOG_TAG, new Object[] { "generateARandomNumber:", e });
			}
			throw e;
		}
	}

	/**
	 * Reads regions 0 to 3 in order and stops at the first non-Ok result, which is returned as is.
	 * Otherwise the 4 × 32 = 128 bytes (1024 bits) are joined and trimmed to the 1000 library
	 * slots. Unlike the other public methods, this one does not log failures.
	 */
	public synchronized LibraryStorageResult getLibraryStorageInfo() throws IOException, TimeoutException {
		Preconditions.checkState(session != null, "Initialize it first please");
		// 依次读取4个区域的存储信息
		LibraryStorageResult[] raw = new LibraryStorageResult[4];
		for (int region = 0; region < raw.length; region++) {
			// Each region is its own request and reply, so a timeout in region 2 discards regions
			// 0 and 1 and surfaces as TimeoutException.
			raw[region] = session.getLibraryStorageInfo(region);
			if (raw[region].errorCode != GetLibraryStorageError.Ok) {
				// The failing region's result is returned unchanged, so it does not record which
				// region failed.
				return raw[region];
			}
		}
		// raw[i].info is set for each region reached here, since each passed the Ok check. The
		// private data field is readable because LibraryStorageInfoImpl is nested in this class.
		return new LibraryStorageResult(new FingerprintImpls.LibraryStorageInfoImpl(new byte[][] { ByteUtils.concat(
				new byte[][] { raw[0].info.data, raw[1].info.data, raw[2].info.data, raw[3].info.data }) }));
	}

}
