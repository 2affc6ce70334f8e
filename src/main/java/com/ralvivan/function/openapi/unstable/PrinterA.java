/*
 * Drives the printer through one shared instance whose synchronized methods check arguments and
 * forward them to PrinterImpl. init() opens the printer and uninit() closes it; each throws
 * IllegalStateException when called in the wrong state. Text, barcode and layout calls pass
 * straight through, while bit images go in two steps: setBitImage() hands an image to the
 * implementation and printBitImage() then prints it in a chosen mode.
 */
package com.ralvivan.function.openapi.unstable;

import android.graphics.Bitmap;

import com.ralvivan.PrinterImpl;
import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;

/**
 * ! 不稳定特性：不排除后续更改
 * <p>
 * 打印机模块
 */
public final class PrinterA {
	/**
	 * Built eagerly at class load, so the PrinterImpl reference is also captured once and shared
	 * by every caller.
	 */
	private static final PrinterA singlton = new PrinterA();

	/**
	 * 获得单例
	 */
	public static final PrinterA getInstance() {
		return singlton;
	}

	// base
	// ////////////////////////////////////////////////////////////////////////
	private final PrinterImpl impl = PrinterImpl.getInstance();

	private PrinterA() {
	}

	/**
	 * 打开打印机<br>
	 * 
	 * @return 是否成功
	 */
	public synchronized Boolean init() {
		// A second init() without uninit() in between throws rather than reopening the printer.
		if (isInitialized)
			throw new IllegalStateException();
		// The flag records the result of open(), so a failed open leaves the printer uninitialized
		// and init() can be retried.
		return this.isInitialized = impl.open();
	}

	/**
	 * Tracks only this wrapper's view; the other printing methods do not check it.
	 */
	private boolean isInitialized = false;

	/**
	 * 打印机是否已初始化完成
	 * 
	 * @return 是否初始化完成
	 */
	public synchronized Boolean isInitialized() {
		return isInitialized;
	}

	/**
	 * 关闭打印机，反初始化
	 * <p>
	 * 在使用完毕后，应调用此方法关闭打印机<br>
	 */
	public synchronized void uninit() {
		// uninit() on a printer that is not open throws, so it pairs one-to-one with a successful
		// init().
		if (!isInitialized)
			throw new IllegalStateException();
		impl.close();
		isInitialized = false;
	}

	/**
	 * 走纸<br>
	 * 
	 * @param dotLines
	 *            走纸点行数
	 */
	public synchronized void feedPape(int dotLines) {
		// [1-255]
		CommandTransceiver.Preconditions.checkArgument(1 <= dotLines && dotLines <= 255);
		impl.feedDots(dotLines);
	}

	/**
	 * 设置打印的行间距
	 * 
	 * @param dotLines
	 *            行之间间距数
	 */
	public synchronized void setLineSpacing(int dotLines) {
		// [0-255]
		CommandTransceiver.Preconditions.checkArgument(0 <= dotLines && dotLines <= 255);
		impl.setLineSpacing(dotLines);
	}

	/**
	 * 设置打印字符的右间距
	 * 
	 * @param dotLines
	 *            右间距
	 */
	public synchronized void setRightSideSpacingOfCharacter(int dotLines) {
		// [0-255]
		CommandTransceiver.Preconditions.checkArgument(0 <= dotLines && dotLines <= 255);
		impl.setRightSideSpacingOfCharacter(dotLines);
	}

	/**
	 * 设置行的右间距
	 * 
	 * @param dotLines
	 *            右间距
	 */
	public synchronized void setRightMargin(int dotLines) {
		// >=0
		CommandTransceiver.Preconditions.checkArgument(0 <= dotLines);
		impl.setRightMargin(dotLines);
	}

	/**
	 * 设置行左起始边界的空白距离
	 * 
	 * @param dotLines
	 *            左起边界空白距
	 */
	public synchronized void setLeftMargin(int dotLines) {
		// >=0
		CommandTransceiver.Preconditions.checkArgument(0 <= dotLines);
		impl.setLeftMargin(dotLines);
	}

	/**
	 * 设置字符打印宽度的放大倍数
	 * 
	 * @param times
	 *            字符宽的放大倍数
	 */
	public synchronized void setCharactorWidthScale(int times) {
		// [1-4]
		CommandTransceiver.Preconditions.checkArgument(1 <= times && times <= 4);
		impl.setCharacterWidthScale(times);
	}

