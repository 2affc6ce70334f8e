/*
 * Defines value types for configuring a tag reader and reporting the results of its tag
 * operations. These types cover 4-bit Q values, four-byte kill and access passwords, antenna
 * settings, post-match (EPC mask) criteria, singulation and query-group settings, tag permission
 * enums, and result holders for inventory, read, write, lock, kill and password operations. Most
 * types have private constructors, so instances come only from static factories or from code
 * inside StUhf. Those factories check ranges and nulls up front and throw before any object is
 * built. Result holders keep final fields, and most of them hand out byte arrays as clones.
 */
package com.ralvivan.support.openapi;
import com.ralvivan.ld;
import com.ralvivan.lj;
import com.ralvivan.lv;

/**
 * Acts only as a namespace: each of its members is a nested type, and it declares no fields or
 * methods of its own.
 */
public class StUhf {



    /**
     * Sixteen constants, Q0 to Q15, each built with an int equal to its own ordinal, so the
     * declaration order doubles as the numeric order.
     */
    public enum Q {
        Q0(0x0), Q1(0x1), Q2(0x2), Q3(0x3), Q4(0x4), Q5(0x5), Q6(0x6), Q7(0x7),
        Q8(0x8), Q9(0x9), Q10(0xa), Q11(0xb), Q12(0xc), Q13(0xd), Q14(0xe),
        Q15(0xf),;
        /**
         * Set once from the constructor argument narrowed to byte; since no constant passes more
         * than 0xf, the narrowing keeps the value unchanged.
         */
        byte mBankId; // [0~15] 0000b to 1111b

        Q(int i) {
            mBankId = (byte) i;
        }

        /**
         * if q in range [0,15],return it; else illegal argument exception
         */
        public static Q ValueOf(int q) {
            // The range test runs before indexing, so a bad value gets the custom message instead
            // of an ArrayIndexOutOfBoundsException. Because ordinal equals value, values()[q] is
            // the matching constant: ValueOf(10) yields Q10, whose getByte() is 0xa, while
            // ValueOf(-1) or ValueOf(16) throws.
            if (0 <= q && 15 >= q) {
                return values()[q];
            } else {
                throw new java.lang.IllegalArgumentException(
                        "Q must in range [0,15]");
            }
        }

        /**
         * return low 4 bits to present the Q value. which is 0000 to 1111 as
         * binary num
         */
        public byte getByte() {
            return mBankId;
        }
    }



    /**
     * Kill密码
     */
    public final static class KillPassword extends Password {
        /**
         * Private, so the static factories are the only way in; the four bytes go into a new array
         * in argument order, b0 at index 0.
         */
        private KillPassword(byte b0, byte b1, byte b2, byte b3) {
            super(new byte[]{b0, b1, b2, b3});
        }

        /**
         * build a instance by 4 bytes
         *
         * @param bytes length must be FOUR
         * @return
         */
        public static KillPassword getNewInstance(byte[] bytes) {
            // Null is tested before length so that the two failures raise different exceptions;
            // only a length of exactly four is accepted, so 3 or 5 bytes throw
            // IllegalArgumentException.
            if (null == bytes) {
                throw new NullPointerException(
                        "KillPassword cannt be build by null");
            } else if (4 == bytes.length) {
                return new KillPassword(bytes[0], bytes[1], bytes[2],
                        bytes[3]);
            } else {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
        }

        /**
         * build a instance by FOUR bytes
         *
         * @param b0
         * @param b1
         * @param b2
         * @param b3
         * @return
         */
        public static KillPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
            // Needs no checks, since the signature already fixes the count at four bytes.
            return new KillPassword(b0, b1, b2, b3);
        }

        @Override
        public Password.Type getType() {
            // Lets code that holds a plain Password tell the two password kinds apart without an
            // instanceof test.
            return Password.Type.KillPassword;
        }
    }

