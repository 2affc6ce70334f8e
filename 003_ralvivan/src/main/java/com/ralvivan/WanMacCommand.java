/*
 * Reads the device's MAC assignments with a fixed show command and extracts five of them from the
 * reply. parseResult looks for lines of the form '<label> is set to <mac>'. It keeps the trimmed
 * text after that phrase for the labels MAC1 to MAC5 with ids 256 to 260 and returns them under
 * key_param_pon_mac1 to key_param_pon_mac5.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class WanMacCommand implements CommandListener, CommandParser, CommandBuilder {
    private static final String TAG = WanMacCommand.class.getSimpleName();
    @Override
    public void bindManager(CommandManager manager) throws Exception {
        if (manager == null)
            return;

        Command cmd = new Command();
        cmd.setCmdId(CommandType.EG_GET_WAN_MAC.ordinal());
        cmd.setCmdName(CommandType.EG_GET_WAN_MAC.toString());
        cmd.setCmdAttr(0x00030101);
        cmd.setCmdComb((CommandListener) this);
        cmd.setCmdParser((CommandParser) this);

        try {
            manager.addCmd(cmd);

        } catch (Exception e) {
            throw new Exception(e.toString() + ":" + cmd.getCmdName());
        }
    }

    @Override
    public String encode(Map<String, Object> params) throws Exception {
        String cmd = "setmac show";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        // Each MAC defaults to an empty string, so all five keys are always present and a label
        // missing from the reply yields ''.
        String wan_mac1 = "";
        String wan_mac2 = "";
        String wan_mac3 = "";
        String wan_mac4 = "";
        String wan_mac5 = "";

        if (TextUtils.isEmpty(cmd)) {
            // A null or empty reply throws instead of returning five empty values.
            throw new Exception("命令没有返回");

        } else {

            String line[] = cmd.split("\r\n");

            if (line.length > 0) {
                for (String t : line) {
                    LogUtil.debug(TAG, "wan mac:" + t);
                    // 'MAC1[ID:   256] is set to X' splits into the label part and ' X'; lines
                    // without the phrase give one piece and are skipped.
                    String[] tw = t.split("is set to");
                    if (tw.length > 1) {
                        tw[1] = tw[1].trim();

                        // The label must appear exactly as written, including the three spaces
                        // after 'ID:', and if a label repeats, the later line's value wins.
                        if (tw[0].contains("MAC1[ID:   256]") && tw.length > 1) {
                            wan_mac1 = tw[1].trim();

                        }

                        if (tw[0].contains("MAC2[ID:   257]") && tw.length > 1) {
                            wan_mac2 = tw[1].trim();

                        }

                        if (tw[0].contains("MAC3[ID:   258]") && tw.length > 1) {
                            wan_mac3 = tw[1].trim();

                        }

                        if (tw[0].contains("MAC4[ID:   259]") && tw.length > 1) {
                            wan_mac4 = tw[1].trim();

                        }

                        if (tw[0].contains("MAC5[ID:   260]") && tw.length > 1) {
                            wan_mac5 = tw[1].trim();

                        }
                    }
                }
            }
            ret.put("key_param_pon_mac1", wan_mac1);
            ret.put("key_param_pon_mac2", wan_mac2);
            ret.put("key_param_pon_mac3", wan_mac3);
            ret.put("key_param_pon_mac4", wan_mac4);
            ret.put("key_param_pon_mac5", wan_mac5);
        }

        return ret;
    }
}
