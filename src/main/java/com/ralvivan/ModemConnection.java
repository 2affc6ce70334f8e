/*
 * Keeps one shared socket session to the modem and sends text commands over it. connect() calls
 * establishConnection up to five times. Each attempt either keeps an existing socket whose login
 * still draws reply text, or opens a new one to the modem address from the next local port,
 * configures it and logs in. sendCommand types a command one character at a time, optionally
 * waits, and returns the reply split into lines. The socket and port counter are static, and the
 * connect, send and disconnect methods synchronize on the single instance, so commands and
 * reconnects don't interleave.
 */
package com.ralvivan;

import com.ralvivan.support.util.LineSocket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

class ModemConnection extends ModemClient{
	/**
	 * Tag passed to every DslLog call in this class, so its messages can be filtered together.
	 */
	private static final String TAG = "ModemSocket";

	// use to connect modem
	private static LineSocket socket = null;
	
	/**
	 * Attempt limit for connect(): with 5, establishConnection runs at most five times and stops
	 * at the first attempt that returns true.
	 */
	private final int maxRetries = 5;

	/**
	 * The single instance handed out by getInstance; it is built on the first call and then kept.
	 */
	private static ModemConnection instance = null;


	/**
	 * Lazily creates the shared object on the first call and returns that same object on every
	 * later call.
	 */
	public static ModemConnection getInstance() {
		if(instance == null) {
			instance = new ModemConnection();
		}
		return instance;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// private function
	////////////////////////////////////////////////////////////////////////////////////////////////
	// configure params of socket
	private boolean configureSocket(){
		// Applies the receive buffer, traffic class and read timeout to the current socket in that
		// order. If a setter throws SocketException, the rest are skipped, the error is logged and
		// false is returned. establishConnection ignores this result, so login still goes ahead on
		// a partly configured socket.
		try {
			// 1024*1024 = 1,048,576 bytes, the same size that readLines asks readChars for in one
			// call.
			socket.setReceiveBufferSize(1024*1024);
			socket.setTrafficClass(0x14);
			// A 5000 ms timeout limits how long a single read on the socket may block while
			// waiting for modem output.
			socket.setSoTimeout(5000);
		} catch (SocketException se) {
			se.printStackTrace();
			DslLog.logError(TAG, "scktSetParams:socket set timeout error");
			return false;
		}
		return true;
	}

	/**
	 * Local port for the next socket built in establishConnection. It is read and then incremented
	 * there, so successive sockets bind 60000, 60001, 60002 and so on. Being static, it is shared
	 * by all attempts and never reset.
	 */
	static int localPort = 60000;

	/**
	 * Writes two fixed lines with a 2000 ms pause after each. No reply is read or checked, so true
	 * only means both lines were sent. Each call blocks for about 4 s plus 10 ms per character
	 * typed. A true result here is no proof of a session, which is why the reuse path in
	 * establishConnection also reads a reply.
	 */
	protected synchronized boolean login() throws InterruptedException, IOException {

		writeLine("admin");
		Thread.sleep(2000);
		writeLine("admin");	
		Thread.sleep(2000);
		return true;
	}

	/**
	 * One connection attempt. It returns true either by reusing the current socket or by building,
	 * configuring and logging in on a new one. Failures surface as false or as exceptions that
	 * connect() catches per attempt.
	 */
	protected synchronized boolean establishConnection() throws InterruptedException, UnknownHostException, IOException {
		DslLog.logInfo(TAG, "communicationEstablishTryOnce: 准备与猫建立连接");

		if (("192.168.1.1" == null) || ("admin" == null) || ("admin" == null)) {

			DslLog.logError(TAG, "communicationEstablishTryOnce: 当前信息不足以重建连接，请注意传入的参数是否合法");
			DslLog.logError(TAG, "communicationEstablishTryOnce: 当前地址为：192.168.1.1");
			DslLog.logError(TAG, "communicationEstablishTryOnce: 当前端口为："+String.valueOf(23));
			DslLog.logError(TAG, "communicationEstablishTryOnce: 当前用户为：admin");
			DslLog.logError(TAG, "communicationEstablishTryOnce: 当前密码为：admin");

			return false;
		}

		// An existing socket is kept when login() on it returns true and some reply text can be
		// read back; at end of stream the read gives only [""]. Otherwise, or when either call
		// throws IOException, it is closed. In all of those cases the reference is then cleared,
		// so a fresh socket is built below.
		if (socket != null) {
			try {
				List<String> reply;
				// Short-circuit order matters: readLines runs only after login has typed both
				// lines and waited, so the text it reads is the modem's response to them. A null
				// reply stops the check before size() is called.
				if (login() && (reply = readLines()) != null && !(reply.size() == 1 && reply.get(0).length() == 0)) {
					DslLog.logError(TAG, "若当前的SOCKET已经被初始化过，则清理之111111111");
					return true;
				}
				socket.close();
				DslLog.logError(TAG, "若当前的SOCKET已经被初始化过，则清理之22222222222222");
			} catch (IOException e) {
				DslLog.logError(TAG, "communicationEstablishTryOnce: 清理猫先前的连接时 出现异常");
				e.printStackTrace();
			}
			socket = null;
		}

		// An unresolvable host name throws UnknownHostException here, which connect() logs and
		// counts as one failed attempt.
		InetAddress localInetAddress = InetAddress.getByName(DslConstants.hostIp()); // my ip
		DslLog.logError(TAG, "communicationEstablishTryOnce: 猫SOCKET 尝试连接准备");

		// localPort++ hands over the current value and then increments, so the counter advances
		// even if construction throws. For example, a first attempt binds 60000 and a retry binds
		// 60001.
		socket = new LineSocket(DslConstants.modemIp(),DEFAULT_PORT,localInetAddress,localPort ++);
		DslLog.logError(TAG, "若当前的SOCKET已经被初始化过，则清理之3333333333333333");

		if (socket == null) {
			DslLog.logError(TAG, "communicationEstablishTryOnce: 猫SOCKET 重建连接失败:socket is null");
			return false;
		}
		// Runs before login so the read timeout and buffer size are in place for later reads; its
		// boolean result is not checked.
		configureSocket();

		// On this path the attempt's outcome is just login's result; no reply is read to confirm
		// the session.
		return login();
	}

	/**
	 * Canned modem reply text: an echoed command line, a blank line, key : value pairs laid out in
	 * two columns, CRLF line ends and a closing "$". Passed through readLines' split, each
	 * non-blank line becomes one list element.
	 */
	static final String dslConfigText = "$get dsl config\r\n" + 
			"\r\n" + 
			"Whip              : Disable               Annex Type         : ADSL2/2+\r\n" + 
			"Standard          : Adsl2PlusAuto         Trellis coding     : Enable\r\n" + 
			"Conn Standard     : ADSL2/2+              Max Down Rate      : 0x1ff\r\n" + 
			"ExpExchSeq        : Expanded              Framing structure  : Framing-3ET\r\n" + 
			"TxAttenuation(dB) : 0                     Coding Gain        : Auto\r\n" + 
			"TxBinAdjust       : Enable                RxBinAdjust        : Disable\r\n" + 
			"TxStartBin        : 6                     TxEndBin           : 31\r\n" + 
			"RxStartBin        : 6                     RxEndBin           : 511\r\n" + 
			"Fast Retrain      : Enable                Esc Fast Retrain   : Disable\r\n" + 
			"MaxBits/bin On Rx : 15                    Bit Swap           : Enable\r\n" + 
			"Dual Latency      : Disable               Pmode              : Enable\r\n" + 
			"Pilot Request     : Enable                Last Failed Status : 0x0\r\n" + 
			"Oper Status       : Showtime/Data         Startup Progress   : 0x0\r\n" + 
			"AC Mode item      : dbm                   AC Ttr R Offset    : 42\r\n" + 
			"AC Pilot Request  : Enable                EC Fdm Mode        : EC\r\n" + 
			"Auto SRA          : Disable               AutoSRA Sec/CRC    : 1800\r\n" + 
			"AutoSRA Sec/FEC   : 60                    AutoSRA UpShftPerd : 3600\r\n" + 
			"SRA Pwr Mgmt Mode : L2L3BothAllwd         AutoSRA DnShftPerd : 600\r\n" + 
			"Profile           : Mii\r\n" + 
			"Adv Capability    : Annex A T1.413 ADSL2\r\n" + 
			"                  : ADSL2/2+\r\n" + 
			"UpstreamBitswap   : Enable                Memory Mode       : Disabled\r\n" + 
			"\r\n" + 
			"$";

	/**
	 * Canned reply in the same CRLF key : value layout, followed by per-bin tables with sixteen
	 * values to a row and a closing "$". Its first line has no leading "$", unlike the other
	 * texts.
	 */
	static final String dslParamsText = "get dsl params\r\n\r\nVendor ID            : 0039\r\nRevision Number      : E.37.5.22\r\nSerial number        : 123456789abcdx\r\nSelf Test            : Passed              Framing Structure     : Unknown\r\nStandard             : ADSL2/2+            Trellis Coding        : -\r\nLocal Tx. Power(dB)  : 12.4                Remote Tx.Power(dB)   : 20.5\r\nLocal Line Atten(dB) : 25.5                Remote Line Atten(dB) : 13.5\r\nLocal SNR Margin(dB) : 34.5                Remote SNR Margin(dB) : 25.5\r\nTx Line Rate(kbps)   : 509                 Rx Line Rate(kbps)    : 4091\r\nUp SValue            : -                   Down SValue           : -\r\nUp DValue            : 2                   Down DValue           : 6\r\nData Boost           : Enabled             Max Att. DnS LR(kbps) : 20059\r\n\r\n           UpIntrlvd UpFast DownIntrlvd DownFast\r\nAS0(kbps): -         -      -           -\r\nAS1(kbps): -         -      -           -\r\nLS0(kbps): -         -      -           -\r\nLS1(kbps): -         -      -           -\r\nRValue   : -         -      -           -\r\n\r\nUpstream Bits Per Bin:\r\nBin   0 =  0  1  2  3  4  5  6  7  8  9  a  b  c  d  e  f\r\nBin  16 =  A  B  C  D  E  F  8  8  7  7  6  5  5  4  3  2\r\nBin  32 =  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0\r\nBin  48 =  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0\r\nDownstream Bits Per Bin:\r\nBin   0 =  f  f  F  F  0  0  0  0  0  0  0  0  0  0  0  0\r\nBin  16 =  0  0  0  1  1  2  1  1  2  2  2  3  3  3  4  4\r\nBin  32 =  4  4  5  4  5  5  5  5  5  5  5  5  5  5  5  5\r\nBin  48 =  5  5  5  5  5  5  5  5  5  5  5  5  5  5  5  5\r\nBin  64 =  5  5  5  5  5  5  5  5  5  5  5  5  2  5  2  5\r\nBin  80 =  5  5  5  5  6  2  5  5  6  5  5  6  5  5  6  5\r\nBin  96 =  5  5  5  5  6  5  5  5  5  5  5  5  5  5  5  5\r\nBin 112 =  5  5  5  5  5  5  5  5  5  5  5  5  5  4  5  5\r\nBin 128 =  5  5  5  5  5  5  5  5  5  4  3  4  5  5  4  5\r\nBin 144 =  5  4  4  4  4  4  3  3  0  1  3  4  4  4  5  5\r\nBin 160 =  4  5  5  4  5  5  4  5  4  4  4  4  4  4  4  4\r\nBin 176 =  4  4  4  4  4  4  4  4  3  2  0  2  3  3  3  4\r\nBin 192 =  4  4  4  4  3  4  4  4  3  4  4  4  4  4  4  4\r\nBin 208 =  4  4  4  4  4  3  4  4  4  4  4  4  4  4  4  4\r\nBin 224 =  4  3  3  2  1  1  2  3  3  4  4  4  4  4  4  4\r\nBin 240 =  0  4  4  4  3  4  4  4  4  4  3  4  3  3  3  4\r\nBin 256 =  3  4  3  4  3  4  3  4  4  0  3  4  4  3  4  4\r\nBin 272 =  3  4  3  4  3  3  3  4  3  3  3  3  3  3  3  3\r\nBin 288 =  3  3  3  3  3  3  3  3  3  4  3  3  3  3  3  3\r\nBin 304 =  2  1  3  3  3  3  3  3  3  3  3  3  3  3  3  2\r\nBin 320 =  3  3  3  2  3  2  2  2  2  2  2  2  2  1  2  1\r\nBin 336 =  1  2  1  1  1  0  0  0  0  1  0  1  1  1  1  1\r\nBin 352 =  1  1  1  1  0  1  1  1  1  1  1  0  1  1  1  1\r\nBin 368 =  1  0  1  0  1  1  1  1  0  0  0  0  0  0  0  0\r\nBin 384 =  0  0  0  0  1  0  1  1  1  0  0  1  1  0  1  1\r\nBin 400 =  0  0  0  1  0  1  1  0  0  0  1  1  1  1  0  0\r\nBin 416 =  0  0  0  0  0  0  1  0  0  1  1  1  1  1  1  0\r\nBin 432 =  0  0  1  0  0  1  0  0  1  1  0  0  0  0  0  0\r\nBin 448 =  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0\r\nBin 464 =  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0\r\nBin 480 =  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0\r\nBin 496 =  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0  0\r\nRx Line Capability :  20059 kbps        Tx Line Capability :   1280 kbps\r\nSNR Margin Per Bin:\r\nBin   0 =    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0\r\nBin  16 =    0    0    0   c2   b7   cd   ac   b7   b7   a3   9a   ac   b7   ac   d9   a3\r\nBin  32 =   cd   cd   f4   b7  133  112   e6   d9  112   f4   f4   d9  112   cd   cd   cd\r\nBin  48 =  102   e6   b7   c2   cd   cd   c2   e6   cd   f4   d9   d9   c2   c2   c2   c2\r\nBin  64 =   c2   c2   e6   cd   cd   cd   d9   d9   cd   c2   c2   e6   d9   c2   d9   cd\r\nBin  80 =   c2   c2   c2   cd   e6    0   cd   b7   b7   cd   c2   cd   c2   c2   cd   cd\r\nBin  96 =   c2   cd   c2   c2   cd   b7   c2   cd   c2   c2   c2   cd   cd   d9   cd   c2\r\nBin 112 =   c2   cd   c2   c2   c2   cd   cd   cd   d9   cd   d9   cd   cd   d9   cd   d9\r\nBin 128 =   e6   cd   cd   c2   cd   cd   e6   c2   c2   d9   b7   cd   cd   cd   cd   cd\r\nBin 144 =   cd   cd   cd   cd   cd   cd   cd   ac    0   ac   ac   c2   d9   d9   cd   cd\r\nBin 160 =   cd   cd   c2   c2   c2   c2   cd   cd   d9   cd   cd   d9   d9   cd   d9   cd\r\nBin 176 =   d9   d9   cd   cd   d9   cd   cd   cd   ac   cd    0   cd   ac   ac   a3   cd\r\nBin 192 =   c2   cd   cd   cd   ac   b7   c2   cd   a3   cd   d9   cd   cd   cd   cd   cd\r\nBin 208 =   c2   cd   c2   cd   cd   b7   b7   cd   d9   cd   c2   b7   c2   cd   c2   c2\r\nBin 224 =   cd   c2   d9   d9  102   b7   cd   c2   ac   cd   cd   c2   c2   cd   cd   c2\r\nBin 240 =    0   cd   cd   d9   ac   cd   cd   cd   e6   cd   ac   d9   a3   ac   b7   b7\r\nBin 256 =   91   cd   ac   cd   b7   c2   a3   c2   cd    0   ac   c2   cd   ac   cd   c2\r\nBin 272 =   a3   c2   a3   cd   ac   a3   ac   cd   b7   ac   ac   b7   ac   b7   b7   b7\r\nBin 288 =   ac   b7   ac   ac   b7   b7   ac   a3   a3   cd   ac   9a   a3   c2   b7   b7\r\nBin 304 =  102   b7   b7   b7   c2   c2   ac   ac   b7   ac   ac   a3   cd   a3   b7   c2\r\nBin 320 =   ac   ac   b7   b7   cd   c2   c2   cd   ac   b7   b7   c2   c2   c2   cd   d9\r\nBin 336 =   cd   b7   cd   d9   d9    0    0    0    0   cd    0   f4   d9   cd   d9   cd\r\nBin 352 =   d9   e6   cd   d9    0   cd   c2   cd   d9   f4   d9    0   c2   cd   d9   cd\r\nBin 368 =   d9    0   e6    0   cd   cd   e6   f4    0    0    0    0    0    0    0    0\r\nBin 384 =    0    0    0    0   c2    0   c2   cd   cd    0    0   cd   d9    0   f4   d9\r\nBin 400 =    0    0    0   c2    0   cd   cd    0    0    0   cd   c2   cd   c2    0    0\r\nBin 416 =    0    0    0    0    0    0   e6    0    0   e6   d9   d9   cd   d9   cd    0\r\nBin 432 =    0    0   d9    0    0   cd    0    0   d9   cd    0    0    0    0    0    0\r\nBin 448 =    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0\r\nBin 464 =    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0\r\nBin 480 =    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0\r\nBin 496 =    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0    0\r\n$";

	/**
	 * Canned reply holding two command echoes in one string, each with its own block of counter
	 * lines. readLines would return both blocks as one flat list, since only line breaks separate
	 * them.
	 */
	static final String dslStatsText = "$get dsl stats cntrs\r\n" + 
			"\r\n" + 
			"Near SEF            : -              Near LOS      : -\r\n" + 
			"Far SEF             : -              Far LOS       : -\r\n" + 
			"Near FEC Interleave : -              Near FEC Fast : -\r\n" + 
			"Far FEC Interleave  : -              Far FEC Fast  : -\r\n" + 
			"Near CRC Interleave : -              Near CRC Fast : -\r\n" + 
			"Far CRC Interleave  : -              Far CRC Fast  : -\r\n" + 
			"Near NCD Interleave : -              Near NCD Fast : -\r\n" + 
			"Far NCD Interleave  : -              Far NCD Fast  : -\r\n" + 
			"Near HEC Interleave : -              Near HEC Fast : -\r\n" + 
			"Far HEC Interleave  : -              Far HEC Fast  : -\r\n" + 
			"Near OCD Interleave : -              Near OCD Fast : -\r\n" + 
			"Local HEC0          : 0              Rmt HEC0      : 0\r\n" + 
			"Local UAV Intvls    : 0              Rmt UAV Intvls: 7751\r\n" + 
			"Local LOS Intvls    : 0              Rmt LOS Intvls: 0\r\n" + 
			"Local FEC Intvls    : 0              Rmt FEC Intvls: 0\r\n" + 
			"Local FEC0          : 0              Rmt FEC0      : 0\r\n" + 
			"Local SES           : 0              Rmt SES       : 0\r\n" + 
			"Local ES            : 0              Rmt ES        : 0\r\n" + 
			"Local CRC0          : 0              Rmt CRC0      : 0\r\n" + 
			"Local Bit Error     : 0              Rmt Bit Error : 0\r\n" + 
			"Local CP HEC0       : 1330367        Rmt CP HEC0   : 38935\r\n" + 
			"Local CP UpLayer    : 0              Rmt CP UpLayer: 8826\r\n" + 
			"$get dsl stats flrs\r\n" + 
			"\r\n" + 
			"Local LOS Fail : 0          Remote LOS Fail : 0\r\n" + 
			"Local SEF Fail : 0          Remote SEF Fail : 0\r\n" + 
			"Local NCD Fail : 0          Remote NCD Fail : 0\r\n" + 
			"Local LCD Fail : 0          Remote LCD Fail : 0\r\n" + 
			"$";

	/**
	 * Canned reply with eight records separated by blank lines; the first record's opening line
	 * sits on the same line as the echoed command. Once readLines drops the blank lines, the
	 * records can only be told apart by their LowIf lines.
	 */
	static final String atmVcText = "$get atm vc intfLowIf           : atm-0       VPI      : 0           VCI      : 16\r\n" + 
			"VC IfName       : aal5-0      VC Type         : PVC\r\n" + 
			"Admin Status    : Up          Oper Status     : Up\r\n" + 
			"Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n" + 
			"AAL Type        : AAL5        AAL5 Encap      : None\r\n" + 
			"Max Aal5 Proto  : 0           Trf Descr Index : 1\r\n" + 
			"VC Weight       : 10          Creator         : ilmi\r\n" + 
			"\r\n" + 
			"LowIf           : atm-0       VPI      : 0           VCI      : 32\r\n" + 
			"VC IfName       : aal5-4      VC Type         : PVC\r\n" + 
			"Admin Status    : Up          Oper Status     : Up\r\n" + 
			"Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n" + 
			"AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n" + 
			"Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n" + 
			"VC Weight       : 10          Creator         : nonilmi\r\n" + 
			"\r\n" + 
			"LowIf           : atm-0       VPI      : 0           VCI      : 35\r\n" + 
			"VC IfName       : aal5-2      VC Type         : PVC\r\n" + 
			"Admin Status    : Up          Oper Status     : Up\r\n" + 
			"Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n" + 
			"AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n" + 
			"Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n" + 
			"VC Weight       : 10          Creator         : nonilmi\r\n" + 
			"\r\n" + 
			"LowIf           : atm-0       VPI      : 0           VCI      : 100\r\n" + 
			"VC IfName       : aal5-3      VC Type         : PVC\r\n" + 
			"Admin Status    : Up          Oper Status     : Up\r\n" + 
			"Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n" + 
			"AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n" + 
			"Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n" + 
			"VC Weight       : 10          Creator         : nonilmi\r\n" + 
			"\r\n" + 
			"LowIf           : atm-0       VPI      : 8           VCI      : 32\r\n" + 
			"VC IfName       : aal5-6      VC Type         : PVC\r\n" + 
			"Admin Status    : Up          Oper Status     : Up\r\n" + 
			"Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n" + 
			"AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n" + 
			"Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n" + 
			"VC Weight       : 10          Creator         : nonilmi\r\n" + 
			"\r\n" + 
			"LowIf           : atm-0       VPI      : 8           VCI      : 35\r\n" + 
			"VC IfName       : aal5-1      VC Type         : PVC\r\n" + 
			"Admin Status    : Up          Oper Status     : Up\r\n" + 
			"Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n" + 
			"AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n" + 
			"Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n" + 
			"VC Weight       : 10          Creator         : nonilmi\r\n" + 
			"\r\n" + 
			"LowIf           : atm-0       VPI      : 8           VCI      : 81\r\n" + 
			"VC IfName       : aal5-5      VC Type         : PVC\r\n" + 
			"Admin Status    : Up          Oper Status     : Up\r\n" + 
			"Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n" + 
			"AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n" + 
			"Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n" + 
			"VC Weight       : 10          Creator         : nonilmi\r\n" + 
			"\r\n" + 
			"LowIf           : atm-0       VPI      : 14          VCI      : 24\r\n" + 
			"VC IfName       : aal5-7      VC Type         : PVC\r\n" + 
			"Admin Status    : Up          Oper Status     : Up\r\n" + 
			"Aal5 Tx Size    : 9188        Aal5 Rx Size    : 9188\r\n" + 
			"AAL Type        : AAL5        AAL5 Encap      : LLC Mux\r\n" + 
			"Max Aal5 Proto  : 2           Trf Descr Index : 0\r\n" + 
			"VC Weight       : 10          Creator         : nonilmi\r\n" + 
			"$";

	////////////////////////////////////////////////////////////////////////////////////////////////
	// overrided function
	////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public synchronized boolean connect() throws InterruptedException {
		// Stays false unless some attempt returns true.
		boolean bRet = false;
		
		// Attempts run back to back with no pause of their own. An InterruptedException is not
		// caught, so it ends connect at once. Example: if attempts one and two throw IOException
		// and attempt three logs in, connect returns true after three tries.
		for(int i = 0;i<maxRetries;i++){
			try {
				if(establishConnection()){
					bRet = true;
					break;
				}
			} catch (UnknownHostException e) {
				// UnknownHostException is a subclass of IOException, so Java requires this clause
				// before the IOException one; both are handled the same way.
				e.printStackTrace();
				DslLog.logError(TAG,"猫SOCKET:连接失败"+e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				DslLog.logError(TAG,"猫SOCKET:连接失败"+e.getMessage());
			}
		}
		// false means all maxRetries attempts threw or returned false.
		return bRet;
	}

	/**
	 * Sends one command and returns the modem's reply as lines. writeLine types it with CR LF, an
	 * optional pause follows, then readLines takes one read of up to 1,048,576 characters. A null
	 * from readChars comes back as null. Example: a 3-character command with iAfterMs 500 spends
	 * about 50 ms typing and 500 ms waiting before the read.
	 */
	@Override
	public synchronized List<String> sendCommand(String strModemCmd, int iAfterMs) throws InterruptedException, IOException {
	
		writeLine(strModemCmd);
		// Zero or a negative value skips the wait, so the read starts right after the final line
		// feed is sent.
		if(iAfterMs > 0) Thread.sleep(iAfterMs);
		return readLines();
	}
	
	/**
	 * Types the text one character at a time with a 10 ms pause after each, then sends CR and LF
	 * with the same pacing. For example, a 5-character line takes 7 sends and about 70 ms. It uses
	 * the static socket directly, so a socket must already have been opened by
	 * establishConnection.
	 */
	private synchronized void writeLine(String order) throws InterruptedException{
		// The thread id is used only in the debug log below, to show which thread sent each line.
		long threadId = Thread.currentThread().getId();
		for (int i = 0; i < order.length(); i++) {
			char ordeChar = order.charAt(i);
			socket.sendChar(ordeChar);
			Thread.sleep(10);
		}
		// CR then LF ends the line; every string written through here, commands and login lines
		// alike, gets this ending.
		char ordeChar = '\r';
		socket.sendChar(ordeChar);
		Thread.sleep(10);
		ordeChar = '\n';
		socket.sendChar(ordeChar);
		Thread.sleep(10);
		// Logged only after every character and the line ending have been sent.
		DslLog.logDebug(TAG,"send:"+threadId+"  "+order);
	}
	
	/**
	 * Returns the reply as a list of lines, or null when readChars returns null. Callers such as
	 * the reuse check in establishConnection treat null as no reply.
	 */
	private synchronized  List<String> readLines() throws InterruptedException, IOException{
		
			// One read of up to 1,048,576 characters; whatever this call returns is the whole
			// reply, since nothing reads again.
			String allinfoString = socket.readChars(1024*1024);
			if(allinfoString == null)
				return null;
			List<String> returnStringList = new ArrayList<String>();
			// The character class matches CR and LF. Any run of these splits the text, so
			// blank lines vanish. Example: "ok\r\n\r\n$"
			// gives ["ok", "$"]. Text that starts with a separator yields a leading "" element.
			String[]  infoStrings = allinfoString.split("[\r\n]+");
			// Copies the pieces in order into a new ArrayList, which callers can add to or remove
			// from.
			for(int index = 0; index< infoStrings.length; index ++)
			{
				returnStringList.add(infoStrings[index]);
			}
			return returnStringList;			
	}
	
	/**
	 * Closes and clears the shared socket; with no socket it does nothing. If close throws, the
	 * error is logged and the reference stays set, so the next establishConnection takes the reuse
	 * path on that socket. Any other exception is caught and printed too, so no exception leaves
	 * disconnect.
	 */
	@Override
	public synchronized void disconnect() {
		try {
			if (socket != null) {
				socket.close();
				// Cleared only after close succeeds.
				socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			DslLog.logError(TAG,"destroy： close socket failed");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Private, so getInstance is the only way to obtain an object.
	 */
	private ModemConnection() {}

}
