package com.ralvivan;

import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class WanPppoeMonitor extends PppoeStatusThread {
    private static final String TAG = WanPppoeMonitor.class.getSimpleName();

    /**
     * 监听PPPoE状态
     *
     * @param notify  通知器
     * @param cmdExec 命令执行器
     * @param cmd     命令
     */
    public WanPppoeMonitor(OnuNotify notify, OnuCmdExecutor cmdExec, OnuCmd cmd) throws Exception {
        super(notify, cmdExec, cmd);
    }

    /**
     * Starting at NO_START means the first result always differs and always produces an event.
     */
    private OnuDefs.PppoeResult state = OnuDefs.PppoeResult.NO_START;

    @Override
    protected void onResult(Map<String, Object> res) {
        // Without a notifier the result is dropped and state stays unchanged.
        if (notify == null) {
            return;
        }
        boolean isHasPPPoE = false; //是否存在PPPoE的WAN
        ArrayList<BeanOnuWanInstance> listRet = new ArrayList<>();
        if (res != null && res.containsKey("key_param_wan_instance_list")) {
            listRet.addAll((Collection<BeanOnuWanInstance>) res.get("key_param_wan_instance_list"));
            // With several PPPoE WANs, each one sets the state in turn. Every intermediate change
            // is notified, and the last PPPoE instance decides the final state.
            for (BeanOnuWanInstance wanInstance : listRet) {
                if (wanInstance.getNetMode() == OnuDefs.NetMode.ONU_NET_PPPOE) {
                    isHasPPPoE = true;
                    if ("connected".equalsIgnoreCase(wanInstance.getConnState())) {
                        setState(OnuDefs.PppoeResult.SUCCESS);
                    } else {
                        setState(OnuDefs.PppoeResult.FAILED);
                    }
                }
            }

            if (!isHasPPPoE) {
                //无拨号信息
                setState(OnuDefs.PppoeResult.NO_PPPOE_WAN);
            }
        } else {
            // A missing WAN list is reported the same as having no PPPoE WAN.
            setState(OnuDefs.PppoeResult.NO_PPPOE_WAN);
        }
    }

    private void setState(OnuDefs.PppoeResult newState) {
        // Only changes are notified. Repeating the same state sends nothing.
        if (state != newState) {
            LogUtil.error(TAG, "PPPPOE仿真状态发生变化：" + state.toString() + " -> " + newState.toString());
            state = newState;
            notify.onEvent(OnuNotify.OnuEvent.ONU_PPPOE_STATE, newState);
        }
    }
}
