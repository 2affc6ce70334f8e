/*
 * Drives a UHF RFID reader module: it powers the module and opens a frame link, sends one command
 * per tag operation, and turns each acknowledgement into a StUhf result object. Every command
 * looks up its executor in the executors map by function, sends a payload with the current CRC
 * setting, then reads the acknowledgement's status, flag 0 and payload bytes. Public operations on
 * the device forward to the inner commands object, whose synchronized methods lock that object;
 * init, uninit and isReady lock the device itself. Callers run init before any command and uninit
 * when done. A static helper probes the module's software version to pick a concrete driver.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;

import java.io.IOException;
import java.util.EnumMap;

/**
 * Base class for concrete readers; ToE is the executor type whose send returns an Acknowledgement
 * subtype, and subclasses supply one executor per supported function.
 */
public abstract class AbstractUhfDevice<ToE extends FrameCodec.Listener.Transmitter.Exchange<? extends FrameCodec.Acknowledgement>> extends UhfInterrogatorBase {
    /**
     * Driver cached by getAutoDetectedInstance and shared by every caller of it; it stays null
     * until a probe succeeds, so a failed probe is retried on the next call.
     */
    static StUhf instance = null;

    /**
     * 获得StUhf实例，根据模块软件版本的长度确定型号
     *
     * @return 可能为null;
     */
    public final static synchronized StUhf getAutoDetectedInstance() {
        // The probe uses the UhfTagOperator singleton: init, read the version, then uninit on
        // every exit path, so the driver returned is not initialised and the caller must call init
        // on it. It returns null if init fails or no version or software version comes back.
        if (instance == null) {
            UhfTagOperator tagOperator = UhfTagOperator.getInstance();
            if (!tagOperator.init())
                return null;
            StUhf.Version version = tagOperator.getVersion();
            if (version == null) {
                tagOperator.uninit();
                return null;
            }
            byte[] softwareVersion = version.getSoftwareVersion();
            if (softwareVersion == null) {
                tagOperator.uninit();
                return null;
            }
            tagOperator.uninit();
            // The software version length picks the driver. A 3-byte version, such as the 9-byte
            // version payload split by getVersion, gives UhfTagOperator; any other length gives
            // UhfRmu900PlusInterrogator.
            if (softwareVersion.length == 3) {
                instance = UhfTagOperator.getInstance();
            } else {
                instance = UhfRmu900PlusInterrogator.getInstance();
            }
        }

        return instance;
    }

    /**
     * Maps a model to its singleton: ModelA gives UhfRmu900PlusInterrogator and ModelB gives
     * UhfTagOperator. Any other constant leaves the switch and throws IllegalArgumentException. A
     * null model throws NullPointerException, because a switch on a null enum throws that.
     */
    public static StUhf createForModel(StUhf.InterrogatorModel model) throws IllegalAccessException {
        switch (model) {
            case InterrogatorModelA:
                return UhfRmu900PlusInterrogator.getInstance();
            case InterrogatorModelB:
                return UhfTagOperator.getInstance();

        }
        throw new IllegalArgumentException();
    }

    /**
     * Frame link to the module; init opens it after power-on, and uninit closes it before the
     * module is released.
     */
    protected final FrameCodec.Link link = new FrameCodec.Link();

    /**
     * Function-to-executor table read by getExecutor. Nothing in this class adds entries, so each
     * function must be registered before its command is called, or getExecutor raises the
     * unsupported-function exception.
     */
    protected final EnumMap<StUhf.Function, ToE> executors = new EnumMap<StUhf.Function, ToE>(StUhf.Function.class);

    /**
     * Single command object; every public tag operation forwards here, so those calls serialise on
     * this object's monitor rather than on the device.
     */
    protected final AbstractUhfDevice<ToE>.UhfCommands commands = new AbstractUhfDevice.UhfCommands();


