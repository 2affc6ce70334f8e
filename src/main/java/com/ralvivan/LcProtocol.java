/*
 * Frames payloads for local client/server channels and recovers them from a byte stream. LcFrame
 * writes a frame as an 8-byte start marker, a 4-byte kind, a 4-byte payload length, the payload, a
 * 2-byte checksum and an 8-byte end marker. LcServer and LcClient wrap each outgoing payload this
 * way. Each keeps a byte buffer (one per connection id on the server, one on the client) that
 * incoming chunks are appended to. LcFrame.parseAll then cuts whole frames off the front of that
 * buffer and hands each payload to the caller's callback. The TlvTypes classes encode typed
 * payloads and decode the type-value form.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver.ByteUtils;
import com.ralvivan.support.util.CommandTransceiver.Debug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LcProtocol {
    interface Encodable {
        byte[] encode();
    }

    /**
     * Builds a frame of kind Normal (value 0), the only kind parseOne hands on to callers.
     */
    private static final LcFrame wrap(byte[] lc) {
        return new LcFrame(LcFrame.FrameKind.Normal.getValue(), lc);
    }

    /**
     * Prefixes the caller's name so both ends derive the same channel name from the same short
     * name.
     */
    private static final String toServiceName(String name) {
        return "com.ralvivan.lc.services." + name;
    }

    private static class LcFrame {
        public enum FrameKind {
            Normal(0), Unknown(-1);
            private final int value;

            FrameKind(int kind) {
                value = kind;
            }

            public final int getValue() {
                return value;
            }

            /**
             * Does a linear search over all constants; any value with no match, such as 5, maps to
             * Unknown rather than throwing.
             */
            public static FrameKind fromValue(int kindId) {
                FrameKind ksKinds[] = values();
                for (int i = 0; i < ksKinds.length; i++) {
                    if (kindId == ksKinds[i].getValue())
                        return ksKinds[i];
                }
                return FrameKind.Unknown;
            }
        }

        /**
         * The payload is cloned, so later changes to the caller's array do not alter a frame
         * already built.
         */
        private LcFrame(int type, byte[] bs) {
            kind = FrameKind.fromValue(type);
            data = bs.clone();
        }

        FrameKind kind;
        byte[] data;
        /**
         * The start marker and end marker are mirror images, so a stream that is read past a
         * frame's end does not look like a new start.
         */
        private final static byte[] startMarker = new byte[]{
                1, 3, 7, (byte) 0xf, 0x1f, (byte) 0x3f, (byte) 0x7f, (byte) 0xff
        };
        /**
         * This field is only used for its length of 4, in offset sums that stand for the kind
         * field.
         */
        private final static byte[] padding = new byte[]{
                0, 0, 0, 0
        };
        private final static byte[] endMarker = new byte[]{
                (byte) 0xff, 0x7f, 0x3f, (byte) 0x1f, (byte) 0xf, (byte) 0x7, 3, 1
        };

        /**
         * Calls parseOne until it reports no further frame. A trailing incomplete frame stays in
         * rawBytes, so the next chunk appended to the same list can complete it.
         */
        public static final void parseAll(List<Byte> rawBytes, List<LcFrame> data) {
            do {
            } while (parseOne(rawBytes, data));
        }

        /**
         * Returns true after moving one frame from the front of rawBytes into parcels. It returns
         * false when no start marker exists or more bytes are needed. On a bad header, length,
         * checksum or end marker it drops one byte and searches again.
         */
        final static boolean parseOne(List<Byte> rawBytes, List<LcFrame> parcels) {
            while (true) {
                // The list is copied into an array on each pass, because earlier passes may have
                // removed bytes from the list.
                byte[] rawArray = ByteUtils.toBytes(rawBytes);
                int begain = ByteUtils.indexOf(rawArray, startMarker);
                if (begain < 0)
                    return false;
                // Bytes ahead of the first start marker are discarded, so all offsets below are
                // measured from the frame start at 0.
                if (begain != 0) {
                    rawBytes.subList(0, begain).clear();
                    rawArray = ByteUtils.toBytes(rawBytes);
                }
                int tempIndex;
                // The header is 16 bytes: 8 for the marker, 4 for the kind and 4 for the length.
                if (rawArray.length < startMarker.length + padding.length + 4)
                    return false;
                tempIndex = startMarker.length;
                {
                    int lengthToData;
                    int lengthToFoot;
                    int frameLength;
                    // Fields are little-endian; bytes 05 00 00 00 read as 5.
                    final int kind = bytesToInt(rawArray[tempIndex++], rawArray[tempIndex++],
                            rawArray[tempIndex++],
                            rawArray[tempIndex++]);
                    final int len = bytesToInt(rawArray[tempIndex++], rawArray[tempIndex++],
                            rawArray[tempIndex++],
                            rawArray[tempIndex++]);
                    lengthToData = startMarker.length + padding.length + 4;
                    // Negative lengths, or lengths so large that adding the header, end marker and
                    // checksum would overflow an int, are taken as a false start. Removing only
                    // the first byte lets the next start marker found in the stream be tried.
                    if (len < 0 || len > Integer.MAX_VALUE - lengthToData - endMarker.length - 2) {
                        rawBytes.remove(0);
                        continue;
                    }
                    // Example: for len 5 the payload spans bytes 16 to 21 and frameLength is 16 +
                    // 5 + 8 = 29, before any checksum is counted.
                    lengthToFoot = lengthToData + len;
                    frameLength = lengthToFoot + endMarker.length;

                    if (rawArray.length < frameLength)
                        return false;
                    final byte[] data = ByteUtils.toBytes(rawBytes.subList(lengthToData, lengthToFoot));
                    // rawArray holds at least frameLength bytes, so these 8 bytes after the
                    // payload always exist.
                    byte[] prefixOfAdd = ByteUtils.subBytes(rawArray, lengthToFoot, lengthToFoot + 8);

                    // 0: end marker right after the data; 2: a 2-byte checksum precedes the end marker
                    int column = ByteUtils.indexOf(prefixOfAdd, ByteUtils.subBytes(endMarker, 0, 6));
                    // Any other position of the end-marker prefix, or none at all, means the
                    // length field did not match real data, so the frame is rejected.
                    switch (column) {
                        default:
                            rawBytes.remove(0);
                            continue;
                        case 0:
                            // Without a checksum only the first 6 end-marker bytes are matched,
                            // but all 8 are consumed with the frame.
                            break;
                        case 2:
                            // With a checksum the example frame grows to 31 bytes: checksum at 21
                            // to 23 and end marker at 23 to 31.
                            frameLength += 2;
                            if (rawArray.length < frameLength)
                                return false;
                            byte[] hash = checksum(data);
                            byte[] fieldHash = ByteUtils.toBytes(rawBytes, lengthToFoot, lengthToFoot + 2);
                            if (!ByteUtils.bytesEquals(hash, fieldHash)) {
                                rawBytes.remove(0);
                                continue;
                            }
                            byte[] foot = ByteUtils.subBytes(rawArray, lengthToFoot + 2, lengthToFoot + 2 + 8);
                            // Unlike the no-checksum case, all 8 end-marker bytes must match here.
                            if (!ByteUtils.bytesEquals(foot, endMarker)) {
                                rawBytes.remove(0);
                                continue;
                            }
                            break;
                    }
                    // The whole frame, markers included, is consumed before the kind is checked. A
                    // frame with a nonzero kind is therefore dropped and also stops this parseAll
                    // call.
                    rawBytes.subList(0, frameLength).clear();
                    if (kind != 0)
                        return false;
                    parcels.add(new LcFrame(kind, data));
                    return true;
                }
            }
        }

        /**
         * Writes the low byte first, so 300 becomes 2C 01 00 00; bytesToInt reverses this.
         */
        final static byte[] intToBytes(int v) {
            byte[] ret = new byte[4];
            for (int i = 0; i < ret.length; i++) {
                byte b = (byte) (v >> (i * 8));
                ret[i] = b;
            }
            return ret;
        }

        /**
         * Each shifted byte is masked so that sign extension of negative bytes cannot set the
         * higher bits. For example, FF 00 00 00 gives 255 and not -1.
         */
        final static int bytesToInt(byte... bs) {
            return (bs[0] & 0xff)
                    | (bs[1] << 8 & 0xffFF)
                    | (bs[2] << 16 & 0xffFFff)
                    | (bs[3] << 24 & 0xffFFffff);

        }

        /**
         * Returns null if the stream reports an IOException. Otherwise the result is the inputs
         * joined in argument order.
         */
        static byte[] concat(byte[]... bss) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                for (int i = 0; i < bss.length; i++)
                    baos.write(bss[i]);
                return baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Always emits the checksum form, so frames built here are parsed by the case where the
         * end-marker prefix sits at offset 2.
         */
        public byte[] toBytes() {
            return concat(
                    startMarker
                    , intToBytes(kind.getValue())
                    , intToBytes(data.length)
                    , data
                    , checksum(data)
                    , endMarker);
        }

        /**
         * The checksum is 2 bytes taken by ByteUtils from a hash of the payload. It is recomputed
         * on receipt and compared byte for byte.
         */
        public static byte[] checksum(byte[] bs) {
            int ret = ByteUtils.arrayHashCode(bs);
            return ByteUtils.toBytesHi2Low(ret, 2);
        }
    }

    public final static class LcServer extends LcProtocol {
        private static final String TAG = "LcServerAbstract";
        /**
         * Keyed by connection id, so partial frames from different clients are never mixed.
         * Entries are created on first use by getBuffer.
         */
        private final HashMap<Integer, ArrayList<Byte>> buffers = new HashMap<>();

        private synchronized List<Byte> getBuffer(int id) {
            ArrayList<Byte> ab = buffers.get(id);
            if (ab == null) {
                ab = new ArrayList<Byte>();
                buffers.put(id, ab);
            }
            return ab;
        }

        /**
         * Forwards connection events to the caller's listener unchanged, except data, which is
         * first reassembled into frame payloads.
         */
        private LocalChannels.LcServer.ServerCallback adapter = new LocalChannels.LcServer.ServerCallback() {

            @Override
            public void onError(Exception e) {

                listener.onError(e);
            }

            @Override
            public void onConnected(int id) {

                listener.onConnected(id);
            }

            @Override
            public void onDisconnected(int id) {

                listener.onDisconnected(id);
            }

            @Override
            public void onData(int id, byte[] bs) {
                Debug.BytesLog.verbose(TAG, "读到一些数：", bs);
                List<LcFrame> frames = new ArrayList<>();
                // The chunk is appended before parsing, so a frame split across several chunks is
                // delivered once its last byte arrives.
                getBuffer(id).addAll(ByteUtils.toList(bs));
                LcFrame.parseAll(getBuffer(id),frames);
                // The listener receives only payloads; markers, kind, length and checksum are
                // stripped.
                for (int j = 0; j < frames.size(); j++)
                    listener.onData(id, frames.get(j).data);
            }
        };
        private LocalChannels.LcServer.ServerCallback listener;
        private LocalChannels.LcServer connection;

        /**
         * A null name or callback is rejected with IllegalArgumentException before any channel is
         * built.
         */
        public final static LcServer create(String name, LocalChannels.LcServer.ServerCallback statesCallBack) {
            if (name == null) {
                throw new IllegalArgumentException();
            }
            if (statesCallBack == null) {
                throw new IllegalArgumentException();
            }
            return new LcServer(name, statesCallBack);
        }

        LcServer(String name, LocalChannels.LcServer.ServerCallback statesCallBack) {
            if (name == null) {
                throw new IllegalArgumentException();
            }
            if (statesCallBack == null) {
                throw new IllegalArgumentException();
            }
            listener = statesCallBack;
            // The channel is built here with the adapter, but it does not start until connect is
            // called.
            connection = new LocalChannels.LcServer(LcProtocol.toServiceName(name), 10, adapter);
        }

        /**
         * Throws IllegalStateException when there is no output stream for the given id.
         */
        public final synchronized void send(int id, byte[] data) throws IOException {
            OutputStream os = connection.clients.outputOf(id);
            if (os != null)
                os.write(wrap(data).toBytes());
            else
                throw new IllegalStateException();
        }


        public final synchronized void connect() throws IOException {
            connection.start();
        }

        public int[] listIds() {
            return connection.getConnectedIds();
        }

        /**
         * 判定现有是否有连接
         *
         * @return true : 不存在
         */
        public synchronized boolean isOpen() {
            return connection.isStopped();
        }

        /**
         * 用以表示本端是否监听
         *
         * @return true 表示本端服务在正常监听
         */
        public final synchronized boolean isReady() {
            return connection.isAcceptAlive();
        }

        /**
         * 是否有从驱动连接.
         */
        public final synchronized boolean isConnected() {
            return connection.isRunning();
        }

        /**
         * 关闭本机
         */
        public final synchronized void close() {
            connection.stop();
        }
    }

    public final static class LcClient extends LcProtocol {
        private final LocalChannels.LcClient connection;


        public final static LcClient create(String name, LocalChannels.LcClient.ClientListener statesCallBack) {
            if (name == null) {
                throw new IllegalArgumentException();
            }
            if (statesCallBack == null) {
                throw new IllegalArgumentException();
            }
            return new LcClient(name, statesCallBack);
        }

        LcClient(String name, final LocalChannels.LcClient.ClientListener statesCallBack) {
            if (name == null) {
                throw new IllegalArgumentException();
            }
            if (statesCallBack == null) {
                throw new IllegalArgumentException();
            }
            // This listener owns the client's single reassembly buffer, so all incoming chunks
            // pass through one parse state in arrival order.
            connection = new LocalChannels.LcClient(LcProtocol.toServiceName(name), new LocalChannels.LcClient.ClientListener() {
                ArrayList<Byte> buffer= new ArrayList<Byte>();
                @Override
                public void onData(byte[] bs) {
                    List<LcFrame> frames = new ArrayList<>();
                    buffer.addAll(ByteUtils.toList(bs));
                    LcFrame.parseAll(buffer,frames);
                    for (int i = 0;  i < frames.size(); i++)
                        statesCallBack.onData(frames.get(i).data);
                }

                @Override
                public void onError(Exception e) {
                    statesCallBack.onError(e);
                }
            });
        }

        public final synchronized void connect() throws IOException {
            connection.connect();
        }

        public synchronized boolean isOpen() {
            return connection.isStopped();
        }

        public boolean isReady() {
            return connection.isGuardLocked();
        }

        /**
         * Like the server, the client sends every payload as a Normal frame with a checksum.
         */
        public final synchronized void send(byte[] lcAble) throws IOException {
            connection.send(LcProtocol.wrap(lcAble).toBytes());
        }

        /**
         * Disconnects the channel.
         */
        public final synchronized void close() {
            connection.disconnect();
        }

        protected final boolean isConnected() {
            return connection.isReading();
        }
    }

    /**
     * Turns raw bytes back into a typed packet.
     */
    interface Decoder<T> {
        T decode(byte[] bytes);
    }

    private static final class TlvTypes {
        public static final class TlvPacket implements Encodable {
            private int type;
            private byte[] data;

            /**
             * The array is stored as given, so changes the caller makes to it show up in the
             * packet; getData returns a copy.
             */
            public TlvPacket(int type, byte[] bs) {
                this.type = type;
                this.data = bs;
            }

            public int getType() {
                return type;
            }

            public int getLength() {
                return data.length;
            }

            public byte[] getData() {
                return data.clone();
            }

            public final static TlvPacket parse(byte[] bs) {

                return null;
            }

            /**
             * Layout is type, then length (each 4 bytes, little-endian), then data; for example,
             * type 1 with 2 data bytes gives 10 bytes.
             */
            @Override
            public byte[] encode() {
                return LcFrame.concat(LcFrame.intToBytes(type), LcFrame.intToBytes(data.length), data);
            }
        }

        public static final class TvPacket implements Encodable {
            private int type;
            private byte[] data;

            public TvPacket(int type, byte[] bs) {
                this.type = type;
                this.data = bs;
            }

            public int getType() {
                return type;
            }

            public int getLength() {
                return data.length;
            }

            public byte[] getData() {
                return data.clone();
            }

            public final static Decoder<TvPacket> decoder() {
                // Reads the first 4 bytes as the type and the rest as data. Input shorter than 4
                // bytes yields null.
                return new Decoder<TvPacket>() {
                    public TvPacket parse(byte[] bs) {
                        if (bs.length < 4)
                            return null;
                        return new TvPacket(LcFrame.bytesToInt(bs), ByteUtils.subBytes(bs, 4, bs.length));
                    }

                    @Override
                    public TvPacket decode(byte[] bytes) {
                        return parse(bytes);
                    }
                };
            }

            /**
             * No length field is written, so the data runs to the end of the buffer, which is what
             * the decoder expects.
             */
            @Override
            public byte[] encode() {
                return LcFrame.concat(LcFrame.intToBytes(type), data);
            }
        }

        /**
         * Names the two payload layouts: with a length field (Tlv) and without one (Tv).
         */
        public enum EncodingKind {
            Tlv, Tv
        }

    }
}
