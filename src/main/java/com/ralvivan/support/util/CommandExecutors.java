/*
 * Drives a UHF reader module over a serial port and provides the generic command executors it is
 * built on. CommonCommander opens the port, and ResponsePicker cuts the incoming byte stream into
 * ResponseFrame objects that the executors receive through onResponse. QueuedCommand and its
 * subclasses TimedCommand and DelayedCommand send a request, then wait for a reply on a blocking
 * queue with a deadline, optionally honouring an abort flag kept in AbortableCommand.
 * ListenerCommand instead hands every reply to a callback. The FrameLexicalAnalyzer and
 * ResponseFrameParser types parse a frame as a chain of fields, where each field consumes the
 * bytes after the previous one.
 */
package com.ralvivan.support.util;

import android.os.SystemClock;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.SerialCommander.ByteUtils;
import com.ralvivan.support.util.SerialCommander.CommandExecutor;
import com.ralvivan.support.util.SerialCommander.Empty;
import com.ralvivan.support.util.SerialCommander.Frame;
import com.ralvivan.support.util.SerialCommander.Logs.BytesLog;
import com.ralvivan.support.util.SerialCommander.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CommandExecutors {

	private static class UhfCommands {
		/**
		 * Owns the serial port, and serializes open, close and both read paths through its
		 * synchronized methods.
		 */
		private static class CommonCommander {
			private static final class CommandFrame extends Frame {
				private final byte commandId;
				private byte[] data = new byte[] {};

				/**
				 * The command byte is taken from the enum once. Only the data payload changes
				 * between calls, through setData.
				 */
				public CommandFrame(CommandId cmdId) {
					this.commandId = cmdId.getId();
				}

				public void setData(byte[] data) {
					// A null payload is stored as an empty array, so the frame never holds null
					// data.
					if (data != null) {
						this.data = data;
					} else
						this.data = new byte[] {};
				}

				@Override
				public byte[] toBytes() {
					ByteUtils.ByteBuilder bb = ByteUtils.newByteBuilder();
					return bb.toByteArray();
				}
			}

			private enum CommandId {
				Cmd38_FastReadTid(0x8e);

				private final byte id;

				/**
				 * The int is narrowed to a byte, so a value such as 0x8e is stored as the negative
				 * byte -114 and must be compared as a byte.
				 */
				private CommandId(int id) {
					this.id = (byte) id;
				}

				public byte getId() {
					return id;
				}
			}

			private enum ResponseCode {
				Rsp38_FastReadTid(0x8f),
				Rsp39_OperationFailed(0xff);

				private final byte id;

				private ResponseCode(int id) {
					this.id = (byte) id;
				}

				public byte getId() {
					return id;
				}

				/**
				 * Does a linear search over all codes and returns null for an unknown byte. The
				 * ResponseFrame constructor turns that null into an IllegalArgumentException.
				 */
				public final static ResponseCode fromId(byte id) {
					ResponseCode[] crs = ResponseCode.values();

					for (int i = 0; i < crs.length; i++) {
						if (crs[i].getId() == id)
							return crs[i];
					}

					return null;
				}
			}

			/**
			 * Parses one complete frame. The frame holds the header bytes 0xa5 0x5a, a two-byte
			 * length at offsets 2–3, a response code at offset 4, the data from offset 5, and a
			 * checksum byte three positions before the end.
			 */
			static final class ResponseFrame extends
					Response<ResponseCode> {
				private final int length;
				private final ResponseCode code;
				private final byte[] data;

				public ResponseFrame(byte[] bs) {
					// Any check that fails throws, and ResponsePicker relies on that to discard
					// the frame.
					if (bs == null) {
						throw new NullPointerException();
					}

					if (bs[0] != (byte) 0xa5 || bs[1] != 0x5a) {
						throw new IllegalArgumentException();
					}

					// The length field is stored as read and is not compared with bs.length here.
					length = ByteUtils.toInt(new byte[] { bs[2], bs[3] });
					code = ResponseCode.fromId(bs[4]);

					if (code == null) {
						throw new IllegalArgumentException();
					}

					// The data slice is taken before the checksum is verified, so a frame that
					// fails the checksum still costs one copy before it is rejected.
					data = ByteUtils.slice(bs, 5, bs.length - 3);

					if (!checkCrc(bs)) {
						throw new IllegalArgumentException();
					}
				}

				public int getLength() {
					return length;
				}

				public ResponseCode getCode() {
					return code;
				}

				public byte[] getData() {
					// Returns a copy, so a caller that changes the array cannot alter the frame's
					// stored data.
					return data.clone();
				}

				/**
				 * Accepts only a payload of exactly one byte whose value is 0 or 1. Any other
				 * length or value gives null rather than a guess.
				 */
				public Boolean getBooleanStrict() {
					if (data == null || data.length != 1)
						return null;

					if (data[0] == 1)
						return true;

					if (data[0] == 0)
						return false;

					return null;
				}

				/**
				 * Looks only at the first data byte and ignores any that follow. A first byte
				 * other than 0 or 1 gives null.
				 */
				public Boolean getBooleanData() {
					if (data == null)
						return null;

					if (data[0] == 1)
						return true;

					if (data[0] == 0)
						return false;

					return null;
				}

				public boolean isOperationFailed() {
					if (getCode() == ResponseCode.Rsp39_OperationFailed) {
						return true;
					} else {
						return false;
					}
				}

				// XOR of the bytes from offset 3 up to the checksum byte
				private static boolean checkCrc(byte[] frame) {
					// Worked example: in a 9-byte frame, bytes 3 to 5 are XORed together and the
					// result is compared with byte 6. The last two bytes are outside the check.
					byte crc = 0;
					for (int i = 3; i < frame.length - 3; i++) {
						crc ^= frame[i];
					}

					if (crc != frame[frame.length - 3]) {
						return false;
					}

					return true;
				}

				@Override
				public ResponseCode getResponseType() {
					return getCode();
				}

			}

			/**
			 * Runs over the shared receive buffer, removing consumed bytes from it and appending
			 * each frame it parses to outputBuffer. Bytes that do not yet form a whole frame stay
			 * in the buffer for the next call.
			 */
			static final class ResponsePicker extends
					SerialCommander.ResponsePicker<ResponseFrame> {
				private static final String TAG = "UhfModelD0Abstract.CommonCommander.ResponsePicker";

				@Override
				public void pick(List<Byte> fromBuffer,
						List<ResponseFrame> outputBuffer) {
					BytesLog
							.errorList(TAG, "当前缓冲区字节：",
									fromBuffer);

					// Loops until the buffer holds too few bytes for another frame, so one call
					// can extract several frames that arrived together.
					while (true) {
						// drop leading bytes until something looking like a frame header is at the front
						while (fromBuffer.size() > 1
								&& ((byte) fromBuffer.get(0) != (byte) 0xa5
								|| (byte) fromBuffer.get(1) != 0x5a)) {
							BytesLog.errorBytes(TAG, "舍弃一个不成帧的字节：",
									new byte[] { fromBuffer.get(0) });
							fromBuffer.remove(0);
						}

						// Eight bytes is the smallest size the picker will try to frame. With
						// fewer, it waits for more input.
						if (fromBuffer.size() < 8) {
							return;
						}

						// The length field counts the whole frame from the header onward, because
						// exactly len bytes are sliced from index 0.
						int len = ByteUtils.toInt(new byte[] { fromBuffer.get(2),
								fromBuffer.get(3) });

						// Example: if len is 12 but only 10 bytes are buffered, the partial frame
						// is kept and the method returns until more bytes arrive.
						if (fromBuffer.size() < len) {
							return;
						}

						byte[] frame = ByteUtils.sliceList(fromBuffer, 0, len);
						// The bytes are removed before parsing, so a malformed frame is dropped
						// rather than parsed again on every pass.
						fromBuffer.subList(0, len).clear();
						try {
							ResponseFrame newRspFrame = new ResponseFrame(frame);
							outputBuffer.add(newRspFrame);
							BytesLog.errorBytes(TAG, "成帧：", frame);
						} catch (RuntimeException ex) {
							ex.printStackTrace();
							BytesLog.errorBytes(TAG, "舍弃一个异常的帧：",
									frame);
						}
					}
				}
			}

			/**
			 * Fire-and-forget variant of the command: execute registers routes and sends, then
			 * returns null at once. Every reply is delivered only to the listener set through
			 * setResponseListener.
			 */
			private static final class FastReadTidCommand extends
					ListenerCommand<ResponseCode, ResponseFrame, byte[], Empty> {
				CommandFrame commandFrame;

				public FastReadTidCommand(CommandId cmdType,
						ResponseCode... rspTypes) {
					super(rspTypes);
					commandFrame = new CommandFrame(cmdType);
				}

				@Override
				public Empty execute(byte[] parameter) throws IOException {
					registerRoutes();
					commandFrame.setData(parameter);
					send(commandFrame.toBytes());
					return null;
				}
			}

			/**
			 * Blocking variant of the command. execute waits for one reply for up to the
			 * configured delay, 4000 ms by default, and the reply cannot be aborted early.
			 */
			private static final class TimedFastReadTidCommand extends TimedCommand<ResponseCode, ResponseFrame, byte[], ResponseFrame> {
				CommandFrame commandFrame;

				public TimedFastReadTidCommand(CommandId cmdType, ResponseCode... rspTypes) {
					super(4000, AbortMode.Unabort, AbortableMode.Unabortable, rspTypes);
					commandFrame = new CommandFrame(cmdType);
				}

				public TimedFastReadTidCommand(long timeout, CommandId cmdType, ResponseCode... rspTypes) {
					super(timeout, AbortMode.Unabort, AbortableMode.Unabortable, rspTypes);
					commandFrame = new CommandFrame(cmdType);
				}

				protected byte[] frameOf(byte[] parameter) {
					commandFrame.setData(parameter);
					return commandFrame.toBytes();
				}

				protected ResponseFrame castResponse(ResponseFrame response) {
					return response;
				}

                @Override
                protected byte[] buildRequest(byte[] parameter) {
                    return frameOf(parameter);
                }

                @Override
                protected ResponseFrame toResult(ResponseFrame response) {
                    return castResponse(response);
                }
            }

			/**
			 * Typed by command and response enums. The executor registered for each CommandId is
			 * fetched from it on every call.
			 */
			private final SerialCommander<CommandId, ResponseCode, ResponseFrame> serialPort;
			private final ResponsePicker picker;

			public CommonCommander() {
				// Opens a fixed device node at 115200 baud. Nothing is read until open() starts
				// the port.
				serialPort = SerialCommander.createFromPort("/dev/ttyMSM2", 115200);
				picker = new ResponsePicker();
			}

			/**
			 * Reports failure to start the port as false instead of propagating the IOException.
			 */
			public synchronized boolean open() {
				try {
					serialPort.start();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			}

			public synchronized void close() {
				serialPort.stop();
			}

			/**
			 * Returns null on timeout, on an operation-failed reply and on an I/O error, so
			 * callers cannot tell these cases apart.
			 */
			public synchronized StUhf.UII readTid(final int timeoutByMs) {

				TimedFastReadTidCommand exector = (TimedFastReadTidCommand) serialPort
						.getExecutor(CommandId.Cmd38_FastReadTid);

				try {
				    // The device is told how long it may search. If it could search longer than
				    // the executor waits, its reply would arrive after awaitResponse has given up.
				    // Example: with the default 4000 ms delay, 3000 is accepted and 5000 is
				    // rejected.
				    if (timeoutByMs > exector.getDelay())
						throw new IllegalArgumentException(
								"the timeout is too long to work");

					// The same timeout value goes into the request payload through
					// ByteUtils.toBytesBE with a width of 2.
					ResponseFrame responseFrame = exector.execute(
							ByteUtils.toBytesBE(timeoutByMs, 2));

					if (responseFrame == null)
						return null;

					if (responseFrame.isOperationFailed())
						return null;
					
					// Builds the tag identifier from the reply data, starting at offset 0.
					return StUhf.UII.getNewInstanceByBytes(responseFrame.getData(), 0);

				} catch (IOException e1) {
					e1.printStackTrace();
					return null;
				}
			}

			/**
			 * Sends the round count through ByteUtils.toBytesBE with a width of 2 and returns
			 * without waiting. Replies reach the listener installed here, which replaces any
			 * earlier one.
			 */
			public synchronized void startContinuousInventory(int round, StUhf.OnNewUiiInventoried implTo) {
				FastReadTidCommand exector = (FastReadTidCommand) serialPort
						.getExecutor(CommandId.Cmd38_FastReadTid);

				try {

					exector.setResponseListener(new ListenerCommand.ResponseListener<ResponseFrame>() {

						@Override
						protected void onResponse(ResponseFrame response) {
						}
					});

					exector.execute(ByteUtils.toBytesBE(round, 2));

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}
	
	/**
	 * Pushes each routed reply to a single replaceable callback instead of queuing it. While no
	 * listener is set, replies are discarded.
	 */
	public static abstract class ListenerCommand<ResponseTypeEQ extends Enum<ResponseTypeEQ>, MyResponseEQ extends Response<ResponseTypeEQ>, ParameterEQ, ResultEQ>
			extends CommandExecutor<ResponseTypeEQ, MyResponseEQ, ParameterEQ, ResultEQ> {
		public static abstract class ResponseListener<MyResponseEQ> {
			protected abstract void onResponse(MyResponseEQ response);
		}

		private ResponseListener<MyResponseEQ> listener;

		public ListenerCommand(ResponseTypeEQ[] responseTypes) {
			super(responseTypes);
		}

		/**
		 * Can be called while replies are arriving. onResponse reads the field only once per
		 * reply.
		 */
		public final void setResponseListener(ResponseListener<MyResponseEQ> listener) {
			this.listener = listener;
		}

		@Override
		protected final void onResponse(MyResponseEQ response) {
			// The field is read once into a local so that a concurrent setResponseListener(null) between
			// the null check and the call cannot cause a NullPointerException.
			ResponseListener<MyResponseEQ> listener = this.listener;

			if (listener != null)
				listener.onResponse(response);
		}
	}
	
	/**
	 * Collects routed replies in a thread-safe queue so that the sending thread can wait for them
	 * while the receiving side adds to it.
	 */
	public static abstract class QueuedCommand<ResponseTypeEQ extends Enum<ResponseTypeEQ>, MyResponseEQ extends Response<ResponseTypeEQ>, ParameterEQ, ResultEQ>
			extends AbortableCommand<ResponseTypeEQ, MyResponseEQ, ParameterEQ, ResultEQ> {
		@Override
		public ResultEQ execute(ParameterEQ parameter) throws IOException, InterruptedException, Exception {
			// prepareExecution resets the abort flag for abortable commands and registers the
			// routes before the request is built and sent.
			prepareExecution();
			return doExecute(parameter);
		}

		public QueuedCommand(AbortMode abortMode, AbortableMode abortableMode, ResponseTypeEQ... responseTypeEs) {
			super(abortMode, abortableMode, responseTypeEs);
		}

		private final LinkedBlockingQueue<MyResponseEQ> responses = new LinkedBlockingQueue<MyResponseEQ>();

		@Override
		protected final void onResponse(MyResponseEQ response) {
			responses.add(response);
		}

		/**
		 * Waits in 10 ms polls until a reply arrives or the timeout elapses, measured on
		 * SystemClock.elapsedRealtime, which keeps counting while the device sleeps. Example: a
		 * 4000 ms timeout allows about 400 polls. The result is null on timeout, and null at once
		 * when responseTypesPresent is false. InterruptedException propagates to the caller.
		 */
		protected final MyResponseEQ pollResponse(long timeout) throws InterruptedException, AbortException {
			MyResponseEQ ret = null;
			// Without response types no route delivers replies, so there is nothing to wait for.
			if (responseTypesPresent) {
				long dst = SystemClock.elapsedRealtime() + timeout;
				while (ret == null) {
					// isAbortable() must come first: isAborted() throws IllegalStateException for
					// unabortable commands, and && skips it for them. So with Unabortable the wait
					// ends only on a response or the timeout.
					if (isAbortable() && isAborted()) {
                        throw new AbortException();
                    }
					long now = SystemClock.elapsedRealtime();

					if (now >= dst) {
						break;
					}
					ret = responses.poll(10, TimeUnit.MILLISECONDS);
				}
			}
			return ret;
		}
		
		/**
		 * Works like pollResponse but never throws InterruptedException. An interrupt is recorded,
		 * polling continues until the deadline, and the thread's interrupt status is restored
		 * before the method returns or throws AbortException.
		 */
		protected final MyResponseEQ awaitResponse(long timeout) throws AbortException {
			MyResponseEQ ret = null;
			boolean isInterupted = false;
			
			if (responseTypesPresent) {
				long dst = SystemClock.elapsedRealtime() + timeout;
				while (ret == null) {
					if (isAbortable() && isAborted()) {
						// Restores the interrupt status on the abort path too, so the interrupt is
						// not lost when AbortException leaves the method.
						if(isInterupted)
							Thread.currentThread().interrupt();
						
						throw new AbortException();
					}
						
					long now = SystemClock.elapsedRealtime();
					if (now >= dst) {
						break;
					}

					try {
						ret = responses.poll(10, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Catching the exception clears the interrupt status, so later polls block
						// normally instead of failing at once.
						isInterupted = true;
					}
				}
			}
			
			if(isInterupted)
				Thread.currentThread().interrupt();
			
			return ret;
		}
		
		protected final void clearResponses() {
			responses.clear();
		}

		protected final void onReset() {
		}
	}
	
	public static final class SerialCommanderFrameParserHolder {
		public static final class FrameLexicalAnalyzer {
			/**
			 * The only way to build an analyzer, because the constructor is private. Each field
			 * analyzer passed in is bound to the new analyzer.
			 */
			protected static final FrameLexicalAnalyzer create(FrameFieldAnalyzer... fieldAnalyzers) {
				return new FrameLexicalAnalyzer(fieldAnalyzers);
			}

			private final ArrayList<FrameFieldAnalyzer> fieldAnalyzers = new ArrayList<FrameFieldAnalyzer>();

			private FrameLexicalAnalyzer(FrameFieldAnalyzer... fieldAnalyzers) {
				for (int i = 0; i < fieldAnalyzers.length; i++) {
					// Attaching comes first, so each field analyzer can look up its siblings
					// through getFieldAnalyzer during analyze.
					fieldAnalyzers[i].attachTo(this);
					this.fieldAnalyzers.add(fieldAnalyzers[i]);
				}
			}

			// each field analyzer consumes its part of the frame, the next one gets the rest
			public final boolean analyze(List<Byte> originalBytes) {
				List<Byte> copiedBytes = new ArrayList<Byte>();
				copiedBytes.addAll(originalBytes);

				for (int i = 0; i < fieldAnalyzers.size(); i++) {
					if (!fieldAnalyzers.get(i).analyze(copiedBytes)) {
						return false;
					}

					// getLength is called only after analyze has succeeded. Example: with field
					// lengths 2 and 3 on 8 bytes, the first field sees bytes 0–7, the second sees
					// bytes 2–7, and a third would see bytes 5–7.
					copiedBytes = copiedBytes.subList(fieldAnalyzers.get(i).getLength(), copiedBytes.size());
				}

				return true;
			}

			@SuppressWarnings("unchecked")
			public final <TypeOfFrameFieldAnalyzer> TypeOfFrameFieldAnalyzer getFieldAnalyzer(Class<TypeOfFrameFieldAnalyzer> typeOfFrameFieldAnalyzer) {
				for (int i = 0; i < fieldAnalyzers.size(); i++) {
					if (typeOfFrameFieldAnalyzer.isInstance(fieldAnalyzers.get(i))) {
						return (TypeOfFrameFieldAnalyzer) fieldAnalyzers.get(i);
					}
				}

				throw new IllegalArgumentException();
			}

			public abstract static class FrameFieldAnalyzer {
				FrameLexicalAnalyzer lexicalAnalyzer;

				protected abstract boolean analyze(List<Byte> bytes);

				public abstract byte[] getBytes();

				public abstract int getLength();

				private final void attachTo(FrameLexicalAnalyzer lexicalAnalyzer) {
					this.lexicalAnalyzer = lexicalAnalyzer;
				}

				/**
				 * Depends on attachTo having run. A field analyzer that was never passed to create
				 * has no lexicalAnalyzer, and this call then throws NullPointerException.
				 */
				protected final <TypeOfFrameFieldAnalyzer> TypeOfFrameFieldAnalyzer getFieldAnalyzer(Class<TypeOfFrameFieldAnalyzer> typeOfFrameFieldAnalyzer) {
					return lexicalAnalyzer.getFieldAnalyzer(typeOfFrameFieldAnalyzer);
				}
			}
		}
	}

	public abstract static class ResponseFrameParser<MyResponseFrameAutoParseType> extends Response<MyResponseFrameAutoParseType> {
		public abstract int getLength();

		/**
		 * setFields must have been called first. Any exception thrown while matching is reported
		 * as a failed parse.
		 */
		public boolean parse(List<Byte> byteList) {
			if (firstField == null) {
				throw new IllegalStateException();
			}

			try {
				return firstField.matchFrame(byteList);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		private FrameField<?> firstField;

		/**
		 * Links the fields into a singly linked chain in argument order and returns this for
		 * chaining. The chain is relinked on every call, so a field should not be shared between
		 * two parsers.
		 */
		public ResponseFrameParser<MyResponseFrameAutoParseType> setFields(FrameField<?>... fields) {
			if (fields == null || fields.length == 0) {
				throw new IllegalArgumentException();
			}

			firstField = fields[0];

			for (int i = 0; i < fields.length - 1; i++) {
				fields[i].setNext(fields[i + 1]);
			}

			return this;
		}

		private static abstract class BaseFrameField<MyFieldInfo> {
			public abstract int getLength();

			public abstract byte[] getBytes();

			/**
			 * ByteArrayOutputStream does not actually fail on write. The catch exists only because
			 * the inherited method declares IOException.
			 */
			protected static byte[] concatBytes(BaseFrameField<?>... frameAbstracts) {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

				for (int i = 0; i < frameAbstracts.length; i++) {
					try {
						outputStream.write(frameAbstracts[i].getBytes());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				return outputStream.toByteArray();
			}
		}

		private abstract static class ValueFrameField<MyFieldInfo> extends BaseFrameField<MyFieldInfo> {
			public abstract MyFieldInfo getValue();
		}

		private abstract static class MatchingFrameField<MyFieldInfo> extends ValueFrameField<MyFieldInfo> {
			abstract boolean matchFrame(List<Byte> bytes);
		}

		public abstract static class FrameField<MyFieldInfo> extends MatchingFrameField<MyFieldInfo> {
			FrameField<?> next;

			/**
			 * Returns the argument, not this, so calls can be chained field by field along the
			 * chain.
			 */
			final <NextResponseFieldAutoParse extends FrameField<?>> NextResponseFieldAutoParse setNext(NextResponseFieldAutoParse nextField) {
				next = nextField;
				return nextField;
			}

			boolean parsed = false;

			@Override
			final boolean matchFrame(List<Byte> bytes) {
				try {
					parsed = false;

					if (parseBytes(bytes)) {
						// The flag has to be set before getLength is called on the next line,
						// because getLength throws while parsed is false.
						parsed = true;

						if (next != null) {
							// The next field receives a view of the list that starts after this
							// field's bytes.
							parsed = next.matchFrame(bytes.subList(getLength(), bytes.size()));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					parsed = false;
				}

				return parsed;
			}

			public abstract boolean parseBytes(List<Byte> bytes);
		}

		public static final class FixedLengthFrameField extends FrameField<byte[]> {
			private final int length;
			private byte[] data;

			public FixedLengthFrameField(int length) {
				// A zero or negative length is rejected, so every parsed field consumes at least
				// one byte.
				if (length <= 0) {
					throw new IllegalArgumentException();
				} else {
					this.length = length;
				}
			}

			@Override
			public boolean parseBytes(List<Byte> bytes) {
				// Fails when fewer than length bytes remain. Any bytes beyond length are left for
				// the next field.
				if (bytes.size() < length) {
					return false;
				} else {
					data = new byte[length];
				}

				for (int i = 0; i < data.length; i++) {
					data[i] = bytes.get(i);
				}

				return true;
			}

			public byte[] getParsedBytes() {
				if (parsed) {
					return getBytes();
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public int getLength() {
				if (parsed) {
					if (data == null) {
						throw new IllegalStateException();
					}

					return data.length;
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public byte[] getBytes() {
				if (parsed) {
					if (data == null) {
						throw new IllegalStateException();
					}

					return data.clone();
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public byte[] getValue() {
				return getParsedBytes();
			}
		}

		/**
		 * Matches a fixed byte sequence at the start of the remaining bytes. Its length is the
		 * pattern length.
		 */
		public static final class PrefixFrameField extends FrameField<byte[]> {
			private final byte[] pattern;

			public PrefixFrameField(byte... prefix) {
				// A null prefix becomes an empty pattern that matches any input and consumes no
				// bytes.
				if (prefix == null) {
					pattern = new byte[] {};
				} else {
					pattern = prefix.clone();
				}
			}

			@Override
			public final boolean parseBytes(List<Byte> bytes) {
				if (bytes.size() < pattern.length) {
					return false;
				} else {
					for (int i = 0; i < pattern.length; i++) {
						// The Byte from the list is unboxed and compared numerically with the
						// pattern byte, so an object-identity comparison cannot arise.
						if (bytes.get(i) != pattern[i]) {
							return false;
						}
					}

					return true;
				}
			}

			public final byte[] getParsedBytes() {
				if (parsed) {
					return getBytes();
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public final int getLength() {
				if (parsed) {
					return pattern.length;
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public final byte[] getBytes() {
				if (parsed) {
					return pattern.clone();
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public byte[] getValue() {
				return getParsedBytes();
			}
		}

		@Deprecated
		public static final class MultiPatternFrameField extends FrameField<byte[]> {
			private final byte[][] patterns;
			private byte[] parsedData;

			/**
			 * Each pattern must be non-null and non-empty. The patterns are copied, so the
			 * caller's arrays can change later without affecting matching.
			 */
			public MultiPatternFrameField(byte[]... patterns) {
				if (patterns == null || patterns.length == 0) {
					throw new IllegalArgumentException();
				}

				this.patterns = new byte[patterns.length][];

				for (int i = 0; i < patterns.length; i++) {
					if (patterns[i] == null || patterns[i].length == 0) {
						throw new IllegalArgumentException();
					}

					this.patterns[i] = patterns[i].clone();
				}

				int len = this.patterns[0].length;

				for (int i = 1; i < patterns.length - 1; i++) {
					if (this.patterns[i].length != len) {
						throw new IllegalArgumentException();
					}
				}
			}

			@Override
			public boolean parseBytes(List<Byte> bytes) {
				// The window is as wide as the first pattern. The match succeeds if
				// ByteUtils.indexOfPattern finds any of the patterns inside that window.
				if (bytes.size() < patterns[0].length) {
					return false;
				} else {
					parsedData = new byte[patterns[0].length];
				}

				for (int i = 0; i < parsedData.length; i++) {
					parsedData[i] = bytes.get(i);
				}

				for (int i = 0; i < patterns.length; i++) {
					if (ByteUtils.indexOfPattern(parsedData, patterns[i]) >= 0) {
						return true;
					}
				}

				return false;
			}

			public byte[] getParsedBytes() {
				if (parsed) {
					return getBytes();
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public int getLength() {
				if (parsed) {
					if (parsedData == null) {
						throw new IllegalStateException();
					}

					return parsedData.length;
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public byte[] getBytes() {
				if (parsed) {
					if (parsedData == null) {
						throw new IllegalStateException();
					}

					return parsedData.clone();
				} else {
					throw new IllegalStateException("not parsed");
				}
			}

			@Override
			public byte[] getValue() {
				return getParsedBytes();
			}
		}
	}

	/**
	 * The queue is cleared in prepareExecution before sending, so a reply left over from an earlier call is
	 * not taken as this call's. Both an abort and a timeout yield toResult(null).
	 */
	public abstract static class DelayedCommand<ResponseTypeEQI extends Enum<ResponseTypeEQI>,
			MyResponseEQI extends Response<ResponseTypeEQI>,
			ParameterEQI,
			ResultEQI>  extends QueuedCommand<ResponseTypeEQI, MyResponseEQI, ParameterEQI, ResultEQI> {
		/**
		 * Same sequence as QueuedCommand.execute, but final and without the checked Exception in
		 * its throws clause.
		 */
		@Override
		public final ResultEQI execute(ParameterEQI parameter) throws IOException,
				InterruptedException {
			prepareExecution();
			return doExecute(parameter);
		}

		public DelayedCommand(long delay, AbortMode abortMode, AbortableMode abortableMode, ResponseTypeEQI... responseTypeEs) {
			super(abortMode, abortableMode, responseTypeEs);
			this.delay = delay;
		}

		/**
		 * super.prepareExecution() runs first so the abort flag is reset and the routes registered before the
		 * queue is emptied.
		 */
		@Override
		protected void prepareExecution() {
			super.prepareExecution();
			clearResponses();
		}

		protected abstract byte[] buildRequest(ParameterEQI parameter);
		
		@Override
		protected final ResultEQI doExecute(ParameterEQI parameter) throws IOException, InterruptedException {
            try {
                send(buildRequest(parameter));
                return toResult(pollResponse(delay));
            } catch (AbortException e) {
                e.printStackTrace();
                return null;
            }
		}

		protected abstract ResultEQI toResult(MyResponseEQI response);

		private final long delay;
	}

	/**
	 * Waits with awaitResponse, so an interrupt never ends the wait early. Only a reply, the delay
	 * running out or an abort does.
	 */
	public abstract static class TimedCommand<ResponseTypeEQUi extends Enum<ResponseTypeEQUi>,
			MyResponseEQUi extends Response<ResponseTypeEQUi>,
			ParameterEQUi,
			ResultEQUi> extends QueuedCommand<ResponseTypeEQUi, MyResponseEQUi, ParameterEQUi, ResultEQUi> {
		private final long delay;

		public TimedCommand(long delay, AbortMode abortMode, AbortableMode abortableMode, ResponseTypeEQUi... responseTypeEs) {
			super(abortMode, abortableMode, responseTypeEs);
			this.delay = delay;
		}

		/**
		 * Exposed so that callers can keep a device-side timeout within the time this command will
		 * wait.
		 */
		public long getDelay() {
			return delay;
		}

		@Override
		public final ResultEQUi execute(ParameterEQUi parameter) throws IOException {
			// Routes are registered before the queue is cleared, so a reply that arrives between
			// the two steps is also discarded.
			prepareExecution();
			clearResponses();
			return doExecute(parameter);
		}

		@Override
		protected final ResultEQUi doExecute(ParameterEQUi parameter) throws IOException {
            try {
                send(buildRequest(parameter));
                // On an abort this returns null directly, without calling toResult. On a timeout
                // toResult receives null.
                return toResult(awaitResponse(delay));
            } catch (AbortException e) {
                e.printStackTrace();
                return null;
            }
		}

		protected abstract byte[] buildRequest(ParameterEQUi parameter);
		
		protected abstract ResultEQUi toResult(MyResponseEQUi response);
	}

	/**
	 * A queue of replies without abort support, whose waiting methods are public so that code
	 * outside the command can collect replies. The queue is emptied only by clearResponseQueue, so
	 * a reply left over from an earlier request is returned first unless the queue is cleared
	 * before sending.
	 */
	public abstract static class ResponseQueueCommand<ResponseTypeEAQ extends Enum<ResponseTypeEAQ>,
			MyResponseEAQ extends Response<ResponseTypeEAQ>,
			ParameterEAQ,
			ResultEAQ> extends CommandExecutor<ResponseTypeEAQ, MyResponseEAQ, ParameterEAQ, ResultEAQ> {
		public ResponseQueueCommand(ResponseTypeEAQ... responseTypeEAQS) {
			super(responseTypeEAQS);
		}

		private final LinkedBlockingQueue<MyResponseEAQ> responses = new LinkedBlockingQueue<MyResponseEAQ>();

		@Override
		protected final void onResponse(MyResponseEAQ response) {
			responses.add(response);
		}

		/**
		 * Same deadline loop as QueuedCommand.pollResponse, without the abort check.
		 * InterruptedException reaches the caller.
		 */
		public final MyResponseEAQ pollResponse(long timeout) throws InterruptedException {
			MyResponseEAQ ret = null;
			if (responseTypesPresent) {
				long dst = SystemClock.elapsedRealtime() + timeout;

				while (ret == null) {
					long now = SystemClock.elapsedRealtime();

					if (now >= dst) {
						break;
					}

					ret = responses.poll(10, TimeUnit.MILLISECONDS);
				}
			}
			return ret;
		}

		/**
		 * Swallows interrupts and keeps waiting until the deadline, then restores the thread's
		 * interrupt status before returning.
		 */
		public final MyResponseEAQ awaitResponse(long timeout) {
			MyResponseEAQ ret = null;
			boolean isInterupted = false;
			
			if (responseTypesPresent) {
				long dst = SystemClock.elapsedRealtime() + timeout;
				while (ret == null) {
					long now = SystemClock.elapsedRealtime();
					if (now >= dst) {
						break;
					}

					try {
						ret = responses.poll(10, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
						e.printStackTrace();
						isInterupted = true;
					}
				}
			}
			
			if(isInterupted)
				Thread.currentThread().interrupt();
			
			return ret;
		}

		public final void clearResponseQueue() {
			responses.clear();
		}
	}

	/**
	 * AbortMode decides whether this command may abort others; AbortableMode decides whether it
	 * may be aborted itself. The aborted flag is set by abort, read by isAborted, and
	 * cleared by clearAborted and by prepareExecution.
	 */
	public abstract static class AbortableCommand<ResponseTypeE extends Enum<ResponseTypeE>,
			MyResponseE extends Response<ResponseTypeE>,
			ParameterE,
			ResultE> extends CommandExecutor<ResponseTypeE, MyResponseE, ParameterE, ResultE> {
		public enum AbortMode {
			Abort, Unabort
		}

		public enum AbortableMode {
			Abotable, Unabortable
		}
		
		@Override
		public ResultE execute(ParameterE parameter) throws IOException, InterruptedException, Exception {
			// Calls prepareExecution before doExecute, so the abort flag is reset and routes are
			// registered before the subclass sends anything.
			prepareExecution();
			return doExecute(parameter);
		}

		protected abstract ResultE doExecute(ParameterE parameter) throws IOException, InterruptedException, Exception;

		private final AbortMode abortMode;
		private final AbortableMode abortableMode;
		/**
		 * Null until setSubExecutors runs. While it is null, abortSubExecutors does nothing.
		 */
		private AbortableCommand<ResponseTypeE, MyResponseE, ParameterE, ResultE>[] subExecutors;
		private boolean aborted;

		public AbortableCommand(AbortMode abortMode, AbortableMode abortableMode, ResponseTypeE... responseTypeEs) {
			super(responseTypeEs);

			// Both modes must be given explicitly. A null for either is rejected at construction.
			if (abortMode == null || abortableMode == null) {
				throw new IllegalArgumentException("必须明确两个中止模式");
			}

			this.abortMode = abortMode;
			this.abortableMode = abortableMode;
		}

		@SafeVarargs
		public final void setSubExecutors(AbortableCommand<ResponseTypeE, MyResponseE, ParameterE, ResultE>... subExecutors) {
			if (abortMode == AbortMode.Unabort) {
				throw new IllegalStateException();
			}

			if (subExecutors == null || subExecutors.length == 0) {
				throw new IllegalArgumentException("没有找到任何本执行器可以中止的其它执行器");
			}

			for (int i = 0; i < subExecutors.length; i++) {
				if (subExecutors[i] == null) {
					throw new NullPointerException("what it's means null?");
				} else if (subExecutors[i].abortableMode != AbortableMode.Abotable) {
					throw new IllegalArgumentException("发现不允许被中止的执行器");
				}
			}

			this.subExecutors = subExecutors.clone();
		}

		protected void prepareExecution() {
			// Unabortable commands never touch the flag, because isAborted and clearAborted throw
			// for them.
			if(isAbortable()) {
				aborted = false;
			}
			
			registerRoutes();
		}
		
		protected final boolean isAbortable() {
			if(abortableMode == AbortableMode.Abotable) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * The flag is set only on the transition, so onAborted() runs once per abort; repeated calls
		 * while already aborted do nothing. Throws for unabortable commands.
		 */
		protected final void abort() {
			if(!isAbortable()) {
				throw new IllegalStateException();
			}
			
			if(isAborted()) {
				return;
			} else {
				aborted = true;
				onAborted();
			}
		}
		
		protected void onAborted() {
		}

		protected final boolean isAborted() {
			if(!isAbortable()) {
				throw new IllegalStateException();
			}
			
			return aborted;
		}
		
		/**
		 * Returns whether an abort was pending, clearing it in the same step, and throws for
		 * unabortable commands.
		 */
		protected final boolean clearAborted() {
			if (abortableMode == AbortableMode.Unabortable) {
				throw new IllegalStateException();
			}

			if (aborted) {
				aborted = false;
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Calls abort on each registered target in order. Because abort is idempotent, calling
		 * this again while the targets are still aborted has no further effect.
		 */
		protected final void abortSubExecutors() {
			if (abortMode == AbortMode.Unabort) {
				throw new IllegalStateException();
			}

			if (subExecutors != null && subExecutors.length > 0) {
				for (AbortableCommand<ResponseTypeE, MyResponseE, ParameterE, ResultE> subExecutor : subExecutors) {
					subExecutor.abort();
				}
			}
		}
		
		/**
		 * Unchecked, so the waiting methods can end an execution from inside their loops.
		 * TimedCommand and DelayedCommand catch it and return null.
		 */
		public static final class AbortException extends RuntimeException {
			private static final long serialVersionUID = 1939086313614498127L;

			public AbortException() {
				super();
			}

			public AbortException(String message) {
				super(message);
			}

			public AbortException(Throwable cause) {
				super(cause);
			}

			public AbortException(String message, Throwable cause) {
				super(message, cause);
			}
		}
	}

}
