/*
 * Powers the far-infrared module through the UART and IR LDO lines, ties it to the
 * PowerFunction2.FarIr lock, and exposes a build mode stored in OptionSets.farIrBuildModes. obtain
 * must come first, because powerOn, powerOff and relinquish all fail their precondition unless the
 * lock is held here. The port config names the device path that LfHandle14 also returns, at 1200
 * baud, 8 data bits and one stop bit.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule.FarIrConfig;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule.FarIrConfig.FarIrBuildModeHolder;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.SerialPort.PortConfig;
import com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits;
import com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity;
import com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits;

import java.io.IOException;
import java.util.Set;

final class FarIrHandle9 extends FarIrModule {

	@Override
	public PortConfig getPortConfig() {
		return PortConfig.of(SerialPortNames.ttyXRM0_FarIr_Lf.getPath(), 1200, 386,
				DataBits.CSize8, Parity.Event, StopBits.StopBits1);
	}

	@Override
	public synchronized void powerOn() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"FarIr want to powerOn but not obtained here");

		// The UART switch is enabled and uart_sel_en is held low before the IR supply comes on.
		// LfHandle14 drives that line high for its own power-up, so the low level here differs
		// from the LF setting.
		GpioPins2.ldo_uart_en.enable();// 开uart开关
		GpioPins2.uart_sel_en.setLow();
		GpioPins2.ldo_ir_enable.enable();// 开启红外电源

	}

	@Override
	public synchronized void powerOff() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"FarIr want to powerOff but not obtained here");

		// Shuts the IR supply first and the UART switch last, the reverse of powerOn. uart_sel_en
		// ends low either way.
		GpioPins2.ldo_ir_enable.disable();// 关闭红外电源
		GpioPins2.uart_sel_en.setLow();// 选通usb通道
		GpioPins2.ldo_uart_en.disable();// 关uart开关

	}

	/**
	 * 占用配置的功能对象
	 * 
	 * @return 导致冲突的类型
	 */
	@Override
	public synchronized Set<FunctionType> obtain() {
		CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(),
				"FarIr want to obtain but had obtained here");

		return PowerFunction2.FarIr.obtain();
	}

	/**
	 * 释放配置的功能对象
	 */
	@Override
	public synchronized void relinquish() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"FarIr want to relinquish but not obtained here");

		PowerFunction2.FarIr.release();
	}

	/**
	 * 查询是否占用配置的功能对象
	 * 
	 * @return 是否占用
	 */
	@Override
	public synchronized boolean isObtainedHere() {
		return PowerFunction2.FarIr.isLockedHere();
	}

	@Override
	public FarIrConfig getConfig() {
		return this.moduleAdapter;
	}

	/**
	 * Only a build mode holder is exposed; its get, set and hasId calls all go to
	 * OptionSets.farIrBuildModes.
	 */
	private final FarIrConfig moduleAdapter = new FarIrConfig() {
		public FarIrBuildModeHolder getBuildModeHolder() {
			return modeAdapter;
		}

	};
	private final FarIrBuildModeHolder modeAdapter = new FarIrBuildModeHolder() {
		public FarIrBuildMode get() {
			// The build mode lives in the shared OptionSets.farIrBuildModes, not in this instance.
			return OptionSets.farIrBuildModes.get();
		}

		@Override
		public void set(FarIrBuildMode farIrBuildMode) throws IOException {
			OptionSets.farIrBuildModes.set(farIrBuildMode);
		}

		@Override
		public boolean hasId() {
			return OptionSets.farIrBuildModes.hasId();
		}
	};

}
