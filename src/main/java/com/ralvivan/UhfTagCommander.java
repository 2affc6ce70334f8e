/*
 * Wraps a UhfRfidCommander to offer tag-level operations: reading, writing, erasing and locking
 * words, reading and setting passwords, output power, select criteria, and single or continuous
 * inventory. Each public method checks its arguments, then calls a synchronized do* helper or the
 * commander directly. Checked failures become a null or false return after the stack trace is
 * printed, and a MacErrorException also resets the radio through resetReader. The do* helpers can
 * first narrow the radio to one tag with selectUii, run one access command, and gather the outcome
 * through an anonymous AbstractResponseHandler that pairs each InventoryFrame's UII with the
 * TagAccessFrame that follows it. Continuous inventory runs on its own thread, held in
 * inventoryThread, which stopWorkerThread interrupts and joins before a new one starts or when
 * stopOperation runs.
 */
package com.ralvivan;

import android.util.Pair;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.CommandTransceiver.BitUtils;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * uhf模块上访问每个rfid tag的工具
 */
class UhfTagCommander {
    /**
     * The one commander that every operation goes through. It is shared by caller threads and by
     * the inventory worker thread.
     */
    final UhfRfidCommander commander;
    /**
     * The worker most recently started by startContinuousInventory. stopWorkerThread reads it to
     * interrupt and join it. It is only replaced, never cleared, so it may refer to a thread that
     * has already finished.
     */
    Thread inventoryThread;

    /**
     *
     * @param complexCommander 连续盘盘模块
     */
    UhfTagCommander(UhfRfidCommander complexCommander) {
        this.commander = complexCommander;
    }

