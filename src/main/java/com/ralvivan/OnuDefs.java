/*
 * Shared constants and enums for the ONU code, plus factories for a default OnuConfig.
 * buildDefaultConfig derives its MAC-based identifiers through readDeviceMac, takes the CTCC entry
 * from the lazily built, shared operator map, and adds one TR069 WAN from buildWanInstance.
 * readDeviceMac pins the first three MAC octets, and getOperatorConfigs reuses that MAC for the
 * TR069 serial, so both paths see the same prefix.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.ItmsConfig;
import com.ralvivan.support.onu.bean.OnuConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OnuDefs {

    public static final int ONE = 1;
    public static final int TWO = 2;
    /**
     * Sizes in hex: 0x100 = 256, 0x200 = 512, 0x400 * 0x40 = 65536 and 0x400 * 0x80 = 131072; the
     * last one sizes the telnet read buffer and socket receive buffer.
     */
    public static final int SIZE_256 = 0x100;
    public static final int SIZE_512 = 0x200;
    public static final int SIZE_64K = 0x400 * 0x40;
    public static final int SIZE_128K = 0x400 * 0x80;
    public static final int TEN = 10;
    /**
     * Counts are built from 0x64 = 100, e.g. 0x64 * 0x14 = 2000, 0x64 * 0x96 = 15000 and 0x64 *
     * 0xAA = 17000; TWO_THOUSAND is the telnet connect timeout and ONE_THOUSAND scales its idle
     * and poll intervals.
     */
    public static final int HUNDRED = 0x64;
    public static final int TWO_HUNDRED = 0x64 * 0x2;
    public static final int FIVE_HUNDRED = 0x64 * 0x5;
    public static final int ONE_THOUSAND = 0x64 * 0xA;
    public static final int TWO_THOUSAND = 0x64 * 0x14;
    public static final int FIVE_THOUSAND = 0x64 * 0x32;
    public static final int TEN_THOUSAND = 0x64 * 0x64;
    public static final int FIFTEEN_THOUSAND = 0x64 * 0x96;
    public static final int SEVENTEEN_THOUSAND = 0x64 * 0xAA;
    /**
     * 15 * 60 * 1000 = 900000 milliseconds.
     */
    public static final int FIFTEEN_MINUTES = 15 * 60 * 1000;

    public static final int FIVE_SECONDS = 5000;

    /**
     * The ONU's address on its own network; the system property onu.ip points it elsewhere.
     */
    public static String onuIp() {
        return android.os.SystemProperties.get("onu.ip", "192.168.2.1");
    }

    /**
     * The host card's address on the ONU's network (the ONU's TFTP peer); property onu.host.ip.
     */
    public static String hostIp() {
        return android.os.SystemProperties.get("onu.host.ip", "192.168.2.2");
    }

    public enum CmdCode{
        CMD_CODE_ALL_STATISTIC,
        CMD_CODE_ALL_CONFIG_GET,
        CMD_CODE_ALL_STOP
    }

    /**
     * Stored under OnuParamKeys.KEY_CMD_TYPE in a command's parameter map; the per-WAN query in
     * WanConnectionMonitor2 uses CMD_EXEC_TYPE_SINGLETON.
     */
    public enum CmdExecType{
        CMD_EXEC_TYPE_BATCH, // 批量命令
        CMD_EXEC_TYPE_SINGLETON // 单条命令
    }

    public enum NetMode {
        ONU_NET_STATIC, // 静态IP
        ONU_NET_DHCP, // 自动获取IP
        ONU_NET_PPPOE,
        ONU_NET_BRIDGE, // 桥连接无网络
    }

    public enum BusinessType {
        ONU_BUSINESS_INTERNET, // 上网
        ONU_BUSINESS_VOIP, // 语音
        ONU_BUSINESS_TR069,
        ONU_BUSINESS_OTHER, // 其他，
    }

    public enum VlanMode {
        ONU_VLAN_TAG, // VLAN TAG
        ONU_VLAN_UNTAG, // VLAN UNTAG
        ONU_VLAN_TRANSPARENT, // VLAN TRANSPARENT
    }

    public enum RegisteredState {
        ONU_REGISTERED_AUTHENTICATED, // ONU已注册，已认证
        ONU_REGISTERED_UNAUTHENTICATED, // ONU已注册，未认证
        ONU_UNREGISTERED_UNAUTHENTICATED, // ONU未注册，未认证
    }

    public enum LinkState{
        Up,
        NoLink,
        Error,
        Disabled
    }
    public enum AuthState{
        ONU_AUTHENTICATED,
        ONU_UNAUTHENTICATED
    }



    /**
     * The numbers in the comments equal each constant's ordinal(), 0 to 6; REG_INVALID_STATE
     * follows at 7.
     */
    public enum RegisterState {
        REG_INIT, // 0-initial
        REG_STANDBY, // 1-Standby
        REG_SN, // 2-SN有效
        REG_RANGING, // 3-Ranging
        REG_OPERATION, // 4-Operation
        REG_POPUP, // 5-Pop-Up
        REG_EMERGENCY_STOP, // 6-Emergency Stop
        REG_INVALID_STATE // INVALID_STATE
    }

    public enum AuthStep {
        AUTH_INIT,// 初始化状态
        AUTH_SUCCESS,// 认证成功
        AUTH_LOID_NOT_EXIST,// loid不存在
        AUTH_PASSWORD_ERROR,// 密码错误
        AUTH_LOID_CONFLICT,// terminate sn、loid与认证服务器不一致
        AUTH_REGISTER_COMPLETE,// 注册完成
    }

    /**
     * Subclasses choose the next RegisterPhase from the RegisterEvent held in state.
     */
    public abstract static class RegisterMachine {
        public RegisterMachine(RegisterEvent state) {
            this.state = state;
        }

        public abstract RegisterPhase nextPhase();

        /**
         * Field initializers run before the constructor body, so the constructor argument always
         * replaces this REGISTER_POK default.
         */
        public RegisterEvent state = RegisterEvent.REGISTER_POK;
    }

    public enum RegisterPhase {
        START, // 开始状态
        REGISTER_OLT, // 注册OLT
        DOWN_MANAGER_CHANNEL, // 下载管理通道
        REGISTER_ACS, // 注册acs
        DOWN_BUSINESS, // 下载业务
        SUCCESS // 注册成功
    }

    public enum RegisterEvent {
        REGISTER_OLT, // 注册OLT
        REGISTER_OLT_OK, // 注册OLT成功
        REGISTER_OLT_FAIL, // 注册OLT失败
        REGISTER_OLT_TIMEOUT, // 注册OLT超时
        REGISTER_OLT_OK_CONNECT_ITMS, // 注册OLT成功，但无法连接到ITMS
        REGISTER_NOAUTH_NOLIMITED, // 无认证无限制
        REGISTER_NOAUTH_LIMITED, // 无认证有限制
        REGISTER_NOUSER_NOLIMITED, // 无用户无限制
        REGISTER_NOUSER_LIMITED, // 无用户有限制
        REGISTER_NOMATCH_NOLIMITED, // 无匹配无限制
        REGISTER_NOMATCH_LIMITED, // 无匹配有限制

        REGISTER_TIMEOUT, // 注册超时
        REGISTER_DOWN_BUSINESS_FAIL, // 下载业务失败
        REGISTER_DOWN_BUSINESS_TIMEOUT, // 下载业务超时
        REGISTER_POK_TIMEOUT, // pok信号超时
        REGISTER_OK_DOWN_BUSINESS, // 上报成功，下载业务
        REGISTER_OK, // 注册成功
        REGISTER_REGISTED, // 已注册
        REGISTER_POK, // POK
    }

    public enum PppoeResult {
        NO_START, // 未开始
        STARTING, // 仿真中
        SUCCESS, // 仿真成功
        FAILED, // 仿真失败
        NO_PPPOE_WAN,
        NO_ERR,
        UNKNOWN,
        HW_NOT_SUPPORT, // 硬件不支持
        VLAN_NOT_EXIST, // vlan不存在
        PADI_TIMEOUT, // padi发送超时
        PADR_TIMEOUT, // padr发送超时
        LCP_FAILED, // lcp协商失败
        AUTH_FAILED, // 认证失败
        ADDR_FAILED, // 地址协商失败
    }

    public enum ReportState {
        NO_REPORT_GATEWAY_IS_BOOTING, // 网关启动中
        NO_REPORT_NO_REMOTE_WAN_CONN, // 没有远程wan网络
        NO_REPORT_REMOTE_WAN_IS_INVALID, // 远程wan不可用
        NO_REPORT_WAN_DNS_IS_NULL, // wan没有获取到dns
        NO_REPORT_INVALID_ACS_CONFIG, // 非法acs配置
        NO_REPORT_ACS_RESOLVE_FAIL, // acs地址解析失败
        REPORTING, // 上报中
        REPORTED_AUTH_FAIL, // 上报认证失败
        REPORTED_NO_RESPONSE, // 上报无响应
        SESSION_INTERRUPT, // 上报会话中断
        REPORTED_SUCCESS, // 上报成功
        UNKNOWN_ERROR,
    }

    public enum ConnReqState {
        NO_REMOTE_REQ, // 无请求
        SESSION_INT, // 会话打断
        CONN_REQ_FAIL, // 请求失败
        CONN_REQ_SUCCESS,// 请求成功
    }

    public enum ItmsConfigState {
        ITMS_NOT_ISSUE_CONFIG, // 未下发配置
        ITMS_IS_ISSUING_CONFIG, // 下发配置中
        ITMS_ISSUED_SUCCESS, // 下发配置成功
        ITMS_ISSUED_FAIL, // 下发配置失败
    }

    /**
     * The LAN ports' bind mode: NONE 0, INTERNET 1, IPTV 2 in the ONU's bind-mode commands.
     */
    public enum LanMode {
        NONE, INTERNET, IPTV, UNKNOWN,
    }

    /**
     * Builds a config from the device MAC: fixed LOID and password, an SN and SN password from the
     * MAC's last hex digits, the CTCC operator entry and one DHCP WAN on VLAN 46. cfg.itmsConfig
     * is the very object held in the shared operator map, not a copy, so changing it changes what
     * later callers of getOperatorConfigs see.
     */
    public static OnuConfig buildDefaultConfig() {
        OnuConfig cfg = new OnuConfig();

        String mac = readDeviceMac();
        cfg.mac = mac;

        // loid,sn,snpwd
        String deviceId = "10000100";
        deviceId = deviceId.toUpperCase(Locale.ENGLISH);
        cfg.loid = deviceId;
        cfg.loidPwd = "123456";

        // Colons are stripped so only hex digits remain; a 17-character MAC becomes 12 digits.
        String imei = mac.replace(":", "").toUpperCase(Locale.ENGLISH);
        if (!TextUtils.isEmpty(imei) && imei.length() >= 9) {
            // Example: MAC 00:1A:06:12:34:56 gives digits 001A06123456, so sn is VEND plus the
            // last 8, VEND06123456, and snPwd is the last 10, 1A06123456.
            cfg.sn = "VEND" + imei.substring(imei.length() - 8);
            cfg.snPwd = imei.substring(imei.length() - 10);
        }

        // 默认电信配置
        cfg.itmsConfig = OnuDefs.getOperatorConfigs().get("CTCC");

        // vlan
        ArrayList<BeanOnuWanInstance> wanArray = new ArrayList<BeanOnuWanInstance>();
        // cfg gets a single WAN entry; VLAN 46 is the only value not fixed inside
        // buildWanInstance.
        wanArray.add(buildWanInstance(46));
        cfg.setWans(wanArray);

        return cfg;
    }

    /**
     * This final map is filled on the first getOperatorConfigs call, and every caller gets this
     * same instance, so edits made by one caller are seen by all.
     */
    private static final HashMap<String, ItmsConfig> operatorConfigs = new HashMap<String, ItmsConfig>();

    /**
     * Synchronized so concurrent first calls build the entries only once. Because the test is for
     * emptiness, a caller that clears the map causes a rebuild, and the TR069 serial then uses the
     * MAC read at that moment.
     */
    public static synchronized HashMap<String, ItmsConfig> getOperatorConfigs() {

        if (operatorConfigs.isEmpty()) {
            // The MAC comes from readDeviceMac, so with a colon-separated MAC the digits start
            // 001A06, the same string as tr069OUI.
            String lanMac = readDeviceMac().replace(":", "");

            String tr069OUI = "001A06";
            // A fixed prefix followed by the 12 MAC digits, shared by both operator entries.
            String tr069Sn = "53454" + lanMac;

            // /////////电信的配置
            ItmsConfig bifCTCC = new ItmsConfig();
            // The two operator entries differ only in name, ACS URL, ACS user and request user;
            // both passwords and the TR069 OUI and serial are the same.
            bifCTCC.name = "电信";
            bifCTCC.acsUrl = "http://acs.example:9090/ACS-server/ACS";
            bifCTCC.acsUser = "hgw";
            bifCTCC.acsPwd = "ACS_PASSWORD";
            bifCTCC.requestUser = "itms";
            bifCTCC.requestPwd = "REQUEST_PASSWORD";
            bifCTCC.tr069Oui = tr069OUI;
            bifCTCC.tr069Sn = tr069Sn;
            operatorConfigs.put("CTCC", bifCTCC);

            // /////////联通的配置
            ItmsConfig bifCUCC = new ItmsConfig();
            bifCUCC.name = "联通";
            bifCUCC.acsUrl = "http://rms.example:9090/RMS-server/RMS";
            bifCUCC.acsUser = "cpe";
            bifCUCC.acsPwd = "ACS_PASSWORD";
            bifCUCC.requestUser = "rms";
            bifCUCC.requestPwd = "REQUEST_PASSWORD";
            bifCUCC.tr069Oui = tr069OUI;
            bifCUCC.tr069Sn = tr069Sn;
            operatorConfigs.put("CUCC", bifCUCC);

        }

        return operatorConfigs;
    }

    /**
     * Returns a new instance on each call: DHCP, a tagged VLAN with the given id, and a business
     * list holding only TR069.
     */
    public static BeanOnuWanInstance buildWanInstance(int vlanId) {
        BeanOnuWanInstance instance = new BeanOnuWanInstance();

        instance.setNetMode(OnuDefs.NetMode.ONU_NET_DHCP);
        instance.setVlanMode(OnuDefs.VlanMode.ONU_VLAN_TAG);
        instance.setVlanID(vlanId);
        List<BusinessType> busMode = new ArrayList<BusinessType>();
        busMode.add(OnuDefs.BusinessType.ONU_BUSINESS_TR069);
        instance.setBusinessMode(busMode);

        return instance;
    }

    /**
     * Returns the platform MAC with its first three octets forced to 00, 1A and 06 by overwriting
     * characters 0-1, 3-4 and 6-7, e.g. ab:cd:ef:12:34:56 becomes 00:1A:06:12:34:56. It expects
     * the colon-separated form; a string under 8 characters throws ArrayIndexOutOfBoundsException.
     */
    public static String readDeviceMac() {
        String mac = NetworkConfigHelper.getMacAddress();
        char[] macChars = mac.toCharArray();
        macChars[0] = '0';
        macChars[1] = '0';
        macChars[3] = '1';
        macChars[4] = 'A';
        macChars[6] = '0';
        macChars[7] = '6';
        return new String(macChars);
    }
}
