package com.ralvivan.support.openapi;

import com.ralvivan.ExtensibleBitVector;
import java.util.Set;

abstract public class StUhf {

	public static final class Version {
		byte[] hardwareVersion;
		byte[] softwareVersion;

		protected Version(byte[] hardV, byte[] softV) {
			hardwareVersion = hardV;
			softwareVersion = softV;
		}

		/**
		 * Both getters return copies; the constructor keeps the arrays it was given.
		 */
		public byte[] getHardwareVersion() {
			return (byte[]) hardwareVersion.clone();
		}

		public byte[] getSoftwareVersion() {
			return (byte[]) softwareVersion.clone();
		}
	}

	public static enum Bank {
		Reserved(0), UII(1), TID(2), User(3);

		/** Alias of {@link #UII}. */
		public static Bank Epc;
		private final byte mBankId;

		static {
			// Epc is a second name for UII and is set once when the enum initialises.
			Epc = UII;
		}

		private Bank(int bankId) {
			mBankId = (byte) bankId;
		}

		public byte getByte() {
			return mBankId;
		}

		public static Bank ValueOf(int index) {
			// The id is used as the array index, which works only while constants stay declared in
			// id order 0 to 3.
			if (index >= 0 && 3 >= index)
				return values()[index];
			else
				throw new IllegalArgumentException("id must in [0-3]");
		}
	}

	public static enum Q {
		Q0(0), Q1(1), Q2(2), Q3(3), Q4(4), Q5(5), Q6(6), Q7(7), Q8(8), Q9(9), Q10(
				10), Q11(11), Q12(12), Q13(13), Q14(14), Q15(15);

		byte mBankId;

		private Q(int bankId) {
			this.mBankId = (byte) bankId;
		}

		public static Q ValueOf(int q) {
			// The ordinal equals q, so Q.values()[q] returns the constant whose byte is q.
			if ((q >= 0 && 15 >= q))
				return Q.values()[q];
			else
				throw new IllegalArgumentException("Q must in range [0,15]");
		}

		public byte getByte() {
			return mBankId;
		}
	}

	public static final class KillPassword extends Password {
		private KillPassword(byte b0, byte b1, byte b2, byte b3) {
			super(new byte[] { b0, b1, b2, b3 });
		}

		/**
		 * Exactly four bytes are required; null and any other length are rejected before
		 * construction.
		 */
		public static KillPassword getNewInstance(byte[] bytes) {
			if (bytes == null) {
				throw new NullPointerException(
						"KillPassword cannt be build by null");
			}
			if (bytes.length != 4) {
				throw new IllegalArgumentException("bytes's length must be 4");
			}
			return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
		}

		public static KillPassword getNewInstance(byte b0, byte b1, byte b2,
				byte b3) {
			return new KillPassword(b0, b1, b2, b3);
		}

		@Override
		public Password.Type getType() {
			return Password.Type.KillPassword;
		}
	}

	public static final class AccessPassword extends Password {
		private AccessPassword(byte b0, byte b1, byte b2, byte b3) {
			super(new byte[] { b0, b1, b2, b3 });
		}

		public static AccessPassword getNewInstance(byte b0, byte b1, byte b2,
				byte b3) {
			return new AccessPassword(b0, b1, b2, b3);
		}

		/**
		 * Exactly four bytes are required; null and any other length are rejected before
		 * construction.
		 */
		public static AccessPassword getNewInstance(byte[] bytes) {
			if (bytes == null) {
				throw new NullPointerException(
						"AccessPassword cannt be build by null");
			}
			if (bytes.length != 4) {
				throw new IllegalArgumentException("bytes's length must be 4");
			}
			return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
		}

		@Override
		public Password.Type getType() {
			return Password.Type.AccessPassword;
		}
	}

	public static abstract class OnNewUiiInventoried {
		public abstract void onNewUiiReceived(UII uii);
	}

