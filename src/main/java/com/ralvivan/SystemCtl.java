/*
 * Controls the hardware of one device model through shell commands that write sysfs files. It
 * drives a barcode scanner's power and trigger, a set of GPIO enable pins, and power functions
 * that each need certain pins on or off, and it also sends GPS broadcasts and handles DHCP
 * processes. Each powerOn and powerOff method calls into the PowerFunction enum. That enum takes
 * the process-wide and file-backed LOCKER, checks the ConflictTable for colliding functions that
 * are currently locked, takes its own lock token and then writes the pins its row marks ON or OFF.
 * Switching off clears only the ON pins that no other locked function also wants, then drops the
 * token. GpioPin reads pin states from a cached dump of the kernel gpio listing, which must have
 * been refreshed within 3000 ms of a read.
 */
package com.ralvivan;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvivan.BarcodeControl.ProductSupport;
import com.ralvivan.BarcodeControl.ProductSupport.SupportFlag;
import com.ralvivan.BarcodeControl.ProductSupport.SupportHandle;
import com.ralvivan.BarcodeControl.FunctionType;
import com.ralvivan.SystemControlBase.Switchable;
import com.ralvivan.SystemControlBase.Switchable.SwitchMode;
import com.ralvivan.support.util.CommShell;
import com.ralvivan.support.util.SystemProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.FileLockInterruptionException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

class SystemCtl extends SystemControlBase {

    private static final String TAG = "SystemCtlMSM8916";

    public SystemCtl() {
    }

    /**
     * The one FileLocker shared by all power functions. Their methods lock it around every token
     * query and pin write, and calls made from inside one another nest on the same thread without
     * taking the file lock again.
     */
    private static final FileLocker LOCKER = new FileLocker();

    /**
     * Reentrant lock that is also held across processes through a lock on a shared file.
     */
    private static final class FileLocker {
        /**
         * Path whose exclusive file lock processes contend for. Shell commands create it when it
         * is missing and open up its permissions when it is not writable.
         */
        private final static File lockFile = new File("/data2/sdk/FunctionPowerStatementCheck");
        /**
         * The stream, channel and file lock are touched only by the thread holding reentrantLock.
         * fileLock is non-null only between the outermost lock() and its matching unlock().
         */
        private FileOutputStream lockStream;
        private FileChannel lockChannel;
        private FileLock fileLock;

        /**
         * Static and fair, so waiting threads in this process get the lock in arrival order. It
         * also stops a second thread here from asking for an overlapping file lock, which
         * FileChannel.lock rejects with OverlappingFileLockException.
         */
        private static final ReentrantLock reentrantLock = new ReentrantLock(true);

        /**
         * Makes sure the lock file exists before any lock() call opens it.
         */
        FileLocker() {
            ensureLockFile();
        }

        /**
         * Runs in the constructor and again after each failed lock attempt, so a file that was
         * deleted or made unwritable is recreated before the retry.
         */
        private static final void ensureLockFile() {
            if (!lockFile.exists()) {
                CommShell.execShell("mkdir /data2/sdk/");
                CommShell.execShell("touch /data2/sdk/FunctionPowerStatementCheck");
            }
            if (!lockFile.canWrite()) {
                CommShell.execShell("chown system:1000 /data2/sdk /data2/sdk/FunctionPowerStatementCheck");
                CommShell.execShell("chmod 755 /data2/sdk");
                CommShell.execShell("chmod -R 777 /data2/sdk/FunctionPowerStatementCheck");
            }
        }

