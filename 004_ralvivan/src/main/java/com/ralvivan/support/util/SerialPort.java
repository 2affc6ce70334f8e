/*
 * Static entry points for opening, configuring, waiting on and closing serial ports, plus the JNI
 * bridge used to reach the native serial library. The open, close and select methods delegate to
 * SerialPortImpl. Callers open a port either with explicit parameters or with an immutable
 * SerialPortAttributes bundle, and get back a FileDescriptor. They must call close on it
 * themselves, because open does not release a descriptor that is already open for the same port.
 * The wait helpers turn a millisecond timeout into the seconds-plus-microseconds pair that select
 * takes, and reduce the SelectResult to a boolean or an array. NativeFunctions loads the native
 * library when the class is first initialized and forwards most of its calls to the native methods
 * in V0.
 */
package com.ralvivan.support.util;

import com.ralvivan.obfuscation.KeepMarkerInterfaces;
import com.ralvivan.support.util.SerialPortImpl.FrameFormat.DataBits;
import com.ralvivan.support.util.SerialPortImpl.FrameFormat.Parity;
import com.ralvivan.support.util.SerialPortImpl.FrameFormat.StopBits;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * 对串口的封装, 注意open函数不能自动关闭已经被打开的串口而必须显示调用close函数关闭串口
 *
 */
public final class SerialPort {

   /**
    * 打开一个串口, 并根据波特率,数据位,校验和停止位对串口配置
    * @return 文件句柄
    * @throws IOException
    * @throws IllegalStateException
    */
    public static FileDescriptor open(String path, int baudrate, int flags, DataBits csize, Parity parity, StopBits stopBits)
            throws IOException, IllegalStateException {
        // This form configures the port fully: the baud rate, the open flags and the frame format
        // (data bits, parity, stop bits) all go to SerialPortImpl in one call.
        return SerialPortImpl.open(path, baudrate, flags,csize,parity,stopBits);
    }

    /**
     * Unpacks the attribute bundle into the six-argument SerialPortImpl.open. A bundle made by the
     * three-argument create carries null data bits, parity and stop bits, and these nulls are
     * passed on unchanged.
     */
    public static FileDescriptor open(SerialPortAttributes serialPortAttributes) throws IOException, IllegalStateException {
        return SerialPortImpl.open(
                serialPortAttributes.getPath(),
                serialPortAttributes.getBaudRate(),
                serialPortAttributes.getFlags(),
                serialPortAttributes.getDataBits(),
                serialPortAttributes.getParity(),
                serialPortAttributes.getStopBits());
    }


   /**
    * 打开一个串口
    * @return 文件句柄
    * @throws IOException
    * @throws IllegalStateException
    */
    public static FileDescriptor open(String path, int baudrate, int flags)
            throws IOException, IllegalStateException {
        // This form sets only the baud rate and the open flags and leaves the frame format to
        // SerialPortImpl.
        return SerialPortImpl.open(path, baudrate, flags);
    }

   /**
    * 关闭一个串口
    */
    public static void close(FileDescriptor f) {
        // Closing is the caller's job. Each descriptor returned by any open overload has to reach
        // this method, or the port stays open.
        SerialPortImpl.close(f);
    }

   /**
    * 等待串口可读, waitByMs为最长等待时间, 超时返回false
    *
    * @param read
    * @return
    */
    public static boolean waitForRead(FileDescriptor read, long waingTimeByMs) {
        // The millisecond timeout is split into whole seconds and leftover microseconds. For
        // example, 2500 ms becomes 2 s and 500 * 1000 = 500000 µs. A result of Timeout or Failed
        // both give false, so callers cannot tell the two apart.
        return select(new FileDescriptor[] { read }, null, null, waingTimeByMs / 1000L, waingTimeByMs % 1000L * 1000L)
                .getStatus() == SelectResult.SelectStatus.Succeed;
    }

