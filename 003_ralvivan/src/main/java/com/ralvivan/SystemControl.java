/*
 * Implements the platform control layer for one handheld board. It exposes a barcode-scanner
 * driver and a peripherals object, and it starts or stops DHCP and LAN services through shell
 * commands. Hardware lines are switched by writing 0 or 1 to sysfs files named by GpioPin, and
 * serial ports are named by TtyDevice. PowerFunction gives each of the five powered functions its
 * own lock, FunctionConflict says which pairs may run together, and FUNCTION_LOCK serializes every
 * query and change of those locks. GpsModeConfig keeps a mode value in a checksummed record on a
 * raw partition, cached at class load and reloaded after each write.
 */
package com.ralvivan;

import android.text.TextUtils;
import android.util.Log;

import com.ralvivan.SystemManager.ModuleFunction;
import com.ralvivan.support.util.CommShell;
import com.ralvivan.support.util.DataUtils;
import com.ralvivan.support.util.LogUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class SystemControl extends PlatformSystemControl {

	SystemControl() {
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public SystemManager.DeviceDriver getBarcodeScannerHandle() {
		return scannerCallbacks;
	}

	/**
	 * Barcode scanner driver on ttysWK0 at 9600 baud; its power line is XT_SCAN_EN and its
	 * reservation is PowerFunction.Barcode.
	 */
	private SystemManager.DeviceDriver scannerCallbacks = new SystemManager.DeviceDriver() {
		@Override
		public String getDevicePath() {
			return TtyDevice.ttysWK0_BarcodeOnly.getPath();
		}

		@Override
		public int getBaudRate() {
			return 9600;
		}

		@Override
		public void powerOn() {
			GpioPin.XT_SCAN_EN.setEnabled(true);
		}

		@Override
		public void powerOff() {
			// XT_SCAN_EN also feeds the FarIr serial path (SerialDriverImpl.powerOn enables it),
			// so the pin stays on while FarIr is held.
			if (!PowerFunction.FarIr.isHeld())
				GpioPin.XT_SCAN_EN.setEnabled(false);
		}

		@Override
		public void stopUart() {
			CommShell.execSh(
					"echo 0 >/sys/devices/soc.0/xt_dev.68/xt_uart1_start",
					null);
		}

		@Override
		public void startUart() {
			CommShell.execSh(
					"echo 1 >/sys/devices/soc.0/xt_dev.68/xt_uart1_start",
					null);
		}

		@Override
		public Set<ModuleFunction> obtain() {
			return PowerFunction.Barcode.obtain();
		}

		@Override
		public boolean isLocked() {
			return PowerFunction.Barcode.isLocked();
		}

		@Override
		public void release() {
			if (PowerFunction.Barcode.isLocked())
				PowerFunction.Barcode.release();

		}
	};

	@Override
	public SystemManager.Peripherals getIotHandle() {
		return rfModule;
	}

	private final SystemManager.Peripherals rfModule = new SystemPeripherals(
			this);

	@Override
	public Set<ModuleFunction> checkCurrentFunctionsCollisionWith(
			ModuleFunction powerType) {
		// Returns a new empty set on every call, so this layer never reports a collision here;
		// PowerFunction.obtain is where conflicts are found.
		return new HashSet<ModuleFunction>();
	}

	@Override
	public void startDHCP() {
		LogUtil.v("SystemCtlMSM8916", "startDHCP in");
		// Existing dhcpcd processes are killed first so that an earlier client does not keep
		// running alongside the new one on eth0.
		removeAllDhcpProcesses();
		CommShell.execShell("dhcpcd -L eth0");
	}

	@Override
	public void shutdown() {
		removeAllDhcpProcesses();
	}

	/**
	 * Stores a mode number as the record for function 0 in a checksummed table on the property
	 * partition, starting at SECTOR_OFFSET. configCache mirrors that table.
	 */
	public static class GpsModeConfig {
		public enum ConfigMode {
			Normal, Configuartion1
		}

		/**
		 * A missing cache (unreadable partition, short content or wrong label) or a missing
		 * function 0 record counts as Normal. Stored values 0 and 1 map to the two modes, and any
		 * other value gives null.
		 */
		public static ConfigMode getConfig() {
			if (configCache == null) {
				return ConfigMode.Normal;
			}
			Integer c = configCache.get(0);
			if (c == null) {
				return ConfigMode.Normal;
			}
			if (c == 0) {
				return ConfigMode.Normal;
			}
			if (c == 1) {
				return ConfigMode.Configuartion1;
			}
			return null;
		}

		/**
		 * Only function 0 is written: Normal stores 0 and Configuartion1 stores 1. The cache is
		 * reloaded afterwards so getConfig sees the change. A null mode throws
		 * NullPointerException.
		 */
		public static void setConfig(ConfigMode config) throws IOException {
			if (config == null)
				throw new NullPointerException();
			if (config == ConfigMode.Normal) {
				writeConfig((byte) 0, 0);
			} else if (config == ConfigMode.Configuartion1) {
				writeConfig((byte) 0, 1);
			} else {
				throw new IllegalArgumentException();
			}
			loadCache();
		}

		/**
		 * Writes one 4-byte record at SECTOR_OFFSET + label + 4-byte version + function * 4, which
		 * is byte 532 for function 0. The record holds the function, the config as two big-endian
		 * bytes, and a checksum. A short read or any version but 1 throws
		 * UnsupportedOperationException.
		 */
		private static void writeConfig(byte function, int config)
				throws IOException {
			RandomAccessFile raf = new RandomAccessFile(
					GpsModeFile.FILE_PATH,
					"rw");
			try {
				int version;
				byte[] functionConfig;
				raf.seek(SECTOR_OFFSET);
				byte[] readLable = new byte[MAGIC_LABEL.length];
				if (raf.read(readLable) != readLable.length)
					throw new UnsupportedOperationException();
				// A partition without the label is formatted with the label, then version 1 as
				// four big-endian bytes, then zeros up to byte 1024, which is 492 zero bytes from
				// offset 532.
				if (!Arrays.equals(readLable, MAGIC_LABEL)) {
					raf.seek(SECTOR_OFFSET);
					raf.write(MAGIC_LABEL);
					raf.write(DataUtils.ByteUtils.toBytesBE(1L, 4));
					raf.write(new byte[(int) (1024 - raf.getFilePointer())]);
				}
				raf.seek(SECTOR_OFFSET + MAGIC_LABEL.length);
				byte[] versionBytes = new byte[4];
				if (raf.read(versionBytes) != versionBytes.length)
					throw new UnsupportedOperationException();
				version = DataUtils.ByteUtils.toInt(versionBytes);
				switch (version) {
				case 1:
					raf.seek(SECTOR_OFFSET + MAGIC_LABEL.length + 4
							+ function * 4);
					functionConfig = new byte[4];
					functionConfig[0] = (byte) function;
					functionConfig[1] = (byte) (config >> 8);
					functionConfig[2] = (byte) config;
					functionConfig[3] = checksum(functionConfig[0],
							functionConfig[1], functionConfig[2]);
					raf.write(functionConfig);
					break;
				default:
					throw new UnsupportedOperationException();
				}
			} finally {
				raf.close();
			}
		}

		/**
		 * The checksum is the inverted low byte of b0 + (b1 << 2) + (b2 << 4), each taken
		 * unsigned. For example, bytes 0,0,1 sum to 16 and invert to 0xEF. Bytes 0,0,0 give 0xFF,
		 * so zero-filled slots never pass the check in readCache.
		 */
		protected static byte checksum(byte byte0, byte byte1, byte byte2) {
			int int0, int1, int2, checkCaculated;
			int0 = toUnsigned(byte0);
			int1 = toUnsigned(byte1) << 2;
			int2 = toUnsigned(byte2) << 4;
			checkCaculated = ~((int0 + int1 + int2) & 0xff);
			return (byte) checkCaculated;
		}

		protected static int toUnsigned(byte byte0) {
			int ret = byte0 & 0xff;
			return ret;
		}

		protected static int combineBytes(byte byte1, byte byte2) {
			int ret1 = byte1 & 0xff;
			int ret2 = byte2 & 0xff;
			int ret = (ret1 << 8) + ret2;
			return ret;
		}

		private static void loadCache() {
			configCache = readCache();
		}

		/**
		 * Reads up to 1024 bytes and needs at least 532 of them (offset, label and version); it
		 * returns null on I/O failure, short content or a wrong label. For version 1, each 4-byte
		 * slot after the header is kept only if its checksum matches, and a later slot for the
		 * same function overwrites an earlier one.
		 */
		private static HashMap<Integer, Integer> readCache() {
			int version;
			byte[] allFunctionConfig;
			byte[] myContent, functionConfig;
			try {
				FileInputStream fis = new FileInputStream(GpsModeFile.FILE_PATH);
				byte[] allContent = new byte[1024];
				// A single read may return fewer than 1024 bytes, and the length actually read
				// bounds the copy below.
				int allContentLength = fis.read(allContent);
				fis.close();
				if (allContentLength < SECTOR_OFFSET + MAGIC_LABEL.length + 4)
					return null;
				myContent = Arrays.copyOfRange(allContent, SECTOR_OFFSET,
						allContentLength);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			if (!Arrays.equals(
					Arrays.copyOfRange(myContent, 0, MAGIC_LABEL.length),
					MAGIC_LABEL))
				return null;

			version = DataUtils.ByteUtils.toInt(Arrays.copyOfRange(myContent,
					MAGIC_LABEL.length, MAGIC_LABEL.length + 4));
			allFunctionConfig = Arrays.copyOfRange(myContent, MAGIC_LABEL.length
					+ 4, myContent.length);
			switch (version) {
			case 1:
				HashMap<Integer, Integer> retHashMap = new HashMap<Integer, Integer>();
				int function, config, checkCaculated;
				for (int i = 0; i < allFunctionConfig.length; i += 4) {
					functionConfig = Arrays.copyOfRange(allFunctionConfig, i, i
							+ 4);
					checkCaculated = checksum(functionConfig[0],
							functionConfig[1], functionConfig[2]);
					if (functionConfig[3] == checkCaculated) {
						function = toUnsigned(functionConfig[0]);
						config = combineBytes(functionConfig[1],
								functionConfig[2]);
						retHashMap.put(function, config);
					}
				}
				return retHashMap;
			default:
				throw new UnsupportedOperationException();
			}
		}

		private static final byte[] MAGIC_LABEL = { 0, 1, 2, 3, 4, 5, 6, 7, 7,
				6, 5, 4, 3, 2, 1, 0 };
		private static final int SECTOR_OFFSET = 512;
		private static Map<Integer, Integer> configCache;

		static {
			// Loaded once when GpsModeConfig is first used, then refreshed by setConfig.
			loadCache();
		}

		/**
		 * Text form of a setting on the same path: a single pair such as gps_mode:1; written at
		 * the start of the file. Its methods do not touch configCache.
		 */
		private static final class GpsModeFile {
			private static String FILE_PATH = "/dev/block/platform/7824900.sdhci/by-name/property";
			private static String KEY = "gps_mode";
			private static String KEY_VALUE_SEPARATOR = ":";
			private static String PAIR_SEPARATOR = ";";
			private static int BUFFER_SIZE = 1024;

			public static void writeGpsMode(int mode) {
				String content = KEY + KEY_VALUE_SEPARATOR + mode
						+ PAIR_SEPARATOR;
				LogUtil.d(
						TAG,
						"writeFile filePath:" + FILE_PATH + ",content:"
								+ content);

				FileWriter fw = null;
				try {
					fw = new FileWriter(FILE_PATH);
					fw.write(content);
					fw.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fw != null) {
							fw.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			/**
			 * 
			 * @return The value of gps_mode.
			 */
			public static Integer readGpsMode() {
				String fileContent = "";

				try {
					FileReader fr = new FileReader(FILE_PATH);
					BufferedReader br = new BufferedReader(fr);
					char[] fileChars = new char[BUFFER_SIZE];
					try {
						br.read(fileChars);
					} catch (IOException e) {
						e.printStackTrace();
					}
					fileContent = new String(fileChars);
					LogUtil.d(TAG, "file content:" + fileContent);
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						fr.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				// Only the text before the first ; is parsed, and the value is what follows its
				// first colon. For example, gps_mode:1; yields 1. Empty content or content with no
				// colon yields null, and a non-numeric value yields null after logging.
				String sKeyValue = fileContent.split(PAIR_SEPARATOR)[0];
				if (TextUtils.isEmpty(sKeyValue)) {
					return null;
				} else {
					String[] strs = fileContent.split(KEY_VALUE_SEPARATOR);
					if (strs.length < 2) {
						return null;
					}
				}

				String svalue = sKeyValue.split(KEY_VALUE_SEPARATOR)[1];
				int value = -1;
				try {
					value = Integer.parseInt(svalue);
					Log.e(TAG, "gps_mode:" + value);
					return value;
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
	}

	/**
	 * 串口标识
	 */
	enum TtyDevice {
		/**
		 * Serial device nodes; ttysWK2 is shared by the Uhf modem, the FarIr serial driver and the
		 * transceiver in mode Configuartion1.
		 */
		ttysWK0_BarcodeOnly("/dev/ttysWK0"), ttysWK1_FingerPrintOnly(
				"/dev/ttysWK1"), ttysWK2_Uhf_FarIr(
				"/dev/ttysWK2"), ttysWK3_LfOnly("/dev/ttysWK3");

		private final String devicePath;

		TtyDevice(String path) {
			this.devicePath = path;
		}

		public String getPath() {
			return this.devicePath;
		}
	}

	/**
	 * GPIO口标识
	 */
	enum GpioPin implements PlatformSystemControl.ControlledSwitch {

		XT_DC_IN_EN("/sys/devices/soc.0/xt_dev.68/", "xt_dc_in_en"),

		XT_GPIO_112("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_112"),

		XT_GPIO_114("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_114"),

		XT_GPIO_118("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_118"),

		XT_GPIO_119("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_119"),

		XT_GPIO_49("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_49"),

		XT_LF_EN("/sys/devices/soc.0/xt_dev.68/", "xt_lf_en"),

		XT_UART1_START("/sys/devices/soc.0/xt_dev.68/", "xt_uart1_start"),

		XT_VBAT_OUT_EN("/sys/devices/soc.0/xt_dev.68/", "xt_vbat_out_en"),

		XT_VCC_3V3_EN("/sys/devices/soc.0/xt_dev.68/", "xt_vcc_3v3_en"),

		XT_SCAN_EN("/sys/devices/soc.0/xt_dev.68/", "xt_scan_en");

		private final String devicePath;
		@SuppressWarnings("unused")
		private final String shortName;

		/**
		 * The sysfs file is the directory plus the short name, and getName returns that full path.
		 */
		GpioPin(String path, String shortName) {
			this.devicePath = path + shortName;
			this.shortName = shortName;
		}

		@Override
		public synchronized String getName() {
			return this.devicePath;
		}

		@Override
		public synchronized void setEnabled(boolean enable) {
			// Battery-out can be switched on but never off here: a disable request returns before
			// any shell command, so ModemDriverImpl.powerOff leaves it on.
			if (this == GpioPin.XT_VBAT_OUT_EN && !enable) {
				return;
			}
			// Each change runs echo 1 or echo 0 into the file through CommShell.execSh, and calls
			// on one pin are serialized by the synchronized method.
			if (enable) {
				CommShell.execSh(
						new StringBuilder("echo 1 > ").append(this.getName())
								.toString(), null);
			} else {
				CommShell.execSh(
						new StringBuilder("echo 0 > ").append(this.getName())
								.toString(), null);
			}
		}

		/**
		 * 不从系统读取IO口状态，始终返回null
		 */
		@Override
		public Boolean getState() {
			return null;
		}
	}

	/**
	 * 每项列出可与该功能同时上电的功能
	 */
	private enum FunctionConflict {
		/**
		 * Each constant names a function followed by the functions it may share power with; the
		 * pairs are made symmetric below. Only two pairs stay unlisted: Barcode with itself, and
		 * Uhf with FarIr.
		 */
		P1(PowerFunction.Barcode, PowerFunction.FarIr,
				PowerFunction.FingerPrint, PowerFunction.Lf, PowerFunction.Uhf), P2(
				PowerFunction.FarIr, PowerFunction.Barcode,
				PowerFunction.FarIr, PowerFunction.FingerPrint,
				PowerFunction.Lf), P3(PowerFunction.FingerPrint,
				PowerFunction.Barcode, PowerFunction.FarIr,
				PowerFunction.FingerPrint, PowerFunction.Lf,
				PowerFunction.Uhf), P4(PowerFunction.Lf, PowerFunction.Barcode,
				PowerFunction.FarIr, PowerFunction.FingerPrint,
				PowerFunction.Lf, PowerFunction.Uhf), P5(PowerFunction.Uhf,
				PowerFunction.Barcode, PowerFunction.FingerPrint,
				PowerFunction.Lf, PowerFunction.Uhf);

		FunctionConflict(PowerFunction functionPowerStatement,
				PowerFunction... fs) {
			this.function = functionPowerStatement;
			this.parallelFunctions = fs;
		}

		private final PowerFunction function;
		private final PowerFunction[] parallelFunctions;
		public static final Map<PowerFunction, Map<PowerFunction, Boolean>> CONFLICT_MAP;
		static {
			// The table is built in three steps: every pair starts at false, each listed pair is
			// marked true in both directions, then every row and the outer map are made
			// unmodifiable.
			Map<PowerFunction, Map<PowerFunction, Boolean>> 冲突配置 = new HashMap<PowerFunction, Map<PowerFunction, Boolean>>();

			{
				for (PowerFunction f1 : PowerFunction.values()) {
					Map<PowerFunction, Boolean> map = new HashMap<PowerFunction, Boolean>();
					冲突配置.put(f1, map);
					for (PowerFunction e : PowerFunction.values()) {
						map.put(e, false);
					}
				}
			}
			for (FunctionConflict 并行项 : FunctionConflict.values()) {
				PowerFunction 功能配置 = 并行项.function;
				PowerFunction[] 可并行配置数组 = 并行项.parallelFunctions;
				for (int i = 0; i < 可并行配置数组.length; ++i) {
					冲突配置.get(功能配置).put(可并行配置数组[i], true);
					冲突配置.get(可并行配置数组[i]).put(功能配置, true);
				}
			}
			for (PowerFunction function : PowerFunction.values()) {
				冲突配置.put(function, Collections.unmodifiableMap(冲突配置
						.get(function)));
			}
			CONFLICT_MAP = Collections.unmodifiableMap(冲突配置);
		}

		public synchronized static final Map<PowerFunction, Map<PowerFunction, Boolean>> getConflictMap() {
			return FunctionConflict.CONFLICT_MAP;
		}
	}

	/**
	 * Five powered functions, each with its own MockMutexLock; every lock query and change below
	 * takes FUNCTION_LOCK so they see a consistent state.
	 */
	enum PowerFunction {
		Barcode(ModuleFunction.Barcode, "Barcode"),

		FingerPrint(ModuleFunction.FingerPrint, "Pon"),

		Lf(ModuleFunction.Lf, "CableTester"),

		Uhf(ModuleFunction.Uhf, "RedLight"),

		FarIr(ModuleFunction.FarIr, "Lookfor");

		/**
		 * 获取与参数所述的电源配置互斥的电源配置
		 * 
		 * @param newFunctionPowerStatement
		 * @return 冲突配置集合
		 */
		public static Set<PowerFunction> getConflicts(
				PowerFunction newFunctionPowerStatement) {
			// A function this caller already holds has nothing to conflict with. Otherwise each
			// non-parallel function whose isAvailable() is true is reported. For example, for Uhf,
			// FarIr is returned when FarIr's lock is held by another holder.
			if (newFunctionPowerStatement.isLocked())
				return Collections
						.unmodifiableSet(new HashSet<PowerFunction>());
			Set<PowerFunction> 当前冲突的功能集合 = new HashSet<PowerFunction>();
			try {
				FUNCTION_LOCK.lock();
				HashMap<PowerFunction, Boolean> parallellMapForParameterFunctionStatement = new HashMap<PowerFunction, Boolean>();
				parallellMapForParameterFunctionStatement
						.putAll(FunctionConflict.getConflictMap().get(
								newFunctionPowerStatement));
				Iterator<PowerFunction> iterator = parallellMapForParameterFunctionStatement
						.keySet().iterator();
				while (iterator.hasNext()) {
					PowerFunction statement = iterator.next();
					if (parallellMapForParameterFunctionStatement.get(statement) == null)
						continue;
					if (parallellMapForParameterFunctionStatement
							.get(statement))
						continue;// 忽略可并行的项
					if (!statement.isAvailable())
						continue;
					当前冲突的功能集合.add(statement);
				}
				return Collections.unmodifiableSet(当前冲突的功能集合);
			} finally {
				FUNCTION_LOCK.unlock();
			}
		}

		private PowerFunction(ModuleFunction powerType, String identifierId) {
			this.powerType = powerType;
			lock = new MockMutexLock("FunctionPowerStatementFlag."
					+ identifierId);
		}

		/**
		 * @return 冲突的功能集合，为空表示没有冲突
		 */
		public Set<ModuleFunction> obtain() {
			try {
				FUNCTION_LOCK.lock();
				// Obtaining a function that is already held here succeeds at once with an empty
				// set.
				if (lock.isHeldHere()) {
					LogUtil.d(
							TAG,
							new StringBuilder("obtain:")
									.append(this.powerType.name())
									.append(" is locked here").toString());
					return new HashSet<ModuleFunction>();
				}

				// This call runs while FUNCTION_LOCK is held, and getConflicts and isAvailable
				// lock it again, so FUNCTION_LOCK must accept nested locking by the same thread.
				Set<PowerFunction> fpss = PowerFunction
						.getConflicts(PowerFunction.this);
				if (fpss.size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (PowerFunction fps : fpss)
						sb.append(new StringBuilder(" ").append(fps.name())
								.toString());
					LogUtil.d(
							TAG,
							new StringBuilder("obtain:")
									.append(this.powerType.name())
									.append(" failed with collision :")
									.append(sb.toString()).toString());
					// On collision the lock is not taken, and the caller gets the colliding
					// functions as ModuleFunction values.
					HashSet<ModuleFunction> retRaw = new HashSet<ModuleFunction>();
					for (PowerFunction fs : fpss) {
						retRaw.add(fs.powerType);
					}
					return Collections.unmodifiableSet(retRaw);
				}

				LogUtil.v(
						TAG,
						new StringBuilder("obtain:")
								.append(this.powerType.name())
								.append(" is not locked here").toString());
				// The tryLock result is only logged; the set is empty whether or not it succeeded,
				// so a caller learns the outcome from isLocked().
				boolean obtained = lock.tryLock();
				LogUtil.d(
						TAG,
						new StringBuilder("obtain:")
								.append(this.powerType.name())
								.append(" relock success? ").append(obtained)
								.toString());
				return new HashSet<ModuleFunction>();
			} finally {
				FUNCTION_LOCK.unlock();
			}
		}

		/**
		 * Reports the lock's isLockedByOther(); getConflicts treats true as a blocking conflict.
		 */
		public boolean isAvailable() {
			try {
				FUNCTION_LOCK.lock();
				return lock.isLockedByOther();
			} finally {
				FUNCTION_LOCK.unlock();
			}
		}

		/**
		 * isHeld asks the lock's isLocked(), while isLocked asks isHeldHere(). The two power-off
		 * paths that share XT_SCAN_EN use isHeld.
		 */
		public boolean isHeld() {
			try {
				FUNCTION_LOCK.lock();
				final boolean 返回值 = lock.isLocked();

				return 返回值;
			} finally {
				FUNCTION_LOCK.unlock();
			}
		}

		public boolean isLocked() {
			try {
				FUNCTION_LOCK.lock();
				return lock.isHeldHere();
			} finally {
				FUNCTION_LOCK.unlock();
			}
		}

		public void release() {
			try {
				FUNCTION_LOCK.lock();
				if (lock.isHeldHere())
					lock.unlock();
			} finally {
				FUNCTION_LOCK.unlock();
			}
		}

		private final ModuleFunction powerType;
		private final MockMutexLock lock;
	}

	/**
	 * Process-wide mutex serializing PowerFunction lock checks and the XT_SCAN_EN decision in
	 * SerialDriverImpl.powerOff.
	 */
	static final CountedMutex FUNCTION_LOCK = new CountedMutex(
			"FunctionPowerStatementFlag");

	private static final String TAG = "SystemCtlMsm8916St917";

	private static void removeAllDhcpProcesses() {
		LogUtil.v("SystemCtlMSM8916", "removeAllDhcpProcess in");
		String[] ss = getAllDhcpProcesses();
		for (String s : ss) {
			LogUtil.v("SystemCtlMSM8916", "removeAllDhcpProcess kill " + s);
			CommShell.execShell("kill " + s);
		}
	}

	private static String[] getAllDhcpProcesses() {
		LogUtil.v("SystemCtlMSM8916", "getAllDhcpProcess in");
		List<String> ss = CommShell.execShell("ps |grep dhcp");
		if (ss.size() == 0) {
			LogUtil.v("SystemCtlMSM8916", "ps |grep dhcp没有结果");
			return new String[0];
		}
		List<String> retList = new ArrayList<String>();
		String s;
		String[] sp;
		for (int i = 0; i < ss.size(); ++i) {
			s = ss.get(i);
			LogUtil.v("SystemCtlMSM8916", "ps |grep dhcp结果:" + i + " " + s);
			if (s == null)
				continue;

			if (s.trim().isEmpty())
				continue;

			s = s.trim();
			sp = s.split("\\s+");
			// A line must split into exactly nine whitespace fields with dhcpcd as the last, and
			// the second field is taken as the PID. For example, root 812 1 2088 720 ffffffff
			// 00000000 S dhcpcd gives 812, while a line ending in grep is skipped.
			if (sp.length != 9) {
				LogUtil.v("SystemCtlMSM8916", "ps |grep dhcp结果:" + i + " " + s
						+ " sp.length!=9");
				continue;
			}
			if (!sp[8].equals("dhcpcd")) {
				continue;
			}
			LogUtil.v("SystemCtlMSM8916", "ps |grep dhcp结果:" + i + " " + s
					+ " add:" + sp[1]);
			retList.add(sp[1]);
		}
		return retList.toArray(new String[0]);
	}

	@Override
	public void startOpenlan() {
		CommShell.execShell("start openlan");
	}

	@Override
	public void stopOpenlan() {
		// Stopping runs the init service closelan through start rather than a stop command.
		CommShell.execShell("start closelan");
	}
}
