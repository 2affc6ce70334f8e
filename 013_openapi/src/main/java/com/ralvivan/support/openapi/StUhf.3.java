/*
 * Sends each tag operation (inventory, read, write, erase, lock, kill, password get and set, mask
 * and filter control) to the back end chosen by the static currentInterrogatorModel field, which
 * every StUhf instance shares. Every dispatching method is synchronized and switches on that
 * field. A supported model either gets the arguments unchanged through a per-model accessor, or a
 * UhfX singleton gets them after they are rebuilt as that back end's password, lock, bank and UII
 * types. The back end's result is then rebuilt as this package's Result type. The nested Password
 * hierarchy and the Bank enum carry the values these calls exchange.
 */
package com.ralvivan.support.openapi;
import com.ralvivan.iot.support.openapi.uhf.UhfA;
import com.ralvivan.iot.support.openapi.uhf.UhfB;
import com.ralvivan.iot.support.openapi.uhf.UhfC;
import com.ralvivan.iot.support.openapi.uhf.UhfD2;
import com.ralvivan.iot.support.openapi.uhf.UhfF;
import java.util.Set;

/*
 * Facade over the UHF interrogator models; each tag operation is dispatched to the
 * currently selected model and throws IllegalStateException where the model lacks it.
 */
public class StUhf {

    /**
     * Static, so one selection applies to all instances. Every dispatching switch reads it. While
     * it is null those switches throw NullPointerException, as any Java switch on a null enum
     * does; only getInterrogatorModel turns the unset state into IllegalStateException.
     */
    private static InterrogatorModel currentInterrogatorModel = null;

    /**
     * InterrogatorModelD1 has no case in any switch here, and InterrogatorModelD2 has one only in
     * disableMaskSettings. Every other operation therefore throws IllegalStateException for those
     * two models.
     */
    public enum InterrogatorModel {
        InterrogatorModelA,
        InterrogatorModelB,
        InterrogatorModelC,
        InterrogatorModelD1,
        InterrogatorModelD2,
        InterrogatorModelF
    }

    /**
     * The constructor is private, so code outside StUhf can get instances only through the
     * getNewInstance factories.
     */
    public static final class AccessPassword extends Password {

        private AccessPassword(byte apwd0, byte apwd1, byte apwd2, byte apwd3) {
            // A new four-element array is built for each instance, so the stored password never
            // shares storage with an array the caller holds.
            super(new byte[]{apwd0, apwd1, apwd2, apwd3});
        }

        public static AccessPassword getNewInstance(byte apwd0, byte apwd1, byte apwd2, byte apwd3) {
            return new AccessPassword(apwd0, apwd1, apwd2, apwd3);
        }

        /**
         * Copies the four bytes out one by one, so later changes to the caller's array do not
         * reach the password. A null array throws NullPointerException, and any length other than
         * 4, such as a 3- or 8-byte array, throws IllegalArgumentException.
         */
        public static AccessPassword getNewInstance(byte[] apwdBytes) {
            if (null == apwdBytes) {
                throw new NullPointerException("AccessPassword cannt be build by null");
            }
            if (apwdBytes.length != 4) {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
            return new AccessPassword(apwdBytes[0], apwdBytes[1], apwdBytes[2], apwdBytes[3]);
        }

        @Override
        public Type getType() {
            return Type.AccessPassword;
        }
    }

    /**
     * Same four-byte layout and validation as AccessPassword, but a separate type, so a method
     * that takes a KillPassword rejects an AccessPassword at compile time.
     */
    public static final class KillPassword extends Password {

        private KillPassword(byte kpwd0, byte kpwd1, byte kpwd2, byte kpwd3) {
            super(new byte[]{kpwd0, kpwd1, kpwd2, kpwd3});
        }

        /**
         * Null throws NullPointerException and a length other than 4 throws
         * IllegalArgumentException; otherwise the four bytes are copied into a new array.
         */
        public static KillPassword getNewInstance(byte[] kpwdBytes) {
            if (null == kpwdBytes) {
                throw new NullPointerException("KillPassword cannt be build by null");
            }
            if (kpwdBytes.length != 4) {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
            return new KillPassword(kpwdBytes[0], kpwdBytes[1], kpwdBytes[2], kpwdBytes[3]);
        }

        public static KillPassword getNewInstance(byte kpwd0, byte kpwd1, byte kpwd2, byte kpwd3) {
            return new KillPassword(kpwd0, kpwd1, kpwd2, kpwd3);
        }

        @Override
        public Type getType() {
            return Type.KillPassword;
        }
    }

