package com.ralvivan.support.openapi;

public abstract class StUhf {

	public static final class InterrogatorModelDs {
		/**
		 * The private constructor makes this a holder of nested types that is never instantiated.
		 */
		private InterrogatorModelDs() {

		}

		public static final class UmdFirmwareVersion {
			/**
			 * Both fields are signed Java bytes, so a version part above 127 reads back as
			 * negative.
			 */
			private final byte major, minor;

			/**
			 * The constructor is private, so instances come only from code inside StUhf.
			 */
			private UmdFirmwareVersion(byte major, byte minor) {
				this.major = major;
				this.minor = minor;
			}

			public byte major() {
				return this.major;
			}

			public byte minor() {
				return this.minor;
			}
		}

		public static abstract class UmdOnIso18k6cInventory {
			/**
			 * Reports a completed inventory pass. Any error goes to onFailed instead.
			 */
			public abstract void onSuccessed(Integer antId,
					int tagCountInTotal, int loopCount, long timestamp);

			public abstract void onFailed(UmdErrorCode errorType);
		}

		public static abstract class UmdOnIso18k6cRead {
			/**
			 * Called once per tag read, with tagIndex identifying the tag within the reply.
			 */
			public abstract void onTagRead(int readByteCount,
					UII uhfData, byte[] dataRead, UmdFrequencyPoint fp,
					Integer antIdOrNull, int tagIndex);

			public abstract void onFailed(UmdErrorCode error);
		}

		public static abstract class UmdOnIso18k6cWrite {
			/**
			 * Called per tag. A non-null errorTypeOrNull marks a write that failed for that tag
			 * only.
			 */
			public abstract void onTagWrite(int writeByteCount,
					UII uhfData, UmdErrorCode errorTypeOrNull,
					UmdFrequencyPoint fp, Integer antIdOrNull, int tagIndex);

			public abstract void onFailed(UmdErrorCode error);
		}

		public static enum UmdLockField {
			KillPassword(0x05),
			AccessPassword(0x04),
			EpcBank(0x03),
			TidBank(0x02),
			UserBank(0x01),
			;
			private final byte id;

			private UmdLockField(int b) {
				// The ids 0x01 to 0x05 fit in a byte without loss.
				this.id = (byte) b;
			}

			public byte getByte() {
				return this.id;
			}
		}

		public static enum UmdLockType {
			Open(0x00), /* or "unlock",*/
			Lock(0x01),
			PermaOpen(0x02),
			PermaLock(0x03), ;
			UmdLockType(int id) {
				this.id = id;
			}

			private final int id;

			/**
			 * The int id is narrowed here. All four ids (0 to 3) fit in a byte.
			 */
			public byte getByte() {
				return (byte) this.id;
			}

			public static final UmdLockType ValueOf(boolean isLock,
					boolean isPermanent) {
				// The index starts at 0 so that two false flags select Open.
				int tag = 0;
				if (isLock) {
					tag += 1;
				}
				if (isPermanent) {
					tag += 2;
				}
				// The index is the lock bit plus twice the permanent bit, and it equals each
				// constant's own id. For example, isLock=true and isPermanent=false give 1, which
				// is Lock (0x01), while false and true give 2, which is PermaOpen (0x02). The
				// array order must stay Open, Lock, PermaOpen, PermaLock.
				return new UmdLockType[] { Open, Lock, PermaOpen, PermaLock }[tag];
			}
		}

		public static abstract class UmdOnIso18k6cLock {
			/**
			 * Called per tag, with errorTypeIfLockFail set when that tag's lock failed.
			 */
			public abstract void onTagLock(int antCount,
					UII rfidData, UmdErrorCode errorTypeIfLockFail,
					UmdFrequencyPoint fp, Integer antIdOrNull, int tagIndex);

			public abstract void onFailed(UmdErrorCode errorType);
		}

