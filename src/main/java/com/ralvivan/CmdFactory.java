/*
 * Builds the command manager and the command utility for the manufacturer held by the OnuState
 * singleton. The manufacturer must be set before either call, as TelnetLogin does before it logs
 * in. Any value without a case yields null.
 */
package com.ralvivan;

/**
 * 默认的onu命令管理器生成工厂
 */
public class CmdFactory {
    public static OnuCmdManager createManager() {
        OnuState state = OnuState.getInstance();
        OnuCmdManager mnger = null;
        CommandExecutor cmdInit = null;

        switch (state.getManufacturer()) {
            case ZTE:
                mnger = new OnuCommandStore();
                cmdInit = new OnuCommandExecutor();
                // The matching initializer runs its execute on the new manager before the manager
                // is returned, so callers never get one it has not seen.
                cmdInit.execute(mnger);
                break;
            case BROADCOM:
                mnger = new CmdTable();
                cmdInit = new BroadcomCmdInitializer();
                cmdInit.execute(mnger);
                break;
        }

        return mnger;
    }

    public static BaseOnuCmdUtil createCmdsUtil() {
        OnuState state = OnuState.getInstance();

        BaseOnuCmdUtil cmdsUtil = null;
        switch (state.getManufacturer()) {
            case ZTE:
                cmdsUtil = new OnuCmdsUtilsZTE();
                break;
            case BROADCOM:
                cmdsUtil = new OnuCmdsUtilsBroadcom();
                break;
        }
        return cmdsUtil;
    }


}
