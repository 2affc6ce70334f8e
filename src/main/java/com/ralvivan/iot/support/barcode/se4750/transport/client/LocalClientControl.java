/*
 * Runs the client side of a request/reply link to a barcode imaging service over an Android local
 * socket, and holds a camera-style parameter container. Each public command method puts its
 * arguments in a Bundle, sends a RequestData with a fixed command code, and then blocks for up to
 * three seconds on a one-slot queue kept for that code in deliveryData. A reader task started by
 * init receives ResponseData objects. Replies with codes 1 to 43 go into those queues, and codes
 * 100 to 109 are passed to the callback that a successful registration stored. init must run
 * before any command, and uninit undoes it.
 */
package com.ralvivan.iot.support.barcode.se4750.transport.client;

import android.graphics.PixelFormat;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Bundle;
import android.util.Log;

import com.ralvivan.DebugLog;
import com.ralvivan.ParcelableSocketChannel;
import com.ralvivan.iot.support.barcode.se4750.transport.bean.RequestData;
import com.ralvivan.iot.support.barcode.se4750.transport.bean.ResponseData;
import com.ralvivan.iot.support.barcode.se4750.transport.utils.CommandMapper;
import com.ralvivan.iot.support.barcode.se4750.transport.utils.ResponseUtils;
import com.ralvivan.obfuscation.KeepMarkerInterfaces;
import com.zebra.adc.decoder.BarCodeReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * One shared instance is created lazily by getInstance. The private constructor does nothing, so
 * there is no connection and no reader task until init is called.
 */
public class LocalClientControl implements KeepMarkerInterfaces.KeepJustThisClass {

    private static final String TAG = "LocalClientControl";
    /**
     * The socket is replaced with a new one on each init and closed by uninit. Every request and
     * reply travels over it through localSocketUtil.
     */
    private LocalSocket localSocket;
    /**
     * This channel wrapper is used from two threads: sendMessage writes requests on the caller's
     * thread, and the reader task reads replies. It stays null until init, so calling a command
     * method earlier fails with a NullPointerException.
     */
    private ParcelableSocketChannel localSocketUtil;

    /**
     * Maps a command code to a queue with capacity one. sendMessage creates the queue lazily the
     * first time that code is sent. The reader finds the queue through the key that
     * CommandMapper.map returns for the reply code, and that key has to match the key sendMessage
     * registered.
     */
    private Map<Integer, BlockingQueue<ResponseData>> deliveryData = new HashMap<>();


    /**
     * Here the pool only runs the reader task submitted by startReadListening. Each init submits
     * another task.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Holds the reader task's future so that uninit can cancel it with interruption. It stays null
     * until the first init.
     */
    private Future readFuture = null;
    /**
     * Each callback field is written only after the server reports success for the matching
     * registration command. The reader thread reads the field when an event arrives, and while the
     * field is null that event is dropped.
     */
    private FrameCallback videoCaptureCallback;
    private FrameCallback viewFinderCallback;
    private AutoFocusCallback autoFocusCallback;
    private DecodeCallback mDecodeCallBack;
    private PictureCallback pictureCallback;
    private PreviewCallback oneShotPreviewCallback;
    private PreviewCallback previewWithBufferCallback;
    private ZoomChangeListener onZoomChangeListener;
    private ErrorCallback errorCallback;


    private static LocalClientControl control;

    /**
     * Creates the instance on first use and returns the same object on every later call, including
     * after uninit.
     */
    public static LocalClientControl getInstance() {
        if (control == null) {
            LocalClientControl tmp = new LocalClientControl();
            control = tmp;
        }
        return control;
    }

    private LocalClientControl() {

    }

    /**
     * Builds a fresh socket and channel, connects, and then starts reading. Command methods depend
     * on the channel and on the reader task both being in place.
     */
    public void init() throws IOException {
        localSocket = new LocalSocket();
        localSocketUtil = new ParcelableSocketChannel(localSocket);
        // The one-argument LocalSocketAddress constructor uses its default namespace. If the
        // connect fails with an IOException, the method exits before any reader task is started.
        localSocket.connect(new LocalSocketAddress("com.ralvivan.support.iot.barcode.se4750.server.remote.node"));
        // Reading starts only after the connection succeeds, so the reader never calls receive on
        // an unconnected socket.
        startReadListening();
    }

    /**
     * Tears down the connection state. It cancels the reader, forgets every reply queue and
     * callback, and shuts down and closes the socket. A later init builds everything again.
     */
    public void uninit() throws IOException {
        // cancel(true) interrupts the reader thread. The loop checks the interrupt flag only
        // between receive calls, so a receive that is still blocked returns or throws on its own
        // before the loop notices.
        if (readFuture != null && !readFuture.isDone()) {
            readFuture.cancel(true);
        }
        // A caller already blocked in getMessageFromQueue keeps its own queue reference. Clearing
        // the map does not wake it, so it returns null when its three-second poll runs out.
        deliveryData.clear();
        // Clearing the callbacks here means events read after this point reach no listener,
        // because the reader checks each field at the moment it dispatches.
        videoCaptureCallback = null;
        viewFinderCallback = null;
        autoFocusCallback = null;
        mDecodeCallBack = null;
        pictureCallback = null;
        oneShotPreviewCallback = null;
        previewWithBufferCallback = null;
        onZoomChangeListener = null;
        errorCallback = null;

        // Both directions are shut down before close. The null check covers uninit being called
        // before any init.
        if (localSocket != null) {
            localSocket.shutdownInput();
            localSocket.shutdownOutput();
            localSocket.close();
        }
    }

    /**
     * Commands without arguments or results look like this one. The reply is thrown away, but a
     * server-side throwable still surfaces as a BarcodeException through getMessageFromQueue. A
     * timeout passes silently because sendMessage then returns null.
     */
    public void open() throws IOException, BarcodeException {
        sendMessage(1, null);
    }

    public void startDecode() throws IOException, BarcodeException {
        sendMessage(2, null);
    }

    public void stopDecode() throws IOException, BarcodeException {
        sendMessage(3, null);
    }

    public void release() throws IOException, BarcodeException {
        sendMessage(4, null);
    }

