/*
 * Lists every device operation a controller may offer: DHCP, PPPoE, printer reset, GPIO lines,
 * network card, many optional modules, identity strings, permissions and function conflicts. Every
 * member except stopDhcp throws IllegalAccessError. A concrete controller therefore overrides only
 * what its hardware supports, and any call it leaves out fails at once instead of doing nothing.
 * IllegalAccessError is an Error, not an Exception, so a caller's catch of Exception does not stop
 * it.
 */
package com.ralvivan;

import android.content.Context;

import java.util.Set;

/**
 * The per-model driver behind BarcodeControl. Each model's controller overrides what its hardware
 * has; like BarcodeControl.DeviceDriver, a member that a model does not override throws
 * IllegalAccessError.
 */
abstract class DeviceController {
    /**
     * Only this half of the DHCP pair throws by default, so stopDhcp can be called even on a
     * controller that overrides neither.
     */
    public void startDhcp() { throw new IllegalAccessError(); }
    /** Models that start DHCP as an on-demand service have no client to stop: nothing is done. */
    public void stopDhcp() {
    }
    /**
     * The two printer reset entries are separate, and each throws unless overridden.
     */
    public void resetPrinterPlaceholder() { throw new IllegalAccessError(); }
    public void resetPrinter() { throw new IllegalAccessError(); }
    /**
     * PPPoE connect and disconnect. The related checkPppoeState, getPppoeErrorCode and
     * readPppoeAccount further down also throw by default.
     */
    public void connectPppoe() { throw new IllegalAccessError(); }
    public void disconnectPppoe() { throw new IllegalAccessError(); }
    public void enableUsbDc() { throw new IllegalAccessError(); }
    public void disableUsbDc() { throw new IllegalAccessError(); }
    /**
     * Each numbered GPIO line has its own enable and disable pair, and each half is overridden
     * separately.
     */
    public void enableGpio16() { throw new IllegalAccessError(); }
    public void disableGpio16() { throw new IllegalAccessError(); }
    public void enableGpio13() { throw new IllegalAccessError(); }
    public void disableGpio13() { throw new IllegalAccessError(); }
    public void enableGpio12() { throw new IllegalAccessError(); }
    public void disableGpio12() { throw new IllegalAccessError(); }
    public void startNetcard() { throw new IllegalAccessError(); }
    public void stopNetcard() { throw new IllegalAccessError(); }
    /**
     * Module power pairs follow. Overriding only one side of a pair leaves the other side
     * throwing.
     */
    public void powerOnDmm() { throw new IllegalAccessError(); }
    public void powerOffDmm() { throw new IllegalAccessError(); }
    public void powerOnFsm() { throw new IllegalAccessError(); }
    public void powerOffFsm() { throw new IllegalAccessError(); }
    public void powerOnLookfor() { throw new IllegalAccessError(); }
    public void powerOffLookfor() { throw new IllegalAccessError(); }
    /**
     * powerOffXdsl sits after the UHF pair but is the counterpart of powerOnXdsl.
     */
    public void powerOnXdsl() { throw new IllegalAccessError(); }
    public void powerOnUhf() { throw new IllegalAccessError(); }
    public void powerOffUhf() { throw new IllegalAccessError(); }
    public void powerOffXdsl() { throw new IllegalAccessError(); }
    public void powerOnOnu() { throw new IllegalAccessError(); }
    public void powerOffOnu() { throw new IllegalAccessError(); }
    public void powerOnOnuBroadcom() { throw new IllegalAccessError(); }
    public void powerOffOnuBroadcom() { throw new IllegalAccessError(); }
    public void powerOnRoute() { throw new IllegalAccessError(); }
    public void powerOffRoute() { throw new IllegalAccessError(); }
    public void powerOnPon() { throw new IllegalAccessError(); }
    public void powerOffPon() { throw new IllegalAccessError(); }
    public void powerOnRedLight() { throw new IllegalAccessError(); }
    public void powerOffRedLight() { throw new IllegalAccessError(); }
    public void powerOnCableTester() { throw new IllegalAccessError(); }
    public void powerOffCableTester() { throw new IllegalAccessError(); }
    /**
     * applyTelephoneExtraPins is separate from powerOnTelephone, so a controller can override one
     * without the other.
     */
    public void powerOnTelephone() { throw new IllegalAccessError(); }
    public void applyTelephoneExtraPins() { throw new IllegalAccessError(); }
    public void powerOffTelephone() { throw new IllegalAccessError(); }
    public void enableSerialPort() { throw new IllegalAccessError(); }
    public void enableGps() { throw new IllegalAccessError(); }
    public void disableGps() { throw new IllegalAccessError(); }
    public void enableTransceiver() { throw new IllegalAccessError(); }
    public void disableTransceiver() { throw new IllegalAccessError(); }
    public void enableBarcodeScan() { throw new IllegalAccessError(); }
    public void disableBarcodeScan() { throw new IllegalAccessError(); }
    public void enableFingerPrint() { throw new IllegalAccessError(); }
    public void disableFingerPrint() { throw new IllegalAccessError(); }
    /**
     * enableRfid and enableDevice have no disable counterpart here.
     */
    public void enableRfid() { throw new IllegalAccessError(); }
    public void enableDevice() { throw new IllegalAccessError(); }
    public void stopModem() { throw new IllegalAccessError(); }
    public void stopDialing() { throw new IllegalAccessError(); }
    /**
     * The boolean queries throw rather than return false, so they cannot be used to probe for a
     * capability on a controller that lacks it.
     */
    public boolean checkEth0Powered() { throw new IllegalAccessError(); }
    public boolean isNetCardPowered() { throw new IllegalAccessError(); }
    public boolean isUsbDcEnabled() { throw new IllegalAccessError(); }
    public boolean isOnuLocked() { throw new IllegalAccessError(); }
    public boolean isXdslLocked() { throw new IllegalAccessError(); }
    public boolean isScanning() { throw new IllegalAccessError(); }
    /**
     * Identity and build strings: without an override they throw instead of returning null or an
     * empty string.
     */
    public String getSerialNumber() { throw new IllegalAccessError(); }
    public String getSerialDevice() { throw new IllegalAccessError(); }
    public String getHardwareVersion() { throw new IllegalAccessError(); }
    public String getDataPartition() { throw new IllegalAccessError(); }
    public String getWidevinePath() { throw new IllegalAccessError(); }
    public String getModelName() { throw new IllegalAccessError(); }
    public String getFirmwareVersion() { throw new IllegalAccessError(); }
    public String getBuildInfo() { throw new IllegalAccessError(); }
    /**
     * Setup and permission calls that take a Context; bindService and initialize both need an
     * override before use.
     */
    public void bindService(Context context) { throw new IllegalAccessError(); }
    public void initialize(Context context) { throw new IllegalAccessError(); }
    public boolean hasPermission(Context context) { throw new IllegalAccessError(); }
    public boolean checkPermission(Context context) { throw new IllegalAccessError(); }
    public boolean requestPermission(Context context) { throw new IllegalAccessError(); }
    public void showPppoeIcon(Context context, boolean show) { throw new IllegalAccessError(); }
    public void showNetcardIcon(Context context, boolean show) { throw new IllegalAccessError(); }
    /**
     * login returns nothing, so an override can report its outcome only through an exception or a
     * later query.
     */
    public void login(String user, String password) { throw new IllegalAccessError(); }
    public int checkPppoeState() { throw new IllegalAccessError(); }
    public int getPppoeErrorCode() { throw new IllegalAccessError(); }
    public String[] readPppoeAccount() { throw new IllegalAccessError(); }
    /**
     * Accessors for collaborating objects; without an override they throw rather than return null.
     */
    public BarcodeControl.ProductSupport getPowerManager() { throw new IllegalAccessError(); }
    public BarcodeControl.DeviceDriver getSubDriver() { throw new IllegalAccessError(); }
    /**
     * Returns the set of function types that conflict with the given one; the default throws.
     */
    public Set<BarcodeControl.FunctionType> getFunctionDevices(BarcodeControl.FunctionType function) { throw new IllegalAccessError(); }
    /**
     * Base of the controllers (SystemControlBase).
     */
    static abstract class Base extends DeviceController {
    }
}
