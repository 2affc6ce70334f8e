/*
 * Picks a hardware driver for the device it runs on and forwards power, network and permission
 * requests to that driver. getInstance() reads system properties to choose a ProductModel, and the
 * private constructor maps that model to one DeviceController implementation stored in the static
 * driver field, which every instance method then calls. Call getInstance() first: it returns null
 * when no model matches, and until an instance has been built, driver stays null. Most wrappers
 * skip the call when driver is null, but several dereference it directly. The nested DeviceDriver
 * and ProductSupport types are abstract shapes for per-model subcomponents, and their config enums
 * carry integer codes.
 */
package com.ralvivan;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.ralvivan.Configurations.ConfigurationBase.CodedValue;
import com.ralvivan.support.openapi.StNetMnger;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.NetworkCommands;

import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.CommShell;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 设备支持接口
 */
public class BarcodeControl {

    /**
     * 调试tag
     */
    public static final String LOG_TAG = "SystemOper";

    /**
     * 产品类型
     */
    public static enum ProductModel {
        /**
         * 未知产品
         */
        Unknown,

        /**
         * 产品ST306B
         */
        ST306B,

        /**
         * 产品ST307
         */
        ST307,

        /**
         * 产品ST317
         */
        ST317,

        /**
         * 产品ST907
         */
        ST907,

        /**
         * 产品ST327
         */
        ST327,

        /**
         * 产品ST917
         */
        ST917,

        /**
         * 产品ST908
         */
        ST908,

        /**
         * 产品st917并且带串口扩展器且运行os5.1
         */
        ST917Os51WithSeiralportExpander,

        /**
         * 产品st917并且不带串口扩展器且运行os5.1
         */
        ST917Os51WithoutSeiralportExpander,

    }

    /**
     * 拨号状态
     */
    public enum DialState {

        /**
         * 没有拨号
         */
        NoDial(3),

        /**
         * 拨号中
         */
        Dialing(2),

        /**
         * 拨号成功
         */
        DialSuc(1);

        /**
         * Numeric code for the dial state: 1 for DialSuc, 2 for Dialing, 3 for NoDial. fromId()
         * maps these codes back to constants.
         */
        private final int id;

        private DialState(int id) {
            this.id = id;

        }

        public int getId() {
            return id;
        }

        /**
         * Reverse of getId(). Any code other than 1, 2 or 3 yields null rather than an exception,
         * so getDialState() can return null.
         */
        static DialState fromId(int id) {
            switch (id) {
                case 1:
                    return DialSuc;

                case 2:
                    return Dialing;

                case 3:
                    return NoDial;

                default:
                    return null;
            }
        }
    }

    /**
     * 功能类型
     */
    public enum FunctionType {

        /**
         * 网线功能
         */
        Route,

        /**
         * 光功率测试功能
         */
        Fsm,

        /**
         * 万用表测试功能
         */
        Dmm,

        /**
         * PON功能
         */
        Pon,

        /**
         * 电路查寻仪功能
         */
        Lookfor,

        /**
         * 红光检测
         */
        RedLight,

        /**
         * ADSL功能
         */
        Xdsl,

        /**
         * ONU功能
         */
        Onu,

        /**
         * BROADCOM ONU 功能
         */
        OnuBroadcom,

        /**
         * 电话线测试
         */
        TelephoneLineTester,

        /**
         * 同轴测试
         */
        CableTester,

        /**
         * 条码功能
         */
        Barcode,

        /**
         * 指纹仪功能
         */
        FingerPrint,

        /**
         * 低频阅读器
         */
        Lf,

        /**
         * 高频阅读器
         */
        Uhf,

        /**
         * 红外高速收发
         */
        FarIr,

        /**
         * 打印
         */
        Printer,

        /**
         * RS-485
         */
        Rs485,

        /**
         * 红外测温
         */
        InfraredThermometer,
    }

    public final String[] getSupportedOptions() {
        return driver.readPppoeAccount();
    }

    public void setScreenOn(Context ct, boolean bShow) {
        driver.showPppoeIcon(ct, bShow);
    }

    public void setWifiEnabled(Context ct, boolean bShow) {
        driver.showNetcardIcon(ct, bShow);
    }

    /**
     * 打开收发
     */
    public void enableTransceiver() {
        // The null guard makes this a silent no-op until getInstance() has built an instance and
        // assigned the static driver. The other guarded wrappers below follow the same pattern.
        if (driver != null) {
            driver.enableTransceiver();
        }
    }

    /**
     * 关闭收发
     */
    public void disableTransceiver() {
        if (driver != null) {
            driver.disableTransceiver();
        }
    }

