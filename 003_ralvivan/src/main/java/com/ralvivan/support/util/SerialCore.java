/*
 * Opens, configures, closes and waits on serial devices through NativeFunctions. Opening reads the
 * device's termios and switches it to raw mode. It then applies optional data-bit, parity and
 * stop-bit changes through TermiosConfigurator, sets both speeds, flushes, writes the settings
 * back and wraps the native int fd in a Java FileDescriptor. closePort later takes that int back
 * out of the wrapper. select converts wrappers to native ints, runs the native select, and maps
 * the ready ints back to the caller's wrappers inside a SelectResultImpl.
 */
package com.ralvivan.support.util;

import com.ralvivan.support.util.SerialPort.NativeFunctions;
import com.ralvivan.support.util.SerialPort.SelectResult;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;

import static com.ralvivan.support.util.SerialPort.SelectResult.State.Failed;
import static com.ralvivan.support.util.SerialPort.SelectResult.State.Succeed;
import static com.ralvivan.support.util.SerialPort.SelectResult.State.Timeout;

/**
 * IO通信
 *
 */
public class SerialCore {

    /**
     * Passes null for all three line settings, so only raw mode and the speed are applied.
     */
    static FileDescriptor openPort(String devName, int baudrate, int flags) throws IOException, IllegalStateException {
        return openPortWithSettings(devName, baudrate, flags, null, null, null);
    }

    static FileDescriptor openPortWithSettings(String devName, int baudrate, int flags, TermiosConfigurator.DataBits dataBits, TermiosConfigurator.Parity parity, TermiosConfigurator.StopBits stopBits) throws IOException,
            IllegalStateException {
        // An unsupported rate maps to -1 and is rejected before the device is opened, so no
        // descriptor is left open.
        int baudFlag = NativeFunctions.xGetSpeedFlag(baudrate);
        if (baudFlag == -1) {
            throw new IllegalArgumentException();
        }
        // 打开串口
        int cFd = NativeFunctions.open(devName, flags);//打开串口，此时没有设置值
        if (cFd == -1) {
            throw new IOException("无法打开串口:" + NativeFunctions.errno());
        }
        NativeFunctions.V0.Termios cfg = new NativeFunctions.V0.Termios();
        // Fills cfg with the device's current settings, which the following steps edit in place.
        // If reading fails, the fd is closed before throwing.
        if (0 != NativeFunctions.tcgetattr(cFd, cfg)) {
            NativeFunctions.close(cFd);//先中断描述符
            throw new IOException("无法打开串口");
        }
        // cfmakeraw runs before the optional setters because it rewrites the character size and
        // parity bits. Calling it afterwards would undo those choices.
        NativeFunctions.cfmakeraw(cfg);//串口初始化
        if (dataBits != null || stopBits != null || parity != null) {
            TermiosConfigurator termiosHelper = new TermiosConfigurator(cfg);
            if (dataBits != null)
                termiosHelper.setDataBits(dataBits);
            if (parity != null)
                termiosHelper.setParity(parity);
            if (stopBits != null)
                termiosHelper.setStopBits(stopBits);
        }
        NativeFunctions.cfsetispeed(cfg, baudFlag);
        NativeFunctions.cfsetospeed(cfg, baudFlag);
        // Drops any input received before the new settings are applied.
        NativeFunctions.tcflush(cFd, 0);// TCIFLUSH
        // TCSETS applies the edited structure immediately. On failure the fd is closed first.
        if (0 != NativeFunctions.tcsetattr(cFd, 21506, cfg)) {// 0x5402, TCSETS
            NativeFunctions.close(cFd);//先中断描述符
            throw new IOException("无法打开串口");
        }
        // Flushes both directions so that no data sent or received under the old settings remains.
        NativeFunctions.tcflush(cFd, 2);// TCIOFLUSH
        FileDescriptor nFd = NativeFunctions.xCreateCorrespondingFileDescriptorByFd(cFd);
        if (nFd == null) {
            throw new IllegalStateException("串口无法被封装");
        }
        return nFd;
    }

