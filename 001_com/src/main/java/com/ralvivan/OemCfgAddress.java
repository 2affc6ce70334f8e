package com.ralvivan;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import com.ralvivan.SpecHolder.BitFieldSupport;
import com.ralvivan.SpecHolder.BitFieldSupport.BitField;
import com.ralvivan.SpecHolder.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitUtil.Fields.FieldSet;

/** 
 * @enum OemCfgAddress<BR>
 * OEM配置地址
 */
enum OemCfgAddress {
	/**
	 * No constants are declared before this semicolon, so the enum body holds only the nested
	 * register types and members below.
	 */
	;

	/**
	 * 厂商（组装厂）工位码寄存器
	 */
	public final static class VendSiteCode1 extends OemCfgRegister {
		/**
		 * @enum VendSiteCode1Field<BR>
		 * 厂商（组装厂）工位码寄存器(每一个按bit位划分)
		 */
		public enum VendSiteCode1Field implements BitField {
			/**	工位代号	**/
			F0_vend_site_code1(BitRange.of(0, 31));

			private final BitRange range;

			private VendSiteCode1Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		/**
		 * Each instance starts from layout.copy() and not from layout itself, because layout is a
		 * static shared by every instance of this class.
		 */
		private final FieldSet<VendSiteCode1Field> bits = createBits();

		VendSiteCode1(int value) {
			this.bits.setValue(value);
		}

		/**
		 * @return 工位代号
		 */
		public int getVendSiteCode1() {
			// The single field spans bits 0 to 31, so this equals getValue, and a code with bit 31
			// set reads as a negative int.
			return bits.get(VendSiteCode1Field.F0_vend_site_code1);
		}

		@Override
		public int getValue() {
			return this.bits.getValue();
		}

		/**
		 * Built once when the class initializes, before any instance field initializer can call
		 * createBits.
		 */
		private final static FieldSet<VendSiteCode1Field> layout = BitFieldSupport
				.buildSpec(VendSiteCode1Field.values());
		private final static FieldSet<VendSiteCode1Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0002_OEMCFGADDR_VEND_SITE_CODE1;
		}
	}

	/**
	 * 厂商（组装厂）工位码寄存器
	 */
	public final static class VendSiteCode2 extends OemCfgRegister {
		/**
		 * @enum VendSiteCode2Field<BR>
		 * 厂商（组装厂）工位码寄存器(每一个按bit位划分)
		 */
		public enum VendSiteCode2Field implements BitField {
			/**	工位代号	**/
			F0_vend_site_code2(BitRange.of(0, 31));
			
			
			private final BitRange range;

			private VendSiteCode2Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<VendSiteCode2Field> bits = createBits();

		VendSiteCode2(int value) {
			this.bits.setValue(value);
		}

		/**
		 * @return 工位代号
		 */
		public int getVendSiteCode2() {
			return bits.get(VendSiteCode2Field.F0_vend_site_code2);
		}

		@Override
		public int getValue() {
			return this.bits.getValue();
		}

		private final static FieldSet<VendSiteCode2Field> layout = BitFieldSupport
				.buildSpec(VendSiteCode2Field.values());
		private final static FieldSet<VendSiteCode2Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0003_OEMCFGADDR_VEND_SITE_CODE2;
		}
	}


	/** 
	 * PBA号寄存器
	 */
	public final static class PbaNumRegister extends OemCfgRegister {
		/** 
		 * @enum PbaNumField	<BR>
		 * PBA号
		 */
		public enum PbaNumField implements BitField {
			/**	PBA号	**/
			F0_pba_num(BitRange.of(0, 31));
			
			private final BitRange range;

			private PbaNumField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<PbaNumField> bits = createBits();

		PbaNumRegister(int value) {
			bits.setValue(value);
		}
		/**
		 * @return PBA号
		 */
		public int getPbaNum() {
			return this.bits.get(PbaNumField.F0_pba_num);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private final static FieldSet<PbaNumField> layout = BitFieldSupport
				.buildSpec(PbaNumField.values());

		private static FieldSet<PbaNumField> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0004_OEMCFGADDR_PBA_NUM_Repeat;
		}
	
	}

	
	
	/** 
	 * OEM配置区校验和
	 */
	public final static class Checksum extends OemCfgRegister {
		/** 
		 * @enum ChecksumField	<BR>
		 * OEM配置区校验和
		 */
		public enum ChecksumField implements BitField {
			/**	OEM配置区校验和	**/
			F0_checksum(BitRange.of(0, 31));
			
