/*
 * Drives the laser range finder on the shared jacket port at 19200 baud with 8 data bits, no
 * parity and one stop bit. Power-on follows LaserIrMeter's pin sequence (bb2 high, bb3 low, both
 * rails on) but waits only 100 ms. Locking goes through FunctionStatement.LaserRanging, and obtain
 * logs its result when debug logging is enabled.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import android.os.SystemClock;

import java.util.Set;

final class LaserRangingHandle extends ProductSdk.ModuleRegistry.LaserRangingModule {
    private static final String TAG = "HandleOfLaserRanging";

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return SerialPort.PortConfig.of(PortNames.ttyMSM2_Jecket.getPath(), 19200, 386, SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Non, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        GpioPins.xt_gpio_bb2.powerOn();
        GpioPins.xt_gpio_bb3.powerOff();
        GpioPins.xt_ldo_bb_en.powerOn();
        GpioPins.xt_switch_vbat_1A5_en.powerOn();

        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        GpioPins.xt_switch_vbat_1A5_en.powerOff();
        GpioPins.xt_ldo_bb_en.powerOff();
        GpioPins.xt_gpio_bb2.powerOff();
        GpioPins.xt_gpio_bb3.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // Fails the state check if this process already holds LaserRanging. Otherwise the returned
        // set is empty on success or names the functions that block it.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "LaserRanging want to obtain but had obtained here");
        final Set<ProductSdk.FunctionType> ret = FunctionStatement.LaserRanging.obtain();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "LaserRanging:obtainOrCollision:", ret);
        return ret;
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "LaserRanging want to relinquish but not obtained here");
        final FunctionStatement uhfFunctionStatement;
        // fromPowerType(LaserRanging) always yields LaserRanging, so this releases the same
        // statement that isObtainedHere just checked.
        if ((uhfFunctionStatement = FunctionStatement.fromPowerType(ProductSdk.FunctionType.LaserRanging)).isHeldHere()) {
            uhfFunctionStatement.release();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatement.LaserRanging.isHeldHere();
    }
}
