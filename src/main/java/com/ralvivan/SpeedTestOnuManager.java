/*
 * Wraps OnuManager for a speed-test client: it checks PPPoE and ONU parameters, turns them into a
 * single-WAN OnuConfig, and shuts the ONU down or disconnects from it on a background task. One
 * lazily built instance registers a listener on OnuManager in its constructor. That listener
 * forwards every state event to whatever callback setStateCallback last stored, and on onDestroy
 * it also stops the ONU manager and forgets the instance. configureOnu depends on validateParams
 * to fill the fields it reads, so the two always run in that order.
 */
package com.ralvivan;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralvivan.OnuState.OnuType;
import com.ralvivan.support.onu.bean.OnuConfig;
import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.openapi.SpeedTestOpenApi;
import com.ralvivan.support.openapi.StOnuInspect;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class SpeedTestOnuManager {
	/**
	 * Cleared by the listener's onDestroy, so the next getInstance builds a fresh manager with its
	 * own listener registration on OnuManager.
	 */
	private static SpeedTestOnuManager instance = null;
	
	private OnuManager onuCore;
	
	public static SpeedTestOnuManager getInstance() {
		if(instance == null) {
			instance = new SpeedTestOnuManager();
		}
		return instance;
	}
	private SpeedTestOnuManager() {
		onuCore = OnuManager.getInstance();
		// The listener reads stateCallback at call time, so a callback set after construction
		// still gets events. Each forward is skipped while none is set.
		StOnuInspect.OnuStateListener localStateListener = new StOnuInspect.OnuStateListener() {
			@Override
			public void onDestroy() {
				// Releases the ONU connection and clears the singleton before notifying, so a getInstance
				// call made inside stateCallback.onDestroy builds a new manager instead of
				// returning this one.
				onuCore.stop();
				SpeedTestOnuManager.instance = null;
				if(stateCallback != null) {
					stateCallback.onDestroy();
				}
			}

			@Override
			public void onInitializing(int pro) {
				if(stateCallback != null) {
					stateCallback.onInitializing(pro);
				}
			}

			@Override
			public void onInitFailed(StOnuInspect.ONU_ERROR_NUM errNum) {
				if(stateCallback != null) {
					stateCallback.onInitFailed(errNum);
				}
			}

			@Override
			public void onInitCanceled() {
				if(stateCallback != null) {
					stateCallback.onInitCanceled();
				}
			}

			@Override
			public void onInitSuccess() {
				if(stateCallback != null) {
					stateCallback.onInitSuccess();
				}
			}

			@Override
			public void onPPPoEStateChanged(OnuDefs.PppoeResult state) {
				if(stateCallback != null) {
					stateCallback.onPPPoEStateChanged(state);
				}
			}
		};
        onuCore.setStateListener(localStateListener);
	}
	/**
	 * Read by each forwarding method and by validateParams; while it is null, state events and
	 * parameter errors are silently dropped.
	 */
	private SpeedTestOpenApi.MyONUStateListener stateCallback = null;
	public void setStateCallback(SpeedTestOpenApi.MyONUStateListener myOnuStateListener) {
		stateCallback = myOnuStateListener;
	}
	/**
	 * These fields are filled only by validateParams. configureOnu reads the PPPoE user, password,
	 * VLAN and loid from them, but takes onuType, sn, snPassword and mac straight from the bean
	 * again.
	 */
	private OnuType onuType;
	private String pppoeUser;
	private String pppoePassword;
	/**
	 * validateParams always overwrites this before any check reads it.
	 */
	private int pppoeVid = -2;
	private String loid;
	private String sn;
	private String snPassword;
	private String mac;
	/**
	 * Copies every bean field into the members before checking, so a rejected bean still replaces
	 * the stored values. The first failing rule is reported through onIllegalParameters, when a
	 * callback is set, and false is returned.
	 */
	private boolean validateParams(SpeedTestOpenApi.OnuParamBean paramsBean) {
		onuType = paramsBean.onuType;
		pppoeUser = paramsBean.pppoeUser;
		pppoePassword = paramsBean.pppoePassword;
		pppoeVid = paramsBean.pppoeVid;
		loid = paramsBean.loid;
		sn = paramsBean.sn;
		snPassword = paramsBean.snPassword;
		mac = paramsBean.mac;

		// TextUtils.isEmpty counts both null and "" as empty, and a missing user and a missing
		// password give the same message.
		if(TextUtils.isEmpty(pppoeUser) || TextUtils.isEmpty(pppoePassword)) {
			if(stateCallback != null) {
				stateCallback.onIllegalParameters("PPPOE账号不能为空");
			}
			return false;
		}
		// -1 means no VLAN and passes; any other value must lie in 1..4094, so 0 and 4095 are
		// rejected.
		if(pppoeVid != -1 && (pppoeVid < 1 || pppoeVid > 4094)) {
			if(stateCallback != null) {
				stateCallback.onIllegalParameters("VLAN ID不合法，范围1~4094或者空");
			}
			return false;
		}
		// Checked for every ONU type and only after the PPPoE checks, so a bean missing both a
		// user and a loid reports only the user.
		if(TextUtils.isEmpty(loid)) {
			if(stateCallback != null) {
				stateCallback.onIllegalParameters("loid不能为空");
			}
			return false;
		}
		// Only EPON requires a MAC and only GPON an SN. Other types skip both checks, and a null
		// onuType makes the switch throw NullPointerException.
		switch (onuType) {
		case EPON:
			if(TextUtils.isEmpty(mac)) {
				if(stateCallback != null) {
					stateCallback.onIllegalParameters("MAC不能为空");
				}
				return false;
			}
			break;

		// Only sn is checked; snPassword and the bean's loidPassword are never validated.
		case GPON:
			if(TextUtils.isEmpty(sn)) {
				if(stateCallback != null) {
					stateCallback.onIllegalParameters("SN不能为空");
				}
				return false;
			}
			break;
		}
		// Example: EPON with a user, a password, vid -1, a loid and a MAC passes every rule and
		// returns true.
		return true;
	}
	/**
	 * Rejected parameters end here with nothing returned; the caller hears of them only through
	 * onIllegalParameters, and not at all when no callback is set.
	 */
	public void configureOnu(SpeedTestOpenApi.OnuParamBean paramsBean) {
		if (validateParams(paramsBean) == false) {
			return;
		}
		// The ONU is readied only after validation has passed, so rejected parameters never reach
		// the ONU manager.
		onuCore.stopRegisterWatch();

		OnuConfig onuInfo = new OnuConfig();
		BeanOnuWanInstance onuWanInstance = new BeanOnuWanInstance();
		// A single PPPoE WAN instance carrying only the INTERNET business mode.
		ArrayList<OnuDefs.BusinessType> business_modes = new ArrayList<OnuDefs.BusinessType>();
		business_modes.add(OnuDefs.BusinessType.ONU_BUSINESS_INTERNET);
		onuWanInstance.setNetMode(OnuDefs.NetMode.ONU_NET_PPPOE);
		onuWanInstance.setBusinessMode(business_modes);
		onuWanInstance.setPppoeUser(pppoeUser);
		onuWanInstance.setPppoePwd(pppoePassword);
		// A pppoeVid of -1 reaches the WAN unchanged; validation has already limited any other
		// value to 1..4094.
		onuWanInstance.setVlanID(pppoeVid);

		ArrayList<BeanOnuWanInstance> instances = new ArrayList<>();
		instances.add(onuWanInstance);
		onuInfo.setWans(instances);
		// These setters read the bean rather than the fields, which hold the same values because
		// validateParams copied them a moment ago; loidPassword has no field and is read only
		// here.
		onuInfo.setOnuType(paramsBean.onuType);
		onuInfo.setLoid(loid);
		onuInfo.setLoidPwd(paramsBean.loidPassword);
		onuInfo.setSn(paramsBean.sn);
		onuInfo.setSnPwd(paramsBean.snPassword);
		onuInfo.setMac(paramsBean.mac);
		onuCore.initOnuConfig(onuInfo, true, true);
	}
	
	/**
	 * Every call makes a new cached thread pool for its one task, and isPowered is passed on
	 * unchanged to stopOnu.
	 */
	public void closeOnu(SpeedTestOpenApi.ONUCloser closer, boolean isPowered) {
		// powerOff runs off the calling thread, with closer notified before and after it.
		new PowerOffTask(closer, isPowered)
		.executeOnExecutor(Executors.newCachedThreadPool());
	}

	/**
	 * onPreExecute runs synchronously inside executeOnExecutor on the calling thread,
	 * doInBackground on the pool thread, and onPostExecute on the main thread, so closer is told
	 * before and after the blocking stopOnu.
	 */
	private class PowerOffTask extends AsyncTask<Void, Void, Void> {
		private SpeedTestOpenApi.ONUCloser closer;
		private boolean isPowered;
		/**
		 * Leaves isPowered false, which takes the shut-down branch of stopOnu.
		 */
		public PowerOffTask(SpeedTestOpenApi.ONUCloser closer) {
			this(closer, false);
		}
		public PowerOffTask(SpeedTestOpenApi.ONUCloser closer, boolean isPowered) {
			this.closer = closer;
			this.isPowered = isPowered;
		}
		@Override
		protected void onPreExecute() {
			closer.onPreExecute();
		}

		protected Void doInBackground(Void... params) {
			// Unpowered: the ONU is shut down; powered: only the connection to it closes.
			onuCore.stopOnu(isPowered, OnuState.Manufacturer.ZTE);
			return null;
		}

		/**
		 * If stopOnu throws, AsyncTask never calls this, so closer gets onPreExecute without a
		 * matching onPostExecute.
		 */
		protected void onPostExecute(Void result) {
			closer.onPostExecute();
		}
	}
}
