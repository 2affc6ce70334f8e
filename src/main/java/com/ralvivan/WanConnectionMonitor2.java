/*
 * Watches WAN connection states. onResult takes the WAN instance list from a result map, and
 * checkWanInstances queries each instance with a single EG_GET_WAN_INSTANCE command, then compares
 * the returned state with the last one kept under the WAN's name in the inherited result map. A
 * change to a state starting with Disconnected or Connected raises the matching OnuNotify event; a
 * WAN seen for the first time is only recorded.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WanConnectionMonitor2 extends WanStateListenBase {
    private static final String TAG = WanConnectionMonitor2.class.getSimpleName() ;

    public WanConnectionMonitor2(OnuNotify mNotify,
            OnuCmdExecutor mCmdExec) {
        super(mNotify, mCmdExec,CmdFactory.createManager().getLastBean());
    }

    @Override
    public void onResult(Map<String, Object> res) {
        // Maps without the list key are ignored.
        if (res.containsKey(OnuParamKeys.KEY_PARAM_WAN_INSTANCE_LIST)) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanOnuWanInstance> wanList = (ArrayList<BeanOnuWanInstance>) res
                    .get(OnuParamKeys.KEY_PARAM_WAN_INSTANCE_LIST);
            LogUtil.info(TAG, "wan 实例：" + wanList);
            checkWanInstances(wanList);
        }
    }

    private void checkWanInstances(final ArrayList<BeanOnuWanInstance> instances) {
        if (instances == null) {
            return;
        }

        // param is reused and cleared on each pass, so no key from the previous query carries into
        // the next one.
        HashMap<String, Object> param = new HashMap<String, Object>();
        HashMap<String, Object> res = new HashMap<String, Object>();
        for (BeanOnuWanInstance in : instances) {
            param.clear();
            param.put(OnuParamKeys.KEY_CMD_TYPE, OnuDefs.CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            param.put(OnuParamKeys.KEY_CMD_ID, OnuCommandId.EG_GET_WAN_INSTANCE.ordinal());
            param.put(OnuParamKeys.KEY_PARAM_WAN_INSTANCE, in.getInstanceName());
            try {
                // Each instance has its own try, so a failing query is logged and the loop moves
                // on to the next WAN.
                res = cmdExec.execBatchOrSingle(param);
                if (res == null || res.size() <= 0) {
                    continue;
                }
                BeanOnuWanInstance wanInstance = new BeanOnuWanInstance();
                wanInstance.setInstanceName(in.getInstanceName());
                if (res.containsKey(OnuParamKeys.KEY_PARAM_WAN_INSTANCE_NAME)) {
                    wanInstance.setName((String)res.get(OnuParamKeys.KEY_PARAM_WAN_INSTANCE_NAME));
                }
                if (res.containsKey(OnuParamKeys.KEY_PARAM_WAN_INSTANCE_CONN_STATE)) {
                    wanInstance.setConnState((String) res
                            .get(OnuParamKeys.KEY_PARAM_WAN_INSTANCE_CONN_STATE));
                }
                // States are keyed by the name from the reply, not by the instance name used in
                // the query.
                if (result.containsKey(wanInstance.getName())) {
                    String temp = (String) result.get(wanInstance.getName());
                    if (!temp.equals(wanInstance.getConnState())) {
                        LogUtil.info(TAG, "wan连接发生变化:" + wanInstance.getName());
                        String connState = wanInstance.getConnState();
                        result.put(wanInstance.getName(), connState);
                        // Other states, e.g. Connecting, are stored but raise no event.
                        if (connState.startsWith("Disconnected")) {
                            notify.onEvent(OnuNotify.OnuEvent.ONU_WAN_DISCONNECT,wanInstance.getName());
                        } else if (connState.startsWith("Connected")) {
                            notify.onEvent(OnuNotify.OnuEvent.ONU_WAN_CONNECT,wanInstance.getName());
                        }
                    }
                } else {
                    // A first sighting records the state without an event, so no event fires for
                    // WANs already up when monitoring starts.
                    LogUtil.info(TAG, "新发现的玩连接:" + wanInstance.getName());
                    result.put(wanInstance.getName(), wanInstance.getConnState());
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "执行获取wan[实例" + in + "]," + e.getMessage());
                e.printStackTrace();
            }
        }
    }

}
