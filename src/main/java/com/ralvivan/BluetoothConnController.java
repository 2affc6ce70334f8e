/*
 * Connects to a Bluetooth device through a shared BluetoothConnModel and turns its raw byte chunks
 * into frames for a PacketCallback. The model's listener, built in the constructor, maps each
 * connection event to the GattStateChangeCallback stored by connectTo and keeps the static
 * connected flag, which becomes true only when the channel is ready. Received chunks go into the
 * static dataQueue while PacketUtil.running is set. startParsing starts a FrameParseThread that
 * drains that queue, cuts out each frame from a head byte to a two-byte tail, and passes it to the
 * listener. The same PacketUtil.running flag also gates SerialChannel's threads, so stopping
 * either side stops the loops on both.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.util.Log;

import com.ralvivan.support.openapi.SpeedTestOpenApi;

import java.util.concurrent.ArrayBlockingQueue;

public class BluetoothConnController {
    private static final String TAG = "BluetoothConnController";
    /**
     * Singleton slot read by getInstance and cleared by terminateAll.
     */
    public static BluetoothConnController instance = null;
    /**
     * Shared by every instance and by the static send, which writes through it; stays null after
     * terminateAll until a new controller is built.
     */
    private static BluetoothConnModel connModel = null;
    /**
     * Set true only by onChannelReady and false by the other connection events; connectTo reads it
     * to skip reconnecting to the current address.
     */
    public static boolean connected = false;

    //构建接收到数据的队列
    public static SpeedTestOpenApi.GattStateChangeCallback gattCallback = null;
    /**
     * Holds up to 50 received chunks between the Bluetooth reader and the parser thread;
     * startParsing and the parser's run both clear it, dropping anything queued before parsing
     * starts.
     */
    public static ArrayBlockingQueue<byte[]> dataQueue = new ArrayBlockingQueue<>(50);
    /**
     * Address last passed to connectTo, starting empty; compared with the next request to decide
     * whether to disconnect first.
     */
    public String currentAddress = "";


    /**
     * Holds the parser started by startParsing; stopParsing nulls it, so each start builds a fresh
     * thread.
     */
    static FrameParseThread parseThread = null;
    /**
     * Receives each cut frame; static, so it is shared by all instances and set only when
     * getInstance builds one.
     */
    private static PacketCallback frameListener;

    /**
     * Only the first call, or the first after terminateAll, builds the controller and stores its
     * listener. Later calls return the same instance and ignore their argument.
     */
    public static synchronized BluetoothConnController getInstance(PacketCallback mframeListener)
            throws Exception {
        if (instance == null) {
            instance = new BluetoothConnController();
            frameListener = mframeListener;
        }
        return instance;
    }

    public BluetoothConnController() throws Exception {
        // Construction fails when the device has no Bluetooth adapter, so no model or listener is
        // set up.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) throw new Exception("the BluetoothAdapter is null, then Bluetooth is not supported");
        // The model is built and initialized once and survives new controllers until terminateAll
        // clears it.
        if(connModel == null) {
            connModel = new BluetoothConnModel();
            connModel.init();
        }
        connListener = new BluetoothConnModel.ConnectionListener() {
            @Override
            public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {

            }

            @Override
            public void onDisconnected() {
                Log.d(TAG, "断开连接");
                // Losing the link also stops the parser and sets PacketUtil.running false, so
                // onReceive stops queuing chunks until startParsing runs again.
                stopParsing();
                BluetoothConnController.connected = false;
                BluetoothConnController.gattCallback.onGattDisconnected();

            }

            @Override
            public void onConnecting() {
                Log.d(TAG, "连接中...");
                Log.e(TAG, "connectTo!!!");
                BluetoothConnController.connected = false;

                // The connecting event is reported as onGattConnected, while connected stays false
                // until onChannelReady.
                BluetoothConnController.gattCallback.onGattConnected();
            }

            @Override
            public void onChannelReady() {
                Log.d(TAG, "通道建立");
                BluetoothConnController.connected = true;

                BluetoothConnController.gattCallback.onGattServicesDiscovered();
            }

            @Override
            public void onConnectFailed() {
                Log.d(TAG, "本次连接失败");
                BluetoothConnController.connected = false;

                BluetoothConnController.gattCallback.onGattServicesConnectFail();
            }

            @Override
            public void onReceive(byte[] data) {
                byte[] readBuf = data;
                ProtocolUtil.logBytes("最初收到的数据：",readBuf);
                // Chunks that arrive while parsing is stopped are dropped, not queued.
                if(PacketUtil.running){
                    dataQueue.add(readBuf);
                }
            }
        };
        // Replaces whatever listener the model had, so the newest controller receives every event.
        connModel.setConnListener(connListener);
    }


    static BluetoothConnModel.ConnectionListener connListener;

    //开启解析线程，数据队列的轮询
    public static void startParsing() {
        // Each call makes a new thread and drops the reference to any earlier one, which keeps
        // running while PacketUtil.running stays true.
        parseThread = new FrameParseThread();
        PacketUtil.running = true;
        // The queue is cleared here and again when the thread's run begins.
        dataQueue.clear();
        parseThread.start();
        Log.v(TAG, "解析线程开启");
    }

    //关闭解析线程
    public static void stopParsing() {
        Log.v(TAG, "解析线程关闭");
        // Clearing the shared flag ends the parser loop at its next check and stops onReceive from
        // queuing; the interrupt wakes the thread if it is sleeping between polls.
        PacketUtil.running = false;
        if (parseThread != null) {
            parseThread.setRunning(false);
            parseThread.interrupt();
            parseThread = null;
        }
    }

    //解析线程：轮询数据队列，按帧头帧尾切分出完整的数据帧
    public static class FrameParseThread extends Thread {

        boolean running = true;

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            // Bytes from a frame head that have not yet met a tail; they are put in front of the
            // next chunk so a frame split across chunks is joined again.
            byte[] lastRemainBytes = new byte[0];
            int headrIndex = -1;
            int tailIndex = -1;
            byte[] frame_head = new byte[]{(byte) 0xDD};
            byte[] frame_tail = new byte[]{(byte) 0xEE, (byte) 0xFF};

            byte[] bufferzhongzhuan = null;
            dataQueue.clear();

            while (PacketUtil.running && (!isInterrupted())) {
                Log.d(TAG, "run flag-->" + PacketUtil.running);
                //数据队列的轮询（将接收到的数据放入队列中）
                bufferzhongzhuan = dataQueue.poll();
                Log.d(TAG, "收到数据-->" + CommandTransceiver.ByteUtils.toHexDump(bufferzhongzhuan));
                // An empty queue makes the thread sleep 100 ms before polling again; an interrupt
                // during the sleep ends the thread.
                if (bufferzhongzhuan == null) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }else {
                    if (lastRemainBytes.length != 0) {
                        //lastRemainBytes合并
                        bufferzhongzhuan = PacketUtil.concatArrays(lastRemainBytes, new byte[][]{bufferzhongzhuan});
                    }
                    // Cuts as many frames as the merged buffer holds. Each turn searches head and
                    // tail from the start of the buffer: with no head the buffer is dropped, with
                    // a head but no tail everything from the head is kept for the next chunk, and
                    // a tail before the head means the bytes ahead of the head are discarded
                    // before searching again.
                    while (PacketUtil.running && !isInterrupted()) {
                        headrIndex = CommandTransceiver.ByteUtils.indexOf(bufferzhongzhuan, frame_head);
                        if (headrIndex == -1) {
                            lastRemainBytes = new byte[0];
                            break;
                        } else {
                            tailIndex = CommandTransceiver.ByteUtils.indexOf(bufferzhongzhuan, frame_tail);
                            if (tailIndex == -1) {
                                lastRemainBytes = CommandTransceiver.ByteUtils.subBytes(bufferzhongzhuan, headrIndex, bufferzhongzhuan.length);
                                break;
                            } else if (tailIndex > headrIndex) {
                                // With the head at index 1 and the tail at index 3, the bounds
                                // passed are 1 and 3 + 2 = 5, so the frame takes the head through
                                // both tail bytes and the buffer then continues from index 5.
                                byte[] curFrame = CommandTransceiver.ByteUtils.subBytes(bufferzhongzhuan, headrIndex, tailIndex + frame_tail.length);
                                // Frames of four bytes or fewer are logged but not passed on;
                                // longer ones pass the byte at index 4, the length, zero and the
                                // whole frame.
                                if (curFrame.length > 4) {
                                    frameListener.onPacket(curFrame[4],curFrame.length,0,curFrame);
                                }
                                Log.i(TAG, "得到一个有效数据-->" + CommandTransceiver.ByteUtils.toHexDump(curFrame));
                                bufferzhongzhuan = CommandTransceiver.ByteUtils.subBytes(bufferzhongzhuan, tailIndex + frame_tail.length, bufferzhongzhuan.length);
                                Log.v(TAG, "解析完第一帧后的数据-->" + CommandTransceiver.ByteUtils.toHexDump(bufferzhongzhuan));
                            } else if (tailIndex < headrIndex) {
                                bufferzhongzhuan = CommandTransceiver.ByteUtils.subBytes(bufferzhongzhuan, headrIndex, bufferzhongzhuan.length);
                                Log.v(TAG, "扔掉上一帧结尾后的数据-->" + CommandTransceiver.ByteUtils.toHexDump(bufferzhongzhuan));
                            } else if (tailIndex == headrIndex) {
                                throw new RuntimeException("帧头尾的标识不能相同");
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void interrupt() {
            super.interrupt();
        }

    }

    /**
     * Returns the time of the call in milliseconds even when the order is empty and nothing is
     * written.
     */
    public static long send(final byte[] order) {
        if (order.length > 0) {
            connModel.write(order);
        }
        return System.currentTimeMillis();
    }

    /*
    * connectTo方法表示发起连接
    * 首先判断连接设备是否存在
    * 其次判断连接状态，和是否存在多设备连接
    * 最后开始连接
    * */
    public void connectTo(String deviceAddress,SpeedTestOpenApi.GattStateChangeCallback callback) {
        gattCallback = callback;
        // Stops without connecting when the adapter returns no device for the address; the
        // callback is already stored by then.
        if (BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress) == null) {
            Log.e(BluetoothConnController.TAG, "adapter is not exist");
            return;
        }

        // Only a live connection to the same address is left alone; a failed or lost one is
        // connected again.
        if (connected && currentAddress.equals(deviceAddress)) {
            Log.e(BluetoothConnController.TAG, "本就连着，无须再连");
        } else {
            // A new address first disconnects the old one, which on the first call is the empty
            // starting address.
            if(!currentAddress.equals(deviceAddress)) {
                disconnectTo(currentAddress);
                Log.e(BluetoothConnController.TAG, "执行了一次连接前的断开" + currentAddress);
            }
            BluetoothDevice device=BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
            connModel.connectTo(device);
        }
        // Updated on every path past the device check, including the one that found the device
        // already connected.
        currentAddress = deviceAddress;
    }


    public void disconnectTo(String address) {
        connModel.disconnect(address);
        Log.e(BluetoothConnController.TAG, "disconnectTo!!!" + address);
    }

    /**
     * After this the next getInstance builds a new controller and a new model; the static
     * connected flag and parser are not touched.
     */
    public void terminateAll() {
        if (connModel != null)
            connModel.terminate();
        connModel = null;
        instance = null;
        Log.e(BluetoothConnController.TAG, "terminatedAllSockets!!!");
    }

    /**
     * 确保打开蓝牙
     *
     * @param act
     * @return true: 重新开启蓝牙 false 蓝牙已经开启
     * @throws Exception
     */
    public static boolean requestEnable(Activity act) throws Exception {
        // True only when Bluetooth was off and an enable request was started; the user's answer
        // arrives later in the activity's onActivityResult under request code RG_REQUEST.
        boolean ifoprtrunonAction = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final int RG_REQUEST = 2;

        if (bluetoothAdapter == null) {
            throw new Exception("the BluetoothAdapter is null, then Bluetooth is not supported");
        }
        if (!bluetoothAdapter.isEnabled()) {
            ifoprtrunonAction = true;
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            act.startActivityForResult(enableBtIntent, RG_REQUEST);
        }
        return ifoprtrunonAction;
    }


    /**
     * Returns the adapter's own result of disable, or false when the device has no adapter.
     */
    public static boolean disable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.disable();
        }
        return false;
    }
}
