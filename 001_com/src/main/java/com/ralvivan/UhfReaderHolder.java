/*
 * Holds an eagerly created singleton and, nested inside it, a driver for a reader on the serial
 * device path given to q.a at 115200 baud, which uses a framed binary protocol. Request frames are
 * laid out as header, length, device id, command code, sequence number, payload and checksum.
 * ResponsePicker cuts frames of the same layout out of a byte stream, and ResponseFrame validates
 * each one and splits it into fields. The executors pair a request frame with the response codes
 * they accept, and the synchronized open, close, readTag and startInventory methods drive them
 * through one shared connector.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.q;
import com.ralvivan.support.util.r;

import java.io.IOException;
import java.util.List;

public class UhfReaderHolder {
	
	
	private UhfReaderHolder(){
		
	}
	
	/**
	 * Created when the class is initialized, so getInstance needs no locking and always returns
	 * this one object.
	 */
	private static UhfReaderHolder INSTANCE=new UhfReaderHolder();

	public static final UhfReaderHolder getInstance(){
		return INSTANCE;
	}
	
	private static class UhfModels{
		private static class UhfModelD0{
			/**
			 * Command codes written at offset 8 of a request. Several constants share 0x46 and
			 * 0x47, so the code alone does not tell them apart. Every value is below 0x80, so the
			 * byte cast keeps it positive.
			 */
			private static enum CtCommand {
				Ct1读取标签指令(0X41),
				Ct2设备心跳指令(0X42),
				Ct3修改阅读器配置参数指令(0X43),
				Ct4读取阅读器配置参数指令(0X44),
				Ct5设置增益及蜂鸣器指令(0X45),
				Ct6设置阅读器网络参数指令(0X46),
				Ct7设置阅读器端口0配置参数(0X46),
				Ct8设置阅读器端口1配置参数(0X46),
				Ct9设置阅读器端口2配置参数(0X46),
				Ct10设置阅读器端口3配置参数(0X46),
				Ct11设置设备恢复预设值指令(0X46),
				Ct12读取阅读器网络参数指令(0X47),
				Ct13读取阅读器端口0参数指令(0X47),
				Ct14读取阅读器端口1参数指令(0X47),
				Ct15读取阅读器端口2参数指令(0X47),
				Ct16读取阅读器端口3参数指令(0X47),
				Ct17声光标签批量设置参数1指令(0X48),
				Ct18声光标签批量设置参数2指令(0X49),
				Ct19可读写标签写数据指令(0X4A),
				Ct20可读写标签读数据指令(0X4B),
				Ct20标签防拆复位指令(0X4C),
				Ct21更改验证密钥1指令(0X4D),
				Ct22更改验证密钥2指令(0X4E),
				Ct23更改验证密钥3指令(0X4F),
				Ct24读设备版本号指令(0X50),
				Ct25读设备备注指令(0X51),
				Ct26写设备备注指令(0X52),
				Ct27标签休眠指令(0X53),
				Ct28标签参数设置指令_仅供参考(0X54),
				Ct29激活休眠全部标签指令(0X55),
				Ct30温度标签温度记录操作指令(0X56),
				Ct31读取温度标签记录时间指令(0X57),
				Ct32读取温度标签温度记录指令(0X58),
				Ct33温度标签温度校准指令(0X59),
				Ct34设备复位指令(0X61),
				Ct35设备数据传输类型设置指令(0X62),
				Ct36设备数据传输类型读取指令(0X63),
				Ct37设备数据接收地址与频道设置指令(0X66),
				Ct38继电器设置指令(0X69);
				private final byte code;
				CtCommand(int id) {
					this.code = (byte) id;
				}				
				public byte getCode() {
					return code;
				}
			}		
			
			
			/**
			 * Mirrors CtCommand constant for constant, with the same codes in the same order.
			 */
			private static enum RtResponse{
				Rt1读取标签指令(0X41),
				Rt2设备心跳指令(0X42),
				Rt3修改阅读器配置参数指令(0X43),
				Rt4读取阅读器配置参数指令(0X44),
				Rt5设置增益及蜂鸣器指令(0X45),
				Rt6设置阅读器网络参数指令(0X46),
				Rt7设置阅读器端口0配置参数(0X46),
				Rt8设置阅读器端口1配置参数(0X46),
				Rt9设置阅读器端口2配置参数(0X46),
				Rt10设置阅读器端口3配置参数(0X46),
				Rt11设置设备恢复预设值指令(0X46),
				Rt12读取阅读器网络参数指令(0X47),
				Rt13读取阅读器端口0参数指令(0X47),
				Rt14读取阅读器端口1参数指令(0X47),
				Rt15读取阅读器端口2参数指令(0X47),
				Rt16读取阅读器端口3参数指令(0X47),
				Rt17声光标签批量设置参数1指令(0X48),
				Rt18声光标签批量设置参数2指令(0X49),
				Rt19可读写标签写数据指令(0X4A),
				Rt20可读写标签读数据指令(0X4B),
				Rt20标签防拆复位指令(0X4C),
				Rt21更改验证密钥1指令(0X4D),
				Rt22更改验证密钥2指令(0X4E),
				Rt23更改验证密钥3指令(0X4F),
				Rt24读设备版本号指令(0X50),
				Rt25读设备备注指令(0X51),
				Rt26写设备备注指令(0X52),
				Rt27标签休眠指令(0X53),
				Rt28标签参数设置指令_仅供参考(0X54),
				Rt29激活休眠全部标签指令(0X55),
				Rt30温度标签温度记录操作指令(0X56),
				Rt31读取温度标签记录时间指令(0X57),
				Rt32读取温度标签温度记录指令(0X58),
				Rt33温度标签温度校准指令(0X59),
				Rt34设备复位指令(0X61),
				Rt35设备数据传输类型设置指令(0X62),
				Rt36设备数据传输类型读取指令(0X63),
				Rt37设备数据接收地址与频道设置指令(0X66),
				Rt38继电器设置指令(0X69);
				private final byte code;
				RtResponse(int id){
					
					this.code=(byte)id;					
				}
				public byte getCode() {
					return code;
				}
				/**
				 * Scans linearly and returns the first constant with the code, so 0x46 always
				 * yields the Rt6 constant and 0x47 the Rt12 constant. An unknown code gives null,
				 * which ResponseFrame then stores as its type.
				 */
				public static final RtResponse fromCode(byte id){
					RtResponse[] crs=RtResponse.values();
					for (int i = 0; i < crs.length; i++) {
						if (crs[i].getCode()==id) {
							return crs[i];
						}						
					}
					return null;
				}		
				
			}
			
			private static class FrameUtil{
				/**
				 * Four fixed sync bytes that start every frame; hasHeader and the picker compare
				 * against them byte by byte.
				 */
				public static final byte[] HEADER=new byte[]{0x02,0x03,0x04,0x05};
				/**
				 * 11 bytes, a frame with an empty payload: 4 header, 2 length, 2 device id, 1
				 * command, 1 sequence and 1 checksum.
				 */
				public static final int FRAME_MIN_LENGTH=4+2+1+3+1;

				
				/**
				 * Adds the signed bytes from start up to but excluding end and keeps the low 8
				 * bits, which equals the unsigned sum mod 256. For example, 0x7F + 0x02 = 129
				 * becomes 0x81, and 0x80 + 0x80 = -256 becomes 0x00.
				 */
				private static byte checksum(final byte[] bs,final int start,final int end){
					if(bs==null){
						throw new IllegalArgumentException();
					}
					if(bs.length<end){
						throw new IllegalArgumentException();
					}
										
					long checkSum=0;
					for (int i = start; i<end; i++) {
						checkSum+=bs[i];
					}			
					return (byte)checkSum;
				}
				/**
				 * Reads four bytes without a length check; ResponseFrame checks the minimum length
				 * before calling it.
				 */
				private static boolean hasHeader(final byte[] bs){
					if(bs[0]!=HEADER[0]){
						return false;
					}
					if(bs[1]!=HEADER[1]){
						return false;
					}
					if(bs[2]!=HEADER[2]){
						return false;
					}
					if(bs[3]!=HEADER[3]){
						return false;
					}
					return true;
				}
				/**
				 * Compares the last byte with the sum of every byte after the header and before
				 * that last byte.
				 */
				private static boolean checksumValid(final byte[] wholeFrame){
					if(wholeFrame[wholeFrame.length-1]!=checksum(wholeFrame,4,wholeFrame.length-1)){
						return false;
					}
					return true;
				}
			}
			/**
			 * The device id, sequence number and payload stay zero, zero and empty until setParams
			 * replaces them.
			 */
			private static final class RequestFrame extends q.f{
				private final CtCommand cmdType;
				public RequestFrame(CtCommand cmdType){
					this.cmdType=cmdType;
				}
				private short devId;
				private byte sn;
				private byte[] data=new byte[0];
				/**
				 * The payload is copied, so later changes to the caller's array do not alter
				 * frames built afterwards.
				 */
				public void setParams(short devId,byte sn,byte[] data){
						if(data==null){
							throw new IllegalArgumentException();
						}
						this.devId=devId;
						this.sn=sn;
						this.data=(byte[]) data.clone();
					}				
				/**
				 * Builds the frame afresh on each call from the current fields. The checksum
				 * covers every byte, header included, and the zero placeholder adds nothing to it.
				 * With an empty payload the length field is 7 and the frame is 11 bytes.
				 */
				public  byte[] a(){				
					// the length field counts everything after the 4-byte header
					byte[] frame =
					q.b.a()
							.a(FrameUtil.HEADER)
							.a(q.b.a(6+data.length+1,2))
							.a(q.b.a(devId,2))
							.a(new byte[]{cmdType.getCode()})
							.a(new byte[]{sn})
							.a(data)
							.a(new byte[]{0})
							.a();
					// last byte is a placeholder replaced by the checksum
					frame[frame.length-1]=FrameUtil.checksum(frame, 0, frame.length);
					return frame;
				}
			}

			private static final class ResponseFrame extends q.g<RtResponse>{
				private final short devId;
				private final RtResponse type;
				private final byte sn;
				private final byte[] data;
				/**
				 * Checks run in the order null, length, header, checksum, so hasHeader never reads
				 * past a short array. Offsets 6–7, 8, 9, and 10 up to the last byte hold the
				 * device id, command code, sequence number and payload, leaving out the checksum
				 * byte.
				 */
				public ResponseFrame(byte[] bs){
					if(bs==null){
						throw new NullPointerException();
					}
					if(bs.length<FrameUtil.FRAME_MIN_LENGTH){
						throw new IllegalArgumentException();
					}
					if(!FrameUtil.hasHeader(bs)){// 1:包头校验
						throw new IllegalArgumentException();
					}
					
					if(!FrameUtil.checksumValid(bs)){// 2:校验和校验
						throw new IllegalArgumentException();
					}
					this.devId=(short)q.b.i(q.b.e(q.b.a(bs,6,8)));
					this.type=RtResponse.fromCode(bs[8]);
					this.sn=bs[9];
					this.data=q.b.a(bs,10,bs.length-1);
				}
				
				public RtResponse getType(){
					return this.type;
				}
				
				public short getDevId(){
					return this.devId;	
				}
				
				/**
				 * The byte is sign-extended, so a sequence number of 0xFF comes back as -1.
				 */
				public short getSn(){
					return this.sn;
				}
				
				/**
				 * Returns a copy, so callers cannot change the stored payload.
				 */
				public byte[] getData(){
					return (byte[])data.clone();
				}
				@Override
				public RtResponse d() {
					return this.getType();
				}
				
			}
			private static final class ResponsePicker extends q.j<ResponseFrame>{
				private static final String TAG = "UhfModelD0Abstract.CommonCommander.ResponsePicker";
				@Override
				public void a(List<Byte> fromBuffer, List<ResponseFrame> outputBuffer) {
					q.c.a.b(TAG,"当前缓冲区字节：",fromBuffer);
					for (;fromBuffer.size()>=FrameUtil.FRAME_MIN_LENGTH;){
						if(fromBuffer.get(0)!=FrameUtil.HEADER[0]){
							fromBuffer.subList(0, 1).clear();
							continue;
						}					
						if(fromBuffer.get(1)!=FrameUtil.HEADER[1]){
							fromBuffer.subList(0, 2).clear();
							continue;
						}
						if(fromBuffer.get(2)!=FrameUtil.HEADER[2]){
							fromBuffer.subList(0, 3).clear();
							continue;
						}					
						if(fromBuffer.get(3)!=FrameUtil.HEADER[3]){
							fromBuffer.subList(0, 4).clear();
							continue;
						}						
						// The length field excludes the header, so 4 is added back: a length of 7
						// gives an 11-byte frame.
						int length=(int)q.b.i(new byte[]{fromBuffer.get(4),fromBuffer.get(5)});
						int wholeLength=length+4;
						if(fromBuffer.size()<wholeLength) {
							// frame not complete yet, wait for more bytes
							break; 
						}
						byte[] frame=q.b.a(fromBuffer, 0, wholeLength);					
						// The bytes are removed before parsing, so a frame that fails validation
						// is dropped instead of blocking the buffer. A length from 0 to 6 yields
						// fewer than 11 bytes, which the constructor rejects, and the loop still
						// moves forward.
						fromBuffer.subList(0, wholeLength).clear();
						try {
							ResponseFrame newRspFrame=new ResponseFrame(frame);
							outputBuffer.add(newRspFrame);
							q.c.a.b(TAG, "成帧：", frame);
						} catch (RuntimeException e) {
							e.printStackTrace();
							q.c.a.b(TAG, "舍弃一个异常的帧：", frame);
						}
					}						
				}
			}
			
			private static final class CommandExecutor extends r.d<RtResponse, ResponseFrame, byte[], ResponseFrame>{
				RequestFrame request;
				public CommandExecutor(CtCommand cmdType,RtResponse... rspTypes){
					// Passes 4000 in the place where the other constructor passes its timeout
					// argument.
					super(4000L,r.a.a_2.b, r.a.b.b, rspTypes);						
					request =new RequestFrame(cmdType);
				}
				public CommandExecutor(long timeout,CtCommand cmdType,RtResponse... rspTypes){
					super(timeout, r.a.a_2.b, r.a.b.b, rspTypes);						
					request =new RequestFrame(cmdType);
				}
				protected byte[] buildFrame(byte[] parameter) {
					return request.a();
				}

				/**
				 * Returns every response as it is; the only validation is what the ResponseFrame
				 * constructor already did.
				 */
				protected ResponseFrame checkResponse(
						ResponseFrame responseExItCh) {
					return responseExItCh;
				}
				@Override
				protected ResponseFrame a_(ResponseFrame response) {
					return this.checkResponse(response);
				}
				@Override
				protected byte[] c(byte[] o) {
					return this.buildFrame(o);
				}	
			}
			
			private static final class InventoryExecutor extends r.f<RtResponse, ResponseFrame, byte[], q.i>{
				RequestFrame request;
				public InventoryExecutor(CtCommand cmdType,RtResponse... rspTypes){
					super(rspTypes);						
					request =new RequestFrame(cmdType);
				}
				@Override
				public q.i a(byte[] parameter) throws IOException {
					this.b();
					this.c(request.a());
					return null;
				}
			}
			
			
			
			/**
			 * Opened by open and closed by close; readTag and startInventory look up their
			 * executors from it by command.
			 */
			private final q<CtCommand, RtResponse, ResponseFrame> connector= q.a("/dev/ttyMSM2", 115200);
			private final ResponsePicker picker =new ResponsePicker();
			public UhfModelD0(){
				
			}
			/**
			 * Logs the stack trace and returns false when opening fails, instead of throwing.
			 */
			public synchronized boolean open() {
				try {
					this.connector.b();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				return true;			
			}
			
			public synchronized void close() {
				this.connector.c();				
			}
			
			/**
			 * A timeout larger than the executor's k() raises IllegalArgumentException, which is
			 * not caught here. A null response gives null; otherwise the tag is built from the
			 * payload starting at offset 0. An IOException is logged and also gives null.
			 */
			public synchronized StUhf.UII readTag(int timeoutByMs) {
				CommandExecutor exector=
						(CommandExecutor) this.connector.a(CtCommand.Ct1读取标签指令);
				try {
					if(timeoutByMs>exector.k()){
						throw new IllegalArgumentException("the timeout is too long to work");
					}
					ResponseFrame responseFrame= exector.a(q.b.b(timeoutByMs,2));
					if(responseFrame==null){
						return null;
					}
					return StUhf.UII.getNewInstanceByBytes(responseFrame.getData(), 0);
				} catch (IOException e) {
					e.printStackTrace();
				}		
				return null;
			}
	
			/**
			 * An IOException is logged and not rethrown.
			 */
			public synchronized void startInventory(int times,Object onContinousInventory) {
				InventoryExecutor exector=
						(InventoryExecutor) this.connector.a(CtCommand.Ct1读取标签指令);
				try {
					exector.a(q.b.b(times,2));
				} catch (IOException e) {
					e.printStackTrace();
				}		
			}
		}
	}
}
