/*
 * String keys shared by command parameter maps and command result maps, whose values travel as
 * Object and are cast by the reader. A caller puts KEY_CMD_TYPE, KEY_CMD_ID and any KEY_PARAM_
 * inputs into a parameter map, and the executor's result map is read back with the KEY_PARAM_
 * output keys, as the WAN monitor does. Lookups are exact string matches, so keys should always be
 * used through these constants, and no two keys used in one map may share a string, or one entry
 * would overwrite the other.
 */
package com.ralvivan;

/**
 * 这个类包含了所有命令执行后的返回值的键值。
 */
public class OnuParamKeys {

    // 命令执行结果
    public static final String KEY_EXEC_RESULT = "key_exec_result"; // 命令执行结果
    /**
     * Companion of KEY_EXEC_RESULT, holding the failure detail for a command.
     */
    public static final String KEY_EXEC_FAILED_DETAIL = "key_exec_failed_detail";

    // /////////////////////////////////////////////////////////////////////////
    // 系统配置,
    public static final String KEY_CMD_TYPE = "key_cmd_type"; // 命令类型
    /**
     * KEY_CMD_TYPE holds an OnuDefs.CmdExecType value and KEY_CMD_ID holds the int ordinal of an
     * OnuCommandId, e.g. EG_GET_WAN_INSTANCE.ordinal(); reordering OnuCommandId therefore changes
     * the ids carried under this key.
     */
    public static final String KEY_CMD_ID = "key_cmd_id"; // 命令ID

