/*
 * Supplies the D1 interrogator model as a lazily created singleton. Its D1 interface is an inner
 * adapter that forwards every call to the inherited heritage object and adds only a range check on
 * output power. getInterrogatorInterfaces reports that single interface class.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;

import java.util.HashSet;
import java.util.Set;

public final class InterrogatorD1Reader extends UhfInterrogatorBase2 {

	protected InterrogatorD1Reader() {

	}

	static InterrogatorD1Reader instance;

	/**
	 * Synchronized on the class, so concurrent first calls create one instance. Later calls return
	 * the stored field.
	 */
	public static final synchronized InterrogatorD1Reader getInstance() {
		if (instance == null) instance = new InterrogatorD1Reader();
		return instance;
	}

	@Override
	public final StUhf.InterrogatorModel getInterrogatorModel() {
		return StUhf.InterrogatorModel.InterrogatorModelD1;
	}

	/**
	 * Returns the same adapter object on every call, because d1Adapter is created once per reader
	 * when the instance is built.
	 */
	@Override
	protected StUhf.InterrogatorModelDs.InterrogatorModelD1 getInterrogatorInterfaceAsModelD1() {
		return d1Adapter;
	}

	private final D1Adapter d1Adapter = new D1Adapter();

	/**
	 * Holds no state of its own. Each override passes its arguments unchanged to heritage, so
	 * results and callback delivery are whatever heritage provides.
	 */
	final class D1Adapter extends StUhf.StUhfHeritages.InterrogatorModelD1Heritage {
		public D1Adapter() {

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
			// Both bounds are inclusive: 0 and 26 pass, while -1 or 27 fail the check, so only
			// that range is handed to heritage.setOutputPower.
			Preconditions.checkArgument((0 <= power && power <= 26), "power should be [0,26]");
			return heritage.setOutputPower(power);
		}

		@Override
		public void iso18k6cInventory(StUhf.InterrogatorModelDs.UmdOnIso18k6cInventory on18k6cInventory) {
			heritage.iso18k6cInventory(on18k6cInventory);
		}

		@Override
		public void iso18k6cRead(StUhf.AccessPassword password, StUhf.Bank bank, int wordAddress, int wordLength,
				StUhf.InterrogatorModelDs.UmdOnIso18k6cRead on18k6cRead) {
			heritage.iso18k6cRead(password, bank, wordAddress, wordLength, on18k6cRead);
		}

		@Override
		public void iso18k6cWrite(StUhf.AccessPassword password, StUhf.Bank bank, int wordAddress, byte[] data,
				StUhf.InterrogatorModelDs.UmdOnIso18k6cWrite on18k6cWrite) {
			heritage.iso18k6cWrite(password, bank, wordAddress, data, on18k6cWrite);
		}

		@Override
		public void iso18k6cLock(StUhf.AccessPassword password, StUhf.InterrogatorModelDs.UmdLockField lockField,
				StUhf.InterrogatorModelDs.UmdLockType lockType,
				StUhf.InterrogatorModelDs.UmdOnIso18k6cLock on18k6cLock) {
			heritage.iso18k6cLock(password, lockField, lockType, on18k6cLock);
		}

		@Override
		public void iso18k6cKill(StUhf.KillPassword password, StUhf.InterrogatorModelDs.UmdOnIso18k6cKill on18k6cKill) {
			heritage.iso18k6cKill(password, on18k6cKill);
		}

		/**
		 * repeat is passed through unchecked, so any limit on it is applied inside heritage.
		 */
		@Override
		public void iso18k6cRealTimeInventory(int repeat,
				StUhf.InterrogatorModelDs.UmdOnIso18k6cRealTimeInventory on18k6cRealTimeInventory) {
			heritage.iso18k6cRealTimeInventory(repeat, on18k6cRealTimeInventory);
		}

		@Override
		public void iso18k6cCustomizedSessionTargetInventory(StUhf.InterrogatorModelDs.UmdSession session,
				StUhf.InterrogatorModelDs.UmdTarget target,
				StUhf.InterrogatorModelDs.UmdOnIso18k6cCustomizedSessionTargetInventory on18k6cCustomizedSessionTargetInventory) {
			heritage.iso18k6cCustomizedSessionTargetInventory(session, target,
					on18k6cCustomizedSessionTargetInventory);
		}

		@Override
		public void inventoryBufferGet(StUhf.InterrogatorModelDs.UmdOnGetInventoryBuffer onGetInventoryBuffer) {
			heritage.inventoryBufferGet(onGetInventoryBuffer);
		}

		/**
		 * Differs from inventoryBufferGet only in which heritage method it calls; any reset of the
		 * buffer happens there.
		 */
		@Override
		public void inventoryBufferGetAndReset(StUhf.InterrogatorModelDs.UmdOnGetInventoryBuffer onGetInventoryBuffer) {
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
	}

	@Override
	public Set<Class<?>> getInterrogatorInterfaces() {
		// Builds a new set on each call, so a caller that changes the returned set affects neither
		// the reader nor other callers.
		HashSet<Class<?>> ret = new HashSet<Class<?>>();
		ret.add(StUhf.InterrogatorModelDs.InterrogatorModelD1.class);
		return ret;
	}

}
