/*
 * Serves one client connection to the se4750 barcode reader over a local socket. A pooled thread
 * receives RequestData objects, dispatches each command code to the shared BarCodeReaderHolder,
 * and sends exactly one ResponseData per request; reader callbacks also push unsolicited replies.
 * Access goes through the LocalSocketOwner singleton: command 1 claims the reader for this socket
 * and opens it, most other commands need that claim plus an opened reader, and command 4 or a
 * closed connection hands it back. Any failed check or exception becomes the reply's error instead
 * of ending the loop.
 */
package com.ralvivan.iot.support.barcode.se4750.server;

import android.content.Context;
import android.net.LocalSocket;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.ralvivan.DebugLog;
import com.ralvivan.ParcelableSocketChannel;
import com.ralvivan.iot.support.barcode.n6603.server.LocalSocketOwner;
import com.ralvivan.iot.support.barcode.se4750.transport.bean.RequestData;
import com.ralvivan.iot.support.barcode.se4750.transport.bean.ResponseData;
import com.ralvivan.iot.support.barcode.se4750.transport.utils.CommandMapper;
import com.ralvivan.obfuscation.KeepMarkerInterfaces;
import com.zebra.adc.decoder.BarCodeReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalServerControl implements KeepMarkerInterfaces.KeepJustThisClass {

    private static final String TAG = "LocalServerControl";

    /**
     * Passed to the holder's open call for command 1.
     */
    private Context context;

    /**
     * The connection this instance serves. It is also the key under which LocalSocketOwner records
     * who owns the reader.
     */
    private LocalSocket localSocket;
    /**
     * Wraps the socket to receive RequestData and send ResponseData objects. The listening thread
     * and the reader callbacks both send through it.
     */
    private ParcelableSocketChannel localSocketUtil;

    /**
     * True only between a successful open by this connection and its release by command 4 or
     * close. Every reader command except 1, 9 and 10 refuses to run while it is false.
     */
    private boolean isCameraInited;

    /**
     * Obtained through getInstance, so every connection consults the same owner record and only
     * one socket at a time may drive the reader.
     */
    private LocalSocketOwner barcodeLock;
    /**
     * The same reader holder for all connections, while isCameraInited is tracked separately for
     * each connection.
     */
    private BarCodeReaderHolder barCodeReaderHandler;

    /**
     * startListening submits the receive loop to this pool.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();

    static {
        // Native libraries load once, when the class is first used and before any reader call.
        System.loadLibrary("IAL");
        System.loadLibrary("SDL");
        // The reader library is picked by SDK level. For example, SDK 21 fails the 26 test, passes
        // 19 and loads barcodereader44, while SDK 17 falls through to plain barcodereader.
        if (Build.VERSION.SDK_INT >= 26) {
            System.loadLibrary("barcodereader80");
        } else if (Build.VERSION.SDK_INT >= 19) {
            System.loadLibrary("barcodereader44");
        } else if (Build.VERSION.SDK_INT >= 18) {
            System.loadLibrary("barcodereader43");
        } else {
            System.loadLibrary("barcodereader");
        }
    }

    /**
     * Only wires up state; nothing is read from the socket until startListening is called.
     */
    public LocalServerControl(Context context, LocalSocket localSocket) {
        this.context = context;
        this.localSocket = localSocket;
        localSocketUtil = new ParcelableSocketChannel(localSocket);
        barcodeLock = LocalSocketOwner.getInstance();
        barCodeReaderHandler = BarCodeReaderHolder.getInstance();
    }

    /**
     * Returns at once. The loop runs on a pool thread, handles requests strictly one at a time in
     * arrival order, and ends after close when receive yields null or an IOException occurs.
     */
    public void startListening() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        RequestData requestData = localSocketUtil.receive(RequestData.class);
                        // A null request ends the session the same way an I/O error does.
                        if (requestData == null) {
                            close();
                            return;
                        }
                        // An IOException raised while sending the reply lands in the catch below
                        // and also closes the connection.
                        LocalServerControl.this.handleReceivedMessage(requestData);
                    } catch (IOException e) {
                        e.printStackTrace();
                        close();
                        return;
                    }
                }
            }
        });
    }


    /**
     * Gives the reader back before tearing down the socket. Then it shuts both directions and
     * closes the socket, and finally drops this socket's ownership record even if shutting down
     * failed.
     */
    private void close() {
        if (localSocket != null) {
            try {
                // Only the connection that both opened the reader and still owns it releases it. A
                // connection that never got the claim leaves another client's open reader alone.
                if (isCameraInited && barcodeLock.isOwner(localSocket)) {
                    barCodeReaderHandler.release();
                    isCameraInited = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                localSocket.shutdownInput();
                localSocket.shutdownOutput();
                localSocket.close();
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                LocalSocketOwner.getInstance().release(localSocket);
            }

        }
    }


    /**
     * Runs one command and always answers it. Results go into bundle; a failure message, set
     * directly or taken from a caught exception, is wrapped in a Throwable and sent with the
     * reply, whose type CommandMapper derives from the request code. Only a send failure escapes,
     * as IOException.
     */
    private void handleReceivedMessage(RequestData requestData) throws IOException {
        int requestCmd = requestData.getCmd();
        // Reply payload; commands with no output send it empty.
        Bundle bundle = new Bundle();
        String errorMessage = null;
        Throwable throwable = null;
        DebugLog.e("LocalServerControl", "server received cmd-->" + requestData.getCmd());
        try {
            //执行命令
            switch (requestCmd) {

                // Claims the reader for this socket, then opens it with the fixed camera id.
                // open's result becomes isCameraInited, so a false return blocks later commands
                // and gives the claim back so another connection can try.
                case 1:
                    if (barcodeLock.tryClaim(localSocket)) {
                        int cameraId = getCamera4750Id();
                        isCameraInited = barCodeReaderHandler.open(cameraId, context);
                        if (!isCameraInited) {
                            errorMessage = "open barcodeReader failed";
                            barcodeLock.release(localSocket);
                        }
                    } else {
                        // Another socket owns the reader, so nothing is opened and the reply
                        // carries this text.
                        errorMessage = "barcodeReader is locked by others";
                    }
                    break;
                case 2:
                    // The two checks never return false: a failed check throws, the catch turns
                    // its message into the reply's error, and the command is skipped. The same
                    // guard repeats for every command below that needs an open reader.
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        barCodeReaderHandler.startDecode();
                    }
                    break;
                case 3:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        barCodeReaderHandler.stopDecode();
                    }
                    break;
                case 4:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        // Releasing the reader, clearing the flag and dropping the claim together
                        // return this connection to its state before command 1, so close will not
                        // release the reader a second time.
                        barCodeReaderHandler.release();
                        isCameraInited = false;
                        barcodeLock.release(localSocket);
                    }
                    break;
                case 5:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        // Only the first entry the key set yields is applied. Its key must be a
                        // decimal parameter number, or parseInt throws and the failure becomes the
                        // reply's error. An empty bundle sets nothing and sends no result.
                        Bundle params = requestData.getParams();
                        Set<String> keySet = params.keySet();
                        for (String key :
                                keySet) {
                            int numKey = Integer.parseInt(key);
                            int result = barCodeReaderHandler.setNumParameter(numKey, params.getInt(key));
                            // The reader's return value goes back under result.
                            bundle.putInt("result", result);
                            break;
                        }
                    }
                    break;
                case 6:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        // Same single-entry rule as command 5, with a string value.
                        Bundle params = requestData.getParams();
                        Set<String> keySet = params.keySet();
                        for (String key :
                                keySet) {
                            int numKey = Integer.parseInt(key);
                            int result = barCodeReaderHandler.setStrParameter(numKey, params.getString(key));
                            bundle.putInt("result", result);
                            break;
                        }
                    }
                    break;
                case 7:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        barCodeReaderHandler.enableAllCodeTypes();
                    }
                    break;
                case 8:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        barCodeReaderHandler.disableAllCodeTypes();
                    }
                    break;
                case 9:
                    // Needs neither the claim nor an open reader, so any connection can query the
                    // count.
                    int count = barCodeReaderHandler.getReaderCount();
                    bundle.putInt("result", count);

                    break;
                case 10:
                    // Also unguarded. A missing readerId reads as 0 by Bundle's default, and
                    // facing and orientation are copied out of the ReaderInfo after the holder
                    // call.
                    Bundle params = requestData.getParams();
                    int readerId = params.getInt("readerId");
                    BarCodeReader.ReaderInfo readerInfo = new BarCodeReader.ReaderInfo();
                    barCodeReaderHandler.getReaderInfo(readerId, readerInfo);
                    bundle.putInt("facing", readerInfo.facing);
                    bundle.putInt("orientation", readerInfo.orientation);

                    break;
                case 11:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        barCodeReaderHandler.lock();
                    }
                    break;
                case 12:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        barCodeReaderHandler.unlock();
                    }
                    break;
                case 13:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        barCodeReaderHandler.reconnect();
                    }
                    break;
                case 14:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        Bundle params1 = requestData.getParams();
                        // An absent propNum reads as 0 by Bundle's default; the same holds for
                        // paramNum, mode, value and degrees below.
                        int propNum = params1.getInt("propNum");
                        int numProperty = barCodeReaderHandler.getNumProperty(propNum);
                        bundle.putInt("result", numProperty);
                    }
                    break;
                case 15:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        Bundle params1 = requestData.getParams();
                        int propNum = params1.getInt("propNum");
                        String strProperty = barCodeReaderHandler.getStrProperty(propNum);
                        bundle.putString("result", strProperty);
                    }
                    break;
                case 16:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        Bundle params1 = requestData.getParams();
                        int paramNum = params1.getInt("paramNum");
                        int result = barCodeReaderHandler.getNumParameter(paramNum);
                        bundle.putInt("result", result);
                    }
                    break;
                case 17:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        Bundle params1 = requestData.getParams();
                        int paramNum = params1.getInt("paramNum");
                        String result = barCodeReaderHandler.getStrParameter(paramNum);
                        bundle.putString("result", result);
                    }
                    break;
                case 18:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        barCodeReaderHandler.setDefaultParameters();
                    }
                    break;
                case 19:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        Bundle params1 = requestData.getParams();
                        // Handed straight to the reader; a missing key gives null.
                        byte[] callbackBuffer = params1.getByteArray("callbackBuffer");
                        barCodeReaderHandler.addCallbackBuffer(callbackBuffer);
                    }
                    break;
                case 20:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        Bundle params1 = requestData.getParams();
                        String FilePath = params1.getString("FilePath");
                        // Absent flags read as false by Bundle's default.
                        boolean forceDownload = params1.getBoolean("forceDownload");
                        boolean IgnoreSignature = params1.getBoolean("IgnoreSignature");
                        int result = barCodeReaderHandler.firmwareUpdate(FilePath, forceDownload, IgnoreSignature);
                        bundle.putInt("result", result);
                    }
                    break;
                case 21:
                    // Commands 21, 22, 33 and 36 to 41 register callbacks. Their later reports go
                    // out as extra replies with fixed types 100 to 109, outside the
                    // one-reply-per-request pairing, while the request itself is answered at once.
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        addStartVideoCapture();
                    }
                    break;
                case 22:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        addStartViewFinder();
                    }
                    break;
                case 23:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        barCodeReaderHandler.startPreview();
                    }
                    break;
                case 24:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        barCodeReaderHandler.stopPreview();
                    }
                    break;
                case 25:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        Bundle params1 = requestData.getParams();
                        int mode = params1.getInt("mode");
                        int result = barCodeReaderHandler.startHandsFreeDecode(mode);
                        bundle.putInt("result", result);
                    }
                    break;
                case 26:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        boolean result = barCodeReaderHandler.isPreviewEnabled();
                        bundle.putBoolean("result", result);
                    }
                    break;
                case 27:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        Bundle params1 = requestData.getParams();
                        int value = params1.getInt("value");
                        barCodeReaderHandler.startSmoothZoom(value);
                    }
                    break;
                case 28:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        barCodeReaderHandler.stopSmoothZoom();
                    }
                    break;
                case 29:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        Bundle params1 = requestData.getParams();
                        int degrees = params1.getInt("degrees");
                        barCodeReaderHandler.setDisplayOrientation(degrees);
                    }
                    break;
                case 30:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        int result = barCodeReaderHandler.getDecodeCount();
                        bundle.putInt("result", result);
                    }
                    break;
                case 31:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        byte[] result = barCodeReaderHandler.getLastDecodedImage();
                        bundle.putByteArray("result", result);
                    }
                    break;
                case 32:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        Bundle params1 = requestData.getParams();
                        // The Surface travels as a Parcelable inside the request bundle.
                        Surface surface = params1.getParcelable("surface");
                        barCodeReaderHandler.setPreviewSurface(surface);
                    }
                    break;
                case 33:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        addAutoFocus();
                    }
                    break;
                case 34:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        barCodeReaderHandler.cancelAutoFocus();
                    }
                    break;
                case 35:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        Bundle params1 = requestData.getParams();
                        int initialDelay = params1.getInt("initialDelay");
                        int secondaryDelay = params1.getInt("secondaryDelay");
                        barCodeReaderHandler.setAutoFocusDelay(initialDelay, secondaryDelay);
                    }
                    break;
                case 36:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        addDecodeCallback();
                    }
                    break;
                case 37:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        addTakePicture();
                    }
                    break;
                case 38:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        addOneShotPreviewCallback();
                    }
                    break;
                case 39:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        addPreviewCallbackWithBuffer();
                    }
                    break;
                case 40:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        addZoomChangeListener();
                    }
                    break;
                case 41:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        addErrorCallback();
                    }
                    break;
                case 42:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        // Starts from the reader's current parameters and overwrites only the keys
                        // present in the request, each read as a string. The whole set is then
                        // written back.
                        BarCodeReader.Parameters parameters = barCodeReaderHandler.getParameters();
                        Bundle params1 = requestData.getParams();
                        Set<String> keys = params1.keySet();
                        for (String key : keys) {
                            parameters.set(key, params1.getString(key));
                        }
                        barCodeReaderHandler.setParameters(parameters);
                    }
                case 43:
                    if (checkIsLockedByCurrent() && checkIsCameraInited()) {
                        // Returns every reader parameter as a string entry in the reply bundle,
                        // keyed by name and parsed from the flattened form.
                        BarCodeReader.Parameters parameters = barCodeReaderHandler.getParameters();
                        String flatten = parameters.flatten();
                        Map<String, String> paramsMap = getParametersFlattern(flatten);
                        Set<String> keySet = paramsMap.keySet();
                        for (String key : keySet) {
                            bundle.putString(key, paramsMap.get(key));
                        }
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
        } finally {
            // errorMessage is non-null exactly when the command failed. Only then is a Throwable
            // attached, so a success reply carries none.
            if (errorMessage != null) {
                throwable = new Throwable(errorMessage);
                throwable.printStackTrace();
                if(requestCmd == 1){
                    //打开失败时释放本连接持有的锁
                    barcodeLock.release(localSocket);
                }
            }
            // Sent in finally so every request gets one reply, even after an exception. If this
            // send throws, the IOException reaches the listening loop, which closes the
            // connection.
            sendData2Client(CommandMapper.getResponseType(requestCmd), bundle, throwable);
        }

    }

    /**
     * Fixed reader id passed to open for command 1.
     */
    private int getCamera4750Id() {
        return 2;
    }


    /**
     * Throws rather than returning false, so callers need no else branch; the message reaches the
     * client as the reply's error.
     */
    private boolean checkIsLockedByCurrent() {
        if (barcodeLock.isOwner(localSocket)) {
            return true;
        } else {
            throw new RuntimeException("BarcodeReader obj is not locked by current");
        }
    }

    /**
     * Throws with its message when this connection has not opened the reader, including after
     * command 4 released it.
     */
    private boolean checkIsCameraInited() {
        if (isCameraInited) {
            return true;
        } else {
            throw new RuntimeException("BarcodeReader obj is null");
        }
    }

    /**
     * Parses the reader's flattened parameters: entries are separated by ';' and each is split at
     * its first '='. For example "a=1;b=x=y;c" gives a=1 and b=x=y, while c is dropped because it
     * has no '='. A null string throws, and the dispatcher reports that as an error.
     */
    private Map<String, String> getParametersFlattern(String flatten) {
        if (flatten == null) {
            throw new RuntimeException("parameters flattern str is null");
        }
        String[] part = flatten.split(";");
        Map<String, String> map = new HashMap<>();
        for (String strKV : part) {
            int iPos = strKV.indexOf("=");
            if (iPos != -1) {
                map.put(strKV.substring(0, iPos), strKV.substring(iPos + 1));
            }
        }
        return map;
    }

    /**
     * Replaces the reader's decode callback. Each decode goes to the client as type 100 with
     * symbology, length and raw bytes, and each reader event as type 104. A failed send is only
     * logged, so the reader keeps delivering.
     */
    private void addDecodeCallback() {
        barCodeReaderHandler.setDecodeCallback(new BarCodeReader.DecodeCallback() {
            @Override
            public void onDecodeComplete(int symbology, int length,
                                         byte[] data, BarCodeReader reader) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("symbology", symbology);
                    bundle.putInt("length", length);
                    bundle.putByteArray("data", data);
                    sendData2Client(100, bundle, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEvent(int event, int info, byte[] data,
                                BarCodeReader reader) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("event", event);
                    bundle.putInt("info", info);
                    bundle.putByteArray("data", data);
                    sendData2Client(104, bundle, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Each video frame goes out as type 101 with format, size and data. Viewfinder frames below
     * carry the same fields as type 102, so the client tells them apart only by type.
     */
    private void addStartVideoCapture() {
        barCodeReaderHandler.startVideoCapture(new BarCodeReader.VideoCallback() {
            @Override
            public void onVideoFrame(int format, int width, int height, byte[] data, BarCodeReader reader) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("format", format);
                    bundle.putInt("width", width);
                    bundle.putInt("height", height);
                    bundle.putByteArray("data", data);
                    sendData2Client(101, bundle, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void addStartViewFinder() {
        barCodeReaderHandler.startViewFinder(new BarCodeReader.VideoCallback() {
            @Override
            public void onVideoFrame(int format, int width, int height, byte[] data, BarCodeReader reader) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("format", format);
                    bundle.putInt("width", width);
                    bundle.putInt("height", height);
                    bundle.putByteArray("data", data);
                    sendData2Client(102, bundle, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reports the focus outcome as type 103.
     */
    private void addAutoFocus() {
        barCodeReaderHandler.autoFocus(new BarCodeReader.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, BarCodeReader reader) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", success);
                    sendData2Client(103, bundle, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The picture's format, size and bytes go out as type 105.
     */
    private void addTakePicture() {
        barCodeReaderHandler.takePicture(new BarCodeReader.PictureCallback() {
            @Override
            public void onPictureTaken(int format, int width, int height,
                                       byte[] data, BarCodeReader reader) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("format", format);
                    bundle.putInt("width", width);
                    bundle.putInt("height", height);
                    bundle.putByteArray("data", data);
                    sendData2Client(105, bundle, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One-shot preview frames go out as type 106 and buffered preview frames below as 107; both
     * carry only the bytes.
     */
    private void addOneShotPreviewCallback() {
        barCodeReaderHandler.setOneShotPreviewCallback(new BarCodeReader.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, BarCodeReader reader) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("data", data);
                    sendData2Client(106, bundle, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addPreviewCallbackWithBuffer() {
        barCodeReaderHandler.setPreviewCallbackWithBuffer(new BarCodeReader.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, BarCodeReader reader) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("data", data);
                    sendData2Client(107, bundle, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Zoom changes go out as type 108 with the zoom value and the stopped flag.
     */
    private void addZoomChangeListener() {
        barCodeReaderHandler.setZoomChangeListener(new BarCodeReader.OnZoomChangeListener() {
            @Override
            public void onZoomChange(int zoomValue, boolean stopped, BarCodeReader reader) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("zoomValue", zoomValue);
                    bundle.putBoolean("stopped", stopped);
                    sendData2Client(108, bundle, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reader errors go out as type 109 carrying only the error code. They are separate from the
     * per-request error built in handleReceivedMessage.
     */
    private void addErrorCallback() {
        barCodeReaderHandler.setErrorCallback(new BarCodeReader.ErrorCallback() {
            public void onError(int error, BarCodeReader reader) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("error", error);
                    sendData2Client(109, bundle, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used both for request replies and from reader callbacks. A null throwable marks success, and
     * a failed send throws IOException to the caller.
     */
    private void sendData2Client(int type, Bundle data, Throwable throwable) throws IOException {
        ResponseData responseData = new ResponseData(type, data, throwable);
        localSocketUtil.send(responseData);

    }

}
