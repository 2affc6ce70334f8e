/*
 * Manages classic Bluetooth RFCOMM client connections and passes their received bytes to a
 * ConnectionListener and an optional DataCallback. connectTo starts a ClientSocketThread that
 * creates and connects a socket; on success onSocketConnected registers it in socketConfig with a
 * new ConnectedThread, which reads chunks of up to 500 bytes for as long as socketConfig still
 * holds that socket. write sends the same bytes through every registered socket, while disconnect
 * and terminate remove sockets from socketConfig, which also ends each reader at its next loop
 * check. init must run before any connect, write or disconnect, since they all use socketConfig,
 * and setConnListener must run before connectTo, which reports through the listener without a null
 * check.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.ralvivan.support.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class BluetoothConnModel {

    private static final String TAG = "BluetoothConnModel";

    private static final boolean secure = true;
    //SPP用于连接两个蓝牙设备之间的COM内容
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Taken from the system once at construction; LE scanning and cancelDiscovery both use it.
     */
    private final BluetoothAdapter adapter;

    /**
     * Registry of live sockets and their reader threads; null until init runs.
     */
    private SocketConfig socketConfig = null;

    public BluetoothConnModel() {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /*
     * 初始化socket管理配置
     * */
    public synchronized void init() {
        // Each call replaces the registry, so sockets held by the earlier one are no longer seen
        // by write, disconnect or the readers' loop checks.
        socketConfig = SocketConfig.create();
    }


    /*
     * 蓝牙扫描过程
     * 扫描回调在leScanCallback函数中
     * */
    public void setScanning(boolean enable) {
        // Scanning uses the LE API while connections use RFCOMM sockets; each scan result is
        // handed to onDeviceFound.
        if (enable) {
            adapter.startLeScan(leScanCallback);
        } else {
            adapter.stopLeScan(leScanCallback);
        }
    }

    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            connListener.onDeviceFound(device, rssi, scanRecord);
        }
    };

    /*
     * 1、根据蓝牙设备生成对应的ClientSocketThread对象
     * 2、运行该线程，尝试对设备进行连接
     * */
    public synchronized void connectTo(BluetoothDevice device) {
        Log.d(TAG, "[connectTo] ClientSocketThread start...");
        // The socket is created in the thread's constructor, on the caller's thread; only the
        // blocking connect runs on the new thread.
        ClientSocketThread mSocketThread = new ClientSocketThread(device);
        mSocketThread.start();
        // Reported after the thread has started, so the connect attempt is already under way.
        connListener.onConnecting();
    }


    /*
     * 1、根据服务器Socket生成对应的ConnectedThread对象
     * 2、调用底层socketConfig，判断此ConnectedThread对象是否可用
     * 3、运行此线程，这就意味着ConnectedThread需要在此时检测Socket通道
     * */
    public synchronized void onSocketConnected(BluetoothSocket socket) {
        Log.d(TAG, "[connected]");
        // Ready is reported before the socket is registered; a failed registration then reports
        // onDisconnected as well.
        connListener.onChannelReady();

        //socket已创建完成，需生成管理socket的进程
        ConnectedThread connectedThread = new ConnectedThread(socket);
        // The reader is started even when registration fails, but its loop runs only while
        // socketConfig holds the socket.
        if (!socketConfig.addSocket(socket, connectedThread, 1)) {
            connListener.onDisconnected();
        }
        connectedThread.start();

    }

    /**
     * Set by setConnListener; the reader checks it for null, but connectTo, onSocketConnected and
     * the client thread call it directly.
     */
    private ConnectionListener connListener;

    public void setConnListener(ConnectionListener callback) {
        connListener = callback;
    }

    /*
     * 连接状况监听接口
     * */
    public static abstract class ConnectionListener {
        public abstract void onConnecting();

        public abstract void onConnectFailed();

        public abstract void onDisconnected();

        public abstract void onChannelReady();

        public abstract void onReceive(byte[] data);

        public abstract void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
    }


    /*
     * 1、获得当前的待写入连接的连接列表
     * 2、对待写入连接列表进行遍历
     * 3、针对待写入连接，取出其中对应的writethread，并检查此socket是否存在
     * 4、将待写入数据交给，此连接对应的writethread线程trhead.write
     * */
    public void write(byte[] order) {
        // Every registered socket receives the same bytes, so with several connections each one is
        // written; a false result from ConnectedThread.write is ignored.
        Set<BluetoothSocket> sockets = socketConfig.getSockets();
        for (BluetoothSocket socket : sockets) {
            // Locking on the model keeps disconnectSocket, which is synchronized on it, from
            // running between the containsSocket check and the write.
            synchronized (this) {
                ConnectedThread connectedThread = socketConfig.getThread(socket);
                if (!socketConfig.containsSocket(socket)) {
                    Log.w(TAG, "[writeToDevice] The socket has been closed.");
                } else {
                    Log.v(TAG, "[writeToDevice] The socket is alived.");
                    connectedThread.write(order);
                }
            }
        }
    }


    /*
     * 1、根据地址搜索是否存在对应的已存在连接
     * 2、迭代删除所有在针对该地址的连接
     * */
    public void disconnect(String address) {
        // Every socket the registry holds for the address goes through disconnectSocket.
        Set<BluetoothSocket> socketSets = socketConfig.getSocketsByAddress(address);
        for (Iterator<BluetoothSocket> it = socketSets.iterator(); it.hasNext(); ) {
            disconnectSocket(it.next());
        }
    }

    /*
     * 1、判断socketConfig中是否存在此socket
     * 2、移除socketConfig中此socket
     * */
    public synchronized void disconnectSocket(BluetoothSocket socket) {
        Log.w(TAG, "[disconnectSocket] ------------------" + socket.toString()
                + " ; device name is " + socket.getRemoteDevice().getName());
        // A socket already removed only logs and returns, so repeated calls for the same socket do
        // nothing more.
        if (!socketConfig.containsSocket(socket)) {
            Log.w(TAG, "[disconnectSocket] mSocketConfig doesn't contain the socket: " + socket.toString()
                    + " ; device name is " + socket.getRemoteDevice().getName());
            return;
        }

        Log.d(TAG, socket.getRemoteDevice().getName() + " connection was disconnected!");
        // Removal ends the socket's reader at its next loop check, since the reader runs only
        // while socketConfig contains its socket.
        socketConfig.removeSocket(socket);
    }

    /*
     * 1、遍历所有已连接Socket
     * 2、开启每个socket的 disconnectSocket(socket)
     * */
    public void terminate() {
        Log.w(TAG, "[terminated] --------------");
        // Each registered socket goes through disconnectSocket; the count is logged before each
        // removal and once at the end.
        Set<BluetoothSocket> sockets = socketConfig.getSockets();
        for (Iterator<BluetoothSocket> it = sockets.iterator(); it.hasNext(); ) {
            BluetoothSocket socket = it.next();
            Log.w(TAG, "[terminated] Left Socket(s): " + socketConfig.getSockets().size());
            disconnectSocket(socket);
        }
        Log.w(TAG, "[terminated] Final Left Socket(s): " + socketConfig.getSockets().size());
    }


    /**
     * 客户端socket连接线程
     */
    private class ClientSocketThread implements Runnable {
        private final BluetoothDevice device;
        private final BluetoothSocket socket;
        /**
         * Cleared when run ends, whether the connect worked or failed.
         */
        private Thread thread = null;

        //运用反射调用createInsecureRfcommSocket方法来创建Socket连接
        public ClientSocketThread(BluetoothDevice device) {
            thread = new Thread(this);
            Log.i(TAG, "[SocketThread] Enter these server sockets");
            this.device = device;
            BluetoothSocket tmp = null;
            try {
                // Get a BluetoothSocket for a connection with the
                // given BluetoothDevice
                if (PlatformCheck.useReflectionSocket()) {
                    try {
                        Method m = device.getClass().getMethod("createInsecureRfcommSocket", int.class);
                        // Reflection failures are only printed, leaving tmp null.
                        tmp = (BluetoothSocket) m.invoke(device, 6);
                    } catch (SecurityException e1) {
                        e1.printStackTrace();
                    } catch (NoSuchMethodException e1) {
                        e1.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else if (PlatformCheck.useServiceRecordSocket()) {
                    tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
                } else {
                    tmp = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                }
                Log.i(TAG, "[SocketThread] Constructure: Get a BluetoothSocket for a connection, create Rfcomm");
            } catch (Exception e) {
                Log.e(TAG, "create() failed", e);
            }
            // Stays null when creation failed; connect in run then throws and the attempt is
            // reported as failed.
            socket = tmp;
        }

        public void start() {
            thread.start();
        }

        /*
         * 1、进行蓝牙连接
         * 2、通知onConnectFailed,并关闭此socket连接
         * 3、数据记录
         * */
        @Override
        public void run() {
            Log.d(TAG, "BEGIN SocketThread" + this);

            // Make a connection to the BluetoothSocket

            // Always cancel discovery because it will slow down a connection
            adapter.cancelDiscovery();

            try {
                // This is a blocking call and will only return on a
                // successful connection or an exception
                socket.connect();
                Log.i(TAG, "[SocketThread] Return a successful connection");
            } catch (Exception e) {
                // Failure is reported before the socket is closed, and this path returns without
                // calling onSocketConnected.
                connListener.onConnectFailed();
                Log.i(TAG, "[SocketThread] Connection failed", e);
                // Close the socket
                try {
                    socket.close();
                    Log.i(TAG, "[SocketThread] Connect fail, close the client socket");
                } catch (IOException e2) {
                    Log.e(TAG, "unable to close() socket during connection failure", e2);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                thread = null;
                return;
            }
            // onSocketConnected is itself synchronized on the model; the block also keeps the
            // success log inside the same lock.
            synchronized (BluetoothConnModel.this) {
                onSocketConnected(socket);
                Log.i(TAG, "[SocketThread] " + device + " is connected.");
            }

            thread = null;
            Log.i(TAG, "END mConnectThread");
        }
    }

    //connectedthread负责建报文收发的utils
    public class ConnectedThread implements Runnable {
        protected BluetoothSocket socket;
        private InputStream inputStream;
        private OutputStream outputStream;
        private Thread thread = null;

        private ConnectedThread(BluetoothSocket socket) {
            // The thread is named after the remote device's text form.
            this.thread = new Thread(this, socket.getRemoteDevice().toString());
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                // Get the socket input and output stream
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
                Log.i(TAG, "[ConnectedThread] Constructure: Set up bluetooth socket i/o stream");
            } catch (IOException e) {
                Log.e(TAG, "[ConnectedThread] temp sockets not created", e);
            }

            // Either stream stays null if getting it failed.
            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        public void start() {
            thread.start();
        }

        public void run() {
            Log.d(TAG, "BEGIN ConnectedThread" + this);
            // One 500-byte buffer is reused for every read; each chunk is copied into an array of
            // exactly the bytes read, so receivers get their own array.
            byte[] buffer = new byte[500];
            byte[] revbyte;
            int byte_length = 0;

            // Keep listening to the InputStream while connected
            while ((socketConfig.containsSocket(socket)) && (byte_length != -1)) {
                try {
                    byte_length = inputStream.read(buffer, 0, buffer.length);
                    if (byte_length == -1) {
                        break;
                    }
                    revbyte = new byte[byte_length];
                    for (int i = 0; i < byte_length; i++) {
                        revbyte[i] = buffer[i];
                    }
                    // The data callback gets each chunk first, then the listener, both on this
                    // reader thread.
                    if (dataCallback != null) {
                        dataCallback.onData(revbyte);
                    }
                    if (connListener != null) {//avoid connlister is not set
                        connListener.onReceive(revbyte);
                    }
                } catch (IOException e) {
                    // A lost connection removes the socket and reports onDisconnected; reaching
                    // end of stream only ends the loop, without a report.
                    Log.e(TAG, "[ConnectedThread] connection lost");
                    disconnectSocket(socket);
                    connListener.onDisconnected();
                    break;
                }
            }
            Log.i(TAG, "[ConnectedThread] break from while");
        }

        /**
         * Returns false when the stream write throws; the logging runs only after a write
         * succeeds.
         */
        public boolean write(byte[] Info) {
            boolean bstatus = true;
            try {
                outputStream.write(Info);
                ProtocolUtil.logBytesWithPrompt(TAG, "发送的数据：", Info);
                LogUtil.debug(TAG, "已发送数据：" + CommandTransceiver.ByteUtils.toHexDump(Info));
            } catch (IOException e) {
                Log.e(TAG, "[ConnectedThread] Exception during write", e);
                bstatus = false;
            }
            return bstatus;
        }

    }

    /**
     * Extra receiver for raw chunks alongside ConnectionListener.onReceive.
     */
    public static abstract class DataCallback {
        public abstract void onData(byte[] data);
    }

    /**
     * Read by every reader thread on each chunk, so setting or clearing it takes effect from the
     * next chunk.
     */
    public DataCallback dataCallback = null;

    public void setDataCallback(DataCallback callback) {
        dataCallback = callback;
    }

    public void clearDataCallback() {
        dataCallback = null;
    }

}
