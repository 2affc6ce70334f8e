/*
 * Sends byte orders through a MessageChannel and decodes byte replies that reach a Handler running
 * on its own background thread, turning them into DataCallback.onEvent calls. The constructor
 * starts that thread and hands the handler to MessageChannel.getInstance, so an object must be
 * built before send, hasResponse or stop are used. Each reply is logged as hex and then dispatched
 * on its first byte.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

public class ResponseAnalyzer {
	public String tag = "Analys";
	public DataCallback callback;
	public ResponseHandler handler;
	public MessageChannel channel;

	public ResponseAnalyzer(DataCallback callback) {
		// The thread is started before getLooper is called, so its looper exists. handleMessage,
		// and therefore callback.onEvent, runs on this thread and not on the caller's.
		HandlerThread handlerThread = new HandlerThread("handler_thread");
		handlerThread.start();
		handler = new ResponseHandler(handlerThread.getLooper());
		channel = MessageChannel.getInstance(handler, true);
		this.callback = callback;

	}

	// 接收线程的子线程
	class ResponseHandler extends Handler {
		public ResponseHandler() {

		}

		public ResponseHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Log.d("MyHandler", "handleMessage......");
			Bundle b = msg.getData();
			int len = msg.arg1;

			byte[] buffer = new byte[len];
			buffer = b.getByteArray("bufferdata");
			String print = "";
			int[] iprnt = new int[buffer.length];

			for (int i = 0; i < buffer.length; i++) {

				iprnt[i] = (int) buffer[i];

				// Masking turns a negative signed byte into 0–255: (byte)0xDC is -36 and logs as
				// "dc". toHexString does not pad, so 0x05 logs as "5".
				if (iprnt[i] < 0){
					iprnt[i] = iprnt[i] & 0xFF;
					}

				print += (Integer.toHexString(iprnt[i])) + ";";
			}
			Log.v(tag, print);
				int DataSort = buffer[0]& 0xFF;
				Log.v(tag, "返回数据种类" + DataSort);
				int whichNo,whichNo2;
				int arg1 = -1;
				int arg2 = -1;
				// A first byte other than 0x55 or 0xDC produces no callback at all.
				switch (DataSort) {
				case 0x55:
					// arg1 stays -1 unless the third byte matches one of these three values; arg2
					// is always -1 on this path.
					if((buffer[2] & 0xFF) == 0xDC){
						arg1 = 0xDC;
					}
					else if((buffer[2] & 0xFF) == 0xDE){
						arg1 = 0xDE;
					}
					else if((buffer[2] & 0xFF) == 0xEE){
						arg1 = 0xEE;
					}
					//handler之外的回调
					callback.onEvent(171, arg1, arg2, null);
					Log.v(tag, "功能识别返回171 arg1" + arg1 + " arg2" + arg2);
					break;
				case 0xDC:
					// Both values are signed and unmasked. arg1 takes whichNo only when it is 1 to
					// 8, and is otherwise -1. For example, the bytes DC 05 03 give onEvent(172, 3,
					// 5, null).
					whichNo = buffer[2];
					whichNo2 = buffer[1];
					switch (whichNo) {
					case 1:
						arg1 = 1;
						break;
					case 2:
						arg1 = 2;
						break;
					case 3:
						arg1 = 3;
						break;
					case 4:
						arg1 = 4;
						break;
					case 5:
						arg1 = 5;
						break;
					case 6:
						arg1 = 6;
						break;
					case 7:
						arg1 = 7;
						break;
					case 8:
						arg1 = 8;
						break;
					default:
						break;
					}
					//handler之外的回调
					callback.onEvent(172, arg1, whichNo2, null);
					Log.v(tag, "控制灯172 arg1＝" + arg1 + " arg2＝"
							+ whichNo2);
						break;
				}

		}
	}

	private byte[] defaultOrder = {(byte)0xAA,(byte)0XDD,(byte)0XDC,(byte)0XAA,(byte)0XAA,(byte)0XAA,(byte)0XAA,(byte)0XAA,(byte)0XAA,(byte)0XAA,(byte)0XAA,(byte)0XBB};
	/**
	 * An IOException from send is printed and swallowed, so callers never see the failure.
	 */
	public void sendDefault(){
		try {
			send(defaultOrder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 向硬件发送指令
	 * @param order
	 * @throws IOException
	 */
	public void send(byte[] order) throws IOException {
		// The write comes before logging, so a failed write throws and nothing is logged.
		channel.write(order);
		String printScanString = "";
		int[] iOr =new int[order.length];
		for (int i = 0; i < order.length; i++) {

			iOr[i] = (int) order[i];

			if (iOr[i] < 0)
				iOr[i] = iOr[i] & 0xFF;

			printScanString += (Integer.toHexString(iOr[i])) + ";";
		}
		Log.v(tag, printScanString);
	}

	/**
	 * 打开读取姿态
	 */
	public boolean hasResponse(){

		boolean rveResult = false;
		try {
			// Returns false if open is interrupted; the interrupt is printed and not passed on.
			rveResult = channel.open();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		return rveResult;
	}
	/**
	 * 关闭读取姿态
	 */
	public void stop() {

		try {
			// An interruption during close is printed and otherwise ignored.
			channel.close();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

}
