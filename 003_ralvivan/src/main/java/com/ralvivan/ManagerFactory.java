/*
 * Builds vendor-specific objects from the vendor held by the OnuState singleton. createManager
 * constructs an OnuManager and at once hands it to the matching CmdInitializer, so the manager is
 * returned already filled. ZTE pairs CmdTable with CmdDispatcher, and both Broadcom variants pair
 * CmdRegistry with BroadcomCmdInitializer. createCmdsUtil returns the command helper, and unlisted
 * vendors get null from both methods.
 */
package com.ralvivan;

public class ManagerFactory {

	/**
	 * 创建管理者，并初始化其命令集合
	 */
	public static OnuManager createManager() {

		OnuState state = OnuState.getInstance();

		OnuManager mnger = null;
		CmdInitializer cmdInit = null;
		switch (state.getVendor()) {
		case ZTE:
			mnger = new CmdTable();
			cmdInit = new CmdDispatcher();
			cmdInit.initManager(mnger);
			break;
		case BROADCOM:
			mnger = new CmdRegistry();
			cmdInit = new BroadcomCmdInitializer();
			cmdInit.initManager(mnger);
			break;
		case BROADCOM_FLASH:
			mnger = new CmdRegistry();
			cmdInit = new BroadcomCmdInitializer();
			cmdInit.initManager(mnger);
			break;
		default:
			break;
		}
		return mnger;
	}
	
	/**
	 * 创建命令管理工具类
	 */
	public static BaseOnuCommands createCmdsUtil() {
		OnuState state = OnuState.getInstance();

		BaseOnuCommands cmdsUtil = null;
		switch (state.getVendor()) {
		case ZTE:
			cmdsUtil = new ZteOnuCommands();
			break;
		case BROADCOM:
			cmdsUtil = new ZteOnuCmds();
			break;
		case BROADCOM_FLASH:
			cmdsUtil = new ZteOnuCmds();
			break;
		default:
			break;
		}
		return cmdsUtil;
	}

}
