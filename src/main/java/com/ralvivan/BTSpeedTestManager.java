/*
 * Drives a speed-test module over a Bluetooth link as a lazily built singleton. Public calls build
 * byte orders through OrderGenerator, send them with bluetoothHelper, switch parsing on and start
 * a one-second watchdog timer. NotifyForwarder is handed to BluetoothConnController and passes
 * packets on to a ProtocolDispatcher that was built around SpeedMessageHandler, whose onMessage
 * reports replies to the stored UI callback. The callback, the Bluetooth helper, the timer stamps
 * and the region code are static and shared by every call. start must store the callback, and a
 * region reply must arrive, before startSpeedTest or stopSpeedTest will send anything.
 */
package com.ralvivan;

import android.app.Activity;
import android.util.Log;

import com.ralvivan.support.openapi.SpeedTestOpenApi;
import com.ralvivan.support.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BTSpeedTestManager extends SpeedProcessBase {

    /**
     * Stays null until getInstance succeeds, and destroy clears it; NotifyForwarder reaches the
     * live instance only through this field.
     */
    private static BTSpeedTestManager singleton = null;
    private NotifyForwarder nativeAdapter;
    private static SpeedTestOpenApi.UICallback uiCallback = null;
    /**
     * Static and reassigned on every constructor run, so the static sendOrder and the timer task
     * use the helper of the most recent instance.
     */
    private static BluetoothConnController bluetoothHelper;
    private PacketListener speedTestManager = null;
    private static String TAG = "BTSpeedTestManager";
    private BTSpeedTestManager() throws Exception //私有构造函数
    {
        nativeAdapter = new NotifyForwarder();
        // NotifyForwarder reads singleton, which is assigned only after this constructor returns.
        bluetoothHelper = BluetoothConnController.getInstance(nativeAdapter);//蓝牙传过来的信息都会到这里
        callbackHandler = new SpeedMessageHandler();

        // The dispatcher is given callbackHandler, so callbackHandler has to be assigned first; in
        // the other order the dispatcher would receive null.
        speedTestManager=new ProtocolDispatcher(callbackHandler);
    }

    // 单例
    public static BTSpeedTestManager getInstance() {
        // When the constructor throws, the stack trace is printed, singleton stays null and null
        // is returned; the next call tries again.
        if (singleton == null) {
            try {
                singleton = new BTSpeedTestManager();//这里调用私有构造
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "原来没有重新生成manager");
        }else{
            Log.e(TAG, "原有manager");
        }
        return singleton;
    }

    @Override
    public boolean start(SpeedTestOpenApi.UICallback uicallback) {
        // The stored callback serves every later report, including the timeout raised on the timer
        // thread; this always returns true.
        uiCallback = uicallback;
        return true;
    }

    /*计时器*/
    private static long startTime = 0;
    private static long lastTime = 0;
    private static Timer timer;
    private static long elapsedTime = 0L;
    /**
     * These are milliseconds: 60 s for a speed test, 10 s for query and stop.
     */
    public static int timeoutMillis = 60000;
    public static int defaultTimeoutMillis = 10000;

    /**
     * -1 means no region has been received. startSpeedTest and stopSpeedTest refuse with 226 until
     * case -87 sets it.
     */
    public static int regionCode = -1;//接收地区码
    public static boolean testRunning = false;

    //接收监听
    private SpeedMessageHandler callbackHandler;

    /**
     * 重置，清空操作
     */
    @Override
    public void reset() {

        // The previous watchdog is cancelled first because startTimer overwrites the timer field
        // without cancelling what it held.
        stopTimer();

        bluetoothHelper.startParsing();
        byte[] order = OrderGenerator.buildQueryOrder();
        // Both stamps take the value sendOrder returns; the timer task reads equal stamps as no
        // reply yet and compares startTime with System.currentTimeMillis, so the value is used as
        // a millisecond time.
        startTime = lastTime = sendOrder(order);
        startTimer(defaultTimeoutMillis);
    }


    //网络配置参数
    int netConfigType =-1;
    SpeedTestOpenApi.Netconfigurate netConfig;
    @Override
    public boolean setNetConfig(SpeedTestOpenApi.Netconfigurate param) throws Exception{
        // The subtype fixes netConfigType, which startSpeedTest uses to pick the order; an unknown
        // type still replaces netConfig but keeps the previous netConfigType and returns false.
        netConfig = param;
        if (netConfig instanceof SpeedTestUrlConfig) {
            netConfigType = 0;
        }else if (netConfig instanceof  SpeedTestAccountConfig) {
            netConfigType = 1;
        }else if (netConfig instanceof SpeedTestIpConfig){
           netConfigType = 2;
        }else {
            return false;
        }
        return true;

    }

    //开测速命令
    @Override
    public boolean startSpeedTest(SpeedTestOpenApi.NetSpeedTestConfigBean param)throws  Exception{
        if (regionCode == -1) {
            uiCallback.ReportTest(SpeedTestOpenApi.Report_Sort_Protocol_Match_Err, "协议未获有效匹配");
            return false;
        }
        stopTimer();
        OrderGenerator.BaseOrder mNetConfigParam = null;
        // Example: after setNetConfig with a SpeedTestAccountConfig, netConfigType is 1 and the
        // order carries the stored username and password plus the url, thread count and test time
        // from param; with no config set it stays -1 and the method returns false with the timer
        // already stopped and nothing sent.
        if(netConfigType == 0) {
            // Url
            SpeedTestUrlConfig bean = (SpeedTestUrlConfig) netConfig;
            mNetConfigParam = new OrderGenerator.UrlSpeedOrder(param.url, param.threadNumber,param.testTime);
        }
        else if(netConfigType == 1) {
            // Account
            SpeedTestAccountConfig bean = (SpeedTestAccountConfig) netConfig;
            mNetConfigParam = new OrderGenerator.AccountSpeedOrder(bean.username, bean.password, param.url, param.threadNumber,param.testTime);
        }
        else if(netConfigType == 2) {
            // Static Ip
            SpeedTestIpConfig bean = (SpeedTestIpConfig)netConfig;
            mNetConfigParam = new OrderGenerator.StaticIpOrder(bean.ip, bean.gateway, bean.subnetMask, bean.dnsServer, param.url, param.threadNumber,param.testTime);
        }
        else {
            return false;
        }

        OrderGenerator.BaseOrder configParam=mNetConfigParam;
        byte[] order = configParam.buildOrder();
        startTime = lastTime = sendOrder(order);
        bluetoothHelper.startParsing();
        // The test gets the longer 60 s window, while reset and stopSpeedTest use 10 s.
        startTimer(timeoutMillis);
        testRunning = true;
        return true;
    }

    //发送保活
    @Override
    public boolean stopSpeedTest() {
        if (regionCode == -1) {
            uiCallback.ReportTest(SpeedTestOpenApi.Report_Sort_Protocol_Match_Err, "协议未获有效匹配");
            return false;
        }
        stopTimer();

        bluetoothHelper.startParsing();
        // 0xA8 is also the result code onMessage reports when the -88 reply arrives, since -88
        // read as a byte is 0xA8.
        byte[] order = OrderGenerator.buildStopOrder(0xA8);
        startTime = lastTime = sendOrder(order);
        startTimer(defaultTimeoutMillis);
        return true;
    }

    /**
     * Checks right away and then once per second. Example with maxtime 10000: the first tick sets
     * lastTime to now, so elapsedTime stays a few milliseconds; the wall-clock test fires once now
     * exceeds startTime by 10 s, reports 225 "timeout", stops parsing and cancels this timer from
     * inside its own task, which java.util.Timer allows.
     */
    public static synchronized void startTimer(final int maxtime) {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                LogUtil.verbose(TAG, "计时器计时");
                // Between sends lastTime stays frozen after the first tick, so the wall-clock half
                // of the next test does the actual timing; case -63 and each new order reset both
                // stamps.
                if (lastTime == startTime) {//计时器没有更新的时候
                    lastTime = System.currentTimeMillis();
                }
                elapsedTime = lastTime - startTime;
                if (elapsedTime >= maxtime || System.currentTimeMillis() - startTime > maxtime) {
                    uiCallback.ReportTest(225, "timeout");
                    Log.e(TAG, "通讯超时");
                    bluetoothHelper.stopParsing();
                    stopTimer();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    // Synchronized with startTimer: the reply handler (parse thread) and the caller's next order
    // both stop the timer, and an unguarded check-then-cancel throws when they meet.
    public static synchronized void stopTimer() {//停止这里会自动停止定时器
        if (timer != null) {
            Log.v(TAG, "计时器关闭");
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


    public class SpeedMessageHandler extends ProtocolListener{

        @Override
        public void onMessage(int what, int arg1, int arg2, Object obj){

            // what is narrowed to a byte, so the negative labels match reply codes of 0x80 and
            // above; -87 and -88 are the bytes 0xA9 and 0xA8.
            byte code = (byte) what;
            switch (code) {
                case -87: {
                    // Any value other than -1 unlocks startSpeedTest and stopSpeedTest, and it
                    // stays until a later region reply overwrites it.
                    regionCode = arg1;//地区号
                    LogUtil.verbose(TAG, "收到区域号："+regionCode);
                    // Parsing and the timer stop before the report, so an order the caller sends
                    // from the report keeps the parsing it starts.
                    bluetoothHelper.stopParsing();
                    stopTimer();
                    uiCallback.speedModulePropertyReport((SpeedModuleInfo) obj);//测速模块的一些参数

                }

                break;

                case 12: {
                    // obj must be a SpeedTestResult whose other field is a byte array; an empty
                    // array leaves other as the empty string.
                    SpeedTestOpenApi.SpeedTestResult STRBean = (SpeedTestOpenApi.SpeedTestResult)obj;
                    SpeedResult speedTestResultTemp = new SpeedResult(STRBean.currentSpeed, STRBean.downPeakSpeed, STRBean.downAvgSpeed, STRBean.downMinSpeed, STRBean.assessSpeed, STRBean.bandWidth,  new String());
                    speedTestResultTemp.cpuRate = STRBean.cpuRate;
                    speedTestResultTemp.memoryRate = STRBean.memoryRate;
                    byte[] other_byte = (byte[])STRBean.other;
                    // The rating byte is translated only for the Sichuan region, and values
                    // outside 0 to 5 leave other empty. Example: other_byte[0] of 0x03 gives 一般.
                    if (other_byte.length > 0 && regionCode == SpeedTestOpenApi.REGION_SICHUAN) {
                        int evaluate = (int)other_byte[0];
                        if (evaluate == 0x00)
                            speedTestResultTemp.other = new String("很好");
                        if (evaluate == 0x01)
                            speedTestResultTemp.other = new String("好");
                        if (evaluate == 0x02)
                            speedTestResultTemp.other = new String("较好");
                        if (evaluate == 0x03)
                            speedTestResultTemp.other = new String("一般");
                        if (evaluate == 0x04)
                            speedTestResultTemp.other = new String("偏慢");
                        if (evaluate == 0x05)
                            speedTestResultTemp.other = new String("无评估");
                    }
                    // Only a nonzero arg1 resets the process, but the timer stops either way;
                    // both before the report, as above.
                    if (arg1 != 0) {
                        bluetoothHelper.stopParsing();
                    }
                    stopTimer();
                    // arg1 is passed through unchanged as the first report argument.
                    uiCallback.speedTestResultReport(arg1, speedTestResultTemp);
                }
                break;


                case -63: {
                    byte[] order = OrderGenerator.buildTimeOrder();
                    // Answers with a time order and restarts the watchdog window from this send,
                    // because the timer measures from startTime.
                    startTime = lastTime = sendOrder(order);
                }
                break;

                case -88: {//测速结束会进来这里
                    bluetoothHelper.stopParsing();
                    stopTimer();
                    // The stop acknowledgement is reported as result code 0xA8 with every speed at
                    // zero and a null other text.
                    uiCallback.speedTestResultReport(0xA8, new SpeedResult(0.0,0.0,0.0,0.0,0.0,0.0,null));
                }
                break;

                case 11: {
                    LogUtil.verbose(TAG, "收到断电回复 *************************");
                }
                break;
            }
        }
    }

    /**
     * Static so it can be created inside the constructor before singleton is assigned; it looks up
     * the dispatcher through singleton on every packet, so forwarding works only after getInstance
     * has returned.
     */
    public static class NotifyForwarder implements PacketCallback {
        @Override
        public void onPacket(int what, int arg1, int arg2, Object obj) {//蓝牙数据转化成用户数据，上报到ui线程当中去
            // This depends on singleton, which destroy sets to null.
            singleton.speedTestManager.onPacket(what, arg1, arg2, obj);//这里进行用户数据转化，就是ui界面可以显示的结果转化


        }
    }



    //连接蓝牙
    @Override
    public void connectGatt(String blueToothAddress, SpeedTestOpenApi.GattStateChangeCallback uiGattStateChangeCallback) {
        bluetoothHelper.connectTo(blueToothAddress, uiGattStateChangeCallback);
    }
    @Override
    public void connect(String blueToothAddress) {
        bluetoothHelper.disconnectTo(blueToothAddress);
    }
    @Override
    public void disconnect() {
        bluetoothHelper.terminateAll();
    }

    @Override
    public boolean bindActivity(Activity act) throws Exception{
        return bluetoothHelper.requestEnable(act);
    }

    /**
     * Static so the timer task and onMessage can send too; callers store the returned value as
     * startTime for the watchdog.
     */
    public static long sendOrder(byte[] order) {
        long sentTime = 0;
        sentTime = bluetoothHelper.send(order);//发送指令
        return sentTime;
    }

    //关闭进程
    @Override
    public boolean destroy(SpeedTestFacade.ProcessType type){
        // Only the SpeedBoxProcess type clears the singleton and the inherited instance field and
        // returns true; the static regionCode, timer and callback stay as they are, so a later
        // getInstance starts with the old region code.
        boolean ret = false;
        if(type == SpeedTestFacade.ProcessType.SpeedBoxProcess) {
            if(singleton != null) {
                singleton = null;
                instance = null;
            }
            ret = true;
        }

        return ret;
    }

}
