/*
 * Drives board peripherals through /proc switch files. GpioPin and PowerRail each wrap a single
 * file written with echo on or off. PowerState records, for each ModuleFunction, which of the
 * seven GPIO pins it drives directly, drives inverted or leaves alone. Each power method enables
 * the VBAT rail where needed and then applies or releases one PowerState pattern. Conflict checks
 * read the live pin levels back, match them to PowerState patterns, and look each pair of
 * functions up in a symmetric table built lazily from StateRule rows. The anonymous Peripherals
 * object hands out modem, transceiver and serial drivers whose power steps reuse these switches
 * and, on ST907, also the UART3 rail and Pin130.
 */
package com.ralvivan;

import android.content.Context;

import com.ralvivan.PlatformSystemControl.ControlledSwitch.SwitchMode;
import com.ralvivan.SystemManager.ModuleFunction;
import com.ralvivan.SystemManager.Peripherals;
import com.ralvivan.SystemManager.ProductModel;
import com.ralvivan.support.util.CommShell;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 支持单板抽象提供的GPIO特性的平台控制
 *
 */

final class GpioDevice extends PlatformSystemControl {

    /**
     * Serial device nodes used below: ttyMSM2 serves the PON port, the modem, the transceiver and
     * the ST907 serial driver, and ttyMSM0 serves the Pin77-powered connector.
     */
    enum SerialPath {
        // @formatter:off
        ttyMSM0("/dev/ttyMSM0"),
        ttyMSM2("/dev/ttyMSM2"),
        // @formatter:on
        ;
        private final String path;