    /**
     * 条码功能上电
     */
    public void enableBarcodeScan() {
        if (driver != null) {
            driver.enableBarcodeScan();
        }
    }

    /**
     * 条码功能下电
     */
    public void disableBarcodeScan() {
        if (driver != null) {
            driver.disableBarcodeScan();
        }
    }

    /**
     * 指纹功能上电
     */
    public void enableFingerPrint() {
        if (driver != null) {
            driver.enableFingerPrint();
        }
    }

    /**
     * 指纹功能下电
     */
    public void disableFingerPrint() {
        if (driver != null) {
            driver.disableFingerPrint();
        }
    }

    /**
     * enable rfid function
     */
    public void enableRfid() {
        if (driver != null) {
            driver.enableRfid();
        }
    }

    /**
     * Reports false when no driver exists yet; otherwise it returns whatever the driver reports.
     */
    public boolean isScanning() {
        boolean bRet = false;
        if (driver != null) {
            bRet = driver.isScanning();
        }
        return bRet;
    }

    public boolean isReady() {
        boolean bRet = false;
        if (driver != null) {
            bRet = driver.isOnuLocked();
        }
        return bRet;
    }

    /**
     * enable uhf
     */
    public void enableUhf() {
        if (driver != null) {
            driver.powerOnFsm();
        }
    }

    /**
     * disable uhf
     */
    public void disableUhf() {
        if (driver != null) {
            driver.powerOffFsm();
        }
    }

    /**
     * enable printer
     */
    public void enablePrinter() {
        if (driver != null) {
            driver.powerOnOnu();
        }
    }

    /**
     * enable Lf reader
     */
    public void enableLfReader() {
        if (driver != null) {
            driver.powerOffOnu();
        }
    }

    /**
     * disable Lf reader
     */
    public void disableLfReader() {
        if (driver != null) {
            driver.powerOnOnuBroadcom();
        }
    }

    /**
     * enable infrared
     */
    public void enableInfrared() {
        if (driver != null) {
            driver.powerOffOnuBroadcom();
        }
    }

    /**
     * disable infrared
     */
    public void disableInfrared() {
        if (driver != null) {
            driver.powerOnRoute();
        }
    }

    /**
     * enable rs485
     */
    public void enableRs485() {
        if (driver != null) {
            driver.powerOffRoute();
        }
    }

    /**
     * enable serialport
     */
    public void enableSerialPort() {
        if (driver != null) {
            driver.enableSerialPort();
        }
    }

    /**
     * power on gps
     */
    public void enableGps() {
        // Unlike the guarded wrappers, this and disableGps() call driver directly, so they throw
        // NullPointerException if getInstance() has not yet built an instance.
        driver.enableGps();
    }

    /**
     * power off gps
     */
    public void disableGps() {
        driver.disableGps();
    }

    /**
     * 打印重置
     */
    public void resetPrinter() {
        if (driver != null) {
            driver.resetPrinter();
        }
    }

    /**
     * check the permission
     *
     * @return true of false
     */
    public boolean hasPermission(Context ctx) {
        // With no driver, all three permission methods return false, so a caller cannot tell
        // "denied" from "not initialised".
        if (driver != null) {
            return driver.hasPermission(ctx);
        }
        return false;
    }

    /**
     * check the permission
     *
     * @return true of false
     */
    public boolean checkPermission(Context ctx) {
        if (driver != null) {
            return driver.checkPermission(ctx);
        }
        return false;
    }

    /**
     * apply for permission
     *
     * @return true if can use
     */
    public boolean requestPermission(Context ctx) {
        if (driver != null) {
            return driver.requestPermission(ctx);
        }
        return false;
    }

    /**
     * No null guard here, so it needs a successful getInstance() first.
     */
    public Set<FunctionType> getFunctionDevices(FunctionType function) {
        return driver.getFunctionDevices(function);
    }

    public void enableDevice() {
        if (driver != null) {
            driver.enableDevice();
        }
    }

    public void getSerialNumber() {
        if (driver != null) {
            driver.getSerialNumber();
        }
    }

    public void getHardwareVersion() {
        if (driver != null) {
            driver.getHardwareVersion();
        }
    }

    /**
     * Logs the same warning twice under the "SDK" tag, once in Chinese and once in English.
     */
    public static void warnOldSdk() {
        String errorCn = "当前sdk版本过旧，请联系公司更新SDK";
        LogUtil.warn("SDK", errorCn);
        String errorEn = "The current SDK version is too old,please contact company for updating the SDK";
        LogUtil.warn("SDK", errorEn);
    }

