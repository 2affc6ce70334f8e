/*
 * Mutable holder for an IP address, netmask, gateway and two DNS server strings, printed by
 * toString as comma-separated Name:value pairs.
 */
package com.ralvivan.support.openapi;

public class StNetCfgInfo {
	private String IP;
	private String Netmask;
	private String Gateway;
	private String DNS1;
	private String DNS2;

	public StNetCfgInfo() {
		this.IP = "";
		this.Netmask = "";
		this.Gateway = "";
		this.DNS1 = "";
		this.DNS2 = "";
	}

	/**
	 * Both constructors store "" in place of null, but the setters store null as given, so a
	 * getter returns null only after a setter received null.
	 */
	public StNetCfgInfo(String IP, String Netmask, String Gateway,
                        String DNS1, String DNS2) {
		if (null != IP) this.IP = IP;
		else this.IP = "";

		if (null != Netmask) this.Netmask = Netmask;
		else this.Netmask = "";

		if (null != Gateway) this.Gateway = Gateway;
		else this.Gateway = "";

		if (null != DNS1) this.DNS1 = DNS1;
		else this.DNS1 = "";

		if (null != DNS2) this.DNS2 = DNS2;
		else this.DNS2 = "";
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		this.IP = iP;
	}

	public String getNetmask() {
		return Netmask;
	}

	public void setNetmask(String netmask) {
		this.Netmask = netmask;
	}

	public String getGateway() {
		return Gateway;
	}

	public void setGateway(String gateway) {
		this.Gateway = gateway;
	}

	public String getDNS1() {
		return DNS1;
	}

	public void setDNS1(String dNS1) {
		this.DNS1 = dNS1;
	}

	public String getDNS2() {
		return DNS2;
	}

	public void setDNS2(String dNS2) {
		this.DNS2 = dNS2;
	}

	@Override
	public String toString() {
		return String.format("IP:%s,Netmask:%s,Gateway:%s,DNS1:%s,DNS2:%s", IP, Netmask, Gateway, DNS1, DNS2);
	}
	
};
