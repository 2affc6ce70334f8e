package com.ralvivan;

import com.ralvivan.RegisterFields.FieldLayout;
import com.ralvivan.RegisterFields.FieldLayout.BitField;
import com.ralvivan.RegisterFields.FieldLayout.BitField.BitRange;
import com.ralvivan.support.util.BitUtil.Packed.FieldSet;

/**
 * Holds one wrapper class per register. Each wrapper maps a 32-bit register word to named bit
 * fields and reports its own address through getRegister.
 */
enum RegisterAddress {
	;

    /**
     * Register blocks. The number of a block is the high byte of the
     * addresses of the registers in it.
     */
    public enum BlockType {
        /**
         * Numbers are unique, so the high byte of an address matches at most one block. No
         * constant has 0xD or 0xE, so addresses 0x0D00 to 0x0EFF match none.
         */
        GeneralBlock(0x0),
        TestBlock(0x1),
        PlatformControlBlock(0x2),
        ProtocolSchedulerBlock(0x3),
        MACBypassBlock(0x4),
        OEMConfigBlock(0x5),
        GPIOBlock(0x6),
        AntennaBlock(0x7),
        TagSelectBlock(0x8),
        InventoryBlock(0x9),
        TagAccessBlock(0xa),
        RFTCBlock(0xb),
        FrequencyBlock(0xc),
        ReservedCustomerBlock(0xf),
        /**
         * The number is 0xF0, not the 0x0F of ReservedCustomerBlock above, so these registers sit
         * at 0xF000 to 0xF0FF.
         */
        HostCommandBlock(0xf0),
        ;
        private final int block;

        private BlockType(int block) {
            this.block = block;
        }

        /**
         * Returns the block number, which is the high byte of every register address in the block.
         * For 0x030C that is 0x03, ProtocolSchedulerBlock. A block spans the 256 addresses from
         * number << 8 to (number << 8) + 0xFF.
         */
        public int getRange() {
            return block;
        }
    }

    /**
     * TxTimeOnOvhd (0x030C). (Register: HST_PROTSCH_TXTIME_ON_OVHD)
     * 
     * Overhead per transmit on-time.
     */
	public static final class TxTimeOnOvhdBlock extends Register {
		/**
		 * F0_tx_on_ovhd_ms 14:0 Transmit on-time overhead in milliseconds. <br>
		 * 
		 * F1_reserved_31_15 31:15 reserved <br>
		 */
		public static enum TxTimeOnOvhdField implements BitField {
			/**
			 * BitRange.of takes the low bit first and the high bit second, both inclusive. That is
			 * the reverse of the "14:0" notation in the doc comment. This field is 15 bits wide,
			 * so it holds 0 to 32767 ms.
			 */
			F0_tx_on_ovhd_ms(BitRange.of(0, 14)),
			/**
			 * Together the two fields cover bits 0 to 31 with no gap or overlap, so every bit of a
			 * 32-bit word belongs to exactly one field. Keep that true when a range is changed.
			 */
			F1_reserved_31_15(BitRange.of(15, 31)),
			;
			private final BitRange range;

			private TxTimeOnOvhdField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		/**
		 * The static fieldDefs is declared further down but is set before this line runs. Class
		 * initialisation finishes before any constructor starts.
		 */
		private final FieldSet<TxTimeOnOvhdField> fields = createFields();

		/**
		 * Splits the whole 32-bit word into the fields, reserved bits included.
		 */
		TxTimeOnOvhdBlock(int value) {
			fields.load(value);
		}

		/**
		 * Reserved bits take whatever the caller passes and are not forced to zero. Passing
		 * getReservedBits() from an earlier read leaves them as they were.
		 */
		TxTimeOnOvhdBlock(int F0_tx_on_ovhd_ms, int F1_reserved_31_15) {
			fields.set(TxTimeOnOvhdField.F0_tx_on_ovhd_ms, F0_tx_on_ovhd_ms);
			fields.set(TxTimeOnOvhdField.F1_reserved_31_15, F1_reserved_31_15);
		}

		public int getTxOnOvhdMs() {
			return fields.get(TxTimeOnOvhdField.F0_tx_on_ovhd_ms);
		}

