/*
 * Provides static serial-port calls that delegate opening, closing and select waits to
 * SerialPortOpener. NativeFunctions is a thin layer over the StSerialPort JNI library. PortConfig
 * bundles the open parameters, and SelectResult reports a select outcome as a status plus the sets
 * of ready descriptors. The millisecond helpers split a timeout into seconds and microseconds
 * before delegating. NativeFunctions loads the library in its static initializer and forwards each
 * call to the natives declared in V0. SetAttrActions and getSizeOfLong pick values by the
 * library's reported version and reject any version other than 0 and 1.
 */
package com.ralvivan.support.util;

import com.ralvivan.DebugLog;
import com.ralvivan.obfuscation.KeepMarkerInterfaces;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Static-only entry point over SerialPortOpener and the native StSerialPort library.
 */
public final class SerialPort {
    /**
     * Tag for the debug line that is written when NativeFunctions loads the library.
     */
    private static final String LOG_TAG = "SerialPort";

    /**
     * 打开串口。
     *
     * @param name 路径名，例如"/dev/ttyS1"。
     */
    public static FileDescriptor openPort(String name, int bandrate, int flags) throws IOException, IllegalStateException {
        return SerialPortOpener.openPort(name, bandrate, flags);
    }

    public static FileDescriptor openPortDefault(String name, int bandrate) throws IOException, IllegalStateException {
        // 386 equals O_RDWR (2) + O_EXCL (128) + O_NOCTTY (256), using the values in
        // NativeFunctions.OpenFlags.
        return SerialPortOpener.openPort(name, bandrate, 386);
    }

    public static FileDescriptor openPortWith(PortConfig config) throws IOException, IllegalStateException {
        // Reads PortConfig's private fields directly, which is allowed because both classes are
        // nested in SerialPort. A config built by the three-argument of passes null char size,
        // parity and stop bits. A null config throws NullPointerException here.
        return SerialPortOpener.openPortConfigured(config.name, config.baudRate, config.flags, config.charSize, config.parity, config.stopBits);
    }

    public static FileDescriptor openPortFull(String name, int bandrate, int flags, SerialPortOpener.TermiosConfigurator.DataBits csize, SerialPortOpener.TermiosConfigurator.Parity parity, SerialPortOpener.TermiosConfigurator.StopBits stopBit) throws IOException, IllegalStateException {
        return SerialPortOpener.openPortConfigured(name, bandrate, flags, csize, parity, stopBit);
    }

    /**
     * 关闭串口。
     */
    public static void closePort(FileDescriptor fd) {
        SerialPortOpener.close(fd);
    }

    /**
     * Immutable holder for open parameters, created only through the of factories. Only the name
     * is checked, so the three termios choices may be null.
     */
    public final static class PortConfig {
        private final String name;
        private final int baudRate;
        private final int flags;
        private final SerialPortOpener.TermiosConfigurator.DataBits charSize;
        private final SerialPortOpener.TermiosConfigurator.Parity parity;
        private final SerialPortOpener.TermiosConfigurator.StopBits stopBits;

        private PortConfig(String name, int bandrate, int flags, SerialPortOpener.TermiosConfigurator.DataBits csize, SerialPortOpener.TermiosConfigurator.Parity parity, SerialPortOpener.TermiosConfigurator.StopBits stopBit) {
            // Rejecting a null name at construction means openPortWith never hands a null path to
            // SerialPortOpener.
            if (name == null)
                throw new IllegalArgumentException();
            this.name = name;
            this.baudRate = bandrate;
            this.flags = flags;
            this.charSize = csize;
            this.parity = parity;
            this.stopBits = stopBit;
        }

        public static PortConfig of(String name, int bandrate, int flags, SerialPortOpener.TermiosConfigurator.DataBits csize, SerialPortOpener.TermiosConfigurator.Parity parity, SerialPortOpener.TermiosConfigurator.StopBits stopBit) {
            return new PortConfig(name, bandrate, flags, csize, parity, stopBit);
        }

        /**
         * Leaves char size, parity and stop bits null.
         */
        public static PortConfig of(String name, int bandrate, int flags) {
            return new PortConfig(name, bandrate, flags, null, null, null);
        }

        public String getName() {
            return name;
        }

        public int getBaudRate() {
            return baudRate;
        }

        public int getFlags() {
            return flags;
        }

        public SerialPortOpener.TermiosConfigurator.DataBits getCharSize() {
            return charSize;
        }

        public SerialPortOpener.TermiosConfigurator.Parity getParity() {
            return parity;
        }

