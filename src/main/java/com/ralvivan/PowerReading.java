/*
 * Turns one dBm level into a display value. The level in nanowatts is raised to the floor of its
 * range, then scaled to nW, uW or mW with the matching unit string. The raw dBm value is kept
 * unchanged.
 */
package com.ralvivan;

public class PowerReading {
    private final WaveLength waveLength;

    public PowerReading(PowerRange minPower, //
                        WaveLength waveLength, double dBm) {
        this.waveLength = waveLength;
        this.dBm = dBm;

        // 10^(dBm/10) gives milliwatts, and multiplying by 10^6 gives nanowatts. For example, -20
        // dBm gives 10,000 nW, which is shown as 10 uW.
        double infoNw = Math.pow(10, dBm * 0.1) * 1000 * 1000;
        // 10 nW is -50 dBm and 0.1 nW is -70 dBm. A null range applies no floor.
        if (minPower == PowerRange.Min50 && infoNw < 10) {
            infoNw = 10;
        } else if (minPower == PowerRange.Min70 && infoNw < 0.1) {
            infoNw = 0.1;
        }

        if (infoNw < 1000) {
            this.power = infoNw;
            this.unit = "nW";
        } else if (infoNw >= 1000 && infoNw < 1000 * 1000) {
            this.power = infoNw / 1000;
            this.unit = "uW";
        } else {
            this.power = infoNw / (1000 * 1000);
            this.unit = "mW";
        }
    }

    public WaveLength getWaveLength() {
        return this.waveLength;
    }

    public double getDbm() {
        return this.dBm;
    }

    public double getPower() {
        return this.power;
    }

    public String getUnit() {
        return this.unit;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    private final double dBm;
    private final double power;
    private final String unit;
}