		public static abstract class UmdOnIso18k6cKill {
			/**
			 * Called per tag, with errorTypeIfKillFail set when that tag's kill failed.
			 */
			public abstract void onTagKill(int antCount,
					UII rfidData, UmdErrorCode errorTypeIfKillFail,
					UmdFrequencyPoint fp, Integer antIdOrNull, int tagIndex);

			public abstract void onFailed(UmdErrorCode errorType);
		}

		/**
		 * Holds either the EPC to match or null, and null means matching is disabled. Instances
		 * are immutable and come only from the two factory methods.
		 */
		public static final class UmdEpcMatchSetting {
			private final UII.EPC mEpc;

			private UmdEpcMatchSetting(byte[] epcData) {
				// Any non-null array, including an empty one, turns matching on. The whole array
				// from offset 0 is handed to UII.EPC.
				if (epcData == null) {
					this.mEpc = null;
				} else {
					this.mEpc = new UII.EPC(epcData, 0,
							epcData.length);
				}
			}

			/**
			 * 开启EPC_Match匹配功能,用此处指定的EPC数据进行匹配<br>
			 * 
			 * @param epc
			 *            用于匹配的EPC数据
			 * @return
			 */
			public static UmdEpcMatchSetting newInstanceOfMatchingEpcFieldInUii(
					byte[] epc) {
				return new UmdEpcMatchSetting(epc);
			}

			/**
			 * 禁用EPC-Matching功能
			 * 
			 * @return
			 */
			public static UmdEpcMatchSetting newInstanceOfDisable() {
				return new UmdEpcMatchSetting(null);
			}

			public boolean isEpcMatchEnabled() {
				return mEpc != null;
			}
            /**
             *
             * @return
             * @throws UnsupportedOperationException 当本功能已禁用,而又强制读取EPC时,此异常能被捕获到
             */
			public UII.EPC getEpc() {
				// Throws instead of returning null, so callers should test isEpcMatchEnabled()
				// first.
				if (this.mEpc == null) {
					throw new UnsupportedOperationException();
				} else {
					return this.mEpc;
				}
			}
		}

		public static enum UmdTarget {
			A(0x00), B(0x01),;
			private final int id;

			private UmdTarget(int id) {
				this.id = id;
			}

			public byte getByte() {
				return (byte) id;
			}

			/**
			 * Returns null for any byte other than 0x00 or 0x01, so callers must check for null.
			 */
			protected static UmdTarget ValueOf(byte b) {
				UmdTarget[] ts = UmdTarget.values();
				for (int i = 0; i < ts.length; i++) {
					if (ts[i].getByte() == b) {
						return ts[i];
					}
				}
				return null;
			}
		}

		public static enum UmdSession {
			S0(0x00),
			S1(0x01),
			S2(0x02),
			S3(0x03),
			;
			private final int id;

			private UmdSession(int id) {
				this.id = id;
			}

			public byte getByte() {
				return (byte) id;
			}

			/**
			 * Returns null for any byte outside 0x00 to 0x03. This differs from UmdErrorCode,
			 * which falls back to Unknown.
			 */
			protected static UmdSession ValueOf(byte b) {
				UmdSession[] ss = UmdSession.values();
				for (int i = 0; i < ss.length; i++) {
					if (ss[i].getByte() == b) {
						return ss[i];
					}
				}
				return null;
			}
		}

		/**
		 * Tags arrive one by one through onTagInventory, and then exactly one of the two finish
		 * callbacks ends the round.
		 */
		public static abstract class UmdOnIso18k6cRealTimeInventory {
			public abstract void onTagInventory(UII ruData,
					UmdFrequencyPoint fp, Integer antIdOrNull, UmdRssi rssi);

			public abstract void onFinishedSuccessfully(
					Integer antIdOrNullIfNoAntennas, int CntOfFinishTimes,
					int roundCount);

			public abstract void onFinishedWithError(UmdErrorCode errorType);
		}

