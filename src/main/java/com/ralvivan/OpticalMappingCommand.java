package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 光网转lan映射
 */
class OpticalMappingCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_SET_OPTICAL_MAPPING_TO_LAN.ordinal());
            cmd.setCmdName(CmdId.EG_SET_OPTICAL_MAPPING_TO_LAN.toString());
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
    public String buildCommand(Map<String, Object> map) {
        String cmd = "sh\r\n" +
                "bs /b/c port/index=wan0 mirror_cfg={rx_dst_port={port/index=lan1},tx_dst_port={port/index=lan1}}\r\n" +
                "exit\r\n";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return CmdUtils.parseSuccess("SUCCESS");
    }
}