    // /////////////////////////////////////////////////////////////////////////
    // 返回
    public static final String KEY_PARAM_LOSS_INFO = "key_param_loss_info"; // 丢包信息
    /**
     * EPON and GPON registration and authentication states sit under separate keys, so a reader
     * has to use the pair that fits its link type.
     */
    public static final String KEY_PARAM_OAM_LINK_STATE = "key_param_oam_link_state"; // OAM连接状态
    public static final String KEY_PARAM_MPCP_RET_STATE = "key_param_mpcp_ret_state"; // MPCP_RET结果
    public static final String KEY_PARAM_CONNECT_STATE = "key_param_connect_state"; // 连接状态
    /**
     * The FEC enable flag is a separate key from the FEC error count, KEY_PARAM_FEC_ERR.
     */
    public static final String KEY_PARAM_FEC_ENABLE = "key_param_fec_enable"; // FEC
    public static final String KEY_PARAM_EPON_REG_AUTH_STATE = "key_param_epon_reg_auth_state"; // 注册认证状态
    public static final String KEY_PARAM_EPON_REG_STATE = "key_param_epon_reg_state"; // EPON注册状态
    public static final String KEY_PARAM_EPON_AUTH_STATE = "key_param_epon_auth_state"; // EPON 认证状态
    public static final String KEY_PARAM_GPON_REG_STATE = "key_param_gpon_reg_state"; // GPON注册状态
    public static final String KEY_PARAM_GPON_AUTH_STATE = "key_param_gpon_auth_state"; // GPON认证状态
    public static final String KEY_PARAM_TX_POWER = "key_param_tx_power"; // 发送功率
    public static final String KEY_PARAM_RX_POWER = "key_param_rx_power"; // 接收功率
    public static final String KEY_PARAM_TRANS_TEMPERATURE = "key_param_trans_temperature"; // 发射器温度
    public static final String KEY_PARAM_SUPPLY_VOLTAGE = "key_param_supply_voltage"; // 光模块电源电压
    public static final String KEY_PARAM_BIAS_CURRENT = "key_param_bias_current"; // 偏置电流
    /**
     * Traffic counters. Drops have a total key plus TX and RX keys, and the TX and RX strings keep
     * their upper-case letters, which a map lookup treats as distinct from lower case.
     */
    public static final String KEY_PARAM_PACKETS_SENT = "key_param_packets_sent"; // 发送包数
    public static final String KEY_PARAM_APCKETS_RECEIVED = "key_param_apckets_received"; // 接收包数
    public static final String KEY_PARAM_PACKETS_DROPED = "key_param_packets_droped"; // 丢包数
    public static final String KEY_PARAM_PACKETS_DROPED_TX = "key_param_packets_droped_TX"; // 发送丢包数
    public static final String KEY_PARAM_PACKETS_DROPED_RX = "key_param_packets_droped_RX"; // 接收丢包数
    public static final String KEY_PARAM_BYTES_SENT = "key_param_bytes_sent"; // 发送字节数
    public static final String KEY_PARAM_BYTES_RECEIVED = "key_param_bytes_received"; // 接收字节数
    public static final String KEY_PARAM_FEC_ERR = "key_param_fec_err"; // FEC错误包
    public static final String KEY_PARAM_FCS_ERR = "key_param_fcs_err"; // FCS错误包
    public static final String KEY_PARAM_HEC_ERR = "key_param_hec_err"; // HEC错误包
    public static final String KEY_PARAM_TR069_CONN_STATE = "key_param_tr069_conn_state"; // tr069连接状态
    public static final String KEY_PARAM_TR069_INFORM_STATE = "key_param_tr069_inform_state"; // tr069通知状态
    public static final String KEY_PARAM_TR069_SERVICE_STATUS = "key_param_tr069_service_status"; // tr069服务状态
    public static final String KEY_PARAM_EPON_MAC = "key_param_epon_mac"; // EPON MAC地址
    /**
     * Five numbered PON MAC slots, kept apart from KEY_PARAM_EPON_MAC and from the per-WAN
     * KEY_PARAM_WAN_MACS.
     */
    public static final String KEY_PARAM_PON_MAC1 = "key_param_pon_mac1"; // PON MAC地址1
    public static final String KEY_PARAM_PON_MAC2 = "key_param_pon_mac2"; // PON MAC地址2
    public static final String KEY_PARAM_PON_MAC3 = "key_param_pon_mac3"; // PON MAC地址3
    public static final String KEY_PARAM_PON_MAC4 = "key_param_pon_mac4"; // PON MAC地址4
    public static final String KEY_PARAM_PON_MAC5 = "key_param_pon_mac5"; // PON MAC地址5
    public static final String KEY_PARAM_EPON_LOID = "key_param_epon_loid"; // LOID
    public static final String KEY_PARAM_ONU_LOID_PWD = "key_param_onu_loid_pwd"; // ONU的LOID密码
    public static final String KEY_PARAM_ONU_LOID_STATE = "key_param_onu_loid_state"; // ONU的LOID状态
    public static final String KEY_PARAM_GPON_SN_PREFIX = "key_param_gpon_sn_prefix"; // GPON_SN前缀
    public static final String KEY_PARAM_GPON_SN = "key_param_gpon_sn"; // GPON_SN
    public static final String KEY_PARAM_GPON_SN_PWD = "key_param_gpon_sn_pwd"; // GPON_SN密码
    /**
     * Device identity keys with a CPE prefix. The model name also has a second key,
     * KEY_PARAM_DEV_INFO_MODEL_NAME, with a different string, so the two are not interchangeable.
     */
    public static final String KEY_PARAM_CPE_MANUFACTURER = "key_param_cpe_manufacturer"; // 生产商
    public static final String KEY_PARAM_CPE_OUI = "key_param_cpe_oui"; // OUI
    public static final String KEY_PARAM_CPE_SN = "key_param_cpe_sn"; // SN
    public static final String KEY_PARAM_CPE_MODELNAME = "key_param_cpe_modelname"; // 型号名称
    public static final String KEY_PARAM_C_PRODUCTCLASS = "key_param_c_productclass"; // 产品类型
    public static final String KEY_PARAM_WAN_MACS = "key_param_wan_macs"; // 每一条WAN链的MAC都可能不一样，用;隔开
    /**
     * In a result map this key holds an ArrayList<BeanOnuWanInstance>, which WanConnectionMonitor2
     * casts and walks. The NAMED variant is a separate key.
     */
    public static final String KEY_PARAM_WAN_INSTANCE_LIST = "key_param_wan_instance_list"; // WAN连接实例列表
    public static final String KEY_PARAM_WAN_INSTANCE_LIST_NAMED = "key_param_wan_instance_list_named"; // 指定名字WAN连接实例列表
    /**
     * As a parameter this key carries the instance name of the WAN to query with
     * EG_GET_WAN_INSTANCE; the keys below are then read from that command's result.
     */
    public static final String KEY_PARAM_WAN_INSTANCE = "key_param_wan_instance"; // 指定的WAN实例
    /**
     * Name and connection state come back as String values; WanConnectionMonitor2 tracks each WAN
     * by this name and reacts to states that begin with Connected or Disconnected.
     */
    public static final String KEY_PARAM_WAN_INSTANCE_NAME = "key_param_wan_instance_name"; // WAN连接实例名称
    public static final String KEY_PARAM_WAN_INSTANCE_NETMODE = "key_param_wan_instance_netmode"; // WAN连接类型
    public static final String KEY_PARAM_WAN_INSTANCE_NAT_ENABLE = "key_param_wan_instance_nat_enable"; // NAT启用
    public static final String KEY_PARAM_WAN_INSTANCE_VLAN_TAG = "key_param_wan_instance_vlan_tag"; // VLAN模式
    public static final String KEY_PARAM_WAN_INSTANCE_VLAN_ID = "key_param_wan_instance_vlan_id"; // VLAN ID
    public static final String KEY_PARAM_WAN_INSTANCE_CONN_STATE = "key_param_wan_instance_conn_state"; // WAN连接状态
    public static final String KEY_PARAM_WAN_INSTANCE_IP = "key_param_wan_instance_ip"; // IP地址
    public static final String KEY_PARAM_WAN_INSTANCE_NETMASK = "key_param_wan_instance_netmask"; // 子网掩码
    public static final String KEY_PARAM_WAN_INSTANCE_NETGATE = "key_param_wan_instance_netgate"; // 网关
    public static final String KEY_PARAM_WAN_INSTANCE_DNS1 = "key_param_wan_instance_dns1"; // DNS1
    public static final String KEY_PARAM_WAN_INSTANCE_DNS2 = "key_param_wan_instance_dns2"; // DNS2
    public static final String KEY_PARAM_WAN_INSTANCE_DNS3 = "key_param_wan_instance_dns3"; // DNS3
    public static final String KEY_PARAM_WAN_INSTANCE_PPPOE_USER = "key_param_wan_instance_ppppoe_user"; // PPPOE帐号
    public static final String KEY_PARAM_WAN_INSTANCE_PPPOE_PWD = "key_param_wan_instance_pppoe_pwd"; // PPPOE密码
    public static final String KEY_PARAM_WAN_INSTANCE_BUSINESS_MODE = "key_param_wan_instance_business_mode"; // 业务类型

