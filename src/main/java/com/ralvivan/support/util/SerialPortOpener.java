/*
 * Opens a serial device through NativeFunctions, puts its termios settings into raw mode at a
 * chosen speed, and can also set the data bits, parity and stop bits. It returns a Java
 * FileDescriptor that wraps the native fd. openPortConfigured runs a fixed sequence: check the
 * baud rate, open, read termios, make raw, let TermiosConfigurator edit c_cflag, set speeds,
 * flush, write termios back, flush again, then wrap. select turns FileDescriptor arrays into
 * native fd numbers, waits through NativeFunctions.select, and maps the ready numbers back into a
 * read-only SelectResultImpl. close unwraps the fd number and closes it natively.
 */
package com.ralvivan.support.util;

import com.ralvivan.support.util.SerialPort.NativeFunctions;
import com.ralvivan.DebugLog;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;

/**
 * The static methods share no fields, so each call works only with its own arguments and native
 * handles.
 */
public class SerialPortOpener {
    private static final String LOG_TAG = "SerialPortImpl";

    /**
     * Passing null for all three options makes openPortConfigured skip TermiosConfigurator
     * entirely. The port then gets only raw mode and the requested speed, with whatever character
     * size, parity and stop bits makeRaw leaves.
     */
    static FileDescriptor openPort(final String deviceFullName, final int swBaudrate, final int sw_flags)
            throws IOException, IllegalStateException {
        return openPortConfigured(deviceFullName, swBaudrate, sw_flags, null, null, null);
    }

    /**
     * 打开指定路径的串口，并设置相应的参数
     *
     * @param swBaudrate       波特率
     * @param sw_flags         打开模式
     * @param optionalDataBits 数据位
     * @param optionParity     校验位
     * @param optionStopBits   停止位
     * @return 串口的文件句柄
     * @throws IOException           打开串口时发生异常
     * @throws IllegalStateException 打开串口失败
     * @throws IllegalArgumentException 不存在参数指定的波特率
     */
    static FileDescriptor openPortConfigured(final String deviceFullName, final int swBaudrate,
                                             final int sw_flags, TermiosConfigurator.DataBits optionalDataBits,
                                             TermiosConfigurator.Parity optionParity,
                                             TermiosConfigurator.StopBits optionStopBits)
            throws IOException, IllegalStateException {

        // 如果不存在参数指定的波特率，则不进行后续的操作
        int bandFlag = NativeFunctions.getSpeedFlag(swBaudrate);
        // The speed is mapped to a native flag before the device is opened, so an unsupported rate
        // fails while there is still no fd to clean up.
        if (bandFlag == -1) {
            throw new IllegalArgumentException();
        }

        //打开串口，如果文件句柄为-1，则说明打开串口失败
        int fd;
        // sw_flags is passed straight to the native open; -1 marks failure, and the errno is put
        // into both the log line and the exception message.
        fd = NativeFunctions.open(deviceFullName, sw_flags);
        if (fd == -1) {
            if (DebugLog.isEnabled())
                DebugLog.log(LOG_TAG, "无法打开串口:", deviceFullName, " errono:", NativeFunctions.getErrno());
            throw new IOException("无法打开串口: errono:" + NativeFunctions.getErrno());
        }

        // 配置termios
        int result;
        NativeFunctions.V0.Termios termios = new NativeFunctions.V0.Termios();
        // The current settings are read first, so makeRaw and the configurator change the device's
        // existing termios rather than a blank structure. If the read fails, the fd that is
        // already open is closed before throwing.
        result = NativeFunctions.getTermios(fd, termios);
        if (result != 0) {
            NativeFunctions.close(fd);
            throw new IOException("无法打开串口");
        }

        // makeRaw runs before the configurator, so any data-bit, parity or stop-bit option given
        // here overrides what raw mode put into c_cflag.
        NativeFunctions.makeRaw(termios);
        // Each option is applied on its own; an option left null keeps the raw-mode value of its
        // bits.
        if (optionalDataBits != null || optionStopBits != null || optionParity != null) {
            TermiosConfigurator configurator = new TermiosConfigurator(termios);

            if (optionalDataBits != null) {
                configurator.setDataBits(optionalDataBits);
            }

            if (optionParity != null) {
                configurator.setParity(optionParity);
            }

            if (optionStopBits != null) {
                configurator.setStopBits(optionStopBits);
            }
        }
        // One flag sets both directions, so input and output always run at the same speed.
        NativeFunctions.setInputSpeed(termios, bandFlag);
        NativeFunctions.setOutputSpeed(termios, bandFlag);
        // flushQueue is called with 0 before the new settings are written and with 2 only after
        // setTermios has succeeded.
        NativeFunctions.flushQueue(fd, 0);
        // 0x5402: TCSETS
        result = NativeFunctions.setTermios(fd, 0x5402, termios);
        // A non-zero result means the settings were not applied. The fd is closed, so a failed
        // configuration does not leave the device open.
        if (result != 0) {
            NativeFunctions.close(fd);
            throw new IOException("无法打开串口");
        }
        NativeFunctions.flushQueue(fd, 2);

        // The wrapped FileDescriptor becomes the caller's handle for the port and is later
        // released through close.
        FileDescriptor ret = NativeFunctions.createFileDescriptor(fd);
        if (ret == null) {
            throw new IllegalStateException("串口无法被封装");
        }
        return ret;
    }

