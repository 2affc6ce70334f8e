/*
 * Drives a serial-attached fingerprint device through one shared facade object. Each public
 * operation on the outer singleton checks that init has run and probes the device with the
 * device-parameter command up to three times. It then hands off to the nested commander, which
 * builds a request frame, sends it on the serial connection and waits for one reply frame.
 * Incoming bytes are cut into frames by the picker, parsed and checksum-checked by the response
 * class, and turned into templates, images, records or plain results. Calls must follow the order
 * init, then operations, then release; all of them lock on the facade, and each command's executor
 * keeps one-shot sub-command and timeout settings between a send and its reply.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.function.openapi.unstable.FingerprintA;
import com.ralvivan.support.util.Commands;
import com.ralvivan.support.util.Commands.QueuedCommand;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialCommander.ByteUtils;
import com.ralvivan.support.util.SerialCommander.Frame;
import com.ralvivan.support.util.SerialCommander.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FingerprintModule {

	// ///////////////////////////////////////////////////////////////////////////////////
	// /// public implements
	// ///////////////////////////////////////////////////////////////////////////////////
	private static FingerprintModule instance = new FingerprintModule();

	/**
	 * Returns the instance created when the class loads, so every caller works on the same
	 * commander state.
	 */
	public static FingerprintModule getInstance() {
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @return ture初始化成功 false初始化失败
	 */
	public synchronized Boolean init() {
		// A second init is refused while a commander exists; release clears the field and allows
		// init again. The commander is assigned before start, so even when start returns false the
		// field stays set and another init throws until release is called.
		if (this.commander != null) {
			throw new IllegalStateException("had been inited already");
		}
		SystemManager systemManager = SystemManager.getInstance();
		// Power goes on before the commander is built on the device's serial port, with a fixed
		// 1000 ms sleep in between.
		systemManager.getHardwareManager().getFingerprintDevice().powerOn();
		SystemClock.sleep(1000);
		this.commander = new FingerprintCommander();
		// Returns the commander's start result: true once the connection starts, false if starting
		// threw IOException.
		return this.commander.start();
	}

	public synchronized void release() {
		// Does nothing when not initialised, so a second release has no effect. Power is switched
		// off before the connection is stopped, then the field is cleared so init can run again.
		if (this.commander != null) {
			SystemManager systemManager = SystemManager.getInstance();
			systemManager.getHardwareManager().getFingerprintDevice().powerOff();
			this.commander.stop();
			this.commander = null;
		}
	}

	/**
	 * 基本功能_采集指纹特征
	 * 
	 * @return 指纹特征值，null调用失败
	 */
	public synchronized FingerprintA.FingerprintTemplate captureFeatureTemplate() {
		// Every public operation below follows this shape: IllegalStateException before init, null
		// when the three availability probes get no reply, otherwise the commander's result,
		// logged at error level. Each operation therefore runs the device-parameter probe before
		// its own command.
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		// The probe waits 500 ms per attempt, so an unresponsive device costs about 3 × 500 = 1500
		// ms here rather than the real command's 10000 ms default.
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		FingerprintA.FingerprintTemplate ret = this.commander
				.captureFeatureTemplate();

		LogUtil.error(TAG, "基本功能_采集指纹特征 结果" + ret);
		return ret;
	}

	/**
	 * 基本功能_采集指纹模版数据
	 * 
	 * @return 指纹模版值，null调用失败
	 */
	public synchronized FingerprintA.FingerprintTemplate captureTemplateData() {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		FingerprintA.FingerprintTemplate ret = this.commander
				.captureTemplateData();

		LogUtil.error(TAG, "基本功能_采集指纹模版数据 结果" + ret);
		return ret;
	}

	/**
	 * 基本功能_采集指纹图像_到芯片
	 * 
	 * @return 采集结果，null调用失败
	 */
	public synchronized Boolean captureImage() {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		// Maps to captureImageToChip: null when no reply arrives, false on a nonzero status.
		Boolean ret = this.commander.captureImageToChip();

		LogUtil.error(TAG, "基本功能_采集指纹图像_到芯片 结果" + ret);
		return ret;
	}

	/**
	 * 基本功能_上传指纹图像数据_小
	 * 
	 * @return 图像数据，null调用失败
	 */
	@Deprecated
	public synchronized FingerprintA.FingerprintGraph uploadSmallImage() {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		// Null covers both a missing reply and a nonzero status, so callers cannot tell the two
		// apart.
		FingerprintA.FingerprintGraph ret = this.commander.uploadSmallImage();

		LogUtil.error(TAG, "基本功能_上传指纹图像数据_小 结果" + ret);
		return ret;
	}

	/**
	 * 基本功能_上传指纹图像数据_大
	 * 
	 * @return 图像数据，null调用失败
	 */
	public synchronized FingerprintA.FingerprintGraph uploadLargeImage() {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		FingerprintA.FingerprintGraph ret = this.commander.uploadLargeImage();
		LogUtil.error(TAG, "基本功能_上传指纹图像数据_大 结果" + ret);
		return ret;
	}

	/**
	 * 基本功能_上传指纹特征数据
	 * 
	 * @return 特征数据，null调用失败
	 */
	public synchronized FingerprintA.FingerprintTemplate uploadFeatures() {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		FingerprintA.FingerprintTemplate ret = this.commander.uploadFeatureData();

		LogUtil.error(TAG, "基本功能_上传指纹特征数据 结果" + ret);
		return ret;
	}

	/**
	 * 基本功能_片内图像转特征 Buff1
	 * 
	 * @return 调用结果，null 调用失败
	 */
	public synchronized Boolean convertImageToFeatureBuffer1() {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		// Buffer number 1 travels as the sub-command byte of the request header, not in the
		// payload.
		Boolean ret = this.commander.convertImageToFeature(1);

		LogUtil.error(TAG, "基本功能_片内图像转特征 结果" + ret);
		// Only the buffer-1 conversion sleeps 500 ms after the reply, and it does so while holding
		// the facade lock, so other calls wait behind it.
		SystemClock.sleep(500);
		return ret;
	}

	/**
	 * 基本功能_片内图像转特征 Buff2
	 * 
	 * @return 调用结果，null 调用失败
	 */
	public synchronized Boolean convertImageToFeatureBuffer2() {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		// Same request as buffer 1 but with sub-command byte 2, and no trailing sleep.
		Boolean ret = this.commander.convertImageToFeature(2);

		LogUtil.error(TAG, "基本功能_片内图像转特征 结果" + ret);
		return ret;
	}

	public synchronized FingerprintA.ModuleInfo getModuleInfo() {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		// The probe uses the same device-parameter command that is sent here, so one call issues
		// that command at least twice.
		FingerprintA.ModuleInfo ret = this.commander.getModuleInfo();

		LogUtil.error(TAG, "基本功能_取设备参数 结果" + ret);
		return ret;
	}

	/**
	 * 基本功能_取随机数
	 * 
	 * @return 随机数，null失败
	 */
	public synchronized Integer getRandomNumber() {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		Integer ret = this.commander.getRandomNumber();

		LogUtil.error(TAG, "基本功能_取随机数 结果" + ret);
		return ret;
	}

	/**
	 * 片内功能_片内注册指纹
	 * 
	 * @param userInfo
	 *            附加用户信息
	 * @return 模板ID编号
	 */
	public synchronized Integer registerFingerprint(
			FingerprintA.UserInfo userInfo) {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		// The commander calls getBytes on userInfo, so a null argument throws NullPointerException
		// after the probe has already gone out.
		Integer ret = this.commander.registerFingerprint(userInfo);

		LogUtil.error(TAG, "片内功能_片内注册指纹 结果" + ret);
		return ret;
	}

	/**
	 * 片内功能_片内指纹比对
	 * 
	 * @return 指纹信息，模版编号，null失败
	 */
	public synchronized FingerprintA.UserInfoAndFingerprintTemplateId matchOnChip() {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		FingerprintA.UserInfoAndFingerprintTemplateId ret = this.commander
				.matchOnChip();

		LogUtil.error(TAG, "片内功能_片内指纹比对 结果" + ret);
		return ret;
	}

	/**
	 * 片内功能_存储指纹模板数据到片内
	 * 
	 * @param 模板+用户数据
	 * @param 模板ID
	 * @return true成功，false失败,null 调用失败
	 */
	public synchronized Boolean storeTemplate(
			FingerprintA.FingerprintTemplateAndUserInfo mbInfo, int id) {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		// The commander takes the arguments in the reverse order, id first. A null mbInfo throws
		// IllegalArgumentException there, after the probe.
		Boolean ret = this.commander.storeTemplate(id, mbInfo);

		LogUtil.error(TAG, "片内功能_存储指纹模板数据到片内 结果" + ret);
		return ret;
	}

	/**
	 * 片内功能_上传指纹模板_片内指纹比对
	 * 
	 * @param template
	 *            模板
	 * @return 比对结果，null 调用失败
	 */
	public synchronized Integer matchTemplate(
			FingerprintA.FingerprintTemplate template) {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		// The template must be non-null; the commander calls getAsBytes on it to build the
		// payload.
		Integer ret = this.commander.matchTemplate(template);

		LogUtil.error(TAG, "片内功能_上传指纹模板_片内指纹比对 结果" + ret);
		return ret;
	}

	/**
	 * 片内功能_将片内指定ID编号指纹模板下载到PC
	 * 
	 * @param id
	 *            ID编号
	 * @return 模板+用户数据 null失败
	 */
	public synchronized FingerprintA.FingerprintTemplateAndUserInfo downloadTemplate(
			int id) {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		FingerprintA.FingerprintTemplateAndUserInfo ret = this.commander
				.downloadTemplate(id);

		LogUtil.error(TAG, "片内功能_将片内指定ID编号指纹模板下载到PC  结果" + ret);
		return ret;
	}

	/**
	 * 片内功能_注册已生成的指纹模板到芯片内
	 * 
	 * @param additionalInfo
	 *            附加用户信息
	 * @return 模板ID编号
	 */
	public synchronized Integer registerTemplate(
			FingerprintA.UserInfo additionalInfo) {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		Integer ret = this.commander.registerTemplate(additionalInfo);

		LogUtil.error(TAG, "片内功能_写记录数据 结果" + ret);
		return ret;
	}

	/**
	 * 片内功能_删除片内指纹模版
	 * 
	 * @param 模版编号
	 * @return true成功，false失败，null 调用失败
	 */
	public synchronized Boolean deleteTemplate(int index) {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		Boolean ret = this.commander.deleteTemplate(index);

		LogUtil.error(TAG, "片内功能_删除片内指纹模版 结果" + ret);
		return ret;
	}

	/**
	 * 片内功能_片内指纹模版数量
	 * 
	 * @return 模版数量，null调用失败
	 */
	public synchronized Integer getTemplateCount() {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		Integer ret = this.commander.getTemplateCount();

		LogUtil.error(TAG, "片内功能_片内指纹模版数量 结果" + ret);
		return ret;
	}

	/**
	 * 片内功能_清空片内指纹库
	 * 
	 * @return true成功，false失败，null 调用失败
	 */
	public synchronized Boolean clearLibrary() {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		Boolean ret = this.commander.clearLibrary();

		LogUtil.error(TAG, "片内功能_清空片内指纹库 结果" + ret);
		return ret;
	}

	/**
	 * 片内功能_写记录数据
	 * 
	 * @param record
	 *            记录内容
	 * @param id
	 * @return true成功，false失败，null 调用失败
	 */
	public synchronized Boolean writeRecord(FingerprintA.Record record, int id) {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		// The null check runs before the availability probe, so a missing record throws without
		// any serial traffic.
		if (record == null) {
			throw new IllegalStateException("record can not be null");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		Boolean ret = this.commander.writeRecord(id, record);

		LogUtil.error(TAG, "片内功能_写记录数据 结果" + ret);
		return ret;
	}

	/**
	 * 片内功能_读记录数据
	 * 
	 * @param id
	 *            ID编号
	 * @return 记录数据，null失败
	 */
	public synchronized FingerprintA.Record readRecord(int id) {
		if (this.commander == null) {
			throw new IllegalStateException("has not been inited,init it first");
		}
		// Ids outside 0..15 are rejected before any serial traffic; the commander sends the id as
		// a single byte.
		if (id < 0 || 15 < id) {
			throw new IllegalStateException("id must in [0,15]");
		}
		if (!this.commander.testDeviceAvailable()) {
			return null;
		}
		FingerprintA.Record ret = this.commander.readRecord(id);

		LogUtil.error(TAG, "片内功能_读记录数据 结果" + ret);
		return ret;
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// /// private implements
	// ///////////////////////////////////////////////////////////////////////////////////
	private FingerprintCommander commander;
	/**
	 * Tag for the facade's and the commander's log lines; the picker declares its own tag.
	 */
	private static final String TAG = "FingerPrint1";

	/**
	 * Owns the serial connection and speaks the frame protocol. It registers one executor per
	 * command type and installs the picker that turns raw bytes into reply frames. It exposes one
	 * synchronized method per command, which reads the reply status and data. Instances are made
	 * by init and dropped by release.
	 */
	@SuppressWarnings("unused")
	protected static class FingerprintCommander {

		/**
		 * Maps each operation to its command byte, which becomes the first byte of the four-byte
		 * request header. The constructor registers one executor for every constant, so adding a
		 * constant adds an executor.
		 */
		private static enum CommandType {
			基本功能_采集指纹特征			((byte) 0x0c), 
			基本功能_采集指纹模版数据	((byte) 0x0b),
			基本功能_采集指纹图像_到芯片	((byte) 0x11),
			基本功能_上传指纹图像数据_小		((byte) 0xA2),
			基本功能_上传指纹图像数据_大		((byte) 0x22),
			基本功能_上传指纹特征数据		((byte) 0x21),
			基本功能_片内图像转特征			((byte) 0x23),
			基本功能_取设备参数			((byte) 0x26),
			基本功能_取随机数			((byte) 0x25),

			片内功能_片内注册指纹			((byte) 0x31),
			片内功能_片内指纹比对			((byte) 0x32),
			片内功能_存储指纹模板数据到片内	((byte) 0x33),
			片内功能_上传指纹模板_片内指纹比对	((byte) 0x24),
			片内功能_将片内指定ID编号指纹模板下载到PC	((byte) 0x37),
			片内功能_注册已生成的指纹模板到芯片内	((byte) 0x38),
			片内功能_删除片内指纹模版	((byte) 0x34),
			片内功能_片内指纹模版数量	((byte) 0x35),
			片内功能_清空片内指纹库		((byte) 0x36),
			片内功能_写记录数据		((byte) 0x29),
			片内功能_读记录数据		((byte) 0x28),;

			private final byte code;

			private CommandType(int flag) {
				this.code = (byte) flag;
			}

			public byte getCode() {
				return this.code;
			}
		}

		/**
		 * Every reply frame reports this one type, and every executor is registered to wait for
		 * it, so replies are not told apart by command.
		 */
		private static enum ResponseType {
			返回帧类型;
		}

		/**
		 * Builds a request as STX, two-byte length, four-byte header, payload, XOR checksum, ETX.
		 * The length counts header plus payload. With no payload it is 4 and the frame is 9 bytes:
		 * 02 00 04 cmd sub 00 00 xor 03.
		 */
		private static final class CommandFrameBuilder extends Frame {
			private final CommandType commandType;
			/**
			 * Null means sub-command byte 0 in the header.
			 */
			private Byte subCommand;
			private byte[] data = new byte[0];

			public CommandFrameBuilder(CommandType cmdType) {
				this.commandType = cmdType;
			}

			public CommandFrameBuilder setPayload(Byte subCmd, byte[] payload) {
				this.subCommand = subCmd;
				// The payload is cloned, so later changes to the caller's array do not alter the
				// frame; null becomes an empty payload.
				this.data = (payload == null) ? (new byte[0]) : payload.clone();
				return this;
			}

			@Override
			public byte[] toBytes() {
				// The one-byte zero array reserves the checksum slot before ETX, so the frame has
				// its final size before the checksum is computed.
				byte[] frame = ByteUtils.newByteBuilder()
						.append2(Protocol.STX)
						.append2(ByteUtils.toBytesBE(4 + this.data.length, 2))
						.append2(buildHeader())
						.append2(this.data)
						.append2(new byte[1])
						.append2(Protocol.ETX).toByteArray();
				// The checksum goes at length minus 2, just before ETX. xorCheckFirst XORs indexes
				// 1 through length minus 3, which covers the length bytes, header and payload and
				// stops before the reserved slot, so the zero placeholder never enters the sum.
				frame[frame.length - 1 - 1] = Protocol.xorCheckFirst(frame);
				return frame;
			}

			/**
			 * Only the command byte and the sub-command byte are set; the last two header bytes
			 * stay zero.
			 */
			private final byte[] buildHeader() {
				byte[] header = new byte[4];
				header[0] = this.commandType.getCode();
				header[1] = (this.subCommand == null) ? ((byte) 0) : this.subCommand
						.byteValue();
				return header;
			}
		}

		/**
		 * Parses one complete reply: byte 0 STX, bytes 1 and 2 the length, byte 3 the status, byte
		 * 4 skipped, data from byte 5 up to the checksum, then ETX. The picker builds these and
		 * catches the exceptions thrown here to drop bad frames.
		 */
		private static final class ResponseFrame extends Response {
			// /////////////////
			// / fields
			// /////////////////
			private final int status;
			private final byte[] data;

			// /////////////////
			// / constructors
			// /////////////////
			public ResponseFrame(byte[] wholeFrame) {
				if (wholeFrame == null) {
					throw new NullPointerException();
				}
				// Frames shorter than seven bytes are rejected before any index is read, which
				// keeps the fixed offsets 1 to 4 below in range.
				if (wholeFrame.length < Protocol.MIN_FRAME_LENGTH) {
					throw new IllegalArgumentException();
				}
				if (!(Protocol.hasStx(wholeFrame))) {
					throw new IllegalArgumentException();
				}
				int length = Protocol.parseLength(wholeFrame);
				// The status is read as unsigned 0..255 before ETX and checksum are checked.
				this.status = (wholeFrame[3] & 0xff);
				if (!(Protocol.hasEtx(wholeFrame))
						|| !(Protocol.verifyChecksum(wholeFrame))) {
					// When ETX or the checksum is wrong, the frame is still accepted only if its
					// declared length is 1000 or more. Data then runs from byte 5 to the end of
					// the array, including whatever bytes sit in the checksum and end positions.
					// For shorter declared lengths both failing cases throw.
					if (length >= 1000) {
						this.data = ByteUtils.copyRange(wholeFrame, 5,
								wholeFrame.length);
					} else if (!(Protocol.hasEtx(wholeFrame))) {
						throw new IllegalArgumentException();
					} else {
						throw new IllegalArgumentException();
					}
				} else {
					// For a valid frame the array size must equal 3 + length + 2, the same total
					// the picker used to cut it. Example: length 2 gives 7 bytes and empty data.
					if (wholeFrame.length != 3 + length + 1 + 1)
						throw new IllegalArgumentException();
					this.data = ByteUtils.copyRange(wholeFrame, 5,
							wholeFrame.length - 2);
				}
			}

			// /////////////////
			// / methods
			// /////////////////
			public ResponseType getResponseType() {
				return ResponseType.返回帧类型;
			}

			public int getStatus() {
				return this.status;
			}

			public byte[] getData() {
				// A clone is returned each time, so callers can change it without affecting the
				// frame.
				return this.data.clone();
			}

			/**
			 * Reports the single response type, the same one each executor is registered to wait
			 * for.
			 */
			@Override
			public Object open() {
				return getResponseType();
			}
		}

		/**
		 * Splits the connection's incoming byte list into reply frames. It consumes what it uses
		 * from the front of the list and leaves a partial frame there for the next call.
		 */
		private static final class ResponsePicker extends
				com.ralvivan.support.util.SerialCommander.ResponsePicker<ResponseFrame> {
			private static final String TAG = "UhfModelD0Abstract.CommonCommander.ResponsePicker";
			/**
			 * Collects every byte skipped before an STX; nothing here removes entries, so the list
			 * only grows while the picker lives.
			 */
			private final ArrayList<Byte> discardedBytes = new ArrayList<Byte>();

			@Override
			public void pick(List<Byte> fromBuffer,
					List<ResponseFrame> outputBuffer) {
				com.ralvivan.support.util.SerialCommander.Logs.BytesLog.errorList(
						TAG,
						"当前缓冲区字节：length:" + fromBuffer.size() + " bytes:",
						fromBuffer);
				// Seven bytes is the smallest frame, so nothing is parsed until at least that many
				// are buffered.
				while (fromBuffer.size() >= Protocol.MIN_FRAME_LENGTH) {
					// Bytes before an STX are dropped one at a time until the buffer starts with
					// STX.
					if (fromBuffer.get(0).byteValue() != Protocol.STX) {
						byte discardedByte = fromBuffer.get(0).byteValue();
						com.ralvivan.support.util.SerialCommander.Logs.BytesLog.errorBytes(
								TAG,
								"舍弃一个异常的字节：",
								new byte[] { discardedByte });
						this.discardedBytes.add(Byte.valueOf(discardedByte));
						// Clearing the one-element sublist removes the byte from the shared buffer
						// itself.
						fromBuffer.subList(0, 1).clear();
					} else {
						byte lengthH = fromBuffer.get(1).byteValue();
						byte lengthL = fromBuffer.get(2).byteValue();
						int length = ByteUtils.toInt(new byte[] { lengthH,
								lengthL });

						// Total size from the length field: STX and length (3), the counted bytes,
						// checksum, ETX. Example: length 0x0010 (16) means a 21-byte frame.
						int wholeLength = 3 + length + 1 + 1;
						// An incomplete frame stays buffered; the method returns and resumes when
						// more bytes arrive.
						if (fromBuffer.size() < wholeLength) {
							return;
						}
						byte[] frame = ByteUtils.sliceList(fromBuffer, 0,
								wholeLength);
						// The bytes are removed before parsing, so a frame that fails to parse is
						// discarded rather than retried on every call.
						fromBuffer.subList(0, wholeLength).clear();
						try {
							ResponseFrame newRspFrame = new ResponseFrame(
									frame);
							outputBuffer.add(newRspFrame);
							com.ralvivan.support.util.SerialCommander.Logs.BytesLog
									.errorBytes(TAG,
											"成帧：" + "length=" + frame.length
													+ ",bytes:", frame);
						} catch (RuntimeException e) {
							// Parse failures are printed and logged, the frame is skipped, and the
							// loop continues with the remaining bytes.
							e.printStackTrace();
							com.ralvivan.support.util.SerialCommander.Logs.BytesLog
									.errorBytes(TAG, "舍弃一个异常的帧：length:"
											+ frame.length + " bytes:", frame);
						}
					}
				}
			}
		}

		/**
		 * Sends one request and waits for one reply through the queued-command base, set up as
		 * unabortable. Each command type has its own instance, so settings made on one do not
		 * affect another.
		 */
		@SuppressWarnings("serial")
		protected static final class CommandExecutor extends
				QueuedCommand<ResponseType, ResponseFrame, byte[], ResponseFrame> {
			/**
			 * Default reply wait in milliseconds; the two-argument constructor sets 10000.
			 */
			private final int timeoutMs;
			/**
			 * One-shot override set by setTimeout; null means timeoutMs is used.
			 */
			private Integer customTimeout;
			private final CommandFrameBuilder builder;
			/**
			 * One-shot sub-command, copied into the frame builder on send.
			 */
			private Byte subCommand;

			public CommandExecutor(CommandType typeOfCommandAndResponse,
					ResponseType... responseTypes) {
				super(Commands.AbortableCommand.AbortMode.Unabort,
						Commands.AbortableCommand.AbortableMode.Unabortable,
						responseTypes);
				this.builder = new CommandFrameBuilder(
						typeOfCommandAndResponse);
				this.timeoutMs = 10000;
			}

			/**
			 * Lets a caller choose the default wait. FingerprintCommander registers its executors
			 * only through the 10000 ms form.
			 */
			public CommandExecutor(CommandType typeOfCommandAndResponse,
					int timeOut, ResponseType... responseTypes) {
				super(Commands.AbortableCommand.AbortMode.Unabort,
						Commands.AbortableCommand.AbortableMode.Unabortable,
						responseTypes);
				this.builder = new CommandFrameBuilder(
						typeOfCommandAndResponse);
				this.timeoutMs = timeOut;
			}

			@SuppressWarnings("unused")
			public CommandExecutor setSubCommand(Byte cmd) {
				this.subCommand = cmd;
				return this;
			}

			@SuppressWarnings("unused")
			public CommandExecutor setTimeout(int timeOut) {
				this.customTimeout = Integer.valueOf(timeOut);
				return this;
			}

			@Override
			public ResponseFrame execute(byte[] p) throws IOException {
				prepare();
				// Pending responses are cleared before the new request is sent, so the wait below
				// starts from an empty queue.
				this.clearResponses();
				ResponseFrame ret = doExecute(p);
				// Both one-shot settings are reset after each completed execution, so a
				// sub-command or timeout applies to one request. If doExecute throws IOException
				// the reset is skipped, and the values stay on this executor until they are set
				// again.
				this.subCommand = null;
				this.customTimeout = null;
				return ret;
			}

			@Override
			protected ResponseFrame doExecute(byte[] p) throws IOException {
				// The sub-command, possibly null, and the payload are stored in this executor's
				// builder and then serialized in one step.
				send(this.builder.setPayload(this.subCommand, p).toBytes());
				// Waits for the one-shot timeout if it is set, otherwise for the default, and
				// returns whatever awaitResponse yields for that wait.
				ResponseFrame response = awaitResponse((this.customTimeout != null) ? this.customTimeout
						.intValue() : this.timeoutMs);
				return response;
			}

			/**
			 * Waits again without sending. The availability probe uses it to take up replies to
			 * earlier timed-out probes.
			 */
			private ResponseFrame awaitLateResponse(long timeout) throws IOException {
				return awaitResponse(timeout);
			}
		}

		/**
		 * 协议细节
		 * 应答数据帧：STX(1B)+长度(2B)+状态(1B)+1B+Data+xor校验(1B)+ETX(1B)
		 */
		protected static class Protocol {

			// ///////////////////////////////////////////////////////////////////////////////////
			// /// constants
			// ///////////////////////////////////////////////////////////////////////////////////
			public static final byte STX = 0x02;
			public static final byte ETX = 0x03;
			/**
			 * STX, two length bytes, status, the extra byte, checksum and ETX: the seven bytes of
			 * a reply with no data.
			 */
			public static final int MIN_FRAME_LENGTH = 1 + 2 + 1 + 2 + 1;

			/**
			 * 响应状态值
			 */
			public enum ResultCode {
				操作成功		((byte) 0x00),
				操作失败		((byte) 0x01),
				指纹数据库已满	((byte) 0x04),
				无此用户		((byte) 0x05),
				用户已存在	((byte) 0x07),
				采集超时		((byte) 0x08),
				空闲			((byte) 0x09),;
				private final byte code;

				ResultCode(int flag) {
					this.code = (byte) flag;
				}

				public byte getCode() {
					return this.code;
				}

				/**
				 * Only flags 0 and 1 are looked up; any other value throws
				 * IllegalArgumentException.
				 */
				public static ResultCode fromCode(byte flag) {
					if ((flag == 0) || (flag == 1)) {
						for (ResultCode c : ResultCode.values()) {
							if (c.code == flag) {
								return c;
							}
						}
					}
					throw new IllegalArgumentException();
				}
			}

			// ///////////////////////////////////////////////////////////////////////////////////
			// /// protocol implements
			// ///////////////////////////////////////////////////////////////////////////////////

			private static boolean hasStx(byte[] wholeFrame) {
				if (wholeFrame[0] != STX) {
					return false;
				}
				return true;
			}

			private static boolean hasEtx(byte[] wholeFrame) {
				if (wholeFrame[wholeFrame.length - 1] != ETX) {
					return false;
				}
				return true;
			}

			/**
			 * Reads the two bytes after STX. The value counts everything between the length field
			 * and the checksum: the status, the extra byte and the data.
			 */
			private static int parseLength(byte[] wholeFrame) {
				return ByteUtils
						.toInt(new byte[] { wholeFrame[1], wholeFrame[2] });
			}

			/**
			 * 异或校验第一种方式,从长度字节起异或到校验字节之前
			 * 
			 * @param wholeFrame
			 * @return
			 */
			private static byte xorCheckFirst(byte[] wholeFrame) {
				// XORs from index 1 up to but not including the last two bytes. Example: for 02 00
				// 02 00 00 cs 03 the sum is 00^02^00^00 = 02, so cs must be 02.
				byte crcCalculated = 0;
				for (int i = 1; i < wholeFrame.length - 2; i++) {
					crcCalculated = (byte) (crcCalculated ^ wholeFrame[i]);
				}
				return crcCalculated;
			}

			/**
			 * 异或校验第二种方式,比第一种方式少算校验字节前的一个字节
			 * 
			 * @param wholeFrame
			 * @return
			 */
			private static byte xorCheckSecond(byte[] wholeFrame) {
				// Stops one byte earlier, leaving out the byte just before the checksum.
				byte crcCalculated = 0;
				for (int i = 1; i < wholeFrame.length - 3; i++) {
					crcCalculated = (byte) (crcCalculated ^ wholeFrame[i]);
				}
				return crcCalculated;
			}

			/**
			 * A reply passes if the byte before ETX matches either sum; the first form is tried
			 * first.
			 */
			private static boolean verifyChecksum(byte[] wholeFrame) {
				byte crcCalculated = xorCheckFirst(wholeFrame);
				if (crcCalculated == wholeFrame[(wholeFrame.length - 2)]) {
					return true;
				}
				crcCalculated = xorCheckSecond(wholeFrame);
				if (crcCalculated == wholeFrame[(wholeFrame.length - 2)]) {
					return true;
				}
				return false;
			}
		}

		/**
		 * The serial link on the device's port, with one registered executor per command type.
		 */
		private final SerialCommander<CommandType, ResponseType, ResponseFrame> connection;
		private final ResponsePicker picker;

		/**
		 * Builds the connection on the device's serial port, registers an executor for every
		 * command and sets the picker; traffic starts only when start is called.
		 */
		public FingerprintCommander() {
			this.connection = SerialCommander
					.createWith(SystemManager.getInstance().getHardwareManager()
							.getFingerprintDevice().getSerialPort());
			this.picker = new ResponsePicker();
			CommandType[] types;
			int length = (types = CommandType.values()).length;

			for (int i = 0; i < length; i++) {
				CommandType type = types[i];
				this.connection.registerExecutor(type, new CommandExecutor(type,
						new ResponseType[] { ResponseType.返回帧类型 }));
			}
			this.connection.setPicker(this.picker);
		}

		/**
		 * Returns false instead of throwing when opening the connection fails; the exception is
		 * only printed.
		 */
		public synchronized boolean start() {
			try {
				this.connection.start();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}

		public synchronized void stop() {
			this.connection.stop();
		}

		/**
		 * Every command goes through here. The executor for the type is looked up, given the
		 * sub-command (null replaces any earlier one) and run with the payload. IOException is
		 * printed and turned into null, which callers report as a failed call, the same as a
		 * missing reply.
		 */
		private synchronized ResponseFrame sendCommand(
				CommandType typeOfCommand, Byte subCmd, byte[] bs) {
			CommandExecutor exector = (CommandExecutor) this.connection
					.getExecutor(typeOfCommand);
			try {
				exector.setSubCommand(subCmd);
				ResponseFrame responseFrame = exector.execute(bs);
				return responseFrame;
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		// ///////////////////////////////////////////////////////////////////////////////////
		// /// public message implements
		// ///////////////////////////////////////////////////////////////////////////////////
		private synchronized boolean testDeviceAvailable() {
			// Up to three probes with the device-parameter command, each waiting 500 ms. When
			// attempt i gets a reply, up to i − 1 more replies are awaited, stopping at the first
			// 500 ms wait that yields nothing. Example: success on the third attempt takes up at
			// most two more frames, costing up to another 1000 ms.
			for (int i = 1; i <= 3; i++) {
				CommandExecutor exector = (CommandExecutor) this.connection
						.getExecutor(CommandType.基本功能_取设备参数);
				try {
					// execute resets this 500 ms override, so the real command afterwards waits
					// its own default.
					exector.setTimeout(500);
					ResponseFrame responseFrame = exector.execute((byte[]) null);
					LogUtil.verbose(TAG, "testDeviceAvialbe " + i + " times,"
							+ ((responseFrame != null) ? "ok" : "failed"));
					// A null frame means the wait ended without a reply, and the loop moves to the
					// next attempt.
					if (responseFrame == null)
						continue;
					else {
						// After a timed-out attempt this reply may belong to an earlier probe.
						// The replies still on the way are taken here, so the next command
						// does not read one of them as its answer.
						for (int j = 1; j < i && exector.awaitLateResponse(500) != null; j++) {
						}
						return true;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// All three attempts got no reply or threw IOException.
			return false;
		}

		/**
		 * 基本功能_采集指纹特征
		 * 
		 * @return 指纹特征值，null调用失败
		 */
		public synchronized FingerprintA.FingerprintTemplate captureFeatureTemplate() {
			// Status 0 is success. A nonzero status or a missing reply gives null; otherwise the
			// reply data becomes the template.
			ResponseFrame response = sendCommand(
					CommandType.基本功能_采集指纹特征, null, null);
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			return FingerprintA.FingerprintTemplate.newInstanceOf(response
					.getData());
		}

		/**
		 * 基本功能_采集指纹模版数据
		 * 
		 * @return 指纹模版值，null调用失败
		 */
		public synchronized FingerprintA.FingerprintTemplate captureTemplateData() {
			ResponseFrame response = sendCommand(
					CommandType.基本功能_采集指纹模版数据, null, null);
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			return FingerprintA.FingerprintTemplate.newInstanceOf(response
					.getData());
		}

		/**
		 * 基本功能_采集指纹图像_到芯片
		 * 
		 * @return 采集结果，null调用失败
		 */
		@Deprecated
		public synchronized Boolean captureImageToChip() {
			ResponseFrame response = sendCommand(
					CommandType.基本功能_采集指纹图像_到芯片, null, null);
			if (response == null) {
				return null;
			}
			// Unlike the data-returning commands, a nonzero status gives false here, and null is
			// kept for a missing reply.
			if (response.getStatus() != 0) {
				return false;
			}
			// The reply data is only logged in hex and not returned.
			LogUtil.verbose(
					TAG,
					"基本功能_采集指纹图像_到芯片:图像长度:"
							+ ByteUtils.formatHex(response.getData()));
			return true;
		}

		/**
		 * 基本功能_上传指纹图像数据_小
		 * 
		 * @return 图像数据，null调用失败
		 */
		@Deprecated
		public synchronized FingerprintA.FingerprintGraph uploadSmallImage() {
			ResponseFrame response = sendCommand(
					CommandType.基本功能_上传指纹图像数据_小, null, null);
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			return FingerprintA.FingerprintGraph.newInstanceOf(response
					.getData());
		}

		/**
		 * 基本功能_上传指纹图像数据_大
		 * 
		 * @return 图像数据，null调用失败
		 */
		@Deprecated
		public synchronized FingerprintA.FingerprintGraph uploadLargeImage() {
			ResponseFrame response = sendCommand(
					CommandType.基本功能_上传指纹图像数据_大, null, null);
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			return FingerprintA.FingerprintGraph.newInstanceOf(response
					.getData());
		}

		/**
		 * 基本功能_上传指纹特征数据
		 * 
		 * @return 特征数据，null调用失败
		 */
		public synchronized FingerprintA.FingerprintTemplate uploadFeatureData() {
			ResponseFrame response = sendCommand(
					CommandType.基本功能_上传指纹特征数据, null, null);
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			return FingerprintA.FingerprintTemplate.newInstanceOf(response
					.getData());
		}

		/**
		 * 基本功能_片内图像转特征
		 * 
		 * @param index
		 *            缓冲区号
		 * @return 调用结果，null 调用失败
		 */
		public synchronized Boolean convertImageToFeature(int index) {
			// The buffer number is cast to a byte and sent as header byte 1 with an empty payload.
			// Example: index 2 gives header 23 02 00 00.
			ResponseFrame response = sendCommand(
					CommandType.基本功能_片内图像转特征, Byte.valueOf((byte) index), null);
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return false;
			}
			return true;
		}

		/**
		 * 基本功能_取设备参数
		 * 
		 * @return 模块信息，null失败
		 */
		protected synchronized FingerprintA.ModuleInfo getModuleInfo() {
			ResponseFrame response = sendCommand(CommandType.基本功能_取设备参数,
					null, null);
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			// Fixed layout: bytes 0–7 hold four two-byte settings, 8–23 ProductSN, 24–39
			// SWVersion, 40–71 ManuFacture and 72–73 ParaBcc. Data shorter than 8 bytes throws
			// ArrayIndexOutOfBoundsException at the direct reads below.
			byte[] data = response.getData();
			short CFG_PORT = (short) ByteUtils.toInt(new byte[] { data[0],
					data[1] });
			short CFG_Sensor = (short) ByteUtils.toInt(new byte[] { data[2],
					data[3] });
			short CFG_BaudRate = (short) ByteUtils.toInt(new byte[] { data[4],
					data[5] });
			short CFG_Match = (short) ByteUtils.toInt(new byte[] { data[6],
					data[7] });
			byte[] ProductSN = ByteUtils.copyRange(data, 8, 24);
			byte[] SWVersion = ByteUtils.copyRange(data, 24, 40);
			byte[] ManuFacture = ByteUtils.copyRange(data, 40, 72);
			short ParaBcc = (short) ByteUtils.toInt(ByteUtils.copyRange(data,
					72, 74));
			return FingerprintA.ModuleInfo.getInstanceOf(CFG_PORT, CFG_Sensor,
					CFG_BaudRate, CFG_Match, ProductSN, SWVersion, ManuFacture,
					ParaBcc);
		}

		/**
		 * 基本功能_取随机数
		 * 
		 * @return 随机数，null失败
		 */
		@Deprecated
		public synchronized Integer getRandomNumber() {
			ResponseFrame response = sendCommand(CommandType.基本功能_取随机数,
					null, null);
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			// The whole data array goes to ByteUtils.toInt, so the result depends on how many
			// bytes the device returns.
			return ByteUtils.toInt(response.getData());
		}

		/**
		 * 片内功能_片内注册指纹
		 * 
		 * @param userInfo
		 *            附加用户信息
		 * @return 模板ID编号
		 */
		@Deprecated
		public synchronized Integer registerFingerprint(
				FingerprintA.UserInfo userInfo) {
			// The user info bytes form the entire payload; a null userInfo throws
			// NullPointerException here.
			ResponseFrame response = sendCommand(CommandType.片内功能_片内注册指纹,
					null, userInfo.getBytes());
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			return ByteUtils.toInt(response.getData());
		}

		/**
		 * 片内功能_片内指纹比对
		 * 
		 * @return 指纹信息，模版编号，null失败
		 */
		@Deprecated
		public synchronized FingerprintA.UserInfoAndFingerprintTemplateId matchOnChip() {
			ResponseFrame response = sendCommand(CommandType.片内功能_片内指纹比对,
					null, null);
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			// The first two data bytes are the template id and the rest is the user info; fewer
			// than two data bytes throws ArrayIndexOutOfBoundsException.
			byte[] data = response.getData();
			FingerprintA.UserInfoAndFingerprintTemplateId ret = FingerprintA.UserInfoAndFingerprintTemplateId
					.newInstanceOf(
							FingerprintA.UserInfo.newInstanceOf(ByteUtils
									.copyRange(data, 2, data.length)),
							ByteUtils.toInt(new byte[] { data[0], data[1] }));

			return ret;
		}

		/**
		 * 片内功能_存储指纹模板数据到片内
		 * 
		 * @param 模板+用户数据
		 * @param 模板ID
		 * @return true成功，false失败
		 */
		@Deprecated
		public synchronized Boolean storeTemplate(int mbid,
				FingerprintA.FingerprintTemplateAndUserInfo mbInfo) {
			if (mbInfo == null) {
				throw new IllegalArgumentException();
			}
			// Payload order: two-byte template id, then the user info bytes, then the template
			// bytes.
			byte[] payload = ByteUtils.newByteBuilder()
					.append2(ByteUtils.toBytesBE(mbid, 2))
					.append2(mbInfo.userInfo().getBytes())
					.append2(mbInfo.template().getAsBytes()).toByteArray();
			ResponseFrame response = sendCommand(
					CommandType.片内功能_存储指纹模板数据到片内, null, payload);
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return false;
			}
			return true;
		}

		/**
		 * 片内功能_上传指纹模板_片内指纹比对
		 * 
		 * @param template
		 *            模板
		 * @return 比对结果，null 调用失败
		 */
		public synchronized Integer matchTemplate(
				FingerprintA.FingerprintTemplate template) {
			// The template bytes form the whole payload; on success the reply data is converted to
			// the returned Integer.
			ResponseFrame response = sendCommand(
					CommandType.片内功能_上传指纹模板_片内指纹比对, null,
					template.getAsBytes());
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			LogUtil.error(TAG, "片内功能_上传指纹模板_片内指纹比对");
			return ByteUtils.toInt(response.getData());
		}

		/**
		 * 片内功能_将片内指定ID编号指纹模板下载到PC
		 * 
		 * @param id
		 *            ID编号
		 * @return 模板+用户数据 null失败
		 */
		public synchronized FingerprintA.FingerprintTemplateAndUserInfo downloadTemplate(
				int id) {
			ResponseFrame response = sendCommand(
					CommandType.片内功能_将片内指定ID编号指纹模板下载到PC, null,
					ByteUtils.toBytesBE(id, 2));
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			// The first 64 data bytes are the user info and the remainder is the template.
			byte[] data = response.getData();
			FingerprintA.FingerprintTemplateAndUserInfo ret = FingerprintA.FingerprintTemplateAndUserInfo
					.newInstanceOf(
							FingerprintA.UserInfo.newInstanceOf(ByteUtils
									.copyRange(data, 0, 64)),
							FingerprintA.FingerprintTemplate
									.newInstanceOf(ByteUtils.copyRange(data,
											64, data.length)));
			return ret;
		}

		/**
		 * 片内功能_注册已生成的指纹模板到芯片内
		 * 
		 * @param additionalInfo
		 *            附加用户信息
		 * @return 模板ID编号
		 */
		@Deprecated
		public synchronized Integer registerTemplate(
				FingerprintA.UserInfo additionalInfo) {
			// The user info is the only payload; on success the reply data becomes the returned
			// id.
			ResponseFrame response = sendCommand(
					CommandType.片内功能_注册已生成的指纹模板到芯片内, null,
					additionalInfo.getBytes());
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			return ByteUtils.toInt(response.getData());
		}

		/**
		 * 片内功能_删除片内指纹模版
		 * 
		 * @param 模版编号
		 * @return true成功，false失败
		 */
		public synchronized Boolean deleteTemplate(int index) {
			// The index goes as two bytes. The result is true on status 0, false on any other
			// status and null when no reply arrives.
			ResponseFrame response = sendCommand(CommandType.片内功能_删除片内指纹模版,
					null, ByteUtils.toBytesBE(index, 2));
			if (response == null) {
				return null;
			}
			if (response.getStatus() == 0) {
				return true;
			}
			return false;
		}

		/**
		 * 片内功能_片内指纹模版数量
		 * 
		 * @return 模版数量，null调用失败
		 */
		public synchronized Integer getTemplateCount() {
			// The count comes from the reply data; a nonzero status gives null, not zero.
			ResponseFrame response = sendCommand(CommandType.片内功能_片内指纹模版数量,
					null, null);
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			return ByteUtils.toInt(response.getData());
		}

		/**
		 * 片内功能_清空片内指纹库
		 * 
		 * @return true成功，false失败，null 调用失败
		 */
		public synchronized Boolean clearLibrary() {
			ResponseFrame response = sendCommand(CommandType.片内功能_清空片内指纹库,
					null, null);
			if (response == null) {
				return null;
			}
			if (response.getStatus() == 0) {
				return true;
			}
			return false;
		}

		/**
		 * 片内功能_写记录数据
		 * 
		 * @param index
		 * @param record
		 *            记录内容
		 * @return true成功，false失败，null 调用失败
		 */
		@Deprecated
		public synchronized Boolean writeRecord(int index,
				FingerprintA.Record record) {
			// Payload: the index as one byte, then the record bytes. The cast keeps only the low
			// eight bits, so 3 is sent as 03 and 259 is also sent as 03.
			byte[] payload = ByteUtils.newByteBuilder().append2((byte) index)
					.append2(record.getAsBytes()).toByteArray();
			ResponseFrame response = sendCommand(CommandType.片内功能_写记录数据,
					null, payload);
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return false;
			}
			return true;
		}

		/**
		 * 片内功能_读记录数据
		 * 
		 * @param indexId
		 *            ID编号
		 * @return 记录数据，null失败
		 */
		@Deprecated
		public synchronized FingerprintA.Record readRecord(int indexId) {
			// The id is the single payload byte; on success the reply data is wrapped into a
			// Record.
			ResponseFrame response = sendCommand(CommandType.片内功能_读记录数据,
					null, new byte[] { (byte) indexId });
			if (response == null) {
				return null;
			}
			if (response.getStatus() != 0) {
				return null;
			}
			return FingerprintA.Record.newInstanceOf(response.getData());
		}
	}
}
