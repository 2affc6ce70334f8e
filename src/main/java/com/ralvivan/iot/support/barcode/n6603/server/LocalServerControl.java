/*
 * Serves one client connection over an Android LocalSocket and acts as a command server for the
 * shared HoneywellN6603 decoder. startListening runs a loop on an executor thread. The loop reads
 * RequestData objects, and handleReceivedMessage maps each integer command to one call on the
 * decoder singleton, passing parameters and results in Bundles under string keys. Every command
 * except 46 is answered at once with a ResponseData under CommandCodes.responseCmdOf(cmd). Command
 * 46 (wait for decode) runs on its own thread and answers later under code 46. Commands 71 and 73
 * set a flag that the registered DecoderObserver hands back to the decoder. When the stream ends
 * or fails, the socket is shut down and the LocalSocketOwner lock held for it is released.
 */
package com.ralvivan.iot.support.barcode.n6603.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.LocalSocket;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.quarevel.barcode.HoneywellN6603;
import com.ralvivan.CommandCodes;
import com.ralvivan.DebugLog;
import com.ralvivan.ParcelableSocketChannel;
import com.ralvivan.iot.support.barcode.n6603.transport.bean.RequestData;
import com.ralvivan.iot.support.barcode.n6603.transport.bean.ResponseData;
import com.ralvivan.obfuscation.KeepMarkerInterfaces;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 服务器接收请求的数据 处理  并产生处理的结果返回客户端
 */


public class LocalServerControl implements KeepMarkerInterfaces.KeepJustThisClass {

    private Context context;// 暂时还没用 ？

    /**
     * Both the receive loop and every WaitForDecodeTask thread read or write through this one
     * channel object, so replies to command 46 share the same stream as the ordinary replies sent
     * from the listener thread.
     */
    private ParcelableSocketChannel localSocketUtil;//处理套接字中数据的处理
    /**
     * The single client socket this instance serves. close() shuts it down, and the same object is
     * the key handed to LocalSocketOwner.release, so it must stay the object the lock was taken
     * for.
     */
    private LocalSocket localSocket;//局部套接字对象
    private static final String TAG = "LocalServerControl_6603";
    /**
     * Process-wide owner registry taken from getInstance(). checkIsLockedByCurrent asks it whether
     * localSocket is the current owner, while close() releases through getInstance() directly
     * rather than through this field.
     */
    private LocalSocketOwner barcodeLock;//同步锁
    /**
     * Singleton decoder that every command case in handleReceivedMessage calls into, including the
     * decode wait run by WaitForDecodeTask. This instance registers its observer on it in the
     * constructor.
     */
    private HoneywellN6603 honeywellN6603;
    /**
     * Cached pool used only by startListening to run the receive loop off the caller's thread.
     * Each call to startListening submits one more looping task to it.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Value handed to the decoder each time it calls onKeepGoing. It starts false, command 71
     * stores false and command 73 stores true. The field is written on the listener thread and
     * read whenever the decoder consults decoderListener.
     */
    private boolean honeywellN6603_onKeepGoingCallback = false;//decoderListener.onKeepGoing() 的返回值
    /**
     * Unlike the keep-going flag, none of the command cases assigns this field, so onMultiRead
     * reports the initial false.
     */
    private boolean honeywellN6603_onMultiReadCallback = false;//decoderListener.onMultiRead() 的返回值

    /**
     * The order of setup matters. The channel is built over the socket before any receive can
     * happen, and both singletons are fetched once and kept. decoderListener is registered before
     * startListening is called. Java runs field initializers, including the anonymous
     * decoderListener, before this constructor body, so the observer passed to setDecoderListeners
     * is never null here.
     */
    public LocalServerControl(Context context, LocalSocket localSocket) {
        this.context = context;
        this.localSocket = localSocket;
        this.localSocketUtil = new ParcelableSocketChannel(localSocket);
        this.barcodeLock = LocalSocketOwner.getInstance();//单例
        this.honeywellN6603 = HoneywellN6603.getInstance();
        // the decoder asks this listener whether to keep going (commands 71/73 set the answer)
        this.honeywellN6603.setDecoderListeners(decoderListener);
    }

    /**
     * Returns as soon as the loop task is submitted; all request handling happens on the executor
     * thread. Requests from this client are handled one at a time in arrival order, because each
     * is processed synchronously inside the loop. Command 46 is the exception: it is handed to its
     * own thread so the loop can keep reading.
     */
    public void startListening() {

        // 开始接受客户端发送过来的数据。
        executorService.submit(new Runnable() {
            // The loop has two exits, a null read and an IOException, and both call close() before
            // breaking. On either path the socket is shut down and its lock released before the
            // task finishes.
            @Override
            public void run() {
                /**
                 * 接受命令获取参数， 然后执行，然后将结果返回客户端。
                 */
                while (true) {
                    // An IOException can come from receive or from the reply that
                    // handleReceivedMessage sends in its finally block. Both land in the catch
                    // below and end the session for this client.
                    try {

                        // receive returns Object, so the value is checked for null below before
                        // being cast to RequestData.
                        Object o = localSocketUtil.receive(RequestData.class);//接受套接字中传来的数据
                        DebugLog.e(TAG, "server rece data");
                        // 客户端结束时， 服务器后受到一个null的数据。
                        if (null == o) {
                            // close() must run before leaving the loop so that the
                            // LocalSocketOwner lock held for this socket is released once the
                            // client has gone; otherwise the scanner would stay owned by a dead
                            // connection.
                            close();
                            break;
                        }
                        // The cast assumes the channel produced a RequestData for the class it was
                        // given. Each request is handled fully, reply included, before the next
                        // receive.
                        RequestData request = (RequestData) o;
                        //处理接受过来的数据
                        handleReceivedMessage(request);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Any read or write failure is treated like a client disconnect: the
                        // socket is closed and its lock released, then the loop stops.
                        close();
                        break;
                    }


                }
            }
        });

    }

    // 关闭客户端
    private void close() {
        // Guard for a null socket. In that case nothing is shut down, and the release in finally
        // is skipped too, because that finally sits inside this if.
        if (null != localSocket) {
            try {
                // Input and output are shut down before the socket is closed. If any of the three
                // calls throws, the remaining ones in this try are skipped, but the finally still
                // releases the lock.
                localSocket.shutdownInput();
                localSocket.shutdownOutput();
                localSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // 释放该 LocalSocket 持有的锁
                LocalSocketOwner.getInstance().release(localSocket);
            }
        }
    }

