/*
 * Defines the value types and callback contracts for driving a UHF RFID reader: byte-coded enums
 * that map device protocol codes to constants, immutable result holders, and abstract listeners.
 * Raw bytes from the device are turned into constants through each enum's ValueOf, which scans
 * values() linearly. Only UmdErrorCode falls back to Unknown; the other lookups return null for an
 * unmatched byte. Each read, write, lock and query-lock result holds either a success payload or a
 * UmdErrorCode, never both, and isOperationDone tells the two apart. Result constructors are
 * private, so only code inside StUhf can build them, while callers implement the abstract listener
 * classes to receive tags and completion events.
 */
package com.ralvivan.support.openapi;

public class StUhf {

    /**
     * Immutable 8-byte tag identifier; the array is copied when stored and again when read, so
     * later changes to the caller's array or to a returned array never alter the stored bytes.
     */
    public static final class UID {
        private final byte[] mUid;

        /**
         * Private, so outside StUhf the only way to build an instance is newUidInstance, which
         * runs the same validation.
         */
        private UID(byte[] uid) {

            // Rejects null and any length other than exactly 8 with IllegalArgumentException; for
            // example, a 7-byte or 12-byte array fails here.
            if (uid == null || uid.length != 8)
                throw new IllegalArgumentException();

            mUid = uid.clone();
        }

        /**
         * Each call returns a fresh copy, so callers may modify the result freely.
         */
        public byte[] getBytes() {
            return mUid.clone();
        }

        /**
         * 获得一个uid实例<br>
         * 通常情况下调用者不需要调用此方法,不合理的调用会导致数据异常
         */
        public final static UID newUidInstance(byte[] uid) {
            // Delegates to the private constructor, so null or non-8-byte input throws
            // IllegalArgumentException here too.
            return new UID(uid);
        }
    }

    /**
     * Namespace holder that groups the reader's protocol enums, result types and callbacks; it has
     * no state of its own.
     */
    public static final class InterrogatorModelDs {
        /**
         * Maps device status bytes to named constants; 0x10 is success and the rest are failure
         * causes.
         */
        public enum UmdErrorCode {
            command_success((byte) 0x10),
            command_fail((byte) 0x11),
            mcu_reset_error((byte) 0x20),
            cw_on_error((byte) 0x21),
            antenna_missing_error((byte) 0x22),
            write_flash_error((byte) 0x23),
            read_flash_error((byte) 0x24),
            set_output_power_error((byte) 0x25),
            tag_inventory_error((byte) 0x31),
            tag_read_error((byte) 0x32),
            tag_write_error((byte) 0x33),
            tag_lock_error((byte) 0x34),
            tag_kill_error((byte) 0x35),
            no_tag_error((byte) 0x36),
            inventory_ok_but_access_fail((byte) 0x37),
            buffer_is_empty_error((byte) 0x38),
            access_or_password_error((byte) 0x40),
            parameter_invalid((byte) 0x41),
            parameter_invalid_wordCnt_too_long((byte) 0x42),
            parameter_invalid_membank_out_of_range((byte) 0x43),
            parameter_invalid_lock_region_out_of_range((byte) 0x44),
            parameter_invalid_lock_action_out_of_range((byte) 0x45),
            parameter_reader_address_invalid((byte) 0x46),
            parameter_invalid_antenna_id_out_of_range((byte) 0x47),
            parameter_invalid_output_power_out_of_range((byte) 0x48),
            parameter_invalid_frequency_region_out_of_range((byte) 0x49),
            parameter_invalid_baudrate_out_of_range((byte) 0x4A),
            parameter_beeper_mode_out_of_range((byte) 0x4B),
            parameter_epc_match_len_too_long((byte) 0x4C),
            parameter_epc_match_len_error((byte) 0x4D),
            parameter_invalid_epc_match_mode((byte) 0x4E),
            parameter_invalid_frequency_range((byte) 0x4F),
            fail_to_get_RN16_from_tag((byte) 0x50),
            parameter_invalid_drm_mode((byte) 0x51),
            pll_lock_fail((byte) 0x52),
            rf_chip_fail_to_response((byte) 0x53),
            fail_to_achieve_desired_output_power((byte) 0x54),
            copyright_authentication_fail((byte) 0x55),
            spectrum_regulation_error((byte) 0x56),
            output_power_too_low((byte) 0x57),

