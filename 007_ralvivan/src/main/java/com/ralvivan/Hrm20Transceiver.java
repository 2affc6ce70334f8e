/*
 * Drives the low-frequency module as model D over a serial link. init opens the port, registers a
 * frame listener and marks the module active; uninit closes the port, then resets and releases the
 * module. Each received frame is checked for its length, its start and end bytes and a two-byte
 * checksum. It is then split into six fields, converted from reversed hex text to numbers and
 * handed to the current listener as a ParsedTagInfo. The one shared instance has synchronized init
 * and uninit, and it remembers which thread delivers the first frame so that init and
 * setTagListener can refuse calls made from that thread.
 */
package com.ralvivan;

import com.ralvivan.function.openapi.unstable.StLf;
import com.ralvivan.support.util.SerialPortOptions;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class Hrm20Transceiver {
	private static final String LOG_TAG = "LfModelDSmcHrm20Impl";
	/**
	 * Eager singleton; the private constructor leaves getInstance as the only way to reach it.
	 */
	private static final Hrm20Transceiver INSTANCE = new Hrm20Transceiver();
	/**
	 * Non-null only between a successful init and the next uninit; init throws if it is already
	 * set.
	 */
	SerialLink link;
	/**
	 * Captured on the first onFrame call and cleared by uninit, so calls made from inside the
	 * callback can be detected.
	 */
	Thread callbackThread;

	private Hrm20Transceiver() {
	}

	public final static Hrm20Transceiver getInstance() {
		return INSTANCE;
	}

	final AtomicBoolean started = new AtomicBoolean(false);

	/**
	 * @Attention 不可在回调函数内调用
	 * */
	synchronized public boolean init() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(LOG_TAG, "init");
		}
		if (this.link != null) {
			throw new IllegalStateException("this instance had been inited");
		}
		if (Thread.currentThread() == callbackThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}
		// Another user still holds the low-frequency module, so init returns false without
		// touching the port.
		if (0 != ReaderHost.getInstance().getModules().getLowFrequency().getActiveUsers().size()) {
			return false;
		}
		callbackThread = null;
		// The port is set to eight data bits, no parity and one stop bit; the numeric arguments go
		// to SerialLink.create as given.
		link = SerialLink.create(ReaderHost.getInstance().getModules().getLowFrequency().getSerialPort(), 9600, 386, //
				SerialPortOptions.Format.DataBits.EIGHT, SerialPortOptions.Format.Parity.NONE,
				SerialPortOptions.Format.StopBits.ONE);
		link.setFrameListener(new SerialLink.RawFrameListener() {
			@Override
			public void onFrame(final byte[] tagInfo) {
				// Only the first delivering thread is kept; later frames leave it unchanged until
				// uninit clears it.
				if (callbackThread == null) {
					callbackThread = Thread.currentThread();
				}
				if (DebugLog.isEnabled()) {
					DebugLog.debug(LOG_TAG, ByteUtils.toHexString(tagInfo));
				}

				// frame: 0x02, 26 data bytes, checksum, inverted checksum, 0x03 or 0x07
				if (tagInfo == null || tagInfo.length != 30)
					throw new IllegalArgumentException();
				byte ox02b = tagInfo[0];
				byte ox03bOr07b = tagInfo[29];
				// Any frame that does not start with 0x02 and end with 0x03 or 0x07 is rejected by
				// throwing from the listener.
				if (ox02b != 0x02 || (ox03bOr07b != 0x03 && ox03bOr07b != 0x07)) {
					throw new IllegalArgumentException();
				}

				// XOR of data bytes 1 through 26. For example, if all 26 bytes were 0x30, the
				// pairs cancel and the result is 0x00, so byte 27 must be 0x00 and byte 28 must be
				// (byte) 0xFF.
				byte chueckSum = new Callable<Byte>() {
					Byte checksum() {
						byte cs = 0;
						for (int i = 1; i < 27; cs ^= tagInfo[i++])
							;
						return cs;
					}

					@Override
					public Byte call() throws Exception {
						return checksum();
					}
				}.checksum();

				if (tagInfo[27] != chueckSum)
					throw new IllegalArgumentException();
				if (tagInfo[28] != (byte) ~chueckSum)
					throw new IllegalArgumentException();

				// Each range ends where the next begins, so the six fields cover data bytes 1 to
				// 26 in order, 10, 4, 1, 1, 4 and 6 bytes long; new String uses the platform
				// default charset.
				final byte[] 序号b = ByteUtils.copyOfRange(tagInfo, 1, 11); //
				final byte[] 国码b = ByteUtils.copyOfRange(tagInfo, 11, 15); //
				final byte[] DataBlockb = ByteUtils.copyOfRange(tagInfo, 15, 16); //
				final byte[] animalb = ByteUtils.copyOfRange(tagInfo, 16, 17); //
				final byte[] 保留码b = ByteUtils.copyOfRange(tagInfo, 17, 21); //
				final byte[] 扩充码b = ByteUtils.copyOfRange(tagInfo, 21, 27); //

				if (DebugLog.isEnabled()) {
					DebugLog.debug(LOG_TAG, " infoOrg:", new Object() {
						public String toString() {
							return "  序号:" + new String(序号b) + //
									"  国码:" + new String(国码b) + //
									"  DataBlock:" + new String(DataBlockb) + //
									"  animal:" + new String(animalb) + //
									"  保留码:" + new String(保留码b) + //
									"  扩充码:" + new String(扩充码b);
						};
					});
				}

				if (DebugLog.isEnabled()) {
					DebugLog.debug(LOG_TAG, " infoRead:", new Object() {
						public String toString() {
							return "  序号:" + reverse(new String(序号b)) + //
									"  国码:" + reverse(new String(国码b)) + //
									"  DataBlock:" + reverse(new String(DataBlockb)) + //
									"  animal:" + reverse(new String(animalb)) + //
									"  保留码:" + reverse(new String(保留码b)) + //
									"  扩充码:" + reverse(new String(扩充码b));
						};
					});

				}

				if (DebugLog.isEnabled()) {
					DebugLog.debug(LOG_TAG, " infoInt:", new Object() {
						public String toString() {
							// 序号 is parsed as a Long because its 10 hex characters can exceed the
							// int range, while the shorter fields fit in Integer.
							return "  序号:" + Long.valueOf(reverse(new String(序号b)), 16) + //
									"  国码:" + Integer.valueOf(reverse(new String(国码b)), 16) + //
									"  DataBlock:" + Integer.valueOf(reverse(new String(DataBlockb)), 16) + //
									"  animal:" + Integer.valueOf(reverse(new String(animalb)), 16) + //
									"  保留码:" + Integer.valueOf(reverse(new String(保留码b)), 16) + //
									"  扩充码:" + Integer.valueOf(reverse(new String(扩充码b)), 16);
						};
					});

				}

				// The field is read once, so the null check and the call always use the same
				// listener reference.
				StLf.TransceiverModelD.TagInfoListener tempTagListener = tagListener;
				if (tempTagListener != null) {
					// Each field is reversed and then parsed as hex. For example, the text "A3"
					// becomes "3A", which is 58. A non-hex character makes Long.valueOf throw
					// NumberFormatException. The argument order matches the ParsedTagInfo
					// constructor.
					tempTagListener.onNewTag(new ParsedTagInfo(//
							Long.valueOf(reverse(new String(animalb)), 16), //
							Long.valueOf(reverse(new String(保留码b)), 16), //
							Long.valueOf(reverse(new String(DataBlockb)), 16), //
							Long.valueOf(reverse(new String(国码b)), 16), //
							Long.valueOf(reverse(new String(序号b)), 16), //
							Long.valueOf(reverse(new String(扩充码b)), 16)//
					));
				}
			}
		});
		// The module is marked active only after the port opens. On IOException, uninit closes the
		// link and resets and releases the module before false is returned.
		try {
			link.open();
			ReaderHost.getInstance() //
					.getModules().getLowFrequency() //
					.setActiveModel(ReaderHost.Modules.LowFrequency.ModuleModel.MODEL_D);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			uninit();
			return false;
		}
	}

	public synchronized void uninit() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(LOG_TAG, "uninit");
		}
		// Returns early when init never succeeded, so repeated uninit calls do nothing.
		if (this.link != null) {
			this.link.close();
		} else {
			return;
		}
		ReaderHost.getInstance() //
				.getModules() //
				.getLowFrequency().reset();
		ReaderHost.getInstance() //
				.getModules() //
				.getLowFrequency().release();
		// Clearing both fields lets the next init pass its already-inited check and detect the
		// callback thread again.
		this.link = null;
		callbackThread = null;
	}

	private StLf.TransceiverModelD.TagInfoListener tagListener;

	/**
	 * @Attention 不可在回调函数内调用
	 * */
	public void setTagListener(StLf.TransceiverModelD.TagInfoListener listener) {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(LOG_TAG, "setTagListener");
		}
		// A null listener is accepted here and stops delivery, because onFrame skips a null
		// listener.
		if (Thread.currentThread() == callbackThread) {
			throw new IllegalStateException("Do not call this method in call back thread");
		}
		tagListener = listener;
	}

	/**
	 * Tag record built only by onFrame; it keeps each decoded field plus a 64-bit packing of five
	 * of them.
	 */
	public static class ParsedTagInfo extends StLf.TransceiverModelD.TagInfo {
		private enum TagField {
			animal, 保留码, DataBlock, 国码, 序号, 扩充码
		}

		// bit positions of each field within the first 64 bits
		private final static BitFields.BitFieldBuilder<TagField> FIELD_LAYOUT = //
				BitFields.builder() //
						.field(TagField.animal, 63, 63) //
						.field(TagField.保留码, 49, 62) //
						.field(TagField.DataBlock, 48, 48) //
						.field(TagField.国码, 38, 47) //
						.field(TagField.序号, 0, 37) //
						.build();

		/**
		 * animal and DataBlock must be 0 or 1, since only those leave zero after a right shift by
		 * one; 2 or any negative value throws. FIELD_LAYOUT is one shared mutable builder, so the
		 * reset, the five sets and the read run under its lock, which keeps concurrent
		 * constructions from mixing bits. 扩充码 is stored but not packed.
		 */
		private ParsedTagInfo(long animal, long 保留码, long DataBlock, long 国码, long 序号, long 扩充码) {
			if ((animal >> 1) != 0)
				throw new IllegalArgumentException();

			if ((DataBlock >> 1) != 0)
				throw new IllegalArgumentException();

			animalBit = animal;
			reservedBits = 保留码;
			dataBlockBit = DataBlock;
			countryCodeValue = 国码;
			uidValue = 序号;
			extendedCodeValue = 扩充码;

			synchronized (FIELD_LAYOUT) {
				FIELD_LAYOUT.setRaw(0L);
				FIELD_LAYOUT.set(TagField.animal, animal);
				FIELD_LAYOUT.set(TagField.保留码, 保留码);
				FIELD_LAYOUT.set(TagField.DataBlock, DataBlock);
				FIELD_LAYOUT.set(TagField.国码, 国码);
				FIELD_LAYOUT.set(TagField.序号, 序号);
				packedValue = FIELD_LAYOUT.getRaw();
			}
		}

		final private long animalBit;
		final private long reservedBits;
		final private long dataBlockBit;
		final private long countryCodeValue;
		final private long uidValue;
		final private long extendedCodeValue;
		final private long packedValue;

		@Override
		public int countryCode() {
			// The narrowing cast keeps the low 32 bits; a four-character hex field fits.
			return (int) countryCodeValue;
		}

		@Override
		public long uid() {
			return uidValue;
		}

		@Override
		public long getFirst64BitsAsLong() {
			return packedValue;
		}

		@Override
		public boolean animalFlag() {
			return animalBit == 1;
		}

		@Override
		public boolean dataBlockFlag() {
			return dataBlockBit == 1;
		}

	}

	// the frame carries each field as hex digits in reverse order
	private static String reverse(String string) {
		// Builds the string back to front, so for example "1234" becomes "4321".
		char[] retRaw = new char[string.length()];
		for (int i = 0; i < retRaw.length; i++) {
			retRaw[i] = string.charAt(string.length() - 1 - i);
		}
		return new String(retRaw);
	}
}
