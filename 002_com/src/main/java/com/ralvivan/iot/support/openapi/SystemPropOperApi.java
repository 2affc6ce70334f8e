package com.ralvivan.iot.support.openapi;

import com.ralvivan.SystemProperties2;

/**
 * 系统属性操作API。
 */
public class SystemPropOperApi {
    
    /**
     * 从SystemProperties中取值。
     */
    public static String getValueFromSysProp(String strKey) {
        // The key goes straight to SystemProperties2.get; no check happens here.
        return SystemProperties2.get(strKey);
    }
}
