/*
 * Defines both ends of a numbered request/reply channel for controlling a barcode power-down
 * delay, with the two ends opening their endpoints under one shared name. The client side turns
 * each operation into a method id plus an optional 4-byte integer payload and decodes the reply
 * into an Integer or a Boolean. The facade is a lazily created singleton: a background daemon
 * thread keeps attaching fresh clients, and each public call uses whichever client is currently
 * published. Each facade call catches the client's checked exceptions and returns null or false
 * instead. The server side maps incoming ids back to the enum, calls a user-supplied callback and
 * encodes its result into reply bytes.
 */
package com.ralvivan;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;
import android.os.SystemClock;

import com.ralvivan.support.util.CommandTransceiver.ByteUtils;
import com.ralvivan.support.util.DebugLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class BarcodeDelayPowerDown {
    /**
     * Numeric ids shared by both ends: a caller sends getMethodId() and the receiver maps it back
     * with fromMethodId, so an id must keep its meaning on both sides and each id must be unique,
     * or a later constant overwrites an earlier one in the lookup map.
     */
    private static enum PowerMethod {
        version(0),
        isPowerOn(1),
        notifyPoweredOn(2),
        notifyPoweredDown(3),
        notifyPowerDownDelay(4),
        notifyPowerDownDelayCancel(5),
        /**
         * Id 6 bundles three steps into one round trip; the server hands it to a single callback
         * method rather than running the three separate ones.
         */
        notifyPowerDownDelayCancel_isPowerOn_notifyPoweredOn(6),
        setPowerDownDelayTimeByMs(7),

        ;

        private final int methodId;

        /**
         * Filled in the static block below rather than in the constructor, because an enum
         * constructor runs before the enum's other static fields are initialized, so the map would
         * still be null there.
         */
        private static final HashMap<Integer, PowerMethod> METHOD_BY_ID = new HashMap<>();

        static {
            for (PowerMethod code : PowerMethod.values()) {
                METHOD_BY_ID.put(code.methodId, code);
            }
        }

        private PowerMethod(int methodId) {
            this.methodId = methodId;
        }

        public int getMethodId() {
            return methodId;
        }

        /**
         * Returns null for any id with no constant, for example 8 or -1; the server's handle then
         * replies with null.
         */
        private static final PowerMethod fromMethodId(int methodId) {
            return METHOD_BY_ID.get(methodId);
        }
    }

    /**
     * Both the client and the server create their RPC endpoint from this same string, so changing
     * it on one side alone would stop them from reaching each other.
     */
    private final static String SERVICE_PACKAGE = "com.ralvivan.support.barcode.framework.power";

    /**
     * Concrete client: every operation is a blocking call on one RPC handle, and every public
     * method is synchronized, so calls on one instance never overlap.
     */
    private static final class BarcodeDelayPowerDownClientImpl
            extends
            BarcodeDelayPowerDownClient {
        private static final String TAG = "BarcodeDelayPowerDownClientConcreate";

        LcRpc.RpcServer client;

        /**
         * Each call waits at most this long for a reply before the call gives up.
         */
        private static final int TIMEOUT_MS = 1000;

        {
            // Instance initializer, so each new client object opens its own endpoint before the
            // empty constructor runs; the handler answers no incoming methods, because this side
            // only sends requests.
            client = LcRpc.RpcServer.create(
                    SERVICE_PACKAGE,
                    new LcRpc.RpcServer.ServerHandler() {

                        @Override
                        public void onClose() {
                            if (DebugLog.isEnabled()) {
                                DebugLog
                                        .notice(TAG,
                                                "lpcSenterLcClient:onDisconnected");
                            }
                        }

                        @Override
                        public byte[] handle(int methodCode,
                                             byte[] methodParam) {
                            return null;
                        }
                    });
        }

        private BarcodeDelayPowerDownClientImpl() {
        }

        /**
         * Sends param as Integer.SIZE / Byte.SIZE = 32 / 8 = 4 bytes and decodes the reply as an
         * int; an empty (null) reply becomes a null result rather than 0.
         */
        @Override
        public synchronized Integer getVersion(int param) throws RemoteException, IOException,
                InterruptedException, TimeoutException {
            byte[] r = client.call(PowerMethod.version.getMethodId(),
                    ByteUtils.longToBigEndian(param, Integer.SIZE / Byte.SIZE),
                    TIMEOUT_MS);

            if (r == null) {
                return null;
            }

            return ByteUtils.bytesToInt(r);
        }

        @Override
        public synchronized Boolean isPowerOn2() throws RemoteException, IOException,
                InterruptedException, TimeoutException {
            // No payload is sent; the reply's first byte decides the result, so {1} gives true,
            // {0} gives false and a null reply gives null, which means a reply must hold at least
            // one byte.
            byte[] r = client.call(PowerMethod.isPowerOn.getMethodId(), null,
                    TIMEOUT_MS);
            if (r == null) {
                return null;
            }

            return r[0] != 0;
        }

        @Override
        public synchronized void notifyPoweredOn2() throws RemoteException, IOException,
                InterruptedException, TimeoutException {
            // The reply, if any, is ignored; only the declared exceptions tell the caller that the
            // call failed.
            client.call(PowerMethod.notifyPoweredOn.getMethodId(), null, TIMEOUT_MS);
        }

        @Override
        public synchronized void notifyPoweredDown2() throws RemoteException, IOException,
                InterruptedException, TimeoutException {
            client.call(PowerMethod.notifyPoweredDown.getMethodId(), null, TIMEOUT_MS);
        }

        @Override
        public synchronized void notifyPowerDownDelay2() throws RemoteException, IOException,
                InterruptedException, TimeoutException {
            client.call(PowerMethod.notifyPowerDownDelay.getMethodId(), null, TIMEOUT_MS);
        }

        @Override
        public synchronized void notifyPowerDownDelayCancel2() throws RemoteException,
                IOException, InterruptedException, TimeoutException {
            client.call(PowerMethod.notifyPowerDownDelayCancel.getMethodId(), null, TIMEOUT_MS);
        }

        @Override
        public synchronized Boolean cancelPowerDownDelayAndQuery() throws RemoteException,
                IOException, InterruptedException, TimeoutException {
            // Uses combined id 6 so cancelling the delay and reading the power state happen in one
            // round trip; decoded the same way as isPowerOn2.
            byte[] r = client.call(
                    PowerMethod.notifyPowerDownDelayCancel_isPowerOn_notifyPoweredOn.getMethodId(),
                    null, TIMEOUT_MS);
            if (r == null) {
                return null;
            }

            return r[0] != 0;
        }

        @Override
        public synchronized Integer setPowerDownDelayTimeByMs2(int timeoutByMs)
                throws RemoteException, IOException, InterruptedException, TimeoutException {
            // The requested delay goes out as 4 bytes, and the server's 4-byte answer comes back
            // as the result, for example 500 sent and 500 returned if the server accepted it.
            byte[] r = client.call(PowerMethod.setPowerDownDelayTimeByMs.getMethodId(),
                    ByteUtils.longToBigEndian(timeoutByMs, Integer.SIZE / Byte.SIZE), TIMEOUT_MS);

            if (r == null) {
                return null;
            }

            return ByteUtils.bytesToInt(r);
        }

        /**
         * Any IllegalStateException thrown here reaches the facade's connection thread, whose
         * catch-all logs it and then starts over with a brand-new client.
         */
        @Override
        public synchronized boolean connect() {
            if (!client.isRunning()) {
                return false;
            }

            if (client.isClosed()) {
                throw new IllegalStateException();
            }

            if (!client.isStartable()) {
                throw new IllegalStateException();
            }

            if (!client.start()) {
                return false;
            }
            return true;
        }

        @Override
        public synchronized boolean isConnected() {
            return client.isClosed();
        }

        @Override
        public synchronized void disconnect() {
            if (client.isClosed()) {
                client.close();
            }
        }
    }

    /**
     * Contract the facade codes against, so it never touches the RPC handle directly; create() is
     * the only way to get an instance, and each call to it opens a new endpoint.
     */
    private static abstract class BarcodeDelayPowerDownClient {
        public static final BarcodeDelayPowerDownClient create() {
            return new BarcodeDelayPowerDownClientImpl();
        }

        public abstract Integer getVersion(int param) throws RemoteException, IOException, InterruptedException, TimeoutException;

        public abstract Boolean isPowerOn2() throws RemoteException, IOException, InterruptedException, TimeoutException;

        public abstract void notifyPoweredOn2() throws RemoteException, IOException, InterruptedException, TimeoutException;

        public abstract void notifyPoweredDown2() throws RemoteException, IOException, InterruptedException, TimeoutException;

        public abstract void notifyPowerDownDelay2() throws RemoteException, IOException, InterruptedException, TimeoutException;

        public abstract void notifyPowerDownDelayCancel2() throws RemoteException, IOException, InterruptedException, TimeoutException;

        public abstract Boolean cancelPowerDownDelayAndQuery() throws RemoteException, IOException, InterruptedException, TimeoutException;

        public abstract Integer setPowerDownDelayTimeByMs2(int timeoutByMs)
                throws RemoteException, IOException, InterruptedException, TimeoutException;

        public abstract boolean connect();

        public abstract boolean isConnected();

        public abstract void disconnect();
    }

    /**
     * Public entry point: every operation first checks that a client is attached, then calls it
     * and converts any failure into a log line and a null or false result, so callers never see
     * the checked exceptions.
     */
    public static final class BarcodeDelayPowerDownClientFacade {

        private static final String TAG = "BarcodeSannerDelayPowerDownClientFacade";

        /**
         * Both actions are only ever looked up through PackageManager to build explicit intents
         * for the caller.
         */
        private static final String SERVICE_ACTION = "Intent_Action_Senter_Service_SysEmbeded_BarcodeCooperator_BarcodeService";
        private static final String LAUNCHER_ACTION = "Intent_Action_Senter_Broadcast_SysEmbeded_BarcodeCooperator_BarcodeServices_Launcher";

        /**
         * Created on the first getInstance call, which also starts the connection thread.
         */
        private static BarcodeDelayPowerDownClientFacade instance;

        /**
         * The first call may block for up to 100 ms while startConnectionThread waits for the
         * first connect attempt.
         */
        public static final BarcodeDelayPowerDownClientFacade getInstance() {
            if (instance == null) {
                instance = new BarcodeDelayPowerDownClientFacade();
                instance.startConnectionThread();
            }
            return instance;
        }

        /**
         * Returns null unless exactly one installed service answers SERVICE_ACTION, so callers
         * must check for null before using the intent.
         */
        public static final Intent getServiceIntent(Context context) {
            Intent intentOrg = new Intent(SERVICE_ACTION);
            Intent intentExplicit = resolveExplicitIntent(context, intentOrg);
            return intentExplicit;
        }

        /**
         * Resolved the same way as getServiceIntent, by querying services for the action, with the
         * same null result when the match count is not exactly one.
         */
        public static final Intent getLauncherIntent(Context context) {
            Intent intentOrg = new Intent(LAUNCHER_ACTION);
            Intent intentExplicit = resolveExplicitIntent(context, intentOrg);
            return intentExplicit;
        }

        // Turns the implicit intent into an explicit one when exactly one service handles it
        private static Intent resolveExplicitIntent(Context context, Intent implicitIntent) {
            PackageManager pm = context.getPackageManager();
            // With flags 0, every matching service is listed; two packages declaring the action
            // give a size of 2 and a null result rather than an arbitrary choice between them.
            List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
            if (resolveInfo == null || 1 != resolveInfo.size()) {
                return null;
            }

            ResolveInfo serviceInfo = resolveInfo.get(0);
            String packageName = serviceInfo.serviceInfo.packageName;
            if (DebugLog.isEnabled()) {
                DebugLog.trace(TAG, "packageName:" + packageName);
            }

            String className = serviceInfo.serviceInfo.name;
            if (DebugLog.isEnabled()) {
                DebugLog.trace(TAG, "name:" + className);
            }

            ComponentName component = new ComponentName(packageName, className);
            // The copy keeps the action and any extras of the original, and setting the component
            // makes it resolve to that one class.
            Intent explicitIntent = new Intent(implicitIntent);
            explicitIntent.setComponent(component);

            return explicitIntent;
        }

        /**
         * Written by the connection thread, which sets it after a connect succeeds and clears it
         * in its finally block; each method copies it to a local first, so a clear in between does
         * not turn the reference null in the middle of a call.
         */
        private BarcodeDelayPowerDownClient client;

        private BarcodeDelayPowerDownClientFacade() {
        }

        /**
         * Returns null in two cases, when no client is attached and when the remote call failed,
         * so callers cannot tell "no answer" apart from "not connected".
         */
        public synchronized Boolean cancelPowerDownDelayAndQuery() {
            BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
            if (barcodeDelayPowerDownClient == null || !barcodeDelayPowerDownClient.isConnected()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.trace(TAG,
                            "notifyPowerDownDelayCancel_isPowerOn_notifyPoweredOn:barcodeDelayPowerDownClient==null");
                }
                return null;
            }

            Boolean r = null;
            // RemoteException and TimeoutException are only logged, leaving r null; IOException is
            // the only failure that also calls disconnect on this client.
            try {
                r = barcodeDelayPowerDownClient.cancelPowerDownDelayAndQuery();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                barcodeDelayPowerDownClient.disconnect();
            } catch (InterruptedException e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
                // Restores the interrupt flag cleared by the caught exception so the caller's
                // thread can still see that it was interrupted.
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }

            if (DebugLog.isEnabled()) {
                DebugLog.trace(TAG, "notifyPowerDownDelayCancel_isPowerOn_notifyPoweredOn:" + r);
            }
            return r;
        }

        /**
         * Returns the server's int answer, or null when not attached or when the call failed.
         */
        public synchronized Integer getVersion() {
            BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
            if (barcodeDelayPowerDownClient == null || !barcodeDelayPowerDownClient.isConnected()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.trace(TAG, "version:barcodeDelayPowerDownClient==null");
                }
                return null;
            }

            Integer r = null;
            try {
                // The fixed argument 1 is always sent; the server hands it to its getVersion
                // callback as para.
                r = barcodeDelayPowerDownClient.getVersion(1);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                barcodeDelayPowerDownClient.disconnect();
            } catch (InterruptedException e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }

            if (DebugLog.isEnabled()) {
                DebugLog.trace(TAG, "version:" + r);
            }
            return r;
        }

        /**
         * Same result rules as cancelPowerDownDelayAndQuery, but it writes no trace line after the
         * call.
         */
        public synchronized Boolean isPowerOn4() {
            BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
            if (barcodeDelayPowerDownClient == null || !barcodeDelayPowerDownClient.isConnected()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.trace(TAG, "isPowerOn:barcodeDelayPowerDownClient==null");
                }
                return null;
            }

            Boolean r = null;
            try {
                r = barcodeDelayPowerDownClient.isPowerOn2();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                barcodeDelayPowerDownClient.disconnect();
            } catch (InterruptedException e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }

            return r;
        }

        /**
         * Returns false only when no client is attached; the remote call sends no payload and its
         * reply is not read.
         */
        public synchronized boolean notifyPoweredOn4() {
            BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
            if (barcodeDelayPowerDownClient == null || !barcodeDelayPowerDownClient.isConnected()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.trace(TAG, "notifyPoweredOn:barcodeDelayPowerDownClient==null");
                }
                return false;
            }

            try {
                barcodeDelayPowerDownClient.notifyPoweredOn2();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                barcodeDelayPowerDownClient.disconnect();
            } catch (InterruptedException e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }

            if (DebugLog.isEnabled()) {
                DebugLog.trace(TAG, "notifyPoweredOn: ok");
            }
            return true;
        }

        /**
         * Same attach check and exception handling as notifyPoweredOn4, calling the powered-down
         * notification instead.
         */
        public synchronized boolean notifyPoweredDown4() {
            BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
            if (barcodeDelayPowerDownClient == null || !barcodeDelayPowerDownClient.isConnected()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.trace(TAG, "notifyPoweredDown:barcodeDelayPowerDownClient==null");
                }
                return false;
            }

            try {
                barcodeDelayPowerDownClient.notifyPoweredDown2();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                barcodeDelayPowerDownClient.disconnect();
            } catch (InterruptedException e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }

            if (DebugLog.isEnabled()) {
                DebugLog.trace(TAG, "notifyPoweredDown: ok");
            }
            return true;
        }

        /**
         * Same pattern, sending the notification that asks for the power-down delay.
         */
        public synchronized boolean notifyPowerDownDelay4() {
            BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
            if (barcodeDelayPowerDownClient == null || !barcodeDelayPowerDownClient.isConnected()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.trace(TAG, "notifyPowerDownDelay:barcodeDelayPowerDownClient==null");
                }
                return false;
            }

            try {
                barcodeDelayPowerDownClient.notifyPowerDownDelay2();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                barcodeDelayPowerDownClient.disconnect();
            } catch (InterruptedException e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }

            if (DebugLog.isEnabled()) {
                DebugLog.trace(TAG, "notifyPowerDownDelay: ok");
            }
            return true;
        }

        /**
         * Same pattern, sending the notification that cancels the power-down delay.
         */
        public synchronized boolean notifyPowerDownDelayCancel4() {
            BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = this.client;
            if (barcodeDelayPowerDownClient == null || !barcodeDelayPowerDownClient.isConnected()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.trace(TAG, "notifyPowerDownDelayCancel:barcodeDelayPowerDownClient==null");
                }
                return false;
            }

            try {
                barcodeDelayPowerDownClient.notifyPowerDownDelayCancel2();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                barcodeDelayPowerDownClient.disconnect();
            } catch (InterruptedException e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }

            if (DebugLog.isEnabled()) {
                DebugLog.trace(TAG, "notifyPowerDownDelayCancel: ok");
            }
            return true;
        }

        /**
         * The value is passed through unchanged; the result is whatever the server reports back,
         * or null when not attached or on failure.
         */
        public synchronized Integer setPowerDownDelayTimeByMs4(int timeoutByMs) {
            BarcodeDelayPowerDownClient barcodeDelayPowerDownClient = client;
            if (barcodeDelayPowerDownClient == null || !barcodeDelayPowerDownClient.isConnected()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.trace(TAG, "setPowerDownDelayTimeByMs:barcodeDelayPowerDownClient==null");
                }
                return null;
            }

            Integer r = null;
            try {
                r = barcodeDelayPowerDownClient.setPowerDownDelayTimeByMs2(timeoutByMs);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                barcodeDelayPowerDownClient.disconnect();
            } catch (InterruptedException e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }

            if (DebugLog.isEnabled()) {
                DebugLog.trace(TAG, "setPowerDownDelayTimeByMs: para:" + timeoutByMs + " result:" + r);
            }
            return r;
        }

        /**
         * Non-null once the thread has started; startConnectionThread uses it to refuse a second
         * start.
         */
        private Thread connectionThread;

        // Starts a daemon thread that keeps (re)attaching a client, waiting briefly for the first attempt
        private synchronized void startConnectionThread() {
            if (connectionThread != null) {
                throw new IllegalStateException();
            }

            // Shared between this method and the new thread, as both a flag and the monitor used
            // for wait/notifyAll, so the starting thread can learn that the first connect
            // succeeded.
            final AtomicBoolean connectionTried = new AtomicBoolean();

            Thread thread = new Thread() {
                @Override
                public void run() {
                    // Never exits: each pass builds a new client, keeps it while it reports
                    // connected, then discards it and starts again.
                    while (true) {
                        final BarcodeDelayPowerDownClient client = BarcodeDelayPowerDownClient
                                .create();
                        try {
                            // When the first attempt fails, the loop retries once a second and
                            // publishes the client without signalling, so the starter's 100 ms
                            // wait simply times out; only a first-try success sets
                            // connectionTried.
                            if (!client.connect()) {
                                while (!client.connect()) {
                                    if (DebugLog.isEnabled()) {
                                        DebugLog.trace(TAG, "tryAttach: failed");
                                    }
                                    SystemClock.sleep(1000);
                                }
                                BarcodeDelayPowerDownClientFacade.this.client = client;
                            } else {
                                if (DebugLog.isEnabled()) {
                                    DebugLog.trace(TAG, "tryAttach: connected");
                                }
                                BarcodeDelayPowerDownClientFacade.this.client = client;
                                // notifyAll must be called while holding the object's monitor, or
                                // it throws IllegalMonitorStateException.
                                synchronized (connectionTried) {
                                    connectionTried.set(true);
                                    connectionTried.notifyAll();
                                }
                            }

                            if (DebugLog.isEnabled()) {
                                DebugLog.trace(TAG, "tryAttach: ok");
                            }

                            // Polls once a second; the client stays published for the whole time
                            // this loop runs.
                            while (client.isConnected()) {
                                SystemClock.sleep(1000);
                            }
                            if (DebugLog.isEnabled()) {
                                DebugLog.trace(TAG, "disattached");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Unpublished before disconnecting, so facade methods stop picking up
                            // this client before it is torn down.
                            BarcodeDelayPowerDownClientFacade.this.client = null;
                            client.disconnect();
                        }
                    }
                }
            };
            // A daemon thread does not keep the process alive, which matters because its loop
            // never returns.
            thread.setDaemon(true);
            thread.start();
            if (DebugLog.isEnabled()) {
                DebugLog.trace(TAG, "start");
            }
            connectionThread = thread;

            // The flag is checked under the lock before waiting, so a notifyAll that arrived
            // before this point is not missed; the single wait is capped at 100 ms and is not
            // repeated after a timeout or a spurious wakeup.
            synchronized (connectionTried) {
                if (!connectionTried.get()) {
                    try {
                        connectionTried.wait(100);
                    } catch (InterruptedException e) {
                        if (DebugLog.isEnabled()) {
                            e.printStackTrace();
                        }
                        Thread.currentThread().interrupt();
                    }
                }
            }

            if (DebugLog.isEnabled()) {
                // client here is the facade's field, so isAttached shows whether a client was
                // already published when the wait ended.
                DebugLog.trace(TAG, "start:tried" + connectionTried.get() + "  isAttached:" + (client != null));
            }
        }
    }

    /**
     * Serving side: create wraps a callback, start opens the endpoint, and each incoming request
     * is turned into one callback call.
     */
    public abstract static class BarcodeDelayPowerDownServer {
        public static final BarcodeDelayPowerDownServer create(
                ServerCallback serverCallback) {
            return new BarcodeDelayPowerDownServerImpl(serverCallback);
        }

        /**
         * Each method answers one PowerMethod id; returning null from a value method makes the
         * reply empty, which the client reports as null.
         */
        public static abstract class ServerCallback {
            public abstract Integer getVersion(Integer para);

            public abstract Boolean isPowerOn3();

            public abstract void notifyPoweredOn3();

            public abstract void notifyPoweredDown3();

            public abstract void notifyPowerDownDelay3();

            public abstract void notifyPowerDownDelayCancel3();

            public abstract Boolean cancelPowerDownDelayAndQuery();

            public abstract Integer setPowerDownDelayTimeByMs3(Integer timeoutByMs);
        }

        public abstract void start() throws IOException;

        public abstract void stop();
    }

    private static class BarcodeDelayPowerDownServerImpl
            extends
            BarcodeDelayPowerDownServer {
        private static final String TAG = "BarcodeDelayPowerDownServerConcreate";

        private final ServerCallback callback;

        public BarcodeDelayPowerDownServerImpl(ServerCallback serverCallback) {
            // Rejected up front, because handle calls the callback without a null check.
            if (serverCallback == null) {
                throw new IllegalArgumentException();
            }

            callback = serverCallback;
        }

        /**
         * Field initializers run before the constructor body, so this endpoint exists before
         * callback is assigned; the handler reads callback only when a request arrives.
         */
        LcRpc.RpcClient server = LcRpc.RpcClient.create(SERVICE_PACKAGE,
                new LcRpc.RpcClient.ClientListener() {

                    @Override
                    public void onConnect(int clientId) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.trace(TAG, "onNewClientAccepted:"
                                    + clientId);
                        }
                    }

                    @Override
                    public void onDisconnect(int clientId) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.trace(TAG, "onClientLeaving:"
                                    + clientId);
                        }
                    }

                    @Override
                    public byte[] handle(int id, int methodCode, byte[] methodParam) {
                        PowerMethod method = PowerMethod
                                .fromMethodId(methodCode);
                        if (method == null) {
                            return null;
                        }
                        switch (method) {
                            case notifyPoweredOn: {
                                callback.notifyPoweredOn3();
                                return null;
                            }

                            case notifyPoweredDown: {
                                callback.notifyPoweredDown3();
                                return null;
                            }

                            case notifyPowerDownDelay: {
                                callback.notifyPowerDownDelay3();
                                return null;
                            }

                            case notifyPowerDownDelayCancel: {
                                callback.notifyPowerDownDelayCancel3();
                                return null;
                            }

                            case isPowerOn: {
                                Boolean boolean1 = callback.isPowerOn3();
                                if (boolean1 == null) {
                                    return null;
                                }

                                // true is encoded as {1} and false as new byte[1], which Java
                                // fills with zero, matching the client's r[0] != 0 test.
                                return boolean1 ? new byte[]{1} : new byte[1];
                            }

                            case version: {
                                // A request sent without a payload reaches the callback as a null
                                // argument rather than 0.
                                Integer integer1 = callback.getVersion(methodParam == null ? null
                                        : ByteUtils.bytesToInt(methodParam));
                                if (integer1 == null) {
                                    return null;
                                }

                                // Encoded as 4 bytes, since Integer.SIZE / Byte.SIZE = 32 / 8,
                                // which is the width the client decodes.
                                return ByteUtils.longToBigEndian(integer1, Integer.SIZE / Byte.SIZE);
                            }

                            case setPowerDownDelayTimeByMs: {
                                // For example, setPowerDownDelayTimeByMs2(500) on the client
                                // arrives here as 4 bytes, decodes to 500, and the callback's
                                // returned Integer is sent back as 4 bytes.
                                Integer timeoutByMs = methodParam == null ? null
                                        : ByteUtils.bytesToInt(methodParam);
                                Integer valueSet = callback
                                        .setPowerDownDelayTimeByMs3(timeoutByMs);
                                if (valueSet == null) {
                                    return null;
                                }

                                return ByteUtils.longToBigEndian(valueSet, Integer.SIZE / Byte.SIZE);
                            }

                            case notifyPowerDownDelayCancel_isPowerOn_notifyPoweredOn: {
                                // One callback handles the whole combined operation, and its
                                // Boolean is encoded the same way as isPowerOn.
                                Boolean isPowerOn = callback.cancelPowerDownDelayAndQuery();
                                if (isPowerOn == null) {
                                    return null;
                                }

                                return isPowerOn ? new byte[]{1} : new byte[1];
                            }

                            // Each of the eight current constants has its own case, so this is
                            // reached only if a constant is added without a matching case; the
                            // reply is then null.
                            default: {
                            }
                        }
                        return null;
                    }
                });

        @Override
        public void start() throws IOException {
            if (server.isClosed()) {
                throw new IllegalStateException();
            }

            if (!server.isStartable()) {
                throw new IllegalStateException();
            }

            server.start();
        }

        @Override
        public void stop() {
            if (server.isClosed()) {
                server.close();
            }
        }
    }
}
