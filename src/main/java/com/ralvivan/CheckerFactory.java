/*
 * Picks a DeviceVersionChecker matching the manufacturer reported by the OnuState instance,
 * passing it the executor and command.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

/**
 * 设备版本检查工厂，根据设备不同生成不同的检查实现
 */
public class CheckerFactory {

    public static DeviceVersionChecker createChecker(OnuCmdExecutor cmdExec, OnuCmd cmd) {
        OnuState state = OnuState.getInstance();
        DeviceVersionChecker mChecker = null;

        // Any manufacturer other than ZTE and BROADCOM yields null, so callers must test the
        // result before calling checkVersion.
        switch (state.getManufacturer()) {
            case ZTE:
                mChecker = new SoftwareVersionCmd(cmdExec, cmd);
                break;
            case BROADCOM:
                mChecker = new DeviceInfoCommand(cmdExec, cmd);
                break;
            default:
                break;
        }

        return mChecker;
    }

}
