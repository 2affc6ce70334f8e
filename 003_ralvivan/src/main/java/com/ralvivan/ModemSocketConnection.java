/*
 * Gives a line-oriented session with the modem over a LineSocket, logging in and exchanging text
 * commands. connect() calls establishConnectionOnce() up to maxRetries times; each attempt reuses
 * or creates the socket, applies socket options and runs login(). sendCommand() writes a command
 * one character at a time, ending with CR LF, waits the given delay, then reads the reply and
 * splits it into lines. The socket and localPort are static, so every caller shares them. Call
 * connect() before sendCommand(), and disconnect() closes the socket and clears it. The class also
 * keeps string constants with raw sample outputs of DSL and ATM queries.
 */
package com.ralvivan;

import com.ralvivan.support.util.LineSocket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * 表示通过modem socket接入的连接方式
 *
 */
class ModemSocketConnection extends ModemSocket{

	/**
	 * Private, so the only way to get an instance is getInstance().
	 */
	private ModemSocketConnection(){
	}
	
	/**
	 * Log tag passed to every DslLogger call in this class.
	 */
	private static final String TAG = "ModemSocket";
	/**
	 * Static, so one connection is shared across the process. It is null before the first connect
	 * and after disconnect or a failed cleanup.
	 */
	private static LineSocket socket = null;
	/**
	 * Upper bound on the attempts connect() makes. With 5, a run where every attempt fails calls
	 * establishConnectionOnce five times before returning false.
	 */
	private final int maxRetries = 5;
	
	private static ModemSocketConnection instance = null;
	/**
	 * Lazily creates the single instance on the first call and returns that same object on every
	 * later call.
	 */
	public static ModemSocketConnection getInstance() {
		// The check and the assignment are not under a lock, so two threads making the first call
		// at once may each build an instance. Both would still share the static socket.
		if(instance==null)
			instance = new ModemSocketConnection();
		return instance;
	}
	
	/**
	 * 设置与猫连接的Socket参数
	 */
	private boolean setSocketParams() { // 设定Socket相关属性
		// Sets a receive buffer of 1024 * 1024 = 1048576, traffic class 0x14 and a 5000 ms timeout
		// on the shared socket. The socket must be non-null when this is called.
		try {
			socket.setReceiveBufferSize(1024 * 1024); // 接收缓存
			socket.setTrafficClass(0x14);
			socket.setSoTimeout(5000);
		} catch (SocketException se) {
			se.printStackTrace();
			DslLogger.logError(TAG, "scktSetParams:socket set timeout error");
			// Returns at the first option that throws, so any options after it are left unset. The
			// only caller ignores this result.
			return false;
		}
		return true;
	}
	
	/**
	 * 登录到猫中
	 * @throws InterruptedException
	 * @throws IOException
	 */
	protected synchronized boolean login() throws InterruptedException, IOException{
		// Sends the same word twice with a 2000 ms pause after each, reading nothing back. With a
		// five-character word, writeCommand sleeps about 70 ms per send, so one login takes a
		// little over 4.1 s. It returns true in every case, so a caller can only see a failure as
		// an exception from the socket calls.
		writeCommand("admin");
        Thread.sleep(2000);
        writeCommand("admin");      
        Thread.sleep(2000);	
        return true;
	}
	
	/**
	 * Static counter for the local port of each new socket. It starts at 60000 and is never reset,
	 * so it keeps rising across attempts and reconnects for the life of the process.
	 */
	static int localPort=60000;

