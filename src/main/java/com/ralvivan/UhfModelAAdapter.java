/*
 * Serves the InterrogatorModelA operations by forwarding each call, arguments unchanged, to a
 * UhfTagCommander the adapter builds over the given commander. Every result, including failure
 * values, is whatever that commander returns; the adapter adds no checks or state.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;

class UhfModelAAdapter extends UhfInterrogatorBase.ModelAAdapter {
    /**
     * Created once per adapter in the constructor and used by every operation.
     */
    private final UhfTagCommander commander;

    UhfModelAAdapter(final UhfRfidCommander complexCommander) {

        commander = new UhfTagCommander(complexCommander);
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

    /**
     * One inventory step, answered by the commander's inventorySingleUii.
     */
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

    /**
     * The listener passed here is the one the commander's startInventory notifies; the adapter
     * keeps no reference to it.
     */
    @Override
    public boolean startInventorySingleTag(final StUhf.OnNewUiiInventoried lisener) {

        return commander.startInventory(lisener);
    }

    /**
     * Anti-collision inventory starts the commander's continuous inventory, with startQ as the
     * starting Q.
     */
    @Override
    public boolean startInventoryWithAntiCollision(final StUhf.Q startQ, final StUhf.OnNewUiiInventoried lisener) {

        return commander.startContinuousInventory(startQ, lisener);
    }

    /**
     * Stops whatever operation the commander is running; the returned flag comes straight from
     * commander.stop.
     */
    @Override
    public boolean stopOperation() {

        return commander.stop();
    }

    /**
     * Same commander method as the single-tag write below, using the overload that also takes the
     * target UII.
     */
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
     * Deprecated methods are still forwarded in full, so existing callers keep working.
     */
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
}
