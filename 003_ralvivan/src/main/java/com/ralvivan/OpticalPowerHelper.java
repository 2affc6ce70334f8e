/*
 * Drives an optical power meter module over a serial link: requests go out as fixed 12-byte frames
 * and replies come back as 0x55…0x0d frames that ResponsePicker cuts from the incoming byte
 * stream. CommonCommander owns the serial commander and turns single request/reply exchanges into
 * typed results, while the public synchronized methods wrap those exchanges in executeWithRetry
 * and keep the shared wavelength and power range state. init must succeed before the other calls,
 * since each reads the commander field and init replaces it. startReading attaches a listener that
 * converts each reading frame into a PowerReading.
 */
package com.ralvivan;

import com.ralvivan.support.util.Command.BaseCommand;
import com.ralvivan.support.util.Command.ListenerCommand;
import com.ralvivan.support.util.Command.TimedCommand;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialCommander.ByteUtils;
import com.ralvivan.support.util.SerialCommander.ByteUtils.ByteBuilder;
import com.ralvivan.support.util.SerialCommander.Empty;
import com.ralvivan.support.util.SerialCommander.Frame;
import com.ralvivan.support.util.SerialCommander.Logs;
import com.ralvivan.support.util.SerialCommander.Response;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeoutException;

public final class OpticalPowerHelper {

	private LogUtil.Logger logger = LogUtil.forCaller();

	/**
	 * Lazily created singleton; getInstance is synchronized so concurrent first calls still build
	 * only one helper.
	 */
	private static OpticalPowerHelper instance;

	public synchronized static OpticalPowerHelper getInstance() {
		if (instance == null) {
			instance = new OpticalPowerHelper();
		}
		return instance;
	}

	private OpticalPowerHelper() {
	}

	/**
	 * Replaced by init and cleared by uninit; isInited reports whether it is set.
	 */
	private CommonCommander commander;
	/**
	 * Set from the first acknowledged wavelength reply and kept afterwards; null until then.
	 */
	private PowerRange powerRange;

	/**
	 * Total attempts, not extra retries: 3 means one call plus up to two repeats.
	 */
	private static final int retryTimes = 3;

	/**
	 * Request frame of 12 bytes: 0xaa, the command id, nine data bytes, then 0xbb.
	 */
	private static final class CommandFrame extends Frame {
		private final byte commandId;
		private final byte[] frameData = new byte[9];
		private final byte fillByte;

		public CommandFrame(CommandId cmdId, byte byte4fillframe) {
			commandId = cmdId.getCode();
			fillByte = byte4fillframe;
		}

		/**
		 * Copies the caller's bytes to the front of the nine data bytes and pads the rest with
		 * fillByte; null counts as empty and more than nine bytes is rejected. For SetWaveLength
		 * with one id byte, the other eight bytes become 0xaa.
		 */
		public void setPayload(byte[] data) {
			if (data == null) {
				data = new byte[0];
			}
			if (data.length > frameData.length) {
				throw new IllegalArgumentException();
			}
			for (int i = 0; i < data.length; i++) {
				frameData[i] = data[i];
			}
			for (int i = data.length; i < frameData.length; i++) {
				frameData[i] = fillByte;
			}
		}

		@Override
		public byte[] toBytes() {
			ByteBuilder bb = ByteUtils.newByteBuilder();
			bb.append((byte) 0xaa);
			bb.append(commandId);
			bb.append(frameData);
			bb.append((byte) 0xbb);
			return bb.toByteArray();
		}
	}

	/**
	 * Parsed reply: byte 0 must be 0x55, the last byte 0x0d, and byte 1 a known ResponseType code,
	 * otherwise construction throws.
	 */
	static final class ResponseFrame extends Response {
		private final ResponseType type;
		private final byte[] payload;

