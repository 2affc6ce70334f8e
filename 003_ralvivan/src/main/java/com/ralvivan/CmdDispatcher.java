/*
 * Registers the program's command objects with a CommandManager. initManager creates each command
 * in turn and calls bindManager on it with the given manager. The manager is the only state passed
 * along, and nothing is kept in this class. Nothing happens when the manager is null.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

// 命令总分发者
public class CmdDispatcher implements Initializer {
	private final static String logTag = CmdDispatcher.class.getSimpleName();

	@Override
	public void initManager(CommandManager cmdMgr) {
		// A null manager is skipped silently: no command is created and nothing is logged.
		if (cmdMgr != null) {
			// One try block covers every bind, so an exception from any bindManager call skips
			// every bind listed after it; the binds before it have already run.
			try {
				// Each command is a fresh instance bound once, in the order written, and no
				// reference to it is kept here.
				new LinkStateCommand().bindManager(cmdMgr);
				new PonMacStatReader().bindManager(cmdMgr);
				new PonMacStatClearCommand().bindManager(cmdMgr);
				new GemStatStarter().bindManager(cmdMgr);
				new GemStatStopper().bindManager(cmdMgr);
				new GemStatReader().bindManager(cmdMgr);
				new DevInfoCommand().bindManager(cmdMgr);
				new MacWriter().bindManager(cmdMgr);
				new MacReader().bindManager(cmdMgr);
				new SnPrefixWriter().bindManager(cmdMgr);
				new SnPrefixReader().bindManager(cmdMgr);
				new SnWriter().bindManager(cmdMgr);
				new SnReader().bindManager(cmdMgr);
				new SnPwdWriter().bindManager(cmdMgr);
				new SnPwdReader().bindManager(cmdMgr);
				new WanMacCommand().bindManager(cmdMgr);
				new PonMacCommand().bindManager(cmdMgr);
				new SetLoidCommand().bindManager(cmdMgr);
				new SetLoidPwdCommand2().bindManager(cmdMgr);
				new LoidInfoCommand().bindManager(cmdMgr);
				new Tr069OuiCmd().bindManager(cmdMgr);
				new Tr069SnCmd().bindManager(cmdMgr);
				new Tr069OuiSnCommand().bindManager(cmdMgr);
				new Tr069StatusCommand().bindManager(cmdMgr);
				new WanInfoListCommand().bindManager(cmdMgr);
				new WanInstanceCommand().bindManager(cmdMgr);
				new WanStaticCommand().bindManager(cmdMgr);
				new WanDhcpCommand().bindManager(cmdMgr);
				new WanPppoeCommand().bindManager(cmdMgr);
				new WanBridgeCmd().bindManager(cmdMgr);
				new WanDeleteCommand().bindManager(cmdMgr);
				new ResetCommand().bindManager(cmdMgr);
				new RebootCommand2().bindManager(cmdMgr);
				new PonInfoReader().bindManager(cmdMgr);
				new GponInfoReader().bindManager(cmdMgr);
				new PppoeStartCommand().bindManager(cmdMgr);
				new PppoeStopCommand().bindManager(cmdMgr);
				new PppoeSimuCheckCommand().bindManager(cmdMgr);
				new LowPowerOnCommand().bindManager(cmdMgr);
				new LowPowerOffCommand().bindManager(cmdMgr);
				new EnableVoipCommand().bindManager(cmdMgr);
				new DisableVoipCommand().bindManager(cmdMgr);
				new SipServerCommand().bindManager(cmdMgr);
				new SipRegisterServerCommand().bindManager(cmdMgr);
				new SipOutboundCommand().bindManager(cmdMgr);
				new LanBindModeCommand().bindManager(cmdMgr);
				new SetDigestNameCommand().bindManager(cmdMgr);
				new SetAuthPwdCommand().bindManager(cmdMgr);
				new SaveDbCommand2().bindManager(cmdMgr);

				// The trace on/off commands follow the configuration commands and run inside the
				// same try block, so an earlier failure skips them too.
				new TraceDisableCmd().bindManager(cmdMgr);
				new TraceEnableCmd().bindManager(cmdMgr);
				new TraceOamOffCmd().bindManager(cmdMgr);
				new TraceOamOnCmd().bindManager(cmdMgr);
				new TraceOmciOffCmd().bindManager(cmdMgr);
				new TraceOmciOnCmd().bindManager(cmdMgr);
				new TraceTr069OffCmd().bindManager(cmdMgr);
				new TraceTr069OnCmd().bindManager(cmdMgr);
				new TraceTablelistOnCmd().bindManager(cmdMgr);

				new Tr069AcsInfoCommand().bindManager(cmdMgr);
				new Tr069AcsInfoCommand2().bindManager(cmdMgr);
				new Tr069RequestInfoCommand().bindManager(cmdMgr);
				new Tr069RequestCmd().bindManager(cmdMgr);

				new LanModeCommand().bindManager(cmdMgr);
				new LanModeCommand2().bindManager(cmdMgr);
				new AcsRegisteCommand().bindManager(cmdMgr);
				new Tr069RegisterCommand().bindManager(cmdMgr);

				new HeartbeatCommand2().bindManager(cmdMgr);
				
				new OpticalMappingToLanCommand().bindManager(cmdMgr);

			} catch (Exception e) {
				// The exception is printed and logged but not rethrown, so the caller of
				// initManager cannot tell that some commands were left unbound.
				e.printStackTrace();
				LogUtil.debug(logTag, e.getMessage());
			}
		}
	}
}
