/*
 * Holds one power sample in dBm plus a display value and unit. The constructor converts dBm to nW,
 * 10^(dBm/10) × 10^6, so -30 dBm gives 1000 nW. It then raises the value to the range floor, 10 nW
 * for Min50 and 0.1 nW for Min70, with no floor for a null range. It scales to nW, uW or mW, so
 * 1000 nW becomes 1.0 uW.
 */
package com.ralvivan;

public class PowerReading {
	
	private final double value;
	private final String unit;
	private final double dBm;
	private final OpticalWavelength waveLength;

	public PowerReading(PowerRange minPower, OpticalWavelength waveLength, double dBm) {
		this.waveLength = waveLength;
		this.dBm = dBm;
		double infoNw = Math.pow(10, dBm * 0.1) * 1000000;
		if (minPower == PowerRange.Min50 && infoNw < 10) {
			infoNw = 10.0;
		} else if (minPower == PowerRange.Min70 && infoNw < 0.1) {
			infoNw = 0.1;
		}
		if (infoNw < 1000) {
			this.value = infoNw;
			this.unit = "nW";
		} else if (infoNw >= 1000 && infoNw < 1000000) {
			this.value = infoNw / 1000.0;
			this.unit = "uW";
		} else {
			this.value = infoNw / 1000000.0;
			this.unit = "mW";
		}
	}

	public OpticalWavelength getWaveLength() {
		return waveLength;
	}

	public double getDbm() {
		return dBm;
	}

	public double getValue() {
		return value;
	}

	public String getUnit() {
		return unit;
	}
}
