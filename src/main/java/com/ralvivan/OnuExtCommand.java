/*
 * Adds power, optical, temperature and firmware queries, an optical test setting, a support check
 * and a config call that reports to a RingListener.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public interface OnuExtCommand extends OnuCommand2 {

	boolean queryPowerLevel() throws IOException;

	boolean queryOpticalPower() throws IOException, TimeoutException;

	boolean setOpticalTest() throws IOException;

	boolean queryTemperature() throws IOException, TimeoutException;

	boolean queryFirmware() throws IOException, TimeoutException;

	boolean isSupported();

	void applyConfig(RingListener listener);

}
