/*
 * Parses the "ctwan show" listing into a list of WanConfig objects, one per WAN connection,
 * returned under key_param_wan_instance_list. parseResult walks the reply line by line. Each
 * "index:" line starts a new WanConfig, and every later field line writes into that most recent
 * one, so each connection must open with its index line. A route flag set by mode lines carries
 * across lines and decides whether waniptype lines are applied.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WanInfoQuery implements CommandListener, CommandParser, CommandBuilder {
    private static final String logTag = WanInfoQuery.class.getSimpleName();

    @Override
    public void bindManager(CommandManager commandManager) throws Exception {
        if (commandManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.EG_GET_WAN_INFO.ordinal());
            cmdInfo.setCmdName(CmdType.EG_GET_WAN_INFO.toString());
            cmdInfo.setCmdAttr(197121);
            cmdInfo.setCmdComb(this);
            cmdInfo.setCmdParser(this);
            try {
                commandManager.addCmd(cmdInfo);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + cmdInfo.getCmdName());
            }
        }
    }

    @Override
    public String encode(Map<String, Object> paramsMap) throws Exception {
        String cmd = "ctwan show";
        return cmd;
    }

    @Override
    public synchronized HashMap<String, Object> parseResult(String cmd) throws Exception {
        // the reply contains PPPoE passwords, so only its length is logged
        LogUtil.info(logTag, "receMsg-->" + (cmd == null ? 0 : cmd.length()));
        ArrayList<WanConfig> listWans = new ArrayList<WanConfig>();
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(cmd)) {
            String[] endStrArr = cmd.split("\r\n");
            // bean is null until the first index: line arrives.
            WanConfig bean = null;
            // isRoute is changed only by mode: lines and is not reset when an index: line starts
            // the next WanConfig, so it carries over until that connection's own mode line.
            boolean isRoute = false;
            for (String l1 : endStrArr) {
                if (TextUtils.isEmpty(l1)) {
                    continue;
                }
                // The tests are substring matches, so their order matters. "username:" comes
                // before "name:" because it contains it, and "servicemode:" comes before "mode:"
                // for the same reason.
                if (l1.contains("index:")) {
                    // The new WanConfig is added to the list at once, so later setters on bean
                    // update the object already in the list.
                    bean = new WanConfig();
                    bean.setIndex(CmdUtils.extractValue(l1, ":"));
                    listWans.add(bean);
                } else if (l1.contains("username:")) {
                    //pppoe username
                    bean.setPppoeUser(CmdUtils.extractValue(l1, ":"));
                } else if (l1.contains("name:")) {
                    //wan name
                    bean.setName(CmdUtils.extractValue(l1, ":"));
                    bean.setInstanceName(CmdUtils.extractValue(l1, ":"));
                } else if (l1.contains("servicemode:")) {
                    //业务模式
                    ArrayList<BusinessType> businessMode = new ArrayList<BusinessType>();
                    // Each keyword is tested on its own, so a value containing both INTERNET and
                    // VOIP yields both types, always in the order INTERNET, TR069, VOIP, Other.
                    String valueBusinessMode = CmdUtils.extractValue(l1, ":");
                    if (valueBusinessMode.contains("INTERNET")) {
                        businessMode.add(BusinessType.ONU_BUSINESS_INTERNET);
                    }
                    if (valueBusinessMode.contains("TR069")) {
                        businessMode.add(BusinessType.ONU_BUSINESS_TR069);
                    }
                    if (valueBusinessMode.contains("VOIP")) {
                        businessMode.add(BusinessType.ONU_BUSINESS_VOIP);
                    }
                    if (valueBusinessMode.contains("Other")) {
                        businessMode.add(BusinessType.ONU_BUSINESS_OTHER);
                    }
                    bean.setBusinessMode(businessMode);
                } else if (l1.contains("mode:")) {
                    String valueMode = CmdUtils.extractValue(l1, ":");
                    // Bridge sets the net mode directly. Route only raises the flag, leaving the
                    // next waniptype line to choose PPPoE, DHCP or static. Any other value leaves
                    // the flag unchanged.
                    if (valueMode.contains("bridge")) {
                        bean.setNetMode(NetMode.ONU_NET_BRIDGE);
                        isRoute = false;
                    } else if (valueMode.contains("route")) {
                        isRoute = true;
                    }
                } else if (l1.contains("waniptype:") && isRoute) {
                    // This line is reached only while isRoute is true; otherwise a waniptype line
                    // matches no later label and is ignored.
                    String valueWanIpType = CmdUtils.extractValue(l1, ":");
                    if (valueWanIpType.contains("pppoe")) {
                        bean.setNetMode(NetMode.ONU_NET_PPPOE);
                    } else if (valueWanIpType.contains("dhcp")) {
                        bean.setNetMode(NetMode.ONU_NET_DHCP);
                    } else if (valueWanIpType.contains("static")) {
                        bean.setNetMode(NetMode.ONU_NET_STATIC);
                    }
                } else if (l1.contains("vid:")) {
                    //vlan
                    String valueVid = CmdUtils.extractValue(l1, ":");
                    // Any value containing "-1" means untagged with VLAN id -1. Any other value
                    // must parse as an int, so "100" gives tagged VLAN 100, and non-numeric text
                    // throws NumberFormatException.
                    if (valueVid.contains("-1")) {
                        //未tag
                        bean.setVlanMode(VlanMode.ONU_VLAN_UNTAG);
                        bean.setVlanId(-1);
                    } else {
                        bean.setVlanMode(VlanMode.ONU_VLAN_TAG);
                        bean.setVlanId(Integer.parseInt(valueVid));
                    }
                } else if (l1.contains("password:")) {
                    //pppoe密码
                    bean.setPppoePwd(CmdUtils.extractValue(l1, ":"));
                } else if (l1.contains("ipaddr:")) {
                    //ip
                    bean.setIp(CmdUtils.extractValue(l1, ":"));
                } else if (l1.contains("netmask:")) {
                    //掩码
                    bean.setNetmask(CmdUtils.extractValue(l1, ":"));
                } else if (l1.contains("gateway:")) {
                    //网关
                    bean.setGate(CmdUtils.extractValue(l1, ":"));
                } else if (l1.contains("primarydns")) {
                    //主DNS
                    bean.setDns1(CmdUtils.extractValue(l1, ":"));
                } else if (l1.contains("secondarydns")) {
                    //从DNS
                    bean.setDns2(CmdUtils.extractValue(l1, ":"));
                } else if (l1.contains("status:")) {
                    //wan连接状态
                    String valueStatus = CmdUtils.extractValue(l1, ":");
                    // Matching is case-sensitive, so "Disconnected" does not pass the Connected
                    // test. A status matching none of these leaves the connection state unset.
                    if (valueStatus.contains("Unconfigured")) {
                        bean.setConnState("Unconfigured");
                    } else if (valueStatus.contains("Connecting")) {
                        bean.setConnState("Connecting");
                    } else if (valueStatus.contains("Connected")) {
                        bean.setConnState("Connected");
                    } else if (valueStatus.contains("PendingDisconnect")) {
                        bean.setConnState("PendingDisconnect");
                    } else if (valueStatus.contains("Disconneting")) {
                        bean.setConnState("Disconneting");
                    } else if (valueStatus.contains("Disconnected")) {
                        bean.setConnState("Disconnected");
                    }
                }
            }
            // The list is stored even when no index: line was seen, giving an empty list rather
            // than a missing key.
            resultMap.put("key_param_wan_instance_list", listWans);
        } else {
            throw new Exception("命令没有返回");
        }
        return resultMap;
    }
}
