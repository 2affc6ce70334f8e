/*
 * Turns each high-level device operation into a command map and passes it to the inherited
 * execSetting, which returns a success flag, or execQuery, which returns a reply map. Every map
 * carries key_cmd_type set to the singleton exec type and key_cmd_id set to an OnuCommandId
 * ordinal, plus any parameter keys that the command reads. Setters that write several values send
 * one command per value and gate each later step on the earlier result. Queries return the reply
 * itself, a copy of it, a single value from it, or a BeanOnuWanInstance built field by field. Each
 * method builds its own map, and startGemStat also reads the OnuDeviceState singleton.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.OnuDefs.AuthStep;
import com.ralvivan.OnuDefs.BusinessType;
import com.ralvivan.OnuDefs.CmdExecType;
import com.ralvivan.OnuDefs.LanMode;
import com.ralvivan.OnuDefs.NetMode;
import com.ralvivan.OnuDefs.RegisterState;
import com.ralvivan.OnuDefs.RegisteredState;
import com.ralvivan.OnuDefs.VlanMode;
import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 中兴工具类
 */
public class OnuCmdsUtilsZTE extends BaseOnuCmdUtil {


    /**
     * Tag passed to every LogUtil.error call in this class, so all of its log lines share one
     * source label.
     */
    private final String logTag = "OnuCmdsUtilsZTE";

