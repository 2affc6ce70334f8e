/*
 * Extends the PPPoE status thread so that an ONU_PPPOE_STATE event is raised only when the
 * simulated PPPoE result differs from the last one reported. That last result is held in
 * currentState, which starts at NO_START.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.util.Map;

public class PppoeSimuCheckCommand2 extends PppoeStatusThread {
    private final static String TAG = PppoeSimuCheckCommand2.class.getSimpleName();
    private OnuDefs.PppoeResult currentState = OnuDefs.PppoeResult.NO_START;

    public PppoeSimuCheckCommand2(OnuNotify notify, OnuCmdExecutor cmdExec, OnuCmd cmd) throws Exception {
        super(notify, cmdExec, cmd);
    }

    @Override
    protected void onResult(Map<String, Object> res) {
        if (res.containsKey("key_param_pppoe_simu_res_state")) {
            OnuDefs.PppoeResult state = (OnuDefs.PppoeResult) res.get("key_param_pppoe_simu_res_state");
            // A repeated state sends nothing. When notify is null, currentState is also left
            // unchanged, so the first change seen after a notifier exists is still reported.
            if (notify != null && currentState != state) {
                LogUtil.error(TAG, "PPPPOE仿真状态发生变化：" + currentState.toString() + " -> " + state.toString());
                notify.onEvent(OnuNotify.OnuEvent.ONU_PPPOE_STATE, state);
                currentState = state;
            }
        }
        super.onResult(res);
    }
}
