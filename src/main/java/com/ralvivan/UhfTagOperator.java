/*
 * Drives a UHF tag reader as one shared instance that exposes the model-B interrogator interface.
 * The constructor fills the inherited list of supported functions and gives each function in that
 * list, as it stands when the loop runs, its own executor on the shared link. The nested
 * ModelBInterface looks those executors up, builds a command payload and runs it with the CRC
 * setting. It then turns the acknowledgement's status, flag 0 and payload bytes into booleans or
 * result objects. Methods on the outer class take the operator's lock and forward to that nested
 * object. init powers the module and connects the link, which the constructor leaves disabled.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Extends the shared device base with the executor type that every command here runs through.
 */
public final class UhfTagOperator extends AbstractUhfDevice<FrameCodec.Listener.Executors.Rlm.Executor> {

    /**
     * Lazily created on the first getInstance call and kept for the life of the class; nothing in
     * this class resets it.
     */
    static UhfTagOperator instance3;
    final ModelBInterface modelB;

    /**
     * The static synchronized lock makes the null check and the creation a single step, so
     * concurrent first callers all receive the same instance.
     */
    public static final synchronized UhfTagOperator getInstance() {
        if (instance3 == null) {
            instance3 = new UhfTagOperator();
        }
        return instance3;
    }

    /**
     * Private, so getInstance is the only way to build the operator.
     */
    private UhfTagOperator() {
        // The link starts disabled; init later powers the module and calls connect on it.
        link.setEnabled(false);
        mSupportedFunctions.add(StUhf.Function.AddFilter);
        mSupportedFunctions.add(StUhf.Function.DeleteFilterByIndex);
        mSupportedFunctions.add(StUhf.Function.EraseDataFromSingleTag);
        mSupportedFunctions.add(StUhf.Function.KillSingleTag);
        mSupportedFunctions.add(StUhf.Function.KillSingleTagWithKillPassword);
        mSupportedFunctions.add(StUhf.Function.LockMemFromSingleTag);
        mSupportedFunctions.add(StUhf.Function.SelectFilterByIndex);
        mSupportedFunctions.add(StUhf.Function.GetFilterByIndex);
        mSupportedFunctions.add(StUhf.Function.WriteBlockDataByUii);
        mSupportedFunctions.add(StUhf.Function.WriteBlockDataToSingleTag);
        mSupportedFunctions.add(StUhf.Function.EnterSleepMode);
        // The loop walks the whole list as it stands at this point. Each function added above, and
        // any the base class already listed, gets an executor keyed by that function. The three
        // functions added after the loop get none and are served by ModelBInterface methods that
        // reuse other calls.
        for (int i = 0; i < mSupportedFunctions.size(); i++) {
            StUhf.Function opCode = mSupportedFunctions.get(i);
            // Each executor shares the one link and sends the opcode that FunctionOpCode derives
            // from its function.
            executors.put(opCode, new FrameCodec.Listener.Executors.Rlm.Executor(link, new FunctionOpCode(opCode)));
        }
        mSupportedFunctions.add(StUhf.Function.ReadDataByUiiAfterIndex);
        mSupportedFunctions.add(StUhf.Function.ReadDataFromSingleTagAfterIndex);
        // Creating modelB also builds its fixed-opcode executor on the same link; every tag
        // command on this class is routed through modelB.
        modelB = new ModelBInterface();
        // DisableMaskSettings is served by selectFilterByIndex(0, 1), whose executor was created
        // in the loop above.
        mSupportedFunctions.add(StUhf.Function.DisableMaskSettings);
    }

    /**
     * Supplies the opcode for a command frame, either mapped from a function or fixed at
     * construction.
     */
    private final class FunctionOpCode extends FrameCodec.Command.Types.BaseCommand {

        // fixed opcode, used when no function is given
        private final int opCode;

        public FunctionOpCode(StUhf.Function f) {
            super(f);
            // While a function is present getOpCode never reads this field; Integer.MIN_VALUE is
            // returned only when function is null.
            opCode = Integer.MIN_VALUE;
        }

        public FunctionOpCode(int opcode) {
            // Used for opcodes that have no function, such as the 0x26 executor in
            // ModelBInterface.
            super(null);
            this.opCode = opcode;
        }

