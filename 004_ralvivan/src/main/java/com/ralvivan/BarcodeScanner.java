/*
 * Picks one barcode scanner driver, builds it and keeps it for the life of the process. The choice
 * comes from the requested scanner model or, when none is given, from the hardware model the power
 * manager reports. Most models share one serial implementation: it powers the module through the
 * power manager, queues each byte chunk the Transceiver delivers, and joins a barcode that arrives
 * split across several reads. The Zebra model works instead through a shared controller, and a
 * status listener pairs each barcode with a decoded image read from a fixed file. The device is
 * cached per enum constant, and the first getInstance call fixes the scanner for every later
 * caller.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.BarcodeControl.FunctionType;
import com.ralvivan.BarcodeDelayPowerDown.BarcodeDelayPowerDownClientFacade;
import com.ralvivan.support.openapi.StBarcodeScanner;
import com.ralvivan.support.openapi.StBarcodeScanner.BarcodeScannerModel;
import com.ralvivan.support.openapi.StBarcodeScanner.BarcodeScannerModelK.BsmkBarcode;
import com.ralvivan.support.util.DebugLog;
import com.ralvivan.support.util.ShellExecutor;
import com.ralvivan.support.util.Utils.ByteUtils;
import com.ralvivan.support.util.Utils.ByteUtils.ByteBuilder;
import com.ralvivan.support.util.Utils.Debug;
import com.ralvivan.support.util.Utils.Transceiver;
import com.ralvivan.support.util.Utils.Transceiver.DataListener;
import com.ralvivan.system.barcode.scanner.zebra.ZebraScannerController;
import com.ralvivan.system.barcode.scanner.zebra.ZebraScannerController.StatusListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Barcode模块管理类
 * 
 * 
 */

public final class BarcodeScanner {
	// --public类
	// -------------------------------------------------------------------------------------
	public interface ScanData {
		/**
		 * Abstract with a private constructor, so it cannot be created or extended elsewhere; it
		 * only holds the static factory.
		 */
		static abstract class ResultFactory {
			private ResultFactory() {
			}

			/**
			 * Wraps the array without copying it, so init hands back the same array each time and
			 * changes the caller makes to it show through; a null array is passed through as a
			 * null result.
			 */
			public final static ScanData of(final byte[] barcodeBytes) {
				return new ScanData() {
					@Override
					public byte[] init() {
						return barcodeBytes;
					}
				};
			}
		}

		/**
		 * 可能为null
		 * 
		 * @return
		 */
		byte[] init();
	}

	/**
	 * The queue-based implementations here return null from readBarcode on timeout instead of
	 * throwing; the usual call order is init, then startScan/readBarcode/stopScan for each scan,
	 * then uninit.
	 */
	public interface BarcodeDevice {

		/**
		 * 初始化成功返回true，失败返回false
		 * 
		 * @return
		 * @throws InterruptedException
		 */
		boolean init() throws InterruptedException;

		/**
		 * 会清空之前读取到的barcode
		 */
		void clearData();

		/**
		 * 触发扫描
		 * 
		 * @throws IllegalStateException
		 */
		void startScan();

		/**
		 * 不会发生错误<br>
		 * timeout内等待2步：<br>
		 * 1、等到数据进入 <br>
		 * 2、等一定的时间看是否还有新数据进入
		 * 
		 * @return
		 * @throws InterruptedException
		 */
		ScanData readBarcode() throws InterruptedException;

		/**
		 * 停止扫描
		 * 
		 * @throws IllegalStateException
		 */
		void stopScan() throws IllegalStateException;

		/**
		 * 卸载模块 <br>
		 * 调用后，模块各种资源全部释放
		 */
		void uninit();

		/**
		 * 模块两次扫描间，最小间隔
		 * 
		 * @return
		 */
		int getMinScanIntervalMs();

		/**
		 * 获取读写操作超时时间
		 * 
		 * @return
		 */
		int getMaxWaitMs();

		/**
		 * get模块当前状态 <br>
		 * 
		 * @return
		 */
		ModuleState getState();

		/**
		 * 获取模块型号
		 * 
		 * @return
		 */
		BarcodeScannerModel getScannerModel();

		/**
		 * 部分设备不提供参数访问接口，为null
		 * 
		 * @return
		 */
		BarcodeDevice.ParamsInterface getParams();

		/**
		 * 参数访问接口
		 * 
		 * 
		 */
		public interface ParamsInterface {
			/**
			 * 模块两次扫描间，最小间隔
			 * 
			 * @return
			 */
			int getMinScanIntervalMs();

			/**
			 * The generic module reads this value again on every startScan, so a change applies
			 * from the next scan on.
			 */
			void setMinScanIntervalMs(int value);

			/**
			 * 获取读写操作超时时间
			 * 
			 * @return
			 */
			int getMaxWaitMs();

			/**
			 * Used by the generic readBarcode as the poll timeout for the first chunk of each
			 * read.
			 */
			void setMaxWaitMs(int value);

			/**
			 * 模块上电后，准备可用的时间
			 * 
			 * @return
			 */
			int getReadyDelayMs();

			/**
			 * Only read by waitReady during init, so a change applies to the next init that finds
			 * the module not already powered.
			 */
			void setReadyDelayMs(int value);

		}
	}

	/** 模块状态 */
	public enum ModuleState {
		/**
		 * The generic module passes through all four states; the Zebra module reports only Inited
		 * or Uninited, derived from its opened flag.
		 */
		Initing, Inited, Uniniting, Uninited
	}

