/*
 * Implements the model A interrogator interface by forwarding every call, with its arguments
 * unchanged, to a CommandExecutor wrapped around the RfidReader2 given at construction, and
 * returning the executor's result as is. The only state kept here is that executor. Argument
 * checks, any required order between starting and stopping an inventory, and the building of
 * result objects all happen inside the executor. Inventory calls pass the listener straight on, so
 * the listener is called from whatever the executor does with it.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;

/**
 * {@link StUhf.InterrogatorModelA}的功能实现类.
 * 
 */
class InterrogatorModelAImpl extends InterrogatorAdapters.ModelAAdapter {
	/**
	 * Each instance creates its own executor. The model A and model B objects built from the same
	 * reader therefore hold separate executors over one shared reader.
	 */
	private final CommandExecutor commands;

	/**
	 * The constructor is package-private, so UhfInterrogator3 builds these objects rather than
	 * callers of the public interface.
	 */
	InterrogatorModelAImpl(RfidReader2 complexCommander) {
		commands = new CommandExecutor(complexCommander);
	}

	@Override
	public Integer getPower() {
		return commands.getPower();
	}

	@Override
	public boolean setPower(int cdBm) {
		return commands.setPower(cdBm);
	}

	@Override
	public boolean startInventorySingleTag(StUhf.OnNewUiiInventoried lisener) {
		return commands.startInventorySingleTag(lisener);
	}

	@Override
	public StUhf.UII inventorySingleStep() {
		return commands.inventorySingleStep();
	}

	@Override
	public boolean startInventoryWithAntiCollision(StUhf.Q q,
			StUhf.OnNewUiiInventoried lisener) {
		return commands.startInventoryWithAntiCollision(q, lisener);
	}

	@Override
	public boolean stopOperation() {
		return commands.stopOperation();
	}

	/**
	 * Offset and length are ints here, while the by-UII read takes length as a byte. Neither
	 * method checks ranges itself; the values go to the executor as given.
	 */
	@Override
	public StUhf.Result.ReadResult readDataFromSingleTag(StUhf.AccessPassword password, StUhf.Bank bank,
			int offset, int length) {
		return commands
				.readDataFromSingleTag(password, bank, offset, length);
	}

	@Override
	public StUhf.Result.GetKillPasswordResult getKillPasswordFromSingleTag(
			StUhf.AccessPassword password) {
		return commands.getKillPasswordFromSingleTag(password);
	}

	@Override
	public StUhf.Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(
			StUhf.AccessPassword password) {
		return commands.getAccessPasswordFromSingleTag(password);
	}

	@Override
	public StUhf.Result.WriteResult writeWordDataToSingleTag(StUhf.AccessPassword password,
			StUhf.Bank bank, int pointer, byte[] dataBytes) {
		return commands.writeWordDataToSingleTag(password, bank, pointer, dataBytes);
	}

	@Override
	public StUhf.Result.ReadResult readDataByUii(StUhf.AccessPassword password, StUhf.Bank bank,
			int offset, byte length, StUhf.UII uii) {
		return commands.readDataByUii(password, bank, offset, length,
				uii);
	}

	@Override
	public StUhf.Result.EraseResult eraseDataByUii(StUhf.AccessPassword password, StUhf.Bank bank,
			int pointer, byte lenWords, StUhf.UII uii) {
		return commands.eraseDataByUii(password, bank, pointer, lenWords, uii);
	}

	@Override
	public StUhf.Result.WriteResult writeWordDataByUii(StUhf.AccessPassword password, StUhf.Bank bank,
			int pointer, byte[] dataBytes, StUhf.UII uii) {
		return commands.writeWordDataByUii(password, bank, pointer, dataBytes, uii);
	}

	@Override
	public StUhf.Result.LockResult lockMemByUii(StUhf.AccessPassword password,
			StUhf.LockParameter lockParameter, StUhf.UII uii) {
		return commands.lockMemByUii(password, lockParameter,
				uii);
	}

	/**
	 * Deprecated members still delegate, so they behave however the executor currently implements
	 * them.
	 */
	@Override
	@Deprecated
	public StUhf.Result.KillResult killTagByUiiWithKillPassword(StUhf.KillPassword killPassword,
			StUhf.UII uii) {
		return commands.killTagByUiiWithKillPassword(killPassword, uii);
	}

	@Override
	@Deprecated
	public StUhf.Frequency getFrequency() {
		return commands.getFrequency();
	}

	@Override
	@Deprecated
	public StUhf.Version getVersion() {
		return commands.getVersion();
	}

	@Override
	@Deprecated
	public boolean setFrequency(StUhf.Frequency frequency) {
		return commands.setFrequency(frequency);
	}

}
