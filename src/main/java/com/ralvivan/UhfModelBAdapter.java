/*
 * Serves the InterrogatorModelB operations by forwarding each call unchanged to a UhfTagCommander
 * the adapter builds over the given commander. Besides the read, write, lock, password and
 * inventory calls, it maps the filter methods onto the commander's select-criterion calls: add,
 * disable, read back and choose a range by index. Results come straight from the commander; the
 * adapter keeps no state beyond it.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;

class UhfModelBAdapter extends UhfInterrogatorBase.ModelBAdapter {
    /**
     * Created once per adapter in the constructor; a ModelA adapter over the same commander builds
     * a separate one.
     */
    private final UhfTagCommander commander;

    UhfModelBAdapter(final UhfRfidCommander complexCommander) {

        commander = new UhfTagCommander(complexCommander);
    }

    /**
     * Adding a filter stores the selection command as the select criterion at sIndex.
     */
    @Override
    public boolean addFilter(final int sIndex, final StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand sCommand) {

        return commander.setSelectCriterion(sIndex, sCommand);
    }

    /**
     * Deleting a filter disables the criterion at sIndex and returns the commander's Boolean as
     * is.
     */
    @Override
    public Boolean deleteFilterByIndex(final int sIndex) {

        return commander.disableSelectCriterion(sIndex);
    }

    @Override
    public StUhf.Result.EraseResult eraseDataFromSingleTag(final StUhf.AccessPassword apwd, final StUhf.Bank bank, final int ptr, final byte cnt) {

        return commander.eraseWords(apwd, bank, ptr, cnt);
    }

    /**
     * Reads back sNum criteria starting at sIndex.
     */
    @Override
    public StUhf.InterrogatorModelB.UmbSelectionRecord[] getFilterByIndex(final int sIndex, final int sNum) {

        return commander.getSelectCriteria(sIndex, sNum);
    }

    /**
     * Choosing filters sets the active criteria range to sNum entries starting at sIndex.
     */
    @Override
    public Boolean selectFilterByIndex(final int sIndex, final int sNum) {

        return commander.setSelectCriteriaRange(sIndex, sNum);
    }

    /**
     * Block writes go through writeWords2, while the word writes further down use writeWords.
     */
    @Override
    public StUhf.Result.WriteResult writeBlockDataByUii(final StUhf.AccessPassword apwd, final StUhf.Bank bank, final int ptr, final byte[] data, final StUhf.UII uii) {

        return commander.writeWords2(apwd, bank, ptr, data, uii);
    }

    @Override
    public StUhf.Result.WriteResult writeBlockDataToSingleTag(final StUhf.AccessPassword apwd, final StUhf.Bank bank, final int ptr, final byte[] data) {

        return commander.writeWords2(apwd, bank, ptr, data);
    }

    @Override
    public StUhf.Result.SetKillPasswordResult setKillPasswordToSingleTag(final StUhf.AccessPassword apwd, final StUhf.KillPassword kpwd) {

        return commander.setKillPassword(apwd, kpwd);
    }

    @Override
    public StUhf.Result.SetAccessPasswordResult setAccessPasswordToSingleTag(final StUhf.AccessPassword apwd, final StUhf.AccessPassword newApwd) {

        return commander.setAccessPassword(apwd, newApwd);
    }

    @Override
    public StUhf.Result.LockResult lockMemFromSingleTag(final StUhf.AccessPassword apwd, final StUhf.LockParameter lockdata) {

        return commander.lockTag(apwd, lockdata);
    }

    @Override
    public StUhf.Result.EraseResult eraseDataByUii(final StUhf.AccessPassword apwd, final StUhf.Bank bank, final int ptr, final byte wordCnt, final StUhf.UII uii) {

        return commander.eraseWords(apwd, bank, ptr, wordCnt, uii);
    }

    @Override
    public StUhf.Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(final StUhf.AccessPassword apwd) {

        return commander.readAccessPassword(apwd);
    }

    @Override
    public Integer getPower() {

        return commander.getPower();
    }

    @Override
    public StUhf.UII inventorySingleStep() {

        return commander.inventorySingleUii();
    }

    @Override
    public StUhf.Result.LockResult lockMemByUii(final StUhf.AccessPassword apwd, final StUhf.LockParameter lockParameter, final StUhf.UII uii) {

        return commander.lockTag(apwd, lockParameter, uii);
    }

    @Override
    public StUhf.Result.ReadResult readDataFromSingleTag(final StUhf.AccessPassword apwd, final StUhf.Bank bank, final int ptr, final int cnt) {

        return commander.readWords(apwd, bank, ptr, cnt);
    }

    @Override
    public StUhf.Result.ReadResult readDataByUii(final StUhf.AccessPassword apwd, final StUhf.Bank bank, final int ptr, final byte cnt, final StUhf.UII uii) {

        return commander.readWordsWithUii(apwd, bank, ptr, cnt, uii);
    }

    @Override
    public boolean setPower(final int power) {

        return commander.setPower(power);
    }

    @Override
    public boolean startInventorySingleTag(final StUhf.OnNewUiiInventoried lisener) {

        return commander.startInventory(lisener);
    }

    @Override
    public boolean startInventoryWithAntiCollision(final StUhf.Q startQ, final StUhf.OnNewUiiInventoried lisener) {

        return commander.startContinuousInventory(startQ, lisener);
    }

    @Override
    public boolean stopOperation() {

        return commander.stop();
    }

    @Override
    public StUhf.Result.WriteResult writeWordDataByUii(final StUhf.AccessPassword apwd, final StUhf.Bank bank, final int ptr, final byte[] data, final StUhf.UII uii) {

        return commander.writeWords(apwd, bank, ptr, data, uii);
    }

    @Override
    public StUhf.Result.WriteResult writeWordDataToSingleTag(final StUhf.AccessPassword apwd, final StUhf.Bank bank, final int ptr, final byte[] data) {

        return commander.writeWords(apwd, bank, ptr, data);
    }

    @Override
    public StUhf.Result.GetKillPasswordResult getKillPasswordFromSingleTag(final StUhf.AccessPassword apwd) {

        return commander.readKillPassword(apwd);
    }

    /**
     * Returns the commander's isStarted result as this method's outcome.
     */
    @Override
    @Deprecated
    public boolean enterSleepMode() throws IllegalStateException {

        return commander.isStarted();
    }

    @Override
    @Deprecated
    public StUhf.Result.KillResult killSingleTagWithKillPassword(final StUhf.KillPassword killPwd) {

        return commander.killTag(killPwd);
    }

    /**
     * Uses the readWords overload that takes a UII and no count.
     */
    @Override
    @Deprecated
    public StUhf.Result.ReadResult readDataByUiiAfterIndex(final StUhf.AccessPassword apwd, final StUhf.Bank bank, final int ptr, final StUhf.UII realUii) {

        return commander.readWords(apwd, bank, ptr, realUii);
    }

    /**
     * Uses the readWords overload that takes only a bank and an index.
     */
    @Override
    @Deprecated
    public StUhf.Result.ReadResult readDataFromSingleTagAfterIndex(final StUhf.AccessPassword apwd, final StUhf.Bank bank, final int index) {

        return commander.readWords(apwd, bank, index);
    }

    @Override
    @Deprecated
    public StUhf.InterrogatorModelB.UmbUniqueIdentifier readUniqueIdentifier() {

        return commander.getUii();
    }

    @Override
    @Deprecated
    public StUhf.Result.KillResult killTagByUiiWithKillPassword(final StUhf.KillPassword killPwd, final StUhf.UII uii) {

        return commander.killTag(killPwd, uii);
    }

    @Override
    @Deprecated
    public StUhf.Frequency getFrequency() {

        return commander.getFrequency();
    }

    @Override
    @Deprecated
    public boolean setFrequency(final StUhf.Frequency frequency) {

        return commander.setFrequency(frequency);
    }

    @Override
    @Deprecated
    public StUhf.Version getVersion() {

        return commander.getVersion();
    }

    /**
     * Starts a combined read of two banks; every argument, including the boxed second-bank index
     * and length, is passed unchanged to startTidRead.
     */
    @Override
    @Deprecated
    public boolean startReadUserAndTidData(final StUhf.Bank bank1, final int index1, final int length1, final StUhf.Bank bank2, final Integer index2, final Integer length2, final StUhf.Q q, final StUhf.InterrogatorModelB.UmbUserTidReadDataLisener lisener) {

        return commander.startTidRead(bank1, index1, length1, bank2, index2, length2, q, lisener);
    }

}