    /**
     * Validates baudrate only when it is non-null, then opens devName with flags and wraps the raw
     * fd. No termios settings are read or written here.
     */
    private FileDescriptor openPortInternal(String devName, Integer baudrate, int flags, TermiosConfigurator.DataBits dataBits, TermiosConfigurator.Parity parity, TermiosConfigurator.StopBits stopBits)
            throws IOException, IllegalStateException {
        Integer baudFlag = null;

        if (baudrate != null) {
            if ((baudFlag = NativeFunctions.xGetSpeedFlag(baudrate)) == -1) {
                throw new IllegalArgumentException();
            }
        }

        int cFd = NativeFunctions.open(devName, flags);
        if (cFd == -1) {
            throw new IOException("无法打开串口");
        }

        FileDescriptor nFd = NativeFunctions.xCreateCorrespondingFileDescriptorByFd(cFd);
        if (nFd == null) {
            throw new IllegalStateException("串口无法被封装");
        }

        return nFd;

    }


    /**
     * Returns silently for a null or invalid descriptor. Otherwise it takes the native int fd out
     * of the wrapper and closes it.
     */
    static void closePort(FileDescriptor port) {
        if (port == null || !port.valid()) {
            return;
        }
        int cFd = NativeFunctions.xPeekFdFromCorrespondingFileDescriptor(port);
        NativeFunctions.close(cFd);
    }

    /**
     * Edits c_cflag of a Termios in place. Changes take effect only when the caller later passes
     * the same structure to tcsetattr.
     */
    public static final class TermiosConfigurator {
        private final NativeFunctions.V0.Termios termios;

        TermiosConfigurator(NativeFunctions.V0.Termios cfg) {
            if (cfg == null)
                throw new NullPointerException();
            termios = cfg;
        }

