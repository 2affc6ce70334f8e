/*
 * Holds fixed strings for a Broadcom-based device: the default address, port, login, chipset name,
 * model and version names, result markers and the prompt separator.
 */
package com.ralvivan;

public class BroadcomDefaults {
		
	public final static String DEFAULT_HOST = "192.168.2.1";
	/**
	 * The port is stored as a String, so numeric use needs parsing.
	 */
	public final static String DEFAULT_PORT = "23";

	public final static String DEFAULT_USERNAME = "admin";
	public final static String DEFAULT_ADMIN_PASSWORD = "admin";
	public final static String DEFAULT_CHIPSET = "broadcom";
	public final static String[] MODEL_NAMES = new String[]{"BCM96838 Broadband Router", "BCM96838 Broadband Router"};
	public final static String[] VERSION_NAMES = new String[]{"11G", "11E"};

	public static final String RESULT_SUCCESS = "SUCCESS";
	public static final String RESULT_FAIL = "FAIL";
	public static final String SEPARATOR = " > "; // 用于Broadcom登录后提示符之间的分隔


}
