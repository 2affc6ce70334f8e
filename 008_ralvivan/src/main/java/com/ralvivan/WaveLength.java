/*
 * Lists the six supported wavelengths with the id byte sent to the meter, and maps between
 * nanometres, ids and the same-named constants of StPonTest.WaveLength. The ids equal the
 * declaration order, which PonPowerMeter relies on when it indexes values() with an id decoded
 * from a reply.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StPonTest;

public enum WaveLength {

	WL850nm(850, 0),
	WL1300nm(1300, 1),
	WL1310nm(1310, 2),
	WL1490nm(1490, 3),
	WL1550nm(1550, 4),
	WL1625nm(1625, 5);

	private int wavelengthNm;
	private int id;

	private WaveLength(int wavelength, int id) {
		this.wavelengthNm = wavelength;
		this.id = id;
	}

	public int getNm() {
		return wavelengthNm;
	}

	public int getId() {
		return this.id;
	}

	/**
	 * Returns null for a value not in the list, such as 1500.
	 */
	public static WaveLength fromNm(int wavelenthByNm) {
		WaveLength[] ws = {
				WL850nm,
				WL1300nm,
				WL1310nm,
				WL1490nm,
				WL1550nm,
				WL1625nm
		};
		for (int i = 0; i < ws.length; i++) {
			if (ws[i].getNm() == wavelenthByNm) {
				return ws[i];
			}
		}
		return null;
	}

	/**
	 * Unlike fromNm, an unknown id throws IllegalArgumentException instead of returning null.
	 */
	public static WaveLength fromId(byte id) {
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
	 * Maps by constant name only, so a StPonTest constant without a case here throws
	 * IllegalArgumentException, and toSdk needs the matching case too.
	 */
	public static WaveLength fromSdk(StPonTest.WaveLength waveLength) {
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

	public StPonTest.WaveLength toSdk() {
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
