/*
 * Models the values exchanged with a UHF tag-reader module: command opcodes, frequency settings,
 * tag memory banks, Q values, tag identifiers (a UII made of PC plus EPC, or an 8-byte UID), lock
 * flags and 4-byte access or kill passwords. Most types are immutable value holders built through
 * static factories or private constructors that check array bounds and throw
 * IllegalArgumentException on bad input. Byte-array getters return copies, so callers cannot alter
 * stored state. Frequency and UII convert between objects and packed byte layouts: they parse from
 * an array at a start offset and write back with getBytes. The enums map each constant to the byte
 * or opcode it carries.
 */
package com.ralvivan.support.openapi;
import com.ralvivan.lp;
import java.util.Arrays;

public class StUhf {

    /**
     * Base of the two 4-byte tag passwords; each subclass reports which kind it is through
     * getType.
     */
    public abstract static class Password {

        // 密码，默认全为字节0
        private byte[] mPassword = new byte[4];

        private Password(byte... bs) {
            // Stores the varargs array itself; both subclasses pass four separate bytes, so a
            // fresh array is created for each call and no caller holds a reference to it.
            mPassword = bs;
        }

        public byte[] getBytes() {
            // Returns a copy, so changing the result leaves the password unchanged.
            return mPassword.clone();
        }

        abstract public Password.Type getType();

        /**
         * 标签密码类型枚举
         */
        public static enum Type {
            AccessPassword((byte) 0), KillPassword((byte) 1),;
            byte mId;

            private Type(byte id) {
                this.mId = id;
            }

            protected byte getByte() {
                return mId;
            }

            /**
             * 按密码类型码值获取指定密码类型的枚举
             *
             * @param id 密码类型码
             * @return 密码类型码对应的密码类型枚举,若码值无效，则返回null
             */
            public static Password.Type ValueOf(byte id) {
                // Scans the constants linearly; with two entries, id 0 gives AccessPassword, 1
                // gives KillPassword and any other byte gives null.
                Password.Type[] ps = Type.values();
                for (int i = 0; i < ps.length; i++) {
                    if (ps[i].getByte() == id) {
                        return ps[i];
                    }
                }
                return null;
            }
        }
    }

    // 单例对象
    private static StUhf mSingltonUhf = null;

    /**
     * 模块功能命令枚举
     * 其中有RLM300和RMU900+两个命令集，并在枚举中进行了区分。
     */
    public enum Function {
        /**
         * Each command carries two opcodes, one per command set; the one-argument constructor puts
         * the same code in both slots.
         */
        IsReady(0x00),
        GetPower(0x01),
        SetPower(0x02),
        @Deprecated
        GetFrequency(0x05),
        @Deprecated
        SetFrequency(0x06),
        @Deprecated
        GetVersion(0x07),
        @Deprecated
        ReadUid(null, 0x0A),
        StartInventorySingleTag(0x10),
        StartInventoryWithAntiCollision(0x11),
        StopOperation(0x12),
        ReadDataByUii(0x13),
        WriteWordDataByUii(0x14),
        EraseDataByUii(0x15),
        LockMemByUii(0x16),
        @Deprecated
        KillTagByUii(0x17),
        InventorySingleStep(0x18),
        WriteBlockDataByUii(null, 0x19),
        ReadDataFromSingleTag(0x20),
        WriteWordDataToSingleTag(0x21),
        EraseDataFromSingleTag(null, 0x22),
        LockMemFromSingleTag(null, 0x23),
        @Deprecated
        KillSingleTag(null, 0x24),
        WriteBlockDataToSingleTag(null, 0x25),
        @Deprecated
        AddFilter(null, 0x38),
        @Deprecated
        DeleteFilterByIndex(null, 0x39),
        GetFilterByIndex(null, 0x3A),
        @Deprecated
        SelectFilterByIndex(null, 0x3B),
        @Deprecated
        EnterSleepMode(null, 0x50),

