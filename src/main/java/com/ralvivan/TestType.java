/*
 * Process-wide protocol state kept in plain static bytes, all 0 until the module's frames set
 * them; readers and writers share the fields without any locking.
 */
package com.ralvivan;

/**
 * Protocol of the speed module in use. ProtocolDispatcher sets protocolType from byte 1 of the
 * module's first 0xA9 frame (1, 2, 3, 4 or 6); every order then carries it in byte 1. The three
 * versions are the highest version (byte 2 of that frame) of each JSON protocol this SDK reads;
 * OrderBuilder sends detailedVersion in byte 2 of its orders.
 */
public class TestType {
	public static byte protocolType = 0;
	public static byte detailedVersion = 0;
	public static byte zhejiangVersion = 0;
	public static byte m2pVersion = 0;
}