		public int getReservedBits() {
			return fields.get(TxTimeOnOvhdField.F1_reserved_31_15);
		}

		@Override
		public int getValue() {
			// Packs every field back into one word at its bit range. For example, F0_tx_on_ovhd_ms
			// = 100 and F1_reserved_31_15 = 1 give (1 << 15) | 100 = 32868, or 0x8064.
			return fields.toInt();
		}

		// template of the field layout; every instance works on its own copy
		private static final FieldSet<TxTimeOnOvhdField> fieldDefs = FieldLayout.newFieldSet(TxTimeOnOvhdField.values());

		static FieldSet<TxTimeOnOvhdField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			// Must name the register at the address given in the class doc. A mismatch would tie
			// this value to the wrong register.
			return Ox030CProtocolSchedulerBlock_HST_PROTSCH_TXTIME_ON_OVHD;
		}
	}

    /**
	 * TxTimeOffOvhdBlock (0x030D). (Register: HST_PROTSCH_TXTIME_OFF_OVHD)
	 * 
	 * Overhead per transmit off-time.
	 */
	public static final class TxTimeOffOvhdBlock extends Register {
		/**
		 * F0_tx_off_ovhd_ms 14:0 Off-time overhead in milliseconds. <br>
		 * 
		 * F1_reserved_31_15 31:15 reserved <br>
		 */
		public static enum TxTimeOffOvhdField implements BitField {
			/**
			 * Same layout as HST_PROTSCH_TXTIME_ON_OVHD: 15 bits, so 0 to 32767 ms.
			 */
			F0_tx_off_ovhd_ms(BitRange.of(0, 14)),
			F1_reserved_31_15(BitRange.of(15, 31)),
			;
			private final BitRange range;

			private TxTimeOffOvhdField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<TxTimeOffOvhdField> fields = createFields();

		TxTimeOffOvhdBlock(int value) {
			fields.load(value);
		}

		/**
		 * As in the other two-field constructors, the reserved bits are stored as given.
		 */
		TxTimeOffOvhdBlock(int F0_tx_off_ovhd_ms, int F1_reserved_31_15) {
			fields.set(TxTimeOffOvhdField.F0_tx_off_ovhd_ms, F0_tx_off_ovhd_ms);
			fields.set(TxTimeOffOvhdField.F1_reserved_31_15, F1_reserved_31_15);
		}

		public int getTxOffOvhdMs() {
			return fields.get(TxTimeOffOvhdField.F0_tx_off_ovhd_ms);
		}

		public int getReservedBits() {
			return fields.get(TxTimeOffOvhdField.F1_reserved_31_15);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<TxTimeOffOvhdField> fieldDefs = FieldLayout.newFieldSet(TxTimeOffOvhdField.values());

		static FieldSet<TxTimeOffOvhdField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox030DProtocolSchedulerBlock_HST_PROTSCH_TXTIME_OFF_OVHD;
		}
	}

    /**
	 * LbtRssiBlock (0x030E). (Register: HST_PROTSCH_LBTRSSI)
	 * 
	 * RSSI threshold for Listen Before Talk (LBT).
	 */
	public static final class LbtRssiBlock extends Register {
		/**
		 * F0_rssi_threshold 7:0 Threshold RSSI level. <br>
		 * 
		 * F1_reserved_31_8 31:8 reserved <br>
		 */
		public static enum LbtRssiField implements BitField {
			/**
			 * Only 8 bits, so the threshold runs 0 to 255. The other 24 bits of the word are
			 * reserved.
			 */
			F0_rssi_threshold(BitRange.of(0, 7)),
			F1_reserved_31_8(BitRange.of(8, 31)),
			;
			private final BitRange range;

			private LbtRssiField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<LbtRssiField> fields = createFields();

		LbtRssiBlock(int value) {
			fields.load(value);
		}

		LbtRssiBlock(int F0_rssi_threshold, int F1_reserved_31_8) {
			fields.set(LbtRssiField.F0_rssi_threshold, F0_rssi_threshold);
			fields.set(LbtRssiField.F1_reserved_31_8, F1_reserved_31_8);
		}