    /**
     * Dispatches one request and replies to it. errorCode starts at -1 and errorMsg at null, and
     * these reach the client unchanged when no exception occurs. A DecoderException becomes its
     * ResultID ordinal plus message, and any other Exception becomes -100 plus message. The
     * finally block sends responseBundle for every command except 46, including unknown codes. The
     * only exception that leaves this method is an IOException from that send. Example: cmd 4
     * yields the bundle {maxMessageLength: n}, errorCode -1 and a null message, sent under
     * responseCmdOf(4).
     */
    private void handleReceivedMessage(RequestData requestData) throws IOException {
        int cmd = requestData.getCmd();
        Bundle requestBundle = requestData.getParams();
        // A fresh bundle for each request. Getter-style commands fill it, while setter-style
        // commands leave it empty, so their reply carries only the error fields.
        Bundle responseBundle = new Bundle();
        // -1 is the value the client receives whenever the command raised no exception.
        int errorCode = -1;
        String errorMsg = null;

        // Logs the whole parameter bundle at error level so every request is traced.
        DebugLog.e(TAG, "Server received client " + " " + "cmd->" + cmd + " content->" + requestData.getParams());
        try {
            // Cases run from 1 to 74. Codes 45, 47, 67 and 72 have no case, so they reach default
            // and get an empty reply with errorCode -1, the same as a command that succeeded
            // without returning data.
            switch (cmd) {
                // Connect and disconnect return nothing. Their reply is just the error fields,
                // which tells the client whether the library call threw.
                case 1:
                    honeywellN6603.connectDecoderLibrary();
                    break;
                case 2:
                    honeywellN6603.disconnectDecoderLibrary();
                    break;
                // The client must put a ResultID enum under "error". Any other type fails the cast
                // with ClassCastException and is reported as -100. A missing key passes null to
                // getErrorMessage.
                case 3: {//获取错误信息
                    String error = honeywellN6603.getErrorMessage((HoneywellN6603.DecoderException.ResultID) requestBundle.getSerializable("error"));
                    responseBundle.putString("error", error);
                    break;
                }
                case 4:
                    // Each simple getter in the following cases returns its value under one fixed
                    // key that the client reads back by the same name.
                    responseBundle.putInt("maxMessageLength", honeywellN6603.getMaxMessageLength());
                    break;
                case 5:
                    // The engine ID is sent as a Serializable object rather than a primitive, so
                    // the client must read it with getSerializable("engineId").
                    responseBundle.putSerializable("engineId", honeywellN6603.getEngineID());
                    break;
                case 6:
                    responseBundle.putInt("PSOCMajorRev", honeywellN6603.getPSOCMajorRev());
                    break;
                case 7:
                    responseBundle.putInt("PSOCMinorRev", honeywellN6603.getPSOCMinorRev());
                    break;
                case 8:
                    responseBundle.putString("number", honeywellN6603.getEngineSerialNumber());
                    break;
                case 9:
                    // Like the engine ID, the engine type goes out as a Serializable under "type".
                    responseBundle.putSerializable("type", honeywellN6603.getEngineType());
                    break;
                case 10:
                    // Commands 10 to 13 all answer under the same key "revision". The client can
                    // tell which revision it received only from the response command code, not
                    // from the bundle.
                    responseBundle.putString("revision", honeywellN6603.getAPIRevision());
                    break;
                case 11:
                    responseBundle.putString("revision", honeywellN6603.getDecoderRevision());
                    break;
                case 12:
                    responseBundle.putString("revision", honeywellN6603.getControlLogicRevision());
                    break;
                case 13:
                    responseBundle.putString("revision", honeywellN6603.getScanDriverRevision());
                    break;
                // The full properties object goes out twice: once as its toString text under
                // "properties" (null if no object was returned), then field by field under
                // capitalised keys. The field-by-field keys "PSOCMajorRev" and "PSOCMinorRev" are
                // the same names used by commands 6 and 7.
                case 14: {
                    HoneywellN6603.ImagerPropertiesWrapper imagerProperties = honeywellN6603.getImagerProperties();
                    responseBundle.putString("properties", imagerProperties == null ? null : imagerProperties.toString());

                    responseBundle.putInt("Size", imagerProperties.getSize());
                    responseBundle.putSerializable("EngineID", imagerProperties.getEngineID2());
                    responseBundle.putInt("Rows", imagerProperties.getRows());
                    responseBundle.putInt("Columns", imagerProperties.getColumns());
                    responseBundle.putInt("BitsPerPixel", imagerProperties.getBitsPerPixel());
                    responseBundle.putInt("Rotation", imagerProperties.getRotation());
                    responseBundle.putInt("AimerXoffset", imagerProperties.getAimerXOffset());
                    responseBundle.putInt("AimerYoffset", imagerProperties.getAimerYOffset());
                    responseBundle.putInt("YDepth", imagerProperties.getYDepth());
                    responseBundle.putInt("ColorFormat", imagerProperties.getColorFormat());
                    responseBundle.putInt("NumBuffers", imagerProperties.getNumBuffers());
                    responseBundle.putInt("PSOCMajorRev", imagerProperties.getPSOCMajorRev2());
                    responseBundle.putInt("PSOCMinorRev", imagerProperties.getPSOCMinorRev2());
                    responseBundle.putString("EngineSerialNum", imagerProperties.getEngineSerialNum());
                    responseBundle.putInt("FirmwareEngineID", imagerProperties.getFirmwareEngineID());
                    responseBundle.putInt("AimerType", imagerProperties.getAimerType());
                    responseBundle.putInt("AimerColor", imagerProperties.getAimerColor());
                    responseBundle.putInt("IllumColor", imagerProperties.getIllumColor());
                    responseBundle.putInt("Optics", imagerProperties.getOptics());
                    responseBundle.putString("EnginePartNum", imagerProperties.getEnginePartNum());
                    break;
                }
                // The five attribute ints come from the request. Bundle.getInt returns 0 for a
                // missing key, so an absent field is passed as zero rather than causing an error.
                // The returned image bytes go back under "bytes", or as a null value if the call
                // returned null.
                case 15: {
                    HoneywellN6603.ImageAttributesWrapper attrs = new HoneywellN6603.ImageAttributesWrapper(
                            requestData.getParams().getInt("ImageSize"),
                            requestData.getParams().getInt("ExposureValue"),
                            requestData.getParams().getInt("GainValue"),
                            requestData.getParams().getInt("IlluminationValue"),
                            requestData.getParams().getInt("IlluminationMaxValue")
                    );
                    byte[] bytes = honeywellN6603.getLastImage(attrs);
                    responseBundle.putByteArray("bytes", bytes);
                    break;
                }
                // Sends an image back into the decoder as raw bytes plus width and height. A
                // missing "img" key passes null, and a missing "w" or "h" passes 0.
                case 16: {
                    honeywellN6603.setLastImage(requestData.getParams().getByteArray("img"),
                            requestData.getParams().getInt("w"),
                            requestData.getParams().getInt("h"));
                    break;
                }
                // The seven imaging properties are read as ints, each defaulting to 0 when absent.
                // Nothing is put in responseBundle, so the reply only reports whether getIQImage
                // threw.
                case 17: {
                    HoneywellN6603.IQImagingProperties properties = new HoneywellN6603.IQImagingProperties(
                            requestData.getParams().getInt("AspectRatio"),
                            requestData.getParams().getInt("X_Offset"),
                            requestData.getParams().getInt("Y_Offset"),
                            requestData.getParams().getInt("Width"),
                            requestData.getParams().getInt("Height"),
                            requestData.getParams().getInt("Resolution"),
                            requestData.getParams().getInt("Format")
                    );
                    // The bitmap is optional. getParcelable yields null for a missing key, and the
                    // null check keeps the cast from running on it, so getIQImage receives a null
                    // bitmap in that case.
                    Parcelable para = requestData.getParams().getParcelable("bitmap");
                    Bitmap bitmap = null;
                    if (null != para) bitmap = (Bitmap) para;
                    honeywellN6603.getIQImage(properties, bitmap);
                    break;
                }
                // Commands 18, 23, 36, 43 and 61 all carry their enum under the key "mode". Here
                // it must be a DecodeWindowMode, or the cast fails and the client sees -100.
                case 18: {
                    Serializable tmp = requestData.getParams().getSerializable("mode");
                    honeywellN6603.setDecodeWindowMode((HoneywellN6603.DecodeWindowing.DecodeWindowMode) tmp);
                    break;
                }
                case 19: {
                    // The read-back partner of command 18, using the same "mode" key so a reply
                    // value can be sent straight back in a set request.
                    HoneywellN6603.DecodeWindowing.DecodeWindowMode mode = honeywellN6603.getDecodeWindowMode();
                    responseBundle.putSerializable("mode", mode);
                    break;
                }
                // The window is given by its upper-left and lower-right corners. Any corner key
                // left out of the request becomes 0 through getInt.
                case 20: {
                    HoneywellN6603.DecodeWindowing.DecodeWindowWrapper wrapper = new HoneywellN6603.DecodeWindowing.DecodeWindowWrapper(
                            requestData.getParams().getInt("UpperLeftX"),
                            requestData.getParams().getInt("UpperLeftY"),
                            requestData.getParams().getInt("LowerRightX"),
                            requestData.getParams().getInt("LowerRightY")
                    );
                    honeywellN6603.setDecodeWindow(wrapper);
                    break;
                }
                case 21: {
                    // The reply uses exactly the four key names that command 20 reads, so a client
                    // can store this response and replay it later to restore the window.
                    HoneywellN6603.DecodeWindowing.DecodeWindowWrapper wrapper = honeywellN6603.getDecodeWindow();
                    responseBundle.putInt("UpperLeftX", wrapper.getUpperLeftX());
                    responseBundle.putInt("UpperLeftY", wrapper.getUpperLeftY());
                    responseBundle.putInt("LowerRightX", wrapper.getLowerRightX());
                    responseBundle.putInt("LowerRightY", wrapper.getLowerRightY());
                    break;
                }
                case 22: {
                    // The limits use different key names from the window corners, with underscores
                    // and Min/Max suffixes. Each corner coordinate gets a lower and an upper
                    // bound, eight ints in all.
                    HoneywellN6603.DecodeWindowing.DecodeWindowLimitsWrapper wrapper = honeywellN6603.getDecodeWindowLimits();
                    responseBundle.putInt("UpperLeft_X_Min", wrapper.getUpperLeftXMin());
                    responseBundle.putInt("UpperLeft_X_Max", wrapper.getUpperLeftXMax());
                    responseBundle.putInt("UpperLeft_Y_Min", wrapper.getUpperLeftYMin());
                    responseBundle.putInt("UpperLeft_Y_Max", wrapper.getUpperLeftYMax());

                    responseBundle.putInt("LowerRight_X_Min", wrapper.getLowerRightXMin());
                    responseBundle.putInt("LowerRight_X_Max", wrapper.getLowerRightXMax());
                    responseBundle.putInt("LowerRight_Y_Min", wrapper.getLowerRightYMin());
                    responseBundle.putInt("LowerRight_Y_Max", wrapper.getLowerRightYMax());
                    break;
                }
                case 23: {
                    // Same "mode" key as command 18, but the enum expected here is
                    // DecodeWindowShowWindow.
                    Serializable tmp = requestData.getParams().getSerializable("mode");
                    honeywellN6603.setShowDecodeWindow((HoneywellN6603.DecodeWindowing.DecodeWindowShowWindow) tmp);
                    break;
                }
                case 24: {
                    // The show-window setting is returned as a Serializable enum under "mode".
                    HoneywellN6603.DecodeWindowing.DecodeWindowShowWindow window = honeywellN6603.getShowDecodeWindow();
                    responseBundle.putSerializable("mode", window);
                    break;
                }
                case 25: {
                    // Commands 25, 27, 29 and 31 to 35 all read the symbology under "symID". A
                    // missing key reaches enableSymbology as null.
                    Serializable tmp = requestData.getParams().getSerializable("symID");
                    honeywellN6603.enableSymbology(tmp == null ? null :
                            (HoneywellN6603.DecoderConfigValues.SymbologyID) tmp);
                    break;
                }
                case 26: {
                    // The all-symbology variants take no parameters; commands 26, 28 and 30 need
                    // nothing in the request bundle.
                    honeywellN6603.enableSymbologyAll();
                    break;
                }
                case 27: {
                    // The single-symbology disable. A wrong type under "symID" fails the cast and
                    // is reported as -100.
                    Serializable tmp = requestData.getParams().getSerializable("symID");
                    honeywellN6603.disableSymbology((HoneywellN6603.DecoderConfigValues.SymbologyID) tmp);
                    break;
                }
                case 28: {
                    honeywellN6603.disableSymbologyAll();
                    break;
                }
                case 29: {
                    // Restores the defaults of one symbology. The symbology is cast from "symID"
                    // exactly as in commands 25 and 27.
                    Serializable tmp = requestData.getParams().getSerializable("symID");
                    HoneywellN6603.DecoderConfigValues.SymbologyID id = (HoneywellN6603.DecoderConfigValues.SymbologyID) tmp;
                    honeywellN6603.setSymbologyDefaults(id);
                    break;
                }
                case 30: {
                    honeywellN6603.setSymbologyDefaultsAll();
                    break;
                }
                case 31: {
                    // Sets a full symbology configuration. The request carries "masks" and "flags"
                    // as ArrayLists, because a Bundle holds them as Serializable values, and the
                    // code turns them into HashSets for the wrapper. If either list is missing,
                    // its for loop throws NullPointerException, which is reported as -100.
                    Serializable seal = requestData.getParams().getSerializable("symID");
                    HoneywellN6603.DecoderConfigValues.SymbologyID symId = (HoneywellN6603.DecoderConfigValues.SymbologyID) seal;
                    ArrayList<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> maskList = (ArrayList<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag>) requestData.getParams().getSerializable("masks");
                    ArrayList<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> flagList = (ArrayList<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag>) requestData.getParams().getSerializable("flags");
                    HashSet<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> masks = new HashSet<>();
                    HashSet<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> sets = new HashSet<>();
                    // Copying into a HashSet collapses repeats. For example, flags
                    // [SYMBOLOGY_ENABLE, SYMBOLOGY_ENABLE] become a one-element set before
                    // reaching the decoder.
                    for (HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag mask : maskList) {
                        masks.add(mask);
                    }
                    for (HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag flag : flagList) {
                        sets.add(flag);
                    }
                    // minLength and maxLength are read as ints and default to 0 when absent. The
                    // wrapper therefore always gets both lengths, whatever the masks say.
                    HoneywellN6603.SymbologyConfigWrapper config = new HoneywellN6603.SymbologyConfigWrapper(
                            symId,
                            masks,
                            sets,
                            requestData.getParams().getInt("minLength"),
                            requestData.getParams().getInt("maxLength")
                    );
                    honeywellN6603.setSymbologyConfig(config);
                    break;
                }
                case 32: {
                    // The reply is the mirror image of command 31: the same five keys, with the
                    // sets turned back into ArrayLists. The response bundle can therefore be sent
                    // unchanged as a command 31 request.
                    Serializable tmp = requestData.getParams().getSerializable("symID");
                    HoneywellN6603.DecoderConfigValues.SymbologyID symId = (HoneywellN6603.DecoderConfigValues.SymbologyID) tmp;
                    HoneywellN6603.SymbologyConfigWrapper config = honeywellN6603.getSymbologyConfig(symId);

                    // A null mask or flag set becomes an empty list rather than a missing key, so
                    // the client always finds both "masks" and "flags". List order follows the
                    // set's iteration order, not any fixed order.
                    Set<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> masks = config.getMaskFlags();
                    ArrayList<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> maskList = new ArrayList<>();
                    if (null != masks) {
                        for (HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag mask : masks) {
                            maskList.add(mask);
                        }
                    }
                    Set<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> flags = config.getFlags();
                    ArrayList<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> flagList = new ArrayList<>();
                    if (null != flags) {
                        for (HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag flag : flags) {
                            flagList.add(flag);
                        }
                    }
                    responseBundle.putSerializable("symID", config.getSymbologyID());
                    responseBundle.putSerializable("masks", maskList);
                    responseBundle.putSerializable("flags", flagList);
                    responseBundle.putInt("maxLength", config.getMaxLength());
                    responseBundle.putInt("minLength", config.getMinLength());
                    break;
                }
                case 33: {
                    // Identical to command 32, including the null-to-empty-list handling and the
                    // key names, except that it reads the decoder's default configuration instead
                    // of the current one.
                    Serializable tmp = requestData.getParams().getSerializable("symID");
                    HoneywellN6603.DecoderConfigValues.SymbologyID symId = (HoneywellN6603.DecoderConfigValues.SymbologyID) tmp;
                    HoneywellN6603.SymbologyConfigWrapper config = honeywellN6603.getSymbologyConfigDefaults(symId);

                    Set<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> masks = config.getMaskFlags();
                    ArrayList<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> maskList = new ArrayList<>();
                    if (null != masks) {
                        for (HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag mask : masks) {
                            maskList.add(mask);
                        }
                    }
                    Set<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> flags = config.getFlags();
                    ArrayList<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> flagList = new ArrayList<>();
                    if (null != flags) {
                        for (HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag flag : flags) {
                            flagList.add(flag);
                        }
                    }
                    responseBundle.putSerializable("symID", config.getSymbologyID());
                    responseBundle.putSerializable("masks", maskList);
                    responseBundle.putSerializable("flags", flagList);
                    responseBundle.putInt("maxLength", config.getMaxLength());
                    responseBundle.putInt("minLength", config.getMinLength());
                    break;
                }
                case 34: {
                    // Commands 34 and 35 both answer under the key "range". The response command
                    // code tells the client whether the value is the minimum or the maximum.
                    Serializable tmp = requestData.getParams().getSerializable("symID");
                    HoneywellN6603.DecoderConfigValues.SymbologyID symId = (HoneywellN6603.DecoderConfigValues.SymbologyID) tmp;
                    int range = honeywellN6603.getSymbologyMinRange(symId);
                    responseBundle.putInt("range", range);
                    break;
                }
                case 35: {
                    Serializable tmp = requestData.getParams().getSerializable("symID");
                    HoneywellN6603.DecoderConfigValues.SymbologyID symId = (HoneywellN6603.DecoderConfigValues.SymbologyID) tmp;
                    int range = honeywellN6603.getSymbologyMaxRange(symId);
                    responseBundle.putInt("range", range);
                    break;
                }
                case 36: {
                    // Lights mode travels as an enum under "mode", and command 37 reads it back
                    // under the same key.
                    Serializable tmp = requestData.getParams().getSerializable("mode");
                    honeywellN6603.setLightsMode((HoneywellN6603.DecoderConfigValues.LightsMode) tmp);
                    break;
                }
                case 37: {
                    HoneywellN6603.DecoderConfigValues.LightsMode mode = honeywellN6603.getLightsMode();
                    responseBundle.putSerializable("mode", mode);
                    break;
                }
                case 38: {
                    // A missing "limit" key sends 0 to the decoder through getInt's default.
                    honeywellN6603.setDecodeAttemptLimit(requestData.getParams().getInt("limit"));
                    break;
                }
                case 39: {
                    // OCR templates arrive as an ArrayList under "templateList" and are copied
                    // into a HashSet, so duplicate templates collapse. A missing list throws
                    // NullPointerException in the loop and is reported as -100.
                    ArrayList<HoneywellN6603.DecoderConfigValues.OCRTemplate> templateList = (ArrayList<HoneywellN6603.DecoderConfigValues.OCRTemplate>) requestData.getParams().getSerializable("templateList");
                    HashSet<HoneywellN6603.DecoderConfigValues.OCRTemplate> templates = new HashSet<>();
                    for (HoneywellN6603.DecoderConfigValues.OCRTemplate ocrTemplate : templateList) {
                        templates.add(ocrTemplate);
                    }
                    honeywellN6603.setOCRTemplates(templates);
                    break;
                }
                case 40: {
                    // When getOCRTemplates returns null, no "templateList" key is written at all.
                    // The client then finds the key absent, unlike commands 32 and 33, which send
                    // an empty list.
                    Set<HoneywellN6603.DecoderConfigValues.OCRTemplate> templates = honeywellN6603.getOCRTemplates();
                    ArrayList<HoneywellN6603.DecoderConfigValues.OCRTemplate> templateList = new ArrayList<>();
                    if (null != templates) {
                        for (HoneywellN6603.DecoderConfigValues.OCRTemplate template : templates) {
                            templateList.add(template);
                        }
                        responseBundle.putSerializable("templateList", templateList);
                    }
                    break;
                }
                case 41: {
                    // The user template is passed through as raw bytes under "template". A missing
                    // key passes null. Command 42 returns the bytes under the same key.
                    honeywellN6603.setOCRUserTemplate(requestData.getParams().getByteArray("template"));
                    break;
                }
                case 42: {
                    byte[] bytes = honeywellN6603.getOCRUserTemplate();
                    responseBundle.putByteArray("template", bytes);
                    break;
                }
                case 43: {
                    // The OCR mode is read from "mode" and cast to OCRMode. A mismatched enum type
                    // gives ClassCastException, reported as -100.
                    Serializable tmp = requestData.getParams().getSerializable("mode");
                    HoneywellN6603.DecoderConfigValues.OCRMode mode = (HoneywellN6603.DecoderConfigValues.OCRMode) tmp;
                    honeywellN6603.setOCRMode(mode);
                    break;
                }
                case 44: {
                    HoneywellN6603.DecoderConfigValues.OCRMode mode = honeywellN6603.getOCRMode();
                    responseBundle.putSerializable("mode", mode);
                    break;
                }
                case 46: {
                    // The wait runs on a new plain Thread rather than the executor, and handling
                    // returns at once. The receive loop is therefore free to accept more commands,
                    // such as 71 or 73 to change the keep-going answer, while the decode is
                    // pending. The finally block skips the reply for this code, and
                    // WaitForDecodeTask sends it when the wait ends.
                    new Thread(new WaitForDecodeTask(requestData)).start();
                    break;
                }
                case 48: {
                    // Commands 48 to 54 read back parts of the last decode result one call each,
                    // every one under its own key.
                    byte[] bytes = honeywellN6603.getBarcodeByteData();
                    responseBundle.putByteArray("bytes", bytes);
                    break;
                }
                case 49: {
                    // The code ID, AIM ID and AIM modifier are single bytes, stored with putByte,
                    // so the client must use getByte to read them.
                    byte codeId = honeywellN6603.getBarcodeCodeID();
                    responseBundle.putByte("codeId", codeId);
                    break;
                }
                case 50: {
                    byte aim = honeywellN6603.getBarcodeAimID();
                    responseBundle.putByte("aimId", aim);
                    break;
                }
                case 51: {
                    byte modifier = honeywellN6603.getBarcodeAimModifier();
                    responseBundle.putByte("aimModifier", modifier);
                    break;
                }
                case 52: {
                    // The length is sent as its own int next to the data from commands 48 and 53;
                    // the code does not compare them.
                    int length = honeywellN6603.getBarcodeLength();
                    responseBundle.putInt("length", length);
                    break;
                }
                case 53: {
                    String data = honeywellN6603.getBarcodeData();
                    responseBundle.putString("data", data);
                    break;
                }
                case 54: {
                    // The last decode time goes out as an int under "lastDecodeTime".
                    int time = honeywellN6603.getLastDecodeTime();
                    responseBundle.putInt("lastDecodeTime", time);
                    break;
                }
                case 55: {
                    // As with command 17, the bitmap is optional and nothing is added to the
                    // reply. The client learns only whether getSingleFrame threw.
                    Bitmap bitmap = null;
                    Parcelable para = requestData.getParams().getParcelable("bitmap");
                    if (null != para) {
                        bitmap = (Bitmap) para;
                    }
                    honeywellN6603.getSingleFrame(bitmap);
                    break;
                }
                case 56: {
                    // Same handling as command 55, but calling getPreviewFrame.
                    Bitmap bitmap = null;
                    Parcelable para = requestData.getParams().getParcelable("bitmap");
                    if (null != para) {
                        bitmap = (Bitmap) para;
                    }
                    honeywellN6603.getPreviewFrame(bitmap);
                    break;
                }
                case 57: {
                    // Start and stop take no parameters and return no data beyond the error
                    // fields.
                    honeywellN6603.startScanning();
                    break;
                }
                case 58: {
                    honeywellN6603.stopScanning();
                    break;
                }
                case 59: {
                    // Width and height of the image are fetched by separate commands, 59 and 60,
                    // under "width" and "height".
                    int i = honeywellN6603.getImageWidth();
                    responseBundle.putInt("width", i);
                    break;
                }
                case 60: {
                    int i = honeywellN6603.getImageHeight();
                    responseBundle.putInt("height", i);
                    break;
                }
                case 61: {
                    // The exposure mode enum is read from "mode", and command 62 answers under the
                    // same key.
                    Serializable tmp = requestData.getParams().getSerializable("mode");
                    honeywellN6603.setExposureMode((HoneywellN6603.ExposureValues.ExposureMode) tmp);
                    break;
                }
                case 62: {
                    HoneywellN6603.ExposureValues.ExposureMode mode = honeywellN6603.getExposureMode();
                    responseBundle.putSerializable("mode", mode);
                    break;
                }
                case 63: {
                    // All ten exposure settings are copied from the request into a fresh wrapper
                    // and then applied in one call. A key the client leaves out is not kept at the
                    // decoder's current value: it is sent as false or 0 through the Bundle
                    // defaults. A client changing one value should read the settings with command
                    // 64 first.
                    boolean dec_es_conform_image = requestData.getParams().getBoolean("dec_es_conform_image");
                    int dec_es_conform_tries = requestData.getParams().getInt("dec_es_conform_tries");
                    int dec_es_fixed_exp = requestData.getParams().getInt("dec_es_fixed_exp");
                    int dec_es_fixed_frame_rate = requestData.getParams().getInt("dec_es_fixed_frame_rate");
                    int dec_es_fixed_gain = requestData.getParams().getInt("dec_es_fixed_gain");
                    int dec_es_target_accept_gap = requestData.getParams().getInt("dec_es_target_accept_gap");
                    int dec_es_target_percentile = requestData.getParams().getInt("dec_es_target_percentile");
                    int dec_es_target_value = requestData.getParams().getInt("dec_es_target_value");
                    int dec_es_max_exp = requestData.getParams().getInt("dec_es_max_exp");
                    int dec_es_max_gain = requestData.getParams().getInt("dec_es_max_gain");

                    // Every setter runs before setExposureSettings, so the wrapper is complete
                    // when the decoder sees it.
                    HoneywellN6603.ExposureValues.ExposureSettingsWrapper settings = new HoneywellN6603.ExposureValues.ExposureSettingsWrapper();
                    settings.setConformImage(dec_es_conform_image);
                    settings.setConformTries(dec_es_conform_tries);
                    settings.setFixedExp(dec_es_fixed_exp);
                    settings.setFixedFrameRate(dec_es_fixed_frame_rate);
                    settings.setFixedGain(dec_es_fixed_gain);

                    settings.setTargetAcceptGap(dec_es_target_accept_gap);
                    settings.setTargetPercentile(dec_es_target_percentile);
                    settings.setTargetValue(dec_es_target_value);
                    settings.setMaxExp(dec_es_max_exp);
                    settings.setMaxGain(dec_es_max_gain);

                    honeywellN6603.setExposureSettings(settings);
                    break;
                }
                case 64: {
                    // The reply reuses exactly the ten "dec_es_" keys that command 63 reads, so
                    // this bundle can be edited and sent back as a command 63 request.
                    HoneywellN6603.ExposureValues.ExposureSettingsWrapper settings = honeywellN6603.getExposureSettings();
                    boolean dec_es_conform_image = settings.getConformImage();
                    int dec_es_conform_tries = settings.getConformTries();
                    int dec_es_fixed_exp = settings.getFixedExp();
                    int dec_es_fixed_frame_rate = settings.getFixedFrameRate();
                    int dec_es_fixed_gain = settings.getFixedGain();

                    int dec_es_target_accept_gap = settings.getTargetAcceptGap();
                    int dec_es_target_percentile = settings.getTargetPercentile();
                    int dec_es_target_value = settings.getTargetValue();
                    int dec_es_max_exp = settings.getMaxExp();
                    int dec_es_max_gain = settings.getMaxGain();

                    responseBundle.putBoolean("dec_es_conform_image", dec_es_conform_image);
                    responseBundle.putInt("dec_es_conform_tries", dec_es_conform_tries);
                    responseBundle.putInt("dec_es_fixed_exp", dec_es_fixed_exp);
                    responseBundle.putInt("dec_es_fixed_frame_rate", dec_es_fixed_frame_rate);
                    responseBundle.putInt("dec_es_fixed_gain", dec_es_fixed_gain);

                    responseBundle.putInt("dec_es_target_accept_gap", dec_es_target_accept_gap);
                    responseBundle.putInt("dec_es_target_percentile", dec_es_target_percentile);
                    responseBundle.putInt("dec_es_target_value", dec_es_target_value);
                    responseBundle.putInt("dec_es_max_exp", dec_es_max_exp);
                    responseBundle.putInt("dec_es_max_gain", dec_es_max_gain);

                    break;
                }
                case 66: {
                    // Sets the three decode options from the request. A missing key becomes 0
                    // through getInt.
                    HoneywellN6603.DecodeOptionsWrapper options = new HoneywellN6603.DecodeOptionsWrapper(
                            requestData.getParams().getInt("videoReverse"),
                            requestData.getParams().getInt("decAttemptLimit"),
                            requestData.getParams().getInt("multiReadCount")
                    );
                    honeywellN6603.setDecodeOptions(options);
                    break;
                }
                case 65: {
                    // The wrapper is first filled from the request's three values and then passed
                    // to getDecodeOptions. The reply reads the three values back from that same
                    // object, so it shows whatever the call left in the wrapper. If the call
                    // changes nothing, the client's own numbers come back; for example, sending
                    // videoReverse 1, decAttemptLimit 5 and multiReadCount 2 then echoes 1, 5, 2.
                    HoneywellN6603.DecodeOptionsWrapper options = new HoneywellN6603.DecodeOptionsWrapper(
                            requestData.getParams().getInt("videoReverse"),
                            requestData.getParams().getInt("decAttemptLimit"),
                            requestData.getParams().getInt("multiReadCount")
                    );
                    honeywellN6603.getDecodeOptions(options);
                    responseBundle.putInt("videoReverse", options.getVideoReverse());
                    responseBundle.putInt("decAttemptLimit", options.getDecAttemptLimit());
                    responseBundle.putInt("multiReadCount", options.getMultiReadCount());
                    break;
                }
                case 68: {
                    // A generic tag and value pair. Both default to 0 when absent, so a request
                    // missing "tag" writes to tag 0.
                    honeywellN6603.setDecodeParameter(
                            requestData.getParams().getInt("tag"),
                            requestData.getParams().getInt("value")
                    );
                    break;
                }
                case 69: {
                    // Reads one parameter by the request's "tag" and returns it under "value", the
                    // same key command 68 uses when setting it.
                    responseBundle.putInt("value", honeywellN6603.getDecodeParameter(requestData.getParams().getInt("tag")));
                    break;
                }
                case 70: {
                    // The errnum from the request is handed to Thrower. A DecoderException raised
                    // by it takes the same path as any other, so the client receives that
                    // exception's ResultID ordinal and message.
                    honeywellN6603.Thrower(requestData.getParams().getInt("errnum"));
                    break;
                }
                case 71: {
                    // Commands 71 and 73 only store the answer that onKeepGoing will give; they
                    // make no decoder call themselves. Because command 46 waits on another thread,
                    // a client can send one of these while a decode is pending.
                    honeywellN6603_onKeepGoingCallback = false;
                    break;
                }

                case 73: {
                    honeywellN6603_onKeepGoingCallback = true;
                    break;
                }
                case 74: {
                    // Applies the fixed symbology table. SetSymbologySetting prints and swallows
                    // DecoderExceptions for each entry, so this command can report -1 even when
                    // some entries failed. An IllegalArgumentException from a null flag would
                    // instead stop the table and come back as -100.
                    SetSymbologySettings();
                    break;
                }
                // Unknown codes do nothing here. The finally block still answers them with an
                // empty bundle and errorCode -1.
                default:

            }
        } catch (HoneywellN6603.DecoderException e) {
            e.printStackTrace();
            // The code sent to the client is the position of the ResultID within its enum, so
            // reordering that enum changes the numbers clients see. For example, the third
            // constant is reported as 2.
            errorCode = e.getResultCode().ordinal();
            errorMsg = e.getMessage();
        } catch (Exception e) {
            // Any other exception, such as a ClassCastException from a wrongly typed parameter or
            // a NullPointerException from a missing list, is reported as -100 with its message,
            // which may be null.
            errorCode = -100;//自定义的
            errorMsg = e.getMessage();
        } finally {
            // waitForDecode 命令，不在这里返回
            switch (cmd) {

                // Command 46 replies from WaitForDecodeTask, so sending here too would give the
                // client a second response.
                case 46:
                    break;
                default:
                    // The reply code comes from CommandCodes.responseCmdOf(cmd). The deferred
                    // reply for command 46 is sent with 46 itself rather than through this
                    // mapping.
                    sendData2Client(CommandCodes.responseCmdOf(cmd), responseBundle, errorCode, errorMsg);

            }
        }
        // Logged after the reply has been sent; for command 46 this only means the wait thread was
        // started.
        DebugLog.e(TAG, "服务器执行完成->" + cmd);
    }

