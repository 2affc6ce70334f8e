/*
 * Binds the power switch board to the SenterPinSetA pins, with getPin, init and getPins working as
 * lookup by name, refresh and full listing. setItemEnabled picks its action by test item ordinal.
 * Ordinal 0 only switches a fixed pin group off. Ordinals 1, 2 and 6 write "1" or "0" to several
 * pin files in a set order, and ordinal 8 drives the red light pin. Other ordinals do nothing.
 * isItemEnabled answers item 4 from the LAN1 pin's file and reports every other item as enabled.
 */
package com.ralvivan;

public final class OnuAdslPinControl extends PowerSwitchBoard {
    @Override
    public ControlPin getPin(PlatformControl.PinId pin) {
        // valueOf needs an exact name match, so a PinId with no same-named constant here throws
        // IllegalArgumentException.
        return SenterPinSetA.valueOf(pin.name());
    }

    @Override
    public void init() {
        SenterPinSetA.refresh();
    }

    @Override
    public ControlPin[] getPins() {
        return SenterPinSetA.values();
    }

    @Override
    public void setItemEnabled(PlatformControl.TestItem item, boolean enabled) {
        switch (item.ordinal()) {
            case 0:
                // For item 0, enabling does nothing; only disabling switches the listed pins off.
                if (!enabled) {
                    SenterPinSetA[] pins;
                    int count = (pins = SenterPinSetA.values()).length;

                    for (int i = 0; i < count; ++i) {
                        SenterPinSetA p = pins[i];
                        if (p == SenterPinSetA.BACK_5V_EN || p == SenterPinSetA.BACK_GPIO1 || p == SenterPinSetA.BACK_GPIO2 || p == SenterPinSetA.BAT_BACK_EN || p == SenterPinSetA.DSL_VBAT_EN || p == SenterPinSetA.ONU_BAT_EN || p == SenterPinSetA.OPT_EN || p == SenterPinSetA.SENTER_ADSL_AUDIO_SE || p == SenterPinSetA.SENTER_GPS_EN || p == SenterPinSetA.TRACKER_PWR_EN || p == SenterPinSetA.UART_IC_PWR_EN || p == SenterPinSetA.UART_SEL1 || p == SenterPinSetA.UART_SEL2) {
                            p.setEnabled(false);
                        }
                    }
                }
                break;
            case 1:
                // These write straight to each pin's sysfs file rather than going through
                // setEnabled. writeFile throws when a write fails.
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA.ADSL_5V_EN.getPath());
                // Writes run in the order shown, so if one throws, the pins after it keep their
                // old values and the group is left partly switched.
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA.DSL_VBAT_EN.getPath());
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA.ADSL_EN.getPath());
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA.UART_IC_PWR_EN.getPath());
                break;
            case 2:
                // ADSL_5V_EN and DSL_VBAT_EN are also written by item 1, so turning either item
                // off turns these two pins off for the other as well.
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA.ONU_BAT_EN.getPath());
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA.ADSL_5V_EN.getPath());
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA.DSL_VBAT_EN.getPath());
                break;
            case 6:
                // Item 6 shares ADSL_5V_EN and ADSL_EN with item 1, and disabling it clears them
                // for both.
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA._5IN_BAT_EN.getPath());
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA._5IN1_EN.getPath());
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA._5IN1_GPIO.getPath());
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA.ADSL_5V_EN.getPath());
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA.ADSL_EN.getPath());
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA.TRACKER_EN.getPath());
                SysfsUtil.writeFile(enabled ? "1" : "0", SenterPinSetA.ADSL_CL_EN.getPath());
                break;
            case 8:
                // Drives the red light pin to match enabled.
                SenterPinSetA.GPIO_REDLIGHT.setEnabled(enabled);
                break;
            // These ordinals, and any not listed, leave every pin untouched.
            case 3:
            case 4:
            case 5:
            case 7:
        }

    }

    @Override
    public boolean isItemEnabled(PlatformControl.TestItem item) {
        switch (item.ordinal()) {
            case 4:
                // readFile returns "" when the file is missing or unreadable, which reads as
                // disabled.
                return "1".equalsIgnoreCase(SysfsUtil.readFile(SenterPinSetA.LAN1_3V3_EN.getPath()));
            default:
                return true;
        }
    }
}