	/**
	 * Base methods throw IllegalStateException; a device subclass overrides the operations it
	 * supports.
	 */
	@Deprecated
	synchronized public Boolean selectFilterByIndex(int sIndex, int sNum) {
		throw new IllegalStateException("this function is not supported");
	}

	@Deprecated
	synchronized public boolean enterSleepMode() {
		throw new IllegalStateException("this function is not supported");
	}

	synchronized public Result.ReadResult readDataFromSingleTagAfterIndex(
			AccessPassword apwd, Bank bank, int offset) {
		throw new IllegalStateException("this function is not supported");
	}

	synchronized public Result.ReadResult readDataByUiiAfterIndex(
			AccessPassword apwd, Bank bank, int offset, UII uii) {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * Throws in every case; a caller still needs its own return statement after calling it.
	 */
	protected final void _throwUnsupportedFunctionException()
			throws IllegalStateException {
		throw new IllegalStateException("this function is not supported");
	}

	synchronized public Result.KillResult killSingleTagWithKillPassword(
			KillPassword killPwd) {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * No model is reported unless a subclass overrides this.
	 */
	public InterrogatorModel getInterrogatorModel() {
		throw new IllegalStateException(
				"Current device model is not specified");
	}

	protected abstract Set<Class<?>> getInterrogatorInterfaces();

	synchronized public Result.KillResult killTagByUiiWithKillPassword(
			KillPassword killPwd, UII uii) {
		throw new IllegalStateException("this function is not supported");
	}

	synchronized public Result.KillResult killSingleTagWithAccessPasswordAndKillPassword(
			AccessPassword apwd, KillPassword kpwd) {
		throw new IllegalStateException("this function is not supported");
	}

	synchronized public boolean killTagByUiiWithAccessPasswordAndKillPassword(
			AccessPassword apwd, KillPassword kpwd, UII uii) {
		throw new IllegalStateException("this function is not supported");
	}

	public static abstract class Password {
		private byte[] mPassword = new byte[4];

		/**
		 * The constructor is private, so only the password classes nested in StUhf can extend
		 * Password.
		 */
		private Password(byte... bytes) {
			mPassword = bytes;
		}

		public byte[] getBytes() {
			// Callers get a copy, so the stored four bytes cannot be changed through it.
			return (byte[]) mPassword.clone();
		}

		public abstract Type getType();

		public static enum Type {
			AccessPassword(((byte) 0x0)), KillPassword(((byte) 0x1));

			byte mId;

			private Type(byte id) {
				mId = id;
			}

			protected byte getByte() {
				return mId;
			}

			/**
			 * Returns null, not an exception, for an id that matches no type.
			 */
			public static Type ValueOf(byte id) {
				Type[] ps = values();
				for (int i = 0; i < ps.length; i++) {
					if (ps[i].getByte() == id) {
						return ps[i];
					}
				}
				return null;
			}
		}
	}

	synchronized public Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(
			AccessPassword apwd) {
		throw new IllegalStateException("this function is not supported");
	}

	synchronized public Result.SetAccessPasswordResult setAccessPasswordToSingleTag(
			AccessPassword apwd, AccessPassword newApwd) {
		throw new IllegalStateException("this function is not supported");
	}

	synchronized public Result.GetKillPasswordResult getKillPasswordFromSingleTag(
			AccessPassword apwd) {
		throw new IllegalStateException("this function is not supported");
	}

	synchronized public Result.SetKillPasswordResult setKillPasswordToSingleTag(
			AccessPassword apwd, KillPassword kpwd) {
		throw new IllegalStateException("this function is not supported");
	}

	synchronized public Boolean disableMaskSettings() {
		throw new IllegalStateException("this function is not supported");
	}

	/**
	 * Public entry that cannot be overridden; dispatch goes through the protected lookup below.
	 */
	public final <InterrogatorModelX> InterrogatorModelX getInterrogatorAs(
			Class<InterrogatorModelX> model) {
		return getInterrogatorInterfaceAs(model);
	}

	@SuppressWarnings("unchecked")
	protected final <InterrogatorModelX> InterrogatorModelX getInterrogatorInterfaceAs(
			Class<InterrogatorModelX> model) {
		if (model == null) {
			throw new IllegalArgumentException("model must not be null");
		}
		// Classes are compared by identity, so only these exact types match, and the unchecked
		// cast returns the type the caller asked for.
		if (model == InterrogatorModelA.class) {
			return (InterrogatorModelX) getInterrogatorInterfaceAsModelA();
		}
		if (model == InterrogatorModelB.class) {
			return (InterrogatorModelX) getInterrogatorInterfaceAsModelB();
		}
		if (model == InterrogatorModelC.class) {
			return (InterrogatorModelX) getInterrogatorInterfaceAsModelC();
		}
		if (model == InterrogatorModelDs.InterrogatorModelD1.class) {
			return (InterrogatorModelX) getInterrogatorInterfaceAsModelD1();
		}
		if (model == InterrogatorModelDs.InterrogatorModelD2.class) {
			return (InterrogatorModelX) getInterrogatorInterfaceAsModelD2();
		}
		if (model == InterrogatorModelF.class) {
			return (InterrogatorModelX) getInterrogatorInterfaceAsModelF();
		}
		// Any class not listed above is refused here, before any subclass hook is asked.
		throw new IllegalArgumentException(
				"Current devcie does not support the specified interface");
	}

	/**
	 * Each hook refuses by default; a subclass overrides only the ones its device supports.
	 */
	protected InterrogatorModelA getInterrogatorInterfaceAsModelA() {
		throw new IllegalArgumentException(
				"Current devcie does not support the specified interface");
	}

	protected InterrogatorModelB getInterrogatorInterfaceAsModelB() {
		throw new IllegalArgumentException(
				"Current devcie does not support the specified interface");
	}

	protected InterrogatorModelC getInterrogatorInterfaceAsModelC() {
		throw new IllegalArgumentException(
				"Current devcie does not support the specified interface");
	}

	protected InterrogatorModelDs.InterrogatorModelD1 getInterrogatorInterfaceAsModelD1() {
		throw new IllegalArgumentException(
				"Current devcie does not support the specified interface");
	}

	protected InterrogatorModelDs.InterrogatorModelD2 getInterrogatorInterfaceAsModelD2() {
		throw new IllegalArgumentException(
				"Current devcie does not support the specified interface");
	}

	protected InterrogatorModelF getInterrogatorInterfaceAsModelF() {
		throw new IllegalArgumentException(
				"Current devcie does not support the specified interface");
	}

	public static enum InterrogatorModel {
		InterrogatorModelA, InterrogatorModelB, InterrogatorModelC, InterrogatorModelD1, InterrogatorModelD2, InterrogatorModelF
	}

	public static abstract class InterrogatorModelA {

		/**
		 * With a private constructor only classes nested in StUhf can extend this model.
		 */
		private InterrogatorModelA() {
		}

		public abstract Frequency getFrequency();

		public abstract Integer getPower();

		public abstract boolean setPower(int power);

		public abstract boolean setFrequency(Frequency f);

		public abstract boolean startInventoryWithAntiCollision(Q q,
				OnNewUiiInventoried listener);

		public abstract boolean startInventorySingleTag(
				OnNewUiiInventoried listener);

		public abstract UII inventorySingleStep();

		public abstract boolean stopOperation();

		public abstract Version getVersion();

		public abstract Result.LockResult lockMemByUii(AccessPassword pwd,
				LockParameter lp, UII ti);

		public abstract Result.ReadResult readDataFromSingleTag(
				AccessPassword pwd, Bank bankId, int wordOffset,
				int wordCountToRead);

		public abstract Result.ReadResult readDataByUii(AccessPassword pwd,
				Bank bankId, int wordOffset, byte wordCountToRead, UII tagUii);

		public abstract Result.EraseResult eraseDataByUii(AccessPassword pwd,
				Bank bankId, int wordOffset, byte wordCountToErase, UII ti);

		public abstract Result.WriteResult writeWordDataToSingleTag(
				AccessPassword pwd, Bank bankId, int wordOffset,
				byte[] contentToWrite);

		public abstract Result.WriteResult writeWordDataByUii(
				AccessPassword pwd, Bank bankId, int wordOffset,
				byte[] contentToWrite, UII ti);

		public abstract Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(
				AccessPassword pwd);

		public abstract Result.KillResult killTagByUiiWithKillPassword(
				KillPassword pwd, UII ti);

		public abstract Result.GetKillPasswordResult getKillPasswordFromSingleTag(
				AccessPassword apwd);
	}

	public static abstract class InterrogatorModelB {
		/**
		 * With a private constructor only classes nested in StUhf can extend this model.
		 */
		private InterrogatorModelB() {
		}

		public final static class UmbSelectionRecord {

			public int getIndex() {
				return sIndex;
			}

			public SelectionCommand getCommand() {
				return mSc;
			}

			int sIndex;

			/**
			 * The command is stored by reference, not copied.
			 */
			public static UmbSelectionRecord getNewInstance(int index,
					SelectionCommand cr) {
				UmbSelectionRecord ret = new UmbSelectionRecord();
				ret.sIndex = index;
				ret.mSc = cr;
				return ret;
			}

			SelectionCommand mSc;

			private UmbSelectionRecord() {
				return;
			}

			public final static class SelectionCommand {
				public static enum Target {
					Target0(0), Target1(1), Target2(2), Target3(3), Target4(4), Target5(
							5), Target6(6), Target7(7),;

					byte mByte;

					private Target(int b) {
						mByte = (byte) b;
					}

					public byte getByte() {
						return mByte;
					}

					public static Target ValueOf(byte value) {

						// Promoted to int, any negative byte keeps its sign bits, so the 0xf8 mask
						// rejects it as well as 8 to 127; for example (byte) 0x80 gives 0x80 after
						// masking and is refused.
						if ((value & 0xf8) != 0x00) {
							throw new IllegalArgumentException(
									"the target MUST in [0,7]");
						}

						// Only values 0 to 7 reach here, so the ordinal lookup below matches the
						// id because constants are declared in id order.
						value = (byte) (value & 7);
						return Target.values()[value];
					}
				}

				public static enum Action {
					Action0(0), Action1(1), Action2(2), Action3(3), Action4(4), Action5(
							5), Action6(6), Action7(7),

					;
					byte mByte;

					private Action(int b) {
						mByte = (byte) b;
					}

					public byte getByte() {
						return mByte;
					}

					public static Action ValueOf(byte value) {
						// Same range check as Target: negative bytes and values above 7 are
						// rejected before indexing values().
						if ((value & 0xf8) != 0x00) {
							throw new IllegalArgumentException(
									"the action MUST one of 0 1 2 3 4 5 6 7");
						}

						value = (byte) (value & 0x07);
						return Action.values()[value];
					}
				}

				private byte target;
				private byte action;
				private byte bank;
				private ExtensibleBitVector ptr;
				private byte len;
				private byte[] mask;
				private byte truncate;

				private SelectionCommand() {

				}

				/**
				 * Target, action, bank and mask must be non-null; ptr and masklen are not
				 * range-checked here.
				 */
				protected static SelectionCommand getNewInstance(Target target,
						Action action, Bank bank, int ptr, int masklen,
						byte[] mask, boolean truncate) {
					if ((target == null) || (action == null) || (bank == null)
							|| (mask == null)) {
						throw new IllegalArgumentException(
								"target,action,bank,mask must not be null");
					}

					SelectionCommand sr = new SelectionCommand();
					sr.target = target.getByte();
					sr.action = action.getByte();
					sr.bank = bank.getByte();
					sr.ptr = ExtensibleBitVector.valueOf(ptr);
					// Only the low 8 bits of masklen are kept, so 256 is stored as 0 and values
					// from 128 up read back negative from getMaskLength.
					sr.len = (byte) masklen;
					// The mask is copied, so later changes to the caller's array do not alter this
					// command.
					sr.mask = (byte[]) mask.clone();
					// Truncate is encoded as a single byte, 1 for true and 0 for false.
					sr.truncate = (byte) (truncate ? 0x1 : 0x0);

					return sr;
				}

				public static SelectionCommand getNewInstance(Bank bank,
						int ptr, int masklen, byte[] mask) {
					if ((bank == null) || (mask == null)) {
						throw new IllegalArgumentException(
								"target,action,bank,mask must not be null");
					}

					SelectionCommand sr = new SelectionCommand();
					// The short form fixes target 0, action 4 and no truncation; only bank,
					// pointer and mask come from the caller.
					sr.target = 0x00;
					sr.action = 0x04;
					sr.truncate = 0x00;
					sr.bank = bank.getByte();
					sr.ptr = ExtensibleBitVector.valueOf(ptr);
					sr.len = (byte) masklen;
					sr.mask = (byte[]) mask.clone();

					return sr;
				}

				/**
				 * Layout: target, action, bank, encoded pointer, mask length,
				 * mask, truncate.
				 */
				public byte[] getBytes() {
					// Length is 3 fixed bytes, the encoded pointer, one length byte, the mask and
					// one truncate byte; a 1-byte pointer with a 4-byte mask gives 3+1+1+4+1 = 10
					// bytes.
					int rlen = 3;
					byte[] ePtr = ptr.toBytes();
					rlen += ePtr.length;
					rlen += 1;
					rlen += mask.length;
					rlen += 1;

					byte[] ret = new byte[rlen];
					int rI = 0;

					// Field order here is the wire layout, so reordering these writes changes the
					// bytes sent.
					ret[rI++] = target;
					ret[rI++] = action;
					ret[rI++] = bank;
					for (int i = 0; i < ePtr.length; i++) {
						ret[rI++] = ePtr[i];
					}
					ret[rI++] = len;
					for (int i = 0; i < mask.length; i++) {
						ret[rI++] = mask[i];
					}
					ret[rI++] = truncate;

					return ret;
				}

				public Target getTarget() {
					return Target.ValueOf(target);
				}

				public Action getAction() {
					return Action.ValueOf(action);

				}

				public Bank getBank() {
					// Stored bank bytes come from Bank.getByte, which are 0 to 3, so this lookup
					// finds the same constant.
					return Bank.ValueOf(bank);
				}

				public int getPointer() {
					// The pointer value is narrowed to int on the way out.
					return (int) ptr.getValue();
				}

				public int getMaskLength() {
					return len;
				}

				public byte[] getMask() {
					return (byte[]) mask.clone();
				}
			}

		}

		public final static class UmbUniqueIdentifier {

			public byte[] getBytes() {
				// An identifier built from null yields an empty array rather than null.
				if (mUid == null)
					return new byte[0];
				return (byte[]) mUid.clone();
			}

			byte[] mUid;

			/**
			 * A null input is kept as null; otherwise the array is copied.
			 */
			private UmbUniqueIdentifier(byte[] buid) {
				if (buid == null) {
					this.mUid = null;
				} else {
					this.mUid = (byte[]) buid.clone();
				}
			}
		}

		public static abstract class UmbUserTidReadDataLisener {
			public UmbUserTidReadDataLisener() {
			}

			public abstract void onNewUserTidDataRead(UmbUserTidReadData urtp);
		}

		public static abstract class UmbUserTidReadData {

			public abstract UII getUii();

			public abstract byte[] getData1();

			public abstract byte[] getData2();

			/**
			 * The private constructor limits implementations to classes nested in StUhf.
			 */
			private UmbUserTidReadData() {
			}
		}

		public abstract boolean startInventoryWithAntiCollision(Q q,
				OnNewUiiInventoried l);

		public abstract Frequency getFrequency();

		public abstract boolean setFrequency(Frequency f);

		public abstract Integer getPower();

		public abstract boolean setPower(int power);

		public abstract Version getVersion();

		public abstract boolean startInventorySingleTag(OnNewUiiInventoried l);

		public abstract UII inventorySingleStep();

		public abstract boolean stopOperation();

		public abstract boolean enterSleepMode() throws IllegalStateException;

		public abstract Boolean selectFilterByIndex(int sIndex, int sNum);

		public abstract Result.LockResult lockMemByUii(AccessPassword pwd,
				LockParameter lp, UII ti);

		public abstract Result.LockResult lockMemFromSingleTag(
				AccessPassword pwd, LockParameter lp);

		public abstract Result.ReadResult readDataFromSingleTag(
				AccessPassword pwd, Bank bankId, int wordOffset,
				int wordCountToRead);

		public abstract Result.ReadResult readDataFromSingleTagAfterIndex(
				AccessPassword pwd, Bank bankId, int wordOffset);

		public abstract Result.ReadResult readDataByUii(AccessPassword pwd,
				Bank bankId, int wordOffset, byte wordCountToRead, UII tagUii);

		public abstract Result.ReadResult readDataByUiiAfterIndex(
				AccessPassword pwd, Bank bankId, int wordOffset, UII tu);

		public abstract Result.EraseResult eraseDataFromSingleTag(
				AccessPassword pwd, Bank bankId, int wordOffset,
				byte wordCountToErase);

		public abstract Result.EraseResult eraseDataByUii(AccessPassword pwd,
				Bank bankId, int wordOffset, byte wordCountToErase, UII ti);

		public abstract Result.WriteResult writeWordDataToSingleTag(
				AccessPassword pwd, Bank bankId, int wordOffset,
				byte[] contentToWrite);

		public abstract Result.WriteResult writeBlockDataToSingleTag(
				AccessPassword pwd, Bank bankId, int wordOffset,
				byte[] contentToWrite);

		public abstract Result.WriteResult writeWordDataByUii(AccessPassword pwd,
				Bank bankId, int wordOffset, byte[] contentToWrite, UII ti);

		public abstract Result.WriteResult writeBlockDataByUii(
				AccessPassword pwd, Bank bankId, int wordOffset,
				byte[] contentToWrite, UII ti);

		public abstract Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(
				AccessPassword pwd);

		public abstract Result.GetKillPasswordResult getKillPasswordFromSingleTag(
				AccessPassword pwd);

		public abstract Result.SetKillPasswordResult setKillPasswordToSingleTag(
				AccessPassword pwd, KillPassword newPwd);

		public abstract Result.SetAccessPasswordResult setAccessPasswordToSingleTag(
				AccessPassword oldPwd, AccessPassword newPwd);

		public abstract Result.KillResult killSingleTagWithKillPassword(
				KillPassword pwd);

		public abstract Result.KillResult killTagByUiiWithKillPassword(
				KillPassword pwd, UII ti);

		public abstract UmbSelectionRecord[] getFilterByIndex(int sIndex,
				int sCount);

		public abstract boolean startReadUserAndTidData(Bank userBank,
				int userDataOffset, int userDataLength, Bank tidBank,
				Integer tidOffset, Integer tidNumberToRead, Q q,
				UmbUserTidReadDataLisener listener);

		public abstract UmbUniqueIdentifier readUniqueIdentifier();

		public abstract boolean addFilter(int index,
				UmbSelectionRecord.SelectionCommand command);

		public abstract Boolean deleteFilterByIndex(int start);
	}

	public static abstract class InterrogatorModelC {

		/**
		 * Unlike models A and B, this constructor is protected, so subclasses may live outside
		 * StUhf.
		 */
		protected InterrogatorModelC() {
		}

		public abstract void cancel();

	}

}
