/*
 * Applies a device-info result to the shared OnuState. The constructor passes its executor and cmd
 * straight to DeviceVersionChecker. onResult copies the software, extended software and hardware
 * versions and the OnuType from the result map into the instance returned by OnuState.getInstance.
 */
package com.ralvivan;

import com.ralvivan.OnuState.OnuType;
import com.ralvivan.support.onu.bean.OnuCmd;

import java.util.Map;

public class DeviceInfoCommand extends DeviceVersionChecker {

    public DeviceInfoCommand(OnuCmdExecutor executor, OnuCmd cmd) {
        super(executor, cmd);
    }

    @Override
    protected void onResult(Map<String, Object> hashMap) {
        // Nothing is updated unless the software version key is present. The other three keys are
        // read without a check, so any that are absent are stored as null, and a value of the
        // wrong type fails its cast.
        if (hashMap.containsKey("key_param_dev_info_software_version")) {
            String softVersion = (String) hashMap.get("key_param_dev_info_software_version");
            String softVersionExtend = (String) hashMap.get("key_param_dev_info_software_ver_extent");
            String hardVersion = (String) hashMap.get("key_param_dev_info_hardware_version");
            OnuType onuType = (OnuType) hashMap.get("key_param_dev_info_onutype");
            OnuState onuState = OnuState.getInstance();
            onuState.setSysVersion(softVersion);
            onuState.setSysExtVersion(softVersionExtend);
            onuState.setHwVersion(hardVersion);
            onuState.setOnuType(onuType);
        }
    }
}