        @Override
        public int getOpCode() {
            // Function-based commands map their function through PasswordHelper.getRlmOpCode on
            // every call rather than caching the result.
            if (function != null) {
                return UhfInterrogatorBase.PasswordHelper.getRlmOpCode(function);
            } else {
                return opCode;
            }
        }
    }

    /**
     * Implements the model-B commands. Each of its own commands fetches the executor for its
     * function, builds a payload, executes with mIsCrcEnabled and maps the acknowledgement. A null
     * acknowledgement and any caught exception both end in false or null, and exceptions are only
     * printed. Methods that return commands.* results leave all of the work to the inherited
     * command set.
     */
    public class ModelBInterface extends StUhf.StUhfHeritages.InterrogatorModelBHeritage {

        /**
         * Fixed to opcode 0x26 and used only by startReadUserAndTidData, which installs its
         * callback on it.
         */
        protected final FrameCodec.Listener.Executors.Rlm.Executor executor;

        protected ModelBInterface() {
            this.executor = new FrameCodec.Listener.Executors.Rlm.Executor(link, new FunctionOpCode(0x26));
        }

        @Override
        public synchronized boolean addFilter(int sIndex, StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand sc) {
            FrameCodec.Listener.Executors.Rlm.Executor executor = getExecutor(StUhf.Function.AddFilter);
            try {
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().putSelection((byte) sIndex, sc);
                // A null acknowledgement is treated as no usable reply and gives false.
                FrameCodec.Acknowledgement acknowledge = executor.execute(mIsCrcEnabled, pld);
                if (acknowledge == null) {
                    return false;
                }
                boolean isOk = acknowledge.getStatus().isOk();
                if (isOk) {
                    return true;
                } else {
                    return false;
                }
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (java.io.IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Reached only after an exception was caught and printed.
            return false;
        }

        @Override
        public synchronized Boolean deleteFilterByIndex(int sIndex) {
            FrameCodec.Listener.Executors.Rlm.Executor executor = getExecutor(StUhf.Function.DeleteFilterByIndex);
            try {
                // Only the low byte of sIndex goes into the payload, as in addFilter.
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().putIndex((byte) sIndex);
                FrameCodec.Acknowledgement acknowledge = executor.execute(mIsCrcEnabled, pld);
                if (acknowledge == null) {
                    return false;
                }
                boolean isOk = acknowledge.getStatus().isOk();
                if (isOk) {
                    return true;
                } else {
                    return false;
                }
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (java.io.IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        }

        @Override
        public synchronized boolean enterSleepMode() throws IllegalStateException {
            FrameCodec.Listener.Executors.Rlm.Executor executor = getExecutor(StUhf.Function.EnterSleepMode);
            try {
                // An empty builder array means the frame carries no payload fields.
                FrameCodec.Acknowledgement acknowledge = executor.execute(mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[0]);
                if (acknowledge == null) {
                    return false;
                }
                boolean isOk = acknowledge.getStatus().isOk();
                if (isOk) {
                    // OK and no error code appended
                    if (!acknowledge.getStatus().hasFlag(0)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (java.io.IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        }

        @Override
        public synchronized StUhf.Result.EraseResult eraseDataFromSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte cnt) {
            FrameCodec.Listener.Executors.Rlm.Executor executor = getExecutor(StUhf.Function.EraseDataFromSingleTag);
            // Both stay null unless the matching branch below sets them, so the result never
            // carries both a UII and an error code.
            Integer ec = null;
            StUhf.UII uii = null;
            try {
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().putBankRange
                        (apwd.getBytes(), bank.getByte(), ptr, cnt);
                FrameCodec.Acknowledgement acknowledge = executor.execute
                        (mIsCrcEnabled, pld);
                if (acknowledge == null) {
                    return null;
                }
                boolean isOk = acknowledge.getStatus().isOk();
                if (isOk) {
                    uii = StUhf.UII.getNewInstanceByBytes(acknowledge.getPayload(), 0);
                } else {
                    // Flag 0 marks an appended error code; masking with 0xff keeps it unsigned, so
                    // a byte of 0xFE gives 254 rather than -2.
                    boolean isEcAppend = acknowledge.getStatus().hasFlag(0);
                    if (isEcAppend) {
                        ec = acknowledge.getPayload()[0] & 0xff;
                    }
                }
                return UhfInterrogatorBase.PasswordHelper.newEraseResult(isOk, ec, uii);
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (java.io.IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        public synchronized StUhf.InterrogatorModelB.UmbSelectionRecord[] getFilterByIndex(int sIndex, int sNum) {
            final FrameCodec.Listener.Executors.Rlm.Executor executor = getExecutor(StUhf.Function.GetFilterByIndex);
            // Final so the anonymous callback can capture it; the callback fills it and the code
            // below copies it after the wait.
            final ArrayList<StUhf.InterrogatorModelB.UmbSelectionRecord> srs = new ArrayList<StUhf.InterrogatorModelB.UmbSelectionRecord>();
            try {
                executor.setCallback(new FrameCodec.Listener.Callback() {
                    @Override
                    public void onAcknowledge(FrameCodec.Acknowledgement acknowledge) {
                        // Non-OK acknowledgements are skipped, as are records that parse to null
                        // or whose parsing throws, so the array can hold fewer than sNum entries.
                        if (acknowledge.getStatus().isOk()) {
                            byte[] pld = acknowledge.getPayload();
                            try {
                                StUhf.InterrogatorModelB.UmbSelectionRecord sr = StUhf.StUhfHeritages.InterrogatorModelBHeritage.newSelectionRecord(pld);
                                if (sr != null) {
                                    srs.add(sr);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // Start index and count are each truncated to one byte.
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().putIndexRange((byte) sIndex, (byte) sNum);
                FrameCodec.Acknowledgement acknowledge = executor.execute(mIsCrcEnabled, pld);
                if (acknowledge == null) {
                    return null;
                }
                boolean isOk = acknowledge.getStatus().isOk();
                if (isOk) {
                    // Sleeps two seconds before copying the list, so records handed to the
                    // callback in that time are included. Because the method is synchronized,
                    // other synchronized calls on modelB wait as well.
                    SystemClock.sleep(2000);
                    // The array is sized from the list at copy time; an OK reply with no records
                    // gives an empty array, not null.
                    StUhf.InterrogatorModelB.UmbSelectionRecord[] ret = new StUhf.InterrogatorModelB.UmbSelectionRecord[srs.size()];
                    for (int i = 0; i < ret.length; i++) {
                        ret[i] = srs.get(i);
                    }
                    return ret;
                } else {
                    return null;
                }
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (java.io.IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        public synchronized StUhf.Result.KillResult killSingleTagWithKillPassword
                (StUhf.KillPassword killPwd) {
            FrameCodec.Listener.Executors.Rlm.Executor executor = getExecutor(StUhf.Function.KillSingleTagWithKillPassword);
            try {
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().putPassword
                        (killPwd.getBytes());
                FrameCodec.Acknowledgement acknowledge = executor.execute
                        (mIsCrcEnabled, pld);
                if (acknowledge == null) {
                    return null;
                }
                boolean isOk = acknowledge.getStatus().isOk();
                if (isOk) {
                    StUhf.UII uii = StUhf.UII.getNewInstanceByBytes(acknowledge.getPayload(), 0);
                    return UhfInterrogatorBase.PasswordHelper.newKillResult(isOk, null, uii);
                } else {
                    boolean isEcAppend = acknowledge.getStatus().hasFlag(0);
                    Integer ec = null;
                    if (isEcAppend) {
                        ec = acknowledge.getPayload()[0] & 0xff;
                    }
                    return UhfInterrogatorBase.PasswordHelper.newKillResult(isOk, ec, null);
                }
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (java.io.IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        public synchronized StUhf.Result.LockResult lockMemFromSingleTag(StUhf.AccessPassword apwd, StUhf.LockParameter lockdata) {
            FrameCodec.Listener.Executors.Rlm.Executor executor = getExecutor(StUhf.Function.LockMemFromSingleTag);
            try {
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().putLock
                        (apwd.getBytes(), UhfInterrogatorBase.PasswordHelper.LockParameterEncoder.of(lockdata).toBytes());
                FrameCodec.Acknowledgement acknowledge = executor.execute
                        (mIsCrcEnabled, pld);
                if (acknowledge == null) {
                    return null;
                }
                boolean isOk = acknowledge.getStatus().isOk();
                if (isOk) {
                    StUhf.UII uii = StUhf.UII.getNewInstanceByBytes(acknowledge.getPayload(), 0);
                    return UhfInterrogatorBase.PasswordHelper.newLockResult(isOk, null, uii);
                } else {
                    boolean isEcAppend = acknowledge.getStatus().hasFlag(0);
                    Integer ec = null;
                    if (isEcAppend) {
                        ec = acknowledge.getPayload()[0] & 0xff;
                    }
                    return UhfInterrogatorBase.PasswordHelper.newLockResult(isOk, ec, null);
                }
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (java.io.IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        public synchronized StUhf.Result.ReadResult readDataByUiiAfterIndex(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, StUhf.UII realUii) throws IllegalStateException {
            return readDataByUii(apwd, bank, ptr, (byte) 0, realUii);
        }

        @Override
        public synchronized StUhf.Result.ReadResult readDataFromSingleTagAfterIndex(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr) throws IllegalStateException {
            return readDataFromSingleTag(apwd, bank, ptr, 0);
        }

        @Override
        public synchronized StUhf.InterrogatorModelB.UmbUniqueIdentifier readUniqueIdentifier() throws IllegalStateException {
            FrameCodec.Listener.Executors.Rlm.Executor executor = getExecutor(StUhf.Function.ReadUid);
            try {
                FrameCodec.Acknowledgement ack = executor.execute(mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[0]);
                if (ack != null && ack.getStatus().isOk()) {
                    if (ack.getStatus().hasFlag(0)) {
                        byte[] bs = ack.getPayload();
                        return StUhf.StUhfHeritages.InterrogatorModelBHeritage.newUmbUniqueIdentifier(bs);
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public synchronized Boolean selectFilterByIndex(int sIndex, int sNum) {
            FrameCodec.Listener.Executors.Rlm.Executor executor = getExecutor(StUhf.Function.SelectFilterByIndex);
            try {
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().putIndexRange((byte) sIndex, (byte) sNum);
                FrameCodec.Acknowledgement acknowledge = executor.execute(mIsCrcEnabled, pld);
                if (acknowledge == null) {
                    return false;
                }
                boolean isOk = acknowledge.getStatus().isOk();
                if (isOk) {
                    return true;
                } else {
                    return false;
                }
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (java.io.IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        }

        @Override
        public synchronized StUhf.Result.WriteResult writeBlockDataByUii(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte[] data, StUhf.UII uii) {
            FrameCodec.Listener.Executors.Rlm.Executor executor = getExecutor(StUhf.Function.WriteBlockDataByUii);
            try {
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().putBankWriteByUii
                        (apwd.getBytes(), bank.getByte(), ptr, data, uii.getBytes());
                FrameCodec.Acknowledgement acknowledge = executor.execute
                        (mIsCrcEnabled, pld);
                if (acknowledge == null) {
                    return null;
                }

                byte[] bp = acknowledge.getPayload();

                final boolean isOk = acknowledge.getStatus().isOk();
                // On failure the error code defaults to 0, not null. Payload byte 0 replaces it
                // only when flag 0 is set and the payload is non-empty. The written word count is
                // taken from byte 1 when at least two bytes arrived, otherwise it is 0.
                if (!isOk) {
                    Integer errorCode = 0;
                    if (acknowledge.getStatus().hasFlag(0) && bp.length > 0) {
                        errorCode = bp[0] & 0xff;
                    }
                    int len = 0;
                    if (bp.length >= 2) {
                        len = bp[1] & 0xff;
                    }
                    return UhfInterrogatorBase.PasswordHelper.newWriteResult(false, errorCode, len, uii);
                } else {
                    // On success the count is derived from the request as data.length / 2 words: 8
                    // bytes give 4, and 5 bytes give 2 because integer division drops the odd
                    // byte.
                    return UhfInterrogatorBase.PasswordHelper.newWriteResult(true, null, data.length / 2, uii);
                }
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (java.io.IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        public synchronized StUhf.Result.WriteResult writeBlockDataToSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte[] data) {
            FrameCodec.Listener.Executors.Rlm.Executor executor = getExecutor(StUhf.Function.WriteBlockDataToSingleTag);
            try {
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().putBankWrite
                        (apwd.getBytes(), bank.getByte(), ptr, data);
                FrameCodec.Acknowledgement acknowledge = executor.execute
                        (mIsCrcEnabled, pld);
                if (acknowledge == null) {
                    return null;
                }
                byte[] bp = acknowledge.getPayload();

                StUhf.UII uii = StUhf.UII.getNewInstanceByBytes(bp, 0);

                final boolean isOk = acknowledge.getStatus().isOk();
                if (!isOk) {
                    Integer errorCode = 0;
                    // The failure fields sit after the UII. If getUiiLength() returns 14, the
                    // error code is byte 14 and the written count is byte 15, which is read only
                    // when the payload has at least 16 bytes.
                    if (acknowledge.getStatus().hasFlag(0) && bp.length > uii.getUiiLength()) {
                        errorCode = bp[uii.getUiiLength()] & 0xff;
                    }
                    int len = 0;
                    if (bp.length >= uii.getUiiLength() + 2) {
                        len = bp[uii.getUiiLength() + 1] & 0xff;
                    }
                    return UhfInterrogatorBase.PasswordHelper.newWriteResult(false, errorCode, len, uii);
                } else {
                    return UhfInterrogatorBase.PasswordHelper.newWriteResult(true, null, data.length / 2, uii);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        public boolean startReadUserAndTidData(StUhf.Bank bank1, int index1, int length1, StUhf.Bank bank2, Integer index2, Integer length2, StUhf.Q q, StUhf.InterrogatorModelB.UmbUserTidReadDataLisener lisener) {
            Preconditions.checkArgument(bank1 != null, "bank1 cannot be null");
            Preconditions.checkArgument(lisener != null, "lisener cannot be null");
            if (bank2 == null) {
                Preconditions.checkArgument(index2 == null, "bank2==null,so index2 must be null");
                Preconditions.checkArgument(length2 == null, "length2==null,so index2 must be null");
            } else {
                Preconditions.checkArgument(index2 != null, "bank2!=null,so index2 must not be null");
                Preconditions.checkArgument(length2 != null, "length2!=null,so index2 must not be null");
            }
            try {
                // The callback is installed before execute. It stays on the 0x26 executor after a
                // true return and is cleared on every false path.
                executor.setCallback(new FrameCodec.Listener.Callback() {
                    @Override
                    public void onAcknowledge(FrameCodec.Acknowledgement ack) {
                        if (!ack.getStatus().isOk()) {
                            return;
                        }
                        byte[] payload = ack.getPayload();
                        // Non-OK acknowledgements and null or empty payloads produce no event.
                        if (payload == null || payload.length <= 0) {
                            return;
                        }
                        // each data block has two header bytes, the second one holding its length; the UII follows
                        int idx1 = 0;
                        int dataIdx1 = idx1 + 2;
                        int dataLen1 = payload[idx1 + 1] & 0xff;
                        byte[] data1 = ByteUtils.copyRange(payload, dataIdx1, dataIdx1 + dataLen1);
                        byte[] data2 = null;
                        int uiiIndex;
                        // Flag 0 set means a second block follows the first. For example, with a
                        // payload holding a header, a length byte of 4 and four data bytes, then a
                        // header, a length byte of 2 and two data bytes: data1 starts at byte 2,
                        // the second length is byte 7, data2 starts at byte 8 and the UII at byte
                        // 10. With flag 0 clear, the UII would start at byte 6.
                        if (!ack.getStatus().hasFlag(0)) {
                            uiiIndex = dataIdx1 + dataLen1;
                        } else {
                            int idx2 = dataIdx1 + dataLen1;
                            int dataIdx2 = idx2 + 2;
                            int dataLen2 = payload[idx2 + 1] & 0xff;
                            data2 = ByteUtils.copyRange(payload, dataIdx2, dataIdx2 + dataLen2);
                            uiiIndex = dataIdx2 + dataLen2;
                        }
                        StUhf.UII uii = StUhf.UII.getNewInstanceByBytes(payload, uiiIndex);
                        // Each parsed reply becomes one listener event; the holder clones both
                        // data arrays.
                        lisener.onNewUserTidDataRead(new UserTidReadHolder.UserTidReadDataImpl(
                                uii, bank1, data1, bank2, data2));
                    }
                });
                StUhf.AccessPassword apwd = StUhf.AccessPassword.getNewInstance((byte) 0, (byte) 0, (byte) 0, (byte) 0);
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder();
                // With no second bank the single-bank payload is built. Otherwise index2 and
                // length2 are unboxed, and length2 is truncated to a byte like length1, so 300
                // becomes 44.
                if (bank2 == null) {
                    pld.putUserTidRead(apwd, bank1, index1, (byte) length1, q);
                } else {
                    pld.putUserTidReadTwoBanks(apwd, bank1, index1, (byte) length1, bank2, (int) index2, (byte) (int) length2, q);
                }
                FrameCodec.Acknowledgement acknowledge = executor.execute
                        (mIsCrcEnabled, pld);
                // No reply and a non-OK status both remove the callback before returning false.
                if (acknowledge == null) {
                    executor.setCallback((FrameCodec.Listener.Callback) null);
                    return false;
                }
                boolean isOk = acknowledge.getStatus().isOk();
                if (isOk) {
                    return true;
                } else {
                    executor.setCallback((FrameCodec.Listener.Callback) null);
                    return false;
                }
            } catch (IllegalArgumentException e1) {
                // Each exception path also clears the callback before falling through to false.
                executor.setCallback((FrameCodec.Listener.Callback) null);
                e1.printStackTrace();
            } catch (java.io.IOException e1) {
                executor.setCallback((FrameCodec.Listener.Callback) null);
                e1.printStackTrace();
            } catch (Exception e1) {
                executor.setCallback((FrameCodec.Listener.Callback) null);
                e1.printStackTrace();
            }
            return false;
        }

        @Override
        public StUhf.Result.EraseResult eraseDataByUii(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte wordCnt, StUhf.UII uii) {
            return commands.eraseDataByUii(apwd, bank, ptr, wordCnt, uii);
        }

        @Override
        public StUhf.Frequency getFrequency() {
            return commands.getFrequency();
        }

        @Override
        public Integer getPower() {
            return commands.getPower();
        }

        @Override
        public StUhf.Version getVersion() {
            return commands.getVersion();
        }

        @Override
        public StUhf.UII inventorySingleStep() {
            return commands.inventorySingleStep();
        }

        @Override
        public StUhf.Result.KillResult killTagByUiiWithKillPassword(StUhf.KillPassword killPwd, StUhf.UII uii) {
            return commands.killTagByUiiWithKillPassword(killPwd, uii);
        }

        @Override
        public StUhf.Result.LockResult lockMemByUii(StUhf.AccessPassword apwd, StUhf.LockParameter lockdata, StUhf.UII uii) {
            return commands.lockMemByUii(apwd, lockdata, uii);
        }

        @Override
        public StUhf.Result.ReadResult readDataByUii(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte cnt, StUhf.UII uii) {
            return commands.readDataByUii(apwd, bank, ptr, cnt, uii);
        }

        @Override
        public StUhf.Result.ReadResult readDataFromSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, int cnt) {
            return commands.readDataFromSingleTag(apwd, bank, ptr, cnt);
        }

        @Override
        public boolean setFrequency(StUhf.Frequency frequency) {
            return commands.setFrequency(frequency);
        }

        @Override
        public boolean setPower(int power) {
            return commands.setPower(power);
        }

        @Override
        public boolean startInventorySingleTag(StUhf.OnNewUiiInventoried lisener) {
            return commands.startInventorySingleTag(lisener);
        }

        @Override
        public boolean startInventoryWithAntiCollision(StUhf.Q startQ, StUhf.OnNewUiiInventoried lisener) {
            return commands.startInventoryWithAntiCollision(startQ, lisener);
        }

        @Override
        public boolean stopOperation() {
            return commands.stopOperation();
        }

        @Override
        public StUhf.Result.WriteResult writeWordDataByUii(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte[] data, StUhf.UII uii) {
            return commands.writeWordDataByUii(apwd, bank, ptr, data, uii);
        }

        @Override
        public StUhf.Result.WriteResult writeWordDataToSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte[] data) {
            return commands.writeWordDataToSingleTag(apwd, bank, ptr, data);
        }

        @Override
        public StUhf.Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(StUhf.AccessPassword apwd) {
            return commands.getAccessPasswordFromSingleTag(apwd);
        }

        @Override
        public StUhf.Result.GetKillPasswordResult getKillPasswordFromSingleTag(StUhf.AccessPassword apwd) {
            return commands.getKillPasswordFromSingleTag(apwd);
        }

        @Override
        public synchronized StUhf.Result.SetAccessPasswordResult setAccessPasswordToSingleTag(StUhf.AccessPassword apwd, StUhf.AccessPassword newApwd) {
            Preconditions.checkArgument(apwd != null, "apwd cannot be null");
            Preconditions.checkArgument(newApwd != null, "kpwd cannot be null");
            StUhf.Result.WriteResult wr = writeBlockDataToSingleTag(apwd, StUhf.Bank.Reserved, 2, newApwd.getBytes());
            if (wr == null) {
                return null;
            } else if (!wr.isSucceeded()) {
                return UhfInterrogatorBase.PasswordHelper.newSetAccessPasswordResult(false, null, wr.getWrittenWordsNum(), wr.getUii());
            } else {
                return UhfInterrogatorBase.PasswordHelper.newSetAccessPasswordResult(true, null, wr.getWrittenWordsNum(), wr.getUii());
            }
        }

        @Override
        public synchronized StUhf.Result.SetKillPasswordResult setKillPasswordToSingleTag(StUhf.AccessPassword apwd, StUhf.KillPassword kpwd) {
            Preconditions.checkArgument(apwd != null, "apwd cannot be null");
            Preconditions.checkArgument(kpwd != null, "kpwd cannot be null");
            StUhf.Result.WriteResult wr = writeBlockDataToSingleTag(apwd, StUhf.Bank.Reserved, 0, kpwd.getBytes());
            if (wr == null) {
                return null;
            } else if (!wr.isSucceeded()) {
                return UhfInterrogatorBase.PasswordHelper.newSetKillPasswordResult(false, null, wr.getWrittenWordsNum(), wr.getUii());
            } else {
                return UhfInterrogatorBase.PasswordHelper.newSetKillPasswordResult(true, null, wr.getWrittenWordsNum(), wr.getUii());
            }
        }
    }

    @Override
    public synchronized boolean addFilter(int sIndex, StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand sc) {
        return modelB.addFilter(sIndex, sc);
    }

    @Override
    public synchronized Boolean deleteFilterByIndex(int sIndex) {
        return modelB.deleteFilterByIndex(sIndex);
    }

    @Override
    public synchronized boolean enterSleepMode() throws IllegalStateException {
        return modelB.enterSleepMode();
    }

    @Override
    public synchronized StUhf.Result.EraseResult eraseDataFromSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte cnt) {
        return modelB.eraseDataFromSingleTag(apwd, bank, ptr, cnt);
    }

    @Override
    public synchronized StUhf.InterrogatorModelB.UmbSelectionRecord[] getFilterByIndex(int sIndex, int sNum) {
        return modelB.getFilterByIndex(sIndex, sNum);
    }

    @Override
    public synchronized StUhf.Result.KillResult killSingleTagWithKillPassword(StUhf.KillPassword killPwd) {
        return modelB.killSingleTagWithKillPassword(killPwd);
    }

    @Override
    public synchronized StUhf.Result.LockResult lockMemFromSingleTag(StUhf.AccessPassword apwd, StUhf.LockParameter lockdata) {
        return modelB.lockMemFromSingleTag(apwd, lockdata);
    }

    @Override
    public synchronized StUhf.Result.ReadResult readDataByUiiAfterIndex(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, StUhf.UII realUii) throws IllegalStateException {
        return modelB.readDataByUiiAfterIndex(apwd, bank, ptr, realUii);
    }

    @Override
    public synchronized StUhf.Result.ReadResult readDataFromSingleTagAfterIndex(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr) throws IllegalStateException {
        return modelB.readDataFromSingleTagAfterIndex(apwd, bank, ptr);
    }

    @Override
    public synchronized Boolean selectFilterByIndex(int sIndex, int sNum) {
        return modelB.selectFilterByIndex(sIndex, sNum);
    }

    @Override
    public synchronized StUhf.Result.WriteResult writeBlockDataByUii(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte[] data, StUhf.UII uii) {
        return modelB.writeBlockDataByUii(apwd, bank, ptr, data, uii);
    }

    @Override
    public synchronized StUhf.Result.WriteResult writeBlockDataToSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte[] data) {
        return modelB.writeBlockDataToSingleTag(apwd, bank, ptr, data);
    }

    @Override
    public synchronized StUhf.Result.SetAccessPasswordResult setAccessPasswordToSingleTag(StUhf.AccessPassword apwd, StUhf.AccessPassword newApwd) {
        StUhf.Result.WriteResult wr = modelB.writeBlockDataToSingleTag(apwd, StUhf.Bank.Reserved, 2, newApwd.getBytes());
        if (wr == null) {
            return null;
        } else if (!wr.isSucceeded()) {
            return UhfInterrogatorBase.PasswordHelper.newSetAccessPasswordResult(false, null, wr.getWrittenWordsNum(), wr.getUii());
        } else {
            return UhfInterrogatorBase.PasswordHelper.newSetAccessPasswordResult(true, null, wr.getWrittenWordsNum(), wr.getUii());
        }
    }

    @Override
    public synchronized StUhf.Result.SetKillPasswordResult setKillPasswordToSingleTag(StUhf.AccessPassword apwd, StUhf.KillPassword kpwd) {
        StUhf.Result.WriteResult wr = modelB.writeBlockDataToSingleTag(apwd, StUhf.Bank.Reserved, 0, kpwd.getBytes());
        if (wr == null) {
            return null;
        } else if (!wr.isSucceeded()) {
            return UhfInterrogatorBase.PasswordHelper.newSetKillPasswordResult(false, null, wr.getWrittenWordsNum(), wr.getUii());
        } else {
            return UhfInterrogatorBase.PasswordHelper.newSetKillPasswordResult(true, null, wr.getWrittenWordsNum(), wr.getUii());
        }
    }

    @Override
    public synchronized Boolean disableMaskSettings() {
        return modelB.selectFilterByIndex(0, 1);
    }

    /**
     * Holds the value type handed to startReadUserAndTidData's listener.
     */
    protected static class UserTidReadHolder {

        /**
         * One user/TID read result. The arrays are cloned on the way in and on every get, so
         * neither the parser nor a caller can change the stored bytes.
         */
        public static final class UserTidReadDataImpl extends StUhf.StUhfHeritages.InterrogatorModelBHeritage.UserTidReadData {

            private final byte[] data1;
            private final byte[] data2;
            private final StUhf.UII uii;

            private UserTidReadDataImpl(StUhf.UII uii, StUhf.Bank bank1, byte[] data1, StUhf.Bank bank2, byte[] data2) {
                this.uii = uii;
                this.data1 = data1 != null ? data1.clone() : null;
                this.data2 = data2 != null ? data2.clone() : null;
            }

            @Override
            public byte[] getData1() {
                return data1 != null ? data1.clone() : null;
            }

            @Override
            public byte[] getData2() {
                // A null data2, as in a single-bank read, stays null rather than becoming an empty
                // array.
                return data2 != null ? data2.clone() : null;
            }

            @Override
            public StUhf.UII getUii() {
                return uii;
            }
        }
    }

    @Override
    public StUhf.InterrogatorModel getInterrogatorModel() {
        // A fixed value; this operator reports only model B.
        return StUhf.InterrogatorModel.InterrogatorModelB;
    }

    @Override
    public StUhf.InterrogatorModelB getInterrogatorInterfaceAsModelB() {
        // Returns the same modelB object every time, so all callers share its executors and
        // callbacks.
        return modelB;
    }


    @Override
    public synchronized boolean init() {

        if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().obtain().size() != 0)
            return false;
        ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOn();
        SystemClock.sleep(100);
        return link.connect();
    }

    @Override
    public Set<Class<?>> getInterrogatorInterfaces() {
        // A new set is built on every call, so callers may modify it; it holds only
        // InterrogatorModelB.
        HashSet<Class<?>> ret = new HashSet<Class<?>>();
        ret.add(StUhf.InterrogatorModelB.class);
        return ret;
    }


}
