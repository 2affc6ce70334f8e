/*
 * Defines the value types shared by the interrogator wrappers (a version pair, the Bank and Q
 * enums, four-byte kill and access passwords and an inventory listener) and hands out the wrapper
 * objects, one per model. getInterrogatorInterfaceAs matches the requested Class object and
 * forwards to one of six lazy getters. Each getter creates its wrapper on first use and then keeps
 * it in an instance field of StUhf. InterrogatorModelA and InterrogatorModelB forward every call
 * to the UhfA or UhfB singleton. On the way in they rebuild each argument as the UhfA or UhfB
 * counterpart from its bytes or byte id, and on the way out they rebuild the results the same way,
 * passing a null result or a null UII through as null.
 */
package com.ralvivan.support.openapi;
import com.ralvivan.iot.support.openapi.uhf.UhfA;
import com.ralvivan.iot.support.openapi.uhf.UhfB;

public class StUhf {

	// ////////////////////////////////////////////////////////////
	// common classes
	// ////////////////////////////////////////////////////////////

	/**
	 * <p>
	 * The class contains two fields, <code>hardwareVersion</code> and
	 * <code>softwareVersion</code>.
	 * <p>
	 * <br>
	 * 该类包含两个字段： 硬件版本和软件版本
	 * <p>
	 * <br>
	 * <br>
	 * 
	 */
	public static final class Version {
		/**
		 * Stores the array passed to the constructor without copying it, while both getters hand
		 * out clones, so callers of the getters cannot change the stored bytes.
		 */
		byte[] hardwareVersion;

		byte[] softwareVersion;

		/**
		 * Only code in this package can call it, because the class is final; the model wrappers
		 * call it with the two arrays read from UhfA.Version or UhfB.Version.
		 */
		protected Version(byte[] hardwareVersion, byte[] softwareVersion) {
			this.hardwareVersion = hardwareVersion;
			this.softwareVersion = softwareVersion;

		}

		public byte[] getHardwareVersion() {
			// Calling clone() on a null field throws NullPointerException, so a Version built with
			// a null array fails here rather than in the constructor.
			return hardwareVersion.clone();
		}

		public byte[] getSoftwareVersion() {
			return softwareVersion.clone();
		}
	}

	// ////////////////////////////////////////////////////////////
	// Common enum Classes
	// ////////////////////////////////////////////////////////////

	/**
	 * <p>
	 * Equivalent of {@link com.ralvivan.iot.support.openapi.uhf.UhfA.Bank} and
	 * {@link com.ralvivan.iot.support.openapi.uhf.UhfB.Bank}
	 * <p>
	 * 该类等同于 {@link com.ralvivan.iot.support.openapi.uhf.UhfA.Bank} 和
	 * {@link com.ralvivan.iot.support.openapi.uhf.UhfB.Bank}
	 * <p>
	 * <br>
	 */
	public static enum Bank {
		/**
		 * Each id matches the constant's ordinal, which ValueOf relies on when it indexes values()
		 * directly; reordering the constants would break the mapping, e.g. ValueOf(2) must yield
		 * TID with getByte() == 2.
		 */
		Reserved(0), UII(1), TID(2), User(3);

		/** Alias of {@link #UII}. */
		public static Bank Epc;

		private final byte mBankId;

		static {
			// Runs after all four enum constants have been created, because enum constants are
			// initialized first in declaration order, so UII is already non-null here.
			Epc = UII;
		}

		Bank(int bankId) {
			// Ids 0 to 3 fit a byte unchanged; this is the value the wrappers pass to
			// UhfA.Bank.ValueOf and UhfB.Bank.ValueOf.
			mBankId = (byte) bankId;
		}

		public byte getByte() {
			return mBankId;
		}

		/**
		 * Get an instance according to the byte id. A byte id must be in range
		 * [0,3].
		 * 
		 * @param id
		 * @return Return an {@link Bank} instance by input id
		 * @throws IllegalArgumentException
		 *             Exception will be thrown while id not in [0,3]
		 */
		public static Bank ValueOf(int id) {
			// Distinct from the generated valueOf(String), which looks a constant up by name; this
			// overload checks the range first, so ValueOf(3) returns User, while ValueOf(4) or
			// ValueOf(-1) throws IllegalArgumentException before values() is indexed.
			if (0 <= id && 3 >= id)
				return values()[id];
			else
				throw new IllegalArgumentException("id must in [0-3]");
		}

	}

	/**
	 * <p>
	 * Equivalent of {@link com.ralvivan.iot.support.openapi.uhf.UhfA.Q} and
	 * {@link com.ralvivan.iot.support.openapi.uhf.UhfB.Q}
	 * <p>
	 * 该类等同于 {@link com.ralvivan.iot.support.openapi.uhf.UhfA.Q} 和
	 * {@link com.ralvivan.iot.support.openapi.uhf.UhfB.Q}
	 * <p>
	 * <br>
	 */
	public static enum Q {
		/**
		 * As with Bank, each constant's value equals its ordinal, so ValueOf can index values()
		 * directly; Q7 sits at index 7 and carries 7.
		 */
		Q0(0), Q1(1), Q2(2), Q3(3), Q4(4), Q5(5), Q6(6), Q7(7), Q8(8), Q9(9),
		Q10(10), Q11(11), Q12(12), Q13(13), Q14(14), Q15(15);

