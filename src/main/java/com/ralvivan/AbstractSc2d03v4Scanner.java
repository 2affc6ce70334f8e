/*
 * Drives a barcode scanner over a serial Transceiver. init() claims and powers the device, then
 * attaches a listener that queues each received chunk in a bounded queue, then starts the link.
 * readBarcode() takes chunks from that queue and, when the matching ProductProfile sets a piece
 * threshold, joins consecutive long chunks into one result. waitMinInterval() spaces scans from
 * the last received chunk and then sends its trigger commands; stopTrigger() sends one more. The
 * timing fields are shared with the ScannerSettings view. init() must run from the Uninited state,
 * and uninit() undoes it.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.ProductSdk.DeviceBase.BarcodeModel;
import com.ralvivan.ProductSdk.ProductModel;
import com.ralvivan.support.openapi.StBarcodeScanner;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class AbstractSc2d03v4Scanner implements ScannerModule {
	private static final String TAG = "BarcodeScannerModuleWorkerSC2D03V4OnSerialTrig";
	/**
	 * Time of the most recent queued chunk on the elapsedRealtime clock. The receive listener
	 * writes it and waitMinInterval() reads it; it stays 0 until the first chunk arrives.
	 */
	private long lastBarcodeTimeMs = 0;
	protected int minScanIntervalMs;
	protected int maxWaitForBarcodeMs;
	protected int deviceReadyWaitMs;
	final private ScannerSettings settings = new ScannerSettings();
	/**
	 * Built together with the instance from the DeviceBase serial path and baud rate; it only
	 * begins receiving once init() calls start().
	 */
	private Transceiver transceiver =   Transceiver.create(5, ProductSdk.getInstance().getDeviceBase().getPath(), ProductSdk.getInstance()
            .getDeviceBase().getBaudRate());
	/**
	 * Moved by init() through Initing to Inited, or back to Uninited on failure, and by uninit()
	 * through Uniniting to Uninited.
	 */
	private ScannerState state = ScannerState.Uninited;
	/**
	 * Fair queue of raw received chunks with capacity 1000. The listener uses offer(), so a chunk
	 * is dropped rather than blocking the receiver when the queue is full.
	 */
	final private ArrayBlockingQueue<byte[]> dataQueue = new ArrayBlockingQueue(1000, true);

	/**
	 * All three values are milliseconds and can be changed later through ScannerSettings.
	 */
	AbstractSc2d03v4Scanner(int waitTimeForDeviceReadyAfterPowerOn, int maxTimeWaitingForBarcodeAfterTrig,
					  int minTimeBetweenScanningByMs) {
		this.deviceReadyWaitMs = waitTimeForDeviceReadyAfterPowerOn;
		this.maxWaitForBarcodeMs = maxTimeWaitingForBarcodeAfterTrig;
		this.minScanIntervalMs = minTimeBetweenScanningByMs;
	}

	/**
	 * Each getter and setter reads or writes the enclosing scanner's field directly, so a change
	 * made here applies to the next wait or read.
	 */
	public class ScannerSettings implements ScanConfig {

		@Override
		public int getMinScanIntervalMs() {
			return minScanIntervalMs;
		}

		@Override
		public void setMinScanIntervalMs(int value) {
			minScanIntervalMs = value;
		}

		@Override
		public int getMaxWaitForBarcodeMs() {
			return maxWaitForBarcodeMs;
		}

		@Override
		public void setMaxWaitForBarcodeMs(int value) {
			maxWaitForBarcodeMs = value;
		}

		@Override
		public int getReadyWaitMs() {
			return deviceReadyWaitMs;
		}

		@Override
		public void setReadyWaitMs(int value) {
			deviceReadyWaitMs = value;
		}

	}
	
	/**
	 * Returns the one settings object held by this scanner; getTimingConfig() hands out the same
	 * instance.
	 */
	public ScannerSettings getSettingsBinder() {
		return settings;
	}

	@Override
	public synchronized void waitMinInterval() {
		// Sleeps off what is left of the minimum interval since the last chunk. Example:
		// minScanIntervalMs 500 and the last chunk 200 ms ago gives a 300 ms sleep; after 600 ms
		// the difference is negative and nothing sleeps.
		long gap2lastestBarcode = SystemClock.elapsedRealtime() - this.lastBarcodeTimeMs;
		long time2Sleep = this.getMinScanIntervalMs() - gap2lastestBarcode;
		if (time2Sleep > 0) {
			SystemClock.sleep(time2Sleep);
		}

		// Three sends 50 ms apart run on the calling thread while the lock is held. The last two
		// sends run on a new thread after a further 150 ms and then 50 ms, so this method returns
		// before they go out. An IOException on either thread is printed and ends only that
		// thread's remaining sends.
		try {
			transceiver.send(new byte[] {});
			SystemClock.sleep(50);
			transceiver.send(new byte[] {});
			SystemClock.sleep(50);
			transceiver.send(new byte[] {});
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SystemClock.sleep(150);
                        transceiver.send(new byte[] {});
                        SystemClock.sleep(50);
                        transceiver.send(new byte[] {});
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void stopTrigger() {
		// An IOException is printed and not passed to the caller.
		try {
			transceiver.send(new byte[] {});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Waits up to timeByMs for the next chunk and returns null when none arrives in time.
	 */
	private final byte[] pollPiece(int timeByMs) throws InterruptedException {
		byte[] ret = this.dataQueue.poll(timeByMs, TimeUnit.MILLISECONDS);


		if (ret != null&&DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "BarcodeScanner:BarcodeScannerModuleAbstract:getDataPiece:length="+ (ret != null ? ret.length : 0));

		}
		return ret;
	}

	/**
	 * Read once from trigger. See $maxWaitForBarcodeMs$ and
	 * $minScanIntervalMs$.
	 * 
	 * @return null if time ran out.
	 * @throws InterruptedException
	 */
	@Override
	public ScanResult readBarcode() throws InterruptedException {
		byte[] bs = pollPiece(maxWaitForBarcodeMs);

		if (bs == null) {
			return null;
		}

		// With a threshold set, a chunk of at least threshold bytes counts as part of a longer
		// read, and further chunks are appended while each arrives within the piece timeout.
		// Example with threshold 34 and timeout 60: chunks of 40, 40 and 10 bytes give one 90-byte
		// result, ending at the short chunk. A first chunk of 20 bytes is returned alone. If no
		// chunk comes within 60 ms, the bytes gathered so far are returned.
		if (ProductProfile.getCurrent().getPieceDelayThreshold() != null) {

			final int PIECE_DLY_THRESHOLD = ProductProfile.getCurrent().getPieceDelayThreshold();
			final int PIECE_DLY_TIMEOUT = ProductProfile.getCurrent().getPieceDelayTimeout();
			if (bs.length < PIECE_DLY_THRESHOLD) {
				return ScanResult.ReadResultFactory.wrap(bs);
			}
			ByteUtils.ByteBuilder bb = ByteUtils.newByteBuilder();
			bb.append(bs);

			while (true) {

				bs = pollPiece(PIECE_DLY_TIMEOUT);

				if (bs != null) {
					if (bs.length < PIECE_DLY_THRESHOLD) {
						bb.append(bs);
						break;
					}

					bb.append(bs);
				} else {
					break;
				}
			}

			return ScanResult.ReadResultFactory.wrap(bb.toByteArray());
		} else {
			return ScanResult.ReadResultFactory.wrap(bs);
		}
	}

	/**
	 * Discard data received so far.
	 */
	@Override
	public final synchronized void clearBuffer() {
		this.dataQueue.clear();
	}

	@Override
	public final int getMaxWaitForBarcodeMs() {
		return this.maxWaitForBarcodeMs;
	}

	@Override
	public final int getMinScanIntervalMs() {
		return this.minScanIntervalMs;
	}

	/**
	 * Sleeps deviceReadyWaitMs and then clears the queue, so bytes that arrived while the scanner
	 * powered up are not read as a barcode. It returns true whenever the sleep is not interrupted.
	 */
	protected final boolean waitDeviceReady() throws InterruptedException, IOException {
		Thread.sleep(this.deviceReadyWaitMs);
		this.dataQueue.clear();
		return true;
	}

	@Override
	public ScannerState getState() {
		return this.state;
	}

	@Override
	public synchronized void uninit() {
		if (DebugLog.isEnabled()) {
			DebugLog.info(TAG, "uninit");
		}
		// Does nothing when already Uninited. The transceiver stops before any power handling.
		// Power is cut only when notifyPowerDownDelay() returns false, while relinquish() runs in
		// both cases.
		if (this.state != ScannerState.Uninited) {
			this.state = ScannerState.Uniniting;
			this.dataQueue.clear();
			this.transceiver.stop();
            boolean delayBoolean = BarcodePowerDelay.BarcodeDelayPowerDownClientFacade.getInstance().notifyPowerDownDelay();
            if (!delayBoolean){
                ProductSdk.getInstance().getDeviceBase().powerOff();
            }
			ProductSdk.getInstance().getDeviceBase().relinquish();
			this.state = ScannerState.Uninited;
		}
	}

	protected final Transceiver getTransceiver() {
		return transceiver;
	}

	@Override
	public synchronized boolean init() throws InterruptedException {
		// Throws IllegalStateException unless the state is Uninited, so a second init() needs an
		// uninit() in between.
		if (this.getState() != ScannerState.Uninited) {
			if (DebugLog.isEnabled()) {
				DebugLog.info(TAG, "init:State", this.getState());
			}
			throw new IllegalStateException();
		}
		if (DebugLog.isEnabled()) {
			DebugLog.info(TAG, "init");
		}
		// Returns false with the state still Uninited and power untouched whenever obtain() gives
		// a non-empty result.
		if (ProductSdk.getInstance().getDeviceBase().obtain().size() != 0) {
			return false;
		}

        // The power state is read before powerOn(). A null answer is treated like false, and it
        // later decides whether the ready wait runs.
        Boolean hadBeenPowered =
                BarcodePowerDelay.BarcodeDelayPowerDownClientFacade.getInstance().queryPowerState();
		ProductSdk.getInstance().getDeviceBase().powerOn();

		if(hadBeenPowered!=null&&hadBeenPowered){
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "init:had been powered On");
			}
		}else{
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "init:powered On");
			}
		}

		this.state = ScannerState.Initing;
		// Drops chunks left from an earlier session before the new listener is attached.
		this.dataQueue.clear();

		boolean ret = false;
		try {
			// Runs for each chunk the transceiver delivers. Empty chunks and a lone zero byte are
			// skipped. Any other chunk updates lastBarcodeTimeMs before it is queued, which
			// restarts the spacing used by waitMinInterval().
			this.transceiver.setDataListener(new Transceiver.DataListener() {
				@Override
				public void write(byte[] bs) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG, "收到串口来的回复：[" + bs.length + "] " + ByteUtils.toHexDump(bs));
					}

					if (bs == null || bs.length == 0) {
						return;
					}

					if (bs.length == 1 && bs[0] == 0x00) {
						return;
					}
					if ("".equals(ByteUtils.toHexDump(bs))) {
						return;
					}
					if ("".equals(ByteUtils.toHexDump(bs))) {
						return;
					}

					AbstractSc2d03v4Scanner.this.lastBarcodeTimeMs = SystemClock.elapsedRealtime();
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG, "收到串口来的回复：[" + bs.length + "] " + ByteUtils.toHexDump(bs));
					}

					AbstractSc2d03v4Scanner.this.dataQueue.offer(bs);

				}
			});

			try {

				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "init:Transceiver.startWork pre");
				}
				this.transceiver.start();

				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "init:Transceiver.startWork post");
				}
				// If the device already had power, readiness is assumed and the sleep in
				// waitDeviceReady() is skipped.
				if(hadBeenPowered!=null&&hadBeenPowered){
					ret = true;
				}else{
					ret = waitDeviceReady();
				}

				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "init:WaitingAvalibleAfterPowerOn");
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} finally {
			// Also runs when an InterruptedException propagates. On any failure it stops the
			// transceiver, powers off and relinquishes the device, and returns the state to
			// Uninited.
			if (ret) {
				this.state = ScannerState.Inited;
			}else{
				this.transceiver.stop();
				this.state = ScannerState.Uninited;
                ProductSdk.getInstance().getDeviceBase().powerOff();
				ProductSdk.getInstance().getDeviceBase().relinquish();
			}
		}

		if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "init:return:" + ret);
		}
		return ret;
	}

	@Override
	public StBarcodeScanner.BarcodeScannerModel getModel() {
		return StBarcodeScanner.BarcodeScannerModel.BarcodeScannerModelUnknown;
	}

	@Override
	public ScanConfig getTimingConfig() {
		return this.getSettingsBinder();
	}

	/**
	 * Maps product and scanner-model pairs to the piece-joining settings that readBarcode() uses;
	 * a null threshold, as in Item0, turns joining off. The constructor requires non-empty arrays
	 * with no null entries, and requires threshold and timeout to be both null or both set.
	 */
	private enum ProductProfile {

		Item0(new ProductModel[] { ProductModel.ST308, ProductModel.ST907, ProductModel.ST917Os51WithoutSeiralportExpander }, new BarcodeModel[] { BarcodeModel.TriggedByPin, BarcodeModel.MotorolaSE655, BarcodeModel.MotorolaSE955, BarcodeModel.HoneywellN3680,
				BarcodeModel.HoneywellN4313, BarcodeModel.NewLandEm3070, BarcodeModel.NewLandEm3096, BarcodeModel.MindeouE966, BarcodeModel.ZebraEm1350, BarcodeModel.NewLandEm3096_115200 }, null, null),

		Item1(new ProductModel[] { ProductModel.ST917Os44WithSeiralportExpander, ProductModel.ST917Os51WithSeiralportExpander }, new BarcodeModel[] { BarcodeModel.TriggedByPin, BarcodeModel.MotorolaSE655, BarcodeModel.MotorolaSE955, BarcodeModel.HoneywellN3680, BarcodeModel.HoneywellN4313,
				BarcodeModel.NewLandEm3070, BarcodeModel.NewLandEm3096, BarcodeModel.MindeouE966, BarcodeModel.ZebraEm1350, BarcodeModel.NewLandEm3096_115200 },
				34, 60),

		Item2(new ProductModel[] { ProductModel.ST908Os44, ProductModel.ST908Os51 }, new BarcodeModel[] { BarcodeModel.TriggedByPin, BarcodeModel.MotorolaSE655, BarcodeModel.MotorolaSE955, BarcodeModel.HoneywellN3680, BarcodeModel.HoneywellN4313, BarcodeModel.NewLandEm3070,
				BarcodeModel.NewLandEm3096, BarcodeModel.MindeouE966, BarcodeModel.ZebraEm1350 }, 34, 200),

		Item3(new ProductModel[] { ProductModel.ST927, ProductModel.ST907V60, ProductModel.S917Os81Qingdao,
			ProductModel.S917Os81Qingdao_HaixinDevice }, new BarcodeModel[] { BarcodeModel.TriggedByPin, BarcodeModel.MotorolaSE655, BarcodeModel.MotorolaSE955, BarcodeModel.HoneywellN3680, BarcodeModel.HoneywellN4313, BarcodeModel.NewLandEm3070, BarcodeModel.NewLandEm3096, BarcodeModel.MindeouE966, BarcodeModel.ZebraEm1350, BarcodeModel.NewLandEm3096_115200, BarcodeModel.SC2D03V4 }, 130, 250),
        Item4(new ProductModel[] { ProductModel.ST908Os44, ProductModel.ST908Os51 }, new BarcodeModel[] { BarcodeModel.NewLandEm3096_115200 }, 60, 100)
		;

		final private ProductModel[] products;

		final private BarcodeModel[] models;
		private final Integer pieceDelayThreshold;
		private final Integer pieceDelayTimeout;

        ProductProfile(ProductModel[] products, BarcodeModel[] models,
                Integer pieceDelayThreshold, Integer pieceDelayTimeOut) {
            Preconditions.checkArgument(products != null && products.length != 0);
            for (ProductModel p : products) {
                Preconditions.checkArgument(p != null);
            }
            Preconditions.checkArgument(models != null && models.length != 0);
			for (BarcodeModel m : models) {
				Preconditions.checkArgument(m != null);
			}
			if (pieceDelayThreshold == null) {
                Preconditions.checkArgument(pieceDelayTimeOut == null,
                        "threshold==null,but timeout!=null,is meaningless");
            }
			if(pieceDelayThreshold != null) {
                Preconditions.checkArgument(pieceDelayTimeOut != null,
                        "threshold!=null,but timeout==null,is meaningless");
            }
			this.products = products;
			this.models = models;
			this.pieceDelayThreshold = pieceDelayThreshold;
			this.pieceDelayTimeout = pieceDelayTimeOut;
		}
		public final Integer getPieceDelayThreshold() {
			return pieceDelayThreshold;
		}
		public final Integer getPieceDelayTimeout() {
			return pieceDelayTimeout;
		}
		final private static ProductProfile current;
		static {
			ProductProfile[] items = ProductProfile.values();
            ProductProfile crrtCfg = null;
			for (int index = 0; index < items.length; index++) {
				ProductProfile cfg = items[index];
				for (ProductModel p : cfg.products) {
					if (ProductSdk.getInstance().getProduct() == p) {
						if (matchesDevice(cfg.models)) {
							crrtCfg = cfg;
							break;
						}
					}
				}

			}
			current = crrtCfg;
			Preconditions.checkState(current != null, "current product has not been specifed");
			DebugLog.warn(TAG,"当前的配置时间  pieceDelayThreshold->"+current.pieceDelayThreshold+" pieceDelayTimeOut->"+
			current.pieceDelayTimeout);
		}

		/**
		 * True when the scanner model held in the device config equals any entry of models.
		 */
		private static boolean matchesDevice(BarcodeModel[] models) {
			for (BarcodeModel model : models) {
				if (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get() == model) {
					return true;
				}
			}
			return false;
		}

		public static final ProductProfile getCurrent() {
			return current;
		}

	}

}
