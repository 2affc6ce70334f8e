/*
 * Serves one TCP client at a time and splits its byte stream into frames for a PacketCallback. The
 * constructor binds the port and starts an AcceptThread, which on accept opens the streams, starts
 * a ReceiveThread that copies each read into receiveQueue, and starts a FrameParseThread that
 * polls the queue, cuts frames between a 0xDD head and a 0xEE 0xFF tail, checks them and passes
 * valid ones on. When the client goes away without an interrupt, its streams close and a fresh
 * AcceptThread waits for the next client; an interrupt tears the server down. The queue, listener,
 * parse thread and the connected and parseEnabled flags are static, so all instances share them.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

import com.ralvivan.support.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;

public class TcpSocketServer implements FrameHandler {
    private static final String TAG = "TcpSocketServer";
    public static final int MSG_TYPE_A = 0x0101;
    public static final int MSG_TYPE_B = 0x0102;
    public static final int MSG_TYPE_C = 0x0103;
    public static final int MSG_TYPE_D = 0x0104;
    public static final int MSG_TYPE_E = 0x0110;

    public static final int FLAG_F = 0x01;
    public static final int FLAG_G = 0x02;

    private ServerSocket serverSocket;
    private Socket clientSocket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private byte[] readBuffer;
    private AcceptThread acceptThread;
    private ReceiveThread receiveThread;
    /**
     * Static but set by each constructor, so the newest instance's callback receives frames from
     * whichever parse thread runs.
     */
    private static PacketCallback notifyListener;
    public static boolean parseEnabled = false;
    private static FrameParseThread parseThread = null;
    /**
     * Carries raw socket chunks, not frames, from the receive thread to the parse thread, with
     * room for 50.
     */
    public static ArrayBlockingQueue<byte[]> receiveQueue = new ArrayBlockingQueue<byte[]>(50);
    boolean unusedFlag = true;
    // 2. 服务器端需要一个标志位保持连接状态
    public static boolean connected = false;

    // 1.初始化服务器端套接字
    public TcpSocketServer(PacketCallback notify,int port) throws IOException {
        this.notifyListener=notify;
        serverSocket = new ServerSocket(port);
        acceptThread = new TcpSocketServer.AcceptThread();
        // accept blocks on its own thread, so the constructor returns at once and send returns
        // false until a client connects.
        acceptThread.start();
    }

    @Override
    public void open(Object event) {
    }

    @Override
    public void close() throws IOException {
        // 结束一切协议的控制线程

        stopServer();
    }

    /**
     * Each stream is closed and nulled only when present, so a second call does nothing; closing
     * the input is what ends a read blocked in ReceiveThread.
     */
    public void closeStreams() throws IOException {
        if (null != inputStream) {
            inputStream.close();
            inputStream = null;
        }

        if (null != outputStream) {
            outputStream.close();
            outputStream = null;
        }

        if (null != clientSocket) {
            clientSocket.close();
            clientSocket = null;
        }
    }

    public void stopServer() throws IOException {


        // An interrupt does not unblock a socket read; closeStreams below does, and the receive
        // thread then sees its interrupt flag and calls stopServer again, which the null checks
        // turn into a no-op.
        if (null != receiveThread && receiveThread.isAlive()) {
            receiveThread.interrupt();
        }
        // Clearing connected ends the parse loop at its next check.
        connected = false;

        closeStreams();

        if (null != serverSocket) {
            serverSocket.close();
            serverSocket = null;
        }

        stopParseThread();
    }

    @Override
    public boolean send(final byte[] frame_data) {

        // The check runs here to choose the return value and again on the writer thread, because
        // stopServer can null the stream in between; true only means a write was started, a failed
        // write is just logged, and an empty frame is refused.
        if ((null != outputStream) && (null != serverSocket) && (frame_data.length > 0)) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        if ((null != outputStream) && (null != serverSocket) && (frame_data.length > 0)) {
                            outputStream.write(frame_data);
                            LogUtil.error(TAG, "已发送数据：" + CommandTransceiver.ByteUtils.toHexDump(frame_data));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.error(TAG, "数据发送失败" + e);
                    }
                }
            }.start();

            return true;
        } else {
            LogUtil.info(TAG, "通道未建立，数据未发送：");

            return false;
        }

    }

    // 监听线程
    public class AcceptThread extends Thread {
        @Override
        public void run() {
            try {
                // One thread accepts one client; when that client drops, ReceiveThread starts the
                // next AcceptThread. If the server socket is closed, accept throws and this thread
                // ends after logging.
                clientSocket = serverSocket.accept();
                Log.e(TAG, "客户端——" + clientSocket.getRemoteSocketAddress() + clientSocket.isConnected());
                inputStream = clientSocket.getInputStream();
                outputStream = clientSocket.getOutputStream();
                // One read returns at most 256 bytes, so longer frames arrive split and the parser
                // joins them again.
                readBuffer = new byte[256];

                if (null != receiveThread)//如果不为空的话，结束之前的线程
                {
                    receiveThread.interrupt();
                }
                receiveThread = null;
                receiveThread = new TcpSocketServer.ReceiveThread();
                receiveThread.start();
                // connected must be true before startParseThread, because the parse loop exits at
                // once if it reads false.
                connected = true;
                // 此处开启独立解析数据线程
                startParseThread();
            } catch (Exception e) {
                Log.e(TAG, "失败了" + e.getMessage().toString());
            }
        }
    }

    private class ReceiveThread extends Thread {
        @Override
        public void run() {
            int perLength = 0;
            byte[] lengthBuf = new byte[4];
            do {
                try {
                    byte[] recvData = null;
                    // Chunks left from an earlier connection are dropped so they are not joined to
                    // this client's data.
                    receiveQueue.clear();
                    Log.v(TAG, "进入收消息线程 ");
                    // this method will block , when data come in , the method return;
                    // or it will always block;
                    while ((-1 != (perLength = inputStream.read(readBuffer))) && !isInterrupted()) {
                        connected = true;
                        // notify connection state;
                        recvData = CommandTransceiver.ByteUtils.subBytes(readBuffer, 0, perLength);
                        // add throws IllegalStateException once 50 chunks wait unparsed; the catch
                        // below then treats it like a broken connection, closing this client's
                        // streams and starting a new accept.
                        receiveQueue.add(recvData);
                        LogUtil.error(TAG, "收到的原始数据：" + CommandTransceiver.ByteUtils.toHexDump(recvData));
                        if (isInterrupted()) {//刚获取完数据，就断开连接了
                            break;
                        }
                    }
                    connected = false;
                } catch (Exception e1) {
                    Log.e(TAG, "read e1");
                    e1.printStackTrace();
                    connected = false;
                }

                // Interrupted means stopServer was asked for, so the whole server is torn down;
                // otherwise the client closed or failed, and only its streams close before a new
                // AcceptThread waits on the same server socket.
                if (isInterrupted()) {
                    try {
                        stopServer();
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        closeStreams();
                    } catch (Exception e) {
                    }

                    acceptThread = null;
                    parseThread = null; //解析线程在连接断开后自行退出，此处清除引用
                    acceptThread = new TcpSocketServer.AcceptThread();
                    acceptThread.start();
                    LogUtil.info(TAG, "客户端重连了——");

                }
            } while (false);


        }
    }

    /**
     * A non-null reference means a parse thread is already started, so at most one is started from
     * here.
     */
    public void startParseThread() {
        if (parseThread == null) {
            parseThread = new TcpSocketServer.FrameParseThread();
            // set before the thread runs: one that first sees it false takes the paused branch
            parseEnabled = true;
            parseThread.start();
        }

    }

    public void disableParsing() {
        // While false, the parse thread empties the queue every 100 ms, so data received during
        // the pause is lost rather than parsed later.
        parseEnabled = false;
    }

    public void enableParsing() {
        parseEnabled = true;
    }


    public void stopParseThread() {
        // The interrupt stops the loop at its next check or wakes it from a sleep, and the
        // InterruptedException branch then ends it.
        if (parseThread != null) {
            parseThread.interrupt();
            parseThread = null;
            parseEnabled = false;
        }
    }


    public static class FrameParseThread extends Thread {

        @Override
        public void run() {
            // Holds an unfinished frame, from its head byte on, until the next chunk is appended
            // to it.
            byte[] lastRemainBytes = new byte[0] ;// 缓存临时数据
            int headrIndex = -1;
            int tailIndex = -1;
            byte[] frame_head = new byte[]{(byte) 0xDD};
            byte[] frame_tail = new byte[]{(byte) 0xEE, (byte) 0xFF};
            byte[] recvData = null;
            LogUtil.error(TAG, "run flag-->"+connected);
            // The loop ends once connected turns false, which happens when the client drops or
            // stopServer runs.
            while (connected) {
                if (isInterrupted())
                    break;

                if (parseEnabled) {
                    LogUtil.error(TAG, "run flag-->"+connected);
                    recvData = receiveQueue.poll();
                    LogUtil.error(TAG, "收到数据-->"+CommandTransceiver.ByteUtils.toHexDump(recvData));
                    if (recvData != null) {
                        // Example: a chunk DD 01 02 has no tail, so DD 01 02 is kept; the next
                        // chunk 03 EE FF 33 DD makes DD 01 02 03 EE FF 33 DD, which yields a
                        // 6-byte frame that is too short and is logged as invalid, and of the rest
                        // 33 DD only DD is kept.
                        if (lastRemainBytes.length != 0) {
                            recvData = PacketUtil.concatArrays(lastRemainBytes, new byte[][]{recvData});
                        }
                        do {
                            // 检查连接状态
                            if (!connected || isInterrupted()) {
                                break;
                            }

                            // The inner loop ends only when no head is left, when the tail is
                            // still missing, or when the connection ends; each other pass either
                            // cuts one frame or drops the bytes before the head.
                            headrIndex = CommandTransceiver.ByteUtils.indexOf(recvData, frame_head);
                            // 判断头下标
                            if (headrIndex == -1) {
                                // 无包头，丢弃缓存
                                lastRemainBytes = new byte[0];

                                break; // 跳出内层循环

                            }

                            tailIndex = CommandTransceiver.ByteUtils.indexOf(recvData, frame_tail);
                            // 判断尾下标
                            if (tailIndex == -1) {
                                // 处理不连续的情况只要保证包头和包头之后的数据保留即可
                                lastRemainBytes = CommandTransceiver.ByteUtils.subBytes(recvData, headrIndex, recvData.length);

                                // 把不完整的剩下的内容存放在缓存
                                break; // 此条数据中不完整，跳出内层循环

                            } else if (tailIndex > headrIndex) { // 头尾之间包含一条完整的数据
                                // The frame runs from the head through both tail bytes; when it is
                                // longer than 7 bytes and its checksum passes, byte 7 goes out as
                                // what, sign-extended so values of 0x80 and above become negative,
                                // with the frame length as arg1 and the frame itself as obj.
                                byte[] singleFrameBuffer = CommandTransceiver.ByteUtils.subBytes(recvData, headrIndex, tailIndex+frame_tail.length);
                                // 分发数据
                                if (singleFrameBuffer.length > 7 && PacketUtil.verifyChecksum(singleFrameBuffer)) {
                                    // 校验成功后，分发此条完整数据
                                    notifyListener.onPacket(singleFrameBuffer[7], singleFrameBuffer.length, 0, singleFrameBuffer);
                                    LogUtil.debug(TAG, "得到一个有效数据-->"+CommandTransceiver.ByteUtils.toHexDump(singleFrameBuffer));


                                } else { // 数据校验不通过，不分发
                                    LogUtil.warn(TAG, "得到一个无效数据帧-->"+CommandTransceiver.ByteUtils.toHexDump(singleFrameBuffer));
                                }
                                // 处理源包中本条数据之后剩余的数据
                                recvData = CommandTransceiver.ByteUtils.subBytes(recvData, tailIndex+frame_tail.length, recvData.length);
                                LogUtil.verbose(TAG, "解析完第一帧后的数据-->"+CommandTransceiver.ByteUtils.toHexDump(recvData));

                            } else if (tailIndex < headrIndex) {
                                // 尾在包头前面，抛弃这无用的输入，继续内层循环
                                // 处理不连续的情况只要保证包头和包头之后的数据保留即可
                                recvData = CommandTransceiver.ByteUtils.subBytes(recvData, headrIndex, recvData.length);
                                LogUtil.verbose(TAG, "扔掉上一帧结尾后的数据-->"+CommandTransceiver.ByteUtils.toHexDump(recvData));
                                //继续内层循环

                            } else if (tailIndex == headrIndex) {
                                // Head and tail start with different bytes, so this is reached
                                // only if the marker constants are changed to share a first byte.
                                throw new RuntimeException("帧头尾的标识不能相同");

                            }
                        } while (true);
                    } else {
                        try {
                            // With nothing queued, the thread waits 100 ms instead of spinning,
                            // and an interrupt during the wait ends it.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                } else {
                    // 不解析数据的时候，暂停该线程，清空数据
                    try {
                        Thread.sleep(100);
                        receiveQueue.clear();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }


            }
        }


        @Override
        public void interrupt() {
            super.interrupt();
        }
    }


}