		/**
		 * Holds the Q value (0 to 15), not a bank id, despite the field name.
		 */
		byte mBankId;

		Q(int bytes) {
			mBankId = (byte) bytes;
		}

		public byte getByte() {
			return mBankId;
		}

		/**
		 * Get an instance according to the byte id. A byte id must be in range
		 * [0,15].
		 * 
		 * @param q
		 * @return Return an {@link Q} instance by input id
		 * @throws IllegalArgumentException
		 *             Exception will be thrown while id not in [0,15]
		 */
		public static Q ValueOf(int q) {
			// ValueOf(15) returns Q15, and ValueOf(16) throws IllegalArgumentException; the
			// wrappers feed getByte() back into UhfA.Q.ValueOf or UhfB.Q.ValueOf.
			if (0 <= q && 15 >= q)
				return values()[q];
			else
				throw new IllegalArgumentException("Q must in range [0,15]");
		}

	}

	/**
	 * Each instance holds exactly four bytes: both factories end in the private constructor, which
	 * builds a fresh four-element array for the Password superclass, so the caller's array itself
	 * is never handed to super.
	 */
	public static final class KillPassword extends Password {
		private KillPassword(byte b0, byte b1, byte b2, byte b3) {
			super(new byte[] { b0, b1, b2, b3 });
		}

		public static KillPassword getNewInstance(byte[] bytes) {
			// A null array throws NullPointerException, and any length other than 4 (e.g. 3 or 8)
			// throws IllegalArgumentException before any element is read.
			if (bytes == null)
				throw new NullPointerException("KillPassword cannt be build by null");
			if (bytes.length != 4)
				throw new IllegalArgumentException("bytes's length must be 4");
			return new KillPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
		}

		public static KillPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
			return new KillPassword(b0, b1, b2, b3);
		}

