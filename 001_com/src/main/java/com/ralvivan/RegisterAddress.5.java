package com.ralvivan;

import com.ralvivan.RegisterBits.BitFieldSupport;
import com.ralvivan.RegisterBits.BitFieldSupport.BitField;
import com.ralvivan.RegisterBits.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitUtils.Fields.FieldValues;

enum RegisterAddress {
	;

	/**
	 * Register block, with the number of the block.
	 */
	public enum BlockType{
		/**
		 * The block numbers skip 13 and 14, so ordinal() and getRange() differ from
		 * ReservedCustomerBlock on: it has ordinal 13 but number 15, and HostCommandBlock has
		 * ordinal 14 but number 240. Look a block up by getRange(), never by its position in
		 * values().
		 */
		GeneralBlock                  (0),
		TestBlock                     (1),	
		PlatformControlBlock          (2),	
		ProtocolSchedulerBlock        (3),
		MACBypassBlock                (4),	
		OEMConfigBlock				  (5),
		GPIOBlock                     (6),
		AntennaBlock                  (7),
		TagSelectBlock                (8),
		InventoryBlock                (9),
		TagAccessBlock                (10),
		RFTCBlock                     (11),
		FrequencyBlock                (12),
		ReservedCustomerBlock         (15),
		HostCommandBlock              (240);
		
		/**
		 * Despite its name, this holds the block number, not a BitRange like the register fields
		 * do.
		 */
		private final int range;
		private BlockType(int range) {
			this.range=range;
		}
		public int getRange() {
			return range;
		}
	}

    //0x0003
    public static final class MacDbg1Register extends Register{
    	/**
    	 * This single field spans the whole 32-bit word. getReserved() therefore reads the same
    	 * bits as getValue(), and only the raw-value constructor exists.
    	 */
    	public enum Field implements BitField{
    		F0_reserved_31_0(BitRange.of(0, 31));
    		
    		private final BitRange range;
    		private Field(BitRange range) {
    			this.range=range;
    		}
			@Override
			public BitRange getRange() {
				return range;
			}
    	};
    	/**
    	 * Instance field initializers run before the constructor body, so bits already exists when
    	 * either constructor calls setValue or set. The static layout it reads is set up at class
    	 * initialization, before any instance is built, even though it is declared further down.
    	 */
    	private final FieldValues<Field> bits=createBits();
    	/**
    	 * This takes the register word exactly as read, and the getters below split it into
    	 * fields.
    	 */
    	MacDbg1Register(int value){
    		this.bits.setValue(value);
    	}
		public int getReserved(){
			return this.bits.get(Field.F0_reserved_31_0);
		}
		@Override
		public int getValue() {
			// This returns the whole 32-bit word rebuilt from all fields, including the reserved
			// ones, so reserved bits read in come back out unchanged.
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0003GeneralBlock_MAC_DBG1;
		}
		
		/**
		 * The layout is built once per class from the field constants. Each instance gets its bits
		 * through createBits() instead of holding this shared object, so writes from one register
		 * instance are not made into the layout the others start from.
		 */
		private final static FieldValues<Field> layout=BitFieldSupport.createLayout(Field.values());
		static FieldValues<Field> createBits(){
			return layout.copy();
		}
    }
    //0x0004	
    public static final class MacDbg2Register extends Register{
    	public enum Field implements BitField{
    		F0_reserved_31_0(BitRange.of(0, 31));
    		
    		private final BitRange range;
    		private Field(BitRange range) {
    			this.range=range;
    		}
			@Override
			public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldValues<Field> bits=createBits();
    	MacDbg2Register(int value){
    		this.bits.setValue(value);
    	}
		public int getReserved(){
			return this.bits.get(Field.F0_reserved_31_0);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0004GeneralBlock_MAC_DBG2;
		}
		
		private final static FieldValues<Field> layout=BitFieldSupport.createLayout(Field.values());
		static FieldValues<Field> createBits(){
			return layout.copy();
		}
    }
    //0x0008	
    public static final class XcvrHealthFailCount extends Register{
    	/**
    	 * This single field spans the whole word, so the fail count uses all 32 bits.
    	 */
    	public enum Field implements BitField{
    		F0_fail_count(BitRange.of(0, 31));
    		
