/*
 * Gives one shared entry point to several models of UHF RFID reader, whose model is fixed by the
 * first successful getUhfInstance call and stored statically. The constructor builds the per-model
 * list of supported functions from that model, and most device methods switch on the same model to
 * forward to the matching model driver singleton or model interface. Callers are expected to get
 * the instance, then call init, then query isFunctionSupported before using an operation, and
 * uninit at the end. The nested Result, password, Version and Q types carry operation results and
 * parameters between callers and the drivers.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.iot.support.openapi.uhf.UhfA;
import com.ralvivan.iot.support.openapi.uhf.UhfB;
import com.ralvivan.iot.support.openapi.uhf.UhfC;
import com.ralvivan.iot.support.openapi.uhf.UhfD1;
import com.ralvivan.iot.support.openapi.uhf.UhfD2;
import com.ralvivan.iot.support.openapi.uhf.UhfF;
import java.util.ArrayList;
import java.util.Set;

/**
 * 各个不同型号的超高频的管理通讯类。
 * 支持A,B,C,D1,D2,F等超高频所支持的个别功能。
 */
public class StUhf {
    /**
     * Created lazily under the class lock in getUhfInstance and never reset in the code shown, so
     * every later call returns this same object.
     */
    private static StUhf mSingltonUhf;

    /**
     * Selects which driver every model-dependent method forwards to; the value chosen first is
     * kept in currentInterrogatorModel.
     */
    public enum InterrogatorModel {
        InterrogatorModelA,
        InterrogatorModelB,
        InterrogatorModelC,
        InterrogatorModelD1,
        InterrogatorModelD2,
        InterrogatorModelF,

    }

    //获取支持多个硬件模块
    public static final Set<InterrogatorModel> getOptionalInterrogatorModel() {
        // Delegates to OptionalInterrogatorMode; the set returned comes from there, not from this
        // enum.
        return OptionalInterrogatorMode.getOptionalInterrogatorModel();
    }

    /**
     * Relies on currentInterrogatorModel already being set, because initSupportedFunctions throws
     * IllegalStateException when it is null; getUhfInstance assigns the model before calling this
     * constructor.
     */
    protected StUhf() {
        initSupportedFunctions();
    }

    /**
     * Synchronized on the class, while the instance methods lock the instance, so the two never
     * contend. A null model fails fast; a second call with a different model throws even when no
     * instance has been built yet, as long as a model was already stored.
     */
    public static synchronized StUhf getUhfInstance(InterrogatorModel interrogatorModel) {
        if (interrogatorModel == null) {
            throw new NullPointerException();
        }

        // When ApiInfo reports no UHF hardware, null is returned before any model is stored, so a
        // later call may still choose any model.
        if (!ApiInfo.mayUhfExits()) {
            return null;
        }

        // 型号一经选定，之后的调用必须传入同一型号
        if (currentInterrogatorModel != null && currentInterrogatorModel != interrogatorModel) {
            // For example, after a first call with InterrogatorModelA, a call with
            // InterrogatorModelF reaches here and throws, while another InterrogatorModelA call
            // returns the cached instance.
            throw new IllegalStateException("you must specify interrogator model correctly all the time");
        }

        // The model is assigned only on the call that creates the instance, and before the
        // constructor runs, since the constructor reads it.
        if (mSingltonUhf == null) {
            currentInterrogatorModel = interrogatorModel;
            mSingltonUhf = new StUhf();
        }

        return mSingltonUhf;
    }

    /**
     * 接收新读到的Uii
     */
    public abstract static class OnNewUiiInventoried {
        /**
         * Model C inventory callbacks are adapted to this method in startInventorySingleTag,
         * dropping the RSSI value.
         */
        public abstract void onNewUiiReceived(UII uii);
    }

    /**
     * 获取硬件模块版本号，由于厂商尚未形成一个统一的版本号格式，，该数组给出了版本号的原始序列
     */
    public static final class Version {
        /**
         * Both arrays hold raw bytes as given to the constructor; the getters return copies so
         * callers cannot change the stored bytes.
         */
        byte[] hardwareVersion;
        byte[] softwareVersion;