		public static abstract class UmdOnIso18k6cCustomizedSessionTargetInventory {
			public abstract void onTagInventory(UII ruData,
					UmdFrequencyPoint fp, Integer antIdOrNull, UmdRssi rssi);

			public abstract void onFinishedSuccessfully(
					Integer antIdOrNullIfNoAntennas, int cntOfFinishTimes,
					int roundCount);

			public abstract void onFinishedWithError(UmdErrorCode errorType);
		}

		public static abstract class UmdOnGetInventoryBuffer {
			/**
			 * remaindTagCountOfBuffer tells how many tags are still queued after this one.
			 */
			public abstract void onTagReceived(int remaindTagCountOfBuffer,
					UII Uii, UmdRssi rssi, UmdFrequencyPoint fp,
					Integer antIdOrNull, int cntOfFinishTimes);

			public abstract void onFailed(UmdErrorCode errorType);
		}

		public static enum UmdErrorCode {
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
			parameter_invalid(0x41), // "parameter is invalid",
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
			 * Unknown's id -1 is stored as the byte 0xff, so a received 0xff matches Unknown
			 * directly rather than through the fallback.
			 */
			Unknown(-1),

			;// end

			private final byte mId;

			private UmdErrorCode(int i) {
				// Every id is narrowed to a byte, so each id must fit in 8 bits.
				this.mId = (byte) i;
			}

			public byte getErrorCodeAsByte() {
				return mId;
			}

			/**
			 * Maps a raw status byte to a constant and never returns null. Any byte not listed
			 * falls back to Unknown.
			 */
			public static UmdErrorCode ValueOf(byte b) {
				UmdErrorCode[] ecs = UmdErrorCode.values();
				for (int i = 0; i < ecs.length; i++) {
					// The loop compares signed bytes in declaration order and returns the first
					// match, so two constants must never share an id.
					if (ecs[i].mId == b) {
						return ecs[i];
					}
				}
				return Unknown;
			}
		}

		public static enum UmdFrequencyPoint {
			UmdFrequencyPoint865_00MHz(0x00, 865000),
			UmdFrequencyPoint865_50MHz(0x01, 865500),
			UmdFrequencyPoint866_00MHz(0x02, 866000),
			UmdFrequencyPoint866_50MHz(0x03, 866500),
			UmdFrequencyPoint867_00MHz(0x04, 867000),
			UmdFrequencyPoint867_50MHz(0x05, 867500),
			UmdFrequencyPoint868_00MHz(0x06, 868000),

