/*
 * Implements the ONU API on top of the shared OnuController: queries pass a parameter map to the
 * controller through execQuery, and execSetting turns the reply into a boolean. The primitive
 * getters and setters here report no support, and subclasses override them. configure,
 * setWanInstances, getPppoeWan and setPppoeWan build multi-step operations from those primitives,
 * so their result depends on which primitives a subclass overrides. The WAN helpers iterate the
 * list from getWanInstances, so they need a subclass that supplies that list.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.OnuDefs.AuthStep;
import com.ralvivan.OnuDefs.LanMode;
import com.ralvivan.OnuDefs.NetMode;
import com.ralvivan.OnuDefs.RegisterState;
import com.ralvivan.OnuDefs.RegisteredState;
import com.ralvivan.OnuState.OnuType;
import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.OnuConfig;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.MacUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 基本数据获取帮助类
 * @see #execQuery
 */
public abstract class BaseOnuCmdUtil implements OnuApi
{		
	/** 类标识 */  
	private static final String TAG = "BaseOnuCmdUtil";
	/** 命令执行器 */  
	protected OnuController cmdRunner = null;
	
	/**
	 * 构造函数
	 */
	public BaseOnuCmdUtil()
	{
		// Every helper uses the controller singleton, so commands from all subclasses reach the
		// same executor.
		cmdRunner = OnuController.getInstance();
	}
	
	/**
	 * The defaults below report no support: setters and checks return false and getters null. The
	 * exceptions are mapOpticalToLan and reboot (true), getLanMode (UNKNOWN) and getWanIndexes
	 * (an empty list). Subclasses override what their device supports.
	 */
	@Override
	public boolean setLoid(String loid, String pwd)
			throws Exception {
		return false;
	}



	@Override
	public boolean setMac(String mac) throws Exception {
		return false;
	}

	public boolean addWanInstance(BeanOnuWanInstance instance)
			throws Exception {
		return false;
	}

	public boolean removeWanInstance(String instanceName) throws Exception {
		return false;
	}

	@Override
	public boolean setLanMode(LanMode mode) throws Exception {
		return false;
	}

	@Override
	public boolean mapOpticalToLan() throws Exception {
		return true;
	}

	@Override
	public boolean setSnAndPassword(String snPrefix, String sn, String snPwd)
			throws Exception {
		return false;
	}

	@Override
	public boolean setTr069OuiSn(String tr069Oui, String tr069Sn)
			throws Exception {
		return false;
	}

	@Override
	public boolean setAcsInfo(String url, String user, String pwd,
			String fReqUser, String fReqPwd) throws Exception {
		return false;
	}

	@Override
	public boolean saveDb() throws Exception {
		return false;
	}


	@Override
	public boolean reboot() throws Exception {
		return true;
	}

	@Override
	public boolean reset() throws Exception {
		return false;
	}

	@Override
	public boolean startPppoeSimulation(String user, String pwd, String mac)
			throws Exception {
		return false;
	}

	@Override
	public boolean stopPppoeSimulation() throws Exception {
		return false;
	}


	@Override
	public HashMap<String, Object> getLoidInfo() throws Exception {
		return null;
	}

	@Override
	public LanMode getLanMode() throws Exception {
		return LanMode.UNKNOWN;
	}

	@Override
	public HashMap<String, Object> getAcsRegister() throws Exception {
		return null;
	}

	@Override
	public BeanOnuWanInstance getWanInstance(String in) throws Exception {
		return null;
	}

	@Override
	public HashMap<String, Object> getMacInfo() throws Exception {
		return null;
	}

	@Override
	public String getSnHex() throws Exception {
		return null;
	}

	@Override
	public String getSn() throws Exception {
		return null;
	}

	@Override
	public HashMap<String, Object> getSnPwdInfo() throws Exception {
		return null;
	}

	@Override
	public HashMap<String, Object> getAcsInfo() throws Exception {
		return null;
	}

	@Override
	public HashMap<String, Object> getAcsRequestInfo() throws Exception {
		return null;
	}

	@Override
	public HashMap<String, Object> getTr069OuiSnInfo() throws Exception {
		return null;
	}

