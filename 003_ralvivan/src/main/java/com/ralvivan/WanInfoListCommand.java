/*
 * Lists the device's WAN connection instances and fetches the details of each. encode returns a
 * fixed listing query. parseResult collects the instance ids from the reply and asks a new
 * ZteOnuCommands for each id's WanConfig through getWanInstance, then returns the list under
 * key_param_wan_instance_list.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WanInfoListCommand implements CommandListener, CommandParser, CommandBuilder {
    private static final String TAG = WanInfoListCommand.class.getSimpleName();

    @Override
    public void bindManager(CommandManager manager) throws Exception {
        if (manager == null)
            return;

        Command cmd = new Command();
        cmd.setCmdId(CommandType.EG_GET_WAN_INFO.ordinal());
        cmd.setCmdName(CommandType.EG_GET_WAN_INFO.toString());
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
        String cmd = "sendcmd 71 wancdbg lsttestwan";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if(TextUtils.isEmpty(cmd)){
            throw new Exception("命令没有返回");

        }else{
            //WAN InstID:1\r\nWAN InstID:2\r\nWAN InstID:3\r\nWAN InstID:4
            String line[] = cmd.split("\r\n");
            List<WanConfig> listWans = new ArrayList<WanConfig>();

            ArrayList<String> instance_list = new ArrayList<String>();

            if(line.length>0){
                for(String l : line){
                    // Splitting 'WAN InstID:3' on the label gives ['', '3'], so instance[1] is the
                    // id; any text after the label, spaces included, is kept as it is, and lines
                    // without the label add nothing.
                    String[] instance = l.split("WAN InstID:");
                    if(instance.length>1){
                        instance_list.add(instance[1]);
                    }
                }

                for(String in : instance_list){
                    // A failing lookup is logged and that id is left out, so the list can be
                    // shorter than the number of ids found.
                    try {
                        listWans.add(new ZteOnuCommands().getWanInstance(in));
                    } catch (Exception e) {
                        LogUtil.error(TAG, e.toString());
                    }
                }
                // The list is stored even when it is empty, as long as the split yields any line.
                ret.put("key_param_wan_instance_list",listWans);
            }
        }

        return ret;
    }
}
