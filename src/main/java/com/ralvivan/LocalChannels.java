/*
 * Carries raw byte messages between processes on the same device over Android local sockets:
 * LcServer listens under a name, and LcClient connects to it by that name. Both sides derive the
 * same ProcessLock from the server name. The server locks it on start and unlocks it on stop, and
 * the client refuses to connect unless it is held elsewhere. Receiving runs on background threads
 * that wait on descriptors through select and read whatever bytes are currently available as one
 * message. A readable descriptor with nothing available is treated as the peer closing. On the
 * server, one thread accepts connections and assigns integer ids, while another polls every client
 * kept in ClientRegistry.
 */
package com.ralvivan;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.ralvivan.support.util.CommandTransceiver.Debug;
import com.ralvivan.support.util.SerialPort;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class LocalChannels {

    private final static String unusedTag = null;

    /**
     * 本地高速实时通信客户端，用于连接{@link LcServer}
     */
    public final static class LcClient extends ClientBase {

        private final static String TAG = "LcClientBase";

        /**
         * 构建{@link LcClient}的帮助方法
         *
         * @param serverName
         * @param lisener
         * @return 新建的{@link LcClient}，尚未连接
         */
        public final static LcClient create(String serverName, ClientListener lisener) {

            // Only builds the client; connect() must run before send() works or any data arrives.
            LcClient c = new LcClient(serverName, lisener);

            return c;
        }

        /**
         * 数据监听器，用于响应{@link LcClient}的消息和发生的错误
         */
        public interface ClientListener {
            /**
             * 当客户端有消息发来时将被调用
             *
             * @param messages 消息体
             */
            void onData(byte[] messages);

            /**
             * 当{@link LcClient}内部发生错误时将被调用
             *
             * @param error 错误
             */
            void onError(Exception error);
        }

        /**
         * @param serverName 想要连接的{@link LcServer}的名称
         * @param lisener    数据监听器，用于响应{@link LcClient}的消息和发生的错误
         */
        LcClient(String serverName, ClientListener lisener) {

            // Both arguments are required; null for either is rejected with
            // IllegalArgumentException before any guard is created.
            if (serverName == null)
                throw new IllegalArgumentException();

            if (lisener == null)
                throw new IllegalArgumentException();

            this.serverName = serverName;
            this.listener = lisener;

            // The guard name comes from serverName exactly as LcServer derives its own, so both
            // sides refer to one lock; the client only inspects it and never locks it.
            guard = ProcessLock.createSocketLock(guardName(serverName));
        }

        private final String serverName;
        /**
         * Used both as the back-off before re-checking an empty readable socket and as the length
         * of each wait slice in disconnect().
         */
        private final int pollIntervalMs = 10;

        private ClientListener listener;

        /**
         * Assigned by connect() before the connect attempt and never cleared, so send() passes its
         * null check after any connect() call, even a failed one.
         */
        private LocalSocket socket;
        /**
         * Set once a reader has started and never reset, so a client that connected cannot connect
         * again, and isStopped() stays false after disconnect().
         */
        private Thread readThread;
        private final ProcessLock guard;

        /**
         * 连接到服务端并开始接收数据
         *
         * @throws IllegalStateException 如果已经{@link #connect()}过仍然再次被调用，将抛出此异常
         * @throws IOException           如果对端{@link LcServer}没有就绪
         */
        public final synchronized void connect() throws IOException {

            if (DebugLog.isEnabled())
                DebugLog.debug(TAG,
                        "local client to" + serverName + " init invoking");

            // A failed connect attempt below leaves readThread null, so connect() may be retried;
            // only a successful one blocks further calls.
            if (readThread != null)
                throw new IllegalStateException();

            // LcServer locks the shared guard in start(), so when no other holder has it, the
            // connect is refused with a bare IOException.
            if (!isGuardLocked())
                throw new IOException();

            socket = new LocalSocket();
            // 连接本地套接字
            try {
                socket.connect(new LocalSocketAddress(serverName));
            } catch (java.io.IOException e) {
                throw e;
            }

            if (DebugLog.isEnabled())
                DebugLog.debug(TAG, "local client to" + serverName + " connected");

            final LocalSocket ls = socket;
            // 本地套接字数据读取线程
            readThread = new Thread() {
                public void run() {

                    if (DebugLog.isEnabled())
                        DebugLog.verbose(TAG, serverName, "readingThread:", " launched");

                    InputStream is;
                    FileDescriptor fd;

                    Thread thizThread = currentThread();

                    try {
                    /* 准备输入流 */
                        is = ls.getInputStream();
                        fd = ls.getFileDescriptor();

                        while (true) {
                        /* 带超时的简单文件阻塞 */
                            FileDescriptor[] ret = select(1000, fd);

                            // Null from select is treated as failure: errno is logged and the loop
                            // ends, and the finally block closes the socket without calling
                            // onError.
                            if (ret == null) {

                                int errno = SerialPort.NativeFunctions.getErrno();
                                if (DebugLog.isEnabled())
                                    DebugLog.verbose(TAG, "select errno:" + errno);

                                if (DebugLog.isEnabled())
                                    DebugLog.error(TAG, serverName + "readingThread:" + "select 错误 " + errno);

                                break;
                            }

				  /* 如果被中断了就跳出 */
                            if (thizThread.isInterrupted()) {

                                if (DebugLog.isEnabled())
                                    DebugLog.debug(TAG, serverName + "readingThread:" + "isInterrupted");

                                break;
                            }

                            // An empty result means nothing became readable before the timeout;
                            // looping back re-checks the interrupt flag set by disconnect().
                            if (ret.length == 0) {
                                continue;
                            }

                            // The queued byte count becomes the size of one message, so onData
                            // gets whatever has arrived, not necessarily one whole write by the
                            // peer.
                            int len = is.available();

                            // A negative count ends the loop quietly; the finally block still
                            // closes the socket.
                            if (len < 0) {

                                if (DebugLog.isEnabled())
                                    DebugLog.debug(TAG, serverName + "readingThread:" + " over");

                                break;
                            } else if (len == 0) {

                                // select reported the descriptor readable but no bytes are queued,
                                // so back off 10 ms. If still nothing is queued, the server has
                                // closed the connection.
                                sleep(pollIntervalMs);
                                if (is.available() <= 0)
                                    throw new java.io.IOException("end of stream");
                                continue;
                            }

                            //读取到了数据
                            byte[] b = new byte[len];
                            is.read(b);

                            Debug.BytesLog.verbose(TAG, "收到消息", b);

                            // 将数据事件发出
                            ClientListener iError = listener;
                            if (iError != null)
                                iError.onData(b);
                        }

                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                        // Failures after disconnect() has interrupted the thread are not reported.
                        // The end-of-stream exception thrown above does reach onError when the
                        // peer closes.
                        if (!isInterrupted()) {
                            ClientListener iError = listener;
                            if (iError != null)
                                iError.onError(e);
                        }
                    } catch (InterruptedException e) {
                        // Raised by the back-off sleep when disconnect() interrupts the thread;
                        // reading ends without onError.
                        if (DebugLog.isEnabled())
                            e.printStackTrace();
                    } finally {
                        try {
                            ls.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            };

            // As a daemon, the reader does not keep the process alive if disconnect() is never
            // called.
            readThread.setDaemon(true);
            readThread.start();
        }

        /**
         * @return 是否表示运行状态的标识文件被锁定
         */
        public boolean isGuardLocked() {
            // Delegates to the shared guard; connect() needs this to be true before it opens the
            // socket.
            return guard.isLockedByOthers();
        }

        /**
         * @return 读取线程是否尚未创建
         */
        public synchronized boolean isStopped() {
            return readThread == null;
        }

        public final synchronized boolean isReading() {
            Thread thread = readThread;
            // False when no reader exists, when it has finished, or when its interrupt flag is
            // set, as it is right after disconnect().
            if (thread == null || !thread.isAlive() || thread.isInterrupted())
                return false;
            else
                return true;
        }

        /**
         * 用于客户端结束服务
         */
        public final synchronized void disconnect() {

            if (DebugLog.isEnabled())
                DebugLog.verbose(TAG, "uninit()");

            try {
                /* 关闭客户端套接字 */
                LocalSocket ls = socket;
                if (ls != null) {
                    ls.close();
                }

                boolean interrupted = false;

			/* 中断读取阻塞，然后join */
                while (true) {
                    // The wait is retried until the reader ends even if the caller is interrupted
                    // meanwhile. The caller's interrupt flag is restored afterwards so it is not
                    // lost.
                    try {
                        Thread thread = readThread;
                        if (thread != null) {

                            // wait() releases this object's monitor, which the synchronized
                            // disconnect() holds, so calls such as isReading() can run meanwhile.
                            // Each wait lasts at most pollIntervalMs before isAlive() is checked
                            // again.
                            readThread.interrupt();
                            while (thread.isAlive())
                                wait(pollIntervalMs);
                        }
                        break;
                    } catch (InterruptedException e) {
                        if (DebugLog.isEnabled())
                            e.printStackTrace();
                        interrupted = true;
                    }
                }

                if (interrupted) {
                    Thread.currentThread().interrupt();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * 向服务端发出消息
         *
         * @param data 要发出的数据
         * @throws IOException
         */
        public final synchronized void send(byte[] data) throws IOException {
            if (socket == null)
                throw new IOException("not inited");

            Debug.BytesLog.verbose(TAG, "send()", data);

            OutputStream os = socket.getOutputStream();
            // The bytes go out with no length or delimiter, so the server may see several sends
            // merged or one send split.
            os.write(data);
        }

    }

    public final static class LcServer {

        /**
         * Indexes each client four ways, so the server reader can go from a ready descriptor to
         * its stream and id, and send3 can go from an id to an output stream. Every method locks
         * the registry, keeping the maps in step.
         */
        static final class ClientRegistry {

            private static final class ClientEntry {
                /**
                 * The parameter named id carries the socket and info carries the client id; they
                 * are stored as socket and id.
                 */
                public ClientEntry(LocalSocket id, int info, FileDescriptor fd,
                                   InputStream input, OutputStream out) {
                    this.socket = id;
                    this.id = info;
                    this.fd = fd;
                    this.input = input;
                    this.output = out;

                }

                @Override
                public int hashCode() {
                    // Sum of the four object fields' hashes, computed on first use and cached; the
                    // client id is left out, and overflowing sums wrap.
                    if (cachedHash == null) {
                        cachedHash = fd.hashCode();
                        cachedHash += input.hashCode();
                        cachedHash += socket.hashCode();
                        cachedHash += output.hashCode();
                    }

                    return cachedHash;
                }

                @Override
                public boolean equals(Object o) {
                    if (o == null)
                        return false;
                    // The hash comparison cheaply rejects most other objects; equal entries must
                    // hold the same five references, compared by identity.
                    if (hashCode() != o.hashCode())
                        return false;
                    if (!(o instanceof ClientEntry))
                        return false;
                    ClientEntry ci = ClientEntry.class.cast(o);
                    return (fd == ci.fd && id == ci.id && input == ci.input
                            && socket == ci.socket && output == ci.output);
                }

                private final LocalSocket socket;
                private final int id;
                private final FileDescriptor fd;
                private final InputStream input;
                private final OutputStream output;
                private Integer cachedHash;
            }

            HashMap<LocalSocket, ClientEntry> socketMap = new HashMap<LocalSocket, ClientEntry>();

            HashMap<Integer, ClientEntry> idMap = new HashMap<Integer, ClientEntry>();

            HashMap<FileDescriptor, ClientEntry> fdMap = new HashMap<FileDescriptor, ClientEntry>();

            HashMap<InputStream, ClientEntry> inputMap = new HashMap<InputStream, ClientEntry>();

            /**
             * Reads the descriptor and both streams once, so later lookups use exactly these
             * objects. Adding an id already present replaces it in idMap only, and the older entry
             * stays in the other three maps; the accept thread avoids this by choosing an unused
             * id.
             */
            public synchronized void add(LocalSocket ls, int info)
                    throws IOException {
                ClientEntry ele = new ClientEntry(ls, info, ls
                        .getFileDescriptor(), ls.getInputStream(), ls
                        .getOutputStream());
                socketMap.put(ls, ele);
                idMap.put(ele.id, ele);
                fdMap.put(ele.fd, ele);
                inputMap.put(ele.input, ele);
            }

            /**
             * Gives null for a stream never added or already removed, so callers must ask before
             * remove().
             */
            public synchronized Integer idOf(InputStream is) {
                if (inputMap.containsKey(is)) {
                    return inputMap.get(is).id;
                }

                return null;
            }

            /**
             * Copies the descriptors into a fresh array, so the reader can wait on them without
             * holding the registry lock; later additions show up in the next call.
             */
            public synchronized FileDescriptor[] getFds() {
                Set<FileDescriptor> sfs = fdMap.keySet();

                FileDescriptor[] ret = new FileDescriptor[sfs.size()];
                Iterator<FileDescriptor> f = sfs.iterator();

                int i = 0;

                while (f.hasNext())
                    ret[i++] = f.next();

                return ret;
            }

            public synchronized InputStream inputOf(FileDescriptor fd) {
                return fdMap.containsKey(fd) ? fdMap.get(fd).input : null;
            }

            public synchronized OutputStream outputOf(int info) {
                return idMap.containsKey(info) ? idMap.get(info).output : null;
            }

            /**
             * Closes the client's socket and drops it from all four maps; an unknown stream is
             * ignored, and a failed close is printed while the entry is still removed.
             */
            public synchronized void remove(InputStream is) {
                ClientEntry ele = inputMap.get(is);

                if (ele == null)
                    return;

                if (null != ele) {
                    if (ele.socket != null)
                        try {
                            ele.socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }

                socketMap.remove(ele.socket);
                idMap.remove(ele.id);
                fdMap.remove(ele.fd);
                inputMap.remove(ele.input);
            }

            /**
             * The sockets are copied out before closing, then every map is emptied; one failed
             * close is printed and the rest still close.
             */
            public synchronized void clear() {
                LocalSocket[] lses = socketMap.keySet().toArray(
                        new LocalSocket[0]);
                for (int i = 0; i < lses.length; i++) {
                    try {
                        lses[i].close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                socketMap.clear();
                idMap.clear();
                fdMap.clear();
                inputMap.clear();
            }
        }

        private final static String TAG = "LcServerBase";

        final private String serverName;

        /**
         * Pause in milliseconds when no client is registered or select reports nothing; negatives
         * are rejected, and zero is allowed.
         */
        final private int intervalMs;

        private ServerCallback callback;

        private LocalServerSocket serverSocket;

        private final ProcessLock guard;

        /**
         *
         * @param serverName
         *            创建出的{@link LcServer}的名称
         * @param intervalTimeForReadingByMs
         *            {@link LcServer}内部多路数据读取(所有与客户端连接的统一读取)间歇间隔时间
         * @param statesCallBack
         *            {@link LcServer}的运行状态回调监听器
         */
        LcServer(String serverName, int intervalTimeForReadingByMs,
                 ServerCallback statesCallBack) {

            // A null name or negative interval gives IllegalArgumentException; a null callback
            // gives NullPointerException.
            if (serverName == null)
                throw new IllegalArgumentException();

            if (intervalTimeForReadingByMs < 0)
                throw new IllegalArgumentException();

            if (statesCallBack == null)
                throw new NullPointerException();

            this.serverName = serverName;
            this.intervalMs = intervalTimeForReadingByMs;
            this.callback = statesCallBack;

            guard = ProcessLock.createSocketLock(guardName(serverName));
        }

        /**
         *
         * @return 服务端套接字是否尚未创建
         */
        public synchronized boolean isStopped() {
            return serverSocket == null;
        }

        /**
         * 启动{@link LcServer}，允许来自{@link LcClient}的连接并处理其消息
         *
         * @throws IllegalStateException
         *             如果已经被启动过了而再次被启动将抛出此异常
         * @throws IOException
         *             试图绑定端口失败或者{@link LocalServerSocket}的标识锁被其他进程占据将抛出此异常
         */
        public final synchronized void start() throws IOException {

            // stop() never resets serverSocket, and both thread objects are created once per
            // server, so an LcServer can start only once; a second start() fails here.
            if (serverSocket != null)
                throw new java.lang.IllegalStateException();

            if (callback == null)
                throw new java.lang.IllegalStateException();

            if (guard.isLockedByOthers())
                throw new IOException();

            guard.lock();
            // serverSocket must be assigned before the threads start, because the accept thread
            // reads the field once when it begins.
            serverSocket = new LocalServerSocket(
                    serverName);

            acceptThread.start();
            readThread.start();
        }

        /**
         *
         * @return 当前已经连接上的所有客户端的序号id列表
         */
        public int[] getConnectedIds() {
            Integer[] raw;
            synchronized (clients) {
                // Locking clients takes the registry's own monitor. keySet() is a live view, so
                // removing null here removes a null key from idMap itself.
                Set<Integer> rawSet = clients.idMap.keySet();
                rawSet.remove(null);

                raw = rawSet.toArray(new Integer[0]);
            }

            int[] ret = new int[raw.length];

            for (int i = 0; i < ret.length; i++)
                ret[i] = raw[i];

            return ret;
        }

        /**
         *
         * @return 是否已经正常运行
         */
        public final synchronized boolean isRunning() {
            if (serverSocket == null)
                return false;

            // If exactly one thread is still alive, stop() shuts the server down so the other ends
            // too, and the check below then reports false.
            if (isAcceptAlive() != isReadAlive())
                stop();

            if (!(isAcceptAlive() && isReadAlive()))
                return false;

            return true;
        }

        /**
         * 停止{@link LcServer}
         */
        public final synchronized void stop() {

            // Interrupting before closing means the IOException that accept() then raises is seen
            // as a deliberate stop, and onError is skipped.
            acceptThread.interrupt();

            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            // The reader sees this either at its next flag check or as an InterruptedException
            // from sleep; both paths clear the registry and close every client socket.
            readThread.interrupt();

            guard.unlock();
        }

        /**
         * 向与{@link LcServer}连接的特定{@link LcClient}发送数据
         *
         * @param clientId   与{@link LcServer}建立连接的{@link LcClient}身份id
         * @param messageSet 要发送给{@link LcClient}的消息
         * @throws IOException
         */
        public final synchronized void send3(int clientId, byte[] messageSet)
                throws IOException {

            // The id lookup uses the registry's lock, not the server's. An unknown or removed id
            // gives IllegalStateException, not IOException.
            OutputStream os = clients.outputOf(clientId);

            if (os != null) {
                os.write(messageSet);
                return;
            } else
                throw new IllegalStateException();
        }

        /**
         * 数据监听器，用于响应{@link LcClient}的消息和发生的错误
         */
        public interface ServerCallback {
            /**
             * 当有新客户端成功连接时将被调用
             *
             * @param clientId 成功连接的这个客户端的身份id
             */
            void onConnected(int clientId);

            /**
             * 当接收到任意{@link LcClient}发送过来的数据时将被调用，清请根据clientId分辨客户端
             *
             * @param messageSet 发送过来的字节数据
             * @param clientId   发送过来数据的{@link LcClient}的身份id
             */
            void onData(int clientId, byte[] messageSet);

            /**
             * 当原来稳定连接着的客户端断开时将被调用
             *
             * @param clientId 断开了连接的{@link LcClient}的身份id
             */
            void onDisconnected(int clientId);

            /**
             * 当{@link LcServer}内部发生错误时将被调用
             *
             * @param error 内部错误
             */
            void onError(Exception error);
        }

        // //////////////////////////////////////////private data///////////////////////////////////

        protected final ClientRegistry clients = new ClientRegistry();

        private final Thread acceptThread = new Thread() {
            public void run() {
                // Ids start at 0 and this counter only grows, and the scan skips ids still in use.
                // Example: clients 0 and 1 connect, then 0 leaves; id is 2, so the next client
                // gets 2, and 0 is not handed out again.
                int id = 0;
                if (DebugLog.isEnabled())
                    DebugLog.debug(TAG, "acceptingThread in");

                LocalServerSocket lss = serverSocket;

                try {

                    while (true) {
                        LocalSocket ls = lss.accept();

                        // 找到一个未被占用的id
                        while (clients.idMap.containsKey(id))
                            id++;

                        clients.add(ls, id);

                        if (DebugLog.isEnabled())
                            DebugLog.debug(TAG, "new client connected:" + id);

                        // The client is registered before onConnected runs, so the callback can
                        // already send3 to the new id.
                        callback.onConnected(id);
                        id++;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any accept failure ends the thread; onError is skipped only when stop() has
                    // set the interrupt flag first.
                    if (!isInterrupted()) {
                        callback.onError(e);
                    }
                    try {
                        lss.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };

        private final Thread readThread = new Thread() {

            public void run() {
                try {
                    if (DebugLog.isEnabled())
                        DebugLog.debug(TAG, "readingThread in");

                /* 轮询各客户端输入流状态循环 */
                    while (true) {

                        // Checked at the top of each round, so the registry is cleared and client
                        // sockets closed before the thread returns.
                        if (isInterrupted()) {
                            clients.clear();

                            return;
                        }

                        FileDescriptor[] fdsIn = clients.getFds();

                        // With no clients there is nothing to wait on, so the thread sleeps and
                        // asks again; new clients appear in the next snapshot.
                        if (fdsIn == null || fdsIn.length == 0) {
                            sleep(intervalMs);
                            continue;
                        }

                    /* 带超时的简单文件阻塞 */
                        FileDescriptor[] fds = select(1000, fdsIn);
                        // A failed select and a timeout are handled alike: pause, then start a new
                        // round with a fresh descriptor list.
                        if (fds == null) {
                            sleep(intervalMs);
                            continue;
                        } else if (fds.length == 0) {
                            sleep(intervalMs);
                            continue;
                        }

                        for (int i = 0; i < fds.length; i++) {
                            try {
                                // A descriptor may have been removed since the snapshot; inputOf
                                // then gives null and it is skipped.
                                InputStream is = clients.inputOf(fds[i]);
                                if (is == null)
                                    continue;

                        /* 如果客户端断开了 */
                                if (is.available() <= 0) {
                                    // Readable with nothing available is taken as the client
                                    // closing. The id is looked up before remove(), since idOf
                                    // gives null once the entry is gone.
                                    callback.onDisconnected(clients.idOf(is));
                                    clients.remove(is);
                                    continue;
                                }

                        /* 收到消息了 */
                                byte[] bs = new byte[is.available()];

                                // The buffer is sized by a second available() call, so each onData
                                // carries the bytes queued at that moment.
                                is.read(bs);

                                Debug.BytesLog.verbose(TAG, "读到一些数：", bs);

                                callback.onData(clients.idOf(is), bs);

                            } catch (Exception e) {
                                // A failure with one client is printed, and the loop goes on to
                                // the other ready descriptors; that client stays registered.
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    if (DebugLog.isEnabled())
                        e.printStackTrace();

                    // An interrupt during sleep ends the thread like the flag check above,
                    // clearing the registry first.
                    clients.clear();
                    return;
                }
            }
        };

        public final synchronized boolean isAcceptAlive() {
            // Counts as alive only while running and not interrupted, so this is false right after
            // stop(), even before the thread finishes.
            return acceptThread.isAlive() && !acceptThread.isInterrupted();
        }

        public final synchronized boolean isReadAlive() {
            return readThread.isAlive() && !readThread.isInterrupted();
        }

    }

    protected final static FileDescriptor[] select(int timeByMs,
                                            FileDescriptor... fds) {
        // Passes the timeout and descriptors to SerialPort.waitReadableAll and returns its result
        // unchanged; both readers treat null as failure and an empty array as nothing ready.
        return SerialPort.waitReadableAll(timeByMs, fds);
    }

    private final static String guardName(String name) {
        // Example: a server named "chan" maps to "chan___.guard"; client and server both call
        // this, so they name the same guard.
        return name + "___" + ".guard";
    }
}
