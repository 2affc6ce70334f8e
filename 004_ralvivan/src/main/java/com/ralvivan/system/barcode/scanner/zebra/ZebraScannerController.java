package com.ralvivan.system.barcode.scanner.zebra;

import android.hardware.scanner.ScannerManager;

public final class ZebraScannerController {

	/**
	 * Shared by all callers and created lazily by initScanner on first use.
	 */
	private  static ScannerManager scannerManager;
	private ZebraScannerController(){};
	private static final ZebraScannerController INSTANCE = new ZebraScannerController();
	
	public static final synchronized ZebraScannerController getInstance(){
		return INSTANCE;
	}
	
	public static abstract class StatusListener {		
		/**
		 * Each StatusListener owns one proxy that forwards status and data to onStatusChanged. The
		 * proxy is what gets registered with the scanner manager.
		 */
		private BarcodeZebraSE4710SystemApiProxyBarCodeScannerStatusChangeListenerProxyAbstract listener =
				new BarcodeZebraSE4710SystemApiProxyBarCodeScannerStatusChangeListenerProxyAbstract() {
			@Override
			public void onStatusChangeListener(int status, byte[] data) {
				StatusListener.this.onStatusChanged(status, data);
			}			
		};

		/**
		 * This method is called when the status of Scanner changes
		 * @param statusCode
		 * @param data
		 */
		protected abstract void onStatusChanged(int statusCode, byte[] data);
	}
	
	/**
	 * Set only from the result of scannerManager.lock and cleared only by a successful release. A
	 * lock taken elsewhere is not reflected here.
	 */
	private boolean locked = false;
	
	/**
	 * Locks the scanner. Returns true at once if it is already locked by
	 * this controller.
	 * 
	 *
	 * @return Returns true if the scanner was successfully locked, false
	 *         otherwise
	 */
	public final synchronized boolean lock()
	{
		if(scannerManager == null)
			initScanner();
		
		if(locked)
			return true;
		
		// A failed lock leaves locked false, so the next call tries again.
		locked = scannerManager.lock();
		return locked;
	}
	
	
	/**
	 * Returns whether this controller holds the scanner lock.
	 * 
	 *
	 * @return Returns true if the scanner is locked, false otherwise
	 */
	public synchronized boolean isLocked(){
		return locked;
	};
	
	/**
	 * Tries to unlock the scanner. If the scanner has not been successfully
	 * locked already, it will return true. Otherwise the scanner is released
	 * and the result of the release is returned.
	 * 
	 *
	 * @return true if the scanner has been unlocked by this method call or is
	 *         not currently locked, false otherwise
	 */
	public final synchronized boolean unlock()
	{
		if(scannerManager==null)
			initScanner();

		if(!locked)
			return true;
		
		// If the release fails, locked stays true and a later unlock will try to release again.
		boolean un = scannerManager.release();
		if(un){
			locked = false;
			return true;
		}
		return false;
	}
	
	/**
	 * Sets a scanner parameter.
	 * 
	 *
	 * @param arg1
	 *            The type of parameter you wish to set.
	 * @param arg2
	 *            An integer argument that indicates which parameter option you
	 *            wish to set.
	 * 
	 * @return Returns true if the scanner parameter was successfully set, false
	 *         otherwise
	 */
	public final synchronized boolean setParam(int arg1, int arg2)
	{
		if(scannerManager==null)
			initScanner();
		return scannerManager.setParam(arg1, arg2);
	}
	
	/**
	 * Register a handler for scanner status changes that will be called when one of the scanner statuses is changed.
	 * @param listener
	 * 		Handler that will be called when the scanner status changes
	 */
	public final synchronized void setStatusChangeListener(StatusListener listener){
		if(listener==null)throw new IllegalArgumentException();
		if(scannerManager==null)
			initScanner();
		scannerManager.setStatusChangeListener(listener.listener);
	}
	
	/**
	 * Start to scan a barcode
	 * 
	 *
	 * @param arg1
	 *            The only valid value is 0
	 * 
	 * @return Returns true if the scanner barcode request is successfully
	 *         initiated, false otherwise
	 */
	public final synchronized boolean startScan(int arg1)
	{
		// Checked before initScanner, so a bad argument never creates the manager.
		if (arg1 != 0)
			throw new IllegalArgumentException();
		
		if(scannerManager==null)
			initScanner();
		
		return scannerManager.startScan(arg1);
	}
	
	/**
	 * Stop scannning task.
	 * 
	 *
	 * @return Returns true if the scanner barcode request is successfully after
	 *         initiated stopped
	 */
	public final synchronized boolean stopScan()
	{
		if(scannerManager==null)
			initScanner();
		
		return scannerManager.stopScan();
	}
	
	/**
	 * Static synchronized locks the class, a different monitor from the instance methods, so the
	 * null check is repeated under this lock.
	 */
	private final static synchronized void initScanner(){
		if(scannerManager==null)
			scannerManager = ScannerManager.getInstance();
	}
}