   /**
    * 等待任一串口可读, waitByMs为最长等待时间, 超时返回空数组, 失败返回null
    *
    * @param reads
    * @return
    */
    public static FileDescriptor[] waitForAnyRead(long waingTimeByMs, FileDescriptor... reads) {
        // Uses the same seconds/microseconds split as waitForRead, and watches only for
        // readability.
        SelectResult sr = select(reads, null, null, waingTimeByMs / 1000, waingTimeByMs % 1000 * 1000);
        if (sr.getStatus() == SelectResult.SelectStatus.Succeed) {
            // A Succeed status with no ready read descriptor is reported as null, the same value a
            // failure gives.
            if (sr.isReadReady())
                return sr.getReadFds();
            else {
                return null;
            }
        } else if (sr.getStatus() == SelectResult.SelectStatus.Timeout) {
            // A timeout returns an empty array rather than null, so callers can tell "nothing
            // arrived in time" (length 0) apart from failure (null).
            return new FileDescriptor[0];
        } else {
            return null;
        }
    }

   /**  select函数返回的结果集合
    *
    *
    */
    public static abstract class SelectResult {
       /**
        *
        * select函数调用的结果状态
        *
        */
        public static enum SelectStatus {
            /**
             * The three outcomes of a select call; callers compare getStatus against these
             * constants.
             */
            Failed, Timeout, Succeed
        }

        /**
         *
         * @return select函数调用的结果状态
         */
        public abstract SelectStatus getStatus();

       /**
        * 可读的 FileDescriptor 列表
        *
        */
        public abstract FileDescriptor[] getReadFds();

       /**
        * 可写的 FileDescriptor 列表
        */
        public abstract FileDescriptor[] getWriteFds();

       /**
        * 出错的 FileDescriptor 列表
        */
        public abstract FileDescriptor[] getErrorFds();

        /**
         * 是否有可读的 FileDescriptor
         */
        public abstract boolean isReadReady();

        /**
         * 是否有可写的 FileDescriptor
         */
        public abstract boolean isWriteReady();

        /**
         * 是否有出错的 FileDescriptor
         */
        public abstract boolean isErrorReady();


        /**
         * Package-private constructor: only classes in com.ralvivan.support.util can extend
         * SelectResult.
         */
        SelectResult() {
        }
    }

   /**
    * 串口属性
    *
    */
    public static final class SerialPortAttributes {
        /**
         * All fields are final and set once in the private constructor, so an attributes object
         * cannot change after create returns.
         */
        private final String path;
        private final int baudRate;
        private final int flags;
        private final DataBits dataBits;
        private final Parity parity;
        private final StopBits stopBits;


       /**
        * 构造串口属性
        *
        * @param path 串口设备名
        * @param baudRate 波特率
        * @param flags 打开标志
        * @param dataBits 数据位
        * @param parity 校验
        * @param stopBits 停止位
        */
        private SerialPortAttributes(String path, int baudRate, int flags, DataBits dataBits, Parity parity,
                StopBits stopBits) {
            // Only the path is checked. A null path throws IllegalArgumentException, while baud
            // rate, flags and the frame-format fields are stored as given.
            if (path == null) {
                throw new IllegalArgumentException();
            }
            this.path = path;
            this.baudRate = baudRate;
            this.flags = flags;
            this.dataBits = dataBits;
            this.parity = parity;
            this.stopBits = stopBits;
        }


       /**
        * 构造串口属性
        * @param path 串口设备名
        * @param baudRate 波特率
        * @param flags 打开标志
        * @param dataBits 数据位
        * @param parity 校验
        * @param stopBits 停止位
        */
        public static SerialPortAttributes create(String path, int baudRate, int flags, DataBits dataBits,
                Parity parity, StopBits stopBits) {
            return new SerialPortAttributes(path, baudRate, flags, dataBits, parity, stopBits);
        }


        /**
         * 构造串口属性, 不指定数据位, 校验和停止位
         *
         * @param path 串口设备名
         * @param baudRate 波特率
         * @param flags 打开标志
         */
        public static SerialPortAttributes create(String path, int baudRate, int flags) {
            // The frame-format fields are left null here. They reach SerialPortImpl as nulls when
            // the bundle is passed to open(SerialPortAttributes).
            return new SerialPortAttributes(path, baudRate, flags, null, null, null);
        }


