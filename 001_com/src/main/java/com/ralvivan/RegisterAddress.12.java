package com.ralvivan;

import com.ralvivan.RegisterFields.SpecBuilder;
import com.ralvivan.RegisterFields.SpecBuilder.Rangeable;
import com.ralvivan.RegisterFields.SpecBuilder.Rangeable.Range;
import com.ralvivan.support.util.Bits.Layout.FieldSet;

/**
 * Each nested register class wraps one 32-bit value split into named bit fields, and getRegister
 * maps the class back to its address constant.
 */
enum RegisterAddress {
	;

	// Register blocks of the MAC register map, by block number.
	public enum BlockType {

		GeneralBlock(0),

		TestBlock(1),

		PlatformControlBlock(2),

		ProtocolSchedulerBlock(3),

		MACBypassBlock(4),

		OEMConfigBlock(5),

		GPIOBlock(6),

		AntennaBlock(7),

		TagSelectBlock(8),

		InventoryBlock(9),

		TagAccessBlock(10),

		RFTCBlock(11),

		FrequencyBlock(12),

		/**
		 * Block numbers are not contiguous: 13 and 14 are unused and HostCommandBlock jumps to 240
		 * (0xF0), so a block number cannot serve as an index into values().
		 */
		ReservedCustomerBlock(15),

		HostCommandBlock(240);

		/**
		 * Returns the block number despite the name. In the address names below, the high byte of
		 * the hex prefix matches it: Ox0A0D lies in block 0x0A = 10 (TagAccessBlock), Ox0B00 in
		 * block 0x0B = 11 (RFTCBlock), and Ox0003 in block 0 (GeneralBlock).
		 */
		public final int getRange() {
			return block;
		}

		BlockType(int block) {
			this.block = block;
		}

		private final int block;

	}

	public static final class MacDbg1Register extends Register {
		

		@Override
			public int getValue() {
				return bits.getValue();
			}

		/**
		 * bits is already set when this body runs. Java runs instance field initializers before
		 * the constructor body, even though the field is declared further down.
		 */
		MacDbg1Register(int value) {
				bits.setValue(value);
			}

		/**
		 * The only field covers all 32 bits, so this reads the same bits getValue returns.
		 */
		public int getReserved() { return bits.getField(Field.F0_reserved_31_0); }
		

		public  enum Field  implements Rangeable {

			/**
			 * Range bounds are inclusive. Range.of(4, 4) in TagQtData is the single bit 4, and
			 * 0..31 spans the whole 32-bit word.
			 */
			F0_reserved_31_0(Range.of(0, 31)),

		;

			private final Range range;

			private Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//Field
		/**
		 * Each instance gets its own copy, so setValue on one register never changes another
		 * instance or the shared layout.
		 */
		private final FieldSet<Field> bits = createBits();

		private static final FieldSet<Field> layout;

		// Each register instance works on its own copy of the shared field layout.
		final static FieldSet<Field> createBits()
		{
			return layout.copy();
		}

		static {
		// This static block runs before any instance exists, so layout is already built when the
		// bits initializer calls createBits. Calling createBits from elsewhere in the package also
		// triggers this initialization first.
		layout = SpecBuilder.buildSpec(Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			// Ties the class to its address constant. Callers use this to know which register the
			// value belongs to.
			return RegisterAddress.Ox0003GeneralBlock_MAC_DBG1;
		}
	} 	//MacDbg1Register	

	public static final class MacDbg2Register extends Register {
		

		@Override
			public int getValue() {
				return bits.getValue();
			}

		/**
		 * Same rule as MacDbg1Register: the instance field initializer runs before this body.
		 */
		MacDbg2Register(int value) {
				bits.setValue(value);
			}

		public int getReserved() { return bits.getField(Field.F0_reserved_31_0); }
		

		public  enum Field  implements Rangeable {

			F0_reserved_31_0(Range.of(0, 31)),

