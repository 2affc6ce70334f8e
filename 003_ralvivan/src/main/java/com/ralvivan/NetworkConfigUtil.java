/*
 * Starts PPPoE dialing, DHCP requests and static IP setup on background threads and reports each
 * outcome through an IHandlerLikeNotify callback. Overloads turn those callbacks into Android
 * Handler messages. Each worker calls onNotify with one fixed code per operation (162 for dialing,
 * 163 for DHCP, 164 for static IP) and error 0 on success or -1 with a detail value, using 512
 * when a NetConfigException is caught. Apart from the early true from dialPppoe, the boolean
 * returns of the async methods do not carry the outcome, so callers must wait for the callback.
 * readConfig and getEthernetConfig read current settings synchronously through SystemManager and
 * NetCardOper.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvivan.support.openapi.IHandlerLikeNotify;
import com.ralvivan.support.openapi.StNetCfgInfo;
import com.ralvivan.support.util.LogUtil;

/**
 * 以太网管理的一个实现
 *
 */
public class NetworkConfigUtil {
	/**
	 * 初始化Ppp拨号模块
	 * @return 始终为true
	 */
	public static boolean  init()
	{
		boolean bRet = true;
		PppDialer.init();
		return bRet;
	}
	
	
	/**
	 * 按参数拨号
	 * @param strName 用户名
	 * @param strPassword 密码
	 * @param notify 用于返回异步操作结果通知
	 * @return 当拨号进程已经建立，返回true。否则返回false(并且将通知结果)
	 */
	public static boolean dialPppoe
	(final String strName,final String strPassword,final IHandlerLikeNotify notify)
	{
		boolean bRet = true;
		// A dial status code of 1 or 2 returns true at once with no thread and no callback, so a
		// caller waiting on notify hears nothing in that case.
		if (SystemManager.getInstance().getDialStatusCode() == 2 || SystemManager.getInstance().getDialStatusCode() == 1) {
			return true;
		} 
		
		bRet = false;
		
		class PppoeDialThread extends Thread{
			@Override
			public void run() {
				try {
					// Blocks the worker thread until dialing ends; EXIT_OK becomes (162, 0, 0),
					// and any other exit code becomes (162, -1, ordinal of that exit code).
					NetCardOper.PppExitCode result = PppDialer.dial(strName, strPassword);
					if (notify == null) {
						return;
					}
					if (result == NetCardOper.PppExitCode.EXIT_OK) {
						notify.onNotify(162, 0, 0, null);
					}else{
						LogUtil.verbose("NCOperUtil","PPPOE拨号失败发出通知"+result.ordinal());
						notify.onNotify(162, -1, (int)result.ordinal(), null);
					}
				} catch (InterruptedException e) {
					// An interrupt ends the thread without calling notify.
					e.printStackTrace();
				} catch (NetConfigException e) {
					e.printStackTrace();
					if (notify != null) {
						notify.onNotify(162, -1, 512, null);
					}
				}
			}
		}
		new PppoeDialThread().start();
		// Reached only after the thread has started, so this is always false here.
		return bRet;
	}
	
	public static boolean dialPppoe
	(final String strName,final String strPassword,final Handler handler)
	{
		boolean bRet = false;
		// The inner return value is discarded, so this overload always returns false.
		dialPppoe(strName, strPassword, new IHandlerLikeNotify() {
			@Override
			public void onNotify(int notifyCode, int error, int pppoeDetailError,
					Object obj1) {
				if (handler == null) {
					return;
					}
				// Error 0 becomes an empty message with what 0. Error -1 becomes what -1 with the
				// detail under the key PPPoEError, so a caught NetConfigException arrives as
				// PPPoEError 512. Other error values send nothing.
				switch (error) {
				case 0:
					handler.sendEmptyMessage(0);
					break;
				case -1:
					Message msg = new Message();
					msg.what = -1;
					Bundle b = new Bundle();
					b.putInt("PPPoEError", pppoeDetailError);
					msg.setData(b);
					handler.sendMessage(msg);
					break;
				default:
				}
			}
		});
		return bRet;
	}
	
