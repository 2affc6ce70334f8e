/*
 * Compares each reported WAN instance's connection state with the last one stored by name in
 * wanStates. It raises connect or disconnect events through notify when the state changes. An
 * instance seen for the first time is only recorded, with no event.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.Map;

public class WanStatusMonitor extends BaseWanListener {

	public WanStatusMonitor(OnuListener notify, OnuCommandExecutor cmdExec, CommandInfo cmd) {
		super(notify, cmdExec, cmd);
	}

	private final static String TAG = WanStatusMonitor.class.getSimpleName();

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Map<String, Object> res) {

		if (res.containsKey("key_param_wan_instance_list")) {
			// The value under this key is assumed to be an ArrayList of WanConfig; any other type
			// fails the cast.
			ArrayList<WanConfig> wanList = (ArrayList<WanConfig>) res.get("key_param_wan_instance_list");
			LogUtil.debug(TAG, "wan 实例：" + wanList.toString());
			handleWanInstances(wanList);
		}
	}

	private void handleWanInstances(ArrayList<WanConfig> instances) {
		if (instances != null) {
			for (WanConfig beanOnuWanInstance : instances) {

				// Example: "wan1" stored as "Connected" and now reported as "Disconnected..." is
				// updated and raises ONU_WAN_DISCONNECT. A new state starting with neither prefix
				// is stored but raises no event.
				if (wanStates.containsKey(beanOnuWanInstance.getName())) {
					String temp = wanStates.get(beanOnuWanInstance.getName());
					if (!temp.equals(beanOnuWanInstance.getConnState())) {
						LogUtil.debug(TAG, "wan连接发生变化:" + beanOnuWanInstance.getName());
						String connState = beanOnuWanInstance.getConnState();
						wanStates.put(beanOnuWanInstance.getName(), connState);
						if (connState.startsWith("Disconnected")) {
							notify.onEvent(OnuListener.EventType.ONU_WAN_DISCONNECT, beanOnuWanInstance.getName());
							continue;
						} else if (connState.startsWith("Connected")) {
							notify.onEvent(OnuListener.EventType.ONU_WAN_CONNECT, beanOnuWanInstance.getName());
						}
					}
				} else {
					LogUtil.debug(TAG, "新发现的玩连接:" + beanOnuWanInstance.getName());
					wanStates.put(beanOnuWanInstance.getName(), beanOnuWanInstance.getConnState());
				}
			}
		}
	}
}