			UmdFrequencyPoint902_00MHz(0x07, 902000),
			UmdFrequencyPoint902_50MHz(0x08, 902500),
			UmdFrequencyPoint903_00MHz(0x09, 903000),
			UmdFrequencyPoint903_50MHz(0x0a, 903500),
			UmdFrequencyPoint904_00MHz(0x0b, 904000),
			UmdFrequencyPoint904_50MHz(0x0c, 904500),
			UmdFrequencyPoint905_00MHz(0x0d, 905000),
			UmdFrequencyPoint905_50MHz(0x0e, 905500),
			UmdFrequencyPoint906_00MHz(0x0f, 906000),
			UmdFrequencyPoint906_50MHz(0x10, 906500),
			UmdFrequencyPoint907_00MHz(0x11, 907000),
			UmdFrequencyPoint907_50MHz(0x12, 907500),
			UmdFrequencyPoint908_00MHz(0x13, 908000),
			UmdFrequencyPoint908_50MHz(0x14, 908500),
			UmdFrequencyPoint909_00MHz(0x15, 909000),
			UmdFrequencyPoint909_50MHz(0x16, 909500),
			UmdFrequencyPoint910_00MHz(0x17, 910000),
			UmdFrequencyPoint910_50MHz(0x18, 910500),
			UmdFrequencyPoint911_00MHz(0x19, 911000),
			UmdFrequencyPoint911_50MHz(0x1a, 911500),
			UmdFrequencyPoint912_00MHz(0x1b, 912000),
			UmdFrequencyPoint912_50MHz(0x1c, 912500),
			UmdFrequencyPoint913_00MHz(0x1d, 913000),
			UmdFrequencyPoint913_50MHz(0x1e, 913500),
			UmdFrequencyPoint914_00MHz(0x1f, 914000),
			UmdFrequencyPoint914_50MHz(0x20, 914500),
			UmdFrequencyPoint915_00MHz(0x21, 915000),
			UmdFrequencyPoint915_50MHz(0x22, 915500),
			UmdFrequencyPoint916_00MHz(0x23, 916000),
			UmdFrequencyPoint916_50MHz(0x24, 916500),
			UmdFrequencyPoint917_00MHz(0x25, 917000),
			UmdFrequencyPoint917_50MHz(0x26, 917500),
			UmdFrequencyPoint918_00MHz(0x27, 918000),
			UmdFrequencyPoint918_50MHz(0x28, 918500),
			UmdFrequencyPoint919_00MHz(0x29, 919000),
			UmdFrequencyPoint919_50MHz(0x2a, 919500),
			UmdFrequencyPoint920_00MHz(0x2b, 920000),
			UmdFrequencyPoint920_50MHz(0x2c, 920500),
			UmdFrequencyPoint921_00MHz(0x2d, 921000),
			UmdFrequencyPoint921_50MHz(0x2e, 921500),
			UmdFrequencyPoint922_00MHz(0x2f, 922000),
			UmdFrequencyPoint922_50MHz(0x30, 922500),
			UmdFrequencyPoint923_00MHz(0x31, 923000),
			UmdFrequencyPoint923_50MHz(0x32, 923500),
			UmdFrequencyPoint924_00MHz(0x33, 924000),

			UmdFrequencyPoint924_50MHz(0x34, 924500),
			UmdFrequencyPoint925_00MHz(0x35, 925000),
			UmdFrequencyPoint925_50MHz(0x36, 925500),
			UmdFrequencyPoint926_00MHz(0x37, 926000),
			UmdFrequencyPoint926_50MHz(0x38, 926500),
			UmdFrequencyPoint927_00MHz(0x39, 927000),
			UmdFrequencyPoint927_50MHz(0x3a, 927500),
			UmdFrequencyPoint928_00MHz(0x3b, 928000),
			;
			private final byte id;
			private final int frequencyByKHz;

			private UmdFrequencyPoint(int id, int hzByKHz) {
				this.id = (byte) id;
				this.frequencyByKHz = hzByKHz;
			}

			/**
			 * The value is in kHz. For example, 902500 means 902.5 MHz. Ids run consecutively from
			 * 0x00 to 0x3b, with 500 kHz steps inside each band, and the step from 0x06 (868000)
			 * to 0x07 (902000) crosses between bands.
			 */
			public final int getFrequencyByKHz() {
				return this.frequencyByKHz;
			}

			public byte getByte() {
				return this.id;
			}

		}

