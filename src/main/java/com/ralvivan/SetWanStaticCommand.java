/*
 * Builds and queues the ctwan add line that creates a routed WAN with a static address from a
 * BeanOnuWanInstance. execute registers an OnuCmd that this object both builds and parses.
 * buildCommand reads the instance from "key_param_wan_instance" and copies its IP, mask, gateway
 * and two DNS servers. It joins the business types, takes the uplink name from the OnuState
 * singleton and picks the VLAN by VLAN mode. parseResult delegates to CmdUtils.parseSuccess, and a
 * missing or null instance is logged and thrown as a RuntimeException.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SetWanStaticCommand implements OnuCommand {

	private static final String className = SetWanStaticCommand.class
			.getSimpleName();

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception {
		// A null manager makes execute return without queuing.
		if(cmdManager!=null)
		{
			OnuCmd cmd = new OnuCmd();
			
			cmd.setCmdID(CmdId.EG_SET_WAN_STATIC.ordinal());
			cmd.setCmdName(CmdId.EG_SET_WAN_STATIC.toString());
			cmd.setCmdAttr(197122);

			cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try {
				cmdManager.addBean(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());

			}
		}
	}

	@Override
	public String buildCommand(Map<String, Object> params) {
		String cmd = "";
		if(params!=null && params.containsKey("key_param_wan_instance"))
		{
			BeanOnuWanInstance instance = (BeanOnuWanInstance) params.get("key_param_wan_instance");
			// instanceof is false for null, so a null value under the key reaches the error
			// branch.
			if(instance instanceof BeanOnuWanInstance)
			{
				OnuDefs.VlanMode vlan_mode = instance.getVlanMode();
				int vlan_id = instance.getVlanID();
				// These address fields are used exactly as stored and inserted unquoted, with no
				// format check here; a null field formats as the text null.
				String ip = instance.getIp();				
				String mask = instance.getMask();
				String gw = instance.getGate();
				String dns1 = instance.getDns1();				
				String dns2 = instance.getDns2();
				
				List<OnuDefs.BusinessType> business_mode = instance.getBusinessMode();
				String str_business_mode= "";
				for(OnuDefs.BusinessType tMode : business_mode)
				{					
					// Entries are joined with underscores, e.g. [TR069, VOIP] gives "TR069_VOIP".
					if(str_business_mode.length()>0 )
					{
						str_business_mode += "_";
					}
					
					switch(tMode)
					{
						case ONU_BUSINESS_TR069:
						{
							str_business_mode += "TR069";
							break;
						}
						case ONU_BUSINESS_INTERNET:
						{
							str_business_mode += "INTERNET";
							break;
						}
						case ONU_BUSINESS_VOIP:
						{
							str_business_mode += "VOIP";
							break;
						}	
						case ONU_BUSINESS_OTHER:
						{
							str_business_mode += "Other";
							break;
						}
						default:
						{
							break;
						}
					}
				}
				
				// Stays "unknow" for UNKNOWN, which logs a warning, and for any other type,
				// silently.
				String onuMode="unknow";
				
				switch(OnuState.getInstance().getOnuType())
				{
					case EPON:
					{
						onuMode = "epon";
						break;
					}
					case GPON:
					{
						onuMode = "gpon";
						break;
					}
					case UNKNOWN:
					{
						onuMode = "unknow";
						LogUtil.warn(className, "不能获取onu系统类型");
						break;
					}				
					default:
					{
						break;
					}
				}
				
				// Only the tagged mode uses the instance's VLAN ID; a mode outside these cases
				// leaves cmd as the empty string, and that string is returned.
				switch(vlan_mode)
				{
					case ONU_VLAN_TAG:
					{
						cmd = String.format("ctwan add --uplink %s --mode route --waniptype static --vlan %s --ipaddr %s %s --gateway %s --primarydns %s --secondarydns %s --servicemode %s", 
													onuMode, 
													vlan_id,
													ip,
													mask,
													gw,
													dns1,
													dns2,
													str_business_mode);
						break;
					}
					case ONU_VLAN_UNTAG:
					case ONU_VLAN_TRANSPARENT:
					{
						// untagged and transparent WANs use VLAN -1
						cmd = String.format("ctwan add --uplink %s --mode route --waniptype static --vlan %s --ipaddr %s %s --gateway %s --primarydns %s --secondarydns %s --servicemode %s", 
													onuMode, 
													"-1",
													ip,
													mask,
													gw,
													dns1,
													dns2,
													str_business_mode);
						break;
					}
					default:
					{
						break;
					}
				}
				
			}
			else
			{
				LogUtil.error(className,"参数不是有效的wan instance"+instance );
				throw new RuntimeException("参数不是有效的wan instance");
			}
		}
		else
		{
			LogUtil.error(className,"参数为空或没有wan instance" );
			throw new RuntimeException("参数为空或没有wan instance");
		}
				
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException {
		return CmdUtils.parseSuccess(result);
	}

}
