/*
 * Default implementation of the device command set in which nearly every operation does nothing:
 * setters return false, queries return null, and only isReady and commit return true. A subclass
 * overrides only the operations its device supports. Commands go out through execute to the shared
 * OnuManager3 instance, and checkResult reads the success flag from the reply. applyConfig drives
 * a whole configuration through the overridable setters in a fixed sequence, so a subclass gets
 * bulk provisioning by overriding the individual steps.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.MacUtil;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseOnuCommands implements OnuCommands {
    private static final String TAG = "BaseOnuCmdsUtil";

    /**
     * Shared sender taken from OnuManager3.getInstance() in the constructor; execute and therefore
     * checkResult depend on it.
     */
    protected OnuManager3 exec = null;


    public BaseOnuCommands() {
        this.exec = OnuManager3.getInstance();
    }

    @Override
    public boolean authLoid(String loid, String pwd) throws Exception {
        return false;
    }

    @Override
    public boolean setMacAddress(String mac) throws Exception {
        return false;
    }

    @Override
    public boolean setMacAtIndex(int index, String mac) throws Exception {
        return false;
    }

    @Override
    public boolean setMode(GponAuthConstants.WanMode mode) throws Exception {
        return false;
    }

    /**
     * Defaults to true, unlike the other operations, so a subclass with no readiness check is
     * treated as ready.
     */
    @Override
    public boolean isReady() throws Exception {
        return true;
    }

    /**
     * Neither addWanInstance nor deleteWanInstance is declared in OnuCommands. replaceWanInstances
     * calls both, so a subclass must override them for applyConfig's WAN step to do anything. With
     * this default, any non-empty WAN list makes that step false.
     */
    public boolean addWanInstance(WanConfig instance) throws Exception {
        return false;
    }

    public boolean deleteWanInstance(String instanceName) throws Exception {
        return false;
    }

    @Override
    public boolean setSerialNumber(final String snPrefix, final String sn, final String snPwd) throws Exception {
        return false;
    }

    @Override
    public boolean setTr069Id(String tr069Oui, String tr069Sn) throws Exception {
        return false;
    }

    @Override
    public boolean setTr069Server(String url, String user, String pwd, String fReqUser, String fReqPwd) throws Exception {
        return false;
    }

    @Override
    public boolean reboot() throws Exception {
        return false;
    }

    /**
     * Returns true without sending anything, so a commit on a subclass that has no commit step
     * reads as success.
     */
    @Override
    public boolean commit() throws Exception {
        return true;
    }

    @Override
    public boolean clearConfig() throws Exception {
        return false;
    }

    @Override
    public boolean setPppoeAccount(String user, String pwd, String mac) throws Exception {
        return false;
    }

    @Override
    public boolean resetConfig() throws Exception {
        return false;
    }

    @Override
    public boolean setLoid(String loid, String pwd) throws Exception {
        return false;
    }

    @Override
    public boolean setOltAddress(String ip, String port) throws Exception {
        return false;
    }

    @Override
    public boolean setOltPort(String ip, String port) throws Exception {
        return false;
    }

    @Override
    public boolean startOtdr() throws Exception {
        return false;
    }

    @Override
    public boolean stopOtdr() throws Exception {
        return false;
    }

    @Override
    public boolean startCapture() throws Exception {
        return false;
    }

    @Override
    public boolean stopCapture() throws Exception {
        return false;
    }

    @Override
    public boolean enableVoip() throws Exception {
        return false;
    }

    @Override
    public boolean disableVoip() throws Exception {
        return false;
    }

    @Override
    public boolean enableRegister() throws Exception {
        return false;
    }

    @Override
    public boolean isOnline() throws Exception {
        return false;
    }

    @Override
    public HashMap<String, Object> getWanStatus() throws Exception {
        return null;
    }

    @Override
    public HashMap<String, Object> getLaserStatus() throws Exception {
        return null;
    }

    @Override
    public HashMap<String, Object> getRegInfo() throws Exception {
        return null;
    }

    @Override
    public WanConfig getWanInstance(String name) throws Exception {
        return null;
    }

    @Override
    public HashMap<String, Object> getPonStatus() throws Exception {
        return null;
    }

    @Override
    public HashMap<String, Object> getOnuStatus() throws Exception {
        return null;
    }

    @Override
    public HashMap<String, Object> getDevInfo() throws Exception {
        return null;
    }

    @Override
    public HashMap<String, Object> getVersionInfo() throws Exception {
        return null;
    }

    @Override
    public HashMap<String, Object> getMacInfo() throws Exception {
        return null;
    }

    @Override
    public HashMap<String, Object> getAlarmInfo() throws Exception {
        return null;
    }

    @Override
    public HashMap<String, Object> getAuthInfo() throws Exception {
        return null;
    }

    @Override
    public HashMap<String, Object> getLaserRx() throws Exception {
        return null;
    }

    /**
     * replaceWanInstances loops over this result. With the null default, applyConfig throws
     * NullPointerException at that loop unless a subclass returns a list.
     */
    @Override
    public ArrayList<WanConfig> getWanInstances() throws Exception {
        return null;
    }

    @Override
    public GponAuthConstants.RegState getRegState() throws Exception {
        return null;
    }

    @Override
    public GponAuthConstants.RegStep getRegStep() throws Exception {
        return null;
    }

    @Override
    public GponAuthConstants.AuthState getAuthState() throws Exception {
        return null;
    }

    @Override
    public OnuState.OnuType getOnuType() throws Exception {
        return null;
    }

    @Override
    public OnuState.OnuType getPonType() throws Exception {
        return null;
    }

    @Override
    public boolean setPonType(OnuState.OnuType onuType) throws Exception {
        return false;
    }

    @Override
    public boolean setFirmwareImage(OnuState.OnuType image, String filename) throws Exception {
        return false;
    }

    @Override
    public boolean loadFirmware(OnuState.OnuType image) throws Exception {
        return false;
    }

    @Override
    public boolean isDefaultMode() throws Exception {
        return false;
    }

    @Override
    public boolean isLocked() throws Exception {
        return false;
    }

    /**
     * Sends the map through execute and returns the key_exec_result flag. A null reply, or one
     * without that key, counts as failure and is not logged. A false flag is logged together with
     * the key_exec_failed_detail text. HexUtil.checkResult builds replies of exactly this shape.
     */
    protected boolean checkResult(HashMap<String, Object> params) throws Exception {
        HashMap<String, Object> res = execute(params);
        if (res != null && res.containsKey("key_exec_result")) {
            LogUtil.debug(TAG, "返回的结果" + res.toString());
            boolean bRet = (boolean) res.get("key_exec_result");
            if (!bRet) {
                String failed = (String) res.get("key_exec_failed_detail");
                LogUtil.error(TAG, params.toString() + " 设置失败-->" + failed);
            }
            return bRet;
        }
        return false;
    }

    /**
     * The only route from the base class to the device. checkResult goes through it, so overriding
     * it redirects every checked command.
     */
    protected HashMap<String, Object> execute(HashMap<String, Object> params) throws Exception {
        return exec.sendCommand(params);
    }

    /**
     * Pushes a whole OnuInfo to the device in a fixed order: serial, PON MAC, WAN instances,
     * TR-069 server and id, then LOID. A null config returns false before anything is sent.
     * Returns true only if every step that runs succeeds; a step the subclass skips for want of a
     * value (e.g. an empty LOID) returns false.
     */
    public boolean applyConfig(OnuInfo config) throws Exception {
        if (config == null) {
            return false;
        }
        // Each step is combined with &=, which does not short-circuit. A failed step therefore
        // never stops the later steps from being sent; it only makes the final result false.
        boolean bret = true;
        //设置sn
        String sn = config.sn;
        String mac = config.mac;
        String snPwd = config.snPwd;
        // The serial is applied only when its length is 5 to 15. The first four characters become
        // the prefix and the rest the serial: a 12-character value gives a 4-character prefix and
        // an 8-character remainder. Empty or out-of-range serials are skipped and leave bret
        // unchanged.
        if (!TextUtils.isEmpty(sn) && sn.length() < 16 && sn.length() > 4) {
            // A non-empty password must be exactly 10 characters; otherwise the whole apply
            // returns false before anything is sent. An empty password is passed on to
            // setSerialNumber as is.
            if (!TextUtils.isEmpty(snPwd) && snPwd.length() != 10) {
                return false;
            }
            String snPrefix = sn.substring(0, 4);
            sn = sn.substring(4);
            bret &= setSerialNumber(snPrefix, sn, snPwd);
        }
        //设置ponMac地址
        if (!TextUtils.isEmpty(mac) && mac.length() >= 17) {
            if (MacUtil.isValid(mac)) {
                bret &= setMacAddress(mac);
            }
        }
        //设置wan通道
        bret &= replaceWanInstances(config.getWans());
        //设置tr069 cwmp
        bret &= setTr069Server(config.itmsConfig.url,
                config.itmsConfig.user,
                config.itmsConfig.pwd,
                config.itmsConfig.reqUser,
                config.itmsConfig.reqPwd);
        bret &= setTr069Id(config.itmsConfig.tr069Oui,
                config.itmsConfig.tr069Sn);
        //设置loid
        bret &= authLoid(config.loid, config.loidPwd);
        return bret;
    }

    /**
     * Deletes every current instance before adding the new ones, so the device ends up with only
     * the given list. Delete results are ignored. Returns true only if every add succeeded, and
     * false for an empty list.
     */
    private boolean replaceWanInstances(ArrayList<WanConfig> wans) throws Exception {
        boolean ret = !wans.isEmpty();
        // The current list is read before anything is changed, so the delete loop removes exactly
        // what existed beforehand and not the instances added below.
        ArrayList<WanConfig> wanInstance = getWanInstances();
        for (WanConfig beanOnuWanInstance : wanInstance) {
            deleteWanInstance(beanOnuWanInstance.getInstanceName());
        }
        // &= keeps going after a failed add, so later instances are still attempted.
        for (WanConfig beanOnuWanInstance : wans) {
            ret &= addWanInstance(beanOnuWanInstance);
        }
        return ret;
    }
}
