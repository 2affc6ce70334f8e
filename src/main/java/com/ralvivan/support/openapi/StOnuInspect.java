/*
 * Exposes ONU operations through one shared instance that forwards each call to the OnuManager
 * singleton: initialisation and reset, SN, LOID and MAC registration, optical and PON registration
 * status, PPPoE and other WAN setup, LAN mode, zero configuration and state callbacks.
 * Initialisation progress and failures come back through the OnuStateListener handed over by
 * setOnuStateListener, not through return values. Exceptions from the manager propagate from most
 * methods, and only saveConfig catches them and turns them into false.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.CmdFactory;
import com.ralvivan.OnuDefs;
import com.ralvivan.OnuManager;
import com.ralvivan.OnuState;
import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.OnuConfig;

import java.util.ArrayList;

/**
 * 说明：ONU相关的测试接口，包括· ONU上电、初始化及配置 ·PON口管理类
 */
public class StOnuInspect {
    /**
     * Reasons passed to OnuStateListener.onInitFailed.
     */
    public enum ONU_ERROR_NUM {
        ERROR_NO_ONU_SYSTEM_FILE, //情况描述 ：无ONU系统文件
        ERROR_LAN_SETUP_ERROR, //情况描述 ：主机网卡设置错误
        ERROR_ALREADY_IN_USE, //情况描述 ：ONU网络已经被占用
        ERROR_DISCONNECT_TELNET, //情况描述 ：telnet连接断开后
        ERROR_POWERED_FAILED, //情况描述 ：系统无法重启
        ERROR_UNKNOWN, //未知异常
        ;
    }

    /**
     * Returned by getPPPoEWanState; the listener's onPPPoEStateChanged reports a different type,
     * OnuDefs.PppoeResult.
     */
    public enum PPPoEState { // 拨号状态转换逻辑：无拨号->断开->连接中-> 连接
        NO_CONNECTION, // 无拨号
        DISCONNECTED, // 断开
        CONNECTING, // 连接中
        CONNECTED, // 连接
    }

    // 说明：ONU业务初始化时的状态提醒
    public interface OnuStateListener {
        // 情况描述： ONU初始化成功
        void onInitSuccess();

        // 情况描述： ONU初始化失败
        void onInitFailed(ONU_ERROR_NUM errorId);

        // 情况描述： ONU初始化取消完毕
        void onInitCanceled();

        // 情况描述： 取消或卸载ONU
        void onDestroy();

        // 情况描述：ONU初始化中，其回调参数表示初始化的进度提醒
        void onInitializing(int progressSteps);

        // 情况描述：PPPoE连接状态回调
        void onPPPoEStateChanged(OnuDefs.PppoeResult pppoeState);
    }

    /**
     * Passed to OnuManager together with the config by startZeroConfig; its single method takes an
     * OnuDefs.RegisterMachine value.
     */
    public interface ZeroConfigStateListener {
        // 状态回调
        void onStateChanged(OnuDefs.RegisterMachine registerMachine);
    }

    /**
     * Fetched once in the constructor and never reassigned, so every call goes to the same manager
     * instance.
     */
    private OnuManager mOnuManager = null;
    private static StOnuInspect mStOnuInspect = null;

    // 说明：获取StOnuInspect实例
    public static StOnuInspect initializer() {
        // Creates the single instance on the first call and returns that same instance on every
        // later call.
        if (null == mStOnuInspect) {
            mStOnuInspect = new StOnuInspect();
        }
        return mStOnuInspect;
    }

    private StOnuInspect() {
        this.mOnuManager = OnuManager.getInstance();
    }

    /**
     * 初始化Onu，同该onu相关的操作必须要先调用该函数
     *
     * @param type 光猫类型
     */
    public void init(OnuState.OnuType type) {
        mOnuManager.initOnuByType(type);
    }

    /**
     * 用于重置，重置后需要重新调用init接口才能正常使用
     */
    public void reset() {
        mOnuManager.stop();
    }

    /**
     * 停止掉初始化。该接口为异步接口，回调OnuStateListener.onInitCanceled()后表示取消成功
     */
    public boolean cancelInit() {
        return mOnuManager.cancelInit();

    }

