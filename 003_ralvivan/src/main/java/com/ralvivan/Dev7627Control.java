/*
 * Controls a 7627 board through shell commands. Each power switch writes on or off into a /proc
 * control file, network start and stop run the openlan and closelan scripts, and support is read
 * back from /proc/usb_dc. The Ethernet MAC is kept in the net.nc.mac system property. prepare
 * derives that value from the serial number and device id. ensureMac substitutes a clock-based
 * value when the property is absent or not 12 characters long. startNetcard and reset both wait
 * for the interface to report power and then reprogram it with that MAC; if prepare has not run,
 * the first reset generates and stores a clock-based address instead.
 */
package com.ralvivan;

import android.content.Context;
import android.os.SystemClock;

import com.ralvivan.support.util.CommShell;
import com.ralvivan.support.util.DeviceIdUtil;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.NetConfig;
import com.ralvivan.support.util.SystemProperties;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 7627板控制块
 *
 */

final class Dev7627Control extends PlatformSystemControl {

    // 7627板控制台打印标记
    private final String sysctlTag = "SYSCTL_7627";
    /**
     * System property that holds the 12-character interface MAC; ensureMac reads it and writes a
     * fallback into it, and applyDerivedMac writes the same name as a literal.
     */
    public static final String MAC_PROP = "net.nc.mac";
    /**
     * First six hex digits of every clock-based fallback MAC built in ensureMac.
     */
    public static final String MAC_PREFIX = "D8800F";

    /*
     * 构造
     */
    protected Dev7627Control() {
        super();
    }

    /*
     * 打开modem(non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#modemPowerOn()
     */
    @Override
    public void modemPowerOn() {
        CommShell.execShell("echo on > /proc/usb_dc");

    }

    /*
     * 打开pon供电
     *
     * @see com.ralvivan.PlatformSystemControl#ponPowerOn()
     */
    @Override
    public void ponPowerOn() {
        CommShell.execShell("echo on > /proc/gpio16_ctl");
    }

    /*
     * 关闭pon供电
     *
     * @see com.ralvivan.PlatformSystemControl#ponPowerOff()
     */
    @Override
    public void ponPowerOff() {
        CommShell.execShell("echo off > /proc/gpio16_ctl");
    }

    /*
     * 关闭modem
     *
     * @see
     * com.ralvivan.PlatformSystemControl#modemPowerOff()
     */
    @Override
    public void modemPowerOff() {
        CommShell.execShell("echo off > /proc/usb_dc");
    }

    /*
     * 开启：运行openlan脚本并重设网卡MAC
     *
     * @see com.ralvivan.PlatformSystemControl#startNetcard()
     */
    @Override
    public void startNetcard() {
        // The bring-up script runs first; the MAC is written only once checkEth0Powered reports
        // the interface as powered.
        CommShell.execShell("/system/etc/openlan.sh");
        waitForEth0AndReset();
    }

