/*
 * Drives the power and port routing of one device model: each function (barcode, UHF, LF, far IR,
 * fingerprint, printer, RS485, infrared thermometer) is switched by writing GPIO pins, and all of
 * them share /dev/ttyHSL1, which two select pins route to one module at a time. A driver's
 * getFunctions takes that function's cross-process lock through FunctionPowerState.obtain, or
 * returns the conflicting function types held by other processes; open and close switch power, and
 * release drops the lock. ParallelRule defines which functions may run together, and
 * BuildModeRegistry stores the build choices that several drivers read to pick their pins.
 * powerLock serializes lock checks and pin changes across processes.
 */
package com.ralvivan;

import static com.ralvivan.SystemControlBase.Switchable.SwitchMode.ON;
import static com.ralvivan.SystemControlBase.Switchable.SwitchMode.OFF;
import static com.ralvivan.SystemControlBase.Switchable.SwitchMode.ANY;

import android.os.SystemClock;

import com.ralvivan.BarcodeControl.DeviceDriver;
import com.ralvivan.BarcodeControl.DeviceDriver.ConnectorDriver;
import com.ralvivan.BarcodeControl.DeviceDriver.PortDriver;
import com.ralvivan.BarcodeControl.DeviceDriver.ReaderDriver;
import com.ralvivan.BarcodeControl.DeviceDriver.ReaderDriver.TransceiverConfig;
import com.ralvivan.BarcodeControl.DeviceDriver.ReaderDriver.TransceiverHandle;
import com.ralvivan.BarcodeControl.DeviceDriver.ReaderDriver.TransceiverModel;
import com.ralvivan.BarcodeControl.DeviceDriver.Rs485Driver;
import com.ralvivan.BarcodeControl.DeviceDriver.Rs485Driver.Rs485Config;
import com.ralvivan.BarcodeControl.DeviceDriver.Rs485Driver.Rs485Handle;
import com.ralvivan.BarcodeControl.DeviceDriver.ScannerDriver;
import com.ralvivan.BarcodeControl.DeviceDriver.ScannerDriver.ScannerConfig;
import com.ralvivan.BarcodeControl.DeviceDriver.ScannerDriver.ScannerHandle;
import com.ralvivan.BarcodeControl.DeviceDriver.SerialDriver;
import com.ralvivan.BarcodeControl.DeviceDriver.SerialDriver.SerialConfig;
import com.ralvivan.BarcodeControl.DeviceDriver.SerialDriver.SerialHandle;
import com.ralvivan.BarcodeControl.DeviceDriver.ThermometerDriver;
import com.ralvivan.BarcodeControl.DeviceDriver.ThermometerDriver.ThermometerConfig;
import com.ralvivan.BarcodeControl.DeviceDriver.ThermometerDriver.ThermometerHandle;
import com.ralvivan.BarcodeControl.FunctionType;
import com.ralvivan.BarcodeControl.ProductSupport;
import com.ralvivan.BarcodeControl.ProductSupport.SupportFlag;
import com.ralvivan.BarcodeControl.ProductSupport.SupportHandle;
import com.ralvivan.Configurations.ConfigurationBase;
import com.ralvivan.SystemControlBase.Switchable;
import com.ralvivan.SystemControlBase.Switchable.FileSwitch;
import com.ralvivan.SystemControlBase.Switchable.SwitchMode;
import com.ralvivan.support.util.SerialPort.PortConfig;
import com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits;
import com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity;
import com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * St908（MSM8916）机型的硬件控制：各功能模块的供电、串口切换以及功能之间的互斥。
 */
public class ModelEController extends SystemCtlMsm8916
{
	/**
	 * Log tag used by every DebugLog call in this class.
	 */
	private static final String TAG = "SystemCtlMsm8916St908";

	/**
	 * Cross-process file lock held around conflict checks, lock changes and pin switching in
	 * FunctionPowerState, and around far IR open and close; the per-state locks in
	 * FunctionPowerState use its name as a prefix.
	 */
	private static final ProcessLock powerLock = ProcessLock.createFileLock
	// 以下标识用于锁定本功能锁定单元所共享的 全局资源，防止两个进程同时对底层资源进行操作
	("FunctionPowerStatementFlag");

	/**
	 * 不允许第三方重复创建此构造
	 */
	ModelEController() {
	}

	// 条码读取模块配置
	private ProductSupport readerHandle = new ProductSupport()
	{
		// Barcode driver: open sets the pins itself rather than calling enablePins, start and stop
		// toggle xt_uart1_start, and the lock methods act on Barcode or BarcodeOfSe4710 depending
		// on the selected model flag.
		@Override
		public String getName() {
			return TtyPortSelector.ttyHSL1.getPath();
		}

		@Override
		public int getId() {
			return 9600;
		}

		@Override
		public void open() {
			// Top is xt_uart_a low and xt_uart_b low, the same placement the Barcode state's pin
			// map asks for.
			TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Top);
			GpioPin.xt_scan_en.setEnabled(true);
		}

		@Override
		public void close() {
			// Only the enable pin is lowered; the port placement and xt_uart1_start keep their
			// levels.
			GpioPin.xt_scan_en.setEnabled(false);
		}

		@Override
		public void stop() {
			// xt_uart1_start is in no FunctionPowerState pin map, so only start and stop change
			// it.
			GpioPin.xt_uart1_start.setEnabled(false);
		}

		@Override
		public void start() {
			GpioPin.xt_uart1_start.setEnabled(true);
		}

		@Override
		public Set<FunctionType> getFunctions() {
			// A ZebraSE4710 flag uses BarcodeOfSe4710, which ParallelRule lets run beside every
			// state except Barcode and itself; every other flag, the unselected default included,
			// uses Barcode, which conflicts with all states.
			switch (BarcodeControl.getInstance().getPowerManager().getHandle().getFlag()) {
			case ZebraSE4710:
				return FunctionPowerState.BarcodeOfSe4710.obtain();
			default:
				break;
			}
			return FunctionPowerState.Barcode.obtain();
		}

		@Override
		public boolean isAvailable() {
			switch (BarcodeControl.getInstance().getPowerManager().getHandle().getFlag()) {
			case ZebraSE4710:
				// Reports whether this process holds the state, not whether the hardware is free.
				return FunctionPowerState.BarcodeOfSe4710.isLocked();
			default:
				break;
			}
			return FunctionPowerState.Barcode.isLocked();
		}

		@Override
		public void release() {
			switch (BarcodeControl.getInstance().getPowerManager().getHandle().getFlag()) {
			case ZebraSE4710:
				// lock() calls flag.unlock(), so the isLocked guard means only a hold taken in
				// this process is dropped.
				if (FunctionPowerState.BarcodeOfSe4710.isLocked())
					FunctionPowerState.BarcodeOfSe4710.lock();
				return;
			default:
				if (FunctionPowerState.Barcode.isLocked())
					FunctionPowerState.Barcode.lock();
				return;
			}
		}

		@Override
		public SupportHandle getHandle() {
			return supportHandle;
		}