        /**
         * Assigns the passed arrays directly, so the creator must not modify them afterwards. The
         * getters call clone on these fields, so a null array here would make them throw
         * NullPointerException.
         */
        protected Version(byte[] hardV, byte[] softV) {
            this.hardwareVersion = hardV;
            this.softwareVersion = softV;
        }

        public byte[] getHardwareVersion() {
            return (byte[]) hardwareVersion.clone();
        }

        public byte[] getSoftwareVersion() {
            return (byte[]) softwareVersion.clone();
        }
    }

    /**
     * Q值 是超高频 防碰撞用到的参数（动态帧长设定）
     */
    public enum Q {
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
        Q15(15);

        /**
         * Holds the Q number as a byte; despite the name it is the Q value 0 to 15, not a memory
         * bank.
         */
        byte mBankId;

        /**
         * Every constant passes its own index, so the stored byte equals ordinal().
         */
        Q(int bankId) {
            this.mBankId = (byte) bankId;
        }

        /**
         * Depends on values() being declared in ascending order: ValueOf(5) reads values()[5],
         * which is Q5, and its getByte() returns 5. Values outside 0..15 are rejected before
         * indexing.
         */
        public static Q ValueOf(int q) {
            if (q < 0 || q > 15) {
                throw new IllegalArgumentException("Q must in range [0,15]");
            }

            return Q.values()[q];
        }

        /**
         * Returns the byte in the range 0..15 that the drivers receive as the anti-collision Q.
         */
        public byte getByte() {
            return mBankId;
        }
    }

    /**
     * The constructor is private, so instances come only from the two factory methods, which
     * always produce exactly four bytes.
     */
    public static final class KillPassword extends Password {
        private KillPassword(byte b3, byte b2, byte b1, byte b0) {
            super(new byte[]{b3, b2, b1, b0});
        }

        /**
         * Copies the four elements into a new array in index order, so later changes to
         * passwordBytes do not affect the password.
         */
        public static KillPassword getNewInstance(byte[] passwordBytes) {
            if (passwordBytes == null) {
                throw new NullPointerException("KillPassword cannt be build by null");
            }
            // Any length other than four is rejected, including an empty array.
            if (passwordBytes.length != 4) {
                throw new IllegalArgumentException("bytes's length must be 4");
            }

            // Element 0 becomes the first stored byte, matching the order used by the
            // four-argument factory.
            return new KillPassword(passwordBytes[0], passwordBytes[1], passwordBytes[2], passwordBytes[3]);
        }

        /**
         * Arguments are stored in the order given, first argument first.
         */
        public static KillPassword getNewInstance(byte b3, byte b2, byte b1, byte b0) {
            return new KillPassword(b3, b2, b1, b0);
        }

        /**
         * Identifies this object as a kill password so code holding only the Password base type
         * can tell the two kinds apart.
         */
        @Override
        public Password.Type getType() {
            return Password.Type.KillPassword;
        }
    }

    /**
     * Built the same way as KillPassword, always holding four bytes, but reports a different
     * Password.Type.
     */
    public static final class AccessPassword extends Password {
        private AccessPassword(byte b3, byte b2, byte b1, byte b0) {
            super(new byte[]{b3, b2, b1, b0});
        }

        /**
         * Although the parameters are named b0..b3 and the constructor's b3..b0, the bytes are
         * stored in argument order, the first argument first.
         */
        public static AccessPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
            return new AccessPassword(b0, b1, b2, b3);
        }

        /**
         * Null and wrong lengths are rejected before the elements are read, so a three-byte array
         * throws IllegalArgumentException rather than ArrayIndexOutOfBoundsException.
         */
        public static AccessPassword getNewInstance(byte[] passwordBytes) {
            if (passwordBytes == null) {
                throw new NullPointerException("AccessPassword cannt be build by null");
            }
            if (passwordBytes.length != 4) {
                throw new IllegalArgumentException("bytes's length must be 4");
            }

            // Copies the elements, so the caller's array is not kept.
            return new AccessPassword(passwordBytes[0], passwordBytes[1], passwordBytes[2], passwordBytes[3]);
        }

