package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.MacUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class CmdUtils extends HexUtils {

    /**
     * 返回执行命令成功结果的HashMap
     */
    public static HashMap<String, Object> successResult() {
        HashMap<String, Object> ret = new HashMap<>();
        // Every parser result carries "key_exec_result" as a Boolean.
        ret.put("key_exec_result", true);
        return ret;
    }

    /**
     * 返回执行命令失败结果的HashMap
     */
    public static HashMap<String, Object> failureResult() {
        HashMap<String, Object> ret = new HashMap<>();
        ret.put("key_exec_result", false);
        return ret;
    }

    /**
     * 解析命令返回的成功的结果，成功的命令返回的结果，最后一行都是SUCCESS
     *
     * @throws ParseException
     */
    public static HashMap<String, Object> parseSuccess(String cmd) throws ParseException {
        return parseExecResult(cmd, DeviceDefaults.successTag);
    }

    public static HashMap<String, Object> parseSeparated(String cmd) throws ParseException {
        return parseExecResult(cmd, DeviceDefaults.separator);
    }

    /**
     * 提取关键字后面的值
     *
     * @param msg               待解析的消息，匹配关键字
     * @param regularExpression 关键字
     * @return 提取出来的值
     */
    public static String extractValue(String msg, String regularExpression) {
        // The keyword is a regular expression, so characters such as "." or "(" need escaping.
        // Only the text between the first and second match is returned, trimmed.
        // extractValue("MAC: 00:11", ": ") gives "00:11", and no match gives "". A null msg
        // throws.
        String[] keyValue = msg.split(regularExpression);
        if (keyValue.length < 2) {
            return "";
        }
        return keyValue[1].trim();
    }


    /**
     * 插入16进制的数字串
     *
     * @param connStr 分开hex字符的连接字符
     * @param jump    每组字符数
     * @param args    字符的形参
     */
    public static String joinHex(String connStr, int jump, String... args) {
        String resStr = "";
        if (args != null) {
            for (int j = 0; j < args.length; j++) {
                if (TextUtils.isEmpty(args[j]) && jump <= 0 && args[j].length() % jump != 0) {
                    return null;
                }
                if (j > 0) {
                    resStr += connStr;
                }

                // Each part is cut into groups of jump characters. Trailing characters that do not
                // fill a group are dropped, so "ABC" with jump 2 gives "AB". Null args give "".
                for (int i = 0; (i + jump) <= args[j].length(); i += jump) {
                    if ((i + jump) == args[j].length()) {
                        resStr += args[j].substring(i, i + jump);
                    } else {
                        resStr += args[j].substring(i, i + jump) + connStr;
                    }
                }
            }
        }

        return resStr;
    }

    /**
     * epon将mac转base_mac
     * -10
     */
    public static String eponToBaseMac(String eponMac) {
        //EPON合法性检查，EPON转BASE_MAC
        eponMac = eponMac.trim();
        // A null MAC throws on trim(). An empty or invalid MAC throws RuntimeException instead of
        // returning a value.
        if (!TextUtils.isEmpty(eponMac) && MacUtil.isValidMac(eponMac)) {
            // The offset is -10 here and +10 in baseToEponMac. The two conversions differ only in
            // sign.
            String baseMac = MacUtil.convertMac(eponMac, -10);
            return baseMac.toUpperCase(Locale.ENGLISH);
        } else {
            throw new RuntimeException("Mac不合法, mac-->" + eponMac);
        }
    }


    /**
     * 硬件版本号
     */
    public  enum  FirmwareVersion{
        unknown,
        V1_0,
        V2_0

    }
    /*
     * 返回硬件版本号，区分V1.0和V2.0
     */
    public static FirmwareVersion getFirmwareVersion(){
        OnuState state = OnuState.getInstance();
        if ( state != null) {
            String v = state.getHwVersion();
            if (!TextUtils.isEmpty(v)) {
                // V2.0 is tested first, so a string containing both versions counts as V2_0. For
                // V1.0, "v1.0" matches only exactly, and "V1.0" matches anywhere. A null state or
                // empty version gives unknown.
                if ("V2.0".equals(v) || v.contains("V2.0")) {
                    return FirmwareVersion.V2_0;
                } else if ("v1.0".equals(v) || v.contains("V1.0")) {
                    return FirmwareVersion.V1_0;
                }
            }
        }
        return FirmwareVersion.unknown;
    }


    /**
     * Mac转epon
     */
    public static String baseToEponMac(String baseMac) {
        baseMac = baseMac.trim();
        if (!TextUtils.isEmpty(baseMac) && MacUtil.isValidMac(baseMac)) {
            String eponMac = MacUtil.convertMac(baseMac, 10);
            return eponMac.toUpperCase(Locale.ENGLISH);
        } else {
            throw new RuntimeException("Mac不合法, mac-->" + baseMac);
        }
    }

    /**
     * 解析注册状态
     */
    public static HashMap<String, Object> parseRegisterState(String cmd) throws ParseException {
        HashMap<String, Object> ret = new HashMap<>();
        // REGISTER_POK is the fallback when no line matches, including empty output. Unlike the
        // other parsers, this one never throws.
        OnuDefs.RegisterEvent state = OnuDefs.RegisterEvent.REGISTER_POK;
        if (!TextUtils.isEmpty(cmd)) {
            String[] line = cmd.split("\r\n");

            // 找到第一行与注册状态名称完全一致的行后结束
            search:
            for (String temp : line) {
                // Lines are trimmed, then must equal an enum name exactly. The first matching line
                // wins.
                temp = temp.trim();
                LogUtil.debug("mine", "检测到注册状态-->" + temp);
                if (!TextUtils.isEmpty(temp) && temp.contains("REGISTER_")) {
                    for (OnuDefs.RegisterEvent s : OnuDefs.RegisterEvent.values()) {
                        if (s.name().equals(temp)) {
                            state = s;
                            break search;
                        }
                    }
                }
            }
        }

        OnuDefs.RegisterMachine rProcess = new OnuDefs.RegisterMachine(state) {
            @Override
            public OnuDefs.RegisterPhase nextPhase() {
                // Maps the reported event to its registration phase. An event not listed gives a
                // null phase.
                switch (this.state) {
                    case REGISTER_POK:
                        return OnuDefs.RegisterPhase.START;

                    case REGISTER_OLT:
                    case REGISTER_OLT_FAIL:
                    case REGISTER_OLT_TIMEOUT:
                        return OnuDefs.RegisterPhase.REGISTER_OLT;

                    case REGISTER_OLT_OK_CONNECT_ITMS:
                    case REGISTER_OLT_OK:
                        return OnuDefs.RegisterPhase.DOWN_MANAGER_CHANNEL;

                    case REGISTER_NOAUTH_LIMITED:
                    case REGISTER_NOAUTH_NOLIMITED:
                    case REGISTER_NOMATCH_LIMITED:
                    case REGISTER_NOMATCH_NOLIMITED:
                    case REGISTER_NOUSER_LIMITED:
                    case REGISTER_NOUSER_NOLIMITED:
                    case REGISTER_REGISTED:
                    case REGISTER_TIMEOUT:
                        return OnuDefs.RegisterPhase.REGISTER_ACS;

                    case REGISTER_DOWN_BUSINESS_FAIL:
                    case REGISTER_DOWN_BUSINESS_TIMEOUT:
                    case REGISTER_POK_TIMEOUT:
                    case REGISTER_OK_DOWN_BUSINESS:
                        return OnuDefs.RegisterPhase.DOWN_BUSINESS;

                    case REGISTER_OK:
                        return OnuDefs.RegisterPhase.SUCCESS;

                    default:
                        return null;
                }
            }
        };
        ret.put("key_param_onu_registe_progress", rProcess);
        return ret;
    }
}