    public String getModelName() {
        return driver.getModelName();
    }

    public String getFirmwareVersion() {
        return driver.getFirmwareVersion();
    }

    public String getBuildInfo() {
        return driver.getBuildInfo();
    }

    public ProductSupport getPowerManager() {
        return driver.getPowerManager();
    }

    public void releaseSdk() {
        driver.stopDhcp();
    }

    public final DeviceDriver getSubDriver() {
        return driver.getSubDriver();
    }

    /**
     * Groups the detected models into two platform types. ST306B, ST307, ST317 and ST327 are
     * BuiltIn; the ST907, ST917 variants and ST908 are External.
     */
    public PlatformType getPlatformType() {
        switch (getProduct()) {
            case ST306B:
            case ST307:
            case ST317:
            case ST327:
                return PlatformType.BuiltIn;

            case ST907:
            case ST917:
            case ST917Os51WithSeiralportExpander:
            case ST917Os51WithoutSeiralportExpander:
            case ST908:
                return PlatformType.External;

            // Unknown has no platform type. A device that getInstance() accepted only through the
            // brand check therefore throws here.
            case Unknown:
            default:
                throw new UnsupportedOperationException(
                        "this sdk is running in unknown product");
        }
    }

    public void bindService(Context context) {
        if (driver != null) {
            driver.bindService(context);
        }
    }

    public static enum PlatformType {
        External,
        BuiltIn,
    }

    /**
     * Singleton built lazily by getInstance(). It stays null if product detection fails, so the
     * next call runs detection again.
     */
    private static BarcodeControl instance = null;
    /**
     * Static and shared by all callers. The private constructor assigns it, so it is non-null only
     * after a successful getInstance().
     */
    private static DeviceController driver = null;
    /**
     * Model detected by getInstance() and passed to the constructor; getPlatformType() switches on
     * it.
     */
    ProductModel product;

    /**
     * Synchronized so that concurrent first calls run detection and construction once. Detection
     * tests ro.product.name substrings in a fixed order and takes the first match, so the order of
     * the branches decides the model. When the name gives no answer, the pt.label property decides
     * instead.
     */
    public static synchronized BarcodeControl getInstance() {
        if (instance == null) {
            //查找当前运行的产品类型。
            ProductModel product = null;
            // Read on every first call. Later calls return the cached instance and skip all
            // property reads.
            String nameString =SystemPropertyUtil.getProperty("ro.product.name");

            String ptlabel=null;

            // Only this check and the next are case-sensitive prefix tests. The later ones
            // upper-case the name with Locale.ENGLISH and test for containment anywhere.
            if (nameString.startsWith("st306b"))
            {
                product = ProductModel.ST306B;
            }
            else if (nameString.startsWith("ST307"))
            {
                product = ProductModel.ST307;
            }
            else if (nameString.toUpperCase(Locale.ENGLISH).contains("ST308"))
            {
                // Names containing ST308 or ST309 are treated as ST317, so they share its driver
                // and platform type.
                product = ProductModel.ST317;
            }
            else if (nameString.toUpperCase(Locale.ENGLISH).contains("ST309"))
            {
                product = ProductModel.ST317;
            }
            else if (nameString.toUpperCase(Locale.ENGLISH).contains("ST317"))
            {
                product = ProductModel.ST317;
            }
            else if (nameString.toUpperCase(Locale.ENGLISH).contains("PDA_"))
            {
                // Reached only for names containing "PDA_" and none of the earlier markers. A
                // label containing "ST-3" selects ST317.
                ptlabel = SystemPropertyUtil.getProperty("pt.label");
                if (ptlabel.contains("ST-3"))
                {
                    product = ProductModel.ST317;
                }
                else if(isSenterBrand())
                {
                    // Unknown is chosen only when the brand check passes. Otherwise product stays
                    // null, so getInstance() logs a warning and returns null.
                    product = ProductModel.Unknown;
                }
            }
            else if (nameString
                    .toUpperCase(Locale.ENGLISH).contains("ST907"))
            {
                // For names containing ST907, the pt.label property decides whether the device is
                // an ST917 variant or a plain ST907.
                ptlabel=SystemPropertyUtil.getProperty("pt.label");
                if (ptlabel.toUpperCase().contains("ST-T002".toUpperCase())){
                    // API level 22 is Android 5.1. Below it the plain ST917 constant is used; from
                    // 22 up, the variant with the serial-port expander is used.
                    if(Build.VERSION.SDK_INT <22 )
                    {
                        product=ProductModel.ST917;
                    }else
                    {
                        product=ProductModel.ST917Os51WithSeiralportExpander;
                    }
                }else
                {
                    product = ProductModel.ST907;
                }

            }
            else if (nameString.toUpperCase(Locale.ENGLISH).contains("ST327"))
            {
                product = ProductModel.ST327;
            }
            else if (nameString.toUpperCase(Locale.ENGLISH).contains("ST917"))
            {
                product = ProductModel.ST917;
            }
            else
            {
                // The name matched no marker, so the model comes only from pt.label. The label
                // tests are case-insensitive and run in order, so "ST-T1" is checked before
                // "ST-T002", "ST-T003", "ST-T004" and "ST-4".
                ptlabel=SystemPropertyUtil.getProperty("pt.label");
                if (ptlabel.toUpperCase().contains("ST-T1".toUpperCase()))
                {
                    product=ProductModel.ST907;
                }
                else  if (ptlabel.toUpperCase().contains("ST-T002".toUpperCase()))
                {
                    // Same API-level split as the ST907 name branch. For example, a label
                    // "st-t002" on API 22 becomes ST917Os51WithSeiralportExpander.
                    if(Build.VERSION.SDK_INT <22 )
                    {
                        product=ProductModel.ST917;
                    }else
                    {
                        product=ProductModel.ST917Os51WithSeiralportExpander;
                    }
                }
                else  if (ptlabel.toUpperCase().contains("ST-T003".toUpperCase()))
                {
                    product=ProductModel.ST908;
                }
                else  if(ptlabel.toUpperCase().contains("ST-T004".toUpperCase()))
                {
                    // "ST-T004" maps to the ST917 variant without the expander, and that variant
                    // is built with SystemCtl2 in the constructor.
                    product=ProductModel.ST917Os51WithoutSeiralportExpander;
                }

                else if (ptlabel.toUpperCase().contains("ST-4".toUpperCase()))
                {
                    product = ProductModel.ST327;
                }
                else if(isSenterBrand())
                {
                    // As in the PDA branch, a matching brand is the only way to reach Unknown.
                    // Unknown runs the compatible-mode driver rather than failing.
                    product = ProductModel.Unknown;
                }
            }
            // Null means neither the name, the label nor the brand matched. The null result is not
            // cached, so a later call retries detection.
            if (product==null){
                warnUnknownProduct();
                return null;
            }

            // The constructor assigns the static driver as a side effect, so instance and driver
            // are set together inside this synchronized block.
            instance = new BarcodeControl(product);
        }
        return instance;
    }