    @Override
    public boolean setLoid(String loid, String pwd) throws Exception {
        // LOID and password go out as two separate commands. The password step runs only when the
        // LOID write returned true, so a null or empty loid sends nothing and returns false. Once
        // the LOID write succeeds, pwd must be non-null because its length is read.
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        //设置LOID
        if (!TextUtils.isEmpty(loid)) {
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.EG_SET_LOID.ordinal());
            map.put("key_param_epon_loid", loid);
            bRet = execSetting(map);
        }
        //设置LOID密码
        if (bRet) {
            // Only a zero-length password is replaced, so "" is sent as the text "null", while a
            // password of spaces is sent unchanged.
            if (pwd.length() < 1)//密码不存在时，设置null
                pwd = "null";
            // Cleared so that key_param_epon_loid from the first command is not carried into the
            // password command.
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.EG_SET_LOID_PWD.ordinal());
            map.put("key_param_onu_loid_pwd", pwd);
            bRet = execSetting(map);
        }
        return bRet;
    }

    @Override
    public boolean setMac(String mac) throws Exception {
        // A null or empty mac returns false without sending anything. Otherwise the result of the
        // single E_SET_MAC command is returned as is.
        HashMap<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(mac)) {
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.E_SET_MAC.ordinal());
            map.put("key_param_epon_mac", mac);
            return execSetting(map);
        }
        return false;
    }

    @Override
    public boolean mapOpticalToLan() throws Exception {
        // A command with no parameters, and its execSetting result is the method's result.
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_SET_OPTICAL_MAPPING_TO_LAN.ordinal());
        return execSetting(map);
    }

    @Override
    public boolean setLanMode(LanMode mode) throws Exception {
        // The LanMode enum value itself goes into the map under key_param_lan_mode, the same key
        // that getLanMode reads back from the EG_GET_LANMODE reply.
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_SET_LANMODE.ordinal());
        map.put("key_param_lan_mode", mode);
        return execSetting(map);
    }

    @Override
    public boolean setPortMac(int index, String mac) throws Exception {
        // mac must be non-null, because isEmpty is called on it directly. An empty mac returns
        // false without sending.
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        if (!mac.isEmpty()) {
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.EG_SET_WAN_MAC.ordinal());
            String key = "";
            // The port index picks the parameter key that carries the MAC. For example, index 3
            // sends the MAC under key_param_pon_mac3 with the EG_SET_WAN_MAC command, and only the
            // indexes 1 to 5 have a case here.
            switch (index) {
                case 1:
                    key = "key_param_pon_mac1";
                    break;
                case 2:
                    key = "key_param_pon_mac2";
                    break;
                case 3:
                    key = "key_param_pon_mac3";
                    break;
                case 4:
                    key = "key_param_pon_mac4";
                    break;
                case 5:
                    key = "key_param_pon_mac5";
                    break;
            }
            map.put(key, mac);
            bRet = execSetting(map);
        }
        return bRet;
    }

    /**
     * 设置WAN连接实例
     */
    @Override
    public boolean addWanInstance(BeanOnuWanInstance instance) throws Exception {
        // The whole bean goes under key_param_wan_instance, and its net mode chooses which of four
        // command ids is sent. After a successful write, EG_SET_SAVE_DB is sent and its result is
        // ignored, so the return value reflects only the WAN write.
        boolean bRet = false;
        // instance must be non-null, and so must its net mode, since a Java switch on a null enum
        // throws NullPointerException.
        NetMode mode = instance.getNetMode();
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_param_wan_instance", instance);
        switch (mode) {
            case ONU_NET_STATIC://设置静态地址 IP 连接
                map.put("key_cmd_id", OnuCommandId.EG_SET_WAN_STATIC.ordinal());
                break;
            case ONU_NET_DHCP://设置自动获取地址 IP 连接
                map.put("key_cmd_id", OnuCommandId.EG_SET_WAN_DHCP.ordinal());
                break;
            case ONU_NET_BRIDGE://桥连接实例
                map.put("key_cmd_id", OnuCommandId.EG_SET_WAN_BRIDGE.ordinal());
                break;
            case ONU_NET_PPPOE://PPPoE 拨号连接
                map.put("key_cmd_id", OnuCommandId.EG_SET_WAN_PPPOE.ordinal());
                break;
            default:
                LogUtil.error(logTag, "没有wan连接类型");
                break;
        }
        bRet = execSetting(map);
        if (bRet) {
            // The map is cleared so that the save command is sent without the instance bean.
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.EG_SET_SAVE_DB.ordinal());
            execSetting(map);
        }
        return bRet;
    }

    /**
     * 删除一条wan连接实例
     */
    @Override
    public boolean removeWanInstance(String instanceName) throws Exception {
        // A null or empty name throws IllegalArgumentException before any command is built, so
        // nothing is sent to the device.
        if (TextUtils.isEmpty(instanceName)) {
            throw new IllegalArgumentException();
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        param.put("key_cmd_id", OnuCommandId.EG_DEL_WAN_INSTANCE.ordinal());
        param.put("key_param_wan_instance_name", instanceName);
        return execSetting(param);
    }

    @Override
    public boolean setSnAndPassword(String snPrefix, String sn, String snPwd) throws Exception {
        // snPrefix must be non-null, since isEmpty is called on it directly. The three writes run
        // in order: prefix, SN, then password. For example, with prefix "", sn "X" and password
        // "", only the SN is sent and its result is returned. If a non-empty prefix fails, neither
        // the SN nor the password is sent, and false is returned.
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        if (!snPrefix.isEmpty()) {
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.G_SET_SN_PREFIX.ordinal());
            map.put("key_param_gpon_sn_prefix", snPrefix);
            bRet = execSetting(map);
        }
        // The SN goes out only when the prefix was accepted or no prefix was given.
        if (!TextUtils.isEmpty(sn) && (bRet || snPrefix.isEmpty())) {
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.G_SET_SN.ordinal());
            map.put("key_param_gpon_sn", sn);
            bRet = execSetting(map);
        }
        // The password is sent only when the latest write succeeded. If the prefix and the SN are
        // both empty, nothing has set bRet, so the password is skipped and false is returned. A
        // successful prefix followed by an empty SN still lets the password go out.
        if (!TextUtils.isEmpty(snPwd) && bRet) {
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.G_SET_SN_PWD.ordinal());
            map.put("key_param_gpon_sn_pwd", snPwd);
            bRet = execSetting(map);
        }
        return bRet;
    }

    @Override
    public boolean setTr069OuiSn(String tr069Oui, String tr069Sn) throws Exception {
        // Both arguments must be non-null. With only the OUI non-empty, the result is simply the
        // result of the OUI write.
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        //设置TR069OUI
        if (!tr069Oui.isEmpty()) {
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.EG_SET_TR069_OUI.ordinal());
            map.put("key_param_cpe_oui", tr069Oui);
            bRet = execSetting(map);
        }

        //设置TR069SN
        if (!tr069Sn.isEmpty()) {
            // Because & does not short-circuit, the SN command is still sent after a failed OUI
            // write. For example, an OUI failure followed by an SN success gives false & true,
            // which is false.
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.EG_SET_TR069_SN.ordinal());
            map.put("key_param_cpe_sn", tr069Sn);
            // The result is true only if each step that ran succeeded, so a failed OUI write is not
            // hidden by the SN write. Both values must be non-null, and with both empty nothing is
            // sent and false is returned.
            bRet = (tr069Oui.isEmpty() || bRet) & execSetting(map);
        }
        return bRet;
    }

    @Override
    public boolean setAcsInfo(String url, String user, String pwd, String fReqUser, String fReqPwd) throws Exception {
        // url must be non-empty, while user and pwd are passed as given. After the ACS write
        // succeeds, setTr069RequestInfo runs with fReqUser and fReqPwd, so true means both
        // commands succeeded. Because an empty request user or password makes that helper return
        // false, such input turns the whole call false even though the ACS data was written.
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        if (!url.isEmpty()) {
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.EG_SET_TR069ACS_INFO.ordinal());
            map.put("key_param_tr069_acs_url", url);
            map.put("key_param_tr069_acs_user", user);
            map.put("key_param_tr069_acs_pwd", pwd);
            bRet = execSetting(map);
            if (bRet) bRet = setTr069RequestInfo(fReqUser, fReqPwd);
        }
        return bRet;
    }

    //设置TR069请求信息
    private boolean setTr069RequestInfo(String user, String pwd) throws Exception {
        // Both user and pwd must be non-null and non-empty for the command to be sent. Otherwise
        // the helper returns false without touching the device.
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        if (!user.isEmpty() && !pwd.isEmpty()) {
            map.clear();
            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.EG_SET_TR069REQUEST_INFO.ordinal());
            map.put("key_param_tr069_request_user", user);
            map.put("key_param_tr069_request_pwd", pwd);
            bRet = execSetting(map);
        }
        return bRet;
    }

    @Override
    public boolean saveDb() throws Exception {
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        // Sends EG_SET_SAVE_DB, the same command addWanInstance issues after a successful write,
        // and returns its result.
        map.put("key_cmd_id", OnuCommandId.EG_SET_SAVE_DB.ordinal());
        bRet = execSetting(map);
        return bRet;
    }

    @Override
    public boolean startGemStat() throws Exception {
        // The GEM statistics start command is sent only when the device state reports an optical
        // port that is ready. Otherwise false is returned without sending anything.
        if (OnuDeviceState.getInstance().isOpticalPort() && OnuDeviceState.getInstance().isOpticalReady()) {
            HashMap<String, Object> map = new HashMap<>();

            map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
            map.put("key_cmd_id", OnuCommandId.G_GET_GEMSTAT_START.ordinal());
            return execSetting(map);
        }
        return false;
    }

    @Override
    public boolean stopGemStat() throws Exception {
        // Unlike the start method, stopping sends EG_SET_GEMSTAT_STOP's command with no check on
        // the optical state.
        HashMap<String, Object> map = new HashMap<>();

        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.G_GET_GEMSTAT_STOP.ordinal());
        return execSetting(map);
    }

    @Override
    public boolean startPppoeSimulation(String user, String pwd, String mac) throws Exception {
        HashMap<String, Object> param = new HashMap<>();
        param.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        // Sends EG_PPPOE_START with user, pwd and mac as given, without checks. stopPppoeSimulation sends
        // EG_PPPOE_STOP.
        param.put("key_cmd_id", OnuCommandId.EG_PPPOE_START.ordinal());
        param.put("key_param_pppoe_simu_user", user);
        param.put("key_param_pppoe_simu_pwd", pwd);
        param.put("key_param_pppoe_simu_mac", mac);
        return execSetting(param);
    }

    @Override
    public boolean stopPppoeSimulation() throws Exception {
        HashMap<String, Object> param = new HashMap<>();
        param.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        param.put("key_cmd_id", OnuCommandId.EG_PPPOE_STOP.ordinal());
        return execSetting(param);
    }

    @Override
    public boolean setAcsRegister(String loid, String pwd) throws Exception {
        // A null or empty loid throws IllegalArgumentException. A null or empty pwd becomes "",
        // and any password is trimmed, so " abc " is sent as "abc". Unlike setLoid, the LOID and
        // password travel together in one EG_SET_ACS_REGISTE command.
        if (TextUtils.isEmpty(loid)) {
            throw new IllegalArgumentException("loid==null");
        }
        if (TextUtils.isEmpty(pwd)) {
            pwd = "";
        }
        pwd = pwd.trim();
        HashMap<String, Object> map = new HashMap<>();
        //设置loid信息
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_param_epon_loid", loid);
        map.put("key_param_onu_loid_pwd", pwd);
        map.put("key_cmd_id", OnuCommandId.EG_SET_ACS_REGISTE.ordinal());
        return execSetting(map);
    }

    @Override
    public boolean enableTraceTelnet(String IP, String Port) throws Exception {
        // Logs through the error-level call before sending. The trace target IP and port travel in
        // the same command that enables tracing.
        LogUtil.error(logTag, "TRACE_ Enable");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        //trace Open
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_SET_TRACE_ENABLE.ordinal());
        // IP and Port are passed through as strings without checks. disableTraceTelnet sends the same two keys
        // with EG_SET_TRACE_DISABLE.
        map.put("key_param_trace_host_ip", IP);
        map.put("key_param_trace_host_port", Port);
        bRet = execSetting(map);

        return bRet;
    }

    @Override
    public boolean disableTraceTelnet(String IP, String Port) throws Exception {
        LogUtil.error(logTag, "TRACE_TR069 ON");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_SET_TRACE_DISABLE.ordinal());
        map.put("key_param_trace_host_ip", IP);
        map.put("key_param_trace_host_port", Port);
        bRet = execSetting(map);

        return bRet;
    }

    @Override
    public boolean enableTraceTablelist() throws Exception {
        // Sends the EG_SET_TRACE_TABLELIST_ON command with no parameters and returns the result of
        // execSetting.
        LogUtil.error(logTag, "TRACE_ TableList");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_SET_TRACE_TABLELIST_ON.ordinal());
        bRet = execSetting(map);

        return bRet;
    }

    @Override
    public boolean enableTraceTr069() throws Exception {
        LogUtil.error(logTag, "TRACE_TR069 ON");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        //trace tr069 ON
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        // Sends EG_SET_TRACE_TR069_ON, and disableTraceTr069 sends EG_SET_TRACE_TR069_OFF. The log text
        // names the command rather than the method.
        map.put("key_cmd_id", OnuCommandId.EG_SET_TRACE_TR069_ON.ordinal());
        bRet = execSetting(map);

        return bRet;
    }

    @Override
    public boolean disableTraceTr069() throws Exception {
        LogUtil.error(logTag, "TRACE_TR069 Off");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        //trace tr069 off
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_SET_TRACE_TR069_OFF.ordinal());
        bRet = execSetting(map);

        return bRet;
    }

    @Override
    public boolean enableTraceOam() throws Exception {
        LogUtil.error(logTag, "TRACE_OAM ON");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        //trace oam ON
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        // Sends EG_SET_TRACE_OAM_ON, and disableTraceOam sends EG_SET_TRACE_OAM_OFF.
        map.put("key_cmd_id", OnuCommandId.EG_SET_TRACE_OAM_ON.ordinal());
        bRet = execSetting(map);

        return bRet;
    }

    @Override
    public boolean disableTraceOam() throws Exception {
        LogUtil.error(logTag, "TRACE_OAM OFF");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        //trace oam OFF
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_SET_TRACE_OAM_OFF.ordinal());
        bRet = execSetting(map);

        return bRet;
    }

    @Override
    public boolean enableTraceOmci() throws Exception {
        LogUtil.error(logTag, "TRACE_OMCI ON");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        //trace omci ON
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        // Sends EG_SET_TRACE_OMCI_ON, and disableTraceOmci sends EG_SET_TRACE_OMCI_OFF.
        map.put("key_cmd_id", OnuCommandId.EG_SET_TRACE_OMCI_ON.ordinal());
        bRet = execSetting(map);

        return bRet;
    }

    @Override
    public boolean disableTraceOmci() throws Exception {
        LogUtil.error(logTag, "TRACE_OMCI ON");
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();

        //trace omci OFF
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_SET_TRACE_OMCI_OFF.ordinal());
        bRet = execSetting(map);

        return bRet;
    }

    @Override
    public boolean isOpticalConnected() throws Exception {
        // The link-state reply decides the result. It is true only when key_param_loss_info is
        // present and its String value does not contain "Los", and the match is case-sensitive.
        // For example, a value containing "Los" returns false, and a reply without the key also
        // returns false.
        boolean bRet = false;
        HashMap<String, Object> map = new HashMap<>();
        //cmd desc eg ponlinkstate optical
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_GET_LINK_STATE.ordinal());
        HashMap<String, Object> linkState = execQuery(map);
        if (linkState.containsKey("key_param_loss_info")) {
            String value = (String) linkState.get("key_param_loss_info");
            bRet = !value.contains("Los");
        }
        return bRet;
    }

    @Override
    public boolean reboot() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        // Sends EG_REBOOT and ignores its result. The returned answer comes only from the base
        // class reboot().
        map.put("key_cmd_id", OnuCommandId.EG_REBOOT.ordinal());
        execSetting(map);
        return super.reboot();
    }

    @Override
    public boolean reset() throws Exception {
        // EG_RESET is sent and its result is ignored. The calling thread then sleeps for 10000 ms,
        // which is ten seconds, and the method returns true unless that sleep is interrupted. An
        // InterruptedException propagates through the throws clause.
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_RESET.ordinal());
        execSetting(map);
        Thread.sleep(10000);
        return true;
    }

    @Override
    public HashMap<String, Object> getLoidInfo() throws Exception {
        HashMap<String, Object> map = new HashMap<String, Object>();
        HashMap<String, Object> resCollect = new HashMap<String, Object>();

        //cmd desc eg loid 查看
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_GET_LOID_INFO.ordinal());
        // Returns a copy of the EG_GET_LOID_INFO reply in a new map. getLanMode, getSnPwdInfo,
        // getEponRegAuthState, getAcsInfo and getAcsRequestInfo follow the same pattern for their
        // commands.
        resCollect.putAll(execQuery(map));

        return resCollect;
    }

    @Override
    public LanMode getLanMode() throws Exception {
        // The reply is copied first, then key_param_lan_mode is cast to LanMode. An absent key
        // yields LanMode.UNKNOWN, and a value of another type throws ClassCastException.
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();

        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_GET_LANMODE.ordinal());
        resCollect.putAll(execQuery(map));
        if (resCollect.containsKey("key_param_lan_mode")) {
            return (LanMode) resCollect.get("key_param_lan_mode");
        }
        return LanMode.UNKNOWN;
    }

    @Override
    public ArrayList<BeanOnuWanInstance> getWanInstances() throws Exception {
        // A null reply yields an empty list. Otherwise the collection under
        // key_param_wan_instance_list is copied through an unchecked cast, so the reply must carry
        // that key. addAll on a missing key, which is null, throws NullPointerException.
        ArrayList<BeanOnuWanInstance> listRet = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_GET_WAN_INFO.ordinal());
        HashMap<String, Object> temp = execQuery(map);
        if (temp != null) {
            listRet.addAll((Collection<BeanOnuWanInstance>) temp.get("key_param_wan_instance_list"));
        }
        return listRet;
    }

    @Override
    public BeanOnuWanInstance getWanInstance(String instanceName) throws Exception {
        // Builds a fresh bean whose instance name always comes from the argument. Each other field
        // is set only when its reply key is present, so any field the device leaves out keeps the
        // bean's default.
        HashMap<String, Object> param = new HashMap<>();
        param.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        param.put("key_cmd_id", OnuCommandId.EG_GET_WAN_INSTANCE.ordinal());
        // Here key_param_wan_instance carries the instance name as a String, while addWanInstance
        // puts a whole BeanOnuWanInstance under the same key.
        param.put("key_param_wan_instance", instanceName);
        HashMap<String, Object> res = execQuery(param);
        BeanOnuWanInstance wanInstance = new BeanOnuWanInstance();
        wanInstance.setInstanceName(instanceName);
        if (res.containsKey("key_param_wan_instance_name")) {
            wanInstance.setName((String) res.get("key_param_wan_instance_name"));
        }
        if (res.containsKey("key_param_wan_instance_netmode")) {
            wanInstance.setNetMode((NetMode) res.get("key_param_wan_instance_netmode"));
        }
        if (res.containsKey("key_param_wan_instance_ip")) {
            wanInstance.setIp((String) res.get("key_param_wan_instance_ip"));
        }
        if (res.containsKey("key_param_wan_instance_netmask")) {
            wanInstance.setMask((String) res.get("key_param_wan_instance_netmask"));
        }
        if (res.containsKey("key_param_wan_instance_netgate")) {
            wanInstance.setGate((String) res.get("key_param_wan_instance_netgate"));
        }
        if (res.containsKey("key_param_wan_instance_dns1")) {
            wanInstance.setDns1((String) res.get("key_param_wan_instance_dns1"));
        }
        if (res.containsKey("key_param_wan_instance_dns2")) {
            wanInstance.setDns2((String) res.get("key_param_wan_instance_dns2"));
        }
        if (res.containsKey("key_param_wan_instance_conn_state")) {
            String connState = (String) res.get("key_param_wan_instance_conn_state");
            wanInstance.setConnState(connState);
        }
        if (res.containsKey("key_param_wan_instance_nat_enable")) {
        }
        if (res.containsKey("key_param_wan_instance_vlan_id")) {
            // The VLAN id arrives as a String and is parsed with Integer.valueOf, so "100" becomes
            // 100. A non-numeric value throws NumberFormatException.
            wanInstance.setVlanID(Integer.valueOf((String) res.get("key_param_wan_instance_vlan_id")));
        }
        if (res.containsKey("key_param_wan_instance_vlan_tag")) {
            wanInstance.setVlanMode((VlanMode) res.get("key_param_wan_instance_vlan_tag"));
        }
        if (res.containsKey("key_param_wan_instance_business_mode")) {
            // The business mode list is taken through an unchecked cast. Its element type is not
            // checked until the elements are used.
            wanInstance.setBusinessMode((List<BusinessType>) res.get("key_param_wan_instance_business_mode"));
        }
        if (res.containsKey("key_param_wan_instance_ppppoe_user")) {
            wanInstance.setPppoeUser((String) res.get("key_param_wan_instance_ppppoe_user"));
        }
        if (res.containsKey("key_param_wan_instance_pppoe_pwd")) {
            wanInstance.setPppoePwd((String) res.get("key_param_wan_instance_pppoe_pwd"));
        }

        LogUtil.error(logTag, "收到的wan：" + wanInstance.toString());
        return wanInstance;
    }

    @Override
    public HashMap<String, Object> getRxPowerInfo() throws Exception {
        // Returns the EG_GET_LINK_STATE reply map itself rather than a copy, so callers receive
        // the same map object that execQuery produced.
        HashMap<String, Object> map = new HashMap<>();

        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_GET_LINK_STATE.ordinal());
        return execQuery(map);
    }

    @Override
    public HashMap<String, Object> getMacInfo() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        // Copies the E_GET_MAC reply into a new map, in the same way as the other copy-returning
        // getters.
        HashMap<String, Object> resCollect = new HashMap<>();

        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.E_GET_MAC.ordinal());
        resCollect.putAll(execQuery(map));

        return resCollect;
    }

    // SN 需先获取prefix。再获取 sn

    @Override
    public String getSnHex() throws Exception {
        // Both queries reuse one map, which is cleared between them. The SN query therefore
        // carries only its own command id.
        HashMap<String, Object> map = new HashMap<>();

        //查看SN前缀
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.G_GET_SN_PREFIX.ordinal());
        String snPrefix = (String) execQuery(map).get("key_param_gpon_sn_prefix");
        //查看SN
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.G_GET_SN.ordinal());
        String sn = (String) execQuery(map).get("key_param_gpon_sn");

        // The prefix is queried before the SN, and the prefix is hex-encoded with HexUtils.toHex
        // before the SN is appended. getSn runs the same two queries but joins the
        // raw prefix.
        return HexUtils.toHex(snPrefix) + sn;
    }

    @Override
    public String getSn() throws Exception {
        // String concatenation turns a missing value into the text "null". For example, a reply
        // without a prefix and an SN of "1234" gives "null1234".
        HashMap<String, Object> map = new HashMap<>();

        //查看SN前缀
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.G_GET_SN_PREFIX.ordinal());
        String snPrefix = (String) execQuery(map).get("key_param_gpon_sn_prefix");
        //查看SN
        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.G_GET_SN.ordinal());
        String sn = (String) execQuery(map).get("key_param_gpon_sn");

        // Unlike getSnHex, the prefix is concatenated as returned, without hex encoding.
        return snPrefix + sn;
    }

    @Override
    public HashMap<String, Object> getSnPwdInfo() throws Exception {
        // Copies the G_GET_SN_PWD reply into a new map and returns it.
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();

        //查看SN_PWD
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.G_GET_SN_PWD.ordinal());
        resCollect.putAll(execQuery(map));

        return resCollect;
    }

    @Override
    public HashMap<String, Object> getTr069OuiSnInfo() throws Exception {
        // Follows the same copy-the-reply pattern, here for the EG_GET_TR069_OUISN command.
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();

        //查看OUI SN
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_GET_TR069_OUISN.ordinal());
        resCollect.putAll(execQuery(map));
        return resCollect;
    }

    @Override
    public HashMap<String, Object> getAcsInfo() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();

        //查看TR069 ACS信息
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_GET_TR069ACS_INFO.ordinal());
        resCollect.putAll(execQuery(map));

        return resCollect;
    }

    @Override
    public HashMap<String, Object> getAcsRequestInfo() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> resCollect = new HashMap<>();

        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_GET_TR069REQUEST_INFO.ordinal());
        resCollect.putAll(execQuery(map));

        return resCollect;
    }

    @Override
    public HashMap<String, Object> getAcsRegister() throws Exception {
        // Logs before querying, then returns the EG_GET_ACS_REGISTE reply itself, not a copy.
        LogUtil.error(logTag, "获取ACS注册状态 ... ");
        HashMap<String, Object> map = new HashMap<>();

        map.clear();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_GET_ACS_REGISTE.ordinal());
        return execQuery(map);
    }

    @Override
    public RegisteredState getEponRegAuthState() throws Exception {
        HashMap<String, Object> map = new HashMap<>();

        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_GET_LINK_STATE.ordinal());

        // EG_GET_LINK_STATE is also used by isOpticalConnected, getRxPowerInfo, getGponRegState and
        // getMacInfo. Each picks a different key from the same reply. A missing key returns null,
        // and a value of another type fails the cast.
        return (RegisteredState) execQuery(map).get("key_param_epon_reg_auth_state");
    }

    @Override
    public RegisterState getGponRegState() throws Exception {
        // Reads key_param_gpon_reg_state from a fresh link-state query and casts it to
        // RegisterState. A missing key returns null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_GET_LINK_STATE.ordinal());
        return (RegisterState) execQuery(map).get("key_param_gpon_reg_state");
    }

    @Override
    public AuthStep getGponAuthState() throws Exception {
        // Reads key_param_gpon_auth_state from a fresh link-state query and casts it to AuthStep.
        // A missing key returns null.
        HashMap<String, Object> map = new HashMap<>();

        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_GET_LINK_STATE.ordinal());
        return (AuthStep) execQuery(map).get("key_param_gpon_auth_state");
    }

    @Override
    public String getAccessType() throws Exception {
        // Returns null in every case, and no command is sent to the device.
        return null;
    }

    @Override
    public boolean sendHeartbeat() throws Exception {
        // Sends the EG_HEARTBEAT command with no parameters and returns the result of execSetting.
        HashMap<String, Object> map = new HashMap<>();

        map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SINGLETON);
        map.put("key_cmd_id", OnuCommandId.EG_HEARTBEAT.ordinal());
        return execSetting(map);

    }
}
