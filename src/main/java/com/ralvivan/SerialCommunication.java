/*
 * Owns the modem serial link. open powers the modem on, opens the serial device at 115200 baud and
 * starts a reader thread; write sends raw bytes; close closes the port, powers the modem off and
 * clears the singleton. The reader thread polls available() every 50 ms and queues each chunk in
 * receivedBuffers. On a later pass it splits the queued bytes into frames ending in 0x0D and posts
 * each one to the Handler under the key bufferdata. The running flag and the thread's interrupt
 * status both end that loop, and write needs the stream that open creates.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralvivan.support.util.SerialPort;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SerialCommunication {
	public static final String TAG = "Communication";
	private FileDescriptor fileDescriptor;
	private FileOutputStream outputStream;
	public static SerialCommunication instance = null;
	public Handler handler;
	public ArrayList<byte[]> receivedBuffers;
	private Thread readThread;
	/**
	 * Starts from the constructor flag and is cleared by close; open does not set it.
	 */
	public boolean running;    //读写线程运行状态标志  
	private  ModemMonitor   powerControl;	
	
	public SerialCommunication(Handler myhandler,boolean rvethreadflag) {
		this.handler = myhandler;
		this.receivedBuffers = new ArrayList<byte[]>();            //将底层的字节集合缓存到  receivedBuffer中
		this.running = rvethreadflag;
	}

	/**
	 * Synchronized, so concurrent first calls create a single instance. While an instance exists,
	 * the handler and flag of later calls are ignored.
	 */
	public static synchronized SerialCommunication getInstance(Handler handr,boolean rvethreadflag) {
		if (instance == null) {
			instance = new SerialCommunication(handr,rvethreadflag);
		}
		return instance;
	}