    /**
     * The constructor is private, so only classes nested inside StUhf can extend this class. In
     * this class those are AccessPassword and KillPassword, and both always pass exactly four
     * bytes.
     */
    public static abstract class Password {
        /**
         * Field initializers run before the constructor body, so this four-byte array is replaced
         * by the constructor's argument before any method can read it.
         */
        private byte[] mPassword = new byte[4];

        private Password(byte... apwdBytes) {
            // Keeps the given array without copying. Both subclasses pass an array they have just
            // built, so no outside reference to it exists.
            mPassword = apwdBytes;
        }

        public byte[] getBytes() {
            // Returns a copy, so a caller that changes the result cannot change the stored
            // password. The Model F conversions below rely on this when they rebuild passwords
            // from these bytes.
            return mPassword.clone();
        }

        public abstract Type getType();

        /**
         * Each constant carries a one-byte id: AccessPassword is 0 and KillPassword is 1.
         */
        public enum Type {
            AccessPassword((byte) 0x0), KillPassword((byte) 0x1);

            byte mId;

            Type(byte id) {
                mId = id;
            }

            protected byte getByte() {
                return mId;
            }

            /**
             * Scans the constants for a matching id. Any byte other than 0 or 1, for example 2,
             * returns null rather than throwing.
             */
            public static Type ValueOf(byte id) {
                final Type[] ps = Type.values();
                for (int i = 0; i < ps.length; i++) {
                    if (ps[i].getByte() == id) {
                        return ps[i];
                    }
                }
                return null;
            }
        }
    }

    /**
     * This method calls the UhfA, UhfB, UhfC and UhfF singletons directly instead of the per-model
     * accessors that most operations here use.
     */
    public synchronized boolean stopOperation() {
        boolean b = false;

        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                b = UhfA.getInstance().stopOperation();
                break;
            case InterrogatorModelB:
                b = UhfB.getInstance().stopOperation();
                break;
            case InterrogatorModelC:
                // cancel gives no status, so for model C success is reported as true whenever the
                // call returns without throwing.
                UhfC.getInstance().cancel();
                b = true;
                break;
            case InterrogatorModelF:
                b = UhfF.getInstance().stopOperation();
                break;
            default:
                // _throwUnsupportedFunctionException always throws, so the return after it never
                // runs. The compiler cannot see that, and it needs a value on this path; the same
                // holds for every default branch below.
                _throwUnsupportedFunctionException();
                return false;
        }

        return b;
    }