    /**
     * Opens and wraps the device without reading or writing termios, so the device keeps its
     * current line settings.
     */
    private FileDescriptor openPortWithoutConfig(final String deviceFullName, final Integer swBaudrate,
                                                 final int sw_flags, TermiosConfigurator.DataBits optionalDataBits,
                                                 TermiosConfigurator.Parity optionParity,
                                                 TermiosConfigurator.StopBits optionStopBits)
            throws IOException, IllegalStateException {

        // The baud rate is optional here: null skips the check, while a rate that is present but
        // unsupported is still rejected before the device is opened.
        Integer bandFlag = null;
        if (swBaudrate != null) {
            bandFlag = NativeFunctions.getSpeedFlag(swBaudrate);
            if (bandFlag == -1) {
                throw new IllegalArgumentException();
            }
        }

        int fd;
        fd = NativeFunctions.open(deviceFullName, sw_flags);
        if (fd == -1) {
            throw new IOException("无法打开串口");
        }


        FileDescriptor ret = NativeFunctions.createFileDescriptor(fd);
        if (ret == null) {
            throw new IllegalStateException("串口无法被封装");
        }
        return ret;
    }

    /**
     * A null or invalid descriptor returns at once, with no native call.
     */
    static void close(FileDescriptor port) {
        if (port == null || !port.valid()) {
            return;
        }

        // peekFd pulls the native integer out of the Java wrapper so the native close can act on
        // it.
        final int fd = NativeFunctions.peekFd(port);
        NativeFunctions.close(fd);
    }


    /**
     * SelectResult的实现类<br/>
     * 关于此类说明详见{@link SerialPort.SelectResult}
     *
     */
    static final class SelectResultImpl extends SerialPort.SelectResult {
        /**
         * Maps the return value of the native select call to a {@link SelectStatus}.
         */
        private static class SelectStateFactory {
            /**
             * Positive: some descriptor is ready; zero: timeout; negative: failure.
             */
            public static final SelectStatus stateFor(int result) {
                // A positive count becomes Succeed, 0 becomes Timeout and any negative value
                // becomes Failed; for example stateFor(2) is Succeed and stateFor(-1) is Failed.
                if (result > 0) {
                    return SelectStatus.Succeed;
                } else if (result == 0) {
                    return SelectStatus.Timeout;
                } else {
                    return SelectStatus.Failed;
                }
            }
        }

        /**
         * The status decides whether the descriptor arrays may be read at all; every accessor
         * except getStatus throws IllegalStateException unless it is Succeed.
         */
        private final SelectStatus state;
        private final FileDescriptor[] readFds;
        private final FileDescriptor[] writeFds;
        private final FileDescriptor[] errorFds;


        /**
         * A shared zero-length array stands in for null arguments; the getters hand out clones, so
         * callers never receive this instance itself.
         */
        private static final FileDescriptor EMPTY[] = new FileDescriptor[0];

