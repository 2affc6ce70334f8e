package com.ralvivan;

import android.app.Activity;

import com.ralvivan.support.openapi.SpeedTestOpenApi;
import com.ralvivan.support.openapi.StOnuInspect;

import java.io.IOException;

/**
 * Static holder for one engine and the ONU manager. Most methods dereference engine with no null
 * check, so getProcess must run before them.
 */
public class SpeedTestFacade {
	private static boolean pppoeConnected=false;
	
	public enum ProcessType {
		OnuSpeedProcess, SpeedProcess, SpeedBoxProcess, RouteProcess
	}

	public boolean ready = false;
	private static SpeedProcessBase engine = null;
	private static SpeedTestOnuManager onuManager = null;

	private static ProcessType currentProcess = ProcessType.SpeedProcess;

	/**
	 * Builds a new engine on every call and replaces the stored one. In ONU mode it throws until
	 * the PPPoE listener has reported SUCCESS.
	 */
	public static SpeedProcessBase getProcess() throws IOException {
		if (currentProcess == ProcessType.OnuSpeedProcess && !pppoeConnected) {
			throw new IllegalStateException("模块未准备好！");
		}
		engine = SpeedProcessBase.create(currentProcess);
		return engine;
	}

	//返回用户博宽连接状态
	public static boolean isPppoeConnected() {
		return pppoeConnected;
	}

	/**
	 * 销毁对应进程
	 */
	public static boolean destroyProcess() {
		boolean result = false;
		if (engine != null) {
			result = engine.destroy(currentProcess);
		}
		return result;
	}

	/**
	 * 
	 * 启动对应进程
	 * 
	 * @param uiCallback
	 * @throws InterruptedException
	 */
	public static boolean startProcess(SpeedTestOpenApi.UICallback uiCallback)
			throws InterruptedException {
		return engine.start(uiCallback);
	}

	/**
	 * 停止对应进程
	 * 
	 * @throws IOException
	 */
	public static boolean stopProcess() throws IOException {
		boolean result = false;
		if (engine != null) {
			result = engine.stop();
		}
		return result;
	}

	/**
	 * 对网络进行配置
	 * 
	 * @param param
	 * @throws Exception
	 */
	public static boolean configureNet(SpeedTestOpenApi.Netconfigurate param) throws Exception {
		return engine.setNetConfig(param);
	}

	/**
	 * 进行速度测试
	 * 
	 * @param param
	 * @throws Exception
	 */
	public static boolean startSpeedTest(SpeedTestOpenApi.NetSpeedTestConfigBean param)
			throws Exception {
		return engine.startSpeedTest(param);
	}

	/**
	 * 停止测速
	 */
	public static boolean stopSpeedTest() {
		return engine.stopSpeedTest();
	}

	/**
	 * 释放资源
	 */
	public static void release() {
		engine.release();
	}

	/**
	 * 复位
	 */
	public static void reset() {
		engine.reset();
	}

	/**
	 * 设置Activity
	 * 
	 * @param act
	 * @throws Exception
	 */
	public static boolean bindActivity(Activity act) throws Exception {
		// Only the Bluetooth box engine binds an Activity, so from now on getProcess builds it.
		currentProcess = ProcessType.SpeedBoxProcess;
		getProcess();
		return engine.bindActivity(act);
	}

	/**
	 * 利用蓝牙连接设备
	 * 
	 * @param blueToothAddress
	 */
	public static void connectBluetoothDevice(String blueToothAddress,
			SpeedTestOpenApi.GattStateChangeCallback uiGattStateChangeCallback) {
		engine.connectGatt(blueToothAddress, uiGattStateChangeCallback);
	}

	/**
	 * 选择蓝牙设备
	 * 
	 * @param addr
	 *            地址
	 */
	public static void selectBluetoothDevice(String addr) {
		engine.connect(addr);
	}

	/**
	 * 断开连接
	 */
	public static void closeConnection() {
		// Disconnects through the current engine, which getProcess must have created, and returns
		// to the plain speed process, as an unpowered closeOnu does.
		engine.disconnect();
		currentProcess = ProcessType.SpeedProcess;
	}

	/**
	 * 获取ONU 参数
	 */
	public static SpeedTestOnuManager getOnuManager() {
		// Also caches the instance, which setOnuStateListener and the ONU calls below read. Call
		// this first.
		return onuManager = SpeedTestOnuManager.getInstance();
	}

	/**
	 * 设置ONU参数监听器
	 * 
	 * @param myOnuStateListener
	 */
	public static void setOnuStateListener(
			final SpeedTestOpenApi.MyONUStateListener myOnuStateListener) {
		// Wraps the caller's listener so the PPPoE flag is updated before the caller hears of the
		// change. A caller that reads isPppoeConnected inside its callback sees the new state.
		onuManager.setStateCallback(new SpeedTestOpenApi.MyONUStateListener() {
			
			@Override
			public void onIllegalParameters(String msg) {
				myOnuStateListener.onIllegalParameters(msg);
			}
			
			@Override
			public void onInitializing(int pro) {
				myOnuStateListener.onInitializing(pro);				
			}
			
			@Override
			public void onInitFailed(StOnuInspect.ONU_ERROR_NUM errNum) {
				myOnuStateListener.onInitFailed(errNum);				
			}
			
			@Override
			public void onInitCanceled() {
				myOnuStateListener.onInitCanceled();				
			}
			
			@Override
			public void onInitSuccess() {
				myOnuStateListener.onInitSuccess();				
			}
			
			@Override
			public void onDestroy() {
				myOnuStateListener.onDestroy();				
			}
			
			@Override
			public void onPPPoEStateChanged(OnuDefs.PppoeResult state) {
				switch (state) {
				case SUCCESS:
					pppoeConnected = true;
					break;
				// Any state other than SUCCESS clears the flag.
				default:
					pppoeConnected = false;
					break;
				}
				myOnuStateListener.onPPPoEStateChanged(state);
			}
		});

	}

	

	/**
	 * PPPoE 拨号
	 * 
	 * @param bean
	 */

	public static void startOnuSpeedTest(SpeedTestOpenApi.OnuParamBean bean) {
		// From now on getProcess builds the ONU engine and refuses until PPPoE connects.
		currentProcess = ProcessType.OnuSpeedProcess;
		onuManager.configureOnu(bean);
	}

	public static void closeOnu(SpeedTestOpenApi.ONUCloser closer, boolean isPowered) {
		onuManager.closeOnu(closer, isPowered);
		// Only an unpowered close returns to the plain speed process and drops the PPPoE flag.
		if (!isPowered) {
			currentProcess = ProcessType.SpeedProcess;
			pppoeConnected = false;
		}
	}	
}
