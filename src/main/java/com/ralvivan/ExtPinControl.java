/*
 * Binds the power switch board to the SenterPinSetB pins: getPin looks a pin up by the PinId's
 * name, init refreshes the set, and getPins returns every pin. setItemEnabled acts by test item
 * ordinal, and only when disabling: ordinal 0 switches off a fixed group of pins and ordinal 8
 * switches off the red light pin. isItemEnabled reads item 4 from the LAN1 pin's file and reports
 * every other item as enabled.
 */
package com.ralvivan;

public final class ExtPinControl extends PowerSwitchBoard {
    @Override
    public ControlPin getPin(PlatformControl.PinId pin) {
        // valueOf needs an exact name match, so a PinId with no same-named constant here throws
        // IllegalArgumentException.
        return SenterPinSetB.valueOf(pin.name());
    }

    @Override
    public void init() {
        SenterPinSetB.refresh();
    }

    @Override
    public ControlPin[] getPins() {
        return SenterPinSetB.values();
    }

    @Override
    public void setItemEnabled(PlatformControl.TestItem item, boolean enabled) {
        // Calls with enabled true change nothing for any item.
        if (!enabled) {
            switch (item.ordinal()) {
                case 0:
                    SenterPinSetB[] pins;
                    int count = (pins = SenterPinSetB.values()).length;

                    for (int i = 0; i < count; ++i) {
                        SenterPinSetB p = pins[i];
                        // Only the pins in this list are switched off; every other pin keeps its
                        // state.
                        if (p == SenterPinSetB._3V3_EN || p == SenterPinSetB._5IN1_GPIO || p == SenterPinSetB._5IN_BAT_EN || p == SenterPinSetB.BACK_5V_EN || p == SenterPinSetB.BACK_GPIO1 || p == SenterPinSetB.BACK_GPIO2 || p == SenterPinSetB.BAT_BACK_EN || p == SenterPinSetB.OPT_EN || p == SenterPinSetB.UART4_3V3_EN) {
                            p.setEnabled(false);
                        }
                    }

                    return;
                case 8:
                    SenterPinSetA.GPIO_REDLIGHT.setEnabled(false);
            }

        }
    }

    @Override
    public boolean isItemEnabled(PlatformControl.TestItem item) {
        switch (item.ordinal()) {
            case 4:
                // A missing or unreadable file makes readFile return "", which counts as disabled.
                return "1".equalsIgnoreCase(SysfsUtil.readFile(SenterPinSetB.LAN1_3V3_EN.getPath()));
            default:
                return true;
        }
    }
}
