/*
 * Powers the infrared thermometer on ttyHSL0 and takes or releases its InfraredThermometer slot in
 * FunctionPowerStatement5. Unlike the other handles, its methods are not synchronized and make no
 * precondition checks. Calling obtain while the slot is already held just returns an empty set,
 * and relinquish does nothing when the slot is not held here. The build mode is read and written
 * through ChoiceTables.infraredBuildModes.
 */
package com.ralvivan;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

final class InfraredThermometerHandle6 extends ProductSdk.ModuleRegistry.InfraredThermometerModule {

	@Override
	public String getPath() {
		// SecurityUnitHandle2, and LfHandle11 in DefaultAsBuildIn mode, use the same port and the
		// encrypt_on pin. The conflict matrix never pairs InfraredThermometer with SecurityUnit or
		// Lf, so obtain reports those as collisions while they are locked.
		return TtyPort5.ttyHSL0.getPath();
	}

	@Override
	public void relinquish() {
		if (FunctionPowerStatement5.InfraredThermometer.isObtainedHere()) {
			FunctionPowerStatement5.InfraredThermometer.relinquish();
		}
	}

	@Override
	public Set<ProductSdk.FunctionType> obtain() {
		return FunctionPowerStatement5.InfraredThermometer.obtain();
	}

	@Override
	public boolean isObtainedHere() {
		return FunctionPowerStatement5.InfraredThermometer.isObtainedHere();
	}

	@Override
	public void powerOn() {
		PowerPin2.encrypt_on.powerOn();
		// cgp_vbus_5v is use-counted and shared with other handles, so powerOff must run once for
		// each powerOn to bring the count back.
		PowerPin2.cgp_vbus_5v.increaseUseCount();
		SystemClock.sleep(100);
	}

	@Override
	public void powerOff() {
		PowerPin2.encrypt_on.powerOff();
		PowerPin2.cgp_vbus_5v.decreaseUseCount();

	}

	@Override
	public ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerConfig getConfig() {
		return moduleAdapter;
	}

	ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerConfig moduleAdapter = new InfraredThermometerConfig() {

		@Override
		public InfraredThermometerBuildModeHolder getBuildModeHolder() {
			return buildModeAdapter;
		}

	};

	private final InfraredThermometerConfig.InfraredThermometerBuildModeHolder buildModeAdapter = new ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerConfig.InfraredThermometerBuildModeHolder() {

		@Override
		public InfraredThermometerBuildMode get() {
			return ChoiceTables.infraredBuildModes.get();
		}

		@Override
		public void set(InfraredThermometerBuildMode infraredThermometerBuildMode) throws IOException {
			ChoiceTables.infraredBuildModes.set(infraredThermometerBuildMode);
		}

		@Override
		public boolean hasId() {
			return ChoiceTables.infraredBuildModes.hasId();
		}

	};

}
