/*
 * Turns a serial reader module's 20-character ASCII frames into tag events. init claims the shared
 * LF channel as LF_A, opens the link at 9600 baud and installs a listener that appends received
 * bytes to buffer, where processBuffer cuts out complete frames. Each frame becomes a
 * ModelATagInfo handed through tagDispatcher to the listener last given to setTagListener.
 * research and repeatReply write commands and require a successful init, and uninit closes the
 * port and frees the channel so init can run again.
 */
package com.ralvivan;

import com.ralvivan.ReaderHost.Devices.LfChannel.ModuleModel;
import com.ralvivan.function.openapi.unstable.StLf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LfModelAReader {
	private static String logTag = "LfModelA134k6900Impl";

	private final static LfModelAReader INSTANCE = new LfModelAReader();

	private LfModelAReader() {

	}

	public static final LfModelAReader getInstance() {
		return INSTANCE;
	}

	/**
	 * Expects '$', a type letter at index 1, three country digits at 2–4, twelve uid digits at
	 * 5–16, two hex checksum digits at 17–18 and '#' at 19. Layout errors throw
	 * IllegalArgumentException, and non-digit number fields throw NumberFormatException.
	 */
	public static class ModelATagInfo extends StLf.TransceiverModelA.TagInfo {
		private final static byte FRAME_START = (byte) "$".charAt(0);
		private final static byte FRAME_END = (byte) "#".charAt(0);

		private static final int FRAME_LENGTH = 20;
		private final StLf.TransceiverModelA.TagInfo.TagType tagType;
		private final int countryCode;
		private final long uid;

		private ModelATagInfo(final String frame) {
			super();
			if (frame == null) {
				throw new IllegalArgumentException();
			}
			if (frame.length() != FRAME_LENGTH) {
				throw new IllegalArgumentException();
			}
			if (!frame.startsWith("$")) {
				throw new IllegalArgumentException();
			}
			if (!frame.endsWith("#")) {
				throw new IllegalArgumentException();
			}

			// The XOR of characters 1 to 16, cut to a byte by the compound assignment, must equal
			// the hex field; "3A" parses to 0x3A, and "FF" parses to 255, whose byteValue of -1
			// matches an XOR of 0xFF.
			byte xor = 0;
			for (int i = 1; i < 17; i++) {
				xor ^= frame.charAt(i);
			}
			final byte xorFild = Short.valueOf(frame.substring(17, 19), 16).byteValue();
			if (xor != xorFild) {
				throw new IllegalArgumentException();
			}

			final String typeFild = frame.substring(1, 2);
			final String countryText = frame.substring(2, 5);
			final String uidText = frame.substring(5, 17);

			if (typeFild.equals("E")) {
				tagType = StLf.TransceiverModelA.TagInfo.TagType.EMID;
			} else if (typeFild.equals("F")) {
				tagType = StLf.TransceiverModelA.TagInfo.TagType.FDX_B;
			} else {
				// Type letters other than E or F still parse, and type() then returns null.
				tagType = null;

			}
			countryCode = Integer.valueOf(countryText);
			uid = Long.valueOf(uidText);
		}

		@Override
		public int countryCode() {
			return countryCode;
		}

		@Override
		public long uid() {
			return uid;
		}

		@Override
		public StLf.TransceiverModelA.TagInfo.TagType type() {
			return tagType;
		}
	}

	private SerialLink serialPort;
	private Thread callbackThread;

	/**
	 * @return false 当前模块已被占用或串口打开失败
	 */
	public synchronized boolean init() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "init");
		}
		if (serialPort != null) {
			throw new IllegalStateException("this instance had been inited");
		}
		if (Thread.currentThread() == callbackThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}

		// Any existing occupant of the LF channel makes init return false before anything is
		// claimed or opened.
		if (ReaderHost.getInstance().getDevices().getLfChannel().getOccupants().size() != 0) {
			return false;
		}
		ReaderHost.getInstance().getDevices().getLfChannel().occupy(ModuleModel.LF_A);

		callbackThread = null;
		serialPort = SerialLink.create(ReaderHost.getInstance().getDevices().getLfChannel().getSerialPortPath(), 9600);
		serialPort.setListener(new SerialLink.RawFrameListener() {

			@Override
			public void onBytesReceived(byte[] data) {

				// 丢弃首次回调的数据
				if (!skipFirstCallback) {
					// The first delivery after each init is dropped whole and does not record
					// callbackThread; uninit resets the flag so the next session drops one too.
					skipFirstCallback = true;
					return;
				}
				// Recording the delivering thread lets init, research and repeatReply refuse calls
				// made from inside a tag callback.
				callbackThread = Thread.currentThread();

				boolean containsZero = false;
				for (byte value : data) {
					if (value == 0) {
						containsZero = true;
						break;
					}
				}
				if (containsZero) {
					DebugLog.warn(logTag, "新收到含0的数据：" + ByteUtils.toHexString(data));
				}

				// 将新的数据追加到队尾
				for (int i = 0; i < data.length; i++) {
					buffer.add(data[i]);
				}
				// 对总的数据进行解析
				processBuffer(buffer);
			}
		});
		// Bytes left over from an earlier session are discarded before the port opens, so they
		// cannot join the first new frame.
		buffer.clear();
		try {
			serialPort.open();
		} catch (final IOException e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();
			}
			// uninit closes the link and releases the channel claimed above, so init can be
			// retried.
			uninit();
			return false;
		}
		return true;
	}

	private final List<Byte> buffer = new ArrayList<Byte>();
	/** 首次回调是否已被跳过 */
	private boolean skipFirstCallback;

	/**
	 * Example: two junk bytes, then a valid 20-byte frame, then one more byte. The loop drops both
	 * junk bytes and frames the next 20. It then drops the last byte unless that byte is '$',
	 * which stays because fewer than 20 bytes remain.
	 */
	private void processBuffer(List<Byte> buffer) {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "processMessage:当前待解析的数据为：" + ByteUtils.listToHexString(buffer));
		}
		while (!buffer.isEmpty()) {
			if (buffer.get(0) != ModelATagInfo.FRAME_START) {
				byte tmpi = buffer.remove(0);
				if (DebugLog.isEnabled()) {
					DebugLog.debug(logTag, "processMessage:发现一个应是而不是帧头的字节：" + ByteUtils.toHexString(new byte[] { tmpi }));
				}
			} else {
				if (buffer.size() < ModelATagInfo.FRAME_LENGTH) {
					if (DebugLog.isEnabled()) {
						DebugLog.debug(logTag, "processMessage:长度不足，不再尝试解析，当前长度" + buffer.size());
					}
					return;
				} else if (buffer.get(ModelATagInfo.FRAME_LENGTH - 1) != ModelATagInfo.FRAME_END) {
					byte tmpi = buffer.remove(0);
					if (DebugLog.isEnabled()) {
						DebugLog.debug(logTag, "processMessage:发现一个应是而不是帧尾的字节：" + ByteUtils.toHexString(new byte[] { tmpi }));
					}
				} else {
					// Clearing the subList view removes these 20 bytes from buffer after they are
					// copied. If ModelATagInfo then throws, the exception leaves onBytesReceived
					// with the frame already removed and later bytes kept for the next delivery.
					List<Byte> frameListBytes = buffer.subList(0, ModelATagInfo.FRAME_LENGTH);
					byte[] frmaeBytes = ByteUtils.toByteArray(frameListBytes);
					frameListBytes.clear();

					if (DebugLog.isEnabled()) {
						DebugLog.debug(logTag, "processMessage:成帧：" + ByteUtils.toHexString(frmaeBytes));
					}
					ModelATagInfo tagInfo = new ModelATagInfo(new String(frmaeBytes));
					tagDispatcher.onNewTag(tagInfo);
				}
			}
		}
	}

	public synchronized void uninit() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "uninit");
		}
		if (serialPort != null) {
			serialPort.close();
			ReaderHost.getInstance().getDevices().getLfChannel().release();
			ReaderHost.getInstance().getDevices().getLfChannel().reset();

			serialPort = null;
			callbackThread = null;
			skipFirstCallback = false;
		}
	}

	public synchronized void research() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "research");
		}
		if (serialPort == null) {
			throw new IllegalStateException("this instance had been inited");
		}
		if (Thread.currentThread() == callbackThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}
		// A failed write is only printed, so the caller gets no sign that the command did not go
		// out.
		try {
			serialPort.write("$R#".getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized void repeatReply() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "repeatReply");
		}
		if (serialPort == null) {
			throw new IllegalStateException("this instance had been inited");
		}
		if (Thread.currentThread() == callbackThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}
		try {
			serialPort.write("$S#".getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * uid需要等到Listener被回调时才能获得
	 * 
	 * @param lisener
	 */
	public void setTagListener(StLf.TransceiverModelA.TagInfoListener lisener) {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "setTagListener");
		}

		tagListener = lisener;
	}

	private final StLf.TransceiverModelA.TagInfoListener tagDispatcher = new StLf.TransceiverModelA.TagInfoListener() {

		@Override
		public void onNewTag(StLf.TransceiverModelA.TagInfo tagInfo) {
			// Reading tagListener once into a local keeps the null check and the call on the same
			// listener; with no listener set, frames are parsed and dropped.
			StLf.TransceiverModelA.TagInfoListener l = tagListener;
			if (l != null) {
				l.onNewTag(tagInfo);
			}
		}
	};
	private StLf.TransceiverModelA.TagInfoListener tagListener;
}