        /**
         * 生成{@link SelectResultImpl}
         *
         * @see SerialPort.SelectResult
         */
        private SelectResultImpl(SelectStatus state, FileDescriptor[] reads, FileDescriptor[] writes, FileDescriptor[] errors) {
            // state is required, but any of the three arrays may be null. This lets select pass
            // null for sets with no ready descriptors, and for every set after a timeout or
            // failure.
            super();
            if (state == null) {
                throw new NullPointerException();
            }
            this.state = state;
            this.readFds = reads != null ? reads : EMPTY;
            this.writeFds = writes != null ? writes : EMPTY;
            this.errorFds = errors != null ? errors : EMPTY;
        }

        @Override
        public SelectStatus getStatus() {
            return state;
        }

        @Override
        public FileDescriptor[] getReads() {
            // Because a clone is returned, a caller may change the array without affecting what
            // later calls return.
            if (state == SelectStatus.Succeed)
                return readFds.clone();
            else
                throw new IllegalStateException("Select没有任何文件就绪");
        }

        @Override
        public FileDescriptor[] getWrites() {
            if (state == SelectStatus.Succeed)
                return writeFds.clone();
            else
                throw new IllegalStateException("Select没有任何文件就绪");
        }

        @Override
        public FileDescriptor[] getErrors() {
            if (state == SelectStatus.Succeed)
                return errorFds.clone();
            else
                throw new IllegalStateException("Select没有任何文件就绪");
        }

        @Override
        public boolean isReadable() {
            // The constructor has already replaced null with EMPTY, so the length test alone
            // decides the answer.
            if (state == SelectStatus.Succeed)
                return readFds != null && readFds.length != 0;
            else
                throw new IllegalStateException("Select没有任何文件就绪");
        }

        @Override
        public boolean isWritable() {
            if (state == SelectStatus.Succeed)
                return writeFds != null && writeFds.length != 0;
            else
                throw new IllegalStateException("Select没有任何文件就绪");
        }

        @Override
        public boolean isErrored() {
            if (state == SelectStatus.Succeed)
                return errorFds != null && errorFds.length != 0;
            else
                throw new IllegalStateException("Select没有任何文件就绪");
        }

    }

