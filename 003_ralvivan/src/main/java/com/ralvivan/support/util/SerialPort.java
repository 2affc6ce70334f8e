/*
 * Presents serial-port opening, closing and select-based waiting as static calls that forward to
 * SerialPortUtil, and declares the JNI entry points in NativeFunctions. Attribution bundles a
 * path, speed and open flags with optional data-bit, parity and stop-bit settings for open4. The
 * waiting helpers turn a millisecond timeout into the seconds-plus-microseconds pair that select
 * takes, then read the State of the returned SelectResult. NativeFunctions loads the StSerialPort
 * library in its static initializer and forwards each wrapper to a native method of V0. V0's
 * Termios and Flock classes carry terminal settings and lock descriptions to and from native code.
 */
package com.ralvivan.support.util;

import java.io.FileDescriptor;
import java.io.IOException;

import com.ralvivan.support.util.SerialPortUtil.TermiosConfigurator.DataBits;
import com.ralvivan.support.util.SerialPortUtil.TermiosConfigurator.Parity;
import com.ralvivan.support.util.SerialPortUtil.TermiosConfigurator.StopBits;

public final class SerialPort {
	/**
	 * Outcome returned by SerialPortUtil.select. Its constructor is package-private, so only
	 * classes in this package can extend it.
	 */
	public static abstract class SelectResult {
		public static enum State {
			/** 失败 */
			Failed,
			/** 超时 */
			Timeout,
			/** 成功 */
			Succeed,
		}

		SelectResult() {
		}

		public abstract State getState();

		public abstract FileDescriptor[] getFdsReadyForRead();

		public abstract FileDescriptor[] getFdsReadyForWrite();

		public abstract FileDescriptor[] getFdsErrorOccurred();

		public abstract boolean isSomeFilesReadyForRead();

		public abstract boolean isSomeFilesReadyForWrite();

		public abstract boolean isSomeFilesErrorOccurrd();

	}

	/**
	 * 打开串口
	 * 
	 * @param flags
	 *            如 Open.O_RDWR|Open.O_NOCTTY
	 */
	public static FileDescriptor open3(String path, int bandrate, int flags) throws IOException, IllegalStateException {
		// flags are open flags such as NativeFunctions.Open values ORed together. No data-bit,
		// parity or stop-bit settings are passed in this variant.
		return SerialPortUtil.openPort(path, bandrate, flags);
	}

	/**
	 * 按照串口参数配置打开串口
	 */
	public static FileDescriptor open4(Attribution attribution) throws IOException, IllegalStateException {
		// The fields are read directly. csize, parity and stopBits are null when the
		// three-argument newInstanceOf built the Attribution.
		return SerialPortUtil.openPort(attribution.path, attribution.bandrate, attribution.flags, attribution.csize,
				attribution.parity, attribution.stopBits);
	}

	/**
	 * 打开串口并设置数据位、校验和停止位
	 */
	public static FileDescriptor open2(String path, int bandrate, int flags, DataBits csize, Parity parity,
			StopBits stopBits) throws IOException, IllegalStateException {
		return SerialPortUtil.openPort(path, bandrate, flags, csize, parity, stopBits);
	}

	public static void close3(FileDescriptor fd) {
		SerialPortUtil.closePort(fd);
	}

	/**
	 * 串口参数配置
	 * */
	public static final class Attribution {
		private final String path;
		private final int bandrate;
		private final int flags;
		private final DataBits csize;
		private final Parity parity;
		private final StopBits stopBits;

		/**
		 * Only path is checked, and a null path throws IllegalArgumentException. bandrate and
		 * flags are not range-checked, and the three line settings may be null.
		 */
		private Attribution(String path, int bandrate, int flags, DataBits csize, Parity parity, StopBits stopBits) {
			if (path == null)
				throw new IllegalArgumentException();

			this.path = path;
			this.bandrate = bandrate;
			this.flags = flags;
			this.csize = csize;
			this.parity = parity;
			this.stopBits = stopBits;
		}

		public static Attribution newInstanceOf(String path, int bandrate, int flags, DataBits csize, Parity parity,
				StopBits stopBits) {
			return new Attribution(path, bandrate, flags, csize, parity, stopBits);
		}