		public ResponseFrame(byte[] frame) {
			if (frame == null) {
				throw new NullPointerException();
			}
			if (frame[0] != 0x55 || frame[frame.length - 1] != 0x0d) {
				throw new IllegalArgumentException();
			}
			type = ResponseType.fromCode(frame[1]);

			if (type == null) {
				throw new IllegalArgumentException();
			}
			// The payload is the range from index 2 to frame.length - 1, the bytes after the type
			// byte up to the terminator.
			payload = ByteUtils.copyRange(frame, 2, frame.length - 1);
		}

		@Override
		public Object getValue() {
			return getType();
		}

		public ResponseType getType() {
			return type;
		}

		public byte[] getPayload() {
			// Returns a clone, so callers cannot alter the stored payload.
			return payload.clone();
		}
	}

	/**
	 * Command codes sent in byte 1 of a request; FunctionType codes go in the payload of
	 * SelectFunction.
	 */
	private enum CommandId {
		SelectFunction((byte) 0xdd),
		SetWaveLength((byte) 0xaa),
		SetReadingState((byte) 0xba),
		StartReading((byte) 0xff),
		StopReading((byte) 0xbc),
		PrepareCalibration((byte) 0xfa),
		Calibration((byte) 0x20);

		private final byte code;

		public static enum FunctionType {
			Pon((byte) 0xde),
			CableTester((byte) 0xdc);

			private final byte code;

			FunctionType(int id) {
				this.code = (byte) (id);
			}

			public byte getCode() {
				return code;
			}
		}

		CommandId(int id) {
			this.code = (byte) (id);
		}

		public byte getCode() {
			return code;
		}
	}

	/**
	 * Reply codes read from byte 1 of a reply; FunctionStatus is decoded from the first payload
	 * byte of a SelectFunction reply.
	 */
	private enum ResponseType {
		SelectFunctionAck((byte) 0xdd),
		SetWaveLengthAck((byte) 0xaa),
		SetWaveLengthNak((byte) 0x55),
		SetReadingStateAck((byte) 0xba),
		StartReadingAck((byte) 0xbb),
		StopReadingAck((byte) 0xbc),
		CalibrationAck((byte) 0xfa);

		private final byte code;

		public static enum FunctionStatus {
			Pon((byte) 0xde),
			CableTester((byte) 0xdc),
			Retry((byte) 0xee);

			private final byte code;

			FunctionStatus(int id) {
				this.code = (byte) id;
			}

			public byte getCode() {
				return code;
			}

			/**
			 * Unlike ResponseType.fromCode, an unknown byte throws here instead of returning null.
			 */
			public static final FunctionStatus fromCode(byte b) {
				FunctionStatus[] sfs = values();
				for (int i = 0; i < sfs.length; i++) {
					if (sfs[i].getCode() == b) {
						return sfs[i];
					}
				}
				throw new IllegalArgumentException();
			}
		}

		ResponseType(int id) {
			this.code = (byte) id;
		}

		public byte getCode() {

			return code;
		}

		public static final ResponseType fromCode(byte id) {
			ResponseType[] crs = values();
			for (int i = 0; i < crs.length; i++) {
				if (crs[i].getCode() == id) {
					return crs[i];
				}
			}
			return null;
		}
	}

	private static final class WaveLengthResult {
		private final PowerRange powerRange;
		private final OpticalWavelength cmdWaveLength;
		private final OpticalWavelength rspWaveLength;

		public WaveLengthResult(PowerRange powerRange, OpticalWavelength cmdWaveLength,
				OpticalWavelength rspWaveLength) {
			this.powerRange = powerRange;
			this.cmdWaveLength = cmdWaveLength;
			this.rspWaveLength = rspWaveLength;
		}

		public PowerRange getPowerRange() {
			return powerRange;
		}

