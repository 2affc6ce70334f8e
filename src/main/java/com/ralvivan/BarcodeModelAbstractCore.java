/*
 * Drives a serial barcode scanner module from its power-up to its release. init claims the device,
 * powers it on, registers a listener that queues each incoming byte chunk, starts the transceiver
 * and, unless the module was already powered, waits readyWaitMs. Between init and uninit,
 * waitMinInterval spaces triggers by the time since the last received chunk and then raises the
 * trigger pin. readBarcode drains the shared queue and, for products with a fragment threshold,
 * joins split replies. The timing fields are shared with the Config view, and ProductConfig picks
 * the fragment settings once for the current product and scanner model.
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

public abstract class BarcodeModelAbstractCore implements ScannerModule {
	private static final String TAG="BarcodeModelAbstract";
	/** 两次扫描之间的最小时间间隔*/
	protected int minIntervalMs;
	/**读取模块返回信息时的超时时间， 如这个时间内读不到信息，readBarcode返回null*/
	protected int maxWaitMs;
	/**上电后至启动扫描的时间间隔*/
	protected int readyWaitMs;

	/**
	 * Updated by the data listener on each accepted chunk; while it is still 0 the computed gap is
	 * the whole elapsed uptime, so the first waitMinInterval does not sleep.
	 */
	private long lastBarcodeTimeMs = 0;//最后一个条码的收到的时间
	/**
	 * Inner-class view whose setters write minIntervalMs, maxWaitMs and readyWaitMs directly, so
	 * changes made through it are seen by the outer getters, readBarcode and init.
	 */
	private final Config settings = new Config();
	/**
	 * Built with the instance from the device base's path and baud rate; it is started only in
	 * init and stopped in uninit or when init fails.
	 */
	private Transceiver transceiver = Transceiver.create(5L, ProductSdk.getInstance().getDeviceBase().getPath(), ProductSdk.getInstance().getDeviceBase().getBaudRate());
	/**
	 * Arguments are stored in order as readyWaitMs, maxWaitMs and minIntervalMs.
	 */
	BarcodeModelAbstractCore(final int waitTimeForDeviceReadyAfterPowerOn, final int maxTimeWaitingForBarcodeAfterTrig, final int minTimeBetweenScanningByMs) {
		this.readyWaitMs = waitTimeForDeviceReadyAfterPowerOn;
		this.maxWaitMs = maxTimeWaitingForBarcodeAfterTrig;
		this.minIntervalMs=minTimeBetweenScanningByMs;

	}
	/**
	 * 获取设置对象
	 * 
	 * @return 设置对象
	 */
	public Config getSettings() {
		return settings;
	}

	/**
	 * 等待距离上次扫码后的最小触发间隙。 等到后自动扣动扳机
	 * 
	 */
	@Override
	synchronized public void waitMinInterval() {
		// Example: minIntervalMs 500 and a last chunk 200 ms ago gives a 300 ms sleep; a gap of
		// 500 ms or more skips the sleep.
		long gap2lastestBarcode = SystemClock.elapsedRealtime() - lastBarcodeTimeMs;
		long time2Sleep = getMinScanIntervalMs() - gap2lastestBarcode;
		if (time2Sleep > 0) {
			SystemClock.sleep(time2Sleep);
		}

		// The trigger goes up only after the wait, so it is no sooner than minIntervalMs after the
		// last chunk seen when the gap was computed.
		ProductSdk.getInstance().getDeviceBase().trigOn();

	}

	/**
	 * 松开扳机。
	 * 比如正在持续的读码，可以执行此函数，来停止读码。
	 */
	@Override
	synchronized public void stopTrigger() {
		ProductSdk.getInstance().getDeviceBase().trigOff();
	}

	/**
	 * Goes Uninited, Initing, Inited in init and Inited, Uniniting, Uninited in uninit; a failed
	 * init sets it back to Uninited.
	 */
	private ScannerModule.ScannerState state = ScannerModule.ScannerState.Uninited;

	/**
	 * Fair queue of raw chunks, filled by the listener and drained by readBarcode; capacity 1000,
	 * and offer drops new chunks instead of blocking once it is full.
	 */
	private final ArrayBlockingQueue<byte[]> dataQueue = new ArrayBlockingQueue<byte[]>(1000, true);




	/**
	 * Blocks up to timeByMs for the next chunk and returns null on timeout.
	 */
	private final byte[] pollPiece(int timeByMs) throws InterruptedException {


		byte[]  ret=dataQueue.poll(timeByMs,TimeUnit.MILLISECONDS);

		if(ret != null && DebugLog.isEnabled()){
			DebugLog.verbose(TAG, "BarcodeScanner:BarcodeScannerModuleAbstract:getDataPiece:length="+(ret!= null ?ret.length : 0));
		}

		return ret;



	}

	/**
	 * 读取条码模块返回的信息
	 * 
	 * @return 条码信息,如果没有扫描到,返回null.
	 * @throws InterruptedException
	 */
	@Override
	public ScanResult readBarcode() throws InterruptedException {
		byte[] data;

		// A null after maxWaitMs means nothing arrived, and the caller gets null rather than an
		// empty result.
		data = (pollPiece(maxWaitMs));
		if (data == null) {//如果没有读到信息,返回null
			return null;

		


		}

		// The first call here loads ProductConfig; a null threshold means the current product
		// needs no joining, so the first chunk alone is the reply.
		if (ProductConfig.current().getPieceDelayThreshold() != null) {
			final int PIECE_THRESHOLD = ProductConfig.current().getPieceDelayThreshold();
			final int PIECE_TIMEOUT = ProductConfig.current().getPieceDelayTimeout();

			// A chunk shorter than the threshold is treated as a whole reply.
			if (data.length < PIECE_THRESHOLD) {
				return ScanResult.ReadResultFactory.wrap(data);
			}

			ByteUtils.ByteBuilder bb = ByteUtils.newByteBuilder();

			bb.append(data);

			// 分片长度达到阈值时继续读取后续分片并拼接
			for (;;) {

				// Later waits use the short piece timeout instead of maxWaitMs. Trace with
				// threshold 34 and timeout 60: chunks of 34, 34 and 10 bytes become one 78-byte
				// result; if no chunk comes within 60 ms after a full-size one, the bytes gathered
				// so far are returned.
				data = pollPiece(PIECE_TIMEOUT);

				if (data != null) {
					if (data.length >= PIECE_THRESHOLD) {
						bb.append(data);
						continue;
					} else {
						bb.append(data);
					}
				}

				break;
			}

			return ScanResult.ReadResultFactory.wrap(bb.toByteArray());
		} else {
			/*
			 * 不需要延迟探测，表示没有分片问题
			 */
			return ScanResult.ReadResultFactory.wrap(data);
		}

	}
	/**
	 * 清空条码缓存，相当于清空扫码枪读到的上一次信息
	 */
	@Override
	synchronized public final void clearBuffer() {
		// Only queued chunks are dropped; lastBarcodeTimeMs is kept, so the interval wait still
		// counts from the last received chunk.
		dataQueue.clear();
	}

	/**
	 * 获取最大条码等待时间
	 * 
	 * @return 最大等待时间
	 */
	@Override
	final public int getMaxWaitForBarcodeMs() {
		return maxWaitMs;
	}

	/**
	 * 获取最小扫描时间间隔
	 * 
	 * @return 最小扫描时间间隔
	 */
	@Override
	final public int getMinScanIntervalMs() {
		return minIntervalMs;
	}


	/**
	 * Called by init only on a cold start; clearing the queue after the sleep discards bytes the
	 * module sent while starting. It always returns true, and an interrupt during the sleep
	 * propagates instead.
	 */
	final protected boolean waitDeviceReady() throws InterruptedException, IOException {
		Thread.sleep(readyWaitMs);

		dataQueue.clear();

		return true;
	}
	
	/**
	 * 获取扫描模块的状态.
	 * @return 扫描模块的状态
	 */
	@Override
	public ScannerModule.ScannerState getState() {
		return this.state;
	}

	
	@Override
	synchronized public void uninit() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "uninit");
		}

		// A repeated uninit on an Uninited module returns at once.
		if (state == ScannerModule.ScannerState.Uninited) {
			return;
		}

		state = ScannerModule.ScannerState.Uniniting;

		dataQueue.clear();
		transceiver.stop();
		/**
		 * 没有延时断电时立即断电
		 */
		boolean delayBoolean = BarcodePowerDelay.BarcodeDelayPowerDownClientFacade.getInstance().notifyPowerDownDelay();
		// When notifyPowerDownDelay returns true, power is left on here; the next init sees
		// powered state through queryPowerState and skips the ready wait.
		if(!delayBoolean){
			ProductSdk.getInstance().getDeviceBase().powerOff();
		}

		// Relinquish runs whether or not power was cut, pairing with obtain in init.
		ProductSdk.getInstance().getDeviceBase().relinquish();

		state = ScannerModule.ScannerState.Uninited;
	}

	final protected Transceiver getTransceiver() {
		return this.transceiver;
	}
	
	@Override
	synchronized public boolean init() throws InterruptedException {
		// init is only allowed from Uninited; any other state throws IllegalStateException.
		if (getState() != ScannerModule.ScannerState.Uninited) {
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "init:State",getState());
			}

			throw new IllegalStateException();
		}

		if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "init");
		}

		// A non-empty result from obtain makes init return false before state, power or the
		// transceiver are touched.
		if (!(ProductSdk.getInstance().getDeviceBase().obtain().size() == 0)) {
			return false;
		}
		/**
		 * 判断当前是否是处于上电状态
		 */
		Boolean hadBeenPowered = BarcodePowerDelay.BarcodeDelayPowerDownClientFacade.getInstance().queryPowerState();
		/**
		 * 不管是否处于上电状态都先走上电的流程
		 */
		ProductSdk.getInstance().getDeviceBase().powerOn();
		// queryPowerState may return null; only an explicit true counts as already powered.
		if (hadBeenPowered !=null && hadBeenPowered==true) {
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(TAG, "init:had been powered On");
			}
		} else {
			if (DebugLog.isEnabled()) {
				DebugLog.verbose(TAG, "init:powered On");
			}
		}
		boolean ret = false;

		// Set only after the device was obtained, so the finally block below is what restores
		// Uninited on failure.
		this.state = ScannerModule.ScannerState.Initing;

		// Drops chunks left from an earlier session before the new listener starts filling the
		// queue.
		dataQueue.clear();

		try {
			transceiver.setDataListener(new Transceiver.DataListener() {

				@Override
				public void write(byte[] data) {
					// Empty chunks and a lone zero byte are discarded without updating
					// lastBarcodeTimeMs.
					if (data == null || data.length ==0) {
						return;
					}
					
					if (data.length == 1 && data[0] == 0) {
						/**
						 * 忽略收到的单个字节0。
						 */
						return;
					}

					// Every accepted chunk refreshes the time, so the interval counts from the
					// last fragment of a reply.
					lastBarcodeTimeMs = SystemClock.elapsedRealtime();

					if (DebugLog.isEnabled())

					{
						DebugLog.verbose(TAG, "收到串口来的回复："+"["+data.length+"] " + ByteUtils.toHexDump(data));
					}

					// offer returns false when 1000 chunks are already queued, and this chunk is
					// then lost.
					dataQueue.offer(data);
				}
					
			});

			try {
				if (DebugLog.isEnabled())

				{
					DebugLog.verbose(TAG, "init:Transceiver.startWork pre");
				}

				// An IOException from start is printed and leaves ret false, so the finally block
				// undoes the power-on.
				transceiver.start();

				if (DebugLog.isEnabled())

				{
					DebugLog.verbose(TAG, "init:Transceiver.startWork post");
				}

				/**
				 * 如果原来是处于上电的状态 则不需要再等待 不是则需要等待模块就绪
				 */
				if (hadBeenPowered != null && hadBeenPowered==true) {
					ret = true;
				} else {
					// A cold start waits readyWaitMs before init reports success.
					ret = waitDeviceReady();
				}


				if (DebugLog.isEnabled())

				{
					DebugLog.verbose(TAG, "init:WaitingAvalibleAfterPowerOn");
				}

			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} finally {
			// On false, and also when an InterruptedException escapes the ready wait, the
			// transceiver is stopped, power cut and the device relinquished before the caller sees
			// the result.
			if (ret) {
				this.state = ScannerModule.ScannerState.Inited;
			} else {
				transceiver.stop();
				this.state = ScannerModule.ScannerState.Uninited;

				ProductSdk.getInstance().getDeviceBase().powerOff();

				ProductSdk.getInstance().getDeviceBase().relinquish();

			}
		}
		if (DebugLog.isEnabled())

		{
			DebugLog.verbose(TAG, "init:return:" +  ret);
		}

		return ret;

	}

	@Override
	public StBarcodeScanner.BarcodeScannerModel getModel() {
		return StBarcodeScanner.BarcodeScannerModel.BarcodeScannerModelUnknown;
	}
	/**
	 * 获取扫描的时间配置.
	 * @return 时间配置
	 */
	@Override
	public ScanConfig getTimingConfig(){
		// Returns the same Config instance on every call.
		return getSettings();
	}

	/**
	 * 扫描配置
	 */
	public  class Config implements ScanConfig {
		/**
		 * 获取最小扫描时间间隔
		 * 
		 * @return 最小扫描时间间隔
		 */
		@Override
		public int getMinScanIntervalMs() {
			return minIntervalMs;
		}

		/**
		 * 设置最小扫描时间间隔
		 * 
		 * @param value
		 *            最小扫描时间间隔
		 */
		@Override
		public void setMinScanIntervalMs(int value) {
			// Used by the next waitMinInterval, which reads it through getMinScanIntervalMs.
			minIntervalMs = value;
		}

		/**
		 * 获取扫描条码模块返回所有内容的最大等待时长
		 * 
		 * @return 最大等待的毫秒数
		 */
		@Override
		public int getMaxWaitForBarcodeMs() {
			return maxWaitMs;
		}

		/**
		 * 设置扫描条码模块返回所有内容的最大等待时长
		 * 
		 * @param value
		 *            最大等待时长的毫秒数
		 */
		@Override
		public void setMaxWaitForBarcodeMs(int value) {
			// Used by the next readBarcode as the wait for its first chunk.
			maxWaitMs = value;
		}

		/**
		 * 获取条码扫描模块初始化后的等待时长
		 * 
		 * @return 初始化后等待条码模块的毫秒数
		 */
		@Override
		public int getReadyWaitMs() {
			return readyWaitMs;
		}

		/**
		 * 设置条码模块初始化后的等待时长
		 * 
		 * @param value 初始化后等待条码模块的毫秒数
		 */
		@Override
		public void setReadyWaitMs(int value) {
			// Used by the next cold-start init in waitDeviceReady.
			readyWaitMs = value;
		}

	}

	/**
	 * Maps product and scanner model pairs to fragment settings: the threshold is the chunk length
	 * at or above which readBarcode waits for more, and the timeout is that wait in ms; both null
	 * turns joining off.
	 */
	private static enum ProductConfig {
		Item0(
		new ProductModel[] { ProductModel.ST308, ProductModel.ST907, ProductModel.ST917Os51WithoutSeiralportExpander }, new BarcodeModel[] { BarcodeModel.TriggedByPin, BarcodeModel.MotorolaSE655, BarcodeModel.MotorolaSE955, BarcodeModel.HoneywellN3680, BarcodeModel.HoneywellN4313, BarcodeModel.NewLandEm3070, BarcodeModel.NewLandEm3096, BarcodeModel.MindeouE966, BarcodeModel.ZebraEm1350, BarcodeModel.NewLandEm3096_115200 }, null, null),
		Item1(new ProductModel[] { ProductModel.ST917Os44WithSeiralportExpander, ProductModel.ST917Os51WithSeiralportExpander }, new BarcodeModel[] { BarcodeModel.TriggedByPin, BarcodeModel.MotorolaSE655, BarcodeModel.MotorolaSE955, BarcodeModel.HoneywellN3680, BarcodeModel.HoneywellN4313, BarcodeModel.NewLandEm3070, BarcodeModel.NewLandEm3096, BarcodeModel.MindeouE966, BarcodeModel.ZebraEm1350, BarcodeModel.NewLandEm3096_115200 }, 34, 60),
		Item2(new ProductModel[] { ProductModel.ST908Os44, ProductModel.ST908Os51, ProductModel.ST908V20 }, new BarcodeModel[] { BarcodeModel.TriggedByPin, BarcodeModel.MotorolaSE655, BarcodeModel.MotorolaSE955, BarcodeModel.HoneywellN3680, BarcodeModel.HoneywellN4313, BarcodeModel.NewLandEm3070, BarcodeModel.NewLandEm3096, BarcodeModel.MindeouE966, BarcodeModel.ZebraEm1350 }, 34, 200),
		Item3(new ProductModel[] { ProductModel.ST927 }, new BarcodeModel[] { BarcodeModel.TriggedByPin, BarcodeModel.MotorolaSE655, BarcodeModel.MotorolaSE955, BarcodeModel.HoneywellN3680, BarcodeModel.HoneywellN4313, BarcodeModel.NewLandEm3070, BarcodeModel.NewLandEm3096, BarcodeModel.MindeouE966, BarcodeModel.ZebraEm1350, BarcodeModel.NewLandEm3096_115200 }, 130, 250),
		Item4(new ProductModel[] { ProductModel.ST908Os44, ProductModel.ST908Os51 }, new BarcodeModel[] { BarcodeModel.NewLandEm3096_115200 }, 60, 100);

		private final ProductModel[] products;
		private final BarcodeModel[] models;
		private final Integer pieceDelayThreshold;

		private final Integer pieceDelayTimeout;

		/**
		 * Compares each listed model with the configured model from the device base and returns
		 * true on the first identical one.
		 */
		private static boolean matchesCurrentModel(BarcodeModel[] models) {
			for (BarcodeModel m : models) {
				if (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get() == m) {
					return true;
				}
			}
			return false;
		}

		public final Integer getPieceDelayThreshold() {
			return pieceDelayThreshold;
		}

		public final Integer getPieceDelayTimeout() {
			return pieceDelayTimeout;
		}

		/**
		 * Rejects empty or null-containing lists and requires threshold and timeout to be both
		 * null or both set, so readBarcode can unbox the timeout whenever the threshold is
		 * present.
		 */
		ProductConfig(ProductModel[] products, BarcodeModel[] models, Integer pieceDelayThreshold, Integer pieceDelayTimeOut) {
			Preconditions.checkArgument(products != null && products.length != 0);
			for (ProductModel p : products) {
				Preconditions.checkArgument(p != null);
			}
			Preconditions.checkArgument(models != null && models.length != 0);
			for (BarcodeModel m : models) {
				Preconditions.checkArgument(m != null);
			}
			if (pieceDelayThreshold == null) {
				Preconditions.checkArgument(pieceDelayTimeOut == null, "threshold==null,but timeout!=null,is meaningless");
			}
			if (pieceDelayThreshold != null) {
				Preconditions.checkArgument(pieceDelayTimeOut != null, "threshold!=null,but timeout==null,is meaningless");
			}
			this.products = products;
			this.models = models;
			this.pieceDelayThreshold = pieceDelayThreshold;
			this.pieceDelayTimeout = pieceDelayTimeOut;
		}

		private static final ProductConfig current;
		static {
			ProductConfig crrtCfg = null;

			// The labeled break only leaves the product loop, so later entries are still checked
			// and the last matching entry wins.
			for (ProductConfig cfg : ProductConfig.values()) {
				outer: for (ProductModel p : cfg.products) {
					if (ProductSdk.getInstance().getProduct() == p) {
						if (matchesCurrentModel(cfg.models)) {
							crrtCfg = cfg;

							break outer;
						}
					}
				}
			}

			current = crrtCfg;

			// With no match this precondition fails during class initialization, which happens on
			// the first readBarcode call that receives a chunk.
			Preconditions.checkState(current != null, "current product has not been specifed");

			DebugLog.info(TAG, "当前的配置时间  pieceDelayThreshold->"+current.pieceDelayThreshold+" pieceDelayTimeOut->"+current.pieceDelayTimeout);
		}

		public final static ProductConfig current() {
			return current;
		}

	}
}
