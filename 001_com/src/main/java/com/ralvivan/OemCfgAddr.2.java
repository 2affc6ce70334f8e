package com.ralvivan;

import com.ralvivan.RegisterFields.Spec.BitField;
import com.ralvivan.RegisterFields.Spec.BitField.BitRange;
import com.ralvivan.support.util.bits.FieldSets.FieldSet;

import static com.ralvivan.RegisterFields.Spec.buildSpec;

/**
 * Groups the OEM configuration register classes. Each nested class decodes one 32-bit word through
 * a FieldSet copied from a static per-class template.
 */
enum OemCfgAddr {
	;

	//0x0002 Vend_Site_Code1
	final public static class VendSiteCode1 extends OemCfgRegister{
		final private FieldSet<VendSiteCode1Field> bits;
		/**
		 * value is the raw 32-bit register word, and every field is read from it.
		 */
		VendSiteCode1(int value){
			bits=createBits();
			bits.setValue(value);
		}

		final public int getVendSiteCode1() {
			return bits.getField(VendSiteCode1Field.F0_vend_site_code1);}
		@Override public int getValue(){ return bits.getValue(); }
		public enum VendSiteCode1Field implements BitField {
			/**
			 * One field spans bits 0 through 31, so getVendSiteCode1 reads the same bits that
			 * getValue returns.
			 */
			F0_vend_site_code1(BitRange.of(0, 31));

			final private BitRange range;
			VendSiteCode1Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		/**
		 * The template is built once for the class from every VendSiteCode1Field. createBits hands
		 * each instance a copy, so setValue in the constructor works on that instance's set and
		 * not on the shared template.
		 */
		private static final FieldSet<VendSiteCode1Field> bitSpec= buildSpec(VendSiteCode1Field.values());
		private static FieldSet<VendSiteCode1Field> createBits() { return bitSpec.copy(); }
		/**
		 * Returns the address entry this register belongs to, not a bit range. Callers use it to
		 * match a decoded word to its slot.
		 */
		@Override	public OemCfgAddr getRange(){
			return Ox0002_OEMCFGADDR_VEND_SITE_CODE1;
		}
	}
	//0x0003 Vend_Site_Code2
	final public static class VendSiteCode2 extends OemCfgRegister{
		final private FieldSet<VendSiteCode2Field> bits;
		VendSiteCode2(int value){
			bits=createBits();
			bits.setValue(value);
		}
		final public int getVendSiteCode2() {
			return bits.getField(VendSiteCode2Field.F0_vend_site_code2);}
		@Override public int getValue(){ return bits.getValue(); }
		public enum VendSiteCode2Field implements BitField {
			F0_vend_site_code2(BitRange.of(0, 31));

			final private BitRange range;
			VendSiteCode2Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<VendSiteCode2Field> bitSpec= buildSpec(VendSiteCode2Field.values());
		private static FieldSet<VendSiteCode2Field> createBits() { return bitSpec.copy(); }
		@Override	public OemCfgAddr getRange(){
			return Ox0003_OEMCFGADDR_VEND_SITE_CODE2;
		}
	}


	//0x0004 PBA_Num REPEAT
	final public static class PbaNumRegister extends OemCfgRegister{
		final private FieldSet<PbaNumField> bits;
		PbaNumRegister(int value){
			bits=createBits();
			bits.setValue(value);
		}
		final public int getPbaNum() {
			return bits.getField(PbaNumField.F0_pba_num);}
		@Override public int getValue(){ return bits.getValue(); }
		public enum PbaNumField implements BitField {
			/**
			 * Spans the whole word, like the other single-field registers, so getPbaNum reads the
			 * same bits as getValue.
			 */
			F0_pba_num(BitRange.of(0, 31));

			final private BitRange range;
			PbaNumField(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		/**
		 * Per-class template. createBits copies it so instances do not share field state.
		 */
		private static final FieldSet<PbaNumField> bitSpec= buildSpec(PbaNumField.values());
		private static FieldSet<PbaNumField> createBits() { return bitSpec.copy(); }
		@Override	public OemCfgAddr getRange(){
			return Ox0004_OEMCFGADDR_PBA_NUM_Repeat;
		}
	}


