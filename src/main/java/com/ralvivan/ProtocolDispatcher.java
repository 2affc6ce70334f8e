/*
 * Picks a protocol handler from the device's first 0xA9 reply and then forwards every packet to
 * that handler. Until a delegate exists, packets with any other command are dropped. Byte 1 of the
 * reply selects the handler and is stored in TestType.protocolType, which later outgoing frames
 * read. Nothing here clears the delegate once it is set.
 */
package com.ralvivan;

public class ProtocolDispatcher implements PacketListener {

	public static final String TAG = "ProtocolSeedTest";

	SpeedProcessBase.ProtocolListener callback = null;

	public PacketListener delegate = null;

	public ProtocolDispatcher(SpeedProcessBase.ProtocolListener callback) {
		this.callback = callback;
	}

	@Override
	public void onPacket(int what, int len, int arg2, Object obj) {

		if (delegate == null) {
			byte[] dicAnaly_byte = new byte[len];
			dicAnaly_byte = (byte[]) obj;
			// The value of what must arrive as a sign-extended byte: 0xA9 matches as -87, while
			// 169 would not.
			if (what == ((byte) 0xA9)) {
				int protocolSort = dicAnaly_byte[1];
				if (protocolSort == 1) {
					delegate = new VersionProtocolHandler(callback);
					delegate.onPacket(what, len, arg2, obj);
					TestType.protocolType = 1;
				} else if (protocolSort == 2) {
					delegate = new SeedTestProtocol(callback);
					delegate.onPacket(what, len, arg2, obj);
					TestType.protocolType = 2;
				} else if (protocolSort == 3) {
					if (delegate == null) {
						delegate = new SpeedTestProtocolM2pDetailed(callback);
						TestType.protocolType = 3;
					}
					// If byte 2 reports a newer sub-version than the one supported, the handler
					// gets an all-zero call instead of the packet. Modes 6 and 4 check against
					// their own limits in the same way.
					if (dicAnaly_byte[2] > TestType.detailedVersion) {
						delegate.onPacket(0, 0, 0, null);
					} else {
						delegate.onPacket(what, len, arg2, obj);
					}

				} else if (protocolSort == 6) {
					if (delegate == null) {
						delegate = new SpeedTestProtocolM2pZhejiang(callback);
						TestType.protocolType = 6;
					}
					if (dicAnaly_byte[2] > TestType.zhejiangVersion) {
						delegate.onPacket(0, 0, 0, null);
					} else {
						delegate.onPacket(what, len, arg2, obj);
					}

				} else if (protocolSort == 4) {
					if (delegate == null) {
						delegate = new SpeedTestProtocolM2p(callback);
						TestType.protocolType = 4;
					} else if (dicAnaly_byte[2] == 0x01) {

					}
					if (dicAnaly_byte[2] > TestType.m2pVersion) {
						delegate.onPacket(0, 0, 0, null);
					} else {
						delegate.onPacket(what, len, arg2, obj);
					}

				} else {
					// 其他协议
					callback.onMessage(226, 0, 0, null);
				}
			}

		} else {
			delegate.onPacket(what, len, arg2, obj);
		}

	}

}
