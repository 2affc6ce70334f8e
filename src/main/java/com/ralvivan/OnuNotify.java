/*
 * Callback interface for ONU results and state changes: onResult takes a keyed map, and onEvent
 * takes an event with a payload, such as the integer progress percent TelnetLogin sends with
 * ONU_INITIALIZING.
 */
package com.ralvivan;

import java.util.HashMap;

public interface OnuNotify {

	public enum OnuEvent {
		LAN_INITIALIZING,
		ONU_INITIALIZING, ONU_INIT_FAILED, ONU_INIT_SUC, ONU_EXCEPTION, ONU_LOGIN_SUC, ONU_LOGIN_FAILED, ONU_NEED_RECONNECTION, ONU_HEART_STOP, ONU_RUN_TIME_CAUTION, ONU_WAN_CONNECT, ONU_WAN_DISCONNECT, ONU_EPON_REGISTER_AUTH, ONU_GPON_REGISTER_STATE, ONU_GPON_AUTH_STATE, ONU_PPPOE_STATE, ONU_DESTROY

	}

	public void onResult(HashMap<String, Object> res);

	public void onEvent(OnuEvent change, Object obj);
}
