package com.ralvivan.function.openapi.unstable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.ralvivan.ProductSdk;
import com.ralvivan.stubs.FingerprintModuleAStandIn;

import java.io.File;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * FingerprintA on S917V12 (ST-T013): its fingerprint handle powers the senter pins and names
 * /dev/ttyHS3, where module A's stand-in answers FingerprintController's commands.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintATest {
    private FingerprintModuleAStandIn module;
    private final FingerprintA fp = FingerprintA.getInstance();

    /** A finger: grey cells of a seeded pattern with a little sensor noise. */
    static byte[] finger(long seed, long noiseSeed, int width, int height) {
        // cells fixes the finger's pattern and noise adds per-capture jitter, so finger(1, 1) and
        // finger(1, 2) differ only by noise.
        Random cells = new Random(seed), noise = new Random(noiseSeed);
        int[] cell = new int[64];
        for (int i = 0; i < cell.length; i++)
            cell[i] = 40 + cells.nextInt(180);
        byte[] img = new byte[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                img[y * width + x] = (byte) (cell[(y * 8 / height) * 8 + x * 8 / width] + noise.nextInt(21) - 10);
        return img;
    }

    static byte[] fingerA(long seed, long noiseSeed) {
        return finger(seed, noiseSeed, FingerprintModuleAStandIn.WIDTH, FingerprintModuleAStandIn.HEIGHT);
    }

    @Before
    public void start() throws Exception {
        // Forgotten first, so the product is rebuilt for the ST-T013 label set below.
        Devices.forget(ProductSdk.class, "instance");
        makeSenterPins();
        ShadowSystemProperties.override("pt.label", "ST-T013");
        module = new FingerprintModuleAStandIn();
        module.start("/dev/ttyHS3");
        assertTrue(fp.init());
    }

    @After
    public void stop() throws Exception {
        fp.uninit();
        module.close();
        Devices.forget(ProductSdk.class, "instance");
    }

    /** The S917 pin folders (SenterPin opens every pin file when the class loads). */
    static void makeSenterPins() {
        for (String pin : ("senter_gpio_3p3_en senter_gpio135 senter_gpio_22 senter_gpio_136 senter_gpio_23 "
                + "senter_vcc_3p3_en xt_uart_start xt_scan_3v3_en senter_vbatt_en senter_dc_in_en senter_lf_en "
                + "senter_vcc_uart_en senter_uart_sw").split(" "))
            new File("/sys/class/senter_gpio/" + pin).mkdirs();
    }

    @Test
    public void capturedImageUploadsItsPixelsAndBecomesATemplate() {
        byte[] f1 = fingerA(1, 1);
        module.placeFinger(f1);
        assertTrue(fp.collectTemporaryFingerprintGraph());
        FingerprintA.FingerprintGraph graph = fp.getTemporaryFingerprintGraph();
        assertArrayEquals(f1, graph.getBytes());
        // Masking with 0xff reads the signed Java byte as 0 to 255, so a stored -56 gives grey
        // 200.
        int grey = f1[5] & 0xff;
        assertEquals(Color.rgb(grey, grey, grey), graph.getAsColorsByInts()[5]);
        assertTrue(fp.convertTemporaryFingerprintGraphToTemporaryTemplate());
        assertArrayEquals(FingerprintModuleAStandIn.templateOf(f1), fp.getTemporaryFingerprintTemplate().getAsBytes());
        // collectTemporaryFingerprintTemplate captures and converts in one call, giving the same
        // template.
        assertArrayEquals(FingerprintModuleAStandIn.templateOf(f1), fp.collectTemporaryFingerprintTemplate().getAsBytes());
    }

    @Test
    public void shortImageDataGivesAFullSizeColourArray() {
        FingerprintA.FingerprintGraph graph = FingerprintA.FingerprintGraph.newInstanceOf(new byte[] {1, 2, 3});
        // The colour array always has 152 by 200 entries, even when the image data is shorter.
        assertEquals(152 * 200, graph.getAsColorsByInts().length);
    }

    @Test
    public void enrolledFingerIsFoundCountedDeletedAndCleared() {
        module.placeFinger(fingerA(1, 1));
        FingerprintA.UserInfo alice = FingerprintA.UserInfo.newInstanceWith("alice".getBytes());
        Integer id = fp.collectTemporaryFingerprintTemplateBySafeModeAndAddItIntoTemplateLibrary(alice);
        // The first template enrolled into an empty library gets id 0.
        assertEquals(Integer.valueOf(0), id);
        assertEquals(Integer.valueOf(1), fp.getTotalNumberOfFingerprintTemplatesInTemplateLibrary());

        module.placeFinger(fingerA(1, 2)); // the same finger, captured again
        FingerprintA.UserInfoAndFingerprintTemplateId found = fp.verifyFingerOnSensorWithTemplatesInLibrary();
        assertEquals(0, found.templateId());
        assertArrayEquals(alice.getBytes(), found.userInfo().getBytes());
        FingerprintA.FingerprintTemplateAndUserInfo stored = fp.getFingerprintTemplateFromTemplateLibrary(0);
        assertNotNull(fp.matchFingerOnSensorWithTheSpecifiedFingerprintTemplate(stored.template()));

        assertTrue(fp.deleteFingerprintTemplateFromTemplateLibrary(0));
        assertEquals(Integer.valueOf(0), fp.getTotalNumberOfFingerprintTemplatesInTemplateLibrary());
        // Once the only template is deleted, verify returns null rather than a result.
        assertNull(fp.verifyFingerOnSensorWithTemplatesInLibrary());

        // Re-enrolling the saved template and user info at a chosen id must make verify report
        // that id.
        assertTrue(fp.enrollFingerprintTemplateIntoTemplateLibrary(stored, 7));
        assertEquals(7, fp.verifyFingerOnSensorWithTemplatesInLibrary().templateId());
        assertTrue(fp.clearFingerprintTemplateLibrary());
        assertEquals(0, module.librarySize());
    }

    @Test
    public void aFingerNotInTheLibraryIsNotFound() {
        module.putTemplate(3, new byte[64], FingerprintModuleAStandIn.templateOf(fingerA(1, 1)));
        module.placeFinger(fingerA(2, 1));
        // Seed 2 is another finger, so both the library search and the one-template match return
        // null.
        assertNull(fp.verifyFingerOnSensorWithTemplatesInLibrary());
        assertNull(fp.matchFingerOnSensorWithTheSpecifiedFingerprintTemplate(
                FingerprintA.FingerprintTemplate.newInstanceOf(FingerprintModuleAStandIn.templateOf(fingerA(1, 1)))));
        // Deleting an id that holds no template returns false.
        assertFalse(fp.deleteFingerprintTemplateFromTemplateLibrary(4));
        // With no finger on the sensor, capture fails and template collection returns null.
        module.placeFinger(null);
        assertFalse(fp.collectTemporaryFingerprintGraph());
        assertNull(fp.collectTemporaryFingerprintTemplate());
    }

    @Test
    public void moduleInfoRecordsAndRandomNumbers() {
        FingerprintA.ModuleInfo info = fp.getModuleInfo();
        // The product serial is padded, so it is trimmed before comparing.
        assertEquals("SN-STANDIN-0001", new String(info.productSN()).trim());
        assertEquals(60, info.match());
        Integer r1 = fp.generatesARandomNumber(), r2 = fp.generatesARandomNumber();
        assertNotNull(r1);
        // Two calls in a row must not return the same number.
        assertFalse(r1.equals(r2));
        // A record is 32 bytes; the text is zero-padded to that size and read back from id 15.
        byte[] rec = Arrays.copyOf("note".getBytes(), 32);
        assertTrue(fp.writeRecordIntoTheSpecifiedId(FingerprintA.Record.newInstanceOf(rec), 15));
        assertArrayEquals(rec, fp.readRecordFromTheSpecifiedId(15).getAsBytes());
    }
}
