/*
 * Checks how BarcodeControl.getInstance picks a model from three system properties, faked with
 * Robolectric's ShadowSystemProperties, and what the picked instance reports. The detected
 * instance is cached in a static field, so each case clears that field by reflection before
 * detecting again.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** The tester model BarcodeControl picks from the product properties, and its platform type. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeControlModelTest {

    /** BarcodeControl keeps the first model it detects; each case starts from none and leaves none. */
    @Before
    @After
    public void forgetModel() throws Exception {
        // Resets the cached instance by field name; if BarcodeControl's static field were renamed,
        // this would throw and every case would fail.
        ReflectionHelpers.setStaticField(BarcodeControl.class, "instance", null);
    }

    /**
     * Sets all three properties before every getInstance, so no value left over from an earlier
     * case affects detection.
     */
    private static BarcodeControl detect(String name, String label, String brand) {
        ShadowSystemProperties.override("ro.product.name", name);
        ShadowSystemProperties.override("pt.label", label);
        ShadowSystemProperties.override("ro.product.brand", brand);
        return BarcodeControl.getInstance();
    }

    @Test
    public void productNameOrLabelChoosesTheModel() throws Exception {
        BarcodeControl st907 = detect("ST907", "", "");
        assertEquals(BarcodeControl.ProductModel.ST907, st907.getProduct());
        assertEquals(BarcodeControl.PlatformType.External, st907.getPlatformType());
        // A second getInstance without a reset returns the very same object, which shows that the
        // first detection is kept.
        assertSame(st907, BarcodeControl.getInstance());
        // Without this reset, the next detect would return the cached model whatever the new
        // properties say.
        forgetModel();
        // Here the model comes from the label property rather than the product name.
        BarcodeControl st327 = detect("msm8909", "ST-4 tester", "");
        assertEquals(BarcodeControl.ProductModel.ST327, st327.getProduct());
        assertEquals(BarcodeControl.PlatformType.BuiltIn, st327.getPlatformType());
    }

    @Test
    public void st317ModemIsOnTtyMsm2() {
        assertEquals("/dev/ttyMSM2", detect("ST317", "", "").getSerialDevice());
    }

    @Test
    public void unknownProductIsRefusedUnlessTheBrandIsOurs() throws Exception {
        // With an unrecognised name and label, getInstance gives null for one brand and an
        // Unknown-model instance for the other; that instance throws when asked for a platform
        // type.
        assertNull(detect("generic", "", "other"));
        BarcodeControl compat = detect("generic", "", "Senter");
        assertEquals(BarcodeControl.ProductModel.Unknown, compat.getProduct());
        try {
            compat.getPlatformType();
            fail();
        } catch (UnsupportedOperationException expected) {
            // the compatible mode has no platform type
        }
    }
}
