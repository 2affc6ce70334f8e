/*
 * Drives an ONU through numbered device commands: each method fills a string-keyed HashMap with
 * key_cmd_type set to single execution, key_cmd_id set to the ordinal of a CommandType, and any
 * key_param_* values, then hands it to the inherited checkResult for a success flag or execute for
 * a result map. Multi-step setters send their commands in a fixed order and stop once a step
 * fails, so the returned flag is that of the last command actually sent. Getters either return the
 * execute map, copy it into a new map, or pull single typed values out of it. The OnuState
 * singleton is the only shared state touched: startGemStat reads it and resetDevice writes it.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.GponAuthConstants.AuthState;
import com.ralvivan.GponAuthConstants.CmdExecType;
import com.ralvivan.GponAuthConstants.NetMode;
import com.ralvivan.GponAuthConstants.RegState;
import com.ralvivan.GponAuthConstants.RegStep;
import com.ralvivan.GponAuthConstants.VlanMode;
import com.ralvivan.GponAuthConstants.WanMode;
import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state besides the log tag, so every method builds a fresh parameter map per call and
 * instances carry nothing between calls.
 */
public class ZteOnuCommands extends BaseOnuCommands {

    /**
     * Tag used by every LogUtil.e call in this class.
     */
    private final String logTag = "OnuCmdsUtilsZTE";

