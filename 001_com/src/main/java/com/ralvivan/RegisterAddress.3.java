package com.ralvivan;

import com.ralvivan.RegisterBits.Spec;
import com.ralvivan.RegisterBits.Spec.Rangeable;
import com.ralvivan.RegisterBits.Spec.Rangeable.Range;
import com.ralvivan.support.util.BitUtil.Fields.FieldStore;

/*
 * <h1>The RegisterAddress enum class</h1>
 */
enum RegisterAddress {

    ;

    /** register block type.*/
    public enum BlockType {

        /**
         * The values run from 0x0 to 0xC without gaps, then 0xF and 0xF0, and no two constants
         * share one. In the register names here, the block value matches the high byte of the
         * address, as TestBlock 0x1 does with Ox0100 to Ox010B.
         */
        GeneralBlock(0),

        TestBlock(0x1),

        PlatformControlBlock(0x2),

        ProtocolSchedulerBlock(0x3),

        MACBypassBlock(0x4),

        OEMConfigBlock(0x5),

        GPIOBlock(0x6),

        AntennaBlock(0x7),

        TagSelectBlock(0x8),

        InventoryBlock(0x9),

        TagAccessBlock(0xA),

        RFTCBlock(0xB),

        FrequencyBlock(0xC),

        ReservedCustomerBlock(0xF),

        HostCommandBlock(0xF0)

        ;

        /**
         * This holds the block number passed to the constructor as is. getRange returns it
         * unchanged, with no range arithmetic.
         */
        private final int range;

        BlockType(int block) {
            this.range = block;
        }

        public int getRange() {
            return range;
        }
    }

    /**
     *  <h2>Register Ox0003GeneralBlock_MAC_DBG1</h2>
     */
    public static final class MacDbg1Register extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Reserved  */
            F0_reserved_31_0(Range.of(0, 31));

            /**
             * buildSpec receives these constants through Field.values(), in declaration order.
             * Every register in this file declares its fields lowest bits first, and their ranges
             * cover bits 0 to 31 exactly once.
             */
            @Override
            public Range getRange() {
                return range;
            }

