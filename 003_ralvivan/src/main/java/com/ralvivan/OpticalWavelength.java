/*
 * Lists the supported optical wavelengths, each with its value in nanometres and a numeric id, and
 * converts between them, a raw id byte and StPonTest.WaveLength.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StPonTest;

public enum OpticalWavelength {
	WL850nm(850, 0), WL1300nm(1300, 1), WL1310nm(1310, 2), WL1490nm(1490, 3), WL1550nm(1550, 4), WL1625nm(1625, 5);

	private int wavelengthNm;
	private int id;

	private OpticalWavelength(int wavelength, int id) {
		this.wavelengthNm = wavelength;
		this.id = id;
	}

	public int getWavelengthNm() {
		return wavelengthNm;
	}

	public int getId() {
		return id;
	}

	public static OpticalWavelength fromWavelengthNm(int wavelenthByNm) {
		// Linear search by nanometre value. Unlike fromId it does not throw: an unlisted value
		// such as 1500 returns null.
		OpticalWavelength[] ws = {WL850nm, WL1300nm, WL1310nm, WL1490nm, WL1550nm, WL1625nm};
		for (int i = 0; i < ws.length; i++) {
			if (ws[i].getWavelengthNm() == wavelenthByNm) {
				return ws[i];
			}
		}
		return null;
	}

    /**
     * Ids 0 to 5 follow declaration order; any other byte, including a negative one, throws
     * IllegalArgumentException.
     */
    public static OpticalWavelength fromId(byte id) {
        switch (id) {
            case 0:
                return WL850nm;
            case 1:
                return WL1300nm;
            case 2:
                return WL1310nm;
            case 3:
                return WL1490nm;
            case 4:
                return WL1550nm;
            case 5:
                return WL1625nm;
            default:
                throw new IllegalArgumentException();
        }
    }

	/**
	 * Constants map one to one by name; a null argument throws NullPointerException at the switch.
	 */
	public static OpticalWavelength fromStWaveLength(StPonTest.WaveLength waveLength) {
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
	 * Inverse of fromStWaveLength, so a round trip returns the same constant.
	 */
	public StPonTest.WaveLength toStWaveLength() {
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
}
