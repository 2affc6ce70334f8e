/*
 * Defines the public API for UHF RFID reader modules. The abstract reader class has operation
 * methods that throw IllegalStateException unless a reader overrides them. Alongside it sit value
 * and result types for tags, passwords, frequencies and filters, and abstract interfaces for
 * models A, B, C, D1, D2 and F. getUhfInstance picks and caches one reader for the recognized or
 * requested model, and the constructor refuses any other subclass. Callers check
 * isFunctionSupported before a common call, or fetch a model view through getInterrogatorAs.
 * StUhfHeritages gives reader classes access to the private constructors, parsers and encoders.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.ByteUtils;
import com.ralvivan.DebugLog;
import com.ralvivan.ExtensibleBitVector;
import com.ralvivan.InterrogatorD1Reader;
import com.ralvivan.InterrogatorD2Reader;
import com.ralvivan.InterrogatorFReader;
import com.ralvivan.MacError;
import com.ralvivan.ObjectDescriber;
import com.ralvivan.UhfInterrogatorBase;
import com.ralvivan.UhfModelCDriver;
import com.ralvivan.UhfRmu900PlusInterrogator;
import com.ralvivan.UhfTagOperator;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialCommander;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 超高频读写器接口
 * <p>
 * Only code inside StUhf can call the private constructors of the nested interrogator classes, so
 * every implementation of those types is nested in this class.
 */
public abstract class StUhf {


    /**
     * The one reader that both getUhfInstance overloads hand out. It is assigned on first success
     * and never cleared in this class, so every later call returns the same object. Both overloads
     * are static synchronized, so they share the class lock when they read and set it.
     */
    private static StUhf mSingltonUhf = null;

    /**
     * Names each operation a reader can list in mSupportedFunctions. Each constant carries two
     * opcodes: one returned by getRmu900PlusOpCode and one by getRlm300OpCode, which readers fetch
     * through StUhfHeritages.getRmuOpCode and getRlmOpCode. A null opcode means the constant has
     * none for that path. Several constants share -1 instead of null, so code that reads an opcode
     * has to handle both values.
     */
    public enum Function {

        IsReady(0),

        GetPower(1),

        SetPower(2),

        @Deprecated
        GetFrequency(5),

        @Deprecated
        SetFrequency(6),

        @Deprecated
        GetVersion(7),

        @Deprecated
        ReadUid(null, 10),

        StartInventorySingleTag(16),

        StartInventoryWithAntiCollision(17),

        StopOperation(18),

        ReadDataByUii(19),

        WriteWordDataByUii(20),

        EraseDataByUii(21),

        LockMemByUii(22),

        @Deprecated
        KillTagByUii(23),

        InventorySingleStep(24),

        WriteBlockDataByUii(null, 25),

        ReadDataFromSingleTag(32),

        WriteWordDataToSingleTag(33),

        EraseDataFromSingleTag(null, 34),

        LockMemFromSingleTag(null, 35),

        @Deprecated
        KillSingleTag(null, 36),

        WriteBlockDataToSingleTag(null, 37),

        @Deprecated
        AddFilter(null, 56),

        @Deprecated
        DeleteFilterByIndex(null, 57),

        GetFilterByIndex(null, 58),

        @Deprecated
        SelectFilterByIndex(null, 59),

        @Deprecated
        EnterSleepMode(null, 80),

        /**
         * Copies the opcodes of ReadDataByUii by calling its getters while this constant is built.
         * This works because ReadDataByUii is declared earlier, so its constructor has already
         * run. The same pattern is used for ReadDataFromSingleTagAfterIndex below, so keep these
         * constants after the ones they copy.
         */
        ReadDataByUiiAfterIndex(ReadDataByUii.getRmu900PlusOpCode(), ReadDataByUii.getRlm300OpCode()),

        ReadDataFromSingleTagAfterIndex(ReadDataFromSingleTag.getRmu900PlusOpCode(),
                ReadDataFromSingleTag.getRlm300OpCode()),

        KillSingleTagWithKillPassword(null, 36),

        KillTagByUiiWithKillPassword(23),

        GetAccessPasswordFromSingleTag(-1),

        SetAccessPasswordToSingleTag(-1),

        GetKillPasswordFromSingleTag(-1),

        SetKillPasswordToSingleTag(-1),

        KillSingleTagWithAccessPasswordAndKillPassword(null, null),

        KillTagByUiiWithAccessPasswordAndKillPassword(null, null),

        DisableMaskSettings(null, null),
        ;

        /**
         * One-argument form: the same opcode serves both paths. For example, StopOperation carries
         * 18 in both mRmuOpCode and mRlmOpCode.
         */
        private Function(Integer commonOpCode) {
            mRlmOpCode = commonOpCode;
            mRmuOpCode = commonOpCode;
        }

        /**
         * Two-argument form, with the RMU opcode first and the RLM opcode second. For example,
         * ReadUid(null, 10) has no RMU opcode and RLM opcode 10, so getRmu900PlusOpCode returns
         * null for it.
         */
        private Function(Integer rmuOpCode, Integer rlmOpCode) {
            mRmuOpCode = rmuOpCode;
            mRlmOpCode = rlmOpCode;
        }

        private Integer mRmuOpCode;
        private Integer mRlmOpCode;

        protected Integer getRmu900PlusOpCode() {
            return mRmuOpCode;
        }

        protected Integer getRlm300OpCode() {
            return mRlmOpCode;
        }
    }

    /**
     * @Description value class Version
     */
    public static final class Version {
        /**
         * Raw version bytes as given to the constructor, which keeps the arrays without copying.
         * Both getters return clones, so changes a caller makes to a returned array do not reach
         * the stored one.
         */
        byte[] hardwareVersion;
        byte[] softwareVersion;

        protected Version(byte[] hardV, byte[] softV) {
            hardwareVersion = hardV;
            softwareVersion = softV;
        }

        public byte[] getHardwareVersion() {
            return hardwareVersion.clone();
        }

        public byte[] getSoftwareVersion() {
            return softwareVersion.clone();
        }
    }

    /**
     * @Description value class Frequency
     */
    public static final class Frequency {

        /**
         * Decoded fields of the 7-byte frequency record: mode, base, begin frequency split into a
         * whole part and a 5-bit fraction, channel count (8 bits), channel spacing (4 bits) and
         * hop order. They are filled either by the decoding constructor or by
         * getNewInstanceOfCustom, and getBytes packs them back.
         */
        Mode mFreMode;
        Base mFreBase;
        int mBfInt;
        int mBfDecimal;
        int mChannelCount;
        int mChannelSpace;
        Hop mFreHop;

        /**
         * Builds a Custom-mode record from separate values. Only base and hop are checked (null
         * throws IllegalArgumentException). The integers are stored as given and only trimmed when
         * getBytes packs them: BeginFrequencyByMhz keeps its low 10 bits, bfF its low 5, count its
         * low 8 and spc its low 4. Out-of-range values therefore pass here and are silently cut
         * down on encoding.
         */
        public static Frequency getNewInstanceOfCustom(Base base, int BeginFrequencyByMhz,
                int bfF,
                int count, int spc, Hop hop) {
            if (base == null || hop == null) {
                throw new IllegalArgumentException("发现Frequency构造参数中有无效值存在");
            }

            Frequency frequency = new Frequency();
            frequency.mFreMode = Mode.Custom;
            frequency.mFreBase = base;
            frequency.mBfInt = BeginFrequencyByMhz;
            frequency.mBfDecimal = bfF;
            frequency.mChannelCount = count;
            frequency.mChannelSpace = spc;
            frequency.mFreHop = hop;
            return frequency;
        }

        /**
         * Each standard factory decodes the stored byte table of its Mode through the private
         * constructor, so every call returns a new object. If decoding throws, the trace is
         * printed and the factory returns null.
         */
        public static Frequency getNewInstanceOfChineseStandard920To925() {
            return Mode.ChineseStandard920_925.getStandardFrequency();
        }

        public static Frequency getNewInstanceOfChineseStandard840To845() {
            return Mode.ChineseStandard840_845.getStandardFrequency();
        }

        public static Frequency getNewInstanceOfETSIStandard() {
            return Mode.ETSIStandard.getStandardFrequency();
        }

        public static Frequency getNewInstanceOfFixedFrequnce() {
            return Mode.FixedFrequnce.getStandardFrequency();
        }

        /**
         * Used only by getNewInstanceOfCustom, which fills every field right after construction.
         */
        private Frequency() {
        }

        /**
         * Size of the record that the decoding constructor reads, getBytes writes and each Mode
         * table holds.
         */
        private static final int FrequnceLength = 7;

        /**
         * Decodes the seven bytes from start in this order: mode, base, two begin-frequency bytes,
         * channel count, channel spacing, hop. Null bytes throw IllegalArgumentException, and so
         * does a start that leaves fewer than seven bytes. For example, start 3 needs an array of
         * at least 10 bytes. The index variables below only name the positions; the
         * post-increments walk start across the record.
         */
        private Frequency(byte[] bytes, int start) throws IllegalArgumentException {

            if (bytes == null) {
                throw new IllegalArgumentException();
            } else if (start < 0 || start + 7 > bytes.length) {
                throw new IllegalArgumentException();
            } else {
                int iFreMode = start++;
                int iFreBase = start++;
                int iBf2 = start++;
                // This step skips the low begin-frequency byte; it is read later as iBf2 + 1, so
                // the two frequency bytes must stay adjacent.
                ++start;
                int iCn = start++;
                int iSpc = start++;
                int iFreHop = start++;
                mFreMode = Mode.getEnumFrequnceMode(bytes[iFreMode]);
                mFreBase = Base.ValueOf(bytes[iFreBase]);

                // The two bytes form a 16-bit word: the low 5 bits are the fraction and bits 5 to
                // 14 are the whole part. For bytes 0x6C 0x43 the word is 0x6C43. mBfDecimal is
                // then 0x6C43 & 31 = 3, and mBfInt is (0x6C43 & 0x7FE0) >> 5 = 0x6C40 >> 5 = 866.
                // The top bit of the high byte is ignored.
                int th = (bytes[iBf2] << 8) & 0xff00;
                int tl = bytes[iBf2 + 1] & 0xff;
                int bf = (th | tl) & 0xffff;
                mBfDecimal = bf & 31;
                int i = bf & (0x7fe0);
                mBfInt = i >> 5;

                // The count is read unsigned, giving 0 to 255. Only the low nibble of the spacing
                // byte is kept, so 0x12 gives 2.
                mChannelCount = bytes[iCn] & 0xff;
                mChannelSpace = bytes[iSpc] & 0x0f;
                mFreHop = Hop.ValueOf(bytes[iFreHop]);
            }
        }

        /**
         * Packs the fields back into the layout the constructor reads. For mBfInt 866 and
         * mBfDecimal 3, mBfInt << 5 is 0x6C40, so byte 2 is 0x6C and byte 3 is 0x40 | 3 = 0x43,
         * which decodes back to the same values. Mode, base and hop are dereferenced here. Every
         * instance built in this class has all three set, because the decoders always return a
         * constant and the custom factory checks base and hop.
         */
        public byte[] getBytes() {
            byte[] ret = new byte[7];
            ret[0] = mFreMode.getByte();
            ret[1] = mFreBase.getByte();
            ret[2] = (byte) (((mBfInt << 5) & 0x7f00) >> 8);
            ret[3] = (byte) ((((mBfInt << 5) & 0xff) | (mBfDecimal & 31)) & 0xff);
            ret[4] = (byte) mChannelCount;
            ret[5] = (byte) (mChannelSpace & 0x0f);
            ret[6] = mFreHop.getByte();
            return ret;
        }

        /**
         * @return the FreMode
         */
        private Mode getFreMode() {
            return mFreMode;
        }

        /**
         * @return the FrequencyBase
         */
        public Base getFrequencyBase() {

            return mFreBase;
        }

        /**
         * @return the BeginFrequencyDecimalByMhzByBase
         */
        public int getBeginFrequencyDecimalByMhzByBase() {
            return mBfDecimal;
        }

        public int getBeginFrequencyIntByMhz() {
            return mBfInt;
        }

        /**
         * @return the ChannelCount
         */
        public int getChannelCount() {
            return mChannelCount;
        }

        /**
         * @return the ChennalSpaceByBase
         */
        public int getChennalSpaceByBase() {
            return mChannelSpace;
        }

        /**
         * @return the FreHop
         */
        public Hop getHopMode() {
            return mFreHop;
        }

        /**
         * Byte codes for channel hop order. ValueOf falls back to Random for any other byte, so a
         * decoded record always has a hop, even when the input byte was unexpected.
         */
        public enum Hop {
            Random((byte) 0x00), Descending((byte) 0x01), Ascending((byte) 0x02), ;

            byte mByte;

            private Hop(byte b) {
                mByte = b;
            }

            public byte getByte() {
                return mByte;
            }

            public static Hop ValueOf(byte b) {
                Hop[] fhs = {Random, Descending, Ascending};
                for (int i = 0; i < fhs.length; ++i) {
                    if (fhs[i].getByte() == b) {
                        return fhs[i];
                    }
                }
                return Random;
            }
        }

        /**
         * Frequency base in kHz, coded on the wire as one bit: 50 kHz is 0 and 125 kHz is 1.
         * getByte tests the stored kHz value rather than the ordinal.
         */
        public enum Base {
            FB50Khz(50), FB125Khz(125),
            ;

            int mBase;

            private Base(int baseByKhz) {
                mBase = baseByKhz;
            }

            public int getMatchedFrequencyByKhz() {
                return mBase;
            }

            public byte getByte() {
                if (mBase == 50) {
                    return 0;
                } else {
                    return 1;
                }
            }

            /**
             * Only the lowest bit of the input is used, so every byte maps to one of the two bases
             * and the null return is never reached. For example, 0x03 gives FB125Khz and 0x02
             * gives FB50Khz.
             */
            public static Base ValueOf(byte fb) {
                {
                    fb = (byte) (fb & 0x01);
                }
                Base[] baseList = {FB50Khz, FB125Khz};
                for (int i = 0; i < baseList.length; ++i) {
                    if (baseList[i].getByte() == fb) {
                        return baseList[i];
                    }
                }
                return null;
            }
        }

        /**
         * Preset frequency records. Each constant holds a full 7-byte record whose first byte is
         * what getByte returns and what getEnumFrequnceMode reads back during decoding. Custom
         * holds only its id and never decodes into a Frequency; getStandardFrequency returns null
         * for it.
         */
        enum Mode {
            ChineseStandard920_925(new byte[]{0, 1, 115, 5, 16, 2, 0}),
            ChineseStandard840_845(new byte[]{1, 1, 105, 5, 16, 2, 0}),
            ETSIStandard(new byte[]{2, 0, 108, 46, 4, 12, 0}),
            FixedFrequnce(new byte[]{3, 0, 114, 96, 1, 4, 0}),

            Custom(new byte[]{0x04, 0, 0, 0, 0, 0, 0}),;

            byte[] mStandardBytes = new byte[FrequnceLength];

            /**
             * Copies the first FrequnceLength bytes of the literal into the preallocated array.
             * Each table literal must therefore have at least seven entries, or enum
             * initialization fails with ArrayIndexOutOfBoundsException.
             */
            private Mode(byte[] bytes) {
                for (int i = 0; i < mStandardBytes.length; ++i) {
                    mStandardBytes[i] = bytes[i];
                }
            }