	/** 模块类型 */
	public enum BarcodeModel {
		/**
		 * 兼容触发Pin版本 <br>
		 * 对于触发PIN版本，直接用这个模块即可
		 */
		CompatibleTrigPin(//
				new BarcodeModel.AbstractBarcodeModule(
				/* 上电后 400ms 内收到的所有数据均视为无效数据 */
				400
				/* 最大等待二维码时间为 3000毫秒 */
				, 3000
				/* 最小扫描间隔 75ms */
				, 75) {
				}
		),
		/**
		 * 测试模块 <br>
		 * 暂时没有使用
		 */
		Test(new BarcodeModel.AbstractBarcodeModule(
				/* 上电后 100ms 内收到的所有数据均视为无效数据 */
				100
				/* 最大等待二维码时间为 3000毫秒 */
				, 3000
				/* 最小扫描间隔 75ms */
				, 75) {
					// Unlike the other generic constants, Test reports a null scanner model rather
					// than the unknown model.
					@Override
					public BarcodeScannerModel getScannerModel() {
						return null;
					}
				}
		),
		/**
		 * With a ready delay of 0, waitReady does not pause and only empties the queue.
		 */
		MotorolaSE655(new BarcodeModel.AbstractBarcodeModule(
				/* 上电后 0ms 内收到的所有数据均视为无效数据 */
				0
				/* 最大等待二维码时间为 3000毫秒 */
				, 3000
				/* 最小扫描间隔 85ms */
				, 85) {
				}
		),
		/** MotorolaSE955模块 */
		MotorolaSE955(new BarcodeModel.AbstractBarcodeModule(
				/* 上电后 7ms 内收到的所有数据均视为无效数据 */
				7
				/* 最大等待二维码时间为 3000毫秒 */
				, 3000
				/* 最小扫描间隔 2ms */
				, 2) {
				}
		),
		ZebraEm1350(new BarcodeModel.AbstractBarcodeModule(
				/* 上电后 110ms 内收到的所有数据均视为无效数据 */
				110
				/* 最大等待二维码时间为 3000毫秒 */
				, 3000
				/* 最小扫描间隔 2ms */
				, 2) {
				}
		),
		/**
		 * Built through a Callable, so the Zebra module is created only when BarcodeModel.init
		 * first runs; every other constant builds its module, and with it its Transceiver, when
		 * the enum class is initialised.
		 */
		Zebra4710(new Callable<BarcodeDevice>() {
			BarcodeDevice create() {
				return new BarcodeModel.ZebraBarcodeModule(
						/* 上电后 3ms 内收到的所有数据均视为无效数据 */
						3
						/* 最大等待二维码时间为 3000毫秒 */
						, 3000
						/* 最小扫描间隔 5ms */
						, 5);
			}

			@Override
			public BarcodeDevice call() throws Exception {
				return create();
			}
		}),
		HoneywellN4313(new BarcodeModel.AbstractBarcodeModule(
				/* 上电后 285ms 内收到的所有数据均视为无效数据 */
				285
				/* 最大等待二维码时间为 3000毫秒 */
				, 3000
				/* 最小扫描间隔 3ms */
				, 3) {
				}
		),
		HoneywellN3680(new BarcodeModel.AbstractBarcodeModule(
				/* 上电后 3ms 内收到的所有数据均视为无效数据 */
				3
				/* 最大等待二维码时间为 3000毫秒 */
				, 3000
				/* 最小扫描间隔 5ms */
				, 5) {
				}
		),
		/**
		 * NewLandEm3096 and NewLandEm3070 differ only in timing; both add a 5 ms pause after
		 * ending a scan.
		 */
		NewLandEm3096(new BarcodeModel.AbstractBarcodeModule(
				/* 上电后 3ms 内收到的所有数据均视为无效数据 */
				3
				/* 最大等待二维码时间为 3000毫秒 */
				, 3000
				/* 最小扫描间隔 3ms */
				, 3) {
					// This override is not synchronized, so the 5 ms pause runs after
					// super.stopScan has released the module lock.
					@Override
					public void stopScan() {
						super.stopScan();
						SystemClock.sleep(5);
					}
				}
		),
		NewLandEm3070(new BarcodeModel.AbstractBarcodeModule(
				/* 上电后 400ms 内收到的所有数据均视为无效数据 */
				400
				/* 最大等待二维码时间为 3000毫秒 */
				, 3000
				/* 最小扫描间隔 75ms */
				, 75) {
					@Override
					public void stopScan() {
						super.stopScan();
						SystemClock.sleep(5);
					}
				}
		),
		MindeoUe966(new BarcodeModel.AbstractBarcodeModule(
				/* 上电后 400ms 内收到的所有数据均视为无效数据 */
				400
				/* 最大等待二维码时间为 3000毫秒 */
				, 3000
				/* 最小扫描间隔 75ms */
				, 75) {
				}
		),
		/** 不触发硬件，startScan后返回固定条码 */
		St908NoSelected(new BarcodeModel.AbstractBarcodeModule(
				/* 上电后 2ms 内收到的所有数据均视为无效数据 */
				2
				/* 最大等待二维码时间为 3000毫秒 */
				, 3000
				/* 最小扫描间隔 2ms */
				, 2) {
					// Skips the scan-interval wait and the power manager; it only raises the flag
					// that readBarcode waits on.
					@Override
					public void startScan() {
						triggered = true;
					}

					@Override
					public void stopScan() {
						triggered = false;
					}

					// Shared between startScan/stopScan and the polling loop in readBarcode.
					private boolean triggered = false;

					// Ignores the queue and maxWaitMs and has no timeout: it checks the flag once
					// per second, so a result can come up to about 1 s after startScan. Clearing
					// the flag means each trigger gives exactly one fixed result.
					@Override
					public ScanData readBarcode() throws InterruptedException {
						// 等到触发后，返回固定条码
						while (!triggered) {
							Thread.sleep(1000);
						}
						triggered = false;
						return ScanData.ResultFactory.of("0000000".getBytes());
					}
				});
		/**
		 * deviceGetter is called at most once per successful init, and device caches what it
		 * returns; each enum constant therefore yields one shared device.
		 */
		private final Callable<BarcodeDevice> deviceGetter;
		private BarcodeDevice device;

