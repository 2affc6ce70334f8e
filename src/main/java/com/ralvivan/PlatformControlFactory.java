/*
 * Picks the PlatformControl implementation for the board type reported by PlatformDetector,
 * building a new instance on each call.
 */
package com.ralvivan;

@SuppressWarnings("deprecation")
public final class PlatformControlFactory {

	public static PlatformControl createControl() {
		PlatformDetector.PlatformType platform = PlatformDetector.detect();
		switch (platform) {
		case ST327:
			return new Platform327Control();
		case ST327A:
			return new Platform327AControl();
		case ST327V2:
			return new Platform327V2Control();
		case ST327V3:
			return new Platform327V3Control();
		case ST327V4:
			return new Platform327V4Control();
		case ST327V5:
			return new OnuAdslPinControl();
		case ST327V6:
			return new ExtPinControl();
		// Any other detected type gets an IllegalStateException instead of a null result.
		default:
			throw new IllegalStateException("Cannot run on this platform!!!");
		}
	}

}
