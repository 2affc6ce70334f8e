/*
 * Reads the details of one WAN connection instance from the device. buildCommand takes the
 * instance number from the parameter map and places it in a show command. parseResult walks the
 * reply line by line and fills a map with the fields it recognises. Labels and values are split on
 * colons, known labels choose the key, and some values are mapped to OnuDefs enums. Fields absent
 * from the reply are absent from the map, a repeated label keeps its last value, and an empty or
 * null reply raises ParseException.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WanInstanceCommand implements OnuCommand
{
    private static final String TAG = WanInstanceCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception
    {
        if (cmdManager != null)
        {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_GET_WAN_INSTANCE.ordinal());
            cmd.setCmdName(OnuCommandId.EG_GET_WAN_INSTANCE.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try
            {
                cmdManager.addBean(cmd);
            }
            catch (Exception e)
            {
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params)
    {
        // Without the instance key, the whole map is logged and a RuntimeException is thrown.
        if (params.containsKey("key_param_wan_instance"))
        {
            String in = (String) params.get("key_param_wan_instance");
            if (in != null)
            {
                // Only ISO control characters are rejected here. Spaces and other printable
                // characters pass into the command as they are.
                for (int i = 0; i < in.length(); i++)
                {
                    if (Character.isISOControl(in.charAt(i)))
                    {
                        LogUtil.error(TAG, "参数错误！wan连接实例号包含非法字符！");
                        throw new RuntimeException("参数错误！wan连接实例号包含非法字符！");
                    }
                }
            }
            String cmd = String.format("sendcmd 71 wancdbg showtestwan %s", in);
            // The finished command is logged at debug level before it is returned.
            LogUtil.debug(TAG, cmd);
            return cmd;
        }
        LogUtil.error(TAG, "参数错误！没有wan连接实例号！" + params.toString());
        throw new RuntimeException("参数错误！没有wan连接实例号！");
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException
    {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(result))
        {
            String[] lines = result.split("\r\n");
            for (String l : lines)
            {
                // The DNS line is recognised by starting with DNS1, and its comma-separated pieces
                // are each matched to DNS1, DNS2 or DNS3. For example, DNS1:a,DNS2:b stores a
                // under dns1 and b under dns2 and writes no dns3 key.
                if (l.startsWith("DNS1"))
                {
                    String[] dnses = l.split(",");
                    if (dnses.length > 0)
                    {
                        for (String t : dnses)
                        {
                            // Each address keeps only the text up to its next colon, and a piece
                            // without a colon is ignored.
                            String[] dns = t.split(":");
                            if (dns.length > 1)
                            {
                                if (dns[0].contains("DNS1"))
                                {
                                    ret.put("key_param_wan_instance_dns1", dns[1]);
                                }
                                else if (dns[0].contains("DNS2"))
                                {
                                    ret.put("key_param_wan_instance_dns2", dns[1]);
                                }
                                else if (dns[0].contains("DNS3"))
                                {
                                    ret.put("key_param_wan_instance_dns3", dns[1]);
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Only the text between the first and second colon is stored, untrimmed. A
                    // later colon in a value cuts it there, except in the user name and password,
                    // which keep all text after the first colon.
                    String[] lt = l.split(":");
                    if (lt.length >= 2)
                    {
                        // mode is matched with equals, so a label such as Vlan mode falls through
                        // to its own case below. The other labels are matched with contains, which
                        // is case-sensitive.
                        if (lt[0].equals("mode"))
                        {
                            // A mode value matching none of the four names writes no netmode key
                            // at all.
                            if (lt[1].contains("PPPoE"))
                            {
                                ret.put("key_param_wan_instance_netmode", OnuDefs.NetMode.ONU_NET_PPPOE);
                            }
                            else if (lt[1].contains("Bridge"))
                            {
                                ret.put("key_param_wan_instance_netmode", OnuDefs.NetMode.ONU_NET_BRIDGE);
                            }
                            else if (lt[1].contains("Static"))
                            {
                                ret.put("key_param_wan_instance_netmode", OnuDefs.NetMode.ONU_NET_STATIC);
                            }
                            else if (lt[1].contains("DHCP"))
                            {
                                ret.put("key_param_wan_instance_netmode", OnuDefs.NetMode.ONU_NET_DHCP);
                            }
                        }
                        else if (lt[0].contains("WANC Name"))
                        {
                            ret.put("key_param_wan_instance_name", lt[1]);
                        }
                        else if (lt[0].contains("NAT Enabled"))
                        {
                            ret.put("key_param_wan_instance_nat_enable", lt[1]);
                        }
                        else if (lt[0].contains("Vlan mode"))
                        {
                            // contains is case-sensitive, so Untag does not satisfy the Tag test
                            // and reaches its own case. A value matching none of the three writes
                            // no vlan key.
                            if (lt[1].contains("Tag"))
                            {
                                ret.put("key_param_wan_instance_vlan_tag", OnuDefs.VlanMode.ONU_VLAN_TAG);
                            }
                            else if (lt[1].contains("Untag"))
                            {
                                ret.put("key_param_wan_instance_vlan_tag", OnuDefs.VlanMode.ONU_VLAN_UNTAG);
                            }
                            else if (lt[1].contains("Transparent"))
                            {
                                ret.put("key_param_wan_instance_vlan_tag", OnuDefs.VlanMode.ONU_VLAN_TRANSPARENT);
                            }
                        }
                        else if (lt[0].contains("VLAN ID"))
                        {
                            ret.put("key_param_wan_instance_vlan_id", lt[1]);
                        }
                        else if (lt[0].contains("IP Address"))
                        {
                            ret.put("key_param_wan_instance_ip", lt[1]);
                        }
                        else if (lt[0].contains("conn_status"))
                        {
                            ret.put("key_param_wan_instance_conn_state", lt[1]);
                        }
                        else if (lt[0].contains("SubnetMask"))
                        {
                            ret.put("key_param_wan_instance_netmask", lt[1]);
                        }
                        else if (lt[0].contains("GateWay"))
                        {
                            ret.put("key_param_wan_instance_netgate", lt[1]);
                        }
                        else if (lt[0].contains("Username"))
                        {
                            ret.put("key_param_wan_instance_ppppoe_user", l.substring(l.indexOf(':') + 1));
                        }
                        else if (lt[0].contains("Pwd"))
                        {
                            ret.put("key_param_wan_instance_pppoe_pwd", l.substring(l.indexOf(':') + 1));
                        }
                        else if (lt[0].contains("Servlist"))
                        {
                            // Each comma-separated item adds the first of INTERNET, VOIP, TR069 or
                            // Other that it contains. Items matching none are skipped, and the
                            // list is stored even if it ends up empty.
                            String[] slTemp = lt[1].split(",");
                            List<OnuDefs.BusinessType> busMode = new ArrayList<OnuDefs.BusinessType>();
                            if (slTemp.length > 0)
                            {
                                for (String m : slTemp)
                                {
                                    if (m.contains("INTERNET"))
                                    {
                                        busMode.add(OnuDefs.BusinessType.ONU_BUSINESS_INTERNET);
                                    }
                                    else if (m.contains("VOIP"))
                                    {
                                        busMode.add(OnuDefs.BusinessType.ONU_BUSINESS_VOIP);
                                    }
                                    else if (m.contains("TR069"))
                                    {
                                        busMode.add(OnuDefs.BusinessType.ONU_BUSINESS_TR069);
                                    }
                                    else if (m.contains("Other"))
                                    {
                                        busMode.add(OnuDefs.BusinessType.ONU_BUSINESS_OTHER);
                                    }
                                }
                            }
                            ret.put("key_param_wan_instance_business_mode", busMode);
                        }
                    }
                }
            }
        }
        else
        {
            // An empty or null reply is reported as ParseException with offset 0.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }
}
