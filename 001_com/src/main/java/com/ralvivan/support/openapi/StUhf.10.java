package com.ralvivan.support.openapi;
import com.ralvivan.MacError;
import java.io.IOException;

public abstract class StUhf {

    public static final class Version {
        byte[] hardwareVersion = null;
        byte[] softwareVersion = null;

        /**
         * The arrays are stored as given, not copied, so a caller that keeps them can still change
         * what the getters later copy.
         */
        protected Version(byte[] hardV, byte[] softV) {
            this.hardwareVersion = hardV;
            this.softwareVersion = softV;
        }

        /**
         * @return a copy of the hardwareVersion
         */
        public byte[] getHardwareVersion() {
            // Throws NullPointerException if the instance was built with a null hardware array.
            return this.hardwareVersion.clone();
        }

        /**
         * @return a copy of the softwareVersion
         */
        public byte[] getSoftwareVersion() {
            // Throws NullPointerException if the instance was built with a null software array.
            return this.softwareVersion.clone();
        }

    }

    /**
     * Identifier of exactly 8 bytes. The array is copied both on the way in and on the way out, so
     * no caller can change an instance after it is built.
     */
    public static final class UID {
        private final byte[] mUid;

        private UID(byte[] uid) {
            // A null array or any length other than 8 is rejected before anything is stored.
            if ((uid == null) || (uid.length != 8)) {
                throw new IllegalArgumentException();
            } else {
                mUid = uid.clone();
            }
        }

        public byte[] getBytes() {
            return mUid.clone();
        }

        public static final UID newUidInstance(byte[] uid) {
            return new UID(uid);
        }
    }

    public static final class KillPassword extends Password {
        @Override
        public Type getType() {
            return Type.KillPassword;
        }

        private KillPassword(byte b0, byte b1, byte b2, byte b3) {
            super(b0, b1, b2, b3);
        }

        /**
         * The bytes are copied one by one, so the instance never shares the caller's array. A null
         * array throws NullPointerException and any length other than 4 throws
         * IllegalArgumentException.
         */
        public static KillPassword getNewInstance(byte[] password) {
            if (password == null) {
                throw new NullPointerException("KillPassword cannt be build by null");
            }
            if (password.length != 4) {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
            return new KillPassword(password[0], password[1], password[2], password[3]);
        }


        public static KillPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
            return new KillPassword(b0, b1, b2, b3);
        }
    }

    public static final class AccessPassword extends Password {

        @Override
        public Type getType() {
            return Type.AccessPassword;
        }

        private AccessPassword(byte b0, byte b1, byte b2, byte b3) {
            super(b0, b1, b2, b3);
        }

        public static AccessPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
            return new AccessPassword(b0, b1, b2, b3);
        }