	//0x0008 Checksum
	final public static class Checksum extends OemCfgRegister{
		final private FieldSet<ChecksumField> bits;
		Checksum(int value){
			bits=createBits();
			bits.setValue(value);
		}
		final public int getChecksum() {
			return bits.getField(ChecksumField.F0_checksum);}
		@Override public int getValue(){ return bits.getValue(); }
		public enum ChecksumField implements BitField {
			/**
			 * The checksum is stored and read as a plain 32-bit word. Nothing in this class
			 * computes or verifies it.
			 */
			F0_checksum(BitRange.of(0, 31));

			final private BitRange range;
			ChecksumField(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<ChecksumField> bitSpec= buildSpec(ChecksumField.values());
		private static FieldSet<ChecksumField> createBits() { return bitSpec.copy(); }
		@Override	public OemCfgAddr getRange(){return Ox0008_OEMCFGADDR_CHECKSUM;		}
	}
	//0x000B OEM_Version
	final public static class OemVersion extends OemCfgRegister{
		final private FieldSet<Field> fields;
		OemVersion(int value){
			fields=createFields();
			fields.setValue(value);
		}

		final public int getOemVersion() {
			return fields.getField(Field.F0_oem_version);}
		@Override public int getValue(){ return fields.getValue(); }
		public enum Field implements BitField {
			F0_oem_version(BitRange.of(0, 31));

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		/**
		 * Built from every Field constant. Adding a constant to Field changes the layout of every
		 * later instance of this class.
		 */
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		@Override	public OemCfgAddr getRange(){
			return OemCfgAddr.Ox000B_OEMCFGADDR_OEM_VERSION;
		}
	}
	//0x000C OEM_Content_ID
	final public static class OemContentId extends OemCfgRegister{
		final private FieldSet<Field> fields;
		OemContentId(int value){
			fields=createFields();
			fields.setValue(value);
		}

		final public int getOemContentId() {
			return fields.getField(Field.F0_oem_content_id);}
		@Override public int getValue(){ return fields.getValue(); }
		public enum Field implements BitField {
			F0_oem_content_id(BitRange.of(0, 31));

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }

		@Override	public OemCfgAddr getRange(){
			return Ox000C_OEMCFGADDR_OEM_CONTENT_ID;
		}
	}
	//0x000D USB_VID
	final public static class UsbVid extends OemCfgRegister{
		final private FieldSet<Field> fields;
		UsbVid(int value){
			fields=createFields();
			fields.setValue(value);
		}

		final public int getUsbVid() {
			return fields.getField(Field.F0_usb_vid);}
		@Override public int getValue(){ return fields.getValue(); }
		public enum Field implements BitField {
			/**
			 * Occupies all 32 bits. The class does not narrow it, so any bits set above the low 16
			 * come back from getUsbVid unchanged.
			 */
			F0_usb_vid(BitRange.of(0, 31));

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		@Override	public OemCfgAddr getRange(){
			return Ox000D_OEMCFGADDR_USB_VID;
		}
	}
	//0x000E USB_PID
	final public static class UsbPid extends OemCfgRegister{
		final private FieldSet<Field> fields;
		UsbPid(int value){
			fields=createFields();
			fields.setValue(value);
		}

		final public int getUsbPid() {
			return fields.getField(Field.F0_usb_pid);}
		@Override public int getValue(){ return fields.getValue(); }
		public enum Field implements BitField {
			/**
			 * Occupies all 32 bits. As with UsbVid, getUsbPid returns whatever the word holds,
			 * with no narrowing.
			 */
			F0_usb_pid(BitRange.of(0, 31));

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		@Override	public OemCfgAddr getRange(){
			return Ox000E_OEMCFGADDR_USB_PID;
		}
	}
	//0x000F MfgName_Header
	final public static class MfgNameHeader extends OemCfgRegister{
		final private FieldSet<Field> fields;

		MfgNameHeader(int value){
			fields=createFields();
			fields.setValue(value);
		}

