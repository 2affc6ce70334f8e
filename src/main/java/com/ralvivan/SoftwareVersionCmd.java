/*
 * On the result of a version query, stores the software version and its extension in the OnuState
 * singleton and picks the operator from the version's last dotted suffix. Nothing changes when the
 * result has no software version key.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.util.Map;

public class SoftwareVersionCmd extends DeviceVersionChecker{

    public SoftwareVersionCmd(OnuCmdExecutor cmdExec, OnuCmd cmd) {
        super(cmdExec, cmd);
    }

    @Override
    protected void onResult(Map<String ,Object>  res) {
        if(res.containsKey("key_param_dev_info_software_version")){
            String softVer = (String)res.get("key_param_dev_info_software_version");
            // If the extension key is absent, null is passed to setSysExtVersion.
            String softVerExtend = (String)res.get("key_param_dev_info_software_ver_extent");
            OnuState.getInstance().setSysVersion(softVer);
            OnuState.getInstance().setSysExtVersion(softVerExtend);

            // The suffix starts at the last dot, so "V1.2.40" gives ".40". The checks run in the
            // order .10, .40, .60, .20 and use contains, so ".100" also counts as .10. A version
            // with no dot leaves the operator unchanged.
            int pos = softVer.lastIndexOf(".");
            String oper = "";
            if(pos > -1){
                oper = softVer.substring(pos);
                if(oper.contains(".10")){
                    OnuState.getInstance().setOperator(OnuState.Operator.CTCC);
                } else if(oper.contains(".40")){
                    OnuState.getInstance().setOperator(OnuState.Operator.CUCC);
                } else if(oper.contains(".60")){
                    OnuState.getInstance().setOperator(OnuState.Operator.CMCC);
                } else if(oper.contains(".20")){
                    OnuState.getInstance().setOperator(OnuState.Operator.SFU);
                }else{
                    OnuState.getInstance().setOperator(OnuState.Operator.UNKNOWN);
                }
            }
        }
    }
}
