/*
 * Wraps an optical network unit as a single shared object. Most getters and setters get a fresh
 * command helper from CmdFactory and forward one call to it, while init and stop requests go to
 * the OnuController singleton. The instance registers itself as a controller listener and turns
 * OnuEvent values into callbacks on an optional OnuStateListener. Zero-config applies and saves a
 * config, then requests ACS registration; if that is accepted, a background thread polls
 * registration progress every five seconds and reports it to a ZeroConfigStateListener that is
 * guarded by a read-write lock.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.OnuConfig;
import com.ralvivan.support.onu.bean.OnuInitParameter;
import com.ralvivan.support.openapi.StOnuInspect;
import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class OnuManager implements OnuNotify {
	private volatile boolean zeroConfigRunning=false;//是否在进行零配置
	/**
	 * Holds the config last passed to startZeroConfig, which applies it and reads its loid and
	 * loidPwd for ACS registration.
	 */
	private OnuConfig pendingConfig=null;

	public String getRxPower() throws Exception {
		// getRxPowerInfo returns a map, and the power string is read under "key_param_rx_power";
		// the cast fails if that entry holds a non-String value.
		return (String) CmdFactory.createCmdsUtil().getRxPowerInfo().get("key_param_rx_power");
	}

	public boolean isOpticalConnected() throws Exception {
		return CmdFactory.createCmdsUtil().isOpticalConnected();
	}

	public boolean registerSn(String snPrefix, String sn, String snPwd) throws Exception {
		return CmdFactory.createCmdsUtil().setSnAndPassword(snPrefix, sn, snPwd);
	}

	public String getSnHex() throws Exception {
		return CmdFactory.createCmdsUtil().getSnHex();
	}

	public String getSn() throws Exception {
		return CmdFactory.createCmdsUtil().getSn();
	}
	/**
	 * 获取GPON注册状态
	 */
	public OnuDefs.RegisterState getGponRegState() throws Exception {
		return CmdFactory.createCmdsUtil().getGponRegState();
	}

	public OnuDefs.AuthStep getGponAuthState() throws Exception {
		return CmdFactory.createCmdsUtil().getGponAuthState();
	}

	public OnuDefs.RegisteredState getEponRegAuthState() throws Exception {
		return CmdFactory.createCmdsUtil().getEponRegAuthState();
	}




	/**
	 * Epon登录
	 */
	public boolean registerLoid(String loid, String loidPwd) throws Exception {
		return CmdFactory.createCmdsUtil().setLoid(loid, loidPwd);
	}

	/**
	 * 获取Epon LOID
	 */
	public String getEponLoid() throws Exception {
		return (String) CmdFactory.createCmdsUtil().getLoidInfo().get("key_param_epon_loid");
	}

	/**
	 * 设置mac
	 */
	public boolean setMac(String mac) throws Exception {
		return CmdFactory.createCmdsUtil().setMac(mac);
	}

	/**
	 * 获取ePon的Mac
	 */
	public String getEponMac() throws Exception {
		return (String) CmdFactory.createCmdsUtil().getMacInfo().get("key_param_epon_mac");
	}
	/**
	 * Created lazily by getInstance. The constructor registers a listener and picks the base path,
	 * so it does this once for each instance created.
	 */
	private static OnuManager instance = null;
	private OnuManager() {
		// Registering here means controller events reach onEvent from construction on; they are
		// dropped until setStateListener supplies a listener.
		OnuController.getInstance().addListener(this);
		ModemMonitor oper = ModemMonitor.getInstance();
		if (oper != null) {
			// On a DATA2 model, ONU files live under /data2/onu_sys/, and under /data/widevine/
			// otherwise; this repeats the choice made by the static block.
			if (ModemMonitor.getInstance().getModel() ==
					ModemMonitor.ModelType.DATA2) {
				OnuManager.basePath = "/data2/onu_sys/";
			} else {
				OnuManager.basePath = "/data/widevine/";
			}
		} else {
			// A null ModemMonitor makes construction throw, so getInstance throws and instance
			// stays null. The static block instead falls back to /data/widevine/ in this case.
			String errorCn = "无法检测到当前运行的产品型号，请联系公司更新SDK";
			throw new RuntimeException(errorCn);
		}
	}

	public static OnuManager getInstance() {
		if (instance == null) {
			instance = new OnuManager();
		}
		return instance;

	}
	private StOnuInspect.OnuStateListener onuStateListener = null;

	public void setStateListener(StOnuInspect.OnuStateListener onuStateListener) {
		this.onuStateListener = onuStateListener;
	}

	/**
	 * Kept only to satisfy OnuNotify; results delivered here are ignored.
	 */
	@Deprecated
	@Override
	public void onResult(HashMap<String, Object> res) {
	}

	@Override
	public void onEvent(OnuEvent change, Object obj) {


		// With no listener set, events are discarded rather than queued.
		if (onuStateListener == null) {
			return;
		}
		switch (change) {

			// The payload type depends on the case: Integer for ONU_INITIALIZING, ONU_ERROR_NUM
			// for ONU_INIT_FAILED and PppoeResult for ONU_PPPOE_STATE. A payload of another type
			// throws ClassCastException on the caller's thread.
			case ONU_INITIALIZING:
				onuStateListener.onInitializing((Integer) obj);
				break;
			case ONU_INIT_SUC:
				onuStateListener.onInitSuccess();
				break;
			case ONU_DESTROY:
				onuStateListener.onDestroy();
				break;
			case ONU_INIT_FAILED:
				onuStateListener.onInitFailed((StOnuInspect.ONU_ERROR_NUM) obj);
				break;
			case ONU_PPPOE_STATE:
				OnuDefs.PppoeResult state = (OnuDefs.PppoeResult) obj;
				onuStateListener.onPPPoEStateChanged(state);
				break;
			default:
				break;
		}
	}

	private static String basePath;
	static {
		// Runs at class load, before any constructor, so basePath is set even if construction
		// later fails.
		ModemMonitor monitor = ModemMonitor.getInstance();
		if (monitor != null && monitor.getModel() == ModemMonitor.ModelType.DATA2) {
			OnuManager.basePath = "/data2/onu_sys/";
		} else {
			OnuManager.basePath = "/data/widevine/";
		}
	}
	public void initOnuByType(OnuState.OnuType type) {
		// Only the ONU type is set and other config fields keep their defaults; the init is forced
		// and does not use the ONU network.
		OnuConfig onuConfig = new OnuConfig();
		onuConfig.onuType = type;
		initOnuConfig(onuConfig, true, false);
	}

	public void initOnuConfig(OnuConfig config, boolean forceConfig, boolean useOnuNet) {
		// ZTE is always the manufacturer on this path.
		initOnuWithManufacturer(OnuState.Manufacturer.ZTE, config, forceConfig, useOnuNet);
	}




	public void initOnuWithManufacturer(OnuState.Manufacturer manufacture, OnuConfig config, boolean forceConfig, boolean useOnuNet) {

		OnuInitParameter initParameter = new OnuInitParameter();
		initParameter.onuConfig = config;
		initParameter.maxWaitTime = 120;
		initParameter.tftpRoot = basePath;
		// On a DATA2 model this gives "/data2/onu_sys/upgrade.bin".
		initParameter.sysFile = basePath + "upgrade" + ".bin";
		initParameter.workIntervalTime = -1;
		initParameter.forceConfig = forceConfig;
		initParameter.needPppoeWanCheck = useOnuNet;
		initParameter.manufacture = manufacture;
		if (useOnuNet) {
			initParameter.netCardGateway = OnuDefs.onuIp();
			initParameter.netCardDns1 = OnuDefs.onuIp();
			initParameter.netCardDns2 = "114.114.114.114";
		} else {
			initParameter.netCardGateway = null;
			initParameter.netCardDns1 = null;
			initParameter.netCardDns2 = null;
		}
		OnuController.getInstance().initOnu(initParameter);
	}
	/**
	 * Cancelling assumes a ZTE unit and does a full shutdown, because it passes power as false.
	 */
	public boolean cancelInit(){
		return shutdownZte();

	}
	public void stop(){

		// A reset error is only printed, so the connector is closed whether or not the reset
		// succeeded.
		try {
			CmdFactory.createCmdsUtil().reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		OnuController.getInstance().closeConnector();
	}
	public boolean shutdownZte() {
		return stopOnu(false, OnuState.Manufacturer.ZTE);

	}
	/**
	 * @param power    power标志这个onu是第一次连接还是使用power命令连接的
	 * @return
	 */
	public boolean stopOnu(boolean power, OnuState.Manufacturer manufacturer) {
		// Controller threads and the registration poller are stopped first, so no poll runs while
		// the ONU is shutting down or disconnecting.
		OnuController.getInstance().stopThreads();
		stopRegisterWatch();
		// power false does a manufacturer-specific shutdown, while power true only closes the
		// connector. The method returns true in every case.
		if (!power) {
			OnuController.getInstance().shutdown(manufacturer);
		} else {
			OnuController.getInstance().closeConnector();
		}
		return true;
	}

	public void applyConfig(OnuConfig config) throws Exception {
		BaseOnuCmdUtil cmdUtil = CmdFactory.createCmdsUtil();
		cmdUtil.configure(config);
		// saveDb stores the applied configuration; its boolean result is discarded here.
		cmdUtil.saveDb();
	}

	/**
	 * 得到Pppoe拨号账号信息
	 */
	public BeanOnuWanInstance getPppoeWan() throws Exception {
		BaseOnuCmdUtil cmdsUtil = CmdFactory.createCmdsUtil();
		return cmdsUtil.getPppoeWan();


	}

	/**
	 * 获取PPPoE的状态
	 */
	public StOnuInspect.PPPoEState getPppoeState() throws Exception {
		BeanOnuWanInstance ppoeWan = getPppoeWan();
		// A missing WAN gives NO_CONNECTION. Otherwise the state string is compared ignoring case:
		// "Connecting" gives CONNECTING, "Connected" gives CONNECTED, and any other value, null
		// included, gives DISCONNECTED.
		if (ppoeWan == null) {
			return StOnuInspect.PPPoEState.NO_CONNECTION;
		} else {
			String state = ppoeWan.getConnState();
			if ("Connecting".equalsIgnoreCase(state)) {
				return StOnuInspect.PPPoEState.CONNECTING;
			} else {
				if ("Connected".equalsIgnoreCase(state)) {
					return StOnuInspect.PPPoEState.CONNECTED;
				} else {
					return StOnuInspect.PPPoEState.DISCONNECTED;
				}
			}

		}

	}

	public OnuDefs.LanMode getLanMode() throws Exception {

		return CmdFactory.createCmdsUtil().getLanMode();

	}

	public void setLanMode(OnuDefs.LanMode mode) throws Exception {
		CmdFactory.createCmdsUtil().setLanMode(mode);
	}


	public boolean setPppoeWan(BeanOnuWanInstance instance) throws Exception {
		BaseOnuCmdUtil cmdsUtil = CmdFactory.createCmdsUtil();
		return cmdsUtil.setPppoeWan(instance);

	}

	public boolean saveWanInstances(ArrayList<BeanOnuWanInstance> wans) throws Exception {
		BaseOnuCmdUtil cmdsUtil = CmdFactory.createCmdsUtil();
		return cmdsUtil.setWanInstances(wans);
	}

	public boolean saveConfig() throws Exception {
		return CmdFactory.createCmdsUtil().saveDb();
	}

	public  boolean startZeroConfig(OnuConfig onuConfig, StOnuInspect.ZeroConfigStateListener callback) {
		pendingConfig=onuConfig;
		zeroConfigRunning=true;
		// Taking the write lock makes the listener swap wait for any poll that is inside
		// onStateChanged.
		configLock.writeLock().lock();
		this.zeroConfigListener=callback;
		configLock.writeLock().unlock();

		OnuController.getInstance().stopThreads();
		try {
			assert pendingConfig != null;
			BaseOnuCmdUtil cmdUtil = CmdFactory.createCmdsUtil();
			// 设置ONU模式
			cmdUtil.configure(pendingConfig);
			cmdUtil.saveDb();
			// 设置LOID
			boolean accepted = cmdUtil.setAcsRegister(pendingConfig.loid, pendingConfig.loidPwd);
			if (accepted){
				stopRegisterWatch();
				startRegisterWatch();
			}
			return accepted;
		}catch (Exception e){
			return false;
		}
	}
	private void startRegisterWatch() {
		// Does nothing while a poller exists; stopRegisterWatch clears the field so the next start
		// creates a new thread.
		if (registerThread == null) {
			registerThread = new RegisterThread();
			registerThread.start();
		}
	}
	public void stopRegisterWatch() {
		if (registerThread !=  null){
			// The interrupt cuts the five-second sleep short so run returns; the flag ends the
			// loop at its next check.
			registerThread.running=false;
			registerThread.interrupt();
			registerThread =null;
		}
	}
	private StOnuInspect.ZeroConfigStateListener zeroConfigListener=null;
	private RegisterThread registerThread =null;
	/**
	 * The readers are poll callbacks and the only writer is startZeroConfig.
	 */
	private  ReentrantReadWriteLock configLock=new ReentrantReadWriteLock(false);
	/**
	 * 每5秒查询一次注册进度并通知零配置监听器
	 */
	private class RegisterThread extends Thread{
		public boolean running=true;
		@Override
		public void run() {
			// One command helper is created per thread and reused for every poll.
			BaseOnuCmdUtil cmdUtil=CmdFactory.createCmdsUtil();
			while (running) {
				try {
					Map<String,Object> data=cmdUtil.getAcsRegister();
					// The gateway and DNS are reconfigured on every poll whose phase is SUCCESS,
					// not just once. The listener gets the RegisterMachine itself, not the phase.
					// A missing entry raises an exception, which is caught so polling goes on.
					OnuDefs.RegisterMachine process= (OnuDefs.RegisterMachine) data.get("key_param_onu_registe_progress");
					OnuDefs.RegisterPhase processValue=process.nextPhase();
					if (processValue==OnuDefs.RegisterPhase.SUCCESS){
						boolean b=setGatewayAndDns();
						LogUtil.info(OnuManager.class.getName(),"配置网卡-->"+(b?"成功":"失败"));
					}
					configLock.readLock().lock();
					try {
						if (zeroConfigListener!=null)
							zeroConfigListener.onStateChanged(process);
					} finally {
						configLock.readLock().unlock();
					}
				} catch (Exception e) {
					// Any failure is printed and the loop continues after the sleep.
					e.printStackTrace();
				}
				//继续执行
				try {
					sleep(5000);
				} catch (InterruptedException e) {
					// Interruption ends the thread directly.
					return;
				}
			}
		}
	}
	public boolean setGatewayAndDns() {
		// Both settings are attempted, and the result is true only when both succeed.
		boolean bg = NetCardManager.setGateway(OnuDefs.onuIp());
		boolean bd = NetCardManager.setDns(OnuDefs.onuIp(), "114.114.114.114");
		return bg&&bd;
	}
	/**当重启onu时备份上一次的网卡配置以便恢复**/
	private String savedDns1 = null;
	private String savedDns2 = null;
	private String savedGateway = null;
	/**
	 * Each call overwrites the previous snapshot.
	 */
	public void backupNetwork() {
		this.savedGateway = NetConfigHelper.getGateway();
		this.savedDns1 = NetConfigHelper.getDns1();
		this.savedDns2 = NetConfigHelper.getDns2();
	}

	public void restoreNetwork() {
		// Empty values are skipped so a restore never blanks a setting. DNS is restored if either
		// entry is non-empty, and both are passed even when one of them is empty.
		if (!TextUtils.isEmpty(this.savedGateway)) {
			NetCardManager.setGateway(this.savedGateway);
		}
		if (!TextUtils.isEmpty(this.savedDns1) || !TextUtils.isEmpty(this.savedDns2)) {
			NetCardManager.setDns(this.savedDns1, this.savedDns2);
		}
	}
}