    		private final BitRange range;
    		private Field(BitRange range) {
    			this.range=range;
    		}
			@Override
			public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldValues<Field> bits=createBits();
    	XcvrHealthFailCount(int value){
    		this.bits.setValue(value);
    	}
		public int getFailCount(){
			return this.bits.get(Field.F0_fail_count);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0008GeneralBlock_MAC_XCVR_HEALTH_CHECK_FAIL_COUNT_Ro;
		}
		
		private final static FieldValues<Field> layout=BitFieldSupport.createLayout(Field.values());
		static FieldValues<Field> createBits(){
			return layout.copy();
		}
    }
    //0x0009	
    public static final class LastCommandDurationRegister extends Register{
    	/**
    	 * This single field spans the whole word, so the duration in milliseconds uses all 32
    	 * bits.
    	 */
    	public enum Field implements BitField{
    		F0_duration_ms(BitRange.of(0, 31));
    		
    		private final BitRange range;
    		private Field(BitRange range) {
    			this.range=range;
    		}
			@Override
			public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldValues<Field> bits=createBits();
    	LastCommandDurationRegister(int value){
    		this.bits.setValue(value);
    	}
		public int getDurationMs(){
			return this.bits.get(Field.F0_duration_ms);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0009GeneralBlock_MAC_LAST_COMMAND_DURATION_Ro;
		}
		
		private final static FieldValues<Field> layout=BitFieldSupport.createLayout(Field.values());
		static FieldValues<Field> createBits(){
			return layout.copy();
		}
    }
   
    //0x0123	
    public static final class CalibrationControlRegister extends Register{
    	/**
    	 * The ranges tile bits 0 to 31 in order, with no gap and no overlap. Keep it that way when
    	 * a field is added or resized, so every bit of the 32-bit word belongs to exactly one
    	 * field.
    	 */
    	public enum CalibrationControlField implements BitField{
    		F0_gross_gain_oem_write(BitRange.of(0, 0)),
    		F1_reserved_3_1(BitRange.of(1, 3)),
    		F2_dc_offset_oem_write(BitRange.of(4, 4)),
    		/**
    		 * This field is 3 bits wide (bits 5 to 7), so it holds 0 to 7.
    		 */
    		F3_dc_offset_adc(BitRange.of(5, 7)),
    		F4_lbt_rssi_threshold_oem_write(BitRange.of(8, 8)),
    		/**
    		 * This field is 3 bits wide (bits 9 to 11), so it holds 0 to 7.
    		 */
    		F5_lbt_rssi_threshold_cordic(BitRange.of(9, 11)),
    		F6_pa_bias_dac_oem_write(BitRange.of(12, 12)),
    		F7_pa_current_coeff_write(BitRange.of(13, 13)),
    		/**
    		 * This field covers only bits 14 and 15, whatever its name and getter say. Bit 13
    		 * belongs to F7_pa_current_coeff_write, so widening this range to 13 would make the
    		 * two fields overlap.
    		 */
    		F8_reserved_15_13(BitRange.of(14, 15)),
    		F9_reserved_31_16(BitRange.of(16, 31));
    		
    		private final BitRange range;
    		private CalibrationControlField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldValues<CalibrationControlField> bits=createBits();
    	CalibrationControlRegister(int value){
    		this.bits.setValue(value);
    	}
    	/**
    	 * This builds the word field by field, starting from the value createBits() returns. The
    	 * fields do not overlap, so the order of the set calls does not change the result. Each
    	 * argument is in the field's own units, not shifted into position. For example,
    	 * F3_dc_offset_adc = 5 ends up in bits 5 to 7.
    	 */
    	CalibrationControlRegister(
    	           int F0_gross_gain_oem_write, 
    	           int F1_reserved_3_1, 
    	           int F2_dc_offset_oem_write, 
    	           int F3_dc_offset_adc, 
    	           int F4_lbt_rssi_threshold_oem_write, 
    	           int F5_lbt_rssi_threshold_cordic, 
    	           int F6_pa_bias_dac_oem_write, 
    	           int F7_pa_current_coeff_write, 
    	           int F8_reserved_15_13, 
    	           int F9_reserved_31_16
    	){
    		this.bits.set(CalibrationControlField.F0_gross_gain_oem_write, F0_gross_gain_oem_write);
    		this.bits.set(CalibrationControlField.F1_reserved_3_1, F1_reserved_3_1);
    		this.bits.set(CalibrationControlField.F2_dc_offset_oem_write, F2_dc_offset_oem_write);
    		this.bits.set(CalibrationControlField.F3_dc_offset_adc, F3_dc_offset_adc);
    		this.bits.set(CalibrationControlField.F4_lbt_rssi_threshold_oem_write, F4_lbt_rssi_threshold_oem_write);
    		this.bits.set(CalibrationControlField.F5_lbt_rssi_threshold_cordic, F5_lbt_rssi_threshold_cordic);
    		this.bits.set(CalibrationControlField.F6_pa_bias_dac_oem_write, F6_pa_bias_dac_oem_write);
    		this.bits.set(CalibrationControlField.F7_pa_current_coeff_write, F7_pa_current_coeff_write);
    		this.bits.set(CalibrationControlField.F8_reserved_15_13, F8_reserved_15_13);
    		this.bits.set(CalibrationControlField.F9_reserved_31_16, F9_reserved_31_16);
    	}

