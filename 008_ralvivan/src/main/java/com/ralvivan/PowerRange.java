/*
 * Two measurement ranges with dBm bounds; PowerReading sets its low floor by which range it
 * receives.
 */
package com.ralvivan;

public enum PowerRange {

	Min70(-70, 3),
	Min50(-50, 26),
	;
	private final int minDbm, maxDbm;

	private PowerRange(int minPower, int maxPower) {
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