    /**
     * 访问密码<br>
     * 在需要访问密码才能进行的操作（例如 设置K ill密码）中要与此密码对上才能成功<br>
     * 在锁中，使用「该密码无效」策略后，要用此密码才能访问该存储区
     */
    public final static class AccessPassword extends Password {
        /**
         * Same construction as KillPassword: the four bytes go into a fresh array in argument
         * order.
         */
        private AccessPassword(byte b0, byte b1, byte b2, byte b3) {
            super(new byte[]{b0, b1, b2, b3});
        }

        /**
         * build a instance by FOUR bytes
         *
         * @param i3
         * @param i2
         * @param i1
         * @param i0
         * @return
         */

        public static AccessPassword getNewInstance(byte i3, byte i2, byte i1, byte i0) {
            // Despite the descending parameter names, the bytes are passed in order, so i3 lands
            // at index 0 and i0 at index 3.
            return new AccessPassword(i3, i2, i1, i0);
        }

        /**
         * build a instance by 4 bytes
         *
         * @param bytes length must be FOUR
         * @return
         */
        public static AccessPassword getNewInstance(byte[] bytes) {
            // Same checks as KillPassword.getNewInstance(byte[]): NullPointerException for null,
            // IllegalArgumentException for any length other than four.
            if (null == bytes) {
                throw new NullPointerException(
                        "AccessPassword cannt be build by null");
            } else if (4 == bytes.length) {
                return new AccessPassword(bytes[0], bytes[1], bytes[2],
                        bytes[3]);
            } else {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
        }

        @Override
        public Password.Type getType() {
            // Reports the access kind, so callers holding a Password can branch on it.
            return Password.Type.AccessPassword;
        }
    }


    /**
     * Groups the configuration, callback and result types for one reader model; it holds only
     * nested types.
     */
    public static final class InterrogatorModelF {
        /**
         * show how does a antenna work
         */
        public final static class UmfAntennaConfig {
            /**
             * newInstance passes 0 here, and the fields have no setters, so instances from the
             * public factory carry antenna id 0.
             */
            private long antennaId;
            private float power;
            private long dwellTimeByMs;
            private long numberInventoryCycles;

            /**
             * for internal use
             *
             * @param anId
             * @param power
             * @param persistedTime
             * @param inventoryPeriod
             */
            private UmfAntennaConfig(long anId, float power,
                                     long persistedTime, long inventoryPeriod) {
                antennaId = anId;
                this.power = power;
                dwellTimeByMs = persistedTime;
                numberInventoryCycles = inventoryPeriod;
            }

            /**
             * build a instance
             *
             * @param power                in [3.0f, 32.0f]
             * @param persistedTime        in [0,0xffffffff]
             * @param inventoryPeriod      in [0,0xffffffff]
             *                             persistedTime and inventoryPeriod could not hold zero
             *                             in the same instance at the meantime，otherwise exception
             *                             occurs if an iso18k6c protocal is called
             * @return a new instance of {@link UmfAntennaConfig}
             */
            public static UmfAntennaConfig newInstance(float power,
                                                       long persistedTime, long inventoryPeriod) {
                // Checks run in order: power, then dwell time, then cycle count, then the
                // joint-zero rule. For example, power 2.5f fails first, and (20f, 0x100000000L, 1)
                // fails the dwell check because it exceeds 0xffffffffL.
                if (3.0f > power || 32.0f < power) {
                    throw new IllegalArgumentException(
                            "power is too small or too large");
                }

                if (0 > persistedTime || 0xffffffffL < persistedTime) {
                    throw new IllegalArgumentException(
                            "dwellTimeByMs is too small or too large");

                }
                if (0 > inventoryPeriod || 0xffffffffL < inventoryPeriod) {
                    throw new IllegalArgumentException(
                            "numberInventoryCycles is too small or too large");
                }
                // Either value alone may be zero: (20f, 0, 5) is accepted, but (20f, 0, 0) is
                // rejected.
                if (0 == persistedTime && 0 == inventoryPeriod) {
                    throw new IllegalArgumentException(
                            "both dwellTimeByMs and numberInventoryCycles are zero ,an error will occur if an iso18k6c protocal is invoked");
                }
                // The public factory fixes the antenna id at 0; only the private constructor could
                // set any other id.
                return new UmfAntennaConfig(0, power, persistedTime,
                        inventoryPeriod);
            }

