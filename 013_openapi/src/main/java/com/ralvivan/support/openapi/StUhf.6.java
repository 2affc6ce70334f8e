/*
 * Provides the client-side types for working with UHF RFID tags: the tag memory banks, four-byte
 * kill and access passwords, and a reader facade that hands each operation to the UhfC singleton.
 * Each facade method converts its arguments into the UhfC counterparts, either by raw password
 * bytes or by matching byte ids, and then converts the UhfC result back into this file's types. A
 * null result from UhfC comes back as null. Asynchronous reads and inventories wrap the caller's
 * listener in a UhfC adapter that converts every event, and a null caller listener makes the
 * adapter drop events. Nested result classes decode reply payloads of fixed length, 13 bytes for
 * antenna parameters and 73 bytes for an enabled mask.
 */
package com.ralvivan.support.openapi;
import com.ralvivan.iot.support.openapi.uhf.UhfC;
import com.ralvivan.ld;
import com.ralvivan.lj;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A holder of nested types only; it has no fields and no instance methods of its own.
 */
public class StUhf {

    /**
     * 超高频标签的存储区
     */
    public enum Bank {
        /**
         * i.e. RFU or Reserved
         */
        Reserved(0),

        /**
         * 标签的UII存储区，即EPC存储区
         */
        UII(1),

        /**
         * TID，唯一id(唯一的分子识别码，包括厂商，型号，规格)
         */
        TID(2),

        /**
         * 用户区
         */
        User(3);

        /**
         * EPC存储区，与UII相同
         */
        public static Bank Epc;
        /**
         * The id sent as the bank byte. UhfC.Bank.ValueOf later looks banks up by this byte, so it
         * must stay aligned with the declaration order that ValueOf below depends on.
         */
        private final byte mBankId;

        static {
            // Epc is an alias set once when the enum is initialised, so Epc == UII and
            // Epc.getByte() is 1. The field is public and not final.
            Epc = UII;
        }

        Bank(int bankId) {
            mBankId = (byte) bankId;
        }

        public byte getByte() {
            return mBankId;
        }

        /**
         * Maps by position, not by id: ValueOf(2) returns values()[2], which is TID. This works
         * only while the declaration order matches the ids 0 to 3. An index outside that range,
         * such as -1 or 4, throws.
         */
        public static Bank ValueOf(int index) {
            if (index >= 0 && 3 >= index) {
                return values()[index];
            }
            throw new IllegalArgumentException("id must in [0-3]");
        }
    }

    /**
     * The constructor is private, so instances come only from the getNewInstance factories, and
     * each instance gets its own fresh four-byte array.
     */
    public static final class KillPassword extends Password {
        private KillPassword(byte b0, byte b1, byte b2, byte b3) {
            super(new byte[]{b0, b1, b2, b3});
        }

        /**
         * 使用byte数组的元素构造一个KillPassword类实例，数组元素被复制
         *
         * @param bytes
         *            必须是长度为4的byte[]
         */
        public static KillPassword getNewInstance(byte[] bytes) {
            // Null and wrong-length arrays are rejected before any element is read. Because of
            // this, the indexing below can never go out of bounds.
            if (bytes == null) {
                throw new NullPointerException("KillPassword cannt be build by null");
            }
            if (bytes.length != 4) {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
            return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        /**
         * 构造一个KillPassword类实例
         */
        public static KillPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
            // Unlike the array overload, this overload needs no checks, since exactly four bytes
            // are always supplied.
            return new KillPassword(b0, b1, b2, b3);
        }

        /**
         * 返回本对象的类型,用Type枚举
         */
        @Override
        public Password.Type getType() {
            // Returns the same constant for every instance, and the facade never consults it.
            return Password.Type.KillPassword;
        }
    }

    /**
     * Mirrors KillPassword. Every facade method turns an instance back into UhfC.AccessPassword
     * through getBytes().
     */
    public static final class AccessPassword extends Password {
        private AccessPassword(byte b0, byte b1, byte b2, byte b3) {
            super(new byte[]{b0, b1, b2, b3});
        }