		public int getRssiThreshold() {
			return fields.get(LbtRssiField.F0_rssi_threshold);
		}

		public int getReservedBits() {
			return fields.get(LbtRssiField.F1_reserved_31_8);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<LbtRssiField> fieldDefs = FieldLayout.newFieldSet(LbtRssiField.values());

		static FieldSet<LbtRssiField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox030EProtocolSchedulerBlock_HST_PROTSCH_LBTRSSI;
		}
	}

    /**
	 * MacBypassAddrBlock (0X0400). (Register: HST_MBP_ADDR)
	 * 
	 * Address of the MAC register accessed through HST_MBP_DATA.
	 */
	public static final class MacBypassAddrBlock extends Register {
		/**
		 * F0_reg_addr 11:0 Address of MAC register to access. <br>
		 * 
		 * F1_reserved_31_12 31:12 reserved <br>
		 */
		public static enum MacBypassAddrField implements BitField {
			/**
			 * 12 bits, so the MAC register address runs 0 to 0xFFF (4095). HST_MBP_DATA refers to
			 * whatever address this register holds, so this one has to be set before the data is
			 * read or written.
			 */
			F0_reg_addr(BitRange.of(0, 11)),
			F1_reserved_31_12(BitRange.of(12, 31)),
			;
			private final BitRange range;

			private MacBypassAddrField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<MacBypassAddrField> fields = createFields();

		MacBypassAddrBlock(int value) {
			fields.load(value);
		}

		MacBypassAddrBlock(int F0_reg_addr, int F1_reserved_31_12) {
			fields.set(MacBypassAddrField.F0_reg_addr, F0_reg_addr);
			fields.set(MacBypassAddrField.F1_reserved_31_12, F1_reserved_31_12);
		}

		public int getRegAddr() {
			return fields.get(MacBypassAddrField.F0_reg_addr);
		}

		public int getReservedBits() {
			return fields.get(MacBypassAddrField.F1_reserved_31_12);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<MacBypassAddrField> fieldDefs = FieldLayout.newFieldSet(MacBypassAddrField.values());

		static FieldSet<MacBypassAddrField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0400MacBypassBlock_HST_MBP_ADDR;
		}
	}

    /**
	 * MacBypassDataBlock (0X0401). (Register: HST_MBP_DATA)
	 * 
	 * Content of the MAC register selected by HST_MBP_ADDR.
	 */
	public static final class MacBypassDataBlock extends Register {
		/**
		 * F0_data 31:0 Data of the MAC register. <br>
		 */
		public static enum MacBypassDataField implements BitField {
			/**
			 * The field fills the whole word, so there is no reserved part and no two-field
			 * constructor. Bit 31 is the int sign bit, so a word of 0x80000000 or more comes back
			 * negative from getData and getValue.
			 */
			F0_data(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private MacBypassDataField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<MacBypassDataField> fields = createFields();

		MacBypassDataBlock(int value) {
			fields.load(value);
		}

		public int getData() {
			return fields.get(MacBypassDataField.F0_data);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<MacBypassDataField> fieldDefs = FieldLayout.newFieldSet(MacBypassDataField.values());

		static FieldSet<MacBypassDataField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0401MacBypassBlock_HST_MBP_DATA;
		}

	}

    /**
	 * LprofSelBlock (0X0408). (Register: HST_LPROF_SEL)
	 * 
	 * Access to internal MAC registers using the long profile buses.
	 */
	public static final class LprofSelBlock extends Register {
		/**
		 * F0_bank 7:0 Selects register bank to access through long profile
		 * buses. <br>
		 * 
		 * F1_reserved_31_8 31:8 reserved <br>
		 */
		public static enum LprofSelField implements BitField {
			/**
			 * 8 bits, so the bank number runs 0 to 255.
			 */
			F0_bank(BitRange.of(0, 7)),
			F1_reserved_31_8(BitRange.of(8, 31)),
			;
			private final BitRange range;

			private LprofSelField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<LprofSelField> fields = createFields();

		LprofSelBlock(int value) {
			fields.load(value);
		}

