/*
 * Handles a version-query result that holds the software version. It stores that version and the
 * extended version in the shared OnuState, then sets the operator from the text after the last
 * dot.
 */
package com.ralvivan;

import java.util.Map;

/**
 * 获取设备软件版本
 * 
 */
public class SoftVersionHandler extends VersionCheckTask {
	public SoftVersionHandler(OnuCommandExecutor cmdExec, CommandInfo cmd) {
		super(cmdExec, cmd);
	}

	@Override
	protected void onResult(Map<String, Object> res) {
		if (res.containsKey("key_param_dev_info_software_version")) {
			String softVer = (String) res.get("key_param_dev_info_software_version");
			String softVerExtend = (String) res.get("key_param_dev_info_software_ver_extent");
			OnuState.getInstance().setSysVersion(softVer);
			OnuState.getInstance().setSysExtendVersion(softVerExtend);

			// Example: "V1.2.10" gives the suffix ".10", so CTCC. The checks use contains and run
			// in the order .10, .40, .60, .20. A version with no dot leaves the operator
			// unchanged.
			int pos = softVer.lastIndexOf(".");
			String oper = "";
			if (pos > -1) {
				oper = softVer.substring(pos);
				if (oper.contains(".10")) {
					OnuState.getInstance().setOperator(OnuState.Operator.CTCC);
				} else if (oper.contains(".40")) {
					OnuState.getInstance().setOperator(OnuState.Operator.CUCC);
				} else if (oper.contains(".60")) {
					OnuState.getInstance().setOperator(OnuState.Operator.CMCC);
				} else if (oper.contains(".20")) {
					OnuState.getInstance().setOperator(OnuState.Operator.SFU);
				} else {
					OnuState.getInstance().setOperator(OnuState.Operator.UNKNOWN);
				}
			}
		}
	}
}
