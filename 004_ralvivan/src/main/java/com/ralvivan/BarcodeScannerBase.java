/*
 * Wraps a shared BarcodeScanner in a process-wide singleton and hands out one model-specific API
 * object, chosen from the class the caller asks for and the scanner model the device reports. The
 * first successful getInterfaceAs call builds and caches that object. Later calls must ask for a
 * class the cached object is an instance of. Each API object starts a background reader thread in
 * init that pulls scan results from the device and forwards them to the listener set at that
 * moment; uninit interrupts that thread and releases the device.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StBarcodeScanner;
import com.ralvivan.support.util.DebugLog;

public class BarcodeScannerBase {
	private final static String TAG = "StBarcodeScannerBase";

	/**
	 * Created by the first getInstance call; later calls ignore their model argument and return
	 * this same object.
	 */
	private static BarcodeScannerBase instance;

	/**
	 * Shared scanner handle; both API classes reach the device only through it.
	 */
	private final BarcodeScanner worker;

	public static synchronized BarcodeScannerBase getInstance(StBarcodeScanner.BarcodeScannerModel barcodeScannerModel) {
		if (instance == null) {
			instance = new BarcodeScannerBase(barcodeScannerModel);
		}
		return instance;
	}

	private BarcodeScannerBase(StBarcodeScanner.BarcodeScannerModel barcodeScannerModel) {
		this.worker = BarcodeScanner.getInstance(barcodeScannerModel);

	}

	/**
	 * Read from the device on each call, and it is this value, not the model passed to
	 * getInstance, that getInterfaceAs checks.
	 */
	public StBarcodeScanner.BarcodeScannerModel getModel() {
		return worker.getDevice().getScannerModel();
	}

	/**
	 * 获取条码扫描器的操作对象
	 *
	 * @return 具体的条码扫描器操作对象
	 *
	 * @throws IllegalArgumentException
	 *                                  <p>
	 *                                  当前的设备不支持,或传递的参数非法，请检查 getModel() 方法
	 */
	public final <T> T getInterfaceAs(Class<T> model) {
		if (model == null) {
			throw new IllegalArgumentException();
		}
		// With no cached API, the requested class picks the API type and the device model must
		// allow it: asking for BarcodeScannerModelUnknown on a K device gives the Unknown API, but
		// asking for BarcodeScannerModelK on an Unknown-model device throws
		// IllegalArgumentException.
		if (this.cachedApi == null) {
			if (model.equals(StBarcodeScanner.BarcodeScannerModelUnknown.class)) {
				switch (worker.getDevice().getScannerModel()) {
				case BarcodeScannerModelUnknown:
				case BarcodeScannerModelK:
					return model.cast(this.cachedApi = new BarcodeScannerUnknownApi(this.worker));
				default:
					throw new IllegalArgumentException();
				}
			} else if (model.equals(StBarcodeScanner.BarcodeScannerModelK.class)) {
				switch (worker.getDevice().getScannerModel()) {
				case BarcodeScannerModelK:
					return model.cast(this.cachedApi = new BarcodeScannerKApi(this.worker));
				default:
					throw new IllegalArgumentException();
				}
			}
		} else {
			// Once cached, the same object is returned for any requested class it is an instance
			// of and any other class throws, so the first successful request fixes which API this
			// singleton serves.
			if (model.isInstance(this.cachedApi)) {
				return model.cast(this.cachedApi);
			} else {
				throw new IllegalArgumentException();
			}
		}
		// Reached only when nothing is cached and the requested class is neither of the two
		// handled ones.
		if (DebugLog.isEnabled()) {
			DebugLog.debug("StBarcodeScannerBase","getBarcodeScannerInterfaceAs:"+model.getName());
		}
		throw new IllegalArgumentException("current");
	}

	/**
	 * Set by the first successful getInterfaceAs and not cleared by any method here, including
	 * uninit.
	 */
	private Object cachedApi = null;

	/**
	 * API served for both the Unknown and K models; the listener receives each scan's raw data
	 * wrapped by newInstanceOfBsmUnknownBarcode.
	 */
	final class BarcodeScannerUnknownApi extends StBarcodeScanner.BarcodeScannerModelUnknown {

		private final BarcodeScanner worker;

		private BarcodeScannerUnknownApi(BarcodeScanner worker) {
			this.worker = worker;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean init() throws InterruptedException {
			// Checked before touching the device, so a caller that is already interrupted does not
			// start a new reader.
			if (Thread.currentThread().isInterrupted()) {
				throw new InterruptedException();
			}
			boolean ret = this.worker.getDevice().init();

			// Any previous reader is interrupted and joined before a new one is made, so at most
			// one reader from this object polls the device; an interrupt during the join is
			// rethrown and no reader is started.
			if (this.readingThread != null) {
				if (this.readingThread.isAlive()) {
					this.readingThread.interrupt();
					try {
						this.readingThread.join();
					} catch (InterruptedException e) {
						if (DebugLog.isEnabled()) {
							e.printStackTrace();
						}
						throw new InterruptedException();
					}
				}
			}

			// The reader is started whether or not device init returned true; it clears pending
			// device data once, then loops on readBarcode and skips null results.
			this.readingThread = new Thread() {
				@Override
				public void run() {
					worker.getDevice().clearData();
					while (true) {
						BarcodeScanner.ScanData bs = null;
						try {
							bs = BarcodeScannerUnknownApi.this.worker.getDevice().readBarcode();
							if (DebugLog.isEnabled()) {
								if (bs != null) {
									DebugLog.trace(TAG,"readingThread:POLL:", bs);
								}

							}
							if (bs == null) {
								continue;
							}
							if (bs != null) {
								if (DebugLog.isEnabled()) {
									DebugLog.trace("StBarcodeScannerBase","base barcodeScannedLisenerProxy:", bs);
								}
							}

							// The listener is copied into a local once per scan so a concurrent
							// setter cannot change it between the null check and the call.
							BsmUnknownOnNewBarcodeScannedListener tmp = BarcodeScannerUnknownApi.this.listener;

							if (tmp != null) {
								if (DebugLog.isEnabled()) {
									DebugLog.trace("StBarcodeScannerBase","base Lisener:", bs);
								}

								tmp.onNewBarcodeScanned(BarcodeScannerUnknownApi.newInstanceOfBsmUnknownBarcode(bs.getData()));
							}
						}catch(IllegalStateException e){
							// An IllegalStateException from the device ends the reader, as does an
							// InterruptedException from the read.
							e.printStackTrace();
							break;
						} catch (InterruptedException e) {
							if (DebugLog.isEnabled()) {
								DebugLog.error(TAG,"Exception:InterruptedException: Barcode:readingThread:Interrupted:",
										(e != null) ? e.getMessage() : "");
							}
							break;
						}

					}
				}
			};

			// 启动线程
			this.readingThread.start();

			// Reports only the device init result; the reader thread was started either way.
			return ret;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean stopScan() throws IllegalStateException {
			if (!isInited()) {
				throw new IllegalStateException();
			}
			this.worker.getDevice().stopScan();
			return true;
		}

		@Override
		public void setBsmUnknownOnNewBarcodeScannedListener(
				BsmUnknownOnNewBarcodeScannedListener lisener) {
			this.listener = lisener;

		}


		/**
		 * 反初始化
		 */
		@Override
		public void uninit() {
			// The reader is interrupted but not joined before the device is uninitialised, and the
			// field keeps the thread, so the next init joins it.
			if(this.readingThread != null){
				this.readingThread.interrupt();
			}
			this.worker.getDevice().uninit();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean isInited() {
			return this.worker.getDevice().getState() == BarcodeScanner.ModuleState.Inited ? true : false;
		}

		@Override
		public boolean trigScan(){
			if (!isInited()) {
				throw new IllegalStateException();
			}
			this.worker.getDevice().startScan();
			return true;
		}

		private Thread readingThread;

		private BsmUnknownOnNewBarcodeScannedListener listener;
	}

	/**
	 * API for the K model only; it requires the device object to be the module type of the field
	 * below and passes that module's own result objects to the listener.
	 */
	public final static class BarcodeScannerKApi extends StBarcodeScanner.BarcodeScannerModelK {

		private final BarcodeScanner.Modules.ZebraBarcodeModule worker;

		private BarcodeScannerKApi(BarcodeScanner worker) {
			BarcodeScanner.Device device = worker.getDevice();
			// Checking the type here makes a device of any other type fail at construction with
			// IllegalArgumentException, which getInterfaceAs lets propagate to its caller.
			if (device instanceof BarcodeScanner.Modules.ZebraBarcodeModule) {
				this.worker = (BarcodeScanner.Modules.ZebraBarcodeModule) device;
			} else {
				throw new IllegalArgumentException();
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public synchronized  boolean init() throws InterruptedException {
			// Only an Uninited module may be initialised, so a second init without an uninit
			// between throws IllegalStateException.
			if (this.worker.getState() != BarcodeScanner.ModuleState.Uninited)
				throw new IllegalStateException();

			// Any listener set before init is dropped here, so the listener must be set after init
			// returns.
			this.listener = null;

			boolean started = this.worker.init();

			// The reader exists only if module init succeeded; it loops on pollScan, skips null
			// results and stops only on InterruptedException.
			if (started) {
				this.readingThread = new Thread() {
					@Override
					public void run() {
						while (true) {
							try {
								BarcodeScanner.Modules.ZebraBarcodeModule.ZebraBarcodeResult bs = worker.pollScan();
								if (bs != null) {
									OnNewBsmkOnNewBarcodeScannedListener
											tmp;
									if ((tmp = BarcodeScannerKApi.this.listener) != null) {
										tmp.onNewBarcodeScanned(bs);
									}
								}
							} catch (InterruptedException e) {
								if (DebugLog.isEnabled()) {
									e.printStackTrace();
								}
								break;
							}
						}
					}
				};

				this.readingThread.start();
			}

			return started;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public synchronized Boolean isInited() {
			return this.worker.getState() == BarcodeScanner.ModuleState.Inited;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean setParameter(int item, int value) {
			return this.worker.setParameter(item, value);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public synchronized void uninit() {
			// The reader is interrupted; the module is uninitialised only when it is in the Inited state.
			if (this.readingThread != null) {
				this.readingThread.interrupt();
				this.readingThread = null;
			}
			// isInited is also synchronized on this object; the lock is re-entrant, so calling it
			// while uninit holds the lock does not block.
			if (this.isInited()) {
				this.worker.uninit();
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public synchronized boolean startScan() {
			if (!isInited()) {
				throw new IllegalStateException();
			}
			this.worker.startScan();
			return true;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public synchronized boolean stopScan() {
			if (!isInited()) {
				throw new IllegalStateException();
			}
			this.worker.stopScan();
			return true;
		}

		@Override
		public void setOnNewBsmUnknownOnNewBarcodeScannedListener(
				OnNewBsmkOnNewBarcodeScannedListener onNewBsmUnknownOnNewBarcodeScannedListener) {
			// Not synchronized: the reader picks up the new listener at its next non-null poll.
			this.listener = onNewBsmUnknownOnNewBarcodeScannedListener;
		}

		private Thread readingThread;

		private OnNewBsmkOnNewBarcodeScannedListener listener;
	}
}
