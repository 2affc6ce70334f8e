/*
 * Bridges the serial link and a CableCommCallback. The constructor starts a handler thread and
 * passes its handler to SerialCommunication.getInstance, which keeps only the first handler it
 * receives until close clears the singleton. Frames from the reader thread arrive on that handler,
 * are classified by their first byte and reported to the callback, so callbacks run on the handler
 * thread. Callers open the port, send with sendOrder or sendInitOrder, and close it.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

public class CommandAnalyser {
	public SerialCommunication serialComm;
	public CableCommCallback callback;
	public AnalyseHandler handler;
	public String logTag = "Analys";
/*	初始化命令的默认参数      */	
	private byte[] initOrder = {(byte) 0xAA,(byte) 0xDD,(byte) 0xDC,(byte) 0xAA,(byte) 0xAA,(byte) 0xAA,(byte) 0xAA,(byte) 0xAA,(byte) 0xAA,(byte) 0xAA,(byte) 0xAA,(byte) 0xBB};


	public CommandAnalyser(CableCommCallback ICablecomm) {
		HandlerThread handlerThread = new HandlerThread("handler_thread");     //新建线程，将Looper 放到新线程中。
		handlerThread.start();
		handler = new AnalyseHandler(handlerThread.getLooper());
		serialComm = SerialCommunication.getInstance(this.handler , true);
		callback = ICablecomm;
	}
	
	/**
	 * 处理串口返回的命令消息。
	 */
	class AnalyseHandler extends Handler {
		
		public AnalyseHandler() {
			super();
		}

		public AnalyseHandler(Looper L) { 
			super(L);
		}

		@Override
		public void handleMessage(Message msg) {
			Log.d("MyHandler", "handleMessage......");
			
			Bundle bundle = msg.getData();    //获得传递过来的字节集合 命令 
			int len = msg.arg1;    //命令长度
			// The new array is replaced by the bundle's array, so the frame length comes from the
			// bundle. SerialCommunication posts 5-byte frames.
			byte[] buffer = new byte[len];  	buffer = bundle.getByteArray("bufferdata");
			String print="";
			int[] iprnt=new int[buffer.length];
			for(int i=0;i<buffer.length;i++){
				iprnt[i]= buffer[i];
				if(iprnt[i]<0){
					// Masking maps sign-extended bytes to 0–255 for the hex log. For example,
					// (byte)0xDC is -36, becomes 220 and is logged as dc.
					iprnt[i]=iprnt[i]&0xff;
				}
				print=print+Integer.toHexString(iprnt[i])+";";
			}	
			Log.v(logTag,print);              //打印命令消息
			int DataSort =buffer[0]&0xff;   //获得命令回应的第一个字节   命令分类
			Log.v(logTag, "返回数据种类" + DataSort);
			
			int arg1=-1;
			int arg2=-1;   //返回信息的参数
			
			switch(DataSort)
			{
			case 0xDC:		 //控制灯电流信号
				// Bytes are read signed. Byte 2 maps to arg1 only for values 1 to 8, and any other
				// value leaves arg1 at -1. Byte 1 goes into arg2 unmasked, so a value of 0x80 or
				// above arrives negative.
				int whichNo=buffer[2];
				arg2=buffer[1];      //第二个返回的字节是电流   buffer【1】
			    switch(whichNo){
			    case 0x01: arg1=1;break;
			    case 0x02: arg1=2;break;
			    case 0x03: arg1=3;break;
			    case 0x04: arg1=4;break;	
			    case 0x05: arg1=5;break;
			    case 0x06: arg1=6;break;	
			    case 0x07: arg1=7;break;
			    case 0x08: arg1=8;break;	
			    default: break;	
			    	
			    }
				callback.onResult(CableCommCallback.CMD_LIGHT_CONTROL,arg1,arg2,null);   //返回   控制灯消息 还有电流  。
				Log.v(logTag,"控制灯172 arg1＝" + arg1+" arg2＝"+arg2);
				break;
			// Byte 2 is echoed in arg1 only when it is 0xDC, 0xDE or 0xEE; otherwise arg1 stays
			// -1. arg2 is always -1 for this frame type.
			case 0x55:	
				if(buffer[2]==(byte)0xDC){
					arg1=0XDC;
				}
				else if(buffer[2]==(byte)0xDE){
					arg1=0XDE;
				}
				else if(buffer[2]==(byte)0xEE){
					arg1=0XEE;
				}
				callback.onResult(CableCommCallback.CMD_FUNCTION_RECOGNIZE,arg1,arg2,null);   //返回功能识别信息
				Log.v(logTag,"功能识别返回171 arg1" + arg1+" arg2"+arg2);
				break;
			// A frame with any other leading byte produces no callback.
			default:
				break;
			}
		}
	}
	
	public void sendInitOrder(){
		try {
			// An IOException is only printed, so the caller gets no failure signal.
			sendOrder(initOrder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	  }
	
/*	 发送命令并打印命令内容 */
	public void sendOrder(byte[] Order) throws IOException {
		serialComm.write(Order);
	 	String printScanString="";
		int[] iOr=new int[Order.length];
		for(int i=0; i<Order.length;i++){
			iOr[i]=Order[i];
			if(iOr[i]<0){
				iOr[i]=iOr[i]&(0xff);
			}
			printScanString = printScanString + Integer.toHexString(iOr[i]) + ";";		
		}
	
		Log.v(logTag,printScanString);    
	} 

	public boolean openSerialPort() {
		boolean rveResult = false;
		try {
			// Returns false when the power-on wait is interrupted or opening the device fails.
			rveResult = serialComm.open();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return rveResult;
	}

	public void closeSerialPort() {
			try {
				// Closing also powers off the modem and clears the SerialCommunication singleton,
				// so the next analyser gets a fresh one bound to its own handler.
				serialComm.close();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	}

}
