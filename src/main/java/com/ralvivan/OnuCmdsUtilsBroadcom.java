/*
 * Controls an ONU by building a command map for each operation. Each map holds a command type, a
 * CmdId ordinal and any parameters, and goes to the inherited execSetting, which returns a success
 * flag, or to execQuery, which returns a result map read by fixed keys. Several setters send one
 * command per field and combine the flags. WAN operations read the device's current instances
 * first: addWanInstance checks business types against them and calls saveDb after success, and
 * setAcsInfo targets the first instance carrying TR069. Reboot and reset power-cycle the device
 * through OnuPower unless the firmware reports V2_0, and the only field is a constant log tag, so
 * calls share no mutable state.
 */
package com.ralvivan;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvivan.OnuDefs.AuthStep;
import com.ralvivan.OnuDefs.BusinessType;
import com.ralvivan.OnuDefs.CmdExecType;
import com.ralvivan.OnuDefs.LanMode;
import com.ralvivan.OnuDefs.NetMode;
import com.ralvivan.OnuDefs.RegisterState;
import com.ralvivan.OnuState.OnuType;
import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Broadcom 方案 onu 的命令类
 */

public class OnuCmdsUtilsBroadcom extends BaseOnuCmdUtil {
    /**
     * Constant tag passed to every LogUtil call in this class.
     */
    private final String logTag = "OnuCmdsUtilsBroadcom";

