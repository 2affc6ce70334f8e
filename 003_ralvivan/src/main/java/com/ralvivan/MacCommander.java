/*
 * Drives a UHF reader's MAC over a serial channel: outgoing requests are written as byte frames,
 * and incoming bytes are cut into ReaderFrame objects by the picker installed in the constructor.
 * Each CommandCode maps to one executor on the shared SerialCommander. Register reads put a
 * listener on the RegReadCommand dispatcher, send the request and wait on a one-slot result box.
 * Multi-frame MAC commands write the command id into the HST_CMD register, then pull queued frames
 * until CommandEnd, passing each frame to the caller's ResponseHandler2. Most public methods are
 * synchronized on this instance, so one exchange runs at a time; open starts the channel and close
 * stops it.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.QueuedCommands;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialPortUtil;
import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/* package */class MacCommander {

	/**
	 * Opened on the UHF port from the hardware settings at 115200 baud, with no parity and one
	 * stop bit.
	 */
	private final SerialCommander<CommandCode, ReaderFrame.FrameType, ReaderFrame> channel = SerialCommander.createFromPortFull(
			SystemManager.getInstance().getHardware().getUhf().getPort(), 115200, 386, null,
			SerialPortUtil.TermiosConfigurator.Parity.Non, SerialPortUtil.TermiosConfigurator.StopBits.StopBits1);

	/**
	 * Kept as fields so cancel() and abort() can call these executors directly without looking
	 * them up in the channel.
	 */
	CancelCommand cancelCommand;
	AbortCommand abortCommand = new AbortCommand();

	public MacCommander() {
		cancelCommand = new CancelCommand();
		channel.registerExecutor(CommandCode._ControlCmdAbort, abortCommand);
		channel.registerExecutor(CommandCode._ControlCmdCancel, cancelCommand);
		channel.registerExecutor(CommandCode._RegRead, new RegReadCommand());
		channel.registerExecutor(CommandCode._RegWrite, new RegWriteCommand());
		// Starts from every CommandCode and removes the four codes registered above, so those four
		// do not also get a MacCommandExecutor.
		final EnumSet<CommandCode> macCommands = EnumSet.allOf(CommandCode.class);
		macCommands.remove(CommandCode._ControlCmdAbort);
		macCommands.remove(CommandCode._ControlCmdCancel);
		macCommands.remove(CommandCode._RegRead);
		macCommands.remove(CommandCode._RegWrite);
		for (final CommandCode command : macCommands)
			channel.registerExecutor(command, new MacCommandExecutor(this, command, ReaderFrame.FrameType.values()));
		// Called with the buffer of received bytes that are not yet parsed. It removes each
		// complete frame from the front of frameBytes and leaves a trailing partial frame in place
		// for the next call.
		channel.setPicker(new SerialCommander.ResponsePicker<ReaderFrame>() {
			@SuppressWarnings("unused")
            @Override
			public void pick(List<Byte> frameBytes, List<ReaderFrame> frames) {
				String tagDebug = "UhfModelR2000.InnerCommand.peeker";
				Log2.d(tagDebug, "当前待解析数据：" + SerialCommander.ByteUtils.formatHexList(frameBytes));
				try {

					// Runs until the buffer is empty or a frame is incomplete; each branch below
					// either consumes bytes or breaks, so the loop cannot spin on the same bytes.
					for (; frameBytes.size() != 0;) {
						byte fistByte = frameBytes.get(0);
						// Any other leading byte means no frame start can be found, so the whole
						// buffer is discarded rather than scanned for a later start.
						if (fistByte != 0 && fistByte != 1) {
							Log2.e(tagDebug, "收到的数据头不是0，也不是1，有问题，清除所有数据");
							Log2.e(tagDebug, "得新显示当前待解析数据：" + SerialCommander.ByteUtils.formatHexList(frameBytes));
							frameBytes.clear();
							break;

						}

						// A frame led by 0 has a fixed length of getHeaderSize() bytes.
						if (fistByte == 0) {
							if (frameBytes.size() < ReaderFrame.getHeaderSize()) {
								Log2.e(tagDebug, "收到的数据量不够，返回");
								break;
							}
							List<Byte> framedata = frameBytes.subList(0, ReaderFrame.getHeaderSize());
							frames.add(ReaderFrame.parse(SerialCommander.ByteUtils.toPrimitiveList(framedata)));
							// Clearing the subList view removes those bytes from frameBytes
							// itself, so the next pass starts at the following frame. fistByte is
							// still 0 here, which skips the branch below.
							framedata.clear();

						}

						// A frame led by 1 has a variable length. First getMinSize() bytes are
						// needed to read that length, then the whole frame. For example, if
						// getFrameLength returns 24 and only 20 bytes are buffered, the loop
						// breaks and those 20 bytes wait for more input.
						if (fistByte == 1) {
							if (frameBytes.size() < ReaderFrame.getMinSize()) {
								Log2.e(tagDebug, "收到的数据量不够最小限度：" + ReaderFrame.getMinSize());
								break;
							}
							int frameSize = ReaderFrame.getFrameLength(SerialCommander.ByteUtils.toPrimitiveList(frameBytes.subList(0, ReaderFrame.getMinSize())));
							if (frameBytes.size() < frameSize) {
								Log2.e(tagDebug, "收到的数据量不够，返回，应有" + frameSize + " 现有：" + frameBytes.size());
								Log2.e(tagDebug, "重新显示当前待解析数据：" + SerialCommander.ByteUtils.formatHexList(frameBytes));
								break;
							}
							List<Byte> framedata = frameBytes.subList(0, frameSize);
							Log2.e(tagDebug, "抽取到一个帧数据：" + SerialCommander.ByteUtils.formatHexList(framedata));
							final ReaderFrame hostResponse = ReaderFrame.parse(SerialCommander.ByteUtils.toPrimitiveList(framedata));
							frames.add(hostResponse);
							Log2.e(tagDebug, "抽取到一个帧数据：" + hostResponse.toString());
							framedata.clear();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					Log2.exception(tagDebug, e.getMessage());
					frameBytes.clear();
				}

			}
		});
	}

	/**
	 * A failed start is reported as false instead of an exception.
	 */
	public synchronized boolean open() {
		try {
			channel.start();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized void close() {
		channel.stop();
	}

	/**
	 * Ties a callback to the frame type derived from its class through FrameType.fromFrameClass.
	 * ResponseDispatcher uses that type as the listener's key.
	 */
	public static abstract class TypedListener<TyepOfListener extends ReaderFrame> {
		private final Class<TyepOfListener> responseType;

		public TypedListener(Class<TyepOfListener> responsePackage) {
			this.responseType = responsePackage;
		}

		public ReaderFrame.FrameType getResponseType() {
			return ReaderFrame.FrameType.fromFrameClass(responseType);
		}

		protected abstract void onResponse(TyepOfListener response);
	}

	/**
	 * Holds at most one listener per frame type and forwards each received frame to the listener
	 * for that frame's type, if there is one.
	 */
	static abstract class ResponseDispatcher<TOfParamter> extends SerialCommander.CommandExecutor<TOfParamter, Void> {
		private final EnumMap<ReaderFrame.FrameType, TypedListener<? extends ReaderFrame>> listeners = new EnumMap<>(ReaderFrame.FrameType.class);
		LogUtil.Logger logger = LogUtil.forCaller();

		protected final void dispatch(ReaderFrame response){
			final String name = response.getClass().getSimpleName();
			// CommandBegin and CommandEnd frames are logged at error level, so they stand out
			// among the info-level lines.
			if(name.equals("CommandBegin"))logger.error("received new response:",name);else
			if(name.equals("CommandEnd"))logger.error("received new response:",name);else
			logger.info("received new response:",name);
			// A frame whose type has no listener is only logged and then dropped.
			final TypedListener<? extends ReaderFrame> _l = listeners.get(response.getType());
			if (_l != null) {
				// The unchecked casts hold because addListener keys each listener by its own
				// declared frame class. Register replies get the HostRegResponseFrame subtype, and
				// every other frame is passed on as a plain ReaderFrame.
				if (response.getType() == ReaderFrame.FrameType._HostRegResp) {
					@SuppressWarnings("unchecked")
					final TypedListener<ReaderFrame.HostRegResponseFrame> l = (TypedListener<ReaderFrame.HostRegResponseFrame>) _l;
					l.onResponse((ReaderFrame.HostRegResponseFrame)response);
				} else {
					@SuppressWarnings("unchecked")
					final TypedListener<ReaderFrame> l = (TypedListener<ReaderFrame>) _l;
					l.onResponse(response);
				}
			}
		}

		/**
		 * Removes every registered listener.
		 */
		protected final void run() {
			listeners.clear();
		}

		/**
		 * A null listener is rejected. A second listener for the same type replaces the first, so
		 * each register read overrides the listener left by the previous read.
		 */
		protected final void addListener(TypedListener<? extends ReaderFrame> listener) {
			if (listener == null)
				throw new IllegalArgumentException();
			listeners.put(listener.getResponseType(), listener);
		}

		public ResponseDispatcher(ReaderFrame.FrameType... responseTypes) {
			super(responseTypes);
		}

		/**
		 * Dispatchers are driven through their own request methods, not through handle.
		 */
		@Override
		public Void handle(TOfParamter parameter) throws IOException, InterruptedException, Exception {
			throw new IllegalStateException();
		}

		/**
		 * Every response the channel delivers here is assumed to be a ReaderFrame.
		 */
		@Override
		protected void onResponse(SerialCommander.Response g) {
			dispatch((ReaderFrame) g);
		}
	}

	/**
	 * Calls the varargs super constructor with no frame types, so these commands declare no
	 * expected replies.
	 */
	private static abstract class BaseCommand extends ResponseDispatcher<Void> {

		public BaseCommand() {
		}

		@Override
		public Void handle(Void v) throws IOException, InterruptedException, Exception {
			throw new IllegalStateException();
		}
	}

	/**
	 * Sends a fixed eight-byte control frame and returns without waiting for a reply.
	 */
	private static final class CancelCommand extends BaseCommand {
		@Override
		public Void handle(Void v) throws IOException {
			final byte[] command = new byte[]{64, 1, 0, 0, 0, 0, 0, 0};
			send2(command);
			return null;
		}
	}

	/**
	 * Sends a fixed eight-byte control frame that differs from the cancel frame only in its second
	 * byte; no reply is awaited.
	 */
	private static final class AbortCommand extends BaseCommand {
		@Override
		public Void handle(Void v) throws IOException {
			final byte[] command = new byte[]{64, 3, 0, 0, 0, 0, 0, 0};
			send2(command);
			return null;
		}
	}

	/**
	 * Not synchronized, so it can run while another thread holds this object's monitor inside
	 * executeCommand; ProcessorRouter.run2 depends on this.
	 */
	public void cancel() throws IOException {
		cancelCommand.handle((Void) null);
	}

	/**
	 * Synchronized, but it is only called from inside execute while the monitor is already held,
	 * and Java monitors are reentrant.
	 */
	private synchronized void abort() throws IOException {
		abortCommand.handle((Void) null);
	}

	public synchronized int readRegister(MacRegister macReg) throws IOException, TimeoutException {
		return readRegister(macReg.getAddress());
	}

	/**
	 * Looks up the register that belongs to the requested value class, reads its raw 32-bit value
	 * and wraps it in that class.
	 */
	public synchronized <T extends MacRegister.RegisterValue> T readRegisterAs(Class<T> clazz) throws IOException, TimeoutException {
		final MacRegister mr = MacRegister.fromValueType(clazz);
		final int v = readRegister(mr.getAddress());
		return MacRegister.RegisterValue.of(mr, v).as(clazz);
	}

	/**
	 * Installs the listener before sending the request, so a fast reply cannot arrive before
	 * anyone is listening. The listener puts the decoded value into the one-slot box, and this
	 * thread waits on the other end of the box.
	 */
	public synchronized int readRegister(final int macRegAddress) throws IOException, TimeoutException {
		final ResultBoxes.ResultBox<Integer> retBox = ResultBoxes.create(1L);
		final ResultBoxes.ResultBox<Integer>.Consumer consumer = retBox.getConsumer();
		final ResultBoxes.ResultBox<Integer>.Productor productor = retBox.getProductor();
		final RegReadCommand executor = (RegReadCommand) channel.getExecutor(CommandCode._RegRead);
		executor.addListener(new TypedListener<ReaderFrame.HostRegResponseFrame>(ReaderFrame.HostRegResponseFrame.class) {
			@Override
			protected void onResponse(ReaderFrame.HostRegResponseFrame response) {
				// Replies for other addresses are ignored, for example a late reply to an earlier
				// read that timed out.
				if (macRegAddress == response.getRegisterAddress()) {
					response.getRegisterAddress();
					final byte[] data = response.getRegisterData();
					// The reply bytes are turned into an int with toIntReversed.
					productor.put(SerialCommander.ByteUtils.toIntReversed(data));
				}
			}
		});
		executor.requestRegister(macRegAddress, false);
		// Waits at most 3000 ms; a null result means no matching reply arrived and becomes a
		// TimeoutException.
		final Integer ret = consumer.poll(3000L, null);
		if (ret == null)
			throw new TimeoutException();
		return ret.intValue();
	}

	public synchronized ReaderFrame.HostRegResponseFrame.HostRegister readRegisterInfo(MacRegister macRegAddress) throws IOException, TimeoutException {
		return readRegisterInfo(macRegAddress.getAddress());
	}

	/**
	 * Same exchange as readRegister(int), but the request is sent with regInfoReq set to true and
	 * the parsed HostRegister is returned instead of the data word.
	 */
	public synchronized ReaderFrame.HostRegResponseFrame.HostRegister readRegisterInfo(final int macRegAddress) throws IOException, TimeoutException {
		final ResultBoxes.ResultBox<ReaderFrame.HostRegResponseFrame.HostRegister> retBox = ResultBoxes.create(1L);
		final ResultBoxes.ResultBox<ReaderFrame.HostRegResponseFrame.HostRegister>.Consumer consumer = retBox.getConsumer();
		final ResultBoxes.ResultBox<ReaderFrame.HostRegResponseFrame.HostRegister>.Productor productor = retBox.getProductor();
		final RegReadCommand executor = (RegReadCommand) channel.getExecutor(CommandCode._RegRead);
		executor.addListener(new TypedListener<ReaderFrame.HostRegResponseFrame>(ReaderFrame.HostRegResponseFrame.class) {
			@Override
			protected void onResponse(ReaderFrame.HostRegResponseFrame response) {
				if (macRegAddress == response.getRegisterAddress()) {
					response.getRegisterAddress();
					final ReaderFrame.HostRegResponseFrame.HostRegister regInfo = response.getRegister();
					productor.put(regInfo);
				}
			}
		});
		executor.requestRegister(macRegAddress, true);
		final ReaderFrame.HostRegResponseFrame.HostRegister ret = consumer.poll(3000L, null);
		if (ret == null)
			throw new TimeoutException();
		return ret;
	}

	public synchronized void writeRegister(MacRegister.RegisterValue da) throws IOException {
		writeRegister(da.getAddress(), da.getData());
	}

	public synchronized void writeRegister(MacRegister macRegister, int regData) throws IOException {
		writeRegister(macRegister.getAddress(), regData);
	}

	/**
	 * Sends the write and returns at once; no reply is awaited, so write errors are not detected
	 * here.
	 */
	public synchronized void writeRegister(final int macRegisterAddress, int regData) throws IOException {
		final RegWriteCommand executor = (RegWriteCommand) channel.getExecutor(CommandCode._RegWrite);
		executor.requestWrite(macRegisterAddress, regData);
	}

	/**
	 * Reads bitCount bits starting at the given register and moving on one register at a time,
	 * low-order byte first. For bitCount 20: 3 bytes are taken from one register, and because 20 %
	 * 8 = 4 the last byte is masked with 0xf0, keeping only its 4 high bits.
	 */
	final public byte[] readBits(MacRegister macRegisterOfFirst, int bitCount) throws IOException, TimeoutException {
		int registerAddress = macRegisterOfFirst.getAddress();
		final int BITS_PER_BYTE = 8;
		final int BYTES_PER_REGISTER = 4;

		int pMaskIndex = 0;
		// Rounds up to whole bytes: (20 + 7) / 8 = 3, and (40 + 7) / 8 = 5.
		int int32uByteCount = (bitCount + BITS_PER_BYTE - 1) / BITS_PER_BYTE;
		final byte[] ret = new byte[int32uByteCount];
		while (int32uByteCount > 0) {
			final int int32uRegisterValue = readRegister(registerAddress++);
			int int32uRightShift = 0;
			// Each register supplies up to 4 bytes, so 5 bytes take all of one register and one
			// byte of the next.
			int int32uLoopCount = int32uByteCount > BYTES_PER_REGISTER ? BYTES_PER_REGISTER : int32uByteCount;
			int32uByteCount -= int32uLoopCount;
			for (; int32uLoopCount > 0; int32uLoopCount--, int32uRightShift += BITS_PER_BYTE, pMaskIndex++) {
				ret[pMaskIndex] = (byte) (int32uRegisterValue >> int32uRightShift & 0xff);
			}
		}
		// 处理多余的位
		if (bitCount % BITS_PER_BYTE != 0) {
			ret[pMaskIndex - 1] &= 0xff << (BITS_PER_BYTE - bitCount % BITS_PER_BYTE);
		}
		return ret;
	}

	/**
	 * Packs pMask into 32-bit words, low-order byte first, and writes one register per 4 bytes
	 * starting at the given register. pMask must hold at least ceil(int32uBitCount / 8) bytes, or
	 * indexing runs past its end.
	 */
	public final void writeBits(MacRegister macRegisterOfFirst, int int32uBitCount, byte[] pMask) throws IOException {
		int int16uRegisterAddress = macRegisterOfFirst.getAddress();
		final int BITS_PER_BYTE = 8;
		final int BYTES_PER_REGISTER = 4;
		final int BITS_PER_REGISTER = 32;
		int byteCount = (int32uBitCount + BITS_PER_BYTE - 1) / BITS_PER_BYTE;
		int indexOfMask = 0;
		while (byteCount > 0) {
			int int32uRegisterValue = 0;
			int int32uLeftShift = 0;
			int int32uLoopCount = byteCount > BYTES_PER_REGISTER ? BYTES_PER_REGISTER : byteCount;
			byteCount -= int32uLoopCount;
			for (; int32uLoopCount > 0; int32uLoopCount--, int32uLeftShift += BITS_PER_BYTE, indexOfMask++) {
				int32uRegisterValue |= (pMask[indexOfMask] & 0xffL) << int32uLeftShift;
			}
			// clears the unused low bits of the last byte
			if (byteCount == 0 && int32uBitCount % BITS_PER_BYTE != 0) {
				int int32uMask = -1/*Initialize Mask*/;
				int32uMask <<= BITS_PER_REGISTER - (BITS_PER_BYTE - int32uBitCount % BITS_PER_BYTE);
				int32uMask &= 0xffffffff;
				int32uMask >>>= BITS_PER_REGISTER - (int32uLeftShift - int32uBitCount % BITS_PER_BYTE);
				int32uRegisterValue &= ~int32uMask;
			}
			writeRegister(int16uRegisterAddress++, int32uRegisterValue);
		}
	}

	/**
	 * Runs one multi-frame MAC command. It accepts every frame type, and the frames it receives
	 * are queued for pollResponse.
	 */
	private static final class MacCommandExecutor extends QueuedCommands.ResponseQueueCommand<ReaderFrame.FrameType, ReaderFrame, ResponseHandler2, Void> {

		private final CommandCode command;
		private final MacCommander owner;

		public MacCommandExecutor(MacCommander macCommander, CommandCode command, ReaderFrame.FrameType... responseTypes) {
			super(responseTypes);
			this.owner = macCommander;
			this.command = command;
			command.getSubId();
		}

		@Override
		public final Void execute(ResponseHandler2 processor) throws MacException, IOException, TimeoutException, InterruptedException {
			if (responseTypesPresent)
				createHandler();
			// Drops frames left over from earlier traffic so they are not read as replies to this
			// command.
			clearQueue();
			{
				// Writes the command id straight into the HST_CMD register with send2. This
				// bypasses RegWriteCommand, which refuses that address.
				send2(HostCommandFrame.createWrite(MacRegister.OxF000HostCommandBlock_HST_CMD, command.getId()).getData());
			}
			// The router hands itself to the processor when it is built, so run2 gives the handler
			// a way to cancel the running command through the unsynchronized cancel().
			ProcessorRouter router = new ProcessorRouter(processor) {

				@Override
				public void run2() {
					try {
						owner.cancel();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
			try {
				for (;;) {
					// The 10000 ms limit applies to each frame, not to the whole command, so a
					// long command keeps running as long as frames keep arriving. A silent reader
					// is aborted before the timeout is thrown.
					final ReaderFrame response = pollResponse(10000L);
					if (response == null) {
						owner.abort();
						throw new TimeoutException();
					}
					if (processor != null)
					router.route(response);
					// The frame is routed before the status check, so the handler sees CommandEnd
					// even when the command failed.
					if (response.getType() == ReaderFrame.FrameType.CommandEnd) {
						final MacErrorCode macError = response.convertTo(ReaderFrame.CommandEndFrame.class).getStatus3();
						if (macError != MacErrorCode.MACERR_SUCCESS) {
							throw new MacException(macError);
						}
						break;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				owner.abort();
				throw e;
			}
			return null;

		}

		/**
		 * Casts each frame to its concrete subclass and calls the matching handler overload. Types
		 * without a case, such as _HostRegResp, fall to default and are dropped.
		 */
		static public abstract class ProcessorRouter extends ResponseHandler2.CancelStub {

			private final ResponseHandler2 processorRef;

			public ProcessorRouter(ResponseHandler2 processor) {
				this.processorRef = Checks.notNull(processor);
				this.processorRef.onResponse(this);
			}

			public void route(ReaderFrame resp) {
				switch (resp.getType()) {
				case CommandBegin: {
					processorRef.onResponse((ReaderFrame.CommandBeginFrame) resp);
					break;
				}
				case CommandEnd: {
					processorRef.onResponse((ReaderFrame.CommandEndFrame) resp);
					break;
				}
				case AntennaCycleBegin: {
					processorRef.onResponse((ReaderFrame.AntennaCycleBeginFrame) resp);
					break;
				}
				case AntennaBegin: {
					processorRef.onResponse((ReaderFrame.AntennaBeginFrame) resp);
					break;
				}
				case InventoryRoundBegin: {
					processorRef.onResponse((ReaderFrame.InventoryRoundBeginFrame) resp);
					break;
				}
				case Inventory: {
					processorRef.onResponse((ReaderFrame.InventoryFrame) resp);
					break;
				}
				case TagAccess: {
					processorRef.onResponse((ReaderFrame.TagAccessFrame) resp);
					break;
				}
				case AntennaCycleEnd: {
					processorRef.onResponse((ReaderFrame.AntennaCycleEndFrame) resp);
					break;
				}
				case AntennaEnd: {
					processorRef.onResponse((ReaderFrame.AntennaEndFrame) resp);
					break;
				}
				case InventoryRoundEnd: {
					processorRef.onResponse((ReaderFrame.InventoryRoundEndFrame) resp);
					break;
				}
				case InventoryCycleBegin: {
					processorRef.onResponse((ReaderFrame.InventoryCycleBeginFrame) resp);
					break;
				}
				case InventoryCycleEnd: {
					processorRef.onResponse((ReaderFrame.InventoryCycleEndFrame) resp);
					break;
				}
				case CarrierInfo: {
					processorRef.onResponse((ReaderFrame.CarrierInfoFrame) resp);
					break;
				}
				case CommandActive: {
					processorRef.onResponse((ReaderFrame.CommandActiveFrame) resp);
					break;
				}
				case InventoryRoundBeginDiagnostics: {
					processorRef.onResponse((ReaderFrame.InventoryRoundBeginDiagnosticsFrame) resp);
					break;
				}
				case InventoryRoundEndDiagnostics: {
					processorRef.onResponse((ReaderFrame.InventoryRoundEndDiagnosticsFrame) resp);
					break;
				}
				case InventoryResponseDiagnostics: {
					processorRef.onResponse((ReaderFrame.InventoryResponseDiagnosticsFrame) resp);
					break;
				}
				case InventoryCycleDiagnostics: {
					processorRef.onResponse((ReaderFrame.InventoryCycleDiagnosticsFrame) resp);
					break;
				}
				case SJCScanResult: {
					processorRef.onResponse((ReaderFrame.SjcScanResultFrame) resp);
					break;
				}
				case TxRandomDataStatus: {
					processorRef.onResponse((ReaderFrame.TxRandomDataStatusFrame) resp);
					break;
				}
				case ProtocolSchedulerStateMachineStatus: {
					processorRef.onResponse((ReaderFrame.ProtocolSchedulerStateMachineStatusFrame) resp);
					break;
				}
				case ProtocolSchedulerLBTStatus: {
					processorRef.onResponse((ReaderFrame.ProtocolSchedulerLbtStatusFrame) resp);
					break;
				}
				case NonCriticalFault: {
					processorRef.onResponse((ReaderFrame.NonCriticalFaultFrame) resp);
					break;
				}
				case TestPatterns00s: {
					processorRef.onResponse((ReaderFrame.TestPatterns00sFrame) resp);
					break;
				}
				case TestPatternFFs: {
					processorRef.onResponse((ReaderFrame.TestPatternFfsFrame) resp);
					break;
				}
				case TestPatternWalking1s: {
					processorRef.onResponse((ReaderFrame.TestPatternWalking1sFrame) resp);
					break;
				}
				case TestPatternWalking0s: {
					processorRef.onResponse((ReaderFrame.TestPatternWalking0sFrame) resp);
					break;
				}
				case TestPatternBoundsCheck: {
					processorRef.onResponse((ReaderFrame.TestPatternBoundsCheckFrame) resp);
					break;
				}
				case MACBypassRead: {
					processorRef.onResponse((ReaderFrame.MacBypassReadFrame) resp);
					break;
				}
				case GPIRead: {
					processorRef.onResponse((ReaderFrame.GpiReadFrame) resp);
					break;
				}
				case OEMConfigRead: {
					processorRef.onResponse((ReaderFrame.OemConfigReadFrame) resp);
					break;
				}
				case TestRSSI: {
					processorRef.onResponse((ReaderFrame.TestRssiFrame) resp);
					break;
				}
				case TestInventoryStatistics: {
					processorRef.onResponse((ReaderFrame.TestInventoryStatisticsFrame) resp);
					break;
				}
				case TestBER_PERResult: {
					processorRef.onResponse((ReaderFrame.TestBerPerResultFrame) resp);
					break;
				}
				case NVMemoryUpdateConfiguration: {
					processorRef.onResponse((ReaderFrame.NvMemoryUpdateConfigurationFrame) resp);
					break;
				}
				case LinkProfileXCVRRegisterRead: {
					processorRef.onResponse((ReaderFrame.LinkProfileXcvrRegisterReadFrame) resp);
					break;
				}
				case TestXYPair: {
					processorRef.onResponse((ReaderFrame.TestXyPairFrame) resp);
					break;
				}
				case Debug: {
					processorRef.onResponse((ReaderFrame.DebugFrame) resp);
					break;
				}
				default: {
					break;
				}
				}
			}
		}

	}

	/**
	 * Accepts only _HostRegResp frames. requestRegister just sends the read request, and the value
	 * comes back through the listener added by the caller.
	 */
	private static final class RegReadCommand extends ResponseDispatcher<Void> {
		public RegReadCommand() {
			super(ReaderFrame.FrameType._HostRegResp);
		}

		@Override
		public final Void handle(Void parameter) throws IOException, InterruptedException, Exception {
			throw new IllegalStateException();
		}

		public Void requestRegister(int macRegisterAddress, boolean regInfoReq) throws IOException {
			if (responseTypesPresent)
				createHandler();
			{
				final HostCommandFrame command = HostCommandFrame.createRead(macRegisterAddress, regInfoReq);
				send2(command.getData());
			}
			return null;
		}
	}

	/**
	 * Declares no response types, so writes are fire-and-forget.
	 */
	private static final class RegWriteCommand extends ResponseDispatcher<Void> {
		public RegWriteCommand() {
		}

		@Override
		public final Void handle(Void parameter) {
			throw new IllegalStateException();
		}

		public Void requestWrite(int macRegisterAddress, int regData) throws IOException {
			// Writing HST_CMD would start a MAC command outside MacCommandExecutor and its
			// CommandEnd handling, so that address is rejected.
			if (macRegisterAddress == MacRegister.OxF000HostCommandBlock_HST_CMD.getAddress())
				throw new IllegalArgumentException();
			if (responseTypesPresent)
				createHandler();
			{
				final HostCommandFrame command = HostCommandFrame.createWrite(macRegisterAddress, regData);
				send2(command.getData());
			}
			return null;
		}
	}

	/**
	 * Synchronized, so only one MAC command or register exchange is in flight at a time. The cast
	 * holds because the constructor registered a MacCommandExecutor for every code except the four
	 * control and register codes.
	 */
	public synchronized void executeCommand(CommandCode macCommand, ResponseHandler2 processor) throws IOException, TimeoutException,
			InterruptedException, MacException {
		final MacCommandExecutor executor = (MacCommandExecutor) channel.getExecutor(macCommand);
		executor.execute(processor);
	}

	public synchronized void executeCommand(CommandCode macCommand) throws IOException, TimeoutException,
			InterruptedException, MacException {
		// Runs the command and discards all frames it produces.
		executeCommand(macCommand, new ResponseHandler2.NoOpResponseHandler());
	}

	/**
	 * Both OEM address and data registers are written before CMD_WROEM is issued.
	 */
	public synchronized void writeOemRegister(int macRegisterAddress, int regData) throws IOException, TimeoutException,
			InterruptedException, MacException {
		writeRegister(MacRegister.RegisterValue.forOemAddress(macRegisterAddress, 0));
		writeRegister(MacRegister.RegisterValue.forOemData(regData));
		executeCommand(CommandCode.CMD_WROEM);
	}

	/**
	 * Sets the OEM address, runs CMD_RDOEM and keeps the value from the OemConfigRead frame whose
	 * address matches. If the command ends without such a frame, a TimeoutException is thrown even
	 * though the command itself completed.
	 */
	public synchronized int readOemRegister(int macRegisterAddress) throws IOException, TimeoutException,
			InterruptedException, MacException {
		writeRegister(MacRegister.RegisterValue.forOemAddress(macRegisterAddress, 0));
		final AtomicReference<Integer> ret = new AtomicReference<>();
		executeCommand(CommandCode.CMD_RDOEM, new ResponseHandler2.AbstractResponseHandler() {

			@Override
			public void onResponse(ReaderFrame.CommandBeginFrame response) {
			}

			@Override
			public void onResponse(ReaderFrame.CommandEndFrame response) {
			}

			@Override
			public void onResponse(ReaderFrame.OemConfigReadFrame response) {
				if (macRegisterAddress != response.getAddress())
					return;
				final byte[] data = response.getData();
				// Null or empty data leaves the result unset, which leads to the TimeoutException
				// below.
				if (data != null && data.length != 0) {
					ret.set(SerialCommander.ByteUtils.toIntReversed(data));
				}
			}
		});
		if (ret.get() == null)
			throw new TimeoutException();
		return ret.get();
	}

	/**
	 * Returns the raw value of the MAC error register; getMacError maps the same value to
	 * MacErrorCode.
	 */
	public synchronized int getMacErrorCode() throws IOException, TimeoutException {
		final int errorCode = readRegister(MacRegister.Ox0005GeneralBlock_MAC_ERROR_Ro);
		return errorCode;
	}

	public synchronized MacErrorCode getMacError() throws IOException, TimeoutException {
		final int errorCode = readRegister(MacRegister.Ox0005GeneralBlock_MAC_ERROR_Ro);
		return MacErrorCode.fromErrorCode(errorCode);
	}

	/**
	 * Runs CMD_CLRERR as an ordinary MAC command, so a failing status in its CommandEnd frame
	 * raises MacException.
	 */
	public synchronized void clearError() throws IOException, TimeoutException, InterruptedException, MacException {
		executeCommand(CommandCode.CMD_CLRERR);
	}
}