	/**
	 * 设置字符打印高度的放大倍数
	 * 
	 * @param times
	 *            字符高的放大倍数
	 */
	public synchronized void setCharactorHeightScale(int times) {
		// [1-8]
		CommandTransceiver.Preconditions.checkArgument(1 <= times && times <= 8);
		impl.setCharacterHeightScale(times);
	}

	/**
	 * 设置字符的打印宽度和高度放大倍数
	 * 
	 * @param times
	 *            在高度和宽度上的放大倍数
	 */
	public synchronized void setCharactorWidthAndHeightScale(int times) {
		// [1-4]
		CommandTransceiver.Preconditions.checkArgument(1 <= times && times <= 4);
		impl.setCharacterWidthAndHeightScale(times);
	}

	/**
	 * 打开或关闭下划线模式
	 */
	public synchronized void turnUnderlineModeOnOrOff(boolean enable) {
		impl.setUnderline(enable);
	}

	/**
	 * 打开或关闭上划线模式
	 */
	public synchronized void turnOverlineModeOnOrOff(boolean enable) {
		impl.setOverline(enable);
	}

	/**
	 * 打开或关闭反显模式
	 */
	public synchronized void turnReverseModeOnOrOff(boolean enable) {
		impl.setReverse(enable);
	}

	/**
	 * 获取打印机版本号
	 * 
	 * @return 获取失败时返回null
	 */
	public synchronized String getVersion() {
		byte[] ver = impl.queryFirmwareVersion();
		if (null == ver)
			return null;
		// Builds the text with the platform default charset from the raw version bytes.
		return new String(ver);
	}

	/**
	 * 打印纸是否装好
	 */
	public synchronized Boolean isPaperReady() {
		return impl.isReady();
	}

	/**
	 * 打印并换行
	 */
	public synchronized void printAndLineFeed() {
		impl.cutPaper();
	}

	// BARCODE
	// //////////////////////////////////////////////////////////////

	public static enum BarcodeTitlePosition {
		/**
		 * Where the barcode's text title is printed; Non means no title.
		 */
		AboveTheBarcode, UnderTheBarcode, Non
	};

	public synchronized void setBarcodeTitlePosition(BarcodeTitlePosition barcodeTitlePosition) {
		CommandTransceiver.Preconditions.checkArgument(null != barcodeTitlePosition);
		impl.setBarcodeTitlePosition(barcodeTitlePosition);
	}

	/**
	 * 设置条形码的高度
	 * 
	 * @param dotLines
	 *            高度
	 */
	public synchronized void setBarcodeHeight(int dotLines) {
		impl.setBarcodeHeight(dotLines);
	}

	/**
	 * 打印条形码
	 * 
	 * @param barcodeStr
	 *            字符串
	 */
	public synchronized void printBarcode(String barcodeStr) {
		impl.printBarcode(barcodeStr);
	}

	// BIT IMAGE
	// ////////////////////////////////////////////////////////////
	/**
	 * 可打印的位图，由{@link Bitmap}生成
	 */
	public static abstract class BitImage {
		/**
		 * 新建实例
		 * 
		 * @param bitmap
		 *            {@link Bitmap}
		 */
		public static BitImage newInstanceOf(Bitmap bitmap) {
			// Instances come only from PrinterImpl.BitImageImpl, the concrete subclass the
			// implementation knows how to send.
			return PrinterImpl.BitImageImpl.fromBitmap(bitmap);
		}
	}

	/**
	 * 位图打印模式
	 */
	public static enum BitImagePrintMode {
		Normal, DoubleWidth, DoubleHeight, DoubleWidthAndHeight
	}

	/**
	 * 打印位图
	 * <p>
	 * note：需先使用{@link #setBitImage(BitImage)}设置位图
	 * 
	 * @param mode
	 *            位图打印模式
	 */
	public synchronized void printBitImage(BitImagePrintMode mode) {
		// Index 0 pairs with setBitImage(), which hands the implementation a one-element array, so
		// only the most recently set image is addressed here.
		impl.printBitImage(0, mode);
	}

	// CHARACTERS
	// ///////////////////////////////////////////////////////
	public synchronized void printCharacters(String chars) {
		impl.printText(chars);
	}

	public synchronized void setBitImage(BitImage bitImage) throws IOException {
		// Wraps the single image in an array because the implementation takes a batch.
		impl.printImages(new BitImage[] { bitImage });
	}

}
