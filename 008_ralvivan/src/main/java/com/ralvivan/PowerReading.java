/*
 * Converts a dBm reading into a value with an nW, uW or mW unit, raising low values to the floor
 * of the given range.
 */
package com.ralvivan;

public class PowerReading {

	private final WaveLength waveLength;
	private final double dBm, powerValue;
	private final String unit;

	public PowerReading(PowerRange minPower, WaveLength waveLength, double dBm) {
		this.waveLength = waveLength;
		this.dBm = dBm;
		// 10^(dBm/10) gives mW, and the factor 1e6 gives nW; for example -20 dBm is 10000 nW,
		// stored as 10 uW. The floors, 10 nW and 0.1 nW, equal -50 and -70 dBm, and a null range
		// applies no floor.
		double infoNw = (Math.pow(10, dBm * 0.1)) * 1000000; // dBm -> nW
		if (PowerRange.Min50 == minPower) {
			if (infoNw < 10) {
				infoNw = 10;
			}
		} else if (PowerRange.Min70 == minPower && infoNw < 0.1) {
			infoNw = 0.1;
		}

		if (infoNw < 1000) {
			this.powerValue = infoNw;
			this.unit = "nW";
		} else if (infoNw >= 1000 && infoNw < 1000000) {
			this.powerValue = infoNw / 1000;
			this.unit = "uW";
		} else {
			this.powerValue = infoNw / 1000000;
			this.unit = "mW";
		}
	}

	/**
	 * it may return null;
	 */
	public WaveLength getWaveLength() {
		return waveLength;
	}

	public double getDbm() {
		return this.dBm;
	}

	public double getPowerValue() {
		return powerValue;
	}

	public String getUnit() {
		return unit;
	}
}