            /**
             * Sentinel returned by ValueOf for any byte with no matching constant; its own code is
             * -1, the same as byte 0xFF, so a device byte 0xFF also resolves here.
             */
            Unknown((byte) -1);

            private final byte mId;

            /**
             * Entries pass byte literals, which widen to int and are narrowed back here, so each
             * constant keeps its exact byte pattern; for example 0x4A stays 0x4A.
             */
            private UmdErrorCode(int code) {
                mId = (byte) code;
            }

            public byte getErrorCodeAsByte() {
                return mId;
            }

            /**
             * Scans every constant in declaration order and returns the first whose code equals b;
             * an unknown byte such as 0x12 returns Unknown rather than null, so callers need no
             * null check.
             */
            public static UmdErrorCode ValueOf(byte b) {
                UmdErrorCode[] ecs = UmdErrorCode.values();

                for (int i = 0; i < ecs.length; i++)
                    if (ecs[i].mId == b)
                        return ecs[i];

                return Unknown;
            }
        }// UmdErrorCode


        /**
         * Codes 0xD0 to 0xD3 are negative as signed Java bytes (0xD0 is -48), so callers must pass
         * the raw byte, cast to byte, for ValueOf to match.
         */
        public enum UmdLinkProfile {
            LinkProfile0((byte) 0xD0),
            LinkProfile1((byte) 0xD1),
            LinkProfile2((byte) 0xD2),
            LinkProfile3((byte) 0xD3),;

            private final byte id;

            private UmdLinkProfile(byte id) {
                this.id = id;
            }

            public byte getByte() {
                return id;
            }

            /**
             * Returns null when no profile matches, so callers must check the result before use.
             */
            public static UmdLinkProfile ValueOf(byte id) {
                final UmdLinkProfile[] ss = UmdLinkProfile.values();
                for (int i = 0; i < ss.length; i++)
                    if (ss[i].getByte() == id)
                        return ss[i];
                return null;
            }

        }


        /**
         * 频点索引
         *
         */
        public enum UmdFrequencyPoint {
            /**
             * Index 0–6 covers 865.0–868.0 MHz and index 7–59 covers 902.0–928.0 MHz, both in 500
             * kHz steps: kHz = 865000 + id*500 for id ≤ 6, and 902000 + (id-7)*500 for id ≥ 7; for
             * example id 33 gives 902000 + 26*500 = 915000.
             */
            UmdFrequencyPoint865_00MHz(0, 865000),
            UmdFrequencyPoint865_50MHz(1, 865500),
            UmdFrequencyPoint866_00MHz(2, 866000),
            UmdFrequencyPoint866_50MHz(3, 866500),
            UmdFrequencyPoint867_00MHz(4, 867000),
            UmdFrequencyPoint867_50MHz(5, 867500),
            UmdFrequencyPoint868_00MHz(6, 868000),

