package com.ralvivan.support.openapi;

import com.ralvivan.ByteUtils;
import com.ralvivan.ObjectDescriber;
import com.ralvivan.support.util.ArgChecker;

/**
 * Only code inside StUhf can call the private constructors of the nested interrogator classes, so
 * every implementation of those types is nested in this class.
 */
public abstract class StUhf {

	// UHF 标签的存储区：Reserved、UII(即Epc)、TID、User
	public enum Bank {
		Reserved(0), UII(1), TID(2), User(3);

		/**
		 * Epc holds the UII constant, so a bank chosen through Epc has the UII id of 1.
		 */
		public static Bank Epc = UII;
		private final byte mBankId;

		private Bank(int bankId) {
			mBankId = (byte) bankId;
		}

		public byte getByte() {
			return mBankId;
		}

		/**
		 * This relies on declaration order matching the ids: values()[id] returns the constant
		 * whose id is id. Reordering the constants breaks it. Ids outside 0..3 throw
		 * IllegalArgumentException.
		 */
		public static Bank ValueOf(int id) {
			if (0 <= id && 3 >= id) return values()[id];
			throw new IllegalArgumentException("id must in [0-3]");
		}

	}

	/**
	 * ISO18000-6B 标签的UID，固定为8字节
	 */
	public final static class UID {
		private final byte[] mUid;

		/**
		 * Exactly 8 bytes are required. A null array also throws IllegalArgumentException, not
		 * NullPointerException. The array is cloned here and in getBytes, so caller arrays never
		 * alias the stored UID.
		 */
		private UID(byte[] uid) {
			if (null != uid && 8 == uid.length) {
				mUid = uid.clone();
				return;
			}
			throw new IllegalArgumentException();
		}

		public byte[] getBytes() {
			return mUid.clone();
		}

		public static final UID newUidInstance(byte[] uid) {
			return new UID(uid);
		}
	}

	public final static class KillPassword extends Password {
		private KillPassword(byte byte_3, byte byte_2, byte byte_1, byte byte_0) {
			super(new byte[] { byte_3, byte_2, byte_1, byte_0 });
		}

		/**
		 * Element 0 becomes byte_3 and element 3 becomes byte_0. For {0x12,0x34,0x56,0x78}, byte_3
		 * is 0x12. A null array throws NullPointerException and any length other than 4 throws
		 * IllegalArgumentException.
		 */
		public static KillPassword getNewInstance(byte[] bytes_3_to_0) {
			if (null == bytes_3_to_0) throw new NullPointerException("KillPassword cannt be build by null");
			if (4 != bytes_3_to_0.length) throw new IllegalArgumentException("bytes's length must be 4");

			return new KillPassword(bytes_3_to_0[0], bytes_3_to_0[1], bytes_3_to_0[2], bytes_3_to_0[3]);
		}

		public static KillPassword getNewInstance(byte byte_3, byte byte_2, byte byte_1, byte byte_0) {
			return new KillPassword(byte_3, byte_2, byte_1, byte_0);
		}

		@Override
		public Type getType() {
			return Type.KillPassword;
		}
	}

	public final static class AccessPassword extends Password {
		private AccessPassword(byte byte_3, byte byte_2, byte byte_1, byte byte_0) {
			super(new byte[] { byte_3, byte_2, byte_1, byte_0 });
		}

		public static AccessPassword getNewInstance(byte byte_3, byte byte_2, byte byte_1, byte byte_0) {
			return new AccessPassword(byte_3, byte_2, byte_1, byte_0);
		}

		/**
		 * Same layout and checks as KillPassword: element 0 is byte_3, null throws
		 * NullPointerException, and a length other than 4 throws IllegalArgumentException.
		 */
		public static AccessPassword getNewInstance(byte[] bytes_3_to_0) {
			if (null == bytes_3_to_0) throw new NullPointerException("AccessPassword cannt be build by null");
			if (4 != bytes_3_to_0.length) throw new IllegalArgumentException("bytes's length must be 4");
			return new AccessPassword(bytes_3_to_0[0], bytes_3_to_0[1], bytes_3_to_0[2], bytes_3_to_0[3]);
		}

