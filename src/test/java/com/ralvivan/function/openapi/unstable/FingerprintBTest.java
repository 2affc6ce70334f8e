package com.ralvivan.function.openapi.unstable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralvivan.ProductSdk;
import com.ralvivan.function.openapi.unstable.FingerprintB.ModuleMode1Api2;
import com.ralvivan.function.openapi.unstable.FingerprintB.ModuleMode1Api2.ErrorCode;
import com.ralvivan.function.openapi.unstable.FingerprintB.ModuleMode1Api2.Password;
import com.ralvivan.stubs.FingerprintModuleBStandIn;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * FingerprintB through ModuleMode1Api2 on S917V3 (ST-T010): its fingerprint handle powers
 * senter_vcc_3p3_en and names /dev/ttyHSL1, where module B's stand-in answers the EF 01 packets.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintBTest {
    /**
     * Character buffer ids that press and the match, save and search calls take.
     */
    private static final int A = ModuleMode1Api2.FingerprintCharacterBuffer.CharacterBufferA;
    private static final int B = ModuleMode1Api2.FingerprintCharacterBuffer.CharacterBufferB;
    private FingerprintModuleBStandIn module;
    /**
     * Stays null until api2 is called, so stop only uninits a module that a test actually took.
     */
    private ModuleMode1Api2 fp;

    @Before
    public void start() throws Exception {
        Devices.forget(ProductSdk.class, "instance");
        new File("/sys/senter_ctrl").mkdirs();
        // Label of the S917V3, whose fingerprint handle names /dev/ttyHSL1.
        ShadowSystemProperties.override("pt.label", "ST-T010");
        module = new FingerprintModuleBStandIn();
        module.start("/dev/ttyHSL1");
        // Clears any module kind cached by an earlier test before this one asks.
        forgetModule();
    }

    @After
    public void stop() throws Exception {
        if (fp != null)
            fp.uninit();
        module.close();
        Devices.forget(ProductSdk.class, "instance");
        forgetModule();
    }

    /** getModuleAs keeps the first kind asked for; each test asks afresh. */
    private void forgetModule() throws Exception {
        // Reflection on the static FingerprintB keeps, so the next getInstance builds a new one.
        ReflectionHelpers.setStaticField(FingerprintB.class, "singlton", null);
        fp = null;
    }

    private ModuleMode1Api2 api2() {
        return fp = FingerprintB.getInstance().getModuleAs(ModuleMode1Api2.class);
    }

    private ErrorCode press(long finger, long capture, int buffer) {
        // Same image generator as FingerprintATest, sized 256 by 360 for module B.
        module.placeFinger(FingerprintATest.finger(finger, capture, 256, 360));
        // The capture itself must succeed, so a failure here is not mistaken for a character
        // error.
        assertEquals(ErrorCode.Ok, fp.tryCaptureFingerprintOnSensor());
        return fp.generateCharacterByImageOnChip(buffer);
    }

    @Test
    public void enrolledFingerIsMatchedStoredSearchedCountedAndDeleted() {
        api2();
        assertEquals(ErrorCode.Ok, fp.init(Password.newInstanceOfDefaultPassword2()));
        // Nothing has been placed on the sensor yet, so capture reports NoFinger.
        assertEquals(ErrorCode.NoFinger, fp.tryCaptureFingerprintOnSensor());

        assertEquals(ErrorCode.Ok, press(1, 1, A));
        assertEquals(ErrorCode.Ok, press(1, 2, B));
        FingerprintB.ModuleMode1Api2.Result.ResultOfMatchCharacterBufferAAndB match = fp.matchCharacterBufferAAndB();
        assertEquals(ErrorCode.Ok, match.errorCode());
        assertTrue(match.score() >= 90);
        // A and B hold two captures of finger 1; their match scores at least 90, and they are
        // merged before buffer A is saved at slot 5.
        assertEquals(ErrorCode.Ok, fp.mergeCharacterBufferAAndB());
        assertEquals(ErrorCode.Ok, fp.saveCharacter(A, 5));
        assertEquals(Integer.valueOf(1), fp.getCountOfTemplatesInLibrary().countOfTemplatesInLibrary());

        assertEquals(ErrorCode.Ok, press(1, 3, A));
        // A third capture of finger 1, searched over slots 0 to 1000, must find slot 5.
        FingerprintB.ModuleMode1Api2.Result.ResultOfSearch found = fp.search(A, 0, 1000);
        assertEquals(ErrorCode.Ok, found.errorCode());
        assertEquals(Integer.valueOf(5), found.indexOfTemplateInLibrary());

        assertEquals(ErrorCode.Ok, press(2, 1, B));
        // Buffer A still holds finger 1, so finger 2 in B neither matches it nor is found in the
        // library.
        assertEquals(ErrorCode.NotMatch, fp.matchCharacterBufferAAndB().errorCode());
        assertEquals(ErrorCode.NotSearched, fp.search(B, 0, 1000).errorCode());

        // Deletes one template starting at slot 5, after which the library is empty and the
        // earlier search misses.
        assertEquals(ErrorCode.Ok, fp.deleteTemplatesOnChip(5, 1));
        assertEquals(Integer.valueOf(0), fp.getCountOfTemplatesInLibrary().countOfTemplatesInLibrary());
        assertEquals(ErrorCode.NotSearched, fp.search(A, 0, 1000).errorCode());
    }

    @Test
    public void aWrongPasswordIsRefusedAndFreesTheModule() {
        module.setPassword(new byte[]{1, 2, 3, 4});
        api2();
        assertEquals(ErrorCode.InvalidPassword, fp.init(Password.newInstanceOfDefaultPassword2()));
        // A refused init must release the module claim, so a retry with the right password can
        // take the module again.
        assertFalse(ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().isObtainedHere());
        assertEquals(ErrorCode.Ok, fp.init(Password.newInstance((byte) 1, (byte) 2, (byte) 3, (byte) 4)));
    }

    @Test
    public void theDeprecatedModuleMode1RunsThroughTheVendorLibrary() {
        // Takes ModuleMode1 instead, which is possible only because start cleared the cached
        // module kind.
        FingerprintB.ModuleMode1 old = FingerprintB.getInstance().getModuleAs(FingerprintB.ModuleMode1.class);
        try {
            assertTrue(old.init(FingerprintB.ModuleMode1.Password.newIntance((char) 0, (char) 0, (char) 0, (char) 0)));
            module.placeFinger(FingerprintATest.finger(1, 1, 256, 360));
            // The old API returns 0 for success instead of an ErrorCode.
            assertEquals(0, old.tryCaptureFingerprintOnSensor());
            assertEquals(0, old.generateCharacterByImageOnChip(A));
            module.placeFinger(FingerprintATest.finger(1, 2, 256, 360));
            assertEquals(0, old.tryCaptureFingerprintOnSensor());
            assertEquals(0, old.generateCharacterByImageOnChip(B));
            assertEquals(0, old.matchCharacterBufferAAndB().errorCode());
            assertEquals(0, old.mergeCharacterBufferAAndBToModelBuffer());
            assertEquals(0, old.saveCharacter(A, 3));
            assertEquals(Integer.valueOf(1), old.getCountOfTemplatesInLibrary());
            // Finger 1 is saved at slot 3, so searching with buffer B finds slot 3.
            assertEquals(Integer.valueOf(3), old.search(B, 0, 1000));
            assertNotNull(old.getCharacter(A));
        } finally {
            // In finally, so the module is freed even when an assertion fails.
            old.uninit();
        }
    }
}
