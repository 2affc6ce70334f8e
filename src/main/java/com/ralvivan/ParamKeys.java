/*
 * Defines string key constants, grouped into command results, PON link and optical readings,
 * traffic counters, identity values, WAN instance fields, device info, PPPoE simulation, trace
 * target, TR069 settings, ACS registration and Broadcom partition data. Every literal starts with
 * key_ and no two are equal, so entries under different constants never overwrite each other in
 * one map. Keys match by exact, case-sensitive text, so editing a literal breaks any lookup made
 * with the old string.
 */
package com.ralvivan;

/**
 * The class holds only static constants, so nothing here needs an instance.
 */
public class ParamKeys {
	// 命令执行结果：
	public static final String EXEC_RESULT = "key_exec_result";
	/**
	 * This key is separate from EXEC_RESULT, so a failure detail can sit beside the result under
	 * its own key.
	 */
	public static final String EXEC_FAILED_DETAIL = "key_exec_failed_detail";
	
	// 记录当前命令对应的uid和result等信息
	public static final String CMD_TYPE = "key_cmd_type";
	/**
	 * CMD_TYPE and CMD_ID use the key_cmd_ prefix rather than key_param_, like the two key_exec_
	 * entries above.
	 */
	public static final String CMD_ID = "key_cmd_id";
	
	// 获取ONU丢包率
	public static final String LOSS_INFO = "key_param_loss_info";
	
	// 获取ONU的OAM链路状态和OAM环回检测结果
	public static final String OAM_LINK_STATE = "key_param_oam_link_state";
	/**
	 * This key is distinct from OAM_LINK_STATE, so both readings can be stored together.
	 */
	public static final String MPCP_RET_STATE = "key_param_mpcp_ret_state";

	// 获取ONU的链接状态
	public static final String CONNECT_STATE = "key_param_connect_state";

	// FEC及注册、鉴权状态
	public static final String FEC_ENABLE = "key_param_fec_enable";
	/**
	 * The combined registration-and-auth key differs from EPON_REG_STATE and EPON_AUTH_STATE, so
	 * all three can coexist.
	 */
	public static final String EPON_REG_AUTH_STATE = "key_param_epon_reg_auth_state";
	public static final String EPON_REG_STATE = "key_param_epon_reg_state";
	public static final String EPON_AUTH_STATE = "key_param_epon_auth_state";
	/**
	 * GPON keeps registration and authorisation as two keys, with no combined key like the EPON
	 * one.
	 */
	public static final String GPON_REG_STATE = "key_param_gpon_reg_state";
	public static final String GPON_AUTH_STATE = "key_param_gpon_auth_state";

	// 光模块相关参数
	public static final String TX_POWER = "key_param_tx_power";
	public static final String RX_POWER = "key_param_rx_power";
	public static final String TRANS_TEMPERATURE = "key_param_trans_temperature";
	public static final String SUPPLY_VOLTAGE = "key_param_supply_voltage";
	public static final String BIAS_CURRENT = "key_param_bias_current";

	// PON统计信息
	public static final String PACKETS_SENT = "key_param_packets_sent";
	public static final String PACKETS_RECEIVED = "key_param_apckets_received";
	public static final String PACKETS_DROPPED = "key_param_packets_droped";
	/**
	 * The _TX and _RX suffixes are upper case, and lookups are case-sensitive, so lower-case
	 * variants would not match.
	 */
	public static final String PACKETS_DROPPED_TX = "key_param_packets_droped_TX";
	public static final String PACKETS_DROPPED_RX = "key_param_packets_droped_RX";
	public static final String BYTES_SENT = "key_param_bytes_sent";
	public static final String BYTES_RECEIVED = "key_param_bytes_received";
	public static final String FEC_ERR = "key_param_fec_err";
	public static final String FCS_ERR = "key_param_fcs_err";
	public static final String HEC_ERR = "key_param_hec_err";

	// TR069连接状态：
	public static final String TR069_CONN_STATE = "key_param_tr069_conn_state";
	public static final String TR069_INFORM_STATE = "key_param_tr069_inform_state";
	public static final String TR069_SERVICE_STATUS = "key_param_tr069_service_status";

	/**
	 * EPON_MAC is separate from the five numbered PON_MAC keys below and from WAN_MACS.
	 */
	public static final String EPON_MAC = "key_param_epon_mac";
	public static final String PON_MAC1 = "key_param_pon_mac1";
	public static final String PON_MAC2 = "key_param_pon_mac2";
	public static final String PON_MAC3 = "key_param_pon_mac3";
	public static final String PON_MAC4 = "key_param_pon_mac4";
	public static final String PON_MAC5 = "key_param_pon_mac5";
	/**
	 * The identity keys correspond by name to the OnuInfo fields that OnuHelper.buildDeviceInfo
	 * fills: loid, loidPwd, sn and snPwd.
	 */
	public static final String EPON_LOID = "key_param_epon_loid";
	public static final String ONU_LOID_PWD = "key_param_onu_loid_pwd";
	public static final String ONU_LOID_STATE = "key_param_onu_loid_state";
	public static final String GPON_SN_PREFIX = "key_param_gpon_sn_prefix";
	public static final String GPON_SN = "key_param_gpon_sn";
	public static final String GPON_SN_PWD = "key_param_gpon_sn_pwd";
	/**
	 * TR069_OUI and TR069_SN correspond by name to the tr069Oui and tr069Sn fields that
	 * OnuHelper.getTr069Configs sets.
	 */
	public static final String TR069_OUI = "key_param_tr069_oui";
	public static final String TR069_SN = "key_param_tr069_sn";
	public static final String TR069_MANUFACTURER = "key_param_tr069_manufacturer";
	public static final String TR069_PRODUCT_CLASS = "key_param_tr069_productclass";

