package com.ralvivan;

public interface ResultCallback {
	/**
	 * The allowed values for code1 in onEvent.
	 */
	final int codeFirst = 0xAB;
	final int codeSecond = 0xAC;

	/**
	 * 事件回调
	 * 
	 * @param code1
	 *            : 参考 codeFirst / codeSecond
	 * @param code2
	 * @param code3
	 * @param result
	 *            : 携带的消息
	 */
	public void onEvent(final int code1, final int code2, final int code3,
			final Object result);
}
