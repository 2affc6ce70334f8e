/*
 * Describes one WAN branch of an optical modem: index and names, addressing mode, business types,
 * VLAN settings, static addressing, PPPoE credentials and connection state. String fields default
 * to empty strings, the VLAN ID to -1, and the modes to static addressing and tagged VLAN.
 * Instances are Serializable. clone gives a copy whose business-type list is separate from the
 * original.
 */
package com.ralvivan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 光猫支路配置信息文件类
 */
public class WanConfig implements Serializable,Cloneable{

    /**
     * Fixed so that serialized forms stay compatible while the class's serializable fields stay
     * compatible.
     */
    private static final long serialVersionUID = 6503150574503859388L;

    /**
     * 分支路条目索引
     */
    private String index = "";

    /**
     * Defaults to an empty string; toString labels it insatnceName.
     */
    private String instanceName = "";

    /**名称 */
    private String name = "";

    /** 模式 */
    private GponAuthConstants.NetMode netMode = GponAuthConstants.NetMode.ONU_NET_STATIC;

    /** 业务 */
    private List<GponAuthConstants.BusinessType> businessMode = new ArrayList<GponAuthConstants.BusinessType>();

    /** VLAN 模式 */
    private GponAuthConstants.VlanMode vlanMode = GponAuthConstants.VlanMode.ONU_VLAN_TAG;

    /**VLAN ID */
    private int vlanId = -1;

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    /** 静态ip */
    private String ip = "";

    /** 掩码 */
    private String netmask = "";

    /** 网关 */
    private String gate = "";

    /** DNS1 */
    private String dns1 = "";

    /** DNS2 */
    private String dns2 = "";

    /** PPPoE用户名 */
    private String pppoeUser = "";

    /** PPPoE密码 */
    private String pppoePwd = "";
    
    /** 连接状态 */
    private String connState = "";

    /**
     * super.clone already copies every field, leaving both objects sharing one business list. The
     * new ArrayList filled from the original separates them, so adding a business type to the
     * clone leaves the original unchanged. The other setter calls store the same strings and enum
     * constants super.clone copied; both kinds are immutable, so sharing them changes nothing.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        WanConfig instance = (WanConfig) super.clone();
        instance.setIndex(index);
        instance.setInstanceName(instanceName);
        instance.setName(name);
        instance.setNetMode(netMode);
        instance.setBusinessMode(new ArrayList<GponAuthConstants.BusinessType>());
        instance.businessMode.addAll(businessMode);
        instance.setVlanMode(vlanMode);
        instance.setVlanId(vlanId);
        instance.setIp(ip);
        instance.setNetmask(netmask);
        instance.setGate(gate);
        instance.setDns1(dns1);
        instance.setDns2(dns2);
        instance.setPppoeUser(pppoeUser);
        instance.setPppoePwd(pppoePwd);
        instance.setConnState(connState);
        return instance;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GponAuthConstants.NetMode getNetMode() {
        return netMode;
    }

    public void setNetMode(GponAuthConstants.NetMode netMode) {
        this.netMode = netMode;
    }

    public List<GponAuthConstants.BusinessType> getBusinessMode() {
        return businessMode;
    }

    /**
     * Keeps the passed list itself rather than a copy, so the caller's later changes show through
     * here.
     */
    public void setBusinessMode(List<GponAuthConstants.BusinessType> businessMode) {
        this.businessMode = businessMode;
    }
    
    public GponAuthConstants.VlanMode getVlanMode() {
        return vlanMode;
    }

    public void setVlanMode(GponAuthConstants.VlanMode vlanMode) {
        this.vlanMode = vlanMode;
    }

    public int getVlanId() {
        return vlanId;
    }

    public void setVlanId(int vlanID) {
        this.vlanId = vlanID;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public String getPppoeUser() {
        return pppoeUser;
    }

    public void setPppoeUser(String pppoeUser) {
        this.pppoeUser = pppoeUser;
    }

    public String getPppoePwd() {
        return pppoePwd;
    }

    public void setPppoePwd(String pppoePwd) {
        this.pppoePwd = pppoePwd;
    }
    
    public String getConnState() {
		return connState;
	}

	public void setConnState(String connState) {
		this.connState = connState;
	}

    @Override
    public String toString(){
        // Prints every field, the business list through its own toString, so two entries appear as
        // [A, B].
        return "index:"+index
                +", insatnceName:"+instanceName
                +",name:"+name
                +",netMode:"+netMode
                +",businessMode:"+businessMode
                +",vlanMode:"+vlanMode
                +",vlan ID:"+vlanId
                +",ip:"+ip
                +",netmask:"+netmask
                +",gate:"+gate
                +",dns1:"+dns1
                +",dns2:"+dns2
                +",user:"+pppoeUser
                +",pwd:"+pppoePwd
                +",connState:"+connState;
    }

}