            /**
             * Protected in a final class, so in practice it is reachable only from within the
             * package.
             */
            protected long getAntennaId() {
                return antennaId;
            }

            /**
             * @return power's value
             */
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
                // The float power is concatenated onto an empty string so it is passed as a
                // String; the labels use the older names getPersistedTime and getInventoryPeriod
                // for the dwell and cycle values.
                return new lj("AntennaParam")
                        .a("getAntennaId", getAntennaId())
                        .a("getPower", "" + getPower())
                        .a("getPersistedTime", getDwellTimeByMs())
                        .a("getInventoryPeriod", getNumberInventoryCycles())
                        .toString();
            }
        }

        /**
         * 密码区权限
         */
        public enum UmfTagPwdPerm {
            /**
             * 标签中密码可读可写
             */
            Accessible,
            /**
             * 标签中密码永久可读可写
             */
            AlwaysAccessible,
            /**
             * 标签中密码只在拥有密码情况下可读可写
             */
            SecuredAccessible,
            /**
             * 标签中密码不可读不可写
             */
            AlwaysNotAccessible,
            /**
             * 不改变标签密码权限设置
             */
            NoChange,;
            /**
             * Maps by ordinal: 0 is Accessible and 4 is NoChange. Any index outside [0,4] throws
             * ArrayIndexOutOfBoundsException, unlike Q.ValueOf, which throws
             * IllegalArgumentException.
             */
            public static UmfTagPwdPerm ValueOf(int index) {
                return UmfTagPwdPerm.values()[index];
            }
        }

        /**
         * EPC、TID、User存储区权限
         */
        public enum UmfTagMemPerm {
            /**
             * 可写
             */
            Writeable,
            /**
             * 永久可写
             */
            AlwaysWriteable,
            /**
             * 有条件可写
             */
            SecuredWriteable,
            /**
             * 无条件不可写
             */
            AlwaysNotWriteable,
            /**
             * 不改变标签存储区权限
             */
            NoChange,;
            /**
             * Ordinal mapping again: 0 is Writeable and 3 is AlwaysNotWriteable. An index outside
             * [0,4] throws ArrayIndexOutOfBoundsException.
             */
            public static UmfTagMemPerm ValueOf(int index) {
                return UmfTagMemPerm.values()[index];
            }
        }

        /**
         * Holds a list of post-match criteria; the public factories produce either zero criteria
         * or exactly one.
         */
        public final static class UmfPostMatchCriteria {
            /**
             * The array is cloned on the way in and on the way out, so callers can never swap out
             * the slots this instance holds. The clone is shallow, so the criterion objects
             * themselves are shared.
             */
            private final PostMatchCriterion[] postMatchCriterion;

            private UmfPostMatchCriteria(
                    PostMatchCriterion... postMatchCriterion) {
                // Varargs can receive an array the caller still holds, so it is cloned to detach
                // it from the caller.
                this.postMatchCriterion = postMatchCriterion.clone();
            }

            /**
             * 构造一个新的实例，本实例中有零条后匹配条件<br>
             * 此实例可通过 {@link #postMatchCriteria()}得到当前所有后匹配条件
             *
             * @return
             */
            public final static UmfPostMatchCriteria newInstance() {
                // Calling the varargs constructor with no arguments yields a zero-length array, so
                // postMatchCriteria() returns an empty array rather than null.
                return new UmfPostMatchCriteria();
            }

            /**
             * 使用指定后匹配匹配条件来构造一个新的实例，本实例中此条件为唯一后匹配条件<br>
             * 此实例可通过 {@link #postMatchCriteria()}得到当前所有后匹配条件
             *
             * @param postMatchCriterion
             * @return
             */
            public final static UmfPostMatchCriteria newInstance(
                    PostMatchCriterion postMatchCriterion) {
                // A null criterion is rejected with an IllegalArgumentException that has no
                // message.
                if (null == postMatchCriterion) {
                    throw new IllegalArgumentException();
                } else {
                    return new UmfPostMatchCriteria(postMatchCriterion);
                }
            }

