/*
 * Declares the controls a hardware platform offers: module power switches, network bring-up by
 * PPPoE or DHCP, status-bar icons, serial port paths and device handles. PlatformStub gives a
 * default for every method except isReady. Most defaults throw IllegalAccessError, isSupported
 * answers false, and reset, prepare and shutdown do nothing. A platform extends the stub and
 * overrides only what its hardware has, so a call to a module it lacks fails at once with a
 * message naming the call.
 */
package com.ralvivan;

import android.content.Context;

import java.util.Set;

/**
 * abstraction of system module control
 */
interface PlatformControl {

    /**
     * Power calls come in on/off pairs, and the stub throws for both halves, so a platform that
     * overrides only one half still throws on the other.
     */
    void dcPowerOn();

    void dcPowerOff();

    void modemPowerOn();

    void modemPowerOff();

    void ponPowerOn();

    void ponPowerOff();

    void startNetcard();

    void stopNetcard();

    /**
     * PlatformSystemControl writes both values as one user/password line to its config file, and
     * its getPppoeUserNameAndPassword reads that line back.
     */
    void setPPPoEParams(String strUser, String strPassword);

    void startPPPoEDial();

    void stopPPPoEDial();

    void startDHCP();

    /**
     * PlatformSystemControl returns 1 when ppp0 reports unknown, 2 when the pppoe service is
     * running, 3 when it is stopped and -1 otherwise.
     */
    int checkPPPoEState();

    boolean checkEth0Powered();

    Set<SystemManager.ModuleFunction> checkCurrentFunctionsCollisionWith(SystemManager.ModuleFunction function);

    boolean isSupported();

    /**
     * The only method PlatformStub leaves abstract, so every concrete platform must implement it.
     */
    boolean isReady();

    /**
     * PlatformSystemControl returns 0 when the exit property is empty or not a number.
     */
    int getPppoeError();

    void showPppoeIcon(Context ct, boolean bShow);

    void showNetcardIcon(Context ct, boolean bShow);

    void redLightOn();

    void redLightOff();

    void cableTesterOn();

    void cableTesterOff();

    String getCableTesterSerialPortPath();

    void telePhoneOnChannel0();

    void telePhoneOnChannel1();

    void telePhoneOff();

    void lookforOn();

    void lookforOff();

    void dmmPowerOn();

    void dmmPowerOff();

    void fsmPowerOn();

    void fsmPowerOff();

    void onuPowerOn();

    void onuPowerOff();

	SystemManager.DeviceDriver getBarcodeScannerHandle();

    void reset();

    void prepare(Context context);

    /**
     * PlatformSystemControl returns a two-element array of user name then password, or null when
     * the config line does not match that form.
     */
    String[] getPppoeUserNameAndPassword();

    String getPonSerialPortPath();

    String getTelePhoneSerialPortPath();

    void shutdown();

    SystemManager.Peripherals getIotHandle();

    /**
     * Default implementations: calls a platform does not support throw an IllegalAccessError.
     */
    abstract class PlatformStub implements PlatformControl {
        /**
         * IllegalAccessError is an Error, not an Exception, so catch (Exception) blocks in callers
         * do not stop it.
         */
        @Override
        public void dcPowerOn() {
            throw new IllegalAccessError("platform error: invalid call  dcPowerOn");
        }

        @Override
        public void dcPowerOff() {
            throw new IllegalAccessError("platform error: invalid call  dcPowerOff");
        }

        @Override
        public void modemPowerOn() {
            throw new IllegalAccessError("platform error: invalid call  modemPowerOn");
        }

        @Override
        public void modemPowerOff() {
            throw new IllegalAccessError("platform error: invalid call  modemPowerOff");
        }

        @Override
        public void ponPowerOn() {
            throw new IllegalAccessError("platform error: invalid call  ponPowerOn");
        }

        @Override
        public void ponPowerOff() {
            throw new IllegalAccessError("platform error: invalid call  ponPowerOff");
        }

        @Override
        public void startNetcard() {
            throw new IllegalAccessError("platform error: invalid call  startNetcard");
        }

        @Override
        public void stopNetcard() {
            throw new IllegalAccessError("platform error: invalid call  stopNetcard");
        }

        @Override
        public void setPPPoEParams(String strUser, String strPassword) {
            throw new IllegalAccessError("platform error: invalid call  setPPPoEParams");
        }

        @Override
        public void startPPPoEDial() {
            throw new IllegalAccessError("platform error: invalid call  startPPPoEDial");
        }

        @Override
        public void stopPPPoEDial() {
            throw new IllegalAccessError("platform error: invalid call  stopPPPoEDial");
        }

        @Override
        public void startDHCP() {
            throw new IllegalAccessError("platform error: invalid call  startDHCP");
        }

        @Override
        public int checkPPPoEState() {
            throw new IllegalAccessError("platform error: invalid call  checkPPPoEState");
        }

