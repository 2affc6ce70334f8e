/*
 * Declares the contract a scanner module implements: init, then readBarcode paced by
 * waitMinInterval and stopTrigger, then uninit. It also holds the lifecycle states, the editable
 * timing settings and a wrapper for scanned bytes.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StBarcodeScanner;

/**
 * 扫码模块
 */
public interface ScannerModule {
	/**
	 * 模块状态
	 */
	static public enum ScannerState {
		/**
		 * BarcodeScannerModuleAbstract goes Uninited, Initing, Inited in init and Uniniting back
		 * to Uninited in uninit.
		 */
		Initing, Inited, Uniniting, Uninited;

	}

	/**
	 * 模块的时间配置
	 */
	static public interface ScanConfig {
		
		public int getMinScanIntervalMs();

		public void setMinScanIntervalMs(int milliseconds);

		public int getMaxWaitForBarcodeMs();

		public void setMaxWaitForBarcodeMs(int milliseconds);
		/**
		 * 模块就绪时间(毫秒数),即上电后从开始供电了多少时间后模块才能接收扫码命令,以及串口通常的数据
		 * @return
		 */
		public int getReadyWaitMs();

		/**
		 * 设置模块就绪时间(毫秒数)
		 * @param milliseconds
		 */
		public void setReadyWaitMs(final int milliseconds);

		
	}

	/**
	 * 扫码结果
	 */
	static public interface ScanResult {
		/**
		 * 扫到的码数据
		 */
		public byte[] getBytes();

		static public abstract class ReadResultFactory {
			/**
			 * The private constructor on an abstract class leaves wrap as the only entry point.
			 */
			private ReadResultFactory() {
			}

			/**
			 * The result returns the very array passed in, not a copy, so later changes to it show
			 * through getBytes.
			 */
			public static ScanResult wrap(final byte scanBuf[]) {
				return new ScanResult() {
					@Override
					public byte[] getBytes() {
						return scanBuf;
					}
				};
			}
		};
	}

	/**
	 * 初始化模块
	 * @return 成功返回true
	 * @throws InterruptedException
	 */
	public boolean init() throws InterruptedException;

	/**
	 * 清空已收到的数据
	 */
	public void clearBuffer();

	/**
	 * 等待至满足最短扫描周期
	 */
	public void waitMinInterval();

	public void stopTrigger() throws IllegalStateException;

	/**
	 * 读取扫到的码,超时返回null
	 * @throws InterruptedException
	 */
	public ScanResult readBarcode() throws InterruptedException;

	public void uninit();

	public ScannerState getState();

	public ScanConfig getTimingConfig();

	public StBarcodeScanner.BarcodeScannerModel getModel();

	public int getMaxWaitForBarcodeMs();

	public int getMinScanIntervalMs();
	
}
