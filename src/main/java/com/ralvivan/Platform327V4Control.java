/*
 * Backs a PowerSwitchBoard with SocPinSetB, which has a constant for every PinId name plus two
 * more that only getPins exposes.
 */
package com.ralvivan;

public final class Platform327V4Control extends PowerSwitchBoard {

	@Override
	public ControlPin getPin(PinId pinId) {
		return SocPinSetB.valueOf(pinId.name());
	}

	@Override
	public void init() {
		SocPinSetB.readGpioStatus();
	}

	@Override
	public ControlPin[] getPins() {
		return SocPinSetB.values();
	}

}