    /**
     * 等待读写串口就绪，此方法阻塞线程直到有任何ready或者指定时间结束
     *
     * @param readFds   需要等待读就绪的串口，如果没有可以传null或者空数组
     * @param writeFds  需要等待写就绪的串口，如果没有可以传null或者空数组
     * @param errorFds  需要等待发生错误的串口，如果没有可以传null或者空数组
     * @param waitTimeS 最长等待总时间：秒
     * @param waitTimeUS 最长等待总时间：微秒；如果waitTimeS=waitTimeUS=0，那方法相当于非阻塞，直接返回查询
     * @return 返回一个{@link SelectResultImpl}对象代表查询结果；该对象只读
     * @throws IllegalArgumentException 传入的某项参数有错
     */
    static SelectResultImpl select(final FileDescriptor[] readFds, final FileDescriptor[] writeFds,
                                   final FileDescriptor[] errorFds,
                                   final long waitTimeS, final long waitTimeUS) {


        // Each map is keyed by the native fd number so the ints returned by select3 can be turned
        // back into the caller's FileDescriptor objects. One descriptor may appear in more than
        // one of the three arrays, but twice in the same array is rejected.
        HashMap<Integer, FileDescriptor> rsMap = new HashMap<Integer, FileDescriptor>();
        HashMap<Integer, FileDescriptor> wsMap = new HashMap<Integer, FileDescriptor>();
        HashMap<Integer, FileDescriptor> esMap = new HashMap<Integer, FileDescriptor>();

        // Each read descriptor is checked for null and validity. An invalid entry, or a repeat of
        // the same native fd within this array, aborts with IllegalArgumentException before any
        // native call.
        if (readFds != null && readFds.length > 0) {
            for (FileDescriptor fd : readFds) {
                if (fd == null || !fd.valid()) {
                    throw new IllegalArgumentException();
                }
                int i = NativeFunctions.peekFd(fd);
                // Duplicates are found by native fd number, so two different FileDescriptor
                // objects that wrap the same fd also count as a repeat.
                if (rsMap.containsKey(i)) {
                    throw new IllegalArgumentException();
                }
                rsMap.put(i, fd);
            }
        }

        // Write descriptors get the same validity and duplicate checks. A fd that is also in the
        // read set is accepted, because each set keeps its own map.
        if (writeFds != null && writeFds.length > 0) {
            for (FileDescriptor fd : writeFds) {
                if (!fd.valid()) {
                    throw new IllegalArgumentException();
                }
                int i = NativeFunctions.peekFd(fd);
                if (wsMap.containsKey(i)) {
                    throw new IllegalArgumentException();
                }
                wsMap.put(i, fd);
            }
        }

        // Error descriptors follow the same rules and have their own map, independent of the read
        // and write sets.
        if (errorFds != null && errorFds.length > 0) {
            for (FileDescriptor fd : errorFds) {
                if (!fd.valid()) {
                    throw new IllegalArgumentException();
                }
                int i = NativeFunctions.peekFd(fd);
                if (esMap.containsKey(i)) {
                    throw new IllegalArgumentException();
                }
                esMap.put(i, fd);
            }
        }

        int[] ir = null;
        int[] iw = null;
        int[] ie = null;

        // An empty set is passed to select3 as null, not as an empty int array.
        if (!rsMap.isEmpty()) {
            // The int array follows the HashMap key order, which does not matter because results
            // are mapped back by fd number, not by position.
            Integer[] t = rsMap.keySet().toArray(new Integer[0]);
            ir = new int[t.length];
            for (int i = 0; i < t.length; i++) {
                ir[i] = t[i];
            }
        }

        if (!wsMap.isEmpty()) {
            Integer[] t = wsMap.keySet().toArray(new Integer[0]);
            iw = new int[t.length];
            for (int i = 0; i < t.length; i++) {
                iw[i] = t[i];
            }
        }

        if (!esMap.isEmpty()) {
            Integer[] t = esMap.keySet().toArray(new Integer[0]);
            ie = new int[t.length];
            for (int i = 0; i < t.length; i++) {
                ie[i] = t[i];
            }
        }

        // Out-parameter filled by select3: index 0 holds read-ready fds, index 1 write-ready fds,
        // and index 2 error fds.
        int[][] rr = new int[3][];
        // r is the native count of ready descriptors, or 0 or a negative value; rr is read only
        // when r is positive.
        int r = NativeFunctions.select(ir, iw, ie, waitTimeS, waitTimeUS, rr);
        // On timeout or failure no descriptor arrays are built, so the result carries only its
        // status and every array accessor throws.
        if (r <= 0) {
            return new SelectResultImpl(SelectResultImpl.SelectStateFactory.stateFor(r), null, null, null);
        }

        FileDescriptor retRs[] = null;
        FileDescriptor retWs[] = null;
        FileDescriptor retEs[] = null;

        // A missing or empty sub-array leaves retRs null; the constructor turns that into EMPTY,
        // so isReadable reports false for that set.
        if (rr[0] != null && rr[0].length > 0) {
            retRs = new FileDescriptor[rr[0].length];
            for (int i = 0; i < retRs.length; i++) {
                // Each ready number is turned back into the caller's own object. For example, if
                // fds 7 and 9 were passed for reading and rr[0] is {9}, getReads returns the
                // object that wrapped 9.
                retRs[i] = rsMap.get(rr[0][i]);
            }
        }

        if (rr[1] != null && rr[1].length > 0) {
            retWs = new FileDescriptor[rr[1].length];
            for (int i = 0; i < retWs.length; i++) {
                retWs[i] = wsMap.get(rr[1][i]);
            }
        }

        if (rr[2] != null && rr[2].length > 0) {
            retEs = new FileDescriptor[rr[2].length];
            for (int i = 0; i < retEs.length; i++) {
                retEs[i] = esMap.get(rr[2][i]);
            }
        }

        // r is positive at this point, so the status is always Succeed.
        return new SelectResultImpl(SelectResultImpl.SelectStateFactory.stateFor(r), retRs, retWs, retEs);
    }


    /**
     * Edits the c_cflag field of the Termios object it was built with, in place. Nothing reaches
     * the device until that same object is passed to setTermios, as openPortConfigured does.
     */
    public static final class TermiosConfigurator {
        private final NativeFunctions.V0.Termios termios;

        /**
         * A null termios throws here, at construction, rather than at the first setter call.
         */
        TermiosConfigurator(NativeFunctions.V0.Termios termios) {
            if (termios == null) {
                throw new NullPointerException();
            }
            this.termios = termios;
        }