		;

			private final Range range;

			private Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//Field
		private final FieldSet<Field> bits = createBits();

		private static final FieldSet<Field> layout;

		final static FieldSet<Field> createBits()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0004GeneralBlock_MAC_DBG2;
		}
	} 	//MacDbg2Register	

	/**
	 * Only a whole-value constructor is offered. The single field spans all 32 bits, so
	 * getFailCount reads the full word.
	 */
	public static final class XcvrHealthFailCount extends Register {
		

		@Override
			public int getValue() {
				return bits.getValue();
			}

		XcvrHealthFailCount(int value) {
				bits.setValue(value);
			}

		public int getFailCount() { return bits.getField(Field.F0_fail_count); }
		

		public  enum Field  implements Rangeable {

			F0_fail_count(Range.of(0, 31)),

		;

			private final Range range;

			private Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//Field
		private final FieldSet<Field> bits = createBits();

		private static final FieldSet<Field> layout;

		final static FieldSet<Field> createBits()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0008GeneralBlock_MAC_XCVR_HEALTH_CHECK_FAIL_COUNT_Ro;
		}
	} 	//XcvrHealthFailCount	

	/**
	 * TagAccessWord4 to TagAccessWord15 sit at consecutive addresses 0x0A09 + n, so word 4 is
	 * 0x0A0D and word 15 is 0x0A18. All twelve classes share the same two-halfword layout.
	 */
	public static final class TagAccessWord4 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord4(int value) {
				fields.setValue(value);
			}

