/*
 * Watches PPPoE simulation results and raises an ONU_PPPOE_STATE event whenever the reported state
 * differs from the last one. Every result is then handed on to PppoeStatusThread.onResult.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;
import java.util.Map;

public class PppoeSimuHandler extends PppoeStatusThread {
	private final static String logTag = PppoeSimuHandler.class.getSimpleName();
	private OnuConstants.ResultCode lastPppoeState = OnuConstants.ResultCode.NO_START;

	public PppoeSimuHandler(final OnuListener notify,
			final OnuCommandExecutor cmdExec, final CommandInfo cmd)
			throws Exception {
		super(notify, cmdExec, cmd);
	}

	@Override
	protected void onResult(Map<String, Object> res) {
		if (res.containsKey("key_param_pppoe_simu_res_state")) {
			// An event fires only when a listener exists and the state differs from
			// lastPppoeState, which starts at NO_START and is updated only when an event is sent.
			OnuConstants.ResultCode state = (OnuConstants.ResultCode) res
					.get("key_param_pppoe_simu_res_state");
			// 状态发生变化
			if (null != notify && lastPppoeState != state) {
				LogUtil.debug(
						logTag,
						"PPPPOE仿真状态发生变化："
								+ lastPppoeState.toString() + " -> "
								+ state.toString());
				notify.onEvent(OnuListener.OnuEvent.ONU_PPPOE_STATE, state);
				lastPppoeState = state;
			}
		}

		super.onResult(res);
	}
}