            /**
             * Each constant's range is fixed, and the static layout is built from it once.
             * Changing a range therefore moves the field for every instance of the register.
             */
            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        MacDbg1Register(int uValue) {
            // Java runs the bits field initializer before this constructor body, so bits is never
            // null here. The whole 32-bit word is set in one call, with no per-field steps.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_reserved_31_0 (31-0)
         *
         * @return value of this field.
         */
        public int getReserved() {
            // The only field spans bits 0 to 31, the whole word, so this reads the same bits that
            // getValue holds.
            return bits.getField(Field.F0_reserved_31_0);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            // The static layout is built when the class is initialized, before any instance
            // exists. It is therefore ready here even though it is declared after the bits field.
            // Each instance keeps what layout.copy() returns, never layout itself.
            return layout.copy();
        }
        /**
         * This ties the class to one enum constant. It must name the register given in the class
         * comment, or the value is filed under the wrong address.
         */
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0003GeneralBlock_MAC_DBG1;}
    }

    /**
     *  <h2>Register Ox0004GeneralBlock_MAC_DBG2</h2>
     */
    public static final class MacDbg2Register extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Reserved  */
            F0_reserved_31_0(Range.of(0, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        MacDbg2Register(int uValue) {
            // This register has the same single full-word field as MacDbg1Register, so there is no
            // per-field constructor.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_reserved_31_0 (31-0)
         *
         * @return value of this field.
         */
        public int getReserved() {
            // The field is the whole word, bits 0 to 31.
            return bits.getField(Field.F0_reserved_31_0);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        /**
         * Keep this constant in step with the register named in the class comment.
         */
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0004GeneralBlock_MAC_DBG2;}
    }

    /**
     *  <h2>Register Ox000EGeneralBlock_MAC_NV_UPDATE_CONTROL</h2>
     */
    public static final class DefaultRegister extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Update Mode  */
            F0_update_mode(Range.of(0, 1)),
            /** Reserved  */
            F1_reserved_15_2(Range.of(2, 15)),
            /** Unlock Sector 0  */
            F2_unlock_sector_0(Range.of(16, 31));

            /**
             * The ranges 0-1, 2-15 and 16-31 together cover all 32 bits. Resizing one field means
             * shifting its neighbour so that no bit is left uncovered or shared.
             */
            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        DefaultRegister(int uValue) {
            // The raw word fills all three fields at once. For example, 0xABCD0001 splits into
            // update mode 1, reserved 0 and unlock sector 0xABCD.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        DefaultRegister( int F0_update_mode,
                                 int F1_reserved_15_2,
                                 int F2_unlock_sector_0) {
            // The three ranges do not overlap, so these calls can run in any order without one
            // overwriting another. For example, 1, 0 and 0xABCD give the word 0xABCD0001.
            bits.setField(Field.F0_update_mode,   F0_update_mode  );
            bits.setField(Field.F1_reserved_15_2, F1_reserved_15_2);
            bits.setField(Field.F2_unlock_sector_0, F2_unlock_sector_0);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_update_mode (1-0)
         *
         * @return value of this field.
         */
        public int getUpdateMode() {
            // This field is 2 bits wide, bits 0 to 1, so the result lies from 0 to 3.
            return bits.getField(Field.F0_update_mode);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_reserved_15_2 (15-2)
         *
         * @return value of this field.
         */
        public int getReserved() {
            // This field is 14 bits wide, bits 2 to 15, so the result lies from 0 to 16383.
            return bits.getField(Field.F1_reserved_15_2);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F2_unlock_sector_0 (31-16)
         *
         * @return value of this field.
         */
        public int getUnlockSector0() {
            // This is the upper half-word, bits 16 to 31, so the result lies from 0 to 65535. The
            // word 0xABCD0001 yields 0xABCD.
            return bits.getField(Field.F2_unlock_sector_0);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox000EGeneralBlock_MAC_NV_UPDATE_CONTROL;}
    }

    /**
     *  <h2>Register Ox000FGeneralBlock_MAC_BL_VER_Ro</h2>
     */
    public static final class BootloaderVersionBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Release Number  */
            F0_release_number(Range.of(0, 7)),
            /** Maintenance Version  */
            F1_maintenance_version(Range.of(8, 15)),
            /** Minor Version  */
            F2_minor_version(Range.of(16, 23)),
            /** Major Version  */
            F3_major_version(Range.of(24, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        BootloaderVersionBlock(int uValue) {
            // Each byte of the word is one version part. For example, 0x01020304 reads as major 1,
            // minor 2, maintenance 3 and release 4.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        BootloaderVersionBlock( int F0_release_number,
                                        int F1_maintenance_version,
                                        int F2_minor_version,
                                        int F3_major_version) {
            // One byte per field, from low to high: release, maintenance, minor, major. The
            // arguments 4, 3, 2 and 1 build 0x01020304.
            bits.setField(Field.F0_release_number,     F0_release_number    );
            bits.setField(Field.F1_maintenance_version,F1_maintenance_version);
            bits.setField(Field.F2_minor_version,      F2_minor_version     );
            bits.setField(Field.F3_major_version,      F3_major_version     );
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_release_number (7-0)
         *
         * @return value of this field.
         */
        public int getReleaseNumber() {
            // This is the low byte, bits 0 to 7, so 0x01020304 gives 4.
            return bits.getField(Field.F0_release_number);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_maintenance_version (15-8)
         *
         * @return value of this field.
         */
        public int getMaintenanceVersion() {
            return bits.getField(Field.F1_maintenance_version);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F2_minor_version (23-16)
         *
         * @return value of this field.
         */
        public int getMinorVersion() {
            return bits.getField(Field.F2_minor_version);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F3_major_version (31-24)
         *
         * @return value of this field.
         */
        public int getMajorVersion() {
            // This is the top byte, bits 24 to 31, so 0x01020304 gives 1.
            return bits.getField(Field.F3_major_version);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox000FGeneralBlock_MAC_BL_VER_Ro;}
    }

    /**
     *  <h2>Register Ox0010GeneralBlock_MAC_ACTIVE_FW_Ro</h2>
     */
    public static final class ActiveFirmwareBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Active FW  */
            F0_active_fw(Range.of(0, 0)),
            /** Reserved.  */
            F1_reserved_31_1(Range.of(1, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue uValue of this register.
         */
        ActiveFirmwareBlock(int uValue) {
            // Bit 0 is active_fw and bits 1 to 31 are reserved. The word 0x00000003 reads as
            // active_fw 1 and reserved 1.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        ActiveFirmwareBlock( int F0_active_fw,
                                     int F1_reserved_31_1) {
            // active_fw is a single bit, so only 0 or 1 fits in it. The reserved field takes the
            // other 31 bits.
            bits.setField(Field.F0_active_fw,   F0_active_fw  );
            bits.setField(Field.F1_reserved_31_1, F1_reserved_31_1);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_active_fw (0-0)
         *
         * @return value of this field.
         */
        public int getActiveFw() {
            // This is a single bit, so the result is 0 or 1.
            return bits.getField(Field.F0_active_fw);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_reserved_31_1 (31-1)
         *
         * @return value of this field.
         */
        public int getReserved() {
            // These are bits 1 to 31 taken on their own, so 0x00000003 gives 1.
            return bits.getField(Field.F1_reserved_31_1);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0010GeneralBlock_MAC_ACTIVE_FW_Ro;}
    }

    /**
     *  <h2>Register Ox0011GeneralBlock_MAC_FW_CRC_Ro</h2>
     */
    public static final class FirmwareCrcBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** CRC  */
            F0_crc(Range.of(0, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue uValue of this register.
         */
        FirmwareCrcBlock(int uValue) {
            // The CRC fills the whole word. Field and word are the same, so there is no per-field
            // constructor.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_crc (31-0)
         *
         * @return value of this field.
         */
        public int getCrc() {
            return bits.getField(Field.F0_crc);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0011GeneralBlock_MAC_FW_CRC_Ro;}
    }

    /**
     *  <h2>Register Ox0012GeneralBlock_MAC_MICROPROCESSOR_ID_Ro</h2>
     */
    public static final class MicroprocessorIdBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Chip ID  */
            F0_chip_id(Range.of(0, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue uValue of this register.
         */
        MicroprocessorIdBlock(int uValue) {
            // The chip ID fills all 32 bits. Only the whole-word constructor exists.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_chip_id (31-0)
         *
         * @return value of this field.
         */
        public int getChipId() {
            return bits.getField(Field.F0_chip_id);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0012GeneralBlock_MAC_MICROPROCESSOR_ID_Ro;}
    }

    /**
     *  <h2>Register Ox0100TestBlock_HST_ENGTEST_ARG0</h2>
     */
    public static final class EngTestArg0Block extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Sub Command  */
            F0_sub_command(Range.of(0, 7)),
            /** Arg0  */
            F1_arg0(Range.of(8, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        EngTestArg0Block(int uValue) {
            // The low byte is the sub command and the upper 24 bits are arg0. For example,
            // 0x34567812 splits into 0x12 and 0x345678.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        EngTestArg0Block( int F0_sub_command,
                                  int F1_arg0) {
            // sub_command takes values 0 to 255 and arg0 takes 0 to 16,777,215. The arguments 0x12
            // and 0x345678 build 0x34567812.
            bits.setField(Field.F0_sub_command,   F0_sub_command  );
            bits.setField(Field.F1_arg0, F1_arg0);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_sub_command (7-0)
         *
         * @return value of this field.
         */
        public int getSubCommand() {
            // This is bits 0 to 7, one byte.
            return bits.getField(Field.F0_sub_command);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_arg0 (31-8)
         *
         * @return value of this field.
         */
        public int getArg0() {
            // This is bits 8 to 31, so 0x34567812 gives 0x345678.
            return bits.getField(Field.F1_arg0);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0100TestBlock_HST_ENGTEST_ARG0;}
    }

    /**
     *  <h2>Register Ox0101TestBlock_HST_ENGTEST_ARG1</h2>
     */
    public static final class EngTestArg1Block extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** arg1  */
            F0_arg1(Range.of(0, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        EngTestArg1Block(int uValue) {
            // arg1 is the whole word, so there is no per-field constructor.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_arg1 (31-0)
         *
         * @return value of this field.
         */
        public int getArg1() {
            return bits.getField(Field.F0_arg1);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0101TestBlock_HST_ENGTEST_ARG1;}
    }

    /**
     *  <h2>Register Ox0102TestBlock_HST_DBG1</h2>
     */
    public static final class HostDebug1Block extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** print_access  */
            F0_print_access(Range.of(0, 0)),
            /** print_protocol  */
            F1_print_protocol(Range.of(1, 1)),
            /** invert_rn16  */
            F2_invert_rn16(Range.of(2, 2)),
            /** Reserved  */
            F3_reserved_31_3(Range.of(3, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        HostDebug1Block(int uValue) {
            // The three low bits are independent flags, and bits 3 to 31 are reserved. For
            // example, 0x5 reads as print_access 1, print_protocol 0 and invert_rn16 1.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        HostDebug1Block( int F0_print_access,
                                 int F1_print_protocol,
                                 int F2_invert_rn16,
                                 int F3_reserved_31_3) {
            // The first three fields are one bit each and take 0 or 1. The arguments 1, 0, 1 and 0
            // build 0x5.
            bits.setField(Field.F0_print_access,  F0_print_access );
            bits.setField(Field.F1_print_protocol, F1_print_protocol);
            bits.setField(Field.F2_invert_rn16,  F2_invert_rn16 );
            bits.setField(Field.F3_reserved_31_3,  F3_reserved_31_3 );
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_print_access (0-0)
         *
         * @return value of this field.
         */
        public int getPrintAccess() {
            // This is bit 0, so 0x5 gives 1.
            return bits.getField(Field.F0_print_access);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_print_protocol (1-1)
         *
         * @return value of this field.
         */
        public int getPrintProtocol() {
            // This is bit 1, so 0x5 gives 0.
            return bits.getField(Field.F1_print_protocol);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F2_invert_rn16 (2-2)
         *
         * @return value of this field.
         */
        public int getInvertRn16() {
            // This is bit 2, so 0x5 gives 1.
            return bits.getField(Field.F2_invert_rn16);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F3_reserved_31_3 (31-3)
         *
         * @return value of this field.
         */
        public int getReserved() {
            return bits.getField(Field.F3_reserved_31_3);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0102TestBlock_HST_DBG1;}
    }

    /**
     *  <h2>Register Ox0104TestBlock_HST_TX_RANDOM_DATA_DURATION</h2>
     */
    public static final class TxRandomDataDurationBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Duration  */
            F0_duration(Range.of(0, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        TxRandomDataDurationBlock(int uValue) {
            // The duration fills all 32 bits. Only the whole-word constructor exists.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_duration (31-0)
         *
         * @return value of this field.
         */
        public int getDuration() {
            return bits.getField(Field.F0_duration);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0104TestBlock_HST_TX_RANDOM_DATA_DURATION;}
    }

    /**
     *  <h2>Register Ox0105TestBlock_HST_TX_RANDOM_DATA_CONTROL</h2>
     */
    public static final class TxRandomDataControlBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Control  */
            F0_control(Range.of(0, 0)),
            /** Random  */
            F1_random(Range.of(1, 1)),
            /** Reserved  */
            F2_reserved_31_2(Range.of(2, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        TxRandomDataControlBlock(int uValue) {
            // Bit 0 is control, bit 1 is random, and bits 2 to 31 are reserved. The word 0x3 sets
            // both flags.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        TxRandomDataControlBlock( int F0_control,
                                          int F1_random,
                                          int F2_reserved_31_2) {
            // control and random are single bits and take 0 or 1. The arguments 1, 1 and 0 build
            // 0x3.
            bits.setField(Field.F0_control,  F0_control );
            bits.setField(Field.F1_random,  F1_random );
            bits.setField(Field.F2_reserved_31_2,  F2_reserved_31_2 );
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_control (0-0)
         *
         * @return value of this field.
         */
        public int getControl() {
            return bits.getField(Field.F0_control);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_random (1-1)
         *
         * @return value of this field.
         */
        public int getRandom() {
            return bits.getField(Field.F1_random);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F2_reserved_31_2 (31-2)
         *
         * @return value of this field.
         */
        public int getReserved() {
            return bits.getField(Field.F2_reserved_31_2);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0105TestBlock_HST_TX_RANDOM_DATA_CONTROL;}
    }

    /**
     *  <h2>Register Ox0106TestBlock_HST_TX_RANDOM_DATA_ON_TIME</h2>
     */
    public static final class TxRandomDataOnTimeBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** On Time  */
            F0_on_time(Range.of(0, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        TxRandomDataOnTimeBlock(int uValue) {
            // The on time fills all 32 bits. Only the whole-word constructor exists.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_on_time (31-0)
         *
         * @return value of this field.
         */
        public int getOnTime() {
            return bits.getField(Field.F0_on_time);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0106TestBlock_HST_TX_RANDOM_DATA_ON_TIME;}
    }

    /**
     *  <h2>Register Ox0107TestBlock_HST_TX_RANDOM_DATA_OFF_TIME</h2>
     */
    public static final class TxRandomDataOffTimeBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Off Time  */
            F0_off_time(Range.of(0, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        TxRandomDataOffTimeBlock(int uValue) {
            // The off time fills all 32 bits. Only the whole-word constructor exists.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_off_time (31-0)
         *
         * @return value of this field.
         */
        public int getOffTime() {
            return bits.getField(Field.F0_off_time);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0107TestBlock_HST_TX_RANDOM_DATA_OFF_TIME;}
    }

    /**
     *  <h2>Register Ox0108TestBlock_HST_SET_FREQUENCY_CFG</h2>
     */
    public static final class SetFrequencyConfigBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Action  */
            F0_action(Range.of(0, 7)),
            /** Type  */
            F1_type(Range.of(8, 15)),
            /** Index  */
            F2_index(Range.of(16, 23)),
            /** Reserved  */
            F3_reserved(Range.of(24, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        SetFrequencyConfigBlock(int uValue) {
            // The word holds four byte-wide fields. For example, 0x00030201 reads as action 1,
            // type 2, index 3 and reserved 0.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        SetFrequencyConfigBlock( int F0_action,
                                         int F1_type,
                                         int F2_index,
                                         int F3_reserved) {
            // action is bits 0 to 7, type 8 to 15, index 16 to 23 and reserved 24 to 31, and each
            // takes 0 to 255. The arguments 1, 2, 3 and 0 build 0x00030201.
            bits.setField(Field.F0_action,  F0_action );
            bits.setField(Field.F1_type,  F1_type );
            bits.setField(Field.F2_index,  F2_index );
            bits.setField(Field.F3_reserved,  F3_reserved );
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_action (7-0)
         *
         * @return value of this field.
         */
        public int getAction() {
            return bits.getField(Field.F0_action);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_type (15-8)
         *
         * @return value of this field.
         */
        public int getType() {
            return bits.getField(Field.F1_type);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F2_index (23-16)
         *
         * @return value of this field.
         */
        public int getIndex() {
            return bits.getField(Field.F2_index);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F3_reserved (31-24)
         *
         * @return value of this field.
         */
        public int getReserved() {
            return bits.getField(Field.F3_reserved);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0108TestBlock_HST_SET_FREQUENCY_CFG;}
    }

    /**
     *  <h2>Register Ox0109TestBlock_HST_SET_FREQUENCY_CHANNEL</h2>
     */
    public static final class SetFrequencyChannelBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Region  */
            F0_region(Range.of(0, 15)),
            /** Channel Index  */
            F1_channel_index(Range.of(16, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        SetFrequencyChannelBlock(int uValue) {
            // The low half-word is the region and the high half-word is the channel index. For
            // example, 0x00050001 reads as region 1 and channel index 5.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        SetFrequencyChannelBlock( int F0_region,
                                          int F1_channel_index) {
            // Both fields are 16 bits wide and take 0 to 65535. The arguments 1 and 5 build
            // 0x00050001.
            bits.setField(Field.F0_region,  F0_region );
            bits.setField(Field.F1_channel_index,  F1_channel_index );
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_region (15-0)
         *
         * @return value of this field.
         */
        public int getRegion() {
            return bits.getField(Field.F0_region);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_channel_index (31-16)
         *
         * @return value of this field.
         */
        public int getChannelIndex() {
            return bits.getField(Field.F1_channel_index);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0109TestBlock_HST_SET_FREQUENCY_CHANNEL;}
    }

    /**
     *  <h2>Register Ox010ATestBlock_HST_SET_FREQUENCY_KHZ</h2>
     */
    public static final class SetFrequencyKhzBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** Frequency  */
            F0_frequency(Range.of(0, 19)),
            /** Resolution  */
            F1_resolution(Range.of(20, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        SetFrequencyKhzBlock(int uValue) {
            // The low 20 bits are the frequency and the top 12 bits are the resolution. For
            // example, 0x00112345 reads as frequency 0x12345 and resolution 1.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        SetFrequencyKhzBlock( int F0_frequency,
                                      int F1_resolution) {
            // frequency takes 0 to 1,048,575 and resolution takes 0 to 4095. The arguments 0x12345
            // and 1 build 0x00112345.
            bits.setField(Field.F0_frequency,  F0_frequency );
            bits.setField(Field.F1_resolution,  F1_resolution );
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_frequency (19-0)
         *
         * @return value of this field.
         */
        public int getFrequency() {
            // This is bits 0 to 19 only, so the result never exceeds 1,048,575.
            return bits.getField(Field.F0_frequency);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_resolution (31-20)
         *
         * @return value of this field.
         */
        public int getResolution() {
            // This is bits 20 to 31, so 0x00112345 gives 1.
            return bits.getField(Field.F1_resolution);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox010ATestBlock_HST_SET_FREQUENCY_KHZ;}
    }

    /**
     *  <h2>Register Ox010BTestBlock_HST_SET_FREQUENCY_PLLDIVMULT_Ro</h2>
     */
    public static final class SetFrequencyPllDivMultBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements Rangeable {

            /** PllDivMult  */
            F0_plldivmult(Range.of(0, 31));

            @Override
            public Range getRange() {
                return range;
            }

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldStore<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        SetFrequencyPllDivMultBlock(int uValue) {
            // The single field is the entire word. Only the whole-word constructor exists.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_plldivmult (31-0)
         *
         * @return value of this field.
         */
        public int getPlldivmult() {
            return bits.getField(Field.F0_plldivmult);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldStore<Field> layout = Spec.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldStore<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox010BTestBlock_HST_SET_FREQUENCY_PLLDIVMULT_Ro;}
    }
}