    /*
     * 关闭：运行closelan脚本
     *
     * @see com.ralvivan.PlatformSystemControl#stopNetcard()
     */
    @Override
    public void stopNetcard() {
        CommShell.execShell("/system/etc/closelan.sh");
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
        CommShell.execShell("echo on > /proc/gpio13_ctl");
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
        CommShell.execShell("echo off > /proc/gpio13_ctl");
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
     * 读取/proc/usb_dc中的usb dc value是否为1
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#isSupported()
     */
    @Override
    public boolean isSupported() {
        // Looks for the line whose text left of '=' contains "usb dc value" in any case, and
        // answers true only if the text right of it contains a 1, e.g. "USB DC value=1" gives
        // true. A matching line without '=' throws inside the try, is printed and skipped; empty
        // output or no matching line gives false.
        List<String> listStrings = CommShell.execShell("cat /proc/usb_dc");
        for (int i = 0; i < listStrings.size(); i++)
            try {
                String string = listStrings.get(i);
                String[] ss = string.split("=");
                if (!ss[0].toLowerCase(Locale.ENGLISH).contains(
                        "usb dc value".toLowerCase(Locale.ENGLISH)))
                    continue;
                if (!ss[1].contains("1"))
                    return false;
                else
                    return true;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#lookforOn()
     */
    @Override
    public void lookforOn() {
        // 寻线仪电压
        CommShell.execShell("echo on > /proc/gpio12_ctl");
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#lookforOff()
     */
    @Override
    public void lookforOff() {
        // 寻线仪电压
        CommShell.execShell("echo off > /proc/gpio12_ctl");
    }

    /*
     * 重置网卡
     *
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#reset()
     */
    @Override
    public void reset() {
        waitForEth0AndReset();

    }

    /**
     * 等待网卡上电后重设其MAC地址
     */
    private void waitForEth0AndReset() {
        // 尝试9次，每600毫秒
        for (int _i = 0; _i < 9; _i++) {

            // Polls up to 9 times with 600 ms pauses, about 5.4 s in all; if the interface never
            // reports power, the method returns without touching the MAC.
            if (!checkEth0Powered()) {
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            resetInterfaceMac();
            return;
        }
    }

    /**
     * 重置网卡的Mac地址，在网卡上电时做此操作
     *
     * @return 是否成功
     */
    private boolean resetInterfaceMac() {
        String strLastMac = ensureMac();

        LogUtil.verbose(sysctlTag, "当前取到的MAC地址为" + strLastMac);

        // Down, set address, short pause, up, so the address changes while the link is down; all
        // three steps run even if an earlier one fails, and the result is true only when every one
        // succeeded.
        boolean bEth0Down = NetConfig.IfconfigCommands.EthernetLink.down();
        boolean bEth0HW = NetConfig.IfconfigCommands.EthernetLink.setMac(strLastMac);
        SystemClock.sleep(100);
        boolean bEth0Up = NetConfig.IfconfigCommands.EthernetLink.up();

        if (bEth0Down && bEth0HW && bEth0Up)
            return true;
        else
            return false;

    }

    private String ensureMac() {
        String strLastMac;
        strLastMac = SystemProperties.getProp(MAC_PROP);
        // A missing or wrong-length property gets a fallback from the millisecond clock: its last
        // four decimal digits, made even by adding 1, or 9999 becomes 9998. E.g. a time ending in
        // 4567 gives 4568 and the MAC D8800F114568.
        if (strLastMac == null || strLastMac.length() != 12) {
            Date dt = new Date();
            Long time = dt.getTime();
            Long MacLast = time % 10000;
            if (MacLast % 2 > 0) {
                if (MacLast != 9999) {
                    MacLast = MacLast + 1;
                } else {
                    MacLast = MacLast - 1;
                }
            }
            // %04d keeps leading zeros, so a remainder of 42 becomes 0042 and the MAC stays 12
            // characters; the value is stored with setprop so later calls reuse it.
            strLastMac = MAC_PREFIX + "11" + String.format("%04d", MacLast);
            // 保存到系统属性中
            CommShell.execShell("setprop " + MAC_PROP + " "
                    + strLastMac);
        }
        return strLastMac;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralvivan.PlatformSystemControl#prepare(Context)
     */
    @Override
    public void prepare(Context context) {
        // Waits 5 s before reading the serial number and device id; then the derived address is
        // written, and ensureMac keeps it when it is 12 characters or replaces it with a
        // clock-based one.
        SystemClock.sleep(5 * 1000);

        applyDerivedMac(context);
        ensureMac();
    }

    private void applyDerivedMac(Context context) {
        String MacToBeUse = deriveMac(context);
        CommShell.execShell("setprop net.nc.mac " + MacToBeUse);
    }

    private String deriveMac(Context context) {
        String SerialNO = SystemProperties.getProp("ro.serialno").trim();
        // At least six serial characters are needed because the MAC uses the last six; a device id
        // shorter than four characters also aborts with IllegalStateException.
        if (SerialNO == null || SerialNO.length() < 6)
            throw new IllegalStateException("cannot get seialno");
        String MEID = DeviceIdUtil.getDeviceId(context);

        if (MEID.length() < 4)
            throw new IllegalStateException("cannot get meid");

        // Concatenates 24, the last four serial characters, the last four device-id characters and
        // one byte: the two serial characters before the last four, parsed as hex, with the low
        // bit cleared by & 0xfe. E.g. serial ...A5B7C9 and id ...1234 give 24B7C91234A4. A non-hex
        // pair throws NumberFormatException.
        String retMac = "24"
                + SerialNO.substring(SerialNO.length() - 4)
                + MEID.substring(MEID.length() - 4) + String.format("%02x",
                (Integer.valueOf(SerialNO.substring(
                        SerialNO.length() - 6, SerialNO
                                .length() - 4), 16)) & 0xfe);
        retMac = retMac.toUpperCase(Locale.ENGLISH).trim();
        return retMac;
    }

    @Override
    public String getPonSerialPortPath() {
        return "/dev/ttyMSM2";
    }

}