    @Override
    public boolean authLoid(String loid, String pwd) throws Exception {
        // Stays false when loid is empty, so nothing is sent and the method reports failure.
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(loid)) {
            //1
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.EG_SET_LOID.ordinal());
            map.put("key_param_epon_loid", loid);
            bRet = checkResult(map);
        }

        //2
        if (bRet) {
            // An empty password is sent as the literal text "null" rather than as an empty value;
            // setLoid handles empty passwords differently.
            if (pwd.length() < 1) {
                pwd = "null";
            }
            // The password command is sent only after the LOID command was accepted, so a rejected
            // LOID leaves the stored password unchanged.
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.EG_SET_LOID_PWD.ordinal());
            map.put("key_param_onu_loid_pwd", pwd);
            bRet = checkResult(map);
        }
        return bRet;
    }

    @Override
    public boolean setMacAddress(String mac) throws Exception {

        HashMap<String, Object> map = new HashMap<>();
        // An empty or null MAC sends nothing and returns false.
        if (!TextUtils.isEmpty(mac)) {
            //1
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.E_SET_MAC.ordinal());
            map.put("key_param_epon_mac", mac);
            return checkResult(map);
        }
        return false;
    }

    @Override
    public boolean isReady() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        // Readiness is the success flag of this command, which carries no parameters.
        map.put("key_cmd_id", CommandType.EG_SET_OPTICAL_MAPPING_TO_LAN.ordinal());
        return checkResult(map);
    }

    @Override
    public boolean setMode(WanMode mode) throws Exception {

        HashMap<String, Object> map = new HashMap<>();
        //1
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_SET_LANMODE.ordinal());
        // The WanMode enum value itself goes into the map, not its ordinal, unlike key_cmd_id.
        map.put("key_param_lan_mode", mode);
        return checkResult(map);
    }

    @Override
    public boolean setMacAtIndex(int index, String mac) throws Exception {
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        // An empty MAC sends nothing and the method returns false.
        if (!mac.isEmpty()) {
            //1
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.EG_SET_WAN_MAC.ordinal());
            String Key = "";
            // Indexes 1 to 5 pick the matching key_param_pon_macN key, so index 3 stores the MAC
            // under key_param_pon_mac3; all slots use the same EG_SET_WAN_MAC command.
            switch (index) {
                case 1:
                    Key = "key_param_pon_mac1";
                    break;
                case 2:
                    Key = "key_param_pon_mac2";
                    break;
                case 3:
                    Key = "key_param_pon_mac3";
                    break;
                case 4:
                    Key = "key_param_pon_mac4";
                    break;
                case 5:
                    Key = "key_param_pon_mac5";
                    break;
                default:
                    break;
            }
            map.put(Key, mac);
            bRet = checkResult(map);
        }
        return bRet;
    }

    @Override
    public boolean addWanInstance(WanConfig instance) throws Exception {
        boolean bRet = false;
        NetMode mode = instance.getNetMode();
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        // The whole WanConfig object is placed in the map; the command id below is chosen from its
        // NetMode.
        map.put("key_param_wan_instance", instance);
        // For example, a config whose NetMode is ONU_NET_PPPOE is sent as EG_SET_WAN_PPPOE, and
        // ONU_NET_BRIDGE as EG_SET_WAN_BRIDGE.
        switch (mode) {
            case ONU_NET_STATIC:
                map.put("key_cmd_id", CommandType.EG_SET_WAN_STATIC.ordinal());
                break;
            case ONU_NET_DHCP:
                map.put("key_cmd_id", CommandType.EG_SET_WAN_DHCP.ordinal());
                break;
            case ONU_NET_PPPOE:
                map.put("key_cmd_id", CommandType.EG_SET_WAN_PPPOE.ordinal());
                break;
            case ONU_NET_BRIDGE:
                map.put("key_cmd_id", CommandType.EG_SET_WAN_BRIDGE.ordinal());
                break;
            default:
                LogUtil.e(logTag, "没有wan连接类型");
                break;
        }
        bRet = checkResult(map);

        // After a successful add, the database save command runs; its own result is ignored, so
        // the return value reflects only the add.
        if (bRet) {
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.EG_SET_SAVE_DB.ordinal());
            checkResult(map);
        }

        return bRet;
    }

    @Override
    public boolean deleteWanInstance(String instanceName) throws Exception {
        // A null or empty name throws before any command is sent.
        if (TextUtils.isEmpty(instanceName))
            throw new IllegalArgumentException();

        HashMap<String, Object> param = new HashMap<>();

        param.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        param.put("key_cmd_id", CommandType.EG_DEL_WAN_INSTANCE.ordinal());
        param.put("key_param_wan_instance_name", instanceName);
        return checkResult(param);
    }

    @Override
    public boolean setSerialNumber(String snPrefix, String sn, String snPwd) throws Exception {
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        // With an empty prefix, bRet stays false, so neither the SN nor the SN password is sent
        // and the method returns false.
        if (!snPrefix.isEmpty()) {
            //1
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.G_SET_SN_PREFIX.ordinal());
            map.put("key_param_gpon_sn_prefix", snPrefix);
            bRet = checkResult(map);
        }

        // bRet is overwritten by each command sent, so the result is that of the last step sent.
        // The SN goes out only when it is non-empty and the prefix was accepted.
        if (!TextUtils.isEmpty(sn) && bRet) {
            //2
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.G_SET_SN.ordinal());
            map.put("key_param_gpon_sn", sn);
            bRet = checkResult(map);
        }

        // The password step depends only on bRet, so with a non-empty prefix that is accepted and
        // an empty SN, the SN step is skipped, the password is still sent, and its result becomes
        // the return value.
        if (!TextUtils.isEmpty(snPwd) && bRet) {
            //3
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.G_SET_SN_PWD.ordinal());
            map.put("key_param_gpon_sn_pwd", snPwd);
            bRet = checkResult(map);
        }
        return bRet;
    }

    @Override
    public boolean setTr069Id(String tr069Oui, String tr069Sn) throws Exception {
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        // An empty OUI sends nothing and the method returns false.
        if (!tr069Oui.isEmpty()) {
            //1
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.EG_SET_TR069_OUI.ordinal());
            map.put("key_param_tr069_oui", tr069Oui);
            bRet = checkResult(map);
        }


        // The SN command is sent only after the OUI command succeeded, so a rejected OUI leaves
        // the SN untouched.
        if (!tr069Oui.isEmpty() && bRet) {
            //2
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.EG_SET_TR069_SN.ordinal());
            map.put("key_param_tr069_sn", tr069Sn);
            bRet = checkResult(map);
        }
        return bRet;
    }

    @Override
    public boolean setTr069Server(String url, String user, String pwd, String fReqUser, String fReqPwd) throws Exception {
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        // An empty URL sends nothing and returns false; the user and password are sent together
        // with the URL in a single command.
        if (!url.isEmpty()) {

            //1
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.EG_SET_TR069ACS_INFO.ordinal());
            map.put("key_param_tr069_acs_url", url);
            map.put("key_param_tr069_acs_user", user);
            map.put("key_param_tr069_acs_pwd", pwd);
            bRet = checkResult(map);

            //在原服务器设置成功情况下
            if (bRet) {
                //2
                bRet = setTr069RequestInfo(fReqUser, fReqPwd);

            }

        }
        return bRet;

    }

    /**
     * Sends the request credentials as one command, only when both user and password are
     * non-empty; otherwise it returns false without sending anything.
     */
    private boolean setTr069RequestInfo(String user, String pwd) throws Exception {
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        if (!user.isEmpty() && !pwd.isEmpty()) {

            //1
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.EG_SET_TR069REQUEST_INFO.ordinal());
            map.put("key_param_tr069_request_user", user);
            map.put("key_param_tr069_request_pwd", pwd);
            bRet = checkResult(map);

        }
        return bRet;
    }

    @Override
    public boolean saveDb() throws Exception {

        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        //1
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_SET_SAVE_DB.ordinal());
        bRet = checkResult(map);
        return bRet;
    }

    @Override
    public boolean startGemStat() throws Exception {
        // Statistics start only when OnuState reports the device as both authenticated and
        // registered; otherwise nothing is sent and false is returned.
        if (OnuState.getInstance().isAuthenticated() && OnuState.getInstance().isRegistered()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
            map.put("key_cmd_id", CommandType.G_GET_GEMSTAT_START.ordinal());
            return checkResult(map);
        }
        return false;
    }

    @Override
    public boolean stopGemStat() throws Exception {

        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.G_GET_GEMSTAT_STOP.ordinal());
        return checkResult(map);
    }

    @Override
    public boolean setPppoeAccount(String user, String pwd, String mac) throws Exception {
        HashMap<String, Object> param = new HashMap<>();
        param.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        param.put("key_cmd_id", CommandType.EG_PPPOE_START.ordinal());
        param.put("key_param_pppoe_simu_user", user);
        param.put("key_param_pppoe_simu_pwd", pwd);
        param.put("key_param_pppoe_simu_mac", mac);
        return checkResult(param);
    }

    @Override
    public boolean stopPppoeSimulation() throws Exception {
        HashMap<String, Object> param = new HashMap<>();
        param.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        param.put("key_cmd_id", CommandType.EG_PPPOE_STOP.ordinal());
        return checkResult(param);
    }

    @Override
    public boolean setLoid(String loid, String pwd) throws Exception {
        // A null or empty LOID throws IllegalArgumentException before anything is sent.
        if (TextUtils.isEmpty(loid))
            throw new IllegalArgumentException("loid==null");
        // A null or empty password becomes an empty string and is then trimmed, so surrounding
        // spaces are never sent; authLoid instead sends "null" for an empty password.
        if (TextUtils.isEmpty(pwd))
            pwd = "";
        pwd = pwd.trim();
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_param_epon_loid", loid);
        map.put("key_param_onu_loid_pwd", pwd);
        // The LOID and password travel together in one EG_SET_ACS_REGISTE command, while authLoid
        // sends them as two separate commands.
        map.put("key_cmd_id", CommandType.EG_SET_ACS_REGISTE.ordinal());
        return checkResult(map);
    }

    @Override
    public boolean setOltAddress(String IP, String Port) throws Exception {
        LogUtil.e(logTag, "TRACE_ Enable");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_SET_TRACE_ENABLE.ordinal());
        map.put("key_param_trace_host_ip", IP);
        map.put("key_param_trace_host_port", Port);
        bRet = checkResult(map);

        return bRet;
    }

    @Override
    public boolean setOltPort(String IP, String Port) throws Exception {
        LogUtil.e(logTag, "TRACE_TR069 ON");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        //1
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_SET_TRACE_DISABLE.ordinal());

        map.put("key_param_trace_host_ip", IP);
        map.put("key_param_trace_host_port", Port);
        bRet = checkResult(map);

        return bRet;
    }

    @Override
    public boolean enableTraceTableList() throws Exception {

        LogUtil.e(logTag, "TRACE_ TableList");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        //1
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_SET_TRACE_TABLELIST_ON.ordinal());
        bRet = checkResult(map);
        return bRet;
    }

    @Override
    public boolean enableTraceTr069() throws Exception {

        LogUtil.e(logTag, "TRACE_TR069 ON");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        //1
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_SET_TRACE_TR069_ON.ordinal());
        bRet = checkResult(map);
        return bRet;
    }

    @Override
    public boolean disableTraceTr069() throws Exception {

        LogUtil.e(logTag, "TRACE_TR069 Off");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        //1
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_SET_TRACE_TR069_OFF.ordinal());
        bRet = checkResult(map);
        return bRet;

    }

    @Override
    public boolean enableTraceOam() throws Exception {
        LogUtil.e(logTag, "TRACE_OAM ON");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_SET_TRACE_OAM_ON.ordinal());
        bRet = checkResult(map);
        return bRet;
    }

    @Override
    public boolean disableTraceOam() throws Exception {

        LogUtil.e(logTag, "TRACE_OAM OFF");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_SET_TRACE_OAM_OFF.ordinal());
        bRet = checkResult(map);
        return bRet;
    }


    @Override
    public boolean enableTraceOmci() throws Exception {

        LogUtil.e(logTag, "TRACE_OMCI ON");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_SET_TRACE_OMCI_ON.ordinal());
        bRet = checkResult(map);
        return bRet;
    }

    @Override
    public boolean disableTraceOmci() throws Exception {
        LogUtil.e(logTag, "TRACE_OMCI ON");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_SET_TRACE_OMCI_OFF.ordinal());
        bRet = checkResult(map);
        return bRet;
    }

    /**
     * Reads the link-state result rather than a plain success flag.
     */
    @Override
    public boolean isLinkUp() throws Exception {
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_GET_LINK_STATE.ordinal());
        HashMap<String, Object> linkState = execute(map);
        // The link counts as up only when the loss-info key is present and its value does not
        // contain "Los"; a missing key leaves the result false.
        if (linkState.containsKey("key_param_loss_info")) {
            String value = (String) linkState.get("key_param_loss_info");
            bRet = !value.contains("Los");
        }
        return bRet;
    }

    @Override
    public boolean reboot() throws Exception {

        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_REBOOT.ordinal());
        // The reboot command's result is ignored, and the return value comes from the base class
        // reboot.
        checkResult(map);
        return super.reboot();
    }

    @Override
    public boolean resetDevice() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_RESET.ordinal());
        // The reset command's result is ignored; OnuState is set unpowered, the calling thread
        // blocks for 10 seconds, then it is set powered again.
        checkResult(map);
        OnuState.getInstance().setPowered(false);
        Thread.sleep(10000);
        OnuState.getInstance().setPowered(true);
        // Returns true whatever the device answered; only an exception, including an interrupted
        // sleep, stops it from doing so.
        return true;
    }

    @Override
    public HashMap<String, Object> getLoidInfo() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        // The result entries are copied into a new HashMap, so adding or removing keys in the
        // returned map does not change the map that execute returned.
        HashMap<String, Object> resCollect = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_GET_LOID_INFO.ordinal());
        resCollect.putAll(execute(map));
        return resCollect;
    }

    @Override
    public HashMap<String, Object> getMacInfo() throws Exception {
        // Sends the same E_GET_MAC command as getMac and returns a copy in the same way.
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.E_GET_MAC.ordinal());
        resCollect.putAll(execute(map));
        return resCollect;
    }

    @Override
    public ArrayList<WanConfig> getWanInstances() throws Exception {
        ArrayList<WanConfig> listRet = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_GET_WAN_INFO.ordinal());
        // A null result gives an empty list; otherwise the list stored under
        // key_param_wan_instance_list is cast without a type check and copied into the new
        // ArrayList.
        HashMap<String, Object> temp = execute(map);

        if (temp != null)
            listRet.addAll((Collection) temp.get("key_param_wan_instance_list"));
        return listRet;
    }

    @Override
    public WanConfig getWanInstance(String in) throws Exception {
        HashMap<String, Object> param = new HashMap<>();

        param.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        param.put("key_cmd_id", CommandType.EG_GET_WAN_INSTANCE.ordinal());
        // Here the same key_param_wan_instance key carries the instance name as a String, whereas
        // addWanInstance puts a whole WanConfig under it.
        param.put("key_param_wan_instance", in);
        HashMap<String, Object> res = execute(param);

        WanConfig wanInstance = new WanConfig();

        // The instance name always comes from the argument and not from the device reply.
        wanInstance.setInstanceName(in);

        // Each field is set only when its key is present in the reply; absent keys leave the
        // WanConfig default for that field.
        if (res.containsKey("key_param_wan_instance_name"))
            wanInstance.setName((String) res.get("key_param_wan_instance_name"));
        if (res.containsKey("key_param_wan_instance_netmode"))
            wanInstance.setNetMode((NetMode) res.get("key_param_wan_instance_netmode"));
        if (res.containsKey("key_param_wan_instance_ip"))
            wanInstance.setIp((String) res.get("key_param_wan_instance_ip"));
        if (res.containsKey("key_param_wan_instance_netmask"))
            wanInstance.setNetmask((String) res.get("key_param_wan_instance_netmask"));
        if (res.containsKey("key_param_wan_instance_netgate"))
            wanInstance.setGate((String) res.get("key_param_wan_instance_netgate"));
        if (res.containsKey("key_param_wan_instance_dns1"))
            wanInstance.setDns1((String) res.get("key_param_wan_instance_dns1"));
        if (res.containsKey("key_param_wan_instance_dns2"))
            wanInstance.setDns2((String) res.get("key_param_wan_instance_dns2"));
        if (res.containsKey("key_param_wan_instance_conn_state")) {
            String connState = (String) res.get("key_param_wan_instance_conn_state");
            wanInstance.setConnState(connState);
        }
        // the NAT flag is queried but not applied
        res.containsKey("key_param_wan_instance_nat_enable");
        // The VLAN id arrives as a String and is parsed with Integer.valueOf, so a non-numeric
        // value throws NumberFormatException.
        if (res.containsKey("key_param_wan_instance_vlan_id"))
            wanInstance.setVlanId(Integer.valueOf((String) res.get("key_param_wan_instance_vlan_id")));
        if (res.containsKey("key_param_wan_instance_vlan_tag"))
            wanInstance.setVlanMode((VlanMode) res.get("key_param_wan_instance_vlan_tag"));
        if (res.containsKey("key_param_wan_instance_business_mode"))
            wanInstance.setBusinessMode((List) res.get("key_param_wan_instance_business_mode"));
        if (res.containsKey("key_param_wan_instance_ppppoe_user"))
            wanInstance.setPppoeUser((String) res.get("key_param_wan_instance_ppppoe_user"));
        if (res.containsKey("key_param_wan_instance_pppoe_pwd"))
            wanInstance.setPppoePwd((String) res.get("key_param_wan_instance_pppoe_pwd"));
        // The logged text is built from WanConfig.toString, so it includes whatever fields that
        // method prints.
        LogUtil.e(logTag, "收到的wan：" + wanInstance.toString());
        return wanInstance;
    }

    @Override
    public HashMap<String, Object> getLinkState() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_GET_LINK_STATE.ordinal());
        // Returns the execute map directly, without the copy that getMac and similar getters make.
        return execute(map);

    }

    @Override
    public HashMap<String, Object> getMac() throws Exception {
        // Sends the same command as getMacInfo, with an identical result.
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.E_GET_MAC.ordinal());
        resCollect.putAll(execute(map));
        return resCollect;
    }

    @Override
    public HashMap<String, Object> getSn() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.G_GET_SN.ordinal());
        resCollect.putAll(execute(map));
        return resCollect;
    }

    @Override
    public HashMap<String, Object> getSnPrefix() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.G_GET_SN_PREFIX.ordinal());
        resCollect.putAll(execute(map));
        return resCollect;
    }

    @Override
    public HashMap<String, Object> getSnPwd() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.G_GET_SN_PWD.ordinal());
        resCollect.putAll(execute(map));
        return resCollect;
    }

    @Override
    public HashMap<String, Object> getTr069OuiSn() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_GET_TR069_OUISN.ordinal());
        resCollect.putAll(execute(map));
        return resCollect;
    }

    @Override
    public HashMap<String, Object> getTr069AcsInfo() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_GET_TR069ACS_INFO.ordinal());
        resCollect.putAll(execute(map));
        return resCollect;
    }

    @Override
    public HashMap<String, Object> getTr069RequestInfo() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_GET_TR069REQUEST_INFO.ordinal());
        resCollect.putAll(execute(map));
        return resCollect;
    }

    @Override
    public HashMap<String, Object> getAcsRegisterState() throws Exception {
        LogUtil.e(logTag, "获取ACS注册状态 ... ");
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_GET_ACS_REGISTE.ordinal());
        // Returns the execute map directly, without copying it.
        return execute(map);
    }

    @Override
    public RegState getEponRegAuthState() throws Exception {
        // The three state getters below each send their own EG_GET_LINK_STATE command, the same
        // one isLinkUp and getLinkState use, and read a single key from the reply.
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_GET_LINK_STATE.ordinal());
        // HashMap.get returns null when the key is absent, so the caller receives null instead of
        // a RegState.
        return (RegState) execute(map).get("key_param_epon_reg_auth_state");
    }

    @Override
    public GponAuthConstants.RegStep getGponRegState() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_GET_LINK_STATE.ordinal());
        // Returns null when key_param_gpon_reg_state is absent from the reply.
        return (RegStep) execute(map).get("key_param_gpon_reg_state");
    }

    @Override
    public GponAuthConstants.AuthState getGponAuthState() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
        map.put("key_cmd_id", CommandType.EG_GET_LINK_STATE.ordinal());
        // Returns null when key_param_gpon_auth_state is absent from the reply.
        return (AuthState) execute(map).get("key_param_gpon_auth_state");
    }

}
