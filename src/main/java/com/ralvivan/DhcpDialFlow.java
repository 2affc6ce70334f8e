/*
 * Runs DHCP address acquisition for the current product and publishes the resulting address,
 * netmask, gateway and DNS values through NetConfigHelper. runDhcp picks one of three polling
 * flows by product model. Each flow clears DNS state, resets Ethernet and pauses dialing, then
 * checks once a second until an address appears, returning Success or Error_Timeout. The flows
 * differ in what they check beforehand (card readiness or a connected state), in what counts as
 * success, and in where they read the settings they publish.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StNetCfgInfo;
import com.ralvivan.support.openapi.StNetMnger;

class DhcpDialFlow {
    /**
     * 执行DHCP认证
     *
     * @return ret
     * @throws InterruptedException
     * @throws NetCardException
     */
    public static synchronized NetCardManager.DialResult runDhcp()
            throws InterruptedException, NetCardException {
        // Because the method is synchronized on the class, only one DHCP run happens at a time. A
        // model not listed here throws Error rather than a checked exception, so callers that
        // catch NetCardException will not catch it.
        switch (BarcodeControl.getInstance().getProduct()) {
            case ST306B:
            case ST907:
            case ST307:
            case ST317:
                return runDhcpSingle();

            case Unknown:
            case ST327:
                return runDhcpLegacy();

            case ST917:
            case ST908:
            case ST917Os51WithSeiralportExpander:
                return runDhcpAlternate();

            default:
                throw new Error("当前产品没有对DHCP的操作流程进行指定");
        }
    }


    /**
     * Throws NetCardException at once if the card is not ready, before any DNS or Ethernet state
     * is touched.
     */
    private static NetCardManager.DialResult runDhcpSingle() throws InterruptedException, NetCardException {
        try {
            NetCardManager.ensureNCardReady();
        } catch (NetCardException e) {
            e.printStackTrace();
            throw e;
        }

        String strIP;
        int iCount = 0;

        NetCardManager.dnsConfig.reset();
        BarcodeControl.getInstance().pauseDialing();
        BarcodeControl.getInstance().resetEthernet();
        // The do-while tests iCount++ <= 5 after each pass, so the body runs seven times (iCount 0
        // through 6). That gives about seven seconds of one-second waits before Error_Timeout.
        do {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw e;
            }

            String strDNS1 = NetCardManager.dnsConfig.getDns1();
            String strDNS2 = NetCardManager.dnsConfig.getDns2();
            strIP = NetCardManager.eth0Config.getEth0Ip();

            // Success needs a valid eth0 address and a DNS string longer than five characters. DNS
            // is applied only if one of the two parses as an IP, so the flow can still return
            // Success without changing DNS.
            if (null != strIP && PacketUtil.isValidIp(strIP)
                    && (strDNS1.length() > 5 || strDNS2.length() > 5)) {
                if (PacketUtil.isValidIp(strDNS1) || PacketUtil.isValidIp(strDNS2)) {
                    NetCardManager.applyDns(strDNS1, strDNS2);
                }

                // The published values come from StNetMnger's card properties, not from the eth0
                // and DNS readings polled above.
                StNetCfgInfo nci = StNetMnger.getNCardProp();
                NetConfigHelper.setIp(nci.getIP());
                NetConfigHelper.setNetmask(nci.getNetmask());
                NetConfigHelper.setGateway(nci.getGateway());
                NetConfigHelper.setDns1(nci.getDNS1());
                NetConfigHelper.setDns2(nci.getDNS2());
                return NetCardManager.DialResult.Success;
            }
        } while (iCount++ <= 5);

        return NetCardManager.DialResult.Error_Timeout;

    }

    /**
     * Releases the SDK first, then restarts eth0 by disabling and enabling it. Unlike the single
     * flow, it resets Ethernet before pausing dialing.
     */
    private static NetCardManager.DialResult runDhcpLegacy() throws InterruptedException, NetCardException {
        //dhcp开始

        BarcodeControl.getInstance().releaseSdk();

        try {
            NetCardManager.ensureNCardReady();
        } catch (NetCardException e) {
            e.printStackTrace();
            throw e;
        }

        NetCardManager.eth0Config.disable();
        NetCardManager.eth0Config.enable();
        String strIP = null;
        int iCount = 0;

        NetCardManager.dnsConfig.reset();

        BarcodeControl.getInstance().resetEthernet();
        BarcodeControl.getInstance().pauseDialing();

        do {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw e;
            }

            strIP = NetCardManager.eth0Config.getEth0Ip();
            // Only the address is validated here. Both DNS values are applied and published
            // exactly as read.
            if (PacketUtil.isValidIp(strIP)) {
                String strDNS1 = NetCardManager.dnsConfig.getDns1();
                String strDNS2 = NetCardManager.dnsConfig.getDns2();
                NetCardManager.applyDns(strDNS1, strDNS2);
                NetConfigHelper.setIp(NetCardManager.eth0Config.getEth0Ip());
                NetConfigHelper.setNetmask(NetCardManager.eth0Config.getEth0Netmask());
                NetConfigHelper.setGateway(NetCardManager.eth0Config.getEth0Gateway());
                NetConfigHelper.setDns1(strDNS1);
                NetConfigHelper.setDns2(strDNS2);

                return NetCardManager.DialResult.Success;
            }
        } while (iCount++ <= 5);
        return NetCardManager.DialResult.Error_Timeout;
    }

    private static NetCardManager.DialResult runDhcpAlternate() throws InterruptedException, NetCardException {
        // Checks the connected state instead of calling ensureNCardReady, and throws a bare
        // NetCardException when not connected.
        if (!BarcodeControl.getInstance().isConnected()) {
            throw new NetCardException();
        }
        BarcodeControl.getInstance().releaseSdk();

        int iCount = 0;

        NetCardManager.dnsConfig.reset();

        BarcodeControl.getInstance().resetEthernet();
        BarcodeControl.getInstance().pauseDialing();

        String strIP = null;

        do {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw e;
            }

            // The address is read through getPrimaryDns, and below, the netmask and gateway
            // through getSecondaryDns and getTertiaryDns. All five values are written as a static
            // configuration with setStaticIp and then published.
            strIP = NetCardManager.dnsConfig.getPrimaryDns();

            if (PacketUtil.isValidIp(strIP)) {
                String strSubmask = NetCardManager.dnsConfig.getSecondaryDns();
                String strGateway = NetCardManager.dnsConfig.getTertiaryDns();
                String strDNS1 = NetCardManager.dnsConfig.getDns1();
                String strDNS2 = NetCardManager.dnsConfig.getDns2();

                NetCardManager.setStaticIp(strIP, strSubmask, strGateway, strDNS1, strDNS2);

                NetConfigHelper.setIp(strIP);
                NetConfigHelper.setNetmask(strSubmask);
                NetConfigHelper.setGateway(strGateway);
                NetConfigHelper.setDns1(strDNS1);
                NetConfigHelper.setDns2(strDNS2);

                return NetCardManager.DialResult.Success;
            }
        } while (iCount++ <= 5);
        return NetCardManager.DialResult.Error_Timeout;
    }

}
