/*
 * Selects the low-frequency transceiver's port and power line from GpsModeConfig. Mode Normal uses
 * ttysWK3 and XT_LF_EN, while Configuartion1 uses the shared ttysWK2 and powers by model. setModel
 * switches off any previous model before powering the new one, and clearModel undoes it. Its
 * obtain, release and isLocked only toggle a private flag, so it never takes a PowerFunction lock
 * or reports a collision.
 */
package com.ralvivan;

import com.ralvivan.SystemManager.ModuleFunction;
import com.ralvivan.support.util.LogUtil;

import java.util.HashSet;
import java.util.Set;

class TransceiverDriverImpl
    extends SystemManager.Peripherals.TransceiverDriver
{

    @Override
    public String getDevicePath()
    {
        // The config is read afresh on each call, and an unreadable or missing record yields
        // Normal.
        LogUtil.i(TAG, "当前低频配置为：" + SystemControl.GpsModeConfig.getConfig());
        switch (SystemControl.GpsModeConfig.getConfig()) {
        case Normal:
            return SystemControl.TtyDevice.ttysWK3_LfOnly.getPath();
        case Configuartion1:
            return SystemControl.TtyDevice.ttysWK2_Uhf_FarIr.getPath();
        default:
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public synchronized void setModel(TransceiverModel transceiverModel)
    {
        if (transceiverModel == null) {
            throw new IllegalArgumentException();
        }

        // Clearing first drops the old model's pin before the new one is enabled, using the config
        // as it stands now.
        if (currentModel != null) {
            clearModel();
        }
        currentModel = transceiverModel;
        LogUtil.i(TAG, "当前低频配置为：" + SystemControl.GpsModeConfig.getConfig());
        switch (SystemControl.GpsModeConfig.getConfig()) {
        case Normal:
            SystemControl.GpioPin.XT_LF_EN.setEnabled(true);
            break;
        case Configuartion1:
            switch (transceiverModel) {
            case TransceiverModelA:
            case TransceiverModelB:
            case TransceiverModelB2:
            case TransceiverModelC:
                // Models A, B, B2 and C share battery-out, which GpioPin never switches off, so
                // clearModel leaves it alone for them.
                SystemControl.GpioPin.XT_VBAT_OUT_EN.setEnabled(true);
                break;
            case TransceiverModelD:
                SystemControl.GpioPin.XT_DC_IN_EN.setEnabled(true);
                break;
            default:
                throw new IllegalStateException("unknown lf model");
            }
            break;
        default:
            throw new UnsupportedOperationException("unknown lf configuration");
        }
    }

    @Override
    public synchronized void clearModel()
    {
        if (currentModel == null) {
            return;
        }
        LogUtil.i(TAG, "当前低频配置为：" + SystemControl.GpsModeConfig.getConfig());
        switch (SystemControl.GpsModeConfig.getConfig()) {
        case Normal:
            SystemControl.GpioPin.XT_LF_EN.setEnabled(false);
            break;
        case Configuartion1:
            switch (currentModel) {
            case TransceiverModelA:
            case TransceiverModelB:
            case TransceiverModelB2:
            case TransceiverModelC:
                break;
            case TransceiverModelD:
                // XT_DC_IN_EN is also raised by ModemDriverImpl.powerOn, so clearing model D drops
                // it for the modem too.
                SystemControl.GpioPin.XT_DC_IN_EN.setEnabled(false);
                break;
            default:
                throw new IllegalStateException("unknown lf model");
            }
            break;
        default:
            throw new UnsupportedOperationException("unknown lf configuration");
        }
        // The model is cleared only after the pins are handled, so a thrown exception leaves it
        // set.
        currentModel = null;
    }

    @Override
    public synchronized Set<ModuleFunction> obtain()
    {
        if (!active) {
            active = true;
        }
        return new HashSet<ModuleFunction>();
    }

    @Override
    public synchronized void release()
    {
        if (active)
            active = false;
    }

    @Override
    public synchronized boolean isLocked()
    {
        return active;
    }

    TransceiverDriverImpl(SystemPeripherals self)
    {
        outer = self;
    }

    private TransceiverModel currentModel;

    private boolean active;

    private static final String TAG = "SystemCtlMsm8916St917";

    final SystemPeripherals outer;
}
