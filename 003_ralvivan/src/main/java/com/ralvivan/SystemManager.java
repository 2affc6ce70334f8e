/*
 * Works out which handheld model the code runs on from Android system properties and picks a
 * matching PlatformControl driver. It then offers device, network and peripheral operations as
 * methods that pass each call to that one static driver. getInstance builds the singleton lazily
 * and returns null while no driver could be chosen, so detection is tried again on the next call.
 * Per-model data also lives here: the chip set derived from the driver class, the accessory port
 * mode and the ScanKey keycode tables. Peripherals and DeviceDriver are abstract handles that the
 * driver returns for serial, modem and transceiver channels.
 */
package com.ralvivan;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.ralvivan.support.util.CommShell;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.NetConfig;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SystemProperties;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SystemManager {
	public enum ProductModel {
		Unknown, ST306B, ST307, ST317, ST907, ST327, ST917
	}

	/**
	 * Set only by the constructor's detection; it stays null when nothing matched, and then no
	 * driver is chosen.
	 */
	ProductModel productModel;

	public enum ChipSet {
		Unknown, MSM7627, MSM8625, MSM8916
	}

	ChipSet chipSet;

	public enum ModuleFunction {
		Fsm, Dmm, Pon, Lookfor, RedLight, Xdsl, Onu, TelephoneLineTester, CableTester, Barcode, FingerPrint, Lf, Uhf, FarIr
	}

	private static SystemManager instance = null;
	/**
	 * Static and never reset once assigned, so detection runs only until it first succeeds; every
	 * facade method reaches hardware through it.
	 */
	private static PlatformControl driver = null;

	public static final String SYSTEM_OPER_TAG = "SystemOper";

	public enum DialState {
		/**
		 * Each constant's value is the matching code returned by checkPPPoEState.
		 */
		NoDial(3), Dialing(2), DialSuc(1);
		private final int value;

		DialState(int id) {
			value = id;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Any code other than 1, 2 or 3 gives null, which getDialState passes on.
		 */
		static DialState fromValue(int id) {
			switch (id) {
			case 3:
				return NoDial;
			case 2:
				return Dialing;
			case 1:
				return DialSuc;
			default:
				return null;
			}
		}
	}

	private SystemManager() {
		// Detection is skipped when a driver already exists.
		if (driver == null) {
			String nameString = com.ralvivan.support.util.SystemProperties.getProp("ro.product.name");
			// The first two tests are case-sensitive prefix checks on the raw name; later ones
			// uppercase it and test containment. The order therefore decides overlaps: a name
			// containing both ST308 and ST907 maps to ST317.
			if (nameString.startsWith("st306b")) {
				productModel = ProductModel.ST306B;
			} else if (nameString.startsWith("ST307")) {
				productModel = ProductModel.ST307;
			} else if (nameString.toUpperCase(Locale.ENGLISH).contains("ST308")) {
				productModel = ProductModel.ST317;
			} else if (nameString.toUpperCase(Locale.ENGLISH).contains("ST309")) {
				productModel = ProductModel.ST317;
			} else if (nameString.toUpperCase(Locale.ENGLISH).contains("ST317")) {
				productModel = ProductModel.ST317;
			} else if (nameString.toUpperCase(Locale.ENGLISH).contains("PDA_")) {
				String ptlabel = com.ralvivan.support.util.SystemProperties.getProp("pt.label");
				if (ptlabel.contains("ST-3")) {
					productModel = ProductModel.ST317;
				} else if (isSenterBrand()) {
					productModel = ProductModel.Unknown;
				}
			} else if (nameString.toUpperCase(Locale.ENGLISH).contains("ST907")) {
				String ptlabel = com.ralvivan.support.util.SystemProperties.getProp("pt.label");
				// A label containing ST-T002, in any case, picks ST917 even though the name
				// contains ST907.
				if (ptlabel.toUpperCase().contains("ST-T002".toUpperCase())) {
					productModel = ProductModel.ST917;
				} else {
					productModel = ProductModel.ST907;
				}
			} else if (nameString.toUpperCase(Locale.ENGLISH).contains("ST327")) {
				productModel = ProductModel.ST327;
			} else if (nameString.toUpperCase(Locale.ENGLISH).contains("ST917")) {
				productModel = ProductModel.ST917;
			} else {
				// Names matching no token fall back to the pt.label property alone, and stay
				// unmatched unless the label or the brand check matches.
				String ptlabel = com.ralvivan.support.util.SystemProperties.getProp("pt.label");
				if (ptlabel.toUpperCase().contains("ST-T1".toUpperCase())) {
					productModel = ProductModel.ST907;
				} else if (ptlabel.toUpperCase().contains("ST-T002".toUpperCase())) {
					productModel = ProductModel.ST917;
				} else if (ptlabel.toUpperCase().contains("ST-4".toUpperCase())) {
					productModel = ProductModel.ST327;
				} else if (isSenterBrand()) {
					productModel = ProductModel.Unknown;
				}
			}
			// With no model, driver stays null, which getInstance reports as a detection failure.
			if (productModel == null) {
				return;
			}
			switch (productModel) {
			// Unknown logs the compatibility warning and then falls through into the ST327 case,
			// so it also gets Msm8916SystemCtl.
			case Unknown:
				logCompatWarning();
			case ST327:
				driver = new Msm8916SystemCtl();
				return;
			case ST307:
			case ST306B:
				driver = new Dev7627Control();
				return;
			case ST317:
			case ST907:
				driver = new GpioDevice();
				return;
			// After assigning its driver, ST917 reaches the default return.
			case ST917:
				driver = new SystemControl();
			default:
				return;
			}
		}
	}

	/**
	 * If construction leaves driver null, the new instance is discarded and null is returned after
	 * logging. Callers must handle null, and a later call runs detection again.
	 */
	public synchronized static SystemManager getInstance() {
		if (instance == null) {
			instance = new SystemManager();
			if (driver == null) {
				instance = null;
				logDetectFailure();
			}
		}
		return instance;
	}

	@Deprecated
	public ChipSet getChipSet() {
		if (driver == null) {
			return ChipSet.Unknown;
		} else if (driver instanceof Dev7627Control) {
			return ChipSet.MSM7627;
		} else if (driver instanceof GpioDevice) {
			return ChipSet.MSM8625;
		} else if (driver instanceof Msm8916SystemCtl) {
			return ChipSet.MSM8916;
		} else if (driver instanceof SystemControl) {
			return ChipSet.MSM8916;
		}
		return ChipSet.Unknown;
	}

	public ProductModel getProductModel() {
		return productModel;
	}

	public void resetHardware() {
		NetConfig.IfconfigCommands.EthernetLink.up();
	}

	/**
	 * Methods without a null check depend on getInstance having handed out this object, which it
	 * does only once driver is non-null.
	 */
	public void powerOn() {
		driver.modemPowerOn();
	}

	public void powerOff() {
		driver.modemPowerOff();
	}

	/**
	 * Blocks the calling thread for 200 ms after ponPowerOn returns.
	 */
	public void resetDevice() {
		driver.ponPowerOn();
		SystemClock.sleep(200);
	}

	public void initDevice() {
		driver.ponPowerOff();
	}

	public void startNetcard() {
		LogUtil.verbose(SYSTEM_OPER_TAG, "startNetcard");
		driver.startNetcard();
	}

	public void stopNetcard() {
		LogUtil.verbose(SYSTEM_OPER_TAG, "stopNetcard");
		driver.stopNetcard();
	}

	public int getDialStatusCode() {
		return driver.checkPPPoEState();
	}

	public DialState getDialState() {
		return DialState.fromValue(driver.checkPPPoEState());
	}

	public void resetEthernet() {
		NetConfig.RouteCommands.deleteDefaultRoute("eth0");
	}

	public boolean isReady() {
		return driver.checkEth0Powered();
	}

	public void release() {
		driver.startDHCP();
	}

	public void login(String strUser, String strPassword) {
		driver.setPPPoEParams(strUser, strPassword);
	}

	public void startDial() {
		driver.startPPPoEDial();
	}

	public void stopDial() {
		driver.stopPPPoEDial();
	}

	public int getSignalStrength() {
		return driver.getPppoeError();
	}

	public long[] getPppoeTraffic() {
		// Per-thread log detail is switched off only around the shell call and then cleared.
		CommShell.setThreadLogDetail(false);
		List<String> list = CommShell.execShell("cat /proc/net/dev"); 
		CommShell.clearThreadLogDetail();
		// A null result from execShell is passed on as null.
		if(list == null){
			return null;
		}
		
		for (int i = 0; i < list.size(); i++) {
			String lineString = list.get(i);
			
			// Only the first line containing ppp is used. After the colon the whitespace-separated
			// counters put received bytes in field 0 and transmitted bytes in field 8, so "ppp0:
			// 1500 10 0 0 0 0 0 0 900 8 ..." gives {1500, 900}.
			if (lineString.contains("ppp")) {
				String[] ssStrings = lineString.split(":");
				String pstr = ssStrings[1].trim().replaceAll("\\s+", " ");
				String ps[] = pstr.split(" ");
				LogUtil.verbose("网络检测","检测到PPPOE 已 连接");
				return new long[]{Long.valueOf(ps[0]), Long.valueOf(ps[8])};
			}
		}
		// With no ppp line there is no PPPoE link, and null is returned.
		LogUtil.verbose("网络检测","检测到PPPOE 未 连接");
		return null;
	}

	public final String[] getNetworkInfo() {
		return driver.getPppoeUserNameAndPassword();
	}

	public void setAutoMode(Context ct, boolean bShow) {
		driver.showPppoeIcon(ct, bShow);
	}

	public void setMode(Context ct, boolean bShow) {
		driver.showNetcardIcon(ct, bShow);
	}

	public void startRead() {
		if (driver != null) {
			driver.redLightOn();
		}
	}

	public void stopRead() {
		if (driver != null) {
			driver.redLightOff();
		}
	}

	public void pauseRead() {
		if (driver != null) {
			driver.cableTesterOn();
		}
	}

	public void resumeRead() {
		if (driver != null) {
			driver.cableTesterOff();
		}
	}

	public void startScan() {
		if (driver != null) {
			driver.telePhoneOnChannel0();
		}
	}

	public void stopScan() {
		if (driver != null) {
			driver.telePhoneOnChannel1();
		}
	}

	public void openDevice() {
		if (driver != null) {
			driver.telePhoneOff();
		}
	}

	public boolean isOpen() {
		boolean bRet = false;
		if (driver != null) {
			bRet = driver.isSupported();
		}
		return bRet;
	}

	public boolean isBusy() {

		boolean bRet = false;
		if (driver != null) {
			bRet = driver.isReady();
		}
		return bRet;
	}

	public void closeDevice() {
		if (driver != null) {
			driver.lookforOn();
		}
	}

	public void clearBuffer() {
		if (driver != null) {
			driver.lookforOff();
		}
	}

	public void wakeUp() {
		if (driver != null) {
			driver.reset();

		}
	}

	public void init(Context context) {
		if (driver != null) {
			driver.prepare(context);
		}
	}

	public void sleepDevice() {
		if (driver != null) {
			driver.dmmPowerOn();
		}
	}

	public void flushBuffer() {
		if (driver != null) {
			driver.fsmPowerOn();
		}
	}

	public void lockDevice() {
		if (driver != null) {
			driver.fsmPowerOff();
		}
	}

	public void unlockDevice() {
		if (driver != null) {
			driver.onuPowerOn();
		}
	}

	public void setLowPower() {
		if (driver != null) {
			driver.onuPowerOff();
		}
	}

	public Set<ModuleFunction> checkCurrentFunctionsCollisionWith(ModuleFunction function) {
		return driver.checkCurrentFunctionsCollisionWith(function);
	}

	public void stopAll() {
		if (driver != null) {
			driver.dmmPowerOff();
		}
	}

	public String getFirmwareVersion() {
		return driver.getCableTesterSerialPortPath();
	}

	public String getSerialNumber() {
		return driver.getPonSerialPortPath();
	}

	public String getHardwareVersion() {
		return driver.getTelePhoneSerialPortPath();
	}

	public DeviceDriver getModule() {
		return driver.getBarcodeScannerHandle();
	}

	/**
	 * The package-private constructor limits subclasses to this package; getModule returns the
	 * driver's instance.
	 */
	public abstract static class DeviceDriver {
		DeviceDriver() {
		}

		public abstract void stop();

		public abstract boolean isActive();

		public abstract Set<ModuleFunction> getModuleFunctions();

		public abstract void powerOff();

		public abstract void reset();

		public abstract void close();

		public abstract void open();

		public abstract int getId();

		public abstract String getName();
	}

	public void clearCache() {
		driver.shutdown();
	}

	public static abstract class Peripherals {
		/**
		 * Common base for every channel: the set of module functions in use, whether the channel
		 * is open, and releasing it. RfidReader treats a non-empty set as busy.
		 */
		private abstract static class ChannelDriver {
			public abstract Set<ModuleFunction> getModuleFunctions();

			public abstract boolean isChannelOpen();

			public abstract void releaseChannel();
		}

		public static abstract class SerialConnector {
			public abstract SerialPort.Attribution getAttribution();

			public abstract void connect();

			public abstract void disconnect();
		}

		public static abstract class SerialDriver extends ChannelDriver {
			public abstract SerialPort.Attribution getAttribution();

			public abstract void openSerial();

			public abstract void closeSerial();
		}

		public static abstract class ModemDriver extends ChannelDriver {
			public abstract String getModemPortPath();

			public abstract void openModem();

			public abstract void closeModem();
		}

		public static abstract class TransceiverDriver extends ChannelDriver {
			public enum TransceiverModel {
				TransceiverModelA, TransceiverModelB, TransceiverModelB2, TransceiverModelC, TransceiverModelD
			}

			public abstract String getPortPath();

			public abstract void setModel(TransceiverModel model);

			public abstract void powerOff();
		}

		/**
		 * Each accessor throws IllegalAccessError unless the subclass returned by the driver
		 * overrides it, so only channels that a platform provides can be reached.
		 */
		public SerialDriver getSerialDriver() {
			throw new IllegalAccessError();
		}

		public SerialConnector getSerialConnector() {
			throw new IllegalAccessError();
		}

		public ModemDriver getModemDriver() {
			throw new IllegalAccessError();
		}

		public TransceiverDriver getTransceiverDriver() {
			throw new IllegalAccessError();
		}

	}

	/**
	 * Returns the driver's handle; RfidReader chains getTransceiverDriver on it.
	 */
	public final Peripherals getPeripherals() {
		return driver.getIotHandle();
	}

	public enum AccessoryType {
		External, BuiltIn
	}

	/**
	 * Unknown, and any model not listed, throws UnsupportedOperationException.
	 */
	public AccessoryType getPortMode() {
		switch (getProductModel()) {
		case ST307:
		case ST306B:
		case ST317:
		case ST327:
			return AccessoryType.BuiltIn;
		case ST907:
		case ST917:
			return AccessoryType.External;
		default:
			throw new UnsupportedOperationException("this sdk is running in unknown product");
		}
	}

	public enum ScanKey {
		/**
		 * Constructor arguments are keycodes per model column; null means the key does not exist
		 * on that model.
		 */
		Scan(212, 221, null, 235, null), F1(131, 131, 222, null, 131), F2(132, 132, 221, null, 132), F3(158, 158, null,
				null, null), Rfid(213, 222, null, 236, null);

		ScanKey(Integer keycode307, Integer keycode308317, Integer keycode907, Integer keycode327,
				Integer keycode917) {
			this.keycode307 = keycode307;
			this.keycode308317 = keycode308317;
			this.keycode907 = keycode907;
			this.keycode327 = keycode327;
			this.keycode917 = keycode917;
		}

		private Integer keycode307;
		private Integer keycode308317;
		private Integer keycode907;
		private Integer keycode327;
		private Integer keycode917;

		public Integer getKeycode() {
			// Looks up the singleton on each call; Unknown shares the ST907 column.
			switch (SystemManager.getInstance().getProductModel()) {
			case Unknown:
			case ST907:
				return keycode907;
			case ST327:
				return keycode327;
			case ST307:
			case ST306B:
				return keycode307;
			case ST317:
				return keycode308317;
			case ST917:
				return keycode917;
			}
			return null;
		}

		public boolean isSupported() {
			if (getKeycode() != null) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Scans keys in declaration order and returns the first supported key whose keycode equals
		 * the argument, or null when none does. Where the ST907 column applies, 221 gives F2,
		 * because Scan has no code there.
		 */
		public static ScanKey fromKeycode(int keycode) {
			ScanKey[] keys = values();
			for (int i = 0; i < keys.length; i++) {
				if (keys[i].isSupported()) {
					if (keys[i].getKeycode() == keycode) {
						return keys[i];
					}
				}
			}
			return null;
		}
	}

	/**
	 * Logs the failure in Chinese and English at error level, with wording chosen by the brand
	 * check.
	 */
	private static void logDetectFailure() {
		if (isSenterBrand()) {
			String errorCn = "无法检测到当前运行的产品型号，请联系公司更新SDK";
			Log.e("SDK", errorCn);
			String errorEn = "Unable to detect the current product model,please contact company for updating the SDK";
			Log.e("SDK", errorEn);
		} else {
			String errorCn = "无法检测到当前运行的产品型号，请确认当前运行的产品并联系公司更新SDK";
			Log.e("SDK", errorCn);
			String errorEn = "Unable to detect the current product model,please confirm the product and contact company for updating the SDK";
			Log.e("SDK", errorEn);
		}
	}

	/**
	 * Logs only when the brand check matches; otherwise Unknown falls back silently.
	 */
	private static void logCompatWarning() {
		if (isSenterBrand()) {
			String errorCn = "无法检测到当前运行的产品型号，将以兼容模式运行，请联系公司更新SDK";
			Log.e("SDK", errorCn);
			String errorEn = "Unable to detect the current product model,will run in compatible mode,please contact company for updating the SDK";
			Log.e("SDK", errorEn);
		}
	}

	/**
	 * True when the brand property, trimmed and uppercased, contains the fixed brand token, also
	 * uppercased.
	 */
	private static boolean isSenterBrand() {
		String senter = SystemProperties.getProp("ro.product.brand");
		if (senter.trim().toUpperCase(Locale.ENGLISH).contains("Senter".toUpperCase(Locale.ENGLISH))) {
			return true;
		} else {
			return false;
		}
	}
}