    /**
     * 警告无法识别
     */
    private static void warnUnknownProduct() {
        String errorCn = "无法检测到当前运行的产品型号，请联系公司更新SDK";
        LogUtil.warn("SDK", errorCn);
        String errorEn = "Unable to detect the current product model,please contact company for updating the SDK";
        LogUtil.warn("SDK", errorEn);
    }

    /**
     * Device constructor
     *
     * @param product
     */
    private BarcodeControl(ProductModel product) {
        // product must not be null; getInstance() only calls this after its own null check.
        Preconditions.requireNonNullArg(product);
        this.product = product;
        // Each model gets exactly one driver class. ST306B and ST307 share one, ST907 and ST317
        // share another, and Unknown and ST327 both use SystemCtl.
        switch (product) {
            case ST306B:
            case ST307:
                driver = new Sysctl7627Control();
                break;
            case ST907:
            case ST317: {
                driver = new SystemCtlMsm8625();
            }
            break;
            case Unknown: {
                //a factory adaptation mode
                warnCompatibleMode();
                // Unknown logs the compatible-mode warning first, then falls back to the same
                // driver class as ST327.
                driver = new SystemCtl();
            }
            break;
            case ST327:
                driver = new SystemCtl();
                break;
            case ST917:
            case ST917Os51WithSeiralportExpander: {
                driver = new SystemPowerControl();
            }
            break;
            case ST917Os51WithoutSeiralportExpander: {
                driver = new SystemCtl2();
            }
            break;
            case ST908:
                driver = new ModelEController();
                break;
            // Every enum constant has a case above, so this is reached only if a new ProductModel
            // is added without a matching case.
            default:
                throw new IllegalArgumentException();
        }
    }

    public void releaseCache() {
        NetworkCommands.EthernetCommands.EthernetLinkControl.bringUp();
    }

    /**
     * stop the modem
     */
    public void stopModem() {
        driver.stopModem();
    }

    /**
     * start the modem
     */
    public void startModem() {
        driver.powerOnPon();
    }

    /**
     * reset the modem
     */
    public void resetModem() {
        driver.powerOffPon();
        SystemClock.sleep(200);
    }