        @Override
        public boolean checkEth0Powered() {
            throw new IllegalAccessError("platform error: invalid call  checkEth0Powered");
        }

        /**
         * Even the collision query throws here; PlatformSystemControl overrides it to return an
         * empty unmodifiable set.
         */
        @Override
        public Set<SystemManager.ModuleFunction> checkCurrentFunctionsCollisionWith(SystemManager.ModuleFunction function) {
            throw new IllegalAccessError("platform error: invalid call  checkCurrentFunctionsCollisionWith");
        }

        /**
         * The only stub method that returns a value; a platform that does not override it reports
         * false.
         */
        @Override
        public boolean isSupported() {
            return false;
        }

        /**
         * The error text names getPPPoEError, with different capitals from the method.
         */
        @Override
        public int getPppoeError() {
            throw new IllegalAccessError("platform error: invalid call  getPPPoEError");
        }

        /**
         * The message says pppoePicState, and showNetcardIcon's says netcardPicState, so search
         * logs for those words rather than the method names.
         */
        @Override
        public void showPppoeIcon(Context ct, boolean bShow) {
            throw new IllegalAccessError("platform error: invalid call  pppoePicState");
        }

        @Override
        public void showNetcardIcon(Context ct, boolean bShow) {
            throw new IllegalAccessError("platform error: invalid call  netcardPicState");
        }

        @Override
        public void redLightOn() {
            throw new IllegalAccessError("platform error: invalid call  redLightOn");
        }

        @Override
        public void redLightOff() {
            throw new IllegalAccessError("platform error: invalid call  redLightOff");
        }

        @Override
        public void cableTesterOn() {
            throw new IllegalAccessError("platform error: invalid call  cableTesterOn");
        }

        /**
         * Messages for the serial port path getters drop the get prefix, here
         * cableTesterSerialPortPath.
         */
        @Override
        public String getCableTesterSerialPortPath() {
            throw new IllegalAccessError("platform error: invalid call  cableTesterSerialPortPath");
        }


        @Override
        public void cableTesterOff() {
            throw new IllegalAccessError("platform error: invalid call  cableTesterOff");
        }

        /**
         * The two channel calls report as telePhoneOn0 and telePhoneOn1.
         */
        @Override
        public void telePhoneOnChannel0() {
            throw new IllegalAccessError("platform error: invalid call  telePhoneOn0");
        }

        @Override
        public void telePhoneOnChannel1() {
            throw new IllegalAccessError("platform error: invalid call  telePhoneOn1");
        }

        @Override
        public void telePhoneOff() {
            throw new IllegalAccessError("platform error: invalid call  telePhoneOff");
        }

        @Override
        public void lookforOn() {
            throw new IllegalAccessError("platform error: invalid call  lookforOn");
        }

        @Override
        public void lookforOff() {
            throw new IllegalAccessError("platform error: invalid call  lookforOff");
        }

        @Override
        public void dmmPowerOn() {
            throw new IllegalAccessError("platform error: invalid call  dmmPowerOn");
        }

        @Override
        public void dmmPowerOff() {
            throw new IllegalAccessError("platform error: invalid call  dmmPowerOff");
        }

        @Override
        public void fsmPowerOn() {
            throw new IllegalAccessError("platform error: invalid call  fsmPowerOn");
        }

        @Override
        public void fsmPowerOff() {
            throw new IllegalAccessError("platform error: invalid call  fsmPowerOff");
        }

        @Override
        public void onuPowerOn() {
            throw new IllegalAccessError("platform error: invalid call  onuPowerOn");
        }

        @Override
        public void onuPowerOff() {
            throw new IllegalAccessError("platform error: invalid call  onuPowerOff");
        }

        /**
         * PlatformSystemControl overrides this to return its scanner for four product models and
         * throws IllegalStateException for the rest.
         */
        @Override
        public SystemManager.DeviceDriver getBarcodeScannerHandle() {
            throw new IllegalAccessError("platform error: invalid call  getBarcodeScannerHandle");
        }

        /**
         * reset, prepare and shutdown are no-ops rather than throwing, so lifecycle code can call
         * them on any platform without a guard.
         */
        @Override
        public void reset() {
        }

        @Override
        public void prepare(Context context) {
        }

        @Override
        public String[] getPppoeUserNameAndPassword() {
            throw new IllegalAccessError("platform error: invalid call  getPppoeUserNameAndPassword");
        }

        @Override
        public String getPonSerialPortPath() {
            throw new IllegalAccessError("platform error: invalid call  ponSerialPortPath");
        }

        @Override
        public String getTelePhoneSerialPortPath() {
            throw new IllegalAccessError("platform error: invalid call  telePhoneSerialPortPath");
        }

        /**
         * shutdown does nothing here, and PlatformSystemControl keeps it empty as well.
         */
        @Override
        public void shutdown() {
        }

        @Override
        public SystemManager.Peripherals getIotHandle() {
            throw new IllegalAccessError("platform error: invalid call  getIotHandle");
        }
    }

}
