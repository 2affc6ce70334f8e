/*
 * Wraps a BarcodeReader driver as one process-wide instance. startPolling initialises the driver
 * and starts a background thread that blocks on device responses and passes each non-null payload
 * to an internal proxy listener. The proxy records the scan time and forwards the payload to
 * whichever user listener is currently set. triggerScan uses that recorded time to space scanOnce
 * calls by the device's minimum scan interval. stop interrupts the poll thread and uninitialises
 * the driver.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.openapi.StBarcodeScanner;
import com.ralvivan.support.util.codec.HexFormatter;

/**
 * 扫码基类
 * 
 */
public class BarcodeScannerBase {

	private static final String TAG = "StBarcodeScannerBase";

	private static BarcodeScannerBase instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance; the module argument is
	 * used only by the call that creates it, and later arguments are ignored.
	 */
	public synchronized static BarcodeScannerBase getInstance(StBarcodeScanner.Module barcodeScannerModel) {
		if (instance == null) {
			instance = new BarcodeScannerBase(barcodeScannerModel);
		}
		return instance;
	}

	private final BarcodeReader driver;

	private BarcodeScannerBase(StBarcodeScanner.Module barcodeScannerModel) {
		// The reader is chosen once from the module given to the first getInstance call and is
		// kept for the life of the singleton.
		this.driver = BarcodeReader.getInstance(BarcodeReader.BarcodeModel.fromScannerModule(barcodeScannerModel));
	}

	private Thread pollThread;

	public boolean startPolling() throws InterruptedException {
		// The init result is returned as-is; the poll thread is started even when init reports
		// false.
		boolean ret = driver.init();
		// A still-running earlier poll thread is interrupted and joined before a new one starts,
		// so two threads never read the device at the same time. If the join itself is
		// interrupted, the flag is set again on the calling thread instead of being lost.
		if (pollThread != null && pollThread.isAlive()) {
			pollThread.interrupt();
			boolean isInterrupted = false;
			try {
				pollThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
				isInterrupted = true;
			}
			if (isInterrupted) {
				Thread.currentThread().interrupt();
			}
		}
		pollThread = new Thread() {
			@Override
			public void run() {
				// Empties the device queue before the loop, so payloads queued before polling
				// began are not delivered to the listener.
				driver.getDevice().clearQueue();
				try {
					// The loop ends only when readResponse throws IllegalStateException or
					// InterruptedException; a null read is logged and skipped.
					while (true) {
						byte[] bs = driver.getDevice().readResponse(1000000);
						DebugLog.error(TAG, "POLL:" + HexFormatter.formatHex(bs));
						if (bs == null) {
							continue;
						}
						proxyListener.onBarcodeScanned(bs);
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					DebugLog.error(TAG, "POLL:" + e.getMessage());
				}
			}
		};
		pollThread.start();
		return ret;
	}

	public void closeDevice() throws IllegalStateException {
		driver.getDevice().stopScan();
	}

	/**
	 * Read by triggerScan to pace scans; the initial 0 makes the first gap larger than any
	 * interval, so the first trigger never sleeps.
	 */
	private long lastScanTime = 0;// 最后一次扫到码的时间

	private StBarcodeScanner.BarcodeScannedLisener userListener;

	/** 用作监听解码器的扫到码消息 */
	private final StBarcodeScanner.BarcodeScannedLisener proxyListener = new StBarcodeScanner.BarcodeScannedLisener() {

		@Override
		public void onBarcodeScanned(byte[] barcode) {

			// Stamped with elapsedRealtime, in milliseconds, which is the same clock triggerScan
			// subtracts from.
			lastScanTime = SystemClock.elapsedRealtime();
			DebugLog.error(TAG, "base barcodeScannedLisenerProxy:" + HexFormatter.formatHex(barcode));
			// Reads the field once, so a concurrent setBarcodeScannedListener(null) between the
			// null check and the call cannot cause a null dereference.
			StBarcodeScanner.BarcodeScannedLisener tmp = userListener;
			if (tmp != null) {
				DebugLog.error(TAG, "base Lisener:" + HexFormatter.formatHex(barcode));
				tmp.onBarcodeScanned(barcode);
			}
		}
	};

	public void setBarcodeScannedListener(StBarcodeScanner.BarcodeScannedLisener lisener) {
		this.userListener = lisener;
	}

	public void stop() {
		if (null != pollThread) {
			pollThread.interrupt();
		}
		driver.uninit();
	}

	public boolean isInited() {
		if (driver.getState() == BarcodeReader.ReaderState.Inited) {
			return true;
		} else {
			return false;
		}
	}

	public void triggerScan() {

		// Sleep until at least minScanInterval has passed.
		long gap2lastestBarcode = SystemClock.elapsedRealtime() - lastScanTime;
		// The interval is treated as milliseconds. Example: an interval of 500 with the last scan
		// 200 ms ago gives a 300 ms sleep; a last scan 800 ms ago gives -300, so there is no
		// sleep.
		long time2Sleep = driver.getDevice().getMinScanInterval() - gap2lastestBarcode;
		if (time2Sleep > 0) {
			SystemClock.sleep(time2Sleep);
		}

		driver.getDevice().scanOnce();
	}
}
