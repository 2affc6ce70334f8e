/*
 * Builds fixed 8-byte frames that read or write a MAC register. Fields are packed into one 64-bit
 * value through the shared static fieldLayout mapper, which is then written out little-endian.
 * Reads set Type 0, the address and the info-request bit. Writes set Type 1, the address and
 * 32-bit data, except the host command register, which gets a plain byte layout.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.BitOps;
import com.ralvivan.support.util.BitOps.BitsMapper;
import com.ralvivan.support.util.ByteUtils;
import com.ralvivan.support.util.Frame;

class HostCommandFrame extends Frame {

	private enum FrameField {
		Type, Address, RegInfoReq, RegData
	}

	/**
	 * Copied in the constructor and again in toBytes, so no caller can change a frame after it is
	 * built.
	 */
	private final byte[] frameBytes;

	private HostCommandFrame(byte[] frame) {
		this.frameBytes = frame.clone();
	}

	@Override
	public byte[] toBytes() {
		return frameBytes.clone();
	}

	final public static HostCommandFrame createRead(MacRegister macRegister,
			boolean regInfoReq) {
		return createRead(macRegister.getAddress(), regInfoReq);
	}

	final public static HostCommandFrame createRead(int macRegisterAddress,
			boolean regInfoReq) {

		// fieldLayout is one static mapper whose bits are overwritten for every frame, so
		// concurrent builders must not interleave between setBits and getBits.
		synchronized (fieldLayout) {
			// Clearing first stops a RegData value left by an earlier write from leaking into this
			// read frame.
			fieldLayout.setBits(0L);
			fieldLayout.putField(FrameField.Type, 0);
			fieldLayout.putField(FrameField.Address, macRegisterAddress);
			fieldLayout.putField(FrameField.RegInfoReq, regInfoReq ? 1 : 0);
			
			long packed = fieldLayout.getBits();
			LogUtil.verbose("_HostCommand", "getInstanceForRead:frame:" +fieldLayout.toString());
			// Bit 0 lands in the low bit of byte 0. A read of address 0x123 with regInfoReq set
			// packs to 0x11230000, giving bytes 00 00 23 11 00 00 00 00.
			byte[] rawFrame = ByteUtils.toBytesLE(packed, 8);
			return new HostCommandFrame(rawFrame);
		}

	}

	final public static HostCommandFrame createWrite(MacRegister macRegister,
			int regData) {
		return createWrite(macRegister.getAddress(), regData);
	}

	final public static HostCommandFrame createWrite(int macRegisterAddress,
			int regData) {

		synchronized (fieldLayout) {
			// the host command register is written with a plain byte layout instead of the bit-packed frame
			if (macRegisterAddress == MacRegister.OxF000HostCommandBlock_HST_CMD
					.getAddress()) {
				// The Type byte is 1, as in a packed write, but the address fills all 16 bits of
				// bytes 2 and 3 rather than the 12-bit Address field. Four data bytes follow,
				// giving 8 bytes in total.
				ByteUtils.ByteBuilder endcfgbb = ByteUtils.newByteBuilder();
				byte[] retRaw = 
						endcfgbb
						.append2(new byte[] { 1, 0, })
						.append2(ByteUtils.toBytesLE(macRegisterAddress, 2))
						.append2(ByteUtils.toBytesLE(regData, 4))
						.toByteArray();
				return new HostCommandFrame(retRaw);
			}

			fieldLayout.setBits(0L);
			fieldLayout.putField(FrameField.Type, 1);
			fieldLayout.putField(FrameField.Address, macRegisterAddress);
			fieldLayout.putField(FrameField.RegInfoReq, 0);
			// The mask makes regData unsigned, so -1 becomes 0xFFFFFFFF instead of a sign-extended
			// 64-bit value.
			fieldLayout.putField(FrameField.RegData, 0xFFFFFFFFL & regData);
			LogUtil.verbose("_HostCommand", "getInstanceForWrite:frame:" +fieldLayout.toString());
			long packed = fieldLayout.getBits();
			byte[] rawFrame = ByteUtils.toBytesLE(packed, 8);
			return new HostCommandFrame(rawFrame);
		}
	}

	// bit ranges (first bit, last bit) of each field within the 64-bit frame
	private final static BitsMapper<FrameField> fieldLayout = BitOps
			.newBuilder().addField(FrameField.Type, 0, 0)
			.addField(FrameField.Address, 16, 27)
			.addField(FrameField.RegInfoReq, 28, 28)
			.addField(FrameField.RegData, 32, 63)
			.build();

}
