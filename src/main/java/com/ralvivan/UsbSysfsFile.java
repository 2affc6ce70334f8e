/*
 * Resolves each USB control file name to whichever of two I2C device directories holds it; read
 * returns that full path, not the file's contents.
 */
package com.ralvivan;

import java.io.File;

enum UsbSysfsFile {
	host("host"), channel("channel"), mode("mode"), vbus_en("vbus_en"), dcdc_en("dcdc_en"), ;

	private final static String tag = "UsbControl";

	private final static String bus5Dir = "/sys/bus/i2c/devices/5-002d/";
	private final static String bus3Dir = "/sys/bus/i2c/devices/3-002d/";

	private final BaseSystemControl.Pin.PinFile sysfsFile;
	private final File bus5File;

	private final File bus3File;

	UsbSysfsFile(String shortName) {
		bus5File = new File(bus5Dir, shortName);
		bus3File = new File(bus3Dir, shortName);

		// 两条总线下必须有且仅有一个存在
		if (bus5File.exists() == bus3File.exists()) {
			throw new IllegalStateException("file1 and file2 all not exist or all exist");
		}
		String path = null;
		if (bus5File.exists()) {
			path = bus5Dir;
			DebugLog.debug(tag, "usb pin path1");
		} else if (bus3File.exists()) {
			path = bus3Dir;
			DebugLog.debug(tag, "usb pin path2");
		} else {
			throw new IllegalStateException();
		}
		sysfsFile = BaseSystemControl.Pin.PinFile.of(path, shortName);
	}

	public synchronized String read() {
		return sysfsFile.getFullPath();
	}


}