        /**
         * Same checks as KillPassword: null throws NullPointerException and any length other than
         * 4 throws IllegalArgumentException. The bytes are copied, not shared.
         */
        public static AccessPassword getNewInstance(byte[] password) {
            if (password == null) {
                throw new NullPointerException("AccessPassword cannt be build by null");
            }
            if (password.length != 4) {
                throw new IllegalArgumentException("bytes's length must be 4");
            }
            return new AccessPassword(password[0], password[1], password[2], password[3]);
        }

    }

    /**
     * The constructor is private, so only the nested KillPassword and AccessPassword can extend
     * this class. Each instance holds exactly the four bytes passed to its constructor.
     */
    public static abstract class Password {
        private byte[] password = new byte[4];

        private Password(byte... bytes) {
            // The field initializer's array is always replaced here. The subclasses pass four
            // separate bytes, so the varargs array is new and belongs to no caller.
            password = bytes;
        }

        public byte[] getBytes() {
            return password.clone();
        }

        public abstract Type getType();

        /**
         * getByte is protected, and StUhfHeritages.getPasswordTypeByte is how implementations
         * outside this file read the id.
         */
        public enum Type {
            AccessPassword((byte) (0x00)), KillPassword((byte) (0x01));

            byte mId;

            Type(byte id) {
                mId = id;
            }

            protected byte getByte() {
                return mId;
            }

            /**
             * Linear search over the ids. An id that matches no type returns null rather than
             * throwing.
             */
            public static Type ValueOf(byte id) {
                Type[] values = Type.values();
                int i = 0;
                for (i = 0; i < values.length; i++) {
                    if (values[i].getByte() == id) {
                        return values[i];
                    }
                }
                return null;
            }

        }
    }

    public static enum Bank {

        Reserved((byte) 0x00), UII((byte) 0x01), TID((byte) (0x02)), User((byte) (0x03));
        /**
         * Epc is the same constant as UII, not a fifth bank, so both names give the same byte
         * 0x01.
         */
        public static Bank Epc = UII;
        private final byte mBankId;

        private Bank(int bankId) {
            this.mBankId = (byte) bankId;
        }

        public byte getByte() {
            return this.mBankId;
        }

        /**
         * This works only because the constants are declared in id order, so each ordinal equals
         * its id. Reordering or inserting a constant would silently change the mapping.
         */
        public static Bank ValueOf(int valueOfId) {
            {
                if (!((0 <= valueOfId) && (3 >= valueOfId))) {
                    throw new IllegalArgumentException("id must in [0-3]");
                }
                return Bank.values()[valueOfId];
            }
        }
    }

    /**
     * Static bridges that let implementations create and read model objects through StUhf. Each
     * method only forwards to the named constructor, factory or accessor.
     */
    protected static class StUhfHeritages {


        public static abstract class InterrogatorModelAHeritage extends InterrogatorModelA {
        }

        public static abstract class InterrogatorModelBHeritage extends InterrogatorModelB {

            public static abstract class UserTidReadData extends InterrogatorModelB.UmbUserTidReadData {
            }

            public static final InterrogatorModelB.UmbUniqueIdentifier newUmbUniqueIdentifier(byte[] value) {
                return new InterrogatorModelB.UmbUniqueIdentifier(value);
            }

            /**
             * Parses a selection record laid out as: offset 0 the selection index, offset 1 not
             * read, offsets 2, 3 and 4 the target, action and bank, then the pointer from offset
             * 5, then a mask-length byte, the mask bytes and a truncate byte. A null or empty
             * array gives null; an array shorter than the layout needs throws
             * ArrayIndexOutOfBoundsException.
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
                    // The pointer is read from offset 5 and takes at most five bytes, each shifted
                    // 7 bits further left than the one before. The first byte with its high bit
                    // clear ends it and sets prtLen. For example, a single byte 0x20 gives prt 32
                    // and prtLen 1, so the mask length is read from offset 6.
                    for (int i = 0; i < 5; i++) {
                        byte b = bytes[index + 1 + 4 + i];
                        int v = (int) b & 0x000000FF;
                        v <<= 7 * i;
                        prt += v;
                        if ((b & 0x80) == 0) {
                            prtLen = (i + 1);
                            break;
                        }
                    }
                }
                // The mask length must be read only after prtLen is known, because the pointer's
                // width moves every later field.
                int indexLen = index + 1 + 4 + prtLen;
                byte maskLen = bytes[indexLen];

                // maskLen counts bits, so the mask takes that many bits rounded up to whole bytes.
                // For example, 12 bits need 2 bytes and 16 bits need 2 bytes.
                byte[] mask = new byte[(maskLen + 7) / 8];
                {
                    for (int i = 0; i < mask.length; i++) {
                        mask[i] = bytes[indexLen + 1 + i];
                    }
                }


                int indexTruncat = indexLen + 1 + mask.length;
                byte truncate = bytes[indexTruncat];
                // The bank byte indexes Bank.values() directly, so a value outside 0..3 throws
                // ArrayIndexOutOfBoundsException instead of the IllegalArgumentException that
                // Bank.ValueOf gives. Any nonzero truncate byte counts as true.
                InterrogatorModelB.UmbSelectionRecord.SelectionCommand cmd = InterrogatorModelB.UmbSelectionRecord.SelectionCommand.getNewInstance(
                        InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Target.ValueOf(target),
                        InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Action.ValueOf(action), Bank.values()[bank], prt, maskLen, mask,
                        truncate != 0);
                return InterrogatorModelB.UmbSelectionRecord.getNewInstance(sIndex, cmd);
            }
        }

        public static abstract class InterrogatorModelCHeritage extends InterrogatorModelC {

            public static final UmcAntennaParamResult newUmcAntennaParamResultFromAck(int anId, byte[] ackPayload) {
                return UmcAntennaParamResult.fromAck(anId, ackPayload);
            }

            public static final UmcAntennaParamResult newUmcAntennaParamResultFromAck(int anId, float powerInDbm, long dwellTimeByMs,
                                                                                      long perAntOpCount) {
                return UmcAntennaParamResult.newInstanceOf(anId, powerInDbm, dwellTimeByMs, perAntOpCount);
            }

            public static final UmcMaskResult newUmcMaskResultFromAck(byte[] ackPayload) {
                return UmcMaskResult.fromAck(ackPayload);
            }

            public static final UmcMaskResult newUmcMaskResultFromAck(Boolean isMaskEnable, Boolean isMatch, Long startBitId,
                                                                      Long bitLen, byte[] maskBytes) {
                // A null isMatch leaves the mask mode null. True maps to Match and false maps to
                // Dismatch.
                return new UmcMaskResult(isMaskEnable, UmcMask.getInstanceToMatchEpcInEpcBank(
                        (isMatch == null) ? null : (isMatch ? UmcMask.MaskMode.Match : UmcMask.MaskMode.Dismatch), startBitId, bitLen, maskBytes));
            }

            public static final UmcSingluationAlgorithm newUmcSingluationAlgorithmFromAck(byte[] ackPayload) {
                return UmcSingluationAlgorithm.fromAck(ackPayload);
            }

            public static final UmcTidUserReadResult newUmcTidUserReadResult(boolean isSucc, Integer opTime, UII uii, byte[] userReadBytes, byte[] tidBytes) {
                return new UmcTidUserReadResult(isSucc, opTime, uii, userReadBytes, tidBytes);
            }

            public static final UmcErrorCode ValueOfUmcErrorCode(int macErrorCode) {
                return UmcErrorCode.ValueOf(macErrorCode);
            }
        }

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

            public static final UmfAntennaConfig newUmfAntennaConfigWithoutCheck(long anId, float power, long dwellTime, long perAntOpCount) {
                return new UmfAntennaConfig(anId, power, dwellTime, perAntOpCount);
            }
        }

        public static abstract class InterrogatorModelDsHeritage {
            public final static class _UmdRssi_ {
                /**
                 * Linear search by id. An id that matches no constant returns null.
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
                 * Linear search on the id field. An id that matches no frequency point returns
                 * null.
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
                ret = ret & 0x00000003;
                return ret;
            }

            // frequency point id is held in the upper 6 bits of the frequency/antenna byte
            static public InterrogatorModelDs.UmdFrequencyPoint ValueOfUmdFrequencyPointByFreAntByte(byte freAntByte) {
                freAntByte = (byte) (((int) freAntByte) >> 2);
                freAntByte = (byte) (((int) freAntByte) & 0x0000003F);
                return _UmdFrequencyPoint_.ValueOfId(freAntByte);
            }

            public static final InterrogatorModelDs.UmdFirmwareVersion
            newUmdFirmwareVersion(byte majorVer, byte minorVer) {
                return new InterrogatorModelDs.UmdFirmwareVersion(majorVer, minorVer);
            }

            public static InterrogatorModelDs.UmdIso18k6bLockResult newUmdIso18k6bLockResult(int anId,
                                                                                             InterrogatorModelDs.UmdIso18k6bLockResult.LockResultStatus status) {
                return new InterrogatorModelDs.UmdIso18k6bLockResult(anId, status);
            }

            public static InterrogatorModelDs.UmdIso18k6bLockResult newUmdIso18k6bLockResult(InterrogatorModelDs.UmdErrorCode errorCode) {
                return new InterrogatorModelDs.UmdIso18k6bLockResult(errorCode);
            }

            public static InterrogatorModelDs.UmdIso18k6bQueryLockResult newUmdIso18k6bQueryLockResult(int anId,
                                                                                                       InterrogatorModelDs.UmdIso18k6bQueryLockResult.AddressLockStatus s) {
                return new InterrogatorModelDs.UmdIso18k6bQueryLockResult(anId, s);
            }


            public static InterrogatorModelDs.UmdIso18k6bQueryLockResult newUmdIso18k6bQueryLockResult(InterrogatorModelDs.UmdErrorCode errorCode) {
                return new InterrogatorModelDs.UmdIso18k6bQueryLockResult(errorCode);
            }

            public static InterrogatorModelDs.UmdIso18k6bReadResult newUmdIso18k6bReadResult(int anId, byte[] buf) {
                return new InterrogatorModelDs.UmdIso18k6bReadResult(anId, buf);
            }

            public static InterrogatorModelDs.UmdIso18k6bReadResult newUmdIso18k6bReadResult(InterrogatorModelDs.UmdErrorCode errorCode) {
                return new InterrogatorModelDs.UmdIso18k6bReadResult(errorCode);
            }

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
         * Reads the wrapped LockParameter's fields on every call rather than keeping a snapshot.
         * Each getter returns a Boolean, which can be null if the field is null.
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
         * The argument must not be null, because getByte is called on it directly.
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
         * A null function gives null instead of throwing.
         */
        final public static Integer getRlmOpCode(Function function) {
            if (function == null) {
                return null;
            }
            return function.getRlm300OpCode();
        }

        /**
         * A null function gives null instead of throwing.
         */
        final public static Integer getRmuOpCode(Function function) {
            if (function == null) {
                return null;
            }
            return function.getRmu900PlusOpCode();
        }

        /**
         * The session must not be null, because getByte is called on it directly.
         */
        final public static byte getSessionByteId(InterrogatorModelC.UmcSession session) {
            return session.getByte();
        }

        /**
         * Unlike getNewInstance(byte[]), this does no length check. Fewer than four bytes throws
         * ArrayIndexOutOfBoundsException, and bytes after the fourth are ignored.
         */
        public static final AccessPassword newAccessPassword(byte... bytes) {
            return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        public static final Frequency newFrequency(byte[] channelIdBytes, int startIndex) {
            return new Frequency(channelIdBytes, startIndex);
        }

        final public static InterrogatorModelC.UmcSession newSessionByByte(byte sessionId) {
            return InterrogatorModelC.UmcSession.ValueOf(sessionId);
        }

        public static final Version newVersion(byte[] hardV, byte[] softV) {
            return new StUhf.Version(hardV, softV);
        }

        public static final Result.EraseResult newEraseResult(boolean isPartialSucc, Integer failureOperationTime, UII uii) {
            return new Result.EraseResult(isPartialSucc, failureOperationTime, uii);
        }

        /**
         * No length check: fewer than four bytes throws ArrayIndexOutOfBoundsException, and any
         * extra bytes are ignored.
         */
        public static final KillPassword newKillPassword(byte... bytes) {
            return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        /**
         * Any nonzero truncate value counts as true, the same rule newSelectionRecord uses when it
         * builds a command.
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

        public static final Result.ReadResult newReadResult(boolean isPartialSucc, Integer failureCount, UII uii,
                                                             byte[] payload) {
            return new Result.ReadResult(isPartialSucc, failureCount, uii, payload);
        }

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