		/**
		 * 数据位、校验和停止位均为null
		 */
		public static Attribution newInstanceOf(String path, int bandrate, int flags) {
			return new Attribution(path, bandrate, flags, null, null, null);
		}

		public String path() {
			return path;
		}

		public int bandrate() {
			return bandrate;
		}

		public int flags() {
			return flags;
		}

		public DataBits csize() {
			return csize;
		}

		public Parity parity() {
			return parity;
		}

		public StopBits stopBits() {
			return stopBits;
		}

		@Override
		public String toString() {
			// flags is left out of the text, and null settings print as null.
			return new StringBuilder().append("path:").append(path).append(",bandrate:").append(bandrate).append(",size:")
					.append(csize).append(",parity:").append(parity).append(",stopbit:").append(stopBits).toString();
		}
	}

	public static boolean waitForRead(FileDescriptor fd, long waingTimeByMs) {
		// The millisecond timeout is split into seconds and microseconds: 2500 ms gives 2500 /
		// 1000 = 2 s and (2500 % 1000) * 1000 = 500000 us. Only fd is watched, and only for
		// reading.
		SelectResult sr = select2(new FileDescriptor[] { fd }, null, null, waingTimeByMs / 1000,
				(waingTimeByMs % 1000) * 1000);
		// Both Timeout and Failed give false, so the caller cannot tell them apart.
		if (sr.getState() == SelectResult.State.Succeed)
			return true;
		return false;
	}

	/**
	 * The return value encodes three cases. Success returns the read-ready descriptors, Timeout
	 * returns an empty array, and Failed returns null, as does success with no readable file.
	 * Callers must therefore check for null before using length.
	 */
	public static FileDescriptor[] selectReadable(long waingTimeByMs, FileDescriptor... fds) {
		SelectResult sr = select2(fds, null, null, waingTimeByMs / 1000, (waingTimeByMs % 1000) * 1000);
		if (sr.getState() == SelectResult.State.Succeed) {
			if (sr.isSomeFilesReadyForRead())

				return sr.getFdsReadyForRead();
			else
				return null;
		} else if (sr.getState() == SelectResult.State.Timeout) {
			return new FileDescriptor[0];
		}
		return null;
	}

	/**
	 * The timeout is passed as separate seconds and microseconds with no conversion; select3 makes
	 * the same call but takes milliseconds.
	 */
	public static SelectResult select2(FileDescriptor[] fdsReadyForRead, FileDescriptor[] fdsReadyForWrite,
			FileDescriptor[] fdsExceptionOccurred, long waingTimeByS, long waingTimeByUs) {
		return SerialPortUtil.select(fdsReadyForRead, fdsReadyForWrite, fdsExceptionOccurred, waingTimeByS, waingTimeByUs);
	}

	public static SelectResult select3(FileDescriptor[] fdsReadyForRead, FileDescriptor[] fdsReadyForWrite,
			FileDescriptor[] fdsExceptionOccurred, long waingTimeByMs) {
		return SerialPortUtil.select(fdsReadyForRead, fdsReadyForWrite, fdsExceptionOccurred, waingTimeByMs / 1000,
				(waingTimeByMs % 1000) * 1000);
	}

	public static final class NativeFunctions {
		static {
			// Runs when NativeFunctions is first initialized. Because every wrapper here lives in
			// NativeFunctions, calling one loads the library before any V0 native method is
			// linked.
			System.loadLibrary("StSerialPort");
		}

		/**
		 * 读取本地serialPort库的版本(支持最小的版本)
		 */
		private native static int getMinVersion();

		/**
		 * 读取本地serialPort库的版本(支持最大的版本)
		 */
		private native static int getMaxVersion();

		/**
		 * These are public names for the private native queries getMinVersion and getMaxVersion.
		 */
		public static int getMinEdition() {
			return getMinVersion();
		}

		public static int getMaxEdition() {
			return getMaxVersion();
		}

		/**
		 * 读取本地serialPort库的版本
		 */
		public static int getVersion() {
			// Unlike the edition methods, this one forwards to V0.getVersion rather than to a
			// native of NativeFunctions.
			return V0.getVersion();
		}

