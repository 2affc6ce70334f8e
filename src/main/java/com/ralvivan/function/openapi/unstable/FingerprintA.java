/*
 * Exposes the fingerprint module as one shared instance whose synchronized methods each forward to
 * FingerprintController, so calls from different threads reach the controller one at a time. The
 * nested value classes hold the fixed-size byte blocks the module exchanges: 64-byte user info,
 * 256-byte templates, 32-byte records and 152×200 grayscale images. Each copies its array on the
 * way in and hands out copies on the way out, so callers cannot alter stored bytes. The Javadocs
 * give one required order for the image path: capture an image into the chip buffer, convert it
 * into template buffer 0, then optionally refine that template from a newer image.
 */
package com.ralvivan.function.openapi.unstable;

import android.graphics.Color;

import com.ralvivan.FingerprintController;
import com.ralvivan.support.util.SerialCommander;

/**
 * ! 不稳定特性：不排除后续更改
 * <p>
 * 指纹模块
 */
public class FingerprintA {

	/**
	 * Pairs user info with a full template; the factory rejects a null for either part, so both
	 * accessors always return non-null values.
	 */
	public static final class FingerprintTemplateAndUserInfo {
		public static final FingerprintTemplateAndUserInfo newInstanceOf(UserInfo userInfo,
				FingerprintTemplate userMb) {
			if (null == userInfo)
				throw new IllegalArgumentException();
			if (null == userMb)
				throw new IllegalArgumentException();
			return new FingerprintTemplateAndUserInfo(userInfo, userMb);
		}

		private FingerprintTemplateAndUserInfo(UserInfo userInfo, FingerprintTemplate userMb) {
			this.userInfo = userInfo;
			this.template = userMb;
		}

		public UserInfo userInfo() {
			return userInfo;
		}

		public FingerprintTemplate template() {
			return template;
		}

