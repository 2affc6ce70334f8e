/*
 * Two power ranges with integer bounds: Min70 runs from -70 to 3 (-33 + 36) and Min50 from -50 to
 * 26 (-70 + 96). The meter reports which one applies in its wavelength reply.
 */
package com.ralvivan;

public enum PowerRange {
    Min70(-70, -33 + 36), //
    Min50(-50, -70 + 96), //
    ;

    PowerRange(int minPower, int maxPower) {
        this.minPower = minPower;
        this.maxPower = maxPower;
    }

    public int getMinPower() {
        return this.minPower;
    }

    public int getMaxPower() {
        return this.maxPower;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    private final int minPower;
    private final int maxPower;
}