		@Override
		public Type getType() {
			return Type.AccessPassword;
		}
	}

	public final static class InterrogatorModelDs {

		public final static class UmdFirmwareVersion {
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

		public static abstract class UmdOnIso18k6cInventory {
			public abstract void onSuccessed(Integer antennaId, int numTagsInventoried, int numRounds, long totalTimeMs);

			public abstract void onFailed(UmdErrorCode errorCode);
		}

		public static abstract class UmdOnIso18k6cRead {
			public abstract void onTagRead(int tagCount, UII uii, byte[] data, UmdFrequencyPoint frequencyPoint, Integer antennaId, int readCount);

			public abstract void onFailed(UmdErrorCode errorCode);
		}

		public static abstract class UmdOnIso18k6cWrite {
			public abstract void onTagWrite(int tagCount, UII uii, UmdErrorCode errorCode, UmdFrequencyPoint frequencyPoint, Integer antennaId, int writeCount);

			public abstract void onFailed(UmdErrorCode errorCode);
		}

		public enum UmdLockField {
			/**
			 * The ids descend from 5 to 1 and do not match ordinal(), so use getByte() for the
			 * wire value.
			 */
			KillPassword(5), AccessPassword(4), EpcBank(3), TidBank(2), UserBank(1);

			private final byte id;

			private UmdLockField(int id) {
				this.id = (byte) id;
			}

			public byte getByte() {
				return id;
			}
		}

		public enum UmdLockType {
			Open(0), Lock(1), PermaOpen(2), PermaLock(3);

			private final int id;

			private UmdLockType(int id) {
				this.id = id;
			}

			public byte getByte() {
				return (byte) id;
			}

			/**
			 * lock 占第0位，perma 占第1位
			 */
			public static final UmdLockType ValueOf(boolean lock, boolean perma) {
				int id = 0;
				if (lock) id++;
				if (perma) id += 2;
				return (new UmdLockType[] { Open, Lock, PermaOpen, PermaLock })[id];
			}
		}

		public static abstract class UmdOnIso18k6cLock {
			public abstract void onTagLock(int tagCount, UII uii, UmdErrorCode errorCode, UmdFrequencyPoint frequencyPoint, Integer antennaId, int lockCount);

			public abstract void onFailed(UmdErrorCode errorCode);
		}

		public static abstract class UmdOnIso18k6cKill {
			public abstract void onTagKill(int tagCount, UII uii, UmdErrorCode errorCode, UmdFrequencyPoint frequencyPoint, Integer antennaId, int killCount);

			public abstract void onFailed(UmdErrorCode errorCode);
		}

		public static abstract class UmdOnIso18k6bInventory {
			public abstract void onTagInventory(Iso18k6bInventoryResult result, int antennaId);

			public abstract void onFinishedSuccessfully(int antennaId, int numTagsInventoried);

			public abstract void onFinishedWithError(UmdErrorCode errorCode);

			public static class Iso18k6bInventoryResult {
				private final UID mUid;

				private Iso18k6bInventoryResult(UID uid) {
					mUid = uid;
				}

				public UID getUid() {
					return mUid;
				}
			}
		}

		/**
		 * Exactly one state is held. On success the data and antenna are set and the error code is
		 * null. On failure only the error code is set.
		 */
		public final static class UmdIso18k6bReadResult {
			private final byte[] mReadData;
			private final Integer mAntId;
			private final UmdErrorCode mErrorCode;

			private UmdIso18k6bReadResult(int antId, byte[] data) {
				if (null == data) throw new NullPointerException();
				mAntId = antId;
				mReadData = data;
				mErrorCode = null;
			}

			private UmdIso18k6bReadResult(UmdErrorCode errorCode) {
				if (null == errorCode) throw new NullPointerException();
				mAntId = null;
				mReadData = null;
				mErrorCode = errorCode;
			}

