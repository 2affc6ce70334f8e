/*
 * Controls power on an MSM8625 board by writing "on" or "off" into /proc control files through
 * shell commands. Each measurement function has a row of wanted GPIO states in PowerFunction.
 * Power-on applies that row, in most cases after enabling VBAT, and power-off only drops the pins
 * the row drives ON. Compatibility queries read the pins back, find which rows they match, and
 * check a symmetric table built lazily from FunctionTable. The class also builds the device
 * sub-drivers and a scan-module support object.
 */
package com.ralvivan;

import static com.ralvivan.SystemControlBase.Switchable.SwitchMode.ANY;
import static com.ralvivan.SystemControlBase.Switchable.SwitchMode.OFF;
import static com.ralvivan.SystemControlBase.Switchable.SwitchMode.ON;

import android.content.Context;
import android.os.SystemClock;

import com.ralvivan.BarcodeControl.FunctionType;
import com.ralvivan.SystemControlBase.Switchable.SwitchMode;
import com.ralvivan.support.util.CommShell;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class SystemCtlMsm8625 extends SystemControlBase {

    private static final String TAG = "SystemCtlMSM8625";

    protected SystemCtlMsm8625() {
        // 构造方法，目前无需执行额外初始化。
    }

    /**
     * Static and shared by all instances. It starts at 0, so startNetcard waits only when less
     * than 2000 ms have passed since boot.
     */
    private static long lastCloseTimeMillis = 0; // 最后一次关闭网卡的时间

    private static final long NET_CARD_DELAY_MS = 2000; // 打开网卡延时

    @Override
    public void startNetcard() {
        // Example: the card was closed at 10000 ms and is reopened at 10500 ms. That is 500 ms,
        // which is below 2000, so the thread sleeps 1500 ms before pin 129, VBAT and the openlan
        // service come up.
        long fromLastCloseTime = SystemClock.elapsedRealtime() - lastCloseTimeMillis;
        if (fromLastCloseTime < NET_CARD_DELAY_MS) {
            long needSleepTime = NET_CARD_DELAY_MS - fromLastCloseTime;
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "现在打开网卡需要休眠ms-->" + needSleepTime);
            }
            SystemClock.sleep(needSleepTime);
        }
        GpioPin.Pin129.setEnabled(true);
        enableVbatPower();

        CommShell.execShell("start openlan");
    }

    @Override
    public void stopNetcard() {
        GpioPin.Pin129.setEnabled(false);
        CommShell.execShell("start closelan");

        // The time is taken after closelan is started, so the 2000 ms gap in startNetcard is
        // counted from the end of the shutdown commands.
        lastCloseTimeMillis = SystemClock.elapsedRealtime();
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "当前关闭网卡关闭时间ms--》" + lastCloseTimeMillis);
        }
    }

    @Override
    public void powerOnUhf() {
        // The Xdsl row drives pins 127 and 76 low and USB_DC_EN high. Powering off later drops
        // only USB_DC_EN.
        enableVbatPower();
        PowerFunction.Xdsl.applyPinStates();
    }

    @Override
    public void powerOffUhf() {
        PowerFunction.Xdsl.releasePinStates();
    }

    @Override
    public boolean isNetCardPowered() {
        // This reports USB_DC_EN, not pin 129, which is the pin startNetcard and stopNetcard
        // switch.
        return isUsbDcEnabled();
    }

    @Override
    public boolean isUsbDcEnabled() {
        return GpioPin.PinUsbDcEn.readState();
    }

    @Override
    public final void powerOnRedLight() {
        enableVbatPower();
        PowerFunction.RedLight.applyPinStates();
    }

    @Override
    public final void powerOffRedLight() {
        PowerFunction.RedLight.releasePinStates();
    }

    @Override
    public final void powerOnLookfor() {
        enableVbatPower();
        PowerFunction.Lookfor.applyPinStates();
    }

    @Override
    public final void powerOffLookfor() {
        PowerFunction.Lookfor.releasePinStates();
    }

    @Override
    public void powerOnPon() {
        enableVbatPower();
        PowerFunction.Pon.applyPinStates();
    }

    @Override
    public void powerOffPon() {
        PowerFunction.Pon.releasePinStates();
    }

    @Override
    public String getWidevinePath() {
        return "/data/widevine";
    }

    enum SerialDevice {
        ttyMSM0("/dev/ttyMSM0"), ttyMSM2("/dev/ttyMSM2");

        private final String path;

        SerialDevice(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Each pin is a /proc control file. Writes go through a shell echo, and reads go through
     * readFlagFile on the same path.
     */
    enum GpioPin implements Switchable {
        Pin7("/proc/gpio7_ctl"),
        Pin76("/proc/gpio76_ctl"),
        Pin77("/proc/gpio77_ctl"),
        Pin127("/proc/gpio127_ctl"),
        Pin129("/proc/gpio129_ctl"),
        Pin130("/proc/gpio130_ctl"),
        PinUsbDcEn("/proc/usb_dc_en");

        private final String path;

        GpioPin(String name) {
            path = name;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public Boolean readState() {
            return readFlagFile(getPath());
        }

        @Override
        public void setEnabled(boolean enable) {
            // Every call starts a shell command, and its output is not checked.
            if (enable)
                CommShell.execShell("echo on > " + getPath());
            else
                CommShell.execShell("echo off > " + getPath());
        }
    }

    /**
     * These rails are switched only by direct calls. They have no column in PowerFunction, so
     * applyPinStates and releasePinStates never touch them.
     */
    enum PowerPin implements Switchable {
        VBAT_EN("/proc/vbat_en"),
        UART3_3V3_EN("/proc/uart3_3v3_en"),
        GPIO80_CTL("/proc/gpio80_ctl");

        private final String path;

        PowerPin(String name) {
            path = name;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public Boolean readState() {
            return readFlagFile(getPath());
        }

        @Override
        public void setEnabled(boolean enable) {
            if (enable)
                CommShell.execShell("echo on > " + getPath());
            else
                CommShell.execShell("echo off > " + getPath());
        }
    }

    /**
     * Constructor arguments follow the column order in the comment below, which differs from the
     * GpioPin order used by matchesPinStates. For example, Dmm sets Pin7 OFF, Pin127 ON, Pin130
     * OFF, Pin76 ON and USB_DC_EN OFF, and leaves 129 and 77 as ANY.
     */
    private enum PowerFunction {
        // GPIO7,GPIO127,GPIO130,GPIO76,USB_DC_EN,GPIO129,GPIO77
        Fsm(FunctionType.Fsm, ON, OFF, OFF, ANY, ON, ANY, ANY),
        Dmm(FunctionType.Dmm, OFF, ON, OFF, ON, OFF, ANY, ANY),
        Pon(FunctionType.Pon, OFF, OFF, ON, ANY, ANY, ANY, ANY),
        Lookfor(FunctionType.Lookfor, ANY, ANY, ANY, ON, ANY, ANY, ANY),
        RedLight(FunctionType.RedLight, ANY, ANY, ANY, ANY, ANY, ANY, ON),
        Xdsl(FunctionType.Xdsl, ANY, OFF, ANY, OFF, ON, ANY, ANY),
        Onu(FunctionType.Onu, ANY, ANY, ANY, ANY, ON, ANY, ANY),
        ;

        private final FunctionType powerType;
        private final Map<GpioPin, SwitchMode> pinStates = new HashMap<GpioPin, SwitchMode>();

        PowerFunction(FunctionType powerType, SwitchMode gpio7, SwitchMode gpio127, SwitchMode gpio130,
                      SwitchMode gpio76, SwitchMode gpioUsbDcEn, SwitchMode gpio129, SwitchMode gpio77) {
            this.powerType = powerType;

            pinStates.put(GpioPin.Pin7, gpio7);
            pinStates.put(GpioPin.Pin76, gpio76);
            pinStates.put(GpioPin.Pin77, gpio77);
            pinStates.put(GpioPin.Pin127, gpio127);
            pinStates.put(GpioPin.Pin129, gpio129);
            pinStates.put(GpioPin.Pin130, gpio130);
            pinStates.put(GpioPin.PinUsbDcEn, gpioUsbDcEn);
            // Every GpioPin must have an entry. If a pin constant is added without a new column,
            // the map holds 7 entries against 8 pins, and enum initialization throws.
            if (pinStates.size() != GpioPin.values().length)
                throw new IllegalArgumentException();
        }

        /**
         * Arguments follow GpioPin declaration order. The result is true only when every pin's
         * SwitchMode accepts the given level through apply.
         */
        private boolean matchesPinStates(boolean gpio7, boolean gpio76, boolean gpio77, boolean gpio127,
                                         boolean gpio129, boolean gpio130, boolean gpioUsbDcEn) {
            if (pinStates.get(GpioPin.Pin7).apply(gpio7)
                    && pinStates.get(GpioPin.Pin76).apply(gpio76)
                    && pinStates.get(GpioPin.Pin77).apply(gpio77)
                    && pinStates.get(GpioPin.Pin127).apply(gpio127)
                    && pinStates.get(GpioPin.Pin129).apply(gpio129)
                    && pinStates.get(GpioPin.Pin130).apply(gpio130)
                    && pinStates.get(GpioPin.PinUsbDcEn).apply(gpioUsbDcEn)) {
                return true;
            }
            return false;
        }

        /**
         * A table value of false means the two functions can run together. True, or a missing
         * entry, means they cannot. Example: the Xdsl row has 1 in the Pon column, so Xdsl against
         * Pon gives false. Its 0 in the Lookfor column gives true. A function against itself is
         * -1, which stores nothing, so the result is false.
         */
        private boolean isCompatible(PowerFunction statement) {
            Boolean b = FunctionTable.getTable().get(powerType).get(statement.powerType);
            if (b == null)
                return false;
            if (b)
                return false;
            return true;
        }

        /**
         * The result depends only on the argument and the live pin states, not on the constant the
         * method is called on. Each currently active function that is compatible with the
         * requested one is added. Example: pins match Lookfor and Xdsl and Dmm is requested. Both
         * table entries are 0, so both are returned. A FunctionType without a row gives an empty
         * set.
         */
        public Set<FunctionType> getCompatibleFunctions(FunctionType powerType) {
            Set<PowerFunction> statements = new HashSet<PowerFunction>();
            for (PowerFunction statement : PowerFunction.values()) {
                if (statement.powerType == powerType)
                    statements.add(statement);
            }

            Set<FunctionType> ret = new HashSet<FunctionType>();
            Set<PowerFunction> now = new HashSet<PowerFunction>(readCurrentFunctions());
            for (PowerFunction statementN : now) {
                for (PowerFunction statementP : statements) {
                    if (statementN.isCompatible(statementP))
                        ret.add(statementN.powerType);
                }
            }
            // AS DMM && LOOKFOR MUST BE MATCH,REMOVE LOOKFOR
            if (ret.contains(FunctionType.Dmm) && ret.contains(FunctionType.Lookfor)) {
                ret.remove(FunctionType.Lookfor);
            }
            return Collections.unmodifiableSet(ret);
        }

        /**
         * Any pin levels that satisfy the Dmm row also satisfy Lookfor, which only needs pin 76
         * ON. Lookfor is therefore dropped whenever Dmm matches, so one state is not counted as
         * two functions.
         */
        private final Set<PowerFunction> collectActiveFunctions(boolean gpio7, boolean gpio76, boolean gpio77,
                                                                boolean gpio127, boolean gpio129, boolean gpio130, boolean gpioUsbDcEn) {
            Set<PowerFunction> retRaw = new HashSet<PowerFunction>();

            for (PowerFunction statement : PowerFunction.values()) {
                if (statement.matchesPinStates(gpio7, gpio76, gpio77, gpio127, gpio129, gpio130, gpioUsbDcEn))
                    retRaw.add(statement);
            }

            // AS DMM && LOOKFOR MUST BE MATCH,REMOVE LOOKFOR
            if (retRaw.contains(PowerFunction.Dmm) && retRaw.contains(PowerFunction.Lookfor)) {
                retRaw.remove(PowerFunction.Lookfor);
            }
            return Collections.unmodifiableSet(retRaw);
        }

        /**
         * All seven pins are read first, so every row is matched against the same snapshot.
         */
        private final Set<PowerFunction> readCurrentFunctions() {
            boolean gpio7 = GpioPin.Pin7.readState();
            boolean gpio76 = GpioPin.Pin76.readState();
            boolean gpio77 = GpioPin.Pin77.readState();
            boolean gpio127 = GpioPin.Pin127.readState();
            boolean gpio129 = GpioPin.Pin129.readState();
            boolean gpio130 = GpioPin.Pin130.readState();
            boolean gpioUsbDcEn = GpioPin.PinUsbDcEn.readState();

            Set<PowerFunction> retRaw = collectActiveFunctions(gpio7, gpio76, gpio77, gpio127, gpio129, gpio130, gpioUsbDcEn);
            return Collections.unmodifiableSet(retRaw);
        }

        /**
         * Pins are set in GpioPin declaration order, and ANY pins keep their current level.
         */
        public void applyPinStates() {
            for (GpioPin pin : GpioPin.values()) {
                SwitchMode state = pinStates.get(pin);
                if (state == ON)
                    pin.setEnabled(true);
                else if (state == OFF)
                    pin.setEnabled(false);
            }
        }

        /**
         * Only ON pins are switched off, and OFF pins are not restored. Example: releasing Dmm
         * lowers pins 127 and 76, while 7 and 130 stay low.
         */
        public void releasePinStates() {
            for (GpioPin pin : GpioPin.values()) {
                SwitchMode state = pinStates.get(pin);
                if (state == ON)
                    pin.setEnabled(false);
            }
        }

        /**
         * A row stores its function's entry against each column, in both directions. Later rows
         * can overwrite values that earlier rows wrote. A -1 marks the function's own column.
         */
        private enum FunctionTable {
            // columns: Onu, Xdsl, RedLight, Lookfor, Pon, Dmm, Fsm; 0 and 1 set an entry, other values are skipped
            P1(FunctionType.Fsm, 8, 8, 8, 8, 8, 8, -1),
            P2(FunctionType.Dmm, 8, 8, 8, 8, 8, -1, 1),
            P3(FunctionType.Pon, 8, 8, 8, 8, -1, 0, 1),
            P4(FunctionType.Lookfor, 8, 8, 8, -1, 1, 0, 1),
            P5(FunctionType.RedLight, 8, 8, -1, 1, 1, 1, 1),
            P6(FunctionType.Xdsl, 8, -1, 1, 0, 1, 0, 0),
            P7(FunctionType.Onu, -1, -1, 1, 1, 1, 1, 0),
            ;
            private final FunctionType function;
            private final int[] functionStates;
            public static final HashMap<FunctionType, HashMap<FunctionType, Boolean>> FUNCTION_TABLE = new HashMap<FunctionType, HashMap<FunctionType, Boolean>>();

            FunctionTable(FunctionType function, int... fs) {
                this.function = function;
                this.functionStates = fs;
            }

            /**
             * Built once under the class lock. The first pass gives every FunctionType an empty
             * inner map, so after that the Onu check is never null and the rebuild is skipped.
             */
            public final synchronized static HashMap<FunctionType, HashMap<FunctionType, Boolean>> getTable() {
                if (FUNCTION_TABLE.get(FunctionType.Onu) == null) {
                    final FunctionType[] functions = new FunctionType[]{FunctionType.Onu, FunctionType.Xdsl,
                            FunctionType.RedLight, FunctionType.Lookfor, FunctionType.Pon, FunctionType.Dmm,
                            FunctionType.Fsm};
                    for (FunctionType f : FunctionType.values())
                        FUNCTION_TABLE.put(f, new HashMap<FunctionType, Boolean>());
                    Boolean judge;
                    for (FunctionTable p : FunctionTable.values()) {
                        FunctionType function = p.function;
                        int[] fs = p.functionStates;
                        // Example: the Dmm row ends in -1 then 1. At index 6 (Fsm) the value is 1,
                        // so table[Dmm][Fsm] and table[Fsm][Dmm] both become true.
                        for (int i = 0; i < fs.length; i++) {
                            judge = null;
                            if (fs[i] == 0)
                                judge = false;
                            else if (fs[i] == 1)
                                judge = true;
                            if (judge != null) {
                                FUNCTION_TABLE.get(function).put(functions[i], judge);
                                FUNCTION_TABLE.get(functions[i]).put(function, judge);
                            }
                        }
                    }
                }
                return FUNCTION_TABLE;
            }

        }

    }

    @Override
    public String getSerialNumber() {
        // This returns the ttyMSM2 device path, the same value getSerialDevice reports.
        return SerialDevice.ttyMSM2.getPath();
    }

    @Override
    public String getSerialDevice() {
        return getSerialNumber();
    }


    @Override
    public void powerOnOnu() {
        enableVbatPower();
        PowerFunction.Onu.applyPinStates();
    }


    /**
     * Nothing in this class switches VBAT off. Only ReaderDriverImpl.reset lowers it.
     */
    protected void enableVbatPower() {
        PowerPin.VBAT_EN.setEnabled(true);
    }

    @Override
    public void initialize(Context context) {
        enableVbatPower();
    }

    @Override
    public final void powerOnDmm() {
        // Unlike most power-on methods, Dmm does not enable VBAT first.
        PowerFunction.Dmm.applyPinStates();
    }

    @Override
    public final void powerOffDmm() {
        PowerFunction.Dmm.releasePinStates();
    }

    @Override
    public void powerOnFsm() {
        // Fsm uses the GPIO80 rail in place of VBAT. That rail is raised before the pin row is
        // applied and lowered before the row is released.
        PowerPin.GPIO80_CTL.setEnabled(true);
        PowerFunction.Fsm.applyPinStates();
    }

    @Override
    public void powerOffFsm() {
        PowerPin.GPIO80_CTL.setEnabled(false);
        PowerFunction.Fsm.releasePinStates();
    }

    @Override
    public void powerOffOnu() {
        PowerFunction.Onu.releasePinStates();
    }


    @Override
    public Set<BarcodeControl.FunctionType> getFunctionDevices(BarcodeControl.FunctionType powerType) {
        // values()[0] is Fsm, but any constant gives the same result because
        // getCompatibleFunctions reads no instance state.
        return PowerFunction.values()[0].getCompatibleFunctions(powerType);
    }

    /**
     * Built during field initialization with this board object as the controller that the scanner
     * driver calls for UHF power.
     */
    private BarcodeControl.DeviceDriver driver = new DeviceDriverImpl(this);


    @Override
    public BarcodeControl.DeviceDriver getSubDriver() {
        return driver;
    }

    @Override
    public BarcodeControl.ProductSupport getPowerManager() {
        // Only ST907, ST306B, ST307 and ST317 get the scan module. Other products reach
        // IllegalStateException.
        switch (BarcodeControl.getInstance().getProduct()) {
            case ST907:
            case ST306B:
            case ST307:
            case ST317:
                return scanModule;
        }
        throw new IllegalStateException();
    }

    /**
     * Drives the scan module through its sysfs power_status and start_scan files and reports
     * /dev/ttyHS1 with id 9600. Its scanning flag is only a claim marker, set by getFunctions and
     * cleared by release, and these methods are not synchronized.
     */
    BarcodeControl.ProductSupport scanModule = new BarcodeControl.ProductSupport() {

        @Override
        public String getName() {
            return "/dev/ttyHS1";
        }

        @Override
        public int getId() {
            return 9600;
        }

        @Override
        public void open() {
            CommShell.execShell("echo on > /sys/devices/platform/scan_se955/power_status");
        }

        @Override
        public void close() {
            CommShell.execShell("echo off > /sys/devices/platform/scan_se955/power_status");
        }

        @Override
        public void start() {
            CommShell.execShell("echo on > /sys/devices/platform/scan_se955/start_scan");
        }

        @Override
        public void stop() {
            CommShell.execShell("echo off >/sys/devices/platform/scan_se955/start_scan");

        }

        private boolean scanning = false;

        @Override
        public Set<FunctionType> getFunctions() {
            scanning = true;
            return new HashSet<BarcodeControl.FunctionType>();
        }

        @Override
        public boolean isAvailable() {
            return scanning;
        }

        @Override
        public void release() {
            scanning = false;
        }

        @Override
        public SupportHandle getHandle() {
            return supportHandle;
        }

        // The handle always reports TriggedByPin and is never enabled. Changing the flag throws
        // UnsupportedOperationException.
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


}