		/**
		 * Each argument is meant for a 16-bit field, 0..65535. The two fields are disjoint, so the
		 * order of the two setField calls does not matter.
		 */
		TagAccessWord4(int word_0, int word_1) {
				fields.setField(TagAccessWord4Field.F0_word_0, word_0);
				fields.setField(TagAccessWord4Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.getField(TagAccessWord4Field.F0_word_0); }
		public int getWord1() { return fields.getField(TagAccessWord4Field.F1_word_1); }
		

		public  enum TagAccessWord4Field  implements Rangeable {

			/**
			 * word_0 is the low halfword and word_1 the high one. For the value 0x12345678, word_0
			 * holds the bits 0x5678 and word_1 the bits 0x1234.
			 */
			F0_word_0(Range.of(0, 15)),

			F1_word_1(Range.of(16, 31)),

		;

			private final Range range;

			private TagAccessWord4Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagAccessWord4Field
		/**
		 * Named fields here and bits in the first three classes; both play the same role, a
		 * per-instance copy of the static layout.
		 */
		private final FieldSet<TagAccessWord4Field> fields = createLayout();

		private static final FieldSet<TagAccessWord4Field> layout;

		final static FieldSet<TagAccessWord4Field> createLayout()
		{
			return layout.copy();
		}

		static {
		// Runs before the first instance is created, so the fields initializer never sees a null
		// layout.
		layout = SpecBuilder.buildSpec(TagAccessWord4Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A0DTagAccessBlock_HST_TAGWRDAT_4_Banked;
		}
	} 	//TagAccessWord4	

	public static final class TagAccessWord5 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord5(int value) {
				fields.setValue(value);
			}

		/**
		 * Same rule as TagAccessWord4: two disjoint 16-bit halves, low then high.
		 */
		TagAccessWord5(int word_0, int word_1) {
				fields.setField(TagAccessWord5Field.F0_word_0, word_0);
				fields.setField(TagAccessWord5Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.getField(TagAccessWord5Field.F0_word_0); }
		public int getWord1() { return fields.getField(TagAccessWord5Field.F1_word_1); }
		

		public  enum TagAccessWord5Field  implements Rangeable {

			F0_word_0(Range.of(0, 15)),

			F1_word_1(Range.of(16, 31)),

		;

			private final Range range;

			private TagAccessWord5Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagAccessWord5Field
		/**
		 * Per-instance copy, so word values never leak between TagAccessWord5 instances.
		 */
		private final FieldSet<TagAccessWord5Field> fields = createLayout();

		private static final FieldSet<TagAccessWord5Field> layout;

		final static FieldSet<TagAccessWord5Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(TagAccessWord5Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A0ETagAccessBlock_HST_TAGWRDAT_5_Banked;
		}
	} 	//TagAccessWord5	

	public static final class TagAccessWord6 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord6(int value) {
				fields.setValue(value);
			}

		TagAccessWord6(int word_0, int word_1) {
				fields.setField(TagAccessWord6Field.F0_word_0, word_0);
				fields.setField(TagAccessWord6Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.getField(TagAccessWord6Field.F0_word_0); }
		public int getWord1() { return fields.getField(TagAccessWord6Field.F1_word_1); }
		

		public  enum TagAccessWord6Field  implements Rangeable {

			F0_word_0(Range.of(0, 15)),

			F1_word_1(Range.of(16, 31)),

		;

			private final Range range;

			private TagAccessWord6Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagAccessWord6Field
		private final FieldSet<TagAccessWord6Field> fields = createLayout();

		private static final FieldSet<TagAccessWord6Field> layout;

		final static FieldSet<TagAccessWord6Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(TagAccessWord6Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A0FTagAccessBlock_HST_TAGWRDAT_6_Banked;
		}
	} 	//TagAccessWord6	

	public static final class TagAccessWord7 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord7(int value) {
				fields.setValue(value);
			}

		TagAccessWord7(int word_0, int word_1) {
				fields.setField(TagAccessWord7Field.F0_word_0, word_0);
				fields.setField(TagAccessWord7Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.getField(TagAccessWord7Field.F0_word_0); }
		public int getWord1() { return fields.getField(TagAccessWord7Field.F1_word_1); }
		

		public  enum TagAccessWord7Field  implements Rangeable {

			F0_word_0(Range.of(0, 15)),

			F1_word_1(Range.of(16, 31)),

		;

			private final Range range;

			private TagAccessWord7Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagAccessWord7Field
		private final FieldSet<TagAccessWord7Field> fields = createLayout();

		private static final FieldSet<TagAccessWord7Field> layout;

		final static FieldSet<TagAccessWord7Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(TagAccessWord7Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A10TagAccessBlock_HST_TAGWRDAT_7_Banked;
		}
	} 	//TagAccessWord7	

	public static final class TagAccessWord8 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord8(int value) {
				fields.setValue(value);
			}

		TagAccessWord8(int word_0, int word_1) {
				fields.setField(TagAccessWord8Field.F0_word_0, word_0);
				fields.setField(TagAccessWord8Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.getField(TagAccessWord8Field.F0_word_0); }
		public int getWord1() { return fields.getField(TagAccessWord8Field.F1_word_1); }
		

		public  enum TagAccessWord8Field  implements Rangeable {

			F0_word_0(Range.of(0, 15)),

			F1_word_1(Range.of(16, 31)),

		;

			private final Range range;

			private TagAccessWord8Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagAccessWord8Field
		private final FieldSet<TagAccessWord8Field> fields = createLayout();

		private static final FieldSet<TagAccessWord8Field> layout;

		final static FieldSet<TagAccessWord8Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(TagAccessWord8Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A11TagAccessBlock_HST_TAGWRDAT_8_Banked;
		}
	} 	//TagAccessWord8	

	public static final class TagAccessWord9 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord9(int value) {
				fields.setValue(value);
			}

		TagAccessWord9(int word_0, int word_1) {
				fields.setField(TagAccessWord9Field.F0_word_0, word_0);
				fields.setField(TagAccessWord9Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.getField(TagAccessWord9Field.F0_word_0); }
		public int getWord1() { return fields.getField(TagAccessWord9Field.F1_word_1); }
		

		public  enum TagAccessWord9Field  implements Rangeable {

			F0_word_0(Range.of(0, 15)),

			F1_word_1(Range.of(16, 31)),

		;

			private final Range range;

			private TagAccessWord9Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagAccessWord9Field
		private final FieldSet<TagAccessWord9Field> fields = createLayout();

		private static final FieldSet<TagAccessWord9Field> layout;

		final static FieldSet<TagAccessWord9Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(TagAccessWord9Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A12TagAccessBlock_HST_TAGWRDAT_9_Banked;
		}
	} 	//TagAccessWord9	

	public static final class TagAccessWord10 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord10(int value) {
				fields.setValue(value);
			}

		TagAccessWord10(int word_0, int word_1) {
				fields.setField(TagAccessWord10Field.F0_word_0, word_0);
				fields.setField(TagAccessWord10Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.getField(TagAccessWord10Field.F0_word_0); }
		public int getWord1() { return fields.getField(TagAccessWord10Field.F1_word_1); }
		

		public  enum TagAccessWord10Field  implements Rangeable {

			F0_word_0(Range.of(0, 15)),

			F1_word_1(Range.of(16, 31)),

		;

			private final Range range;

			private TagAccessWord10Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagAccessWord10Field
		private final FieldSet<TagAccessWord10Field> fields = createLayout();

		private static final FieldSet<TagAccessWord10Field> layout;

		final static FieldSet<TagAccessWord10Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(TagAccessWord10Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A13TagAccessBlock_HST_TAGWRDAT_10_Banked;
		}
	} 	//TagAccessWord10	

	public static final class TagAccessWord11 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord11(int value) {
				fields.setValue(value);
			}

		TagAccessWord11(int word_0, int word_1) {
				fields.setField(TagAccessWord11Field.F0_word_0, word_0);
				fields.setField(TagAccessWord11Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.getField(TagAccessWord11Field.F0_word_0); }
		public int getWord1() { return fields.getField(TagAccessWord11Field.F1_word_1); }
		

		public  enum TagAccessWord11Field  implements Rangeable {

			F0_word_0(Range.of(0, 15)),

			F1_word_1(Range.of(16, 31)),

		;

			private final Range range;

			private TagAccessWord11Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagAccessWord11Field
		private final FieldSet<TagAccessWord11Field> fields = createLayout();

		private static final FieldSet<TagAccessWord11Field> layout;

		final static FieldSet<TagAccessWord11Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(TagAccessWord11Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A14TagAccessBlock_HST_TAGWRDAT_11_Banked;
		}
	} 	//TagAccessWord11	

	public static final class TagAccessWord12 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord12(int value) {
				fields.setValue(value);
			}

		TagAccessWord12(int word_0, int word_1) {
				fields.setField(TagAccessWord12Field.F0_word_0, word_0);
				fields.setField(TagAccessWord12Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.getField(TagAccessWord12Field.F0_word_0); }
		public int getWord1() { return fields.getField(TagAccessWord12Field.F1_word_1); }
		

		public  enum TagAccessWord12Field  implements Rangeable {

			F0_word_0(Range.of(0, 15)),

			F1_word_1(Range.of(16, 31)),

		;

			private final Range range;

			private TagAccessWord12Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagAccessWord12Field
		private final FieldSet<TagAccessWord12Field> fields = createLayout();

		private static final FieldSet<TagAccessWord12Field> layout;

		final static FieldSet<TagAccessWord12Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(TagAccessWord12Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A15TagAccessBlock_HST_TAGWRDAT_12_Banked;
		}
	} 	//TagAccessWord12	

	public static final class TagAccessWord13 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord13(int value) {
				fields.setValue(value);
			}

		TagAccessWord13(int word_0, int word_1) {
				fields.setField(TagAccessWord13Field.F0_word_0, word_0);
				fields.setField(TagAccessWord13Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.getField(TagAccessWord13Field.F0_word_0); }
		public int getWord1() { return fields.getField(TagAccessWord13Field.F1_word_1); }
		

		public  enum TagAccessWord13Field  implements Rangeable {

			F0_word_0(Range.of(0, 15)),

			F1_word_1(Range.of(16, 31)),

		;

			private final Range range;

			private TagAccessWord13Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagAccessWord13Field
		private final FieldSet<TagAccessWord13Field> fields = createLayout();

		private static final FieldSet<TagAccessWord13Field> layout;

		final static FieldSet<TagAccessWord13Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(TagAccessWord13Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A16TagAccessBlock_HST_TAGWRDAT_13_Banked;
		}
	} 	//TagAccessWord13	

	public static final class TagAccessWord14 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord14(int value) {
				fields.setValue(value);
			}

		TagAccessWord14(int word_0, int word_1) {
				fields.setField(TagAccessWord14Field.F0_word_0, word_0);
				fields.setField(TagAccessWord14Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.getField(TagAccessWord14Field.F0_word_0); }
		public int getWord1() { return fields.getField(TagAccessWord14Field.F1_word_1); }
		

		public  enum TagAccessWord14Field  implements Rangeable {

			F0_word_0(Range.of(0, 15)),

			F1_word_1(Range.of(16, 31)),

		;

			private final Range range;

			private TagAccessWord14Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagAccessWord14Field
		private final FieldSet<TagAccessWord14Field> fields = createLayout();

		private static final FieldSet<TagAccessWord14Field> layout;

		final static FieldSet<TagAccessWord14Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(TagAccessWord14Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A17TagAccessBlock_HST_TAGWRDAT_14_Banked;
		}
	} 	//TagAccessWord14	

	public static final class TagAccessWord15 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord15(int value) {
				fields.setValue(value);
			}

		TagAccessWord15(int word_0, int word_1) {
				fields.setField(TagAccessWord15Field.F0_word_0, word_0);
				fields.setField(TagAccessWord15Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.getField(TagAccessWord15Field.F0_word_0); }
		public int getWord1() { return fields.getField(TagAccessWord15Field.F1_word_1); }
		

		public  enum TagAccessWord15Field  implements Rangeable {

			F0_word_0(Range.of(0, 15)),

			F1_word_1(Range.of(16, 31)),

		;

			private final Range range;

			private TagAccessWord15Field(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagAccessWord15Field
		private final FieldSet<TagAccessWord15Field> fields = createLayout();

		private static final FieldSet<TagAccessWord15Field> layout;

		final static FieldSet<TagAccessWord15Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(TagAccessWord15Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A18TagAccessBlock_HST_TAGWRDAT_15_Banked;
		}
	} 	//TagAccessWord15	

	/**
	 * Address 0x0A19 directly follows TagAccessWord15 at 0x0A18 in the same block.
	 */
	public static final class TagQtData extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagQtData(int value) {
				fields.setValue(value);
			}

		/**
		 * Arguments follow ascending bit order, F0 to F7. reserved_14_8 is written like any other
		 * field, so a caller sets its 7 bits explicitly. The fields are disjoint, so the order of
		 * the setField calls does not change the result.
		 */
		TagQtData(int opt_access_cmd, int qt_read_write, int qt_persistence, int qt_mem_map, int qt_short_range, int reserved_14_8, int qt_raw_enable, int qt_raw_ctrl) {
				this.fields.setField(TagQtDataField.F0_opt_access_cmd , opt_access_cmd);
				
				this.fields.setField(TagQtDataField.F1_qt_read_write , qt_read_write);
				
				this.fields.setField(TagQtDataField.F2_qt_persistence , qt_persistence);
				
				this.fields.setField(TagQtDataField.F3_qt_mem_map , qt_mem_map);
				
				this.fields.setField(TagQtDataField.F4_qt_short_range , qt_short_range);
				
				this.fields.setField(TagQtDataField.F5_reserved_14_8 , reserved_14_8);
				
				this.fields.setField(TagQtDataField.F6_qt_raw_enable , qt_raw_enable);
				
				this.fields.setField(TagQtDataField.F7_qt_raw_ctrl , qt_raw_ctrl);
				
			}

		public int getOptAccessCmd() { return fields.getField(TagQtDataField.F0_opt_access_cmd); }
		public int getQtReadWrite() { return fields.getField(TagQtDataField.F1_qt_read_write); }
		public int getQtPersistence() { return fields.getField(TagQtDataField.F2_qt_persistence); }
		public int getQtMemMap() { return fields.getField(TagQtDataField.F3_qt_mem_map); }
		public int getQtShortRange() { return fields.getField(TagQtDataField.F4_qt_short_range); }
		/**
		 * Returns bits 8..14 as stored. The constructor lets callers write this field like any
		 * other.
		 */
		public int getReserved14To8() { return fields.getField(TagQtDataField.F5_reserved_14_8); }
		public int getQtRawEnable() { return fields.getField(TagQtDataField.F6_qt_raw_enable); }
		public int getQtRawCtrl() { return fields.getField(TagQtDataField.F7_qt_raw_ctrl); }
		

		public  enum TagQtDataField  implements Rangeable {

			/**
			 * Widths are 4+1+1+1+1+7+1+16 = 32, so the fields tile bits 0..31 with no gap or
			 * overlap. opt_access_cmd holds 0..15, and each one-bit flag holds 0 or 1.
			 */
			F0_opt_access_cmd(Range.of(0, 3)),

			F1_qt_read_write(Range.of(4, 4)),

			F2_qt_persistence(Range.of(5, 5)),

			F3_qt_mem_map(Range.of(6, 6)),

			F4_qt_short_range(Range.of(7, 7)),

			F5_reserved_14_8(Range.of(8, 14)),

			F6_qt_raw_enable(Range.of(15, 15)),

			F7_qt_raw_ctrl(Range.of(16, 31)),

		;

			private final Range range;

			private TagQtDataField(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//TagQtDataField
		private final FieldSet<TagQtDataField> fields = createLayout();

		private static final FieldSet<TagQtDataField> layout;

		final static FieldSet<TagQtDataField> createLayout()
		{
			return layout.copy();
		}

		static {
		// buildSpec receives the constants in declaration order, which here is ascending bit
		// position. Reordering the enum changes the order buildSpec sees.
		layout = SpecBuilder.buildSpec(TagQtDataField.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A19TagAccessBlock_HST_TAGQTDAT;
		}
	} 	//TagQtData	

	/**
	 * Address 0x0B00 places this register in block 11, RFTCBlock. Only a whole-value constructor
	 * is offered, so the power level is set through the raw 32-bit value.
	 */
	public static final class RftcPowerLevel extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		RftcPowerLevel(int value) {
				fields.setValue(value);
			}

		/**
		 * The single field spans bits 0..31, so this reads the whole word. No unit or scaling is
		 * applied here.
		 */
		public int getPowerLevel() { return fields.getField(RftcPowerLevelField.F0_power_level); }
		

		public  enum RftcPowerLevelField  implements Rangeable {

			F0_power_level(Range.of(0, 31)),

		;

			private final Range range;

			private RftcPowerLevelField(Range range) {
				this.range = range;
			}

			@Override
			public final Range getRange() {
				return range;
			}
		}//RftcPowerLevelField
		/**
		 * Per-instance copy of the one-field layout, built in the static block below before any
		 * instance exists.
		 */
		private final FieldSet<RftcPowerLevelField> fields = createLayout();

		private static final FieldSet<RftcPowerLevelField> layout;

		final static FieldSet<RftcPowerLevelField> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = SpecBuilder.buildSpec(RftcPowerLevelField.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B00RftcBlock_MAC_RFTC_PAPWRLEV_Ro;
		}
	} 	//RftcPowerLevel	

} //enum RegisterAddress