        /**
         * Each case clears the two-bit size field before setting it. For example, CSize7 on a raw
         * cflag holding 48 (eight bits): 48 & ~48 = 0, then |32 leaves 32.
         */
        void setDataBits(DataBits dataBits) {
            switch (dataBits) {
                case CSize5:
                    termios.c_cflag &= ~DataBits.CSIZE_MASK;
                    termios.c_cflag |= DataBits.CS5_VALUE;
                    break;
                case CSize6:
                    termios.c_cflag &= ~DataBits.CSIZE_MASK;
                    termios.c_cflag |= DataBits.CS6_VALUE;
                    break;
                case CSize7:
                    termios.c_cflag &= ~DataBits.CSIZE_MASK;
                    termios.c_cflag |= DataBits.CS7_VALUE;
                    break;
                case CSize8:
                    termios.c_cflag &= ~DataBits.CSIZE_MASK;
                    termios.c_cflag |= DataBits.CS8_VALUE;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }

        /**
         * Starts from a state with all three flags cleared. Odd sets enable and odd, Event sets
         * enable alone, Mark sets enable, odd and the stick flag, and Space sets enable and stick
         * without odd. Non leaves all three cleared.
         */
        void setParity(Parity parity) {
            /* 清除所有的奇偶校验、Mark、Space 标识*/
            termios.c_cflag &= ~Parity.ENABLE_FLAG;
            termios.c_cflag &= ~Parity.ODD_FLAG;
            termios.c_cflag &= ~Parity.HIGH_FLAG;

            switch (parity) {
                case Non://把以上标口全清空即可
                    break;
                case Odd:
                    termios.c_cflag |= (Parity.ENABLE_FLAG | Parity.ODD_FLAG);
                    break;
                case Event:
                    termios.c_cflag |= Parity.ENABLE_FLAG;
                    break;
                case Mark:
                    termios.c_cflag |= (Parity.ENABLE_FLAG | Parity.ODD_FLAG);
                    termios.c_cflag |= Parity.HIGH_FLAG;
                    break;
                case Space:
                    termios.c_cflag |= (Parity.ENABLE_FLAG | Parity.HIGH_FLAG);
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }

        /**
         * Only bit 6 (value 64) changes. When set the line uses two stop bits, and when cleared it
         * uses one.
         */
        void setStopBits(StopBits stopBits) {
            switch (stopBits) {
                case StopBits1:
                    termios.c_cflag &= ~StopBits.STOP_2_FLAG;
                    break;
                case StopBits2:
                    termios.c_cflag |= StopBits.STOP_2_FLAG;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }


        public static enum Parity {
            Non, Odd, Event, Mark, Space;
            // HIGH_FLAG is CMSPAR: mark or space (stick) parity
            private final static int ENABLE_FLAG = 1 << 8, ODD_FLAG = 1 << 9, HIGH_FLAG = 1 << 30;
        }

        public static enum StopBits {
            StopBits1, StopBits2;
            private final static int STOP_2_FLAG = 1 << 6;
        }

        public static enum DataBits {
            CSize5, CSize6, CSize7, CSize8;
            /**
             * Mask 48 covers bits 4 and 5. The values 0, 16, 32 and 48 fill that field for five to
             * eight data bits.
             */
            private final static int CSIZE_MASK = 48, CS5_VALUE = 0, CS6_VALUE = 16, CS7_VALUE = 32, CS8_VALUE = 48;
        }
    }

    /**
     * Any of the three arrays may be null or empty. An invalid descriptor, a null entry in
     * readFds, or the same native fd appearing twice within one array throws
     * IllegalArgumentException. Each map links a native int back to the wrapper the caller passed
     * in.
     */
    static SelectResultImpl select(FileDescriptor[] readFds, FileDescriptor[] writeFds, FileDescriptor[] errorFds, long tvSecond, long tvUSecond) {
        HashMap<Integer, FileDescriptor> rsMap = new HashMap<Integer, FileDescriptor>();
        HashMap<Integer, FileDescriptor> wsMap = new HashMap<Integer, FileDescriptor>();
        HashMap<Integer, FileDescriptor> esMap = new HashMap<Integer, FileDescriptor>();

        if (readFds != null && readFds.length > 0) {
            for (FileDescriptor fd : readFds) {
                if (fd == null || !fd.valid()) {
                    throw new IllegalArgumentException();
                }
                int fdIt = NativeFunctions.xPeekFdFromCorrespondingFileDescriptor(fd);
                if (rsMap.containsKey(fdIt)) {
                    throw new IllegalArgumentException();
                }
                rsMap.put(fdIt, fd);
            }
        }

        if (writeFds != null && writeFds.length > 0) {
            for (FileDescriptor fd : writeFds) {
                if (!fd.valid()) {
                    throw new IllegalArgumentException();
                }
                int fdIt = NativeFunctions.xPeekFdFromCorrespondingFileDescriptor(fd);
                if (wsMap.containsKey(fdIt)) {
                    throw new IllegalArgumentException();
                }
                wsMap.put(fdIt, fd);
            }
        }

        if (errorFds != null && errorFds.length > 0) {
            for (FileDescriptor fd : errorFds) {
                if (!fd.valid()) {
                    throw new IllegalArgumentException();
                }
                int fdIt = NativeFunctions.xPeekFdFromCorrespondingFileDescriptor(fd);
                if (esMap.containsKey(fdIt)) {
                    throw new IllegalArgumentException();
                }
                esMap.put(fdIt, fd);
            }
        }

        // A set with no descriptors is handed to the native call as null rather than as an empty
        // array.
        int[] ir = null, iw = null, ie = null;

        if (!rsMap.isEmpty()) {
            Integer[] t = rsMap.keySet().toArray(new Integer[0]);
            ir = new int[t.length];
            for (int i = 0; i < t.length; i++)
                ir[i] = t[i];
        }

        if (!wsMap.isEmpty()) {
            Integer[] t = wsMap.keySet().toArray(new Integer[0]);
            iw = new int[t.length];
            for (int i = 0; i < t.length; i++)
                iw[i] = t[i];
        }

        if (!esMap.isEmpty()) {
            Integer[] t = esMap.keySet().toArray(new Integer[0]);
            ie = new int[t.length];
            for (int i = 0; i < t.length; i++)
                ie[i] = t[i];
        }

        // The native call fills this with the ready fds: index 0 for read, 1 for write and 2 for
        // error.
        int[][] resultFds = new int[3][];

        // tvSecond and tvUSecond are passed straight through unchanged. ret holds the native count
        // of ready fds, with 0 or a negative value for the other outcomes.
        final int ret = NativeFunctions.select(ir, iw, ie, tvSecond, tvUSecond, resultFds);

        // A timeout (0) or a failure (negative) yields a result whose three lists are empty. Its
        // getters will throw on access.
        if (ret <= 0) {
            return new SelectResultImpl(SelectResultImpl.StateResolver.stateOf(ret), null, null, null);
        }

        FileDescriptor[] retRs = null, retWs = null, retEs = null;

        // Each ready native fd is translated back to the caller's FileDescriptor object through
        // the map built above. The result therefore holds the same wrappers the caller supplied.
        if (resultFds[0] != null && resultFds[0].length > 0) {
            retRs = new FileDescriptor[resultFds[0].length];
            for (int i = 0; i < retRs.length; i++) {
                retRs[i] = rsMap.get(resultFds[0][i]);
            }
        }

        if (resultFds[1] != null && resultFds[1].length > 0) {
            retWs = new FileDescriptor[resultFds[1].length];
            for (int i = 0; i < retWs.length; i++) {
                retWs[i] = wsMap.get(resultFds[1][i]);
            }
        }

        if (resultFds[2] != null && resultFds[2].length > 0) {
            retEs = new FileDescriptor[resultFds[2].length];
            for (int i = 0; i < retEs.length; i++) {
                retEs[i] = esMap.get(resultFds[2][i]);
            }
        }

        return new SelectResultImpl(SelectResultImpl.StateResolver.stateOf(ret), retRs, retWs, retEs);
    }

    /**
     * Holds the outcome of one select call. Every ready-list getter and every is-ready check
     * throws IllegalStateException unless state is Succeed.
     */
    static final class SelectResultImpl extends SelectResult {
        private static class StateResolver {
            /**
             * Maps by sign only. For example, 3 gives Succeed, 0 gives Timeout and -1 gives
             * Failed.
             */
            public static final SelectResult.State stateOf(int ret) {
                if (ret > 0) {
                    return Succeed;
                } else if (ret == 0) {
                    return Timeout;
                } else {
                    return Failed;
                }
            }
        }

        /**
         * A single zero-length array is used for every null list. Getters then return an empty
         * array instead of null, and sharing it is harmless because it has no elements.
         */
        private final static FileDescriptor[] EMPTY_FDS = new FileDescriptor[0];

        private final SelectResult.State state;
        private final FileDescriptor[] readFds, writeFds, errorFds;

        private SelectResultImpl(SelectResult.State state, FileDescriptor[] readFds, FileDescriptor[] writeFds, FileDescriptor[] errorFds) {
            if (state == null)
                throw new NullPointerException();
            this.state = state;
            this.readFds = readFds != null ? readFds : EMPTY_FDS;
            this.writeFds = writeFds != null ? writeFds : EMPTY_FDS;
            this.errorFds = errorFds != null ? errorFds : EMPTY_FDS;
        }

        @Override
        public SelectResult.State getState() {
            return state;
        }

        @Override
        public FileDescriptor[] getFdsReadyForRead() {
            // Returns a copy, so a caller changing the returned array does not alter this result.
            if (state == Succeed)
                return this.readFds.clone();
            throw new IllegalStateException("Select没有任何文件就绪");
        }

        @Override
        public FileDescriptor[] getFdsReadyForWrite() {
            if (state == Succeed)
                return this.writeFds.clone();
            throw new IllegalStateException("Select没有任何文件就绪");
        }

        @Override
        public FileDescriptor[] getFdsErrorOccurred() {
            if (state == Succeed)
                return this.errorFds.clone();
            throw new IllegalStateException("Select没有任何文件就绪");
        }

        @Override
        public boolean isSomeFilesReadyForRead() {
            // The constructor never leaves readFds null, so this is effectively a length check.
            if (state == Succeed)
                return readFds != null && readFds.length != 0;
            throw new IllegalStateException("Select没有任何文件就绪");
        }

        @Override
        public boolean isSomeFilesReadyForWrite() {
            if (state == Succeed)
                return writeFds != null && writeFds.length != 0;
            throw new IllegalStateException("Select没有任何文件就绪");
        }

        @Override
        public boolean isSomeFilesErrorOccurrd() {
            if (state == Succeed)
                return errorFds != null && errorFds.length != 0;
            throw new IllegalStateException("Select没有任何文件就绪");
        }
    }
}