        /**
         * Reuses the opcodes of ReadDataByUii; this works because enum constants are created in
         * declaration order, so ReadDataByUii already exists when this argument is evaluated.
         */
        ReadDataByUiiAfterIndex(ReadDataByUii.getRmu900PlusOpCode(), ReadDataByUii.getRlm300OpCode()),
        ReadDataFromSingleTagAfterIndex(ReadDataFromSingleTag.getRmu900PlusOpCode(), ReadDataFromSingleTag.getRlm300OpCode()),
        KillSingleTagWithKillPassword(null, 0x24),
        KillTagByUiiWithKillPassword(0x17),
        /**
         * The -1 value is stored unchanged in both opcode slots.
         */
        GetAccessPasswordFromSingleTag(-1),
        SetAccessPasswordToSingleTag(-1),
        GetKillPasswordFromSingleTag(-1),
        SetKillPasswordToSingleTag(-1),
        /**
         * Both slots are null, so neither getter returns an opcode for this command.
         */
        KillSingleTagWithAccessPasswordAndKillPassword(null, null),
        KillTagByUiiWithAccessPasswordAndKillPassword(null, null),

        DisableMaskSettings(null, null),;

        /**
         * Opcode for the first command set, returned by getRmu900PlusOpCode; null when
         * unsupported.
         */
        private Integer mRmuOpCode;
        /**
         * Opcode for the second command set, returned by getRlm300OpCode; null when unsupported.
         */
        private Integer mRlmOpCode;

        private Function(Integer opCode) {
            this.mRmuOpCode = opCode;
            this.mRlmOpCode = opCode;
        }

        private Function(Integer rmuOpCode, Integer rlmOpCode) {
            this.mRmuOpCode = rmuOpCode;
            this.mRlmOpCode = rlmOpCode;
        }

        protected Integer getRmu900PlusOpCode() {
            return mRmuOpCode;
        }

        protected Integer getRlm300OpCode() {
            return mRlmOpCode;
        }
    }


    /**
     * 固件版本信息
     */
    public static final class Version {
        /**
         * The constructor keeps the given arrays without copying, but both getters return clones;
         * a null array makes its getter throw NullPointerException.
         */
        byte[] hardwareVersion;
        byte[] softwareVersion;

        protected Version(byte[] hardV, byte[] softV) {
            this.hardwareVersion = hardV;
            this.softwareVersion = softV;
        }

        public byte[] getHardwareVersion() {
            return hardwareVersion.clone();
        }

        public byte[] getSoftwareVersion() {
            return softwareVersion.clone();
        }
    }

    /**
     * 自定的频率信息
     * 包括基本频率单位、基本频宽起点、信道数量、信道间隔和跳频模式
     */
    public static final class Frequency {
        // 频率配置信息总共长度
        private static final int FrequnceLength = 7;
        /**
         * Fields mirror the 7-byte layout read and written below: mode, base, a 16-bit begin
         * frequency split into integer and fractional parts, channel count, channel spacing and
         * hop mode.
         */
        Frequency.Mode mFreMode;
        Frequency.Base mFreBase;
        Frequency.Hop mFreHop;
        int mBfInt;
        int mBfDecimal;
        int mChannelCount;
        int mChannelSpace;

        /**
         * Only base and hop are checked for null; the numbers are stored unchecked, but getBytes
         * keeps just the low 10 bits of BeginFrequencyByMhz, the low 5 bits of bfF, the low 8 of
         * count and the low 4 of spc.
         */
        public static Frequency getNewInstanceOfCustom(Frequency.Base base, int BeginFrequencyByMhz, int bfF, int count, int spc, Frequency.Hop hop) {
            if (base != null && hop != null) {
                Frequency f = new Frequency();
                f.mFreMode = Frequency.Mode.Custom;
                f.mFreBase = base;
                f.mBfInt = BeginFrequencyByMhz;
                f.mBfDecimal = bfF;
                f.mChannelCount = count;
                f.mChannelSpace = spc;
                f.mFreHop = hop;
                return f;
            } else {
                throw new IllegalArgumentException("发现Frequency构造参数中有无效值存在");
            }
        }

        public static Frequency getNewInstanceOfChineseStandard920To925() {
            // Each call parses the mode's stored bytes into a new Frequency, so callers never
            // share an instance.
            return Frequency.Mode.ChineseStandard920_925.getStandardFrequency();
        }

        public static Frequency getNewInstanceOfChineseStandard840To845() {
            return Frequency.Mode.ChineseStandard840_845.getStandardFrequency();
        }

        public static Frequency getNewInstanceOfETSIStandard() {
            return Frequency.Mode.ETSIStandard.getStandardFrequency();
        }

