/*
 * Keeps one static view shared by every reader instance, so a symbol shown once is seen by any
 * reader that decodes, and open gives null for IDs outside 0 to 2. startDecode starts a thread
 * that polls that view every 20 ms and reads only after enableAllCodeTypes. The first read stops
 * decoding, bumps the decode count and keeps a copy as the last image, then calls the decode
 * callback outside the lock. stopDecode or release ends the poll at its next turn, and a second
 * startDecode while one runs does nothing. Numbered parameters share one map, so getNumParameter
 * gives -1 for unset or string values, and most camera and video methods do nothing.
 */
package com.zebra.adc.decoder;

import android.content.Context;
import android.view.Surface;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's Zebra imager decoder (com.zebra.adc.decoder.BarCodeReader), with the
 * members the se4750 server calls. The imager is {@link #inView}: a test puts a symbol there
 * ({@link #show}); startDecode decodes what is in view and hands it to the decode callback.
 * Numbered parameters and the camera-style string Parameters are kept as set.
 */
public class BarCodeReader {

    /** What is in front of the imager: the symbology and the symbol's content, or null. */
    private static volatile Object[] inView;
    private static final int READERS = 3;

    public static void show(int symbology, byte[] content) {
        inView = new Object[]{symbology, content.clone()};
    }

    public static void clearView() {
        inView = null;
    }

    public static class ReaderInfo {
        public static final int FACING_BACK = 0;
        public static final int FACING_FRONT = 1;
        public int facing;
        public int orientation;
    }

    public interface DecodeCallback {
        void onDecodeComplete(int symbology, int length, byte[] data, BarCodeReader reader);

        void onEvent(int event, int info, byte[] data, BarCodeReader reader);
    }

    public interface VideoCallback {
        void onVideoFrame(int format, int width, int height, byte[] data, BarCodeReader reader);
    }

    public interface AutoFocusCallback {
        void onAutoFocus(boolean success, BarCodeReader reader);
    }

    public interface PictureCallback {
        void onPictureTaken(int format, int width, int height, byte[] data, BarCodeReader reader);
    }

    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, BarCodeReader reader);
    }

    public interface OnZoomChangeListener {
        void onZoomChange(int zoomValue, boolean stopped, BarCodeReader reader);
    }

    public interface ErrorCallback {
        void onError(int error, BarCodeReader reader);
    }

    public class Size {
        public int width;
        public int height;

        public Size(int w, int h) {
            width = w;
            height = h;
        }
    }

    /** String settings as "key=value" pairs, flattened with ';'. */
    public class Parameters {
        private final Map<String, String> values = new LinkedHashMap<>();

        public void set(String key, String value) {
            values.put(key, value);
        }

        public String get(String key) {
            return values.get(key);
        }

        public String flatten() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (sb.length() > 0) sb.append(';');
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            return sb.toString();
        }
    }

    private final int cameraId;
    private final Map<Integer, Object> numbered = new HashMap<>();
    private final Parameters parameters = new Parameters();
    private boolean codeTypesEnabled;
    private boolean previewing;
    private volatile boolean decoding;
    private int decodeCount;
    private byte[] lastImage;
    private DecodeCallback decodeCallback;
    private Thread decodeThread;

    private BarCodeReader(int cameraId) {
        this.cameraId = cameraId;
    }

    public static BarCodeReader open(int cameraId, Context context) {
        if (cameraId < 0 || cameraId >= READERS) {
            return null;
        }
        return new BarCodeReader(cameraId);
    }

    public static int getNumberOfReaders() {
        return READERS;
    }

    public static void getReaderInfo(int readerId, ReaderInfo info) {
        info.facing = readerId == 1 ? ReaderInfo.FACING_FRONT : ReaderInfo.FACING_BACK;
        info.orientation = 90;
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void reconnect() {
    }

    public int getNumProperty(int propNum) {
        return propNum == 0 ? cameraId : -1;
    }

    public String getStrProperty(int propNum) {
        return propNum == 0 ? "SE4750 #" + cameraId : null;
    }

    public synchronized int getNumParameter(int paramNum) {
        Object v = numbered.get(paramNum);
        return v instanceof Integer ? (Integer) v : -1;
    }

    public synchronized String getStrParameter(int paramNum) {
        Object v = numbered.get(paramNum);
        return v == null ? null : String.valueOf(v);
    }

    public synchronized int setParameter(int paramNum, int value) {
        numbered.put(paramNum, value);
        return 0;
    }

    public synchronized int setParameter(int paramNum, String value) {
        numbered.put(paramNum, value);
        return 0;
    }

    public synchronized void setDefaultParameters() {
        numbered.clear();
    }

    public void addCallbackBuffer(byte[] buffer) {
    }

    public int FWUpdate(String filePath, boolean forceDownload, boolean ignoreSignature) {
        return new java.io.File(filePath).isFile() ? 0 : -1;
    }

    public void startVideoCapture(VideoCallback cb) {
    }

    public void startViewFinder(VideoCallback cb) {
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean previewEnabled() {
        return previewing;
    }

    /** Decodes what is in view, on its own thread, until a symbol is read or stopDecode. */
    public synchronized void startDecode() {
        if (decoding) return;
        decoding = true;
        decodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (decoding) {
                    Object[] symbol = inView;
                    DecodeCallback cb = decodeCallback;
                    if (symbol != null && codeTypesEnabled) {
                        byte[] content = (byte[]) symbol[1];
                        synchronized (BarCodeReader.this) {
                            decodeCount++;
                            lastImage = content.clone();
                            decoding = false;
                        }
                        if (cb != null) cb.onDecodeComplete((Integer) symbol[0], content.length, content, BarCodeReader.this);
                        return;
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "BarCodeReader-decode");
        decodeThread.start();
    }

    public int startHandsFreeDecode(int mode) {
        startDecode();
        return 0;
    }

    public void stopDecode() {
        decoding = false;
    }

    public void startSmoothZoom(int value) {
    }

    public void stopSmoothZoom() {
    }

    public void setDisplayOrientation(int degrees) {
    }

    public synchronized int getDecodeCount() {
        return decodeCount;
    }

    public void enableAllCodeTypes() {
        codeTypesEnabled = true;
    }

    public void disableAllCodeTypes() {
        codeTypesEnabled = false;
    }

    public synchronized byte[] getLastDecImage() {
        return lastImage;
    }

    public void release() {
        decoding = false;
        decodeCallback = null;
    }

    public void setPreviewDisplaySurface(Surface surface) {
    }

    public void autoFocus(AutoFocusCallback cb) {
        if (cb != null) cb.onAutoFocus(true, this);
    }

    public void cancelAutoFocus() {
    }

    public void setAutoFocusDelay(int initialDelay, int secondaryDelay) {
    }

    public void setDecodeCallback(DecodeCallback cb) {
        decodeCallback = cb;
    }

    public void takePicture(PictureCallback cb) {
    }

    public void setOneShotPreviewCallback(PreviewCallback cb) {
    }

    public void setPreviewCallbackWithBuffer(PreviewCallback cb) {
    }

    public void setZoomChangeListener(OnZoomChangeListener listener) {
    }

    public void setErrorCallback(ErrorCallback cb) {
    }

    public synchronized void setParameters(Parameters params) {
        if (params != parameters) parameters.values.putAll(params.values);
    }

    public synchronized Parameters getParameters() {
        return parameters;
    }
}
