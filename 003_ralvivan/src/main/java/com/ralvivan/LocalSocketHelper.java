/*
 * Carries raw bytes over Android local sockets, either as a client connected to a named server
 * socket or as a server that accepts many clients. The client starts one daemon thread that polls
 * its socket's input and hands each chunk to a listener, while send3 writes from the caller's
 * thread. The server runs two threads: one accepts connections and files each under a tag the
 * callback supplies, and one waits for readable descriptors across all filed clients and passes
 * data or disconnects back to the callback. A shared ClientRegistry, locked per call, links the
 * two server threads and send4. A client or server can be started once and is ended with stop().
 */
package com.ralvivan;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.ralvivan.support.util.BytesLog;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialPort;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class LocalSocketHelper {

    /**
     * Client side: connect and launch the reader in start(), receive through the listener on the
     * reading thread, send with send3, and end with stop(). The socket and listener fields are
     * shared between the caller's thread and the reading thread.
     */
    public final static class LocalSocketClient extends SerialCore {

        private final static String clientTag = "LcClientBase";
        private final String        socketName;
        private final int           readIntervalMs;
        private LocalSocket         socket;
        /**
         * Read by the reading thread without locking; a new listener takes effect at the next
         * chunk or error, and with null the received data is dropped.
         */
        private LocalSocketClientListener listener;
        /**
         * Non-null once start() has succeeded; stop() interrupts it but leaves it set, so start()
         * cannot be called again on the same client.
         */
        Thread                      readingThread;

        public LocalSocketClient(String socketName, int intervalTimeForReadingByMs) {
            this.socketName = socketName;
            readIntervalMs = intervalTimeForReadingByMs;
        }

        public final void setListener(LocalSocketClientListener listener) {
            this.listener = listener;
        }

        /**
         * Connects synchronously, so an unreachable socket name makes this throw IOException
         * before any thread is created, leaving readingThread null.
         */
        public final synchronized void start() throws IOException {

            LogUtil.error(clientTag, "local client to" + socketName+" init invoking");
            // A second call throws IllegalStateException, including after stop(), because
            // readingThread is never cleared.
            if (this.readingThread != null) {
                throw new IllegalStateException();
            }

            this.socket = new LocalSocket();
            this.socket.connect(new LocalSocketAddress(this.socketName));
            LogUtil.error(clientTag, "local client to" + socketName+" connected");
            // The thread keeps its own reference to the socket it was started with and closes that
            // one when it ends.
            final LocalSocket ls = this.socket;
            this.readingThread = new Thread() {
                @Override
                public void run() {

                    LogUtil.verbose(clientTag, socketName + "readingThread:" + " launched");

                    LocalSocket localSocket = ls;
                    switch (0) {

                        default:
                        InputStream is;
                        try {
                            is = localSocket.getInputStream();
                            while (true) {
                                // available() is polled instead of blocking in read(), so the loop
                                // can notice an interrupt. With nothing waiting it sleeps
                                // readIntervalMs, and an interrupt during that sleep ends the
                                // thread through the InterruptedException handler.
                                int len = is.available();
                                if (len < 0) {
                                    LogUtil.error(clientTag, socketName + "readingThread:" + " over");
                                    return;
                                } else if (len == 0) {
                                    sleep(readIntervalMs);
                                } else {
                                    // An interrupt seen while data is waiting leaves the loop
                                    // without reading it; the finally block then closes the
                                    // socket.
                                    if (isInterrupted()) {
                                        break;
                                    }
                                    // The buffer is sized to the reported count, e.g. 12 waiting
                                    // bytes give a 12-byte array passed to onData.
                                    final byte[] bs = new byte[len];
                                    is.read(bs);
                                    BytesLog.Printer.instance.verboseBytes(clientTag, "收到消息", bs);
                                    // Copied to a local so that a setListener(null) between the
                                    // check and the call cannot cause a NullPointerException.
                                    LocalSocketClientListener l = listener;
                                    if (l != null) {
                                        l.onData(bs);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An IOException after an interrupt is treated as part of shutdown and
                            // is not reported to the listener.
                            if (!this.isInterrupted()) {
                                LocalSocketClientListener l = listener;
                                if (l != null) {
                                    l.onError(e);
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every exit path of the thread, so the socket it used is
                            // closed however it ends; stop() also closes the socket field
                            // afterwards.
                            try {
                                localSocket.close();
                                localSocket = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
            // Daemon, so a reader that is still running does not keep the process alive.
            this.readingThread.setDaemon(true);
            this.readingThread.start();
        }

        /**
         * True only while the thread is alive and not interrupted, so it turns false as soon as
         * stop() interrupts it, before the thread has actually finished.
         */
        public final synchronized boolean isRunning() {
            Thread t = this.readingThread;
            if (t != null && t.isAlive() && !t.isInterrupted()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Interrupts the reader, waits for it to end, then closes the socket; before start() it
         * does nothing. Because it holds the client lock while joining, send3, start and isRunning
         * called on other threads wait until the reader has ended.
         */
        public final synchronized void stop() {

            LogUtil.verbose(clientTag, "uninit()");
            boolean isInterrupted = false;
            try {
                while (true) {
                    try {
                        if (this.readingThread != null) {
                            this.readingThread.interrupt();
                            this.readingThread.join();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // If we were interrupted, wait until thread has
                        // been dead, and then restore the interrupted
                        // state
                        isInterrupted = true;
                        continue;
                    }
                    break;
                }
                if (isInterrupted) {
                    Thread.currentThread().interrupt();
                }
                if (this.socket != null) {
                    this.socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Writes and flushes on the caller's thread under the client lock, so concurrent sends do
         * not interleave their bytes. Before start() the socket is null and this throws
         * IOException.
         */
        public final synchronized void send3(byte[] data) throws IOException {
            if (this.socket != null) {
                BytesLog.Printer.instance.verboseBytes(clientTag, "send()", data);
                this.socket.getOutputStream().write(data);
                this.socket.getOutputStream().flush();
            } else {
                throw new IOException("not inited");
            }
        }

        /**
         * Both methods are called on the reading thread, not on the thread that called start().
         * onError is only used for an IOException that did not follow an interrupt.
         */
        public interface LocalSocketClientListener {
            void onError(Exception e);

            void onData(byte[] bs);
        }
    }

    /**
     * Server side, generic in the tag type that the callback assigns to each client. Tags are
     * HashMap keys in the registry and must be unique among connected clients, since a repeated
     * tag stops the accept thread.
     */
    public final static class LocalSocketServer<TClientsTag> {

        private final static String         serverTag = "LcServerBase";
        private final int                   readIntervalMs;
        protected final String              socketName;
        /**
         * Must be set before start(). Both worker threads read it without locking through the
         * notify helpers.
         */
        ServerCallback<TClientsTag>         callback;
        /**
         * Assigned in start() before the threads run, which is when the accept thread reads it.
         * stop() closes it but keeps the reference, so start() cannot run again.
         */
        LocalServerSocket                   serverSocket;

        public LocalSocketServer(String socketName, int readIntervalTimeByMs) {
            this.socketName = socketName;
            this.readIntervalMs = readIntervalTimeByMs;
        }

        public synchronized void setCallback(ServerCallback<TClientsTag> callBack) {
            if (callBack == null) {
                throw new NullPointerException();
            } else {
                this.callback = callBack;
            }
        }

        /**
         * Both threads are final fields created with the server, and a Thread can be started only
         * once, so start() is a one-time call. An existing serverSocket or a missing callback
         * throws IllegalStateException before anything is opened.
         */
        public final synchronized void start() throws IOException {

            if (this.serverSocket != null) {
                throw new IllegalStateException();
            } else if (this.callback == null) {
                throw new IllegalStateException();
            }

            // Created before either thread starts, so a failure to open the socket throws
            // IOException here and no thread runs.
            this.serverSocket = new LocalServerSocket(this.socketName);

            this.acceptThread.start();
            this.readThread.start();
        }

        public final synchronized boolean isRunning() {
            if (this.serverSocket != null) {
                // If exactly one worker has died, for instance the accept thread after a null or
                // repeated tag, stop() brings the other down too, and the result is then false.
                if (isAcceptAlive() != isReadAlive()) {
                    stop();
                }
                if (isAcceptAlive() && isReadAlive()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * Interrupts the accept thread before closing the server socket, so an IOException that
         * thread gets afterwards is not passed to onError. Interrupting the read thread makes it
         * close every client on its next pass or sleep.
         */
        public final synchronized void stop() {

            this.acceptThread.interrupt();
            if (this.serverSocket != null) {
                try {
                    this.serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            this.readThread.interrupt();
        }

        /**
         * Looks up the client by tag under the server lock. A tag that was never added, or was
         * removed after a disconnect, throws IllegalStateException; write failures surface as
         * IOException.
         */
        public final synchronized void send4(TClientsTag tClientsTag, byte[] data) throws IOException {
            OutputStream os = this.clients.getOutputStream(tClientsTag);
            if (os != null) {
                os.write(data);
                os.flush();
            } else {
                throw new IllegalStateException();
            }
        }

        /**
         * Like isReadAlive, this turns false once the thread is interrupted even if it has not
         * finished yet, and it is false before start().
         */
        public synchronized boolean isAcceptAlive() {
            Thread t = this.acceptThread;
            if (t.isAlive() && !t.isInterrupted()) {
                return true;
            } else {
                return false;
            }
        }

        public synchronized boolean isReadAlive() {
            Thread t = this.readThread;
            if (t.isAlive() && !t.isInterrupted()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Runs on the accept thread for each accepted socket, and the callback's answer decides
         * whether accepting continues: a null result stops it.
         */
        protected final TClientsTag resolveClientTag(LocalSocket localSocket) {
            // Each notify helper reads the callback once into a local and throws
            // IllegalStateException if it is null. setCallback rejects null and start() requires a
            // callback, so once the server has started this check does not fire.
            ServerCallback<TClientsTag> callBack = this.callback;
            if (callBack == null) {
                throw new IllegalStateException();
            }
            TClientsTag ret = callBack.resolveTag(localSocket);
            return ret;
        }

        protected final void notifyClientClosed(TClientsTag tClientsTag) {
            ServerCallback<TClientsTag> callBack = this.callback;
            if (callBack == null) {
                throw new IllegalStateException();
            }
            callBack.onClientDisconnected(tClientsTag);
        }

        protected final void notifyError(Exception e) {
            ServerCallback<TClientsTag> callBack = this.callback;
            if (callBack == null) {
                throw new IllegalStateException();
            }
            callBack.onError(e);
        }

        protected final void notifyData(TClientsTag tClientsTag, byte[] data) {
            ServerCallback<TClientsTag> callBack = this.callback;
            if (callBack == null) {
                throw new IllegalStateException();
            }
            callBack.onData(tClientsTag, data);
        }

        /**
         * Shared by the accept thread (adds), the read thread (lookups and removals) and send4 on
         * caller threads; the registry's own lock orders these calls.
         */
        protected final ClientRegistry<TClientsTag> clients     = new ClientRegistry<TClientsTag>();

        /**
         * Blocks in accept() and files each new socket under the tag from resolveClientTag. A null
         * tag, or one already in the registry, is reported through onError and ends this thread,
         * so no further clients are accepted and isRunning() then stops the server. The server
         * socket is closed after the loop exits through break or IOException.
         */
        private final Thread                        acceptThread = new Thread() {

                                                                     @Override
                                                                     public void run() {

                                                                         LogUtil.error(serverTag, "acceptingThread in");
                                                                         LocalServerSocket lss = serverSocket;
                                                                         try {
                                                                             while (true) {
                                                                                 LocalSocket ls = lss.accept();
                                                                                 TClientsTag lpi = resolveClientTag(ls);
                                                                                 if (lpi == null) {
                                                                                     notifyError(new NullPointerException("客户端标志为空"));
                                                                                     break;
                                                                                 } else if (clients.getTags().contains(lpi)) {
                                                                                     notifyError(new NullPointerException("客户端标志已存在"));
                                                                                     break;
                                                                                 } else {
                                                                                     LogUtil.error(serverTag, "new client connected:" + (lpi != null ? lpi : ""));
                                                                                     clients.add(ls, lpi);
                                                                                 }
                                                                             }
                                                                         } catch (IOException e) {
                                                                             e.printStackTrace();
                                                                             if (!this.isInterrupted()) {
                                                                                 LocalSocketServer.this.notifyError(e);
                                                                             }
                                                                         }
                                                                         try {
                                                                             lss.close();
                                                                         } catch (IOException e) {
                                                                             e.printStackTrace();
                                                                         }
                                                                     }
                                                                 };

        /**
         * Serves all clients from one thread. Each pass takes a snapshot of their descriptors,
         * passes a 1000 ms timeout to waitForReadable, and handles each readable one. With no
         * clients or nothing readable it sleeps readIntervalMs before the next pass, so an idle
         * server wakes at that interval.
         */
        private final Thread                        readThread   = new Thread() {

                                                                     @Override
                                                                     public void run() {

                                                                         try {
                                                                             LogUtil.error(serverTag, "readingThread in");
                                                                             while (true) {

                                                                                 // An interrupt seen here closes all clients. An
                                                                                 // interrupt during sleep() leaves through the
                                                                                 // InterruptedException handler below, which closes them too.
                                                                                 if (this.isInterrupted()) {
                                                                                     clients.closeAll();
                                                                                     break;
                                                                                 }

                                                                                 // A copy taken under the registry lock, so clients
                                                                                 // added during the wait are picked up only on the
                                                                                 // next pass.
                                                                                 final FileDescriptor[] fdsIn = clients.getFileDescriptors();

                                                                                 if (fdsIn == null || fdsIn.length == 0) {
                                                                                     sleep(readIntervalMs);
                                                                                     continue;
                                                                                 }

                                                                                 FileDescriptor[] fds = waitForReadable(1000, fdsIn);
                                                                                 if (fds == null) {
                                                                                     sleep(readIntervalMs);
                                                                                     continue;
                                                                                 } else if (fds.length == 0) {
                                                                                     sleep(readIntervalMs);
                                                                                     continue;
                                                                                 }

                                                                                 // Each readable client is handled on its own. An
                                                                                 // exception from one client, including one thrown by
                                                                                 // the callback, is printed and the loop moves on to
                                                                                 // the next.
                                                                                 for (int i = 0; i < fds.length; i++) {

                                                                                     try {
                                                                                         // A descriptor that is no longer in the registry
                                                                                         // gives null here and is skipped.
                                                                                         InputStream is = clients.getInputStream(fds[i]);

                                                                                         if (is != null) {
                                                                                             // nothing left to read means the client has closed
                                                                                             if (is.available() <= 0) {
                                                                                                 // The tag is fetched before remove(), because
                                                                                                 // remove() drops the stream from byInputStream and
                                                                                                 // getTag would then return null.
                                                                                                 notifyClientClosed(clients.getTag(is));
                                                                                                 clients.remove(is);
                                                                                             } else {
                                                                                                 // available() is called again to size the buffer;
                                                                                                 // e.g. 5 pending bytes give a 5-byte array that is
                                                                                                 // handed to onData with the client's tag.
                                                                                                 byte[] bs = new byte[is.available()];
                                                                                                 is.read(bs);
                                                                                                 BytesLog.Printer.instance.verboseBytes(serverTag, "读到一些数：", bs);
                                                                                                 notifyData(clients.getTag(is), bs);
                                                                                             }
                                                                                         }
                                                                                     } catch (Exception e) {
                                                                                         e.printStackTrace();
                                                                                     }
                                                                                 }
                                                                             }
                                                                         } catch (InterruptedException e) {
                                                                             e.printStackTrace();
                                                                             clients.closeAll();
                                                                         }
                                                                     }

                                                                 };

        /**
         * resolveTag and onError are called on the accept thread, onData and onClientDisconnected
         * on the read thread, so an implementation is used from two threads.
         */
        public interface ServerCallback<TClientsTag> {

            TClientsTag resolveTag(LocalSocket localSocket);

            void onError(Exception e);

            void onData(TClientsTag tClientsTag, byte[] data);

            void onClientDisconnected(TClientsTag tClientsTag);
        }

        /**
         * Keeps one ClientEntry per connected client, indexed four ways so that each user can find
         * it by what it holds: the read thread by descriptor and stream, send4 by tag, closeAll by
         * socket. Every method is synchronized on the registry, and add and remove keep all four
         * maps in step.
         */
        private final static class ClientRegistry<LocalSocketInfo> {

            /**
             * The stream and descriptor objects are taken once when the client is added and stored
             * here, so later lookups by stream use the same objects that serve as keys.
             */
            private final static class ClientEntry<LocalSocketInfo> {
                private final LocalSocket socket;
                private final LocalSocketInfo tag;
                private final FileDescriptor fileDescriptor;
                private final InputStream inputStream;
                private final OutputStream outputStream;

                public ClientEntry(LocalSocket socket, LocalSocketInfo tag, FileDescriptor fileDescriptor,
                        InputStream inputStream, OutputStream outputStream) {
                    this.socket = socket;
                    this.tag = tag;
                    this.fileDescriptor = fileDescriptor;
                    this.inputStream = inputStream;
                    this.outputStream = outputStream;
                }
            }

            HashMap<LocalSocket, ClientEntry<LocalSocketInfo>>      bySocket         = new HashMap<android.net.LocalSocket, ClientEntry<LocalSocketInfo>>();
            HashMap<LocalSocketInfo, ClientEntry<LocalSocketInfo>>  byTag            = new HashMap<LocalSocketInfo, ClientEntry<LocalSocketInfo>>();
            HashMap<FileDescriptor, ClientEntry<LocalSocketInfo>>   byFileDescriptor = new HashMap<FileDescriptor, ClientEntry<LocalSocketInfo>>();
            HashMap<InputStream, ClientEntry<LocalSocketInfo>>      byInputStream    = new HashMap<InputStream, ClientEntry<LocalSocketInfo>>();

            /**
             * Callers must pass a tag that is not yet present, because a repeated tag would
             * replace only the byTag entry. The accept thread checks the tag set before calling
             * this.
             */
            public synchronized void add(LocalSocket lsn, LocalSocketInfo tag) throws IOException {
                ClientEntry<LocalSocketInfo> ele = new ClientEntry<LocalSocketInfo>(lsn, tag, lsn.getFileDescriptor(),
                        lsn.getInputStream(), lsn.getOutputStream());
                bySocket.put(lsn, ele);
                byTag.put(ele.tag, ele);
                byFileDescriptor.put(ele.fileDescriptor, ele);
                byInputStream.put(ele.inputStream, ele);
            }

            public synchronized LocalSocketInfo getTag(InputStream is) {
                if (byInputStream.containsKey(is)) {
                    return byInputStream.get(is).tag;
                } else {
                    return null;
                }
            }

            /**
             * Returns a fresh array, empty when no client is registered, so the caller can use it
             * after the lock is released.
             */
            public synchronized FileDescriptor[] getFileDescriptors() {
                Set<FileDescriptor> sfs = byFileDescriptor.keySet();
                FileDescriptor[] ret = new FileDescriptor[sfs.size()];
                Iterator<FileDescriptor> f = sfs.iterator();
                int i = 0;
                while (f.hasNext()) {
                    ret[i++] = f.next();
                }
                return ret;
            }

            public synchronized InputStream getInputStream(FileDescriptor fd) {
                if (byFileDescriptor.containsKey(fd)) {
                    return byFileDescriptor.get(fd).inputStream;
                } else {
                    return null;
                }
            }

            public synchronized OutputStream getOutputStream(LocalSocketInfo lsi) {
                if (byTag.containsKey(lsi)) {
                    return byTag.get(lsi).outputStream;
                } else {
                    return null;
                }
            }

            /**
             * Closes the client's socket and drops it from all four maps; a stream that is not in
             * the registry is ignored. A failed close is printed and the entries are still
             * removed.
             */
            public synchronized void remove(InputStream is) {
                ClientEntry<LocalSocketInfo> ele = byInputStream.get(is);

                if (ele == null) {
                    return;
                } else {
                    if (ele != null && ele.socket != null) {
                        try {
                            ele.socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    bySocket.remove(ele.socket);
                    byTag.remove(ele.tag);
                    byFileDescriptor.remove(ele.fileDescriptor);
                    byInputStream.remove(ele.inputStream);
                }

            }

            /**
             * Returns the live key set of byTag, not a copy, so it reflects later adds and
             * removes.
             */
            public synchronized Set<LocalSocketInfo> getTags() {
                return byTag.keySet();
            }

            public synchronized void closeAll() {
                // The socket keys are copied to an array before closing. All maps are then
                // emptied, even if some closes fail.
                LocalSocket[] lses = bySocket.keySet().toArray(new LocalSocket[0]);
                for (int i = 0; i < lses.length; i++) {
                    try {
                        lses[i].close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                bySocket.clear();
                byTag.clear();
                byFileDescriptor.clear();
                byInputStream.clear();
            }
        }
    }

    /**
     * Delegates to SerialPort.selectReadable with the given timeout; the read thread treats a null
     * or empty result as nothing being ready.
     */
    protected final static FileDescriptor[] waitForReadable(int timeoutByMs, FileDescriptor... fileDescriptor) {
        return SerialPort.selectReadable(timeoutByMs, fileDescriptor);
    }

}
