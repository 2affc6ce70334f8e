/*
 * Drives an InterrogatorModelA StUhf against UhfModuleABStandIn. The module is created once per
 * class and attached on the first setUp, using the UHF path of the model that
 * UhfTestHost.selectModel leaves in place. Each test puts two fresh tags in the field and gets an
 * initialised StUhf. tearDown uninitialises that StUhf, while the module stays attached until the
 * class ends.
 */
package com.ralvivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.stubs.DFamilyReaderStandIn;
import com.ralvivan.stubs.UhfModuleABStandIn;
import com.ralvivan.support.openapi.StUhf;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * StUhf.getUhfInstance(InterrogatorModelA) (UhfRmu900PlusInterrogator over FrameCodec.Link) to the
 * A/B module stand-in on a pty and back.
 */
@RunWith(RobolectricTestRunner.class)
public class UhfModelATest {
    /**
     * The two EPCs differ only in their last byte, so the UIIs read back show which tag answered.
     */
    static final byte[] EPC1 = {0x30, 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99, 0x01};
    static final byte[] EPC2 = {0x30, 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99, 0x02};
    /**
     * The access password of tag2. Placed after four bytes of zeros, it fills the second half of
     * tag2's eight-byte reserved bank.
     */
    static final byte[] ACCESS2 = {0x0a, 0x0b, 0x0c, 0x0d};
    static final StUhf.AccessPassword NO_PASSWORD = StUhf.AccessPassword.getNewInstance(new byte[4]);

    private static UhfModuleABStandIn module;
    /**
     * setUp runs before every test, but the module must be attached to the path only once. This
     * flag records that it has been.
     */
    private static boolean linked;
    private DFamilyReaderStandIn.Tag tag1, tag2;
    private StUhf uhf;

    @BeforeClass
    public static void startModule() {
        module = new UhfModuleABStandIn(4);
    }

    @AfterClass
    public static void stopModule() throws Exception {
        module.close();
    }

    @Before
    public void setUp() throws Exception {
        // A tag is built from EPC, reserved bank, TID and user bank, in that order. tag2 gets its
        // password in bytes 4 to 7 of the reserved bank and a TID ending in 0x13 instead of 0x12.
        tag1 = new DFamilyReaderStandIn.Tag(EPC1, new byte[8], new byte[]{(byte) 0xE2, 0x00, 0x34, 0x12}, new byte[8]);
        tag2 = new DFamilyReaderStandIn.Tag(EPC2, concat(new byte[4], ACCESS2), new byte[]{(byte) 0xE2, 0x00, 0x34, 0x13}, new byte[8]);
        // Replacing the field for each test undoes writes made to the tags by the previous test.
        module.setField(tag1, tag2);
        // The model is selected before getInstance() is called, so the UHF path matches the model
        // in use.
        UhfTestHost.selectModel();
        if (!linked) {
            module.start(ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath());
            linked = true;
        }
        uhf = StUhf.getUhfInstance(StUhf.InterrogatorModel.InterrogatorModelA);
        assertTrue(uhf.init());
    }

    @After
    public void tearDown() {
        uhf.uninit();
    }

