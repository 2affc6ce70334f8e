/*
 * Fetches the settings of one WAN connection instance and maps each labelled line of the reply to
 * a result key. encode needs the instance id under key_param_wan_instance and appends it to a
 * fixed query, so '2' gives 'sendcmd 71 wancdbg showtestwan 2'. parseResult reads a line starting
 * with DNS1 as a comma list of DNS entries and reads every other line as 'label:value'. It turns
 * mode, vlan mode and the service list into GponAuthConstants enums and stores the rest as raw
 * strings.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WanInstanceCommand implements CommandListener, CommandParser, CommandBuilder {
    private static final String TAG = WanInstanceCommand.class.getSimpleName();
    @Override
    public void bindManager(CommandManager manager) throws Exception {
        if (manager == null)
            return;

        Command cmd = new Command();
        cmd.setCmdId(CommandType.EG_GET_WAN_INSTANCE.ordinal());
        cmd.setCmdName(CommandType.EG_GET_WAN_INSTANCE.toString());
        cmd.setCmdAttr(0x00030102);
        cmd.setWaitTime(15 * 1000);
        cmd.setCmdComb((CommandListener) this);
        cmd.setCmdParser((CommandParser) this);

        try {
            manager.addCmd(cmd);

        } catch (Exception e) {
            throw new Exception(e.toString() + ":" + cmd.getCmdName());
        }
    }

    @Override
    public String encode(Map<String, Object> params) throws Exception {
        // Without the key, the params are logged and an exception is thrown, so no command is
        // produced.
        if(params.containsKey("key_param_wan_instance")){
            String in = (String) params.get("key_param_wan_instance");
            String cmd = String.format("sendcmd 71 wancdbg showtestwan %s",in);
            LogUtil.debug(TAG,cmd);
            return cmd;
        }

        LogUtil.error(TAG,"参数错误！没有wan连接实例号！"+params.toString());
        throw new Exception("参数错误！没有wan连接实例号！");
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        // A null or empty reply throws rather than returning an empty map.
        if(TextUtils.isEmpty(cmd)){
            throw new Exception("命令没有返回");

        }else{

            String line[] = cmd.split("\r\n");

            // Lines are handled in reply order and each put overwrites, so a label repeated later
            // wins.
            for(String l : line){
                // Only a line starting with DNS1 is read as the DNS list: 'DNS1:a,DNS2:b,DNS3:c'
                // gives a, b and c under the dns1, dns2 and dns3 keys; entries without a colon are
                // skipped, and an entry like 'DNS1:x:y' keeps only x.
                if(l.startsWith("DNS1")){
                    String[] dnses = l.split(",");
                    if(dnses.length>0){
                        for (String t : dnses){
                            String[] dns = t.split(":");
                            if(dns.length>1){
                                if(dns[0].contains("DNS1")){
                                    ret.put("key_param_wan_instance_dns1",dns[1]);

                                }else if(dns[0].contains("DNS2")){
                                    ret.put("key_param_wan_instance_dns2",dns[1]);

                                }else if(dns[0].contains("DNS3")){
                                    ret.put("key_param_wan_instance_dns3",dns[1]);

                                }
                            }
                        }
                    }

                }else {
                    // Other lines are "label:value", and only the first two colon-separated parts
                    // are read, except for the user name and password, which keep all text after
                    // the first colon.
                    String[] lt = l.split(":");

                    if(lt.length>=2){

                        // mode is matched with equals, unlike the other labels, so the label must
                        // be exactly 'mode'; this also keeps 'Vlan mode' out of this branch.
                        if(lt[0].equals("mode")){
                            // The value is tested for PPPoE, Bridge, Static and DHCP in that
                            // order; if none appears, no netmode key is stored.
                            if(lt[1].contains("PPPoE")){
                                ret.put("key_param_wan_instance_netmode", GponAuthConstants.NetMode.ONU_NET_PPPOE);

                            }else if(lt[1].contains("Bridge")){
                                ret.put("key_param_wan_instance_netmode", GponAuthConstants.NetMode.ONU_NET_BRIDGE);

                            }else if(lt[1].contains("Static")){
                                ret.put("key_param_wan_instance_netmode", GponAuthConstants.NetMode.ONU_NET_STATIC);

                            }else if(lt[1].contains("DHCP")){
                                ret.put("key_param_wan_instance_netmode", GponAuthConstants.NetMode.ONU_NET_DHCP);

                            }

                        }else if(lt[0].contains("WANC Name")){
                            // Values such as this name are stored untrimmed and are cut at any
                            // second colon.
                            ret.put("key_param_wan_instance_name",lt[1]);

                        }else if(lt[0].contains("NAT Enabled")){
                            ret.put("key_param_wan_instance_nat_enable",lt[1]);

                        }else if(lt[0].contains("Vlan mode")){
                            // contains is case-sensitive, so 'Untag' does not match 'Tag' and
                            // reaches its own branch.
                            if(lt[1].contains("Tag")){
                                ret.put("key_param_wan_instance_vlan_tag", GponAuthConstants.VlanMode.ONU_VLAN_TAG);

                            }else if(lt[1].contains("Untag")){
                                ret.put("key_param_wan_instance_vlan_tag", GponAuthConstants.VlanMode.ONU_VLAN_UNTAG);

                            }else if(lt[1].contains("Transparent")){
                                ret.put("key_param_wan_instance_vlan_tag", GponAuthConstants.VlanMode.ONU_VLAN_TRANSPARENT);

                            }

                        }else if(lt[0].contains("VLAN ID")){
                            ret.put("key_param_wan_instance_vlan_id",lt[1]);

                        }else if(lt[0].contains("IP Address")){
                            // These contains checks match anywhere in the label, so a label that
                            // holds one of these words is caught by the first branch in this chain
                            // that names it.
                            ret.put("key_param_wan_instance_ip",lt[1]);

                        }else if(lt[0].contains("conn_status")){
                            ret.put("key_param_wan_instance_conn_state",lt[1]);

                        }else if(lt[0].contains("SubnetMask")){
                            ret.put("key_param_wan_instance_netmask",lt[1]);

                        }else if(lt[0].contains("GateWay")){
                            ret.put("key_param_wan_instance_netgate",lt[1]);

                        }else if(lt[0].contains("Username")){
                            ret.put("key_param_wan_instance_ppppoe_user",l.substring(l.indexOf(':') + 1));

                        }else if(lt[0].contains("Pwd")){
                            ret.put("key_param_wan_instance_pppoe_pwd",l.substring(l.indexOf(':') + 1));

                        }else if(lt[0].contains("Servlist")){
                            // 'Servlist:INTERNET,TR069' gives [ONU_BUSINESS_INTERNET,
                            // ONU_BUSINESS_TR069]; unknown tokens are dropped, so the stored list
                            // can be empty, and a later Servlist line replaces the earlier list.
                            String[] slTemp = lt[1].split(",");
                            List<GponAuthConstants.BusinessType> busMode = new ArrayList<GponAuthConstants.BusinessType>();
                            if(slTemp.length>0){
                                for(String m : slTemp){
                                    if(m.contains("INTERNET")){
                                        busMode.add(GponAuthConstants.BusinessType.ONU_BUSINESS_INTERNET);

                                    }else if(m.contains("VOIP")){
                                        busMode.add(GponAuthConstants.BusinessType.ONU_BUSINESS_VOIP);

                                    }else if(m.contains("TR069")){
                                        busMode.add(GponAuthConstants.BusinessType.ONU_BUSINESS_TR069);

                                    }else if(m.contains("Other")){
                                        busMode.add(GponAuthConstants.BusinessType.ONU_BUSINESS_OTHER);

                                    }
                                }
                            }
                            ret.put("key_param_wan_instance_business_mode",busMode);
                        }
                    }
                }
            }
        }

        // Keys for labels that never appear are absent from the map, so readers must expect
        // missing entries.
        return ret;
    }
}
