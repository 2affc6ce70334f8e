package com.ralvivan.support.openapi;

import com.ralvivan.ObjectDescriber;

/**
 * 超高频读写器接口
 */
public abstract class StUhf {

    /**
     * 标签Q参数，取值0~15
     */
    public static enum Q {
        /**
         * The constants are declared in numeric order, so each one's ordinal equals its byte
         * value. ValueOf relies on this, and inserting or reordering a constant would make it
         * return the wrong Q.
         */
        Q0(0x00),
        Q1(0x01),
        Q2(0x02),
        Q3(0x03),
        Q4(0x04),
        Q5(0x05),
        Q6(0x06),
        Q7(0x07),
        Q8(0x08),
        Q9(0x09),
        Q10(0x0a),
        Q11(0x0b),
        Q12(0x0c),
        Q13(0x0d),
        Q14(0x0e),
        Q15(0x0f),
        ;

        /**
         * Holds the Q value itself as a byte. The largest value is 15, so the byte is never
         * negative.
         */
        byte mBankId = 0x00;

        private Q(int q) {
            mBankId = (byte) q;
        }

        /**
         * Accepts only 0 to 15 and picks the constant by index. For example, ValueOf(10) gives
         * Q10, whose getByte() is 0x0a. Any value outside that range, including a negative one,
         * throws IllegalArgumentException instead of an array index error.
         */
        public static Q ValueOf(int intV) throws IllegalArgumentException {
            if ((0 <= intV & 15 >= intV)) {
                return values()[intV];
            }
            throw new IllegalArgumentException("Q must in range [0,15]");
        }

        public byte getByte() {
            return mBankId;
        }

    }

    /**
     * Kill密码
     */
    public static final class KillPassword extends Password {

        private KillPassword(byte byte_0, byte byte_1, byte byte_2, byte byte_3) {
            super(new byte[]{byte_0, byte_1, byte_2, byte_3});
        }