    /**
     * Power of the tester's function modules (ONU, PON, red light, xDSL), as each model wires it.
     */
    public void powerOnOnu() {
        driver.powerOnOnu();
    }

    public void powerOffOnu() {
        driver.powerOffOnu();
    }

    public void powerOnPon() {
        driver.powerOnPon();
    }

    public void powerOffPon() {
        driver.powerOffPon();
    }

    public void powerOnRedLight() {
        driver.powerOnRedLight();
    }

    public void powerOffRedLight() {
        driver.powerOffRedLight();
    }

    public void powerOnXdsl() {
        driver.powerOnXdsl();
    }

    public void powerOnOnuBroadcom() {
        driver.powerOnOnuBroadcom();
    }

    public void powerOffOnuBroadcom() {
        driver.powerOffOnuBroadcom();
    }

    /** The serial device of the tester's modem. */
    public String getSerialDevice() {
        return driver.getSerialDevice();
    }

    /** The model's data partition ("/data2"); a model without one throws IllegalAccessError. */
    public String getDataPartition() {
        return driver.getDataPartition();
    }

    public void powerOffXdsl() {
        driver.powerOffXdsl();
    }

    public void stopDialing() {
        driver.stopDialing();
    }

    public void startNetcard() {
        DebugLog.log(LOG_TAG, "startNetcard");
        driver.startNetcard();
    }

    public void stopNetcard() {
        DebugLog.log(LOG_TAG, "stopNetcard");
        driver.stopNetcard();
    }

    /**
     * Returns the raw integer from the driver; getDialState() turns the same value into a
     * DialState.
     */
    public int getDialStatusCode() {
        return driver.checkPppoeState();
    }

    /**
     * Returns null when the driver reports a code other than 1, 2 or 3.
     */
    public DialState getDialState() {
        return DialState.fromId(driver.checkPppoeState());
    }

    /**
     * causes eth0 reset.
     */
    public void resetEthernet() {
        NetworkCommands.RouteCommands.deleteDefaultRoute("eth0");
    }

    /**
     * query if the network is connected.
     *
     * @return true when network has been connected.
     */
    public boolean isConnected() {
        return driver.checkEth0Powered();
    }

    public void pauseDialing() {
        driver.startDhcp();
    }

    public void login(String strUser, String strPassword) {
        driver.login(strUser, strPassword);
    }

    public void enableHeartbeat() {
        driver.connectPppoe();
    }

    public void disableHeartbeat() {
        driver.disconnectPppoe();
    }

    public int getSignalLevel() {
        return driver.getPppoeErrorCode();
    }

    /**
     * 索取网络信息
     *
     * @param node
     * @return long[]{接收量，发射量}
     */
    public long[] getNetworkTraffic(StNetMnger.NetworkNode node) {
        // node.name() becomes part of the shell command line, so a node is required.
        if (node == null) {
            throw new IllegalArgumentException("node can't be null");
        }
        String nodeName = node.name();

		/*一次获取网络状态的shell命令*/

        CommShell.setThreadLogDetail(false);
        // Runs two separate shell pipelines on the same ifconfig line, taking field 2 for the
        // first value and field 6 for the second. tr -d removes every character in the set
        // "bytes:", so "bytes:1234" becomes "1234". Logging detail for the thread is switched off
        // before the commands and cleared after them.
        List<String> listRx = CommShell.execShell("busybox ifconfig -a "
                + nodeName + "|busybox grep 'RX bytes'|busybox awk '{print $2}'|busybox tr -d 'bytes:'");
        //接收量
        List<String> listTx = CommShell.execShell("busybox ifconfig -a "
                + nodeName + "|busybox grep 'RX bytes'|busybox awk '{print $6}'|busybox tr -d 'bytes:'");
        //发射量

        CommShell.clearThreadLogDetail();

        // Missing or empty output from either command gives null instead of a partial result.
        if (listRx == null || listTx == null || listRx.size() == 0
                || listTx.size() == 0) {
            return null;
        }

        // Only the first output line of each command is used, trimmed of surrounding whitespace.
        String rxStr = listRx.get(0).trim();
        String txStr = listTx.get(0).trim();

        // Output containing "error" is logged as not connected and returns null.
        if (rxStr.contains("error") || txStr.contains("error")) {
            DebugLog.log("网络检测", "检测到PPPOE 未 连接");
            return null;
        }

        long[] ret = null;
        try {
            // Both values must parse as long. For example, "1234" and "5678" give {1234, 5678};
            // any non-numeric text falls through to the null return below.
            ret = new long[]{Long.valueOf(rxStr), Long.valueOf(txStr)};
            DebugLog.log("网络检测", "检测到PPPOE 已 连接");
            return ret;
        } catch (NumberFormatException e) {
        }

        DebugLog.log("网络检测", "检测到PPPOE 未 连接");
        return null;
    }

