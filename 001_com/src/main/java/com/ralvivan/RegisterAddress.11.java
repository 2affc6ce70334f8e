package com.ralvivan;

import static com.ralvivan.RegisterFields.BitFieldSupport.BitField.BitRange.of;

import com.ralvivan.RegisterFields.BitFieldSupport;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitFieldUtil.Packing.FieldBits;

/**
 * Outer holder for the register wrapper types. Each wrapper packs one 32-bit register value into
 * per-field bit ranges and reports which RegisterAddress it belongs to through getRegister().
 */
enum RegisterAddress {
	/**
	 * The semicolon closes the enum's constant list so the nested types below can be declared.
	 */
	;

	/**
	 * Block numbers for register groups. The register names used in getRegister() carry the block
	 * in their upper byte. For example, 0x0A01 sits under TagAccessBlock (0x000A), and 0x0934 sits
	 * under InventoryBlock (0x0009).
	 */
	public enum BlockType {
		/**
		 * The numbers are not contiguous. 0x000D and 0x000E have no constant, and HostCommandBlock
		 * jumps to 0x00F0.
		 */
		GeneralBlock(0x0000),
		TestBlock(0x0001),
		PlatformControlBlock(0x0002),
		ProtocolSchedulerBlock(0x0003),
		MACBypassBlock(0x0004),
		OEMConfigBlock(0x0005),
		GPIOBlock(0x0006),
		AntennaBlock(0x0007),
		TagSelectBlock(0x0008),
		InventoryBlock(0x0009),
		TagAccessBlock(0x000A),
		RFTCBlock(0x000B),
		FrequencyBlock(0x000C),
		ReservedCustomerBlock(0x000F),
		HostCommandBlock(0x00F0);

		private final int block;

		private BlockType(int block) {
			this.block = block;
		}

		/**
		 * Despite the name, this returns the single block number passed to the constructor, not a
		 * span of addresses.
		 */
		public int getRange() {
			return block;
		}
	}

	public static final class MacDbg1Register extends Register {
		/**
		 * Each field is an inclusive bit range, with bit 0 as the least significant. Here one
		 * field covers the whole 32-bit word.
		 */
		public enum Field implements BitFieldSupport.BitField {
			F0_reserved_31_0(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		/**
		 * Instance field initializers run before the constructor body, so bits is already set when
		 * setRaw() is called below. Static fields are initialized when the class is initialized,
		 * before any instance exists, so layout is ready here even though it is declared further
		 * down.
		 */
		private final FieldBits<Field> bits = createBits();

		/**
		 * Wraps a value as read, including any bits the getters do not interpret.
		 */
		MacDbg1Register(int value) {
			bits.setRaw(value);
		}

		public int getReserved() {
			return bits.getField(Field.F0_reserved_31_0);
		}

		/**
		 * Returns the whole packed word, reserved bits included, not just the named fields.
		 */
		@Override
		public int getValue() {
			return bits.getRaw();
		}

		/**
		 * Built once per class from every Field constant. Instances take layout.copy() rather than
		 * sharing this object.
		 */
		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0003GeneralBlock_MAC_DBG1;
		}

	}

	/**
	 * This counter register has only a raw-value constructor. The tag access registers further
	 * down also have one that takes each field.
	 */
	public static final class InventoryStatsEpcTimeout extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_count(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		InventoryStatsEpcTimeout(int value) {
			bits.setRaw(value);
		}

		public int getCount() {
			return bits.getField(Field.F0_count);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0934InventoryBlock_HST_INV_STATS_EPCTO_Ro;
		}

	}

	public static final class InventoryStatsTagReads extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_count(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		InventoryStatsTagReads(int value) {
			bits.setRaw(value);
		}

		public int getCount() {
			return bits.getField(Field.F0_count);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0935InventoryBlock_HST_INV_STATS_TAGREADS_Ro;
		}

	}

	public static final class InventoryStatsEpcCrc extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_count(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		InventoryStatsEpcCrc(int value) {
			bits.setRaw(value);
		}

		public int getCount() {
			return bits.getField(Field.F0_count);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0936InventoryBlock_HST_INV_STATS_EPCCRC_Ro;
		}

	}

	public static final class LbtStatsIntfDuration extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_duration_ms(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		LbtStatsIntfDuration(int value) {
			bits.setRaw(value);
		}

		public int getDurationMs() {
			return bits.getField(Field.F0_duration_ms);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0937InventoryBlock_HST_LBT_STATS_INTF_DURATION_Ro;
		}

	}

	public static final class LbtStatsIntfCount extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_count(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		LbtStatsIntfCount(int value) {
			bits.setRaw(value);
		}

		public int getCount() {
			return bits.getField(Field.F0_count);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0938InventoryBlock_HST_LBT_STATS_INTF_COUNT_Ro;
		}

	}