	@Override
	public ArrayList<BeanOnuWanInstance> getWanInstances() throws Exception {
		return null;
	}

	@Override
	public RegisteredState getEponRegAuthState() throws Exception {
		return null;
	}

	@Override
	public RegisterState getGponRegState() throws Exception {
		return null;
	}

	@Override
	public AuthStep getGponAuthState() throws Exception {
		return null;
	}

	@Override
	public HashMap<String, Object> getRxPowerInfo() throws Exception {
		return null;
	}

	@Override
	public ArrayList<Integer> getWanIndexes() {
		return new ArrayList<Integer>();
	}

	@Override
	public boolean disableTraceOam() throws Exception {
		return false;
	}

	@Override
	public boolean setPortMac(int index, String portHex) throws Exception {
		return false;
	}

	@Override
	public boolean enableTraceOmci() throws Exception {
		return false;
	}

	@Override
	public boolean setAcsRegister(String loid, String pwd) throws Exception {
		return false;
	}

	@Override
	public boolean enableTraceTelnet(String IP, String Port) throws Exception {
		return false;
	}

	@Override
	public boolean disableTraceTelnet(String IP, String Port) throws Exception {
		return false;
	}

	@Override
	public boolean disableTraceOmci() throws Exception {
		return false;
	}

	@Override
	public boolean enableTraceTablelist() throws Exception {
		return false;
	}

	@Override
	public String getLlid() throws Exception {
		return null;
	}

	@Override
	public OnuType getActivePartition() throws Exception {
		return null;
	}

	@Override
	public OnuType getRealActivePartition() throws Exception {
		return null;
	}

	@Override
	public boolean activatePartition(OnuType onuType) throws Exception {
		return false;
	}

	@Override
	public boolean tftpUpdateVersion(OnuType onuType, String image) throws Exception {
		return false;
	}

	@Override
	public boolean setRdpaWanType(OnuType onuType) throws Exception {
		return false;
	}

	@Override
	public boolean startGemStat() throws Exception {
		return false;
	}

	@Override
	public boolean stopGemStat() throws Exception {
		return false;
	}

	@Override
	public boolean enableTraceTr069() throws Exception {
		return false;
	}

	@Override
	public boolean disableTraceTr069() throws Exception {
		return false;
	}

	@Override
	public boolean enableTraceOam() throws Exception {
		return false;
	}

	@Override
	public boolean isOpticalConnected() throws Exception {
		return false;
	}

	/**
	 * 基本配置帮助类实现-设置参数列表
	 * @param params 参数列表
	 * @return boolean true 设置成功
	 */
	protected boolean execSetting(HashMap<String,Object> params) throws Exception
	{
		HashMap<String,Object> res = execQuery(params);
		// A null reply, or one without key_exec_result, counts as failure. The value must be a
		// Boolean: any other type makes the cast throw ClassCastException, and a null value throws
		// NullPointerException on unboxing.
		if(res != null && res.containsKey("key_exec_result"))
		{
			LogUtil.info(TAG, "返回的结果" + res.toString());
			boolean bRet = (Boolean)res.get("key_exec_result");
			if(!bRet)
			{
				// The failure detail is only logged, so a reply without one logs the text null.
				String failed = (String)res.get("key_exec_failed_detail");
				LogUtil.error(TAG, params.toString() + " 设置失败-->" + failed);
			}
			return bRet;
		}
		else{
			return false;
		}
	}
	
	/**
	 * 基本配置帮助类实现-查询参数列表
	 * @param params 参数列表
	 * @return HashMap 返回键值对
	 */
	protected HashMap<String,Object> execQuery(HashMap<String,Object> params) throws Exception
	{
		// execSetting also calls this, so overriding it changes how both settings and queries
		// reach the device.
		return cmdRunner.execute(params);
	}

