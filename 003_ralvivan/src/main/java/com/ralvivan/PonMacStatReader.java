package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：EPON统计信息读取
 */
public class PonMacStatReader implements RequestBuilder, MapParser, ManagerInitializer
{
  private static final String TAG = PonMacStatReader.class.getSimpleName();

  public PonMacStatReader()
  {
  }

  @Override
  public void bindManager(OnuManager mnger)
    throws Exception
  {
    if (mnger != null) {
		CommandInfo cmd = new CommandInfo();
	    cmd.setCmdId(CommandType.E_GET_PON_MAC_STAT.ordinal());
	    cmd.setCmdName(CommandType.E_GET_PON_MAC_STAT.toString());
	    cmd.setCmdAttr(0x00020101);
	    cmd.setCmdComb((RequestBuilder)this);
	    cmd.setCmdParser((MapParser)this);
	    try {
	        mnger.addCmd(cmd);
	        return;
	      }
	      catch (Exception e) {
	        throw new Exception(e.toString() + ":" + cmd.getCmdName());
	      } 
    }
  }

  @Override
  public String encode(Map<String, Object> params)
    throws Exception
  {
	  return "sendcmd 71 pondbg  getponmacstat";
  }

  @Override
  public HashMap<String, Object> parseResult(String cmd)
    throws Exception
  {
    HashMap<String, Object> ret = new HashMap<String, Object>();
    if ((cmd == null) || (TextUtils.isEmpty(cmd)))
      throw new Exception("命令没有返回");
    String[] lines = cmd.split("\r\n");
    LogUtil.debug(TAG, "总行数：" + lines.length);
    String[] allLines = lines;
    int i = allLines.length;
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return ret;
      String line = allLines[j];
      String[] temp = line.split("=");

      if ((temp == null) || (temp.length <= 1))
    	continue;
        
        if (temp[0].contains("PacketsSent"))
          ret.put("key_param_packets_sent", temp[1]);
        else if (temp[0].contains("PacketsReceived"))
          ret.put("key_param_apckets_received", temp[1]);
        else if (temp[0].contains("DropPackets"))
          ret.put("key_param_packets_droped", temp[1]);
        else if (temp[0].contains("BytesSent"))
          ret.put("key_param_bytes_sent", temp[1]);
        else if (temp[0].contains("BytesReceived"))
          ret.put("key_param_bytes_received", temp[1]);
        else if (temp[0].contains("FECErrors"))
          ret.put("key_param_fec_err", temp[1]);
        else if (temp[0].contains("FCSErrors"))
          ret.put("key_param_fcs_err", temp[1]);
        else if (temp[0].contains("HECError"))
          ret.put("key_param_hec_err", temp[1]);
    }
  }
}