			/**
			 * Check this before getReadData: on a failed result mReadData is null, and the clone
			 * throws NullPointerException.
			 */
			public boolean isOperationDone() {
				return mErrorCode == null;
			}

			public UmdErrorCode getErrorCode() {
				return mErrorCode;
			}

			/**
			 * This returns a copy, so callers cannot change the held array through it.
			 */
			public byte[] getReadData() {
				return mReadData.clone();
			}
		}

		/**
		 * On failure the antenna and written count are null. getWrittenCount then returns null
		 * rather than a number.
		 */
		public final static class UmdIso18k6bWriteResult {
			private final Integer mAntId;
			private final Integer mWrittenCount;
			private final UmdErrorCode mErrorCode;

			private UmdIso18k6bWriteResult(int antId, int writtenCount) {
				mAntId = antId;
				mWrittenCount = writtenCount;
				mErrorCode = null;
			}

			private UmdIso18k6bWriteResult(UmdErrorCode errorCode) {
				if (null == errorCode) throw new NullPointerException();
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
				return mWrittenCount;
			}
		}

		/**
		 * Private constructor: InterrogatorModelD2 is the only shown subclass, and it is nested
		 * here too.
		 */
		public static abstract class InterrogatorModelD1 {
			private InterrogatorModelD1() {}

			public abstract Boolean reset();

			public abstract UmdFirmwareVersion getFirmwareVersion();

			public abstract Integer getOutputPower();

			public abstract Boolean setOutputPower(int power);

			public abstract void iso18k6cInventory(UmdOnIso18k6cInventory listener);

			public abstract void iso18k6cRead(AccessPassword accessPassword, Bank bank, int wordOffset, int wordCount, UmdOnIso18k6cRead listener);

			public abstract void iso18k6cWrite(AccessPassword accessPassword, Bank bank, int wordOffset, byte[] data, UmdOnIso18k6cWrite listener);

			public abstract void iso18k6cLock(AccessPassword accessPassword, UmdLockField lockField, UmdLockType lockType, UmdOnIso18k6cLock listener);

			public abstract void iso18k6cKill(KillPassword killPassword, UmdOnIso18k6cKill listener);

			public abstract void iso18k6cRealTimeInventory(int repeat, UmdOnIso18k6cRealTimeInventory listener);

			public abstract void iso18k6cCustomizedSessionTargetInventory(UmdSession session, UmdTarget target,
					UmdOnIso18k6cCustomizedSessionTargetInventory listener);

			public abstract void inventoryBufferGet(UmdOnGetInventoryBuffer listener);

			public abstract void inventoryBufferGetAndReset(UmdOnGetInventoryBuffer listener);

			public abstract Integer inventoryBufferGetCount();

			public abstract Boolean inventoryBufferReset();
		}

		public static abstract class InterrogatorModelD2 extends InterrogatorModelD1 {
			private InterrogatorModelD2() {
				super();
			}

			@Override
			public abstract Integer getOutputPower();

			@Override
			public abstract Boolean setOutputPower(int power);

			public abstract Boolean iso18k6cSetAccessEpcMatch(UmdEpcMatchSetting setting);

			public abstract UmdEpcMatchSetting iso18k6cGetAccessEpcMatch();

			public abstract Integer getReadersTemperature();

			public abstract Boolean setOutputPowerTemporarily(int power);

			protected abstract Integer getSwr(UmdFrequencyPoint frequencyPoint);

			public abstract UmdLinkProfile getLinkProfile();

			public abstract Boolean setLinkProfile(UmdLinkProfile linkProfile);

			public abstract void iso18k6bInventory(UmdOnIso18k6bInventory listener);

			public abstract UmdIso18k6bReadResult iso18k6bRead(UID uid, int address, int length);

			public abstract UmdIso18k6bWriteResult iso18k6bWrite(UID uid, int address, byte[] data);

			public abstract UmdIso18k6bLockResult iso18k6bLock(UID uid, int address);

			public abstract UmdIso18k6bQueryLockResult iso18k6bQueryLock(UID uid, int address);
		}
	}

