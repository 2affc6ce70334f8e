package com.ralvivan;

/**
 * 默认配置
 */
public class DeviceDefaults {
    //目标对象ip
    public static final String defaultHost = "192.168.2.1";
    //目标对象远程访问端口
    public static final String defaultPort = "23";
    /**
     * the user of your device
     */
    public static final String defaultUser = "admin";
    /**
     * the password of your device
     */
    public static final String defaultPassword = "admin";

    public static final String chipVendor = "broadcom";
    public static final String[] supportedModels =
            new String[]{"BCM96838 Broadband Router","BCM96838 Broadband Router"};
    public static final String[] supportedVersions=new String[]{"11G","11E"};

    /**
     * parseSuccess passes this tag to parseExecResult. parseSeparated passes the separator below
     * in the same way.
     */
    public static final String successTag = "SUCCESS";
    public static final String failTag = "FAIL";
    //待解析数据分隔符常量字符串
    public static final String separator = " > ";
}
