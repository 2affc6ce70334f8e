/*
 * Registers the Broadcom command set with a command manager. Each command object is created and
 * binds itself to the manager, which stores it under its CmdType ordinal. A null manager leaves
 * nothing registered, and a single try block covers every registration.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

/**
 * Broadcom命令初始化器类
 * 
 * 创建各命令对象并注册到命令管理器
 */
public class BroadcomCmdInitializer implements CmdInitializer {
	private static final String TAG = "CmdInitForBroadcom";

	@Override
	public void initManager(OnuManager onuCmds) {
		if (onuCmds != null) {
			// Because all registrations share this try, the first bindManager that throws skips
			// every command after it, for example one whose id falls outside the range
			// CmdRegistry.addCmd accepts. Commands bound before it stay registered.
			try {
				new GponRegCommand().bindManager(onuCmds);// 获得ONU注册状态
				new EponStatusCommand().bindManager(onuCmds); // EPON
				new PonStatsCommand().bindManager(onuCmds); // 获得ONU端口统计信息
				new ClearPonStatCmd().bindManager(onuCmds); // 清除ONU端口统计信息
				new GetDevInfoCmd().bindManager(onuCmds); // 获得设备信息
				new RxLossStateQuery().bindManager(onuCmds);
				new GponSnSetter().bindManager(onuCmds); // 配置GPON SN
				new GponSnQuery().bindManager(onuCmds); // 查询GPON SN
				new GetBaseMacCmd().bindManager(onuCmds); // 查询MAC
				new SetBaseMacCommand().bindManager(onuCmds);// 设置MAC
				new SetLoidPwdCommand().bindManager(onuCmds);// 配置LOID和密码
				new LoidInfoQuery().bindManager(onuCmds);
				new LoidAuthCommand().bindManager(onuCmds);
				new LoidAuthQuery().bindManager(onuCmds);// 查询LOID认证
				new SetTr069OuiSnCommand().bindManager(onuCmds);// 配置TR069的OUI和SN信息
				new Tr069DeviceInfoQuery().bindManager(onuCmds);// 查询TR069的OUI和SN信息
				new WanInfoQuery().bindManager(onuCmds);
				new StaticWanCommand().bindManager(onuCmds);// 静态IP
				new SetWanDhcpCommand().bindManager(onuCmds);// DHCP
				new PppoeWanCommand().bindManager(onuCmds);// PPPOE
				new SetWanBridgeCommand().bindManager(onuCmds);// Bridge
				new DelWanInstanceCmd().bindManager(onuCmds); // 删除上网通道
				new RestoreDefaultCommand().bindManager(onuCmds); // 恢复出厂设置
				new RebootCommand().bindManager(onuCmds); // 重启设备
				new SaveDbCommand().bindManager(onuCmds);
				new Tr069AcsConnectionQuery().bindManager(onuCmds);
				new SetTr069AcsCommand().bindManager(onuCmds);
				new LaserTemperatureQuery().bindManager(onuCmds);
				new GetLaserRxCmd().bindManager(onuCmds);
				new LaserTxPowerQuery().bindManager(onuCmds);
				new LaserVoltageQuery().bindManager(onuCmds);
				new HeartbeatCommand().bindManager(onuCmds); // 设备心跳
				new ActivePartitionCmd().bindManager(onuCmds);
				new GetActiveShowCmd().bindManager(onuCmds);
				new GetActiveShowRealCmd().bindManager(onuCmds);
				new TftpUpdateCommand().bindManager(onuCmds);

				new RdpaWanTypeSetter().bindManager(onuCmds);
			} catch (Exception e) {
				// The failure is only logged at debug level and is not rethrown, so callers cannot
				// tell that the command set is incomplete.
				LogUtil.debug(TAG, e.getMessage());
			}
		}
	}

}