	public boolean configure(OnuConfig config) throws Exception
	{
		// A null config fails at once, before anything is sent to the device.
		if(config == null){
			return false;
		}
		getAccessType();
		
		// True only if every step that runs succeeds; a later step no longer hides a failed one.
		// A step the subclass skips for want of a value (e.g. an empty LOID) returns false.
		boolean bret = true;
		String mac = config.mac;
		String sn = config.sn;
		String snPwd = config.snPwd;
		
		// SN 长度在 5~15 之间时才设置
		if(!TextUtils.isEmpty(sn) && sn.length() < 16 && sn.length() > 4)
		{
			// A non-empty SN password must be exactly 10 characters, or configure returns false
			// before any setting is applied. An empty password is passed on to setSnAndPassword.
			if(!TextUtils.isEmpty(snPwd) && snPwd.length() != 10){
				return false;
			}
			// The first four characters become the prefix and the rest become the serial. For
			// example, the 12-character SN ABCD12345678 splits into ABCD and 12345678.
			String snPrefix = sn.substring(0, 4);
			sn = sn.substring(4);
			bret &= setSnAndPassword(snPrefix, sn, snPwd);
		}
		
		if(!TextUtils.isEmpty(mac))
		{
			// A MAC shorter than 17 characters, or one that MacUtil rejects, is skipped without
			// changing the result.
			if(mac.length() >= 17 && MacUtil.isValid(mac)){
				bret &= setMac(mac);
			}
		}
		// The remaining steps run in this fixed order, each one even after an earlier failure.
		// config.itmsConfig is dereferenced by the next two steps, so it must be non-null.
		bret &= setWanInstances(config.getWans());
		bret &= setTr069OuiSn(config.itmsConfig.tr069Oui, config.itmsConfig.tr069Sn);
		bret &= setLoid(config.loid, config.loidPwd);
		bret &= setAcsInfo(config.itmsConfig.acsUrl, config.itmsConfig.acsUser, config.itmsConfig.acsPwd, config.itmsConfig.requestUser, config.itmsConfig.requestPwd);
		
		return bret;
	}

	public boolean setWanInstances(ArrayList<BeanOnuWanInstance> wans)
			throws Exception 
	{
		// Removes every existing WAN, then adds each given one. Returns true only if every add
		// succeeded, and false for an empty list. The base getWanInstances returns null, which the
		// loop cannot iterate, so this needs a subclass that returns a list.
		boolean ret = !wans.isEmpty();
		ArrayList<BeanOnuWanInstance> wanInstance = getWanInstances();
		for(BeanOnuWanInstance beanOnuWanInstance : wanInstance)
		{
			// The result of each removal is ignored; only the adds decide the return value.
			removeWanInstance(beanOnuWanInstance.getInstanceName());
		}
		for(BeanOnuWanInstance beanOnuWanInstance : wans)
		{
			ret &= addWanInstance(beanOnuWanInstance);
		}

		return ret;
	}

	public BeanOnuWanInstance getPppoeWan() throws Exception 
	{
		ArrayList<BeanOnuWanInstance> wanInstance = getWanInstances();
		// Returns the first PPPoE WAN in the order getWanInstances lists them, or null when none
		// is PPPoE.
		for(BeanOnuWanInstance beanOnuWanInstance : wanInstance)
		{
			if(beanOnuWanInstance.getNetMode() == NetMode.ONU_NET_PPPOE){
				return beanOnuWanInstance;
			}
		}
		return null;
	}

	public boolean setPppoeWan(BeanOnuWanInstance pppoeWan) throws Exception
	{
		// Only a non-null PPPoE instance is accepted; anything else throws
		// IllegalArgumentException before the device is touched.
		if(pppoeWan != null && pppoeWan.getNetMode() == NetMode.ONU_NET_PPPOE)
		{
			ArrayList<BeanOnuWanInstance> wanInstance = getWanInstances();
			for(BeanOnuWanInstance beanOnuWanInstance : wanInstance)
			{
				// Only PPPoE WANs are removed, and each removal's result is ignored. WANs of other
				// modes stay, and the return value is that of the single add below.
				if(beanOnuWanInstance.getNetMode() == NetMode.ONU_NET_PPPOE)
				{
					removeWanInstance(beanOnuWanInstance.getInstanceName());
				}
			}
			return addWanInstance(pppoeWan);
		}
		else{
			throw new IllegalArgumentException();
		}
	}
	
	
}
