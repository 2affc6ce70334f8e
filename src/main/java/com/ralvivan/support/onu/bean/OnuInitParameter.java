/*
 * Collects the settings for an ONU session as public mutable fields with defaults: connection type
 * and address, the host network card's addressing, wait and interval times, and TFTP and system
 * file paths. Callers change only the fields that differ, and toString renders the values as one
 * string.
 */
package com.ralvivan.support.onu.bean;

import com.ralvivan.ConnectorFactory;
import com.ralvivan.OnuDefs;
import com.ralvivan.OnuState;

public class OnuInitParameter {
    public OnuState.Manufacturer manufacture = OnuState.Manufacturer.ZTE;
    public boolean forceConfig = false;
    public boolean needPppoeWanCheck = false;
    public OnuConfig onuConfig = null;
    public ConnectorFactory.ConnectorType connType = ConnectorFactory.ConnectorType.TELNET;
    /**
     * Read from OnuDefs each time an instance is created.
     */
    public String onuIp = OnuDefs.onuIp();
    /**
     * 23 is the standard Telnet port, matching the TELNET default above.
     */
    public int onuPort = 23;
    public String netCardIp = OnuDefs.hostIp();
    /**
     * A /24 mask.
     */
    public String netCardMask = "255.255.255.0";
    /**
     * Null gateway and DNS fields print as 'null' in toString.
     */
    public String netCardGateway = null;
    public String netCardDns1 = null;
    public String netCardDns2 = null;
    /**
     * maxWaitTime is in seconds. workIntervalTime 900000 is in milliseconds: 900000 / 60000 = 15
     * minutes.
     */
    public int maxWaitTime = 120; //120s
    public int workIntervalTime = OnuDefs.FIFTEEN_MINUTES; //15分钟
    public String tftpRoot = null;
    public String sysFile = null;

    /**
     * manufacture is not included in this output.
     */
    @Override
    public String toString() {
        return "OnuInitParameter{" +
                "isForceConfig=" + forceConfig +
                ", isNeedPPPoEWanCheck=" + needPppoeWanCheck +
                ", onuConfig=" + onuConfig +
                ", OnuConnType=" + connType +
                ", OnuIp='" + onuIp + '\'' +
                ", OnuPort=" + onuPort +
                ", NetCardIp='" + netCardIp + '\'' +
                ", NetCardMask='" + netCardMask + '\'' +
                ", NetCardGateway='" + netCardGateway + '\'' +
                ", NetCardDNS1='" + netCardDns1 + '\'' +
                ", NetCardDNS2='" + netCardDns2 + '\'' +
                ", maxWaitTime=" + maxWaitTime +
                ", workIntervalTime=" + workIntervalTime +
                ", tftpRoot='" + tftpRoot + '\'' +
                ", sysFile='" + sysFile + '\'' +
                '}';
    }
}
