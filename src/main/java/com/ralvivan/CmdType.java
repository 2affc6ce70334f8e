package com.ralvivan;

/**
 * 命令类型
 */
public enum CmdType {
    /**
     * Ordinals serve as command ids and CmdRegistry table indexes. BEGIN and END are bounds that
     * can never be registered, and END's ordinal sizes the table. Add new types before END;
     * reordering shifts every later id.
     */
    BEGIN, // 开始
    G_GET_GPON_REG, // 获得ONU注册状态
    E_GET_EPON_REG, // EPON
    EG_GET_PON_STAT, // 获得ONU端口统计信息
    EG_CLR_PON_STAT, // 清除ONU端口统计信息
    EG_GET_DEV_INFO, // 获得设备信息
    EG_GET_OPTICAL_STATE,
    G_SET_SN_PREFIX_SN_PWD, // 配置GPON SN
    G_GET_SN_PREFIX_SN_PWD, // 查询GPON SN
    EG_GET_BASE_MAC, // 查询MAC
    EG_SET_BASE_MAC, // 设置MAC
    EG_SET_LOID_PWD, // 配置LOID和密码
    EG_GET_LOID_INFO,
    E_GET_LOID_AUTH, // EPON
    G_GET_LOID_AUTH, // 查询LOID认证
    EG_SET_TR069_OUI_SN, // 配置TR069的OUI和SN信息
    EG_GET_TR069_OUI_SN, // 查询TR069的OUI和SN信息
    EG_GET_WAN_INFO,
    EG_SET_WAN_STATIC, // 静态IP
    EG_SET_WAN_DHCP, // DHCP
    EG_SET_WAN_PPPOE, // PPPOE
    EG_SET_WAN_BRIDGE, // Bridge
    EG_DEL_WAN_INSTANCE, // 删除上网通道
    EG_RESET, // 恢复出厂设置
    EG_REBOOT, // 重启设备
    EG_SET_SAVE_DB,
    EG_GET_TR069ACS_REQ_INFO, // ACS相关API
    EG_SET_TR069ACS_REQ_INFO,
    EG_GET_TEMPERATURE, // 查询温度
    EG_GET_LASER_RX, // 查询接收光功率
    EG_GET_LASER_TX, // 查询发送光功率
    EG_GET_VOLTAGE, // 查询电压
    EG_HEARTBEAT, // 设备心跳
    EG_ACTIVE_PARTITION,
    EG_GET_ACTIVE_SHOW,
    EG_GET_ACTIVE_SHOW_REAL,
    EG_TFTP_UPDATE_VERSION,
    EG_SET_PSP_SET_RDPAWANTYPE,
    END// 结束
}
