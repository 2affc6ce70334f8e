package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.ralvivan.pda.iam.libgpiot.Gpiot1;
import com.ralvivan.stubs.NetShell;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.EnumSet;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * The models of ProductSdk's switch: each label starts its controller; on
 * ST917 without expander (ST-T004) and ST917 with expander (ro.product.name ST917) the handles
 * claim their function, switch the model's xt_dev.68 pins and report the conflicting claim. The
 * ST917 models run their shell through the root agent (the netshell stand-in, linked at
 * /system/bin/senteragent in the test's private /system).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSdkModelsTest {
    private static final String XT = "/sys/devices/soc.0/xt_dev.68/";

    @BeforeClass
    public static void makePinFolders() {
        // the pin files are made when the pins open them
        new File(XT).mkdirs();
        new File("/sys/senter_ctrl").mkdirs();
    }

    @Before
    public void rootAgent() throws Exception {
        NetShell.linkAsRootAgent();
        forgetModels();
    }

    @After
    public void forgetModels() throws Exception {
        for (Class<?> c : new Class<?>[]{ProductSdk.class, BarcodeControl.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
    }

    private static Object controllerOf(String label, String productName, String version) throws Exception {
        ShadowSystemProperties.override("pt.label", label);
        ShadowSystemProperties.override("ro.product.name", productName);
        ShadowSystemProperties.override("ro.software.version", version);
        ShadowSystemProperties.override("ro.vendor.software.version", version);
        ProductSdk.getInstance();
        return ReflectionHelpers.getStaticField(ProductSdk.class, "deviceImpl");
    }

    private static char level(String pin) throws Exception {
        return levelOf(XT + pin);
    }

    private static char levelOf(String path) throws Exception {
        String s = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.US_ASCII);
        return s.charAt(s.length() - 1);
    }

    @Test
    public void everyLabelOfTheSwitchStartsItsController() throws Exception {
        // label, ro.product.name, software version -> model, controller. No label gives S917Os90,
        // so that case is not reached; ST-T002/ST-T003 map only on API 19/22 (below).
        Object[][] cases = {
                {"", "ST308", "", ProductSdk.ProductModel.ST308, St308SystemControl.class},
                {"ST-T1", "", "", ProductSdk.ProductModel.ST907, St308SystemControl.class},
                {"", "ST917", "", ProductSdk.ProductModel.ST917Os44WithSeiralportExpander, SystemControl5.class},
                {"ST-T004", "", "", ProductSdk.ProductModel.ST917Os51WithoutSeiralportExpander, SystemController3.class},
                {"ST-T005", "", "", ProductSdk.ProductModel.ST927, St927Device.class},
                {"ST-T006", "", "", ProductSdk.ProductModel.ST907V60, FunctionManager.class},
                {"ST-T007", "", "", ProductSdk.ProductModel.ST908V20, SdmSystemControl.class},
                {"ST-T008", "", "", ProductSdk.ProductModel.S917Os81Qingdao, Sdm636Device.class},
                {"ST-T009", "", "", ProductSdk.ProductModel.S917Os81Qingdao_HaixinDevice, Sdm636SystemControl.class},
                {"ST-T010", "", "", ProductSdk.ProductModel.S917V3, Sdm450SystemCtl.class},
                {"ST-T011", "", "", ProductSdk.ProductModel.S917V6Update, Sdm450System.class},
                {"ST-T012", "", "", ProductSdk.ProductModel.S917V9, SystemControl4.class},
                {"ST-T012", "", "V1.0OG", ProductSdk.ProductModel.S917V9_GMS, PlatformSystemCtl.class},
                {"ST-T013", "", "", ProductSdk.ProductModel.S917V12, SystemControl2.class},
                {"ST-T014", "", "", ProductSdk.ProductModel.S917V16, S917V16Device.class},
                {"ST-T016", "", "", ProductSdk.ProductModel.S917V18, SystemController.class},
                {"ST-T016", "", "V2.0OG", ProductSdk.ProductModel.S917V18_GMS, Sm6225SystemControl.class},
        };
        for (Object[] c : cases) {
            Object controller = controllerOf((String) c[0], (String) c[1], (String) c[2]);
            assertEquals(c[0] + "" + c[1], c[3], ProductSdk.getInstance().getProduct());
            assertSame(c[0] + "" + c[1], c[4], controller.getClass());
            forgetModels();
        }
        int sdk = Build.VERSION.SDK_INT;
        try {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
            assertSame(SystemControl5.class, controllerOf("ST-T002", "", "").getClass());
            assertEquals(ProductSdk.ProductModel.ST917Os51WithSeiralportExpander, ProductSdk.getInstance().getProduct());
            forgetModels();
            assertSame(SystemController2.class, controllerOf("ST-T003", "", "").getClass());
            assertEquals(ProductSdk.ProductModel.ST908Os51, ProductSdk.getInstance().getProduct());
            forgetModels();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void st917V16WithAGmsBuildStartsTheGmsController() throws Exception {
        assertSame(SystemControl3.class, controllerOf("ST-T014", "", "V1.0OG").getClass());
        assertEquals(ProductSdk.ProductModel.S917V16_GMS, ProductSdk.getInstance().getProduct());
    }

    @Test
    public void st927ReportsWhatBlocksTheThermometer() throws Exception {
        ShadowSystemProperties.override("pt.label", "ST-T005");
        ProductSdk sdk = ProductSdk.getInstance();
        ProductSdk.ModuleRegistry.FingerPrintModule finger = sdk.getModuleRegistry().getFingerPrintModule();
        assertEquals(Collections.emptySet(), finger.obtain());
        try {
            assertEquals(EnumSet.of(ProductSdk.FunctionType.FingerPrint),
                    sdk.getFunctions(ProductSdk.FunctionType.InfraredThermometer));
        } finally {
            finger.relinquish();
        }
    }

    @Test
    public void st917WithoutExpanderClaimsPowersAndConflicts() throws Exception {
        ShadowSystemProperties.override("pt.label", "ST-T004");
        ProductSdk sdk = ProductSdk.getInstance();
        assertEquals(ProductSdk.ProductModel.ST917Os51WithoutSeiralportExpander, sdk.getProduct());
        ProductSdk.ModuleRegistry.UhfModule uhf = sdk.getModuleRegistry().getUhfModule();
        ProductSdk.ModuleRegistry.FingerPrintModule finger = sdk.getModuleRegistry().getFingerPrintModule();
        assertEquals("/dev/ttyHSL1", uhf.getPath());

        assertEquals(Collections.emptySet(), uhf.obtain());
        assertTrue(uhf.isObtainedHere());
        uhf.powerOn();
        assertTrue(uhf.isPowered());
        assertEquals('1', level("xt_dc_in_en"));
        assertEquals('1', level("xt_vbat_out_en"));
        assertEquals('0', level("xt_gpio_112"));
        // ttysWk2: uart B only
        assertEquals('0', level("xt_uart_a"));
        assertEquals('1', level("xt_uart_b"));

        // every pair of functions conflicts on this model: the held UHF blocks the fingerprint
        assertEquals(EnumSet.of(ProductSdk.FunctionType.Uhf), finger.obtain());
        assertFalse(finger.isObtainedHere());
        assertEquals(EnumSet.of(ProductSdk.FunctionType.Uhf),
                sdk.getFunctions(ProductSdk.FunctionType.FingerPrint));

        uhf.powerOff();
        assertEquals('0', level("xt_dc_in_en"));
        // no other process counts on the shared battery pin
        assertEquals('0', level("xt_vbat_out_en"));
        assertEquals('0', level("xt_uart_b"));
        uhf.relinquish();
        assertFalse(uhf.isObtainedHere());

        assertEquals(Collections.emptySet(), finger.obtain());
        finger.powerOn();
        assertEquals('1', level("xt_vcc_3v3_en"));
        assertEquals('1', level("xt_uart_a"));
        finger.powerOff();
        assertEquals('0', level("xt_vcc_3v3_en"));
        finger.relinquish();
    }

    @Test
    public void st917WithoutExpanderKeepsTheScannerPowerForABarcodeClaimedElsewhere() throws Exception {
        ShadowSystemProperties.override("pt.label", "ST-T004");
        ProductSdk.ModuleRegistry.FarIrModule farIr = ProductSdk.getInstance().getModuleRegistry().getFarIrModule();
        // another process (the scanner app) holds the Barcode claim, as ProcessCounterTest's holder does
        Path dir = Paths.get("/data2/senter/private/sdk/platform/counter/FunctionPowerStatementFlag.Barcode");
        Files.createDirectories(dir);
        Process scanner = ProcessCounterTest.startHolder(dir.resolve("counter_scanner"));
        try {
            assertEquals("held", new BufferedReader(new InputStreamReader(scanner.getInputStream())).readLine());
            farIr.powerOn();
            assertEquals('1', level("xt_scan_en"));
            farIr.powerOff();
            assertEquals('1', level("xt_scan_en"));
            assertEquals('0', level("xt_gpio_112"));
        } finally {
            scanner.getOutputStream().close();
            scanner.waitFor();
        }
    }

    @Test
    public void st917WithoutExpanderPowersTheIdcardOff() throws Exception {
        ShadowSystemProperties.override("pt.label", "ST-T004");
        ProductSdk.ModuleRegistry.IdcardModule idcard = ProductSdk.getInstance().getModuleRegistry().getIdcardModule();
        assertEquals(Collections.emptySet(), idcard.obtain());
        idcard.powerOn();
        assertEquals('1', level("xt_dc_in_en"));
        assertEquals('1', level("xt_vbat_out_en"));
        idcard.powerOff();
        assertEquals('0', level("xt_dc_in_en"));
        assertEquals('0', level("xt_vbat_out_en"));
        idcard.relinquish();
    }

    @Test
    public void st917WithoutExpanderPowersLfModelCOffBuiltIn() throws Exception {
        ShadowSystemProperties.override("pt.label", "ST-T004");
        ProductSdk.ModuleRegistry.LowFreqModule lf = ProductSdk.getInstance().getModuleRegistry().getLowFreqModule();
        assertEquals(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn, lf.getConfig().getModeHolder().get());
        assertEquals(Collections.emptySet(), lf.obtain());
        lf.powerOn(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelC_125k6930);
        assertEquals('1', level("xt_lf_en"));
        lf.powerOff();
        assertEquals('0', level("xt_lf_en"));
        lf.relinquish();
    }

    @Test
    public void s917V18TriggersTheScannerByLoweringItsTriggerPin() throws Exception {
        new File("/sys/class/senter_gpio/xt_scan_trig").mkdirs();
        new File("/sys/class/senter_gpio/xt_scan_in_en").mkdirs();
        ShadowSystemProperties.override("pt.label", "ST-T016");
        ProductSdk.DeviceBase barcode = ProductSdk.getInstance().getDeviceBase();
        String trig = "/sys/class/senter_gpio/xt_scan_trig/value";
        barcode.powerOn();
        assertEquals('1', levelOf(trig));
        barcode.trigOn();
        assertEquals('0', levelOf(trig));
        barcode.trigOff();
        assertEquals('1', levelOf(trig));
        barcode.powerOff();
    }

    @Test
    public void s917QingdaoKeepsTheRailsOfTheSe2100BarcodeWhenFarIrPowersOff() throws Exception {
        new File("/sys/devices/soc/soc:xt_dev").mkdirs();
        ShadowSystemProperties.override("pt.label", "ST-T008");
        ProductSdk sdk = ProductSdk.getInstance();
        ProductSdk.DeviceBase barcode = sdk.getDeviceBase();
        ProductSdk.ModuleRegistry.FarIrModule farIr = sdk.getModuleRegistry().getFarIrModule();
        barcode.getConfig().getModelHolder().set(ProductSdk.DeviceBase.BarcodeModel.ZebraSE2100);
        assertEquals(Collections.emptySet(), barcode.obtain());
        try {
            barcode.powerOn();
            // the SE2100 may run beside the far infrared
            assertEquals(Collections.emptySet(), farIr.obtain());
            farIr.powerOn();
            farIr.powerOff();
            farIr.relinquish();
            assertEquals('1', levelOf("/sys/devices/soc/soc:xt_dev/xt_switch_vbat_1A5_en"));
            assertEquals('1', levelOf("/sys/devices/soc/soc:xt_dev/xt_ldo_bb_en"));
        } finally {
            barcode.relinquish();
        }
    }

    @Test
    public void st917WithExpanderClaimsPowersAndConflicts() throws Exception {
        ShadowSystemProperties.override("pt.label", "");
        ShadowSystemProperties.override("ro.product.name", "ST917");
        ProductSdk sdk = ProductSdk.getInstance();
        assertEquals(ProductSdk.ProductModel.ST917Os44WithSeiralportExpander, sdk.getProduct());
        ProductSdk.ModuleRegistry.UhfModule uhf = sdk.getModuleRegistry().getUhfModule();
        ProductSdk.ModuleRegistry.IdcardModule idcard = sdk.getModuleRegistry().getIdcardModule();

        assertEquals(Collections.emptySet(), uhf.obtain());
        uhf.powerOn();
        assertEquals('1', level("xt_dc_in_en"));
        assertEquals('1', level("xt_vbat_out_en"));
        assertEquals('0', level("xt_gpio_112"));

        assertEquals(EnumSet.of(ProductSdk.FunctionType.Uhf), idcard.obtain());
        assertFalse(idcard.isObtainedHere());

        uhf.powerOff();
        assertEquals('0', level("xt_dc_in_en"));
        // not KitKat: the battery pin goes off too
        assertEquals('0', level("xt_vbat_out_en"));
        uhf.relinquish();
        assertEquals(Collections.emptySet(), idcard.obtain());
        assertTrue(idcard.isObtainedHere());
        idcard.relinquish();
    }

    @Test
    public void gpiot1SwitchesThePinsOfTheDetectedPlatform() throws Exception {
        ShadowSystemProperties.override("pt.label", "ST-P009");
        assertEquals(PlatformDetector.PlatformType.ST327V5, PlatformDetector.detect());
        Gpiot1 gpio = new Gpiot1();
        gpio.setEnable(Gpiot1.PIN_ONU, true);
        assertTrue(gpio.isHi(Gpiot1.PIN_ONU));
        assertEquals("1", new String(Files.readAllBytes(Paths.get("/sys/senter_ctrl/onu_bat_en")), StandardCharsets.US_ASCII).trim());
        assertFalse(gpio.isHi(Gpiot1.PIN_ADSL));
        gpio.setEnable(Gpiot1.PIN_ONU, false);
        assertFalse(gpio.isHi(Gpiot1.PIN_ONU));
    }

    @Test
    public void redLightItemSwitchesItsPinOnAndOff() throws Exception {
        ShadowSystemProperties.override("pt.label", "ST-P009");
        PlatformControl control = PlatformControlFactory.createControl();
        control.setItemEnabled(PlatformControl.TestItem.RED_LIGHT, true);
        assertEquals("1", new String(Files.readAllBytes(Paths.get("/sys/senter_ctrl/gpio_redlight")), StandardCharsets.US_ASCII).trim());
        control.setItemEnabled(PlatformControl.TestItem.RED_LIGHT, false);
        assertEquals("0", new String(Files.readAllBytes(Paths.get("/sys/senter_ctrl/gpio_redlight")), StandardCharsets.US_ASCII).trim());
    }
}
