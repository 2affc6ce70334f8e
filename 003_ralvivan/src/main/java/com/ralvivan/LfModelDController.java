/*
 * Drives a model D tag reader over a serial port through one eagerly created instance; unlike the
 * B and C controllers, it sends no commands and only receives. open claims the shared transceiver
 * driver and opens the port at 9600 baud with 8 data bits, no parity and two stop bits. It
 * installs a listener that validates each 30-byte frame and logs its fields. When a listener is
 * set, the frame's hex-digit fields are turned into numbers and passed on as a TagInfoD, which
 * also packs five fields into a 64-bit word through a shared bit layout.
 */
package com.ralvivan;

import com.ralvivan.function.openapi.unstable.StLf;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialCommander.ByteUtils;
import com.ralvivan.support.util.SerialPortUtil;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class LfModelDController
{

	private LfModelDController()
	{
	}

	public final static LfModelDController getInstance()
	{
		return instance;
	}

	private final static LfModelDController instance = new LfModelDController();



	SerialCommander.Transceiver serialConnection;
	Thread	callbackThread;
	private static final String		LOG_TAG			= "LfModelDSmcHrm20Impl";

	final AtomicBoolean	replyReceived	= new AtomicBoolean(false);
	private StLf.TransceiverModelD.TagInfoListener	tagInfoListener;

	/**
	 *
	 * @return true if succeeded in initing the modules, false if failed.
	 */
	synchronized public boolean open()
	{
		if (this.serialConnection != null)
			throw new IllegalStateException("this instance had been inited");
		if (Thread.currentThread() == this.callbackThread)
			throw new IllegalStateException("Do not call this method in call back thread");

		// 如果串口已被申请，返回false
		if (SystemManager.getInstance().getPeripherals().getTransceiverDriver().getApplicants().size() != 0)
			return false;

		SystemManager.getInstance().getPeripherals().getTransceiverDriver().apply(SystemManager.Peripherals.TransceiverDriver.TransceiverModel.TransceiverModelD);

		this.callbackThread = null;

		this.serialConnection = SerialCommander.Transceiver.openPortFull(SystemManager.getInstance().getPeripherals().getTransceiverDriver().getSerialPortPath(), 9600, (1 << 8)
				| (1 << 7) | (1 << 1), SerialPortUtil.DataBits.CSize8, SerialPortUtil.Parity.Non, SerialPortUtil.StopBits.StopBits2);
		this.serialConnection.setDataListener(new SerialCommander.Transceiver.DataListener() {

			@Override
			public void onData(final byte[] tagInfo)
			{
				// Records the delivering thread on the first frame so setTagInfoListener can
				// refuse calls made from it.
				if (LfModelDController.this.callbackThread == null)
				{
					LfModelDController.this.callbackThread = Thread.currentThread();
				}
				// The raw frame is logged before validation, so rejected frames still appear in
				// the log.
				Log2.e(LOG_TAG, ByteUtils.formatHex(tagInfo));
				// Required shape: 30 bytes, start byte 0x02, end byte 0x03 or 0x07. Any mismatch
				// throws IllegalArgumentException out of onData on the callback thread, and the
				// listener is not called.
				if (tagInfo == null)
					throw new IllegalArgumentException();
				if (tagInfo.length != 30)
					throw new IllegalArgumentException();
				if (tagInfo[0] != 0x02)
					throw new IllegalArgumentException();
				if (tagInfo[29] != 0x03 && tagInfo[29] != 0x07)
					throw new IllegalArgumentException();

				// XOR of bytes 1 to 26, the payload between the start byte and the two check
				// bytes; the anonymous Callable is only a holder, and computeChecksum is called
				// directly.
				final byte checksum = new Callable() {
					public Byte computeChecksum()
					{
						byte r = 0;
						for (int i = 1; i < 27; i++)
						{
							r ^= tagInfo[i];
						}
						return r;
					}

					@Override
					public Object call() throws Exception
					{
						return computeChecksum();
					}

				}.computeChecksum();

				// Byte 27 must equal the XOR and byte 28 its bitwise complement. The byte is
				// sign-extended just as ~checksum is, so a checksum of 0x12 needs byte 28 to be
				// 0xED, which is -19 on both sides.
				if (tagInfo[27] != checksum)
					throw new IllegalArgumentException();
				if (tagInfo[28] != ~checksum)
					throw new IllegalArgumentException();
				final byte[] infoOrg = tagInfo;
				// The payload is cut into six adjacent ranges spanning the checksummed bytes, each
				// holding hex-digit characters with the least significant digit first.
				final byte[] 序号 = ByteUtils.copyRange(infoOrg, 1, 11);
				final byte[] 国码 = ByteUtils.copyRange(infoOrg, 11, 15);
				final byte[] DataBlock = ByteUtils.copyRange(infoOrg, 15, 16);
				final byte[] animal = ByteUtils.copyRange(infoOrg, 16, 17);
				final byte[] 保留码 = ByteUtils.copyRange(infoOrg, 17, 21);
				final byte[] 扩充码 = ByteUtils.copyRange(infoOrg, 21, 27);
				// Each field is logged three ways: as sent, reversed, and parsed as base 16.
				LogUtil.logObjects(LOG_TAG, " infoOrg:", new Object() {
					@Override
					public String toString()
					{
						return "  序号:" + new String(序号) + "  国码:" + new String(国码) + "  DataBlock:" + new String(DataBlock) + "  animal:" + new String(
								animal) + "  保留码:" + new String(保留码) + "  扩充码:" + new String(扩充码);
					}
				});
				LogUtil.logObjects(LOG_TAG, " infoRead:", new Object() {
					@Override
					public String toString()
					{
						return "  序号:" + reverseString(new String(序号)) + "  国码:" + reverseString(new String(国码)) + "  DataBlock:"
								+ reverseString(new String(DataBlock)) + "  animal:" + reverseString(new String(animal)) + "  保留码:"
								+ reverseString(new String(保留码)) + "  扩充码:" + reverseString(new String(扩充码));
					}
				});
				LogUtil.logObjects(LOG_TAG, " infoInt:", new Object() {
					@Override
					public String toString()
					{
						return "  序号:" + Long.valueOf(reverseString(new String(序号)), 16) + "  国码:" + Integer.valueOf(reverseString(
								new String(国码)), 16) + "  DataBlock:" + Integer.valueOf(reverseString(new String(DataBlock)), 16) + "  animal:"
								+ Integer.valueOf(reverseString(new String(animal)), 16) + "  保留码:" + Integer.valueOf(reverseString(
										new String(保留码)), 16) + "  扩充码:" + Integer.valueOf(reverseString(new String(扩充码)), 16);
					}
				});
				// Read once so a concurrent set cannot swap it mid-call; the fields are parsed
				// into numbers only when a listener is present.
				final StLf.TransceiverModelD.TagInfoListener listener = tagInfoListener;
				if (listener != null)
				{
					// Each field's text is reversed and read as base 16, e.g. country-code bytes
					// "4830" become "0384", which is 900; a non-hex character throws
					// NumberFormatException.
					final long animalFlag = Long.valueOf(reverseString(new String(animal)), 16);
					final long gongyongA = Long.valueOf(reverseString(new String(保留码)), 16);
					final long dataBlockFlag = Long.valueOf(reverseString(new String(DataBlock)), 16);
					final long countryCode = Long.valueOf(reverseString(new String(国码)), 16);
					final long uid = Long.valueOf(reverseString(new String(序号)), 16);
					final long extensionCode = Long.valueOf(reverseString(new String(扩充码)), 16);
					listener.onNewTag(new TagInfoD(animalFlag, gongyongA, dataBlockFlag, countryCode, uid, extensionCode));
				}
			}
		});
		try
		{
			this.serialConnection.open();
		}
		catch (final IOException e)
		{
			e.printStackTrace();
			close();
			return false;
		}
		return true;
	}

	synchronized public void close()
	{
		if (this.serialConnection != null)
		{
			this.serialConnection.close();
			SystemManager.getInstance().getPeripherals().getTransceiverDriver().cancelApply();
			SystemManager.getInstance().getPeripherals().getTransceiverDriver().release();
			this.serialConnection = null;
			this.callbackThread = null;
		}
	}

	/**
	 * Refused from the callback thread, unlike the listener setters on the B and C controllers.
	 */
	public void setTagInfoListener(final StLf.TransceiverModelD.TagInfoListener listener)
	{
		if (Thread.currentThread() == this.callbackThread)
			throw new IllegalStateException("Do not call this method in call back thread");
		this.tagInfoListener = listener;
	}

	/**
	 * Reverses character order, e.g. "4830" becomes "0384"; an empty string stays empty.
	 */
	private static String reverseString(final String string)
	{
		final char[] retRaw = new char[string.length()];
		for (int i = 0; i < retRaw.length; i++)
		{
			retRaw[i] = string.charAt(string.length() - 1 - i);
		}
		return new String(retRaw);
	}

	/**
	 * Fields parsed from one frame, plus first64Bits, which packs every field except the extension
	 * code at the positions defined in layout.
	 */
	public static class TagInfoD extends StLf.TransceiverModelD.TagInfo
	{
		/**
		 * bit fields of the first 64 bits of a tag.
		 */
		private static enum FieldId
		{
			/**
			 * 动物标识：1位
			 */
			animal,
			/**
			 * 保留码，14位，由高到低取值范围分别为:[62..49]
			 */
			保留码,
			/**
			 * 数据块标志：1位
			 */
			DataBlock,
			/**
			 * 国码： 10位，由高到低取值范围分别为:[47..38]
			 */
			国码,
			/**
			 * 序号，38位，由高到低取值范围分别为:[37..0]
			 */
			序号,
			/**
			 * 扩充码：不在前64位中
			 */
			扩充码;

		}

		/**
		 * The five ranges fill all 64 bits with no overlap: 1 + 14 + 1 + 10 + 38 = 64.
		 */
		private final static SerialCommander.BitOps.BitsMapper<FieldId>	layout	= SerialCommander.BitOps.newBuilder()
				.map(FieldId.animal, 63, 63)
				.map(FieldId.保留码, 49, 62)
				.map(FieldId.DataBlock, 48, 48)
				.map(FieldId.国码, 38, 47)
				.map(FieldId.序号, 0, 37)
					.build();
		private final long animalFlagValue;
		private final long reservedCodeValue;
		private final long dataBlockFlagValue;
		private final long countryCodeValue;
		private final long uidValue;
		private final long extensionCodeValue;
		private final long first64Bits;

		private TagInfoD(final long animalFlag, final long gongyongA, final long dataBlockFlag, final long countryCode, final long uid, final long extensionCode)
		{
			// Both flags must be 0 or 1; a negative value also fails, because the arithmetic shift
			// leaves -1.
			if (animalFlag >> 1 != 0)
				throw new IllegalArgumentException();
			if (dataBlockFlag >> 1 != 0)
				throw new IllegalArgumentException();
			this.animalFlagValue = animalFlag;
			this.reservedCodeValue = gongyongA;
			this.dataBlockFlagValue = dataBlockFlag;
			this.countryCodeValue = countryCode;
			this.uidValue = uid;
			this.extensionCodeValue = extensionCode;
			// layout is one static mapper that is written and read here, so packing runs under its
			// monitor, and setBits(0L) first clears the previous tag's bits.
			synchronized (layout)
			{
				layout.setBits(0L);
				layout.putField(FieldId.animal, animalFlag);
				layout.putField(FieldId.保留码, gongyongA);
				layout.putField(FieldId.DataBlock, dataBlockFlag);
				layout.putField(FieldId.国码, countryCode);
				layout.putField(FieldId.序号, uid);
				first64Bits = layout.getBits();
			}
		}


		@Override
		public int countryCode()
		{
			// Narrowed to int; a 4-digit hex country code is at most 0xFFFF and fits.
			return (int) this.countryCodeValue;
		}

		@Override
		public long uid()
		{
			return this.uidValue;
		}

		@Override
		public long getFirst64BitsAsLong()
		{
			return this.first64Bits;
		}

		@Override
		public boolean animalFlag()
		{
			if (this.animalFlagValue == 1)
				return true;
			else
				return false;
		}


		@Override
		public boolean dataBlockFlag()
		{
			if (this.dataBlockFlagValue == 1)
				return true;
			else
				return false;
		}

	}
}