            UmdFrequencyPoint902_00MHz(7, 902000),
            UmdFrequencyPoint902_50MHz(8, 902500),
            UmdFrequencyPoint903_00MHz(9, 903000),
            UmdFrequencyPoint903_50MHz(10, 903500),
            UmdFrequencyPoint904_00MHz(11, 904000),
            UmdFrequencyPoint904_50MHz(12, 904500),
            UmdFrequencyPoint905_00MHz(13, 905000),
            UmdFrequencyPoint905_50MHz(14, 905500),
            UmdFrequencyPoint906_00MHz(15, 906000),
            UmdFrequencyPoint906_50MHz(16, 906500),
            UmdFrequencyPoint907_00MHz(17, 907000),
            UmdFrequencyPoint907_50MHz(18, 907500),
            UmdFrequencyPoint908_00MHz(19, 908000),
            UmdFrequencyPoint908_50MHz(20, 908500),
            UmdFrequencyPoint909_00MHz(21, 909000),
            UmdFrequencyPoint909_50MHz(22, 909500),
            UmdFrequencyPoint910_00MHz(23, 910000),
            UmdFrequencyPoint910_50MHz(24, 910500),
            UmdFrequencyPoint911_00MHz(25, 911000),
            UmdFrequencyPoint911_50MHz(26, 911500),
            UmdFrequencyPoint912_00MHz(27, 912000),
            UmdFrequencyPoint912_50MHz(28, 912500),
            UmdFrequencyPoint913_00MHz(29, 913000),
            UmdFrequencyPoint913_50MHz(30, 913500),
            UmdFrequencyPoint914_00MHz(31, 914000),
            UmdFrequencyPoint914_50MHz(32, 914500),
            UmdFrequencyPoint915_00MHz(33, 915000),
            UmdFrequencyPoint915_50MHz(34, 915500),
            UmdFrequencyPoint916_00MHz(35, 916000),
            UmdFrequencyPoint916_50MHz(36, 916500),
            UmdFrequencyPoint917_00MHz(37, 917000),
            UmdFrequencyPoint917_50MHz(38, 917500),
            UmdFrequencyPoint918_00MHz(39, 918000),
            UmdFrequencyPoint918_50MHz(40, 918500),
            UmdFrequencyPoint919_00MHz(41, 919000),
            UmdFrequencyPoint919_50MHz(42, 919500),
            UmdFrequencyPoint920_00MHz(43, 920000),
            UmdFrequencyPoint920_50MHz(44, 920500),
            UmdFrequencyPoint921_00MHz(45, 921000),
            UmdFrequencyPoint921_50MHz(46, 921500),
            UmdFrequencyPoint922_00MHz(47, 922000),
            UmdFrequencyPoint922_50MHz(48, 922500),
            UmdFrequencyPoint923_00MHz(49, 923000),
            UmdFrequencyPoint923_50MHz(50, 923500),
            UmdFrequencyPoint924_00MHz(51, 924000),
            UmdFrequencyPoint924_50MHz(52, 924500),
            UmdFrequencyPoint925_00MHz(53, 925000),
            UmdFrequencyPoint925_50MHz(54, 925500),
            UmdFrequencyPoint926_00MHz(55, 926000),
            UmdFrequencyPoint926_50MHz(56, 926500),
            UmdFrequencyPoint927_00MHz(57, 927000),
            UmdFrequencyPoint927_50MHz(58, 927500),
            UmdFrequencyPoint928_00MHz(59, 928000),
            ;

            final private byte id;
            final private int frequencyByKHz;

            /**
             * The index is narrowed to byte; every index here is at most 59, so no value wraps.
             */
            private UmdFrequencyPoint(int id, int hzByKHz) {
                this.id = (byte) id;
                this.frequencyByKHz = hzByKHz;
            }

            /**
             * 所指频点对应的频率
             *
             * @return 频率,单位kHz
             */
            public int getFrequencyByKHz() {
                return frequencyByKHz;
            }

            public byte getByte() {
                return this.id;
            }

            /**
             * The int argument is compared with the widened byte index, so only 0 to 59 match; -1
             * or 60 returns null.
             */
            public static UmdFrequencyPoint ValueOf(int id) {
                UmdFrequencyPoint[] list = UmdFrequencyPoint.values();

                for (UmdFrequencyPoint point : list)
                    if (id == point.getByte())
                        return point;

                return null;
            }
        }

        /**
         * Keeps the raw RSSI value as received; the conversion to dBm happens only in
         * getRssiByDbm.
         */
        public static final class UmdRssi {
            private final int rssi;

            public UmdRssi(final int rssi) {
                this.rssi = rssi;
            }

            /**
             * rssi-129
             */
            public int getRssiByDbm() {
                // Fixed offset of 129; for example a raw value of 80 gives -49 dBm.
                return rssi - 129;
            }

            @Deprecated
            public byte getByte() {
                // Keeps only the low 8 bits, so a raw value above 127, such as 200, comes back as
                // -56.
                return (byte) rssi;
            }

            public int getRssi() {
                return rssi;
            }
        }

        /**
         * Listener for an ISO 18000-6B inventory run: onTagInventory receives one tag with its
         * antenna id, and the two onFinished methods report the outcome as counts or an error
         * code.
         */
        public static abstract class UmdOnIso18k6bInventory {
            public abstract void onTagInventory(Iso18k6bInventoryResult result, int antId);

            public abstract void onFinishedSuccessfully(int tagCount, int roundCount);

            public abstract void onFinishedWithError(UmdErrorCode errorCode);

            public static class Iso18k6bInventoryResult {
                private final UID mUid;

                /**
                 * Private, so only code inside StUhf can create inventory results; the UID is
                 * stored as given.
                 */
                private Iso18k6bInventoryResult(UID uid) {
                    this.mUid = uid;
                }

                public UID getUid() {
                    return mUid;
                }
            }
        }

        /**
         * Holds either the bytes read (success) or an error code (failure); which constructor ran
         * decides the state.
         */
        public static final class UmdIso18k6bReadResult {
            private final byte[] mReadData;
            private final UmdErrorCode mErrorCode;
            private final Integer mAntId;