            /**
             * 获取当前本实例中所有后匹配条件
             *
             * @return
             */
            public PostMatchCriterion[] postMatchCriteria() {
                // Returns a shallow copy each time, so two calls give two distinct arrays holding
                // the same criteria.
                return postMatchCriterion.clone();
            }

            /**
             * 后匹配条件类，表达了对后匹配条件的表达<br>
             * <br>
             * 目前支持iso18k6c标准下的EPC区域进行匹配条件设置
             */
            public final static class PostMatchCriterion {
                /**
                 * The four fields are not final, but only the constructor assigns them and there
                 * are no setters, so they stay fixed after creation.
                 */
                private MaskMode mMaskMode;
                /**
                 * index within epcBank. which can be seemed as a offset<br>
                 * data stored at [0,512],however,since it must be a offset of
                 * pcOfEpcBank,so it actually should be [0,496]
                 */
                private int mIndex;
                /**
                 * A length in bits, not bytes.
                 */
                private int mMaskLength;
                private byte[] mMaskValue;

                /**
                 * @param maskMode
                 * @param index
                 * @param maskLength
                 * @param maskValue
                 */
                private PostMatchCriterion(MaskMode maskMode, int index,
                                           int maskLength, byte[] maskValue) {
                    mMaskMode = maskMode;
                    mIndex = index;
                    mMaskLength = maskLength;
                    mMaskValue = maskValue;
                }

                /**
                 * 这个方法返回 一个 关于匹配EPC bank的匹配条件
                 *
                 * @param maskMode    匹配方式（相等匹配，不等匹配）
                 * @param indexAfterPC 待匹配内容在EPC区中PC之后的开始位置 [0,496]
                 * @param maskLength   待匹配内容在EPC中的比特长度 [0,496]
                 * @param maskValue    待匹配内容，maskLength/8 代表的是字节长度
                 * @return
                 */
                public static PostMatchCriterion getInstanceToMatchEpcInEpcBank(
                        MaskMode maskMode, int indexAfterPC, int maskLength,
                        byte[] maskValue) {
                    // The conditions checked are: the mode is non-null, the index lies within
                    // [0,496], and the length lies within [0,496]. maskValue passes through
                    // unchecked, so it may be null, and getMaskValue then returns null.
                    lv.a(null != maskMode, "mode cannt be null");
                    lv.a(0 <= indexAfterPC && indexAfterPC <= 496,
                            "index must be in [0,496]");
                    lv.a(0 <= maskLength && maskLength <= 496,
                            "length must be in [16,512]");
                    return new PostMatchCriterion(maskMode, indexAfterPC,
                            maskLength, maskValue);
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
                    // A null mask stays null; otherwise each call returns a fresh copy, so callers
                    // cannot alter the stored bytes through the result.
                    if (null == mMaskValue) {
                        return null;
                    } else {
                        return mMaskValue.clone();
                    }
                }

                @Override
                public String toString() {
                    // A null mode is handed on as null instead of calling name(), which avoids a
                    // NullPointerException here.
                    return new lj("Mask")
                            .a("getMaskMode", null != getMaskMode() ? getMaskMode().name()
                                    : null).a("getIndex", getIndex())
                            .a("getMaskLength", getMaskLength())
                            .a("getMaskValue", ld.b(getMaskValue()))
                            .toString();
                }

                public enum MaskMode {
                    /**
                     * 匹配模式
                     */
                    Match,
                    /**
                     * 不匹配模式
                     */
                    Dismatch,;
                    /**
                     * Ordinal lookup: 0 gives Match, 1 gives Dismatch, and any other index throws
                     * ArrayIndexOutOfBoundsException.
                     */
                    public static MaskMode ValueOf(int index) {
                        return MaskMode.values()[index];
                    }
                }
            }

        }

