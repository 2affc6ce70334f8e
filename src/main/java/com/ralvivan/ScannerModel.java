/*
 * Maps each supported scanner model to a factory for its ScannerModule and hands out one cached
 * instance per constant through getDevice. Constants given a module object wrap it in a Callable
 * that returns that same object, so those modules, and their adjustTimeForProduct calls, are built
 * when the enum itself initialises. Constants given a Callable build their module on the first
 * getDevice call and may choose the implementation by the current product. adjustTimeForProduct
 * adds 25 ms on some products, keeps the time on others and throws on any product it does not
 * list.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.openapi.StBarcodeScanner;

import java.util.concurrent.Callable;

/**
 * 扫码模块配置
 */
public enum ScannerModel {
	/**
	 * The time is adjusted during enum initialisation, so on an unlisted product loading
	 * ScannerModel itself fails.
	 */
	CompatibleTrigPin(new BarcodeModelAbstractCore(adjustTimeForProduct(850), 3000, 75) {
	}), //
	/**
	 * Uses a fixed 100 with no product adjustment, and its getModel returns null.
	 */
	Test(new BarcodeModelAbstractCore(100, 3000, 75) {
		@Override
		public StBarcodeScanner.BarcodeScannerModel getModel() {
			return null;
		}
	}), //
	MotorolaSE655(new BarcodeModelAbstractCore(adjustTimeForProduct(0), 3000, 85) {
	}), //
	MotorolaSE955(new BarcodeModelAbstractCore(adjustTimeForProduct(7), 3000, 2) {
	}), //
	ZebraEm1350(new Callable<ScannerModule>() {

		@Override
		public ScannerModule call() throws Exception {
			return createDevice();
		}

		public ScannerModule createDevice() throws Exception {
			// The three listed products get BarcodeModelAbstract with a base time of 200, and
			// every other product gets BarcodeModelAbstractCore with 110; both are adjusted per
			// product.
			switch (ProductSdk.getInstance().getProduct()) {
			case ST907V60:
			case S917Os81Qingdao:
			case S917Os81Qingdao_HaixinDevice:
				return new BarcodeModelAbstract(adjustTimeForProduct(200), 3000, 2) {
				};
			default:
				return new BarcodeModelAbstractCore(adjustTimeForProduct(110), 3000, 2) {
				};
			}

		}
	}),//
	Zebra4710(new Callable<ScannerModule>() {

		@Override
		public ScannerModule call() throws Exception {
			return createDevice();
		}

		public ScannerModule createDevice() {
			return new ZebraSE4710Worker(adjustTimeForProduct(3), 3000, 5);
		}
	}),//
	HoneywellN4313(new Callable<ScannerModule>() {

		@Override
		public ScannerModule call() throws Exception {
			return this.createDevice();
		}

		public ScannerModule createDevice() throws Exception {
			// Same product split as above, with BarcodeModelAbstractKeepAlive for the three listed
			// products.
			switch (ProductSdk.getInstance().getProduct()) {
			case ST907V60:
			case S917Os81Qingdao:
			case S917Os81Qingdao_HaixinDevice:
				return new BarcodeModelAbstractKeepAlive(adjustTimeForProduct(500), 3000, 3) {
				};
			default:
				return new BarcodeModelAbstractCore(adjustTimeForProduct(285), 3000, 3) {
				};
			}
		}

	}), //
	HoneywellN3680(new Callable<ScannerModule>() {

		@Override
		public ScannerModule call() throws Exception {
			return this.createDevice();
		}

		public ScannerModule createDevice() throws Exception {
			switch (ProductSdk.getInstance().getProduct()) {
			case ST907V60:
			case S917Os81Qingdao:
			case S917Os81Qingdao_HaixinDevice:
				return new BarcodeModelAbstractKeepAlive(adjustTimeForProduct(850), 3000, 5) {
				};
			default:
				return new BarcodeModelAbstractCore(adjustTimeForProduct(850), 3000, 5) {
				};
			}
		}

	}), //
	HoneywellN6603(new Callable<ScannerModule>() {

		@Override
		public ScannerModule call() throws Exception {
			return createDevice();
		}

		public ScannerModule createDevice() {
			switch (ProductSdk.getInstance().getProduct()) {
			case ST927:
			case ST908V20:
				// ST927 and ST908V20 get BarcodeScannerHoneywellN6603, every other product gets
				// HoneywellScannerWorker, and neither receives timing arguments here.
				return new BarcodeScannerHoneywellN6603();
			default:
				return new HoneywellScannerWorker();
			}
		}

	}), //
	NewLandEm3096(new Callable<ScannerModule>() {

		@Override
		public ScannerModule call() throws Exception {
			return createDevice();
		}

		public ScannerModule createDevice() throws Exception {
			switch (ProductSdk.getInstance().getProduct()) {
			case ST907V60:
			case S917Os81Qingdao:
			case S917Os81Qingdao_HaixinDevice:
				
				return new BarcodeScannerNewlandSerial(adjustTimeForProduct(200), 3000, 3) {
					@Override
					public void stopTrigger() {
						// Waits 5 ms after the inherited stopTrigger before returning to the
						// caller.
						super.stopTrigger();
						SystemClock.sleep(5);
					}
				};
			default:
				return new BarcodeModelAbstractCore(adjustTimeForProduct(3), 3000, 3) {
					@Override
					public void stopTrigger() {
						super.stopTrigger();
						SystemClock.sleep(5);
					}
				};
			}
		}
	}),//
	NewLandEm3070(new BarcodeModelAbstractCore(adjustTimeForProduct(400), 3000, 75) {
				@Override
				public void stopTrigger() {
					super.stopTrigger();
					SystemClock.sleep(5);
				}
			}), //
	MindeoUe966(new BarcodeModelAbstractCore(adjustTimeForProduct(400), 3000, 75) {
			}), //

