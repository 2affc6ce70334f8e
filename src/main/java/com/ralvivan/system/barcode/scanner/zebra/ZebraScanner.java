/*
 * Wraps the platform ScannerManager, which it fetches on first use, to lock it, set parameters,
 * attach a status listener and start or stop scans. Every public operation except isLocked first
 * calls ensureManager. The locked flag tracks the last successful lock or release, so repeated
 * lock or unlock calls return without reaching the manager.
 */
package com.ralvivan.system.barcode.scanner.zebra;

import android.hardware.scanner.ScannerManager;

public final class ZebraScanner {

	private ZebraScanner() {
	}

	private static final ZebraScanner instance = new ZebraScanner();

	public final static synchronized ZebraScanner getInstance() {
		return instance;
	}

	/**
	 * Subclasses implement onStatusChanged. The private proxy forwards each platform callback's
	 * status and data to it, and addStatusListener registers the proxy rather than the subclass.
	 */
	public static abstract class StatusChangeListener {
		private ScannerManager.BarCodeScannerStatusChangeListener proxy = new ScannerManager.BarCodeScannerStatusChangeListener() {

			@Override
			public void onStatusChangeListener(int status, byte[] data) {

				StatusChangeListener.this.onStatusChanged(status, data);
			}
		};

		protected abstract void onStatusChanged(int status, byte[] data);
	}

	private static ScannerManager scannerManager;

	private boolean locked = false;

	/**
	 * When already locked, this returns true without calling the manager. Otherwise it stores the
	 * manager's result, so a failed lock leaves locked false.
	 */
	public final synchronized boolean lock() {
		if (scannerManager == null) {
			ensureManager();
		}
		if (locked) {
			return true;
		} else {
			locked = scannerManager.lock();
			return locked;
		}
	}

	public synchronized boolean isLocked() {
		return locked;
	}

	/**
	 * Unlocking when not locked succeeds at once. The flag clears only if release reports success,
	 * so a failed release keeps locked true and returns false.
	 */
	public final synchronized boolean unlock() {
		if (null == scannerManager)
			ensureManager();

		if (!locked)
			return true;

		if (scannerManager.release()) {
			locked = false;
			return true;
		}

		return false;
	}

	public final synchronized boolean setParam(int index, int value) {
		if (null == scannerManager)
			ensureManager();

		return scannerManager.setParam(index, value);
	}

	public final synchronized void addStatusListener(StatusChangeListener lis) {
		if (lis == null) {
			throw new IllegalArgumentException();
		}

		if (scannerManager == null) {
			ensureManager();
		}
		scannerManager.setStatusChangeListener(lis.proxy);

	}

	// only a wait time of 0 is accepted
	public final synchronized boolean startScan(int waitTime) {
		if (waitTime != 0) {
			throw new IllegalArgumentException();
		}
		if (null == scannerManager)
			ensureManager();
		return scannerManager.startScan(waitTime);
	}

	public final synchronized boolean stopScan() {
		if (null == scannerManager)
			ensureManager();
		return scannerManager.stopScan();
	}

	/**
	 * Static and synchronized on the class, so it takes a different lock from the instance methods
	 * that call it. It stores the manager the first time and keeps it after that.
	 */
	private synchronized final static void ensureManager() {
		if (scannerManager == null)
			scannerManager = ScannerManager.getInstance();
	}
}
