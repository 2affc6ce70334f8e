/*
 * Controls the infrared thermometer with a lifecycle split across the lock and the power state.
 * obtain takes PowerFunction2.InfraredThermometer and, on success, acquires RF channel 1. powerOn
 * enables the UART LDO and the channel, and powerOff disables only the UART LDO. relinquish
 * disables and drops the channel, then releases the lock. The order obtain, powerOn, powerOff,
 * relinquish is enforced by preconditions on the lock, the powerOn flag and the channel. The build
 * mode is kept in OptionSets.thermometerBuildModes.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import com.ralvivan.ProductSdk.ModuleRegistry.InfraredThermometerModule;
import com.ralvivan.ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode;
import com.ralvivan.ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerConfig;
import com.ralvivan.ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerConfig.InfraredThermometerBuildModeHolder;
import com.ralvivan.ProductSdk.FunctionType;

import java.io.IOException;
import java.util.Set;

final class InfraredThermometerHandle7 extends InfraredThermometerModule {

	{
		powerOn = false;
	}

	private RfChannel channelHandle;
	private boolean powerOn;

	InfraredThermometerHandle7() {
	}

	@Override
	public void relinquish() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"InfraredThermometer want to relinquish but not obtained here");
		// Rechecks the invariant that isObtainedHere already enforces. It then disables and clears
		// the channel before releasing the lock, so the next obtain can acquire a fresh one.
		CommandTransceiver.Preconditions.checkState(this.channelHandle != null
				&& this.channelHandle.isAcquired());

		channelHandle.disable();
		channelHandle = null;
		PowerFunction2.InfraredThermometer.release();
	}

	@Override
	public Set<FunctionType> obtain() {
		CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(),
				"InfraredThermometer want to obtain but had obtained here");
		CommandTransceiver.Preconditions.checkState(channelHandle == null);

		Set<FunctionType> ret = PowerFunction2.InfraredThermometer.obtain();
		// An empty conflict set means the lock was taken, and only then is channel 1 acquired. A
		// null channel fails the precondition after the lock is already held.
		if (ret.isEmpty()) {
			channelHandle = RfChannel.acquire(RfChannel.Channel.channel1);
			CommandTransceiver.Preconditions.checkState(channelHandle != null);
		}
		return ret;
	}

	@Override
	public boolean isObtainedHere() {
		boolean ret = PowerFunction2.InfraredThermometer.isLockedHere();
		if (ret) {
			// Holding the lock implies holding an acquired channel, so any caller that checks the
			// lock through this method also checks the channel.
			CommandTransceiver.Preconditions.checkState(this.channelHandle != null
					&& this.channelHandle.isAcquired());
		}
		return ret;
	}

	@Override
	public String getPath() {
		return SerialPortNames.ttyXRM1_InfraredThermometer.getPath();
	}

	@Override
	public void powerOn() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
						"InfraredThermometer want to powerOn but not obtained here");
		CommandTransceiver.Preconditions.checkState(!powerOn,
						"InfraredThermometer want to powerOn but had poweredOnHere");

		CommandTransceiver.Preconditions.checkState(this.channelHandle != null
				&& this.channelHandle.isAcquired());

		GpioPins2.ldo_uart_en.enable();
		this.channelHandle.enable();
		powerOn = true;

		// Blocks for 200 ms after power is applied before returning to the caller.
		SystemClock.sleep(200);
	}

	@Override
	public void powerOff() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
						"InfraredThermometer want to powerOff but not obtained here");
		CommandTransceiver.Preconditions.checkState(powerOn,
						"InfraredThermometer want to powerOff but not poweredOnHere");

		CommandTransceiver.Preconditions.checkState(this.channelHandle != null
				&& this.channelHandle.isAcquired());

		// Only the UART LDO is switched off; the channel enabled in powerOn stays enabled until
		// relinquish.
		GpioPins2.ldo_uart_en.disable();

		powerOn = false;
	}

	@Override
	public InfraredThermometerConfig getConfig() {
		return this.handleAdapter;
	}

	InfraredThermometerConfig handleAdapter = new InfraredThermometerConfig() {
		@Override
		public InfraredThermometerConfig.InfraredThermometerBuildModeHolder getBuildModeHolder() {
			return InfraredThermometerHandle7.this.modeAdapter;
		}
	};

	private final InfraredThermometerConfig.InfraredThermometerBuildModeHolder modeAdapter = new InfraredThermometerConfig.InfraredThermometerBuildModeHolder() {
		public InfraredThermometerBuildMode get() {
			return OptionSets.thermometerBuildModes.get();
		}

		@Override
		public void set(InfraredThermometerBuildMode infraredThermometerBuildMode)
				throws IOException {
			OptionSets.thermometerBuildModes.set(infraredThermometerBuildMode);
		}

		@Override
		public boolean hasId() {
			return OptionSets.thermometerBuildModes.hasId();
		}
	};
}
