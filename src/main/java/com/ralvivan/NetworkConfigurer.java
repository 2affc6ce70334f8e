/*
 * Applies a static eth0 configuration in a fixed order: validate every address, make the card
 * ready, release the SDK, check IP and netmask, set the gateway, set DNS, then record the values
 * through NetConfigHelper. Each method is static synchronized, so the configuration calls here run
 * one at a time. DNS work is split into runnables given to TaskExecutor.runAllAndWait, and
 * AtomicReference holders let those runnables write back default servers that the calling method
 * then reads.
 */
package com.ralvivan;

import java.util.concurrent.atomic.AtomicReference;

import com.ralvivan.support.util.TaskExecutor;

 class NetworkConfigurer {

	/**
	 * 配置本地网卡为静态IP模式
	 * 
	 * @param ip  ip地址
	 * @param netmask 子网掩码
	 * @param gateway 子网网关(null表示不设置)
	 * @param dns1	Dns1服务器地址
	 * @param dns2	Dns2服务器地址
	 * @return	操作结果
	 * @throws NetCardException
	 */
	public static final synchronized NetCardManager.ConfigResult applyStaticConfig(final String ip,
			final String netmask, String gateway, String dns1, String dns2) throws NetCardException {

		// The first failing check decides the result. A null or empty gateway or DNS counts as not
		// set, but a null IP is invalid and a non-null netmask must pass isValidIp.
		if (ip == null || !PacketUtil.isValidIp(ip)) {
			return NetCardManager.ConfigResult.Error_ParameterCheck_InvalidIp;
		} else if (netmask != null && !PacketUtil.isValidIp(netmask)) {
			return NetCardManager.ConfigResult.Error_ParameterCheck_InvalidNetmask;
		} else if (gateway != null && (!gateway.isEmpty()) && !PacketUtil.isValidIp(gateway)) {
			return NetCardManager.ConfigResult.Error_ParameterCheck_InvalidGateway;
		} else if (dns1 != null && (!dns1.isEmpty()) && !PacketUtil.isValidIp(dns1)) {
			return NetCardManager.ConfigResult.Error_ParameterCheck_InvalidDns1;
		} else if (dns2 != null && (!dns2.isEmpty()) && !PacketUtil.isValidIp(dns2)) {
			return NetCardManager.ConfigResult.Error_ParameterCheck_InvalidDns2;
		} else
		try {
			NetCardManager.ensureNCardReady();
		} catch (com.ralvivan.NetCardException e) {
			e.printStackTrace();
			// The card exception is logged and rethrown unchanged, and nothing is configured.
			throw e;
		}
		BarcodeControl.getInstance().releaseSdk();
		/***************************设置IP地址和子网掩码****************************************************/
		if (!NetCardManager.eth0Config.isIpAvailable(ip, netmask)) {
			return NetCardManager.ConfigResult.Error_Process_Eth0IPAndOrNetmaskCannotSet;
		}
		/***************************设置Gateway****************************************************/
		if (gateway != null && !NetCardManager.eth0Config.setGateway(gateway)) {
			return NetCardManager.ConfigResult.Error_Process_GatewayCannotSet;
		}
		/***************************设置Dns****************************************************/
		final AtomicReference<String> refDns1 = new AtomicReference<String>(dns1);
		final AtomicReference<String> refDns2 = new AtomicReference<String>(dns2);
		// 设定Dns1与Dns2
		if (refDns1.get() != null || refDns2.get() != null) {
			/*******************************设置或获取Dns1********************************************************/
			/*******************************设置或获取Dns2********************************************************/
			TaskExecutor.runAllAndWait(new Runnable() {
				@Override
				public void run() {
					// A given server is written to dnsConfig; a missing one is replaced by the
					// card's default so that applyDns receives both.
					if (refDns1.get() != null) {
						NetCardManager.dnsConfig.setDns1(refDns1.get());
					} else {
						refDns1.set(NetCardManager.getDefaultDns1());
					}
				}
			}, new Runnable() {
				@Override
				public void run() {

					if (refDns2.get() != null) {
						NetCardManager.dnsConfig.setDns2(refDns2.get());
					} else {
						refDns2.set(NetCardManager.getDefaultDns2());
					}
				}
			});

			// When DNS1 fails isValidIp, DNS2's value is used for both entries.
			if (!PacketUtil.isValidIp(refDns1.get())) {
				refDns1.set(refDns2.get());
			}

			NetCardManager.applyDns(refDns1.get(), refDns2.get());
			// Only non-null servers are recorded in NetConfigHelper.
			if (refDns1.get() != null)
				NetConfigHelper.setDns1(refDns1.get());
			if (refDns2.get() != null)
				NetConfigHelper.setDns2(refDns2.get());
		}
		TaskExecutor.runAllAndWait(new Runnable() {
			public void run() {
				NetConfigHelper.setIp(ip);
			}
		}, new Runnable() {
			public void run() {
				NetConfigHelper.setNetmask(netmask != null ? netmask : "255.255.255.0");
			};
		}, new Runnable() {
			public void run() {
				if (gateway != null)
					NetConfigHelper.setGateway(gateway);
			}
		});

		return NetCardManager.ConfigResult.Success;
	}

	/**
	 * 设置静态IP模式的网关地址
	 *
	 * @param gateway
	 *            网关地址
	 */
	public static final synchronized boolean setGateway(String gateway) {
		// Null and empty values pass the check and go straight to eth0Config.setGateway.
		if (gateway != null && (!gateway.isEmpty()) && !PacketUtil.isValidIp(gateway))
			return false;
		return NetCardManager.eth0Config.setGateway(gateway);
	}

	/**
	 * 设置静态IP模式的DNS地址
	 * 
	 * @param dns1
	 *            dns地址1
	 * @param dns2
	 *            dns地址2
	 */
	public static final synchronized boolean setDnsServers(String dns1, String dns2) {
		// Here only dns1 is checked with isValidIp before any change.
		if (dns1 != null && (!dns1.isEmpty()) && !PacketUtil.isValidIp(dns1)) {
			return false;
		}
		final AtomicReference<String> refDns1 = new AtomicReference<String>(dns1);
		final AtomicReference<String> refDns2 = new AtomicReference<String>(dns2);
		if (refDns1.get() != null || refDns2.get() != null) {
			// The second runnable does nothing, so dns2 is neither written to dnsConfig nor
			// replaced by a default; it goes to applyDns as given.
			TaskExecutor.runAllAndWait(new Runnable() {
				@Override
				public void run() {
					if (refDns1.get() != null) {
						NetCardManager.dnsConfig.setDns1(refDns1.get());
					} else {
						refDns1.set(NetCardManager.getDefaultDns1());
					}
				}
			}, new Runnable() {
				@Override
				public void run() {
				}
			});
			if (!PacketUtil.isValidIp(refDns1.get())) {
				refDns1.set(refDns2.get());
			}
			NetCardManager.applyDns(refDns1.get(), refDns2.get());
			if (refDns1.get() != null)
				NetConfigHelper.setDns1(refDns1.get());
			if (refDns2.get() != null)
				NetConfigHelper.setDns2(refDns2.get());
		} else {
			// When both servers are null, nothing is changed and false is returned.
			return false;
		}
		return true;
	}
}
