/*
 * Carries byte messages between processes over an Android local socket whose name comes from
 * socketPath. Packet.serialize wraps each message in a start marker, a little-endian kind and
 * length, the payload and an end marker, and Packet.parseOne cuts complete packets out of a
 * per-client byte buffer. On the server, an accept thread registers each client in a
 * ClientRegistry, and a read thread polls every registered descriptor with select, buffers the
 * bytes and hands each payload to onData. LocalClientBase connects to the same name, sends framed
 * packets and passes the raw bytes it reads to onData on a daemon thread. start and connect can
 * each succeed only once per object.
 */
package com.ralvivan;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialPort;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class LocalChannel {
    /**
     * Alternative frame codecs implementing FrameCodec.Frame; each writes its integer type as four
     * little-endian bytes through Packet.intToBytes.
     */
    private static final class Frames {
        public enum FrameFormat {
            Tlv, Tv,
        }

        /**
         * Type-length-value frame. The length is not stored but taken from the payload, so
         * getLength and the encoded length field always agree.
         */
        public static final class TlvFrame implements FrameCodec.Frame {

            private int type;
            private byte[] payload;


            public TlvFrame(int type, byte[] payload) {
                super();
                this.type = type;
                this.payload = payload;
            }

            public int getType() {
                return type;
            }

            public int getLength() {
                return payload.length;
            }

            public byte[] getPayload() {
                // Hands out a copy so callers cannot change the bytes that encode later writes;
                // the constructor keeps the caller's array as given.
                return payload.clone();
            }

            public static final TlvFrame parse(byte[] data) {

                return null;
            }

            @Override
            public byte[] encode() {
                // Layout is a 4-byte type, a 4-byte length, then the payload; type 1 with payload
                // {AA, BB} encodes as 01 00 00 00 02 00 00 00 AA BB.
                return Packet.concat(Packet.intToBytes(type), Packet.intToBytes(payload.length), payload);
            }
        }

        /**
         * Type-value frame with no length field, so the payload runs to the end of whatever byte
         * array is handed to the parser.
         */
        public static final class TvFrame implements FrameCodec.Frame {

            private int type;
            private byte[] payload;

            public TvFrame(int type, byte[] payload) {
                super();
                this.type = type;
                this.payload = payload;
            }

            public int getType() {
                return type;
            }

            public int getLength() {
                return payload.length;
            }

            public byte[] getPayload() {
                return payload.clone();
            }

            public static final FrameCodec.FrameParser<TvFrame> parser() {
                return new FrameCodec.FrameParser<TvFrame>() {

                    @Override
                    public TvFrame parse(byte[] data) {
                        // Fewer than four bytes cannot hold the type, so the parser yields null
                        // instead of a frame.
                        if (data.length < 4) {
                            return null;
                        }
                        // Bytes 0 to 3 give the type in little-endian order and the remaining
                        // bytes form the payload; {02, 00, 00, 00, AA} gives type 2 with payload
                        // {AA}.
                        return new TvFrame(Packet.bytesToInt(data), SerialCommander.ByteUtils.copyRange(data, 4, data.length));
                    }
                };
            }

            @Override
            public byte[] encode() {
                // With no length field, the payload size can be recovered only from the total
                // length of the encoded bytes.
                return Packet.concat(Packet.intToBytes(type), payload);

            }
        }
    }

    /**
     * One framed message, made of a kind and a payload, plus the static encode, decode and byte
     * helpers that server and client share.
     */
    private static class Packet {
        /**
         * Maps the integer kind carried on the wire to a constant; any code without a matching
         * constant becomes Unknown.
         */
        public enum PacketKind {
            Normal(0),
            Unknown(-1),
            ;
            private final int code;

            PacketKind(int kind) {
                code = kind;
            }

            public final int getCode() {
                return code;
            }

            /**
             * Linear search over values(). For example, 0 gives Normal, while 5 gives Unknown
             * because no constant has that code.
             */
            public static PacketKind fromCode(int kindId) {
                for (PacketKind kind : PacketKind.values()) {
                    if (kindId == kind.getCode()) {
                        return kind;
                    }
                }
                return PacketKind.Unknown;
            }
        }

        /**
         * The payload is cloned so that later changes to the caller's array do not alter this
         * packet.
         */
        private Packet(int code, byte[] data) {
            this.kind = PacketKind.fromCode(code);
            this.payload = data.clone();
        }

        PacketKind kind;
        byte[] payload;

        /**
         * Fixed byte sequence that opens every serialized packet; parseOne searches for it to find
         * where a packet starts.
         */
        private static final byte[] START_MARKER = new byte[]{0x01, 0x03, 0x07, 0x0F, 0x1F, 0x3F, 0x7F, (byte) 0xFF};
        /**
         * Only its length is used: it counts the four bytes between the start marker and the
         * length field, which serialize fills with the kind.
         */
        private static final byte[] PAD = new byte[]{0x00, 0x00, 0x00, 0x00};
        /**
         * Closes every serialized packet. parseOne does not check it; the leftover copy is removed
         * once a later call finds the next START_MARKER after it.
         */
        private static final byte[] END_MARKER = new byte[]{(byte) 0xFF, 0x7F, 0x3F, 0x1F, 0x0F, 0x07, 0x03, 0x01};

        /**
         * 循环解析 rawBytes 中所有完整的包, 解析到的包挂在 recvdPacket 末端
         *
         * @param rawBytes    读到的数据
         * @param recvdPacket 解析到的包
         */
        public final static void parseAll(List<Byte> rawBytes, List<Packet> recvdPacket) throws IOException {
            // Stops at the first call that returns false: no start marker, too little data, or a
            // kind other than 0.
            while (parseOne(rawBytes, recvdPacket)) {}
        }

        /**
         * 会删除 dataProvider 中已处理的数据
         *
         * @param dataProvider
         * @param recvdPackets
         * @return 解析到一个包就返回true, 否则为false
         */
        static final boolean parseOne(List<Byte> dataProvider, List<Packet> recvdPackets) {
            // 先转换一下
            byte[] data = SerialCommander.ByteUtils.toPrimitiveList(dataProvider);
            // 寻找包头
            int lptr = SerialCommander.ByteUtils.indexOfPattern(data, START_MARKER);//可能为-1
            // With no start marker anywhere, the buffer is kept whole so that a marker split
            // across reads can still complete.
            if (lptr < 0) {
                return false;
            } else if (lptr != 0) {
                // 删除包头前的数据
                dataProvider.subList(0, lptr).clear();
                // Rebuilds the array so that all later offsets count from the start marker.
                data = SerialCommander.ByteUtils.toPrimitiveList(dataProvider);
            }
            // 检查长度, 不够就退出
            if (data.length < START_MARKER.length + PAD.length + 4/*_pkt_data_len*/) {
                // The header is 16 bytes (8 marker, 4 kind, 4 length); shorter buffers wait for
                // more data without consuming anything.
                return false;
            }
            // 解析包
            int xptr = START_MARKER.length;
            // Both fields are little-endian; xptr moves from 8 to 12 to 16.
            int kind = bytesToInt(data[xptr++], data[xptr++], data[xptr++], data[xptr++]);
            int len = bytesToInt(data[xptr++], data[xptr++], data[xptr++], data[xptr++]);
            // 长度明显不够
            if (data.length < START_MARKER.length + PAD.length + 4/*_pkt_data_len*/ + len) {
                // The payload is incomplete. With len 5 the buffer needs 21 bytes before anything
                // is consumed.
                return false;
            }
            // 删除相应的数据
            byte[] payload = SerialCommander.ByteUtils.toPrimitiveList(dataProvider.subList(START_MARKER.length + PAD.length + 4/*_pkt_data_len*/, START_MARKER.length + PAD.length + 4/*_pkt_data_len*/ + len));
            // Runs after the payload copy is taken, because clearing this subList view also
            // removes those bytes from dataProvider. The END_MARKER stays at the front.
            dataProvider.subList(0, START_MARKER.length + PAD.length + 4/*_pkt_data_len*/ + len).clear();
            // 判断类型
            switch (kind) {
                // Kind 0 (Normal) is the only kind turned into a Packet.
                case 0: {
                    recvdPackets.add(new Packet(kind, payload));
                    return true;
                }
                // Bytes of any other kind were already removed above; returning false also ends
                // parseAll, so further buffered packets wait for the next read.
                default: {
                    return false;
                }
            }
        }

        /**
         * Little-endian: byte i holds bits 8*i to 8*i+7, so 0x01020304 becomes {04, 03, 02, 01}.
         */
        final static byte[] intToBytes(int value) {
            byte[] ret = new byte[4];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = (byte) (value >> 8 * i);
            }
            return ret;
        }

        final static int bytesToInt(byte... data) {
            // Inverse of intToBytes. Each shifted byte is masked so that sign extension of a
            // negative byte does not spill into higher bits; {04, 03, 02, 01} gives 0x01020304.
            final int value = ((int) data[0] & 0xff) | ((int) data[1] << 8 & 0xff_ff) | ((int) data[2] << 16 & 0xff_ff_ff) | ((int) data[3] << 24 & 0xff_ff_ff_ff);
            return value;
        }

        static byte[] concat(byte[]... datas) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The checked IOException comes from the OutputStream signature, since writes go to
            // memory; if it is thrown, the method returns null.
            try {
                for (int i = 0; i < datas.length; i++) {
                    bos.write(datas[i]);
                }
                return bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        public byte[] serialize() {
            // A 3-byte payload serializes to 8 + 4 + 4 + 3 + 8 = 27 bytes.
            return concat(START_MARKER, intToBytes(kind.getCode()), intToBytes(payload.length), payload, END_MARKER);
        }
    }

    private final static Packet newPacket(byte[] lc) {
        // Every outgoing message uses kind Normal, code 0, which is the only kind parseOne
        // accepts.
        return new Packet(Packet.PacketKind.Normal.getCode(), lc);
    }

    private final static String socketPath(String name) {
        // Server and client derive the socket name the same way, so both sides meet only when
        // given the same name argument.
        return "com.ralvivan.lc.services." + name;
    }

    private final static FileDescriptor[] selectFds(int timeByMs, FileDescriptor... fds) {
        // Returns the readable subset of fds within the timeout; callers treat both null and an
        // empty array as nothing to read.
        return SerialPort.selectReadable(timeByMs, fds);
    }


    /**
     * The type parameter is the per-client value returned by onAccept; it selects the target of
     * send and is passed to onData and onDisconnect.
     */
    static abstract class LocalServerBase<LocalSocketInfoInServerAbstract> extends LocalChannel {
        private static final String TAG = "LcServerAbstract";

        protected LocalServerBase(String name) {
            this.name = name;
        }

        protected final String name;

        protected final void start() throws IOException {
            // serverSocket is never reset, so a second start, even after stop, throws; the two
            // Thread objects could not be started twice anyway.
            if (serverSocket != null) {
                throw new IllegalStateException();
            }
            // The accept thread reads serverSocket when it begins running, so the socket must
            // exist before acceptThread.start().
            serverSocket = new LocalServerSocket(LocalChannel.socketPath(name));
            //启动线程
            acceptThread.start();
            readThread.start();
        }

        protected final boolean isRunning() {
            if (serverSocket == null) {
                return false;
            }
            // If only one worker thread survives, stop takes the other down too, so the server is
            // either fully running or reported as stopped.
            if (isAcceptAlive() != isReadAlive()) {
                stop();
            }
            return isAcceptAlive() && isReadAlive();
        }

        /**
         * Interrupting before closing lets the accept thread, if it fails on the closed socket,
         * see its interrupt flag and skip onError. Interrupting the read thread ends its loop or
         * its sleep, and it then clears the registry, closing every client socket.
         */
        protected final void stop() {
            acceptThread.interrupt();
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            readThread.interrupt();
        }

        /**
         * 把数据打包后发送给指定的客户端
         *
         * @param msg
         * @param data
         * @throws IOException
         */
        protected final void send(LocalSocketInfoInServerAbstract msg, byte[] data) throws IOException {
            // Clients are found by the value onAccept returned for them; a client that is unknown
            // or already removed has no stream and gets IllegalStateException.
            OutputStream os = registry.getOutputStream(msg);
            if (os != null) {
                os.write(LocalChannel.newPacket(data).serialize());
                os.flush();
            } else {
                throw new IllegalStateException();
            }
        }


        /**
         * Called on the read thread once per complete packet, with only the payload.
         */
        protected abstract void onData(LocalSocketInfoInServerAbstract msg, byte[] data);

        /**
         * Called from the accept thread when accepting or registering a client fails and the
         * thread has not been interrupted.
         */
        protected abstract void onError(Exception error);

        /**
         * Called on the read thread just before the client's entry is removed and its socket
         * closed.
         */
        protected abstract void onDisconnect(LocalSocketInfoInServerAbstract msg);

        /**
         * Called on the accept thread for each new connection. The returned value becomes the
         * client's key in infoMap, so equal values share one slot there.
         */
        protected abstract LocalSocketInfoInServerAbstract onAccept(LocalSocket lc);

        /**
         * Indexes each client four ways: the read thread goes from a readable descriptor to its
         * stream, buffer and info, and send goes from info to the output stream. Methods are
         * synchronized because the accept thread adds entries while the read thread reads and
         * removes them.
         */
        protected static final class ClientRegistry<LocalSocketInfo> {
            private static final class ClientEntry<LocalSocketInfo> {
                public ClientEntry(LocalSocket socket, LocalSocketInfo info, FileDescriptor fd, InputStream inputStream, OutputStream outputStream) {
                    super();
                    this.socket = socket;
                    this.info = info;
                    this.fd = fd;
                    this.inputStream = inputStream;
                    this.outputStream = outputStream;
                }

                private final LocalSocket socket;
                private final LocalSocketInfo info;
                private final FileDescriptor fd;
                private final InputStream inputStream;
                private final OutputStream outputStream;
                /**
                 * Bytes from this client that do not yet form a whole packet; parseOne consumes
                 * them from the front.
                 */
                private final ArrayList<Byte> pending = new ArrayList<>();
            }

            HashMap<LocalSocket, ClientEntry<LocalSocketInfo>> socketMap = new HashMap<LocalSocket, ClientEntry<LocalSocketInfo>>();
            HashMap<LocalSocketInfo, ClientEntry<LocalSocketInfo>> infoMap = new HashMap<LocalSocketInfo, ClientEntry<LocalSocketInfo>>();
            HashMap<FileDescriptor, ClientEntry<LocalSocketInfo>> fdMap = new HashMap<FileDescriptor, ClientEntry<LocalSocketInfo>>();
            HashMap<InputStream, ClientEntry<LocalSocketInfo>> streamMap = new HashMap<InputStream, ClientEntry<LocalSocketInfo>>();

            /**
             * If info equals an existing client's info, infoMap now points to the new entry while
             * the old one stays in the other three maps.
             */
            public synchronized void add(LocalSocket ls, LocalSocketInfo info) throws IOException {
                ClientEntry<LocalSocketInfo> entry = new ClientEntry<>(ls, info, ls.getFileDescriptor(), ls.getInputStream(), ls.getOutputStream());
                socketMap.put(ls, entry);
                infoMap.put(entry.info, entry);
                fdMap.put(entry.fd, entry);
                streamMap.put(entry.inputStream, entry);
            }

            public synchronized LocalSocketInfo getInfo(InputStream stream) {
                if (streamMap.containsKey(stream)) {
                    return streamMap.get(stream).info;
                } else {
                    return null;
                }
            }

            public synchronized List<Byte> getPending(InputStream stream) {
                if (streamMap.containsKey(stream)) {
                    return streamMap.get(stream).pending;
                } else {
                    return null;
                }
            }

            /**
             * Copies the keys into an array, so select works on a snapshot that concurrent add or
             * remove calls do not affect.
             */
            public synchronized FileDescriptor[] getFds() {
                Set<FileDescriptor> sfs = fdMap.keySet();
                FileDescriptor[] ret = new FileDescriptor[sfs.size()];
                int i = 0;
                for (Iterator<FileDescriptor> iterator = sfs.iterator(); iterator.hasNext(); ) {
                    ret[i++] = iterator.next();
                }
                return ret;
            }

            public synchronized InputStream getInputStream(FileDescriptor fd) {
                if (fdMap.containsKey(fd)) {
                    return fdMap.get(fd).inputStream;
                } else {
                    return null;
                }
            }

            public synchronized OutputStream getOutputStream(LocalSocketInfo info) {
                if (infoMap.containsKey(info)) {
                    return infoMap.get(info).outputStream;
                } else {
                    return null;
                }
            }

            /**
             * Closes the socket and drops the entry from all four maps; an unknown stream is
             * ignored.
             */
            public synchronized void remove(InputStream stream) {
                ClientEntry<LocalSocketInfo> ce = streamMap.get(stream);
                if (ce == null) {
                    return;
                }
                if (ce != null && ce.socket != null) {
                    try {
                        ce.socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                socketMap.remove(ce.socket);
                infoMap.remove(ce.info);
                fdMap.remove(ce.fd);
                streamMap.remove(ce.inputStream);
            }


            /**
             * Returns the live key view of infoMap, not a copy, so it reflects later adds and
             * removes and is read outside the lock.
             */
            public synchronized Set<LocalSocketInfo> getInfos() {
                return infoMap.keySet();
            }

            /**
             * Closes every client socket through a copied array, then empties all four maps; the
             * read thread calls it when it exits.
             */
            public synchronized void clear2() {
                LocalSocket[] lses = socketMap.keySet().toArray(new LocalSocket[]{});
                for (int i = 0; i < lses.length; i++) {
                    try {
                        lses[i].close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                socketMap.clear();
                infoMap.clear();
                fdMap.clear();
                streamMap.clear();
            }
        }

        protected final ClientRegistry<LocalSocketInfoInServerAbstract> registry = new ClientRegistry<LocalSocketInfoInServerAbstract>();
        LocalServerSocket serverSocket;

        private final Thread acceptThread = new Thread() {
            @Override
            public void run() {
                LogUtil.error(TAG, "acceptingThread in");
                // Captured once; start assigns serverSocket before starting this thread.
                LocalServerSocket lss = serverSocket;
                try {
                    while (true) {
                        LocalSocket ls = lss.accept();
                        LocalSocketInfoInServerAbstract info = LocalServerBase.this.onAccept(ls);
                        LogUtil.error(TAG, "new client connected:" + (info != null ? info : ""));
                        // The client is registered only after onAccept returns, so the read thread
                        // never sees it without its info.
                        registry.add(ls, info);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An interrupt means stop was called, so the failure is expected and is not
                    // reported.
                    if (!isInterrupted()) {
                        LocalServerBase.this.onError(e);
                    }
                    try {
                        lss.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };

        private boolean isAcceptAlive() {
            // An interrupted thread counts as dead, because stop interrupts before the thread has
            // actually finished.
            return acceptThread.isAlive() && !acceptThread.isInterrupted();
        }

        private boolean isReadAlive() {
            return readThread.isAlive() && !readThread.isInterrupted();
        }

        private final Thread readThread = new Thread() {

            @Override
            public void run() {

                try {
                    LogUtil.error(TAG, "readingThread in");
                    List<Packet> frames = new ArrayList<Packet>();

                    List<byte[]> cdatas = new ArrayList<>();
                    while (true) {
                        // Checked on every pass, so an interrupt from stop closes all clients
                        // before the thread ends.
                        if (isInterrupted()) {
                            registry.clear2();
                            return;
                        }
                        FileDescriptor[] fdsIn = registry.getFds();
                        if (fdsIn == null || fdsIn.length == 0) {
                            // With no clients yet, the thread waits a second instead of selecting
                            // on an empty set.
                            sleep(1000);
                            continue;
                        }
                        // Waits up to 1000 ms for any client descriptor to become readable.
                        FileDescriptor[] fds = LocalChannel.selectFds(1000, fdsIn);
                        if (fds == null) {
                            sleep(1000);
                            continue;
                        }
                        if (fds.length == 0) {
                            sleep(1000);
                            continue;
                        }
                        for (int i = 0; i < fds.length; i++) {
                            try {
                                InputStream is = registry.getInputStream(fds[i]);
                                if (is == null) {
                                    continue;
                                }
                                // A descriptor reported readable with nothing available is taken
                                // as the peer having closed the connection.
                                if (is.available() <= 0) {
                                    LocalServerBase.this.onDisconnect(registry.getInfo(is));
                                    registry.remove(is);
                                    continue;
                                }
                                // Reads everything currently available; the bytes are appended to
                                // this client's pending buffer before parsing.
                                byte[] indata = new byte[is.available()];
                                is.read(indata);
                                SerialCommander.Logs.BytesLog.verboseBytes(TAG, "读到一些数：", indata);
                                registry.getPending(is).addAll(SerialCommander.ByteUtils.toList(indata));
                                // 一次读取可能包含多个包
                                Packet.parseAll(registry.getPending(is), frames);
                                // 逐个交给onData
                                for (int j = 0; j < frames.size(); j++) {
                                    // Each payload goes to onData with the info of the client that
                                    // sent it. frames is shared across clients and is cleared
                                    // after each one.
                                    LocalServerBase.this.onData(registry.getInfo(is), frames.get(j).payload);
                                }
                                frames.clear();
                                cdatas.clear();
                            } catch (Exception e) {
                                // A failure on one client is printed, and the loop continues with
                                // the next descriptor.
                                e.printStackTrace();
                            }
                            frames.clear();
                            cdatas.clear();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // sleep throws when the thread is interrupted, so this path also ends with
                    // every client closed.
                    registry.clear2();
                }
            }
        };
    }

    /**
     * Client side: one socket to the named server and one daemon reader thread.
     */
    static abstract class LocalClientBase extends LocalChannel {
        private static final String TAG = "LcClientAbstract";

        protected LocalClientBase(String name) {
            super();
            this.name = name;
        }

        private final String name;
        private LocalSocket socket;
        Thread thread;

        protected final void connect() throws IOException {
            // The thread field is never cleared, so connect can succeed only once.
            if (thread != null) {
                throw new IllegalStateException();
            }
            socket = new LocalSocket();
            socket.connect(new LocalSocketAddress(socketPath(name)));
            LogUtil.error(TAG, "local client connected");
            thread = new Thread() {
                @Override
                public void run() {
                    LocalSocket scket = socket;
                    try {
                        while (true) {
                            InputStream is = scket.getInputStream();
                            FileDescriptor fd = scket.getFileDescriptor();
                            FileDescriptor[] ret = selectFds(-1702967296, fd);
                            if (ret == null) {
                                // With no readiness result, waits 500 ms before polling again.
                                sleep(500);
                                continue;
                            }
                            if (ret.length == 0) {
                                continue;
                            }
                            int len = is.available();
                            // Readable with no bytes means the server closed the connection; the
                            // thread ends without calling onError.
                            if (len == 0) {
                                return;
                            }
                            byte[] bs = new byte[len];
                            is.read(bs);
                            // Passes the raw bytes as read, still carrying the start marker, kind,
                            // length and end marker that the server's send wrote; one call may
                            // hold part of a packet or several packets.
                            LocalClientBase.this.onData(bs);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            scket.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if (!isInterrupted()) {
                            LocalClientBase.this.onError(e);
                        }
                    }
                }
            };
            // A daemon thread, so this reader does not keep the JVM alive.
            thread.setDaemon(true);
            thread.start();
        }

        protected final boolean isRunning() {
            final Thread current = thread;
            return current != null && current.isAlive() && !current.isInterrupted();
        }

        /**
         * Closes only the socket. The thread is not interrupted and the field stays set, so
         * connect cannot be called again.
         */
        protected final void close2() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        protected final void send(byte[] data) throws IOException {
            if (socket == null) {
                throw new IOException("not inited");
            }
            // Frames the data as a Normal packet so that the server's parseOne can separate it
            // from neighbouring packets.
            socket.getOutputStream().write(LocalChannel.newPacket(data).serialize());
            socket.getOutputStream().flush();
        }

        protected abstract void onData(byte[] data);

        protected abstract void onError(Exception e);
    }
}