        private SerialPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return this.path;
        }

    }

    /**
     * GPIO引脚，通过/proc接口写入on/off控制
     */

    enum GpioPin implements ControlledSwitch {

        /**
         * Each constant's name, returned by getName, is its /proc path, so reads and echo writes
         * go straight to that file. Adding a constant here without a matching put in the
         * PowerState constructor makes every PowerState fail that constructor's size check with
         * IllegalArgumentException.
         */
        Pin7("/proc/gpio7_ctl"),//
        Pin76("/proc/gpio76_ctl"),//
        Pin77("/proc/gpio77_ctl"),//
        Pin127("/proc/gpio127_ctl"),//
        Pin129("/proc/gpio129_ctl"),//
        Pin130("/proc/gpio130_ctl"),//
        PinUsbDcEn("/proc/usb_dc_en"),//
        ;

        private final String path;

        GpioPin(String path) {
            this.path = path;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.ralvivan.ControlledSwitch#getName()
         */
        @Override
        public String getName() {
            return this.path;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.ralvivan.ControlledSwitch#getState()
         */
        @Override
        public Boolean getState() {
            // The level is read through the inherited isFlagSet on the same path that setEnabled
            // writes.
            return isFlagSet(this.getName());
        }

        /*
         * (non-Javadoc)
         *
         * @see com.ralvivan.ControlledSwitch#setEnabled(boolean)
         */
        @Override
        public void setEnabled(boolean en) {
            if (en) {
                // Writes on or off with a shell redirect; nothing is read back here, so the
                // outcome shows only through getState.
                CommShell.execShell("echo on" + " > " + this.getName());
            } else {
                CommShell.execShell("echo off" + " > " + this.getName());
            }
        }

    }

    /*
     * 电源轨
     */
    enum PowerRail implements ControlledSwitch {
        // @formatter:off
        VBAT_EN("/proc/vbat_en"),//

        /**
         * UART3 supply, switched by the modem driver on ST907 and by the serial driver, which is
         * handed out only on ST907.
         */
        UART3_3V3_EN("/proc/uart3_3v3_en"),//

        /**
         * Extra FSM supply, toggled together with the Fsm pattern in fsmPowerOn and fsmPowerOff.
         */
        GPIO80_CTL("/proc/gpio80_ctl"),//
        ;
        // @formatter:on

        private final String path;

        private PowerRail(String path) {
            this.path = path;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.ralvivan.ControlledSwitch#getName()
         */
        @Override
        public String getName() {
            return this.path;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.ralvivan.ControlledSwitch#getState()
         */
        @Override
        public Boolean getState() {
            return isFlagSet(this.getName());
        }

        /*
         * (non-Javadoc)
         *
         * @see com.ralvivan.ControlledSwitch#setEnabled(boolean)
         */
        @Override
        public void setEnabled(boolean en) {
            if (en) {
                CommShell.execShell("echo on" + " > " + this.getName());
            } else {
                CommShell.execShell("echo off" + " > " + this.getName());
            }
        }

    }

    /*
     * 电源组合
     */
    private enum PowerState {
        // @formatter:off
        Fsm(//
                ModuleFunction.Fsm, //
                // 1
                SwitchMode.DIRECT,
                // 2
                SwitchMode.INVERTED,
                // 4
                SwitchMode.INVERTED,
                // 8
                SwitchMode.FORCED_ON,
                // 16
                SwitchMode.DIRECT,
                // 32
                SwitchMode.FORCED_ON,
                // 64
                SwitchMode.FORCED_ON),

        /**
         * Arguments follow the constructor order Pin7, Pin127, Pin130, Pin76, PinUsbDcEn, Pin129,
         * Pin77, labelled 1 to 64. E.g. Fsm drives Pin7 and PinUsbDcEn directly and inverts Pin127
         * and Pin130, while Dmm drives Pin127 and Pin76 directly and inverts Pin7, Pin130 and
         * PinUsbDcEn.
         */
        Dmm(//
                ModuleFunction.Dmm, //
                // 1
                SwitchMode.INVERTED,
                // 2
                SwitchMode.DIRECT,
                // 4
                SwitchMode.INVERTED,
                // 8
                SwitchMode.DIRECT,
                // 16
                SwitchMode.INVERTED,
                // 32
                SwitchMode.FORCED_ON,
                // 64
                SwitchMode.FORCED_ON),

        /**
         * Pon drives Pin130 on and Pin7 and Pin127 off, and leaves the rest alone.
         */
        Pon(//
                ModuleFunction.Pon, //
                // 1
                SwitchMode.INVERTED,
                // 2
                SwitchMode.INVERTED,
                // 4
                SwitchMode.DIRECT,
                // 8
                SwitchMode.FORCED_ON,
                // 16
                SwitchMode.FORCED_ON,
                // 32
                SwitchMode.FORCED_ON,
                // 64
                SwitchMode.FORCED_ON),

        /**
         * Only Pin76 is driven, so powering Lookfor on or off touches no other pin.
         */
        Lookfor(//
                ModuleFunction.Lookfor, //
                // 1
                SwitchMode.FORCED_ON,
                // 2
                SwitchMode.FORCED_ON,
                // 4
                SwitchMode.FORCED_ON,
                // 8
                SwitchMode.DIRECT,
                // 16
                SwitchMode.FORCED_ON,
                // 32
                SwitchMode.FORCED_ON,
                // 64
                SwitchMode.FORCED_ON),

        /**
         * RedLight drives only Pin77, the same pin the ttyMSM0 connector switches.
         */
        RedLight(//
                ModuleFunction.RedLight, //
                // 1
                SwitchMode.FORCED_ON,
                // 2
                SwitchMode.FORCED_ON,
                // 4
                SwitchMode.FORCED_ON,
                // 8
                SwitchMode.FORCED_ON,
                // 16
                SwitchMode.FORCED_ON,
                // 32
                SwitchMode.FORCED_ON,
                // 64
                SwitchMode.DIRECT),

        /**
         * Xdsl, used for the modem, turns PinUsbDcEn on and Pin127 and Pin76 off; Pin130 is left
         * alone, so an ST907 modem setting of Pin130 survives.
         */
        Xdsl(//
                ModuleFunction.Xdsl, //
                // 1
                SwitchMode.FORCED_ON,
                // 2
                SwitchMode.INVERTED,
                // 4
                SwitchMode.FORCED_ON,
                // 8
                SwitchMode.INVERTED,
                // 16
                SwitchMode.DIRECT,
                // 32
                SwitchMode.FORCED_ON,
                // 64
                SwitchMode.FORCED_ON),
        /**
         * Onu drives only PinUsbDcEn, the pin whose level isSupported reports.
         */
        Onu(//
                ModuleFunction.Onu, //
                // 1
                SwitchMode.FORCED_ON,
                // 2
                SwitchMode.FORCED_ON,
                // 4
                SwitchMode.FORCED_ON,
                // 8
                SwitchMode.FORCED_ON,
                // 16
                SwitchMode.DIRECT,
                // 32
                SwitchMode.FORCED_ON,
                // 64
                SwitchMode.FORCED_ON),
        ;
        // @formatter:on

        /*
         * 共存规则：依次对应 Onu,Xdsl,RedLight,Lookfor,Pon,Dmm,Fsm；
         * 0 冲突，1 可共存，其他值为未规定
         */
        private static enum StateRule {
            // @formatter:off
            P1(
                    ModuleFunction.Fsm,
                    8,
                    8,
                    8,
                    8,
                    8,
                    8,
                    -1),
            /**
             * Columns run Onu, Xdsl, RedLight, Lookfor, Pon, Dmm, Fsm, as in the funcs array of
             * buildRules. Only 0 (conflict) and 1 (may coexist) are recorded, so 8 and -1 leave a
             * pair unset and P1 adds no rule. Here Dmm's last column records that Dmm and Fsm may
             * coexist.
             */
            P2(
                    ModuleFunction.Dmm,
                    8,
                    8,
                    8,
                    8,
                    8,
                    -1,
                    1),
            /**
             * Pon conflicts with Dmm (sixth column) and may coexist with Fsm.
             */
            P3(
                    ModuleFunction.Pon, // Pon
                    8, 8, 8, 8, -1, 0, 1),

            /**
             * Lookfor conflicts with Dmm and may coexist with Pon and Fsm; its conflict with Xdsl
             * comes from the Xdsl row, because every rule is stored in both directions.
             */
            P4(// 4.Lookfor,Xdsl冲突
                    ModuleFunction.Lookfor, //Lookfor
                    8, 8, 8,
                    -1,
                    1,
                    0,
                    1),
            P5(
                    ModuleFunction.RedLight, //REDLIGHT
                    8, 8, -1, 1, 1, 1, 1),

            /**
             * Xdsl conflicts with Lookfor, Dmm and Fsm, and may coexist with RedLight and Pon.
             */
            P6(
                    ModuleFunction.Xdsl, //XDSL
                    8, -1, 1, 0, 1, 0, 0),
            /**
             * Onu conflicts only with Fsm and may coexist with RedLight, Lookfor, Pon and Dmm.
             */
            P7(
                    ModuleFunction.Onu, //ONU
                    -1, -1, 1, 1, 1, 1, 0),

            // @formatter:on
            ;
            private final ModuleFunction function;
            private final int[] flags;

            private StateRule(ModuleFunction function, int... flags) {
                this.function = function;
                this.flags = flags;
            }

            /**
             * Outer key is one function; the inner map tells whether a second one may coexist
             * (true) or conflicts (false), and a missing inner entry means the pair is
             * unspecified.
             */
            public static final HashMap<ModuleFunction, HashMap<ModuleFunction, Boolean>> RULES = new HashMap<ModuleFunction, HashMap<ModuleFunction, Boolean>>();


            public static final synchronized HashMap<ModuleFunction, HashMap<ModuleFunction, Boolean>> buildRules() {
                // The presence of an Onu entry marks the table as built, and synchronized keeps
                // two first callers from filling it twice. Every ModuleFunction first gets an
                // empty inner map, so a lookup for a function without rules returns null instead
                // of throwing.
                if (RULES.get(ModuleFunction.Onu) == null) {
                    ModuleFunction[] funcs = new ModuleFunction[]{
                            // @formatter:off
                            ModuleFunction.Onu, //
                            ModuleFunction.Xdsl, //
                            ModuleFunction.RedLight, //
                            ModuleFunction.Lookfor, //
                            ModuleFunction.Pon, //
                            ModuleFunction.Dmm, //
                            ModuleFunction.Fsm, //
                            // @formatter:on
                    };
                    // 初始化所有的电源
                    for (ModuleFunction f : ModuleFunction.values()) {
                        RULES.put(f, new HashMap<ModuleFunction, Boolean>());
                    }
                    // 填充所有的规则
                    for (StateRule p : StateRule.values()) {
                        ModuleFunction function = p.function;
                        int[] flags = p.flags;
                        for (int j = 0; j < flags.length; j++) {
                            Boolean judge = null;
                            if (flags[j] == 0)
                                judge = false;
                            else if (flags[j] == 1) {
                                judge = true;
                            } else {
                                continue;
                            }
                            if (judge != null) {
                                // Stored both ways: e.g. the Xdsl row's 0 under Lookfor sets Xdsl
                                // to Lookfor and Lookfor to Xdsl as false; a later row for the
                                // same pair would overwrite the earlier value.
                                RULES.get(function).put(funcs[j], judge);
                                RULES.get(funcs[j]).put(function, judge);
                            }
                        }
                    }
                }
                return RULES;
            }
        }

        private final ModuleFunction powerType;
        /**
         * Mode of every GpioPin in this pattern, filled once in the constructor and read by
         * matchesPins, powerOn and powerOff.
         */
        private final Map<GpioPin, SwitchMode> pinStates = new HashMap<GpioPin, SwitchMode>();

        private PowerState(ModuleFunction powerType, SwitchMode pin7, SwitchMode pin127, SwitchMode pin130,
                           SwitchMode pin76, SwitchMode usb_dc_en,
                           SwitchMode pin129, SwitchMode pin77) {
            this.powerType = powerType;
            this.pinStates.put(GpioPin.Pin7, pin7);
            this.pinStates.put(GpioPin.Pin76, pin76);
            this.pinStates.put(GpioPin.Pin77, pin77);

            this.pinStates.put(GpioPin.Pin127, pin127);
            this.pinStates.put(GpioPin.Pin129, pin129);
            this.pinStates.put(GpioPin.Pin130, pin130);
            this.pinStates.put(GpioPin.PinUsbDcEn, usb_dc_en);
            // All seven puts use distinct keys, so this fails only when GpioPin gains a constant
            // that the constructor does not map.
            if (this.pinStates.size() != GpioPin.values().length)
                throw new IllegalArgumentException();
        }

        private boolean matchesPins(boolean pin7, boolean pin76, boolean pin77,
                                    boolean pin127, boolean pin129, boolean pin130, boolean pin131) {
            // A pattern matches the live levels only if every pin's mode accepts its reading
            // through applyMode; pin131 carries the PinUsbDcEn reading, and the leading false only
            // lets every condition start with ||.
            if (false
                    || !(this.pinStates.get(GpioPin.Pin7).applyMode(pin7))
                    || !(this.pinStates.get(GpioPin.Pin76).applyMode(pin76))
                    || !(this.pinStates.get(GpioPin.Pin77).applyMode(pin77))
                    || !(this.pinStates.get(GpioPin.Pin127).applyMode(pin127))
                    || !(this.pinStates.get(GpioPin.Pin129).applyMode(pin129))
                    || !(this.pinStates.get(GpioPin.Pin130).applyMode(pin130))
                    || !(this.pinStates.get(GpioPin.PinUsbDcEn).applyMode(pin131))
            ) {
                return false;
            }
            return true;
        }


        /**
         * 两个电源模块是否冲突
         *
         * @param statement
         * @return
         */
        private boolean conflictsWith(PowerState statement) {
            // Only a recorded false yields true here; e.g. Xdsl against Dmm is a conflict, while
            // Xdsl against Pon is not.
            Boolean b = StateRule.buildRules().get(this.powerType).get(statement.powerType);
            if (b == null)// 未规定则默认不冲突
                return false;
            else if (b == false)
                return true;
            else
                return false;

        }

        /**
         * Returns the functions whose patterns match the live pins and whose rule with the
         * requested function is a conflict. E.g. with the Lookfor pattern matching and Xdsl
         * requested, the result is {Lookfor}. An empty set means nothing currently reported
         * conflicts.
         */
        public Set<ModuleFunction> getCompatibleFunctions(
                ModuleFunction function) {
            final Set<ModuleFunction> ret;
            Set<PowerState> statements = new HashSet<PowerState>();

            for (PowerState state : PowerState.values()) {
                if (state.powerType == function)
                    statements.add(state);
            }

            ret = new HashSet<ModuleFunction>();

            // Live levels are read once per call, one /proc read per pin.
            Set<PowerState> now = new HashSet<PowerState>(readCurrentStates());

            for (PowerState s1 : now) {
                for (PowerState s2 : statements) {
                    if (s1.conflictsWith(s2))
                        ret.add(s1.powerType);
                }
            }
            // Same tie-break as collectStatesFor: when both Dmm and Lookfor are reported, only Dmm
            // is kept.
            if (ret.contains(ModuleFunction.Dmm) && ret.contains(ModuleFunction.Lookfor))
                ret.remove(ModuleFunction.Lookfor);

            return Collections.unmodifiableSet(ret);
        }

        /**
         * Several patterns can match one reading; when Dmm and Lookfor both match, Lookfor is
         * dropped so the reading counts as Dmm only.
         */
        private final Set<PowerState> collectStatesFor(boolean flag7,
                                                       boolean flag76, boolean flag77, boolean flag127,
                                                       boolean flag129, boolean flag130, boolean flag131) {
            final Set<PowerState> ret;
            final Set<PowerState> retRaw = new HashSet<PowerState>();

            for (PowerState statement : PowerState.values())
                if (statement
                        .matchesPins(flag7, flag76, flag77,
                                flag127, flag129, flag130, flag131))
                    retRaw.add(statement);
            if (retRaw.contains(PowerState.Dmm) && retRaw.contains(PowerState.Lookfor))
                retRaw.remove(PowerState.Lookfor);

            ret = Collections.unmodifiableSet(retRaw);
            return ret;
        }

        /**
         * 返回当前已经打开的电源
         *
         * @return
         */
        private final Set<PowerState> readCurrentStates() {
            final Set<PowerState> ret;
            final boolean flag7;
            final boolean flag76;
            final boolean flag77;
            final boolean flag126;
            final boolean flag129;
            final boolean flag130;
            final boolean flag131;
            // Takes a snapshot of all seven pins before matching; flag126 holds the level of
            // Pin127.
            flag7 = GpioPin.Pin7.getState();

            flag76 = GpioPin.Pin76.getState();
            flag77 = GpioPin.Pin77.getState();

            flag126 = GpioPin.Pin127.getState();
            flag129 = GpioPin.Pin129.getState();
            flag130 = GpioPin.Pin130.getState();
            flag131 = GpioPin.PinUsbDcEn.getState();
            ret = Collections.unmodifiableSet(collectStatesFor(flag7, flag76,
                    flag77, flag126, flag129, flag130, flag131));
            return ret;
        }

        /**
         * DIRECT pins are switched on, INVERTED pins off, and FORCED_ON pins are untouched; e.g.
         * Pon.powerOn turns Pin130 on and Pin7 and Pin127 off.
         */
        public void powerOn() {
            for (GpioPin pin : GpioPin.values()) {
                SwitchMode state = pinStates.get(pin);
                if (state == SwitchMode.DIRECT) {
                    pin.setEnabled(true);
                } else if (state == SwitchMode.INVERTED) {
                    pin.setEnabled(false);
                }
            }
        }

        /**
         * Only DIRECT pins are switched off; INVERTED and FORCED_ON pins keep their levels, so
         * Pon.powerOff just turns Pin130 off.
         */
        public void powerOff() {
            for (GpioPin pin : GpioPin.values()) {
                SwitchMode state = pinStates.get(pin);
                if (state == SwitchMode.DIRECT) {
                    pin.setEnabled(false);
                }
            }
        }
    }

    /*
     * 构造
     */
    protected GpioDevice() {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#startNetcard()
     */
    @Override
    public void startNetcard() {

        // Pin129 and VBAT are powered before init is asked to start the openlan service.
        GpioPin.Pin129.setEnabled(true);
        enableVbat();
        CommShell.execShell("start openlan");
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#stopNetcard()
     */
    @Override
    public void stopNetcard() {

        // Pin129 is dropped before the closelan service starts; VBAT stays on.
        GpioPin.Pin129.setEnabled(false);
        CommShell.execShell("start closelan");
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#modemPowerOn()
     */
    @Override
    public void modemPowerOn() {
        // VBAT is enabled before the Xdsl pattern is applied; modemPowerOff releases only the
        // pattern and leaves VBAT on.
        enableVbat();
        PowerState.Xdsl.powerOn();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#modemPowerOff()
     */
    @Override
    public void modemPowerOff() {
        PowerState.Xdsl.powerOff();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#isReady()
     */
    @Override
    public boolean isReady() {
        return isSupported();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#isSupported()
     */
    @Override
    public boolean isSupported() {
        // Ready and supported both mean the PinUsbDcEn level reads as set; the Xdsl, Onu and Fsm
        // patterns drive it on and the Dmm pattern drives it off.
        return GpioPin.PinUsbDcEn.getState();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#redLightOn()
     */
    @Override
    public final void redLightOn() {
        /*
         * 红灯电压
         */
        enableVbat();
        PowerState.RedLight.powerOn();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#redLightOff()
     */
    @Override
    public final void redLightOff() {
        /*
         * 红灯电压
         */
        PowerState.RedLight.powerOff();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#lookforOn()
     */
    @Override
    public final void lookforOn() {
        /*
         * 寻线仪电压
         */
        enableVbat();
        PowerState.Lookfor.powerOn();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#lookforOff()
     */
    @Override
    public final void lookforOff() {
        /*
         * 寻线仪电压
         */

        PowerState.Lookfor.powerOff();
    }

    /*
     * 开启Pon电压
     *
     * @see com.ralvivan.PlatformSystemControl#ponPowerOn()
     */
    @Override
    public void ponPowerOn() {
        enableVbat();
        PowerState.Pon.powerOn();
    }

    /*
     * 关闭Pon电压
     *
     * @see com.ralvivan.PlatformSystemControl#ponPowerOff()
     */
    @Override
    public void ponPowerOff() {
        PowerState.Pon.powerOff();
    }

    /*
     * 打开vbat电源
     */
    protected void enableVbat() {
        PowerRail.VBAT_EN.setEnabled(true);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#prepare(Context)
     */
    @Override
    public void prepare(Context context) {
        enableVbat();
    }

    /*
     * 打开数字表
     *
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#dmmPowerOn()
     */
    @Override
    public final void dmmPowerOn() {
        // dmmPowerOn, like fsmPowerOn, does not call enableVbat before applying its pattern.
        PowerState.Dmm.powerOn();
    }

    /*
     * 关闭数字表
     *
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#dmmPowerOff()
     */
    @Override
    public final void dmmPowerOff() {
        // 数字表电压
        PowerState.Dmm.powerOff();
    }

    @Override
    public void fsmPowerOn() {
        // FSM电压
        PowerRail.GPIO80_CTL.setEnabled(true);
        // The GPIO80 rail goes on before the Fsm pattern, and fsmPowerOff switches it off before
        // releasing the pattern.
        PowerState.Fsm.powerOn();
    }

    @Override
    public void fsmPowerOff() {
        // FSM电压
        PowerRail.GPIO80_CTL.setEnabled(false);
        PowerState.Fsm.powerOff();
    }

    @Override
    public void onuPowerOn() {
        enableVbat();
        PowerState.Onu.powerOn();
    }

    @Override
    public void onuPowerOff() {
        PowerState.Onu.powerOff();
    }

    @Override
    public Set<ModuleFunction> checkCurrentFunctionsCollisionWith(ModuleFunction function) {
        // getCompatibleFunctions reads no instance fields, so the first constant, Fsm, serves only
        // as the receiver; the result lists the reported functions that conflict with the
        // requested one.
        return PowerState.values()[0].getCompatibleFunctions(function);
    }

    @Override
    public String getPonSerialPortPath() {
        return SerialPath.ttyMSM2.getPath();
    }

    @Override
    public Peripherals getIotHandle() {
        // Returns the same Peripherals instance on every call, so its drivers keep their started
        // flags between calls.
        return transceiverProvider;
    }

    /**
     * 外设的上电控制与串口配置
     */
    private Peripherals transceiverProvider = new Peripherals() {
        /**
         * modem驱动
         */
        private final ModemDriver linkCallback = new ModemDriver() {
            private boolean started;

            @Override
            public synchronized void powerOn() {
                // On ST907 the UART3 rail goes on and Pin130 goes low before the Xdsl pattern,
                // which leaves Pin130 alone; the serial driver drives Pin130 high for the same
                // ttyMSM2 node.
                if (SystemManager.getInstance().getProductModel() == ProductModel.ST907) {
                    PowerRail.UART3_3V3_EN.setEnabled(true);
                    GpioPin.Pin130.setEnabled(false);
                }
                GpioDevice.this.modemPowerOn();
            }

            @Override
            public synchronized void powerOff() {
                // Reverse order: the modem pattern is released before the ST907 UART3 rail drops;
                // Pin130 is not set back.
                GpioDevice.this.modemPowerOff();
                if (SystemManager.getInstance().getProductModel() == ProductModel.ST907) {
                    PowerRail.UART3_3V3_EN.setEnabled(false);
                }
            }

            @Override
            public String getDevicePath() {
                return SerialPath.ttyMSM2.getPath();
            }

            @Override
            public synchronized Set<ModuleFunction> start() {
                // start and stop only flip the started flag under the driver's own lock; start
                // always returns a new empty set.
                if (!started) {
                    started = true;
                }
                return new HashSet<>();
            }

            @Override
            public synchronized void stop() {
                if (started) {
                    started = false;
                }
            }

            @Override
            public synchronized boolean isStarted() {
                return started;
            }
        };
        private final TransceiverDriver dataCallback = new TransceiverDriver() {

            private boolean started;

            @Override
            public String getDevicePath() {
                return SerialPath.ttyMSM2.getPath();
            }

            @Override
            public synchronized void powerOn(TransceiverModel model) {
                // Powers the modem, which already enables VBAT through modemPowerOn, and then sets
                // VBAT again.
                linkCallback.powerOn();
                PowerRail.VBAT_EN.setEnabled(true);

            }

            @Override
            public synchronized void powerOff() {
                // VBAT goes off after the modem, which also removes the supply that enableVbat
                // gives every other function.
                linkCallback.powerOff();
                PowerRail.VBAT_EN.setEnabled(false);
            }

            @Override
            public synchronized Set<ModuleFunction> start() {
                if (!started) {
                    started = true;
                }
                return new HashSet<>();
            }

            @Override
            public synchronized void stop() {
                if (started) {
                    started = false;
                }
            }

            @Override
            public synchronized boolean isStarted() {
                return started;
            }
        };
        /**
         * ttyMSM2串口驱动
         */
        private final SerialDriver serialCallback = new SerialDriver() {
            @Override
            public SerialPort.Attribution getAttribution() {
                // 1200 baud, 8 data bits, Parity.Event and one stop bit on ttyMSM2.
                return SerialPort.Attribution.newInstanceOf(
                        SerialPath.ttyMSM2.getPath(), 1200,
                        0x0182// 0001 1000 0010
                        , SerialPortUtil.TermiosConfigurator.DataBits.CSize8,
                        SerialPortUtil.TermiosConfigurator.Parity.Event,
                        SerialPortUtil.TermiosConfigurator.StopBits.StopBits1);
            }

            @Override
            public synchronized void powerOn() {
                // VBAT first, then the UART3 rail, then Pin130 high; powerOff drops UART3 and
                // Pin130 but leaves VBAT on.
                PowerRail.VBAT_EN.setEnabled(true);
                PowerRail.UART3_3V3_EN.setEnabled(true);
                GpioPin.Pin130.setEnabled(true);
            }

            @Override
            public synchronized void powerOff() {
                PowerRail.UART3_3V3_EN.setEnabled(false);
                GpioPin.Pin130.setEnabled(false);
            }

            private boolean started;

            @Override
            public synchronized Set<ModuleFunction> start() {
                if (!started) {
                    started = true;
                }
                return new HashSet<>();
            }

            @Override
            public synchronized void stop() {
                if (started) {
                    started = false;
                }
            }

            @Override
            public synchronized boolean isStarted() {
                return started;
            }
        };
        /*
         * ttyMSM0串口连接，由Pin77控制供电
         */
        private final SerialConnector gpioCallback = new SerialConnector() {
            @Override
            public SerialPort.Attribution getAttribution() {
                // 115200 baud, 8 data bits, a null parity and one stop bit on ttyMSM0.
                return SerialPort.Attribution.newInstanceOf(
                        SerialPath.ttyMSM0.getPath(), 115200,
                        0x0102// 0001 0000 0010
                        , SerialPortUtil.TermiosConfigurator.DataBits.CSize8, null,
                        SerialPortUtil.TermiosConfigurator.StopBits.StopBits1);
            }

            @Override
            public synchronized void powerOn() {
                // Pin77 is the only pin the RedLight pattern drives, so the red light methods and
                // this connector switch the same line.
                GpioPin.Pin77.setEnabled(true);
            }

            @Override
            public synchronized void powerOff() {
                GpioPin.Pin77.setEnabled(false);
            }

        };

        @Override
        public ModemDriver getModemDriver() {
            return linkCallback;
        }

        @Override
        public TransceiverDriver getTransceiverDriver() {
            return dataCallback;
        }

        @Override
        public SerialDriver getSerialDriver() {
            // The ttyMSM2 serial driver is handed out only on ST907; every other model gets
            // IllegalStateException.
            if (SystemManager.getInstance().getProductModel() != ProductModel.ST907) {
                throw new IllegalStateException();
            }
            return serialCallback;
        }

        @Override
        public SerialConnector getSerialConnector() {
            return gpioCallback;
        }
    };
}