		public int getGrossGainOemWrite(){
			return this.bits.get(CalibrationControlField.F0_gross_gain_oem_write);
		}
		public int getReservedBits3To1(){
			return this.bits.get(CalibrationControlField.F1_reserved_3_1);
		}
		public int getDcOffsetOemWrite(){
			return this.bits.get(CalibrationControlField.F2_dc_offset_oem_write);
		}
		public int getDcOffsetAdc(){
			return this.bits.get(CalibrationControlField.F3_dc_offset_adc);
		}
		public int getLbtRssiThresholdOemWrite(){
			return this.bits.get(CalibrationControlField.F4_lbt_rssi_threshold_oem_write);
		}
		public int getLbtRssiThresholdCordic(){
			return this.bits.get(CalibrationControlField.F5_lbt_rssi_threshold_cordic);
		}
		public int getPaBiasDacOemWrite(){
			return this.bits.get(CalibrationControlField.F6_pa_bias_dac_oem_write);
		}
		public int getPaCurrentCoeffWrite(){
			return this.bits.get(CalibrationControlField.F7_pa_current_coeff_write);
		}
		public int getReserved15To13(){
			return this.bits.get(CalibrationControlField.F8_reserved_15_13);
		}
		public int getReserved31To16(){
			return this.bits.get(CalibrationControlField.F9_reserved_31_16);
		}
		@Override
		public int getValue() {
			// This returns all ten fields packed back into one word, with reserved bits 1 to 3 and
			// 14 to 31 included as they were set.
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0123TestBlock_HST_CALIBRATION_CONTROL;
		}
		private final static FieldValues<CalibrationControlField> layout=BitFieldSupport.createLayout(CalibrationControlField.values());
		static FieldValues<CalibrationControlField> createBits(){
			return layout.copy();
		}
    }
    
    //0x0124	
    public static final class PaBiasConfigRegister extends Register{
    	public enum PaBiasConfigField implements BitField{
    		F0_cal_pa_bias_dac(BitRange.of(0, 0)),
    		F1_cal_pa_current_coeff(BitRange.of(1, 1)),
    		F2_reserved_3_2(BitRange.of(2, 3)),
    		/**
    		 * This field is 4 bits wide (bits 4 to 7), so it holds 0 to 15.
    		 */
    		F3_search(BitRange.of(4, 7)),
    		/**
    		 * This field is 8 bits wide (bits 8 to 15), so it holds 0 to 255.
    		 */
    		F4_max_dac(BitRange.of(8, 15)),
    		F5_reserved_31_16(BitRange.of(16, 31));
    		
    		private final BitRange range;
    		private PaBiasConfigField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldValues<PaBiasConfigField> bits=createBits();
    	PaBiasConfigRegister(int value){
    		this.bits.setValue(value);
    	}
    	PaBiasConfigRegister(
    	           int F0_cal_pa_bias_dac, 
    	           int F1_cal_pa_current_coeff, 
    	           int F2_reserved_3_2, 
    	           int F3_search, 
    	           int F4_max_dac, 
    	           int F5_reserved_31_16
    	){
    		this.bits.set(PaBiasConfigField.F0_cal_pa_bias_dac, F0_cal_pa_bias_dac);
    		this.bits.set(PaBiasConfigField.F1_cal_pa_current_coeff, F1_cal_pa_current_coeff);
    		this.bits.set(PaBiasConfigField.F2_reserved_3_2, F2_reserved_3_2);
    		this.bits.set(PaBiasConfigField.F3_search, F3_search);
    		this.bits.set(PaBiasConfigField.F4_max_dac, F4_max_dac);
    		this.bits.set(PaBiasConfigField.F5_reserved_31_16, F5_reserved_31_16);
    	}