        /**
         * 串口设备名
         */
        public String getPath() {
            return path;
        }
        /**
         * 波特率
         */
        public int getBaudRate() {
            return baudRate;
        }
        /**
         * 打开标志
         */
        public int getFlags() {
            return flags;
        }

        /**
         * 数据位
         */
        public DataBits getDataBits() {
            return dataBits;
        }

       /**
        * 校验
        */
        public Parity getParity() {
            return parity;
        }

        /**
         * 停止位
         */
        public StopBits getStopBits() {
            return stopBits;
        }

        @Override
        public String toString() {
            // Lists path, baud rate, data bits, parity and stop bits; the open flags are not
            // included.
            return "path:" + path + ",bandrate:" + baudRate +",size:"+dataBits+",parity:"+parity+",stopbit:"+stopBits;
        }
    }

   /**
    * 对FileDescriptor进行select, 超时时间由秒和微秒两部分组成
    * @return 经过select获得数据或错误状态的FileDescriptor列表
    */
    public static SelectResult select(FileDescriptor[] readFDs, FileDescriptor[] writeFDs,
            FileDescriptor[] errorFDs, long waingTimeByS, long waingTimeByUs) {
        // The timeout is given as two parts, seconds and microseconds, and both are passed through
        // as they are.
        return SerialPortImpl.select(readFDs, writeFDs, errorFDs, waingTimeByS, waingTimeByUs);
    }

   /**
    * 对FileDescriptor进行select, 超时时间以毫秒计
    */
    public static SelectResult select(FileDescriptor[] readFDs, FileDescriptor[] writeFDs,
            FileDescriptor[] errorFDs, long waingTimeByMs) {
        // The millisecond timeout is split the same way as in waitForRead: 1500 ms becomes 1 s and
        // 500000 µs.
        return SerialPortImpl.select(readFDs, writeFDs, errorFDs, waingTimeByMs / 1000,
                waingTimeByMs % 1000 * 1000);
    }

   /**
    * JNI Bridge, 本类仅限于内部使用
    */
    public static final class NativeFunctions {
        static {
            // The native library is loaded once, when NativeFunctions is first initialized, which
            // happens before any of its static wrappers runs.
            System.loadLibrary("StSerialPort");
        }


       /**
        * 获取JNI Bridge的版本号
        */
        public static int getVersion() {
            // This wrapper and the ones that follow forward one-to-one to the same-named native
            // method in V0 and return its int result unchanged.
            return V0.getVersion();
        }

       /**
        * 参阅Posix函数 open(2)
        */
        public static int open(String path, int flags) {
            return V0.open(path, flags);
        }

       /**
        * 获得指定fd的串口属性的存储空间
        */
        public static int tcgetattr(int fd, V0.Termios buffer) {
            // The Termios object is filled in by the native side. Its fields are package-private,
            // so Java code in this package reads them directly afterwards.
            return V0.tcgetattr(fd, buffer);
        }

        /**
         * 参阅Posix函数 tcsetattr(3)
         */
        public static int tcsetattr(int fd, int action, V0.Termios buffer) {
            return V0.tcsetattr(fd, action, buffer);
        }

        /**
         * 应用 raw模式 到指定缓冲器, 参阅Posix函数 cfmakeraw(3)
         */
        public static int cfmakeraw(V0.Termios buffer) {
            return V0.cfmakeraw(buffer);
        }

       /**
        * 参阅Posix函数 cfgetispeed(3), 如果使用build in波特率,
        * 参阅 {@see #getSpeedFlag(int)}
        */
        public static int cfgetispeed(V0.Termios buffer) {
            return V0.cfgetispeed(buffer);
        }

       /**
        * 参阅Posix函数 cfgetospeed(3), 如果使用build in波特率,
        * 参阅 {@see #getSpeedFlag(int)}
        */
        public static int cfgetospeed(V0.Termios buffer) {
            return V0.cfgetospeed(buffer);
        }

       /**
        * 参阅Posix函数 cfsetispeed(3), 如果使用build in波特率,
        * 参阅 {@see #getSpeedFlag(int)}
        */
        public static int cfsetispeed(V0.Termios buffer, int speed) {
            return V0.cfsetispeed(buffer, speed);
        }

