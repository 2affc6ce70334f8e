/*
 * Runs the board's Ethernet controls as shell commands and leaves the function sets and the
 * barcode handle to subclasses. startDhcp first kills every running dhcpcd found in ps output and
 * then starts dhcpcd on eth0; killDhcp runs only the kill step. The PIDs come from ps lines that
 * split into nine columns and end in exactly dhcpcd.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommShell;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class Msm8916SystemControl extends BaseSystemControl {
    private static final String TAG = "SystemCtlMsm8916St917";

    @Override
    public abstract Set<ProductSdk.FunctionType> getFunctions(ProductSdk.FunctionType ft);

    protected Msm8916SystemControl() {
    }

    @Override
    public final void startDhcp() {
        if (DebugLog.isEnabled()) DebugLog.debug("SystemCtlMSM8916", "startDHCP in");

        // Stopping earlier clients first means two startDhcp calls in a row leave one dhcpcd
        // rather than two.
        removeAllDhcpProcess();
        CommShell.execShell("dhcpcd -L eth0");
    }

    @Override
    public final void killDhcp() {
        removeAllDhcpProcess();
    }

    @Override
    public final void startOpenLan() {
        CommShell.execShell("start openlan");
    }

    @Override
    public final void startCloseLan() {
        CommShell.execShell("start closelan");
    }

    /**
     * Sends a plain kill with the default signal to each collected PID, so when no dhcpcd line is
     * found no command runs at all.
     */
    private static void removeAllDhcpProcess() {
        if (DebugLog.isEnabled()) DebugLog.debug("SystemCtlMSM8916", "removeAllDhcpProcess in");

        String[] ss = getAllDhcpProcesses();
        for (String s : ss) {
            if (DebugLog.isEnabled()) DebugLog.debug("SystemCtlMSM8916", "removeAllDhcpProcess kill ", s);
            CommShell.execShell("kill " + s);
        }
    }

    private static String[] getAllDhcpProcesses() {
        if (DebugLog.isEnabled()) DebugLog.debug("SystemCtlMSM8916", "getAllDhcpProcess in");
        // grep keeps any line that contains dhcp anywhere, so lines for other processes can show
        // up here and are dropped by the checks below.
        List<String> ss = CommShell.execShell("ps |grep dhcp");
        if (ss.size() == 0) {
            if (DebugLog.isEnabled()) DebugLog.debug("SystemCtlMSM8916", "ps |grep dhcp没有结果");
            return new String[]{};
        } else {
            ArrayList<String> retList = new ArrayList<String>();
            for (int i = 0; i < ss.size(); i++) {
                String s = ss.get(i);
                if (DebugLog.isEnabled())
                    DebugLog.debug("SystemCtlMSM8916", "ps |grep dhcp结果:", i, " ", s);
                if (s == null || s.trim().isEmpty()) {
                    continue;
                }
                s = s.trim();
                // expects nine ps columns: the second is the PID, the last the process name
                String[] sp = s.split("\\s+");
                // Lines that split into any other number of columns are skipped rather than
                // guessed at.
                if (sp.length != 9) {
                    if (DebugLog.isEnabled())
                        DebugLog.debug("SystemCtlMSM8916", "ps |grep dhcp结果:", i, " ", s, " sp.length!=9");
                    continue;
                } else if (sp[8].equals("dhcpcd")) {
                    if (DebugLog.isEnabled())
                        DebugLog.debug("SystemCtlMSM8916", "ps |grep dhcp结果:", i, " ", s, " add:", sp[1] );
                    retList.add(sp[1]);
                }
            }
            return retList.toArray(new String[]{});
        }
    }

    @Override
    public abstract ProductSdk.DeviceBase getDeviceBase();
}