			private final BitRange range;

			private ChecksumField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<ChecksumField> bits = createBits();

		Checksum(int value) {
			bits.setValue(value);
		}
		/**
		 * @return OEM配置区校验和
		 */
		public int getChecksum() {
			return this.bits.get(ChecksumField.F0_checksum);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private final static FieldSet<ChecksumField> layout = BitFieldSupport
				.buildSpec(ChecksumField.values());

		private static FieldSet<ChecksumField> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0008_OEMCFGADDR_CHECKSUM;
		}
	
	}

	
	/** 
	 * SKU横向细分配置代号寄存器
	 */
	public final static class SkuCapCodeRegister extends OemCfgRegister {
		/** 
		 * @enum SkuCapCodeField	<BR>
		 * SKU横向细分配置代号
		 */
		public enum SkuCapCodeField implements BitField {
			/**	SKU横向细分配置代号	**/
			F0_sku_cap_code(BitRange.of(0, 31));
			
			private final BitRange range;

			private SkuCapCodeField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<SkuCapCodeField> bits = createBits();

		SkuCapCodeRegister(int value) {
			bits.setValue(value);
		}
		/**
		 * @return SKU横向细分配置代号
		 */
		public int getSkuCapCode() {
			return this.bits.get(SkuCapCodeField.F0_sku_cap_code);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private final static FieldSet<SkuCapCodeField> layout = BitFieldSupport
				.buildSpec(SkuCapCodeField.values());

		private static FieldSet<SkuCapCodeField> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0009_OEMCFGADDR_SKU_CAP_CODE;
		}
	
	}
	
	/**
	 * addr(0x630) 
	 */
	public final static class CustomLprof0IndyConfig extends OemCfgRegister {
		/**
		 * @enum CustomLprof0IndyField	<BR>
		 * addr(0x630) 
		 */
		public enum CustomLprof0IndyField implements BitField {
			/**
			 * Ranges include both ends, so bits 0 to 15 are 16 bits. For example, raw 0x0123ABCD
			 * gives value 0xABCD, address 0x123 and reserved 0.
			 */
			F0_Indy_Register_Value(BitRange.of(0, 15)),		// indy 寄存器值
			F1_Indy_Register_Address(BitRange.of(16, 27)),	// indy 寄存器单元地址
			F2_reserved_31_28(BitRange.of(28, 31)),			//预留参数
			;

			private final BitRange range;

			private CustomLprof0IndyField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<CustomLprof0IndyField> fields = newLayout();

		CustomLprof0IndyConfig(int value) {
			fields.setValue(value);
		}
		/**
		 * The three ranges together cover bits 0 to 31, so these three arguments fully determine
		 * getValue.
		 */
		CustomLprof0IndyConfig(int F0,int F1,int F2) {
			this.fields.set(CustomLprof0IndyField.F0_Indy_Register_Value,F0);
			this.fields.set(CustomLprof0IndyField.F1_Indy_Register_Address,F1);
			this.fields.set(CustomLprof0IndyField.F2_reserved_31_28,F2);
		}
		
		
		/**
		 * indy 寄存器值
		 */
		public int getIndyRegisterValue() {
			return fields.get(CustomLprof0IndyField.F0_Indy_Register_Value);
		}
		
		/**
		 * indy 寄存器单元地址
		 */
		public int getIndyRegisterAddress() {
			return fields.get(CustomLprof0IndyField.F1_Indy_Register_Address);
		}
		
		/**
		 *预留参数
		 */
		public int getReserved31_28() {
			return fields.get(CustomLprof0IndyField.F2_reserved_31_28);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<CustomLprof0IndyField> layout = BitFieldSupport
				.buildSpec(CustomLprof0IndyField.values());
		private static FieldSet<CustomLprof0IndyField> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0630_OEMCFGADDR_CUSTOM_LPROF0_INDY_Repeat;
		}
	}
	
	public final static class CustomLprof1Header1Config extends OemCfgRegister {
		
		public enum CustomLprof1Header1Field implements BitField {
			/**
			 * Bits 0 to 15 allow up to 65535 Indy entries and bits 16 to 30 up to 32767 VREG
			 * entries. Bit 31 alone holds the flag, so getValidFlag returns only 0 or 1.
			 */
			F0_Number_of_Indy_register_Entries(BitRange.of(0, 15)),
			F1_Number_of_VREG_Entries(BitRange.of(16, 30)),
			F2_Valid_Flag(BitRange.of(31, 31)),
			;