    @Test
    public void initInventoryAndVersion() throws Exception {
        assertEquals(StUhf.InterrogatorModel.InterrogatorModelA, uhf.getInterrogatorModel());
        assertTrue(uhf.isReady());
        StUhf.Version v = uhf.getVersion();
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6}, v.getHardwareVersion());
        assertArrayEquals(new byte[]{7, 8, 9, 10}, v.getSoftwareVersion());
        // The power set here must be returned unchanged by getPower.
        assertTrue(uhf.setPower(27));
        assertEquals(Integer.valueOf(27), uhf.getPower());

        final LinkedBlockingQueue<byte[]> uiis = new LinkedBlockingQueue<byte[]>();
        // Both UIIs are expected in field order, each within 2 seconds. After stopOperation, none
        // may arrive within 200 ms. inventorySingleStep then returns the first tag, tag1.
        assertTrue(uhf.startInventoryWithAntiCollision(StUhf.Q.ValueOf(4), new StUhf.OnNewUiiInventoried() {
            @Override
            public void onNewUiiReceived(StUhf.UII uii) {
                uiis.add(uii.getBytes());
            }
        }));
        List<byte[]> got = new ArrayList<byte[]>();
        for (int i = 0; i < 2; i++)
            got.add(uiis.poll(2, TimeUnit.SECONDS));
        assertTrue(uhf.stopOperation());
        assertArrayEquals(tag1.uii(), got.get(0));
        assertArrayEquals(tag2.uii(), got.get(1));
        assertNull(uiis.poll(200, TimeUnit.MILLISECONDS));
        assertArrayEquals(tag1.uii(), uhf.inventorySingleStep().getBytes());
    }

    @Test
    public void readWriteAndReadBack() {
        // The UII is built from tag2's bytes at offset 0, so these reads address only tag2.
        StUhf.UII uii2 = StUhf.UII.getNewInstanceByBytes(tag2.uii(), 0);
        StUhf.AccessPassword apwd2 = StUhf.AccessPassword.getNewInstance(ACCESS2);
        // The read starts at word 0 of the TID bank and reads 2 words, which is 4 bytes, the whole
        // TID of tag2.
        StUhf.Result.ReadResult tid = uhf.readDataByUii(apwd2, StUhf.Bank.TID, 0, (byte) 2, uii2);
        assertTrue(tid.isSucceeded());
        assertArrayEquals(new byte[]{(byte) 0xE2, 0x00, 0x34, 0x13}, tid.getData());

        // Four bytes are two words. Written at word 1 of the user bank, they land at byte 1 × 2 =
        // 2, so they fill bytes 2 to 5 of tag2.bank(3).
        byte[] words = {0x12, 0x34, 0x56, 0x78};
        StUhf.Result.WriteResult w = uhf.writeWordDataByUii(apwd2, StUhf.Bank.User, 1, words, uii2);
        assertTrue(w.isSucceeded());
        StUhf.Result.ReadResult user = uhf.readDataByUii(apwd2, StUhf.Bank.User, 1, (byte) 2, uii2);
        assertArrayEquals(words, user.getData());
        assertArrayEquals(words, Arrays.copyOfRange(tag2.bank(3), 2, 6));

        // the single-tag read finds the first tag in the field and says which it was
        StUhf.Result.ReadResult single = uhf.readDataFromSingleTag(NO_PASSWORD, StUhf.Bank.TID, 0, 2);
        assertArrayEquals(new byte[]{(byte) 0xE2, 0x00, 0x34, 0x12}, single.getData());
        assertArrayEquals(tag1.uii(), single.getUii().getBytes());
    }

    @Test
    public void wrongPasswordGivesTheModuleErrorAndCrcFramesWork() {
        StUhf.UII uii2 = StUhf.UII.getNewInstanceByBytes(tag2.uii(), 0);
        // The password given differs from tag2's ACCESS2, so the write fails and the user bank
        // stays all zero.
        StUhf.Result.WriteResult w = uhf.writeWordDataByUii(NO_PASSWORD, StUhf.Bank.User, 0, new byte[]{1, 2}, uii2);
        assertFalse(w.isSucceeded());
        assertArrayEquals(new byte[8], tag2.bank(3));

        // CRC framing is switched off again in finally, so a failed assertion does not leave it on
        // for the later tests.
        uhf.setCrcEnabled(true);
        try {
            assertTrue(uhf.setPower(12));
            assertEquals(Integer.valueOf(12), uhf.getPower());
        } finally {
            uhf.setCrcEnabled(false);
        }
    }

    @Test
    public void standardAndCustomFrequencyReadBack() {
        StUhf.Frequency standard = StUhf.Frequency.getNewInstanceOfChineseStandard920To925();
        assertTrue(uhf.setFrequency(standard));
        StUhf.Frequency got = uhf.getFrequency();
        // The read-back bytes are compared as a whole, and the begin frequency must decode to 920
        // MHz.
        assertArrayEquals(new byte[]{0, 1, 115, 5, 16, 2, 0}, got.getBytes());
        assertEquals(920, got.getBeginFrequencyIntByMhz());

        StUhf.Frequency custom = StUhf.Frequency.getNewInstanceOfCustom(StUhf.Frequency.Base.FB50Khz, 902, 7, 50, 10,
                StUhf.Frequency.Hop.Ascending);
        // A custom frequency must come back byte for byte as it was set.
        assertTrue(uhf.setFrequency(custom));
        assertArrayEquals(custom.getBytes(), uhf.getFrequency().getBytes());
    }

    @Test
    public void modelBFunctionsAreNotSupported() {
        // Model A reports AddFilter as unsupported, and a call to enterSleepMode throws
        // IllegalStateException.
        assertFalse(uhf.isFunctionSupported(StUhf.Function.AddFilter));
        try {
            uhf.enterSleepMode();
            fail("A has no sleep mode");
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * Joins two arrays: concat({1}, {2, 3}) gives {1, 2, 3}.
     */
    static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
