/*
 * Controls the scanner through the ZebraScanner class and sorts its status callbacks into two
 * bounded queues: decoded barcodes with an optional decoded image, and replies to parameter
 * writes. init gives up when the device base reports conflicting functions. Otherwise it takes the
 * scanner lock, writes a fixed set of parameters, registers the status listener and clears the
 * image file; uninit undoes these steps and relinquishes the device base. setParameter writes one
 * value and waits up to one second for a 670 reply that reports success. Most state-changing
 * methods synchronize on the worker; pollScanResult does not, so a reader thread can block in it
 * without holding the lock.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StBarcodeScanner;
import com.ralvivan.support.util.CommShell;
import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.system.barcode.scanner.zebra.ZebraScanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

final class ZebraSE4710Worker implements ScannerModule {

    private static final String TAG = "BarcodeScannerModuleWorkerZebraSE4710";
    private final ZebraScanner zebraScanner = ZebraScanner.getInstance();
    private boolean inited = false;
    /**
     * Barcodes from status 680 callbacks, at most 1000, drained through pollScanResult.
     */
    private final ArrayBlockingQueue<ZebraSE4710Barcode> scanResults = new ArrayBlockingQueue<ZebraSE4710Barcode>(1000, true);
    /**
     * Replies from status 670 callbacks, consumed only by setParameter.
     */
    private final ArrayBlockingQueue<ZebraSE4710Response> responseQueue = new ArrayBlockingQueue<ZebraSE4710Response>(1000, true);

    @Override
    public synchronized boolean init() throws InterruptedException {
        if (DebugLog.isEnabled()) DebugLog.trace(TAG, "init:begian");

        if (inited) {
            throw new IllegalStateException();
        }

    //  检查是否存在已知冲突
        final Set<ProductSdk.FunctionType> conflictingFeatures = ProductSdk.getInstance().getDeviceBase().obtain();
        // Any non-empty conflict set makes init return false before the scanner is locked, leaving
        // inited false.
        if (conflictingFeatures.size() != 0) {
            for (ProductSdk.FunctionType conflictingFeature : conflictingFeatures) {
                if (DebugLog.isEnabled()) DebugLog.info(TAG, "冲突的功能为：" + conflictingFeature);
            }
            return false;
        } else {
            if (DebugLog.isEnabled()) DebugLog.info(TAG, "冲突的功能 没有被发现");
        }

        BarcodePowerDelay.BarcodeDelayPowerDownClientFacade.getInstance().queryPowerState();

        // inited takes the lock result directly; if the lock fails, the device base is
        // relinquished and init returns false.
        if (!(inited = zebraScanner.lock())) {
            ProductSdk.getInstance().getDeviceBase().relinquish();
        }
        else{
            // These fixed writes are not checked for a reply, and the status listener is only
            // registered after them.
            zebraScanner.setParam(22, 0);
            zebraScanner.setParam(23, 0);
            zebraScanner.setParam(9, 1);
            zebraScanner.setParam(26, 0);
            zebraScanner.setParam(27, 0);
            zebraScanner.setParam(39, 0);

            // Stale results are dropped and the leftover image file is cleared, so the first
            // barcode does not pick up an old image.
            scanResults.clear();
            zebraScanner.addStatusListener(scanListener);
            DecodedImageFile.clearImageFile();

        }


        if (DebugLog.isEnabled()) DebugLog.trace(TAG, "init:over");



        return inited;
    }


    public synchronized boolean setParameter(int item, int value) {

        if (DebugLog.isEnabled()) DebugLog.trace(TAG, "init:begian");

        if (!inited) {
            throw new IllegalStateException();
        }

        //clear response
        responseQueue.clear();

        // The response queue was emptied just before this write, so the next 670 reply is taken as
        // the answer to it.
        zebraScanner.setParam(item, value);

        ZebraSE4710Response resp;
        try {
            // Waits up to 1000 ms; on interrupt the thread's interrupt flag is restored and the
            // method reports failure.
            resp = responseQueue.poll(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ie) {
            if (DebugLog.isEnabled())
                ie.printStackTrace();
            Thread.currentThread().interrupt();
            return false;
        }

        if (resp != null) {
            // Success needs code 670 and reply text that contains "setparam success" after both
            // are upper-cased, so the match ignores case; a timeout or any other reply gives
            // false.
            if (resp.code != 670)
                return false;

            String rslt = new String(resp.script);
            rslt = rslt.toUpperCase();

            if (rslt.contains("setparam success".toUpperCase())) {
                if (DebugLog.isEnabled())
                    DebugLog.trace(TAG, "setParameter: item:" + item + " value:" + value);
                if (DebugLog.isEnabled())
                    DebugLog.trace(TAG, "init:over");
                return true;
            } else
                return false;
        } else {
            return false;
        }

    }

    /**
     * maxWaitForBarcodeMs and minScanIntervalMs are returned by their getters; readyWaitMs is
     * stored alongside them.
     */
    ZebraSE4710Worker(int waitTimeForDeviceReadyAfterPowerOn, int maxTimeWaitingForBarcodeAfterTrig, int minTimeBetweenScanningByMs) {
        readyWaitMs = waitTimeForDeviceReadyAfterPowerOn;
        maxWaitForBarcodeMs = maxTimeWaitingForBarcodeAfterTrig;
        this.minScanIntervalMs = minTimeBetweenScanningByMs;
    }

    @Override
    public synchronized void clearBuffer() {
        scanResults.clear();
    }

    @Override
    public synchronized void waitMinInterval() throws IllegalStateException {
        if (DebugLog.isEnabled()) DebugLog.trace(TAG, "startScan:begin");
        if (!inited) {
            throw new IllegalStateException();
        }
        // Starts a scan with argument 0; results come back through scanListener, not from this
        // call.
        zebraScanner.startScan(0);
        if (DebugLog.isEnabled()) DebugLog.trace(TAG, "startScan:over");
    }

    @Override
    public int getMaxWaitForBarcodeMs() {
        return this.maxWaitForBarcodeMs;
    }

    @Override
    public int getMinScanIntervalMs() {
        return minScanIntervalMs;
    }

    @Override
    public ScanConfig getTimingConfig() {
        return null;
    }

    /**
     * Neither synchronized nor checking inited, so a reader thread can block here for up to 3000
     * ms without holding the worker's lock; returns null on timeout.
     */
    public ZebraSE4710Barcode pollScanResult() throws InterruptedException {
        ZebraSE4710Barcode bl;
        bl = scanResults.poll(3000, TimeUnit.MILLISECONDS);
        if (bl != null) {
            if (DebugLog.isEnabled()) {
                DebugLog.trace(TAG, "mReceivedData.poll:" + bl);
            }
        }
        return bl == null ? null : bl;
    }


    @Override
    public synchronized void stopTrigger() throws IllegalStateException {
        if (DebugLog.isEnabled()) DebugLog.trace(TAG, "untrig:begain");
        if (!inited) {
            throw new IllegalStateException();
        }
        zebraScanner.stopScan();
        if (DebugLog.isEnabled()) DebugLog.trace(TAG, "untrig:over");
    }

    @Override
    public synchronized void uninit() {
        if (DebugLog.isEnabled()) DebugLog.trace(TAG, "uninit:begain");
        // Returns early when not inited, so a second uninit does nothing.
        if (!inited) {
            return;
        }
        // Scanning stops before the power-down delay notice and the unlock; the image file is then
        // cleared and the device base relinquished, undoing init.
        zebraScanner.stopScan();
        BarcodePowerDelay.BarcodeDelayPowerDownClientFacade.getInstance().notifyPowerDownDelay();

        zebraScanner.unlock();
        inited = false;
        DecodedImageFile.clearImageFile();
        ProductSdk.getInstance().getDeviceBase().relinquish();
        if (DebugLog.isEnabled()) DebugLog.trace(TAG, "uninit:over");
    }


    @Override
    public ScannerState getState() {
        return inited ? ScannerState.Inited : ScannerState.Uninited;
    }

    @Override
    public StBarcodeScanner.BarcodeScannerModel getModel() {
        return StBarcodeScanner.BarcodeScannerModel.BarcodeScannerModelK;
    }

    @Override
    public ScanResult readBarcode() throws InterruptedException {
        // ZebraSE4710Barcode also implements ScanResult, so the generic reader thread receives the
        // same objects as the K API.
        return pollScanResult();
    }

    protected int minScanIntervalMs;
    protected int maxWaitForBarcodeMs;
    protected int readyWaitMs;


    /**
     * Sorts scanner callbacks by status code into the barcode queue or the response queue.
     */
    private final ZebraScanner.StatusChangeListener scanListener = new ZebraScanner.StatusChangeListener() {

        @Override
        protected void onStatusChanged(int status, byte[] bs) {

            if (DebugLog.isEnabled()) DebugLog.trace(TAG, "onNewBarcodeScanned:arg0:" + status);
            if (DebugLog.isEnabled()) DebugLog.trace(TAG, "onNewBarcodeScanned:img exists:" + DecodedImageFile.imageExists());
            if (DebugLog.isEnabled()) DebugLog.trace(TAG, "onNewBarcodeScanned:bs:" + new String(bs));

            switch (status) {
                case 680: {
                    // Barcodes are queued only while inited, each with the current image file, and
                    // reading that file clears it; add throws IllegalStateException once 1000
                    // barcodes are waiting.
                    if (inited) {
                        scanResults.add(new ZebraSE4710Barcode(bs, DecodedImageFile.readImageFile()));
                    }

                    break;
                }
                //response to a parameter setting
                case 670: {
                    // An image file still present when a parameter reply arrives is cleared, so it
                    // is not attached to the next barcode.
                    if (DecodedImageFile.imageExists()) {
                        DecodedImageFile.clearImageFile();
                    }

                    responseQueue.add(new ZebraSE4710Response(status, bs));
                    break;
                }
                case 260: {
                    if (DebugLog.isEnabled()) DebugLog.debug(TAG, ("260:" + new String(bs)));
                    break;
                }
                default:
                    break;
            }

        }
    };


    /**
     * Barcode holding raw bytes and an optional decoded image; the byte getters return clones of
     * the stored arrays.
     */
    public final static class ZebraSE4710Barcode extends StBarcodeScanner.BarcodeScannerModelK.BsmkBarcode implements ScanResult {
        public ZebraSE4710Barcode(byte[] barcodeBytes, byte[] decodedImage) {
            this.barcodeBytes = barcodeBytes;
            this.decodedImage = decodedImage;
        }


        @Override
        public byte[] getBarcodeBytes() {
            return getBytes();
        }


        @Override
        public byte[] getBytes() {
            return barcodeBytes == null ? null : barcodeBytes.clone();
        }

        @Override
        public boolean isDecodedImageAttached() {
            return decodedImage != null;
        }

        @Override
        public byte[] getDecodedImage() {
            return decodedImage == null ? null : decodedImage.clone();
        }

        @Override
        public String toString() {
            // Shows the barcode bytes as hex and whether an image is attached, not the image
            // itself.
            return "BarcodeZebraSE4710: "
                    + " barcodeBytes:"
                    + CommandTransceiver.ByteUtils.toHex(getBytes())
                    + " isDecodedImageAttached:"
                    + isDecodedImageAttached();
        }

        private final byte[] barcodeBytes;
        private final byte[] decodedImage;
    }



    /**
     * 读取并清空解码图片文件。
     */
    private static final class DecodedImageFile {

        /**
         * Every method in this class works on this one fixed file.
         */
        private static final String IMAGE_PATH = "/data/xt_img.jpg";

        /**
         * Truncates the image file to zero length instead of deleting it, and leaves a missing or
         * already empty file alone. With debug logging on, a non-empty file is first copied aside
         * by a shell command. If closing the truncating stream throws IOException, the file is
         * removed by a shell command instead.
         */
        public static void clearImageFile() {

            File file = new File(IMAGE_PATH);
            if (file.exists()) {


                long len = file.length();
                if (len == 0) {
                    return;
                } else {
                    if (DebugLog.isEnabled()) CommShell.execShell("cp " + IMAGE_PATH + " /data/xt_img2.jpg ");
                }

                try {
                    FileOutputStream os = new FileOutputStream(IMAGE_PATH);
                    os.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();

                    // 清空失败时删除文件
                    CommShell.execShell("rm " + IMAGE_PATH);

                }

            }

            return;
        }

        public static boolean imageExists() {
            final File file = new File(IMAGE_PATH);
            return file.exists();
        }

        public static byte[] readImageFile() {

            final File file = new File(IMAGE_PATH);

            if (!file.exists()) {
                return null;
            }

            if (file.length() == 0) {
                return null;
            }

            // The buffer size comes from the file length at this point; if the file gets shorter
            // while it is read, the loop below detects this.
            final byte[] imageBytes = new byte[(int) file.length()];

            if (DebugLog.isEnabled()) DebugLog.verbose(TAG, "BarcodeZebraSE4710:DecodedImg:fileLength:" + imageBytes.length);

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                clearImageFile();
                return null;
            }
            try {
                int total = 0;
                int byteCnt;
                // Reads until the buffer is full, since read may return fewer bytes than asked;
                // e.g. a 5000-byte file read as 4096 then 904 bytes returns after the second pass.
                // A -1 before the buffer fills means the file was cut short, and null is returned.
                do {
                    byteCnt = fis.read(imageBytes, total, imageBytes.length - total);
                    if (byteCnt < 0) {
                        if (DebugLog.isEnabled()) DebugLog.verbose(TAG, "读取图片时中检测到截断情况");
                        return null;
                    } else {
                        total = total + byteCnt;
                    }
                    if (total != imageBytes.length) continue;

                    if (DebugLog.isEnabled()) DebugLog.verbose(TAG, "读取图片完成，长度:" + total);
                    return imageBytes;
                } while (true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The file is cleared after every read attempt, whether or not it succeeded, so
                // one image is attached to at most one barcode.
                clearImageFile();
            }
        }
    }


    /**
     * Status code and raw reply bytes from one parameter-write callback.
     */
    private static final class ZebraSE4710Response {
        private final int code;
        private final byte[] script;

        public ZebraSE4710Response(int code, byte[] script) {
            this.code = code;
            this.script = script;
        }
    }

}
