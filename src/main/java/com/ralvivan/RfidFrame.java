/*
 * Turns raw byte arrays read from an RFID reader into typed, read-only frame objects. parse looks
 * at byte 0 to choose between the standard layout and an 8-byte register response, then validates
 * the header. For a standard frame, the type id in bytes 2-3 is mapped through FrameType to a
 * wrapper class, which is created by reflection from its (byte[]) constructor; each wrapper
 * rechecks its own type, and fixed-size ones also recheck their length field. Every wrapper keeps
 * a private copy of the bytes and decodes fields on demand at fixed offsets through BaseFrame's
 * bounds-checked helpers. When debug logging is on, toString lists the values of the getters by
 * reflection.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.DebugLog;
import com.ralvivan.support.util.CommandTransceiver.BitUtils;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.common.TypedValue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 解析一个有效帧到强类型帧对象
 * 
 * 标准帧：#0：1 #1：标志 #2-3：类型 #4-5：长度（以 4 字节为单位） #6-7：状态 #8...：数据
 * 寄存器响应帧：#0：0 #2-3：地址（低 12 位），0x1000 位表示寄存器信息 #4-7：寄存器数据
 */
public class RfidFrame extends TypedValue<RfidFrame.FrameType> {
	/**
	 * 报文类型的正确性->包长正确性->实例对象（或其派生类实例对象），
	 * 
	 * @param rawFrame
	 * @return 正确的实例对象（或其派生类实例对象)
	 */
	public final static RfidFrame parse(final byte[] rawFrame) {
		// A null array is rejected before any helper touches it; every rejection raised directly
		// in this method is an IllegalArgumentException with no message.
		if (rawFrame == null)
			throw new IllegalArgumentException();
		// Eight bytes is the smallest size of either frame kind, so the header fields at offsets 0
		// to 7 can be read below without more size checks.
		if (rawFrame.length < minLength())
			throw new IllegalArgumentException();
		// Byte 0 alone picks the layout: 1 leads to the standard-frame checks, 0 to the register
		// response, and any other value reaches the final throw.
		if (isStandardFrame(rawFrame)) {
			// The class id is byte 0 as converted by ByteUtils.toIntLow2Hi, and it must come out
			// as 1.
			if (BaseFrame.parseClassId(rawFrame) != 1)
				throw new IllegalArgumentException();
			// fromTypeId throws IllegalArgumentException for a type id that has no FrameType
			// constant, so an unknown id in bytes 2-3 is rejected at this call.
			if (FrameType.fromTypeId(BaseFrame.parseTypeId(rawFrame)) == null)
				throw new IllegalArgumentException();
			// The array must match the declared size exactly: a length field of 2 means 8 + 4 * 2
			// = 16 bytes, so a 15-byte or 17-byte array is rejected.
			if (rawFrame.length != totalLength(rawFrame))
				throw new IllegalArgumentException();
			// Bytes 6-7 hold the status word, and a frame is parsed only when it is zero.
			if (BaseFrame.parseStatus(rawFrame) != 0)
				throw new IllegalArgumentException();

			// A plain BaseFrame is built only to read the type id through BaseFrame.getType; the
			// subclass instance created from the same bytes is what gets returned.
			BaseFrame ret = new BaseFrame(rawFrame);
			FrameType type = ret.getType();
			// For example, type id 0x5 gives FrameType.Inventory and so InventoryFrame.
			Class<? extends RfidFrame> next = type.getFrameClass();
			// cast calls the subclass constructor, which runs its own length and type checks. If
			// one fails, the caller gets a RuntimeException wrapping an InvocationTargetException,
			// not a bare IllegalArgumentException. A standard frame with type id 0xFFFF maps to
			// RegResponseFrame, and that constructor rejects it because byte 0 is not 0.
			return ret.cast(next);
		}

		if (isRegFrame(rawFrame)) {
			// A register response has a fixed size of 8 bytes: address word in bytes 2-3 and data
			// in bytes 4-7.
			if (rawFrame.length != 8)
				throw new IllegalArgumentException();
			// isRegFrame has already found byte 0 to be 0; RegResponseFrame.parseClassId returns
			// that byte unconverted.
			if (RegResponseFrame.parseClassId(rawFrame) != 0)
				throw new IllegalArgumentException();

			// For this kind, only byte 0 and the 8-byte size are checked; there is no length field
			// or status word.
			return new RegResponseFrame(rawFrame);
		}
		// Reached when byte 0 is neither 0 nor 1.
		throw new IllegalArgumentException();
	}

	/**
	 * Copy of the frame taken at construction. Every accessor in the nested classes reads it, and
	 * none of them writes to it.
	 */
	final byte[] rawBytes;

	/**
	 * Private, so only classes nested inside RfidFrame can subclass it.
	 */
	private RfidFrame(final byte[] rawFrame) {
		// Cloned so that later changes to the caller's array cannot alter a parsed frame.
		rawBytes = rawFrame.clone();
	}

	/**
	 * BaseFrame replaces this with its own lookup. RegResponseFrame reaches this version through
	 * super, which is why its constructor sees null, and throws, when given a standard frame.
	 */
	public FrameType getType() {
		if (isRegFrame(rawBytes))
			return FrameType._HostRegResp;
		// 此处只校验类型值，标准帧的类型由 BaseFrame 给出
		if (isStandardFrame(rawBytes))
			FrameType.fromTypeId(BaseFrame.parseTypeId(rawBytes));
		return null;
	}

