package com.ralvivan;

import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.Map;

public class WanConnectionMonitor extends WanStateListenBase {
    private static final String TAG = WanConnectionMonitor.class.getSimpleName();
    public WanConnectionMonitor(OnuNotify notify, OnuCmdExecutor cmdExec) {
        // Polls with the manager's getLastBean command, which is EG_GET_WAN_INFO in CmdTable.
        super(notify, cmdExec, CmdFactory.createManager().getLastBean());
    }

    @Override
    public void onResult(Map<String, Object> res) {
        // A result without the WAN list key is ignored.
        if (res.containsKey("key_param_wan_instance_list")) {
            ArrayList<BeanOnuWanInstance> wanList =
                    (ArrayList<BeanOnuWanInstance>) res.get("key_param_wan_instance_list");
            LogUtil.error(TAG, "wan 实例：" + wanList.toString());
            handleWanInstances(wanList);
        }
    }

    private  void handleWanInstances(ArrayList<BeanOnuWanInstance> instances) {
        if (instances != null) {
            for (BeanOnuWanInstance beanOnuWanInstance : instances) {
                // result holds the last seen state for each WAN name. A WAN seen for the first
                // time is only recorded and raises no event.
                if (result.containsKey(beanOnuWanInstance.getName())) {
                    String temp = (String) result.get(beanOnuWanInstance.getName());
                    // Change detection ignores case, but the prefix tests below are
                    // case-sensitive. A state starting with neither "Disconnected" nor "Connected"
                    // is logged as a change without any event.
                    if (!temp.equalsIgnoreCase(beanOnuWanInstance.getConnState())) {
                        LogUtil.error(TAG, "wan连接发生变化:" + beanOnuWanInstance.getName());
                        String connState = beanOnuWanInstance.getConnState();
                        result.put(beanOnuWanInstance.getName(), connState);
                        if (connState.startsWith("Disconnected")) {
                            notify.onEvent(OnuNotify.OnuEvent.ONU_WAN_DISCONNECT, beanOnuWanInstance.getName());
                        } else if (connState.startsWith("Connected")) {
                            notify.onEvent(OnuNotify.OnuEvent.ONU_WAN_CONNECT, beanOnuWanInstance.getName());
                        }
                    }
                } else {
                    LogUtil.error(TAG, "新发现的WAN连接:" + beanOnuWanInstance.getName());
                    result.put(beanOnuWanInstance.getName(), beanOnuWanInstance.getConnState());
                }
            }
        }
    }
}
