/*
 * Adapts an RfidReader2 command object to the ModelF interrogator API: each public call converts
 * StUhf arguments into reader types, issues one reader command, and turns what the reader reports
 * into a StUhf result or listener call. Tag commands report through a ResponseHandler that first
 * receives an InventoryFrame carrying the tag's UII and then a TagAccessFrame carrying the
 * outcome; each handler pairs the two and keeps the first good outcome in an AtomicReference that
 * the method reads after the command returns. All public calls except cancel are synchronized and
 * also claim the shared working flag, so only one reader operation runs at a time. Checked
 * failures are printed and become null (false in setSingulationAlgorithm), and where a
 * MacException is caught the reader is also reset through resetCommander.
 */
package com.ralvivan;

import android.util.Pair;

import com.ralvivan.ReaderFrame.InventoryFrame;
import com.ralvivan.ReaderFrame.TagAccessFrame;
import com.ralvivan.RfidReader2.RfidTypes;
import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.DataUtils.BitOps;
import com.ralvivan.support.util.DataUtils.ByteUtils;
import com.ralvivan.support.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Result factories and converters called here without a qualifier, such as newReadingResult,
 * toNativeQuery or newUmfAntennaConfigWithoutCheck, are not defined in this class, so they come
 * from UhfModelSupport.ModelFBase or its supertypes.
 */
class ModelFAdapter extends UhfModelSupport.ModelFBase {
    /**
     * Log tag used only by the assertion messages written when a finally block finds the working
     * flag already cleared.
     */
    private static final String modelTag = "AdaptorModelF";
    /**
     * Single reader object behind every call; it is never replaced, and resetCommander resets it
     * in place rather than creating a new one.
     */
    private final RfidReader2 commander;

    ModelFAdapter(RfidReader2 complexCommander) {
        this.commander = complexCommander;
    }

