/*
 * Applies a static network configuration on its own thread and reports the result through notify
 * with code 164. It rejects a missing IP before touching the network card, defaults an empty
 * netmask, calls NetCardOper.setStaticIp, and maps a failed ConfigResult to a detail code from 256
 * to 260. When NetConfigException is thrown, the detail is 512 instead.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.IHandlerLikeNotify;
import com.ralvivan.support.openapi.StNetCfgInfo;

class StaticIpThread extends Thread{
	private final StNetCfgInfo nci;
	private final IHandlerLikeNotify notify;
	
	StaticIpThread(StNetCfgInfo nci, IHandlerLikeNotify notify) {
		this.nci = nci;
		this.notify = notify;
	}
	
	@Override
	public void run() {
		String strIP = nci.getIP();
		String strNetmask = nci.getNetmask();
		final String strGateway = nci.getGateway();
		final String strDNS1 = nci.getDNS1();
		final String strDNS2 = nci.getDNS2();

		// A null or empty IP fails at once with detail 256, and no configuration is attempted.
		if (strIP == null || strIP.isEmpty()) {
			if (notify != null) {
				notify.onNotify(164, -1, 256, null);
			}
			return;
		}
		
		// Only an empty netmask is replaced by the default; a null netmask is passed through
		// unchanged.
		if(strNetmask!=null&&strNetmask.isEmpty())
		{
			strNetmask = "255.255.255.0";
		}
		try {
			NetCardOper.ConfigResult result = NetCardOper.setStaticIp(strIP, strNetmask, strGateway, strDNS1, strDNS2);
			if (notify == null) {
				return;
			}	

			// For example, Error_Process_GatewayCannotSet leads to onNotify(164, -1, 258, null).
			if (result == NetCardOper.ConfigResult.Success) {
				notify.onNotify(164, 0, 0, null);
			} else {
			
				// 将配置结果映射为通知中的错误码，未列出的结果按256处理
				int error=256;
				switch (result) {
				case Error_ParameterCheck_InvalidIp:
				case Error_Process_Eth0IPAndOrNetmaskCannotSet:
					error =  256;
					break;
				case Error_ParameterCheck_InvalidNetmask:
					error =  257;
					break;
				case Error_ParameterCheck_InvalidGateway:
				case Error_Process_GatewayCannotSet:
					error =  258;
					break;
				case Error_ParameterCheck_InvalidDns1:
				case Error_Process_Dns1CannotSet:
					error =  259;
					break;
				case Error_ParameterCheck_InvalidDns2:
				case Error_Process_Dns2CannotSet:
					error =  260;
					break;
				}
				notify.onNotify(164, -1, error, null);
			}
		} catch (NetConfigException e) {
			// Without a listener the exception is only printed.
			e.printStackTrace();
			if (notify != null) {
				notify.onNotify(164, -1, 512, null);
			}
		}
	}
}
