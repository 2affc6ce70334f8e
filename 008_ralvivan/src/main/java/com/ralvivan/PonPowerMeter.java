/*
 * Drives an optical power meter over a serial link. A lazily created singleton wraps a
 * PowerCommander, which frames commands, registers one executor per command with a
 * SerialDispatcher, and turns raw bytes back into ResponseFrame objects through ResponsePicker.
 * The public calls that exchange commands go through runWithRetry, which repeats an exchange up to
 * three times on IOException or TimeoutException. init must run first, because it creates and
 * opens the commander that the other calls use, and uninit closes it. setWaveLength stores the
 * chosen wavelength and the first reported power range in fields that the reading callback in
 * startReading copies into each PowerReading.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandExecutors;
import com.ralvivan.support.util.LogHelper;
import com.ralvivan.support.util.SerialDispatcher;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeoutException;

public final class PonPowerMeter {

	private    LogHelper.Printer logger = LogHelper.newPrinter();

	/**
	 * Created on the first getInstance call and kept for the life of the class.
	 */
	private static PonPowerMeter     instance;
	private        PowerCommander    commander;
	private        PowerRange        powerRange;
	private        WaveLength        waveLength;
	/**
	 * Number of attempts runWithRetry makes before it rethrows the last I/O error or timeout.
	 */
	private static final int         RETRY_TIMES = 3;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized PonPowerMeter getInstance() {
		if (instance == null) {
			instance = new PonPowerMeter();
		}
		return instance;
	}

	private PonPowerMeter() {
		// no code
	}

	/**
	 * Owns the dispatcher for one serial session. Each command method looks up its executor by
	 * CommandType and casts it to the class registered for that command in the constructor, so a
	 * change to a registration must keep these casts in step.
	 */
	private static class PowerCommander {

		@SuppressWarnings("unused")
		private static enum ResponseType {
			SelectFunctionAck(0xDD),
			SetWaveLengthAck(0xAA),
			SetWaveLengthNak(0x55),
			SetReadingStateAck(0xBA),
			StartReadingAck(0xBB),
			StopReadingAck(0xBC),
			CalibrationAck(0xFA);

			private final byte code;

			private ResponseType(int id) {
				code = (byte) id;
			}

			public byte getCode() {
				return code;
			}

			/**
			 * Linear search over values; an unknown byte gives null, which callers treat as a bad
			 * frame header.
			 */
			public static final ResponseType fromCode(byte id) {
				ResponseType[] crs = ResponseType.values();
				for (int i = 0; i < crs.length; i++) {
					if (crs[i].getCode() == id) {
						return crs[i];
					}
				}
				return null;
			}

			/**
			 * Values of the first payload byte in a SelectFunctionAck reply. Unlike
			 * ResponseType.fromCode, fromCode here throws for an unknown byte, and selectFunction
			 * turns that into IllegalStateException.
			 */
			public static enum ResponseFunctionMode {
				Pon(0xDE),
				CableTester(0xDC),
				Retry(0xEE),
				;

				private final byte code;

				private ResponseFunctionMode(int id) {
					code = (byte) id;
				}

				public byte getCode() {
					return code;
				}

				public static final ResponseFunctionMode fromCode(byte b) {
					ResponseFunctionMode[] sfs = ResponseFunctionMode.values();
					for (int i = 0; i < sfs.length; i++) {
						if (sfs[i].getCode() == b) {
							return sfs[i];
						}
					}
					throw new IllegalArgumentException();
				}
			}
		}

		/**
		 * Command byte written right after the 0xAA start byte. StartReading's code differs from
		 * its StartReadingAck reply code, so request and reply codes cannot be assumed equal.
		 */
		private static enum CommandType {
			SelectFunction(0xDD),
			SetWaveLength(0xAA),
			SetReadingState(0xBA),
			StartReading(0xFF),
			StopReading(0xBC),
			PrepareCalibration(0xFA),
			Calibration(0x20);

			private final byte code;

			private CommandType(int id) {
				code = (byte) id;
			}

			public byte getCode() {
				return code;
			}

			public static enum CommandFunctionMode {

				Pon(0xDE),
				CableTester(0xDC);

				private final byte code;

				private CommandFunctionMode(int id) {
					code = (byte) id;
				}

				public byte getCode() {
					return code;
				}
			}
		}

		/**
		 * Each executor reuses one frame object across calls, so every send rewrites the whole
		 * payload through setPayload before toBytes.
		 */
		private static final class CommandFrame extends SerialDispatcher.Request {

			private final byte          commandCode;
			private final byte[]        payloadBuffer = new byte[9];
			private final byte          fillByte;

			public CommandFrame(CommandType cmdId, byte byte4fillframe) {
				commandCode = cmdId.getCode();
				fillByte = byte4fillframe;
			}

			/**
			 * 
			 * @param data
			 *            : 0~9个字节的数据，不足9位时使用填充字节补齐，大于9时抛异常
			 */
			public void setPayload(byte[] data) {
				// A null payload is sent as nine fill bytes.
				if (null == data) {
					data = new byte[0];
				}

				if (data.length > payloadBuffer.length) {
					throw new IllegalArgumentException();
				}

				for (int i = 0; i < data.length; i++) {
					payloadBuffer[i] = data[i];
				}

				// Padding overwrites whatever a longer earlier payload left behind; for example
				// {0xDE} with fill 0xaa becomes 0xDE followed by eight 0xaa.
				for (int i = data.length; i < payloadBuffer.length; i++) {
					payloadBuffer[i] = fillByte;
				}
			}

			@Override
			public byte[] toBytes() {
				SerialDispatcher.ByteUtils.Builder bb = SerialDispatcher.ByteUtils.builder();
				bb.append(new byte[] { (byte) 0xaa });
				bb.append(new byte[] { commandCode });
				bb.append(payloadBuffer);
				bb.append(new byte[] { (byte) 0xbb });
				return bb.build();
			}
		}

		/**
		 * Parsed reply: a 0x55 prefix, a type byte, the payload and a 0x0d suffix. getKey exposes
		 * the type so the dispatcher can match the reply.
		 */
		static final class ResponseFrame extends SerialDispatcher.Response<PowerCommander.ResponseType> {
			private static final byte[]             RSP_PREFIX = new byte[] { 0x55 };
			private static final byte[]             RSP_SUFFIX = new byte[] { 0x0d };
			private final ResponseType              type;
			private final byte[]                    payload;

			public ResponseFrame(byte[] bs) {
				if (null == bs) {
					throw new NullPointerException();
				}
				// Only the prefix, the suffix and the type byte are checked here; ResponsePicker
				// settles the frame length before construction.
				if (bs[0] != RSP_PREFIX[0] || bs[bs.length - 1] != RSP_SUFFIX[0]) {
					throw new IllegalArgumentException();
				}
				type = ResponseType.fromCode(bs[1]);
				if (null == type) {
					throw new IllegalArgumentException();
				}
				// The payload starts at index 2, after the prefix and the type, and is bounded by
				// the suffix index.
				payload = SerialDispatcher.ByteUtils.subArray(bs, 2, bs.length - 1);
			}

			public ResponseType getType() {
				return type;
			}

			public byte[] getPayload() {
				// Returns a copy, so a listener that modifies the array does not change the frame.
				return payload.clone();
			}

			@Override
			public Object getKey() {
				return getType();
			}
		}

		/**
		 * Set as the dispatcher's picker. It consumes every complete frame at the front of the
		 * buffer and leaves partial data for a later call. On a bad header or suffix it drops a
		 * single byte and rescans, so a stray 0x55 in noise cannot swallow a good frame that
		 * follows. Example: [0x12, 0x55, 0xDD, a, b, 0x0d] drops 0x12, reads SelectFunctionAck
		 * with length 5, finds 0x0d at index 4 and emits one frame.
		 */
		static final class ResponsePicker extends SerialDispatcher.FramePicker<ResponseFrame> {
			private static final String TAG = "OpticalPowerHelper.CommonCommander.ResponsePicker";

			@Override
			public void pick(List<Byte> fromBuffer, List<ResponseFrame> outputBuffer) {
				SerialDispatcher.Trace.DEFAULT.debug(TAG, "当前缓冲区字节：", fromBuffer);
				while (true) {
					// 舍弃不成帧的字节
					while (fromBuffer.size() > 0 && fromBuffer.get(0) != ResponseFrame.RSP_PREFIX[0]) {
						SerialDispatcher.Trace.DEFAULT.warn(TAG, "舍弃一个不成帧的字节：", new byte[] { fromBuffer.get(0) });
						LogHelper.warn("test", "fromBuffer.remove0(0)");
						fromBuffer.remove(0);
					}

					// Five bytes is the shortest length assigned below, so neither the type nor
					// the suffix can be judged before then.
					if (fromBuffer.size() < 5) { // 不足最短帧长，等待更多数据
						return;
					}
					// 暴力确认帧长
					ResponseType type = ResponseType.fromCode(fromBuffer.get(1));
					if (null == type) {// 这个帧头是错误的
						LogHelper.warn("test", "这个帧头是错误的，移除。");
						fromBuffer.remove(0);
						continue; // go to retry
					}
					int frameLength = -1;
					LogHelper.debug("test", "type.name()-->" + type.name());
					switch (type) {
					case SelectFunctionAck:
					case SetWaveLengthAck:
					case SetWaveLengthNak:
					case SetReadingStateAck:
					case StopReadingAck:
						frameLength = 5;
						break;
					case StartReadingAck:
						// The length of this reply depends on the device type that DeviceManager
						// reports when the frame is parsed: 9 bytes in PonMode, 8 otherwise.
						if (DeviceManager.getInstance().getDeviceType() == DeviceManager.DeviceType.PonMode) {
							frameLength = 9;
						} else {
							frameLength = 8;

						}
						break;
					default:
						// No frame length is known for this type, so only the prefix byte is dropped.
						fromBuffer.remove(0);
						continue; // go to retry
					}
					if (frameLength > 0 && fromBuffer.size() < frameLength) { // 帧未接收完全，等待后续数据
						LogHelper.debug("test", "帧还没有接收完全[" + frameLength + "]-->" + fromBuffer.size());
						return;
					}

					// check endings
					if (fromBuffer.get(frameLength - 1).byteValue() != ResponseFrame.RSP_SUFFIX[0]) {
						LogHelper.warn("test", "没有找到正确的结尾");
						fromBuffer.remove(0);
						continue; // go to retry
					}

					// 找到帧了
					LogHelper.debug("test", "frameLength-->" + frameLength + ", fromBuffer.size()-->" + fromBuffer.size());
					byte[] frame = SerialDispatcher.ByteUtils.listToArray(fromBuffer, 0, frameLength);
					SerialDispatcher.Trace.DEFAULT.debug(TAG, "当前数据帧frame[" + frameLength + "]-->", frame);

					// The bytes are removed before parsing, so a frame that the constructor
					// rejects is still consumed and cannot be picked again.
					fromBuffer.subList(0, frameLength).clear();
					try {
						ResponseFrame newRspFrame = new ResponseFrame(frame);
						outputBuffer.add(newRspFrame);
						SerialDispatcher.Trace.DEFAULT.debug(TAG, "成帧：", frame);
					} catch (RuntimeException e) {
						e.printStackTrace();
						SerialDispatcher.Trace.DEFAULT.warn(TAG, "舍弃一个异常的帧：", frame);
					}
				}
			}
		}

		/**
		 * Sends one CommandFrame built from the byte-array parameter and returns the reply frame
		 * unchanged. The response types passed in are the ones it accepts, such as both the Ack
		 * and the Nak for SetWaveLength.
		 */
		private static final class RequestExecutor extends
				CommandExecutors.OneShotExecutor<
						ResponseType,
						ResponseFrame,
						byte[],
						ResponseFrame
				> {

			CommandFrame          frame;

			public RequestExecutor(CommandType cmdType, byte byte4fillframe, ResponseType... rspTypes) {
				super(
						150,
						CommandExecutors.Config.SendMode.STANDARD,
						CommandExecutors.Config.ReceiveMode.STANDARD,
						rspTypes
						);
				frame = new CommandFrame(cmdType, byte4fillframe);
			}

			@Override
			protected byte[] buildRequest(byte[] parameter) {
				frame.setPayload(parameter);
				return frame.toBytes();
			}

			@Override
			protected ResponseFrame convertResponse(ResponseFrame responseExItCh) {
				return responseExItCh;
			}

			@Override
			protected void prepare() {
				super.prepare();
				reset();
			}
		}

		/**
		 * execute starts the stream and returns null at once. Replies reach the listener set in
		 * startReading, not a return value.
		 */
		private static final class ReadingExecutor extends
				CommandExecutors.StreamExecutor<
						ResponseType,
						ResponseFrame,
						SerialDispatcher.Empty,
						SerialDispatcher.Empty
				> {

			public ReadingExecutor(ResponseType... rspTypes) {
				super(rspTypes);
			}

			@Override
			public SerialDispatcher.Empty execute(SerialDispatcher.Empty parameter) {
				start();
				return null;
			}
		}

		private final SerialDispatcher<CommandType, ResponseType, ResponseFrame> dispatcher;
		private final ResponsePicker                                             responsePicker = new ResponsePicker();

		/**
		 * Only builds the dispatcher on DeviceManager's serial port and registers the executors;
		 * open() must follow before any command. SetReadingState and StopReading are sent with a
		 * null payload, so their frames carry nine fill bytes of 0.
		 */
		public PowerCommander() {
			DeviceManager mDeviceManager = DeviceManager.getInstance();
			dispatcher = SerialDispatcher.create(
					mDeviceManager.getSerialPort(),
					115200
					);

			dispatcher.register(
					CommandType.SelectFunction,
					new RequestExecutor(
							CommandType.SelectFunction,
							(byte) 0xaa,
							ResponseType.SelectFunctionAck
					)
			);

			dispatcher.register(
					CommandType.SetWaveLength,
					new RequestExecutor(
							CommandType.SetWaveLength,
							(byte) 0xaa,
							ResponseType.SetWaveLengthAck,
							ResponseType.SetWaveLengthNak
					)
			);

			dispatcher.register(
					CommandType.SetReadingState,
					new RequestExecutor(
							CommandType.SetReadingState,
							(byte) 0,
							ResponseType.SetReadingStateAck
					)
			);

			dispatcher.register(
					CommandType.StartReading,
					new ReadingExecutor(
							ResponseType.StartReadingAck
					)
			);

			dispatcher.register(
					CommandType.StopReading,
					new RequestExecutor(
							CommandType.StopReading,
							(byte) 0,
							ResponseType.StopReadingAck
					)
			);

			dispatcher.setPicker(responsePicker);
		}

		public synchronized void open() throws IOException {
			dispatcher.open();
		}

		public synchronized void close() {
			dispatcher.close();
		}

		/**
		 * Always requests Pon mode. A null reply becomes TimeoutException, and an unknown first
		 * payload byte becomes IllegalStateException.
		 */
		public ResponseType.ResponseFunctionMode selectFunction() throws IOException, TimeoutException, IllegalStateException {

			RequestExecutor exector = (RequestExecutor) dispatcher.getExecutor(
					CommandType.SelectFunction
			);

			ResponseFrame responseFrame = exector.execute(
					new byte[] {
					CommandType.CommandFunctionMode.Pon.getCode()
					}
					);

			if (null == responseFrame) {
				throw new TimeoutException("命令没有返回");
			}
			byte rsp = responseFrame.getPayload()[0];
			try {
				return ResponseType.ResponseFunctionMode.fromCode(rsp);
			} catch (IllegalArgumentException e) {
				throw new IllegalStateException();
			}
		}

		/**
		 * Sends the wavelength id as the single payload byte. On an Ack, bit 7 of the first
		 * payload byte selects the range: 0x98 has bit 7 set, giving Min70, and (0x98 & 0x78) >> 3
		 * = 3 indexes WL1490nm. A Nak yields a null range and a null echo, which isValid reports
		 * as false.
		 */
		public WaveLengthResult setWaveLength(WaveLength waveLength) throws TimeoutException, IOException {

			RequestExecutor exector = (RequestExecutor) dispatcher.getExecutor(
					CommandType.SetWaveLength
			);

			ResponseFrame responseFrame = exector.execute(
					new byte[] {
					(byte) waveLength.getId()
					}
					);

			if (null == responseFrame) {
				throw new TimeoutException("命令没有返回");
			}

			switch (responseFrame.getType()) {
			case SetWaveLengthAck:
				byte[] payload = responseFrame.getPayload();
				PowerRange minPower = (((payload[0] & 0x80) == 0x80) ? PowerRange.Min70 : PowerRange.Min50);
				// bits 3..6 carry the wavelength id
				WaveLength rspWaveLength = WaveLength.values()[(payload[0] & 0x78) >> 3];
				return new WaveLengthResult(minPower, waveLength, rspWaveLength);
			case SetWaveLengthNak:
				return new WaveLengthResult(null, waveLength, null);
			default:
				throw new TimeoutException("命令返回错误");
			}
		}

		/**
		 * The reply is awaited in every case, but only PonMode devices treat a missing reply as a
		 * timeout; other device types return normally.
		 */
		public void setReadingState() throws IOException, TimeoutException {

			RequestExecutor exector = (RequestExecutor) dispatcher.getExecutor(
					CommandType.SetReadingState
			);

			ResponseFrame rf = exector.execute(null);
			if (DeviceManager.getInstance().getDeviceType() != DeviceManager.DeviceType.PonMode) {
				return;
			}
			if (null == rf) {
				throw new TimeoutException();
			}
		}

		/**
		 * Replaces any earlier listener on the stream executor before starting it, so only the
		 * latest callback receives payloads. A null callback still starts the stream and drops
		 * each frame.
		 */
		public void startReading(final PayloadListener onNewPowerReceived) {

			ReadingExecutor exectorReading = (ReadingExecutor) dispatcher.getExecutor(
					CommandType.StartReading
			);

			exectorReading.setListener(new CommandExecutors.StreamExecutor.Listener<ResponseFrame>() {
				@Override
				protected void onResponse(ResponseFrame response) {
					// onNewPayloadReceived
					if (null != onNewPowerReceived) {
						byte[] fs = response.getPayload();
						onNewPowerReceived.onPayload(fs);
					}
				}
			});

			exectorReading.execute(null);
		}

		public void stopReading() throws TimeoutException, IOException {

			RequestExecutor exector = (RequestExecutor) dispatcher.getExecutor(
					CommandType.StopReading
			);

			ResponseFrame responseFrame = exector.execute(null);
			if (null == responseFrame) {
				throw new TimeoutException("命令没有返回");
			}
		}

		static abstract class PayloadListener {
			public abstract void onPayload(byte[] payload);
		}
	}

	/**
	 * Receives one PowerReading for each reading frame that arrives after startReading.
	 */
	public static abstract class PowerListener {
		public abstract void onNewPowerReceived(PowerReading reading);
	}

	@SuppressWarnings("unused")
	private static final class WaveLengthResult {

		private final PowerRange powerRange;
		private final WaveLength cmdWaveLength;
		private final WaveLength rspWaveLength;

		public WaveLengthResult(PowerRange powerRange, WaveLength cmdWaveLength, WaveLength rspWaveLength) {
			this.powerRange = powerRange;
			this.cmdWaveLength = cmdWaveLength;
			this.rspWaveLength = rspWaveLength;
		}

		@SuppressWarnings("unused")
		public PowerRange getPowerRange() {
			return powerRange;
		}

		public boolean isValid() {
			if (this.powerRange == (null) || this.cmdWaveLength != this.rspWaveLength) {
				return false;
			}
			return true;
		}
	}

	/**
	 * A repeat call closes the previous commander first. The initial stopReading is the first
	 * exchange on the new link, so if it still fails after all retries, uninit tears everything
	 * down and the exception is rethrown.
	 */
	public synchronized void init() throws IOException, TimeoutException {
		logger.print("init:in");
		DeviceManager.getInstance().init();
		if (null != commander) {
			logger.print("init:myCommander!=null");
			commander.close();
		}
		commander = new PowerCommander();
		try {
			commander.open();
			stopReading();
			logger.print("init:success");
		} catch (IOException e) {
			e.printStackTrace();
			logger.print("init:failed");
			uninit();
			throw e;
		} catch (TimeoutException e) {
			e.printStackTrace();
			logger.print("init:failed");
			uninit();
			throw e;
		}
	}

	/**
	 * Also used on init's failure path. It leaves powerRange and waveLength unchanged.
	 */
	public synchronized void uninit() {
		logger.print("uninit:in");
		if (commander != null) {
			logger.print("uninit:myCommander!=null");
			commander.close();
			commander = null;
		}
		DeviceManager.getInstance().uninit();
		logger.print("uninit:uninit");
	}

	/**
	 * Each attempt stores the wavelength before sending. powerRange is filled only while it is
	 * still null, so the first Ack's range is kept from then on, and a Nak leaves the field null
	 * for a later try. Returns false when isValid fails; only I/O errors and timeouts are retried.
	 */
	public synchronized boolean setWaveLength(final WaveLength waveLength) throws TimeoutException, IOException {
		return runWithRetry(new RetryAction<Boolean>() {
			public Boolean execute() throws TimeoutException, IOException {
				// A wavelength missing from fromNm's list would be stored as null.
				PonPowerMeter.this.waveLength = WaveLength.fromNm(waveLength.getNm());
				WaveLengthResult rslt = commander.setWaveLength(waveLength);
				if (PonPowerMeter.this.powerRange == null) {
					PonPowerMeter.this.powerRange = rslt.getPowerRange();
				}
				return rslt.isValid();
			}

			@Override
			public Boolean call() throws TimeoutException, IOException {
				return execute();
			}
		});
	}

	public synchronized boolean setPonMode() throws IOException, TimeoutException {
		// Devices other than PonMode skip the exchange and report success.
		if (DeviceManager.getInstance().getDeviceType() != DeviceManager.DeviceType.PonMode) {
			return true;
		}
		logger.print("setPonMode");
		if (null == commander) {
			throw new IllegalStateException();
		}
		return runWithRetry(new RetryAction<Boolean>() {
			public Boolean execute() throws TimeoutException, IOException {
				PowerCommander.ResponseType.ResponseFunctionMode rslt = commander.selectFunction();
				if (rslt == PowerCommander.ResponseType.ResponseFunctionMode.Pon) {
					LogHelper.info("SDK", "打开光功成功");
					return true;
				}
				// runWithRetry does not retry this exception, so it reaches the caller on the
				// first attempt.
				throw new IllegalStateException("光功设置失败:状态id-->" + SerialDispatcher.ByteUtils.toHexString(new byte[] { rslt.getCode() }));
			}

			@Override
			public Boolean call() throws TimeoutException, IOException {
				return execute();
			}
		});
	}

	public synchronized void setReadingState() throws IOException, TimeoutException {
		if (null == commander) {
			// Unlike the other calls, a missing commander here gives IllegalArgumentException.
			throw new IllegalArgumentException();
		}
		runWithRetry(new RetryAction() {
			public SerialDispatcher.Empty execute() throws TimeoutException, IOException {
				PonPowerMeter.this.commander.setReadingState();
				return null;
			}

			@Override
			public Object call() throws TimeoutException, IOException {
				return execute();
			}
		});
	}

	public synchronized void startReading(final PowerListener onNewPowerReceived) throws IOException, TimeoutException {
		logger.print("test-->startReading:");
		if (null == onNewPowerReceived || commander == null) {
			throw new IllegalArgumentException();
		}
		commander.startReading(
				new PowerCommander.PayloadListener() {
					@Override
					public void onPayload(byte[] payload) {
						logger.print("startReading:onNewFramePayloadReceived:payload:", SerialDispatcher.ByteUtils.toHexString(payload));
						float powerByDbm = 0;
						// The first four payload bytes are a little-endian float in dBm. They are
						// reversed because ByteBuffer reads big-endian by default: payload 00 00
						// A0 C1 becomes C1 A0 00 00, which is -20.0. Shorter payloads keep 0 dBm,
						// which PowerReading shows as 1 mW.
						if (payload.length >= 5) {
							byte[] fs = new byte[4];
							fs[3] = payload[0];
							fs[2] = payload[1];
							fs[1] = payload[2];
							fs[0] = payload[3];
							ByteBuffer bb = ByteBuffer.wrap(fs);

							powerByDbm = bb.asFloatBuffer().get();
						}

						// powerRange and waveLength are read when each frame arrives, so a later
						// setWaveLength changes the labels on the readings that follow.
						PowerReading lastestInfo = new PowerReading(powerRange, waveLength, powerByDbm);
						onNewPowerReceived.onNewPowerReceived(lastestInfo);
					}
				}
		);
	}

	public synchronized void stopReading() throws TimeoutException, IOException, IllegalStateException {
		logger.print("stopReading");
		if (null == commander) {
			throw new IllegalStateException();
		}
		runWithRetry(new RetryAction() {
			public SerialDispatcher.Empty execute() throws TimeoutException, IOException {
				PonPowerMeter.this.commander.stopReading();
				return null;
			}

			@Override
			public Object call() throws TimeoutException, IOException {
				return execute();
			}
		});
	}

	public synchronized boolean isInited() {
		logger.print("isInited:", commander != null);
		return (commander != null);
	}

	public synchronized PowerRange getPowerRange() {
		logger.print("powerRange:", this.powerRange);
		return this.powerRange;
	}

	private static final <T> T runWithRetry(RetryAction<T> retryRunnalbe) throws IOException, TimeoutException {
		return runWithRetry(RETRY_TIMES, retryRunnalbe);
	}

	/**
	 * Makes up to times attempts and rethrows the last IOException or TimeoutException; any other
	 * exception escapes on the first attempt. With times 3, failures on attempts 0 and 1 are
	 * swallowed and a failure on attempt 2 is thrown. null is returned only when times is zero or
	 * less.
	 */
	private static final <T> T runWithRetry(int times, RetryAction<T> retryRunnalbe) throws IOException, TimeoutException {
		for (int i = 0; i < times; i++) {
			try {
				return retryRunnalbe.call();
			} catch (IOException e) {
				if (i >= times - 1) {
					throw e;
				}
			} catch (TimeoutException e) {
				if (i >= times - 1) {
					throw e;
				}
			}
		}
		return null;
	}

	static interface RetryAction<T> {
		public abstract T call() throws TimeoutException, IOException;
	}
}
