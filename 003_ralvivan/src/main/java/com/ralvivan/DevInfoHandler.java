/*
 * Copies the software version, extended version and hardware version from a device-info reply into
 * the shared OnuState singleton. Everything else about running the command comes from
 * VersionCheckTask.
 */
package com.ralvivan;

import java.util.Map;

public class DevInfoHandler extends VersionCheckTask {

    public DevInfoHandler(OnuCommandExecutor cmdExec, CommandInfo cmd) {
        super(cmdExec, cmd);
    }

    @Override
    protected void onResult(Map<String, Object> res) {
        // Only the software-version key gates the update. The other two values are read even when
        // absent, so OnuState can receive null for them.
        if (res.containsKey("key_param_dev_info_software_version")) {
            String softVer = (String) res
                    .get("key_param_dev_info_software_version");
            String softVerExtend = (String) res
                    .get("key_param_dev_info_software_ver_extent");
            String hardVersion = (String) res
                    .get("key_param_dev_info_hardware_version");

            OnuState state = OnuState.getInstance();
            state.setSysVersion(softVer);
            state.setSysExtendVersion(softVerExtend);
            state.setHardVersion(hardVersion);
        }
    }
}