    /**
     * 从/proc/net/dev读取PPPOE接口的数据量，未连接时返回null
     *
     * @return long[]{接收量, 发送量 }
     */
    public long[] getPppoeTraffic() {
        CommShell.setThreadLogDetail(false);

        // Reads the kernel's per-interface counters. Each interface line looks like "name: rxBytes
        // rxPackets ... txBytes ...".
        List<String> list = CommShell.execShell("cat /proc/net/dev");

        CommShell.clearThreadLogDetail();

        // Null output means no counters and returns null. An empty list also ends with null, after
        // the loop.
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            String lineString = list.get(i);
            // The first line containing "ppp" wins, so with several ppp interfaces only the first
            // one listed is reported.
            if (lineString.contains("ppp")) {
                String[] ssStrings = lineString.split(":");
                // Takes the text after the colon and collapses runs of whitespace to single spaces
                // so that split(" ") gives clean fields. For example, " ppp0:  1500  20 0 0 0 0 0
                // 0  900 15" gives ps[0]="1500" and ps[8]="900".
                String pstr = ssStrings[1].trim().replaceAll("\\s+", " ");
                String[] ps = pstr.split(" ");
                DebugLog.log("网络检测", ("检测到" + "PPPOE" + " 已 连接"));
                // In the /proc/net/dev layout, field 0 is received bytes and field 8 is
                // transmitted bytes, so the result is {received, sent}.
                return new long[]{Long.valueOf(ps[0]), Long.valueOf(ps[8])};
            } else {
                continue;
            }
        }
        // No line mentioned ppp, so the link is reported as not connected.
        DebugLog.log("网络检测", ("检测到" + "PPPOE" + " 未 连接"));
        return null;

    }

    private static void warnCompatibleMode() {
        String errorCn = "无法检测到当前运行的产品型号，将以兼容模式运行，请联系公司更新SDK";
        LogUtil.warn("SDK", errorCn);
        String errorEn = "Unable to detect the current product model,will run in compatible mode,please contact company for updating the SDK";
        LogUtil.warn("SDK", errorEn);
    }

    /**
     * Tests the ro.product.brand property, trimmed and upper-cased with Locale.ENGLISH, for a
     * fixed brand string. getInstance() uses it only as the last fallback that allows the Unknown
     * model.
     */
    private static boolean isSenterBrand() {
        String senter = SystemPropertyUtil.getProperty("ro.product.brand");
        if (senter
                .trim()
                .toUpperCase(Locale.ENGLISH)
                .contains("Senter".toUpperCase(Locale.ENGLISH))) {
            return true;
        }
        return false;

    }

    public ProductModel getProduct() {
        return product;
    }

    /**
     * Base for per-model subcomponent drivers. Each getter below throws IllegalAccessError by
     * default, so a subclass must override the getters for the parts its model has. Each nested
     * abstract driver pairs open/close with a Handle whose config is one of the coded enums.
     */
    public static abstract class DeviceDriver {

        /**
         * Private, yet still extendable by the nested driver classes here. It gives each of them
         * getFunctions(), release() and isAvailable().
         */
        private static abstract class   BaseDriver {
            public abstract Set<FunctionType> getFunctions();

            public abstract void release();

            public abstract boolean isAvailable();
        }

        public static abstract class ConnectorDriver extends BaseDriver {
            public ConnectorDriver() {

            }

            public abstract SerialPort.PortConfig getAttributes();

            public abstract void open();

            public abstract void close();
        }

        /**
         * Default for a model with no connector. Callers should expect IllegalAccessError rather
         * than null.
         */
        public ConnectorDriver getConnector() {
            throw new IllegalAccessError();
        }

        public static abstract class ScannerDriver extends BaseDriver {

            public enum ScannerConfig implements CodedValue {
                DefaultAsBuildOut(0), BuildIn(1);

                private final int id;

                private ScannerConfig(int id) {
                    this.id = id;
                }

                @Override
                public int getCode() {
                    return id;
                }

                /**
                 * Maps each code to its constant. The static block below fills it when the enum
                 * class is initialised.
                 */
                private final static HashMap<Integer, ScannerConfig> idMap = new HashMap<>();

                static {

                    // values() lists constants in declaration order. Each one's code is checked
                    // before insertion.
                    final ScannerConfig[] constants = ScannerConfig.values();

                    for (int i = 0; i < constants.length; ++i) {
                        // A code already present means two constants share one code. The
                        // AssertionError makes enum initialisation fail, so duplicate codes
                        // surface as soon as the class is first used.
                        if (ScannerConfig.idMap.get(constants[i].getCode()) != null) {
                            throw new AssertionError();
                        }
                        ScannerConfig.idMap.put(constants[i].getCode(), constants[i]);
                    }
                }
            }

            public abstract static class ScannerHandle {

                public abstract ScannerConfig getConfig();

                public abstract void setConfig(ScannerConfig config) throws IOException;

                public abstract boolean isEnabled();


            }

            public abstract ScannerHandle getHandle();

            public ScannerDriver() {

            }

            public abstract String getName();

            public abstract void open();

            public abstract void close();

        }

        public ScannerDriver getScanner() {
            throw new IllegalAccessError();
        }

        public static abstract class PortDriver extends   BaseDriver {
            public PortDriver() {

            }

            public abstract SerialPort.PortConfig getAttributes();

            public abstract void open();

            public abstract void close();

        }

        public PortDriver getPort() {
            throw new IllegalAccessError();
        }

        public static abstract class SerialDriver extends BaseDriver {

            public enum SerialConfig implements CodedValue {
                /**
                 * Codes need not be non-negative; DefaultAsBuildOut uses -1. They only have to be
                 * unique, and the static block enforces that.
                 */
                DefaultAsBuildIn(0), JacketAsFarIrWithRs485(1), DefaultAsBuildOut(-1);

                private final int id;

                private SerialConfig(int id) {
                    this.id = id;
                }

                @Override
                public int getCode() {
                    return id;
                }

                private final static HashMap<Integer, SerialConfig> idMap = new HashMap<>();

                static {
                    final SerialConfig[] constants = SerialConfig.values();
                    for (int i = 0; i < constants.length; ++i) {
                        if (SerialConfig.idMap.get(constants[i].getCode()) != null) {
                            throw new AssertionError("ID相同的配置被引入");
                        }

                        SerialConfig.idMap.put(constants[i].getCode(), constants[i]);
                    }
                }


            }

            public abstract static class SerialHandle {

                public abstract SerialConfig getConfig();

                public abstract void setConfig(SerialConfig config) throws IOException;

                public abstract boolean isEnabled();


            }

            public abstract SerialHandle getHandle();

            public SerialDriver() {

            }

            public abstract SerialPort.PortConfig getAttributes();

            public abstract void open();

            public abstract void close();

        }

        public SerialDriver getSerial() {
            throw new IllegalAccessError();
        }

        public static abstract class ReaderDriver extends BaseDriver {

            /**
             * Plain enum with no codes, so it has no code map or uniqueness check, unlike the
             * config enums.
             */
            public enum TransceiverModel {
                TransceiverModelA, TransceiverModelB, TransceiverModelB2, TransceiverModelC, TransceiverModelD
            }

            public ReaderDriver() {

            }

            public abstract String getName();

            public abstract void setModel(TransceiverModel model);

            public abstract void reset();

            public abstract TransceiverHandle getHandle();

            public enum TransceiverConfig implements CodedValue {
                DefaultAsBuildIn(0), BuildOut(1);

                private final int id;

                private TransceiverConfig(int id) {
                    this.id = id;
                }

                @Override
                public int getCode() {
                    return id;
                }

                private final static HashMap<Integer, TransceiverConfig> idMap = new HashMap<>();

                static {
                    final TransceiverConfig[] constants = TransceiverConfig.values();

                    for (int i = 0; i < constants.length; ++i) {
                        if (TransceiverConfig.idMap.get(constants[i].getCode()) != null) {
                            throw new AssertionError("ID相同的配置被引入");
                        }

                        TransceiverConfig.idMap.put(constants[i].getCode(), constants[i]);
                    }
                }
            }

            public abstract static class TransceiverHandle {
                public abstract TransceiverConfig getConfig();

                public abstract void setConfig(TransceiverConfig config) throws IOException;

                public abstract boolean isEnabled();
            }
        } // end ReaderDriver

        public ReaderDriver getReader() {
            throw new IllegalAccessError();
        }

        public static abstract class Rs485Driver extends BaseDriver {

            public enum Rs485Config implements CodedValue {
                /**
                 * JacketAsFarIrWithRs485 uses code 1, the same as the SerialConfig constant with
                 * that name. The maps are separate per enum, so the shared code does not clash.
                 */
                DefaultAsNon(0), JacketAsFarIrWithRs485(1);

                private final int id;

                private Rs485Config(int id) {
                    this.id = id;
                }

                @Override
                public int getCode() {
                    return id;
                }

                private final static HashMap<Integer, Rs485Config> idMap = new HashMap<>();

                static {
                    final Rs485Config[] constants = Rs485Config.values();
                    for (int i = 0; i < constants.length; ++i) {
                        if (Rs485Config.idMap.get(constants[i].getCode()) != null) {
                            throw new AssertionError("ID相同的配置被引入");
                        }

                        Rs485Config.idMap.put(constants[i].getCode(), constants[i]);
                    }
                }
            }

            public abstract static class Rs485Handle {
                public abstract Rs485Config getConfig();

                public abstract void setConfig(Rs485Config config) throws IOException;

                public abstract boolean isEnabled();
            }

            public abstract Rs485Handle getHandle();

            public Rs485Driver() {

            }

            public abstract String getName();

            public abstract void open();

            public abstract void close();
        }

        public Rs485Driver getRs485() {
            throw new IllegalAccessError();
        }

        public static abstract class ThermometerDriver extends BaseDriver {
            public enum ThermometerConfig implements CodedValue {
                /**
                 * A single constant with code 0, so the uniqueness check always passes for this
                 * enum.
                 */
                DefaultAsJacketAsInfraredThermometerInRs485Place(0);

                private final int id;

                private ThermometerConfig(int id) {
                    this.id = id;
                }

                @Override
                public int getCode() {
                    return id;
                }

                private final static HashMap<Integer, ThermometerConfig> idMap = new HashMap<>();

                static {
                    final ThermometerConfig[] constants = ThermometerConfig.values();
                    for (int i = 0; i < constants.length; ++i) {
                        if (ThermometerConfig.idMap.get(constants[i].getCode()) != null) {
                            throw new AssertionError("ID相同的配置被引入");
                        }
                        ThermometerConfig.idMap.put(constants[i].getCode(), constants[i]);
                    }
                }

            }

            public abstract static class ThermometerHandle {
                public abstract ThermometerConfig getConfig();

                public abstract void setConfig(ThermometerConfig config) throws IOException;

                public abstract boolean isEnabled();
            }

            public abstract ThermometerHandle getHandle();

            public ThermometerDriver() {

            }

            public abstract String getName();

            public abstract void open();

            public abstract void close();
        }

        public ThermometerDriver getThermometer() {
            throw new IllegalAccessError();
        }


    }

    /**
     * The package-private constructor means only classes in com.ralvivan can subclass this.
     */
    public abstract static class ProductSupport {
        ProductSupport() {

        }

        /**
         * Codes run from 0 to 11, plus 65534 for St908NoSelected. The static block rejects any
         * duplicate code when the enum is initialised.
         */
        public static enum SupportFlag implements CodedValue {
            @Deprecated
            DefaultTriggedByPinXorU(0), TriggedByPin(1), @Deprecated
            CilicoCz100(2), MotorolaSE655(3), MotorolaSE955(4), ZebraSE4710(5), HoneywellN3680(
                    6), HoneywellN4313(7), NewLandEm3070(8), NewLandEm3096(9), MindeouE966(
                    10), ZebraEm1350(11), St908NoSelected(65534),

            ;

            private final int id;

            private SupportFlag(int id) {
                this.id = id;
            }

            @Override
            public int getCode() {
                return id;
            }

            /**
             * Built with explicit type arguments, but filled the same way as the other config
             * maps.
             */
            private static final HashMap<Integer, SupportFlag> idMap = new HashMap<Integer, SupportFlag>();

            static {
                final SupportFlag[] constants = SupportFlag.values();
                for (int i = 0; i < constants.length; ++i) {
                    if (idMap.get(constants[i].getCode()) != null) {
                        throw new AssertionError("ID相同的配置被引入");
                    }

                    idMap.put(constants[i].getCode(), constants[i]);
                }
            }
        }// end enum

        public abstract String getName();

        public abstract int getId();

        public abstract void open();

        public abstract void close();

        public abstract void start();

        public abstract void stop();

        public abstract Set<FunctionType> getFunctions();


        public abstract boolean isAvailable();

        public abstract void release();

        /**
         * The handle exposes the current SupportFlag; setFlag() may throw IOException, and
         * release() belongs to the handle separately from the owning ProductSupport.
         */
        public abstract SupportHandle getHandle();

        public static abstract class SupportHandle {
            public abstract SupportFlag getFlag();

            public abstract void setFlag(SupportFlag newConfig) throws IOException;

            public abstract boolean isEnabled();

            public abstract void release();
        }// end SupportHandle

    }// end ProductSupport
}