            /**
             * Returns a new Frequency on each call, so callers may hold their own instance. Custom
             * returns null, and any exception from decoding is printed and also turns into null.
             */
            public Frequency getStandardFrequency() {
                try {
                    if (this == Custom) {
                        return null;
                    } else {
                        return new Frequency(mStandardBytes, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }

            public byte getByte() {
                return mStandardBytes[0];
            }

            /**
             * Uses only the low nibble of the byte and maps nibbles above 4 to
             * ChineseStandard920_925. For example, 0x12 gives ChineseStandard840_845, and 0x07
             * falls to the default, so an unknown mode is never reported as such.
             */
            public static Mode getEnumFrequnceMode(byte b) {
                switch (b & 0x0f) {
                    case 0x00:
                        return ChineseStandard920_925;

                    case 0x01:
                        return ChineseStandard840_845;

                    case 0x02:
                        return ETSIStandard;

                    case 0x03:
                        return FixedFrequnce;

                    case 0x04:
                        return Custom;

                    default:
                        return ChineseStandard920_925;
                }
            }
        }

        /**
         * Compares base, begin frequency, fraction, channel count, spacing and hop, but not the
         * mode. A Custom record with the same values as a preset therefore counts as the same.
         * Returns false for null and true for the same object without comparing fields.
         */
        public boolean asSameAs(Frequency o) {
            if (o == null) {
                return false;
            } else if (this == o) {
                return true;
            } else if (!(o instanceof Frequency)) {
                return false;
            }

            Frequency ff = o;

            if (getFrequencyBase() != ff.getFrequencyBase()) {
                return false;
            } else if (getBeginFrequencyIntByMhz() != ff.getBeginFrequencyIntByMhz()) {
                return false;
            } else if (getBeginFrequencyDecimalByMhzByBase() != ff.getBeginFrequencyDecimalByMhzByBase()) {
                return false;
            } else if (getChannelCount() != ff.getChannelCount()) {
                return false;
            } else if (getChennalSpaceByBase() != ff.getChennalSpaceByBase()) {
                return false;
            } else if (getHopMode() != ff.getHopMode()) {
                return false;
            }

            return true;
        }

    }

    /**
     * Tag memory banks with numeric ids 0 to 3, stored as bytes for the command payloads. getByte
     * gives the id that readers send, and ValueOf maps it back.
     */
    public enum Bank {
        Reserved(0), UII(1), TID(2), User(3),;

        /**
         * An alias for UII, assigned in the static block. It is a plain static field, not a
         * constant, so switch statements cannot use it and values() does not list it.
         */
        public static Bank Epc;
        private final byte mBankId;

        static {
            Epc = UII;
        }

        private Bank(int bankId) {
            mBankId = (byte) bankId;
        }

        public byte getByte() {
            return mBankId;
        }

        /**
         * Relies on the declaration order matching the ids, so values()[index] is the bank whose
         * id equals index. Indexes outside 0 to 3 throw IllegalArgumentException; for example,
         * ValueOf(2) gives TID.
         */
        public static Bank ValueOf(int index) {
            if (index < 0 || 3 < index) {
                throw new IllegalArgumentException("id must in [0-3]");
            }
            return values()[index];
        }
    }

    /**
     * @Description value class PC and EPC
     */
    public static final class UII {
        /**
         * A UII is a 2-byte PC followed by the EPC. The factories set both fields, and the PC's
         * length field decides how many EPC bytes belong to the UII, so the two must always agree.
         */
        private PC mPC;
        private EPC mEPC;

        /**
         * The 2-byte protocol control word. The top five bits of its first byte give the EPC
         * length in 16-bit words, which the length helpers below convert to bytes.
         */
        public static class PC {
            byte[] mbytes = new byte[2];

            /**
             * Copies the two bytes at start and start + 1. Null input, a negative start, or a
             * start + 1 that is not inside the array throws IllegalArgumentException.
             */
            private PC(byte[] uiiBytes, int start) throws IllegalArgumentException {

                if (uiiBytes == null) {
                    throw new IllegalArgumentException();
                } else if (start < 0 || start + 1 >= uiiBytes.length) {
                    throw new IllegalArgumentException();
                }

                mbytes[0] = uiiBytes[start++];
                mbytes[1] = uiiBytes[start++];

            }

            /**
             * Builds a PC for an EPC of the given byte length. The word count length / 2 is
             * shifted into the top five bits of the first byte, and the second byte is zero. For
             * 12 bytes the word count is 6, so the first byte is 6 << 3 = 0x30. Odd or negative
             * lengths throw IllegalArgumentException.
             */
            private PC(int length) throws IllegalArgumentException {
                if (length % 2 != 0 || length < 0) {
                    throw new IllegalArgumentException();
                }
                mbytes[1] = 0;
                mbytes[0] = (byte) (length / 2);
                mbytes[0] = (byte) (mbytes[0] << 3);

            }

            /*
             * EPC占的字节数
             */
            int getLengthOfEpcByBytes() {
                // Shifts the length field down and masks it to five bits, which also removes the
                // sign bits that a negative byte carries into the shift. For example, 0x30 gives 6
                // words, so 12 bytes, and 0xF8 gives 31 words, so 62 bytes.
                int v = ((mbytes[0] >> 3) & 0x1f);
                return (v) * 2;
            }

            /*
             * PC和EPC总共所占字节数
             */
            int getLengthOfAllByBytes() {
                // The EPC bytes plus the two PC bytes; a first PC byte of 0x30 gives 12 + 2 = 14.
                return getLengthOfEpcByBytes() + mbytes.length;
            }

            /*
             * PC占的字节数
             */
            public int getBytesLength() {
                return mbytes.length;
            }

            public byte[] getBytes() {
                return mbytes.clone();
            }

            /**
             * A lazily computed hash of mbytes. The cached value is never refreshed, so it assumes
             * mbytes does not change after the first hashCode call.
             */
            private Integer hashCodeCache;

            @Override
            public int hashCode() {
                if (hashCodeCache == null) {
                    hashCodeCache = Arrays.hashCode(mbytes);
                }

                return hashCodeCache;
            }

            /**
             * Compares the cached hashes first as a quick rejection, then the bytes themselves.
             * Two PCs are therefore equal exactly when their two bytes match. Null and other types
             * give false.
             */
            @Override
            public boolean equals(Object pc) {
                if (pc == null) {
                    return false;
                } else if (pc instanceof PC && this.hashCode() == ((PC) pc).hashCode()) {
                    return Arrays.equals(this.mbytes, ((PC) pc).mbytes);
                }
                return false;
            }

        }

        public static class EPC {
            byte[] mBytes;

            /**
             * Copies length bytes from start into a new array. Null bytes, a negative start or
             * length, or a range that runs past the end throws IllegalArgumentException. A zero
             * length gives an empty EPC.
             */
            private EPC(byte[] bytes, int start, int length) throws IllegalArgumentException {
                if (bytes == null || start < 0 || length < 0 || start + length > bytes.length) {
                    throw new IllegalArgumentException();
                }
                this.mBytes = new byte[length];
                for (int i = 0; i < mBytes.length; ++i) {
                    mBytes[i] = bytes[start + i];
                }
            }

            public byte[] getBytes() {
                return mBytes.clone();
            }

            public int getBytesLength() {
                return mBytes.length;
            }

            /**
             * Cached hash of mBytes, computed on the first call and kept from then on.
             */
            private Integer hashCodeCache;

            @Override
            public int hashCode() {
                if (hashCodeCache == null) {
                    hashCodeCache = Arrays.hashCode(mBytes);
                }
                return hashCodeCache;
            }

            /**
             * Compares hashes first, then the byte arrays, so equal content gives equal EPCs
             * regardless of where the bytes were copied from.
             */
            @Override
            public boolean equals(Object epc) {
                if (epc == null) {
                    return false;
                } else if (epc instanceof EPC && this.hashCode() == epc.hashCode()) {
                    return Arrays.equals(this.mBytes, ((EPC) epc).mBytes);
                }
                return false;
            }

        }

        /**
         * @param start start index of valid uii bytes
         * @throws IllegalArgumentException if uii or start is invalid
         */
        public static UII getNewInstanceByBytes(byte[] uii, int start) {
            if (uii == null) {
                throw new IllegalArgumentException("uii bytes cant be null,please input a valid value");
            }

            if (start < 0 || start + 1 >= uii.length) {
                throw new IllegalArgumentException("start index is invalid");
            }

            // The PC is read first because its length field decides how far the UII runs. For PC
            // bytes 0x30 0x00 at start 0, the UII ends at index 14, so an array shorter than 14
            // bytes fails the check below.
            UII ret = new UII();
            ret.mPC = new PC(uii, start);
            int endIndex = start + ret.mPC.getLengthOfAllByBytes();

            if (endIndex > uii.length) {
                throw new IllegalArgumentException("uii or start is invalid");
            }

            // The EPC starts right after the two PC bytes and takes exactly the length the PC
            // announces. Any bytes after that in the array are ignored, so a longer buffer can be
            // passed safely.
            ret.mEPC = new EPC(uii, start + ret.mPC.getBytesLength(), ret.mPC.getLengthOfEpcByBytes());
            return ret;
        }

        private static UII _getNewDefaultInstanceByEpc(byte[] epcBytes, int start,
                int end) {
            if (epcBytes == null) {
                throw new IllegalArgumentException("the epc connt be null,please input a valid epc");
            }

            if (epcBytes.length <= start) {
                throw new IllegalArgumentException(
                        "the epc byte's length is no more than start index,please ensure yout epc or start index is correct ");
            }

            if (epcBytes.length < end) {
                throw new IllegalArgumentException(
                        "the epc byte's length is no more than end index,please ensure yout epc or end index is correct ");
            }

            UII ret = new UII();
            ret.mEPC = new EPC(epcBytes, start, end);
            ret.mPC = new PC(ret.mEPC.getBytesLength());
            return ret;
        }

        private UII() throws IllegalArgumentException {
        }

        /**
         * Concatenates a copy of the PC bytes and a copy of the EPC bytes through
         * SerialCommander's byte builder. The result can be parsed again by getNewInstanceByBytes
         * with start 0.
         */
        public byte[] getBytes() {
            return SerialCommander.ByteUtils.newByteBuilder().append(mPC.getBytes()).append(mEPC.getBytes()).toByteArray();
        }

        /**
         * The total of PC and EPC bytes announced by the PC. For instances from
         * getNewInstanceByBytes this equals getBytes().length, since the EPC was cut to that
         * announced length.
         */
        public int getUiiLength() {
            return mPC.getLengthOfAllByBytes();
        }

        private int getEpcLength() {
            return mPC.getLengthOfEpcByBytes();
        }

        public EPC getEpc() {
            return mEPC;
        }

        public PC getPc() {
            return mPC;
        }

        /**
         * Cached sum of the EPC and PC hashes, computed on first use. It relies on the cached
         * hashes of the parts, so none of them are recomputed.
         */
        private Integer hashCodeCache;

        @Override
        public int hashCode() {
            if (hashCodeCache == null) {
                hashCodeCache = mEPC.hashCode() + mPC.hashCode();
            }
            return hashCodeCache;
        }

        /**
         * Uses the cached hashes as a fast mismatch test, then requires both the PC and the EPC to
         * be equal. Null and non-UII arguments give false.
         */
        @Override
        public boolean equals(Object uii) {
            if (uii == null) {
                return false;
            } else if (uii instanceof UII && this.hashCode() == uii.hashCode()) {
                UII u = (UII) uii;
                return mPC.equals(u.mPC) && mEPC.equals(u.mEPC);
            }
            return false;
        }

    }

    /**
     * Q values 0 to 15 for anti-collision inventory. Each constant's byte equals its ordinal, and
     * ValueOf relies on that when it indexes values().
     */
    public enum Q {
        Q0((byte) 0x0),
        Q1((byte) 0x1),
        Q2((byte) 0x2),
        Q3((byte) 0x3),
        Q4((byte) 0x4),
        Q5((byte) 0x5),
        Q6((byte) 0x6),
        Q7((byte) 0x7),
        Q8((byte) 0x8),
        Q9((byte) 0x9),
        Q10((byte) 0xa),
        Q11((byte) 0xb),
        Q12((byte) 0xc),
        Q13((byte) 0xd),
        Q14((byte) 0xe),
        Q15((byte) 0xf),
        ;

        byte mBankId;

        private Q(int bankId) {
            mBankId = (byte) bankId;
        }

        /**
         * Throws IllegalArgumentException outside 0 to 15. Otherwise values()[q] is the constant
         * whose byte is q; for example, ValueOf(10) gives Q10.
         */
        public static Q ValueOf(int q) {
            if (q < 0 || 15 < q) {
                throw new IllegalArgumentException("Q must in range [0,15]");
            }
            return values()[q];
        }

        public byte getByte() {
            return mBankId;
        }
    }

    /**
     * Holds an 8-byte tag UID. The constructor copies the input and rejects null or any other
     * length with IllegalArgumentException, and getBytes returns another copy, so the stored bytes
     * cannot be changed from outside.
     */
    public static final class UID {

        private final byte[] mUid;

        private UID(byte[] uid) {
            if (uid == null || uid.length != 8) {
                throw new IllegalArgumentException();
            }
            this.mUid = uid.clone();
        }

        public byte[] getBytes() {
            return mUid.clone();
        }

        public final static UID newUidInstance(byte[] uid) {
            return new UID(uid);
        }
    }

    /**
     * <p>
     *     某种密码<br/>
     *     {@link KillPassword}是一种密码{@link AccessPassword}是另一种密码。 本类主要用于准确指明某种密码。
     */
    public static abstract class Password {

        /**
         * 密码类型
         */
        public enum Type {
            AccessPassword((byte) 0x00), // 访问密码
            KillPassword((byte) 0x01);// 销毁密码

            byte mId;

            private Type(byte id) {
                mId = id;
            }

            protected byte getByte() {
                return mId;
            }

            /**
             * Linear search over the two password types. Returns null for any id other than 0x00
             * and 0x01, so callers must handle an unknown type.
             */
            public static Type ValueOf(byte id) {

                final StUhf.Password.Type[] ps = StUhf.Password.Type.values();
                for (int i = 0; i < ps.length; i++) {
                    if (ps[i].getByte() == id) {
                        return ps[i];
                    }
                }
                return null;
            }
        }

        /**
         * Starts as a 4-byte array, but the constructor replaces it with the varargs array it
         * receives. Every subclass constructor passes exactly four bytes, so the stored array has
         * length 4, and getBytes returns a copy.
         */
        private byte[] mPassword = new byte[4];

        private Password(byte... bytes) {
            mPassword = bytes;
        }

        public byte[] getBytes() {
            return mPassword.clone();
        }

        public abstract Type getType();

    }


    /**
     * 模块型号
     */
    public enum InterrogatorModel {
        /**
         * Models recognized by getUhfInstance. Each constant is matched to one reader class in
         * getUhfInstance(InterrogatorModel), and the same six classes are the only ones the StUhf
         * constructor accepts.
         */
        InterrogatorModelA,
        InterrogatorModelB,
        InterrogatorModelC,
        InterrogatorModelD1,
        InterrogatorModelD2,
        InterrogatorModelF;

    }



    /**
     * Carries ten nullable Boolean flags: a protect flag and a permanent-lock flag for each of the
     * kill password, access password, UII, TID and user memory. The class has no getters; readers
     * get the values through StUhfHeritages.LockParameterProxy.
     */
    public static class LockParameter {
        private final Boolean killPwdRW;
        private final Boolean killPermaLock;
        private final Boolean accessPwdRw;
        private final Boolean accessPermaLock;
        private final Boolean uiiPwdW;
        private final Boolean uiiPermaLock;
        private final Boolean tidPwdW;
        private final Boolean tidPermaLock;
        private final Boolean userPwdW;
        private final Boolean userPermaLock;

        private LockParameter(Boolean killPwdRW, Boolean killPermaLock, Boolean accessPwdRw, Boolean accessPermaLock, Boolean uiiPwdW, Boolean uiiPermaLock, Boolean tidPwdW, Boolean tidPermaLock, Boolean userPwdW, Boolean userPermaLock) {
            super();
            this.killPwdRW = killPwdRW;
            this.killPermaLock = killPermaLock;
            this.accessPwdRw = accessPwdRw;
            this.accessPermaLock = accessPermaLock;
            this.uiiPwdW = uiiPwdW;
            this.uiiPermaLock = uiiPermaLock;
            this.tidPwdW = tidPwdW;
            this.tidPermaLock = tidPermaLock;
            this.userPwdW = userPwdW;
            this.userPermaLock = userPermaLock;
        }

        /**
         * Passes the flags through unchanged. Null is allowed for any of them, and the reader that
         * reads the proxy decides what a null means.
         */
        public final static LockParameter getNewInstance(Boolean killPwdRW, Boolean killPermaLock, Boolean accessPwdRw,
                Boolean accessPermaLock, Boolean uiiPwdW, Boolean uiiPermaLock, Boolean tidPwdW, Boolean tidPermaLock,
                Boolean userPwdW, Boolean userPermaLock) {
            return new LockParameter(killPwdRW, killPermaLock, accessPwdRw, accessPermaLock, uiiPwdW, uiiPermaLock,
                    tidPwdW, tidPermaLock, userPwdW, userPermaLock);
        }

    }


    public static final class KillPassword extends Password {

        private KillPassword(byte b0, byte b1, byte b2, byte b3) {
            super(b0, b1, b2, b3);
        }

        /**
         * Checks the argument before copying: null throws NullPointerException, and any length
         * other than 4 throws IllegalArgumentException. The four bytes are copied out one by one,
         * so later changes to the argument do not reach the password.
         */
        public final static KillPassword getNewInstance(byte[] bytes) {
            if (null == bytes)
                throw new NullPointerException("KillPassword cannt be build by null");
            if (4 != bytes.length)
                throw new IllegalArgumentException("bytes's length must be 4");

            return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        /**
         * Four-byte form with no checks, since each byte is passed separately and the count is
         * always four.
         */
        public static final KillPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
            return new KillPassword(b0, b1, b2, b3);
        }

        @Override
        public final Type getType() {
            return Type.KillPassword;
        }
    }


    /**
     * 接入密码
     */
    public static final class AccessPassword extends Password {
        private AccessPassword(byte b0, byte b1, byte b2, byte b3) {
            super(b0, b1, b2, b3);
        }

        public static final AccessPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
            return new AccessPassword(b0, b1, b2, b3);
        }

        /**
         * Same checks as KillPassword's array factory: null throws NullPointerException, a length
         * other than 4 throws IllegalArgumentException, and the bytes are copied.
         */
        public static final AccessPassword getNewInstance(byte[] bytes) {
            if (null == bytes)
                throw new NullPointerException("AccessPassword cannt be build by null");
            if (4 != bytes.length)
                throw new IllegalArgumentException("bytes's length must be 4");
            return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        @Override
        public final Type getType() {
            return Type.AccessPassword;
        }

    }


    /**
     * Groups the result types of the common operations. Their constructors are private or
     * protected, so instances are made through the StUhfHeritages factories.
     */
    public static final class Result {

        /**
         * Shared state of erase, lock and kill results: a success flag, a nullable error code and
         * the UII of the tag that was operated on. All fields are final and set once by the
         * constructor.
         */
        private static abstract class ResultAbstract {

            protected final boolean mIsSuccessed;
            protected final Integer mEcodeCode;
            protected final UII mUii;

            private ResultAbstract(boolean isOk, Integer ec, UII uii) {
                this.mIsSuccessed = isOk;
                this.mEcodeCode = ec;
                this.mUii = uii;
            }

            /**
             * @return is succeessed
             */
            public boolean isSucceeded() {
                return mIsSuccessed;
            }

            /**
             * @return error code if fail
             */
            public Integer getErrorCode() {
                return mEcodeCode;
            }

            /**
             * @return operated target UII
             */
            public UII getUii() {
                return mUii;
            }
        }

        public static final class EraseResult extends ResultAbstract {

            protected EraseResult(boolean isOk, Integer ec, UII uii) {
                super(isOk, ec, uii);
            }
        }

        public static final class LockResult extends ResultAbstract {

            protected LockResult(boolean isOk, Integer ec, UII uii) {
                super(isOk, ec, uii);
            }
        }

        public static final class KillResult extends ResultAbstract {

            protected KillResult(boolean isOk, Integer ec, UII uii) {
                super(isOk, ec, uii);
            }

        }

        public static final class ReadResult {
            private final boolean mIsSuccessed;
            private final Integer mDataOperationEcode;
            private final UII mUii;
            private final byte[] mData;

            private ReadResult(boolean isOk, Integer ec, UII uii, byte[] bytes) throws IllegalArgumentException {
                this.mIsSuccessed = isOk;
                this.mDataOperationEcode = ec;
                this.mUii = uii;
                this.mData = bytes;
            }

            /**
             * @return is succeessed
             */
            public boolean isSucceeded() {
                return mIsSuccessed;
            }

            /**
             * @return error code if fail
             */
            public Integer getErrorCode() {
                return mDataOperationEcode;
            }

            /**
             * @return operated target UII
             */
            public UII getUii() {
                return mUii;
            }


            /**
             * @return data read
             */
            public byte[] getData() {
                // A null payload reads as an empty array on success and as null on failure.
                // Otherwise the caller gets a copy, so the stored data cannot be changed from
                // outside.
                if (null == mData) {
                    return isSucceeded() ? new byte[0] : null;
                }
                return mData.clone();
            }

        }

        public static final class WriteResult {

            /**
             * Package-visible and not final, unlike the fields of the other results. The default
             * true is always overwritten by the only constructor.
             */
            boolean mIsSuccessed = true;
            Integer mEcodeCode;
            int mWritedWordsNum;
            UII mUii;

            protected WriteResult(boolean isOk, Integer errorCdoe, int writtenWordsNum, UII uii) {
                this.mIsSuccessed = isOk;
                this.mEcodeCode = errorCdoe;
                this.mWritedWordsNum = writtenWordsNum;
                this.mUii = uii;
            }

            /**
             * @return true is succeessed, false is failed
             */
            public boolean isSucceeded() {
                return mIsSuccessed;
            }

            /**
             * @return error code if fail
             */
            public Integer getErrorCode() {
                return mEcodeCode;
            }

            /**
             * @return operated target UII
             */
            public UII getUii() {
                return mUii;
            }

            /**
             * num of words operated with
             */
            public int getWrittenWordsNum() {
                return mWritedWordsNum;
            }

        }


        public final static class GetAccessPasswordResult {
            private final boolean mIsSuccessed;
            private final Integer mDataOperationEcode;
            private final UII mUii;
            private final byte[] mData;

            private GetAccessPasswordResult(boolean isOk, Integer ec, UII uii, byte[] bytes)
                    throws IllegalArgumentException {
                this.mIsSuccessed = isOk;
                this.mDataOperationEcode = ec;
                this.mUii = uii;
                this.mData = bytes;
            }

            /**
             * @return is succeessed
             */
            public boolean isSucceeded() {
                return mIsSuccessed;
            }

            /**
             * @return error code if fail
             */
            public Integer getErrorCode() {
                return mDataOperationEcode;
            }

            /**
             * @return operated target UII
             */
            public UII getUii() {
                return mUii;
            }

            /**
             * @return data read
             */
            public AccessPassword getAccessPassword() {
                // Returns null unless exactly four bytes were stored, whatever the success flag
                // says. Otherwise the password is built from a copy of those bytes.
                if (null == mData) {
                    return null;
                }
                if (4 != mData.length)
                    return null;
                return AccessPassword.getNewInstance(mData.clone());
            }
        }

        public final static class GetKillPasswordResult {
            private final boolean mIsSuccessed;
            private final Integer mDataOperationEcode;
            private final UII mUii;
            private final byte[] mData;

            private GetKillPasswordResult(boolean isOk, Integer ec, UII uii, byte[] bytes)
                    throws IllegalArgumentException {
                this.mIsSuccessed = isOk;
                this.mDataOperationEcode = ec;
                this.mUii = uii;
                this.mData = bytes;
            }

            /**
             * @return is succeessed
             */
            public boolean isSucceeded() {
                return mIsSuccessed;
            }

            /**
             * @return error code if fail
             */
            public Integer getErrorCode() {
                return mDataOperationEcode;
            }

            /**
             * @return operated target UII
             */
            public UII getUii() {
                return mUii;
            }

            /**
             * @return data read
             */
            public KillPassword getKillPassword() {
                // Same rule as for the access password: null unless four bytes were stored, built
                // from a copy.
                if (null == mData) {
                    return null;
                }
                if (4 != mData.length)
                    return null;
                return KillPassword.getNewInstance(mData.clone());
            }
        }


        public final static class SetAccessPasswordResult {
            private final boolean mIsSuccessed;
            private final Integer mEcodeCode;
            private final Integer mWritedWordsNum;
            private final UII mUii;

            protected SetAccessPasswordResult(boolean isOk, Integer errorCdoe, Integer writtenWordsNum,
                    UII uii) {
                this.mIsSuccessed = isOk;
                this.mEcodeCode = errorCdoe;
                this.mWritedWordsNum = writtenWordsNum;
                this.mUii = uii;
            }

            /**
             * @return true is succeessed, false is failed
             */
            public boolean isSucceeded() {
                return mIsSuccessed;
            }

            /**
             * @return error code if fail
             */
            public Integer getErrorCode() {
                return mEcodeCode;
            }

            /**
             * @return operated target UII
             */
            public UII getUii() {
                return mUii;
            }

            /**
             * num of words operated with
             */
            public Integer getWrittenWordsNum() {
                return mWritedWordsNum;
            }

        }

        public final static class SetKillPasswordResult {
            private boolean mIsSuccessed = true;
            private Integer mEcodeCode;
            private Integer mWritedWordsNum;
            private UII mUii;

            protected SetKillPasswordResult(boolean isOk, Integer errorCdoe, Integer writtenWordsNum,
                    UII uii) {
                this.mIsSuccessed = isOk;
                this.mEcodeCode = errorCdoe;
                this.mWritedWordsNum = writtenWordsNum;
                this.mUii = uii;
            }

            /**
             * @return true is succeessed, false is failed
             */
            public boolean isSucceeded() {
                return mIsSuccessed;
            }

            /**
             * @return error code if fail
             */
            public Integer getErrorCode() {
                return mEcodeCode;
            }

            /**
             * @return operated target UII
             */
            public UII getUii() {
                return mUii;
            }

            /**
             * num of words operated with
             */
            public Integer getWrittenWordsNum() {
                return mWritedWordsNum;
            }

        }

    }


    /**
     * Callback handed to startInventorySingleTag and startInventoryWithAntiCollision. The reader
     * calls onNewUiiReceived with each UII it delivers.
     */
    public abstract static class OnNewUiiInventoried {

        /**
         * called every time a new <code>uii</code> is received
         */
        public abstract void onNewUiiReceived(UII uii);

    }

    /**
     * Filled by each reader implementation. isFunctionSupported and getSupportedFunctions only
     * read it, so a reader that overrides an operation has to add the matching Function here for
     * callers to find it.
     */
    protected ArrayList<Function> mSupportedFunctions = new ArrayList<Function>();
    /**
     * CRC checking is off until setCrcEnabled turns it on. That call only succeeds when
     * mIsCrcSupportable is true.
     */
    protected boolean mIsCrcEnabled = false;// 默认关闭。
    /**
     * Set by readers that can check CRC. While it is false, setCrcEnabled refuses to change
     * mIsCrcEnabled.
     */
    protected boolean mIsCrcSupportable = false;

    /**
     * Returns null when ApiInfo.mayUhfExits reports no UHF hardware. On the first successful call
     * it asks UhfInterrogatorBase.ModelRecognizer for the model and builds the reader through
     * getUhfInstance(model), which re-enters the same class lock. An IOException from recognition
     * is printed and null is returned. Because the field stays null, the next call tries
     * recognition again; a null model likewise leaves the field unset.
     */
    public final static synchronized StUhf getUhfInstance() {

        if (!ApiInfo.mayUhfExits()) {
            return null;
        }

        if (null == mSingltonUhf) {
            try {
                InterrogatorModel model = (new UhfInterrogatorBase.ModelRecognizer()).recognize();
                if (null != model) {
                    mSingltonUhf = getUhfInstance(model);
                }
                // The name is only for the debug log line below; a null model is logged as "null".
                final String name = (null != model ? model.name() : "null");
                if (DebugLog.isEnabled()) {
                    LogUtil.logObjects("!!!!!!!!!!!!!!!!", new Object[]{"当前检查到的模块为：" + name});
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mSingltonUhf;
        }
        return mSingltonUhf;

    }

    /**
     * Throws NullPointerException for a null model and returns null when ApiInfo reports no UHF
     * hardware. Otherwise it creates the reader for the model on first use. Once a reader exists,
     * asking for a different model throws IllegalStateException, so every caller must name the
     * same model that was used first.
     */
    public static synchronized StUhf getUhfInstance(InterrogatorModel interrogatorModel) {

        if (null == interrogatorModel) {
            throw new NullPointerException();
        }

        if (!ApiInfo.mayUhfExits()) {
            return null;
        }

        if (null == mSingltonUhf) {
            // Models A, B, D1, D2 and F use getInstance of their reader classes, while C uses
            // getInstanceWithoutInit. If the factory returns null, the field stays null and a
            // later call tries again.
            switch (interrogatorModel) {
                case InterrogatorModelA: {
                    mSingltonUhf = UhfRmu900PlusInterrogator.getInstance();
                    break;
                }
                case InterrogatorModelB: {
                    mSingltonUhf = UhfTagOperator.getInstance();
                    break;
                }
                case InterrogatorModelC: {
                    mSingltonUhf = UhfModelCDriver.getInstanceWithoutInit();
                    break;
                }
                case InterrogatorModelD1: {
                    mSingltonUhf = InterrogatorD1Reader.getInstance();
                    break;
                }
                case InterrogatorModelD2: {
                    mSingltonUhf = InterrogatorD2Reader.getInstance();
                    break;
                }
                case InterrogatorModelF: {
                    mSingltonUhf = InterrogatorFReader.getInstance();
                    break;
                }
                default:
                    break;
            }
        } else if (mSingltonUhf.getInterrogatorModel() != interrogatorModel) {
            // Calls getInterrogatorModel on the cached reader. The base version throws
            // IllegalStateException, so each reader class has to override it for this comparison
            // to work.
            throw new IllegalStateException("you must specify interrogator model correctly all the time");
        }
        return mSingltonUhf;
    }

    /**
     * Rejects every subclass except the six listed reader classes with
     * UnsupportedOperationException; the empty branch is the accepted case. A new reader class
     * must be added both here and to the switch in getUhfInstance(InterrogatorModel).
     */
    protected StUhf() {
        if (this instanceof
                UhfRmu900PlusInterrogator // A
                || this instanceof
                UhfTagOperator // B
                || this instanceof
                UhfModelCDriver // C
                || this instanceof
                InterrogatorD1Reader // D1
                || this instanceof
                InterrogatorD2Reader // D2
                || this instanceof
                InterrogatorFReader) { // F
        } else {
            throw new UnsupportedOperationException(
                "for the compatibility between versions,please do not extend StUhf");
        }
    }

    /**
     * Returns a new array, so changing it does not change the reader's list.
     */
    public final Function[] getSupportedFunctions() {
        return mSupportedFunctions.toArray(new Function[0]);
    }

    /**
     * Linear search by identity, and null is never supported. For example, a reader whose list
     * holds only StopOperation returns true for Function.StopOperation and false for every other
     * constant.
     */
    public final boolean isFunctionSupported(Function function) {
        if (null == function)
            return false;
        for (int i = 0; i < mSupportedFunctions.size(); i++) {
            if (mSupportedFunctions.get(i) == function) {
                return true;
            }
        }
        return false;
    }

    public final boolean isCrcSupportable() {
        return mIsCrcSupportable;
    }

    /**
     * Throws IllegalStateException when the module cannot do CRC. The method is synchronized on
     * the reader, like the operation methods that may read the flag.
     */
    public final synchronized void setCrcEnabled(boolean enable) {
        if (!isCrcSupportable()) {
            throw new IllegalStateException("当前模块不支持CRC校验");
        } else {
            mIsCrcEnabled = enable;
        }
    }

    public final Boolean isCrcEnabled() {
        return mIsCrcEnabled;
    }



    /**
     * 初始化模块
     *
     * @return true on success, false on fail
     */
    public synchronized boolean init() {
        // This and each operation below throws IllegalStateException in the base class. A reader
        // overrides the ones it supports, and the same message comes from
        // _throwUnsupportedFunctionException.
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 关闭硬件
     */
    public synchronized void uninit() {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 检测硬件是否就绪
     *
     * @return true if ready, otherwise false
     */
    public synchronized boolean isReady() {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 获取读模块射频输出功率
     */
    public synchronized Integer getPower() {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 设置读模块射频功率
     */
    public synchronized boolean setPower(int power) {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 读取当前频点
     */
    @Deprecated
    public synchronized Frequency getFrequency() {
        // Deprecated along with setFrequency and getVersion; model A and B readers also expose
        // them through their own interfaces.
        throw new IllegalStateException("this function is not supported");
    }


    /**
     * 设置频点
     *
     * @return true: 设置成功, false: 设置失败
     */
    @Deprecated
    public synchronized boolean setFrequency(Frequency frequency) {
        throw new IllegalStateException("this function is not supported");
    }


    /**
     * 获取读模块的软硬件版本信息
     */
    @Deprecated
    public synchronized Version getVersion() {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 启动单次盘存模式
     *
     * @param lisener
     *            ：盘存回调函数
     */
    public synchronized boolean startInventorySingleTag(OnNewUiiInventoried lisener) {
        throw new IllegalStateException("this function is not supported");
    }


    /**
     * 启动连续盘存模式
     *
     * @param lisener
     *            ：盘存回调函数
     */
    public synchronized boolean startInventoryWithAntiCollision(Q startQ, OnNewUiiInventoried lisener) {
        // startQ sets the initial Q for anti-collision inventory, and the listener receives each
        // UII found.
        throw new IllegalStateException("this function is not supported");
    }


    public synchronized boolean stopOperation() {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * Takes the word count as a byte, while readDataFromSingleTag takes an int. Callers reading by
     * UII are therefore limited to what one byte holds.
     */
    public synchronized Result.ReadResult readDataByUii(AccessPassword apwd, Bank bank, int offset, byte length,
            UII uii) {
        throw new IllegalStateException("this function is not supported");
    }

    public synchronized Result.WriteResult writeWordDataByUii(AccessPassword apwd, Bank bank, int offset, byte[] data,
            UII uii) {
        throw new IllegalStateException("this function is not supported");
    }

    public synchronized Result.EraseResult eraseDataByUii(AccessPassword apwd, Bank bank, int offset, byte length,
            UII uii) {
        throw new IllegalStateException("this function is not supported");
    }

    public synchronized Result.LockResult lockMemByUii(AccessPassword apwd, LockParameter lockdata, UII uii) {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 销毁标签。 使用 killTagByUiiWithKillPassword 函数替代
     */
    @Deprecated
    public final synchronized Result.KillResult killTagByUii(KillPassword killPwd, UII uii) {
        // Final, so readers cannot override it. It forwards to killTagByUiiWithKillPassword, which
        // the reader must override or the call throws.
        return this.killTagByUiiWithKillPassword(killPwd, uii);
    }

    /**
     * 单标签模式下，尝试寻卡。
     *
     * @return 返回刚盘存到的标签
     */
    public synchronized UII inventorySingleStep() {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 把指定uii的电子标签作为操作对象，块方式写
     *
     * @param bank  写入目标的存储区域
     * @param offset 偏移量
     * @param data 要写入的数据
     */
    public synchronized Result.WriteResult writeBlockDataByUii(AccessPassword apwd, Bank bank, int offset, byte[] data,
            UII uii) {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 把当前天线上唯一的标签作为操作对象，作读操作
     */
    public synchronized Result.ReadResult readDataFromSingleTag(AccessPassword apwd, Bank bank, int offset, int length) {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 把当前天线上唯一的标签作为操作对象，作写操作
     */
    public synchronized Result.WriteResult writeWordDataToSingleTag(AccessPassword apwd, Bank bank, int offset,
            byte[] data) {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 把当前天线上唯一的标签作为操作对象，作数据清除操作。
     */
    public synchronized Result.EraseResult eraseDataFromSingleTag(AccessPassword apwd, Bank bank, int offset,
            byte length) {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 把当前天线上唯一的标签作为操作对象，锁定标签
     */
    public synchronized Result.LockResult lockMemFromSingleTag(AccessPassword apwd, LockParameter lockdata) {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 发送标签销毁命令
     */
    @Deprecated
    public final synchronized Result.KillResult killSingleTag(KillPassword killPwd) {
        // Final and forwarding to killSingleTagWithKillPassword, so a reader supports both names
        // by overriding that one method.
        return this.killSingleTagWithKillPassword(killPwd);
    }

    /**
     * 把当前天线上唯一的标签作为操作对象，作块写
     */
    public synchronized Result.WriteResult writeBlockDataToSingleTag(AccessPassword apwd, Bank bank, int offset,
            byte[] data) {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 在盘存过程中加入过滤器配置
     *
     * @param sIndex
     *            在过滤表中的位置索引
     * @param sCommand
     *            指定某位过滤器的具体内容
     * @return 操作是否成功
     */
    @Deprecated
    public synchronized boolean addFilter(int sIndex, InterrogatorModelB.UmbSelectionRecord.SelectionCommand sCommand) {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 删除某位过滤器。
     *
     * @param sIndex
     *            指定要删除的过滤器
     * @return 操作是否成功
     */
    @Deprecated
    public synchronized Boolean deleteFilterByIndex(int sIndex) {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * 获取过滤器配置
     *
     * @param offset
     *            起始索引
     * @param length
     *            要获取的过滤器个数
     * @return 返回的过滤器列表
     */
    @Deprecated
    public synchronized InterrogatorModelB.UmbSelectionRecord[] getFilterByIndex(int offset, int length) {
        throw new IllegalStateException("this function is not supported");
    }

    @Deprecated
    synchronized public Boolean selectFilterByIndex(int sIndex, int sNum) {
        throw new IllegalStateException("this function is not supported");
    }

    @Deprecated
    synchronized public boolean enterSleepMode() {
        throw new IllegalStateException("this function is not supported");
    }

    synchronized public Result.ReadResult readDataFromSingleTagAfterIndex(
            AccessPassword apwd, Bank bank, int offset) {
        throw new IllegalStateException("this function is not supported");
    }

    synchronized public Result.ReadResult readDataByUiiAfterIndex(
            AccessPassword apwd, Bank bank, int offset, UII uii) {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * Lets a reader's override throw the same IllegalStateException as the base methods, for
     * example when a method is only supported in some states.
     */
    protected final void _throwUnsupportedFunctionException()
            throws IllegalStateException {
        throw new IllegalStateException("this function is not supported");
    }

    synchronized public Result.KillResult killSingleTagWithKillPassword(
            KillPassword killPwd) {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * Throws until a reader overrides it. getUhfInstance(InterrogatorModel) calls it on the cached
     * reader to detect a model mismatch.
     */
    public InterrogatorModel getInterrogatorModel() {
        throw new IllegalStateException(
                "Current device model is not specified");
    }

    protected abstract Set<Class<?>> getInterrogatorInterfaces();

    synchronized public Result.KillResult killTagByUiiWithKillPassword(
            KillPassword killPwd, UII uii) {
        throw new IllegalStateException("this function is not supported");
    }

    synchronized public Result.KillResult killSingleTagWithAccessPasswordAndKillPassword(
            AccessPassword apwd, KillPassword kpwd) {
        throw new IllegalStateException("this function is not supported");
    }

    synchronized public boolean killTagByUiiWithAccessPasswordAndKillPassword(
            AccessPassword apwd, KillPassword kpwd, UII uii) {
        throw new IllegalStateException("this function is not supported");
    }

    synchronized public Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(
            AccessPassword apwd) {
        throw new IllegalStateException("this function is not supported");
    }

    synchronized public Result.SetAccessPasswordResult setAccessPasswordToSingleTag(
            AccessPassword apwd, AccessPassword newApwd) {
        throw new IllegalStateException("this function is not supported");
    }

    synchronized public Result.GetKillPasswordResult getKillPasswordFromSingleTag(
            AccessPassword apwd) {
        throw new IllegalStateException("this function is not supported");
    }

    synchronized public Result.SetKillPasswordResult setKillPasswordToSingleTag(
            AccessPassword apwd, KillPassword kpwd) {
        throw new IllegalStateException("this function is not supported");
    }

    synchronized public Boolean disableMaskSettings() {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * Public entry point to getInterrogatorInterfaceAs. The type parameter follows the class
     * passed in, so getInterrogatorAs(StUhf.InterrogatorModelC.class) returns the reader's model C
     * view with no cast needed by the caller.
     */
    public final <InterrogatorModelX> InterrogatorModelX getInterrogatorAs(
            Class<InterrogatorModelX> model) {
        return getInterrogatorInterfaceAs(model);
    }

    /**
     * Dispatches on class identity, not on subtypes. Passing InterrogatorModelD1.class calls only
     * the D1 hook even though D2 extends D1. A null class throws IllegalArgumentException, and so
     * does any class not listed. The unchecked cast matches because each hook returns the type
     * that its class names.
     */
    @SuppressWarnings("unchecked")
    protected final <InterrogatorModelX> InterrogatorModelX getInterrogatorInterfaceAs(
            Class<InterrogatorModelX> model) {
        if (model == null) {
            throw new IllegalArgumentException("model must not be null");
        }
        if (model == InterrogatorModelA.class) {
            return (InterrogatorModelX) getInterrogatorInterfaceAsModelA();
        }
        if (model == InterrogatorModelB.class) {
            return (InterrogatorModelX) getInterrogatorInterfaceAsModelB();
        }
        if (model == InterrogatorModelC.class) {
            return (InterrogatorModelX) getInterrogatorInterfaceAsModelC();
        }
        if (model == InterrogatorModelDs.InterrogatorModelD1.class) {
            return (InterrogatorModelX) getInterrogatorInterfaceAsModelD1();
        }
        if (model == InterrogatorModelDs.InterrogatorModelD2.class) {
            return (InterrogatorModelX) getInterrogatorInterfaceAsModelD2();
        }
        if (model == InterrogatorModelF.class) {
            return (InterrogatorModelX) getInterrogatorInterfaceAsModelF();
        }
        throw new IllegalArgumentException(
                "Current devcie does not support the specified interface");
    }

    /**
     * Each hook throws until the reader for that model overrides it to return its model-specific
     * object. A reader overrides only its own hook, so asking for another model's view throws
     * IllegalArgumentException.
     */
    protected InterrogatorModelA getInterrogatorInterfaceAsModelA() {
        throw new IllegalArgumentException(
                "Current devcie does not support the specified interface");
    }

    protected InterrogatorModelB getInterrogatorInterfaceAsModelB() {
        throw new IllegalArgumentException(
                "Current devcie does not support the specified interface");
    }

    protected InterrogatorModelC getInterrogatorInterfaceAsModelC() {
        throw new IllegalArgumentException(
                "Current devcie does not support the specified interface");
    }

    protected InterrogatorModelDs.InterrogatorModelD1 getInterrogatorInterfaceAsModelD1() {
        throw new IllegalArgumentException(
                "Current devcie does not support the specified interface");
    }

    protected InterrogatorModelDs.InterrogatorModelD2 getInterrogatorInterfaceAsModelD2() {
        throw new IllegalArgumentException(
                "Current devcie does not support the specified interface");
    }

    protected InterrogatorModelF getInterrogatorInterfaceAsModelF() {
        throw new IllegalArgumentException(
                "Current devcie does not support the specified interface");
    }

    /**
     * Model A's own operations. The private constructor means only classes nested in StUhf, such
     * as StUhfHeritages.InterrogatorModelAHeritage, can extend it.
     */
    public static abstract class InterrogatorModelA {

        private InterrogatorModelA() {
        }

        public abstract Frequency getFrequency();

        public abstract Integer getPower();

        public abstract boolean setPower(int power);

        public abstract boolean setFrequency(Frequency f);

        public abstract boolean startInventoryWithAntiCollision(Q q,
                OnNewUiiInventoried listener);

        public abstract boolean startInventorySingleTag(
                OnNewUiiInventoried listener);

        public abstract UII inventorySingleStep();

        public abstract boolean stopOperation();

        public abstract Version getVersion();

        public abstract Result.LockResult lockMemByUii(AccessPassword pwd,
                LockParameter lp, UII ti);

        public abstract Result.ReadResult readDataFromSingleTag(
                AccessPassword pwd, Bank bankId, int wordOffset,
                int wordCountToRead);

        public abstract Result.ReadResult readDataByUii(AccessPassword pwd,
                Bank bankId, int wordOffset, byte wordCountToRead, UII tagUii);

        public abstract Result.EraseResult eraseDataByUii(AccessPassword pwd,
                Bank bankId, int wordOffset, byte wordCountToErase, UII ti);

        public abstract Result.WriteResult writeWordDataToSingleTag(
                AccessPassword pwd, Bank bankId, int wordOffset,
                byte[] contentToWrite);

        public abstract Result.WriteResult writeWordDataByUii(
                AccessPassword pwd, Bank bankId, int wordOffset,
                byte[] contentToWrite, UII ti);

        public abstract Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(
                AccessPassword pwd);

        public abstract Result.KillResult killTagByUiiWithKillPassword(
                KillPassword pwd, UII ti);

        public abstract Result.GetKillPasswordResult getKillPasswordFromSingleTag(
                AccessPassword apwd);
    }

    /**
     * Model B's operations plus its filter record, identifier and user/TID read types. As with
     * model A, the private constructor restricts subclasses to classes nested in StUhf.
     */
    public static abstract class InterrogatorModelB {
        private InterrogatorModelB() {
        }

        /**
         * Pairs a filter table index with its SelectionCommand. It is built by getNewInstance or
         * parsed from module bytes by
         * StUhfHeritages.InterrogatorModelBHeritage.newSelectionRecord.
         */
        public final static class UmbSelectionRecord {

            public int getIndex() {
                return sIndex;
            }

            public SelectionCommand getCommand() {
                return mSc;
            }

            int sIndex;

            public static UmbSelectionRecord getNewInstance(int index,
                    SelectionCommand cr) {
                UmbSelectionRecord ret = new UmbSelectionRecord();
                ret.sIndex = index;
                ret.mSc = cr;
                return ret;
            }

            SelectionCommand mSc;

            private UmbSelectionRecord() {
                return;
            }

            /**
             * Stores each select field already converted to its byte form, ready for getBytes. The
             * getters convert back through the enums' ValueOf methods, so a stored byte outside
             * their ranges would throw there.
             */
            public final static class SelectionCommand {
                public static enum Target {
                    Target0(0), Target1(1), Target2(2), Target3(3), Target4(4), Target5(
                            5), Target6(6), Target7(7),;

                    byte mByte;

                    private Target(int b) {
                        mByte = (byte) b;
                    }

                    public byte getByte() {
                        return mByte;
                    }

                    /**
                     * Accepts only 0 to 7. Any of the upper five bits set, including the sign bit
                     * of a negative byte, throws IllegalArgumentException, so 0x08 and 0xFF are
                     * both rejected. The mask below is then a no-op that keeps the index in range.
                     */
                    public static Target ValueOf(byte value) {

                        if ((value & 0xf8) != 0x00) {
                            throw new IllegalArgumentException(
                                    "the target MUST in [0,7]");
                        }

                        value = (byte) (value & 7);
                        return Target.values()[value];
                    }
                }

                public static enum Action {
                    Action0(0), Action1(1), Action2(2), Action3(3), Action4(4), Action5(
                            5), Action6(6), Action7(7),

                    ;
                    byte mByte;

                    private Action(int b) {
                        mByte = (byte) b;
                    }

                    public byte getByte() {
                        return mByte;
                    }

                    /**
                     * Same range rule as Target.ValueOf: 0 to 7, with every other byte, including
                     * negative ones, rejected.
                     */
                    public static Action ValueOf(byte value) {
                        if ((value & 0xf8) != 0x00) {
                            throw new IllegalArgumentException(
                                    "the action MUST one of 0 1 2 3 4 5 6 7");
                        }

                        value = (byte) (value & 0x07);
                        return Action.values()[value];
                    }
                }

                private byte target;
                private byte action;
                private byte bank;
                private ExtensibleBitVector ptr;
                private byte len;
                private byte[] mask;
                private byte truncate;

                private SelectionCommand() {

                }

                /**
                 * Protected full factory. A null target, action, bank or mask throws
                 * IllegalArgumentException. masklen is cast to a byte, keeping its low 8 bits; the
                 * mask is copied; and truncate is stored as 1 or 0.
                 */
                protected static SelectionCommand getNewInstance(Target target,
                        Action action, Bank bank, int ptr, int masklen,
                        byte[] mask, boolean truncate) {
                    if ((target == null) || (action == null) || (bank == null)
                            || (mask == null)) {
                        throw new IllegalArgumentException(
                                "target,action,bank,mask must not be null");
                    }

                    SelectionCommand sr = new SelectionCommand();
                    sr.target = target.getByte();
                    sr.action = action.getByte();
                    sr.bank = bank.getByte();
                    sr.ptr = ExtensibleBitVector.valueOf(ptr);
                    sr.len = (byte) masklen;
                    sr.mask = mask.clone();
                    sr.truncate = (byte) (truncate ? 0x1 : 0x0);

                    return sr;
                }

                /**
                 * Public short form: target is fixed to 0, action to 4 and truncate to 0. Bank and
                 * mask get the same null checks, though the message also names target and action.
                 */
                public static SelectionCommand getNewInstance(Bank bank,
                        int ptr, int masklen, byte[] mask) {
                    if ((bank == null) || (mask == null)) {
                        throw new IllegalArgumentException(
                                "target,action,bank,mask must not be null");
                    }

                    SelectionCommand sr = new SelectionCommand();
                    sr.target = 0x00;
                    sr.action = 0x04;
                    sr.truncate = 0x00;
                    sr.bank = bank.getByte();
                    sr.ptr = ExtensibleBitVector.valueOf(ptr);
                    sr.len = (byte) masklen;
                    sr.mask = mask.clone();

                    return sr;
                }

                /**
                 * Layout: target, action, bank, encoded pointer, mask length,
                 * mask, truncate.
                 */
                public byte[] getBytes() {
                    // The size is three header bytes, the encoded pointer, one length byte, the
                    // mask and one truncate byte. With a one-byte pointer and a 4-byte mask that
                    // is 3 + 1 + 1 + 4 + 1 = 10. The fields are then written in that order with a
                    // running index.
                    int rlen = 3;
                    byte[] ePtr = ptr.toBytes();
                    rlen += ePtr.length;
                    rlen += 1;
                    rlen += mask.length;
                    rlen += 1;

                    byte[] ret = new byte[rlen];
                    int rI = 0;

                    ret[rI++] = target;
                    ret[rI++] = action;
                    ret[rI++] = bank;
                    for (int i = 0; i < ePtr.length; i++) {
                        ret[rI++] = ePtr[i];
                    }
                    ret[rI++] = len;
                    for (int i = 0; i < mask.length; i++) {
                        ret[rI++] = mask[i];
                    }
                    ret[rI++] = truncate;

                    return ret;
                }

                public Target getTarget() {
                    return Target.ValueOf(target);
                }

                public Action getAction() {
                    return Action.ValueOf(action);

                }

                public Bank getBank() {
                    return Bank.ValueOf(bank);
                }

                /**
                 * Narrows the vector's value to int.
                 */
                public int getPointer() {
                    return (int) ptr.getValue();
                }

                public int getMaskLength() {
                    return len;
                }

                public byte[] getMask() {
                    return mask.clone();
                }
            }

        }

        /**
         * Keeps a copy of the given bytes, or null. getBytes turns null into an empty array and
         * otherwise returns another copy.
         */
        public final static class UmbUniqueIdentifier {

            public byte[] getBytes() {
                if (mUid == null)
                    return new byte[0];
                return mUid.clone();
            }

            byte[] mUid;

            private UmbUniqueIdentifier(byte[] buid) {
                if (buid == null) {
                    this.mUid = null;
                } else {
                    this.mUid = buid.clone();
                }
            }
        }

        public static abstract class UmbUserTidReadDataLisener {
            public UmbUserTidReadDataLisener() {
            }

            public abstract void onNewUserTidDataRead(UmbUserTidReadData urtp);
        }

        /**
         * The private constructor means concrete data objects come from
         * StUhfHeritages.InterrogatorModelBHeritage.UserTidReadData.
         */
        public static abstract class UmbUserTidReadData {

            public abstract UII getUii();

            public abstract byte[] getData1();

            public abstract byte[] getData2();

            private UmbUserTidReadData() {
            }
        }

        public abstract boolean startInventoryWithAntiCollision(Q q,
                OnNewUiiInventoried l);

        public abstract Frequency getFrequency();

        public abstract boolean setFrequency(Frequency f);

        public abstract Integer getPower();

        public abstract boolean setPower(int power);

        public abstract Version getVersion();

        public abstract boolean startInventorySingleTag(OnNewUiiInventoried l);

        public abstract UII inventorySingleStep();

        public abstract boolean stopOperation();

        public abstract boolean enterSleepMode() throws IllegalStateException;

        public abstract Boolean selectFilterByIndex(int sIndex, int sNum);

        public abstract Result.LockResult lockMemByUii(AccessPassword pwd,
                LockParameter lp, UII ti);

        public abstract Result.LockResult lockMemFromSingleTag(
                AccessPassword pwd, LockParameter lp);

        public abstract Result.ReadResult readDataFromSingleTag(
                AccessPassword pwd, Bank bankId, int wordOffset,
                int wordCountToRead);

        public abstract Result.ReadResult readDataFromSingleTagAfterIndex(
                AccessPassword pwd, Bank bankId, int wordOffset);

        public abstract Result.ReadResult readDataByUii(AccessPassword pwd,
                Bank bankId, int wordOffset, byte wordCountToRead, UII tagUii);

        public abstract Result.ReadResult readDataByUiiAfterIndex(
                AccessPassword pwd, Bank bankId, int wordOffset, UII tu);

        public abstract Result.EraseResult eraseDataFromSingleTag(
                AccessPassword pwd, Bank bankId, int wordOffset,
                byte wordCountToErase);

        public abstract Result.EraseResult eraseDataByUii(AccessPassword pwd,
                Bank bankId, int wordOffset, byte wordCountToErase, UII ti);

        public abstract Result.WriteResult writeWordDataToSingleTag(
                AccessPassword pwd, Bank bankId, int wordOffset,
                byte[] contentToWrite);

        public abstract Result.WriteResult writeBlockDataToSingleTag(
                AccessPassword pwd, Bank bankId, int wordOffset,
                byte[] contentToWrite);

        public abstract Result.WriteResult writeWordDataByUii(AccessPassword pwd,
                Bank bankId, int wordOffset, byte[] contentToWrite, UII ti);

        public abstract Result.WriteResult writeBlockDataByUii(
                AccessPassword pwd, Bank bankId, int wordOffset,
                byte[] contentToWrite, UII ti);

        public abstract Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(
                AccessPassword pwd);

        public abstract Result.GetKillPasswordResult getKillPasswordFromSingleTag(
                AccessPassword pwd);

        public abstract Result.SetKillPasswordResult setKillPasswordToSingleTag(
                AccessPassword pwd, KillPassword newPwd);

        public abstract Result.SetAccessPasswordResult setAccessPasswordToSingleTag(
                AccessPassword oldPwd, AccessPassword newPwd);

        public abstract Result.KillResult killSingleTagWithKillPassword(
                KillPassword pwd);

        public abstract Result.KillResult killTagByUiiWithKillPassword(
                KillPassword pwd, UII ti);

        public abstract UmbSelectionRecord[] getFilterByIndex(int sIndex,
                int sCount);

        public abstract boolean startReadUserAndTidData(Bank userBank,
                int userDataOffset, int userDataLength, Bank tidBank,
                Integer tidOffset, Integer tidNumberToRead, Q q,
                UmbUserTidReadDataLisener listener);

        public abstract UmbUniqueIdentifier readUniqueIdentifier();

        public abstract boolean addFilter(int index,
                UmbSelectionRecord.SelectionCommand command);

        public abstract Boolean deleteFilterByIndex(int start);
    }

    /**
     * Model C's operations and value types. Unlike the other model classes its constructor is
     * protected, so a subclass outside StUhf can also call it.
     */
    public abstract static class InterrogatorModelC {

        protected InterrogatorModelC() {
        }

        public abstract void cancel();

        /**
         * Per-field lock choices with byte ids 0 to 4. getByte is private, so readers get the byte
         * through StUhfHeritages.getByteFromUmcLockParamter.
         */
        public enum UmcLockParamter {
            Accessible(0x00), AlwaysAccessible(0x01), SecuredAccessible(0x02), AlwaysNotAccessible(0x03), NoChange(0x04);

            private final int id;

            UmcLockParamter(int id) {
                this.id = id;
            }

            private byte getByte() {
                return (byte) id;
            }
        } // end of ':UmcLockParamter:'

        /**
         * Inventory sessions S0 to S3 with ids 0 to 3. ValueOf returns null for any other byte.
         * StUhfHeritages exposes both directions through getSessionByteId and newSessionByByte.
         */
        public enum UmcSession {
            S0(0x00), S1(0x01), S2(0x02), S3(0x03);
            private final int id;

            UmcSession(int id) {
                this.id = id;
            }

            protected byte getByte() {
                return (byte) id;
            }

            /**
             * @param session the byte, must in [0,3]
             * @return the session
             */
            protected static UmcSession ValueOf(byte session) {
                UmcSession[] tempArray = values();
                for (int i = 0; i < tempArray.length; i++) {
                    if (tempArray[i].getByte() == session) {
                        return tempArray[i];
                    }
                }
                return null;
            }
        } //end of 'UmcSession'

        /**
         * Singulation settings whose fields are all final. They may all be null when the object is
         * built from an unusable ack. getInstance takes primitives, so its instances have no null
         * numbers or flags, but the enum arguments are not checked.
         */
        public static final class UmcSingluationAlgorithm {
            private final AlgorithmType mAlgorithm;
            private final Q mStartQ;
            private final Integer mRetryTimes;
            private final Boolean mToggleTarget;
            private final Boolean mRepeatUntilNoTagsInStaticMode;
            private final Q mMinQValueInDynamic;
            private final Q mMaxQValueInDynamic;
            private final Integer mThresholdMultipliterInDynamic;

            /**
             * Writes eight bytes in this order: algorithm, start Q, retry count, toggle flag,
             * repeat flag, min Q, max Q and threshold. Retry count and threshold keep only their
             * low 8 bits, so 300 is sent as 44. The repeat flag is inverted on the wire: true is
             * written as 0 and false as 1, matching the bytes[5] != 1 test in fromAck.
             */
            private byte[] getPayloadFieldBytes() {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byteArrayOutputStream.write(mAlgorithm.getByte());
                byteArrayOutputStream.write(mStartQ.getByte());
                byteArrayOutputStream.write((byte) (int) mRetryTimes);
                byteArrayOutputStream.write((byte) (mToggleTarget ? 1 : 0));
                byteArrayOutputStream.write((byte) (mRepeatUntilNoTagsInStaticMode ? 0 : 1));
                byteArrayOutputStream.write(mMinQValueInDynamic.getByte());
                byteArrayOutputStream.write(mMaxQValueInDynamic.getByte());
                byteArrayOutputStream.write((byte) (int) mThresholdMultipliterInDynamic);
                return byteArrayOutputStream.toByteArray();
            }

            public static UmcSingluationAlgorithm getInstance(
                    AlgorithmType algorithmType,
                    Q initQ,
                    int retryTimes,
                    boolean revert,
                    boolean retryUntilNoTag,
                    Q minQ, Q maxQ, int threshold
            ) {
                return new UmcSingluationAlgorithm(algorithmType, initQ,
                        retryTimes, revert, retryUntilNoTag,
                        minQ, maxQ, threshold
                );
            }

            /**
             * Expects nine bytes: status 1 followed by the eight fields in getPayloadFieldBytes
             * order. Any other length or status gives an instance with every field null, which the
             * getters report as invalid. Unknown algorithm bytes decode to null, and Q bytes above
             * 15 make Q.ValueOf throw IllegalArgumentException.
             */
            private static final UmcSingluationAlgorithm fromAck(final byte[] payload) {
                UmcSingluationAlgorithm ret = new UmcSingluationAlgorithm(null, null, null, null, null, null, null, null);
                byte[] bytes = payload;
                if (bytes.length != 9)
                    return ret;
                if (bytes[0] != 1)
                    return ret;
                AlgorithmType algorithm = AlgorithmType.ValueOf(bytes[1]);
                Q startQ = Q.ValueOf(bytes[2] & 0xff);
                Integer retryTimes = bytes[3] & 0xff;
                Boolean toggleTarget = bytes[4] == 1;
                // Inverse of the encoder: 1 means no repeat and any other byte means repeat, so 0
                // and 7 both decode to true.
                Boolean repeatUntilNoTagsInStaticMode = bytes[5] != 1;
                Q minQValueInDynamic = Q
                        .ValueOf(bytes[6] & 0xff);
                Q maxQValueInDynamic = Q
                        .ValueOf(bytes[7] & 0xff);
                Integer thresholdMultipliterInDynamic = bytes[8] & 0xff;
                return new UmcSingluationAlgorithm(algorithm, startQ, retryTimes,
                        toggleTarget, repeatUntilNoTagsInStaticMode, minQValueInDynamic, maxQValueInDynamic, thresholdMultipliterInDynamic
                );
            }

            @Override
            public String toString() {
                return new ObjectDescriber("SingluationAlgorithm")
                        .field("mAlgorithm", getAlgorithm() != null ? getAlgorithm().name() : null)
                        .field("getStartQValueInDynamic", (int) getStartQ().getByte() + 0)
                        .field("getRetryTimes", getRetryTimes())
                        .field("toggleTarget", toggleTarget())
                        .field("repeatUntilNoTagsInFixed", repeatUntilNoTagsInStatic())
                        .field("minQValueInDynamic", (int) minQValueInDynamic().getByte() + 0)
                        .field("maxQValueInDynamic", (int) maxQValueInDynamic().getByte() + 0)
                        .field("thresholdMultipliterInDynamic", thresholdMultipliterInDynamic())
                        .toString();
            }

            /**
             * @return the algorithm, null is invalid UmcSingluationAlgorithm instance
             */
            public AlgorithmType getAlgorithm() {
                return mAlgorithm;
            }

            /**
             * @return the value of q, null is invalid UmcSingluationAlgorithm instance
             */
            public Q getStartQ() {
                return mStartQ;
            }

            /**
             * @return value of retry times, null is invalid UmcSingluationAlgorithm instance
             */
            public Integer getRetryTimes() {
                return mRetryTimes;
            }

            /**
             * @return value of "toggle target", null is invalid UmcSingluationAlgorithm instance
             */
            public Boolean toggleTarget() {
                return mToggleTarget;
            }

            /**
             * @return value of "repeat until no tag", "repeat" or "no repeat", null is invalid UmcSingluationAlgorithm instance
             */
            public Boolean repeatUntilNoTagsInStatic() {
                return mRepeatUntilNoTagsInStaticMode;
            }

            /**
             * @return value of minimum of q in dynamic, null is invalid UmcSingluationAlgorithm instance
             */
            public Q minQValueInDynamic() {
                return mMinQValueInDynamic;
            }

            /**
             * @return value of max of q in dynamic, null is invalid UmcSingluationAlgorithm instance
             */
            public Q maxQValueInDynamic() {
                return mMaxQValueInDynamic;
            }

            /**
             * @return value of multipliter by threshold in dynamic, null is invalid UmcSingluationAlgorithm instance
             */
            public Integer thresholdMultipliterInDynamic() {
                return mThresholdMultipliterInDynamic;
            }

            private UmcSingluationAlgorithm(AlgorithmType algorithm,
                                            Q startQValueInDynamic, Integer retryTimes,
                                            Boolean toggleTarget, Boolean repeatUntilNoTagsInFixed,
                                            Q minQValueInDynamic, Q maxQValueInDynamic,
                                            Integer thresholdMultipliterInDynamic) {
                super();
                mAlgorithm = algorithm;
                mStartQ = startQValueInDynamic;
                mRetryTimes = retryTimes;
                mToggleTarget = toggleTarget;
                mRepeatUntilNoTagsInStaticMode = repeatUntilNoTagsInFixed;
                mMinQValueInDynamic = minQValueInDynamic;
                mMaxQValueInDynamic = maxQValueInDynamic;
                mThresholdMultipliterInDynamic = thresholdMultipliterInDynamic;
            }

            /**
             * Static is 0 and Dynamic 1. ValueOf returns null for any other byte, and fromAck
             * passes that null on.
             */
            public enum AlgorithmType {
                Static((byte) 0x00), Dynamic((byte) 0x01);

                private byte mId;

                AlgorithmType(byte id) {
                    mId = id;
                }

                private byte getByte() {
                    return mId;
                }

                protected static AlgorithmType ValueOf(byte id) {
                    AlgorithmType[] algorithmTypes = values();
                    for (int i = 0; i < algorithmTypes.length; i++) {
                        if (algorithmTypes[i].getByte() == id) {
                            return algorithmTypes[i];
                        }
                    }
                    return null;
                }
            }//end of '::AlgorithmType::'
        } //end of '::UmcSingluationAlgorithm::'

        /**
         * Wraps an antenna parameter read from the module. A null parameter marks a failed read,
         * which isSuccessed reports.
         */
        public static final class UmcAntennaParamResult {
            UmcAntennaParam mUmcAntennaParam;

            private UmcAntennaParamResult(UmcAntennaParam umcAntennaParam) {
                super();
                mUmcAntennaParam = umcAntennaParam;
            }

            /**
             * The first payload byte is a status. Status 0x01 requires exactly 13 bytes and
             * decodes three 4-byte numbers; any other status gives a failed result. An empty
             * payload, or status 1 with another length, throws IllegalArgumentException with the
             * payload in hex. The AnId argument is stored as given rather than read from the
             * payload.
             */
            private static UmcAntennaParamResult fromAck(int AnId, byte[] bytes) {
                if (bytes.length < 1)
                    throw new IllegalArgumentException("payload:" + ByteUtils.toHex(bytes));
                switch (bytes[0]) {
                    case (byte) 0x01:
                        if (bytes.length != 13)
                            throw new IllegalArgumentException("payload:" + ByteUtils.toHex(bytes));
                        long power = ByteUtils.fromBytes(bytes[1], bytes[2], bytes[3], bytes[4]);
                        long dwellTimeByMs = ByteUtils.fromBytes(bytes[5], bytes[6], bytes[7], bytes[8]);
                        long numberInventoryCycles = ByteUtils.fromBytes(bytes[9], bytes[10], bytes[11], bytes[12]);
                        // Power arrives as ten times its value, so a raw 265 becomes 26.5.
                        // getPayloadFieldBytes multiplies by 10 again when sending.
                        return new UmcAntennaParamResult(new UmcAntennaParam(AnId,
                                power / 10f,
                                dwellTimeByMs,
                                numberInventoryCycles
                        ));
                    default:
                        return new UmcAntennaParamResult(null);
                }
            }

            private static UmcAntennaParamResult newInstanceOf(
                    int AnId, float power,
                    long dwellTimeByMs, long numberInventoryCycles) {
                return new UmcAntennaParamResult(new UmcAntennaParam(AnId, power, dwellTimeByMs, numberInventoryCycles));
            }

            public boolean isSuccessed() {
                return mUmcAntennaParam != null;
            }

            public UmcAntennaParam getAntennaParam() {
                return mUmcAntennaParam;
            }
        }

        public static final class UmcAntennaParam {
            private long antennaId;
            private float power;
            private long dwellTimeByMs;
            private long numberInventoryCycles;

            /**
             * Builds the set payload with the widths 1, 4, 4 and 4 passed to ByteUtils.toBytes,
             * matching the initial capacity 13. The fields are antenna id, power times ten, dwell
             * time and inventory cycle count. The long cast truncates the product, so a power of
             * 26.55 is sent as 265.
             */
            private byte[] getPayloadFieldBytes() throws IOException {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(13);
                byteArrayOutputStream.write(ByteUtils.toBytes(1, antennaId));
                byteArrayOutputStream.write(ByteUtils.toBytes(4, (long) (power * 10)));
                byteArrayOutputStream.write(ByteUtils.toBytes(4, dwellTimeByMs));
                byteArrayOutputStream.write(ByteUtils.toBytes(4, numberInventoryCycles));
                return byteArrayOutputStream.toByteArray();
            }

            private UmcAntennaParam(long anId, float power,
                                    long dwellTimeByMs, long numberInventoryCycles) {
                super();
                this.antennaId = anId;
                this.power = power;
                this.dwellTimeByMs = dwellTimeByMs;
                this.numberInventoryCycles = numberInventoryCycles;
            }

            protected long getAntennaId() {
                return antennaId;
            }

            /**
             * @return the power
             */
            public float getPower() {
                return power;
            }

            /**
             * @return the dwellTimeByMs
             */
            public long getDwellTimeByMs() {
                return dwellTimeByMs;
            }

            /**
             * @return the numberInventoryCycles
             */
            public long getNumberInventoryCycles() {
                return numberInventoryCycles;
            }

            /**
             * The antenna id is always 0 here; only fromAck and the StUhfHeritages factory set
             * another one. No range checks are made on power, dwell time or cycles.
             */
            public static UmcAntennaParam getInstance(
                    float power,
                    long dwellTimeByMs,
                    long numberInventoryCycles) {
                return new UmcAntennaParam(0L, power, dwellTimeByMs, numberInventoryCycles);
            }

            @Override
            public String toString() {
                return new ObjectDescriber("AntennaParam")
                        .field("getAntennaId", getAntennaId())
                        .field("getPower", "" + getPower())
                        .field("getPersistedTime", getDwellTimeByMs())
                        .field("getInventoryPeriod", getNumberInventoryCycles())
                        .toString();
            }
        }

        /**
         * A null isEnabled marks a failed read, which isSuccessed tests. Ask isEnabled only after
         * isSuccessed returns true, since unboxing a null Boolean throws NullPointerException.
         */
        public static final class UmcMaskResult {
            private Boolean isEnabled = false;
            private UmcMask mask;

            private UmcMaskResult(Boolean isMaskEnabled, UmcMask mask) {
                super();
                this.isEnabled = isMaskEnabled;
                this.mask = mask;
            }

            public boolean isSuccessed() {
                return isEnabled != null;
            }

            public boolean isEnabled() {
                return isEnabled;
            }

            public UmcMask getMask() {
                return mask;
            }

            @Override
            public String toString() {
                ObjectDescriber objectDescriber = new ObjectDescriber("UmcMaskResult")
                        .field("ackIsEnabled", isEnabled());
                if (isEnabled() && getMask() != null)
                    objectDescriber.field("getMask", getMask().toString());
                return objectDescriber.toString();
            }

            /**
             * Byte 0 is a status and byte 1 the enable flag. Status 1 with flag 1 needs exactly 73
             * bytes, or it throws IllegalArgumentException. Those bytes hold the mode at 2, index
             * at 3 to 6, length at 7 to 10 and 62 mask bytes from 11. Status 1 with another flag
             * gives a disabled result with no mask. Any other status returns null, not a result
             * object. Null input or fewer than 2 bytes throws IllegalArgumentException.
             */
            protected static UmcMaskResult fromAck(byte[] bytes) {
                if (null == bytes)
                    throw new IllegalArgumentException();
                if (bytes.length < 2)
                    throw new IllegalArgumentException();
                switch (bytes[0]) {
                    case (byte) 0x01:
                        switch (bytes[1]) {
                            case (byte) 0x01:
                                if (bytes.length != 73)
                                    throw new IllegalArgumentException();
                                UmcMask.MaskMode maskMode = UmcMask.MaskMode.ValueOf(bytes[2]);
                                long index = ByteUtils.fromBytes(bytes[3], bytes[4], bytes[5], bytes[6]);
                                long maskLength = ByteUtils.fromBytes(bytes[7], bytes[8], bytes[9], bytes[10]);
                                byte[] maskValue = ByteUtils.copyRange(bytes, 11, bytes.length);
                                UmcMask umcMask = new UmcMask(maskMode, index, maskLength, maskValue);
                                return new UmcMaskResult(true, umcMask);
                            default:
                                return new UmcMaskResult(false, null);
                        }
                    default:
                        return null;
                }
            }
        }

        public static final class UmcMask {

            /**
             * Checks through Preconditions.checkArgument that the mode is set and that the index
             * and length lie in 0 to 496, written as 512 - 16. The mask bytes are stored without a
             * copy and without checking their length against maskLength.
             */
            public static UmcMask getInstanceToMatchEpcInEpcBank(
                    MaskMode maskMode, long indexAfterPC, long maskLength, byte[] maskValue) {
                Preconditions.checkArgument(maskMode != null, "mode cannt be null");
                Preconditions.checkArgument(0 <= indexAfterPC && indexAfterPC <= 512 - 16, "index must be in [0,496]");
                Preconditions.checkArgument(0 <= maskLength && maskLength <= 512 - 16, "length must be in [16,512]");
                return new UmcMask(maskMode, indexAfterPC, maskLength, maskValue);
            }

            private UmcMask(MaskMode maskMode, Long index, Long maskLength, byte[] maskValue) {
                super();
                this.mMaskMode = maskMode;
                this.mIndex = index;
                this.mMaskLength = maskLength;
                this.mMaskValue = maskValue;
            }

            private MaskMode mMaskMode;
            private Long mIndex;
            private Long mMaskLength;
            private byte[] mMaskValue;

            /**
             * Writes the mode byte, four bytes of index, four of length, then the mask. The
             * initial capacity 71 fits the 62-byte mask that fromAck reads, and the stream grows
             * for longer masks.
             */
            private byte[] getPayloadFieldBytes() throws IOException {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(71);
                byteArrayOutputStream.write(mMaskMode.getByte());
                byteArrayOutputStream.write(ByteUtils.toBytes(4, mIndex));
                byteArrayOutputStream.write(ByteUtils.toBytes(4, mMaskLength));
                byteArrayOutputStream.write(mMaskValue);
                return byteArrayOutputStream.toByteArray();
            }

            /**
             * @return the mode, null means is invalid
             */
            public MaskMode getMaskMode() {
                return mMaskMode;
            }

            /**
             * @return the index, null means is invalid
             */
            public Long getIndex() {
                return mIndex;
            }

            /**
             * @return the maskLength in bit, null means is invalid
             */
            public Long getMaskLength() {
                return mMaskLength;
            }

            /**
             * @return copy, null means is invalid
             */
            public byte[] getMaskValue() {
                if (mMaskValue == null)
                    return null;
                return mMaskValue.clone();
            }

            public enum MaskMode {
                Match((byte) 0x01), Dismatch((byte) 0x00);

                private final byte mMode;

                MaskMode(byte id) {
                    mMode = id;
                }

                protected byte getByte() {
                    return mMode;
                }

                /**
                 * @param id 0x01 means match; 0x00 means unmatch
                 * @return MaskMode
                 */
                private static MaskMode ValueOf(byte id) {
                    // Match is 0x01 and Dismatch 0x00. Any other byte gives null, which fromAck
                    // passes into the mask unchanged.
                    MaskMode[] values = MaskMode.values();
                    for (int i = 0; i < values.length; i++) {
                        if (values[i].getByte() == id)
                            return values[i];
                    }
                    return null;
                }
            }//end of '::MaskMode::'

            @Override
            public String toString() {
                return new ObjectDescriber("Mask")
                        .field("getMaskMode", getMaskMode() != null ? getMaskMode().name() : null)
                        .field("getIndex", getIndex())
                        .field("getMaskLength", getMaskLength())
                        .field("getMaskValue", ByteUtils.toHex(getMaskValue()))
                        .toString();
            }
        } //end of '::UmcMask::'

        /**
         * onNewTagInventoried and onEnd must be implemented. onNewErrorReport is optional and does
         * nothing unless it is overridden.
         */
        public static abstract class UmcOnNewUiiInventoried {

            public abstract void onNewTagInventoried(UII uii);

            public abstract void onEnd(int uiiCount);

            public void onNewErrorReport(int id, UmcErrorCode errorCode) {

            }
        }

        public static final class UmcTidUserReadResult {

            private final boolean mIsSuccessed;
            private final Integer mDataOperationEcode;
            private final UII mUii;
            private final byte[] mData;
            private final byte[] mTid;

            private UmcTidUserReadResult(
                    boolean isSuccessed,
                    Integer errorCode,
                    UII uii,
                    byte[] data,
                    byte[] tid
            ) throws IllegalArgumentException {
                super();
                this.mIsSuccessed = isSuccessed;
                this.mDataOperationEcode = errorCode;
                this.mUii = uii;
                this.mData = data;
                this.mTid = tid;
            }

            public boolean isSucceeded() {
                return mIsSuccessed;
            }

            public Integer getErrorCode() {
                return mDataOperationEcode;
            }

            public UII getUii() {
                return mUii;
            }

            /**
             * Same rule as ReadResult: a null payload is an empty array on success and null on
             * failure, otherwise a copy.
             */
            public byte[] getData() {
                if (null == mData) {
                    if (isSucceeded())
                        return new byte[0];
                    else
                        return null;
                } else {
                    return mData.clone();
                }
            }

            /**
             * Returns the stored TID array itself, not a copy like getData, so changes a caller
             * makes are visible to every holder of this result.
             */
            public byte[] getTid() {
                return mTid;
            }

        }

        public static abstract class UmcTidUserReadResultLisener {
            public abstract void onNewUmcTidUserReadResult(UmcTidUserReadResult umcTidUserReadResult);

            public abstract void onEnd(int statCode);
        }

        public abstract UmcAntennaParamResult getAntennaParam();

        public abstract UmcSession getGroupSession();

        public abstract UmcMaskResult getMaskSetting();

        public abstract UmcSingluationAlgorithm getSingulationAlgorithm();

        public abstract UmcTidUserReadResult readUserDataAndTidFromSingleTag(AccessPassword accessPassword, int address, int wordCount);

        public abstract Boolean startReadUserDataAndTid(AccessPassword accessPassword, int address, int wordCount, UmcTidUserReadResultLisener lisener);

        public abstract Float autoSetPower(float powerInDbmExceptedMax);

        public abstract Boolean setPower(float powerInDbm);

        public abstract Result.LockResult lockMemFromSingleTag(AccessPassword accessPassword, UmcLockParamter kill, UmcLockParamter access, UmcLockParamter epc, UmcLockParamter tid, UmcLockParamter user);

        public abstract Boolean setAntennaParam(UmcAntennaParam umcAntennaParam);

        public abstract Boolean setGroupSession(UmcSession session);

        public abstract Boolean setMaskDisable();

        public abstract Boolean setMaskEnable(UmcMask umcMask);

        public abstract Boolean setSingulationAlgorithm(UmcSingluationAlgorithm singluationAlgorithm);

        public abstract boolean startInventorySingleTag(UmcOnNewUiiInventoried lisener);

        public abstract Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(AccessPassword accessPassword);

        public abstract Result.GetKillPasswordResult getKillPasswordFromSingleTag(AccessPassword accessPassword);

        public abstract Result.SetAccessPasswordResult setAccessPasswordToSingleTag(AccessPassword oldPassword, AccessPassword newPassword);

        public abstract UII inventorySingleStep();

        public abstract Result.KillResult killSingleTagWithAccessPasswordAndKillPassword(AccessPassword accessPassword, KillPassword killPassword);

        public abstract Result.ReadResult readDataFromSingleTag(AccessPassword accessPassword, Bank bank, int wordAdd, int wordCnt);

        public abstract Result.SetKillPasswordResult setKillPasswordToSingleTag(AccessPassword accessPassword, KillPassword killPassword);

        public abstract Result.WriteResult writeDataToSingleTag(AccessPassword accessPassword, Bank bank, int wordAdd, byte[] data);


        /**
         * Maps the numeric MAC error codes that model C reports onto enum constants.
         * OperationInterrupted has no MacError and is never returned by ValueOf.
         */
        public enum UmcErrorCode {


            OperationInterrupted(null),
            Success(MacError.MACERR_SUCCESS),
            CsmErrUnknownCmd(MacError.CSM_ERR_UNKNOWNCMD),
            CsmErrPreExecProc(MacError.CSM_ERR_PREEXECPROC),
            CsmErrPostExecProc(MacError.CSM_ERR_POSTEXECPROC),
            CsmErrBadEngTestSubCmd(MacError.CSM_ERR_BADENGTESTSUBCMD),
            CsmErrMbpRdAddr(MacError.CSM_ERR_MBPRDADDR),
            CsmErrMbpWrAddr(MacError.CSM_ERR_MBPWRADDR),
            CsmErrSubSysInitCpu(MacError.CSM_ERR_SUBSYSINIT_CPU),
            CsmErrSubSysInitDbg(MacError.CSM_ERR_SUBSYSINIT_DBG),
            CsmErrSubSysInitCsm(MacError.CSM_ERR_SUBSYSINIT_CSM),
            CsmErrSubSysInitOemCfg(MacError.CSM_ERR_SUBSYSINIT_OEMCFG),
            CsmErrSubSysInitHostIf(MacError.CSM_ERR_SUBSYSINIT_HOSTIF),
            CsmErrSubSysInitTilIf(MacError.CSM_ERR_SUBSYSINIT_TILIF),
            CsmErrSubSysInitBist(MacError.CSM_ERR_SUBSYSINIT_BIST),
            CsmErrSubSysInitGpio(MacError.CSM_ERR_SUBSYSINIT_GPIO),
            CsmErrSubSysInitRftc(MacError.CSM_ERR_SUBSYSINIT_RFTC),
            CsmErrSubSysInitProt(MacError.CSM_ERR_SUBSYSINIT_PROT),
            CsmErrProtSchedUnkSt(MacError.CSM_ERR_PROTSCHED_UNKST),
            CsmErrProtSchedAmBant(MacError.CSM_ERR_PROTSCHED_AMBANT),
            CsmErrProtSchedNoDesc(MacError.CSM_ERR_PROTSCHED_NODESC),
            CsmErrProtSchedPortDef(MacError.CSM_ERR_PROTSCHED_PORTDEF),
            CsmErrProtSchedNoFrqCh(MacError.CSM_ERR_PROTSCHED_NOFRQCH),
            CsmErrProtSchedBadRegion(MacError.CSM_ERR_PROTSCHED_BADREGION),
            CsmErrProtSchedBadFTime(MacError.CSM_ERR_PROTSCHED_BADFTIME),
            CsmErrProtSchedFTUNETO(MacError.CSM_ERR_PROTSCHED_FTUNETO),
            CsmErrSubSysInitOemHwOpts(MacError.CSM_ERR_SUBSYSINIT_OEMHWOPTS),
            CsmErrSubSysInitNvMemUpd(MacError.CSM_ERR_SUBSYSINIT_NVMEMUPD),
            CsmErrBadResetKey(MacError.CSM_ERR_BAD_RESET_KEY),
            CsmErrDevResetFailed(MacError.CSM_ERR_DEV_RESET_FAILED),
            CsmErrNvMemUpdAbortMacErrNo(MacError.CSM_ERR_NVMEMUPD_ABORT_MACERRNO),
            CsmErrNvMemUpdIntMemBnds(MacError.CSM_ERR_NVMEMUPD_INT_MEMBNDS),
            CsmErrNvMemUpdEntryKey(MacError.CSM_ERR_NVMEMUPD_ENTRYKEY),
            CsmErrNvMemUpdNvFlush(MacError.CSM_ERR_NVMEMUPD_NVFLUSH),
            CsmErrNvMemUpdWrVerFail(MacError.CSM_ERR_NVMEMUPD_WRVERFAIL),
            CsmErrInvalStartChan(MacError.CSM_ERR_INVAL_START_CHAN),
            CsmErrProtSchedUnkAlgo(MacError.CSM_ERR_PROTSCHED_UNK_ALGO),
            CsmErrInvalPwrMode(MacError.CSM_ERR_INVAL_PWRMODE),
            CsmErrPwrModeCorrupt(MacError.CSM_ERR_PWRMODE_CORRUPT),
            CsmErrNvMemUpdTxFail(MacError.CSM_ERR_NVMEMUPD_TXFAIL),
            CsmErrNvMemUpdUpdBounds(MacError.CSM_ERR_NVMEMUPD_UPD_BOUNDS),
            CsmErrNvMemUpdUnknown(MacError.CSM_ERR_NVMEMUPD_UNKNOWN),
            CsmErrNvMemUpdRxTO(MacError.CSM_ERR_NVMEMUPD_RXTO),
            CsmErrGpioNotAvail(MacError.CSM_ERR_GPIO_NOTAVAIL),
            CsmErrAntNotAvail(MacError.CSM_ERR_ANT_NOTAVAIL),
            CsmErrCmdNotAvailable(MacError.CSM_ERR_CMDNOTAVAILABLE),
            CsmErrNoCordicDef(MacError.CSM_ERR_NOCORDICDEF),
            CsmErrSubSysInitDebug(MacError.CSM_ERR_SUBSYSINIT_DEBUG),
            CsmErrSubSysInitTrace(MacError.CSM_ERR_SUBSYSINIT_TRACE),
            CsmErrBuildTargetDeviceMismatch(MacError.CSM_ERR_BUILD_TARGET_DEVICE_MISMATCH),
            CsmErrDiagnostics(MacError.CSM_ERR_DIAGNOSTICS),
            CsmErrSubSysInitHostIfRegsInit(MacError.CSM_ERR_SUBSYSINIT_HOSTIFREGS_INIT),
            CsmErrSubSysInitHandshake(MacError.CSM_ERR_SUBSYSINIT_HANDSHAKE),
            CsmErrNvMemUpdInvalidMode(MacError.CSM_ERR_NVMEMUPD_INVALID_MODE),
            CsmErrInvalidCmdWhileInCritError(MacError.CSM_ERR_INVALID_CMD_WHILE_IN_CRIT_ERROR),
            CsmErrCriticalErrorUnknown(MacError.CSM_ERR_CRITICAL_ERROR_UNKNOWN),
            RESERVED_0x0101(MacError.RESERVED_0x0101),
            HostIfErrUsbDesc(MacError.HOSTIF_ERR_USBDESC),
            HostIfErrUsbDescIdx(MacError.HOSTIF_ERR_USBDESCIDX),
            HostIfErrUsbTxEp0(MacError.HOSTIF_ERR_USBTXEP0),
            RESERVED_0x0105(MacError.RESERVED_0x0105),
            HostIfErrUsbRxBuffSz(MacError.HOSTIF_ERR_USBRXBUFFSZ),
            HostIfErrRxUnknown(MacError.HOSTIF_ERR_RXUNKNOWN),
            HostIfErrTxUnknown(MacError.HOSTIF_ERR_TXUNKNOWN),
            HostIfErrBadIfState(MacError.HOSTIF_ERR_BADIFSTATE),
            RESERVED_0x010A(MacError.RESERVED_0x010A),
            HostIfErrRegAddr(MacError.HOSTIF_ERR_REGADDR),
            RESERVED_0x010C(MacError.RESERVED_0x010C),
            HostIfErrUsbDescInit(MacError.HOSTIF_ERR_USBDESCINIT),
            HostIfErrSelectorBnds(MacError.HOSTIF_ERR_SELECTORBNDS),
            RESERVED_0x010F(MacError.RESERVED_0x010F),
            HostIfErrPktAlign(MacError.HOSTIF_ERR_PKTALIGN),
            HostIfErrBadRawMode(MacError.HOSTIF_ERR_BADRAWMODE),
            HostIfErrUnkLnkState(MacError.HOSTIF_ERR_UNKLNKSTATE),
            HostIfErrUnkUsbSetup(MacError.HOSTIF_ERR_UNKUSBSETUP),
            HostIfErrUartRxBuffSz(MacError.HOSTIF_ERR_UARTRXBUFFSZ),
            HostIfErrRawModeCtl(MacError.HOSTIF_ERR_RAWMODECTL),
            HostIfErrUnkHostIf(MacError.HOSTIF_ERR_UNKHOSTIF),
            HostIfErrUnkRegStd(MacError.HOSTIF_ERR_UNKREGSTD),
            HostIfErrDebugId(MacError.HOSTIF_ERR_DEBUGID),
            HostIfErrDebugOverFlow(MacError.HOSTIF_ERR_DEBUGOVERFLOW),
            HostIfErrRegReadOnly(MacError.HOSTIF_ERR_REGREADONLY),
            HostIfErrRegWriteOnly(MacError.HOSTIF_ERR_REGWRITEONLY),
            HostIfErrBadRegionInitValues(MacError.HOSTIF_ERR_BADREGIONINITVALUES),
            HostIfErrInvalidEngtestArg(MacError.HOSTIF_ERR_INVALIDENGTESTARG),
            HostIfErrInvalidSetFreqArg(MacError.HOSTIF_ERR_INVALIDSETFREQARG),
            HostIfErrInvalidRssiFiltering(MacError.HOSTIF_ERR_INVALID_RSSI_FILTERING),
            HostIfErrInvalidTagAccCnt(MacError.HOSTIF_ERR_INVALID_TAGACC_CNT),
            HostIfErrInvalidBwMode(MacError.HOSTIF_ERR_INVALID_BW_MODE),
            HostIfErrOemMacRegInitCtrlError(MacError.HOSTIF_ERR_OEM_MAC_REG_INIT_CTRL_ERROR),
            HostIfErrOemMacRegInitWriteError(MacError.HOSTIF_ERR_OEM_MAC_REG_INIT_WRITE_ERROR),
            ProtocolErrTruncationUnsupported(MacError.PROTOCOL_ERR_TRUNCATION_UNSUPPORTED),
            RftcErrBadFrqChan(MacError.RFTC_ERR_BADFRQCHAN),
            RftcErrBadHopMode(MacError.RFTC_ERR_BADHOPMODE),
            RftcErrPllFailedToLock(MacError.RFTC_ERR_PLLFAILEDTOLOCK),
            RftcErrXcvrAdcTimedOut(MacError.RFTC_ERR_XCVRADC_TIMEDOUT),
            RftcErrFiltTuneTimeout(MacError.RFTC_ERR_FILTTUNE_TIMEOUT),
            RftcErrAmbientTempTooHot(MacError.RFTC_ERR_AMBIENTTEMPTOOHOT),
            RftcErrXcvrTempTooHot(MacError.RFTC_ERR_XCVRTEMPTOOHOT),
            RftcErrPaTempTooHot(MacError.RFTC_ERR_PATEMPTOOHOT),
            RftcErrPaDeltaTempTooBig(MacError.RFTC_ERR_PADELTATEMPTOOBIG),
            RftcErrRevPwrLevTooHigh(MacError.RFTC_ERR_REVPWRLEVTOOHIGH),
            RftcErrBadIflnaGain(MacError.RFTC_ERR_BADIFLNAGAIN),
            RftcErrTxRfBitFailed(MacError.RFTC_ERR_TXRF_BIT_FAILED),
            RftcErrTxRfByteFailed(MacError.RFTC_ERR_TXRF_BYTE_FAILED),
            RftcErrTxRfEotFailed(MacError.RFTC_ERR_TXRF_EOT_FAILED),
            RftcErrTxRfPreamFailed(MacError.RFTC_ERR_TXRF_PREAM_FAILED),
            RftcErrTxRfFsyncFailed(MacError.RFTC_ERR_TXRF_FSYNC_FAILED),
            RftcErrRxRfIsrTimeout(MacError.RFTC_ERR_RXRF_ISR_TIMEOUT),
            RftcErrInvalidLinkParms(MacError.RFTC_ERR_INVALIDLINKPARMS),
            RftcErrRxRfInterPktTimeout(MacError.RFTC_ERR_RXRF_INTERPKTTIMEOUT),
            RftcErrNoLinkProfHdr(MacError.RFTC_ERR_NO_LINKPROFHDR),
            RftcErrProfileInvalid(MacError.RFTC_ERR_PROFILE_INVALID),
            RftcErrDbmValOutOfRange(MacError.RFTC_ERR_DBMVALOUTOFRANGE),
            RftcErrFwdPwrLevTooHigh(MacError.RFTC_ERR_FWDPWRLEVTOOHIGH),
            RftcErrNoGrossPwrEntry(MacError.RFTC_ERR_NO_GROSSPWRENTRY),
            RftcErrTargetPwrTooHigh(MacError.RFTC_ERR_TARGETPWRTOOHIGH),
            RESERVED_0x0318(MacError.RESERVED_0x0318),
            RftcErrAntennaDisconnected(MacError.RFTC_ERR_ANTENNADISCONNECTED),
            RftcErrUnrecHwOptFormat(MacError.RFTC_ERR_UNREC_HWOPTFORMAT),
            RftcErrHwOptBadFwdPwrOpt(MacError.RFTC_ERR_HWOPT_BADFWDPWROPT),
            RftcErrHwOptBadRevPwrOpt(MacError.RFTC_ERR_HWOPT_BADREVPWROPT),
            RftcErrHwOptBadDrmFiltOpt(MacError.RFTC_ERR_HWOPT_BADDRMFILTOPT),
            RftcErrHwOptBadAmbTempOpt(MacError.RFTC_ERR_HWOPT_BADAMBTEMPOPT),
            RftcErrHwOptBadPaTempOpt(MacError.RFTC_ERR_HWOPT_BADPATEMPOPT),
            RftcErrHwOptBadXcvrTempOpt(MacError.RFTC_ERR_HWOPT_BADXCVRTEMPOPT),
            RftcErrHwOptBadAntSensOpt(MacError.RFTC_ERR_HWOPT_BADANTSENSOPT),
            RftcErrBadIfLnaAgcRange(MacError.RFTC_ERR_BADIFLNAAGCRANGE),
            RftcErrLprofBadSelector(MacError.RFTC_ERR_LPROFBADSELECTOR),
            RftcErrBadXcvrAddr(MacError.RFTC_ERR_BADXCVRADDR),
            RftcErrXcvrAddrNotInList(MacError.RFTC_ERR_XCVRADDRNOTINLIST),
            RftcErrBadRflnaGainReq(MacError.RFTC_ERR_BAD_RFLNA_GAIN_REQ),
            RftcErrBadIflnaGainReq(MacError.RFTC_ERR_BAD_IFLNA_GAIN_REQ),
            RftcErrBadAgcMixGainReq(MacError.RFTC_ERR_BAD_AGCMIX_GAIN_REQ),
            RftcErrHwOptBadFwdPwrCompOpt(MacError.RFTC_ERR_HWOPT_BADFWDPWRCOMPOPT),
            RftcErrInvalidPllDividerValue(MacError.RFTC_ERR_INVALID_PLL_DIVIDER_VALUE),
            RftcErrSjcExternalLoTooLow(MacError.RFTC_ERR_SJC_EXTERNALLOTOOLOW),
            RftcErrSjcExternalLoNotSelected(MacError.RFTC_ERR_SJC_EXTERNALLONOTSELECTED),
            RftcErrBadLoSource(MacError.RFTC_ERR_BADLOSOURCE),
            RftcErrGeneralRandomData(MacError.RFTC_ERR_GENERALRANDOMDATA),
            RftcErrXvcrHealthCheckFail(MacError.RFTC_ERR_XVCR_HEALTH_CHECK_FAIL),
            RftcErrInvalidOemProfileHeader(MacError.RFTC_ERR_INVALID_OEM_PROFILE_HEADER),
            RftcErrAutoReadRxFifo(MacError.RFTC_ERR_AUTO_READ_RX_FIFO),
            RftcErrDcOffsetCalibration(MacError.RFTC_ERR_DC_OFFSET_CALIBRATION),
            RftcErrLbtRssiCalibration(MacError.RFTC_ERR_LBT_RSSI_CALIBRATION),
            RftcErrPaBiasCalConfig(MacError.RFTC_ERR_PA_BIAS_CAL_CONFIG),
            RftcErrFwdPwrLevError(MacError.RFTC_ERR_FWDPWRLEVERROR),
            RftcErrHwOptBadPaBiasDacCtl(MacError.RFTC_ERR_HWOPT_BADPABIASDACCTL),
            RftcErrPaBiasCalMeasurement(MacError.RFTC_ERR_PA_BIAS_CAL_MEASUREMENT),
            RftcErrPaBiasCalNotFound(MacError.RFTC_ERR_PA_BIAS_CAL_NOT_FOUND),
            RftcErrGrossGainConfigInvalid(MacError.RFTC_ERR_GROSSGAIN_CONFIG_INVALID),
            RftcErrSjcNotAvailableR500(MacError.RFTC_ERR_SJC_NOT_AVAILABLE_R500),
            RftcErrGrossGainCalibration(MacError.RFTC_ERR_GROSSGAIN_CALIBRATION),
            IoInvalRdMask(MacError.IO_INVAL_RDMASK),
            IoInvalWrMask(MacError.IO_INVAL_WRMASK),
            IoInvalPtrRam(MacError.IO_INVAL_PTR_RAM),
            IoInvalPtrNv(MacError.IO_INVAL_PTR_NV),
            IoInvalPtrNvAlign(MacError.IO_INVAL_PTR_NV_ALIGN),
            IoNvLockErr(MacError.IO_NV_LOCK_ERR),
            IoNvProgErr(MacError.IO_NV_PROG_ERR),
            IoOemCfgAddrBounds(MacError.IO_OEMCFG_ADDR_BOUNDS),
            IoOemCfgNvBounds(MacError.IO_OEMCFG_NV_BOUNDS),
            IoOemCfgFmtKey(MacError.IO_OEMCFG_FMT_KEY),
            IoOemCfgFlush(MacError.IO_OEMCFG_FLUSH),
            IoOemCfgFormat(MacError.IO_OEMCFG_FORMAT),
            IoInvalIoRsvd(MacError.IO_INVAL_IORSVD),
            IoOemCfgStringType(MacError.IO_OEMCFG_STRING_TYPE),
            IoOemCfgStringLength(MacError.IO_OEMCFG_STRING_LENGTH),
            IoOemCfgStringCharacter(MacError.IO_OEMCFG_STRING_CHARACTER),
            IoOemCfgStringCurrentInvalid(MacError.IO_OEMCFG_STRING_CURRENT_INVALID),
            IoOemCfgFormatKeyInvalid(MacError.IO_OEMCFG_FORMAT_KEY_INVALID),
            IoOemCfgFormatConfigurationInvalid(MacError.IO_OEMCFG_FORMAT_CONFIGURATION_INVALID),
            IoInvalNvSector(MacError.IO_INVAL_NV_SECTOR),
            TildenIfErrAddrMismat(MacError.TILDENIF_ERR_ADDRMISMAT),
            TildenIfErrRdFailSafe(MacError.TILDENIF_ERR_RDFAILSAFE),
            TildenIfErrInvalPwrSt(MacError.TILDENIF_ERR_INVALPWRST),
            TildenIfErrInvalidSettingR500(MacError.TILDENIF_ERR_INVALID_SETTING_R500),
            BistErrRfIoRegChk(MacError.BIST_ERR_RF_IO_REG_CHK),
            BistErrRfRegBits(MacError.BIST_ERR_RF_REG_BITS);

            private final MacError macError;

            UmcErrorCode(MacError macErrorCode) {
                this.macError = macErrorCode;
            }


            /**
             * Looks the code up in IdMapCache and returns null for codes that no constant carries.
             * For example, ValueOf(MacError.MACERR_SUCCESS.getCode()) gives Success.
             */
            public static final UmcErrorCode ValueOf(int macError) {
                return IdMapCache.get(macError);
            }


            /**
             * Built once in the static block below. Enum static fields are initialized after all
             * constants, so values() is complete when the block runs. If two constants shared a
             * code, the one later in declaration order would overwrite the earlier one.
             */
            private final static Map<Integer, UmcErrorCode> IdMapCache;

            // Maps each numeric MAC error code to its enum constant; entries without a code are skipped.
            static {
                // The anonymous Callable only scopes the temporary HashMap. It runs once, and its
                // unmodifiable result becomes the cache.
                IdMapCache = new Callable<Map<Integer, UmcErrorCode>>() {
                    @Override
                    public Map<Integer, UmcErrorCode> call() {


                        HashMap<Integer, UmcErrorCode> ret = new HashMap<Integer, UmcErrorCode>();
                        for (UmcErrorCode ele : UmcErrorCode.values()) {
                            if (ele.macError != null) {
                                ret.put(ele.macError.getCode(), ele);
                            }
                        }
                        return Collections.unmodifiableMap(ret);
                    }
                }.call();
            }
        }}

    /**
     * Container for the model D1 and D2 interfaces and their value, callback and result types. Its
     * private constructor means it is never instantiated.
     */
    public static final class InterrogatorModelDs {
        private InterrogatorModelDs() {

        }

        /**
         * Major and minor version bytes as reported. Instances are built through
         * StUhfHeritages.InterrogatorModelDsHeritage.newUmdFirmwareVersion.
         */
        public static final class UmdFirmwareVersion {
            private final byte major, minor;

            private UmdFirmwareVersion(byte major, byte minor) {
                this.major = major;
                this.minor = minor;
            }

            public byte major() {
                return this.major;
            }

            public byte minor() {
                return this.minor;
            }
        }

        /**
         * Receives the outcome of iso18k6cInventory: either the antenna, tag total, loop count and
         * timestamp, or an error code.
         */
        public static abstract class UmdOnIso18k6cInventory {
            public abstract void onSuccessed(Integer antId,
                    int tagCountInTotal, int loopCount, long timestamp);

            public abstract void onFailed(UmdErrorCode errorType);
        }

        public static abstract class UmdOnIso18k6cRead {
            public abstract void onTagRead(int readByteCount,
                    UII uhfData, byte[] dataRead, UmdFrequencyPoint fp,
                    Integer antIdOrNull, int tagIndex);

            public abstract void onFailed(UmdErrorCode error);
        }

        public static abstract class UmdOnIso18k6cWrite {
            public abstract void onTagWrite(int writeByteCount,
                    UII uhfData, UmdErrorCode errorTypeOrNull,
                    UmdFrequencyPoint fp, Integer antIdOrNull, int tagIndex);

            public abstract void onFailed(UmdErrorCode error);
        }

        /**
         * Lock targets with byte ids 5 down to 1. These are sent as given and are not the same
         * numbers as Bank ids.
         */
        public static enum UmdLockField {
            KillPassword(0x05),
            AccessPassword(0x04),
            EpcBank(0x03),
            TidBank(0x02),
            UserBank(0x01),
            ;
            private final byte id;

            private UmdLockField(int b) {
                this.id = (byte) b;
            }

            public byte getByte() {
                return this.id;
            }
        }

        public static enum UmdLockType {
            Open(0x00), /* or "unlock",*/
            Lock(0x01),
            PermaOpen(0x02),
            PermaLock(0x03), ;
            UmdLockType(int id) {
                this.id = id;
            }

            private final int id;

            public byte getByte() {
                return (byte) this.id;
            }

            /**
             * Adds 1 for lock and 2 for permanent, and uses the sum as an index. So false/false
             * gives Open, true/false Lock, false/true PermaOpen and true/true PermaLock, which
             * matches the ids 0 to 3.
             */
            public static final UmdLockType ValueOf(boolean isLock,
                    boolean isPermanent) {
                int tag = 0;
                if (isLock) {
                    tag += 1;
                }
                if (isPermanent) {
                    tag += 2;
                }
                return new UmdLockType[] { Open, Lock, PermaOpen, PermaLock }[tag];
            }
        }

        public static abstract class UmdOnIso18k6cLock {
            public abstract void onTagLock(int antCount,
                    UII rfidData, UmdErrorCode errorTypeIfLockFail,
                    UmdFrequencyPoint fp, Integer antIdOrNull, int tagIndex);

            public abstract void onFailed(UmdErrorCode errorType);
        }

        public static abstract class UmdOnIso18k6cKill {
            public abstract void onTagKill(int antCount,
                    UII rfidData, UmdErrorCode errorTypeIfKillFail,
                    UmdFrequencyPoint fp, Integer antIdOrNull, int tagIndex);

            public abstract void onFailed(UmdErrorCode errorType);
        }

        /**
         * A null EPC means matching is disabled. Otherwise the whole array is copied into an EPC,
         * so even an empty array turns matching on, with zero bytes.
         */
        public static final class UmdEpcMatchSetting {
            private final UII.EPC mEpc;

            private UmdEpcMatchSetting(byte[] epcData) {
                if (epcData == null) {
                    this.mEpc = null;
                } else {
                    this.mEpc = new UII.EPC(epcData, 0,
                            epcData.length);
                }
            }

            /**
             * 开启EPC_Match匹配功能,用此处指定的EPC数据进行匹配<br>
             * 
             * @param epc
             *            用于匹配的EPC数据
             * @return
             */
            public static UmdEpcMatchSetting newInstanceOfMatchingEpcFieldInUii(
                    byte[] epc) {
                return new UmdEpcMatchSetting(epc);
            }

            /**
             * 禁用EPC-Matching功能
             * 
             * @return
             */
            public static UmdEpcMatchSetting newInstanceOfDisable() {
                return new UmdEpcMatchSetting(null);
            }

            public boolean isEpcMatchEnabled() {
                return mEpc != null;
            }
            /**
             *
             * @return
             * @throws UnsupportedOperationException 当本功能已禁用,而又强制读取EPC时,此异常能被捕获到
             */
            public UII.EPC getEpc() {
                if (this.mEpc == null) {
                    throw new UnsupportedOperationException();
                } else {
                    return this.mEpc;
                }
            }
        }

        /**
         * Targets A and B with ids 0 and 1. ValueOf returns null for any other byte.
         */
        public static enum UmdTarget {
            A(0x00), B(0x01),;
            private final int id;

            private UmdTarget(int id) {
                this.id = id;
            }

            public byte getByte() {
                return (byte) id;
            }

            protected static UmdTarget ValueOf(byte b) {
                UmdTarget[] ts = UmdTarget.values();
                for (int i = 0; i < ts.length; i++) {
                    if (ts[i].getByte() == b) {
                        return ts[i];
                    }
                }
                return null;
            }
        }

        /**
         * Sessions S0 to S3 with ids 0 to 3, like UmcSession. ValueOf returns null for any other
         * byte.
         */
        public static enum UmdSession {
            S0(0x00),
            S1(0x01),
            S2(0x02),
            S3(0x03),
            ;
            private final int id;

            private UmdSession(int id) {
                this.id = id;
            }

            public byte getByte() {
                return (byte) id;
            }

            protected static UmdSession ValueOf(byte b) {
                UmdSession[] ss = UmdSession.values();
                for (int i = 0; i < ss.length; i++) {
                    if (ss[i].getByte() == b) {
                        return ss[i];
                    }
                }
                return null;
            }
        }

        public static abstract class UmdOnIso18k6cRealTimeInventory {
            public abstract void onTagInventory(UII ruData,
                    UmdFrequencyPoint fp, Integer antIdOrNull, UmdRssi rssi);

            public abstract void onFinishedSuccessfully(
                    Integer antIdOrNullIfNoAntennas, int CntOfFinishTimes,
                    int roundCount);

            public abstract void onFinishedWithError(UmdErrorCode errorType);
        }

        public static abstract class UmdOnIso18k6cCustomizedSessionTargetInventory {
            public abstract void onTagInventory(UII ruData,
                    UmdFrequencyPoint fp, Integer antIdOrNull, UmdRssi rssi);

            public abstract void onFinishedSuccessfully(
                    Integer antIdOrNullIfNoAntennas, int cntOfFinishTimes,
                    int roundCount);

            public abstract void onFinishedWithError(UmdErrorCode errorType);
        }

        public static abstract class UmdOnGetInventoryBuffer {
            public abstract void onTagReceived(int remaindTagCountOfBuffer,
                    UII Uii, UmdRssi rssi, UmdFrequencyPoint fp,
                    Integer antIdOrNull, int cntOfFinishTimes);

            public abstract void onFailed(UmdErrorCode errorType);
        }

        /**
         * Error bytes returned by the D-model readers. ValueOf searches the list by byte and
         * returns Unknown when nothing matches. Unknown's own id is (byte) -1, so the byte 0xFF
         * also maps to it.
         */
        public static enum UmdErrorCode {
            command_success(0x10),
            command_fail(0x11),
            mcu_reset_error(0x20),
            cw_on_error(0x21),
            antenna_missing_error(0x22),
            write_flash_error(0x23),
            read_flash_error(0x24),
            set_output_power_error(0x25),
            tag_inventory_error(0x31),
            tag_read_error(0x32),
            tag_write_error(0x33),
            tag_lock_error(0x34),
            tag_kill_error(0x35),
            no_tag_error(0x36),
            inventory_ok_but_access_fail(0x37),
            buffer_is_empty_error(0x38),
            access_or_password_error(0x40),
            parameter_invalid(0x41), // "parameter is invalid",
            parameter_invalid_wordCnt_too_long(0x42),
            parameter_invalid_membank_out_of_range(0x43),
            parameter_invalid_lock_region_out_of_range(0x44),
            parameter_invalid_lock_action_out_of_range(0x45),
            parameter_reader_address_invalid(0x46),
            parameter_invalid_antenna_id_out_of_range(0x47),
            parameter_invalid_output_power_out_of_range(0x48),
            parameter_invalid_frequency_region_out_of_range(0x49),
            parameter_invalid_baudrate_out_of_range(0x4a),
            parameter_beeper_mode_out_of_range(0x4b),
            parameter_epc_match_len_too_long(0x4c),
            parameter_epc_match_len_error(0x4d),
            parameter_invalid_epc_match_mode(0x4e),
            parameter_invalid_frequency_range(0x4f),
            fail_to_get_RN16_from_tag(0x50),
            parameter_invalid_drm_mode(0x51),
            pll_lock_fail(0x52),
            rf_chip_fail_to_response(0x53),
            fail_to_achieve_desired_output_power(0x54),
            copyright_authentication_fail(0x55),
            spectrum_regulation_error(0x56),
            output_power_too_low(0x57),

            Unknown(-1),

            ;// end

            private final byte mId;

            private UmdErrorCode(int i) {
                this.mId = (byte) i;
            }

            public byte getErrorCodeAsByte() {
                return mId;
            }

            public static UmdErrorCode ValueOf(byte b) {
                UmdErrorCode[] ecs = UmdErrorCode.values();
                for (int i = 0; i < ecs.length; i++) {
                    if (ecs[i].mId == b) {
                        return ecs[i];
                    }
                }
                return Unknown;
            }
        }

        /**
         * Frequency channel ids 0x00 to 0x3B with their frequency in kHz.
         * ValueOfUmdFrequencyPointByFreAntByte takes the id from the upper six bits of the
         * frequency/antenna byte.
         */
        public static enum UmdFrequencyPoint {
            UmdFrequencyPoint865_00MHz(0x00, 865000),
            UmdFrequencyPoint865_50MHz(0x01, 865500),
            UmdFrequencyPoint866_00MHz(0x02, 866000),
            UmdFrequencyPoint866_50MHz(0x03, 866500),
            UmdFrequencyPoint867_00MHz(0x04, 867000),
            UmdFrequencyPoint867_50MHz(0x05, 867500),
            UmdFrequencyPoint868_00MHz(0x06, 868000),

            UmdFrequencyPoint902_00MHz(0x07, 902000),
            UmdFrequencyPoint902_50MHz(0x08, 902500),
            UmdFrequencyPoint903_00MHz(0x09, 903000),
            UmdFrequencyPoint903_50MHz(0x0a, 903500),
            UmdFrequencyPoint904_00MHz(0x0b, 904000),
            UmdFrequencyPoint904_50MHz(0x0c, 904500),
            UmdFrequencyPoint905_00MHz(0x0d, 905000),
            UmdFrequencyPoint905_50MHz(0x0e, 905500),
            UmdFrequencyPoint906_00MHz(0x0f, 906000),
            UmdFrequencyPoint906_50MHz(0x10, 906500),
            UmdFrequencyPoint907_00MHz(0x11, 907000),
            UmdFrequencyPoint907_50MHz(0x12, 907500),
            UmdFrequencyPoint908_00MHz(0x13, 908000),
            UmdFrequencyPoint908_50MHz(0x14, 908500),
            UmdFrequencyPoint909_00MHz(0x15, 909000),
            UmdFrequencyPoint909_50MHz(0x16, 909500),
            UmdFrequencyPoint910_00MHz(0x17, 910000),
            UmdFrequencyPoint910_50MHz(0x18, 910500),
            UmdFrequencyPoint911_00MHz(0x19, 911000),
            UmdFrequencyPoint911_50MHz(0x1a, 911500),
            UmdFrequencyPoint912_00MHz(0x1b, 912000),
            UmdFrequencyPoint912_50MHz(0x1c, 912500),
            UmdFrequencyPoint913_00MHz(0x1d, 913000),
            UmdFrequencyPoint913_50MHz(0x1e, 913500),
            UmdFrequencyPoint914_00MHz(0x1f, 914000),
            UmdFrequencyPoint914_50MHz(0x20, 914500),
            UmdFrequencyPoint915_00MHz(0x21, 915000),
            UmdFrequencyPoint915_50MHz(0x22, 915500),
            UmdFrequencyPoint916_00MHz(0x23, 916000),
            UmdFrequencyPoint916_50MHz(0x24, 916500),
            UmdFrequencyPoint917_00MHz(0x25, 917000),
            UmdFrequencyPoint917_50MHz(0x26, 917500),
            UmdFrequencyPoint918_00MHz(0x27, 918000),
            UmdFrequencyPoint918_50MHz(0x28, 918500),
            UmdFrequencyPoint919_00MHz(0x29, 919000),
            UmdFrequencyPoint919_50MHz(0x2a, 919500),
            UmdFrequencyPoint920_00MHz(0x2b, 920000),
            UmdFrequencyPoint920_50MHz(0x2c, 920500),
            UmdFrequencyPoint921_00MHz(0x2d, 921000),
            UmdFrequencyPoint921_50MHz(0x2e, 921500),
            UmdFrequencyPoint922_00MHz(0x2f, 922000),
            UmdFrequencyPoint922_50MHz(0x30, 922500),
            UmdFrequencyPoint923_00MHz(0x31, 923000),
            UmdFrequencyPoint923_50MHz(0x32, 923500),
            UmdFrequencyPoint924_00MHz(0x33, 924000),

            UmdFrequencyPoint924_50MHz(0x34, 924500),
            UmdFrequencyPoint925_00MHz(0x35, 925000),
            UmdFrequencyPoint925_50MHz(0x36, 925500),
            UmdFrequencyPoint926_00MHz(0x37, 926000),
            UmdFrequencyPoint926_50MHz(0x38, 926500),
            UmdFrequencyPoint927_00MHz(0x39, 927000),
            UmdFrequencyPoint927_50MHz(0x3a, 927500),
            UmdFrequencyPoint928_00MHz(0x3b, 928000),
            ;
            private final byte id;
            private final int frequencyByKHz;

            private UmdFrequencyPoint(int id, int hzByKHz) {
                this.id = (byte) id;
                this.frequencyByKHz = hzByKHz;
            }

            public final int getFrequencyByKHz() {
                return this.frequencyByKHz;
            }

            public byte getByte() {
                return this.id;
            }

        }

        /**
         * RSSI值:getByte()为模块返回的字节,getRssiByDbm()为对应的dBm值(负数)<br>
         */
        public static enum UmdRssi {
            UmdRssi31dBm((byte) 0x62, -31),// 0110|0010
            UmdRssi32dBm((byte) 0x61, -32),// 0110|0001
            UmdRssi33dBm((byte) 0x60, -33),// 0110|0000
            UmdRssi34dBm((byte) 0x5f, -34),// 0101|1111
            UmdRssi35dBm((byte) 0x5e, -35),// 0101|1110
            UmdRssi36dBm((byte) 0x5d, -36),// 0101|1101
            UmdRssi37dBm((byte) 0x5c, -37),// 0101|1100
            UmdRssi38dBm((byte) 0x5b, -38),// 0101|1011
            UmdRssi39dBm((byte) 0x5a, -39),// 0101|1010
            UmdRssi41dBm((byte) 0x59, -41),// 0101|1001
            UmdRssi42dBm((byte) 0x58, -42),// 0101|1000
            UmdRssi43dBm((byte) 0x57, -43),// 0101|0111
            UmdRssi44dBm((byte) 0x56, -44),// 0101|0110
            UmdRssi45dBm((byte) 0x55, -45),// 0101|0101
            UmdRssi46dBm((byte) 0x54, -46),// 0101|0100
            UmdRssi47dBm((byte) 0x53, -47),// 0101|0011
            UmdRssi48dBm((byte) 0x52, -48),// 0101|0010
            UmdRssi49dBm((byte) 0x51, -49),// 0101|0001
            UmdRssi50dBm((byte) 0x50, -50),// 0101|0000
            UmdRssi51dBm((byte) 0x4f, -51),// 0100|1111
            UmdRssi52dBm((byte) 0x4e, -52),// 0100|1110
            UmdRssi53dBm((byte) 0x4d, -53),// 0100|1101
            UmdRssi54dBm((byte) 0x4c, -54),// 0100|1100
            UmdRssi55dBm((byte) 0x4b, -55),// 0100|1011
            UmdRssi56dBm((byte) 0x4a, -56),// 0100|1010
            UmdRssi57dBm((byte) 0x49, -57),// 0100|1001
            UmdRssi58dBm((byte) 0x48, -58),// 0100|1000
            UmdRssi59dBm((byte) 0x47, -59),// 0100|0111
            UmdRssi60dBm((byte) 0x46, -60),// 0100|0110
            UmdRssi61dBm((byte) 0x45, -61),// 0100|0101
            UmdRssi62dBm((byte) 0x44, -62),// 0100|0100
            UmdRssi63dBm((byte) 0x43, -63),// 0100|0011
            UmdRssi64dBm((byte) 0x42, -64),// 0100|0010
            UmdRssi65dBm((byte) 0x41, -65),// 0100|0001
            UmdRssi66dBm((byte) 0x40, -66),// 0100|0000
            UmdRssi67dBm((byte) 0x3f, -67),// 0011|1111
            UmdRssi68dBm((byte) 0x3e, -68),// 0011|1110
            UmdRssi69dBm((byte) 0x3d, -69),// 0011|1101
            UmdRssi70dBm((byte) 0x3c, -70),// 0011|1100
            UmdRssi71dBm((byte) 0x3b, -71),// 0011|1011
            UmdRssi72dBm((byte) 0x3a, -72),// 0011|1010
            UmdRssi73dBm((byte) 0x39, -73),// 0011|1001
            UmdRssi74dBm((byte) 0x38, -74),// 0011|1000
            UmdRssi75dBm((byte) 0x37, -75),// 0011|0111
            UmdRssi76dBm((byte) 0x36, -76),// 0011|0110
            UmdRssi77dBm((byte) 0x35, -77),// 0011|0101
            UmdRssi78dBm((byte) 0x34, -78),// 0011|0100
            UmdRssi79dBm((byte) 0x33, -79),// 0011|0011
            UmdRssi80dBm((byte) 0x32, -80),// 0011|0010
            UmdRssi81dBm((byte) 0x31, -81),// 0011|0001
            UmdRssi82dBm((byte) 0x30, -82),// 0011|0000
            UmdRssi83dBm((byte) 0x2f, -83),// 0010|1111
            UmdRssi84dBm((byte) 0x2e, -84),// 0010|1110
            UmdRssi85dBm((byte) 0x2d, -85),// 0010|1101
            UmdRssi86dBm((byte) 0x2c, -86),// 0010|1100
            UmdRssi87dBm((byte) 0x2b, -87),// 0010|1011
            UmdRssi88dBm((byte) 0x2a, -88),// 0010|1010
            UmdRssi89dBm((byte) 0x29, -89),// 0010|1001
            UmdRssi90dBm((byte) 0x28, -90),// 0010|1000
            UmdRssi91dBm((byte) 0x27, -91),// 0010|0111
            UmdRssi92dBm((byte) 0x26, -92),// 0010|0110
            UmdRssi93dBm((byte) 0x25, -93),// 0010|0101
            UmdRssi94dBm((byte) 0x24, -94),// 0010|0100
            UmdRssi95dBm((byte) 0x23, -95),// 0010|0011
            UmdRssi96dBm((byte) 0x22, -96),// 0010|0010
            UmdRssi97dBm((byte) 0x21, -97),// 0010|0001
            UmdRssi98dBm((byte) 0x20, -98),// 0010|0000
            UmdRssi99dBm((byte) 0x1f, -99),// 0001|1111
            ;
            /**
             * Lookup from a module byte goes through
             * StUhfHeritages.InterrogatorModelDsHeritage._UmdRssi_.ValueOfId, which returns null
             * for bytes not in this list.
             */
            private final byte id;
            private final int rssi;

            private UmdRssi(byte id, int rssi) {
                this.id = id;
                this.rssi = rssi;
            }

            public int getRssiByDbm() {
                return rssi;
            }

            public byte getByte() {
                return this.id;
            }

        }

        public static enum UmdLinkProfile {
            LinkProfile0((byte) 0xd0),
            LinkProfile1((byte) 0xd1),
            LinkProfile2((byte) 0xd2),
            LinkProfile3((byte) 0xd3),
            ;
            private final byte id;

            private UmdLinkProfile(byte value) {
                this.id = value;
            }

            public byte getByte() {
                return id;
            }

            /**
             * Linear search over the four profiles; any other byte gives null.
             */
            public static UmdLinkProfile ValueOf(byte b) {
                UmdLinkProfile[] ps = UmdLinkProfile.values();
                for (int i = 0; i < ps.length; i++) {
                    if (ps[i].getByte() == b) {
                        return ps[i];
                    }
                }
                return null;
            }
        }

        /**
         * Holds either a success, with antenna id and lock status, or a failure, with only an
         * error code. The failure constructor refuses a null code, so isOperationDone is true
         * exactly for instances built by the success constructor.
         */
        public static final class UmdIso18k6bLockResult {
            // 当Lock操作出错时,此值为null
            private final Integer mAntId;
            // 当Lock操作出错时,此值为null
            private final LockResultStatus mLockStatus;
            private final UmdErrorCode mErrorCode;

            public static enum LockResultStatus {
                Successed((byte) 0x00),
                AlreadyLocked((byte) 0xfe),
                CanntLocked((byte) 0xff),

                ;
                private final byte mLockStatus;

                private LockResultStatus(byte lockstatus) {
                    this.mLockStatus = lockstatus;
                }

                /**
                 * Maps 0x00, 0xFE and 0xFF to their statuses and any other byte to null.
                 */
                public static LockResultStatus ValueOf(byte b) {
                    LockResultStatus[] lss = LockResultStatus.values();
                    for (int i = 0; i < lss.length; i++) {
                        if (lss[i].mLockStatus == b) {
                            return lss[i];
                        }
                    }
                    return null;
                }
            }

            /**
             * 构造成功时的实例
             * 
             * @param antId
             * @param lockStatus
             */
            private UmdIso18k6bLockResult(int antId, LockResultStatus lockStatus) {
                this.mAntId = antId;
                this.mLockStatus = lockStatus;
                this.mErrorCode = null;
            }

            /**
             * 构造失败时的实例
             * 
             * @param errorCode
             * @throws NullPointerException
             *             if errorCode==null
             */
            private UmdIso18k6bLockResult(UmdErrorCode errorCode) {
                if (errorCode == null) {
                    throw new NullPointerException();
                }
                this.mAntId = null;
                this.mLockStatus = null;
                this.mErrorCode = errorCode;
            }

            /**
             * 如果返回false,则表示本次command出错,可调用getErrorCode()方法返回错误类型;反之,则本次command
             * 正确完成
             * 
             * @return
             */
            public boolean isOperationDone() {
                return this.mErrorCode == null;
            }

            /**
             * 
             * @return null if isOperationDone()==true, otherwise the error
             *         code of this command
             */
            public UmdErrorCode getErrorCode() {
                return this.mErrorCode;
            }

            /**
             * 
             * 
             * @return 如果返回null则表示不知(当前指令出错),如果返回true则锁住成功(或者之前就已经锁住).否则锁住失败
             */
            public Boolean isTheAddressLockedNow() {
                if (mLockStatus == null) {
                    return null;
                } else {
                    switch (mLockStatus) {
                    case AlreadyLocked:
                    case Successed:
                        return true;
                    default:
                        return false;
                    }
                }
            }

            public LockResultStatus getLockStatus() {
                return this.mLockStatus;
            }
        }

        /**
         * Same success-or-failure shape as UmdIso18k6bLockResult, but it reports whether an
         * address is open or locked instead of the outcome of locking it.
         */
        public static final class UmdIso18k6bQueryLockResult {
            // 当操作出错时,此值为null
            private final Integer mAntId;

            // 当操作出错时,此值为null
            private final AddressLockStatus mLockStatus;
            private final UmdErrorCode mErrorCode;

            public static enum AddressLockStatus {
                Open((byte) 0x00),
                Locked((byte) 0xfe),

                ;
                private final byte mLockStatus;

                private AddressLockStatus(byte lockstatus) {
                    this.mLockStatus = lockstatus;
                }

                /**
                 * Maps 0x00 to Open and 0xFE to Locked; other bytes give null.
                 */
                public static AddressLockStatus ValueOf(byte b) {
                    AddressLockStatus[] lss = AddressLockStatus.values();
                    for (int i = 0; i < lss.length; i++) {
                        if (lss[i].mLockStatus == b) {
                            return lss[i];
                        }
                    }
                    return null;
                }
            }

            /**
             * 构造成功时的实例
             * 
             * @param antId
             * @param lockStatus
             */
            private UmdIso18k6bQueryLockResult(int antId, AddressLockStatus lockStatus) {
                this.mAntId = antId;
                this.mLockStatus = lockStatus;
                this.mErrorCode = null;
            }

            /**
             * 构造失败时的实例
             * 
             * @param errorCode
             * @throws NullPointerException
             *             if errorCode==null
             */
            private UmdIso18k6bQueryLockResult(UmdErrorCode errorCode) {
                if (errorCode == null) {
                    throw new NullPointerException();
                }
                this.mAntId = null;
                this.mLockStatus = null;
                this.mErrorCode = errorCode;
            }

            /**
             * 如果返回false,则表示本次command出错,可调用getErrorCode()方法返回错误类型;反之,则本次command
             * 正确完成
             * 
             * @return
             */
            public boolean isOperationDone() {
                return this.mErrorCode == null;
            }

            /**
             * 
             * @return null if isOperationDone()==true, otherwise the error
             *         code of this command
             */
            public UmdErrorCode getErrorCode() {
                return this.mErrorCode;
            }

            /**
             * 
             * @return if isOperationDone()==false, 'null' is
             *         returned; <br>
             *         else, return 'Locked' if the tag's address is locked or 'Open'
             *         if not
             */
            public AddressLockStatus getLockStatus() {
                return this.mLockStatus;
            }
        }

        public static abstract class UmdOnIso18k6bInventory {
            public abstract void onTagInventory(Iso18k6bInventoryResult result, int antennaId);

            public abstract void onFinishedSuccessfully(int antennaId, int numTagsInventoried);

            public abstract void onFinishedWithError(UmdErrorCode errorCode);

            /**
             * Built by StUhfHeritages.InterrogatorModelDsHeritage.newIso18k6bInventoryResult; it
             * wraps the UID of one inventoried 18000-6B tag.
             */
            public static class Iso18k6bInventoryResult {
                private final UID mUid;

                private Iso18k6bInventoryResult(UID uid) {
                    mUid = uid;
                }

                public UID getUid() {
                    return mUid;
                }
            }
        }

        /**
         * A success holds the antenna id and non-null data; a failure holds only a non-null error
         * code. getReadData copies the data, and failure instances hold none, so call it only
         * after isOperationDone returns true.
         */
        public final static class UmdIso18k6bReadResult {
            private final byte[] mReadData;
            private final Integer mAntId;
            private final UmdErrorCode mErrorCode;

            private UmdIso18k6bReadResult(int antId, byte[] data) {
                if (null == data) throw new NullPointerException();
                mAntId = antId;
                mReadData = data;
                mErrorCode = null;
            }

            private UmdIso18k6bReadResult(UmdErrorCode errorCode) {
                if (null == errorCode) throw new NullPointerException();
                mAntId = null;
                mReadData = null;
                mErrorCode = errorCode;
            }

            public boolean isOperationDone() {
                return mErrorCode == null;
            }

            public UmdErrorCode getErrorCode() {
                return mErrorCode;
            }

            public byte[] getReadData() {
                return mReadData.clone();
            }
        }

        /**
         * A success holds the antenna id and written count; a failure holds only the error code,
         * and getWrittenCount then returns null.
         */
        public final static class UmdIso18k6bWriteResult {
            private final Integer mAntId;
            private final Integer mWrittenCount;
            private final UmdErrorCode mErrorCode;

            private UmdIso18k6bWriteResult(int antId, int writtenCount) {
                mAntId = antId;
                mWrittenCount = writtenCount;
                mErrorCode = null;
            }

            private UmdIso18k6bWriteResult(UmdErrorCode errorCode) {
                if (null == errorCode) throw new NullPointerException();
                mAntId = null;
                mWrittenCount = null;
                mErrorCode = errorCode;
            }

            public boolean isOperationDone() {
                return mErrorCode == null;
            }

            public UmdErrorCode getErrorCode() {
                return mErrorCode;
            }

            public Integer getWrittenCount() {
                return mWrittenCount;
            }
        }

        /**
         * D1 operations, most of which report through listener callbacks rather than return
         * values. The private constructor limits subclasses to classes nested in StUhf.
         */
        public static abstract class InterrogatorModelD1 {
            private InterrogatorModelD1() {}

            public abstract Boolean reset();

            public abstract UmdFirmwareVersion getFirmwareVersion();

            public abstract Integer getOutputPower();

            public abstract Boolean setOutputPower(int power);

            public abstract void iso18k6cInventory(UmdOnIso18k6cInventory listener);

            public abstract void iso18k6cRead(AccessPassword accessPassword, Bank bank, int wordOffset, int wordCount, UmdOnIso18k6cRead listener);

            public abstract void iso18k6cWrite(AccessPassword accessPassword, Bank bank, int wordOffset, byte[] data, UmdOnIso18k6cWrite listener);

            public abstract void iso18k6cLock(AccessPassword accessPassword, UmdLockField lockField, UmdLockType lockType, UmdOnIso18k6cLock listener);

            public abstract void iso18k6cKill(KillPassword killPassword, UmdOnIso18k6cKill listener);

            public abstract void iso18k6cRealTimeInventory(int repeat, UmdOnIso18k6cRealTimeInventory listener);

            public abstract void iso18k6cCustomizedSessionTargetInventory(UmdSession session, UmdTarget target,
                    UmdOnIso18k6cCustomizedSessionTargetInventory listener);

            public abstract void inventoryBufferGet(UmdOnGetInventoryBuffer listener);

            public abstract void inventoryBufferGetAndReset(UmdOnGetInventoryBuffer listener);

            public abstract Integer inventoryBufferGetCount();

            public abstract Boolean inventoryBufferReset();
        }

        /**
         * Extends D1. It declares the power methods abstract again and adds EPC matching,
         * temperature, link profile and ISO 18000-6B operations that return result objects
         * directly.
         */
        public static abstract class InterrogatorModelD2 extends InterrogatorModelD1 {
            private InterrogatorModelD2() {
                super();
            }

            @Override
            public abstract Integer getOutputPower();

            @Override
            public abstract Boolean setOutputPower(int power);

            public abstract Boolean iso18k6cSetAccessEpcMatch(UmdEpcMatchSetting setting);

            public abstract UmdEpcMatchSetting iso18k6cGetAccessEpcMatch();

            public abstract Integer getReadersTemperature();

            public abstract Boolean setOutputPowerTemporarily(int power);

            /**
             * Protected, so it is not part of D2's public API, yet every D2 reader has to
             * implement it.
             */
            protected abstract Integer getSwr(UmdFrequencyPoint frequencyPoint);

            public abstract UmdLinkProfile getLinkProfile();

            public abstract Boolean setLinkProfile(UmdLinkProfile linkProfile);

            public abstract void iso18k6bInventory(UmdOnIso18k6bInventory listener);

            public abstract UmdIso18k6bReadResult iso18k6bRead(UID uid, int address, int length);

            public abstract UmdIso18k6bWriteResult iso18k6bWrite(UID uid, int address, byte[] data);

            public abstract UmdIso18k6bLockResult iso18k6bLock(UID uid, int address);

            public abstract UmdIso18k6bQueryLockResult iso18k6bQueryLock(UID uid, int address);
        }}

    /**
     * UHF Interrogator设备  模型F:{@link InterrogatorModelF}
     *
     * @see InterrogatorModelF
     */
    public static abstract class InterrogatorModelF {
        /**
         * Private, so only classes nested in StUhf, such as
         * StUhfHeritages.InterrogatorModelFHeritage, can extend model F.
         */
        private InterrogatorModelF() {}

        public abstract void cancel();

        public abstract UmfAntennaConfig getAntennaConfig();

        public abstract UmfQueryTagGroup getQueryTagGroup();

        public abstract UmfPostMatchCriteria getPostMatchCriteriaAvailable();

        public abstract UmfSingluationAlgorithm getSingulationAlgorithm();

        public abstract UmfTidUserReadResult readUserDataAndTidFromSingleTag(AccessPassword accessPassword, int userDataOffset, int userDataLength);

        public abstract void readUserDataAndTid(AccessPassword accessPassword, int userDataOffset, int userDataLength, UmfTidUserReadResultLisener listener);

        public abstract Boolean setPower(float power);

        public abstract UmfResults.ResultOfLocking lockMemSingleTag(AccessPassword accessPassword, UmfTagPwdPerm killPasswordPerm,
                UmfTagPwdPerm accessPasswordPerm, UmfTagMemPerm uiiPerm, UmfTagMemPerm tidPerm, UmfTagMemPerm userPerm);

        public abstract Boolean setAntennaConfig(UmfAntennaConfig antennaConfig);

        public abstract Boolean setQueryTagGroup(UmfQueryTagGroup queryTagGroup);

        public abstract Boolean setPostMatchCriteriaAvailable(UmfPostMatchCriteria postMatchCriteria);

        public abstract Boolean setSingulationAlgorithm(UmfSingluationAlgorithm singulationAlgorithm);

        public abstract UmfResults.ResultOfInventory inventory(UmfOnNewUiiInventoried listener);

        public abstract UmfResults.ResultOfGettingAccessPassword getAccessPasswordFromSingleTag(AccessPassword accessPassword);

        public abstract UmfResults.ResultOfGettingKillPassword getKillPasswordFromSingleTag(AccessPassword accessPassword);

        public abstract UmfResults.ResultOfSettingAccessPassword setAccessPasswordToSingleTag(AccessPassword accessPassword,
                AccessPassword newAccessPassword);

        public abstract UmfInventoriedTagInfo inventorySingleTag();

        public abstract UmfResults.ResultOfKilling killSingleTag(AccessPassword accessPassword, KillPassword killPassword);

        public abstract UmfResults.ResultOfReading readDataFromSingleTag(AccessPassword accessPassword, Bank bank, int offset, int length);

        public abstract UmfResults.ResultOfSettingKillPassword setKillPasswordToSingleTag(AccessPassword accessPassword,
                KillPassword newKillPassword);

        public abstract UmfResults.ResultOfWriting writeDataToSingleTag(AccessPassword accessPassword, Bank bank, int offset, byte[] data);

        public final static class UmfAntennaConfig {
            /**
             * Antenna id, power, dwell time in ms and inventory cycle count. newInstance fixes the
             * id at 0. StUhfHeritages.InterrogatorModelFHeritage.newUmfAntennaConfigWithoutCheck
             * sets any values, including the id, without range checks.
             */
            private long antennaId;
            private float power;
            private long dwellTimeByMs;
            private long numberInventoryCycles;

            private UmfAntennaConfig(long anId, float power, long dwellTimeByMs, long numberInventoryCycles) {
                antennaId = anId;
                this.power = power;
                this.dwellTimeByMs = dwellTimeByMs;
                this.numberInventoryCycles = numberInventoryCycles;
            }

            /**
             * power 在[3,32]内，dwellTimeByMs 和 numberInventoryCycles 在[0,0xFFFFFFFF]内，且两者不能同时为0
             */
            public static UmfAntennaConfig newInstance(float power, long dwellTimeByMs, long numberInventoryCycles) {
                // The checks run in the order power, dwell time, cycle count, then the both-zero
                // case, so the first failing rule decides the message. For example, power 2.5 is
                // reported as a power error even when both counts are also zero.
                if (!(power < 3.0F) && !(32.0F < power)) {
                    if (0L <= dwellTimeByMs && 4294967295L >= dwellTimeByMs) {
                        if (0L <= numberInventoryCycles && 4294967295L >= numberInventoryCycles) {
                            if (0L == dwellTimeByMs && 0L == numberInventoryCycles)
                                throw new IllegalArgumentException("both dwellTimeByMs and numberInventoryCycles are zero ,an error will occur if an iso18k6c protocal is invoked");
                            return new UmfAntennaConfig(0L, power, dwellTimeByMs, numberInventoryCycles);
                        }
                        throw new IllegalArgumentException("numberInventoryCycles is too small or too large");
                    }
                    throw new IllegalArgumentException("dwellTimeByMs is too small or too large");
                }
                throw new IllegalArgumentException("power is too small or too large");
            }

            protected long getAntennaId() {
                return antennaId;
            }

            public float getPower() {
                return power;
            }

            public long getDwellTimeByMs() {
                return dwellTimeByMs;
            }

            public long getNumberInventoryCycles() {
                return numberInventoryCycles;
            }

            @Override
            public String toString() {
                return new ObjectDescriber("AntennaParam").field("getAntennaId", Long.valueOf(getAntennaId()))
                        .field("getPower", "" + getPower()).field("getPersistedTime", Long.valueOf(getDwellTimeByMs()))
                        .field("getInventoryPeriod", Long.valueOf(getNumberInventoryCycles())).toString();
            }
        }

        public enum UmfTagPwdPerm {
            Accessible, AlwaysAccessible, SecuredAccessible, AlwaysNotAccessible, NoChange
        }

        public enum UmfTagMemPerm {
            Writeable, AlwaysWriteable, SecuredWriteable, AlwaysNotWriteable, NoChange
        }

        /**
         * Holds zero or one criterion through its factories. The varargs constructor copies the
         * array and postMatchCriteria returns another copy. newInstance() therefore gives an empty
         * array, and the single-criterion factory rejects null with IllegalArgumentException.
         */
        public final static class UmfPostMatchCriteria {
            private final PostMatchCriterion[] postMatchCriterion;

            private UmfPostMatchCriteria(PostMatchCriterion... postMatchCriterion) {
                this.postMatchCriterion = postMatchCriterion.clone();
            }

            public static final UmfPostMatchCriteria newInstance() {
                return new UmfPostMatchCriteria();
            }

            public static final UmfPostMatchCriteria newInstance(PostMatchCriterion postMatchCriterion) {
                if (null == postMatchCriterion) throw new IllegalArgumentException();
                return new UmfPostMatchCriteria(postMatchCriterion);
            }

            public PostMatchCriterion[] postMatchCriteria() {
                return postMatchCriterion.clone();
            }

            public final static class PostMatchCriterion {
                private MaskMode mMaskMode;
                private int mIndex;
                private int mMaskLength;
                private byte[] mMaskValue;

                private PostMatchCriterion(MaskMode mode, int index, int length, byte[] mask) {
                    mMaskMode = mode;
                    mIndex = index;
                    mMaskLength = length;
                    mMaskValue = mask;
                }

                /**
                 * Checks that the mode is set and that the index and length lie in 0 to 496. The
                 * mask array is stored without a copy, although getMaskValue returns copies.
                 */
                public static PostMatchCriterion getInstanceToMatchEpcInEpcBank(MaskMode mode, int indexAfterPC,
                        int length, byte[] mask) {
                    Preconditions.checkArgument(mode != null, "mode cannt be null");
                    Preconditions.checkArgument(0 <= indexAfterPC && indexAfterPC <= 496, "index must be in [0,496]");
                    Preconditions.checkArgument(0 <= length && length <= 496, "length must be in [16,512]");
                    return new PostMatchCriterion(mode, indexAfterPC, length, mask);
                }

                public MaskMode getMaskMode() {
                    return mMaskMode;
                }

                public int getIndex() {
                    return mIndex;
                }

                public int getMaskLength() {
                    return mMaskLength;
                }

                public byte[] getMaskValue() {
                    if (null == mMaskValue) return null;
                    return mMaskValue.clone();
                }

                @Override
                public String toString() {
                    return new ObjectDescriber("Mask").field("getMaskMode", getMaskMode() != null ? getMaskMode().name() : null)
                            .field("getIndex", Integer.valueOf(getIndex()))
                            .field("getMaskLength", Integer.valueOf(getMaskLength()))
                            .field("getMaskValue", ByteUtils.toHex(getMaskValue())).toString();
                }

                public enum MaskMode {
                    Match, Dismatch
                }
            }
        }

        /**
         * 盘存参数
         */
        public static final class UmfQueryTagGroup {
            /**
             * Selection flag, session and target used for inventory. newInstanceOf rejects null
             * for each with IllegalArgumentException, so instances always have all three.
             */
            protected final QuerySelected selected;
            protected final QuerySession session;
            protected final QuerySessionTarget sessionTarget;

            private UmfQueryTagGroup(QuerySelected selected, QuerySession session, QuerySessionTarget sessionTarget) {
                this.selected = selected;
                this.session = session;
                this.sessionTarget = sessionTarget;
            }

            /**
             * @param selected
             * @param session
             * @param sessionTarget
             * @return 新的对象
             */
            public static UmfQueryTagGroup newInstanceOf(QuerySelected selected, QuerySession session, QuerySessionTarget sessionTarget) {
                if (selected == null) {
                    throw new IllegalArgumentException();
                }
                if (session == null) {
                    throw new IllegalArgumentException();
                }
                if (sessionTarget == null) {
                    throw new IllegalArgumentException();
                }
                return new UmfQueryTagGroup(selected, session, sessionTarget);
            }


            /**
             * 标签的盘存标识
             */
            public static enum QuerySelected {
                All, Deasserted, Asserted
            }

            /**
             * 盘存会话
             */
            public static enum QuerySession {
                S0, S1, S2, S3
            }

            /**
             * 盘存目标
             */
            public static enum QuerySessionTarget {
                A, B
            }

            public QuerySelected selected() {
                return selected;
            }

            public QuerySession session() {
                return session;
            }

            public QuerySessionTarget sessionTarget() {
                return sessionTarget;
            }


        }

        /**
         * 描述盘存到的标签
         *
         */
        public abstract static class UmfInventoriedTagInfo {

            /**
             * Private, so concrete tag info comes from
             * StUhfHeritages.InterrogatorModelFHeritage.UmfInventoryTagInfoConcreteAbstract.
             */
            private UmfInventoriedTagInfo() {
            }

            /**
             * @return 标签UII
             */
            public abstract UII getUii();

        }

        /**
         * 有新的uhf标签数据
         */
        public static abstract class UmfOnNewUiiInventoried {

            /**
             * 有一个新的UHF标签被盘存到，请重写这个方法
             *
             * @param tagInfo 盘存到的标签
             */
            public abstract void onNewTagInventoried(UmfInventoriedTagInfo tagInfo);
        }

        /**
         * UHF盘存配置
         *
         */
        public static final class UmfSingluationAlgorithm {

            /**
             * The same settings as model C's UmcSingluationAlgorithm, but with no byte encoder or
             * ack parser in this class. getInstance stores its arguments without checks, so the
             * enum fields may be null if null is passed.
             */
            private final AlgorithmType mAlgorithm;
            private final Q mStartQ;

            private final Integer mRetryTimes;

            // 是否转换目标
            private final Boolean mToggleTarget;

            // 固定算法盘存时是否连续多轮，直到无标签为止
            private final Boolean mRepeatUntilNoTagsInStaticMode;

            // 标签Q参数动态算法最小执行值
            private final Q mMinQValueInDynamic;

            // 标签Q参数动态算法最大执行值
            private final Q mMaxQValueInDynamic;

            // 标签Q参数动态算法阈值乘量
            private final Integer mThresholdMultipliterInDynamic;

            /**
             * @param algorithm                    算法值  固定，动态
             * @param startQValueInDynamic         标签Q参数算法初值 0~15
             * @param retryTimes                   最大重复轮数
             * @param toggleTarget                 是否转换目标
             * @param repeatUntilNoTagsInFixed     是否连续多轮
             * @param minQValueInDynamic           标签Q参数动态算法最小执行值
             * @param maxQValueInDynamic           标签Q参数动态算法最大执行值
             * @param thresholdMultipliterInDynamic 标签Q参数动态算法阈值乘量
             * @return 新的对象
             */
            public static UmfSingluationAlgorithm getInstance(
                                                              AlgorithmType algorithm,
                                                              Q startQValueInDynamic,
                                                              int retryTimes,
                                                              boolean toggleTarget,
                                                              boolean repeatUntilNoTagsInFixed,
                                                              Q minQValueInDynamic,
                                                              Q maxQValueInDynamic,
                                                              int thresholdMultipliterInDynamic
            ) {
                return new UmfSingluationAlgorithm(algorithm, startQValueInDynamic, retryTimes, toggleTarget, repeatUntilNoTagsInFixed,
                        minQValueInDynamic, maxQValueInDynamic, thresholdMultipliterInDynamic);
            }

            @Override
            public String toString() {
                return new ObjectDescriber("SingluationAlgorithm").
                        field("mAlgorithm", getAlgorithm() == null ? null : getAlgorithm().name()).
                        field("getStartQValueInDynamic", getStartQ().getByte()+0).
                        field("getRetryTimes", getRetryTimes()).
                        field("toggleTarget", toggleTarget()).
                        field("repeatUntilNoTagsInFixed", repeatUntilNoTagsInStatic()).
                        field("minQValueInDynamic", minQValueInDynamic().getByte()+0).
                        field("maxQValueInDynamic", maxQValueInDynamic().getByte()+0).
                        field("thresholdMultipliterInDynamic", thresholdMultipliterInDynamic())
                        .toString();
            }

            /**
             * @return 算法类型
             */
            public AlgorithmType getAlgorithm() {
                return mAlgorithm;
            }

            /**
             * @return Q值初始值
             */
            public Q getStartQ() {
                return mStartQ;
            }

            /**
             * @return 最大重复轮数
             */
            public Integer getRetryTimes() {
                return mRetryTimes;
            }

            /**
             * @return 是否转换目标
             */
            public Boolean toggleTarget() {
                return mToggleTarget;
            }

            /**
             * @return 固定算法盘存时是否连续多轮
             */
            public Boolean repeatUntilNoTagsInStatic() {
                return mRepeatUntilNoTagsInStaticMode;
            }

            /**
             * @return 最小Q值
             */
            public Q minQValueInDynamic() {
                return mMinQValueInDynamic;
            }

            /**
             * @return 最大Q值
             */
            public Q maxQValueInDynamic() {
                return mMaxQValueInDynamic;
            }

            /**
             * @return 阈值乘量
             */
            public Integer thresholdMultipliterInDynamic() {
                return mThresholdMultipliterInDynamic;
            }

            /**
             * 算法类型
             */
            public enum AlgorithmType {
                /**
                 * 固定Q值算法
                 */
                Fixed((byte) 0x0),
                /**
                 * 动态Q值算法
                 */
                Dynamic((byte) 0x1);

                private byte mId;

                private AlgorithmType(byte id) {
                    mId = id;
                }

                private byte getByte() {
                    return mId;
                }

                /**
                 * Fixed is 0 and Dynamic 1. Any other byte gives null.
                 */
                protected static AlgorithmType ValueOf(byte id) {
                    final AlgorithmType[] algorithmTypes = values();
                    for (int i = 0; i < algorithmTypes.length; ++i) {
                        if (algorithmTypes[i].getByte() == id) {
                            return algorithmTypes[i];
                        }
                    }
                    return null;
                }
            }

            private UmfSingluationAlgorithm(AlgorithmType algorithm,
                                            Q startQValueInDynamic,
                                            Integer retryTimes, Boolean toggleTarget,
                                            Boolean repeatUntilNoTagsInFixed,
                                            Q minQValueInDynamic,
                                            Q maxQValueInDynamic,
                                            Integer thresholdMultipliterInDynamic
            ) {
                mAlgorithm = algorithm;
                mStartQ = startQValueInDynamic;
                mRetryTimes = retryTimes;
                mToggleTarget = toggleTarget;
                mRepeatUntilNoTagsInStaticMode = repeatUntilNoTagsInFixed;
                mMinQValueInDynamic = minQValueInDynamic;
                mMaxQValueInDynamic = maxQValueInDynamic;
                mThresholdMultipliterInDynamic = thresholdMultipliterInDynamic;

            }

        }

        /**
         * 收到Tid/User区数据时被调用
         *
         */
        public static abstract class UmfTidUserReadResultLisener {

            /**
             * 有一个新的UHF标签数据被拿回，请重写这个方法
             *
             * @param umfTidUserReadResult
             */
            public abstract void onNewUmfTidUserReadResult(UmfTidUserReadResult umfTidUserReadResult);

        }

        /**
         * 获取Tid/User存储区的操作结果
         *
         */
        public static final class UmfTidUserReadResult {
            /**
             * getData follows the same null rule as the other read results: empty on success, null
             * on failure, otherwise a copy. getTid returns the stored array without copying.
             */
            private final boolean mIsSuccessed;
            private final UII mUii;
            private final byte[] mData;
            private final byte[] mTid;

            public boolean isSuccessful() {
                return mIsSuccessed;
            }

            public UII getUii() {
                return mUii;
            }

            /**
             * @return User区数据
             */
            public byte[] getData() {
                if (mData == null) {
                    return isSuccessful() ? new byte[]{} : null;
                }
                return mData.clone();
            }

            /**
             * @return Tid区数据
             */
            public byte[] getTid() {
                return mTid;
            }

            private UmfTidUserReadResult(boolean isSuccessed, UII uii, byte[] bytes,
                                         byte[] tid) throws IllegalArgumentException {
                mIsSuccessed = isSuccessed;
                mUii = uii;
                mData = bytes;
                mTid = tid;
            }

        }

        /**
         * 盘存时对标签执行的其他操作的结果
         */
        public static final class UmfResults {
            /**
             * 标签操作结果
             */
            private static abstract class UmfResultAbstract {
                /**
                 * Private base of the locking and killing results. The erasing result also extends
                 * it, but is itself private.
                 */
                protected final boolean mIsSuccessed;
                protected final UII mUii;

                private UmfResultAbstract(boolean isOk, UII uii) {
                    mIsSuccessed = isOk;
                    mUii = uii;
                }

                public boolean isSuccessful() {
                    return mIsSuccessed;
                }

                public UII getUii() {
                    return mUii;
                }

            }

            /**
             * 盘存操作的结果
             */
            public abstract static class ResultOfInventory {
                /**
                 * Readers return a subclass that reports an UmfErrorCode for the inventory run.
                 */
                protected ResultOfInventory() {
                }

                public abstract UmfErrorCode errorCode();
            }

            /**
             * 获取标签数据操作的结果
             */
            public static final class ResultOfReading {
                private final boolean mIsSuccessed;
                private final UII mUii;
                private final byte[] mData;

                private ResultOfReading(boolean isOk, UII uii, byte[] bytes)
                        throws IllegalArgumentException {
                    mIsSuccessed = isOk;
                    mUii = uii;
                    mData = bytes;
                }

                public boolean isSuccessful() {
                    return mIsSuccessed;
                }

                public UII getUii() {
                    return mUii;
                }

                /**
                 * A null payload is an empty array on success and null on failure; otherwise the
                 * caller gets a copy.
                 */
                public byte[] getData() {
                    if (mData == null) {
                        return isSuccessful() ? new byte[]{} : null;
                    }
                    return mData.clone();
                }

            }

            /**
             * 写入标签数据操作的结果
             */
            public static final class ResultOfWriting {
                private final boolean mIsSuccessed;
                private final Integer mWritedWordsNum;
                private final UII mUii;

                protected ResultOfWriting(boolean isOk, Integer writtenWordsNum, UII uii) {
                    mIsSuccessed = isOk;
                    mWritedWordsNum = writtenWordsNum;
                    mUii = uii;
                }

                public boolean isSuccessful() {
                    return mIsSuccessed;
                }

                public UII getUii() {
                    return mUii;
                }

                /**
                 * @return 成功写入的字数
                 */
                public Integer getWrittenWordsNum() {
                    return mWritedWordsNum;
                }

            }

            /**
             * 锁定标签操作的结果
             */
            public static final class ResultOfLocking extends UmfResultAbstract {
                protected ResultOfLocking(boolean isOk, UII uii) {
                    super(isOk, uii);
                }

            }

            /***
             * 破坏标签操作的结果
             */
            public static final class ResultOfKilling extends UmfResultAbstract {
                protected ResultOfKilling(boolean isOk, UII uii) {
                    super(isOk, uii);
                }

            }

            /**
             * 对标签空间复位操作的结果
             *
             */
            private static final class ResultOfErasing extends UmfResultAbstract {
                protected ResultOfErasing(boolean isOk, UII uii) {
                    super(isOk, uii);
                }

            }

            /**
             * 获取Access Password操作的结果
             *
             */
            public static final class ResultOfGettingAccessPassword {
                private final boolean mIsSuccessed;
                private final UII mUii;
                private final byte[] mData;

                private ResultOfGettingAccessPassword(boolean isOk, UII uii, byte[] bytes)
                        throws IllegalArgumentException {
                    mIsSuccessed = isOk;
                    mUii = uii;
                    mData = bytes;
                }

                public boolean isSuccessful() {
                    return mIsSuccessed;
                }

                public UII getUii() {
                    return mUii;
                }

                /***
                 * @return {@link AccessPassword}
                 */
                public AccessPassword getAccessPassword() {
                    // Returns null unless exactly four bytes were stored; the password is built
                    // from a copy of them.
                    if (mData == null) {
                        return null;
                    }
                    if (mData.length != 4) {
                        return null;
                    }
                    return AccessPassword.getNewInstance(mData.clone());
                }

            }

            /**
             * 获取Kill Password操作的结果
             */
            public static final class ResultOfGettingKillPassword {
                private final boolean mIsSuccessed;
                private final UII mUii;
                private final byte[] mData;

                private ResultOfGettingKillPassword(boolean isOk, UII uii, byte[] bytes)
                        throws IllegalArgumentException {
                    mIsSuccessed = isOk;
                    mUii = uii;
                    mData = bytes;
                }

                public boolean isSuccessful() {
                    return mIsSuccessed;
                }

                public UII getUii() {
                    return mUii;
                }

                /***
                 * @return {@link KillPassword}
                 */
                public KillPassword getKillPassword() {
                    // Same rule for the kill password: null unless four bytes were stored.
                    if (mData == null) {
                        return null;
                    }
                    if (mData.length != 4) {
                        return null;
                    }
                    return KillPassword.getNewInstance(mData.clone());
                }

            }

            /**
             * 设置Access Password操作的结果
             */
            public static final class ResultOfSettingAccessPassword {

                private final boolean mIsSuccessed;
                private final Integer mWritedWordsNum;
                private final UII mUii;

                protected ResultOfSettingAccessPassword(boolean isOk, Integer writtenWordsNum,
                                                        UII uii) {
                    mIsSuccessed = isOk;
                    mWritedWordsNum = writtenWordsNum;
                    mUii = uii;
                }

                public boolean isSuccessful() {
                    return mIsSuccessed;
                }

                public UII getUii() {
                    return mUii;
                }

                /**
                 * @return 成功写入的字数
                 */
                public Integer getWrittenWordsNum() {
                    return mWritedWordsNum;
                }

            }

            /**
             * 设置Kill Password操作的结果
             */
            public static final class ResultOfSettingKillPassword {

                private final boolean mIsSuccessed;
                private final Integer mWritedWordsNum;
                private final UII mUii;

                protected ResultOfSettingKillPassword(boolean isOk, Integer writtenWordsNum,
                                                      UII uii) {
                    mIsSuccessed = isOk;
                    mWritedWordsNum = writtenWordsNum;
                    mUii = uii;
                }

                public boolean isSuccessful() {
                    return mIsSuccessed;
                }

                public UII getUii() {
                    return mUii;
                }

                /**
                 * @return 成功写入的字数
                 */
                public Integer getWrittenWordsNum() {
                    return mWritedWordsNum;
                }

            }

        }

        /**
         * 模块返回的错误码，每个值对应一个 MacError；OperationInterrupted 没有对应的 MacError。
         */
        public static enum UmfErrorCode {

            OperationInterrupted(null),

            Success(MacError.MACERR_SUCCESS),

            CsmErrUnknownCmd(MacError.CSM_ERR_UNKNOWNCMD),

            CsmErrPreExecProc(MacError.CSM_ERR_PREEXECPROC),

            CsmErrPostExecProc(MacError.CSM_ERR_POSTEXECPROC),

            CsmErrBadEngTestSubCmd(MacError.CSM_ERR_BADENGTESTSUBCMD),

            CsmErrMbpRdAddr(MacError.CSM_ERR_MBPRDADDR),

            CsmErrMbpWrAddr(MacError.CSM_ERR_MBPWRADDR),

            CsmErrSubSysInitCpu(MacError.CSM_ERR_SUBSYSINIT_CPU),

            CsmErrSubSysInitDbg(MacError.CSM_ERR_SUBSYSINIT_DBG),

            CsmErrSubSysInitCsm(MacError.CSM_ERR_SUBSYSINIT_CSM),

            CsmErrSubSysInitOemCfg(MacError.CSM_ERR_SUBSYSINIT_OEMCFG),

            CsmErrSubSysInitHostIf(MacError.CSM_ERR_SUBSYSINIT_HOSTIF),

            CsmErrSubSysInitTilIf(MacError.CSM_ERR_SUBSYSINIT_TILIF),

            CsmErrSubSysInitBist(MacError.CSM_ERR_SUBSYSINIT_BIST),

            CsmErrSubSysInitGpio(MacError.CSM_ERR_SUBSYSINIT_GPIO),

            CsmErrSubSysInitRftc(MacError.CSM_ERR_SUBSYSINIT_RFTC),

            CsmErrSubSysInitProt(MacError.CSM_ERR_SUBSYSINIT_PROT),

            CsmErrProtSchedUnkSt(MacError.CSM_ERR_PROTSCHED_UNKST),

            CsmErrProtSchedAmBant(MacError.CSM_ERR_PROTSCHED_AMBANT),

            CsmErrProtSchedNoDesc(MacError.CSM_ERR_PROTSCHED_NODESC),

            CsmErrProtSchedPortDef(MacError.CSM_ERR_PROTSCHED_PORTDEF),

            CsmErrProtSchedNoFrqCh(MacError.CSM_ERR_PROTSCHED_NOFRQCH),

            CsmErrProtSchedBadRegion(MacError.CSM_ERR_PROTSCHED_BADREGION),

            CsmErrProtSchedBadFTime(MacError.CSM_ERR_PROTSCHED_BADFTIME),

            CsmErrProtSchedFTUNETO(MacError.CSM_ERR_PROTSCHED_FTUNETO),

            CsmErrSubSysInitOemHwOpts(MacError.CSM_ERR_SUBSYSINIT_OEMHWOPTS),

            CsmErrSubSysInitNvMemUpd(MacError.CSM_ERR_SUBSYSINIT_NVMEMUPD),

            CsmErrBadResetKey(MacError.CSM_ERR_BAD_RESET_KEY),

            CsmErrDevResetFailed(MacError.CSM_ERR_DEV_RESET_FAILED),

            CsmErrNvMemUpdAbortMacErrNo(MacError.CSM_ERR_NVMEMUPD_ABORT_MACERRNO),

            CsmErrNvMemUpdIntMemBnds(MacError.CSM_ERR_NVMEMUPD_INT_MEMBNDS),

            CsmErrNvMemUpdEntryKey(MacError.CSM_ERR_NVMEMUPD_ENTRYKEY),

            CsmErrNvMemUpdNvFlush(MacError.CSM_ERR_NVMEMUPD_NVFLUSH),

            CsmErrNvMemUpdWrVerFail(MacError.CSM_ERR_NVMEMUPD_WRVERFAIL),

            CsmErrInvalStartChan(MacError.CSM_ERR_INVAL_START_CHAN),

            CsmErrProtSchedUnkAlgo(MacError.CSM_ERR_PROTSCHED_UNK_ALGO),

            CsmErrInvalPwrMode(MacError.CSM_ERR_INVAL_PWRMODE),

            CsmErrPwrModeCorrupt(MacError.CSM_ERR_PWRMODE_CORRUPT),

            CsmErrNvMemUpdTxFail(MacError.CSM_ERR_NVMEMUPD_TXFAIL),

            CsmErrNvMemUpdUpdBounds(MacError.CSM_ERR_NVMEMUPD_UPD_BOUNDS),

            CsmErrNvMemUpdUnknown(MacError.CSM_ERR_NVMEMUPD_UNKNOWN),

            CsmErrNvMemUpdRxTO(MacError.CSM_ERR_NVMEMUPD_RXTO),

            CsmErrGpioNotAvail(MacError.CSM_ERR_GPIO_NOTAVAIL),

            CsmErrAntNotAvail(MacError.CSM_ERR_ANT_NOTAVAIL),

            CsmErrCmdNotAvailable(MacError.CSM_ERR_CMDNOTAVAILABLE),

            CsmErrNoCordicDef(MacError.CSM_ERR_NOCORDICDEF),

            CsmErrSubSysInitDebug(MacError.CSM_ERR_SUBSYSINIT_DEBUG),

            CsmErrSubSysInitTrace(MacError.CSM_ERR_SUBSYSINIT_TRACE),

            CsmErrBuildTargetDeviceMismatch(MacError.CSM_ERR_BUILD_TARGET_DEVICE_MISMATCH),

            CsmErrDiagnostics(MacError.CSM_ERR_DIAGNOSTICS),

            CsmErrSubSysInitHostIfRegsInit(MacError.CSM_ERR_SUBSYSINIT_HOSTIFREGS_INIT),

            CsmErrSubSysInitHandshake(MacError.CSM_ERR_SUBSYSINIT_HANDSHAKE),

            CsmErrNvMemUpdInvalidMode(MacError.CSM_ERR_NVMEMUPD_INVALID_MODE),

            CsmErrInvalidCmdWhileInCritError(MacError.CSM_ERR_INVALID_CMD_WHILE_IN_CRIT_ERROR),

            CsmErrCriticalErrorUnknown(MacError.CSM_ERR_CRITICAL_ERROR_UNKNOWN),

            RESERVED_0x0101(MacError.RESERVED_0x0101),

            HostIfErrUsbDesc(MacError.HOSTIF_ERR_USBDESC),

            HostIfErrUsbDescIdx(MacError.HOSTIF_ERR_USBDESCIDX),

            HostIfErrUsbTxEp0(MacError.HOSTIF_ERR_USBTXEP0),

            RESERVED_0x0105(MacError.RESERVED_0x0105),

            HostIfErrUsbRxBuffSz(MacError.HOSTIF_ERR_USBRXBUFFSZ),

            HostIfErrRxUnknown(MacError.HOSTIF_ERR_RXUNKNOWN),

            HostIfErrTxUnknown(MacError.HOSTIF_ERR_TXUNKNOWN),

            HostIfErrBadIfState(MacError.HOSTIF_ERR_BADIFSTATE),

            RESERVED_0x010A(MacError.RESERVED_0x010A),

            HostIfErrRegAddr(MacError.HOSTIF_ERR_REGADDR),

            RESERVED_0x010C(MacError.RESERVED_0x010C),

            HostIfErrUsbDescInit(MacError.HOSTIF_ERR_USBDESCINIT),

            HostIfErrSelectorBnds(MacError.HOSTIF_ERR_SELECTORBNDS),

            RESERVED_0x010F(MacError.RESERVED_0x010F),

            HostIfErrPktAlign(MacError.HOSTIF_ERR_PKTALIGN),

            HostIfErrBadRawMode(MacError.HOSTIF_ERR_BADRAWMODE),

            HostIfErrUnkLnkState(MacError.HOSTIF_ERR_UNKLNKSTATE),

            HostIfErrUnkUsbSetup(MacError.HOSTIF_ERR_UNKUSBSETUP),

            HostIfErrUartRxBuffSz(MacError.HOSTIF_ERR_UARTRXBUFFSZ),

            HostIfErrRawModeCtl(MacError.HOSTIF_ERR_RAWMODECTL),

            HostIfErrUnkHostIf(MacError.HOSTIF_ERR_UNKHOSTIF),

            HostIfErrUnkRegStd(MacError.HOSTIF_ERR_UNKREGSTD),

            HostIfErrDebugId(MacError.HOSTIF_ERR_DEBUGID),

            HostIfErrDebugOverFlow(MacError.HOSTIF_ERR_DEBUGOVERFLOW),

            HostIfErrRegReadOnly(MacError.HOSTIF_ERR_REGREADONLY),

            HostIfErrRegWriteOnly(MacError.HOSTIF_ERR_REGWRITEONLY),

            HostIfErrBadRegionInitValues(MacError.HOSTIF_ERR_BADREGIONINITVALUES),

            HostIfErrInvalidEngtestArg(MacError.HOSTIF_ERR_INVALIDENGTESTARG),

            HostIfErrInvalidSetFreqArg(MacError.HOSTIF_ERR_INVALIDSETFREQARG),

            HostIfErrInvalidRssiFiltering(MacError.HOSTIF_ERR_INVALID_RSSI_FILTERING),

            HostIfErrInvalidTagAccCnt(MacError.HOSTIF_ERR_INVALID_TAGACC_CNT),

            HostIfErrInvalidBwMode(MacError.HOSTIF_ERR_INVALID_BW_MODE),

            HostIfErrOemMacRegInitCtrlError(MacError.HOSTIF_ERR_OEM_MAC_REG_INIT_CTRL_ERROR),

            HostIfErrOemMacRegInitWriteError(MacError.HOSTIF_ERR_OEM_MAC_REG_INIT_WRITE_ERROR),

            ProtocolErrTruncationUnsupported(MacError.PROTOCOL_ERR_TRUNCATION_UNSUPPORTED),

            RftcErrBadFrqChan(MacError.RFTC_ERR_BADFRQCHAN),

            RftcErrBadHopMode(MacError.RFTC_ERR_BADHOPMODE),

            RftcErrPllFailedToLock(MacError.RFTC_ERR_PLLFAILEDTOLOCK),

            RftcErrXcvrAdcTimedOut(MacError.RFTC_ERR_XCVRADC_TIMEDOUT),

            RftcErrFiltTuneTimeout(MacError.RFTC_ERR_FILTTUNE_TIMEOUT),

            RftcErrAmbientTempTooHot(MacError.RFTC_ERR_AMBIENTTEMPTOOHOT),

            RftcErrXcvrTempTooHot(MacError.RFTC_ERR_XCVRTEMPTOOHOT),

            RftcErrPaTempTooHot(MacError.RFTC_ERR_PATEMPTOOHOT),

            RftcErrPaDeltaTempTooBig(MacError.RFTC_ERR_PADELTATEMPTOOBIG),

            RftcErrRevPwrLevTooHigh(MacError.RFTC_ERR_REVPWRLEVTOOHIGH),

            RftcErrBadIflnaGain(MacError.RFTC_ERR_BADIFLNAGAIN),

            RftcErrTxRfBitFailed(MacError.RFTC_ERR_TXRF_BIT_FAILED),

            RftcErrTxRfByteFailed(MacError.RFTC_ERR_TXRF_BYTE_FAILED),

            RftcErrTxRfEotFailed(MacError.RFTC_ERR_TXRF_EOT_FAILED),

            RftcErrTxRfPreamFailed(MacError.RFTC_ERR_TXRF_PREAM_FAILED),

            RftcErrTxRfFsyncFailed(MacError.RFTC_ERR_TXRF_FSYNC_FAILED),

            RftcErrRxRfIsrTimeout(MacError.RFTC_ERR_RXRF_ISR_TIMEOUT),

            RftcErrInvalidLinkParms(MacError.RFTC_ERR_INVALIDLINKPARMS),

            RftcErrRxRfInterPktTimeout(MacError.RFTC_ERR_RXRF_INTERPKTTIMEOUT),

            RftcErrNoLinkProfHdr(MacError.RFTC_ERR_NO_LINKPROFHDR),

            RftcErrProfileInvalid(MacError.RFTC_ERR_PROFILE_INVALID),

            RftcErrDbmValOutOfRange(MacError.RFTC_ERR_DBMVALOUTOFRANGE),

            RftcErrFwdPwrLevTooHigh(MacError.RFTC_ERR_FWDPWRLEVTOOHIGH),

            RftcErrNoGrossPwrEntry(MacError.RFTC_ERR_NO_GROSSPWRENTRY),

            RftcErrTargetPwrTooHigh(MacError.RFTC_ERR_TARGETPWRTOOHIGH),

            RESERVED_0x0318(MacError.RESERVED_0x0318),

            RftcErrAntennaDisconnected(MacError.RFTC_ERR_ANTENNADISCONNECTED),

            RftcErrUnrecHwOptFormat(MacError.RFTC_ERR_UNREC_HWOPTFORMAT),

            RftcErrHwOptBadFwdPwrOpt(MacError.RFTC_ERR_HWOPT_BADFWDPWROPT),

            RftcErrHwOptBadRevPwrOpt(MacError.RFTC_ERR_HWOPT_BADREVPWROPT),

            RftcErrHwOptBadDrmFiltOpt(MacError.RFTC_ERR_HWOPT_BADDRMFILTOPT),

            RftcErrHwOptBadAmbTempOpt(MacError.RFTC_ERR_HWOPT_BADAMBTEMPOPT),

            RftcErrHwOptBadPaTempOpt(MacError.RFTC_ERR_HWOPT_BADPATEMPOPT),

            RftcErrHwOptBadXcvrTempOpt(MacError.RFTC_ERR_HWOPT_BADXCVRTEMPOPT),

            RftcErrHwOptBadAntSensOpt(MacError.RFTC_ERR_HWOPT_BADANTSENSOPT),

            RftcErrBadIfLnaAgcRange(MacError.RFTC_ERR_BADIFLNAAGCRANGE),

            RftcErrLprofBadSelector(MacError.RFTC_ERR_LPROFBADSELECTOR),

            RftcErrBadXcvrAddr(MacError.RFTC_ERR_BADXCVRADDR),

            RftcErrXcvrAddrNotInList(MacError.RFTC_ERR_XCVRADDRNOTINLIST),

            RftcErrBadRflnaGainReq(MacError.RFTC_ERR_BAD_RFLNA_GAIN_REQ),

            RftcErrBadIflnaGainReq(MacError.RFTC_ERR_BAD_IFLNA_GAIN_REQ),

            RftcErrBadAgcMixGainReq(MacError.RFTC_ERR_BAD_AGCMIX_GAIN_REQ),

            RftcErrHwOptBadFwdPwrCompOpt(MacError.RFTC_ERR_HWOPT_BADFWDPWRCOMPOPT),

            RftcErrInvalidPllDividerValue(MacError.RFTC_ERR_INVALID_PLL_DIVIDER_VALUE),

            RftcErrSjcExternalLoTooLow(MacError.RFTC_ERR_SJC_EXTERNALLOTOOLOW),

            RftcErrSjcExternalLoNotSelected(MacError.RFTC_ERR_SJC_EXTERNALLONOTSELECTED),

            RftcErrBadLoSource(MacError.RFTC_ERR_BADLOSOURCE),

            RftcErrGeneralRandomData(MacError.RFTC_ERR_GENERALRANDOMDATA),

            RftcErrXvcrHealthCheckFail(MacError.RFTC_ERR_XVCR_HEALTH_CHECK_FAIL),

            RftcErrInvalidOemProfileHeader(MacError.RFTC_ERR_INVALID_OEM_PROFILE_HEADER),

            RftcErrAutoReadRxFifo(MacError.RFTC_ERR_AUTO_READ_RX_FIFO),

            RftcErrDcOffsetCalibration(MacError.RFTC_ERR_DC_OFFSET_CALIBRATION),

            RftcErrLbtRssiCalibration(MacError.RFTC_ERR_LBT_RSSI_CALIBRATION),

            RftcErrPaBiasCalConfig(MacError.RFTC_ERR_PA_BIAS_CAL_CONFIG),

            RftcErrFwdPwrLevError(MacError.RFTC_ERR_FWDPWRLEVERROR),

            RftcErrHwOptBadPaBiasDacCtl(MacError.RFTC_ERR_HWOPT_BADPABIASDACCTL),

            RftcErrPaBiasCalMeasurement(MacError.RFTC_ERR_PA_BIAS_CAL_MEASUREMENT),

            RftcErrPaBiasCalNotFound(MacError.RFTC_ERR_PA_BIAS_CAL_NOT_FOUND),

            RftcErrGrossGainConfigInvalid(MacError.RFTC_ERR_GROSSGAIN_CONFIG_INVALID),

            RftcErrSjcNotAvailableR500(MacError.RFTC_ERR_SJC_NOT_AVAILABLE_R500),

            RftcErrGrossGainCalibration(MacError.RFTC_ERR_GROSSGAIN_CALIBRATION),

            IoInvalRdMask(MacError.IO_INVAL_RDMASK),

            IoInvalWrMask(MacError.IO_INVAL_WRMASK),

            IoInvalPtrRam(MacError.IO_INVAL_PTR_RAM),

            IoInvalPtrNv(MacError.IO_INVAL_PTR_NV),

            IoInvalPtrNvAlign(MacError.IO_INVAL_PTR_NV_ALIGN),

            IoNvLockErr(MacError.IO_NV_LOCK_ERR),

            IoNvProgErr(MacError.IO_NV_PROG_ERR),

            IoOemCfgAddrBounds(MacError.IO_OEMCFG_ADDR_BOUNDS),

            IoOemCfgNvBounds(MacError.IO_OEMCFG_NV_BOUNDS),

            IoOemCfgFmtKey(MacError.IO_OEMCFG_FMT_KEY),

            IoOemCfgFlush(MacError.IO_OEMCFG_FLUSH),

            IoOemCfgFormat(MacError.IO_OEMCFG_FORMAT),

            IoInvalIoRsvd(MacError.IO_INVAL_IORSVD),

            IoOemCfgStringType(MacError.IO_OEMCFG_STRING_TYPE),

            IoOemCfgStringLength(MacError.IO_OEMCFG_STRING_LENGTH),

            IoOemCfgStringCharacter(MacError.IO_OEMCFG_STRING_CHARACTER),

            IoOemCfgStringCurrentInvalid(MacError.IO_OEMCFG_STRING_CURRENT_INVALID),

            IoOemCfgFormatKeyInvalid(MacError.IO_OEMCFG_FORMAT_KEY_INVALID),

            IoOemCfgFormatConfigurationInvalid(MacError.IO_OEMCFG_FORMAT_CONFIGURATION_INVALID),

            IoInvalNvSector(MacError.IO_INVAL_NV_SECTOR),

            TildenIfErrAddrMismat(MacError.TILDENIF_ERR_ADDRMISMAT),

            TildenIfErrRdFailSafe(MacError.TILDENIF_ERR_RDFAILSAFE),

            TildenIfErrInvalPwrSt(MacError.TILDENIF_ERR_INVALPWRST),

            TildenIfErrInvalidSettingR500(MacError.TILDENIF_ERR_INVALID_SETTING_R500),

            BistErrRfIoRegChk(MacError.BIST_ERR_RF_IO_REG_CHK),

            BistErrRfRegBits(MacError.BIST_ERR_RF_REG_BITS);

            private final MacError macError;

            UmfErrorCode(final MacError macErrorCode) {
                this.macError = macErrorCode;
            }

            /**
             * Keyed by the MacError object itself rather than by its numeric code, as UmcErrorCode
             * does. Null throws IllegalArgumentException and an unmapped MacError gives null. The
             * method is private, so readers reach it through
             * StUhfHeritages.InterrogatorModelFHeritage.ValueOf.
             */
            private final static UmfErrorCode ValueOf(
                    final MacError macError) {
                if (macError == null)
                    throw new IllegalArgumentException();
                return IdMapCache.get(macError);
            }

            /**
             * Built once by the static block below. The loop skips OperationInterrupted, the only
             * constant without a MacError, and the map is wrapped as unmodifiable.
             */
            private static final Map<MacError, UmfErrorCode> IdMapCache;
            static {
                IdMapCache = (new Callable<Map<MacError, UmfErrorCode>>() {

                    @Override
                    public Map<MacError, UmfErrorCode> call() {
                        final HashMap<MacError, UmfErrorCode> ret = new HashMap<MacError, UmfErrorCode>();

                        for (final UmfErrorCode ele : UmfErrorCode.values()) {
                            if (ele.macError == null)
                                continue;
                            ret.put(ele.macError, ele);
                        }

                        return Collections.unmodifiableMap(ret);
                    }

                }).call();
            }
        }}

    /**
     * Bridge for the reader implementations. Its nested abstract classes extend the model
     * interfaces that have private constructors. Its static methods reach private constructors,
     * fields and encoders that code outside StUhf cannot call directly. It is protected, so only
     * StUhf subclasses and classes in this package can use it.
     */
    protected static class StUhfHeritages {


        /**
         * Empty; it exists only to give model A readers a superclass whose constructor they can
         * call.
         */
        public static abstract class InterrogatorModelAHeritage extends InterrogatorModelA {
        }

        public static abstract class InterrogatorModelBHeritage extends InterrogatorModelB {

            /**
             * Gives model B readers a way to subclass UmbUserTidReadData, whose constructor is
             * private.
             */
            public static abstract class UserTidReadData extends InterrogatorModelB.UmbUserTidReadData {
            }

            /**
             * Copies the value; null gives an identifier whose getBytes is empty.
             */
            public static final InterrogatorModelB.UmbUniqueIdentifier newUmbUniqueIdentifier(byte[] value) {
                return new InterrogatorModelB.UmbUniqueIdentifier(value);
            }

            /**
             * Parses one record: filter index at 0, a byte at 1 that is never read, target at 2,
             * action at 3, bank at 4, then the variable-length pointer, the mask length in bits,
             * the mask and the truncate flag. Null or empty input returns null. An array shorter
             * than the fields require throws ArrayIndexOutOfBoundsException. A bank byte outside 0
             * to 3 also throws, because it is used as an index into Bank.values().
             */
            public static final InterrogatorModelB.UmbSelectionRecord newSelectionRecord(byte[] bytes) {
                if (bytes == null || bytes.length == 0) {
                    return null;
                }

                int index = 0;
                byte sIndex = bytes[index + 0];
                byte target = bytes[index + 2];
                byte action = bytes[index + 3];
                byte bank = bytes[index + 4];

                // pointer is stored as up to 5 bytes of 7 bits each; a clear high bit ends it
                int prt = 0;
                int prtLen = 0;
                {
                    // The pointer is read from offset 5 and takes at most five bytes, most
                    // significant 7 bits first (EBV-8, as ExtensibleBitVector writes it); the high
                    // bit of each byte only marks that another follows. The first byte with its
                    // high bit clear ends it and sets prtLen. For example, a single byte 0x20 gives
                    // prt 32 and prtLen 1, so the mask length is read from offset 6; 0x81 0x48
                    // gives prt 200 and prtLen 2.
                    for (int i = 0; i < 5; i++) {
                        byte b = bytes[index + 1 + 4 + i];
                        prt = (prt << 7) | (b & 0x7F);
                        if ((b & 0x80) == 0) {
                            prtLen = (i + 1);
                            break;
                        }
                    }
                }
                int indexLen = index + 1 + 4 + prtLen;
                byte maskLen = bytes[indexLen];

                // maskLen counts bits (unsigned, up to 255), so the mask takes that many bits
                // rounded up to whole bytes. For example, 12 bits need 2 bytes and 128 bits 16.
                byte[] mask = new byte[((maskLen & 0xFF) + 7) / 8];
                {
                    for (int i = 0; i < mask.length; i++) {
                        mask[i] = bytes[indexLen + 1 + i];
                    }
                }


                // The truncate byte follows the mask, and any nonzero value counts as true. With a
                // one-byte pointer and a 12-bit mask it sits at 6 + 1 + 2 = 9.
                int indexTruncat = indexLen + 1 + mask.length;
                byte truncate = bytes[indexTruncat];
                // The parsed values go through the protected full factory, so the same null checks
                // apply and the mask is copied again. Target and action bytes above 7 throw
                // IllegalArgumentException. maskLen is widened with its sign to int, and the
                // factory casts it back to the same byte.
                InterrogatorModelB.UmbSelectionRecord.SelectionCommand cmd = InterrogatorModelB.UmbSelectionRecord.SelectionCommand.getNewInstance(
                        InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Target.ValueOf(target),
                        InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Action.ValueOf(action), Bank.values()[bank], prt, maskLen, mask,
                        truncate != 0);
                return InterrogatorModelB.UmbSelectionRecord.getNewInstance(sIndex, cmd);
            }
        }

        /**
         * Static factories that let model C readers turn ack payloads or decoded values into
         * result types whose constructors and parsers are private.
         */
        public static abstract class InterrogatorModelCHeritage extends InterrogatorModelC {

            public static final UmcAntennaParamResult newUmcAntennaParamResultFromAck(int anId, byte[] ackPayload) {
                return UmcAntennaParamResult.fromAck(anId, ackPayload);
            }

            /**
             * Builds a successful result from decoded values. The power is stored as given,
             * without the division by ten that fromAck applies.
             */
            public static final UmcAntennaParamResult newUmcAntennaParamResultFromAck(int anId, float powerInDbm, long dwellTimeByMs,
                                                                                      long perAntOpCount) {
                return UmcAntennaParamResult.newInstanceOf(anId, powerInDbm, dwellTimeByMs, perAntOpCount);
            }

            public static final UmcMaskResult newUmcMaskResultFromAck(byte[] ackPayload) {
                return UmcMaskResult.fromAck(ackPayload);
            }

            /**
             * Builds a mask result from decoded parts: isMatch null gives a null mode, true gives
             * Match and false gives Dismatch. The mask goes through
             * getInstanceToMatchEpcInEpcBank, which checks the mode, index and length. A null
             * startBitId or bitLen throws NullPointerException when it is unboxed.
             */
            public static final UmcMaskResult newUmcMaskResultFromAck(Boolean isMaskEnable, Boolean isMatch, Long startBitId,
                                                                      Long bitLen, byte[] maskBytes) {
                return new UmcMaskResult(isMaskEnable, UmcMask.getInstanceToMatchEpcInEpcBank(
                        (isMatch == null) ? null : (isMatch ? UmcMask.MaskMode.Match : UmcMask.MaskMode.Dismatch), startBitId, bitLen, maskBytes));
            }

            public static final UmcSingluationAlgorithm newUmcSingluationAlgorithmFromAck(byte[] ackPayload) {
                return UmcSingluationAlgorithm.fromAck(ackPayload);
            }

            /**
             * opTime fills the result's error-code field unchanged.
             */
            public static final UmcTidUserReadResult newUmcTidUserReadResult(boolean isSucc, Integer opTime, UII uii, byte[] userReadBytes, byte[] tidBytes) {
                return new UmcTidUserReadResult(isSucc, opTime, uii, userReadBytes, tidBytes);
            }

            /**
             * Numeric MAC code to constant; unknown codes give null.
             */
            public static final UmcErrorCode ValueOfUmcErrorCode(int macErrorCode) {
                return UmcErrorCode.ValueOf(macErrorCode);
            }
        }

        /**
         * Factories for the model F result and config types, whose constructors are private or
         * protected and so cannot be called from reader classes outside StUhf.
         */
        public static abstract class InterrogatorModelFHeritage extends InterrogatorModelF {

            public static final UmfErrorCode ValueOf(MacError macErrorCode) {
                return UmfErrorCode.ValueOf(macErrorCode);
            }

            public static final UmfTidUserReadResult newUmfTidUserReadResult(boolean isSucc, UII uii, byte[] userReadBytes, byte[] tidBytes) {
                return new UmfTidUserReadResult(isSucc, uii, userReadBytes, tidBytes);
            }

            public abstract static class UmfInventoryTagInfoConcreteAbstract extends InterrogatorModelF.UmfInventoriedTagInfo {

                protected UmfInventoryTagInfoConcreteAbstract() {
                    super();
                }

            }

            public static final UmfResults.ResultOfKilling newUmfResultOfKilling(boolean isSucc, UII uii) {
                return new UmfResults.ResultOfKilling(isSucc, uii);
            }

            public static final UmfResults.ResultOfLocking newUmfResultOfLocking(boolean isSucc, UII uii) {
                return new UmfResults.ResultOfLocking(isSucc, uii);
            }

            public static final UmfResults.ResultOfReading newUmfResultOfReading(boolean isSucc, UII uii, byte[] readWords) {
                return new UmfResults.ResultOfReading(isSucc, uii, readWords);
            }

            public static final UmfResults.ResultOfWriting newUmfResultOfWriting(boolean isSucc, Integer opTime, UII uii) {
                return new UmfResults.ResultOfWriting(isSucc, opTime, uii);
            }

            public static final UmfResults.ResultOfGettingAccessPassword newUmfResultOfGettingAccessPassword(boolean isSucc, UII uii,
                                                                                                             byte[] accessPassword) {
                return new UmfResults.ResultOfGettingAccessPassword(isSucc, uii, accessPassword);
            }

            public static final UmfResults.ResultOfGettingKillPassword newUmfResultOfGettingKillPassword(boolean isSucc, UII uii,
                                                                                                         byte[] killPassword) {
                return new UmfResults.ResultOfGettingKillPassword(isSucc, uii, killPassword);
            }

            public static final UmfResults.ResultOfSettingAccessPassword newUmfResultOfSettingAccessPassword(boolean isSucc, Integer opTime,
                                                                                                             UII uii) {
                return new UmfResults.ResultOfSettingAccessPassword(isSucc, opTime, uii);
            }

            public static final UmfResults.ResultOfSettingKillPassword newUmfResultOfSettingKillPassword(boolean isSucc, Integer opTime, UII uii) {
                return new UmfResults.ResultOfSettingKillPassword(isSucc, opTime, uii);
            }

            /**
             * Skips every range check that newInstance applies and lets the caller set the antenna
             * id.
             */
            public static final UmfAntennaConfig newUmfAntennaConfigWithoutCheck(long anId, float power, long dwellTime, long perAntOpCount) {
                return new UmfAntennaConfig(anId, power, dwellTime, perAntOpCount);
            }
        }

        /**
         * Lookup helpers and factories for the D-model types.
         */
        public static abstract class InterrogatorModelDsHeritage {
            public final static class _UmdRssi_ {
                /**
                 * Linear search on each constant's byte; bytes not in the table give null.
                 */
                static public InterrogatorModelDs.UmdRssi ValueOfId(byte id) {
                    InterrogatorModelDs.UmdRssi[] values = InterrogatorModelDs.UmdRssi.values();
                    for (int i = 0; i < values.length; i++) {
                        if (values[i].getByte() == id) {
                            return values[i];
                        }
                    }
                    return null;
                }
            }

            public final static class _UmdFrequencyPoint_ {
                /**
                 * Linear search on the id field, which getByte also returns; null when no channel
                 * has the id.
                 */
                static public InterrogatorModelDs.UmdFrequencyPoint ValueOfId(byte id) {
                    InterrogatorModelDs.UmdFrequencyPoint[] values = InterrogatorModelDs.UmdFrequencyPoint.values();
                    for (int i = 0; i < values.length; i++) {
                        if (values[i].id == id) {
                            return values[i];
                        }
                    }
                    return null;
                }
            }


            // antenna id is held in the low 2 bits of the frequency/antenna byte
            static public Integer ValueOfAntennaIdByFreAntByte(byte freAntByte) {
                int ret = (int) freAntByte;
                // Masking after the widening also removes the sign bits, so 0x2D and 0xFD both
                // give antenna 1.
                ret = ret & 0x00000003;
                return ret;
            }

            // frequency point id is held in the upper 6 bits of the frequency/antenna byte
            static public InterrogatorModelDs.UmdFrequencyPoint ValueOfUmdFrequencyPointByFreAntByte(byte freAntByte) {
                // The arithmetic shift copies the sign bit down, and the 0x3F mask clears it
                // again. For 0x2D the id is 0x0B, which is UmdFrequencyPoint904_00MHz. For 0xFF it
                // is 0x3F, which no channel has, so the result is null.
                freAntByte = (byte) (((int) freAntByte) >> 2);
                freAntByte = (byte) (((int) freAntByte) & 0x0000003F);
                return _UmdFrequencyPoint_.ValueOfId(freAntByte);
            }

            public static final InterrogatorModelDs.UmdFirmwareVersion
            newUmdFirmwareVersion(byte majorVer, byte minorVer) {
                return new InterrogatorModelDs.UmdFirmwareVersion(majorVer, minorVer);
            }

            /**
             * Success form; the status is stored as given. The failure form below throws
             * NullPointerException for a null code.
             */
            public static InterrogatorModelDs.UmdIso18k6bLockResult newUmdIso18k6bLockResult(int anId,
                                                                                             InterrogatorModelDs.UmdIso18k6bLockResult.LockResultStatus status) {
                return new InterrogatorModelDs.UmdIso18k6bLockResult(anId, status);
            }

            public static InterrogatorModelDs.UmdIso18k6bLockResult newUmdIso18k6bLockResult(InterrogatorModelDs.UmdErrorCode errorCode) {
                return new InterrogatorModelDs.UmdIso18k6bLockResult(errorCode);
            }

            /**
             * Success and failure forms, as for the lock result; the failure form refuses a null
             * code.
             */
            public static InterrogatorModelDs.UmdIso18k6bQueryLockResult newUmdIso18k6bQueryLockResult(int anId,
                                                                                                       InterrogatorModelDs.UmdIso18k6bQueryLockResult.AddressLockStatus s) {
                return new InterrogatorModelDs.UmdIso18k6bQueryLockResult(anId, s);
            }


            public static InterrogatorModelDs.UmdIso18k6bQueryLockResult newUmdIso18k6bQueryLockResult(InterrogatorModelDs.UmdErrorCode errorCode) {
                return new InterrogatorModelDs.UmdIso18k6bQueryLockResult(errorCode);
            }

            /**
             * Throws NullPointerException for a null buffer and stores it without copying;
             * getReadData hands out copies.
             */
            public static InterrogatorModelDs.UmdIso18k6bReadResult newUmdIso18k6bReadResult(int anId, byte[] buf) {
                return new InterrogatorModelDs.UmdIso18k6bReadResult(anId, buf);
            }

            public static InterrogatorModelDs.UmdIso18k6bReadResult newUmdIso18k6bReadResult(InterrogatorModelDs.UmdErrorCode errorCode) {
                return new InterrogatorModelDs.UmdIso18k6bReadResult(errorCode);
            }

            /**
             * The failure form below refuses a null code, and getWrittenCount then returns null.
             */
            public static InterrogatorModelDs.UmdIso18k6bWriteResult newUmdIso18k6bWriteResult(int anId, int wordLen) {
                return new InterrogatorModelDs.UmdIso18k6bWriteResult(anId, wordLen);
            }

            public static InterrogatorModelDs.UmdIso18k6bWriteResult newUmdIso18k6bWriteResult(InterrogatorModelDs.UmdErrorCode errorCode) {
                return new InterrogatorModelDs.UmdIso18k6bWriteResult(errorCode);
            }


            public static InterrogatorModelDs.UmdOnIso18k6bInventory.Iso18k6bInventoryResult newIso18k6bInventoryResult(UID uid) {
                return new InterrogatorModelDs.UmdOnIso18k6bInventory.Iso18k6bInventoryResult(uid);
            }
        }

        public static abstract class InterrogatorModelD1Heritage extends InterrogatorModelDs.InterrogatorModelD1 {

        }

        public static abstract class InterrogatorModelD2Heritage extends InterrogatorModelDs.InterrogatorModelD2 {

        }

        /**
         * Read-only view of a LockParameter's private fields for readers. It passes each nullable
         * Boolean through unchanged. It does not check its argument, so if built with null, every
         * getter throws NullPointerException.
         */
        static protected class LockParameterProxy {
            private final LockParameter lockParameter;

            protected LockParameterProxy(LockParameter lockParameter) {
                super();
                this.lockParameter = lockParameter;
            }

            protected Boolean getKillPwdRW() {
                return this.lockParameter.killPwdRW;
            }

            protected Boolean getKillPermaLock() {
                return this.lockParameter.killPermaLock;
            }

            protected Boolean getAccessPwdRw() {
                return this.lockParameter.accessPwdRw;
            }

            protected Boolean getAccessPermaLock() {
                return this.lockParameter.accessPermaLock;
            }

            protected Boolean getUiiPwdW() {
                return this.lockParameter.uiiPwdW;
            }

            protected Boolean getUiiPermaLock() {
                return this.lockParameter.uiiPermaLock;
            }

            protected Boolean getTidPwdW() {
                return this.lockParameter.tidPwdW;
            }

            protected Boolean getTidPermaLock() {
                return this.lockParameter.tidPermaLock;
            }

            protected Boolean getUserPwdW() {
                return this.lockParameter.userPwdW;
            }

            protected Boolean getUserPermaLock() {
                return this.lockParameter.userPermaLock;
            }

        }

        /**
         * Calls straight into the argument, so null throws NullPointerException. The same holds
         * for the other byte helpers below.
         */
        public static final byte getByteFromUmcLockParamter(InterrogatorModelC.UmcLockParamter umcLinkProfile) {
            return umcLinkProfile.getByte();
        }

        public static final byte getPasswordTypeByte(Password.Type passwordType) {
            return passwordType.getByte();
        }

        public static final byte[] getPayloadFieldBytesFromUmcAntennaParam(InterrogatorModelC.UmcAntennaParam antennaParam) throws IOException {
            return antennaParam.getPayloadFieldBytes();
        }

        public static final byte[] getPayloadFieldBytesFromUmcMask(InterrogatorModelC.UmcMask umcMask) throws IOException {
            return umcMask.getPayloadFieldBytes();
        }

        public static final byte[] getPayloadFieldBytesFromUmcSingluationAlgorithm(InterrogatorModelC.UmcSingluationAlgorithm singluationAlgorithm) throws IOException {
            return singluationAlgorithm.getPayloadFieldBytes();
        }

        /**
         * A null function gives null; otherwise the RLM300 opcode, which can itself be null or -1.
         */
        final public static Integer getRlmOpCode(Function function) {
            if (function == null) {
                return null;
            }
            return function.getRlm300OpCode();
        }

        /**
         * Same as getRlmOpCode for the RMU900+ opcode.
         */
        final public static Integer getRmuOpCode(Function function) {
            if (function == null) {
                return null;
            }
            return function.getRmu900PlusOpCode();
        }

        final public static byte getSessionByteId(InterrogatorModelC.UmcSession session) {
            return session.getByte();
        }

        /**
         * Uses the first four bytes and ignores any others. Fewer than four throws
         * ArrayIndexOutOfBoundsException, unlike AccessPassword.getNewInstance(byte[]), which
         * demands exactly four.
         */
        public static final AccessPassword newAccessPassword(byte... bytes) {
            return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        /**
         * The private constructor throws IllegalArgumentException for null bytes or fewer than
         * seven bytes after startIndex.
         */
        public static final Frequency newFrequency(byte[] channelIdBytes, int startIndex) {
            return new Frequency(channelIdBytes, startIndex);
        }

        /**
         * Gives null for ids outside 0 to 3.
         */
        final public static InterrogatorModelC.UmcSession newSessionByByte(byte sessionId) {
            return InterrogatorModelC.UmcSession.ValueOf(sessionId);
        }

        public static final Version newVersion(byte[] hardV, byte[] softV) {
            return new StUhf.Version(hardV, softV);
        }

        /**
         * Each argument goes unchanged into the result's success flag, error code and UII.
         */
        public static final Result.EraseResult newEraseResult(boolean isPartialSucc, Integer failureOperationTime, UII uii) {
            return new Result.EraseResult(isPartialSucc, failureOperationTime, uii);
        }

        /**
         * Like newAccessPassword: it reads four bytes, ignores extra ones, and throws
         * ArrayIndexOutOfBoundsException for fewer.
         */
        public static final KillPassword newKillPassword(byte... bytes) {
            return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        /**
         * Reads the private truncate byte. Both factories store only 0 or 1, so this is true
         * exactly when truncation was requested.
         */
        final public static boolean isTruncate(InterrogatorModelB.UmbSelectionRecord.SelectionCommand selectionCommand) {
            return selectionCommand.truncate != 0;
        }

        public static final Result.KillResult newKillResult(boolean isPartialSucc, Integer opTime, UII uii) {
            return new Result.KillResult(isPartialSucc, opTime, uii);
        }

        public static final Result.LockResult newLockResult(boolean isSucc, Integer maxRetryCount, UII uii) {
            return new Result.LockResult(isSucc, maxRetryCount, uii);
        }

        /**
         * The payload is stored without copying. ReadResult.getData returns copies, and a null
         * payload reads as empty on success.
         */
        public static final Result.ReadResult newReadResult(boolean isPartialSucc, Integer failureCount, UII uii,
                                                             byte[] payload) {
            return new Result.ReadResult(isPartialSucc, failureCount, uii, payload);
        }

        /**
         * writtenWordsCount is an int here, while the password results below take an Integer that
         * may be null.
         */
        public static final Result.WriteResult newWriteResult(boolean isSucc, Integer failureCount, int writtenWordsCount,
                                                              UII uii) {
            return new Result.WriteResult(isSucc, failureCount, writtenWordsCount, uii);
        }

        public static final Result.GetAccessPasswordResult newGetAccessPasswordResult(boolean isSucc, Integer opTime,
                                                                                      UII uii, byte[] accessPasswordBytes) {
            return new Result.GetAccessPasswordResult(isSucc, opTime, uii, accessPasswordBytes);
        }

        public static final Result.GetKillPasswordResult newGetKillPasswordResult(boolean isSucc, Integer opTime, UII uii,
                                                                                  byte[] killPasswordBytes) {
            return new Result.GetKillPasswordResult(isSucc, opTime, uii, killPasswordBytes);
        }

        public static final Result.SetAccessPasswordResult newSetAccessPasswordResult(boolean isSucc, Integer failureCount,
                                                                                      Integer writtenWordsCount, UII uii) {
            return new Result.SetAccessPasswordResult(isSucc, failureCount, writtenWordsCount, uii);
        }

        public static final Result.SetKillPasswordResult newSetKillPasswordResult(boolean isSucc, Integer failureCount,
                                                                                  Integer writtenWordsCount, UII uii) {
            return new Result.SetKillPasswordResult(isSucc, failureCount, writtenWordsCount, uii);
        }
    }

}
