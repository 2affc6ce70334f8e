/*
 * Provides a lazily created singleton reader for model D2 that registers its disable-mask and
 * power functions when it is built. Model-D2 calls reach heritage through one inner adapter
 * created along with the reader. Before delegating, the adapter null-checks most reference
 * arguments with Preconditions.requireNonNullArg, while int arguments and no-argument calls pass
 * straight through. disableMaskSettings is routed through that same adapter's EPC match setter
 * rather than calling heritage directly, and getInterrogatorInterfaces reports InterrogatorModelD2
 * as the one interface.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton reader for model D2. Unlike the D1 reader, this class is not final.
 */
public class InterrogatorD2Reader extends UhfInterrogatorBase2 {

	/**
	 * Registers the functions this model advertises. DisableMaskSettings is backed by
	 * disableMaskSettings below, and the power functions by the adapter's output power methods.
	 */
	protected InterrogatorD2Reader() {
		// Entries go into the inherited mSupportedFunctions, and this constructor is the only code
		// in this class that adds to it.
		mSupportedFunctions.add(StUhf.Function.DisableMaskSettings);
		mSupportedFunctions.add(StUhf.Function.SetPower);
		mSupportedFunctions.add(StUhf.Function.GetPower);
	}

	/**
	 * Within this class only getInstance assigns this field, and it stays null until the first
	 * getInstance call.
	 */
	static InterrogatorD2Reader instance;

	/**
	 * Lazily creates the single instance. Being synchronized, concurrent first calls still produce
	 * only one object.
	 */
	public static final synchronized InterrogatorD2Reader getInstance() {
		// The check and the assignment both run under the class lock, because the method is static
		// synchronized.
		if (instance == null)
			instance = new InterrogatorD2Reader();
		return instance;
	}

	/**
	 * Being final, a subclass cannot report a model other than D2.
	 */
	@Override
	public final StUhf.InterrogatorModel getInterrogatorModel() {
		return StUhf.InterrogatorModel.InterrogatorModelD2;
	}

	/**
	 * Final, so a subclass cannot swap the adapter, and every call returns the same d2Adapter
	 * object.
	 */
	@Override
	protected final StUhf.InterrogatorModelDs.InterrogatorModelD2 getInterrogatorInterfaceAsModelD2() {
		return d2Adapter;
	}

	/**
	 * Goes through d2Adapter, so the adapter's null check on the match setting applies. The
	 * disable setting comes from newInstanceOfDisable.
	 */
	@Override
	public synchronized Boolean disableMaskSettings() {
		// The Boolean from heritage comes back unchanged, and the call runs under this reader's
		// monitor.
		return d2Adapter.iso18k6cSetAccessEpcMatch(StUhf.InterrogatorModelDs.UmdEpcMatchSetting.newInstanceOfDisable());
	}

	/**
	 * Field initializers run after the superclass constructor but before the constructor body, so
	 * the adapter already exists when the functions are registered.
	 */
	private final D2Adapter d2Adapter = new D2Adapter();

	/**
	 * Forwards each call to heritage, null-checking reference arguments first. Int arguments such
	 * as addresses, lengths, repeat counts and power are passed through unchecked.
	 */
	final class D2Adapter extends StUhf.StUhfHeritages.InterrogatorModelD2Heritage {
		/**
		 * D2Adapter is a non-static inner class, so each adapter is bound to the reader that
		 * created it.
		 */
		public D2Adapter() {
		}

		@Override
		public Boolean reset() {
			return heritage.reset();
		}

		@Override
		public StUhf.InterrogatorModelDs.UmdFirmwareVersion getFirmwareVersion() {
			return heritage.getFirmwareVersion();
		}

		@Override
		public Integer getOutputPower() { 
			return heritage.getOutputPower();
		}

		@Override
		public Boolean setOutputPower(int power) {
			// Has no range check, unlike the D1 adapter's 0 to 26 limit. The value reaches
			// heritage as given.
			return heritage.setOutputPower(power);
		}

		/**
		 * Like setOutputPower, this forwards the int as given, with no range check.
		 */
		@Override
		public Boolean setOutputPowerTemporarily(int power) {
			return heritage.setOutputPowerTemporarily(power);
		}

