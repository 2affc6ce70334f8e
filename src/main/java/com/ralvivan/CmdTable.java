package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * A fixed table with one slot per CmdId ordinal; slot 0 (BEGIN) is never filled.
 */
public class CmdTable extends AbstractOnuCmdManager {
    private static final String TAG = CmdTable.class.getSimpleName();

    //光猫支持的命令表
    private OnuCmd[] cmds = new OnuCmd[CmdId.END.ordinal()];

    /**
     * 添加一个命令
     */
    @Override
    public void addBean(OnuCmd cmd) throws Exception {
        if (cmd == null) {
            throw new Exception("参数为空");
        }
        int cmdID = cmd.getCmdID();

        // Valid ids lie strictly between BEGIN and END, which also rejects negative ids.
        if (cmdID >= CmdId.END.ordinal() || cmdID <= CmdId.BEGIN.ordinal()) {
            throw new Exception("CmdID 超出范围");
        }

        // A second command with the same id silently replaces the first.
        cmds[cmdID] = cmd;
        LogUtil.error(TAG, "Register OK:" + cmd.getCmdName());
    }

    /**
     * 获得一个命令
     */
    @Override
    public OnuCmd getBean(int cmdID) throws InvalidParameterException {
        if (cmdID >= CmdId.END.ordinal() || cmdID <= CmdId.BEGIN.ordinal()) {
            throw new InvalidParameterException("CmdID超出范围");
        }
        // Returns null for a valid id that nothing has registered.
        return cmds[cmdID];
    }

    /**
     * 获得符合属性的命令
     */
    @Override
    public ArrayList<OnuCmd> getBeanList(int cmdAttr) throws Exception {
        ArrayList<OnuCmd> cmdList = new ArrayList<>();
        for (OnuCmd cmd : cmds) {
            if (cmd != null && matchesAttr(cmdAttr, cmd.getCmdAttr())) {
                cmdList.add(cmd);
                // The flags below are decoded only for logging: 66050 (0x10202) logs CONFIG, GPON
                // and SET.
                if ((cmd.getCmdAttr() & 0x200) > 0) {
                    LogUtil.error(TAG, cmd.getCmdName() + "命令属性:CMD_ATTR_CONFIG");
                }

                if ((cmd.getCmdAttr() & 0x20000) > 0) {
                    LogUtil.error(TAG, cmd.getCmdName() + "命令属性:CMD_ATTR_EPON");
                }

                if ((cmd.getCmdAttr() & 1) > 0) {
                    LogUtil.error(TAG, cmd.getCmdName() + "命令属性:CMD_ATTR_GET");
                }

                if ((cmd.getCmdAttr() & 0x10000) > 0) {
                    LogUtil.error(TAG, cmd.getCmdName() + "命令属性:CMD_ATTR_GPON");
                }

                if ((cmd.getCmdAttr() & 2) > 0) {
                    LogUtil.error(TAG, cmd.getCmdName() + "命令属性:CMD_ATTR_SET");
                }

                if ((cmd.getCmdAttr() & 0x100) > 0) {
                    LogUtil.error(TAG, cmd.getCmdName() + "命令属性:CMD_ATTR_STATISTIC");
                }
            }
        }
        return cmdList;
    }

    /**
     * 获得设备信息命令
     */
    @Override
    public OnuCmd getCurrentBean() {
        int cmdPos = CmdId.EG_GET_DEV_INFO.ordinal();
        OnuCmd cmd = null;
        // This always holds because every ordinal is below END. The result is null only if the
        // command was never added.
        if (cmdPos >= 0 && cmdPos < cmds.length) {
            cmd = cmds[cmdPos];
        }
        return cmd;
    }

    /**
     * 获得WAN信息命令
     */
    @Override
    public OnuCmd getLastBean() {
        int cmdPos = CmdId.EG_GET_WAN_INFO.ordinal();
        OnuCmd cmd = null;
        if (cmdPos >= 0 && cmdPos < cmds.length) {
            cmd = cmds[cmdPos];
        }
        return cmd;
    }

    /**
     * 默认使用获取WAN信息的命令
     */
    @Override
    public OnuCmd getDefaultBean() {
        // The default is the WAN-info command, the same one getLastBean returns.
        return getLastBean();
    }
}
