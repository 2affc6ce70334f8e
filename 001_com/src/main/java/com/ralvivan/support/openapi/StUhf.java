package com.ralvivan.support.openapi;

import com.ralvivan.support.util.ByteJoiner;
import java.util.Arrays;

public abstract class StUhf {

    private static StUhf mSingltonUhf;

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

        private Function(Integer commonOpCode) {
            mRlmOpCode = commonOpCode;
            mRmuOpCode = commonOpCode;
        }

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

        Mode mFreMode;
        Base mFreBase;
        int mBfInt;
        int mBfDecimal;
        int mChannelCount;
        int mChannelSpace;
        Hop mFreHop;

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

        private Frequency() {
        }

        private static final int FrequnceLength = 7;

        private Frequency(byte[] bytes, int start) throws IllegalArgumentException {

            if (bytes == null) {
                throw new IllegalArgumentException();
            } else if (start < 0 || start + 7 > bytes.length) {
                throw new IllegalArgumentException();
            } else {
                int iFreMode = start++;
                int iFreBase = start++;
                int iBf2 = start++;
                ++start;
                int iCn = start++;
                int iSpc = start++;
                int iFreHop = start++;
                mFreMode = Mode.getEnumFrequnceMode(bytes[iFreMode]);
                mFreBase = Base.ValueOf(bytes[iFreBase]);

                int th = (bytes[iBf2] << 8) & 0xff00;
                int tl = bytes[iBf2 + 1] & 0xff;
                int bf = (th | tl) & 0xffff;
                mBfDecimal = bf & 31;
                int i = bf & (0x7fe0);
                mBfInt = i >> 5;

                mChannelCount = bytes[iCn] & 0xff;
                mChannelSpace = bytes[iSpc] & 0x0f;
                mFreHop = Hop.ValueOf(bytes[iFreHop]);
            }
        }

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

        enum Mode {
            ChineseStandard920_925(new byte[]{}),
            ChineseStandard840_845(new byte[]{}),
            ETSIStandard(new byte[]{}),
            FixedFrequnce(new byte[]{}),

            Custom(new byte[]{0x04, 0, 0, 0, 0, 0, 0}),;

            byte[] mStandardBytes = new byte[FrequnceLength];

            private Mode(byte[] bytes) {
                for (int i = 0; i < mStandardBytes.length; ++i) {
                    mStandardBytes[i] = bytes[i];
                }
            }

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

        public boolean asSameAs(Frequency o) {
            if (o == null) {
                return false;
            } else if (this == o) {
                return true;
            } else if (!(o instanceof Frequency)) {
                return false;
            }

            Frequency ff = (Frequency) o;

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

    public enum Bank {
        Reserved(0), UII(1), TID(2), User(3),;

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
        private PC mPC;
        private EPC mEPC;

        public static class PC {
            byte[] mbytes = new byte[2];

            private PC(byte[] uiiBytes, int start) throws IllegalArgumentException {

                if (uiiBytes == null) {
                    throw new IllegalArgumentException();
                } else if (start < 0 || start + 1 >= uiiBytes.length) {
                    throw new IllegalArgumentException();
                }

                mbytes[0] = uiiBytes[start++];
                mbytes[1] = uiiBytes[start++];

            }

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
                int v = ((mbytes[0] >> 3) & 0x1f);
                return (v) * 2;
            }

            /*
             * PC和EPC总共所占字节数
             */
            int getLengthOfAllByBytes() {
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

            private Integer hashCodeCache;

            @Override
            public int hashCode() {
                if (hashCodeCache == null) {
                    hashCodeCache = Arrays.hashCode(mbytes);
                }

                return hashCodeCache;
            }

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

            private Integer hashCodeCache;

            @Override
            public int hashCode() {
                if (hashCodeCache == null) {
                    hashCodeCache = Arrays.hashCode(mBytes);
                }
                return hashCodeCache;
            }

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

            UII ret = new UII();
            ret.mPC = new PC(uii, start);
            int endIndex = start + ret.mPC.getLengthOfAllByBytes();

            if (endIndex > uii.length) {
                throw new IllegalArgumentException("uii or start is invalid");
            }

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

        public byte[] getBytes() {
            return ByteJoiner.Builder.begin().append(mPC.getBytes()).append(mEPC.getBytes()).build();
        }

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

        private Integer hashCodeCache;

        @Override
        public int hashCode() {
            if (hashCodeCache == null) {
                hashCodeCache = mEPC.hashCode() + mPC.hashCode();
            }
            return hashCodeCache;
        }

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

}