        /**
         * 获得新的对象
         *
         * @param bytes 长度必须为4
         * @return 新的对象
         */
        public static KillPassword getNewInstance(byte[] bytes) {
            // A null array throws NullPointerException, and any length other than 4 throws
            // IllegalArgumentException. As a result, every KillPassword is built from exactly four
            // bytes.
            if (null == bytes) {
                throw new NullPointerException("KillPassword cannt be build by null");
            }
            if (4 != bytes.length) {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
            // The four bytes are read out one by one into a new array, so later changes to the
            // caller's array do not reach this password.
            return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        /**
         * 获得新的对象
         *
         * @param byte_0
         * @param byte_1
         * @param byte_2
         * @param byte_3
         * @return 新的对象
         */
        public static KillPassword getNewInstance(byte byte_0, byte byte_1, byte byte_2, byte byte_3) {
            // Four separate bytes need no checks, because the signature already enforces the
            // length rule.
            return new KillPassword(byte_0, byte_1, byte_2, byte_3);
        }


        @Override
        public Password.Type getType() {
            return Password.Type.KillPassword;
        }


    }

    /**
     * 操作密码
     */
    public static final class AccessPassword extends Password {

        private AccessPassword(byte byte_0, byte byte_1, byte byte_2, byte byte_3) {
            super(new byte[]{byte_0, byte_1, byte_2, byte_3});
        }

        /**
         * 获得新的对象
         *
         * @param byte_0
         * @param byte_1
         * @param byte_2
         * @param byte_3
         * @return 新的对象
         */
        public static AccessPassword getNewInstance(byte byte_0, byte byte_1, byte byte_2, byte byte_3) {
            // Four separate bytes need no checks, because the signature already enforces the
            // length rule.
            return new AccessPassword(byte_0, byte_1, byte_2, byte_3);
        }

        /**
         * 获得新的对象
         *
         * @param bytes 长度必须为4
         * @return 新的对象
         */
        public static AccessPassword getNewInstance(byte[] bytes) {
            // The same rules apply as for KillPassword: null throws NullPointerException, and a
            // length other than 4 throws IllegalArgumentException.
            if (null == bytes) {
                throw new NullPointerException("AccessPassword cannt be build by null");
            }
            if (4 != bytes.length) {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
            // The bytes are copied into a new array, so later edits to the caller's array are not
            // seen here.
            return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }


        @Override
        public Password.Type getType() {
            return Password.Type.AccessPassword;
        }


    }

    /**
     * UHF Interrogator设备  模型F:{@link InterrogatorModelF}
     *
     * @see InterrogatorModelF
     */
    public static abstract class InterrogatorModelF {

        /**
         * 盘存参数
         */
        public static final class UmfQueryTagGroup {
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
                // Each null argument is rejected with IllegalArgumentException, not
                // NullPointerException. The constructor is private, so this is the only way to
                // build a group, and the three accessors never return null.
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
             * The constructor is private, so only classes nested inside StUhf can extend this
             * type.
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
             * @param algorithm                    算法值	固定，动态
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
                // Nothing is validated here. The int and boolean arguments box to non-null values,
                // but the algorithm and the three Q values are stored exactly as given, null
                // included.
                return new UmfSingluationAlgorithm(algorithm, startQValueInDynamic, retryTimes, toggleTarget, repeatUntilNoTagsInFixed,
                        minQValueInDynamic, maxQValueInDynamic, thresholdMultipliterInDynamic);
            }

            @Override
            public String toString() {
                // Adding 0 promotes each Q byte to an int, so the value is appended as a number
                // from 0 to 15.
                return new ObjectDescriber("SingluationAlgorithm").
                        append("mAlgorithm", getAlgorithm() == null ? null : getAlgorithm().name()).
                        append("getStartQValueInDynamic", getStartQ().getByte()+0).
                        append("getRetryTimes", getRetryTimes()).
                        append("toggleTarget", toggleTarget()).
                        append("repeatUntilNoTagsInFixed", repeatUntilNoTagsInStatic()).
                        append("minQValueInDynamic", minQValueInDynamic().getByte()+0).
                        append("maxQValueInDynamic", maxQValueInDynamic().getByte()+0).
                        append("thresholdMultipliterInDynamic", thresholdMultipliterInDynamic())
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

                private AlgorithmType(byte byte_0) {
                    mId = byte_0;
                }

                /**
                 * This is private, so the byte id can only be read inside this enum, which ValueOf
                 * does.
                 */
                private byte getByte() {
                    return mId;
                }

                /**
                 * Searches linearly by the stored id. 0x0 gives Fixed and 0x1 gives Dynamic. Any
                 * other byte returns null rather than throwing, so callers must check the result
                 * for null.
                 */
                protected static AlgorithmType ValueOf(byte byte_0) {
                    final AlgorithmType[] algorithmTypes = values();
                    for (int i = 0; i < algorithmTypes.length; ++i) {
                        if (algorithmTypes[i].getByte() == byte_0) {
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
                // When no data was stored, success yields an empty array and failure yields null.
                // This lets a caller tell an empty read from a failed one.
                if (mData == null) {
                    return isSuccessful() ? new byte[]{} : null;
                }
                // A clone is returned, so a caller changing the returned array does not change the
                // stored data.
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
                protected final boolean mIsSuccessed;
                protected final UII mUii;

                /**
                 * Both this class and its constructor are private, so its subclasses must be
                 * nested in StUhf. ResultOfLocking and ResultOfKilling take their success flag and
                 * UII from here.
                 */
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
                 * The constructor is protected, so subclasses may be declared outside this file.
                 * Each must supply errorCode().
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

                public byte[] getData() {
                    // Same rule as UmfTidUserReadResult: missing data gives an empty array on
                    // success and null on failure.
                    if (mData == null) {
                        return isSuccessful() ? new byte[]{} : null;
                    }
                    // A clone is returned, so the stored bytes cannot be changed through the
                    // result.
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

                /**
                 * writtenWordsNum is boxed and stored as given, so getWrittenWordsNum() can return
                 * null.
                 */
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
                    // Returns null when there is no data, regardless of what isSuccessful()
                    // reports.
                    if (mData == null) {
                        return null;
                    }
                    // Only exactly four bytes make a password. This check ensures getNewInstance
                    // can never throw its null or length exceptions here.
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
                    // Returns null when there is no data, regardless of what isSuccessful()
                    // reports.
                    if (mData == null) {
                        return null;
                    }
                    // Only exactly four bytes make a password. This check ensures getNewInstance
                    // can never throw its null or length exceptions here.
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

                /**
                 * writtenWordsNum is stored as given and may be null. It is a count of words, not
                 * bytes.
                 */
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

                /**
                 * writtenWordsNum is stored as given and may be null. It is a count of words, not
                 * bytes.
                 */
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


    }
}
