/*
 * Gives application code one entry point to a UHF RFID reader module: a single, lazily created
 * instance forwards each operation to the shared UhfReaderManager, and the nested types define the
 * values those operations exchange. ISO 18000-6C operations return nothing and report through
 * abstract callback classes supplied by the caller. The ISO 18000-6B read, write, lock and
 * query-lock calls instead return result objects that hold either data or an error code. The UII
 * type parses and builds the layout of a two-byte PC header followed by EPC bytes. The enums map
 * protocol byte ids to constants through ValueOf lookups.
 */
package com.ralvivan.iot.support.openapi.uhf;

import com.ralvivan.support.util.SerialCommander.ByteUtils;
import com.ralvivan.UhfReaderManager;

import java.util.Arrays;

/**
 * Uhf sdk for Model D2,all about Uhf is here.
 */
public class UhfD2 {


    /**
     * Every public operation of this class forwards to this one manager reference, taken when the
     * single UhfD2 is constructed; the facade methods add no state or argument checks of their
     * own.
     */
    private UhfReaderManager modelD2 = UhfReaderManager.getInstance();

    /**
     * Instance of UhfD2
     */
    private static UhfD2 Singlton;

    /**
     * create a Instance of uhf modle D2
     */
    public static UhfD2 getInstance() {
        // Creates the instance only on the first call; later calls return the same object, so all
        // callers share one manager reference.
        if (Singlton == null) {
            Singlton = new UhfD2();
        }

        return Singlton;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private UhfD2() {
    }


    public boolean init() {
        // Returns the boolean reported by the manager's start; uninit is its counterpart and calls
        // stop on the same manager.
        return modelD2.start();
    }


    public void uninit() {
        // Stops the shared manager; the UhfD2 instance and its manager reference stay in place
        // afterwards.
        modelD2.stop();
    }

    /**
     * reset Uhf module
     */
    public Boolean reset() {
        return modelD2.reset();
    }

    /**
     * get firmware version
     */
    public UmdFirmwareVersion getFirmwareVersion() {
        return modelD2.getFirmwareVersion();
    }


    /**
     * inventory
     *
     * @param on18k6cInventory
     */
    public void iso18k6cInventory(UmdOnIso18k6cInventory on18k6cInventory) {
        // ISO 18000-6C operations like this one return nothing; results come through the callback
        // object, which is handed unchanged to the manager.
        modelD2.inventory(on18k6cInventory);
    }

    /**
     * read a bank of the tag.
     *
     * @param accessPassword
     * @param bank
     * @param startIndexByWord
     * @param lengthByWord
     * @param on18k6cRead
     */
    public void iso18k6cRead(AccessPassword accessPassword, Bank bank, int startIndexByWord, int lengthByWord, UmdOnIso18k6cRead on18k6cRead) {
        // The word-based start index and length are passed straight through with no range check,
        // so out-of-range values are left to the manager.
        modelD2.read(accessPassword, bank, startIndexByWord, lengthByWord, on18k6cRead);
    }

    /**
     * read a bank of the tag,use 16 bits address.
     *
     * @param bank
     * @param startIndexByWord
     * @param lengthByWord
     * @param on18k6cRead
     */
    public void iso18k6cReadFor16BitsAddress(Bank bank, int startIndexByWord, int lengthByWord, UmdOnIso18k6cRead on18k6cRead) {
        // Unlike iso18k6cRead, no access password is given; the call goes to the manager's
        // readBankWords.
        modelD2.readBankWords(bank, startIndexByWord, lengthByWord, on18k6cRead);
    }

    /**
     * Write a bank of the tag.
     *
     * @param accessPassword
     * @param bank
     * @param startAddressByWord
     * @param data
     * @param on18k6cWrite
     */
    public void iso18k6cWrite(AccessPassword accessPassword, Bank bank, int startAddressByWord, byte[] data, UmdOnIso18k6cWrite on18k6cWrite) {
        // startAddressByWord counts words while data is raw bytes; neither is checked or converted
        // here.
        modelD2.write(accessPassword, bank, startAddressByWord, data, on18k6cWrite);
    }

    /**
     * Write a bank of the tag,use 16 bits address.
     *
     * @param accessPassword
     * @param bank
     * @param startAddressByWord
     * @param data
     * @param on18k6cWrite
     */
    public void iso18k6cWriteFor16BitsAddress(AccessPassword accessPassword, Bank bank, int startAddressByWord, byte[] data, UmdOnIso18k6cWrite on18k6cWrite) {
        // Same arguments as iso18k6cWrite, but routed to the manager's writeBank16.
        modelD2.writeBank16(accessPassword, bank, startAddressByWord, data, on18k6cWrite);
    }

    /**
     * lock iso18k6c tag
     *
     * @param accessPassword
     * @param lockField
     * @param lockType
     * @param on18k6cLock
     */
    public void iso18k6cLock(AccessPassword accessPassword, UmdLockField lockField,
                             UmdLockType lockType, UmdOnIso18k6cLock on18k6cLock) {
        // lockField picks the region and lockType the action; UmdLockType.ValueOf(boolean,
        // boolean) can build the action from lock and perma flags.
        modelD2.lock(accessPassword, lockField, lockType, on18k6cLock);
    }

    /**
     * kill iso18k6c tag
     *
     * @param killPassword
     * @param on18k6cKill
     */
    public void iso18k6cKill(KillPassword killPassword, UmdOnIso18k6cKill on18k6cKill) {
        // Takes a KillPassword rather than an AccessPassword; both types carry exactly four bytes.
        modelD2.kill(killPassword, on18k6cKill);
    }

    /**
     * get inventory int realtime to perfrom seaching tag
     *
     * @param repeatTimes
     * @param on18k6cRealTimeInventory
     */
    public void iso18k6cRealTimeInventory(int repeatTimes, UmdOnIso18k6cRealTimeInventory on18k6cRealTimeInventory) {
        // repeatTimes is forwarded unchanged; the callback has a per-tag method and separate
        // methods for finishing with success or with an error.
        modelD2.realTimeInventory(repeatTimes, on18k6cRealTimeInventory);
    }

    /**
     * this function have the same functionality with inventory,but it give you the right to
     * choose session/target by yourself.
     *
     * @param session
     * @param target
     * @param on18k6cCustomizedSessionTargetInventory
     */
    public void iso18k6cCustomizedSessionTargetInventory(UmdSession session, UmdTarget target, UmdOnIso18k6cCustomizedSessionTargetInventory on18k6cCustomizedSessionTargetInventory) {
        // Session and target are enum constants whose getByte values are 0 to 3 and 0 to 1.
        modelD2.customizedSessionTargetInventory(session, target, on18k6cCustomizedSessionTargetInventory);
    }


    /**
     * get the tag buffer of the module
     *
     * @param onGetInventoryBuffer
     */
    public void inventoryBufferGet(UmdOnGetInventoryBuffer onGetInventoryBuffer) {
        modelD2.getInventoryBuffer(onGetInventoryBuffer);
    }

    /**
     * get and clear tag buffer.
     *
     * @param onGetInventoryBuffer
     */
    public void inventoryBufferGetAndReset(UmdOnGetInventoryBuffer onGetInventoryBuffer) {
        // Goes to the manager's getAndResetInventoryBuffer, unlike inventoryBufferGet, which uses
        // getInventoryBuffer; both take the same callback type.
        modelD2.getAndResetInventoryBuffer(onGetInventoryBuffer);
    }

    /**
     * get count of tag when inventory
     */
    public Integer inventoryBufferGetCount() {
        return modelD2.getInventoryBufferTagCount();
    }

    /**
     * reset tag buffer
     */
    public Boolean inventoryBufferReset() {
        return modelD2.isInventoryBufferOk();
    }

    /**
     * get output power of module
     */
    public Integer getOutputPower() {
        return modelD2.getOutputPower();
    }

    /**
     * set output power for module
     *
     * @param power
     */
    public Boolean setOutputPower(int power) {
        // power is passed as given with no range check; setOutputPowerTemporarily is the variant
        // that goes to setTemporaryOutputPower.
        return modelD2.setOutputPower(power);
    }

    public UmdFrequencyRegionInfo getFrequencyRegion() {
        return modelD2.getFrequencyRegion();
    }

    public Boolean setFrequencyRegion(UmdFrequencyRegion region, UmdFrequencyPoint start, UmdFrequencyPoint end) {
        // The region is sent together with its start and end points; getFrequencyRegion returns
        // the same three values packed in a UmdFrequencyRegionInfo.
        return modelD2.setFrequencyRegion(region, start, end);
    }

    /**
     * set the epc matching used by access operations
     *
     * @param epcMatchSetting
     */
    public Boolean iso18k6cSetAccessEpcMatch(UmdEpcMatchSetting epcMatchSetting) {
        // Both enabled and disabled settings go through this call; a disabled one holds no EPC and
        // reports false from isEpcMatchEnabled.
        return modelD2.setEpcMatch(epcMatchSetting);

    }

    /**
     * get the epc matching used by access operations
     */
    public UmdEpcMatchSetting iso18k6cGetAccessEpcMatch() {
        return modelD2.getEpcMatch();
    }

    public Integer getReadersTemperature() {
        return modelD2.getReaderTemperature();
    }

    /**
     * set output power temporarily
     *
     * @param power
     */
    public Boolean setOutputPowerTemporarily(int power) {
        return modelD2.setTemporaryOutputPower(power);
    }

    public Integer getSwr(UmdFrequencyPoint frequencyPoint) {
        // Returns the manager's return-loss reading for the given frequency point; the value comes
        // from getRfPortReturnLoss.
        return modelD2.getRfPortReturnLoss(frequencyPoint);
    }

    public UmdLinkProfile getLinkProfile() {
        return modelD2.getRfLinkProfile();
    }

    public Boolean setLinkProfile(UmdLinkProfile linkProfile) {
        return modelD2.setRfLinkProfile(linkProfile);
    }

    public void iso18k6cReadForMulti(final AccessPassword accessPassword, final int resAdd, final int resLen, final int tidAdd, final int tidLen,
                                     final int userAdd, final int userLen, final UmdSession session, final UmdTarget target,
                                     final UmdReadMode readMode, final UmdOnIso18k6cReadMulti on18k6cRead) {
        // Reads reserved, TID and user memory in one call, each region given by its own address
        // and length pair; the callback's onTagRead receives a separate array per region.
        modelD2.readMulti(accessPassword, resAdd, resLen, tidAdd, tidLen, userAdd, userLen, session, target, readMode, on18k6cRead);
    }

    /**
     * inventory for ISO18k6b tag
     *
     * @param on18k6bInventory
     */
    public void iso18k6bInventory(UmdOnIso18k6bInventory on18k6bInventory) {
        // ISO 18000-6B inventory still reports through a callback, while the 6B read, write, lock
        // and query-lock below return result objects directly.
        modelD2.inventory18k6b(on18k6bInventory);
    }

    /**
     * read
     *
     * @param uid
     * @param startIndex
     * @param length
     */
    public UmdIso18k6bReadResult iso18k6bRead(final UID uid, final int startIndex, final int length) {
        // Returns a result object instead of using a callback; check isOperationDone before
        // calling getReadData on it.
        return modelD2.readIso18k6b(uid, startIndex, length);
    }

    public UmdIso18k6bWriteResult iso18k6bWrite(final UID uid, final int startAddress, final byte[] data) {
        return modelD2.writeIso18k6b(uid, startAddress, data);
    }


    public UmdIso18k6bLockResult iso18k6bLock(final UID uid, final int lockAddress) {
        // lockAddress is forwarded unchanged; the returned object either says whether the address
        // is now locked or carries an error code.
        return modelD2.lockIso18k6b(uid, lockAddress);
    }

    public UmdIso18k6bQueryLockResult iso18k6bQueryLock(final UID uid, final int lockAddress) {
        // Only queries the lock state; a failed query yields a result in which only the error code
        // is set.
        return modelD2.queryLockIso18k6b(uid, lockAddress);
    }

    /**
     * The id class of uhf
     */
    public final static class UII {

        /**
         * Both parts are filled by the static factories, since the constructor is private and sets
         * nothing; a UII returned by them always has PC and EPC set.
         */
        private PC mPC;
        private EPC mEPC;

        /**
         * Two-byte protocol-control header whose first byte holds the EPC length in words in its
         * top five bits.
         */
        public static class PC {
            byte[] mbytes = new byte[2];
            private Integer hashCodeCache;

            /**
             * Copies the bytes at startIndex and startIndex+1; the check only needs startIndex+1
             * to be a valid index, so an array of length 2 with startIndex 0 passes.
             */
            private PC(byte[] uiibytes, int startIndex) throws IllegalArgumentException {
                if (uiibytes == null || startIndex < 0 || startIndex + 1 >= uiibytes.length)
                    throw new IllegalArgumentException();
                this.mbytes[0] = uiibytes[startIndex++];
                this.mbytes[1] = uiibytes[startIndex++];

            }

            /**
             * Builds a header for a given EPC byte length: the word count goes into the top five
             * bits of the first byte and the second byte is zero; for a 12-byte EPC, 12 / 2 = 6
             * and 6 << 3 = 0x30.
             */
            private PC(int bytesLengthOfEpc) throws IllegalArgumentException {
                // Odd or negative lengths cannot be expressed in whole words and are rejected.
                if (bytesLengthOfEpc % 2 != 0 || bytesLengthOfEpc < 0) throw new IllegalArgumentException();

                mbytes[1] = 0;
                mbytes[0] = (byte) (bytesLengthOfEpc / 2);
                mbytes[0] = (byte) (mbytes[0] << 3);
            }

            int getLengthOfEpcByBytes() {
                // Reverses the packing: shift right three bits, mask to five bits to drop sign
                // extension, then double; a first byte of 0x30 gives 6 words, so 12 bytes. The
                // mask caps the result at 31 words, 62 bytes.
                int lenggth = (mbytes[0] >> 3) & 0x1f;
                return lenggth * 2;
            }

            int getLengthOfAllByBytes() {
                // Total UII length is the EPC bytes plus the two header bytes, so a header of 0x30
                // gives 14.
                return getLengthOfEpcByBytes() + mbytes.length;
            }

            public int getBytesLength() {
                return mbytes.length;
            }

            public byte[] getBytes() {
                // Returns a copy; changes to it do not reach mbytes or the cached hash.
                return mbytes.clone();
            }

            @Override
            public int hashCode() {
                // The hash is computed on first use and kept; later calls return the stored value
                // without rehashing.
                if (hashCodeCache == null
                        )
                    hashCodeCache = Arrays.hashCode(mbytes);
                return hashCodeCache;

            }

            @Override
            public boolean equals(Object pc) {
                if (pc == null) return false;
                // Unequal hashes reject quickly; equal hashes still need the byte comparison
                // below, since different contents can share a hash.
                if (!(pc instanceof PC && hashCode() == pc.hashCode())) return false;
                return Arrays.equals(mbytes, ((PC) pc).mbytes);
            }
        }

        /**
         * Holds its own copy of the EPC bytes, taken as a slice of a larger array.
         */
        public static class EPC {
            byte[] mBytes;
            private Integer hashCodeCache;

            private EPC(byte[] uiibytes, int startIndex, int endLength) throws IllegalArgumentException {
                // The slice from startIndex of endLength bytes must fit in the array; endLength is
                // a length, not an end index, and zero gives an empty EPC.
                if (uiibytes == null || startIndex < 0 ||
                        endLength < 0 || startIndex + endLength > uiibytes.length)
                    throw new IllegalArgumentException();
                mBytes = new byte[endLength];
                // Copies byte by byte, so later changes to the source array do not affect this
                // EPC.
                for (int i = 0; i < mBytes.length; i++) {
                    mBytes[i] = uiibytes[startIndex + i];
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
                // Cached the same way as the PC hash.
                if (hashCodeCache == null
                        )
                    hashCodeCache = Arrays.hashCode(mBytes);
                return hashCodeCache;

            }

            @Override
            public boolean equals(Object epc) {
                if (epc == null) return false;
                if (!(epc instanceof EPC && hashCode() == epc.hashCode())) return false;
                return Arrays.equals(mBytes, ((EPC) epc).mBytes);
            }
        }

        /**
         * the method never returns null,an invalid uii throws an exception
         *
         * @param uii
         * @param startIndex
         * @throws IllegalArgumentException
         */
        public static UII getNewInstanceByBytes(byte[] uii, int startIndex) {
            if (uii == null) {
                // Checks that the two header bytes fit before parsing; the PC constructor repeats
                // the same test.
                throw new IllegalArgumentException("uii bytes cant be null,please input a valid value");
            } else if (startIndex < 0 || startIndex + 1 >= uii.length) {
                throw new IllegalArgumentException("start index is invalid");
            }
            UII ret = new UII();

            ret.mPC = new PC(uii, startIndex);
            // caculate the uii length
            int tempLength = startIndex + ret.mPC.getLengthOfAllByBytes();
            if (tempLength > uii.length) {
                throw new IllegalArgumentException("uii or start is invalid");
            }
            //get the epc
            ret.mEPC = new EPC(uii, startIndex + ret.mPC.getBytesLength(), ret.mPC.getLengthOfEpcByBytes());
            return ret;
        }

        /**
         * Builds a UII from bare EPC bytes and derives the header from their count; endIndex is
         * handed to EPC as a length, so the slice runs from startIndex for endIndex bytes.
         */
        private static UII _getNewDefaultInstanceByEpc(byte[] epcBytes, int startIndex, int endIndex) {
            if (epcBytes == null) {
                // These checks give specific messages for simple cases; the EPC constructor still
                // throws if startIndex plus endIndex exceeds the array length.
                throw new IllegalArgumentException("the epc connt be null,please input a valid epc");
            } else if (epcBytes.length <= startIndex) {
                throw new IllegalArgumentException("the epc byte's length is no more than start index,please ensure yout epc or start index is correct ");
            } else if (epcBytes.length < endIndex) {
                throw new IllegalArgumentException("the epc byte's length is no more than end index,please ensure yout epc or end index is correct ");
            }
            UII ret = new UII();
            ret.mEPC = new EPC(epcBytes, startIndex, endIndex);
            // The header comes from the EPC byte count, so an odd count makes the PC constructor
            // throw IllegalArgumentException.
            ret.mPC = new PC(ret.mEPC.getBytesLength());
            return ret;
        }

        private UII() throws IllegalArgumentException {
        }


        public byte[] getBytes() {
            // Concatenates copies of the header and EPC bytes, header first, which is the layout
            // getNewInstanceByBytes parses.
            return ByteUtils.newByteBuilder()
                    .append(mPC.getBytes())
                    .append(mEPC.getBytes())
                    .toByteArray();
        }

        public int getUiiLength() {
            // Uses the length declared in the PC header rather than the lengths of the stored
            // arrays.
            return mPC.getLengthOfAllByBytes();
        }

        private int getEpcLength() {
            return mPC.getLengthOfEpcByBytes();
        }


        public EPC getEpc() {
            // Returns the stored EPC object itself; its getBytes hands out copies.
            return mEPC;
        }

        public PC getPc() {
            return mPC;
        }

        /**
         * Cached sum of the EPC and PC hashes, filled by the first hashCode call.
         */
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
            if (uii == null) return false;
            // Same quick hash rejection as PC and EPC, after which both parts must match.
            if (!(uii instanceof UII && hashCode() == uii.hashCode())) return false;
            UII castnew = (UII) uii;
            if (mPC.equals(castnew.mPC) && mEPC.equals(castnew.mEPC)) return true;
            return false;
        }
    }


    /**
     * The uid of an iso18k6b tag
     */
    public final static class UID {
        /**
         * Always exactly eight bytes, copied on the way in and out so no outside array shares it.
         */
        private final byte[] mUid;

        private UID(byte[] uidbytes) {
            if (uidbytes == null) throw new IllegalArgumentException();
            // Any length other than eight is rejected, including an empty array.
            if (uidbytes.length != 8) throw new IllegalArgumentException();
            mUid = uidbytes.clone();
        }

        public byte[] getBytes() {
            return mUid.clone();
        }

        public static final UID newUidInstance(byte[] uidbytes) {
            // Public entry point, since the constructor is private.
            return new UID(uidbytes);
        }
    }


    /**
     * Password used for uhf, there's two type of them
     */
    public static abstract class Password {

        private Password(byte... bytes) {
            // Keeps the given array itself, not a copy; both subclasses pass a new four-byte array
            // built from their arguments.
            mPassword = bytes;
        }

        /**
         * The initializer runs before the constructor body, which then replaces this array with
         * the one passed in.
         */
        private byte[] mPassword = new byte[4];

        /**
         * Identifies which kind of password an object holds, with ids 0 and 1.
         */
        public enum Type {
            AccessPassword((byte) 0),
            KillPassword((byte) 1);
            byte mId;

            Type(byte id) {
                mId = id;
            }

            protected byte getByte() {
                return mId;
            }

            /**
             * Linear search over the constants; an unknown id returns null rather than throwing.
             */
            public static Type ValueOf(byte id) {
                Type[] ps = Type.values();
                for (int i = 0; i < ps.length; i++) {
                    if (ps[i].getByte() == id) return ps[i];
                }
                return null;
            }
        }


        public byte[] getBytes() {

            // Returns a copy, so the stored password cannot be changed through it.
            return mPassword.clone();
        }

        /**
         * Each subclass returns its own fixed Type.
         */
        abstract public Type getType();
    }

    /***
     * Kill password
     */
    public final static class KillPassword extends Password {

        private KillPassword(byte b1, byte b2, byte b3, byte b4) {
            super(new byte[]{b1, b2, b3, b4});
        }

        public static KillPassword getNewInstance(byte[] bytes) {
            // Null throws NullPointerException and any length but four throws
            // IllegalArgumentException; the four bytes are copied, so the caller's array is not
            // kept.
            if (bytes == null) throw new NullPointerException("KillPassword cannt be build by null");
            if (bytes.length != 4)
                throw new IllegalArgumentException("bytes's length must be 4");
            return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        public static KillPassword getNewInstance(byte b1, byte b2, byte b3, byte b4) {
            // No checks are needed, as exactly four bytes are always given.
            return new KillPassword(b1, b2, b3, b4);
        }

        @Override
        public Type getType() {
            return Type.KillPassword;
        }
    }


    /**
     * Access password
     */
    public final static class AccessPassword extends Password {

        private AccessPassword(byte b1, byte b2, byte b3, byte b4) {
            super(new byte[]{b1, b2, b3, b4});
        }

        public static AccessPassword getNewInstance(byte b1, byte b2, byte b3, byte b4) {
            return new AccessPassword(b1, b2, b3, b4);
        }

        public static AccessPassword getNewInstance(byte[] bytes) {
            // Same rules as KillPassword.getNewInstance(byte[]): null and wrong lengths are
            // rejected, and the bytes are copied.
            if (bytes == null) throw new NullPointerException("AccessPassword cannt be build by null");
            if (bytes.length != 4)
                throw new IllegalArgumentException("bytes's length must be 4");
            return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        @Override
        public Type getType() {
            return Type.AccessPassword;
        }
    }


    /***
     *  Memory banks of a tag
     */
    public enum Bank {
        /**
         * Ids match declaration order 0 to 3, which ValueOf relies on when it indexes values().
         */
        Reserved(0),
        UII(1),
        TID(2),
        User(3);

        /**
         * alias of UII
         */
        public static Bank Epc = UII;

        private final byte mBankId;

        Bank(int bankId) {
            mBankId = (byte) bankId;
        }

        public byte getByte() {
            return mBankId;
        }

        /**
         * Indexes values() by id directly; ValueOf(2) gives TID, and any value outside 0 to 3
         * throws.
         */
        public static Bank ValueOf(int idOfBank) {
            if (idOfBank < 0 || 3 < idOfBank)
                throw new IllegalArgumentException("id must in [0-3]");
            return values()[idOfBank];
        }
    }

    /**
     * Immutable pair of version bytes, the type returned by getFirmwareVersion.
     */
    public final static class UmdFirmwareVersion {
        private final byte major;
        private final byte minor;

        public UmdFirmwareVersion(byte major, byte minor) {
            this.major = major;
            this.minor = minor;
        }

        public byte major() {
            return major;
        }

        public byte minor() {
            return minor;
        }
    }


    /**
     * Inventory = search around for the epc info of tags
     */
    public static abstract class UmdOnIso18k6cInventory {
        /**
         * Callback passed to iso18k6cInventory: one method takes the antenna id and counters, the
         * other a UmdErrorCode.
         */
        public abstract void onSuccessed(Integer antId, int tagCount, int readRate, long totalRead);

        public abstract void onFailed(UmdErrorCode errorCode);
    }

    /**
     * A read operation is success or fail,for read you have to specify a bank to read
     */
    public static abstract class UmdOnIso18k6cRead {
        /**
         * The UII identifies the tag and data holds the bank contents; the frequency point and
         * RSSI come with each tag.
         */
        public abstract void onTagRead(int antId, UII uii, byte[] data, UmdFrequencyPoint frequencyPoint, Integer rssi, int tagIndex);

        public abstract void onFailed(UmdErrorCode errorCode);

    }

    /**
     * read multi
     */
    abstract public static class UmdOnIso18k6cReadMulti {
        /**
         * Receives one array per region requested by iso18k6cReadForMulti: reserved, TID and user
         * memory.
         */
        abstract public void onTagRead(int ant, UII uii, byte[] reserver, byte[] tid, byte[] userMemory, UmdFrequencyPoint frequency, Integer rssi, int tagIndex);


        abstract public void onFailed(UmdErrorCode error);
    }

    /**
     * There's a class for you to tell you whether the write operation success or fail
     */
    public static abstract class UmdOnIso18k6cWrite {
        /**
         * The per-tag report carries its own error code, separate from onFailed for the whole
         * operation.
         */
        public abstract void onTagWrite(int antId, UII uii, UmdErrorCode errorCode, UmdFrequencyPoint frequencyPoint, Integer rssi, int tagIndex);

        public abstract void onFailed(UmdErrorCode errorCode);
    }

    /**
     * The area you can lock
     */
    public enum UmdLockField {
        /**
         * Ids run from 5 down to 1, so ordinal does not equal id; ValueOf searches by id and
         * returns null for 0 or any other unmatched byte.
         */
        KillPassword(5),
        AccessPassword(4),
        EpcBank(3),
        TidBank(2),
        UserBank(1);

        private final byte id;

        UmdLockField(int id) {
            this.id = (byte) id;
        }


        public byte getByte() {
            return id;
        }

        public static UmdLockField ValueOf(byte id) {
            UmdLockField[] list = values();
            for (UmdLockField lockField : list) {
                if (lockField.getByte() == id) {
                    return lockField;
                }
            }
            return null;
        }
    }


    public enum UmdLockType {
        Open(0),
        Lock(1),
        PermaOpen(2),
        PermaLock(3);
        private final int id;

        UmdLockType(int id) {
            this.id = id;
        }

        public byte getByte() {
            return (byte) id;
        }

        /**
         * Construct a LockType from the lock and perma flags.
         *
         * @param lock
         * @param perma
         */
        public static final UmdLockType ValueOf(boolean lock, boolean perma) {
            // Builds the id as a two-bit value, lock adding 1 and perma adding 2; lock true with
            // perma false gives 1, Lock, and both true give 3, PermaLock.
            int id = 0;
            id += lock ? 1 : 0;
            id += perma ? 2 : 0;
            // The array order matches ids 0 to 3, so the sum indexes it directly.
            return (new UmdLockType[]{Open, Lock, PermaOpen, PermaLock})[id];
        }

        /**
         * Looks up by byte id; an unknown value returns null.
         */
        public static UmdLockType ValueOf(byte id) {
            UmdLockType[] list = values();
            for (UmdLockType lockType : list) {
                if (lockType.getByte() == id) {
                    return lockType;
                }
            }
            return null;
        }
    }


    /**
     * A bank lock or unlock operation is success or fail
     */
    public static abstract class UmdOnIso18k6cLock {
        /**
         * Same shape as the write and kill callbacks: a per-tag report with its own error code,
         * plus onFailed.
         */
        public abstract void onTagLock(int antId, UII uii, UmdErrorCode errorCode, UmdFrequencyPoint frequencyPoint, Integer rssi, int tagIndex);

        public abstract void onFailed(UmdErrorCode errorCode);
    }


    public static abstract class UmdOnIso18k6cKill {
        public abstract void onTagKill(int antId, UII uii, UmdErrorCode errorCode, UmdFrequencyPoint frequencyPoint, Integer rssi, int tagIndex);

        public abstract void onFailed(UmdErrorCode errorCode);
    }


    /**
     * Holds an EPC to match, or null meaning matching is off; which state applies is fixed at
     * construction.
     */
    public final static class UmdEpcMatchSetting {
        private final UII.EPC mEpc;

        private UmdEpcMatchSetting(byte[] epcBytes) {
            if (epcBytes == null) {
                mEpc = null;
                return;
            }
            // Wraps a copy of the whole array; an empty array still enables matching, with a
            // zero-length EPC.
            mEpc = new UII.EPC(epcBytes, 0, epcBytes.length);

        }

        /**
         * New epc matching setting,which enable matching.
         *
         * @param epcBytes
         */
        public static UmdEpcMatchSetting newInstanceOfMatchingEpcFieldInUii(byte[] epcBytes) {
            return new UmdEpcMatchSetting(epcBytes);

        }

        /**
         * New epc match setting that won't match the uii fields.
         */
        public static UmdEpcMatchSetting newInstanceOfDisable() {
            // Null input is the disabled state.
            return new UmdEpcMatchSetting(null);
        }

        public boolean isEpcMatchEnabled() {
            return mEpc != null;
        }

        /**
         * Get the EPC field of Uii.
         *
         * @throws java.lang.UnsupportedOperationException if the epc match isn't enabled when the settings was made.
         */
        public UII.EPC getEpc() {
            // Throws for a disabled setting, so call isEpcMatchEnabled first.
            if (mEpc == null) throw new UnsupportedOperationException();
            return mEpc;
        }
    }


    /**
     * Ids 0 and 1; ValueOf returns null for any other byte.
     */
    public enum UmdTarget {
        A(0),
        B(1);
        private final int id;

        UmdTarget(int id) {
            this.id = id;
        }

        public byte getByte() {
            return (byte) id;
        }

        public static UmdTarget ValueOf(byte targetId) {
            UmdTarget[] ss = values();
            for (int i = 0; i < ss.length; i++) {
                if (ss[i].getByte() == targetId) return ss[i];
            }
            return null;
        }
    }


    /**
     * Ids 0 to 3 in order; ValueOf returns null outside that range.
     */
    public enum UmdSession {
        S0(0),
        S1(1),
        S2(2),
        S3(3);
        private final int id;

        UmdSession(int id) {
            this.id = id;
        }

        public byte getByte() {
            return (byte) id;
        }

        public static UmdSession ValueOf(byte sessionId) {
            UmdSession[] ss = values();
            for (int i = 0; i < ss.length; i++) {
                if (ss[i].getByte() == sessionId) return ss[i];
            }
            return null;
        }
    }

    /**
     * Ids 0 to 2; the chosen mode is passed to iso18k6cReadForMulti.
     */
    public enum UmdReadMode {
        Single_Mode_Fast(0),
        Single_Mode(1),
        Multi_Mode(2);
        private final int id;

        UmdReadMode(int id) {
            this.id = id;
        }

        public byte getByte() {
            return (byte) id;
        }

        public static UmdReadMode ValueOf(byte modeId) {
            UmdReadMode[] ss = values();
            for (int i = 0; i < ss.length; i++) {
                if (ss[i].getByte() == modeId) return ss[i];
            }
            return null;
        }
    }

    /**
     * Callback for iso18k6cRealTimeInventory: one method per tag found, with an UmdRssi object,
     * and two finish methods for success and for error.
     */
    public static abstract class UmdOnIso18k6cRealTimeInventory {
        public abstract void onTagInventory(UII uii, UmdFrequencyPoint frequencyPoint, Integer ant, UmdRssi rssi);

        public abstract void onFinishedSuccessfully(Integer ant, int readRate, int totalRead);

        public abstract void onFinishedWithError(UmdErrorCode errorCode);
    }


    /**
     * Inventory using customized session and target.
     */
    public static abstract class UmdOnIso18k6cCustomizedSessionTargetInventory {
        /**
         * Same methods as the real-time callback, used by
         * iso18k6cCustomizedSessionTargetInventory.
         */
        public abstract void onTagInventory(UII uii, UmdFrequencyPoint frequencyPoint, Integer ant, UmdRssi rssi);

        public abstract void onFinishedSuccessfully(Integer ant, int readRate, int totalRead);

        public abstract void onFinishedWithError(UmdErrorCode errorCode);
    }


    /**
     * Callback for both buffer reads; each tag comes with its antenna, RSSI, frequency point, a
     * total read count and an index.
     */
    public static abstract class UmdOnGetInventoryBuffer {
        public abstract void onTagReceived(int antId, UII uii, UmdRssi rssi, UmdFrequencyPoint frequencyPoint, Integer totalRead, int tagIndex);

        public abstract void onFailed(UmdErrorCode errorCode);
    }


    /**
     * Each code is stored as one byte; 0xff casts to -1, the same byte as Unknown.
     */
    public enum UmdErrorCode {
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
        parameter_invalid(0x41),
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
        /**
         * Because this constant precedes Unknown, ValueOf((byte) 0xff) returns
         * multi_return_timeout, while getErrorCodeAsByte gives -1 for both.
         */
        multi_return_timeout(0xff),
        Unknown(-1);

        private final byte mId;

        UmdErrorCode(int id) {
            mId = (byte) id;
        }

        public byte getErrorCodeAsByte() {
            return mId;
        }

        /**
         * Linear search by byte; anything unmatched returns Unknown, never null.
         */
        public static UmdErrorCode ValueOf(byte id) {
            UmdErrorCode[] ecs = values();
            for (int i = 0; i < ecs.length; i++) {
                if (ecs[i].mId == id) return ecs[i];
            }
            return Unknown;
        }
    }


    /**
     * Plain holder for a region and its start and end points; the fields are package-visible and
     * not final.
     */
    public static class UmdFrequencyRegionInfo {
        UmdFrequencyRegion region;
        UmdFrequencyPoint start;
        UmdFrequencyPoint end;

        /**
         * @param region
         * @param start
         * @param end
         */
        public UmdFrequencyRegionInfo(UmdFrequencyRegion region, UmdFrequencyPoint start, UmdFrequencyPoint end) {
            this.region = region;
            this.start = start;
            this.end = end;
        }

        public UmdFrequencyRegion getRegion() {
            return region;
        }

        public UmdFrequencyPoint getStart() {
            return start;
        }

        public UmdFrequencyPoint getEnd() {
            return end;
        }
    }


    /**
     * Ids 1 to 3; ValueOfId returns null for 0 or any other unmatched byte.
     */
    public enum UmdFrequencyRegion {
        FCC((byte) 0x01),
        ETSI((byte) 0x02),
        CHN((byte) 0x03);

        private byte value;

        UmdFrequencyRegion(int value) {
            this.value = (byte) value;
        }

        public byte getValue() {
            return value;
        }

        public static UmdFrequencyRegion ValueOfId(byte id) {
            UmdFrequencyRegion[] values = values();
            for (int i = 0; i < values.length; i++) {
                if (values[i].value == id) return values[i];
            }
            return null;
        }
    }

    /**
     * Ids are contiguous from 0x00 to 0x3B, sixty points in all, and each also carries its
     * frequency in kHz.
     */
    public enum UmdFrequencyPoint {
        /**
         * The first seven points run from 865 to 868 MHz in 500 kHz steps.
         */
        UmdFrequencyPoint865_00MHz(0x00, 865 * 1000),
        UmdFrequencyPoint865_50MHz(0x01, 865_500),
        UmdFrequencyPoint866_00MHz(0x02, 866 * 1000),
        UmdFrequencyPoint866_50MHz(0x03, 866_500),
        UmdFrequencyPoint867_00MHz(0x04, 867 * 1000),
        UmdFrequencyPoint867_50MHz(0x05, 867_500),
        UmdFrequencyPoint868_00MHz(0x06, 868 * 1000),

        //902Mhz to 928Mhz are divided into 53 points.
        UmdFrequencyPoint902_00MHz(0x07, 902 * 1000),
        UmdFrequencyPoint902_50MHz(0x08, 902_500),
        UmdFrequencyPoint903_00MHz(0x09, 903 * 1000),
        UmdFrequencyPoint903_50MHz(0x0A, 903_500),
        UmdFrequencyPoint904_00MHz(0x0B, 904 * 1000),
        UmdFrequencyPoint904_50MHz(0x0C, 904_500),
        UmdFrequencyPoint905_00MHz(0x0D, 905 * 1000),
        UmdFrequencyPoint905_50MHz(0x0E, 905_500),
        UmdFrequencyPoint906_00MHz(0x0F, 906 * 1000),
        UmdFrequencyPoint906_50MHz(0x10, 906_500),
        UmdFrequencyPoint907_00MHz(0x11, 907 * 1000),
        UmdFrequencyPoint907_50MHz(0x12, 907_500),
        UmdFrequencyPoint908_00MHz(0x13, 908 * 1000),
        UmdFrequencyPoint908_50MHz(0x14, 908_500),
        UmdFrequencyPoint909_00MHz(0x15, 909 * 1000),
        UmdFrequencyPoint909_50MHz(0x16, 909_500),
        UmdFrequencyPoint910_00MHz(0x17, 910 * 1000),
        UmdFrequencyPoint910_50MHz(0x18, 910_500),
        UmdFrequencyPoint911_00MHz(0x19, 911 * 1000),
        UmdFrequencyPoint911_50MHz(0x1A, 911_500),
        UmdFrequencyPoint912_00MHz(0x1B, 912 * 1000),
        UmdFrequencyPoint912_50MHz(0x1C, 912_500),
        UmdFrequencyPoint913_00MHz(0x1D, 913 * 1000),
        UmdFrequencyPoint913_50MHz(0x1E, 913_500),
        UmdFrequencyPoint914_00MHz(0x1F, 914 * 1000),
        UmdFrequencyPoint914_50MHz(0x20, 914_500),
        UmdFrequencyPoint915_00MHz(0x21, 915 * 1000),
        UmdFrequencyPoint915_50MHz(0x22, 915_500),
        UmdFrequencyPoint916_00MHz(0x23, 916 * 1000),
        UmdFrequencyPoint916_50MHz(0x24, 916_500),
        UmdFrequencyPoint917_00MHz(0x25, 917 * 1000),
        UmdFrequencyPoint917_50MHz(0x26, 917_500),
        UmdFrequencyPoint918_00MHz(0x27, 918 * 1000),
        UmdFrequencyPoint918_50MHz(0x28, 918_500),
        UmdFrequencyPoint919_00MHz(0x29, 919 * 1000),
        UmdFrequencyPoint919_50MHz(0x2A, 919_500),
        UmdFrequencyPoint920_00MHz(0x2B, 920 * 1000),
        UmdFrequencyPoint920_50MHz(0x2C, 920_500),
        UmdFrequencyPoint921_00MHz(0x2D, 921 * 1000),
        UmdFrequencyPoint921_50MHz(0x2E, 921_500),
        UmdFrequencyPoint922_00MHz(0x2F, 922 * 1000),
        UmdFrequencyPoint922_50MHz(0x30, 922_500),
        UmdFrequencyPoint923_00MHz(0x31, 923 * 1000),
        UmdFrequencyPoint923_50MHz(0x32, 923_500),
        UmdFrequencyPoint924_00MHz(0x33, 924 * 1000),
        UmdFrequencyPoint924_50MHz(0x34, 924_500),
        UmdFrequencyPoint925_00MHz(0x35, 925 * 1000),
        UmdFrequencyPoint925_50MHz(0x36, 925_500),
        UmdFrequencyPoint926_00MHz(0x37, 926 * 1000),
        UmdFrequencyPoint926_50MHz(0x38, 926_500),
        UmdFrequencyPoint927_00MHz(0x39, 927 * 1000),
        UmdFrequencyPoint927_50MHz(0x3A, 927_500),
        UmdFrequencyPoint928_00MHz(0x3B, 928 * 1000);

        private final byte id;
        private final int frequencyByKHz;

        /**
         * The second argument is stored as kHz, so 902_500 means 902.5 MHz.
         */
        UmdFrequencyPoint(int id, int upstreamHzByKHz) {
            this.id = (byte) id;
            this.frequencyByKHz = upstreamHzByKHz;
        }

        public int getFrequencyByKHz() {
            return this.frequencyByKHz;
        }

        public byte getByte() {
            return id;
        }

        /**
         * Searches by byte id; 0x07 gives the 902 MHz point, and ids above 0x3B return null.
         */
        public static UmdFrequencyPoint ValueOfId(byte id) {
            UmdFrequencyPoint[] fps = values();
            for (int i = 0; i < fps.length; i++) {
                if (fps[i].id == id) return fps[i];
            }
            return null;
        }
    }


    /**
     * Wraps a raw RSSI value, from which the dBm value is derived.
     */
    public static final class UmdRssi {
        /**
         * @param upStream raw rssi value
         */
        public UmdRssi(int upStream) {
            this.rssi = upStream;
        }

        private final int rssi;


        /**
         *
         * @return Received Signal Strength Indicator
         */
        public int getRssi()
        {
            return this.rssi;
        }

        /**
         * @return in dBm
         */
        public int getRssiByDbm() {
            // Subtracts a fixed offset of 129 from the raw reading; a raw 80 gives -49 dBm.
            return this.rssi - 129;
        }

        /**
         * use the getRssi() instead.
         */
        @Deprecated
        public byte getByte() {
            // Casts to byte, so raw values above 127 come back negative; getRssi keeps the full
            // int.
            return (byte) rssi;
        }
    }


    /***
     *  LinkProfile for RF Chip
     **/
    public enum UmdLinkProfile {

        /**
         * Ids 0xd0 to 0xd3 exceed a signed byte and are stored as negatives, so ValueOf needs a
         * cast such as (byte) 0xd0.
         */
        LinkProfile0((byte) 0xd0),

        LinkProfile1((byte) 0xd1),

        LinkProfile2((byte) 0xd2),

        LinkProfile3((byte) 0xd3);

        private final byte id;

        UmdLinkProfile(byte id) {
            this.id = id;
        }

        public byte getByte() {
            return id;
        }

        public static UmdLinkProfile ValueOf(byte profileId) {
            UmdLinkProfile[] ss = values();
            for (int i = 0; i < ss.length; i++) {
                if (ss[i].getByte() == profileId) return ss[i];
            }
            return null;
        }
    }


    /**
     * Result of iso18k6bLock: the two constructors build either an antenna id with a lock status,
     * or an error code alone.
     */
    public final static class UmdIso18k6bLockResult {

        private final Integer mAntId;
        private final LockResultStatus mLockStatus;
        private final UmdErrorCode mErrorCode;

        /**
         * 0xfe and 0xff are stored as negative bytes; ValueOf compares by byte and returns null on
         * no match.
         */
        public enum LockResultStatus {
            Successed((byte) 0x00),
            AlreadyLocked((byte) 0xfe),
            CanntLocked((byte) 0xff);

            private final byte mLockStatus;

            LockResultStatus(byte lockstatus) {
                this.mLockStatus = lockstatus;
            }

            public byte getBytes() {
                return mLockStatus;
            }

            public static LockResultStatus ValueOf(byte bytes) {
                LockResultStatus[] lss = values();
                for (int i = 0; i < lss.length; i++) {
                    if (lss[i].mLockStatus == bytes) return lss[i];
                }
                return null;
            }
        }


        public Integer getAntId() {
            return mAntId;
        }

        /**
         * Success form: the error code is null, so isOperationDone is true; lockStatus is not
         * checked for null.
         */
        public UmdIso18k6bLockResult(int antId, LockResultStatus lockStatus) {
            mAntId = antId;
            mLockStatus = lockStatus;
            mErrorCode = null;
        }

        /**
         * Failure form: requires a non-null code and leaves antenna and status null.
         */
        public UmdIso18k6bLockResult(UmdErrorCode errorCode) {
            if (errorCode == null) throw new NullPointerException();
            mAntId = null;
            mLockStatus = null;
            mErrorCode = errorCode;
        }

        public boolean isOperationDone() {
            return mErrorCode == null;
        }

        public UmdErrorCode getErrorCode() {
            return mErrorCode;
        }

        /**
         * Null when no status is stored, as after a failure; Successed and AlreadyLocked both mean
         * the address is locked, and CanntLocked means it is not.
         */
        public Boolean isTheAddressLockedNow() {
            if (mLockStatus == null) return null;
            switch (mLockStatus) {
                case AlreadyLocked:
                case Successed:
                    return true;
                case CanntLocked:
                default:
                    return false;
            }
        }

        public LockResultStatus getLockStatus() {
            return mLockStatus;
        }

    }


    /**
     * Result of iso18k6bQueryLock, with the same success-or-error layout as UmdIso18k6bLockResult.
     */
    public final static class UmdIso18k6bQueryLockResult {

        private final Integer mAntId;
        private final AddressLockStatus mLockStatus;
        private final UmdErrorCode mErrorCode;

        /**
         * Only two states; ValueOf returns null for any other byte.
         */
        public enum AddressLockStatus {
            Open((byte) 0x00),
            Locked((byte) 0xfe);

            private final byte mLockStatus;

            AddressLockStatus(byte lockstatus) {
                this.mLockStatus = lockstatus;
            }

            public byte getBytes() {
                return mLockStatus;
            }

            public static AddressLockStatus ValueOf(byte bytes) {
                AddressLockStatus[] lss = values();
                for (int i = 0; i < lss.length; i++) {
                    if (lss[i].mLockStatus == bytes) return lss[i];
                }
                return null;
            }
        }

        public Integer getAntId() {
            return mAntId;
        }

        public UmdIso18k6bQueryLockResult(int antId, AddressLockStatus lockStatus) {
            mAntId = antId;
            mLockStatus = lockStatus;
            mErrorCode = null;
        }

        public UmdIso18k6bQueryLockResult(UmdErrorCode errorCode) {
            if (errorCode == null) throw new NullPointerException();
            mAntId = null;
            mLockStatus = null;
            mErrorCode = errorCode;
        }

        public boolean isOperationDone() {
            return mErrorCode == null;
        }

        public UmdErrorCode getErrorCode() {
            return mErrorCode;
        }

        public AddressLockStatus getLockStatus() {
            return mLockStatus;
        }

    }


    /**
     * Callback for iso18k6bInventory: each tag arrives wrapped in Iso18k6bInventoryResult along
     * with a running total.
     */
    public static abstract class UmdOnIso18k6bInventory {
        abstract public void onTagInventory(final Iso18k6bInventoryResult result, int totalRead);

        abstract public void onFinishedSuccessfully(int antCount, int totalread);

        abstract public void onFinishedWithError(UmdErrorCode error);

        public static class Iso18k6bInventoryResult {
            final private UID mUid;

            /**
             * Stores the UID as given; null is not rejected.
             */
            public Iso18k6bInventoryResult(UID uid) {
                this.mUid = uid;
            }

            public UID getUid() {
                return mUid;
            }
        }
    }


    /**
     * Result of iso18k6bRead, with data on success and an error code on failure.
     */
    public final static class UmdIso18k6bReadResult {

        private final Integer mAntId;
        private final byte[] mReadData;
        private final UmdErrorCode mErrorCode;


        public Integer getAntId() {
            return mAntId;
        }

        public UmdIso18k6bReadResult(int antId, byte[] readData) {
            // Success data must be non-null and is stored without copying; getReadData hands out
            // copies.
            if (readData == null) throw new NullPointerException();
            mAntId = antId;
            mReadData = readData;
            mErrorCode = null;
        }

        public UmdIso18k6bReadResult(UmdErrorCode errorCode) {
            if (errorCode == null) throw new NullPointerException();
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
            // On a failure result the data field is null, so clone throws NullPointerException;
            // check isOperationDone first.
            return mReadData.clone();
        }
    }

    /**
     * Result of iso18k6bWrite, holding the written count on success.
     */
    public final static class UmdIso18k6bWriteResult {

        private final Integer mAntId;
        private final Integer mWrittenCount;
        private final UmdErrorCode mErrorCode;

        public Integer getAntId() {
            return mAntId;
        }

        public UmdIso18k6bWriteResult(int antId, int writtenCount) {
            this.mAntId = antId;
            mWrittenCount = writtenCount;
            mErrorCode = null;
        }

        public UmdIso18k6bWriteResult(UmdErrorCode errorCode) {
            if (errorCode == null) throw new NullPointerException();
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
            // Null on a failure result.
            return mWrittenCount;
        }
    }

}
