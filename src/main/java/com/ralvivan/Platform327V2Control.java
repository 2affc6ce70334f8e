/*
 * Backs a PowerSwitchBoard with SocPinSetA, which has a constant for every PinId name; init
 * refreshes that enum's cached GPIO listing, which isEnabled reads.
 */
package com.ralvivan;

public final class Platform327V2Control extends PowerSwitchBoard {

	@Override
	public ControlPin getPin(PinId pinId) {
		return SocPinSetA.valueOf(pinId.name());
	}

	@Override
	public void init() {
		SocPinSetA.readGpioStatus();
	}

	@Override
	public ControlPin[] getPins() {
		return SocPinSetA.values();
	}

}
