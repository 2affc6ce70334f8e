/*
 * Opens a serial channel, writes raw command bytes to it, and turns received bytes into frames
 * ending in byte 13 that are posted to a Handler. open() pauses reading in SystemManager, reopens
 * the descriptor and starts a reader thread. That thread polls the input stream and queues each
 * chunk it reads in receivedBuffers; on later passes it splits queued chunks into 5-byte frames,
 * sent as messages with what set to 1. close() stops the loop, closes the descriptor, resumes
 * SystemManager reading and drops the singleton, so the next getInstance builds a fresh channel.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralvivan.support.util.SerialPort;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MessageChannel {

    /**
     * Set by open(). close() calls resumeRead on it only once open() has run, matching the
     * pauseRead done there.
     */
    private SystemManager powerController;
    public Handler handler;
    private FileOutputStream outputStream;
    private Thread readThread;

    private FileDescriptor fileDescriptor;
    /**
     * Chunks read by the reader thread, oldest first. Each loop pass takes at most one chunk from
     * the head and splits it.
     */
    public ArrayList<byte[]> receivedBuffers;
    /**
     * Loop condition of the reader thread, which close() sets to false. If the instance is built
     * with false, a started reader thread exits at once.
     */
    public boolean running;
    public static final String TAG = "Communication";

    public MessageChannel(Handler myhandler, boolean rvethreadflag) {
        handler = myhandler;
        receivedBuffers = new ArrayList<byte[]>();
        running = rvethreadflag;
    }

    public static MessageChannel instance;

    /**
     * The arguments matter only on the first call, or the first call after close(). While an
     * instance exists they are ignored and the existing channel is returned.
     */
    public static synchronized MessageChannel getInstance(Handler handr, boolean rvethreadflag) {
        if (instance == null) {
            instance = new MessageChannel(handr, rvethreadflag);
        }

        return instance;
    }

    /**
     * Returns true once the reader thread has started, and false if opening threw
     * IllegalStateException or IOException. An interrupt during the 100 ms pause propagates as
     * InterruptedException. Any earlier reader thread is interrupted and any earlier descriptor is
     * closed before the new one is opened.
     */
    public synchronized boolean open() throws InterruptedException {
        Log.v(TAG, "serialPortInit");
        if (readThread != null) {
            readThread.interrupt();
        }
        powerController = SystemManager.getInstance();
        Log.v(TAG, "给猫加电");
        powerController.pauseRead();
        Thread.sleep(100);
        try {
            if (fileDescriptor != null) {
                SerialPort.close3(fileDescriptor);
                fileDescriptor = null;
            }
            // The value from getFirmwareVersion() is the first argument to open3. The output
            // stream created next writes to the same descriptor that the reader thread reads from.
            fileDescriptor = SerialPort.open3(powerController.getFirmwareVersion(), 115200, 0x102);
            outputStream = new FileOutputStream(fileDescriptor);
            readThread = new Thread() {
                public void run() {
                    Log.v(TAG, "begain Thread run  id:" + readThread.getId());
                    FileInputStream is = new FileInputStream(fileDescriptor);
                    byte[] sendtoAnalyseBuffer;
                    // Each frame is copied into a fresh 5-byte array, so a frame including
                    // its 13 must fit in 5 bytes. A partial frame carries over to the next chunk.
                    int j = 0;
                    byte[] chaifenSendBuffer = new byte[5];
                    while (running) {
                        // 处理缓存的数据,应该满足拆包策略>=5byte
                        if (receivedBuffers.size() > 0) {
                            sendtoAnalyseBuffer = receivedBuffers.get(0);
                            Log.i(TAG, "sendtoAnalyseBuffer.length == " + sendtoAnalyseBuffer.length);
                            receivedBuffers.remove(0);
                            // Example starting with an empty frame: chunk 41 42 0D 43 posts a
                            // message holding 41 42 0D 00 00. It then leaves 43 at index 0 with j
                            // at 1, ready for the next chunk.
                            for (int i = 0; i < sendtoAnalyseBuffer.length; i++) {
                                // sendtoAnalyseBuffer 拆包策略 对结尾为 /r(1byte)的进行拆分
                                if (j == chaifenSendBuffer.length) {
                                    // No 13 within 5 bytes: the partial frame is dropped.
                                    chaifenSendBuffer = new byte[5];
                                    j = 0;
                                }
                                chaifenSendBuffer[j++] = sendtoAnalyseBuffer[i];
                                if (sendtoAnalyseBuffer[i] == 13) {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 1;
                                    // arg1 is always 5, the array size, not the frame length.
                                    // Bytes after the 13 stay zero.
                                    msg.arg1 = chaifenSendBuffer.length;

                                    Bundle b = new Bundle(); // 存放数据
                                    b.putByteArray("bufferdata", chaifenSendBuffer);
                                    msg.setData(b);
                                    handler.sendMessage(msg);
                                    chaifenSendBuffer = new byte[5];
                                    j = 0;
                                }
                            }

                        }
                        try {


                            // Ends the thread once its interrupt flag is set, as open() and
                            // close() do when they interrupt it.
                            if (Thread.currentThread().isInterrupted()) {
                                Log.e(TAG, "reading interrupted,over  id:" + readThread.getId());
                                return;
                            }
                            int len = is.available();
                            if (len < 0) {
                                Log.e(TAG, "available <0,over id:" + readThread.getId());
                                return;
                            }
                            // Nothing to read: wait 50 ms and poll again. The continue goes back
                            // to the loop top, where a queued chunk is still split before the next
                            // poll.
                            if (len == 0) {
                                try {
                                    sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            // available() is read again so that bytes which arrived since the
                            // first check are included in this chunk.
                            len = is.available();
                            byte[] buffer = new byte[len];
                            is.read(buffer, 0, buffer.length);
                            // The chunk is queued here rather than split; splitting happens at the
                            // top of the next pass.
                            receivedBuffers.add(buffer);
                            int[] iprnt = new int[buffer.length];
                            String printString = "";
                            for (int i = 0; i < buffer.length; i++) {
                                iprnt[i] = buffer[i];
                                // Negative bytes are masked to 0..255 for the log, so -1 prints as
                                // ff instead of ffffffff.
                                if (iprnt[i] < 0) {
                                    iprnt[i] = iprnt[i] & 0x000000FF;
                                }
                                printString += Integer.toHexString(iprnt[i]) + ";";
                            }
                            Log.i(TAG, "接收到的原始数据" + printString);
                        } catch (IOException e) {
                            // A read error ends the thread. isOpen() then returns false because
                            // the thread is no longer alive.
                            Log.e(TAG, "IOException ,over id:" + readThread.getId());
                            return;
                        }
                        try {
                            sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            readThread.start();
            Log.v(TAG, "init thread  id:" + readThread.getId());
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * running is cleared before the interrupt, so the loop cannot start another pass. instance is
     * cleared last, so the next getInstance() creates a new channel whose running flag comes from
     * its caller.
     */
    public synchronized void close() throws InterruptedException {
        Log.v(TAG, "SerialPortClose");
        running = false;
        SerialPort.close3(fileDescriptor);
        fileDescriptor = null;
        if (readThread != null) {
            readThread.interrupt();
        }
        if(powerController!= null){
            powerController.resumeRead();
        }
        Log.v(TAG, "给光功断电");
        if (instance != null) {
            instance = null;
        }

    }

    /**
     * True only while the reader thread exists, is alive and has its interrupt flag unset.
     */
    public synchronized boolean isOpen() {
        if (readThread == null) {
            return false;
        }
        if (readThread.isAlive()) {
            if (readThread.isInterrupted()) {
                return false;
            } else {
                return true;
            }

        } else
            return false;
    }

    /**
     * Call only after open() has set outputStream. The whole array is written and flushed. An
     * IOException is printed and not rethrown, so callers receive no failure signal.
     */
    public void write(byte[] Order) {
        try {
            outputStream.write(Order);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