		@Override
		public Integer getReadersTemperature() {
			return heritage.getReadersTemperature();
		}

		@Override
		public void iso18k6cInventory(StUhf.InterrogatorModelDs.UmdOnIso18k6cInventory on18k6cInventory) {
			heritage.iso18k6cInventory(on18k6cInventory);
		}

		@Override
		public void iso18k6cRead(StUhf.AccessPassword password, StUhf.Bank bank, int wordAddress, int wordLength,
				StUhf.InterrogatorModelDs.UmdOnIso18k6cRead on18k6cRead) {
			// All null checks run before anything is forwarded, so a rejected call sends nothing
			// to heritage.
			Preconditions.requireNonNullArg(password);
			Preconditions.requireNonNullArg(bank);
			// Checked in parameter order, so when several arguments are null, the first null one
			// is the argument reported.
			Preconditions.requireNonNullArg(on18k6cRead);
			heritage.iso18k6cRead(password, bank, wordAddress, wordLength, on18k6cRead);
		}

		@Override
		public void iso18k6cWrite(StUhf.AccessPassword password, StUhf.Bank bank, int wordAddress, byte[] data,
				StUhf.InterrogatorModelDs.UmdOnIso18k6cWrite on18k6cWrite) {
			Preconditions.requireNonNullArg(password);
			Preconditions.requireNonNullArg(bank);
			// data is only checked for null, and an empty array still reaches heritage.
			Preconditions.requireNonNullArg(data);
			Preconditions.requireNonNullArg(on18k6cWrite);
			heritage.iso18k6cWrite(password, bank, wordAddress, data, on18k6cWrite);
		}

		@Override
		public void iso18k6cLock(StUhf.AccessPassword password, StUhf.InterrogatorModelDs.UmdLockField lockField,
				StUhf.InterrogatorModelDs.UmdLockType lockType,
				StUhf.InterrogatorModelDs.UmdOnIso18k6cLock on18k6cLock) {
			Preconditions.requireNonNullArg(password);
			Preconditions.requireNonNullArg(lockField);
			Preconditions.requireNonNullArg(lockType);
			Preconditions.requireNonNullArg(on18k6cLock);
			// lockField and lockType are passed on as given; nothing here checks that the two fit
			// together.
			heritage.iso18k6cLock(password, lockField, lockType, on18k6cLock);
		}

		@Override
		public void iso18k6cKill(StUhf.KillPassword password, StUhf.InterrogatorModelDs.UmdOnIso18k6cKill on18k6cKill) {
			Preconditions.requireNonNullArg(password);
			Preconditions.requireNonNullArg(on18k6cKill);
			heritage.iso18k6cKill(password, on18k6cKill);
		}

		@Override
		public void iso18k6cRealTimeInventory(int repeat,
				StUhf.InterrogatorModelDs.UmdOnIso18k6cRealTimeInventory on18k6cRealTimeInventory) {
			// Only the callback is checked, and repeat goes to heritage as given, including zero
			// or negative values.
			Preconditions.requireNonNullArg(on18k6cRealTimeInventory);
			heritage.iso18k6cRealTimeInventory(repeat, on18k6cRealTimeInventory);
		}

		@Override
		public void iso18k6cCustomizedSessionTargetInventory(StUhf.InterrogatorModelDs.UmdSession session,
				StUhf.InterrogatorModelDs.UmdTarget target,
				StUhf.InterrogatorModelDs.UmdOnIso18k6cCustomizedSessionTargetInventory on18k6cCustomizedSessionTargetInventory) {
			Preconditions.requireNonNullArg(session);
			Preconditions.requireNonNullArg(target);
			Preconditions.requireNonNullArg(on18k6cCustomizedSessionTargetInventory);
			// The callback is null-checked like session and target, so an inventory never starts
			// without a listener.
			heritage.iso18k6cCustomizedSessionTargetInventory(session, target,
					on18k6cCustomizedSessionTargetInventory);
		}

		@Override
		public void inventoryBufferGet(StUhf.InterrogatorModelDs.UmdOnGetInventoryBuffer onGetInventoryBuffer) {
			Preconditions.requireNonNullArg(onGetInventoryBuffer);
			heritage.inventoryBufferGet(onGetInventoryBuffer);
		}

