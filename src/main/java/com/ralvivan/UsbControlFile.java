/*
 * Resolves each USB control file name to a sysfs file in one of two device directories. The
 * directory that contains the file is chosen when the enum is initialized.
 */
package com.ralvivan;

import java.io.File;

enum UsbControlFile {

	host("host"), channel("channel"), mode("mode"), vbus_en("vbus_en"), dcdc_en("dcdc_en")

	;
	private static final String TAG = "UsbControl";
	private static final String PRIMARY_PATH = "/sys/devices/platform/soc/4a84000.i2c/i2c-1/1-002d/";

	private static final String SECONDARY_PATH = "/sys/devices/platform/soc/4ac0000.qcom,qupv3_0_geni_se/4a84000.i2c/i2c-1/1-002d/";

	private final File primaryFile;
	private final File secondaryFile;

	private final BaseSystemControl.Pin.PinFile pin;

	UsbControlFile(String shortName) {
		this.primaryFile = new File(PRIMARY_PATH, shortName);
		this.secondaryFile = new File(SECONDARY_PATH, shortName);
		// Exactly one directory must contain the file. Otherwise the constructor throws during
		// class initialization, and every later use of UsbControlFile fails as well.
		if (primaryFile.exists() == secondaryFile.exists()) {
			throw new IllegalStateException("file1 and file2 all not exist or all exist");
		}

		String path = null;
		if (primaryFile.exists()) {
			path = PRIMARY_PATH;
			DebugLog.debug(TAG, "usb pin path1");
		} else if (secondaryFile.exists()) {
			path = SECONDARY_PATH;
			DebugLog.debug(TAG, "usb pin path2");
		} else {
			throw new IllegalStateException();
		}
		// The chosen directory and name are passed to PinFile, and get returns its full path.
		this.pin = BaseSystemControl.Pin.PinFile.of(path, shortName);

	}

	public synchronized String get() {
		return pin.getFullPath();
	}

}