    /**
     * Unlike every other public method here, cancel is not synchronized, so another thread can
     * reach the port's cancel while a synchronized call holds this object's monitor; an
     * IOException from the port is only printed.
     */
    @Override
    public void cancel() {
        try {
            commander.getPort().cancel();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Busy flag shared by all public calls: set with compareAndSet(false, true) on entry and
     * cleared with compareAndSet(true, false) in finally. Since synchronized is reentrant, the
     * monitor alone would let a listener invoked from inside inventory or readUserDataAndTid call
     * back into this adapter on the same thread; this flag turns such a nested call into an
     * IllegalStateException instead.
     */
    AtomicReference<Boolean> working = new AtomicReference<Boolean>(false);


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfAntennaConfig getAntennaConfig() {

        // The flag is claimed before the try, so a rejected call throws without running the
        // finally below; inside the try, the rejection would reach finally and clear the flag
        // still held by the running call.
        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始
        try {
            // Only antenna 0 is queried; a null configuration from the reader becomes a null
            // result.
            RfidTypes.InventoryParams cfg = commander.getAntennaConfig(0);
            if (cfg == null)
                return null;
            // Power is kept by the reader in tenths, so a powerLevel of 305 becomes 30.5f; dwell
            // time and cycle count are read as unsigned 32-bit values, so an int of -1 becomes
            // 4294967295L instead of a negative long.
            StUhf.InterrogatorModelF.UmfAntennaConfig ap = newUmfAntennaConfigWithoutCheck(0, cfg.powerLevel / 10f, ((long) cfg.dwellTime & 0xffffffffL), ((long) cfg.numberInventoryCycles & 0xffffffffL));
            return ap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        } catch (MacException e) {
            e.printStackTrace();

            // A MAC-level error resets the reader before the call reports failure with null.
            resetCommander();
            return null;
        } finally {
            // Runs on every exit, including the null returns and any unchecked exception, so the
            // flag is always released once it was claimed here.
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfQueryTagGroup getQueryTagGroup() {

        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始
        try {
            // The reader's inventory-select setting is converted by fromNativeQuery; IO and
            // timeout failures give null.
            RfidTypes.InventorySelect queryTagGroup = commander.getInventorySelect();
            return fromNativeQuery(queryTagGroup);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfPostMatchCriteria getPostMatchCriteriaAvailable() {
        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始
        try {
            final RfidTypes.SelectCriteria pmc = commander.getSelectCriteria();
            // With no criteria stored on the reader, a fresh empty instance is returned instead of
            // converting the reader's record.
            if (pmc.countCriteria == 0)
                return StUhf.InterrogatorModelF.UmfPostMatchCriteria.newInstance();
            return toPostMatchCriteria(pmc);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        }
        finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfSingluationAlgorithm getSingulationAlgorithm() {

        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始
        try {
            // Three reader queries are made: the FixedQ settings, the DynamicQ settings, and then
            // which of the two is active.
            RfidTypes.FixedQConfig fixedAlgo = commander.getAlgorithmConfig(RfidTypes.SingulationAlgorithm.FixedQ).asFixedQ();
            RfidTypes.DynamicQConfig dynamicAlgo = commander.getAlgorithmConfig(RfidTypes.SingulationAlgorithm.DynamicQ).asDynamicQ();

            // The algorithm type follows the reader's current algorithm; every other field except
            // the fixed Q value comes from the DynamicQ settings, so the FixedQ record contributes
            // only its qValue.
            StUhf.InterrogatorModelF.UmfSingluationAlgorithm ret = StUhf.InterrogatorModelF.UmfSingluationAlgorithm.getInstance(
                    commander.getCurrentAlgorithm() == RfidTypes.SingulationAlgorithm.FixedQ ? StUhf.InterrogatorModelF.UmfSingluationAlgorithm.AlgorithmType.Fixed : StUhf.InterrogatorModelF.UmfSingluationAlgorithm.AlgorithmType.Dynamic
                    , StUhf.Q.ValueOf(dynamicAlgo.startQValue)
                    , dynamicAlgo.retryCount
                    , dynamicAlgo.toggleTarget
                    , fixedAlgo.qValue
                    , StUhf.Q.ValueOf(dynamicAlgo.minQValue)
                    , StUhf.Q.ValueOf(dynamicAlgo.maxQValue)
                    , dynamicAlgo.thresholdMultiplier);
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        }
        finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfTidUserReadResult readUserDataAndTidFromSingleTag(final StUhf.AccessPassword apwd, int userIndex, int userLen) {
        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始

        try {
            // TID mode is switched on only for this read; the finally block switches it off again
            // whatever the outcome.
            commander.getPort().options().setTidMode(true);

            // The anonymous handler can only capture final locals, so this holder carries its
            // result back to the return statement.
            final AtomicReference<StUhf.InterrogatorModelF.UmfTidUserReadResult> ret = new AtomicReference<StUhf.InterrogatorModelF.UmfTidUserReadResult>();
            // Reads from the user bank starting at word userIndex; the length is truncated to its
            // low byte, so a userLen of 260 requests 4 words. This call passes 1 as the second
            // argument where the listener-based readUserDataAndTid passes 0.
            commander.readTag(apwd, (byte) 1, null, null, StUhf.Bank.User, (short) userIndex, (byte) (userLen & 0xff), new ResponseHandler() {
                // Pairing state: the UII and reserved bytes from the latest inventory frame,
                // consumed by the next access frame.
                StUhf.UII uii;
                byte[] data;

                @Override
                public void onResponse(InventoryFrame resp) {
                    uii = resp.getUii();
                    // The inventory frame's reserved bytes are held so they can be returned
                    // alongside the user data read by the access command.
                    data = resp.getReserved();
                }

                @Override
                public void onResponse(TagAccessFrame resp) {
                    // An access frame with no preceding inventory frame, or after an error cleared
                    // the pairing, is ignored.
                    if (uii == null)
                        return;
                    if (data == null)
                        return;
                    // Once a result is stored, any further access frame resets the reader and is
                    // dropped, so the first result is the one returned.
                    if (ret.get() != null) {
                        resetCommander();
                        return;
                    }

                    // A lock or kill flag in the access frame is treated as an error: it is logged
                    // and the pairing is cleared, so a later access frame counts only after a new
                    // inventory frame.
                    if (resp.isLockEnabled() || resp.isKillEnabled()) {
                        uii = null;
                        data = null;
                        UhfInterrogator3.logTagAccessErrors("readUserDataAndTidFromSingleTag", resp);
                        return;
                    }
                    // Success result: the UII and reserved bytes from the inventory frame plus the
                    // user-bank data from the access frame.
                    ret.set(StUhf._StUhf_._InterrogatorModelF_.newUmfTidUserReadResult(true, uii, resp.getData(), data));
                }
            });

            // When no access frame succeeded, a failure result with null fields is returned; a
            // plain null means the command itself failed with an exception.
            return
                    ret.get() != null ?
                            ret.get() : StUhf._StUhf_._InterrogatorModelF_.newUmfTidUserReadResult(false, null, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        } catch (MacException e) {
            e.printStackTrace();

            // [读写器需要重启了]
            resetCommander();
            return null;
        } finally {
            // The flag is released before TID mode is turned off, but the monitor is still held,
            // so no other synchronized call can run between the two steps.
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");

            try {
                // Failures while turning TID mode off are only printed; they do not replace the
                // value or exception already leaving the try block.
                commander.getPort().options().setTidMode(false);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public synchronized Boolean setPower(float power) {
        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始
        try {
            // Power is sent to antenna 0 in tenths with the fraction truncated, so 30.55f becomes
            // 305.
            commander.setPower(0, (int) (power * 10));
            // The Boolean is true on success and null on any caught failure; this method never
            // returns false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        } catch (MacException e) {
            e.printStackTrace();


            resetCommander();

            return null;
        } finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized Boolean setAntennaConfig(StUhf.InterrogatorModelF.UmfAntennaConfig antennaParam) {
        // Argument checks run before the flag is claimed, so a rejected argument leaves the flag
        // untouched.
        if (antennaParam == null)
            throw new IllegalArgumentException();

        // Values are converted before claiming the flag; the long values are narrowed by a plain
        // int cast, so 4294967295L becomes -1, the same bit pattern getAntennaConfig reads back as
        // unsigned.
        final int powerInner = (int) (antennaParam.getPower() * 10);
        final int cycles = (int) (antennaParam.getNumberInventoryCycles());
        final int dwell = (int) (antennaParam.getDwellTimeByMs());

        if (!working.compareAndSet(false, true))
            throw new IllegalStateException("only one method can work at a time");

        try {
            // Only antenna 0 is configured; the three trailing arguments are passed as null.
            commander.setAntennaConfig(0, powerInner, dwell, cycles, null, null, null);
            return true;
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        } catch (MacException e) {
            e.printStackTrace();


            resetCommander();

            return null;
        } finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }

    }


    @Override
    public synchronized Boolean setQueryTagGroup(final StUhf.InterrogatorModelF.UmfQueryTagGroup queryTagGroup) {
        // Null is rejected before the flag is claimed, so the flag stays free.
        if (queryTagGroup == null)
            throw new IllegalArgumentException();
        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始
        try {
            // The StUhf query group is converted by toNativeQuery and written to the reader in one
            // call.
            commander.setInventorySelect(toNativeQuery(queryTagGroup));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized Boolean setPostMatchCriteriaAvailable(final StUhf.InterrogatorModelF.UmfPostMatchCriteria postMatchCriteria) {
        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始
        try {
            // The criteria are converted by fromPostMatchCriteria and sent as the reader's select
            // criteria.
            commander.setSelectCriteria(fromPostMatchCriteria(postMatchCriteria));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        }
        finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized Boolean setSingulationAlgorithm(final StUhf.InterrogatorModelF.UmfSingluationAlgorithm singluationAlgorithm) {

        // Both FixedQ and DynamicQ records are built from the same start Q, retry count and toggle
        // setting, before the flag is claimed; the retry count is narrowed to a byte, so 300
        // becomes 44.
        final StUhf.Q initQ = singluationAlgorithm.getStartQ();
        final int retryTimes = singluationAlgorithm.getRetryTimes();
        final boolean toggleTarget = singluationAlgorithm.toggleTarget();
        final StUhf.Q minQ = singluationAlgorithm.minQValueInDynamic();
        final StUhf.Q maxQ = singluationAlgorithm.maxQValueInDynamic();
        final boolean retryUntilNoTag = singluationAlgorithm.repeatUntilNoTagsInStatic();
        final int threshold = singluationAlgorithm.thresholdMultipliterInDynamic();
        final RfidTypes.FixedQConfig fixedAlgo = RfidTypes.FixedQConfig.create(initQ, (byte) retryTimes, toggleTarget, retryUntilNoTag);
        final RfidTypes.DynamicQConfig dynamicAlgo = RfidTypes.DynamicQConfig.create(initQ, minQ, maxQ, (byte) retryTimes, toggleTarget, threshold);


        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始
        try {
            // Writes go fixed settings, then dynamic settings, then the active algorithm; if one
            // fails the later ones are skipped while the earlier ones stay applied on the reader.
            commander.setFixedQConfig(fixedAlgo);
            commander.setDynamicQConfig(dynamicAlgo);
            commander.setCurrentAlgorithm(singluationAlgorithm.getAlgorithm() == StUhf.InterrogatorModelF.UmfSingluationAlgorithm.AlgorithmType.Fixed ? RfidTypes.SingulationAlgorithm.FixedQ : RfidTypes.SingulationAlgorithm.DynamicQ);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }


        finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
        // Reached only after an IO or timeout failure; this setter reports failure as false,
        // whereas the other setters return null.
        return false;
    }


    @Override
    public synchronized void inventory(final StUhf.InterrogatorModelF.UmfOnNewUiiInventoried lisener) {
        // A null listener is rejected before the flag is claimed.
        if (lisener == null)
            throw new IllegalArgumentException();
        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始
        try {
            // Each inventory frame is turned into tag info and passed to the listener during this
            // call, on the thread that runs the handler; a listener that calls back into this
            // adapter on the same thread hits the working flag and gets an IllegalStateException.
            commander.inventory((byte) 0, null, null, new ResponseHandler() {

                @Override
                public void onResponse(InventoryFrame resp) {
                    lisener.onNewTagInventoried(newInventoriedTagInfo(resp.getUii()));
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacException e) {
            e.printStackTrace();

            resetCommander();

        } finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfGettingAccessPassword getAccessPasswordFromSingleTag(final StUhf.AccessPassword apwd) {
        // The access password lives in the reserved bank, so the bank is fixed here rather than
        // taken from the caller.
        final StUhf.Bank bank = StUhf.Bank.Reserved;

        Checks.require(apwd != null);
        if (bank == null)
            throw new IllegalArgumentException();
        // 强类型,不用检查
        // 检测地址是否在正常范围内
        if (!BitOps.isValidAddress(2))
            throw new IllegalArgumentException();

        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException(
                    "only one method can work at a time");
        } // 独占开始

        try {
            if (working.compareAndSet(false, true)) {
                throw new IllegalStateException("only one method can work at a time");
            }

            // Reads two words from the reserved bank starting at word 2, i.e. words 2 and 3.
            final StUhf.InterrogatorModelF.UmfResults.ResultOfReading readResult = readWords(apwd, bank, 2, (byte) 2);
            if (readResult == null)
                return null;
            // Success flag, UII and the data read are copied unchanged into the access-password
            // result.
            final StUhf.InterrogatorModelF.UmfResults.ResultOfGettingAccessPassword ret = newAccessPasswordResult(readResult.isSuccessful(),
                    readResult.getUii(),
                    readResult.getData());


            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        } catch (MacException e) {
            e.printStackTrace();
            resetCommander();
            return null;
        }
        finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfGettingKillPassword getKillPasswordFromSingleTag(final StUhf.AccessPassword apwd) {
        // As with the access password, the bank is fixed to Reserved.
        final StUhf.Bank bank = StUhf.Bank.Reserved;

        Checks.require(apwd != null);
        if (bank == null)
            throw new IllegalArgumentException();
        // 强类型,不用检查
        // 检测地址是否在正常范围内
        if (!BitOps.isValidAddress(0))
            throw new IllegalArgumentException();

        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException(
                    "only one method can work at a time");
        } // 独占开始

        try {
            // Reads two words from the reserved bank starting at word 0, i.e. words 0 and 1.
            final StUhf.InterrogatorModelF.UmfResults.ResultOfReading readResult = readWords(apwd, bank, 0, (byte) 2);
            if (readResult == null)
                return null;
            // Success flag, UII and the data read are copied unchanged into the kill-password
            // result.
            StUhf.InterrogatorModelF.UmfResults.ResultOfGettingKillPassword ret = newKillPasswordResult(readResult.isSuccessful(),
                    readResult.getUii(),
                    readResult.getData());
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        } catch (MacException e) {
            e.printStackTrace();

            resetCommander();


            return null;
        }
        finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfSettingAccessPassword setAccessPasswordToSingleTag(final StUhf.AccessPassword apwd, final StUhf.AccessPassword newApwd) {

        // Both passwords are checked before the flag is claimed.
        Checks.require(apwd != null);
        if (newApwd == null)
            throw new IllegalArgumentException();

        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始

        try {
            final StUhf.InterrogatorModelF.UmfResults.ResultOfWriting writeResult =
                    writeWords(apwd, StUhf.Bank.Reserved, 2, newApwd.getBytes(), null);
            if (writeResult == null)
                return null;
            // The count of written words is taken from the write result, alongside its success
            // flag and UII.
            return newSetAccessPasswordResult(writeResult.isSuccessful(), writeResult.getWrittenWordsNum(),
                    writeResult.getUii());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        } catch (MacException e) {
            e.printStackTrace();

            resetCommander();

            return null;
        } finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfInventoriedTagInfo inventorySingleTag() {

        // 独占开始
        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        }
        try {
            // Holder filled by the handler; if several inventory frames arrive, the last one wins.
            final java.util.concurrent.atomic.AtomicReference<StUhf.InterrogatorModelF.UmfInventoriedTagInfo> ret = new AtomicReference<StUhf.InterrogatorModelF.UmfInventoriedTagInfo>(null);

            // Passes 1 as the second argument, where the streaming inventory passes 0.
            commander.inventory((byte) 1, null, null, new ResponseHandler() {
                @Override
                public void onResponse(InventoryFrame resp) {
                    ret.set(newInventoriedTagInfo(resp.getUii()));
                }
            });

            // Null here means no inventory frame arrived; the method also returns null after any
            // caught exception, so callers cannot tell the two apart from the value alone.
            return ret.get();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacException e) {
            e.printStackTrace();

            resetCommander();

        } finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
        return null;
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfKilling killSingleTag(final StUhf.AccessPassword apwd, final StUhf.KillPassword kpwd) {
        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始
        try {
            // killTag checks its own arguments inside this try, so an IllegalArgumentException
            // from it still passes through finally and releases the flag.
            return killTag(apwd, kpwd);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacException e) {
            e.printStackTrace();

            resetCommander();
        } finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
        // Reached only after a caught exception.
        return null;
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfReading readDataFromSingleTag(final StUhf.AccessPassword apwd, final StUhf.Bank bank,
                                                                                                  final int index, final int len) {

        // Checks run before the flag is claimed so a bad argument leaves it free.
        Checks.require(apwd != null);
        if (bank == null)
            throw new IllegalArgumentException();
        // 强类型,不用检查
        // 检测地址是否在正常范围内
        if (!BitOps.isValidAddress(index))
            throw new IllegalArgumentException();

        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始

        try {
            // The length is narrowed to a byte without a range check, so a len of 300 requests 44
            // words.
            return readWords(apwd, bank, index, (byte) len);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        } catch (MacException e) {
            e.printStackTrace();

            resetCommander();

            return null;
        }
        finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfSettingKillPassword setKillPasswordToSingleTag(final StUhf.AccessPassword apwd, final StUhf.KillPassword kpwd) {
        Checks.require(apwd != null);
        if (kpwd == null)
            throw new IllegalArgumentException();
        final StUhf.Bank bank = StUhf.Bank.Reserved;
        // The kill password's bytes are validated like any write: non-empty and a whole number of
        // two-byte words.
        final byte[] data = kpwd.getBytes();
        Checks.require(apwd != null);
        if (bank == null)
            throw new IllegalArgumentException();
        // 强类型,不用检查
        // 检测地址是否在正常范围内
        if (!BitOps.isValidAddress(0))
            throw new IllegalArgumentException();
        // 检测写入内容是否为空,及是否为单位(字)的整数倍
        if (data == null)
            throw new IllegalArgumentException();
        if (data.length == 0)
            throw new IllegalArgumentException();
        // Tag memory is written in 16-bit words, so an odd length such as 3 bytes cannot be split
        // and is rejected.
        if (data.length % 2 != 0)
            throw new IllegalArgumentException();


        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始

        try {
            // the kill password occupies words 0-1 of the reserved bank
            final StUhf.InterrogatorModelF.UmfResults.ResultOfWriting writeResult =
                    writeWords(apwd, bank, 0, data, null);
            if (writeResult == null)
                return null;
            return newSetKillPasswordResult(writeResult.isSuccessful(), writeResult.getWrittenWordsNum(),
                    writeResult.getUii());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        } catch (MacException e) {
            e.printStackTrace();

            resetCommander();

            return null;
        } finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfWriting writeDataToSingleTag(final StUhf.AccessPassword apwd, final StUhf.Bank bank, final int index,
                                                                                                 final byte[] data) {
        // All argument checks run before the flag is claimed, so a rejected call leaves the flag
        // free.
        Checks.require(apwd != null);
        if (bank == null)
            throw new IllegalArgumentException();
        // 强类型,不用检查
        // 检测地址是否在正常范围内
        if (!BitOps.isValidAddress(index))
            throw new IllegalArgumentException();
        // 检测写入内容是否为空,及是否为单位(字)的整数倍
        if (data == null)
            throw new IllegalArgumentException();
        if (data.length == 0)
            throw new IllegalArgumentException();
        // Data must be a whole number of two-byte words; an odd length such as 5 bytes is
        // rejected.
        if (data.length % 2 != 0)
            throw new IllegalArgumentException();

        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始

        try {
            // writeWords repeats the apwd, bank, address and null checks before sending the
            // command.
            return writeWords(apwd, bank, index, data, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacException e) {
            e.printStackTrace();

            resetCommander();
        } finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
        // Reached only after a caught exception.
        return null;
    }


    @Override
    public synchronized void readUserDataAndTid(StUhf.AccessPassword apwd, int userIndex, int userLen, final StUhf.InterrogatorModelF.UmfTidUserReadResultLisener lisener) {
        // Preconditions are checked before the flag is claimed; both the user index and length
        // must be non-negative.
        Checks.require(apwd != null);
        Checks.require(userIndex >= 0);
        Checks.require(userLen >= 0);
        Checks.require(lisener != null);


        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始

        try {
            // TID mode is on only for this read and is turned off again in finally.
            commander.getPort().options().setTidMode(true);

            // Passes 0 as the second argument, and every successful tag is sent to the listener
            // during this call; unlike the single-tag variant there is no holder, so repeated
            // access frames reach the listener instead of resetting the reader.
            commander.readTag(apwd, (byte) 0, null, null, StUhf.Bank.User, (short) userIndex, (byte) (userLen & 0xff), new ResponseHandler() {
                StUhf.UII uii;
                byte[] data;

                @Override
                public void onResponse(InventoryFrame resp) {
                    uii = resp.getUii();
                    data = resp.getReserved();
                }

                @Override
                public void onResponse(TagAccessFrame resp) {
                    // Access frames without a paired inventory frame are ignored.
                    if (uii == null)
                        return;
                    if (data == null)
                        return;

                    // A lock or kill flag is logged and clears the pairing, so the next access
                    // frame needs a fresh inventory frame.
                    if (resp.isLockEnabled() || resp.isKillEnabled()) {
                        uii = null;
                        data = null;
                        UhfInterrogator3.logTagAccessErrors("startReadUserDataAndTid", resp);
                        return;
                    }
                    // The listener gets the UII and reserved bytes from the inventory frame
                    // together with the user data from the access frame.
                    lisener.onNewUmfTidUserReadResult(StUhf._StUhf_._InterrogatorModelF_.newUmfTidUserReadResult(true, uii, resp.getData(), data));
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (MacException e) {
            e.printStackTrace();

            resetCommander();

        } finally {
            // The flag is released before TID mode is switched off; failures of that switch are
            // only printed.
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");

            try {
                commander.getPort().options().setTidMode(false);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfLocking lockMemSingleTag(StUhf.AccessPassword accessPassword,
                                                                                             StUhf.InterrogatorModelF.UmfTagPwdPerm kpwdLockParamter,
                                                                                             StUhf.InterrogatorModelF.UmfTagPwdPerm apwdLockParamter,
                                                                                             StUhf.InterrogatorModelF.UmfTagMemPerm epcLockParamter,
                                                                                             StUhf.InterrogatorModelF.UmfTagMemPerm tidLockParamter,
                                                                                             StUhf.InterrogatorModelF.UmfTagMemPerm userpLockParamter) {
        // Every permission argument must be non-null before the flag is claimed.
        Checks.require(accessPassword != null);
        Checks.require(kpwdLockParamter != null);
        Checks.require(apwdLockParamter != null);
        Checks.require(epcLockParamter != null);
        Checks.require(tidLockParamter != null);
        Checks.require(userpLockParamter != null);

        final AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfLocking> ret = new AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfLocking>();
        if (!working.compareAndSet(false, true)) {
            throw new IllegalStateException("only one method can work at a time");
        } // 独占开始

        try {
            // Each of the five permission objects becomes two arguments through PermMapper, a
            // password-lock bit and a perma-lock bit, in the order kill password, access password,
            // EPC, TID, user.
            commander.lockTag(accessPassword, (byte) 1, null, null,
                    PermMapper.pwdLockBit(kpwdLockParamter), PermMapper.permaLockBit(kpwdLockParamter),
                    PermMapper.pwdLockBit(apwdLockParamter), PermMapper.permaLockBit(apwdLockParamter),
                    PermMapper.pwdLockBit(epcLockParamter), PermMapper.permaLockBit(epcLockParamter),
                    PermMapper.pwdLockBit(tidLockParamter), PermMapper.permaLockBit(tidLockParamter),
                    PermMapper.pwdLockBit(userpLockParamter), PermMapper.permaLockBit(userpLockParamter),
                    new ResponseHandler() {
                        // UII from the latest inventory frame, consumed by the next access frame.
                        StUhf.UII uii;

                        @Override
                        public void onResponse(final InventoryFrame resp) {
                            final StUhf.UII inventorieduii = resp.getUii();
                            uii = inventorieduii;
                        }

                        @Override
                        public void onResponse(final TagAccessFrame resp) {
                            if (uii == null)
                                return;
                            // After a result is stored, any later access frame resets the reader
                            // and is ignored, so only the first outcome is kept.
                            if (ret.get() != null) {
                                resetCommander();
                                return;
                            }
                            // A lock or kill flag counts as failure: it is logged and the pairing
                            // is cleared.
                            if (resp.isLockEnabled() || resp.isKillEnabled()) {
                                uii = null;
                                UhfInterrogator3.logTagAccessErrors("lockMemFromSingleTag", resp);
                                return;
                            }
                            ret.set(newLockingResult(true, uii));
                        }
                    });


            // With no successful access frame, a failure result with a null UII is returned; null
            // means an exception was caught.
            return ret.get() != null ?
                    ret.get() : newLockingResult(false, null);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        } catch (MacException e) {
            e.printStackTrace();

            resetCommander();

            return null;
        } finally {
            if (!working.compareAndSet(true, false))
                LogUtil.assertLog(modelTag, " finished,but the flag working is not true,there must be something wrong");
        }
    }

    /**
     * Package-private helper that neither claims nor releases the working flag and lets reader
     * exceptions reach the caller; it checks its own arguments and sends one block-erase command.
     */
    synchronized StUhf.Result.EraseResult eraseBlock(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte wordCnt) throws InterruptedException, IOException, TimeoutException, MacException {
        Checks.require(apwd != null);
        if (bank == null)
            throw new IllegalArgumentException();
        // 强类型,不用检查
        if (!BitOps.isValidAddress(ptr))
            throw new IllegalArgumentException();
        // The word count is validated with the same address check as the start pointer.
        if (!BitOps.isValidAddress(wordCnt))
            throw new IllegalArgumentException();

        final AtomicReference<StUhf.Result.EraseResult> ret = new AtomicReference<StUhf.Result.EraseResult>();
        {
            // The pointer is masked to 16 bits before narrowing, so 65535 becomes the short -1
            // with the same bit pattern.
            commander.eraseTag(apwd, (byte) 1, null, null, bank, (short) (ptr & 0xffff), wordCnt, new ResponseHandler() {
                StUhf.UII uii;

                @Override
                public void onResponse(final InventoryFrame resp) {
                    uii = resp.getUii();
                }

                @Override
                public void onResponse(final TagAccessFrame resp) {
                    if (uii == null)
                        return;

                    if (resp.isLockEnabled() || resp.isKillEnabled()) {
                        uii = null;
                        UhfInterrogator3.logTagAccessErrors("eraseData", resp);
                        return;
                    }

                    // Only a BlockErase access frame counts; any other operation clears the
                    // pairing and is ignored.
                    if (resp.getOperation() != ReaderFrame.TagAccessFrame.TagOperation.BlockErase) {
                        uii = null;
                        return;
                    }

                    // The duplicate check comes after the error and operation checks, so only a
                    // second matching successful frame resets the reader.
                    if (ret.get() != null) {
                        resetCommander();
                        return;
                    }

                    // Success is built with a null second argument and the paired UII.
                    ret.set(UhfModelSupport.ResultFactory.newEraseResult(true, null, uii));
                }
            });
        }
        // No matching frame gives a failure result with null fields.
        return ret.get() != null ? ret.get()
                : UhfModelSupport.ResultFactory.newEraseResult(false, null, null);
    }

    /**
     * Package-private read helper that does no argument checks and leaves the working flag to its
     * callers; reader exceptions pass through.
     */
    synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfReading readWords(StUhf.AccessPassword apwd, StUhf.Bank bank, final int ptr, byte cnt) throws InterruptedException, IOException, TimeoutException, MacException {
        {
            final AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfReading> ret = new AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfReading>();
            // The word count is masked to its low byte, so a byte of -1 is sent as 255.
            commander.readTag(apwd, (byte) 1, null, null, bank, (short) ptr, (byte) (cnt & 0xff), new ResponseHandler() {
                StUhf.UII uii;

                @Override
                public void onResponse(final InventoryFrame resp) {
                    final StUhf.UII inventorieduii = resp.getUii();
                    uii = inventorieduii;
                }

                @Override
                public void onResponse(final TagAccessFrame resp) {
                    if (uii == null)
                        return;
                    // Here the duplicate check precedes the error check, so any access frame after
                    // a stored result resets the reader, even one carrying lock or kill flags.
                    if (ret.get() != null) {
                        resetCommander();
                        return;
                    }
                    // Lock or kill flags are logged and clear the pairing, so a later access frame
                    // needs a fresh inventory frame.
                    if (resp.isLockEnabled() || resp.isKillEnabled()) {
                        uii = null;
                        UhfInterrogator3.logTagAccessErrors("readData", resp);
                        return;
                    }

                    // Success carries the paired UII and the data from the access frame.
                    ret.set(newReadingResult(true, uii, resp.getData()));
                }
            });
            // No successful access frame gives a failure result with null UII and data.
            return ret.get() != null ?
                    ret.get() : newReadingResult(false, (StUhf.UII) null, (byte[]) null);
        }
    }

    /**
     * Package-private write helper that leaves the working flag to its callers; it splits the
     * bytes into words and writes them as address/value pairs.
     */
    synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfWriting writeWords(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte[] data, StUhf.UII uii) throws IOException, TimeoutException, InterruptedException, MacException {
        Checks.require(apwd != null);
        if (bank == null)
            throw new IllegalArgumentException();
        // 强类型,不用检查
        // 检测地址是否在正常范围内
        if (!BitOps.isValidAddress(ptr))
            throw new IllegalArgumentException();
        if (data == null)
            throw new IllegalArgumentException();
        // Bytes are converted to 16-bit words by ByteUtils.toShorts; callers that check lengths
        // have already required an even byte count.
        final short[] dataShorts = ByteUtils.toShorts(data);
        final ArrayList<Pair<Short, Short>> alData = new ArrayList<Pair<Short, Short>>();
        for (int i = 0; i < dataShorts.length; ++i) {
            // Each word goes to its own consecutive address, so three words at ptr 2 go to
            // addresses 2, 3 and 4; the address is narrowed to a short.
            alData.add(new Pair<Short, Short>((short) (ptr + i), dataShorts[i]));
        }
        final AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfWriting> ret = new AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfWriting>();
        commander.writeTag(apwd, (byte) 1, null, null, bank, alData, new ResponseHandler() {
            // The handler's own UII field is filled from inventory frames and used for the result.
            StUhf.UII uii;

            @Override
            public void onResponse(final InventoryFrame resp) {
                uii = resp.getUii();
            }

            @Override
            public void onResponse(final TagAccessFrame resp) {
                if (uii == null)
                    return;

                // Lock or kill flags are logged and clear the pairing.
                if (resp.isLockEnabled() || resp.isKillEnabled()) {
                    uii = null;
                    UhfInterrogator3.logTagAccessErrors("writeData", resp);
                    return;
                }

                // Only a Write access frame counts; any other operation clears the pairing and is
                // ignored.
                if (resp.getOperation() != ReaderFrame.TagAccessFrame.TagOperation.Write) {
                    uii = null;
                    return;
                }

                // After a result is stored, a further matching write frame resets the reader and
                // is dropped.
                if (ret.get() != null) {
                    resetCommander();
                    return;
                }

                // The access frame's sequence value is stored where callers later read
                // getWrittenWordsNum.
                ret.set(newWritingResult(true, resp.getSequence(), uii));
            }
        });

        // No successful write frame gives a failure result with a null count and UII.
        return ret.get() != null ?
                ret.get() : newWritingResult(false, (Integer) null, (StUhf.UII) null);
    }


    /**
     * Called from MAC-error handlers and from response handlers that see a second result; reset
     * errors are only printed, so this method itself never throws a checked exception.
     */
    synchronized void resetCommander() {
        // Thread.interrupted reads and clears the interrupt status, so reset starts with the flag
        // clear; a pending interrupt could otherwise make an interruptible wait inside reset fail
        // at once.
        final boolean isInterrupted = Thread.interrupted();
        try {
            commander.reset();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interruption during the reset itself is also kept by setting the status again.
            Thread.currentThread().interrupt();
        } catch (MacException e) {
            e.printStackTrace();
        }
        // The status cleared before the reset is set again so the caller still sees the earlier
        // interrupt.
        if (isInterrupted)
            Thread.currentThread().interrupt();
    }

    /**
     * Package-private kill helper that checks both passwords, sends one kill command and leaves
     * the working flag to its caller.
     */
    synchronized StUhf.InterrogatorModelF.UmfResults.ResultOfKilling killTag(final StUhf.AccessPassword apwd, final StUhf.KillPassword kpwd) throws InterruptedException, IOException, TimeoutException, MacException {
        Checks.require(apwd != null);
        if (kpwd == null)
            throw new IllegalArgumentException();
        final AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfKilling> ret = new AtomicReference<StUhf.InterrogatorModelF.UmfResults.ResultOfKilling>();
        {
            // Passes 1 as the second argument, as the other single-tag commands do.
            commander.killTag(apwd, (byte) 1, null, null, kpwd, new ResponseHandler() {
                StUhf.UII uii;

                @Override
                public void onResponse(final InventoryFrame resp) {
                    final StUhf.UII inventorieduii = resp.getUii();
                    uii = inventorieduii;
                }

                @Override
                public void onResponse(final TagAccessFrame resp) {
                    if (uii == null)
                        return;

                    // Any access frame after a stored result resets the reader, even before lock
                    // or kill flags are checked.
                    if (ret.get() != null) {
                        resetCommander();
                        return;
                    }

                    // Lock or kill flags are logged and clear the pairing.
                    if (resp.isLockEnabled() || resp.isKillEnabled()) {
                        uii = null;
                        UhfInterrogator3.logTagAccessErrors("killTag", resp);
                        return;
                    }

                    ret.set(newKillingResult(true, uii));
                }
            });
        }
        // No successful access frame gives a failure result with a null UII.
        return ret.get() != null ?
                ret.get() : newKillingResult(false, null);
    }
}