            /**
             * Null data throws NullPointerException; the array is stored without copying, so the
             * caller must not modify it afterwards.
             */
            private UmdIso18k6bReadResult(int antId, byte[] data) {
                if (data == null)
                    throw new NullPointerException();
                mAntId = antId;
                mReadData = data;
                mErrorCode = null;
            }

            /**
             * Error state: data and antenna id stay null and only the error code is kept; a null
             * code is rejected.
             */
            private UmdIso18k6bReadResult(UmdErrorCode errorCode) {
                if (errorCode == null)
                    throw new NullPointerException();

                mAntId = null;
                mReadData = null;
                mErrorCode = errorCode;
            }


            /**
             * True exactly when the success constructor ran, because only that constructor leaves
             * the error code null.
             */
            public boolean isOperationDone() {
                return mErrorCode == null;
            }

            public UmdErrorCode getErrorCode() {
                return mErrorCode;
            }

            /**
             * Returns a copy of the stored bytes. On an error result mReadData is null, so calling
             * this throws NullPointerException; check isOperationDone first.
             */
            public byte[] getReadData() {
                return mReadData.clone();
            }
        }

        /**
         * Write outcome with the same success-or-error split as the read result; the success state
         * stores the written count as a boxed Integer.
         */
        public static final class UmdIso18k6bWriteResult {
            private final Integer mWrittenCount;
            private final UmdErrorCode mErrorCode;
            private final Integer mAntId;


            /**
             * Success state: the int arguments are autoboxed, and the error code is left null.
             */
            private UmdIso18k6bWriteResult(int antId, int writtenCount) {
                mAntId = antId;
                mWrittenCount = writtenCount;
                mErrorCode = null;
            }

            private UmdIso18k6bWriteResult(UmdErrorCode errorCode) {
                if (errorCode == null)
                    throw new NullPointerException();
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

            /**
             * Null on error results, so unboxing it directly into an int would throw
             * NullPointerException.
             */
            public Integer getWrittenCount() {
                return mWrittenCount;
            }
        }

        /**
         * 功能:iso18k6b标签标记存储区 是否锁住 结果 <br>
         * 标签正确处理锁存命令时返回此条件 <br>
         * 注意,当获得此结果时,并不意味着某一存储区已经被上位机锁定,而是该标签标志该存储区已经无法再被锁定了.
         *
         */
        public static final class UmdIso18k6bLockResult {
            private final Integer mAntId;
            private final LockResultStatus mLockStatus;
            private final UmdErrorCode mErrorCode;

            /**
             * Tag lock reply codes: 0x00 marked, 0xFE (-2) already locked, 0xFF (-1) cannot be
             * locked.
             */
            public static enum LockResultStatus {
                /***
                 * (0x00)标记成功
                 */
                Successed((byte) 0x00),
                /***
                 * (-2 0xFE)标记已经锁存
                 */
                AlreadyLocked((byte) -2),
                /***
                 * (-1 0xFF)标记不可锁存
                 */
                CanntLocked((byte) -1),
                ;

                private final byte mLockStatus;

                private LockResultStatus(byte lockstatus) {
                    mLockStatus = lockstatus;
                }

                /**
                 * Returns null for any other byte, for example 0x01.
                 */
                public static LockResultStatus ValueOf(byte b) {
                    LockResultStatus[] lss = LockResultStatus.values();

                    for (int i = 0; i < lss.length; i++)
                        if (lss[i].mLockStatus == b)
                            return lss[i];

                    return null;
                }
            }

            /**
             * lockStatus is stored as given and may be null if it came from an unmatched ValueOf;
             * isTheAddressLockedNow then returns null even though isOperationDone is true.
             */
            private UmdIso18k6bLockResult(int antId, LockResultStatus lockStatus) {
                mAntId = antId;
                mLockStatus = lockStatus;
                mErrorCode = null;
            }

