/*
 * Turns telnet reply text into result maps for the command classes. The success wrappers pass a
 * marker to parseExecResult, and hexToString decodes space-separated hex bytes.
 * parseRegisterProgress maps numeric fields of a registration status reply to a RegisterEvent and
 * a RegisterPhase, and stores them as a RegisterMachine whose nextPhase returns the chosen phase.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;


import java.text.ParseException;
import java.util.HashMap;

public class ResponseParser extends HexUtils {
    /**
     * The two wrappers differ only in the marker given to parseExecResult: TelnetDefaults' success
     * word here, and a bare "#" below.
     */
    public static HashMap<String, Object> parseSuccess(String cmd) throws ParseException {
        return parseExecResult(cmd, TelnetDefaults.SUCCESS_MARK);
    }

    public static HashMap<String, Object> parseHashPrompt(String cmd) throws ParseException {
        return parseExecResult(cmd, "#");
    }

    /**
     * Each token becomes one char. For example, " 41 42 " trims to "41 42" and yields "AB". Two
     * adjacent spaces produce an empty token, which parseInt rejects with NumberFormatException.
     */
    public static String hexToString(String ori) {
        ori = ori.trim();
        String[] temp = ori.split(" ");
        char[] dstAscii = new char[temp.length];
        int iPos = 0;
        for (String t : temp) {
            dstAscii[iPos++] = (char) Integer.parseInt(t, 16);
        }
        return new String(dstAscii);
    }

    public static HashMap<String, Object> parseRegisterProgress(String cmd) throws ParseException {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        OnuDefs.RegisterEvent state = OnuDefs.RegisterEvent.REGISTER_POK;
        OnuDefs.RegisterPhase process = OnuDefs.RegisterPhase.START;
        if (!TextUtils.isEmpty(cmd)) {
            // The value 99 marks a field as not found, and the branches below test for it.
            // Defaults of 2 and 0 make an unrecognised reply end in REGISTER_POK/START.
            int iStatus = 99;
            int iResult = 99;
            int iRegisterStatus = 2;
            int iErrorCode = 0;
            // split on ':' leaves each value in front of the next field's label
            String[] line = cmd.split(":");
            // Each piece is matched by the label it contains, but its leading number belongs to
            // the field before that label. The number before "RegisterStatus" fills iResult, the
            // one before "ErrorCode" fills iRegisterStatus, the one before the prompt fills
            // iErrorCode, and the one before "Result" fills iStatus. For example, " 34 ErrorCode"
            // sets iRegisterStatus to 34 when isNumeric accepts "34".
            for (String temp : line) {
                if (temp.contains("Result")) {
                    temp = temp.replace("Result", "");
                    temp = temp.trim();
                    if (HexUtils.isNumeric(temp)) {
                        iStatus = Integer.parseInt(temp);
                    }
                } else if (temp.contains("RegisterStatus")) {
                    temp = temp.replace("RegisterStatus", "");
                    temp = temp.trim();
                    if (HexUtils.isNumeric(temp)) {
                        iResult = Integer.parseInt(temp);
                    }
                } else if (temp.contains("ErrorCode")) {
                    temp = temp.replace("ErrorCode", "");
                    temp = temp.trim();
                    if (HexUtils.isNumeric(temp)) {
                        iRegisterStatus = Integer.parseInt(temp);
                    }
                }
                else if (temp.contains(TelnetDefaults.PROMPT_MARK)) {
                    temp = temp.replace(TelnetDefaults.PROMPT_MARK, "");
                    temp = temp.trim();
                    if (HexUtils.isNumeric(temp)) {
                        iErrorCode = Integer.parseInt(temp);
                    }
                }
            }
            // Any non-zero iErrorCode overrides every other field.
            if (iErrorCode == 0) {
                // With iStatus and iResult both still 99, iRegisterStatus alone decides. Its
                // default 2 and any unlisted value keep REGISTER_POK/START.
                if (iStatus == 99) {
                    if (iResult == 99) {
                        switch (iRegisterStatus) {
                            case 0:
                            case 2:
                                state = OnuDefs.RegisterEvent.REGISTER_POK;
                                process = OnuDefs.RegisterPhase.START;
                                break;
                            case 31:
                                state = OnuDefs.RegisterEvent.REGISTER_OLT;
                                process = OnuDefs.RegisterPhase.REGISTER_OLT;
                                break;
                            case 32:
                                state = OnuDefs.RegisterEvent.REGISTER_OLT_OK;
                                process = OnuDefs.RegisterPhase.DOWN_MANAGER_CHANNEL;
                                break;
                            case 33:
                                LogUtil.error("ACS", "ACS注册中");
                                state = OnuDefs.RegisterEvent.REGISTER_OLT_OK_CONNECT_ITMS;
                                process = OnuDefs.RegisterPhase.REGISTER_ACS;
                                break;
                            default:
                                break;
                        }
                    }
                } else if (iStatus == 0) {
                    // If iStatus is 0, iResult is 0 and iRegisterStatus is 34, the result is
                    // REGISTER_OLT_OK_CONNECT_ITMS in DOWN_BUSINESS. If iStatus is 0 and iResult
                    // is 1, the result is REGISTER_OK/SUCCESS whatever iRegisterStatus holds.
                    // Other combinations keep the defaults.
                    if (iResult == 0 && iRegisterStatus == 34) {
                        state = OnuDefs.RegisterEvent.REGISTER_OLT_OK_CONNECT_ITMS;
                        process = OnuDefs.RegisterPhase.DOWN_BUSINESS;
                    } else if (iResult == 1) {
                        state = OnuDefs.RegisterEvent.REGISTER_OK;
                        process = OnuDefs.RegisterPhase.SUCCESS;
                    }
                } else if (iStatus == 5) {
                    state = OnuDefs.RegisterEvent.REGISTER_REGISTED;
                    process = OnuDefs.RegisterPhase.REGISTER_ACS;
                }
            } else {
                // Unlisted error codes reach default and leave REGISTER_POK/START unchanged.
                switch (iErrorCode) {
                    case 101: {
                        state = OnuDefs.RegisterEvent.REGISTER_OLT_TIMEOUT;
                        process = OnuDefs.RegisterPhase.REGISTER_OLT;
                    }
                    break;
                    case 102: {
                        state = OnuDefs.RegisterEvent.REGISTER_OLT_FAIL;
                        process = OnuDefs.RegisterPhase.REGISTER_OLT;
                    }
                    break;
                    case 201: {
                        LogUtil.error("ACS", "管理通道地址获取失败");
                        state = OnuDefs.RegisterEvent.REGISTER_OLT_FAIL;
                        process = OnuDefs.RegisterPhase.REGISTER_OLT;
                    }
                    break;
                    case 301: {
                        LogUtil.error("ACS", "ACS注册失败");
                        state = OnuDefs.RegisterEvent.REGISTER_NOAUTH_LIMITED;
                        process = OnuDefs.RegisterPhase.REGISTER_ACS;
                    }
                    break;
                    // Codes 302 and 303 share the same timeout handling.
                    case 302:
                    case 303: {
                        LogUtil.error("ACS", "注册超时");
                        state = OnuDefs.RegisterEvent.REGISTER_NOAUTH_LIMITED;
                        process = OnuDefs.RegisterPhase.REGISTER_ACS;
                    }
                    break;
                    case 401: {
                        state = OnuDefs.RegisterEvent.REGISTER_DOWN_BUSINESS_FAIL;
                        process = OnuDefs.RegisterPhase.DOWN_BUSINESS;
                    }
                    break;
                    case 402: {
                        LogUtil.error("ACS", "业务下发超时");
                        state = OnuDefs.RegisterEvent.REGISTER_DOWN_BUSINESS_TIMEOUT;
                        process = OnuDefs.RegisterPhase.DOWN_BUSINESS;
                    }
                    break;
                    default:
                        break;
                }
            }
            // process is reassigned above, so it is not effectively final. Copying it into p lets
            // the anonymous class capture it.
            OnuDefs.RegisterPhase p = process;
            // The machine carries the chosen event, and its nextPhase always returns the phase
            // copied into p.
            OnuDefs.RegisterMachine rProcess = new OnuDefs.RegisterMachine(state) {
                @Override
                public OnuDefs.RegisterPhase nextPhase() {
                    return p;
                }
            };
            ret.put("key_param_onu_registe_progress", rProcess);
        } else {
            throw new ParseException("解析ONU业务下发状态出错,命令没有返回", 0);
        }
        return ret;
    }
}