    /**
     * 使配置生效，将配置保存到ONU中
     *
     * @return 失败或异常时返回false
     */
    public boolean saveConfig() {
        // Any exception from the manager, checked or runtime, is swallowed and reported as false,
        // so callers cannot tell a failed save from an error.
        try {
            return mOnuManager.saveConfig();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * ONU卸载。该接口为异步接口，回调OnuStateListener.onDestroy()后表示成功
     */
    public boolean destroy() {
        // Forwards to OnuManager.shutdownZte whatever ONU type was passed to init.
        return mOnuManager.shutdownZte();
    }

    /**
     * 查询读取rx功率
     *
     * @return rx功率
     */
    public String getRxPower() throws Exception {
        return this.mOnuManager.getRxPower();
    }

    /**
     * 修改Sn号以及密码，
     *
     * @param snPrefix sn前缀
     * @param sn       sn
     * @param snPwd    密码
     */
    public boolean setSN(String snPrefix, String sn, String snPwd) throws Exception {
        // Prefix, serial and password reach the manager unchanged; nothing is validated here.
        return this.mOnuManager.registerSn(snPrefix, sn, snPwd);
    }

    /**
     * 获取序列号的十六进制表示
     *
     * @return 十六进制字符串
     */
    public String getSnHex() throws Exception {
        return this.mOnuManager.getSnHex();
    }

    /**
     * 获取序列号
     */
    public String getSn() throws Exception {
        return this.mOnuManager.getSn();
    }

    /**
     * 设置LOID及密码
     *
     * @param loid    LOID
     * @param loidPwd LOID密码
     */
    public boolean setLoid(String loid, String loidPwd) throws Exception {
        return this.mOnuManager.registerLoid(loid, loidPwd);
    }

    /**
     * 获取LOID
     */
    public String getLoid() throws Exception {
        return this.mOnuManager.getEponLoid();
    }

    /**
     * 设置MAC
     *
     * @param mac mac地址
     */
    public boolean setMac(String mac) throws Exception {
        return this.mOnuManager.setMac(mac);
    }

    /**
     * 获取MAC
     */
    public String getMac() throws Exception {
        return this.mOnuManager.getEponMac();
    }

    /**
     * 用于检查光链路通道
     */
    public boolean isOpticalConnected() throws Exception {
        return this.mOnuManager.isOpticalConnected();
    }

    /**
     * 获取GPON注册状态
     */
    public OnuDefs.RegisterState getGponRegState() throws Exception {
        return this.mOnuManager.getGponRegState();
    }

    /**
     * 获取GPON鉴权状态
     */
    public OnuDefs.AuthStep getGponAuthState() throws Exception {
        return this.mOnuManager.getGponAuthState();
    }

    /**
     * 获取EPON注册及鉴权状态
     */
    public OnuDefs.RegisteredState getEponRegAuthState() throws Exception {
        return this.mOnuManager.getEponRegAuthState();
    }

    /**
     * 将网关、DNS1、DNS2设置到ONU上
     */
    public boolean setGatewayDNS2ONU() {
        // Takes no arguments, so the gateway and DNS values come from state held in the manager,
        // not from this call.
        return this.mOnuManager.setGatewayAndDns();
    }

    /**
     * 获取PPPoE宽带参数
     */
    public BeanOnuWanInstance getPPPoEWan() throws Exception {

        return this.mOnuManager.getPppoeWan();
    }

    /**
     * 获取PPPoE运行状态
     */
    public PPPoEState getPPPoEWanState() throws Exception {
        // Returns this class's PPPoEState enum straight from the manager.
        return mOnuManager.getPppoeState();
    }

    /**
     * 设置PPPoE宽带参数
     *
     * @param instance WAN实例参数
     * @return 设置成功返回true，失败返回false。
     */
    public boolean setPPPoEWan(BeanOnuWanInstance instance) throws Exception {
        return this.mOnuManager.setPppoeWan(instance);
    }

    /**
     * 获取ONU的lan口模式
     */
    public OnuDefs.LanMode getLanMode() throws Exception {
        return this.mOnuManager.getLanMode();
    }

    /**
     * 设置onu lan口工作模式
     *
     * @param mode lan口工作模式
     */
    public void setLanMode(OnuDefs.LanMode mode) throws Exception {
        this.mOnuManager.setLanMode(mode);
    }

    /**
     * 创建新的WAN实例
     *
     * @param wans WAN实例配置
     * @return true：创建ok， false：创建失败
     */
    public boolean createWans(ArrayList<BeanOnuWanInstance> wans)
            throws Exception {
        // Runs CmdFactory.createCmdsUtil() on every call before the WAN list is handed to the
        // manager; an exception from either step propagates.
        CmdFactory.createCmdsUtil();
        return this.mOnuManager.saveWanInstances(wans);
    }

    /**
     * 开启ONU零配置，
     *
     * @param config   零配置所需要的参数
     * @param callback 状态回调
     */
    public boolean startZeroConfig(OnuConfig config,
                                   ZeroConfigStateListener callback) {
        // The config and callback pass to the manager unchanged, and nothing is caught here.
        return mOnuManager.startZeroConfig(config, callback);
    }

    /**
     * 说明：设置业务初始化时的状态提醒回调。
     *
     * @param l 回调接口
     */
    public void setOnuStateListener(OnuStateListener l) {
        // Hands the listener to the manager; this class keeps no reference to it.
        this.mOnuManager.setStateListener(l);
    }
}