		/**
		 * Builds the word from its parts instead of a raw value. The third argument is the low
		 * byte of character 1 and the fourth is its high byte, even though both parameter names
		 * say Character1.
		 */
		MfgNameHeader(int F0_Length, int F1_String_Descriptor_Indicator, int F2_MfgName_Character1, int F3_MfgName_Character1) {
			fields = createFields();
			fields.setField(Field.F0_Length, F0_Length);
			fields.setField(Field.F1_String_Descriptor_Indicator, F1_String_Descriptor_Indicator);
			fields.setField(Field.F2_MfgName_Character1, F2_MfgName_Character1);
			fields.setField(Field.F3_MfgName_Character1, F3_MfgName_Character1);
		}

		final public int getLength() {
			return fields.getField(Field.F0_Length);}

		final public int getStringDescriptorIndicator() {
			return fields.getField(Field.F1_String_Descriptor_Indicator);}

		final public int getMfgNameCharacter1Low() {
			return fields.getField(Field.F2_MfgName_Character1);}

		final public int getMfgNameCharacter1High() {
			return fields.getField(Field.F3_MfgName_Character1);}
		@Override public int getValue(){ return fields.getValue(); }
		public enum Field implements BitField {
			/**
			 * The four byte fields cover bits 0-31 with no gap or overlap, so the four-argument
			 * constructor sets every bit of the word. For example, a word of 0x44332211 reads as
			 * Length 0x11, indicator 0x22, character 1 low 0x33 and high 0x44.
			 */
			F0_Length(BitRange.of(0, 7)),
			F1_String_Descriptor_Indicator(BitRange.of(8, 15)),
			/**
			 * F2 and F3 both carry character 1: F2 is its low byte in bits 16-23 and F3 its high
			 * byte in bits 24-31, matching getMfgNameCharacter1Low and getMfgNameCharacter1High.
			 */
			F2_MfgName_Character1(BitRange.of(16, 23)),
			F3_MfgName_Character1(BitRange.of(24, 31)),
			;

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		@Override	public OemCfgAddr getRange(){
			return Ox000F_OEMCFGADDR_MFG_NAME_HEADER;
		}
	}
	//0x0010 MfgName_String REPEAT
	final public static class MfgNameString extends OemCfgRegister{
		final private FieldSet<Field> fields;

		MfgNameString(int value){
			fields=createFields();
			fields.setValue(value);
		}

		/**
		 * Arguments are taken low byte before high byte, N_1 before N_2, which is also the order
		 * from bit 0 upward.
		 */
		MfgNameString(int F0_MfgName_CharacterN_1, int F1_MfgName_CharacterN_1, int F2_MfgName_CharacterN_2, int F3_MfgName_CharacterN_2) {
			fields = createFields();
			fields.setField(Field.F0_MfgName_CharacterN_1, F0_MfgName_CharacterN_1);
			fields.setField(Field.F1_MfgName_CharacterN_1, F1_MfgName_CharacterN_1);
			fields.setField(Field.F2_MfgName_CharacterN_2, F2_MfgName_CharacterN_2);
			fields.setField(Field.F3_MfgName_CharacterN_2, F3_MfgName_CharacterN_2);
		}

		final public int getCharacterN1Low() {
			return fields.getField(Field.F0_MfgName_CharacterN_1);}

		final public int getCharacterN1High() {
			return fields.getField(Field.F1_MfgName_CharacterN_1);}

		final public int getCharacterN2Low() {
			return fields.getField(Field.F2_MfgName_CharacterN_2);}

		final public int getCharacterN2High() {
			return fields.getField(Field.F3_MfgName_CharacterN_2);}
		@Override public int getValue(){ return fields.getValue(); }
		public enum Field implements BitField {
			/**
			 * Each word holds two characters of two bytes each. The CharacterN_1 pair fills bits
			 * 0-15 (F0 low, F1 high) and the CharacterN_2 pair fills bits 16-31 (F2 low, F3 high).
			 * For example, 0x00620061 gives N_1 low 0x61 and high 0x00, and N_2 low 0x62 and high
			 * 0x00.
			 */
			F0_MfgName_CharacterN_1(BitRange.of(0, 7)),
			F1_MfgName_CharacterN_1(BitRange.of(8, 15)),
			F2_MfgName_CharacterN_2(BitRange.of(16, 23)),
			F3_MfgName_CharacterN_2(BitRange.of(24, 31)),
			;

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		@Override	public OemCfgAddr getRange(){
			return Ox0010_OEMCFGADDR_MFG_NAME_STRING_Repeat;
		}
	}
	//0x0037 ProdName_Header
	final public static class ProdNameHeader extends OemCfgRegister{
		final private FieldSet<Field> fields;