       /**
        * 参阅Posix函数 cfsetospeed(3), 如果使用build in波特率,
        * 参阅 {@see #getSpeedFlag(int)}
        */
        public static int cfsetospeed(V0.Termios buffer, int speed) {
            return V0.cfsetospeed(buffer, speed);
        }


       /**
        * 参阅Posix函数 tcflow(3)
        */
        public static int tcflow(int fd, int action) {
            return V0.tcflow(fd, action);
        }

       /**
        * 参阅Posix函数 tcflush(3)
        */
        public static int tcflush(int fd, int queue) {
            return V0.tcflush(fd, queue);
        }

       /**
        * 参阅Posix函数 close(3)
        */
        public static int close(int fd) {
            return V0.close(fd);
        }

       /**
        * 参阅Posix函数 flock(3)
        */
        public static int flock(int fd, int fc) {
            return V0.flock(fd, fc);
        }


       /**
        * 参阅Posix函数 fcntl(3)
        */
        public static int fcntl(int fd, int cmd, long config) {
            return V0.fcntl(fd, cmd, config);
        }
       /**
        * 对JNI方法 fcntl 的扩展, 以 Flock 作为参数
        * @param fd 文件句柄
        * @param cmd
        * @param config 参阅 {@see Flock}
        */
        public static int fcntl(int fd, int cmd, V0.Flock config) {
            return V0.fcntl(fd, cmd, config);
        }
       /**
        * 参阅Posix函数 select(2)
        */
        public static int select(int[] readFDs, int[] writeFDs, int[] errorFDs, long timeoutS, long timeoutUs,
                int[][] workFDs) {
            // The file descriptors are passed as plain ints here, not as FileDescriptor objects,
            // along with the same seconds/microseconds timeout split.
            return V0.select(readFDs, writeFDs, errorFDs, timeoutS, timeoutUs, workFDs);
        }

       /**
        * 参阅Posix函数 read(3)
        */
        public static int read(int fd, byte[] buffer) {
            return V0.read(fd, buffer);
        }

       /**
        * 参阅Posix函数 write(3)
        */
        public static int write(int fd, byte[] buffer) {
            return V0.write(fd, buffer);
        }

        /**
         * JNI函数返回的是整型数, 本方法可以通过该整型创建相应的 FileDescriptor 类对象
         * @param fd
         * @return
         */
        public static FileDescriptor createFileDescriptor(int fd) {
            // Turns a raw int descriptor returned by the native open into a FileDescriptor object;
            // peekFd goes the other way.
            return V0.xCreateCorrespondingFileDescriptorByFd(fd);
        }

        public static int peekFd(FileDescriptor fd) {
            return V0.xPeekFdFromCorrespondingFileDescriptor(fd);
        }

        public static int getSpeedFlag(int rateConstain) {
            // Converts between a baud rate and the matching built-in speed flag; getSpeedRate is
            // the reverse conversion. Use it with the cfset/cfget speed wrappers when a built-in
            // baud rate is wanted.
            return V0.xGetSpeedFlag(rateConstain);
        }

        public static int getSpeedRate(int speedFlag) {
            return V0.xGetSpeedRate(speedFlag);
        }

       /**
        * 获取最近一次调用 Posix 函数的错误码, 参阅Posix函数 errno(3)
        */
        public static int getErrno() {
            // Read this right after a failing native call, since it reports the error code of the
            // most recent POSIX call.
            return V0.errno();
        }


       /**
        * JNI Bridge 的最小支持版本号
        */
        public static int queryMinVersion() {
            // Unlike the other wrappers, the two version queries call natives declared directly on
            // NativeFunctions rather than on V0.
            return getMinVersion();
        }

       /**
        * JNI Bridge 的最大支持版本号
        */
        public static int queryMaxVersion() {
            return getMaxVersion();
        }

        private static native int getMinVersion();

        private static native int getMaxVersion();

        /**
         * Holds the native signatures that the NativeFunctions wrappers call. The parameter lists
         * must stay in line with the native library's exported functions.
         */
        public static final class V0 {
            public static native int getVersion();

            public static native int open(String path, int flags);

            public static native int tcgetattr(int fd, Termios buffer);

