/*
 * Two static checks on Build.VERSION.SDK_INT choose the socket. Below API 10 (GINGERBREAD_MR1)
 * useServiceRecordSocket is true. useReflectionSocket is true only when BluetoothDevice also
 * exposes createInsecureRfcommSocket(int) to getMethod.
 */
package com.ralvivan;

import android.os.Build;

/**
 * Which RFCOMM socket BluetoothConnModel opens to the speed box. Android before 2.3.3 (API 10)
 * has no public insecure RFCOMM call: there the hidden createInsecureRfcommSocket(channel) is
 * reached by reflection, and where that fails the secure service-record socket is the one left.
 * From API 10 on, the insecure service-record socket needs no pairing dialog on the box.
 */
public final class PlatformCheck {
	public static boolean useReflectionSocket() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1
				&& hasMethod("createInsecureRfcommSocket", int.class);
	}

	public static boolean useServiceRecordSocket() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1;
	}

	private static boolean hasMethod(String name, Class<?>... params) {
		try {
			// getMethod finds public methods only, inherited ones included. Failures other than
			// NoSuchMethodException are not caught and propagate.
			android.bluetooth.BluetoothDevice.class.getMethod(name, params);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}
}