		/**
		 * Wraps a device that is already built in a Callable that always returns that same
		 * instance.
		 */
		BarcodeModel(//
				final BarcodeDevice barcodeDevice
		) {
			this(new Callable<BarcodeDevice>() {
				BarcodeDevice create() {
					return barcodeDevice;
				}

				@Override
				public BarcodeDevice call() throws Exception {
					return create();
				}
			});
		}

		BarcodeModel(Callable<BarcodeDevice> barcodeDeviceGetter) {
			this.deviceGetter = barcodeDeviceGetter;
		}

		/**
		 * On the first call, any exception from the getter is printed and turned into an
		 * IllegalStateException with no cause; device stays null, so a later call tries again.
		 */
		private BarcodeDevice init() {
			if (device == null) {
				try {
					device = deviceGetter.call();
				} catch (Exception ex) {
					ex.printStackTrace();
					throw new IllegalStateException();
				}

			}
			return device;
		}

		/**
		 * 通用模块实现 <br>
		 * 适用于兼容设备及触发Pin的设备
		 * 
		 * 
		 */
		public static abstract class AbstractBarcodeModule implements
				BarcodeDevice {
			protected int readyDelayMs;
			protected int maxWaitMs;
			protected int minScanIntervalMs;
			/**
			 * Set by the data listener to elapsedRealtime for each real chunk. Starting at 0 makes
			 * the first gap equal the whole uptime, so the first startScan does not wait.
			 */
			private long lastBarcodeTimeMs = 0;
			private final ParamsAccessor paramsAccessor = new ParamsAccessor();
			/**
			 * Created when the module is constructed, so host and port are read from the power
			 * manager at that moment; init opens it and uninit or a failed init closes it.
			 */
			private final Transceiver transceiver = Transceiver
					.createSelect(5, 
							BarcodeControl.getInstance().getPowerManager() .getHost(),
							BarcodeControl.getInstance().getPowerManager() .getPort()
							);
			private ModuleState state = ModuleState.Uninited;
			/**
			 * Holds raw chunks in arrival order, up to 1000; the listener uses offer, so once the
			 * queue is full new chunks are dropped without an error.
			 */
			private final ArrayBlockingQueue<byte[]> dataQueue = new ArrayBlockingQueue<byte[]>(
					1000, true);

			/**
			 * Always returns the same accessor, which writes straight into this module's timing
			 * fields.
			 */
			public ParamsAccessor getParamsAccessor() {
				return paramsAccessor;
			}

			/**
			 * 模块参数访问接口
			 * 
			 * 
			 */
			public class ParamsAccessor implements
					BarcodeDevice.ParamsInterface {

				@Override
				public int getMinScanIntervalMs() {
					return minScanIntervalMs;
				}

				@Override
				public void setMinScanIntervalMs(int value) {
					minScanIntervalMs = value;
				}

				@Override
				public int getMaxWaitMs() {
					return maxWaitMs;
				}

				@Override
				public void setMaxWaitMs(int value) {
					maxWaitMs = value;
				}

				@Override
				public int getReadyDelayMs() {
					return readyDelayMs;
				}

				@Override
				public void setReadyDelayMs(int value) {
					readyDelayMs = value;
				}

			}

			/**
			 * Private, so only the anonymous subclasses inside this file can build a generic
			 * module.
			 */
			private AbstractBarcodeModule(
					int waitTimeForDeviceReadyAfterPowerOn,
					int maxTimeWaitingForBarcodeAfterTrig,
					int minTimeBetweenScanningByMs

			) {
				this.readyDelayMs = waitTimeForDeviceReadyAfterPowerOn;
				this.maxWaitMs = maxTimeWaitingForBarcodeAfterTrig;
				this.minScanIntervalMs = minTimeBetweenScanningByMs;
			}

			/**
			 * Example: with minScanIntervalMs 75 and a last chunk 30 ms ago, time2Sleep is 45 and
			 * it sleeps 45 ms before beginScan; after 100 ms it is -25 and there is no wait. The
			 * sleep holds the module lock.
			 */
			@Override
			public synchronized void startScan() {
				// 如果条码扫描时间小于要求间隔时间，则等待差值时间
				final long gap2lastestBarcode = SystemClock.elapsedRealtime()
						- lastBarcodeTimeMs;
				final long time2Sleep = getMinScanIntervalMs()
						- gap2lastestBarcode;
				if (time2Sleep > 0) {
					SystemClock.sleep(time2Sleep);
				}
				BarcodeControl.getInstance().getPowerManager().beginScan();
			}

			@Override
			public synchronized void stopScan() {
				BarcodeControl.getInstance().getPowerManager().endScan();
			}

			/**
			 * 会阻塞,异常退出
			 * 
			 * @param timeByMs
			 * @return
			 * @throws InterruptedException
			 */
			private final byte[] pollData(int timeByMs)
					throws InterruptedException {
				final byte[] ret;
				// Blocks for up to timeByMs for the next chunk from the listener; null means
				// nothing arrived in time, and an interrupt surfaces as InterruptedException.
				ret = dataQueue.poll(//
						timeByMs//
						, TimeUnit.MILLISECONDS);
				if (ret != null) {
					if (DebugLog.isEnabled()) {
						DebugLog.verbose(
								TAG
								,
								"BarcodeScanner:BarcodeScannerModuleAbstract:getDataPiece:length="
										+ (ret != null ? ret.length : 0
												));
					}
				}
				return ret;
			}

			@Override
			public ScanData readBarcode() throws InterruptedException {
				// The first chunk may take up to maxWaitMs, which is 3000 for every model defined
				// here.
				final byte[] bytes = pollData(maxWaitMs);
				if (bytes == null) {
					return null;// 读取失败，返回null
				}
				// The product decides whether a full-size chunk means more data follows; each case
				// returns from inside its loop, so no case runs into the next.
				switch (BarcodeControl.getInstance().getProduct()) {
				case ST908:
					do {
						final int maxLengthPerRead = 34;// 单次串口读最大字节数34
						final int maxTimePerRead = 200;// 2次串口读之间最大时间差(单位:ms)
						// Example: chunks of 34, 34 and 10 bytes give one 78-byte result, since
						// the 10-byte chunk ends the loop; a 20-byte first chunk is returned at
						// once. If a follow-up chunk does not come within 200 ms, what has been
						// gathered so far is returned.
						if (bytes.length < maxLengthPerRead) {
							// 如果一次读取后的数据比较小，就不再等待了
							return ScanData.ResultFactory.of(bytes);
						}
						final ByteBuilder builder = ByteUtils.newByteBuilder();
						builder.append(bytes);
						do {
							final byte[] bytes_sub = pollData(maxTimePerRead);
							if (bytes_sub == null) {// 已经超过最大等待时间，当前需要返回已经读取的数据
								break;
							}
							// 合并数据
							builder.append(bytes_sub);
							// 如果补充后的bytes_sub的数据还是满数据，就继续调用pollData并沐合并数据
							if (bytes_sub.length >= maxLengthPerRead) {
								continue;
							}
							break;
						} while (true);
						return ScanData.ResultFactory.of(builder.toByteArray());
					} while (false);
				// Both ST917 variants use the same joining rule with a 60 ms gap between reads
				// instead of 200 ms.
				case ST917:
				case ST917Os51WithSeiralportExpander:
					do {
						final int maxLengthPerRead = 34;// 单次串口读最大字节数34
						final int maxTimePerRead = 60;// 2次串口读之间最大时间差(单位:ms)
						if (bytes.length < maxLengthPerRead) {
							// 如果一次读取后的数据比较小，就不再等待了
							return ScanData.ResultFactory.of(bytes);
						}
						final ByteBuilder builder = ByteUtils.newByteBuilder();
						builder.append(bytes);
						do {
							final byte[] bytes_sub = pollData(maxTimePerRead);
							if (bytes_sub == null) {// 已经超过最大等待时间，当前需要返回已经读取的数据
								break;
							}
							// 合并数据
							builder.append(bytes_sub);
							// 如果补充后的bytes_sub的数据还是满数据，就继续调用pollData并沐合并数据
							if (bytes_sub.length >= maxLengthPerRead) {
								continue;
							}
							break;
						} while (true);
						return ScanData.ResultFactory.of(builder.toByteArray());
					} while (false);
				// Other products get the first chunk as it is, with no joining.
				default:
					return ScanData.ResultFactory.of(bytes);
				}
			}

			/**
			 * Only discards queued chunks; it does not change the timestamp used for the scan
			 * interval.
			 */
			@Override
			public final synchronized void clearData() {
				dataQueue.clear();
			}

			@Override
			public final int getMaxWaitMs() {
				return maxWaitMs;
			}

			@Override
			public final int getMinScanIntervalMs() {
				return minScanIntervalMs;
			}

			/**
			 * Sleeps for the ready delay and then empties the queue, so anything received during
			 * power-up is discarded; the result is always true.
			 */
			protected final boolean waitReady() throws InterruptedException,
					IOException {
				Thread.sleep(readyDelayMs);
				dataQueue.clear();
				return true;
			}

			@Override
			public ModuleState getState() {
				return state;
			}

			/**
			 * 卸载模块 <br>
			 * 调用后，模块各种资源全部释放 <br>
			 * 再次调用，无任何效果
			 */
			@Override
			public synchronized void uninit() {
				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "uninit");
				}
				// A second call, or a call before init, returns here; Uniniting is visible only
				// while the teardown below runs.
				if (this.state == ModuleState.Uninited) {
					return;
				}
				this.state = ModuleState.Uniniting;
				dataQueue.clear();
				transceiver.close();
				// 解除上电
				final boolean delayBoolean = BarcodeDelayPowerDownClientFacade
						.getInstance().notifyPowerDownDelay4();
				// If the delayed power-down facade takes over the power-off, the module stays
				// powered for now; otherwise it is switched off at once. release runs in both
				// cases.
				if (!delayBoolean) {
					BarcodeControl.getInstance().getPowerManager()
							.powerOff();
				}
				BarcodeControl.getInstance().getPowerManager().release();
				state = ModuleState.Uninited;
			}