			private final BitRange range;

			private CustomLprof1Header1Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<CustomLprof1Header1Field> fields = newLayout();

		CustomLprof1Header1Config(int value) {
			fields.setValue(value);
		}
		CustomLprof1Header1Config(int F0,int F1,int F2) {
			this.fields.set(CustomLprof1Header1Field.F0_Number_of_Indy_register_Entries,F0);
			this.fields.set(CustomLprof1Header1Field.F1_Number_of_VREG_Entries,F1);
			this.fields.set(CustomLprof1Header1Field.F2_Valid_Flag,F2);
		}
		
		/**
		 * 指定INDY Entry 个数
		 */
		public int getNumberOfIndyRegisterEntries() {
			return fields.get(CustomLprof1Header1Field.F0_Number_of_Indy_register_Entries);
		}
		
		/**
		 * 指定HW VREG Entry 个数
		 */
		public int getNumberOfVregEntries() {
			return fields.get(CustomLprof1Header1Field.F1_Number_of_VREG_Entries);
		}
		
		/**
		 *bit31 为valid flag
		 */
		public int getValidFlag() {
			return fields.get(CustomLprof1Header1Field.F2_Valid_Flag);
		}
		
		@Override
		public int getValue() {
			// When the valid flag is set, bit 31 is the sign bit of the int, so the word is
			// negative. For example, flag 1 with no entries gives 0x80000000, which is
			// -2147483648.
			return fields.getValue();
		}

		private final static FieldSet<CustomLprof1Header1Field> layout = BitFieldSupport
				.buildSpec(CustomLprof1Header1Field.values());

		private static FieldSet<CustomLprof1Header1Field> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0930_OEMCFGADDR_CUSTOM_LPROF1_HEADER_1;
		}
	}
	
	public final static class CustomLprof1Header2Config extends OemCfgRegister {
		
		public enum CustomLprof1Header2Field implements BitField {
			/**
			 * Stepping sits in the low byte and revision in the next one, so raw 0x00000302 gives
			 * stepping 2 and revision 3.
			 */
			F0_Indy_chip_stepping(BitRange.of(0, 7)),
			F1_Indy_chip_revision(BitRange.of(8, 15)),
			F2_reserved_31_16(BitRange.of(16, 31)),
			;

			private final BitRange range;

			private CustomLprof1Header2Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<CustomLprof1Header2Field> fields = newLayout();

		CustomLprof1Header2Config(int value) {
			fields.setValue(value);
		}
		CustomLprof1Header2Config(int F0,int F1,int F2) {
			this.fields.set(CustomLprof1Header2Field.F0_Indy_chip_stepping,F0);
			this.fields.set(CustomLprof1Header2Field.F1_Indy_chip_revision,F1);
			this.fields.set(CustomLprof1Header2Field.F2_reserved_31_16,F2);
		}
		
		/**
		 * Indy Chip Stepping
		 */
		public int getIndyChipStepping() {
			return fields.get(CustomLprof1Header2Field.F0_Indy_chip_stepping);
		}
		
		/**
		 * Indy Chip Revision
		 */
		public int getIndyChipRevision() {
			return fields.get(CustomLprof1Header2Field.F1_Indy_chip_revision);
		}
		
		/**
		 * Reserved
		 */
		public int getReserved31_16() {
			return fields.get(CustomLprof1Header2Field.F2_reserved_31_16);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<CustomLprof1Header2Field> layout = BitFieldSupport
				.buildSpec(CustomLprof1Header2Field.values());

		private static FieldSet<CustomLprof1Header2Field> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0931_OEMCFGADDR_CUSTOM_LPROF1_HEADER_2;
		}
	}
	
	public final static class CustomLprof1MacConfig extends OemCfgRegister {
		
		public enum CustomLprof1MacField implements BitField {
			F0_Register_Value(BitRange.of(0, 31)),
			;

			private final BitRange range;

			private CustomLprof1MacField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<CustomLprof1MacField> fields = newLayout();

		CustomLprof1MacConfig(int value) {
			fields.setValue(value);
		}
		
		/**
		 * MAC register values
		 */
		public int getRegisterValue() {
			return fields.get(CustomLprof1MacField.F0_Register_Value);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<CustomLprof1MacField> layout = BitFieldSupport
				.buildSpec(CustomLprof1MacField.values());

		private static FieldSet<CustomLprof1MacField> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0932_OEMCFGADDR_CUSTOM_LPROF1_MAC_Repeat;
		}
	}
	
