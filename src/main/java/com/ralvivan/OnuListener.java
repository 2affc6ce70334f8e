package com.ralvivan;

import java.util.HashMap;

/**
 * ONU内部监听
 */
public interface OnuListener {

	/**
	 * These ints are separate from the NotifyType enum, and their values 1, 2 and 3 must stay
	 * distinct.
	 */
	public static final int TYPE_STATE = 1;
	public static final int TYPE_CMD = 2;
	public static final int TYPE_ERROR = 3;

	public enum NotifyType {
		ONU_STATE_CHANGE, ONU_EXEC_CMD
	};

	/**
	 * 描述当前ONU所处的状态
	 */
	public enum OnuEvent {
		ONU_INITING, ONU_INIT_FAILED, 	// 初始化中、失败
		ONU_INIT_SUC,
		ONU_EXCEPTION,								// 异常监听
		ONU_LOGIN_SUC, ONU_LOGIN_FAILED,				// 登录成功、失败
		ONU_HEART_STOP, ONU_RUN_TIME_CAUTION, 			// 心跳停止、运行时装备告警
		ONU_WAN_CONNECT, ONU_WAN_DISCONNECT, 			// 连接成功、连接断开
		ONU_EPON_REGISTE_AUTH, 							// EPON鉴权状态
		ONU_GPON_REGISTE_STATE, 						// GPON注册状态
		ONU_GPON_AUTH_STATE,							// GPON授权状态
		ONU_PPPOE_STATE,								// PPPOE拨号鉴权状态
		ONU_DESTROY, 									// ONU销毁
	};

	/**
	 * ONU当前状态监听：如上下线状态变化、告警或其它信息接收；<br/>
	 * 
	 * @param event
	 * @param info
	 */
	public void onEvent(OnuEvent event, Object info);

	/**
	 * ONU数据监听：状态或命令相关信息
	 * 
	 * @param msg
	 */
	public void onData(HashMap<String, Object> msg);

}
