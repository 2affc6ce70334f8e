/*
 * Maps an ONU connection configuration onto public fields with defaults: telnet on port 23, preset
 * ONU and local addresses, a maximum wait of 120 and a work interval in milliseconds. Callers read
 * and write the fields directly. toString prints every field except wanConfig, one name-->value
 * pair per line.
 */
package com.ralvivan;

/**
 * ONU连接配置文件的映射类
 */
public class OnuConnConfig {

    /** ONU参数 */
    public OnuInfo wanConfig = null;
    
    /** ONU连接方式 */
    public ConnectorFactory.ConnectorType connType = ConnectorFactory.ConnectorType.TELENE;//默认telnet方式

    /** ONU的IP地址 */
    public String onuIp = "192.168.2.1";//默认的IP地址

    /** ONU连接端口 */
    public int onuPort = 23;

    /** 本机的IP地址 */
    public String netCardIp = "192.168.2.2";

    /** 本机的掩码 */
    public String netCardMask = "255.255.255.0";

    /** 网关 */
    public  String netCardGateway = null;

    /** DNS1 */
    public String netCardDns1 = null;

    /** DNS2 */
    public String netCardDns2 = null;
    
    /** 最大等待时间,默认120 */
    public int maxWaitTime = 120;
    
    /** 工作间隔时间,默认15分钟 */
    public int workIntervalTime = 15 * 60 * 1000 ;
    
    /** tftp服务器的根目录 */
    public String tftpRoot = null;
    
    /** 系统文件 */
    public String sysFile = null;

    /**
     * Gateway, DNS, tftpRoot and sysFile start null and print as the text null. A null connType
     * would throw NullPointerException at name().
     */
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();

        // A fixed newline rather than the platform separator keeps the output the same on every
        // system.
        String lineSeparator = "\n";

        builder
                .append("OnuConnType-->").append(connType.name()).append(lineSeparator)
                .append("OnuIp-->").append(onuIp).append(lineSeparator)
                .append("OnuPort-->").append(onuPort).append(lineSeparator)

                .append("NetCardIp-->").append(netCardIp).append(lineSeparator)
                .append("NetCardMask-->").append(netCardMask).append(lineSeparator)
                .append("NetCardGateway-->").append(netCardGateway).append(lineSeparator)

                .append("NetCardDNS1-->").append(netCardDns1).append(lineSeparator)
                .append("NetCardDNS2-->").append(netCardDns2).append(lineSeparator)

                .append("maxWaitTime-->").append(maxWaitTime).append(lineSeparator)
                .append("workIntervalTime-->").append(workIntervalTime).append(lineSeparator)

                .append("tftpRoot-->").append(tftpRoot).append(lineSeparator)
                .append("sysFile-->").append(sysFile).append(lineSeparator)

        ;

        return builder
                .toString();
    }

}
