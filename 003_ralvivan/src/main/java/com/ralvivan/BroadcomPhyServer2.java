/*
 * Drives a DSL modem through a ModemSocket command channel. A ModemCommander thread runs a fixed
 * sequence of pollers in a loop. Most pollers send one CLI command through sendAndParse, parse the
 * reply into a static list of maps, copy that into a list of Bundles and post it to the Handler as
 * an MSG_REPORT message. Configuration requests arrive through processBundle, which sets busy so
 * the stats pollers skip their work; busy is cleared only by the next successful wan show or
 * profile show poll. Pollers and configuration methods reach the modem while holding the shared
 * lock object. connect starts a worker whose run resets the pollers and calls initSocket, which
 * opens the socket and starts the clock and commander threads.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.ralvivan.DslEnums.DslInfoKind;
import com.ralvivan.DslEnums.DslOperation;
import com.ralvivan.DslEnums.DslParamKey;
import com.ralvivan.DslEnums.ReportStatus;
import com.ralvivan.DslEnums.StatsInfo.StatsHeader;
import com.ralvivan.DslEnums.StatsInfo.StatsHeader.StatsHeaderKey;
import com.ralvivan.ModemCommandFactory.LogicId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BroadcomPhyServer2 implements ModemServer, Runnable{
	
	public String logTag = "BroadcomPhyServer_VD";
	/**
	 * Monitor held by the poll methods and by every configuration method, so a multi-command
	 * change such as delete-then-add cannot interleave with a poll's command. throttle() sleeps
	 * while this monitor is held, so a waiting configuration call can be delayed by up to a
	 * poller's interval.
	 */
	private Object lock = new Object();
	private int pendingCount =0;
	/**
	 * Result of the most recent PVC or PTM change; processBundle resets it to false at the start
	 * of every call.
	 */
	private boolean lastResult = false;

	private Handler handler;
	/**
	 * "what" code for every report posted through sendDelayedMessage; arg1 carries a DslInfoKind
	 * value and obj usually the bundle list for that kind.
	 */
	public static final int MSG_REPORT = 0x01010101; 
	public static final int MSG_FLAG_TWO = 2; 
	public static final int MSG_FLAG_FOUR = 4;
	public static final long DEFAULT_TIMEOUT_MS = 5 * 60 * 1000; 
	
	private static List<String> activeNames = null;
	private static boolean changingFlag = false;
	
	/**
	 * Parsed rows per command, one map per row, filled by the parser that ModemCommandFactory
	 * returns for each key. They are static, so the constructor empties most of them when an
	 * instance is built.
	 */
	private static List<Map<String, Object>>conditionResults = new ArrayList<Map<String,Object>>();
	private static List<Map<String, Object>>phyResults = new ArrayList<Map<String,Object>>();
	private static List<Map<String, Object>>errorResults = new ArrayList<Map<String,Object>>();
	private static List<Map<String, Object>>bitResults =  new ArrayList<Map<String,Object>>();
	private static List<Map<String, Object>>pvcResults =  new ArrayList<Map<String,Object>>();
	private static List<Map<String, Object>>pbParamResults = new ArrayList<Map<String,Object>>();
	private static List<Map<String, Object>>modeResults = new ArrayList<Map<String,Object>>();
	private static List<Map<String, Object>>vendorResults = new ArrayList<Map<String,Object>>();
	private static List<Map<String, Object>>snrResults = new ArrayList<Map<String,Object>>();
	private static List<Map<String, Object>>hlogResults =  new ArrayList<Map<String,Object>>();
	private static List<Map<String, Object>>qlnResults =  new ArrayList<Map<String,Object>>();


	/**
	 * Per-kind Bundle snapshots that are posted to the handler and returned by fetchBundles.
	 * copyToBundles rebuilds each list from the matching result list while holding that list's own
	 * monitor.
	 */
	private ArrayList<Bundle>phyBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle>errorBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle>bitBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle>conditionBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle>pvcBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle>pbParamBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle>modeBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle>vendorBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle>snrBundles = new ArrayList<Bundle>();
	private ArrayList<Bundle>hlogBundles = new ArrayList<Bundle>();
	
	private ArrayList<Bundle>qlnBundles = new ArrayList<Bundle>();


	/**
	 * These pollers are driven one after another from ModemCommander's thread through runAllPolls.
	 * Only clockPoller and commander are started on threads of their own, by initSocket.
	 */
	private PhyPoller phyPoller = new PhyPoller();
	private ErrorStatsPoller errorPoller = new ErrorStatsPoller();
	private ConditionPoller conditionPoller = new ConditionPoller();
	private BitChannelPoller bitPoller = new BitChannelPoller();
	private PbParamPoller pbParamPoller = new PbParamPoller();
	private VendorPoller vendorPoller = new VendorPoller();
	private SnrPoller snrPoller = new SnrPoller();
	private HlogPoller hlogPoller = new HlogPoller();
	private QlnPoller qlnPoller = new QlnPoller();
	private ModePoller modePoller = new ModePoller();
	
	private ModemCommander commander = new ModemCommander();
	private WanPvcPoller pvcPoller = new WanPvcPoller();
	private ClockTask clockPoller = new ClockTask();
	
	private static int pvcRetryLimit = 3;
	
	private ModemSocket modemSocket ;
	/**
	 * Thread started by connect to execute run(); destroy interrupts it and sets the field to
	 * null.
	 */
	Thread worker = null; 
	/**
	 * Set by processBundle before a change. While it is true, the condition, error, phy, vendor,
	 * pbParam, bit, SNR, Hlog and QLN pollers return without sending anything. ModePoller and
	 * WanPvcPoller ignore it, and a successful poll by either one clears it.
	 */
	private boolean busy = false;
	/**
	 * Number of down-to-up link transitions that ModemCommander has seen; copyWithActiveTimes
	 * writes it into the first condition bundle.
	 */
	private int activeCount = 0;
	
	/**
	 * Set by sendAndParse for the stats commands: it becomes false when a reply has more than 300
	 * lines. Such a reply is not parsed, and the stats pollers then publish nothing for that
	 * cycle.
	 */
	static boolean statsEnabled = true;
	
	static int sequence = 0;
	/**
	 * Wan show failures counted by WanPvcPoller; a success does not reset it. Past five failures
	 * the socket is rebuilt and the counter goes back to zero.
	 */
	private int failCount = 0 ;
	
	public final int STATE_ONE = 1;
	public final int STATE_TWO = 2;
	
	/**
	 * Singleton created lazily by getInstance.
	 */
	private static BroadcomPhyServer2 instance ;

	/**
	 * Keeps the handler that receives every report, then empties the static result lists that may
	 * hold rows from an earlier instance.
	 */
	public BroadcomPhyServer2(Handler myHandler){
		DslLogger.logInfo(logTag, "BroadcomPhyServer初始化"); 
		handler = myHandler;
		if(conditionResults!=null)
			conditionResults.clear();
		if(phyResults!=null)
			phyResults.clear();
		if(errorResults!=null)
			errorResults.clear();
		if(bitResults!=null)
			bitResults.clear();
		if(pvcResults!=null)
			pvcResults.clear();
		if(vendorResults!=null)
			vendorResults.clear();
		if(modeResults!=null)
			modeResults.clear();
		if(snrResults!=null)
			snrResults.clear();
		if(pbParamResults!=null)
			pbParamResults.clear();
		
	}

	//向猫发送命令，并解析返回的数据；
	private synchronized boolean sendAndParse(String strModemCmd,String OpenParseWindowKind,List<Map<String, Object>> listShowRes,int iDelay) throws InterruptedException, IOException{
		
		// Returns false when there is no socket, when an interrupt is pending or when the reply is
		// null. Otherwise the result depends on the command and key. Stats commands are parsed
		// only if the reply has at most 300 lines. The "changepvc" key only scans for the success
		// text. Any other key goes to ModemCommandFactory's parser, which fills listShowRes.
		boolean bRet = false;
			List<String> receivedStringList = null;
			// Replies are waited for at least 100 ms, so the 0 passed by many callers becomes 100.
			if(iDelay < 100)
				iDelay = 100;
			if(modemSocket == null)
				return false;

			// A local copy keeps this whole exchange on one socket reference even if initSocket
			// assigns a new socket to modemSocket meanwhile.
			final ModemSocket modemSoket = modemSocket;

			// Thread.interrupted() clears the flag, so it is set again before returning.
			// ModemPollTask.run relies on that flag to leave its loop.
			if(Thread.interrupted()){
				Thread.currentThread().interrupt();
				{
					
					return false;
				}
			}
			if((receivedStringList= modemSoket.sendCommand(strModemCmd, iDelay))==null){
				DslLogger.logError("打", "收到的数不完整");
				return false;
			}
			
			/**
			 * 当命令收到的数据list大于0，而且不为空的处理
			 */
			int listsize = receivedStringList.size();
			DslLogger.logError("打", "收到的数据大小"+listsize );
			DslLogger.logVerbose(logTag,"handleInteractiveData:receivedStringList.size() = " + receivedStringList.size()); 
			// An empty reply, or one whose first line is blank, leaves bRet false and nothing is
			// parsed.
			if(listsize >0 &&! receivedStringList.get(0).trim().equals(""))
			{
			
				// The condition, error and phy polls all send "adsl info --stats". A reply of,
				// say, 301 lines sets statsEnabled to false and skips parsing. bRet then stays
				// false, and the caller clears its result list.
				if(strModemCmd.equals("BROADCOM_COMM_DSL_MODEM_CONDITION") || strModemCmd.equals("BROADCOM_COMM_DSL_ERR") || strModemCmd.equals("adsl info --stats"))
				{
					if(listsize >300)
						statsEnabled = false;
					else {
						statsEnabled = true;
						bRet = ModemCommandFactory.getLogic(OpenParseWindowKind, listShowRes).parse(OpenParseWindowKind, receivedStringList); 
						}

				}
				else if (OpenParseWindowKind.equals("changepvc"))//切换PVC的时候只检查是否配置成功
				{
					for(int i= 0 ;i<listsize;i++)
					{
						if(receivedStringList.get(i).contains("was configured successfully") )
						{
							bRet = true;
							break ;
						}
					}
				}
				else {
					// The parser object is chosen by the key, not by the command string. The
					// pollers pass the command as the key, except the condition and error polls.
					bRet = ModemCommandFactory.getLogic(OpenParseWindowKind, listShowRes).parse(OpenParseWindowKind, receivedStringList); 
				
				}
			}
		return bRet;
	}

	
	/**
	 * Replaces the contents of bundles with one Bundle per map, copying every entry as a String
	 * while holding the bundles list's monitor. An entry whose value is not a String fails the
	 * cast; its stack trace is printed and that entry is left out. A null maps list leaves bundles
	 * empty.
	 */
	private void copyToBundles(List<Map<String, Object>>maps,List<Bundle>bundles){
		if(bundles != null){

			synchronized(bundles){
				bundles.clear();
				if(maps != null){
					for(Map<String, Object> map:maps){
						Bundle bundle = new Bundle();
						for(Map.Entry<String,Object> entry : map.entrySet()){
							try{
								bundle.putString(entry.getKey(), (String)entry.getValue());
								
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						bundles.add(bundle);
					}
				}
			}
		}
	}

	
	
	/**
	 * Rebuilds the ptm0 WAN link. It deletes the old service and the interface, then re-adds the
	 * interface, with vlanMux enabled unless the new value is "-". Finally it adds a bridge
	 * service, tagged with the VLAN when one is given. The result is true if the final add reports
	 * success or, failing that, if a following "wan show" reply contains the success text.
	 */
	private  Boolean changePtm(String Name,String oldVlanValue,String VLANvlaue) throws InterruptedException 
	{
		synchronized(lock){
			String cmdSend2Modem = null;	
			
			Log.e(logTag, "adsl info --    获取到与斥变量　　　　----change PTM");
			// Re-arms the wan show poll; it is re-armed again after the change, so the next
			// commander cycle republishes the PVC list.
			pvcPoller.resetIdle();
			if(Name==null || VLANvlaue ==null)
				return false;
			if(Name.length()==0||VLANvlaue.length()==0)
				return false;
			// Rejecting whitespace and control characters keeps the VLAN value a single argument
			// once it is spliced into the modem command.
			if(!isCliArgument(VLANvlaue))
				return false;
			
			boolean retBoolean= false;	
			List<String> receivedStringList = null;
			
			// The old VLAN value picks the service name to delete: "-" means ptm0, anything else
			// means ptm0.0. A null oldVlanValue is treated as "-".
			if(oldVlanValue==null || oldVlanValue.equals("-"))
			{
				cmdSend2Modem = "wan delete service ptm0"; 
			}
			else 
			{
				cmdSend2Modem = "wan delete service ptm0.0"; 
			}
			DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
			try {
				// Replies to the delete and add-interface steps are not checked; only the final
				// add service step, or the "wan show" fallback, decides the result.
				sendAndParse(cmdSend2Modem, "changepvc",null, 0);					
				cmdSend2Modem = "wan delete interface ptm 0 --priority both"; 
				DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
				sendAndParse(cmdSend2Modem, "changepvc",null, 0);
				
				// "-" for the new value means no VLAN: the interface is added without vlanMux and
				// the service without --vlan.
				if (VLANvlaue.equals("-")) 
				{
					cmdSend2Modem = "wan add interface ptm 0 --priority normal";					
				}
				else
				{
					cmdSend2Modem = "wan add interface ptm 0 --priority normal --vlanMux   enable";
				}
				DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
				sendAndParse(cmdSend2Modem, "changepvc",null, 0);
				
				
				if (VLANvlaue.equals("-")) 
				{
					cmdSend2Modem = "wan add service ptm0/ --protocol bridge";
				}
				else
				{
					cmdSend2Modem = "wan add service ptm0/ --protocol bridge " + " --vlan " + VLANvlaue;
				}
				
				
				DslLogger.logVerbose("doOperationChangePTM$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
				retBoolean = sendAndParse(cmdSend2Modem, "changepvc",null, 0);					
				if(retBoolean)
				{
					String mString = "PTM设置成功";
					DslLogger.logVerbose("doOperationChangePTM$$$$$$$$$", "PTM设置结果"+ mString);
					
				}
				else
				{
					// The add command's own reply may lack the success text, so a separate "wan
					// show" is scanned for it as a second chance.
					retBoolean = sendAndParse("wan show", "changepvc",null, 0);		
					if(retBoolean){
						String mString = "PTM设置成功";
						DslLogger.logVerbose("doOperationChangePTM$$$$$$$$$", "PTM设置结果"+ mString);	
						
					}
					else
					{
						String mString = "pTM设置失　败";
						DslLogger.logVerbose("doOperationChangePTM$$$$$$$$$", "PTM设置结果"+ mString);	
						
					}	
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Waits 1 s while still holding lock before re-arming the wan show poll, which delays
			// the next PVC read.
			Thread.sleep(1000);		
			pvcPoller.resetIdle();
			DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
			Log.e(logTag, "adsl info --    发送消息更新数据　　　　----change pvc");
			return retBoolean;
		} 
	}
	
	
	/**
	 * True only for a non-empty string with no whitespace or ISO control characters: "35" passes,
	 * while "8 35" and "" fail. Callers use it before splicing a value into a space-separated
	 * modem command.
	 */
	private static boolean isCliArgument(String value)
	{
		if(value==null||value.length()==0)
			return false;
		for(int i=0;i<value.length();i++)
		{
			char c = value.charAt(i);
			if(Character.isWhitespace(c)||Character.isISOControl(c))
				return false;
		}
		return true;
	}
	
	/**
	 * Builds a delete command for an old connection named prefix-number. Type 1 deletes the
	 * interface and type 2 the service, whose index izu is the number after the dash minus one.
	 * For "aal5-1" with VPI 8 and VCI 35, type 1 gives "wan delete interface atm 0.8.35" and type
	 * 2 gives "wan delete service atm0". Other types, and names containing neither "aal" nor
	 * "pppoa", yield null. The name must have a numeric part after the first dash.
	 */
	private String buildDeleteCommand(int type,String Oldname,String OldVpi,String OldVci)
	{
		String cmdSend2Modem = null;
		String[] mes = Oldname.split("-"); 
		int izu = Integer.parseInt(mes[1])-1;
		switch(type)
		{
			case 1:   //delete interface
				if(Oldname.contains("aal") )
				{
					cmdSend2Modem = "wan delete interface atm 0." + OldVpi +"."+OldVci; 
				}
				else if (Oldname.contains("pppoa") )
				{
					cmdSend2Modem = "wan delete interface pppoa 0." + OldVpi +"."+OldVci; 
				}
				break;
			case 2:    //delete service
				if(Oldname.contains("aal") )
				{
					cmdSend2Modem = "wan delete service atm" +izu; 
				}
				else if (Oldname.contains("pppoa") )
				{
					cmdSend2Modem = "wan delete service pppoa" +izu; 
				}
				break;
			default:
				break;
		}
		
		return cmdSend2Modem ;
	}
	/**
	 * Same naming rule as buildDeleteCommand. For "pppoa-2" with VPI 0 and VCI 32, type 1 gives
	 * "wan add interface atm 0.0.32 --linktype PPPoA --encap llc". Type 2 gives "wan add service
	 * atm1/0_0_32 --protocol pppoa" with username, password, firewall, NAT and connid 0. An "aal"
	 * name gets an eoa interface and a bridge service instead.
	 */
	private String buildAddCommand(int type,String name,String Vpi,String Vci,String username ,String password)
	{
		String[] mes = name.split("-"); 
		int izu = Integer.parseInt(mes[1])-1;
		String cmdSend2Modem =null;
		switch(type)
		{
		case 1:   //add interface
			if(name.contains("aal") )
			{
				cmdSend2Modem = "wan add interface atm 0." + Vpi +"."+Vci + " --linktype eoa" ;
			}
			else if (name.contains("pppoa") )
			{
				cmdSend2Modem = "wan add interface atm 0." + Vpi +"."+Vci + " --linktype PPPoA "+" --encap llc"; 
			}
			break;
		case 2:  // add service
			if(name.contains("aal") )
			{
				cmdSend2Modem = "wan add service atm" + izu +"/0_" + Vpi +"_"+Vci +" --protocol bridge" ;
			}
			else if (name.contains("pppoa") )
			{
				cmdSend2Modem =	"wan add service atm" + izu +"/0_" + Vpi +"_"+Vci
					+ " --protocol pppoa"
					+ " --username "+ username 
					+ " --password "+ password
					+" --firewall enable"
					+" --nat enable"
					+ " --connid 0" ;  
			}
			break;
		default:
			break;
		}
		return cmdSend2Modem;
	}
	
	/**
	 * Moves the connection that processBundle found as aal5-1 or pppoa-1 to the new name's type
	 * and VPI/VCI. If an old VPI and VCI are known, it deletes the old service, then the old
	 * interface, then adds the new interface and service. It waits up to 1 s for delete replies
	 * and 1.5 s for add replies. A username or password is optional, but when given it must pass
	 * isCliArgument. Success is decided as in changePtm.
	 */
	private Boolean changePvcWithRouteMode(String Oldname,String Oldvpi,String Oldvci,String Name,String Vpi,String Vci,String username ,String password) throws InterruptedException 
	{
		synchronized(lock)
		{
			synchronized(lock){
			Log.e(logTag, "adsl info --    获取到与斥变量带路由切换　　　　----change pvc");
			Log.e(logTag, "oldname="+Oldname +"Oldvpi=" +Oldvpi+"Oldvci=" +Oldvci+"Name=" +Name+"NewVpi=" + Vpi + "NewVci=" + Vci+ "user="+username +"Pass="+"******");
			pvcPoller.resetIdle();
			if(Name==null || Vpi ==null || Vci ==null)
				return false;
			if(Name.length()==0||Vpi.length()==0||Vci.length()==0)
				return false;			
			if(!isCliArgument(Vpi)||!isCliArgument(Vci))
				return false;
			if((username!=null&&!isCliArgument(username))||(password!=null&&!isCliArgument(password)))
				return false;
			boolean retBoolean= false;	
			String cmdSend2Modem = null;	
			
			try { 
				// "-" in either old value means there is no old connection to remove.
				// processBundle passes "-" when no aal5-1 or pppoa-1 row was found.
				if (!((Oldvpi.equals("-")) || (Oldvci.equals("-")))) {
					
					cmdSend2Modem = buildDeleteCommand(2,Oldname,Oldvpi,Oldvci);
					DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
					sendAndParse(cmdSend2Modem, "changepvc",null, 1000);
					
					cmdSend2Modem = buildDeleteCommand(1,Oldname,Oldvpi,Oldvci);
					DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
					sendAndParse(cmdSend2Modem, "changepvc",null, 1000);
				}
				
				cmdSend2Modem =buildAddCommand(1,Name,Vpi,Vci,username,password);
				DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
				sendAndParse(cmdSend2Modem, "changepvc",null, 1500);
				
				cmdSend2Modem = buildAddCommand(2,Name,Vpi,Vci,username,password);
				// 日志中不输出密码
				DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+buildAddCommand(2,Name,Vpi,Vci,username,"******"));
				retBoolean = sendAndParse(cmdSend2Modem, "changepvc",null, 1500);
				if(retBoolean)
				{
					String mString = "PVC设置成功";
					DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果"+ mString);
					
				}
				else
				{
					retBoolean = sendAndParse("wan show", "changepvc",null, 1000);
					
					if(retBoolean){
						String mString = "PVC设置成功";
						DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果"+ mString);						
					}
					else
					{
						String mString = "PVC设置失　败";
						DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果"+ mString);
					}				
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			Thread.sleep(1000);		
			pvcPoller.resetIdle();
			Log.e(logTag, "adsl info --    发送消息更新数据　　　　----change pvc");
			return retBoolean;
			} 
		}
	}
	
	/**
	 * Moves the named bridge PVC to a new VPI/VCI. For "aal5-2" moving from 8/35 to 0/33 the
	 * commands are: "wan delete service atm1", "wan delete interface atm 0.8.35", "wan add
	 * interface atm 0.0.33 --linktype eoa" and "wan add service atm1/0_0_33 --protocol bridge".
	 * With an old VPI of "-", only the two add commands are sent.
	 */
	private Boolean changePvc(String Name,String Oldvpi,String Oldvci,String Vpi,String Vci) throws InterruptedException 
	{
		synchronized(lock)
		{
			synchronized(lock){
			Log.e(logTag, "adsl info --    获取到与斥变量　　　　----change pvc");
			pvcPoller.resetIdle();
			if(Name==null || Vpi ==null || Vci ==null)
				return false;
			if(Name.length()==0||Vpi.length()==0||Vci.length()==0)
				return false;
			if(!isCliArgument(Vpi)||!isCliArgument(Vci))
				return false;
			
			String[] mes = Name.split("-"); 
			int	izu =Integer.parseInt(mes[1])-1;
			
			String cmdSend2Modem = null;	
			cmdSend2Modem = "adsl start --up";
			if(Oldvpi.equals("-")||Oldvpi.equals("-"))
			{
				cmdSend2Modem = "wan add interface atm 0." + Vpi +"."+Vci + " --linktype eoa" ;
			}
			else 
			{
				cmdSend2Modem = "wan delete service atm" + izu;
			}
			
			
			boolean retBoolean= false;	
			List<String> receivedStringList = null;

			
			try {
				if (!(Oldvpi.equals("-") || Oldvpi.equals("-"))) {
					DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
					sendAndParse(cmdSend2Modem, "changepvc",null, 0);
					
					cmdSend2Modem = "wan delete interface atm 0." + Oldvpi +"."+Oldvci; 
					DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
					sendAndParse(cmdSend2Modem, "changepvc",null, 0);

					cmdSend2Modem = "wan add interface atm 0." + Vpi +"."+Vci + " --linktype eoa" ; 
				}
				DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
				sendAndParse(cmdSend2Modem, "changepvc",null, 0);
				
				cmdSend2Modem = "wan add service atm" + izu +"/0_" + Vpi +"_"+Vci +" --protocol bridge" ;			
				DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
				retBoolean = sendAndParse(cmdSend2Modem, "changepvc",null, 0);
				
				
				if(retBoolean)
				{
					String mString = "PVC设置成功";
					DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果"+ mString);
					
				}
				else
				{
					retBoolean = sendAndParse("wan show", "changepvc",null, 0);
					
					if(retBoolean){
						String mString = "PVC设置成功";
						DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果"+ mString);						
					}
					else
					{
						String mString = "PVC设置失　败";
						DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "PVC设置结果"+ mString);
					}				
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			
			Thread.sleep(1000);		
			pvcPoller.resetIdle();
			DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
			Log.e(logTag, "adsl info --    发送消息更新数据　　　　----change pvc");
			return retBoolean;
			} 
		}
	}
	
	
	//PVC多于2组时，删除多余的PVC
	public boolean deleteExtraPvcs() throws InterruptedException 
	{
		synchronized(lock)
		{
			
			String cmdSend2Modem = null;	
			boolean retBoolean= false;	

			// Runs only when the last wan show parse held more than two rows; it reads pvcResults,
			// not pvcBundles. Each row whose name contains none of "pppo", "ptm0" and "aal5-1",
			// and whose VPI and VCI are known, gets its service and then its interface deleted. An
			// IOException returns false at once. Otherwise the result is true after the loop, and
			// the wan show poll is re-armed to publish the reduced list.
			if(pvcResults!=null&&pvcResults.size()>2) {
				Log.v(logTag, "PVC值有多组需要删除");
				for(int i=0;i<pvcResults.size();i++) {
					String Name = (String) pvcResults.get(i).get("name");
					String Oldvpi = (String) pvcResults.get(i).get("VPI");
					String Oldvci = (String) pvcResults.get(i).get("VCI");
					
					cmdSend2Modem = null;	
					Log.e(logTag, "adsl info --    获取到与斥变量　　　　----doDelete6Pvc  pvc");
					if(!Name.contains("pppo")&&!Name.contains("ptm0")&&!Name.contains("aal5-1")) {
						String[] mes = Name.split("-"); 
						int	izu =Integer.parseInt(mes[1])-1;
						
						try {
							if (!((Oldvpi.equals("-")) || (Oldvci.equals("-")))) {
								cmdSend2Modem = "wan delete service atm" + izu; 
								DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
								sendAndParse(cmdSend2Modem, "changepvc",null, 1000);
								
								cmdSend2Modem = "wan delete interface atm 0." + Oldvpi +"."+Oldvci; 
								DslLogger.logVerbose("doOperationChangePvc$$$$$$$$$", "cmdSend2Modem"+cmdSend2Modem);
								sendAndParse(cmdSend2Modem, "changepvc",null, 1000);
								
							}
						}catch (IOException e) {
							e.printStackTrace();
							return false;
						}
						
						// The 500 ms pause follows every row that passed the name filter, even one
						// whose VPI/VCI was "-" and sent nothing.
						Thread.sleep(500);		
					}
					
				}
				
				retBoolean=true;
				pvcPoller.resetIdle();
				Log.e(logTag, "adsl info --   删除6组后 重新发送消息更新数据　　　　----change pvc");
				
				
			}
			
			return retBoolean;
		}
	}
	
	private Boolean changeModemMode(int ChangeModemOrder) throws InterruptedException 
	{
		synchronized(lock)
		{
			Log.e(logTag, "adsl info --    获取到与斥变量　　　　----change mode");
			String strCmd2Profile = null;
			// Bits 0x8000 down to 0x0100 of ChangeModemOrder each append a letter group to --mod.
			// The hex digits after the first two become the profile. For 0x817F the hex string is
			// "817f", so the profile is "0x7f", and bits 0x8000 and 0x0100 give "adsl configure
			// --mod dv --profile 0x7f". Zero, and values below 0x100 (fewer than three hex
			// digits), return false before anything is sent.
			if(ChangeModemOrder == 0)
				return false;
			strCmd2Profile = Integer.toHexString(ChangeModemOrder);
			if(strCmd2Profile.length()<3)
				return false;
			strCmd2Profile = "0x" + strCmd2Profile.substring(2);
			boolean retBoolean= false;	
			List<String> receivedStringList = null;
		
			String strCmd2Modem = "adsl configure --mod ";
			if((ChangeModemOrder&0x8000)!=0)
				strCmd2Modem = strCmd2Modem + "d";
			if((ChangeModemOrder&0x4000)!=0)
				strCmd2Modem = strCmd2Modem + "l";
			if((ChangeModemOrder&0x2000)!=0)
				strCmd2Modem = strCmd2Modem + "t";
			if((ChangeModemOrder&0x1000)!=0)
				strCmd2Modem = strCmd2Modem + "2";
			if((ChangeModemOrder&0x0800)!=0)
				strCmd2Modem = strCmd2Modem + "p";
			if((ChangeModemOrder&0x0400)!=0)
				strCmd2Modem = strCmd2Modem + "e";
			if((ChangeModemOrder&0x0200)!=0)
				strCmd2Modem = strCmd2Modem + "mM3M5";
			// The --profile argument is added only together with the 0x0100 letter; without that
			// bit the profile value is computed but not sent.
			if((ChangeModemOrder&0x0100)!=0)
				strCmd2Modem = strCmd2Modem + "v" + " --profile " + strCmd2Profile;

			try {
				// The socket is called directly rather than through sendAndParse, so no reply is
				// parsed. Only the "adsl profile --save" reply counts: any non-null reply is
				// success. The mode poll is then re-armed so the new profile is read back.
				receivedStringList = modemSocket.sendCommand(strCmd2Modem, 1000);
				receivedStringList = modemSocket.sendCommand("adsl profile --save", 1000);
				if(receivedStringList != null)
					retBoolean = true;
			} catch (IOException e) {
				e.printStackTrace();
				retBoolean = false;
			}	
			Thread.sleep(1000);	
			modePoller.resetIdle();
			Log.e(logTag, "adsl info --    发送消息更新数据　　　　----change mode");
			return retBoolean;
		}
	}

	
	private Boolean restoreDefault() throws InterruptedException
	{
		synchronized(lock)
		{
			boolean retBoolean= false;	
			String strCmd2Modem = "restoredefault";
			List<String> receivedStringList = null;
			try {
				// Waits up to 10 s for the reply, then sleeps 60 s while holding lock, so every
				// poll that needs the lock waits until the socket has been rebuilt. Sending counts
				// as success even if the reply is null; only an IOException gives false.
				receivedStringList = modemSocket.sendCommand(strCmd2Modem, 10000);
				retBoolean = true;
				Thread.sleep(60000);				
				initSocket();
				pvcPoller.resetIdle();
				modePoller.resetIdle();
			} catch (IOException e) {
				e.printStackTrace();
				retBoolean = false;
			}	
			return retBoolean;
		}
	}

	/**
	 * Reports InitJustStart, creates a new ModemSocket, disconnects it and connects. A refused
	 * connect, or any exception other than an interrupt, is reported as InitError with a reason
	 * and returns false. An interrupt returns false without a report. On success it reports
	 * InitSuccess and starts the clock and commander threads unless they are already alive, so a
	 * repeated call does not duplicate them. Every report is posted with a 500 ms delay.
	 */
	public boolean initSocket() 
	{   
		sendDelayedMessage(MSG_REPORT, DslInfoKind.Report.getValue(), ReportStatus.InitJustStart.getValue(), null);
		modemSocket = ModemSocket.create("Broadcom_VD");
		modemSocket.disconnect();
		
		try {
			boolean b = modemSocket.connect();
			if(!b){
				sendDelayedMessage(MSG_REPORT, DslInfoKind.Report.getValue(), ReportStatus.InitError.getValue(), new ReportPayload("Login fault", "").build());
				modemSocket.disconnect();
				return false;
			}
			
		} catch (InterruptedException e1) {
			e1.printStackTrace(); 
			DslLogger.logInfo(logTag, "initSocket:PhyServer初始化线程检测到Interrupt，退出");
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			sendDelayedMessage(MSG_REPORT, DslInfoKind.Report.getValue(), ReportStatus.InitError.getValue(), new ReportPayload("Xdsl init fault,reason unknown", "").build());
			modemSocket.disconnect();
			return false;
		}
		
		
		if(modemSocket == null){
			sendDelayedMessage(MSG_REPORT, DslInfoKind.Report.getValue(), ReportStatus.InitError.getValue(), new ReportPayload("Xdsl init fault,reason unknown", "").build());
			return false;
		}

		sendDelayedMessage(MSG_REPORT, DslInfoKind.Report.getValue(), ReportStatus.InitSuccess.getValue(), null);

		if(!clockPoller.isThreadAlive())
			clockPoller.startThread();
		if(!commander.isThreadAlive())
			commander.startThread();
	
		return true;
	}
	
	/**
	 * Body of the worker thread started by connect. It resets the parsers, the remembered link
	 * state, the armed flags of the PVC, vendor and mode polls and activeCount, clears four
	 * pollers' data, then initializes the socket. The worker ends when initSocket returns, while
	 * the clock and commander threads it started keep running.
	 */
	@Override
	public void run()
	{
		ModemCommandFactory.resetLogics();
		commander.lastMode=false;
		pvcPoller.idle=true;
		vendorPoller.idle=true;		
		activeCount=0;
		modePoller.idle=true;
		pvcPoller.onStop();
		conditionPoller.onStop();
		bitPoller.onStop();
		phyPoller.onStop();
		initSocket();			
	}
	
	/**
	 * Goes through getInstance; the handler given here matters only if no instance exists yet.
	 */
	@Override
	public void init(Handler lisener){
		getInstance(lisener,modemSocket);
	}
	
	/**
	 * Creates the single instance on first use with that call's handler; later calls keep the
	 * first handler. Every call resets the ModemCommandFactory parsers.
	 */
	public static BroadcomPhyServer2 getInstance(Handler myHandler,ModemSocket mSocket)
	{
		if(instance==null)
			instance = new BroadcomPhyServer2(myHandler);
		ModemCommandFactory.resetLogics();
		return instance;
	}
	
	/**
	 * Starts a new worker only when none exists or the previous one has finished, so repeated
	 * calls during initialization start nothing.
	 */
	@Override
	public void connect(){

		if((worker == null) ||(!worker.isAlive())){
			worker = new Thread(this,"BroadcomPhyServer.initSocket");
			worker.start();	//开启工作线程
		}
	}

	/**
	 * Dispatches on the operation name stored under "EnumXdslOperations". Every change case except
	 * Delete6Pvc sets busy first, pausing the stats polls until a later successful wan show or
	 * profile show poll clears it. Any exception returns false; that includes an unknown operation
	 * name and a missing Name parameter, and busy may already be set at that point.
	 */
	@Override
	public Boolean processBundle(Bundle bundle)
	{		
		lastResult = false;
		try{
			DslOperation op = DslOperation.valueOf(bundle.getString("EnumXdslOperations"));
			switch(op){
				case ChangeModemMode:
					busy = true;
					int order =  bundle.getInt("order");
					return changeModemMode(order);					
					
				case ChangeModemPvc:
				{
					busy = true;
					// Resets the shared retry counter that WanPvcPoller increments on each failed
					// wan show, so counting starts again for this change.
					DslEnums.pvcRetryCount = 0;
					String oldvpi = "-";
					String oldvci = "-";
					String pvcName = bundle.getString(DslParamKey.Name.name()).trim();
					String vpi = bundle.getString(DslParamKey.Vpi.name());
					String vci = bundle.getString(DslParamKey.Vci.name());
					// Old VPI and VCI come from the last published PVC list and default to "-"
					// when no row has this name, which makes changePvc skip its delete steps. If
					// several rows share the name, the last one wins.
					for(int i = 0; i<pvcBundles.size();i++){
						String namTempString = (String) pvcBundles.get(i).get("name");
						if(pvcName.equals(namTempString)){
							oldvci = (String) pvcBundles.get(i).get("VCI");
							oldvpi = (String) pvcBundles.get(i).get("VPI");
						}
					}
			
					DslLogger.logVerbose("changeValue～～～～～～～～", "PVC设置"+oldvpi+"  /"+oldvci+"改为："+vpi+"/"+vci);
					lastResult =  changePvc(pvcName,oldvpi,oldvci,vpi,vci);
					
					return lastResult;
				}
				// Can block for more than a minute, because restoreDefault sleeps 60 s after the
				// command.
				case Restorede:
				{
					busy = true;
					Boolean bb = restoreDefault();
					return bb;
				}
					
				case ChangeModemPtm:
				{
					busy = true;
					DslEnums.pvcRetryCount = 0;
					String oldvlanValue = null;
					String name = bundle.getString(DslParamKey.Name.name()).trim();
					// The old VLAN is read from the VPI column of the matching row. It stays null
					// when no row matches, and changePtm treats null like "-".
					for( int i = 0; i<pvcBundles.size();i++){
						String namTempString = (String) pvcBundles.get(i).get("name");
						if(name.equals(namTempString)){
							oldvlanValue = (String) pvcBundles.get(i).get("VPI");
						}
					}
					String vlanValue = bundle.getString(DslParamKey.Vpi.name());
					DslLogger.logVerbose("changeValue～～～～～～～～", "Ptm设置"+name+"~"+vlanValue);
					lastResult =  changePtm(name,oldvlanValue,vlanValue);
					
					return lastResult;
				}
				// Leaves busy unchanged, so the stats polls go on while the extra PVCs are
				// deleted.
				case Delete6Pvc:{
					boolean reb = false;
					reb = deleteExtraPvcs();
					return reb;
					
				}
				case ChangeModemPvcHaveRouteModeSwitch:{
					busy = true;
					DslEnums.pvcRetryCount = 0;
					String oldvpi = "-";
					String oldvci = "-";
					String oldname = "-";
					
					String n1 = bundle.getString(DslParamKey.Name.name()).trim();
					String vpi1 = bundle.getString(DslParamKey.Vpi.name());
					String vci1 = bundle.getString(DslParamKey.Vci.name());
					String username = bundle.getString(DslParamKey.Username.name());
					String password = bundle.getString(DslParamKey.Password.name());
					// The old connection is the row named aal5-1 or pppoa-1, whatever new name was
					// requested. That row's name decides which delete commands buildDeleteCommand
					// produces.
					for(int i = 0; i<pvcBundles.size();i++){
						String namTempString = (String) pvcBundles.get(i).get("name");
						if(namTempString.equals("aal5-1") || namTempString.equals("pppoa-1"))
						{
							oldname = namTempString;
							oldvci = (String) pvcBundles.get(i).get("VCI");
							oldvpi = (String) pvcBundles.get(i).get("VPI");
						}
			
					}
			
					DslLogger.logVerbose("changeValue～～～～～～～～", "PVC设置"+oldvpi+"  /"+oldvci+"改为："+vpi1+"/"+vci1);
					lastResult =  changePvcWithRouteMode(oldname, oldvpi, oldvci,n1,vpi1,vci1,username,password);
					return lastResult;									
				}
					
					default:
						return false;
			}																								
		}catch(Exception e){
			return false;
		}
	}

	
	/**
	 * Returns the live bundle list for a kind, not a copy. Most kinds give null while their list
	 * is empty, but Pvc and ModemMode return the list even when empty. Kinds without a case,
	 * HLOGinfo and QLNinfo among them, give null.
	 */
	@Override
	public ArrayList<Bundle> fetchBundles(DslInfoKind kind) {
		if(kind != null){
			switch(kind){
			
			case  Params:
				if(phyBundles.isEmpty())
					return null;
				return phyBundles;
			case Condtion:
				if(conditionBundles.isEmpty())
					return null;
				return conditionBundles;
			case ErrorStatistics:
				
				if(errorBundles.isEmpty())
					return null;
				return errorBundles;
			case ChannelBits:
				
				if(bitBundles.isEmpty())
					return null;
				return bitBundles;
			case Pvc:
				
				return pvcBundles;
				
			case PbParam:
				
				if(pbParamBundles.isEmpty())
					return null;
				return pbParamBundles;
			case ModemMode:
				return modeBundles;
			case DsLAN:				
				if(vendorBundles.isEmpty())
					return null;
				return vendorBundles;
			case SNRinfo:
				if(snrBundles.isEmpty())
					return null;
				return snrBundles;
			default:
				break;
			}
		}
		return null;
	}
		
	/**
	 * Narrows the long arguments to int and posts the message 500 ms later. obj is the same list
	 * the pollers rebuild, so the receiver sees whatever it holds when the message is handled. The
	 * clock's elapsed milliseconds wrap to negative beyond 2^31-1, about 24.8 days. Nothing is
	 * sent while handler is null.
	 */
	private void sendDelayedMessage(long what, long arg1, long arg2, Object obj) {
		if (handler!=null) {
			Message msgMessage = handler.obtainMessage((int)what, (int)arg1, (int)arg2, obj);
			handler.sendMessageDelayed(msgMessage, 500);
		}
	}
	
	/**
	 * Interrupts the worker, asks the clock and commander threads to stop (their loops call onStop
	 * when they see the interrupt), sends "quit" with a 500 ms wait and disconnects.
	 */
	@Override
	public void destroy(){
		
			DslLogger.logWarn(logTag, "closeServer");

			if(worker!=null && (!worker.isInterrupted())){
				worker.interrupt();
				worker = null;
			}
			if(clockPoller!=null)
				clockPoller.stopThread();
			if(commander!=null)
				commander.stopThread();
			if(modemSocket!=null)	{
				try {
					modemSocket.sendCommand("quit",500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				modemSocket.disconnect();
			}
	}
	
	
	/**
	 * Copies like copyToBundles, then stores activeCount as a string in the first bundle. The key
	 * is the entry at the idActivedTimes position of StatsHeader.ACTIVED_TIMES_NAMES. An empty
	 * result is logged and left unstamped.
	 */
	private void copyWithActiveTimes(List<Map<String, Object>>maps,List<Bundle>bundles){
		if(bundles!=null)
		{
			copyToBundles(maps, bundles);
			if(bundles.size() ==0 )
			{
				Log.v(logTag, "LB.SIZE  =   0((((((((((((((((");
				return;
			}
			if(bundles.get(0)!=null)
			{
				String[] strArrayActivedTimes = StatsHeader.ACTIVED_TIMES_NAMES;
				String StrKeyActiviedTimes = strArrayActivedTimes[StatsHeaderKey.idActivedTimes.ordinal()];
				
				bundles.get(0).putString(StrKeyActiviedTimes, String.valueOf(activeCount));
				
			}
			
		}

	}
	
	/**
	 * 
	 * BIT数据的获取
	 * 
	 *
	 */
	
	public class BitChannelPoller extends ModemPollTask {
		/**
		 * Records whether the empty result has already been published since the link went down, so
		 * a down link is reported once rather than on every cycle.
		 */
		boolean idle = false;
		int bitCount = 0x01;
		public BitChannelPoller()
		{
			super();
		}
		@Override
		public void runOnce() throws InterruptedException, IOException {
			synchronized(lock)
			{
				if(busy)
					return;						
				Log.e(logName, "adsl info --    获取到与斥变量　　　　----BIT");
				// Spaces this poller's runs at least intervalMs (2 s) apart; the sleep happens
				// while lock is held.
				throttle();				
				// Parser state for the condition key id; before any parse this may be null, and
				// then the cycle does nothing.
				ModemCondition modemCondition = (ModemCondition) ModemCommandFactory.getLogicById(LogicId.idDslConfig);
				DslLogger.logVerbose(logName, "===============mresultChannelbit() = "+ bitResults.size()); 
				if(modemCondition!=null)
				{
					if(modemCondition.isLinkUp() )
					{
						boolean cmdSuccess = sendAndParse("adsl info --Bits", "adsl info --Bits",bitResults,500);
						if(cmdSuccess)
						{
							DslLogger.logDebug(logName, "^^^^^^^^^^^^^^^^^^^^^^^^\u53d1\u9001\u8fc7\u8981BIT\u56fe\u7684\u547d\u4ee4\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
						}
						else {
							DslLogger.logDebug(logName, "^^^^^^^^^^^^^^^^^^^^^^^^\u8981BIT\u56fe\u7684\u547d\u4ee4\u6ca1\u6709\u53d1\u9001\u6210\u529f\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
							bitResults.clear();
						}
						
						bitCount = bitResults.size();
						if(bitCount ==256 || bitCount == 512 || bitCount == 4096||bitCount == 0 ||bitCount == 4105)
						{
							copyToBundles(bitResults, bitBundles);
							sendDelayedMessage(MSG_REPORT, DslInfoKind.ChannelBits.getValue(), 0, bitBundles);							
						}
						idle = false;
						Log.e(logName, "adsl info --    发送消息更新数据　　　　----Bit");	
					}
					else if (!idle)
					{
						
						// First cycle after the link drops: publishes an empty list once and sets
						// idle, so later down cycles send nothing until the link comes back.
						DslLogger.logDebug(logName, "^^^^^^^^^^^^^^^^^^^^^^^^\u8981BIT\u56fe\u4fe1\u606f\u6e05\u7a7a\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
						bitResults.clear();				
						copyToBundles(bitResults, bitBundles);
						idle = true;

						sendDelayedMessage(MSG_REPORT, DslInfoKind.ChannelBits.getValue(), 0, bitBundles);
						Log.e(logName, "adsl info --    发送消息更新数据　　　　----Bit");
					}
	            }
			}
		}
			
		@Override
		protected void onStop(){			
			// Called when a poller's own loop stops and from ModemCommander's and the worker's
			// cleanup; empties both the parsed rows and the published snapshot.
			bitResults.clear();				
			bitBundles.clear();
		}
	}	
			
			

	public class VendorPoller extends ModemPollTask{
		/**
		 * True means a vendor read is due. A successful read leaves it false. ModemCommander sets
		 * it true on each link-up transition, so vendor data is read about once per link-up, and
		 * failures retry on the next cycle.
		 */
		boolean idle = true;
		
		/**
		 * Publishes only when the parse succeeds, yields rows and contains no "-" value. A "-"
		 * anywhere counts as incomplete data and returns false, which leaves vendorBundles as last
		 * published and retries on the next cycle. A successful parse with no rows returns true
		 * without publishing. An IOException clears both lists.
		 */
		public boolean pollVendor() throws InterruptedException{
			synchronized(lock)

			{			
				boolean result = false;
				try {
					result = sendAndParse("adsl info --vendor", "adsl info --vendor", vendorResults,500);	
					if (result == false) {
						vendorResults.clear();
					}else if (vendorResults.size()!=0)
					{
						Iterator get_vendor_key = vendorResults.iterator();
						boolean retBoolean = true;
						find:while (get_vendor_key.hasNext()) {
							Map<String, Object> hash = (Map<String, Object>) get_vendor_key.next();
							Iterator key_Iterator = hash.keySet().iterator();
							while (key_Iterator.hasNext()) {
								String keyString = (String) key_Iterator.next();

								if (hash.get(keyString).equals("-")) {
									retBoolean = false;
									result=false;
									break find;
								}
							}
						}			
						if(retBoolean) {
							copyToBundles(vendorResults, vendorBundles);
							sendDelayedMessage(MSG_REPORT, DslInfoKind.DsLAN.getValue(), 0, vendorBundles);
							result=true;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					vendorResults.clear();
					copyToBundles(vendorResults, vendorBundles);
				}
				return result;
			} 
		}
		
		@Override
		public void runOnce() throws InterruptedException, IOException {
			// busy is checked before lock is taken, and pollVendor then waits for the lock.
			if(busy) 
				return;  
			if(!idle) 
				return;
			idle = false;
			boolean b1 = pollVendor();
			if(!b1) 
				idle = true;

		}
		
		@Override
		protected void  onStop(){
			vendorResults.clear();
			vendorBundles.clear();
			idle=true;
		}
	}
	/**
	   * 
	   * 进行SNR参数的轮询
	   *
	   */

	  public class SnrPoller extends ModemPollTask {
	      boolean idle = false;
	    
	      /**
	       * Same cycle as BitChannelPoller, using "adsl info --SNR". The 0 delay is raised to 100
	       * ms by sendAndParse.
	       */
	      @Override
	      public void runOnce() throws InterruptedException, IOException {
	          synchronized (lock) {
	              if (busy)
	                  return;
	              throttle();
	              ModemCondition modemCondition = (ModemCondition) ModemCommandFactory
	                      .getLogicById(LogicId.idDslConfig);
	              if (modemCondition != null) {
	                  if (modemCondition.isLinkUp()) {
	                      Log.e(logName, "adsl info --    获取到与斥变量　　　　----SNR");
	                      if (!sendAndParse("adsl info --SNR",
	                              "adsl info --SNR", snrResults, 0)) {
	                          snrResults.clear();
	                      }
	                      int listSize = snrResults.size();
	                      if (listSize == 256 || listSize == 512
	                              || listSize == 4096 || listSize == 0
	                              || listSize == 4105) {
	                          copyToBundles(snrResults, snrBundles);
	                          sendDelayedMessage(MSG_REPORT, DslInfoKind.SNRinfo
	                                  .getValue(), 0, snrBundles);
	                      }
	                      idle = false;
	                      Log.e(logName, "adsl info --    发送消息更新数据　　　　----SNR");

	                  }

	                  else if (!idle) {
	                      DslLogger
	                              .logDebug(logName,
	                                      "^^^^^^^^^^^^^^^^^^^^^^^^\u8981SNR\u56fe\u4fe1\u606f\u6e05\u7a7a\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
	                      snrResults.clear();
	                      copyToBundles(snrResults, snrBundles);
	                      idle = true;

	                      sendDelayedMessage(MSG_REPORT,
	                              DslInfoKind.SNRinfo.getValue(), 0,
	                              snrBundles);
	                      Log.e(logName, "adsl info --    发送消息更新数据　　　　----SNR");
	                  }
	              }
	          }
	      }

	      @Override
	      protected void onStop() {
	          snrResults.clear();
	          snrBundles.clear();
	      }
	  }
	  
	  /**
	   * 
	   * 进行HLOG参数轮询
	   *
	   */

	  public class HlogPoller extends ModemPollTask {
	      boolean idle = false;

	      /**
	       * Same cycle as BitChannelPoller, using "adsl info --Hlog". The data reaches the
	       * receiver only through the message, since fetchBundles has no case for HLOGinfo.
	       */
	      @Override
	      public void runOnce() throws InterruptedException, IOException {
	          synchronized (lock) {
	              if (busy)
	                  return;
	              throttle();
	              ModemCondition modemCondition = (ModemCondition) ModemCommandFactory
	                      .getLogicById(LogicId.idDslConfig);
	              if (modemCondition != null) {
	                  if (modemCondition.isLinkUp()) {
	                      Log.e(logName, "adsl info --    获取到与斥变量　　　　----HLOG");
	                      if (!sendAndParse("adsl info --Hlog",
	                              "adsl info --Hlog", hlogResults, 500)) {
	                          hlogResults.clear();
	                      }
	                      int listSize = hlogResults.size();
	                      if (listSize == 256 || listSize == 512
	                              || listSize == 4096 || listSize == 0
	                              || listSize == 4105) {
	                          copyToBundles(hlogResults, hlogBundles);
	                          sendDelayedMessage(MSG_REPORT, DslInfoKind.HLOGinfo
	                                  .getValue(), 0, hlogBundles);
	                      }
	                      idle = false;
	                      Log.e(logName, "adsl info --    发送消息更新数据　　　　----HLOG");

	                  }

	                  else if (!idle) {
	                      DslLogger
	                              .logDebug(logName,
	                                      "^^^^^^^^^^^^^^^^^^^^^^^^\u8981HLOG\u56fe\u4fe1\u606f\u6e05\u7a7a\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
	                      hlogResults.clear();
	                      copyToBundles(hlogResults, hlogBundles);
	                      idle = true;

	                      sendDelayedMessage(MSG_REPORT,
	                              DslInfoKind.HLOGinfo.getValue(), 0,
	                              hlogBundles);
	                      Log.e(logName, "adsl info --    发送消息更新数据　　　　----HLOG");
	                  }
	              }
	          }
	      }

	      @Override
	      protected void onStop() {
	          hlogResults.clear();
	          hlogBundles.clear();
	      }
	  }
	  
	  /**
	   * 
	   * 进行QLN参数轮询
	   *
	   */

	  public class QlnPoller extends ModemPollTask {
	      boolean idle = false;

	      /**
	       * Same cycle as BitChannelPoller, using "adsl info --QLN". As with Hlog, the data is
	       * delivered only through the QLNinfo message.
	       */
	      @Override
	      public void runOnce() throws InterruptedException, IOException {
	          synchronized (lock) {
	              if (busy)
	                  return;
	              throttle();
	              ModemCondition modemCondition = (ModemCondition) ModemCommandFactory
	                      .getLogicById(LogicId.idDslConfig);
	              if (modemCondition != null) {
	                  if (modemCondition.isLinkUp()) {
	                      Log.e(logName, "adsl info --    获取到与斥变量　　　　----QLN");
	                      if (!sendAndParse("adsl info --QLN",
	                              "adsl info --QLN", qlnResults, 500)) {
	                          qlnResults.clear();
	                      }
	                      int listSize = qlnResults.size();
	                      if (listSize == 256 || listSize == 512
	                              || listSize == 4096 || listSize == 0
	                              || listSize == 4105) {
	                          copyToBundles(qlnResults, qlnBundles);
	                          sendDelayedMessage(MSG_REPORT, DslInfoKind.QLNinfo
	                                  .getValue(), 0, qlnBundles);
	                      }
	                      idle = false;
	                      Log.e(logName, "adsl info --    发送消息更新数据　　　　----QLN");

	                  }

	                  else if (!idle) {
	                      DslLogger
	                              .logDebug(logName,
	                                      "^^^^^^^^^^^^^^^^^^^^^^^^\u8981QLN\u56fe\u4fe1\u606f\u6e05\u7a7a\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
	                      qlnResults.clear();
	                      copyToBundles(qlnResults, qlnBundles);
	                      idle = true;

	                      sendDelayedMessage(MSG_REPORT,
	                              DslInfoKind.QLNinfo.getValue(), 0,
	                              qlnBundles);
	                      Log.e(logName, "adsl info --    发送消息更新数据　　　　----QLN");
	                  }
	              }
	          }
	      }

	      @Override
	      protected void onStop() {
	          qlnResults.clear();
	          qlnBundles.clear();
	      }
	  }
	  
	  public class ModePoller extends ModemPollTask{
			/**
			 * True means a profile read is due. changeModemMode and restoreDefault re-arm it
			 * through resetIdle after they change the modem.
			 */
			boolean idle = true;
			
			@Override
			public void runOnce() {	  	
				if(!idle) return;
				idle = false;
				
				DslLogger.logDebug(logName, "************************开始show  ");
				boolean b = false;
				try {
					b = pollMode();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(!b) {
					idle = true;
				}
				else
				{
					busy = false;
				}
				DslLogger.logDebug(logName, "************************完成 show" );
			}
			
			@Override
			protected void onStop(){
				modeResults.clear();
				modeBundles.clear();
				idle = true;
			}
			
			/**
			 * True only when the parse succeeds and yields at least one row; those rows are copied
			 * and published as ModemMode. A failed parse clears modeResults but leaves modeBundles
			 * as last published.
			 */
			public boolean pollMode() throws InterruptedException, IOException{
				synchronized(lock)
				{
					Log.e(logName, "adsl info --    获取到与斥变量　　　　----mode");
					boolean retB = false;
					retB = sendAndParse("adsl profile --show", "adsl profile --show", modeResults,0);
					if(retB== false)
					{
						modeResults.clear();
					}
					else if (modeResults.size() != 0)
					{
						copyToBundles(modeResults, modeBundles);
						
						sendDelayedMessage(MSG_REPORT, DslInfoKind.ModemMode.getValue(), 0, modeBundles);
						retB = true;
					}
					else {
						retB = false;
					}
					Log.e(logName, "adsl info --    发送消息更新数据　　　　----mode");
					return retB;
				}
			}
			
			public void resetIdle(){
				idle=true;
			}
		}
	  
	
	public class PbParamPoller extends ModemPollTask{

		@Override
		public void runOnce() throws InterruptedException, IOException {
			synchronized(lock)
			{
				if (busy)
					return;
				Log.e(logName, "adsl info --   获取到与斥变量　　　　----PBPARAM");
				boolean bRed = false;
				bRed = sendAndParse("adsl info --pbParams", "adsl info --pbParams",pbParamResults, 0); 
				if(bRed == false)
				{
					pbParamResults.clear();		
				}
				if(bRed)
				{
					copyToBundles(pbParamResults, pbParamBundles);
					sendDelayedMessage(MSG_REPORT, DslInfoKind.PbParam.getValue(), 0, pbParamBundles);
					Log.e(logName, "adsl info --    发送消息更新数据　　　　----PBPARAM");
				}
			}
		}
		
		@Override
		protected void onStop(){
			pbParamResults.clear();
			pbParamBundles.clear();
		}

	}
	 //adsl info --stats 
	public class ConditionPoller extends ModemPollTask{

		@Override
		public void runOnce() throws InterruptedException, IOException {	
			synchronized(lock)
			{
				if(busy)				
					return;
				
				Log.e(logName, "adsl info --stats    获取到与斥变量　　　　----CONDITION");
				boolean bret = false;
				bret = sendAndParse("adsl info --stats", "BROADCOM_COMM_DSL_MODEM_CONDITION",conditionResults ,500);
				if(bret ==true)
				{
					DslLogger.logVerbose("打", "mresultModemConditon"+ conditionResults.size());
				}
				else
				{
					conditionResults.clear();
					Log.e(logName, "adsl info --stats    命令没有收到猫的返回数据！");
				}
				// Publishing also stamps the activation count through copyWithActiveTimes. A reply
				// of more than 300 lines publishes nothing.
				if(statsEnabled && bret){
					copyWithActiveTimes(conditionResults, conditionBundles);
					publishCondition();
				}		
			}
		}
		
		/**
		 * Posts the current conditionBundles as a Condtion report.
		 */
		public void publishCondition(){
			sendDelayedMessage(MSG_REPORT, DslInfoKind.Condtion.getValue(), 0, conditionBundles);			
		}
		
		@Override
		protected void onStop(){
			conditionResults.clear();
			conditionBundles.clear();
		}
		
	}
	
	public class ErrorStatsPoller extends ModemPollTask{

		@Override
		public void runOnce() throws InterruptedException, IOException {
			synchronized(lock)
			{
			
				if(busy)
					return;
				throttle();		
				Log.e(logName, "adsl info --stats    获取到与斥变量　　　　----ERR");
				boolean bret = false;

				bret = sendAndParse("adsl info --stats", "BROADCOM_COMM_DSL_ERR",errorResults,500);			
				if(bret == false)
				{
					Log.e(logName, "adsl info --stats    命令没有收到猫的返回数据！----误码");
					errorResults.clear();
				}
				if(statsEnabled && bret){					
					copyToBundles(errorResults, errorBundles);
					sendDelayedMessage(MSG_REPORT, DslInfoKind.ErrorStatistics.getValue(), 0, errorBundles);
				}
			}
		}
		
		@Override
		protected void onStop(){
			errorResults.clear();
			errorBundles.clear();
		}

	}
	public class PhyPoller extends ModemPollTask{

		@Override
		public void runOnce() throws InterruptedException, IOException {
			synchronized(lock)
			{
				
				if(busy)
					return;	
				Log.e(logName, "adsl info --stats    获取到与斥变量　　　　----PHY");
				throttle();
				boolean bret = false;			
				bret = sendAndParse("adsl info --stats", "adsl info --stats",phyResults,500);			
				if(bret == false)
				{
					Log.e(logName, "adsl info --stats    命令没有收到猫的返回数据！----PHY");
					phyResults.clear();
				}
				if(statsEnabled && bret){					
					copyToBundles(phyResults, phyBundles);
					sendDelayedMessage(MSG_REPORT, DslInfoKind.Params.getValue(), 0, phyBundles);
					Log.e(logName, "adsl info --stats    发送消息更新数据　　　　----PHY");
				}
			}	
		}
		@Override
		protected void onStop(){
			phyResults.clear();
			phyBundles.clear();
		}
	}
	
	// wan show 
	private class WanPvcPoller extends ModemPollTask{
		/**
		 * True means a wan show read is due. A success leaves it false until resetIdle re-arms it;
		 * resetIdle is called around every PVC or PTM change and after a restore.
		 */
		boolean idle = true ;
		/**
		 * Runs wan show only when armed. A failure re-arms it and counts pvcRetryCount and
		 * failCount; a success clears busy. Once failCount reaches 5, the socket is rebuilt and
		 * wan show re-armed instead.
		 */
		@Override
		public void runOnce() throws InterruptedException{
		  	if(!idle) return;
			idle = false;
			DslLogger.logDebug(logName, "************************开始wan show");
			boolean b = pollPvc();
			// Trace: failures one to five re-arm the read and raise failCount to 5. The sixth
			// failure resets failCount to 0 and rebuilds the socket. initSocket runs on the
			// commander thread, and the threads it would start are already alive.
			if(!b && failCount<5)
			{
				idle = true;
				DslEnums.pvcRetryCount++;
				failCount++;
			}
			else if(failCount>=5 && !b)
			{
				failCount = 0;
				idle = true;
				initSocket();
				DslLogger.logDebug(logName, "************************出现猫不向上返数重新初始化Socket%%%%%%%%%%%%%%%%");
			}
			else if(b)
				busy = false;
			
			DslLogger.logDebug(logName, "********isChangePVCnow***********完成wan show"+busy+"" );		
		}
		
		@Override
		protected void onStop(){
			// Also restores pvcRetryLimit to 3 and re-arms the read for the next start.
			pvcResults.clear();
			pvcBundles.clear();
			idle =true;
			pvcRetryLimit = 3;
		}
		
		/**
		 * A success copies and publishes the rows. A failed parse clears pvcResults but keeps
		 * pvcBundles, which processBundle still uses to find old values. An IOException clears
		 * both lists.
		 */
		public boolean pollPvc()throws InterruptedException{
			synchronized(lock){
				Log.e(logName, "adsl info --    获取到与斥变量　　　　----PVC");
				boolean retB = false;			
				try {
					retB = sendAndParse("wan show", "wan show",pvcResults, 0); 				
					DslLogger.logDebug(logName, "mresultModemPvc.size()=="+pvcResults.size()+"retB="+retB);
					if(retB!=false){
					copyToBundles(pvcResults, pvcBundles);
					DslLogger.logVerbose("PVC--------", "mresultModemPvc"+pvcResults);
						sendDelayedMessage(MSG_REPORT, DslInfoKind.Pvc.getValue(), 0, pvcBundles);
						retB = true;
					}
					else{
						pvcResults.clear();
					}
				} catch (IOException e) {
					e.printStackTrace();
					pvcResults.clear();
					copyToBundles(pvcResults, pvcBundles);
				}				
				Log.e(logName, "adsl info --    发送消息更新数据　　　　----PVC");
				return retB;
			} 
		}
		
		public void resetIdle(){
			idle=true;
		}
	}
	
	/** 轮询任务基类：在单独线程中循环执行runOnce()，直到线程被中断 */
	abstract class ModemPollTask implements Runnable{
		/**
		 * Used as both the log tag and the thread name; ModemCommander and ClockTask set their
		 * own.
		 */
		protected String logName = "BroadcomModemAbstrace";
		/**
		 * Minimum spacing enforced by throttle; ModemCommander raises it to 4 s and ClockTask
		 * lowers it to 1 s.
		 */
		protected long intervalMs = 2*1000;    // 2秒

		@Override
		public void run() {
			DslLogger.logWarn(logName, this.logName+"is Startings now");
			while (!Thread.currentThread().isInterrupted()) {
				try {
					if(!Thread.currentThread().isInterrupted()){
						DslLogger.logDebug(logName, this.logName+"::runOnce");
						runOnce();
						continue;
					}
					DslLogger.logDebug(logName, this.logName+"::run isInterrupted，退出");
					onStop();
					return;
				} catch(InterruptedException e){
					e.printStackTrace();
					DslLogger.logDebug(logName, this.logName+"::run 收到中止线程的信号，退出");
					onStop();
					return;
				}catch (IOException e) {
					e.printStackTrace();
					DslLogger.logDebug(logName, this.logName+"::run 异常 "+e.getMessage());
				}
			}
			onStop();
			DslLogger.logDebug(logName, this.logName+"::run 执行完毕，退出");
		}
		public abstract void runOnce()throws InterruptedException, IOException;
		
		long lastRunTime = 0 ; 
		/**
		 * Throws if already interrupted, sleeps for whatever remains of intervalMs since this
		 * task's previous throttle, stamps lastRunTime, and checks the interrupt again. With
		 * intervalMs 2000 and a previous run 700 ms ago it sleeps 1300 ms. The first call, with
		 * lastRunTime 0, does not sleep.
		 */
		protected void throttle() throws InterruptedException{
			if(Thread.currentThread().isInterrupted()){
				final InterruptedException exception = new InterruptedException();
				throw exception;
			}

			final long timeNow = new Date().getTime();
			final long timeSub = timeNow - this.lastRunTime ;
			if(timeSub < this.intervalMs){
				Thread.sleep(this.intervalMs - timeSub);
			}
			this.lastRunTime = new Date().getTime();

			if(Thread.currentThread().isInterrupted()){
				final InterruptedException exception = new InterruptedException();
				throw exception;
			}
		}
		public Thread thread = null;
		/**
		 * Starts a thread only if none is alive and otherwise returns the existing one; it prints
		 * the caller's stack trace each time it is called.
		 */
		public Thread startThread(){
			DslLogger.logDebug(logName, this.logName+"::runAsThread");
			new Exception().printStackTrace();
			
			if(!isThreadAlive()){
				thread = new Thread(this,logName);  
				thread.start();
			}
			return thread;
		}
		public boolean isThreadAlive(){
			boolean retBoolean = false;
			if((thread == null)||(!thread.isAlive())){
				retBoolean = false;
			}else{
				retBoolean = true;
			}
			return retBoolean;
		}
		
		/**
		 * Only interrupts the running thread and does not wait for it to end; always returns true.
		 */
		public boolean stopThread(){
			DslLogger.logDebug(logName, this.logName+"::StopThisThread as below");
			if((thread != null)&&(thread.isAlive())){
				thread.interrupt();
			}
			return true;
		}
		
		protected void onStop(){	
		
		}

		protected void sendMessage(int iWhat) {
			if (handler != null) {
				Message msg = handler.obtainMessage(iWhat);
				handler.sendMessage(msg);
			}
		}

		protected void sendMessageWithObject(int iWhat, Object object) {
			if (handler != null) {
				Message msg = handler.obtainMessage(iWhat, object);
				handler.sendMessage(msg);
			}
		}

		protected void sendMessageWithArgs(int iWhat, int arg1, int arg2, Object object) {
			if (handler != null) {
				Message msg = handler.obtainMessage(iWhat, object);
				handler.sendMessage(msg);
			}
		}
		
		ArrayList<Map<String, Object>> resultMaps = new ArrayList<Map<String, Object>>();

		ArrayList<Bundle> resultBundles = new ArrayList<Bundle>();
		
		public ArrayList<Bundle> getResultBundles() {
			return resultBundles;
		}
	}
	
	private class ModemCommander extends ModemPollTask{

	    /**
	     * A cycle of runAllPolls is spaced at least 4 s by its throttle, which exceeds the 2 s
	     * interval of the pollers it calls, so their own throttles normally do not sleep.
	     */
	    public ModemCommander() {
			super();
			this.intervalMs = 4 * 1000;
			this.logName = "ModemCommander";
		}
		
		boolean lastMode = false;
		
		@Override
		public void runOnce() throws InterruptedException{
		
				runAllPolls();
		}
		
		/**
		 * Order each cycle: the wan show and profile polls run first, since they ignore busy and
		 * can clear it. Then come a throttle of at least 4 s, the condition poll and the
		 * link-state check. Last run the phy, error, vendor, pbParam, bit, SNR, Hlog and QLN
		 * pollers, each of which returns early while busy.
		 */
		public void runAllPolls() throws InterruptedException {
			try{

				pvcPoller.runOnce();
				DslLogger.logDebug(logName, "Modem Dsl Pvc runonceall");
				modePoller.runOnce();
				DslLogger.logDebug(logName, "Modem Dsl mode runonceall");

				throttle();
				conditionPoller.runOnce();
				DslLogger.logDebug(logName, "Modem Dsl Config");
				// Compares this cycle's link state with the previous one. Each down-to-up change
				// increments activeCount and re-arms the vendor read, so the sequence down, up,
				// up, down, up gives activeCount 2.
				ModemCondition modemCondition = (ModemCondition) ModemCommandFactory.getLogic("BROADCOM_COMM_DSL_MODEM_CONDITION",conditionResults);
				boolean currentMode = modemCondition.isLinkUp();
				DslLogger.logDebug("打印一下猫当前的连接状态",(String)modemCondition.getConditionText());
				
				if(currentMode!=lastMode){
					if(currentMode){
						activeCount++;
						DslLogger.logDebug(logName, "激活次数加1");
						vendorPoller.idle=true;
					}
					lastMode=currentMode;
				}
				
				phyPoller.runOnce();
				DslLogger.logDebug(logName, "Modem Dsl Param");  

				errorPoller.runOnce();
				DslLogger.logDebug(logName, "Modem Dsl ErrorCode");

				vendorPoller.runOnce();
				DslLogger.logDebug(logName, "Modem Dsl DSLAM");

				pbParamPoller.runOnce();
				DslLogger.logDebug(logName, "Modem Dsl PbParam");

				bitPoller.runOnce();
				DslLogger.logDebug(logName, "Modem Dsl ChannelBit");

				snrPoller.runOnce();
				DslLogger.logDebug(logName, "Modem Dsl SNR");
				
				  hlogPoller.runOnce(); 
				  DslLogger.logDebug(logName, "Modem Dsl Hlog");
				  
				  qlnPoller.runOnce();
				  DslLogger.logDebug(logName, "Modem Dsl QLN");				 

			} catch (IOException e) {
				// An IOException from any poller clears the PVC and mode rows and reports
				// RunningError unless already interrupted. It then interrupts this thread, so
				// ModemPollTask.run leaves its loop and calls onStop.
				e.printStackTrace();
				pvcResults.clear();
				modeResults.clear();
				if (!Thread.currentThread().isInterrupted()) {
					sendDelayedMessage(MSG_REPORT, DslInfoKind.Report.getValue(), ReportStatus.RunningError.getValue(), new ReportPayload(
							"Running Error detected", e).build());
				}
				Thread.currentThread().interrupt();
			}
		}
		
		@Override
		protected void onStop(){
			// Runs when the commander loop ends, emptying the listed pollers' result and bundle
			// lists once polling stops.
			phyPoller.onStop();
			errorPoller.onStop();
			bitPoller.onStop();
			pvcPoller.onStop();
			bitPoller.onStop();
			vendorPoller.onStop();
			modePoller.onStop();
			pbParamPoller.onStop();
	
		}
	}
	
	//计时任务：定时上报已运行的时间
	private class ClockTask extends ModemPollTask 
	{		
		long elapsedMs = new Long(0);
		/**
		 * Zero means the count has not started; runOnce sets it on its first call, and startThread
		 * resets it so each start counts from zero.
		 */
		long startTime;
		
		public ClockTask(){
			super();
			this.intervalMs = 1000;
			this.logName = "ThreadModemClock";
		}
		
		@Override
		public void runOnce() throws InterruptedException{
			if(startTime ==0)
				startTime = SystemClock.elapsedRealtime();
			
			throttle();
			Long timeNow = SystemClock.elapsedRealtime();
			elapsedMs = timeNow - startTime;

			sendDelayedMessage(MSG_REPORT, DslInfoKind.Time.getValue(), elapsedMs, null);
		}
		
		@Override
		public boolean stopThread(){
			
			return super.stopThread();
		}
		
		@Override
		public Thread startThread(){
			stopThread();
			startTime =0;
			return super.startThread();
		}
	

	}

}
