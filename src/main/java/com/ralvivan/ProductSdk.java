/*
 * Picks the device model from Android system properties once per process and sends later calls to
 * the controller built for that model. getInstance or init runs detectProduct, and the private
 * constructor maps its result to one Base subclass held in a static field; getFunctions,
 * getDeviceBase and getModuleRegistry forward to that object. The nested abstract classes set the
 * contract each controller fills: a barcode handle, module handles that are claimed with obtain
 * and freed with relinquish, and stored configuration values limited to valid choices. Each coded
 * enum gives its constants integer codes, and two equal codes in one enum fail at class
 * initialisation.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class ProductSdk {
    public static final String OPERATOR_TAG = "SystemOper";
    /**
     * Created lazily while the class lock is held, and stays null until getInstance or init
     * recognises the model.
     */
    private static ProductSdk instance = null;
    /**
     * Static, yet written only by the constructor, so it holds the controller of the single
     * instance; the forwarding methods read it without a null check.
     */
    private static Base deviceImpl = null;
    private ProductModel product;

    /**
     * An unrecognised model throws UnsupportedOperationException with the English outdated-SDK
     * message. instance stays null in that case, so each later call runs detection again.
     */
    public static synchronized ProductSdk getInstance() {
        if (ProductSdk.instance == null) {
            ProductModel p = detectProduct();
            if (p == null) {
                throw new UnsupportedOperationException(ProductSdk.SDK_TOO_OLD_EN);
            }

            instance = new ProductSdk(p);
        }
        return instance;
    }

    /**
     * Uses the same detection as getInstance but reports an unrecognised model by returning false
     * instead of throwing; it returns true at once if the instance already exists.
     */
    public static synchronized boolean init() {
        if (ProductSdk.instance != null) {
            return true;
        } else {
            ProductModel p = detectProduct();
            if (p != null) {
                instance = new ProductSdk(p);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Uses the class lock, like getInstance and init. Once an instance exists it returns the
     * cached model and no property is read again.
     */
    private static synchronized ProductModel detectProduct() {
        if (instance != null) {
            return instance.getProduct();
        }

        String productLabel = SystemPropertyUtil.getProperty("pt.label");
        if (TextUtils.isEmpty(productLabel)) {
            productLabel = "";
        } else {
            // Trimming and upper-casing with the English locale make the match case-insensitive
            // and independent of the device locale; " st-t005 " becomes "ST-T005" and matches the
            // ST-T005 branch below.
            productLabel = productLabel.trim().toUpperCase(Locale.ENGLISH);
        }

        ProductModel p = null;

        // falls back to ro.product.name when pt.label is missing
        if (TextUtils.isEmpty(productLabel)) {
            // The name is upper-cased but not trimmed, which does not matter because only contains
            // checks follow.
            String productName = SystemPropertyUtil.getProperty("ro.product.name");
            if (TextUtils.isEmpty(productName)) {
                productName = "";
            } else {
                productName = productName.toUpperCase(Locale.ENGLISH);
            }

            // The checks run in order and the first substring found decides the model; a name that
            // matches none leaves p null.
            if (productName.contains("ST308")) {
                p = ProductModel.ST308;
            } else if (productName.contains("ST309")) {
                p = ProductModel.ST308;
            } else if (productName.contains("ST317")) {
                p = ProductModel.ST308;
            } else if (productName.contains("ST907")) {
                p = ProductModel.ST907;
            } else if (productName.contains("ST917")) {
                p = ProductModel.ST917Os44WithSeiralportExpander;
            }
        } else {
            // The branches up to ST-T004 use contains, so a label with extra text still matches
            // them. From ST-T005 on the whole label must be equal, so "ST-T005A" falls through and
            // gives null.
            if (productLabel.contains("ST-T1")) {
                p = ProductModel.ST907;
            } else if (productLabel.contains("ST-3")) {
                p = ProductModel.ST308;
            } else if (productLabel.contains("ST-T002")) {
                // For this label the Android API level picks the variant: KITKAT (API 19) and
                // LOLLIPOP_MR1 (API 22) each map to one model. Any other level yields null, so
                // getInstance throws and init returns false.
                switch (Build.VERSION.SDK_INT) {
                    case Build.VERSION_CODES.KITKAT:
                        p = ProductModel.ST917Os44WithSeiralportExpander;
                        break;
                    case Build.VERSION_CODES.LOLLIPOP_MR1:
                        p = ProductModel.ST917Os51WithSeiralportExpander;
                        break;
                    default:
                        p = null;
                        break;
                }
            } else if (productLabel.contains("ST-T003")) {
                switch (Build.VERSION.SDK_INT) {
                    case Build.VERSION_CODES.KITKAT:
                        p = ProductModel.ST908Os44;
                        break;
                    case Build.VERSION_CODES.LOLLIPOP_MR1:
                        p = ProductModel.ST908Os51;
                        break;
                    default:
                        p = null;
                        break;
                }
            } else if (productLabel.contains("ST-T004")) {
                p = ProductModel.ST917Os51WithoutSeiralportExpander;
            } else if (productLabel.equals("ST-T005")) {
                p = ProductModel.ST927;
            } else if (productLabel.equals("ST-T006")) {
                p = ProductModel.ST907V60;
            } else if (productLabel.equals("ST-T007")) {
                p = ProductModel.ST908V20;
            } else if (productLabel.equals("ST-T008")) {
                p = ProductModel.S917Os81Qingdao;
            } else if (productLabel.equals("ST-T009")) {
                p = ProductModel.S917Os81Qingdao_HaixinDevice;
            } else if (productLabel.equals("ST-T010")) {
                p = ProductModel.S917V3;
            } else if (productLabel.equals("ST-T011")) {
                p = ProductModel.S917V6Update;
            } else if (productLabel.equals("ST-T012")) {
                p = ProductModel.S917V9;
                // ST-T012 defaults to S917V9 and becomes the _GMS variant only when the version
                // property ends in "OG". The endsWith check is case-sensitive, so "og" keeps the
                // default.
                String softwareVersion = SystemPropertyUtil.getProperty("ro.software.version");
                if (!TextUtils.isEmpty(softwareVersion) && softwareVersion.endsWith("OG")) {
                    p = ProductModel.S917V9_GMS;
                }


            } else if (productLabel.equals("ST-T013")) {
                p = ProductModel.S917V12;
            } else if (productLabel.equals("ST-T014")) {
                p = ProductModel.S917V16;
                String softwareVersion = SystemPropertyUtil.getProperty("ro.software.version");
                if (!TextUtils.isEmpty(softwareVersion) && softwareVersion.endsWith("OG")) {
                    p = ProductModel.S917V16_GMS;
                }
            } else if (productLabel.equals("ST-T016")) {
                p = ProductModel.S917V18;
                // ST-T016 reads ro.vendor.software.version, a different property from the ST-T012
                // and ST-T014 branches above, with the same "OG" suffix rule.
                String softwareVersion = SystemPropertyUtil.getProperty("ro.vendor.software.version");
                if (!TextUtils.isEmpty(softwareVersion) && softwareVersion.endsWith("OG")) {
                    p = ProductModel.S917V18_GMS;
                }
            }
        }
        // null means the label or name matched no branch, and the callers treat that as an
        // unsupported device.
        return p;
    }

    /**
     * Rejects null and then builds a new controller for the model, replacing the static
     * deviceImpl. Any ProductModel without a case here fails with AssertionError when the instance
     * is created, so a new model needs both a detection branch and a case.
     */
    private ProductSdk(ProductModel p) {
        CommandTransceiver.Preconditions.checkArgument(p != null);
        this.product = p;
        // Several models share one controller class, for example ST907 and ST308, and each pair of
        // OS variants of ST917 and ST908.
        switch (p) {
            case ST907:
            case ST308:
                deviceImpl = new St308SystemControl();
                break;
            case ST917Os44WithSeiralportExpander:
            case ST917Os51WithSeiralportExpander:
                deviceImpl = new SystemControl5();
                break;
            case ST917Os51WithoutSeiralportExpander:
                deviceImpl = new SystemController3();
                break;
            case ST908Os44:
            case ST908Os51:
                deviceImpl = new SystemController2();
                break;
            case ST927:
                deviceImpl = new St927Device();
                break;
            case ST907V60:
                deviceImpl = new FunctionManager();
                break;
            case ST908V20:
                deviceImpl = new SdmSystemControl();
                break;
            case S917Os90:
                deviceImpl = new SystemControl();
                break;
            case S917Os81Qingdao:
                deviceImpl = new Sdm636Device();
                break;
            case S917Os81Qingdao_HaixinDevice:
                deviceImpl = new Sdm636SystemControl();
                break;
            case S917V3:
                deviceImpl = new Sdm450SystemCtl();
                break;
            case S917V6Update:
                deviceImpl = new Sdm450System();
                break;
            case S917V9:
                deviceImpl = new SystemControl4();
                break;
            case S917V9_GMS:
                deviceImpl = new PlatformSystemCtl();
                break;
            case S917V12:
                deviceImpl = new SystemControl2();
                break;
            case S917V16:
                deviceImpl = new S917V16Device();
                break;
            case S917V16_GMS:
                deviceImpl = new SystemControl3();
                break;
            case S917V18:
                deviceImpl = new SystemController();
                break;
            case S917V18_GMS:
                deviceImpl = new Sm6225SystemControl();
                break;
            default:
                throw new AssertionError("Unknown product");
        }
    }

    public ProductModel getProduct() {
        return this.product;
    }

    public enum Placement {
        External,
        BuiltIn
    }

    /**
     * Each state carries a fixed integer code: DialSuc is 1, Dialing 2 and NoDial 3.
     */
    public enum DialState {
        NoDial(3),
        Dialing(2),
        DialSuc(1);
        private final int code;

        private DialState(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Inverse of getCode. Any code outside 1 to 3, such as 0, returns null rather than
         * throwing, so callers must check for null.
         */
        static DialState fromCode(int code) {
            switch (code) {
                case 0x1:
                    return DialSuc;
                case 0x2:
                    return Dialing;
                case 0x3:
                    return NoDial;
                default:
                    return null;
            }
        }
    }

    public enum ProductModel {
        ST308,
        ST907,
        ST917Os44WithSeiralportExpander,
        ST908Os44,
        ST917Os51WithSeiralportExpander,
        ST917Os51WithoutSeiralportExpander,
        ST927,
        ST908Os51,
        ST907V60,
        ST908V20,
        S917Os90,
        S917Os81Qingdao,
        S917Os81Qingdao_HaixinDevice,
        S917V3,
        S917V6Update,
        S917V9,
        S917V9_GMS,
        S917V12,
        S917V16,
        S917V16_GMS,
        S917V18,
        S917V18_GMS,
    }

    /**
     * The values used in the sets returned by getFunctions and by the obtain methods of the
     * handles.
     */
    public enum FunctionType {
        Barcode,
        FingerPrint,
        Lf,
        Uhf,
        FarIr,
        LaserIrMeter,
        Printer,
        Rs485,
        InfraredThermometer,
        HfB,
        LaserRanging,
        SamCard,
        SecurityUnit,
        Idcard
    }

    /**
     * Forwards to the controller chosen when the instance was built.
     */
    public Set<FunctionType> getFunctions(FunctionType ft) {
        return deviceImpl.getFunctions(ft);
    }

    public static final String SDK_TOO_OLD_EN
            = "The current SDK version is too old,please contact company for updating the SDK";
    public static final String SDK_TOO_OLD_CN = "当前sdk版本过旧，请联系公司更新SDK";

    /**
     * Logs the outdated-SDK notice at error level twice, once in each language, under the tag
     * "SDK".
     */
    public static void warnOutdatedSdk() {
        DebugLog.error("SDK", SDK_TOO_OLD_CN);
        DebugLog.error("SDK", SDK_TOO_OLD_EN);
    }

    /**
     * Upper-cases both sides with the English locale and checks whether the trimmed brand contains
     * the fixed name, so the match ignores case and surrounding spaces.
     */
    private static boolean isVendorBrand() {
        String brand = SystemPropertyUtil.getProperty("ro.product.brand");
        if (brand.trim().toUpperCase(Locale.ENGLISH).contains("Acme".toUpperCase(Locale.ENGLISH))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forwards to the controller; the handle it returns follows the obtain and relinquish contract
     * described on DeviceBase.
     */
    public DeviceBase getDeviceBase() {
        return deviceImpl.getDeviceBase();
    }

    /**
     * The barcode handle of a model (other names: BarcodeHandleBase, BarcodeModule). obtain claims
     * the barcode function and returns the functions that conflict with it (empty = claimed).
     */
    public abstract static class DeviceBase {
        protected DeviceBase() {
        }

        public abstract String getPath();

        public abstract int getBaudRate();

        public abstract void powerOn();

        public abstract boolean isPowered();

        public abstract void powerOff();

        public abstract void trigOn();

        public abstract void trigOff();

        public abstract Set<FunctionType> obtain();

        public abstract boolean isObtainedHere();

        public abstract void relinquish();

        public abstract BarcodeConfig getConfig();

        /**
         * Code 0 is the built-in default and 1 is the build-out mode; these codes are the stored
         * values read by the mode holder.
         */
        public enum BarcodeBuildMode implements Configurations.ConfigurationBase.CodedValue {
            DefaultAsBuildIn(0),
            BuildOut(1);
            private final int code;
            /**
             * Maps each code to its constant and is filled once by the static block below.
             */
            private static final HashMap<Integer, BarcodeBuildMode> byCode = new HashMap<Integer, BarcodeBuildMode>();

            static {
                // Walks every constant and throws AssertionError during class initialisation if a
                // code is already in the map, so a duplicate code makes the enum unusable on first
                // access instead of silently shadowing a value.
                BarcodeBuildMode[] vs = BarcodeBuildMode.values();
                for (int i = 0; i < vs.length; i++) {
                    if (BarcodeBuildMode.byCode.get(vs[i].getCode()) != null)
                        throw new AssertionError("ID相同的配置被引入");
                    BarcodeBuildMode.byCode.put(vs[i].getCode(), vs[i]);
                }
            }

            BarcodeBuildMode(int code) {
                this.code = code;
            }

            @Override
            public int getCode() {
                return code;
            }
        }

        /**
         * Codes need not be contiguous: 0 to 17 are used, and St908NoSelected sits far apart at
         * 65534. Two constants are deprecated but keep their codes so stored values still map.
         */
        public enum BarcodeModel implements Configurations.ConfigurationBase.CodedValue {
            @Deprecated DefaultTriggedByPinXorU(0),
            TriggedByPin(1),
            @Deprecated CilicoCz100(2),
            MotorolaSE655(3),
            MotorolaSE955(4),
            ZebraSE4710(5),
            HoneywellN3680(6),
            HoneywellN4313(7),
            NewLandEm3070(8),
            NewLandEm3096(9),
            MindeouE966(10),
            ZebraEm1350(11),
            HoneywellN6603(12),
            ZebraSE4750(13),
            NewLandEm3096_115200(14),
            ZebraSE2100(15),
            SC2D03V4(16),
            XHZC(17),
            St908NoSelected(65534);
            private final int code;
            private static final HashMap<Integer, BarcodeModel> byCode = new HashMap<Integer, BarcodeModel>();

            static {
                // Same duplicate-code guard as in BarcodeBuildMode; a new constant needs a code
                // that no other constant in this enum uses.
                BarcodeModel[] vs = BarcodeModel.values();
                for (int i = 0; i < vs.length; i++) {
                    if (BarcodeModel.byCode.get(vs[i].getCode()) != null)
                        throw new AssertionError("ID相同的配置被引入");
                    BarcodeModel.byCode.put(vs[i].getCode(), vs[i]);
                }
            }

            BarcodeModel(int code) {
                this.code = code;
            }

            @Override
            public int getCode() {
                return code;
            }
        }

        /**
         * Configurable state of the barcode module: its model and its build mode, each stored in the
         * hardware configuration and limited to its valid values.
         */
        public abstract static class BarcodeConfig {
            public abstract BarcodeModelHolder getModelHolder();

            public abstract BarcodeModeHolder getModeHolder();

            public abstract static class BarcodeModelHolder extends ConfigChoice<BarcodeModel> {
                public abstract void clear();
            }

            public abstract static class BarcodeModeHolder extends ConfigChoice<BarcodeBuildMode> {
            }
        }

    }

    /**
     * A stored configuration value of a module (model or build mode): get and set it, and whether
     * one is stored (hasId).
     */
    public abstract static class ConfigHolder<T> {
        public abstract T get();

        /**
         * Declared to throw IOException, so a caller storing a new value must handle a failed
         * write.
         */
        public abstract void set(T value) throws IOException;

        public abstract boolean hasId();
    }

    /**
     * A stored configuration value with the values this model accepts.
     */
    public abstract static class ConfigChoice<T> extends ConfigHolder<T> {
        public abstract Set<T> getValidValues();
    }


    /**
     * The function handles of a model (other names: DeviceHandleSet, HandleSet). Every getter throws
     * IllegalAccessError unless a subclass overrides it. That is an Error, not an Exception, so
     * catch (Exception) does not stop it for modules a device lacks.
     */
    public abstract static class ModuleRegistry {
        /**
         * Common contract of all function handles: obtain claims the function across processes and
         * returns the functions that conflict with it (empty = claimed), relinquish frees it.
         */
        public abstract static class ModuleBase {
            public abstract Set<FunctionType> obtain();

            public abstract void relinquish();

            public abstract boolean isObtainedHere();

            public abstract void powerOff();
        }

        /**
         * A controller whose board has a module overrides the matching getter; the default here is
         * the one described on ModuleRegistry.
         */
        public UhfModule getUhfModule() {
            throw new IllegalAccessError();
        }

        public LowFreqModule getLowFreqModule() {
            throw new IllegalAccessError();
        }

        public FarIrModule getFarIrModule() {
            throw new IllegalAccessError();
        }

        public FingerPrintModule getFingerPrintModule() {
            throw new IllegalAccessError();
        }

        public PrinterModule getPrinterModule() {
            throw new IllegalAccessError();
        }

        public Rs485Module getRs485Module() {
            throw new IllegalAccessError();
        }

        public InfraredThermometerModule getInfraredThermometerModule() {
            throw new IllegalAccessError();
        }

        public HfBModule getHfBModule() {
            throw new IllegalAccessError();
        }

        public LaserRangingModule getLaserRangingModule() {
            throw new IllegalAccessError();
        }

        public SamModule getSamModule() {
            throw new IllegalAccessError();
        }

        public SecurityUnitModule getSecurityUnitModule() {
            throw new IllegalAccessError();
        }

        public IdcardModule getIdcardModule() {
            throw new IllegalAccessError();
        }

        public LaserIrMeterModule getLaserIrMeterModule() {
            throw new IllegalAccessError();
        }

        public static abstract class LowFreqModule extends ModuleBase {
            public abstract String getPath();

            /**
             * The only handle whose powerOn takes a model argument, so the caller chooses the
             * reader model when powering it.
             */
            public abstract void powerOn(LowFreqModel model);

            public abstract LfConfig getConfig();

            public enum LowFreqModel implements Configurations.ConfigurationBase.CodedValue {
                /**
                 * Codes here start at 0x1 rather than 0, unlike most other coded enums in this
                 * class.
                 */
                ModelA_134k6900(0x1),
                ModelB_134k6830(0x2),
                ModelB2_134k6830(0x3),
                ModelC_125k6930(0x4),
                ModelD_134kSmcHrm20(0x5),
                ModelE_134k6900FDX(0x6);
                private final int code;
                private static final HashMap<Integer, LowFreqModel> byCode = new HashMap<Integer, LowFreqModel>();

                static {
                    LowFreqModel[] vs = LowFreqModel.values();
                    for (int i = 0; i < vs.length; i++) {
                        if (LowFreqModel.byCode.get(vs[i].getCode()) != null)
                            throw new AssertionError("ID相同的配置被引入");
                        LowFreqModel.byCode.put(vs[i].getCode(), vs[i]);
                    }
                }

                LowFreqModel(int code) {
                    this.code = code;
                }

                @Override
                public int getCode() {
                    return code;
                }

            }

            public enum LowFreqMode implements Configurations.ConfigurationBase.CodedValue {
                /**
                 * As in the barcode build mode, code 0 is the built-in default and 1 is build-out.
                 */
                DefaultAsBuildIn(0),
                BuildOut(1);
                private final int code;
                private static final HashMap<Integer, LowFreqMode> byCode = new HashMap<Integer, LowFreqMode>();

                static {
                    LowFreqMode[] vs = LowFreqMode.values();
                    for (int i = 0; i < vs.length; i++) {
                        if (LowFreqMode.byCode.get(vs[i].getCode()) != null)
                            throw new AssertionError("ID相同的配置被引入");
                        LowFreqMode.byCode.put(vs[i].getCode(), vs[i]);
                    }
                }

                LowFreqMode(int code) {
                    this.code = code;
                }

                @Override
                public int getCode() {
                    return code;
                }
            }

            public static abstract class LfConfig {
                public abstract LfModelHolder getModelHolder();

                public abstract LfModeHolder getModeHolder();

                public static abstract class LfModelHolder extends ConfigChoice<LowFreqModel> {
                }

                public static abstract class LfModeHolder extends ConfigChoice<LowFreqMode> {
                }
            }
        }

        public static abstract class UhfModule extends ModuleBase {
            public abstract String getPath();

            public abstract void powerOn();

            /** Set by powerOn and cleared by powerOff; handles that keep their own state override isPowered. */
            protected boolean powered;

            /**
             * Reads powered while holding this handle's monitor; the value is sure to be seen
             * across threads only if writes are made under the same monitor.
             */
            public synchronized boolean isPowered() {
                return powered;
            }

            public abstract UhfConfig getConfig();

            public enum UhfModel implements Configurations.ConfigurationBase.CodedValue {
                /**
                 * Code 7 is not used: St001 is 6 and NANO is 8.
                 */
                DefaultAsUnknown(0),
                RMU900Plus(1),
                Rlm300(2),
                HikRfm101(3),
                M500(4),
                M2600(5),
                St001(6),
                NANO(8),
                Rlm600(9);
                private final int code;
                private static final HashMap<Integer, UhfModel> byCode = new HashMap<Integer, UhfModel>();

                static {
                    UhfModel[] vs = UhfModel.values();
                    for (int i = 0; i < vs.length; i++) {
                        if (UhfModel.byCode.get(vs[i].getCode()) != null)
                            throw new AssertionError();
                        UhfModel.byCode.put(vs[i].getCode(), vs[i]);
                    }
                }

                UhfModel(int code) {
                    this.code = code;
                }

                @Override
                public int getCode() {
                    return code;
                }

            }

            public enum UhfMode implements Configurations.ConfigurationBase.CodedValue {
                /**
                 * Here code 0 means build-out and 1 built-in, the reverse of the barcode and
                 * low-frequency build modes, so stored codes are not interchangeable between
                 * modules.
                 */
                DefaultAsBuildOut(0),
                BuildIn(1);
                private final int code;
                private static final HashMap<Integer, UhfMode> byCode = new HashMap<Integer, UhfMode>();

                static {
                    UhfMode[] vs = UhfMode.values();
                    for (int i = 0; i < vs.length; i++) {
                        if (UhfMode.byCode.get(vs[i].getCode()) != null)
                            throw new AssertionError();
                        UhfMode.byCode.put(vs[i].getCode(), vs[i]);
                    }
                }

                UhfMode(int code) {
                    this.code = code;
                }

                @Override
                public int getCode() {
                    return code;
                }
            }

            public static abstract class UhfConfig {
                public abstract UhfModelHolder getModelHolder();

                public abstract UhfModeHolder getModeHolder();

                public static abstract class UhfModelHolder extends ConfigChoice<UhfModel> {
                }

                public static abstract class UhfModeHolder extends ConfigChoice<UhfMode> {
                }
            }
        }

        public static abstract class FarIrModule extends ModuleBase {
            public abstract void powerOn();

            public abstract SerialPort.PortConfig getPortConfig();

            public abstract FarIrConfig getConfig();

            public enum FarIrBuildMode implements Configurations.ConfigurationBase.CodedValue {
                DefaultAsBuildIn(0),
                JacketAsFarIrWithRs485(1),
                /**
                 * The codes include a negative value: -1 marks build-out while 0 is the built-in
                 * default.
                 */
                DefaultAsBuildOut(-1);
                private final int code;
                private static final HashMap<Integer, FarIrBuildMode> byCode = new HashMap<Integer, FarIrBuildMode>();

                static {
                    FarIrBuildMode[] vs = FarIrBuildMode.values();
                    for (int i = 0; i < vs.length; i++) {
                        if (FarIrBuildMode.byCode.get(vs[i].getCode()) != null)
                            throw new AssertionError("ID相同的配置被引入");
                        FarIrBuildMode.byCode.put(vs[i].getCode(), vs[i]);
                    }
                }

                FarIrBuildMode(int code) {
                    this.code = code;
                }

                @Override
                public int getCode() {
                    return code;
                }
            }

            public static abstract class FarIrConfig {
                public abstract FarIrBuildModeHolder getBuildModeHolder();

                /**
                 * A ConfigHolder rather than a ConfigChoice, so this holder exposes no list of
                 * valid values.
                 */
                public static abstract class FarIrBuildModeHolder extends ConfigHolder<FarIrBuildMode> {
                }
            }
        }

        public static abstract class FingerPrintModule extends ModuleBase {
            public abstract void powerOn();

            public abstract SerialPort.PortConfig getPortConfig();

            public abstract FingerPrintConfig getConfig();

            public static abstract class FingerPrintConfig {
                public abstract FingerPrintModelHolder getModelHolder();

                public static abstract class FingerPrintModelHolder extends ConfigChoice<FingerPrintModel> {
                }
            }

            public enum FingerPrintModel implements Configurations.ConfigurationBase.CodedValue {
                /**
                 * Codes run from 0 to 4 with no gaps.
                 */
                ModelB_Zhiang_USB_LD8800M(0),
                ModelC_FBI(1),
                ModelD_DiAnJie_TLK1NC02(2),
                ModelE_Zhiang_USB_A360(3),
                ModelF_XinQiHang_USB(4);
                private final int code;
                private static final HashMap<Integer, FingerPrintModel> byCode = new HashMap<Integer, FingerPrintModel>();

                static {
                    FingerPrintModel[] vs = FingerPrintModel.values();
                    for (int i = 0; i < vs.length; i++) {
                        if (FingerPrintModel.byCode.get(vs[i].getCode()) != null)
                            throw new AssertionError("ID相同的配置被引入");
                        FingerPrintModel.byCode.put(vs[i].getCode(), vs[i]);
                    }
                }

                FingerPrintModel(int code) {
                    this.code = code;
                }

                @Override
                public int getCode() {
                    return code;
                }
            }
        }

        public static abstract class Rs485Module extends ModuleBase {
            public abstract String getPath();

            public abstract void powerOn();

            public abstract Rs485Config getConfig();

            public enum Rs485BuildMode implements Configurations.ConfigurationBase.CodedValue {
                DefaultAsNon(0),
                /**
                 * Code 1 has the same name as code 1 of FarIrBuildMode; the two enums keep
                 * separate code maps, so this is not a duplicate.
                 */
                JacketAsFarIrWithRs485(1);
                private final int code;
                private static final HashMap<Integer, Rs485BuildMode> byCode = new HashMap<Integer, Rs485BuildMode>();

                static {
                    Rs485BuildMode[] vs = Rs485BuildMode.values();
                    for (int i = 0; i < vs.length; i++) {
                        if (Rs485BuildMode.byCode.get(vs[i].getCode()) != null)
                            throw new AssertionError("ID相同的配置被引入");
                        Rs485BuildMode.byCode.put(vs[i].getCode(), vs[i]);
                    }
                }

                Rs485BuildMode(int code) {
                    this.code = code;
                }

                @Override
                public int getCode() {
                    return code;
                }
            }

            public static abstract class Rs485Config {
                public abstract Rs485BuildModeHolder getBuildModeHolder();

                public static abstract class Rs485BuildModeHolder extends ConfigHolder<Rs485BuildMode> {
                }
            }
        }

        public static abstract class InfraredThermometerModule extends ModuleBase {
            public abstract String getPath();

            public abstract void powerOn();

            public abstract InfraredThermometerConfig getConfig();

            public enum InfraredThermometerBuildMode implements Configurations.ConfigurationBase.CodedValue {
                /**
                 * A single constant with code 0, so its duplicate guard cannot fail until a second
                 * constant is added.
                 */
                DefaultAsJacketAsInfraredThermometerInRs485Place(0);
                private final int code;
                private static final HashMap<Integer, InfraredThermometerBuildMode> byCode = new HashMap<Integer, InfraredThermometerBuildMode>();

                static {
                    InfraredThermometerBuildMode[] vs = InfraredThermometerBuildMode.values();
                    for (int i = 0; i < vs.length; i++) {
                        if (InfraredThermometerBuildMode.byCode.get(vs[i].getCode()) != null)
                            throw new AssertionError("ID相同的配置被引入");
                        InfraredThermometerBuildMode.byCode.put(vs[i].getCode(), vs[i]);
                    }
                }

                InfraredThermometerBuildMode(int code) {
                    this.code = code;
                }

                @Override
                public int getCode() {
                    return code;
                }
            }

            public static abstract class InfraredThermometerConfig {
                public abstract InfraredThermometerBuildModeHolder getBuildModeHolder();

                /**
                 * Like the far-infrared and RS485 holders, this extends ConfigHolder and offers no
                 * valid-value set.
                 */
                public static abstract class InfraredThermometerBuildModeHolder
                        extends ConfigHolder<InfraredThermometerBuildMode> {
                }
            }
        }

        /**
         * Printer.
         */
        public abstract static class PrinterModule extends ModuleBase {
            public abstract void powerOn();

            /**
             * This handle and the ones after it expose serial-port settings through
             * SerialPort.PortConfig and have no stored model or mode holder.
             */
            public abstract SerialPort.PortConfig getPortConfig();
        }

        /**
         * HF type B card reader.
         */
        public abstract static class HfBModule extends ModuleBase {
            public abstract void powerOn();

            public abstract SerialPort.PortConfig getPortConfig();
        }

        /**
         * Laser rangefinder.
         */
        public abstract static class LaserRangingModule extends ModuleBase {
            public abstract void powerOn();

            public abstract SerialPort.PortConfig getPortConfig();
        }

        /**
         * SAM card.
         */
        public abstract static class SamModule extends ModuleBase {
            public abstract void powerOn();

            public abstract SerialPort.PortConfig getPortConfig();
        }

        /**
         * Security unit.
         */
        public abstract static class SecurityUnitModule extends ModuleBase {
            public abstract void powerOn();

            public abstract SerialPort.PortConfig getPortConfig();
        }

        /**
         * ID card reader.
         */
        public abstract static class IdcardModule extends ModuleBase {
            public abstract void powerOn();

            public abstract SerialPort.PortConfig getPortConfig();
        }

        /**
         * Laser infrared thermometer (meter).
         */
        public abstract static class LaserIrMeterModule extends ModuleBase {
            public abstract void powerOn();

            public abstract SerialPort.PortConfig getPortConfig();
        }

    }

    /**
     * Final, so every caller gets the registry of the controller chosen at construction.
     */
    public final ModuleRegistry getModuleRegistry() {
        return deviceImpl.getModuleRegistry();
    }

    /**
     * The contract each model's controller fulfils (other names: DeviceImpl.Base, the controllers'
     * getStatusProvider/getControlSet/getPowerTypesOf ...): its barcode handle, its function handles,
     * the functions that conflict with a function, and the network control of the board. A network
     * method that a board does not have throws IllegalAccessError, like ModuleRegistry's getters.
     */
    public abstract static class Base {
        public abstract DeviceBase getDeviceBase();

        public abstract ModuleRegistry getModuleRegistry();

        public abstract Set<FunctionType> getFunctions(FunctionType ft);

        public abstract void init(Context context);

        public abstract void release();

        public abstract void reset();

        public abstract void startDhcp();

        /**
         * Throws IllegalAccessError unless the controller overrides it; Msm8916SystemControl
         * overrides this and the two LAN methods below.
         */
        public void killDhcp() {
            throw new IllegalAccessError();
        }

        public void startOpenLan() {
            throw new IllegalAccessError();
        }

        public void startCloseLan() {
            throw new IllegalAccessError();
        }

        public abstract void startPppoe();

        public abstract void stopPppoe();

        public abstract int getPppoeErrorCode();

        public abstract void setPppoeAccount(String user, String password);

        public abstract String[] readPppoeAccount();

        public abstract int checkPppoeState();

        public abstract boolean checkEth0Powered();

        public abstract void setPppoeIconVisible(Context context, boolean enable);

        public abstract void setNetcardIconVisible(Context context, boolean enable);
    }

    public Placement getInstallType() {
        // Models not listed here, such as ST927 and every S917 model, reach the default branch and
        // throw UnsupportedOperationException.
        switch (this.getProduct()) {
            case ST908Os51:
                // ST908Os51 throws IllegalAccessError, an Error, so a catch (Exception) around
                // this call does not stop it, unlike the default branch.
                throw new IllegalAccessError("本产品未集成此操作，也未测试过此操作");
            case ST907:
            case ST917Os44WithSeiralportExpander:
            case ST917Os51WithSeiralportExpander:
            case ST917Os51WithoutSeiralportExpander:
            case ST908Os44:
                return Placement.External;
            case ST308:
                return Placement.BuiltIn;
            default:
                throw new UnsupportedOperationException("this sdk is running in unknown product");
        }
    }
}