            private UmdIso18k6bLockResult(UmdErrorCode errorCode) {
                if (errorCode == null)
                    throw new NullPointerException();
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
             * 是否锁住
             *
             * @return 标记成功或已经锁存时为 true;不可锁存时为 false;无锁存结果时为 null
             */
            public Boolean isTheAddressLockedNow() {
                // No status, either an error result or an unmatched reply byte, yields null rather
                // than false, so callers must not auto-unbox the result.
                if (mLockStatus == null)
                    return null;

                // Successed and AlreadyLocked both mean the area is now locked; for example reply
                // byte 0xFE maps to AlreadyLocked and gives true, while CanntLocked falls to
                // default and gives false.
                switch (mLockStatus) {

                    case AlreadyLocked:
                    case Successed:
                        return true;
                    default:
                        return false;
                }
            }

            /**
             * 获得 锁存结果
             */
            public LockResultStatus getLockStatus() {
                return mLockStatus;
            }
        }

        /**
         * 功能:iso18k6b标签标记存储区 是否锁住 结果 <br>
         * 标签返回此条件的时候表示该标签传输的数据中此位为0x00,表示该用户地址未被写保护 <br>
         * 标签返回此条件的时候表示该标签传输的数据中此位为0xFE,表示该用户地址已被写保护
         *
         */
        public static final class UmdIso18k6bQueryLockResult {
            /**
             * Query-lock outcome with the same success-or-error split; the success state carries
             * the address lock status.
             */
            private final Integer mAntId;
            private final AddressLockStatus mLockStatus;
            private final UmdErrorCode mErrorCode;

            public static enum AddressLockStatus {
                /***
                 * (0x00)用户地址 Open
                 */
                Open((byte) 0x00),
                /***
                 * (-2 0xFE)用户地址 Locked
                 */
                Locked((byte) -2),
                ;

                private final byte mLockStatus;

                private AddressLockStatus(byte lockstatus) {
                    mLockStatus = lockstatus;
                }

                /**
                 * Only 0x00 and 0xFE (-2) match; any other byte, such as 0xFF, returns null.
                 */
                public static AddressLockStatus ValueOf(byte b) {
                    AddressLockStatus[] lss = AddressLockStatus.values();

                    for (int i = 0; i < lss.length; i++)
                        if (lss[i].mLockStatus == b)
                            return lss[i];

                    return null;
                }
            }

            /**
             * Success state; lockStatus may be null if it came from an unmatched ValueOf.
             */
            private UmdIso18k6bQueryLockResult(int antId, AddressLockStatus lockStatus) {
                mAntId = antId;
                mLockStatus = lockStatus;
                mErrorCode = null;
            }

            private UmdIso18k6bQueryLockResult(UmdErrorCode errorCode) {
                if (errorCode == null)
                    throw new NullPointerException();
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
             * 获得 锁存结果
             */
            public AddressLockStatus getLockStatus() {
                return mLockStatus;
            }
        }


        /**
         * 超高频目标索引;
         *
         */
        public static enum UmdTarget {
            /**
             * The code is stored as an int and narrowed by getByte; both values fit in a byte.
             */
            A((byte) 0x00),
            B((byte) 0x01),
            ;
            private final int id;

            private UmdTarget(int id) {
                this.id = id;
            }

            public byte getByte() {
                return (byte) id;
            }

            /**
             * Protected on an enum, which cannot be subclassed, so only code in this package can
             * call it; it returns null for any byte other than 0 or 1.
             */
            protected static UmdTarget ValueOf(byte session) {
                final UmdTarget[] ss = UmdTarget.values();
                for (int i = 0; i < ss.length; i++)
                    if (ss[i].getByte() == session)
                        return ss[i];
                return null;
            }
        }

        /**
         * Iso18k6c 读取方式;
         *
         */
        public static enum UmdReadMode {
            /**
             * 单步,快速;标签返回数据一次后,即使频点和标签不变,RF芯片也不会等待 标签数据主动返回
             */
            Single_Mode_Fast((byte) 0x00),
            /**
             * 单步;一旦命令被下发,RF芯片会进行盘点,在盘点到指定标签返回之后,即使频点和标签不变,RF芯片也会等待 标签数据主动返回
             */
            Single_Mode((byte) 0x01),
            /**
             * 持续读取
             */
            Multi_Mode((byte) 0x02),
            ;
            /**
             * The codes 0 to 2 are stored as int and narrowed to byte on output.
             */
            private final int id;

            private UmdReadMode(int id) {
                this.id = id;
            }

            public byte getByte() {
                return (byte) id;
            }

            /**
             * Package-only lookup; returns null for any byte outside 0 to 2.
             */
            protected static UmdReadMode ValueOf(byte readMode) {
                final UmdReadMode[] ss = UmdReadMode.values();
                for (int i = 0; i < ss.length; i++)
                    if (ss[i].getByte() == readMode)
                        return ss[i];
                return null;
            }
        }

