/*
 * Controls one serial port, described by the driver's port configuration, through a single shared
 * instance whose methods other than getInstance all synchronize on it. init prepares the
 * configuration, open turns its attribution into a file descriptor with SerialPort.open4 and wraps
 * that in one input and one output stream, and close or uninit tear this down. Calls must go init,
 * then open, then the stream getters, which throw IllegalStateException when either step is
 * missing. uninit powers off and releases the configuration before closing the port.
 */
package com.ralvivan.function.openapi.unstable;

import com.ralvivan.SystemManager;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FarIR1 {
    private static final FarIR1 singlton = new FarIR1();

    public static final FarIR1 getInstance() {
        return singlton;
    }

    private FarIR1() {
    }

    private boolean isInited = false;

    public synchronized boolean init() {
        if (isInited)
            throw new IllegalStateException("inited already");
        // Returns false when the configuration already lists devices; isInited stays unset and
        // prepare is not called.
        if (SystemManager.getInstance().getDriver().getPortConfig().getDevices().size() != 0)
            return false;
        SystemManager.getInstance().getDriver().getPortConfig().prepare();
        //标识为已经初始化后，可以使用open等之后的功能了
        isInited = true;
        return true;
    }

    public synchronized void uninit() {
        if (isInited) {
            // If the configuration is not ready, nothing is released and isInited stays true, so a
            // later init still throws.
            if (SystemManager.getInstance().getDriver().getPortConfig().isReady()) {
                SystemManager.getInstance().getDriver().getPortConfig().powerOff();
                SystemManager.getInstance().getDriver().getPortConfig().release();
                close();
                isInited = false;
            }
        }
    }

    /**
     * A non-null descriptor marks the port as open; open sets all three fields together.
     */
    FileDescriptor mFileDescriptor;
    InputStream mInputStream;
    OutputStream mOutputStream;

    public synchronized boolean open() throws IOException {
        if (!isInited)
            throw new IllegalStateException("has not been inited");
        if (mFileDescriptor != null)
            throw new IllegalStateException("had been opened already");
        mFileDescriptor = com.ralvivan.support.util.SerialPort.open4(SystemManager.getInstance().getDriver()
                .getPortConfig().getAttribution());
        mInputStream = new FileInputStream(mFileDescriptor);
        mOutputStream = new FileOutputStream(mFileDescriptor);
        return true;
    }

    public synchronized InputStream getInputStream() {
        if (!isInited)
            throw new IllegalStateException("has not been inited");
        if (mFileDescriptor == null || mInputStream == null)
            throw new IllegalStateException("please open it first");
        return mInputStream;
    }

    public synchronized OutputStream getOutputStream() {
        if (!isInited)
            throw new IllegalStateException("has not been inited");
        if (mFileDescriptor == null || mOutputStream == null)
            throw new IllegalStateException("please open it first");
        return mOutputStream;
    }

    public synchronized void close() {
        // Closing a port that is not open does nothing; each stream is closed in its own try, so a
        // failure on the first does not skip the second.
        if (mFileDescriptor != null) {
            com.ralvivan.support.util.SerialPort.close3(mFileDescriptor);
            mFileDescriptor = null;
            try {
                if (mInputStream != null) {
                    mInputStream.close();
                    mInputStream = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mOutputStream != null) {
                    mOutputStream.close();
                    mInputStream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