        /**
         * 构造一个AccessPassword类实例
         */
        public static AccessPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
            // Any four byte values are accepted, with no validation.
            return new AccessPassword(b0, b1, b2, b3);
        }

        /**
         * 使用byte数组的元素构造一个AccessPassword类实例，数组元素被复制
         *
         * @param bytes
         *            必须是长度为4的byte[]
         */
        public static AccessPassword getNewInstance(byte[] bytes) {
            // Same guards as the kill password: a null array throws NullPointerException, and any
            // length other than 4 throws IllegalArgumentException.
            if (bytes == null) {
                throw new NullPointerException("AccessPassword cannt be build by null");
            }
            if (bytes.length != 4) {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
            return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        /**
         * 返回本对象的类型,用Type枚举
         */
        @Override
        public Password.Type getType() {
            return Password.Type.AccessPassword;
        }
    }

    /**
     * Holds no state of its own. Every operation calls UhfC.getInstance() at call time, so all
     * instances drive the same underlying UhfC object. Any method that takes an AccessPassword
     * calls apwd.getBytes(), so passing null throws NullPointerException before UhfC is reached.
     */
    public static final class InterrogatorModelC {

        /**
         * The session ids 0 to 3 are the bytes handed to UhfC.UmcSession.ValueOf in
         * setGroupSession.
         */
        public enum UmcSession {
            S0(0),
            S1(1),
            S2(2),
            S3(3);

            private final int id;

            UmcSession(int id) {
                this.id = id;
            }

            protected byte getByte() {
                return (byte) id;
            }

            /**
             * Searches linearly by byte id rather than indexing values(). A byte with no matching
             * session, for example 5, gives null instead of throwing.
             */
            protected static UmcSession ValueOf(byte session) {
                UmcSession[] ss = values();
                for (int i = 0; i < ss.length; i++) {
                    if (ss[i].getByte() == session) {
                        return ss[i];
                    }
                }
                return null;
            }
        }

        /**
         * An immutable snapshot of one combined TID and user-memory read. The success flag, error
         * code, UII, data and TID are all copied from the UhfC result as given.
         */
        public static final class UmcTidUserReadResult {
            private final boolean mIsSuccessed;
            private final Integer mDataOperationEcode;
            private final UII mUii;
            private final byte[] mData;
            private final byte[] mTid;

            private UmcTidUserReadResult(boolean isSuccessed, Integer ec, UII uii, byte[] bytes, byte[] tid)
                    throws IllegalArgumentException {
                mIsSuccessed = isSuccessed;
                mDataOperationEcode = ec;
                mUii = uii;
                mData = bytes;
                mTid = tid;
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
             * 返回数据的副本；成功但无数据时返回空数组，失败且无数据时返回null
             */
            public byte[] getData() {
                // Distinguishes an empty read from a failed one. A null buffer on success becomes
                // a zero-length array, and on failure it stays null.
                if (mData == null) {
                    if (isSucceeded()) {
                        return new byte[0];
                    }
                    return null;
                }
                // The clone means callers cannot change the stored data through the returned
                // array.
                return (byte[]) mData.clone();
            }

            /**
             * Unlike getData, this returns the stored array itself. A null TID from UhfC stays
             * null.
             */
            public byte[] getTid() {
                return mTid;
            }
        }

        /**
         * Receives one callback per tag result during startReadUserDataAndTid, then onEnd with an
         * error id when the operation finishes.
         */
        public abstract static class UmcTidUserReadResultLisener {
            public abstract void onNewUmcTidUserReadResult(UmcTidUserReadResult result);

            public abstract void onEnd(int errorId);
        }

        /**
         * Only the (UII, int) overload and onEnd are abstract. The other callbacks default to
         * doing nothing, so subclasses override only the forms they need.
         */
        public abstract static class UmcOnNewUiiInventoried {
            public void onNewTagInventoried(UII uii) {}

            /**
             * Both startInventorySingleTag overloads forward this form, so every inventory
             * listener receives it.
             */
            public abstract void onNewTagInventoried(UII uii, int rssi);

            /**
             * Only the three-argument startInventorySingleTag forwards this overload, along with
             * the UII-only overload. The one-argument start never calls them.
             */
            public void onNewTagInventoried(UII uii, byte[] tid, int rssi) {}

            public abstract void onEnd(int errorId);

            /**
             * The facade rebuilds the second argument from errorCode through UmcErrorCode.ValueOf;
             * it does not use UhfC's own error-code object.
             */
            public void onNewErrorReport(int errorCode, UmcErrorCode umcErrorCode) {}
        }

        /**
         * A blocking read. The password is rebuilt as UhfC.AccessPassword from its four bytes, and
         * userIndex and userLen are passed through unchanged.
         */
        public UmcTidUserReadResult readUserDataAndTidFromSingleTag(AccessPassword apwd, int userIndex, int userLen) {
            UhfC.UmcTidUserReadResult result = UhfC.getInstance()
                    .readUserDataAndTidFromSingleTag(UhfC.AccessPassword.getNewInstance(apwd.getBytes()), userIndex,
                    userLen);
            // UhfC may return no result at all, and that comes back as null rather than as a
            // failed result.
            if (result == null) {
                return null;
            }
            // The UII is rebuilt from its bytes only when present. Data and TID are passed by
            // reference from the UhfC result into the new snapshot.
            return new UmcTidUserReadResult(result.isSucceeded(), result.getErrorCode(),
                    result.getUii() == null ? null : UII.getNewInstanceByBytes(result.getUii().getBytes(), 0),
                    result.getData(), result.getTid());
        }

        /**
         * Returns UhfC's start status unchanged. Results arrive later through the anonymous
         * adapter, which converts each one exactly as readUserDataAndTidFromSingleTag does.
         */
        public Boolean startReadUserDataAndTid(AccessPassword apwd, int userIndex, int userLen,
                UmcTidUserReadResultLisener lisener) {
            return UhfC.getInstance()
                    .startReadUserDataAndTid(UhfC.AccessPassword.getNewInstance(apwd.getBytes()), userIndex, userLen,
                    new UhfC.UmcTidUserReadResultLisener() {
                public void onNewUmcTidUserReadResult(UhfC.UmcTidUserReadResult result) {
                    // A null listener still starts the read; the events are simply discarded.
                    if (lisener != null) {
                        lisener.onNewUmcTidUserReadResult(new UmcTidUserReadResult(result.isSucceeded(),
                                result.getErrorCode(),
                                result.getUii() == null ? null
                                : UII.getNewInstanceByBytes(result.getUii().getBytes(), 0), result.getData(),
                                result.getTid()));
                    }
                }

                public void onEnd(int errorId) {
                    if (lisener != null) {
                        lisener.onEnd(errorId);
                    }
                }
            });
        }

        /**
         * A direct pass-through to UhfC, with no conversion or validation of the power value.
         */
        public Float autoSetPower(float defaultPower) {
            return UhfC.getInstance().autoSetPower(defaultPower);
        }

        public Boolean setPower(float power) {
            return UhfC.getInstance().setPower(power);
        }

        /**
         * Each of the five lock parameters is handled on its own. A null stays null, and any other
         * value is mapped by its byte id; for example, NoChange goes to
         * UhfC.UmcLockParamter.ValueOf(4). The private getByte is reachable here because the enum
         * is nested in the same top-level class.
         */
        public Result.LockResult lockMemFromSingleTag(AccessPassword accessPassword, UmcLockParamter kpwdLockParamter,
                UmcLockParamter apwdLockParamter, UmcLockParamter epcLockParamter, UmcLockParamter tidLockParamter,
                UmcLockParamter userpLockParamter) {
            UhfC.Result.LockResult result = UhfC.getInstance()
                    .lockMemFromSingleTag(UhfC.AccessPassword.getNewInstance(accessPassword.getBytes()),
                    kpwdLockParamter == null ? null : UhfC.UmcLockParamter.ValueOf(kpwdLockParamter.getByte()),
                    apwdLockParamter == null ? null : UhfC.UmcLockParamter.ValueOf(apwdLockParamter.getByte()),
                    epcLockParamter == null ? null : UhfC.UmcLockParamter.ValueOf(epcLockParamter.getByte()),
                    tidLockParamter == null ? null : UhfC.UmcLockParamter.ValueOf(tidLockParamter.getByte()),
                    userpLockParamter == null ? null : UhfC.UmcLockParamter.ValueOf(userpLockParamter.getByte()));
            // The lock result carries only success, error code and UII, so nothing beyond those
            // three is copied back.
            if (result == null) {
                return null;
            }
            return new Result.LockResult(result.isSucceeded(), result.getErrorCode(),
                    result.getUii() == null ? null : UII.getNewInstanceByBytes(result.getUii().getBytes(), 0));
        }

        /**
         * Only power, dwell time and cycle count are forwarded. The antenna id held by
         * UmcAntennaParam is not passed on. A null parameter is passed to UhfC as null.
         */
        public Boolean setAntennaParam(UmcAntennaParam antennaParam) {
            return UhfC.getInstance()
                    .setAntennaParam(antennaParam == null ? null
                    : UhfC.UmcAntennaParam.getInstance(antennaParam.getPower(), antennaParam.getDwellTimeByMs(),
                    antennaParam.getNumberInventoryCycles()));
        }

        /**
         * The session is converted by byte id. For example, S2 becomes
         * UhfC.UmcSession.ValueOf((byte) 2), and null stays null.
         */
        public Boolean setGroupSession(UmcSession session) {
            return UhfC.getInstance()
                    .setGroupSession(session == null ? null : UhfC.UmcSession.ValueOf(session.getByte()));
        }

        public Boolean setMaskDisable() {
            return UhfC.getInstance().setMaskDisable();
        }

        /**
         * Always uses UhfC's EPC-bank matching factory, whatever the mask holds. The index and
         * length are unboxed with longValue(), and the mode is mapped by its byte.
         */
        public Boolean setMaskEnable(UmcMask mask) {
            return UhfC.getInstance()
                    .setMaskEnable(mask == null ? null
                    : UhfC.UmcMask.getInstanceToMatchEpcInEpcBank(UhfC.UmcMask.MaskMode.ValueOf(mask.getMaskMode()
                    .getByte()), mask.getIndex().longValue(), mask.getMaskLength().longValue(), mask.getMaskValue()));
        }

        /**
         * Every boxed getter is unboxed, and every Q and algorithm type is mapped by byte into the
         * UhfC factory. The argument order here must match the parameter order of that factory,
         * eight values in all.
         */
        public Boolean setSingulationAlgorithm(UmcSingluationAlgorithm singluationAlgorithm) {
            return UhfC.getInstance()
                    .setSingulationAlgorithm(singluationAlgorithm == null ? null
                    : UhfC.UmcSingluationAlgorithm.getInstance(UhfC.UmcSingluationAlgorithm.AlgorithmType.ValueOf(singluationAlgorithm.getAlgorithm()
                    .getByte()), UhfC.Q.ValueOf(singluationAlgorithm.getStartQ().getByte()),
                    singluationAlgorithm.getRetryTimes().intValue(), singluationAlgorithm.toggleTarget().booleanValue(),
                    singluationAlgorithm.repeatUntilNoTagsInStatic().booleanValue(),
                    UhfC.Q.ValueOf(singluationAlgorithm.minQValueInDynamic().getByte()),
                    UhfC.Q.ValueOf(singluationAlgorithm.maxQValueInDynamic().getByte()),
                    singluationAlgorithm.thresholdMultipliterInDynamic().intValue()));
        }

        /**
         * Forwards only the (UII, rssi) form, onEnd and error reports. Overriding the UII-only or
         * TID forms in the caller's listener has no effect with this overload.
         */
        public boolean startInventorySingleTag(UmcOnNewUiiInventoried lisener) {
            return UhfC.getInstance().startInventorySingleTag(new UhfC.UmcOnNewUiiInventoried() {
                public void onNewTagInventoried(UhfC.UII uii, int rssi) {
                    if (lisener != null) {
                        lisener.onNewTagInventoried(UII.getNewInstanceByBytes(uii.getBytes(), 0), rssi);
                    }
                }

                public void onEnd(int errorId) {
                    if (lisener != null) {
                        lisener.onEnd(errorId);
                    }
                }

                @Override
                public void onNewErrorReport(int errorCode, UhfC.UmcErrorCode umcErrorCode) {
                    // Calls UhfC's default handler first, then the caller's listener, which gets a
                    // UmcErrorCode looked up from the integer code.
                    super.onNewErrorReport(errorCode, umcErrorCode);
                    if (lisener != null) {
                        // Only the integer code is converted; the umcErrorCode argument passed in
                        // is ignored.
                        lisener.onNewErrorReport(errorCode, UmcErrorCode.ValueOf(errorCode));
                    }
                }
            });
        }

        /**
         * Passes enableFastID and continous straight to UhfC. The adapter overrides all three tag
         * callbacks, so whichever form UhfC raises reaches the matching overload in the caller's
         * listener.
         */
        public boolean startInventorySingleTag(boolean enableFastID, boolean continous, UmcOnNewUiiInventoried lisener) {
            return UhfC.getInstance()
                    .startInventorySingleTag(enableFastID, continous, new UhfC.UmcOnNewUiiInventoried() {
                public void onNewTagInventoried(UhfC.UII uii, int rssi) {
                    if (lisener != null) {
                        lisener.onNewTagInventoried(UII.getNewInstanceByBytes(uii.getBytes(), 0), rssi);
                    }
                }

                // Converts the UII through its bytes, the same way as every other callback.
                public void onNewTagInventoried(UhfC.UII uii) {
                    if (lisener != null) {
                        lisener.onNewTagInventoried(UII.getNewInstanceByBytes(uii.getBytes(), 0));
                    }
                }

                // The TID array is handed on as received, without copying.
                public void onNewTagInventoried(UhfC.UII uii, byte[] tid, int rssi) {
                    if (lisener != null) {
                        lisener.onNewTagInventoried(UII.getNewInstanceByBytes(uii.getBytes(), 0), tid, rssi);
                    }
                }

                public void onEnd(int errorId) {
                    if (lisener != null) {
                        lisener.onEnd(errorId);
                    }
                }

                @Override
                public void onNewErrorReport(int errorCode, UhfC.UmcErrorCode umcErrorCode) {
                    super.onNewErrorReport(errorCode, umcErrorCode);
                    if (lisener != null) {
                        lisener.onNewErrorReport(errorCode, UmcErrorCode.ValueOf(errorCode));
                    }
                }
            });
        }

        /**
         * The password read from the tag comes back as raw bytes, or null when UhfC reports none.
         */
        public Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(AccessPassword apwd) {
            UhfC.Result.GetAccessPasswordResult result = UhfC.getInstance()
                    .getAccessPasswordFromSingleTag(UhfC.AccessPassword.getNewInstance(apwd.getBytes()));
            if (result == null) {
                return null;
            }
            // The argument order is success, error code, UII, then password bytes. It differs from
            // the set-password results, which put the written-word count before the UII.
            return new Result.GetAccessPasswordResult(result.isSucceeded(), result.getErrorCode(),
                    result.getUii() == null ? null : UII.getNewInstanceByBytes(result.getUii().getBytes(), 0),
                    result.getAccessPassword() == null ? null : result.getAccessPassword().getBytes());
        }

        /**
         * Same conversion path as getAccessPasswordFromSingleTag, but it extracts the kill
         * password instead.
         */
        public Result.GetKillPasswordResult getKillPasswordFromSingleTag(AccessPassword apwd) {
            UhfC.Result.GetKillPasswordResult result = UhfC.getInstance()
                    .getKillPasswordFromSingleTag(UhfC.AccessPassword.getNewInstance(apwd.getBytes()));
            if (result == null) {
                return null;
            }
            return new Result.GetKillPasswordResult(result.isSucceeded(), result.getErrorCode(),
                    result.getUii() == null ? null : UII.getNewInstanceByBytes(result.getUii().getBytes(), 0),
                    result.getKillPassword() == null ? null : result.getKillPassword().getBytes());
        }

        /**
         * Both passwords go through getBytes(), so a null in either argument throws
         * NullPointerException before UhfC is called.
         */
        public Result.SetAccessPasswordResult setAccessPasswordToSingleTag(AccessPassword apwd, AccessPassword newApwd) {
            UhfC.Result.SetAccessPasswordResult result = UhfC.getInstance()
                    .setAccessPasswordToSingleTag(UhfC.AccessPassword.getNewInstance(apwd.getBytes()),
                    UhfC.AccessPassword.getNewInstance(newApwd.getBytes()));
            if (result == null) {
                return null;
            }
            // UhfC's written-word count comes second-to-last, before the UII, as this result's
            // constructor expects.
            return new Result.SetAccessPasswordResult(result.isSucceeded(), result.getErrorCode(),
                    result.getWrittenWordsNum(),
                    result.getUii() == null ? null : UII.getNewInstanceByBytes(result.getUii().getBytes(), 0));
        }

        /**
         * One step with no listener. A null UII from UhfC comes back as null.
         */
        public UII inventorySingleStep() {
            UhfC.UII uii = UhfC.getInstance().inventorySingleStep();
            if (uii == null) {
                return null;
            }
            return UII.getNewInstanceByBytes(uii.getBytes(), 0);
        }

        /**
         * Both passwords are rebuilt as their UhfC types from four raw bytes each.
         */
        public Result.KillResult killSingleTagWithAccessPasswordAndKillPassword(AccessPassword apwd, KillPassword kpwd) {
            UhfC.Result.KillResult result = UhfC.getInstance()
                    .killSingleTagWithAccessPasswordAndKillPassword(UhfC.AccessPassword.getNewInstance(apwd.getBytes()),
                    UhfC.KillPassword.getNewInstance(kpwd.getBytes()));
            if (result == null) {
                return null;
            }
            return new Result.KillResult(result.isSucceeded(), result.getErrorCode(),
                    result.getUii() == null ? null : UII.getNewInstanceByBytes(result.getUii().getBytes(), 0));
        }

        /**
         * The bank is mapped by its byte id, so Bank.Epc and Bank.UII select the same UhfC bank.
         * index and len are passed through unchanged.
         */
        public Result.ReadResult readDataFromSingleTag(AccessPassword apwd, Bank bank, int index, int len) {
            UhfC.Result.ReadResult result = UhfC.getInstance()
                    .readDataFromSingleTag(UhfC.AccessPassword.getNewInstance(apwd.getBytes()),
                    UhfC.Bank.ValueOf(bank.getByte()), index, len);
            if (result == null) {
                return null;
            }
            return new Result.ReadResult(result.isSucceeded(), result.getErrorCode(),
                    result.getUii() == null ? null : UII.getNewInstanceByBytes(result.getUii().getBytes(), 0),
                    result.getData());
        }

        /**
         * Mirrors setAccessPasswordToSingleTag, except the new value is a KillPassword.
         */
        public Result.SetKillPasswordResult setKillPasswordToSingleTag(AccessPassword apwd, KillPassword kpwd) {
            UhfC.Result.SetKillPasswordResult result = UhfC.getInstance()
                    .setKillPasswordToSingleTag(UhfC.AccessPassword.getNewInstance(apwd.getBytes()),
                    UhfC.KillPassword.getNewInstance(kpwd.getBytes()));
            if (result == null) {
                return null;
            }
            return new Result.SetKillPasswordResult(result.isSucceeded(), result.getErrorCode(),
                    result.getWrittenWordsNum(),
                    result.getUii() == null ? null : UII.getNewInstanceByBytes(result.getUii().getBytes(), 0));
        }

        /**
         * The data array is handed to UhfC as given, and the bank is mapped by byte as in
         * readDataFromSingleTag.
         */
        public Result.WriteResult writeDataToSingleTag(AccessPassword apwd, Bank bank, int index, byte[] data) {
            UhfC.Result.WriteResult result = UhfC.getInstance()
                    .writeDataToSingleTag(UhfC.AccessPassword.getNewInstance(apwd.getBytes()),
                    UhfC.Bank.ValueOf(bank.getByte()), index, data);
            if (result == null) {
                return null;
            }
            return new Result.WriteResult(result.isSucceeded(), result.getErrorCode(), result.getWrittenWordsNum(),
                    result.getUii() == null ? null : UII.getNewInstanceByBytes(result.getUii().getBytes(), 0));
        }

        /**
         * Has mutable-looking fields but no setters, so values are fixed once it is built. Public
         * callers can create instances only through getInstance.
         */
        public static final class UmcAntennaParam {
            private long antennaId;
            private float power;
            private long dwellTimeByMs;
            private long numberInventoryCycles;

            /**
             * The private constructor is the only way to set a non-zero antenna id, and it is used
             * only when building instances inside UmcAntennaParamResult.
             */
            private UmcAntennaParam(long anId, float power, long dwellTimeByMs, long numberInventoryCycles) {
                antennaId = anId;
                this.power = power;
                this.dwellTimeByMs = dwellTimeByMs;
                this.numberInventoryCycles = numberInventoryCycles;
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

            // 1字节天线号，之后依次为4字节的功率(×10)、驻留时间和盘存周期数
            private byte[] getPayloadFieldBytes() throws IOException {
                // An initial capacity of 13 matches the 1 + 4 + 4 + 4 layout written below. The
                // IOException comes from OutputStream.write(byte[]).
                ByteArrayOutputStream bs = new ByteArrayOutputStream(13);
                bs.write(ld.a(1, antennaId));
                // The power is scaled by 10 and truncated by the cast. For example, 26.5F becomes
                // 265, and 26.57F becomes about 265.7, which is cut to 265.
                bs.write(ld.a(4, (long) (power * 10.0F)));
                bs.write(ld.a(4, dwellTimeByMs));
                bs.write(ld.a(4, numberInventoryCycles));
                return bs.toByteArray();
            }

            /**
             * Always uses antenna id 0, and nothing here checks the value ranges.
             */
            public static UmcAntennaParam getInstance(float power, long dwellTimeByMs, long numberInventoryCycles) {
                return new UmcAntennaParam(0L, power, dwellTimeByMs, numberInventoryCycles);
            }

            @Override
            public String toString() {
                // The labels differ from the getter names: dwell time is printed as
                // getPersistedTime and cycle count as getInventoryPeriod.
                return new lj("AntennaParam").a("getAntennaId", Long.valueOf(getAntennaId()))
                        .a("getPower", "" + getPower()).a("getPersistedTime", Long.valueOf(getDwellTimeByMs()))
                        .a("getInventoryPeriod", Long.valueOf(getNumberInventoryCycles())).toString();
            }
        }

        /**
         * Success is shown by a non-null parameter, not by a separate flag.
         */
        public static final class UmcAntennaParamResult {
            UmcAntennaParam mUmcAntennaParam;

            private UmcAntennaParamResult(UmcAntennaParam umcAntennaParam) {
                mUmcAntennaParam = umcAntennaParam;
            }

            // 首字节为1表示成功，其后是各4字节的功率(×10)、驻留时间和盘存周期数
            private static UmcAntennaParamResult fromAck(int anId, byte[] payload) {
                // A null payload throws NullPointerException when the length is read, before the
                // explicit checks run.
                byte[] pl = payload;
                // An empty payload is rejected, because the status byte at index 0 is required.
                if (pl.length < 1) {
                    throw new IllegalArgumentException("payload:" + ld.b(pl));
                }
                // Only status 1 is decoded, and every other status byte gives a result with no
                // parameter. On success, the length must be exactly 13: one status byte plus three
                // four-byte fields.
                if (pl[0] == 1) {
                    if (pl.length != 13) {
                        throw new IllegalArgumentException("payload:" + ld.b(pl));
                    }
                    // The three values are each built from four consecutive bytes: indexes 1 to 4,
                    // 5 to 8 and 9 to 12.
                    long power = ld.a(pl[1], pl[2], pl[3], pl[4]);
                    long pt = ld.a(pl[5], pl[6], pl[7], pl[8]);
                    long ip = ld.a(pl[9], pl[10], pl[11], pl[12]);
                    // The power is scaled back down by 10, so a raw value of 265 gives 26.5F. The
                    // antenna id comes from the argument, not the payload.
                    return new UmcAntennaParamResult(new UmcAntennaParam(anId, power / 10.0F, pt, ip));
                }
                // A failed status is reported by an empty result, not by an exception, so
                // isSuccessed() returns false.
                return new UmcAntennaParamResult(null);
            }

            /**
             * Builds a successful result directly from values, without a payload.
             */
            private static UmcAntennaParamResult newInstanceOf(int anId, float power, long dwellTimeByMs,
                    long numberInventoryCycles) {
                return new UmcAntennaParamResult(new UmcAntennaParam(anId, power, dwellTimeByMs, numberInventoryCycles));
            }

            public boolean isSuccessed() {
                return mUmcAntennaParam != null;
            }

            public UmcAntennaParam getAntennaParam() {
                return mUmcAntennaParam;
            }
        }

        /**
         * Ids 0 to 4 follow declaration order and are the bytes handed to
         * UhfC.UmcLockParamter.ValueOf.
         */
        public enum UmcLockParamter {
            Accessible(0),
            AlwaysAccessible(1),
            SecuredAccessible(2),
            AlwaysNotAccessible(3),
            NoChange(4);

            private final int id;

            UmcLockParamter(int id) {
                this.id = id;
            }

            /**
             * Private, yet callable from lockMemFromSingleTag because both are nested in the same
             * top-level class.
             */
            private byte getByte() {
                return (byte) id;
            }
        }

        public static final class UmcMaskResult {
            /**
             * The false initialiser is always overwritten by the constructor. In practice fromAck
             * passes only true or false here, never null.
             */
            private Boolean isEnabled = false;
            private UmcMask mask;

            private UmcMaskResult(Boolean isEnabled, UmcMask mask) {
                this.isEnabled = isEnabled;
                this.mask = mask;
            }

            /**
             * Reports success as a non-null flag.
             */
            public boolean isSuccessed() {
                return isEnabled != null;
            }

            /**
             * Unboxes the stored Boolean.
             */
            public boolean isEnabled() {
                return isEnabled;
            }

            public UmcMask getMask() {
                return mask;
            }

            @Override
            public String toString() {
                lj helper = new lj("UmcMaskResult").a("ackIsEnabled", Boolean.valueOf(isEnabled()));
                // The mask is printed only when it is enabled and present, so a disabled result
                // prints just the flag.
                if (isEnabled() && getMask() != null) {
                    helper.a("getMask", getMask().toString());
                }
                return helper.toString();
            }

            // 首字节为1表示成功，第二字节为1表示掩码已启用，其后为掩码内容；失败时返回null
            protected static UmcMaskResult fromAck(byte[] payload) {
                if (payload == null) {
                    throw new IllegalArgumentException();
                }
                byte[] pl = payload;
                // At least the status byte and the enabled byte are needed before either can be
                // read.
                if (pl.length < 2) {
                    throw new IllegalArgumentException();
                }
                if (pl[0] == 1) {
                    if (pl[1] == 1) {
                        // An enabled mask needs exactly 73 bytes. Indexes 0 to 10 hold the header
                        // read here, and 62 bytes follow.
                        if (pl.length != 73) {
                            throw new IllegalArgumentException();
                        }
                        // The mode is read from pl[2], the index from pl[3] to pl[6], and the
                        // length from pl[7] to pl[10]. The value is taken starting at offset 11.
                        UmcMask.MaskMode mMaskMode = UmcMask.MaskMode.ValueOf(pl[2]);
                        long mIndex = ld.a(pl[3], pl[4], pl[5], pl[6]);
                        long mMaskLength = ld.a(pl[7], pl[8], pl[9], pl[10]);
                        byte[] mMaskValue = ld.b(pl, 11, pl.length);
                        UmcMask ret = new UmcMask(mMaskMode, mIndex, mMaskLength, mMaskValue);
                        return new UmcMaskResult(true, ret);
                    }
                    // A successful reply with the mask switched off carries no mask, so getMask()
                    // returns null.
                    return new UmcMaskResult(false, null);
                }
                return null;
            }
        }
    }
}
