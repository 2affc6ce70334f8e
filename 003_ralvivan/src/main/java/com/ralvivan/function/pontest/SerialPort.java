/*
 * Wraps a native serial library for a device at a fixed path and speed, sending wavelength-switch,
 * start and stop commands and reading measurement values. open must succeed before any command or
 * read, since each checks the isOpened flag and throws IllegalStateException otherwise. Every
 * write first calls delayFor200MsPerWrite, which spaces writes using the shared preWriteTime. The
 * public methods other than isOpened are synchronized, so commands and reads on the one instance
 * never interleave.
 */
package com.ralvivan.function.pontest;

import android.os.SystemClock;

import com.ralvivan.y;
import com.ralvivan.z;

public final class SerialPort {

    static {// 加载Jni库
        try {
            System.loadLibrary("pon-serialport");
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // The constructor is private, so the instance made here and passed to z.a is the only one
        // created in the shown code.
        z.a(new SerialPort());
    }

    private native int OpenDev(String path);

    private native int setspeed(int speed);

    private native int writedatalink(int link);

    private native int writedatastart();

    private native int writedatastop();

    private native double[] readdata(int size);

    private native int CloseDev();

    private SerialPort() {
        super();
    }

    /**
     * Set true only after both OpenDev and setspeed succeed; close clears it before calling
     * CloseDev.
     */
    private boolean isOpened = false;

    /**
     * @return 打开成功返回true,打开失败返回false.
     */
    public synchronized boolean open() {
        // Reopening closes the current device first, so the native side is not opened twice.
        if (isOpened)
            this.close();

        final int df = OpenDev("/dev/ttyMSM2");
        if (df == -1) {
            return false;
        }
        // If the speed cannot be set, the device is closed again so the flag and the native state
        // stay in step.
        final int ss = setspeed(115200);
        if (ss == -1) {
            close();
            return false;
        }
        y.b("SerialPort", "open");
        isOpened = true;
        return true;
    }

    /**
     * @return 当时已打开则返回true,没打开则返回false.
     */
    public boolean isOpened() {
        return isOpened;
    }

    /**
     * @param offset 要切换到的波长编号
     * @return 切换成功返回true.
     * @throws InterruptedException
     */
    public synchronized boolean switchWaveLength(int offset) throws InterruptedException {
        assertOpened();
        delayFor200MsPerWrite();
        final int integer = writedatalink(offset);
        y.b("SerialPort", "发送 switchWaveLength" + offset + "");
        // A reply of 12 means success; replies 1 to 11 are logged as unexpected, and any other
        // value, such as -1 or 0, returns false without a log.
        if (integer == 12) {
            return true;
        } else if (integer > 0 && integer < 12) {
            y.b("SerialPort:switchWaveLength", "应收到回应为-1,0,12,当前收到：" + integer);
            return false;
        }
        return false;
    }

    /**
     * @return 成功返回true,失败返回false.
     * @throws InterruptedException
     */
    public synchronized boolean start() throws InterruptedException {
        assertOpened();
        delayFor200MsPerWrite();
        final int start = writedatastart();
        y.b("SerialPort", "发送Start");
        if (start == 12) {
            y.b("SerialPort", "发送Start成功");// 回应12代表成功
            return true;
        } else if (start > 0 && start < 12) {
            y.b("SerialPort:start", "应收到回应为-1,0,12,当前收到：" + start);
            return false;
        }
        return false;
    }

    /**
     * @return 成功返回true,失败返回false.
     * @throws InterruptedException
     */
    public synchronized boolean stop() throws InterruptedException {
        assertOpened();
        delayFor200MsPerWrite();
        final int stop = writedatastop();
        y.b("SerialPort", "发送stop");
        if (stop == 12) {
            return true;
        } else if (stop > 0 && stop < 12) {
            y.b("SerialPort:stop", "应收到回应为-1,0,12,当前收到：" + stop);
            return false;
        }
        return false;
    }

    /**
     * 关闭串口
     */
    public synchronized void close() {
        y.b("SerialPort", "close");
        this.isOpened = false;
        CloseDev();
    }

    /**
     * @return 读取到的数据
     * @throws IllegalStateException
     */
    public synchronized double[] readData() throws IllegalStateException {
        assertOpened();
        y.b("SerialPort", "readData");
        // Requests 8 values; reads do not go through the write delay.
        final double[] data = readdata(8);
        return data;
    }

    // - - - - - - - - - - - - - - - - - - - - - - -
    /**
     * 过程说明：此方法用来断言串口是否开启.串口未打开时抛出IllegalStateException
     *
     * @throws IllegalStateException 当串口未打开时
     */
    protected void assertOpened() throws IllegalStateException {
        if (!isOpened)
            throw new IllegalStateException("SerialPort hasnt been opened");
    }

    /**
     * Time of the last write in elapsedRealtime milliseconds; it starts at 0 and close does not
     * reset it.
     */
    long preWriteTime = 0;

    /**
     * 过程说明：此方法用来在每次写串口命令前调用,来控制串口命令间应有的延时.
     *
     * @throws InterruptedException 由
     *             {@linkplain Thread#sleep(long)}传播来的中断异常
     */
    protected void delayFor200MsPerWrite() throws InterruptedException {
        System.out.println("[SerialPort]: delayFor200MsPerWrite in" + SystemClock.elapsedRealtime());
        // The required gap is 250 ms. For a last write at 1000 ms and a call at 1100 ms, gap is
        // 100, so it sleeps 150 ms; a gap of 250 or more means no wait.
        final long gapInNeed = 1000l / 4;
        final long curTime = SystemClock.elapsedRealtime();
        final long gap = curTime - preWriteTime;
        if (gap <= 0) {
            Thread.sleep(gapInNeed);
        } else if (gap < gapInNeed) {
            // SystemClock.sleep does not throw InterruptedException, so only the gap <= 0 branch
            // can propagate an interrupt.
            SystemClock.sleep(gapInNeed - gap);
        }
        // Taken after the wait, so the next gap is measured from the end of this delay, just
        // before the native write.
        preWriteTime = SystemClock.elapsedRealtime();
        System.out.println("[SerialPort]: delayFor200MsPerWrite out" + SystemClock.elapsedRealtime());
    }
}
