package com.ralvivan;

import com.ralvivan.OnuTypes.BusinessType;
import com.ralvivan.OnuTypes.VlanMode;
import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the command that adds a PPPoE test WAN from the WanConfig stored under
 * "key_param_wan_instance".
 */
public class WanPppoeCommand implements CommandListener, CommandParser,
		CommandBuilder {
//EG_SET_WAN_PPPOE

    private static final String TAG = WanPppoeCommand.class.getSimpleName();

    /**
     * Registers this class as both encoder and parser for EG_SET_WAN_PPPOE. A null manager is
     * skipped, and an addCmd failure is rethrown with the command name.
     */
    @Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			Command cmd = new Command();
			
			cmd.setCmdId(CommandType.EG_SET_WAN_PPPOE.ordinal());
			cmd.setCmdName(CommandType.EG_SET_WAN_PPPOE.toString());
			cmd.setCmdAttr(0x030202);
			cmd.setWaitTime(15000);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				// Command : addCmd fail
				throw new Exception("" + e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "";
		if (params != null && params.containsKey("key_param_wan_instance") ) {
			WanConfig instance = (WanConfig) params.get("key_param_wan_instance");
			if (instance instanceof WanConfig) {
				VlanMode vlan_mode = instance.getVlanMode();
				int vlan_id = instance.getVlanId();
				String user = instance.getPppoeUser();
				String pwd = instance.getPppoePwd();
				List<BusinessType> business_mode = instance.getBusinessMode();
				String str_business_mode = "";
				// Business types are joined with commas in list order, e.g. [INTERNET, TR069]
				// gives "INTERNET,TR069".
				for(BusinessType tMode: business_mode){
					if(str_business_mode.length()>0){
						str_business_mode +=",";
					}
					switch(tMode){
					case ONU_BUSINESS_INTERNET:
						str_business_mode += "INTERNET";
						break;
					case ONU_BUSINESS_OTHER:
						str_business_mode += "Other";
						break;
					case ONU_BUSINESS_TR069:
						str_business_mode += "TR069";
						break;
					case ONU_BUSINESS_VOIP:
						str_business_mode += "VOIP";
						break;
					}
				}
				
				// Fields are positional and separated by spaces, with two spaces after the command
				// word: mode code, VLAN id only when tagged, user, password, business types.
				// Tagged is "2", untagged "0" and transparent "1". For example, untagged with user
				// u, password p and INTERNET gives "... addtestwanppp  0 'u' 'p' INTERNET".
				switch(vlan_mode){
				case ONU_VLAN_TAG:
					cmd = String.format("sendcmd 71 wancdbg addtestwanppp  %s %s %s %s %s","2",vlan_id+"",shellQuote(user),shellQuote(pwd),str_business_mode);
					break;
				case ONU_VLAN_UNTAG:
					cmd = String.format("sendcmd 71 wancdbg addtestwanppp  %s %s %s %s","0",shellQuote(user),shellQuote(pwd),str_business_mode);
					break;
				case ONU_VLAN_TRANSPARENT:
					cmd = String.format("sendcmd 71 wancdbg addtestwanppp  %s %s %s %s","1",shellQuote(user),shellQuote(pwd),str_business_mode);
					break;
				}
			} else {
				// 参数不是有效的wan instance
				LogUtil.debug(
						TAG,
						"参数不是有效的wan instance" + instance.toString());
				throw new Exception("参数不是有效的wan instance");
			}
		} else {
			// 参数为空或没有wan instance
			LogUtil.debug(TAG, "参数为空或没有wan instance");
			throw new Exception("参数为空或没有wan instance");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return ResultParser.execExpectSuccess(cmd);
	}

	private static String shellQuote(String value) {
		// ab'c becomes 'ab'\''c', so the device shell takes the value as one literal argument.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}
}