    /**
     * Device information keys. The software version has its own extension key, and the model name
     * and OUI here are distinct from the CPE keys above.
     */
    public static final String KEY_PARAM_DEV_INFO_MODEL_NAME = "key_param_dev_info_model_name"; // 型号名称
    public static final String KEY_PARAM_DEV_INFO_MANUFACTURE_OUI = "key_param_dev_info_manufacture_oui"; // 厂商OUI
    public static final String KEY_PARAM_DEV_INFO_ONUTYPE = "key_param_dev_info_onutype"; // ONU类型
    public static final String KEY_PARAM_DEV_INFO_SOFTWARE_VERSION = "key_param_dev_info_software_version";// 软件版本
    public static final String KEY_PARAM_DEV_INFO_SOFTWARE_VER_EXTENT = "key_param_dev_info_software_ver_extent";// 软件版本扩展信息
    public static final String KEY_PARAM_DEV_INFO_HARDWARE_VERSION = "key_param_dev_info_hardware_version";// 硬件版本

    /**
     * Account, password and MAC for a PPPoE simulation; its outcome is read back under
     * KEY_PARAM_PPPOE_SIMU_RES_STATE.
     */
    public static final String KEY_PARAM_PPPOE_SIMU_USER = "key_param_pppoe_simu_user"; // PPPOE帐号
    public static final String KEY_PARAM_PPPOE_SIMU_PWD = "key_param_pppoe_simu_pwd"; // PPPOE密码
    public static final String KEY_PARAM_PPPOE_SIMU_MAC = "key_param_pppoe_simu_mac"; // PPPOE MAC
    public static final String KEY_PARAM_PPPOE_SIMU_RES_STATE = "key_param_pppoe_simu_res_state"; // PPPOE仿真结果
                                                                                                  // 状态，参考{@link
                                                                                                  // OnuDefs.PppoeResult}

    public static final String KEY_PARAM_TRACE_HOST_IP = "key_param_trace_host_ip";// 被跟踪主机的IP地址
    public static final String KEY_PARAM_TRACE_HOST_PORT = "key_param_trace_host_port";// 被跟踪主机群的端口

    /**
     * These TR069 keys match by name the ItmsConfig fields filled in OnuDefs.getOperatorConfigs:
     * acsUrl, acsUser, acsPwd, requestUser and requestPwd.
     */
    public static final String KEY_PARAM_TR069_ACS_URL = "key_param_tr069_acs_url";// tr069的acs的URL
    public static final String KEY_PARAM_TR069_ACS_USER = "key_param_tr069_acs_user";// tr069的acs的用户名
    public static final String KEY_PARAM_TR069_ACS_PWD = "key_param_tr069_acs_pwd";// tr069的acs的密码
    public static final String KEY_PARAM_TR069_REQUEST_USER = "key_param_tr069_request_user";// tr069的acs请求用户名
    public static final String KEY_PARAM_TR069_REQUEST_PWD = "key_param_tr069_request_pwd";// tr069的acs请求密码
    public static final String KEY_PARAM_TR069_ACS_BIND_INTERFACE = "key_param_tr069_acs_bind_interface";// tr069的acs绑定接口

    public static final String KEY_PARAM_LAN_MODE = "key_param_lan_mode";// LAN口模式
    public static final String KEY_PARAM_ACCESSTYPE = "key_param_accesstype";// 上网类型

    public static final String KEY_PARAM_ONU_REGISTE_PROGRESS = "key_param_onu_registe_progress";// 注册进度

    public static final String KEY_PARAM_BROADCOM_PARTITION = "key_param_broadcom_partition"; // 逻辑分区
    public static final String KEY_PARAM_BROADCOM_REAL_PARTITION = "key_param_broadcom_real_partition"; // 物理分区
    public static final String KEY_PARAM_BROADCOM_UPDATE_IMAGE_NAME = "key_param_broadcom_update_image_name";// 更新的文件名

    // 主机IP
    public static final String KEY_PARAM_HOST_IP = "key_param_host_ip";// 主机IP

    // 共用统计
    public static final String KEY_PARAM_TCONT_COUNT = "key_param_tcont_count"; // TCONT
    /**
     * TCONT statistics use three separate keys: a count, an alloc id and a number.
     */
    public static final String KEY_PARAM_TCOUNT_ALLOCID = "key_param_tcount_allocid"; // TCONT的AllocId
    public static final String KEY_PARAM_TCONT_NUM = "key_param_tcont_num";

    public static final String KEY_PARAM_LLID = "key_param_llid";

}
