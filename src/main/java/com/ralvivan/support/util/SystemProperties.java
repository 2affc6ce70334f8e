/*
 * Reads and writes system properties by running the getprop and setprop shell commands through
 * CommShell and working with their text output. getProp and setProp check the key, wrap each
 * argument with shellQuote and build one command line, and getProp keeps only the first output
 * line. The nested settings classes hold no state of their own: each accessor passes a fixed
 * property name to getProp or setProp, so every call runs a fresh command. getAllProps turns the
 * output of a bare getprop into a map.
 */
package com.ralvivan.support.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *系统属性特性的获取和设置
 *
 */
public  class SystemProperties {
	
	/**
	 * Each command name is followed by a space and the quoted arguments. getAllProps runs getprop
	 * with no argument, which returns many lines instead of one value.
	 */
	private static String getPropCommand = "getprop";
	private static String setPropCommand = "setprop";

	/**
	 * 获取一个系统属性
	 * @param strKey
	 */
	public static String getProp(String strKey)
	{
		// A null key is rejected before any shell command runs.
		if(strKey == null)
			throw new IllegalArgumentException();
		
		// The key is quoted so it reaches getprop as one argument. Only the first output line is
		// used, trimmed.
		List<String> shellRet = CommShell.execShell(getPropCommand+" "+shellQuote(strKey), null);
		String strValue = shellRet.get(0);
		return strValue.trim();
	}
	
	/**
	 * 获取所有的系统属性值
	 */
	private static Map<String,String> getAllProps(){
		
		Map<String,String> mapSysProp = new HashMap<String, String>();
		List<String> shellRet = null;
		int iListSize = 0;
		Iterator<String> it = null;
		
	    shellRet = CommShell.execShell(getPropCommand);
	    // A null result or an empty list skips parsing and leaves the map empty.
	    if(null!=shellRet && (iListSize=shellRet.size())>0)
	    {
	    	it = shellRet.iterator();
	    	while(it.hasNext())
	    	{
	    		// Each line is split at every colon, and only the first two pieces are used, as
	    		// key and value. The line a:b:c stores key a with value b and drops c. A later
	    		// line with the same key replaces the earlier entry.
	    		String[] strTemp = it.next().split(":");
	    		if(strTemp.length>0)
	    			mapSysProp.put(strTemp[0], strTemp[1]);    		
	    	}
	    }
	    
	    return mapSysProp;
	}
	
	/**
	 * 设置一个系统属性
	 */
	public static void setProp(String strKey, String strValue)
	{
		String strComm = null;
		
		// Null key or value is rejected before the length checks, so no command runs.
		if(strKey  == null || strValue == null)
			throw new IllegalArgumentException();
		
		// Keys may have at most 31 characters and values at most 91. A 32-character key is
		// rejected before any command runs.
		if(strKey.length() >= 32 )
			throw new IllegalArgumentException("setSysProp 键最长可设置31个字符，当前"+ strKey+ "长度为" + strKey.length());

		if( strValue.length() >= 92)
			throw new IllegalArgumentException("setSysProp 值最长可设置91个字符，当前"+strValue+"长度为" + strValue.length());
		
		// A value of only whitespace is sent as an empty quoted argument.
		if(strValue.trim().isEmpty())
			strValue = "";
		// Key and value are each quoted as one argument, so a value with spaces stays whole. The
		// output of setprop is not read.
		strComm = setPropCommand  + " " + shellQuote(strKey) + " " +shellQuote(strValue);
		CommShell.execShell(strComm);
	}

	/**
	 * 将参数用单引号括起，作为单个shell参数传递
	 */
	private static String shellQuote(String str)
	{
		// Each single quote becomes '\'' (close the quote, add an escaped quote, reopen), so a'b
		// becomes 'a'\''b' and the shell sees the text unchanged as one argument.
		return "'" + str.replace("'", "'\\''") + "'";
	}

