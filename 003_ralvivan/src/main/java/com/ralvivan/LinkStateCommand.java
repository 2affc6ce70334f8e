/*
 * Registers the PON link-state query, with this object as both encoder and parser, and parses the
 * reply into link, optical and registration values. Each reply line is split on ':' and routed by
 * its label. Several numeric codes become FttxTypes enums, and some optical readings are rewritten
 * for display.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.FttxTypes.AuthState;
import com.ralvivan.FttxTypes.RegState;
import com.ralvivan.FttxTypes.RegStep;

import java.util.HashMap;
import java.util.Map;

public class LinkStateCommand implements CommandListener, CommandParser,
		CommandBuilder {
	@Override
	public void bindManager(CommandManager m) throws Exception {
		if (m == null) {
			return;
		}

		// 组合命令，1到多分析命令和把命令编码类
		Command cmd = new Command();
		cmd.setCmdId(CommandType.EG_GET_LINK_STATE.ordinal());
		cmd.setCmdName(CommandType.EG_GET_LINK_STATE.toString());
		cmd.setCmdAttr(196865);
		cmd.setCmdComb(this);
		cmd.setCmdParser(this);
		try {
			m.addCmd(cmd);
		} catch (Exception e) {
			throw new Exception(e.toString() + ":" + cmd.getCmdName());
		}
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(cmd)) {
			// Only the text between the first and second colon is used as a value, after trimming.
			// Lines without a colon add nothing.
			String[] line = cmd.split("\r\n");
			for (String t : line) {
				String[] temp = t.split(":");
				if (temp != null && temp.length > 1) {
					temp[1] = temp[1].trim();
					if (temp[0].contains("ConnectState")) {
						ret.put("key_param_connect_state",
								temp[1]);
					} else if (temp[0].contains("Onu LossInfo")) {
						// '0' is tested before '1', so a value holding both, such as '10', counts
						// as Normal. A value with neither sets no key.
						if (temp[1].contains("0")) {
							ret.put("key_param_loss_info",
									"Normal");
						} else if (temp[1].contains("1")) {
							ret.put("key_param_loss_info",
									"Los");
						}
					} else if (temp[0].contains("MpcpRegState")) {
						ret.put("key_param_mpcp_ret_state",
								temp[1]);
					} else if (temp[0].contains("OamLinkState")) {
						ret.put("key_param_oam_link_state",
								temp[1]);
					} else if (temp[0].contains("Onu AuthState")) {
						String state = temp[1];
						// Codes are matched by substring in the order 1, 2, 0. '1' gives
						// REGISTED_UNAUTH, '2' gives UNREGIST_UNAUTH and '0' gives
						// REGISTED_AUTHED. Anything else falls back to UNREGIST_UNAUTH.
						if (state.contains("1")) {
							ret.put("key_param_epon_reg_auth_state",
									RegState.ONU_REGISTED_UNAUTH);
						} else if (state.contains("2")) {
							ret.put("key_param_epon_reg_auth_state",
									RegState.ONU_UNREGIST_UNAUTH);
						} else if (state.contains("0")) {
							ret.put("key_param_epon_reg_auth_state",
									RegState.ONU_REGISTED_AUTHED);
						} else {
							ret.put("key_param_epon_reg_auth_state",
									RegState.ONU_UNREGIST_UNAUTH);
						}
					} else if (temp[0].contains("Onu FECState")) {
						ret.put("key_param_fec_enable", temp[1]);
					} else if (temp[0].contains("Optical TxPower")) {
						// This relies on the loss line appearing earlier in the reply; if it came
						// later, losState would still be null here. A reading containing '-40', or
						// a Los state, is shown as '0.00(dbm)'.
						String losState = (String) ret.get("key_param_loss_info");
						if (temp[1].contains("-40")
								|| (losState != null && losState.contains("Los"))) {
							temp[1] = "0.00(dbm)";
						}
						ret.put("key_param_tx_power", temp[1]);
					} else if (temp[0].contains("Optical RxPower")) {
						// Unlike TxPower, the loss state is not consulted here; only a '-40'
						// reading is replaced.
						if (temp[1].contains("-40")) {
							temp[1] = "0.00(dbm)";
						}
						ret.put("key_param_rx_power", temp[1]);
					} else if (temp[0].contains("Optical Temperature")) {
						// Example: '45 0/C' becomes '45 ℃'.
						temp[1] = temp[1].replace("0/C", "℃");
						ret.put("key_param_trans_temperature",
								temp[1]);
					} else if (temp[0].contains("Optical SupplyVoltage")) {
						ret.put("key_param_supply_voltage",
								temp[1]);
					} else if (temp[0].contains("Optical BiasCurrent")) {
						ret.put("key_param_bias_current",
								temp[1]);
					} else if (temp[0].contains("gpon Onu RegState")) {
						// Starts at REG_INIT, so a value containing none of the digits 1 to 8
						// keeps it. Digits are tested from 1 upward and the first one found wins,
						// so '12' gives REG_INIT.
						RegStep r_state = RegStep.REG_INIT;
						if (temp[1].contains("1")) {
							r_state = RegStep.REG_INIT;
						} else if (temp[1].contains("2")) {
							r_state = RegStep.REG_STANDBY;
						} else if (temp[1].contains("3")) {
							r_state = RegStep.REG_SN;
						} else if (temp[1].contains("4")) {
							r_state = RegStep.REG_RANGING;
						} else if (temp[1].contains("5")) {
							r_state = RegStep.REG_OPERATION;
						} else if (temp[1].contains("6")) {
							r_state = RegStep.REG_POPUP;
						} else if (temp[1].contains("7")) {
							r_state = RegStep.REG_EMERGANCY_STOP;
						} else if (temp[1].contains("8")) {
							r_state = RegStep.REG_INVALID_STATE;
						}
						ret.put("key_param_gpon_reg_state", r_state);

					} else if (temp[0].contains("gpon Onu LoidState")) {
						// Uses the same scheme with digits 0 to 5 and AUTH_INIT as the default, so
						// '0' and no match both give AUTH_INIT.
						AuthState a_state = AuthState.AUTH_INIT;
						if (temp[1].contains("0")) {
							a_state = AuthState.AUTH_INIT;
						} else if (temp[1].contains("1")) {
							a_state = AuthState.AUTH_SUCESS;
						} else if (temp[1].contains("2")) {
							a_state = AuthState.AUTH_LOID_NOT_EXIST;
						} else if (temp[1].contains("3")) {
							a_state = AuthState.AUTH_PASSWORD_ERROR;
						} else if (temp[1].contains("4")) {
							a_state = AuthState.AUTH_LOID_CONFLICT;
						} else if (temp[1].contains("5")) {
							a_state = AuthState.AUTH_REGISTER_COMPLETE;
						}
						ret.put("key_param_gpon_auth_state", a_state);
					}
				}
			}
		} else {
			// Null or empty replies throw.
			throw new Exception("命令没有返回");
		}

		return ret;
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "sendcmd 71 pondbg getponlinkstate";
		return cmd;
	}

}
