/*
 * Polls a DSL modem through a ModemClient command connection and publishes the results to an
 * Android Handler. run() is meant for the work thread from startThread: it resets shared state and
 * calls initModem, which connects and then calls applyMode, and with MODE_START set beforehand
 * that starts a clock thread and a commander thread. The commander loop calls each data task's
 * runOnce in turn. A task sends a command through handleInteractiveData, the parser for that
 * command fills one of the static map lists, fillBundles copies that list into a Bundle list, and
 * the list is posted as a MSG_UPDATE message whose arg1 is the DataKind. handleCommand and
 * getBundles serve other threads; the synchronized command methods serialize use of the one
 * connection, and setPvc and changeModemMode mark PVC or config data for a fresh read.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhyServer implements Runnable{
    @SuppressWarnings("unused")
	private final String TAG = "PhyServer";

    /**
     * Static, so these lists are shared by every PhyServer instance and outlive any one of them;
     * each feeds one data kind as maps from label to String value, and the constructor and run()
     * clear them all.
     */
    private static List<Map<String, Object>> configList  = new ArrayList<Map<String, Object>>();
    private static List<Map<String, Object>> paramsList  = new ArrayList<Map<String, Object>>();
    private static List<Map<String, Object>> statsList   = new ArrayList<Map<String, Object>>();
    private static List<Map<String, Object>> routeList   = new ArrayList<Map<String, Object>>();
    private static List<Map<String, Object>> pvcList   = new ArrayList<Map<String, Object>>();

    /**
     * Bundle copies of the lists above, refilled in place by fillBundles; the same list object is
     * handed out by getBundles and sent as the message object, so a receiver sees later refills.
     */
    private ArrayList<Bundle> paramsBundles           = new ArrayList<Bundle>();
    private ArrayList<Bundle> statsBundles            = new ArrayList<Bundle>();
    private ArrayList<Bundle> channelBitBundles       = new ArrayList<Bundle>();
    private ArrayList<Bundle> conditionBundles        = new ArrayList<Bundle>();
    private ArrayList<Bundle> pvcBundles        = new ArrayList<Bundle>();

    public final static long RESET_INTERVAL_MS = 300000L;
    /**
     * One task object per data kind; all but the clock run on the commander's thread, so their
     * throttles sleep on that thread one after another.
     */
    private ParamsTask        paramsTask       = new ParamsTask();
    private ChannelBitTask    channelBitTask   = new ChannelBitTask();
    private ConditionTask     conditionTask    = new ConditionTask();
    private StatsTask         statsTask        = new StatsTask();
    private ModemClockTask    clockTask        = new ModemClockTask();
    private ModemCommander    commanderTask    = new ModemCommander();
    private PvcTask    pvcTask    = new PvcTask();

    private ModemClient modemSocket = null;

    /**
     * Returns the live bundle list for a data kind, or null when kind is null, the list is empty
     * or the kind is not handled, so callers must check for null. An empty PVC list also clears
     * the PVC task's pending state, so the commander fetches PVC data again on its next pass.
     */
    public ArrayList<Bundle> getBundles(DslConstants.DataKind kind){
        if(null == kind){
            return null;
        }
        switch(kind){
        case Params:
            if(paramsBundles.isEmpty()){
                return null;
            }else {
                return paramsBundles;
            }
        case ErrorStatistics:
            if(statsBundles.isEmpty()){
                return null;
            }else {
                return statsBundles;
            }
        case ChannelBits:
            if(channelBitBundles.isEmpty()){
                return null;
            }else {
                return channelBitBundles;
            }
        case Condtion:
            if(conditionBundles.isEmpty()){
                return null;
            }else {
                return conditionBundles;
            }
        case Pvc:
            if(pvcBundles.isEmpty()){
                pvcTask.resetPending();
                return null;
            }else {
                return pvcBundles;
            }
        default:
            return null;
        }
    }

    /**
     * Changes the interface's VPI/VCI by sending a modify command and, only if that got a reply, a
     * commit; each waits 500 ms. For Name atm0, Vpi 0, Vci 35 the first command is 'modify atm vc
     * intf ifname atm0 vpi 0 vci 35'. Returns false for null, empty or multi-word values, a
     * missing reply or an IOException.
     */
    private synchronized boolean setPvc(String Name, String Vpi, String Vci) throws InterruptedException {
    	if((null == Name) || (null == Vpi)|| (null == Vci)) {
    		return false;
    	}
    	if( (0 == Name.length())||(0 == Vpi.length())|| (0 == Vci.length())) {
    		return false;
    	}
    	// Rejecting blanks and control characters keeps each value a single word, so a Vci such as
    	// '35 x' cannot add text to the command line.
    	if(!isSingleToken(Name) || !isSingleToken(Vpi) || !isSingleToken(Vci)) {
    		return false;
    	}
        String cmdSend2Modem  = "modify atm vc intf ifname " + Name + " vpi " + Vpi + " vci " + Vci;
        boolean retBoolean = false;
        try {
            List<String> receivedStringList = null;
            if(null!= (receivedStringList = modemSocket.sendCommand(cmdSend2Modem, 500))){
                DslLog.logDebug(TAG, "getCurrentVpiVci: receivedStringList.size() = " + receivedStringList.size());
                cmdSend2Modem  = "commit" ;
                if(null!= (receivedStringList = modemSocket.sendCommand(cmdSend2Modem, 500))){
                    retBoolean = true;
                }else{
                    retBoolean = false;
                }
            }else{
                retBoolean = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reset whatever the outcome, so the commander reads the PVC table back on its next pass
        // and publishes what the modem now holds.
        pvcTask.resetPending();
        return retBoolean;
    }

    /**
     * Returns true for an empty string, since no character fails the test; setPvc checks lengths
     * before calling it.
     */
    private static boolean isSingleToken(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isWhitespace(c) || Character.isISOControl(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Dispatches a request bundle by the XdslOperation name stored under 'EnumXdslOperations'. A
     * missing or unknown name makes valueOf throw, which is caught here together with anything the
     * handlers throw, giving false; operations other than the two handled also return false.
     */
    public  synchronized Boolean  handleCommand(Bundle bundle){
        try {
    		final DslConstants.XdslOperation op = DslConstants.XdslOperation.valueOf(bundle.getString("EnumXdslOperations"));
    		Boolean b = false;
        	switch(op){
    		case ChangeModemMode:
        		return (changeModemMode(bundle.getString(DslConstants.ModemMode.KeyAimMode.name())));
    		case ChangeModemPvc:
        		String n = bundle.getString(DslConstants.PvcField.Name.name());
        		String vpi = bundle.getString(DslConstants.PvcField.Vpi.name());
        		String vci = bundle.getString(DslConstants.PvcField.Vci.name());
        		return (setPvc(n, vpi, vci));
        	default:
        		return b;
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return false;
    }

    /**
     * Any value containing the Multimode name selects 'multi', anything else 'adsl2plusauto'; the
     * commit gets a 5000 ms wait against 1000 ms for the modify. configDirty is set even when the
     * commands fail, so the commander rereads condition, params and channel bits on its next pass.
     */
    private  synchronized boolean changeModemMode(String ModemMode) throws InterruptedException {
        boolean retBoolean = false;
        if(null == ModemMode){
            return false;
        }

        String strCmd2Modem = "" ;

        if(ModemMode.contains(DslConstants.ModemMode.Multimode.name())){
            strCmd2Modem = "modify dsl config multi";
        }else{
            strCmd2Modem = "modify dsl config adsl2plusauto";
        }

        try {
            List<String> receivedStringList = null;
            if(null!= (receivedStringList = modemSocket.sendCommand(strCmd2Modem, 1000))){
                DslLog.logDebug(TAG, "changeCurrentModemMode: receivedStringList.size() = " + receivedStringList.size());
                strCmd2Modem  = "commit" ;
                if(null!= (receivedStringList = modemSocket.sendCommand(strCmd2Modem, 5000))){
                    retBoolean = true;
                }else{
                    retBoolean = false;
                }
            }else{
                retBoolean = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            retBoolean = false;
        }
        if(null != commanderTask)
        {
        	commanderTask.configDirty = true;
        }

        return retBoolean;
    }

    /**
     * Counts the link's off-to-on showtime changes as seen by the commander; run() resets it, and
     * it is published inside the condition bundles.
     */
    private int activationCount = 0;

    /**
     * Values for setMode; dispatchMode acts only on these two, so the initial mode of -1 starts
     * nothing.
     */
    public static final int MODE_START = 2;
    public static final int MODE_STOP  = 4;

    private Handler mHandler ;
    /**
     * Clears the static lists because they outlive any instance; the handler given here receives
     * every update message.
     */
    PhyServer(Handler myHandler) {
    	DslLog.logInfo(TAG, "PhyServer初始化");
        mHandler = myHandler;
        if(null != configList){
            configList.clear();
        }
        if(null != paramsList){
            paramsList.clear();
        }
        if(null != statsList){
            statsList.clear();
        }
        if(null != routeList){
            routeList.clear();
        }
        if(null != pvcList){
        	pvcList.clear();
        }
    }

    /**
     * Connects to the modem and reports progress as Report messages: InitJustStart first, then
     * InitError or InitSuccess. The client is disconnected before connecting so no earlier session
     * remains. An interrupt returns false with no error report; any other exception leaves
     * modemSocket null, which the check below reports as an unknown init fault. On success
     * applyMode starts or stops threads according to the mode set earlier.
     */
    public boolean initModem(){
        sendMessage(MSG_UPDATE, DslConstants.DataKind.Report.getValue(),
                DslConstants.ReportKind.InitJustStart.getValue(), null);
        modemSocket = ModemClient.getInstance("Conexant");
        modemSocket.disconnect();
        try {
            boolean connected = modemSocket.connect();
            if(false == connected){
                sendMessage(MSG_UPDATE, DslConstants.DataKind.Report.getValue(),
                        DslConstants.ReportKind.InitError.getValue(),
                          new XdslException("Login fault", "").toBundles());
                modemSocket.disconnect();
                modemSocket = null;
                return false;
            }
        } catch (InterruptedException e1) {
            e1.printStackTrace();
            modemSocket = null;
            DslLog.logInfo(TAG, "initSocket:PhyServer初始化线程检测到Interrupt，退出");
            return false;
        } catch (Exception e1) {
            e1.printStackTrace();
            modemSocket = null;
        }

        if(null == modemSocket){
            sendMessage(MSG_UPDATE, DslConstants.DataKind.Report.getValue(), DslConstants.ReportKind.InitError.getValue(), new XdslException("Xdsl init fault,reason unknown", "").toBundles());
            return false;
        }

        sendMessage(MSG_UPDATE, DslConstants.DataKind.Report.getValue(),
                DslConstants.ReportKind.InitSuccess.getValue(), null);
        applyMode();
        return true;
    }

    /**
     * Stops the work thread, the clock and commander threads, then drops the connection; the
     * workThread field is cleared only when that thread was not already interrupted.
     */
    public void destroy(){
    	DslLog.logWarn(TAG, "destroy");
        if(null != workThread && !workThread.isInterrupted()){
            workThread.interrupt() ;
            workThread = null;
        }
        setMode(MODE_STOP);
        applyMode();

        if(null != modemSocket){
            modemSocket.disconnect();
            modemSocket = null;
        }
    }

    /**
     * Sends one command and, when the reply has at least one line, has the parser for that command
     * fill listShowRes; a missing or empty reply returns false and leaves the list untouched.
     * Waits under 500 ms are raised to 500, so a 200 ms request waits 500.
     */
    private synchronized boolean handleInteractiveData(String strModemCmd,
                            List<Map<String, Object>> listShowRes, int iDelay) throws InterruptedException, IOException{
        boolean bRet = false;
        List<String> receivedStringList = null;
        if(iDelay <500){
            iDelay = 500;
        }

        if(null == (receivedStringList = modemSocket.sendCommand(strModemCmd, iDelay))){
            return false;
        }

        DslLog.logVerbose(TAG, "handleInteractiveData:receivedStringList.size() = " + receivedStringList.size());
        if(receivedStringList.size() > 0){
        	DslLogicFactory.getLogic(strModemCmd, listShowRes).parse(receivedStringList);

        	bRet = true;
        }

        return bRet;
    }

    /**
     * Publishes line parameters under the default 5000 ms throttle. In showtime it reads 'get dsl
     * params' and clears the list when that fails; a Params message is sent on every pass.
     */
    private class ParamsTask extends TaskBase {
        static final String PHY_UP_KEY = "phy_up";

		@Override
		public void runOnce() throws InterruptedException, IOException {
			throttle();
			ModemConditionInfo modemCondition = (ModemConditionInfo)DslLogicFactory.getLogicById(DslLogicFactory.LogicId.idDslConfig);
			ModemParamsInfo paramsInfo = (ModemParamsInfo)DslLogicFactory.getLogic("get dsl params",paramsList);
			
			if(null != modemCondition && true == modemCondition.isShowtime()){
				if(true != handleInteractiveData("get dsl params", paramsList, 2000)){
					paramsList.clear();
				}
				fillBundles(paramsList, paramsBundles);
			}
			// Outside showtime no command is sent; the parser is given null instead of a reply and
			// the list is published as the parser leaves it.
			if(null == paramsInfo || null == modemCondition ||  false == modemCondition.isShowtime()){
				 paramsInfo.parse(null);
				 fillBundles(paramsList, paramsBundles);
			}
			PhyServer.this.sendMessage(MSG_UPDATE, DslConstants.DataKind.Params.getValue(), 0, paramsBundles);
		}
        /**
         * Judges whether the last params reply is complete: more than five entries, and phy_up
         * values in entries 1 to 4 that are present and contain none of '-', 'null' or 'NaN'.
         * Entries without the key pass, and a null list counts as valid. For six entries where
         * entry 2 holds phy_up '-', the result is false and the commander keeps configDirty set to
         * retry.
         */
        private boolean isPhyUpValid() {
            if(null == paramsList){
                return true;
            }
            if(paramsList.size()<=5){
                return false;
            }
            for (int i=1;i<=4;i++) {
                Map<String, Object> eleMap = new HashMap<String, Object>();
                eleMap = paramsList.get(i);
                if(eleMap.containsKey(PHY_UP_KEY)){
                    String upString = (String) eleMap.get(PHY_UP_KEY);
                    if(null == upString)
                    {
                    	return false;
                    }
                    if(upString.contains("-")){
                        return false;
                    }
                    if(upString.contains("null")){
                        return false;
                    }
                    if(upString.contains("NaN")){
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        protected void clearData() {
        	paramsList.clear();
            paramsBundles.clear();
        }
    }

    /**
     * Fetches the PVC table once and then holds off: ready is cleared before fetching and set
     * again only when the fetch fails, by resetPending or by clearData. getBundles and setPvc call
     * resetPending, so a new read follows a change or a caller finding no data.
     */
    private class PvcTask extends TaskBase {

    	boolean ready = true;
        @Override
        public void runOnce() throws InterruptedException {
        	if(false == ready) {
        		return;
        	}
        	// Cleared before the throttle, so the later PVC calls in the same commander pass
        	// return at once.
        	ready = false;
            throttle();
            boolean ok = fetchPvc();
            if( false == ok) {
            	ready = true;
            }
        }

        @Override
        protected void clearData() {
            pvcList.clear();
            pvcBundles.clear();
            ready = true;
        }

        /**
         * Tries the command up to twice, stopping at the first success. After each try the bundles
         * are refilled and, unless an IOException occurred, a Pvc message is sent, so a failed try
         * publishes an empty list. The result tells runOnce whether to stay pending.
         */
        public boolean fetchPvc() throws InterruptedException {
			boolean retB = false;
			for(int i = 0; i < 2 && !retB; i++){
			try {
				retB = handleInteractiveData("get atm vc intf", pvcList, 700);
				if(!retB){
					pvcList.clear();
				}
				fillBundles(pvcList, pvcBundles);

				DslLog.logVerbose("StBase:Xdsl:PVC", "mresultModemPvc" + pvcList);

				PhyServer.this.sendMessage(MSG_UPDATE, DslConstants.DataKind.Pvc.getValue(), 0, pvcBundles);
			} catch (IOException e) {
					e.printStackTrace();
					pvcList.clear();
					fillBundles(pvcList, pvcBundles);
			}
			}
			return retB;
		}
        public void resetPending() {
        	ready = true;
		}
    }

    /**
     * Reads error counters at most once per 3000 ms; when the read fails nothing is sent and the
     * previous bundles stay as they were.
     */
    private class StatsTask extends TaskBase {
        {
            intervalMs = 3000L;
        }

        public StatsTask() {
        }

        @Override
        public void runOnce() throws InterruptedException, IOException {
            throttle();
            if(true == handleInteractiveData("get dsl stats cntrs", statsList, 700)){
                fillBundles(statsList, statsBundles);
                PhyServer.this.sendMessage(MSG_UPDATE, DslConstants.DataKind.ErrorStatistics.getValue(), 0, statsBundles);
            }
        }

        @Override
        protected void clearData() {
            statsList.clear();
            statsBundles.clear();
        }
    }

    /**
     * Drives all data tasks from one thread, paced by its own 3000 ms throttle. lastMode holds the
     * last seen showtime state, firstRun selects the one-time full read in initCycle, and
     * configDirty forces a refresh of condition, params and channel bits; it starts true and is
     * set again by changeModemMode and by incomplete params.
     */
    private class ModemCommander extends TaskBase {
        public ModemCommander() {
            	{
                    intervalMs = 3000L;
                    tag = "ModemCommander";
                }
        }

        boolean lastMode = false;
        boolean firstRun = true;
        boolean configDirty = true;

        @Override
        public void runOnce() throws InterruptedException {


				runIncremental();
        }

        /**
         * Refreshes every data kind on each pass and counts an activation when showtime turns on;
         * runOnce calls runIncremental, not this.
         */
        public void runAll() throws InterruptedException {
            try {
                    throttle();

                    initCycle();
                    pvcTask.runOnce();
                    DslLog.logDebug(tag, "Modem Dsl Pvc");
                    conditionTask.runOnce();

                    ModemConditionInfo modemCondition = (ModemConditionInfo)DslLogicFactory.getLogic("get dsl config",configList);

                    boolean currentMode = modemCondition.isShowtime();
                    if(currentMode != lastMode){
                        configDirty = true;
                        if(true == currentMode && false == lastMode){
                            ++activationCount;
                            DslLog.logDebug(tag, "激活次数加1");
                        }
                        lastMode = currentMode;
                    }

                    conditionTask.notifyCondition();
                DslLog.logDebug(tag, "Modem Dsl Config");
                paramsTask.runOnce();
                DslLog.logDebug(tag, "Modem Dsl Param");
                channelBitTask.runOnce();
                DslLog.logDebug(tag, "Modem Dsl ChannelBit");
                pvcTask.runOnce();
                DslLog.logDebug(tag, "Modem Dsl Pvc");
                statsTask.runOnce();
                DslLog.logDebug(tag, "Modem Dsl Error Statistic");
                pvcTask.runOnce();
                DslLog.logDebug(tag, "Modem Dsl Pvc");

            } catch (IOException e1) {
                e1.printStackTrace();
                pvcList.clear();
                if (!Thread.currentThread().isInterrupted()) {
                    PhyServer.this.sendMessage(MSG_UPDATE, DslConstants.DataKind.Report.getValue(),
                            DslConstants.ReportKind.RunningError.getValue(),
                                              new XdslException("Running Error detected", e1).toBundles());
                }
                // Interrupting itself makes TaskBase.run leave its loop and clear all task data,
                // so polling stops until the commander thread is started again.
                Thread.currentThread().interrupt();
            }
        }

        /**
         * Runs each pass: PVC and condition first, then params and channel bits only when showtime
         * changed or configDirty is set, then PVC, stats and PVC again. Because each task
         * throttles separately on this thread, a pass lasts at least as long as the sleeps it
         * accumulates.
         */
        public void runIncremental() throws InterruptedException {
            try {
                throttle();

                initCycle();
                pvcTask.runOnce();

                    conditionTask.runOnce();
                    ModemConditionInfo modemCondition = (ModemConditionInfo)DslLogicFactory.getLogic("get dsl config",configList);

                    boolean currentMode = modemCondition.isShowtime();
                    // Refresh params and channel bits when the link state changed or the last params were incomplete
                    if((currentMode != lastMode) || (true == configDirty)){
                        if(true == configDirty){
                            // A second condition read right after the first sleeps for about its
                            // full 2000 ms interval before reading and publishing again.
                            conditionTask.runOnce();
                            conditionTask.notifyCondition();
                        }
                        // Counts an off-to-on change: with lastMode false and currentMode true,
                        // activationCount 4 becomes 5 and the condition bundles are posted again.
                        if(true == currentMode && false == lastMode){
                            ++activationCount;
                            DslLog.logDebug(tag, "激活次数加1");
                            conditionTask.notifyCondition();
                        }
                        {
                            paramsTask.runOnce();

                            channelBitTask.runOnce();

                            // Cleared only after params and channel bits were read, and set again
                            // when the params look incomplete, so the next pass retries them.
                            configDirty = false;

                            lastMode = currentMode;
                            if (!paramsTask.isPhyUpValid()) {
                                configDirty = true;
                            }

                        }
                    }
                pvcTask.runOnce();
                statsTask.runOnce();
                pvcTask.runOnce();
            } catch (IOException e1) {
                e1.printStackTrace();
                pvcList.clear();
                if (!Thread.currentThread().isInterrupted()) {
                    PhyServer.this.sendMessage(MSG_UPDATE, DslConstants.DataKind.Report.getValue(),
                            DslConstants.ReportKind.RunningError.getValue(),
                                              new XdslException("Running Error detected", e1).toBundles());
                }
                Thread.currentThread().interrupt();
            }
        }

        /**
         * On the first pass reads condition, PVC, params, stats and channel bits once and takes
         * the current showtime state as lastMode, counting an activation if the link is already
         * up. configDirty still starts true, so the rest of that first incremental pass refreshes
         * params and channel bits again.
         */
        private void initCycle() throws InterruptedException, IOException {
            // On the first cycle, fetch every kind of data once
            if (firstRun) {
            	{
                    conditionTask.runOnce();
                    pvcTask.runOnce();
                    ModemConditionInfo modemCondition = (ModemConditionInfo)DslLogicFactory.getLogic("get dsl config",configList);
                    boolean currentMode = modemCondition.isShowtime();
                    {
                        paramsTask.runOnce();
                        statsTask.runOnce();
                        channelBitTask.runOnce();
                        lastMode = currentMode;
                        if(true == currentMode)
                        {
                        	++activationCount;
                        	DslLog.logDebug(tag, "激活次数加1");
                        }
                    }
                }
                firstRun = false;
            }
        }

        /**
         * Runs when the commander thread exits; clears the lists and bundles of every task it
         * drives and re-arms PVC fetching.
         */
        @Override
        protected void clearData() {
            conditionTask.clearData();
            paramsTask.clearData();
            statsTask.clearData();
            channelBitTask.clearData();
            pvcTask.clearData();
        }
    }

    /**
     * Reads 'get dsl config' at most every 2000 ms, clears the list when the read fails, and
     * publishes the bundles with the activation count added to the first one.
     */
    private class ConditionTask extends TaskBase {
        {
            intervalMs = 2000L;
        }

        public ConditionTask() {}

        @Override
        public void runOnce() throws InterruptedException, IOException {
            throttle();
                if(true != handleInteractiveData("get dsl config", configList, 700)){
                	configList.clear();
                }
                fillBundlesWithActivedTimes(configList, conditionBundles);
                notifyCondition();
        }

        /**
         * Posts the current condition bundles as they are, without reading the modem.
         */
        public void notifyCondition() {
            PhyServer.this.sendMessage(MSG_UPDATE, DslConstants.DataKind.Condtion.getValue(), 0, conditionBundles);
        }

        @Override
        protected void clearData() {
            configList.clear();
            conditionBundles.clear();
        }
    }

    /**
     * Sends no modem command: the route parser is called with null to fill routeList, which is
     * then published as ChannelBits data under the default 5000 ms throttle.
     */
    private class ChannelBitTask extends TaskBase {

        private ChannelBitTask() {}

        @Override
        public void runOnce() throws InterruptedException, IOException {
            throttle();
            {
                RouteLogic channelBitInfo = (RouteLogic)DslLogicFactory.getLogic("get dsl route",routeList);
                
                channelBitInfo.parse(null);
                
                fillBundles(routeList, channelBitBundles);
                PhyServer.this.sendMessage(MSG_UPDATE, DslConstants.DataKind.ChannelBits.getValue(), 0, channelBitBundles);
            }
        }

        @Override
        protected void clearData() {
            routeList.clear();
            channelBitBundles.clear();
        }
    }

    /**
     * Posts the time since its first run as Time data about once per second on its own thread;
     * elapsedMs travels in arg2, so after 2500 ms arg2 is 2500.
     */
    private class ModemClockTask extends TaskBase {
        long elapsedMs = 0L;
        {
            intervalMs = 1000L;
            tag = "ThreadModemClock";
        }

        long startTime;

        public ModemClockTask() {
        }

        @Override
        public void runOnce() throws InterruptedException {
            if (startTime == 0L) {
                startTime = SystemClock.elapsedRealtime();
            }
            throttle();

            Long timeNow = SystemClock.elapsedRealtime();
            elapsedMs = timeNow - startTime;
            PhyServer.this.sendMessage(MSG_UPDATE, DslConstants.DataKind.Time.getValue(), elapsedMs, null);
        }

        @Override
        public boolean stopThread() {
            return super.stopThread();
        }

        /**
         * Stops any running clock thread and zeroes startTime, so the next runOnce restarts the
         * count from zero.
         */
        @Override
        public Thread startAsThread() {
            stopThread();
            startTime = 0;
            return super.startAsThread();
        }

    }

    /**
     * The what code of every update posted by the outer sendMessage; arg1 carries the DataKind.
     */
    public static final int MSG_UPDATE = 0x01010101;


    /**
     * Resets the commander's flags, the PVC pending flag and the activation count, calls
     * DslLogicFactory.clearLogics and clears the lists, so a restart begins with a full first
     * pass; then connects through initModem.
     */
    @Override
    public void run() {
        DslLogicFactory.clearLogics();

        {
            commanderTask.firstRun = true;
            commanderTask.configDirty = true;
            commanderTask.lastMode = false;
            pvcTask.ready = true;
            activationCount = 0;
        }
        if(null != configList){
            configList.clear();
        }
        if(null != paramsList){
            paramsList.clear();
        }
        if(null != statsList){
            statsList.clear();
        }
        if(null != routeList){
            routeList.clear();
        }
        if(null != pvcList){
        	pvcList.clear();
        }

        initModem();
    }

    private static PhyServer instance;

    /**
     * Creates the single instance on the first call; later calls keep the first handler and ignore
     * the argument, but each call still clears DslLogicFactory's logics.
     */
    public static PhyServer getInstance(Handler myHandler) {
        if(null == instance){
            instance = new PhyServer(myHandler);
        }
        DslLogicFactory.clearLogics() ;
        return instance;
    }

    /**
     * Only stores the mode; nothing changes until applyMode, initModem or destroy calls
     * dispatchMode.
     */
    public void setMode(int iMode){
        mode = iMode;
    }

    public void applyMode() {
        dispatchMode(this.mode);
    }

    Thread workThread = null  ;
    /**
     * Starts a new work thread only when none exists or the previous one has finished, so repeated
     * calls do not run two connects at once.
     */
    public void startThread(){
        if(null == workThread  || !workThread.isAlive()){
            workThread = new Thread(this, "PhyServer.initSocket");
            workThread.start();
        }
    }

    private int mode = -1;

    /**
     * MODE_STOP interrupts the work thread and the clock and commander threads; MODE_START starts
     * whichever of the clock and commander threads is not alive. Other values, including the
     * initial -1, do nothing.
     */
    private void dispatchMode(int iMode) {

        switch (iMode) {
        case MODE_STOP:
        	if(null != workThread && workThread.isAlive()){
                workThread.interrupt() ;
            }
            if(null != clockTask){
                clockTask.stopThread();
            }
            if(null != commanderTask){
                commanderTask.stopThread();
            }
            break;

        case MODE_START:
            if(!clockTask.isRunning()){
                clockTask.startAsThread();
            }
            if(!commanderTask.isRunning()){
                DslLog.logVerbose(TAG, "^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^等待………………………………");
                commanderTask.startAsThread();
            }
            break;
        }
    }

    /**
     * Narrows the three numbers to int for Message and posts with a 500 ms delay, so receivers see
     * each update half a second after it was made; with no handler the update is dropped.
     */
    private void sendMessage(long what, long arg1, long arg2, Object obj) {
        if(null != mHandler){
            Message msgMessage = mHandler.obtainMessage((int)what, (int)arg1, (int)arg2, obj);
            mHandler.sendMessageDelayed(msgMessage, 500);
        }

    }

    /**
     * Base for the polling tasks: run calls runOnce until the thread is interrupted, and each
     * runOnce calls throttle for its pacing. intervalMs defaults to 5000 ms and tag names the
     * thread.
     */
    abstract class TaskBase implements Runnable {
        protected   String  tag        = "ModemAbstract";
        protected   long    intervalMs = 5000L;
        @Override
        public void run() {
        	DslLog.logWarn(tag, tag + "is Startings now");
            // An IOException from one pass is logged and the loop goes on; an
            // InterruptedException, including one thrown from a sleeping throttle, ends it. Both
            // the interrupt and the normal exit call clearData.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                	if (Thread.currentThread().isInterrupted()) {
                		DslLog.logDebug(tag, tag + "::run isInterrupted，退出");
                		clearData();
                		return;
					}
                    DslLog.logDebug(tag, tag + "::runOnce");
                    runOnce();
                } catch (InterruptedException e) {
                	e.printStackTrace();
                	DslLog.logDebug(tag, tag + "::run 收到中止线程的信号，退出");
                    clearData();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    DslLog.logDebug(tag, tag + "::run 异常 " + e.getMessage());
                }
            }
            clearData();
            DslLog.logDebug(tag, tag + "::run 执行完毕，退出");
        }

        public abstract void runOnce() throws InterruptedException, IOException;

        long    lastRunTime = 0;
        /**
         * Sleeps so consecutive calls start at least intervalMs apart: with intervalMs 3000 and
         * the last call 1200 ms ago it sleeps 1800 ms. lastRunTime starts at 0, so the first call
         * does not sleep. Interruption is checked before and after, and an interrupt during the
         * sleep makes Thread.sleep throw.
         */
        protected void throttle() throws InterruptedException {
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            
            long timeNow = new Date().getTime();
            long timeSub = timeNow - lastRunTime;
            
            if( timeSub < intervalMs) {
                Thread.sleep(intervalMs - timeSub);
            }
            lastRunTime = new Date().getTime();

            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
        }

        public Thread thread = null;

        /**
         * Starts a thread named by tag unless one is alive, and returns the current thread either
         * way; the printed stack trace logs the caller.
         */
        public Thread startAsThread(){
            DslLog.logDebug(tag, tag + "::runAsThread");
            new Exception().printStackTrace();
            if(false == isRunning()){
                thread = new Thread(this, tag);
                thread.start();
            }
            return thread;
        }

        public boolean isRunning(){
            boolean retBoolean = false;
            if(null != thread && thread.isAlive()){
                retBoolean = true;
            }
            return retBoolean;
        }

        /**
         * Interrupts a live thread and returns at once without waiting for it to end; the result
         * is always true.
         */
        public boolean stopThread(){
            DslLog.logDebug(tag, tag + "::StopThisThread as below");
            new Exception().printStackTrace();
            if(null != thread){
                if( thread.isAlive()){
                    thread.interrupt();
                }
            }
            return true;
        }

        protected void clearData() {

        }

        protected void sendMessage(int iWhat){
            if(null != mHandler){
                Message msg = mHandler.obtainMessage(iWhat);
                mHandler.sendMessage(msg);
            }
        }

        protected void sendMessage(int iWhat, Object object){
            if(null != mHandler){
                Message msg = mHandler.obtainMessage(iWhat, object);
                mHandler.sendMessage(msg);
            }
        }

        protected void sendMessage(int iWhat, int arg1, int arg2, Object object){
            if(null != mHandler){
                Message msg = mHandler.obtainMessage(iWhat, object);
                mHandler.sendMessage(msg);
            }
        }

        ArrayList<Map<String, Object>> dataMaps = new ArrayList<Map<String, Object>>();
        ArrayList<Bundle> bundles = new ArrayList<Bundle>();

        public ArrayList<Bundle> getBundles(){
            return bundles;
        }

    }

    /**
     * Replaces lb's contents with one Bundle per map while holding lb's lock. Each entry is put as
     * a String; a value of another type throws inside the try and only that entry is skipped. A
     * null map list leaves lb empty, and a null lb is ignored.
     */
    private  void fillBundles(List<Map<String, Object>> lm,
            List<Bundle> lb){
        if(lb !=null){
        synchronized (lb) {
            lb.clear();
            if(lm != null){
                for (Map<String, Object> map : lm) {
                    Bundle       bundle =  new Bundle();
                    for(Map.Entry<String, Object> e: map.entrySet())
                    {
                        try{
                            bundle.putString(e.getKey(), (String)e.getValue());
                        }catch(Exception e2){
                            e2.printStackTrace();
                        }
                    }
                    lb.add(bundle);
                }
            }
        }
        }
    }

    /**
     * After refilling, writes activationCount as text into the first bundle under the label chosen
     * by the idActivedTimes ordinal; with a count of 3 that entry is '3'. An empty list gets no
     * count.
     */
    private  void fillBundlesWithActivedTimes(List<Map<String, Object>> lm,
            List<Bundle> lb){
        fillBundles(lm, lb);
        if(null != lb && !lb.isEmpty() && null != lb.get(0)){
            String[] strArrayActivedTimes = DslConstants.DslNames.StatNames.ActivedTimesLabels;
            String StrKeyActiviedTimes = strArrayActivedTimes[DslConstants.DslNames.StatNames.ActivedTimesId.idActivedTimes.ordinal()] ;
            lb.get(0).putString(StrKeyActiviedTimes, String.valueOf(activationCount));
        }
    }
}
