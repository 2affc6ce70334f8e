/*
 * Maps each logical key to a model-specific key code, choosing among six per-model columns by the
 * product that BarcodeControl reports. A null column means the key does not exist on that model,
 * and fromKeyCode reverses the mapping for supported keys only.
 */
package com.ralvivan;

public enum KeyCode {

	Scan(212, 221, null, 235, null, 224),

	F1(131, 131, 222, null, 131, 131),

	F2(132, 132, 221, null, 132, 132),

	F3(158, 158, null, null, null, null),

	Rfid(213, 222, null, 236, null, null);

	private KeyCode(final Integer keycode307,
			final Integer keycode308317, final Integer keycode907,
			final Integer keycode327, final Integer keycode917, final Integer keycode908) {

		keyCode307 = keycode307;
		keyCode317 = keycode308317;
		keyCode907 = keycode907;
		keyCode327 = keycode327;
		keyCode917 = keycode917;
		keyCode908 = keycode908;
	}

	private final Integer keyCode307;
	private final Integer keyCode317;
	private final Integer keyCode907;
	private final Integer keyCode327;
	private final Integer keyCode917;
	private final Integer keyCode908;

	/**
	 * @return 当前机型上的键值，不支持时返回null
	 */
	public Integer getKeyCode() {

		// ST306B shares the ST307 column, ST917Os51WithSeiralportExpander shares ST917, and
		// Unknown uses the ST908 column; any other product gets null.
		switch (BarcodeControl.getInstance().getProduct()) {
		case ST306B:
		case ST307:
			return keyCode307;
		case ST317:
			return keyCode317;
		case ST327:
			return keyCode327;
		case ST907:
			return keyCode907;
		case ST917:
		case ST917Os51WithSeiralportExpander:
			return keyCode917;
		case ST908:
		case Unknown:
			return keyCode908;
		default:
			break;
		}
		return null;
	}

	public boolean isSupported() {

		return null != this.getKeyCode();
	}

	public static KeyCode fromKeyCode(final int keycode) {

		final KeyCode[] keys = KeyCode.values();
		for (final KeyCode key : keys) {
			// isSupported is checked first so that a null code is never unboxed in the comparison;
			// if two keys share a code, the first constant in declaration order wins.
			if (key.isSupported() && keycode == key.getKeyCode()) {

				return key;
			}
		}
		return null;
	}

}
