/*
 * Supplies the SAM card slot from ldo_bb_en and switch_vbat_enable, and guards it with the
 * PowerFunction2.SamCard lock. It uses the ttyHSL0 port at 19200 baud, the same port IdcardHandle7
 * opens at 115200. The power methods do not check the lock.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import com.ralvivan.ProductSdk.ModuleRegistry.SamModule;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.SerialPort.PortConfig;

import java.util.Set;

public class SamCardHandle3 extends SamModule {
	@Override
	public PortConfig getPortConfig() {
		return PortConfig.of(SerialPortNames.ttyHSL0_JecketAsUhf.getPath(), 19200, 386);
	}

	@Override
	public void powerOn() {
		GpioPins2.ldo_bb_en.enable();
		GpioPins2.switch_vbat_enable.enable();// 给SAM卡供电
		// Blocks 100 ms after both supplies are on before returning.
		SystemClock.sleep(100);
	}

	@Override
	public void powerOff() {
		// Cuts the card supply before ldo_bb_en, the reverse of powerOn. ldo_bb_en is also
		// switched by IdcardHandle7 and UhfHandle13.
		GpioPins2.switch_vbat_enable.disable();// 给SAM卡断电
		GpioPins2.ldo_bb_en.disable();
	}

	/**
	 * 占用配置的功能对象
	 * 
	 * @return 导致冲突的类型
	 */
	@Override
	public Set<FunctionType> obtain() {
		CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(),
				"SamCard want to obtain but had obtained here");

		return PowerFunction2.SamCard.obtain();
	}

	/**
	 * 释放配置的功能对象
	 */
	@Override
	public void relinquish() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"SamCard want to relinquish but not obtained here");

		PowerFunction2.SamCard.release();
	}

	/**
	 * 查询是否占用配置的功能对象
	 * 
	 * @return 是否占用
	 */
	@Override
	public boolean isObtainedHere() {
		return PowerFunction2.SamCard.isLockedHere();
	}

}