    /**
     * Advertises the functions this reader family handles through the inherited
     * mSupportedFunctions set and marks CRC as supportable. Whether CRC is used per frame comes
     * from mIsCrcEnabled, which each send passes on.
     */
    AbstractUhfDevice() {
        mSupportedFunctions.add(StUhf.Function.IsReady);

        mSupportedFunctions.add(StUhf.Function.GetPower);
        mSupportedFunctions.add(StUhf.Function.SetPower);

        mSupportedFunctions.add(StUhf.Function.GetFrequency);
        mSupportedFunctions.add(StUhf.Function.SetFrequency);

        mSupportedFunctions.add(StUhf.Function.StartInventorySingleTag);
        mSupportedFunctions.add(StUhf.Function.StartInventoryWithAntiCollision);
        mSupportedFunctions.add(StUhf.Function.InventorySingleStep);
        mSupportedFunctions.add(StUhf.Function.StopOperation);

        mSupportedFunctions.add(StUhf.Function.ReadDataByUii);
        mSupportedFunctions.add(StUhf.Function.ReadDataFromSingleTag);

        mSupportedFunctions.add(StUhf.Function.WriteWordDataByUii);
        mSupportedFunctions.add(StUhf.Function.WriteWordDataToSingleTag);

        mSupportedFunctions.add(StUhf.Function.EraseDataByUii);

        mSupportedFunctions.add(StUhf.Function.LockMemByUii);
        mSupportedFunctions.add(StUhf.Function.KillTagByUii);
        mSupportedFunctions.add(StUhf.Function.KillTagByUiiWithKillPassword);

        mSupportedFunctions.add(StUhf.Function.GetVersion);

        mIsCrcSupportable = true;
    }

    @Override
    public synchronized boolean init() {
        if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().obtain().size() != 0) {
            return false;
        }
        ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOn();

        SystemClock.sleep(500);

