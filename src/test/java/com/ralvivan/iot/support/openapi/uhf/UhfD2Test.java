/*
 * Drives the UhfD2 singleton against a DFamilyReaderStandIn that is linked to the UHF module's
 * path, covering settings, inventory, read, write, lock and kill. The reader is built once per
 * class with firmware 5.3 and started on the path only the first time setUp runs. Before every
 * test, setUp puts two fresh tags in the field and calls init, and tearDown calls uninit. Each
 * callback-based call pushes its outcomes into a LinkedBlockingQueue, and next() takes them one at
 * a time, failing after 5 s instead of hanging. Tags answer in field order, tag1 before tag2, and
 * several assertions depend on that order.
 */
package com.ralvivan.iot.support.openapi.uhf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.ProductSdk;
import com.ralvivan.UhfTestHost;
import com.ralvivan.stubs.DFamilyReaderStandIn;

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
 * UhfD2 (012's D2 entry) from init to the D-family reader stand-in on a pty and back.
 */
@RunWith(RobolectricTestRunner.class)
public class UhfD2Test {
    /**
     * The two 12-byte EPCs differ only in their last byte, so the inventory order of tag1 and tag2
     * can be told apart.
     */
    private static final byte[] EPC1 = {0x30, 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99, 0x01};
    private static final byte[] EPC2 = {0x30, 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99, 0x02};
    /**
     * KILL2 is placed at the start of tag2's reserved bank only. Tag1 has a different kill
     * password, so only tag2 can be killed with it.
     */
    private static final byte[] KILL2 = {0x11, 0x22, 0x33, 0x44};
    private static final byte[] ZERO = new byte[4];

    /**
     * These are static because the reader is started once per class and shared by every test; the
     * tags are replaced in setUp.
     */
    private static DFamilyReaderStandIn reader;
    private static DFamilyReaderStandIn.Tag tag1, tag2;
    /**
     * Stays true across tests, so start(path) runs only once while the model selection and init
     * are repeated for each test.
     */
    private static boolean linked;
    private UhfD2 uhf;

    @BeforeClass
    public static void startReader() throws Exception {
        // The two numbers are the firmware version the reader reports, checked later as major 5
        // and minor 3.
        reader = new DFamilyReaderStandIn(5, 3);
    }

    @AfterClass
    public static void stopReader() throws Exception {
        reader.close();
    }

    @Before
    public void setUp() throws Exception {
        // New tags for every test mean a write, lock or kill in one test never affects another.
        tag1 = new DFamilyReaderStandIn.Tag(EPC1, new byte[8], new byte[]{(byte) 0xE2, 0x00, 0x34, 0x12}, new byte[16]);
        tag2 = new DFamilyReaderStandIn.Tag(EPC2, concat(KILL2, ZERO), new byte[]{(byte) 0xE2, 0x00, 0x34, 0x13}, new byte[16]);
        // The field is set before init, and the model is selected before the module path is read,
        // because the path depends on the selected model.
        reader.setField(tag1, tag2);
        UhfTestHost.selectModel();
        String path = ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath();
        if (!linked) {
            reader.start(path);
            linked = true;
        }
        uhf = UhfD2.getInstance();
        assertTrue(uhf.init());
    }

    @After
    public void tearDown() {
        uhf.uninit();
    }

    @Test
    public void initThenVersionPowerAndRegion() {
        UhfD2.UmdFirmwareVersion v = uhf.getFirmwareVersion();
        assertEquals(5, v.major());
        assertEquals(3, v.minor());

        assertTrue(uhf.setOutputPower(20));
        assertEquals(Integer.valueOf(20), uhf.getOutputPower());

        // Indices 7 and 20 of the frequency-point enum are used as the start and end of the range;
        // the region and both ends must read back unchanged.
        UhfD2.UmdFrequencyPoint start = UhfD2.UmdFrequencyPoint.values()[7];
        UhfD2.UmdFrequencyPoint end = UhfD2.UmdFrequencyPoint.values()[20];
        UhfD2.UmdFrequencyRegion region = UhfD2.UmdFrequencyRegion.FCC;
        assertTrue(uhf.setFrequencyRegion(region, start, end));
        UhfD2.UmdFrequencyRegionInfo info = uhf.getFrequencyRegion();
        assertEquals(region, info.getRegion());
        assertEquals(start, info.getStart());
        assertEquals(end, info.getEnd());
    }

    @Test
    public void realTimeInventoryDeliversEachTagOnce() throws Exception {
        // The queue holds EPC bytes for each tag, the string "end" on success, or an error code;
        // the loop below collects bytes until "end" and fails on anything else.
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        uhf.iso18k6cRealTimeInventory(1, new UhfD2.UmdOnIso18k6cRealTimeInventory() {
            @Override
            public void onTagInventory(UhfD2.UII uii, UhfD2.UmdFrequencyPoint frequencyPoint, Integer ant, UhfD2.UmdRssi rssi) {
                events.add(uii.getEpc().getBytes());
            }

            @Override
            public void onFinishedSuccessfully(Integer ant, int readRate, int totalRead) {
                events.add("end");
            }

            @Override
            public void onFinishedWithError(UhfD2.UmdErrorCode errorCode) {
                events.add(errorCode);
            }
        });
        List<byte[]> epcs = new ArrayList<byte[]>();
        for (Object e = next(events); !"end".equals(e); e = next(events)) {
            if (!(e instanceof byte[]))
                fail("inventory ended with " + e);
            epcs.add((byte[]) e);
        }
        // Exactly two reports show each tag was delivered once, in field order.
        assertEquals(2, epcs.size());
        assertArrayEquals(EPC1, epcs.get(0));
        assertArrayEquals(EPC2, epcs.get(1));
    }

    @Test
    public void inventoryBufferResetEmptiesTheBuffer() throws Exception {
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        uhf.iso18k6cInventory(new UhfD2.UmdOnIso18k6cInventory() {
            @Override
            public void onSuccessed(Integer antId, int tagCount, int readRate, long totalRead) {
                events.add(tagCount);
            }

            @Override
            public void onFailed(UhfD2.UmdErrorCode errorCode) {
                events.add(errorCode);
            }
        });
        // The boxed tag count from onSuccessed must match the buffer count; after a reset, the
        // buffer reports 0.
        assertEquals(2, next(events));
        assertEquals(Integer.valueOf(2), uhf.inventoryBufferGetCount());
        assertTrue(uhf.inventoryBufferReset());
        assertEquals(Integer.valueOf(0), uhf.inventoryBufferGetCount());
    }

    @Test
    public void readEpcAndUserWordsAndWriteBack() throws Exception {
        // In the UII bank, the EPC starts at word 2 after the CRC and PC words, as in the Gen2
        // memory layout. Six words are 12 bytes, which is all of EPC1.
        assertArrayEquals(EPC1, read(UhfD2.Bank.UII, 2, 6));

        byte[] words = {0x12, 0x34, 0x56, 0x78};
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        // This writes two words (4 bytes) starting at user word 1. Both tags answer, so two
        // success events are expected before the memory is checked.
        uhf.iso18k6cWrite(UhfD2.AccessPassword.getNewInstance(ZERO), UhfD2.Bank.User, 1, words, new UhfD2.UmdOnIso18k6cWrite() {
            @Override
            public void onTagWrite(int antId, UhfD2.UII uii, UhfD2.UmdErrorCode errorCode, UhfD2.UmdFrequencyPoint fp, Integer rssi, int tagIndex) {
                events.add(errorCode);
            }

            @Override
            public void onFailed(UhfD2.UmdErrorCode errorCode) {
                events.add("failed " + errorCode);
            }
        });
        assertEquals(UhfD2.UmdErrorCode.command_success, next(events));
        assertEquals(UhfD2.UmdErrorCode.command_success, next(events));
        // Word 1 begins at byte 2, so bytes 2 to 5 of tag1's bank 3 hold the written words, and
        // reading user word 1 for 2 words returns them again.
        assertArrayEquals(words, Arrays.copyOfRange(tag1.bank(3), 2, 6));
        assertArrayEquals(words, read(UhfD2.Bank.User, 1, 2));
    }

    @Test
    public void lockThenKillWithTheKillPassword() throws Exception {
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        // Both tags report a successful lock, and tag1's lock state for the user-bank field reads
        // 1.
        uhf.iso18k6cLock(UhfD2.AccessPassword.getNewInstance(ZERO), UhfD2.UmdLockField.UserBank, UhfD2.UmdLockType.Lock,
                new UhfD2.UmdOnIso18k6cLock() {
                    @Override
                    public void onTagLock(int antId, UhfD2.UII uii, UhfD2.UmdErrorCode errorCode, UhfD2.UmdFrequencyPoint fp, Integer rssi, int tagIndex) {
                        events.add(errorCode);
                    }

                    @Override
                    public void onFailed(UhfD2.UmdErrorCode errorCode) {
                        events.add("failed " + errorCode);
                    }
                });
        assertEquals(UhfD2.UmdErrorCode.command_success, next(events));
        assertEquals(UhfD2.UmdErrorCode.command_success, next(events));
        assertEquals(1, tag1.lockOf(UhfD2.UmdLockField.UserBank.getByte()));

        // Every tag in the field answers the kill. Events for any EPC other than EPC2 are prefixed
        // "other", which separates tag1's refusal from tag2's success.
        uhf.iso18k6cKill(UhfD2.KillPassword.getNewInstance(KILL2), new UhfD2.UmdOnIso18k6cKill() {
            @Override
            public void onTagKill(int antId, UhfD2.UII uii, UhfD2.UmdErrorCode errorCode, UhfD2.UmdFrequencyPoint fp, Integer rssi, int tagIndex) {
                events.add(Arrays.equals(EPC2, uii.getEpc().getBytes()) ? errorCode : "other " + errorCode);
            }

            @Override
            public void onFailed(UhfD2.UmdErrorCode errorCode) {
                events.add("failed " + errorCode);
            }
        });
        // Tag1 answers first and refuses because its kill password is not KILL2; tag2 then
        // succeeds and is marked killed.
        assertEquals("other " + UhfD2.UmdErrorCode.tag_kill_error, next(events));
        assertEquals(UhfD2.UmdErrorCode.command_success, next(events));
        assertTrue(tag2.isKilled());
    }

    @Test
    public void wordCountOutOfRangeGivesTheReadersErrorAndTheReaderStaysUsable() throws Exception {
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        // A count of 200 words is refused through onFailed with the reader's word-count error; the
        // version query afterward shows the reader still answers.
        uhf.iso18k6cRead(UhfD2.AccessPassword.getNewInstance(ZERO), UhfD2.Bank.User, 0, 200, readInto(events));
        assertEquals(UhfD2.UmdErrorCode.parameter_invalid_wordCnt_too_long, next(events));
        assertNotNull(uhf.getFirmwareVersion());
    }

    @Test
    public void argumentsTheCodeRefusesThrowBeforeAnythingIsSent() {
        // Counting the commands before and after shows that a null region and a power of 33 are
        // rejected locally, before any command reaches the reader.
        int sent = reader.commands().size();
        try {
            uhf.setFrequencyRegion(null, UhfD2.UmdFrequencyPoint.values()[7], UhfD2.UmdFrequencyPoint.values()[20]);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            uhf.setOutputPowerTemporarily(33);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(sent, reader.commands().size());
        assertNotNull(uhf.getFirmwareVersion());
    }

    /**
     * Returns the data of the first tag to answer, which is tag1 in field order; an error code in
     * its place fails the test.
     */
    private byte[] read(UhfD2.Bank bank, int word, int count) throws InterruptedException {
        LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        uhf.iso18k6cRead(UhfD2.AccessPassword.getNewInstance(ZERO), bank, word, count, readInto(events));
        Object first = next(events);
        if (!(first instanceof byte[]))
            fail("read gave " + first);
        return (byte[]) first;
    }

    private static UhfD2.UmdOnIso18k6cRead readInto(final LinkedBlockingQueue<Object> events) {
        return new UhfD2.UmdOnIso18k6cRead() {
            @Override
            public void onTagRead(int antId, UhfD2.UII uii, byte[] data, UhfD2.UmdFrequencyPoint fp, Integer rssi, int tagIndex) {
                events.add(data);
            }

            @Override
            public void onFailed(UhfD2.UmdErrorCode errorCode) {
                events.add(errorCode);
            }
        };
    }

    /**
     * Each event gets 5 s, so a reader that never answers fails the test instead of hanging it.
     */
    private static Object next(LinkedBlockingQueue<Object> events) throws InterruptedException {
        Object e = events.poll(5, TimeUnit.SECONDS);
        if (e == null)
            fail("no answer from the reader");
        return e;
    }

    /**
     * Used to build tag2's reserved bank as KILL2 followed by ZERO.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