		public int getCalPaBiasDac(){
			return this.bits.get(PaBiasConfigField.F0_cal_pa_bias_dac);
		}
		public int getCalPaCurrentCoeff(){
			return this.bits.get(PaBiasConfigField.F1_cal_pa_current_coeff);
		}
		public int getReserved3To2(){
			return this.bits.get(PaBiasConfigField.F2_reserved_3_2);
		}
		public int getSearch(){
			return this.bits.get(PaBiasConfigField.F3_search);
		}
		public int getMaxDac(){
			return this.bits.get(PaBiasConfigField.F4_max_dac);
		}
		public int getReserved31To16(){
			return this.bits.get(PaBiasConfigField.F5_reserved_31_16);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0124TestBlock_HST_CAL_PA_BIAS_CONFIG;
		}
		private final static FieldValues<PaBiasConfigField> layout=BitFieldSupport.createLayout(PaBiasConfigField.values());
		static FieldValues<PaBiasConfigField> createBits(){
			return layout.copy();
		}
    }
    
    //0x0125	
    public static final class PaBiasMeasurementRegister extends Register{
    	public enum PaBiasMeasurementField implements BitField{
    		F0_averaging(BitRange.of(0, 7)),
    		F1_tolerance(BitRange.of(8, 15)),
    		/**
    		 * This field is 16 bits wide (bits 16 to 31), so it holds 0 to 65535.
    		 */
    		F2_delay(BitRange.of(16, 31));
    		
    		private final BitRange range;
    		private PaBiasMeasurementField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldValues<PaBiasMeasurementField> bits=createBits();
    	PaBiasMeasurementRegister(int value){
    		this.bits.setValue(value);
    	}
    	PaBiasMeasurementRegister(
    	           int F0_averaging, 
    	           int F1_tolerance, 
    	           int F2_delay
    	){
    		this.bits.set(PaBiasMeasurementField.F0_averaging, F0_averaging);
    		this.bits.set(PaBiasMeasurementField.F1_tolerance, F1_tolerance);
    		this.bits.set(PaBiasMeasurementField.F2_delay, F2_delay);
    	}

		public int getAveraging(){
			return this.bits.get(PaBiasMeasurementField.F0_averaging);
		}
		public int getTolerance(){
			return this.bits.get(PaBiasMeasurementField.F1_tolerance);
		}
		public int getDelay(){
			return this.bits.get(PaBiasMeasurementField.F2_delay);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0125TestBlock_HST_CAL_PA_BIAS_MEASUREMENT;
		}
		private final static FieldValues<PaBiasMeasurementField> layout=BitFieldSupport.createLayout(PaBiasMeasurementField.values());
		static FieldValues<PaBiasMeasurementField> createBits(){
			return layout.copy();
		}
    }
    
    //0x0126	
    public static final class PaBiasTargetCurrentRegister extends Register{
    	public enum PaBiasTargetCurrentField implements BitField{
    		/**
    		 * This single field spans the whole word, so the target current uses all 32 bits.
    		 */
    		F0_target_current(BitRange.of(0, 31));
    		
    		private final BitRange range;
    		private PaBiasTargetCurrentField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldValues<PaBiasTargetCurrentField> bits=createBits();
    	PaBiasTargetCurrentRegister(int value){
    		this.bits.setValue(value);
    	}
		public int getTargetCurrent(){
			return this.bits.get(PaBiasTargetCurrentField.F0_target_current);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0126TestBlock_HST_CAL_PA_BIAS_TARGET_CURRENT;
		}
		private final static FieldValues<PaBiasTargetCurrentField> layout=BitFieldSupport.createLayout(PaBiasTargetCurrentField.values());
		static FieldValues<PaBiasTargetCurrentField> createBits(){
			return layout.copy();
		}
    }
    
    //0x0127	
    public static final class PaBiasCurrentPerLsbRegister extends Register{
    	public enum PaBiasCurrentPerLsbField implements BitField{
    		/**
    		 * This single field spans the whole word, so the current per LSB uses all 32 bits.
    		 */
    		F0_current_per_lsb(BitRange.of(0, 31));
    		
    		private final BitRange range;
    		private PaBiasCurrentPerLsbField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldValues<PaBiasCurrentPerLsbField> bits=createBits();
    	PaBiasCurrentPerLsbRegister(int value){
    		this.bits.setValue(value);
    	}
		public int getCurrentPerLsb(){
			return this.bits.get(PaBiasCurrentPerLsbField.F0_current_per_lsb);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0127TestBlock_HST_CAL_PA_BIAS_CURRENT_PER_LSB;
		}
		private final static FieldValues<PaBiasCurrentPerLsbField> layout=BitFieldSupport.createLayout(PaBiasCurrentPerLsbField.values());
		static FieldValues<PaBiasCurrentPerLsbField> createBits(){
			return layout.copy();
		}
    }
    
