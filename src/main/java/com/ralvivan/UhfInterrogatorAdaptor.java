/*
 * Adapts a UHF RFID commander to the model-F interrogator interface. Each public operation
 * converts its arguments to the commander's native types, issues one or more commands, and turns
 * the responses or caught failures into result objects, null or false. A shared workingFlag lets
 * only one operation run at a time. Tag-access operations publish a fresh ProcessStopHandle in
 * stopHandleRef, so that cancel or cancelAndConfirm, running on another thread, can mark it for
 * cancellation and wait for it. The response handlers pair each InventoryFrame, which names the
 * tag, with the TagAccessFrame that follows it, and keep the first error-free result. StopControl
 * is a separate helper that gives one owner thread a two-way stop conversation built from two
 * single-value channels.
 */
package com.ralvivan;

import android.util.Pair;

import com.ralvivan.RfidFrame.InventoryFrame;
import com.ralvivan.RfidFrame.TagAccessFrame;
import com.ralvivan.ResultChannels.SingleChannel;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes.SingulationAlgorithmType;
import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.DebugLog;
import com.ralvivan.support.util.CommandTransceiver.BitUtils;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Every public operation follows one pattern: validate the arguments, claim workingFlag with
 * compareAndSet(false, true), run the commander calls inside try, and release the flag in finally.
 * Checked exceptions are caught, printed and turned into a null (or false) return, so a caller
 * sees a failure as an absent or unsuccessful result rather than as an exception.
 */
public class UhfInterrogatorAdaptor extends UhfInterrogatorBase.ModelFAdapter
{

    /**
     * Log cat
     */
    private static final String TAG = "AdaptorModelF";
    /**
     * Commander that performs every radio command; its getCoreCommander() is used for the fallback
     * cancel and for switching whether inventory frames carry appended tag data.
     */
    private final UhfRfidCommander commander;
    Thread workerThread;

    /**
     * Package-private, so instances are built inside this package around an existing commander; no
     * command is sent here.
     */
    UhfInterrogatorAdaptor(UhfRfidCommander complexCommander)
    {
        this.commander = complexCommander;
    }


