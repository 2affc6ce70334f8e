/*
 * Drives a serial reader module claimed as LF_C on the shared LF channel at 19200 baud. The
 * listener set up by init treats each delivery either as the one-byte stop reply, which wakes a
 * waiting stopInventory, or as a 6-byte tag frame. A tag frame becomes a ModelCTagInfo passed
 * through dispatcher to the listener from setTagListener. startInventory and stopInventory write
 * one command byte each and require init to have succeeded, and uninit closes the link and frees
 * the channel.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.ReaderHost.Devices.LfChannel.ModuleModel;
import com.ralvivan.function.openapi.unstable.StLf;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class LfModelCReader {
	private static String logTag = "LfModelC125k6930Impl";

	
	private final static LfModelCReader INSTANCE = new LfModelCReader();
	private LfModelCReader() {

	}

	public static final LfModelCReader getInstance() {
		return INSTANCE;
	}

	public static class ModelCTagInfo extends StLf.TransceiverModelC.TagInfo {
		private final long uid;

		/**
		 * Takes the uid from the first five bytes in frame order; the sixth byte is not read.
		 */
		private ModelCTagInfo(final byte[] frame) {
			super();
			if (frame == null) {
				throw new IllegalArgumentException();
			}
			if (frame.length != 6) {
				throw new IllegalArgumentException();
			}

			uid = ByteUtils.bytesToLong(new byte[] {
					frame[0], frame[1], frame[2], frame[3], frame[4]
					});
		}

		@Override
		public long uid() {
			return uid;
		}

	}

	SerialLink serialPort;
	Thread callbackThread;

	/**
	 * 是否已收到停止盘点的应答
	 */
	final AtomicBoolean responseReceived = new AtomicBoolean(false);

	/**
	 * @return false 当前模块已被占用或串口打开失败
	 */
	public synchronized boolean init() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "uninit");
		}

		if (serialPort != null) {
			throw new IllegalStateException("this instance had been inited");
		}
		if (Thread.currentThread() == callbackThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}
		// Any current occupant of the LF channel makes init return false before a port is opened.
		if (ReaderHost.getInstance().getDevices().getLfChannel().getOccupants().size() != 0) {
			return false;
		}
		ReaderHost.getInstance().getDevices().getLfChannel().occupy(ModuleModel.LF_C);

		callbackThread = null;
		serialPort = SerialLink.create(ReaderHost.getInstance().getDevices().getLfChannel().getSerialPortPath(), 19200);
		serialPort.setListener(new SerialLink.RawFrameListener() {

			@Override
			public void onBytesReceived(byte[] data) {
				// Remembering the delivering thread lets the public commands refuse calls from
				// inside a tag callback, where stopInventory would block the thread that must
				// deliver its reply.
				if (callbackThread == null) {
					callbackThread = Thread.currentThread();
				}
				// 停止盘点的应答
				if (data.length == 1 && (data[0] & 0xFF) == 0xB2) {
					// The flag is set and notified under the monitor that stopInventory holds
					// while clearing it, so the reply cannot slip in between the clear and the
					// wait.
					synchronized (responseReceived) {
						responseReceived.set(true);
						responseReceived.notifyAll();
					}
					return;
				}
				// Any delivery other than the one-byte reply must be exactly 6 bytes, or the
				// ModelCTagInfo constructor throws out of the callback.
				dispatcher.onNewTag(new ModelCTagInfo(data));
			}

		});
		try {
			serialPort.open();
		} catch (IOException e) {
			e.printStackTrace();
			uninit();
			return false;
		}
		return true;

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
		}
	}

	/**
	 * 开始盘点
	 */
	public synchronized void startInventory() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "startInvenotory");
		}

		if (serialPort == null) {
			throw new IllegalStateException("this instance has not been inited");
		}
		if (Thread.currentThread() == callbackThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}

		try {
			serialPort.write(new byte[] { (byte) 0xAA });
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送停止盘点命令，并最多等待1秒的应答
	 * 
	 * @return 收到应答时为true，否则为null
	 */
	public synchronized Boolean stopInventory() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "stopInvenotory");
		}

		if (serialPort == null) {
			throw new IllegalStateException("this instance has not been inited");
		}
		if (Thread.currentThread() == callbackThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}

		// An early reply blocks in the callback until wait releases this monitor, so it is never
		// missed.
		synchronized (responseReceived) {
			responseReceived.set(false);

			try {
				serialPort.write(new byte[] { (byte) 0xBB });
			} catch (IOException e) {
				e.printStackTrace();
			}

			boolean interruptNeededOnExit = Thread.interrupted();
			long wakeAt = SystemClock.elapsedRealtime() + 1000;
			long timeDelta;
			// After an interrupt the loop waits out the rest of the 1000 ms, and it stops on
			// notify, timeout or spurious wakeup; the interrupt status is restored afterward.
			while ((timeDelta = wakeAt - SystemClock.elapsedRealtime()) > 0) {
				try {
					responseReceived.wait(timeDelta);
				} catch (InterruptedException e) {
					e.printStackTrace();
					interruptNeededOnExit = true;
					continue;
				}
				break;
			}
			if (interruptNeededOnExit) {
				Thread.currentThread().interrupt();
			}
			// A timeout yields null rather than false, so callers must null-check before unboxing.
			return responseReceived.get() ? true : null;
		}
	}

	/**
	 * uid需要等到Listener被回调时才能获得
	 * 
	 * @param lisener
	 */
	public void setTagListener(StLf.TransceiverModelC.TagInfoListener lisener) {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "setTagListener");
		}

		tagListener = lisener;
	}

	private final StLf.TransceiverModelC.TagInfoListener dispatcher = new StLf.TransceiverModelC.TagInfoListener() {

		@Override
		public void onNewTag(StLf.TransceiverModelC.TagInfo tagInfo) {
			// Reading tagListener once into a local keeps the null check and the call on the same
			// listener; frames that arrive with no listener set are parsed and dropped.
			StLf.TransceiverModelC.TagInfoListener l = tagListener;
			if (l != null) {
				l.onNewTag(tagInfo);
			}
		}
	};

	private StLf.TransceiverModelC.TagInfoListener tagListener;

}
