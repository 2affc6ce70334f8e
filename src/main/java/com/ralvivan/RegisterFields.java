/*
 * Turns a register's field enum into a reusable bit layout, then reads and writes single fields of
 * a 32-bit word through it. buildSpec feeds each constant's start and end bits into a BitsMapper
 * builder. FieldSet wraps the built mapper and converts between Java's signed int and the mapper's
 * long view of the word. copy() gives each register instance its own word, so one spec can serve
 * many instances.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver.BitUtils;
import com.ralvivan.support.util.CommandTransceiver.BitUtils.BitsMapper;

/**
 * Bit fields of the reader's 32-bit register words (RegisterAddress, OemCfgAddress). Each register
 * class lists its fields in an enum whose constants carry a BitRange, and keeps its word in a
 * FieldSet built from that enum; the bit arithmetic is CommandTransceiver.BitUtils.BitsMapper's.
 */
final class RegisterFields {

    /**
     * Only the nested types are used, so the class itself is never instantiated.
     */
    private RegisterFields() {
    }

    static final class BitFieldSupport {

        private BitFieldSupport() {
        }

        /**
         * A field of a register word: the enum constant and its bits.
         */
        interface BitField {
            BitRange getRange();

            /**
             * Bits start to end of the word, both inclusive, counted from bit 0.
             */
            final class BitRange {
                final int start;
                final int end;

                /**
                 * Instances come only from of(), which passes start and end through unchanged.
                 */
                private BitRange(int start, int end) {
                    this.start = start;
                    this.end = end;
                }

                static BitRange of(int start, int end) {
                    return new BitRange(start, end);
                }
            }
        }

        /**
         * The layout of one register: every field at its range, the word at 0. Register classes
         * keep it as a template and give each instance a copy().
         */
        static <T extends Enum<T> & BitField> FieldSet<T> buildSpec(T[] fields) {
            BitsMapper.Builder<T> builder = BitUtils.newBitsMapperBuilder();
            for (T field : fields) {
                // Fields are added in the enum array's order. For example, a constant with
                // BitRange.of(4, 7) claims a four-bit field whose values run from 0 to 15.
                builder.add(field, field.getRange().start, field.getRange().end);
            }
            return new FieldSet<T>(builder.build());
        }
    }

    /**
     * One 32-bit word split into the fields of its layout.
     */
    static final class FieldSet<T extends Enum<T>> {
        private final BitsMapper<T> mapper;

        private FieldSet(BitsMapper<T> mapper) {
            this.mapper = mapper;
        }

        int get(T field) {
            // The mapper returns the field as a long, and narrowing to int keeps only its low 32
            // bits, so a field that covers bit 31 can come back negative.
            return (int) mapper.getLong(field);
        }

        /**
         * A value wider than the field throws IllegalArgumentException.
         */
        FieldSet<T> set(T field, int value) {
            // Masking with 0xFFFFFFFFL stops sign extension: -1 becomes 4294967295 rather than a
            // negative long, so a negative int is stored as its 32-bit pattern.
            mapper.set(field, value & 0xFFFFFFFFL);
            // Returning this lets several set calls be chained.
            return this;
        }

        FieldSet<T> setValue(int value) {
            // Applies the same unsigned widening as set, but to the whole word.
            mapper.setValue(value & 0xFFFFFFFFL);
            return this;
        }

        int getValue() {
            return mapper.getIntValue();
        }

        /**
         * The same layout with the word at 0.
         */
        FieldSet<T> copy() {
            return new FieldSet<T>(mapper.copy());
        }
    }
}
