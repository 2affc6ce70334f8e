/*
 * Six supported wavelengths, each with its length in nanometers and the id sent to the meter. Ids
 * run 0 to 5 in declaration order, which OpticalPowerHelper relies on when it indexes values()
 * with an id read from a reply. Conversions go between nanometers, ids and the same-named
 * constants of StPonTest.WaveLength.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StPonTest;

public enum WaveLength {
    WL850nm(850, 0x00), //
    WL1300nm(1300, 0x01), //
    WL1310nm(1310, 0x02), //
    WL1490nm(1490, 0x03), //
    WL1550nm(1550, 0x04), //
    WL1625nm(1625, 0x05), //
    ;

    WaveLength(int wavelength, int id) {
        this.nanometers = wavelength;
        this.id = id;
    }

    public int getNanometers() {
        return this.nanometers;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns null for a length that is not listed, for example 1270.
     */
    public static WaveLength fromNanometers(int wavelenthByNm) {
        WaveLength[] ws = { //
                WL850nm, WL1300nm, WL1310nm, WL1490nm, WL1550nm, WL1625nm //
        };
        for (int i = 0; i < ws.length; i++) {
            if (ws[i].getNanometers() == wavelenthByNm)
                return ws[i];
        }
        return null;
    }

    /**
     * Unlike fromNanometers, an unknown id throws IllegalArgumentException instead of returning
     * null.
     */
    public static WaveLength fromId(byte id) {
        switch (id) {
            case 0x00:
                return WL850nm;
            case 0x01:
                return WL1300nm;
            case 0x02:
                return WL1310nm;
            case 0x03:
                return WL1490nm;
            case 0x04:
                return WL1550nm;
            case 0x05:
                return WL1625nm;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Maps by matching constant names; any other value of the SDK enum throws
     * IllegalArgumentException.
     */
    public static WaveLength fromSdkWaveLength(StPonTest.WaveLength waveLength) {
        switch (waveLength) {
            case WL850nm:
                return WL850nm;
            case WL1300nm:
                return WL1300nm;
            case WL1310nm:
                return WL1310nm;
            case WL1490nm:
                return WL1490nm;
            case WL1550nm:
                return WL1550nm;
            case WL1625nm:
                return WL1625nm;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Each of the six constants has its own case, so the default branch is not reached by any
     * value of this enum.
     */
    public StPonTest.WaveLength toSdkWaveLength() {
        switch (this) {
            case WL850nm:
                return StPonTest.WaveLength.WL850nm;
            case WL1300nm:
                return StPonTest.WaveLength.WL1300nm;
            case WL1310nm:
                return StPonTest.WaveLength.WL1310nm;
            case WL1490nm:
                return StPonTest.WaveLength.WL1490nm;
            case WL1550nm:
                return StPonTest.WaveLength.WL1550nm;
            case WL1625nm:
                return StPonTest.WaveLength.WL1625nm;
            default:
                throw new IllegalArgumentException();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    private int nanometers;
    private int id;

}