	/**
	 * 如果没有启动调试，返回默认的 toString
	 */
	@Override
	public String toString() {
		// With debug logging off, the superclass string is returned and no getter is invoked.
		if (!DebugLog.isEnabled())
			return super.toString();
		StringBuilder sb = new StringBuilder();
		sb.append("" + getClass().getSimpleName() + "\t{");
		// getMethods returns public methods, inherited ones included, in no guaranteed order, so
		// the order of fields in the output can vary between runs.
		Method[] ms = getClass().getMethods();
		for (int i = 0; i < ms.length; i++) {
			Method method = ms[i];
			int modifiers = method.getModifiers();
			// Object's final no-argument methods, such as getClass and notify, also pass this test
			// and are removed by the declaring-class check below.
			if (Modifier.isFinal(modifiers) && Modifier.isPublic(modifiers)) {
				/** 空参数类函数 */
				Class<?>[] pts = method.getParameterTypes();
				// Getters that take parameters cannot be called without arguments, so they are
				// skipped.
				if (pts == null || pts.length == 0)
					/** 非 Object 函数 */
					if (method.getDeclaringClass() != Object.class)
						try {
							// A byte[] result is printed through ByteUtils.toHexDump, and any
							// other result, primitive or object, through string concatenation.
							Class<?> retClass = method.getReturnType();
							/** 非字节数组 */
							if (retClass == Boolean.class
									|| retClass == Byte.class
									|| retClass == Short.class
									|| retClass == Integer.class
									|| retClass == Long.class
									|| retClass == Boolean.class) {
								sb.append(method.getName() + ":"
										+ method.invoke(this));
							} else if (retClass == byte[].class) {
								sb.append(method.getName() + ":"
										+ ByteUtils.toHexDump((byte[]) method
												.invoke(this)));
							} else {
								sb.append(method.getName() + ":"
										+ method.invoke(this));
							}
							// The comma is appended only after a getter has printed successfully,
							// so the output ends in ",}" whenever at least one getter ran.
							sb.append(",");
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							// A getter that throws, for example getBackscatterError on an unlisted
							// code, arrives here wrapped by Method.invoke; its trace is printed
							// and it is left out of the string.
							e.printStackTrace();
						}
			}
		}
		sb.append("}");

		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	public <T extends RfidFrame> T cast(Class<T> next) {
		// The target constructor clones the array again, so the new frame does not share bytes
		// with this one. Constructors here are package-private, which reflection allows because
		// the caller is in the same package.
		try {
			return next.getDeclaredConstructor(byte[].class).newInstance(
					rawBytes);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			// Validation failures thrown by the target constructor land in this branch, so the
			// cause chain is RuntimeException, then InvocationTargetException, then the
			// constructor's own exception.
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			// Happens only for a class without a (byte[]) constructor; each frame class named in
			// FrameType declares one.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 首字节为 0 时为寄存器响应帧
	 */
	static boolean isRegFrame(byte[] rawFrame) {
		// A null or empty array counts as neither frame kind, so this predicate and
		// isStandardFrame never throw.
		if (rawFrame == null)
			return false;
		if (rawFrame.length == 0)
			return false;
		if (rawFrame[0] == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 首字节为 1 时为标准帧
	 */
	static boolean isStandardFrame(byte[] rawFrame) {
		if (rawFrame == null)
			return false;
		if (rawFrame.length == 0)
			return false;
		// This predicate and isRegFrame exclude each other, since each tests a different value of
		// byte 0.
		if (rawFrame[0] == 1) {
			return true;
		}
		return false;
	}

	/**
	 * totalLength adds the payload to this fixed 8-byte header.
	 */
	static final int headerSize() {
		return 8;
	}

	/**
	 * Equals the header size and is also the exact size of a register response.
	 */
	static final int minLength() {
		return 8;
	}

	/**
	 * The 8-byte minimum is checked here before BaseFrame.parseLength reads bytes 4-5.
	 */
	static int totalLength(byte[] rawFrame) {
		if (rawFrame == null)
			throw new IllegalArgumentException();
		if (rawFrame.length < minLength())
			throw new IllegalArgumentException();
		// The length field counts 4-byte words after the header. A value of 19, as
		// BerPerResultFrame requires, gives 8 + 76 = 84 bytes.
		return headerSize() + 4 * BaseFrame.parseLength(rawFrame);
	}

	/**
	 * Makes the frame's FrameType the value it carries as a TypedValue.
	 */
	public Object getValueObject() {
		return getType();
	}

	/**
	 * Command Begin Frame
	 * 
	 * 
	 */
	public static final class CommandBeginFrame extends BaseFrame {

		/**
		 * Length 2 fixes the frame at 16 bytes, which the getters read in full: command code at
		 * 8-11, timestamp at 12-15.
		 */
		CommandBeginFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2)
				throw new IllegalArgumentException();
			if (getType() != FrameType.CommandBegin)
				throw new IllegalArgumentException();
		}

		public final boolean isFlag0() {
			// Bit 0 of the flags byte at offset 1.
			return BitUtils.isBitSet(getFlags(), 0x0);
		}

		public final CommandCode getCommandCode() {
			// The four bytes at 8-11 are combined by ByteUtils.toIntLow2Hi before the CommandCode
			// lookup.
			return CommandCode.fromId(ByteUtils.toIntLow2Hi(ByteUtils.subBytes(rawBytes, 8, 12)));
		}

		public final long getTimestamp() {
			return ByteUtils.toLongLow2Hi(ByteUtils.subBytes(rawBytes, 12, 16));
		}
	}

	/**
	 * Command End Frame
	 * 
	 * 
	 */
	public static final class CommandEndFrame extends BaseFrame {

		/**
		 * Same 16-byte size as the begin frame, but here the timestamp comes first at 8-11 and the
		 * error code follows at 12-15.
		 */
		CommandEndFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2)
				throw new IllegalArgumentException();
			if (getType() != FrameType.CommandEnd)
				throw new IllegalArgumentException();
		}

		public final long getTimestamp() {
			return ByteUtils.toLongLow2Hi(ByteUtils.subBytes(rawBytes, 8, 12));
		}

		public final MacError getCommandError() {
			// The word at 12-15 is converted to int and then resolved through
			// MacError.fromMacErrorCode.
			return MacError.fromMacErrorCode(ByteUtils.toIntLow2Hi(ByteUtils.subBytes(rawBytes, 12, 16)));
		}
	}

	/**
	 * Antenna Begin
	 * 
	 * 
	 */
	public static final class AntennaBeginFrame extends BaseFrame {

		/**
		 * Length 1 gives 12 bytes: the header plus a 4-byte timestamp.
		 */
		AntennaBeginFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1)
				throw new IllegalArgumentException();
			if (getType() != FrameType.AntennaBegin)
				throw new IllegalArgumentException();
		}