    /**
     * Carries one command 46 request to a background thread. run() makes a single waitForDecodeTwo
     * call and then sends exactly one reply under code 46, whether the call succeeded or threw.
     * Each command 46 starts a new instance on its own thread, so two outstanding waits run
     * concurrently against the same decoder singleton.
     */
    private class WaitForDecodeTask implements Runnable {
        private RequestData data;

        public WaitForDecodeTask(RequestData data) {
            this.data = data;
        }

        @Override
        public void run() {
            Bundle responseBundle = new Bundle();
            String errorMsg = null;
            int errorCode = -1;

            HoneywellN6603.DecodeResultWrapper wrapper = null;
            // A missing "dwTimeout" key gives 0 through getInt, and that 0 is passed straight to
            // the decoder.
            int dwTimeout = data.getParams().getInt("dwTimeout");
            // A fresh result wrapper for each wait. Its values are copied into the reply only
            // after waitForDecodeTwo returns without throwing.
            wrapper = new HoneywellN6603.DecodeResultWrapper();
            try {


                // Runs on this task's own thread, so however long the call takes, the receive loop
                // keeps serving other commands from the client.
                honeywellN6603.waitForDecodeTwo(dwTimeout, wrapper);
                Log.d("mine", "waitForDecodeTwo 完成");

                // On success the reply has six entries: the barcode string, three single-byte IDs
                // read with getByte, an int length and the raw bytes under "byteBarcodeData". On
                // failure the bundle stays empty.
                responseBundle.putString("barcodeData", wrapper.getBarcodeData2());
                responseBundle.putByte("codeId", wrapper.getCodeId());
                responseBundle.putByte("aimId", wrapper.getAimId());
                responseBundle.putByte("aimModifier", wrapper.getAimModifier());
                responseBundle.putInt("length", wrapper.getLength());
                responseBundle.putByteArray("byteBarcodeData", wrapper.getByteBarcodeData());
            } catch (HoneywellN6603.DecoderException e) {
                e.printStackTrace();
                // Errors use the same scheme as handleReceivedMessage: the ResultID ordinal for
                // decoder errors and -100 for anything else. The client can therefore decode both
                // kinds of reply the same way.
                errorCode = e.getResultCode().ordinal();
                errorMsg = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                errorCode = -100;
                errorMsg = e.getMessage();
            }

            try {
                // The code 46 is passed as is, not mapped through CommandCodes.responseCmdOf. If
                // sending fails, the exception is only printed: this thread neither closes the
                // socket nor releases the lock.
                sendData2Client(46, responseBundle, errorCode, errorMsg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * The observer reads the two flag fields at the moment the decoder calls it, not when it was
     * created. A command 71 or 73 therefore changes the answer the next time onKeepGoing is asked,
     * including during a wait already in progress.
     */
    private HoneywellN6603.DecoderObserver decoderListener = new HoneywellN6603.DecoderObserver() {
        @Override
        public boolean onKeepGoing() {
            return honeywellN6603_onKeepGoingCallback;
        }

        @Override
        public boolean onMultiRead() {
            return honeywellN6603_onMultiReadCallback;
        }
    };

    /**
     * 检查当前的 LOCAL SOCKET 是否是锁的持有者
     */
    private boolean checkIsLockedByCurrent() {
        // Returns true or throws; it never returns false. It is meant to be used as an assertion
        // that this socket currently owns the scanner lock.
        if (barcodeLock.isOwner(localSocket)) {
            return true;
        } else {
            // Thrown when LocalSocketOwner reports that another socket, or none, holds the lock.
            throw new RuntimeException("BarcodeReader obj is not locked by current");
        }
    }


    /**
     * 发送数据 给 client
     */
    private void sendData2Client(int cmd, Bundle bundle, int errorCode, String expContent) throws IOException {
        // Packs the command code, bundle, error code and message into one ResponseData. An
        // IOException from send propagates to the caller, which in the receive loop ends the
        // session.
        ResponseData data = new ResponseData(cmd, bundle, errorCode, expContent);
        localSocketUtil.send(data);
    }

    /**
     * Applies a fixed table of symbology configurations in sequence, each through
     * SetSymbologySetting. An entry gives the symbology ID, the flags passed as masks, the flags
     * passed as the set to apply, and the minimum and maximum lengths. Entries run one by one, so
     * a DecoderException on one entry is printed and the following entries still run. A null flag
     * in any array throws IllegalArgumentException from hashsetOfSymbologyFlag, which stops the
     * table at that entry.
     */
    void SetSymbologySettings() {
        //SYM_AZTEC
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_AZTEC, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, 1, 3832);
        //SYM_CODABAR
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_CODABAR, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, 2, 60);
        //SYM_CODE11
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_CODE11, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 4, 80);
        //SYM_CODE128
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_CODE128, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 0, 80);

