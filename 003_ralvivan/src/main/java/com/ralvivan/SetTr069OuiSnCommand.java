/*
 * Registers the command that writes the TR-069 manufacturer, OUI, product class and serial number
 * in one "tr069 setinfo" line. Only the OUI and the serial come from the parameter map. The
 * manufacturer is fixed, and the product class follows the ONU type held in the OnuState
 * singleton.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置TR069的厂商、OUI、产品类型和序列号
 */
public class SetTr069OuiSnCommand implements CommandListener, MapParser, CommandBuilder {

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CmdType.EG_SET_TR069_OUI_SN.ordinal());
			cmd.setCmdName(CmdType.EG_SET_TR069_OUI_SN.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(15000);
			cmd.setCmdComb((CommandListener) this);
			cmd.setCmdParser((MapParser) this);

			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "";
		if (params != null
				&& params.containsKey("key_param_tr069_oui")) {

			String oui = (String) (params.get("key_param_tr069_oui"));
			// The serial key is optional, so a missing serial prints as "null" in the command.
			String tr069SN = (String) (params.get("key_param_tr069_sn"));
			String manufacturer = "Acme";
			// Only GPON selects "X610"; EPON and UNKNOWN both fall to "X410".
			String productclass = OnuState.getInstance().getOnuType() == OnuState.OnuType.GPON ? "X610" : "X410";

			cmd = String.format("tr069 setinfo %s %s %s %s",
					manufacturer, oui, productclass, tr069SN);
		} else {
			throw new Exception("参数为空或没有oui地址");
		}

		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String res) throws Exception {
		return CmdUtils.execExpectSuccess(res);
	}
}