		LprofSelBlock(int F0_bank, int F1_reserved_31_8) {
			fields.set(LprofSelField.F0_bank, F0_bank);
			fields.set(LprofSelField.F1_reserved_31_8, F1_reserved_31_8);
		}

		public int getBank() {
			return fields.get(LprofSelField.F0_bank);
		}

		public int getReservedBits() {
			return fields.get(LprofSelField.F1_reserved_31_8);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<LprofSelField> fieldDefs = FieldLayout.newFieldSet(LprofSelField.values());

		static FieldSet<LprofSelField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0408MacBypassBlock_HST_LPROF_SEL;
		}
	}

    /**
	 * LprofAddrBlock (0X0409). (Register: HST_LPROF_ADDR)
	 * 
	 * Access to internal MAC registers using the long profile buses.
	 */
	public static final class LprofAddrBlock extends Register {
		/**
		 * F0_addr 11:0 Address of MAC register to access. <br>
		 * 
		 * F1_reserved_31_12 31:12 reserved <br>
		 */
		public static enum LprofAddrField implements BitField {
			/**
			 * 12 bits, so the address runs 0 to 0xFFF, the same width as F0_reg_addr of
			 * HST_MBP_ADDR.
			 */
			F0_addr(BitRange.of(0, 11)),
			F1_reserved_31_12(BitRange.of(12, 31)),
			;
			private final BitRange range;

			private LprofAddrField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<LprofAddrField> fields = createFields();

		LprofAddrBlock(int value) {
			fields.load(value);
		}

		LprofAddrBlock(int F0_addr, int F1_reserved_31_12) {
			fields.set(LprofAddrField.F0_addr, F0_addr);
			fields.set(LprofAddrField.F1_reserved_31_12, F1_reserved_31_12);
		}

		public int getAddr() {
			return fields.get(LprofAddrField.F0_addr);
		}

		public int getReservedBits() {
			return fields.get(LprofAddrField.F1_reserved_31_12);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<LprofAddrField> fieldDefs = FieldLayout.newFieldSet(LprofAddrField.values());

		static FieldSet<LprofAddrField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0409MacBypassBlock_HST_LPROF_ADDR;
		}
	}

    /**
	 * LprofDataBlock (0X040A). (Register: HST_LPROF_DATA)
	 * 
	 * Access to internal MAC registers using the long profile buses.
	 */
	public static final class LprofDataBlock extends Register {
		/**
		 * F0_data 15:0 Data of the MAC register. <br>
		 * 
		 * F1_reserved_31_16 31:16 reserved <br>
		 */
		public static enum LprofDataField implements BitField {
			/**
			 * Only 16 data bits, unlike the 32-bit HST_MBP_DATA, so values run 0 to 0xFFFF. Bits
			 * 16 to 31 are reserved.
			 */
			F0_data(BitRange.of(0, 15)),
			F1_reserved_31_16(BitRange.of(16, 31)),
			;
			private final BitRange range;

			private LprofDataField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<LprofDataField> fields = createFields();

		LprofDataBlock(int value) {
			fields.load(value);
		}

		LprofDataBlock(int F0_data, int F1_reserved_31_16) {
			fields.set(LprofDataField.F0_data, F0_data);
			fields.set(LprofDataField.F1_reserved_31_16, F1_reserved_31_16);
		}

		public int getData() {
			return fields.get(LprofDataField.F0_data);
		}

		public int getReservedBits() {
			return fields.get(LprofDataField.F1_reserved_31_16);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<LprofDataField> fieldDefs = FieldLayout.newFieldSet(LprofDataField.values());

		static FieldSet<LprofDataField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox040AMacBypassBlock_HST_LPROF_DATA;
		}
	}

    /**
	 * OemAddrBlock (0X0500). (Register: HST_OEM_ADDR)
	 * 
	 * Address in the OEM configuration space.
	 */
	public static final class OemAddrBlock extends Register {
		/**
		 * F0_oem_addr 15:0 OEM address of the word to be read or written. <br>
		 * 
		 * F1_reserved_31_16 31:16 reserved <br>
		 */
		public static enum OemAddrField implements BitField {
			/**
			 * 16 bits, so the OEM address runs 0 to 0xFFFF. HST_OEM_DATA refers to the word at
			 * this address, so this register has to be set before the data is read or written.
			 */
			F0_oem_addr(BitRange.of(0, 15)),
			F1_reserved_31_16(BitRange.of(16, 31)),
			;
			private final BitRange range;

