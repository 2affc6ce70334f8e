/*
 * Backs a PowerSwitchBoard with GpioLineSoc69: each pin id resolves by name to its constant, and
 * init and getPins delegate to that enum.
 */
package com.ralvivan;

public final class Platform327Control extends PowerSwitchBoard {

	@Override
	public ControlPin getPin(PinId pinId) {
		return GpioLineSoc69.valueOf(pinId.name());
	}

	@Override
	public void init() {
		GpioLineSoc69.reloadStates();
	}

	@Override
	public ControlPin[] getPins() {
		return GpioLineSoc69.values();
	}


}