        /**
         * Immutable bundle of singulation settings. The fixed-mode fields and the dynamic-mode Q
         * fields sit side by side, and nothing here ties either group to the chosen AlgorithmType.
         */
        public final static class UmfSingluationAlgorithm {

            /**
             * Fields use wrapper types, but getInstance takes primitives that are auto-boxed, so
             * objects built through it never hold null Integer or Boolean values.
             */
            private final AlgorithmType     mAlgorithm;
            private final Q                 mStartQ;
            private final Integer           mRetryTimes;
            private final Boolean           mToggleTarget;
            private final Boolean           mRepeatUntilNoTagsInStaticMode;
            private final Q                 mMinQValueInDynamic;
            private final Q                 mMaxQValueInDynamic;
            private final Integer           mThresholdMultipliterInDynamic;

            private UmfSingluationAlgorithm(AlgorithmType algorithm,
                                            Q startQValueInDynamic,
                                            Integer retryTimes,
                                            Boolean toggleTarget,
                                            Boolean repeatUntilNoTagsInFixed,
                                            Q minQValueInDynamic,
                                            Q maxQValueInDynamic,
                                            Integer thresholdMultipliterInDynamic) {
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
             * @param algorithm                每次识别周期时使用的算法
             * @param startQValueInDynamic     dynamic模式下的startQ
             * @param retryTimes               识别周期尝试的次数
             * @param toggleTarget             每次连续两次识别周期中是否需要切换标签的target
             * @param repeatUntilNoTagsInFixed 在fixed模式下，是否在以至少retry一次且无标签被识别儿告终
             * @param minQValueInDynamic       在dynamic模式下的最小q
             * @param maxQValueInDynamic       在dynamic模式下的最大q
             * @param thresholdMultipliterInDynamic
             *                                 在dynamic模式下的阈值乘数
             * @return
             */
            public static UmfSingluationAlgorithm getInstance(AlgorithmType algorithm,
                                                              Q startQValueInDynamic,
                                                              int retryTimes,
                                                              boolean toggleTarget,
                                                              boolean repeatUntilNoTagsInFixed,
                                                              Q minQValueInDynamic, Q maxQValueInDynamic,
                                                              int thresholdMultipliterInDynamic) {
                // Performs no validation. Min and max Q are not compared, and retry count and
                // threshold may be negative; only the Q and algorithm arguments can be null.
                return new UmfSingluationAlgorithm(algorithm,
                        startQValueInDynamic, retryTimes, toggleTarget,
                        repeatUntilNoTagsInFixed, minQValueInDynamic,
                        maxQValueInDynamic, thresholdMultipliterInDynamic);
            }

            @Override
            public String toString() {
                // Each Q byte is widened to int by adding 0, so Q4 prints as 4. toString calls
                // getByte() on the start, min and max Q, so a null Q among them throws
                // NullPointerException here.
                return new lj("SingluationAlgorithm")
                        .a("mAlgorithm",
                                null != getAlgorithm() ? getAlgorithm()
                                        .name() : null)
                        .a("getStartQValueInDynamic", getStartQ().getByte() + 0)
                        .a("getRetryTimes", getRetryTimes()).a("toggleTarget",
                                toggleTarget())
                .a("repeatUntilNoTagsInFixed",
                                repeatUntilNoTagsInStatic())
                .a("minQValueInDynamic",
                                minQValueInDynamic().getByte() + 0)
                .a("maxQValueInDynamic",
                                maxQValueInDynamic().getByte() + 0)
                .a("thresholdMultipliterInDynamic",
                                thresholdMultipliterInDynamic())
                        .toString();
            }

            public AlgorithmType getAlgorithm() {
                return mAlgorithm;
            }

            public Q getStartQ() {
                return mStartQ;
            }

            public Integer getRetryTimes() {
                return mRetryTimes;
            }

            public Boolean toggleTarget() {
                return mToggleTarget;
            }

            public Boolean repeatUntilNoTagsInStatic() {
                return mRepeatUntilNoTagsInStaticMode;
            }

            public Q minQValueInDynamic() {
                return mMinQValueInDynamic;
            }

            public Q maxQValueInDynamic() {
                return mMaxQValueInDynamic;
            }

            public Integer thresholdMultipliterInDynamic() {
                return mThresholdMultipliterInDynamic;
            }

            /**
             * Each constant carries the byte id used by ValueOf: Fixed is 0 and Dynamic is 1.
             */
            public enum AlgorithmType {
                /**
                 * 使用固定模式（fixed mode)
                 */
                Fixed((byte) 0),
                /**
                 * 使用动态模式（dynamic mode)
                 */
                Dynamic((byte) 1),;

                private byte mId;

                AlgorithmType(byte id) {
                    mId = id;
                }

                private byte getByte() {
                    return mId;
                }

                /**
                 * Scans every constant by its byte id rather than by ordinal and returns null when
                 * none matches: ValueOf((byte) 1) gives Dynamic, while ValueOf((byte) 2) gives
                 * null.
                 */
                protected static AlgorithmType ValueOf(byte id) {
                    AlgorithmType[] as = values();
                    for (int i = 0; i < as.length; i++) {
                        if (as[i].getByte() == id) {
                            return as[i];
                        }
                    }
                    return null;
                }
            }

        }