        /**
         * ISO18k6c 会话索引;
         *
         */
        public static enum UmdSession {
            /**
             * Session codes 0 to 3, sent to the device as single bytes.
             */
            S0((byte) 0x00),
            S1((byte) 0x01),
            S2((byte) 0x02),
            S3((byte) 0x03),
            ;
            private final int id;

            private UmdSession(int id) {
                this.id = id;
            }

            public byte getByte() {
                return (byte) id;
            }

            /**
             * Package-only lookup; returns null for any byte outside 0 to 3.
             */
            protected static UmdSession ValueOf(byte session) {
                final UmdSession[] ss = UmdSession.values();
                for (int i = 0; i < ss.length; i++)
                    if (ss[i].getByte() == session)
                        return ss[i];
                return null;
            }
        }

        /**
         * Setting whose only state is the EPC: a null mEpc means matching is off, and a non-null
         * one means matching uses that EPC.
         */
        public static final class UmdEpcMatchSetting {

            private final UII.EPC mEpc;

            /**
             * A null array turns matching off; otherwise the whole array, from offset 0 to its
             * length, is passed to UII.EPC, so even an empty array turns matching on.
             */
            private UmdEpcMatchSetting(byte[] epc) {
                if (epc == null)
                    mEpc = null;
                else
                    mEpc = new UII.EPC(epc, 0, epc.length);
            }

            /**
             * 获得一个对象用于 开启epc匹配;
             */
            public final static UmdEpcMatchSetting newInstanceOfMatchingEpcFieldInUii(byte[] epc) {
                // Passing null here gives the same disabled setting as newInstanceOfDisable.
                return new UmdEpcMatchSetting(epc);
            }

            /**
             * 获得一个对象用于 关闭epc匹配;
             */
            public final static UmdEpcMatchSetting newInstanceOfDisable() {
                return new UmdEpcMatchSetting(null);
            }

            /**
             * 检查当前epc匹配是否开启
             *
             * @return true:epc匹配设置开启<br>
             * false:epc匹配设置关闭
             */
            public boolean isEpcMatchEnabled() {
                return mEpc != null;
            }

            /**
             * 获得当前用于epc匹配的epc值
             */
            public UII.EPC getEpc() {
                // Throws UnsupportedOperationException when matching is off, so check
                // isEpcMatchEnabled before calling.
                if (mEpc == null)
                    throw new UnsupportedOperationException();
                return mEpc;
            }
        }

        /**
         * Listener for real-time ISO 18000-6C inventory: onTagInventory gets each tag's UII,
         * frequency point, antenna id and RSSI, and the two onFinished methods end the run with
         * counts or an error code.
         */
        public static abstract class UmdOnIso18k6cRealTimeInventory {
            public abstract void onTagInventory(
                    UII uiiOfTag,
                    UmdFrequencyPoint frequencyPoint,
                    Integer resultAntId,
                    UmdRssi rssi);

            /**
             * The antenna id is boxed here, as in onTagInventory, unlike the int counts.
             */
            public abstract void onFinishedSuccessfully(Integer lastAntId, int tagCount, int roundCount);

            public abstract void onFinishedWithError(UmdErrorCode errorCode);
        }

        /**
         * Same method signatures as the real-time listener, so one implementation's logic can be
         * reused for custom session and target inventory.
         */
        public static abstract class UmdOnIso18k6cCustomizedSessionTargetInventory {
            public abstract void onTagInventory(
                    UII uiiOfTag,
                    UmdFrequencyPoint frequencyPoint,
                    Integer resultAntId,
                    UmdRssi rssi);

            public abstract void onFinishedSuccessfully(Integer lastAntId, int tagCount, int roundCount);

            public abstract void onFinishedWithError(UmdErrorCode errorCode);
        }

        /**
         * Listener for reading tags stored in the reader's inventory buffer; onTagReceived runs
         * once per buffered tag, and onFailed reports an error code instead.
         */
        public static abstract class UmdOnGetInventoryBuffer {
            /**
             * 收到缓存中的标签时回调
             */
            public abstract void onTagReceived(int tagCount,
                                               UII uiiOfTag,
                                               UmdRssi rssi,
                                               UmdFrequencyPoint frequencyPoint,
                                               Integer resultAntId,
                                               int epcAppendRssi);

            public abstract void onFailed(UmdErrorCode errorCode);
        }

    }
}
