/*
 * Builds and parses the frames of a UHF reader protocol on one serial port and runs commands over
 * it. Outgoing RequestFrames hold a header, little-endian length, device id, command code, serial
 * number, payload and an additive checksum; incoming bytes are cut into ResponseFrames by
 * ResponsePicker, which resynchronizes on the four header bytes and drops frames that fail
 * validation. Executors fetched from the commander by command type write a request:
 * SyncCommandExecutor hands the parsed response back to the caller, while ContinuousExecutor only
 * writes and leaves responses to a listener. CommonCommander is opened before use and serializes
 * its operations on its own lock; UhfManager is an eagerly created singleton.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialCommander.ByteUtils;
import com.ralvivan.support.util.SerialCommander.Empty;
import com.ralvivan.support.util.SerialCommander.Logs;
import com.ralvivan.support.util.command.Command.AbortMode;
import com.ralvivan.support.util.command.Command.AbortableMode;
import com.ralvivan.support.util.ListenerCommand;
import com.ralvivan.support.util.TimedCommand;

import java.io.IOException;
import java.util.List;

public class UhfManager {

	private static class UhfModelD0 {

		private static class CommonCommander {

			private static class FrameConstants {
				public static final byte[] header = new byte[]{(byte) 0x02, (byte) 0x03, (byte) 0x04, (byte) 0x05};

				/**
				 * For an empty payload this is 4+2+2+1+1+1 = 11 bytes, the smallest frame either
				 * side accepts.
				 */
				public static final int MIN_LENGTH = header.length + 2 + 2 + 1 + 1 + 1;// header+length+devId+command+sn+checksum

				/**
				 * 累加 [fromIndex, toIndex) 区间内的字节，取低 8 位作为校验和
				 */
				private static byte checksum(final byte[] frame, int fromIndex, int toIndex) {
					if (frame == null)
						throw new IllegalArgumentException();
					if (frame.length < toIndex)
						throw new IllegalArgumentException();
					// Bytes are added as signed values, which gives the same low 8 bits as an
					// unsigned sum; for example a running total of 0x1F3 yields 0xF3. The long
					// accumulator cannot overflow for any array length.
					long checkSum = 0;
					for (int i = fromIndex; i < toIndex; i++)
						checkSum += frame[i];
					return (byte) (checkSum & 0xff);
				}

				/**
				 * Assumes at least four bytes; the ResponseFrame constructor checks MIN_LENGTH
				 * before calling this.
				 */
				private static boolean hasValidHeader(byte[] frame) {
					if (frame[0] != header[0])
						return false;
					if (frame[1] != header[1])
						return false;
					if (frame[2] != header[2])
						return false;
					if (frame[3] != header[3])
						return false;
					return true;
				}

				private static boolean hasValidChecksum(byte[] wholeFrame) {
					// The last byte must equal the checksum of every byte before it, the same
					// range RequestFrame sums with a zero placeholder in that slot.
					if (wholeFrame[wholeFrame.length - 1] != checksum(wholeFrame, 0, wholeFrame.length - 1))
						return false;
					return true;
				}
			}

			/**
			 * 命令帧
			 */
			private static final class RequestFrame extends SerialCommander.Frame {
				private final CtCommand cmdType;
				/**
				 * devId and sn default to zero and change only through setParams; buildFrame
				 * passes their current values back, so only the payload changes there.
				 */
				private short devId;
				private byte sn;
				private byte[] data = new byte[0];

				public RequestFrame(CtCommand cmdType) {
					super();
					this.cmdType = cmdType;
				}

				public void setParams(short deviceId, byte serialNo, byte[] payload) {
					if (payload == null)
						throw new IllegalArgumentException();
					this.devId = deviceId;
					this.sn = serialNo;
					// The payload is copied so later changes to the caller's array do not alter
					// frames built from it.
					this.data = payload.clone();
				}

				@Override
				public byte[] toBytes() {
					// With a 2-byte payload the length field is 9 and the frame is 13 bytes: 4
					// header, 2 length, 2 device id, command, serial number, 2 data and the
					// checksum.
					byte[] frame = ByteUtils.newByteBuilder().append(FrameConstants.header)
							// 长度,=6+数据部分长度+校验字节
							.append(ByteUtils.toBytesLE(6 + data.length + 1, 2))
							// 读写器设备ID
							.append(ByteUtils.toBytesLE(devId, 2))
							.append(cmdType.getCode())// 命令类型
							.append(sn)// 序列号
							.append(data)// 数据
							.append(new byte[1])// 校验和占位
							.toByteArray();
					// Summing the whole array works because the placeholder is still zero and adds
					// nothing.
					frame[frame.length - 1] = FrameConstants.checksum(frame, 0, frame.length);
					return frame;
				}
			}

			/**
			 * 响应帧
			 */
			private static final class ResponseFrame extends SerialCommander.Response {
				private final short devId;
				private final RtCommand rspType;
				private final byte sn;
				private final byte[] payload;

				/**
				 * Checks run in the order null, minimum length, header, checksum; any failure
				 * throws, and ResponsePicker catches that to discard the frame.
				 */
				public ResponseFrame(byte[] frame) {
					if (frame == null)
						throw new NullPointerException();
					if (frame.length < FrameConstants.MIN_LENGTH)
						throw new IllegalArgumentException();
					if (!FrameConstants.hasValidHeader(frame))
						throw new IllegalArgumentException();
					if (!FrameConstants.hasValidChecksum(frame))
						throw new IllegalArgumentException();
					// Bytes 6 and 7 hold the device id little-endian, as RequestFrame writes it,
					// so they are reversed before conversion.
					devId = (short) ByteUtils.toLong(ByteUtils.reverse(ByteUtils.copyRange(frame, 6, 8)));
					// fromCode returns null for an unknown code, leaving rspType null rather than
					// rejecting the frame.
					rspType = RtCommand.fromCode(frame[8]);
					sn = frame[9];
					// The payload runs from byte 10 up to, but not including, the checksum; an
					// 11-byte frame gives an empty payload.
					payload = ByteUtils.copyRange(frame, 10, frame.length - 1);
				}

				public RtCommand getRspType() {
					return rspType;
				}

				public short getDevId() {
					return devId;
				}

				public short getSn() {
					return sn;
				}

				public byte[] getPayload() {
					// A copy is returned so callers cannot change the stored payload.
					return payload.clone();
				}

				@Override
				public Object open() {
					return getRspType();
				}

			}

			/**
			 * Several constants share a code (0x46 and 0x47 each appear more than once), and only
			 * the code byte is sent, so the device sees no difference between them.
			 */
			private enum CtCommand {
				Ct1读取标签指令(0x41),
				Ct2设备心跳指令(0x42),
				Ct3修改阅读器配置参数指令(0x43),
				Ct4读取阅读器配置参数指令(0x44),
				Ct5设置增益及蜂鸣器指令(0x45),
				Ct6设置阅读器网络参数指令(0x46),
				Ct7设置阅读器端口0配置参数(0x46),
				Ct8设置阅读器端口1配置参数(0x46),
				Ct9设置阅读器端口2配置参数(0x46),
				Ct10设置阅读器端口3配置参数(0x46),
				Ct11设置设备恢复预设值指令(0x46),
				Ct12读取阅读器网络参数指令(0x47),
				Ct13读取阅读器端口0参数指令(0x47),
				Ct14读取阅读器端口1参数指令(0x47),
				Ct15读取阅读器端口2参数指令(0x47),
				Ct16读取阅读器端口3参数指令(0x47),
				Ct17声光标签批量设置参数1指令(0x48),
				Ct18声光标签批量设置参数2指令(0x49),
				Ct19可读写标签写数据指令(0x4A),
				Ct20可读写标签读数据指令(0x4B),
				Ct20标签防拆复位指令(0x4C),
				Ct21更改验证密钥1指令(0x4D),
				Ct22更改验证密钥2指令(0x4E),
				Ct23更改验证密钥3指令(0x4F),
				Ct24读设备版本号指令(0x50),
				Ct25读设备备注指令(0x51),
				Ct26写设备备注指令(0x52),
				Ct27标签休眠指令(0x53),
				Ct28标签参数设置指令_仅供参考(0x54),
				Ct29激活休眠全部标签指令(0x55),
				Ct30温度标签温度记录操作指令(0x56),
				Ct31读取温度标签记录时间指令(0x57),
				Ct32读取温度标签温度记录指令(0x58),
				Ct33温度标签温度校准指令(0x59),
				Ct34设备复位指令(0x61),
				Ct35设备数据传输类型设置指令(0x62),
				Ct36设备数据传输类型读取指令(0x63),
				Ct37设备数据接收地址与频道设置指令(0x66),
				Ct38继电器设置指令(0x69),
				;

				private final byte code;

				private CtCommand(int id) {
					this.code = (byte) id;
				}

				public byte getCode() {
					return code;
				}

			}

			private enum RtCommand {
				Rt1读取标签指令(0x41),
				Rt2设备心跳指令(0x42),
				Rt3修改阅读器配置参数指令(0x43),
				Rt4读取阅读器配置参数指令(0x44),
				Rt5设置增益及蜂鸣器指令(0x45),
				Rt6设置阅读器网络参数指令(0x46),
				Rt7设置阅读器端口0配置参数(0x46),
				Rt8设置阅读器端口1配置参数(0x46),
				Rt9设置阅读器端口2配置参数(0x46),
				Rt10设置阅读器端口3配置参数(0x46),
				Rt11设置设备恢复预设值指令(0x46),
				Rt12读取阅读器网络参数指令(0x47),
				Rt13读取阅读器端口0参数指令(0x47),
				Rt14读取阅读器端口1参数指令(0x47),
				Rt15读取阅读器端口2参数指令(0x47),
				Rt16读取阅读器端口3参数指令(0x47),
				Rt17声光标签批量设置参数1指令(0x48),
				Rt18声光标签批量设置参数2指令(0x49),
				Rt19可读写标签写数据指令(0x4A),
				Rt20可读写标签读数据指令(0x4B),
				Rt20标签防拆复位指令(0x4C),
				Rt21更改验证密钥1指令(0x4D),
				Rt22更改验证密钥2指令(0x4E),
				Rt23更改验证密钥3指令(0x4F),
				Rt24读设备版本号指令(0x50),
				Rt25读设备备注指令(0x51),
				Rt26写设备备注指令(0x52),
				Rt27标签休眠指令(0x53),
				Rt28标签参数设置指令_仅供参考(0x54),
				Rt29激活休眠全部标签指令(0x55),
				Rt30温度标签温度记录操作指令(0x56),
				Rt31读取温度标签记录时间指令(0x57),
				Rt32读取温度标签温度记录指令(0x58),
				Rt33温度标签温度校准指令(0x59),
				Rt34设备复位指令(0x61),
				Rt35设备数据传输类型设置指令(0x62),
				Rt36设备数据传输类型读取指令(0x63),
				Rt37设备数据接收地址与频道设置指令(0x66),
				Rt38继电器设置指令(0x69),
				;

				private final byte code;

				private RtCommand(int id) {
					this.code = (byte) id;
				}

				public byte getCode() {
					return code;
				}

				/**
				 * Returns the first constant in declaration order with the code, so 0x46 maps to
				 * Rt6 and 0x47 to Rt12; null when none matches.
				 */
				public static final RtCommand fromCode(byte id) {
					RtCommand[] crs = RtCommand.values();
					for (int i = 0; i < crs.length; i++)
						if (crs[i].getCode() == id)
							return crs[i];
					return null;
				}

			}

			private static final class ResponsePicker extends SerialCommander.ResponsePicker<ResponseFrame> {
				private static final String TAG = "UhfModelD0Abstract.CommonCommander.ResponsePicker";

				@Override
				public void pick(List<Byte> fromBuffer, List<ResponseFrame> outputBuffer) {
					Logs.BytesLog.errorList(TAG, "当前缓冲区字节：", fromBuffer);
					// Runs only while a minimum-size frame could be present, so fewer than 11
					// buffered bytes are kept for the next call.
					while (fromBuffer.size() >= FrameConstants.MIN_LENGTH) {
						// On the first header byte that mismatches, that byte and all before it
						// are dropped; for example a mismatch at index 2 drops three bytes.
						if (fromBuffer.get(0) != FrameConstants.header[0]) {
							fromBuffer.subList(0, 1).clear();
							continue;
						}
						if (fromBuffer.get(1) != FrameConstants.header[1]) {
							fromBuffer.subList(0, 2).clear();
							continue;
						}
						if (fromBuffer.get(2) != FrameConstants.header[2]) {
							fromBuffer.subList(0, 3).clear();
							continue;
						}
						if (fromBuffer.get(3) != FrameConstants.header[3]) {
							fromBuffer.subList(0, 4).clear();
							continue;
						}
						// The length field is little-endian as RequestFrame writes it, hence index
						// 5 is passed before index 4.
						int length = (int) ByteUtils.toLong(fromBuffer.get(5),
								fromBuffer.get(4));
						// The length counts from the length field through the checksum, so adding
						// the 4 header bytes gives the full frame: length 7 means an 11-byte
						// frame.
						int wholeLength = length + 4;// 帧头+长度字段之后的部分
						if (fromBuffer.size() < wholeLength) {
							// 数据不足一帧，等待更多数据
							break;
						}
						byte[] frame = ByteUtils.sliceList(fromBuffer, 0, wholeLength);
						// The bytes are removed before parsing, so a frame that fails validation
						// is dropped rather than retried.
						fromBuffer.subList(0, wholeLength).clear();
						try {
							ResponseFrame newRspFrame = new ResponseFrame(frame);
							outputBuffer.add(newRspFrame);
							Logs.BytesLog.errorBytes(TAG, "成帧：", frame);
						} catch (RuntimeException e) {
							e.printStackTrace();
							Logs.BytesLog.errorBytes(TAG, "舍弃一个异常的帧：", frame);
						}
					}
				}
			}

			private static final class SyncCommandExecutor extends TimedCommand {
				RequestFrame commandBuilder;

				public SyncCommandExecutor(CtCommand cmdType, RtCommand... rspTypes) {
					// Uses a 4000 ms timeout with AbortMode.Unabort and AbortableMode.Unabortable.
					super(4000L, AbortMode.Unabort, AbortableMode.Unabortable, rspTypes);
					this.commandBuilder = new RequestFrame(cmdType);
				}

				public SyncCommandExecutor(long timeout, CtCommand cmdType, RtCommand... rspTypes) {
					super(timeout, AbortMode.Unabort, AbortableMode.Unabortable, rspTypes);
					this.commandBuilder = new RequestFrame(cmdType);
				}

				@Override
				protected byte[] toRequestBytes(Object parameter) {
					return buildFrame((byte[]) parameter);
				}

				/**
				 * 对响应进行解析之后，返回给调用者的内容。
				 *
				 * @param response
				 * @return
				 */
				@Override
				protected Object parseResponse(SerialCommander.Response response) {
					return acceptResponse((ResponseFrame) response);
				}

				protected byte[] buildFrame(byte[] parameter) {
					// A null parameter leaves the previous payload in place, so calls without a
					// parameter resend it.
					if (parameter != null)
						commandBuilder.setParams(commandBuilder.devId, commandBuilder.sn, parameter);
					return commandBuilder.toBytes();
				}

				/**
				 * 对响应进行解析之后，返回给调用者的内容，默认不处理
				 */
				protected ResponseFrame acceptResponse(ResponseFrame responseExItCh) {
					return responseExItCh;
				}
			}

			private static final class ContinuousExecutor
					extends ListenerCommand<RtCommand, ResponseFrame, byte[], Empty> {

				RequestFrame commandBuilder;

				public ContinuousExecutor(CtCommand cmdType, RtCommand... rspTypes) {
					super(rspTypes);
					this.commandBuilder = new RequestFrame(cmdType);
				}

				@Override
				public Empty execute(byte[] parameter) throws IOException {
					// reset is called before the write, so state from a previous run is cleared
					// before new responses can arrive.
					reset();
					if (parameter != null)
						commandBuilder.setParams(commandBuilder.devId, commandBuilder.sn, parameter);
					write(commandBuilder.toBytes());
					return null;
				}

			}

			/**
			 * Bound to a fixed device path at 115200 baud when CommonCommander is constructed;
			 * open starts it.
			 */
			private final SerialCommander<CtCommand, RtCommand, ResponseFrame> connection = SerialCommander.createFromPort("/dev/ttyMSM2", 115200);
			private final ResponsePicker responsePicker = new ResponsePicker();

			public CommonCommander() {
				super();
			}

			/**
			 * Returns false instead of throwing when the port cannot be started.
			 */
			public synchronized boolean open() {
				try {
					connection.start();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			}

			public synchronized void close() {
				connection.stop();
			}

			public synchronized StUhf.UII readTag(int timeoutByMs) {
				SyncCommandExecutor exector = (SyncCommandExecutor) connection.getExecutor(CtCommand.Ct1读取标签指令);
				try {
					// Rejects a requested timeout longer than the executor's own delay.
					if (timeoutByMs > exector.getDelay())
						throw new IllegalArgumentException("the timeout is too long to work");
					// The timeout goes out as two big-endian bytes, unlike the little-endian
					// length and device id fields; a null result means no response and yields
					// null.
					ResponseFrame responseFrame = (ResponseFrame) exector.execute(ByteUtils.toBytesBE(timeoutByMs, 2));
					if (responseFrame == null)
						return null;
					// The tag identifier is parsed from the start of the response payload.
					return StUhf.UII.getNewInstanceByBytes(responseFrame.getPayload(), 0);
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}

			public synchronized void startInventory(int times, StUhf.InterrogatorModelE.UmeOnContinousInventory onContinousInventory) {
				ContinuousExecutor exector = (ContinuousExecutor) connection.getExecutor(CtCommand.Ct1读取标签指令);
				try {
					ListenerCommand.ResponseListener<ResponseFrame> listener = new ListenerCommand.ResponseListener<ResponseFrame>() {

						@Override
						protected void onResponse(ResponseFrame response) {

						}
					};
					exector.setConnector(listener);
					// times is sent as two big-endian bytes; responses go to the listener set just
					// above instead of being returned.
					exector.execute(ByteUtils.toBytesBE(times, 2));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Created at class initialization, so getInstance never returns null.
	 */
	private static UhfManager instance = new UhfManager();

	public static final UhfManager getInstance() {
		return instance;
	}

	private UhfManager() {
	}

}
