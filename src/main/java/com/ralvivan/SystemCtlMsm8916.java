/*
 * Shared base for MSM8916 boards. Subclasses supply the power manager and the function sets. The
 * net card is switched by starting the openlan or closelan service with no delay, and the net-card
 * and USB_DC checks always report false. startDhcp first kills every running dhcpcd found in the
 * ps output, then starts dhcpcd on eth0.
 */
package com.ralvivan;

import com.ralvivan.BarcodeControl.FunctionType;
import com.ralvivan.support.util.CommShell;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class SystemCtlMsm8916 extends SystemControlBase {
    private static final String TAG = "SystemCtlMsm8916St917";

    SystemCtlMsm8916() {
    }

    @Override
    public abstract BarcodeControl.ProductSupport getPowerManager();

    @Override
    public abstract Set<FunctionType> getFunctionDevices(FunctionType powerType);

    @Override
    public final boolean isNetCardPowered() {
        return false;
    }

    @Override
    public final boolean isUsbDcEnabled() {
        return false;
    }

    @Override
    public final void startDhcp() {
        if (DebugLog.isEnabled()) {
            DebugLog.info("SystemCtlMSM8916", "startDHCP in");
        }
        // Killing first means an earlier dhcpcd is not left running next to the new one.
        killDhcpProcesses();
        CommShell.execShell("dhcpcd -L eth0");
    }

    @Override
    public final void stopDhcp() {
        killDhcpProcesses();
    }

    @Override
    public final void startNetcard() {
        CommShell.execShell("start openlan");
    }

    @Override
    public final void stopNetcard() {
        CommShell.execShell("start closelan");
    }

    private static void killDhcpProcesses() {
        if (DebugLog.isEnabled()) {
            DebugLog.info("SystemCtlMSM8916", "removeAllDhcpProcess in");
        }
        String[] ss = listDhcpProcesses();
        for (String s : ss) {
            if (DebugLog.isEnabled()) {
                DebugLog.info("SystemCtlMSM8916", "removeAllDhcpProcess kill ", s);
            }
            CommShell.execShell("kill " + s);
        }
    }

    /**
     * Runs ps filtered on dhcp and splits each non-blank line on whitespace. A line is kept only
     * if it has exactly nine columns and the ninth is dhcpcd, and then its second column, the PID,
     * is collected. Example: a nine-column line ending in dhcpcd with 1234 in column two adds
     * "1234". Lines with any other column count are logged and skipped.
     */
    private static String[] listDhcpProcesses() {
        if (DebugLog.isEnabled()) {
            DebugLog.info("SystemCtlMSM8916", "getAllDhcpProcess in");
        }
        List<String> ss = CommShell.execShell("ps |grep dhcp");
        // No output gives an empty array, so killDhcpProcesses runs no kill commands.
        if (ss.size() == 0) {
            if (DebugLog.isEnabled()) {
                DebugLog.info("SystemCtlMSM8916", "ps |grep dhcp没有结果");
            }
            return new String[0];
        }
        ArrayList<String> retList = new ArrayList<String>();
        for (int i = 0; i < ss.size(); i++) {
            String s = ss.get(i);
            if (DebugLog.isEnabled()) {
                DebugLog.info("SystemCtlMSM8916", "ps |grep dhcp结果:", i, " ", s);
            }
            if (s == null || s.trim().isEmpty()) continue;
            s = s.trim();
            String[] sp = s.split("\\s+");
            if (sp.length != 9) {
                if (DebugLog.isEnabled()) {
                    DebugLog.info("SystemCtlMSM8916", "ps |grep dhcp结果:", i, " ", s, " sp.length!=9");
                }
                continue;
            }
            if (!sp[8].equals("dhcpcd")) {
                continue;
            }
            if (DebugLog.isEnabled()) {
                DebugLog.info("SystemCtlMSM8916", "ps |grep dhcp结果:", i, " ", s, " add:", sp[1]);
            }
            retList.add(sp[1]);
        }
        return retList.toArray(new String[0]);
    }


}