		/**
		 * False when the device answered with a Nak (null range) or echoed a different wavelength
		 * from the one requested.
		 */
		public boolean isMatched() {
			if (powerRange == null || cmdWaveLength != rspWaveLength) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Request/reply executor: the parameter passed to execute is the byte payload and the result
	 * is the matching ResponseFrame, or null if none arrives.
	 */
	private static final class CommandExecutor extends TimedCommand {

		CommandFrame frame;

		public CommandExecutor(CommandId cmdType, byte byte4fillframe, ResponseType... rspTypes) {
			super(150L, BaseCommand.AbortMode.Unabort, BaseCommand.AbortableMode.Unabortable, rspTypes);
			this.frame = new CommandFrame(cmdType, byte4fillframe);
		}

		protected byte[] buildFrame(byte[] parameter) {
			frame.setPayload(parameter);
			return frame.toBytes();
		}

		protected ResponseFrame acceptResponse(ResponseFrame responseExItCh) {

			return responseExItCh;
		}

		/**
		 * Clears collected responses after the base start, so only replies for the current request
		 * are considered.
		 */
		@Override
		protected void start() {
			super.start();
			clearResponses();
		}

		@Override
		protected byte[] buildRequest(Object o) {
			return buildFrame((byte[]) o);
		}

		@Override
		protected Object parseResponse(Response response) {
			return acceptResponse((ResponseFrame) response);
		}
	}

	/**
	 * Listener-based executor for reading frames; CommonCommander.startReading sets its connector
	 * and then calls onStarted directly.
	 */
	private static final class ReadingExecutor
			extends ListenerCommand<ResponseType, ResponseFrame, Empty, Empty> {

		public ReadingExecutor(ResponseType... rspTypes) {
			super(rspTypes);
		}

		@Override
		public Empty onStarted(Empty parameter) {
			stop();
			return null;
		}
	}

	/**
	 * Splits raw serial bytes into ResponseFrames, consuming whole frames from fromBuffer and
	 * leaving incomplete tails for the next call.
	 */
	static final class ResponsePicker extends SerialCommander.ResponsePicker<ResponseFrame> {
		private static final String TAG = "OpticalPowerHelper.CommonCommander.ResponsePicker";

		@Override
		public void parseFrames(List<Byte> fromBuffer, List<ResponseFrame> outputBuffer) {
			// 收包逻辑
			Logs.BytesLog.infoList(TAG, "当前缓冲区字节：", fromBuffer);
			// Each pass either drops one byte, consumes one frame, or returns to wait for more
			// data.
			while (true) {
				if (fromBuffer.size() <= 0) {
					break;
				}
				// Bytes ahead of a 0x55 header are junk and are discarded one at a time to
				// resynchronise.
				if (fromBuffer.get(0) != 0x55) {
					Logs.BytesLog.errorBytes(TAG, "舍弃一个不成帧的字节：", new byte[] { fromBuffer.get(0) });
					LogUtil.error("test", "fromBuffer.remove0(0)");
					fromBuffer.remove(0);
					continue;
				}

				// Five bytes is the shortest frame length, so fewer cannot yet be classified.
				if (fromBuffer.size() < 5) {
					return;
				}

				ResponseType type = ResponseType.fromCode(fromBuffer.get(1));
				if (type == null) {

					LogUtil.error("test", "这个帧头是错误的，移除。");

					fromBuffer.remove(0);
					continue;
				}
				int frameLength = -1;
				LogUtil.info("test", "type.name()-->" + type.name());
				// Frame length follows from the type: 0x55, type, two payload bytes, 0x0d for
				// acks; reading frames carry a longer payload.
				switch (type) {
				case SelectFunctionAck:
				case SetWaveLengthAck:
				case SetWaveLengthNak:
				case SetReadingStateAck:
				case StopReadingAck:
					frameLength = 5;
					break;
				case StartReadingAck:
					// 读数帧长度因终端型号而不同
					if (SystemManager.getInstance()
							.getProductModel() == SystemManager.ProductModel.ST327) {
						frameLength = 9;
					} else {
						frameLength = 8;
					}
					break;
				// CalibrationAck has a code but no length here, so it falls into this branch and
				// its header byte is discarded.
				default:
					// 长度未知的帧类型，舍弃帧头字节后重新查找
					fromBuffer.remove(0);
					continue;
				}

				if (frameLength > 0 && fromBuffer.size() < frameLength) {
					LogUtil.info("test", "帧还没有接收完全[" + frameLength + "]-->" + fromBuffer.size());
					return;// 数据还没收全不能分帧，等待更多的接收
				}

				byte[] frame;
				// A wrong terminator means the 0x55 was not a real header; dropping only that byte
				// lets the search find a header inside the same bytes.
				if (fromBuffer.get(frameLength - 1) == 0x0d) {

				} else {

					LogUtil.error("test", "没有找到正确的结尾");

					// 帧尾不对，舍弃帧头字节后重新查找
					fromBuffer.remove(0);
					continue;
				}

				LogUtil.info("test", "frameLength-->" + frameLength + ", fromBuffer.size()-->" + fromBuffer.size());
				// The frame is copied before its bytes are removed from the shared buffer, so a
				// failed parse still has the bytes to log.
				frame = ByteUtils.sliceList(fromBuffer, 0, frameLength);
				Logs.BytesLog.infoBytes(TAG, "当前数据帧frame[" + frameLength + "]-->", frame);
				fromBuffer.subList(0, frameLength).clear();
				// A frame that fails ResponseFrame validation is logged and dropped; the loop
				// carries on with the remaining bytes.
				try {
					// 摘要成功，加入队列
					ResponseFrame newRspFrame = new ResponseFrame(frame);
					outputBuffer.add(newRspFrame);
					Logs.BytesLog.infoBytes(TAG, "成帧：", frame);
				} catch (RuntimeException e) {
					// 摘要发生异常
					e.printStackTrace();
					Logs.BytesLog.errorBytes(TAG, "舍弃一个异常的帧：", frame);
				}
			}
		}
	}

	/**
	 * Opens the serial port and maps each CommandId to its executor; start must be called before
	 * executing commands.
	 */
	private static class CommonCommander {
		private final SerialCommander<CommandId, ResponseType, ResponseFrame> commander;
		private final ResponsePicker responsePicker = new ResponsePicker();

		public CommonCommander() {
			// Baud rate 115200 on the port named by SystemManager's serial number.
			commander = SerialCommander.createFromPort(SystemManager.getInstance().getSerialNumber(), 115200);
			// Fill byte is 0xaa for SelectFunction and SetWaveLength and 0x00 for the other
			// requests.
			commander.registerExecutor(CommandId.SelectFunction,
					new CommandExecutor(CommandId.SelectFunction, (byte) 0xaa, ResponseType.SelectFunctionAck));
			commander.registerExecutor(CommandId.SetWaveLength,
					new CommandExecutor(CommandId.SetWaveLength, (byte) 0xaa,
							ResponseType.SetWaveLengthAck, ResponseType.SetWaveLengthNak));
			commander.registerExecutor(CommandId.SetReadingState,
					new CommandExecutor(CommandId.SetReadingState, (byte) 0x00,
							ResponseType.SetReadingStateAck));
			commander.registerExecutor(CommandId.StartReading,
					new ReadingExecutor(ResponseType.StartReadingAck));
			commander.registerExecutor(CommandId.StopReading,
					new CommandExecutor(CommandId.StopReading, (byte) 0x00, ResponseType.StopReadingAck));
			commander.setPicker(responsePicker);
		}

		public synchronized void start() throws IOException {
			commander.start();
		}

		public synchronized void stop() {
			commander.stop();
		}

		/**
		 * Sends SelectFunction with the Pon code and decodes the reply's first payload byte; no
		 * reply gives TimeoutException, an unknown status byte gives IllegalStateException.
		 */
		public ResponseType.FunctionStatus queryFunction() throws IOException, TimeoutException, IllegalStateException {
			CommandExecutor exector = (CommandExecutor) commander.getExecutor(CommandId.SelectFunction);
			ResponseFrame responseFrame = (ResponseFrame) exector
					.execute(new byte[] { CommandId.FunctionType.Pon.getCode() });
			if (responseFrame == null) {
				throw new TimeoutException("命令没有返回");
			} else {
				byte rsp = responseFrame.getPayload()[0];
				try {
					return ResponseType.FunctionStatus.fromCode(rsp);
				} catch (IllegalArgumentException e) {
					throw new IllegalStateException();
				}
			}
		}

		/**
		 * A Nak yields a result with null range and echo, so isMatched is false; any other reply
		 * type is reported as a TimeoutException so the retry loop repeats it.
		 */
		public WaveLengthResult setWaveLength(OpticalWavelength waveLength)
				throws TimeoutException, IOException {
			CommandExecutor exector = (CommandExecutor) commander.getExecutor(CommandId.SetWaveLength);
			ResponseFrame responseFrame = (ResponseFrame) exector.execute(new byte[] { (byte) waveLength.getId() });
			if (responseFrame == null) {
				throw new TimeoutException("命令没有返回");
			} else {
				PowerRange minPower;
				OpticalWavelength rspWaveLength;
				switch (responseFrame.getType()) {
				case SetWaveLengthAck:
					byte[] payload = responseFrame.getPayload();
					// Bit 7 of the first payload byte selects the range; bits 3 to 6 index
					// OpticalWavelength.values(). For 0x88: bit 7 set gives Min70, and (0x88 &
					// 0x78) >> 3 = 1 gives values()[1].
					if ((payload[0] & 0x80) == 0x80) {
						minPower = PowerRange.Min70;
					} else {
						minPower = PowerRange.Min50;
					}
					rspWaveLength = OpticalWavelength.values()[(payload[0] & 0x78) >> 3];
					return new WaveLengthResult(minPower, waveLength, rspWaveLength);
				case SetWaveLengthNak:
					return new WaveLengthResult(null, waveLength, null);
				default:
					throw new TimeoutException("命令返回错误");
				}
			}
		}

		/**
		 * The reply is only required on ST327; other models return even when nothing came back.
		 */
		public void setReadingState() throws IOException, TimeoutException {
			CommandExecutor exector = (CommandExecutor) commander.getExecutor(CommandId.SetReadingState);
			Object response = exector.execute((byte[]) null);
			ResponseFrame rf = (ResponseFrame) response;

			if (SystemManager.getInstance().getProductModel() != SystemManager.ProductModel.ST327) {
				return;
			}
			if (rf == null) {
				throw new TimeoutException();
			}
		}

		abstract static class PayloadListener {
			public abstract void onPayload(byte[] payload);
		}

		/**
		 * Each StartReadingAck frame delivers a copy of its payload to the listener; a null
		 * listener drops the frames.
		 */
		public void startReading(final PayloadListener onNewPowerReceived) {
			ReadingExecutor exectorReading = (ReadingExecutor) commander.getExecutor(CommandId.StartReading);
			exectorReading.setConnector(new ListenerCommand.ResponseListener<ResponseFrame>() {

				@Override
				protected void onResponse(ResponseFrame response) {
					if (onNewPowerReceived != null) {
						byte[] fs = response.getPayload();
						onNewPowerReceived.onPayload(fs);
					}
				}
			});
			exectorReading.onStarted(null);
		}

		/**
		 * Only checks that a StopReadingAck arrived; its payload is not used.
		 */
		public void stopReading() throws TimeoutException, IOException {
			CommandExecutor exector = (CommandExecutor) commander.getExecutor(CommandId.StopReading);
			ResponseFrame responseFrame = (ResponseFrame) exector.execute((byte[]) null);
			if (responseFrame == null) {
				throw new TimeoutException("命令没有返回");
			} else {

			}
		}
	}

	/**
	 * Callback for each decoded reading, called from the serial reading path.
	 */
	public abstract static class PowerListener {
		public abstract void onNewPowerReceived(PowerReading lastestInfo);
	}

	/**
	 * Unit of work for executeWithRetry; only IOException and TimeoutException trigger a repeat.
	 */
	interface Retryable<T> {
		T execute() throws TimeoutException, IOException;
	}

	/**
	 * Wavelength most recently requested, used to label each PowerReading.
	 */
	private OpticalWavelength waveLength;

	/**
	 * Resets the device, discards any previous commander, opens a new one and stops any running
	 * reading so the meter starts from a known state. stopReading is synchronized on the same
	 * helper; Java monitors are reentrant, so the nested call does not block.
	 */
	public synchronized void init() throws IOException, TimeoutException {
		logger.verbose("init:in");
		SystemManager.getInstance().resetDevice();
		if (commander != null) {
			logger.verbose("init:myCommander!=null");
			commander.stop();
		}
		commander = new CommonCommander();
		try {
			commander.start();
			stopReading();
			logger.verbose("init:success");
		} catch (IOException e) {
			e.printStackTrace();
			logger.verbose("init:failed");
			uninit();
			throw e;
		} catch (TimeoutException e) {
			e.printStackTrace();
			logger.verbose("init:failed");
			uninit();
			throw e;
		}
	}

	/**
	 * Safe to call repeatedly: a null commander skips the stop, and initDevice runs each time.
	 */
	public synchronized void uninit() {
		logger.verbose("uninit:in");
		if (commander != null) {
			logger.verbose("uninit:myCommander!=null");
			commander.stop();
			commander = null;
		}
		SystemManager.getInstance().initDevice();
		logger.verbose("uninit:uninit");
	}

	/**
	 * Stores the wavelength before sending and returns whether the device confirmed the same
	 * wavelength with a valid range; the power range is taken only from the first acknowledged
	 * reply.
	 */
	public synchronized boolean setWaveLength(final OpticalWavelength waveLength)
			throws TimeoutException, IOException {
		return executeWithRetry(new Retryable<Boolean>() {

			public Boolean attempt() throws TimeoutException, IOException {
				OpticalPowerHelper.this.waveLength = OpticalWavelength.fromWavelengthNm(waveLength.getWavelengthNm());

				WaveLengthResult rslt = commander.setWaveLength(waveLength);
				if (powerRange == null) {
					powerRange = rslt.getPowerRange();
				}
				return rslt.isMatched();
			}

			@Override
			public Boolean execute() throws TimeoutException, IOException {
				return attempt();
			}

		});
	}

	/**
	 * Only ST327 needs the function switch; other models report success without any serial
	 * exchange.
	 */
	public synchronized boolean setPonMode() throws IOException, TimeoutException {

		if (SystemManager.getInstance().getProductModel() != SystemManager.ProductModel.ST327) {
			return true;
		}
		logger.verbose("setPonMode");
		if (commander == null) {
			throw new IllegalStateException();
		}

		return executeWithRetry(new Retryable<Boolean>() {

			public Boolean attempt() throws TimeoutException, IOException {
				ResponseType.FunctionStatus rslt = commander.queryFunction();
				if (rslt == ResponseType.FunctionStatus.Pon) {

					LogUtil.verbose("SDK", "打开光功成功");
					return true;
				} else {
					// IllegalStateException is not caught by executeWithRetry, so a non-Pon status
					// ends the call at once without retry.
					throw new IllegalStateException(
							"光功设置失败:状态id-->" + ByteUtils.formatHex(rslt.getCode()));
				}
			}

			@Override
			public Boolean execute() throws TimeoutException, IOException {
				return attempt();
			}
		});

	}

	public synchronized void setReadingState() throws IOException, TimeoutException {

		if (commander == null) {
			throw new IllegalArgumentException();
		}

		executeWithRetry(new Retryable<Empty>() {
			public Empty attempt() throws TimeoutException, IOException {
				commander.setReadingState();
				return null;
			}

			@Override
			public Empty execute() throws TimeoutException, IOException {
				return attempt();
			}
		});
	}

	/**
	 * Decodes each payload into dBm and reports it with the current powerRange and waveLength,
	 * read when the frame arrives rather than when reading starts.
	 */
	public synchronized void startReading(final PowerListener onNewPowerReceived)
			throws IOException, TimeoutException {

		logger.verbose("test-->startReading:");

		if (onNewPowerReceived == null) {
			throw new IllegalArgumentException();
		} else {
			if (commander != null) {
				commander.startReading(new CommonCommander.PayloadListener() {
					@Override
					public void onPayload(byte[] payload) {
						// 解析
						logger.verbose("startReading:onNewFramePayloadReceived:payload:",
								ByteUtils.formatHex(payload));
						// Payloads shorter than five bytes are reported as 0 dBm.
						float powerByDbm = 0;

						if (payload.length >= 5) {
							byte[] fs2 = new byte[4];
							// 芯片返过来的是小端模式，字节在低地址的低位，我们需要大端模式，字节在低地址的高位
							fs2[3] = payload[0];
							fs2[2] = payload[1];
							fs2[1] = payload[2];
							fs2[0] = payload[3];

							// ByteBuffer reads big-endian by default, so reversing the four
							// little-endian bytes gives the device's float value.
							ByteBuffer bb = ByteBuffer.wrap(fs2);
							powerByDbm = bb.asFloatBuffer().get();
						}

						PowerReading lastestInfo = new PowerReading(powerRange, waveLength, powerByDbm);
						onNewPowerReceived.onNewPowerReceived(lastestInfo);
					}

				});

			} else {
				throw new IllegalArgumentException();
			}

		}

	}

	/**
	 * Uses the class-wide attempt count of 3.
	 */
	private static final <T> T executeWithRetry(Retryable<T> retryRunnalbe) throws IOException, TimeoutException {
		return executeWithRetry(retryTimes, retryRunnalbe);
	}

	/**
	 * Repeats while attempts remain; the last IOException or TimeoutException is rethrown. With 3:
	 * attempts 0 and 1 swallow the error, attempt 2 rethrows. Other exceptions escape on the first
	 * attempt.
	 */
	private static final <T> T executeWithRetry(int retryTime, Retryable<T> retryRunnalbe)
			throws IOException, TimeoutException {

		for (int i = 0; i < retryTime; i++) {
			try {

				return retryRunnalbe.execute();
			} catch (IOException e) {
				if (i < (retryTime - 1)) {

				} else {
					throw e;
				}
			} catch (TimeoutException e) {
				if (i < (retryTime - 1)) {

				} else {
					throw e;
				}
			}
		}
		// Reached only when retryTime is 0 or less, since each attempt otherwise returns or throws
		// on the last pass.
		return null;
	}

	/**
	 * Fails fast with IllegalStateException before init, otherwise sends StopReading with retries.
	 */
	public synchronized void stopReading() throws TimeoutException, IOException, IllegalStateException {

		logger.verbose("stopReading");

		if (commander == null) {
			throw new IllegalStateException();
		} else {

			executeWithRetry(new Retryable<Empty>() {

				@Override
				public Empty execute() throws TimeoutException, IOException {
					return attempt();
				}

				public Empty attempt() throws TimeoutException, IOException {
					commander.stopReading();
					return null;
				}
			});
		}

	}

	public synchronized boolean isInited() {
		logger.verbose("isInited:", commander != null);
		return commander != null;
	}

	/**
	 * Null until setWaveLength has received an acknowledged reply.
	 */
	public synchronized PowerRange getPowerRange() {
		logger.verbose("powerRange:", powerRange);
		return powerRange;
	}
}
