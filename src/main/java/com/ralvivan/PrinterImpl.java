/*
 * Drives a serial printer through a lazily created singleton. open() claims the printer module
 * from ProductSdk, powers it on and opens a PrinterChannel. Every other instance method first
 * requires that channel, then forwards to the matching channel method. The channel validates the
 * argument and sends an escape-command byte sequence over the serial transceiver. Replies arrive
 * through the port's data listener into a bounded queue, which the query methods clear, send into,
 * and then poll. BitImageImpl turns an Android Bitmap into a column-major 1-bit payload, and
 * printImages packs several payloads into one frame; close() undoes open() only when the module
 * was obtained here.
 */
package com.ralvivan;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.ralvivan.function.openapi.unstable.PrinterA;
import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialCommander;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PrinterImpl {

    private static final String logTag = "PrinterAImpl";

    private static PrinterImpl instance = null;

    /**
     * Creation happens under the class lock, so concurrent first calls all receive the same
     * instance.
     */
    public static final synchronized PrinterImpl getInstance() {
        if (instance == null) {
            instance = new PrinterImpl();
        }
        return instance;
    }

    /**
     * Throws from checkState if already open. A non-empty conflict set from obtain() returns false
     * before any power change. Otherwise it powers on and opens a fresh channel. On IOException,
     * close() releases power and ownership and false is returned.
     */
    public synchronized Boolean open() {

        CommandTransceiver.Preconditions.checkState(!isOpen(), "PrinterA had been inited,no init() need any more");
        Set<ProductSdk.FunctionType> conflicts = ProductSdk.getInstance().getModuleRegistry().getPrinterModule().obtain();
        if (conflicts.size() > 0) {
            return false;
        }

        ProductSdk.getInstance().getModuleRegistry().getPrinterModule().powerOn();
        // Assigned before opening so that isOpen() is already true on the failure path; otherwise
        // close() would return early and leave the module powered and obtained.
        this.channel = new PrinterChannel();
        try {
            this.channel.open();
        } catch (IOException e) {
            e.printStackTrace();
            close();
            return false;
        }
        return true;
    }

    /**
     * A no-op when not open. If the module is not obtained here, nothing changes and the instance
     * stays open.
     */
    public synchronized void close() {
        if (!isOpen()) {
            return;
        }
        if (ProductSdk.getInstance().getModuleRegistry().getPrinterModule().isObtainedHere()) {
            // Order matters: the port is closed and the channel dropped, so isOpen() turns false,
            // before power is cut and the module is relinquished.
            this.channel.close();
            channel = null;
            ProductSdk.getInstance().getModuleRegistry().getPrinterModule().powerOff();
            ProductSdk.getInstance().getModuleRegistry().getPrinterModule().relinquish();
        }
    }

    /**
     * Like the setters below, this requires open() to have succeeded. The channel's argument
     * checks are not caught here, while an IOException from sending is printed and dropped, so the
     * caller cannot tell that the send failed.
     */
    public synchronized void feedDots(int dot) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.feedDots(dot);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void setLineSpacing(int dot) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.setLineSpacing(dot);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void setRightSideSpacingOfCharacter(int dot) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.setRightSideSpacingOfCharacter(dot);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void setRightMargin(int dot) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.setRightMargin(dot);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void setLeftMargin(int dot) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.setLeftMargin(dot);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param value 1~4
     */
    public synchronized void setCharacterWidthScale(int value) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.setCharacterWidthScale(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param value 1~8
     */
    public synchronized void setCharacterHeightScale(int value) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.setCharacterHeightScale(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param type 1~8
     */
    public synchronized void setCharacterWidthAndHeightScale(int type) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.setCharacterWidthAndHeightScale(type);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isSet if set
     */
    public synchronized void setUnderline(boolean isSet) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.setUnderline(isSet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isSet if set
     */
    public synchronized void setOverline(boolean isSet) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");

        try {
            channel.setOverline(isSet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * @param isSet if set
     */
    public synchronized void setReverse(boolean isSet) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.setReverse(isSet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the instance lock for the channel's fixed 7 s wait. Returns null both on IOException
     * and when no reply chunk arrived.
     */
    public synchronized byte[] queryFirmwareVersion() {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            return channel.queryFirmwareVersion();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Three outcomes reach the caller: true or false from the channel, or null when sending fails
     * or the wait is interrupted.
     */
    public synchronized Boolean isReady() {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            return channel.isReady();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public synchronized void cutPaper() {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");

        try {
            channel.cutPaper();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    public synchronized void setBarcodeTitlePosition(PrinterA.BarcodeTitlePosition position) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.setBarcodeTitlePosition(position);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void setBarcodeHeight(int dot) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.setBarcodeHeight(dot);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void setBarcodeWidth(int dot) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.setBarcodeWidth(dot);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void printBarcode(String data) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.printBarcode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void writeRaw(byte[] data) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.writeRaw(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's index is zero-based and the channel receives it plus one; for example, index 0
     * is sent as 1.
     */
    public synchronized void printBitImage(int index, PrinterA.BitImagePrintMode mode) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.printBitImage(index + 1, mode);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void printText(String text) {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        try {
            channel.writeRaw(text.getBytes(""));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods, this lets IOException from sending reach the caller. Every element
     * must be a non-null BitImageImpl, because only that class knows its payload encoding. Worked
     * example: two 2×1-byte images with 16 data bytes each have payloads of 20 bytes. They pass
     * the size check (1 + 40 ≤ 8096) and produce a 43-byte frame: two command bytes, a count byte
     * of 2, then both payloads.
     */
    public synchronized void printImages(PrinterA.BitImage... imgs) throws IOException {
        CommandTransceiver.Preconditions.checkState(isOpen(), "PrinterA has not been initialized,initialize it please");
        CommandTransceiver.Preconditions.checkArgument(imgs != null);
        CommandTransceiver.Preconditions.checkArgument(imgs.length > 0);
        for (int i = 0; i < imgs.length; i++) {
            CommandTransceiver.Preconditions.checkArgument(imgs[i] != null);
            CommandTransceiver.Preconditions.checkArgument(imgs[i] instanceof BitImageImpl);
        }

        final BitImageImpl[] imgs_ = new BitImageImpl[imgs.length];
        for (int i = 0; i < imgs.length; i++) {
            imgs_[i] = BitImageImpl.class.cast(imgs[i]);
        }

        // Sums getPayloadLength(), which equals the length of toBytes(). The frame below is
        // therefore sized exactly and the copy loop fills it to the end.
        int payloadsLength = 0;
        for (int i = 0; i < imgs_.length; i++) {
            payloadsLength += imgs_[i].getPayloadLength();
        }
        // The limit counts the image-count byte plus all payloads, but not the two leading command
        // bytes.
        if (1 + payloadsLength > 8096) {
            throw new IllegalArgumentException("total length >8096");
        }

        int totalLength = 0;
        totalLength += 3;
        totalLength += payloadsLength;
        byte[] frame = new byte[totalLength];
        frame[0] = 0x1c;
        frame[1] = 0x71;
        // The image count takes a single byte, placed directly before the concatenated payloads.
        frame[2] = (byte) imgs_.length;

        int index = 3;
        for (int i = 0; i < imgs_.length; i++) {
            byte[] ele = imgs_[i].toBytes();
            System.arraycopy(ele, 0, frame, index, ele.length);
            index += ele.length;
        }

        channel.writeRaw(frame);

    }


    /**
     * Open state is nothing more than a non-null channel; open() and close() set and clear it.
     */
    private synchronized boolean isOpen() {
        return this.channel != null;
    }

    private PrinterChannel channel;

    /**
     * Owns the serial transceiver for the printer and a queue of reply chunks. A new instance, and
     * with it a new transceiver built from the module's port config, is created on every outer
     * open().
     */
    private static final class PrinterChannel {
        SerialCommander.Transceiver serialPort = SerialCommander.Transceiver.forPortConfig(
                ProductSdk.getInstance().getModuleRegistry().getPrinterModule().getPortConfig());
        /**
         * Holds up to 4096 chunks. ArrayBlockingQueue.add throws IllegalStateException when the
         * queue is full, and here that exception is raised on the listener's thread.
         */
        ArrayBlockingQueue<byte[]> received = new ArrayBlockingQueue<>(4096);

        /**
         * Closes the port if it is already open and discards stale replies. The listener is
         * installed before the port opens, so no incoming data goes unobserved.
         */
        void open() throws IOException {
            if (this.serialPort.isOpen()) {
                this.serialPort.close();
            }
            received.clear();
            this.serialPort.setDataListener(new SerialCommander.Transceiver.DataListener() {
                @Override
                public void onData(byte[] b) {
                    // Each chunk is logged both as text and as hex before being queued.
                    DebugLog.log(logTag, "" + new String(b) + " bytes:" + CommandTransceiver.ByteUtils.toHex(b));

                    received.add(b);
                }
            });
            this.serialPort.open();
        }

        void close() {
            this.serialPort.close();
        }

        /**
         * 走纸指定点数（1B 4A n）
         *
         * @param dot 走纸的点数，需要在1~255之间
         */
        public void feedDots(int dot) throws IOException {
            // The range check keeps the byte cast below lossless.
            CommandTransceiver.Preconditions.checkArgument(1 <= dot && dot <= 255);
            serialPort.send(new byte[]{0x1b, 0x4A, (byte) dot});
        }

        /**
         * 设置换行距离（1B 31 n）
         *
         * @param dot 行间距的点数， 需要在 0~255之间
         */
        public void setLineSpacing(int dot) throws IOException {
            CommandTransceiver.Preconditions.checkArgument(0 <= dot && dot <= 255);
            serialPort.send(new byte[]{0x1b, 0x31, (byte) dot});
        }

        /**
         * Set the right-side spacing of characters (1B 20 n).
         *
         * @param dots 0~255
         */
        public void setRightSideSpacingOfCharacter(int dots) throws IOException {
            CommandTransceiver.Preconditions.checkArgument(0 <= dots && dots <= 255);
            serialPort.send(new byte[]{0x1b, 0x20, (byte) dots});
        }

        /**
         * Set the right margin (1B 51 n).
         *
         * @param value 需要不小于0
         */
        public void setRightMargin(int value) throws IOException {
            // Only a lower bound is checked, so the byte cast keeps the low 8 bits; for example,
            // 300 is sent as 44 (300 − 256).
            CommandTransceiver.Preconditions.checkArgument(0 <= value);
            serialPort.send(new byte[]{0x1b, 0x51, (byte) value});
        }

        /**
         * Set left margin (1B 6C n).
         *
         * @param dot 左边距，需要不小于0
         */
        public void setLeftMargin(int dot) throws IOException {
            // Same single lower bound as setRightMargin; values above 255 are truncated to their
            // low byte.
            CommandTransceiver.Preconditions.checkArgument(0 <= dot);
            serialPort.send(new byte[]{0x1b, 0x6c, (byte) dot});
        }


        /**
         * 设置字符横向放大倍数（1B 55 n）
         *
         * @param value 1~4
         */
        public void setCharacterWidthScale(int value) throws IOException {
            // Width scale and height scale have different ranges: width allows 1 to 4, height 1 to
            // 8.
            CommandTransceiver.Preconditions.checkArgument(1 <= value && value <= 4);
            serialPort.send(new byte[]{0x1b, 0x55, (byte) value});
        }


        /**
         * Set the character height scale (1B 56 n).
         *
         * @param value 1~8
         */
        public void setCharacterHeightScale(int value) throws IOException {
            CommandTransceiver.Preconditions.checkArgument(1 <= value && value <= 8);
            serialPort.send(new byte[]{0x1b, 0x56, (byte) value});
        }


        /**
         * Set the character width and height scale (1B 57 n).
         *
         * @param type 1~8
         */
        public void setCharacterWidthAndHeightScale(int type) throws IOException {
            CommandTransceiver.Preconditions.checkArgument(1 <= type && type <= 8);
            serialPort.send(new byte[]{0x1b, 0x57, (byte) type});
        }


        /**
         * Set underlined characters.
         */
        public void setUnderline(boolean isSet) throws IOException {
            serialPort.send(new byte[]{});
        }


        /**
         * Set overlined characters.
         */
        public void setOverline(boolean isSet) throws IOException {
            serialPort.send(new byte[]{});
        }


        /**
         * Set reverse printing.
         */
        public void setReverse(boolean isSet) throws IOException {
            serialPort.send(new byte[]{});
        }


        /**
         * Inquire firmware version: waits 7 s, then returns the first reply received, or null.
         */
        public byte[] queryFirmwareVersion() throws IOException {
            // Clearing first ensures an earlier unsolicited chunk is not taken as the reply. The
            // fixed sleep means the call always takes about 7 s, even when the reply comes early.
            // Only the first queued chunk is returned, so a reply split across several chunks
            // yields only its first part.
            received.clear();
            serialPort.send(new byte[]{});
            SystemClock.sleep(7000);
            byte[] bytes = received.poll();
            DebugLog.log(logTag, "M12软件版本查询:" + CommandTransceiver.ByteUtils.toHexDump(bytes));
            return bytes;
        }


        /**
         * Real-time printer status: true if the first reply byte is 1,
         * false if there is no reply within 7 s, null if interrupted.
         */
        public Boolean isReady() throws IOException {
            // Stale chunks are cleared before the query so that only a reply to this send is
            // examined.
            received.clear();
            serialPort.send(new byte[]{});

            byte[] response;
            try {
                // Unlike the firmware query, this returns as soon as a chunk arrives and waits
                // 7000 ms at most.
                response = received.poll(7000, TimeUnit.MILLISECONDS);
                DebugLog.log(logTag, "" + CommandTransceiver.ByteUtils.toHexDump(response));
                if (response == null) {
                    return false;
                }
                // Only the first byte of the first chunk decides the result; any other value means
                // not ready.
                if (response[0] == 1) {
                    return true;
                }
                return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Re-asserts the interrupt flag that poll cleared, so code further up the thread
                // still sees the interruption; null is then returned.
                Thread.currentThread().interrupt();
            }
            return null;
        }

        /**
         * Cut paper.
         */
        public void cutPaper() throws IOException {
            serialPort.send(new byte[]{});
        }


        /**
         * Set the position of the barcode title.
         */
        public void setBarcodeTitlePosition(PrinterA.BarcodeTitlePosition position) throws IOException {
            // Switching on a null position throws NullPointerException before any byte is sent.
            switch (position) {
                case Non: {
                    serialPort.send(new byte[]{});
                    break;
                }
                case AboveTheBarcode: {
                    serialPort.send(new byte[]{});
                    break;
                }
                case UnderTheBarcode: {
                    serialPort.send(new byte[]{});
                    break;
                }
                default:
                    throw new IllegalArgumentException();
            }
        }


        /**
         * Set barcode height to n dots (1D 68 n).
         */
        public void setBarcodeHeight(int dot) throws IOException {
            // No range check here; the cast keeps the low 8 bits, so 256 would be sent as 0.
            serialPort.send(new byte[]{0x1d, 0x68, (byte) dot});
        }


        /**
         * Set barcode width (1D 77 n).
         */
        public void setBarcodeWidth(int dot) throws IOException {
            serialPort.send(new byte[]{0x1d, 0x77, (byte) dot});
        }


        /**
         * Print bar code (1D 6B 04 data 00).
         */
        public void printBarcode(String data) throws IOException {
            // Each char is cast to a byte, keeping its low 8 bits, and the data is terminated with
            // a 0 byte. For example, "12" becomes 1D 6B 04 31 32 00.
            CommandTransceiver.Preconditions.checkArgument(data != null);
            SerialCommander.ByteUtils.ByteBuilder builder = SerialCommander.ByteUtils.newByteBuilder();
            builder.append(new byte[]{0x1d, 0x6b});
            builder.append(new byte[]{(byte) 0x04});
            for (int i = 0; i < data.length(); i++) {
                builder.append(new byte[]{(byte) data.charAt(i)});
            }
            builder.append(new byte[]{0});
            serialPort.send(builder.toByteArray());
        }

        /**
         * Write raw bytes to the printer.
         */
        public void writeRaw(byte[] data) throws IOException {
            // Rejects null and zero-length data before sending.
            CommandTransceiver.Preconditions.checkArgument(data != null);
            CommandTransceiver.Preconditions.checkArgument(1 <= data.length);
            serialPort.send(data);
        }



        /**
         * Print a stored bit image (1C 70 index mode).
         */
        public void printBitImage(int index, PrinterA.BitImagePrintMode mode) throws IOException {
            // The mode is sent as its enum ordinal, so reordering the BitImagePrintMode constants
            // changes the bytes that reach the printer.
            serialPort.send(
                    SerialCommander.ByteUtils.newByteBuilder()
                            .append(new byte[]{0x1c})
                            .append(new byte[]{0x70})
                            .append(new byte[]{(byte) index})
                            .append(new byte[]{(byte) mode.ordinal()})
                            .toByteArray()
            );
        }


    }

    /**
     * A 1-bit image measured in bytes. Its payload is a 4-byte little-endian header (width, then
     * height) followed by the raw data bytes.
     */
    public static final class BitImageImpl extends PrinterA.BitImage {
        private final int widthBytes;
        private final int heightBytes;

        private final byte[] data;

        /**
         * @param widthBytes  图片的宽度，bytes
         * @param heightBytes 图片的高度，bytes
         * @param data        图片的bitmap
         */
        public BitImageImpl(int widthBytes, int heightBytes, byte[] data) {
            this.widthBytes = widthBytes;
            this.heightBytes = heightBytes;
            this.data = data;
        }

        /**
         * @param widthBytes  图片的宽度，[1,1023]
         * @param heightBytes 图片的高度，bytes；要求 widthBytes*heightBytes*8 不大于 4088
         * @param data        图片的bitmap，长度至少为 widthBytes*heightBytes*8
         */
        public static PrinterA.BitImage create(int widthBytes, int heightBytes, byte[] data) {
            // Worked example: widthBytes 2 and heightBytes 1 need at least 16 data bytes, and 16 ≤
            // 4088 passes. heightBytes is only bounded through the product check.
            CommandTransceiver.Preconditions.checkArgument(1 <= widthBytes && widthBytes <= 0x03ff);
            CommandTransceiver.Preconditions.checkArgument(data != null);
            CommandTransceiver.Preconditions.checkArgument(widthBytes * heightBytes * 8 <= data.length);
            CommandTransceiver.Preconditions.checkArgument(widthBytes * heightBytes * 8 <= 4088);
            return new BitImageImpl(widthBytes, heightBytes, data);
        }


        /**
         * Must stay equal to toBytes().length, because printImages sizes its frame from this value
         * before copying.
         */
        public int getPayloadLength() {
            return data.length + 4;
        }

        public byte[] toBytes() {

            byte[] ret = new byte[this.data.length + 4];
            // Low byte first, then high byte. A width of 0x03ff becomes FF 03, and a height of 300
            // becomes 2C 01.
            ret[0] = (byte) widthBytes;
            ret[1] = (byte) (widthBytes >> 8);
            ret[2] = (byte) heightBytes;
            ret[3] = (byte) (heightBytes >> 8);

            System.arraycopy(data, 0, ret, 4, data.length);

            Log.v(logTag, "图像的负载部分：" + CommandTransceiver.ByteUtils.toHex(ret));

            return ret;
        }

        /**
         * Both dimensions are padded up to a multiple of 8 pixels. For example, a 10×10 bitmap
         * becomes 16×16, giving frameWBytes = frameHBytes = 2 and a 32-byte buffer. The padding
         * pixels stay 0, which means not dark.
         */
        public static PrinterA.BitImage fromBitmap(Bitmap bitmap) {
            CommandTransceiver.Preconditions.checkArgument(bitmap != null);

            int imageWPixels = bitmap.getWidth();
            int imageHPixels = bitmap.getHeight();


            int frameWPixels;//向8位对齐
            if (imageWPixels % 8 == 0) {
                frameWPixels = imageWPixels;
            } else {
                frameWPixels = (imageWPixels / 8 + 1) * 8;
            }

            int frameHPixels;//向8位对齐

            if (imageHPixels % 8 == 0) {
                frameHPixels = imageHPixels;
            } else {
                frameHPixels = (imageHPixels / 8 + 1) * 8;
            }

            int frameWBytes = frameWPixels / 8;
            int frameHBytes = frameHPixels / 8;


            // Because frameWBytes*8 equals frameWPixels, this allocates one byte per pixel column
            // for each 8-row band.
            int bytesLength = frameWBytes * frameHBytes * 8;

            // The same 4088 limit that create() enforces, checked here before the buffer is
            // allocated and filled.
            if (bytesLength > 4088) {
                throw new IllegalArgumentException("image too many pixes");
            }

            byte[] bytesRaw = new byte[bytesLength];

            int indexOfImageW, indexOfImageH;
            Log.i(logTag, "图像的像素值：");
            // Walks columns in the outer loop and rows in the inner loop. The StringBuilder only
            // collects a per-column dump for the log.
            for (indexOfImageW = 0; indexOfImageW < imageWPixels; indexOfImageW++) {
                StringBuilder sb = new StringBuilder();
                for (indexOfImageH = 0; indexOfImageH < imageHPixels; indexOfImageH++) {

                    int indexOfBytesW = indexOfImageW;//直接映射
                    int indexOfBytesH = indexOfImageH;//直接映射

                    int pixel = bitmap.getPixel(indexOfImageW, indexOfImageH);
                    // Averages the three low bytes of the colour int and ignores the top byte.
                    // Because a plain mean is used, which byte holds which channel does not change
                    // the result. A gray value of 126 prints as dark; 127 does not.
                    int valueOfR = (pixel) & 0x000000ff;
                    int valueOfG = (pixel >> 8) & 0x000000ff;
                    int valueOfB = (pixel >> 16) & 0x000000ff;
                    int valueOfGRAY = (valueOfR + valueOfG + valueOfB) / 3;
                    boolean isDark = valueOfGRAY < 127;
                    sb.append("[" + indexOfImageW + "," + indexOfImageH + "]" + isDark + ",");

                    // Column-major layout: each column owns frameHBytes consecutive bytes, with
                    // its topmost row in the most significant bit. For example, with frameHBytes
                    // 2, pixel (3,10) goes to byte 3*2+1=7 with mask 1<<5 = 0x20.
                    int byteIndex = indexOfBytesW * frameHBytes + indexOfBytesH / 8;
                    int bitIndexFromH = indexOfBytesH % 8;
                    int bitIndexFromL = 7 - bitIndexFromH;//向左移的次数（如果为1，则向左移1位，如果0则不变）。
                    if (isDark) {
                        int mask = 1 << bitIndexFromL;
                        bytesRaw[byteIndex] |= mask;
                    }

                }
                Log.v(logTag, "图像的像素值第" + indexOfImageW + "" + sb.toString());
            }
            Log.v(logTag, "图像的像素值，处理后汇总：" + CommandTransceiver.ByteUtils.toHex(bytesRaw));

            // create() checks the limits again. The width bound of 1023 cannot be hit here, since
            // the 4088 size limit is tighter.
            return BitImageImpl.create(frameWBytes, frameHBytes, bytesRaw);
        }
    }
}
