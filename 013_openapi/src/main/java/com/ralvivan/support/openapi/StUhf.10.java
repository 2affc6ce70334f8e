/*
 * Mirrors the ISO 18000-6C UHF tag operations of the singletons UhfD1 and UhfD2 with a parallel
 * set of value types, enums and callback contracts in this package. Each interrogator method
 * converts its arguments into the matching lower-layer types by their bytes, then calls the
 * singleton. It hands over an anonymous adapter that converts each result back before invoking the
 * caller's listener. Callers build passwords through the static getNewInstance factories, pick a
 * Bank or lock enum, and call an InterrogatorModelD1 or InterrogatorModelD2 method. The
 * interrogator classes hold no fields, so all device state sits behind the getInstance()
 * singletons.
 */
package com.ralvivan.support.openapi;

/**
 * Holds only nested types and has no fields or methods of its own.
 */
public class StUhf {

    /**
     * in ISO18000-6C
     */
    public static enum Bank {
        /**
         * Each id equals the constant's declaration position (Reserved 0 through User 3), and
         * ValueOf depends on that match.
         */
        Reserved(0), UII(1), TID(2), User(3);
        /**
         * 同Epc同Uii
         */
        public static Bank Epc = UII;
        /**
         * The byte the interrogator methods hand to the lower layer's Bank.ValueOf to pick the
         * matching bank there.
         */
        private final byte mBankId;

        private Bank(int id) {
            mBankId = (byte) id;
        }

        public byte getByte() {
            return mBankId;
        }

        /**
         * The range check comes before indexing, so an id of 4 raises IllegalArgumentException
         * rather than ArrayIndexOutOfBoundsException. For example, ValueOf(2) indexes values()[2]
         * and returns TID.
         */
        public static Bank ValueOf(int id) {
            if (id < 0 || 3 < id)
                throw new IllegalArgumentException("id must in [0-3]");
            return values()[id];
        }
    }

    /**
     * A four-byte password that shares the Password base with AccessPassword. The constructor is
     * private, so instances come only from the getNewInstance factories, and the kill operation is
     * the only one that takes this type.
     */
    public static final class KillPassword extends Password {

        private KillPassword(byte pwd1, byte pwd2, byte pwd3, byte pwd4) {
            // Builds a fresh four-element array from the separate bytes, so the password never
            // shares an array with its caller.
            super(new byte[] { pwd1, pwd2, pwd3, pwd4 });
        }

        /**
         * 拷贝bytes,纯颗粒创建
         */
        public static KillPassword getNewInstance(byte[] bytes) {
            // The null check runs first, so a null argument raises NullPointerException with its
            // own message. Any length other than 4, such as 3 or 5, then raises
            // IllegalArgumentException.
            if (bytes == null)
                throw new NullPointerException("KillPassword cannt be build by null");
            else if (bytes.length != 4)
                throw new IllegalArgumentException("bytes's length must be 4");

            // Passing the bytes one by one means later writes to the caller's array do not change
            // this password.
            return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        /**
         * 纯颗粒创建
         */
        public static KillPassword getNewInstance(byte pwd1, byte pwd2, byte pwd3, byte pwd4) {
            return new KillPassword(pwd1, pwd2, pwd3, pwd4);
        }

        /**
         * Lets code that holds only a Password tell a kill password from an access password.
         */
        @Override
        public Type getType() {
            return Type.KillPassword;
        }
    }

    /**
     * Built the same way as KillPassword. The read, write and lock operations below take this
     * type.
     */
    public static final class AccessPassword extends Password {

        private AccessPassword(byte pwd1, byte pwd2, byte pwd3, byte pwd4) {
            super(new byte[] { pwd1, pwd2, pwd3, pwd4 });

        }

        /**
         * 拷贝bytes,纯颗粒创建
         */
        public static AccessPassword getNewInstance(byte[] bytes) {
            // Same check order as KillPassword: null first, then a length other than 4.
            if (bytes == null)
                throw new NullPointerException("AccessPassword cannt be build by null");
            else if (bytes.length != 4)
                throw new IllegalArgumentException("bytes's length must be 4");

            // Copies element by element, so the caller's array stays independent of the new
            // password.
            return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
        }