        return link.open();
    }

    @Override
    public synchronized void uninit() {

        if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered()) {
            link.close();
            ProductSdk.getInstance().getModuleRegistry().getUhfModule().relinquish();
            ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
        }
    }

    @Override
    public synchronized boolean isReady() {
        // Sends an empty IsReady command. It returns true only for a non-null acknowledgement with
        // an ok status; a null or failed ack, or any exception, gives false. getExecutor runs
        // outside the try, so an unsupported-function exception reaches the caller.
        ToE executor = getExecutor(StUhf.Function.IsReady);
        try {
            FrameCodec.Acknowledgement ack = executor.send(mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[0]);
            if (ack == null || !ack.getStatus().isOk()) {
                return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Holds the command logic for each tag operation. It extends the model-A heritage type, and
     * because it is an inner class it reads the device's mIsCrcEnabled and executors directly.
     */
    public class UhfCommands extends StUhf.StUhfHeritages.InterrogatorModelAHeritage {
        protected UhfCommands() {
        }

        @Override
        public synchronized StUhf.Result.EraseResult eraseDataByUii(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte wordCnt, StUhf.UII uii) {
            ToE executor = getExecutor(StUhf.Function.EraseDataByUii);
            try {

                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().buildErase(
                        apwd.getBytes()
                        , bank.getByte()
                        , ptr
                        , wordCnt
                        , uii.getBytes()
                );
                FrameCodec.Acknowledgement acknowledge = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[]{pld});

                if (acknowledge == null) {
                    return null;
                }
                boolean isOk = acknowledge.getStatus().isOk();
                StUhf.Result.EraseResult rslt;
                if (isOk) {
                    rslt = UhfInterrogatorBase.PasswordHelper.newEraseResult(isOk, null, uii);
                    return rslt;
                }
                Integer ec;
                if (acknowledge.getStatus().hasFlag(0)) {
                    ec = (acknowledge.getPayload()[0] & 0xff);
                } else {
                    ec = null;
                }
                rslt = UhfInterrogatorBase.PasswordHelper.newEraseResult(isOk, ec, uii);
                return rslt;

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
        public synchronized StUhf.Frequency getFrequency() {
            ToE executor = getExecutor(StUhf.Function.GetFrequency);
            try {
                FrameCodec.Acknowledgement ack = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[0]);
                if (ack != null && ack.getStatus().isOk()) {
                    return UhfInterrogatorBase.PasswordHelper.newFrequency(ack.getPayload(), 0);
                } else {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public synchronized Integer getPower() {
            ToE executor = getExecutor(StUhf.Function.GetPower);
            try {
                FrameCodec.Acknowledgement ack = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[0]);
                if (ack == null || !ack.getStatus().isOk()) {
                    return null;
                }
                byte[] bs = ack.getPayload();
                if (bs == null || bs.length <= 0) {
                    return null;
                }
                return ((int) bs[0]) & 0x7f;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public synchronized StUhf.Version getVersion() {
            ToE executor = getExecutor(StUhf.Function.GetVersion);
            try {
                FrameCodec.Acknowledgement ack = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[0]);
                if (ack == null || !ack.getStatus().isOk()) {
                    return null;
                }
                StUhf.Version version = null;
                byte[] vs = ack.getPayload();
                // 前6字节为硬件版本，其余为软件版本
                if (vs.length >= 7) {
                    byte[] hv = new byte[6];
                    byte[] sv = new byte[vs.length - 6];
                    int index = 0;
                    for (int i = 0; i < hv.length; i++) {
                        hv[i] = vs[index++];
                    }
                    for (int i = 0; i < sv.length; i++) {
                        sv[i] = vs[index++];
                    }

                    version = UhfInterrogatorBase.PasswordHelper.newVersion(hv, sv);
                }

                return version;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public synchronized StUhf.UII inventorySingleStep() {
            ToE executor = getExecutor(StUhf.Function.InventorySingleStep);
            try {
                FrameCodec.Acknowledgement acknowledge = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[0]);
                if (!(acknowledge != null && acknowledge.getStatus().isOk() && !acknowledge.getStatus().hasFlag(0))) {
                    return null;
                }
                StUhf.UII uii;
                try {
                    uii = StUhf.UII.getNewInstanceByBytes(acknowledge.getPayload(), 0);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return null;
                }
                return uii;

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
        public synchronized StUhf.Result.KillResult killTagByUiiWithKillPassword(StUhf.KillPassword killPwd, StUhf.UII uii) {
            ToE executor = getExecutor(StUhf.Function.KillTagByUiiWithKillPassword);
            try {

                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().buildKill(
                        killPwd.getBytes()
                        , uii.getBytes()
                );
                FrameCodec.Acknowledgement acknowledge = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[]{pld});

                if (acknowledge == null) {
                    return null;
                }
                boolean isOk = acknowledge.getStatus().isOk();
                StUhf.Result.KillResult rslt;
                if (isOk) {
                    rslt = UhfInterrogatorBase.PasswordHelper.newKillResult(isOk, null, uii);
                    return rslt;
                }
                Integer ec;
                if (acknowledge.getStatus().hasFlag(0)) {
                    ec = (acknowledge.getPayload()[0] & 0xff);
                } else {
                    ec = null;
                }
                rslt = UhfInterrogatorBase.PasswordHelper.newKillResult(isOk, ec, uii);
                return rslt;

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
        public synchronized StUhf.Result.LockResult lockMemByUii(StUhf.AccessPassword apwd, StUhf.LockParameter lockdata, StUhf.UII uii) {
            ToE executor = getExecutor(StUhf.Function.LockMemByUii);
            try {

                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().buildLock(apwd.getBytes()
                        , UhfInterrogatorBase.PasswordHelper.LockParameterEncoder.of(lockdata).toBytes()
                        , uii.getBytes()
                );
                FrameCodec.Acknowledgement acknowledge = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[]{pld});

                if (acknowledge == null) {
                    return null;
                }
                boolean isOk = acknowledge.getStatus().isOk();
                StUhf.Result.LockResult rslt;
                if (isOk) {
                    rslt = UhfInterrogatorBase.PasswordHelper.newLockResult(isOk, null, uii);
                    return rslt;
                }
                Integer ec;
                if (acknowledge.getStatus().hasFlag(0)) {
                    ec = (acknowledge.getPayload()[0] & 0xff);
                } else {
                    ec = null;
                }
                rslt = UhfInterrogatorBase.PasswordHelper.newLockResult(isOk, ec, uii);
                return rslt;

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
        public synchronized StUhf.Result.ReadResult readDataByUii(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte cnt, StUhf.UII uii) {
            ToE executor = getExecutor(StUhf.Function.ReadDataByUii);
            try {
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder();
                pld.buildRead(apwd.getBytes(), bank.getByte(), ptr, cnt, uii.getBytes());
                FrameCodec.Acknowledgement acknowledge = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[]{pld});

                if (acknowledge == null) {
                    return null;
                }
                byte[] plds = acknowledge.getPayload();
                boolean isOk = acknowledge.getStatus().isOk();
                StUhf.Result.ReadResult rslt;
                if (isOk) {
                    byte[] data;
                    // cnt为0时，数据前有2字节长度
                    if (cnt == 0) {
                        data = new byte[plds.length - 2];
                        for (int i = 0; i < data.length; i++) {
                            data[i] = plds[i + 2];
                        }
                    } else {
                        data = new byte[cnt * 2];
                        for (int i = 0; i < data.length; i++) {
                            data[i] = plds[i];
                        }
                    }
                    rslt = UhfInterrogatorBase.PasswordHelper.newReadResult(isOk, null, uii, data);
                    return rslt;
                }
                Integer ec;
                if (acknowledge.getStatus().hasFlag(0)) {
                    ec = ((int) plds[0]) & 0xff;
                } else {
                    ec = null;
                }
                rslt = UhfInterrogatorBase.PasswordHelper.newReadResult(isOk, ec, null, null);
                return rslt;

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
        public synchronized StUhf.Result.ReadResult readDataFromSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, int cnt) {
            ToE executor = getExecutor(StUhf.Function.ReadDataFromSingleTag);
            try {
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().buildReadSingle(
                        apwd.getBytes()
                        , bank.getByte()
                        , ptr
                        , (byte) cnt
                );
                FrameCodec.Acknowledgement acknowledge = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[]{pld});

                if (acknowledge == null) {
                    return null;
                }
                byte[] plds = acknowledge.getPayload();
                boolean isOk = acknowledge.getStatus().isOk();
                StUhf.Result.ReadResult rslt;
                if (isOk) {
                    byte[] data;
                    StUhf.UII uii;
                    // cnt为0时，前2字节为数据长度，数据之后为UII
                    if (cnt == 0) {
                        int dl = plds[1] & 0xff;
                        dl += (plds[0] & 0xff) << 8;
                        data = new byte[dl];

                        for (int i = 0; i < data.length; i++) {
                            data[i] = plds[i + 2];
                        }
                        uii = StUhf.UII.getNewInstanceByBytes(plds, data.length + 2);
                    } else {
                        data = new byte[cnt * 2];
                        for (int i = 0; i < data.length; i++) {
                            data[i] = plds[i];
                        }
                        uii = StUhf.UII.getNewInstanceByBytes(plds, data.length);
                    }

                    rslt = UhfInterrogatorBase.PasswordHelper.newReadResult(isOk, null, uii, data);
                    return rslt;
                }
                Integer ec;
                if (acknowledge.getStatus().hasFlag(0)) {
                    ec = ((int) plds[0]) & 0xff;
                } else {
                    ec = null;
                }
                rslt = UhfInterrogatorBase.PasswordHelper.newReadResult(isOk, ec, null, null);
                return rslt;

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
        public synchronized boolean setFrequency(StUhf.Frequency frequency) {
            ToE executor = getExecutor(StUhf.Function.SetFrequency);
            try {
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder();
                ((FrameCodec.Command.Payload) pld).setRaw(new byte[][]{frequency.getBytes()});
                FrameCodec.Acknowledgement ack = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[]{pld});
                if (ack == null || !ack.getStatus().isOk()) {
                    return false;
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public synchronized boolean setPower(int power) {
            ToE executor = getExecutor(StUhf.Function.SetPower);
            try {
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder();
                ((FrameCodec.Command.Payload) pld).setRaw(new byte[][]{{1, (byte) power}});
                FrameCodec.Acknowledgement ack = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[]{pld});
                if (ack == null || !ack.getStatus().isOk()) {
                    return false;
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public synchronized boolean startInventorySingleTag(final StUhf.OnNewUiiInventoried lisener) {
            ToE executor = getExecutor(StUhf.Function.StartInventorySingleTag);
            try {
                executor.setCallback(new FrameCodec.Listener.ExecutorResponseCallback() {
                    @Override
                    public void onAcknowledgement(FrameCodec.Acknowledgement ack) {
                        try {
                            lisener.onNewUiiReceived(StUhf.UII.getNewInstanceByBytes(ack.getPayload(), 0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                FrameCodec.Acknowledgement acknowledge = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[0]);

                if (acknowledge == null || !acknowledge.getStatus().isOk()) {
                    executor.setCallback(null);
                    return false;
                }
                return true;
            } catch (IllegalArgumentException e) {
                executor.setCallback(null);
                e.printStackTrace();
            } catch (IOException e) {
                executor.setCallback(null);
                e.printStackTrace();
            } catch (Exception e) {
                executor.setCallback(null);
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public synchronized boolean startInventoryWithAntiCollision(StUhf.Q startQ, final StUhf.OnNewUiiInventoried lisener) {
            ToE executor = getExecutor(StUhf.Function.StartInventoryWithAntiCollision);
            try {
                executor.setCallback(new FrameCodec.Listener.ExecutorResponseCallback() {
                    @Override
                    public void onAcknowledgement(FrameCodec.Acknowledgement ack) {
                        try {
                            lisener.onNewUiiReceived(StUhf.UII.getNewInstanceByBytes(ack.getPayload(), 0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder();
                ((FrameCodec.Command.Payload) pld).setRaw(new byte[][]{{startQ.getByte()}});
                FrameCodec.Acknowledgement acknowledge = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[]{pld});

                if (acknowledge == null || !acknowledge.getStatus().isOk()) {
                    executor.setCallback(null);
                    return false;
                }
                return true;
            } catch (IllegalArgumentException e) {
                executor.setCallback(null);
                e.printStackTrace();
            } catch (IOException e) {
                executor.setCallback(null);
                e.printStackTrace();
            } catch (Exception e) {
                executor.setCallback(null);
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public synchronized boolean stopOperation() {
            ToE executor = getExecutor(StUhf.Function.StopOperation);
            try {
                FrameCodec.Acknowledgement acknowledge = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[0]);

                if (acknowledge == null || !acknowledge.getStatus().isOk()) {
                    return false;
                }
                return true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public synchronized StUhf.Result.WriteResult writeWordDataByUii(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte[] data, StUhf.UII uii) {
            ToE executor = getExecutor(StUhf.Function.WriteWordDataByUii);
            try {


                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().buildWrite(
                        apwd.getBytes()
                        , bank.getByte()
                        , ptr
                        , data
                        , uii.getBytes()
                );
                FrameCodec.Acknowledgement acknowledge = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[]{pld});

                if (acknowledge == null) {
                    return null;
                }
                byte[] bp = acknowledge.getPayload();
                if (acknowledge.getStatus().isOk()) {
                    return UhfInterrogatorBase.PasswordHelper.newWriteResult(true, null, 1, uii);
                } else {
                    Integer errorCode = 0;
                    if (acknowledge.getStatus().hasFlag(0) && bp.length > 0) {
                        errorCode = bp[0] & 0xff;
                    }
                    return UhfInterrogatorBase.PasswordHelper.newWriteResult(false, errorCode, 0, uii);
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
        public synchronized StUhf.Result.WriteResult writeWordDataToSingleTag(StUhf.AccessPassword apwd, StUhf.Bank bank, int ptr, byte[] data) {
            ToE executor = getExecutor(StUhf.Function.WriteWordDataToSingleTag);
            try {
                FrameCodec.Command.Payload.Builder pld = new FrameCodec.Command.Payload.Builder().buildWriteSingle(
                        apwd.getBytes()
                        , bank.getByte()
                        , ptr
                        , data
                );
                FrameCodec.Acknowledgement acknowledge = executor.send(AbstractUhfDevice.this.mIsCrcEnabled, new FrameCodec.Command.Payload.Builder[]{pld});

                if (acknowledge == null) {
                    return null;
                }
                byte[] bp = acknowledge.getPayload();
                if (acknowledge.getStatus().isOk()) {
                    StUhf.UII uii = StUhf.UII.getNewInstanceByBytes(bp, 0);
                    return UhfInterrogatorBase.PasswordHelper.newWriteResult(true, null, 1, uii);
                } else {
                    Integer errorCode = null;
                    if (acknowledge.getStatus().hasFlag(0) && bp.length > 0) {
                        errorCode = bp[0] & 0xff;
                    }
                    return UhfInterrogatorBase.PasswordHelper.newWriteResult(false, errorCode, 0, null);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public synchronized StUhf.Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(StUhf.AccessPassword apwd) {
            Preconditions.checkArgument(apwd != null, "apwd cannot be null");
            StUhf.Result.ReadResult rr = readDataFromSingleTag(apwd, StUhf.Bank.Reserved, 2, 2);
            if (rr == null) {
                return null;
            }
            if (rr.isSucceeded()) {
                byte[] bs = rr.getData();
                if (bs == null || bs.length != 4) {
                    return UhfInterrogatorBase.PasswordHelper.newGetAccessPasswordResult(false, null, null, null);
                }
                return UhfInterrogatorBase.PasswordHelper.newGetAccessPasswordResult(true, null, rr.getUii(), rr.getData());
            } else {
                return UhfInterrogatorBase.PasswordHelper.newGetAccessPasswordResult(false, null, null, null);
            }
        }

        @Override
        public synchronized StUhf.Result.GetKillPasswordResult getKillPasswordFromSingleTag(StUhf.AccessPassword apwd) {
            StUhf.Result.ReadResult rr = readDataFromSingleTag(apwd, StUhf.Bank.Reserved, 0, 2);
            if (rr == null) {
                return null;
            }
            if (rr.isSucceeded()) {
                byte[] bs = rr.getData();
                if (bs == null || bs.length != 4) {
                    return UhfInterrogatorBase.PasswordHelper.newGetKillPasswordResult(false, null, null, null);
                }
                return UhfInterrogatorBase.PasswordHelper.newGetKillPasswordResult(true, null, rr.getUii(), rr.getData());
            } else {
                return UhfInterrogatorBase.PasswordHelper.newGetKillPasswordResult(false, null, null, null);
            }
        }
    }

    /**
     * This and each plain forwarder below are unsynchronized and lock only the commands object
     * through the method they call. Any exception from getExecutor for an unregistered function
     * passes straight to the caller.
     */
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
    public synchronized StUhf.Result.GetAccessPasswordResult getAccessPasswordFromSingleTag(StUhf.AccessPassword apwd) {
        StUhf.Result.ReadResult rr = commands.readDataFromSingleTag(apwd, StUhf.Bank.Reserved, 2, 2);
        if (rr == null) {
            return null;
        }
        if (rr.isSucceeded()) {
            byte[] bs = rr.getData();
            if (bs == null || bs.length != 4) {
                return UhfInterrogatorBase.PasswordHelper.newGetAccessPasswordResult(false, null, null, null);
            }
            return UhfInterrogatorBase.PasswordHelper.newGetAccessPasswordResult(true, null, rr.getUii(), rr.getData());
        } else {
            return UhfInterrogatorBase.PasswordHelper.newGetAccessPasswordResult(false, null, null, null);
        }
    }

    @Override
    public synchronized StUhf.Result.GetKillPasswordResult getKillPasswordFromSingleTag(StUhf.AccessPassword apwd) {
        StUhf.Result.ReadResult rr = commands.readDataFromSingleTag(apwd, StUhf.Bank.Reserved, 0, 2);
        if (rr == null) {
            return null;
        }
        if (rr.isSucceeded()) {
            byte[] bs = rr.getData();
            if (bs == null || bs.length != 4) {
                return UhfInterrogatorBase.PasswordHelper.newGetKillPasswordResult(false, null, null, null);
            }
            return UhfInterrogatorBase.PasswordHelper.newGetKillPasswordResult(true, null, rr.getUii(), rr.getData());
        } else {
            return UhfInterrogatorBase.PasswordHelper.newGetKillPasswordResult(false, null, null, null);
        }

    }

    /**
     * Looks up the executor registered for op. If there is none it calls
     * _throwUnsupportedFunctionException; this method declares no checked exception, so whatever
     * that call raises is unchecked. Every command calls this before its try block, so that
     * exception is not swallowed by the catch-all handlers.
     */
    protected final ToE getExecutor(StUhf.Function op) {
        ToE executor = executors.get(op);
        if (executor == null) {
            _throwUnsupportedFunctionException();
        }
        return executor;
    }


}
