package com.ralvivan;

import android.net.LocalSocket;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * One Parcelable per message, marshalled and sent as a single Base64 line; the newline ends the
 * message.
 */
public final class ParcelableSocketChannel {

    private final LocalSocket socket;
    // One reader for the channel's life: a reader made per call would keep, in its buffer, the
    // lines it read ahead, and the next call would miss them.
    private BufferedReader in;
    private final Object writeLock = new Object();

    public ParcelableSocketChannel(LocalSocket localSocket) {
        socket = localSocket;
    }

    // 序列化后以一行Base64文本发送
    public <Req extends Parcelable> void send(Req req) throws IOException {
        Parcel parcelReq = Parcel.obtain();
        parcelReq.writeParcelable(req, 0);
        byte[] bytesReq = parcelReq.marshall();
        // One message at a time: a server answers from its command thread and reports events from
        // the decoder's thread, and two lines written at once would mix.
        synchronized (writeLock) {
            PrintWriter out = new PrintWriter(socket.getOutputStream());
            // NO_WRAP keeps line breaks out of the payload so readLine gets it whole.
            out.println(Base64.encodeToString(bytesReq, Base64.NO_WRAP));
            out.flush();
        }
        parcelReq.recycle();
    }

    public <Req extends Parcelable, Resp extends Parcelable> Resp sendAndReceive(final Req req, Class<Resp> resp) throws IOException {
        send(req);
        return receive(resp, DEFAULT_TIMEOUT_MS);
    }

    private static final int DEFAULT_TIMEOUT_MS = 3000;

    public <Req extends Parcelable, Resp extends Parcelable> Resp sendAndReceive(final Req req, Class<Resp> resp, int soMillisecondTimeout) throws IOException {
        send(req);
        return receive(resp, soMillisecondTimeout);
    }

    public <Resp extends Parcelable> Resp receive(Class<Resp> respClass) throws IOException {
        return receive(respClass, -1);
    }

    public <Resp extends Parcelable> Resp receive(Class<Resp> respClass, int soMillisecondTimeout) throws IOException {
        // Positive timeouts below 3000 ms are raised to 3000, e.g. 500 becomes 3000; zero or
        // negative keeps the socket's current timeout, which persists across calls.
        if (soMillisecondTimeout > 0) {
            if (soMillisecondTimeout < DEFAULT_TIMEOUT_MS) {
                soMillisecondTimeout = DEFAULT_TIMEOUT_MS;
            }
            socket.setSoTimeout(soMillisecondTimeout);
        }
        if (in == null) {
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        }
        String msg = in.readLine();
        // Null when the stream ended before a line.
        if (null == msg) return null;
        byte[] bytes = Base64.decode(msg, Base64.NO_WRAP);
        Parcel parcelResp = Parcel.obtain();
        parcelResp.unmarshall(bytes, 0, bytes.length);
        // Rewind after unmarshall, or reading starts at the end.
        parcelResp.setDataPosition(0);
        Resp tp = parcelResp.readParcelable(respClass.getClassLoader());
        parcelResp.recycle();
        return tp;
    }

    public void close() throws IOException {
        socket.shutdownOutput();
        socket.shutdownInput();
        socket.close();
    }
}