        public SerialPortOpener.TermiosConfigurator.StopBits getStopBits() {
            return stopBits;
        }

        @Override
        public String toString() {
            // Flags are left out of this text. A three-argument config prints null for size,
            // parity and stopbit.
            return "path:" + name + ",bandrate:" + baudRate + ",size:" + charSize + ",parity:" + parity + ",stopbit:" + stopBits;
        }
    }

    /**
     * The package-private constructor limits subclasses to this package. Instances reach callers
     * through SerialPortOpener.select.
     */
    public static abstract class SelectResult {
        /**
         * 常规返回码。
         * <br>
         * "<b>超时</b>"为正常返回值。
         */
        public static enum SelectStatus {
            /**
             * Failed is the only status that signals a select error. Timeout only means nothing
             * became ready in time.
             */
            Failed,
            Timeout,
            Succeed;
        }

        SelectResult() {

        }

        /**
         * 获取常规返回码。
         * <br>
         * "<b>超时</b>"为正常返回值。
         */
        public abstract SelectStatus getStatus();

        /**
         * 获取可读文件描述符集合。
         */
        public abstract FileDescriptor[] getReads();

        /**
         * 获取可写文件描述符集合。
         */
        public abstract FileDescriptor[] getWrites();

        /**
         * 获取异常文件描述符集合。
         */
        public abstract FileDescriptor[] getErrors();

        /**
         * 判断本对象是否含有可读文件描述符。
         */
        public abstract boolean isReadable();

        /**
         * 判断本对象是否含有可写文件描述符。
         */
        public abstract boolean isWritable();

        /**
         * 判断本对象是否含有异常文件描述符。
         */
        public abstract boolean isErrored();
    }

    /**
     * 阻塞式等待指定的<b>fd</b>可读,返回true为有可读信息。
     */
    public static boolean waitReadable(FileDescriptor fd, long waingTimeByMs) {
        // Splits milliseconds into seconds and microseconds, so 2500 ms becomes 2 s and 500000 us.
        // Only Succeed counts, so both Timeout and Failed give false.
        return select(new FileDescriptor[]{fd}, null, null, waingTimeByMs / 1000, waingTimeByMs % 1000 * 1000).getStatus() == SelectResult.SelectStatus.Succeed;
    }

    /**
     * 阻塞式等待指定的<b>fd</b>可读,超时返回空数组,返回null代表select()错误。
     */
    public static FileDescriptor[] waitReadableAll(long waingTimeByMs, FileDescriptor... fds) {
        // Uses the same split as waitReadable: 1200 ms gives 1 s and 200000 us.
        SelectResult sr = select(fds, null, null, waingTimeByMs / 1000, waingTimeByMs % 1000 * 1000);
        if (sr.getStatus() == SelectResult.SelectStatus.Succeed) {
            // A Succeed result with no readable set returns null, the same as a failed select.
            if (sr.isReadable())
                return sr.getReads();
            return null;
        } else if (sr.getStatus() == SelectResult.SelectStatus.Timeout) {
            // A fresh empty array lets callers tell a timeout apart from the null error result.
            return new FileDescriptor[0];
        } else
            return null;
    }

    public static SelectResult select(FileDescriptor[] reads, FileDescriptor[] writes, FileDescriptor[] errors, long timeoutS, long timeoutUs) {
        return SerialPortOpener.select(reads, writes, errors, timeoutS, timeoutUs);
    }

    /**
     * Converts the same way as waitReadable: 1500 ms gives 1 s and 500000 us.
     */
    public static SelectResult selectMs(FileDescriptor[] reads, FileDescriptor[] writes, FileDescriptor[] errors, long timeoutMs) {
        return SerialPortOpener.select(reads, writes, errors, timeoutMs / 1000, timeoutMs % 1000 * 1000);
    }

    /**
     * Every static method here triggers the class initializer first, so the library is loaded
     * before any native call made through this class.
     */
    public static final class NativeFunctions {
        /**
         * These private natives are exposed only through queryMinVersion and queryMaxVersion.
         */
        private static native int getMinVersion();

        private static native int getMaxVersion();

        static {
            System.loadLibrary("StSerialPort");
            // The empty branch means nothing is logged unless DebugLog is enabled. When it is
            // enabled, getSizeOfLong runs here, so a so version other than 0 or 1 makes this
            // initializer throw.
            if (!DebugLog.isEnabled()) ;
            else DebugLog.debug(LOG_TAG,"version:"+getVersion()+" sizeOfLong:"+getSizeOfLong());
        }

