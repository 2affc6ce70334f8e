/*
 * Event hooks that TelnetConnection calls around construction, connect, each sent line, each
 * matched reply, idle periods and failed writes.
 */
package com.ralvivan;

public interface TelnetCallback {
    public void onInit();

    // 连接建立
    public void onConnected();

    // 已经关闭
    public void onClosed();

    // 空闲超时
    public void onIdle();

    // 产生异常的箭筒
    public void onError(Exception e);

    // 每一次收到数据是回调函数
    public void onReceived(Object datagram);

    // 发送数据
    public void onSent(Object datagram);
}
