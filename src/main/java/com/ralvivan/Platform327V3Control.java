/*
 * Backs a PowerSwitchBoard with GpioLineSocColon: each pin id resolves by name to its constant,
 * and init and getPins delegate to that enum.
 */
package com.ralvivan;

public final class Platform327V3Control extends PowerSwitchBoard {

	@Override
	public ControlPin getPin(PinId pinId) {
		return GpioLineSocColon.valueOf(pinId.name());
	}

	@Override
	public void init() {
		GpioLineSocColon.reloadStates();
	}

	@Override
	public ControlPin[] getPins() {
		return GpioLineSocColon.values();
	}

}
