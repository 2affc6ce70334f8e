/*
 * Backs a PowerSwitchBoard with GpioLineSoc71: each pin id resolves by name to its constant, and
 * init and getPins delegate to that enum.
 */
package com.ralvivan;

public final class Platform327AControl extends PowerSwitchBoard {

	@Override
	public ControlPin getPin(PinId pinId) {
		return GpioLineSoc71.valueOf(pinId.name());
	}

	@Override
	public void init() {
		GpioLineSoc71.reloadStates();
	}

	@Override
	public ControlPin[] getPins() {
		return GpioLineSoc71.values();
	}
}