		public static int open(String path, int oFlag) {
			return V0.open(path, oFlag);
		}

		public static int tcgetattr(int fd, V0.Termios termos) {
			return V0.tcgetattr(fd, termos);
		}

		public static int tcsetattr(int fd, int optional_actions, V0.Termios termos) {
			return V0.tcsetattr(fd, optional_actions, termos);
		}

		public static int cfmakeraw(V0.Termios termios) {
			return V0.cfmakeraw(termios);
		}

		public static int cfgetispeed(V0.Termios termios) {
			return V0.cfgetispeed(termios);
		}

		public static int cfgetospeed(V0.Termios termios) {
			return V0.cfgetospeed(termios);
		}

		public static int cfsetispeed(V0.Termios termios, int speed) {
			return V0.cfsetispeed(termios, speed);
		}

		public static int cfsetospeed(V0.Termios termios, int speed) {
			return V0.cfsetospeed(termios, speed);
		}

		public static int tcflow(int fd, int action) {
			return V0.tcflow(fd, action);
		}

		public static int tcflush(int fd, int queue) {
			return V0.tcflush(fd, queue);
		}

		public static int close(int fd) {
			return V0.close(fd);
		}

		public static int flock(int fd, int operation) {
			return V0.flock(fd, operation);
		}

		public static int fcntl(int fd, int cmd, long arg) {
			return V0.fcntl(fd, cmd, arg);
		}

		public static int fcntl(int fd, int cmd, V0.Flock flock) {
			return V0.fcntl(fd, cmd, flock);
		}

		/**
		 * Each int array lists raw descriptors for one watched set. result is an output parameter
		 * filled by the native side.
		 */
		public static int select(int[] readFiles, int[] writeFiles, int[] exceptionFiles, long waitTime_S,
				long waitTime_uS, int[][] result) {
			return V0.select(readFiles, writeFiles, exceptionFiles, waitTime_S, waitTime_uS, result);
		}

		public static int read(int fd, byte[] bs) {
			return V0.read(fd, bs);
		}

		public static int write(int fd, byte[] bs) {
			return V0.write(fd, bs);
		}

		/**
		 * Converts between the raw int descriptors that V0 works with and the
		 * java.io.FileDescriptor objects returned by SerialPort's open methods.
		 */
		public static FileDescriptor xCreateCorrespondingFileDescriptorByFd(int fd) {
			return V0.xCreateCorrespondingFileDescriptorByFd(fd);
		}

		public static int xPeekFdFromCorrespondingFileDescriptor(FileDescriptor fd) {
			return V0.xPeekFdFromCorrespondingFileDescriptor(fd);
		}

		public static int xGetSpeedFlag(int speedRate) {
			return V0.xGetSpeedFlag(speedRate);
		}

		public static int xGetSpeedRate(int speedFlag) {
			return V0.xGetSpeedRate(speedFlag);
		}

		public static int errno() {
			return V0.errno();
		}

		/**
		 * Declares the native functions one to one with raw int descriptors and int return codes.
		 * Details of a failed call are fetched afterwards with errno.
		 */
		public static final class V0 {

			/**
			 * 用于获取串口c库的版本
			 */
			public static native int getVersion();

			/**
			 * 打开串口设备
			 * 
			 * @param path
			 *            路径 如 /dev/ttyS1
			 * @param oFlag
			 *            打开标志 O_RDWR|O_NOCTTY 等
			 * @return 返回 文件描述符，如果是-1 表示打开失败，可调用{@link #errno()}获取详细的失败信息
			 */
			public static native int open(String path, int oFlag);

			/**
			 * 获取串口配置参数
			 */
			public static native int tcgetattr(int fd, Termios termos);

			/**
			 * optional_actions takes a value such as Tcsetattr.TCSANOW, and termos supplies the
			 * settings to apply.
			 */
			public static native int tcsetattr(int fd, int optional_actions, Termios termos);

			public static native int cfmakeraw(Termios termios);

			public static native int cfgetispeed(Termios termios);

			public static native int cfgetospeed(Termios termios);

			public static native int cfsetispeed(Termios termios, int speed);

			public static native int cfsetospeed(Termios termios, int speed);

			public static native int tcflow(int fd, int action);

