/*
 * Callback through which tasks such as the bandwidth test report Handler-style what, arg1, arg2
 * and obj values; the WHAT_ constants tell the sources apart.
 */
package com.ralvivan.support.openapi;

public interface IHandlerLikeNotify {
    static public final int WHAT_ETHERNET = 161;
    static public final int WHAT_PPPOE = 162;
    static public final int WHAT_DHCP = 163;
    static public final int WHAT_NET_LAYER = 164;
    static public final int WHAT_PING = 165;
    static public final int WHAT_BANDWIDTH_METER = 170;

    /**
     * 类似Handler消息的通知: what, arg1, arg2, obj
     */
    void onNotify(final int what, final int arg1, final int arg2, final Object obj);
}
