/*
 * Holds the server URL, thread count and test duration for a URL-based speed test configuration.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.SpeedTestOpenApi;

public class SpeedTestUrlConfig extends SpeedTestOpenApi.Netconfigurate {
	public String url = "";
	public int openThreadCount = 5;
	public long testTime = 20;

	public SpeedTestUrlConfig(String url, int openThresd, long time) {
		this.url = url;
		this.openThreadCount = openThresd;
		this.testTime = time;
	}

	/**
	 * Keeps the defaults: an empty URL, 5 threads and a test time of 20.
	 */
	public SpeedTestUrlConfig() {

	}

}
