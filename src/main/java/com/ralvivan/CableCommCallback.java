/*
 * Callback contract for serial replies, each tagged with one of two command-type codes.
 */
package com.ralvivan;

public interface CableCommCallback {
	
	static final int CMD_FUNCTION_RECOGNIZE = 0xAB;    //功能识别
	static final int CMD_LIGHT_CONTROL      = 0xAC;		//光源控制
	
	public void onResult(int type, int arg1, int arg2, Object data);
}
