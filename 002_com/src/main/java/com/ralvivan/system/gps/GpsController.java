/*
 * Wraps a LocationManager in a process-wide singleton, which must be created once by initialize
 * before getInstance is used. sendRawData puts the bytes in a Bundle under "rawdata" and sends
 * them to the GPS provider as the "_rawdata_" extra command. It can hold one pass-through filter
 * at a time. setFilter registers the filter's carer with the location manager and records the
 * filter in a static slot. clearFilter unregisters that carer and empties the slot.
 */
package com.ralvivan.system.gps;

import android.location.GpsReceiverMsgCarer;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public class GpsController {

	private static GpsController instance = null;
	private final LocationManager locationManager;

	/**
	 * Subclasses supply a byte transform for each direction. Each instance owns one carer that
	 * forwards the receiver calls to these methods, and that carer object is what gets registered
	 * and later removed.
	 */
	public abstract static class PassThroughFilter {
		private final GpsReceiverMsgCarer carer = new GpsMiddleLayerGpsReceiverMsgCarerProxyAbstract() {

			@Override
			public byte[] handlePassThroughMessageToReceiver(byte[] data) {
				return PassThroughFilter.this.handleMessageToReceiver(data);
			}

			@Override
			public byte[] handlePassThroughMessageFromReceiver(byte[] data) {
				return PassThroughFilter.this.handleMessageFromReceiver(data);
			}
		};

		public abstract byte[] handleMessageToReceiver(byte[] pass);

		public abstract byte[] handleMessageFromReceiver(byte[] pass);

		private final GpsReceiverMsgCarer getCarer() {
			return this.carer;
		}
	}

	private GpsController(LocationManager locationManager) {
		if (locationManager == null) {
			throw new IllegalArgumentException();
		}
		this.locationManager = locationManager;
	}

	/**
	 * Must run exactly once. A second call throws IllegalStateException even when it is given the
	 * same manager.
	 */
	public synchronized static void initialize(LocationManager locationManager) {
		if (locationManager == null) {
			throw new IllegalArgumentException();
		}
		if (instance != null) {
			throw new IllegalStateException("has been initialized");
		}
		instance = new GpsController(locationManager);
	}

	public synchronized static Boolean isInitialized() {
		return instance != null;
	}

	public synchronized static GpsController getInstance()
			throws IllegalStateException {
		if (instance == null) {
			throw new IllegalStateException("not initialized");
		}
		return instance;
	}

	public synchronized void sendRawData(byte[] rawdata) throws IOException {

		Bundle rawDataBundle = new Bundle();
		rawDataBundle.putByteArray("rawdata", rawdata);

		this.locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER,
				"_rawdata_", rawDataBundle);
	}

	/**
	 * Holds the registered filter, or null when none is set. It is set only after the location
	 * manager has accepted the filter's carer.
	 */
	private final static AtomicReference<PassThroughFilter> currentFilter = new AtomicReference<PassThroughFilter>();

	public synchronized PassThroughFilter getFilter() {
		synchronized (currentFilter) {
			return currentFilter.get();
		}
	}

	/**
	 * WARNING: 这个方法添加了一个过滤器用于截取GPS数据。
	 */
	public synchronized Boolean setFilter(PassThroughFilter pass) {
		if (pass == null) {
			throw new IllegalArgumentException();
		}

		synchronized (currentFilter) {
			if (this.currentFilter.get() != null) {
				throw new IllegalStateException(
						" a filter already had been set,multi-filter is not supported");
			}

			// When the manager rejects the carer, nothing is recorded and false is returned, so
			// the slot stays empty and a later call may try again.
			if (this.locationManager.addGpsReceiverMsgCarer(pass.getCarer())) {
				this.currentFilter.set(pass);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Throws IllegalStateException when no filter is set. Otherwise it removes the same carer
	 * object that setFilter added and empties the slot, so setFilter can be called again.
	 */
	public synchronized void clearFilter() {
		synchronized (currentFilter) {
			if (this.currentFilter.get() == null) {
				throw new IllegalStateException(
						" a filter already had been set,multi-filter is not supported");
			}

			this.locationManager.removeGpsReceiverMsgCarer(this.currentFilter
					.get().getCarer());
			this.currentFilter.set(null);
		}
	}
}
