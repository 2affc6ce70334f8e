package com.ralvivan;

import java.io.IOException;

/**
 * 数据帧处理器接口.
 */
public interface FrameHandler
{
	/**
	 * 关闭通道, 停止其线程.
	 * 
	 * @throws IOException
	 *             如果关闭出错,抛出此异常.
	 */
	public void close() throws IOException;

	/**
	 * 数据帧被提交.
	 * 
	 * @param arg
	 *            数据帧
	 */
	public boolean send(byte[] arg);

	/**
	 * Takes any object, so caller and implementer must agree on its type.
	 */
	public void open(java.lang.Object arg);

}