		/**
		 * 型号配置句柄实例
		 */
		SupportHandle supportHandle = new SupportHandle()
		{
			// The flag lives in barcodeModelHolder and is read again on every call by forPowerType
			// and the barcode methods above, so setFlag changes which state later calls use.
			@Override
			public SupportFlag getFlag() {
				return BuildModeRegistry.barcodeModelHolder.get();
			}

			@Override
			public void setFlag(SupportFlag model) throws IOException {
				BuildModeRegistry.barcodeModelHolder.set(model);
			}

			@Override
			public boolean isEnabled() {
				return BuildModeRegistry.barcodeModelHolder.hasId();
			}

			@Override
			public void release() {
				BuildModeRegistry.barcodeModelHolder.clear();
			}
		};
	};

	@Override
	public ProductSupport getPowerManager() {
		return readerHandle;
	}

	@Override
	public DeviceDriver getSubDriver() {
		return functionHandles;
	}

	/**
	 * Maps each driver kind to its instance. The getters read the fields when called, so the
	 * fields declared further down are already set by the time any getter runs after construction.
	 */
	private final DeviceDriver functionHandles = new DeviceDriver()
	{

		@Override
		public ScannerDriver getScanner() {
			return uhfHandle;
		}

		@Override
		public ReaderDriver getReader() {
			return lfHandle;
		}

		@Override
		public SerialDriver getSerial() {
			return farIrHandle;
		}

		@Override
		public ConnectorDriver getConnector() {
			return fingerPrintHandle;
		}

		@Override
		public PortDriver getPort() {
			return printerHandle;
		}

		@Override
		public Rs485Driver getRs485() {
			return rs485Handle;
		}

		@Override
		public ThermometerDriver getThermometer() {
			return infraredThermometerHandle;
		}

	};

	/**
	 * 
	 * <p>
	 * <b>Uhf的口控制对象实例，注意，此处用返回的实例进行口操作需拥有权限，详见
	 * {@link FunctionPowerState#conflictsFor(FunctionType)}，
	 * {@link FunctionPowerState#obtain}，{@link FunctionPowerState#enablePins}，
	 * {@link FunctionPowerState#disablePins},
	 * {@link FunctionPowerState#lock}</b>
	 * </p>
	 */
	private final ScannerDriver uhfHandle = new ScannerDriver()
	{
		@Override
		public synchronized void open() {
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "uhfHandle:powerOn");
			// enablePins throws IllegalStateException unless obtainOrCollision has returned an
			// empty set in this process. The port is moved to the placement of the state only after
			// the pins are set.
			FunctionPowerState uhfFunctionStatement = FunctionPowerState.forPowerType(FunctionType.Uhf);
			uhfFunctionStatement.enablePins();
			// For UhfOuter the pin map already set Out (uart_a low, uart_b high), so this rewrites
			// the same levels; for UhfInner the map set both high, which is Inner.
			TtyPortSelector.ttyHSL1.applyPlacement(uhfFunctionStatement == FunctionPowerState.UhfOuter
					? TtyPortSelector.UartPlacement.Out : TtyPortSelector.UartPlacement.Inner);
		}

		@Override
		public synchronized void close() {
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "uhfHandle:powerOff");
			// The state is looked up again, so a scanner config change since open selects the
			// other Uhf state. disablePins lowers the ON pins: xt_uhf_en and xt_uart_b for
			// UhfOuter, xt_uart_a and xt_uart_b for UhfInner, which in both cases leaves the port
			// at Top.
			FunctionPowerState uhfFunctionStatement = FunctionPowerState.forPowerType(FunctionType.Uhf);
			uhfFunctionStatement.disablePins();
		}

		@Override
		public synchronized Set<FunctionType> getFunctions() {
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "uhfHandle:obtainOrCollision");
			// UhfOuter and UhfInner each have their own lock and both report FunctionType.Uhf in
			// conflict results.
			FunctionPowerState uhfFunctionStatement = FunctionPowerState.forPowerType(FunctionType.Uhf);
			return uhfFunctionStatement.obtain();
		}

		@Override
		public synchronized void release() {
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "uhfHandle:relinquish");
			FunctionPowerState uhfFunctionStatement = FunctionPowerState.forPowerType(FunctionType.Uhf);
			if (uhfFunctionStatement.isLocked())
				uhfFunctionStatement.lock();
		}

		@Override
		public synchronized boolean isAvailable() {
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "uhfHandle:isObtainedHere");
			return FunctionPowerState.forPowerType(FunctionType.Uhf).isLocked();
		}

		@Override
		public String getName() {
			return TtyPortSelector.ttyHSL1.getPath();
		}

		@Override
		public ScannerHandle getHandle() {
			return configHandle;
		}

		private final ScannerHandle configHandle = new ScannerHandle()
		{

			@Override
			public ScannerConfig getConfig() {
				// Scanner config decides UhfOuter versus UhfInner in forPowerType; the holder's
				// default is DefaultAsBuildOut.
				return BuildModeRegistry.uhfConfigHolder.get();
			}

			@Override
			public void setConfig(ScannerConfig mode) throws IOException {
				BuildModeRegistry.uhfConfigHolder.set(mode);
			}

			@Override
			public boolean isEnabled() {
				return BuildModeRegistry.uhfConfigHolder.hasId();
			}

		};
	};

	private final ReaderDriver lfHandle = new ReaderDriver()
	{
		// Model powered by the last successful setModel, or null when none is active; reset uses
		// it to choose which pins to lower.
		private TransceiverModel activeModel;

		@Override
		public String getName() {
			return TtyPortSelector.ttyHSL1.getPath();
		}

		@Override
		public synchronized void setModel(TransceiverModel transceiverModel) {

			// Null is rejected before any hardware change. An active model is powered off first,
			// so an exception from reset leaves the new model unapplied.
			if (transceiverModel == null)
				throw new IllegalArgumentException();
			if (activeModel != null)
				reset();
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "lfHandle:powerOn");

			// Pins depend on model and LF build config: B, B2 and C work only built in (Inner,
			// xt_lf_en); A works built in (Inner, xt_rfid_5v_en) or built out (Out, xt_uhf_en); D
			// works only built out (Out, xt_uhf_en). Unsupported pairs call warnOldSdk and throw
			// IllegalArgumentException, and an unlisted config throws IllegalStateException.
			switch (transceiverModel) {
			case TransceiverModelB:
			case TransceiverModelB2:
			case TransceiverModelC:
				switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
					case DefaultAsBuildIn:
						TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Inner);
						GpioPin.xt_lf_en.setEnabled(true);
						activeModel = transceiverModel;
						return;
					case BuildOut:
						BarcodeControl.getInstance();
						BarcodeControl.warnOldSdk();
						throw new IllegalArgumentException();
					default:
						throw new IllegalStateException();
				}
	
			case TransceiverModelA:
				switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
					case DefaultAsBuildIn:
						TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Inner);
						GpioPin.xt_rfid_5v_en.setEnabled(true);
						activeModel = transceiverModel;
						return;
					case BuildOut:
						TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Out);
						GpioPin.xt_uhf_en.setEnabled(true);
						activeModel = transceiverModel;
						return;
					default:
						throw new IllegalStateException();
				}

			case TransceiverModelD:
				switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
					case DefaultAsBuildIn:
						BarcodeControl.getInstance();
						BarcodeControl.warnOldSdk();
						throw new IllegalArgumentException();
					case BuildOut:
						TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Out);
						GpioPin.xt_uhf_en.setEnabled(true);
						activeModel = transceiverModel;
						return;
					default:
						throw new IllegalStateException();
				}

			}

			// Reached only for a model not named in the switch; activeModel is then null, since
			// any earlier model was reset above.
			throw new IllegalArgumentException();

		}

		@Override
		public synchronized void reset() {
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "lfHandle:powerOff");
			/*
			 * 未使用过直接返回
			 */
			if (activeModel == null)
				return;
			// Mirrors setModel but reads the LF build config again rather than remembering the one
			// used at power on, and each successful path returns the port to Top. A pair with no
			// branch, such as model D with a config other than the two named, ends at the final
			// IllegalStateException with activeModel unchanged.
			switch (activeModel) {
			case TransceiverModelA:
				switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
				case DefaultAsBuildIn:
					TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Top);
					GpioPin.xt_rfid_5v_en.setEnabled(false);
					activeModel = null;
					return;
				case BuildOut:
					TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Top);
					GpioPin.xt_uhf_en.setEnabled(false);
					activeModel = null;
					return;
				default:
					break;
				}
				break;
			case TransceiverModelB:
			case TransceiverModelB2:
			case TransceiverModelC:
				switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
				case DefaultAsBuildIn:
					TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Top);
					GpioPin.xt_lf_en.setEnabled(false);
					activeModel = null;
					return;
				case BuildOut:
					BarcodeControl.getInstance();
					BarcodeControl.warnOldSdk();
					throw new IllegalArgumentException();
				default:
					break;
				}
				break;
			case TransceiverModelD:
				switch (BarcodeControl.getInstance().getSubDriver().getReader().getHandle().getConfig()) {
				case DefaultAsBuildIn:
					BarcodeControl.getInstance();
					BarcodeControl.warnOldSdk();
					throw new IllegalArgumentException();
				case BuildOut:
					TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Top);
					GpioPin.xt_uhf_en.setEnabled(false);
					activeModel = null;
					return;
				}
				break;
			default:
				break;
			}
			throw new IllegalStateException();

		}

		@Override
		public synchronized Set<FunctionType> getFunctions() {
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "lfHandle:obtainOrCollision");
			// Lf conflicts with every state except BarcodeOfSe4710; the second debug line logs the
			// returned set, which is empty on success.
			FunctionPowerState uhfFunctionStatement = FunctionPowerState.forPowerType(FunctionType.Lf);
			Set<FunctionType> ret = uhfFunctionStatement.obtain();
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "lfHandle:obtainOrCollision:" + ret);
			return ret;
		}

		@Override
		public synchronized void release() {
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "lfHandle:relinquish");
			FunctionPowerState uhfFunctionStatement = FunctionPowerState.forPowerType(FunctionType.Lf);
			if (uhfFunctionStatement.isLocked())
				uhfFunctionStatement.lock();
		}

		@Override
		public synchronized boolean isAvailable() {
			return FunctionPowerState.forPowerType(FunctionType.Lf).isLocked();
		}

		@Override
		public TransceiverHandle getHandle() {
			return buildHandle;
		}

		private final TransceiverHandle buildHandle = new TransceiverHandle()
		{
			@Override
			public TransceiverConfig getConfig() {
				// LF build config, default DefaultAsBuildIn; setModel and reset read it to choose
				// pins.
				return BuildModeRegistry.lfBuildHolder.get();
			}

			@Override
			public void setConfig(TransceiverConfig mode) throws IOException {
				BuildModeRegistry.lfBuildHolder.set(mode);
			}

			@Override
			public boolean isEnabled() {
				return BuildModeRegistry.lfBuildHolder.hasId();
			}
		};
	};

	/**
	 * 
	 * <p>
	 * <b>FarIr的口控制对象实例，注意，此处用返回的实例进行口操作需拥有权限，详见
	 * {@link FunctionPowerState#conflictsFor(FunctionType)}，
	 * {@link FunctionPowerState#obtain}，{@link FunctionPowerState#enablePins}，
	 * {@link FunctionPowerState#disablePins},
	 * {@link FunctionPowerState#lock}</b>
	 * </p>
	 */
	private final SerialDriver farIrHandle = new SerialDriver()
	{
		@Override
		public synchronized void open() {
			// powerLock is held while switching, so another process cannot change these pins
			// midway. Built in routes Inner and raises xt_lf_en; the jacket config routes Out and
			// raises xt_uhf_en, xt_reserved_rfid_io1 and xt_reserved_io_3v3_en.
			powerLock.lock();
			try {
				switch (BarcodeControl.getInstance().getSubDriver().getSerial().getHandle().getConfig()) {
				case DefaultAsBuildIn:
					TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Inner);
					GpioPin.xt_lf_en.setEnabled(true);
					break;
				case JacketAsFarIrWithRs485:
					TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Out);
					GpioPin.xt_uhf_en.setEnabled(true);
					GpioPin.xt_reserved_rfid_io1.setEnabled(true);
					GpioPin.xt_reserved_io_3v3_en.setEnabled(true);
					break;
				default:
					throw new IllegalStateException();
				}
			} finally {
				powerLock.unlock();
			}
		}

		@Override
		public synchronized void close() {
			// Lowers the same pins open raised for the current config and returns the port to Top.
			// The finally releases powerLock even when an unknown config throws
			// IllegalStateException.
			powerLock.lock();
			try {
				switch (BarcodeControl.getInstance().getSubDriver().getSerial().getHandle().getConfig()) {
				case DefaultAsBuildIn:
					TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Top);
					GpioPin.xt_lf_en.setEnabled(false);
					break;
				case JacketAsFarIrWithRs485:
					TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Top);
					GpioPin.xt_uhf_en.setEnabled(false);
					GpioPin.xt_reserved_rfid_io1.setEnabled(false);
					GpioPin.xt_reserved_io_3v3_en.setEnabled(false);
					break;
				default:
					throw new IllegalStateException();
				}
			} finally {
				powerLock.unlock();
			}
		}

		@Override
		public synchronized Set<FunctionType> getFunctions() {
			// FarIr may run only beside BarcodeOfSe4710, so a hold on any other state by another
			// process comes back as a conflict.
			return FunctionPowerState.FarIr.obtain();
		}

		@Override
		public synchronized void release() {
			if (FunctionPowerState.FarIr.isLocked())
				FunctionPowerState.FarIr.lock();
		}

		@Override
		public synchronized boolean isAvailable() {
			return FunctionPowerState.FarIr.isLocked();
		}

		@Override
		public PortConfig getAttributes() {
			return PortConfig.of(
					TtyPortSelector.ttyHSL1.getPath(), 1200, 386,
					DataBits.CSize8, Parity.Event, StopBits.StopBits1);
		}

		@Override
		public SerialHandle getHandle() {
			return buildHandle;
		}

		private final SerialHandle buildHandle = new SerialHandle()
		{
			@Override
			public SerialConfig getConfig() {
				// Default DefaultAsBuildIn; the other accepted value, JacketAsFarIrWithRs485, is
				// also the name of the RS485 jacket mode.
				return BuildModeRegistry.farIrBuildHolder.get();
			}

			@Override
			public void setConfig(SerialConfig mode) throws IOException {
				BuildModeRegistry.farIrBuildHolder.set(mode);
			}

			@Override
			public boolean isEnabled() {
				return BuildModeRegistry.farIrBuildHolder.hasId();
			}
		};
	};

	/**
	 * 
	 * <p>
	 * <b>FingerPrint的口控制对象实例，注意，此处用返回的实例进行口操作需拥有权限，详见
	 * {@link FunctionPowerState#conflictsFor(FunctionType)}，
	 * {@link FunctionPowerState#obtain}，{@link FunctionPowerState#enablePins}，
	 * {@link FunctionPowerState#disablePins},
	 * {@link FunctionPowerState#lock}</b>
	 * </p>
	 */
	private final ConnectorDriver fingerPrintHandle = new ConnectorDriver()
	{
		@Override
		public synchronized void open() {
			// Only xt_lf_en changes here and the port placement is not touched; the Bottom
			// placement in FingerPrint's pin map takes effect only through enablePins.
			GpioPin.xt_lf_en.setEnabled(true);
		}

		@Override
		public synchronized void close() {
			GpioPin.xt_lf_en.setEnabled(false);
		}

		@Override
		public synchronized Set<FunctionType> getFunctions() {
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "fingerPrintHandle:obtainOrCollision");
			FunctionPowerState uhfFunctionStatement = FunctionPowerState.forPowerType(FunctionType.FingerPrint);
			return uhfFunctionStatement.obtain();
		}

		@Override
		public synchronized void release() {
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "fingerPrintHandle:relinquish");
			FunctionPowerState uhfFunctionStatement = FunctionPowerState.forPowerType(FunctionType.FingerPrint);
			if (uhfFunctionStatement.isLocked())
				uhfFunctionStatement.lock();
		}

		@Override
		public synchronized boolean isAvailable() {
			if (DebugLog.isEnabled())
				DebugLog.debug(TAG, "fingerPrintHandle:isObtainedHere");
			return FunctionPowerState.forPowerType(FunctionType.FingerPrint)
					.isLocked();
		}

		@Override
		public PortConfig getAttributes() {
			// No port settings are defined for this driver, so callers get null.
			return null;
		}

	};

	/**
	 * 
	 * <p>
	 * <b>打印模块配置实例，注意，此处用返回的实例进行口操作需拥有权限，详见
	 * {@link FunctionPowerState#conflictsFor(FunctionType)}，
	 * {@link FunctionPowerState#obtain}，{@link FunctionPowerState#enablePins}，
	 * {@link FunctionPowerState#disablePins},
	 * {@link FunctionPowerState#lock}</b>
	 * </p>
	 */
	private final PortDriver printerHandle = new PortDriver()
	{
		@Override
		public void open() {
			// Raises xt_dc_in_en before routing the port to Bottom (uart_a high, uart_b low), the
			// placement the Printer pin map also names.
			GpioPin.xt_dc_in_en.setEnabled(true);
			TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Bottom);
		}

		@Override
		public void close() {
			// Only xt_dc_in_en is lowered; the port stays at Bottom until another driver moves it.
			GpioPin.xt_dc_in_en.setEnabled(false);
		}

		@Override
		public Set<FunctionType> getFunctions() {
			return FunctionPowerState.Printer.obtain();
		}

		@Override
		public void release() {
			if (FunctionPowerState.Printer.isLocked())
				FunctionPowerState.Printer.lock();
		}

		@Override
		public boolean isAvailable() {
			return FunctionPowerState.Printer.isLocked();
		}

		@Override
		public PortConfig getAttributes() {
			return PortConfig.of(
					TtyPortSelector.ttyHSL1.getPath(), 9600, 386,
					DataBits.CSize8, Parity.Non, StopBits.StopBits1);
		}

	};

	/**
	 * 
	 * <p>
	 * <b>RS485的口控制对象实例，注意，此处用返回的实例进行口操作需拥有权限，详见
	 * {@link FunctionPowerState#conflictsFor(FunctionType)}，
	 * {@link FunctionPowerState#obtain}，{@link FunctionPowerState#enablePins}，
	 * {@link FunctionPowerState#disablePins},
	 * {@link FunctionPowerState#lock}</b>
	 * </p>
	 */
	private Rs485Driver rs485Handle = new Rs485Driver()
	{

		@Override
		public void release() {
			if (FunctionPowerState.Rs485.isLocked())
				FunctionPowerState.Rs485.lock();
		}

		@Override
		public Set<FunctionType> getFunctions() {
			// Rs485 conflicts with every state except BarcodeOfSe4710, including FarIr and
			// InfraredThermometer, which switch the same jacket pins.
			return FunctionPowerState.Rs485.obtain();
		}

		@Override
		public boolean isAvailable() {
			return FunctionPowerState.Rs485.isLocked();
		}

		@Override
		public String getName() {
			return TtyPortSelector.ttyHSL1.getPath();
		}

		@Override
		public void open() {
			// Works only with the jacket config. DefaultAsNon, the registry default, and any other
			// value throw IllegalStateException, so the config must be set to
			// JacketAsFarIrWithRs485 before open.
			switch (BarcodeControl.getInstance().getSubDriver().getRs485().getHandle().getConfig()) {
			case JacketAsFarIrWithRs485:
				TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Out);
				GpioPin.xt_reserved_rfid_io1.setEnabled(false);
				GpioPin.xt_reserved_rfid_io2.setEnabled(true);
				// The order matters: rfid_io1 low, rfid_io2 high and xt_reserved_io_3v3_en high
				// are set before xt_uhf_en, with 100 ms waits before and after it.
				GpioPin.xt_reserved_io_3v3_en.setEnabled(true);
				
				SystemClock.sleep(100);
				GpioPin.xt_uhf_en.setEnabled(true);
				SystemClock.sleep(100);
				
				// rfid_io2 goes low only after power has been up for 100 ms. With the final 10 ms
				// wait, SystemClock.sleep blocks the calling thread for 210 ms in total.
				GpioPin.xt_reserved_rfid_io2.setEnabled(false);
				SystemClock.sleep(10);
				break;
			case DefaultAsNon:
			default:
				throw new IllegalStateException();
			}
		}

		@Override
		public void close() {
			switch (BarcodeControl.getInstance().getSubDriver().getRs485().getHandle().getConfig()) {
			case JacketAsFarIrWithRs485:
				// Reverse sequence: port to Top, rfid_io2 high, 20 ms, xt_uhf_en low, 100 ms,
				// xt_reserved_io_3v3_en low, 10 ms, then both rfid io pins low. That is about 130
				// ms of blocking and leaves all four pins low.
				TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Top);
				
				GpioPin.xt_reserved_rfid_io2.setEnabled(true);
				SystemClock.sleep(20);
				GpioPin.xt_uhf_en.setEnabled(false);
				SystemClock.sleep(100);
				GpioPin.xt_reserved_io_3v3_en.setEnabled(false);
				SystemClock.sleep(10);
				GpioPin.xt_reserved_rfid_io1.setEnabled(false);
				GpioPin.xt_reserved_rfid_io2.setEnabled(false);
				break;
			case DefaultAsNon:
			default:
				throw new IllegalStateException();
			}

		}

		@Override
		public Rs485Handle getHandle() {
			return buildHandle;
		}

		private final Rs485Handle buildHandle = new Rs485Handle() {

			@Override
			public Rs485Config getConfig() {
				// Default DefaultAsNon, which open and close reject.
				return BuildModeRegistry.rs485BuildHolder.get();
			}

			@Override
			public void setConfig(Rs485Config mode) throws IOException {
				BuildModeRegistry.rs485BuildHolder.set(mode);
			}

			@Override
			public boolean isEnabled() {
				return BuildModeRegistry.rs485BuildHolder.hasId();
			}
		};

	};

	/**
	 * 
	 * <p>
	 * <b>红外测温的口控制对象实例，注意，此处用返回的实例进行口操作需拥有权限，详见
	 * {@link FunctionPowerState#conflictsFor(FunctionType)}，
	 * {@link FunctionPowerState#obtain}，{@link FunctionPowerState#enablePins}，
	 * {@link FunctionPowerState#disablePins},
	 * {@link FunctionPowerState#lock}</b>
	 * </p>
	 */
	private ThermometerDriver infraredThermometerHandle = new ThermometerDriver()
	{

		@Override
		public void release() {
			if (FunctionPowerState.InfraredThermometer.isLocked())
				FunctionPowerState.InfraredThermometer.lock();
		}

		@Override
		public Set<FunctionType> getFunctions() {
			return FunctionPowerState.InfraredThermometer.obtain();
		}

		@Override
		public boolean isAvailable() {
			return FunctionPowerState.InfraredThermometer.isLocked();
		}

		@Override
		public String getName() {
			return TtyPortSelector.ttyHSL1.getPath();
		}

		@Override
		public void open() {
			// The only accepted value, which is also the holder's default. It uses the RS485 pin
			// sequence but with a single 100 ms wait after xt_uhf_en and none before it.
			switch (BarcodeControl.getInstance().getSubDriver().getThermometer().getHandle().getConfig()) {
			case DefaultAsJacketAsInfraredThermometerInRs485Place:
				TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Out);
				GpioPin.xt_reserved_rfid_io1.setEnabled(false);
				GpioPin.xt_reserved_rfid_io2.setEnabled(true);
				GpioPin.xt_reserved_io_3v3_en.setEnabled(true);
				GpioPin.xt_uhf_en.setEnabled(true);
				SystemClock.sleep(100);
				GpioPin.xt_reserved_rfid_io2.setEnabled(false);
				break;
			default:
				throw new IllegalStateException();
			}
		}

		@Override
		public void close() {
			switch (BarcodeControl.getInstance().getSubDriver().getThermometer().getHandle().getConfig()) {
			case DefaultAsJacketAsInfraredThermometerInRs485Place:
				// No waits here, unlike the RS485 close; ends with the port at Top and all four
				// pins low.
				TtyPortSelector.ttyHSL1.applyPlacement(TtyPortSelector.UartPlacement.Top);
				GpioPin.xt_reserved_rfid_io2.setEnabled(true);
				GpioPin.xt_uhf_en.setEnabled(false);
				GpioPin.xt_reserved_io_3v3_en.setEnabled(false);
				GpioPin.xt_reserved_rfid_io1.setEnabled(false);
				GpioPin.xt_reserved_rfid_io2.setEnabled(false);
				break;
			default:
				throw new IllegalStateException();
			}

		}

		@Override
		public ThermometerHandle getHandle() {
			return buildHandle;
		}

		private final ThermometerHandle buildHandle = new ThermometerHandle() {

			@Override
			public ThermometerConfig getConfig() {
				return BuildModeRegistry.infraredBuildHolder.get();
			}

			@Override
			public void setConfig(ThermometerConfig mode) throws IOException {
				BuildModeRegistry.infraredBuildHolder.set(mode);
			}

			@Override
			public boolean isEnabled() {
				return BuildModeRegistry.infraredBuildHolder.hasId();
			}
		};

	};

	@Override
	public Set<FunctionType> getFunctionDevices(FunctionType functionTypeToObtain) {
		// Lists the function types of states held by other processes that conflict with the given
		// type, without taking the state's own lock; the result is empty when that state is
		// already held here. forPowerType throws IllegalArgumentException for Rs485,
		// InfraredThermometer and any other type outside its switch.
		HashSet<FunctionType> ret = new HashSet<FunctionType>();
		Set<FunctionPowerState> fss = FunctionPowerState
				.conflictsFor(functionTypeToObtain);
		// UhfInner and UhfOuter both add Uhf, so the result can be smaller than the conflict set.
		for (FunctionPowerState f : fss)
			ret.add(f.powerType);
		return Collections.unmodifiableSet(ret);
	}

	/**
	 * 各功能的构建模式配置，按编号保存
	 */
	private static final class BuildModeRegistry {
		/**
		 * 型号配置对象实例
		 */
		private static ConfigurationBase<ScannerConfig> uhfConfigHolder = ConfigurationBase.create(0,
				ScannerConfig.DefaultAsBuildOut,
				new ScannerConfig[] { ScannerConfig.DefaultAsBuildOut, ScannerConfig.BuildIn });
		/**
		 * The numbers 0 to 5 tell the holders apart, and each holder gets a default and the values
		 * it accepts. Any flag but ZebraSE4710, the default included, selects the Barcode state.
		 */
		private static ConfigurationBase<SupportFlag> barcodeModelHolder = ConfigurationBase.create(1,
				SupportFlag.St908NoSelected,
				new SupportFlag[] { SupportFlag.MotorolaSE955, SupportFlag.HoneywellN4313,
						SupportFlag.HoneywellN3680, SupportFlag.ZebraEm1350, SupportFlag.ZebraSE4710,
						SupportFlag.NewLandEm3096 });
		private static ConfigurationBase<SerialConfig> farIrBuildHolder = ConfigurationBase.create(2,
				SerialConfig.DefaultAsBuildIn,
				new SerialConfig[] { SerialConfig.DefaultAsBuildIn, SerialConfig.JacketAsFarIrWithRs485 });
		private static ConfigurationBase<Rs485Config> rs485BuildHolder = ConfigurationBase.create(3,
				Rs485Config.DefaultAsNon,
				new Rs485Config[] { Rs485Config.DefaultAsNon, Rs485Config.JacketAsFarIrWithRs485 });
		private static ConfigurationBase<ThermometerConfig> infraredBuildHolder = ConfigurationBase.create(4,
				ThermometerConfig.DefaultAsJacketAsInfraredThermometerInRs485Place,
				new ThermometerConfig[] { ThermometerConfig.DefaultAsJacketAsInfraredThermometerInRs485Place });
		/**
		 * With the default DefaultAsBuildIn, model D cannot be set and model A powers through
		 * xt_rfid_5v_en.
		 */
		private static ConfigurationBase<TransceiverConfig> lfBuildHolder = ConfigurationBase.create(5,
				TransceiverConfig.DefaultAsBuildIn,
				new TransceiverConfig[] { TransceiverConfig.DefaultAsBuildIn, TransceiverConfig.BuildOut });
	}

	/**
	 * 
	 * 封装模块所使用的的GPIO端口映射关系，此枚举为私有，不想暴露给第三方使用
	 */
	private enum GpioPin implements Switchable
	{
		@Deprecated
		xt_gps_3v3_en("xt_gps_3v3_en"), 
		xt_dc_in_en("xt_dc_in_en"),
		xt_lf_en("xt_lf_en"),
		xt_rfid_5v_en("xt_rfid_5v_en"),
		xt_uhf_en("xt_uhf_en"),
		/**
		 * For the reserved pins the enum name and the short name differ, for example
		 * xt_reserved_io_3v3_en writes xt_io_3v3_en; the FunctionPowerState column comments use
		 * the short names.
		 */
		xt_reserved_io_3v3_en("xt_io_3v3_en"),
		xt_reserved_print_io("xt_print_io"),
		xt_reserved_rfid_io1("xt_rfid_io1"),
		xt_reserved_rfid_io2("xt_rfid_io2"),
		xt_scan_en("xt_scan_en"),
		xt_uart1_start("xt_uart1_start"),
		xt_uart_a("xt_uart_a"),
		xt_uart_b("xt_uart_b");

		/**
		 * Each pin's FileSwitch is created from this sysfs directory plus its short name.
		 */
		private static final String SYS_PATH = "/sys/devices/soc.0/xt_dev.68/";
		private final FileSwitch pinControl;

		/**
		 * 
		 * @param shortName
		 *            shortName
		 */
		private GpioPin(String shortName) {
			this.pinControl = FileSwitch.create(SYS_PATH, shortName);
		}

		@Override
		public synchronized String getPath() {
			return this.pinControl.getPath();
		}

		@Override
		public synchronized void setEnabled(boolean enable) {
			// Synchronized per pin, so threads of this process do not interleave writes to one
			// pin; other processes are kept apart only where callers hold powerLock.
			this.pinControl.setEnabled(enable);
		}

		@Override
		public Boolean readState() {
			throw new UnsupportedOperationException();
		}
	};

	/**
	 * 封装 /dev/ttyHSL1 所使用的串口切换管脚，此枚举为私有，不想暴露给第三方使用
	 */
	private enum TtyPortSelector
	{
		/**
		 * The one port shared by every driver; which module it reaches depends only on xt_uart_a
		 * and xt_uart_b.
		 */
		ttyHSL1("/dev/ttyHSL1");
		private final String path;

		public final String getPath() {
			return path;
		}

		private TtyPortSelector(String path) {
			this.path = path;
		}

		/**
		 * 串口的切换位置，分别对应 xt_uart_a 与 xt_uart_b 的电平
		 */
		public enum UartPlacement
		{
			/**
			 * The first flag drives xt_uart_a and the second xt_uart_b. The pin maps use the same
			 * encoding: Barcode is Top, FingerPrint and Printer are Bottom, UhfOuter is Out, and
			 * UhfInner, Lf and FarIr are Inner.
			 */
			Top(0, 0), 
			Bottom(1, 0), 
			Out(0, 1), 
			Inner(1, 1);
			private final int topSideFlag;
			private final int outerSideFlag;

			private UartPlacement(int topSide, int outerSide) {
				// A flag outside 0 and 1 would fail class initialization with
				// ExceptionInInitializerError.
				if (0 != topSide && 1 != topSide)
					throw new IllegalArgumentException();
				if (0 != outerSide && 1 != outerSide)
					throw new IllegalArgumentException();
				topSideFlag = topSide;
				outerSideFlag = outerSide;
			}

			public boolean isBottomSide() {
				return topSideFlag == 1;
			}
			public boolean isOuterSide() {
				return outerSideFlag == 1;
			}
		}

		public void applyPlacement(UartPlacement place) {
			if (place == null)
				throw new IllegalArgumentException();
			// xt_uart_a is written before xt_uart_b, so the port passes briefly through a mixed
			// placement. For example, going from Out (0,1) to Bottom (1,0) passes through Inner
			// (1,1).
			GpioPin.xt_uart_a.setEnabled(place.isBottomSide());
			GpioPin.xt_uart_b.setEnabled(place.isOuterSide());
		}

	};

	/**
	 * 功能互斥状态枚举，其不仅代表某一逻辑树枝节点锁状态，也代表冲突是一种无向网状结构，功能之间的并行关系用{@link ParallelRule}
	 * 定义。
	 * <p>
	 * 此枚举为私有，不想暴露给第三方使用
	 */
	private enum FunctionPowerState
	{
		/**
		 * Only Barcode drives xt_scan_en. enablePins raises it and drives both port pins low
		 * (Top), while disablePins lowers only xt_scan_en. ParallelRule gives Barcode no partner,
		 * so it conflicts with every state.
		 */
		Barcode(FunctionType.Barcode,

		ON, // 用于 xt_scan_en

		ANY, // 用于 xt_dc_in_en

		ANY, // 用于 xt_uhf_en

		ANY, // 用于 xt_lf_en

		ANY, // 用于 xt_rfid_5v_en

		ANY, // 用于 xt_io_3v3_en

		ANY, // 用于 xt_print_io

		ANY, // 用于 xt_rfid_io1

		ANY, // 用于 xt_rfid_io2

		OFF, // 用于 xt_uart_a

		OFF, // 用于 xt_uart_b

		"Barcode"),

		/**
		 * Every column is ANY, so enablePins and disablePins change no pin for this state.
		 */
		BarcodeOfSe4710(FunctionType.Barcode,

		ANY, // 用于 xt_scan_en

		ANY, // 用于 xt_dc_in_en

		ANY, // 用于 xt_uhf_en

		ANY, // 用于 xt_lf_en

		ANY, // 用于 xt_rfid_5v_en

		ANY, // 用于 xt_io_3v3_en

		ANY, // 用于 xt_print_io

		ANY, // 用于 xt_rfid_io1

		ANY, // 用于 xt_rfid_io2

		ANY, // 用于 xt_uart_a

		ANY, // 用于 xt_uart_b

		"BarcodeOfZebraSe4710"),

		/**
		 * ON/OFF on the port pins is the Bottom placement; the far IR, LF and UHF drivers power
		 * their modules without this state's pins.
		 */
		FingerPrint(FunctionType.FingerPrint,

		ANY, // 用于 xt_scan_en

		ANY, // 用于 xt_dc_in_en

		ANY, // 用于 xt_uhf_en

		ANY, // 用于 xt_lf_en

		ANY, // 用于 xt_rfid_5v_en

		ANY, // 用于 xt_io_3v3_en

		ANY, // 用于 xt_print_io

		ANY, // 用于 xt_rfid_io1

		ANY, // 用于 xt_rfid_io2

		ON, // 用于 xt_uart_a

		OFF, // 用于 xt_uart_b

		"FingerPrint"),

		Printer(FunctionType.Printer,

		ANY, // 用于 xt_scan_en

		ANY, // 用于 xt_dc_in_en

		ANY, // 用于 xt_uhf_en

		ANY, // 用于 xt_lf_en

		ANY, // 用于 xt_rfid_5v_en

		ANY, // 用于 xt_io_3v3_en

		ANY, // 用于 xt_print_io

		ANY, // 用于 xt_rfid_io1

		ANY, // 用于 xt_rfid_io2

		ON, // 用于 xt_uart_a

		OFF, // 用于 xt_uart_b

		"Printer"),

		/**
		 * The only map that raises xt_uhf_en, with the port pins set to Out.
		 */
		UhfOuter(FunctionType.Uhf,

		ANY, // 用于 xt_scan_en

		ANY, // 用于 xt_dc_in_en

		ON, // 用于 xt_uhf_en

		ANY, // 用于 xt_lf_en

		ANY, // 用于 xt_rfid_5v_en

		ANY, // 用于 xt_io_3v3_en

		ANY, // 用于 xt_print_io

		ANY, // 用于 xt_rfid_io1

		ANY, // 用于 xt_rfid_io2

		OFF, // 用于 xt_uart_a

		ON, // 用于 xt_uart_b

		"UhfOuter"),

		/**
		 * Sets only the port pins, to Inner. Lf and FarIr have the same map, so these three differ
		 * only in their locks and conflicts.
		 */
		UhfInner(FunctionType.Uhf,

		ANY, // 用于 xt_scan_en

		ANY, // 用于 xt_dc_in_en

		ANY, // 用于 xt_uhf_en

		ANY, // 用于 xt_lf_en

		ANY, // 用于 xt_rfid_5v_en

		ANY, // 用于 xt_io_3v3_en

		ANY, // 用于 xt_print_io

		ANY, // 用于 xt_rfid_io1

		ANY, // 用于 xt_rfid_io2

		ON, // 用于 xt_uart_a

		ON, // 用于 xt_uart_b

		"UhfInner"),

		Lf(FunctionType.Lf,

		ANY, // 用于 xt_scan_en

		ANY, // 用于 xt_dc_in_en

		ANY, // 用于 xt_uhf_en

		ANY, // 用于 xt_lf_en

		ANY, // 用于 xt_rfid_5v_en

		ANY, // 用于 xt_io_3v3_en

		ANY, // 用于 xt_print_io

		ANY, // 用于 xt_rfid_io1

		ANY, // 用于 xt_rfid_io2

		ON, // 用于 xt_uart_a

		ON, // 用于 xt_uart_b

		"Lf"),

		FarIr(FunctionType.FarIr,

		ANY, // 用于 xt_scan_en

		ANY, // 用于 xt_dc_in_en

		ANY, // 用于 xt_uhf_en

		ANY, // 用于 xt_lf_en

		ANY, // 用于 xt_rfid_5v_en

		ANY, // 用于 xt_io_3v3_en

		ANY, // 用于 xt_print_io

		ANY, // 用于 xt_rfid_io1

		ANY, // 用于 xt_rfid_io2

		ON, // 用于 xt_uart_a

		ON, // 用于 xt_uart_b

		"FarIr"),

		/**
		 * All columns are ANY, so pins for this state are switched only by its driver.
		 */
		Rs485(FunctionType.Rs485,

		ANY, // 用于 xt_scan_en
		ANY, // 用于 xt_dc_in_en
		ANY, // 用于 xt_uhf_en
		ANY, // 用于 xt_lf_en
		ANY, // 用于 xt_rfid_5v_en
		ANY, // 用于 xt_io_3v3_en
		ANY, // 用于 xt_print_io
		ANY, // 用于 xt_rfid_io1
		ANY, // 用于 xt_rfid_io2
		ANY, // 用于 xt_uart_a
		ANY, // 用于 xt_uart_b
		"Rs485"),

		InfraredThermometer(FunctionType.InfraredThermometer,

		ANY, // 用于 xt_scan_en
		ANY, // 用于 xt_dc_in_en
		ANY, // 用于 xt_uhf_en
		ANY, // 用于 xt_lf_en
		ANY, // 用于 xt_rfid_5v_en
		ANY, // 用于 xt_io_3v3_en
		ANY, // 用于 xt_print_io
		ANY, // 用于 xt_rfid_io1
		ANY, // 用于 xt_rfid_io2
		ANY, // 用于 xt_uart_a
		ANY, // 用于 xt_uart_b
		"InfraredThermometer");

		/**
		 * Several states share a type: Barcode and BarcodeOfSe4710 are both Barcode, and UhfOuter
		 * and UhfInner are both Uhf.
		 */
		private final FunctionType powerType;
		/**
		 * 每个功能独有的互斥锁
		 */
		private final ProcessLock flag;
		/**
		 * 本功能对各管脚所需的状态
		 */
		private final Map<GpioPin, SwitchMode> pinStates;

		/**
		 * Arguments map to pins by position, from xt_scan_en to xt_uart_b, so a swapped argument
		 * switches the wrong pin with no error. The map is read-only after construction, and each
		 * state's lock is named with the shared prefix, a dot and identifierId.
		 */
		private FunctionPowerState(
				FunctionType powerType,
				SwitchMode scanEn,
				SwitchMode DcInEn,
				SwitchMode UhfEn,
				SwitchMode lf,
				SwitchMode rfid5v,
				SwitchMode jxtIo3v3En,
				SwitchMode printer,
				SwitchMode rfid1,
				SwitchMode rfid2,
				SwitchMode uartA,
				SwitchMode uartB,
				String identifierId) {
			this.powerType = powerType;
			Map<GpioPin, SwitchMode> pinsStates = new HashMap<GpioPin, SwitchMode>();
			pinsStates.put(GpioPin.xt_scan_en,
					scanEn);
			pinsStates.put(GpioPin.xt_dc_in_en,
					DcInEn);
			pinsStates.put(GpioPin.xt_uhf_en,
					UhfEn);
			pinsStates.put(GpioPin.xt_lf_en,
					lf);
			pinsStates.put(GpioPin.xt_rfid_5v_en,
					rfid5v);
			pinsStates.put(GpioPin.xt_reserved_io_3v3_en,
					jxtIo3v3En);
			pinsStates.put(GpioPin.xt_reserved_print_io,
					printer);
			pinsStates.put(GpioPin.xt_reserved_rfid_io1,
					rfid1);
			pinsStates.put(GpioPin.xt_reserved_rfid_io2,
					rfid2);
			pinsStates.put(GpioPin.xt_uart_a,
					uartA);
			pinsStates.put(GpioPin.xt_uart_b,
					uartB);
			this.pinStates = Collections.unmodifiableMap(pinsStates);
			this.flag = ProcessLock.createSocketLock
			// 以下标识用于锁定本功能锁定单元所共享的 全局资源，防止两个进程同时对底层资源进行操作
					("FunctionPowerStatementFlag" + '.' + identifierId);
		}

		/**
		 * 并行关系定义
		 */
		private enum ParallelRule
		{
			/**
			 * Each rule names a state and the states it may run beside. Pairs are made symmetric
			 * when the table is built, so P2 to P9 restate pairs that P10 already gives, and P1
			 * adds none.
			 */
			P1(
					Barcode
					), 
			P2(
					FarIr,
					BarcodeOfSe4710
					), 
			P3(
					FingerPrint,
					BarcodeOfSe4710
					), 
			P4(
					Lf,
					BarcodeOfSe4710
					), 
			P5(
					Printer,
					BarcodeOfSe4710
					), 
			P6(
					UhfInner,
					BarcodeOfSe4710
					),
			P7(
					UhfOuter,
					BarcodeOfSe4710
					),
			P8(
					Rs485,
					BarcodeOfSe4710
					), 
			P9(
					InfraredThermometer,
					BarcodeOfSe4710
					), 
			P10(
					BarcodeOfSe4710,
					FarIr, 
					FingerPrint,
					Lf, 
					Printer, UhfInner,
					UhfOuter, Rs485,
					InfraredThermometer);
			private final FunctionPowerState functionId;
			private final FunctionPowerState[] compatibleFunctions;
			private ParallelRule(FunctionPowerState functionPowerStatement,
					FunctionPowerState... fs) {
				this.functionId = functionPowerStatement;
				this.compatibleFunctions = fs;
			}
			/**
			 * 互斥逻辑配置表
			 */
			public static final Map<FunctionPowerState, Map<FunctionPowerState, Boolean>> CONFLICT_TABLE;
			static {
				/*
				 * 首先对表项的首维矩阵进行初始化
				 */
				HashMap<FunctionPowerState, Map<FunctionPowerState, Boolean>> 冲突配置 = new HashMap<FunctionPowerState, Map<FunctionPowerState, Boolean>>();
				// Every pair starts as false, meaning conflict. No rule pairs a state with itself,
				// so each state's entry for itself stays false, and a hold on the same state by
				// another process blocks it.
				for (FunctionPowerState f : FunctionPowerState.values()) {
					HashMap<FunctionPowerState, Boolean> map = new HashMap<FunctionPowerState, Boolean>();
					for (FunctionPowerState e : FunctionPowerState.values())
						map.put(e, false);
					冲突配置.put(f, map);
				}
				/*
				 * 为表项的二维矩阵填充正确的内容
				 */
				for (ParallelRule 并行项 : ParallelRule.values()) {
					FunctionPowerState 功能配置 = 并行项.functionId;
					FunctionPowerState[] 可并行配置数组 = 并行项.compatibleFunctions;
					// Both directions are set. For example, P4 (Lf, BarcodeOfSe4710) makes the
					// table true at [Lf][BarcodeOfSe4710] and at [BarcodeOfSe4710][Lf].
					for (int i = 0; i < 可并行配置数组.length; i++) {
						冲突配置.get(功能配置).put(可并行配置数组[i], true);
						冲突配置.get(可并行配置数组[i]).put(功能配置, true);
					}
				} // END for
					/*
					 * 将二维矩阵进一步设置为只读，并解除此安全表的可变性。
					 */
				for (FunctionPowerState function : FunctionPowerState.values())
					冲突配置.put(function,
							Collections.unmodifiableMap(冲突配置.get(function)));
				CONFLICT_TABLE = Collections.unmodifiableMap(冲突配置);
			}
			public final static synchronized Map<FunctionPowerState, Map<FunctionPowerState, Boolean>> getConflictTable() {
				return CONFLICT_TABLE;
			}
		}

		/**
		 * 
		 * <p>
		 * <b>获取本功能和当前活动功能所构成的冲突表，同时阻止其它程序修改此共享资源</b>
		 * </p>
		 * 
		 * @param newFunction
		 *            新功能
		 * @return 与新功能相互冲突的功能
		 */
		public synchronized static Set<FunctionPowerState> conflictsFor(
				FunctionType newFunction) {
			// forPowerType picks the concrete state, so the result depends on the barcode flag and
			// the scanner config at call time.
			return findConflicts(forPowerType(newFunction));
		}

		/**
		 * 
		 * <p>
		 * <b>检测本功能和当前活动功能的之间的冲突，同时阻止其它程序修改此共享资源
		 * 。此检测仅在表现为"只要无法满足本功能操作需求就及时发现并废弃"。<br>
		 * </b>
		 * </p>
		 * 
		 * @param newFunctionPowerStatement
		 *            新功能供电状态对象
		 * @return 当前和新功能{@code newFunctionPowerStatement}而存在冲突的先占的功能集合
		 */
		public synchronized static Set<FunctionPowerState> findConflicts(
				FunctionPowerState newFunctionPowerStatement) {
			/*
			 * 如果已经锁定，只可能是本进程已经操作过，不进行进一步的冲突检测，直接返回空集合
			 */
			if (newFunctionPowerStatement.isLocked())
				return Collections.unmodifiableSet(
						new HashSet<FunctionPowerState>());
			// Collects the states marked false in this row whose lock another process holds; holds
			// by this process are not counted. For example, when another process holds FarIr and
			// Lf is checked, the Lf row has FarIr false, so FarIr is returned.
			HashSet<FunctionPowerState> 当前冲突的功能集合 = new HashSet<FunctionPowerState>();
			/*
			 * 取本功能所对应的冲突关联表项，进行检测状态
			 */
			try {
				powerLock.lock();
				HashMap<FunctionPowerState, Boolean> parallellMapForParameterFunctionStatement = new HashMap<FunctionPowerState, Boolean>();
				parallellMapForParameterFunctionStatement
						.putAll(ParallelRule.getConflictTable().get(
								newFunctionPowerStatement));
				for (FunctionPowerState statement : parallellMapForParameterFunctionStatement
						.keySet()) {
					if (parallellMapForParameterFunctionStatement.get(statement) == null)
						continue;
					if (!parallellMapForParameterFunctionStatement.get(
							statement).booleanValue())
						// is a conflict
						if (statement.hasLockRecord()) {
							if (DebugLog.isEnabled())
								DebugLog
										.warn(TAG,
												"发现一个冲突功能：" + statement.powerType);
							当前冲突的功能集合.add(statement);
						}
				}
			} finally {
				powerLock.unlock();
			}
			return Collections.unmodifiableSet(当前冲突的功能集合);
		}

		public static FunctionPowerState forPowerType(FunctionType function) {
			// Configuration is read through BarcodeControl on each call, so one FunctionType can
			// map to different states over time; a null argument fails in the switch with
			// NullPointerException.
			switch (function) {
			case Barcode:
				switch (BarcodeControl.getInstance().getPowerManager().getHandle().getFlag()) {
				case ZebraSE4710:
					return BarcodeOfSe4710;
				default:
					return Barcode;
				}
			case FarIr:
				return FarIr;
			case FingerPrint:
				return FingerPrint;
			case Lf:
				return Lf;
			case Printer:
				return Printer;
			case Uhf:
				return BarcodeControl.getInstance().getSubDriver().getScanner().getHandle()
						.getConfig() == ScannerDriver.ScannerConfig.DefaultAsBuildOut ? UhfOuter
						: UhfInner;
			default:
				throw new IllegalArgumentException();
			}
		}

		/**
		 * 获取本功能的使用权。
		 * 
		 * @return 与本功能冲突的功能类型集合，获取成功或已在本处获取时为空集合，不返回 null
		 */
		public Set<FunctionType> obtain() {
			// The class monitor keeps threads of this process apart, and powerLock keeps processes
			// apart. The conflict check and the lock are therefore made together, so no other
			// process can take a conflicting state between them.
			synchronized (FunctionPowerState.class) {
			powerLock.lock();
			try {
				// Already held here: returns an empty set without rechecking conflicts, so
				// repeated obtain calls succeed.
				if (flag.isLockedHere())
				{
					if (DebugLog.isEnabled())
						DebugLog.debug(TAG, "obtain:", powerType.name(),
								" is locked here");
					return new HashSet<FunctionType>();
				}
				Set<FunctionPowerState> fpss = findConflicts(this);

				if (fpss.size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (FunctionPowerState fps : fpss)
						sb.append(" " + fps.name());
					if (DebugLog.isEnabled())
						DebugLog.debug(TAG, "obtain:", powerType.name(),
								" failed with collision :", sb);
					// Conflicts are reported as types and the state's lock is not taken; UhfOuter
					// and UhfInner both become Uhf.
					HashSet<FunctionType> retRaw = new HashSet<FunctionType>();
					for (FunctionPowerState fs : fpss)
						retRaw.add(fs.powerType);
					return Collections.unmodifiableSet(retRaw);
				}
				if (DebugLog.isEnabled())
					DebugLog.info(TAG, "obtain:", powerType.name(),
							" is not locked here");
				// The lock is taken only when no other process holds a conflicting state; the
				// empty set returned means success.
				flag.lock();
				if (DebugLog.isEnabled())
					DebugLog.debug(TAG, "obtain:" + powerType.name()
							+ " relock success? " + true);
				return new HashSet<FunctionType>();
			} finally {
				powerLock.unlock();
			}
			}
		}

		/**
		 * True when another process holds this state's lock; findConflicts uses it to decide
		 * whether a conflicting state counts.
		 */
		public synchronized boolean hasLockRecord() {
			powerLock.lock();
			try {
				return flag.isLockedByOthers();
			} finally {
				powerLock.unlock();
			}
		}

		/**
		 * True only for a hold made in this process; the drivers' isAvailable and release go
		 * through this.
		 */
		public synchronized boolean isLocked() {
			powerLock.lock();
			try {
				return flag.isLockedHere();
			} finally {
				powerLock.unlock();
			}
		}

		/**
		 * 释放本功能的锁
		 */
		public synchronized void lock() {
			powerLock.lock();
			try {
				// Drivers call this only after isLocked reports a hold in this process.
				flag.unlock();
			} finally {
				powerLock.unlock();
			}
		}

		public synchronized void enablePins() {
			powerLock.lock();
			try {
				if (!isLocked())
					throw new IllegalStateException(
							"Obtain the function first please");
				// pinStates is a HashMap, so pins are switched in no fixed order. ON drives a pin
				// high, OFF drives it low, and ANY leaves it as is. xt_gps_3v3_en and xt_uart1_start
				// are not in the map and are never touched here.
				for (GpioPin pin : pinStates.keySet()) {
					SwitchMode state = pinStates.get(pin);
					if (state == null)
						throw new IllegalStateException(
								"This function has not been implemented");
					switch (state) {
					case ON:
						pin.setEnabled(true);
						break;
					case OFF:
						pin.setEnabled(false);
						break;
					case ANY:
						continue;
					default:
						throw new IllegalArgumentException();
					}
				}
			} finally {
				powerLock.unlock();
			}
		}

		public synchronized void disablePins() {
			powerLock.lock();
			try {
				if (!isLocked())
					throw new IllegalStateException(
							"Obtain the function first please");
				// Only ON pins go low. OFF pins keep the low level enablePins gave them and ANY pins
				// are untouched, so the port select pins stay where enablePins put them. It throws
				// when the state is not held here, so power off before relinquishing.
				for (GpioPin pin : pinStates.keySet()) {
					SwitchMode state = pinStates.get(pin);
					if (state == null)
						throw new IllegalStateException(
								"This function has not been implemented");
					switch (state) {
					case ON:
						// For example, for Barcode only xt_scan_en goes low here; its OFF port
						// pins were already low.
						pin.setEnabled(false);
						break;
					case OFF:
						continue;
					case ANY:
						continue;
					default:
						throw new IllegalArgumentException();
					}
				}
			} finally {
				powerLock.unlock();
			}
		}
	};
};