		private final UserInfo userInfo;
		private final FingerprintTemplate template;

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("{TemplateAndAdditionalInfo:{");
			sb.append("userInfo:" + userInfo);
			sb.append(",");
			sb.append("template:" + template);
			sb.append("}}");
			return sb.toString();
		}
	}

	/**
	 * Pairs user info with a library index instead of the template bytes; only the user info is
	 * checked, so any int, including negatives, is accepted as the id.
	 */
	public static final class UserInfoAndFingerprintTemplateId {
		public static final UserInfoAndFingerprintTemplateId newInstanceOf(UserInfo userInfo, int templateId) {
			if (null == userInfo)
				throw new IllegalArgumentException();
			return new UserInfoAndFingerprintTemplateId(userInfo, templateId);
		}

		private UserInfoAndFingerprintTemplateId(UserInfo userInfo, int templateId) {
			this.userInfo = userInfo;
			this.templateId = templateId;
		}

		public UserInfo userInfo() {
			return userInfo;
		}

		public int templateId() {
			return templateId;
		}

		private final UserInfo userInfo;
		private final int templateId;

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("{TemplateAndAdditionalInfo:{");
			sb.append("userInfo:" + userInfo);
			sb.append(",");
			sb.append("templateId:" + templateId);
			sb.append("}}");
			return sb.toString();
		}
	}

	/**
	 * Holds exactly 64 bytes whichever factory built it, because both paths hand the private
	 * constructor a 64-byte array.
	 */
	public static final class UserInfo {
		private final byte[] userInfoBytes;

		/**
		 * Strict factory: anything other than exactly 64 bytes is rejected, so callers with
		 * shorter data must use newInstanceWith.
		 */
		public static final UserInfo newInstanceOf(byte[] userInfo) {
			if (null == userInfo || 64 != userInfo.length)
				throw new IllegalArgumentException();
			return new UserInfo(userInfo);
		}

		/**
		 * Lenient factory: a shorter array is zero-padded at the end, e.g. 10 bytes become a
		 * 64-byte block whose last 54 bytes are 0; more than 64 bytes is still rejected, and an
		 * empty array gives 64 zeros.
		 */
		public static final UserInfo newInstanceWith(byte[] userInfo) {
			if (null == userInfo || 64 < userInfo.length)
				throw new IllegalArgumentException();
			byte[] padded = new byte[64];
			System.arraycopy(userInfo, 0, padded, 0, Math.min(userInfo.length, padded.length));
			return new UserInfo(padded);
		}

		private UserInfo(byte[] userInfo) {
			// The constructor copies its input as well, so the padded array and the caller's array
			// are never shared with the instance.
			userInfoBytes = userInfo.clone();
		}

		public byte[] getBytes() {
			return userInfoBytes.clone();
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("{TemplateAdditionalInfo:{");
			sb.append("length:" + userInfoBytes.length);
			sb.append(",");
			sb.append("userInfoBytes:" + SerialCommander.ByteUtils.formatHex(userInfoBytes));
			sb.append("}}");
			return sb.toString();
		}
	}

	/**
	 * 指纹模板
	 */
	public static final class FingerprintTemplate {
		/**
		 * @param userMb
		 *            必须为256字节
		 */
		public static final FingerprintTemplate newInstanceOf(byte[] userMb) {
			// A template must be exactly 256 bytes; there is no padding factory for it.
			if (null == userMb || 256 != userMb.length)
				throw new IllegalArgumentException();
			return new FingerprintTemplate(userMb);
		}

		private FingerprintTemplate(byte[] userMb) {
			this.templateBytes = userMb.clone();
		}

		/**
		 * 返回指纹模板数据的副本
		 */
		public byte[] getAsBytes() {
			return this.templateBytes.clone();
		}

		private final byte[] templateBytes;

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("{Template:{");
			sb.append("length:" + templateBytes.length);
			sb.append(",");
			sb.append("templateBytes:" + SerialCommander.ByteUtils.formatHex(templateBytes));
			sb.append("}}");
			return sb.toString();
		}

	}

	/**
	 * Fixed 32-byte record; like UserInfo it offers a strict factory and a zero-padding one.
	 */
	public static final class Record {

		public static final Record newInstanceOf(byte[] recordBytes) {
			if (null == recordBytes)
				throw new IllegalArgumentException();
			if (32 != recordBytes.length)
				throw new IllegalArgumentException();
			return new Record(recordBytes);
		}

		/**
		 * Pads short input with trailing zeros, e.g. 5 bytes become 32 with the last 27 set to 0;
		 * longer input is rejected.
		 */
		public static final Record newInstanceWith(byte[] recordBytes) {
			if (null == recordBytes || recordBytes.length > 32)
				throw new IllegalArgumentException();
			byte[] data = new byte[32];
			System.arraycopy(recordBytes, 0, data, 0, Math.min(recordBytes.length, data.length));
			return new Record(data);
		}

		/**
		 * The buffer is allocated at its final size before the constructor runs, so the copy there
		 * only fills the leading bytes and anything shorter leaves zeros behind.
		 */
		private final byte[] recordBytes = new byte[32];

		private Record(byte[] recordBytes) {
			if (null == recordBytes || recordBytes.length > 32)
				throw new IllegalArgumentException();
			System.arraycopy(recordBytes, 0, this.recordBytes, 0, Math.min(recordBytes.length, this.recordBytes.length));
		}

		public byte[] getAsBytes() {
			return recordBytes.clone();
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("{Record:{");
			sb.append("length:" + recordBytes.length);
			sb.append(",");
			sb.append("recordBytes:" + SerialCommander.ByteUtils.formatHex(recordBytes));
			sb.append("}}");
			return sb.toString();
		}
	}

	/**
	 * Grayscale fingerprint image fixed at 152 by 200 pixels, kept both as one byte per pixel and
	 * as ARGB ints ready for an Android bitmap.
	 */
	public static final class FingerprintGraph {
		/**
		 * @param fingerprintGraphByBytes
		 *            指纹图像数据。单个字节表示一个图像像素点的灰度值，最大值为255，最小值为0
		 */
		public static final FingerprintGraph newInstanceOf(byte[] fingerprintGraphByBytes) {
			if (null == fingerprintGraphByBytes || fingerprintGraphByBytes.length <= 0)
				throw new IllegalArgumentException();
			return new FingerprintGraph(fingerprintGraphByBytes);
		}

		private FingerprintGraph(byte[] fingerprintGraphByBytes) {
			if (null == fingerprintGraphByBytes || fingerprintGraphByBytes.length <= 0)
				throw new IllegalArgumentException();
			byte[] graphBytes = fingerprintGraphByBytes.clone();
			// 截断或补零到 宽*高 字节
			int expectedSize = getWidth() * getHeight();
			if (graphBytes.length > expectedSize)
				this.fingerprintGraphByBytes = SerialCommander.ByteUtils.slice(graphBytes, 0, expectedSize);
			else if (graphBytes.length == expectedSize)
				this.fingerprintGraphByBytes = graphBytes.clone();
			else {
				this.fingerprintGraphByBytes = new byte[expectedSize];
				System.arraycopy(graphBytes, 0, this.fingerprintGraphByBytes, 0, graphBytes.length);
			}

			this.fingerprintGraphByInts = new int[this.fingerprintGraphByBytes.length];
			for (int i = 0, j = this.fingerprintGraphByInts.length; i < j; i++) {
				// Masking with 0xff reads the signed byte as 0–255, so byte -1 becomes 255 and
				// Color.rgb gives white instead of an out-of-range value.
				int gray = ((int) this.fingerprintGraphByBytes[i]) & 0xff;
				this.fingerprintGraphByInts[i] = Color.rgb(gray, gray, gray);
			}
		}

		/**
		 * 返回原始指纹图像数据。单个字节表示一个图像像素点的灰度值，最大值为255，最小值为0
		 */
		public byte[] getBytes() {
			return this.fingerprintGraphByBytes.clone();
		}

		/**
		 * 将原始灰度图像数据转换为RGB格式像素int数据并返回
		 */
		public int[] getAsColorsByInts() {
			return this.fingerprintGraphByInts.clone();
		}

		public int getWidth() {
			return 152;
		}

		public int getHeight() {
			return 200;
		}

		private final byte[] fingerprintGraphByBytes;
		private final int[] fingerprintGraphByInts;

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("{FpGraph:{");
			sb.append("length:" + fingerprintGraphByBytes.length);
			sb.append(",");
			sb.append("fingerprintGraphByBytes:" + SerialCommander.ByteUtils.formatHex(fingerprintGraphByBytes));
			sb.append("}}");
			return sb.toString();
		}
	}

	/**
	 * Created eagerly when the class loads, so getInstance() needs no locking and always returns
	 * the same object.
	 */
	private static FingerprintA singltonFp = new FingerprintA();

	public static FingerprintA getInstance() {
		return singltonFp;
	}

	/**
	 * 初始化
	 */
	public synchronized Boolean init() {
		return FingerprintController.getInstance().init();
	}

	/**
	 * 反初始化
	 */
	public synchronized void uninit() {
		FingerprintController.getInstance().release();
	}

	/**
	 * 收集指纹特征并保存在临时的指纹特征缓存0中
	 * 
	 * @return 收集到的指纹模板
	 */
	public synchronized FingerprintTemplate collectTemporaryFingerprintTemplate() {
		// Per the Javadoc, the captured template is also left in the chip's temporary template
		// buffer 0, which later calls such as
		// enrollTemporaryFingerprintTemplateIntoTemplateLibrary can build on.
		return FingerprintController.getInstance().captureTemplate();
	}

	public synchronized FingerprintTemplate collectTemporaryFingerprintTemplateBySafeMode() {
		return FingerprintController.getInstance().captureTemplateData();
	}

	/**
	 * 采集指纹图像原始数据并上传芯片图像缓存
	 * 
	 * @return 获取到指纹并收集到指纹图像时返回true，否则返回false
	 */
	public synchronized Boolean collectTemporaryFingerprintGraph() {
		// First step of the image path; the boxed result comes straight from the controller, so
		// callers should be ready for null as well as true and false.
		return FingerprintController.getInstance().captureImageToChip();
	}

	/**
	 * 获取在芯片图像缓存中的指纹图像
	 */
	public synchronized FingerprintGraph getTemporaryFingerprintGraph() {
		return FingerprintController.getInstance().uploadLargeImage();
	}

	/**
	 * 获取在芯片中的临时指纹模版0
	 */
	public synchronized FingerprintTemplate getTemporaryFingerprintTemplate() {
		return FingerprintController.getInstance().uploadTemplate();
	}

	/**
	 * 将芯片图像缓存里的指纹图像转成为特征（存到临时指纹特征缓存0）
	 * <p>
	 * (<b>note that</b>：请确保指纹图像已存在于芯片缓存{@link #collectTemporaryFingerprintGraph()}，这样此方法才有意义)
	 */
	public synchronized Boolean convertTemporaryFingerprintGraphToTemporaryTemplate() {
		// Works only on an image already placed in the chip buffer by
		// collectTemporaryFingerprintGraph(); its result decides whether template buffer 0 holds
		// anything useful.
		return FingerprintController.getInstance().convertChipImageToFeature1();
	}

	/**
	 * 根据新的芯片图像缓存里的指纹图像更新临时指纹特征缓存0
	 * <p>
	 * (<b>note</b>：请确保指纹图像已存在于芯片缓存{@link #collectTemporaryFingerprintGraph()}，
	 * 并且在调用此方法之前，已调用{@link #convertTemporaryFingerprintGraphToTemporaryTemplate()}方法)
	 */
	public synchronized Boolean tryUpdateTemporaryFingerprintTemplateByNewTemporaryFingerprintGraph() {
		// Second conversion step: refines buffer 0 from a newer chip image, so it must follow
		// convertTemporaryFingerprintGraphToTemporaryTemplate() and a fresh image capture.
		return FingerprintController.getInstance().convertChipImageToFeature2();
	}

	// 模块

	/**
	 * 模块信息
	 */
	@Deprecated
	public static final class ModuleInfo {
		public static final ModuleInfo getInstanceOf(short CFG_PORT, short CFG_Sensor, short CFG_BaudRate,
				short CFG_Match, byte[] ProductSN, byte[] SWVersion, byte[] ManuFacture, short ParaBcc) {
			// The same three length checks are repeated in the private constructor, so an instance
			// cannot hold serial, version or maker fields of other sizes.
			if (null == ProductSN || 16 != ProductSN.length)// 16字节
				throw new IllegalArgumentException();
			if (null == SWVersion || 16 != SWVersion.length)// 16字节
				throw new IllegalArgumentException();
			if (null == ManuFacture || 32 != ManuFacture.length)// 32字节
				throw new IllegalArgumentException();
			return new ModuleInfo(CFG_PORT, CFG_Sensor, CFG_BaudRate, CFG_Match, ProductSN, SWVersion, ManuFacture,
					ParaBcc);
		}

		private ModuleInfo(short CFG_PORT, short CFG_Sensor, short CFG_BaudRate, short CFG_Match, byte[] ProductSN,
				byte[] SWVersion, byte[] ManuFacture, short ParaBcc) {
			if (null == ProductSN || 16 != ProductSN.length)// 16字节
				throw new IllegalArgumentException();
			if (null == SWVersion || 16 != SWVersion.length)// 16字节
				throw new IllegalArgumentException();
			if (null == ManuFacture || 32 != ManuFacture.length)// 32字节
				throw new IllegalArgumentException();
			{
				this.CFG_PORT = CFG_PORT;
				this.CFG_Sensor = CFG_Sensor;
				this.CFG_BaudRate = CFG_BaudRate;
				this.CFG_Match = CFG_Match;
				this.ProductSN = ProductSN;
				this.SWVersion = SWVersion;
				this.ManuFacture = ManuFacture;
				this.ParaBcc = ParaBcc;
			}
		}

		/**
		 * 启用端口
		 */
		public short port() {
			return CFG_PORT;
		}

		/**
		 * 传感器参数
		 */
		public short sensor() {
			return CFG_Sensor;
		}

		/**
		 * 串口速率
		 */
		public short baudRate() {
			return CFG_BaudRate;
		}

		/**
		 * 比对级别
		 */
		public short match() {
			return CFG_Match;
		}

		/**
		 * 生产序列号
		 * <p>
		 * 16字节
		 */
		public byte[] productSN() {
			// Returns a copy, so callers cannot change the serial number held by the instance; the
			// two other byte accessors behave the same way.
			return ProductSN.clone();
		}

		/**
		 * 软件版本
		 * <p>
		 * 16字节
		 */
		public byte[] swVersion() {
			return SWVersion.clone();
		}

		/**
		 * 生产厂家
		 * <p>
		 * 32字节
		 */
		public byte[] manufacture() {
			return ManuFacture.clone();
		}

		/**
		 * 保留
		 */
		public short ParaBcc() {
			return ParaBcc;
		}

		private final short CFG_PORT; // 启用端口
		private final short CFG_Sensor; // 传感器参数
		private final short CFG_BaudRate; // 串口速率
		private final short CFG_Match; // 比对级别
		private final byte[] ProductSN; // 生产序列号，16字节
		private final byte[] SWVersion; // 软件版本，16字节
		private final byte[] ManuFacture; // 生产厂家，32字节
		private final short ParaBcc; // 保留

		@Override
		public String toString() {
			// The byte fields are turned into text with the platform default charset, and padding
			// bytes in them appear in the output as they are.
			return "{ 启用端口: " + CFG_PORT + ",传感器参数: " + CFG_Sensor + ",串口速率: " + CFG_BaudRate + ",比对级别: "
					+ CFG_Match + ",ProductSN: " + new String(ProductSN) + ",SWVersion: " + new String(SWVersion)
					+ ",ManuFacture: " + new String(ManuFacture) + "}";
		}

	}

	@Deprecated
	public synchronized ModuleInfo getModuleInfo() {
		return FingerprintController.getInstance().getModuleInfo();
	}

	// 芯片内指纹模板库

	/**
	 * 生成指纹模块内建的随机数
	 * 
	 * @return 生成随机数成功时返回，否则返回null
	 */
	public synchronized Integer generatesARandomNumber() {
		// Returns null when generating the number fails, as the Javadoc states, so unboxing
		// without a null check can throw.
		return FingerprintController.getInstance().getRandomNumber();
	}

	/**
	 * 收集指纹特征，附加用户信息后存储到芯片的指纹库中
	 * 
	 * @return 成功时返回库存索引号，否则返回null。
	 */
	public synchronized Integer collectTemporaryFingerprintTemplateBySafeModeAndAddItIntoTemplateLibrary(
			UserInfo userInfo) {
		// Captures a fresh template and stores it with the given user info; the returned library
		// index is null on failure.
		return FingerprintController.getInstance().enrollInChip(userInfo);
	}

	/**
	 * 检测特征采集头上的指纹，并在指纹库中搜索比对
	 * 
	 * @return 成功时返回信息，否则返回null。
	 */
	public synchronized UserInfoAndFingerprintTemplateId verifyFingerOnSensorWithTemplatesInLibrary() {
		// Searches the whole chip library for the finger now on the sensor and returns the
		// matching index with its stored user info, or null when the search fails.
		return FingerprintController.getInstance().matchInChip();
	}

	/**
	 * 将指纹模板和用户信息存储在芯片指纹库的指定位置
	 */
	public synchronized Boolean enrollFingerprintTemplateIntoTemplateLibrary(FingerprintTemplateAndUserInfo mbInfo,
			int id) {
		// Unlike the enroll calls that pick a slot and return its index, this one writes to the
		// caller's chosen id and reports only success.
		return FingerprintController.getInstance().storeTemplateInChip(mbInfo, id);
	}

	public synchronized Integer matchFingerOnSensorWithTheSpecifiedFingerprintTemplate(
			FingerprintTemplate fingerprintTemplate) {
		return FingerprintController.getInstance().matchTemplateInChip(fingerprintTemplate);
	}

	/**
	 * 根据索引号从芯片指纹库中读取指纹模板及用户信息
	 * 
	 * @param index
	 * @return 成功则返回指纹模板及用户信息，否则返回null。
	 */
	public synchronized FingerprintTemplateAndUserInfo getFingerprintTemplateFromTemplateLibrary(int index) {
		// Reads both template and user info back from the chip by library index, and returns null
		// on failure.
		return FingerprintController.getInstance().downloadTemplateToPc(index);
	}

	public synchronized Integer enrollTemporaryFingerprintTemplateIntoTemplateLibrary(UserInfo additionalInfo) {
		// Stores whatever template buffer 0 currently holds, so a capture or conversion must come
		// first.
		return FingerprintController.getInstance().registerTemplateInChip(additionalInfo);
	}

	public synchronized Boolean deleteFingerprintTemplateFromTemplateLibrary(int index) {
		return FingerprintController.getInstance().deleteTemplateInChip(index);
	}

	/**
	 * 获取芯片内指纹模板库的指纹模板数
	 * 
	 * @return null或指纹模板总数
	 */
	public synchronized Integer getTotalNumberOfFingerprintTemplatesInTemplateLibrary() {
		return FingerprintController.getInstance().getTemplateCount();
	}

	public synchronized Boolean clearFingerprintTemplateLibrary() {
		return FingerprintController.getInstance().clearTemplateLibrary();
	}

	public synchronized Boolean writeRecordIntoTheSpecifiedId(Record record, int id) {
		return FingerprintController.getInstance().writeRecord(record, id);
	}

	/**
	 * 读取指定id的记录
	 */
	public synchronized Record readRecordFromTheSpecifiedId(int id) {
		return FingerprintController.getInstance().readRecord(id);
	}

}