        /**
         * Combines the three query fields: which tags by SL flag, which session, and which
         * inventoried-flag target. All three are mandatory.
         */
        public final static class UmfQueryTagGroup {

            protected final QuerySelected selected;
            protected final QuerySession session;
            protected final QuerySessionTarget sessionTarget;

            private UmfQueryTagGroup(QuerySelected selected, QuerySession session,
                                     QuerySessionTarget sessionTarget) {
                this.selected = selected;
                this.session = session;
                this.sessionTarget = sessionTarget;
            }

            public static UmfQueryTagGroup newInstanceOf(QuerySelected selected,
                                                         QuerySession session, QuerySessionTarget sessionTarget) {
                // The arguments are checked in order, and each failure throws an
                // IllegalArgumentException with no message, so the exception does not say which
                // argument was null.
                if (null == selected) {
                    throw new IllegalArgumentException();
                } else if (null == session) {
                    throw new IllegalArgumentException();
                } else if (null == sessionTarget) {
                    throw new IllegalArgumentException();
                } else {
                    return new UmfQueryTagGroup(selected, session, sessionTarget);
                }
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

            /**
             * Session类型
             */
            public enum QuerySession {
                /**
                 * Session0
                 */
                S0,
                /**
                 * Session1
                 */
                S1,
                /**
                 * Session2
                 */
                S2,
                /**
                 * Session3
                 */
                S3,;
                /**
                 * Index 0 to 3 maps to S0 to S3; any other index throws
                 * ArrayIndexOutOfBoundsException.
                 */
                public static QuerySession ValueOf(int index) {
                    QuerySession[] list = values();
                    return list[index];
                }
            }

            /**
             * Inventory Flag
             */
            public enum QuerySessionTarget {
                /**
                 * AflagTARGET
                 */
                A,
                /**
                 * BflagTARGET
                 */
                B,;
                /**
                 * 0 gives A and 1 gives B; any other index throws ArrayIndexOutOfBoundsException.
                 */
                public static QuerySessionTarget ValueOf(int index) {
                    QuerySessionTarget[] list = values();
                    return list[index];
                }
            }
            public enum QuerySelected {
                /**
                 * 表示所有标签。不论他们的SL标志
                 */
                All,
                /**
                 * 表示SL标志处于deasserted状态的标签
                 */
                Deasserted,
                /**
                 * 表示SL标志处于asserted状态的标签
                 */
                Asserted,;
                /**
                 * 0 gives All, 1 gives Deasserted and 2 gives Asserted, following declaration
                 * order.
                 */
                public static QuerySelected ValueOf(int index) {
                    QuerySelected[] list = values();
                    return list[index];
                }
            }
        }

        /**
         * Private constructor, so instances are created only by code inside StUhf; it carries both
         * the read data and the tag's TID bytes.
         */
        public final static class UmfTidUserReadResult {
            private final boolean mIsSuccessed;
            private final UII mUii;
            private final byte[] mData;
            private final byte[] mTid;

