/*
 * Frames, sends and receives command and reply packets for an RFID module over a serial port. A
 * SendableCommand builds a CommandFrame through its CommandFrameBuilder, registers its
 * DeviceCommand listener on the one SerialConnector for each expected reply id, and then writes
 * the frame. Incoming bytes collect in a buffer inside the connector's serial listener, where
 * AckFrame.parseFrame cuts complete frames out of it. Those frames pass through a pipe to a reader
 * thread, which hands each one to the listener registered for its command id; that listener either
 * calls the command's callback or queues the frame for waitForAck. Frame and its FrameField types
 * hold the wire layout used in both directions: start marker, escaped length, port, command and
 * payload, a one-byte checksum, and an end marker.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.DataUtils.ByteUtils;
import com.ralvivan.support.util.SerialPort;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class HikRfm101Device {

	private static final String TAG = "DeviceAbstractHikRfm101EW";

	/**
	 * Reply frame from the module; parseFrame builds one only after the checksum, escape and
	 * length checks pass.
	 */
	public static class AckFrame extends Frame implements RfidTransport.AckListeners {
		/**
		 * Reply ids as they appear in the command field of a received frame; the trailing comments
		 * give decimal values. These differ from the request ids: CommandType.GetSn is 0x06 while
		 * AckCommand.GetSn is 0x0f.
		 */
		public enum AckCommand {
			CommandBegin(0), CommandEnd(1), L8k6cInventory(5), L8k6cTagAccess(
					6), CommandActive(14), GetSn(0x0f), Reset(0x10), Abort(0x11), // 17

			SetAntennaParam(0x12),// 18
			GetAntennaParam(0x13),// 19
			SetAntennaStatus(0x14),// 20
			GetAntennaStatus(0x15),// 21
			Swr(0x16),// 22

			SetLinkProfile(0x17),// 23
			GetLinkProfile(0x18),// 24

			SetGroupSession(0x19),// 25
			GetGroupSession(0x1a),// 26

			SetSingulationAlgorithm(0x1b),// 27
			GetSingulationAlgorithm(0x1c),// 28

			RegisterRead(0x1d),

			SetMask(0x1e),// 30
			GetMaskSetting(0x1f);// 31

			private int commandId;

			private AckCommand(int id) {
				commandId = id;
			}

			public int getId() {
				return commandId;
			}

			/**
			 * Linear scan over all constants; an id with no constant throws
			 * IllegalArgumentException, which the reader thread's debug logging catches.
			 */
			public static AckCommand fromId(int cmdId) {
				for (AckCommand t : values()) {
					if (cmdId == t.getId())
						return t;
				}
				throw new IllegalArgumentException("unknown cmdid:" + cmdId);
			}
		}

		protected AckFrame(StartOfFrame sof, Length length, Port port,
				CommandCode cmd, Payload payload, Checksum crc, EndOfFrame eof) {
			super(sof, length, port, cmd, payload, crc, eof);
		}

		/**
		 * Maps this frame's command code to an AckCommand, throwing IllegalArgumentException for
		 * ids the enum does not list.
		 */
		public AckCommand clearResources() {
			return AckCommand.fromId(super.close().getId());
		}

		/**
		 * Hex text of the whole frame serialized again, with its body re-escaped, used in debug
		 * logging.
		 */
		protected String toText() {
			return ByteUtil.toHexString(toBytes());
		}

		/**
		 * Takes the first complete frame out of the shared receive buffer bs and edits bs in
		 * place: every byte up to the found end marker is removed, even when the frame is then
		 * dropped. Returns null if no start marker is found or the checksum or length check fails.
		 * A port byte other than 0x0D or a body shorter than the length field makes a field parser
		 * throw IllegalArgumentException. onData calls this in a loop until it returns null, so
		 * bytes after a dropped frame wait for the next onData.
		 */
		public static AckFrame parseFrame(List<Byte> bs) {
			byte[] b = null;
			b = StartOfFrame.getInstance().toBytes();
			// indexH is the position of the first {0x5A, 0x55} start marker in bs.
			int indexT = 0, indexH = indexOf(bs, b);
			if (indexH < 0)
				return null;
			b = EndOfFrame.getInstance().toBytes();
			// The end marker is searched only from the start marker onward; adding indexH turns
			// the sublist position back into a position in bs, and a -1 from indexOf becomes
			// indexH - 1.
			indexT = indexOf(bs.subList(indexH, bs.size()), b) + indexH;
			if (indexT < 0)
				return null;
			// Reached when no end marker follows the start marker, since indexT is then indexH -
			// 1. The bytes before the start marker are cleared; the recursive call finds the
			// marker at 0, gets indexT of -1 and returns null, leaving the partial frame in bs for
			// more data.
			if (indexH > indexT) {
				Log2.warn(TAG,
						"peekFrameHikFromBytes:drop headerIndex>footIndex:"
								+ ByteUtils.formatHexList(bs.subList(0, indexH)));
				bs.subList(0, indexH).clear();
				return parseFrame(bs);
			}

			// temp spans the start marker through both end-marker bytes; it is a view of bs, so it
			// is copied into frame before bs is cut.
			List<Byte> temp = bs.subList(indexH, indexT + b.length);

			List<Byte> frame = new ArrayList<>();
			frame.addAll(temp);
			// Consumes everything up to and including the end marker, including any bytes before
			// the start marker.
			bs.subList(0, indexT + b.length).clear();
			// Drops the two end-marker bytes, so frame now ends with the checksum byte.
			frame = frame.subList(0, frame.size() - 2);

			byte crcB = frame.get(frame.size() - 1);
			Checksum crc = new Checksum(crcB);
			frame.remove(frame.size() - 1);
			// Byte addition wraps modulo 256, as Checksum.computeChecksum does, and the sum covers
			// the start marker and the still-escaped body, exactly as sent.
			byte crcC = 0;
			for (Byte ela : frame)
				crcC += ela;
			if (crcB != crcC) {
				Log2.warn(TAG,
						"peekFrameHikFromBytes:drop crc Error:"
								+ ByteUtils.formatHexList(frame)
								+ ByteUtils.formatHex(crcB));
				return null;
			}
			// Removes the start marker; what remains is the escaped length, port, command and
			// payload.
			frame.subList(0, 2).clear();
			// undo the escaping of 0x5A, 0x6A and 0x99 in a single pass
			for (int i = 0; i + 1 < frame.size(); i++) {
				// Each escape pair is replaced with its single marker byte, and scanning resumes
				// after the produced byte, so it is never unescaped again.
				if (frame.get(i) != FrameField.escMark)
					continue;
				final byte next = frame.get(i + 1);
				if (next == FrameField.escapedSof[1]) {
					frame.remove(i + 1);
					frame.set(i, FrameField.sofMark);
				} else if (next == FrameField.escapedEof[1]) {
					frame.remove(i + 1);
					frame.set(i, FrameField.eofMark);
				} else if (next == FrameField.escapedEsc[1]) {
					frame.remove(i + 1);
					frame.set(i, FrameField.escMark);
				}
			}
			// After unescaping, frame holds length (2 bytes), port (1), command (2) and payload;
			// the length value also counts the checksum byte, hence the + 1. A reply with an empty
			// payload leaves 5 bytes, so its length field must read 6.
			Length length = Length.parse(frame, 0);
			if (length.getLengthValue() != frame.size() + 1) {
				Log2.warn(TAG,
						"peekFrameHikFromBytes:drop frame.length.getLengthWithoutSofEof="
								+ length.getLengthValue());
				return null;
			}
			// Strips the two length bytes; port and command are stripped the same way below, so
			// each parser reads from index 0.
			frame.subList(0, length.length()).clear();

			Port port = Port.parse(frame, 0);
			frame.subList(0, 1).clear();

			CommandCode cmd = CommandCode.parse(frame, 0);
			frame.subList(0, cmd.length()).clear();
			// Whatever follows the command code is the payload, which may be empty.
			Payload payload = Payload.fromRange(frame, 0, frame.size());

			// The Frame constructor recomputes length and checksum from these fields and throws
			// IllegalArgumentException if they disagree.
			return new AckFrame(StartOfFrame.getInstance(), length, port, cmd, payload,
					crc, EndOfFrame.getInstance());
		}

		/**
		 * Naive search for the first position of match in ls: -1 when it is absent or ls is
		 * shorter than match, 0 for an empty match. Comparing a Byte element with a byte unboxes
		 * it, so the bytes are compared by value.
		 */
		private static int indexOf(List<Byte> ls, byte[] match) {
			if (ls == null || match == null || ls.size() == 0
					|| ls.size() < match.length)
				return -1;
			if (match.length == 0)
				return 0;
			final int listSize = ls.size();
			outLoop: for (int i = 0; i < listSize; i++) {
				if (i + match.length > listSize)
					return -1;
				for (int j = 0; j < match.length; j++)
					if (ls.get(i + j) != match[j])
						continue outLoop;
				return i;
			}
			return -1;
		}

	}

	/**
	 * Request frame for the module, built through CommandFrameBuilder so that its length and
	 * checksum are computed.
	 */
	public static class CommandFrame extends Frame {
		/**
		 * Request ids; each constant also holds the cached CommandCode for its id. Ids above 0xff
		 * use both bytes of the command field, so RegisterRead 0x5003 is sent as {0x03, 0x50}.
		 */
		public static enum CommandType {
			Cancel(0x01), Reset(0x02), Abort(0x03), Pause(0x04), Resume(0x05), GetSn(
					0x06), ResetBl(0x07),

			L8k6cInventory(0x11), L8k6cTagRead(0x12), L8k6cTagWrite(0x13), L8k6cTagKill(
					0x14), L8k6cTagLock(0x15), L8k6cTagGetPassword(0x16), L8k6cTagSetPassword(
					0x17),

			SetAntennaParam(0x18), GetAntennaParam(0x19), SetAntennaStatus(
					0x1a), GetAntennaStatus(0x1b), GetSwr(0x1c),

			GetLinkProfile(0x1d), SetLinkProfile(0x1e),

			SetGroupSession(0x1f), GetGroupSession(0x20),

			SetSingulationAlgorithm(0x21), GetSingulationAlgorithm(0x22),

			SetMaskEnable(0x23), SetMaskDisable(0x24), GetMaskSetting(0x25),

			L18k6cTagTiduserRead(0x5001), RegisterWrite(0x5002), RegisterRead(
					0x5003)

			;
			private int commandId;
			Frame.CommandCode protocolCommand;

			private CommandType(int id) {
				commandId = id;
				// Looked up through CommandCode.fromId, so a CommandType and any parsed frame with
				// the same id share one CommandCode object.
				protocolCommand = Frame.CommandCode.fromId(commandId);
			}

			public int getId() {
				return commandId;
			}

			public Frame.CommandCode getProtocolCommand() {
				return protocolCommand;
			}

			public static CommandType fromId(int cmdId) {
				for (CommandType t : values()) {
					if (cmdId == t.getId())
						return t;
				}
				throw new IllegalArgumentException("unknown cmdid:" + cmdId);
			}
		}

		protected CommandFrame(StartOfFrame sof, Length length, Port port,
				CommandCode cmd, Payload payload, Checksum crc, EndOfFrame eof) {
			super(sof, length, port, cmd, payload, crc, eof);
		}

		/**
		 * Maps the command code back to its CommandType, throwing IllegalArgumentException for ids
		 * outside the enum.
		 */
		public CommandFrame.CommandType clearResources() {
			return CommandType.fromId(super.close().getId());
		}

		public static class PayloadBuilder {
			/**
			 * Two-byte payload: the fast-id flag first, then the continuous flag, each 1 for true
			 * and 0 for false.
			 */
			public static Payload buildFlagsPayload(boolean enableFastId,
					boolean enableContinous) {
				byte b0 = (byte) (enableFastId ? 1 : 0);
				byte b1 = (byte) (enableContinous ? 1 : 0);
				return Payload.of(new byte[] { b0, b1 });
			}

			/**
			 * Payload layout: the bank byte, index and length as two bytes each from
			 * ByteUtil.longToBytes, the access password bytes, then the two cycle flags as 1 or 0.
			 * With an n-byte password that is 7 + n bytes. A null password throws
			 * IllegalArgumentException.
			 */
			public static Payload buildAccessPayload(StUhf.Bank bank, int index,
					int length, StUhf.AccessPassword apwd, boolean cycel,
					boolean cycleMode) {
				byte b0 = bank.getByte();
				byte[] b1 = ByteUtil.longToBytes(2, index);
				byte[] b2 = ByteUtil.longToBytes(2, length);
				if (apwd == null)
					throw new IllegalArgumentException();
				byte[] b3 = apwd.getBytes();
				byte b4 = (byte) (cycel ? 1 : 0);
				byte b5 = (byte) (cycleMode ? 1 : 0);
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				bo.write(b0);
				try {
					bo.write(b1);
					bo.write(b2);
					bo.write(b3);
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
				bo.write(b4);
				bo.write(b5);
				return Payload.of(bo.toByteArray());
			}
		}

		/**
		 * Holds one command code and a payload that persists between build calls, so a reused
		 * builder resends its last payload until setPayload is called again.
		 */
		public final static class CommandFrameBuilder {
			private CommandCode command;

			private Payload payload;

			public CommandFrameBuilder(CommandCode cmd) {
				if (cmd == null)
					throw new IllegalArgumentException();
				command = cmd;
			}

			public void setPayload(Payload payload) {
				this.payload = payload;
			}

			public CommandFrame.CommandType getCommandType() {
				return CommandType.fromId(command.getId());
			}

			public CommandFrame build() {

				// A missing payload is replaced by the shared empty instance and stored, so later
				// builds also use it.
				if (payload == null)
					payload = Payload.EmptyPayload.getInstance();
				StartOfFrame sof = StartOfFrame.getInstance();
				Port port = Port.getInstance();
				EndOfFrame eof = EndOfFrame.getInstance();
				// The added 2 and 1 are the sizes of the Length and Checksum fields, so the value
				// counts the length, port, command, payload and checksum bytes, the same total the
				// Frame constructor checks. With an empty payload that is 1 + 2 + 0 + 2 + 1 = 6.
				Length length = new Length((short) (FrameField.totalLength(port, command,
						payload) + 2 + 1));
				// The checksum covers the start marker and the escaped fields, the same bytes
				// written before it.
				Checksum crc = Checksum.computeChecksum(sof, length, port,
						command, payload);

				return new CommandFrame(sof, length, port, command, payload,
						crc, eof);
			}
		}
	}

	/**
	 * Base for one request and reply exchange. Its listener receives the replies the connector
	 * routes for the ack ids it registers, and each reply goes either to the callback or into acks
	 * for waitForAck.
	 */
	public static abstract class DeviceCommand {
		public static abstract class AckListener implements
				RfidTransport.AckListeners.Listener<AckFrame> {
			@Override
			public abstract void onAck(AckFrame acknowledge);

			public static final class EmptyAckListener extends AckListener {
				@Override
				public void onAck(AckFrame acknowledge) {

				}

				private final static EmptyAckListener INSTANCE = new EmptyAckListener();

				public final static EmptyAckListener getInstance() {
					return INSTANCE;
				}
			}
		}

		/**
		 * Replies not yet taken by waitForAck, oldest first; guarded by its own monitor, because
		 * the reader thread adds and the caller's thread removes.
		 */
		protected final ArrayList<AckFrame> acks = new ArrayList<>();
		/**
		 * The object registered with the connector; it runs on the connector's reader thread.
		 */
		protected final AckListener listener = new AckListener() {

			@Override
			public void onAck(AckFrame acknowledge) {
				dispatchAck(acknowledge);
			}
		};
		protected final SerialConnector connector;
		private AckCallback callback;

		private final String commandName;

		private final AckFrame.AckCommand[] ackTypes;

		/**
		 * Once a callback is set, replies bypass the acks queue and waitForAck no longer sees
		 * them.
		 */
		public final void setCallback(AckCallback lisener) {
			this.callback = lisener;
		}

		/**
		 * ackTypes lists the reply ids this command waits for; it may be empty, but waitForAck
		 * then throws. cmdType only supplies the name used in that error.
		 */
		public DeviceCommand(SerialConnector connector,
				final CommandFrame.CommandType cmdType, AckFrame.AckCommand... ackTypes) {
			if (connector == null || ackTypes == null)
				throw new IllegalArgumentException();
			this.connector = connector;
			// Copied so that later changes to the caller's array do not change which ids are
			// registered.
			this.ackTypes = ackTypes.clone();
			if (cmdType == null)
				this.commandName = "未赋予";
			else
				this.commandName = cmdType.name();
		}

		/**
		 * Receives replies when the caller does not block in waitForAck; it is called on the
		 * connector's reader thread.
		 */
		public static abstract class AckCallback {
			protected abstract void onAck(AckFrame t);
		}

		/**
		 * Reads callback once into a local, so a concurrent setCallback cannot change it between
		 * the null check and the call.
		 */
		protected final void dispatchAck(AckFrame ack) {
			AckCallback lisener = callback;
			if (lisener == null)
				synchronized (acks) {
					acks.add(ack);
					acks.notifyAll();
				}
			else
				lisener.onAck(ack);
		}

		/**
		 * Listeners are registered and the queue is cleared before length() sends, so a reply
		 * arriving right after the write is routed here and a reply left from an earlier run is
		 * not returned.
		 */
		protected final void close() throws IOException {
			openDevice();
			length();
		}

		protected abstract void length() throws IOException;

		/**
		 * be block when ack awaited return null if timeout
		 */
		public final AckFrame waitForAck(final long waitTimeByMs)
				throws InterruptedException {
			// IllegalAccessError is an Error, so catch (Exception) blocks do not stop it.
			if (ackTypes.length == 0)
				throw new IllegalAccessError(
						"current cmd has no reply defined,cmd:" + commandName);
			// A reply already queued is returned without waiting.
			synchronized (acks) {
				if (acks.size() > 0) {
					AckFrame t = acks.get(0);
					acks.remove(0);
					return t;
				}
				// Waits once for up to waitTimeByMs, and the notifyAll in dispatchAck wakes it
				// early. As with Object.wait, 0 waits with no time limit.
				acks.wait(waitTimeByMs);
				if (acks.size() > 0) {
					AckFrame t = acks.get(0);
					acks.remove(0);
					return t;
				}
				return null;
			}

		}

		/**
		 * Wraps waitForAck in a WaitUtil.TimedSupplier and passes it to WaitUtil.pollResult with
		 * the same timeout.
		 */
		public final AckFrame awaitAck(final long waitTimeByMs) {
			return WaitUtil.pollResult(new WaitUtil.TimedSupplier<AckFrame>() {
				@Override
				public AckFrame fetch(long waitTimeByMs)
						throws InterruptedException {
					return waitForAck(waitTimeByMs);
				}
			}, waitTimeByMs);
		}

		/**
		 * The connector keeps one listener per id, so registering replaces any listener another
		 * command holds for the same id; the last command to register receives those replies.
		 */
		protected final void openDevice() {
			for (AckFrame.AckCommand t : ackTypes) {
				connector.registerListener(t.getId(), listener);
			}
			acks.clear();
		}
	}

	/**
	 * Command written to the port; its frame comes from commandBuilder, using the protocol code of
	 * the given CommandType.
	 */
	public static abstract class SendableCommand extends DeviceCommand
	{
		protected final CommandFrame.CommandFrameBuilder commandBuilder;

		public SendableCommand(SerialConnector connector,
				CommandFrame.CommandType commandType, AckFrame.AckCommand... ackTypes) {
			super(connector, commandType, ackTypes);
			commandBuilder = new CommandFrame.CommandFrameBuilder(
					commandType.getProtocolCommand());
		}

		/**
		 * Through DeviceCommand.close, registers listeners, clears queued replies and sends the
		 * frame, in that order.
		 */
		public void toBytes() throws IOException {
			super.close();
		}

		/**
		 * Builds a new frame from the builder's current payload and writes it through the
		 * connector.
		 */
		@Override
		protected void length() throws IOException {
			connector.send(commandBuilder.build());
		}

		/**
		 * Only stores the payload in the builder; nothing is sent until toBytes().
		 */
		public final void sendPayload(byte... payloads) {
			commandBuilder.setPayload(Payload.of(payloads));

		}

	}

	/**
	 * One shared connection to the serial port, reached through instance or openDevice();
	 * listeners maps each reply id to one AckListener.
	 */
	public static final class SerialConnector
			implements
			RfidTransport.RfidConnector<HikRfm101Device.DeviceCommand.AckListener>
	{
		/**
		 * Returns the shared instance; nothing is opened here.
		 */
		public static SerialConnector openDevice() {
			return instance;
		}

		/**
		 * put replaces any listener already held for cmdId.
		 */
		@Override
		public void registerListener(int cmdId,
				DeviceCommand.AckListener lisener) {
			synchronized (listeners) {
				listeners.put(cmdId, lisener);
			}
		}

		@Override
		public void removeAckListener(int cmdId) {
			synchronized (listeners) {
				listeners.remove(cmdId);
			}
		}

		/**
		 * Installs a serial listener that parses frames. On the first call, or after close(), it
		 * also creates the ack pipe and a reader thread that dispatches frames. Returns false if
		 * IllegalStateException or IOException is thrown. It runs under the instance lock, as
		 * close() does, so the two do not interleave.
		 */
		@Override
		public synchronized boolean toBytes() {
			try {
				proxy.toBytes();
				// Each call installs a new listener with its own empty buffer; bytes of a partly
				// received frame held by the previous listener are not carried over.
				proxy.setListener(new RfidTransport.RfidConnector.SerialPortProxy.SerialPortListener() {
					private List<Byte> buffer = new ArrayList<>();

					@Override
					public void onStop() {
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onData(byte[] data) {
						// Bytes are appended first and then every complete frame is taken out, so
						// one chunk may yield several frames or none.
						for (int i = 0; i < data.length; i++)
							buffer.add(data[i]);
						AckFrame ack = AckFrame.parseFrame(buffer);
						while (ack != null) {
							// Read once into a local because close() may set ackQueue to null from
							// another thread; frames parsed while it is null are dropped.
							final Pipes.Pipe<AckFrame> tb = ackQueue;
							if (tb != null)
								tb.producer().put(ack);
							ack = AckFrame.parseFrame(buffer);
						}

					}
				});
				// A queue that is still open means a reader thread already exists, so no second
				// one is started.
				if (ackQueue != null && !ackQueue.consumer().isClosed())
					return true;
				ackQueue = Pipes.create(Long.MAX_VALUE);
				final Pipes.Pipe<AckFrame>.Consumer consumer = ackQueue.consumer();
				// Reader thread: takes frames off the pipe, logs them when debug logging is on,
				// and calls the listener registered for the frame's command id; frames with no
				// listener are dropped.
				readerThread2 = new Thread() {

					@Override
					public void run() {
						while (!consumer.isClosed()) {
							AckFrame ack;
							try {
								ack = consumer.poll(Long.MAX_VALUE, null);
								if (ack == null)
									continue;
								if (Log2.debugEnabled)
									Log2.debug(TAG, "收到数据: " + ack.toText());
								if (Log2.debugEnabled)
									try {
										Log2.debug(TAG, "type: "
												+ ack.clearResources().name());
									} catch (IllegalArgumentException e) {
										// Ids not in AckCommand are logged as their number.
										Log2.debug(TAG, "type: " + ack.close().getId());
									}
								if (Log2.debugEnabled)
									Log2.debug(TAG,
											"payload: "
													+ ByteUtils.formatHex(ack
															.openDevice()
															.toBytes()));
								// The listener is fetched under the map's lock but called outside
								// it, so the map is not locked while the listener runs.
								DeviceCommand.AckListener lisener;
								synchronized (listeners) {
									lisener = listeners
											.get(ack.close().getId());
								}
								if (lisener != null) {
									// Exceptions from a listener are caught, so one failing
									// listener does not end the reader thread.
									try {
										lisener.onAck(ack);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				};
				readerThread2.start();
				return true;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public boolean length() {
			return proxy.length();
		}

		/**
		 * Closes the port and the producer side of the pipe, then drops the queue and thread
		 * references so the next toBytes() sets up new ones.
		 */
		@Override
		public synchronized void close() {
			proxy.close();
			if (ackQueue != null) {
				ackQueue.producer().close();
				ackQueue = null;
				readerThread2 = null;
			}
		}

		Pipes.Pipe<AckFrame> ackQueue;
		Thread readerThread2;

		/**
		 * Synchronized so that frames from different threads are written whole, one after another.
		 */
		@Override
		public synchronized void send(
				RfidTransport.RfidConnector.SerialPortProxy.ByteSerializable cmd)
				throws IOException {
			proxy.writeBytes(cmd.toBytes());
		}

		public synchronized void writeBytes(byte[] bs) throws IOException {
			proxy.writeBytes(bs);
		}

		public final static SerialConnector instance = new SerialConnector();
		/**
		 * Reply id to listener; each access in this class locks the map itself.
		 */
		HashMap<Integer, DeviceCommand.AckListener> listeners = new HashMap<>();
		private final static HikSerialPortProxy proxy = new HikSerialPortProxy();

		/**
		 * Port settings: the path comes from the device configuration and is read once when the
		 * class is initialized, with a fixed baud rate and flags value.
		 */
		private static class HikSerialPortProxy extends
				RfidTransport.RfidConnector.SerialPortProxy.SerialPortProxyAbstract {
			public static final String tag = "SerialPortProxyHik";
			private static final int baudRate = 115200;
			private static final int portFlags = 258;
			private static final String portPath = SystemManager.getInstance()
					.getDeviceConfig().getModuleConfig().getSerialPortPath();

			/**
			 * Opens the configured path with SerialPort.open3 and returns its file descriptor.
			 */
			@Override
			protected FileDescriptor openDevice()
					throws IllegalStateException, IOException {
				if (Log2.debugEnabled)
					Log2.debug(tag, "opening sp");
				return SerialPort.open3(portPath, baudRate, portFlags);
			}
		}
	}

	/**
	 * On the wire a frame is the start marker {0x5A, 0x55}, then the escaped length, port, command
	 * and payload, then the checksum byte and the end marker {0x6A, 0x69}. sof, port and eof are
	 * shared singletons; the other fields are set per frame.
	 */
	public static abstract class Frame
			implements
			RfidTransport.RfidConnector.SerialPortProxy.ByteSerializable {
		/**
		 * Escape rules: in the escaped bytes each 0x5A, 0x99 or 0x6A is sent as 0x99 followed by
		 * its bitwise complement, so 0x5A and 0x6A do not occur there and 0x99 only begins a pair.
		 * A payload byte 0x6A goes out as {0x99, 0x95}.
		 */
		public static abstract class FrameField
				extends
				RfidTransport.FrameFields.FrameFieldBase {
			private static final byte sofMark = 0x5A;
			private static final byte escMark = (byte) 0x99;
			private static final byte eofMark = 0x6A;
			private static final byte[] escapedSof = { (byte) 0x99, (byte) 0xA5 }; // {0x99, 0xA5} -> {0x5A}
			private static final byte[] escapedEsc = { (byte) 0x99, 0x66 };
			private static final byte[] escapedEof = { (byte) 0x99, (byte) 0x95 }; // {0x99, 0x95} -> {0x6A}

		}

		/**
		 * Singleton; toBytes returns a copy so callers cannot alter the shared marker bytes, and
		 * equals treats any StartOfFrame as equal.
		 */
		public static final class StartOfFrame extends FrameField {
			private static final byte[] sofBytes = { FrameField.sofMark, 0x55 };

			@Override
			public final byte[] toBytes() {
				return sofBytes.clone();
			}

			@Override
			public final int length() {
				return sofBytes.length;
			}

			private StartOfFrame() {
			}

			private static final StartOfFrame INSTANCE = new StartOfFrame();

			public static StartOfFrame getInstance() {
				return INSTANCE;
			}

			@Override
			public boolean equals(Object o) {
				if (o == null || !(o instanceof StartOfFrame))
					return false;
				return true;
			}
		}

		/**
		 * Two-byte command id stored low byte first; instances are shared per id through CACHE.
		 */
		public static final class CommandCode extends FrameField {
			private final byte[] idBytes = new byte[2];

			@Override
			public byte[] toBytes() {
				return idBytes.clone();
			}

			@Override
			public int length() {
				return idBytes.length;
			}

			/**
			 * Each byte is masked with 0xFF so values above 0x7f are not sign-extended; {0x03,
			 * 0x50} gives 0x03 + (0x50 << 8) = 0x5003.
			 */
			public int getId() {
				final int i0 = ((int) idBytes[0]) & 0xFF;
				final int i1 = ((int) idBytes[1]) & 0xFF;
				return i0 + (i1 << 8);
			}

			/**
			 * Keeps only the low 16 bits of id.
			 */
			private CommandCode(int id) {
				idBytes[0] = (byte) id;
				idBytes[1] = (byte) (id >> 8);
			}

			/**
			 * Reads two bytes low byte first at startIndex and returns the cached CommandCode for
			 * that id, creating it if it is new.
			 */
			public static CommandCode parse(List<Byte> bs, int startIndex) {
				rangeCheck(bs, startIndex, 2);
				final int b0 = bs.get(startIndex++);
				final int b1 = bs.get(startIndex);
				int id = (b0 & 0xFF) + ((b1 & 0xFF) << 8);
				return CommandCode.fromId(id);
			}

			/**
			 * Any id is accepted and cached, including ids neither enum lists.
			 */
			public static CommandCode fromId(int id) {
				if (CACHE.containsKey(id))
					return CACHE.get(id);
				final CommandCode cmd = new CommandCode(id);
				CACHE.put(id, cmd);
				return cmd;
			}

			private final static HashMap<Integer, CommandCode> CACHE = new HashMap<>();
		}

		/**
		 * Singleton for the end marker {0x6A, 0x69}; toBytes returns a copy.
		 */
		public static final class EndOfFrame
				extends
				FrameField {
			private static final byte[] eofBytes = { FrameField.eofMark, 0x69 };

			@Override
			public final byte[] toBytes() {
				return eofBytes.clone();
			}

			@Override
			public final int length() {
				return eofBytes.length;
			}

			@Override
			public boolean equals(Object o) {
				if (o == null || !(o instanceof StartOfFrame))
					return false;
				return true;
			}

			private EndOfFrame() {
			}

			private static final EndOfFrame INSTANCE = new EndOfFrame();

			public static EndOfFrame getInstance() {
				return INSTANCE;
			}

			/**
			 * Checks for the two end-marker bytes at startIndex and returns the singleton, or
			 * throws IllegalArgumentException.
			 */
			public static EndOfFrame parse(byte[] bs, int startIndex) {
				rangeCheck(bs, startIndex, 2);
				if (bs[startIndex++] != eofBytes[0]
						|| bs[startIndex] != eofBytes[1]) {
					throw new IllegalArgumentException(
							"not a valid eof,need {0x6A,0x69},but ");
				}
				return INSTANCE;
			}
		}

		/**
		 * Single fixed port byte 0x0D, shared as a singleton.
		 */
		public static final class Port
				extends
				FrameField {
			final byte[] portBytes = { 0x0D };

			@Override
			public final byte[] toBytes() {
				return portBytes.clone();
			}

			@Override
			public final int length() {
				return portBytes.length;
			}

			@Override
			public boolean equals(Object o) {
				if (o == null || !(o instanceof StartOfFrame))
					return false;
				return true;
			}

			private Port() {
			}

			private static final Port INSTANCE = new Port();

			public static Port getInstance() {
				return INSTANCE;
			}

			/**
			 * Accepts only 0x0D at startIndex; any other byte throws IllegalArgumentException.
			 */
			public static Port parse(List<Byte> bs, int startIndex) {
				rangeCheck(bs, startIndex, 1);
				if (bs.get(startIndex) != 0x0D) {
					throw new IllegalArgumentException(
							"not a valid port,need {0x0d},but ");
				}
				return INSTANCE;
			}
		}

		/**
		 * One-byte checksum, written after the escaped body without being escaped.
		 */
		public static final class Checksum extends FrameField {
			private byte value;

			public Checksum(byte crc) {
				value = crc;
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
			 * Adds the start-marker bytes and the escaped bytes of the given fields as unsigned
			 * values, keeping the low 8 bits. For start {0x5A, 0x55}, length {0x06, 0x00}, port
			 * 0x0D and command {0x06, 0x00} with no payload: 0xAF + 0x06 + 0x0D + 0x06 = 0xC8.
			 */
			public static Checksum computeChecksum(
					Frame.StartOfFrame sof,
					Frame.FrameField... abstracts) {

				int sum = 0;
				byte[] bs = sof.toBytes();
				for (int i = 0; i < bs.length; i++) {
					final int v = ((int) bs[i]) & 0xff;
					sum += v;
					sum = sum & 0xFF;
				}
				// Summed over the escaped bytes, the same bytes parseFrame adds up before it
				// unescapes.
				bs = Frame.escapeFrame(abstracts);
				for (int i = 0; i < bs.length; i++) {
					final int v = ((int) bs[i]) & 0xff;
					sum += v;
					sum = sum & 0xFF;
				}
				return new Checksum((byte) sum);
			}

			@Override
			public boolean equals(Object o) {
				if (o == null)
					return false;
				if (o instanceof Checksum
						&& ((Checksum) o).toBytes()[0] == this.value)
					return true;
				return false;
			}
		}

		/**
		 * Two-byte length held as an int and sent low byte first; toBytes keeps only the low 16
		 * bits, so 0x0106 is sent as {0x06, 0x01}.
		 */
		public static final class Length extends FrameField {
			private int lengthValue;

			public Length(int length) {
				lengthValue = length;
			}

			@Override
			public byte[] toBytes() {
				return new byte[] { (byte) lengthValue,
						(byte) (lengthValue >> 8) };
			}

			@Override
			public final int length() {
				return 2;
			}

			public final int getLengthValue() {
				return lengthValue;
			}

			/**
			 * Reads two bytes at startIndex, low byte first; fewer than two bytes throws
			 * IllegalArgumentException.
			 */
			public static Length parse(List<Byte> bs, int startIndex) {
				if (bs.size() < 2 + startIndex)
					throw new IllegalArgumentException();
				int length = (bs.get(startIndex) & 0xFF)
						+ ((bs.get(startIndex + 1) & 0xFF) << 8);
				return new Length(length);
			}
		}

		/**
		 * Frame body bytes; the constructors copy their input and toBytes returns a copy.
		 */
		public static class Payload extends FrameField {
			protected byte[] payloadBytes;

			public static final class EmptyPayload extends Payload {
				private EmptyPayload() {
					super(new byte[0]);
				}

				private static Payload.EmptyPayload INSTANCE = new Payload.EmptyPayload();

				public static Payload.EmptyPayload getInstance() {
					return INSTANCE;
				}
			}

			/**
			 * A null array becomes an empty payload.
			 */
			protected Payload(byte[] payload) {

				if (payload == null)
					payloadBytes = new byte[0];
				else
					payloadBytes = payload.clone();
			}

			/**
			 * Copies bs[start, past) into a new array; past equal to start gives an empty payload.
			 */
			private Payload(List<Byte> bs, int start, int past) {
				payloadBytes = new byte[past - start];
				for (int i = 0; i < this.payloadBytes.length; i++) {
					payloadBytes[i] = bs.get(start + i);
				}

			}

			@Override
			public final int length() {
				return payloadBytes.length;
			}

			@Override
			public byte[] toBytes() {
				return payloadBytes.clone();
			}

			public final static Payload fromRange(List<Byte> bs, int start,
					int past) {
				return new Payload(bs, start, past);
			}

			public final static Payload of(byte[] payload) {
				return new Payload(payload);
			}

			public String toText() {
				return ByteUtil.toHexString(payloadBytes);
			}
		}

		/**
		 * The constructor requires the sof, port and eof passed in to be these same singleton
		 * objects.
		 */
		private final StartOfFrame sof = StartOfFrame.getInstance();
		private Length length;
		private CommandCode cmd;
		private final Port port = Port.getInstance();
		private Payload payload;
		private Checksum crc;
		private final EndOfFrame eof = EndOfFrame.getInstance();

		/**
		 * The Length value counts the length, port, command, payload and checksum bytes before
		 * escaping.
		 */
		public Length length() {
			return length;
		}

		/**
		 * Returns the command code field, which AckFrame and CommandFrame turn into their own
		 * enums.
		 */
		protected CommandCode close() {
			return cmd;
		}

		public Payload openDevice() {
			return payload;
		}

		/**
		 * Throws IllegalArgumentException for a null sof, length, port, command, payload or end
		 * marker, for foreign sof, port or eof objects, for a length that differs from the fields'
		 * total, and for a checksum that differs from one recomputed over the escaped fields.
		 */
		protected Frame(StartOfFrame sof, Length length, Port port,
				CommandCode cmd, Payload payload, Checksum crc, EndOfFrame eof) {
			if (sof == null
					|| length == null
					|| port == null
					|| cmd == null
					|| payload == null
					|| eof == null
					|| sof != this.sof
					|| port != this.port
					|| eof != this.eof
					|| length.getLengthValue() != FrameField.totalLength(
							length, port, cmd, payload, crc)
					|| !crc.equals(Checksum.computeChecksum(sof, length, port,
							cmd, payload)))
				throw new IllegalArgumentException();

			// crc非法检查
			this.length = length;
			this.cmd = cmd;
			this.payload = payload;
			this.crc = crc;
		}

		/**
		 * Writes the start marker, the escaped length, port, command and payload, and then the
		 * checksum and end marker unchanged. For the example in computeChecksum the bytes are 5A
		 * 55 06 00 0D 06 00 C8 6A 69.
		 */
		@Override
		public byte[] toBytes() {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				baos.write(sof.toBytes());
				baos.write(escapeFrame(length, port, cmd, payload));
				baos.write(crc.toBytes());
				baos.write(eof.toBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
			return baos.toByteArray();
		}

		/**
		 * Joins the fields' bytes with FrameField.concat and replaces each marker byte with its
		 * two-byte escape, passing other bytes through. Returns null if writing fails.
		 */
		protected static byte[] escapeFrame(Frame.FrameField... abstracts) {

			byte[] bs = FrameField.concat(abstracts);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			try {
				for (int i = 0; i < bs.length; i++) {
					switch (bs[i]) {
					case FrameField.sofMark:
						os.write(FrameField.escapedSof);
						break;
					case FrameField.escMark:
						os.write(FrameField.escapedEsc);
						break;
					case FrameField.eofMark:
						os.write(FrameField.escapedEof);
						break;
					default:
						os.write(bs[i]);
						break;
					}
				}
			} catch (IOException e) {
				Log2.logException(e);
				return null;
			}
			return os.toByteArray();
		}

	}

}