    /**
     * Sends a single EG_SET_LOID_PWD command. An empty LOID sends nothing and returns false, and
     * the password key is added only when the password is non-empty.
     */
    @Override
    public boolean setLoid(String loid, String pwd) throws Exception {
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap();
        if(TextUtils.isEmpty(loid)){
        }else {
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);//命令执行方式，单一命令或是组合命令，增减命令更容易
            map.put("key_cmd_id", CmdId.EG_SET_LOID_PWD.ordinal());
            map.put("key_param_epon_loid", loid);
            if(TextUtils.isEmpty(pwd)){
            }else {
                map.put("key_param_onu_loid_pwd", pwd);
            }
            bRet = execSetting(map);
        }
        return bRet;
    }

    /**
     * Writes the base MAC with EG_SET_BASE_MAC and returns its flag. An empty MAC sends no command
     * and returns false.
     */
    @Override
    public boolean setMac(String mac) throws Exception {
        HashMap<String, Object> map = new HashMap();
        if(TextUtils.isEmpty(mac)){
        }else {
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);//命令执行方式，单一命令或是组合命令，增减命令更容易
            map.put("key_cmd_id", CmdId.EG_SET_BASE_MAC.ordinal());
            map.put("key_param_epon_mac", mac);
            return execSetting(map);
        }
        return false;
    }

    /**
     * Reuses the EG_SET_BASE_MAC command but stores the MAC under a per-port key chosen by index.
     * Only index 1 is mapped, to key_param_pon_mac1. An empty MAC sends nothing and returns false.
     */
    @Override
    public boolean setPortMac(int index, String mac) throws Exception {
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap();
        if(TextUtils.isEmpty(mac)){
        }else {
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);//命令执行方式，单一命令或是组合命令，增减命令更容易
            map.put("key_cmd_id", CmdId.EG_SET_BASE_MAC.ordinal());
            String Key = "";
            switch (index){
                case 1:
                    Key = "key_param_pon_mac1";
                    break;

            }
            map.put(Key, mac);
            bRet = execSetting(map);
        }
        return bRet;
    }

    /**
     * Queries EG_GET_WAN_INFO and copies the list under key_param_wan_instance_list into a new
     * list. A null result map gives an empty list, so callers can iterate without a null check.
     */
    @Override
    public ArrayList<BeanOnuWanInstance> getWanInstances() throws Exception {
        ArrayList listRet = new ArrayList<BeanOnuWanInstance>();
        HashMap<String, Object> map = new HashMap();
        HashMap<String, Object> temp = null;
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_WAN_INFO.ordinal());
        temp = execQuery(map);
        if (temp != null) {
            // Unchecked cast of the stored entry. addAll needs the key to be present whenever the
            // result map itself is non-null.
            listRet.addAll((List<BeanOnuWanInstance>) temp.get("key_param_wan_instance_list"));
        }
        return listRet;
    }

    /**
     * 获取  WAN  连接名称
     */
    public ArrayList<BeanOnuWanInstance> getNamedWanInstances() throws Exception {
        // Same pattern as getWanInstances, but uses EG_GET_WAN_NAME and reads
        // key_param_wan_instance_list_named, so the named list comes from a separate device
        // command.
        ArrayList listRet = new ArrayList<BeanOnuWanInstance>();
        HashMap<String, Object> map = new HashMap();
        HashMap<String, Object> temp = null;
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_WAN_NAME.ordinal());
        temp = execQuery(map);
        if (temp != null) {
            listRet.addAll((List<BeanOnuWanInstance>) temp.get("key_param_wan_instance_list_named"));
        }
        return listRet;
    }

    /**
     * Creates a WAN connection in three phases, and both checks must pass before any command is
     * sent. A bridge instance may carry only INTERNET or OTHER business types. A business type
     * other than OTHER may not repeat one already used by an existing instance or appear twice in
     * the new list. The net mode then chooses the command id.
     */
    @Override
    public boolean addWanInstance(BeanOnuWanInstance instance) throws Exception {

        if (instance == null) {
            return false;
        }
        NetMode mode = instance.getNetMode();

        //检查业务冲突
        boolean flag = true;
        List<BusinessType> bModes = instance.getBusinessMode();
        // The whitelist applies only in bridge mode and only when the list is non-null. For
        // example, a bridge instance listing TR069 sets flag to false and returns false before the
        // device is queried.
        if (bModes != null && mode == NetMode.ONU_NET_BRIDGE) {
            for (BusinessType m : bModes) {
                switch (m) {
                    case ONU_BUSINESS_INTERNET:
                    case ONU_BUSINESS_OTHER:
                        break;
                    default:
                        flag = false;
                        break;
                }
                // Stops scanning at the first type that is not allowed, because one is enough to
                // reject the instance.
                if (!flag) {
                    break;
                }
            }
            if (!flag) {
                return false;
            }
        }

        // Collects every business type already used on the device from a fresh getWanInstances
        // query, including OTHER.
        HashSet<OnuDefs.BusinessType> hsMode = new HashSet<>();
        ArrayList<BeanOnuWanInstance> wl = getWanInstances();
        for (BeanOnuWanInstance bi : wl) {
            List<BusinessType> lModes = bi.getBusinessMode();
            for (OnuDefs.BusinessType m : lModes) {
                hsMode.add(m);
            }
        }

        List<BusinessType> lModes = instance.getBusinessMode();
        if (lModes != null)
        for (OnuDefs.BusinessType m : lModes) {
            // OTHER may repeat freely. For any other type, a false result from add means the type
            // is already in the set, from the device or from earlier in this same list. Example:
            // the device has [TR069] and the new list is [INTERNET, TR069]. INTERNET is added,
            // TR069 fails to add, and the method returns false.
            if (m != OnuDefs.BusinessType.ONU_BUSINESS_OTHER) {
                if (!hsMode.add(m)) {
                    return false;
                }
            }
        }

        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_param_wan_instance", instance);
        // Maps each of the four net modes to its own CmdId. Any other mode is only logged, and the
        // map then reaches execSetting without a key_cmd_id.
        switch (mode) {
            case ONU_NET_STATIC:
                map.put("key_cmd_id", CmdId.EG_SET_WAN_STATIC.ordinal());
                break;
            case ONU_NET_DHCP:
                map.put("key_cmd_id", CmdId.EG_SET_WAN_DHCP.ordinal());
                break;
            case ONU_NET_PPPOE:
                map.put("key_cmd_id", CmdId.EG_SET_WAN_PPPOE.ordinal());
                break;
            case ONU_NET_BRIDGE:
                map.put("key_cmd_id", CmdId.EG_SET_WAN_BRIDGE.ordinal());
                break;
            default:
                LogUtil.error(logTag, "没有wan连接类型");
                break;

        }
        boolean bRet = execSetting(map);
        // After a successful WAN setting, saveDb() sends EG_SET_SAVE_DB. Its result is ignored,
        // so the return value reflects only the WAN command.
        if(bRet){
            saveDb();
        }
        return bRet;
    }

    /**
     * Deletes a WAN instance by name with EG_DEL_WAN_INSTANCE. Unlike the setters here that return
     * false on empty input, an empty name throws IllegalArgumentException.
     */
    @Override
    public boolean removeWanInstance(String instanceName) throws Exception {
        if (TextUtils.isEmpty(instanceName)) {
            throw new IllegalArgumentException();
        }
        HashMap<String, Object> param = new HashMap();
        param.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        param.put("key_cmd_id", CmdId.EG_DEL_WAN_INSTANCE.ordinal());
        param.put("key_param_wan_instance_name", instanceName);
        return execSetting(param);
    }

    /**
     * Delegates to setGponSnAndPassword with the same three arguments.
     */
    @Override
    public boolean setSnAndPassword(String snPrefix, String sn, String snPwd) throws Exception {
        return setGponSnAndPassword(snPrefix, sn, snPwd);
    }

    /**
     * 设置onu的序列号和onu的密码（psw）
     */
    public boolean setGponSnAndPassword(String snPrefix, String sn, String snPwd) throws Exception {

        // Sends up to two commands in a fixed order. G_SET_GPON_SN is sent only when both the
        // prefix and the SN are non-empty. G_SET_GPON_PASSWORD is then sent in every case, with
        // the password key added only when snPwd is non-empty.
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap();
        if(TextUtils.isEmpty(snPrefix) || TextUtils.isEmpty(sn)){
        }else {
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", CmdId.G_SET_GPON_SN.ordinal());
            map.put("key_param_gpon_sn_prefix", snPrefix);
            map.put("key_param_gpon_sn", sn);
            bRet = execSetting(map);
        }
        // Clearing removes the SN and prefix keys, so the password command carries only its own
        // parameters.
        map.clear();
        if(TextUtils.isEmpty(snPwd)){
        }else {
            map.put("key_param_gpon_sn_pwd", snPwd);
        }
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.G_SET_GPON_PASSWORD.ordinal());
        bRet = execSetting(map);
        return bRet;
    }

    /**
     * Sends EG_SET_CPE_MANUFACTUREROUI for a non-empty OUI, then EG_SET_CPE_SN for a non-empty SN.
     * Both commands share one map.
     */
    @Override
    public boolean setTr069OuiSn(String tr069Oui, String tr069Sn) throws Exception {
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap();
        if(TextUtils.isEmpty(tr069Oui)){
        }else {
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", CmdId.EG_SET_CPE_MANUFACTUREROUI.ordinal());
            map.put("key_param_cpe_oui", tr069Oui);
            bRet = execSetting(map);
        }

        // The map is not cleared, so when the OUI was sent, this SN command also carries
        // key_param_cpe_oui. The return value is true only if each command attempted succeeded,
        // and false when both inputs are empty.
        if(TextUtils.isEmpty(tr069Sn)){
        }else {
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", CmdId.EG_SET_CPE_SN.ordinal());
            map.put("key_param_cpe_sn", tr069Sn);
            // The non-short-circuit & makes the SN command run even after the OUI command failed.
            // Example: the OUI command fails and the SN command succeeds, so (false || false) &
            // true gives false. With an empty OUI the left side is true, and only the SN result
            // counts.
            bRet = (TextUtils.isEmpty(tr069Oui) || bRet) & execSetting(map);
        }

        return bRet;
    }
    /**
     * 设置TR069config，使用第一个带 TR069 业务的 WAN 连接
     */
    @Override
    public boolean setAcsInfo(String url, String user, String pwd, String fReqUser, String fReqPwd) throws Exception {
        // The WAN lookup runs before the URL is checked, so every call queries the device even
        // when nothing will be set.
        String wanInterfaceName = null;
        ArrayList<BeanOnuWanInstance> listWans = new ArrayList<>();
        listWans.addAll(getWanInstances());
        // The labelled break exits both loops at the first TR069 business type, so the earliest
        // instance in the device's list order wins.
        outer:
        for (BeanOnuWanInstance beanOnuWanInstance : listWans) {
            for (BusinessType mode : beanOnuWanInstance.getBusinessMode()) {
                if (mode == BusinessType.ONU_BUSINESS_TR069) {
                    wanInterfaceName = beanOnuWanInstance.getInstanceName();
                    break outer;
                }
            }
        }
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap();
        // An empty URL skips all five commands and returns false. A non-empty URL with no TR069
        // instance also returns false, and nothing is sent.
        if(TextUtils.isEmpty(url)){
        }else {
            if(TextUtils.isEmpty(wanInterfaceName)){
                return false;
            }
            // Only the URL command carries the instance name, because clear() removes it before
            // each credential command.
            map.put("key_param_wan_instance_name", wanInterfaceName);
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", CmdId.EG_SET_TR069ACS_URL.ordinal());
            map.put("key_param_tr069_acs_url", url);
            bRet = execSetting(map);
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", CmdId.EG_SET_TR069ACS_USERNAME.ordinal());
            // The user, password and connection-request credentials are sent as given, with no
            // empty check, unlike the URL.
            map.put("key_param_tr069_acs_user", user);
            // True only if every command succeeds; a later one does not hide an earlier failure.
            bRet &= execSetting(map);
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", CmdId.EG_SET_TR069ACS_PASSWORD.ordinal());
            map.put("key_param_tr069_acs_pwd", pwd);
            bRet &= execSetting(map);
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", CmdId.EG_SET_TR069ACS_CONNECTION_REQUEST_USERNAME.ordinal());
            map.put("key_param_tr069_request_user", fReqUser);
            bRet &= execSetting(map);
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", CmdId.EG_SET_TR069ACS_CONNECTION_REQUEST_PASSWORD.ordinal());
            map.put("key_param_tr069_request_pwd", fReqPwd);
            bRet &= execSetting(map);

        }
        return bRet;
    }

    /**
     * Persists the current configuration with EG_SET_SAVE_DB. addWanInstance calls it after a
     * successful WAN command.
     */
    @Override
    public boolean saveDb() throws Exception {
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_SET_SAVE_DB.ordinal());
        bRet = execSetting(map);
        return bRet;
    }

    /**
     * Reads the key_param_loss_info text from EG_GET_OPTICAL_STATE. The link counts as connected
     * when the text does not contain Los, so a reply containing Los gives false. If the key is
     * absent, the result is false.
     */
    @Override
    public boolean isOpticalConnected() throws Exception {
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_OPTICAL_STATE.ordinal());
        HashMap<String, Object> linkState = execQuery(map);
        if(linkState.containsKey("key_param_loss_info")){
            String value = (String) linkState.get("key_param_loss_info");
            bRet = !value.contains("Los");
        }
        return bRet;
    }

    /**
     * On V2_0 firmware the device reboots itself through EG_REBOOT, and that command's flag is
     * returned. Other firmware is switched off through OnuPower, held off for one second and
     * switched on again, and the method then always returns true.
     */
    @Override
    public boolean reboot() throws Exception {
        if (CmdUtils.FirmwareVersion.V2_0 == CmdUtils.getFirmwareVersion()) {
            HashMap<String, Object> map = new HashMap();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", CmdId.EG_REBOOT.ordinal());
            return execSetting(map);
        } else {
            OnuPower.powerOff(OnuState.Manufacturer.ZTE);
            SystemClock.sleep(1000);
            OnuPower.powerOn(OnuState.Manufacturer.ZTE);
        }
        return true;
    }

    /**
     * 复位 ONU，非 2.0 固件再断电重启
     */
    @Override
    public boolean reset() throws Exception {
        // Sends EG_RESET and then sleeps ten seconds whatever its result, before deciding whether
        // to power-cycle.
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_RESET.ordinal());
        boolean bRet = execSetting(map);
        SystemClock.sleep(10000);
        // V2_0 firmware returns true at this point without consulting bRet.
        if (CmdUtils.FirmwareVersion.V2_0 == CmdUtils.getFirmwareVersion()) {
            return true;//2.0固件不需要断电
        }
        // Other firmware is power-cycled: one second off, then 1.5 seconds after power-on. The
        // calling thread blocks about 10000 + 1000 + 1500 = 12500 ms in total before the reset
        // flag is returned.
        OnuPower.powerOff(OnuState.Manufacturer.ZTE);
        SystemClock.sleep(1000);
        OnuPower.powerOn(OnuState.Manufacturer.ZTE);
        SystemClock.sleep(1500);
        return bRet;
    }

    /**
     * Copies the EG_GET_LOID_INFO result into a new map, so the caller gets a map separate from
     * the one execQuery returned.
     */
    @Override
    public HashMap<String, Object> getLoidInfo() throws Exception {
        HashMap<String, Object> map = new HashMap();
        HashMap<String, Object> resCollect = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_LOID_INFO.ordinal());
        resCollect.putAll(execQuery(map));
        return resCollect;
    }

    /**
     * Same copying pattern as getLoidInfo, for the EG_GET_LASER_RX receive-power reply.
     */
    @Override
    public HashMap<String, Object> getRxPowerInfo() throws Exception {
        HashMap<String, Object> map = new HashMap();
        HashMap<String, Object> resCollect = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_LASER_RX.ordinal());
        resCollect.putAll(execQuery(map));
        return resCollect;
    }

    /**
     * Same copying pattern, for the EG_GET_BASE_MAC reply.
     */
    @Override
    public HashMap<String, Object> getMacInfo() throws Exception {
        HashMap<String, Object> map = new HashMap();
        HashMap<String, Object> resCollect = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_BASE_MAC.ordinal());
        resCollect.putAll(execQuery(map));
        return resCollect;
    }

    /**
     * Runs the G_GET_GPON_SN query twice, once for each key. It returns the prefix converted by
     * HexUtils.toHex followed by the SN unchanged.
     */
    @Override
    public String getSnHex() throws Exception {
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.G_GET_GPON_SN.ordinal());
        String snPrefix = (String) execQuery(map).get("key_param_gpon_sn_prefix");
        String sn = (String) execQuery(map).get("key_param_gpon_sn");
        return HexUtils.toHex(snPrefix)+ sn;
    }

    /**
     * 获取序列号前缀和序列号，直接拼接返回
     */
    @Override
    public String getSn() throws Exception {
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.G_GET_GPON_SN.ordinal());
        // Same query as getSnHex, but the prefix is concatenated without hex conversion.
        String snPrefix = (String) execQuery(map).get("key_param_gpon_sn_prefix");
        String sn = (String) execQuery(map).get("key_param_gpon_sn");
        return snPrefix + sn;
    }

    /**
     * Merges five query results into one map, in this order: URL, username, password, request
     * username, request password. If two replies share a key, putAll keeps the value from the
     * later query.
     */
    @Override
    public HashMap<String, Object> getAcsInfo() throws Exception {
        HashMap<String, Object> map = new HashMap();
        HashMap<String, Object> resCollect = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_TR069ACS_URL.ordinal());
        resCollect.putAll(execQuery(map));
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_TR069ACS_USERNAME.ordinal());
        resCollect.putAll(execQuery(map));
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_TR069ACS_PASSWORD.ordinal());
        resCollect.putAll(execQuery(map));
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_TR069ACS_CONNECTION_REQUEST_USERNAME.ordinal());
        resCollect.putAll(execQuery(map));
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_TR069ACS_CONNECTION_REQUEST_PASSWORD.ordinal());
        resCollect.putAll(execQuery(map));
        return resCollect;
    }

    @Override
    public HashMap<String, Object> getAcsRequestInfo() throws Exception {
        return null;
    }

    /**
     * Merges the OUI and CPE SN replies, so the SN reply's value wins for any key both replies
     * contain.
     */
    @Override
    public HashMap<String, Object> getTr069OuiSnInfo() throws Exception {
        HashMap resCollect = new HashMap();
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_CPE_MANUFACTUREROUI.ordinal());
        resCollect.putAll(execQuery(map));
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_CPE_SN.ordinal());
        resCollect.putAll(execQuery(map));
        return resCollect;
    }

    /**
     * Casts the partition entry of the EG_GET_ACTIVE_SHOW reply to OnuType. A missing key yields
     * null rather than an exception.
     */
    @Override
    public OnuType getActivePartition() throws Exception {
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_ACTIVE_SHOW.ordinal());
        return (OnuType) execQuery(map).get("key_param_broadcom_partition");

    }

    @Override
    public OnuType getRealActivePartition() throws Exception {
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_ACTIVE_SHOW_REAL.ordinal());
        // Same as getActivePartition but reads key_param_broadcom_real_partition from
        // EG_GET_ACTIVE_SHOW_REAL.
        return (OnuType) execQuery(map).get("key_param_broadcom_real_partition");

    }

    /**
     * Returns the LLID string from E_GET_PON_INFO_LLID, or null when the reply lacks
     * key_param_llid.
     */
    @Override
    public String getLlid() throws Exception {
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.E_GET_PON_INFO_LLID.ordinal());
        return (String) execQuery(map).get("key_param_llid");
    }

    /**
     * Builds the list of T-CONT alloc IDs by querying the count and then sending one query for
     * each number from 1 up to that count. Any exception is printed, and the entries gathered so
     * far are returned. For example, a failure on T-CONT 3 of 4 yields a two-element list.
     */
    @Override
    public ArrayList<Integer> getWanIndexes() {
        ArrayList<Integer> ret = new ArrayList<>();
        try {
            int max = getTcontCount();
            // T-CONT numbers are 1-based and inclusive of max, so a count of 0 gives an empty
            // list.
            for (int i = 1; i <= max; i++) {
                ret.add(getTcontAllocId(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取 T-CONT 数量
     */
    private int getTcontCount() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.G_GET_PON_TCONT_COUNT.ordinal());
        // Casting Object to int unboxes an Integer. A missing key throws NullPointerException,
        // which getWanIndexes catches.
        return (int) execQuery(map).get("key_param_tcont_count");

    }

    /**
     * Sends the T-CONT number under key_param_tcont_num and reads the alloc ID back from
     * key_param_tcount_allocid. The two key names differ in spelling and must stay as they are.
     */
    private int getTcontAllocId(int tcontNum) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.G_GET_PON_TCONT_ALLOCID.ordinal());
        map.put("key_param_tcont_num", tcontNum);
        return (int) execQuery(map).get("key_param_tcount_allocid");

    }

    @Override
    public boolean activatePartition(OnuType type) throws Exception {
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_ACTIVE_PARTITION.ordinal());
        map.put("key_param_broadcom_partition", type);
        // The activation result is ignored. Only the setRdpaWanType result decides the return
        // value, and setRdpaWanType sends a second command with the same partition.
        execSetting(map);
        return setRdpaWanType(type);
    }

    /**
     * Sends EG_TFTP_UPDATE_VERSION with the target partition and the image name, and returns
     * execSetting's flag.
     */
    @Override
    public boolean tftpUpdateVersion(OnuType type, String imageName) throws Exception {
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_TFTP_UPDATE_VERSION.ordinal());
        map.put("key_param_broadcom_partition",type);
        map.put("key_param_broadcom_update_image_name", imageName);
        return execSetting(map);
    }


    /**
     * Sends EG_SET_PSP_SET_RDPAWANTYPE for the given partition. activatePartition also reaches it,
     * and its flag becomes that method's result.
     */
    @Override
    public boolean setRdpaWanType(OnuType type) throws Exception {
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_SET_PSP_SET_RDPAWANTYPE.ordinal());
        map.put("key_param_broadcom_partition",type);
        return execSetting(map);
    }

    /**
     * Passes the LanMode enum itself in the map, and returns the command's flag.
     */
    @Override
    public boolean setLanMode(LanMode mode) throws Exception {
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_SET_LANMODE.ordinal());
        map.put("key_param_lan_mode", mode);
        return execSetting(map);
    }

    @Override
    public LanMode getLanMode() throws Exception {
        HashMap<String, Object> map = new HashMap();
        HashMap<String, Object> resCollect = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_LANMODE.ordinal());
        resCollect.putAll(execQuery(map));
        // A reply without key_param_lan_mode maps to LanMode.UNKNOWN, so callers get an enum value
        // instead of null in that case.
        if(resCollect.containsKey("key_param_lan_mode")){
            return (LanMode) resCollect.get("key_param_lan_mode");
        }
        return LanMode.UNKNOWN;
    }

    /**
     * Returns null when the reply holds no key_param_gpon_reg_state entry.
     */
    @Override
    public RegisterState getGponRegState() throws Exception {
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.G_GET_GPON_REG.ordinal());
        return (RegisterState) execQuery(map).get("key_param_gpon_reg_state");
    }

    /**
     * Returns null when the reply holds no key_param_gpon_auth_state entry.
     */
    @Override
    public AuthStep getGponAuthState() throws Exception {
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.G_GET_LOID_AUTH.ordinal());
        return (AuthStep) execQuery(map).get("key_param_gpon_auth_state");
    }

    /**
     * Returns execQuery's map directly, without copying it into a new map as getLoidInfo does.
     */
    @Override
    public HashMap<String, Object> getAcsRegister() throws Exception {
        LogUtil.error(logTag, "获取ACS注册状态 ... ");
        HashMap<String, Object> map = new HashMap();
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_ACS_REGISTE.ordinal());
        return execQuery(map);
    }

    /**
     * Registers with the ACS through EG_SET_ACS_REGISTE, sending the LOID and password keys that
     * setLoid uses. An empty LOID throws IllegalArgumentException instead of returning false.
     */
    @Override
    public boolean setAcsRegister(String loid, String pwd) throws Exception {
        if (TextUtils.isEmpty(loid)) {
            throw new IllegalArgumentException("loid==null");
        }
        // An empty password is sent as an empty string, and a non-empty one is trimmed. The
        // password key is therefore always present, unlike in setLoid.
        if (TextUtils.isEmpty(pwd)) {
            pwd = "";
        }
        pwd = pwd.trim();

        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_param_epon_loid", loid);
        map.put("key_param_onu_loid_pwd", pwd);
        map.put("key_cmd_id", CmdId.EG_SET_ACS_REGISTE.ordinal());
        return execSetting(map);
    }

    /**
     * Sends EG_HEARTBEAT with no parameters and returns its flag.
     */
    @Override
    public boolean sendHeartbeat() throws Exception {
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_HEARTBEAT.ordinal());
        return execSetting(map);
    }

    /**
     * Sends G_SET_OMCI_DEBUG with no parameters, after writing a debug log line.
     */
    public boolean enableOmciDebug() throws Exception {
        LogUtil.debug(logTag, "打开了OMCI debug ... ");
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.G_SET_OMCI_DEBUG.ordinal());
        return execSetting(map);
    }

    /**
     * 指定PC的IP地址
     */
    public boolean pullOmciLog(String tftpServerIp) throws Exception {
        // tftpServerIp is passed through unchecked as key_param_host_ip, so a null or empty
        // address still sends G_SET_PULL_OMCI.
        LogUtil.debug(logTag, "开始传输OMCI Log文件 ... ");
        HashMap<String, Object> map = new HashMap();
        map.put("key_param_host_ip", tftpServerIp);
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.G_SET_PULL_OMCI.ordinal());
        return execSetting(map);
    }

    /**
     * 打开光纤到 LAN 的映射
     */
    @Override
    public boolean mapOpticalToLan() throws Exception {
        // Sends EG_SET_OPTICAL_MAPPING_TO_LAN with no parameters and returns its flag.
        LogUtil.debug(logTag, "打开光纤映射 ... ");
        HashMap<String, Object> map = new HashMap();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_SET_OPTICAL_MAPPING_TO_LAN.ordinal());
        return execSetting(map);
    }

    @Override
    public String getAccessType() throws Exception {
        // Returns the key_param_accesstype text from EG_GET_ACCESS_TYPE, or null when the reply
        // lacks that key.
        LogUtil.debug(logTag, "打开光纤映射 ... ");
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", CmdId.EG_GET_ACCESS_TYPE.ordinal());
        return (String) execQuery(map).get("key_param_accesstype");
    }

}