	public static boolean setStaticIp
	(String strIP,String strNetmask,String strGateway,
			String strDNS1,String strDNS2, final Handler handler)
	{
		boolean bRet = false;
		final StNetCfgInfo nci = new StNetCfgInfo(strIP, strNetmask, strGateway, strDNS1, strDNS2);
		setStaticIp(nci, new IHandlerLikeNotify() {
			
			@Override
			public void onNotify(int notifyCode, int error, int detailError, Object obj1) {
				if (handler != null) {
					// Only the error value (0 or -1) reaches the handler as what; the detail code,
					// such as 256 to 260, is lost.
					handler.sendEmptyMessage(error);
				}
			}
		});
		return bRet;
	}
	
	public static boolean requestDhcp
	(final Handler handler)
	{
		boolean bRet = false;
		requestDhcp(new IHandlerLikeNotify() {
			
			@Override
			public void onNotify(int notifyCode, int error, int detailError, Object obj1) {
				if (handler != null) {
					handler.sendEmptyMessage(error);
				}
			}
		});
		return bRet;
	}
	
	/**
	 * 向系统请求dhcp动作
	 * @param notify 通过这个参数进行操作结果返回
	 * @return 始终为false
	 */

	public static boolean requestDhcp
	(final IHandlerLikeNotify notify)
	{
		boolean bRet = false;
		
		class DhcpThread extends Thread{
			@Override
			public void run() {
				try {
					
					// Blocks this worker until the check returns; any result other than Success is
					// reported as detail 272 with a timeout message.
					NetCardOper.OperationResult result = ResultChecker.check();
					if (notify == null) {
						return;
					}
					if (result == NetCardOper.OperationResult.Success) {
						notify.onNotify(163, 0, 0, null);
					}else {
						notify.onNotify(163, -1, 272, "DHCP 超时");
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (NetConfigException e) {
					e.printStackTrace();
					if (notify != null) {
						// Unlike the dial path, the DHCP failures pass a message string as the
						// last argument.
						notify.onNotify(163, -1, 512, "网卡打开失败");
					}
				}
			}
		}
		new DhcpThread().start();
		return bRet;
	}
	
	public static boolean setStaticIp(StNetCfgInfo nci ,final IHandlerLikeNotify notify)
	{
		boolean bRet = false;

		// Returns before the thread finishes, so the result arrives only through notify with code
		// 164.
		new StaticIpThread(nci, notify).start();
		return bRet;
	}
	
	/**
	 * 读取当前网络参数
	 * @param ni 用来将参数最终返回的StNetCfgInfo对象
	 * @return 是否成功读取
	 */
	public static boolean readConfig(StNetCfgInfo ni)
	{
		// Fields are cleared first so a false return leaves ni holding nulls rather than stale
		// values; ni must not be null.
		ni.setIP(null);
		ni.setNetmask(null);
		ni.setGateway(null);
		ni.setDNS1(null);
		ni.setDNS2(null);
		
		if (!SystemManager.getInstance().isReady()) {
			return false;
		}
		
		ni.setIP(NetCardOper.EthernetInfo.getIpAddress());
		ni.setNetmask(NetCardOper.EthernetInfo.getNetmask());
		ni.setGateway(NetCardOper.EthernetInfo.getGateway());
		ni.setDNS1(NetCardOper.EthernetInfo.getDns1());
		ni.setDNS2(NetCardOper.EthernetInfo.getDns2());
		return true;
	}
	
	/**
	 * 得到以太网硬件设备地址
	 */
	public final static String getNetworkInfo() {
		return NetCardOper.EthernetInfo.getMacAddress();
	}
	
	/**
	 * 获取拨号后以太网配置
	 */
	public static StNetCfgInfo getEthernetConfig(){
		StNetCfgInfo nci = new StNetCfgInfo();
		// Only status code 1 fills the object; any other status returns it as built by the
		// no-argument constructor.
		if (SystemManager.getInstance().getDialStatusCode() == 1) {
			nci.setIP(NetCardOper.PppConfig.getPppDns1());
			nci.setGateway(NetCardOper.PppConfig.getPppDns2());
			nci.setDNS1(NetCardOper.PppConfig.getPppDns3());
			nci.setDNS2(NetCardOper.PppConfig.getPppDns4());
			
			// The netmask is fixed rather than read from the PPP configuration.
			nci.setNetmask("255.255.255.0");
									
		}
		return nci;
	}
	
}
