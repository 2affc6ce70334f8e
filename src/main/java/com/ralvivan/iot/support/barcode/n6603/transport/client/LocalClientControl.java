package com.ralvivan.iot.support.barcode.n6603.transport.client;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Bundle;

import com.quarevel.barcode.HoneywellN6603;
import com.ralvivan.DebugLog;
import com.ralvivan.ParcelableSocketChannel;
import com.ralvivan.ResponseChecker;
import com.ralvivan.iot.support.barcode.n6603.transport.bean.RequestData;
import com.ralvivan.iot.support.barcode.n6603.transport.bean.ResponseData;
import com.ralvivan.obfuscation.KeepMarkerInterfaces;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Client of the n6603 decoder server (iot/support/barcode/n6603/server/LocalServerControl), written
 * from the server's command switch: each call sends its command code with its arguments and waits
 * for the reply under the same code. A reader thread hands each reply to the caller waiting on its
 * code, so a long wait for a decode (46) and the calls made meanwhile don't block each other.
 */
public class LocalClientControl implements KeepMarkerInterfaces.KeepJustThisClass {

    private static final String TAG = "LocalClientControl_6603";
    /** The name the server's socket is bound under. */
    public static final String SERVER_NAME = "com.ralvivan.support.iot.barcode.n6603.server.remote.node";
    private static final int REPLY_TIMEOUT_MS = 3000;

    private static LocalClientControl control;

    public static synchronized LocalClientControl getInstance() {
        if (control == null) {
            control = new LocalClientControl();
        }
        return control;
    }

    private ParcelableSocketChannel channel;
    private final Map<Integer, BlockingQueue<ResponseData>> replies = new HashMap<>();
    private final ExecutorService executorService = Executors.newCachedThreadPool();
    private Future<?> readFuture;

    private LocalClientControl() {
    }

    public synchronized void init() throws IOException {
        LocalSocket localSocket = new LocalSocket();
        channel = new ParcelableSocketChannel(localSocket);
        localSocket.connect(new LocalSocketAddress(SERVER_NAME));
        final ParcelableSocketChannel in = channel;
        readFuture = executorService.submit(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        ResponseData response = in.receive(ResponseData.class);
                        if (response == null) {
                            break;
                        }
                        queueOf(response.getCmd()).offer(response);
                    } catch (IOException e) {
                        DebugLog.error(TAG, "client read msg exception");
                        break;
                    }
                }
            }
        });
    }

    public synchronized void uninit() throws IOException {
        if (readFuture != null) {
            readFuture.cancel(true);
        }
        if (channel != null) {
            channel.close();
            channel = null;
        }
        synchronized (replies) {
            replies.clear();
        }
    }

    private BlockingQueue<ResponseData> queueOf(int cmd) {
        synchronized (replies) {
            BlockingQueue<ResponseData> q = replies.get(cmd);
            if (q == null) {
                q = new ArrayBlockingQueue<>(1);
                replies.put(cmd, q);
            }
            return q;
        }
    }

    /** Sends a command and returns its reply's data; a server error comes back as BarcodeException. */
    private Bundle call(int cmd, Bundle params, int timeoutMs) throws IOException, BarcodeException {
        final ParcelableSocketChannel out;
        synchronized (this) {
            out = channel;
        }
        if (out == null) {
            throw new IOException("not connected");
        }
        BlockingQueue<ResponseData> q = queueOf(cmd);
        q.clear();
        out.send(new RequestData(cmd, params));
        ResponseData response;
        try {
            response = q.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted waiting for reply " + cmd);
        }
        if (response == null) {
            throw new IOException("no reply to command " + cmd);
        }
        if (!ResponseChecker.isSuccess(response)) {
            throw new BarcodeException(response.getErrorCode(), response.getExpContent());
        }
        return response.getData();
    }

    private Bundle call(int cmd, Bundle params) throws IOException, BarcodeException {
        return call(cmd, params, REPLY_TIMEOUT_MS);
    }

    public void connectDecoderLibrary() throws IOException, BarcodeException {
        call(1, null);
    }

    public void disconnectDecoderLibrary() throws IOException, BarcodeException {
        call(2, null);
    }

    public void enableSymbologyAll() throws IOException, BarcodeException {
        call(26, null);
    }

    public void setSymbologyDefaultsAll() throws IOException, BarcodeException {
        call(30, null);
    }

    public void setLightsMode(HoneywellN6603.DecoderConfigValues.LightsMode mode) throws IOException, BarcodeException {
        Bundle b = new Bundle();
        b.putSerializable("mode", mode);
        call(36, b);
    }

    public HoneywellN6603.DecoderConfigValues.LightsMode getLightsMode() throws IOException, BarcodeException {
        return (HoneywellN6603.DecoderConfigValues.LightsMode) call(37, null).getSerializable("mode");
    }

    /** Waits up to dwTimeout ms for the decoder to read a barcode (46). */
    public DecodeResult waitForDecodeTwo(int dwTimeout) throws IOException, BarcodeException {
        Bundle b = new Bundle();
        b.putInt("dwTimeout", dwTimeout);
        Bundle data = call(46, b, dwTimeout + REPLY_TIMEOUT_MS);
        DecodeResult result = new DecodeResult();
        result.barcodeData = data.getString("barcodeData");
        result.codeId = data.getByte("codeId");
        return result;
    }

    public byte[] getBarcodeByteData() throws IOException, BarcodeException {
        return call(48, null).getByteArray("bytes");
    }

    /** Lets the decoder keep going (73): a wait for a decode may run. */
    public void startWaitForDecode() throws IOException, BarcodeException {
        call(73, null);
    }

    /** Tells the decoder to stop (71): a running wait for a decode ends. */
    public void stopWaitForDecode() throws IOException, BarcodeException {
        call(71, null);
    }

    /** The server's own symbology settings (74). */
    public void setSymbologySettings() throws IOException, BarcodeException {
        call(74, null);
    }
}