        //SYM_CODE39
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_CODE39, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE}, 2, 48);
        //SYM_CODE93
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_CODE93, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 0, 80);
        //SYM_COMPOSITE
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_COMPOSITE, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 300);
        //SYM_DATAMATRIX
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_DATAMATRIX, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 3166);
        //SYM_DATAMATRIX
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_DATAMATRIX, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 3166);
        //SYM_EAN8
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_EAN8, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_TRANSMIT}, 1, 3166);
        //SYM_EAN13
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_EAN13, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_TRANSMIT, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 3166);
        //SYM_INT25
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_INT25, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_TRANSMIT}, 4, 80);
        //SYM_MAXICODE
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_MAXICODE, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 150);
        //SYM_MICROPDF
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_MICROPDF, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 2750);
        //SYM_PDF417
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_PDF417, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 2750);
        //SYM_POSTNET
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_POSTNET, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 2750);
        //SYM_QR
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_QR, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 7089);
        //SYM_RSS
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_RSS, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 80);
        //SYM_UPCA
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_UPCA, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_TRANSMIT}, 1, 80);
        //SYM_UPCE0
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_UPCE0, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);
        //SYM_UPCE1
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_UPCE1, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);
        //SYM_ISBT
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_ISBT, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);

        //SYM_BPO
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_BPO, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);
        //SYM_CANPOST
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_CANPOST, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);
        //SYM_AUSPOST
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_AUSPOST, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);
        //SYM_IATA25
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_IATA25, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 80);
        //SYM_CODABLOCK
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_CODABLOCK, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 0, 2048);
        //SYM_JAPOST
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_JAPOST, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 0, 2048);
        //SYM_PLANET
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_PLANET, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 0, 2048);
        //SYM_DUTCHPOST
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_DUTCHPOST, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 0, 2048);
        //SYM_MSI
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_MSI, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 48);
        //SYM_TLCODE39
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_TLCODE39, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 48);
        //SYM_TRIOPTIC
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_TRIOPTIC, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 48);
        //SYM_CODE32
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_CODE32, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 48);
        //SYM_STRT25
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_STRT25, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 48);
        //SYM_MATRIX25
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_MATRIX25, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 80);
        //SYM_CHINAPOST
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_CHINAPOST, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 80);
        //SYM_KOREAPOST
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_KOREAPOST, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 48);
        //SYM_TELEPEN
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_TELEPEN, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 60);
        //SYM_COUPONCODE
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_COUPONCODE, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 60);
        //SYM_USPS4CB
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_USPS4CB, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 60);
        //SYM_IDTAG
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_IDTAG, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 60);

        //SYM_GS1_128
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_GS1_128, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 0, 80);
        //SYM_HANXIN
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_HANXIN, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 6000);
        //SYM_GRIDMATRIX
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_GRIDMATRIX, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 2751);
        //SYM_US_POSTALS1
        SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID.SYM_US_POSTALS1, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS}, new HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 2751);
    }

    /**
     * The symbology arrives in the parameter named zero. Both flag arrays are turned into
     * HashSets, which removes repeats and rejects nulls, before the wrapper is built. A
     * DecoderException from setSymbologyConfig is printed and not rethrown, so callers never learn
     * that an entry failed.
     */
    void SetSymbologySetting(HoneywellN6603.DecoderConfigValues.SymbologyID zero, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[] masks, HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[] flags, int minLength, int maxLength) {
        // Worked through the SYM_CODE39 entry: masks {SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN,
        // SYM_MASK_FLAGS} become a three-element set and flags {SYMBOLOGY_ENABLE} a one-element
        // set. The wrapper is then built as (SYM_CODE39, masks, flags, 2, 48).
        HoneywellN6603.SymbologyConfigWrapper SymbologyConfigWrapper =
                new HoneywellN6603.SymbologyConfigWrapper(zero, hashsetOfSymbologyFlag(masks), hashsetOfSymbologyFlag(flags), minLength, maxLength);
        try {
            honeywellN6603.setSymbologyConfig(SymbologyConfigWrapper);
        } catch (HoneywellN6603.DecoderException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies an array of flags into a new HashSet, one element at a time. An empty array gives an
     * empty set, and a null array throws NullPointerException at the for loop. Repeats collapse:
     * {SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SYM_MASK_MIN_LEN} yields a set of two.
     */
    HashSet<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> hashsetOfSymbologyFlag(HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag[] flags) {
        HashSet<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag> toRet = new HashSet<HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag>();
        for (HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag flag : flags) {
            // Any null element aborts the whole conversion with IllegalArgumentException, so a
            // partial set is never returned.
            if (flag == null) {
                throw new IllegalArgumentException();
            }
            toRet.add(flag);
        }

        // A new set is built on every call, so the wrapper built from it shares no set with the
        // source array or with other calls.
        return toRet;
    }
}
