package com.quarevel.barcode;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor imager decoder library that com.quarevel.barcode.HoneywellN6603 wraps
 * (only the members HoneywellN6603 calls). The imager sees what a test puts before it
 * ({@link #show}: the symbology, its code ID and the symbol's content); waitForDecode decodes that
 * symbol when its symbology is enabled and its length lies within the configured limits, and
 * reports RESULT_ERR_NODECODE (5) when nothing readable was seen before the timeout. Calls made
 * while the library is not connected fail with RESULT_ERR_NOTCONNECTED (8). Settings are kept as
 * set and read back.
 */
public class Decoder {

    private static final int SYM_ALL = 100;
    private static final int FLAG_ENABLE = 1;
    private static final int MASK_FLAGS = 1, MASK_MIN = 2, MASK_MAX = 4;
    private static final int ERR_NODECODE = 5, ERR_NOTCONNECTED = 8, ERR_PARAMETER = 9, ERR_CANCEL = 17;
    private static final int MAX_LENGTH = 4096;
    private static final int WIDTH = 832, HEIGHT = 640;

    private static volatile Object[] inView;

    /** A test puts a symbol before the imager; the imager keeps seeing it until {@link #clearView}. */
    public static void show(int symbologyId, char codeId, byte[] content) {
        inView = new Object[]{symbologyId, (byte) codeId, content.clone()};
    }

    public static void clearView() {
        inView = null;
    }

    private boolean connected;
    private final Map<Integer, int[]> symbologies = new HashMap<>();
    private final Map<Integer, Integer> decodeParameters = new HashMap<>();
    private final DecodeOptions options = new DecodeOptions();
    private final int[] exposure = new int[32];
    private final DecodeWindowing.a window = new DecodeWindowing.a();
    private int windowMode, showWindow, lightsMode, exposureMode, ocrMode, ocrTemplates, attemptLimit;
    private byte[] ocrUserTemplate;
    private byte[] lastImage;
    private int lastImageWidth, lastImageHeight;
    private DecodeResult last;
    private int lastDecodeTime;
    private a listener;
    private volatile boolean scanning;

    private void checkConnected() throws DecoderException {
        if (!connected) throw new DecoderException(ERR_NOTCONNECTED, "decoder not connected");
    }

    private int[] config(int symId) {
        int[] c = symbologies.get(symId);
        if (c == null) {
            c = new int[]{0, 0, MAX_LENGTH};
            symbologies.put(symId, c);
        }
        return c;
    }

    public synchronized void connectDecoderLibrary() throws DecoderException {
        connected = true;
    }

    public synchronized void disconnectDecoderLibrary() throws DecoderException {
        checkConnected();
        connected = false;
        scanning = false;
    }

    public String getErrorMessage(int resultId) throws DecoderException {
        return "result " + resultId;
    }

    public int getMaxMessageLength() throws DecoderException {
        checkConnected();
        return MAX_LENGTH;
    }

    public int getEngineID() throws DecoderException {
        checkConnected();
        return 12;
    }

    public int getPSOCMajorRev() throws DecoderException {
        checkConnected();
        return 1;
    }

    public int getPSOCMinorRev() throws DecoderException {
        checkConnected();
        return 0;
    }

    /**
     * This stub returns a fixed serial number, whereas the library reports the serial of the
     * engine that is connected.
     */
    public String getEngineSerialNumber() throws DecoderException {
        checkConnected();
        return "STANDIN0001";
    }

    public int getEngineType() throws DecoderException {
        checkConnected();
        return 1;
    }

    public String getAPIRevision() throws DecoderException {
        return "stand-in";
    }

    public String getDecoderRevision() throws DecoderException {
        return "stand-in";
    }

    public String getSecondaryDecoderRevision() throws DecoderException {
        return "stand-in";
    }

    public String getControlLogicRevision() throws DecoderException {
        return "stand-in";
    }

    public String getDecThreadsRevision() throws DecoderException {
        return "stand-in";
    }

    public String getScanDriverRevision() throws DecoderException {
        return "stand-in";
    }

    public void getImagerProperties(ImagerProperties p) throws DecoderException {
        checkConnected();
        p.EngineID = 12;
        p.Rows = HEIGHT;
        p.Columns = WIDTH;
        p.BitsPerPixel = 8;
        p.PSOCMajorRev = 1;
        p.EngineSerialNum = getEngineSerialNumber();
    }

    public synchronized byte[] getLastImage(ImageAttributes attrs) throws DecoderException {
        checkConnected();
        if (lastImage == null) throw new DecoderException(ERR_NODECODE, "no image");
        attrs.ImageSize = lastImage.length;
        return lastImage.clone();
    }

    public synchronized void setLastImage(byte[] img, int w, int h) throws DecoderException {
        if (img == null || img.length < w * h) throw new DecoderException(ERR_PARAMETER, "bad image");
        lastImage = img.clone();
        lastImageWidth = w;
        lastImageHeight = h;
    }

    /**
     * The bitmap is left untouched in this stub, whereas the library fills it with an image from
     * the engine.
     */
    public void getIQImage(IQImagingProperties p, Bitmap bitmap) throws DecoderException {
        checkConnected();
    }

    public synchronized void setDecodeWindowMode(int mode) throws DecoderException {
        windowMode = mode;
    }

    public synchronized int getDecodeWindowMode() throws DecoderException {
        return windowMode;
    }

    public synchronized void setDecodeWindow(DecodeWindowing.a w) throws DecoderException {
        if (w.a < 0 || w.b < 0 || w.c > WIDTH || w.d > HEIGHT || w.a > w.c || w.b > w.d)
            throw new DecoderException(ERR_PARAMETER, "window out of limits");
        window.a = w.a;
        window.b = w.b;
        window.c = w.c;
        window.d = w.d;
    }

    public synchronized void getDecodeWindow(DecodeWindowing.a w) throws DecoderException {
        w.a = window.a;
        w.b = window.b;
        w.c = window.c;
        w.d = window.d;
    }

    public void getDecodeWindowLimits(DecodeWindowing.b l) throws DecoderException {
        l.a = 0;
        l.b = WIDTH;
        l.c = 0;
        l.d = HEIGHT;
        l.e = 0;
        l.f = WIDTH;
        l.g = 0;
        l.h = HEIGHT;
    }

    public synchronized void setShowDecodeWindow(int mode) throws DecoderException {
        showWindow = mode;
    }

    public synchronized int getShowDecodeWindow() throws DecoderException {
        return showWindow;
    }

    public synchronized void enableSymbology(int symId) throws DecoderException {
        checkConnected();
        if (symId == SYM_ALL) {
            for (int[] c : symbologies.values()) c[0] |= FLAG_ENABLE;
            allEnabled = true;
        } else {
            config(symId)[0] |= FLAG_ENABLE;
        }
    }

    private boolean allEnabled;

    public synchronized void disableSymbology(int symId) throws DecoderException {
        checkConnected();
        if (symId == SYM_ALL) {
            for (int[] c : symbologies.values()) c[0] &= ~FLAG_ENABLE;
            allEnabled = false;
        } else {
            config(symId)[0] &= ~FLAG_ENABLE;
        }
    }

    public synchronized void setSymbologyDefaults(int symId) throws DecoderException {
        checkConnected();
        if (symId == SYM_ALL) {
            symbologies.clear();
            allEnabled = false;
        } else {
            symbologies.put(symId, new int[]{0, 0, MAX_LENGTH});
        }
    }

    public synchronized void setSymbologyConfig(SymbologyConfig c) throws DecoderException {
        checkConnected();
        int[] cur = config(c.symID);
        if ((c.Mask & MASK_FLAGS) != 0) cur[0] = c.Flags;
        if ((c.Mask & MASK_MIN) != 0) cur[1] = c.MinLength;
        if ((c.Mask & MASK_MAX) != 0) cur[2] = c.MaxLength;
    }

    public synchronized void getSymbologyConfig(SymbologyConfig c) throws DecoderException {
        checkConnected();
        int[] cur = config(c.symID);
        c.Mask = MASK_FLAGS | MASK_MIN | MASK_MAX;
        c.Flags = cur[0] | (allEnabled && !symbologies.containsKey(c.symID) ? FLAG_ENABLE : 0);
        c.MinLength = cur[1];
        c.MaxLength = cur[2];
    }

    public void getSymbologyConfigDefaults(SymbologyConfig c) throws DecoderException {
        c.Mask = MASK_FLAGS | MASK_MIN | MASK_MAX;
        c.Flags = 0;
        c.MinLength = 0;
        c.MaxLength = MAX_LENGTH;
    }

    public int getSymbologyMinRange(int symId) throws DecoderException {
        return 0;
    }

    public int getSymbologyMaxRange(int symId) throws DecoderException {
        return MAX_LENGTH;
    }

    public synchronized void setLightsMode(int mode) throws DecoderException {
        lightsMode = mode;
    }

    public synchronized int getLightsMode() throws DecoderException {
        return lightsMode;
    }

    public synchronized void setDecodeAttemptLimit(int limit) throws DecoderException {
        attemptLimit = limit;
    }

    public synchronized void setOCRTemplates(int templates) throws DecoderException {
        ocrTemplates = templates;
    }

    public synchronized int getOCRTemplates() throws DecoderException {
        return ocrTemplates;
    }

    public synchronized void setOCRUserTemplate(byte[] template) throws DecoderException {
        ocrUserTemplate = template == null ? null : template.clone();
    }

    public synchronized byte[] getOCRUserTemplate() throws DecoderException {
        return ocrUserTemplate;
    }

    public synchronized void setOCRMode(int mode) throws DecoderException {
        ocrMode = mode;
    }

    public synchronized int getOCRMode() throws DecoderException {
        return ocrMode;
    }

    private synchronized boolean readable(Object[] symbol) {
        int symId = (Integer) symbol[0];
        int[] c = symbologies.get(symId);
        boolean enabled = c == null ? allEnabled : (c[0] & FLAG_ENABLE) != 0;
        int len = ((byte[]) symbol[2]).length;
        return enabled && (c == null || (len >= c[1] && len <= c[2]));
    }

    /** Decodes what is before the imager within dwTimeout ms; the listener may end the wait early. */
    public void waitForDecodeTwo(int dwTimeout, DecodeResult result) throws DecoderException {
        checkConnected();
        long start = System.currentTimeMillis();
        while (true) {
            Object[] symbol = inView;
            if (symbol != null && readable(symbol)) {
                byte[] content = (byte[]) symbol[2];
                synchronized (this) {
                    result.byteBarcodeData = content.clone();
                    result.barcodeData = new String(content);
                    result.codeId = (Byte) symbol[1];
                    result.aimId = ']';
                    result.aimModifier = '0';
                    result.length = content.length;
                    last = result;
                    lastDecodeTime = (int) (System.currentTimeMillis() - start);
                    lastImage = content.clone();
                }
                return;
            }
            a l = listener;
            if (l != null && !l.a()) throw new DecoderException(ERR_CANCEL, "decode cancelled");
            if (System.currentTimeMillis() - start >= dwTimeout) throw new DecoderException(ERR_NODECODE, "no decode");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new DecoderException(ERR_CANCEL, "interrupted");
            }
        }
    }

    public void waitForDecode(int dwTimeout) throws DecoderException {
        waitForDecodeTwo(dwTimeout, new DecodeResult());
    }

    public void waitMultipleDecode(int dwTimeout) throws DecoderException {
        waitForDecodeTwo(dwTimeout, new DecodeResult());
    }

    private synchronized DecodeResult lastResult() throws DecoderException {
        checkConnected();
        if (last == null) throw new DecoderException(ERR_NODECODE, "nothing decoded");
        return last;
    }

    public byte[] getBarcodeByteData() throws DecoderException {
        return lastResult().byteBarcodeData.clone();
    }

    public byte getBarcodeCodeID() throws DecoderException {
        return lastResult().codeId;
    }

    public byte getBarcodeAimID() throws DecoderException {
        return lastResult().aimId;
    }

    public byte getBarcodeAimModifier() throws DecoderException {
        return lastResult().aimModifier;
    }

    public int getBarcodeLength() throws DecoderException {
        return lastResult().length;
    }

    public String getBarcodeData() throws DecoderException {
        return lastResult().barcodeData;
    }

    public synchronized int getLastDecodeTime() throws DecoderException {
        return lastDecodeTime;
    }

    /**
     * The bitmap is left untouched in this stub, whereas the library captures a frame into it.
     */
    public void getSingleFrame(Bitmap bitmap) throws DecoderException {
        checkConnected();
    }

    public void getPreviewFrame(Bitmap bitmap) throws DecoderException {
        checkConnected();
        if (!scanning) throw new DecoderException(ERR_NOTCONNECTED, "not scanning");
    }

    public void startScanning() throws DecoderException {
        checkConnected();
        scanning = true;
    }

    public void stopScanning() throws DecoderException {
        scanning = false;
    }

    public synchronized int getImageWidth() throws DecoderException {
        return lastImage != null && lastImageWidth > 0 ? lastImageWidth : WIDTH;
    }

    public synchronized int getImageHeight() throws DecoderException {
        return lastImage != null && lastImageHeight > 0 ? lastImageHeight : HEIGHT;
    }

    public synchronized void setExposureMode(int mode) throws DecoderException {
        exposureMode = mode;
    }

    public synchronized int getExposureMode() throws DecoderException {
        return exposureMode;
    }

    public synchronized void setExposureSettings(int[] values) throws DecoderException {
        System.arraycopy(values, 0, exposure, 0, Math.min(values.length, exposure.length));
    }

    public synchronized void getExposureSettings(int[] values) throws DecoderException {
        System.arraycopy(exposure, 0, values, 0, Math.min(values.length, exposure.length));
    }

    public synchronized void getDecodeOptions(DecodeOptions o) throws DecoderException {
        o.VideoReverse = options.VideoReverse;
        o.DecAttemptLimit = options.DecAttemptLimit;
        o.MultiReadCount = options.MultiReadCount;
    }

    public synchronized void setDecodeOptions(DecodeOptions o) throws DecoderException {
        options.VideoReverse = o.VideoReverse;
        options.DecAttemptLimit = o.DecAttemptLimit;
        options.MultiReadCount = o.MultiReadCount;
    }

    public void setDecoderListeners(a l) {
        listener = l;
    }

    public synchronized void setDecodeParameter(int tag, int value) throws DecoderException {
        decodeParameters.put(tag, value);
    }

    public synchronized int getDecodeParameter(int tag) throws DecoderException {
        Integer v = decodeParameters.get(tag);
        if (v == null) throw new DecoderException(ERR_PARAMETER, "unknown tag " + tag);
        return v;
    }

    /** Raises the library error of the given number, as the library's own test hook does. */
    public void Thrower(int errnum) throws DecoderException {
        throw new DecoderException(errnum, "error " + errnum);
    }
}
