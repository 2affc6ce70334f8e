/*
 * Lists every ONU command. Each constant's ordinal serves as the command ID and as its slot index
 * in OnuCommandStore's array. BEGIN and END are bounds rather than commands: the store rejects IDs
 * equal to BEGIN's ordinal or at or beyond END's, so every real command sits strictly between
 * them. Adding or reordering constants shifts every later ordinal, which changes the ID of any
 * command stored as a plain int.
 */
package com.ralvivan;

public enum OnuCommandId {
    //最小值
    BEGIN,

    /**
     * The first real command has ordinal 1, the lowest ID the store accepts.
     */
    EG_GET_LINK_STATE,

    E_GET_PON_MAC_STAT,
    E_CLR_PON_MAC_STAT,

    G_GET_GEMSTAT_START,
    G_GET_GEMSTAT_STOP,
    G_GET_GEMSTAT_INFO,
    EG_GET_DEV_INFO,
    E_SET_MAC,
    E_GET_MAC,
    G_SET_SN_PREFIX,
    G_GET_SN_PREFIX,
    G_SET_SN,
    G_GET_SN,
    G_SET_SN_PWD,
    G_GET_SN_PWD,
    EG_GET_WAN_MAC,
    EG_SET_WAN_MAC,
    EG_SET_LOID,
    EG_SET_LOID_PWD,
    EG_GET_LOID_INFO,
    EG_SET_TR069_OUI,
    EG_SET_TR069_SN,
    EG_GET_TR069_OUISN,
    EG_GET_TR069_STATUS,
    EG_GET_WAN_INFO,
    EG_GET_WAN_INSTANCE,
    EG_SET_WAN_STATIC,
    EG_SET_WAN_DHCP,
    EG_SET_WAN_PPPOE,
    EG_SET_WAN_BRIDGE,
    EG_DEL_WAN_INSTANCE,
    EG_RESET,
    EG_REBOOT,


    E_GET_PON_INFO,
    G_GET_PON_INFO,

    EG_PPPOE_START,
    EG_PPPOE_STOP,
    EG_PPPOE_SIMU_CHECK,
    EG_LOWPOWER_ON,
    EG_LOWPOWER_OFF,

    EG_SET_ENABLE_VOIP,
    EG_SET_DISABLE_VOIP,
    EG_SET_SIP_SERVER,
    EG_SET_SIP_REGISTER_SERVER,
    EG_SET_SIP_OUTBOUND,
    EG_SET_AUTH_NAME,
    EG_SET_DIGEST_NAME,

    EG_SET_AUTH_PWD,
    EG_SET_SAVE_DB,

    EG_SET_TRACE_TR069_ON,
    EG_SET_TRACE_TR069_OFF,

    EG_SET_TRACE_OAM_ON,
    EG_SET_TRACE_OAM_OFF,

    EG_SET_TRACE_OMCI_ON,
    EG_SET_TRACE_OMCI_OFF,

    EG_SET_TRACE_ENABLE,
    EG_SET_TRACE_DISABLE,

    EG_GET_TR069ACS_INFO,
    EG_SET_TR069ACS_INFO,

    EG_GET_TR069REQUEST_INFO,
    EG_SET_TR069REQUEST_INFO,

    EG_SET_TRACE_TABLELIST_ON,
    EG_GET_LANMODE,
    EG_SET_LANMODE,

    EG_GET_ACS_REGISTE,
    EG_SET_ACS_REGISTE,

    EG_HEARTBEAT,

    EG_SET_OPTICAL_MAPPING_TO_LAN,
    //最大值
    END
}