		/**
		 * Tags the instance so code holding a plain Password can tell the kill variant from the
		 * access variant.
		 */
		@Override
		public Password.Type getType() {
			return Password.Type.KillPassword;
		}
	}

	/**
	 * Same four-byte construction and checks as KillPassword; only the reported type differs.
	 */
	public static final class AccessPassword extends Password {
		private AccessPassword(byte b0, byte b1, byte b2, byte b3) {
			super(new byte[] { b0, b1, b2, b3 });
		}

		public static AccessPassword getNewInstance(byte b0, byte b1, byte b2, byte b3) {
			return new AccessPassword(b0, b1, b2, b3);
		}

		public static AccessPassword getNewInstance(byte[] bytes) {
			if (bytes == null)
				throw new NullPointerException("AccessPassword cannt be build by null");
			if (bytes.length != 4)
				throw new IllegalArgumentException("bytes's length must be 4");
			return new AccessPassword(bytes[0], bytes[1], bytes[2], bytes[3]);
		}

		@Override
		public Password.Type getType() {
			return Password.Type.AccessPassword;
		}
	}

	/**
	 * Callback this package exposes to users; the model wrappers adapt the UhfA and UhfB listener
	 * types to it by rebuilding each UII from its bytes.
	 */
	public abstract static class OnNewUiiInventoried {
		public abstract void onNewUiiReceived(UII uii);
	}

	// ////////////////////////////////////////////////////////////
	// About <InterrogatorInterface>
	// ////////////////////////////////////////////////////////////

	private InterrogatorModelA interrogatorModelA;
	/**
	 * Each cached wrapper stays null until its getter is first called and then holds the same
	 * object for the life of this StUhf instance.
	 */
	private InterrogatorModelB interrogatorModelB;
	private InterrogatorModelC interrogatorModelC;
	private InterrogatorModelDs.InterrogatorModelD1 interrogatorModelD1;
	private InterrogatorModelDs.InterrogatorModelD2 interrogatorModelD2;
	private InterrogatorModelF interrogatorModelF;

	/**
	 * Returns the lazily created interface object of the given model class.
	 */
	@SuppressWarnings("unchecked")
	protected final <InterrogatorModelX> InterrogatorModelX getInterrogatorInterfaceAs(
			Class<InterrogatorModelX> model) {
		// Compares Class objects with ==, so only the exact wrapper classes listed match; the
		// unchecked cast is sound because each branch returns an instance of the class it tested
		// for.
		if (model == null)
			throw new IllegalArgumentException("model must not be null");
		// E.g. passing InterrogatorModelA.class goes through getInterrogatorInterfaceAsModelA, so
		// repeated calls return the same cached object.
		if (model == InterrogatorModelA.class)
			return (InterrogatorModelX) getInterrogatorInterfaceAsModelA();
		if (model == InterrogatorModelB.class)
			return (InterrogatorModelX) getInterrogatorInterfaceAsModelB();
		if (model == InterrogatorModelC.class)
			return (InterrogatorModelX) getInterrogatorInterfaceAsModelC();
		if (model == InterrogatorModelDs.InterrogatorModelD1.class)
			return (InterrogatorModelX) getInterrogatorInterfaceAsModelD1();
		if (model == InterrogatorModelDs.InterrogatorModelD2.class)
			return (InterrogatorModelX) getInterrogatorInterfaceAsModelD2();
		if (model == InterrogatorModelF.class)
			return (InterrogatorModelX) getInterrogatorInterfaceAsModelF();
		// Reached for any class not listed above, for instance the InterrogatorModel enum's class
		// or a wrapper's superclass.
		throw new IllegalArgumentException("Current devcie does not support the specified interface");
	}

	/**
	 * Protected and non-final, and the dispatcher calls through it, so a subclass that overrides
	 * this getter also changes what getInterrogatorInterfaceAs returns.
	 */
	protected InterrogatorModelA getInterrogatorInterfaceAsModelA() {
		if (interrogatorModelA == null)
			interrogatorModelA = new InterrogatorModelA();
		return interrogatorModelA;
	}

	/**
	 * Same create-on-first-call pattern as model A, backed by its own field.
	 */
	protected InterrogatorModelB getInterrogatorInterfaceAsModelB() {
		if (interrogatorModelB == null)
			interrogatorModelB = new InterrogatorModelB();
		return interrogatorModelB;
	}

	/**
	 * Creates the model C wrapper once per StUhf instance and returns it on every later call.
	 */
	protected InterrogatorModelC getInterrogatorInterfaceAsModelC() {
		if (interrogatorModelC == null)
			interrogatorModelC = new InterrogatorModelC();
		return interrogatorModelC;
	}

	/**
	 * The D1 and D2 wrappers are nested in InterrogatorModelDs and each has its own cache field,
	 * so asking for one never creates the other.
	 */
	protected InterrogatorModelDs.InterrogatorModelD1 getInterrogatorInterfaceAsModelD1() {
		if (interrogatorModelD1 == null)
			interrogatorModelD1 = new InterrogatorModelDs.InterrogatorModelD1();
		return interrogatorModelD1;
	}

	protected InterrogatorModelDs.InterrogatorModelD2 getInterrogatorInterfaceAsModelD2() {
		if (interrogatorModelD2 == null)
			interrogatorModelD2 = new InterrogatorModelDs.InterrogatorModelD2();
		return interrogatorModelD2;
	}

	/**
	 * Same lazy pattern for model F, reached from the last branch of the dispatcher.
	 */
	protected InterrogatorModelF getInterrogatorInterfaceAsModelF() {
		if (interrogatorModelF == null)
			interrogatorModelF = new InterrogatorModelF();
		return interrogatorModelF;
	}

	/**
	 * The enum is used for specifing a class of Interrogator query!
	 * 
	 * <br>
	 */
	public enum InterrogatorModel {
		/**
		 * Indicates interrogator modelA specified.
		 */
		InterrogatorModelA,
		/**
		 * Indicates interrogator modelB specified.
		 */
		InterrogatorModelB,
		/**
		 * Indicates interrogator modelC specified.
		 */
		InterrogatorModelC,
		/**
		 * Indicates interrogator modelD1 specified.
		 */
		InterrogatorModelD1,
		/**
		 * Indicates interrogator modelD2 specified.
		 */
		InterrogatorModelD2,
		/**
		 * Indicates interrogator modelF specified.
		 */
		InterrogatorModelF;

	}

	/**
	 * Interrogator Model A Interface.
	 */
	public static final class InterrogatorModelA {
		/**
		 * Private, so outside code can get an instance only through the enclosing StUhf getters,
		 * which keep one per StUhf.
		 */
		private InterrogatorModelA() {

		}

		/**
		 * @see UhfA#eraseDataByUii(com.ralvivan.iot.support.openapi.uhf.UhfA.
		 *      AccessPassword, com.ralvivan.iot.support.openapi.uhf.UhfA.Bank,
		 *      int, byte,
		 *      com.ralvivan.iot.support.openapi.uhf.UhfA.UII)
		 */
		public Result.EraseResult eraseDataByUii(AccessPassword apwd, Bank bank,
				int startwordAddr, byte wordSize, UII uii) {
			// Converts each argument to its UhfA counterpart: the password from its four bytes,
			// the bank by byte id, and the UII from its bytes starting at offset 0. A null apwd,
			// bank or uii throws NullPointerException at the getBytes or getByte call.
			UhfA.Result.EraseResult r = UhfA.getInstance()
					.eraseDataByUii(
							UhfA.AccessPassword
									.getNewInstance(apwd.getBytes()),
							UhfA.Bank.ValueOf(bank.getByte()), startwordAddr,
							wordSize, UhfA.UII.getNewInstanceByBytes(
									uii.getBytes(), 0));
			// A null UhfA result stays null; otherwise the success flag and error code are copied,
			// and the UII is rebuilt in this package's type unless it is null.
			return r == null ? null : new Result.EraseResult(r.isSucceeded(),
					r.getErrorCode(), r.getUii() == null ? null : UII
							.getNewInstanceByBytes(r.getUii().getBytes(), 0));
		}

		/**
		 * @see UhfA#getAccessPasswordFromSingleTag(com.ralvivan.iot.support.openapi.uhf.UhfA.
		 *      AccessPassword)
		 */
		public Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(
				AccessPassword killPassword) {
			// The access password is rebuilt as UhfA.AccessPassword from its bytes; the password
			// read from the tag comes back as raw bytes, or null when UhfA reports none.
			UhfA.Result.GetAccessPasswordResult r = UhfA.getInstance()
					.getAccessPasswordFromSingleTag(
							UhfA.AccessPassword.getNewInstance(killPassword
									.getBytes()));
			return r == null ? null : new Result.GetAccessPasswordResult(r
					.isSucceeded(), r.getErrorCode(), r.getUii() == null ? null
					: UII.getNewInstanceByBytes(r.getUii().getBytes(), 0), r
					.getAccessPassword() == null ? null : r
					.getAccessPassword().getBytes());
		}

		/**
		 * @see UhfA#getFrequency()
		 */
		public Frequency getFrequency() {
			UhfA.Frequency frequency = UhfA.getInstance().getFrequency();
			// Rebuilds the frequency from its bytes at offset 0, returning null when UhfA returns
			// null.
			return frequency == null ? null : new Frequency(
					frequency.getBytes(), 0);
		}

		/**
		 * @see UhfA#getPower()
		 */
		public Integer getPower() {
			// Passes UhfA's boxed value through unchanged.
			return UhfA.getInstance().getPower();
		}

		/**
		 * @see UhfA#getVersion()
		 */
		public Version getVersion() {
			UhfA.Version stVersion = UhfA.getInstance().getVersion();
			// The two arrays returned by UhfA.Version's getters are stored by the new Version as
			// given, and its own getters clone them again on every read.
			return new Version(stVersion.getHardwareVersion(),
					stVersion.getSoftwareVersion());
		}

		/**
		 * @see UhfA#inventorySingleStep()
		 */
		public UII inventorySingleStep() {

			// Reads a single UII and returns it in this package's type, or null when UhfA returns
			// null.
			UhfA.UII uhfAUii = UhfA.getInstance().inventorySingleStep();
			return uhfAUii == null ? null : UII.getNewInstanceByBytes(
					uhfAUii.getBytes(), 0);

		}

		/**
		 * @see UhfA#killTagByUiiWithKillPassword(com.ralvivan.iot.support.openapi.uhf.UhfA.
		 *      KillPassword,
		 *      com.ralvivan.iot.support.openapi.uhf.UhfA.UII)
		 */
		public Result.KillResult killTagByUiiWithKillPassword(
				KillPassword killPassword, UII uii) {

			// The kill password is rebuilt from its four bytes and the target UII from its bytes
			// at offset 0; the result is mapped back like the erase result.
			UhfA.Result.KillResult r = UhfA.getInstance()
					.killTagByUiiWithKillPassword(
							UhfA.KillPassword
									.getNewInstance(killPassword.getBytes()),
							UhfA.UII.getNewInstanceByBytes(uii.getBytes(), 0));
			return r == null ? null : new Result.KillResult(r.isSucceeded(),
					r.getErrorCode(), r.getUii() == null ? null : UII
							.getNewInstanceByBytes(r.getUii().getBytes(), 0));
		}

		/**
		 * @see UhfA#lockMemByUii(com.ralvivan.iot.support.openapi.uhf.UhfA.
		 *      AccessPassword,
		 *      com.ralvivan.iot.support.openapi.uhf.UhfA.LockParameter,
		 *      com.ralvivan.iot.support.openapi.uhf.UhfA.UII)
		 */
		public Result.LockResult lockMemByUii(AccessPassword apwd,
				LockParameter lockdata, UII uii) {

			// The ten lock fields are passed positionally, so their order here must match the
			// parameter order of UhfA.LockParameter.getNewInstance.
			UhfA.Result.LockResult r = UhfA.getInstance().lockMemByUii(
					UhfA.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfA.LockParameter.getNewInstance(lockdata.getKillPwdRW(),
							lockdata.getKillPermaLock(), lockdata
									.getAccessPwdRw(), lockdata
									.getAccessPermaLock(), lockdata
									.getUiiPwdW(), lockdata.getUiiPermaLock(),
							lockdata.getTidPwdW(), lockdata.getTidPermaLock(),
							lockdata.getUserPwdW(), lockdata.getUserPermaLock()),
					UhfA.UII.getNewInstanceByBytes(uii.getBytes(), 0));
			return r == null ? null : new Result.LockResult(r.isSucceeded(), r
					.getErrorCode(), r.getUii() == null ? null : UII
					.getNewInstanceByBytes(r.getUii().getBytes(), 0));
		}

		/**
		 * @see UhfA#readDataByUii(com.ralvivan.iot.support.openapi.uhf.UhfA.
		 *      AccessPassword,
		 *      com.ralvivan.iot.support.openapi.uhf.UhfA.Bank, int, byte,
		 *      com.ralvivan.iot.support.openapi.uhf.UhfA.UII)
		 */
		public Result.ReadResult readDataByUii(AccessPassword apwd, Bank bank,
				int startwordAddr, byte wordSize, UII uii) {

			// Here wordSize is a byte; the data array from the result is handed to the new
			// ReadResult as returned by UhfA.
			UhfA.Result.ReadResult r = UhfA.getInstance().readDataByUii(
					UhfA.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfA.Bank.ValueOf(bank.getByte()), startwordAddr, wordSize,
					UhfA.UII.getNewInstanceByBytes(uii.getBytes(), 0));
			return r == null ? null : new Result.ReadResult(r.isSucceeded(), r
					.getErrorCode(), r.getUii() == null ? null : UII
					.getNewInstanceByBytes(r.getUii().getBytes(), 0), r
					.getData());
		}

		/**
		 * @see UhfA#readDataFromSingleTag(com.ralvivan.iot.support.openapi.uhf.UhfA.
		 *      AccessPassword,
		 *      com.ralvivan.iot.support.openapi.uhf.UhfA.Bank, int, int)
		 */
		public Result.ReadResult readDataFromSingleTag(AccessPassword apwd,
				Bank bank, int startwordAddr, int wordSize) {

			// Unlike readDataByUii, this takes no UII and an int word count, which are passed to
			// UhfA unchanged.
			UhfA.Result.ReadResult r = UhfA.getInstance()
					.readDataFromSingleTag(
							UhfA.AccessPassword.getNewInstance(apwd.getBytes()),
							UhfA.Bank.ValueOf(bank.getByte()), startwordAddr,
							wordSize);
			return r == null ? null : new Result.ReadResult(r.isSucceeded(), r
					.getErrorCode(), r.getUii() == null ? null : UII
					.getNewInstanceByBytes(r.getUii().getBytes(), 0), r
					.getData());

		}

		/**
		 * @see UhfA#setFrequency(com.ralvivan.iot.support.openapi.uhf.UhfA.Frequency)
		 */
		public boolean setFrequency(Frequency frequency) {

			// Wraps the frequency bytes at offset 0 in a new UhfA.Frequency and returns UhfA's
			// success flag.
			return UhfA.getInstance().setFrequency(
					new UhfA.Frequency(frequency.getBytes(), 0));
		}

		/**
		 * @see UhfA#setPower(int)
		 */
		public boolean setPower(int power) {
			// The power value goes to UhfA unchanged, with no range check here.
			return UhfA.getInstance().setPower(power);
		}

		/**
		 * @see UhfA#startInventorySingleTag(com.ralvivan.iot.support.openapi.uhf.UhfA.OnNewUiiInventoried)
		 */
		public boolean startInventorySingleTag(final OnNewUiiInventoried lisener) {
			// The anonymous UhfA listener forwards each UII converted to this package's type; when
			// lisener is null, callbacks are dropped, and a null UII is passed on as null.
			return UhfA.getInstance().startInventorySingleTag(
					new UhfA.OnNewUiiInventoried() {
						@Override
						public void onNewUiiReceived(UhfA.UII uii) {
							if (lisener != null)
								lisener
										.onNewUiiReceived(uii == null ? null : UII
												.getNewInstanceByBytes(uii
														.getBytes(), 0));
						}
					});
		}

		/**
		 * @see UhfA#startInventoryWithAntiCollision(com.ralvivan.iot.support.openapi.uhf.UhfA.Q,
		 *      com.ralvivan.iot.support.openapi.uhf.UhfA.OnNewUiiInventoried)
		 */
		public boolean startInventoryWithAntiCollision(Q startQ,
				final OnNewUiiInventoried lisener) {
			// startQ is mapped by its byte value, e.g. Q4 becomes UhfA.Q.ValueOf(4); each received
			// UII is rebuilt from its bytes before being passed to lisener.
			return UhfA.getInstance().startInventoryWithAntiCollision(
					UhfA.Q.ValueOf(startQ.getByte()),
					new UhfA.OnNewUiiInventoried() {
						@Override
						public void onNewUiiReceived(UhfA.UII uii) {
							if (lisener != null)
								lisener.onNewUiiReceived(UII
										.getNewInstanceByBytes(uii.getBytes(),
												0));
						}
					});
		}

		/**
		 * @see UhfA#stopOperation()
		 */
		public boolean stopOperation() {
			// Forwards to UhfA and returns its flag.
			return UhfA.getInstance().stopOperation();
		}

		/**
		 * @see UhfA#writeWordDataByUii(com.ralvivan.iot.support.openapi.uhf.UhfA.
		 *      AccessPassword,
		 *      com.ralvivan.iot.support.openapi.uhf.UhfA.Bank, int, byte[],
		 *      com.ralvivan.iot.support.openapi.uhf.UhfA.UII)
		 */
		public Result.WriteResult writeWordDataByUii(AccessPassword apwd,
				Bank bank, int startwordAddr, byte wordsData[], UII uii) {

			// wordsData is passed as the same array; the written-word count from UhfA is copied
			// into the result together with the converted UII.
			UhfA.Result.WriteResult r = UhfA.getInstance().writeWordDataByUii(
					UhfA.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfA.Bank.ValueOf(bank.getByte()), startwordAddr,
					wordsData, UhfA.UII.getNewInstanceByBytes(uii.getBytes(), 0));
			return r == null ? null : new Result.WriteResult(r.isSucceeded(), r
					.getErrorCode(), r.getWrittenWordsNum(), r.getUii() == null ? null : UII
					.getNewInstanceByBytes(r.getUii().getBytes(), 0));

		}

		/**
		 * @see UhfA#writeWordDataToSingleTag(com.ralvivan.iot.support.openapi.uhf.UhfA.
		 *      AccessPassword,
		 *      com.ralvivan.iot.support.openapi.uhf.UhfA.Bank, int, byte[])
		 */
		public Result.WriteResult writeWordDataToSingleTag(AccessPassword apwd,
				Bank bank, int startwordAddr, byte wordsData[]) {

			// Same as writeWordDataByUii but without a target UII.
			UhfA.Result.WriteResult r = UhfA.getInstance().writeWordDataToSingleTag(
					UhfA.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfA.Bank.ValueOf(bank.getByte()), startwordAddr,
					wordsData);
			return r == null ? null : new Result.WriteResult(r.isSucceeded(), r
					.getErrorCode(), r.getWrittenWordsNum(), r.getUii() == null ? null : UII
					.getNewInstanceByBytes(r.getUii().getBytes(), 0));

		}

		/**
		 * @see UhfA#getKillPasswordFromSingleTag(com.ralvivan.iot.support.openapi.uhf.UhfA.
		 *      AccessPassword)
		 */
		public Result.GetKillPasswordResult getKillPasswordFromSingleTag(AccessPassword apwd) {

			// Returns the read kill password as raw bytes, or null when UhfA reports none,
			// alongside the flag, error code and converted UII.
			UhfA.Result.GetKillPasswordResult r = UhfA.getInstance().getKillPasswordFromSingleTag(
					UhfA.AccessPassword.getNewInstance(apwd.getBytes()));
			return r == null ? null : new Result.GetKillPasswordResult(r.isSucceeded(), r.getErrorCode(), r.getUii() == null ? null : UII.getNewInstanceByBytes(r.getUii().getBytes(), 0), r.getKillPassword()==null?null:r.getKillPassword().getBytes());

		}
	}

	/**
	 * Interrogator Model B Interface.
	 * 
	 * <br>
	 * 
	 */
	public static final class InterrogatorModelB {

		/**
		 * Private for the same reason as model A: instances come only from the StUhf getter.
		 */
		private InterrogatorModelB() {

		}

		/**
		 * @see UhfB#eraseDataByUii(com.ralvivan.iot.support.openapi.uhf.UhfB.
		 *      AccessPassword, com.ralvivan.iot.support.openapi.uhf.UhfB.Bank,
		 *      int, byte,
		 *      com.ralvivan.iot.support.openapi.uhf.UhfB.UII)
		 */
		public Result.EraseResult eraseDataByUii(AccessPassword apwd, Bank bank,
				int startwordAddr, byte wordSize, UII uii) {
			// Mirrors model A's erase, converting to the UhfB types by bytes, byte id and UII
			// bytes at offset 0.
			UhfB.Result.EraseResult r = UhfB.getInstance().eraseDataByUii(
					UhfB.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfB.Bank.ValueOf(bank.getByte()), startwordAddr, wordSize,
					UhfB.UII.getNewInstanceByBytes(uii.getBytes(), 0));
			return r == null ? null : new Result.EraseResult(r.isSucceeded(),
					r.getErrorCode(), r.getUii() == null ? null
							: UII.getNewInstanceByBytes(r.getUii().getBytes(),
									0));
		}

		/**
		 * @see UhfB#getFrequency()
		 */
		public Frequency getFrequency() {
			// Rebuilds UhfB's frequency from its bytes at offset 0, passing null through.
			UhfB.Frequency frequency = UhfB.getInstance().getFrequency();
			return frequency == null ? null : new Frequency(
					frequency.getBytes(), 0);
		}

		/**
		 * @see UhfB#getPower()
		 */
		public Integer getPower() {
			// UhfB's boxed value is returned as is.
			return UhfB.getInstance().getPower();
		}

		/**
		 * @see UhfB#getVersion()
		 */
		public Version getVersion() {
			UhfB.Version stVersion = UhfB.getInstance().getVersion();
			// A null UhfB.Version yields null here; otherwise the two arrays are stored as given
			// and cloned by the getters.
			return stVersion == null ? null : new Version(stVersion
					.getHardwareVersion(), stVersion.getSoftwareVersion());
		}

		/**
		 * @see UhfB#inventorySingleStep()
		 */
		public UII inventorySingleStep() {
			UhfB.UII uhfBUii = UhfB.getInstance().inventorySingleStep();
			// Returns null when no UII came back; otherwise rebuilds it from its bytes at offset
			// 0.
			return uhfBUii == null ? null : UII.getNewInstanceByBytes(uhfBUii.getBytes(), 0);
		}

		/**
		 * @see UhfB#killTagByUiiWithKillPassword(com.ralvivan.iot.support.openapi.uhf.UhfB.KillPassword, com.ralvivan.iot.support.openapi.uhf.UhfB.UII)
		 */
		public Result.KillResult killTagByUiiWithKillPassword(KillPassword killPassword, UII uii) {
			UhfB.Result.KillResult r = UhfB.getInstance().killTagByUiiWithKillPassword(
					UhfB.KillPassword.getNewInstance(killPassword.getBytes()),
					UhfB.UII.getNewInstanceByBytes(uii.getBytes(), 0));
			// The result is mapped back with the flag, the error code and the UII converted unless
			// null.
			return r == null ? null : new Result.KillResult(r.isSucceeded() ,r.getErrorCode(), r.getUii() == null ? null : UII.getNewInstanceByBytes(r.getUii().getBytes(), 0));
		}

		/**
		 * @see UhfB#lockMemByUii(com.ralvivan.iot.support.openapi.uhf.UhfB.AccessPassword, com.ralvivan.iot.support.openapi.uhf.UhfB.LockParameter, com.ralvivan.iot.support.openapi.uhf.UhfB.UII)
		 */
		public Result.LockResult lockMemByUii(AccessPassword apwd, LockParameter lockParameter, UII uii) {
			UhfB.Result.LockResult r = UhfB.getInstance().lockMemByUii(
					UhfB.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfB.LockParameter.getNewInstance(lockParameter.getKillPwdRW(), lockParameter.getKillPermaLock(), lockParameter.getAccessPwdRw(), lockParameter.getAccessPermaLock(), lockParameter.getUiiPwdW(), lockParameter.getUiiPermaLock(), lockParameter.getTidPwdW(), lockParameter.getTidPermaLock(), lockParameter.getUserPwdW(), lockParameter.getUserPermaLock()),
					UhfB.UII.getNewInstanceByBytes(uii.getBytes(), 0));
			return r == null ? null : new Result.LockResult(r.isSucceeded(), r.getErrorCode(), r.getUii() == null ? null : UII.getNewInstanceByBytes(r.getUii().getBytes(), 0));
		}

		/**
		 * @see UhfB#readDataByUii(com.ralvivan.iot.support.openapi.uhf.UhfB.AccessPassword, com.ralvivan.iot.support.openapi.uhf.UhfB.Bank, int, byte, com.ralvivan.iot.support.openapi.uhf.UhfB.UII)
		 */
		public Result.ReadResult readDataByUii(AccessPassword apwd, Bank bank, int addr, byte wordSize, UII uii) {

			UhfB.Result.ReadResult r = UhfB.getInstance().readDataByUii(
					UhfB.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfB.Bank.ValueOf(bank.getByte()), addr, wordSize,
					UhfB.UII.getNewInstanceByBytes(uii.getBytes(), 0));
			// addr is the starting word address and wordSize a byte count of words; the data array
			// is passed through as returned by UhfB.
			return r == null ? null : new Result.ReadResult(r.isSucceeded(),
					r.getErrorCode(),
					r.getUii() == null ? null : UII.getNewInstanceByBytes(r
							.getUii().getBytes(), 0), r.getData());

		}

		/**
		 * @see UhfB#readDataFromSingleTag(com.ralvivan.iot.support.openapi.uhf.UhfB.AccessPassword, com.ralvivan.iot.support.openapi.uhf.UhfB.Bank, int, int)
		 */
		public Result.ReadResult readDataFromSingleTag(AccessPassword apwd,
				Bank bank, int addr, int wordSize) {

			// Takes an int word count and no UII, both forwarded to UhfB unchanged.
			UhfB.Result.ReadResult r = UhfB.getInstance()
					.readDataFromSingleTag(
							UhfB.AccessPassword.getNewInstance(apwd.getBytes()),
							UhfB.Bank.ValueOf(bank.getByte()), addr, wordSize);
			return r == null ? null : new Result.ReadResult(r.isSucceeded(), r.getErrorCode(), r.getUii() == null ? null : UII.getNewInstanceByBytes(r.getUii().getBytes(), 0), r.getData());

		}

		/**
		 * @see UhfB#setFrequency(com.ralvivan.iot.support.openapi.uhf.UhfB.Frequency)
		 */
		public boolean setFrequency(Frequency frequency) {

			// A new UhfB.Frequency is built from the bytes at offset 0; the returned flag comes
			// from UhfB.
			return UhfB.getInstance().setFrequency(new UhfB.Frequency(frequency.getBytes(), 0));
		}

		/**
		 * @see UhfB#setPower(int)
		 */
		public boolean setPower(int power) {
			// Forwards the power value unchanged.
			return UhfB.getInstance().setPower(power);
		}

		/**
		 * @see UhfB#startInventorySingleTag(com.ralvivan.iot.support.openapi.uhf.UhfB.OnNewUiiInventoried)
		 */
		public boolean startInventorySingleTag(final OnNewUiiInventoried lisener) {

			// The adapter skips the call when lisener is null; otherwise each UhfB.UII is rebuilt
			// from its bytes and passed on.
			return UhfB.getInstance().startInventorySingleTag(
					new UhfB.OnNewUiiInventoried() {
						@Override
						public void onNewUiiReceived(UhfB.UII uii) {
							if (lisener != null)
								lisener.onNewUiiReceived(UII.getNewInstanceByBytes(uii.getBytes(), 0));
						}
					});
		}

		/**
		 * @see UhfB#startInventoryWithAntiCollision(com.ralvivan.iot.support.openapi.uhf.UhfB.Q, com.ralvivan.iot.support.openapi.uhf.UhfB.OnNewUiiInventoried)
		 */
		public boolean startInventoryWithAntiCollision(Q startQ, final OnNewUiiInventoried lisener) {

			// startQ is mapped through its byte value to UhfB.Q; each received UII is converted
			// before being passed to lisener.
			return UhfB.getInstance().startInventoryWithAntiCollision(UhfB.Q.ValueOf(startQ.getByte()),
					new UhfB.OnNewUiiInventoried() {
						@Override
						public void onNewUiiReceived(UhfB.UII uii) {
							if (lisener != null)
								lisener.onNewUiiReceived(UII.getNewInstanceByBytes(uii.getBytes(), 0));
						}
					});

		}

		/**
		 * @see UhfB#stopOperation()
		 */
		public boolean stopOperation() {
			// Returns UhfB's flag unchanged.
			return UhfB.getInstance().stopOperation();
		}

		/**
		 * @see UhfB#writeWordDataByUii(com.ralvivan.iot.support.openapi.uhf.UhfB.AccessPassword, com.ralvivan.iot.support.openapi.uhf.UhfB.Bank, int, byte[], com.ralvivan.iot.support.openapi.uhf.UhfB.UII)
		 */
		public Result.WriteResult writeWordDataByUii(AccessPassword apwd, Bank bank, int addr, byte words[], UII uii) {

			// words is passed as the same array; the result carries the written-word count and the
			// converted UII.
			UhfB.Result.WriteResult r = UhfB.getInstance().writeWordDataByUii(
					UhfB.AccessPassword.getNewInstance(apwd.getBytes()),
					UhfB.Bank.ValueOf(bank.getByte()), addr, words,
					UhfB.UII.getNewInstanceByBytes(uii.getBytes(), 0));
			return r == null ? null : new Result.WriteResult(r.isSucceeded(),
					r.getErrorCode(), r.getWrittenWordsNum(),
					r.getUii() == null ? null : UII.getNewInstanceByBytes(r
							.getUii().getBytes(), 0));

		}

		/**
		 * @see UhfB#writeWordDataToSingleTag(com.ralvivan.iot.support.openapi.uhf.UhfB.AccessPassword, com.ralvivan.iot.support.openapi.uhf.UhfB.Bank, int, byte[])
		 */
		public Result.WriteResult writeWordDataToSingleTag(AccessPassword apwd,
				Bank bank, int addr, byte words[]) {

			// Same write without a target UII; the result is mapped back the same way.
			UhfB.Result.WriteResult r = UhfB.getInstance()
					.writeWordDataToSingleTag(
							UhfB.AccessPassword.getNewInstance(apwd.getBytes()),
							UhfB.Bank.ValueOf(bank.getByte()), addr, words);
			return r == null ? null : new Result.WriteResult(r.isSucceeded(), r.getErrorCode(), r.getWrittenWordsNum(), r.getUii() == null ? null : UII.getNewInstanceByBytes(r.getUii().getBytes(), 0));

		}

		/**
		 * @see UhfB#getAccessPasswordFromSingleTag(com.ralvivan.iot.support.openapi.uhf.UhfB.AccessPassword)
		 */
		public Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(AccessPassword apwd) {

			// The read access password comes back as raw bytes, or null when UhfB reports none.
			UhfB.Result.GetAccessPasswordResult r = UhfB.getInstance().getAccessPasswordFromSingleTag(
					UhfB.AccessPassword.getNewInstance(apwd.getBytes()));
			return r == null ? null : new Result.GetAccessPasswordResult(r.isSucceeded(), r.getErrorCode(), r.getUii() == null ? null : UII.getNewInstanceByBytes(r.getUii().getBytes(), 0),r.getAccessPassword()==null?null:  r.getAccessPassword().getBytes());

		}

	}
}
