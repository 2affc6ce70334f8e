/*
 * Reads the GPON serial-number prefix from the ONU the same way the serial itself is read. A fixed
 * setmac query is queued via OnuCmdManager with this object as builder and parser, and the hex
 * payload between the reply's tag markers is decoded into key_param_gpon_sn_prefix. Each parsing
 * step is logged at error level.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetGponSnPrefixCommand implements OnuCommand
{
	private static final String TAG = GetGponSnPrefixCommand.class
			.getSimpleName();

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		if (cmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.G_GET_SN_PREFIX.ordinal());
			cmd.setCmdName(OnuCommandId.G_GET_SN_PREFIX.toString());
			cmd.setCmdAttr(66049);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try
			{
				cmdManager.addBean(cmd);
			} catch (Exception e)
			{
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String buildCommand(Map<String, Object> params)
	{
		return "setmac 2 2176";
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException
	{
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (TextUtils.isEmpty(result) == false)
		{
			LogUtil.error(TAG, result);
			// Line breaks become spaces, so the extracted payload may start or end with spaces;
			// the trim below removes them before decoding.
			result = result.replace("\r\n", " ");
			int pos1 = result.indexOf("get tag:");
			int pos2 = result.indexOf("tag end");

			// Missing markers leave the map empty without an error; only a null or empty reply
			// throws ParseException.
			if (pos1 > -1 && pos2 > -1)
			{
				LogUtil.error(TAG, result);
				String temp = result.substring(pos1 + "get tag:".length(), pos2);
				LogUtil.error(TAG, "pos1:" + pos1 + ",pos2:" + pos2);
				LogUtil.error(TAG, temp);
				temp = temp.trim();
				LogUtil.error(TAG, "before decode:" + temp);
				String prefix = ResponseParser.hexToString(temp);
				LogUtil.error(TAG, "SN Prefix:" + prefix);
				ret.put("key_param_gpon_sn_prefix", prefix);
			}
		} else
		{
			throw new ParseException("命令没有返回", 0);
		}
		return ret;
	}
}