    //0x0128	
    public static final class GrossGainConfigRegister extends Register{
    	public enum GrossGainConfigField implements BitField{
    		F0_min_index(BitRange.of(0, 7)),
    		F1_max_index(BitRange.of(8, 15)),
    		/**
    		 * This field is 12 bits wide (bits 16 to 27), so it holds 0 to 4095.
    		 */
    		F2_ps_set_point(BitRange.of(16, 27)),
    		F3_reserved_31_28(BitRange.of(28, 31));
    		
    		private final BitRange range;
    		private GrossGainConfigField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldValues<GrossGainConfigField> bits=createBits();
    	/**
    	 * A raw word splits by byte and nibble. For example, 0x0FA03C05 gives min_index 0x05,
    	 * max_index 0x3C, ps_set_point 0xFA0 (4000) and reserved 0.
    	 */
    	GrossGainConfigRegister(int value){
    		this.bits.setValue(value);
    	}
    	GrossGainConfigRegister(
    	           int F0_min_index, 
    	           int F1_max_index, 
    	           int F2_ps_set_point, 
    	           int F3_reserved_31_28
    	){
    		this.bits.set(GrossGainConfigField.F0_min_index, F0_min_index);
    		this.bits.set(GrossGainConfigField.F1_max_index, F1_max_index);
    		this.bits.set(GrossGainConfigField.F2_ps_set_point, F2_ps_set_point);
    		this.bits.set(GrossGainConfigField.F3_reserved_31_28, F3_reserved_31_28);
    	}

		public int getMinIndex(){
			return this.bits.get(GrossGainConfigField.F0_min_index);
		}
		public int getMaxIndex(){
			return this.bits.get(GrossGainConfigField.F1_max_index);
		}
		public int getPsSetPoint(){
			return this.bits.get(GrossGainConfigField.F2_ps_set_point);
		}
		public int getReserved31To28(){
			return this.bits.get(GrossGainConfigField.F3_reserved_31_28);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0128TestBlock_HST_CAL_GROSSGAIN_CONFIG;
		}
		private final static FieldValues<GrossGainConfigField> layout=BitFieldSupport.createLayout(GrossGainConfigField.values());
		static FieldValues<GrossGainConfigField> createBits(){
			return layout.copy();
		}
    }
    
    //0x0200	
    public static final class PwrMgmtRegister extends Register{
    	public enum PwrMgmtField implements BitField{
    		/**
    		 * This field is 3 bits wide (bits 0 to 2), so it holds 0 to 7. Bits 3 to 31 all fall
    		 * in the reserved field.
    		 */
    		F0_mode_set(BitRange.of(0, 2)),
    		F1_reserved_31_3(BitRange.of(3, 31));
    		
    		private final BitRange range;
    		private PwrMgmtField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldValues<PwrMgmtField> bits=createBits();
    	PwrMgmtRegister(int value){
    		this.bits.setValue(value);
    	}
    	PwrMgmtRegister(
    	           int F0_mode_set, 
    	           int F1_reserved_31_3
    	){
    		this.bits.set(PwrMgmtField.F0_mode_set, F0_mode_set);
    		this.bits.set(PwrMgmtField.F1_reserved_31_3, F1_reserved_31_3);
    	}

		public int getModeSet(){
			return this.bits.get(PwrMgmtField.F0_mode_set);
		}
		public int getReserved31To3(){
			return this.bits.get(PwrMgmtField.F1_reserved_31_3);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			// In the constant names, the upper byte of the address matches the block number. For
			// example, 0x0200 is in PlatformControlBlock (2), 0x0123 is in TestBlock (1) and
			// 0x0003 is in GeneralBlock (0).
			return RegisterAddress.Ox0200PlatformControlBlock_HST_PWRMGMT;
		}
		private final static FieldValues<PwrMgmtField> layout=BitFieldSupport.createLayout(PwrMgmtField.values());
		static FieldValues<PwrMgmtField> createBits(){
			return layout.copy();
		}
    }
    
