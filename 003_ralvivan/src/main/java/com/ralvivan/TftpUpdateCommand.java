/*
 * Registers the firmware-update command that fetches an image over TFTP. encode picks the tftp
 * "-t" option from the target partition, given as an OnuType, and names the image file from
 * params. parseResult maps the reply to a success or failure result through
 * CmdUtils.execExpectSuccess.
 */
package com.ralvivan;

import com.ralvivan.OnuState.OnuType;

import java.util.HashMap;
import java.util.Map;

public class TftpUpdateCommand implements CommandListener, CommandParser,
		CommandBuilder {

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();

			cmd.setCmdId(CmdType.EG_TFTP_UPDATE_VERSION.ordinal());
			cmd.setCmdName(CmdType.EG_TFTP_UPDATE_VERSION.toString());
			cmd.setCmdAttr(197122);
			// Allows 90000 ms, longer than the other commands, because the transfer has to finish
			// within the wait.
			cmd.setWaitTime(1000 * 90);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		// Both key_param_broadcom_partition and key_param_broadcom_update_image_name must be
		// present. Otherwise control drops to the final throw.
		if ((params != null)
				&& (params.containsKey("key_param_broadcom_partition"))
				&& (params
						.containsKey("key_param_broadcom_update_image_name"))) {
			OnuType partition = (OnuType) params
					.get("key_param_broadcom_partition");
			String imageName = (String) params
					.get("key_param_broadcom_update_image_name");

			// EPON selects "-t ie" and GPON selects "-t ig". Any other type breaks out and reaches
			// the final throw. For example, a GPON partition with image "a.bin" yields a "-t ig -f
			// a.bin" command.
			switch (partition) {
			case EPON:
				return String.format("tftp -g -t ie -f %s 192.168.2.2",
						imageName);
			case GPON:
				return String.format("tftp -g -t ig -f %s 192.168.2.2",
						imageName);
			default:
				break;
			}
		}

		throw new Exception("没有分区信息");
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		// Only output reporting FAIL counts as a failure; any other output counts as success.
		return CmdUtils.execExpectSuccess(cmd != null && cmd.contains("FAIL") ? cmd : "SUCCESS");
	}

}