    /**
     * Only models A and B support this. Both receive the arguments unchanged and their ReadResult
     * is returned as is.
     */
    public synchronized Result.ReadResult readDataByUii(AccessPassword apwd, Bank bank, int offset,
                                                 byte words, UII uii) {

        Result.ReadResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                b = getInterrogatorInterfaceAsModelA().readDataByUii(apwd, bank, offset, words, uii);
                break;
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().readDataByUii(apwd, bank, offset, words, uii);
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Models A and B take the arguments unchanged. Model F needs every argument rebuilt as its own
     * types and its result rebuilt back.
     */
    public synchronized Result.LockResult lockMemByUii(AccessPassword apwd, LockParameter val, UII uii) {

        Result.LockResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                b = getInterrogatorInterfaceAsModelA().lockMemByUii(apwd, val, uii);
                break;
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().lockMemByUii(apwd, val, uii);
                break;
            case InterrogatorModelF:
                // The access password is rebuilt from a copy of its bytes, and the UII from its
                // bytes starting at offset 0, so apwd and uii must be non-null here. The lock
                // parameter is rebuilt from its ten getters in kill, access, UII, TID, user order;
                // a null val becomes a null lock parameter.
                final UhfF.Result.LockResult resultOfLockingF = UhfF.getInstance().lockMemByUii(
                    UhfF.AccessPassword.getNewInstance(apwd.getBytes()),
                    val == null ? null : UhfF.LockParameter.getNewInstance(val.getKillPwdRW(),
                        val.getKillPermaLock(),
                        val.getAccessPwdRw(), val.getAccessPermaLock(),
                        val.getUiiPwdW(), val.getUiiPermaLock(),
                        val.getTidPwdW(), val.getTidPermaLock(),
                        val.getUserPwdW(), val.getUserPermaLock()),
                    UhfF.UII.getNewInstanceByBytes(uii.getBytes(), 0));
                // Copies the success flag and error code across. A UII is rebuilt only if F
                // returned one; otherwise it stays null.
                b = new Result.LockResult(resultOfLockingF.isSucceeded(), resultOfLockingF.getErrorCode(),
                    resultOfLockingF.getUii() == null ? null : UII.getNewInstanceByBytes(resultOfLockingF.getUii().getBytes(), 0));
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Models A, B and C return their own UII directly; model F goes through inventorySingleTag and
     * needs conversion.
     */
    public synchronized UII inventorySingleStep() {

        UII b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                b = getInterrogatorInterfaceAsModelA().inventorySingleStep();
                break;
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().inventorySingleStep();
                break;
            case InterrogatorModelC:
                b = getInterrogatorInterfaceAsModelC().inventorySingleStep();
                break;
            case InterrogatorModelF:
                final InterrogatorModelF.UmfInventoriedTagInfo tagInfo = getInterrogatorInterfaceAsModelF().inventorySingleTag();
                // A null tag record and a record with no UII both give null. Otherwise the UII
                // bytes are copied from offset 0 into this package's UII type.
                b = tagInfo == null ? null : tagInfo.getUii() == null ? null : UII.getNewInstanceByBytes(tagInfo.getUii().getBytes(), 0);
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Block writes addressed by UII exist only for model B.
     */
    public synchronized Result.WriteResult writeBlockDataByUii(AccessPassword apwd, Bank bank, int offset,
                                                        byte[] blockDatas, UII uii) {
        Result.WriteResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().writeBlockDataByUii(apwd, bank, offset, blockDatas, uii);
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }
        return b;
    }

    /**
     * Models A and B only, each given the arguments unchanged.
     */
    public synchronized Result.WriteResult writeWordDataByUii(AccessPassword apwd, Bank bank, int offset, byte[] wordDatas, UII uii) {

        Result.WriteResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                b = getInterrogatorInterfaceAsModelA().writeWordDataByUii(apwd, bank, offset, wordDatas, uii);
                break;
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().writeWordDataByUii(apwd, bank, offset, wordDatas, uii);
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Models A, B and C forward unchanged. Model F's result is rebuilt.
     */
    public synchronized Result.ReadResult readDataFromSingleTag(AccessPassword apwd, Bank bank, int offset, int words) {

        Result.ReadResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                b = getInterrogatorInterfaceAsModelA().readDataFromSingleTag(apwd, bank, offset, words);
                break;
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().readDataFromSingleTag(apwd, bank, offset, words);
                break;
            case InterrogatorModelC:
                b = getInterrogatorInterfaceAsModelC().readDataFromSingleTag(apwd, bank, offset, words);
                break;
            case InterrogatorModelF:
                final InterrogatorModelF.UmfResults.ResultOfReading resultOfReading = getInterrogatorInterfaceAsModelF()
                    .readDataFromSingleTag(apwd, bank, offset, words);
                // F's reading result carries no error code, so the rebuilt ReadResult gets null
                // there. A null result from F gives null.
                b = resultOfReading == null ? null : new Result.ReadResult(resultOfReading.isSuccessful(),
                    null, resultOfReading.getUii(), resultOfReading.getData());
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    public synchronized Result.WriteResult writeWordDataToSingleTag(AccessPassword apwd, Bank bank, int offset, byte[] wordDatas) {

        Result.WriteResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                b = getInterrogatorInterfaceAsModelA().writeWordDataToSingleTag(apwd, bank, offset, wordDatas);
                break;
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().writeWordDataToSingleTag(apwd, bank, offset, wordDatas);
                break;
            case InterrogatorModelC:
                // Model C serves both word writes and block writes to a single tag through the
                // same writeDataToSingleTag call, so the data is passed on unchanged.
                b = getInterrogatorInterfaceAsModelC().writeDataToSingleTag(apwd, bank, offset, wordDatas);
                break;
            case InterrogatorModelF:
                final InterrogatorModelF.UmfResults.ResultOfWriting resultF = getInterrogatorInterfaceAsModelF()
                    .writeDataToSingleTag(apwd, bank, offset, wordDatas);
                // getWrittenWordsNum is unboxed with intValue, so it must be non-null whenever F
                // returns a result. The error code is set to null because F's writing result does
                // not supply one.
                b = resultF == null ? null : new Result.WriteResult(resultF.isSuccessful(), null, resultF.getWrittenWordsNum().intValue(), resultF.getUii());
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Supported by models B, C and F. Model F is called through the UhfF singleton rather than the
     * Model F accessor.
     */
    public synchronized Result.WriteResult writeBlockDataToSingleTag(AccessPassword apwd, Bank bank, int offset, byte[] blockDatas) {

        Result.WriteResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().writeBlockDataToSingleTag(apwd, bank, offset, blockDatas);
                break;
            case InterrogatorModelC:
                b = getInterrogatorInterfaceAsModelC().writeDataToSingleTag(apwd, bank, offset, blockDatas);
                break;
            case InterrogatorModelF:
                // The bank is mapped by its numeric id, not by name. For example, Bank.TID has id
                // 2 and becomes UhfF.Bank.ValueOf(2). apwd must be non-null because its bytes are
                // copied.
                final UhfF.Result.WriteResult resultOfF = UhfF.getInstance().writeBlockDataToSingleTag(
                    UhfF.AccessPassword.getNewInstance(apwd.getBytes()), UhfF.Bank.ValueOf(bank.getByte()),
                    offset, blockDatas);
                // Unlike the word-write path for F, this result keeps F's error code. Its UII is
                // copied into this package's type only when present.
                b = resultOfF == null ? null : new Result.WriteResult(resultOfF.isSucceeded(), resultOfF.getErrorCode(), resultOfF.getWrittenWordsNum(),
                    resultOfF.getUii() == null ? null : UII.getNewInstanceByBytes(resultOfF.getUii().getBytes(), 0));
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Erasing by UII is supported for models A and B only.
     */
    public synchronized Result.EraseResult eraseDataByUii(AccessPassword apwd, Bank bank, int offset,
                                                   byte words, UII uii) {

        Result.EraseResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                b = getInterrogatorInterfaceAsModelA().eraseDataByUii(apwd, bank, offset, words, uii);
                break;
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().eraseDataByUii(apwd, bank, offset, words, uii);
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Model B only; every other model throws IllegalStateException.
     */
    public synchronized Result.EraseResult eraseDataFromSingleTag(AccessPassword apwd, Bank bank, int offset, byte words) {

        Result.EraseResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().eraseDataFromSingleTag(apwd, bank, offset, words);
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Model B gets the arguments unchanged. Model F needs the same argument and result conversion
     * as lockMemByUii, minus the UII argument.
     */
    public synchronized Result.LockResult lockMemFromSingleTag(AccessPassword apwd, LockParameter val) {

        Result.LockResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().lockMemFromSingleTag(apwd, val);
                break;
            case InterrogatorModelF:
                // Getters are called directly on both apwd and val here, so both must be non-null
                // on this path.
                final UhfF.Result.LockResult result = UhfF.getInstance().lockMemFromSingleTag(
                    UhfF.AccessPassword.getNewInstance(apwd.getBytes()),
                    UhfF.LockParameter.getNewInstance(val.getKillPwdRW(),
                        val.getKillPermaLock(),
                        val.getAccessPwdRw(), val.getAccessPermaLock(),
                        val.getUiiPwdW(), val.getUiiPermaLock(),
                        val.getTidPwdW(), val.getTidPermaLock(),
                        val.getUserPwdW(), val.getUserPermaLock()));
                // A null result from F gives null. Otherwise the flag and error code are copied,
                // and the UII is copied only when present.
                b = result == null ? null : new Result.LockResult(
                    result.isSucceeded(),
                    result.getErrorCode(),
                    result.getUii() == null ? null : UII.getNewInstanceByBytes(result.getUii().getBytes(), 0)
                );
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Model B only.
     */
    @Deprecated
    public synchronized boolean enterSleepMode() {

        boolean b = false;

        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().enterSleepMode();
                break;
            default:
                _throwUnsupportedFunctionException();
                return false;
        }

        return b;
    }

    /**
     * Model B only; the arguments are forwarded unchanged.
     */
    public synchronized Result.ReadResult readDataFromSingleTagAfterIndex(AccessPassword apwd, Bank bank, int index) {

        Result.ReadResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().readDataFromSingleTagAfterIndex(apwd, bank, index);
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Model B only; the arguments are forwarded unchanged.
     */
    public synchronized Result.ReadResult readDataByUiiAfterIndex(AccessPassword apwd, Bank bank, int index, UII uii) {

        Result.ReadResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().readDataByUiiAfterIndex(apwd, bank, index, uii);
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Each model has its own call, and model D2 disables its access EPC match by passing a
     * disabled match setting. This is the only operation in the class with a case for D2.
     */
    public synchronized Boolean disableMaskSettings() {

        Boolean b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelC:
                b = UhfC.getInstance().setMaskDisable();
                break;
            case InterrogatorModelB:
                b = UhfB.getInstance().disableMaskSettings();
                break;
            case InterrogatorModelD2:
                b = UhfD2.getInstance().iso18k6cSetAccessEpcMatch(UhfD2.UmdEpcMatchSetting.newInstanceOfDisable());
                break;
            case InterrogatorModelF:
                b = UhfF.getInstance().disableMaskSettings();
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    public synchronized Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(final AccessPassword apwd) {
        // b is final, so it must be assigned exactly once on every path that reaches the return.
        // That is another reason the default branch returns straight after the throwing helper.
        final Result.GetAccessPasswordResult b;

        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                b = getInterrogatorInterfaceAsModelA().getAccessPasswordFromSingleTag(apwd);
                break;
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().getAccessPasswordFromSingleTag(apwd);
                break;
            case InterrogatorModelC:
                b = getInterrogatorInterfaceAsModelC().getAccessPasswordFromSingleTag(apwd);
                break;
            case InterrogatorModelF:
                final InterrogatorModelF.UmfResults.ResultOfGettingAccessPassword resultOfGettingAccessPassword = getInterrogatorInterfaceAsModelF()
                    .getAccessPasswordFromSingleTag(apwd);
                // F's password object, if any, is turned into a byte array through getBytes. The
                // error code is left null.
                b = resultOfGettingAccessPassword == null ? null : new Result.GetAccessPasswordResult(
                    resultOfGettingAccessPassword.isSuccessful(),
                    null,
                    resultOfGettingAccessPassword.getUii(),
                    resultOfGettingAccessPassword.getAccessPassword() == null ? null : resultOfGettingAccessPassword.getAccessPassword().getBytes()
                );
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Supported by models B, C and F. Model A has no case here, although it does support
     * getAccessPasswordFromSingleTag.
     */
    public synchronized Result.SetAccessPasswordResult setAccessPasswordToSingleTag(final AccessPassword oldApwd, final AccessPassword newApwd) {
        final Result.SetAccessPasswordResult b;

        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().setAccessPasswordToSingleTag(oldApwd, newApwd);
                break;
            case InterrogatorModelC:
                b = getInterrogatorInterfaceAsModelC().setAccessPasswordToSingleTag(oldApwd, newApwd);
                break;
            case InterrogatorModelF:
                final InterrogatorModelF.UmfResults.ResultOfSettingAccessPassword resultOfSettingAccessPassword = getInterrogatorInterfaceAsModelF()
                    .setAccessPasswordToSingleTag(oldApwd, newApwd);
                // F's written word count and UII pass through as they are. The error code is null.
                b = resultOfSettingAccessPassword == null ? null : new Result.SetAccessPasswordResult(
                    resultOfSettingAccessPassword.isSuccessful(),
                    null,
                    resultOfSettingAccessPassword.getWrittenWordsNum(),
                    resultOfSettingAccessPassword.getUii());
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Supported by models A, B, C and F. Model F's result is rebuilt, with any kill password
     * turned into bytes.
     */
    public synchronized Result.GetKillPasswordResult getKillPasswordFromSingleTag(final AccessPassword apwd) {
        final Result.GetKillPasswordResult b;

        switch (currentInterrogatorModel) {
            case InterrogatorModelA:
                b = getInterrogatorInterfaceAsModelA().getKillPasswordFromSingleTag(apwd);
                break;
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().getKillPasswordFromSingleTag(apwd);
                break;
            case InterrogatorModelC:
                b = getInterrogatorInterfaceAsModelC().getKillPasswordFromSingleTag(apwd);
                break;
            case InterrogatorModelF:
                final InterrogatorModelF.UmfResults.ResultOfGettingKillPassword resultOfGettingKillPassword = getInterrogatorInterfaceAsModelF()
                    .getKillPasswordFromSingleTag(apwd);
                // A missing kill password stays null instead of being converted.
                b = resultOfGettingKillPassword == null ? null : new Result.GetKillPasswordResult(
                    resultOfGettingKillPassword.isSuccessful(),
                    null,
                    resultOfGettingKillPassword.getUii(),
                    resultOfGettingKillPassword.getKillPassword() == null ? null : resultOfGettingKillPassword.getKillPassword().getBytes()
                );
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Models B, C and F only. The new password must be a KillPassword, while the authorizing one
     * is an AccessPassword.
     */
    public synchronized Result.SetKillPasswordResult setKillPasswordToSingleTag(final AccessPassword oldApwd, final KillPassword newKpwd) {
        final Result.SetKillPasswordResult b;

        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                b = getInterrogatorInterfaceAsModelB().setKillPasswordToSingleTag(oldApwd, newKpwd);
                break;
            case InterrogatorModelC:
                b = getInterrogatorInterfaceAsModelC().setKillPasswordToSingleTag(oldApwd, newKpwd);
                break;
            case InterrogatorModelF:
                final InterrogatorModelF.UmfResults.ResultOfSettingKillPassword resultOfSettingKillPassword = getInterrogatorInterfaceAsModelF()
                    .setKillPasswordToSingleTag(oldApwd, newKpwd);
                // Same conversion as setAccessPasswordToSingleTag: written word count and UII pass
                // through, and the error code is null.
                b = resultOfSettingKillPassword == null ? null : new Result.SetKillPasswordResult(
                    resultOfSettingKillPassword.isSuccessful(),
                    null,
                    resultOfSettingKillPassword.getWrittenWordsNum(),
                    resultOfSettingKillPassword.getUii());
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * The constants are declared in id order, so each one's ordinal equals its id. ValueOf depends
     * on this.
     */
    public enum Bank {
        Reserved(0), UII(1), TID(2), User(3);

        // Epc is another name for the UII bank
        public static Bank Epc = UII;
        private final byte mBankId;

        Bank(int bankId) {
            // The int id is narrowed to a byte. All four ids lie in 0..3, so none change.
            mBankId = (byte) bankId;
        }

        public byte getByte() {
            return mBankId;
        }

        /**
         * Ids outside 0..3, such as -1 or 4, throw IllegalArgumentException. Otherwise values() is
         * indexed directly, so ValueOf(2) yields TID.
         */
        public static Bank ValueOf(final int id) {
            if (id < 0 || 3 < id) {
                throw new IllegalArgumentException("id must in [0-3]");
            }
            return values()[id];
        }
    }

    /**
     * The four deprecated filter methods work only for model B. Each passes its index and count or
     * command through unchanged.
     */
    @Deprecated
    public synchronized boolean addFilter(int sIndex, InterrogatorModelB.UmbSelectionRecord.SelectionCommand sCommand) {
        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                return getInterrogatorInterfaceAsModelB().addFilter(sIndex, sCommand);
            default:
                _throwUnsupportedFunctionException();
                return false;
        }
    }

    @Deprecated
    public synchronized Boolean deleteFilterByIndex(int sIndex) {
        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                return getInterrogatorInterfaceAsModelB().deleteFilterByIndex(sIndex);
            default:
                _throwUnsupportedFunctionException();
                return null;
        }
    }

    @Deprecated
    public synchronized InterrogatorModelB.UmbSelectionRecord[] getFilterByIndex(int sIndex, int sNum) {
        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                return getInterrogatorInterfaceAsModelB().getFilterByIndex(sIndex, sNum);
            default:
                _throwUnsupportedFunctionException();
                return null;
        }
    }

    @Deprecated
    public synchronized Boolean selectFilterByIndex(int sIndex, int sNum) {
        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                return getInterrogatorInterfaceAsModelB().selectFilterByIndex(sIndex, sNum);
            default:
                _throwUnsupportedFunctionException();
                return null;
        }
    }

    /**
     * Throws unconditionally. It is final, so subclasses cannot change this behavior for any
     * dispatching method.
     */
    protected final void _throwUnsupportedFunctionException() throws IllegalStateException {
        throw new IllegalStateException("this function is not supported");
    }

    /**
     * Not synchronized. Unlike the switch-based methods, it reports an unset model as
     * IllegalStateException rather than NullPointerException.
     */
    public InterrogatorModel getInterrogatorModel() {
        if (currentInterrogatorModel == null) {
            throw new IllegalStateException("Current device model is not specified");
        }
        return currentInterrogatorModel;
    }

    /**
     * Always returns null in this class.
     */
    protected Set<Class<?>> getInterrogatorInterfaces() {
        return null;
    }

    /**
     * Model B only.
     */
    public synchronized Result.KillResult killSingleTagWithKillPassword(KillPassword kpwd) {
        final Result.KillResult killResult;

        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                killResult = getInterrogatorInterfaceAsModelB().killSingleTagWithKillPassword(kpwd);
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return killResult;
    }

    /**
     * Supported by models A and B. Both receive the kill password and UII unchanged.
     */
    public synchronized Result.KillResult killTagByUiiWithKillPassword(KillPassword kpwd, UII uii) {
        final Result.KillResult killResult;

        switch (currentInterrogatorModel) {
            case InterrogatorModelB:
                killResult = getInterrogatorInterfaceAsModelB().killTagByUiiWithKillPassword(kpwd, uii);
                break;
            case InterrogatorModelA:
                killResult = getInterrogatorInterfaceAsModelA().killTagByUiiWithKillPassword(kpwd, uii);
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return killResult;
    }

    /**
     * @deprecated Use {@link #killSingleTagWithKillPassword(KillPassword)} instead.
     */
    @Deprecated
    public final synchronized Result.KillResult killSingleTag(KillPassword kpwd) {
        // Both this method and its target are synchronized on the same instance. Java monitors are
        // reentrant, so the forwarded call does not block.
        return killSingleTagWithKillPassword(kpwd);
    }

    /**
     * @deprecated Use {@link #killTagByUiiWithKillPassword(KillPassword, UII)} instead.
     */
    @Deprecated
    public final synchronized Result.KillResult killTagByUii(KillPassword kpwd, UII uii) {
        // Like killSingleTag, it re-enters the lock it already holds and adds nothing else.
        return killTagByUiiWithKillPassword(kpwd, uii);
    }

    /**
     * Model C forwards unchanged. Model F uses its killSingleTag, and the result keeps F's success
     * flag and UII with a null error code.
     */
    public synchronized Result.KillResult killSingleTagWithAccessPasswordAndKillPassword(AccessPassword apwd, KillPassword
            kpwd) {

        Result.KillResult b = null;

        switch (currentInterrogatorModel) {
            case InterrogatorModelC:
                b = getInterrogatorInterfaceAsModelC().killSingleTagWithAccessPasswordAndKillPassword(apwd, kpwd);
                break;
            case InterrogatorModelF:
                final InterrogatorModelF.UmfResults.ResultOfKilling result = getInterrogatorInterfaceAsModelF().killSingleTag(apwd, kpwd);
                b = result == null ? null : new Result.KillResult(result.isSuccessful(), null, result.getUii());
                break;
            default:
                _throwUnsupportedFunctionException();
                return null;
        }

        return b;
    }

    /**
     * Throws IllegalStateException without reading currentInterrogatorModel, so it throws for
     * every model and even when none is set. The return after the call is never reached.
     */
    public synchronized boolean killTagByUiiWithAccessPasswordAndKillPassword(AccessPassword apwd, KillPassword kpwd, UII uii) {
        _throwUnsupportedFunctionException();
        return false;
    }

    /**
     * Returns whatever getInterrogatorInterfaceAs returns, typed as the requested class. It is
     * final and not synchronized, so it takes no lock on this instance.
     */
    public final <InterrogatorModelX> InterrogatorModelX getInterrogatorAs(Class<InterrogatorModelX> interrogatorModel) {
        return this.getInterrogatorInterfaceAs(interrogatorModel);
    }

}