	/**
	 * addr(0x960) 
	 */
	public final static class CustomLprof1IndyConfig extends OemCfgRegister {
		/**
		 * @enum CustomLprof1IndyField	<BR>
		 * addr(0x960) 
		 */
		public enum CustomLprof1IndyField implements BitField {
			F0_Indy_Register_Value(BitRange.of(0, 15)),		// indy 寄存器值
			F1_Indy_Register_Address(BitRange.of(16, 27)),	// indy 寄存器单元地址
			F2_reserved_31_28(BitRange.of(28, 31)),			//预留参数
			;

			private final BitRange range;

			private CustomLprof1IndyField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<CustomLprof1IndyField> fields = newLayout();

		CustomLprof1IndyConfig(int value) {
			fields.setValue(value);
		}
		CustomLprof1IndyConfig(int F0,int F1,int F2) {
			this.fields.set(CustomLprof1IndyField.F0_Indy_Register_Value,F0);
			this.fields.set(CustomLprof1IndyField.F1_Indy_Register_Address,F1);
			this.fields.set(CustomLprof1IndyField.F2_reserved_31_28,F2);
		}
		
		/**
		 * indy 寄存器值
		 */
		public int getIndyRegisterValue() {
			return fields.get(CustomLprof1IndyField.F0_Indy_Register_Value);
		}
		
		/**
		 * indy 寄存器单元地址
		 */
		public int getIndyRegisterAddress() {
			return fields.get(CustomLprof1IndyField.F1_Indy_Register_Address);
		}
		
		/**
		 *预留参数
		 */
		public int getReserved31_28() {
			return fields.get(CustomLprof1IndyField.F2_reserved_31_28);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<CustomLprof1IndyField> layout = BitFieldSupport
				.buildSpec(CustomLprof1IndyField.values());
		private static FieldSet<CustomLprof1IndyField> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0960_OEMCFGADDR_CUSTOM_LPROF1_INDY_Repeat;
		}
	}
	
	public final static class RegInitCtrlConfig extends OemCfgRegister {
		
		public enum RegInitCtrlField implements BitField {
			/**
			 * Widths are 12 bits for address (0 to 4095), 3 for type (0 to 7), 5 for bit_shift (0
			 * to 31), 8 for bank (0 to 255) and 4 reserved, and 12+3+5+8+4 is 32.
			 */
			F0_address(BitRange.of(0, 11)),
			F1_type(BitRange.of(12, 14)),
			F2_bit_shift(BitRange.of(15, 19)),
			F3_bank(BitRange.of(20, 27)),
			F4_reserved(BitRange.of(28, 31)),
			;

			private final BitRange range;

			private RegInitCtrlField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<RegInitCtrlField> fields = newLayout();

		RegInitCtrlConfig(int value) {
			fields.setValue(value);
		}
		/**
		 * Arguments follow bit order from low to high, matching the field declaration order.
		 */
		RegInitCtrlConfig(int F0,int F1,int F2,int F3,int F4) {
			fields.set(RegInitCtrlField.F0_address, F0);
			fields.set(RegInitCtrlField.F1_type, F1);
			fields.set(RegInitCtrlField.F2_bit_shift, F2);
			fields.set(RegInitCtrlField.F3_bank, F3);
			fields.set(RegInitCtrlField.F4_reserved, F4);
		}
		
		public int getAddress() {
			return this.fields.get(RegInitCtrlField.F0_address);
		}
		
		public int getType() {
			return this.fields.get(RegInitCtrlField.F1_type);
		}
		
		public int getBitShift() {
			return this.fields.get(RegInitCtrlField.F2_bit_shift);
		}
		
		public int getBank() {
			return this.fields.get(RegInitCtrlField.F3_bank);
		}
		
		public int getReserved() {
			return this.fields.get(RegInitCtrlField.F4_reserved);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<RegInitCtrlField> layout = BitFieldSupport
				.buildSpec(RegInitCtrlField.values());
		private final static FieldSet<RegInitCtrlField> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0C60_OEMCFGADDR_REG_INIT_CTRL_Repeat;
		}
	}
	
	public final static class RegInitDataConfig extends OemCfgRegister {
		
