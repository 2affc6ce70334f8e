package com.ralvivan.system.gps;

import android.location.GpsReceiverMsgCarer;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This is the entry point for an application to access the Gps.
 * 
 */
public class GpsManager {

	/**
	 * Set once by initialize and never cleared.
	 */
	private static GpsManager instance;

	/**
	 * Initialize the singleton instance of GpsManager. The application must call
	 * initialize() before getInstance() can succeed.
	 */
	public static synchronized void initialize(LocationManager locationManager) {
		if (null == locationManager) {
			throw new IllegalArgumentException();
		}
		// A second initialize fails even when given the same LocationManager.
		if (null != instance) {
			throw new IllegalStateException("has been initialized");
		}
		instance = new GpsManager(locationManager);
	}

	public static synchronized Boolean isInitialized() {
		if (null != instance)
			return true;
		else
			return false;
	}

	/**
	 * Convenience method to get the singleton instance of GpsManager. The
	 * application must already have called the initialize function.
	 */
	public static synchronized GpsManager getInstance() throws IllegalStateException {
		if (null == instance) {
			throw new IllegalStateException("not initialized");
		}
		return instance;
	}

	private final LocationManager locationManager;

	private GpsManager(LocationManager locationManager) {
		if (null == locationManager) {
			throw new IllegalArgumentException();
		}
		this.locationManager = locationManager;
	}

	public static abstract class PassThroughFilter {

		abstract public byte[] handleMessageToReceiver(byte[] message);

		abstract public byte[] handleMessageFromReceiver(byte[] message);

		/**
		 * Each filter owns exactly one carer. The same object is passed to add and remove, so the
		 * location manager can match it.
		 */
		private final GpsReceiverMsgCarer carer = new GpsMiddleLayerGpsReceiverMsgCarerProxyAbstract() {
			@Override
			public byte[] handlePassThroughMessageToReceiver(byte[] message) {
				return handleMessageToReceiver(message);
			}

			@Override
			public byte[] handlePassThroughMessageFromReceiver(byte[] message) {
				return handleMessageFromReceiver(message);
			}

		};

		private GpsReceiverMsgCarer getCarer() {
			return carer;
		};
	}

	/**
	 * Sends raw data to the GPS provider as an extra command.
	 *
	 * @param data
	 * @throws IOException
	 */
	public synchronized void sendRawData(byte[] data) throws IOException {
		Bundle bundle = new Bundle();
		bundle.putByteArray("rawdata", data);
		// Sent to the GPS provider as command "_rawdata_" with the bytes under key "rawdata". The
		// result of sendExtraCommand is ignored.
		locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "_rawdata_", bundle);
	}

	/**
	 * Pass-Through[穿透] filter currently registered, or null
	 */
	private static final AtomicReference<PassThroughFilter> currentFilter = new AtomicReference<PassThroughFilter>();

	public synchronized PassThroughFilter getFilter() {
		synchronized (currentFilter) {
			return currentFilter.get();
		}
	}

	/**
	 * Adds a pass-through filter. Only one filter may be set at a time.
	 *
	 * @return true if the filter's carer was registered with the location manager
	 */
	public synchronized Boolean addFilter(PassThroughFilter filter) {
		if (null == filter) {
			throw new IllegalArgumentException();
		}
		synchronized (currentFilter) {
			// Only one filter is allowed per process because currentFilter is static. It is stored
			// only after the location manager accepts the carer, so a refused registration leaves
			// no filter and returns false.
			if (null != currentFilter.get())
				throw new IllegalStateException(" a filter already had been set,multi-filter is not supported");
			if (locationManager.addGpsReceiverMsgCarer(filter.getCarer())) {
				currentFilter.set(filter);
				return true;
			}
			return false;
		}
	}

	public synchronized void removeFilter() {

		synchronized (currentFilter) {
			// Calling remove with no filter set throws IllegalStateException.
			if (null == currentFilter.get()) {
				throw new IllegalStateException(" a filter already had been set,multi-filter is not supported");
			}
			locationManager.removeGpsReceiverMsgCarer(currentFilter.get().getCarer());
			// Cleared after removal so that a new filter can be added.
			currentFilter.set(null);
		}
	}

}
