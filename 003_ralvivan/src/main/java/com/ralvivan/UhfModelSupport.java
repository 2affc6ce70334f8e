/*
 * Helper code that links the public UHF reader API to each reader model's protocol.
 * PasswordFactory turns lock settings into a 24-bit lock mask and turns integers into password
 * objects. ModelRecognizer powers the module through SystemManager's device, sends probe frames
 * over the serial port and matches the reply against each model's frame format in turn. The
 * per-model adapters are abstract bases. The ModelC and ModelF adapters add static tables that map
 * lock and permission enums to readable/writable Boolean pairs. ModelF also adds converters
 * between its query and select-criteria types and their native counterparts, plus factories for
 * its result objects.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcLockParamter;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfInventoriedTagInfo;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfPostMatchCriteria;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfQueryTagGroup;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfResults.ResultOfGettingAccessPassword;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfResults.ResultOfGettingKillPassword;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfResults.ResultOfKilling;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfResults.ResultOfLocking;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfResults.ResultOfReading;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfResults.ResultOfSettingAccessPassword;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfResults.ResultOfSettingKillPassword;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfResults.ResultOfWriting;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfTagMemPerm;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelF.UmfTagPwdPerm;
import com.ralvivan.support.util.ByteUtils;
import com.ralvivan.support.util.common.LogUtils;
import com.ralvivan.support.util.common.SerialTransceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class UhfModelSupport extends StUhf {


    /**
     * Holds only static helpers and the nested LockMaskBuilder; the private constructor keeps it
     * from being instantiated.
     */
    public static class PasswordFactory extends _StUhf_ {
        private PasswordFactory() {
        }

        /**
         * Turns a LockParameter into a three-byte lock mask. Bits 10 to 19 mark which settings
         * change and bits 0 to 9 carry the new value of each. Bits 20 to 23 are never set.
         */
        public static final class LockMaskBuilder extends _StUhf_.LockParameterProxy {

            /**
             * The mask field's initializer runs after super(...) returns and before these calls,
             * so the array exists when the apply methods write into it. Each group writes its own
             * pair of bit positions, so the order of the five calls does not change the result.
             */
            private LockMaskBuilder(LockParameter lockParameter) {
                super(lockParameter);
                applyKillLock(getKillPwdRW(), getKillPermaLock());
                applyAccessLock(getAccessPwdRw(), getAccessPermaLock());
                applyUiiLock(getUiiPwdW(), getUiiPermaLock());
                applyTidLock(getTidPwdW(), getTidPermaLock());
                applyUserLock(getUserPwdW(), getUserPermaLock());
            }

            /**
             * The mask is complete once this returns; read it with getMask.
             */
            public static LockMaskBuilder of(LockParameter lockParameter) {
                return new LockMaskBuilder(lockParameter);
            }

            /**
             * These overrides return the superclass values unchanged. The constructor reads each
             * setting through them, and a null value means that setting is left as it is.
             */
            @Override
            public Boolean getKillPwdRW() {
                return super.getKillPwdRW();
            }

            @Override
            public Boolean getKillPermaLock() {
                return super.getKillPermaLock();
            }

            @Override
            public Boolean getAccessPwdRw() {
                return super.getAccessPwdRw();
            }

            @Override
            public Boolean getAccessPermaLock() {
                return super.getAccessPermaLock();
            }

            @Override
            public Boolean getUiiPwdW() {
                return super.getUiiPwdW();
            }

            @Override
            public Boolean getUiiPermaLock() {
                return super.getUiiPermaLock();
            }

            @Override
            public Boolean getTidPwdW() {
                return super.getTidPwdW();
            }

            @Override
            public Boolean getTidPermaLock() {
                return super.getTidPermaLock();
            }

            @Override
            public Boolean getUserPwdW() {
                return super.getUserPwdW();
            }

            @Override
            public Boolean getUserPermaLock() {
                return super.getUserPermaLock();
            }

            /**
             * Kill password: bits 19 and 18 mark which of its two settings change, and bits 9 and
             * 8 hold the values. Example: pwdRW true with permaLock null sets bits 19 and 9 and
             * clears 18 and 8, so this group puts 0x08 in mask[0] and 0x02 in mask[1].
             */
            private void applyKillLock(Boolean pwdRW, Boolean permaLock) {
                applyLockBits(pwdRW, 19, 9);
                applyLockBits(permaLock, 18, 8);
            }

            /**
             * Access password: mask bits 17/16 and action bits 7/6. Bit 17 lands in mask[0] as
             * 0x02 and bit 7 in mask[2] as 0x80.
             */
            private void applyAccessLock(Boolean pwdRW, Boolean permaLock) {
                applyLockBits(pwdRW, 17, 7);
                applyLockBits(permaLock, 16, 6);
            }

            /**
             * UII bank: mask bits 15/14 fall in mask[1] as 0x80 and 0x40, and action bits 5/4 fall
             * in mask[2] as 0x20 and 0x10.
             */
            private void applyUiiLock(Boolean pwdR, Boolean permaLock) {
                applyLockBits(pwdR, 15, 5);
                applyLockBits(permaLock, 14, 4);
            }

            /**
             * TID bank: mask bits 13/12 are mask[1] 0x20 and 0x10, and action bits 3/2 are mask[2]
             * 0x08 and 0x04.
             */
            private void applyTidLock(Boolean pwdR, Boolean permaLock) {
                applyLockBits(pwdR, 13, 3);
                applyLockBits(permaLock, 12, 2);
            }

            /**
             * User bank: mask bits 11/10 are mask[1] 0x08 and 0x04, and action bits 1/0 are
             * mask[2] 0x02 and 0x01.
             */
            private void applyUserLock(Boolean pwdR, Boolean permaLock) {
                applyLockBits(pwdR, 11, 1);
                applyLockBits(permaLock, 10, 0);
            }

            /**
             * A non-null value sets the mask bit and copies the value into the action bit. Null
             * clears both bits, so that setting is marked as unchanged. Clearing rather than
             * skipping makes the result independent of what the array held before.
             */
            private void applyLockBits(Boolean value, int maskBitIndex, int actionBitIndex) {
                if (value != null) {
                    setMaskBit(true, maskBitIndex);
                    setMaskBit(value, actionBitIndex);
                } else {
                    setMaskBit(false, maskBitIndex);
                    setMaskBit(false, actionBitIndex);
                }
            }

            // bit 0 is the lowest bit of the last byte
            private void setMaskBit(boolean value, int index) {
                // Only indexes 0 to 23 fit in three bytes; any other index throws
                // IllegalArgumentException. Bytes are counted from the end. Example: index 19
                // gives byteIndex 2 - 19/8 = 0 and bitIndex 19 % 8 = 3, so mask[0] gets 0x08.
                if (index >= 0 && index < 24) {
                    int byteIndex = 2 - index / 8;
                    int bitIndex = index % 8;
                    // For bit 7 the cast yields a negative byte, but |= and &= ~ act on the same
                    // bit pattern, so that bit is set and cleared like the others.
                    byte bitMask = (byte) (1 << bitIndex);
                    if (value) {
                        mask[byteIndex] |= bitMask;
                    } else {
                        mask[byteIndex] &= ~bitMask;
                    }
                } else {
                    throw new IllegalArgumentException();
                }
            }

            /**
             * Starts all zero; only setMaskBit changes it.
             */
            private byte
                    mask[] = new byte[3];

            /**
             * Returns a copy, so a caller cannot change the builder's mask through the returned
             * array.
             */
            public final byte[] getMask() {
                return mask.clone();
            }
        }

        /**
         * Passes the command to the inherited isTruncate and returns its answer unchanged.
         */
        public static boolean shouldTruncate(final StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand selectionCommand) {
            return isTruncate(selectionCommand);
        }

        /**
         * Converts the int into the four-byte array from ByteUtils.toBytesBE and wraps it as an
         * AccessPassword.
         */
        public static StUhf.AccessPassword toAccessPassword(int accessPassword) {
            return StUhf.AccessPassword.getNewInstance(ByteUtils.toBytesBE(accessPassword, 4));
        }


        /**
         * Same conversion as toAccessPassword, wrapped as a KillPassword instead.
         */
        public static StUhf.KillPassword toKillPassword(int accessPassword) {
            return StUhf.KillPassword.getNewInstance(ByteUtils.toBytesBE(accessPassword, 4));
        }
    }


    /**
     * Works out which reader model answers on the UHF serial port. It powers the module, sends
     * probe frames and matches the reply against each model's frame format.
     */
    public static final class ModelRecognizer {

        public ModelRecognizer() {
        }

        private static final String TAG = "ModelRecognizer";

        /**
         * Returns null without touching the port when the device already has users. Otherwise it
         * tries a mask-command probe, then UhfDetector.detect(), then a plain probe frame. It
         * stops at the first of these that yields a model and returns null if none does. The
         * finally block releases the device on every path that enters the try, including
         * exceptions from the port. The early return comes before the try and releases nothing.
         */
        public final InterrogatorModel recognize() throws IOException {
            if (SystemManager.getInstance().uhf().device().users().size() != 0) {
                return null;
            }
            try {
                // buffer collects the bytes of the current probe's reply. queue receives raw
                // chunks from the transceiver's listener.
                final ArrayList<Byte> buffer = new ArrayList<Byte>();
                final ArrayBlockingQueue<byte[]> queue = new ArrayBlockingQueue<byte[]>(1024);

                final SerialTransceiver transceiver = SerialTransceiver
                        .openPort(SystemManager.getInstance().uhf().device().serialPortPath(),
                                115200
                        );
                // The listener only enqueues; parsing happens on this thread in pollResponse.
                // ArrayBlockingQueue.add throws IllegalStateException if 1024 chunks are already
                // waiting.
                transceiver.setDataListener(new SerialTransceiver.DataListener() {
                    @Override
                    public void onData(byte[] readBuf) {
                        queue.add(readBuf);
                    }
                });
                transceiver.open();

                byte[] testFrame;

                // power-cycle the module before probing
                SystemManager.getInstance().uhf().device().powerOff();
                SystemClock.sleep(50);
                SystemManager.getInstance().uhf().device().powerOn();
                // Waits 500 ms after power-on before sending, and another 500 ms after sending
                // before polling. pollResponse then waits at most 200 ms more for the first chunk.
                SystemClock.sleep(500);

                testFrame = buildProbeMaskFrame();
                LogUtils.BytesLog.errorBytes(TAG, "test send a frame:", testFrame);
                transceiver.send(testFrame);
                SystemClock.sleep(500);
                InterrogatorModel model = pollResponse(queue, buffer);

                // On a match the module is powered off and the port closed before returning, and
                // the second probe is skipped.
                if (model != null) {
                    SystemManager.getInstance().uhf().device().powerOff();
                    transceiver.close();
                    Log2.info(TAG, "tested:" + ((model != null) ? model.name() : "null"));
                    return model;
                } else {

                    transceiver.close();
                    SystemManager.getInstance().uhf().device().powerOff();
                    SystemClock.sleep(50);

                    {
                        // A non-null detector result ends recognition with that instance's model.
                        // The port is already closed and the module powered off by the lines
                        // above, and the plain-probe retry below is skipped.
                        StUhf uhf = UhfDetector.detect();
                        if (uhf != null) {
                            InterrogatorModel model2 = uhf.getInterrogatorModel();
                            return model2;
                        }
                    }

                    // no answer to the mask frame: retry with the plain probe frame
                    SystemManager.getInstance().uhf().device().powerOff();
                    SystemClock.sleep(50);
                    SystemManager.getInstance().uhf().device().powerOn();
                    buffer.clear();
                    // The queue is emptied as well, so late chunks from the first probe are not
                    // taken as the reply to the plain frame.
                    queue.clear();
                    transceiver.open();
                    SystemClock.sleep(500);

                    testFrame = getProbeFrame();
                    LogUtils.BytesLog.errorBytes(TAG, "test send a frame:", testFrame);
                    transceiver.send(testFrame);
                    SystemClock.sleep(500);

                    // Whatever pollResponse returns here, null included, is the final answer.
                    // Power-off and close run before it is returned.
                    model = pollResponse(queue, buffer);
                    SystemManager.getInstance().uhf().device().powerOff();
                    transceiver.close();
                    Log2.info(TAG, "tested:" + ((model != null) ? model.name() : "null"));
                    return model;
                }
            } finally {
                SystemManager.getInstance().uhf().device().release();
            }


        }

        /**
         * Builds a SetMaskEnable command frame. Its payload is a Dismatch mask over the EPC bank
         * that uses the plain probe frame's bytes as the mask value. If toMaskPayload throws
         * IOException, the trace is printed and the frame is built without a payload.
         */
        private byte[] buildProbeMaskFrame() {
            StUhf.InterrogatorModelC.UmcMask mask = StUhf.InterrogatorModelC.UmcMask.getInstanceToMatchEpcInEpcBank(
                    StUhf.InterrogatorModelC.UmcMask.MaskMode.Dismatch,
                    0x00l, 0x01l, getProbeFrame()

            );

            final ModelCProtocol.CommandFrame.CommandFrameBuilder builder = new ModelCProtocol.CommandFrame
                    .CommandFrameBuilder(ModelCProtocol.Fields.CommandCode.fromId(ModelCProtocol.CommandFrame.CommandType.SetMaskEnable.getId()));
            try {
                final byte[] maskPayload = UhfInterrogator.toMaskPayload(mask);
                final ModelCProtocol.Fields.Payload payload = ModelCProtocol.Fields.Payload.of(maskPayload);
                builder.setPayload(payload);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return builder.build().toBytes();
        }


        private byte[] getSyncFrame() {
            return new byte[]{(byte) 0xAA, (byte) 0x02, (byte) 0x07, (byte) 0x55};
        }


        private byte[] getProbeFrame() {
            return new byte[]{(byte) 0xA0, (byte) 0x03, (byte) 0xFF, (byte) 0x72, (byte) 0xEC};
        }

        @SuppressWarnings("unused")
        private byte[] getInitFrame() {
            return new byte[]{
                    (byte) 0xA5, (byte) 0x5A,
                    0x00, 0x08,
                    0x00, 0x08, 0x0D, 0x0A
            };
        }

        /**
         * Waits up to 200 ms for the first chunk and returns null on timeout or interrupt. Once a
         * chunk arrives, it drains the chunks already queued at that moment without waiting, then
         * matches the whole buffer.
         */
        private InterrogatorModel pollResponse(ArrayBlockingQueue<byte[]> queue, ArrayList<Byte> buffer) {
            byte[] responseData = null;
            try {
                responseData = queue.poll(200, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                SystemClock.sleep(200);
                Thread.interrupted();
            }
            if (responseData == null) {
                return null;
            } else {
                // The buffer keeps every byte added since the current probe started; it is
                // cleared before the retry, so bytes from the first probe are not in it.
                buffer.addAll(ByteUtils.toList(responseData));
                while (!queue.isEmpty()) {
                    buffer.addAll(ByteUtils.toList(queue.poll()));
                }
                return matchModel(buffer);
            }
        }


        /**
         * Tries the matchers in a fixed order: the A/B version reply, then C, D and E. It returns
         * the first non-null model. Every matcher copies the list it gets, so whatever a picker or
         * parser does to its input cannot affect the next matcher or the caller's buffer.
         */
        private InterrogatorModel matchModel(ArrayList<Byte> src) {
            final ArrayList<Byte> srcCopy = new ArrayList<Byte>();
            InterrogatorModel ret = null;

            srcCopy.addAll(src);
            if ((ret = matchVersionModel(srcCopy)) != null) {
                return ret;
            }

            if ((ret = matchModelC(srcCopy)) != null) {
                return ret;
            }

            if ((ret = matchModelD(srcCopy)) != null) {
                return ret;
            }

            if ((ret = matchModelE(srcCopy)) != null) {
                return ret;
            }

            return null;
        }

        /**
         * Picks ModelA/B response frames and looks only at the first one. An error frame that
         * carries an error code, or a payload shorter than 7 bytes, gives null.
         */
        private InterrogatorModel matchVersionModel(ArrayList<Byte> src) {
            final ArrayList<Byte> srcCopy = new ArrayList<Byte>();
            srcCopy.addAll(src);

            final ModelABProtocol.ResponsePicker rrPicker = new ModelABProtocol.ResponsePicker(true);
            final ArrayList<ModelABProtocol.ResponseFrame> pickedFrames = new ArrayList<ModelABProtocol.ResponseFrame>();
            rrPicker.pick(srcCopy, pickedFrames);

            if (pickedFrames.size() > 0) {
                final ModelABProtocol.ResponseFrame f = pickedFrames.get(0);
                if (f.isErrorFrame() == true && f.hasErrorCode() == true) {
                    return null;
                }
                final byte vs[] = f.getPayload();
                if (vs.length < 7) {
                    return null;
                }
                // The first 6 payload bytes go to hdVersion and the rest to swVersion. Example: a
                // 9-byte payload leaves 3 software bytes and yields ModelB, while an 8- or 10-byte
                // payload yields ModelA.
                final byte hdVersion[] = new byte[6];
                final byte swVersion[] = new byte[vs.length - 6];
                {
                    int i = 0;

                    for (int index = 0; index < hdVersion.length; ++index) {
                        hdVersion[index] = vs[i++];
                    }

                    for (int index = 0; index < swVersion.length; ++index) {
                        swVersion[index] = vs[i++];
                    }
                }

                if (swVersion.length == 3) {
                    return InterrogatorModel.InterrogatorModelB;
                } else {
                    return InterrogatorModel.InterrogatorModelA;
                }

            } else {
                return null;
            }
        }

        /**
         * Any ack frame that parseFrame finds in the bytes identifies ModelC; the frame's contents
         * are not checked.
         */
        private InterrogatorModel matchModelC(ArrayList<Byte> src) {
            final ArrayList<Byte> srcCopy = new ArrayList<Byte>();
            srcCopy.addAll(src);

            final ModelCProtocol.AckFrame f = ModelCProtocol.AckFrame.parseFrame(srcCopy);
            if (f != null) {
                return InterrogatorModel.InterrogatorModelC;
            } else {
                return null;
            }
        }

        /**
         * Needs a first picked frame with a 2-byte payload. A first byte below 5 means D1,
         * otherwise D2. The byte is signed, so values 0x80 to 0xFF read as negative and also give
         * D1. A payload of any other length gives null.
         */
        private InterrogatorModel matchModelD(ArrayList<Byte> src) {
            final ArrayList<Byte> srcCopy = new ArrayList<Byte>();
            srcCopy.addAll(src);

            final ModelDInterrogator.CommonCommander.ResponsePicker rrPicker = new ModelDInterrogator.CommonCommander.ResponsePicker();
            final ArrayList<ModelDInterrogator.CommonCommander.ResponseFrame> pickedFrames = new ArrayList<ModelDInterrogator.CommonCommander.ResponseFrame>();
            rrPicker.pick(srcCopy, pickedFrames);

            if (pickedFrames.size() != 0) {
                final ModelDInterrogator.CommonCommander.ResponseFrame ackFrame = pickedFrames.get(0);
                final byte version[] = ackFrame.getPayload();
                if (version.length == 2) {
                    if (version[0] < 5) {
                        return InterrogatorModel.InterrogatorModelD1;
                    } else {
                        return InterrogatorModel.InterrogatorModelD2;
                    }
                }
            }

            return null;
        }

        /**
         * Any frame the ModelE picker finds is enough; no payload check is made.
         */
        private InterrogatorModel matchModelE(ArrayList<Byte> src) {
            final ArrayList<Byte> srcCopy = new ArrayList<Byte>();
            srcCopy.addAll(src);

            final UhfInterrogator2.CommonCommander.ResponsePicker rrPicker = new UhfInterrogator2.CommonCommander.ResponsePicker();
            final ArrayList<UhfInterrogator2.CommonCommander.ResponseFrame> pickedFrames = new ArrayList<UhfInterrogator2.CommonCommander.ResponseFrame>();
            rrPicker.pick(srcCopy, pickedFrames);
            if (pickedFrames.size() != 0) {
                return InterrogatorModel.InterrogatorModelE;
            }
            return null;
        }
    }


    /**
     * The adapters for A, B, D1, D2 and E add nothing to their bases. ModelC and ModelF add static
     * mappers and converters.
     */
    public static abstract class ModelAAdapter extends _StUhf_._InterrogatorModelA_ {

    }

    public static abstract class ModelBAdapter extends _StUhf_._InterrogatorModelB_ {

    }

    public static abstract class ModelCAdapter extends _StUhf_._InterrogatorModelC_ {
        /**
         * Maps one UmcLockParamter to a readable/writable pair of Booleans, both null for
         * NoChange. The rest of the table is SecuredAccessible true/false, AlwaysAccessible
         * false/true, AlwaysNotAccessible true/true and Accessible false/false. The instance
         * methods and the static readableOf/writableOf share this table.
         */
        public static class UmcLockMapper {
            private UmcLockMapper(UmcLockParamter umcLockParamter) {
                Checks.require(umcLockParamter != null);
                this.lockParam = umcLockParamter;
            }

            public static UmcLockMapper of(UmcLockParamter umcLockParamter) {
                return new UmcLockMapper(umcLockParamter);
            }

            /**
             * A constant missing from the switch falls out of it and throws IllegalStateException.
             */
            public Boolean readable() {
                switch (lockParam) {
                    case NoChange:
                        return null;
                    case SecuredAccessible:
                        return true;
                    case AlwaysAccessible:
                        return false;
                    case AlwaysNotAccessible:
                        return true;
                    case Accessible:
                        return false;
                }
                throw new IllegalStateException();
            }


            public Boolean writable() {
                switch (lockParam) {
                    case NoChange:
                        return null;
                    case SecuredAccessible:
                        return false;
                    case AlwaysAccessible:
                        return true;
                    case AlwaysNotAccessible:
                        return true;
                    case Accessible:
                        return false;
                }
                throw new IllegalStateException();
            }

            /**
             * Same table as readable, but keyed on the argument instead of the stored field.
             */
            public static final Boolean readableOf(UmcLockParamter umcLockParamter) {
                Checks.require(umcLockParamter != null);
                switch (umcLockParamter) {
                    case NoChange:
                        return null;
                    case SecuredAccessible:
                        return true;
                    case AlwaysAccessible:
                        return false;
                    case AlwaysNotAccessible:
                        return true;
                    case Accessible:
                        return false;
                }
                throw new IllegalStateException();
            }


            /**
             * Same table as writable, but keyed on the argument instead of the stored field.
             */
            public static final Boolean writableOf(UmcLockParamter umcLockParamter) {
                Checks.require(umcLockParamter != null);
                switch (umcLockParamter) {
                    case NoChange:
                        return null;
                    case SecuredAccessible:
                        return false;
                    case AlwaysAccessible:
                        return true;
                    case AlwaysNotAccessible:
                        return true;
                    case Accessible:
                        return false;
                }
                throw new IllegalStateException();
            }


            /**
             * Set once in the constructor and never changed afterwards.
             */
            private final UmcLockParamter lockParam;
        }
    }

    public static abstract class ModelD1Adapter extends _StUhf_._InterrogatorModelD1_ {

    }

    public static abstract class ModelD2Adapter extends _StUhf_._InterrogatorModelD2_ {

    }

    public static abstract class ModelEAdapter extends _StUhf_._InterrogatorModelE_ {

    }

    public static abstract class ModelFAdapter extends _StUhf_._InterrogatorModelF_ {
        /**
         * Model F permission mapper built on the same pattern: both values are null for NoChange.
         * Password permissions follow the UmcLockMapper table exactly.
         */
        public static class UmfPermMapper {
            public static final Boolean pwdReadable(UmfTagPwdPerm umfLockParamter) {
                Checks.require(umfLockParamter != null);
                switch (umfLockParamter) {
                    case NoChange:
                        return null;
                    case SecuredAccessible:
                        return true;
                    case AlwaysAccessible:
                        return false;
                    case AlwaysNotAccessible:
                        return true;
                    case Accessible:
                        return false;
                }
                throw new IllegalStateException();
            }


            public static final Boolean pwdWritable(UmfTagPwdPerm umfLockParamter) {
                Checks.require(umfLockParamter != null);
                switch (umfLockParamter) {
                    case NoChange:
                        return null;
                    case SecuredAccessible:
                        return false;
                    case AlwaysAccessible:
                        return true;
                    case AlwaysNotAccessible:
                        return true;
                    case Accessible:
                        return false;
                }
                throw new IllegalStateException();
            }

            /**
             * Memory permissions use the Writeable names: SecuredWriteable true/false,
             * AlwaysWriteable false/true, AlwaysNotWriteable true/true and Writeable false/false.
             * memReadable returns the first value of each pair and memWritable the second.
             */
            public static final Boolean memReadable(UmfTagMemPerm umfLockParamter) {
                Checks.require(umfLockParamter != null);
                switch (umfLockParamter) {
                    case NoChange:
                        return null;
                    case SecuredWriteable:
                        return true;
                    case AlwaysWriteable:
                        return false;
                    case AlwaysNotWriteable:
                        return true;
                    case Writeable:
                        return false;
                }
                throw new IllegalStateException();
            }


            public static final Boolean memWritable(UmfTagMemPerm umfLockParamter) {
                Checks.require(umfLockParamter != null);
                switch (umfLockParamter) {
                    case NoChange:
                        return null;
                    case SecuredWriteable:
                        return false;
                    case AlwaysWriteable:
                        return true;
                    case AlwaysNotWriteable:
                        return true;
                    case Writeable:
                        return false;
                }
                throw new IllegalStateException();
            }

        }


        /**
         * Converts by position: each field's ordinal indexes the matching native enum. The paired
         * enums must therefore keep the same constant order, and an ordinal past the end of the
         * native values throws ArrayIndexOutOfBoundsException. Null maps to null.
         */
        public static final RfidReader2.RfidTypes.InventorySelect toNativeQuery(UmfQueryTagGroup umfQueryTagGroup) {
            if (umfQueryTagGroup == null) {
                return null;
            }
            return RfidReader2.RfidTypes.InventorySelect.of(
                    RfidReader2.RfidTypes.InventorySelect.SelectedTarget.values()[umfQueryTagGroup.selected().ordinal()]
                    , RfidReader2.RfidTypes.InventorySelect.InventorySession.values()[umfQueryTagGroup.session().ordinal()]
                    , RfidReader2.RfidTypes.InventorySelect.InventoryTarget.values()[umfQueryTagGroup.sessionTarget().ordinal()]
            );
        }

        /**
         * Reverse of toNativeQuery with the same ordinal rule. selected, session and target are
         * read as fields of the native object.
         */
        public static final UmfQueryTagGroup fromNativeQuery(RfidReader2.RfidTypes.InventorySelect queryTagGroup) {
            if (queryTagGroup == null) {
                return null;
            }
            return UmfQueryTagGroup.newInstanceOf(
                    UmfQueryTagGroup.QuerySelected.values()[queryTagGroup.selected.ordinal()],
                    UmfQueryTagGroup.QuerySession.values()[queryTagGroup.session.ordinal()],
                    UmfQueryTagGroup.QuerySessionTarget.values()[queryTagGroup.target.ordinal()]
            );
        }

        /**
         * Null gives null, and a count of zero gives empty criteria. Otherwise only criteria[0] is
         * converted: its match flag picks Match or Dismatch, and offset, count and mask carry over
         * into an EPC-bank criterion. Any later entries are dropped.
         */
        public static final UmfPostMatchCriteria fromPostMatchCriteria(RfidReader2.RfidTypes.SelectCriteria singulationPostMatchCriteria) {
            if (singulationPostMatchCriteria == null) {
                return null;
            }

            if (singulationPostMatchCriteria.countCriteria == 0) {
                return UmfPostMatchCriteria.newInstance();
            }

            RfidReader2.RfidTypes.SingulationCriterion c = singulationPostMatchCriteria.criteria[0];
            return UmfPostMatchCriteria.newInstance(
                    UmfPostMatchCriteria.PostMatchCriterion.getInstanceToMatchEpcInEpcBank(
                            (c.match == true) ? UmfPostMatchCriteria.PostMatchCriterion.MaskMode.Match : UmfPostMatchCriteria.PostMatchCriterion.MaskMode.Dismatch,
                            c.singulationMask.offset,
                            c.singulationMask.count,
                            c.singulationMask.mask
                    )
            );
        }

        /**
         * Inverse of fromPostMatchCriteria: an empty array gives empty SelectCriteria, otherwise
         * only the first criterion is mapped. Index and mask length are cast to short, so only
         * their low 16 bits are kept.
         */
        public static final RfidReader2.RfidTypes.SelectCriteria toPostMatchCriteria(UmfPostMatchCriteria umfPostMatchCriteria) {
            if (umfPostMatchCriteria == null) {
                return null;
            }
            if (umfPostMatchCriteria.postMatchCriteria().length == 0) {
                return RfidReader2.RfidTypes.SelectCriteria.of();
            } else {
                UmfPostMatchCriteria.PostMatchCriterion pmc = umfPostMatchCriteria.postMatchCriteria()[0];
                return RfidReader2.RfidTypes.SelectCriteria.of(
                        RfidReader2.RfidTypes.SingulationCriterion.of(
                                (pmc.getMaskMode() == UmfPostMatchCriteria.PostMatchCriterion.MaskMode.Match) ? true : false,
                                (short) pmc.getIndex(),
                                (short) pmc.getMaskLength(),
                                pmc.getMaskValue()
                        )
                );
            }
        }


        /**
         * Minimal inventoried-tag record that stores the UII it is given and returns it from
         * getUii.
         */
        public static final class UmfTagInfoImpl extends UmfInventoryTagInfoConcreteAbstract {
            private final UII tagUii;

            private UmfTagInfoImpl(UII uii) {
                this.tagUii = uii;
            }

            @Override
            public UII getUii() {
                return tagUii;
            }
        }

        /**
         * Public way to create a UmfTagInfoImpl, whose constructor is private.
         */
        static public UmfInventoriedTagInfo newInventoriedTagInfo(final UII uii) {
            return new UmfTagInfoImpl(uii);
        }

        /**
         * These factories pass their arguments straight to the inherited newUmf* builders in the
         * same order and return the result unchanged.
         */
        static public final ResultOfKilling newKillingResult(boolean succeeded, UII uii) {
            return newUmfResultOfKilling(succeeded, uii);
        }

        static public final ResultOfLocking newLockingResult(boolean succeeded, UII uii) {
            return newUmfResultOfLocking(succeeded, uii);
        }

        static public final ResultOfReading newReadingResult(boolean success, final UII uii, byte[] dataReadWords) {
            return newUmfResultOfReading(success, uii, dataReadWords);
        }


        static public final ResultOfWriting newWritingResult(boolean success, Integer writtenWordsNum, final UII uii) {
            return newUmfResultOfWriting(success, writtenWordsNum, uii);
        }


        static public final ResultOfGettingAccessPassword newAccessPasswordResult(boolean success, final UII uii, byte[] accessPassword) {
            return newUmfResultOfGettingAccessPassword(success, uii, accessPassword);
        }


        static public final ResultOfGettingKillPassword newKillPasswordResult(boolean success, final UII uii, byte[] killPassword) {
            return newUmfResultOfGettingKillPassword(success, uii, killPassword);
        }


        static public final ResultOfSettingAccessPassword newSetAccessPasswordResult(boolean success, Integer writtenWordsNum, final UII uii) {
            return newUmfResultOfSettingAccessPassword(success, writtenWordsNum, uii);
        }


        static public final ResultOfSettingKillPassword newSetKillPasswordResult(boolean success, Integer writtenWordsNum, final UII uii) {
            return newUmfResultOfSettingKillPassword(success, writtenWordsNum, uii);
        }
    }


}