        /**
         * 纯颗粒创建
         */
        public static AccessPassword getNewInstance(byte pwd1, byte pwd2, byte pwd3, byte pwd4) {
            return new AccessPassword(pwd1, pwd2, pwd3, pwd4);
        }

        /**
         * Distinguishes this subclass from KillPassword for holders of a Password reference.
         */
        @Override
        public Type getType() {
            return Type.AccessPassword;
        }
    }

    /**
     * Groups the value types, enums and callback contracts shared by the two interrogator facades.
     * It has no members except those nested types.
     */
    public static final class InterrogatorModelDs {

        /**
         * An immutable major/minor pair. Its private constructor lets only code inside StUhf
         * create it, which getFirmwareVersion does by copying the lower layer's version.
         */
        public static final class UmdFirmwareVersion {
            private final byte major;
            private final byte minor;

            private UmdFirmwareVersion(byte major, byte minor) {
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
         * Listener for iso18k6cInventory. The adapters in both interrogator facades call it only
         * when the listener passed in is not null.
         */
        public static abstract class UmdOnIso18k6cInventory {

            public abstract void onSuccessed(Integer antennaId, int successInventoryArgument, int successReadQuality, long totalCount);

            public abstract void onFailed(UmdErrorCode reason);
        }

        /**
         * Listener for read operations. The data array is passed on exactly as the lower layer
         * delivered it, with no copy made in between.
         */
        public static abstract class UmdOnIso18k6cRead {

            public abstract void onTagRead(int index, UII uii, byte[] data, UmdFrequencyPoint frequencyPoint, Integer antennaIdx, int successReadQuality);

            public abstract void onFailed(UmdErrorCode reason);
        }

        /**
         * Listener for write operations. Besides onFailed, each onTagWrite call carries its own
         * error code alongside the tag identity, frequency point and antenna.
         */
        public static abstract class UmdOnIso18k6cWrite {

            public abstract void onTagWrite(int index, UII uii, UmdErrorCode errCode, UmdFrequencyPoint frequencyPoint, Integer antennaIdx, int successWriteQuality);

            public abstract void onFailed(UmdErrorCode reason);
        }

        /**
         * Ids run from 5 down to 1, the reverse of declaration order, so ordinal() does not equal
         * the id. Use getByte() for the value sent to the lower layer.
         */
        public static enum UmdLockField {
            KillPassword(5), AccessPassword(4), EpcBank(3), TidBank(2), UserBank(1);
            private final byte id;

            private UmdLockField(int id) {
                this.id = (byte) id;
            }

            public byte getByte() {
                return this.id;
            }
        }

        /**
         * Ids 0 to 3 form two bits: bit 0 set means locked and bit 1 set means permanent.
         */
        public static enum UmdLockType {
            Open(0), Lock(1), PermaOpen(2), PermaLock(3);;
            private final int id;

            private UmdLockType(int id) {
                this.id = id;
            }

            public byte getByte() {
                return (byte) id;
            }

            /**
             * Adds 1 for locking and 2 for permanent to get the index. For example, locking=true
             * with permanent=false gives 1, which is Lock. Locking=false with permanent=true gives
             * 2, which is PermaOpen, and both true gives 3, which is PermaLock.
             */
            public static final UmdLockType ValueOf(boolean locking, boolean permanent) {
                int type = 0;
                if (locking) {
                    type += 1;
                }
                if (permanent) {
                    type += 2;
                }
                // The literal array lists the constants in id order, so the computed index equals
                // the id. Reordering the array would silently return the wrong lock type.
                return new UmdLockType[] { Open, Lock, PermaOpen, PermaLock }[type];
            }
        }

        /**
         * Listener for iso18k6cLock. It has the same shape as the write listener, with the last
         * argument standing for lock quality.
         */
        public static abstract class UmdOnIso18k6cLock {

            public abstract void onTagLock(int index, UII uii, UmdErrorCode errCode, UmdFrequencyPoint frequencyPoint, Integer antennaIdx, int successLockQuality);

            public abstract void onFailed(UmdErrorCode reason);
        }

        /**
         * Listener for iso18k6cKill. It has the same shape as the lock listener.
         */
        public static abstract class UmdOnIso18k6cKill {

            public abstract void onTagKill(int index, UII uii, UmdErrorCode errCode, UmdFrequencyPoint frequencyPoint, Integer antennaIdx, int successKillQuality);

            public abstract void onFailed(UmdErrorCode reason);
        }

        /**
         * A is sent to the lower layer as byte 0 and B as byte 1.
         */
        public static enum UmdTarget {
            A(0), B(1);
            private final int id;

            private UmdTarget(int id) {
                this.id = id;
            }

            public byte getByte() {
                return (byte) this.id;
            }

            /**
             * Scans values() for a matching byte and returns null when none matches. For example,
             * an id of 2 yields null, unlike Bank.ValueOf, which throws.
             */
            protected static UmdTarget ValueOf(byte id) {
                for (UmdTarget sess : values())
                    if (sess.getByte() == id)
                        return sess;

                return null;
            }
        }

        /**
         * This is ISO18000-6C UHF
         */
        public static final class InterrogatorModelD1 {

            /**
             * The private constructor means only code inside StUhf can create instances. The class
             * keeps no state, and each method fetches UhfD1.getInstance() again on every call.
             */
            private InterrogatorModelD1() {
            }

            /**
             * Passes the boxed result of the singleton's reset straight through without change.
             */
            public Boolean reset() {
                return com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().reset();
            }

            /**
             * Copies major and minor into this package's version type. A null version from the
             * lower layer becomes a null return here.
             */
            public UmdFirmwareVersion getFirmwareVersion() {
                com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdFirmwareVersion version = com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().getFirmwareVersion();
                if (version != null)
                    return new UmdFirmwareVersion(version.major(), version.minor());
                return null;
            }

            public Integer getOutputPower() {
                return com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().getOutputPower();
            }

            /**
             * The dbm value goes down unchecked, since this layer does no range validation.
             */
            public Boolean setOutputPower(int dbm) {
                return com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().setOutputPower(dbm);
            }

            /**
             * The adapter created here is what reaches the caller. It converts lower-layer results
             * into this package's types and drops them when the listener is null, so passing null
             * still starts the operation.
             */
            public void iso18k6cInventory(final UmdOnIso18k6cInventory on18k6cInventory) {
                com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().iso18k6cInventory(new com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdOnIso18k6cInventory() {
                    @Override
                    public void onSuccessed(Integer antennaId, int readRate, int readTime, long totalRead) {
                        if (on18k6cInventory != null)
                            on18k6cInventory.onSuccessed(antennaId, readRate, readTime, totalRead);
                    }

                    @Override
                    public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode reason) {
                        // Error codes cross the layer boundary as their byte, which is mapped back
                        // through this package's UmdErrorCode.ValueOf.
                        if (on18k6cInventory != null)
                            on18k6cInventory.onFailed(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }

            /**
             * Calls pwd.getBytes() and bank.getByte() before reaching the singleton, so a null
             * password or bank throws NullPointerException before any reader call is made. The
             * password is rebuilt as a lower-layer AccessPassword from its four bytes.
             */
            public void iso18k6cRead(AccessPassword pwd, Bank bank, int startIndex, int length, final UmdOnIso18k6cRead on18k6cRead) {
                com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().iso18k6cRead(com.ralvivan.iot.support.openapi.uhf.UhfD1.AccessPassword.getNewInstance(pwd.getBytes()), com.ralvivan.iot.support.openapi.uhf.UhfD1.Bank.ValueOf(bank.getByte()), startIndex, length, new com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdOnIso18k6cRead() {
                    @Override
                    public void onTagRead(int index, com.ralvivan.iot.support.openapi.uhf.UhfD1.UII uii, byte[] data, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdFrequencyPoint frequencyPoint, Integer antennaIdx, int successReadQuality) {
                        // The tag identity is rebuilt from its bytes and the frequency point from
                        // its byte. The data array, antenna index and quality pass through
                        // unchanged.
                        if (on18k6cRead != null)
                            on18k6cRead.onTagRead(index, UII.getNewInstanceByBytes(uii.getBytes(), 0), data, UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()), antennaIdx, successReadQuality);
                    }

                    @Override
                    public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode reason) {
                        if (on18k6cRead != null)
                            on18k6cRead.onFailed(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }

            /**
             * Unlike iso18k6cRead, this takes no access password. It passes startIndex16bits and
             * lengthByWord unchanged and converts results exactly as iso18k6cRead does.
             */
            public void iso18k6cReadFor16BitsAddress(Bank bank, int startIndex16bits, int lengthByWord, final UmdOnIso18k6cRead on18k6cRead) {
                com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().iso18k6cReadFor16BitsAddress(com.ralvivan.iot.support.openapi.uhf.UhfD1.Bank.ValueOf(bank.getByte()), startIndex16bits, lengthByWord, new com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdOnIso18k6cRead() {
                    @Override
                    public void onTagRead(int index, com.ralvivan.iot.support.openapi.uhf.UhfD1.UII uii, byte[] data, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdFrequencyPoint frequencyPoint, Integer antennaIdx, int successReadQuality) {
                        if (on18k6cRead != null)
                            on18k6cRead.onTagRead(index, UII.getNewInstanceByBytes(uii.getBytes(), 0), data, UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()), antennaIdx, successReadQuality);
                    }

                    @Override
                    public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode reason) {
                        if (on18k6cRead != null)
                            on18k6cRead.onFailed(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }

            /**
             * The dataw array is handed down as given, with no copy or length check in this layer.
             * Each per-tag result carries its own converted error code.
             */
            public void iso18k6cWrite(AccessPassword pwd, Bank bank, int startIndex, byte[] dataw, final UmdOnIso18k6cWrite on18k6cWrite) {
                com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().iso18k6cWrite(com.ralvivan.iot.support.openapi.uhf.UhfD1.AccessPassword.getNewInstance(pwd.getBytes()), com.ralvivan.iot.support.openapi.uhf.UhfD1.Bank.ValueOf(bank.getByte()), startIndex, dataw, new com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdOnIso18k6cWrite() {
                    @Override
                    public void onTagWrite(int index, com.ralvivan.iot.support.openapi.uhf.UhfD1.UII uii, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode errCode, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdFrequencyPoint frequencyPoint, Integer antennaIdx, int successWriteQuality) {
                        if (on18k6cWrite != null)
                            on18k6cWrite.onTagWrite(index, UII.getNewInstanceByBytes(uii.getBytes(), 0), UmdErrorCode.ValueOf(errCode.getErrorCodeAsByte()), UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()), antennaIdx, successWriteQuality);
                    }

                    @Override
                    public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode reason) {
                        if (on18k6cWrite != null)
                            on18k6cWrite.onFailed(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }

            /**
             * Has the same conversion and adapter as iso18k6cWrite but calls the singleton's
             * 16-bit-address variant with startIndex16bits.
             */
            public void iso18k6cWriteFor16BitsAddress(AccessPassword pwd, Bank bank, int startIndex16bits, byte[] dataw, final UmdOnIso18k6cWrite on18k6cWrite) {
                com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().iso18k6cWriteFor16BitsAddress(com.ralvivan.iot.support.openapi.uhf.UhfD1.AccessPassword.getNewInstance(pwd.getBytes()), com.ralvivan.iot.support.openapi.uhf.UhfD1.Bank.ValueOf(bank.getByte()), startIndex16bits, dataw, new com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdOnIso18k6cWrite() {
                    @Override
                    public void onTagWrite(int index, com.ralvivan.iot.support.openapi.uhf.UhfD1.UII uii, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode errCode, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdFrequencyPoint frequencyPoint, Integer antennaIdx, int successWriteQuality) {
                        if (on18k6cWrite != null)
                            on18k6cWrite.onTagWrite(index, UII.getNewInstanceByBytes(uii.getBytes(), 0), UmdErrorCode.ValueOf(errCode.getErrorCodeAsByte()), UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()), antennaIdx, successWriteQuality);
                    }

                    @Override
                    public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode reason) {
                        if (on18k6cWrite != null)
                            on18k6cWrite.onFailed(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }

            /**
             * The field and type travel as bytes through the lower layer's ValueOf methods, so
             * their ids must match there. For example, UserBank sends 1 and PermaLock sends 3.
             */
            public void iso18k6cLock(AccessPassword pwd, UmdLockField lockField, UmdLockType lockType, final UmdOnIso18k6cLock on18k6cLock) {

                com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().iso18k6cLock(com.ralvivan.iot.support.openapi.uhf.UhfD1.AccessPassword.getNewInstance(pwd.getBytes()), com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdLockField.ValueOf(lockField.getByte()), com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdLockType.ValueOf(lockType.getByte()), new com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdOnIso18k6cLock() {
                    // The value named successWriteQuality here is forwarded as the listener's
                    // successLockQuality argument.
                    @Override
                    public void onTagLock(int index, com.ralvivan.iot.support.openapi.uhf.UhfD1.UII uii, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode errCode, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdFrequencyPoint frequencyPoint, Integer antennaIdx, int successWriteQuality) {
                        if (on18k6cLock != null)
                            on18k6cLock.onTagLock(index, UII.getNewInstanceByBytes(uii.getBytes(), 0), UmdErrorCode.ValueOf(errCode.getErrorCodeAsByte()), UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()), antennaIdx, successWriteQuality);
                    }

                    @Override
                    public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode reason) {
                        if (on18k6cLock != null)
                            on18k6cLock.onFailed(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }

            /**
             * The only operation taking a KillPassword. It is rebuilt from its bytes as the lower
             * layer's KillPassword, so a null pwd throws before the call.
             */
            public void iso18k6cKill(KillPassword pwd, final UmdOnIso18k6cKill on18k6cKill) {
                com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().iso18k6cKill(com.ralvivan.iot.support.openapi.uhf.UhfD1.KillPassword.getNewInstance(pwd.getBytes()), new com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdOnIso18k6cKill() {
                    @Override
                    public void onTagKill(int index, com.ralvivan.iot.support.openapi.uhf.UhfD1.UII uii, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode errCode, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdFrequencyPoint frequencyPoint, Integer antennaIdx, int successWriteQuality) {
                        if (on18k6cKill != null)
                            on18k6cKill.onTagKill(index, UII.getNewInstanceByBytes(uii.getBytes(), 0), UmdErrorCode.ValueOf(errCode.getErrorCodeAsByte()), UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()), antennaIdx, successWriteQuality);
                    }

                    @Override
                    public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode reason) {
                        if (on18k6cKill != null)
                            on18k6cKill.onFailed(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }

            /**
             * repeatTimes passes down unchanged. The listener gets per-tag onTagInventory calls
             * and also has two finish callbacks, one for success and one carrying an error code.
             */
            public void iso18k6cRealTimeInventory(int repeatTimes, final UmdOnIso18k6cRealTimeInventory onIso18k6cRealTimeInventory) {
                com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().iso18k6cRealTimeInventory(repeatTimes, new com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdOnIso18k6cRealTimeInventory() {
                    @Override
                    public void onTagInventory(com.ralvivan.iot.support.openapi.uhf.UhfD1.UII uii, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdFrequencyPoint frequencyPoint, Integer antennaIdx, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdRssi rssi) {
                        // The signal strength is rewrapped in this package's UmdRssi from its raw
                        // value, and the other tag fields are converted as in the read operations.
                        if (onIso18k6cRealTimeInventory != null)
                            onIso18k6cRealTimeInventory.onTagInventory(UII.getNewInstanceByBytes(uii.getBytes(), 0), UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()), antennaIdx, new UmdRssi(rssi.getRssi()));
                    }

                    @Override
                    public void onFinishedSuccessfully(Integer antennaIdx, int successReadQuality, int totalCount) {
                        if (onIso18k6cRealTimeInventory != null)
                            onIso18k6cRealTimeInventory.onFinishedSuccessfully(antennaIdx, successReadQuality, totalCount);
                    }

                    @Override
                    public void onFinishedWithError(com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode reason) {
                        if (onIso18k6cRealTimeInventory != null)
                            onIso18k6cRealTimeInventory.onFinishedWithError(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }

            /**
             * Session and target are converted by byte through the lower layer's ValueOf methods.
             * For example, target B sends byte 1.
             */
            public void iso18k6cCustomizedSessionTargetInventory(UmdSession umdSession, UmdTarget umdTarget, final UmdOnIso18k6cCustomizedSessionTargetInventory on18k6cCustomizedSessionTargetInventory) {
                com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().iso18k6cCustomizedSessionTargetInventory(com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdSession.ValueOf(umdSession.getByte()), com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdTarget.ValueOf(umdTarget.getByte()), new com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdOnIso18k6cCustomizedSessionTargetInventory() {
                    @Override
                    public void onTagInventory(com.ralvivan.iot.support.openapi.uhf.UhfD1.UII uii, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdFrequencyPoint frequencyPoint, Integer antennaIdx, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdRssi rssi) {
                        // Converts each tag report the same way as iso18k6cRealTimeInventory does.
                        if (on18k6cCustomizedSessionTargetInventory != null)
                            on18k6cCustomizedSessionTargetInventory.onTagInventory(UII.getNewInstanceByBytes(uii.getBytes(), 0), UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()), antennaIdx, new UmdRssi(rssi.getRssi()));
                    }

                    @Override
                    public void onFinishedSuccessfully(Integer antennaIdx, int successReadQuality, int totalCount) {
                        if (on18k6cCustomizedSessionTargetInventory != null)
                            on18k6cCustomizedSessionTargetInventory.onFinishedSuccessfully(antennaIdx, successReadQuality, totalCount);
                    }

                    @Override
                    public void onFinishedWithError(com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode reason) {
                        if (on18k6cCustomizedSessionTargetInventory != null)
                            on18k6cCustomizedSessionTargetInventory.onFinishedWithError(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }

            /**
             * Reports each buffered tag with its index, converted identity, signal strength,
             * frequency point, antenna and quality. On failure it reports a converted error code
             * instead.
             */
            public void inventoryBufferGet(final UmdOnGetInventoryBuffer onGetBuffer) {
                com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().inventoryBufferGet(new com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdOnGetInventoryBuffer() {
                    @Override
                    public void onTagReceived(int index,
                                              com.ralvivan.iot.support.openapi.uhf.UhfD1.UII uii,
                                              com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdRssi rssi,
                                              com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdFrequencyPoint frequencyPoint,
                                              Integer antennaIdx,
                                              int successReadQuality) {
                        if (onGetBuffer != null)
                            onGetBuffer.onTagReceived(index, UII.getNewInstanceByBytes(uii.getBytes(), 0), new UmdRssi(rssi.getRssi()), UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()), antennaIdx, successReadQuality);
                    }

                    @Override
                    public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode reason) {
                        if (onGetBuffer != null)
                            onGetBuffer.onFailed(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }

            /**
             * Has an adapter identical to inventoryBufferGet's. The only difference is the
             * singleton method it calls.
             */
            public void inventoryBufferGetAndReset(final UmdOnGetInventoryBuffer onGetBuffer) {
                com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().inventoryBufferGetAndReset(new com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdOnGetInventoryBuffer() {
                    @Override
                    public void onTagReceived(int index, com.ralvivan.iot.support.openapi.uhf.UhfD1.UII uii, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdRssi rssi, com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdFrequencyPoint frequencyPoint, Integer antennaIdx, int successReadQuality) {
                        if (onGetBuffer != null)
                            onGetBuffer.onTagReceived(index, UII.getNewInstanceByBytes(uii.getBytes(), 0), new UmdRssi(rssi.getRssi()), UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()), antennaIdx, successReadQuality);
                    }

                    @Override
                    public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD1.UmdErrorCode reason) {
                        if (onGetBuffer != null)
                            onGetBuffer.onFailed(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }

            /**
             * Returns the singleton's boxed count as is.
             */
            public Integer inventoryBufferGetCount() {
                return com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().inventoryBufferGetCount();
            }

            /**
             * Returns the singleton's boxed result as is.
             */
            public Boolean inventoryBufferReset() {
                return com.ralvivan.iot.support.openapi.uhf.UhfD1.getInstance().inventoryBufferReset();
            }

        }

        public static final class InterrogatorModelD2 {

            /**
             * Same structure as InterrogatorModelD1 but backed by UhfD2.getInstance(), fetched on
             * every call. The private constructor again limits creation to code inside StUhf.
             */
            private InterrogatorModelD2() {
            }

            public Boolean reset() {
                return com.ralvivan.iot.support.openapi.uhf.UhfD2.getInstance().reset();
            }

            /**
             * Returns null when UhfD2 reports no version, and otherwise a copy of its major and
             * minor.
             */
            public UmdFirmwareVersion getFirmwareVersion() {
                com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFirmwareVersion version = com.ralvivan.iot.support.openapi.uhf.UhfD2.getInstance().getFirmwareVersion();
                if (version != null)
                    return new UmdFirmwareVersion(version.major(), version.minor());
                return null;
            }

            public Integer getOutputPower() {
                return com.ralvivan.iot.support.openapi.uhf.UhfD2.getInstance().getOutputPower();
            }

            public Boolean setOutputPower(int dbm) {
                return com.ralvivan.iot.support.openapi.uhf.UhfD2.getInstance().setOutputPower(dbm);
            }

            /**
             * Unlike the other methods, this returns a UhfD2 type directly without converting it
             * to this package's types.
             */
            public com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyRegionInfo getFrequencyRegion() {
                return com.ralvivan.iot.support.openapi.uhf.UhfD2.getInstance().getFrequencyRegion();
            }

            /**
             * Takes UhfD2 region and frequency point types directly and passes them through
             * without conversion.
             */
            public Boolean setFrequencyRegion(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyRegion frequencyRegion, com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint frequencyPointStart, com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint frequencyPointEnd) {
                return com.ralvivan.iot.support.openapi.uhf.UhfD2.getInstance().setFrequencyRegion(frequencyRegion, frequencyPointStart, frequencyPointEnd);
            }

            /**
             * Unlike the D1 version, the parameter names match the listener's, and the four values
             * are forwarded in the same order.
             */
            public void iso18k6cInventory(final UmdOnIso18k6cInventory on18k6cInventory) {
                com.ralvivan.iot.support.openapi.uhf.UhfD2.getInstance().iso18k6cInventory(new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnIso18k6cInventory() {
                    @Override
                    public void onSuccessed(Integer antennaId, int successInventoryArgument, int successReadQuality, long totalCount) {
                        if (on18k6cInventory != null)
                            on18k6cInventory.onSuccessed(antennaId, successInventoryArgument, successReadQuality, totalCount);
                    }

                    @Override
                    public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode reason) {
                        // The error is mapped by its byte into this package's UmdErrorCode, as in
                        // every other failure path.
                        if (on18k6cInventory != null)
                            on18k6cInventory.onFailed(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }

            /**
             * Takes the access password together with a start index and a length named in 16-bit
             * words, and passes both numbers to UhfD2 unchanged. Results are converted the same
             * way as in InterrogatorModelD1.
             */
            public void iso18k6cRead(AccessPassword pwd, Bank bank, int startIndex16bits, int lengthByWord, final UmdOnIso18k6cRead on18k6cRead) {
                com.ralvivan.iot.support.openapi.uhf.UhfD2.getInstance().iso18k6cRead(com.ralvivan.iot.support.openapi.uhf.UhfD2.AccessPassword.getNewInstance(pwd.getBytes()), com.ralvivan.iot.support.openapi.uhf.UhfD2.Bank.ValueOf(bank.getByte()), startIndex16bits, lengthByWord, new com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdOnIso18k6cRead() {
                    @Override
                    public void onTagRead(int index, com.ralvivan.iot.support.openapi.uhf.UhfD2.UII uii, byte[] data, com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdFrequencyPoint frequencyPoint, Integer antennaIdx, int successReadQuality) {
                        // The tag identity and frequency point are rebuilt from their bytes, while
                        // the data array, antenna index and quality pass through unchanged.
                        if (on18k6cRead != null)
                            on18k6cRead.onTagRead(index, UII.getNewInstanceByBytes(uii.getBytes(), 0), data, UmdFrequencyPoint.ValueOf(frequencyPoint.getByte()), antennaIdx, successReadQuality);
                    }

                    @Override
                    public void onFailed(com.ralvivan.iot.support.openapi.uhf.UhfD2.UmdErrorCode reason) {
                        if (on18k6cRead != null)
                            on18k6cRead.onFailed(UmdErrorCode.ValueOf(reason.getErrorCodeAsByte()));
                    }
                });
            }
        }
    }
}