		public final long getTimestamp() {
			return ByteUtils.toLongLow2Hi(ByteUtils.subBytes(rawBytes, 8, 12));
		}
	}

	/**
	 * Antenna End
	 * 
	 * 
	 */
	public static final class AntennaEndFrame extends BaseFrame {

		/**
		 * Length 0 means only the 8-byte header, so this class has no payload getters.
		 */
		AntennaEndFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 0)
				throw new IllegalArgumentException();
			if (getType() != FrameType.AntennaEnd)
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Antenna Cycle Begin
	 * 
	 * 
	 */
	public static final class AntennaCycleBeginFrame extends BaseFrame {

		/**
		 * Header-only, like AntennaEndFrame; only the type id tells them apart.
		 */
		AntennaCycleBeginFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 0)
				throw new IllegalArgumentException();
			if (getType() != FrameType.AntennaCycleBegin)
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Antenna Cycle End
	 * 
	 * 
	 */
	public static final class AntennaCycleEndFrame extends BaseFrame {

		/**
		 * Header-only, 8 bytes.
		 */
		AntennaCycleEndFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 0)
				throw new IllegalArgumentException();
			if (getType() != FrameType.AntennaCycleEnd)
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Inventory Round Begin
	 * 
	 * 
	 */
	public static final class InventoryRoundBeginFrame extends BaseFrame {

		/**
		 * Header-only, 8 bytes.
		 */
		InventoryRoundBeginFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 0)
				throw new IllegalArgumentException();
			if (getType() != FrameType.InventoryRoundBegin)
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Inventory Round End
	 * 
	 * 
	 */
	public static final class InventoryRoundEndFrame extends BaseFrame {

		/**
		 * Header-only, 8 bytes.
		 */
		InventoryRoundEndFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 0)
				throw new IllegalArgumentException();
			if (getType() != FrameType.InventoryRoundEnd)
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Inventory Cycle Begin
	 * 
	 * 
	 */
	public static final class InventoryCycleBeginFrame extends BaseFrame {

		/**
		 * 12 bytes. getLong reads through slice, which checks the bounds again on every call.
		 */
		InventoryCycleBeginFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1)
				throw new IllegalArgumentException();
			if (getType() != FrameType.InventoryCycleBegin)
				throw new IllegalArgumentException();
		}

		public final long getTimestamp() {
			return getLong(8, 12);
		}
	}

	/**
	 * Inventory Cycle End
	 * 
	 * 
	 */
	public static final class InventoryCycleEndFrame extends BaseFrame {

		/**
		 * 12 bytes, with the same layout as the cycle begin frame.
		 */
		InventoryCycleEndFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1)
				throw new IllegalArgumentException();
			if (getType() != FrameType.InventoryCycleEnd)
				throw new IllegalArgumentException();
		}

		public final long getTimestamp() {
			return getLong(8, 12);
		}
	}

	/**
	 * Carrier Info
	 * 
	 * 
	 */
	public static final class CarrierInfoFrame extends BaseFrame {

		/**
		 * Length 3 gives 20 bytes, covered exactly by timestamp 8-11, frequency 12-15, power level
		 * 16-17 and enable word 18-19.
		 */
		CarrierInfoFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 3)
				throw new IllegalArgumentException();
			if (getType() != FrameType.CarrierInfo)
				throw new IllegalArgumentException();
		}

		public final long getTimestamp() {
			return getLong(8, 12);
		}

		public final long getFrequency() {
			return getLong(12, 16);
		}

		public final int getPowerLevel() {
			return getInt(16, 18);
		}

		public final boolean isEnabled() {
			// Only a value of exactly 1 counts as enabled; 0 and any other value read as false.
			return getInt(18, 20) == 1;
		}
	}

	/**
	 * Command Active Frame
	 * 
	 * 
	 */
	public static final class CommandActiveFrame extends BaseFrame {

		/**
		 * 12 bytes: the header plus a timestamp.
		 */
		CommandActiveFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1)
				throw new IllegalArgumentException();
			if (getType() != FrameType.CommandActive)
				throw new IllegalArgumentException();
		}

		public final long getTimestamp() {
			return getLong(8, 12);
		}
	}

	/**
	 * Inventory Round Begin Diagnostics Frame
	 * 
	 * 
	 */
	public static final class InventoryRoundBeginDiagFrame extends BaseFrame {

		/**
		 * 16 bytes. The four bit-field getters below all split the same 32-bit word at 12-15,
		 * re-reading it from the array on each call.
		 */
		InventoryRoundBeginDiagFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2)
				throw new IllegalArgumentException();
			if (getType() != FrameType.InventoryRoundBeginDiagnostics)
				throw new IllegalArgumentException();
		}

		public final long getTimestamp() {
			return getLong(8, 12);
		}

		public final int getBits0To4() {
			return BitUtils.getBits(getInt(12, 16), 0, 4);
		}

		public final int getBits4To21() {
			return BitUtils.getBits(getInt(12, 16), 4, 21);
		}

		public final int getBit21() {
			return BitUtils.getBits(getInt(12, 16), 21, 22);
		}

		public final int getBits22To30() {
			return BitUtils.getBits(getInt(12, 16), 22, 30);
		}
	}

	/**
	 * Inventory Round End Diagnostics Frame
	 * 
	 * 
	 */
	public static final class InventoryRoundEndDiagFrame extends BaseFrame {

		/**
		 * Length 7 gives 36 bytes: a timestamp at 8, then six 4-byte words from 12 through 35.
		 */
		InventoryRoundEndDiagFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 7)
				throw new IllegalArgumentException();
			if (getType() != FrameType.InventoryRoundEndDiagnostics)
				throw new IllegalArgumentException();
		}

		public final long getTimestamp() {
			return getLong(8, 12);
		}

		/**
		 * Read with getInt and widened to long, unlike the timestamp, which uses getLong.
		 */
		public final long getValueAt12() {
			return getInt(12, 16);
		}

		public final long getValueAt16() {
			return getInt(16, 20);
		}

		public final long getValueAt20() {
			return getInt(20, 24);
		}

		public final long getValueAt24() {
			return getInt(24, 28);
		}

		public final long getValueAt28() {
			return getInt(28, 32);
		}

		public final long getValueAt32() {
			return getInt(32, 36);
		}
	}

	/**
	 * Inventory Response Diagnostics
	 * 
	 * 
	 */
	public static final class InventoryResponseDiagFrame extends BaseFrame {

		/**
		 * 12 bytes. The three bit-field getters all decode the single word at 8-11.
		 */
		InventoryResponseDiagFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1)
				throw new IllegalArgumentException();
			if (getType() != FrameType.InventoryResponseDiagnostics)
				throw new IllegalArgumentException();
		}

		public final int getBits0To4() {
			return BitUtils.getBits(getInt(8, 12), 0, 4);
		}

		public final int getBits4To7() {
			return BitUtils.getBits(getInt(8, 12), 4, 7);
		}

		public final int getBits8To15() {
			return BitUtils.getBits(getInt(8, 12), 8, 15);
		}
	}

	/**
	 * Inventory Statistics
	 * 
	 * 
	 */
	public static final class InventoryStatisticsFrame extends BaseFrame {

		/**
		 * Length 5 gives 28 bytes: five 4-byte words from 8 to 27, each read with getLong.
		 */
		InventoryStatisticsFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 5)
				throw new IllegalArgumentException();
			if (getType() != FrameType.TestInventoryStatistics)
				throw new IllegalArgumentException();
		}

		public final long getValueAt8() {
			return getLong(8, 12);
		}

		public final long getValueAt12() {
			return getLong(12, 16);
		}

		public final long getValueAt16() {
			return getLong(16, 20);
		}

		public final long getValueAt20() {
			return getLong(20, 24);
		}

		public final long getValueAt24() {
			return getLong(24, 28);
		}
	}

	/**
	 * Inventory Cycle Diagnostics
	 * 
	 * 
	 */
	public static final class InventoryCycleDiagFrame extends BaseFrame {

		/**
		 * Length 6 gives 32 bytes: six words from 8 to 31.
		 */
		InventoryCycleDiagFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 6)
				throw new IllegalArgumentException();
			if (getType() != FrameType.InventoryCycleDiagnostics)
				throw new IllegalArgumentException();
		}

		public final long getValueAt8() {
			return getLong(8, 12);
		}

		public final long getValueAt12() {
			return getLong(12, 16);
		}

		public final long getValueAt16() {
			return getLong(16, 20);
		}

		public final long getValueAt20() {
			return getLong(20, 24);
		}

		public final long getValueAt24() {
			return getLong(24, 28);
		}

		public final long getValueAt28() {
			return getLong(28, 32);
		}
	}

	/**
	 * Check Pattern Bounds Frame
	 * 
	 * 
	 */
	public static final class BoundsCheckPatternFrame extends BaseFrame {

		/**
		 * No length check: the pattern runs from byte 8 to the end of whatever size parse
		 * accepted, and it is empty when the length field is 0.
		 */
		BoundsCheckPatternFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.TestPatternBoundsCheck)
				throw new IllegalArgumentException();
		}

		public final byte[] getPattern() {
			return slice(8, rawBytes.length);
		}
	}

	/**
	 * FFs Pattern Frame
	 * 
	 * 
	 */
	public static final class FFsPatternFrame extends BaseFrame {

		/**
		 * Same shape as BoundsCheckPatternFrame; only the expected type differs.
		 */
		FFsPatternFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.TestPatternFFs)
				throw new IllegalArgumentException();
		}

		public final byte[] getPattern() {
			return slice(8, rawBytes.length);
		}
	}

	/**
	 * 00s Pattern Frame
	 * 
	 * 
	 */
	public static final class Zeros00PatternFrame extends BaseFrame {

		/**
		 * Same variable-length pattern layout, starting at byte 8.
		 */
		Zeros00PatternFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.TestPatterns00s)
				throw new IllegalArgumentException();
		}

		public final byte[] getPattern() {
			return slice(8, rawBytes.length);
		}
	}

	/**
	 * Walking 1s Pattern Frame
	 * 
	 * 
	 */
	public static final class Walking1sPatternFrame extends BaseFrame {

		/**
		 * Same variable-length pattern layout, starting at byte 8.
		 */
		Walking1sPatternFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.TestPatternWalking1s)
				throw new IllegalArgumentException();
		}

		public final byte[] getPattern() {
			return slice(8, rawBytes.length);
		}
	}

	/**
	 * Walking 0s Pattern Frame
	 * 
	 * 
	 */
	public static final class Walking0sPatternFrame extends BaseFrame {

		/**
		 * Same variable-length pattern layout, starting at byte 8.
		 */
		Walking0sPatternFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.TestPatternWalking0s)
				throw new IllegalArgumentException();
		}

		public final byte[] getPattern() {
			return slice(8, rawBytes.length);
		}
	}

	/**
	 * Non Critical Fault Frame
	 * 
	 * 
	 */
	public static final class NonCriticalFaultFrame extends BaseFrame {

		/**
		 * No length check; the payload is everything after the header.
		 */
		NonCriticalFaultFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.NonCriticalFault)
				throw new IllegalArgumentException();
		}

		public final byte[] getPayload() {
			return slice(8, rawBytes.length);
		}
	}

	/**
	 * MAC Bypass Read
	 * 
	 * 
	 */
	public static final class MacBypassReadFrame extends BaseFrame {

		/**
		 * 12 bytes: a 2-byte address at 8-9 and two raw data bytes at 10-11.
		 */
		MacBypassReadFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1)
				throw new IllegalArgumentException();
			if (getType() != FrameType.MACBypassRead)
				throw new IllegalArgumentException();
		}

		public final int getAddress() {
			return getInt(8, 10);
		}

		public final byte[] getData() {
			return slice(10, 12);
		}
	}

	/**
	 * GPI Read
	 * 
	 * 
	 */
	public static final class GpiReadFrame extends BaseFrame {

		/**
		 * 12 bytes; all four payload bytes are returned raw.
		 */
		GpiReadFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 1)
				throw new IllegalArgumentException();
			if (getType() != FrameType.GPIRead)
				throw new IllegalArgumentException();
		}

		public final byte[] getData() {
			return slice(8, 12);
		}
	}

	/**
	 * OEM Config Read
	 * 
	 * 
	 */
	public static final class OemConfigReadFrame extends BaseFrame {

		/**
		 * 16 bytes: a word at 8-11 read as long, then four raw bytes.
		 */
		OemConfigReadFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2)
				throw new IllegalArgumentException();
			if (getType() != FrameType.OEMConfigRead)
				throw new IllegalArgumentException();
		}

		public final long getValueAt8() {
			return getLong(8, 12);
		}

		public final byte[] getData() {
			return slice(12, 16);
		}
	}

	/**
	 * Debug Frame
	 * 
	 * 
	 */
	public static final class DebugFrame extends BaseFrame {

		/**
		 * No length check; the size of the data comes from the padding count in the flags instead.
		 */
		DebugFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.Debug)
				throw new IllegalArgumentException();
		}

		public final boolean isFlag0() {
			return BitUtils.isBitSet(getFlags(), 0);
		}

		public final boolean isFlag1() {
			return BitUtils.isBitSet(getFlags(), 1);
		}

		public enum DataWidth {
			Bit8, Bit16, Bit32, Mixed
		}

		public final DataWidth getDataWidth() {
			// The value of getBits(flags, 2, 4) indexes DataWidth directly: 0 gives Bit8, 1 Bit16,
			// 2 Bit32, 3 Mixed. A larger value would throw ArrayIndexOutOfBoundsException.
			return DataWidth.values()[BitUtils.getBits(getFlags(), 2, 4)];
		}

		public final int getPaddingBytes() {
			// getData removes this many trailing bytes from the end of the frame.
			return BitUtils.getBits(getFlags(), 6, 8);
		}

		public final long getValueAt8() {
			return getLong(8, 12);
		}

		public final int getValueAt12() {
			return getInt(12, 14);
		}

		public final int getValueAt14() {
			return getInt(14, 16);
		}

		public final byte[] getData() {
			// Data runs from byte 16 to the end, minus the padding. A 24-byte frame with padding 3
			// yields bytes 16-20, five bytes. A frame shorter than 16 bytes plus the padding makes
			// slice throw.
			return slice(16, rawBytes.length - getPaddingBytes());
		}
	}

	/**
	 * Tag Access Frame
	 * 
	 * 
	 */
	public static final class TagAccessFrame extends BaseFrame {

		/**
		 * No length check; the data after byte 20 is bounded by the trailing count from getMode.
		 */
		TagAccessFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.TagAccess)
				throw new IllegalArgumentException();
		}

		public final boolean hasMacAccessError() {
			return BitUtils.isBitSet(getFlags(), 0);
		}

		public final boolean hasBackscatterError() {
			return BitUtils.isBitSet(getFlags(), 1);
		}

		/**
		 * getData subtracts this value from the frame end, so there it works as a count of
		 * trailing bytes to drop.
		 */
		public final int getMode() {
			return BitUtils.getBits(getFlags(), 6, 8);
		}

		public final long getHandle() {
			return ByteUtils.toLongLow2Hi(slice(8, 12));
		}

		public enum TagAccessType {
			Read, Write, Kill, Lock, Access, BlockWrite, BlockErase, Qt
		}

		public final TagAccessType getAccessType() {
			// The code subtracts 0xC2 from the value of byte 12. When ByteUtils yields 0xC2 the
			// result is Read, each next value gives the next constant, and 0xC9 gives Qt. Anything
			// else falls outside the array and throws.
			return TagAccessType.values()[ByteUtils.toIntLow2Hi(new byte[] { byteAt(12) }) - 0xC2];
		}

		public enum TagAccessError {
			GeneralError(0x0, "GeneralError"), //
			SpecifiedMemoryLocationDoesNotExistOfThePCValueIsNotSupportedByTheTag(
					0x3,
					"SpecifiedMemoryLocationDoesNotExistOfThePCValueIsNotSupportedByTheTag"), //
			SpecifiedMemoryLocationIsLockedXorPermalockedAndIsNotWriteable(
					0x4,
					"SpecifiedMemoryLocationIsLockedXorPermalockedAndIsNotWriteable"), //
			TagHasInsufficientPowerToPerformTheMemoryWrite(0xB,
					"TagHasInsufficientPowerToPerformTheMemoryWrite"), //
			TagDoesNotSupportErrorSpecificCodes(0xF,
					"TagDoesNotSupportErrorSpecificCodes");

			private final String errorName;
			private final int errorCode;

			private TagAccessError(final int errorcode, final String nameReal) {
				this.errorCode = errorcode;
				this.errorName = nameReal;
			}

			public int getErrorCode() {
				return errorCode;
			}

			public String getDescription() {
				return errorName;
			}
		}

		public final TagAccessError getBackscatterError() {
			// The signed byte is compared with int codes that all lie between 0 and 0xF, so only
			// bytes 0 to 15 can match. An unlisted value throws IllegalStateException.
			byte sample = byteAt(13);
			for (TagAccessError be : TagAccessError.values()) {
				if (be.errorCode == sample)
					return be;
			}
			throw new IllegalStateException();
		}

		public enum TagReplyError {
			NoError(0x0, "NoError"),//
			HandleMismatch(0x1, "HandleMismatch"),//
			CRCErrorOnTagResponse(0x2, "CRCErrorOnTagResponse"),//
			NoTagReply(0x3, "NoTagReply"),//
			InvalidPassword(0x4, "InvalidPassword"),//
			ZeroKillPassword(0x5, "ZeroKillPassword"),//
			TagLost(0x6, "TagLost"),//
			CommandFormatError(0x7, "CommandFormatError"),//
			ReadCountInvalid(0x8, "ReadCountInvalid"),//
			OutOfRetries(0x9, "OutOfRetries"),//
			OperationFailed(0xffff, "OperationFailed"), //
			;

			private final String errorName;
			private final short errorCode;

			private TagReplyError(final int errorcode, final String nameReal) {
				// The cast keeps the low 16 bits, so 0xffff is stored as -1 and getErrorCode
				// returns -1 for OperationFailed. This matches getShort's result for an all-ones
				// field.
				this.errorCode = (short) errorcode;
				this.errorName = nameReal;
			}

			public int getErrorCode() {
				return errorCode;
			}

			public String getDescription() {
				return errorName;
			}
		}

		public final TagReplyError getMacAccessError() {
			// Bytes 14-15 are truncated to a short, so a field of 0x0003 gives NoTagReply. A code
			// that is not listed throws IllegalStateException.
			short sample = getShort(14, 16);
			for (TagReplyError be : TagReplyError.values()) {
				if (be.errorCode == sample)
					return be;
			}
			throw new IllegalStateException();
		}

		public final int getStatusWord() {
			// Bytes 16-17; the data region starts after byte 19.
			return getInt(16, 18);
		}

		public final byte[] getData() {
			// Data runs from byte 20 to the end, minus getMode bytes. A 28-byte frame with mode 2
			// gives bytes 20-25.
			return slice(20, rawBytes.length - getMode());
		}
	}

	/**
	 * Transmit Random Data
	 * 
	 * 
	 */
	public static final class TxRandomDataFrame extends BaseFrame {

		/**
		 * Length 2 gives 16 bytes: a word at 8-11 read as long, and one at 12-15 read as int.
		 */
		TxRandomDataFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2)
				throw new IllegalArgumentException();
			if (getType() != FrameType.TxRandomDataStatus)
				throw new IllegalArgumentException();
		}

		public final long getValueAt8() {
			return getLong(8, 12);
		}

		public final long getValueAt12() {
			return getInt(12, 16);
		}
	}

	/**
	 * Protocol Scheduler LBT Status
	 * 
	 * 
	 */
	public static final class LbtStatusFrame extends BaseFrame {

		/**
		 * Length 4 gives 24 bytes, but the getters read only bytes 8 to 18.
		 */
		LbtStatusFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 4)
				throw new IllegalArgumentException();
			if (getType() != FrameType.ProtocolSchedulerLBTStatus)
				throw new IllegalArgumentException();
		}

		public final LinkRate getLinkRate() {
			LinkRate[] values = new LinkRate[] { LinkRate.R1000, LinkRate.R500 };
			// Flag bit 0 set selects R500 and clear selects R1000. This mapping is local and
			// differs from LinkRate.fromBits.
			return values[BitUtils.getBits(getFlags(), 0, 1)];
		}

		public final boolean isFlag1Set() {
			return BitUtils.isBitSet(getFlags(), 1);
		}

		public final long getTimestamp() {
			return getLong(8, 12);
		}

		public enum InterferenceState {
			NoInterfererOnTheCurrentChannel, //
			InterfererPresentOnTheCurrentChannel,//
		}

		public final InterferenceState getInterferenceState() {
			// Byte 12 indexes the two states. Any other value, a negative byte included, throws
			// ArrayIndexOutOfBoundsException.
			return InterferenceState.values()[byteAt(12)];
		}

		public final int getValueAt13() {
			return getInt(13, 14);
		}

		public final int getValueAt14() {
			return getInt(14, 15);
		}

		public final int getValueAt15() {
			return getInt(15, 16);
		}

		public final int getChannelOffset() {
			// Byte 18 indexes the offset table, so 0 gives 0, 1 gives +1, 2 gives -1, 3 gives +2,
			// up to 6, which gives -3. Values above 6 throw.
			return new int[] { 0, 1, -1, 2, -2, 3, -3 }[byteAt(18)];
		}

		public final LbtInfo getLbtInfo() {
			// The link rate decides how bytes 16-17 are read: R1000 uses LbtInfoFixed and R500
			// uses LbtInfoVariable. Each gets its own copy through the LbtInfo constructor.
			return getLinkRate() == LinkRate.R1000 ? new LbtInfo.LbtInfoFixed(
					slice(16, 18)) : new LbtInfo.LbtInfoVariable(slice(16, 18));
		}

		public static class LbtInfo {
			/**
			 * The two bytes from offsets 16-17 of the status frame, combined by
			 * ByteUtils.toIntLow2Hi on every read.
			 */
			protected final byte[] rawBytes;

			public static final class LbtInfoFixed extends LbtInfo {

				private LbtInfoFixed(final byte[] bytes) {
					super(bytes);
				}

				public final int getIndex() {
					// The same field that getWindow maps, returned raw.
					return BitUtils.getBits(ByteUtils.toIntLow2Hi(rawBytes), 0, 2);
				}

				public final int getWindow() {

					// Index 0 gives 24, 1 gives 18, 2 gives 12 and 3 gives 6.
					return new int[] { 24, 18, 12, 6 }[BitUtils.getBits(ByteUtils.toIntLow2Hi(rawBytes), 0, 2)];
				}

				public final int getLevel() {
					// Level codes 0, 1, 6 and 7 map to -12, -6, 0 and 6. Any other code has no
					// entry and reaches Preconditions.requireNonNullArg as null. The map is built
					// again on every call.
					return (Integer) Preconditions.requireNonNullArg(Preconditions.newMapBuilder()//
							.put(0x0, -12)//
							.put(0x1, -6)//
							.put(0x6, 0)//
							.put(0x7, 6)//
							.getMap()//
							.get(BitUtils.getBits(ByteUtils.toIntLow2Hi(rawBytes), 2, 5)));
				}
			}

			/**
			 * The variable layout packs offset, limit, step size and an enable bit into the
			 * integer built from bytes 16-17. A code missing from one of the tables has no map
			 * entry and reaches Preconditions.requireNonNullArg as null.
			 */
			public static final class LbtInfoVariable extends LbtInfo {

				private LbtInfoVariable(final byte[] bytes) {
					super(bytes);
				}

				public final int getOffset() {
					// Offset codes 0, 4, 6 and 7 map to -12, -16, 0 and 6; code 4, for example,
					// gives -16.
					return (Integer) Preconditions.requireNonNullArg(Preconditions.newMapBuilder()//
							.put(0x0, -12)//
							.put(0x4, -16)//
							.put(0x6, 0)//
							.put(0x7, 6)//
							.getMap()//
							.get(BitUtils.getBits(ByteUtils.toIntLow2Hi(rawBytes), 0, 3)));
				}

				public final int getLimit() {
					// Limit codes 0, 1, 3 and 7 map to 24, 18, 12 and 6, read from the field
					// getBits(…, 3, 6).
					return (Integer) Preconditions.requireNonNullArg(Preconditions.newMapBuilder()//
							.put(0x0, 24)//
							.put(0x1, 18)//
							.put(0x3, 12)//
							.put(0x7, 6)//
							.getMap()//
							.get(BitUtils.getBits(ByteUtils.toIntLow2Hi(rawBytes), 3, 6)));
				}

				public final int getStepSize() {
					// Step codes 0, 2 and 3 map to 1, 7 and 13; code 1 has no entry.
					return (Integer) Preconditions.requireNonNullArg(Preconditions.newMapBuilder()//
							.put(0x0, 1)//
							.put(0x2, 7)//
							.put(0x3, 13)//
							.getMap()//
							.get(BitUtils.getBits(ByteUtils.toIntLow2Hi(rawBytes), 6, 8)));
				}

				public final boolean isEnabled() {
					return BitUtils.isBitSet(ByteUtils.toIntLow2Hi(rawBytes), 8);
				}
			}

			/**
			 * Private, so the two layouts can be created only by code inside RfidFrame, as
			 * getLbtInfo does.
			 */
			private LbtInfo(final byte[] bytes) {
				this.rawBytes = bytes.clone();
			}
		}
	}

	/**
	 * Protocol Scheduler State Frame
	 * 
	 * 
	 */
	public static final class SchedulerStateFrame extends BaseFrame {

		/**
		 * Length 3 gives 20 bytes, of which the getters read bytes 8 to 14.
		 */
		SchedulerStateFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 3)
				throw new IllegalArgumentException();
			if (getType() != FrameType.ProtocolSchedulerStateMachineStatus)
				throw new IllegalArgumentException();
		}

		public final long getValueAt8() {
			return getLong(8, 12);
		}

		public enum SchedulerState {//
			Idle, CfgFreq, CfgAnt, Cmd, Lbt, Exit
		}

		public final SchedulerState getState() {
			// Byte 12 indexes the six states, Idle at 0 through Exit at 5; other values throw.
			return SchedulerState.values()[byteAt(12)];
		}

		public final int getValueAt13() {
			return getInt(13, 14);
		}

		public final int getValueAt14() {
			return getInt(14, 15);
		}
	}

	/**
	 * Test XY Pair
	 * 
	 * 
	 */
	public static final class TestXYPairFrame extends BaseFrame {

		/**
		 * Length 8 fixes the size at 40 bytes; the getters read the words from 8 to 23.
		 */
		TestXYPairFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 8)
				throw new IllegalArgumentException();
			if (getType() != FrameType.TestXYPair)
				throw new IllegalArgumentException();
		}

		public final long getValueAt8() {
			return getInt(8, 12);
		}

		public final long getValueAt12() {
			return getInt(12, 16);
		}

		public final long getValueAt16() {
			return getInt(16, 20);
		}

		public final long getValueAt20() {
			return getInt(20, 24);
		}
	}

	/**
	 * LinkProfile Transceiver Register Read
	 * 
	 * 
	 */
	public static final class LinkProfileRegisterReadFrame extends BaseFrame {

		/**
		 * 16 bytes holding three 2-byte fields at 8, 10 and 12.
		 */
		LinkProfileRegisterReadFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2)
				throw new IllegalArgumentException();
			if (getType() != FrameType.LinkProfileXCVRRegisterRead)
				throw new IllegalArgumentException();
		}

		public final int getValueAt8() {
			return getInt(8, 10);
		}

		public final int getAddress() {
			return getInt(10, 12);
		}

		public final int getData() {
			return getInt(12, 14);
		}
	}

	/**
	 * RSSI Frame
	 * 
	 * 
	 */
	public static final class RssiFrame extends BaseFrame {

		/**
		 * Length 6 gives 32 bytes.
		 */
		RssiFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 6)
				throw new IllegalArgumentException();
			if (getType() != FrameType.TestRSSI)
				throw new IllegalArgumentException();
		}

		public enum RssiSource {
			ExtFb, Rssi, Lna, IfLna
		}

		public final RssiSource[] getSources() {
			// Bits 0 to 3 of the word at 8-11 each select one source. A value of 5 (binary 0101)
			// yields [ExtFb, Lna]. The array keeps enum order and is empty when no bit is set.
			long l = getLong(8, 12);
			ArrayList<RssiSource> retRaw = new ArrayList<RssiFrame.RssiSource>();
			for (int i = 0; i < 4; i++)
				if (BitUtils.isBitSet(l >> i, 0))
					retRaw.add(RssiSource.values()[i]);
			return retRaw.toArray(new RssiSource[0]);
		}

		public final long getValueAt12() {
			return getLong(12, 16);
		}

		public final int getValueAt20() {
			return getInt(20, 22);
		}

		public final int getValueAt22() {
			return getInt(22, 24);
		}

		public final int getValueAt24() {
			return getInt(24, 26);
		}

		public final int getValueAt26() {
			return getInt(26, 28);
		}

		public final int getValueAt28() {
			return getInt(28, 30);
		}

		public final int getValueAt30() {
			return getInt(30, 32);
		}
	}

	/**
	 * NV Memory Update Configuration
	 * 
	 * 
	 */
	public static final class NvMemoryUpdateConfigFrame extends BaseFrame {

		/**
		 * 16 bytes: a word at 8-11 widened to long, then a 2-byte field.
		 */
		NvMemoryUpdateConfigFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 2)
				throw new IllegalArgumentException();
			if (getType() != FrameType.NVMemoryUpdateConfiguration)
				throw new IllegalArgumentException();
		}

		public final long getValueAt8() {
			return getInt(8, 12);
		}

		public final int getValueAt12() {
			return getInt(12, 14);
		}
	}

	/**
	 * BER PER Result
	 * 
	 * 
	 */
	public static final class BerPerResultFrame extends BaseFrame {

		/**
		 * Length 19 gives 84 bytes; getData returns the 64 bytes at 12-75.
		 */
		BerPerResultFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 19)
				throw new IllegalArgumentException();
			if (getType() != FrameType.TestBER_PERResult)
				throw new IllegalArgumentException();
		}

		public final int getValueAt8() {
			return getInt(8, 10);
		}

		public final int getValueAt10() {
			return getInt(10, 12);
		}

		public final byte[] getData() {
			return slice(12, 76);
		}
	}

	/**
	 * SJC Scan Result
	 * 
	 * 
	 */
	public static final class SjcScanResultFrame extends BaseFrame {

		/**
		 * Length 5 gives 28 bytes. Single-byte fields are read with getInt over one-byte slices.
		 */
		SjcScanResultFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getLength() != 5)
				throw new IllegalArgumentException();
			if (getType() != FrameType.SJCScanResult)
				throw new IllegalArgumentException();
		}

		public final long getValueAt8() {
			return getLong(8, 12);
		}

		public final long getValueAt12() {
			return getInt(12, 16);
		}

		public final int getValueAt16() {
			return getInt(16, 17);
		}

		public final int getValueAt17() {
			return getInt(17, 18);
		}

		public final int getValueAt18() {
			return getInt(18, 19);
		}

		public final int getValueAt19() {
			return getInt(19, 20);
		}

		public final int getValueAt20() {
			return getInt(20, 21);
		}

		public final int getValueAt21() {
			return getInt(21, 22);
		}

		public final int getValueAt22() {
			return getInt(22, 24);
		}

		public final int getValueAt24() {
			return getInt(24, 26);
		}

		public final int getValueAt26() {
			return getInt(26, 27);
		}
	}

	/**
	 * Inventory
	 * 
	 * 
	 */
	public static final class InventoryFrame extends BaseFrame {

		/**
		 * readUiiBytes runs here, so a frame shorter than 20 bytes plus its trailing count makes
		 * slice throw while the frame is being constructed.
		 */
		InventoryFrame(final byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType.Inventory)
				throw new IllegalArgumentException();
			this.uii = StUhf.UII.getNewInstanceByBytes(readUiiBytes(), 0);
		}

		/**
		 * Filled by the first readUiiBytes call, which happens in the constructor; every later
		 * call reuses the same array.
		 */
		private byte[] cachedUiiBytes;

		public final boolean isFlag0() {
			return BitUtils.isBitSet(getFlags(), 0);
		}

		public final LinkRate getLinkRate() {
			// Flag bit 1 set means R2000; clear means R1000.
			return BitUtils.isBitSet(getFlags(), 1) ? LinkRate.R2000 : LinkRate.R1000;
		}

		public enum FastIdMode {
			NoFastIdInData, Monza4FastIdDataIncluded, Reserved
		}

		public final FastIdMode getFastIdMode() {
			// Field values 0 and 1 map to the first two modes; 2 and 3 both map to Reserved.
			return new FastIdMode[] { FastIdMode.NoFastIdInData,
					FastIdMode.Monza4FastIdDataIncluded, FastIdMode.Reserved,
					FastIdMode.Reserved }[BitUtils.getBits(getFlags(), 2, 4)];
		}

		public final boolean isFlag4() {
			return BitUtils.isBitSet(getFlags(), 4);
		}

		/**
		 * readUiiBytes uses this as the number of trailing bytes to drop.
		 */
		public final int getBits6To8() {
			return BitUtils.getBits(getFlags(), 6, 8);
		}

		public final long getTimestamp() {
			return ByteUtils.toLongLow2Hi(ByteUtils.subBytes(rawBytes, 8, 12));
		}

		public final double getPowerDbFine() {
			// Byte 12 holds a 3-bit mantissa and a 5-bit exponent, and the result is 20 *
			// log10(2^e * (1 + m/8)). With e = 4 and m = 4 that is 16 * 1.5 = 24, about 27.6.
			int mantissa = BitUtils.getBits(byteAt(12), 0, 3);
			int exponent = BitUtils.getBits(byteAt(12), 3, 8);
			int Mantissa_Size = 3;
			return 20 * Math.log10(Math.pow(2, exponent)
					* (1 + mantissa / Math.pow(2, Mantissa_Size)));

		}

		public final double getPowerDbCoarse() {
			// Same form on byte 13 with a 4-bit mantissa and a 4-bit exponent: 20 * log10(2^e * (1 + m/16)).
			// With e = 3 and m = 8 that is 8 * 1.5 = 12, about 21.6.
			int mantissa = BitUtils.getBits(byteAt(13), 0, 4);
			int exponent = BitUtils.getBits(byteAt(13), 4, 8);
			int Mantissa_Size = 4;
			return 20 * Math.log10(Math.pow(2, exponent)
					* (1 + mantissa / Math.pow(2, Mantissa_Size)));
		}

		public final int getRoundCount() {
			// Bytes 14-15.
			return ByteUtils.toIntLow2Hi(slice(14, 16));
		}

		public final float getDurationMs() {
			// Bytes 16-17 divided by 10, so a raw value of 125 gives 12.5.
			return ByteUtils.toIntLow2Hi(slice(16, 18)) / 10.0f;
		}

		public final byte getRssiRaw() {
			// Returns the field that getBits(…, 0, 7) selects from byte 18.
			return (byte) (((BitUtils.getBits(slice(18, 19)[0], 0, 7) << 1)) >> 1);
		}

		public final int getAntennaPort() {
			// Byte 19 holds two fields: getBits(…, 0, 6) gives the antenna port, and getBits(…, 6,
			// 8) gives the slot count below.
			return ByteUtils.toIntLow2Hi(new byte[] { BitUtils.getBits(byteAt(19), 0, 6) });
		}

		public final int getSlotCount() {
			return ByteUtils.toIntLow2Hi(new byte[] { BitUtils.getBits(byteAt(19), 6, 8) });
		}

		private final byte[] readUiiBytes() {
			if (cachedUiiBytes == null)
				cachedUiiBytes = slice(20, rawBytes.length - getBits6To8());
			return cachedUiiBytes;
		}

		private StUhf.UII uii;

		public final StUhf.UII getUii() {
			// Returns the instance built in the constructor, the same object on every call.
			return this.uii;
		}

		public final byte[] getPc() {
			// The UII's getUiiLength splits the region: its first bytes belong to the UII, the
			// next two are returned here, and getTagData returns the rest. With a UII length of
			// 12, the PC is region bytes 12-13 and tag data starts at 14.
			return ByteUtils.subBytes(readUiiBytes(), getUii()
					.getUiiLength(),
					getUii()
							.getUiiLength()
							+ 2);
		}

		public final byte[] getTagData() {
			return ByteUtils.subBytes(readUiiBytes(), getUii()
					.getUiiLength()
					+ 2, readUiiBytes().length);
		}
	}

	/**
	 * CFF Frame 基本包，CFF 包，是 ClientFriendlyForm的缩写
	 */
	static class BaseFrame extends RfidFrame {

		@Override
		public final FrameType getType() {
			// Bytes 2-3 select the constant. fromTypeId throws for an unknown id, so this override
			// never returns null.
			return FrameType.fromTypeId(parseTypeId(rawBytes));
		}

		final byte getFlags() {
			// Byte 1, returned as is and signed; all flag and bit-field getters read from it.
			return parseTypeByte(rawBytes);
		}

		final int getLength() {
			return parseLength(rawBytes);
		}

		final int getTrailerWord() {
			// Bytes 6-7, the status word that parse requires to be 0 in every frame it returns.
			return ByteUtils.toIntLow2Hi(new byte[] { rawBytes[6], rawBytes[7] });
		}

		BaseFrame(final byte[] rawFrame) {
			super(rawFrame);
		}

		/**
		 * Each static parse helper checks only that the bytes it reads are present.
		 */
		protected final static int parseClassId(byte[] rawFrame) {
			if (rawFrame == null)
				throw new IllegalArgumentException();
			if (rawFrame.length < 1)
				throw new IllegalArgumentException();
			return ByteUtils.toIntLow2Hi(new byte[] { rawFrame[0] });
		}

		private final static byte parseTypeByte(byte[] rawFrame) {
			if (rawFrame == null)
				throw new IllegalArgumentException();
			if (rawFrame.length < 2)
				throw new IllegalArgumentException();
			return rawFrame[1];
		}

		private final static int parseTypeId(byte[] rawFrame) {
			if (rawFrame == null)
				throw new IllegalArgumentException();
			if (rawFrame.length < 4)
				throw new IllegalArgumentException();
			return ByteUtils.toIntLow2Hi(new byte[] { rawFrame[2], rawFrame[3] });
		}

		private final static int parseLength(byte[] rawFrame) {
			if (rawFrame == null)
				throw new IllegalArgumentException();
			if (rawFrame.length < 6)
				throw new IllegalArgumentException();
			return ByteUtils.toIntLow2Hi(new byte[] { rawFrame[4], rawFrame[5] });
		}

		private final static int parseStatus(byte[] rawFrame) {
			if (rawFrame == null)
				throw new IllegalArgumentException();
			if (rawFrame.length < 8)
				throw new IllegalArgumentException();
			return ByteUtils.toIntLow2Hi(new byte[] { rawFrame[6], rawFrame[7] });
		}

		final byte[] slice(final int start, final int limite) {
			// Requires 0 <= start <= limite <= length, and allows an empty slice when start equals
			// limite. Each failure message includes a hex dump of the whole frame.
			if (start < 0 || start > rawBytes.length)
				throw new IllegalArgumentException("rawFrame.length:"
						+ rawBytes.length + " start:" + start + " limite:"
						+ limite + "[" + ByteUtils.toHexDump(rawBytes) + "]");
			if (limite < 0 || limite > rawBytes.length)
				throw new IllegalArgumentException("rawFrame.length:"
						+ rawBytes.length + " start:" + start + " limite:"
						+ limite + "[" + ByteUtils.toHexDump(rawBytes) + "]");
			if (start > limite)
				throw new IllegalArgumentException("rawFrame.length:"
						+ rawBytes.length + " start:" + start + " limite:"
						+ limite + "[" + ByteUtils.toHexDump(rawBytes) + "]");
			return ByteUtils.subBytes(rawBytes, start, limite);
		}

		final byte byteAt(int index) {
			// Rejects negative indexes and indexes past the last byte with
			// IllegalArgumentException.
			if (index < 0 || index > rawBytes.length - 1)
				throw new IllegalArgumentException();
			return rawBytes[index];
		}

		final short getShort(int start, int limite) {
			// The (short) cast keeps the low 16 bits of the converted value, which
			// getMacAccessError relies on to match OperationFailed.
			return (short) ByteUtils.toIntLow2Hi(slice(start, limite));
		}

		final int getInt(int start, int limite) {
			return ByteUtils.toIntLow2Hi(slice(start, limite));
		}

		final long getLong(int start, int limite) {
			return ByteUtils.toLongLow2Hi(slice(start, limite));
		}

		@Override
		public Object getValueObject() {
			return getType();
		}
	}

	/**
	 * Reg Response Frame
	 * 
	 * 
	 */
	public final static class RegResponseFrame extends RfidFrame {

		/**
		 * getType resolves through RfidFrame.getType, which returns _HostRegResp only when byte 0
		 * is 0.
		 */
		RegResponseFrame(byte[] rawFrame) {
			super(rawFrame);
			if (getType() != FrameType._HostRegResp)
				throw new IllegalArgumentException();
		}

		@Override
		public final FrameType getType() {
			return super.getType();
		}

		public final int getAddress() {
			// The low 12 bits of the word from bytes 2-3; the 0x1000 bit is left for hasRegInfo. A
			// word of 0x1234 gives address 0x234, and hasRegInfo returns true.
			return ByteUtils.toIntLow2Hi(new byte[] { rawBytes[2], rawBytes[3] }) & 0xFFF;
		}

		public final byte[] getData() {
			return ByteUtils.subBytes(rawBytes, 4, 8);
		}

		public final boolean hasRegInfo() {
			return (ByteUtils.toIntLow2Hi(new byte[] { rawBytes[2], rawBytes[3] }) & 0x1000) != 0;
		}

		@Override
		public String toString() {
			if (!DebugLog.isEnabled())
				return super.toString();
			// When the info bit is set, the data bytes are shown decoded as RegInfo instead of as
			// raw hex.
			if (hasRegInfo()) {
				return "_HostRegResp address:" + getAddress() + " RegInfo:"
						+ getRegInfo();
			}
			return "_HostRegResp address:" + getAddress() + " data:"
					+ ByteUtils.toHexDump(getData());
		}

		public final RegInfo getRegInfo() {
			// The same bytes 4-7 as getData, copied again by RegInfo's constructor.
			return new RegInfo(ByteUtils.subBytes(rawBytes, 4, 8));
		}

		public final static class RegInfo {
			public enum RegType {//
				Normal,//
				Banked,//
				Selector,//
				Reserved,//
				ReservedForFutureUse0X4,//
				ReservedForFutureUse0X5,//
				ReservedForFutureUse0X6,//
				ReservedForFutureUse0X7,//
				ReservedForFutureUse0X8,//
				ReservedForFutureUse0X9,//
				ReservedForFutureUse0XA,//
				ReservedForFutureUse0XB,//
				ReservedForFutureUse0XC,//
				ReservedForFutureUse0XD,//
				ReservedForFutureUse0XE,//
				ReservedForFutureUse0XF,//
			}

			private final byte[] rawBytes;

			private RegInfo(byte[] bytes) {
				this.rawBytes = bytes.clone();
			}

			public final RegType getRegType() {
				// The field getBits(…, 0, 4) indexes sixteen constants, one for each value from 0
				// to 15.
				return RegType.values()[BitUtils.getBits(ByteUtils.toIntLow2Hi(this.rawBytes), 0, 4)];
			}

			public enum AccessType {//
				ReadWriteAccess,//
				WriteOnlyAccess,//
				ReadOnlyAccess,//
				Reserved,//
			}

			public final AccessType getAccessType() {
				// getBits(…, 6, 8) indexes the four access types.
				return AccessType.values()[BitUtils.getBits(ByteUtils.toIntLow2Hi(this.rawBytes), 6, 8)];
			}

			public final int getBankSize() {
				return BitUtils.getBits(ByteUtils.toIntLow2Hi(this.rawBytes), 8, 16);
			}

			public final int getSelectorOffset() {
				return BitUtils.getBits(ByteUtils.toIntLow2Hi(this.rawBytes), 16, 32);
			}

			@Override
			public String toString() {
				if (!DebugLog.isEnabled())
					return super.toString();
				return "{RegInfo type:" + getRegType() + " accessType:"
						+ getAccessType() + " bankSize:" + getBankSize()
						+ " selectorOffset:" + getSelectorOffset() + "}";
			}
		}

		protected final static int parseClassId(byte[] rawFrame) {
			if (rawFrame == null)
				throw new IllegalArgumentException();
			if (rawFrame.length < 1)
				throw new IllegalArgumentException();
			// Returns byte 0 without ByteUtils conversion, unlike BaseFrame.parseClassId.
			return rawFrame[0];
		}

		@Override
		public Object getValueObject() {
			return getType();
		}
	}

	public enum LinkRate {
		R500, R1000, R2000;
		/**
		 * 0 maps to R1000 and 1 to R2000. R500 is never returned, and any other input throws.
		 */
		public final static LinkRate fromBits(int bits) {
			switch (bits) {
			case 0:
				return LinkRate.R1000;
			case 1:
				return LinkRate.R2000;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	public enum PacketMode {//
		None, Compact, Normal, Extended;

	}

	/**
	 * 所有可能的帧类型，用以命名各帧包装器的引用
	 * 
	 * 
	 */
	public enum FrameType {//
		/**
		 * The arguments are the wrapper class, class id, type id, packet mode, and then the enable
		 * bits as varargs.
		 */
		CommandBegin(CommandBeginFrame.class, 0, 0x0, PacketMode.Compact, null), //
		CommandEnd(CommandEndFrame.class, 0, 0x1, PacketMode.Compact, null), //
		AntennaCycleBegin(AntennaCycleBeginFrame.class, 0, 0x2,
				PacketMode.Normal, 1), //
		AntennaBegin(AntennaBeginFrame.class, 0, 0x3, PacketMode.Normal, 1), //
		InventoryRoundBegin(InventoryRoundBeginFrame.class, 0, 0x4,
				PacketMode.Extended, 0, 1), //
		Inventory(InventoryFrame.class, 0, 0x5, PacketMode.Compact, 4), //
		TagAccess(TagAccessFrame.class, 0, 0x6, PacketMode.Compact, null), //
		AntennaCycleEnd(AntennaCycleEndFrame.class, 0, 0x7, PacketMode.Normal,
				1), //
		AntennaEnd(AntennaEndFrame.class, 0, 0x8, PacketMode.Normal, 1), //
		InventoryRoundEnd(InventoryRoundEndFrame.class, 0, 0x9,
				PacketMode.Extended, 0, 1), //
		InventoryCycleBegin(InventoryCycleBeginFrame.class, 0, 0xA,
				PacketMode.Extended, 0, 1), //
		InventoryCycleEnd(InventoryCycleEndFrame.class, 0, 0xB,
				PacketMode.Extended, 0, 1), //
		CarrierInfo(CarrierInfoFrame.class, 0, 0xC, PacketMode.Normal, 1), //
		CommandActive(CommandActiveFrame.class, 0, 0xE, PacketMode.Compact, 9), //
		InventoryRoundBeginDiagnostics(InventoryRoundBeginDiagFrame.class, 1,
				0x1004, PacketMode.None, 0, 3), //
		InventoryRoundEndDiagnostics(InventoryRoundEndDiagFrame.class, 1,
				0x1005, PacketMode.None, 0, 3), //
		InventoryResponseDiagnostics(InventoryResponseDiagFrame.class, 1,
				0x1006, PacketMode.None, null), //
		InventoryCycleDiagnostics(InventoryCycleDiagFrame.class, 1, 0x1008,
				PacketMode.None, 0, 2), //
		SJCScanResult(SjcScanResultFrame.class, 1, 0x1009, PacketMode.None, 0,
				5), //
		TxRandomDataStatus(TxRandomDataFrame.class, 1, 0x100A,
				PacketMode.None, 0, 7), //
		ProtocolSchedulerStateMachineStatus(SchedulerStateFrame.class, 1,
				0x100B, PacketMode.None, 0, 8), //
		ProtocolSchedulerLBTStatus(LbtStatusFrame.class, 1, 0x100C,
				PacketMode.None, 0, 8), //
		NonCriticalFault(NonCriticalFaultFrame.class, 2, 0x2000,
				PacketMode.None, null), //
		TestPatterns00s(Zeros00PatternFrame.class, 3, 0x3000, PacketMode.None,
				null), //
		TestPatternFFs(FFsPatternFrame.class, 3, 0x3001, PacketMode.None, null), //
		TestPatternWalking1s(Walking1sPatternFrame.class, 3, 0x3002,
				PacketMode.None, null), //
		TestPatternWalking0s(Walking0sPatternFrame.class, 3, 0x3003,
				PacketMode.None, null), //
		TestPatternBoundsCheck(BoundsCheckPatternFrame.class, 3, 0x3004,
				PacketMode.None, null), //
		MACBypassRead(MacBypassReadFrame.class, 3, 0x3005, PacketMode.None,
				null), //
		GPIRead(GpiReadFrame.class, 3, 0x3006, PacketMode.None, null), //
		OEMConfigRead(OemConfigReadFrame.class, 3, 0x3007, PacketMode.None,
				null), //
		TestRSSI(RssiFrame.class, 3, 0x3008, PacketMode.None, null), //
		TestInventoryStatistics(InventoryStatisticsFrame.class, 3, 0x3009,
				PacketMode.None, null), //
		TestBER_PERResult(BerPerResultFrame.class, 3, 0x300A, PacketMode.None,
				null), //
		NVMemoryUpdateConfiguration(NvMemoryUpdateConfigFrame.class, 3,
				0x300B, PacketMode.None, null), //
		LinkProfileXCVRRegisterRead(LinkProfileRegisterReadFrame.class, 3,
				0x300C, PacketMode.None, null), //
		TestXYPair(TestXYPairFrame.class, 3, 0x300E, PacketMode.None, null), //
		Debug(DebugFrame.class, 4, 0x4000, PacketMode.None, null), //
		/**
		 * Register responses carry no class or type id field; parse recognises them by byte 0, not
		 * through these values.
		 */
		_HostRegResp(RegResponseFrame.class, 255, 0xFFFF, null, null), //

		;

		private final Class<? extends RfidFrame> frameClass;
		private final Integer classIdOfType;
		private final Integer typeId;
		private final PacketMode standardTransOption;
		private final int[] enableBits;

		private FrameType(final Class<? extends RfidFrame> corrispondingFrame,
				final Integer classIdOfType, final Integer typeId,
				final PacketMode standardTransOption,
				final int... hstCmnDiagsEnableBits) {

			this.frameClass = corrispondingFrame;
			this.classIdOfType = classIdOfType;
			this.typeId = typeId;
			this.standardTransOption = standardTransOption;
			// When a single null is passed for the varargs, it binds to the int array itself, so
			// the array is null rather than holding one element. Other constants store a copy,
			// such as {0, 1}.
			this.enableBits = hstCmnDiagsEnableBits == null ? null
					: hstCmnDiagsEnableBits.clone();
		}

		public Class<? extends RfidFrame> getFrameClass() {
			return frameClass;
		}

		public Integer getClassId() {
			return classIdOfType;
		}

		public Integer getTypeId() {
			return typeId;
		}

		public PacketMode getPacketMode() {
			return standardTransOption;
		}

		public int[] getEnableBits() {
			// Returns a copy, so callers cannot change a constant's bits; null stays null.
			return enableBits == null ? null : enableBits.clone();
		}

		private final static Map<Integer, FrameType> typeMap;
		static {
			// buildTypeMap is called directly on the anonymous object while the enum class
			// initializes, after all constants have been constructed.
			typeMap = new Callable<Map<Integer, FrameType>>() {
				public Map<Integer, FrameType> buildTypeMap() {
					HashMap<Integer, FrameType> ret = new HashMap<Integer, FrameType>(
							);
					// Keys are type ids. If two constants shared one, the later in declaration
					// order would replace the earlier; the ids listed here are all distinct.
					for (FrameType rt : FrameType.values())
						if (rt.getTypeId() != null)
							ret.put(rt.getTypeId(), rt);
					return Collections.unmodifiableMap(ret);
				}

				@Override
				public Map<Integer, FrameType> call() throws Exception {
					return buildTypeMap();
				}
			}.buildTypeMap();
		}

		/**
		 * 维护帧包装类到 FrameType 的映射关系， {@link FrameType#getFrameClass()}
		 */
		private final static HashMap<Class<? extends RfidFrame>, FrameType> classMap;
		static {
			// Each constant names a different wrapper class, so every class maps back to exactly
			// one type.
			classMap = new HashMap<Class<? extends RfidFrame>, FrameType>();
			for (FrameType rt : FrameType.values())
				classMap.put(rt.frameClass, rt);
		}

		public final static FrameType fromTypeId(int typeId) {
			// An unknown id throws instead of returning null.
			FrameType ret = typeMap.get(typeId);
			if (ret == null)
				throw new IllegalArgumentException();
			return ret;
		}

		public final static FrameType fromFrameClass(
				Class<? extends RfidFrame> CorrispondingPackage) {
			// The lookup matches the exact class, so BaseFrame and RfidFrame have no entry and
			// throw.
			FrameType ret = classMap.get(CorrispondingPackage);
			if (ret == null)
				throw new IllegalArgumentException();
			return ret;
		}
	}

}