	/**
	 * The private constructor limits implementations to classes nested in StUhf.
	 */
	public static abstract class InterrogatorModelF {
		private InterrogatorModelF() {}

		public abstract void cancel();

		public abstract UmfAntennaConfig getAntennaConfig();

		public abstract UmfQueryTagGroup getQueryTagGroup();

		public abstract UmfPostMatchCriteria getPostMatchCriteriaAvailable();

		public abstract UmfSingluationAlgorithm getSingulationAlgorithm();

		public abstract UmfTidUserReadResult readUserDataAndTidFromSingleTag(AccessPassword accessPassword, int userDataOffset, int userDataLength);

		public abstract void readUserDataAndTid(AccessPassword accessPassword, int userDataOffset, int userDataLength, UmfTidUserReadResultLisener listener);

		public abstract Boolean setPower(float power);

		public abstract UmfResults.ResultOfLocking lockMemSingleTag(AccessPassword accessPassword, UmfTagPwdPerm killPasswordPerm,
				UmfTagPwdPerm accessPasswordPerm, UmfTagMemPerm uiiPerm, UmfTagMemPerm tidPerm, UmfTagMemPerm userPerm);

		public abstract Boolean setAntennaConfig(UmfAntennaConfig antennaConfig);

		public abstract Boolean setQueryTagGroup(UmfQueryTagGroup queryTagGroup);

		public abstract Boolean setPostMatchCriteriaAvailable(UmfPostMatchCriteria postMatchCriteria);

		public abstract Boolean setSingulationAlgorithm(UmfSingluationAlgorithm singulationAlgorithm);

		public abstract UmfResults.ResultOfInventory inventory(UmfOnNewUiiInventoried listener);

		public abstract UmfResults.ResultOfGettingAccessPassword getAccessPasswordFromSingleTag(AccessPassword accessPassword);

		public abstract UmfResults.ResultOfGettingKillPassword getKillPasswordFromSingleTag(AccessPassword accessPassword);

		public abstract UmfResults.ResultOfSettingAccessPassword setAccessPasswordToSingleTag(AccessPassword accessPassword,
				AccessPassword newAccessPassword);

		public abstract UmfInventoriedTagInfo inventorySingleTag();

		public abstract UmfResults.ResultOfKilling killSingleTag(AccessPassword accessPassword, KillPassword killPassword);

		public abstract UmfResults.ResultOfReading readDataFromSingleTag(AccessPassword accessPassword, Bank bank, int offset, int length);

		public abstract UmfResults.ResultOfSettingKillPassword setKillPasswordToSingleTag(AccessPassword accessPassword,
				KillPassword newKillPassword);

		public abstract UmfResults.ResultOfWriting writeDataToSingleTag(AccessPassword accessPassword, Bank bank, int offset, byte[] data);

		public final static class UmfAntennaConfig {
			private long antennaId;
			private float power;
			private long dwellTimeByMs;
			private long numberInventoryCycles;

			/**
			 * antennaId is only ever set through this constructor, and newInstance always passes
			 * 0.
			 */
			private UmfAntennaConfig(long anId, float power, long dwellTimeByMs, long numberInventoryCycles) {
				antennaId = anId;
				this.power = power;
				this.dwellTimeByMs = dwellTimeByMs;
				this.numberInventoryCycles = numberInventoryCycles;
			}

