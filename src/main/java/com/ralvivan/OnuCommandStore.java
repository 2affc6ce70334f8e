/*
 * Keeps registered command beans in an array indexed by command ID. It hands them out by ID, by
 * attribute mask, or from three fixed slots. Command classes call addBean from their execute step.
 * Lookups return null for a slot that was never registered, and registering the same ID again
 * replaces the earlier bean.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;

public class OnuCommandStore extends AbstractOnuCmdManager {
    private final static String TAG = OnuCommandStore.class.getSimpleName();
    /**
     * Sized to END's ordinal, so indices reach the last real command. Slot 0 is never filled
     * because BEGIN's ordinal is rejected.
     */
    private OnuCmd[] commands = new OnuCmd[OnuCommandId.END.ordinal()];

    @Override
    public void addBean(OnuCmd cmd) throws Exception {
        if(cmd==null){
            throw new Exception("参数为空");
        }
        int cmdID = cmd.getCmdID();
        // For example, an ID of 0 or of END's ordinal throws, while 1 up to END's ordinal minus
        // one is accepted.
        if(cmdID>=OnuCommandId.END.ordinal()||cmdID<=OnuCommandId.BEGIN.ordinal()){
            throw new Exception("CmdID 超出范围");
        }
        commands[cmdID] = cmd;
        LogUtil.error(TAG,"Rigste OK:"+ cmd.getCmdName());
    }

    @Override
    public ArrayList<OnuCmd> getBeanList(int cmdsAttr) throws Exception {
        ArrayList<OnuCmd> cmds = new ArrayList<OnuCmd>();
        // Slots are walked in ID order, so the returned list is ordered by command ID and empty
        // slots are skipped.
        for (OnuCmd cmd : commands)
        {
            // Whether a bean is included rests solely on matchesAttr. The bit tests below only log
            // labels.
            if(cmd!=null&&matchesAttr(cmdsAttr,cmd.getCmdAttr()))
            {
                cmds.add(cmd);
                // The set commands' value 66050 is 0x10202, which logs GPON, CONFIG and SET. The
                // value 66049 is 0x10201, which logs GPON, CONFIG and GET.
                if((cmd.getCmdAttr() & 0x200) > 0)
                {
                    LogUtil.error(TAG,cmd.getCmdName()+"命令属性:"+"CMD_ATTR_CONFIG");
                }
                if((cmd.getCmdAttr() & 0x20000) > 0)
                {
                    LogUtil.error(TAG,cmd.getCmdName()+"命令属性:"+"CMD_ATTR_EPON");
                }
                if((cmd.getCmdAttr() & 1) > 0)
                {
                    LogUtil.error(TAG,cmd.getCmdName()+"命令属性:"+"CMD_ATTR_GET");
                }
                if((cmd.getCmdAttr() & 0x10000) > 0)
                {
                    LogUtil.error(TAG,cmd.getCmdName()+"命令属性:"+"CMD_ATTR_GPON");
                }
                if((cmd.getCmdAttr() & 2) > 0)
                {
                    LogUtil.error(TAG,cmd.getCmdName()+"命令属性:"+"CMD_ATTR_SET");
                }
                if((cmd.getCmdAttr() & 0x100) > 0)
                {
                    LogUtil.error(TAG,cmd.getCmdName()+"命令属性:"+"CMD_ATTR_STATISTIC");
                }

            }
        }
        return cmds;
    }

    @Override
    public OnuCmd getBean(int cmdID) throws Exception {
        OnuCmd cmd = null;
        if(cmdID>=OnuCommandId.END.ordinal()||cmdID<=OnuCommandId.BEGIN.ordinal()){
            throw new Exception("CmdID超出范围");
        }
        // An in-range ID with nothing registered returns null rather than throwing.
        cmd = commands[cmdID];
        return cmd;
    }

    @Override
    public OnuCmd getCurrentBean() {
        OnuCmd cmd = null;
        // This ordinal is below END's, so the bounds check always passes. The result is null only
        // when EG_GET_DEV_INFO was never registered.
        int cmdPos = OnuCommandId.EG_GET_DEV_INFO.ordinal();
        if(cmdPos>=0&&cmdPos<commands.length){
            cmd = commands[cmdPos];
        }
        return cmd;
    }

    @Override
    public OnuCmd getLastBean() {
        OnuCmd cmd = null;
        // This slot is fixed to EG_GET_WAN_INFO, so the result is null until that command
        // registers.
        int cmdPos = OnuCommandId.EG_GET_WAN_INFO.ordinal();
        if(cmdPos>=0&&cmdPos<commands.length){
            cmd = commands[cmdPos];
        }
        return cmd;
    }

    @Override
    public OnuCmd getDefaultBean() {
        OnuCmd cmd = null;
        // This slot is fixed to EG_PPPOE_SIMU_CHECK, so the result is null until that command
        // registers.
        int cmdPos = OnuCommandId.EG_PPPOE_SIMU_CHECK.ordinal();
        if(cmdPos>=0&&cmdPos<commands.length){
            cmd = commands[cmdPos];
        }
        return cmd;
    }
}
