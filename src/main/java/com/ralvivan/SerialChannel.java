/*
 * Reads a serial port and turns its bytes into checked frames for a PacketCallback, and writes
 * frames back to it. open closes any previous port, opens the one named by the BarcodeControl
 * passed in, and starts a reader thread that polls for available bytes and puts each chunk into
 * the static dataQueue, plus one SerialFrameParseThread that cuts frames from a head byte to a
 * two-byte tail. Both loops run only while PacketUtil.running is set, and the parser handles data
 * only while the static parsing flag is true; when paused it empties the queue, so data arriving
 * then is lost. Call getInstance, then open, then send; close clears the flags, closes the port
 * and releases the singleton.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.util.Log;

import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialPort;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;

public class SerialChannel implements FrameHandler {
    public static final String TAG = "SerialPortServer";
    private FileDescriptor fileDescriptor;
    private FileOutputStream outputStream;
    private Thread readThread;
    public static SerialChannel instance;
    /**
     * Static and set by every constructor call, so the listener of the newest SerialChannel
     * receives frames from the single parser.
     */
    private static PacketCallback notifyListener;


    public SerialChannel(PacketCallback notify) throws IOException {
        notifyListener = notify;
    }

    /**
     * Only the first call, or the first after close, builds the channel; later calls return it and
     * ignore their argument.
     */
    public static synchronized SerialChannel getInstance(final PacketCallback notify)
            throws IOException {
        if (null == instance) {
            instance = new SerialChannel(notify);
        }
        return instance;
    }

    @Override
    public void open(Object object) {
        Log.v(TAG, "serialPortInit");
        // The argument must be a BarcodeControl; the port name comes from its sub-driver's serial
        // attributes.
        final BarcodeControl deviceController = (BarcodeControl) object;
        // A reader from an earlier open is interrupted before its port is closed and replaced.
        if (null != readThread) {
            readThread.interrupt();
        }
        try {
            if (null != fileDescriptor) {
                SerialPort.closePort(fileDescriptor);
                fileDescriptor = null;
            }
            fileDescriptor = SerialPort.openPort(deviceController.getSubDriver().getSerial().getAttributes().getName(), 115200, 258);
            outputStream = new FileOutputStream(fileDescriptor);

            // Chunks left from the earlier port are dropped before the new reader starts.
            dataQueue.clear();
            readThread = new Thread() {
                @Override
                public void run() {
                    Log.v(TAG, "begain Thread run  id:" + readThread.getId());
                    // The stream wraps the descriptor held in the field when the thread starts.
                    FileInputStream inputStream = new FileInputStream(fileDescriptor);
                    while (PacketUtil.running) {
                        try {
                            if (isInterrupted()) {
                                Log.e(TAG, "reading interrupted,over  id:"
                                        + readThread.getId());
                                return;
                            }

                            // Zero available bytes means sleep 50 ms and look again; a negative
                            // count ends the reader.
                            int available = inputStream.available();
                            if (available < 0) {
                                Log.e(TAG, "available <0,over id:" + readThread.getId());
                                return;
                            } else if (available == 0) {
                                try {
                                    sleep(50);
                                    continue;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                            }
                            //java.io.InputStream.read(byte[] b, int off, int len)  方法从输入流中读取一定数量的字节，并将其存储到缓冲区数组b 中,off数组中的起始偏移量 , len要读取的字节数。
                            byte[] buffer = new byte[available];
                            inputStream.read(buffer, 0, available);

                            // The queue holds 50 chunks. If it is full, put waits for the parser
                            // to take one; an interrupt while waiting ends the reader.
                            try {
                                dataQueue.put(buffer);
                            } catch (InterruptedException e) {
                                Log.e(TAG, "reading interrupted,over  id:" + readThread.getId());
                                return;
                            }
                        } catch (IOException e) {
                            Log.e(TAG, "IOException ,over id:" + readThread.getId());
                            return;
                        }
                        // A 50 ms pause follows every chunk as well, so the port is read at most
                        // about twenty times a second.
                        try {
                            sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // Set before starting the reader, whose loop exits at once while this flag is false.
            PacketUtil.running = true;
            readThread.start();
            // Starts a parser only if none exists, so a parser from an earlier open keeps running
            // and keeps its remainder bytes.
            startParsing();

            Log.v(TAG, "init thread  id:" + readThread.getId());

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every parser; pauseParsing and resumeParsing only flip it, leaving the thread and
     * PacketUtil.running untouched.
     */
    public static boolean parsing = false;

    public void startParsing() {
        if (null == parseThread) {
            parseThread = new SerialFrameParseThread();
            // set before the thread runs: one that first sees it false drops what came in
            parsing = true;
            parseThread.start();
        }
    }

    public void pauseParsing() {
        parsing = false;
    }

    public void resumeParsing() {
        parsing = true;
    }

    /**
     * Does nothing when no parser exists; otherwise interrupts it and clears parsing, so the next
     * startParsing builds a new thread.
     */
    public void stopParsing() {
        if (parseThread != null) {
            parseThread.interrupt();
            parseThread = null;
            parsing = false;
        }
    }

    /**
     * Static, so it outlives close and reopen; open clears it before each new reader starts.
     */
    public static ArrayBlockingQueue<byte[]> dataQueue = new ArrayBlockingQueue<>(50);

    private static SerialFrameParseThread parseThread = null;

    public static class SerialFrameParseThread extends Thread {
        @Override
        public void run() {
            byte[] lastRemainBytes = new byte[0];
            int leftPos = -1;
            int rightPos = -1;
            byte[] frame_head = {(byte) 0xDD};
            byte[] frame_tail = {(byte) 0xEE, (byte) 0xFF};
            byte[] buffer = null;
            while (PacketUtil.running && (!isInterrupted())) {
                // While parsing is false the thread sleeps 100 ms and clears the queue each time,
                // so chunks read during a pause are discarded.
                if (parsing) {
                    buffer = dataQueue.poll();
                    if (buffer == null) {
                        try {
                            sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        continue;
                    }

                    if (lastRemainBytes.length != 0) {
                        //lastRemainBytes合并
                        buffer = PacketUtil.concatArrays(lastRemainBytes, new byte[][]{buffer});
                    }

                    while (PacketUtil.running && (!isInterrupted())) {
                        // Each turn searches head and tail from the start of the buffer: no head
                        // drops the buffer, a head without a tail keeps the bytes from the head
                        // for the next chunk, and a tail before the head cuts off the bytes ahead
                        // of the head.
                        leftPos = CommandTransceiver.ByteUtils.indexOf(buffer, frame_head);
                        if (leftPos == -1) {//帧头未找到
                            lastRemainBytes = new byte[0];
                            break;
                        }

                        rightPos = CommandTransceiver.ByteUtils.indexOf(buffer, frame_tail);
                        if (rightPos == -1) { // 未找到帧尾结束字符
                            //帧头开始到末尾保存
                            lastRemainBytes = CommandTransceiver.ByteUtils.subBytes(buffer, leftPos, buffer.length);
                            break;
                        } else if (rightPos > leftPos) {
                            // Bounds run from the head to the tail plus its two bytes; with the
                            // head at 0 and the tail at 10 the bounds passed are 0 and 12, and the
                            // buffer then resumes at 12.
                            byte[] curFrame = CommandTransceiver.ByteUtils.subBytes(buffer, leftPos, rightPos + frame_tail.length);
                            //此处进行校验
                            if (PacketUtil.verifyChecksum(curFrame)) {
                                notifyListener.onPacket(curFrame[7], curFrame.length, 0, curFrame);
                                LogUtil.info(TAG, "得到一个有效数据-->" + CommandTransceiver.ByteUtils.toHexDump(curFrame));
                            } else {
                                LogUtil.warn(TAG, "得到一个无效数据帧-->" + CommandTransceiver.ByteUtils.toHexDump(curFrame));
                            }
                            buffer = CommandTransceiver.ByteUtils.subBytes(buffer, rightPos + frame_tail.length, buffer.length);
                            LogUtil.verbose(TAG, "解析完第一帧后的数据-->" + CommandTransceiver.ByteUtils.toHexDump(buffer));
                        } else if (rightPos < leftPos) {
                            //扔掉上一帧结尾的剩余bytes, 帧头开始到末尾保存
                            buffer = CommandTransceiver.ByteUtils.subBytes(buffer, leftPos, buffer.length);
                            LogUtil.verbose(TAG, "扔掉上一帧结尾后的数据-->" + CommandTransceiver.ByteUtils.toHexDump(buffer));
                        } else if (rightPos == leftPos) {
                            throw new RuntimeException("帧头尾的标识不能相同");
                        }
                    }
                } else {
                    try {
                        sleep(100);
                        dataQueue.clear();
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

    @Override
    public void close() {
        Log.v(TAG, "SerialPortClose");
        // Clearing the shared flag ends the reader and parser at their next check, and also the
        // Bluetooth parser and its queuing, which use the same flag.
        PacketUtil.running = false;
        //close fd

        SerialPort.closePort(fileDescriptor);
        fileDescriptor = null;
        //interrupt thread  stop the fd read and write
        if (null != readThread) {
            readThread.interrupt();
        }

        stopParsing();
        // Clearing the singleton makes the next getInstance build a new channel and set a new
        // listener.
        if (null != instance) {
            instance = null;
        }
    }

    /**
     * Returns false when open could not open the port or the write fails; otherwise true.
     */
    @Override
    public boolean send(byte[] frame) {
        if (null == outputStream) {
            return false;
        }
        try {
            outputStream.write(frame);
            LogUtil.verbose(TAG, "发送-->" + CommandTransceiver.ByteUtils.toHexDump(frame));
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 当前读取数据的线程是否在运行
     *
     * @return
     */
    public synchronized boolean isReadAlive() {
        // A reader that is alive but flagged for interruption counts as not running.
        if (readThread == null) return false;
        if (readThread.isAlive()) {
            if (readThread.isInterrupted())
                return false;
            return true;
        }
        return false;
    }
}
