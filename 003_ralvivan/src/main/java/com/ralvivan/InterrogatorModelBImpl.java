/*
 * Implements the model B interrogator interface by forwarding each call unchanged to a private
 * CommandExecutor over the supplied RfidReader2. Model B also covers filter rules, erasing, block
 * writes, setting passwords and locking single tags. Results come straight from the executor,
 * including boxed Boolean and array returns, which may be null. The four filter methods take an
 * sIndex, and two of them also take an sNum count. They pass these on, and the executor decides
 * what the indices address. Deprecated members near the end forward in exactly the same way as the
 * rest.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;

/**
 * {@link StUhf.InterrogatorModelB}的功能实现类.
 * 
 */
class InterrogatorModelBImpl extends InterrogatorAdapters.ModelBAdapter {
	/**
	 * This executor belongs to this object alone, although it wraps the same reader that the other
	 * model objects use.
	 */
	private final CommandExecutor commands;

	/**
	 * The constructor is package-private; UhfInterrogator3 creates the instance.
	 */
	InterrogatorModelBImpl(RfidReader2 complexCommander) {
		commands = new CommandExecutor(complexCommander);
	}

	// ///////////////////////////////////////////////////////////////////////
	/*
	 * 0.添加过滤规则
	 */
	@Override
	public boolean addFilter(int sIndex, StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand sCommand) {
		return commands.addFilter(sIndex, sCommand);
	}

	/*
	 * 1.删除具有指定编号的过滤规则
	 */
	@Override
	public Boolean deleteFilterByIndex(int sIndex) {
		return commands.deleteFilterByIndex(sIndex);
	}

	/*
	 * 2.查询过滤规则
	 */
	@Override
	public StUhf.InterrogatorModelB.UmbSelectionRecord[] getFilterByIndex(int sIndex, int sNum) {
		return commands.getFilterByIndex(sIndex, sNum);
	}

	/*
	 * 3.选择过滤规则
	 */
	@Override
	public Boolean selectFilterByIndex(int sIndex, int sNum) {
		return commands.selectFilterByIndex(sIndex, sNum);
	}

	// ///////////////////////////////////////////////////////////////////////
	/*
	 * 4.擦除单个标签的数据
	 */
	@Override
	public StUhf.Result.EraseResult eraseDataFromSingleTag(StUhf.AccessPassword password,
			StUhf.Bank bank, int pointer, byte lenWords) {
		return commands.eraseDataFromSingleTag(password, bank, pointer, lenWords);
	}

	/*
	 * 5.写单个标签的数据
	 */
	@Override
	public StUhf.Result.WriteResult writeWordDataToSingleTag(StUhf.AccessPassword password,
			StUhf.Bank bank, int pointer, byte[] dataBytes) {
		return commands.writeWordDataToSingleTag(password, bank, pointer, dataBytes);
	}

	/*
	 * 6.写单个标签的块数据
	 */
	@Override
	public StUhf.Result.WriteResult writeBlockDataToSingleTag(StUhf.AccessPassword password,
			StUhf.Bank bank, int pointer, byte[] dataBytes) {
		return commands.writeBlockDataToSingleTag(password, bank, pointer, dataBytes);
	}

	/*
	 * 7.设置标签的Kill密码
	 */
	@Override
	public StUhf.Result.SetKillPasswordResult setKillPasswordToSingleTag(
			StUhf.AccessPassword password, StUhf.KillPassword killPassword) {
		return commands.setKillPasswordToSingleTag(password, killPassword);
	}

	/*
	 * 8.设置标签的Access密码
	 */
	@Override
	public StUhf.Result.SetAccessPasswordResult setAccessPasswordToSingleTag(
			StUhf.AccessPassword oldPassword, StUhf.AccessPassword newPassword) {
		return commands.setAccessPasswordToSingleTag(oldPassword, newPassword);
	}

	/*
	 * 9.锁定单个标签
	 */
	@Override
	public StUhf.Result.LockResult lockMemFromSingleTag(StUhf.AccessPassword password,
			StUhf.LockParameter lockParameter) {
		return commands.lockMemFromSingleTag(password, lockParameter);
	}

	/*
	 * 10.读取具有指定类型的标签的数据
	 */
	@Override
	public StUhf.Result.ReadResult readDataByUii(StUhf.AccessPassword password, StUhf.Bank bank,
			int offset, byte length, StUhf.UII uii) {
		return commands.readDataByUii(password, bank, offset, length,
				uii);
	}

	/*
	 * 11.擦除具有指定类型的标签的数据
	 */
	@Override
	public StUhf.Result.EraseResult eraseDataByUii(StUhf.AccessPassword password, StUhf.Bank bank,
			int pointer, byte lenWords, StUhf.UII uii) {
		return commands.eraseDataByUii(password, bank, pointer, lenWords, uii);
	}