		public enum RegInitDataField implements BitField {
			/**
			 * Two 16-bit halves, so raw 0x12345678 gives data_0 0x5678 and data_1 0x1234.
			 */
			F0_data_0(BitRange.of(0, 15)),			// Data value to be set.
			F1_data_1(BitRange.of(16, 31)),
			;

			private final BitRange range;

			private RegInitDataField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<RegInitDataField> fields = newLayout();

		RegInitDataConfig(int value) {
			fields.setValue(value);
		}
		/**
		 * F0 fills the low half and F1 the high half of the word.
		 */
		RegInitDataConfig(int F0,int F1) {
			fields.set(RegInitDataField.F0_data_0, F0);//Data value to be set.
			fields.set(RegInitDataField.F1_data_1, F1);
		}
		
		public int getData0() {
			return this.fields.get(RegInitDataField.F0_data_0);
		}
		
		public int getData1() {
			return this.fields.get(RegInitDataField.F1_data_1);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<RegInitDataField> layout = BitFieldSupport
				.buildSpec(RegInitDataField.values());
		private final static FieldSet<RegInitDataField> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0C61_OEMCFGADDR_REG_INIT_DATA_Repeat;
		}
	}
	
	public final static class Expansion2Config extends OemCfgRegister {
		
		public enum Expansion2Field implements BitField {
			/**
			 * One reserved field spans the whole word, so getReserved31_0 always equals getValue.
			 */
			F0_reserved_31_0(BitRange.of(0, 31)),
			;

			private final BitRange range;

			private Expansion2Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Expansion2Field> fields = newLayout();

		Expansion2Config(int value) {
			fields.setValue(value);
		}
		
		public int getReserved31_0() {
			return this.fields.get(Expansion2Field.F0_reserved_31_0);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<Expansion2Field> layout = BitFieldSupport
				.buildSpec(Expansion2Field.values());
		private final static FieldSet<Expansion2Field> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0E60_OEMCFGADDR_EXPANSION_2_Repeat;
		}
	}
	
	public final static class OemAutoInit1Config extends OemCfgRegister {
		
		public enum OemAutoInit1Field implements BitField {
			/**
			 * A single field over bits 0 to 31, so the getter and getValue return the same int.
			 */
			F0_oem_auto_init_1(BitRange.of(0,31)),
			;

			private final BitRange range;

			private OemAutoInit1Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<OemAutoInit1Field> fields = newLayout();

		OemAutoInit1Config(int value) {
			fields.setValue(value);
		}
		
		public int getOemAutoInit1() {
			return this.fields.get(OemAutoInit1Field.F0_oem_auto_init_1);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<OemAutoInit1Field> layout = BitFieldSupport
				.buildSpec(OemAutoInit1Field.values());
		private final static FieldSet<OemAutoInit1Field> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox1FF6_OEMCFGADDR_OEM_AUTO_INIT_1;
		}
	}
	
	public final static class OemAutoInit2Config extends OemCfgRegister {
		
		public enum OemAutoInit2Field implements BitField {
			F0_oem_auto_init_2(BitRange.of(0,31)),
			;

			private final BitRange range;

			private OemAutoInit2Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<OemAutoInit2Field> fields = newLayout();

		OemAutoInit2Config(int value) {
			fields.setValue(value);
		}
		
		public int getOemAutoInit2() {
			return this.fields.get(OemAutoInit2Field.F0_oem_auto_init_2);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<OemAutoInit2Field> layout = BitFieldSupport
				.buildSpec(OemAutoInit2Field.values());
		private final static FieldSet<OemAutoInit2Field> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox1FF7_OEMCFGADDR_OEM_AUTO_INIT_2;
		}
	}
	
	/**
	 * The register class for this address; createByRegister and instantiate call its constructors
	 * by reflection.
	 */
	private final Class<? extends OemCfgRegister> dataClass;

	/**
	 * Base of every register descriptor: a 32-bit raw word plus the address constant it belongs
	 * to. A subclass reached through createByRegister needs an int constructor, and one built from
	 * field values needs one int parameter per field, in bit order.
	 */
	public abstract static class OemCfgRegister {
		/**获取寄存器工作地址
		 */
		public abstract OemCfgAddress getRange();
		/**获取寄存器工作值
		 */
		public abstract int getValue();

		/**
		 * c.cast throws ClassCastException when this register is not an instance of c, so check
		 * getRange or the class first.
		 */
		@SuppressWarnings("unchecked")
		public final <TypeOfDescriptor extends OemCfgRegister> TypeOfDescriptor castTo(
				Class<TypeOfDescriptor> c) {
			return (TypeOfDescriptor) c.cast(this);
		}