            public static native int tcsetattr(int fd, int action, Termios buffer);

            public static native int cfmakeraw(Termios buffer);

            public static native int cfgetispeed(Termios buffer);

            public static native int cfgetospeed(Termios buffer);

            public static native int cfsetispeed(Termios buffer, int speed);

            public static native int cfsetospeed(Termios buffer, int speed);

            public static native int tcflow(int fd, int action);

            public static native int tcflush(int fd, int queue);

            public static native int close(int fd);

            public static native int flock(int fd, int flocks);

            public static native int fcntl(int fd, int fc, long config);

            public static native int fcntl(int fd, int fc, Flock config);

            public static native int select(int[] readFDs, int[] writeFDs, int[] errorFDs, long timeoutS, long timeoutUs,
                                            int[][] workFDs);

            public static native int read(int fd, byte[] buffer);

            public static native int write(int fd, byte[] buffer);

            public static native FileDescriptor xCreateCorrespondingFileDescriptorByFd(int fd);

            public static native int xPeekFdFromCorrespondingFileDescriptor(FileDescriptor fd);

            public static native int xGetSpeedFlag(int rateConstain);

            public static native int xGetSpeedRate(int speedFlag);


            public static native int errno();


            /** see definition in termios.h
             *
             *
             */
            public static class Termios implements KeepMarkerInterfaces.KeepJustThisClass {
                /**
                 * The field layout follows termios.h, as the class comment says. The fields are
                 * package-private and are filled or read by the native tcgetattr, tcsetattr,
                 * cfmakeraw and speed calls.
                 */
                int c_iflag;
                int c_oflag;
                int c_cflag;
                int c_lflag;
                byte c_line;
                /**
                 * The control-character array is allocated with a fixed length of 19 bytes.
                 */
                byte c_cc[] = new byte[19];
            }

            /**
             * Mirrors the fields of the POSIX flock structure and is passed to the fcntl overload
             * that takes a Flock.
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
         * The values are bit flags that callers combine with bitwise OR. ACCESS_MODE masks out the
         * access part: for example, READ_WRITE | NO_CTTY = 2 | 256 = 258, and 258 & 3 = 2, which
         * is READ_WRITE.
         */
        public static class OpenFlags {

            public static final int ACCESS_MODE = 3;// O_ACCMODE
            public static final int READ_ONLY = 0;// O_RDONLY
            public static final int WRITE_ONLY = 1;// O_WRONLY
            public static final int READ_WRITE = 2;// O_RDWR

            public static final int CREATE = 64; // O_CREAT
            public static final int EXCLUSIVE = 128;// O_EXCL
            public static final int NO_CTTY = 256; // O_NOCTTY
            public static final int TRUNCATE = 512; // O_TRUNC

            public static final int APPEND = 1024; // O_APPEND
            public static final int NON_BLOCK = 2048; // O_NONBLOCK
            public static final int DATA_SYNC = 4096; // O_DSYNC
            public static final int ASYNC = 8192 /* fcntl, for BSD compatibility */; // FASYNC

            public static final int DIRECT = 16384 /* direct disk access hint - currently ignored */; // O_DIRECT
            public static final int LARGE_FILE = 32768; // O_LARGEFILE
            public static final int DIRECTORY = 65536 /* must be a directory */; // O_DIRECTORY
            public static final int NO_FOLLOW = 131072 /* don't follow links */; // O_NOFOLLOW
            public static final int NO_ATIME = 262144 /* set i_atime to unchanged */; // O_NOATIME

        }

        /**
         * These values are passed as the queue argument of tcflush to choose which pending data to
         * drop.
         */
        public static class FlushQueue {

            public static final int FLUSH_INPUT = 0; // 输入数据被清除了，但还没有读，也就是对方还没有调用read()。
            public static final int FLUSH_OUTPUT = 1;// 出数据被清除了，但没有被传送。也就是说，你调用write()之后，这些数据被清除了。
            public static final int FLUSH_BOTH = 2;// 输入输出都被清除了
        }

        /**
         * termios 相关的 ioctl 命令
         *
         */
        public static class IoctlCommands {

            public static final int TCSETS = 21506;
        }
    }
}
