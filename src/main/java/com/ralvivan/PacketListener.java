/*
 * Callback that receives one incoming packet as a command code, a length, an extra integer and a
 * payload.
 */
package com.ralvivan;

public interface PacketListener {

	public void onPacket(int what, int len, int arg2, Object obj);

}