		/**
		 * RSSI值:getByte()为模块返回的字节,getRssiByDbm()为对应的dBm值(负数)<br>
		 */
		public static enum UmdRssi {
			/**
			 * Each id is the byte reported by the module, paired with its dBm value, which is
			 * always negative. Ids fall by one per row.
			 */
			UmdRssi31dBm((byte) 0x62, -31),// 0110|0010
			UmdRssi32dBm((byte) 0x61, -32),// 0110|0001
			UmdRssi33dBm((byte) 0x60, -33),// 0110|0000
			UmdRssi34dBm((byte) 0x5f, -34),// 0101|1111
			UmdRssi35dBm((byte) 0x5e, -35),// 0101|1110
			UmdRssi36dBm((byte) 0x5d, -36),// 0101|1101
			UmdRssi37dBm((byte) 0x5c, -37),// 0101|1100
			UmdRssi38dBm((byte) 0x5b, -38),// 0101|1011
			UmdRssi39dBm((byte) 0x5a, -39),// 0101|1010
			UmdRssi41dBm((byte) 0x59, -41),// 0101|1001
			UmdRssi42dBm((byte) 0x58, -42),// 0101|1000
			UmdRssi43dBm((byte) 0x57, -43),// 0101|0111
			UmdRssi44dBm((byte) 0x56, -44),// 0101|0110
			UmdRssi45dBm((byte) 0x55, -45),// 0101|0101
			UmdRssi46dBm((byte) 0x54, -46),// 0101|0100
			UmdRssi47dBm((byte) 0x53, -47),// 0101|0011
			UmdRssi48dBm((byte) 0x52, -48),// 0101|0010
			UmdRssi49dBm((byte) 0x51, -49),// 0101|0001
			UmdRssi50dBm((byte) 0x50, -50),// 0101|0000
			UmdRssi51dBm((byte) 0x4f, -51),// 0100|1111
			UmdRssi52dBm((byte) 0x4e, -52),// 0100|1110
			UmdRssi53dBm((byte) 0x4d, -53),// 0100|1101
			UmdRssi54dBm((byte) 0x4c, -54),// 0100|1100
			UmdRssi55dBm((byte) 0x4b, -55),// 0100|1011
			UmdRssi56dBm((byte) 0x4a, -56),// 0100|1010
			UmdRssi57dBm((byte) 0x49, -57),// 0100|1001
			UmdRssi58dBm((byte) 0x48, -58),// 0100|1000
			UmdRssi59dBm((byte) 0x47, -59),// 0100|0111
			UmdRssi60dBm((byte) 0x46, -60),// 0100|0110
			UmdRssi61dBm((byte) 0x45, -61),// 0100|0101
			UmdRssi62dBm((byte) 0x44, -62),// 0100|0100
			UmdRssi63dBm((byte) 0x43, -63),// 0100|0011
			UmdRssi64dBm((byte) 0x42, -64),// 0100|0010
			UmdRssi65dBm((byte) 0x41, -65),// 0100|0001
			UmdRssi66dBm((byte) 0x40, -66),// 0100|0000
			UmdRssi67dBm((byte) 0x3f, -67),// 0011|1111
			UmdRssi68dBm((byte) 0x3e, -68),// 0011|1110
			UmdRssi69dBm((byte) 0x3d, -69),// 0011|1101
			UmdRssi70dBm((byte) 0x3c, -70),// 0011|1100
			UmdRssi71dBm((byte) 0x3b, -71),// 0011|1011
			UmdRssi72dBm((byte) 0x3a, -72),// 0011|1010
			UmdRssi73dBm((byte) 0x39, -73),// 0011|1001
			UmdRssi74dBm((byte) 0x38, -74),// 0011|1000
			UmdRssi75dBm((byte) 0x37, -75),// 0011|0111
			UmdRssi76dBm((byte) 0x36, -76),// 0011|0110
			UmdRssi77dBm((byte) 0x35, -77),// 0011|0101
			UmdRssi78dBm((byte) 0x34, -78),// 0011|0100
			UmdRssi79dBm((byte) 0x33, -79),// 0011|0011
			UmdRssi80dBm((byte) 0x32, -80),// 0011|0010
			UmdRssi81dBm((byte) 0x31, -81),// 0011|0001
			UmdRssi82dBm((byte) 0x30, -82),// 0011|0000
			UmdRssi83dBm((byte) 0x2f, -83),// 0010|1111
			UmdRssi84dBm((byte) 0x2e, -84),// 0010|1110
			UmdRssi85dBm((byte) 0x2d, -85),// 0010|1101
			UmdRssi86dBm((byte) 0x2c, -86),// 0010|1100
			UmdRssi87dBm((byte) 0x2b, -87),// 0010|1011
			UmdRssi88dBm((byte) 0x2a, -88),// 0010|1010
			UmdRssi89dBm((byte) 0x29, -89),// 0010|1001
			UmdRssi90dBm((byte) 0x28, -90),// 0010|1000
			UmdRssi91dBm((byte) 0x27, -91),// 0010|0111
			UmdRssi92dBm((byte) 0x26, -92),// 0010|0110
			UmdRssi93dBm((byte) 0x25, -93),// 0010|0101
			UmdRssi94dBm((byte) 0x24, -94),// 0010|0100
			UmdRssi95dBm((byte) 0x23, -95),// 0010|0011
			UmdRssi96dBm((byte) 0x22, -96),// 0010|0010
			UmdRssi97dBm((byte) 0x21, -97),// 0010|0001
			UmdRssi98dBm((byte) 0x20, -98),// 0010|0000
			UmdRssi99dBm((byte) 0x1f, -99),// 0001|1111
			;
			private final byte id;
			private final int rssi;