    /**
     * The parameter number becomes the Bundle key as decimal text. For example, setParameter(8, 1)
     * sends {"8": 1} under command 5. It returns the server's "result" int, or -1 when the reply
     * is not a success, has no data, or lacks that key.
     */
    public int setParameter(int paramNum, int paramVal) throws IOException, BarcodeException {
        Bundle bundle = new Bundle();
        bundle.putInt(String.valueOf(paramNum), paramVal);
        ResponseData response = sendMessage(5, bundle);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rb = response.getData();
            if (rb != null) {
                return rb.getInt("result", -1);
            }
        }
        return -1;
    }

    /**
     * Same as the int variant, but it uses command 6 and putString, so the server tells the value
     * type apart by the command code rather than by the key.
     */
    public int setParameter(int paramNum, String paramVal) throws IOException, BarcodeException {
        Bundle bundle = new Bundle();
        bundle.putString(String.valueOf(paramNum), paramVal);
        ResponseData response = sendMessage(6, bundle);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rb = response.getData();
            if (rb != null) {
                return rb.getInt("result", -1);
            }
        }
        return -1;
    }

    /**
     * Command 7 takes no payload, and its reply is not inspected beyond what getMessageFromQueue
     * does.
     */
    public void enableAllCodeTypes() throws IOException, BarcodeException {
        sendMessage(7, null);
    }

    public void disableAllCodeTypes() throws IOException, BarcodeException {
        sendMessage(8, null);
    }

    /**
     * Returns 0 when the reply fails or carries no data. A present reply without "result" also
     * yields 0 through Bundle.getInt's default, so 0 cannot tell these cases apart from a real
     * count of zero.
     */
    public int getNumberOfReaders() throws IOException, BarcodeException {
        ResponseData response = sendMessage(9, null);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rb = response.getData();
            if (rb != null) {
                return rb.getInt("result");
            }
        }
        return 0;
    }

    /**
     * Fills the caller's ReaderInfo in place rather than returning a new one.
     */
    public void getReaderInfo(int readerId, ReaderInfo readerInfo) throws IOException, BarcodeException {
        // The null check happens before anything is sent, so a null holder never reaches the
        // server.
        if (readerInfo == null) {
            throw new RuntimeException("ReaderInfo obj is null");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("readerId", readerId);
        ResponseData response = sendMessage(10, bundle);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rb = response.getData();
            // On failure, timeout or missing data, facing and orientation keep whatever values the
            // caller's object already held.
            if (rb != null) {
                int facing = rb.getInt("facing");
                int orientation = rb.getInt("orientation");
                readerInfo.facing = facing;
                readerInfo.orientation = orientation;
            }
        }
    }

    /**
     * Commands 11, 12 and 13 in these three methods carry no arguments and ignore their replies.
     */
    public void lock() throws IOException, BarcodeException {
        sendMessage(11, null);
    }

    public void unlock() throws IOException, BarcodeException {
        sendMessage(12, null);
    }

    public void reconnect() throws IOException, BarcodeException {
        sendMessage(13, null);
    }

    /**
     * Sends the property number under the key "propNum" with command 14. It returns 0 on failure,
     * which looks the same as a property whose value really is 0.
     */
    public int getNumProperty(int propNum) throws IOException, BarcodeException {
        Bundle bundle = new Bundle();
        bundle.putInt("propNum", propNum);
        ResponseData response = sendMessage(14, bundle);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rd = response.getData();
            if (rd != null) {
                return rd.getInt("result");
            }
        }
        return 0;
    }

    /**
     * String counterpart of getNumProperty using command 15. It returns null on failure, on a
     * missing data Bundle, or when "result" is absent.
     */
    public String getStrProperty(int propNum) throws IOException, BarcodeException {
        Bundle bundle = new Bundle();
        bundle.putInt("propNum", propNum);
        ResponseData response = sendMessage(15, bundle);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rd = response.getData();
            if (rd != null) {
                return rd.getString("result");
            }
        }
        return null;
    }

    /**
     * Unlike setParameter, the number travels under the fixed key "paramNum" here, with command
     * 16. It returns 0 when no value comes back.
     */
    public int getNumParameter(int paramNum) throws IOException, BarcodeException {
        Bundle bundle = new Bundle();
        bundle.putInt("paramNum", paramNum);
        ResponseData response = sendMessage(16, bundle);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rb = response.getData();
            if (rb != null) {
                return rb.getInt("result");
            }
        }
        return 0;
    }

    /**
     * Uses command 17 with the same "paramNum" key. It returns null when the reply fails or lacks
     * a string "result".
     */
    public String getStrParameter(int paramNum) throws IOException, BarcodeException {
        Bundle bundle = new Bundle();
        bundle.putInt("paramNum", paramNum);
        ResponseData response = sendMessage(17, bundle);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rb = response.getData();
            if (rb != null) {
                return rb.getString("result");
            }
        }
        return null;
    }

    /**
     * Command 18 takes no arguments, and its reply is ignored.
     */
    public void setDefaultParameters() throws IOException,BarcodeException{
        sendMessage(18,null);
    }

    /**
     * The byte array goes into the Bundle under "callbackBuffer" and is sent with command 19. Only
     * a server throwable or the wait on the reply affects the caller.
     */
    public void addCallbackBuffer(byte[] callbackBuffer) throws IOException, BarcodeException {
        Bundle bundle = new Bundle();
        bundle.putByteArray("callbackBuffer", callbackBuffer);
        sendMessage(19, bundle);
    }

    /**
     * All three arguments travel under keys spelled exactly like the parameter names. The method
     * returns the server's "result" int, or 0 when the reply fails or has no data.
     */
    public int FWUpdate(String FilePath, boolean forceDownload, boolean IgnoreSignature) throws IOException, BarcodeException {
        Bundle bundle = new Bundle();
        bundle.putString("FilePath", FilePath);
        bundle.putBoolean("forceDownload", forceDownload);
        bundle.putBoolean("IgnoreSignature", IgnoreSignature);
        ResponseData response = sendMessage(20, bundle);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rb = response.getData();
            if (rb != null) {
                return rb.getInt("result");
            }
        }
        return 0;
    }

    /**
     * The command goes out first, and the callback is stored only when the reply counts as a
     * success. On failure any earlier video callback stays registered. Frames then arrive as event
     * 101.
     */
    public void startVideoCapture(FrameCallback cb) throws IOException, BarcodeException {
        ResponseData response = sendMessage(21, null);
        if (ResponseUtils.isSuccess(response)) {
            videoCaptureCallback = cb;
        }
    }

    /**
     * Same registration pattern with command 22. Viewfinder frames arrive as event 102 and reach
     * the same FrameCallback shape as video capture.
     */
    public void startViewFinder(FrameCallback cb) throws IOException, BarcodeException {
        ResponseData response = sendMessage(22, null);
        if (ResponseUtils.isSuccess(response)) {
            viewFinderCallback = cb;
        }
    }

    /**
     * Commands 23 and 24 in startPreview and stopPreview carry nothing and ignore their replies.
     */
    public void startPreview() throws IOException, BarcodeException {
        sendMessage(23, null);
    }

    public void stopPreview() throws IOException, BarcodeException {
        sendMessage(24, null);
    }

    /**
     * Sends the mode under "mode" with command 25. It returns the server's "result", or -1 when
     * the reply fails, has no data, or lacks the key.
     */
    public int startHandsFreeDecode(int mode) throws IOException, BarcodeException {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        ResponseData response = sendMessage(25, bundle);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rb = response.getData();
            if (rb != null) {
                return rb.getInt("result", -1);
            }
        }
        return -1;
    }

    /**
     * Returns the server's boolean "result". Failure, timeout or a missing key all give false.
     */
    public boolean previewEnabled() throws IOException, BarcodeException {
        ResponseData response = sendMessage(26, null);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rb = response.getData();
            if (rb != null) {
                return rb.getBoolean("result", false);
            }
        }
        return false;
    }

    /**
     * Sends the target under "value" with command 27. Progress is reported only through event 108,
     * and only after setZoomChangeListener has registered a listener.
     */
    public void startSmoothZoom(int value) throws IOException, BarcodeException {
        Bundle bundle = new Bundle();
        bundle.putInt("value", value);
        sendMessage(27, bundle);
    }

    public void stopSmoothZoom() throws IOException, BarcodeException {
        sendMessage(28, null);
    }

    /**
     * The degrees value is sent unchecked under "degrees" with command 29. Any range checking is
     * up to the server.
     */
    public void setDisplayOrientation(int degrees) throws IOException, BarcodeException {
        Bundle bundle = new Bundle();
        bundle.putInt("degrees", degrees);
        sendMessage(29, bundle);
    }

    /**
     * Returns the server's "result" with a default of 0. The same 0 is returned when the reply
     * fails.
     */
    public int getDecodeCount() throws IOException, BarcodeException {
        ResponseData response = sendMessage(30, null);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rb = response.getData();
            if (rb != null) {
                return rb.getInt("result", 0);
            }
        }
        return 0;
    }

    /**
     * Returns the byte array stored under "result", or null when the reply fails, has no data, or
     * lacks the key.
     */
    public byte[] getLastDecImage() throws IOException, BarcodeException {
        ResponseData response = sendMessage(31, null);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rb = response.getData();
            if (rb != null) {
                return rb.getByteArray("result");
            }
        }
        return null;
    }

    /**
     * Sends command 33 and stores the callback only on success. The outcome arrives later as event
     * 103 carrying a "success" flag.
     */
    public void autoFocus(AutoFocusCallback cb) throws IOException, BarcodeException {
        ResponseData response = sendMessage(33, null);
        if (ResponseUtils.isSuccess(response)) {
            autoFocusCallback = cb;
        }
    }

    /**
     * Sends command 34 without touching autoFocusCallback, so a later event 103 still reaches the
     * callback registered earlier.
     */
    public void cancelAutoFocus() throws IOException, BarcodeException {
        sendMessage(34, null);
    }

    /**
     * Both delays are sent as separate int keys with command 35, and the reply is ignored.
     */
    public void setAutoFocusDelay(int initialDelay, int secondaryDelay) throws IOException, BarcodeException {
        Bundle bundle = new Bundle();
        bundle.putInt("initialDelay", initialDelay);
        bundle.putInt("secondaryDelay", secondaryDelay);
        sendMessage(35, bundle);
    }

    /**
     * A single DecodeCallback receives two event kinds: decode results from event 100 and general
     * events from event 104.
     */
    public void setDecodeCallback(DecodeCallback cb) throws IOException, BarcodeException {
        ResponseData response = sendMessage(36, null);
        if (ResponseUtils.isSuccess(response)) {
            mDecodeCallBack = cb;
        }
    }

    /**
     * The picture callback stays registered after an event 105 is delivered, so any later picture
     * events also reach it until it is replaced or uninit runs.
     */
    public void takePicture(PictureCallback cb) throws IOException, BarcodeException {
        ResponseData response = sendMessage(37, null);
        if (ResponseUtils.isSuccess(response)) {
            pictureCallback = cb;
        }
    }

    /**
     * The field is not cleared after an event 106 is delivered. It keeps receiving every later
     * event 106 until it is replaced or uninit runs.
     */
    public void setOneShotPreviewCallback(PreviewCallback cb) throws IOException, BarcodeException {
        ResponseData response = sendMessage(38, null);
        if (ResponseUtils.isSuccess(response)) {
            oneShotPreviewCallback = cb;
        }
    }

    /**
     * Registers with command 39. Frames arrive as event 107 carrying only the "data" byte array.
     */
    public void setPreviewCallbackWithBuffer(PreviewCallback cb) throws IOException, BarcodeException {
        ResponseData response = sendMessage(39, null);
        if (ResponseUtils.isSuccess(response)) {
            previewWithBufferCallback = cb;
        }
    }

    /**
     * Registers with command 40. Event 108 delivers "zoomValue" and "stopped" to the listener.
     */
    public void setZoomChangeListener(ZoomChangeListener listener) throws IOException, BarcodeException {
        ResponseData response = sendMessage(40, null);
        if (ResponseUtils.isSuccess(response)) {
            onZoomChangeListener = listener;
        }
    }

    /**
     * Registers with command 41. Event 109 delivers the int under "error".
     */
    public void setErrorCallback(ErrorCallback cb) throws IOException, BarcodeException {
        ResponseData response = sendMessage(41, null);
        if (ResponseUtils.isSuccess(response)) {
            errorCallback = cb;
        }
    }

    /**
     * Converts the container into a Bundle of string pairs and sends it with command 42. The reply
     * is ignored apart from a possible BarcodeException.
     */
    public void setParameters(Parameters params) throws IOException, BarcodeException {
        if (params == null) {
            throw new RuntimeException("Parameters is null");

        }
        // The pairs take a round trip through flatten and getParametersFlattern. flatten throws on
        // a Parameters object with no entries, so the object must hold at least one value.
        Map<String, String> map = getParametersFlattern(params.flatten());
        Bundle bundle = new Bundle();
        Set<String> keys = map.keySet();
        // Each map entry becomes a String in the Bundle, so numeric settings travel as text, for
        // example "zoom" -> "2".
        for (String key : keys) {
            bundle.putString(key, map.get(key));
        }

        sendMessage(42, bundle);
    }

    /**
     * Rebuilds a Parameters object from the reply Bundle of command 43. It returns null when the
     * reply fails or carries no data.
     */
    public Parameters getParameters() throws IOException, BarcodeException {
        ResponseData response = sendMessage(43, null);
        if (ResponseUtils.isSuccess(response)) {
            Bundle rb = response.getData();
            if (rb != null) {
                Parameters parameters = new Parameters();
                Set<String> keys = rb.keySet();

                for (String key : keys) {
                    // Every value in the reply has to be a String: set calls indexOf on the value,
                    // so a missing string throws. A pair containing '=' or ';' is logged and
                    // skipped instead of stored.
                    parameters.set(key, rb.getString(key));
                }
                return parameters;
            }
        }
        return null;
    }

    /**
     * A plain holder that getReaderInfo fills in place. The FACING constants name the two values
     * the facing field is compared against.
     */
    public static class ReaderInfo {
        public static final int FACING_BACK = 0;
        public static final int FACING_FRONT = 1;
        public int facing;
        public int orientation;
    }

    /**
     * Both methods are called on the reader thread: onDecode for event 100 and onEvent for event
     * 104.
     */
    public interface DecodeCallback {
        void onDecode(int symbology, int length, byte[] data);

        void onEvent(int event, int info, byte[] data);
    }

    /**
     * Shared by video capture (event 101) and viewfinder (event 102). Each event supplies format,
     * width, height and the frame bytes.
     */
    public interface FrameCallback {
        void onFrame(int format, int width, int height, byte[] data);
    }

    /**
     * Called on the reader thread when event 103 arrives, with the Bundle's "success" flag, which
     * defaults to false when absent.
     */
    public interface AutoFocusCallback {
        void onAutoFocus(boolean success);
    }


    /**
     * Called for event 105 with the same four values a FrameCallback receives.
     */
    public interface PictureCallback {
        void onPictureTaken(int format, int width, int height, byte[] data);
    }

    /**
     * Used for both event 106 and event 107. Only the raw "data" bytes are passed.
     */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data);
    }

    /**
     * Receives event 108. stopped is read from "stopped" and is false when the key is absent.
     */
    public interface ZoomChangeListener {
        void onZoomChanged(int zoomValue, boolean stopped);
    }

    /**
     * Receives event 109 with the int stored under "error", which is 0 when the key is absent.
     */
    public interface ErrorCallback {
        void onError(int error);
    }

    /**
     * A string-keyed settings map whose values are always kept as text. Typed getters and setters
     * parse and format through the private helpers. The private constructor means only code in the
     * enclosing class, here getParameters, creates instances.
     */
    public class Parameters {
        private static final String PREVIEW_SIZE = "preview-size";
        private static final String PREVIEW_FORMAT = "preview-format";
        private static final String PREVIEW_FRAME_RATE = "preview-frame-rate";
        private static final String PREVIEW_FPS_RANGE = "preview-fps-range";
        private static final String PICTURE_SIZE = "picture-size";
        private static final String PICTURE_FORMAT = "picture-format";
        private static final String JPEG_THUMBNAIL_SIZE = "jpeg-thumbnail-size";
        private static final String JPEG_THUMBNAIL_WIDTH = "jpeg-thumbnail-width";
        private static final String JPEG_THUMBNAIL_HEIGHT = "jpeg-thumbnail-height";
        private static final String JPEG_THUMBNAIL_QUALITY = "jpeg-thumbnail-quality";
        private static final String JPEG_QUALITY = "jpeg-quality";
        private static final String ROTATION = "rotation";
        private static final String GPS_LATITUDE = "gps-latitude";
        private static final String GPS_LONGITUDE = "gps-longitude";
        private static final String GPS_ALTITUDE = "gps-altitude";
        private static final String GPS_TIMESTAMP = "gps-timestamp";
        private static final String GPS_PROCESSING_METHOD = "gps-processing-method";
        private static final String WHITE_BALANCE = "whitebalance";
        private static final String EFFECT = "effect";
        private static final String ANTIBANDING = "antibanding";
        private static final String SCENE_MODE = "scene-mode";
        private static final String FLASH_MODE = "flash-mode";
        private static final String FOCUS_MODE = "focus-mode";
        private static final String FOCAL_LENGTH = "focal-length";
        private static final String HORIZONTAL_VIEW_ANGLE = "horizontal-view-angle";
        private static final String VERTICAL_VIEW_ANGLE = "vertical-view-angle";
        private static final String EXPOSURE_COMPENSATION = "exposure-compensation";
        private static final String MAX_EXPOSURE_COMPENSATION = "max-exposure-compensation";
        private static final String MIN_EXPOSURE_COMPENSATION = "min-exposure-compensation";
        private static final String EXPOSURE_COMPENSATION_STEP = "exposure-compensation-step";
        private static final String ZOOM = "zoom";
        private static final String MAX_ZOOM = "max-zoom";
        private static final String ZOOM_RATIOS = "zoom-ratios";
        private static final String ZOOM_SUPPORTED = "zoom-supported";
        private static final String SMOOTH_ZOOM_SUPPORTED = "smooth-zoom-supported";
        private static final String FOCUS_DISTANCES = "focus-distances";

        /**
         * Appended to a key to name its list of supported values, so "preview-size" becomes
         * "preview-size-values".
         */
        private static final String VALUES_SUFFIX = "-values";
        private static final String TRUE_VALUE = "true";

        /**
         * These index constants name the slots that getFocusDistances and getPreviewFpsRange fill
         * in their output arrays.
         */
        public static final int FOCUS_DISTANCE_NEAR_INDEX = 0;
        public static final int FOCUS_DISTANCE_OPTIMAL_INDEX = 1;
        public static final int FOCUS_DISTANCE_FAR_INDEX = 2;
        public static final int PREVIEW_FPS_MIN_INDEX = 0;
        public static final int PREVIEW_FPS_MAX_INDEX = 1;


        /**
         * Auto white balance.
         */
        public static final String WHITE_BALANCE_AUTO = "auto";

        /**
         * Incandescent light.
         */
        public static final String WHITE_BALANCE_INCANDESCENT = "incandescent";

        /**
         * Fluorescent light.
         */
        public static final String WHITE_BALANCE_FLUORESCENT = "fluorescent";

        /**
         * Warm fluorescent light.
         */
        public static final String WHITE_BALANCE_WARM_FLUORESCENT = "warm-fluorescent";

        /**
         * Daylight.
         */
        public static final String WHITE_BALANCE_DAYLIGHT = "daylight";

        /**
         * Cloudy daylight.
         */
        public static final String WHITE_BALANCE_CLOUDY_DAYLIGHT = "cloudy-daylight";

        /**
         * Twilight.
         */
        public static final String WHITE_BALANCE_TWILIGHT = "twilight";

        /**
         * Shade.
         */
        public static final String WHITE_BALANCE_SHADE = "shade";

        /**
         * No effect.
         */
        public static final String EFFECT_NONE = "none";
        /**
         * Black and white image.
         */
        public static final String EFFECT_MONO = "mono";
        /**
         * Negative image.
         */
        public static final String EFFECT_NEGATIVE = "negative";
        /**
         * Solarize effect.
         */
        public static final String EFFECT_SOLARIZE = "solarize";
        /**
         * Sepia image.
         */
        public static final String EFFECT_SEPIA = "sepia";
        /**
         * Posterize effect.
         */
        public static final String EFFECT_POSTERIZE = "posterize";
        /**
         * Whiteboard effect.
         */
        public static final String EFFECT_WHITEBOARD = "whiteboard";
        /**
         * Blackboard effect.
         */
        public static final String EFFECT_BLACKBOARD = "blackboard";
        /**
         * Aqua effect.
         */
        public static final String EFFECT_AQUA = "aqua";

        /**
         * Automatic.
         */
        public static final String ANTIBANDING_AUTO = "auto";
        /**
         * 50Hz.
         */
        public static final String ANTIBANDING_50HZ = "50hz";
        /**
         * 60Hz.
         */
        public static final String ANTIBANDING_60HZ = "60hz";
        /**
         * Off.
         */
        public static final String ANTIBANDING_OFF = "off";

        /**
         * Off.
         */
        public static final String FLASH_MODE_OFF = "off";
        /**
         * Auto.
         */
        public static final String FLASH_MODE_AUTO = "auto";
        /**
         * On.
         */
        public static final String FLASH_MODE_ON = "on";
        /**
         * Red eye reduction.
         */
        public static final String FLASH_MODE_RED_EYE = "red-eye";
        /**
         * Torch flash is turned on.
         */
        public static final String FLASH_MODE_TORCH = "torch";

        /**
         * Auto.
         */
        public static final String SCENE_MODE_AUTO = "auto";
        /**
         * Action(such as sports).
         */
        public static final String SCENE_MODE_ACTION = "action";
        /**
         * Portrait.
         */
        public static final String SCENE_MODE_PORTRAIT = "portrait";
        /**
         * Landscape.
         */
        public static final String SCENE_MODE_LANDSCAPE = "landscape";
        /**
         * Night(low light).
         */
        public static final String SCENE_MODE_NIGHT = "night";
        /**
         * Night portrait.
         */
        public static final String SCENE_MODE_NIGHT_PORTRAIT = "night-portrait";
        /**
         * Theatre.
         */
        public static final String SCENE_MODE_THEATRE = "theatre";
        /**
         * Beach.
         */
        public static final String SCENE_MODE_BEACH = "beach";
        /**
         * Snow.
         */
        public static final String SCENE_MODE_SNOW = "snow";
        /**
         * Sunset.
         */
        public static final String SCENE_MODE_SUNSET = "sunset";
        /**
         * Steady photo(anti-shake).
         */
        public static final String SCENE_MODE_STEADYPHOTO = "steadyphoto";
        /**
         * Fireworks.
         */
        public static final String SCENE_MODE_FIREWORKS = "fireworks";
        /**
         * Sports.
         */
        public static final String SCENE_MODE_SPORTS = "sports";
        /**
         * Party.
         */
        public static final String SCENE_MODE_PARTY = "party";
        /**
         * Candle light.
         */
        public static final String SCENE_MODE_CANDLELIGHT = "candlelight";

        /**
         * Scene mode for barcode.
         */
        public static final String SCENE_MODE_BARCODE = "barcode";
        /**
         * Auto-focus mode.
         */
        public static final String FOCUS_MODE_AUTO = "auto";
        /**
         * Focus at infinity.
         */
        public static final String FOCUS_MODE_INFINITY = "infinity";
        /**
         * Macro(close-up) focus mode.
         */
        public static final String FOCUS_MODE_MACRO = "macro";
        /**
         * Focus is fixed.
         */
        public static final String FOCUS_MODE_FIXED = "fixed";
        /**
         * Extended Depth of Field(EDOF)focus.
         */
        public static final String FOCUS_MODE_EDOF = "edof";
        /**
         * Continuous video focus mode.
         */
        public static final String FOCUS_MODE_CONTINUOUS_VIDEO = "continuous-video";


        /**
         * Text names stored for pixel formats. formatToString and pixelFormatFromString translate
         * between them and PixelFormat codes.
         */
        private static final String PIXEL_FORMAT_YUV422SP = "yuv422sp";
        private static final String PIXEL_FORMAT_YUV420SP = "yuv420sp";
        private static final String PIXEL_FORMAT_YUV422I_YUYV = "yuv422i-yuyv";
        private static final String PIXEL_FORMAT_RGB565 = "rgb565";
        private static final String PIXEL_FORMAT_JPEG = "jpeg";

        /**
         * A HashMap does not keep insertion order, so flatten and dump list the entries in no
         * fixed order.
         */
        private HashMap<String, String> values = new HashMap<String, String>();

        private Parameters() {
        }

        /**
         * Logs at error level: first the number of entries, then one line per key and value.
         */
        public void dump() {
            Log.e(TAG, "dump: size=" + values.size());

            for (String k : values.keySet())
                Log.e(TAG, "dump: " + k + "=" + values.get(k));
        }

        /**
         * Writes the entries as key=value pairs joined by ';'. For example, zoom=2 and max-zoom=10
         * give "zoom=2;max-zoom=10" or the reverse order.
         */
        public String flatten() {
            StringBuilder flattened = new StringBuilder();
            for (String k : values.keySet()) {
                flattened.append(k);
                flattened.append("=");
                flattened.append(values.get(k));
                flattened.append(";");
            }
            // chop off the extra semicolon at the end
            flattened.deleteCharAt(flattened.length() - 1);
            return flattened.toString();
        }

        /**
         * Replaces every current entry with the pairs parsed from the text. Tokens are split on
         * ';' and then at the first '='.
         */
        public void unflatten(String flattened) {
            values.clear();
            StringTokenizer tokenizer = new StringTokenizer(flattened, ";");
            while (tokenizer.hasMoreElements()) {
                String strKV = tokenizer.nextToken();
                int iPos = strKV.indexOf('=');
                // A token without '=' is skipped silently rather than stored with an empty value.
                if (iPos == -1) {
                    continue;
                }
                // The split happens at the first '=', so "a=b=c" stores key "a" with value "b=c".
                values.put(strKV.substring(0, iPos), strKV.substring(iPos + 1));
            }
        }

        /**
         * Removing a key that is not present has no effect.
         */
        public void remove(String key) {
            values.remove(key);
        }

        /**
         * Refuses keys or values containing '=' or ';', because either character would break the
         * flatten/unflatten format. A refused pair is logged and dropped without an exception.
         */
        public void set(String key, String value) {
            if (key.indexOf('=') != -1 || key.indexOf(';') != -1) {
                Log.e(TAG, "Key \""+key+"\" contains invalid character (= or ;)");
                return;
            }
            // The value is dereferenced here, so passing a null value throws a
            // NullPointerException rather than being logged.
            if (value.indexOf('=') != -1 || value.indexOf(';') != -1) {
                Log.e(TAG, "Value \""+value+"\" contains invalid character (= or ;)");
                return;
            }

            values.put(key, value);
        }

        /**
         * Only the key is checked here, because Integer.toString produces nothing but digits and a
         * minus sign.
         */
        public void set(String key, int value) {
            if (key.indexOf('=') != -1 || key.indexOf(';') != -1) {
                Log.e(TAG, "Key \""+key+"\" contains invalid character (= or ;)");
                return;
            }
            values.put(key, Integer.toString(value));
        }

        /**
         * Returns null when the key was never set or has been removed.
         */
        public String get(String key) {
            return values.get(key);
        }

        /**
         * Uses -1 as the fallback, so getters built on this method report -1 for a missing or
         * non-numeric value.
         */
        public int getInt(String key) {
            return getInt(key, -1);
        }



        /**
         * Sets the image size for preview pictures.
         *
         * @param width  The width of the preview image.
         * @param height The height of the preview image.
         */
        public void setPreviewSize(int width, int height) {
            // Stores the size as width, then 'x', then height, so 640 by 480 becomes "640x480",
            // the form parseSize reads back.
            String v = Integer.toString(width) + "x" + Integer.toString(height);
            set(PREVIEW_SIZE, v);
        }

        /**
         * Gets the current preview size.
         *
         * @return The current preview size.
         */
        public Size getPreviewSize() {
            // Returns null when the key is absent or the text has no 'x'.
            String pair = get(PREVIEW_SIZE);
            return parseSize(pair);
        }

        /**
         * Returns the list of supported preview sizes.
         *
         * @return List of supported sizes, or null if none.
         */
        public List<Size> getSupportedPreviewSizes() {
            // Reads "preview-size-values", for example "640x480,320x240". It returns null when the
            // key is absent or no entry parses.
            String str = get(PREVIEW_SIZE + VALUES_SUFFIX);
            return parseSizes(str);
        }

        /**
         * Sets the size of the EXIF thumbnail(in pixels).
         *
         * @param width  jpeg size of thumbnail width.
         * @param height jpeg size of thumbnail height.
         */
        public void setJpegThumbnailSize(int width, int height) {
            set(JPEG_THUMBNAIL_WIDTH, width);
            set(JPEG_THUMBNAIL_HEIGHT, height);
        }

        /**
         * Gets the size of the EXIF thumbnail(in pixels).
         *
         * @return The EXIF thumbnail size
         */
        public Size getJpegThumbnailSize() {
            // The width and height are stored under two separate keys. Each one falls back to -1
            // on its own when missing.
            return new Size(getInt(JPEG_THUMBNAIL_WIDTH),
                    getInt(JPEG_THUMBNAIL_HEIGHT));
        }

        /**
         * Returns the list of supported thumbnail sizes.
         *
         * @return List of supported sizes, or null if none.
         */
        public List<Size> getSupportedJpegThumbnailSizes() {
            // The supported list uses the combined key "jpeg-thumbnail-size-values", although the
            // current size is stored under separate width and height keys.
            String str = get(JPEG_THUMBNAIL_SIZE + VALUES_SUFFIX);
            return parseSizes(str);
        }

        /**
         * Sets JPEG quality of EXIF thumbnail.
         *
         * @param quality The JPEG quality of the EXIF thumbnail.
         */
        public void setJpegThumbnailQuality(int quality) {
            set(JPEG_THUMBNAIL_QUALITY, quality);
        }

        /**
         * Gets the quality of the EXIF thumbnail.
         *
         * @return The JPEG quality setting of the EXIF thumbnail.
         */
        public int getJpegThumbnailQuality() {
            // Returns -1 when the quality is unset or not an integer.
            return getInt(JPEG_THUMBNAIL_QUALITY);
        }

        /**
         * Sets the JPEG quality of the encoded image.
         *
         * @param quality quality of the encoded image.
         */
        public void setJpegQuality(int quality) {
            set(JPEG_QUALITY, quality);
        }

        /**
         * Returns current JPEG quality setting.
         *
         * @return JPEG quality setting for current image
         */
        public int getJpegQuality() {
            // Returns -1 when the quality is unset or not an integer.
            return getInt(JPEG_QUALITY);
        }

        /**
         * Sets the preview frame rate(in frames per second).
         *
         * @param fps Preview frame rate you want to achieve.
         * @deprecated Use {@link #setPreviewFpsRange(int, int)}
         * setting preview frame rate range.
         */
        @Deprecated
        public void setPreviewFrameRate(int fps) {
            set(PREVIEW_FRAME_RATE, fps);
        }

        /**
         * Returns the frame rate setting of preview.
         *
         * @return The preview frame rate (frames per second)
         * @deprecated Use {@link #getPreviewFpsRange(int[])}
         * obtaining the range of preview frame rate.
         */
        @Deprecated
        public int getPreviewFrameRate() {
            // Returns -1 when the frame rate is unset or not an integer.
            return getInt(PREVIEW_FRAME_RATE);
        }

        /**
         * Gets the supported preview frame rates.
         *
         * @return List of supported preview frame rates.
         * @deprecated Use {@link #getSupportedPreviewFpsRange()}
         * getting supported frame rate range.
         */
        @Deprecated
        public List<Integer> getSupportedPreviewFrameRates() {
            // Parses a comma list such as "15,30" into [15, 30]. It returns null when the key is
            // absent or the list has no tokens.
            String str = get(PREVIEW_FRAME_RATE + VALUES_SUFFIX);
            return parseIntList(str);
        }

        /**
         * Sets the range of preview frame rate.
         *
         * @param min setting the minimum range
         * @param max setting the maximum range
         */
        public void setPreviewFpsRange(int min, int max) {
            set(PREVIEW_FPS_RANGE, "" + min + "," + max);
        }

        /**
         * Gets the range of the current frame rate to preview.
         *
         * @param range returns the current range with an int array
         *              of length 2. Among them, index 0 is the minimum range for output,and
         *              index 1 is the maximum range.
         */
        public void getPreviewFpsRange(int[] range) {
            // The array must already exist with exactly two slots, because parsing writes into it
            // rather than returning a new array.
            if (range == null || range.length != 2) {
                throw new IllegalArgumentException(
                        "range must be an array with two elements.");
            }
            // For "15000,30000" the array becomes [15000, 30000]. When the key is absent, the
            // array is left unchanged.
            parseIntArray(get(PREVIEW_FPS_RANGE), range);
        }

        /**
         * Gets the supported preview frame rate ranges.
         *
         * @return List of supported ranges, each a 2 element int array
         * of minimum and maximum, or null if none.
         */
        public List<int[]> getSupportedPreviewFpsRange() {
            // The value has the form "(min,max),(min,max)". parseRanges turns each parenthesised
            // pair into a two-element array.
            String str = get(PREVIEW_FPS_RANGE + VALUES_SUFFIX);
            return parseRanges(str);
        }

        /**
         * Sets the format of the preview picture.
         *
         * @param pixel_format pixel format code; an unsupported one
         *                     throws IllegalArgumentException.
         */
        public void setPreviewFormat(int pixel_format) {
            // Only the five formats known to formatToString are accepted. Any other code throws
            // before anything is stored.
            String s = formatToString(pixel_format);
            if (s == null) {
                throw new IllegalArgumentException(
                        "Invalid pixel_format=" + pixel_format);
            }

            set(PREVIEW_FORMAT, s);
        }

        /**
         * Returns the current preview format, or 0 if unknown.
         */
        public int getPreviewFormat() {
            // Returns 0 both when the key is missing and when the stored name is not one of the
            // five known formats.
            return pixelFormatFromString(get(PREVIEW_FORMAT));
        }

        /**
         * Gets the list of preview formats supported.
         * Unknown formats are skipped.
         */
        public List<Integer> getSupportedPreviewFormats() {
            String str = get(PREVIEW_FORMAT + VALUES_SUFFIX);
            ArrayList<Integer> formats = new ArrayList<Integer>();
            // The "-values" key must be present, because splitValues returns null for a missing
            // key and a for-each over null throws a NullPointerException.
            for (String s : splitValues(str)) {
                int f = pixelFormatFromString(s);
                // Names that pixelFormatFromString does not recognise map to 0 and are left out of
                // the result.
                if (f == 0) continue;
                formats.add(f);
            }
            return formats;
        }

        /**
         * Sets the size of the image.
         *
         * @param width  setting the picture width.
         * @param height setting the picture height.
         * @see #getSupportedPictureSizes()
         */
        public void setPictureSize(int width, int height) {
            // Uses the same "WIDTHxHEIGHT" text as the preview size.
            String v = Integer.toString(width) + "x" + Integer.toString(height);
            set(PICTURE_SIZE, v);
        }

        /**
         * Returns the size of the image.
         */
        public Size getPictureSize() {
            // Returns null when the picture size is unset or has no 'x'.
            String pair = get(PICTURE_SIZE);
            return parseSize(pair);
        }

        /**
         * Gets the list of supported picture sizes.
         */
        public List<Size> getSupportedPictureSizes() {
            // Returns null when the list key is missing or no entry parses as a size.
            String str = get(PICTURE_SIZE + VALUES_SUFFIX);
            return parseSizes(str);
        }

        /**
         * Sets the picture format
         *
         * @param pixel_format image encoding format
         */
        public void setPictureFormat(int pixel_format) {
            // Validated in the same way as setPreviewFormat: an unknown code throws an
            // IllegalArgumentException.
            String s = formatToString(pixel_format);
            if (s == null) {
                throw new IllegalArgumentException(
                        "Invalid pixel_format=" + pixel_format);
            }

            set(PICTURE_FORMAT, s);
        }

        /**
         * Obtains the picture encoding format.
         *
         * @return The format, or 0 if unknown.
         */
        public int getPictureFormat() {
            // Returns 0 for a missing or unrecognised picture format.
            return pixelFormatFromString(get(PICTURE_FORMAT));
        }

        /**
         * Gets the list of picture formats supported.
         *
         * @return List of picture formats
         */
        public List<Integer> getSupportedPictureFormats() {
            String str = get(PICTURE_FORMAT + VALUES_SUFFIX);
            ArrayList<Integer> formats = new ArrayList<Integer>();
            // The "picture-format-values" key must exist for the same reason as in
            // getSupportedPreviewFormats. Unknown names are skipped.
            for (String s : splitValues(str)) {
                int f = pixelFormatFromString(s);
                if (f == 0) continue;
                formats.add(f);
            }
            return formats;
        }

        /**
         * Maps five PixelFormat codes to their stored names. Any other code returns null, and the
         * setters turn that null into an exception.
         */
        private String formatToString(int pixel_format) {
            switch (pixel_format) {
                case PixelFormat.YCbCr_422_SP:
                    return PIXEL_FORMAT_YUV422SP;
                case PixelFormat.YCbCr_420_SP:
                    return PIXEL_FORMAT_YUV420SP;
                case PixelFormat.YCbCr_422_I:
                    return PIXEL_FORMAT_YUV422I_YUYV;
                case PixelFormat.RGB_565:
                    return PIXEL_FORMAT_RGB565;
                case PixelFormat.JPEG:
                    return PIXEL_FORMAT_JPEG;
            }
            return null;
        }

        /**
         * Inverse of formatToString using exact, case-sensitive comparison. Null or any other text
         * gives 0.
         */
        private int pixelFormatFromString(String format) {
            if (format == null) return 0;

            if (format.equals(PIXEL_FORMAT_YUV422SP)) {
                return PixelFormat.YCbCr_422_SP;
            }
            if (format.equals(PIXEL_FORMAT_YUV420SP)) {
                return PixelFormat.YCbCr_420_SP;
            }
            if (format.equals(PIXEL_FORMAT_YUV422I_YUYV)) {
                return PixelFormat.YCbCr_422_I;
            }
            if (format.equals(PIXEL_FORMAT_RGB565)) {
                return PixelFormat.RGB_565;
            }
            if (format.equals(PIXEL_FORMAT_JPEG)) {
                return PixelFormat.JPEG;
            }

            return 0;
        }

        /**
         * Sets the rotation of taken pictures.
         *
         * @param rotation {0,90,180,270}
         *                 Otherwise it will generate an exception
         */
        public void setRotation(int rotation) {
            // Only the four right-angle values are stored, as decimal text. For example, 45 throws
            // an IllegalArgumentException and leaves the previous rotation in place.
            if (rotation == 0 || rotation == 90 || rotation == 180
                    || rotation == 270) {
                set(ROTATION, Integer.toString(rotation));
            } else {
                throw new IllegalArgumentException(
                        "Invalid rotation=" + rotation);
            }
        }

        /**
         * Setting GPS latitude coordinates.
         *
         * @param latitude GPS latitude coordinates.
         */
        public void setGpsLatitude(double latitude) {
            set(GPS_LATITUDE, Double.toString(latitude));
        }

        /**
         * Set GPS longitude coordinates.
         *
         * @param longitude GPS longitude coordinates.
         */
        public void setGpsLongitude(double longitude) {
            set(GPS_LONGITUDE, Double.toString(longitude));
        }

        /**
         * Set height coordinates of GPS.
         *
         * @param altitude GPS height coordinates.
         */
        public void setGpsAltitude(double altitude) {
            set(GPS_ALTITUDE, Double.toString(altitude));
        }

        /**
         * Set time stamp of GPS.
         *
         * @param timestamp GPS time stamp
         */
        public void setGpsTimestamp(long timestamp) {
            set(GPS_TIMESTAMP, Long.toString(timestamp));
        }

        /**
         * Set processing method GPS
         *
         * @param processing_method GPS algorithm processing method
         */
        public void setGpsProcessingMethod(String processing_method) {
            set(GPS_PROCESSING_METHOD, processing_method);
        }

        /**
         * Empty GPS information
         */
        public void removeGpsData() {
            // Removes all five GPS keys, and each removal has no effect if that key was never set.
            remove(GPS_LATITUDE);
            remove(GPS_LONGITUDE);
            remove(GPS_ALTITUDE);
            remove(GPS_TIMESTAMP);
            remove(GPS_PROCESSING_METHOD);
        }

        /**
         * Gets the current white balance setting.
         *
         * @return Current white balance, null when not set.
         */
        public String getWhiteBalance() {
            // Returns the stored text exactly as set. No check is made against the supported list.
            return get(WHITE_BALANCE);
        }

        /**
         * Setting the white balance
         *
         * @param value WHITE_BALANCE_*
         */
        public void setWhiteBalance(String value) {
            set(WHITE_BALANCE, value);
        }

        /**
         * Gets the list of supported white balance
         *
         * @return list of supported white balance values
         */
        public List<String> getSupportedWhiteBalance() {
            // For "auto,daylight" this gives ["auto", "daylight"]. A missing key gives null.
            String str = get(WHITE_BALANCE + VALUES_SUFFIX);
            return splitValues(str);
        }

        /**
         * Gets the current color effects settings.
         *
         * @return Current effect, such as EFFECT_NONE
         * @see #getSupportedEffects()
         */
        public String getEffect() {
            // Returns null when no effect has been set.
            return get(EFFECT);
        }

        /**
         * Sets the current color effects
         *
         * @param value EFFECT_*
         * @see #getEffect()
         */
        public void setEffect(String value) {
            set(EFFECT, value);
        }

        /**
         * Gets the list of supported color effects.
         * If the list is null, then does not support the color effects
         *
         * @return The list of supported color effects
         */
        public List<String> getSupportedEffects() {
            // Returns null when the server sent no "effect-values" key.
            String str = get(EFFECT + VALUES_SUFFIX);
            return splitValues(str);
        }

        /**
         * Gets the current antibanding setting.
         *
         * @return antibanding setting, null if not set
         * @see #setAntibanding(String)
         * @see #getSupportedAntibanding()
         */
        public String getAntibanding() {
            // Returns null when antibanding was never set.
            return get(ANTIBANDING);
        }

        /**
         * Sets the current antibanding.
         *
         * @param antibanding ANTIBANDING_*
         * @see #getAntibanding()
         */
        public void setAntibanding(String antibanding) {
            set(ANTIBANDING, antibanding);
        }

        /**
         * Gets the list of supported antibanding.
         * If the list is null, then does not support the antibanding.
         *
         * @return Antibanding List of supported settings
         * @see #getAntibanding()
         * @see #setAntibanding(String)
         */
        public List<String> getSupportedAntibanding() {
            // A missing "antibanding-values" key gives null rather than an empty list.
            String str = get(ANTIBANDING + VALUES_SUFFIX);
            return splitValues(str);
        }

        /*
		 * Returns the current scene mode setting
		 */
        public String getSceneMode() {
            // Returns the raw scene mode text, or null when none has been set.
            return get(SCENE_MODE);
        }

        /**
         * Setting the scene mode
         *
         * @param value SCENE_MODE_*
         */
        public void setSceneMode(String value) {
            set(SCENE_MODE, value);
        }

        /**
         * Gets the scene mode supported by the list.
         */
        public List<String> getSupportedSceneModes() {
            // Returns null when "scene-mode-values" is absent.
            String str = get(SCENE_MODE + VALUES_SUFFIX);
            return splitValues(str);
        }

        /*
		 * Gets the set of flash mode
		 */
        public String getFlashMode() {
            // Returns the stored flash mode text, or null when it is unset.
            return get(FLASH_MODE);
        }

        /*
         * Set up flash mode
		 */
        public void setFlashMode(String value) {
            set(FLASH_MODE, value);
        }

        public List<String> getSupportedFlashModes() {
            // Returns null when "flash-mode-values" is absent.
            String str = get(FLASH_MODE + VALUES_SUFFIX);
            return splitValues(str);
        }

        /**
         * Gets the current focus mode.
         *
         * @return the focus mode, null if not set
         * @see #setFocusMode(String)
         * @see #getSupportedFocusModes()
         */
        public String getFocusMode() {
            // Returns the stored focus mode text, or null when it is unset.
            return get(FOCUS_MODE);
        }

        /**
         * Setting the current focus mode
         *
         * @param value FOCUS_MODE_*
         * @see #getFocusMode()
         */
        public void setFocusMode(String value) {
            set(FOCUS_MODE, value);
        }

        public List<String> getSupportedFocusModes() {
            // Returns null when "focus-mode-values" is absent.
            String str = get(FOCUS_MODE + VALUES_SUFFIX);
            return splitValues(str);
        }

        /**
         * Gets the current focal length setting.
         */
        public float getFocalLength() {
            // Unlike getFloat, this has no fallback. Float.parseFloat throws a
            // NullPointerException when the key is missing and a NumberFormatException when the
            // text is not a number.
            return Float.parseFloat(get(FOCAL_LENGTH));
        }

        /**
         * Gets the horizontal angle
         *
         * @return The horizontal angle of view
         */
        public float getHorizontalViewAngle() {
            // Has no fallback value: a missing or non-numeric entry throws.
            return Float.parseFloat(get(HORIZONTAL_VIEW_ANGLE));
        }

        /**
         * Gets the vertical angle of view
         *
         * @return Vertical angle of view
         */
        public float getVerticalViewAngle() {
            // Has no fallback value: a missing or non-numeric entry throws.
            return Float.parseFloat(get(VERTICAL_VIEW_ANGLE));
        }

        /**
         * Gets the exposure compensation index.
         */
        public int getExposureCompensation() {
            // Falls back to 0 rather than -1, so an unset compensation reads as no compensation.
            return getInt(EXPOSURE_COMPENSATION, 0);
        }

        /**
         * Sets the exposure compensation index.
         */
        public void setExposureCompensation(int value) {
            set(EXPOSURE_COMPENSATION, value);
        }

        /**
         * Gets the maximum exposure compensation index.
         *
         * @return maximum exposure compensation index.
         * If the exposure compensation is not supported,returns 0.
         */
        public int getMaxExposureCompensation() {
            // Returns 0 when the key is absent or the value is not an integer.
            return getInt(MAX_EXPOSURE_COMPENSATION, 0);
        }

        /**
         * Gets the minimum exposure compensation index.
         *
         * @return Minimum exposure compensation index.
         * If the exposure compensation is not supported, returns 0.
         */
        public int getMinExposureCompensation() {
            // Returns 0 when the key is absent or the value is not an integer.
            return getInt(MIN_EXPOSURE_COMPENSATION, 0);
        }

        /**
         * Gets the exposure compensation step.
         *
         * @return the exposure compensation step. If the exposure
         * compensation is not supported, returns 0.
         */
        public float getExposureCompensationStep() {
            // Returns 0 when the step is missing or not a float.
            return getFloat(EXPOSURE_COMPENSATION_STEP, 0);
        }

        /**
         * The current zoom value
         */
        public int getZoom() {
            // Returns 0 when zoom is unset or not an integer.
            return getInt(ZOOM, 0);
        }

        /**
         * Setting up the zoom value
         */
        public void setZoom(int value) {
            set(ZOOM, value);
        }

        /**
         * Gets whether the zoom is supported.
         */
        public boolean isZoomSupported() {
            String str = get(ZOOM_SUPPORTED);
            // Only the exact lowercase text "true" counts. For example, "TRUE", "1" or a missing
            // key all give false.
            return TRUE_VALUE.equals(str);
        }

        public int getMaxZoom() {
            // Returns 0 when the maximum is unset or not an integer.
            return getInt(MAX_ZOOM, 0);
        }

        /**
         * Get the zoom ratio list
         * @return the list of zoom ratios, or null if none
         */
        public List<Integer> getZoomRatios() {
            // For "100,150,200" this gives [100, 150, 200]. A missing key or a list with no tokens
            // gives null, and a non-integer token throws.
            return parseIntList(get(ZOOM_RATIOS));
        }

        /**
         * Gets whether smooth zoom is supported.
         */
        public boolean isSmoothZoomSupported() {
            String str = get(SMOOTH_ZOOM_SUPPORTED);
            // Compared in the same way as isZoomSupported: only the exact text "true" returns
            // true.
            return TRUE_VALUE.equals(str);
        }

        /**
         * Gets the focus distances.
         *
         * @param output
         *                must be a float array of three elements; it is filled
         *                with the focus distances.
         */
        public void getFocusDistances(float[] output) {
            // The array must exist with exactly three slots, which parseFloatArray fills in place.
            if (output == null || output.length != 3) {
                throw new IllegalArgumentException(
                        "output must be an float array with three elements.");
            }
            // For "0.5,1.5,3.0" the output becomes [0.5, 1.5, 3.0]. When the key is missing, the
            // array is left unchanged.
            parseFloatArray(get(FOCUS_DISTANCES), output);
        }

        /**
         * Splits on commas. A null input gives null, and an empty string gives an empty list,
         * unlike parseIntList and parseSizes, which return null for no tokens.
         */
        private ArrayList<String> splitValues(String str) {
            if (str == null) return null;

            StringTokenizer tokenizer = new StringTokenizer(str, ",");
            ArrayList<String> values = new ArrayList<String>();
            while (tokenizer.hasMoreElements()) {
                values.add(tokenizer.nextToken());
            }
            return values;
        }

        /**
         * Every token must be an integer. A bad token throws a NumberFormatException out of the
         * getter, and zero tokens give null.
         */
        private ArrayList<Integer> parseIntList(String str) {
            if (str == null) return null;

            StringTokenizer tokenizer = new StringTokenizer(str, ",");
            ArrayList<Integer> substrings = new ArrayList<Integer>();
            while (tokenizer.hasMoreElements()) {
                String token = tokenizer.nextToken();
                substrings.add(Integer.parseInt(token));
            }
            if (substrings.size() == 0) return null;
            return substrings;
        }

        /**
         * Writes tokens into consecutive slots from index 0. Fewer tokens than slots leave the
         * remaining slots unchanged, and more tokens than slots throw an
         * ArrayIndexOutOfBoundsException.
         */
        private void parseIntArray(String str, int[] output) {
            if (str == null) return;

            StringTokenizer tokenizer = new StringTokenizer(str, ",");
            int index = 0;
            while (tokenizer.hasMoreElements()) {
                String token = tokenizer.nextToken();
                output[index++] = Integer.parseInt(token);
            }
        }

        /**
         * Same filling rule as parseIntArray, but each token is parsed as a float.
         */
        private void parseFloatArray(String str, float[] output) {
            if (str == null) return;

            StringTokenizer tokenizer = new StringTokenizer(str, ",");
            int index = 0;
            while (tokenizer.hasMoreElements()) {
                String token = tokenizer.nextToken();
                output[index++] = Float.parseFloat(token);
            }
        }

        /**
         * Gets a float type based on the value key,
         * if not obtained defaultValue
         */
        private float getFloat(String key, float defaultValue) {
            // Catches every Throwable, so a missing key (parseFloat(null) throws) and malformed
            // text both return the default.
            try {
                String v = values.get(key);
                return Float.parseFloat(v);
            } catch (Throwable e1) {
                return defaultValue;
            }
        }

        /**
         * Gets an integer type based on the value key,
         * if not obtained defaultValue
         *
         * @param key          key
         * @param defaultValue if not obtained return defaultValue
         */
        private int getInt(String key, int defaultValue) {
            // Integer.parseInt(null) throws a NumberFormatException, so a missing key returns the
            // default in the same way as non-numeric text does.
            try {
                String v = values.get(key);
                return Integer.parseInt(v);
            } catch (Throwable e1) {
                return defaultValue;
            }
        }

        /**
         * Entries without an 'x' are dropped. For example, "640x480,bad,320x240" gives two sizes.
         * If nothing parses, the result is null.
         */
        private ArrayList<Size> parseSizes(String str) {
            if (str == null) return null;

            StringTokenizer tokenizer = new StringTokenizer(str, ",");
            ArrayList<Size> sizeList = new ArrayList<Size>();
            while (tokenizer.hasMoreElements()) {
                Size size = parseSize(tokenizer.nextToken());
                if (size != null) sizeList.add(size);
            }
            if (sizeList.size() == 0) return null;
            return sizeList;
        }

        /**
         * Splits at the first 'x'. For example, "640x480" gives width 640 and height 480. Text
         * such as "x480" throws a NumberFormatException when the empty width is parsed.
         */
        private Size parseSize(String str) {
            if (str == null) return null;

            int pos = str.indexOf('x');
            if (pos != -1) {
                String width = str.substring(0, pos);
                String height = str.substring(pos + 1);
                return new Size(Integer.parseInt(width),
                        Integer.parseInt(height));
            }
            return null;
        }

        /**
         * Parses text such as "(15000,15000),(15000,30000)". The first pass reads "15000,15000",
         * stopping before the separator at index 12. The second pass starts at index 15 and reads
         * "15000,30000", stopping before the final ')' at index 26.
         */
        private ArrayList<int[]> parseRanges(String str) {
            if (str == null) return null;

            // The outer parentheses are required. An empty string throws here, because charAt(0)
            // has no character to return.
            if (str.charAt(0) != '(' || str.charAt(str.length() - 1) != ')') {
                return null;
            }

            ArrayList<int[]> rangeList = new ArrayList<>();
            int fromIndex = 1;
            int endIndex;
            do {
                endIndex = str.indexOf("),(", fromIndex);
                // When no separator remains, the current range ends just before the closing ')',
                // and that also ends the loop.
                if (endIndex == -1) endIndex = str.length() - 1;

                // A fresh array is used for each range. Empty parentheses "()" therefore give [0,
                // 0], the array's default values.
                int[] range = new int[2];
                parseIntArray(str.substring(fromIndex, endIndex), range);
                rangeList.add(range);
                // Adding 3 skips the three characters of "),(" so that the next range begins at
                // its first digit.
                fromIndex = endIndex + 3;
            } while (endIndex != str.length() - 1);

            if (rangeList.size() == 0) return null;
            return rangeList;
        }
    }

    /**
     * An inner, non-static class, so every instance needs an enclosing LocalClientControl. Code in
     * Parameters supplies it automatically.
     */
    public class Size {
        /**
         * Width of the image.
         */
        public int width;
        /**
         * Height of the image.
         */
        public int height;

        public Size(int w, int h) {
            width = w;
            height = h;
        }

        @Override
        public boolean equals(Object obj) {
            // Returns true only for a Size with the same width and height.
            if (!(obj instanceof Size)) {
                return false;
            }
            Size s = (Size) obj;
            return width == s.width && height == s.height;
        }

        @Override
        public int hashCode() {
            // Consistent with equals, because equal sizes hash the same. For example, 640x480
            // gives 640 * 32713 + 480 = 20936800.
            return width * 32713 + height;
        }
    }

    public static class IntValues {
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
        public static final int VALUE_6 = 6;
        public static final int VALUE_7 = 7;
        public static final int VALUE_11 = 11;
        public static final int VALUE_19 = 19;
        public static final int VALUE_99 = 99;
    }

    public static class ShortValues {
        public static final short VALUE_0 = 0;
        public static final short VALUE_1 = 1;
        public static final short VALUE_2 = 2;
        public static final short VALUE_3 = 3;
        public static final short VALUE_4 = 4;
        public static final short VALUE_5 = 5;
        public static final short VALUE_6 = 6;
        public static final short VALUE_7 = 7;
        public static final short VALUE_8 = 8;
        public static final short VALUE_9 = 9;
        public static final short VALUE_10 = 10;
        public static final short VALUE_11 = 11;
        public static final short VALUE_12 = 12;
        public static final short VALUE_13 = 13;
        public static final short VALUE_14 = 14;
        public static final short VALUE_15 = 15;
        public static final short VALUE_16 = 16;
        public static final short VALUE_17 = 17;
        public static final short VALUE_18 = 18;
        public static final short VALUE_19 = 19;
        public static final short VALUE_20 = 20;
        public static final short VALUE_21 = 21;
        public static final short VALUE_22 = 22;
        public static final short VALUE_23 = 23;
        public static final short VALUE_24 = 24;
        public static final short VALUE_25 = 25;
        public static final short VALUE_26 = 26;
        public static final short VALUE_27 = 27;
        public static final short VALUE_28 = 28;
        public static final short VALUE_29 = 29;
        public static final short VALUE_30 = 30;
        public static final short VALUE_31 = 31;
        public static final short VALUE_34 = 34;
        public static final short VALUE_35 = 35;
        public static final short VALUE_36 = 36;
        public static final short VALUE_37 = 37;
        public static final short VALUE_38 = 38;
        public static final short VALUE_39 = 39;
        public static final short VALUE_40 = 40;
        public static final short VALUE_41 = 41;
        public static final short VALUE_42 = 42;
        public static final short VALUE_43 = 43;
        public static final short VALUE_44 = 44;
        public static final short VALUE_45 = 45;
        public static final short VALUE_46 = 46;
        public static final short VALUE_47 = 47;
        public static final short VALUE_48 = 48;
        public static final short VALUE_49 = 49;
        public static final short VALUE_50 = 50;
        public static final short VALUE_51 = 51;
        public static final short VALUE_52 = 52;
        public static final short VALUE_54 = 54;
        public static final short VALUE_55 = 55;
        public static final short VALUE_77 = 77;
        public static final short VALUE_78 = 78;
        public static final short VALUE_80 = 80;
        public static final short VALUE_82 = 82;
        public static final short VALUE_83 = 83;
        public static final short VALUE_84 = 84;
        public static final short VALUE_85 = 85;
        public static final short VALUE_86 = 86;
        public static final short VALUE_89 = 89;
        public static final short VALUE_90 = 90;
        public static final short VALUE_91 = 91;
        public static final short VALUE_93 = 93;
        public static final short VALUE_94 = 94;
        public static final short VALUE_95 = 95;
        public static final short VALUE_96 = 96;
        public static final short VALUE_123 = 123;
        public static final short VALUE_136 = 136;
        public static final short VALUE_137 = 137;
        public static final short VALUE_138 = 138;
        public static final short VALUE_209 = 209;
        public static final short VALUE_210 = 210;
        public static final short VALUE_223 = 223;
        public static final short VALUE_227 = 227;
        public static final short VALUE_231 = 231;
        public static final short VALUE_290 = 290;
        public static final short VALUE_291 = 291;
        public static final short VALUE_292 = 292;
        public static final short VALUE_293 = 293;
        public static final short VALUE_294 = 294;
        public static final short VALUE_298 = 298;
        public static final short VALUE_300 = 300;
        public static final short VALUE_301 = 301;
        public static final short VALUE_302 = 302;
        public static final short VALUE_303 = 303;
        public static final short VALUE_304 = 304;
        public static final short VALUE_305 = 305;
        public static final short VALUE_306 = 306;
        public static final short VALUE_313 = 313;
        public static final short VALUE_314 = 314;
        public static final short VALUE_315 = 315;
        public static final short VALUE_316 = 316;
        public static final short VALUE_317 = 317;
        public static final short VALUE_318 = 318;
        public static final short VALUE_323 = 323;
        public static final short VALUE_324 = 324;
        public static final short VALUE_326 = 326;
        public static final short VALUE_338 = 338;
        public static final short VALUE_339 = 339;
        public static final short VALUE_340 = 340;
        public static final short VALUE_341 = 341;
        public static final short VALUE_342 = 342;
        public static final short VALUE_344 = 344;
        public static final short VALUE_361 = 361;
        public static final short VALUE_366 = 366;
        public static final short VALUE_367 = 367;
        public static final short VALUE_371 = 371;
        public static final short VALUE_381 = 381;
        public static final short VALUE_397 = 397;
        public static final short VALUE_402 = 402;
        public static final short VALUE_408 = 408;
        public static final short VALUE_421=421;
        public static final short VALUE_427=427;
        public static final short VALUE_537=537;
        public static final short VALUE_564=564;
        public static final short VALUE_573=573;
        public static final short VALUE_574=574;
        public static final short VALUE_576=576;
        public static final short VALUE_577=577;
        public static final short VALUE_578=578;
        public static final short VALUE_579=579;
        public static final short VALUE_580=580;
        public static final short VALUE_581=581;
        public static final short VALUE_586=586;
        public static final short VALUE_587=587;
        public static final short VALUE_588=588;
        public static final short VALUE_589=589;
        public static final short VALUE_590=590;
        public static final short VALUE_592=592;
        public static final short VALUE_611=611;
        public static final short VALUE_617=617;
        public static final short VALUE_618=618;
        public static final short VALUE_619=619;
        public static final short VALUE_620=620;
        public static final short VALUE_621=621;
        public static final short VALUE_622=622;
        public static final short VALUE_623=623;
        public static final short VALUE_672=672;
        public static final short VALUE_716=716;
        public static final short VALUE_718=718;
        public static final short VALUE_728=728;
        public static final short VALUE_730=730;
        public static final short VALUE_761=761;
        public static final short VALUE_762=762;
        public static final short VALUE_900=900;
        public static final short VALUE_901=901;
        public static final short VALUE_902=902;
        public static final short VALUE_905=905;
        public static final short VALUE_1121=1121;
        public static final short VALUE_1167=1167;
        public static final short VALUE_1168=1168;

    }

    public static class ByteValues {
        public static final byte CONST_0=0;
        public static final byte CONST_1=1;
        public static final byte CONST_2=2;
        public static final byte CONST_3=3;
        public static final byte CONST_4=4;
        public static final byte CONST_5=5;
        public static final byte CONST_6=6;
        public static final byte CONST_7=7;
        public static final byte CONST_8=8;
        public static final byte CONST_9=9;
        public static final byte CONST_10=10;
        public static final byte CONST_11=11;
        public static final byte CONST_12=12;
        public static final byte CONST_13=0;
        public static final byte CONST_14=7;
        public static final byte CONST_15=9;
        public static final byte CONST_16=0;
        public static final byte CONST_17=1;
        public static final byte CONST_18=2;
        public static final byte CONST_19=1;
        public static final byte CONST_20=3;
        public static final byte CONST_21=4;
        public static final byte CONST_22=0;
        public static final byte CONST_23=1;
        public static final byte CONST_24=2;
        public static final byte CONST_25=3;
        public static final byte CONST_26=0;
        public static final byte CONST_27=1;
        public static final byte CONST_28=2;
        public static final byte CONST_29=0;
        public static final byte CONST_30=1;
        public static final byte CONST_31=2;
        public static final byte CONST_32=0;
        public static final byte CONST_33=1;
        public static final byte CONST_34=1;
        public static final byte CONST_35=0;
        public static final byte CONST_36=1;
        public static final byte CONST_37=2;
        public static final byte CONST_38=0;
        public static final byte CONST_39=1;
        public static final byte CONST_40=2;
        public static final byte CONST_41=3;
        public static final byte CONST_42=4;
        public static final byte CONST_43=0;
        public static final byte CONST_44=1;
        public static final byte CONST_45=2;
        public static final byte CONST_46=0;
        public static final byte CONST_47=1;
        public static final byte CONST_48=2;
        public static final byte CONST_49=0;
        public static final byte CONST_50=1;
    }

    /**
     * Sends a control message to the server and waits for its reply.
     * @param cmd command code
     * @param bundle command arguments, may be null
     */
    private ResponseData sendMessage(int cmd, Bundle bundle) throws IOException, BarcodeException {
        // Requests are matched to replies by command code alone. Each code has one queue, created
        // on first use and then reused.
        BlockingQueue<ResponseData> queue = deliveryData.get(cmd);

        if (queue == null) {
            // Capacity one means the queue holds only a single pending reply for this code at a
            // time.
            queue = new ArrayBlockingQueue<ResponseData>(1);
            deliveryData.put(cmd, queue);
        }


        // Emptying the queue before sending drops a late reply left over from an earlier call with
        // the same code, one that arrived after that call timed out. This keeps it from being
        // taken as the answer to this request.
        queue.clear();
        RequestData requestData = new RequestData(cmd, bundle);
        // A reply may arrive before the poll starts. The queue keeps it, so the waiting call still
        // finds it.
        localSocketUtil.send(requestData);
        // The result is null after a timeout or an interrupt. Every caller checks it with
        // ResponseUtils.isSuccess before using its data.
        return getMessageFromQueue(cmd);
    }

    /**
     * Runs on the reader thread and hands a reply over to the caller blocked in
     * getMessageFromQueue.
     */
    private void addMessageIntoQueue(int cmd, ResponseData data) {
        BlockingQueue<ResponseData> queue = deliveryData.get(cmd);
        // If no request with this code has been sent since the last uninit, there is no queue. The
        // RuntimeException is not caught by the reader loop's IOException handler, so it ends the
        // reader task.
        if (queue == null) {
            throw new RuntimeException("message queue is null");
        }
        // With capacity 1, an earlier reply for the same command that is still unread is
        // discarded, so the newest reply is what the next poll for that command returns.
        queue.clear();
        // The queue was just emptied, so this offer fits within the capacity of one.
        queue.offer(data);
    }


    /**
     * Waits for the reply to a command and turns a server-side throwable into a checked
     * BarcodeException.
     */
    private ResponseData getMessageFromQueue(int cmd) throws BarcodeException {
        BlockingQueue<ResponseData> queue = deliveryData.get(cmd);
        if (queue == null) {
            throw new RuntimeException("message queue is null");
        }
        ResponseData response = null;
        try {
            // Gives up after 3000 milliseconds and returns null. The caller then sees the same
            // result as an empty or failed reply.
            response = queue.poll(3000, TimeUnit.MILLISECONDS);
            if (response != null && response.getThrowable() != null) {
                // The error travels inside a normal ResponseData. Wrapping it here means callers
                // receive it as an exception rather than as data.
                throw new BarcodeException(response.getThrowable());
            }
        } catch (InterruptedException e) {
            // After an interrupt, the stack trace is printed and the method returns null, like a
            // timeout.
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Runs one endless receive loop on a pool thread. It ends on interrupt, on a null message, or
     * on an unchecked exception thrown by dispatch or a callback.
     */
    private void startReadListening() {
        readFuture = executorService.submit(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                // The interrupt flag is checked only between messages. uninit's cancel therefore
                // takes effect once the current receive returns.
                while (!thread.isInterrupted()) {
                    try {
                        // receive blocks until the next object is read, and returning null ends
                        // the loop.
                        ResponseData response = localSocketUtil.receive(ResponseData.class);
                        if (response != null) {
                            int replyCmd = response.getReplyCmd();
                            // Logs every received reply code at error level through DebugLog.
                            DebugLog.error(TAG, "client received cmd-->" + replyCmd);
                            switch (replyCmd) {
                                // replies to commands 1..43 go to the queue of the waiting sender
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                case 26:
                                case 27:
                                case 28:
                                case 29:
                                case 30:
                                case 31:
                                case 32:
                                case 33:
                                case 34:
                                case 35:
                                case 36:
                                case 37:
                                case 38:
                                case 39:
                                case 40:
                                case 41:
                                case 42:
                                case 43:

                                    // Replies are routed through CommandMapper.map. The key it
                                    // returns must match the code that sendMessage registered, or
                                    // addMessageIntoQueue throws.
                                    addMessageIntoQueue(CommandMapper.map(replyCmd), response);
                                    break;
                                // 100..109 are callback events sent by the server
                                case 100:
                                    // Callbacks run on this reader thread. A slow one delays every
                                    // later reply, including replies that blocked senders are
                                    // waiting for.
                                    if (mDecodeCallBack != null) {
                                        Bundle bundle = response.getData();
                                        // Missing int keys read as 0 and a missing byte array
                                        // reads as null, following Bundle's defaults.
                                        int symbology = bundle.getInt("symbology");
                                        int length = bundle.getInt("length");
                                        byte[] data = bundle.getByteArray("data");
                                        mDecodeCallBack.onDecode(symbology,length, data);
                                    }
                                    break;
                                case 101:
                                    if (videoCaptureCallback != null) {
                                        Bundle bundle = response.getData();
                                        // Video frame events read four values from the reply
                                        // Bundle, and any missing int defaults to 0.
                                        int format = bundle.getInt("format");
                                        int width = bundle.getInt("width");
                                        int height = bundle.getInt("height");
                                        byte[] data = bundle.getByteArray("data");
                                        videoCaptureCallback.onFrame(format, width, height, data);
                                    }
                                    break;
                                case 102:
                                    if (viewFinderCallback != null) {
                                        Bundle bundle = response.getData();
                                        // Viewfinder frames carry the same four keys as video
                                        // frames.
                                        int format = bundle.getInt("format");
                                        int width = bundle.getInt("width");
                                        int height = bundle.getInt("height");
                                        byte[] data = bundle.getByteArray("data");
                                        viewFinderCallback.onFrame(format, width, height, data);
                                    }
                                    break;
                                case 103:
                                    if (autoFocusCallback != null) {
                                        Bundle bundle = response.getData();
                                        // A missing "success" key reads as false.
                                        boolean success = bundle.getBoolean("success");
                                        autoFocusCallback.onAutoFocus(success);
                                    }
                                    break;
                                case 104:
                                    if (mDecodeCallBack != null) {
                                        Bundle bundle = response.getData();
                                        // The same DecodeCallback registered by setDecodeCallback
                                        // also receives these general events.
                                        int event = bundle.getInt("event");
                                        int info = bundle.getInt("info");
                                        byte[] data = bundle.getByteArray("data");
                                        mDecodeCallBack.onEvent(event, info, data);
                                    }
                                    break;
                                case 105:
                                    if (pictureCallback != null) {
                                        Bundle bundle = response.getData();
                                        // Picture events use the same keys as frame events.
                                        int format = bundle.getInt("format");
                                        int width = bundle.getInt("width");
                                        int height = bundle.getInt("height");
                                        byte[] data = bundle.getByteArray("data");
                                        pictureCallback.onPictureTaken(format, width, height, data);
                                    }
                                    break;
                                case 106:
                                    if (oneShotPreviewCallback != null) {
                                        Bundle bundle = response.getData();
                                        // Only the "data" byte array is passed to the callback for
                                        // this event.
                                        byte[] data = bundle.getByteArray("data");
                                        oneShotPreviewCallback.onPreviewFrame(data);
                                    }
                                    break;
                                case 107:
                                    if (previewWithBufferCallback != null) {
                                        Bundle bundle = response.getData();
                                        // Only the "data" byte array is passed to the callback for
                                        // this event.
                                        byte[] data = bundle.getByteArray("data");
                                        previewWithBufferCallback.onPreviewFrame(data);
                                    }
                                    break;
                                case 108:
                                    if (onZoomChangeListener != null) {
                                        Bundle bundle = response.getData();
                                        // Both zoom values come from the reply Bundle, and missing
                                        // keys give 0 and false.
                                        int zoomValue = bundle.getInt("zoomValue");
                                        boolean stopped = bundle.getBoolean("stopped");
                                        onZoomChangeListener.onZoomChanged(zoomValue, stopped);
                                    }
                                    break;
                                case 109:
                                    if (errorCallback != null) {
                                        Bundle bundle = response.getData();
                                        // A missing "error" key reads as 0.
                                        int error = bundle.getInt("error");
                                        errorCallback.onError(error);
                                    }
                                    break;
                            }
                        } else {
                            // no message: stop listening
                            break;
                        }
                    } catch (IOException e) {
                        // A read failure is logged and the loop tries receive again. If the socket
                        // keeps failing, the loop keeps logging until the thread is interrupted.
                        e.printStackTrace();
                        DebugLog.error(TAG,"client read msg exception");
                    }
                }
            }
        });
    }

    /**
     * tool to make map to parameters
     *
     * @param flattern flattened "key=value;..." string
     * @return map of the parsed key value pairs
     */
    private Map<String, String> getParametersFlattern(String flattern) {
        // Turns a "key=value;key=value" string into a map. A null string throws before any
        // parsing.
        if (flattern == null) {
            throw new RuntimeException("parameters flattern str is null");
        }
        // For example, "zoom=2;effect=none" splits into "zoom=2" and "effect=none", which become
        // zoom -> 2 and effect -> none.
        String[] part = flattern.split(";");
        Map<String, String> map = new HashMap<>();
        for(String strKV : part){
            int iPos = strKV.indexOf("=");
            // A part with no '=', such as an empty string, is skipped.
            if(iPos == -1) continue;
            // Splits at the first '=', matching unflatten, so any later '=' stays in the value.
            map.put(strKV.substring(0, iPos), strKV.substring(iPos+1));
        }
        return map;
    }

}
