/*
 * Holds one process implementation in the static field instance and forwards calls to it: create
 * picks the subclass from the ProcessType, and each instance method then delegates to that object.
 * The nested types carry data between the module code and the UI: SpeedResult remembers the most
 * recently built result, SpeedModuleInfo holds the module's version, region and MAC, and
 * ProtocolListener is the message callback that the speed-test manager implements.
 */
package com.ralvivan;

import android.app.Activity;

import com.ralvivan.SpeedTestFacade.ProcessType;
import com.ralvivan.support.openapi.SpeedTestOpenApi;
import com.ralvivan.support.openapi.SpeedTestOpenApi.NetSpeedTestConfigBean;
import com.ralvivan.support.openapi.SpeedTestOpenApi.Netconfigurate;
import com.ralvivan.support.openapi.SpeedTestOpenApi.SpeedTestResult;
import com.ralvivan.support.openapi.SpeedTestOpenApi.UICallback;

import java.io.IOException;

public class SpeedProcessBase 
{
	/**
	 * Null until create runs, and set back to null by BananaM2plusSpeedTestManager.destroy.
	 */
	public static SpeedProcessBase instance = null;
	public SpeedProcessBase() {
	}
	/**
	 * The handset's address on the tester's network: fallback unless the system property
	 * speedtest.host.ip names another (a test host sets 127.0.0.1).
	 */
	static String hostIp(String fallback) {
		return android.os.SystemProperties.get("speedtest.host.ip", fallback);
	}
	/**
	 * Builds only when instance is null; after that any Type returns the existing object, so
	 * switching types needs destroy first. A Type matching none of the four cases leaves instance
	 * null and returns null.
	 */
	public static SpeedProcessBase create(ProcessType Type) throws IOException { 
			if (instance == null)
	        {
				if(Type==ProcessType.SpeedProcess)
					instance = BananaM2plusSpeedTestManager.createInstance();
				else if(Type==ProcessType.OnuSpeedProcess)
					instance = SpeedTestManager.getInstance();
				else if(Type==ProcessType.RouteProcess)
					instance = SpeedTestController.getInstance();
				else if(Type==ProcessType.SpeedBoxProcess)
					instance = BTSpeedTestManager.getInstance();
	        }
	        return instance;
	}
	/**
	 * This and each method below forward unchanged to instance, so calling one before create has
	 * set it throws NullPointerException.
	 */
	public boolean destroy(ProcessType Type)
	{
		return instance.destroy(Type);
	}
	public boolean start(UICallback callback) throws InterruptedException
	{
		return instance.start(callback);
	}
	public boolean stop() throws IOException
	{
		return instance.stop();
	}
	public boolean setNetConfig(Netconfigurate param) throws Exception
	{
		return instance.setNetConfig(param);
	}
	public boolean startSpeedTest(NetSpeedTestConfigBean param) throws Exception
	{
		return instance.startSpeedTest(param);
	}
	public boolean stopSpeedTest()
	{
		return instance.stopSpeedTest();
	}
	public void release()
	{
		instance.release();
	}
	public void reset()
	{
		instance.reset();
	}
	public boolean bindActivity(Activity act) throws Exception
	{
		return instance.bindActivity(act);
	}
	public void connectGatt(String blueToothAddress,com.ralvivan.support.openapi.SpeedTestOpenApi.GattStateChangeCallback uiGattStateChangeCallback) 
	{		
		instance.connectGatt(blueToothAddress, uiGattStateChangeCallback);	
	}
	public void connect(String addr) 
	{		
		instance.connect(addr);
	}
	public void disconnect() 
	{		
		instance.disconnect();
	}
	public static final class SpeedResult extends SpeedTestOpenApi.SpeedTestResult 
	{
		/**
		 * Static, so it holds whichever SpeedResult was constructed last, through any constructor,
		 * including the all-zero one built for message -88.
		 */
		public static SpeedTestOpenApi.SpeedTestResult lastResult= null;
		
		/**
		 * maxSpeet and avgSpeet go to the download peak and average fields; other carries the
		 * grade text that onMessage relabels.
		 */
		public SpeedResult(double currentSpeet, double maxSpeet,
				double avgSpeet,double minSpeed,double assessSpeed, double bandWidth,Object other) 
		{
			currentSpeed = currentSpeet;
			downPeakSpeed = maxSpeet;
			downAvgSpeed = avgSpeet;
			downMinSpeed = minSpeed;
			this.assessSpeed = assessSpeed;
			this.bandWidth = bandWidth;
			this.other = other;
			lastResult = this; 	
		}
		public SpeedResult(String fFResult) 
		{
			this.fFTestResult=fFResult;
			lastResult = this; 	
		}
		/**
		 * Argument order differs from the first constructor: download peak and average first, then
		 * upload average and peak.
		 */
		public SpeedResult(double downPeakSpeed, double downAvgSpeet,
				double upAvgSpeed,double upPeakSpeed, String isCompliance, String id,String Auth_lineman_errorCode,String Auth_lineman_configTestDesc) 
		{
			this.downPeakSpeed = downPeakSpeed;
			downAvgSpeed = downAvgSpeet;
			this.upAvgSpeed = upAvgSpeed;
			this.upPeakSpeed = upPeakSpeed;
			this.isCompliance = isCompliance;
			this.Auth_lineman_configTestDesc = Auth_lineman_configTestDesc;
			this.Auth_lineman_errorCode = Auth_lineman_errorCode;
			this.id = id;
			lastResult =  this; 		
		}
		public SpeedResult() {
			lastResult = this; 		
		}
		public static SpeedTestResult getLastResult()
		{
			return lastResult;
		}

	}
	
	/**
	 * Passed as obj with message -87 and handed on to UICallback.speedModulePropertyReport.
	 */
	public static final class SpeedModuleInfo extends SpeedTestOpenApi.SpeedModuleProperty 
	{
		public String softwareVersion = "";
		public String region = "";
		public String mac = "";

		public SpeedModuleInfo(String ver, String region,String Mac) 
		{
			softwareVersion = ver;
			this.region = region;
			this.mac = Mac;
		}

		@Override
		public String getSpeedModuleSoftVersion() 
		{
			return softwareVersion;
		}

		@Override
		public String getRegion() 
		{
			return region;
		}
		
		@Override
		public String getSpeedModuleMac() 
		{
			return mac;
		}
	}
	
	/**
	 * onMessage gets the message code in what, two integer arguments, and an object whose type
	 * depends on the code.
	 */
	public static abstract class ProtocolListener {
		public abstract void onMessage(int what, int arg1, int arg2, Object obj);
	}
	
}
