/*
 * Parses the wan show listing into BeanOnuWanInstance objects that pair a display name with an
 * interface name, stored under key_param_wan_instance_list_named. execute registers the command on
 * an OnuCmdManager with this object as builder and parser. parseResult only looks at lines
 * containing an underscore.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class WanNameCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager packet) throws Exception {
        if (packet != null) {
            OnuCmd bean = new OnuCmd();
            bean.setCmdID(CmdId.EG_GET_WAN_NAME.ordinal());
            bean.setCmdName(CmdId.EG_GET_WAN_NAME.toString());
            bean.setCmdAttr(197121);
            bean.setCmdComb(this);
            bean.setCmdParser(this);
            try {
                packet.addBean(bean);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + bean.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> args) {
        return "wan show";
    }

    @Override
    synchronized public HashMap<String, Object> parseResult(String msg) throws ParseException {
        ArrayList<BeanOnuWanInstance> wanInstanceArrayList = new ArrayList<>();
        HashMap<String, Object> ret = new HashMap<>();
        if (!TextUtils.isEmpty(msg)) {
            String lines[] = msg.split("\r\n");
            BeanOnuWanInstance bean = null;
            for (String l : lines) {
                if (TextUtils.isEmpty(l))
                    continue;
                // Lines are split on single spaces, so runs of spaces give empty tokens, which are
                // skipped. Each token containing _ starts a new bean named after it and appends
                // it.
                if (l.contains("_")) {
                    String spWan[] = l.split(" ");
                    for (String s : spWan) {
                        if (TextUtils.isEmpty(s))
                            continue;
                        if (s.contains("_")) {
                            bean = new BeanOnuWanInstance();
                            bean.setName(s.trim());
                            wanInstanceArrayList.add(bean);
                        } else if (s.contains("epon0") || s.contains("veip0")|| s.contains("ppp1")|| s.contains("ppp0")){
                            bean.setInstanceName(s.trim());
                            break;
                        }
                    }
                }
            }
            // A reply with no underscore lines yields an empty list, not an error.
            ret.put("key_param_wan_instance_list_named", wanInstanceArrayList);
            return ret;
        } else {
            throw new ParseException("命令没有返回", 0);
        }
    }
}
