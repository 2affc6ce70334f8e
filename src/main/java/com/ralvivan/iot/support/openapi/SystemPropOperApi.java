package com.ralvivan.iot.support.openapi;

import com.ralvivan.SystemPropertyUtil;

/**
 * 系统属性操作API。
 */
public class SystemPropOperApi {
    
    /**
     * 从SystemProperties中取值。
     */
    public static String getValueFromSysProp(String strKey) {
        // The key goes straight to SystemPropertyUtil.getProperty; no check happens here.
        return SystemPropertyUtil.getProperty(strKey);
    }
}