	/*
	 * 12.写具有指定类型的标签的数据
	 */
	@Override
	public StUhf.Result.WriteResult writeWordDataByUii(StUhf.AccessPassword password, StUhf.Bank bank,
			int pointer, byte[] dataBytes, StUhf.UII uii) {
		return commands.writeWordDataByUii(password, bank, pointer, dataBytes, uii);
	}

	/*
	 * 13.写具有指定类型的标签的块数据
	 */
	@Override
	public StUhf.Result.WriteResult writeBlockDataByUii(StUhf.AccessPassword password, StUhf.Bank bank,
			int pointer, byte[] dataBytes, StUhf.UII uii) {
		return commands.writeBlockDataByUii(password, bank, pointer, dataBytes, uii);
	}

	/*
	 * 14.锁定具有指定类型的标签
	 */
	@Override
	public StUhf.Result.LockResult lockMemByUii(StUhf.AccessPassword password,
			StUhf.LockParameter lockParameter, StUhf.UII uii) {
		return commands.lockMemByUii(password, lockParameter,
				uii);
	}

	/* 15.开始盘存 */
	@Override
	public boolean startInventorySingleTag(StUhf.OnNewUiiInventoried lisener) {
		return commands.startInventorySingleTag(lisener);
	}

	/* 开始防碰撞盘存 */
	@Override
	public boolean startInventoryWithAntiCollision(StUhf.Q q,
			StUhf.OnNewUiiInventoried lisener) {
		return commands.startInventoryWithAntiCollision(q, lisener);
	}

	/* 16.停止操作 */
	@Override
	public boolean stopOperation() {
		return commands.stopOperation();
	}

	/* 17.读当前一个标签的数据 */
	@Override
	public StUhf.UII inventorySingleStep() {
		return commands.inventorySingleStep();
	}

	/* 18.读取设置输出功率 */
	@Override
	public Integer getPower() {
		return commands.getPower();
	}

	/* 19.设置输出功率 */
	@Override
	public boolean setPower(int cdBm) {
		return commands.setPower(cdBm);
	}

	/* 20.读取具有指定类型的标签的Kill密码 */
	@Override
	public StUhf.Result.GetKillPasswordResult getKillPasswordFromSingleTag(
			StUhf.AccessPassword password) {
		return commands.getKillPasswordFromSingleTag(password);
	}

	/* 21.读取具有指定类型的标签的Access密码 */
	@Override
	public StUhf.Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(
			StUhf.AccessPassword password) {
		return commands.getAccessPasswordFromSingleTag(password);
	}

	/* 22.读取单个标签的数据 */
	@Override
	public StUhf.Result.ReadResult readDataFromSingleTag(StUhf.AccessPassword password, StUhf.Bank bank,
			int offset, int length) {
		return commands
				.readDataFromSingleTag(password, bank, offset, length);
	}

	/* 23.读取User和TID数据 */
	@Override
	@Deprecated
	public boolean startReadUserAndTidData(StUhf.Bank selMaskBank, int selMaskOffset,
			int selMaskBitnum, StUhf.Bank userBank, Integer userOffset,
			Integer userByteNum, StUhf.Q q, StUhf.InterrogatorModelB.UmbUserTidReadDataLisener lisener) {
		return commands.startReadUserAndTidData(
				selMaskBank, selMaskOffset, selMaskBitnum, userBank, userOffset,
				userByteNum, q, lisener);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @deprecated 过时接口.
	 */
	@Override
	@Deprecated
	public boolean enterSleepMode() throws IllegalStateException {
		return commands.enterSleepMode();
	}

	@Override
	@Deprecated
	public StUhf.Result.KillResult killSingleTagWithKillPassword(StUhf.KillPassword killPassword) {
		return commands.killSingleTagWithKillPassword(killPassword);
	}

	@Override
	@Deprecated
	public StUhf.Result.ReadResult readDataFromSingleTagAfterIndex(StUhf.AccessPassword password,
			StUhf.Bank bank, int handle) {
		return commands.readDataFromSingleTagAfterIndex(password, bank, handle);
	}

	@Override
	@Deprecated
	public StUhf.Result.ReadResult readDataByUiiAfterIndex(StUhf.AccessPassword password,
			StUhf.Bank bank, int handle, StUhf.UII realUii) {
		return commands.readDataByUiiAfterIndex(password, bank, handle, realUii);
	}

	@Override
	@Deprecated
	public StUhf.InterrogatorModelB.UmbUniqueIdentifier readUniqueIdentifier() {
		return commands.readUniqueIdentifier();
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
	public StUhf.Result.KillResult killTagByUiiWithKillPassword(StUhf.KillPassword killPassword,
			StUhf.UII uii) {
		return commands.killTagByUiiWithKillPassword(killPassword, uii);
	}

	@Override
	@Deprecated
	public boolean setFrequency(StUhf.Frequency frequency) {
		return commands.setFrequency(frequency);
	}
}
