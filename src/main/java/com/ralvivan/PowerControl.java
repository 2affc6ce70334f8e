/*
 * Carries power on/off requests for a named power profile between processes over LcRpc, using one
 * shared package name. On the requesting side, PowerControlClientFacade runs a background thread
 * that builds a new PowerControlClientImpl, connects it, waits while it stays attached and then
 * starts over. setPower forwards requests through whichever client is current at the time. A
 * request is encoded as the profile path's bytes followed by one flag byte and is sent as method
 * notifyPower. On the serving side, PowerControlServerImpl decodes the same layout, calls the
 * supplied PowerControlServerCallback and answers with a single byte: 1 for success, 0 otherwise.
 */
package com.ralvivan;

import android.os.RemoteException;
import android.os.SystemClock;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class PowerControl {

    /**
     * Both sides create their LcRpc endpoint with this name, so it must match between requester
     * and server.
     */
    private static final String CONTROL_PACKAGE = "com.ralvivan.iot.support.framework.power.control";

    /**
     * Method numbers are what travel over the wire; fromMethodId returns null for an unknown
     * number, and the server answers that with null.
     */
    private enum PowerControlMethod {
        notifyPower(0);
        private final int methodId;

        PowerControlMethod(int i) {
            this.methodId = i;
        }

        public int getMethodId() {
            return this.methodId;
        }

        private static final HashMap<Integer, PowerControlMethod> methodsById = new HashMap<Integer, PowerControlMethod>();

        static {
            for (PowerControlMethod m : PowerControlMethod.values()) {
                methodsById.put(m.methodId, m);
            }
        }

        private static final PowerControlMethod fromMethodId(int id) {
            return methodsById.get(id);
        }
    }

    private static abstract class PowerControlClient {

        public abstract boolean setPower(String pathToPowerProfile, boolean power) throws RemoteException, IOException, InterruptedException, TimeoutException;

        /**
         * 真正连接服务器端的地方
         */
        public abstract boolean startConnection();

        public abstract boolean isAttached();

        public abstract void detach();

        /**
         * Returns a fresh instance on each call, and the facade's reconnect loop relies on this to
         * start each pass with a new endpoint.
         */
        public static final PowerControlClient getInstance() {
            return new PowerControlClientImpl();
        }
    }


    /**
     * 在后台线程中保持与服务器的连接, 断开后自动重连.
     */
    public static final class PowerControlClientFacade {
        private static final String TAG = "PowerControlClientFacade";

        private static PowerControlClientFacade instance;

        private Thread connectThread;
        private PowerControlClient client;

        /**
         * The first call creates the facade and starts its connection thread. It waits at most
         * about 100 ms for a first connection, so it may return before any client is set.
         */
        public static final PowerControlClientFacade getInstance() {
            if (instance == null) {
                instance = new PowerControlClientFacade();
                instance.startConnection();
            }
            return instance;
        }

        public synchronized boolean setPower(String pathToPowerProfile, boolean power) {
            // The field is read once into a local because the connection thread may set it to null
            // or to a new client at any time.
            final PowerControlClient powerClient = this.client;
            if (powerClient != null && powerClient.isAttached()) {
                boolean ret = false;
                try {
                    ret = powerClient.setPower(pathToPowerProfile, power);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    powerClient.detach();
                } catch (InterruptedException e) {
                    if (DebugLog.isEnabled()) e.printStackTrace();
                    Thread.currentThread().interrupt();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                }
                if (DebugLog.isEnabled())
                    DebugLog.info(TAG, "power:" + ret);
                return ret;
            }
            // Before the first connection and between reconnects the client is null or not
            // attached, so requests return false without being sent.
            if (DebugLog.isEnabled())
                DebugLog.info(TAG, "power:powerControlClient==null");
            return false;
        }

        private PowerControlClientFacade() {
        }

        private synchronized void startConnection() {
            // A facade runs only one connection thread; a second call throws
            // IllegalStateException.
            if (connectThread != null) {
                throw new IllegalStateException();
            }
            // This flag is set and notified only when the very first attempt succeeds, so a failed
            // first attempt makes the starter wait the full timeout below.
            final AtomicBoolean connectionTried = new AtomicBoolean();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    while (true) {
                        // Each pass builds a new client, connects it, waits while it stays
                        // attached, and then repeats with no end. The thread is a daemon, so it
                        // does not keep the process alive.
                        final PowerControlClient client = PowerControlClient.getInstance();

                        try {
                            // 第一次连接
                            boolean attached = client.startConnection();
                            if (attached) {
                                if (DebugLog.isEnabled())
                                    DebugLog.info(TAG, "tryAttach: connected");
                                // The client is published only after startConnection succeeds, so
                                // this loop never hands setPower a client that has not connected.
                                PowerControlClientFacade.this.client = client;
                                synchronized (connectionTried) {
                                    connectionTried.set(true);
                                    connectionTried.notifyAll();
                                }
                            } else {
                                // 第一次未连接上, 以循环查询替代
                                while (!client.startConnection()) {
                                    if (DebugLog.isEnabled())
                                        DebugLog.info(TAG, "tryAttach: failed");
                                    SystemClock.sleep(1000);
                                }
                                PowerControlClientFacade.this.client = client;
                            }
                            if (DebugLog.isEnabled())
                                DebugLog.info(TAG, "tryAttach: ok");
                            // 等待连接断开
                            while (client.isAttached()) {
                                SystemClock.sleep(1000);
                            }
                            if (DebugLog.isEnabled())
                                DebugLog.info(TAG, "disattached");

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Clearing the field before detaching makes setPower stop using this
                            // client, whether the pass ended by disconnect or by exception.
                            PowerControlClientFacade.this.client = null;
                            client.detach();
                        }
                    }
                }

            };
            thread.setDaemon(true);
            thread.start();
            if (DebugLog.isEnabled())
                DebugLog.info(TAG, "start");
            connectThread = thread;

            synchronized (connectionTried) {
                if (!connectionTried.get()) {
                    try {
                        // This wait is bounded, so startConnection, and with it getInstance,
                        // returns after at most 100 ms even when no server answers. A later
                        // connection is still picked up by the thread.
                        connectionTried.wait(100);
                    } catch (InterruptedException e) {
                        if (DebugLog.isEnabled())
                            e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
            }
            if (DebugLog.isEnabled())
                DebugLog.info(TAG, "start:tried" + connectionTried.get() + "  " + "isAttached:" + (client != null));


        }
    }


    private static final class PowerControlClientImpl extends PowerControlClient {
        private static final String TAG2 = "PowerControlClientConcreate";

        private static final int TIMEOUT_MS = 1000;


        /**
         * The handler answers incoming calls with null; this side only sends requests.
         */
        LcRpc.RpcServer ipcClient = LcRpc.RpcServer.create(
                CONTROL_PACKAGE,
                new LcRpc.RpcServer.ServerHandler() {
                    @Override
                    public void onClose() {
                        if (DebugLog.isEnabled()) DebugLog.debug(TAG2, "lpcSenterLcClient:onDisconnected");
                    }

                    @Override
                    public byte[] handle(int method, byte[] data) {
                        return null;
                    }
                }
        );

        @Override
        public boolean setPower(String pathToPowerProfile, boolean power) throws RemoteException, IOException, InterruptedException, TimeoutException {
            // Layout: path bytes from String.getBytes in the platform default charset, then one
            // flag byte. For example, "/a" with power true becomes three bytes: '/', 'a', 1.
            byte[] t = pathToPowerProfile.getBytes();
            byte[] send = new byte[t.length + 1];

            for (int i = 0; i < t.length; i++) {
                send[i] = t[i];
            }
            send[send.length - 1] = power ? (byte) 1 : (byte) 0;
            // TIMEOUT_MS, 1000, is passed as the call's time limit.
            byte[] res = ipcClient.call(
                    PowerControlMethod.notifyPower.getMethodId(),
                    send,
                    TIMEOUT_MS);


            // Only a non-empty reply whose first byte is 1 counts as success; a null reply or a 0
            // byte gives false.
            if (res != null && res.length > 0 && res[0] == 1) {
                return true;//成功
            } else {
                return false;
            }

        }

        /**
         * 真正连接服务器端的地方
         */
        @Override
        public synchronized boolean startConnection() {
            if (DebugLog.isEnabled()) DebugLog.info(TAG2, "tryAttach:");

            // A server that is not running yields false so the caller retries. A closed or
            // non-startable endpoint throws IllegalStateException instead.
            if (!ipcClient.isRunning()) {
                if (DebugLog.isEnabled()) DebugLog.info(TAG2, "tryAttach:detectServer == flase");
                return false;
            }
            if (ipcClient.isClosed()) {
                if (DebugLog.isEnabled()) DebugLog.info(TAG2, "tryAttach:isAttached == true?");
                throw new IllegalStateException();
            }
            if (!ipcClient.isStartable()) {
                if (DebugLog.isEnabled()) DebugLog.info(TAG2, "tryAttach:reinitializable == false");
                throw new IllegalStateException();
            }
            if (!ipcClient.start()) {
                if (DebugLog.isEnabled()) DebugLog.info(TAG2, "tryAttach:attach == false");
                return false;
            }
            if (DebugLog.isEnabled()) DebugLog.info(TAG2, "barcode client tryAttach ok");
            return true;
        }

        @Override
        public synchronized boolean isAttached() {
            return ipcClient.isClosed();
        }

        @Override
        public synchronized void detach() {
            if (ipcClient.isClosed()) {
                ipcClient.close();
            }
        }

    }


    public static abstract class PowerControlServer {

        public static abstract class PowerControlServerCallback {


            /**
             * @param pathToPowerProfile 供电设备的路径
             * @param powerOn            true 上电,false 断电
             */
            public abstract boolean onPowerRequest(String pathToPowerProfile,
                                                   boolean powerOn);


        }

        public static final PowerControlServer create(PowerControlServerCallback callback) {
            return new PowerControlServerImpl(callback);
        }

        public abstract void start() throws IOException;

        public abstract void stop();

    }

    private static class PowerControlServerImpl extends PowerControlServer {
        private static final String TAG2 = "PowerControlServerConcreate";
        private final PowerControlServerCallback callback;

        public PowerControlServerImpl(PowerControlServerCallback callback) {
            // A null callback is rejected at construction, so handle can call it without a check.
            if (callback == null) {
                throw new IllegalArgumentException();
            }
            this.callback = callback;
        }

        LcRpc.RpcClient ipcServer = LcRpc.RpcClient.create(
                CONTROL_PACKAGE,
                new LcRpc.RpcClient.ClientListener() {

                    @Override
                    public void onConnect(int clientId) {
                        if (DebugLog.isEnabled()) DebugLog.info(TAG2, "onNewClientAccepted:" + clientId);
                    }

                    @Override
                    public void onDisconnect(int clientId) {
                        if (DebugLog.isEnabled()) DebugLog.info(TAG2, "onClientLeaving:" + clientId);
                    }

                    @Override
                    public byte[] handle(int clientId, int methodId, byte[] data) {
                        PowerControlMethod method = PowerControlMethod.fromMethodId(methodId);
                        if (method == null) {
                            return null;
                        }
                        switch (method) {
                            case notifyPower: {
                                if (data == null) {
                                    return null;
                                }
                                int sizeOfOut = data.length;
                                String pathToPowerProfile = null;

                                // Copies every byte but the last; the path is then rebuilt with
                                // the platform default charset, as the client encodes it.
                                byte[] t1_asciiPathAsByte = new byte[sizeOfOut - 1];
                                for (int i = 0; i < sizeOfOut - 1; i++) {
                                    t1_asciiPathAsByte[i] = data[i];
                                }
                                // 对象=byte[ascii字符串，最后一个是标志]



                                pathToPowerProfile = new String(t1_asciiPathAsByte);
                                // Only a flag byte of exactly 1 means power on; 0 or any other
                                // value, such as 2, means power off.
                                boolean powerOn = data[sizeOfOut - 1] == 1 ? true : false;

                                // The callback's boolean becomes the one-byte reply that the
                                // client checks for 1.
                                boolean ok = callback.onPowerRequest(pathToPowerProfile, powerOn);
                                if (ok) {
                                    return new byte[]{1};
                                } else {
                                    return new byte[]{0};
                                }

                            }
                        }
                        return null;
                    }
                });


        @Override
        public void start() throws IOException {

            if (ipcServer.isClosed()) {
                // 不能第二次启动
                throw new IllegalStateException();
            }
            if (!ipcServer.isStartable()) {
                throw new IllegalStateException();
            }

            ipcServer.start();
        }

        @Override
        public void stop() {
            if (ipcServer.isClosed()) {
                ipcServer.close();
            }
        }
    }

}