		@Override
		public void inventoryBufferGetAndReset(StUhf.InterrogatorModelDs.UmdOnGetInventoryBuffer onGetInventoryBuffer) {
			Preconditions.requireNonNullArg(onGetInventoryBuffer);
			heritage.inventoryBufferGetAndReset(onGetInventoryBuffer);
		}

		@Override
		public Integer inventoryBufferGetCount() {
			return heritage.inventoryBufferGetCount();
		}

		@Override
		public Boolean inventoryBufferReset() {
			return heritage.inventoryBufferReset();
		}

		@Override
		public Boolean iso18k6cSetAccessEpcMatch(StUhf.InterrogatorModelDs.UmdEpcMatchSetting epcMatchSetting) {
			// The disableMaskSettings path also runs through this check.
			Preconditions.requireNonNullArg(epcMatchSetting);
			return heritage.iso18k6cSetAccessEpcMatch(epcMatchSetting);
		}

		@Override
		public StUhf.InterrogatorModelDs.UmdEpcMatchSetting iso18k6cGetAccessEpcMatch() {
			// The setting from heritage is returned as is, with no null check on the result.
			return heritage.iso18k6cGetAccessEpcMatch();
		}

		@Override
		public void iso18k6bInventory(StUhf.InterrogatorModelDs.UmdOnIso18k6bInventory on18k6bInventory) {
			Preconditions.requireNonNullArg(on18k6bInventory);
			heritage.iso18k6bInventory(on18k6bInventory);
		}

		/**
		 * Only uid is checked, and address and length go to heritage unchanged.
		 */
		@Override
		public StUhf.InterrogatorModelDs.UmdIso18k6bReadResult iso18k6bRead(StUhf.UID uid, int address, int length) {
			Preconditions.requireNonNullArg(uid);
			return heritage.iso18k6bRead(uid, address, length);
		}

		/**
		 * uid is the only argument checked here, and data is forwarded as given.
		 */
		@Override
		public StUhf.InterrogatorModelDs.UmdIso18k6bWriteResult iso18k6bWrite(StUhf.UID uid, int address, byte[] data) {
			Preconditions.requireNonNullArg(uid);
			return heritage.iso18k6bWrite(uid, address, data);
		}

		/**
		 * lockAddress is not checked, and the lock result object comes from heritage unchanged.
		 */
		@Override
		public StUhf.InterrogatorModelDs.UmdIso18k6bLockResult iso18k6bLock(StUhf.UID uid, int lockAddress) {
			Preconditions.requireNonNullArg(uid);
			return heritage.iso18k6bLock(uid, lockAddress);
		}

		@Override
		public StUhf.InterrogatorModelDs.UmdIso18k6bQueryLockResult iso18k6bQueryLock(StUhf.UID uid, int lockAddress) {
			Preconditions.requireNonNullArg(uid);
			return heritage.iso18k6bQueryLock(uid, lockAddress);
		}

		@Override
		public Integer getSwr(StUhf.InterrogatorModelDs.UmdFrequencyPoint frequencyPoint) {
			// The frequency point is required, and the Integer returned is heritage's own value.
			Preconditions.requireNonNullArg(frequencyPoint);
			return heritage.getSwr(frequencyPoint);
		}

		@Override
		public StUhf.InterrogatorModelDs.UmdLinkProfile getLinkProfile() {
			return heritage.getLinkProfile();
		}

		@Override
		public Boolean setLinkProfile(StUhf.InterrogatorModelDs.UmdLinkProfile linkProfile) {
			// getLinkProfile has no argument, so only this setter needs a null check.
			Preconditions.requireNonNullArg(linkProfile);
			return heritage.setLinkProfile(linkProfile);
		}

	}

	/**
	 * Builds a new mutable set on every call, so changes a caller makes never reach this reader.
	 */
	@Override
	public Set<Class<?>> getInterrogatorInterfaces() {
		HashSet<Class<?>> ret = new HashSet<Class<?>>();
		// The set holds exactly one entry, the D2 interface class.
		ret.add(StUhf.InterrogatorModelDs.InterrogatorModelD2.class);
		return ret;
	}

}
