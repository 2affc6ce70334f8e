/*
 * Two measurement ranges with lower and upper limits in dBm, chosen from the wavelength
 * acknowledgement.
 */
package com.ralvivan;

public enum PowerRange {
	Min70(-70, 3), Min50(-50, 26);
	private final int minDbm;
	private final int maxDbm;

	PowerRange(int minPower, int maxPower) {
		this.minDbm = minPower;
		this.maxDbm = maxPower;
	}

	public int getMinDbm() {
		return minDbm;
	}

	public int getMaxDbm() {
		return maxDbm;
	}
}