		/**
		 * The address is first turned into its enum constant, and createByRegister then builds the
		 * class registered for it from the raw word.
		 */
		public static final OemCfgRegister createByAddress(int address, int value) {
			return createByRegister(OemCfgAddress.fromAddress(address), value);
		}

		/**
		 * 通过寄存器描述符类的 (int) 构造器按原始值创建描述符
		 */
		public static final OemCfgRegister createByRegister(OemCfgAddress mac,
				int value) {
			// Every reflective failure is only printed here, and the method then ends in a bare
			// IllegalArgumentException, so the caller sees that exception and not the cause. An
			// exception thrown inside the register constructor arrives wrapped in
			// InvocationTargetException.
			try {
				// The class registered for the address must declare a constructor taking exactly
				// one int. getDeclaredConstructor also finds the package-private constructors used
				// throughout this file.
				return mac.dataClass.getDeclaredConstructor(int.class).newInstance(
						value);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Reached only after one of the caught exceptions, since a successful construction
			// returns above.
			throw new IllegalArgumentException();
		}

		/**
		 * 通过参数个数相同的 int 构造器按各字段值创建描述符
		 */
		@SuppressWarnings("unchecked")
		private final static <TypeOfDescriptor extends OemCfgRegister> TypeOfDescriptor instantiate(
				Class<TypeOfDescriptor> c, OemCfgAddress mac, int... value) {
			// All parameter types are int and their count follows the number of values, so the
			// count alone picks the constructor. One value always reaches the raw (int value)
			// constructor, and three values reach the (F0, F1, F2) one.
			try {
				Class<?>[] ps = new Class[value.length];
				Arrays.fill(ps, int.class);
				Object[] args = new Object[value.length];
				for (int i = 0; i < value.length; i++) {
					// Each int is boxed for newInstance, which unboxes it again for the int
					// parameter.
					args[i] = value[i];
				}
				// c.cast throws ClassCastException when the class built for mac is not c. That
				// exception is not among those caught below, so it reaches the caller.
				return (TypeOfDescriptor) c.cast(mac.dataClass.getDeclaredConstructor(ps).newInstance(
						args));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Reached only after one of the caught exceptions; nothing is returned on failure.
			throw new IllegalArgumentException();
		}

		public final static WorkWeekYearConfig createWorkWeekYear(int year,int work_week,int reserved_31_24) {
			// Values are passed as year, work_week, reserved_31_24, so the registered class needs
			// a three-int constructor taking them in that same order.
			return instantiate(WorkWeekYearConfig.class, Ox0000_OEMCFGADDR_WW_YEAR, new int[]{year,work_week,reserved_31_24});
		}
		
		public final static MonDayMinSecConfig createMonthDaySecond(int month,int day,int minute,int second,int reserved_31_28) {
			// Five ints in the order month, day, minute, second, reserved_31_28, so a matching
			// five-int constructor must exist.
			return instantiate(MonDayMinSecConfig.class, Ox0001_OEMCFGADDR_MON_DAY_MIN_SEC,
					new int[]{month,day,minute,second,reserved_31_28});
		}

		public final static VendSiteCode1 createVendSiteCode1(int vend_site_code1) {
			// With one value, instantiate picks the raw (int value) constructor. For a single
			// field over bits 0 to 31, that sets the same bits the field setter would.
			return instantiate(VendSiteCode1.class,
					Ox0002_OEMCFGADDR_VEND_SITE_CODE1, new int[]{vend_site_code1});
		}

		public final static VendSiteCode2 createVendSiteCode2(int vend_site_code2) {
			return instantiate(VendSiteCode2.class,
					Ox0003_OEMCFGADDR_VEND_SITE_CODE2, new int[]{vend_site_code2});
		}
		
		/**
		 * 创建pba码
		 */
		public final static PbaNumRegister createPbaNum(int pba_num
				) {
			// The same single-value path applies here and in createChecksum: the argument becomes
			// the whole 32-bit word.
			return instantiate(PbaNumRegister.class, Ox0004_OEMCFGADDR_PBA_NUM_Repeat,
					new int[]{pba_num});
		}
		
		/**	创建配置校验和
		 */
		public final static Checksum createChecksum(int checksum
				) {
			return instantiate(Checksum.class, Ox0008_OEMCFGADDR_CHECKSUM,
					new int[]{checksum});
		}
	}
}