	/**
	 * Touches no scanner and uses unadjusted times: waitMinInterval raises the flag, stopTrigger
	 * lowers it and readBarcode polls it.
	 */
	St908NoSelected(new BarcodeModelAbstractCore(2, 3000, 2) {
				@Override
				public void waitMinInterval() {
					selected = true;
				}

				@Override
				public void stopTrigger() {
					selected = false;
				}

				@Override
				public com.ralvivan.ScannerModule.ScanResult readBarcode() throws InterruptedException {
					// Blocks in one-second steps until waitMinInterval has set the flag, so
					// without that call it never returns; it then clears the flag and returns the
					// same seven '0' characters as bytes.
					while (!selected) {
						Thread.sleep(1000);
					}
					selected = false;
					return ScanResult.ReadResultFactory.wrap("0000000".getBytes());
				}

				private boolean selected = false;
			}), //

	Zebra4750(new Callable<ScannerModule>() {

		@Override
		public ScannerModule call() throws Exception {
			return createDevice();
		}

		public ScannerModule createDevice() {
			return new SE4750Worker();
		}
	}),//
	NewLandEm3096_115230(new BarcodeModelAbstractCore(adjustTimeForProduct(3), 3000, 3) {
			@Override
			public void stopTrigger() {
				super.stopTrigger();
				SystemClock.sleep(5);
			}
		}), //
	
	Zebra2100(new Callable<ScannerModule>() {

		@Override
		public ScannerModule call() throws Exception {
			return createDevice();
		}

		
		public ScannerModule createDevice() {
			return new ZebraSE2100Worker();
		}
	}),
	SC2D03V4(new Callable<ScannerModule>() {

		@Override
		public ScannerModule call() throws Exception {
			return createDevice();
		}

		public ScannerModule createDevice() throws Exception {
			switch (ProductSdk.getInstance().getProduct()) {
				case ST907V60:
				case S917Os81Qingdao:
				case S917Os81Qingdao_HaixinDevice:
					return new AbstractSc2d03v4Scanner(adjustTimeForProduct(600), 3000, 2) {
					};
				default:
					return new BarcodeModelAbstractCore(adjustTimeForProduct(600), 3000, 2) {
					};
			}
		}
	}),
	XHZC(new Callable<ScannerModule>() {

		@Override
		public ScannerModule call() throws Exception {
			return createDevice();
		}

		public ScannerModule createDevice() throws Exception {
			switch (ProductSdk.getInstance().getProduct()) {
				case ST907V60:
				case S917Os81Qingdao:
				case S917Os81Qingdao_HaixinDevice:
					return new AbstractXhzcScanner(adjustTimeForProduct(600), 3000, 2) {
					};
				default:
					return new BarcodeModelAbstractCore(adjustTimeForProduct(600), 3000, 2) {
					};
			}
		}
	});

	/**
	 * Stays null until a factory call succeeds, then holds the module that getDevice returns.
	 */
	private ScannerModule device;
	/**
	 * 模块产生器
	 */
	private final Callable<ScannerModule> deviceGetter;

	/**
	 * 按当前产品调整时间,部分产品需多加25毫秒
	 */
	private static int adjustTimeForProduct(int timeByMs) {
		// Example: 850 becomes 875 on ST907V60 and stays 850 on ST308.
		final ProductSdk.ProductModel product = ProductSdk.getInstance().getProduct();
		switch (product) {
		case ST907V60:
		case S917Os81Qingdao:
		case S917Os81Qingdao_HaixinDevice:
		case ST927:
		case ST908V20:
			return timeByMs + 25;
		case ST308:
		case ST907:
		case ST908Os44:
		case ST908Os51:
		case ST917Os44WithSeiralportExpander:
		case ST917Os51WithoutSeiralportExpander:
		case ST917Os51WithSeiralportExpander:
			return timeByMs;

		default:
			throw new UnsupportedOperationException("unadapted product :" + product);
		}
	}

	/**
	 * 针对单例扫码模块
	 */
	ScannerModel(final ScannerModule barcodeDevice) {
		// Both constructor forms end up storing a Callable; this one returns the same given object
		// on every call.
		this(new Callable<ScannerModule>() {

			@Override
			public ScannerModule call() throws Exception {
				return this.createDevice();
			}

			public ScannerModule createDevice() {
				return barcodeDevice;
			}

		});
	}

	ScannerModel(Callable<ScannerModule> barcodeDeviceGetter) {
		this.deviceGetter = barcodeDeviceGetter;
	}

	/**
	 * 首次调用时创建模块
	 */
	ScannerModule getDevice() {
		// The first successful call caches the module. A factory exception is printed and replaced
		// by an IllegalStateException, and device stays null, so the next call tries the factory
		// again.
		if (this.device == null) {
			try {
				this.device = this.deviceGetter.call();
			} catch (Exception e) {
				e.printStackTrace();
				throw new IllegalStateException();
			}
		}
		return this.device;
	}
}
