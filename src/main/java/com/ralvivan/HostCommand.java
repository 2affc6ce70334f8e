/*
 * Builds 8-byte command frames that read or write one coprocessor register. Most frames are made
 * by packing fields into one shared 64-bit layout while holding a lock on it, then emitting that
 * value low byte first. A write to the HST_CMD register skips the layout and joins its bytes
 * directly. Frames are copied when built and when returned.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver.BitUtils;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;
import com.ralvivan.support.util.SerialCommander;

/**
 * 协处理器硬件命令帧格式
 * <p>
 * Type: bit 0, Address: bits 16...27, RegInfoReq: bit 28, RegData: bits 32...63
 */
class HostCommand extends SerialCommander.Frame {
	/**
	 * Clones the array so later changes by the caller cannot alter this frame.
	 */
	private HostCommand(final byte[] frame) {
		frameBytes = frame.clone();
	}

	private enum FrameField {
		Type, Address, RegInfoReq, RegData,
	}

	/**
	 * The mapper keeps a single mutable 64-bit value shared by all factory calls, so each call
	 * resets and fills it inside a synchronized block.
	 */
	private final static BitUtils.BitsMapper<FrameField> FRAME_LAYOUT = BitUtils.<FrameField>newBitsMapperBuilder()
			.add(FrameField.Type, 0, 0).add(FrameField.Address, 16, 27)
			.add(FrameField.RegInfoReq, 28, 28)
			.add(FrameField.RegData, 32, 63)
			.build();

	private final byte[] frameBytes;

	public byte[] getFrame() {
		return this.frameBytes.clone();
	}

	@Override
	public byte[] toBytes() {
		return getFrame();
	}

	public final static HostCommand getInstanceForRead(
			final RegisterAddress macRegister, final boolean regInfoReq) {
		return getInstanceForRead(macRegister.getRegister(), regInfoReq);
	}

	public final static HostCommand getInstanceForRead(
			final int macRegisterAddress, final boolean regInfoReq) {
		synchronized (FRAME_LAYOUT) {
			// Clearing first stops fields from an earlier frame leaking in; RegData stays zero for
			// reads.
			FRAME_LAYOUT.setValue(0L);
			FRAME_LAYOUT.set(FrameField.Type, 0L);
			FRAME_LAYOUT.set(FrameField.Address, macRegisterAddress);
			FRAME_LAYOUT.set(FrameField.RegInfoReq, regInfoReq ? 1L : 0L);
			final long l = FRAME_LAYOUT.getValue();
			DebugLog.debug("_HostCommand", new Object[] { "getInstanceForRead:frame:"
					+ FRAME_LAYOUT.toString() });
			// Low-to-high order puts the Type bit in the lowest bit of byte 0.
			return new HostCommand(ByteUtils.toBytesLow2Hi(l, 8));
		}
	}

	public final static HostCommand getInstanceForWrite(
			final RegisterAddress macRegister, final int regData) {
		return getInstanceForWrite(macRegister.getRegister(), regData);
	}

	public final static HostCommand getInstanceForWrite(
			final int macRegisterAddress, final int regData) {
		synchronized (FRAME_LAYOUT) {
			// 对 HST_CMD 寄存器的写指令使用特殊的帧格式
			if (macRegisterAddress ==RegisterAddress.OxF000HostCommandBlock_HST_CMD.getRegister()){
				// Bytes 1 and 0, then two address bytes and four data bytes, give 8 bytes in all.
				final byte[] retRaw = ByteUtils.newByteBuilder().append(new byte[]{1 , (byte) 0}).append(ByteUtils.toBytesLow2Hi(macRegisterAddress,2)).append(ByteUtils.toBytesLow2Hi(regData,4)).toByteArray();
				return new HostCommand(retRaw);
			}
			
			
			FRAME_LAYOUT.setValue(0L);
			FRAME_LAYOUT.set(FrameField.Type, 1L);
			FRAME_LAYOUT.set(FrameField.Address, macRegisterAddress);
			FRAME_LAYOUT.set(FrameField.RegInfoReq, 0L);
			// Masking to 32 unsigned bits turns -1 into 0xFFFFFFFF instead of a negative long.
			FRAME_LAYOUT.set(FrameField.RegData, regData & 0x00000000ffffffffL);
			DebugLog.debug("_HostCommand", new Object[] { "getInstanceForWrite:frame:"
					+ FRAME_LAYOUT.toString() });
			final long l = FRAME_LAYOUT.getValue();
			return new HostCommand(ByteUtils.toBytesLow2Hi(l, 8));
		}
	}
}
