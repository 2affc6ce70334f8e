package com.ralvivan.support.openapi;

import com.ralvivan.ByteUtils;
import com.ralvivan.ObjectDescriber;
import com.ralvivan.support.util.ArgChecker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class StUhf {

    public enum Bank {
        Reserved(0), UII(1), TID(2), User(3);
        /**
         * This is an alias, not a fifth constant: Bank.Epc is the UII constant itself, and its
         * name() is "UII".
         */
        public static Bank Epc = Bank.UII;

        private final byte mBankId;

        Bank(int mBankId) {
            this.mBankId = (byte) mBankId;
        }

        public byte getByte() {
            return mBankId;
        }

        /**
         * values()[id] depends on the constants being declared in id order 0 to 3. Reordering them
         * changes the mapping.
         */
        public static Bank ValueOf(int id) {
            if (0 <= id && 3 >= id) {
                return values()[id];
            } else {
                throw new IllegalArgumentException("id must in [0-3]");
            }
        }
    }

    /** Access password */
    public static final class AccessPassword extends Password {

        /**
         * @param aNewPasswordBytes must 4 bytes
         */
        public static AccessPassword getNewInstance(final byte[] aNewPasswordBytes) {
            // Null throws NullPointerException, and any length other than 4 throws
            // IllegalArgumentException. The four bytes are copied out one by one, so the caller's
            // array itself is never passed on.
            if (null == aNewPasswordBytes) {
                throw new NullPointerException(
                        "AccessPassword cannt be build by null");
            }
            if (aNewPasswordBytes.length != 4) {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
            return new AccessPassword(aNewPasswordBytes[0],
                    aNewPasswordBytes[1], aNewPasswordBytes[2],
                    aNewPasswordBytes[3]);
        }

        /**
         * @param byte1 first password byte
         * @param byte2 second password byte
         * @param byte3 third password byte
         * @param byte4 forth password byte
         */
        public static AccessPassword getNewInstance(byte byte1, byte byte2, byte byte3, byte byte4) {
            return new AccessPassword(byte1, byte2, byte3, byte4);
        }

        private AccessPassword(byte byte1, byte byte2,
                               byte byte3, byte byte4) {
            super(new byte[]{byte1, byte2, byte3, byte4});
        }

        /**
         * @return Password.Type.AccessPassword
         */
        @Override
        public Password.Type getType() {
            return Password.Type.AccessPassword;
        }
    }

    /** kill password */
    public static final class KillPassword extends Password {

        /**
         * @param aNewPasswordBytes bytes of new password. must 4 bytes
         */
        public static KillPassword getNewInstance(final byte[] aNewPasswordBytes) {
            // The same rules apply as for AccessPassword. Null throws NullPointerException, a
            // length other than 4 throws IllegalArgumentException, and the caller's array itself
            // is not passed on.
            if (null == aNewPasswordBytes) {
                throw new NullPointerException("KillPassword cannt be build by null");
            }
            if (aNewPasswordBytes.length != 4) {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
            return new KillPassword(aNewPasswordBytes[0],
                    aNewPasswordBytes[1], aNewPasswordBytes[2],
                    aNewPasswordBytes[3]);
        }

        /**
         * @param byte1 first password byte
         * @param byte2 second password byte
         * @param byte3 third password byte
         * @param byte4 forth password byte
         */
        public static KillPassword getNewInstance(byte byte1, byte byte2, byte byte3, byte byte4) {
            return new KillPassword(byte1, byte2, byte3, byte4);
        }

        private KillPassword(byte byte1, byte byte2,
                             byte byte3, byte byte4) {
            super(new byte[]{byte1, byte2, byte3, byte4});
        }

        /**
         * @return Password.Type.KillPassword
         */
        @Override
        public Password.Type getType() {
            return Password.Type.KillPassword;
        }
    }

    public abstract static class InterrogatorModelC {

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
             * Builds the 8-byte field in this order: algorithm, start Q, retry count, toggle flag,
             * inverted repeat flag, min Q, max Q, threshold. An instance from a rejected ack has
             * null fields, so calling this on it throws NullPointerException.
             */
            private byte[] getPayloadFieldBytes() {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byteArrayOutputStream.write(mAlgorithm.getByte());
                byteArrayOutputStream.write(mStartQ.getByte());
                // Only the low 8 bits are sent, so 300 goes out as 44 and fromAck reads it back as
                // 44.
                byteArrayOutputStream.write((byte) (int) mRetryTimes);
                byteArrayOutputStream.write((byte) (mToggleTarget ? 1 : 0));
                // The flag is written inverted: true becomes 0 and false becomes 1. fromAck reads
                // byte 5 back the same way, so changing one side without the other flips the
                // setting.
                byteArrayOutputStream.write((byte) (mRepeatUntilNoTagsInStaticMode ? 0 : 1));
                byteArrayOutputStream.write(mMinQValueInDynamic.getByte());
                byteArrayOutputStream.write(mMaxQValueInDynamic.getByte());
                // The threshold is truncated to one byte the same way as the retry count.
                byteArrayOutputStream.write((byte) (int) mThresholdMultipliterInDynamic);
                return byteArrayOutputStream.toByteArray();
            }

            /**
             * revert becomes the toggle-target flag and retryUntilNoTag becomes the repeat flag.
             * No argument is checked here, so a null Q only fails later, when the payload is
             * built.
             */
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
             * An ack is accepted only when it is exactly 9 bytes long and starts with 1. Otherwise
             * every field stays null, which the getters document as an invalid instance. Bytes 1
             * to 8 follow the same order as the 8 bytes built by getPayloadFieldBytes.
             */
            private static final UmcSingluationAlgorithm fromAck(final byte[] payload) {
                UmcSingluationAlgorithm ret = new UmcSingluationAlgorithm(null, null, null, null, null, null, null, null);
                byte[] bytes = payload;
                if (bytes.length != 9)
                    return ret;
                if (bytes[0] != 1)
                    return ret;
                // An unknown algorithm byte yields null here, while the other fields are still
                // filled in.
                AlgorithmType algorithm = AlgorithmType.ValueOf(bytes[1]);
                Q startQ = Q.ValueOf(bytes[2] & 0xff);
                // Masking with 0xff reads the byte unsigned, so 0xC8 gives 200 rather than -56.
                Integer retryTimes = bytes[3] & 0xff;
                Boolean toggleTarget = bytes[4] == 1;
                // This mirrors the inverted encoding in getPayloadFieldBytes. Only 1 means "no
                // repeat"; 0 and every other value read as true.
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

            public enum AlgorithmType {
                Static((byte) 0x00), Dynamic((byte) 0x01);

                private byte mId;

                AlgorithmType(byte id) {
                    mId = id;
                }

                private byte getByte() {
                    return mId;
                }

                /**
                 * Unknown ids return null rather than throwing, and fromAck keeps that null.
                 */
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

        public static final class UmcAntennaParamResult {
            UmcAntennaParam mUmcAntennaParam;

            private UmcAntennaParamResult(UmcAntennaParam umcAntennaParam) {
                super();
                mUmcAntennaParam = umcAntennaParam;
            }

            /**
             * The first byte 0x01 means the rest holds three 4-byte values, and the payload must
             * then be exactly 13 bytes. An empty payload or a wrong length throws
             * IllegalArgumentException. Any other first byte gives a result whose isSuccessed() is
             * false.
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

            private byte[] getPayloadFieldBytes() throws IOException {
                // One byte of antenna id plus three 4-byte fields makes the 13 bytes given as the
                // initial capacity.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(13);
                byteArrayOutputStream.write(ByteUtils.toBytes(1, antennaId));
                // This scales by 10 and truncates toward zero, so 27.5 goes out as 275 and 27.59
                // also as 275. It is the inverse of the division in UmcAntennaParamResult.fromAck.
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

            public static UmcAntennaParam getInstance(
                    float power,
                    long dwellTimeByMs,
                    long numberInventoryCycles) {
                // The public factory always uses antenna id 0; only fromAck carries an id from the
                // payload.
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

        public static final class UmcMaskResult {
            private Boolean isEnabled = false;
            private UmcMask mask;

            private UmcMaskResult(Boolean isMaskEnabled, UmcMask mask) {
                super();
                this.isEnabled = isMaskEnabled;
                this.mask = mask;
            }

            /**
             * fromAck always passes true or false, so this is true for every object it returns. A
             * rejected ack shows up as a null return instead.
             */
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
                // The mask is printed only when enabled, since a disabled result carries no mask.
                if (isEnabled() && getMask() != null)
                    objectDescriber.field("getMask", getMask().toString());
                return objectDescriber.toString();
            }

            /**
             * Null or fewer than 2 bytes throws IllegalArgumentException. A first byte other than
             * 0x01 returns null rather than a result. 0x01 followed by any second byte other than
             * 0x01 means masking is off. 0x01 0x01 requires exactly 73 bytes.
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
                                // A mode byte other than 0 or 1 leaves the mode null.
                                UmcMask.MaskMode maskMode = UmcMask.MaskMode.ValueOf(bytes[2]);
                                long index = ByteUtils.fromBytes(bytes[3], bytes[4], bytes[5], bytes[6]);
                                long maskLength = ByteUtils.fromBytes(bytes[7], bytes[8], bytes[9], bytes[10]);
                                // The mode is at offset 2, the index at 3 to 6 and the bit length
                                // at 7 to 10. The rest is the value: 73 - 11 = 62 bytes.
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

            public static UmcMask getInstanceToMatchEpcInEpcBank(
                    MaskMode maskMode, long indexAfterPC, long maskLength, byte[] maskValue) {
                ArgChecker.checkArgument(maskMode != null, "mode cannt be null");
                // Index and length are both accepted in 0 to 496 (512 - 16) bits. The mask value
                // is not checked, and it is stored as passed rather than copied.
                ArgChecker.checkArgument(0 <= indexAfterPC && indexAfterPC <= 512 - 16, "index must be in [0,496]");
                ArgChecker.checkArgument(0 <= maskLength && maskLength <= 512 - 16, "length must be in [16,512]");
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

            private byte[] getPayloadFieldBytes() throws IOException {
                // 71 = 1 mode byte + 4 + 4 + the 62-byte value that a 73-byte ack carries. It is
                // only a starting capacity, so values of other lengths are still written in full.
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
                // Returns a copy, so callers cannot alter the stored value; a null value stays
                // null.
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

        public static abstract class UmcOnNewUiiInventoried {

            public abstract void onNewTagInventoried(UII uii);

            public abstract void onEnd(int uiiCount);

            /**
             * The default does nothing, so subclasses override it only when they want error
             * reports.
             */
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
             * Success with no data gives an empty array, and failure with no data gives null.
             * Stored data is always returned as a copy.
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
             * Unlike getData, this returns the stored array without copying.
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
    }
} // end of '::StUhf::'