			/**
			 * power 在[3,32]内，dwellTimeByMs 和 numberInventoryCycles 在[0,0xFFFFFFFF]内，且两者不能同时为0
			 */
			public static UmfAntennaConfig newInstance(float power, long dwellTimeByMs, long numberInventoryCycles) {
				// The checks run in order: power, then dwell time, then cycle count. The first
				// bound that fails decides the message. 4294967295L is the largest unsigned 32-bit
				// value, so both values must fit in 32 bits unsigned.
				if (!(power < 3.0F) && !(32.0F < power)) {
					if (0L <= dwellTimeByMs && 4294967295L >= dwellTimeByMs) {
						if (0L <= numberInventoryCycles && 4294967295L >= numberInventoryCycles) {
							// Each value may be zero on its own, for example dwell 0 with 5
							// cycles, but both zero is rejected.
							if (0L == dwellTimeByMs && 0L == numberInventoryCycles)
								throw new IllegalArgumentException("both dwellTimeByMs and numberInventoryCycles are zero ,an error will occur if an iso18k6c protocal is invoked");
							return new UmfAntennaConfig(0L, power, dwellTimeByMs, numberInventoryCycles);
						}
						throw new IllegalArgumentException("numberInventoryCycles is too small or too large");
					}
					throw new IllegalArgumentException("dwellTimeByMs is too small or too large");
				}
				throw new IllegalArgumentException("power is too small or too large");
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

			@Override
			public String toString() {
				return new ObjectDescriber("AntennaParam").add("getAntennaId", Long.valueOf(getAntennaId()))
						.add("getPower", "" + getPower()).add("getPersistedTime", Long.valueOf(getDwellTimeByMs()))
						.add("getInventoryPeriod", Long.valueOf(getNumberInventoryCycles())).toString();
			}
		}

		public enum UmfTagPwdPerm {
			Accessible, AlwaysAccessible, SecuredAccessible, AlwaysNotAccessible, NoChange
		}

		public enum UmfTagMemPerm {
			Writeable, AlwaysWriteable, SecuredWriteable, AlwaysNotWriteable, NoChange
		}

		public final static class UmfPostMatchCriteria {
			private final PostMatchCriterion[] postMatchCriterion;

			/**
			 * With no arguments this holds an empty array, meaning no criteria. The array is
			 * cloned both on entry and in postMatchCriteria().
			 */
			private UmfPostMatchCriteria(PostMatchCriterion... postMatchCriterion) {
				this.postMatchCriterion = postMatchCriterion.clone();
			}

			public static final UmfPostMatchCriteria newInstance() {
				return new UmfPostMatchCriteria();
			}

			public static final UmfPostMatchCriteria newInstance(PostMatchCriterion postMatchCriterion) {
				// A null criterion is rejected, so a held array never contains null.
				if (null == postMatchCriterion) throw new IllegalArgumentException();
				return new UmfPostMatchCriteria(postMatchCriterion);
			}

			public PostMatchCriterion[] postMatchCriteria() {
				return postMatchCriterion.clone();
			}

			public final static class PostMatchCriterion {
				private MaskMode mMaskMode;
				private int mIndex;
				private int mMaskLength;
				private byte[] mMaskValue;

				private PostMatchCriterion(MaskMode mode, int index, int length, byte[] mask) {
					mMaskMode = mode;
					mIndex = index;
					mMaskLength = length;
					mMaskValue = mask;
				}

				public static PostMatchCriterion getInstanceToMatchEpcInEpcBank(MaskMode mode, int indexAfterPC,
						int length, byte[] mask) {
					// indexAfterPC and length are each accepted only in [0,496]. The mask itself
					// is not checked and may be null.
					ArgChecker.check(mode != null, "mode cannt be null");
					ArgChecker.check(0 <= indexAfterPC && indexAfterPC <= 496, "index must be in [0,496]");
					ArgChecker.check(0 <= length && length <= 496, "length must be in [16,512]");
					return new PostMatchCriterion(mode, indexAfterPC, length, mask);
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

				/**
				 * A null mask stays null here instead of becoming an empty array. Otherwise
				 * callers get a copy.
				 */
				public byte[] getMaskValue() {
					if (null == mMaskValue) return null;
					return mMaskValue.clone();
				}

				@Override
				public String toString() {
					return new ObjectDescriber("Mask").add("getMaskMode", getMaskMode() != null ? getMaskMode().name() : null)
							.add("getIndex", Integer.valueOf(getIndex()))
							.add("getMaskLength", Integer.valueOf(getMaskLength()))
							.add("getMaskValue", ByteUtils.bytesToString(getMaskValue())).toString();
				}

				public enum MaskMode {
					Match, Dismatch
				}
			}
		}
	}

}