    /**
     * 擦除带有指定标识的标签上的数据
     *
     * @param apwd  访问口令，如果标签锁定该bank区，则需要提供该密码
     * @param bank  哪个bank区
     * @param index 开始位置
     * @param wordCnt 要擦除的数据大小
     * @param uii  标签标识
     * @return 擦除结果
     */
    public StUhf.Result.EraseResult eraseWords(StUhf.AccessPassword apwd, StUhf.Bank bank,
                                               int index, byte wordCnt, StUhf.UII uii) {
        // apwd, bank and uii must all be non-null. Requiring uii means doEraseWords always selects
        // that tag before erasing. doEraseWords checks index and wordCnt.
        Preconditions.checkArgument(null != apwd);
        Preconditions.checkArgument(null != bank);
        Preconditions.checkArgument(null != uii);

        // The same pattern recurs in every wrapper: any failure gives a null return. An
        // InterruptedException sets the interrupt flag again so callers can still see it.
        try {
            return doEraseWords(apwd, bank, index, wordCnt, uii);
        } catch (InterruptedException e) {
            e.printStackTrace(); Thread.currentThread().interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (MacErrorException e) {
            e.printStackTrace();
            // After a MAC-level error, the radio is reset through resetReader before returning, so
            // the next command starts from a freshly reset module.
            resetReader();
        }
        // Reached after any caught failure. doEraseWords can also return null by itself when no
        // successful BlockErase access frame arrived.
        return null;
    }

    /**
     * 读取标签上的用户访问密码
     *
     * @param apwd 访问口令
     * @return 提取结果
     */
    public StUhf.Result.GetAccessPasswordResult readAccessPassword(
            StUhf.AccessPassword apwd) {
        Preconditions.checkArgument(null != apwd);

        StUhf.Result.ReadResult rr = null;
        try {
            // Reads 2 words from word offset 2 of the Reserved bank. In the EPC Gen2 Reserved
            // bank, words 0–1 hold the kill password and words 2–3 hold the access password. No
            // UII is passed, so the password comes from whichever tag answers first.
            rr = doRead(apwd, StUhf.Bank.Reserved, 2, (byte) 2, null);
            // null here means the read finished but no tag returned a successful access frame.
            if (null == rr) {
                return null;
            }

            // The result is always marked succeeded with no error code. The UII and the 4 password
            // bytes are taken from the read result.
            return UhfInterrogatorBase.PasswordHelper.newGetAccessPasswordResult(true, null,
                    rr.getUii(), rr.getData());

        } catch (InterruptedException e) {
            e.printStackTrace(); Thread.currentThread().interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }

        return null;
    }

    /**
     * 获取当前操作频率
     *
     * @return 当前频率
     */
    @Deprecated
    public StUhf.Frequency getFrequency() {

        // Always returns null. No frequency query is sent.
        return null;
    }

    /**
     * 获取射频模块的输出功率
     *
     * @return 当前输出功率
     */
    public Integer getPower() {
        try {
            // Reads antenna 0's stored power level and divides it by 10, the inverse of setPower.
            // For example, a stored 300 returns 30. Integer division truncates, so a stored 305
            // also returns 30.
            return commander.getAntennaConfig(0).powerLevel / 10;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (InterruptedException e) {
            e.printStackTrace(); Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }
        // Returns null on any failure. A MacErrorException also resets the radio first.
        return null;
    }

    /**
     * 获取当前射频模块版本数据
     *
     * @return 当前射频模块版本数据
     */
    @Deprecated
    public StUhf.Version getVersion() {
        // Builds a version from two empty byte arrays and never queries the module.
        return UhfInterrogatorBase.PasswordHelper.newVersion(new byte[]{}, new byte[]{});
    }

    /**
     * 单次查找一个标签，如果没有找到则返回null
     *
     * @return 找到的标签，如果没有找到则返回null
     */
    public StUhf.UII inventorySingleUii() {
        try {

            // The anonymous handler cannot assign a local variable, so the UII is passed out
            // through this final holder and read once inventory returns.
            final AtomicReference<StUhf.UII> ret = new AtomicReference<StUhf.UII>(null);

            // Runs inventory with a count of 1 and no extra options. Each InventoryFrame
            // overwrites ret, so if several frames arrive, the UII of the last one wins. The
            // holder is read right after the call, so only frames delivered before inventory
            // returns are counted.
            commander.inventory((byte) 1, null, null, new AbstractResponseHandler() {
                @Override
                public void onResponse(RfidFrame.InventoryFrame resp) {
                    ret.set(resp.getUii());
                }
            });

            // null when no InventoryFrame was delivered.
            return ret.get();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (InterruptedException e) {
            e.printStackTrace(); Thread.currentThread().interrupt();
        }
        catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }
        catch (UhfOperationException e) {
            e.printStackTrace();
            // A UhfOperationException is not turned into a null return. It is rethrown as an
            // AssertionError, which reaches the caller as an unchecked error.
            throw new AssertionError("MacCommandAbortException never thrown here");
        }


        return null;
    }

    /**
     * 停止该标签上的所有访问和操作
     *
     * @param killPwd 该标签的销毁密码
     * @param uii 标签标识
     * @return 销毁结果
     */
    @Deprecated
    public final StUhf.Result.KillResult killTag(StUhf.KillPassword killPwd,
                                                 StUhf.UII uii) {
        // Always returns null without contacting the module.
        return null;
    }

    /**
     * 锁定bank区
     *
     * @param apwd 访问口令
     * @param lockParameter 锁定参数
     * @param uii 标签标识
     * @return 锁定区操作的结果
     *
     */
    public StUhf.Result.LockResult lockTag(StUhf.AccessPassword apwd,
                                           StUhf.LockParameter lockParameter, StUhf.UII uii) {
        // apwd and uii are checked with Preconditions. A null lockParameter throws
        // IllegalArgumentException directly. The non-null uii makes doLock select that tag first.
        Preconditions.checkArgument(null != apwd);
        if (null == lockParameter)
            throw new java.lang.IllegalArgumentException();
        Preconditions.checkArgument(null != uii);

        try {
            return doLock(apwd, lockParameter, uii);
        } catch (InterruptedException e) {
            e.printStackTrace(); Thread.currentThread().interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }
        return null;
    }

    /**
     * 读取数据
     *
     * @param apwd  访问口令
     * @param bank  读哪个bank区
     * @param index 提取数据的偏移位置
     * @param cnt   提取数据的大小
     * @return 从当前标签提取的数据
     */
    public StUhf.Result.ReadResult readWords(StUhf.AccessPassword apwd, StUhf.Bank bank,
                                             int index, int cnt) {
        // No UII is required, so doRead reads whichever tag singulates first. index must pass
        // BitUtils.isShort because doRead narrows it to a short.
        Preconditions.checkArgument(null != apwd);
        Preconditions.checkArgument(null != bank);
        if (!BitUtils.isShort(index)) {
            throw new java.lang.IllegalArgumentException();
        }

        try {
            // cnt is narrowed to a byte here, and doRead masks it with 0xFF, which keeps the same
            // 8 bits. For example, 200 becomes byte -56 and is sent as 0xC8, so counts up to 255
            // keep their bit pattern while 256 becomes 0.
            return doRead(apwd, bank, index, (byte) cnt, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }
        return null;
    }

    /**
     * 读取数据
     *
     * @param apwd  访问口令
     * @param bank  读哪个bank区
     * @param index 读数据的偏移位置
     * @param cnt   提取数据的大小
     * @param uii  标签标识
     * @return 从当前标签提取的数据
     */
    public StUhf.Result.ReadResult readWordsWithUii(StUhf.AccessPassword apwd, StUhf.Bank bank,
                                                    int index, byte cnt, StUhf.UII uii) {
        // uii is required here. doRead selects that tag and also ignores InventoryFrames whose UII
        // differs from it.
        Preconditions.checkArgument(null != apwd);
        Preconditions.checkArgument(null != bank);
        Preconditions.checkArgument(null != uii);
        if (!BitUtils.isShort(index)) {
            throw new java.lang.IllegalArgumentException();
        }

        try {
            return doRead(apwd, bank, index, cnt, uii);
        } catch (InterruptedException e) {
            e.printStackTrace(); Thread.currentThread().interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }
        return null;
    }

    /**
     * 设置当前操作频率
     *
     * @param frequency 当前频率
     * @return true-成功，false-失败
     */
    @Deprecated
    public boolean setFrequency(StUhf.Frequency frequency) {
        // Always returns false. No frequency is set.
        return false;
    }

    /**
     * 设置射频模块的输出功率
     *
     * @param power 输出功率
     * @return true-成功，false-失败
     */
    public boolean setPower(int power) {
        try {
            // Scales the value by 10 for antenna 0; for example, 30 is stored as 300, which
            // getPower divides back to 30. The method returns true only when this call returns
            // without throwing.
            commander.setAntennaPowerVerified(0, power * 10);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (InterruptedException e) {
            e.printStackTrace(); Thread.currentThread().interrupt();
        } catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }
        return false;
    }

    /**
     * 开始查找标签
     *
     * @param lisener 接收新标签数据事件的监听者
     * @return true-成功，false-失败
     */
    public boolean startInventory(StUhf.OnNewUiiInventoried lisener) {
        // Same as startContinuousInventory with Q0 as the starting Q.
        if (lisener == null) {
            throw new IllegalArgumentException();
        }
        return startContinuousInventory(StUhf.Q.Q0, lisener);
    }

    /**
     * 开始连续操作
     *
     * @param startQ   startQ表示初始Q值.
     * @param lisener 接收新标签数据事件的监听者
     * @return true-成功，false-失败
     */
    public boolean startContinuousInventory(final StUhf.Q startQ,
                                            final StUhf.OnNewUiiInventoried lisener) {
        if (lisener == null) {
            throw new IllegalArgumentException();
        }
        if (null == startQ) {
            throw new java.lang.IllegalArgumentException();
        }

        // Any running worker is interrupted and joined first, so at most one inventory thread is
        // driven by this object. If the caller is interrupted while waiting, no new thread is
        // started and false is returned.
        if (!stopWorkerThread()) {
            return false;
        }
        // The worker configures settings and then inventories until inventory returns or throws.
        // Listener callbacks therefore run on this thread, not on the caller's.
        Thread wt = new Thread() {
            @Override
            public void run() {
                try {
                    // Settings are applied in this order before inventory: power cycles, Q
                    // algorithm, then Q parameters.
                    commander.getCoreCommander().getSettings().setPowerCycles((short) -1);
                    // Local value 0, which the variable name calls the fixed-Q singulation
                    // algorithm, is passed to setQAlgorithm.
                    int RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ = 0;
                    commander.getCoreCommander().getSettings()
                            .setQAlgorithm(RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ);
                    // startQ goes in as the first Q parameter. The next two are fixed at Q0 and
                    // the last at 0.
                    commander.getCoreCommander()
                            .getSettings()
                            .setQParams(startQ, StUhf.Q.Q0,
                                    StUhf.Q.Q0, 0);
                    // Inventory with a count of 0 and both flags false. Every InventoryFrame's UII
                    // is forwarded to the listener as it arrives.
                    commander.inventory((byte) 0, false, false,
                            new AbstractResponseHandler() {

                                @Override
                                public void onResponse(RfidFrame.InventoryFrame resp) {
                                    lisener.onNewUiiReceived(resp.getUii());
                                }
                            });

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    // An interrupt from stopWorkerThread can surface here. The thread then ends
                    // without setting its flag again.
                    e.printStackTrace();
                }
                catch (MacErrorException e) {
                    e.printStackTrace();
                    // A MAC error inside the worker resets the radio from the worker thread.
                    // resetReader is synchronized, so this waits for any do* call in progress.
                    resetReader();
                }
                catch (UhfOperationException e) {
                    e.printStackTrace();
                    // Thrown on the worker thread, this ends the thread through its
                    // uncaught-exception handler instead of reaching the caller of
                    // startContinuousInventory.
                    throw new AssertionError("MacCommandAbortException never thrown here");
                }
            }
        };
        wt.start();
        // Stored so that a later stopWorkerThread can interrupt and join this worker.
        inventoryThread = wt;

        // true only means the worker was launched. Inventory errors on that thread are not
        // reported back.
        return true;
    }

    /**
     * 停止查找标签或停止读写标签
     *
     * @return true-成功，false-失败
     */
    public boolean stop() {
        // Also called from inside the do* response handlers, where it ends the current command
        // once a result has already been recorded.
        return stopOperation();
    }

    /**
     * 写数据
     *
     * @param apwd  访问口令
     * @param bank  写哪个Bank区
     * @param index 写数据的偏移位置
     * @param data  要写入的数据
     * @param uii  标签标识
     * @return 写操作结果
     */
    public StUhf.Result.WriteResult writeWords(StUhf.AccessPassword apwd, StUhf.Bank bank,
                                               int index, byte[] data, StUhf.UII uii) {
        // data must be non-null, non-empty and of even length, because doWrite turns each pair of
        // bytes into one 16-bit word. For example, 4 bytes become 2 words written at index and
        // index+1.
        Preconditions.checkArgument(null != apwd);
        Preconditions.checkArgument(null != bank);
        UhfCommandConverter.checkEvenLength(data);
        if (!BitUtils.isShort(index)) {
            throw new java.lang.IllegalArgumentException();
        }

        Preconditions.checkArgument(null != uii);

        try {
            // A non-null uii makes doWrite select that tag first. A null return covers both caught
            // failures and a write with no successful Write access frame.
            return doWrite(apwd, bank, index, data, uii);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }

        return null;
    }

    /**
     * @param apwd  访问口令
     * @param bank  写哪个Bank区
     * @param index 写数据的偏移位置
     * @param data  要写入的数据
     * @return 写操作结果
     */
    public StUhf.Result.WriteResult writeWords(StUhf.AccessPassword apwd, StUhf.Bank bank,
                                               int index, byte[] data) {
        // Same as the UII variant, except no tag is selected, so the first tag that answers is
        // written.
        Preconditions.checkArgument(null != apwd);
        Preconditions.checkArgument(null != bank);
        UhfCommandConverter.checkEvenLength(data);
        if (!BitUtils.isShort(index)) {
            throw new java.lang.IllegalArgumentException();
        }

        try {
            return doWrite(apwd, bank, index, data, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }
        return null;
    }

    /**
     * 读取标签上的用户销毁密码
     *
     * @param apwd 访问口令
     * @return 提取结果
     */
    public StUhf.Result.GetKillPasswordResult readKillPassword(StUhf.AccessPassword apwd) {
        // Reads 2 words from Reserved-bank word 0, where EPC Gen2 keeps the kill password, on
        // whichever tag answers first.
        Preconditions.checkArgument(null != apwd);

        StUhf.Result.ReadResult rr = null;
        try {
            rr = doRead(apwd, StUhf.Bank.Reserved, 0, (byte) 2, null);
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
        }
        // Exceptions fall through to here with rr still null, so every failure returns null.
        if (null == rr) {
            return null;
        }

        // Like readAccessPassword, the result is marked succeeded with no error code, using the
        // read's UII and data.
        return UhfInterrogatorBase.PasswordHelper.newGetKillPasswordResult(true, null, rr.getUii(),
                rr.getData());
    }

    /**
     * 设置选择标签的条件
     *
     * @param selectCriteriaIndex 要修改的表项
     * @param selectionCommand    选择命令，表示查找哪些Tag
     * @return 成功返回true, 否则,返回false.
     */
    public boolean setSelectCriterion(int selectCriteriaIndex,
                                      StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand selectionCommand) {
        // selectionCommand must be non-null; calling getAction on null throws NullPointerException
        // before any command is sent.
        final StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Action action = selectionCommand.getAction();
        final StUhf.Bank bank = selectionCommand.getBank();
        final byte[] mask = selectionCommand.getMask();
        final int maskBitLength = selectionCommand.getMaskLength();
        final int pointer = selectionCommand.getPointer();
        final StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Target target = selectionCommand.getTarget();
        // Whether to truncate is decided by the helper from the whole command, not from a single
        // field.
        boolean shouldTruncate = UhfInterrogatorBase.PasswordHelper.shouldTruncate(selectionCommand);
        // Target and action are mapped by ordinal through UhfCommandConverter. Bank, pointer, mask
        // bit length and mask bytes are passed through unchanged.
        UhfRfidCommander.Rfid18k6cTypes.SelectCriterion rfid_18K6C_SELECT_CRITERION = UhfRfidCommander.Rfid18k6cTypes.SelectCriterion.createFromParts(bank, pointer, maskBitLength, mask, UhfCommandConverter.toInternalTarget(target), UhfCommandConverter.toInternalAction(action), shouldTruncate);

        try {
            commander.setSelectCriterion(selectCriteriaIndex,
                    rfid_18K6C_SELECT_CRITERION, false);
            // true only when the commander call returned without an exception. Any caught failure
            // returns false.
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 使选择标签的模板不生效
     *
     * @param selectCriteriaIndex 要禁用的模板索引
     * @return 成功返回true, 否则,返回null.
     */
    public Boolean disableSelectCriterion(int selectCriteriaIndex) {
        // Returns Boolean: true on success and null on failure, never false.
        try {
            commander.setSelectCriterionEnabled(selectCriteriaIndex, false);
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否处于操作标签的过程中。
     *
     * @return 是在操作过程中返回true，否则false。
     */
    @Deprecated
    public boolean isStarted() throws IllegalStateException {

        // Always returns false. It does not check inventoryThread.
        return false;
    }

    /**
     * 擦除Bank区数据
     *
     * @param apwd           访问口令
     * @param bank           哪个bank区
     * @param index 开始位置
     * @param cnt   要擦除的数据大小
     * @return 擦除结果
     */
    public StUhf.Result.EraseResult eraseWords(StUhf.AccessPassword apwd, StUhf.Bank bank,
                                               int index, byte cnt) {
        // No null checks here, but doEraseWords rejects a null apwd or bank with an
        // IllegalArgumentException that is not caught. No tag is selected, so the first tag that
        // answers is erased.
        try {
            return doEraseWords(apwd, bank, index, cnt, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }
        return null;
    }

    /**
     * 获取某个表项
     *
     * @param sIndex 开始表项的索引
     * @param sNum   想要表项的个数
     * @return 返回想要的表项
     */
    public StUhf.InterrogatorModelB.UmbSelectionRecord[] getSelectCriteria(int sIndex, int sNum) {
        // Reads criteria sIndex through sIndex+sNum-1. For example, sIndex 2 and sNum 3 read
        // entries 2, 3 and 4 into ret[0..2]. A negative sNum makes the array allocation throw
        // NegativeArraySizeException.
        int end = sIndex + sNum;

        try {
            StUhf.InterrogatorModelB.UmbSelectionRecord[] ret = new StUhf.InterrogatorModelB.UmbSelectionRecord[sNum];

            for (int i = sIndex; i < end; ++i) {
                UhfRfidCommander.Rfid18k6cTypes.SelectCriterion ele = commander.getSelectCriterion(i);

                // Each record keeps its table index i. Its SelectionCommand is rebuilt only from
                // the stored mask's bank, offset, bit count and bytes.
                ret[i - sIndex] = StUhf.InterrogatorModelB.UmbSelectionRecord
                        .getNewInstance(i, StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand
                                .getNewInstance(ele.mask.bank, ele.mask.offset,
                                        ele.mask.count, ele.mask.maskBytes));
            }

            return ret;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        // On failure, any partly filled array is dropped and null is returned.
        return null;
    }

    /**
     * 设置表项的使用、不使用范围
     *
     * @param selectCriteriaIndexBegain 开始使用的表项索引
     * @param sNum                      要使用的表项个数
     * @return True-成功，失败返回null
     */
    public Boolean setSelectCriteriaRange(int selectCriteriaIndexBegain,
                                          int sNum) {
        // Enables exactly the entries in [begin, end) and disables every other entry up to the
        // bank count. For example, with 8 entries, begin 2 and sNum 3, entries 0–1 are disabled,
        // 2–4 enabled and 5–7 disabled.
        int end = selectCriteriaIndexBegain + sNum;

        try {
            int bankSize = commander.getCoreCommander().getSettings().getSelectBankCount();
            if (end > bankSize) {
                // This IllegalArgumentException is not among the caught types, so it reaches the
                // caller instead of becoming null.
                throw new IllegalArgumentException();
            }

            // Each entry is a separate commander call. A failure partway leaves the entries
            // already changed as they are and returns null.
            for (int i = 0; i < selectCriteriaIndexBegain; i++) {
                commander.setSelectCriterionEnabled(i, false);
            }

            for (int i = selectCriteriaIndexBegain; i < end; i++) {
                commander.setSelectCriterionEnabled(i, true);
            }

            for (int i = end; i < bankSize; i++) {
                commander.setSelectCriterionEnabled(i, false);
            }
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 写数据
     *
     * @param apwd  访问口令
     * @param bank  写哪个Bank区
     * @param index 写数据的偏移位置
     * @param data  要写入的数据
     * @param uii  标签标识
     * @return 写操作结果
     */
    public StUhf.Result.WriteResult writeWords2(StUhf.AccessPassword apwd, StUhf.Bank bank,
                                                int index, byte[] data, StUhf.UII uii) {
        // Same checks and path as writeWords with a UII: the tag is selected, then the even-length
        // data is written word by word from index.
        Preconditions.checkArgument(null != apwd);
        Preconditions.checkArgument(null != bank);
        UhfCommandConverter.checkEvenLength(data);
        if (!BitUtils.isShort(index)) {
            throw new java.lang.IllegalArgumentException();
        }

        Preconditions.checkArgument(null != uii);

        try {
            return doWrite(apwd, bank, index, data, uii);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }

        return null;
    }

    /**
     * Same as writeWords without a UII: no tag is selected, and the first tag that answers is
     * written.
     */
    public StUhf.Result.WriteResult writeWords2(StUhf.AccessPassword apwd, StUhf.Bank bank,
                                                int index, byte[] data) {
        Preconditions.checkArgument(null != apwd);
        Preconditions.checkArgument(null != bank);
        UhfCommandConverter.checkEvenLength(data);
        if (!BitUtils.isShort(index)) {
            throw new java.lang.IllegalArgumentException();
        }

        try {
            return doWrite(apwd, bank, index, data, null);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }
        return null;
    }

    /**
     * 设置用户访问密码
     *
     * @param apwd    访问口令
     * @param new_apwd 新密码
     * @return 设置访问密码结果
     */
    public StUhf.Result.SetAccessPasswordResult setAccessPassword(
            StUhf.AccessPassword apwd, StUhf.AccessPassword new_apwd) {
        // The new access password's bytes are written to Reserved-bank word 2 with no tag
        // selected. The byte checks below reject null, empty or odd-length data before any command
        // is sent.
        Preconditions.checkArgument(null != apwd);
        if (new_apwd == null) {
            throw new IllegalArgumentException();
        }

        StUhf.Bank bank = StUhf.Bank.Reserved;
        byte[] data = new_apwd.getBytes();

        Preconditions.checkArgument(null != apwd);
        Preconditions.checkArgument(null != bank);
        if (!BitUtils.isShort(2)) {
            throw new java.lang.IllegalArgumentException();
        }

        if (null == data)
            throw new java.lang.IllegalArgumentException();
        if (0 == data.length)
            throw new java.lang.IllegalArgumentException();
        if (0 != data.length % 2)
            throw new java.lang.IllegalArgumentException();

        StUhf.Result.WriteResult wr = null;
        try {
            // Writes from word offset 2. A 4-byte password fills words 2 and 3, the Gen2
            // access-password words.
            wr = doWrite(apwd, bank, 2, data, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }

        // null covers both caught failures and a write that produced no successful Write frame.
        if (null == wr) {
            return null;
        }

        // Copies success, error code, written-word count and UII from the write result into the
        // password result.
        return UhfInterrogatorBase.PasswordHelper.newSetAccessPasswordResult(wr.isSucceeded(),
                wr.getErrorCode(), wr.getWrittenWordsNum(), wr.getUii());
    }

    /**
     * 设置销毁密码
     *
     * @param apwd    访问口令
     * @param new_kpwd 新销毁密码
     * @return 设置销毁密码结果
     */
    public StUhf.Result.SetKillPasswordResult setKillPassword(StUhf.AccessPassword apwd,
                                                              StUhf.KillPassword new_kpwd) {
        // Same flow as setAccessPassword, but the new kill password is written from Reserved-bank
        // word 0, so a 4-byte value fills words 0 and 1.
        Preconditions.checkArgument(null != apwd);
        if (new_kpwd == null) {
            throw new IllegalArgumentException();
        }

        StUhf.Bank bank = StUhf.Bank.Reserved;
        byte[] data = new_kpwd.getBytes();

        Preconditions.checkArgument(null != apwd);
        Preconditions.checkArgument(null != bank);
        if (!BitUtils.isShort(2)) {
            throw new java.lang.IllegalArgumentException();
        }

        if (null == data)
            throw new java.lang.IllegalArgumentException();
        if (0 == data.length)
            throw new java.lang.IllegalArgumentException();
        if (0 != data.length % 2)
            throw new java.lang.IllegalArgumentException();

        StUhf.Result.WriteResult wr = null;
        try {
            wr = doWrite(apwd, bank, 0, data, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }

        if (null == wr) {
            return null;
        }

        return UhfInterrogatorBase.PasswordHelper.newSetKillPasswordResult(wr.isSucceeded(),
                wr.getErrorCode(), wr.getWrittenWordsNum(), wr.getUii());
    }

    /**
     * 锁定bank区
     *
     * @param apwd 访问口令
     * @param lockParameter 锁定参数
     * @return 锁定区操作的结果
     */
    public StUhf.Result.LockResult lockTag(StUhf.AccessPassword apwd,
                                           StUhf.LockParameter lockParameter) {
        // Same as lockTag with a UII, except no tag is selected, so the lock goes to the first tag
        // that answers.
        Preconditions.checkArgument(null != apwd);
        if (null == lockParameter)
            throw new java.lang.IllegalArgumentException();

        try {
            return doLock(apwd, lockParameter, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        catch (MacErrorException e) {
            e.printStackTrace();
            resetReader();
        }
        return null;
    }

    /**
     * 停止该标签上的所有访问和操作
     *
     * @param killPwd 该标签的销毁密码
     * @return 销毁结果
     */
    @Deprecated
    public StUhf.Result.KillResult killTag(StUhf.KillPassword killPwd) {
        // Always returns null without contacting the module.
        return null;
    }

    /**
     * 读取数据
     *
     * @param apwd    访问口令
     * @param bank    读哪个bank区
     * @param index   提取数据的偏移位置,bank区初始地址从0开始
     * @param uii   标签的 UII
     * @return 从当前标签提取的数据
     */
    @Deprecated
    public StUhf.Result.ReadResult readWords(StUhf.AccessPassword apwd, StUhf.Bank bank, int index,
                                             StUhf.UII uii) {
        // Always returns null. No read is performed.
        return null;
    }

    /**
     * 读数据
     *
     * @param apwd    访问口令
     * @param bank    读哪个bank区
     * @param index   提取数据的偏移位置,bank区初始地址从0开始
     * @return 从当前标签提取的数据
     */
    @Deprecated
    public StUhf.Result.ReadResult readWords(StUhf.AccessPassword apwd, StUhf.Bank bank, int index) {
        // Always returns null. No read is performed.
        return null;
    }

    /**
     * 获取当前读到的标签的 UII
     *
     * @return 当前读到的标签的 UII
     */
    @Deprecated
    public StUhf.InterrogatorModelB.UmbUniqueIdentifier getUii() {
        // Always returns null.
        return null;
    }

    /**
     * 获取标签上的数据
     *
     * @param bank               读哪个bank区
     * @param index   数据的偏移位置,bank区初始地址从0开始
     * @param byteLength    要获取的数据长度
     * @param tidBank            获取TID等附加数据的Bank区
     * @param q                  用于防碰撞算法
     * @param lisener            接收读到数据的监听者
     * @return true-成功，false-失败
     */
    @Deprecated
    public boolean startTidRead(StUhf.Bank bank, int index, int byteLength,
                                StUhf.Bank tidBank, Integer tidIndex, Integer tidByteLength, StUhf.Q q,
                                StUhf.InterrogatorModelB.UmbUserTidReadDataLisener lisener) {
        // Always returns false. No read is started.
        return false;
    }

    /**
     * Synchronized like the other do* helpers, so one thread's tag selection and access command
     * cannot interleave with another's on this object. ptr is masked to its low 16 bits before
     * being sent as a short.
     */
    synchronized StUhf.Result.EraseResult doEraseWords(final StUhf.AccessPassword apwd,
                                                       final StUhf.Bank bank, int ptr, byte wordCnt, final StUhf.UII uii)
            throws InterruptedException, IOException, TimeoutException, MacErrorException {
        Preconditions.checkArgument(null != apwd);
        Preconditions.checkArgument(null != bank);
        if (!BitUtils.isShort(ptr)) {
            throw new java.lang.IllegalArgumentException();
        }

        if (!BitUtils.isShort(wordCnt)) {
            throw new java.lang.IllegalArgumentException();
        }

        final AtomicReference<StUhf.Result.EraseResult> ret = new AtomicReference<StUhf.Result.EraseResult>();
        // With a UII, the singulation and select criteria are set to that tag before erasing. The
        // two boolean flags passed below are true exactly when a tag was selected.
        if (null != uii) {
            selectUii(uii);
        }

        try {
            commander.eraseBlock(apwd, (byte) 1, uii != null, uii != null,
                    bank, (short) (ptr & 0xFFFF), wordCnt,
                    new AbstractResponseHandler() {
                        // The UII from the latest InventoryFrame. The next TagAccessFrame is
                        // credited to this tag.
                        StUhf.UII tagUii;

                        @Override
                        public void onResponse(RfidFrame.InventoryFrame resp) {
                            this.tagUii = resp.getUii();
                        }

                        @Override
                        public void onResponse(RfidFrame.TagAccessFrame resp) {
                            final StUhf.UII inventorieduii = this.tagUii;

                            // An access frame with no preceding inventoried tag, or following a
                            // failed one, is ignored.
                            if (null == inventorieduii) {
                                return;
                            }

                            if (resp.hasMacAccessError() || resp.hasBackscatterError()) {
                                // Clearing tagUii stops later access frames from being credited to
                                // the tag that just failed, until a new InventoryFrame arrives.
                                tagUii = null;

                                UhfInterrogatorHub.logTagAccessErrors("eraseData", resp);

                                return;
                            }

                            // Only BlockErase access frames count as an erase result. Any other
                            // type also clears tagUii.
                            if (resp.getAccessType() != RfidFrame.TagAccessFrame.TagAccessType.BlockErase) {
                                tagUii = null;
                                return;
                            }

                            // Once a result exists, another successful erase frame stops the
                            // command through stop(), which cancels the core commander. Here this
                            // check comes after the error and type checks, whereas doRead, doLock
                            // and doKill check it first.
                            if (null != ret.get()) {
                                stop();
                                return;
                            }

                            ret.set(UhfInterrogatorBase.PasswordHelper.newEraseResult(true,
                                    null, tagUii));
                        }
                    });
        } catch (UhfOperationException e) {
            e.printStackTrace();
            throw new AssertionError("MacCommandAbortException never thrown here");
        }

        // null when no successful BlockErase frame was seen. Only the first success is reported.
        return ret.get();
    }

    synchronized StUhf.Result.LockResult doLock(final StUhf.AccessPassword apwd, final StUhf.LockParameter lockParameter, final StUhf.UII uii)
            throws InterruptedException, IOException, TimeoutException, MacErrorException {
        if (null == lockParameter) {
            throw new java.lang.IllegalArgumentException();
        }
        final AtomicReference<StUhf.Result.LockResult> ret = new AtomicReference<StUhf.Result.LockResult>();

        if (null != uii) {
            selectUii(uii);
        }

        // Same pairing of inventory and access frames as doEraseWords, but the access type is not
        // checked, so any error-free access frame after an inventoried tag counts as a lock
        // result.
        AbstractResponseHandler processor = new AbstractResponseHandler() {
            StUhf.UII tagUii;

            @Override
            public void onResponse(RfidFrame.InventoryFrame resp) {
                StUhf.UII inventorieduii = resp.getUii();

                this.tagUii = inventorieduii;
            }

            @Override
            public void onResponse(RfidFrame.TagAccessFrame resp) {
                if (null == tagUii) {
                    return;
                }

                if (null != ret.get()) {
                    stop();

                    return;
                }

                if (resp.hasMacAccessError() || resp.hasBackscatterError()) {
                    tagUii = null;

                    UhfInterrogatorHub.logTagAccessErrors("lockMem", resp);

                    return;
                }

                ret.set(UhfInterrogatorBase.PasswordHelper.newLockResult(true, null,
                        tagUii));
            }
        };

        // The lock parameter is split into per-area fields, passed in the fixed order kill
        // password, access password, UII, TID, then user, each as a read/write setting followed by
        // its permalock setting.
        UhfInterrogatorBase.PasswordHelper.LockParameterEncoder lpp = UhfInterrogatorBase.PasswordHelper.LockParameterEncoder.of(lockParameter);
        try {
            commander.setTagLock(apwd, (byte) 1, uii != null, uii != null,
                    lpp.getKillPwdRW(), lpp.getKillPermaLock(),
                    lpp.getAccessPwdRw(), lpp.getAccessPermaLock(),
                    lpp.getUiiPwdW(), lpp.getUiiPermaLock(),
                    lpp.getTidPwdW(), lpp.getTidPermaLock(),
                    lpp.getUserPwdW(), lpp.getUserPermaLock(), processor);
        } catch (UhfOperationException e) {
            e.printStackTrace();
            throw new AssertionError("MacCommandAbortException never thrown here");
        }
        // null when no error-free access frame followed an inventoried tag.
        return ret.get();
    }

    /**
     * Unlike the other do* helpers, this method does not check apwd or bank itself;
     * readAccessPassword and readKillPassword reach it without a bank check of their own. index is
     * narrowed to a short and cnt masked to 8 bits.
     */
    synchronized StUhf.Result.ReadResult doRead(final StUhf.AccessPassword apwd, final StUhf.Bank bank,
                                                int index, byte cnt, final StUhf.UII uii)
            throws InterruptedException, IOException, TimeoutException, MacErrorException {
        if (null != uii) {
            selectUii(uii);
        }

        final AtomicReference<StUhf.Result.ReadResult> ret = new AtomicReference<StUhf.Result.ReadResult>();

        try {
            commander.readBlock(apwd, (byte) 1, uii != null, uii != null, bank,
                    (short) index, (byte) (cnt & 0xFF),
                    new AbstractResponseHandler() {
                        StUhf.UII tagUii;

                        @Override
                        public void onResponse(RfidFrame.InventoryFrame resp) {
                            final StUhf.UII inventorieduii = resp.getUii();

                            // With a UII given, InventoryFrames for other tags leave tagUii
                            // untouched. Their access frames are then credited to the last
                            // matching tag, or ignored if none has arrived.
                            if (uii != null) {
                                if (!inventorieduii.equals(uii)) {
                                    return;
                                }
                            }

                            this.tagUii = inventorieduii;
                        }

                        @Override
                        public void onResponse(RfidFrame.TagAccessFrame resp) {
                            if (null == tagUii) {
                                return;
                            }

                            // A second qualifying access frame after a result stops the command
                            // instead of replacing the first result.
                            if (null != ret.get()) {
                                stop();

                                return;
                            }

                            if (resp.hasMacAccessError() || resp.hasBackscatterError()) {
                                tagUii = null;
                                UhfInterrogatorHub.logTagAccessErrors("readData", resp);

                                return;
                            }

                            // The read data comes from the access frame, paired with the UII of
                            // the inventory frame that came before it.
                            ret.set(UhfInterrogatorBase.PasswordHelper.newReadResult(true,
                                    null, tagUii, resp.getData()));
                        }
                    });
        } catch (UhfOperationException e) {
            e.printStackTrace();
            throw new AssertionError("MacCommandAbortException never thrown here");
        }
        return ret.get();
    }

    /**
     * Not synchronized, so a thread calling stop is not blocked by a do* method holding this
     * object's monitor. The worker thread is stopped first and its result ignored; false is
     * returned only when cancel throws IOException.
     */
    public boolean stopOperation() {
        stopWorkerThread();

        try {
            commander.getCoreCommander().cancel();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    synchronized StUhf.Result.WriteResult doWrite(final StUhf.AccessPassword apwd, final StUhf.Bank bank,
                                                  int ptr, byte[] data, final StUhf.UII uii)
            throws InterruptedException, IOException, TimeoutException, MacErrorException {
        Preconditions.checkArgument(null != apwd);
        Preconditions.checkArgument(null != bank);
        if (!BitUtils.isShort(ptr)) {
            throw new java.lang.IllegalArgumentException();
        }

        if (null == data)
            throw new java.lang.IllegalArgumentException();

        // The result holder is filled by the response handler during writePairs and read once the
        // call returns.
        final AtomicReference<StUhf.Result.WriteResult> ret = new AtomicReference<StUhf.Result.WriteResult>();
        if (null != uii) {
            selectUii(uii);
        }
        // Each two bytes become one 16-bit word. The caller's even-length check ensures no byte is
        // left over.
        short[] dataShorts = ByteUtils.toShorts(data);

        ArrayList<Pair<Short, Short>> alData = new ArrayList<Pair<Short, Short>>();

        // Pairs each word with its target word address. For example, ptr 2 with 4 bytes gives (2,
        // w0) and (3, w1). The address is narrowed to a short, so it wraps beyond 32767.
        for (int i = 0; i < dataShorts.length; i++) {
            alData.add(new Pair<Short, Short>((short) (ptr + i),
                    dataShorts[i]));
        }

        try {

            commander.writePairs(apwd, (byte) 1, uii != null, uii != null, bank, alData, new AbstractResponseHandler() {
                StUhf.UII tagUii;

                @Override
                public void onResponse(RfidFrame.InventoryFrame resp) {
                    final StUhf.UII inventorieduii = resp.getUii();

                    this.tagUii = inventorieduii;
                }

                @Override
                public void onResponse(RfidFrame.TagAccessFrame resp) {
                    if (null == tagUii) {
                        return;
                    }

                    if (resp.hasMacAccessError() || resp.hasBackscatterError()) {
                        tagUii = null;
                        UhfInterrogatorHub.logTagAccessErrors("writeData", resp);

                        return;
                    }

                    // Only Write access frames count. Other types clear tagUii so later frames are
                    // not credited to this tag.
                    if (resp.getAccessType() != RfidFrame.TagAccessFrame.TagAccessType.Write) {
                        tagUii = null;

                        return;
                    }

                    // Checked after the error and type checks, so only a second successful Write
                    // frame stops the command.
                    if (null != ret.get()) {
                        stop();

                        return;
                    }

                    ret.set(UhfInterrogatorBase.PasswordHelper.newWriteResult(true, null,
                            1, tagUii));
                }
            });
        } catch (UhfOperationException e) {
            e.printStackTrace();
            throw new AssertionError("MacCommandAbortException never thrown here");
        }

        // null when no successful Write frame followed an inventoried tag.
        return ret.get();
    }

    /**
     * Clears and saves the caller's interrupt flag first, so a pending interrupt does not cut
     * resetRadio short, and sets it again afterwards. Any reset failure is printed and not
     * reported further.
     */
    synchronized  void resetReader() {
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

        if (isInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Interrupts the current worker and waits for it to exit. Returns true when there is no worker
     * or it has already ended. Returns false if the caller is interrupted during join, in which
     * case the worker may still be running.
     */
    boolean stopWorkerThread() {
        Thread wt = inventoryThread;
        if (wt != null && wt.isAlive()) {
            wt.interrupt();

            try {
                wt.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Narrows the radio to one tag in two steps: a singulation criterion matching the EPC from bit
     * 0 over its full length (for example, a 12-byte EPC gives 96 bits), then select criteria
     * built from the whole UII. Nothing in this class clears them afterwards.
     */
    synchronized void selectUii(StUhf.UII uii)
            throws InterruptedException, IOException, TimeoutException {
        commander.setSingulationCriteria(UhfRfidCommander.Rfid18k6cTypes.SingulationCriteria.create(UhfRfidCommander.Rfid18k6cTypes.SingulationCriterion
                .createFromBytes(true, (short) 0, (short) (uii
                        .getEpc().getBytesLength() * 8), uii
                        .getEpc().getBytes())));

        commander.setSelectCriteria(UhfRfidCommander.Rfid18k6cTypes.SelectCriteria.create(UhfCommandConverter.uiiToSelectCriteria(uii)));
    }

    /**
     * Unlike the other do* helpers, the two flags passed to killTag are null rather than following
     * uii; selection still happens through selectUii. The response handling matches doLock: the
     * first error-free access frame after an inventoried tag is the result.
     */
    synchronized StUhf.Result.KillResult doKill(StUhf.AccessPassword apwd,
                                                final StUhf.KillPassword kpwd, final StUhf.UII uii)
            throws InterruptedException, IOException, TimeoutException, MacErrorException {
        Preconditions.checkArgument(null != apwd);
        if (null == kpwd) {
            throw new java.lang.IllegalArgumentException();
        }

        final AtomicReference<StUhf.Result.KillResult> ret = new AtomicReference<StUhf.Result.KillResult>();

        if (null != uii) {
            selectUii(uii);
        }

        try {
            commander.killTag(apwd, (byte) 1, null, null, kpwd,
                    new AbstractResponseHandler() {
                        StUhf.UII tagUii;

                        @Override
                        public void onResponse(RfidFrame.InventoryFrame resp) {
                            final StUhf.UII inventorieduii = resp.getUii();

                            this.tagUii = inventorieduii;
                        }

                        @Override
                        public void onResponse(RfidFrame.TagAccessFrame resp) {
                            if (null == tagUii) {
                                return;
                            }

                            if (null != ret.get()) {
                                stop();

                                return;
                            }

                            if (resp.hasMacAccessError() || resp.hasBackscatterError()) {
                                tagUii = null;
                                UhfInterrogatorHub.logTagAccessErrors("killTag", resp);

                                return;
                            }

                            ret.set(UhfInterrogatorBase.PasswordHelper.newKillResult(true, null,
                                    tagUii));
                        }
                    });
        } catch (UhfOperationException e) {
            e.printStackTrace();
            throw new AssertionError("MacCommandAbortException never thrown here");
        }

        return ret.get();
    }

    /**
     * Static helpers that map public StUhf types onto the commander's internal select types, plus
     * the shared even-length check on data.
     */
    private static final class UhfCommandConverter {
        static public UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectActionType toInternalAction(
                StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Action action) {

            // Maps by ordinal, so both enums must declare their constants in matching order. An
            // action whose ordinal is outside the internal list throws
            // ArrayIndexOutOfBoundsException.
            return UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectActionType.values()[action.ordinal()];

        }

        public static UhfRfidCommander.Rfid18k6cTypes.SelectCriterion[] uiiToSelectCriteria(StUhf.UII uii) {
            // The default target and action are read through a null-cast reference, which works
            // because Java resolves static members by the declared type without dereferencing.
            return uiiToSelectCriteria(uii,  ((UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectTarget) null).RFID_18K6C_TARGET_INVENTORY_S2,  UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectActionType.RFID_18K6C_ACTION_ASLINVA_DSLINVB);
        }

        public static UhfRfidCommander.Rfid18k6cTypes.SelectCriterion[] uiiToSelectCriteria(StUhf.UII uii,
                                                                                        UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectTarget target,
                                                                                        UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectActionType action) {
            ArrayList<UhfRfidCommander.Rfid18k6cTypes.SelectCriterion> retRaw = new ArrayList<UhfRfidCommander.Rfid18k6cTypes.SelectCriterion>();

            byte[] uiiBytes = uii.getBytes();

            int currentLeng;
            byte[] uiiPart;

            // Split the UII into mask parts of at most 32 bytes, starting at EPC bank offset 0x10
            for (int uiiIndex = 0, bankIndex = 0x10; uiiIndex < uiiBytes.length; uiiIndex += currentLeng, bankIndex += currentLeng) {
                // Each chunk takes up to 32 bytes. For example, a 12-byte UII gives one criterion
                // at offset 0x10 covering 96 bits. A 40-byte UII gives 32 bytes at 0x10 and 8
                // bytes at 0x30, because the offset advances by the chunk's byte count. An empty
                // UII gives an empty array.
                currentLeng = Math.min(uiiBytes.length - uiiIndex, 32);
                uiiPart = Arrays.copyOfRange(uiiBytes, uiiIndex, uiiIndex
                        + currentLeng);
                retRaw.add(UhfRfidCommander.Rfid18k6cTypes.SelectCriterion.createFromParts(StUhf.Bank.Epc,
                        bankIndex, currentLeng * 8, uiiPart, target,
                        action, false));
            }

            return retRaw.toArray(new UhfRfidCommander.Rfid18k6cTypes.SelectCriterion[0]);
        }

        static public UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectTarget toInternalTarget(
                StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Target target) {
            // Also maps by ordinal through the static values() of the internal target type,
            // reached through a null-cast reference. The two enums must therefore declare their
            // constants in the same order.
            return ((UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectTarget) null).values()[target.ordinal()];
        }

        /**
         * Rejects null, empty or odd-length data, because it is later split into 16-bit words. For
         * example, 3 bytes are rejected and 4 bytes pass as 2 words.
         */
        public static void checkEvenLength(byte[] data) {
            if (null == data || 0 == data.length || 0 != data.length % 2) {
                throw new java.lang.IllegalArgumentException();
            }
        }
    }
}
