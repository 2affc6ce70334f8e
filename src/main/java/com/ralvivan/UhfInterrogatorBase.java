/*
 * Works out which UHF interrogator model is attached and gathers the conversion helpers the model
 * adapters share. ModelRecognizer.recognize power-cycles the module and sends a probe frame over
 * the serial port. Each received chunk goes through a queue into one byte buffer, which three
 * matchers read in a fixed order. If nothing matches and getAutoDetectedInstance returns no
 * device, it power-cycles again and sends a second probe. The nested adapters map lock permissions
 * to tri-state flags, convert query groups and post-match criteria between the model F types and
 * the commander types, and build result objects, while PasswordHelper packs lock parameters into a
 * 24-bit mask and action field.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.SerialCommander;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 各型号UHF读写器实现的公共基类<br>
 * 包含型号识别及各型号实现所用的辅助转换方法。
 */
public abstract class UhfInterrogatorBase extends StUhf {


    /**
     * Identifies the model from the module's reply to raw probe frames. No state is kept between
     * calls: each recognize() run makes its own buffer, queue and transceiver.
     */
    public static final class ModelRecognizer {
        private final static String TAG = "ModelRecognizer";

        /**
         * Returns null when obtain() gives a non-empty result at the start or before the second
         * probe, or when no reply matches. When the first probe fails and getAutoDetectedInstance
         * returns a device, that device's model is returned instead. Whatever the outcome, the
         * finally block relinquishes the module when isObtainedHere() is true.
         */
        public final InterrogatorModel recognize() throws IOException {
            if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().obtain().size() != 0)
                return null;
            try {
                final ArrayList<Byte> buffer = new ArrayList<Byte>();
                // Holds at most 1024 chunks; add() in the listener throws IllegalStateException
                // once it is full.
                final ArrayBlockingQueue<byte[]> queue = new ArrayBlockingQueue<byte[]>(1024);
                final SerialCommander.Transceiver transceiver = SerialCommander.Transceiver.forPort(ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath(), 115200);

                transceiver.setDataListener(new SerialCommander.Transceiver.DataListener() {
                    @Override
                    public void onData(byte[] bytes) {
                        // Every chunk is only queued here; receiveModel does all parsing on the
                        // calling thread after the fixed sleeps.
                        queue.add(bytes);
                    }
                });
                transceiver.open();
                // Power-cycle so the module starts from reset: 50 ms off (a handle counts its
                // powering, so only a powered module is switched off), then 500 ms to settle
                // before the first frame.
                if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered())
                    ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
                SystemClock.sleep(50);
                ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOn();
                SystemClock.sleep(500);


                /*
                 * 测试ModelC
                 */
                byte[] testFrame = buildEpcMaskFrame();
                // The first probe is the mask request from buildEpcMaskFrame. The module gets 500
                // ms to answer, and then receiveModel waits up to another 200 ms for the first
                // chunk.
                SerialCommander.Logs.BytesLog.debugBytes(TAG, "test send a frame:", testFrame);
                transceiver.send(testFrame);
                SystemClock.sleep(500);
                // The buffer and queue are cleared before the second probe, so bytes left from
                // this reply are not in it when the second reply is parsed.
                InterrogatorModel model = receiveModel(queue, buffer);
                // On a match the module is powered off and the port closed before returning; the
                // finally block still handles relinquishing.
                if (model != null) {
                    ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
                    transceiver.close();
                    final String m = model != null ? model.name() : "null";
                    DebugLog.info(TAG, "tested:" + m);
                    return model;
                }


                // Stop receiving, cut power and let go of the port before asking for an existing
                // device, so nothing from this probe reaches that device; the device claims the
                // port itself, and the owners are checked again below.
                transceiver.close();
                ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
                ProductSdk.getInstance().getModuleRegistry().getUhfModule().relinquish();
                SystemClock.sleep(50);
                // 判断是否有建立可交互的连接
                StUhf uhf = AbstractUhfDevice.getAutoDetectedInstance();
                // A device returned here is already using the module, so its own reported model is
                // the answer and no second probe is sent.
                if (uhf != null) {
                    return uhf.getInterrogatorModel();
                }


