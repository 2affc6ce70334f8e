/*
 * Wraps one RS-485 serial connection on the path that the module registry gives for RS-485. create
 * only checks the module's build mode and stores the four line settings. connect obtains the
 * module, opens the port with the values from the to* mappers, wraps the descriptor in input and
 * output streams, powers the module on and drains stale bytes. read and write use those streams,
 * so they work only between a successful connect and disconnect. disconnect closes the streams,
 * powers off and relinquishes the module, in reverse order.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.function.openapi.unstable.Rs485.Rs485BitRate;
import com.ralvivan.function.openapi.unstable.Rs485.Rs485CharSize;
import com.ralvivan.function.openapi.unstable.Rs485.Rs485Parity;
import com.ralvivan.function.openapi.unstable.Rs485.Rs485StopBits;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialPortOpener;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

/**
 * Rs485的使用方式，仅提供对其最基本的操作
 */
@SuppressWarnings("JavaDoc")
public class SerialRs485Port {
    /**
     * Only checks that the RS-485 function is ready (its stored build mode is the RS-485 jacket)
     * and stores the settings; nothing opens until connect. Any other mode throws
     * IllegalStateException.
     */
    public static final synchronized SerialRs485Port create(Rs485BitRate bitRate, Rs485CharSize csize, Rs485Parity parity, Rs485StopBits stopBits) {
        if (ProductSdk.getInstance().getModuleRegistry().getRs485Module().getConfig().getBuildModeHolder().get() == ProductSdk.ModuleRegistry.Rs485Module.Rs485BuildMode.JacketAsFarIrWithRs485) {
            return new SerialRs485Port(bitRate, csize, parity, stopBits);
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Line settings are fixed at creation and converted only when connect opens the port, so a
     * port reopened after disconnect uses the same values.
     */
    private final Rs485BitRate   bitRate;
    private final Rs485CharSize  charSize;
    private final Rs485Parity    parity;
    private final Rs485StopBits  stopBits;
    /**
     * These three are set together by connect and reset to null by disconnect; they are null
     * before the first connect and after a disconnect.
     */
    private       FileDescriptor fileDescriptor;
    private       InputStream    inputStream;
    private       OutputStream   outputStream;

    private SerialRs485Port(Rs485BitRate bitRate, Rs485CharSize csize, Rs485Parity parity, Rs485StopBits stopBits) {
        this.bitRate = bitRate;
        this.charSize = csize;
        this.parity = parity;
        this.stopBits = stopBits;
    }

    /**
     * Returns false at once, without opening anything, if obtain reports a non-empty set. On
     * success the order is: open the port, wrap the streams, wait 20 ms, power on, drain.
     */
    public Boolean connect() {
        Set<ProductSdk.FunctionType> obtainOrCollision = ProductSdk.getInstance().getModuleRegistry().getRs485Module().obtain();
        if (obtainOrCollision.size() == 0) {
            try {
                this.fileDescriptor = SerialPort.openPortFull(ProductSdk.getInstance().getModuleRegistry().getRs485Module().getPath(),
                        this.toBaudRate(this.bitRate), 386,
                        this.toDataBits(this.charSize),
                        this.toParity(this.parity),
                        this.toStopBits(this.stopBits));
                this.inputStream = new FileInputStream(this.fileDescriptor);
                this.outputStream = new FileOutputStream(this.fileDescriptor);
                // Power is applied only after the streams exist; disconnect mirrors this with a 20
                // ms wait between closing the port and powering off.
                SystemClock.sleep(20L);
                ProductSdk.getInstance().getModuleRegistry().getRs485Module().powerOn();
                // discard whatever is already pending on the port
                int available = this.inputStream.available();
                // Waiting bytes are read once and dropped. The array is ten bytes larger than
                // available(), so with 4 bytes pending a 14-byte array is used and the single read
                // may take up to 14.
                if (available > 0) {
                    byte[] discarded = new byte[available + 10];
                    this.inputStream.read(discarded);
                }
                return true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Either caught failure undoes the partial work: disconnect closes whatever streams
            // and descriptor were set, then powers off and relinquishes, provided isObtainedHere
            // reports true.
            this.disconnect();
            return false;
        }else
            return false;

    }

    /**
     * Does nothing unless isObtainedHere is true, so a second call, or a call without a successful
     * connect, only checks that flag. Each stream is closed in its own try, so a failure closing
     * the input still lets the output and the descriptor close.
     */
    public void disconnect() {
        if (ProductSdk.getInstance().getModuleRegistry().getRs485Module().isObtainedHere()) {
            try {
                if (this.inputStream != null) {
                    this.inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (this.outputStream != null) {
                    this.outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The descriptor is closed after both of the streams that wrap it.
            if (this.fileDescriptor != null) {
                SerialPort.closePort(this.fileDescriptor);
            }
            SystemClock.sleep(20L);
            ProductSdk.getInstance().getModuleRegistry().getRs485Module().powerOff();
            // powerOff followed by relinquish reverses connect's obtain followed by powerOn.
            ProductSdk.getInstance().getModuleRegistry().getRs485Module().relinquish();
            // With these fields cleared, a later read or write fails until connect runs again.
            this.fileDescriptor = null;
            this.inputStream = null;
            this.outputStream = null;
        }
    }

    /**
     * Does not wait for data: it takes a snapshot of available() and reads at most that many
     * bytes. A negative count gives null and zero gives an empty array. If read returns fewer
     * bytes, for example 5 of 8 reported, the result is cut down to those 5.
     */
    public byte[] read() throws IOException {
        int len = this.inputStream.available();
        if (len < 0) {
            return null;
        } else if (len == 0) {
            return new byte[0];
        } else {
            byte[] ret = new byte[len];
            int readCount = this.inputStream.read(ret);
            return readCount == len ? ret : SerialCommander.ByteUtils.slice(ret, 0, readCount);
        }
    }

    /**
     * Rejects null and empty buffers through checkArgument before the stream is touched, and calls
     * flush after every write.
     */
    public void write(byte[] buffer) throws IOException {
        CommandTransceiver.Preconditions.checkArgument(buffer != null);
        CommandTransceiver.Preconditions.checkArgument(buffer.length > 0);
        this.outputStream.write(buffer);
        this.outputStream.flush();
    }

    /**
     * Maps each bit-rate constant to its numeric rate, for example B9600 to 9600 and B0 to 0. An
     * unmatched constant yields -1 instead of an exception, unlike the other three mappers.
     */
    private int toBaudRate(Rs485BitRate bitRate) {
        switch(bitRate) {
            case B0:
                return 0;
            case B1000000:
                return 1000000;
            case B1152000:
                return 1152000;
            case B1200:
                return 1200;
            case B1500000:
                return 1500000;
            case B1800:
                return 1800;
            case B19200:
                return 19200;
            case B200:
                return 200;
            case B230400:
                return 230400;
            case B2000000:
                return 2000000;
            case B2400:
                return 2400;
            case B2500000:
                return 2500000;
            case B300:
                return 300;
            case B3000000:
                return 3000000;
            case B3500000:
                return 3500000;
            case B38400:
                return 38400;
            case B4000000:
                return 4000000;
            case B460800:
                return 460800;
            case B4800:
                return 4800;
            case B50:
                return 50;
            case B500000:
                return 500000;
            case B57600:
                return 57600;
            case B576000:
                return 576000;
            case B600:
                return 600;
            case B75:
                return 75;
            case B921600:
                return 921600;
            case B9600:
                return 9600;
            case B110:
                return 110;
            case B115200:
                return 115200;
            case B134:
                return 134;
            case B150:
                return 150;
            default:
                return -1;
        }
    }

    /**
     * Maps the four character sizes name for name to the termios data-bit constants; any other
     * value throws IllegalArgumentException.
     */
    private SerialPortOpener.TermiosConfigurator.DataBits toDataBits(Rs485CharSize cSize) {
        switch(cSize) {
            case CSize5:
                return SerialPortOpener.TermiosConfigurator.DataBits.CSize5;
            case CSize6:
                return SerialPortOpener.TermiosConfigurator.DataBits.CSize6;
            case CSize7:
                return SerialPortOpener.TermiosConfigurator.DataBits.CSize7;
            case CSize8:
                return SerialPortOpener.TermiosConfigurator.DataBits.CSize8;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Each parity constant maps to the one with the same name, Event included; unmatched values
     * throw IllegalArgumentException.
     */
    private SerialPortOpener.TermiosConfigurator.Parity toParity(Rs485Parity parity) {
        switch(parity) {
            case Event:
                return SerialPortOpener.TermiosConfigurator.Parity.Event;
            case Mark:
                return SerialPortOpener.TermiosConfigurator.Parity.Mark;
            case Non:
                return SerialPortOpener.TermiosConfigurator.Parity.Non;
            case Odd:
                return SerialPortOpener.TermiosConfigurator.Parity.Odd;
            case Space:
                return SerialPortOpener.TermiosConfigurator.Parity.Space;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Supports only one and two stop bits; any other constant throws IllegalArgumentException.
     */
    private SerialPortOpener.TermiosConfigurator.StopBits toStopBits(Rs485StopBits stopBits) {
        switch(stopBits) {
            case StopBits1:
                return SerialPortOpener.TermiosConfigurator.StopBits.StopBits1;
            case StopBits2:
                return SerialPortOpener.TermiosConfigurator.StopBits.StopBits2;
            default:
                throw new IllegalArgumentException();
        }
    }
}