			public static native int tcflush(int fd, int queue);

			public static native int close(int fd);

			public static native int flock(int fd, int operation);

			/**
			 * @param arg
			 *            这里的参数与操作fd有关
			 */
			public static native int fcntl(int fd, int cmd, long arg);

			/**
			 * This overload passes a Flock object in place of the numeric argument.
			 */
			public static native int fcntl(int fd, int cmd, Flock flock);

			/**
			 * 
			 * @param readFiles
			 *            待读的fd
			 * @param writeFiles
			 *            待写的fd
			 * @param exceptionFiles
			 *            异常的fd监测
			 * @param waitTime_S
			 *            等待的时间 以s为单位
			 * @param waitTime_uS
			 *            等待的时间 以us为单位
			 * @param result
			 *            输出结果
			 */
			public static native int select(int[] readFiles, int[] writeFiles, int[] exceptionFiles, long waitTime_S,
					long waitTime_uS, int[][] result);

			/**
			 * bs is used as a whole buffer, since neither method takes an offset or length.
			 */
			public static native int read(int fd, byte[] bs);

			public static native int write(int fd, byte[] bs);

			public static native FileDescriptor xCreateCorrespondingFileDescriptorByFd(int fd);

			public static native int xPeekFdFromCorrespondingFileDescriptor(FileDescriptor fd);

			public static native int xGetSpeedFlag(int speedRate);

			public static native int xGetSpeedRate(int speedFlag);

			/**
			 * @return 调用错误函数后，获取错误码
			 */
			public static native int errno();

			/**
			 * 串口配置结构体
			 */
			public static class Termios {
				/**
				 * 输入模式
				 */
				int c_iflag;

				/**
				 * 输出模式
				 */
				int c_oflag;

				/**
				 * 控制模式(大小 停止位 校验 流控)
				 */
				int c_cflag;

				/**
				 * 其他配置
				 */
				int c_lflag;

				byte c_line;

				byte[] c_cc = new byte[19];
			}

			/**
			 * flock锁定结构体
			 * 
			 */
			public static class Flock {
				/**
				 * The fields mirror the C flock structure: lock type, base for l_start, start
				 * offset, length and owning process id.
				 */
				short l_type;
				short l_whence;
				long l_start;
				long l_len;
				int l_pid;
			}

		}

		/**
		 * 打开串口所用的标志<br>
		 * {@link V0#open(String, int)}
		 */
		public static class Open {
			/* File access modes for `open'. */
			public final static int O_ACCMODE = 0003;
			/**
			 * The values are octal literals, as the leading 0 marks, and are combined with bitwise
			 * OR. For example, O_RDWR | O_NOCTTY = 02 | 0400 = 0402 octal, which is 258 decimal.
			 */
			public final static int O_RDONLY = 00;
			public final static int O_WRONLY = 01;
			public final static int O_RDWR = 02;
			public final static int O_CREAT = 0100; /* not fcntl */
			public final static int O_EXCL = 0200; /* not fcntl */
			public final static int O_NOCTTY = 0400; /* not fcntl */
			public final static int O_TRUNC = 01000; /* not fcntl */
			public final static int O_APPEND = 02000;
			public final static int O_NONBLOCK = 04000;
			public final static int O_SYNC = 010000;
			public final static int FASYNC = 020000;
			public final static int O_DIRECTORY = 040000; /* must be a directory */
			public final static int O_NOFOLLOW = 0100000; /* don't follow links */
			public final static int O_DIRECT = 0200000; /* direct disk access hint */
			public final static int O_LARGEFILE = 0400000;
			public final static int O_NOATIME = 01000000; /* don't set atime */

		}

		/**
		 * 用于{@link V0#tcsetattr(int, int, V0.Termios)}
		 */
		public static class Tcsetattr {
			public final static int TCSANOW = 0x5402; 
			
		}

		/**
		 * 用于{@link V0#tcflush(int, int)}
		 */
		public static class Tcflush {
			/**
			 * Selects which queue tcflush discards: the input queue, the output queue, or both.
			 */
			public static final int TCIFLUSH=0x0;

			public static final int TCOFLUSH=0x1;
			public static final int TCIOFLUSH=0x02;
		}

	}
}