	/**
	 * 通过telnet方式建立与猫的连接。
	 * @throws InterruptedException
	 * @throws UnknownHostException
	 * @throws IOException
	 */
	protected synchronized boolean establishConnectionOnce()
			throws InterruptedException, UnknownHostException, IOException{
		// Stays false unless a new socket is created and login() reports success.
		boolean bRet = false;
		DslLogger.logWarn(TAG, "communicationEstablishTryOnce: 准备与猫建立连接");
	    if ("192.168.1.1"==null || "admin"==null || "admin"==null) {
	        DslLogger.logError(TAG, "communicationEstablishTryOnce: 当前信息不足以重建连接，请注意传入的参数是否合法");
	        DslLogger.logError(TAG, "communicationEstablishTryOnce: 当前地址为：" + "192.168.1.1");
	        DslLogger.logError(TAG, "communicationEstablishTryOnce: 当前端口为：" + String.valueOf(23));
	        DslLogger.logError(TAG, "communicationEstablishTryOnce: 当前用户为：" + "admin");
	        DslLogger.logError(TAG, "communicationEstablishTryOnce: 当前密码为：" + "admin");
	        return bRet;
	    }

	    // An existing socket is not replaced straight away. The code first tries login() on it.
	    if (socket != null) { // 若当前的Socket已经被初始化过，则先清理。

			try {
				// login() returns true unless it throws, so this path normally keeps the current
				// socket and returns true without opening a new connection.
				if(login()){
					DslLogger.logError(TAG, "若当前的SOCKET已经被初始化过，则清理之111111111");
					return true;
				}
					
				socket.close();
				DslLogger.logError(TAG, "若当前的SOCKET已经被初始化过，则清理之22222222222222");
			} catch (IOException e) {
				// If login() threw an IOException, the close above is skipped. Control lands here,
				// and the reference is then dropped so that a new socket is built below.
				DslLogger.logError(TAG, "communicationEstablishTryOnce: 清理猫先前的连接时 出现异常");
				e.printStackTrace();
			}
	        // Dropping the reference is what sends control on to create a new socket, whatever the
	        // cleanup did.
	        socket = null;
	    }

        // Resolves the local address to bind. If resolution fails, UnknownHostException leaves
        // this method, and connect() counts it as one failed attempt.
        InetAddress ia = InetAddress.getByName("192.168.1.28");

        DslLogger.logError(TAG, "communicationEstablishTryOnce: 猫SOCKET 尝试连接准备");
        // Post-increment passes the current port and then advances the counter. The first new
        // socket gets 60000, the next 60001, and so on.
        socket = new LineSocket("192.168.1.1", 23, ia, localPort++);
        DslLogger.logError(TAG, "若当前的SOCKET已经被初始化过，则清理之3333333333333333");
        if (socket == null) {
            DslLogger.logError(TAG, "communicationEstablishTryOnce: 猫SOCKET 重建连接失败:socket is null");
            bRet = false;
        } else {
            // The boolean from setSocketParams is not checked, so login goes ahead even if an
            // option could not be set.
            setSocketParams(); // 设置Socket相关参数

            // Because login() returns true unless it throws, a socket that was built without an
            // exception is reported as established.
            bRet = login();
        }
	    return bRet;
	}
	
