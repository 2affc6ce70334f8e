/*
 * Exposes six of the platform's control pins under fixed string keys. The constructor gets the pin
 * list from PlatformControlFactory and keeps each pin whose label matches one of six names.
 * setEnable and isHi then route a key to its stored pin to set or read the level. setUartGpio
 * drives the two select pins and the UART IC power pin in a fixed order.
 */
package com.ralvivan.pda.iam.libgpiot;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvivan.ControlPin;
import com.ralvivan.PlatformControlFactory;

import java.security.InvalidParameterException;

public final class Gpiot1 {

    /**
     * Keys for setEnable and isHi are matched case-sensitively by the switch, so "pinsel1" is
     * rejected as unknown.
     */
    public static final String PIN_ONU = "PinOnu";
    public static final String PIN_ADSL = "PinAdsl";
    public static final String PIN_SEL1 = "pinSel1";
    public static final String PIN_SEL2 = "pinSel2";
    public static final String PIN_UART_IC_PWR_EN = "pinUartIcPwrEn";
    public static final String PIN_TRACKER_EN = "pinTrackerEn";
    /**
     * A field stays null when no pin carries its label, and using that key later throws
     * NullPointerException.
     */
    private ControlPin pinOnu;
    private ControlPin pinAdsl;
    private ControlPin pinSel1;
    private ControlPin pinSel2;
    private ControlPin pinUartIcPwrEn;
    private ControlPin pinTrackerEn;


    public Gpiot1() {
        // Each instance fetches its own pin list; if two pins share a label, the later one in the
        // array is kept.
        for (ControlPin pin : PlatformControlFactory.createControl().getPins()) {
            // Switching on a String throws NullPointerException if getLabel returns null.
            switch (pin.getLabel()) {
                case "onu_bat_en":
                    pinOnu = pin;
                    break;
                case "adsl_en":
                    pinAdsl = pin;
                    break;
                case "uart_sel1":
                    pinSel1 = pin;
                    break;
                case "uart_sel2":
                    pinSel2 = pin;
                    break;
                case "uart_ic_pwr_en":
                    pinUartIcPwrEn = pin;
                    break;
                case "tracker_en":
                    pinTrackerEn = pin;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置某PIN的电平
     *
     * @param pinNumber PIN码 {@link #PIN_ONU}
     * @param isHi      是否置为高电平
     */
    public void setEnable(String pinNumber, boolean isHi) {
        if (TextUtils.isEmpty(pinNumber)) {
            // Null or "" fails here; any other unknown key reaches default and throws
            // IllegalStateException instead.
            throw new InvalidParameterException("参数不能为空！");
        }
        switch (pinNumber) {
            case PIN_ONU:
                pinOnu.setEnabled(isHi);
                break;
            case PIN_ADSL:
                pinAdsl.setEnabled(isHi);
                break;
            case PIN_SEL1:
                pinSel1.setEnabled(isHi);
                break;
            case PIN_SEL2:
                pinSel2.setEnabled(isHi);
                break;
            case PIN_UART_IC_PWR_EN:
                pinUartIcPwrEn.setEnabled(isHi);
                break;
            case PIN_TRACKER_EN:
                pinTrackerEn.setEnabled(isHi);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + pinNumber);
        }
    }

    /**
     * 读取某PIN的电平
     *
     * @param pinNumber PIN码
     * @return 当前电平是否是高电平， 是则返回true，否则返回false
     */
    public boolean isHi(String pinNumber) {
        if (TextUtils.isEmpty(pinNumber)) {
            throw new InvalidParameterException("参数不能为空！");
        }
        // The false start value is never returned, since every case assigns and default throws.
        boolean result = false;
        switch (pinNumber) {
            case PIN_ONU:
                result = pinOnu.isEnabled();
                break;
            case PIN_ADSL:
                result = pinAdsl.isEnabled();
                break;
            case PIN_SEL1:
                result = pinSel1.isEnabled();
                break;
            case PIN_SEL2:
                result = pinSel2.isEnabled();
                break;
            case PIN_UART_IC_PWR_EN:
                result = pinUartIcPwrEn.isEnabled();
                break;
            case PIN_TRACKER_EN:
                result = pinTrackerEn.isEnabled();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + pinNumber);
        }
        return result;
    }

    /**
     * 设置串口复用状态
     *
     * @param enable 是否置为串口复用模式, true=串口复用模式，false=非串口复用模式
     */
    public void setUartGpio(boolean enable) {
        // Sel1 is always driven low first. Enabling sets sel2 high, waits 10 ms, then powers the
        // IC on; disabling sets sel2 low and powers it off at once.
        pinSel1.setEnabled(false);
        pinSel2.setEnabled(enable);
        if (enable) {
            // The pause only happens when enabling, so the select lines are already set 10 ms
            // before the IC gets power.
            SystemClock.sleep(10);
        }
        pinUartIcPwrEn.setEnabled(enable);
    }

}