        public static Frequency getNewInstanceOfFixedFrequnce() {
            return Frequency.Mode.FixedFrequnce.getStandardFrequency();
        }

        private Frequency() {
        }

        private Frequency(byte[] bytes, int start) throws IllegalArgumentException {
            // Needs all seven bytes from start: offset 0 mode, 1 base, 2 and 3 the packed begin
            // frequency, 4 channel count, 5 channel spacing, 6 hop.
            if (bytes != null && start >= 0 && start + Frequency.FrequnceLength <= bytes.length) {
                int iFreMode = start;
                int iFreBase = start + 1;
                int iBf2 = start + 2;
                int iCn = start + 4;
                int iSpc = start + 5;
                int iFreHop = start + 6;
                this.mFreMode = Frequency.Mode.getEnumFrequnceMode(bytes[iFreMode]);
                this.mFreBase = Frequency.Base.ValueOf(bytes[iFreBase]);
                // Rebuilds the big-endian 16-bit value; masking each byte stops sign extension
                // from a negative byte filling the upper bits.
                int th = (bytes[iBf2] << 8) & 0xFF00;
                int tl = bytes[iBf2 + 1] & 0x00FF;
                int bf = (th | tl) & 0xFFFF;
                // Low five bits are the fractional part and bits 5 to 14 the integer part; bit 15
                // is dropped. Example: bytes 0x01, 0x43 give 0x0143, so decimal 3 and integer
                // 0x140 >> 5 = 10.
                this.mBfDecimal = bf & 0x001F;
                int i = bf & 0x7FE0;
                this.mBfInt = i >> 5;
                this.mChannelCount = bytes[iCn] & 0xFF;
                // Only the low four bits count, so spacing ranges 0 to 15.
                this.mChannelSpace = bytes[iSpc] & 0x0F;
                this.mFreHop = Frequency.Hop.ValueOf(bytes[iFreHop]);
            } else {
                throw new IllegalArgumentException();
            }
        }

        public byte[] getBytes() {
            byte[] ret = new byte[Frequency.FrequnceLength];
            ret[0] = mFreMode.getByte();
            ret[1] = mFreBase.getByte();
            // Shifting the integer part left five bits and keeping bits 8 to 14 forms the high
            // byte. Example: mBfInt 10 becomes 320 = 0x0140, giving high byte 0x01.
            ret[2] = (byte) ((((mBfInt << 5) & 0x7F00) >> 8));
            // Low byte is the low eight bits of the shifted integer ORed with the 5-bit fraction;
            // with mBfInt 10 and mBfDecimal 3 this gives 0x40 | 0x03 = 0x43, which the parsing
            // constructor turns back into 10 and 3.
            ret[3] = (byte) ((((mBfInt << 5) & 0x00FF) | (mBfDecimal & 0x1F)));
            ret[4] = (byte) mChannelCount;
            ret[5] = (byte) (mChannelSpace & 0x0F);
            ret[6] = mFreHop.getByte();
            return ret;
        }

        private Frequency.Mode getFreMode() {
            return mFreMode;
        }

        public Frequency.Base getFrequencyBase() {
            return mFreBase;
        }

        public int getBeginFrequencyDecimalByMhzByBase() {
            return mBfDecimal;
        }

        public int getBeginFrequencyIntByMhz() {
            return mBfInt;
        }

        public int getChannelCount() {
            return mChannelCount;
        }

        public int getChennalSpaceByBase() {
            return mChannelSpace;
        }

        public Frequency.Hop getHopMode() {
            return mFreHop;
        }

        /**
         * Compares base, begin frequency, channel count, spacing and hop; the mode is not
         * compared, so a Custom instance with matching fields counts as the same as a standard
         * one.
         */
        public boolean asSameAs(Frequency o) {
            if (o == null) {
                return false;
            }

            if (this == o) {
                return true;
            }

            if (!(o instanceof Frequency)) {
                return false;
            }

            Frequency ff = o;

            if (this.getFrequencyBase() != ff.getFrequencyBase()) {
                return false;
            }

            if (this.getBeginFrequencyIntByMhz() != ff.getBeginFrequencyIntByMhz()) {
                return false;
            }

            if (this.getBeginFrequencyDecimalByMhzByBase() != ff.getBeginFrequencyDecimalByMhzByBase()) {
                return false;
            }

            if (this.getChannelCount() != ff.getChannelCount()) {
                return false;
            }

            if (this.getChennalSpaceByBase() != ff.getChennalSpaceByBase()) {
                return false;
            }

            if (this.getHopMode() != ff.getHopMode()) {
                return false;
            }

            return true;
        }