        public void lock() {
            DebugLog.trace(TAG, "CheckLocker lock:");
            reentrantLock.lock();
            // Only the outermost acquisition on this thread touches the file. Nested calls just
            // raise the hold count; for example, obtain() calling getCollidingFunctions() reaches
            // hold count 2 and skips this block.
            if (reentrantLock.getHoldCount() == 1) {
                // A file lock still set at hold count 1 means an earlier unlock() did not clear
                // it, so this throws rather than lock the file a second time.
                if (null != fileLock)
                    throw new IllegalStateException("fileLock!=null");
                // The interrupt flag is cleared before blocking, because an interrupt makes
                // FileChannel.lock throw and close the channel. The flag is saved here and
                // restored once the lock is held.
                boolean isCurrentThreadInterrupted = Thread.interrupted();
                do try {
                    if (null == lockStream) {
                        lockStream = new FileOutputStream(lockFile);
                    }
                    if (null == lockChannel || !lockChannel.isOpen()) {
                        lockChannel = lockStream.getChannel();
                    }
                    // Blocks until no other process holds the lock on this file.
                    fileLock = lockChannel.lock();
                    if (isCurrentThreadInterrupted) {
                        Thread.currentThread().interrupt();
                    }
                } catch (FileLockInterruptionException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                } finally {
                    // After any failure the channel and stream are closed and nulled, so the next
                    // pass reopens the file from scratch, and an interrupt that arrived meanwhile
                    // is folded into the saved flag. The loop has no retry limit and does not give
                    // up until fileLock is set.
                    if (null == fileLock) {
                        ensureLockFile();
                        if (Thread.interrupted()) {
                            isCurrentThreadInterrupted = true;
                        }
                        try {
                            if (null != lockChannel)
                                lockChannel.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        lockChannel = null;
                        try {
                            if (null != lockStream)
                                lockStream.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        lockStream = null;
                    }
                }
                while (null == fileLock);
            }
        }

        /**
         * Throws IllegalStateException when the lock is free or is held by another thread. The
         * file lock is released only when this call undoes the outermost lock().
         */
        public void unlock() {
            DebugLog.trace(TAG, "CheckLocker release:");
            if (!reentrantLock.isLocked())
                throw new IllegalStateException("此锁定对象未被锁定，却有线程要对其进行释放");
            if (!reentrantLock.isHeldByCurrentThread())
                throw new IllegalStateException("当前线程未获取到此锁定对象，却要对其进行释放");
            if (reentrantLock.getHoldCount() == 1 && null != fileLock) {
                // release() is retried until the lock reports invalid, so fileLock is not cleared
                // while the file is still locked.
                while (fileLock.isValid()) {
                    try {
                        fileLock.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Cleared so that the next outermost lock() passes its null check and takes the
                // file lock again.
                fileLock = null;
            }
            reentrantLock.unlock();
        }
    }

    /**
     * Scanner control. Power and trigger are written to sysfs nodes, and availability is tied to
     * holding the Barcode power function's token.
     */
    ProductSupport barcodeControl = new ProductSupport() {

        // True whenever the trigger node may have been left on: at the start, after start() and
        // after close(). stop() clears it.
        private boolean triggerMayBeOn = true;

        @Override
        public String getName() {
            return "/dev/ttyHSL1";
        }

        @Override
        public int getId() {
            return 9600;
        }

        @Override
        public void open() {
            // The trigger is written off before power is written on, which also clears
            // triggerMayBeOn.
            this.stop();
            CommShell.execShell("echo on > /sys/devices/soc.0/scan_se955.69/power_status", null);
        }

        @Override
        public void close() {
            CommShell.execShell("echo off > /sys/devices/soc.0/scan_se955.69/power_status", null);
            // Set so that the next start() writes the trigger off first.
            triggerMayBeOn = true;
        }

        // When triggerMayBeOn is set, the trigger is written off and held for 20 ms before on, so it
        // passes through an off state first.
        @Override
        public void start() {
            if (triggerMayBeOn) {
                this.stop();
                SystemClock.sleep(20);
            }
            CommShell.execShell("echo on > /sys/devices/soc.0/scan_se955.69/start_scan", null);
            triggerMayBeOn = true;
        }

        @Override
        public void stop() {
            CommShell.execShell("echo off >/sys/devices/soc.0/scan_se955.69/start_scan", null);
            triggerMayBeOn = false;
        }

        @Override
        public Set<FunctionType> getFunctions() {
            // Tries to take the Barcode function's token and ignores the result; isAvailable()
            // reports whether the token is held. The returned set is new and empty on each call.
            PowerFunction.Barcode.obtain();
            return new HashSet<FunctionType>();
        }

        @Override
        public boolean isAvailable() {
            return PowerFunction.Barcode.isObtained();
        }

        @Override
        public void release() {
            // Drops the Barcode token only if this process holds it. No pins are written, and
            // Barcode marks every pin ANY anyway.
            PowerFunction.Barcode.release();
        }

        @Override
        public SupportHandle getHandle() {
            return supportHandle;
        }

        SupportHandle supportHandle = new SupportHandle() {

            @Override
            public SupportFlag getFlag() {
                return SupportFlag.TriggedByPin;
            }

            @Override
            public void setFlag(SupportFlag barcodeModelConfiguration) throws IOException {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public void release() {
            }
        };

    };

    @Override
    public ProductSupport getPowerManager() {
        return barcodeControl;
    }

    @Override
    public Set<FunctionType> getFunctionDevices(FunctionType powerType) {
        HashSet<FunctionType> retVal = new HashSet<FunctionType>();
        for (PowerFunction fps : PowerFunction.values()) {
            if (fps.powerType == powerType) {
                for (PowerFunction statement : PowerFunction.getCollidingFunctions(fps))
                    retVal.add(statement.powerType);
            }
        }
        return Collections.unmodifiableSet(retVal);
    }

    @Override
    public void powerOnDmm() {
        PowerFunction.Dmm.takeEffectOn();
    }

    @Override
    public void powerOffDmm() {
        PowerFunction.Dmm.takeEffectOff();
    }

    @Override
    public void powerOnFsm() {
        PowerFunction.Fsm.takeEffectOn();
    }

    @Override
    public void powerOffFsm() {
        PowerFunction.Fsm.takeEffectOff();
    }

    @Override
    public boolean isOnuLocked() {
        return PowerFunction.Onu.isLocked();
    }

    @Override
    public boolean isXdslLocked() {
        return PowerFunction.Xdsl.isLocked();
    }

    @Override
    public void powerOnLookfor() {
        PowerFunction.Lookfor.takeEffectOn();
    }

    @Override
    public void powerOffLookfor() {
        PowerFunction.Lookfor.takeEffectOff();
    }

    @Override
    public void powerOnXdsl() {
        PowerFunction.Xdsl.takeEffectOn();
    }

    @Override
    public void powerOffXdsl() {
        PowerFunction.Xdsl.takeEffectOff();
    }

    @Override
    public void powerOnOnu() {
        PowerFunction.Onu.takeEffectOn();
    }

    @Override
    public void powerOffOnu() {
        PowerFunction.Onu.takeEffectOff();
    }

    @Override
    public void powerOnOnuBroadcom() {
        PowerFunction.OnuBroadcom.takeEffectOn();
    }

    @Override
    public void powerOffOnuBroadcom() {
        PowerFunction.OnuBroadcom.takeEffectOff();
    }

    @Override
    public void powerOnRoute() {
        PowerFunction.Route.takeEffectOn();
    }

    @Override
    public void powerOffRoute() {
        PowerFunction.Route.takeEffectOff();
    }

    @Override
    public void enableSerialPort() {
        // Writes the CPU2 pin node directly, bypassing GpioPin, LOCKER and the tokens, so this can
        // change a pin that a locked function such as Fsm set. enableGps writes the same node low.
        CommShell.execShell("echo 1 > /sys/devices/soc.0/xt_dev.68/xt_gpio_cpu2");
    }

    @Override
    public void enableGps() {
        CommShell.execShell("echo 0 > /sys/devices/soc.0/xt_dev.68/xt_gpio_cpu2");
    }

    @Override
    public void powerOnPon() {
        PowerFunction.Pon.takeEffectOn();
    }

    @Override
    public void powerOffPon() {
        PowerFunction.Pon.takeEffectOff();
    }

    @Override
    public void powerOnRedLight() {
        PowerFunction.RedLight.takeEffectOn();
    }

    @Override
    public void powerOffRedLight() {
        PowerFunction.RedLight.takeEffectOff();
    }

    @Override
    public void powerOnCableTester() {
        PowerFunction.CableTester.takeEffectOn();
    }

    @Override
    public void powerOffCableTester() {
        PowerFunction.CableTester.takeEffectOff();
    }

    @Override
    public String getSerialDevice() {
        // Returns the same device path as getSerialNumber().
        return this.getSerialNumber();
    }

    @Override
    public void powerOnTelephone() {
        // takeEffectOn writes no pins for the telephone tester, so only the pin at ordinal 5,
        // XT_GPIO_CPU2, is set here. The other pins change only when applyTelephoneExtraPins() is
        // called afterwards.
        PowerFunction.TelePhone.takeEffectOn();
        PowerFunction.TelePhone.applyFifthPin();
    }

    @Override
    public void applyTelephoneExtraPins() {
        // Writes every TelePhone pin except ordinal 5: XT_ADSL_EN, XT_OUT_5V_EN, XT_TRACKER_EN and
        // XT_VBAT_OUT_EN on, XT_ID_GPIO2 and XT_TRACKER_POWER_EN off. It does not check the token;
        // powerOnTelephone() is the call that takes it.
        PowerFunction.TelePhone.applyOtherPins();
    }

    @Override
    public void powerOffTelephone() {
        PowerFunction.TelePhone.takeEffectOff();
    }

    @Override
    public void startNetcard() {
        // Both netcard methods run the init start command, with different service names for
        // opening and closing.
        CommShell.execShell("start openlan");
    }

    @Override
    public void stopNetcard() {
        CommShell.execShell("start closelan");
    }

    @Override
    public void bindService(Context context) {
        // Forces persist.ethdhcp.enabled to 0 when its trimmed value is anything else. The Context
        // argument is not used.
        if (!SystemProperties.getProp("persist.ethdhcp.enabled").trim(). equals( "0")) {
            CommShell.execShell("setprop persist.ethdhcp.enabled  0");
        }
    }

    /**
     * Actions of the broadcasts sent by hasPermission() (open) and checkPermission() (close).
     */
    private final String openGpsAction = "senter.system.action.OPEN_GPS";
    private final String closeGpsAction = "senter.system.action.CLOSE_GPS";

    @Override
    public boolean hasPermission(Context ctx) {
        // Sends the open broadcast and then returns whether the GPS provider is enabled.
        // sendBroadcast returns without waiting for receivers, so the result is the state as read
        // right after sending.
        Intent gIntent = new Intent(openGpsAction);
        gIntent.addFlags(0x00000020);
        ctx.sendBroadcast(gIntent);
        return requestPermission(ctx);
    }

    @Override
    public boolean checkPermission(Context ctx) {
        Intent gIntent = new Intent(closeGpsAction);
        gIntent.addFlags(0x00000020);
        ctx.sendBroadcast(gIntent);
        // Sends the close broadcast and returns true when the GPS provider reads as disabled.
        return !requestPermission(ctx);
    }

    @Override
    public boolean requestPermission(Context ctx) {
        LocationManager lm;
        lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // Nothing is requested here. The method only reads whether the GPS provider is enabled.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * GPIO pins of the xt_dev device, switched through sysfs.
     * XT_VBAT_OUT_EN is never switched off.
     */
    private static enum GpioPin implements Switchable {
        /**
         * Declaration order is relied on. applyFifthPin and applyOtherPins pick pins by ordinal,
         * and ordinal 5 is XT_GPIO_CPU2, so inserting or reordering constants changes which pin
         * they split off. takeEffectOn and releasePins also write pins in this order.
         */
        XT_OUT_5V_EN("/sys/devices/soc.0/xt_dev.68/", "xt_out_5v_en"),
        XT_ID_GPIO2("/sys/devices/soc.0/xt_dev.68/", "xt_id_gpio2"),
        XT_ADSL_EN("/sys/devices/soc.0/xt_dev.68/", "xt_adsl_en"),
        XT_TRACKER_EN("/sys/devices/soc.0/xt_dev.68/", "xt_tracker_en"),
    XT_VBAT_OUT_EN("/sys/devices/soc.0/xt_dev.68/", "xt_vbat_out_en"),
    XT_GPIO_CPU2("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_cpu2"),
    XT_GPIO_REDLIGHT("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_redlight"),
    XT_GPIO_CPU1("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_cpu1"),
    XT_DSL_VBAT_EN("/sys/devices/soc.0/xt_dev.68/", "xt_dsl_vbat_en"),
    XT_GPIO_SWITCH("/sys/devices/soc.0/xt_dev.68/", "xt_gpio_switch"),
    XT_TRACKER_POWER_EN("/sys/devices/soc.0/xt_dev.68/", "xt_tracker_power_en"),
    XT_ID_5V_EN("/sys/devices/soc.0/xt_dev.68/", "xt_id_5v_en"),
    XT_ID_GPIO1("/sys/devices/soc.0/xt_dev.68/", "xt_id_gpio1");

        private final String path;
        private final String shortName;

        /**
         * Cache shared by all pins: the xt_ lines from the last refreshGpioLines(), guarded by the
         * GpioPin class monitor.
         */
        final static List<String> gpioLines = new ArrayList<String>();

        /**
         * elapsedRealtime of the last refresh. It is 0 until the first refresh, so isHigh throws
         * before any refresh once 3000 ms have passed since boot.
         */
        static long lastRefreshTime = 0;

        GpioPin(String path, String shortName) {
            // path is the device directory plus the node name, for example
            // /sys/devices/soc.0/xt_dev.68/xt_adsl_en. shortName alone is the key matched against
            // the gpio dump.
            this.path = path + shortName;
            this.shortName = shortName;
        }

        @Override
        public synchronized String getPath() {
            return path;
        }

        /**
         * Returns true if any cached line contains the key and ends with hi. A line ending in lo,
         * or no matching line at all, gives false. The match is by substring, so a key contained
         * in another pin's name would also match that pin's line.
         */
        static synchronized boolean isHigh(String keyGPIO) {
            // Refuses a cache older than 3000 ms. For example, a cache refreshed at 10000 and read
            // at 13001 throws, while a read at 13000 does not.
            if (SystemClock.elapsedRealtime() - lastRefreshTime > 3000L) {
                throw new IllegalStateException("please update gpio status info first");
            }

            String tempStr = null;

            for (int i = 0; i < gpioLines.size(); ++i) {
                tempStr = gpioLines.get(i);

                if (!TextUtils.isEmpty(tempStr)) {
                    if (tempStr.contains(keyGPIO)) {
                        if (tempStr.endsWith("hi")) {
                            DebugLog.verbose("SDK GPIO", "GPIO [", keyGPIO, "] is hi");
                            return true;
                        }
                    }
                }
            }

            DebugLog.verbose("SDK GPIO", "GPIO [", keyGPIO, "] is lo");
            return false;

        }

        /**
         * Reloads the cached xt_ lines ending in "lo" or "hi" from the kernel's gpio debug output.
         */
        private static synchronized void refreshGpioLines() {
            // Replaces the whole cache. Lines without xt_, or not ending in lo or hi, are dropped.
            gpioLines.clear();

            DebugLog.verbose("SDK", "initGpioStateList");
            // Reads the kernel's debugfs gpio listing through the shell. An empty result leaves
            // the cache empty but marked fresh, so every pin then reads low.
            List<String> temp = CommShell.execShell("cat /d/gpio");

            int j = 0;
            String tempStr = null;
            for (int i = 0; i < temp.size(); ++i) {

                tempStr = temp.get(i);
                if (!TextUtils.isEmpty(tempStr)) {
                    if (tempStr.contains("xt_")) {
                        if (tempStr.endsWith("lo") || tempStr.endsWith("hi")) {

                            DebugLog.debug("SDK GPIO", "cat gpio res[" + (j++) + "]-->" + tempStr);
                            gpioLines.add(tempStr);
                        }
                    }
                }
            }

            lastRefreshTime = SystemClock.elapsedRealtime();
        }

        @Override
        public synchronized Boolean readState() {
            // Refreshes and then reads, in two separate static synchronized calls, to give a fresh
            // hi or lo reading for this pin's name.
            refreshGpioLines();
            return isHigh(this.shortName);
        }

        @Override
        public synchronized void setEnabled(boolean enable) {
            if (this == XT_VBAT_OUT_EN && enable == false)
                return;
            if (enable)
                CommShell.execShell("echo 1 > " + getPath());
            else
                CommShell.execShell("echo 0 > " + getPath());
        }
    }

    /**
     * Power functions with the GPIO pin states each of them needs.
     */
    private static enum PowerFunction {
        /**
         * Constructor arguments follow the parameter order (xtIdGpio2, xtAdslEn, xtOut5vEn,
         * xtTrackerEn, xtGpioCpu2, ...), not GpioPin declaration order. In Pon, the seventh value
         * ON is XT_GPIO_CPU1 and the eighth is XT_VBAT_OUT_EN. ON pins are written 1 when the
         * function is switched on, OFF pins 0, and ANY pins are left alone.
         */
        Pon(FunctionType.Pon,
                SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ON,
                SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY,
                "Pon"),
        CableTester(FunctionType.CableTester,
                SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ON,
                SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY,
                "CableTester"),
        RedLight(FunctionType.RedLight,
                SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ON, SwitchMode.ANY,
                SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY,
                "RedLight"),
        Lookfor(FunctionType.Lookfor,
                SwitchMode.OFF, SwitchMode.ON, SwitchMode.ON, SwitchMode.OFF, SwitchMode.OFF, SwitchMode.ANY, SwitchMode.ANY,
                SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY,
                "Lookfor"),
        Xdsl(FunctionType.Xdsl,
                SwitchMode.ON, SwitchMode.OFF, SwitchMode.ON, SwitchMode.OFF, SwitchMode.OFF, SwitchMode.ANY, SwitchMode.ANY,
                SwitchMode.ON, SwitchMode.OFF, SwitchMode.ANY, SwitchMode.OFF, SwitchMode.ANY, SwitchMode.ANY,
                "Xdsl"),
        Onu(FunctionType.Onu,
                SwitchMode.ON, SwitchMode.ANY, SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY,
                SwitchMode.ON, SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY,
                "Onu"),
        OnuBroadcom(FunctionType.OnuBroadcom,
                SwitchMode.ANY, SwitchMode.ANY, SwitchMode.OFF, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY,
                SwitchMode.ON, SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY,
                "OnuBroadcom"),
        /**
         * Every pin is ANY, so switching Barcode on or off writes no pins; only its token and its
         * conflict entries matter.
         */
        Barcode(FunctionType.Barcode,
                SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY,
                SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY,
                "Barcode"),
        /**
         * Its FunctionType is TelephoneLineTester, which takeEffectOn checks in order to skip the
         * pin loop. Its token name ends in TelephoneLineTester rather than TelePhone.
         */
        TelePhone(FunctionType.TelephoneLineTester,
                SwitchMode.OFF, SwitchMode.ON, SwitchMode.ON, SwitchMode.ON, SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY,
                SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.OFF, SwitchMode.ANY, SwitchMode.ANY,
                "TelephoneLineTester"),
        Dmm(FunctionType.Dmm,
                SwitchMode.OFF, SwitchMode.ON, SwitchMode.ON, SwitchMode.ON, SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY,
                SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.OFF, SwitchMode.ANY, SwitchMode.ANY,
                "Dmm"),
        Fsm(FunctionType.Fsm,
                SwitchMode.ON, SwitchMode.ANY, SwitchMode.ON, SwitchMode.ANY, SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY,
                SwitchMode.ON, SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY,
                "Fsm"),
        Route(FunctionType.Route,
                SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ON, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY,
                SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY, SwitchMode.ANY,
                "Route");
        private final FunctionType powerType;
        /**
         * Every query or change of this token below happens while LOCKER is held.
         */
        private final SingleInstanceLock lockToken;
        /**
         * Requirement for each pin, filled once in the constructor with an entry for every
         * GpioPin.
         */
        private final Map<GpioPin, SwitchMode> pinStates = new HashMap<GpioPin, SwitchMode>();

        PowerFunction(FunctionType powerType,
                      SwitchMode xtIdGpio2,
                      SwitchMode xtAdslEn,
                      SwitchMode xtOut5vEn,
                      SwitchMode xtTrackerEn,
                      SwitchMode xtGpioCpu2,
                      SwitchMode xtGpioRedLight,
                      SwitchMode xtGpioCpu1,
                      SwitchMode xtVbatOutEn,
                      SwitchMode xtDslVbatEn,
                      SwitchMode xtGpioSwitch,
                      SwitchMode xtTrackerPowerEn,
                      SwitchMode xtId5vEn,
                      SwitchMode xtIdGpio1,
                      String identifierId) {
            this.powerType = powerType;
            pinStates.put(GpioPin.XT_ID_GPIO2, xtIdGpio2);
            pinStates.put(GpioPin.XT_ADSL_EN, xtAdslEn);
            pinStates.put(GpioPin.XT_OUT_5V_EN, xtOut5vEn);
            pinStates.put(GpioPin.XT_TRACKER_EN, xtTrackerEn);
            pinStates.put(GpioPin.XT_GPIO_CPU2, xtGpioCpu2);
            pinStates.put(GpioPin.XT_GPIO_REDLIGHT, xtGpioRedLight);
            pinStates.put(GpioPin.XT_GPIO_CPU1, xtGpioCpu1);
            pinStates.put(GpioPin.XT_VBAT_OUT_EN, xtVbatOutEn);
            pinStates.put(GpioPin.XT_DSL_VBAT_EN, xtDslVbatEn);
            pinStates.put(GpioPin.XT_GPIO_SWITCH, xtGpioSwitch);
            pinStates.put(GpioPin.XT_TRACKER_POWER_EN, xtTrackerPowerEn);
            pinStates.put(GpioPin.XT_ID_5V_EN, xtId5vEn);
            pinStates.put(GpioPin.XT_ID_GPIO1, xtIdGpio1);

            // The token name is the fixed prefix plus the last argument, for example
            // FunctionPowerStatementFlag.Pon.
            this.lockToken = new SingleInstanceLock("FunctionPowerStatementFlag."
                    + identifierId);
            // Fails class initialization if a GpioPin has no entry, for example after a pin is
            // added without a matching parameter and put call.
            if (pinStates.size() != GpioPin.values().length)
                throw new IllegalArgumentException();
        }

        /**
         * Returns the functions that block the argument right now: entries marked colliding
         * (false) in its conflict row whose token is locked. Parallel entries and functions absent
         * from the row, such as every pair with OnuBroadcom, never block. The set is empty when
         * this process already holds the argument. For example, obtaining Barcode while Pon is
         * locked returns {Pon}, but while Onu is locked it returns nothing, because the table
         * marks Pon colliding and Onu parallel.
         */
        public static Set<PowerFunction> getCollidingFunctions(
                PowerFunction newFunctionPowerStatement) {
            HashSet<PowerFunction> collisionSet = new HashSet<PowerFunction>();
            try {
                LOCKER.lock();
                if (newFunctionPowerStatement.isObtained())
                    return Collections.unmodifiableSet(new HashSet<PowerFunction>());
                // Copied from the unmodifiable row. A pair set to 8 in the table has no entry, so
                // it never reaches the checks below.
                HashMap<PowerFunction, Boolean> parallellMapForParameterFunctionStatement = new HashMap<PowerFunction, Boolean>();
                parallellMapForParameterFunctionStatement
                        .putAll(ConflictTable
                                .getCollisionMap()
                                .get(newFunctionPowerStatement));
                for (PowerFunction statement : parallellMapForParameterFunctionStatement
                        .keySet()) {
                    if (parallellMapForParameterFunctionStatement.get(statement) == null)
                        continue;
                    if (parallellMapForParameterFunctionStatement.get(statement))
                        continue;
                    if (statement == newFunctionPowerStatement
                            && statement.isObtained())
                        continue;
                    // isLocked takes no monitor on the other constant, so this loop can query
                    // every function from inside one function's synchronized method.
                    if (!statement.isLocked())
                        continue;
                    collisionSet.add(statement);
                }
            } finally {
                LOCKER.unlock();
            }
            return Collections.unmodifiableSet(collisionSet);
        }

        /**
         * Every function whose token reports locked. releasePins uses this set to keep pins that
         * another function still wants.
         */
        private static final Set<PowerFunction> getActiveFunctions() {
            HashSet<PowerFunction> retVal = new HashSet<PowerFunction>();
            for (PowerFunction statement : PowerFunction.values()) {
                if (statement.isLocked())
                    retVal.add(statement);
            }
            return Collections.unmodifiableSet(retVal);
        }

        /**
         * Takes the token if this process lacks it, and throws IllegalStateException when a
         * collision or a failed tryLock prevents that. It then writes ON pins 1 and OFF pins 0 in
         * GpioPin order.
         */
        public synchronized void takeEffectOn() {
            try {
                LOCKER.lock();
                DebugLog.info(
                        TAG,
                        "takeEffectOn:",
                        this.powerType.name());
                if (!this.isObtained()) {
                    if (!this.obtain()) {
                        throw new IllegalStateException();
                    }
                }
                // The telephone tester's pins are written instead by applyFifthPin and
                // applyOtherPins, called from powerOnTelephone and applyTelephoneExtraPins.
                if (FunctionType.TelephoneLineTester != this.powerType)
                    for (GpioPin pin : GpioPin.values()) {
                        SwitchMode state = pinStates.get(pin);
                        if (state == SwitchMode.ON) {
                            pin.setEnabled(true);
                        } else if (state == SwitchMode.OFF) {
                            pin.setEnabled(false);
                        }
                    }
            } finally {
                LOCKER.unlock();
            }
        }

        /**
         * Order matters: releasePins needs the token to still be held, so calling release first
         * would leave every pin as it was.
         */
        public synchronized void takeEffectOff() {
            try {
                LOCKER.lock();
                DebugLog.info(
                        TAG,
                        "takeEffectOff:",
                        this.powerType.name());
                this.releasePins();
                this.release();
            } finally {
                LOCKER.unlock();
            }
        }

        /**
         * Turns off each pin this function wants ON, unless another locked function also wants it
         * ON; OFF and ANY pins are left as they are. For example, with Onu also locked, switching
         * off Route keeps XT_OUT_5V_EN high because Onu marks it ON. With nothing else locked,
         * that pin is written 0.
         */
        public synchronized void releasePins() {
            try {
                LOCKER.lock();
                if (!this.isObtained()) {
                    // Without the token it only prints a stack trace and returns, writing no pins.
                    new IllegalStateException(
                            "function is not obtained here")
                            .printStackTrace();
                    return;
                }
                Set<PowerFunction> runnings = new HashSet<PowerFunction>(
                        PowerFunction.getActiveFunctions());
                // This function's own token is still held at this point, so it is removed to stop
                // it from keeping its own pins.
                runnings.remove(this);
                for (GpioPin pin : GpioPin.values()) {
                    if (pinStates.get(pin) == SwitchMode.ON) {
                        boolean retainPinState = false;
                        for (PowerFunction running : runnings) {
                            if (running.pinStates.get(pin) == SwitchMode.ON) {
                                retainPinState = true;
                                break;
                            }
                        }
                        if (!retainPinState)
                            pin.setEnabled(false);
                    }
                }
            } finally {
                LOCKER.unlock();
            }
        }

        /**
         * Checks collisions and takes the token under one LOCKER hold, so another caller that
         * locks LOCKER cannot take a colliding function between the check and tryLock. Returns
         * false on any collision, true if the token is already held here, and otherwise the
         * tryLock result.
         */
        public synchronized boolean obtain() {
            try {
                LOCKER.lock();
                Set<PowerFunction> fpss = PowerFunction
                        .getCollidingFunctions(this);
                if (fpss.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (PowerFunction fps : fpss)
                        sb.append(" " + fps.name());
                    DebugLog.info(
                            TAG,
                            "obtain:",
                            this.powerType.name(),
                            " failed with collision :", sb);
                    return false;
                }
                if (this.lockToken.isHeldByUs()) {
                    DebugLog.info(
                            TAG,
                            "obtain:",
                            this.powerType.name(),
                            " is locked here");
                    return true;
                } else {
                    DebugLog.trace(
                            TAG,
                            "obtain:",
                            this.powerType.name(),
                            " is not locked here");
                    boolean obtained = this.lockToken.tryLock();
                    DebugLog.info(
                            TAG,
                            "obtain:",
                            this.powerType.name(),
                            " relock success? ",
                            obtained);
                    return obtained;
                }
            } finally {
                LOCKER.unlock();
            }
        }

        public synchronized boolean isLockedHere() {
            try {
                LOCKER.lock();
                return this.lockToken.isLockedByOther();
            } finally {
                LOCKER.unlock();
            }
        }

        /**
         * Unlike its neighbours it takes no monitor on the constant; only LOCKER is held around
         * the token query.
         */
        public boolean isLocked() {
            try {
                LOCKER.lock();
                boolean locked = this.lockToken.isLocked();
                return locked;
            } finally {
                LOCKER.unlock();
            }
        }

        public synchronized boolean isObtained() {
            try {
                LOCKER.lock();
                return this.lockToken.isHeldByUs();
            } finally {
                LOCKER.unlock();
            }
        }

        /**
         * Does nothing when this process does not hold the token.
         */
        public synchronized void release() {
            try {
                LOCKER.lock();
                if (this.lockToken.isHeldByUs()) {
                    this.lockToken.unlock();
                }
            } finally {
                LOCKER.unlock();
            }
        }

        /**
         * Pairwise compatibility of the power functions; the columns follow the
         * functions array in the static block: 0 collides, 1 may run in parallel,
         * 8 is not specified here.
         */
        private static enum ConflictTable {
            /**
             * Rows run in the reverse order of the functions array: P1 is functions[10] (Xdsl) and
             * P11 is functions[0] (Route). A row's own column marks self-collision. It is 0 in
             * rows P1 to P8 but left at 8 for Barcode, Fsm and Route, so those three are never
             * reported as colliding with themselves.
             */
            P1(Xdsl, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 0),
            P2(Lookfor, 8, 8, 8, 8, 8, 8, 8, 8, 8, 0, 0),
            P3(Dmm, 8, 8, 8, 8, 8, 8, 8, 8, 0, 0, 0),
            P4(TelePhone, 8, 8, 8, 8, 8, 8, 8, 0, 0, 0, 0),
            P5(RedLight, 8, 8, 8, 8, 8, 8, 0, 1, 1, 1, 1),
            P6(Pon, 8, 8, 8, 8, 8, 0, 1, 1, 1, 1, 1),
            P7(CableTester, 8, 8, 8, 8, 0, 0, 1, 1, 1, 1, 1),
            P8(Onu, 8, 8, 8, 0, 1, 1, 1, 1, 1, 1, 0),
            /**
             * Barcode row: Onu, RedLight, Lookfor and Xdsl may run in parallel, while CableTester,
             * Pon, TelePhone and Dmm collide. Fsm and Route collide with Barcode through their own
             * rows.
             */
            P9(Barcode, 8, 8, 8, 1, 0, 0, 1, 0, 0, 1, 1),
            P10(Fsm, 8, 8, 0, 0, 1, 1, 1, 0, 0, 1, 0),
            P11(Route, 8, 0, 0, 0, 1, 1, 1, 0, 0, 1, 0);

            private static final int COLLIDES = 0;
            private static final int PARALLEL = 1;
            private static final int NOT_SET = 8;
            private final PowerFunction function;
            private final int[] flags;

            ConflictTable(PowerFunction functionPowerStatement,
                          int ... fs) {
                this.function = functionPowerStatement;
                this.flags = fs;
            }

            /**
             * Maps every PowerFunction to an unmodifiable row from partner to parallel (true) or
             * colliding (false). OnuBroadcom is included with an empty row.
             */
            public static final Map<PowerFunction, Map<PowerFunction, Boolean>> collisionMap;

            public static final synchronized Map<PowerFunction, Map<PowerFunction, Boolean>> getCollisionMap() {
                return collisionMap;
            }

            static {
                // Each set flag is written both ways, so a pair read from either function's row
                // agrees. When two rows set the same pair, the row later in declaration order
                // wins.
                HashMap<PowerFunction, Map<PowerFunction, Boolean>> info2Set = new HashMap<PowerFunction, Map<PowerFunction, Boolean>>();
                // Column order shared by every ConflictTable row; changing it reassigns all the
                // flags.
                PowerFunction[] functions = new PowerFunction[]{

                        PowerFunction.Route,
                        PowerFunction.Fsm,
                        PowerFunction.Barcode,
                        PowerFunction.Onu,
                        PowerFunction.CableTester,
                        PowerFunction.Pon,
                        PowerFunction.RedLight,
                        PowerFunction.TelePhone,
                        PowerFunction.Dmm,
                        PowerFunction.Lookfor,
                        PowerFunction.Xdsl};
                // An empty row is created for every function first, so the reverse put below and
                // the lookups in getCollidingFunctions never find a missing row.
                for (PowerFunction f : PowerFunction.values())
                    info2Set.put(f, new HashMap<PowerFunction, Boolean>());
                for (ConflictTable p : ConflictTable.values()) {
                    PowerFunction function = p.function;
                    int[] fs = p.flags;
                    for (int i = 0; i < fs.length; i++) {
                        Boolean judge = null;
                        // Any value other than 0, 1 or 8 throws here, which fails ConflictTable's
                        // class initialization with ExceptionInInitializerError.
                        if (fs[i] == ConflictTable.COLLIDES)
                            judge = false;
                        else if (fs[i] == ConflictTable.PARALLEL)
                            judge = true;
                        else if (fs[i] == ConflictTable.NOT_SET)
                            continue;
                        else
                            throw new IllegalArgumentException();
                        if (judge != null) {
                            info2Set.get(function).put(functions[i], judge);
                            info2Set.get(functions[i]).put(function, judge);
                        }
                    }
                }
                for (PowerFunction function : PowerFunction
                        .values())
                    info2Set.put(function, Collections
                            .unmodifiableMap(info2Set.get(function)));
                collisionMap = Collections.unmodifiableMap(info2Set);
            }
        }

        /**
         * Writes only the pin at ordinal 5 (XT_GPIO_CPU2) from this function's table, and the loop
         * stops there. No LOCKER or token check is made.
         */
        private void applyFifthPin() {
            int len = GpioPin.values().length;
            for (int i = 0; i < len; i++) {
                if (i != 5)
                    continue;
                GpioPin pin = GpioPin.values()[i];
                SwitchMode state = pinStates.get(pin);
                if (state == SwitchMode.ON) {
                    pin.setEnabled(true);
                } else if (state == SwitchMode.OFF) {
                    pin.setEnabled(false);
                }
                break;
            }
        }

        /**
         * Counterpart of applyFifthPin: writes every other pin marked ON or OFF, again without
         * LOCKER or a token check.
         */
        private void applyOtherPins() {
            int len = GpioPin.values().length;
            for (int i = 0; i < len; i++) {
                if (i == 5)
                    continue;
                GpioPin pin = GpioPin.values()[i];
                SwitchMode state = pinStates.get(pin);
                if (state == SwitchMode.ON) {
                    pin.setEnabled(true);
                } else if (state == SwitchMode.OFF) {
                    pin.setEnabled(false);
                }
            }
        }
    }

    /**
     * Fixed serial device path; getSerialDevice() returns the same value.
     */
    @Override
    public String getSerialNumber() {
        return "/dev/ttyHSL0";
    }

    /**
     * Returns a device path, the same one the scanner's getName() returns.
     */
    @Override
    public String getHardwareVersion() {
        return "/dev/ttyHSL1";
    }

    @Override
    public String getDataPartition() {
        return "/data2";
    }

    /**
     * Kills every dhcpcd found by listDhcpProcesses before starting one for eth0.
     */
    @Override
    public void startDhcp() {
        DebugLog.trace( TAG,
                   "startDHCP in");
        clearDhcpProcesses();
        CommShell.execShell("dhcpcd -L eth0");
    }

    @Override
    public void stopDhcp() {
        clearDhcpProcesses();
    }

    /**
     * Sends a plain kill to each process id from listDhcpProcesses; an empty list does nothing.
     */
    private static void clearDhcpProcesses() {
        DebugLog.trace( TAG,
                   "removeAllDhcpProcess in");
        String[] ss = listDhcpProcesses();
        for (String s : ss) {
            DebugLog.trace(TAG, "removeAllDhcpProcess kill " + s);
            CommShell.execShell("kill " + s);
        }
    }

    /**
     * Parses ps output piped through grep. Each non-blank line is trimmed and split on whitespace,
     * and only lines of exactly 9 fields whose ninth field is dhcpcd contribute their second field
     * as a process id. For example, a nine-field line ending in dhcpcd adds field 2. A dhcpcd
     * started with arguments has more fields and is skipped, as is a line whose ninth field is
     * grep.
     */
    private static String[] listDhcpProcesses() {
        DebugLog.trace(TAG,
                  "getAllDhcpProcess in");
        List<String> ss = CommShell.execShell("ps |grep dhcp");
        // No output at all returns an empty array.
        if (ss.size() == 0) {
            DebugLog.trace(TAG, "ps |grep dhcp没有结果");
            return new String[]{};
        }
        ArrayList<String> retList = new ArrayList<String>();
        for (int i = 0; i < ss.size(); i++) {
            String s = ss.get(i);
            DebugLog.trace(TAG, "ps |grep dhcp结果:" + i + " " + s);
            // Null or blank lines are skipped with no log beyond the trace above.
            if (s == null || s.trim().isEmpty()) {
            } else {
                s = s.trim();
                String[] sp = s.split("\\s+");
                if (sp.length != 9) {
                    DebugLog.trace(TAG, "ps |grep dhcp结果:" + i + " " + s + " sp.length!=9");
                    continue;
                } else {
                    if (sp[8].equals("dhcpcd")) {
                        DebugLog.trace(TAG, "ps |grep dhcp结果:" + i + " " + s + " add:" + sp[1]);
                        retList.add(sp[1]);
                    }
                }
            }
        }
        return retList.toArray(new String[]{});
    }
}
