/*
 * Parses the ctwan showstatus listing into a list of BeanOnuWanInstance objects, one per index:
 * line, and stores it under key_param_wan_instance_list. parseResult walks the reply line by line
 * and treats the most recently created bean as the target for each field line that follows. An
 * isRoute flag carried between lines decides whether waniptype lines set the net mode. Display
 * names are then overwritten from the named instances returned by OnuCmdsUtilsBroadcom, matched on
 * instance name. execute registers the command with this object as builder and parser.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.OnuDefs.BusinessType;
import com.ralvivan.OnuDefs.NetMode;
import com.ralvivan.OnuDefs.VlanMode;
import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class WanInfoCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager packet) throws Exception {
        if (packet != null) {
            OnuCmd bean = new OnuCmd();
            bean.setCmdID(CmdId.EG_GET_WAN_INFO.ordinal());
            bean.setCmdName(CmdId.EG_GET_WAN_INFO.toString());
            bean.setCmdAttr(197121);
            bean.setCmdComb(this);
            bean.setCmdParser(this);
            try {
                packet.addBean(bean);
            } catch (Exception e) {
                // The failure is rethrown as a plain Exception whose message is the original text
                // plus the command name.
                throw new Exception(e.toString() + ":" + bean.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> args) {
        return "ctwan showstatus";
    }

    @Override
    synchronized public HashMap<String, Object> parseResult(String msg) throws ParseException {
        ArrayList<BeanOnuWanInstance> wanInstanceArrayList = new ArrayList<>();
        HashMap<String, Object> ret = new HashMap<>();
        if (!TextUtils.isEmpty(msg)) {
            String lines[] = msg.split("\r\n");
            BeanOnuWanInstance bean = null;
            boolean isRoute = false;
            for (String l : lines) {
                if (TextUtils.isEmpty(l))
                    continue;
                // Each index: line starts a new bean and appends it immediately, so later field
                // lines update the entry last added to the list.
                if (l.contains("index:")) {
                    bean = new BeanOnuWanInstance();
                    String index = CmdUtils.extractValue(l, ":");
                    bean.setIndex(index);
                    wanInstanceArrayList.add(bean);
                } else if (l.contains("username:")) {
                    String value = CmdUtils.extractValue(l, ":");
                    bean.setPppoeUser(value);
                } else if (l.contains("name:")) {
                    String value = CmdUtils.extractValue(l, ":");
                    bean.setName(value);
                    bean.setInstanceName(value);
                } else if (l.contains("servicemode:")) {
                    ArrayList<BusinessType> businessMode = new ArrayList<BusinessType>();
                    String valueBusinessMode = CmdUtils.extractValue(l, ":");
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
                } else if (l.contains("mode:")) {
                    String valueMode = CmdUtils.extractValue(l, ":");
                    //bridging
                    if (valueMode.contains("bridge")) {
                        bean.setNetMode(NetMode.ONU_NET_BRIDGE);
                        isRoute = false;
                    }//router
                    else if (valueMode.contains("route")) {
                        isRoute = true;
                    }
                } else if (l.contains("waniptype:") && isRoute) {
                    String valueWanIpType = CmdUtils.extractValue(l, ":");
                    if (valueWanIpType.contains("pppoe")) {
                        bean.setNetMode(NetMode.ONU_NET_PPPOE);
                    } else if (valueWanIpType.contains("dhcp")) {
                        bean.setNetMode(NetMode.ONU_NET_DHCP);
                    } else if (valueWanIpType.contains("static")) {
                        bean.setNetMode(NetMode.ONU_NET_STATIC);
                    }
                } else if (l.contains("vid:")) {
                    String valueVid = CmdUtils.extractValue(l, ":");
                    // Any vid value containing -1 is treated as untagged with VLAN ID -1.
                    // Otherwise the value is parsed as an integer, so 45 gives tagged VLAN 45, and
                    // non-numeric text throws NumberFormatException out of parseResult.
                    if (valueVid.contains("-1")) {
                        bean.setVlanMode(VlanMode.ONU_VLAN_UNTAG);
                        bean.setVlanID(-1);
                    } else {
                        bean.setVlanMode(VlanMode.ONU_VLAN_TAG);
                        bean.setVlanID(Integer.parseInt(valueVid));
                    }
                } else if (l.contains("ctmulticastvlan:")) {
                    String multicastVlan = CmdUtils.extractValue(l, ":");
                    // Integer.parseInt is used here too, so a non-numeric value escapes as
                    // NumberFormatException, not ParseException.
                    bean.setMulticastVlan(Integer.parseInt(multicastVlan));
                } else if (l.contains("password:")) {
                    String value = CmdUtils.extractValue(l, ":");
                    bean.setPppoePwd(value);
                } else if (l.contains("ipaddr:")) {
                    String ip = CmdUtils.extractValue(l, ":");
                    bean.setIp(ip);
                } else if (l.contains("netmask:")) {
                    String mask = CmdUtils.extractValue(l, ":");
                    bean.setMask(mask);
                } else if (l.contains("gateway:")) {
                    String gate = CmdUtils.extractValue(l, ":");
                    bean.setGate(gate);
                } else if (l.contains("primarydns")) {
                    String dns1 = CmdUtils.extractValue(l, ":");
                    bean.setDns1(dns1);
                } else if (l.contains("secondarydns")) {
                    String dns2 = CmdUtils.extractValue(l, ":");
                    bean.setDns2(dns2);
                } else if (l.contains("status:")) {
                    String valueStatus = CmdUtils.extractValue(l, ":");
                    // Only the listed states are recognised; any other status text leaves the
                    // bean's connection state unset.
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

            ArrayList<BeanOnuWanInstance> listNamed = null;
            try {
                // For each named instance, the first parsed bean whose instance name is contained
                // in the named instance's instance name takes its display name. A parsed bean
                // matched by several named instances keeps the last one's name.
                listNamed = new OnuCmdsUtilsBroadcom().getNamedWanInstances();
                if (listNamed != null && listNamed.size() > 0) {
                    for (BeanOnuWanInstance bNamed : listNamed) {
                        for (BeanOnuWanInstance bUnNamed : wanInstanceArrayList) {
                            if (bNamed.getInstanceName().contains(bUnNamed.getInstanceName())) {
                                bUnNamed.setName(bNamed.getName());
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while fetching or merging names is printed and ignored, so the
                // parsed list is still returned with the names from the reply.
                e.printStackTrace();
            }
            ret.put("key_param_wan_instance_list", wanInstanceArrayList);
            return ret;
        } else {
            throw new ParseException("命令没有返回", 0);
        }
    }
}
