/*
 * Tracks WAN connection states and reports changes to the listener. onResult takes the instance
 * list, and checkWanInstances queries each instance with an EG_GET_WAN_INSTANCE command. It
 * compares the result with the state stored under the WAN name in the inherited wanStates map. A
 * name seen for the first time is only recorded; a changed state is stored and may raise an event.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Wan口状态检测器<br>
 * 
 */
public class WanStateMonitor extends BaseWanListener {
	private static final String logTag = WanStateMonitor.class.getSimpleName();

	public WanStateMonitor(OnuListener listener, OnuCommandExecutor executor,
			CommandInfo listCmd) {
		super(listener, executor, listCmd);
	}

	@Override
	public void onResult(Map<String, Object> res) {
		// 列出当前的WAN
		if (res.containsKey("key_param_wan_instance_list")) {
			// Results without the instance-list key are ignored; a null list under that key
			// reaches checkWanInstances and returns there.
			ArrayList<WanConfig> wanList = (ArrayList<WanConfig>) res
					.get("key_param_wan_instance_list");
			LogUtil.debug(logTag, "wan 实例：" + wanList);
			checkWanInstances(wanList);
		}
	}

	private void checkWanInstances(final ArrayList<WanConfig> instances) {
		if (null == instances)
			return;

		HashMap<String, Object> param = new HashMap<String, Object>();
		HashMap<String, Object> res = new HashMap<String, Object>();

		// 依次获取WAN信息
		for (final WanConfig wan : instances) {
			// Both maps are reused for each instance, and clearing param keeps the previous WAN's
			// keys out of this request.
			param.clear();
			param.put("key_cmd_type", OnuConstants.CmdExecType.CMD_EXEC_TYPE_SIGLE);
			param.put("key_cmd_id", CommandType.EG_GET_WAN_INSTANCE.ordinal());
			param.put("key_param_wan_instance", wan.getInstanceName());

			try {
				res = cmdExec.execute(param);
				if (null != res && res.size() > 0) {
					WanConfig wanInstance = new WanConfig();
					wanInstance.setInstanceName(wan.getInstanceName());

					if (res.containsKey("key_param_wan_instance_name")) {
						wanInstance.setName((String) res
								.get("key_param_wan_instance_name"));
					}

					if (res.containsKey("key_param_wan_instance_conn_state")) {
						wanInstance.setConnState((String) res
								.get("key_param_wan_instance_conn_state"));
					}

					// 迭代状态变化
					if (wanStates.containsKey(wanInstance.getName())) {
						String temp = (String) wanStates.get(wanInstance.getName());
						if (!temp.equals(wanInstance.getConnState())) {
							LogUtil.debug(logTag, "wan连接发生变化:"
									+ wanInstance.getName());

							String connState = wanInstance.getConnState();
							wanStates.put(wanInstance.getName(), connState);
							// Only a changed state starting with Disconnected or Connected fires
							// an event. For example, Connected to Disconnected fires
							// ONU_WAN_DISCONNECT, while any other new state is stored silently.
							if (connState.startsWith("Disconnected")) {
								notify.onEvent(OnuListener.OnuEvent.ONU_WAN_DISCONNECT,
										wanInstance.getName());
							} else if (connState.startsWith("Connected")) {
								notify.onEvent(OnuListener.OnuEvent.ONU_WAN_CONNECT,
										wanInstance.getName());
							}
						}
					} else {
						LogUtil.debug(logTag,
								"新发现的玩连接:" + wanInstance.getName());
						wanStates.put(wanInstance.getName(),
								wanInstance.getConnState());
					}
				}
			} catch (Exception e) {
				// A failing instance is logged and the loop moves on to the next one.
				LogUtil.error(logTag, "执行获取wan[实例" + wan + "]," + e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