            private UmfTidUserReadResult(boolean isSuccessed, UII uii, byte[] data,byte[] tid)
                    throws IllegalArgumentException {
                mIsSuccessed = isSuccessed;
                mUii = uii;
                mData = data;
                mTid = tid;
            }

            public boolean isSuccessful() {
                return mIsSuccessed;
            }

            public UII getUii() {
                return mUii;
            }

            public byte[] getData() {

                // A missing payload is reported according to the outcome: a successful read yields
                // an empty array, a failed one yields null. Callers can therefore tell "failed"
                // apart from "succeeded with nothing".
                if (null == mData) {
                    if (isSuccessful()) {
                        return new byte[0];
                    } else {
                        return null;
                    }
                } else {
                    return mData.clone();
                }
            }

            /**
             * Unlike getData, this returns the stored reference itself, with no clone and no
             * empty-array substitution for null.
             */
            public byte[] getTid(){
                return mTid;
            }
        }

        /**
         * Callback type: subclass it and override the single method to receive each TID/User read
         * result.
         */
        public static abstract class UmfTidUserReadResultLisener {
            public abstract void onNewUmfTidUserReadResult(
                    UmfTidUserReadResult umfTidUserReadResult);
        }

        public static abstract class UmfInventoriedTagInfo {
            /**
             * The constructor is private, so only classes nested inside StUhf can extend this
             * type.
             */
            private UmfInventoriedTagInfo() {
            }

            public abstract UII getUii();
        }

        /**
         * Callback type invoked with one UmfInventoriedTagInfo per inventoried tag; the
         * implementer supplies the handling.
         */
        public static abstract class UmfOnNewUiiInventoried {
            public abstract void onNewTagInventoried(
                    UmfInventoriedTagInfo uiiInventoryed);
        }

        /**
         * Namespace grouping one result type per tag operation.
         */
        public final static class UmfResults {

            /**
             * Shared base holding the success flag and tag UII; its private constructor is
             * reachable only by the nested subclasses below.
             */
            private abstract static class UmfResultAbstract {
                protected final boolean mIsSuccessed;
                protected final UII mUii;

                private UmfResultAbstract(boolean isOk, UII uii) {
                    mIsSuccessed = isOk;
                    mUii = uii;
                }

                /**
                 * 是否操作成功
                 *
                 * @return
                 */
                public boolean isSuccessful() {
                    return mIsSuccessed;
                }

                /**
                 * 对应那枚标签
                 *
                 * @return
                 */
                public UII getUii() {
                    return mUii;
                }
            }

            /**
             * errorCode请参照{@link UmfErrorCode}
             */
            public abstract static class ResultOfInventory {
                /**
                 * Protected and empty, so concrete subclasses supply errorCode(); no subclass is
                 * declared in StUhf itself.
                 */
                protected ResultOfInventory() {
                }

                public abstract UmfErrorCode errorCode();
            }

            /**
             * Declared private, so the erase result type is usable only inside StUhf.
             */
            private final static class ResultOfErasing extends
                    UmfResultAbstract {
                protected ResultOfErasing(boolean isOk, UII uii) {
                    super(isOk, uii);
                }
            }

            public final static class ResultOfLocking extends UmfResultAbstract {
                protected ResultOfLocking(boolean isOk, UII uii) {
                    super(isOk, uii);
                }
            }

            public final static class ResultOfKilling extends UmfResultAbstract {
                protected ResultOfKilling(boolean isOk, UII uii) {
                    super(isOk, uii);
                }
            }

            public final static class ResultOfReading {
                private final boolean mIsSuccessed;
                private final UII mUii;
                private final byte[] mData;

                /**
                 * Private, so only StUhf code creates these; the data array is kept as passed and
                 * copied only when read.
                 */
                private ResultOfReading(boolean isOk, UII uii, byte[] data)
                        throws IllegalArgumentException {
                    mIsSuccessed = isOk;
                    mUii = uii;
                    mData = data;
                }

