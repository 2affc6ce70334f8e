/*
 * Keeps registered commands in a fixed array indexed by command id and answers lookups on it.
 * addCmd fills the slot for a command's id and getCmdById reads a slot. listCmdsByType filters all
 * slots by attribute bits, while getCurrentCmd and pollCmd return the heartbeat and device-info
 * slots.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;
import java.util.ArrayList;

public class CmdTable implements CommandManager {
	private final static String logTag = CmdTable.class.getSimpleName();

	/**
	 * There is one slot per CommandType ordinal below END; ids must lie strictly between BEGIN and
	 * END, and unfilled slots stay null.
	 */
	private CommandInfo[] cmdSlots = new CommandInfo[CommandType.END.ordinal()];

	@Override
	public void addCmd(CommandInfo cmd) throws Exception {
		if (null == cmd) {
			throw new Exception("参数为空");
		}

		int cmdID = cmd.getCmdId();
		if (cmdID >= CommandType.END.ordinal()
				|| cmdID <= CommandType.BEGIN.ordinal()) {
			throw new Exception("CmdID 超出范围");
		}

		// A second command with the same id replaces the first without warning.
		cmdSlots[cmdID] = cmd;

		LogUtil.debug(logTag, "Rigste OK:" + cmd.getCmdName());
	}

	@Override
	public ArrayList<CommandInfo> listCmdsByType(int attrs) throws Exception {
		ArrayList<CommandInfo> cmds = new ArrayList<CommandInfo>();
		// 遍历，依据属性搜索
		CommandInfo cmd;
		for (CommandInfo c : cmdSlots) {
			cmd = c;
			if (null != cmd) {
				// Slots are scanned in id order, so the list comes out ordered by command id; the
				// debug lines below only log which attribute bits a match carries.
				if (attrsMatch(attrs, c.getCmdAttr())) {
					cmds.add(c);

					if ((c.getCmdAttr() & 0x200) > 0) {
						LogUtil.debug(logTag, c.getCmdName()
								+ "命令属性:CMD_ATTR_CONFIG");
					}

					if ((c.getCmdAttr() & 0x20000) > 0) {
						LogUtil.debug(logTag, c.getCmdName()
								+ "命令属性:CMD_ATTR_EPON");
					}

					if ((c.getCmdAttr() & 0x1) > 0) {
						LogUtil.debug(logTag, c.getCmdName()
								+ "命令属性:CMD_ATTR_GET");
					}

					if ((c.getCmdAttr() & 0x10000) > 0) {
						LogUtil.debug(logTag, c.getCmdName()
								+ "命令属性:CMD_ATTR_GPON");
					}

					if ((c.getCmdAttr() & 0x2) > 0) {
						LogUtil.debug(logTag, c.getCmdName()
								+ "命令属性:CMD_ATTR_SET");
					}

					if ((c.getCmdAttr() & 0x100) > 0) {
						LogUtil.debug(logTag, c.getCmdName()
								+ "命令属性:CMD_ATTR_STATISTIC");
					}
				}
			}
		}

		return cmds;
	}

	/**
	 * Splits both values into three bytes: the low and second bytes must be equal, the third must
	 * share at least one bit, and the top byte is ignored. For example, 0x10001 matches 0x30001,
	 * since 0x10000 & 0x30000 is nonzero, but not 0x10201.
	 */
	private boolean attrsMatch(final int a1, final int a2) {
		boolean bRet = false;

		int operAttr1 = a1 & 0x000000FF;
		int operAttr2 = a2 & 0x000000FF;

		int affectAttr1 = a1 & 0x0000FF00;
		int affectAttr2 = a2 & 0x0000FF00;

		int onuAttr1 = a1 & 0x00FF0000;
		int onuAttr2 = a2 & 0x00FF0000;

		if (operAttr1 == operAttr2 && affectAttr1 == affectAttr2
				&& (onuAttr1 & onuAttr2) > 0)
			bRet = true;

		return bRet;
	}

	@Override
	public CommandInfo getCmdById(final int cmdID) throws Exception {
		if (cmdID >= CommandType.END.ordinal()
				|| cmdID <= CommandType.BEGIN.ordinal()) {
			throw new Exception("CmdID超出范围");
		}

		return cmdSlots[cmdID];
	}

	@Override
	public CommandInfo getCurrentCmd() {
		// Returns the heartbeat command's slot, or null if that command was never added.
		int cmdPos = CommandType.EG_HEARTBEAT.ordinal();
		CommandInfo cmd = null;

		if (cmdPos >= 0 && cmdPos < cmdSlots.length) {
			cmd = cmdSlots[cmdPos];
		}

		return cmd;
	}

	@Override
	public CommandInfo pollCmd() {
		int cmdPos = CommandType.EG_GET_DEV_INFO.ordinal();
		CommandInfo cmd = null;

		if (cmdPos >= 0 && cmdPos < cmdSlots.length) {
			cmd = cmdSlots[cmdPos];
		}

		return cmd;
	}

}