			protected final Transceiver getTransceiver() {
				return transceiver;
			}

			/**
			 * Precondition: the state is Uninited, otherwise IllegalStateException; a second init
			 * without uninit therefore fails.
			 */
			@Override
			public synchronized boolean init() throws InterruptedException {
				if (getState() != ModuleState.Uninited) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(TAG, "init:State", getState());
					}
					throw new IllegalStateException();
				}

				if (DebugLog.isEnabled()) {
					DebugLog.debug(TAG, "init");
				}

				// 查看是否有功能冲突
				if (BarcodeControl.getInstance().getPowerManager()
						.getConflictingFunctions().size() != 0) {
					// Returns before any power or state change, so a conflict leaves the module
					// Uninited with nothing to undo.
					return false;
				}

				// 延时上电检测
				final Boolean hadBeenPowered = BarcodeDelayPowerDown.BarcodeDelayPowerDownClientFacade
						.getInstance().cancelPowerDownDelayAndQuery();

				// A null from the query counts as not already powered, so the ready delay applies.
				boolean ret = false;
				// powerOn is called even when the module reports it was already powered.
				BarcodeControl.getInstance().getPowerManager().powerOn();
				if (hadBeenPowered != null && hadBeenPowered) {
					if (DebugLog.isEnabled()) {
						DebugLog.verbose(TAG, "init:had been powered On");
					}
				} else {
					if (DebugLog.isEnabled()) {
						DebugLog.verbose(TAG, "init:powered On");
					}
				}

				// 初始化变量
				this.state = ModuleState.Initing;
				// Emptied before the listener is attached, so chunks from an earlier session
				// cannot reach the first read.
				dataQueue.clear();

				try {
					// 配置Transceiver
					getTransceiver().setDataListener(
							new DataListener() {
								@Override
								public void onData(byte[] bytes) {
									// Empty chunks and a single zero byte are dropped and do not
									// update the scan timestamp.
									if (bytes == null || bytes.length == 0) {
										return;
									}

									if (bytes.length == 1 && bytes[0] == 0) {
										return;
									}
									lastBarcodeTimeMs = SystemClock
											.elapsedRealtime();
									if (Debug.BytesLog.isEnabled()) {
										Debug.BytesLog.verbose(TAG, "收到串口来的回复："
												+ "[" + bytes.length + "]", bytes);
									}
									dataQueue.offer(bytes);
								}
							});

					try {
						if (DebugLog.isEnabled()) {
							DebugLog.verbose(TAG,
									"init:Transceiver.startWork pre");
						}
						getTransceiver().open();
						if (DebugLog.isEnabled()) {
							DebugLog.verbose(TAG,
									"init:Transceiver.startWork post");
						}

						// A module that stayed powered skips the ready delay; otherwise waitReady
						// decides the result.
						if (hadBeenPowered != null && hadBeenPowered) {
							ret = true;
						} else {
							ret = waitReady();
						}

						if (DebugLog.isEnabled()) {
							DebugLog.verbose(TAG, "init:WaitingAvalibleAfterPowerOn");
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				} finally {
					// Any failure, including an IOException from open or an interrupt during
					// waitReady, closes the transceiver, powers off, releases and goes back to
					// Uninited before the exception or false goes out.
					if (ret) {
						this.state = ModuleState.Inited;
					} else {
						getTransceiver().close();
						this.state = ModuleState.Uninited;
						BarcodeControl.getInstance().getPowerManager()
								.powerOff();
						BarcodeControl.getInstance().getPowerManager()
								.release();
					}
				}

				if (DebugLog.isEnabled()) {
					DebugLog.verbose(TAG, "init:return:" + ret);
				}
				return ret;

			}

			@Override
			public BarcodeScannerModel getScannerModel() {
				return BarcodeScannerModel.BarcodeScannerModelUnknown;
			}

			@Override
			public BarcodeDevice.ParamsInterface getParams() {
				// The generic module always exposes its live parameter accessor.
				return getParamsAccessor();
			}

		}

		/**
		 * zebra模块实现
		 * 
		 * 
		 */
		public static final class ZebraBarcodeModule implements BarcodeDevice {
			/**
			 * Shadows the outer TAG, so Zebra log lines use their own tag.
			 */
			private final static String TAG = "BarcodeScannerModuleWorkerZebraSE4710";

			/**
			 * Shared controller; lock in init and unlock in uninit bracket this module's use of
			 * it.
			 */
			private final ZebraScannerController scanner = ZebraScannerController
					.getInstance();
			/**
			 * The module's only state flag: set from the controller lock in init, cleared in
			 * uninit, and checked by every scan method.
			 */
			private boolean opened = false;
			/**
			 * Barcode results from the listener wait here until readBarcode or pollScan takes
			 * them.
			 */
			private final ArrayBlockingQueue<ZebraBarcodeResult> scanQueue = new ArrayBlockingQueue<ZebraBarcodeResult>(
					1000, true);
			/**
			 * Holds responses for setParameter, which empties it before each request.
			 */
			private final ArrayBlockingQueue<ZebraResponse> responseQueue = new ArrayBlockingQueue<ZebraResponse>(
					1000, true);
			private final StatusListener scanListener = new StatusListener() {
				@Override
				protected void onStatusChanged(int arg0, byte[] bs) {
					if (DebugLog.isEnabled()) {
						DebugLog.verbose(TAG, "onNewBarcodeScanned:arg0:"
								+ arg0);
					}
					if (DebugLog.isEnabled()) {
						DebugLog.verbose(TAG,
								"onNewBarcodeScanned:img exists:"
										+ ZebraImageFile.imageExists());
					}
					if (DebugLog.isEnabled()) {
						DebugLog.verbose(TAG, "onNewBarcodeScanned:bs:"
								+ new String(bs));
					}

					// Only status codes 680, 670 and 260 are handled; other codes are logged and
					// then ignored.
					switch (arg0) {
					// A barcode is queued only while the module is opened, together with the image
					// file read at that moment; add throws IllegalStateException once 1000 results
					// are waiting.
					case 680:
						do {
							if (!opened)
								break;
							// 条码结果与解码图片一起入队
							scanQueue.add(new ZebraBarcodeResult(bs,
									ZebraImageFile.readImageFile()));
						} while (false);
						break;
					// Any leftover image is truncated before the response is queued for
					// setParameter.
					case 670:
						if (ZebraImageFile.imageExists()) {
							ZebraImageFile.clearImageFile();
						}
						responseQueue.add(new ZebraResponse(arg0, bs));
						break;
					case 260:
						if (DebugLog.isEnabled()) {
							DebugLog.warn(TAG, "260:" + new String(bs));
						}
						break;
					}

				}
			};

			/**
			 * Throws if already opened; unlike the generic module, power is not switched here, and
			 * success depends only on getting the controller lock.
			 */
			@Override
			public synchronized boolean init() throws InterruptedException {
				if (DebugLog.isEnabled()) {
					DebugLog.verbose(TAG, "init:begian");
				}
				if (opened) {
					throw new IllegalStateException();
				}
				// 查看是否有功能冲突
				do {
					// 功能冲突检测
					final Set<FunctionType> functions = BarcodeControl
							.getInstance().getPowerManager()
							.getConflictingFunctions();
					if (functions.size() != 0) {
						// 输出冲突功能信息
						for (FunctionType function : functions) {
							if (DebugLog.isEnabled()) {
								DebugLog.error(TAG, "冲突的功能为：" + function);
							}
						}
						// 直接处理条返回初始化失败
						return false;
					}
				} while (false);
				if (DebugLog.isEnabled()) {
					DebugLog.error(TAG, "冲突的功能 没有被发现");
				}

				// The query result is ignored; the call is made for its side effect of cancelling
				// the delayed power-down.
				BarcodeDelayPowerDownClientFacade.getInstance()
						.cancelPowerDownDelayAndQuery();
				do {
					// If the lock fails, the power manager is released and init returns false with
					// the listener not attached.
					opened = scanner.lock();
					if (!opened) {
						BarcodeControl.getInstance().getPowerManager()
								.release();
						break;
					}
					scanQueue.clear();
					scanner.setStatusChangeListener(scanListener);
					// 清空一次图片
					ZebraImageFile.clearImageFile();
				} while (false);
				if (DebugLog.isEnabled()) {
					DebugLog.verbose(TAG, "init:over");
				}
				return opened;
			}

			/**
			 * Requires an opened module. Success needs a 670 response within 1 s whose text, in
			 * upper case, contains SETPARAM SUCCESS.
			 */
			public synchronized boolean setParameter(int item, int value) {
				if (DebugLog.isEnabled()) {
					DebugLog.verbose(TAG, "init:begian");
				}
				if (!opened) {
					throw new IllegalStateException();
				}
				// Emptied first, so a response left over from an earlier request cannot be taken
				// as the answer to this one.
				responseQueue.clear();
				scanner.setParam(item, value);
				final ZebraResponse resp;
				try {
					resp = responseQueue.poll(1000, TimeUnit.MILLISECONDS);
				} catch (InterruptedException ex) {
					if (DebugLog.isEnabled()) {
						ex.printStackTrace();
					}
					// The interrupt flag is restored so callers further up still see the
					// interrupt.
					Thread.currentThread().interrupt();
					return false;
				}
				if (resp == null) {
					return false;
				} else {
					if (resp.code != 670) {
						return false;
					}
				}
				String rslt = new String(resp.data);
				rslt = rslt.toUpperCase();
				if (rslt.contains("SETPARAM SUCCESS")) {
					if (DebugLog.isEnabled()) {
						DebugLog.verbose(TAG, "setParameter: item:" + item
								+ " value:" + value);
					}
					if (DebugLog.isEnabled()) {
						DebugLog.verbose(TAG, "init:over");
					}
					return true;
				} else {
					return false;
				}
			}

			/**
			 * These values are fixed at construction since getParams returns null;
			 * minScanIntervalMs is only reported, and startScan does not wait on it.
			 */
			protected int readyDelayMs;// 上电后 3ms 内收到的所有数据均视为无效数据
			protected int maxWaitMs;// 最大等待二维码时间为 3000毫秒
			protected int minScanIntervalMs;// 最小扫描间隔 5ms

			ZebraBarcodeModule(
					int waitTimeForDeviceReadyAfterPowerOn,
					int maxTimeWaitingForBarcodeAfterTrig,
					int minTimeBetweenScanningByMs

			) {
				this.readyDelayMs = waitTimeForDeviceReadyAfterPowerOn;
				this.maxWaitMs = maxTimeWaitingForBarcodeAfterTrig;
				this.minScanIntervalMs = minTimeBetweenScanningByMs;
			}

			/**
			 * Only pending barcodes are cleared; setParameter responses are left alone.
			 */
			@Override
			public synchronized void clearData() {
				scanQueue.clear();
			}

			@Override
			public synchronized void startScan() throws IllegalStateException {
				if (DebugLog.isEnabled()) {
					DebugLog.verbose(TAG, "startScan:begain");
				}
				if (!opened) {
					throw new IllegalStateException();
				}
				scanner.startScan(0);
				if (DebugLog.isEnabled()) {
					DebugLog.verbose(TAG, "startScan:over");
				}
			}

			@Override
			public int getMaxWaitMs() {
				return maxWaitMs;
			}

			@Override
			public int getMinScanIntervalMs() {
				return minScanIntervalMs;
			}

			@Override
			public BarcodeDevice.ParamsInterface getParams() {
				return null;
			}

			/**
			 * Waits a fixed 3000 ms, whatever maxWaitMs holds, and returns null on timeout.
			 */
			public ZebraBarcodeResult pollScan() throws InterruptedException {
				final ZebraBarcodeResult barcode = scanQueue.poll(3000,
						TimeUnit.MILLISECONDS);
				if (barcode != null) {
					if (DebugLog.isEnabled()) {
						DebugLog.verbose(TAG, "mReceivedData.poll:" + barcode);
					}
				}
				if (barcode == null) {
					return null;
				}
				return barcode;
			}

			@Override
			public synchronized void stopScan() throws IllegalStateException {
				if (DebugLog.isEnabled()) {
					DebugLog.verbose(TAG, "untrig:begain");
				}
				if (!opened) {
					throw new IllegalStateException();
				}
				scanner.stopScan();
				if (DebugLog.isEnabled()) {
					DebugLog.verbose(TAG, "untrig:over");
				}
			}

			/**
			 * A call while not opened does nothing. Otherwise it stops the scan, hands power to
			 * the delayed power-down facade without checking its answer, unlocks the controller,
			 * truncates the image and releases the power manager.
			 */
			@Override
			public synchronized void uninit() {
				if (DebugLog.isEnabled()) {
					DebugLog.verbose(TAG, "uninit:begain");
				}
				if (!opened) {
					return;
				}
				scanner.stopScan();
				BarcodeDelayPowerDownClientFacade.getInstance()
						.notifyPowerDownDelay4();
				scanner.unlock();
				opened = false;
				ZebraImageFile.clearImageFile();
				BarcodeControl.getInstance().getPowerManager().release();
				if (DebugLog.isEnabled()) {
					DebugLog.verbose(TAG, "uninit:over");
				}
			}

			@Override
			public ModuleState getState() {
				// Follows opened directly, so Initing and Uniniting are never reported.
				return opened ? ModuleState.Inited : ModuleState.Uninited;
			}

			@Override
			public BarcodeScannerModel getScannerModel() {
				return BarcodeScannerModel.BarcodeScannerModelK;
			}

			/**
			 * The result is a ZebraBarcodeResult, which can also report the decoded image.
			 */
			@Override
			public ScanData readBarcode() throws InterruptedException {
				return pollScan();
			}

			// -私有类
			// ----------------------------------------------------------------------------
			private final static class ZebraResponse {
				/**
				 * The listener's status code and raw payload, read by setParameter.
				 */
				private final int code;
				private final byte[] data;

				public ZebraResponse(int code, byte[] script) {
					this.code = code;
					this.data = script;
				}
			}

			/**
			 * 扫描结果
			 * 
			 * 
			 */
			public static final class ZebraBarcodeResult extends
					BsmkBarcode implements ScanData {
				/**
				 * Stored as given; both getters hand out copies, so callers cannot change the
				 * stored arrays.
				 */
				private final byte[] barcodeBytes;
				private final byte[] decodedImage;

				public ZebraBarcodeResult(byte[] barcodeBytes,
						byte[] img) {
					this.barcodeBytes = barcodeBytes;
					this.decodedImage = img;
				}

				@Override
				public byte[] getBarcodeBytes() {
					return init();
				}

				/**
				 * Returns a fresh copy on each call, or null when no bytes were given.
				 */
				@Override
				public byte[] init() {
					if (this.barcodeBytes == null) {
						return null;
					}
					return barcodeBytes.clone();
				}

				@Override
				public boolean isDecodedImageAttached() {
					return decodedImage != null;
				}

				@Override
				public byte[] getDecodedImage() {
					if (this.decodedImage == null) {
						return null;
					}
					return decodedImage.clone();
				}

				@Override
				public String toString() {
					// Shows the barcode in hex together with whether an image is attached.
					return "BarcodeZebraSE4710: "
							+ " barcodeBytes:"
							+ ByteUtils.toHexString(init())
							+ " isDecodedImageAttached:"
							+ isDecodedImageAttached();
				}

			}

			private final static class ZebraImageFile {
				/**
				 * The single file the controller writes the decoded image to; this class reads it
				 * and then truncates it.
				 */
				private static final String IMAGE_PATH = "/data/xt_img.jpg";

				/**
				 * A missing or already empty file is left as it is. Opening an output stream
				 * without append truncates the file to zero bytes; if close fails, it is removed
				 * through the shell instead. When DebugLog is enabled, a copy is made first.
				 */
				public static void clearImageFile() {
					File file = new File(IMAGE_PATH);
					if (!file.exists()) {
						return;
					}
					if (file.length() == 0) {
						return;
					}
					if (DebugLog.isEnabled()) {
						ShellExecutor.execute("cp " + IMAGE_PATH + " "
								+ "/data/xt_img2.jpg ");
					}
					try {
						// 以空内容覆盖图片文件
						FileOutputStream fos = new FileOutputStream(IMAGE_PATH);
						fos.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						ShellExecutor.execute("rm " + IMAGE_PATH);
					}
				}

				public static boolean imageExists() {
					File file = new File(IMAGE_PATH);
					return file.exists();
				}

				/**
				 * Returns null for a missing or empty file. The finally block truncates the file
				 * after every attempt, including a successful one, so each image is returned at
				 * most once.
				 */
				public static byte[] readImageFile() {
					File file = new File(IMAGE_PATH);
					if (!file.exists()) {
						return null;
					}
					if (file.length() == 0) {
						return null;
					}
					// The buffer is sized to the file length, cast to int, at the moment of the
					// check.
					byte[] imgBytes = new byte[(int) file.length()];
					if (DebugLog.isEnabled()) {
						DebugLog.info(TAG, "BarcodeZebraSE4710:"
								+ "DecodedImg:"
								+ "fileLength:" + imgBytes.length);
					}
					// 直接读取

					FileInputStream fis = null;
					try {
						fis = new FileInputStream(file);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						clearImageFile();
						return null;
					}
					try {

						int fileLength = 0;
						// Fills the buffer across short reads; for example, a 5000-byte file read
						// as 4096 and then 904 bytes returns after the second read.
						do {
							int readedLength;
							readedLength = fis.read(imgBytes, fileLength,
									imgBytes.length - fileLength);
							// End of stream before the buffer is full means the file shrank while
							// being read; the result is then null.
							if (readedLength < 0) {
								if (DebugLog.isEnabled()) {
									DebugLog.info(TAG, "读取图片时中检测到截断情况");
								}
								break;
							} else {
								fileLength += readedLength;
								if (fileLength == imgBytes.length) {
									if (DebugLog.isEnabled()) {
										DebugLog.info(TAG, "读取图片完成，长度:"
												+ fileLength);
									}
									return imgBytes;
								}
							}
						} while (true);
					} catch (FileNotFoundException ex) {
						ex.printStackTrace();
					} catch (IOException ex) {
						ex.printStackTrace();
					} finally {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						clearImageFile();
					}
					return null;
				}

			}

		}

	}

	// -public方法
	// ------------------------------------------------------------------------------------
	public static final synchronized BarcodeScanner getInstance(
			StBarcodeScanner.BarcodeScannerModel model) {
		// Only the first successful call chooses the device; later calls return the same instance
		// and ignore model.
		if (instance != null) {
			return instance;
		}
		// An explicit model maps only the unknown model to CompatibleTrigPin and model K to
		// Zebra4710; any other value throws IllegalArgumentException.
		if (model != null) {
			switch (model) {
			case BarcodeScannerModelUnknown:
				instance = new BarcodeScanner(BarcodeModel.CompatibleTrigPin);
				break;
			case BarcodeScannerModelK:
				instance = new BarcodeScanner(BarcodeModel.Zebra4710);
				break;
			default:
				throw new IllegalArgumentException();
			}

		} else {
			// With no model given, the hardware model from the power state decides; a value with
			// no case throws IllegalStateException and leaves instance null.
			switch (BarcodeControl.getInstance().getPowerManager()
					.getPowerState().getModel()) {
			case TriggedByPin:
				instance = new BarcodeScanner(BarcodeModel.CompatibleTrigPin);
				break;
			case MotorolaSE655:
				instance = new BarcodeScanner(BarcodeModel.MotorolaSE655);
				break;
			case MotorolaSE955:
				instance = new BarcodeScanner(BarcodeModel.MotorolaSE955);
				break;
			case ZebraSE4710:
				instance = new BarcodeScanner(BarcodeModel.Zebra4710);
				break;
			case HoneywellN3680:
				instance = new BarcodeScanner(BarcodeModel.HoneywellN3680);
				break;
			case HoneywellN4313:
				instance = new BarcodeScanner(BarcodeModel.HoneywellN4313);
				break;
			case NewLandEm3070:
				instance = new BarcodeScanner(BarcodeModel.NewLandEm3070);
				break;
			case NewLandEm3096:
				instance = new BarcodeScanner(BarcodeModel.NewLandEm3096);
				break;
			case MindeouE966:
				instance = new BarcodeScanner(BarcodeModel.MindeoUe966);
				break;
			case ZebraEm1350:
				instance = new BarcodeScanner(BarcodeModel.ZebraEm1350);
				break;
			case St908NoSelected:
				instance = new BarcodeScanner(BarcodeModel.St908NoSelected);
				break;
			default:
				throw new IllegalStateException();
			}
		}
		return instance;
	}

	/**
	 * 获取scanner的内部模块(超底层操作)
	 * 
	 * @return
	 */
	public synchronized BarcodeDevice getDevice() {
		// Returns the device as built; it is not initialised until the caller calls init on it.
		return device;
	}

	private static BarcodeScanner instance = null;
	/**
	 * Also the tag used by the generic module's log lines.
	 */
	private static final String TAG = "BarcodeModelAbstract";
	private final BarcodeDevice device;

	private BarcodeScanner(BarcodeModel barcodeModel)
			throws NullPointerException {

		if (barcodeModel == null) {
			throw new IllegalArgumentException();
		}

		// Builds the model's device, or reuses it if already cached, without calling its init.
		this.device = barcodeModel.init();
	}

}
