/*
 * Chooses the serial path and the GPIO power sequence for the low-frequency reader from two shared
 * settings: the build mode in OptionSets.lfBuildModes and the model in OptionSets.lfModels. Only
 * DefaultAsBuildIn with ModelA_134k6900, ModelB2_134k6830 or ModelC_125k6930 is handled. BuildOut
 * and any other value throw UnsupportedOperationException. Calls must run obtain, powerOn(model),
 * powerOff, relinquish in that order, checked through the PowerFunction2.Lf lock and the poweredOn
 * flag. Lock operations log through DebugLog when it is enabled.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LfConfig;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModeHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModelHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel;
import com.ralvivan.ProductSdk.FunctionType;

import java.io.IOException;
import java.util.Set;

final class LfHandle14 extends ProductSdk.ModuleRegistry.LowFreqModule {

	private static final String TAG = "HandleOfLf";
	Configurations.ConfigurationBase<LowFreqMode> buildModeHolder;
	Configurations.ConfigurationBase<LowFreqModel> modelHolder;

	LfHandle14() {
		buildModeHolder = OptionSets.lfBuildModes;
		modelHolder = OptionSets.lfModels;
	}

	/**
	 * Set only after a supported branch has finished switching the GPIOs. A throwing branch leaves
	 * it false, and powerOff then refuses to run.
	 */
	private boolean poweredOn;

	{
		poweredOn = false;
	}

	@Override
	public String getPath() {
		// The logged value is read through the ProductSdk singleton, and only when logging is
		// enabled.
		if (DebugLog.isEnabled())
			DebugLog.debug(TAG, "当前低频配置为：", ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get());
		// All three supported models map to the same device path, the one FarIrHandle9 also uses.
		switch (this.buildModeHolder.get()) {
		case DefaultAsBuildIn: {
			switch (modelHolder.get()) {
			case ModelA_134k6900:
				return SerialPortNames.ttyXRM0_FarIr_Lf.getPath();
			case ModelB2_134k6830:
			case ModelC_125k6930:
				return SerialPortNames.ttyXRM0_FarIr_Lf.getPath();
			default:
				throw new UnsupportedOperationException(
						"The current SDK version is too old,please contact company for updating the SDK");
			}
		}
		case BuildOut: {
			throw new UnsupportedOperationException(
					"The current SDK version is too old,please contact company for updating the SDK");
		}
		default:
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public synchronized void powerOn(LowFreqModel model) {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"lf want to powerOn but not obtained here");
		CommandTransceiver.Preconditions.checkState(!poweredOn,
				"lf want to powerOn but had poweredOnHere");
		// The caller's model must equal the stored one. For example, with ModelC_125k6930 stored,
		// powerOn(ModelA_134k6900) fails here before any GPIO changes.
		CommandTransceiver.Preconditions.checkArgument(model == modelHolder.get(),
				"LfModuleModel order error excepted "
						+ modelHolder.get() + " but:" + model);

		if (DebugLog.isEnabled())
			DebugLog.debug(TAG, "当前低频配置为：", ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get());
		switch (this.buildModeHolder.get()) {
		case DefaultAsBuildIn: {
			switch (modelHolder.get()) {
			// ModelA_134k6900 needs two steps the other models skip: the pwen_6900 line and
			// RfChannel.enableLf6900. Both follow the UART, LF-select and RF2 supply lines.
			case ModelA_134k6900:
				GpioPins2.ldo_uart_en.enable();// 开uart开关
				GpioPins2.uart_sel_en.setHigh();// 选通LF通道
				GpioPins2.rfid_en.enable();// 开启RF2电源LDO
				GpioPins2.pwen_6900.enable();// 切换LF模块为6900模式
				RfChannel.enableLf6900();
				break;
			case ModelB2_134k6830:
			case ModelC_125k6930:
				// The other two models switch the same three lines as ModelA, but with the UART
				// LDO last.
				GpioPins2.uart_sel_en.setHigh();// 选通LF通道
				GpioPins2.rfid_en.enable();// 开启RF2电源LDO
				GpioPins2.ldo_uart_en.enable();// 开uart开关
				break;
			default:
				throw new UnsupportedOperationException(
						"The current SDK version is too old,please contact company for updating the SDK");
			}
			this.poweredOn = true;
			break;
		}
		case BuildOut: {
			throw new UnsupportedOperationException(
					"The current SDK version is too old,please contact company for updating the SDK");
		}
		default:
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public synchronized void powerOff() {

		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"lf want to powerOff but not obtained here");
		CommandTransceiver.Preconditions.checkState(poweredOn,
				"lf want to powerOff but not poweredOnHere");

		// Branches on the settings at call time, not on what powerOn used, so the build mode and
		// model must stay unchanged while powered on.
		switch (this.buildModeHolder.get()) {
		case DefaultAsBuildIn: {
			switch (this.modelHolder.get()) {
			// Undoes ModelA's steps, including pwen_6900 and RfChannel.disableLf6900, and leaves
			// uart_sel_en low.
			case ModelA_134k6900:
				GpioPins2.ldo_uart_en.disable();// 关uart开关
				GpioPins2.uart_sel_en.setLow();// 选通usb通道
				GpioPins2.rfid_en.disable();// 关闭RF2电源LDO
				GpioPins2.pwen_6900.disable();
				RfChannel.disableLf6900();
				break;
			case ModelB2_134k6830:
			case ModelC_125k6930:
				GpioPins2.rfid_en.disable();// 关闭RF2电源LDO
				GpioPins2.ldo_uart_en.disable();// 关uart开关
				GpioPins2.uart_sel_en.setLow();// 选通usb通道
				break;
			default:
				throw new UnsupportedOperationException(
						"The current SDK version is too old,please contact company for updating the SDK");
			}
			this.poweredOn = false;
			break;
		}
		case BuildOut: {
			throw new UnsupportedOperationException(
					"The current SDK version is too old,please contact company for updating the SDK");
		}
		default:
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * 占用配置的功能对象
	 * 
	 * @return 导致冲突的类型
	 */
	@Override
	public synchronized Set<FunctionType> obtain() {
		CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(),
				"lf want to obtain but had obtained here");

		// Returns the conflict set from PowerFunction2 unchanged after logging it.
		Set<FunctionType> conflicts = PowerFunction2.Lf.obtain();
		if (DebugLog.isEnabled())
			DebugLog.debug(TAG, "lfHandle:obtainOrCollision:", conflicts);

		return conflicts;
	}

	/**
	 * 释放配置的功能对象
	 */
	@Override
	public synchronized void relinquish() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"lf want to relinquish but not obtained here");
		PowerFunction2.Lf.release();
		if (DebugLog.isEnabled())
			DebugLog.debug(TAG, "lfHandle:relinquish:isObtainedHere==true,relinquish");
	}

	/**
	 * 查询是否占用配置的功能对象
	 * 
	 * @return 是否占用
	 */
	@Override
	public synchronized boolean isObtainedHere() {
		// Logs on every call, including the calls made from the preconditions of the other
		// methods.
		boolean isObtainedHere = PowerFunction2.Lf.isLockedHere();
		if (DebugLog.isEnabled())
			DebugLog.debug(TAG, "lfHandle:isObtainedHere==", isObtainedHere);
		return isObtainedHere;
	}

	@Override
	public LfConfig getConfig() {
		return this.handleAdapter;
	}

	/**
	 * Both holders read and write OptionSets directly. These are the same objects the constructor
	 * stores in buildModeHolder and modelHolder, so a value set here changes what getPath and the
	 * power methods see on their next call.
	 */
	LfConfig handleAdapter = new LfConfig() {
		@Override
		public LfModeHolder getModeHolder() {
			return LfHandle14.this.buildModeAdapter;
		}

		@Override
		public LfModelHolder getModelHolder() {
			return LfHandle14.this.modelAdapter;
		}
	};

	private final LfModeHolder buildModeAdapter = new LfModeHolder() {
		public LowFreqMode get() {
			return OptionSets.lfBuildModes.get();
		}

		@Override
		public void set(LowFreqMode lfBuildMode) throws IOException {
			OptionSets.lfBuildModes.set(lfBuildMode);
		}

		@Override
		public boolean hasId() {
			return OptionSets.lfBuildModes.hasId();
		}

		@Override
		public Set<LowFreqMode> getValidValues() {
			return OptionSets.lfBuildModes.getValidValues();
		}
	};
	LfModelHolder modelAdapter = new LfModelHolder() {
		@Override
		public LowFreqModel get() {
			return OptionSets.lfModels.get();
		}

		@Override
		public void set(LowFreqModel lfBuildMode) throws IOException {
			OptionSets.lfModels.set(lfBuildMode);
		}

		@Override
		public boolean hasId() {
			return OptionSets.lfModels.hasId();
		}

		@Override
		public Set<LowFreqModel> getValidValues() {

			return OptionSets.lfModels.getValidValues();

		}

	};

}
