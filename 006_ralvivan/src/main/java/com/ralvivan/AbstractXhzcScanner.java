package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.Device.Module.Model;
import com.ralvivan.Device.Product;
import com.ralvivan.support.openapi.StBarcodeScanner;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class AbstractXhzcScanner implements ScannerModule {
	private static final String TAG = "BarcodeScannerModuleWorkerXHZCOnSerialTrig";
	private long lastBarcodeTimeMs = 0;
	protected int minScanIntervalMs;
	protected int maxWaitForBarcodeMs;
	protected int deviceReadyWaitMs;
	final private XhzcScannerSettings settings = new XhzcScannerSettings();
	private Transceiver transceiver =   Transceiver.create(5, Device.getInfo().getConnection().getPort(), Device
            .getInfo().getConnection().getBaudRate());
	private ScannerState state = ScannerState.Uninited;
	final private ArrayBlockingQueue<byte[]> dataQueue = new ArrayBlockingQueue(1000, true);

	AbstractXhzcScanner(int waitTimeForDeviceReadyAfterPowerOn, int maxTimeWaitingForBarcodeAfterTrig,
					  int minTimeBetweenScanningByMs) {
		this.deviceReadyWaitMs = waitTimeForDeviceReadyAfterPowerOn;
		this.maxWaitForBarcodeMs = maxTimeWaitingForBarcodeAfterTrig;
		this.minScanIntervalMs = minTimeBetweenScanningByMs;
	}

	public class XhzcScannerSettings implements ScanConfig {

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
	
	public XhzcScannerSettings getSettingsBinder() {
		return settings;
	}

	@Override
	public synchronized void waitMinInterval() {
		long gap2lastestBarcode = SystemClock.elapsedRealtime() - this.lastBarcodeTimeMs;
		long time2Sleep = this.getMinScanIntervalMs() - gap2lastestBarcode;
		if (time2Sleep > 0) {
			SystemClock.sleep(time2Sleep);
		}

		try {
			transceiver.write(new byte[] {});
			SystemClock.sleep(50);
			transceiver.write(new byte[] {});
			SystemClock.sleep(150);
			transceiver.write(new byte[] {});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void stopTrigger() {
		try {
			transceiver.write(new byte[] {});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	private final byte[] pollPiece(int timeByMs) throws InterruptedException {
		byte[] ret = this.dataQueue.poll(timeByMs, TimeUnit.MILLISECONDS);


		if (ret != null&&Logger.isEnabled()) {
			Logger.debug(TAG, "BarcodeScanner:BarcodeScannerModuleAbstract:getDataPiece:length="+ (ret != null ? ret.length : 0));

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

		if (XhzcProductProfile.getCurrent().getPieceDelayThreshold() != null) {

			final int PIECE_DLY_THRESHOLD = XhzcProductProfile.getCurrent().getPieceDelayThreshold();
			final int PIECE_DLY_TIMEOUT = XhzcProductProfile.getCurrent().getPieceDelayTimeout();
			if (bs.length < PIECE_DLY_THRESHOLD) {
				return ScanResult.ReadResultFactory.wrap(bs);
			}
			HexUtil.ByteAccumulator bb = HexUtil.newAccumulator();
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

			return ScanResult.ReadResultFactory.wrap(bb.toBytes());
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
		if (Logger.isEnabled()) {
			Logger.info(TAG, "uninit");
		}
		if (this.state != ScannerState.Uninited) {
			this.state = ScannerState.Uniniting;
			this.dataQueue.clear();
			this.transceiver.stop();
            boolean delayBoolean = BarcodePowerDelay.BarcodeDelayPowerDownClientFacade.getInstance().notifyPowerDownDelay3();
            if (!delayBoolean){
                Device.getInfo().getConnection().powerOff();
            }
			Device.getInfo().getConnection().close();
			this.state = ScannerState.Uninited;
		}
	}

	protected final Transceiver getTransceiver() {
		return transceiver;
	}

	@Override
	public synchronized boolean init() throws InterruptedException {
		if (this.getState() != ScannerState.Uninited) {
			if (Logger.isEnabled()) {
				Logger.info(TAG, "init:State", this.getState());
			}
			throw new IllegalStateException();
		}
		if (Logger.isEnabled()) {
			Logger.info(TAG, "init");
		}
		if (Device.getInfo().getConnection().getOpenPorts().size() != 0) {
			return false;
		}

        Boolean hadBeenPowered =
                BarcodePowerDelay.BarcodeDelayPowerDownClientFacade.getInstance().queryPowerState();
		Device.getInfo().getConnection().powerOn();

		if(hadBeenPowered!=null&&hadBeenPowered){
			if (Logger.isEnabled()) {
				Logger.debug(TAG, "init:had been powered On");
			}
		}else{
			if (Logger.isEnabled()) {
				Logger.debug(TAG, "init:powered On");
			}
		}

		this.state = ScannerState.Initing;
		this.dataQueue.clear();

		boolean ret = false;
		try {
			this.transceiver.setListener(new Transceiver.DataListener() {
				@Override
				public void onDataReceived(byte[] bs) {
					if (Logger.isEnabled()) {
						Logger.debug(TAG, "收到串口来的回复：[" + bs.length + "] " + HexUtil.toHexString(bs));
					}

					if (bs == null || bs.length == 0) {
						return;
					}

					if (bs.length == 1 && bs[0] == 0x00) {
						return;
					}
					if ("".equals(HexUtil.toHexString(bs))) {
						return;
					}
					if ("".equals(HexUtil.toHexString(bs))) {
						return;
					}

					AbstractXhzcScanner.this.lastBarcodeTimeMs = SystemClock.elapsedRealtime();
					if (Logger.isEnabled()) {
						Logger.debug(TAG, "收到串口来的回复：[" + bs.length + "] " + HexUtil.toHexString(bs));
					}

					AbstractXhzcScanner.this.dataQueue.offer(bs);

				}
			});

			try {

				if (Logger.isEnabled()) {
					Logger.debug(TAG, "init:Transceiver.startWork pre");
				}
				this.transceiver.start();

				if (Logger.isEnabled()) {
					Logger.debug(TAG, "init:Transceiver.startWork post");
				}
				if(hadBeenPowered!=null&&hadBeenPowered){
					ret = true;
				}else{
					ret = waitDeviceReady();
				}

				if (Logger.isEnabled()) {
					Logger.debug(TAG, "init:WaitingAvalibleAfterPowerOn");
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} finally {
			if (ret) {
				this.state = ScannerState.Inited;
			}else{
				this.transceiver.stop();
				this.state = ScannerState.Uninited;
                Device.getInfo().getConnection().powerOff();
				Device.getInfo().getConnection().close();
			}
		}

		if (Logger.isEnabled()) {
			Logger.debug(TAG, "init:return:" + ret);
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

	private enum XhzcProductProfile {

		Item0(new Product[] { Product.a, Product.b, Product.f }, new Model[] { Model.b, Model.d, Model.e, Model.g,
				Model.h, Model.i, Model.j, Model.k, Model.l, Model.o }, null, null),

		Item1(new Product[] { Product.c, Product.e }, new Model[] { Model.b, Model.d, Model.e, Model.g, Model.h,
				Model.i, Model.j, Model.k, Model.l, Model.o },
				34, 60),

		Item2(new Product[] { Product.d, Product.h }, new Model[] { Model.b, Model.d, Model.e, Model.g, Model.h, Model.i,
				Model.j, Model.k, Model.l }, 34, 200),

		Item3(new Product[] { Product.g, Product.i, Product.l,
				Product.m }, new Model[] { Model.b, Model.d, Model.e, Model.g, Model.h, Model.i, Model.j, Model.k, Model.l, Model.o, Model.q, Model.r }, 130, 250),
		Item4(new Product[] { Product.d, Product.h }, new Model[] { Model.o }, 60, 100)
		;

		final private Product[] products;

		final private Model[] models;
		private final Integer pieceDelayThreshold;
		private final Integer pieceDelayTimeout;

        XhzcProductProfile(Product[] products, Model[] models,
						 Integer pieceDelayThreshold, Integer pieceDelayTimeOut) {
			Preconditions.checkArgument(products != null && products.length != 0);
			for (Product p : products) {
				Preconditions.checkArgument(p != null);
			}
			Preconditions.checkArgument(models != null && models.length != 0);
			for (Model m : models) {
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
		final private static XhzcProductProfile current;
		static {
			XhzcProductProfile[] items = XhzcProductProfile.values();
			XhzcProductProfile crrtCfg = null;
			for (int index = 0; index < items.length; index++) {
				XhzcProductProfile cfg = items[index];
				for (Product p : cfg.products) {
					if (Device.getInfo().getProduct() == p) {
						if (matchesDevice(cfg.models)) {
							crrtCfg = cfg;
							break;
						}
					}
				}

			}
			current = crrtCfg;
			Preconditions.checkState(current != null, "current product has not been specifed");
			Logger.warn(TAG,"当前的配置时间  pieceDelayThreshold->"+current.pieceDelayThreshold+" pieceDelayTimeOut->"+
					current.pieceDelayTimeout);
		}

		private static boolean matchesDevice(Model[] models) {
			for (Model model : models) {
				if (Device.getInfo().getConnection().getDescriptor().getInfo().getModel() == model) {
					return true;
				}
			}
			return false;
		}

		public static final XhzcProductProfile getCurrent() {
			return current;
		}

	}

}
