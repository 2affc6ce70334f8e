/*
 * Carries the settings of one ONU WAN connection (addressing mode, business types, VLAN ids,
 * static address, DNS, PPPoE credentials and a state string) as a mutable bean that can cross
 * Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor must
 * write and read all sixteen fields in exactly the same order and with the same types. CREATOR is
 * how Android rebuilds instances from that stream. Enums travel as their ordinal, with -1 standing
 * for null.
 */
package com.ralvivan.support.onu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvivan.OnuDefs;

import java.util.ArrayList;
import java.util.List;

public class BeanOnuWanInstance implements Parcelable {

    private String index = "";
    private String instanceName = "";
    private String name = "";
    /**
     * netMode and vlanMode start non-null, but a parcel carrying -1 rebuilds them as null, so
     * their getters may return null after unparcelling.
     */
    private OnuDefs.NetMode netMode = OnuDefs.NetMode.ONU_NET_STATIC;
    /**
     * Mutable list held by the bean; getBusinessMode returns this same object, so callers that add
     * to it change the bean.
     */
    private List<OnuDefs.BusinessType> businessMode = new ArrayList<>();
    private OnuDefs.VlanMode vlanMode = OnuDefs.VlanMode.ONU_VLAN_TAG;
    /**
     * Both VLAN numbers start at -1 until set, and they are parcelled as raw ints, so any value
     * round-trips unchanged.
     */
    private int vlanID = -1;
    private int multicastVlan = -1;
    private String ip = "";
    private String mask = "";
    private String gate = "";
    private String dns1 = "";
    private String dns2 = "";
    private String pppoeUser = "";
    private String pppoePwd = "";
    private String connState = "";

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.index);
        dest.writeString(this.instanceName);
        dest.writeString(this.name);
        // Written as the enum's ordinal, so the reader depends on the same declaration order; e.g.
        // the third NetMode constant goes out as 2 and comes back as values()[2].
        dest.writeInt(this.netMode == null ? -1 : this.netMode.ordinal());
        // writeList stores each element with its type, so readList in the constructor can rebuild
        // the BusinessType entries with the class loader given there.
        dest.writeList(this.businessMode);
        dest.writeInt(this.vlanMode == null ? -1 : this.vlanMode.ordinal());
        dest.writeInt(this.vlanID);
        dest.writeInt(this.multicastVlan);
        dest.writeString(this.ip);
        dest.writeString(this.mask);
        dest.writeString(this.gate);
        dest.writeString(this.dns1);
        dest.writeString(this.dns2);
        dest.writeString(this.pppoeUser);
        dest.writeString(this.pppoePwd);
        dest.writeString(this.connState);
    }

    /**
     * Keeps the field defaults: empty strings, static mode, tagged VLAN, an empty business list
     * and VLAN ids of -1.
     */
    public BeanOnuWanInstance() {
    }

    protected BeanOnuWanInstance(Parcel in) {
        // Reads must stay in writeToParcel's order; moving or adding a field on one side only
        // shifts every later value into the wrong field.
        this.index = in.readString();
        this.instanceName = in.readString();
        this.name = in.readString();
        int tmpNetMode = in.readInt();
        // An ordinal outside NetMode.values() throws ArrayIndexOutOfBoundsException here rather
        // than yielding null.
        this.netMode = tmpNetMode == -1 ? null : OnuDefs.NetMode.values()[tmpNetMode];
        // A fresh list is created because readList appends into an existing list instead of
        // returning one.
        this.businessMode = new ArrayList<OnuDefs.BusinessType>();
        in.readList(this.businessMode, OnuDefs.BusinessType.class.getClassLoader());
        int tmpVlanMode = in.readInt();
        this.vlanMode = tmpVlanMode == -1 ? null : OnuDefs.VlanMode.values()[tmpVlanMode];
        this.vlanID = in.readInt();
        this.multicastVlan = in.readInt();
        this.ip = in.readString();
        this.mask = in.readString();
        this.gate = in.readString();
        this.dns1 = in.readString();
        this.dns2 = in.readString();
        this.pppoeUser = in.readString();
        this.pppoePwd = in.readString();
        this.connState = in.readString();
    }

    /**
     * Used by the Android framework to rebuild instances through the Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<BeanOnuWanInstance> CREATOR = new Creator<BeanOnuWanInstance>() {
        @Override
        public BeanOnuWanInstance createFromParcel(Parcel source) {
            return new BeanOnuWanInstance(source);
        }

        @Override
        public BeanOnuWanInstance[] newArray(int size) {
            return new BeanOnuWanInstance[size];
        }
    };

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OnuDefs.NetMode getNetMode() {
        return netMode;
    }

    public void setNetMode(OnuDefs.NetMode netMode) {
        this.netMode = netMode;
    }

    public List<OnuDefs.BusinessType> getBusinessMode() {
        return businessMode;
    }

    public void setBusinessMode(List<OnuDefs.BusinessType> businessMode) {
        this.businessMode = businessMode;
    }

    public OnuDefs.VlanMode getVlanMode() {
        return vlanMode;
    }

    public void setVlanMode(OnuDefs.VlanMode vlanMode) {
        this.vlanMode = vlanMode;
    }

    public int getVlanID() {
        return vlanID;
    }

    public void setVlanID(int vlanID) {
        this.vlanID = vlanID;
    }

    public int getMulticastVlan() {
        return multicastVlan;
    }

    public void setMulticastVlan(int multicastVlan) {
        this.multicastVlan = multicastVlan;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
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
    public String toString() {
        // Lists all sixteen fields in declaration order; the enums and the business list print
        // through their own toString.
        return "BeanOnuWanInstance{" +
                "index='" + index + '\'' +
                ", instanceName='" + instanceName + '\'' +
                ", name='" + name + '\'' +
                ", netMode=" + netMode +
                ", businessMode=" + businessMode +
                ", vlanMode=" + vlanMode +
                ", vlanID=" + vlanID +
                ", multicastVlan=" + multicastVlan +
                ", ip='" + ip + '\'' +
                ", mask='" + mask + '\'' +
                ", gate='" + gate + '\'' +
                ", dns1='" + dns1 + '\'' +
                ", dns2='" + dns2 + '\'' +
                ", pppoeUser='" + pppoeUser + '\'' +
                ", pppoePwd='" + pppoePwd + '\'' +
                ", connState='" + connState + '\'' +
                '}';
    }
}