	/**
	 * Shared instances that group the accessors by property name prefix. Each call runs a new
	 * shell command, and nothing is cached.
	 */
	public static final NetworkSettings netSettings = new NetworkSettings();
    /**
     * Holds the net.dns1 and net.dns2 accessors, plus the ppp0 and eth0 groups reached through the
     * pppSettings and ethSettings fields of the shared netSettings. The private constructors mean
     * instances are created only inside SystemProperties.
     */
    public static final class NetworkSettings{
    	private NetworkSettings(){}
        
        @Deprecated
    	public String getDns1() {
    		return getProp("net.dns1");
    	}

    	@Deprecated
    	public void setDns1(String dns1) {
    		setProp("net.dns1", dns1);
    	}

    	@Deprecated
    	public String getDns2() {
    		return getProp("net.dns2");
    	}

    	@Deprecated
    	public void setDns2(String dns2) {
    		setProp("net.dns2", dns2);
    	}
    	
    	 /**
    	  * Every getter and setter here calls getProp or setProp, so the setters keep the 31- and
    	  * 91-character limits, and a value of only whitespace is stored as empty.
    	  */
    	 public final PppSettings pppSettings = new PppSettings();
    	 public static final class PppSettings{
    		 private PppSettings(){}
    		 
    		 public String getLocalIp() {
    			 return getProp("net.ppp0.local-ip");
    		 }

    		 public void setLocalIp(String localIp) {
    			 setProp("net.ppp0.local-ip", localIp);
    		 }

    		 public String getRemoteIp() {
    			 return getProp("net.ppp0.remote-ip");
    		 }

    		 public void setRemoteIp(String remoteIp) {
    			 setProp("net.ppp0.remote-ip", remoteIp);
    		 }

    		 public String getDns1() {
    			 return getProp("net.ppp0.dns1");
    		 }

    		 public void setDns1(String dns1) {
    			 setProp("net.ppp0.dns1", dns1);
    		 }

    		 public String getDns2() {
    			 return getProp("net.ppp0.dns2");
    		 }

    		 public void setDns2(String dns2) {
    			 setProp("net.ppp0.dns2", dns2);
    		 }
    	 }
    	 
    	 public final EthernetSettings ethSettings = new EthernetSettings();
         public static final class EthernetSettings{
        	 private EthernetSettings(){}
             public String getDns1() {
            	 return getProp("net.eth0.dns1");
             }

             public void setDns1(String dns1) {
            	 setProp("net.eth0.dns1", dns1);
             }

             public String getDns2() {
            	 return getProp("net.eth0.dns2");
             }

             public void setDns2(String dns2) {
            	 setProp("net.eth0.dns2", dns2);
             }
         }
    }
    
    public static final DhcpSettings dhcpSettings = new DhcpSettings();
    public static final class DhcpSettings{
    	private DhcpSettings(){}
        
    	/**
    	 * The dhcp.eth0 properties are reached as dhcpSettings.dhcpEth0Settings. These getters
    	 * return the trimmed first output line, as getProp does.
    	 */
    	public DhcpEth0Settings dhcpEth0Settings = new DhcpEth0Settings();
    	public static final class DhcpEth0Settings{
    		private DhcpEth0Settings(){}
    		
            public String getIpAddress() {
            	return getProp("dhcp.eth0.ipaddress");
            }

            public void setIpAddress(String ipaddress) {
            	setProp("dhcp.eth0.ipaddress", ipaddress);
            }

            public String getMask() {
            	return getProp("dhcp.eth0.mask");
            }

            public void setMask(String mask) {
            	setProp("dhcp.eth0.mask", mask);
            }

            public String getGateway() {
            	return getProp("dhcp.eth0.gateway");
            }

            public void setGateway(String gateway) {
            	setProp("dhcp.eth0.gateway", gateway);
            }

            public String getDns1() {
            	return getProp("dhcp.eth0.dns1");
            }

            public void setDns1(String dns1) {
            	setProp("dhcp.eth0.dns1", dns1);
            }

            public String getDns2() {
            	return getProp("dhcp.eth0.dns2");
            }

            public void setDns2(String dns2) {
            	setProp("dhcp.eth0.dns2", dns2);
            }
    	}
    }
}
