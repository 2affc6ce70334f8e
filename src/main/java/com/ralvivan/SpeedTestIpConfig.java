/*
 * Holds a static IP setup (address, gateway, subnet mask, DNS server) plus a URL, thread count and
 * test duration for a speed test configuration.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.SpeedTestOpenApi;

public class SpeedTestIpConfig extends SpeedTestOpenApi.Netconfigurate {
	public String ip;
	public String url = "";
	public String gateway;
	public String subnetMask;
	public String dnsServer;
	public int openThreadCount = 5;
	public long testTime = 20;

	/**
	 * Stores every argument as given, with no validation.
	 */
	public SpeedTestIpConfig(String ip ,String gateway ,String subnetMask ,String dnsServer ,String url,int openThresd,long time){
		this.ip 		= ip ;
		this.gateway 	= gateway ;
		this.subnetMask = subnetMask;
		this.dnsServer 	= dnsServer ;
		this.url 		= url ;
		this.openThreadCount = openThresd ;
		this.testTime 	= time ;
	}
	
	public SpeedTestIpConfig(String ip ,String gateway ,String subnetMask ,String dnsServer) {

		super();

				// Throws IllegalStateException unless all four addresses pass PacketUtil.isValidIp
				// and are non-blank; the URL, thread count and test time keep their defaults.
				if(!PacketUtil.isValidIp(ip)||(!PacketUtil.isValidIp(gateway))||(!PacketUtil.isValidIp(subnetMask))||(!PacketUtil.isValidIp(dnsServer))||(ProtocolUtil.isBlank(ip)||ProtocolUtil.isBlank(gateway)||ProtocolUtil.isBlank(subnetMask)||ProtocolUtil.isBlank(dnsServer))){
					
					throw new IllegalStateException(); 
				}else{
		this.ip 		= ip ;
		this.gateway 	= gateway ;
		this.subnetMask = subnetMask;
		this.dnsServer 	= dnsServer ;
				}

	}

}
