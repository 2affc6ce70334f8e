/*
 * Drives a model F UHF reader as an eager singleton. init returns false when the registry's UHF
 * module reports a non-empty obtain() result; otherwise it builds a UhfRfidCommander, wraps it in
 * a UhfInterrogatorHub and reopens the link, while uninit tears these down and relinquishes the
 * module. Each public operation is synchronized on the instance and delegates to one model object
 * of the hub: C for tag access, B for power and locking, D for stopping. init must run before any
 * operation, since deviceManager is null until then and the delegation would throw
 * NullPointerException.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class InterrogatorFReader extends UhfInterrogatorBase {
	private static final InterrogatorFReader INSTANCE = new InterrogatorFReader();

	private UhfRfidCommander readerCore;
	private UhfInterrogatorHub deviceManager;
	/**
	 * Class of the first model object returned by any getInterrogatorInterfaceAsModel method. It
	 * is never reset, not even by uninit, so the choice holds for the instance's lifetime.
	 */
	private Class<?> modelClass;

	private final Set<Class<?>> interrogatorInterfaces;

	public static final InterrogatorFReader getInstance() {
		return INSTANCE;
	}

	/**
	 * Registers in the inherited mSupportedFunctions set the fifteen functions that the overrides
	 * below implement.
	 */
	private InterrogatorFReader() {
		mSupportedFunctions.add(StUhf.Function.DisableMaskSettings);
		mSupportedFunctions.add(StUhf.Function.GetAccessPasswordFromSingleTag);
		mSupportedFunctions.add(StUhf.Function.GetKillPasswordFromSingleTag);
		mSupportedFunctions.add(StUhf.Function.GetPower);
		mSupportedFunctions.add(StUhf.Function.InventorySingleStep);
		mSupportedFunctions.add(StUhf.Function.KillSingleTagWithAccessPasswordAndKillPassword);
		mSupportedFunctions.add(StUhf.Function.LockMemByUii);
		mSupportedFunctions.add(StUhf.Function.LockMemFromSingleTag);
		mSupportedFunctions.add(StUhf.Function.ReadDataFromSingleTag);
		mSupportedFunctions.add(StUhf.Function.SetAccessPasswordToSingleTag);
		mSupportedFunctions.add(StUhf.Function.SetKillPasswordToSingleTag);
		mSupportedFunctions.add(StUhf.Function.WriteWordDataToSingleTag);
		mSupportedFunctions.add(StUhf.Function.WriteBlockDataToSingleTag);
		mSupportedFunctions.add(StUhf.Function.SetPower);
		mSupportedFunctions.add(StUhf.Function.StopOperation);

		// Made unmodifiable because getInterrogatorInterfaces returns this shared set directly. It
		// lists only InterrogatorModelC.
		this.interrogatorInterfaces = Collections
				.unmodifiableSet(new HashSet<Class<?>>(Arrays.asList(StUhf.InterrogatorModelC.class)));
	}

	@Override
	public synchronized boolean init() {
		if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().obtain().size() != 0)// 有其他模块在使用rfid
			return false;
		// A second init after one that got past the module check throws here. readerCore is set
		// before reopen and stays set whether reopen returns true or false, so init cannot run
		// again until uninit clears it.
		if (this.readerCore != null)
			throw new IllegalStateException("has been inited");
		this.readerCore = UhfRfidCommander.create();
		this.deviceManager = UhfInterrogatorHub.create(this.readerCore);
		return this.readerCore.reopen();
	}

	@Override
	public synchronized void uninit() {
		// If the module is not obtained here, nothing is closed or cleared. Otherwise the
		// commander disconnects first, both references are dropped, and only then is the module
		// relinquished.
		if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().isObtainedHere()) {// sessionId相同，可以关闭
			this.readerCore.disconnect();
			this.readerCore = null;
			this.deviceManager = null;
			ProductSdk.getInstance().getModuleRegistry().getUhfModule().relinquish();

		}
	}

	@Override
	public StUhf.InterrogatorModel getInterrogatorModel() {
		return StUhf.InterrogatorModel.InterrogatorModelF;
	}

	@Override
	protected StUhf.InterrogatorModelF getInterrogatorInterfaceAsModelF() {
		// The first call fixes modelClass to the class of the hub's model D object. A later call
		// returns the object only if that class still matches, and otherwise throws. For example,
		// after this method runs first, getInterrogatorInterfaceAsModelC succeeds only if
		// getModelC() has the same class as getModelD().
		if (modelClass == null) {
			modelClass = this.deviceManager.getModelD().getClass();
			return this.deviceManager.getModelD();
		} else if (modelClass == this.deviceManager.getModelD().getClass()) {
			return this.deviceManager.getModelD();
		} else {
			throw new UnsupportedOperationException();
		}

	}

	/**
	 * Not an override. It follows the same first-call-wins rule with the hub's model E, returned
	 * as Rfid18K6cAdapter.
	 */
	protected Rfid18K6cAdapter getInterrogatorInterfaceAsModelE() {
		if (modelClass == null) {
			modelClass = this.deviceManager.getModelE().getClass();
			return this.deviceManager.getModelE();
		} else if (modelClass == this.deviceManager.getModelE().getClass()) {
			return this.deviceManager.getModelE();
		} else {
			throw new UnsupportedOperationException();
		}

	}

	@Override
	protected StUhf.InterrogatorModelA getInterrogatorInterfaceAsModelA() {
		if (modelClass == null) {
			modelClass = this.deviceManager.getModelA().getClass();
			return this.deviceManager.getModelA();
		} else if (modelClass == this.deviceManager.getModelA().getClass()) {
			return this.deviceManager.getModelA();
		} else {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	protected StUhf.InterrogatorModelB getInterrogatorInterfaceAsModelB() {
		if (modelClass == null) {
			modelClass = this.deviceManager.getModelB().getClass();
			return this.deviceManager.getModelB();
		} else if (modelClass == this.deviceManager.getModelB().getClass()) {
			return this.deviceManager.getModelB();
		} else {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	protected StUhf.InterrogatorModelC getInterrogatorInterfaceAsModelC() {
		if (modelClass == null) {
			modelClass = this.deviceManager.getModelC().getClass();
			return this.deviceManager.getModelC();
		} else if (modelClass == this.deviceManager.getModelC().getClass()) {
			return this.deviceManager.getModelC();
		} else {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public Set<Class<?>> getInterrogatorInterfaces() {
		return this.interrogatorInterfaces;
	}

	@Override
	public synchronized boolean stopOperation() {
		// Uses the model D object directly, bypassing the modelClass rule, and reports whatever
		// cancelAndConfirm returns.
		UhfInterrogatorAdaptor adaptor = deviceManager.getModelD();
		return adaptor.cancelAndConfirm();

	}

	@Override
	public synchronized StUhf.Result.KillResult killSingleTagWithAccessPasswordAndKillPassword(StUhf.AccessPassword apwd,
			StUhf.KillPassword kpwd) {
		// Like most operations below, this calls the hub straight away, with no argument check and
		// no modelClass check.
		return deviceManager.getModelC().killSingleTagWithAccessPasswordAndKillPassword(apwd, kpwd);
	}

	@Override
	public synchronized Boolean disableMaskSettings() {
		return deviceManager.getModelC().setMaskDisable();
	}

	@Override
	public synchronized StUhf.Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(StUhf.AccessPassword apwd) {
		return deviceManager.getModelC().getAccessPasswordFromSingleTag(apwd);
	}

	@Override
	public synchronized StUhf.Result.GetKillPasswordResult getKillPasswordFromSingleTag(StUhf.AccessPassword apwd) {
		return deviceManager.getModelC().getKillPasswordFromSingleTag(apwd);
	}

	@Override
	public synchronized StUhf.Result.SetAccessPasswordResult setAccessPasswordToSingleTag(StUhf.AccessPassword apwd,
			StUhf.AccessPassword newApwd) {
		return deviceManager.getModelC().setAccessPasswordToSingleTag(apwd, newApwd);
	}

	@Override
	public synchronized StUhf.Result.SetKillPasswordResult setKillPasswordToSingleTag(StUhf.AccessPassword apwd,
			StUhf.KillPassword kpwd) {
		// Only this operation rejects null passwords before delegating. The others pass null
		// through to model C or B.
		Preconditions.checkArgument(apwd!=null, "apwd cannot be null");
		Preconditions.checkArgument(kpwd!=null, "kpwd cannot be null");
		return deviceManager.getModelC().setKillPasswordToSingleTag(apwd, kpwd);
	}

	@Override
	public synchronized StUhf.Result.WriteResult writeBlockDataToSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank,
			int index, byte[] data) {
		// Block and word writes reach the same writeDataToSingleTag call with identical arguments,
		// so they behave the same here.
		return deviceManager.getModelC().writeDataToSingleTag(apwd, bank, index, data);
	}

	@Override
	public synchronized StUhf.Result.WriteResult writeWordDataToSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank,
			int index, byte[] data) {
		return deviceManager.getModelC().writeDataToSingleTag(apwd, bank, index, data);
	}

	@Override
	public synchronized StUhf.UII inventorySingleStep() {
		return deviceManager.getModelC().inventorySingleStep();
	}

	@Override
	public synchronized StUhf.Result.ReadResult readDataFromSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank,
			int index, int len) {
		return deviceManager.getModelC().readDataFromSingleTag(apwd, bank, index, len);
	}

	@Override
	public synchronized Integer getPower() {
		// Power and lock operations go to the hub's model B rather than to model C.
		return deviceManager.getModelB().getPower();
	}

	@Override
	public synchronized boolean setPower(int power) {
		return deviceManager.getModelB().setPower(power);
	}

	@Override
	public synchronized StUhf.Result.LockResult lockMemByUii(StUhf.AccessPassword apwd, StUhf.LockParameter lockdata,
			StUhf.UII uii) {
		return deviceManager.getModelB().lockMemByUii(apwd, lockdata, uii);
	}

	@Override
	public synchronized StUhf.Result.LockResult lockMemFromSingleTag(StUhf.AccessPassword apwd,
			StUhf.LockParameter lockdata) {
		return deviceManager.getModelB().lockMemFromSingleTag(apwd, lockdata);
	}
}
