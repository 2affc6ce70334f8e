/*
 * Holds fixed defaults for a shell login, the vendor and model lists, and the result words; the
 * port is kept as a string.
 */
package com.ralvivan;

public class DeviceConfig {
	public static final String defaultHost = "192.168.2.1";
	public static final String defaultPort = "23";
	public static final String defaultUser = "root";
	public static final String defaultPassword = "<password>";
	
	public static final String vendorName = "ZTE";
	public static final String supportedModels[] = { "X460", "X660" };
	public static final String noModels[] = {};

	public static final String resultSuccess = "success";
	public static final String resultFailed = "failed";
	/**
	 * Same text as the first prompt that ShellSession.exec waits for.
	 */
	public static final String shellPrompt = "/ #";
}
