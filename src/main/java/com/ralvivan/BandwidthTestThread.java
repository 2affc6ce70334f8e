/*
 * Runs a multi-threaded HTTP download test. run() first probes the URL with one connection using
 * the configured connect and read timeouts. It reports through the notifier and stops if the
 * response is neither 200 nor 206, or if the probe throws. Otherwise it builds threadCount
 * SpeedDownloadThread workers and resets the shared counters and speeds. It then schedules the
 * SpeedSampleTask every 500 ms and starts the workers. Most of the test state is static, so every
 * instance shares it, and the static helpers (addBytes, onThreadDone, checkAborted,
 * countConnectRetry) update it from other threads.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.BandwidthMeterKit;
import com.ralvivan.support.openapi.IHandlerLikeNotify;
import com.ralvivan.support.openapi.StBandwidthMeter;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

public class BandwidthTestThread extends Thread {

	public static String url;
	public static boolean aborted;
	protected static IHandlerLikeNotify notifier;
	private int threadBuffer = 5 * 1111;
	private static int threadCount = 20;

	protected static int timeout = 10;
	/**
	 * Remaining connect-timeout allowance. countConnectRetry tests the value before decrementing
	 * it. Starting from 10, calls 1 to 11 see 10 down to 0 and do nothing; the 12th call sees -1,
	 * sends the error and sets aborted.
	 */
	protected static int connectRetries = 10;
	protected static int httpTimeout = 10 * 1000;
	protected static int socketTimeout = 10 * 1000;

	private static long totalLength;
	protected static long startTime;
	protected static int completedThreads;
	protected static int errorCount;

	private SpeedDownloadThread[] workers;
	private Timer timer;
	private SpeedSampleTask sampler;

	protected static float tickSpeed;
	protected static float peakSpeed;
	protected static float meanSpeed;
	protected static float evaluatedSpeed;

	public BandwidthTestThread(IHandlerLikeNotify notify , String url) {
		// notifier and url are static, so each new instance replaces them for all other instances
		// and for the static helpers.
		this.notifier = notify;
		this.url = url;

		// The sampler's sample count is overridden only when EVA_LEAP is above 5; otherwise
		// SpeedSampleTask keeps its own value.
		if(StBandwidthMeter.EVA_LEAP > 5) {
			SpeedSampleTask.sampleCount = StBandwidthMeter.EVA_LEAP;
		}
		
		aborted = false;
		sampler = new SpeedSampleTask();
	}

	
	public void configureThreads(int threadCount , int threadBuffer) {
		BandwidthTestThread.threadCount = threadCount;
		this.threadBuffer = threadBuffer;
	}

	public void configureTimeouts(int timeout ,int connectTimeoutCount , int httpTimeout , int socketTimeout) {
		BandwidthTestThread.timeout = timeout;
		connectRetries = connectTimeoutCount;
		BandwidthTestThread.httpTimeout = httpTimeout;
		BandwidthTestThread.socketTimeout = socketTimeout;
	}

	public void abort() {
		aborted = true;
	}

	public void reportWorkers() {
		if (null != workers) {
			for (int i = 0; i < workers.length; i++) {
				if (workers[i].isAlive()) {
					System.out.println("[" + workers[i].getId()
							+ "] still working");
				}
			}
		}
	}

	public static int getThreadCount() {
		return threadCount;
	}

	/**
	 * Each call made while aborted sends another stopped notification tagged with dest, not just
	 * the first one.
	 */
	public static boolean checkAborted(String dest) {
		if (false != aborted) {		
			notifier.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_STOPPED , 0 , dest );
		}

		return aborted;
	}

	public static void countConnectRetry() {
		if (connectRetries-- < 0) {
			notifier.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_ERROR , BandwidthMeterKit.ARG2_ERROR_TOO_MANY_CONNECT_TIMEOUT , null );			
			aborted = true;
		}
	}

	protected static long getTotalLength() {
		return totalLength;
	}

	/**
	 * Static synchronized, so concurrent callers serialise on the class lock and no byte count is
	 * lost in the read-modify-write of totalLength.
	 */
	protected synchronized static void addBytes(int perLength) {
		totalLength += perLength;
	}

	protected synchronized static void onThreadDone() {
		completedThreads++;
	}

	public void run() {
		reportWorkers();

		// Clearing the flag here means an abort() issued before run starts has no effect on this
		// run.
		aborted = false;
		try {
			URL tmpUrl = new URL(url);
			HttpURLConnection tmpConnection = (HttpURLConnection) tmpUrl
					.openConnection();
			tmpConnection.setUseCaches(false);
			tmpConnection.setConnectTimeout(httpTimeout);
			tmpConnection.setReadTimeout(socketTimeout);
			// getResponseCode performs the probe request. A connect or read timeout throws here
			// and lands in the catch below, which sets aborted and reports a connect timeout.
			int responseCode = tmpConnection.getResponseCode();

			if (HttpURLConnection.HTTP_OK != responseCode
					&& HttpURLConnection.HTTP_PARTIAL != responseCode) {
				notifier.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_ERROR , BandwidthMeterKit.ARG2_ERROR_BAD_RESPONSE_CODE , "" + responseCode );
				return;
			}

			totalLength = tmpConnection.getContentLength();
		} catch (Exception e) {
			aborted = true;
			notifier.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_ERROR , BandwidthMeterKit.ARG2_ERROR_TIMEOUT_WHEN_CONNECT , null );
			return;
		}

		try {
			workers = new SpeedDownloadThread[threadCount];
			for (int i = 0; i < threadCount; i++) {
				workers[i] = new SpeedDownloadThread(threadBuffer);
				workers[i].setPriority(Thread.MAX_PRIORITY);
			}
			totalLength = -1;
			tickSpeed = peakSpeed = meanSpeed = evaluatedSpeed = -1;
			completedThreads = 0;

			startTime = System.currentTimeMillis();

			// Cancelling a timer left by an earlier run of this instance stops a second timer from
			// running alongside the new one.
			if (null != timer) {
				timer.cancel();
				timer = null;
			}
			notifier.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_WORKING , BandwidthMeterKit.ARG2_WORKING_STAGE_1 , null );
			
			timer = new Timer();
			sampler.reset();
			// The sampler first fires 500 ms after scheduling and then every 500 ms until the
			// timer is cancelled.
			timer.schedule(sampler, 500, 500);

			for (int i = 0; i < threadCount; i++) {
				workers[i].start();
			}
		} catch (Exception e) {
			aborted = true;
			notifier.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_ERROR , BandwidthMeterKit.ARG2_ERROR_WORKER_THREAD_EXCEPTION , null );		
		}
	}
}