        /**
         * The four CS flags are the values that fit in the field selected by CSIZE_MASK.
         */
        public static enum DataBits {
            CSize5, CSize6, CSize7, CSize8;

            // Character size (number of bits per byte)
            private static final int CSIZE_MASK = 0x0030;
            private static final int CS5_FLAG = 0x0000;
            private static final int CS6_FLAG = 0x0010;
            private static final int CS7_FLAG = 0x0020;
            private static final int CS8_FLAG = 0x0030;
        }

        /**
         * A null argument throws NullPointerException from the switch before c_cflag is touched.
         */
        void setDataBits(DataBits dataBits) {
            switch (dataBits) {
                case CSize5:
                    // Each case clears the whole size field before setting the new value, because
                    // OR alone cannot turn off bits left by a previous size; for example 0x0030
                    // with CSize7 becomes 0x0000 and then 0x0020.
                    termios.c_cflag &= ~DataBits.CSIZE_MASK;
                    termios.c_cflag |= DataBits.CS5_FLAG;
                    break;
                case CSize6:
                    termios.c_cflag &= ~DataBits.CSIZE_MASK;
                    termios.c_cflag |= DataBits.CS6_FLAG;
                    break;
                case CSize7:
                    termios.c_cflag &= ~DataBits.CSIZE_MASK;
                    termios.c_cflag |= DataBits.CS7_FLAG;
                    break;
                case CSize8:
                    termios.c_cflag &= ~DataBits.CSIZE_MASK;
                    termios.c_cflag |= DataBits.CS8_FLAG;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }

        /**
         * Each parity mode is a combination of the three bits below, all kept in c_cflag.
         */
        public static enum Parity {
            Non, Odd, Event, Mark, Space;

            private static final int PARODD_BIT = 0x0200;
            private static final int PARENB_BIT = 0x0100;
            // mark or space (stick) parity
            private static final int CMSPAR_BIT = 0x40000000;
        }

        void setParity(Parity parity) {
            // no parity
            termios.c_cflag &= ~Parity.PARODD_BIT;
            // All three parity bits are cleared first, so an earlier setting cannot carry over;
            // for example, switching from Mark to Event removes CMSPAR, which the Event case never
            // touches. A null parity clears these bits and then throws NullPointerException at the
            // switch.
            termios.c_cflag &= ~Parity.PARENB_BIT;
            termios.c_cflag &= ~Parity.CMSPAR_BIT; // mark or space (stick)

            // Odd and Event differ only in PARODD, and so do Mark and Space, which also set
            // CMSPAR.
            switch (parity) {
                case Non:
                    break;
                case Odd:
                    termios.c_cflag |= Parity.PARODD_BIT;
                    termios.c_cflag |= Parity.PARENB_BIT;
                    break;
                case Event:
                    termios.c_cflag &= ~Parity.PARODD_BIT;
                    termios.c_cflag |= Parity.PARENB_BIT;
                    break;
                case Mark:
                    termios.c_cflag |= Parity.PARODD_BIT;
                    termios.c_cflag |= Parity.PARENB_BIT;
                    termios.c_cflag |= Parity.CMSPAR_BIT;
                    break;
                case Space:
                    termios.c_cflag &= ~Parity.PARODD_BIT;
                    termios.c_cflag |= Parity.PARENB_BIT;
                    termios.c_cflag |= Parity.CMSPAR_BIT;
                    break;
                default:
                    throw new IllegalArgumentException();
            }

        }

        /**
         * A single bit controls stop bits: set means two, clear means one.
         */
        public static enum StopBits {
            StopBits1, StopBits2;

            // 2 stop bits (1 otherwise)
            private static final int STOP2_BIT = 0x0040;
        }

        /**
         * StopBits1 clears STOP2_BIT and StopBits2 sets it, leaving every other c_cflag bit
         * untouched; null throws NullPointerException from the switch.
         */
        void setStopBits(StopBits stopBits) {
            switch (stopBits) {
                case StopBits1:
                    termios.c_cflag &= ~StopBits.STOP2_BIT;
                    break;
                case StopBits2:
                    termios.c_cflag |= StopBits.STOP2_BIT;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }

    }

}