        @Override
        public Password.Type getType() {
            return Password.Type.AccessPassword;
        }
    }


    /**
     * 方法执行完毕后，回返回该对象。
     * 若操作成功并返回了相关数据，则{@link Result.ReadResult#isSucceeded()}返回true并且相关参数不为空。
     * 若操作不成功则调用{@link Result.ReadResult#getErrorCode()}得到错误码
     */
    public static final class Result {
        /**
         * Shared by the erase, lock and kill results, which carry only a flag, an error code and
         * the tag UII; the read, write and password results declare their own fields instead.
         */
        private abstract static class ResultAbstract {
            protected final boolean mIsSuccessed;
            protected final Integer mEcodeCode;
            protected final UII mUii;


            /**
             * The private constructor is reachable from the subclasses because they are nested in
             * the same top-level class.
             */
            private ResultAbstract(boolean isOk, Integer ec, UII uii) {
                this.mIsSuccessed = isOk;
                this.mEcodeCode = ec;
                this.mUii = uii;
            }

            public boolean isSucceeded() {
                return mIsSuccessed;
            }

            public Integer getErrorCode() {
                return mEcodeCode;
            }

            public UII getUii() {
                return mUii;
            }
        }


        /**
         * Adds no members; the type only tells callers which operation produced the result.
         */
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


        /**
         * Its constructor is private, so only code inside StUhf can create read results.
         */
        public static final class ReadResult {
            private final boolean mIsSuccessed;
            private final Integer mDataOperationEcode;
            private final UII mUii;
            private final byte[] mData;

            /**
             * Stores the byte array reference as given; getData hands out copies.
             */
            private ReadResult(boolean isOk, Integer ec, UII uii, byte[] bytes) throws IllegalArgumentException {
                this.mIsSuccessed = isOk;
                this.mDataOperationEcode = ec;
                this.mUii = uii;
                this.mData = bytes;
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
             * Separates three cases by data and success flag: a success with no data gives an
             * empty array, a failure with no data gives null, and any stored data is returned as a
             * fresh copy.
             */
            public byte[] getData() {
                // For example, a successful read with a null byte array returns new byte[0], so
                // callers checking isSucceeded() first never receive null.
                if (mData == null) {
                    if (isSucceeded()) {
                        return new byte[0];
                    }
                    return null;
                } else {
                    return (byte[]) mData.clone();
                }
            }
        }

        /**
         * Unlike the other results, the fields are package-visible and not final.
         */
        public static final class WriteResult {
            /**
             * The true initializer is always replaced by the constructor argument.
             */
            boolean mIsSuccessed = true;
            Integer mEcodeCode;
            int mWritedWordsNum;
            UII mUii;

            /**
             * The written word count is a primitive int here, so it is never null, unlike in the
             * set-password results.
             */
            protected WriteResult(boolean isOk, Integer errorCdoe, int writtenWordsNum, UII uii) {
                mIsSuccessed = isOk;
                mEcodeCode = errorCdoe;
                mWritedWordsNum = writtenWordsNum;
                mUii = uii;
            }

            /**
             * 标签是写成功还是写失败了
             */
            public boolean isSucceeded() {
                return mIsSuccessed;
            }

            /**
             * 在标签写失败时，对应Failed的标签的原因
             */
            public Integer getErrorCode() {
                return mEcodeCode;
            }

            /**
             * 返回的标签是哪一张
             */
            public UII getUii() {
                return mUii;
            }

            /**
             * Reports the count of 16-bit words the driver says it wrote, as passed to the
             * constructor.
             */
            public int getWrittenWordsNum() {
                return mWritedWordsNum;
            }
        }


        /**
         * Carries raw bytes that are turned into an AccessPassword only on request.
         */
        public static final class GetAccessPasswordResult {
            private final boolean mIsSuccessed;
            private final Integer mDataOperationEcode;
            private final UII mUii;
            private final byte[] mData;

            private GetAccessPasswordResult(boolean isOk, Integer ec, UII uii, byte[] bytes) throws IllegalArgumentException {
                this.mIsSuccessed = isOk;
                this.mDataOperationEcode = ec;
                this.mUii = uii;
                this.mData = bytes;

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
             * Returns null for missing data or any length other than four, so getNewInstance never
             * sees input it would reject; for example, eight bytes give null, not an exception.
             */
            public AccessPassword getAccessPassword() {
                if (mData == null) {
                    return null;
                } else if (mData.length != 4) {
                    return null;
                }
                // Passes a clone, and getNewInstance copies again into its own array, so the
                // stored bytes stay unchanged.
                return AccessPassword.getNewInstance((byte[]) mData.clone());
            }
        }

        /**
         * Mirrors GetAccessPasswordResult but builds a KillPassword from the stored bytes.
         */
        public static final class GetKillPasswordResult {
            private final boolean mIsSuccessed;
            private final Integer mDataOperationEcode;
            private final UII mUii;
            private final byte[] mData;


            private GetKillPasswordResult(boolean isOk, Integer ec, UII uii, byte[] bytes) throws IllegalArgumentException {
                this.mIsSuccessed = isOk;
                this.mDataOperationEcode = ec;
                this.mUii = uii;
                this.mData = bytes;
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
             * Same checks as getAccessPassword: null or a length other than four gives null,
             * otherwise a new KillPassword from a copy of the bytes.
             */
            public KillPassword getKillPassword() {
                if (mData == null) {
                    return null;
                } else if (mData.length != 4) {
                    return null;
                } else {
                    return KillPassword.getNewInstance((byte[]) mData.clone());
                }
            }
        }


        /**
         * All fields are final and set once by the constructor.
         */
        public static final class SetAccessPasswordResult {
            private final boolean mIsSuccessed;
            private final Integer mEcodeCode;
            /**
             * Boxed Integer, so the driver may pass null when it reports no word count; callers
             * must not unbox it without a check.
             */
            private final Integer mWritedWordsNum;
            private final UII mUii;

            protected SetAccessPasswordResult(boolean isOk, Integer errorCdoe, Integer writtenWordsNum, UII uii) {
                mIsSuccessed = isOk;
                mEcodeCode = errorCdoe;
                mWritedWordsNum = writtenWordsNum;
                mUii = uii;
            }

            public boolean isSucceeded() {
                return mIsSuccessed;
            }

            public Integer getErrorCode() {
                return mEcodeCode;
            }

            public UII getUii() {
                return mUii;
            }

            public Integer getWrittenWordsNum() {
                return mWritedWordsNum;
            }
        }


        /**
         * Same content as SetAccessPasswordResult; the true initializer is overwritten by the
         * constructor.
         */
        public static final class SetKillPasswordResult {
            private boolean mIsSuccessed = true;
            private Integer mEcodeCode;
            private Integer mWritedWordsNum;
            private UII mUii;

            protected SetKillPasswordResult(boolean isOk, Integer errorCdoe, Integer writtenWordsNum, UII uii) {
                mIsSuccessed = isOk;
                mEcodeCode = errorCdoe;
                mWritedWordsNum = writtenWordsNum;
                mUii = uii;
            }

            public boolean isSucceeded() {
                return mIsSuccessed;
            }

            public Integer getErrorCode() {
                return mEcodeCode;
            }

            public UII getUii() {
                return mUii;
            }

            public Integer getWrittenWordsNum() {
                return mWritedWordsNum;
            }
        }
    }


    /**
     * Filled once by initSupportedFunctions during construction, then only read by
     * getSupportedFunctions and isFunctionSupported.
     */
    protected ArrayList<Function> mSupportedFunctions = new ArrayList<Function>();


    protected boolean mIsCrcEnabled = false;
    protected boolean mIsCrcSupportable = false;

    /**
     * Static, so the chosen model outlives any single instance and is the value every switch in
     * the instance methods reads.
     */
    private static InterrogatorModel currentInterrogatorModel;
    private InterrogatorModelA interrogatorModelA;
    private InterrogatorModelB interrogatorModelB;
    private InterrogatorModelC interrogatorModelC;
    private InterrogatorModelDs.InterrogatorModelD1 interrogatorModelD1;
    private InterrogatorModelDs.InterrogatorModelD2 interrogatorModelD2;
    private InterrogatorModelF interrogatorModelF;

    /**
     * 初始化已支持的功能
     */
    private void initSupportedFunctions() {
        // Guards against running before a model is stored, which getUhfInstance prevents by
        // assigning the model first.
        if (currentInterrogatorModel == null) {
            throw new IllegalStateException("Please Select Model first");
        }
        // Clearing first keeps the list free of entries left from any earlier fill.
        mSupportedFunctions.clear();
        // Each model adds its own fixed set, and the list keeps insertion order, which is the
        // order getSupportedFunctions returns. Model B has every model A function plus filter,
        // single-tag erase, kill and lock, block write and sleep functions.
        switch (currentInterrogatorModel) {
            case InterrogatorModelA: {
                mSupportedFunctions.add(Function.IsReady);
                mSupportedFunctions.add(Function.GetPower);
                mSupportedFunctions.add(Function.SetPower);
                mSupportedFunctions.add(Function.GetFrequency);
                mSupportedFunctions.add(Function.SetFrequency);
                mSupportedFunctions.add(Function.StartInventorySingleTag);
                mSupportedFunctions.add(Function.StartInventoryWithAntiCollision);
                mSupportedFunctions.add(Function.InventorySingleStep);
                mSupportedFunctions.add(Function.StopOperation);

                mSupportedFunctions.add(Function.ReadDataByUii);
                mSupportedFunctions.add(Function.ReadDataFromSingleTag);
                mSupportedFunctions.add(Function.WriteWordDataByUii);
                mSupportedFunctions.add(Function.WriteWordDataToSingleTag);
                mSupportedFunctions.add(Function.EraseDataByUii);
                mSupportedFunctions.add(Function.LockMemByUii);
                mSupportedFunctions.add(Function.KillTagByUii);
                mSupportedFunctions.add(Function.KillTagByUiiWithKillPassword);
                mSupportedFunctions.add(Function.GetVersion);

            }
            break;

            case InterrogatorModelB: {
                mSupportedFunctions.add(Function.IsReady);
                mSupportedFunctions.add(Function.GetPower);
                mSupportedFunctions.add(Function.SetPower);
                mSupportedFunctions.add(Function.GetFrequency);
                mSupportedFunctions.add(Function.SetFrequency);
                mSupportedFunctions.add(Function.StartInventorySingleTag);
                mSupportedFunctions.add(Function.StartInventoryWithAntiCollision);
                mSupportedFunctions.add(Function.InventorySingleStep);
                mSupportedFunctions.add(Function.StopOperation);

                mSupportedFunctions.add(Function.ReadDataByUii);
                mSupportedFunctions.add(Function.ReadDataFromSingleTag);
                mSupportedFunctions.add(Function.WriteWordDataByUii);
                mSupportedFunctions.add(Function.WriteWordDataToSingleTag);
                mSupportedFunctions.add(Function.EraseDataByUii);
                mSupportedFunctions.add(Function.LockMemByUii);
                mSupportedFunctions.add(Function.KillTagByUii);
                mSupportedFunctions.add(Function.KillTagByUiiWithKillPassword);
                mSupportedFunctions.add(Function.GetVersion);

                mSupportedFunctions.add(Function.AddFilter);
                mSupportedFunctions.add(Function.DeleteFilterByIndex);

                mSupportedFunctions.add(Function.EraseDataFromSingleTag);
                mSupportedFunctions.add(Function.KillSingleTag);
                mSupportedFunctions.add(Function.KillSingleTagWithKillPassword);
                mSupportedFunctions.add(Function.LockMemFromSingleTag);
                mSupportedFunctions.add(Function.SelectFilterByIndex);
                mSupportedFunctions.add(Function.GetFilterByIndex);

                mSupportedFunctions.add(Function.WriteBlockDataByUii);
                mSupportedFunctions.add(Function.WriteBlockDataToSingleTag);
                mSupportedFunctions.add(Function.EnterSleepMode);
            }
            break;

            // Model C works only on single tags and by-password access; it has no power, frequency
            // or version entries.
            case InterrogatorModelC: {
                mSupportedFunctions.add(Function.GetAccessPasswordFromSingleTag);
                mSupportedFunctions.add(Function.GetKillPasswordFromSingleTag);

                mSupportedFunctions.add(Function.InventorySingleStep);
                mSupportedFunctions.add(Function.KillSingleTagWithAccessPasswordAndKillPassword);
                mSupportedFunctions.add(Function.ReadDataFromSingleTag);
                mSupportedFunctions.add(Function.SetAccessPasswordToSingleTag);
                mSupportedFunctions.add(Function.SetKillPasswordToSingleTag);
                mSupportedFunctions.add(Function.StartInventorySingleTag);
                mSupportedFunctions.add(Function.StopOperation);
                mSupportedFunctions.add(Function.WriteWordDataToSingleTag);
                mSupportedFunctions.add(Function.WriteBlockDataToSingleTag);

                mSupportedFunctions.add(Function.DisableMaskSettings);

            }
            break;

            // D1 and D2 list only power get and set, matching the only cases in getPower and
            // setPower that reach their drivers.
            case InterrogatorModelD1: {
                mSupportedFunctions.add(Function.GetPower);
                mSupportedFunctions.add(Function.SetPower);
            }
            break;

            case InterrogatorModelD2: {
                mSupportedFunctions.add(Function.GetPower);
                mSupportedFunctions.add(Function.SetPower);
            }
            break;
            // Model F combines power control with the password and single-tag functions of model
            // C, and also lists LockMemByUii and LockMemFromSingleTag.
            case InterrogatorModelF: {
                mSupportedFunctions.add(Function.DisableMaskSettings);
                mSupportedFunctions.add(Function.GetAccessPasswordFromSingleTag);
                mSupportedFunctions.add(Function.GetKillPasswordFromSingleTag);
                mSupportedFunctions.add(Function.GetPower);
                mSupportedFunctions.add(Function.InventorySingleStep);
                mSupportedFunctions.add(Function.KillSingleTagWithAccessPasswordAndKillPassword);
                mSupportedFunctions.add(Function.LockMemByUii);
                mSupportedFunctions.add(Function.LockMemFromSingleTag);
                mSupportedFunctions.add(Function.ReadDataFromSingleTag);
                mSupportedFunctions.add(Function.SetAccessPasswordToSingleTag);
                mSupportedFunctions.add(Function.SetKillPasswordToSingleTag);
                mSupportedFunctions.add(Function.WriteWordDataToSingleTag);
                mSupportedFunctions.add(Function.WriteBlockDataToSingleTag);
                mSupportedFunctions.add(Function.SetPower);
                mSupportedFunctions.add(Function.StopOperation);
            }
            break;

            // Unreachable with the six constants declared; the list would then stay empty.
            default:
                break;
        }
    }


    /**
     * Returns a new array on each call, so callers can change it without affecting the stored
     * list.
     */
    public final Function[] getSupportedFunctions() {
        return mSupportedFunctions.toArray(new Function[0]);
    }

    /**
     * A null argument gives false instead of throwing.
     */
    public final boolean isFunctionSupported(Function functionIten) {
        if (functionIten == null) {
            return false;
        }
        for (int i = 0; i < mSupportedFunctions.size(); i++) {
            // Compares by reference with ==, scanning the whole list, so the cost grows with the
            // number of supported functions.
            if (mSupportedFunctions.get(i) == functionIten) {
                return true;
            }
        }
        return false;
    }

    /**
     * To determine whether a CRC check supported
     * Remember to check this method before use method
     * {@link #setCrcEnabled(boolean)}
     * the method {@link #setCrcEnabled(boolean)} only allow to be called when this method return true;
     */
    public final boolean isCrcSupportable() {
        // Throws before a model exists, which setCrcEnabled relies on through its own call to this
        // method.
        if (currentInterrogatorModel == null) {
            throw new IllegalStateException("Please Select Model first");
        }

        // Only models A and B return true; every other model falls to false.
        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
            case InterrogatorModelB:
                return true;

            default:
                return false;
        }
    }

    /**
     * Brief: set the CRC check enable/disabled.
     *
     * @param enable
     */
    public final synchronized void setCrcEnabled(boolean enable) {
        // Rejects models C, D1, D2 and F before the switch, so its default branch is not reached
        // for them.
        if (!isCrcSupportable()) {
            throw new IllegalStateException("当前模块不支持CRC校验");
        }
        // Forwards the flag to the driver singleton of the current model; the state is held by
        // that driver.
        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                UhfA.getInstance().setCrcEnable(enable);
                break;
            case InterrogatorModelB:
                UhfB.getInstance().setCrcEnable(enable);
                break;
            default:
                break;
        }
    }

    /**
     * brief to determine whether the CRC check of the current model is enabled or not.
     */
    public final Boolean isCrcEnabled() {
        // Reads the flag from the driver for A and B; every other model reports false without
        // querying any driver.
        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                return UhfA.getInstance().isCrcEnabled();
            case InterrogatorModelB:
                return UhfB.getInstance().isCrcEnabled();
            default:
                return false;
        }
    }

    /**
     * 打开设备
     *
     * @return true/false, 超高频打开操作成功/失败
     */
    public synchronized boolean init() {
        // Each model delegates to its own driver singleton, and the returned boolean is the
        // driver's result unchanged.
        if (currentInterrogatorModel == null) {
            throw new IllegalStateException("Please Select Model first");
        }
        // Each case returns directly, so no case falls through to the next model.
        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                return UhfA.getInstance().init();
            case InterrogatorModelB:
                return UhfB.getInstance().init();
            case InterrogatorModelC:
                return UhfC.getInstance().init();
            case InterrogatorModelD1:
                return UhfD1.getInstance().init();
            case InterrogatorModelD2:
                return UhfD2.getInstance().init();
            case InterrogatorModelF:
                return UhfF.getInstance().init();
            default:
                return false;
        }
    }

    /**
     * 关闭设备
     */
    public synchronized void uninit() {
        // Mirrors init: the same model selects which driver is closed, and the drivers of other
        // models are not touched.
        if (currentInterrogatorModel == null) {
            throw new IllegalStateException("Please Select Model first");
        }
        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                UhfA.getInstance().uninit();
                break;
            case InterrogatorModelB:
                UhfB.getInstance().uninit();
                break;
            case InterrogatorModelC:
                UhfC.getInstance().uninit();
                break;
            case InterrogatorModelD1:
                UhfD1.getInstance().uninit();
                break;
            case InterrogatorModelD2:
                UhfD2.getInstance().uninit();
                break;
            case InterrogatorModelF:
                UhfF.getInstance().uninit();
                break;
            default:
                break;
        }
    }

    /**
     * 确认模块是否已经准备就绪
     *
     * @return true模块已经准备就绪，
     * false 有可能没准备就绪
     */
    public synchronized boolean isReady() {
        // Only A and B have a readiness query; other models throw instead of returning false.
        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                return UhfA.getInstance().isReady();
            case InterrogatorModelB:
                return UhfB.getInstance().isReady();
            default:
                throw new IllegalStateException("this function is not supported");
        }
    }

    /**
     * 获得超高频功率
     */
    public synchronized Integer getPower() {
        // A, B and F use the driver getPower, while D1 and D2 read getOutputPower; C throws.
        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                return UhfA.getInstance().getPower();
            case InterrogatorModelB:
                return UhfB.getInstance().getPower();
            // The D drivers name the call differently but the value is returned in the same
            // Integer form.
            case InterrogatorModelD1:
                return UhfD1.getInstance().getOutputPower();
            case InterrogatorModelD2:
                return UhfD2.getInstance().getOutputPower();
            case InterrogatorModelF:
                return UhfF.getInstance().getPower();
            default:
                throw new IllegalStateException("this function is not supported");
        }
    }

    /**
     * 设置超高频功率。
     *
     * @param power 要设置的超高频功率
     * @return true/false, 超高频功率设置操作是否成功
     */
    public synchronized boolean setPower(int power) {
        // The power value goes to the driver as passed, with no range check here; C throws instead
        // of returning false.
        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                return UhfA.getInstance().setPower(power);
            case InterrogatorModelB:
                return UhfB.getInstance().setPower(power);
            case InterrogatorModelD1:
                return UhfD1.getInstance().setOutputPower(power);
            case InterrogatorModelD2:
                return UhfD2.getInstance().setOutputPower(power);
            case InterrogatorModelF:
                return UhfF.getInstance().setPower(power);
            default:
                throw new IllegalStateException("this function is not supported");
        }
    }

    /**
     * 获得超高频的工作频率
     *
     * @return 超高频读写器的工作频率
     */
    @Deprecated
    public synchronized Frequency getFrequency() {
        // Goes through the model interface accessors rather than the driver singletons used by the
        // power and CRC methods.
        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                return getInterrogatorInterfaceAsModelA().getFrequency();
            case InterrogatorModelB:
                return getInterrogatorInterfaceAsModelB().getFrequency();
            default:
                throw new IllegalStateException("this function is not supported");
        }
    }

    /**
     * 设置超高频的工作频率
     */

    @Deprecated
    public synchronized boolean setFrequency(Frequency frequency) {
        // Only models A and B accept a frequency; the Frequency argument is passed on without a
        // null check here.
        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                return getInterrogatorInterfaceAsModelA().setFrequency(frequency);
            case InterrogatorModelB:
                return getInterrogatorInterfaceAsModelB().setFrequency(frequency);
            default:
                throw new IllegalStateException("this function is not supported");
        }
    }


    /**
     * 取当前UHF RFID软件硬件版本号
     *
     * @return 超高频软件硬件版本
     */
    @Deprecated
    public synchronized Version getVersion() {
        // Returns the Version built by the model interface; other models throw.
        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                return getInterrogatorInterfaceAsModelA().getVersion();
            case InterrogatorModelB:
                return getInterrogatorInterfaceAsModelB().getVersion();
            default:
                throw new IllegalStateException("this function is not supported");
        }
    }


    /**
     * 开始单标签寻卡
     *
     * @return true/false, 超高频模块寻卡的启动是否成功
     */

    public synchronized boolean startInventorySingleTag(OnNewUiiInventoried lisener) {
        // Only models A, B and C support this. The others throw IllegalStateException instead of
        // returning false.
        switch (currentInterrogatorModel) {
            // A and B take the listener as it is, while C needs an adapter.
            case InterrogatorModelA:
                return getInterrogatorInterfaceAsModelA().startInventorySingleTag(lisener);
            case InterrogatorModelB:
                return getInterrogatorInterfaceAsModelB().startInventorySingleTag(lisener);
            case InterrogatorModelC:
                // Wraps the caller's listener in the model C callback type, forwarding only the
                // UII; the RSSI argument is not passed on.
                return getInterrogatorInterfaceAsModelC().startInventorySingleTag(new InterrogatorModelC.UmcOnNewUiiInventoried() {
                    public void onNewTagInventoried(UII uii, int rssi) {
                        lisener.onNewUiiReceived(uii);
                    }

                    // End notifications from model C are received but not reported to the caller,
                    // whose listener has no end callback.
                    public void onEnd(int errorId) {
                    }
                });
            default:
                throw new IllegalStateException("this function is not supported");
        }
    }


    /* 本接口与StartInventorySingleTag接口区别在于，本接口可以处理标签冲突。 */
    public synchronized boolean startInventoryWithAntiCollision(Q startQ, OnNewUiiInventoried lisener) {
        // The start Q is passed to the model interface as given; only A and B implement
        // anti-collision inventory, and any other model throws.
        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                return getInterrogatorInterfaceAsModelA().startInventoryWithAntiCollision(startQ, lisener);
            case InterrogatorModelB:
                return getInterrogatorInterfaceAsModelB().startInventoryWithAntiCollision(startQ, lisener);
            default:
                throw new IllegalStateException("this function is not supported");
        }
    }

}