	@Override
	public synchronized boolean connect() throws InterruptedException{
		// Starts false, so the method returns false if all attempts fail.
		boolean bRet = false;
		// Example: attempts one and two throw IOException, each is logged, and attempt three
		// returns true. The loop breaks and connect returns true. An InterruptedException is not
		// caught here, so it ends the loop at once and reaches the caller.
		for (int j1 = 0; j1 < maxRetries; j1++) {
			try {
				// Each attempt that gets as far as login() takes at least about four seconds
				// because of its sleeps, so five such attempts can block this synchronized method
				// for over 20 s.
				if(establishConnectionOnce()){
					bRet = true;
					break;
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
				DslLogger.logError(TAG, "猫SOCKET:连接失败"+e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				DslLogger.logError(TAG, "猫SOCKET:连接失败"+e.getMessage());
			}
		}
		return bRet;
	}
	/**
	 * 向Telnet发送命令，并返回结果
	 * @return 返回响应的结果列表
	 * @throws InterruptedException
	 * @throws IOException 
	 */
	@Override
	public synchronized List<String> sendCommand(String strModemCmd, int iDelay)
			throws InterruptedException, IOException{
		// Uses the shared socket directly, so connect() must have succeeded first or the write
		// will fail on a null socket.
		writeCommand(strModemCmd);
		// A delay of zero or less reads at once, with no wait for the modem to answer. A positive
		// value is in milliseconds.
		if (iDelay > 0) {
			Thread.sleep(iDelay);
		}
		// Returns whatever readResponse gives, which is null when the socket read returns null.
		// Callers must handle that.
		return readResponse();
	}
	
	/**
	 * socket发送函数 - socket连接
	 * @param order
	 * @throws InterruptedException
	 */
	private synchronized void writeCommand(String order) throws InterruptedException{
		// 向Socket write（命令）
		long threadId = Thread.currentThread().getId();
		// Sends one character at a time with a 10 ms sleep after each. A 14-character command
		// therefore takes about 140 ms before the line ending.
		for (int i1 = 0; i1 < order.length(); i1++) {
			char ordeChar = order.charAt(i1);
			socket.sendChar(ordeChar);
			Thread.sleep(10);
		}
		// The CR then LF, each followed by 10 ms, end the command line. A command of n characters
		// therefore makes n + 2 sendChar calls.
		char ordeChar = '\r';		
		socket.sendChar(ordeChar);	// 回车
		Thread.sleep(10);
		ordeChar = '\n';		
		socket.sendChar(ordeChar);	// 换行
		Thread.sleep(10);

		// Logs the id of the sending thread with the command, so sends from different threads can
		// be told apart in the log.
		DslLogger.logInfo(TAG, "send:" + threadId + "  " + order);

	}

	/**
	 * socket读取函数 - socket读取字符串
	 */
	private synchronized List<String> readResponse() throws InterruptedException,
			IOException {

		String allinfoString = null;
		// Passes 1024 * 1024 as the read limit, matching the receive buffer size set in
		// setSocketParams.
		allinfoString = socket.readChars(1024 * 1024);
		// A null read returns null rather than an empty list.
		if (allinfoString == null)
			return null;
		List<String> returnStringList = new ArrayList<String>();
		// Splits on runs of CR and LF, so blank lines disappear: "a\r\n\r\nb\r\n" gives ["a",
		// "b"]. A reply that starts with a line break gives an empty first element: "\r\nx" gives
		// ["", "x"]. Trailing breaks add no elements.
		String[] infoStrings = allinfoString.split("[\r\n]+");
		// Copies the array into a new ArrayList, so the caller gets a list it can change in size.
		for (int index = 0; index < infoStrings.length; index++) {
			returnStringList.add(infoStrings[index]);
		}
		return returnStringList;
	}

	/** 断开连接其实是清理资源 - socket连接 */
	@Override
	public void disconnect() {
		try {
			// The null check means calling disconnect again, or before any connect, does nothing.
			if (socket != null) {
				socket.close();
				// The field is cleared only after close() returns. If close() throws, the static
				// socket stays set, and the next establishConnectionOnce will treat it as an
				// existing socket.
				socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			DslLogger.logError(TAG, "destroy： close socket failed");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 配置信息原始输出
	 */
	static final String dslConfigOutput = "$get dsl config\r\n" + "\r\n"
			+ "Whip              : Disable               Annex Type         : ADSL2/2+\r\n"
			+ "Standard          : Adsl2PlusAuto         Trellis coding     : Enable\r\n"
			+ "Conn Standard     : ADSL2/2+              Max Down Rate      : 0x1ff\r\n"
			+ "ExpExchSeq        : Expanded              Framing structure  : Framing-3ET\r\n"
			+ "TxAttenuation(dB) : 0                     Coding Gain        : Auto\r\n"
			+ "TxBinAdjust       : Enable                RxBinAdjust        : Disable\r\n"
			+ "TxStartBin        : 6                     TxEndBin           : 31\r\n"
			+ "RxStartBin        : 6                     RxEndBin           : 511\r\n"
			+ "Fast Retrain      : Enable                Esc Fast Retrain   : Disable\r\n"
			+ "MaxBits/bin On Rx : 15                    Bit Swap           : Enable\r\n"
			+ "Dual Latency      : Disable               Pmode              : Enable\r\n"
			+ "Pilot Request     : Enable                Last Failed Status : 0x0\r\n"
			+ "Oper Status       : Showtime/Data         Startup Progress   : 0x0\r\n"
			+ "AC Mode item      : dbm                   AC Ttr R Offset    : 42\r\n"
			+ "AC Pilot Request  : Enable                EC Fdm Mode        : EC\r\n"
			+ "Auto SRA          : Disable               AutoSRA Sec/CRC    : 1800\r\n"
			+ "AutoSRA Sec/FEC   : 60                    AutoSRA UpShftPerd : 3600\r\n"
			+ "SRA Pwr Mgmt Mode : L2L3BothAllwd         AutoSRA DnShftPerd : 600\r\n"
			+ "Profile           : Mii\r\n"
			+ "Adv Capability    : Annex A T1.413 ADSL2\r\n"
			+ "                  : ADSL2/2+\r\n"
			+ "UpstreamBitswap   : Enable                Memory Mode       : Disabled\r\n"
			+ "\r\n" + "$";

	/**
	 * 参数信息原始输出
	 */
	static final String dslParamsOutput = 
			"get dsl params\r\n"+
			"\r\n"+
			"Vendor ID            : 0039\r\n"+
			"Revision Number      : E.37.5.22\r\n"+
			"Serial number        : 123456789abcdx\r\n"+
			"Self Test            : Passed              Framing Structure     : Unknown\r\n"+
			"Standard             : ADSL2/2+            Trellis Coding        : -\r\n"+
			"Local Tx. Power(dB)  : 12.4                Remote Tx.Power(dB)   : 20.5\r\n"+
			"Local Line Atten(dB) : 25.5                Remote Line Atten(dB) : 13.5\r\n"+
			"Local SNR Margin(dB) : 34.5                Remote SNR Margin(dB) : 25.5\r\n"+
			"Tx Line Rate(kbps)   : 509                 Rx Line Rate(kbps)    : 4091\r\n"+
			"Up SValue            : -                   Down SValue           : -\r\n"+
			"Up DValue            : 2                   Down DValue           : 6\r\n"+
			"Data Boost           : Enabled             Max Att. DnS LR(kbps) : 20059\r\n"+
			"\r\n"+
			"           UpIntrlvd UpFast DownIntrlvd DownFast\r\n"+
			"AS0(kbps): -         -      -           -\r\n"+
			"AS1(kbps): -         -      -           -\r\n"+
			"LS0(kbps): -         -      -           -\r\n"+
			"LS1(kbps): -         -      -           -\r\n"+
			"RValue   : -         -      -           -\r\n"+
			"\r\n"+
			"Upstream Bits Per Bin:\r\n"+
			"Bin   0 =  0  1  2  3  4  5  6  7  8  9  a  b  c  d  e  f\r\n"+
			"Bin  16 =  A  B  C  D  E  F  8  8  7  7  6  5  5  4  3  2\r\n"+
			"Bin  32 =  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0\r\n"+
			"Bin  48 =  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0\r\n"+
			"Downstream Bits Per Bin:\r\n"+
			"Bin   0 =  f  f  F  F  0  0  0  0  0  0  0  0  0  0  0  0\r\n"+
			"Bin  16 =  0  0  0  1  1  2  1  1  2  2  2  3  3  3  4  4\r\n"+
			"Bin  32 =  4  4  5  4  5  5  5  5  5  5  5  5  5  5  5  5\r\n"+
			"Bin  48 =  5  5  5  5  5  5  5  5  5  5  5  5  5  5  5  5\r\n"+
			"Bin  64 =  5  5  5  5  5  5  5  5  5  5  5  5  2  5  2  5\r\n"+
			"Bin  80 =  5  5  5  5  6  2  5  5  6  5  5  6  5  5  6  5\r\n"+
			"Bin  96 =  5  5  5  5  6  5  5  5  5  5  5  5  5  5  5  5\r\n"+
			"Bin 112 =  5  5  5  5  5  5  5  5  5  5  5  5  5  4  5  5\r\n"+
			"Bin 128 =  5  5  5  5  5  5  5  5  5  4  3  4  5  5  4  5\r\n"+
			"Bin 144 =  5  4  4  4  4  4  3  3  0  1  3  4  4  4  5  5\r\n"+
			"Bin 160 =  4  5  5  4  5  5  4  5  4  4  4  4  4  4  4  4\r\n"+
			"Bin 176 =  4  4  4  4  4  4  4  4  3  2  0  2  3  3  3  4\r\n"+
			"Bin 192 =  4  4  4  4  3  4  4  4  3  4  4  4  4  4  4  4\r\n"+
			"Bin 208 =  4  4  4  4  4  3  4  4  4  4  4  4  4  4  4  4\r\n"+
			"Bin 224 =  4  3  3  2  1  1  2  3  3  4  4  4  4  4  4  4\r\n"+
			"Bin 240 =  0  4  4  4  3  4  4  4  4  4  3  4  3  3  3  4\r\n"+
			"Bin 256 =  3  4  3  4  3  4  3  4  4  0  3  4  4  3  4  4\r\n"+
			"Bin 272 =  3  4  3  4  3  3  3  4  3  3  3  3  3  3  3  3\r\n"+
			"Bin 288 =  3  3  3  3  3  3  3  3  3  4  3  3  3  3  3  3\r\n"+
			"Bin 304 =  2  1  3  3  3  3  3  3  3  3  3  3  3  3  3  2\r\n"+
			"Bin 320 =  3  3  3  2  3  2  2  2  2  2  2  2  2  1  2  1\r\n"+
			"Bin 336 =  1  2  1  1  1  0  0  0  0  1  0  1  1  1  1  1\r\n"+
			"Bin 352 =  1  1  1  1  0  1  1  1  1  1  1  0  1  1  1  1\r\n"+
			"Bin 368 =  1  0  1  0  1  1  1  1  0  0  0  0  0  0  0  0\r\n"+
			"Bin 384 =  0  0  0  0  1  0  1  1  1  0  0  1  1  0  1  1\r\n"+
			"Bin 400 =  0  0  0  1  0  1  1  0  0  0  1  1  1  1  0  0\r\n"+
			"Bin 416 =  0  0  0  0  0  0  1  0  0  1  1  1  1  1  1  0\r\n"+
			"Bin 432 =  0  0  1  0  0  1  0  0  1  1  0  0  0  0  0  0\r\n"+
			"Bin 448 =  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0\r\n"+
			"Bin 464 =  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0\r\n"+
			"Bin 480 =  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0\r\n"+
			"Bin 496 =  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0\r\n"+
			"Rx Line Capability :  20059 kbps        Tx Line Capability :   1280 kbps\r\n"+
			"SNR Margin Per Bin:\r\n"+
			"Bin   0 =    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0\r\n"+
			"Bin  16 =    0    0    0   c2   b7   cd   ac   b7   b7   a3   9a   ac   b7   ac   d9   a3\r\n"+
			"Bin  32 =   cd   cd   f4   b7  133  112   e6   d9  112   f4   f4   d9  112   cd   cd   cd\r\n"+
			"Bin  48 =  102   e6   b7   c2   cd   cd   c2   e6   cd   f4   d9   d9   c2   c2   c2   c2\r\n"+
			"Bin  64 =   c2   c2   e6   cd   cd   cd   d9   d9   cd   c2   c2   e6   d9   c2   d9   cd\r\n"+
			"Bin  80 =   c2   c2   c2   cd   e6    0   cd   b7   b7   cd   c2   cd   c2   c2   cd   cd\r\n"+
			"Bin  96 =   c2   cd   c2   c2   cd   b7   c2   cd   c2   c2   c2   cd   cd   d9   cd   c2\r\n"+
			"Bin 112 =   c2   cd   c2   c2   c2   cd   cd   cd   d9   cd   d9   cd   cd   d9   cd   d9\r\n"+
			"Bin 128 =   e6   cd   cd   c2   cd   cd   e6   c2   c2   d9   b7   cd   cd   cd   cd   cd\r\n"+
			"Bin 144 =   cd   cd   cd   cd   cd   cd   cd   ac    0   ac   ac   c2   d9   d9   cd   cd\r\n"+
			"Bin 160 =   cd   cd   c2   c2   c2   c2   cd   cd   d9   cd   cd   d9   d9   cd   d9   cd\r\n"+
			"Bin 176 =   d9   d9   cd   cd   d9   cd   cd   cd   ac   cd    0   cd   ac   ac   a3   cd\r\n"+
			"Bin 192 =   c2   cd   cd   cd   ac   b7   c2   cd   a3   cd   d9   cd   cd   cd   cd   cd\r\n"+
			"Bin 208 =   c2   cd   c2   cd   cd   b7   b7   cd   d9   cd   c2   b7   c2   cd   c2   c2\r\n"+
			"Bin 224 =   cd   c2   d9   d9  102   b7   cd   c2   ac   cd   cd   c2   c2   cd   cd   c2\r\n"+
			"Bin 240 =    0   cd   cd   d9   ac   cd   cd   cd   e6   cd   ac   d9   a3   ac   b7   b7\r\n"+
			"Bin 256 =   91   cd   ac   cd   b7   c2   a3   c2   cd    0   ac   c2   cd   ac   cd   c2\r\n"+
			"Bin 272 =   a3   c2   a3   cd   ac   a3   ac   cd   b7   ac   ac   b7   ac   b7   b7   b7\r\n"+
			"Bin 288 =   ac   b7   ac   ac   b7   b7   ac   a3   a3   cd   ac   9a   a3   c2   b7   b7\r\n"+
			"Bin 304 =  102   b7   b7   b7   c2   c2   ac   ac   b7   ac   ac   a3   cd   a3   b7   c2\r\n"+
			"Bin 320 =   ac   ac   b7   b7   cd   c2   c2   cd   ac   b7   b7   c2   c2   c2   cd   d9\r\n"+
			"Bin 336 =   cd   b7   cd   d9   d9    0    0    0    0   cd    0   f4   d9   cd   d9   cd\r\n"+
			"Bin 352 =   d9   e6   cd   d9    0   cd   c2   cd   d9   f4   d9    0   c2   cd   d9   cd\r\n"+
			"Bin 368 =   d9    0   e6    0   cd   cd   e6   f4    0    0    0    0    0    0    0    0\r\n"+
			"Bin 384 =    0    0    0    0   c2    0   c2   cd   cd    0    0   cd   d9    0   f4   d9\r\n"+
			"Bin 400 =    0    0    0   c2    0   cd   cd    0    0    0   cd   c2   cd   c2    0    0\r\n"+
			"Bin 416 =    0    0    0    0    0    0   e6    0    0   e6   d9   d9   cd   d9   cd    0\r\n"+
			"Bin 432 =    0    0   d9    0    0   cd    0    0   d9   cd    0    0    0    0    0    0\r\n"+
			"Bin 448 =    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0\r\n"+
			"Bin 464 =    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0\r\n"+
			"Bin 480 =    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0\r\n"+
			"Bin 496 =    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0\r\n"+
			"$";

	/* 统计计数器原始输出 */
	static final String dslStatsCounterOutput = "$get dsl stats cntrs\r\n"
			+ "\r\n"
			+ "Near SEF            : -              Near LOS      : -\r\n"
			+ "Far SEF             : -              Far LOS       : -\r\n"
			+ "Near FEC Interleave : -              Near FEC Fast : -\r\n"
			+ "Far FEC Interleave  : -              Far FEC Fast  : -\r\n"
			+ "Near CRC Interleave : -              Near CRC Fast : -\r\n"
			+ "Far CRC Interleave  : -              Far CRC Fast  : -\r\n"
			+ "Near NCD Interleave : -              Near NCD Fast : -\r\n"
			+ "Far NCD Interleave  : -              Far NCD Fast  : -\r\n"
			+ "Near HEC Interleave : -              Near HEC Fast : -\r\n"
			+ "Far HEC Interleave  : -              Far HEC Fast  : -\r\n"
			+ "Near OCD Interleave : -              Near OCD Fast : -\r\n"
			+ "Local HEC0          : 0              Rmt HEC0      : 0\r\n"
			+ "Local UAV Intvls    : 0              Rmt UAV Intvls: 7751\r\n"
			+ "Local LOS Intvls    : 0              Rmt LOS Intvls: 0\r\n"
			+ "Local FEC Intvls    : 0              Rmt FEC Intvls: 0\r\n"
			+ "Local FEC0          : 0              Rmt FEC0      : 0\r\n"
			+ "Local SES           : 0              Rmt SES       : 0\r\n"
			+ "Local ES            : 0              Rmt ES        : 0\r\n"
			+ "Local CRC0          : 0              Rmt CRC0      : 0\r\n"
			+ "Local Bit Error     : 0              Rmt Bit Error : 0\r\n"
			+ "Local CP HEC0       : 1330367        Rmt CP HEC0   : 38935\r\n"
			+ "Local CP UpLayer    : 0              Rmt CP UpLayer: 8826\r\n"
			+ "$get dsl stats flrs\r\n" + "\r\n"
			+ "Local LOS Fail : 0          Remote LOS Fail : 0\r\n"
			+ "Local SEF Fail : 0          Remote SEF Fail : 0\r\n"
			+ "Local NCD Fail : 0          Remote NCD Fail : 0\r\n"
			+ "Local LCD Fail : 0          Remote LCD Fail : 0\r\n" + "$";

	/*原始获取ATM相关信息输出*/
	static final String atmVcOutput = "$get atm vc intfLowIf           : atm-0       VPI      : 0           VCI      : 16\r\n"
			+ "VC IfName       : aal5-0      VC Type         : PVC\r\n"
			+ "Admin Status    : Up          Oper Status     : Up\r\n"
			+ "Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n"
			+ "AAL Type        : AAL5        AAL5 Encap      : None\r\n"
			+ "Max Aal5 Proto  : 0           Trf Descr Index : 1\r\n"
			+ "VC Weight       : 10          Creator         : ilmi\r\n"
			+ "\r\n"
			+ "LowIf           : atm-0       VPI      : 0           VCI      : 32\r\n"
			+ "VC IfName       : aal5-4      VC Type         : PVC\r\n"
			+ "Admin Status    : Up          Oper Status     : Up\r\n"
			+ "Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n"
			+ "AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n"
			+ "Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n"
			+ "VC Weight       : 10          Creator         : nonilmi\r\n"
			+ "\r\n"
			+ "LowIf           : atm-0       VPI      : 0           VCI      : 35\r\n"
			+ "VC IfName       : aal5-2      VC Type         : PVC\r\n"
			+ "Admin Status    : Up          Oper Status     : Up\r\n"
			+ "Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n"
			+ "AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n"
			+ "Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n"
			+ "VC Weight       : 10          Creator         : nonilmi\r\n"
			+ "\r\n"
			+ "LowIf           : atm-0       VPI      : 0           VCI      : 100\r\n"
			+ "VC IfName       : aal5-3      VC Type         : PVC\r\n"
			+ "Admin Status    : Up          Oper Status     : Up\r\n"
			+ "Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n"
			+ "AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n"
			+ "Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n"
			+ "VC Weight       : 10          Creator         : nonilmi\r\n"
			+ "\r\n"
			+ "LowIf           : atm-0       VPI      : 8           VCI      : 32\r\n"
			+ "VC IfName       : aal5-6      VC Type         : PVC\r\n"
			+ "Admin Status    : Up          Oper Status     : Up\r\n"
			+ "Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n"
			+ "AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n"
			+ "Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n"
			+ "VC Weight       : 10          Creator         : nonilmi\r\n"
			+ "\r\n"
			+ "LowIf           : atm-0       VPI      : 8           VCI      : 35\r\n"
			+ "VC IfName       : aal5-1      VC Type         : PVC\r\n"
			+ "Admin Status    : Up          Oper Status     : Up\r\n"
			+ "Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n"
			+ "AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n"
			+ "Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n"
			+ "VC Weight       : 10          Creator         : nonilmi\r\n"
			+ "\r\n"
			+ "LowIf           : atm-0       VPI      : 8           VCI      : 81\r\n"
			+ "VC IfName       : aal5-5      VC Type         : PVC\r\n"
			+ "Admin Status    : Up          Oper Status     : Up\r\n"
			+ "Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n"
			+ "AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n"
			+ "Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n"
			+ "VC Weight       : 10          Creator         : nonilmi\r\n"
			+ "\r\n"
			+ "LowIf           : atm-0       VPI      : 14          VCI      : 24\r\n"
			+ "VC IfName       : aal5-7      VC Type         : PVC\r\n"
			+ "Admin Status    : Up          Oper Status     : Up\r\n"
			+ "Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n"
			+ "AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n"
			+ "Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n"
			+ "VC Weight       : 10          Creator         : nonilmi\r\n"
			+ "$";
}
