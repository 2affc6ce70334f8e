package com.ralvivan;

/**
 * FrameDispatcher calls this on its parse thread for each frame that passes the checksum, with
 * dataBegin 0.
 */
public interface PacketCallback {
	/**
	 * 回调函数.
	 * @param type
	 *            帧中的协议类型字节
	 * @param length
	 *            数据总长度,包括头尾.
	 * @param dataBegin
	 *            数据帧中,实际数据开始的索引(start index).
	 * @param data
	 *            数据帧.
	 */
	public void onPacket(int type, int length, int dataBegin, Object data);

}
