/*
 * Defines the contracts and shared plumbing for talking to a device over a serial file descriptor.
 * It covers a connector interface with ack listeners keyed by transaction id, a serial-port proxy
 * interface, and an abstract proxy that owns the descriptor, its two streams and a polling reader
 * thread. A subclass supplies openDescriptor; open builds the streams and starts the reader, which
 * reports onOpened, each received chunk and onClosed through a swappable listener proxy. Writes
 * join ByteSource payloads into one buffer under the same lock that guards open and close. Frame
 * helpers join fixed-length frames and check bounds when parsing.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialPort;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public abstract class DeviceConnector {
	/**
	 * Ack listeners are bound per int transaction id, and their type parameter must be an
	 * AckListener of some Listeners subtype.
	 */
	interface RfidConnector<T_AckLsner extends Listeners.AckListener<? extends Listeners>> {
		// ---------管理接口------------------------
		public abstract boolean open();

		public abstract boolean isOpened();

		public abstract void close();

		public void setAckListener(int forTransctionId, T_AckLsner listener);

		public void removeAckListener(int forTransctionId);
		
		// --------发送控制指令接口--------------------
		public abstract void write(SerialPortProxy.ByteSource wr) throws IOException;
		
		
		// ------底层串口管理代理------------
		@Deprecated
		interface ByteReader{
			public abstract int read(byte[] buff,int offset,int length);
		}
		interface SerialPortProxy{
			public abstract void open() throws IOException;
			public abstract boolean isOpened();
			public abstract void close();
			public abstract void write(DeviceConnector.RfidConnector.SerialPortProxy.ByteSource ...multiWr) throws IOException;
			public abstract void writeBytes(byte[] bs) throws IOException;
			public abstract void setListener(RfidConnector.SerialPortProxy.SerialListener candidate);
			/**
			 * In SerialPortProxyAbstract these callbacks run on the background reader thread, not
			 * on the thread that called open or write.
			 */
			static interface SerialListener{		 
				public abstract void onData(final byte[] data);
				public abstract void onOpened();
				public abstract void onClosed();
			}
			public static interface ByteSource {
				public abstract byte[] toBytes();
			}			
			public static abstract class SerialPortProxyAbstract implements SerialPortProxy{
				private static final String TAG="DeviceAbstract.RfidConnector.SerialPortProxy.SerialPortProxyAbstract";
				/**
				 * Each callback copies the listener to a local first, so a clear between the null
				 * check and the call cannot cause a NullPointerException.
				 */
				public static final class SerialPortListenerProxy implements SerialListener{
					public static final String NAME="SerialPortLisenerProxy";
					private SerialListener listener;
					public synchronized void setListener(SerialListener lisener){
						this.listener=lisener;	
					}
					public synchronized void clearListener(){
						this.listener=null;	
					}
					@Override
					public void onData(byte[] data) {
						SerialListener lisener=this.listener;
						if (lisener!=null) {
							lisener.onData(data);
						}
					}
					@Override
					public void onOpened() {
						SerialListener lisener=this.listener;
						if (lisener!=null) {
							lisener.onOpened();
						}
					}
					@Override
					public void onClosed() {
						SerialListener lisener=this.listener;
						if (lisener!=null) {
							lisener.onClosed();
						}
					}	
				}
				/**
				 * A null fd means no port; input and output are built from fd and are set and
				 * nulled together with it.
				 */
				private FileDescriptor fd=null;
				private FileInputStream input;
				private FileOutputStream output;
				private SerialPortListenerProxy listenerProxy=new SerialPortListenerProxy();
				private Thread readThread;
	
				
				@Override
				public final synchronized void open() throws IllegalStateException, IOException{
					DebugLog.e(TAG, "open");
					if(this.isOpened()){
						return ;
					}
					// reset clears the listener, so the current one is saved here and put back
					// before the new descriptor is opened; if openDescriptor then throws, the
					// listener stays set and fd stays null.
					SerialListener kept=this.listenerProxy.listener;
					reset();
					this.listenerProxy.setListener(kept);
					this.fd=this.openDescriptor();
					this.input=new FileInputStream(fd);
					this.output=new FileOutputStream(fd);
					// The thread is started last because run reads input once at its start, so
					// input must already be assigned.
					this.readThread=createReadThread();
					readThread.start();
				}
				
				protected abstract FileDescriptor openDescriptor() throws IllegalStateException, IOException;			
				@Override
				public final synchronized void close() {
					DebugLog.e(TAG, "close");
					// The listener is cleared first, so callbacks the reader thread makes after
					// this point, including its onClosed, reach no listener.
					this.listenerProxy.setListener(null);
					if(this.fd!=null){
						SerialPort.closePort(this.fd);
						this.fd=null;
						this.input=null;
						this.output=null;
					}	
					// Nulling the local does not clear readThread; the field keeps the interrupted
					// thread, so isOpened returns false and the reader's identity checks still
					// match it.
					Thread thread=this.readThread;
					if(thread!=null){
						thread.interrupt();
						thread=null;
					}
				}
				
				/**
				 * Same teardown as close, used by open to drop a stale descriptor or dead thread
				 * before reopening.
				 */
				private final synchronized void reset() {
					DebugLog.e(TAG, "clear");
					this.listenerProxy.setListener(null);
					if(this.fd!=null){
						SerialPort.closePort(this.fd);
						this.fd=null;
						this.input=null;
						this.output=null;
					}	
					Thread thread=this.readThread;
					if(thread!=null){
						thread.interrupt();
						thread=null;
					}					
				}
				
				@Override
				public final synchronized void writeBytes(byte[] bs)
						throws IOException {
					// Writing with no port throws the unchecked IllegalStateException rather than
					// IOException.
					if(this.output!=null){
						this.output.write(bs);
						this.output.flush();
						DebugLog.debug(TAG, ""+SystemClock.elapsedRealtime()+" 发送数据："+ByteUtils.toHex(bs));
					}else{
						throw new IllegalStateException("当前没有串口");
					}				
				}
				@Override
				public final synchronized void write(SerialPortProxy.ByteSource... multiReqs)
						throws IOException {
					// Null sources are skipped and the rest are joined so the device gets one
					// write and one flush; an empty argument list still writes an empty array, and
					// still throws when no port is open.
					ByteArrayOutputStream bo=new ByteArrayOutputStream();
					for (int i = 0; i < multiReqs.length; i++) {
						if(multiReqs[i]!=null)	bo.write(multiReqs[i].toBytes());
					}
					this.writeBytes(bo.toByteArray());
				}
				
				@Override
				public final synchronized void setListener(SerialListener lisener) {					
					DebugLog.e(TAG, "setLisener");
					this.listenerProxy.setListener(lisener);
					
				}
				
				@Override
				public final synchronized boolean isOpened() {
					// All five conditions must hold; for example, if the reader stopped on end of
					// stream the fd may still be valid but the dead thread makes this false, so a
					// later open resets and reopens.
					if(   
							this.fd!=null
							&& this.fd.valid()
							&& this.readThread!=null
							&& this.readThread.isAlive()
							&& !this.readThread.isInterrupted()
							){
						return true;
					}
					return false;
				}
				
				/**
				 * The runnable keeps its own Thread in ths so run can test its own interrupt flag
				 * and compare itself with readThread.
				 */
				private final Thread createReadThread(){
					// The constructor creates the Thread around this runnable, and
					// createReadThread returns it unstarted for open to start.
					class SerialPortProxyRR implements Runnable {
						private final Thread[] ths ;
						public SerialPortProxyRR() {
							this.ths=new Thread[1];
							ths[0]=new Thread(this);
							
						}
						@Override
						public void run() {
							DebugLog.e(TAG, "SerialPortProxyRR BkThread run");
							// onOpened fires on the reader thread before the first poll.
							listenerProxy.onOpened();
							
							// The stream is captured once, so close nulling the field does not
							// change this loop; it ends only by interrupt, end of stream or an
							// IOException.
							for (FileInputStream in=SerialPortProxyAbstract.this.input;;) {
								
								if(this.ths[0].isInterrupted()){
									break;
								}
	
								try{
									// Polls every 10 ms instead of blocking; SystemClock.sleep
									// keeps the interrupt flag set, so an interrupt ends the loop
									// after the current sleep.
									if( (in.available()<=0)
										){
										SystemClock.sleep(10);
										continue;
									}
									
									// Reads only what available reports; a size of 0 loops again
									// and -1 ends the thread.
									byte[] buffer=new byte[in.available()];
									int size=in.read(buffer);
									
									if(size>0){										
										DebugLog.e(TAG, ""+SystemClock.elapsedRealtime()+" 接收数据:"+ByteUtils.toHex(buffer));
										SerialPortProxyAbstract.this.listenerProxy.onData(buffer);
										continue;
									}											
									if(size==-1){
										break;
									}									
								}catch(IOException e){
									// Holding the outer lock keeps the identity check and the
									// close atomic with open and close.
									synchronized(SerialPortProxyAbstract.this){
										// Only the thread still registered as readThread closes
										// the port; a thread already replaced by a later open just
										// exits and leaves the newer port alone.
										if(this.ths[0]==SerialPortProxyAbstract.this.readThread){//是个自杀动作，在其他对象引用本线程，并本线程没有停止的时候才有效
											DebugLog.e(TAG, "in backThread");
											SerialPortProxyAbstract.this.close();
										}
									}														
									e.printStackTrace();
									break;
								}							
							}
							// onClosed is sent only by the current reader, so a superseded thread
							// never reports a close to the newer session's listener.
							synchronized(SerialPortProxyAbstract.this){
								if(this.ths[0]==SerialPortProxyAbstract.this.readThread){
									SerialPortProxyAbstract.this.listenerProxy.onClosed();
								}
							}
							DebugLog.e(TAG, "SerialPortProxyRR BkThread run over");
						}
					}
					return new SerialPortProxyRR().ths[0];			
				}
			}	
		}
	}
	
	 public interface Listeners{
			/**
			 * The acknowledgement type is bound to a Listeners subtype so each listener receives
			 * its own ack type.
			 */
			interface AckListener<T_ack extends Listeners>{
				void onAck(T_ack ack);
			}
		}
	
	
	/**
	 * length must equal the size of the array toBytes returns, because concat sizes its result
	 * from length alone.
	 */
	interface Frame{
		public abstract byte[] toBytes(); 
		public abstract int length();
		public static  abstract class AbstractFrame implements Frame{
			/**
			 * A null array gives an empty result and null elements are skipped. Each element's
			 * toBytes must return exactly length() bytes: more overflows ret, fewer leaves
			 * trailing zeros.
			 */
			public static final byte[] concat(Frame... frames) {
				if(frames==null){
					return new byte[0];
				}
				// For frames of length 2, null and 3, len is 5 and index runs from 0 to 4 as the
				// two arrays are copied in order.
				int len=totalLength(frames);
				int index=0;
				byte[] ret=new byte[len];
				
				for (int i = 0; i < frames.length; i++) {
					if(frames[i]!=null){
						byte[] bs=frames[i].toBytes();
						for (int j = 0; j < bs.length; j++) {
							ret[index++]=bs[j];	
						}	
					}							
				}
				return ret;
			}
			/**
			 * Sums the declared lengths without calling toBytes; nulls count as zero.
			 */
			public static final int totalLength(Frame... frames) {
				if(frames==null){
					return 0;
				}
				int len=0;
				for (int i = 0; i < frames.length; i++) {
					if(frames[i]!=null){
						len+=frames[i].length();	
					}							
				}
				return len;
			}	
			/**
			 * Needs bs.length >= startIndex + needLength; for startIndex 2 and needLength 3 the
			 * array must hold at least 5 bytes.
			 */
			protected static final void checkBounds(final byte[] bs,final int startIndex,final int needLength) {
				if(bs!=null&&bs.length>= startIndex+ needLength){
					return;
				}
				throw new IllegalArgumentException(bs==null?"bs==null":"bs.length="+bs.length+" startIndex="+startIndex+" needLength="+needLength);
			}
			/**
			 * Same rule as the array form, using the list's size instead of its length.
			 */
			protected static final void checkBounds(final List<Byte> bs,final int startIndex,final int needLength) {
				if(bs!=null&&bs.size()>= startIndex+ needLength){
					return;
				}
				throw new IllegalArgumentException(bs==null?"bs==null":"bs.size="+bs.size()+" startIndex="+startIndex+" needLength="+needLength);
			}
		}
	}
}