			private UmdRssi(byte id, int rssi) {
				this.id = id;
				this.rssi = rssi;
			}

			/**
			 * Returns a negative dBm figure. For example, UmdRssi31dBm gives -31.
			 */
			public int getRssiByDbm() {
				return rssi;
			}

			public byte getByte() {
				return this.id;
			}

		}

		public static enum UmdLinkProfile {
			LinkProfile0((byte) 0xd0),
			LinkProfile1((byte) 0xd1),
			LinkProfile2((byte) 0xd2),
			LinkProfile3((byte) 0xd3),
			;
			private final byte id;

			private UmdLinkProfile(byte value) {
				this.id = value;
			}

			public byte getByte() {
				return id;
			}

			/**
			 * Returns null for any byte outside 0xd0 to 0xd3. The ids are compared as signed
			 * bytes, since (byte) 0xd0 is negative.
			 */
			public static UmdLinkProfile ValueOf(byte b) {
				UmdLinkProfile[] ps = UmdLinkProfile.values();
				for (int i = 0; i < ps.length; i++) {
					if (ps[i].getByte() == b) {
						return ps[i];
					}
				}
				return null;
			}
		}

		public static final class UmdIso18k6bLockResult {
			// 当Lock操作出错时,此值为null
			private final Integer mAntId;
			// 当Lock操作出错时,此值为null
			private final LockResultStatus mLockStatus;
			private final UmdErrorCode mErrorCode;

			public static enum LockResultStatus {
				Successed((byte) 0x00),
				AlreadyLocked((byte) 0xfe),
				CanntLocked((byte) 0xff),

				;
				private final byte mLockStatus;

				private LockResultStatus(byte lockstatus) {
					this.mLockStatus = lockstatus;
				}

				/**
				 * Returns null for unlisted bytes. The bytes 0xfe and 0xff are compared as the
				 * signed values -2 and -1.
				 */
				public static LockResultStatus ValueOf(byte b) {
					LockResultStatus[] lss = LockResultStatus.values();
					for (int i = 0; i < lss.length; i++) {
						if (lss[i].mLockStatus == b) {
							return lss[i];
						}
					}
					return null;
				}
			}

			/**
			 * 构造成功时的实例
			 * 
			 * @param antId
			 * @param lockStatus
			 */
			private UmdIso18k6bLockResult(int antId, LockResultStatus lockStatus) {
				// The int antId is boxed, so mAntId is non-null on the success path and null only
				// for error instances.
				this.mAntId = antId;
				this.mLockStatus = lockStatus;
				this.mErrorCode = null;
			}

			/**
			 * 构造失败时的实例
			 * 
			 * @param errorCode
			 * @throws NullPointerException
			 *             if errorCode==null
			 */
			private UmdIso18k6bLockResult(UmdErrorCode errorCode) {
				// A null error code is rejected so that a null mErrorCode always means success,
				// which isOperationDone() relies on.
				if (errorCode == null) {
					throw new NullPointerException();
				}
				this.mAntId = null;
				this.mLockStatus = null;
				this.mErrorCode = errorCode;
			}