    /**
     * Not synchronized, unlike the operations, so it can run on another thread while an operation
     * holds the monitor; it reaches the running operation only through stopHandleRef.
     */
    @Override
    public void cancel()
    {
        // Read once, so all the checks below refer to the same handle even if the running
        // operation clears stopHandleRef in the meantime.
        final AbstractResponseHandler.ProcessStopHandle stopHandle = stopHandleRef.get();
        if (stopHandle == null) {
            // 未进行任何操作，仅取消之前未完成的操作
            try {
                // With no handle published, no handle-based operation is running here, so the core
                // commander's own cancel is asked to abort whatever it may still have outstanding;
                // an IOException is only printed.
                commander.getCoreCommander().cancel();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }


        // 已停止
        if (stopHandle.isStopped()) {
            return;
        }
        // Records Cancel as the stop type on the same handle that the running operation's
        // AbstractResponseHandler was built with.
        stopHandle.setStopType(AbstractResponseHandler.ProcessStopHandle.StopType.Cancel);
        // Long.MAX_VALUE is passed as the wait limit, so the wait is in effect unbounded.
        stopHandle.awaitStopUninterruptibly(Long.MAX_VALUE);
    }

    /**
     * Bounded form of cancel that reports the outcome: true when nothing handle-based was running
     * or the handle reached the stopped state, false when it still was not stopped after the wait.
     */
    public boolean cancelAndConfirm()
    {
        final AbstractResponseHandler.ProcessStopHandle stopHandle = stopHandleRef.get();
        if (stopHandle == null) {
            // 未进行任何操作，仅取消之前未完成的操作
            try {
                // Same fallback as in cancel; true is returned because there is no handle whose
                // stop could fail.
                commander.getCoreCommander().cancel();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }

        // 未停止
        if (!stopHandle.isStopped()) {
            // Unlike cancel, the wait is capped at 3000, so a command that does not stop still
            // lets the caller regain control; the isStopped() check after the wait decides the
            // result.
            stopHandle.setStopType(AbstractResponseHandler.ProcessStopHandle.StopType.Cancel);
            stopHandle.awaitStopUninterruptibly(3000);// 3s
        }

        // An already stopped handle skips the wait and gives true straight away.
        return stopHandle.isStopped();
    }


    /**
     * True while an operation is between its compareAndSet(false, true) claim and its release in
     * finally; a caller that finds it set gets IllegalStateException instead of waiting. Because
     * the operations are also synchronized and Java monitors are reentrant, another thread
     * normally blocks on the monitor first, and the flag is what rejects a nested call made on the
     * same thread while an operation is still running.
     */
    AtomicReference<Boolean> workingFlag = new AtomicReference<>(false);
    /**
     * Handle of the running operation, or null. It is set right after the claim and cleared in
     * finally before the flag is released, and cancel and cancelAndConfirm read it from other
     * threads.
     */
    AtomicReference<AbstractResponseHandler.ProcessStopHandle> stopHandleRef = new AtomicReference<>();

    /**
     * Reads the configuration of antenna 0 only and converts the native units: powerLevel is
     * divided by 10, so 300 becomes 30.0f, the inverse of the multiplication by 10 in setPower.
     * Returns null when the commander gives null or when any of the caught exceptions occurs.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfAntennaConfig getAntennaConfig()
    {
        // Claimed before try: when the claim fails, the exception propagates without running a
        // finally that would release a flag this call never took.
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            final UhfRfidCommander.Rfid18k6cTypes.AntennaConfig result = commander.getAntennaConfig(0);
            if (result == null) return null;
            // Masking with 0xffffffffL reads each int as an unsigned 32-bit value, so a native
            // dwellTime of -1 becomes 4294967295L instead of -1L.
            final StUhf.InterrogatorModelF.UmfAntennaConfig ap = newUmfAntennaConfigWithoutCheck(
                    //p1
                    0L,
                    //p2
                    result.powerLevel / 10.0f,
                    //p3
                    0xffffffffL & result.dwellTime,
                    0xffffffffL & result.numberInventoryCycles
            );
            return ap;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt status, which is cleared when InterruptedException is thrown,
            // so callers further up can still see it.
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            // A MAC error resets the radio before null is returned; resetReader is synchronized
            // too, and this thread already holds the monitor, so the call re-enters it without
            // blocking.
            resetReader();
        } finally {
            // Releases the claim; a failed compareAndSet means the flag was cleared elsewhere
            // while this call ran, which is only logged.
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Reads the inventory group and converts it with fromNativeQueryTagGroup; only IOException and
     * TimeoutException are caught here, and both end in null.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfQueryTagGroup getQueryTagGroup()
    {
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            final UhfRfidCommander.Rfid18k6cTypes.InventoryGroup result = commander.getInventoryGroup();
            // 转换
            return fromNativeQueryTagGroup(result);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Reads the native singulation criteria and converts them to post-match criteria; null on an
     * IO or timeout failure.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfPostMatchCriteria getPostMatchCriteriaAvailable()
    {
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            UhfRfidCommander.Rfid18k6cTypes.SingulationCriteria pmc = commander.getSingulationCriteria();
            // A criteria count of 0 yields a fresh empty UmfPostMatchCriteria instead of
            // converting the native structure.
            if (pmc.count == 0)
                return StUhf.InterrogatorModelF.UmfPostMatchCriteria.newInstance();
            return fromNativePostMatch(pmc);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Issues three reads: the FixedQ parameters, the DynamicQ parameters and which algorithm is
     * active. The result takes start Q, retry count, toggle, min and max Q and the threshold from
     * the DynamicQ set, and only repeatUntilNoTags from the FixedQ set; setSingulationAlgorithm
     * writes the same start Q, retry count and toggle into both sets, so one set is enough when
     * the settings came from there.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfSingluationAlgorithm getSingulationAlgorithm()
    {
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            // Each read is a separate command; an exception in any of them abandons the whole
            // result and yields null.
            final UhfRfidCommander.Rfid18k6cTypes.FixedQAlgorithm fixedAlgo = commander.readSingulationAlgorithm(SingulationAlgorithmType.FixedQ).asFixedQ();
            final UhfRfidCommander.Rfid18k6cTypes.DynamicQAlgorithm dynamicAlgo = commander.readSingulationAlgorithm(SingulationAlgorithmType.DynamicQ).asDynamicQ();
            return StUhf.InterrogatorModelF.UmfSingluationAlgorithm.getInstance(
                    commander.getSingulationAlgorithm() == SingulationAlgorithmType.FixedQ ? StUhf.InterrogatorModelF.UmfSingluationAlgorithm.AlgorithmType.Fixed : StUhf.InterrogatorModelF.UmfSingluationAlgorithm.AlgorithmType.Dynamic,
                    StUhf.Q.ValueOf(dynamicAlgo.startQValue),
                    dynamicAlgo.retryCount,
                    dynamicAlgo.toggleTarget,
                    fixedAlgo.repeatUntilNoTags,
                    StUhf.Q.ValueOf(dynamicAlgo.minQValue),
                    StUhf.Q.ValueOf(dynamicAlgo.maxQValue),
                    dynamicAlgo.thresholdMultiplier
            );
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;

    }

    /**
     * Performs a single-tag read of the User bank while inventory frames carry appended tag data,
     * and returns the tag's UII, the words read and the appended data together. When no error-free
     * access response arrives the result has success false and null fields; when an exception is
     * caught the method returns null.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfTidUserReadResult readUserDataAndTidFromSingleTag(final StUhf.AccessPassword apwd, int userIndex, int userLen)
    {
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            // A fresh handle per call is published so that cancel can reach this read; the handler
            // given to readBlock is built with the same handle.
            final AbstractResponseHandler.ProcessStopHandle stopHandle = AbstractResponseHandler.ProcessStopHandle.create();
            stopHandleRef.set(stopHandle);

            // Switched on before readBlock so that InventoryFrame.getTagData() has data to pair
            // with the read; the finally switches it off again whatever the outcome.
            commander.getCoreCommander().getInventoryConfig().setTagDataAppended(true);

            final AtomicReference<StUhf.InterrogatorModelF.UmfTidUserReadResult> ret = new AtomicReference<StUhf.InterrogatorModelF.UmfTidUserReadResult>();

            // userIndex is narrowed to short and userLen keeps only its low 8 bits, so a userLen
            // of 260 is sent as 4.
            commander.readBlock(
                    apwd,
                    (byte) 1,
                    null,
                    null,
                    StUhf.Bank.User,
                    (short) userIndex,
                    (byte) (userLen & 0xff),
                    new AbstractResponseHandler(stopHandle)
                    {
                        // State carried from the latest InventoryFrame to the TagAccessFrame that
                        // follows it; both fields are cleared after an error, so later access
                        // frames are ignored until a new inventory frame arrives.
                        StUhf.UII uii;
                        byte[] tagData;

                        @Override
                        public void onResponse(InventoryFrame resp)
                        {
                            // Each inventory frame replaces both fields, so an access frame is
                            // matched with the most recently inventoried tag.
                            uii = resp.getUii();
                            tagData = resp.getTagData();
                        }

                        @Override
                        public void onResponse(TagAccessFrame resp)
                        {
                            // 已经停止，不再接受任何数据
                            if (uii == null) {
                                return;
                            }
                            if(tagData==null){
                                // ALREADY stop
                                return;
                            }

                            // A kept result is never overwritten; any later access frame calls
                            // stop() on the handler instead.
                            if (ret.get() != null) {
                                // Already got a non-error result.
                                stop();
                                return;
                            }

                            // Either error flag discards the frame; clearing uii and tagData makes
                            // the following access frames return early until the next inventory
                            // frame.
                            if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
                                // occur a hardware error or response a macerror.
                                uii = null;
                                tagData = null;
                                // Logs the errors under this method's name; no result is set, so
                                // the read can still succeed on a later tag.
                                UhfInterrogatorHub.logTagAccessErrors("readUserDataAndTidFromSingleTag", resp);
                            } else {
                                // OK,got successful result.

                                ret.set(newUmfTidUserReadResult(
                                        true,
                                        uii,
                                        resp.getData(),
                                        tagData
                                ));
                            }
                        }
                    }

            );

            // 取得正确响应，须无TO、MAC错误、硬件错误
            return (ret.get() != null)
                    ? ret.get()
                    : newUmfTidUserReadResult(false, null, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } catch (UhfOperationException e) {
            e.printStackTrace();
        } finally {
            // Cleared before the flag is released, so a cancel arriving after this point takes the
            // core-commander fallback instead of waiting on a finished handle.
            stopHandleRef.set(null);

            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
                // This restore is not governed by the if above, which guards only the log call; it
                // runs on every exit so later operations do not inherit the appended-data setting,
                // and its own failures are only printed.
                try {
                    commander.getCoreCommander().getInventoryConfig().setTagDataAppended(false);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                }
        }
        return null;
    }

    /**
     * Writes the power of antenna 0 in tenths through setAntennaPowerVerified: power is multiplied
     * by 10 and truncated toward zero, so 25.5f is sent as 255 and 25.56f also as 255. Returns
     * true on success and null, not false, on a caught failure.
     */
    @Override
    public synchronized Boolean setPower(float power)
    {
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            commander.setAntennaPowerVerified(0, (int) (power * 10));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } finally {
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Converts all three values before claiming the flag: power is multiplied by 10 and truncated
     * to int, and the long cycle count and dwell time are narrowed to int, which drops any bits
     * above the low 32. Returns true on success and null on a caught failure.
     */
    @Override
    public synchronized Boolean setAntennaConfig(StUhf.InterrogatorModelF.UmfAntennaConfig antennaParam)
    {
        // Checked before the claim, so the IllegalArgumentException cannot leave workingFlag at
        // true.
        if (antennaParam == null) throw new IllegalArgumentException();
        int powerInner = (int) (antennaParam.getPower() * 10);
        int cycles = (int) (antennaParam.getNumberInventoryCycles());
        int dwell = (int) (antennaParam.getDwellTimeByMs());
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            // Antenna 0 only; the arguments go in the order power, dwell, cycles, which differs
            // from the order they were read above.
            commander.setAntennaParams(0, powerInner, dwell, cycles, null, null, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } finally {
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Converts with toNativeQueryTagGroup and writes the result; true on success, null if IO or a
     * timeout fails.
     */
    @Override
    public synchronized Boolean setQueryTagGroup(StUhf.InterrogatorModelF.UmfQueryTagGroup queryTagGroup)
    {
        if (queryTagGroup == null) throw new IllegalArgumentException();
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            commander.setInventoryGroup(toNativeQueryTagGroup(queryTagGroup));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    @Override
    public synchronized Boolean setPostMatchCriteriaAvailable(StUhf.InterrogatorModelF.UmfPostMatchCriteria postMatchCriteria)
    {
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            // The conversion runs inside try, so an unchecked exception from toNativePostMatch
            // still releases the flag through finally.
            commander.setSingulationCriteria(toNativePostMatch(postMatchCriteria));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Builds both native parameter sets from one UmfSingluationAlgorithm, writes the FixedQ set
     * and then the DynamicQ set, and only then selects the active type, so whichever algorithm
     * becomes active already holds the new parameters. Returns false, not null, if IO or a timeout
     * fails.
     */
    @Override
    public synchronized Boolean setSingulationAlgorithm(
            StUhf.InterrogatorModelF.UmfSingluationAlgorithm singluationAlgorithm)
    {
        final StUhf.Q initQ = singluationAlgorithm.getStartQ();
        final int retryTimes = singluationAlgorithm.getRetryTimes();
        final boolean toggleTarget = singluationAlgorithm.toggleTarget();
        final StUhf.Q minQ = singluationAlgorithm
                .minQValueInDynamic();
        final StUhf.Q maxQ = singluationAlgorithm
                .maxQValueInDynamic();
        final boolean retryUntilNoTag = singluationAlgorithm
                .repeatUntilNoTagsInStatic();
        final int threshold = singluationAlgorithm.thresholdMultipliterInDynamic();

        // retryTimes is narrowed to byte, so 300 becomes 44. Start Q, retry count and toggle go
        // into both sets, while repeatUntilNoTag goes only into FixedQ and min Q, max Q and the
        // threshold only into DynamicQ.
        final UhfRfidCommander.Rfid18k6cTypes.FixedQAlgorithm fixedAlgo = UhfRfidCommander.Rfid18k6cTypes.FixedQAlgorithm.createFromQ(initQ, (byte) retryTimes,
                toggleTarget, retryUntilNoTag);
        final UhfRfidCommander.Rfid18k6cTypes.DynamicQAlgorithm dynamicAlgo = UhfRfidCommander.Rfid18k6cTypes.DynamicQAlgorithm.createFromQ(initQ, minQ, maxQ, (byte) retryTimes,
                toggleTarget, threshold);
        // Claimed only after both parameter objects exist, so a failure inside createFromQ throws
        // before any flag is taken.
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            commander.setSingulationAlgorithmConfig(fixedAlgo);
            commander.setSingulationAlgorithmConfig(dynamicAlgo);
            commander.setSingulationAlgorithm(singluationAlgorithm.getAlgorithm() == StUhf.InterrogatorModelF.UmfSingluationAlgorithm.AlgorithmType.Fixed ? SingulationAlgorithmType.FixedQ : SingulationAlgorithmType.DynamicQ);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return false;

    }


    /**
     * Runs an inventory with 0 as the first argument, where the single-tag calls pass 1, and hands
     * each inventoried UII to the listener as it arrives. Returns Success when the commander
     * returns normally, OperationInterrupted on interrupt, a code mapped from the MAC error after
     * a radio reset, and a result with a null code for UhfOperationException, IOException or
     * TimeoutException.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfInventory inventory(final StUhf.InterrogatorModelF.UmfOnNewUiiInventoried lisener)
    {
        if (lisener == null) throw new IllegalArgumentException();
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            final AbstractResponseHandler.ProcessStopHandle stopHandle = AbstractResponseHandler.ProcessStopHandle.create();
            this.stopHandleRef.set(stopHandle);
            this.commander.inventory(
                    (byte)0,
                    null,
                    null,
                    new AbstractResponseHandler(stopHandle)
                    {
                        @Override
                        public void onResponse(InventoryFrame resp)
                        {
                            // Called once per InventoryFrame with no filtering here, so the
                            // listener can hear the same tag many times.
                            lisener.onNewTagInventoried(
                                    inventoriedTagInfo(resp.getUii())
                            );
                        }
                    }
            );

            return inventoryError(StUhf.InterrogatorModelF.UmfErrorCode.Success);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return inventoryError(StUhf.InterrogatorModelF.UmfErrorCode.OperationInterrupted);
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
            return inventoryErrorFromMac(e.getMacError());
        } catch (UhfOperationException e) {
            e.printStackTrace();
            return inventoryError((StUhf.InterrogatorModelF.UmfErrorCode) null);
        } finally {
            stopHandleRef.set(null);
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        // IOException and TimeoutException fall through to here and get the same null-code result
        // as UhfOperationException.
        return inventoryError((StUhf.InterrogatorModelF.UmfErrorCode) null);
    }

    /**
     * Reads two words starting at word 2 of the Reserved bank, where EPC Gen2 tags keep the 32-bit
     * access password, and repackages the read result's success flag, UII and data.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfGettingAccessPassword getAccessPasswordFromSingleTag(StUhf.AccessPassword apwd)
    {
        final StUhf.Bank bank = StUhf.Bank.Reserved;
        final int intputPasswordIndex = 2;
        Preconditions.checkArgument(apwd != null);
        if (bank == null) throw new IllegalArgumentException();

        if (!BitUtils.isShort(intputPasswordIndex))
            throw new IllegalArgumentException();

        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            final AbstractResponseHandler.ProcessStopHandle stopHandle = AbstractResponseHandler.ProcessStopHandle.create();
            this.stopHandleRef.set(stopHandle);

            // The handle published above is handed to readWords, so cancel reaches the handler
            // inside its readBlock call.
            final StUhf.InterrogatorModelF.UmfResults.ResultOfReading rr = readWords(apwd, bank, intputPasswordIndex, (byte) 2/*length for password data*/, stopHandle);
            if (rr == null) return null;
            return accessPwdResult(
                    rr.isSuccessful(), rr.getUii(), rr.getData());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } catch (UhfOperationException e) {
            e.printStackTrace();
        } finally {
            stopHandleRef.set(null);
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Same flow as getAccessPasswordFromSingleTag but from word 0, where Gen2 tags keep the kill
     * password; two 16-bit words hold its 32 bits.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfGettingKillPassword getKillPasswordFromSingleTag(StUhf.AccessPassword apwd)
    {
        final StUhf.Bank bank = StUhf.Bank.Reserved;
        final int intputPasswordIndex = 0;
        Preconditions.checkArgument(apwd != null);
        if (bank == null) throw new IllegalArgumentException();

        if (!BitUtils.isShort(intputPasswordIndex))
            throw new IllegalArgumentException();

        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            final AbstractResponseHandler.ProcessStopHandle stopHandle = AbstractResponseHandler.ProcessStopHandle.create();
            this.stopHandleRef.set(stopHandle);

            final StUhf.InterrogatorModelF.UmfResults.ResultOfReading rr = readWords(apwd, bank, intputPasswordIndex, (byte) 2/*length for password data*/, stopHandle);
            if (rr == null) return null;
            return killPwdResult(
                    rr.isSuccessful(),
                    rr.getUii(),
                    rr.getData()
            );
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } catch (UhfOperationException e) {
            e.printStackTrace();
        } finally {
            stopHandleRef.set(null);
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Writes the new password's bytes to the Reserved bank from word 2, two bytes per word, so a
     * 4-byte array fills words 2 and 3. Only the write result's success flag, written-word count
     * and UII are passed on.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfSettingAccessPassword setAccessPasswordToSingleTag(StUhf.AccessPassword apwd, StUhf.AccessPassword newApwd)
    {
        Preconditions.checkArgument(apwd != null);
        if (newApwd == null) throw new IllegalArgumentException();
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            final AbstractResponseHandler.ProcessStopHandle stopHandle = AbstractResponseHandler.ProcessStopHandle.create();
            this.stopHandleRef.set(stopHandle);
            // null is passed as the UII; the handler inside writeWords takes the UII from the
            // inventory frames it receives.
            final StUhf.InterrogatorModelF.UmfResults.ResultOfWriting wr = writeWords(
                    apwd
                    , StUhf.Bank.Reserved, 2, newApwd.getBytes(), null, stopHandle);
            if (wr == null) return null;
            return setAccessPwdResult(
                    wr.isSuccessful(), wr.getWrittenWordsNum(), wr.getUii());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } catch (UhfOperationException e) {
            e.printStackTrace();
        } finally {
            stopHandleRef.set(null);
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Runs an inventory with 1 as the first argument and keeps the UII of the last inventory frame
     * received. Returns null when no frame arrives or an exception is caught.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfInventoriedTagInfo inventorySingleTag()
    {
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            final AbstractResponseHandler.ProcessStopHandle stopHandle = AbstractResponseHandler.ProcessStopHandle.create();
            this.stopHandleRef.set(stopHandle);

            final AtomicReference<StUhf.InterrogatorModelF.UmfInventoriedTagInfo> ret = new AtomicReference<StUhf.InterrogatorModelF.UmfInventoriedTagInfo>(null);
            this.commander.inventory(
                    (byte)1,
                    null,
                    null,
                    new AbstractResponseHandler(stopHandle)
                    {
                        @Override
                        public void onResponse(InventoryFrame resp)
                        {
                            ret.set(
                                    inventoriedTagInfo(resp.getUii()));
                            // don not stop,override new and old
                        }
                    });

            // Still null when no tag answered, the same value a caught exception yields.
            return ret.get();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } catch (UhfOperationException e) {
            e.printStackTrace();
        } finally {
            stopHandleRef.set(null);
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Publishes a stop handle and delegates to killTag. The argument checks happen inside killTag
     * after the flag is claimed, so a null kill password throws IllegalArgumentException from
     * inside try and the finally still releases the flag.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfKilling killSingleTag(StUhf.AccessPassword apwd, StUhf.KillPassword kpwd)
    {
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            final AbstractResponseHandler.ProcessStopHandle stopHandle = AbstractResponseHandler.ProcessStopHandle.create();
            this.stopHandleRef.set(stopHandle);
            return killTag(apwd, kpwd, stopHandle);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } catch (UhfOperationException e) {
            e.printStackTrace();
        } finally {
            stopHandleRef.set(null);
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * index must fit in a short, as checked by BitUtils.isShort. len is cast to byte and readWords
     * then masks it to 8 bits, so a len of 300 requests 44 words.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfReading readDataFromSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank, int index, int len)
    {
        Preconditions.checkArgument(apwd != null);
        if (bank == null) throw new IllegalArgumentException();

        if (!BitUtils.isShort(index))
            throw new IllegalArgumentException();

        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            final AbstractResponseHandler.ProcessStopHandle stopHandle = AbstractResponseHandler.ProcessStopHandle.create();
            this.stopHandleRef.set(stopHandle);
            return readWords(apwd, bank, index, (byte) len, stopHandle);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } catch (UhfOperationException e) {
            e.printStackTrace();
        } finally {
            stopHandleRef.set(null);
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Validates that the kill password's bytes form whole words, non-empty and of even length,
     * before claiming the flag, then writes them to the Reserved bank from word 0, so 4 bytes
     * become words 0 and 1.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfSettingKillPassword setKillPasswordToSingleTag(StUhf.AccessPassword apwd, StUhf.KillPassword kpwd)
    {
        Preconditions.checkArgument(apwd != null);
        if (kpwd == null) throw new IllegalArgumentException();
        final StUhf.Bank bank = StUhf.Bank.Reserved;
        final byte[] data = kpwd.getBytes();
        Preconditions.checkArgument(apwd != null);
        if (bank == null) throw new IllegalArgumentException();
        if (!BitUtils.isShort(2))
            throw new IllegalArgumentException();
        if (data == null) throw new IllegalArgumentException();
        if (data.length == 0) throw new IllegalArgumentException();
        if (data.length % 2 != 0) throw new IllegalArgumentException();
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            final AbstractResponseHandler.ProcessStopHandle stopHandle = AbstractResponseHandler.ProcessStopHandle.create();
            this.stopHandleRef.set(stopHandle);
            final StUhf.InterrogatorModelF.UmfResults.ResultOfWriting wr = writeWords(apwd, bank, 0, data, null, stopHandle);
            if (wr == null) return null;
            return setKillPwdResult(wr.isSuccessful(), wr.getWrittenWordsNum(), wr.getUii());

        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } catch (UhfOperationException e) {
            e.printStackTrace();
        } finally {
            stopHandleRef.set(null);
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Requires a non-empty, even-length array because writeWords packs each two bytes into one
     * 16-bit word; 6 bytes at index 4 write words 4, 5 and 6.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfWriting writeDataToSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank, int index, byte[] data)
    {
        Preconditions.checkArgument(apwd != null);

        if (bank == null) throw new IllegalArgumentException();
        if (!BitUtils.isShort(index))
            throw new IllegalArgumentException();
        if (data == null) throw new IllegalArgumentException();
        if (data.length == 0) throw new IllegalArgumentException();
        if (data.length % 2 != 0) throw new IllegalArgumentException();
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            final AbstractResponseHandler.ProcessStopHandle stopHandle = AbstractResponseHandler.ProcessStopHandle.create();
            this.stopHandleRef.set(stopHandle);
            return writeWords(apwd, bank, index, data, null, stopHandle);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } catch (UhfOperationException e) {
            e.printStackTrace();
        } finally {
            stopHandleRef.set(null);
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }

    /**
     * Listener form of readUserDataAndTidFromSingleTag. It passes 0 instead of 1 as the second
     * readBlock argument, as inventory does, and reports every error-free access response to the
     * listener instead of keeping the first one, so its handler never calls stop() and the method
     * ends when readBlock returns.
     */
    @Override
    public synchronized
    void readUserDataAndTid(final StUhf.AccessPassword apwd, int userIndex, int userLen,
                            final StUhf.InterrogatorModelF.UmfTidUserReadResultLisener lisener)
    {
        // All checks run before the claim, so a rejected argument leaves workingFlag untouched.
        Preconditions.checkArgument(apwd != null);
        Preconditions.checkArgument(userIndex >= 0);
        Preconditions.checkArgument(userLen >= 0);
        Preconditions.checkArgument(lisener != null);

        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");

        try {
            final AbstractResponseHandler.ProcessStopHandle stopHandle = AbstractResponseHandler.ProcessStopHandle.create();
            this.stopHandleRef.set(stopHandle);

            // Same appended-data switch as in the single-tag variant, turned off again in finally.
            commander.getCoreCommander().getInventoryConfig().setTagDataAppended(true);

            commander.readBlock(
                    apwd,
                    (byte) 0,
                    null,
                    null,
                    StUhf.Bank.User,
                    (short) userIndex,
                    (byte) (userLen & 0xff),
                    new AbstractResponseHandler(stopHandle)
                    {
                        StUhf.UII uii;
                        byte[] tagData;

                        @Override
                        public void onResponse(InventoryFrame resp)
                        {
                            uii = resp.getUii();
                            tagData = resp.getTagData();
                        }

                        @Override
                        public void onResponse(TagAccessFrame resp)
                        {
                            // 已经停止，不再接受任何数据
                            if (uii == null) {
                                return;
                            }
                            if(tagData==null){
                                // ALREADY stop
                                return;
                            }

                            if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
                                // occur a hardware error or response a macerror.
                                uii = null;
                                tagData = null;
                                // Errors are logged under their own name and the tag's pending
                                // data is dropped; the listener hears only successes.
                                UhfInterrogatorHub.logTagAccessErrors("startReadUserDataAndTid", resp);
                            } else {
                                // OK,got successful result.
                                lisener.onNewUmfTidUserReadResult(newUmfTidUserReadResult(true,
                                        uii,
                                        resp.getData(),
                                        tagData
                                ));
                            }
                        }
                    }

            );
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } catch (UhfOperationException e) {
            e.printStackTrace();
        } finally {
            stopHandleRef.set(null);

            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
                // As in readUserDataAndTidFromSingleTag, this restore runs on every exit, not just
                // when the flag check fails.
                try {
                    commander.getCoreCommander().getInventoryConfig().setTagDataAppended(false);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Turns the five permission objects into ten lock values, one tagPwdRwLock/tagPwdPermaLock or
     * tagMemRwLock/tagMemPermaLock pair each for the kill password, access password, EPC, TID and
     * User memory, in the order setTagLock takes them. Returns the first error-free lock response
     * for a single tag, lockResult(false, null) when none arrives, and null when an exception is
     * caught.
     */
    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfLocking lockMemSingleTag(
            StUhf.AccessPassword accessPassword,
            StUhf.InterrogatorModelF.UmfTagPwdPerm kpwdLockParamter,
            StUhf.InterrogatorModelF.UmfTagPwdPerm apwdLockParamter,
            StUhf.InterrogatorModelF.UmfTagMemPerm epcLockParamter, StUhf.InterrogatorModelF.UmfTagMemPerm tidLockParamter, StUhf.InterrogatorModelF.UmfTagMemPerm userpLockParamter
    )
    {
        Preconditions.checkArgument(accessPassword != null);

        Preconditions.checkArgument(kpwdLockParamter != null);
        Preconditions.checkArgument(apwdLockParamter != null);

        Preconditions.checkArgument(epcLockParamter != null);
        Preconditions.checkArgument(tidLockParamter != null);
        Preconditions.checkArgument(userpLockParamter != null);


        // Created before the claim; only the handler below writes it.
        final AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfLocking> ret = new AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfLocking>();
        if (!workingFlag.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");
        try {
            final AbstractResponseHandler.ProcessStopHandle stopHandle = AbstractResponseHandler.ProcessStopHandle.create();
            this.stopHandleRef.set(stopHandle);
            this.commander.setTagLock(accessPassword,
                    (byte)1,
                    null,
                    null,
                    UmfPermissionMapper.tagPwdRwLock(kpwdLockParamter),
                    UmfPermissionMapper.tagPwdPermaLock(kpwdLockParamter),

                    UmfPermissionMapper.tagPwdRwLock(apwdLockParamter),
                    UmfPermissionMapper.tagPwdPermaLock(apwdLockParamter),

                    UmfPermissionMapper.tagMemRwLock(epcLockParamter),
                    UmfPermissionMapper.tagMemPermaLock(epcLockParamter),
                    UmfPermissionMapper.tagMemRwLock(tidLockParamter),
                    UmfPermissionMapper.tagMemPermaLock(tidLockParamter),
                    UmfPermissionMapper.tagMemRwLock(userpLockParamter),
                    UmfPermissionMapper.tagMemPermaLock(userpLockParamter),

                    new AbstractResponseHandler(stopHandle)
                    {
                        StUhf.UII uii;

                        @Override
                        public void onResponse(InventoryFrame resp)
                        {
                            StUhf.UII inventorieduii = resp.getUii();
                            uii = inventorieduii;
                        }

                        @Override
                        public void onResponse(TagAccessFrame resp)
                        {
                            // 已经停止，不再接受任何数据
                            if (uii == null) {
                                return;
                            }
                            // Checked before the error flags, so once a success is kept even an
                            // erroneous frame just triggers stop().
                            if (ret.get() != null) {
                                // Already got a non-error result.
                                stop();
                                return;
                            }
                            if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
                                // occur a hardware error or response a macerror.
                                uii = null;
                                UhfInterrogatorHub.logTagAccessErrors("lockMemFromSingleTag", resp);
                            } else {
                                // OK,got successful result.
                                ret.set(lockResult(
                                        true, uii));
                            }
                        }
                    }
            );
            return (ret.get() != null) ? ret.get() : lockResult(false, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        } catch (UhfOperationException e) {
            e.printStackTrace();
        } finally {
            stopHandleRef.set(null);
            if (!workingFlag.compareAndSet(true, false))
                DebugLog.log(TAG, new Object[]{" finished,but the flag working is not true,there must be something wrong"});
        }
        return null;
    }


    /**
     * Erases wordCnt words of the given bank from ptr on a single tag and returns the first
     * error-free BlockErase response, or an unsuccessful EraseResult. It neither claims
     * workingFlag nor publishes the handle, and it lets its checked exceptions propagate.
     */
    synchronized StUhf.Result.EraseResult eraseWords(
            StUhf.AccessPassword apwd,
            StUhf.Bank bank,
            int ptr,
            byte wordCnt,
            final AbstractResponseHandler.ProcessStopHandle stopHandle
    ) throws InterruptedException, IOException, TimeoutException, MacErrorException, UhfOperationException
    {
        Preconditions.checkArgument(apwd != null);

        if (bank == null) throw new IllegalArgumentException();
        if (!BitUtils.isShort(ptr))
            throw new IllegalArgumentException();

        if (!BitUtils.isShort(wordCnt))
            throw new IllegalArgumentException();
        final AtomicReference<StUhf.Result.EraseResult> ret = new AtomicReference<StUhf.Result.EraseResult>();
        // (short) (ptr & 0xffff) keeps the low 16 bits; the isShort check above has already
        // limited ptr to that range.
        commander.eraseBlock(apwd
                , (byte)1
                , null
                , null
                , bank
                , (short) (ptr & 0xffff)
                , wordCnt
                , new AbstractResponseHandler(stopHandle)
                {
                    StUhf.UII uii;

                    @Override
                    public void onResponse(InventoryFrame resp)
                    {
                        uii = resp.getUii();
                    }

                    @Override
                    public void onResponse(TagAccessFrame resp)
                    {
                        // 已经停止，不再接受任何数据
                        if (uii == null) {
                            return;
                        }
                        // The error and access-type checks come before the stop check here, so a
                        // bad frame that follows a success only clears uii and does not call
                        // stop().
                        if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
                            // occur a hardware error or response a macerror.
                            uii = null;
                            UhfInterrogatorHub.logTagAccessErrors("eraseData", resp);
                            return;
                        }
                        // Only BlockErase responses count; any other access type is handled like
                        // an error and clears uii.
                        if (resp.getAccessType() != TagAccessFrame.TagAccessType.BlockErase) {
                            uii = null;
                            return;
                        }

                        if (ret.get() != null) {
                            // Already got a non-error result.
                            stop();
                            return;
                        }
                        else {
                            ret.set(
                                    UhfInterrogatorBase.PasswordHelper.newEraseResult(
                                            // success
                                            true,
                                            //error
                                            null,
                                            //got uii
                                            uii));
                        }
                    }
                }
        );

        // An unsuccessful EraseResult with null error and null UII when nothing succeeded.
        return (ret.get() != null) ? ret.get() : UhfInterrogatorBase.PasswordHelper.newEraseResult(false, null, null);

    }


    /**
     * Shared read path for the single-tag reads. It has no argument checks of its own, because its
     * public callers check bank and index first. readBlock is asked for cnt words from ptr on a
     * single tag, and the first error-free access frame that follows an inventory frame becomes
     * the result.
     */
    synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfReading readWords(
            StUhf.AccessPassword apwd,
            StUhf.Bank bank,
            int ptr,
            byte cnt,
            final AbstractResponseHandler.ProcessStopHandle stopHandle)
            throws InterruptedException, IOException, TimeoutException,
            MacErrorException, UhfOperationException
    {
        final AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfReading> ret = new AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfReading>();
        // (short) ptr keeps the low 16 bits, and cnt & 0xff sends the count as unsigned, so a cnt
        // of (byte) -1 requests 255 words.
        commander.readBlock(
                apwd
                , (byte)1
                , null
                , null
                , bank
                , (short) ptr
                , (byte) (cnt & 0xff)
                , new AbstractResponseHandler(stopHandle)
                {
                    StUhf.UII uii;

                    @Override
                    public void onResponse(InventoryFrame resp)
                    {
                        StUhf.UII inventorieduii = resp.getUii();
                        uii = inventorieduii;
                    }

                    @Override
                    public void onResponse(TagAccessFrame resp)
                    {
                        // 已经停止，不再接受任何数据
                        if (uii == null) {
                            return;
                        }
                        if (ret.get() != null) {
                            // Already got a non-error result.
                            stop();
                            return;
                        }
                        if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
                            // occur a hardware error or response a macerror.
                            uii = null;
                            UhfInterrogatorHub.logTagAccessErrors("readData", resp);

                        } else {
                            // OK,got successful result.
                            ret.set(readResult(
                                    true, uii, resp.getData()));
                        }
                    }
                }
        );

        // An unsuccessful result with null UII and null data when no error-free response came.
        return (ret.get() != null) ? ret.get() : readResult(false, (StUhf.UII) null, (byte[]) null);
    }

    /**
     * Turns the byte array into (word address, word value) pairs starting at ptr and writes them
     * with writePairs on a single tag. The first error-free Write response becomes the result,
     * with the response's status word passed as the written-word count.
     */
    synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfWriting writeWords(

            StUhf.AccessPassword apwd,
            StUhf.Bank bank,
            int ptr,
            byte[] data,
            final StUhf.UII uii,
            final AbstractResponseHandler.ProcessStopHandle stopHandle
    ) throws IOException, TimeoutException, InterruptedException, MacErrorException, UhfOperationException
    {
        Preconditions.checkArgument(apwd != null);

        if (bank == null) throw new IllegalArgumentException();
        if (!BitUtils.isShort(ptr))
            throw new IllegalArgumentException();
        if (data == null) throw new IllegalArgumentException();
        // ByteUtils.toShorts packs the bytes into 16-bit words, so 4 bytes give two words.
        final short[] _data = ByteUtils.toShorts(data);
        // (word address, word value) pairs
        ArrayList<Pair<Short, Short>> alData = new ArrayList<Pair<Short, Short>>();
        for (int i = 0; i < _data.length; ++i) {
            // Addresses run upward from ptr and wrap as shorts: at ptr 2, two words go to
            // addresses 2 and 3, while at ptr 32767 the second word goes to -32768.
            alData.add(
                    new Pair<Short, Short>(
                            (short) (ptr + i),
                            _data[i]));
        }
        final AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfWriting> ret = new AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfWriting>();

        commander.writePairs(apwd
                , (byte)1
                , null
                , null
                , bank
                //  数据
                , alData
                , new AbstractResponseHandler(stopHandle)
                {
                    StUhf.UII uii;

                    @Override
                    public void onResponse(InventoryFrame resp)
                    {
                        uii = resp.getUii();
                    }

                    @Override
                    public void onResponse(TagAccessFrame resp)
                    {
                        // 已经停止，不再接受任何数据
                        if (uii == null) {
                            return;
                        }
                        if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
                            // occur a hardware error or response a macerror.
                            uii = null;
                            UhfInterrogatorHub.logTagAccessErrors("writeData", resp);
                            return;
                        }
                        // Only Write access responses count; other types clear uii, so the next
                        // access frame needs a fresh inventory frame.
                        if (resp.getAccessType() != TagAccessFrame.TagAccessType.Write) {
                            uii = null;
                            return;
                        }

                        if (ret.get() != null) {
                            // Already got a non-error result.
                            stop();
                            return;
                        }
                        else {
                            ret.set(writeResult(
                                    // success
                                    true,
                                    // written words num
                                    resp.getStatusWord(),
                                    //got uii
                                    uii));


                        }
                    }
                }
        );
        return (ret.get() != null) ? ret.get() : writeResult(false, (Integer) null, (StUhf.UII) null);
    }

    /**
     * Resets the radio: Thread.interrupted() clears any pending interrupt before resetRadio, which
     * declares InterruptedException, and the saved state is put back afterwards. Failures are only
     * printed, so callers carry on whether or not the reset worked.
     */
    synchronized void resetReader()
    {
        final boolean isInterrupted = Thread.interrupted();
        try {
            commander.resetRadio();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
        }
        {
            // Puts back the interrupt that was pending on entry; an interrupt raised during the
            // reset was already restored in its catch.
            if (isInterrupted) Thread.currentThread().interrupt();
        }
    }

    /**
     * Sends a kill with the given passwords to a single tag and keeps the first error-free access
     * response after an inventory frame as a successful ResultOfKilling; otherwise
     * killResult(false, null). A null access or kill password is rejected before any command is
     * sent.
     */
    synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfKilling killTag(
            StUhf.AccessPassword apwd,
            StUhf.KillPassword kpwd,
            final AbstractResponseHandler.ProcessStopHandle stopHandle) throws InterruptedException, IOException, TimeoutException, MacErrorException, UhfOperationException
    {
        Preconditions.checkArgument(apwd != null);
        if (kpwd == null) throw new IllegalArgumentException();
        final AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfKilling> ret = new AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfKilling>();
        commander.killTag(apwd
                , (byte)1
                , null
                , null
                , kpwd
                , new AbstractResponseHandler(stopHandle)
                {
                    StUhf.UII uii;

                    @Override
                    public void onResponse(InventoryFrame resp)
                    {
                        StUhf.UII inventorieduii = resp.getUii();
                        uii = inventorieduii;
                    }

                    @Override
                    public void onResponse(TagAccessFrame resp)
                    {
                        // 已经停止，不再接受任何数据
                        if (uii == null) {
                            return;
                        }
                        if (ret.get() != null) {
                            // Already got a non-error result.
                            stop();
                            return;
                        }
                        if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
                            // occur a hardware error or response a macerror.
                            uii = null;
                            UhfInterrogatorHub.logTagAccessErrors("killTag", resp);
                        } else {
                            // OK,got successful result.
                            ret.set(killResult(
                                    true, uii));
                        }
                    }
                }
        );
        return (ret.get() != null) ? ret.get() : killResult(false, null);
    }

    /**
     * Gives one owner thread a two-way stop conversation. start() binds the current thread and a
     * fresh ChannelPair; the owner takes the worker side with getWorkerSide() to receive
     * StopSignal and send StopState; any thread may take the visitor side to do the reverse; and
     * stop() closes both directions and frees the control for a new start().
     */
    public static final class StopControl
    {
        public enum StopSignal
        {
            terminate,
        }

        public enum StopState
        {
            terminated,
        }

        /**
         * Owner thread, or null when idle; compared by identity in stop and getWorkerSide.
         */
        private final AtomicReference<Thread> ownerThread = new AtomicReference<Thread>();
        /**
         * Pair for the current owner; start replaces it, while stop closes it but leaves it set.
         */
        private final AtomicReference<ChannelPair<StopSignal, StopState>> channelPair = new AtomicReference<>();


        public synchronized void start()
        {
            // A second start without a stop in between throws, even on the owner thread.
            if (this.ownerThread.get() != null) {
                throw new IllegalStateException();
            }
            this.ownerThread.set(Thread.currentThread());
            this.channelPair.set(new ChannelPair<StopSignal, StopState>());
        }

        public synchronized void stop()
        {
            final Thread t = Thread.currentThread();
            if (this.ownerThread.get() != t) {
                throw new IllegalStateException();
            }

            final ChannelPair<StopSignal, StopState> cp = this.channelPair.get();
            if (cp != null) {
                // Each close shuts the sending side of an endpoint, so closing both endpoints
                // closes both channels.
                cp.visitorEndpoint().close();
                cp.workerEndpoint().close();
                this.ownerThread.set(null);
            } else {
                // The owner is cleared before throwing, so the control can still be started again.
                this.ownerThread.set(null);
                throw new IllegalStateException();
            }
        }

        public synchronized ChannelPair.Endpoint<StopSignal, StopState> getWorkerSide()
        {
            final Thread t = Thread.currentThread();
            if (this.ownerThread.get() != t) {
                throw new IllegalStateException();
            }
            final ChannelPair<StopSignal, StopState> cp = this.channelPair.get();
            if (cp != null) {
                // Returning visitorEndpoint is what the types require: that endpoint reads the
                // channel the visitor writes, so the worker receives StopSignal and sends
                // StopState.
                return cp.visitorEndpoint();
            }
            throw new IllegalStateException();
        }

        public synchronized ChannelPair.Endpoint<StopState, StopSignal> getVisitorSide()
        {
            // Callable from any thread; null means nothing is owned and is treated as already
            // terminating, so a visitor has nobody to signal.
            if (this.ownerThread.get() == null) {
                // NO DEDICATED OWNER ,REGARDE AS BEING TERMINATING
                return null;
            }
            final ChannelPair<StopSignal, StopState> cp = this.channelPair.get();
            if (cp != null) {
                // workerEndpoint reads the channel the worker writes, giving the visitor StopState
                // in and StopSignal out.
                return cp.workerEndpoint();
            }
            throw new IllegalStateException();

        }


        /**
         * TUsedByVisitor is the type the visitor sends and TUsedByWorker the type the worker
         * sends. Each type has its own SingleChannel, and each endpoint reads one channel and
         * writes the other.
         */
        public static final class ChannelPair<TUsedByVisitor, TUsedByWorker>
        {
            /**
             * One party's view of the pair: it receives TOfReceiver from one channel and sends
             * TOfSender into the other.
             */
            public static final class Endpoint<TOfReceiver, TOfSender>
            {
                public Endpoint(
                        SingleChannel<TOfReceiver>.FirstReader receiver,
                        SingleChannel<TOfSender>.FirstWriter sender)
                {
                    this.receiver = receiver;
                    this.sender = sender;
                }

                private final SingleChannel<TOfReceiver>.FirstReader receiver;
                private final SingleChannel<TOfSender>.FirstWriter sender;

                public boolean send(TOfSender t) throws InterruptedException
                {
                    // The boolean from add is passed back unchanged.
                    return this.sender.add(t);
                }

                public TOfReceiver receive(long timeout) throws InterruptedException
                {
                    // Waits up to timeout through awaitResult, with null as its second argument.
                    return this.receiver.awaitResult(timeout, null);
                }

                public void close()
                {
                    // Closes only the outgoing channel; the incoming one is closed by the other
                    // endpoint's close, which is why StopControl.stop closes both.
                    this.sender.close();
                }

                public boolean isDone()
                {
                    // Reports on the incoming channel, not the outgoing one.
                    return this.receiver.isDone();
                }
            }




            /**
             * Private, so only code inside UhfInterrogatorAdaptor can create pairs.
             */
            private ChannelPair()
            {

                // Java runs field initialisers before the constructor body, so reader() and
                // writer() are called on channels that already exist, even though the fields are
                // declared further down.
                this.workerEnd = new Endpoint<TUsedByWorker, TUsedByVisitor>(this.workerChannel.reader(), this.visitorChannel.writer());
                this.visitorEnd = new Endpoint<TUsedByVisitor, TUsedByWorker>(this.visitorChannel.reader(), this.workerChannel.writer());
            }

            /**
             * visitorChannel carries visitor-to-worker messages and workerChannel
             * worker-to-visitor ones, each created by ResultChannels.newSingleChannel with the
             * same argument.
             */
            private final SingleChannel<TUsedByVisitor> visitorChannel = ResultChannels.newSingleChannel(100L);
            private final SingleChannel<TUsedByWorker> workerChannel = ResultChannels.newSingleChannel(100L);

            private final Endpoint<TUsedByWorker, TUsedByVisitor> workerEnd;
            private final Endpoint<TUsedByVisitor, TUsedByWorker> visitorEnd;

            /**
             * Private accessors; StopControl hands them out crossed, as described at
             * getWorkerSide.
             */
            private final Endpoint<TUsedByWorker, TUsedByVisitor> workerEndpoint()
            {
                return this.workerEnd;
            }

            private final Endpoint<TUsedByVisitor, TUsedByWorker> visitorEndpoint()
            {
                return this.visitorEnd;
            }
        }
    }

}