    //0x0201	
    public static final class CmnDiagsRegister extends Register{
    	public enum CmnDiagsField implements BitField{
    		F0_en_diags(BitRange.of(0, 0)),
    		F1_en_status(BitRange.of(1, 1)),
    		F2_en_cycle(BitRange.of(2, 2)),
    		F3_en_round(BitRange.of(3, 3)),
    		F4_en_invresp(BitRange.of(4, 4)),
    		F5_en_cwdiags(BitRange.of(5, 5)),
    		F6_en_accessdiags(BitRange.of(6, 6)),
    		F7_en_randoncwdiags(BitRange.of(7, 7)),
    		F8_en_csmdiags(BitRange.of(8, 8)),
    		F9_en_commandactive(BitRange.of(9, 9)),
    		F10_reserved_31_10(BitRange.of(10, 31));
    		
    		private final BitRange range;
    		private CmnDiagsField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldValues<CmnDiagsField> bits=createBits();
    	/**
    	 * Each enable flag is a single bit, and bit n is field Fn. For example, the raw value
    	 * 0x0003 sets en_diags and en_status and leaves every other flag 0. The value 0x0200 sets
    	 * only en_commandactive.
    	 */
    	CmnDiagsRegister(int value){
    		this.bits.setValue(value);
    	}
    	/**
    	 * Each flag argument fills a one-bit field, so only 0 and 1 have a distinct meaning.
    	 * F10_reserved_31_10 fills the remaining 22 bits.
    	 */
    	CmnDiagsRegister(
    	           int F0_en_diags, 
    	           int F1_en_status, 
    	           int F2_en_cycle, 
    	           int F3_en_round, 
    	           int F4_en_invresp, 
    	           int F5_en_cwdiags, 
    	           int F6_en_accessdiags, 
    	           int F7_en_randoncwdiags, 
    	           int F8_en_csmdiags, 
    	           int F9_en_commandactive, 
    	           int F10_reserved_31_10
    	){
    		this.bits.set(CmnDiagsField.F0_en_diags, F0_en_diags);
    		this.bits.set(CmnDiagsField.F1_en_status, F1_en_status);
    		this.bits.set(CmnDiagsField.F2_en_cycle, F2_en_cycle);
    		this.bits.set(CmnDiagsField.F3_en_round, F3_en_round);
    		this.bits.set(CmnDiagsField.F4_en_invresp, F4_en_invresp);
    		this.bits.set(CmnDiagsField.F5_en_cwdiags, F5_en_cwdiags);
    		this.bits.set(CmnDiagsField.F6_en_accessdiags, F6_en_accessdiags);
    		this.bits.set(CmnDiagsField.F7_en_randoncwdiags, F7_en_randoncwdiags);
    		this.bits.set(CmnDiagsField.F8_en_csmdiags, F8_en_csmdiags);
    		this.bits.set(CmnDiagsField.F9_en_commandactive, F9_en_commandactive);
    		this.bits.set(CmnDiagsField.F10_reserved_31_10, F10_reserved_31_10);
    	}

		public int getEnDiags(){
			return this.bits.get(CmnDiagsField.F0_en_diags);
		}
		public int getEnStatus(){
			return this.bits.get(CmnDiagsField.F1_en_status);
		}
		public int getEnCycle(){
			return this.bits.get(CmnDiagsField.F2_en_cycle);
		}
		public int getEnRound(){
			return this.bits.get(CmnDiagsField.F3_en_round);
		}
		public int getEnInvresp(){
			return this.bits.get(CmnDiagsField.F4_en_invresp);
		}
		public int getEnCwdiags(){
			return this.bits.get(CmnDiagsField.F5_en_cwdiags);
		}
		public int getEnAccessdiags(){
			return this.bits.get(CmnDiagsField.F6_en_accessdiags);
		}
		public int getEnRandoncwdiags(){
			return this.bits.get(CmnDiagsField.F7_en_randoncwdiags);
		}
		public int getEnCsmdiags(){
			return this.bits.get(CmnDiagsField.F8_en_csmdiags);
		}
		public int getEnCommandactive(){
			return this.bits.get(CmnDiagsField.F9_en_commandactive);
		}
		public int getReserved31To10(){
			return this.bits.get(CmnDiagsField.F10_reserved_31_10);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0201PlatformControlBlock_HST_CMNDIAGS;
		}
		private final static FieldValues<CmnDiagsField> layout=BitFieldSupport.createLayout(CmnDiagsField.values());
		static FieldValues<CmnDiagsField> createBits(){
			return layout.copy();
		}
    }
}
