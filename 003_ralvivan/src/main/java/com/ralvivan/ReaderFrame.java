/*
 * Decodes raw reader frames into typed views over a private copy of their bytes. parse looks at
 * byte 0 to tell host register responses (0) from packet frames (1). For packet frames it checks
 * the 8-byte header: class, type id, a length in 4-byte words that must match the array size
 * exactly, and a zero status. It then wraps the bytes in a BaseFrame just long enough to look up
 * the FrameType, and reflectively builds the concrete class that FrameType names. Each concrete
 * constructor checks its type again, and usually its word count. Getters read fixed absolute
 * offsets through bounds-checked helpers. The only per-object state beyond the copied bytes is
 * InventoryFrame's cached UII slice and parsed UII.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.BitOps;
import com.ralvivan.support.util.ByteUtils;
import com.ralvivan.support.util.Checks;
import com.ralvivan.support.util.Response;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class ReaderFrame extends Response {
	/**
	 * Header layout shared by every packet frame: class byte 0, flags byte 1, type id bytes 2..4,
	 * length bytes 4..6 and status bytes 6..8, which add up to FRAMEHEADER_SIZE of 8. Each offset
	 * is built from the one before it, so resizing one field shifts every later offset too.
	 */
	private static final int	/** Sizes **/
			FRAMEHEADER_SIZE = 8, FRAMECLASS_SIZE = 1, FRAMEFLAGS_SIZE = 1, FRAMETYPE_SIZE = 2, FRAMELEN_SIZE = 2,
			FRAMESTATUS_SIZE = 2,
			/** Offsets **/
			FRAMECLASS_OFFSET = 0, FRAMEFLAGS_OFFSET = FRAMECLASS_OFFSET + FRAMECLASS_SIZE,
			FRAMETYPE_OFFSET = FRAMEFLAGS_OFFSET + FRAMEFLAGS_SIZE, FRAMELEN_OFFSET = FRAMETYPE_OFFSET + FRAMETYPE_SIZE,
			FRAMESTATUS_OFFSET = FRAMELEN_OFFSET + FRAMELEN_SIZE;

	/**
	 * The whole frame, header included. Every getter indexes it by absolute offset, which is why
	 * payload offsets in the subclasses start at FRAMEHEADER_SIZE rather than at 0.
	 */
	final byte[] rawBytes;

	/**
	 * @param rawFrame
	 * @return the specific frame object, never <code>null</code>
	 * @throws IllegalArgumentException if the frame is malformed or not recognized
	 */
	public static final ReaderFrame parse(byte[] rawFrame) {
		// Null and the 8-byte minimum are rejected first, so the header readers below never see an
		// array shorter than the header.
		if (null == rawFrame)
			throw new IllegalArgumentException();
		if (rawFrame.length < getMinSize())
			throw new IllegalArgumentException();

		// Byte 0 selects the branch: 1 for a packet frame, 0 for a host register response. Any
		// other value, such as 2, falls through to the final else and is rejected.
		if (isReaderFrame(rawFrame)) {
			if (BaseFrame.readClassId(rawFrame) != 1)
				throw new IllegalArgumentException();
			// fromTypeId already throws IllegalArgumentException for an id that is not in its map,
			// so an unknown type id is rejected here before the null comparison is ever reached.
			if (null == FrameType.fromTypeId(BaseFrame.readTypeId(rawFrame)))
				throw new IllegalArgumentException();
			// The length field counts 4-byte words after the header, and the array must match it
			// exactly. A length of 3 needs 8 + 4 * 3 = 20 bytes, and both 19 and 21 bytes are
			// refused.
			if (rawFrame.length != getHeaderSize() + 4 * BaseFrame.readLength(rawFrame))
				throw new IllegalArgumentException();
			// Only frames whose header status decodes to zero are accepted.
			if (0 != BaseFrame.readStatus(rawFrame))
				throw new IllegalArgumentException();

			// This BaseFrame is used only to decode the type id. convertTo then builds the class
			// named by FrameType from the same bytes, and that constructor repeats the type check
			// and usually a word-count check. If that constructor rejects the frame, the caller
			// gets the RuntimeException thrown by convertTo, not an IllegalArgumentException.
			BaseFrame hip = (new ReaderFrame.BaseFrame(rawFrame));
			return hip.convertTo(hip.getType().getFrameClass());
		}
		
		else if (isHostRegResponse(rawFrame)) {
			// A register response is exactly the 8-byte header. Its address, error flag and
			// register fields all sit inside those 8 bytes.
			if(rawFrame.length != getHeaderSize())
				throw new IllegalArgumentException();
			
			// Byte 0 is already known to be 0 from isHostRegResponse, so this check passes for
			// every array that reaches it.
			if (0 != HostRegResponseFrame.readFrameClass(rawFrame)) {
				throw new IllegalArgumentException();
			}
			
			return new HostRegResponseFrame(rawFrame);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Private, so only the nested frame classes can extend ReaderFrame. The clone keeps each frame
	 * independent of later writes to the caller's array.
	 */
	private ReaderFrame(byte[] rawFrame) {
		rawBytes = rawFrame.clone();
	}

	public FrameType getType() {
		// A byte 0 of zero marks a host register response, which has no type id field to decode.
		if (isHostRegResponse(rawBytes)) {
			return FrameType._HostRegResp;
		}
		
		else if (isReaderFrame(rawBytes)) {

			FrameType
					.fromTypeId(BaseFrame.readTypeId(rawBytes));
		}
		
		return null;
	}

	@Override
	public String toString() {
		// Builds output of the form "SimpleName\t{name:value,...}" by reflection. A new public
		// final no-argument getter in a subclass therefore appears here without any edit.
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName() + "\t{");

		// getMethods returns public methods, inherited ones included, in no specified order, so
		// the order of entries in the output is not fixed.
		Method[] methods = getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {

			Method iMethod = methods[i];
			// These filters keep public final methods with no parameters that Object does not
			// declare. That admits getters such as BaseFrame.getType, and leaves out
			// package-private helpers such as getFlags and getLength.
			int modifiers = iMethod.getModifiers();
			if (!Modifier.isFinal(modifiers))
				continue;
			if (!Modifier.isPublic(modifiers))
				continue;
			Class[] parameterTypes = iMethod.getParameterTypes();
			if (!(parameterTypes == null || parameterTypes.length == 0))
				continue;
			if (iMethod.getDeclaringClass() == Object.class)
				continue;

			try {

				// Only byte[] results get special formatting, as hex through ByteUtils.formatHex.
				// Every other return type is appended through plain string concatenation,
				// whichever branch it takes.
				Class<?> retClass = iMethod.getReturnType();
				if (retClass == Boolean.class || retClass == Byte.class || retClass == Short.class
						|| retClass == Integer.class || retClass == Long.class || retClass == Boolean.class)
					sb.append(iMethod.getName() + ":" + iMethod.invoke(this));
				else if (retClass == byte[].class)
					sb.append(iMethod.getName() + ":"
							+ ByteUtils.formatHex(((byte[]) iMethod.invoke(this))));
				else
					sb.append(iMethod.getName() + ":" + iMethod.invoke(this));

				// The comma is appended only after a successful invoke, so a getter that throws
				// leaves neither an entry nor a separator.
				sb.append(",");

			} catch (IllegalArgumentException e) {
				// Each failure is printed to standard error and skipped. A getter that throws,
				// such as TagAccessFrame.getError on an unlisted code, arrives as
				// InvocationTargetException, so toString still returns a string.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Classifies by byte 0 alone, where 0 means a register response. Null or empty input returns
	 * false instead of throwing, so getType can call this on any array.
	 */
	static boolean isHostRegResponse(byte[] rawFrame) {
		if (rawFrame == null)
			return false;
		if (rawFrame.length == 0)
			return false;
		if (rawFrame[0] == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * The same single-byte test for the value 1, which marks a packet frame whose header carries a
	 * type id, a length and a status.
	 */
	static boolean isReaderFrame(byte[] rawFrame) {
		if (rawFrame == null)
			return false;
		if (rawFrame.length == 0)
			return false;
		if (rawFrame[0] == 1)
			return true;
		else
			return false;
	}

	/**
	 * @param targetFrameClass
	 * @return !=<code>null</code>
	 */
	public <T extends ReaderFrame> T convertTo(Class<T> targetFrameClass) {
		// Looks up the constructor that takes a byte[] and passes it rawBytes. That constructor
		// clones the array again, so the new frame shares no array with this one. Every class
		// listed in FrameType declares such a constructor.
		try {
			T ret = targetFrameClass.getDeclaredConstructor(new Class[] { byte[].class })
					.newInstance(new Object[] { rawBytes });
			return ret;

		} catch (IllegalArgumentException e) {
			// Every reflective failure is printed and rethrown as an unchecked RuntimeException.
			// This includes an IllegalArgumentException thrown by the target constructor, which
			// reaches this method wrapped in InvocationTargetException. A successful call
			// therefore never returns null.
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	static final int getHeaderSize() {
		return FRAMEHEADER_SIZE;
	}

	/**
	 * A frame with zero payload words is just its header, so the minimum size equals the header
	 * size.
	 */
	static final int getMinSize() {
		return getHeaderSize();
	}

	/**
	 * Computes the full frame size from the header alone: a length field of 5 gives 8 + 4 * 5 =
	 * 28. Only the first getMinSize() bytes must be present, so this works before the payload
	 * bytes are available.
	 */
	static int getFrameLength(byte[] rawFrame) {
		if (rawFrame == null)
			throw new IllegalArgumentException();
		if (rawFrame.length < getMinSize())
			throw new IllegalArgumentException();

		int ret = getMinSize() + 4 * BaseFrame.readLength(rawFrame);

		return ret;
	}

	/**
	 * Common base for packet frames. Its static readers decode header fields from a bare array
	 * before any frame object exists, which is how parse uses them. Its instance helpers slice,
	 * byteAt, getShort, getInt and getLong read the stored copy for the subclasses.
	 */
	static class BaseFrame extends ReaderFrame {

		/**
		 * Final, so every packet subclass reports the type decoded from bytes 2..4. fromTypeId
		 * would throw for an unknown id, but parse has already rejected those.
		 */
		public final FrameType getType() {
			return FrameType
					.fromTypeId(BaseFrame.readTypeId(rawBytes));
		}

		/**
		 * Each reader checks only that the array reaches the end of its own field, not the whole
		 * header. readClassId therefore needs just one byte.
		 */
		protected static int readClassId(byte[] rawFrame) {
			if (rawFrame == null)
				throw new IllegalArgumentException();
			if (rawFrame.length < FRAMECLASS_SIZE)
				throw new IllegalArgumentException();

			return ByteUtils.toIntReversed(rawFrame[FRAMECLASS_OFFSET]);
		}

		private static byte readFlags(byte[] rawFrame) {
			if (rawFrame == null)
				throw new IllegalArgumentException();
			if (rawFrame.length < FRAMEFLAGS_OFFSET + FRAMEFLAGS_SIZE)
				throw new IllegalArgumentException();

			return rawFrame[FRAMEFLAGS_OFFSET];
		}

		/**
		 * The type id is the two bytes at offsets 2 and 3, combined through
		 * ByteUtils.toIntReversed into the int that keys FrameType's map.
		 */
		private static int readTypeId(byte[] rawFrame) {
			if (rawFrame == null)
				throw new IllegalArgumentException();
			if (rawFrame.length < FRAMETYPE_OFFSET + FRAMETYPE_SIZE)
				throw new IllegalArgumentException();

			return ByteUtils.toIntReversed(rawFrame[FRAMETYPE_OFFSET], rawFrame[FRAMETYPE_OFFSET + 1]);
		}

		/**
		 * The value counts 4-byte payload words, not bytes; parse and getFrameLength both multiply
		 * it by 4.
		 */
		private static int readLength(byte[] rawFrame) {
			if (rawFrame == null)
				throw new IllegalArgumentException();
			if (rawFrame.length < FRAMELEN_OFFSET + FRAMELEN_SIZE)
				throw new IllegalArgumentException();

			return ByteUtils.toIntReversed(rawFrame[FRAMELEN_OFFSET], rawFrame[FRAMELEN_OFFSET + 1]);
		}

		/**
		 * The status is bytes 6..8; parse accepts a frame only when it decodes to 0.
		 */
		private static int readStatus(byte[] rawFrame) {
			if (rawFrame == null)
				throw new IllegalArgumentException();
			if (rawFrame.length < FRAMESTATUS_OFFSET + FRAMESTATUS_SIZE)
				throw new IllegalArgumentException();

			return ByteUtils.toIntReversed(rawFrame[FRAMESTATUS_OFFSET], rawFrame[FRAMESTATUS_OFFSET + 1]);
		}

		/**
		 * Returns the raw flags byte 1. Each subclass gives its own meaning to the individual
		 * bits.
		 */
		final byte getFlags() {
			return readFlags(rawBytes);
		}

		final int getLength() {
			return readLength(rawBytes);
		}

		/**
		 * Reads bytes 6 and 7 without a bounds check. It relies on rawBytes holding at least the
		 * 8-byte header, which parse ensures.
		 */
		final int getStatus() {
			return ByteUtils.toIntReversed(rawBytes[FRAMESTATUS_OFFSET], rawBytes[FRAMESTATUS_OFFSET + 1]);
		}

		/*
		 * bytes from start (inclusive) to limite (exclusive)
		 */
		final byte[] slice(int start, int limite) {
			// Both bounds may equal rawBytes.length, and start may equal limite, which yields an
			// empty array. Anything else out of range throws with the bounds and a hex dump of the
			// frame in the message.
			if (start < 0 || start > rawBytes.length)
				throw new IllegalArgumentException("rawFrame.length:" + rawBytes.length + " start:" + start + " limite:"
						+ limite + "["
						+ ByteUtils.formatHex(rawBytes) + "]");
			if (limite < 0 || limite > rawBytes.length)
				throw new IllegalArgumentException("rawFrame.length:" + rawBytes.length + " start:" + start + " limite:"
						+ limite + "["
						+ ByteUtils.formatHex(rawBytes) + "]");
			if (start > limite)
				throw new IllegalArgumentException("rawFrame.length:" + rawBytes.length + " start:" + start + " limite:"
						+ limite + "["
						+ ByteUtils.formatHex(rawBytes) + "]");

			return ByteUtils.copyRange(rawBytes, start, limite);
		}

		/*
		 * single byte at index
		 */
		final byte byteAt(int index) {
			// Valid indexes run from 0 to length - 1. The result is a signed Java byte, so raw
			// values of 0x80 and above come back negative.
			if (index < 0 || index > rawBytes.length - 1)
				throw new IllegalArgumentException();

			return rawBytes[index];
		}

		/**
		 * The cast keeps the low 16 bits, so a two-byte field of all ones becomes -1. That is how
		 * TagAccessFrame matches OperationFailed.
		 */
		final short getShort(int start, int limite) {
			return (short) ByteUtils.toIntReversed(slice(start, limite));
		}

		/**
		 * getInt and getLong decode through different ByteUtils helpers, toIntReversed and
		 * toLongLE. Most subclasses read their 4-byte timestamps with getLong.
		 */
		final int getInt(int start, int limite) {
			return ByteUtils.toIntReversed(slice(start, limite));
		}

		final long getLong(int start, int limite) {
			return ByteUtils.toLongLE(slice(start, limite));
		}

		BaseFrame(byte[] rawFrame) {
			super(rawFrame);
		}

	}

	/*** Frames *************************************************************************/

	public static final class InventoryFrame extends BaseFrame {

		/**
		 * Payload layout after the header: timestamp 8..12, SNR byte 12, RSSI byte 13, CRC 14..16,
		 * temperature 16..18, antenna id byte 18, protocol and round byte 19, and UII data from 20
		 * to the end minus padding.
		 */
		private final static int
		/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE, FRAMETIMESTAMP_OFFSET = FRAMEPAYLOAD_OFFSET,
				FRAMESNRRSSI_OFFSET = FRAMETIMESTAMP_OFFSET + 4, FRAMECRC_OFFSET = FRAMESNRRSSI_OFFSET + 2,
				FRAMETEMPREATURE_OFFSET = FRAMECRC_OFFSET + 2, FRAMEANTENNAID_OFFSET = FRAMETEMPREATURE_OFFSET + 2,
				FRAMETUIDLENGTH_OFFSET = FRAMEANTENNAID_OFFSET + 1, FRAMEUII_OFFSET = FRAMETUIDLENGTH_OFFSET + 1;

		/**
		 * Filled by the first readUiiBytes call and reused afterwards. The constructor makes that
		 * first call, so the field is set in every constructed frame.
		 */
		private byte[] uiiSource; // Uii PC Reserved together
		/**
		 * Parsed once in the constructor from uiiSource, starting at index 0. getPc and
		 * getReserved use its UII length to find where the UII ends inside uiiSource.
		 */
		private StUhf.UII uii;

		/**
		 * Flag bits: 0 all antennas, 1 link rate, 2..4 FastID mode, 4 toggle, and 6..8 session.
		 * The session value also serves as the count of trailing bytes that readUiiBytes leaves
		 * out.
		 */
		public final boolean isAllAntennas() {
			return BitOps.getBitInt(getFlags(), 0);
		}

		/**
		 * Bit 1 set gives R2000 and clear gives R1000; R500 is never returned here.
		 */
		public final LinkRate getRate() {
			return BitOps.getBitInt(getFlags(), 1) ? LinkRate.R2000 : LinkRate.R1000;
		}

		public static enum FastIdMode {
			NoFastIdInData, Monza4FastIdDataIncluded, Reserved,
		}

		public final FastIdMode getFastIdMode() {
			// The table has four entries, so every two-bit value indexes it; values 2 and 3 both
			// map to Reserved.
			final FastIdMode[] modes = { FastIdMode.NoFastIdInData, FastIdMode.Monza4FastIdDataIncluded,
					FastIdMode.Reserved, FastIdMode.Reserved };
			return modes[BitOps.extractByte(getFlags(), 2, 4)];
		}

		public final boolean isToggle() {
			return BitOps.getBitInt(getFlags(), 4);
		}

		/**
		 * Bits 6..8 give a value from 0 to 3, which readUiiBytes subtracts from the frame end when
		 * it slices the UII.
		 */
		public final int getSession() {
			return BitOps
					.extractByte(getFlags(), 6, 8);
		}

		/**
		 * The four bytes 8..12, decoded by ByteUtils.toLongLE into a long.
		 */
		public final long getTimestamp() {
			return ByteUtils.toLongLE(ByteUtils.copyRange(rawBytes, FRAMETIMESTAMP_OFFSET, FRAMESNRRSSI_OFFSET));
		}

		/**
		 * SNR and RSSI are both 20 * log10 of the decoded linear value. A zero mantissa and zero
		 * exponent give log10(1) = 0 dB, the smallest possible result.
		 */
		public final double getSnrDb() {
			final int
			/** Mantissa **/
			Mantissa_Size = 3,
					Mantissa_VALUE =
							BitOps
									.extractByte(byteAt(FRAMESNRRSSI_OFFSET), 0, 3),
			/** Exponent **/
					Exponent_VALUE =
							BitOps
									.extractByte(byteAt(FRAMESNRRSSI_OFFSET), 3, 8);
			// The SNR byte at 12 holds a 3-bit mantissa and a 5-bit exponent, and the value is 2^e *
			// (1 + m / 8). Example: e = 3, m = 4 gives 8 * 1.5 = 12, and 20 * log10(12) is about
			// 21.58 dB.
			return 20 * Math.log10(Math.pow(2, Exponent_VALUE) * (1 + (double) Mantissa_VALUE / Math.pow(2, Mantissa_Size)));
		}

		/**
		 * With the 4-bit exponent and mantissa both at their maximum of 15, the linear value is
		 * 2^15 * (1 + 15/16) = 63488, about 96.05 dB.
		 */
		public final double getRssiDb() {
			final int
			/** Mantissa **/
			Mantissa_Size = 4,
					Mantissa_VALUE =
							BitOps
									.extractByte(byteAt(FRAMESNRRSSI_OFFSET + 1), 0, 4),
			/** Exponent **/
					Exponent_VALUE =
							BitOps
									.extractByte(byteAt(FRAMESNRRSSI_OFFSET + 1), 4, 8);
			// Same scheme on the RSSI byte at 13 with a 4-bit mantissa and a 4-bit exponent, value 2^e * (1 + m / 16).
			// Example: e = 2, m = 8 gives 4 * 1.5 = 6, and 20 * log10(6) is about 15.56 dB.
			return 20 * Math.log10(Math.pow(2, Exponent_VALUE) * (1 + (double) Mantissa_VALUE / Math.pow(2, Mantissa_Size)));
		}

		/**
		 * The CRC is the two bytes 14..16, returned as an int.
		 */
		public final int getCrc() {
			return ByteUtils.toIntReversed(slice(FRAMECRC_OFFSET, FRAMETEMPREATURE_OFFSET));
		}

		/**
		 * The two-byte value is divided by 10, so a raw value of 253 yields 25.3.
		 */
		public final float getTemperature() {
			return ((float) ByteUtils.toIntReversed(slice(FRAMETEMPREATURE_OFFSET, FRAMEANTENNAID_OFFSET))) / 10.0f;
		}

		/**
		 * The antenna id is taken from bits 0..7 of byte 18, so bit 7 is excluded.
		 */
		public final byte getAntennaId() {
			return (byte) (BitOps.extractByte(slice(FRAMEANTENNAID_OFFSET, FRAMETUIDLENGTH_OFFSET)[0], 0, 7) << 1 >> 1);
		}

		/**
		 * Byte 19 packs two fields: bits 0..6 hold the protocol id, and bits 6..8 hold the round
		 * id that getRoundId reads.
		 */
		public final int getProtocolId() {
			return ByteUtils.toIntReversed(BitOps.extractByte(byteAt(FRAMETUIDLENGTH_OFFSET), 0, 6));
		}

		public final int getRoundId() {
			return ByteUtils.toIntReversed(BitOps.extractByte(byteAt(FRAMETUIDLENGTH_OFFSET), 6, 8));
		}

		/**
		 * Lazily slices the bytes from the UII offset, leaving out as many trailing
		 * bytes as the session bits give.
		 */
		private final byte[] readUiiBytes() {
			// Only the first call slices. It takes bytes from 20 up to the length minus the
			// session value: a 32-byte frame with session 2 gives bytes 20..30, ten bytes.
			if (null == uiiSource)
				uiiSource = slice(FRAMEUII_OFFSET, rawBytes.length - getSession());

			return uiiSource;
		}

		/**
		 * Returns the object built in the constructor, not a fresh one.
		 */
		public final StUhf.UII getUii() {
			return uii;
		}

		public final byte[] getPc() {
			// The PC is the two bytes directly after the UII inside uiiSource. If getUiiLength()
			// returns 12, the PC is uiiSource[12..14].
			final int
			/** Pc **/
			OFFSET = getUii().getUiiLength(), Pc_Size = 2;
			return ByteUtils.copyRange(readUiiBytes(), OFFSET, OFFSET + Pc_Size);
		}

		public final byte[] getReserved() {
			// Everything from after the PC to the end of uiiSource. With a UII length of 12 and 16
			// bytes of uiiSource, this returns the last two bytes.
			final int
			/** Reserved **/
			OFFSET = getUii().getUiiLength() + 2;
			return ByteUtils.copyRange(readUiiBytes(), OFFSET, readUiiBytes().length);
		}

		InventoryFrame(byte[] rawFrame) {
			super(rawFrame);

			// The type is checked before the UII is parsed, so a frame of the wrong type fails
			// before StUhf parsing runs. The readUiiBytes call below also fills uiiSource.
			if (getType() != FrameType.Inventory)
				throw new IllegalArgumentException();

			uii = StUhf.UII.getNewInstanceByBytes(readUiiBytes(), 0);
		}
	}

	public static final class TagAccessFrame extends BaseFrame {
		/**
		 * Payload layout: handle 8..12, operation byte 12, error byte 13, tag status 14..16,
		 * sequence field 16..20 and data from 20. Inside this class, the local FRAMESTATUS_OFFSET
		 * of 14 hides the header status offset of 6.
		 */
		private final static int

		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE, FRAMEHANDLE_OFFSET = FRAMEPAYLOAD_OFFSET,
				FRAMEOPERATION_OFFSET = FRAMEHANDLE_OFFSET + 4, FRAMEERROR_OFFSET = FRAMEOPERATION_OFFSET + 1,
				FRAMESTATUS_OFFSET = FRAMEERROR_OFFSET + 1, FRAMESEQUENCE_OFFSET = FRAMESTATUS_OFFSET + 2,
				FRAMEDATA_OFFSET = FRAMESEQUENCE_OFFSET + 4;

		/**
		 * Declaration order matters: getOperation indexes values() by the operation byte minus
		 * 0xC2, so Read is 0xC2 and Qt is 0xC9.
		 */
		public static enum TagOperation {
			Read,
			Write,
			Kill,
			Lock,
			Access,
			BlockWrite,
			BlockErase,
			Qt,
		}

		/**
		 * getError finds a code by linear search over these constants; a code that is not listed
		 * makes it throw IllegalStateException.
		 */
		public static enum TagErrorCode {
			GeneralError
					(0x00, "GeneralError"), //
			SpecifiedMemoryLocationDoesNotExistOfThePCValueIsNotSupportedByTheTag
					(0x03, "SpecifiedMemoryLocationDoesNotExistOfThePCValueIsNotSupportedByTheTag"), //
			SpecifiedMemoryLocationIsLockedXorPermalockedAndIsNotWriteable
					(0x04, "SpecifiedMemoryLocationIsLockedXorPermalockedAndIsNotWriteable"),
			TagHasInsufficientPowerToPerformTheMemoryWrite
					(0x0B, "TagHasInsufficientPowerToPerformTheMemoryWrite"),
			TagDoesNotSupportErrorSpecificCodes
					(0x0F, "TagDoesNotSupportErrorSpecificCodes");

			private final String description;
			private final int code;

			private TagErrorCode(int errorcode, String nameReal) {
				code = errorcode;
				description = nameReal;
			}

			public int getCode() {
				return code;
			}

			public String getDescription() {
				return description;
			}
		}

		/**
		 * OperationFailed's 0xFFFF is stored as the short -1, which matches what getShort produces
		 * for a two-byte field of all ones. getCode widens it back to -1, not 65535.
		 */
		public static enum TagStatusCode {
			NoError
					(0x00, "NoError"),
			HandleMismatch
					(0x01, "HandleMismatch"),
			CRCErrorOnTagResponse
					(0x02, "CRCErrorOnTagResponse"),
			NoTagReply
					(0x03, "NoTagReply"),
			InvalidPassword
					(0x04, "InvalidPassword"),
			ZeroKillPassword
					(0x05, "ZeroKillPassword"),
			TagLost
					(0x06, "TagLost"),
			CommandFormatError
					(0x07, "CommandFormatError"),
			ReadCountInvalid
					(0x08, "ReadCountInvalid"),
			OutOfRetries
					(0x09, "OutOfRetries"),
			OperationFailed
					(0xFFFF, "OperationFailed");

			private final String description;
			private final short code;

			private TagStatusCode(int errorcode, String nameReal) {
				code = (short) errorcode;
				description = nameReal;
			}

			public int getCode() {
				return code;
			}

			public String getDescription() {
				return description;
			}
		}

		/**
		 * Flag bit 0 is lock and bit 1 is kill. Bits 6..8 give a value that getData uses as the
		 * count of trailing bytes to drop.
		 */
		public final boolean isLockEnabled() {
			return BitOps.getBitInt(getFlags(), 0);
		}

		public final boolean isKillEnabled() {
			return BitOps.getBitInt(getFlags(), 1);
		}

		public final int getBankId() {
			return BitOps.extractByte(getFlags(), 6, 8);
		}

		public final long getHandle() {
			return ByteUtils.toLongLE(slice(FRAMEHANDLE_OFFSET, FRAMEOPERATION_OFFSET));
		}

		public final TagOperation getOperation() {
			// If the decoded operation byte minus 0xC2 falls outside 0..7, the index runs past the
			// eight constants and throws ArrayIndexOutOfBoundsException.
			return TagOperation.values()[
					ByteUtils.toIntReversed(byteAt(FRAMEOPERATION_OFFSET))
							- 0xC2
			];
		}

		public final TagErrorCode getError() {
			// The signed error byte is compared with each int code. Every listed code is below
			// 0x80, so each matches the byte's value directly.
			final byte sample = byteAt(FRAMEERROR_OFFSET);
			for (TagErrorCode be : TagErrorCode.values()) {
				if (be.code == sample)
					return be;
			}
			throw new IllegalStateException();
		}

		public final TagStatusCode getStatus2() {
			// The two-byte tag status is compared as a short, so 0xFFFF arrives as -1. No match
			// throws IllegalStateException.
			final short sample = getShort(FRAMESTATUS_OFFSET, FRAMESEQUENCE_OFFSET);
			for (TagStatusCode be : TagStatusCode.values()) {
				if (be.code == sample)
					return be;
			}
			throw new IllegalStateException();
		}

		public final int getSequence() {
			return getInt(FRAMESEQUENCE_OFFSET, FRAMESEQUENCE_OFFSET + 2);
		}

		/**
		 * The data runs from byte 20 to the frame end minus the value in flag bits 6..8. A 28-byte
		 * frame with that value at 3 returns bytes 20..25.
		 */
		public final byte[] getData() {
			return slice(FRAMEDATA_OFFSET, rawBytes.length - getBankId());
		}

		TagAccessFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.TagAccess) {
				throw new IllegalArgumentException();
			}
		}
	}

	/**
	 * Registry linking each frame class to its class id, two-byte type id, packet mode and
	 * diagnostics bits. parse and BaseFrame.getType look up types by id, and fromFrameClass goes
	 * the other way.
	 */
	public static enum FrameType
	{
		/**
		 * Constructor arguments are the frame class, class id, type id, packet mode and then zero
		 * or more diagnostics bits. An explicit null leaves diagBits null, while "0, 1" stores {0,
		 * 1}.
		 */
		CommandBegin(CommandBeginFrame.class, 0x00, 0x00, PacketMode.Compact, null),

		CommandEnd(CommandEndFrame.class, 0x00, 0x01, PacketMode.Compact, null),

		AntennaCycleBegin(AntennaCycleBeginFrame.class, 0x00, 0x02, PacketMode.Normal, 1),

		AntennaBegin(AntennaBeginFrame.class, 0x00, 0x03, PacketMode.Normal, 1),

		InventoryRoundBegin(InventoryRoundBeginFrame.class, 0x00, 0x04, PacketMode.Extended, 0, 1),

		Inventory(InventoryFrame.class, 0x00, 0x05, PacketMode.Compact, 4),

		TagAccess(TagAccessFrame.class, 0x00, 0x06, PacketMode.Compact, null),

		/** #7 **/
		AntennaCycleEnd(AntennaCycleEndFrame.class, 0x00, 0x07, PacketMode.Normal, 1),

		/** #8 **/
		AntennaEnd(AntennaEndFrame.class, 0x00, 0x08, PacketMode.Normal, 1),

		/** #9 **/
		InventoryRoundEnd(InventoryRoundEndFrame.class, 0x00, 0x09, PacketMode.Extended, 0, 1),

		/** #A ui10 **/
		InventoryCycleBegin(InventoryCycleBeginFrame.class, 0x00, 0x0A, PacketMode.Extended, 0, 1),

		/** #B ui11 **/
		InventoryCycleEnd(InventoryCycleEndFrame.class, 0x00, 0x0B, PacketMode.Extended, 0, 1),

		/** #C **/
		CarrierInfo(CarrierInfoFrame.class, 0x00, 0x0C, PacketMode.Normal, 1),

		/** #E **/
		CommandActive(CommandActiveFrame.class, 0x00, 0x0E, PacketMode.Compact, 9),

		InventoryRoundBeginDiagnostics(InventoryRoundBeginDiagnosticsFrame.class, 0x01, 0x1004,
				PacketMode.None, 0, 3),

		InventoryRoundEndDiagnostics(InventoryRoundEndDiagnosticsFrame.class, 0x01, 0x1005,
				PacketMode.None, 0, 3),

		InventoryResponseDiagnostics(InventoryResponseDiagnosticsFrame.class, 0x01, 0x1006,
				PacketMode.None, null),

		InventoryCycleDiagnostics(InventoryCycleDiagnosticsFrame.class, 0x01, 0x1008,
				PacketMode.None, 0, 2),

		SJCScanResult(SjcScanResultFrame.class, 0x01, 0x1009, PacketMode.None,
				0, 5),

		TxRandomDataStatus(TxRandomDataStatusFrame.class, 0x01, 0x100A, PacketMode.None,
				0, 7),

		ProtocolSchedulerStateMachineStatus(ProtocolSchedulerStateMachineStatusFrame.class, 0x01,
				0x100B, PacketMode.None,
				0, 8),

		ProtocolSchedulerLBTStatus(ProtocolSchedulerLbtStatusFrame.class, 0x01, 0x100C,
				PacketMode.None,
				0, 8),

		NonCriticalFault(NonCriticalFaultFrame.class, 0x02, 0x2000, PacketMode.None, null),

		/** #3000 **/
		TestPatterns00s(TestPatterns00sFrame.class, 0x03, 0x3000, PacketMode.None, null),

		/** #3001 **/
		TestPatternFFs(TestPatternFfsFrame.class, 0x03, 0x3001, PacketMode.None, null),

		/** #3002 **/
		TestPatternWalking1s(TestPatternWalking1sFrame.class, 0x03, 0x3002, PacketMode.None, null),
		/** #3003 **/
		TestPatternWalking0s(TestPatternWalking0sFrame.class, 0x03, 0x3003, PacketMode.None, null),
		/** #3004 **/
		TestPatternBoundsCheck(TestPatternBoundsCheckFrame.class, 0x03, 0x3004, PacketMode.None, null),
		/** #3005 **/
		MACBypassRead(MacBypassReadFrame.class, 0x03, 0x3005, PacketMode.None, null),
		/** #3006 **/
		GPIRead(GpiReadFrame.class, 0x03, 0x3006, PacketMode.None, null),
		/** #3007 **/
		OEMConfigRead(OemConfigReadFrame.class, 0x03, 0x3007, PacketMode.None, null),

		/** #3008 **/
		TestRSSI(TestRssiFrame.class, 0x03, 0x3008, PacketMode.None, null),
		/** #3009 **/
		TestInventoryStatistics(TestInventoryStatisticsFrame.class, 0x03, 0x3009, PacketMode.None, null),
		/** #300A **/
		TestBER_PERResult(TestBerPerResultFrame.class, 0x03, 0x300A, PacketMode.None, null),
		/** #300B **/
		NVMemoryUpdateConfiguration(NvMemoryUpdateConfigurationFrame.class, 0x03, 0x300B,
				PacketMode.None, null),
		/** #300C **/
		LinkProfileXCVRRegisterRead(LinkProfileXcvrRegisterReadFrame.class, 0x03, 0x300C,
				PacketMode.None, null),
		/** #300E **/
		TestXYPair(TestXyPairFrame.class, 0x03, 0x300E, PacketMode.None, null),

		/** #4000 **/
		Debug(DebugFrame.class, 0x04, 0x4000, PacketMode.None, null),

		/**
		 * Uses 0xFF and 0xFFFF, with a null packet mode. ReaderFrame.getType returns it from byte
		 * 0 rather than from a type id read out of the frame, though it still sits in the type-id
		 * map under 0xFFFF.
		 */
		_HostRegResp(HostRegResponseFrame.class, 0xFF, 0xFFFF, null, null);

		private final Class<? extends ReaderFrame> frameClass;
		private final Integer classId;
		private final Integer typeId;
		private final PacketMode packetMode;
		/**
		 * Copied when stored and again when returned, so no caller can change the array held by a
		 * shared enum constant.
		 */
		private final int[] diagBits;

		FrameType(
				Class<? extends ReaderFrame> corrispondingPackage,
				Integer classIdOfType, Integer typeId,
				PacketMode packetMode,
				int... hstCmnDiagsEnableBits) {
			frameClass = corrispondingPackage;
			classId = classIdOfType;
			this.typeId = typeId;
			this.packetMode = packetMode;
			diagBits = hstCmnDiagsEnableBits == null ? null : hstCmnDiagsEnableBits.clone();
		}

		public Class<? extends ReaderFrame> getFrameClass() {
			return frameClass;
		}

		public Integer getClassId() {
			return classId;
		}

		public Integer getTypeId() {
			return typeId;
		}

		public PacketMode getPacketMode() {
			return packetMode;
		}

		public int[] getDiagBits() {
			return diagBits == null ? null : diagBits.clone();
		}

		/**
		 * Built by calling buildTypeIdMap directly during class initialization; the wrapper's call
		 * method is not used for this. values() works here because enum constants are created
		 * before this static field. All type ids are distinct, so no put overwrites another.
		 */
		private final static Map<Integer, FrameType> typeIdMap = new Callable<Map<Integer, FrameType>>() {
			public Map<Integer, FrameType> buildTypeIdMap() {
				HashMap<Integer, FrameType> ret = new HashMap<Integer, FrameType>();
				for (FrameType rt : FrameType.values())
					if (null != rt.getTypeId())
						ret.put(rt.getTypeId(), rt);
				return Collections.unmodifiableMap(ret);
			}

			@Override
			public Map<Integer, FrameType> call() throws Exception {
				return buildTypeIdMap();
			}
		}.buildTypeIdMap();

		/**
		 * 
		 * @param typeId
		 * @return !=<code>null</code>
		 * @throws IllegalArgumentException
		 */
		public final static FrameType fromTypeId(int typeId/* ushort */) {
			// The int key is autoboxed, so any id with no entry, negative ones included, throws.
			// Callers never receive null.
			final FrameType ret = typeIdMap.get(typeId);
			if (null == ret) {
				throw new IllegalArgumentException();
			}

			return ret;
		}

		public final static FrameType fromFrameClass(Class<? extends ReaderFrame> CorrispondingPackage) {
			// Reverse lookup by exact class; a class that no constant lists throws
			// IllegalArgumentException.
			final FrameType ret = classMap.get(CorrispondingPackage);
			if (null == ret) {
				throw new IllegalArgumentException();
			}

			return ret;
		}

		/**
		 * Filled by the static block below, which runs after all constants exist. Each constant
		 * names its own frame class, so every class maps to exactly one type.
		 */
		private final static HashMap<Class<? extends ReaderFrame>, FrameType> classMap
		= new HashMap<Class<? extends ReaderFrame>, FrameType>();
		static {
			for (FrameType rt : values()) {
				classMap.put(rt.frameClass, rt);
			}
		}

	}

	/** #0 **/
	public static final class CommandBeginFrame extends BaseFrame {

		/**
		 * Length 2, so 16 bytes: the mode is 8..12, decoded through CommandMode.fromCommandId, and
		 * the timestamp is 12..16.
		 */
		private final static int FRAMEMODE_OFFSET = FRAMEHEADER_SIZE, FRAMETIMESTAMP_OFFSET = FRAMEMODE_OFFSET + 4;

		public final boolean isEnabled() {
			return BitOps.getBitInt(getFlags(), 0);
		}

		public final CommandMode getMode() {
			return CommandMode.fromCommandId(
					ByteUtils.toIntReversed(ByteUtils.copyRange(rawBytes, FRAMEMODE_OFFSET, FRAMETIMESTAMP_OFFSET)));
		}

		public final long getTimestamp() {
			return ByteUtils.toLongLE(ByteUtils.copyRange(rawBytes, FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4));
		}

		CommandBeginFrame(byte[] rawFrame) {
			super(rawFrame);
			// The word count is checked first, then the type. Either failure throws
			// IllegalArgumentException, which convertTo wraps in a RuntimeException.
			if (getLength() != 2) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.CommandBegin) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #1 **/
	public static final class CommandEndFrame extends BaseFrame {

		/**
		 * Length 2: timestamp 8..12, then a 4-byte status 12..16 decoded through
		 * CommandStatus.fromCode.
		 */
		private final static int FRAMETIMESTAMP_OFFSET = FRAMEHEADER_SIZE, FRAMESTATUS3_OFFSET = FRAMETIMESTAMP_OFFSET
				+ 4;

		public final long getTimestamp() {
			return ByteUtils.toLongLE(ByteUtils.copyRange(rawBytes, FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4));
		}

		public final CommandStatus getStatus3() {
			return CommandStatus.fromCode(
					ByteUtils.toIntReversed(ByteUtils.copyRange(rawBytes, FRAMESTATUS3_OFFSET, FRAMESTATUS3_OFFSET + 4)));
		}

		CommandEndFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.CommandEnd) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #2 **/
	public static final class AntennaCycleBeginFrame extends BaseFrame {

		/**
		 * Length 0, so the frame is just the 8-byte header; the other begin and end markers with
		 * zero words share this shape.
		 */
		AntennaCycleBeginFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 0) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.AntennaCycleBegin) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #3 **/
	public static final class AntennaBeginFrame extends BaseFrame {

		/**
		 * Length 1: a single payload word, the timestamp at 8..12.
		 */
		private final static int FRAMETIMESTAMP_OFFSET = FRAMEHEADER_SIZE;

		public final long getTimestamp() {
			return ByteUtils.toLongLE(ByteUtils.copyRange(rawBytes, //
					FRAMETIMESTAMP_OFFSET, //
					FRAMETIMESTAMP_OFFSET + 4));
		}

		AntennaBeginFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.AntennaBegin) {
				throw new IllegalArgumentException();
			}
		}

	}

	/** #4 **/
	public static final class InventoryRoundBeginFrame extends BaseFrame {

		InventoryRoundBeginFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 0) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.InventoryRoundBegin) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #7 **/
	public static final class AntennaCycleEndFrame extends BaseFrame {

		AntennaCycleEndFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 0) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.AntennaCycleEnd) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #8 **/
	public static final class AntennaEndFrame extends BaseFrame {

		AntennaEndFrame(byte[] rawFrame) {
			super(rawFrame);

			if (getLength() != 0) {

				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.AntennaEnd) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #9 **/
	public static final class InventoryRoundEndFrame extends BaseFrame {

		InventoryRoundEndFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 0) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.InventoryRoundEnd) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #A ui10 **/
	public static final class InventoryCycleBeginFrame extends BaseFrame {

		/**
		 * InventoryCycleBegin and InventoryCycleEnd share this shape: one payload word holding a
		 * timestamp read through getLong.
		 */
		private final static int FRAMETIMESTAMP_OFFSET = FRAMEHEADER_SIZE;

		InventoryCycleBeginFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.InventoryCycleBegin) {
				throw new IllegalArgumentException();
			}
		}

		public final long getTimestamp() {
			return getLong(FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4);
		}
	}

	/** #B ui11 **/
	public static final class InventoryCycleEndFrame extends BaseFrame {

		private final static int FRAMETIMESTAMP_OFFSET = FRAMEHEADER_SIZE;

		InventoryCycleEndFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.InventoryCycleEnd) {
				throw new IllegalArgumentException();
			}
		}

		public final long getTimestamp() {
			return getLong(FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4);
		}
	}

	/** #C **/
	public static final class CarrierInfoFrame extends BaseFrame {

		/**
		 * Length 3, so 20 bytes: frequency 8..12, bandwidth 12..16, antenna port 16..18 and
		 * hopping flag 18..20.
		 */
		private final static int FRAMEFREQUENCY_OFFSET = FRAMEHEADER_SIZE, FRAMEBANDWITDH_OFFSET = FRAMEFREQUENCY_OFFSET
				+ 4,
				/** Antenna **/
				FRAMEANTENNAPRESENT_OFFSET = FRAMEBANDWITDH_OFFSET + 4,
				/** Hopping **/
				FRAMEISHOPPING_OFFSET = FRAMEANTENNAPRESENT_OFFSET + 2;

		public final long getFrequency() {
			return getLong(FRAMEFREQUENCY_OFFSET, FRAMEFREQUENCY_OFFSET + 4);
		}

		public final long getBandwidth() {
			return getLong(FRAMEBANDWITDH_OFFSET, FRAMEBANDWITDH_OFFSET + 4);
		}

		public final int getAntennaPort() {
			return getInt(FRAMEANTENNAPRESENT_OFFSET, FRAMEANTENNAPRESENT_OFFSET + 2);
		}

		/**
		 * True only when the two-byte field decodes to exactly 1; any other value, 2 included,
		 * reads as false.
		 */
		public final boolean isHopping() {
			return 1 == getInt(FRAMEISHOPPING_OFFSET, FRAMEISHOPPING_OFFSET + 2);
		}

		CarrierInfoFrame(byte[] rawFrame) {
			super(rawFrame);

			if (getLength() != 3) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.CarrierInfo) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #E **/
	public static final class CommandActiveFrame extends BaseFrame {

		private final static int FRAMETIMESTAMP_OFFSET = FRAMEHEADER_SIZE;

		CommandActiveFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.CommandActive) {
				throw new IllegalArgumentException();
			}
		}

		public final long getTimestamp() {
			return getLong(FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4);
		}
	}

	public static enum LinkRate {
		R500,
		R1000,
		R2000;
		/**
		 * Maps only 0 and 1. R500 has no bit pattern here, and any other input throws
		 * IllegalArgumentException.
		 */
		public final static LinkRate fromBits(int bits) {
			switch (bits) {
			case 0:
				return R1000;
			case 1:
				return R2000;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	/** #100A **/
	public static final class TxRandomDataStatusFrame extends BaseFrame {

		/**
		 * Length 2: timestamp 8..12, and a random value 12..16 decoded through getInt and widened
		 * to long.
		 */
		private final static int FRAMETIMESTAMP_OFFSET = FRAMEHEADER_SIZE,
				FRAMERANDOMVALUE_OFFSET = FRAMETIMESTAMP_OFFSET + 4;

		TxRandomDataStatusFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.TxRandomDataStatus) {
				throw new IllegalArgumentException();
			}
		}

		public final long getTimestamp() {
			return getLong(FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4);
		}

		public final long getRandomValue() {
			return getInt(FRAMERANDOMVALUE_OFFSET, FRAMERANDOMVALUE_OFFSET + 4);
		}

	}

	public static enum PacketMode {
		None,
		Compact,
		Normal,
		Extended
	}

	/** #1004 **/
	public static final class InventoryRoundBeginDiagnosticsFrame extends BaseFrame {

		/**
		 * Length 2: timestamp 8..12 and one status word 12..16, split into slot count bits 0..4, Q
		 * bits 4..21, collision bit 21 and round size bits 22..30.
		 */
		private final static int FRAMETIMESTAMP_OFFSET = FRAMEHEADER_SIZE,
				FRAMESTATUS_OFFSET = FRAMETIMESTAMP_OFFSET + 4;

		public final long getTimestamp() {
			return getLong(FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4);
		}

		public final int getSlotCount() {
			return BitOps
					.extractInt(getInt(FRAMESTATUS_OFFSET, FRAMESTATUS_OFFSET + 4), 0, 4);
		}

		public final int getQValue() {
			return BitOps
					.extractInt(getInt(FRAMESTATUS_OFFSET, FRAMESTATUS_OFFSET + 4), 4, 21);
		}

		/**
		 * Returns the collision bit as the int 0 or 1 rather than a boolean.
		 */
		public final int isCollision() {
			return BitOps
					.extractInt(getInt(FRAMESTATUS_OFFSET, FRAMESTATUS_OFFSET + 4), 21, 22);
		}

		public final int getRoundSize() {
			return BitOps.extractInt(getInt(FRAMESTATUS_OFFSET, FRAMESTATUS_OFFSET + 4), 22, 30);
		}

		InventoryRoundBeginDiagnosticsFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.InventoryRoundBeginDiagnostics) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #1005 **/
	public static final class InventoryRoundEndDiagnosticsFrame extends BaseFrame {

		/**
		 * Length 7, so 36 bytes: timestamp 8..12, then six 4-byte counters from 12 to 36, each
		 * decoded through getInt and widened to long.
		 */
		private final static int FRAMETIMESTAMP_OFFSET = FRAMEHEADER_SIZE,
				FRAMECOUNTER1_OFFSET = FRAMETIMESTAMP_OFFSET + 4, FRAMECOUNTER2_OFFSET = FRAMECOUNTER1_OFFSET + 4,
				FRAMECOUNTER3_OFFSET = FRAMECOUNTER2_OFFSET + 4, FRAMECOUNTER4_OFFSET = FRAMECOUNTER3_OFFSET + 4,
				FRAMECOUNTER5_OFFSET = FRAMECOUNTER4_OFFSET + 4, FRAMECOUNTER6_OFFSET = FRAMECOUNTER5_OFFSET + 4;

		public final long getTimestamp() {
			return getLong(FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4);
		}

		public final long getCounter1() {
			return getInt(FRAMECOUNTER1_OFFSET, FRAMECOUNTER1_OFFSET + 4);
		}

		public final long getCounter2() {
			return getInt(FRAMECOUNTER2_OFFSET, FRAMECOUNTER2_OFFSET + 4);
		}

		public final long getCounter3() {
			return getInt(FRAMECOUNTER3_OFFSET, FRAMECOUNTER3_OFFSET + 4);
		}

		public final long getCounter4() {
			return getInt(FRAMECOUNTER4_OFFSET, FRAMECOUNTER4_OFFSET + 4);
		}

		public final long getCounter5() {
			return getInt(FRAMECOUNTER5_OFFSET, FRAMECOUNTER5_OFFSET + 4);
		}

		public final long getCounter6() {
			return getInt(FRAMECOUNTER6_OFFSET, FRAMECOUNTER6_OFFSET + 4);
		}

		InventoryRoundEndDiagnosticsFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 7) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.InventoryRoundEndDiagnostics) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #1006 **/
	public static final class InventoryResponseDiagnosticsFrame extends BaseFrame {

		/**
		 * Length 1: a single word at 8..12, split into antenna index bits 0..4, retries bits 4..7
		 * and tag count bits 8..15.
		 */
		private final static int FRAMEFIELDS_OFFSET = FRAMEHEADER_SIZE;

		public final int getAntennaIndex() {
			return BitOps.extractInt(getInt(FRAMEFIELDS_OFFSET, FRAMEFIELDS_OFFSET + 4), 0, 4);
		}

		public final int getRetries() {
			return BitOps
					.extractInt(getInt(FRAMEFIELDS_OFFSET, FRAMEFIELDS_OFFSET + 4), 4, 7);
		}

		public final int getTagCount() {
			return BitOps.extractInt(getInt(FRAMEFIELDS_OFFSET, FRAMEFIELDS_OFFSET + 4), 8, 15);
		}

		InventoryResponseDiagnosticsFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.InventoryResponseDiagnostics) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #1008 **/
	public static final class InventoryCycleDiagnosticsFrame extends BaseFrame {

		/**
		 * Length 6, so 32 bytes: timestamp 8..12, then five counters from 12 to 32, each read
		 * through getLong.
		 */
		private final static int /** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE, FRAMETIMESTAMP_OFFSET = FRAMEPAYLOAD_OFFSET,
				FRAMECOUNTER1_OFFSET = FRAMETIMESTAMP_OFFSET + 4, FRAMECOUNTER2_OFFSET = FRAMECOUNTER1_OFFSET + 4,
				FRAMECOUNTER3_OFFSET = FRAMECOUNTER2_OFFSET + 4, FRAMECOUNTER4_OFFSET = FRAMECOUNTER3_OFFSET + 4,
				FRAMECOUNTER5_OFFSET = FRAMECOUNTER4_OFFSET + 4;

		public final long getTimestamp() {
			return getLong(FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4);
		}

		public final long getCounter1() {
			return getLong(FRAMECOUNTER1_OFFSET, FRAMECOUNTER1_OFFSET + 4);
		}

		public final long getCounter2() {
			return getLong(FRAMECOUNTER2_OFFSET, FRAMECOUNTER2_OFFSET + 4);
		}

		public final long getCounter3() {
			return getLong(FRAMECOUNTER3_OFFSET, FRAMECOUNTER3_OFFSET + 4);
		}

		public final long getCounter4() {
			return getLong(FRAMECOUNTER4_OFFSET, FRAMECOUNTER4_OFFSET + 4);
		}

		public final long getCounter5() {
			return getLong(FRAMECOUNTER5_OFFSET, FRAMECOUNTER5_OFFSET + 4);
		}

		InventoryCycleDiagnosticsFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 6) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.InventoryCycleDiagnostics) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #100B **/
	public static final class ProtocolSchedulerStateMachineStatusFrame extends BaseFrame {
		/**
		 * Length 3, so 20 bytes: timestamp 8..12, state byte 12, transitions byte 13 and counter
		 * byte 14.
		 */
		private final static int/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE,
				/** Timestamp **/
				FRAMETIMESTAMP_OFFSET = FRAMEPAYLOAD_OFFSET,
				/** State **/
				FRAMESTATE_OFFSET = FRAMETIMESTAMP_OFFSET + 4,
				/** Transactions **/
				FRAMETRANSACTIONS_OFFSET = FRAMESTATE_OFFSET + 1,
				/** Counter **/
				FRAMECOUNTER_OFFSET = FRAMETRANSACTIONS_OFFSET + 1;

		public static enum ProtocolState {
			Idle,
			CfgFreq,
			CfgAnt,
			Cmd,
			Lbt,
			Exit
		}

		public final long getTimestamp() {
			return getLong(FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4);
		}

		public final ProtocolState getState() {
			// The raw signed byte indexes ProtocolState directly, so only 0 to 5 work. Anything
			// else, bytes of 0x80 and up included, throws ArrayIndexOutOfBoundsException.
			return ProtocolState.values()[byteAt(FRAMESTATE_OFFSET)];
		}

		public final int getTransitions() {
			return getInt(FRAMETRANSACTIONS_OFFSET, FRAMETRANSACTIONS_OFFSET + 1);
		}

		public final int getCounter() {
			return getInt(FRAMECOUNTER_OFFSET, FRAMECOUNTER_OFFSET + 1);
		}

		ProtocolSchedulerStateMachineStatusFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 3) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.ProtocolSchedulerStateMachineStatus) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #100C **/
	public static final class ProtocolSchedulerLbtStatusFrame extends BaseFrame {

		/**
		 * Length 4, so 24 bytes: timestamp 8..12, interferer state 12, LBT cycle 13, value 14,
		 * channel 15, a two-byte status 16..18 and the offset index at 18.
		 */
		private final static int/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE,
				/** Timestamp **/
				FRAMETIMESTAMP_OFFSET = FRAMEPAYLOAD_OFFSET,
				/** InterfererState **/
				FRAMEINTERFERERSTATE_OFFSET = FRAMETIMESTAMP_OFFSET + 4,
				/** LbtCycle **/
				FRAMELBTCYCLE_OFFSET = FRAMEINTERFERERSTATE_OFFSET + 1,
				/** LbtValue **/
				FRAMELBTVALUE_OFFSET = FRAMELBTCYCLE_OFFSET + 1,
				/** LbtChannel **/
				FRAMELBTCHANNEL_OFFSET = FRAMELBTVALUE_OFFSET + 1,
				/** LbtStatus **/
				FRAMESTATUS_OFFSET = FRAMELBTCHANNEL_OFFSET + 1,
				/** OffsetIndex **/
				FRAMEOFFSETINDEX_OFFSET = FRAMESTATUS_OFFSET + 2;

		public final LinkRate getLinkRate() {
			// Flag bit 0 picks the rate: 0 gives R1000 and 1 gives R500. getLbtStatus chooses its
			// decoder from this result.
			final LinkRate[] rates = { LinkRate.R1000, LinkRate.R500 };
			return rates[BitOps.extractByte(getFlags(), 0, 1)];
		}

		public final boolean isInterferer() {
			return BitOps.getBitInt(getFlags(), 1);
		}

		public final long getTimestamp() {
			return getLong(FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4);
		}

		public static enum InterfererState {
			NoInterfererOnTheCurrentChannel,
			InterfererPresentOnTheCurrentChannel,
		}

		/**
		 * Only byte values 0 and 1 are valid; any other value throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public final InterfererState getInterfererState() {
			return InterfererState.values()[
					byteAt(FRAMEINTERFERERSTATE_OFFSET)];
		}

		public final int getLbtCycle() {
			return getInt(FRAMELBTCYCLE_OFFSET, FRAMELBTCYCLE_OFFSET + 1);
		}

		public final int getLbtValue() {
			return getInt(FRAMELBTVALUE_OFFSET, FRAMELBTVALUE_OFFSET + 1);
		}

		public final int getLbtChannel() {
			return getInt(FRAMELBTCHANNEL_OFFSET, FRAMELBTCHANNEL_OFFSET + 1);
		}

		/**
		 * Holds a copy of the two status bytes. The constructor is private, so instances come from
		 * getLbtStatus, and the two subclasses read different bit layouts from the same bytes.
		 */
		public static class LbtStatusBase {
			protected final byte[] bytes;

			private LbtStatusBase(byte[] bytes) {
				this.bytes = bytes.clone();
			}

			public static final class LowRateLbtStatus extends LbtStatusBase {
				private LowRateLbtStatus(byte[] bytes) {
					super(bytes);
				}

				/**
				 * In the low-rate layout, bits 0..2 of the status hold the channel.
				 */
				public final int getChannel() {
					return BitOps.extractInt(
							ByteUtils.toIntReversed(bytes), 0, 2);
				}

				public final int getStep() {
					// A table indexed by a two-bit value: 0 gives 24, 1 gives 18, 2 gives 12 and 3
					// gives 6.
					final int[] steps = { 24, 18, 12, 6 };
					return steps[
							BitOps.extractInt(
									ByteUtils.toIntReversed(bytes), 0, 2)];
				}

				public final int getLevel() {
					// Level codes in bits 2..5 map 0 to -12, 1 to -6, 6 to 0 and 7 to 6. Any other
					// code finds no map entry, and the resulting null is passed to
					// Checks.requireState.
					return Checks.requireState(
							Checks.<Integer, Integer>newMapBuilder()//
									.put((Integer) 0, (Integer) (-12))
									.put((Integer) 1, (Integer) (-6))
									.put((Integer) 6, (Integer) 0)
									.put((Integer) 7, (Integer) 6)
									.getMap()
									.get(
											BitOps.extractInt(
													ByteUtils.toIntReversed(bytes), 2, 5)));
				}
			}

			public static final class HighRateLbtStatus extends LbtStatusBase {
				private HighRateLbtStatus(byte[] bytes) {
					super(bytes);
				}

				/**
				 * High-rate layout: channel code in bits 0..3, step in 3..6, level in 6..8 and
				 * calibration at bit 8. Channel code 0 maps to -12, 4 to -16, 6 to 0 and 7 to 6.
				 */
				public final int getChannel() {
					return Checks.requireState(
							Checks.<Integer, Integer>newMapBuilder()//
									.put((Integer) 0, (Integer) (-12))
									.put((Integer) 4, (Integer) (-16))
									.put((Integer) 6, (Integer) 0)
									.put((Integer) 7, (Integer) 6)
									.getMap()
									.get(
											BitOps.extractInt(ByteUtils.toIntReversed(bytes), 0, 3)));
				}

				public final int getStep() {
					// Step codes 0, 1, 3 and 7 map to 24, 18, 12 and 6; codes 2, 4, 5 and 6 have
					// no entry.
					return Checks.requireState(
							Checks.<Integer, Integer>newMapBuilder()//
									.put((Integer) 0, (Integer) 24)
									.put((Integer) 1, (Integer) 18)
									.put((Integer) 3, (Integer) 12)
									.put((Integer) 7, (Integer) 6)
									.getMap()
									.get(
											BitOps.extractInt(ByteUtils.toIntReversed(bytes), 3, 6)));

				}

				public final int getLevel() {
					// Level codes 0, 2 and 3 map to 1, 7 and 13; code 1 has no entry.
					return Checks.requireState(
							Checks.<Integer, Integer>newMapBuilder()//
									.put((Integer) 0, (Integer) 1)
									.put((Integer) 2, (Integer) 7)
									.put((Integer) 3, (Integer) 13)
									.getMap()
									.get(
											BitOps.extractInt(ByteUtils.toIntReversed(bytes), 6, 8)));
				}

				public final boolean isCalibrated() {
					return BitOps.getBitInt(
							ByteUtils.toIntReversed(bytes), 8);
				}
			}

		}

		public final LbtStatusBase getLbtStatus() {
			// The decoder follows the flag-bit rate: R1000 gets the low-rate layout and R500 the
			// high-rate one. Each receives a fresh copy of bytes 16..18.
			return getLinkRate() == LinkRate.R1000
					? new LbtStatusBase.LowRateLbtStatus(slice(FRAMESTATUS_OFFSET, FRAMESTATUS_OFFSET + 2))
					: new LbtStatusBase.HighRateLbtStatus(slice(FRAMESTATUS_OFFSET, FRAMESTATUS_OFFSET + 2));
		}

		public final int getOffsetIndex() {
			// Byte 18 indexes a table that alternates sign as it grows: 0 gives 0, 3 gives 2, 4
			// gives -2 and 6 gives -3. Values above 6 throw ArrayIndexOutOfBoundsException.
			final int[] magnitudes = { 0, 1, -1, 2, -2, 3, -3 };
			return magnitudes[
					byteAt(FRAMEOFFSETINDEX_OFFSET)];
		}

		ProtocolSchedulerLbtStatusFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 4) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.ProtocolSchedulerLBTStatus) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #1009 **/
	public static final class SjcScanResultFrame extends BaseFrame {
		/**
		 * Length 5, so 28 bytes: timestamp 8..12 and tag id 12..16. Next come single bytes 16 to
		 * 21 for antenna port, slot, round, Q, session and flags. Then CRC 22..24, read count
		 * 24..26 and time offset at 26.
		 */
		private final static int/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE,
				/** Header **/
				FRAMEHEADER_OFFSET = FRAMEPAYLOAD_OFFSET,
				/** Time **/
				FRAMETIMESTAMP_OFFSET = FRAMEHEADER_OFFSET,
				/** TagId **/
				FRAMETAGID_OFFSET = FRAMETIMESTAMP_OFFSET + 4,
				/** AntennaPort **/
				FRAMEANTENNAPORT_OFFSET = FRAMETAGID_OFFSET + 4,
				/** Slot **/
				FRAMESLOT_OFFSET = FRAMEANTENNAPORT_OFFSET + 1,
				/** Round **/
				FRAMEROUND_OFFSET = FRAMESLOT_OFFSET + 1,
				/** Q **/
				FRAMEQ_OFFSET = FRAMEROUND_OFFSET + 1,
				/** Session **/
				FRAMESESSION_OFFSET = FRAMEQ_OFFSET + 1,
				/** Flags **/
				FRAMEFLAGS2_OFFSET = FRAMESESSION_OFFSET + 1,
				/** Crc16 **/
				FRAMECRC16_OFFSET = FRAMEFLAGS2_OFFSET + 1,
				/** ReadCount **/
				FRAMEREADCOUNT_OFFSET = FRAMECRC16_OFFSET + 2,
				/** TimeOffset **/
				FRAMETIMEOFFSET_OFFSET = FRAMEREADCOUNT_OFFSET + 2;

		public final long getTimestamp() {
			return getLong(FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4);
		}

		public final long getTagId() {
			return getInt(FRAMETAGID_OFFSET, FRAMETAGID_OFFSET + 4);
		}

		public final int getAntennaPort() {
			return getInt(FRAMEANTENNAPORT_OFFSET, FRAMEANTENNAPORT_OFFSET + 1);
		}

		public final int getSlot() {
			return getInt(FRAMESLOT_OFFSET, FRAMESLOT_OFFSET + 1);
		}

		public final int getRound() {
			return getInt(FRAMEROUND_OFFSET, FRAMEROUND_OFFSET + 1);
		}

		public final int getQ() {
			return getInt(FRAMEQ_OFFSET, FRAMEQ_OFFSET + 1);
		}

		public final int getSession() {
			return getInt(FRAMESESSION_OFFSET, FRAMESESSION_OFFSET + 1);
		}

		public final int getFlags2() {
			return getInt(FRAMEFLAGS2_OFFSET, FRAMEFLAGS2_OFFSET + 1);
		}

		public final int getCrc() {
			return getInt(FRAMECRC16_OFFSET, FRAMECRC16_OFFSET + 2);
		}

		public final int getReadCount() {
			return getInt(FRAMEREADCOUNT_OFFSET, FRAMEREADCOUNT_OFFSET + 2);
		}

		public final int getTimeOffset() {
			return getInt(FRAMETIMEOFFSET_OFFSET, FRAMETIMEOFFSET_OFFSET + 1);
		}

		SjcScanResultFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 5) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.SJCScanResult) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #2000 **/
	public static final class NonCriticalFaultFrame extends BaseFrame {

		/**
		 * The constructor has no length check, so the payload is whatever follows the header: a
		 * 20-byte frame gives 12 bytes.
		 */
		public final byte[] getPayload() {
			return slice(FRAMEHEADER_SIZE, rawBytes.length);
		}

		NonCriticalFaultFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.NonCriticalFault) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #3000 **/
	public static final class TestPatterns00sFrame extends BaseFrame {

		/**
		 * Each test pattern frame returns every byte after the header and accepts any word count.
		 */
		public final byte[] getPattern() {
			return slice(FRAMEHEADER_SIZE, rawBytes.length);
		}

		TestPatterns00sFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.TestPatterns00s) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #3001 **/
	public static final class TestPatternFfsFrame extends BaseFrame {

		public final byte[] getPattern() {
			return slice(FRAMEHEADER_SIZE, rawBytes.length);
		}

		TestPatternFfsFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.TestPatternFFs) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #3002 **/
	public static final class TestPatternWalking1sFrame extends BaseFrame {

		public final byte[] getPattern() {
			return slice(FRAMEHEADER_SIZE, rawBytes.length);
		}

		TestPatternWalking1sFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.TestPatternWalking1s) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #3003 **/
	public static final class TestPatternWalking0sFrame extends BaseFrame {

		public final byte[] getPattern() {
			return slice(FRAMEHEADER_SIZE, rawBytes.length);
		}

		TestPatternWalking0sFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.TestPatternWalking0s) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #3004 **/
	public static final class TestPatternBoundsCheckFrame extends BaseFrame {

		public final byte[] getPattern() {
			return slice(FRAMEHEADER_SIZE, rawBytes.length);
		}

		TestPatternBoundsCheckFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.TestPatternBoundsCheck) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #3005 **/
	public static final class MacBypassReadFrame extends BaseFrame {
		/**
		 * Length 1: register number 8..10 and two data bytes 10..12.
		 */
		private final static int/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE,
				/** Register **/
				FRAMEREGISTER_OFFSET = FRAMEPAYLOAD_OFFSET,
				/** Data **/
				FRAMEDATA_OFFSET = FRAMEREGISTER_OFFSET + 2;

		public final int getRegister() {
			return getInt(FRAMEREGISTER_OFFSET, FRAMEREGISTER_OFFSET + 2);
		}

		public final byte[] getData() {
			return slice(FRAMEDATA_OFFSET, FRAMEDATA_OFFSET + 2);
		}

		MacBypassReadFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.MACBypassRead) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #3006 **/
	public static final class GpiReadFrame extends BaseFrame {
		/**
		 * Length 1: the whole 4-byte word at 8..12 is the payload.
		 */
		private final static int/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE,
				/** Payload **/
				FRAMEDATA_OFFSET = FRAMEPAYLOAD_OFFSET;

		public final byte[] getPayload() {
			return slice(FRAMEDATA_OFFSET, FRAMEDATA_OFFSET + 4);
		}

		GpiReadFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.GPIRead) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #3007 **/
	public static final class OemConfigReadFrame extends BaseFrame {
		/**
		 * Length 2: address 8..12 and four data bytes 12..16.
		 */
		private final static int/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE,
				/** Address **/
				FRAMEADDRESS_OFFSET = FRAMEPAYLOAD_OFFSET,
				/** Data **/
				FRAMEDATA_OFFSET = FRAMEADDRESS_OFFSET + 4;

		public final long getAddress() {
			return getLong(FRAMEADDRESS_OFFSET, FRAMEADDRESS_OFFSET + 4);
		}

		public final byte[] getData() {
			return slice(FRAMEDATA_OFFSET, FRAMEDATA_OFFSET + 4);
		}

		OemConfigReadFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.OEMConfigRead) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #3008 **/
	public static final class TestRssiFrame extends BaseFrame {
		/**
		 * Length 6, so 32 bytes: source flags 8..12, an 8-byte slot from 12 where the timestamp
		 * starts, and six two-byte RSSI values from 20 to 32. FRAMELENGTH is the end offset, 32,
		 * used as the last limit.
		 */
		private final static int/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE, FRAMESRCFLAGS_OFFSET = FRAMEPAYLOAD_OFFSET,
				FRAMETIMESTAMP_OFFSET = FRAMESRCFLAGS_OFFSET + 4,
				FRAMERSSI1_OFFSET = FRAMETIMESTAMP_OFFSET + 8,
				FRAMERSSI2_OFFSET = FRAMERSSI1_OFFSET + 2, FRAMERSSI3_OFFSET = FRAMERSSI2_OFFSET + 2,
				FRAMERSSI4_OFFSET = FRAMERSSI3_OFFSET + 2, FRAMERSSI5_OFFSET = FRAMERSSI4_OFFSET + 2,
				FRAMERSSI6_OFFSET = FRAMERSSI5_OFFSET + 2, FRAMELENGTH = FRAMERSSI6_OFFSET + 2;

		public enum RssiSource {
			ExtFb, Rssi, Lna, IfLna
		}

		public final RssiSource[] getSources() {
			// Tests bits 0..3 of the source word in RssiSource order: a value of 5 (binary 0101)
			// yields ExtFb and Lna.
			long l = getLong(FRAMESRCFLAGS_OFFSET, FRAMESRCFLAGS_OFFSET + 4);
			ArrayList<RssiSource> retRaw = new ArrayList<RssiSource>();
			for (int i = 0; i < 4; i++) {
				if (BitOps.getBitLong(l >> i, 0))
					retRaw.add(RssiSource.values()[i]);
			}

			return retRaw.toArray(new RssiSource[0]);
		}

		public final long getTimestamp() {
			// Reads only 12..16, the first four bytes of the 8-byte slot before the RSSI values.
			return getLong(FRAMETIMESTAMP_OFFSET, FRAMETIMESTAMP_OFFSET + 4);
		}

		public final int getRssi1() {
			return getInt(FRAMERSSI1_OFFSET, FRAMERSSI2_OFFSET);
		}

		public final int getRssi2() {
			return getInt(FRAMERSSI2_OFFSET, FRAMERSSI3_OFFSET);
		}

		public final int getRssi3() {
			return getInt(FRAMERSSI3_OFFSET, FRAMERSSI4_OFFSET);
		}

		public final int getRssi4() {
			return getInt(FRAMERSSI4_OFFSET, FRAMERSSI5_OFFSET);
		}

		public final int getRssi5() {
			return getInt(FRAMERSSI5_OFFSET, FRAMERSSI6_OFFSET);
		}

		public final int getRssi6() {
			return getInt(FRAMERSSI6_OFFSET, FRAMELENGTH);
		}

		TestRssiFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 6) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.TestRSSI) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #3009 **/
	public static final class TestInventoryStatisticsFrame extends BaseFrame {
		/**
		 * Length 5, so 28 bytes: five 4-byte counters from 8 to 28, for rounds, tags, empty slots,
		 * collision slots and error slots.
		 */
		private final static int/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE,
				/** ROUNDCOUNT **/
				FRAMEROUNDCOUNT_OFFSET = FRAMEPAYLOAD_OFFSET,
				/** TAGCOUNT **/
				FRAMETAGCOUNT_OFFSET = FRAMEROUNDCOUNT_OFFSET + 4,
				/** EMPTYSLOTS **/
				FRAMEEMPTYSLOTS_OFFSET = FRAMETAGCOUNT_OFFSET + 4,
				/** COLLISIONSLOTS **/
				FRAMECOLLISIONSLOTS_OFFSET = FRAMEEMPTYSLOTS_OFFSET + 4,
				/** ERRORSLOTS **/
				FRAMEERRORSLOTS_OFFSET = FRAMECOLLISIONSLOTS_OFFSET + 4;

		public final long getRoundCount() {
			return getLong(FRAMEROUNDCOUNT_OFFSET, FRAMEROUNDCOUNT_OFFSET + 4);
		}

		public final long getTagCount() {
			return getLong(FRAMETAGCOUNT_OFFSET, FRAMETAGCOUNT_OFFSET + 4);
		}

		public final long getEmptySlots() {
			return getLong(FRAMEEMPTYSLOTS_OFFSET, FRAMEEMPTYSLOTS_OFFSET + 4);
		}

		public final long getCollisionSlots() {
			return getLong(FRAMECOLLISIONSLOTS_OFFSET, FRAMECOLLISIONSLOTS_OFFSET + 4);
		}

		public final long getErrorSlots() {
			return getLong(FRAMEERRORSLOTS_OFFSET, FRAMEERRORSLOTS_OFFSET + 4);
		}

		TestInventoryStatisticsFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 5) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.TestInventoryStatistics) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #300A **/
	public static final class TestBerPerResultFrame extends BaseFrame {

		/**
		 * Length 19, so 84 bytes: BER count 8..10, PER count 10..12 and a 64-byte payload 12..76.
		 */
		private final static int /** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE,
				/** BERCount **/
				FRAMEBERCOUNT_OFFSET = FRAMEPAYLOAD_OFFSET,
				/** PERCount **/
				FRAMEPERCOUNT_OFFSET = FRAMEBERCOUNT_OFFSET + 2,
				/** Payload **/
				FRAMEPAYLOAD_RAW_OFFSET = FRAMEPERCOUNT_OFFSET + 2;

		public final int getBerCount() {
			return getInt(FRAMEBERCOUNT_OFFSET, FRAMEBERCOUNT_OFFSET + 2);
		}

		public final int getPerCount() {
			return getInt(FRAMEPERCOUNT_OFFSET, FRAMEPERCOUNT_OFFSET + 2);
		}

		public final byte[] getPayload() {
			return slice(FRAMEPAYLOAD_RAW_OFFSET, FRAMEPAYLOAD_RAW_OFFSET + 64);
		}

		TestBerPerResultFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 19) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.TestBER_PERResult) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #300B **/
	public static final class NvMemoryUpdateConfigurationFrame extends BaseFrame {
		/**
		 * Length 2: config value 8..12, widened from getInt to long, and config index 12..14.
		 */
		private final static int/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE,
				/** ConfigValue **/
				FRAMECONFIGVALUE_OFFSET = FRAMEPAYLOAD_OFFSET,
				/** ConfigIndex **/
				FRAMECONFIGINDEX_OFFSET = FRAMECONFIGVALUE_OFFSET + 4;

		public final long getConfigValue() {
			return getInt(FRAMECONFIGVALUE_OFFSET, FRAMECONFIGVALUE_OFFSET + 4);
		}

		public final int getConfigIndex() {
			return getInt(FRAMECONFIGINDEX_OFFSET, FRAMECONFIGINDEX_OFFSET + 2);
		}

		NvMemoryUpdateConfigurationFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.NVMemoryUpdateConfiguration) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #300C **/
	public static final class LinkProfileXcvrRegisterReadFrame extends BaseFrame {
		/**
		 * Length 2: three two-byte registers at offsets 8, 10 and 12.
		 */
		private final static int/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE,
				/** RegisterA **/
				FRAMEREGISTERA_OFFSET = FRAMEPAYLOAD_OFFSET,
				/** RegisterB **/
				FRAMEREGISTERB_OFFSET = FRAMEREGISTERA_OFFSET + 2,
				/** RegisterC **/
				FRAMEREGISTERC_OFFSET = FRAMEREGISTERB_OFFSET + 2;

		public final int getRegisterA() {
			return getInt(FRAMEREGISTERA_OFFSET, FRAMEREGISTERA_OFFSET + 2);
		}

		public final int getRegisterB() {
			return getInt(FRAMEREGISTERB_OFFSET, FRAMEREGISTERB_OFFSET + 2);
		}

		public final int getRegisterC() {
			return getInt(FRAMEREGISTERC_OFFSET, FRAMEREGISTERC_OFFSET + 2);
		}

		LinkProfileXcvrRegisterReadFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.LinkProfileXCVRRegisterRead) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #300E **/
	public static final class TestXyPairFrame extends BaseFrame {
		/**
		 * Length 8, so 40 bytes: four 4-byte values at 8, 12, 16 and 20, each widened from getInt
		 * to long.
		 */
		private final static int/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE,
				/**
				 * A, B, C,
				 * D
				 **/
				FRAMEA_OFFSET = FRAMEPAYLOAD_OFFSET, FRAMEB_OFFSET = FRAMEA_OFFSET + 4,
				FRAMEC_OFFSET = FRAMEB_OFFSET + 4, FRAMED_OFFSET = FRAMEC_OFFSET + 4;

		public final long getValueA() {
			return getInt(FRAMEA_OFFSET, FRAMEB_OFFSET);
		}

		public final long getValueB() {
			return getInt(FRAMEB_OFFSET, FRAMEC_OFFSET);
		}

		public final long getValueC() {
			return getInt(FRAMEC_OFFSET, FRAMED_OFFSET);
		}

		public final long getValueD() {
			return getInt(FRAMED_OFFSET, FRAMED_OFFSET + 4);
		}

		TestXyPairFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 8) {
				throw new IllegalArgumentException();
			}
			if (getType() != FrameType.TestXYPair) {
				throw new IllegalArgumentException();
			}
		}
	}

	/** #4000 **/
	public static final class DebugFrame extends BaseFrame {
		/**
		 * The constructor accepts any word count, and all fields are read from offset 8 onward.
		 */
		private final static int/** Offsets **/
		FRAMEPAYLOAD_OFFSET = FRAMEHEADER_SIZE,
				/** Data **/
				FRAMEDATA_OFFSET = FRAMEPAYLOAD_OFFSET;

		public static enum DebugDataWidth {
			Bit8, Bit16, Bit32, Mixed
		}

		/**
		 * Flag bits 0 and 1 are exposed as they are. Bits 2..4 select the data width, and bits
		 * 6..8 give the padding count used by getPayload.
		 */
		public final boolean isFlag0() {
			return BitOps.getBitInt(
					getFlags(), 0);
		}

		public final boolean isFlag1() {
			return BitOps.getBitInt(
					getFlags(), 1);
		}

		public final DebugDataWidth getDataWidth() {
			// A two-bit index into the four widths: 0 is Bit8, 1 Bit16, 2 Bit32 and 3 Mixed.
			// getDataWidthBits returns the same raw index.
			return DebugDataWidth.values()[
					BitOps.extractByte(getFlags(), 2, 4)
					];
		}

		public final int getDataWidthBits() {
			return BitOps.extractByte(getFlags(), 2, 4);
		}

		public final long getTimestamp() {
			return getLong(FRAMEDATA_OFFSET, FRAMEDATA_OFFSET + 4);
		}

		public final int getFirstValue() {
			return getInt(FRAMEDATA_OFFSET + 4, FRAMEDATA_OFFSET + 4 + 2);
		}

		public final int getSecondValue() {
			return getInt(FRAMEDATA_OFFSET + 4 + 2, FRAMEDATA_OFFSET + 4 + 2 + 2);
		}

		public final byte[] getPayload() {
			// Timestamp 8..12, the two values 12..14 and 14..16, then the payload. It leaves out
			// as many trailing padding bytes as flag bits 6..8 give.
			return slice(FRAMEDATA_OFFSET + 4 + 2 + 2, rawBytes.length - BitOps.extractByte(getFlags(), 6, 8));
		}

		DebugFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.Debug) {
				throw new IllegalArgumentException();
			}
		}
	}

	/**
	 * Not a BaseFrame: the whole response fits in the 8 bytes parse requires. Byte 0 is zero,
	 * bytes 2..4 hold a 16-bit address and error value, and bytes 4..8 hold a 4-byte register.
	 */
	public static final class HostRegResponseFrame extends ReaderFrame {
		private final static int/** Offsets **/
		FRAMECLASS_OFFSET = 0,
				/** Register address and error flag **/
				FRAMEADDRESS_OFFSET = 2,
				/** Register **/
				FRAMEREGISTER_OFFSET = 4,
				FRAMEREGISTER_SIZE = 4;

		/**
		 * Decodes the 4-byte register, converted to an int through ByteUtils.toIntReversed: bank
		 * bits 0..4, access bits 6..8, length bits 8..16 and pointer bits 16..32.
		 */
		public final static class HostRegister {
			public static enum AccessMode
			{
				ReadWriteAccess, WriteOnlyAccess, ReadOnlyAccess, Reserved
			}

			public static enum MemoryBank
			{
				Normal, Banked, Selector, Reserved,
				ReservedForFutureUse0X4, ReservedForFutureUse0X5, ReservedForFutureUse0X6,
				ReservedForFutureUse0X7, ReservedForFutureUse0X8, ReservedForFutureUse0X9,
				ReservedForFutureUse0XA, ReservedForFutureUse0XB, ReservedForFutureUse0XC,
				ReservedForFutureUse0XD, ReservedForFutureUse0XE, ReservedForFutureUse0XF
			}

			private final byte[] bytes;

			private HostRegister(byte[] bytes) {
				this.bytes = bytes.clone();
			}

			public MemoryBank getBank() {
				// There are 16 MemoryBank constants, one for each four-bit code.
				final int rawBank = BitOps.extractInt(ByteUtils.toIntReversed(bytes), 0, 4);
				return MemoryBank.values()[
						rawBank];
			}

			public AccessMode getAccess() {
				// There are four AccessMode constants, one for each two-bit code.
				return AccessMode.values()[
						BitOps.extractInt(ByteUtils.toIntReversed(bytes), 6, 8)];
			}

			public int getLength() {
				return BitOps.extractInt(ByteUtils.toIntReversed(bytes), 8, 16);
			}

			public int getPointer() {
				return BitOps.extractInt(ByteUtils.toIntReversed(bytes), 16, 32);
			}
		}
		
		@Override
		public final FrameType getType() {
			return super.getType();
		}

		public final int getRegisterAddress() {
			// The low 12 bits are the register address, and bit 12 (0x1000) is the error flag that
			// isError reads. A value of 0x1234 gives address 0x234 with isError true.
			return 0xFFF & ByteUtils.toIntReversed(rawBytes[FRAMEADDRESS_OFFSET],
					rawBytes[FRAMEADDRESS_OFFSET + 1]);
		}

		public final byte[] getRegisterData() {
			// Returns a copy of bytes 4..8; getRegister wraps the same range in a HostRegister.
			return ByteUtils.copyRange(rawBytes, FRAMEREGISTER_OFFSET, FRAMEREGISTER_OFFSET + FRAMEREGISTER_SIZE);
		}

		public final boolean isError() {
			return (0x1000 & ByteUtils.toIntReversed(rawBytes[FRAMEADDRESS_OFFSET],
					rawBytes[FRAMEADDRESS_OFFSET + 1])) != 0;
		}

		/**
		 * @return !=null
		 */
		public final HostRegister getRegister() {
			return new HostRegister(ByteUtils.copyRange(rawBytes,
					FRAMEREGISTER_OFFSET, FRAMEREGISTER_OFFSET + FRAMEREGISTER_SIZE));
		}

		HostRegResponseFrame(byte[] rawFrame) {
			super(rawFrame);
			// getType reports _HostRegResp only when byte 0 is zero; with any other first byte
			// this constructor throws.
			if (getType() != FrameType._HostRegResp) {
				throw new IllegalArgumentException();
			}
		}

		/**
		 * Returns byte 0 as a signed value; parse requires it to be 0.
		 */
		protected static int readFrameClass(byte[] rawFrame) {
			if (rawFrame == null)
				throw new IllegalArgumentException();
			if (rawFrame.length < 1)
				throw new IllegalArgumentException();

			return rawFrame[FRAMECLASS_OFFSET];
		}
	}

	/**
	 * Implements Response.open by returning the frame type: the decoded type for packet frames and
	 * _HostRegResp for register responses.
	 */
	@Override
	public Object open() {
		return getType();
	}
}
