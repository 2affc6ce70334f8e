/*
 * Runs a two-thread receive loop over a byte connector, plus a synchronous send path. start()
 * opens the DataConnector and starts a HandlerThread for dispatch and a reading thread; the
 * reading thread loops waitForData then read and posts every non-empty chunk to the dispatch
 * thread, where the current DataListener receives it. An exception other than interruption goes to
 * the ErrorListener, and the connector is closed when the loop ends. stop() interrupts and joins
 * the reading thread, then quits and joins the dispatch thread, while send() writes on the
 * caller's thread. Instances come only from the static create overloads, each building a
 * ConnectedTransceiver around one of three connectors: a polling serial port, a serial port
 * waiting through SerialPort.waitReadable, or a pair of files carrying hex text.
 */
package com.ralvivan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.ralvivan.support.util.CommandTransceiver.ByteUtils;
import com.ralvivan.support.util.SerialPort;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Transceiver {
	private final static String TAG = "Transceiver";
	/**
	 * The reading thread relies on this contract: open comes before use, and read and write throw
	 * IllegalStateException when not open. read returns what is buffered without waiting, and
	 * waitForData does the waiting, ending with InterruptedException once the given thread's
	 * interrupt flag is set.
	 */
	private abstract static class DataConnector {
		protected abstract void open() throws IOException, IllegalStateException;
		protected abstract boolean isOpen();
		protected abstract void close();
		protected abstract byte[] read() throws IOException, IllegalStateException;
		protected abstract void write(byte[] bytesReaded) throws IOException, IllegalStateException;
		/**
		 * 等待数据可用(Waits until some data is available or the time runs out)
		 * 
		 * @param threadBlocked
		 * @param timeoutByMs
		 * @return true if data is available, false on timeout
		 * @throws InterruptedException
		 * @throws IOException
		 * @throws IllegalStateException
		 */
		protected abstract boolean waitForData(Thread threadBlocked,int timeoutByMs) throws IllegalStateException, InterruptedException, IOException;

		/**
		 * Serial connector that waits for data by polling available() every 10 ms. The port is
		 * opened through SerialPort.openPortFull, and one descriptor backs both streams.
		 */
		public final static class SimpleSerialConnector extends DataConnector{
			private final static String TAG = Transceiver.TAG + ":DataConnectionSerialPortSimple";
			private final String fileName;
			private final int baudRate;
			private final int flags;
			private final com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits charSize;
			private final com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits stopBits;
			private final com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity parity;

			private SimpleSerialConnector(String fileName,int bandrate,int flags,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits charSize,
										  com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity parity, com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits stopBits){
				this.fileName = fileName;
				this.baudRate = bandrate;
				this.flags = flags;
				this.charSize = charSize;
				this.parity = parity;
				this.stopBits = stopBits;
			}
			/**
			 * Passes flags 386 and a null character size, parity and stop bits on to the full
			 * overload.
			 */
			public final static SimpleSerialConnector create(String fileName,int bandrate){
				return create(fileName,bandrate,386);
			}
			public final static SimpleSerialConnector create(String fileName,int bandrate,int flags){
				return create(fileName,bandrate,flags,null,null,null);
			}
			public final static SimpleSerialConnector create(String fileName,int bandrate,int flags,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits charSize
					,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity parity, com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits stopBits){
				return new SimpleSerialConnector(fileName,bandrate,flags,charSize,parity,stopBits);
			}

			private FileDescriptor fileDescriptor;
			private FileInputStream inputStream;
			private FileOutputStream outputStream;
			/**
			 * A second open without a close throws. isOpen tracks only the descriptor, which is
			 * set only after openPortFull returns, so a failed open leaves the connector closed.
			 */
			protected synchronized void open() throws IOException, IllegalStateException{
				if(isOpen()){
					throw new IllegalStateException("has been opened");
				}
				this.fileDescriptor = SerialPort.openPortFull(fileName, baudRate, flags,charSize,parity,stopBits);
				this.inputStream = new FileInputStream(fileDescriptor);
				this.outputStream = new FileOutputStream(fileDescriptor);
				if(DebugLog.isEnabled()) DebugLog.verbose(TAG,"open "+fileName+" ok");
			}
			
			protected synchronized boolean isOpen(){
				if(this.fileDescriptor != null) return true;
				return false;
			}
			
			/**
			 * Calling it when already closed does nothing. Afterwards isOpen is false, so read and
			 * write throw IllegalStateException.
			 */
			protected synchronized void close(){
				if(isOpen()){
					SerialPort.closePort(fileDescriptor);
					fileDescriptor = null;
					if(DebugLog.isEnabled()) DebugLog.verbose(TAG,"close "+fileName+" ok");
				}
			}
			
			/**
			 * Returns at most what available() reports at this moment, and an empty array when it
			 * reports zero, so it never waits for bytes. The log level rises in steps of 50 bytes:
			 * 30 bytes gives 0 and verbose, 120 gives 2 and debug, 520 gives 10 and error.
			 */
			protected synchronized byte[] read() throws IOException, IllegalStateException{
				if(!isOpen()){
					throw new IllegalStateException("has not been opened");
				}
				int len = inputStream.available();
				if(len>0){
					byte[] ret = new byte[len];
					inputStream.read(ret);
					if(DebugLog.isEnabled()){
						final String msg = "read:  time:"+SystemClock.elapsedRealtime()+" length:"+len;
						switch(len/50){
						case 0:
							DebugLog.verbose(TAG,msg);
							break;
						case 1:
						case 2:
							DebugLog.debug(TAG,msg);
							break;
						case 3:
						case 4:
						case 5:
							DebugLog.info(TAG,msg);
							break;
						case 6:
						case 7:
						case 8:
						case 9:
							DebugLog.warn(TAG,msg);
							break;
						default:
							DebugLog.error(TAG,msg);
							break;
						}
				    
					}
					return ret;
				}
				return new byte[0];
			}
			
			/**
			 * Not synchronized, so it can run while the reading thread holds this object's lock in
			 * read. The data is flushed before returning.
			 */
			@Override
			protected void write(byte[] data) throws IOException,IllegalStateException {
				if(!isOpen()){
					throw new IllegalStateException("has not been opened");
				}
				outputStream.write(data);
				outputStream.flush();
			}
			
			/**
			 * Polls every 10 ms until bytes are buffered (true), the deadline of now + maxTimeByMs
			 * has passed (false), or threadBlocked is interrupted. The interrupt flag is only read
			 * here, not cleared. With maxTimeByMs 50 it polls about six times; the
			 * Integer.MAX_VALUE the reading thread passes fits the long deadline without overflow.
			 */
			@Override
			protected boolean waitForData(Thread threadBlocked, int maxTimeByMs) throws IllegalStateException, InterruptedException, IOException {
				final long expireTime = SystemClock.elapsedRealtime() + maxTimeByMs;
				for(int available = 0;;){
					if(threadBlocked.isInterrupted()){
						throw new InterruptedException();
					}else if((available = inputStream.available()) < 0){
						throw new IOException("has not been opened or has been cloased ");
					}else if(available >0){
						return true;
					}else if(SystemClock.elapsedRealtime() > expireTime){
						return false;
					}
					Thread.sleep(10);
				}
			}}

		
		/**
		 * Opens, reads and writes like SimpleSerialConnector, but waitForData calls
		 * SerialPort.waitReadable with selectMaxPeriod on each round instead of sleeping a fixed
		 * 10 ms.
		 */
		public final static class SelectSerialConnector extends DataConnector{
			private final static String TAG = Transceiver.TAG + ":DataConnectionSerialPortBlockBySelectSimple";
			private final long selectMaxPeriod;
			private final String fileName;
			private final int baudRate;
			private final int flags;
			private final com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits charSize;
			private final com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits stopBits;
			private final com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity parity;
			private SelectSerialConnector(long selectMaxPeriod,String fileName,int bandrate,int flags,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits charSize
					,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity parity, com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits stopBits){
				this.fileName = fileName;
				this.baudRate = bandrate;
				this.flags = flags;
				this.charSize = charSize;
				this.parity = parity;
				this.stopBits = stopBits;
				this.selectMaxPeriod = selectMaxPeriod;
			}
			/**
			 * selectMaxPeriod is handed unchanged to every SerialPort.waitReadable call; the other
			 * defaults match SimpleSerialConnector.create.
			 */
			public final static SelectSerialConnector create(long selectMaxPeriod,String fileName,int bandrate){
				return create(selectMaxPeriod,fileName,bandrate,386);
			}
			public final static SelectSerialConnector create(long selectMaxPeriod,String fileName,int bandrate,int flags){
				return create(selectMaxPeriod,fileName,bandrate,flags,null,null,null);
			}
			public final static SelectSerialConnector create(long selectMaxPeriod,String fileName,int bandrate,int flags,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits charSize
					,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity parity, com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits stopBits){
				return new SelectSerialConnector(selectMaxPeriod,fileName,bandrate,flags,charSize,parity,stopBits);
			}

			private FileDescriptor fileDescriptor;
			private FileInputStream inputStream;
			private FileOutputStream outputStream;
			protected synchronized void open() throws IOException, IllegalStateException{
				if(isOpen()){
					throw new IllegalStateException("has been opened");
				}
				this.fileDescriptor = SerialPort.openPortFull(fileName, baudRate, flags,charSize,parity,stopBits);
				this.inputStream = new FileInputStream(fileDescriptor);
				this.outputStream = new FileOutputStream(fileDescriptor);
				if(DebugLog.isEnabled()) DebugLog.verbose(TAG,"open "+fileName+" ok");
			}
			
			protected synchronized boolean isOpen(){
				if(this.fileDescriptor != null) return true;
				return false;
			}
			
			protected synchronized void close(){
				if(isOpen()){
					SerialPort.closePort(fileDescriptor);
					fileDescriptor = null;
					if(DebugLog.isEnabled()) DebugLog.verbose(TAG,"close "+fileName+" ok");
				}
			}
			
			protected synchronized byte[] read() throws IOException, IllegalStateException{
				if(!isOpen()){
					throw new IllegalStateException("has not been opened");
				}
				int len = inputStream.available();
				if(len>0){
					byte[] ret = new byte[len];
					inputStream.read(ret);
					if(DebugLog.isEnabled()){
						final String msg = "read:  time:"+SystemClock.elapsedRealtime()+" length:"+len;
						switch(len/50){
						case 0:
							DebugLog.verbose(TAG,msg);
							break;
						case 1:
						case 2:
							DebugLog.debug(TAG,msg);
							break;
						case 3:
						case 4:
						case 5:
							DebugLog.info(TAG,msg);
							break;
						case 6:
						case 7:
						case 8:
						case 9:
							DebugLog.warn(TAG,msg);
							break;
						default:
							DebugLog.error(TAG,msg);
							break;
						}
					}
					return ret;
				}
				return new byte[0];
			}
			
			@Override
			protected void write(byte[] data) throws IOException,IllegalStateException {
				if(!isOpen()){
					throw new IllegalStateException("has not been opened");
				}
				outputStream.write(data);
				outputStream.flush();
			}
			
			/**
			 * The interrupt flag is checked only before each waitReadable call, so an interrupt is
			 * noticed once the current call returns. The deadline is tested after the wait, so it
			 * can be passed by the length of one waitReadable call.
			 */
			@Override
			protected boolean waitForData(Thread threadBlocked, int maxTimeByMs) throws IllegalStateException, InterruptedException, IOException {
				final long expireTime = SystemClock.elapsedRealtime() + maxTimeByMs;
				for(int available = 0;;){
					if(threadBlocked.isInterrupted()){
						throw new InterruptedException();
					}
					SerialPort.waitReadable(fileDescriptor, selectMaxPeriod);
					available = inputStream.available();
					if(available < 0){
						throw new IOException("has not been opened or has been cloased ");
					}else if(available >0){
						return true;
					}
					if(SystemClock.elapsedRealtime() > expireTime){
						return false;
					}
				}
			}
		}
		//测试方法 用文件并放入协议字符串来模拟测试协议
		public final static class FileConnector extends DataConnector{
			private final static String TAG = Transceiver.TAG + ":DataConnectionSerialPortBlockBySelectSimple";
			private final String writeFileName;
			private final String readFileName;

			/**
			 * Simulates a port with two files. Bytes sent are written as hex text to writeName,
			 * and each read re-reads readName from the start and decodes its hex text.
			 */
			private FileConnector(String readName,String  writeName){
				this.readFileName= readName;
				this.writeFileName = writeName;
			}
			public final static FileConnector create(String readName,String  writeName){
				return  new FileConnector(readName,writeName);
			}

			private OutputStream outputStream;
			private InputStream inputStream;
			/**
			 * Creates or truncates only the write file; the read file is opened afresh in each
			 * read, so isOpen tracks only the output stream.
			 */
			protected synchronized void open() throws IOException, IllegalStateException{
				if(isOpen()){
					throw new IllegalStateException("has been opened");
				}
				this.outputStream = new FileOutputStream(new File(writeFileName));
				if(DebugLog.isEnabled()) DebugLog.verbose(TAG,"open "+writeFileName+" ok");
			}

			protected synchronized boolean isOpen(){
				if(this.outputStream != null) return true;
				return false;
			}

			/**
			 * Closes the read stream, if one was opened, then the write stream. An IOException on
			 * either is printed and does not stop the other from closing.
			 */
			protected synchronized void close(){
				if(isOpen()){
					try {
						if(inputStream!=null){
							inputStream.close();
							inputStream = null;
							if(DebugLog.isEnabled()) DebugLog.verbose(TAG,"close "+readFileName+" ok");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						outputStream.close();
						outputStream = null;
						if(DebugLog.isEnabled()) DebugLog.verbose(TAG,"close "+writeFileName+" ok");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			/**
			 * Each call closes the previous input stream and reopens the file, so the same
			 * contents come back on every call until the file changes. An empty file gives null,
			 * which the reading thread skips. Text such as 0A1B followed by a newline reaches
			 * ByteUtils.fromHex as 0A1B.
			 */
			protected synchronized byte[] read() throws IOException, IllegalStateException{
				if(!isOpen()){
					throw new IllegalStateException("has not been opened");
				}
				if(inputStream!=null){
					inputStream.close();
				}
				inputStream = new FileInputStream(new File(readFileName));
				// Only the first 512 bytes of the file are read. Surrounding whitespace and all
				// newlines are removed before ByteUtils.fromHex.
				byte[] bytes = new byte[512];
				int len = inputStream.read(bytes);
				if(len>0){
					byte[] bs_real = Arrays.copyOfRange(bytes,0,len);
					String hexStr = new String(bs_real).trim().replace("\n","");
					return ByteUtils.fromHex(hexStr);
				}
				return null;
			}

			@Override
			protected void write(byte[] data) throws IOException,IllegalStateException {
				if(!isOpen()){
					throw new IllegalStateException("has not been opened");
				}
				// Spaces from ByteUtils.toHex are stripped, so the file receives one unbroken hex string
				// per write.
				byte[] real_bs = ByteUtils.toHex(data).replace(" ","").trim().getBytes();
				outputStream.write(real_bs);
				outputStream.flush();
			}

			/**
			 * Never waits for real data and ignores maxTimeByMs. After a 10 ms sleep it reports
			 * data ready, so the reading thread re-reads and dispatches the file contents about
			 * every 10 ms.
			 */
			@Override
			protected boolean waitForData(Thread threadBlocked, int maxTimeByMs) throws IllegalStateException, InterruptedException, IOException {
				if(threadBlocked.isInterrupted()){
					throw new InterruptedException();
				}
				SystemClock.sleep(10);
				return true;
			}
		}

	}

	/**
	 * Set by start() and left in place by stop(). start() refuses only while this handler's looper
	 * thread is still alive, so a stopped transceiver can be started again.
	 */
	private Handler dispatchHandler;
	/**
	 * Created fresh in each start(); stop() interrupts it to end the receive loop.
	 */
	private Thread readingThread;
	/**
	 * Fixed once by create(DataConnector). start() opens it, and the reading thread closes it when
	 * its loop ends.
	 */
	private DataConnector dataConnector;
	private DataListener dataListener;
	private ErrorListener errorListener;
	
	/**
	 * Private, so ConnectedTransceiver is the only subclass and the static create overloads are
	 * the only way to get an instance.
	 */
	private Transceiver(){
	}
	
	/**
	 * Called once from each ConnectedTransceiver constructor; a second call throws
	 * IllegalStateException, so the connector cannot be swapped.
	 */
	protected final synchronized void create(DataConnector opener){
		if(dataConnector != null){
			throw new IllegalStateException("DataConnector has been set");
		}else{
			dataConnector = opener;
		}
	}
	protected DataConnector getDataConnector(){
		return dataConnector;
	}
	/**
	 * Starts a HandlerThread and spins, yielding with sleep(0), until onLooperPrepared has run, so
	 * the returned Handler is bound to a looper that is already prepared.
	 */
	protected Handler createDispatchHandler(){
		final AtomicBoolean looperPrepared = new AtomicBoolean(false);
		HandlerThread thread = new HandlerThread(TAG){
			@Override
			protected void onLooperPrepared() {;
				looperPrepared.set(true);
			}			
		};
		thread.start();
		while(! looperPrepared.get()){
			SystemClock.sleep(0);
		}
		return new Handler(thread.getLooper());
	}
	
	
	public static interface DataListener {
		public void write(byte[] data);
	}
	/**
	 * The reading thread reads this field for each chunk it receives, so a new listener applies
	 * from the next chunk on.
	 */
	public void setDataListener(DataListener listener){
		dataListener = listener;
	}
	protected DataListener getDataListener(){
		return dataListener;
	}

	public static interface ErrorListener {
		public void onError(final Exception error);
	}
	/**
	 * Receives any exception other than interruption that ends the reading loop; when no listener
	 * is set, the exception is only printed.
	 */
	public void setErrorListener(ErrorListener listener){
		errorListener = listener;
	}
	protected ErrorListener getErrorListener(){
		return errorListener;
	}
	
	/**
	 * Fails with IllegalStateException while a previous dispatch thread is still alive. The
	 * dispatch thread starts before open(); if open throws, its looper is quit and the handler
	 * cleared before the exception propagates, so isRunning stays false.
	 */
	public final synchronized Transceiver start() throws IOException{
		if(dispatchHandler!=null && dispatchHandler.getLooper().getThread().isAlive()){
			throw new IllegalStateException("已经启用了");
		}
		
		this.dispatchHandler = createDispatchHandler();
		final Handler mDispatchHandlerInThread = this.dispatchHandler;
		boolean opened = false;
		try{
			this.dataConnector.open();
			opened = true;
		}finally{
			if(!opened){
				mDispatchHandlerInThread.getLooper().quit();
				this.dispatchHandler = null;
			}
		}
		
		// Stops on interruption, on an exception from the connector, or when the dispatch thread
		// has died; in each of these cases it then closes the connector.
		this.readingThread = new Thread(){
			@Override
			public void run() {
				if(DebugLog.isEnabled()) DebugLog.verbose(TAG,TAG+":readingThread launched");
				try{
					final Thread readingThread = Transceiver.this.readingThread;
					final Transceiver.DataConnector dataConnector = Transceiver.this.dataConnector;
					for(;;){
						// The return value is not used: a false result or an empty read just loops
						// back here. Chunks are posted in the order read, so the listener gets
						// them in arrival order on the dispatch thread.
						dataConnector.waitForData(readingThread,Integer.MAX_VALUE);
						final byte[] data = dataConnector.read();
						if((data == null) || (data.length == 0)){
							continue;
						}
						if(DebugLog.isEnabled())DebugLog.verbose(TAG,TAG+":readingThread NewDataReceived[" + data.length + "]" + ByteUtils.toHex(data));
						final Transceiver.DataListener listener = Transceiver.this.dataListener;
						// A dead dispatch thread ends the loop, and the connector is then closed
						// below.
						if(mDispatchHandlerInThread.getLooper().getThread().isAlive()){
							mDispatchHandlerInThread.post(new Runnable(){
								public void run() {
									if(DebugLog.isEnabled())DebugLog.verbose(TAG,"Transceiver:dispatch:"+ "[" + data.length + "]" + ByteUtils.toHex(data));
									// Listener exceptions are printed here, so one failing chunk
									// does not stop the dispatch thread.
									try{
										listener.write(data);
									}catch(Exception e){
										e.printStackTrace();
									}
									// clear any interrupt flag left on the dispatch thread
									Thread.interrupted();
								}
							});
						}else{
							if(DebugLog.isEnabled()) DebugLog.error(TAG,TAG+":readingThread check out the dispatcher has been quit");
							break;
						}
					}
				} catch (InterruptedException e) {
					if(DebugLog.isEnabled()) DebugLog.verbose(TAG,e);
					if(DebugLog.isEnabled()) DebugLog.debug(TAG,TAG+":readingThread interrupted");
				} catch (Exception e) {
					if(DebugLog.isEnabled()) e.printStackTrace();
					Transceiver.ErrorListener listener = Transceiver.this.errorListener; 
					if(listener!=null){
						listener.onError(e);
					}else{
						e.printStackTrace();
					}
				}
				Transceiver.this.dataConnector.close();
				if(DebugLog.isEnabled()) DebugLog.info(TAG,TAG+":readingThread quit");
			}
		};
		this.readingThread.start();
		
		return this;
	}
	/**
	 * True only while the reading thread is alive and not interrupted and the dispatch thread is
	 * alive. The fields are copied to locals first because start() may replace them from another
	 * thread.
	 */
	public boolean isRunning() {
		final Thread readingThread = this.readingThread;
		final Handler dispatchHandler = this.dispatchHandler;
		return (readingThread != null) && readingThread.isAlive() && !readingThread.isInterrupted() && dispatchHandler != null && dispatchHandler.getLooper().getThread().isAlive();
	}

	/**
	 * The reading thread is interrupted and joined first, so it cannot post after the dispatch
	 * looper has quit; then the looper is quit and its thread joined. The caller's interrupt flag
	 * is cleared before each join so join does not throw at once; interrupted joins are retried,
	 * and the flag is restored afterwards. Messages still queued when quit() runs are dropped.
	 */
	public final synchronized Transceiver stop(){
		Thread readingThread = this.readingThread;
		if(readingThread!=null){
			readingThread.interrupt();
			boolean flagInterrupted = Thread.interrupted();
			for(;;){
				try {
					readingThread.join();
				} catch (InterruptedException e) {
					if(DebugLog.isEnabled()) e.printStackTrace();
					flagInterrupted = true;
					continue;
				}
				if(flagInterrupted){
					Thread.currentThread().interrupt();
				}
				break;
			}
		}
		if(dispatchHandler!=null){
			dispatchHandler.getLooper().quit();
			boolean flagInterrupted = Thread.interrupted();
			for(;;){
				try {
					dispatchHandler.getLooper().getThread().join();
				} catch (InterruptedException e) {
					if(DebugLog.isEnabled()) e.printStackTrace();
					flagInterrupted = true;
					continue;
				}
				if(flagInterrupted){
					Thread.currentThread().interrupt();
				}
				break;
			}
		}
		return this;
	}
	
	/**
	 * 传输信息(transmit the data)
	 * 
	 * @param data
	 * @throws IOException
	 */
	public synchronized void send(byte[] data) throws IOException{
		// Null or empty data is ignored. The write runs on the caller's thread, and because the
		// method is synchronized, only one send runs at a time. A send before start() throws
		// IllegalStateException from the connector.
		if((data == null) || (data.length == 0)){
			return;
		}
		if(DebugLog.isEnabled())DebugLog.verbose(TAG,TAG+":transmite " + ByteUtils.toHex(data));        
		this.dataConnector.write(data);
	}
	/**
	 * Overloads without selectMaxPeriod use the polling SimpleSerialConnector; those with it use
	 * SelectSerialConnector.
	 */
	public final static Transceiver create(String fileName,int bandrate){
		return new ConnectedTransceiver(fileName,bandrate);
	}
	public final static Transceiver create(String fileName,int bandrate,int flags){
		return new ConnectedTransceiver(fileName,bandrate,flags);
	}
	public final static Transceiver create(String fileName,int bandrate,int flags,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits charSize
			,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity parity, com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits stopBits){
		return new ConnectedTransceiver(fileName,bandrate,flags,charSize,parity,stopBits);
	}
	/**
	 * Unpacks the name, baud rate, flags, character size, parity and stop bits from the PortConfig
	 * into the full overload.
	 */
	public final static Transceiver create(SerialPort.PortConfig attribution){
		return new ConnectedTransceiver(attribution.getName(),attribution.getBaudRate(),attribution.getFlags(),attribution.getCharSize(),attribution.getParity(),attribution.getStopBits());
	}
	public final static Transceiver create(long selectMaxPeriod, String fileName, int bandrate) {
		return new ConnectedTransceiver(selectMaxPeriod,fileName,bandrate);
	}
	public final static Transceiver create(long selectMaxPeriod, String fileName, int bandrate, int flags) {
		return new ConnectedTransceiver(selectMaxPeriod,fileName,bandrate,flags);
	}
	public final static Transceiver create(long selectMaxPeriod,String fileName, int bandrate, int flags, com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits charSize, com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity parity, com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits stopBits) {
		return new ConnectedTransceiver(selectMaxPeriod,fileName,bandrate,flags,charSize,parity,stopBits);
	}
	public final static Transceiver create(long selectMaxPeriod, SerialPort.PortConfig attribution){
		return new ConnectedTransceiver(selectMaxPeriod,attribution.getName(),attribution.getBaudRate(),attribution.getFlags(),attribution.getCharSize(),attribution.getParity(),attribution.getStopBits());
	}

	//测试方法 用文件并放入协议字符串来模拟测试协议
	public final static Transceiver create(String readName, String  writeName){
		// Two strings select the file-backed connector instead of a serial port.
		return new ConnectedTransceiver(readName,writeName);
	}

	/**
	 * Each constructor hands exactly one new connector to create(DataConnector), and its parameter
	 * list decides the connector type.
	 */
	private final static class ConnectedTransceiver extends Transceiver{
		public ConnectedTransceiver(String fileName,int bandrate){
			create(DataConnector.SimpleSerialConnector.create(fileName,bandrate));
		}
		public ConnectedTransceiver(String fileName,int bandrate,int flags){
			create(DataConnector.SimpleSerialConnector.create(fileName,bandrate,flags));
		}
		public ConnectedTransceiver(String fileName,int bandrate,int flags,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits charSize
				,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity parity, com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits stopBits){
			create(DataConnector.SimpleSerialConnector.create(fileName,bandrate,flags,charSize,parity,stopBits));
		}
		public ConnectedTransceiver(long selectMaxPeriod,String fileName,int bandrate){
			create(DataConnector.SelectSerialConnector.create(selectMaxPeriod,fileName,bandrate));
		}
		public ConnectedTransceiver(long selectMaxPeriod,String fileName,int bandrate,int flags){
			create(DataConnector.SelectSerialConnector.create(selectMaxPeriod,fileName,bandrate,flags));
		}
		public ConnectedTransceiver(long selectMaxPeriod,String fileName,int bandrate,int flags,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits charSize
				,com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity parity, com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits stopBits){
			create(DataConnector.SelectSerialConnector.create(selectMaxPeriod,fileName,bandrate,flags,charSize,parity,stopBits));
		}

		//测试方法 用文件并放入协议字符串来模拟测试协议
		public ConnectedTransceiver(String readName, String  writeName){
			create(DataConnector.FileConnector.create(readName,writeName));
		}
	}
}
