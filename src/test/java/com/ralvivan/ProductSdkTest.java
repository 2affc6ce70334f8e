/*
 * Tests ProductSdk on the ST-T007 label, which is the ST908V20 model. The singleton is cleared
 * before and after every test by one method that carries both annotations, so each onLabel call
 * detects the model again. The handle tests follow the order the code expects: obtain, then
 * powerOn, then check the pin files, then powerOff, then relinquish. A second handle is checked
 * for conflicts while the first is still held. The tests also cover label matching, an unknown
 * label, the stored low-frequency mode and the Kelu power wrapper.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.iot.customapi.kelu.Kelu;
import com.ralvivan.support.util.SerialPort;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
 * ProductSdk picks the controller from pt.label; on ST908V20 (ST-T007) the handles claim their
 * function across processes and switch the model's GPIO files (the test host holds /sys and /data2).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSdkTest {
    /**
     * Folder for bare pin names passed to lastLevel.
     */
    private static final String CGP = "/sys/cgp_ctrl/";

    @BeforeClass
    public static void makePinFolders() {
        // the ST908V20 pin folders of SysfsGpioPin; the pin files are made when the pins open them
        for (String d : new String[]{"/sys/cgp_ctrl", "/sys/uartscanner_ctrl", "/sys/encrypt_ctrl"}) {
            // Only the folders are made here; a pin file missing at read time means that pin was
            // never switched.
            new File(d).mkdirs();
        }
    }

    @Before
    @After
    public void forgetProduct() throws Exception {
        // Without this, getInstance() would keep the model of whichever test ran first.
        ReflectionHelpers.setStaticField(ProductSdk.class, "instance", null);
    }

    /**
     * Only pt.label is set, so this helper reaches only the models that the label alone decides.
     */
    private static ProductSdk onLabel(String label) {
        ShadowSystemProperties.override("pt.label", label);
        return ProductSdk.getInstance();
    }

    /**
     * Absolute paths are used as given, and bare names resolve under CGP. For example, "cgp_on"
     * becomes /sys/cgp_ctrl/cgp_on and "/sys/encrypt_ctrl/encrypt_on" stays unchanged.
     */
    private static char lastLevel(String pin) throws Exception {
        byte[] bs = Files.readAllBytes(new File(pin.startsWith("/") ? pin : CGP + pin).toPath());
        String s = new String(bs, StandardCharsets.US_ASCII);
        return s.charAt(s.length() - 1);
    }

    @Test
    public void getInstanceCreatesTheControllerOfTheLabelsModel() {
        ProductSdk sdk = onLabel("ST-T007");
        assertEquals(ProductSdk.ProductModel.ST908V20, sdk.getProduct());
        assertEquals("/dev/ttyHSL1", sdk.getModuleRegistry().getUhfModule().getPath());

        // The singleton has to be cleared between the two labels; otherwise the second onLabel
        // would return the ST908V20 instance.
        forgetProductQuietly();
        // Lower case with a trailing space must still select S917V3, with UHF on ttyHSL3 rather
        // than ttyHSL1.
        sdk = onLabel("st-t010 ");
        assertEquals(ProductSdk.ProductModel.S917V3, sdk.getProduct());
        assertEquals("/dev/ttyHSL3", sdk.getModuleRegistry().getUhfModule().getPath());
        // S917V3 has no printer: the registry's getter throws an Error
        try {
            sdk.getModuleRegistry().getPrinterModule();
            fail();
        } catch (IllegalAccessError expected) {
        }
    }

    @Test
    public void aLabelTheSwitchDoesNotKnowGivesNoProduct() {
        ShadowSystemProperties.override("pt.label", "ST-T099");
        // For an unknown label, init() reports false and getInstance() throws
        // UnsupportedOperationException with the SDK_TOO_OLD_EN message instead of returning an
        // object without a model.
        assertFalse(ProductSdk.init());
        try {
            ProductSdk.getInstance();
            fail();
        } catch (UnsupportedOperationException e) {
            assertEquals(ProductSdk.SDK_TOO_OLD_EN, e.getMessage());
        }
    }

    @Test
    public void uhfHandleClaimsPowersAndConflictsWithIdcard() throws Exception {
        ProductSdk sdk = onLabel("ST-T007");
        ProductSdk.ModuleRegistry.UhfModule uhf = sdk.getModuleRegistry().getUhfModule();
        ProductSdk.ModuleRegistry.IdcardModule idcard = sdk.getModuleRegistry().getIdcardModule();

        assertEquals(Collections.emptySet(), uhf.obtain());
        assertTrue(uhf.isObtainedHere());
        uhf.powerOn();
        // UHF power raises cgp_on, cgp_switch_vbat and cgp_vbus_5v and keeps cgp_uart_switch low.
        assertEquals('1', lastLevel("cgp_on"));
        assertEquals('1', lastLevel("cgp_switch_vbat"));
        assertEquals('0', lastLevel("cgp_uart_switch"));
        assertEquals('1', lastLevel("cgp_vbus_5v"));

        // the ID card reader shares ttyHSL1 and the cgp pins: the held UHF is its conflict
        assertEquals(EnumSet.of(ProductSdk.FunctionType.Uhf), idcard.obtain());
        assertFalse(idcard.isObtainedHere());
        assertEquals(EnumSet.of(ProductSdk.FunctionType.Uhf), sdk.getFunctions(ProductSdk.FunctionType.Idcard));

        // powerOff drops cgp_on and cgp_vbus_5v. After relinquish, isObtainedHere reports that the
        // claim is gone.
        uhf.powerOff();
        assertEquals('0', lastLevel("cgp_on"));
        assertEquals('0', lastLevel("cgp_vbus_5v"));
        uhf.relinquish();
        assertFalse(uhf.isObtainedHere());

        // The ID card claim now succeeds; its port is ttyHSL1 at 115200 baud.
        assertEquals(Collections.emptySet(), idcard.obtain());
        SerialPort.PortConfig port = idcard.getPortConfig();
        assertEquals("/dev/ttyHSL1", port.getName());
        assertEquals(115200, port.getBaudRate());
        idcard.relinquish();
    }

    @Test
    public void storedLfBuildModeChoosesPortAndPins() throws Exception {
        ProductSdk.ModuleRegistry.LowFreqModule lf = onLabel("ST-T007").getModuleRegistry().getLowFreqModule();
        ProductSdk.ConfigChoice<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> mode =
                lf.getConfig().getModeHolder();
        // With no mode set, ST908V20 reports BuildOut, and the low-frequency port is ttyHSL1.
        assertEquals(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.BuildOut, mode.get());
        assertEquals("/dev/ttyHSL1", lf.getPath());

        // Setting the mode writes the hardware_configuration file under /data2 and moves the port
        // to ttyHSL0. In this mode, ModelA's power switches encrypt_on.
        mode.set(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn);
        try {
            assertTrue(mode.hasId());
            assertTrue(new File("/data2/senter/private/sdk/platform/manufacture/hardware_configuration").isFile());
            assertEquals("/dev/ttyHSL0", lf.getPath());
            assertEquals(Collections.emptySet(), lf.obtain());
            lf.powerOn(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelA_134k6900);
            assertEquals('1', lastLevel("/sys/encrypt_ctrl/encrypt_on"));
            lf.powerOff();
            assertEquals('0', lastLevel("/sys/encrypt_ctrl/encrypt_on"));
            lf.relinquish();
        } finally {
            // The mode is kept in that file, not in the singleton, so it is set back to BuildOut
            // here. Otherwise later tests would start in the built-in mode.
            mode.set(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.BuildOut);
        }
    }

    @Test
    public void relinquishWithoutObtainIsRefused() {
        ProductSdk.ModuleRegistry.UhfModule uhf = onLabel("ST-T007").getModuleRegistry().getUhfModule();
        try {
            // relinquish on a handle that never obtained is refused with IllegalStateException
            // rather than ignored.
            uhf.relinquish();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void keluPowersTheUhfModule() throws Exception {
        onLabel("ST-T007");
        // Kelu is used after onLabel, so it works on the ST908V20 model that the singleton
        // detected.
        Kelu kelu = Kelu.getInstance();
        assertFalse(kelu.isPowered());
        assertTrue(kelu.powerOn());
        assertTrue(kelu.isPowered());
        assertEquals('1', lastLevel("cgp_on"));
        assertEquals("/dev/ttyHSL1", kelu.serialportPath());
        kelu.powerOff();
        assertFalse(kelu.isPowered());
        assertEquals('0', lastLevel("cgp_on"));
        // After Kelu's powerOff, this process no longer holds the UHF claim.
        assertFalse(ProductSdk.getInstance().getModuleRegistry().getUhfModule().isObtainedHere());
    }

    /**
     * Turns the checked exception from forgetProduct into an AssertionError, so a test method that
     * declares no exceptions can call it.
     */
    private void forgetProductQuietly() {
        try {
            forgetProduct();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