		ProdNameHeader(int value){
			fields=createFields();
			fields.setValue(value);
		}

		/**
		 * The third argument is the low byte and the fourth the high byte of product-name
		 * character 1.
		 */
		ProdNameHeader(int F0_Length, int F1_String_Descriptor_Indicator, int F2_ProdName_Character1, int F3_ProdName_Character1) {
			fields = createFields();
			fields.setField(Field.F0_Length, F0_Length);
			fields.setField(Field.F1_String_Descriptor_Indicator, F1_String_Descriptor_Indicator);
			fields.setField(Field.F2_ProdName_Character1, F2_ProdName_Character1);
			fields.setField(Field.F3_ProdName_Character1, F3_ProdName_Character1);
		}

		final public int getLength() {
			return fields.getField(Field.F0_Length);}

		final public int getStringDescriptorIndicator() {
			return fields.getField(Field.F1_String_Descriptor_Indicator);}

		final public int getProdNameCharacter1Low() {
			return fields.getField(Field.F2_ProdName_Character1);}

		final public int getProdNameCharacter1High() {
			return fields.getField(Field.F3_ProdName_Character1);}
		@Override public int getValue(){ return fields.getValue(); }
		public enum Field implements BitField {
			/**
			 * Same byte layout as MfgNameHeader.Field: Length in bits 0-7, indicator in 8-15, then
			 * character 1 low and high bytes in 16-23 and 24-31.
			 */
			F0_Length(BitRange.of(0, 7)),
			F1_String_Descriptor_Indicator(BitRange.of(8, 15)),
			F2_ProdName_Character1(BitRange.of(16, 23)),
			F3_ProdName_Character1(BitRange.of(24, 31)),
			;

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		@Override	public OemCfgAddr getRange(){
			return Ox0037_OEMCFGADDR_PROD_NAME_HEADER;
		}
	}
	//0x0038 ProdName_String REPEAT
	final public static class ProdNameString extends OemCfgRegister{
		final private FieldSet<Field> fields;

		ProdNameString(int value){
			fields=createFields();
			fields.setValue(value);
		}

		ProdNameString(int F0_ProdName_CharacterN_1, int F1_ProdName_CharacterN_1, int F2_ProdName_CharacterN_2, int F3_ProdName_CharacterN_2) {
			fields = createFields();
			fields.setField(Field.F0_ProdName_CharacterN_1, F0_ProdName_CharacterN_1);
			fields.setField(Field.F1_ProdName_CharacterN_1, F1_ProdName_CharacterN_1);
			fields.setField(Field.F2_ProdName_CharacterN_2, F2_ProdName_CharacterN_2);
			fields.setField(Field.F3_ProdName_CharacterN_2, F3_ProdName_CharacterN_2);
		}

		final public int getCharacterN1Low() {
			return fields.getField(Field.F0_ProdName_CharacterN_1);}

		final public int getCharacterN1High() {
			return fields.getField(Field.F1_ProdName_CharacterN_1);}

		final public int getCharacterN2Low() {
			return fields.getField(Field.F2_ProdName_CharacterN_2);}

		final public int getCharacterN2High() {
			return fields.getField(Field.F3_ProdName_CharacterN_2);}
		@Override public int getValue(){ return fields.getValue(); }
		public enum Field implements BitField {
			/**
			 * Same layout as MfgNameString.Field: two characters per word, low byte before high
			 * byte, with N_1 in bits 0-15 and N_2 in bits 16-31.
			 */
			F0_ProdName_CharacterN_1(BitRange.of(0, 7)),
			F1_ProdName_CharacterN_1(BitRange.of(8, 15)),
			F2_ProdName_CharacterN_2(BitRange.of(16, 23)),
			F3_ProdName_CharacterN_2(BitRange.of(24, 31)),
			;

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		@Override	public OemCfgAddr getRange(){
			return Ox0038_OEMCFGADDR_PROD_NAME_STRING_Repeat;
		}
	}
	//0x005F SerialNum_Header
	final public static class SerialNumHeader extends OemCfgRegister{
		final private FieldSet<Field> fields;