                public boolean isSuccessful() {
                    return mIsSuccessed;
                }

                public UII getUii() {
                    return mUii;
                }

                public byte[] getData() {
                    // Same null handling as UmfTidUserReadResult.getData: an empty array on
                    // success, null on failure, and a clone otherwise.
                    if (null == mData) {
                        if (isSuccessful()) {
                            return new byte[0];
                        } else {
                            return null;
                        }
                    } else {
                        return mData.clone();
                    }
                }
            }

            public final static class ResultOfWriting {
                private final boolean mIsSuccessed;
                private final Integer mWritedWordsNum;
                private final UII mUii;

                /**
                 * Protected in a final class, so only classes in the same package can construct
                 * it. The Integer may be null because nothing checks it.
                 */
                protected ResultOfWriting(boolean isOk, Integer
                        writtenWordsNum, UII uii) {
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
                 * 已经写入多少字的数据
                 *
                 * @return
                 */
                public Integer getWrittenWordsNum() {
                    return mWritedWordsNum;
                }

            }

            public final static class ResultOfGettingAccessPassword {
                private final boolean mIsSuccessed;
                private final UII mUii;
                private final byte[] mData;

                private ResultOfGettingAccessPassword(boolean isOk, UII uii, byte[] data)
                        throws IllegalArgumentException {
                    mIsSuccessed = isOk;
                    mUii = uii;
                    mData = data;
                }

                public boolean isSuccessful() {
                    return mIsSuccessed;
                }

                public UII getUii() {
                    return mUii;
                }

                /**
                 * Returns null for missing data or any length other than four, which avoids the
                 * exceptions AccessPassword.getNewInstance would throw. Two bytes give null and
                 * four bytes give a password. The success flag is not consulted.
                 */
                public AccessPassword getAccessPassword() {
                    if (null == mData) {
                        return null;
                    } else if (mData.length != 4) {
                        return null;
                    } else {
                        return AccessPassword.getNewInstance(mData.clone());
                    }
                }
            }

            public final static class ResultOfGettingKillPassword {
                private final boolean mIsSuccessed;
                private final UII mUii;
                private final byte[] mData;

                private ResultOfGettingKillPassword(boolean isOk, UII uii, byte[] data)
                        throws IllegalArgumentException {
                    mIsSuccessed = isOk;
                    mUii = uii;
                    mData = data;
                }

                public boolean isSuccessful() {
                    return mIsSuccessed;
                }

                public UII getUii() {
                    return mUii;
                }

                /**
                 * Same rule as getAccessPassword: only exactly four bytes produce a KillPassword,
                 * and null or any other length yields null.
                 */
                public KillPassword getKillPassword() {
                    if (null == mData) {
                        return null;
                    } else if (mData.length != 4) {
                        return null;
                    } else {
                        return KillPassword.getNewInstance(mData.clone());
                    }
                }
            }

            public final static class ResultOfSettingAccessPassword {
                private final boolean mIsSuccessed;
                private final Integer mWritedWordsNum;
                private final UII mUii;

                /**
                 * Constructor reachable only from the same package; the written word count is
                 * stored as given and may be null.
                 */
                protected ResultOfSettingAccessPassword(boolean isOk, Integer
                        writtenWordsNum, UII uii) {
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
                 * 写入多少字的数据到标签中
                 *
                 * @return
                 */
                public Integer getWrittenWordsNum() {
                    return mWritedWordsNum;
                }

            }

            public final static class ResultOfSettingKillPassword {
                private final boolean mIsSuccessed;
                private final Integer mWritedWordsNum;
                private final UII mUii;

                /**
                 * Same shape as ResultOfSettingAccessPassword: a package-level constructor with a
                 * possibly-null word count.
                 */
                protected ResultOfSettingKillPassword(boolean isOk, Integer
                        writtenWordsNum, UII uii) {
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
                 * 写入多少字的数据到标签中
                 *
                 * @return
                 */
                public Integer getWrittenWordsNum() {
                    return mWritedWordsNum;
                }

            }
        }
    }
}
