/*
 * Judges ResponseData outcomes in one place; a null reply counts as a failure, so callers need no
 * separate null check.
 */
package com.ralvivan.iot.support.barcode.se4750.transport.utils;

import com.ralvivan.iot.support.barcode.se4750.transport.bean.ResponseData;

public final class ResponseUtils {

    private ResponseUtils() {
    }

    /**
     * Success means a reply came and it carries no server error.
     */
    public static boolean isSuccess(ResponseData response) {
        return response != null && response.getThrowable() == null;
    }
}