	public static final String WAN_MACS = "key_param_wan_macs";

	// WAN实例列表
	public static final String WAN_INSTANCE_LIST = "key_param_wan_instance_list";
	// 当前处理的WAN实例：
	public static final String WAN_INSTANCE = "key_param_wan_instance";
	/**
	 * These are per-field keys sharing the WAN_INSTANCE_ prefix; DNS1 to DNS3 give three server
	 * slots.
	 */
	public static final String WAN_INSTANCE_NAME = "key_param_wan_instance_name";
	public static final String WAN_INSTANCE_NETMODE = "key_param_wan_instance_netmode";
	public static final String WAN_INSTANCE_NAT_ENABLE = "key_param_wan_instance_nat_enable";
	public static final String WAN_INSTANCE_VLAN_TAG = "key_param_wan_instance_vlan_tag";
	public static final String WAN_INSTANCE_VLAN_ID = "key_param_wan_instance_vlan_id";
	public static final String WAN_INSTANCE_CONN_STATE = "key_param_wan_instance_conn_state";
	public static final String WAN_INSTANCE_IP = "key_param_wan_instance_ip";
	public static final String WAN_INSTANCE_NETMASK = "key_param_wan_instance_netmask";
	public static final String WAN_INSTANCE_NETGATE = "key_param_wan_instance_netgate";
	public static final String WAN_INSTANCE_DNS1 = "key_param_wan_instance_dns1";
	public static final String WAN_INSTANCE_DNS2 = "key_param_wan_instance_dns2";
	public static final String WAN_INSTANCE_DNS3 = "key_param_wan_instance_dns3";
	public static final String WAN_INSTANCE_PPPOE_USER = "key_param_wan_instance_ppppoe_user";
	public static final String WAN_INSTANCE_PPPOE_PWD = "key_param_wan_instance_pppoe_pwd";
	public static final String WAN_INSTANCE_BUSINESS_MODE = "key_param_wan_instance_business_mode";

	/**
	 * SOFTWARE_VER_EXTENT is its own key, next to SOFTWARE_VERSION.
	 */
	public static final String DEV_INFO_MODEL_NAME = "key_param_dev_info_model_name";
	public static final String DEV_INFO_MANUFACTURE_OUI = "key_param_dev_info_manufacture_oui";
	public static final String DEV_INFO_SOFTWARE_VERSION = "key_param_dev_info_software_version";
	public static final String DEV_INFO_SOFTWARE_VER_EXTENT = "key_param_dev_info_software_ver_extent";
	public static final String DEV_INFO_HARDWARE_VERSION = "key_param_dev_info_hardware_version";
	
	/**
	 * These keys hold the PPPoE simulation inputs (user, password, MAC) plus a result state.
	 */
	public static final String PPPOE_SIMU_USER = "key_param_pppoe_simu_user";
	public static final String PPPOE_SIMU_PWD = "key_param_pppoe_simu_pwd";
	public static final String PPPOE_SIMU_MAC = "key_param_pppoe_simu_mac";
	public static final String PPPOE_SIMU_RES_STATE = "key_param_pppoe_simu_res_state";

	/**
	 * The host and port of a trace target are kept as two keys.
	 */
	public static final String TRACE_HOST_IP = "key_param_trace_host_ip";
	public static final String TRACE_HOST_PORT = "key_param_trace_host_port";

	// 获取TR069配置参数：
	public static final String TR069_ACS_URL = "key_param_tr069_acs_url";
	/**
	 * Together with TR069_ACS_URL, these correspond by name to the Tr069Config fields acsUrl,
	 * acsUser, acsPwd, requestUser and requestPwd set in OnuHelper.
	 */
	public static final String TR069_ACS_USER = "key_param_tr069_acs_user";
	public static final String TR069_ACS_PWD = "key_param_tr069_acs_pwd";
	public static final String TR069_REQUEST_USER = "key_param_tr069_request_user";
	public static final String TR069_REQUEST_PWD = "key_param_tr069_request_pwd";
	public static final String TR069_ACS_BIND_INTERFACE = "key_param_tr069_acs_bind_interface";
	public static final String LAN_MODE = "key_param_lan_mode";

	// ACS注册命令：
	public static final String ACS_REGISTE_STATUS = "key_param_acs_registe_status";
	/**
	 * With ACS_REGISTE_STATUS, registration keeps status, result, register status and error code
	 * as four keys.
	 */
	public static final String ACS_REGISTE_RESULT = "key_param_acs_registe_result";
	public static final String ACS_REGISTE_REGISTER_STATUS = "key_param_acs_registe_register_status";
	public static final String ACS_REGISTE_ERRCODE = "key_param_acs_registe_errcode";


	// 博通平台特殊参数：
	public static final String BROADCOM_PARTITION = "key_param_broadcom_partition";
	/**
	 * This key is distinct from BROADCOM_PARTITION, so both partition values can be held at once.
	 */
	public static final String BROADCOM_REAL_PARTITION = "key_param_broadcom_real_partition";
	public static final String BROADCOM_UPDATE_IMAGE_NAME = "key_param_broadcom_update_image_name";
}