		SerialNumHeader(int value){
			fields=createFields();
			fields.setValue(value);
		}

		/**
		 * The third argument is the low byte and the fourth the high byte of serial-number
		 * character 1.
		 */
		SerialNumHeader(int F0_Length, int F1_String_Descriptor_Indicator, int F2_SerialNum_Character1, int F3_SerialNum_Character1) {
			fields = createFields();
			fields.setField(Field.F0_Length, F0_Length);
			fields.setField(Field.F1_String_Descriptor_Indicator, F1_String_Descriptor_Indicator);
			fields.setField(Field.F2_SerialNum_Character1, F2_SerialNum_Character1);
			fields.setField(Field.F3_SerialNum_Character1, F3_SerialNum_Character1);
		}

		final public int getLength() {
			return fields.getField(Field.F0_Length);}

		final public int getStringDescriptorIndicator() {
			return fields.getField(Field.F1_String_Descriptor_Indicator);}

		final public int getSerialNumCharacter1Low() {
			return fields.getField(Field.F2_SerialNum_Character1);}

		final public int getSerialNumCharacter1High() {
			return fields.getField(Field.F3_SerialNum_Character1);}
		@Override public int getValue(){ return fields.getValue(); }
		public enum Field implements BitField {
			/**
			 * Same byte layout as the other name headers, so a 0x44332211 word reads as Length
			 * 0x11 and indicator 0x22, with character 1 as 0x33 low and 0x44 high.
			 */
			F0_Length(BitRange.of(0, 7)),
			F1_String_Descriptor_Indicator(BitRange.of(8, 15)),
			F2_SerialNum_Character1(BitRange.of(16, 23)),
			F3_SerialNum_Character1(BitRange.of(24, 31)),
			;

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		@Override	public OemCfgAddr getRange(){
			return Ox005F_OEMCFGADDR_SERIAL_NUM_HEADER;
		}
	}
	//0x0060 SerialNum_String REPEAT
	final public static class SerialNumString extends OemCfgRegister{
		final private FieldSet<Field> fields;

		SerialNumString(int value){
			fields=createFields();
			fields.setValue(value);
		}

		/**
		 * Arguments run in bit order from bit 0 upward: N_1 low, N_1 high, N_2 low, N_2 high.
		 */
		SerialNumString(int F0_SerialNum_CharacterN_1, int F1_SerialNum_CharacterN_1, int F2_SerialNum_CharacterN_2, int F3_SerialNum_CharacterN_2) {
			fields = createFields();
			fields.setField(Field.F0_SerialNum_CharacterN_1, F0_SerialNum_CharacterN_1);
			fields.setField(Field.F1_SerialNum_CharacterN_1, F1_SerialNum_CharacterN_1);
			fields.setField(Field.F2_SerialNum_CharacterN_2, F2_SerialNum_CharacterN_2);
			fields.setField(Field.F3_SerialNum_CharacterN_2, F3_SerialNum_CharacterN_2);
		}

		final public int getCharacterN1Low() {
			return fields.getField(Field.F0_SerialNum_CharacterN_1);}

		final public int getCharacterN1High() {
			return fields.getField(Field.F1_SerialNum_CharacterN_1);}

		final public int getCharacterN2Low() {
			return fields.getField(Field.F2_SerialNum_CharacterN_2);}

		final public int getCharacterN2High() {
			return fields.getField(Field.F3_SerialNum_CharacterN_2);}
		@Override public int getValue(){ return fields.getValue(); }
		public enum Field implements BitField {
			/**
			 * Same two-characters-per-word layout as MfgNameString.Field.
			 */
			F0_SerialNum_CharacterN_1(BitRange.of(0, 7)),
			F1_SerialNum_CharacterN_1(BitRange.of(8, 15)),
			F2_SerialNum_CharacterN_2(BitRange.of(16, 23)),
			F3_SerialNum_CharacterN_2(BitRange.of(24, 31)),
			;

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		@Override	public OemCfgAddr getRange(){
			return Ox0060_OEMCFGADDR_SERIAL_NUM_STRING_Repeat;
		}
	}

}
