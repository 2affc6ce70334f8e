/*
 * Registers the device-information query, with this object as both encoder and parser. encode
 * returns fixed command text. parseResult reads the reply line by line into model name,
 * manufacturer OUI, software version and version extent.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class DevInfoCommand implements CommandListener, CommandParser,
		CommandBuilder {

	private static final String TAG = DevInfoCommand.class.getSimpleName();

	@Override
	public void bindManager(CommandManager m) throws Exception {
		if (m == null) {
			return;
		}

		// 组合命令，1到多分析命令和把命令编码类
		// 获取设备公共信息
		Command cmd = new Command();
		cmd.setCmdId(CommandType.EG_GET_DEV_INFO.ordinal());
		cmd.setCmdName(CommandType.EG_GET_DEV_INFO.toString());
		cmd.setCmdAttr(196865);
		cmd.setCmdComb(this);
		cmd.setCmdParser(this);
		try {
			m.addCmd(cmd);
		} catch (Exception e) {
			throw new Exception(e.toString() + ":" + cmd.getCmdName());
		}

	}

	/*
	 * 设备公共信息命令
	 */
	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "sendcmd 71 pondbg getdevinfo";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(cmd)) {
			LogUtil.debug(TAG, cmd);

			// Each line is split on ':', and only the piece between the first and second colon is
			// kept, without trimming. Lines with no colon are skipped. Example: 'ModelName:X1'
			// stores 'X1'. If a label appears twice, the later value overwrites the earlier one.
			String[] lines = cmd.split("\r\n");
			if (lines.length > 0) {
				for (String l : lines) {
					String[] lt = l.split(":");
					if (lt.length > 1) {
						if (lt[0].contains("ModelName")) {
							ret.put(
									"key_param_dev_info_model_name",
									lt[1]);
						} else if (lt[0].contains("ManufacturerOUI")) {
							ret.put(
									"key_param_dev_info_manufacture_oui",
									lt[1]);
						} else if (lt[0].contains("SoftwareVersion")) {
							ret.put(
									"key_param_dev_info_software_version",
									lt[1]);
						} else if (lt[0].contains("SoftwareVerExtent")) {
							ret.put(
									"key_param_dev_info_software_ver_extent",
									lt[1]);
						}
					}
				}
			}
		} else {
			// A null or empty reply throws rather than returning an empty map.
			throw new Exception("命令没有返回");
		}
		return ret;
	}

}