//给猫加电并开启串口，启动读线程
	public synchronized boolean open() throws InterruptedException {
		Log.v(TAG, "serialPortInit");
		// The previous reader thread is interrupted so that it returns at its interrupt check.
		if (this.readThread != null) {
			this.readThread.interrupt();
		}
		powerControl = ModemMonitor.getInstance();
		Log.v(TAG, "给猫加电");
		powerControl.powerOn();
		// Waits 100 ms after power-on before opening the device; an interrupt during this wait
		// propagates to the caller.
		Thread.sleep(100);
		try {
			// An already open descriptor is closed before the device is reopened.
			if (fileDescriptor != null) {
				SerialPort.closePort(this.fileDescriptor);
				fileDescriptor = null;
			}	
		fileDescriptor = SerialPort.openPort(powerControl.getSerialDevice(), 115200, 0x102);           //文件描述符  参数1：串口设备文件       参数2：波特率
		outputStream = new FileOutputStream(fileDescriptor);                          //输出流   写数据
		
		  readThread= new Thread() {
			@Override
			public void run() {
				Log.v(TAG, "begain Thread run  id:" + readThread.getId());
				FileInputStream is;
				is = new FileInputStream(fileDescriptor);
				// Bytes collect until 0x0D into a fixed 5-byte array, so a short frame arrives
				// zero-padded, e.g. DC 03 02 0D becomes DC 03 02 0D 00. Bytes after the last 0x0D
				// of a chunk are carried into the next chunk.
				int MaxIndex = 5;    //五个字节作为一个命令
				byte[] chaifenSendBuffer = new byte[MaxIndex];
				int j = 0;
				while (running) {
					// Only one queued chunk is split per loop pass, before new input is polled.
					if (SerialCommunication.this.receivedBuffers.size() > 0) {
						byte[] sendtoAnalyseBuffer = SerialCommunication.this.receivedBuffers
								.get(0);
						Log.i(TAG,
								"sendtoAnalyseBuffer.length == "
										+ sendtoAnalyseBuffer.length);
						SerialCommunication.this.receivedBuffers.remove(0);

						int i1;
						for (i1 = 0; i1 < sendtoAnalyseBuffer.length; i1++) {
							if (j == MaxIndex) {
								// No 0x0D within 5 bytes: the partial frame is dropped.
								chaifenSendBuffer = new byte[MaxIndex];
								j = 0;
							}
							chaifenSendBuffer[j++] = sendtoAnalyseBuffer[i1];
							if (sendtoAnalyseBuffer[i1] == 0x0D) {
								Message msg = SerialCommunication.this.handler.obtainMessage();
								msg.what =1;                                 
								// This is always 5, the array size, not the number of bytes
								// actually received.
								msg.arg1 = chaifenSendBuffer.length;                           //命令长度放入arg1中
								Bundle bundle = new Bundle();
								bundle.putByteArray("bufferdata", chaifenSendBuffer);
								msg.setData(bundle);
								SerialCommunication.this.handler.sendMessage(msg);          //  发送消息         arg1命令长度   buffer命令本身
								// Each frame gets a new array because the previous one now belongs
								// to the posted message.
								chaifenSendBuffer = new byte[MaxIndex];
								j = 0;
							}
						}
					}
					
					int len;
					try {
						if (Thread.currentThread().isInterrupted()) {	 //线程被中断时结束读取
							Log.e(TAG, "reading interrupted,over  id:" + readThread.getId());           
							return;
						}
						// With no data, the thread sleeps 50 ms and starts a new pass, skipping
						// the trailing sleep.
						len =is.available();     
						if (len < 0) {
							// Cannot continue
							Log.e(TAG, "available <0,over id:"+readThread.getId());
							return;
						} else if (len == 0) {
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							continue;
						} else {
							// available() is read again so that bytes arriving after the first
							// check are included.
							len = is.available();
							byte[] buffer = new byte[len];
							// The chunk is only queued here; splitting it into frames happens on a
							// later pass.
							is.read(buffer, 0, len);
							SerialCommunication.this.receivedBuffers
									.add(buffer);
							int[] iprnt=new int[buffer.length];
							String printString="";
							for(int i=0;i<buffer.length;i++){
								iprnt[i]= buffer[i];
								if(iprnt[i]<0){
									iprnt[i]=iprnt[i]&0xff;
								}
								printString=printString+Integer.toHexString(iprnt[i])+";";
							}
							Log.i(TAG, "接收到的原始数据"+printString);


						}
					} catch (IOException e) {
						// An IOException ends the reader thread without notifying the handler.
						Log.e(TAG, "IOException ,over id:"+readThread.getId());
						return;
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		
		};



			readThread.start();
			Log.v(TAG, "init thread  id:" + readThread.getId());
			return true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// Either exception from opening the device makes open return false, and the modem
			// stays powered until close.
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
		

	public synchronized void close() throws InterruptedException {
		Log.v(TAG, "SerialPortClose");
		// Cleared before the port closes, so the reader loop exits at its next check of the flag.
		this.running=false;
		SerialPort.closePort(this.fileDescriptor);
		this.fileDescriptor = null;
		
		if (this.readThread != null) {   //中断读写线程
			this.readThread.interrupt();
		}

		if (powerControl != null) {
			powerControl.powerOff();

		}
		Log.v(TAG, "给光功断电");
		if (instance != null) {
			// Clearing the singleton makes the next getInstance build a fresh object with the
			// handler it is given.
			instance = null;
		}
	}

	/**
	 * True only while the reader thread exists, is alive and has no pending interrupt.
	 */
	public synchronized boolean isThreadRunning() {
		if (this.readThread == null) {
			return false;
		} else if (this.readThread.isAlive()) {

			if (this.readThread.isInterrupted()) {

				return false;
			} else {

				return true;
			}
		} else {

			return false;
		}

	}
	
	/**
	 * 发送命令
	 * @param Order
	 */
	public  void write(byte[] Order){
		try {
			// Flushed after every write. An IOException is printed and not passed on, so callers
			// cannot detect a failed write.
			outputStream.write(Order);
			outputStream.flush();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