        public static int getVersion() {
            // This is the same V0.getVersion value that getSizeOfLong and SetAttrActions switch
            // on.
            return V0.getVersion();
        }

        public static int getSizeOfLong() {
            // Version 0 answers 4 without asking the library. Version 1 asks the native
            // sizeOfLong. Any other version throws UnsupportedOperationException.
            switch (V0.getVersion()) {
                case 0:
                    return 4;
                case 1:
                    return V0.sizeOfLong();
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static int open(String fnm, int flags) {
            return V0.open(fnm, flags);
        }

        public static int getTermios(int fd, V0.Termios cfg) {
            return V0.tcgetattr(fd, cfg);
        }

        /**
         * Pass SetAttrActions.tcsanow as optionalActions, because its value depends on the so version.
         */
        public static int setTermios(int fd, int optionalActions, V0.Termios cfg) {
            return V0.tcsetattr(fd, optionalActions, cfg);
        }

        public static int makeRaw(V0.Termios cfg) {
            return V0.cfmakeraw(cfg);
        }

        public static int getInputSpeed(V0.Termios cfg) {
            return V0.cfgetispeed(cfg);
        }

        public static int getOutputSpeed(V0.Termios cfg) {
            return V0.cfgetospeed(cfg);
        }

        public static int setInputSpeed(V0.Termios cfg, int speedFlag) {
            return V0.cfsetispeed(cfg, speedFlag);
        }

        public static int setOutputSpeed(V0.Termios cfg, int speedFlag) {
            return V0.cfsetospeed(cfg, speedFlag);
        }

        public static int flowControl(int fd, int action) {
            return V0.tcflow(fd, action);
        }

        public static int flushQueue(int fd, int queueSelector) {
            return V0.tcflush(fd, queueSelector);
        }

        public static int close(int fd) {
            return V0.close(fd);
        }

        public static int lockFile(int fd, int operation) {
            return V0.flock(fd, operation);
        }

        /**
         * There are two overloads: one takes a numeric third argument and one takes a Flock
         * record, matching the two V0.fcntl natives.
         */
        public static int fcntl(int fd, int cmd, long arg) {
            return V0.fcntl(fd, cmd, arg);
        }

        public static int fcntl(int fd, int cmd, V0.Flock arg) {
            return V0.fcntl(fd, cmd, arg);
        }

        /**
         * Works on raw int fds. SerialPort.select takes FileDescriptor arrays instead and goes
         * through SerialPortOpener.
         */
        public static int select(int[] readfds, int[] writefds, int[] exceptfds, long timeoutS, long timeoutUs, int[][] result) {
            return V0.select(readfds, writefds, exceptfds, timeoutS, timeoutUs, result);
        }

        public static int read(int fd, byte buf[]) {
            return V0.read(fd, buf);
        }

        public static int write(int fd, byte buf[]) {
            return V0.write(fd, buf);
        }

        /**
         * createFileDescriptor and peekFd convert in opposite directions between a raw int fd and
         * a FileDescriptor.
         */
        public static FileDescriptor createFileDescriptor(int fd) {
            return V0.xCreateCorrespondingFileDescriptorByFd(fd);
        }

        public static int peekFd(FileDescriptor fd) {
            return V0.xPeekFdFromCorrespondingFileDescriptor(fd);
        }

        /**
         * getSpeedFlag and getSpeedRate convert in opposite directions between a baud rate and its
         * speed flag. The flag form is what setInputSpeed and setOutputSpeed take.
         */
        public static int getSpeedFlag(int speedRate) {
            return V0.xGetSpeedFlag(speedRate);
        }

        /**
         * 获取波特率。
         */
        public static int getSpeedRate(int speedFlag) {
            return V0.xGetSpeedRate(speedFlag);
        }

        public static int getErrno() {
            return V0.errno();
        }

        /**
         * Returns the private native getMinVersion value; queryMaxVersion below does the same for
         * getMaxVersion.
         */
        public static int queryMinVersion() {
            return NativeFunctions.getMinVersion();
        }

        public static int queryMaxVersion() {
            return NativeFunctions.getMaxVersion();
        }

        /**
         * Holds the native declarations themselves. V0 has no static block, so its natives resolve
         * from StSerialPort only once NativeFunctions has loaded it.
         */
        public static final class V0 {
            /**
             * 获取版本信息。
             */
            public static native int getVersion();

            public static native int sizeOfLong();

            public static native int open(String fnm, int flags);

            public static native int tcgetattr(int fd, NativeFunctions.V0.Termios cfg);

            public static native int tcsetattr(int fd, int opt, NativeFunctions.V0.Termios cfg);

            public static native int cfmakeraw(NativeFunctions.V0.Termios cfg);

            public static native int cfgetispeed(NativeFunctions.V0.Termios cfg);

            public static native int cfgetospeed(NativeFunctions.V0.Termios cfg);

            public static native int cfsetispeed(NativeFunctions.V0.Termios cfg, int flag);

            public static native int cfsetospeed(NativeFunctions.V0.Termios cfg, int flag);

            public static native int tcflow(int fd, int action);

            public static native int tcflush(int fd, int queue);

            public static native int close(int fd);

            public static native int flock(int fd, int operation);

            public static native int fcntl(int fd, int cmd, long arg3);

            public static native int fcntl(int fd, int cmd, NativeFunctions.V0.Flock arg3);

            public static native int select(int[] readfds, int[] writefds, int[] exceptfds, long timeoutS, long timeoutUs, int[][] result);

            /**
             * 从fd读取信息。
             *
             * @param buf 用于接收读取到的信息，使用此buf的offset为0的位置开始填写，其长度即本次要读取的长度。
             * @return 实际读取到的字节数。
             */
            public static native int read(int fd, byte buf[]);

            public static native int write(int fd, byte buf[]);

            public static native FileDescriptor xCreateCorrespondingFileDescriptorByFd(int fd);

            public static native int xPeekFdFromCorrespondingFileDescriptor(FileDescriptor fd);

            public static native int xGetSpeedFlag(int speedRate);

            /**
             * 获取波特率。
             */
            public static native int xGetSpeedRate(int speedFlag);

            public static native int errno();

            /**
             * Field names follow the POSIX struct termios. c_cc starts as 19 zero bytes. Instances
             * are passed to tcgetattr, tcsetattr and the cf calls.
             */
            public static class Termios implements KeepMarkerInterfaces.KeepJustThisClass {
                int c_iflag;
                int c_oflag;
                int c_cflag;
                int c_lflag;
                byte c_line;
                byte[] c_cc = new byte[19];
            }

            /**
             * Field names follow the POSIX struct flock. Used only by the fcntl overload that
             * takes a record.
             */
            public static class Flock implements KeepMarkerInterfaces.KeepJustThisClass {
                short l_type;
                short l_whence;
                long l_start;
                long l_len;
                int l_pid;
            }
        }

        /**
         * Bit flags meant to be combined with |. O_ACCMODE (3) masks the access mode, whose three
         * values are 0, 1 and 2.
         */
        public static class OpenFlags {
            public static final int O_ACCMODE   = 3;
            public static final int O_RDONLY    = 0;
            public static final int O_WRONLY    = 1;
            public static final int O_RDWR      = 2;
            public static final int O_CREAT     = 64;
            public static final int O_EXCL      = 128;
            public static final int O_NOCTTY    = 256;
            public static final int O_TRUNC     = 512;
            public static final int O_APPEND    = 1024;
            public static final int O_NONBLOCK  = 2048;
            public static final int O_DSYNC     = 4096;
            public static final int O_ASYNC     = 8192;
            public static final int O_DIRECT    = 16384;
            public static final int O_LARGEFILE = 32768;
            public static final int O_DIRECTORY = 65536;
            public static final int O_NOFOLLOW  = 131072;
            public static final int O_NOATIME   = 262144;
        }

        /**
         * tcsetattr 的 TCSANOW 取值随 so 版本而不同。
         */
        public static class SetAttrActions {
            /**
             * Set once in the static block from the so version: version 0 gives 21506 and version
             * 1 gives 0.
             */
            public static int tcsanow;

            static {
                switch (V0.getVersion()) {
                    case 0:
                        tcsanow = 21506;
                        break;
                    case 1:
                        tcsanow = 0;
                        break;
                    // Throwing during class initialization surfaces as ExceptionInInitializerError
                    // on the first access to tcsanow, and as NoClassDefFoundError on later
                    // accesses.
                    default:
                        throw new UnsupportedOperationException("TCSANOW 未在So版本中定义，当前so版本为：" + V0.getVersion());
                }
            }
        }

        /**
         * Queue selectors to pass as queueSelector to flushQueue.
         */
        public static class FlushQueue {
            public static final int TCIFLUSH/**/ = 0;// 清除收到的数据，但不读
            public static final int TCOFLUSH/**/ = 1;// 清除写入的数据，但不传送
            public static final int TCIOFLUSH/**/ = 2;//  清除收到的数据，但不读也清除写了但没传送的数据

        }
    }
}
