/*
 * Names the USB control nodes under one fixed platform directory. readValue returns a node's full
 * path, not its content, and the other USB enums pass that path to PinFileIo3.
 */
package com.ralvivan;

import java.io.File;

enum UsbSysfsNode2 {
	host("host"),channel("channel"), mode("mode"),vbus_en("vbus_en"), dcdc_en("dcdc_en")
	;

	private final BaseSystemControl.Pin.PinFile pinFile;

	private static final String logTag ="UsbControl";
		
	private static final String sysfsDir="/sys/devices/platform/soc/78b7000.i2c/i2c-3/3-002d/";

	private final File nodeFile;
	
	
	UsbSysfsNode2(String shortName) {
		
		this.nodeFile= new File(sysfsDir,shortName);
		
		// Stays null when the node file is missing at enum initialisation.
		String path = null;
		
		if(this.nodeFile.exists()){
			path=sysfsDir;
			DebugLog.debug(logTag, "usb pin path1"  );
		}
		
		this.pinFile = BaseSystemControl.Pin.PinFile.of(path,
				shortName);
	}
	
	
	public synchronized String readValue() {
		return this.pinFile.getFullPath();
	}
}
