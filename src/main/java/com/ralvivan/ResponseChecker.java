/*
 * isSuccess treats a response as successful only when it is non-null and its getExpContent() is
 * null.
 */
package com.ralvivan;

import com.ralvivan.iot.support.barcode.n6603.transport.bean.ResponseData;

public class ResponseChecker {

    public static boolean isSuccess(ResponseData response) {
        if (null == response) {
            return false;
        }
        if (null == response.getExpContent()) {
            return true;
        }
        return false;
    }
}