			/**
			 * 如果返回false,则表示本次command出错,可调用getErrorCode()方法返回错误类型;反之,则本次command
			 * 正确完成
			 * 
			 * @return
			 */
			public boolean isOperationDone() {
				// This is true exactly for instances made by the success constructor.
				return this.mErrorCode == null;
			}

			/**
			 * 
			 * @return null if isOperationDone()==true, otherwise the error
			 *         code of this command
			 */
			public UmdErrorCode getErrorCode() {
				return this.mErrorCode;
			}

			/**
			 * 
			 * 
			 * @return 如果返回null则表示不知(当前指令出错),如果返回true则锁住成功(或者之前就已经锁住).否则锁住失败
			 */
			public Boolean isTheAddressLockedNow() {
				// Returns null whenever no status was stored. This covers every error instance and
				// any success instance built with a null status.
				if (mLockStatus == null) {
					return null;
				} else {
					// AlreadyLocked counts as locked, just like Successed. CanntLocked, the only
					// other value, yields false.
					switch (mLockStatus) {
					case AlreadyLocked:
					case Successed:
						return true;
					default:
						return false;
					}
				}
			}

			public LockResultStatus getLockStatus() {
				return this.mLockStatus;
			}
		}

		public static final class UmdIso18k6bQueryLockResult {
			// 当操作出错时,此值为null
			private final Integer mAntId;

			// 当操作出错时,此值为null
			private final AddressLockStatus mLockStatus;
			private final UmdErrorCode mErrorCode;

			public static enum AddressLockStatus {
				Open((byte) 0x00),
				Locked((byte) 0xfe),

				;
				private final byte mLockStatus;

				private AddressLockStatus(byte lockstatus) {
					this.mLockStatus = lockstatus;
				}

				/**
				 * Only 0x00 and 0xfe are recognised, and any other byte returns null.
				 */
				public static AddressLockStatus ValueOf(byte b) {
					AddressLockStatus[] lss = AddressLockStatus.values();
					for (int i = 0; i < lss.length; i++) {
						if (lss[i].mLockStatus == b) {
							return lss[i];
						}
					}
					return null;
				}
			}

			/**
			 * 构造成功时的实例
			 * 
			 * @param antId
			 * @param lockStatus
			 */
			private UmdIso18k6bQueryLockResult(int antId, AddressLockStatus lockStatus) {
				// The int antId is boxed, so mAntId is non-null on the success path and null only
				// for error instances.
				this.mAntId = antId;
				this.mLockStatus = lockStatus;
				this.mErrorCode = null;
			}

			/**
			 * 构造失败时的实例
			 * 
			 * @param errorCode
			 * @throws NullPointerException
			 *             if errorCode==null
			 */
			private UmdIso18k6bQueryLockResult(UmdErrorCode errorCode) {
				// This is the same invariant as the lock result: a non-null error code is the only
				// marker of failure.
				if (errorCode == null) {
					throw new NullPointerException();
				}
				this.mAntId = null;
				this.mLockStatus = null;
				this.mErrorCode = errorCode;
			}

			/**
			 * 如果返回false,则表示本次command出错,可调用getErrorCode()方法返回错误类型;反之,则本次command
			 * 正确完成
			 * 
			 * @return
			 */
			public boolean isOperationDone() {
				return this.mErrorCode == null;
			}

			/**
			 * 
			 * @return null if isOperationDone()==true, otherwise the error
			 *         code of this command
			 */
			public UmdErrorCode getErrorCode() {
				return this.mErrorCode;
			}

			/**
			 * 
			 * @return if isOperationDone()==false, 'null' is
			 *         returned; <br>
			 *         else, return 'Locked' if the tag's address is locked or 'Open'
			 *         if not
			 */
			public AddressLockStatus getLockStatus() {
				return this.mLockStatus;
			}
		}

	}

}
