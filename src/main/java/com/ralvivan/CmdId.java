package com.ralvivan;

/**
 * Broadcom 所有的命令ID定义
 */
public enum CmdId {
    /**
     * BEGIN and END are bounds, not commands. Every command uses its ordinal() as its id, and
     * CmdTable accepts only ids strictly between these two. Inserting, removing or reordering a
     * constant shifts the id of every constant after it. The set and get pairs carry no numeric
     * relation, so new constants can go anywhere between the bounds.
     */
    BEGIN,
    /* GPON注册状态 */
    G_GET_GPON_REG,
    /* EPON注册状态 */
    E_GET_EPON_REG,
    /* GPON及EPON共用*/
    /* PON口统计信息 */
    EG_GET_PON_STAT,
    /* 清除PON口统计信息 */
    EG_CLR_PON_STAT,
    /* 获取设备相关信息:CTC/suse/chipID/chipType... */
    EG_GET_DEV_INFO,
    /* 获取光信号强度及收发功率 */
    EG_GET_OPTICAL_STATE,
    /* 设置GPON SN前缀和SN密码部分 */
    G_SET_SN_PREFIX_SN_PWD,
    /* 获取GPON SN前缀和SN密码部分 */
    G_GET_SN_PREFIX_SN_PWD,
    /* 设置GPON SN */
    G_SET_GPON_SN,
    /* 获取GPON SN */
    G_GET_GPON_SN,
    /* 设置GPON密码 */
    G_SET_GPON_PASSWORD,
    /* 获取GPON密码 */
    G_GET_GPON_PASSWORD,
    /* 获取光猫MAC */
    EG_GET_BASE_MAC,
    /* 设置光猫MAC */
    EG_SET_BASE_MAC,
    /* SET LOID及PWD*/
    EG_SET_LOID_PWD,
    /* 获取LOID及对应得状态 */
    EG_GET_LOID_INFO,
    /* 获取EPON LOID认证状态 */
    E_GET_LOID_AUTH,
    /* 获取GPON秘钥认证状态 */
    G_GET_LOID_AUTH,
    /* 设置CPE制造商 */
    EG_SET_CPE_MANUFACTURER,
    /* 设置CPE厂商OUI */
    EG_SET_CPE_MANUFACTUREROUI,
    /* 设置CPE型号 */
    EG_SET_CPE_MODELNAME,
    /* 设置CPE设备类型 */
    EG_SET_CPE_PRODUCTCLASS,
    /* 设置CPE设备SN */
    EG_SET_CPE_SN,
    /* 获取CPE制造商 */
    EG_GET_CPE_MANUFACTURER,
    /* 获取CPE厂商OUI */
    EG_GET_CPE_MANUFACTUREROUI,
    /* 获取CPE型号 */
    EG_GET_CPE_MODELNAME,
    /* 获取CPE设备类型 */
    EG_GET_CPE_PRODUCTCLASS,
    /* 获取CPE设备SN */
    EG_GET_CPE_SN,
    /* 获取设备硬件版本号 */
    EG_GET_CPE_HARDWAREVERSION,
    /* 获取设备软件版本号 */
    EG_GET_CPE_SOFTWAREVERSION,
    /* 获取TR069 Periodic Infomn and sInterval */
    EG_GET_TR069_STATUS_INFORM,
    /* 获取TR069连接状态*/
    EG_GET_TR069_STATUS_CONNREQSTATE,
    /* 获取TR069*/
    EG_GET_TR069_STATUS_ISSUE,
    /* 获取WAN口信息 */
    EG_GET_WAN_INFO,
    /* 获取WAN实例 */
    EG_GET_WAN_NAME,
    /* 设置WAN为静态IP*/
    EG_SET_WAN_STATIC,
    /* 设置WAN为DHCP*/
    EG_SET_WAN_DHCP,
    /* 设置WAN为PPPoE*/
    EG_SET_WAN_PPPOE,
    /* 设置WAN为Bridge*/
    EG_SET_WAN_BRIDGE,
    /* delete wan*/
    EG_DEL_WAN_INSTANCE,
    /*恢复出厂设置*/
    EG_RESET,
    /*设备重启*/
    EG_REBOOT,
    /*获取EPON 光猫的LLID */
    E_GET_PON_INFO_LLID,
    /*获取GPON 光猫的Tcont 数量*/
    G_GET_PON_TCONT_COUNT,
    /*获取GPON 光猫的AllocID*/
    G_GET_PON_TCONT_ALLOCID,
    /*保存配置到flash，永久生效*/
    EG_SET_SAVE_DB,
    /*获取Tr069Acsurl*/
    EG_GET_TR069ACS_URL,
    /*获取TR069Acsurl用户名*/
    EG_GET_TR069ACS_USERNAME,
    /*获取TR069Acsurl密码*/
    EG_GET_TR069ACS_PASSWORD,
    /*获取TR069Acsurl连接用户名*/
    EG_GET_TR069ACS_CONNECTION_REQUEST_USERNAME,
    /*获取TR069Acsurl连接密码*/
    EG_GET_TR069ACS_CONNECTION_REQUEST_PASSWORD,
    /*设置TR069Acsurl*/
    EG_SET_TR069ACS_URL,
    /*设置TR069Acsurl用户名*/
    EG_SET_TR069ACS_USERNAME,
    /*设置TR069Acsurl密码*/
    EG_SET_TR069ACS_PASSWORD,
    /*设置TR069Acsurl连接用户名*/
    EG_SET_TR069ACS_CONNECTION_REQUEST_USERNAME,
    /*设置TR069Acsurl连接密码*/
    EG_SET_TR069ACS_CONNECTION_REQUEST_PASSWORD,
    /*获取Acs Type*/
    EG_GET_ACCESS_TYPE,
    /*获取ACS注册状态*/
    EG_GET_ACS_REGISTE,
    /*设置ACS注册*/
    EG_SET_ACS_REGISTE,
    /*获取温度*/
    EG_GET_TEMPERATURE,
    /*获取laser rx*/
    EG_GET_LASER_RX,
    /*获取laser tx*/
    EG_GET_LASER_TX,
    /*获取电压*/
    EG_GET_VOLTAGE,
    /*获取偏置电流*/
    EG_GET_BIAS,
    /*发送心跳包*/
    EG_HEARTBEAT,
    /*激活分区*/
    EG_ACTIVE_PARTITION,
    /*获取升级通道*/
    EG_GET_ACTIVE_SHOW,
    /*获取真实升级通道*/
    EG_GET_ACTIVE_SHOW_REAL,
    /*ftp升级*/
    EG_TFTP_UPDATE_VERSION,
    /*设置PSP分区的WAN类型*/
    EG_SET_PSP_SET_RDPAWANTYPE,
    /*设置LAN模式*/
    EG_SET_LANMODE,
    /*获取LAN模式*/
    EG_GET_LANMODE,
    /*设置调试omci模式*/
    G_SET_OMCI_DEBUG,
    /*设置pull omci*/
    G_SET_PULL_OMCI,
    /*映射光口*/
    EG_SET_OPTICAL_MAPPING_TO_LAN,
    /**
     * END must stay last. CmdTable sizes its array from END.ordinal() and rejects ids at or above
     * it, so a constant after END could never be registered.
     */
    END,

}