        /**
         * Each mode holds a full 7-byte frequency record whose first byte is the mode's own code,
         * which getByte returns for serialization.
         */
        enum Mode {
            ChineseStandard920_925(new byte[]{0, 1, 115, 5, 16, 2, 0}),
            ChineseStandard840_845(new byte[]{1, 1, 105, 5, 16, 2, 0}),
            ETSIStandard(new byte[]{2, 0, 108, 46, 4, 12, 0}),
            FixedFrequnce(new byte[]{3, 0, 114, 96, 1, 4, 0}),
            Custom(new byte[]{4, 0, 0, 0, 0, 0, 0});

            byte[] mStandardBytes = new byte[Frequency.FrequnceLength];

            private Mode(byte[] bytes) {
                // Copies the first seven bytes into the field array so later changes to the
                // argument cannot alter the table.
                for (int i = 0; i < mStandardBytes.length; i++) {
                    mStandardBytes[i] = bytes[i];
                }
            }

            public Frequency getStandardFrequency() {
                try {
                    // Custom has no preset values, so it yields null instead of a parsed record;
                    // callers build custom settings with getNewInstanceOfCustom.
                    if (this == Mode.Custom) {
                        return null;
                    }
                    return new Frequency(mStandardBytes, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            public byte getByte() {
                return mStandardBytes[0];
            }

            public static Frequency.Mode getEnumFrequnceMode(byte b) {
                // Only the low four bits are examined; codes 5 to 15 fall back to
                // ChineseStandard920_925 rather than failing.
                switch (b & 0xF) {
                    case 0:
                        return ChineseStandard920_925;
                    case 1:
                        return ChineseStandard840_845;
                    case 2:
                        return ETSIStandard;
                    case 3:
                        return FixedFrequnce;
                    case 4:
                        return Custom;
                    default:
                        return ChineseStandard920_925;
                }
            }
        }

        public static enum Base {
            FB50Khz(50),
            FB125Khz(125);
            int mBase;

            private Base(int baseByKhz) {
                this.mBase = baseByKhz;
            }

            public int getMatchedFrequencyByKhz() {
                return mBase;
            }

            public byte getByte() {
                // Encodes 50 kHz as 0 and every other base as 1, matching the single bit that
                // ValueOf reads.
                if (mBase == 50) {
                    return 0;
                } else {
                    return 1;
                }
            }

            public static Frequency.Base ValueOf(byte fb) {
                // Masking to bit 0 leaves only 0 or 1, both of which match a constant, so the null
                // return is never reached.
                fb &= 0x01;
                Frequency.Base[] fbs = new Frequency.Base[]{FB50Khz, FB125Khz};
                for (int i = 0; i < fbs.length; i++) {
                    if (fbs[i].getByte() == fb) {
                        return fbs[i];
                    }
                }
                return null;
            }
        }

        public static enum Hop {

            Random((byte) 0),
            Descending((byte) 1),
            Ascending((byte) 2);

            byte mByte = 0;

            private Hop(byte b) {
                this.mByte = b;
            }

            public byte getByte() {
                return mByte;
            }

            public static Frequency.Hop ValueOf(byte b) {
                Frequency.Hop[] fhs = new Frequency.Hop[]{Random, Descending, Ascending};
                for (int i = 0; i < fhs.length; i++) {
                    if (fhs[i].getByte() == b) {
                        return fhs[i];
                    }
                }
                // Unknown hop codes fall back to Random instead of returning null.
                return Frequency.Hop.Random;
            }
        }
    }

    public static enum Bank {
        Reserved(0), UII(1), TID(2), User(3);
        /**
         * Second name for the UII constant; it compares equal to Bank.UII.
         */
        public static Bank Epc = UII;
        private final byte mBankId;

        private Bank(int bankId) {
            mBankId = (byte) bankId;
        }

        public byte getByte() {
            return mBankId;
        }

        public static Bank ValueOf(int index) {
            if (index >= 0 && 3 >= index) {
                // Indexing values() works because the declaration order matches the ids 0 to 3.
                return Bank.values()[index];
            } else {
                throw new IllegalArgumentException("id must in [0-3]");
            }
        }
    }

    public static enum Q {
        Q0(0),
        Q1(1),
        Q2(2),
        Q3(3),
        Q4(4),
        Q5(5),
        Q6(6),
        Q7(7),
        Q8(8),
        Q9(9),
        Q10(10),
        Q11(11),
        Q12(12),
        Q13(13),
        Q14(14),
        Q15(15),;

        byte mBankId;

        private Q(int bankId) {
            mBankId = (byte) bankId;
        }

        /**
         * 获得指定Q值枚举
         *
         * @param q Q值，有效值为[0,15]
         * @return 指定Q值枚举
         */
        public static Q ValueOf(int q) {
            if (q >= 0 && 15 >= q) {
                // values()[q] relies on the constants being declared in order Q0 to Q15, so index
                // q is the constant holding q.
                return Q.values()[q];
            } else {
                throw new IllegalArgumentException("Q must in range [0,15]");
            }
        }

        public byte getByte() {
            return mBankId;
        }
    }

    /**
     * 标签UII
     * 由PC和EPC组成
     */
    public static final class UII {

        /**
         * 标签PC区
         * 由标签EPC长度对应的Word数和保留位组成
         */
        public static class PC {
            /**
             * Two PC bytes; bits 7 to 3 of the first byte hold the EPC length in 16-bit words.
             */
            byte[] mbytes = new byte[2];
            private Integer hashCodeCache = null;

            private PC(byte[] uiiBytes, int start) throws IllegalArgumentException {
                // Requires two bytes from start; start + 1 < length guarantees both indexes are
                // valid.
                if (uiiBytes != null && start >= 0 && start + 1 < uiiBytes.length) {
                    this.mbytes[0] = uiiBytes[start++];
                    this.mbytes[1] = uiiBytes[start++];
                } else {
                    throw new IllegalArgumentException();
                }
            }

            /**
             * @param length epc length by bytes
             */
            private PC(int length) throws IllegalArgumentException {
                // The EPC length must be an even byte count because it is stored as words.
                // Example: 12 bytes becomes 6 words, shifted left three bits to 0x30, and the
                // second byte is 0.
                if (length % 2 == 0 && length >= 0) {
                    mbytes[1] = 0;
                    mbytes[0] = (byte) (length / 2);
                    // Word counts above 31 do not fit the five bits; 64 bytes gives 32 words, and
                    // 32 << 3 = 256 casts to byte 0.
                    mbytes[0] = (byte) (mbytes[0] << 3);
                } else {
                    throw new IllegalArgumentException();
                }
            }

            int getLengthOfEpcByBytes() {
                // Shift binds tighter than the mask, so this is (byte >> 3) & 0x1F; the mask
                // removes sign-extended bits when the first byte is negative. 0x30 gives 6 words,
                // so 12 bytes.
                int v = mbytes[0] >> 3 & 0x1F;
                return v * 2;
            }

            int getLengthOfAllByBytes() {
                // Full UII size is the EPC length plus the two PC bytes, e.g. 12 + 2 = 14.
                return (getLengthOfEpcByBytes() + mbytes.length);
            }

            public int getBytesLength() {
                return mbytes.length;
            }

            public byte[] getBytes() {
                return mbytes.clone();
            }

            @Override
            public int hashCode() {
                // Caching is consistent because mbytes is never changed after construction and
                // only copies leave the object.
                if (hashCodeCache == null) {
                    hashCodeCache = Arrays.hashCode(mbytes);
                }
                return hashCodeCache;
            }

            @Override
            public boolean equals(Object pc) {
                if (pc == null) {
                    return false;
                } else if (pc instanceof PC && this.hashCode() == pc.hashCode()) {
                    return Arrays.equals(mbytes, ((PC) pc).mbytes);
                } else {
                    return false;
                }
            }
        }

        /**
         * 标签EPC区
         * 由EPC字节数组构成
         */
        public static class EPC {
            byte[] mBytes;
            private Integer hashCodeCache = null;

            private EPC(byte[] bytes, int start, int length) throws IllegalArgumentException {
                // Copies exactly length bytes from start; a zero length yields an empty EPC.
                if (bytes != null && start >= 0 && length >= 0 && start + length <= bytes.length) {
                    this.mBytes = new byte[length];
                    for (int i = 0; i < this.mBytes.length; i++) {
                        this.mBytes[i] = bytes[start + i];
                    }
                } else {
                    throw new IllegalArgumentException();
                }
            }

            public byte[] getBytes() {
                return mBytes.clone();
            }

            public int getBytesLength() {
                return mBytes.length;
            }

            @Override
            public int hashCode() {
                if (hashCodeCache == null) {
                    // Cached for the same reason as in PC: the copied array is never exposed or
                    // changed.
                    hashCodeCache = Arrays.hashCode(mBytes);
                }
                return hashCodeCache;
            }

            @Override
            public boolean equals(Object epc) {
                if (epc == null) {
                    return false;
                } else if (epc instanceof EPC && this.hashCode() == epc.hashCode()) {
                    return Arrays.equals(mBytes, ((EPC) epc).mBytes);
                } else {
                    return false;
                }
            }
        }


        public static UII getNewInstanceByBytes(byte[] uii, int start) {
            if (uii == null) {
                throw new IllegalArgumentException("uii bytes cant be null,please input a valid value");
            } else if (start >= 0 && start + 1 < uii.length) {
                UII ret = new UII();
                ret.mPC = new UII.PC(uii, start);
                // Example: PC bytes 0x30, 0x00 at start 0 give an EPC of 12 bytes, so endIndex is
                // 14 and the array needs at least 14 bytes; any bytes after that are ignored.
                int endIndex = start + ret.mPC.getLengthOfAllByBytes();
                if (endIndex > uii.length) {
                    throw new IllegalArgumentException("uii or start is invalid");
                } else {
                    // The EPC starts right after the two PC bytes and takes the length the PC
                    // encodes.
                    ret.mEPC = new UII.EPC(uii, (start + ret.mPC.getBytesLength()), ret.mPC.getLengthOfEpcByBytes());
                    return ret;
                }
            } else {
                throw new IllegalArgumentException("start index is invalid");
            }
        }

        /**
         * The third argument is passed to EPC as a length, so the EPC copies that many bytes from
         * start, and the EPC constructor throws if start plus that count exceeds the array.
         */
        private static UII _getNewDefaultInstanceByEpc(byte[] epcBytes, int start, int end) {
            if (epcBytes == null) {
                throw new IllegalArgumentException("the epc connt be null,please input a valid epc");
            } else if (epcBytes.length <= start) {
                throw new IllegalArgumentException("the epc byte's length is no more than start index,please ensure yout epc or start index is correct ");
            } else if (epcBytes.length < end) {
                throw new IllegalArgumentException("the epc byte's length is no more than end index,please ensure yout epc or end index is correct ");
            } else {
                UII ret = new UII();
                ret.mEPC = new UII.EPC(epcBytes, start, end);
                // The PC is derived from the EPC just built, so the EPC must be made first; an odd
                // EPC length makes the PC constructor throw IllegalArgumentException.
                ret.mPC = new UII.PC(ret.mEPC.getBytesLength());
                return ret;
            }
        }

        private UII() throws IllegalArgumentException {
        }

        public byte[] getBytes() {
            // Passes copies of the PC bytes and then the EPC bytes, in that order, through lp.
            return lp.a().a(mPC.getBytes()).a(mEPC.getBytes()).a();
        }

        public int getUiiLength() {
            // Taken from the PC's encoded word count plus two, not from the stored EPC array.
            return this.mPC.getLengthOfAllByBytes();
        }

        private int getEpcLength() {
            return this.mPC.getLengthOfEpcByBytes();
        }

        private UII.EPC mEPC;
        private UII.PC mPC;

        public UII.EPC getEpc() {
            return mEPC;
        }

        public UII.PC getPc() {
            return mPC;
        }

        private Integer hashCodeCache = null;


        @Override
        public int hashCode() {
            if (hashCodeCache == null) {
                // Sum of the part hashes, computed once; both parts are fixed after construction.
                hashCodeCache = this.mEPC.hashCode() + this.mPC.hashCode();
            }
            return hashCodeCache;
        }

        @Override
        public boolean equals(Object uii) {
            if (uii == null) {
                return false;
            }
            if (uii instanceof UII && this.hashCode() == uii.hashCode()) {
                UII u = (UII) uii;
                // Both parts must match; the hash check above only filters out clear mismatches.
                if (this.mPC.equals(u.mPC) && this.mEPC.equals(u.mEPC)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 使用UID来标识标签
     */
    public static final class UID {
        private final byte[] mUid;

        private UID(byte[] uid) {
            // Exactly eight bytes are accepted; the input is cloned so later changes by the caller
            // have no effect.
            if (uid != null && uid.length == 8) {
                this.mUid = uid.clone();
            } else {
                throw new IllegalArgumentException();
            }
        }

        public byte[] getBytes() {
            return mUid.clone();
        }


        public static final UID newUidInstance(byte[] uid) {
            return new UID(uid);
        }
    }

    /**
     * 锁参数对象
     */
    public static class LockParameter {

        /**
         * Ten flags in pairs for the kill password, access password, UII, TID and User areas: one
         * password-protection flag and one permanent-lock flag each. They are boxed Booleans, so
         * null is kept as given.
         */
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


        private LockParameter(
                Boolean killPwdRW, Boolean killPermaLock,
                Boolean accessPwdRw, Boolean accessPermaLock,
                Boolean uiiPwdW, Boolean uiiPermaLock,
                Boolean tidPwdW, Boolean tidPermaLock,
                Boolean userPwdW, Boolean userPermaLock) {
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

        public static LockParameter getNewInstance(
                Boolean killPwdRW, Boolean killPermaLock,
                Boolean accessPwdRw, Boolean accessPermaLock,
                Boolean uiiPwdW, Boolean uiiPermaLock,
                Boolean tidPwdW, Boolean tidPermaLock,
                Boolean userPwdW, Boolean userPermaLock) {
            return new LockParameter(
                    killPwdRW, killPermaLock,
                    accessPwdRw, accessPermaLock,
                    uiiPwdW, uiiPermaLock,
                    tidPwdW, tidPermaLock,
                    userPwdW, userPermaLock
            );
        }

        public Boolean getKillPwdRW() {
            return killPwdRW;
        }

        public Boolean getKillPermaLock() {
            return killPermaLock;
        }

        public Boolean getAccessPwdRw() {
            return accessPwdRw;
        }

        public Boolean getAccessPermaLock() {
            return accessPermaLock;
        }

        public Boolean getUiiPwdW() {
            return uiiPwdW;
        }

        public Boolean getUiiPermaLock() {
            return uiiPermaLock;
        }

        public Boolean getTidPwdW() {
            return tidPwdW;
        }

        public Boolean getTidPermaLock() {
            return tidPermaLock;
        }

        public Boolean getUserPwdW() {
            return userPwdW;
        }

        public Boolean getUserPermaLock() {
            return userPermaLock;
        }
    }

    /**
     * 标签杀死密码
     */
    public static final class KillPassword extends Password {

        private KillPassword(byte b0, byte b1, byte b2, byte b3) {
            super(b0, b1, b2, b3);
        }

        /**
         * Null throws NullPointerException and any length other than four throws
         * IllegalArgumentException; the four bytes are copied into a new array, so the caller's
         * array stays independent.
         */
        public static KillPassword getNewInstance(byte[] bytes) {
            if (bytes == null) {
                throw new NullPointerException("KillPassword cannt be build by null");
            } else if (bytes.length == 4) {
                return getNewInstance(bytes[0], bytes[1], bytes[2], bytes[3]);
            } else {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
        }

        public static KillPassword getNewInstance(byte m0, byte m1, byte m2, byte m3) {
            return new KillPassword(m0, m1, m2, m3);
        }

        @Override
        public Type getType() {
            return Type.KillPassword;
        }
    }

    /**
     * 标签访问密码
     */
    public static final class AccessPassword extends Password {

        private AccessPassword(byte b0, byte b1, byte b2, byte b3) {
            super(b0, b1, b2, b3);
        }

        public static AccessPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
            return new AccessPassword(b0, b1, b2, b3);
        }

        /**
         * Same checks as KillPassword: null gives NullPointerException, a length other than four
         * gives IllegalArgumentException, and the bytes are copied into a new array.
         */
        public static AccessPassword getNewInstance(byte[] bytes) {
            if (bytes == null) {
                throw new NullPointerException("AccessPassword cannt be build by null");
            } else if (bytes.length == 4) {
                return getNewInstance(bytes[0], bytes[1], bytes[2], bytes[3]);
            } else {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
        }

        @Override
        public Type getType() {
            return Type.AccessPassword;
        }

    }
}
