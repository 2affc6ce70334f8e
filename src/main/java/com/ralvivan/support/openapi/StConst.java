/*
 * Collects shared integer result and error codes, the PPPoE exit reasons and their display texts.
 * S_FALSE, written 0xffffffff, equals -1 as a Java int.
 */
package com.ralvivan.support.openapi;

public class StConst {
	/* 操作成功 */
	public static final int S_OK = 0x00000000;
	/* 操作失败 */
	public static final int S_FALSE = 0xffffffff;


	public static final int S_REPORT = 0x00000055;

	/* ip地址不合法 */
	public static final int E_INVALID_IP = 0x00000100;
	/* 子网掩码不合法 */
	public static final int E_INVALID_SUBMASK = 0x00000101;
	/* 网关不合法 */
	public static final int E_INVALID_GATEWAY = 0x00000102;
	/* DNS1不合法 */
	public static final int E_INVALID_DNS1 = 0x00000103;
	/* DNS2不合法 */
	public static final int E_INVALID_DNS2 = 0x00000104;

	/* 网卡DHCP超时 */
	public static final int E_DHCP_TIMEOUT = 0x00000110;						//272
	/* 指定网卡序号超出网卡个数 */
	public static final int E_SUBIP_COUNTOUT = 0x00000111;					//273

	/* 打开网卡句柄失败 */
	public static final int E_NCARD_OPEN = 0x00000200;						//512

	/* PPPoE错误枚举 */
	public enum PPPoE_Err {
		/**
		 * PPPOE_ERROR_DESCRIPTIONS has 22 entries, as many as these constants. Keep both in the
		 * same order, since adding or moving one without the other shifts which text sits at a
		 * given ordinal.
		 */
		EXIT_OK, EXIT_FATAL_ERROR, EXIT_OPTION_ERROR, EXIT_NOT_ROOT, EXIT_NO_KERNEL_SUPPORT,
		EXIT_USER_REQUEST, EXIT_LOCK_FAILED, EXIT_OPEN_FAILED, EXIT_CONNECT_FAILED, EXIT_PTYCMD_FAILED,
		EXIT_NEGOTIATION_FAILED, EXIT_PEER_AUTH_FAILED, EXIT_IDLE_TIMEOUT, EXIT_CONNECT_TIME,
		EXIT_CALLBACK, EXIT_PEER_DEAD, EXIT_HANGUP, EXIT_LOOPBACK, EXIT_INIT_FAILED, EXIT_AUTH_TOPEER_FAILED,
		EXIT_TRAFFIC_LIMIT, EXIT_CNID_AUTH_FAILED
	};

	/**
	 * PPPoE 错误描述
     */
	public static final String[] PPPOE_ERROR_DESCRIPTIONS = {
			"OK", "未知错误", "选项错误, 如用户名口令文件不存在", "没有root权限",
			"内核不支持", "用户请求退出", "端口锁操作失败", "端口打开操作失败",
			"端口连接操作失败", "端口连接操作失败", "错误678：远程计算机没反应。",
			"鉴权信息有误", "空闲超时", "连接超时", "对端忙,稍后重试",
			"对端异常", "链路断开", "线路检测到回环", "链路初始化失败",
			"错误691：由于域上的用户名和/或密码无效而拒绝访问",
			"业务限制", "号码禁止"
	};

}
