/*
 * Drives a serial reader module of either the TransceiverModelB or the TransceiverModelB2 kind,
 * fixed by whichever model first reaches getInstance. init claims the matching LF channel entry,
 * opens the link at 19200 baud and installs a listener for incoming data. That listener treats
 * each delivery either as the one-byte stop reply, which wakes stopInventory, or as a whole 8-byte
 * tag frame that ModelBFrame parses for the listener set for that model. triggerInventoryOnce and
 * stopInventory write single command bytes and need a successful init first, and uninit frees the
 * channel.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.ReaderHost.Devices.LfChannel.ModuleModel;
import com.ralvivan.function.openapi.unstable.StLf;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class LfModelBReader {

	private static String logTag = "LfModelB134k6830Impl";

	private static LfModelBReader INSTANCE;

	private final StLf.TransceiverModel model;
	private final ModuleModel channel;

	private LfModelBReader(final StLf.TransceiverModel model) {
		if (model == null) {
			throw new IllegalArgumentException();
		}
		this.model = model;
		class ChannelResolver implements Callable<ModuleModel> {
			ModuleModel resolve() {
				switch (model) {
				case TransceiverModelB:
					return ModuleModel.LF_B;
				case TransceiverModelB2:
					return ModuleModel.LF_B2;
				default:
					throw new IllegalArgumentException("unsupported lf model on this class ,there must be some bug in sdk");
				}
			}

			@Override
			public ModuleModel call() throws Exception {
				return resolve();
			}
		}
		// Maps the model to its channel entry once, so init occupies LF_B or LF_B2 accordingly;
		// any other model throws here.
		channel = new ChannelResolver().resolve();

	}

	public static final LfModelBReader getInstance(final StLf.TransceiverModel model) {
		if (model == null) {
			throw new IllegalArgumentException("null is not allowed");
		}
		switch (model) {
		case TransceiverModelB:
		case TransceiverModelB2:
			break;
		default:
			throw new IllegalArgumentException("unsupported model " + model);
		}

		// The singleton is created by the first call and keeps its model, so a later call with the
		// other model throws instead of returning a reader bound to a different module.
		if (INSTANCE == null) {
			INSTANCE = new LfModelBReader(model);
		}
		if (INSTANCE.model != model) {
			throw new IllegalArgumentException("a different model is not allowed, pre model is " + INSTANCE.model + " current model is " + model);
		}
		return INSTANCE;

	}

	public static class ModelBFrame {

		/**
		 * Requires exactly 8 bytes whose XOR over all 8 is 0 for TransceiverModelB or 0x3B for
		 * TransceiverModelB2, and throws IllegalArgumentException otherwise.
		 */
		public static ModelBFrame parseFrame(final StLf.TransceiverModel model, final byte[] frame) {
			if (frame == null) {
				throw new IllegalArgumentException();
			}
			if (frame.length != 8) {
				throw new IllegalArgumentException();
			}

			byte xor = 0;
			for (int i = 0; i < 8; i += 1) {
				xor ^= frame[i];
			}
			switch (model) {
			case TransceiverModelB:
				if (xor != 0) {
					throw new IllegalArgumentException();
				}
				break;
			case TransceiverModelB2:
				if (xor != 0x3B) {
					throw new IllegalArgumentException();
				}
				break;
			default:
				throw new IllegalStateException("unknown TransceiverModel:" + model);
			}

			// The country code comes from bytes 1 and 0 and the uid from bytes 6 down to 2, each
			// passed to bytesToLong in reverse of frame order; byte 7 only takes part in the XOR
			// check.
			return new ModelBFrame(

					(int) ByteUtils.bytesToLong(new byte[] {
							frame[1], frame[0],
							}),

					ByteUtils.bytesToLong(new byte[] {
							frame[6], frame[5], frame[4], frame[3], frame[2]
							}));
		}

		private final int countryCode;
		private final long uid;

		private ModelBFrame(final int countryCode, final long uid) {
			super();
			this.countryCode = countryCode;
			this.uid = uid;
		}

		public int getCountryCode() {
			return countryCode;
		}

		public long getUid() {
			return uid;
		}

		public StLf.TransceiverModelB.TagInfo toTagInfoB() {
			return new StLf.TransceiverModelB.TagInfo() {

				@Override
				public int countryCode() {
					return getCountryCode();
				}

				@Override
				public long uid() {
					return getUid();
				}

			};
		}

		public StLf.TransceiverModelB2.TagInfo toTagInfoB2() {
			return new StLf.TransceiverModelB2.TagInfo() {

				@Override
				public int countryCode() {
					return getCountryCode();
				}

				@Override
				public long uid() {
					return getUid();
				}

			};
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
			DebugLog.debug(logTag, "init");
		}

		if (serialPort != null) {
			throw new IllegalStateException("this instance had been inited");
		}
		if (Thread.currentThread() == callbackThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}
		// Any existing occupant of the LF channel makes init return false without opening a port;
		// otherwise the channel is claimed as this instance's model entry.
		if (ReaderHost.getInstance().getDevices().getLfChannel().getOccupants().size() != 0) {
			return false;
		}
		ReaderHost.getInstance().getDevices().getLfChannel().occupy(channel);

		callbackThread = null;
		serialPort = SerialLink.create(ReaderHost.getInstance().getDevices().getLfChannel().getSerialPortPath(), 19200);
		serialPort.setListener(new SerialLink.RawFrameListener() {

			@Override
			public void onBytesReceived(byte[] data) {
				if (DebugLog.isEnabled()) {
					DebugLog.debug("LfModelB134K6830Impl", "收到原始信息：" + ByteUtils.toHexString(data));
				}
				// The first thread that delivers data is kept, so the public commands can refuse
				// calls from inside a tag callback, where stopInventory would wait for a reply
				// that this same thread has to deliver.
				if (callbackThread == null) {
					callbackThread = Thread.currentThread();
				}

				// 停止盘点的应答
				if (data.length == 1 && data[0] == (byte) 0xB1) {
					// Setting and notifying under the monitor that stopInventory holds while
					// clearing the flag means the reply can only land once stopInventory is
					// already waiting.
					synchronized (responseReceived) {
						responseReceived.set(true);
						responseReceived.notifyAll();
					}
					return;
				}

				// Each delivery is parsed as one complete frame, so data of any other length makes
				// parseFrame throw out of the callback. With no listener for the current model,
				// the data is not parsed at all.
				switch (model) {
				case TransceiverModelB: {
					StLf.TransceiverModelB.TagInfoListener l = tagListenerB;
					if (l != null) {
						l.onNewTag(ModelBFrame.parseFrame(model, data).toTagInfoB());
					}
				}
					break;
				case TransceiverModelB2: {
					StLf.TransceiverModelB2.TagInfoListener l = tagListenerB2;
					if (l != null) {
						l.onNewTag(ModelBFrame.parseFrame(model, data).toTagInfoB2());
					}
				}
					break;
				default:
					throw new IllegalStateException("unknown model :" + model);
				}

			}

		});
		try {
			serialPort.open();
		} catch (IOException e) {
			e.printStackTrace();
			// uninit undoes the occupy above, so the channel is free again after a failed open.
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
			// 不要忘记释放
			ReaderHost.getInstance().getDevices().getLfChannel().release();
			ReaderHost.getInstance().getDevices().getLfChannel().reset();

			serialPort = null;
			callbackThread = null;
		}
	}

	/**
	 * 触发一次盘点
	 */
	public synchronized void triggerInventoryOnce() {

		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "trigInventoryOnce");
		}

		if (serialPort == null) {
			throw new IllegalStateException("this instance has not been inited");
		}
		if (Thread.currentThread() == callbackThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}

		try {
			if (DebugLog.isEnabled()) {
				DebugLog.debug("LfModelB134K6830Impl", "transmite");
			}
			// An IOException is only printed, so the caller gets no sign that the byte was not
			// sent.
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
			DebugLog.debug(logTag, "stopInventory");
		}
		if (serialPort == null) {
			throw new IllegalStateException("this instance has not been inited");
		}
		if (Thread.currentThread() == callbackThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}
		// Because the flag is cleared and the command written while holding the monitor, an early
		// reply blocks in the callback until wait releases the monitor, and it cannot be lost.
		synchronized (responseReceived) {
			responseReceived.set(false);

			try {
				serialPort.write(new byte[] { (byte) 0xBB });
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Clearing a pending interrupt first keeps wait from throwing at once; that interrupt,
			// and any that arrives during the wait, is restored on exit.
			boolean interruptNeededOnExit = Thread.interrupted();
			long wakeAt = SystemClock.elapsedRealtime() + 1000;
			long timeDelta;
			// The deadline is measured by elapsedRealtime. An interrupt at 300 ms recomputes about
			// 700 ms and waits again, while a notify, a timeout or a spurious wakeup ends the
			// loop.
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
			// Since the result is true or null and never false, unboxing it into a boolean after a
			// timeout throws NullPointerException.
			return responseReceived.get() ? true : null;
		}
	}

	/**
	 * uid需要等到Listener被回调时才能获得
	 * 
	 * @param lisener
	 */
	public void setTagListener(StLf.TransceiverModelB.TagInfoListener lisener) {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "setTagListener");
		}

		tagListenerB = lisener;
	}

	public void setTagListener(StLf.TransceiverModelB2.TagInfoListener lisener) {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "setTagListener");
		}

		tagListenerB2 = lisener;
	}

	/**
	 * Only the listener matching the instance's model is ever invoked, so setting the other one
	 * has no effect.
	 */
	private StLf.TransceiverModelB.TagInfoListener tagListenerB;
	private StLf.TransceiverModelB2.TagInfoListener tagListenerB2;
}
