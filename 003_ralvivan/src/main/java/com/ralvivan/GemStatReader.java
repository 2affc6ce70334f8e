package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：GPON统计信息读取
 */
public class GemStatReader implements RequestBuilder, MapParser, ManagerInitializer {

	private static final String TAG = GemStatReader.class.getSimpleName();

	public GemStatReader() {
		super();
	}

	@Override
	public void bindManager(OnuManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CommandType.G_GET_GEMSTAT_INFO.ordinal());
			cmd.setCmdName(CommandType.G_GET_GEMSTAT_INFO.toString());
			cmd.setCmdAttr(0x00010101);
			cmd.setCmdComb((RequestBuilder)this);
			cmd.setCmdParser((MapParser)this);
			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}

	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		return "sendcmd 71 pondbg  getgemstat";
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if ((cmd != null) && (!TextUtils.isEmpty(cmd))) {
			String[] array = cmd.split("\r\n");
			LogUtil.debug(TAG, "总行数：" + array.length);
			int packetSent = 0, packetRcv = 0, dropPackets = 0;
			long bytesSent = 0, bytesReceived = 0;
			for (String t : array) {
				String[] temp = t.split("=");
				if ((temp != null) && (temp.length > 1)) {
					temp[1] = temp[1].trim();
					if (temp[0].contains("PacketsSent")) {
						if (temp[1].length() > 0)
							packetSent += Integer.parseInt(temp[1]);
					} else if (temp[0].contains("PacketsReceived")) {
						if (temp[1].length() > 0)
							packetRcv += Integer.parseInt(temp[1]);
					} else if (temp[0].contains("DropPackets")) {
						if (temp[1].length() > 0)
							dropPackets += Integer.parseInt(temp[1]);
					} else if (temp[0].contains("FECErrors")) {
						ret.put("key_param_fec_err", temp[1]);
					} else if (temp[0].contains("FCSErrors")) {
						ret.put("key_param_fcs_err", temp[1]);
					} else if (temp[0].contains("HECError")) {
						ret.put("key_param_hec_err", temp[1]);
					} else if (temp[0].contains("BytesSent")) {
						if (temp[1].length() > 0)
							bytesSent += Long.parseLong(temp[1]);
					} else if (temp[0].contains("BytesReceived")) {
						if (temp[1].length() > 0)
							bytesReceived += Long.parseLong(temp[1]);
					}
				}
			}
			ret.put("key_param_packets_sent", packetSent + "");
			ret.put("key_param_apckets_received", packetRcv + "");
			ret.put("key_param_packets_droped", dropPackets + "");
			ret.put("key_param_bytes_sent", bytesSent + "");
			ret.put("key_param_bytes_received", bytesReceived + "");
		} else {
			throw new Exception("命令没有返回");
		}

		return ret;
	}

}