                // A non-empty result at this point ends recognition with null, before any second
                // power cycle.
                if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().obtain().size() != 0)
                    return null;
                if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered())
                    ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
                SystemClock.sleep(50);
                ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOn();
                buffer.clear();
                queue.clear();
                // The port is reopened and the module powered on again before the second probe,
                // following the same 50 ms and 500 ms timing as the first.
                transceiver.open();
                SystemClock.sleep(500);
                // The second probe is the fixed frame from buildProbeFrameB. Its reply goes
                // through the same three matchers as the first reply.
                testFrame = buildProbeFrameB();
                SerialCommander.Logs.BytesLog.debugBytes(TAG, "test send a frame:", testFrame);
                transceiver.send(testFrame);
                SystemClock.sleep(500);
                model = receiveModel(queue, buffer);
                // The module is powered off and the port closed whether or not a model was found,
                // so the returned model may be null.
                ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
                transceiver.close();
                final String m = model != null ? model.name() : "null";
                DebugLog.info(TAG, "tested:" + m);
                return model;
            } finally {
                // This runs on every exit from the try, including exceptions. The isObtainedHere()
                // guard keeps it from relinquishing a module this call no longer holds after the
                // relinquish above.
                if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().isObtainedHere())
                    ProductSdk.getInstance().getModuleRegistry().getUhfModule().relinquish();
            }
        }

        /**
         * Builds the first probe as a model C set-mask-enable request. Its payload is a mask
         * encoded by UhfModelCDriver.getPayloadFieldBytesFromUmcMask2.
         */
        private byte[] buildEpcMaskFrame() {
            // The mask uses Dismatch mode on the EPC bank and takes 0L and 1L as its numeric
            // arguments. The bytes of probe frame B serve as its mask value.
            final StUhf.InterrogatorModelC.UmcMask bit = StUhf.InterrogatorModelC.UmcMask.getInstanceToMatchEpcInEpcBank(StUhf.InterrogatorModelC.UmcMask.MaskMode.Dismatch, 0L, 1L, buildProbeFrameB());
            HikRfm101Device.RequestFrame.RequestBuilder builder = new HikRfm101Device.RequestFrame.RequestBuilder(HikRfm101Device.HikFrame.CommandIdSegment.of(HikRfm101Device.RequestFrame.RequestCommand.SetMaskEnable.getId()));
            try {
                // If encoding throws, the stack trace is printed and the frame is still built from
                // the builder as it stands.
                builder.setPayload(HikRfm101Device.HikFrame.PayloadSegment.of(UhfModelCDriver.getPayloadFieldBytesFromUmcMask2(bit)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return builder.build().toBytes();
        }

        private byte[] buildProbeFrameA() {
            return new byte[]{(byte) 0xaa, 0x02, 0x07, 0x55};
        }

        /**
         * Fixed bytes sent as the second probe, also reused as the mask value inside the first
         * probe.
         */
        private byte[] buildProbeFrameB() {
            return new byte[]{(byte) 0xa0, 0x03, (byte) 0xff, 0x72, (byte) 0xec};
        }

        @SuppressWarnings({"unused"})
        private byte[] buildProbeFrameC() {
            return new byte[]{(byte) 0xa5, 0x5a, 0x00, 0x08, 0x00, 0x08, 0x0d, 0x0a};
        }

        /**
         * 辨认出型号
         */
        private InterrogatorModel receiveModel(ArrayBlockingQueue<byte[]> qRxd, ArrayList<Byte> buffer) {
            byte[] rxd = null;
            try {
                // Waits at most 200 ms for the first chunk. A null result means no reply, and the
                // method returns null without touching the buffer.
                rxd = qRxd.poll(200, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                // After the 200 ms sleep, Thread.interrupted() clears the interrupt flag, so rxd
                // stays null and the method returns null.
                SystemClock.sleep(200);
                Thread.interrupted();
            }
            if (rxd == null) {
                return null;
            }
            // Chunks are appended to the shared buffer, so the matchers see every byte received
            // since the current probe started.
            buffer.addAll(SerialCommander.ByteUtils.toList(rxd));
            // The remaining queued chunks are drained without waiting; a chunk that arrives after
            // this loop is not parsed in this call.
            while (!qRxd.isEmpty()) {
                buffer.addAll(SerialCommander.ByteUtils.toList(qRxd.poll()));
            }

            // The whole accumulated buffer is parsed, not just the chunks taken in this call.
            return parseModel(buffer);
        }

        /**
         * 尝试判断拿到的模型
         */
        private InterrogatorModel parseModel(ArrayList<Byte> buffer) {

            InterrogatorModel iModel = null;

            {
                // Each matcher gets its own copy, so whatever a picker does to its list cannot
                // change what the next matcher sees. The fixed order (A/B, then C, then D) decides
                // the result when more than one could match.
                ArrayList<Byte> b = new ArrayList<Byte>();
                b.addAll(buffer);
                if ((iModel = matchVersionModel(b)) != null)
                    return iModel;

            }

            {
                ArrayList<Byte> b = new ArrayList<Byte>();
                b.addAll(buffer);
                if ((iModel = matchModelC(b)) != null)
                    return iModel;
            }

            {
                ArrayList<Byte> b = new ArrayList<Byte>();
                b.addAll(buffer);
                if ((iModel = matchModelD(b)) != null)
                    return iModel;
            }
            return null;
        }


        /**
         * 尝试匹配[ModelA][ModelB]
         */
        private InterrogatorModel matchVersionModel(ArrayList<Byte> buffer) {

            // Matches a frame read by FrameCodec.AckPicker. Sub-model A or B is chosen from the
            // payload length.
            ArrayList<Byte> b = new ArrayList<Byte>();
            b.addAll(buffer);
            FrameCodec.AckPicker rrPicker = new FrameCodec.AckPicker(true);
            ArrayList<FrameCodec.Acknowledgement> frames = new ArrayList<FrameCodec.Acknowledgement>();
            rrPicker.pickFrames(b, frames);
            // Only the first picked frame is examined: every path in the body breaks or returns,
            // so the loop runs at most once.
            while (frames.size() > 0) {
                FrameCodec.Acknowledgement ack = frames.get(0);
                // 判断是否为错误帧
                if (!ack.getStatus().isOk()) {
                    break;
                }
                byte[] vs = ack.getPayload();
                // A payload shorter than 7 bytes gives null. Otherwise the first six bytes go to
                // hv and the rest to sv, so sv always has at least one byte.
                if (vs.length < 7)
                    break;
                byte[] hv = new byte[6];
                byte[] sv = new byte[vs.length - 6];
                int i = 0;
                for (int j = 0; j < hv.length; j++) {
                    hv[j] = vs[i++];
                }
                for (int j = 0; j < sv.length; j++) {
                    sv[j] = vs[i++];
                }
                // Worked example: a 9-byte payload leaves sv with 3 bytes and gives model B, while
                // an 8- or 10-byte payload gives model A.
                if (sv.length == 3) {
                    return StUhf.InterrogatorModel.InterrogatorModelB;
                } else {
                    return StUhf.InterrogatorModel.InterrogatorModelA;
                }
            }
            return null;
        }

        private InterrogatorModel matchModelC(ArrayList<Byte> buffer) {
            ArrayList<Byte> b = new ArrayList<Byte>();
            b.addAll(buffer);
            // Whatever peekFrame returns, any non-null frame counts as model C; its contents are
            // not checked.
            HikRfm101Device.ResponseFrame ack = HikRfm101Device.ResponseFrame.peekFrame(b);
            if (ack != null) {
                return StUhf.InterrogatorModel.InterrogatorModelC;
            }
            return null;
        }

        /**
         * 尝试判断出ModelD
         */
        private InterrogatorModel matchModelD(ArrayList<Byte> buffer) {
            ArrayList<Byte> b = new ArrayList<Byte>();
            b.addAll(buffer);

            UhfInterrogatorBase2.CommonCommander.ResponsePicker picker = new UhfInterrogatorBase2.CommonCommander.ResponsePicker();
            ArrayList<UhfInterrogatorBase2.CommonCommander.ResponseFrame> frames = new ArrayList<UhfInterrogatorBase2.CommonCommander.ResponseFrame>();
            picker.pick(b, frames);
            // Only the first frame picked by the CommonCommander picker is used, and only when its
            // payload is exactly 2 bytes.
            if (frames.size() != 0) {
                UhfInterrogatorBase2.CommonCommander.ResponseFrame ackFrame = frames.get(0);
                byte[] payload = ackFrame.getPayload();
                if (payload.length == 2) {
                    // The byte is signed, so 0x00 to 0x04 and 0x80 to 0xFF (negative values) give
                    // D1, and 0x05 to 0x7F give D2. For example, {0x04, x} gives D1 and {0x05, x}
                    // gives D2.
                    if (payload[0] < 5) {
                        return InterrogatorModel.InterrogatorModelD1;
                    } else {
                        return InterrogatorModel.InterrogatorModelD2;
                    }
                }
            }
            return null;
        }

    }

    public static abstract class ModelAAdapter extends StUhfHeritages.InterrogatorModelAHeritage {

    }

    public static abstract class ModelBAdapter extends StUhfHeritages.InterrogatorModelBHeritage {
    }


    public static abstract class ModelCAdapter extends StUhfHeritages.InterrogatorModelCHeritage {

        /**
         * Wraps one non-null UmcLockParamter and splits it into two tri-state flags. The instance
         * methods and the static …Of methods use the same table.
         */
        public static class UmcLockFlags {
            private final StUhf.InterrogatorModelC.UmcLockParamter lockParam;

            private UmcLockFlags(StUhf.InterrogatorModelC.UmcLockParamter p) {
                Preconditions.checkArgument(p != null);
                this.lockParam = p;
            }

            public static UmcLockFlags of(StUhf.InterrogatorModelC.UmcLockParamter p) {
                return new UmcLockFlags(p);
            }

            /**
             * Accessible and AlwaysAccessible give false, SecuredAccessible and
             * AlwaysNotAccessible give true, and NoChange gives null. Any other constant throws
             * IllegalStateException.
             */
            public Boolean isPwdLocked() {
                switch (lockParam) {
                    case Accessible:
                        return false;
                    case AlwaysAccessible:
                        return false;
                    case SecuredAccessible:
                        return true;
                    case AlwaysNotAccessible:
                        return true;
                    case NoChange:
                        return null;
                    default:
                        throw new IllegalStateException();
                }
            }

            /**
             * Accessible and SecuredAccessible give false, AlwaysAccessible and
             * AlwaysNotAccessible give true, and NoChange gives null.
             */
            public Boolean isPermaLocked() {
                switch (lockParam) {
                    case Accessible:
                        return false;
                    case AlwaysAccessible:
                        return true;
                    case SecuredAccessible:
                        return false;
                    case AlwaysNotAccessible:
                        return true;
                    case NoChange:
                        return null;
                    default:
                        throw new IllegalStateException();
                }
            }

            /**
             * Static form of isPwdLocked; a null argument is rejected by checkArgument.
             */
            public static final Boolean isPwdLockedOf(StUhf.InterrogatorModelC.UmcLockParamter p) {
                Preconditions.checkArgument(p != null);
                switch (p) {
                    case Accessible:
                        return false;
                    case AlwaysAccessible:
                        return false;
                    case SecuredAccessible:
                        return true;
                    case AlwaysNotAccessible:
                        return true;
                    case NoChange:
                        return null;
                    default:
                        throw new IllegalStateException();
                }
            }

            /**
             * Static form of isPermaLocked; a null argument is rejected by checkArgument.
             */
            public static final Boolean isPermaLockedOf(StUhf.InterrogatorModelC.UmcLockParamter p) {
                Preconditions.checkArgument(p != null);
                switch (p) {
                    case Accessible:
                        return false;
                    case AlwaysAccessible:
                        return true;
                    case SecuredAccessible:
                        return false;
                    case AlwaysNotAccessible:
                        return true;
                    case NoChange:
                        return null;
                    default:
                        throw new IllegalStateException();
                }
            }

        }

    }

    public static abstract class ModelD1Adapter extends StUhfHeritages.InterrogatorModelD1Heritage {
    }

    public static abstract class ModelD2Adapter extends StUhfHeritages.InterrogatorModelD2Heritage {
    }

    public static abstract class ModelFAdapter extends StUhfHeritages.InterrogatorModelFHeritage {

        /**
         * Maps model F permission enums to the same kind of tri-state flags: null stands for
         * NoChange, and any unlisted constant throws IllegalStateException.
         */
        public static class UmfPermissionMapper {
            /**
             * Accessible and AlwaysAccessible give false, the Secured and AlwaysNot values give
             * true.
             */
            public static final Boolean tagPwdRwLock(StUhf.InterrogatorModelF.UmfTagPwdPerm p) {
                Preconditions.checkArgument(p != null);
                switch (p) {
                    case Accessible:
                        return false;
                    case AlwaysAccessible:
                        return false;
                    case SecuredAccessible:
                        return true;
                    case AlwaysNotAccessible:
                        return true;
                    case NoChange:
                        return null;
                    default:
                        throw new IllegalStateException();
                }
            }

            /**
             * Accessible and SecuredAccessible give false, AlwaysAccessible and
             * AlwaysNotAccessible give true.
             */
            public static final Boolean tagPwdPermaLock(StUhf.InterrogatorModelF.UmfTagPwdPerm p) {
                Preconditions.checkArgument(p != null);
                switch (p) {
                    case Accessible:
                        return false;
                    case AlwaysAccessible:
                        return true;
                    case SecuredAccessible:
                        return false;
                    case AlwaysNotAccessible:
                        return true;
                    case NoChange:
                        return null;
                    default:
                        throw new IllegalStateException();
                }
            }

            /**
             * Writeable and AlwaysWriteable give false, SecuredWriteable and AlwaysNotWriteable
             * give true.
             */
            public static final Boolean tagMemRwLock(StUhf.InterrogatorModelF.UmfTagMemPerm p) {
                Preconditions.checkArgument(p != null);
                switch (p) {
                    case Writeable:
                        return false;
                    case AlwaysWriteable:
                        return false;
                    case SecuredWriteable:
                        return true;
                    case AlwaysNotWriteable:
                        return true;
                    case NoChange:
                        return null;
                    default:
                        throw new IllegalStateException();
                }
            }

            /**
             * Writeable and SecuredWriteable give false, AlwaysWriteable and AlwaysNotWriteable
             * give true.
             */
            public static final Boolean tagMemPermaLock(StUhf.InterrogatorModelF.UmfTagMemPerm p) {

                Preconditions.checkArgument(p != null);
                switch (p) {
                    case Writeable:
                        return false;
                    case AlwaysWriteable:
                        return true;
                    case SecuredWriteable:
                        return false;
                    case AlwaysNotWriteable:
                        return true;
                    case NoChange:
                        return null;
                    default:
                        throw new IllegalStateException();
                }
            }
        }


        /**
         * Converts each field by ordinal, so the two enums must declare matching constants in the
         * same order. An ordinal past the end of the target enum throws
         * ArrayIndexOutOfBoundsException. values() is static, so calling it through the null-typed
         * casts never dereferences null. Null input gives null.
         */
        public static final UhfRfidCommander.Rfid18k6cTypes.InventoryGroup toNativeQueryTagGroup(StUhf.InterrogatorModelF.UmfQueryTagGroup umfQueryTagGroup) {
            if (umfQueryTagGroup == null)
                return null;
            else
                return UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.create(
                        UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.SelectMode.values()[umfQueryTagGroup.selected().ordinal()],
                        ((UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.InventorySession) null).values()[umfQueryTagGroup.session().ordinal()],
                        ((UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.InventoryTarget) null).values()[umfQueryTagGroup.sessionTarget().ordinal()]
                );
        }


        /**
         * Reverse of toNativeQueryTagGroup, using the same ordinal rule. For example, a native
         * session with ordinal 2 becomes QuerySession.values()[2].
         */
        public static final StUhf.InterrogatorModelF.UmfQueryTagGroup fromNativeQueryTagGroup(UhfRfidCommander.Rfid18k6cTypes.InventoryGroup queryTagGroup) {
            if (queryTagGroup == null)
                return null;
            else
                return StUhf.InterrogatorModelF.UmfQueryTagGroup.newInstanceOf(
                        StUhf.InterrogatorModelF.UmfQueryTagGroup.QuerySelected.values()[queryTagGroup.select.ordinal()],
                        StUhf.InterrogatorModelF.UmfQueryTagGroup.QuerySession.values()[queryTagGroup.session.ordinal()],
                        StUhf.InterrogatorModelF.UmfQueryTagGroup.QuerySessionTarget.values()[queryTagGroup.target.ordinal()]);
        }

        /**
         * Null gives null and a count of 0 gives empty criteria. Otherwise only criteria[0] is
         * converted into an EPC-bank criterion, with match true becoming Match and false becoming
         * Dismatch.
         */
        public final static StUhf.InterrogatorModelF.UmfPostMatchCriteria fromNativePostMatch(UhfRfidCommander.Rfid18k6cTypes.SingulationCriteria singulationPostMatchCriteria) {
            if (singulationPostMatchCriteria == null)
                return null;
            if (singulationPostMatchCriteria.count == 0)
                return StUhf.InterrogatorModelF.UmfPostMatchCriteria.newInstance();
            UhfRfidCommander.Rfid18k6cTypes.SingulationCriterion c = singulationPostMatchCriteria.criteria[0];
            return StUhf.InterrogatorModelF.UmfPostMatchCriteria.newInstance(StUhf.InterrogatorModelF.UmfPostMatchCriteria.PostMatchCriterion.getInstanceToMatchEpcInEpcBank(c.match ? StUhf.InterrogatorModelF.UmfPostMatchCriteria.PostMatchCriterion.MaskMode.Match : StUhf.InterrogatorModelF.UmfPostMatchCriteria.PostMatchCriterion.MaskMode.Dismatch, c.mask.offset, c.mask.count, c.mask.maskBytes));
        }

        /**
         * Null gives null and an empty array gives empty native criteria. Otherwise only the first
         * criterion is converted, and a Match mode becomes match true.
         */
        public final static UhfRfidCommander.Rfid18k6cTypes.SingulationCriteria toNativePostMatch(StUhf.InterrogatorModelF.UmfPostMatchCriteria umfPostMatchCriteria) {
            if (umfPostMatchCriteria == null)
                return null;
            if (umfPostMatchCriteria.postMatchCriteria().length == 0) {
                return UhfRfidCommander.Rfid18k6cTypes.SingulationCriteria.create();
            } else {
                StUhf.InterrogatorModelF.UmfPostMatchCriteria.PostMatchCriterion pmc = umfPostMatchCriteria.postMatchCriteria()[0];
                // The index and mask length are cast to short, so they keep their value only up to
                // 32767.
                return UhfRfidCommander.Rfid18k6cTypes.SingulationCriteria.create(
                        UhfRfidCommander.Rfid18k6cTypes.SingulationCriterion.createFromBytes(
                                pmc.getMaskMode() == StUhf.InterrogatorModelF.UmfPostMatchCriteria.PostMatchCriterion.MaskMode.Match,
                                (short) pmc.getIndex(), (short) pmc.getMaskLength(), pmc.getMaskValue()));
            }
        }

        /**
         * Tag info that carries only the UII given at creation; instances come from
         * inventoriedTagInfo.
         */
        public static final class UmfInventoriedTagInfoImpl extends StUhfHeritages.InterrogatorModelFHeritage.UmfInventoryTagInfoConcreteAbstract {
            private UmfInventoriedTagInfoImpl(UII uii) {
                this.uii = uii;
            }

            private final UII uii;

            @Override
            public UII getUii() {
                return uii;
            }
        }

        public static StUhf.InterrogatorModelF.UmfInventoriedTagInfo inventoriedTagInfo(UII uii) {
            return new UmfInventoriedTagInfoImpl(uii);
        }
        /**
         * This and the factories below pass their arguments on to the matching
         * StUhfHeritages.InterrogatorModelFHeritage method.
         */
        public static final StUhf.InterrogatorModelF.UmfResults.ResultOfKilling killResult(boolean isOk, UII uii) {
            return StUhfHeritages.InterrogatorModelFHeritage.newUmfResultOfKilling(isOk, uii);
        }

        public static final StUhf.InterrogatorModelF.UmfResults.ResultOfLocking lockResult(boolean isOk, UII uii) {
            return StUhfHeritages.InterrogatorModelFHeritage.newUmfResultOfLocking(isOk, uii);

        }

        public static final StUhf.InterrogatorModelF.UmfResults.ResultOfReading readResult(boolean isOk, UII uii, byte[] bytes) {
            return StUhfHeritages.InterrogatorModelFHeritage.newUmfResultOfReading(isOk, uii, bytes);
        }

        public static final StUhf.InterrogatorModelF.UmfResults.ResultOfWriting writeResult(boolean isOk, Integer writtenWordsNum, UII uii) {
            return StUhfHeritages.InterrogatorModelFHeritage.newUmfResultOfWriting(isOk, writtenWordsNum, uii);
        }

        public static final StUhf.InterrogatorModelF.UmfResults.ResultOfGettingAccessPassword accessPwdResult(boolean isOk, UII uii, byte[] bytes) {
            return StUhfHeritages.InterrogatorModelFHeritage.newUmfResultOfGettingAccessPassword(isOk, uii, bytes);
        }

        public static final StUhf.InterrogatorModelF.UmfResults.ResultOfGettingKillPassword killPwdResult(boolean isOk, UII uii, byte[] bytes) {
            return StUhfHeritages.InterrogatorModelFHeritage.newUmfResultOfGettingKillPassword(isOk, uii, bytes);
        }

        public static final StUhf.InterrogatorModelF.UmfResults.ResultOfSettingAccessPassword setAccessPwdResult(boolean isOk, Integer writtenWordsNum, UII uii) {
            return StUhfHeritages.InterrogatorModelFHeritage.newUmfResultOfSettingAccessPassword(isOk, writtenWordsNum, uii);
        }

        public static final StUhf.InterrogatorModelF.UmfResults.ResultOfSettingKillPassword setKillPwdResult(boolean isOk, Integer writtenWordsNum, UII uii) {
            return StUhfHeritages.InterrogatorModelFHeritage.newUmfResultOfSettingKillPassword(isOk, writtenWordsNum, uii);
        }

        /**
         * Translates a MacError into the model F error code through
         * StUhfHeritages.InterrogatorModelFHeritage.ValueOf.
         */
        public static final StUhf.InterrogatorModelF.UmfErrorCode toErrorCode(MacError macError){
            return StUhfHeritages.InterrogatorModelFHeritage.ValueOf(macError);
        }

        /**
         * Inventory result that carries only an error code. It is built by inventoryErrorFromMac
         * or inventoryError.
         */
        private final static class UmfInventoryErrorResult extends StUhf.InterrogatorModelF.UmfResults.ResultOfInventory {
            private final StUhf.InterrogatorModelF.UmfErrorCode errorCode;

            protected UmfInventoryErrorResult(StUhf.InterrogatorModelF.UmfErrorCode errorCode) {
                this.errorCode = errorCode;
            }

            @Override
            public StUhf.InterrogatorModelF.UmfErrorCode errorCode() {
                return errorCode;
            }
        }
        /**
         * Converts the MacError with toErrorCode first, then wraps the code.
         */
        public static UmfInventoryErrorResult inventoryErrorFromMac(MacError macError) {
            final StUhf.InterrogatorModelF.UmfErrorCode errorCode = toErrorCode(macError);
            return new UmfInventoryErrorResult(errorCode);
        }

        public static UmfInventoryErrorResult inventoryError(StUhf.InterrogatorModelF.UmfErrorCode errorCode) {
            return new UmfInventoryErrorResult(errorCode);
        }
    }

    /**
     * Helpers exposed through static methods only; the private constructor prevents instances.
     */
    public static class PasswordHelper extends StUhfHeritages {
        private PasswordHelper() {
        }

        public static boolean shouldTruncate(StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand s) {
            return isTruncate(s);
        }

        /**
         * Packs the int into a 4-byte array with toBytesBE before wrapping it.
         */
        public static AccessPassword accessPasswordOf(final int accessPassword) {
            return AccessPassword.getNewInstance(SerialCommander.ByteUtils.toBytesBE(accessPassword, 4));
        }

        public static KillPassword killPasswordOf(final int accessPassword) {
            return KillPassword.getNewInstance(SerialCommander.ByteUtils.toBytesBE(accessPassword, 4));
        }

        /**
         * Encodes a LockParameter into three bytes once, during construction; toBytes returns a
         * copy of the result.
         */
        public final static class LockParameterEncoder extends LockParameterProxy {

            public static LockParameterEncoder of(final LockParameter lockParameter) {
                return new LockParameterEncoder(lockParameter);
            }

            /**
             * maskBytes is initialised after super() and before this body runs, so the setters
             * below write into a zeroed 3-byte array.
             */
            private LockParameterEncoder(final LockParameter lockParameter) {
                super(lockParameter);
                setKillLock(getKillPwdRW(), getKillPermaLock());
                setAccessLock(getAccessPwdRw(), getAccessPermaLock());
                setUiiLock(getUiiPwdW(), getUiiPermaLock());
                setTidLock(getTidPwdW(), getTidPermaLock());
                setUserLock(getUserPwdW(), getUserPermaLock());
            }


            /**
             * This and the other overrides return the proxy's value unchanged. The constructor
             * reads them to build the bits.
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
             * 锁定参数编码后的掩码位(mask)与动作位(action)，共24位<br>
             */
            private byte[] maskBytes = new byte[3];

            /**
             * Each area uses one mask bit from 19 down to 10 and one action bit ten places lower,
             * from 9 down to 0. Kill uses 19/9 and 18/8, user uses 11/1 and 10/0, and bits 23 to
             * 20 are always 0.
             */
            private void setKillLock(Boolean isSafe, Boolean isPermanent) {
                setLockBits(isSafe, 19, 9);
                setLockBits(isPermanent, 18, 8);
            }

            private void setAccessLock(Boolean isSafe, Boolean isPermanent) {
                setLockBits(isSafe, 17, 7);
                setLockBits(isPermanent, 16, 6);
            }

            private void setUiiLock(Boolean isSafe, Boolean isPermanent) {
                setLockBits(isSafe, 15, 5);
                setLockBits(isPermanent, 14, 4);
            }

            private void setTidLock(Boolean isSafe, Boolean isPermanent) {
                setLockBits(isSafe, 13, 3);
                setLockBits(isPermanent, 12, 2);
            }

            private void setUserLock(Boolean isSafe, Boolean isPermanent) {
                setLockBits(isSafe, 11, 1);
                setLockBits(isPermanent, 10, 0);
            }

            /**
             * Null clears both bits. A non-null value sets the mask bit and writes itself into the
             * action bit.
             */
            private void setLockBits(Boolean isSafe, int indexInMask, int indexInAction) {
                if (isSafe != null) {
                    setBit(true, indexInMask);
                    setBit(isSafe, indexInAction);
                } else {
                    setBit(false, indexInMask);
                    setBit(false, indexInAction);
                }
            }

            /**
             * Bit 0 is the least significant bit of maskBytes[2], and bit 23 is the most
             * significant bit of maskBytes[0]; an index outside 0 to 23 throws.
             */
            private void setBit(boolean isSetOn, int indexZeroAsLsb) {
                if ((indexZeroAsLsb < 0) || (indexZeroAsLsb >= (8 * 3))) {
                    throw new IllegalArgumentException();
                } else {
                    // Example: index 19 gives i = 2 - 2 = 0 and j = 3, so the mask is 0x08 in byte
                    // 0. Index 9 gives i = 1 and j = 1, so the mask is 0x02. Kill with isSafe true
                    // and isPermanent false yields {0x0C, 0x02, 0x00}.
                    int i = 2 - (indexZeroAsLsb / 8);
                    int j = indexZeroAsLsb % 8;
                    byte bitMask = (byte) (1 << j);
                    if (isSetOn) {
                        maskBytes[i] |= bitMask;
                    } else {
                        maskBytes[i] &= (~bitMask);
                    }
                }
            }

            /**
             * Returns a copy so callers cannot change the encoder's bytes.
             */
            public final byte[] toBytes() {
                return maskBytes.clone();
            }
        }
    }
}