			private OemAddrField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<OemAddrField> fields = createFields();

		OemAddrBlock(int value) {
			fields.load(value);
		}

		OemAddrBlock(int F0_oem_addr, int F1_reserved_31_16) {
			fields.set(OemAddrField.F0_oem_addr, F0_oem_addr);
			fields.set(OemAddrField.F1_reserved_31_16, F1_reserved_31_16);
		}

		public int getOemAddr() {
			return fields.get(OemAddrField.F0_oem_addr);
		}

		public int getReservedBits() {
			return fields.get(OemAddrField.F1_reserved_31_16);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<OemAddrField> fieldDefs = FieldLayout.newFieldSet(OemAddrField.values());

		static FieldSet<OemAddrField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0500OemConfigBlock_HST_OEM_ADDR;
		}
	}

    /**
	 * OemDataBlock (0X0501). (Register: HST_OEM_DATA)
	 * 
	 * Data at the address placed in HST_OEM_ADDR.
	 */
	public static final class OemDataBlock extends Register {
		/**
		 * F0_oem_data 31:0 The data at the indicated OEM address. <br>
		 */
		public static enum OemDataField implements BitField {
			/**
			 * The field fills the whole word, so a word with bit 31 set comes back negative from
			 * getOemData.
			 */
			F0_oem_data(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private OemDataField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<OemDataField> fields = createFields();

		OemDataBlock(int value) {
			fields.load(value);
		}

		public int getOemData() {
			return fields.get(OemDataField.F0_oem_data);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<OemDataField> fieldDefs = FieldLayout.newFieldSet(OemDataField.values());

		static FieldSet<OemDataField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0501OemConfigBlock_HST_OEM_DATA;
		}

	}

    /**
	 * OemStringTypeBlock (0X0502). (Register: HST_OEM_STRING_TYPE)
	 */
	public static final class OemStringTypeBlock extends Register {
		/**
		 * F0_type 31:0 OEM string type <br>
		 */
		public static enum OemStringTypeField implements BitField {
			/**
			 * The field fills the whole word, so there is no reserved part and no two-field
			 * constructor.
			 */
			F0_type(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private OemStringTypeField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<OemStringTypeField> fields = createFields();

		OemStringTypeBlock(int value) {
			fields.load(value);
		}

		public int getType() {
			return fields.get(OemStringTypeField.F0_type);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<OemStringTypeField> fieldDefs = FieldLayout.newFieldSet(OemStringTypeField.values());

		static FieldSet<OemStringTypeField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0502OemConfigBlock_HST_OEM_STRING_TYPE;
		}

	}

    /**
	 * OemStringLengthBlock (0X0503).
	 * (Register: HST_OEM_STRING_LENGTH)
	 */
	public static final class OemStringLengthBlock extends Register {
		/**
		 * F0_length 31:0 Length of string to read or write.
		 */
		public static enum OemStringLengthField implements BitField {
			/**
			 * The field fills the int, so a length above 0x7FFFFFFF reads back negative from
			 * getLength.
			 */
			F0_length(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private OemStringLengthField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<OemStringLengthField> fields = createFields();

		OemStringLengthBlock(int value) {
			fields.load(value);
		}

		public int getLength() {
			return fields.get(OemStringLengthField.F0_length);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<OemStringLengthField> fieldDefs = FieldLayout.newFieldSet(OemStringLengthField.values());

		static FieldSet<OemStringLengthField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0503OemConfigBlock_HST_OEM_STRING_LENGTH;
		}

	}