	/**
	 * Bits: 0 reserved, 1..3 retry, 4..31 reserved. The three inclusive ranges cover all 32 bits
	 * with no gap or overlap.
	 */
	public static final class TagAccessDescCfg extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_reserved_0_0(of(0, 0)),
			/**
			 * Three bits wide, so retry values run from 0 to 7.
			 */
			F1_retry(of(1, 3)),
			F2_reserved_31_4(of(4, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		TagAccessDescCfg(int value) {
			bits.setRaw(value);
		}

		/**
		 * Fields are written in declaration order into a fresh copy of the layout. Reserved bits
		 * take whatever the caller passes, like any other field.
		 */
		TagAccessDescCfg(int F0_reserved_0_0, int F1_retry, int F2_reserved_31_4) {
			this.bits.setField(Field.F0_reserved_0_0, F0_reserved_0_0);
			this.bits.setField(Field.F1_retry, F1_retry);
			this.bits.setField(Field.F2_reserved_31_4, F2_reserved_31_4);
		}

		public int getReserved0() {
			return bits.getField(Field.F0_reserved_0_0);
		}

		public int getRetry() {
			return bits.getField(Field.F1_retry);
		}

		public int getReserved31_4() {
			return bits.getField(Field.F2_reserved_31_4);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A01TagAccessBlock_HST_TAGACC_DESC_CFG;
		}

	}

	/**
	 * Bits 0..1 select the bank, so it holds 0 to 3. Bits 2..31 are reserved.
	 */
	public static final class TagAccessBank extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_acc_bank(of(0, 1)),
			F1_reserved_31_2(of(2, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		TagAccessBank(int value) {
			bits.setRaw(value);
		}

		TagAccessBank(int F0_acc_bank, int F1_reserved_31_2) {
			bits.setField(Field.F0_acc_bank, F0_acc_bank);
			bits.setField(Field.F1_reserved_31_2, F1_reserved_31_2);
		}

		public int getAccBank() {
			return bits.getField(Field.F0_acc_bank);
		}

		public int getReserved31_2() {
			return bits.getField(Field.F1_reserved_31_2);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A02TagAccessBlock_HST_TAGACC_BANK;
		}

	}

	public static final class TagAccessPtr extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_ptr(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		TagAccessPtr(int value) {
			bits.setRaw(value);
		}

		public int getPtr() {
			return bits.getField(Field.F0_ptr);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A03TagAccessBlock_HST_TAGACC_PTR;
		}

	}

	/**
	 * Bits 0..7 hold the length (0 to 255). Bits 8..31 are reserved.
	 */
	public static final class TagAccessCnt extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_length(of(0, 7)),
			F1_reserved_31_8(of(8, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		TagAccessCnt(int value) {
			bits.setRaw(value);
		}

		/**
		 * A length above 255 does not fit the 8-bit field. Callers pass values within range.
		 */
		TagAccessCnt(int F0_length, int F1_reserved_31_8) {
			bits.setField(Field.F0_length, F0_length);
			bits.setField(Field.F1_reserved_31_8, F1_reserved_31_8);
		}

		public int getLength() {
			return bits.getField(Field.F0_length);
		}

		public int getReserved31_8() {
			return bits.getField(Field.F1_reserved_31_8);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A04TagAccessBlock_HST_TAGACC_CNT;
		}

	}

	/**
	 * Bits 0..9 hold the action and bits 10..19 the mask, each 10 bits wide (0 to 1023). The top
	 * 12 bits, 20..31, are reserved.
	 */
	public static final class TagAccessLockCfg extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_action(of(0, 9)),
			F1_mask(of(10, 19)),
			F2_reserved_31_20(of(20, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		TagAccessLockCfg(int value) {
			bits.setRaw(value);
		}

		/**
		 * Action, mask and reserved are set separately. Getting any one argument's width wrong
		 * puts bits in the wrong field only if setField lets them spill over, so keep each value
		 * within its width.
		 */
		TagAccessLockCfg(int F0_action, int F1_mask, int F2_reserved_31_20) {
			this.bits.setField(Field.F0_action, F0_action);
			this.bits.setField(Field.F1_mask, F1_mask);
			this.bits.setField(Field.F2_reserved_31_20, F2_reserved_31_20);
		}

		public int getAction() {
			return bits.getField(Field.F0_action);
		}

		public int getMask() {
			return bits.getField(Field.F1_mask);
		}

		public int getReserved31_20() {
			return bits.getField(Field.F2_reserved_31_20);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A05TagAccessBlock_HST_TAGACC_LOCKCFG;
		}

	}

	/**
	 * The 32-bit value is split into two 16-bit halves, with word 0 in the low half. A raw value
	 * of 0x12345678 reads as word 0 = 0x5678 and word 1 = 0x1234.
	 */
	public static final class TagAccessAccPwd extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_access_word_0(of(0, 15)),
			F1_access_word_1(of(16, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		TagAccessAccPwd(int value) {
			bits.setRaw(value);
		}

		/**
		 * Each argument fills one 16-bit half, so each ranges from 0 to 0xFFFF.
		 */
		TagAccessAccPwd(int F0_access_word_0, int F1_access_word_1) {
			bits.setField(Field.F0_access_word_0, F0_access_word_0);
			bits.setField(Field.F1_access_word_1, F1_access_word_1);
		}

		public int getAccessWord0() {
			return bits.getField(Field.F0_access_word_0);
		}

		public int getAccessWord1() {
			return bits.getField(Field.F1_access_word_1);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A06TagAccessBlock_HST_TAGACC_ACCPWD;
		}

	}

	/**
	 * Same split as the access register: word 0 in bits 0..15 and word 1 in bits 16..31.
	 */
	public static final class TagAccessKillPwd extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_kill_word_0(of(0, 15)),
			F1_kill_word_1(of(16, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		TagAccessKillPwd(int value) {
			bits.setRaw(value);
		}

		TagAccessKillPwd(int F0_kill_word_0, int F1_kill_word_1) {
			bits.setField(Field.F0_kill_word_0, F0_kill_word_0);
			bits.setField(Field.F1_kill_word_1, F1_kill_word_1);
		}

		public int getKillWord0() {
			return bits.getField(Field.F0_kill_word_0);
		}

		public int getKillWord1() {
			return bits.getField(Field.F1_kill_word_1);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A07TagAccessBlock_HST_TAGACC_KILLPWD;
		}

	}

	/**
	 * Bits 0..2 hold the bank, 0 to 7. Bits 3..31 are reserved.
	 */
	public static final class TagWriteDataSelector extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_bank(of(0, 2)),
			F1_reserved_31_3(of(3, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		TagWriteDataSelector(int value) {
			bits.setRaw(value);
		}

		TagWriteDataSelector(int F0_bank, int F1_reserved_31_3) {
			bits.setField(Field.F0_bank, F0_bank);
			bits.setField(Field.F1_reserved_31_3, F1_reserved_31_3);
		}

		public int getBank() {
			return bits.getField(Field.F0_bank);
		}

		public int getReserved31_3() {
			return bits.getField(Field.F1_reserved_31_3);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A08TagAccessBlock_HST_TAGWRDAT_SEL_Selector;
		}

	}

	/**
	 * Two 16-bit words per register, with word 0 in the low half. The three classes that follow
	 * use the identical layout and differ only in the address returned by getRegister().
	 */
	public static final class TagWriteData0Banked extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_word_0(of(0, 15)),
			F1_word_1(of(16, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		TagWriteData0Banked(int value) {
			bits.setRaw(value);
		}

		/**
		 * Word 0 is written first, then word 1. The two ranges do not overlap, so the order does
		 * not change the result.
		 */
		TagWriteData0Banked(int F0_word_0, int F1_word_1) {
			bits.setField(Field.F0_word_0, F0_word_0);
			bits.setField(Field.F1_word_1, F1_word_1);
		}

		public int getWord0() {
			return bits.getField(Field.F0_word_0);
		}

		public int getWord1() {
			return bits.getField(Field.F1_word_1);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A09TagAccessBlock_HST_TAGWRDAT_0_Banked;
		}

	}

	public static final class TagWriteData1Banked extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_word_0(of(0, 15)),
			F1_word_1(of(16, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		TagWriteData1Banked(int value) {
			bits.setRaw(value);
		}

		TagWriteData1Banked(int F0_word_0, int F1_word_1) {
			bits.setField(Field.F0_word_0, F0_word_0);
			bits.setField(Field.F1_word_1, F1_word_1);
		}

		public int getWord0() {
			return bits.getField(Field.F0_word_0);
		}

		public int getWord1() {
			return bits.getField(Field.F1_word_1);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A0ATagAccessBlock_HST_TAGWRDAT_1_Banked;
		}

	}

	public static final class TagWriteData2Banked extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_word_0(of(0, 15)),
			F1_word_1(of(16, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		TagWriteData2Banked(int value) {
			bits.setRaw(value);
		}

		TagWriteData2Banked(int F0_word_0, int F1_word_1) {
			bits.setField(Field.F0_word_0, F0_word_0);
			bits.setField(Field.F1_word_1, F1_word_1);
		}

		public int getWord0() {
			return bits.getField(Field.F0_word_0);
		}

		public int getWord1() {
			return bits.getField(Field.F1_word_1);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A0BTagAccessBlock_HST_TAGWRDAT_2_Banked;
		}

	}

	public static final class TagWriteData3Banked extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_word_0(of(0, 15)),
			F1_word_1(of(16, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldBits<Field> bits = createBits();

		TagWriteData3Banked(int value) {
			bits.setRaw(value);
		}

		TagWriteData3Banked(int F0_word_0, int F1_word_1) {
			bits.setField(Field.F0_word_0, F0_word_0);
			bits.setField(Field.F1_word_1, F1_word_1);
		}

		public int getWord0() {
			return bits.getField(Field.F0_word_0);
		}

		public int getWord1() {
			return bits.getField(Field.F1_word_1);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldBits<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldBits<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A0CTagAccessBlock_HST_TAGWRDAT_3_Banked;
		}

	}
}
