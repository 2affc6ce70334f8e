/*
 * Drives a serial barcode scanner module. init powers the module on, installs a listener on the
 * transceiver and starts it, then either waits readyWaitMs or skips the wait when the power-down
 * facade reports the module still powered. The listener counts every callback in responseCount and
 * routes replies by that count: it answers the first one through handleResponse and feeds later
 * ones into receivedQueue. readBarcode drains that queue and joins fragments by the
 * PieceDelayConfig entry matched to the current product and scanner model, while waitMinInterval
 * spaces scans from the time of the last reply. uninit resets the count and queue, and skips
 * powerOff when the facade's delayed power-down call returns true.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.BarcodeDelayPowerDown.BarcodeDelayPowerDownClientFacade;
import com.ralvivan.Device.DeviceInfo.Model;
import com.ralvivan.Device.Product;
import com.ralvivan.support.openapi.StBarcodeScanner;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BarcodeScannerModuleAbstract implements ScannerModule {
	private static final String TAG = "BarcodeScanner";

	/**
	 * 接收到响应的个数
	 */
	private int responseCount = 0;
	/**
	 * 通道
	 */
	private Transceiver transceiver = null;

	/**
	 * init moves this from Uninited to Initing, then to Inited or back to Uninited; uninit moves
	 * any other state through Uniniting to Uninited.
	 */
	private ScannerState state = ScannerState.Uninited;

	/**
	 * 收到的数据队列
	 */
	private final ArrayBlockingQueue<byte[]> receivedQueue = new ArrayBlockingQueue<byte[]>(1000, true);

	{
		// Runs for each instance before the constructor body, so the transceiver already holds the
		// registry's port and baud rate; init only attaches a listener and starts it.
		this.transceiver = Transceiver.create(5L, Device.getDeviceInfo().getScannerRegistry().getPort(), //
				Device.getDeviceInfo().getScannerRegistry().getBaudRate());
	}

	/**
	 * 用于判断是否发送过配置 发送过返回if true else false
	 */
	private boolean hasSentSetting = false;

	/**
	 * 所发送配置的值是否为1
	 */
	private boolean isSettingEnabled = false;

	/**
	 * 模块就绪时间(毫秒数),即上电后从开始供电了多少时间后模块才能接收扫码命令,以及串口通常的数据
	 */
	protected int readyWaitMs;

	/**
	 * 最短扫描周期(毫秒数)
	 */
	protected int minScanIntervalMs;

	/**
	 * 允许等待扫到码的最长时间
	 */
	protected int maxWaitForBarcodeMs;

	/**
	 * 构造模块
	 * 
	 * @param waitTimeForDeviceReadyAfterPowerOn  模块就绪时间(毫秒数),即上电后从开始供电了多少时间后模块才能接收扫码命令,以及串口通常的数据
	 * @param maxTimeWaitingForBarcodeAfterTrig   允许等待扫到码的最长时间
	 * @param minTimeBetweenScanningByMs          最短扫描周期(毫秒数)
	 *
	 */
	BarcodeScannerModuleAbstract(int waitTimeForDeviceReadyAfterPowerOn, int maxTimeWaitingForBarcodeAfterTrig, int minTimeBetweenScanningByMs) {
		// Kept in mutable fields so TimingConfigAccessor can change them later: readyWaitMs is
		// read by waitReady, maxWaitForBarcodeMs by readBarcode and minScanIntervalMs by
		// waitMinInterval.
		this.readyWaitMs = waitTimeForDeviceReadyAfterPowerOn;
		this.maxWaitForBarcodeMs = maxTimeWaitingForBarcodeAfterTrig;
		this.minScanIntervalMs = minTimeBetweenScanningByMs;
	}

	/**
	 * 最近收到数据的时刻(以系统启动至当前所经过的毫秒数为基准)
	 */
	private long lastBarcodeTime = 0;

	/**
	 * Each setter writes straight into the owning module, so a change takes effect on that
	 * module's next waitReady, readBarcode or waitMinInterval call.
	 */
	public class TimingConfigAccessor implements ScanConfig {

		@Override
		public int getMinScanIntervalMs() {
			return BarcodeScannerModuleAbstract.this.minScanIntervalMs;
		}

		@Override
		public void setMinScanIntervalMs(int milliseconds) {
			BarcodeScannerModuleAbstract.this.minScanIntervalMs = milliseconds;
		}

		@Override
		public int getMaxWaitForBarcodeMs() {
			return BarcodeScannerModuleAbstract.this.maxWaitForBarcodeMs;
		}

		@Override
		public void setMaxWaitForBarcodeMs(int milliseconds) {
			BarcodeScannerModuleAbstract.this.maxWaitForBarcodeMs = milliseconds;
		}

		@Override
		public int getReadyWaitMs() {
			return BarcodeScannerModuleAbstract.this.readyWaitMs;
		}

		@Override
		public void setReadyWaitMs(int milliseconds) {
			BarcodeScannerModuleAbstract.this.readyWaitMs = milliseconds;
		}
	}

	private final TimingConfigAccessor timingConfig = new TimingConfigAccessor();

	@Override
	public boolean init() throws InterruptedException {
		// Only an Uninited module may be initialised, so a second init without uninit in between
		// throws IllegalStateException.
		if (getState() != ScannerState.Uninited) {
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG, "init:State", getState());
			}
			throw new IllegalStateException();
		}

		if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "init");
		}

		// When the registry already lists attached devices, init returns false before powering on,
		// so state stays Uninited and the transceiver is not started.
		if (Device.getDeviceInfo().getScannerRegistry().getAttachedDevices().size() != 0) {
			return false;
		}

		// Queried before powerOn so that it reflects the power left from earlier; a null answer is
		// treated like false.
		final Boolean hadBeenPowered = BarcodeDelayPowerDownClientFacade.getInstance().queryPowerState();

		Device.getDeviceInfo().getScannerRegistry().powerOn();
		if (hadBeenPowered != null && hadBeenPowered) {
			if (DebugLog.isEnabled()) {
				DebugLog.info(TAG, "init:had been powered On");
			}
		} else {
			if (DebugLog.isEnabled()) {
				DebugLog.info(TAG, "init:powered On");
			}
		}
		state = ScannerState.Initing;
		// Drops data left from an earlier session before the new listener can add any.
		this.receivedQueue.clear();
		boolean ret = false;
		try {
			this.transceiver.setDataListener(new Transceiver.DataListener() {
				@Override
				public void onData(byte[] data) {
					// Counted before the empty checks, so an empty callback or a single zero byte
					// still uses up one of the three routed slots.
					responseCount++;
					// 当响应的数据为空的时候
					if (data == null || data.length == 0) {
						return;
					}
					// 当响应的数据长度为1 且值为0的时候return
					else if (data.length == 1 && data[0] == 0) {
						return;
					}
					// Only replies that are neither empty nor a single zero byte move
					// lastBarcodeTime, which waitMinInterval measures from.
					lastBarcodeTime = SystemClock.elapsedRealtime();
					if (DebugLog.isEnabled()) {
						DebugLog.info(TAG, "收到串口来的回复："+"[" + data.length + "] " + HexUtil.toHexString(data));
					}
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 第一次回复
					if (responseCount == 1) {
						handleResponse(data);
					}
					// 第二次回复
					else if (responseCount == 2) {
						// The second reply is queued only after a non-zero setting was sent; with
						// setting value 1 a zero-length array is queued in its place, so
						// readBarcode returns an empty result.
						if (hasSentSetting) {
							if (!isSettingEnabled) {
								receivedQueue.offer(data);
							} else {
								receivedQueue.offer("".getBytes());
							}
						}
					}
					// 第三次回复
					else if (responseCount == 3) {
						// On the third reply one specific frame is dropped, and any other frame,
						// including the one handleResponse answers, is queued.
						if ("04 D0 00 00 FF 2C".equals(HexUtil.toHexString(data).trim())) {
							receivedQueue.offer(data);
						}
						// 忽略
						else if ("05 D1 00 00 01 FF 29".equals(HexUtil.toHexString(data).trim())) {
						}
						else {
							receivedQueue.offer(data);
						}
					}

				}
			});
			try {
				if (DebugLog.isEnabled()) {
					DebugLog.info(TAG, "init:Transceiver.startWork pre");
				}
				this.transceiver.start();
				if (DebugLog.isEnabled()) {
					DebugLog.info(TAG, "init:Transceiver.startWork post");
				}
				// An already powered module counts as ready at once; otherwise waitReady sleeps
				// readyWaitMs and returns true. So ret stays false only if start throws
				// IOException, or if an interrupt ends the wait, in which case the finally block
				// still cleans up before the InterruptedException leaves init.
				ret = (hadBeenPowered != null && hadBeenPowered) ? true : waitReady();
				if (DebugLog.isEnabled()) {
					DebugLog.info(TAG, "init:WaitingAvalibleAfterPowerOn");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			// A failure undoes the steps above: stop the transceiver, mark Uninited, power off and
			// release the registry.
			if (ret) {
				state = ScannerState.Inited;
			} else {
				this.transceiver.stop();
				state = ScannerState.Uninited;
				Device.getDeviceInfo().getScannerRegistry().powerOff();
				Device.getDeviceInfo().getScannerRegistry().release();
			}
		}
		if (DebugLog.isEnabled()) {
			DebugLog.info(TAG, "init:return:" + ret);
		}
		// Reached on success and on failure unless an exception escapes; item 0 clears
		// hasSentSetting and sends the fixed default frame, so later second replies are not
		// queued.
		this.sendSetting(0, 0);
		return ret;
	}

	@Override
	public void clearBuffer() {
		this.receivedQueue.clear();
	}

	/**
	 * 收到数据的处理
	 * 
	 * @param data
	 */
	private void handleResponse(byte[] data) {
		// 源:04 D0 00 00 FF 2C
		// 结果:04E40400FF14
		if ("04 D0 00 00 FF 2C".equals(HexUtil.toHexString(data).trim())) {
			// Any first reply except the ignored frame gets the same fixed frame sent back. The
			// queue is cleared so nothing received before this answer reaches readBarcode, and a
			// send failure is only printed.
			try {
				this.transceiver.send(hexToBytes("04E40400FF14"));
				this.receivedQueue.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 源: 05 D1 00 00 01 FF 29
		// 忽略
		else if ("05 D1 00 00 01 FF 29".equals(HexUtil.toHexString(data).trim())) {
		}
		// 其他
		else {
			// Same answer as the matched frame above; the two branches differ only in the text
			// they compare.
			try {
				this.transceiver.send(hexToBytes("04E40400FF14"));
				this.receivedQueue.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送配置消息
	 * 
	 * @param first_numerical  配置项,为0时发送默认配置
	 * @param second_numerical 配置值
	 */
	private void sendSetting(int first_numerical, int second_numerical) {
		// Item 0 selects the default frame; any other item builds seven bytes plus a two-byte
		// checksum, and a value other than 0 or 1 leaves isSettingEnabled as it was.
		if (first_numerical != 0) {
			hasSentSetting = true;
			if (1 == second_numerical) {
				isSettingEnabled = true;
			} else if (0 == second_numerical) {
				isSettingEnabled = false;
			}
			int first = 0x07;
			int second = 0xC6;
			int third = 0x04;
			int fourth = 0x00;
			int fifth = 0XFF;
			int sixth_numerical = first_numerical;
			int seventh_numerical = second_numerical;
			int[] host = new int[7];
			host[0] = first;
			host[1] = second;
			host[2] = third;
			host[3] = fourth;
			host[4] = fifth;
			host[5] = sixth_numerical;
			host[6] = seventh_numerical;

			// Example for item 1, value 1: the bytes sum to 0x07+0xC6+0x04+0x00+0xFF+0x01+0x01 =
			// 0x1D2, whose negation 0xFFFFFE2E prints as "fffffe2e", and characters 4 to 8 give
			// "fe2e".
			int sum = 0;
			for (byte i = 0; i < host.length; i++) {
				sum += host[i] & 0xff;
			}
			int t = 0;
			// 校验和取补码,只用低16位
			t = ~sum + 1;

			// substring(4, 8) needs eight hex digits, which holds because the masked sum is always
			// positive, so its negation has the high bits set.
			String code = Integer.toHexString(t).substring(4, 8);
			StringBuffer hostCode = new StringBuffer();
			// Each entry becomes two lowercase hex digits, with values below 0x10 padded by a
			// zero; this gives exactly two digits only for values 0 to 0xFF.
			for (int i = 0; i < host.length; i++) {
				if (host[i] < 0x10) {// 不足两位时补0
					hostCode.append("0" + Integer.toHexString(host[i]));
				} else {
					hostCode.append(Integer.toHexString(host[i]));
				}
			}
			hostCode.append(code);

			try {
				this.transceiver.send(hexToBytes(hostCode.toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			hasSentSetting = false;
			try {
				this.transceiver.send(hexToBytes("07C60400FF8A08FD9E"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void waitMinInterval() {
		// Example: with minScanIntervalMs 75 and the last reply 20 ms ago, it sleeps 55 ms. With
		// no reply since boot, lastBarcodeTime is 0, the gap is the whole uptime and there is no
		// sleep.
		long gap2lastestBarcode = SystemClock.elapsedRealtime() - lastBarcodeTime;
		long time2Sleep = this.getMinScanIntervalMs() - gap2lastestBarcode;
		if(time2Sleep>0){
			SystemClock.sleep(time2Sleep);
		}
	}

	@Override
	public void stopTrigger() throws IllegalStateException {
		try {
			// Sends a fixed frame; a failed send is printed and swallowed.
			this.transceiver.send(hexToBytes("04E50400FF13"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * HexTo Binary
	 * 
	 * @param s
	 * @return
	 */
	public static byte[] hexToBytes(String s) {
		// Two hex digits make one byte, high nibble first, so "04E5" gives {0x04, (byte) 0xE5}; an
		// odd-length input makes charAt(i + 1) run past the end.
		int len = s.length();
		byte[] b = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			b[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
		}
		return b;
	}

	@Override
	public int getMaxWaitForBarcodeMs() {
		return this.maxWaitForBarcodeMs;
	}

	@Override
	public int getMinScanIntervalMs() {
		return this.minScanIntervalMs;
	}

	@Override
	public ScanConfig getTimingConfig() {
		return timingConfig;
	}

	@Override
	public void uninit() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "uninit");
		}
		if (state != ScannerState.Uninited) {
			state = ScannerState.Uniniting;
			// Zeroed so that the next session routes its replies from the first slot again.
			responseCount = 0;
			this.receivedQueue.clear();
			this.transceiver.stop();
			// When this returns true, powerOff is skipped and the power is left to the facade;
			// release happens either way.
			final boolean delayBoolean = BarcodeDelayPowerDownClientFacade.getInstance().notifyPowerDownDelay3();
			if (!delayBoolean) {
				Device.getDeviceInfo().getScannerRegistry().powerOff();
			}
			Device.getDeviceInfo().getScannerRegistry().release();
			state = ScannerState.Uninited;
		}
	}

	@Override
	public ScannerState getState() {
		return this.state;
	}

	@Override
	public StBarcodeScanner.BarcodeScannerModel getModel() {
		return StBarcodeScanner.BarcodeScannerModel.BarcodeScannerModelUnknown;
	}

	/**
	 * 等待模块上电就绪
	 * 
	 * @throws InterruptedException
	 * @throws IOException
	 * 
	 */
	protected final boolean waitReady() throws InterruptedException, IOException {
		// Sleeps the whole ready time instead of waiting for a reply, then drops anything received
		// during power-up; it never returns false.
		Thread.sleep(this.readyWaitMs);
		this.receivedQueue.clear();
		return true;
	}

	/**
	 * 从队列中取一段收到的数据,超时返回null
	 * 
	 * @param timeByMs
	 * @return
	 * @throws InterruptedException
	 */
	private final byte[] pollData(final int timeByMs) throws InterruptedException {
		// Blocks up to timeByMs and returns null on timeout; zero returns at once with whatever is
		// queued.
		final byte[] ret = this.receivedQueue.poll(timeByMs, TimeUnit.MILLISECONDS);
		if (ret != null) {
			if (DebugLog.isEnabled()) {
				DebugLog.info(TAG, "BarcodeScanner:BarcodeScannerModuleAbstract:getDataPiece:" + ("length=" + (ret == null ? 0 : ret.length)));
			}
		}
		return ret;
	}

	@Override
	public ScanResult readBarcode() throws InterruptedException {
		DebugLog.info(TAG, "另一个线程");
		// The first piece may take the full maxWaitForBarcodeMs; null means no barcode arrived in
		// that time.
		final byte[] bs = pollData(maxWaitForBarcodeMs);
		if (bs == null) {
			return null;
		}
		final Integer maxLengthPerRead;
		final Integer maxTimePerRead;
		// The first getCurrent call initialises PieceDelayConfig and selects its entry; a null
		// threshold means no joining.
		if(PieceDelayConfig.getCurrent().getPieceDelayThreshold()!=null){
			maxLengthPerRead = PieceDelayConfig.getCurrent().getPieceDelayThreshold();
			maxTimePerRead = PieceDelayConfig.getCurrent().getPieceDelayTimeOut();
		}else{
			return ScanResult.ReadResultFactory.wrap(bs);
		}
		
		// A first piece shorter than the threshold is taken as a whole barcode, while one at or
		// over it may be continued.
		if (bs.length < maxLengthPerRead) {
			return ScanResult.ReadResultFactory.wrap(bs);
		}
		// 数据满一段长度时,继续拼接后续分片
		final HexUtil.ByteAccumulator bb = HexUtil.newAccumulator();
		bb.append(bs);

		// Example with threshold 34 and timeout 60: a 34-byte first piece starts joining, a
		// 20-byte piece within 60 ms is appended and ends the loop, giving 54 bytes. A 40-byte
		// piece would keep it waiting, and a 60 ms silence ends it with what was collected.
		while (true) {
			final byte[] fragPart = pollData(maxTimePerRead);
			if (fragPart == null) {
				break;
			}
			bb.append(fragPart);

			if (fragPart.length >= maxLengthPerRead) {
				continue;
			}
			break;
		}
		return ScanResult.ReadResultFactory.wrap(bb.toByteArray());
	}

	/**
	 * 按产品和型号选定的分片读取配置
	 */
	private static enum PieceDelayConfig {

		/**
		 * Item2 and Item4 share products but split the models, Item4 holding only Model.o, so in
		 * this table each product and model pair matches at most one entry.
		 */
		Item0(
				new Product[] { Product.a, Product.b, Product.f },
				new Model[] {
						Model.b,
						Model.d,
						Model.e,
						Model.g,
						Model.h,
						Model.i,
						Model.j,
						Model.k,
						Model.l,
						Model.o
				},
				null,
				null),
		Item1(
				new Product[] {
						Product.c,
						Product.e },
				new Model[] {
						Model.b,
						Model.d,
						Model.e,
						Model.g,
						Model.h,
						Model.i,
						Model.j,
						Model.k,
						Model.l,
						Model.o },
				34,
				60),
		Item2(
				new Product[] {
						Product.d,
						Product.h, },
				new Model[] {
						Model.b,
						Model.d,
						Model.e,
						Model.g,
						Model.h,
						Model.i,
						Model.j,
						Model.k,
						Model.l },
				34,
				200),

		Item3(
				new Product[] {
						Product.g },
				new Model[] {
						Model.b,
						Model.d,
						Model.e,
						Model.g,
						Model.h,
						Model.i,
						Model.j,
						Model.k,
						Model.l,
						Model.o },
				130,
				250),
		Item4(
				new Product[] {
						Product.d,
						Product.h, },
				new Model[] {
						Model.o },
				60,
				100);

		private final Product[] products;

		private final Model[] models;

		/**
		 * 分片长度阈值
		 */
		private final Integer pieceDelayThreshold;

		/**
		 * 等待后续分片的超时
		 */
		private final Integer pieceDelayTimeOut;

		/**
		 * 当前产品与型号对应的配置
		 */
		private static final PieceDelayConfig current;

		static {
			// Every entry is scanned, and the break leaves only the product loop, so a later match
			// would replace an earlier one. If nothing matches, checkState fails while the enum is
			// being initialised and getCurrent cannot be reached.
			final PieceDelayConfig[] items = PieceDelayConfig.values();
			PieceDelayConfig crrtCfg = null;
			for (int index = 0; index < items.length; ++index) {
				final PieceDelayConfig cfg = items[index];
				for (Product p : cfg.products) {
					if (Device.getDeviceInfo().getProduct() == p) {
						if (isCurrentModel(cfg.models)) {
							crrtCfg = cfg;
							break;
						}
					}
				}
			}
			current = crrtCfg;
			Preconditions.checkState(current != null, "current product has not been specifed");
			DebugLog.warn(TAG, "当前的配置时间  pieceDelayThreshold->" + current.pieceDelayThreshold + " pieceDelayTimeOut->" + current.pieceDelayTimeOut);
		}

		private PieceDelayConfig(Product[] products, Model[] models, Integer pieceDelayThreshold, Integer pieceDelayTimeOut) {
			Preconditions.checkArgument(products != null && products.length != 0);
			for (Product p : products) {
				Preconditions.checkArgument(p != null);
			}

			Preconditions.checkArgument(models != null && models.length != 0);
			for (Model m : models) {
				Preconditions.checkArgument(m != null);
			}

			// Threshold and timeout must be both null or both set; readBarcode relies on this to
			// unbox the timeout whenever a threshold exists.
			if (pieceDelayThreshold == null) {
				Preconditions.checkArgument(pieceDelayTimeOut == null, "threshold==null,but timeout!=null,is meaningless");
			}

			if (pieceDelayThreshold != null) {
				Preconditions.checkArgument(pieceDelayTimeOut != null, "threshold!=null,but timeout==null,is meaningless");
			}
			this.products = products;
			this.models = models;
			this.pieceDelayThreshold = pieceDelayThreshold;
			this.pieceDelayTimeOut = pieceDelayTimeOut;
		}

		public final Integer getPieceDelayThreshold() {
			return pieceDelayThreshold;
		}

		public final Integer getPieceDelayTimeOut() {
			return pieceDelayTimeOut;
		}

		/**
		 * Matches against the model of the registry's current scanner device; an empty array never
		 * matches, though the constructor rejects one.
		 */
		private static boolean isCurrentModel(Device.DeviceInfo.Model[] models) {
			for (Device.DeviceInfo.Model model : models) {
				if (Device.getDeviceInfo().getScannerRegistry().getCurrentDevice().getModelInfo().getModel() == model) {
					return true;
				}
			}
			return false;
		}

		public final static PieceDelayConfig getCurrent() {
			return current;
		}
	}

}
