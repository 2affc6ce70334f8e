/*
 * Registers a fixed list of ONU commands with one manager by building a fresh command object for
 * each and passing it the manager. In the SetGponSnCmd example shown, that call fills an OnuCmd
 * with a CmdId ordinal, a name, attribute bits and a wait time. It sets itself as both command
 * builder and result parser, then hands the OnuCmd to the manager's addBean. If addBean fails, the
 * error is rethrown with the command name appended. This class catches that error and logs its
 * message.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

/**
 * Registers every Broadcom command with the given manager, one call per command.
 */
public class BroadcomCmdInitializer implements CommandExecutor {
    /**
     * Used only for the single error log in the catch block below.
     */
    private static final String TAG = "CmdInitForBroadcom";

    /**
     * Declares no exception because everything thrown during registration is caught inside. A
     * caller that needs to know whether all commands landed must check the manager afterwards, for
     * example with getBean on an id.
     */
    @Override
    public void execute(OnuCmdManager onuCmd) {
        // A null manager registers nothing and raises no error.
        if (onuCmd != null) {
            // All registrations share one try block. The first execute that throws stops the rest,
            // so every command after it stays unregistered. With CmdTable, order matters only for
            // this, because each command goes into its own CmdId slot and a second registration of
            // the same id replaces the first.
            try {
                // The first registration, so if this one throws, the manager ends up with no
                // commands from this list.
                new GponRegStateCommand().execute(onuCmd);
                new EponStatusCommand().execute(onuCmd);
                new PonStatQuery().execute(onuCmd);
                new ResetStatsCommand().execute(onuCmd);
                new DevInfoQuery().execute(onuCmd);
                new OpticalStateQuery().execute(onuCmd);
                // Registers G_SET_GPON_SN with attribute 66050 (0x10202). Its builder
                // single-quotes prefix plus SN as one mdm argument. Its parser succeeds only on a
                // "[ 0]" line. If its addBean fails, the logged message ends with
                // ":G_SET_GPON_SN".
                new SetGponSnCmd().execute(onuCmd);
                new GponSnCommand().execute(onuCmd);
                new GponSetPasswordCommand().execute(onuCmd);
                new GponPasswordCommand().execute(onuCmd);
                new GetBaseMacCommand().execute(onuCmd);
                new BaseMacCommand().execute(onuCmd);
                new LoidPwdCommand().execute(onuCmd);
                new LoidInfoQuery().execute(onuCmd);
                new EponLoidAuthCommand().execute(onuCmd);
                new GponAuthStateCommand().execute(onuCmd);
                new ManufacturerCommand().execute(onuCmd);
                new ManufacturerOuiCommand().execute(onuCmd);
                new ModelNameCommand().execute(onuCmd);
                new ProductClassCommand().execute(onuCmd);
                new SerialNumberCommand().execute(onuCmd);
                new GetManufacturerCommand().execute(onuCmd);
                new GetManufacturerOuiCommand().execute(onuCmd);
                new GetModelNameCommand().execute(onuCmd);
                new ProductClassQuery().execute(onuCmd);
                new SerialNumberQuery().execute(onuCmd);
                new GetHardwareVersionCommand().execute(onuCmd);
                new SoftwareVersionQuery().execute(onuCmd);
                new InformStateCommand().execute(onuCmd);
                new ConnReqStateCommand().execute(onuCmd);
                new ServiceStatusCommand().execute(onuCmd);
                new WanInfoCommand().execute(onuCmd);
                new WanNameCommand().execute(onuCmd);
                new SetWanStaticCommand().execute(onuCmd);
                new SetWanDhcpCommand().execute(onuCmd);
                new SetWanPppoeCommand().execute(onuCmd);
                new SetWanBridgeCommand().execute(onuCmd);
                new DeleteWanInstanceCommand().execute(onuCmd);
                new RestoreDefaultCommand().execute(onuCmd);
                new RebootCommand().execute(onuCmd);
                new EponLlidCommand().execute(onuCmd);
                new PonTcontCountCommand().execute(onuCmd);
                new PonTcontAllocIdCommand().execute(onuCmd);
                new SaveConfigCommand().execute(onuCmd);
                new Tr069AcsUrlCommand().execute(onuCmd);
                new Tr069AcsUsernameCommand().execute(onuCmd);
                new AcsPasswordQuery().execute(onuCmd);
                new ConnectionRequestUsernameQuery().execute(onuCmd);
                new ConnectionRequestPasswordQuery().execute(onuCmd);
                new SetTr069AcsUrl().execute(onuCmd);
                new SetTr069AcsUsername().execute(onuCmd);
                new SetTr069AcsPassword().execute(onuCmd);
                new SetTr069AcsConnectionRequestUsername().execute(onuCmd);
                new ConnectionRequestPasswordCommand().execute(onuCmd);
                new AccessTypeQuery().execute(onuCmd);
                new GetAcsRegisterCommand().execute(onuCmd);
                new AcsRegisterCommand().execute(onuCmd);
                new TemperatureCommand().execute(onuCmd);
                new LaserRxQuery().execute(onuCmd);
                new LaserTxQuery().execute(onuCmd);
                new VoltageCommand().execute(onuCmd);
                new GetBiasCommand().execute(onuCmd);
                new HeartbeatCommand().execute(onuCmd);
                new ActivePartitionCommand().execute(onuCmd);
                new ActiveShowCommand().execute(onuCmd);
                new ActiveShowRealCommand().execute(onuCmd);
                new TftpUpdateVersionCommand().execute(onuCmd);
                new RdpaWanTypeCommand().execute(onuCmd);
                new LanModeCommand().execute(onuCmd);
                new LanModeQuery().execute(onuCmd);
                new OpticalMappingCommand().execute(onuCmd);
                new PullOmciCommand().execute(onuCmd);
                // The last registration; reaching the end of this block without a log line means
                // every command above was added.
                new OmciDebugCommand().execute(onuCmd);
            } catch (Exception e) {
                // Only the message is logged, so the caller cannot tell registration stopped
                // partway.
                LogUtil.error(TAG,e.getMessage());
            }
        }
    }
}
