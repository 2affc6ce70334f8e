/*
 * Keeps registered commands in an array indexed by their CmdType ordinal, so lookups are direct
 * and a second command with the same id replaces the first. Only ids strictly between BEGIN and
 * END are accepted, and addCmd and getCmdById throw for any other id. listCmdsByType filters by a
 * packed attribute word through matchAttrs. getCurrentCmd and pollCmd return the fixed heartbeat
 * and device-info slots.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;

/**
 * 命令注册器类
 *
 * 命令注册器实现了OnuManager接口类
 * 用于注册和查找各类指令
 */
public class CmdRegistry implements OnuManager {
    private static final String TAG = CmdRegistry.class.getSimpleName();
    private CommandInfo[] cmdTable;

    public CmdRegistry() {
        // The array is sized END.ordinal(), so the last valid index is END minus one. Slot 0
        // (BEGIN) is never filled, and ids that were never registered stay null.
        cmdTable = new CommandInfo[CmdType.END.ordinal()];
    }


    @Override
    public void addCmd(CommandInfo cmd) throws Exception {
        if (cmd == null) {
            throw new Exception("参数为空");
        }
        int cmdId = cmd.getCmdId();
        // An id equal to BEGIN or END is rejected along with anything outside that range. An
        // in-range duplicate overwrites the earlier entry silently.
        if (cmdId < CmdType.END.ordinal() && cmdId > CmdType.BEGIN.ordinal()) {
            cmdTable[cmdId] = cmd;
            LogUtil.debug(TAG, "Rigste OK:" + cmd.getCmdName());
        } else {
            throw new Exception("CmdID 超出范围");
        }
    }


    @Override
    public CommandInfo getCmdById(int cmdId) throws Exception {
        CommandInfo cmd = null;
        if (cmdId < CmdType.END.ordinal() && cmdId > CmdType.BEGIN.ordinal()) {
            // An in-range id that was never registered yields null, not an exception.
            cmd = cmdTable[cmdId];
        } else {
            throw new Exception("CmdID超出范围");
        }
        return cmd;
    }


    @Override
    public ArrayList<CommandInfo> listCmdsByType(int cmdAttr) throws Exception {
        ArrayList<CommandInfo> cmdList = new ArrayList<CommandInfo>();
        // The scan follows array order, so the returned list is sorted by CmdType ordinal.
        for (CommandInfo cmd : cmdTable) {
            if (cmd != null) {
                if (matchAttrs(cmdAttr, cmd.getCmdAttr())) {
                    cmdList.add(cmd);
                    // These checks only log and do not affect the result. For example, 66049 is
                    // 0x10201, which logs CONFIG, GET and GPON.
                    if ((cmd.getCmdAttr() & 0x200) > 0) {
                        LogUtil.debug(TAG, cmd.getCmdName() + "命令属性" + ":" + "CMD_ATTR_CONFIG");
                    }
                    if ((cmd.getCmdAttr() & 0x20000) > 0) {
                        LogUtil.debug(TAG, cmd.getCmdName() + "命令属性" + ":" + "CMD_ATTR_EPON");
                    }
                    if ((cmd.getCmdAttr() & 1) > 0) {
                        LogUtil.debug(TAG, cmd.getCmdName() + "命令属性" + ":" + "CMD_ATTR_GET");
                    }
                    if ((cmd.getCmdAttr() & 0x10000) > 0) {
                        LogUtil.debug(TAG, cmd.getCmdName() + "命令属性" + ":" + "CMD_ATTR_GPON");
                    }
                    if ((cmd.getCmdAttr() & 2) > 0) {
                        LogUtil.debug(TAG, cmd.getCmdName() + "命令属性" + ":" + "CMD_ATTR_SET");
                    }
                    if ((cmd.getCmdAttr() & 0x100) > 0) {
                        LogUtil.debug(TAG, cmd.getCmdName() + "命令属性" + ":" + "CMD_ATTR_STATISTIC");
                    }
                }
            }
        }
        return cmdList;
    }


    @Override
    public CommandInfo getCurrentCmd() {
        CommandInfo cmd = null;
        int cmdPos = CmdType.EG_HEARTBEAT.ordinal();
        if (cmdPos >= 0 && cmdPos < cmdTable.length) {
            cmd = cmdTable[cmdPos];
        }
        return cmd;
    }


    @Override
    public CommandInfo pollCmd() {
        CommandInfo cmd = null;
        int cmdPos = CmdType.EG_GET_DEV_INFO.ordinal();
        if (cmdPos >= 0 && cmdPos < cmdTable.length) {
            cmd = cmdTable[cmdPos];
        }
        return cmd;
    }

    // 操作属性(低8位)与作用属性(次8位)须相同，ONU类型属性(第三字节)须有交集
    private boolean matchAttrs(int vAttr1, int vAttr2) {
        boolean bRet = false;
        int operAttr1 = vAttr1 & 0xff;
        int operAttr2 = vAttr2 & 0xff;
        int affectAttr1 = vAttr1 & 0xff00;
        int affectAttr2 = vAttr2 & 0xff00;
        int onuAttr1 = vAttr1 & 0xff0000;
        int onuAttr2 = vAttr2 & 0xff0000;
        // Example: a request of 0x10201 against a command of 0x30201 matches, because the low
        // bytes 0x01 and 0x0200 are equal and 0x10000 & 0x30000 is nonzero. A request whose third
        // byte is zero never matches.
        if (operAttr1 == operAttr2 && affectAttr1 == affectAttr2 && (onuAttr1 & onuAttr2) > 0) {
            bRet = true;
        }
        return bRet;
    }

}
