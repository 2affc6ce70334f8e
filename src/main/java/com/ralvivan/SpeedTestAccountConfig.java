/*
 * Holds account credentials plus a server URL, thread count and test duration for a speed test
 * configuration.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.SpeedTestOpenApi;

public class SpeedTestAccountConfig extends SpeedTestOpenApi.Netconfigurate {
	public String username;
	public String password;
	public String url = "";
	public int openThreadCount = 5;
	public long testTime = 20;

	/**
	 * Throws IllegalStateException unless both username and password are non-blank; the URL,
	 * thread count and test time keep their defaults of empty, 5 and 20.
	 */
	public SpeedTestAccountConfig(String username, String password) {

		super();
		if (ProtocolUtil.isBlank(username) || ProtocolUtil.isBlank(password)) {
			throw new IllegalStateException();
		}else{
			this.username = username;
			this.password = password;
		}
		
		
	}

	/**
	 * 
	 * @param url
	 *            测速服务器地址
	 * @param openThresd
	 *            测速线程
	 * @param time
	 *            测试时间
	 */
	public SpeedTestAccountConfig(String username, String password, String url, int openThresd, long time) {
		// Stores every value as given, without the blank checks of the two-argument form.
		this.username = username;
		this.password = password;
		this.url = url;
		this.openThreadCount = openThresd;
		this.testTime = time;

	}

}
