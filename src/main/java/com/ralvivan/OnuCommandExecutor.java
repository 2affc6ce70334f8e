/*
 * Fills a command manager with a fixed list of ONU command objects. Each object builds an OnuCmd
 * with its ID, name and attribute bits, sets itself as both the command builder and the result
 * parser of that entry, and passes it to the manager's addBean. Once execute returns, callers look
 * commands up through the manager, for example OnuCommandStore, and not through this class.
 * Registration errors are logged and not passed to the caller.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

/**
 * Registers every ONU command with the given manager in one pass. Each command stores itself under
 * its OnuCommandId ordinal.
 */
public class OnuCommandExecutor implements CommandExecutor {
    /**
     * Log tag used only by the catch block below.
     */
    private final static String TAG = OnuCommandExecutor.class.getSimpleName();
    /**
     * Declares no checked exceptions, so a caller cannot tell from the return whether every
     * command was registered; only the log shows a failure.
     */
    @Override
    public void execute(OnuCmdManager onuCmd) {
        // A null manager registers nothing and raises no error.
        if (onuCmd != null) {
            // A single try covers all the registrations. The first one that throws stops every
            // later command from being registered, while the earlier ones stay registered. With
            // OnuCommandStore, which keeps one slot per ID, a later command with the same ID
            // replaces an earlier one. The order of these calls does not decide the order of
            // getBeanList, which follows the enum.
            try {
                // Each instance is created once here and kept by its OnuCmd as combiner and
                // parser, so it lives as long as the manager holds that entry.
                new GetLinkStateCmd().execute(onuCmd);
                new GetPonMacStatCommand().execute(onuCmd);
                new ClearPonMacStatCmd().execute(onuCmd);
                new StartGemStatCommand().execute(onuCmd);
                new StopGemStatCommand().execute(onuCmd);
                new GetGemStatCommand().execute(onuCmd);
                new GetDevInfoCmd().execute(onuCmd);
                new SetMacCommand().execute(onuCmd);
                new GetMacCommand().execute(onuCmd);
                // The SN prefix, SN and SN password set commands write fields 2176, 2177 and 2178
                // in turn, each with "setmac 1".
                new SetSnPrefixCommand().execute(onuCmd);
                new GetGponSnPrefixCommand().execute(onuCmd);
                new SetSnCommand().execute(onuCmd);
                new GetGponSnCommand().execute(onuCmd);
                // Its attribute 66050 differs from the matching read command's 66049 only in the
                // SET bit (2) versus the GET bit (1).
                new SetSnPwdCommand().execute(onuCmd);
                // Unlike the three SN set commands, this read command sets no wait time on its
                // OnuCmd.
                new GetSnPwdCommand().execute(onuCmd);
                new WanMacCommand().execute(onuCmd);
                new SetWanMacCommand().execute(onuCmd);
                new SetLoidCommand().execute(onuCmd);
                new SetLoidPwdCommand().execute(onuCmd);
                new GetLoidInfoCmd().execute(onuCmd);
                new SetTr069OuiCommand().execute(onuCmd);
                new SetTr069SnCommand().execute(onuCmd);
                new GetTr069OuiSnCmd().execute(onuCmd);
                new Tr069StatusCommand().execute(onuCmd);
                new WanInfoCommand2().execute(onuCmd);
                new WanInstanceCommand().execute(onuCmd);
                new StaticWanCommand().execute(onuCmd);
                new SetWanDhcpCommand2().execute(onuCmd);
                new PppoeWanCommand().execute(onuCmd);
                new SetWanBridgeCommand2().execute(onuCmd);
                new DeleteWanInstanceCmd().execute(onuCmd);
                new ResetCommand().execute(onuCmd);
                new RebootCommand2().execute(onuCmd);
                new GetPonInfoCommand().execute(onuCmd);
                new GetGponInfoCommand().execute(onuCmd);
                new PppoeSimuStartCommand().execute(onuCmd);
                new PppoeStopCommand().execute(onuCmd);
                new PppoeSimuCheckCommand().execute(onuCmd);
                new LowPowerOnCommand().execute(onuCmd);
                new LowPowerOffCommand().execute(onuCmd);
                new EnableVoipCommand().execute(onuCmd);
                new DisableVoipCommand().execute(onuCmd);
                new SetSipServerCommand().execute(onuCmd);
                new SetSipRegisterServerCommand().execute(onuCmd);
                new SetSipOutboundCommand().execute(onuCmd);
                new SetBindModeCommand().execute(onuCmd);
                new SetDigestNameCommand().execute(onuCmd);
                new SetAuthPwdCommand().execute(onuCmd);
                new SaveDbCommand().execute(onuCmd);
                new TraceTelnetDisableCommand().execute(onuCmd);
                new TraceTelnetEnableCommand().execute(onuCmd);
                new TraceOamOffCommand().execute(onuCmd);
                new TraceOamOnCommand().execute(onuCmd);
                new TraceOmciOffCommand().execute(onuCmd);
                new TraceOmciOnCommand().execute(onuCmd);
                new TraceTr069OffCommand().execute(onuCmd);
                new TraceTr069OnCommand().execute(onuCmd);
                new TraceTablelistOnCommand().execute(onuCmd);
                new GetTr069AcsInfoCmd().execute(onuCmd);
                new SetTr069AcsInfoCommand().execute(onuCmd);
                new GetTr069RequestInfoCmd().execute(onuCmd);
                new SetTr069RequestInfoCommand().execute(onuCmd);
                new GetLanModeCmd().execute(onuCmd);
                new SetLanModeCommand().execute(onuCmd);
                new GetAcsRegisteCmd().execute(onuCmd);
                new Tr069RegisterCommand().execute(onuCmd);
                new HeartbeatCommand2().execute(onuCmd);
                new MapOpticalToLanCommand().execute(onuCmd);
            } catch (Exception e) {
                // Printed in full first because the logged message below keeps only the text.
                e.printStackTrace();
                // For a wrapped addBean failure, the message is the cause's toString plus ":" and
                // the command name. For example, an out-of-range ID in SetSnCommand logs the range
                // error followed by ":G_SET_SN".
                LogUtil.error(TAG,e.getMessage());
            }
        }
    }
}