    /**
	 * OemStringCharSelBlock (0X0504).
	 * (Register: HST_OEM_STRING_CHAR_SEL)
	 */
	public static final class OemStringCharSelBlock extends Register {
		/**
		 * F0_bank 31:0 Selects the character bank.
		 */
		public static enum OemStringCharSelField implements BitField {
			/**
			 * Takes all 32 bits, unlike the 16-bit character field of HST_OEM_STRING_CHAR_Banked.
			 */
			F0_bank(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private OemStringCharSelField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<OemStringCharSelField> fields = createFields();

		OemStringCharSelBlock(int value) {
			fields.load(value);
		}

		public int getBank() {
			return fields.get(OemStringCharSelField.F0_bank);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<OemStringCharSelField> fieldDefs = FieldLayout.newFieldSet(OemStringCharSelField.values());

		static FieldSet<OemStringCharSelField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0504OemConfigBlock_HST_OEM_STRING_CHAR_SEL_Selector;
		}

	}

    /**
	 * OemStringCharBankedBlock (0X0505).
	 * (Register: HST_OEM_STRING_CHAR_Banked)
	 * 
	 * Character of the OEM string.
	 */
	public static final class OemStringCharBankedBlock extends Register {
		/**
		 * F0_character 15:0 Character to read or write. <br>
		 * 
		 * F1_reserved_31_16 31:16 reserved <br>
		 */
		public static enum OemStringCharField implements BitField {
			/**
			 * 16 bits per character, so values run 0 to 0xFFFF. Bits 16 to 31 are reserved.
			 */
			F0_character(BitRange.of(0, 15)),
			F1_reserved_31_16(BitRange.of(16, 31)),
			;
			private final BitRange range;

			private OemStringCharField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<OemStringCharField> fields = createFields();

		OemStringCharBankedBlock(int value) {
			fields.load(value);
		}

		OemStringCharBankedBlock(int F0_character, int F1_reserved_31_16) {
			fields.set(OemStringCharField.F0_character, F0_character);
			fields.set(OemStringCharField.F1_reserved_31_16, F1_reserved_31_16);
		}

		public int getCharacter() {
			return fields.get(OemStringCharField.F0_character);
		}

		public int getReservedBits() {
			return fields.get(OemStringCharField.F1_reserved_31_16);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<OemStringCharField> fieldDefs = FieldLayout.newFieldSet(OemStringCharField.values());

		static FieldSet<OemStringCharField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0505OemConfigBlock_HST_OEM_STRING_CHAR_Banked;
		}
	}

    /**
	 * GpioInMaskBlock (0X0600).
	 * (Register: HST_GPIO_INMSK)
	 */
	public static final class GpioInMaskBlock extends Register {
		/**
		 * F0_gpio_config 3:0 GPIO configuration. <br>
		 * 
		 * F1_reserved_31_4 31:4 reserved <br>
		 */
		public static enum GpioInMaskField implements BitField {
			/**
			 * 4 bits, so values run 0 to 15. HST_GPIO_OUTMSK, HST_GPIO_OUTVAL and HST_GPIO_CFG use
			 * the same layout.
			 */
			F0_gpio_config(BitRange.of(0, 3)),
			F1_reserved_31_4(BitRange.of(4, 31)),
			;
			private final BitRange range;

			private GpioInMaskField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<GpioInMaskField> fields = createFields();

		GpioInMaskBlock(int value) {
			fields.load(value);
		}

		GpioInMaskBlock(int F0_gpio_config, int F1_reserved_31_4) {
			fields.set(GpioInMaskField.F0_gpio_config, F0_gpio_config);
			fields.set(GpioInMaskField.F1_reserved_31_4, F1_reserved_31_4);
		}

		public int getGpioConfig() {
			return fields.get(GpioInMaskField.F0_gpio_config);
		}

		public int getReservedBits() {
			return fields.get(GpioInMaskField.F1_reserved_31_4);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<GpioInMaskField> fieldDefs = FieldLayout.newFieldSet(GpioInMaskField.values());

		static FieldSet<GpioInMaskField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0600GpioBlock_HST_GPIO_INMSK;
		}
	}

    /**
	 * GpioOutMaskBlock (0X0601).
	 * (Register: HST_GPIO_OUTMSK)
	 */
	public static final class GpioOutMaskBlock extends Register {
		/**
		 * F0_gpio_config 3:0 GPIO configuration. <br>
		 * 
		 * F1_reserved_31_4 31:4 reserved <br>
		 */
		public static enum GpioOutMaskField implements BitField {
			F0_gpio_config(BitRange.of(0, 3)),
			F1_reserved_31_4(BitRange.of(4, 31)),
			;
			private final BitRange range;

			private GpioOutMaskField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<GpioOutMaskField> fields = createFields();

		GpioOutMaskBlock(int value) {
			fields.load(value);
		}

		GpioOutMaskBlock(int F0_gpio_config, int F1_reserved_31_4) {
			fields.set(GpioOutMaskField.F0_gpio_config, F0_gpio_config);
			fields.set(GpioOutMaskField.F1_reserved_31_4, F1_reserved_31_4);
		}

		public int getGpioConfig() {
			return fields.get(GpioOutMaskField.F0_gpio_config);
		}

		public int getReservedBits() {
			return fields.get(GpioOutMaskField.F1_reserved_31_4);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<GpioOutMaskField> fieldDefs = FieldLayout.newFieldSet(GpioOutMaskField.values());

		static FieldSet<GpioOutMaskField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0601GpioBlock_HST_GPIO_OUTMSK;
		}
	}

    /**
	 * GpioOutValBlock (0X0602).
	 * (Register: HST_GPIO_OUTVAL)
	 */
	public static final class GpioOutValBlock extends Register {
		/**
		 * F0_gpio_config 3:0 GPIO value. <br>
		 * 
		 * F1_reserved_31_4 31:4 reserved <br>
		 */
		public static enum GpioOutValField implements BitField {
			/**
			 * The doc calls this field the GPIO value, not a configuration. It has the same 4-bit
			 * layout, 0 to 15.
			 */
			F0_gpio_config(BitRange.of(0, 3)),
			F1_reserved_31_4(BitRange.of(4, 31)),
			;
			private final BitRange range;

			private GpioOutValField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<GpioOutValField> fields = createFields();

		GpioOutValBlock(int value) {
			fields.load(value);
		}

		GpioOutValBlock(int F0_gpio_config, int F1_reserved_31_4) {
			fields.set(GpioOutValField.F0_gpio_config, F0_gpio_config);
			fields.set(GpioOutValField.F1_reserved_31_4, F1_reserved_31_4);
		}

		public int getGpioConfig() {
			return fields.get(GpioOutValField.F0_gpio_config);
		}

		public int getReservedBits() {
			return fields.get(GpioOutValField.F1_reserved_31_4);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<GpioOutValField> fieldDefs = FieldLayout.newFieldSet(GpioOutValField.values());

		static FieldSet<GpioOutValField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0602GpioBlock_HST_GPIO_OUTVAL;
		}
	}

    /**
	 * GpioCfgBlock (0X0603).
	 * (Register: HST_GPIO_CFG)
	 */
	public static final class GpioCfgBlock extends Register {
		/**
		 * F0_gpio_config 3:0 GPIO configuration. <br>
		 * 
		 * F1_reserved_31_4 31:4 reserved <br>
		 */
		public static enum GpioCfgField implements BitField {
			F0_gpio_config(BitRange.of(0, 3)),
			F1_reserved_31_4(BitRange.of(4, 31)),
			;
			private final BitRange range;

			private GpioCfgField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange bitRange() {
				return this.range;
			}
		}

		private final FieldSet<GpioCfgField> fields = createFields();

		GpioCfgBlock(int value) {
			fields.load(value);
		}

		GpioCfgBlock(int F0_gpio_config, int F1_reserved_31_4) {
			fields.set(GpioCfgField.F0_gpio_config, F0_gpio_config);
			fields.set(GpioCfgField.F1_reserved_31_4, F1_reserved_31_4);
		}

		public int getGpioConfig() {
			return fields.get(GpioCfgField.F0_gpio_config);
		}

		public int getReservedBits() {
			return fields.get(GpioCfgField.F1_reserved_31_4);
		}

		@Override
		public int getValue() {
			return fields.toInt();
		}

		private static final FieldSet<GpioCfgField> fieldDefs = FieldLayout.newFieldSet(GpioCfgField.values());

		static FieldSet<GpioCfgField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0603GpioBlock_HST_GPIO_CFG;
		}
	}
	
}
