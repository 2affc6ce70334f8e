/*
 * Drives StUhf in D2 mode against one DFamilyReaderStandIn that all cases share. The reader is
 * created once per class and started on the UHF module path the first time setUp runs, while each
 * case gets fresh tags, a new init and an uninit afterwards. The cases cover power and firmware
 * version, power-off on uninit, a real-time inventory, bank reads and writes with access
 * passwords, lock and kill, and refused arguments. Helpers turn each asynchronous callback into a
 * queue entry, which next takes with a five-second limit.
 */
package com.ralvivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.stubs.DFamilyReaderStandIn;
import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs;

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
 * StUhf.getUhfInstance(InterrogatorModelD2) to the D-family reader stand-in on a pty and back.
 */
@RunWith(RobolectricTestRunner.class)
public class InterrogatorD2ReaderTest {
    /**
     * EPC1 and EPC2 differ only in their last byte, which lets the inventory and kill checks tell
     * the tags apart.
     */
    private static final byte[] EPC1 = {0x30, 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99, 0x01};
    private static final byte[] EPC2 = {0x30, 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99, 0x02};
    /**
     * KILL2 opens tag2's second array and is passed as the kill password in the kill test; tag1's
     * array does not hold it.
     */
    private static final byte[] KILL2 = {0x11, 0x22, 0x33, 0x44};
    /**
     * Written into tag1's reserved bank at word 2, then needed to read that area back.
     */
    private static final byte[] ACCESS1 = {0x0a, 0x0b, 0x0c, 0x0d};
    private static final StUhf.AccessPassword NO_PASSWORD = StUhf.AccessPassword.getNewInstance(new byte[4]);

    /**
     * Static because one reader serves every case; linked records that start has run, since each
     * case gets a new test instance.
     */
    private static DFamilyReaderStandIn reader;
    private static boolean linked;
    /**
     * Rebuilt for every case, so writes, locks and kills made by one case never reach the next.
     */
    private DFamilyReaderStandIn.Tag tag1, tag2;
    private StUhf uhf;
    private InterrogatorModelDs.InterrogatorModelD2 d2;

    @BeforeClass
    public static void startReader() throws Exception {
        reader = new DFamilyReaderStandIn(5, 7);
    }

    @AfterClass
    public static void stopReader() throws Exception {
        reader.close();
    }

    @Before
    public void setUp() throws Exception {
        tag1 = new DFamilyReaderStandIn.Tag(EPC1, new byte[8], new byte[]{(byte) 0xE2, 0x00, 0x34, 0x12}, new byte[16]);
        // tag2's second array is KILL2 followed by four zero bytes, so KILL2 sits in the
        // kill-password words the kill test uses.
        tag2 = new DFamilyReaderStandIn.Tag(EPC2, concat(KILL2, new byte[4]), new byte[]{(byte) 0xE2, 0x00, 0x34, 0x13}, new byte[16]);
        // setField replaces the whole field each time; a case can narrow it further, as the read
        // test does with tag1 alone.
        reader.setField(tag1, tag2);
        UhfTestHost.selectModel();
        String path = ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath();
        // The reader attaches to the path only on the first setUp; later cases reuse it.
        if (!linked) {
            reader.start(path);
            linked = true;
        }
        // Every case initialises afresh here and tearDown uninitialises, so no case inherits
        // another's initialised state.
        uhf = StUhf.getUhfInstance(StUhf.InterrogatorModel.InterrogatorModelD2);
        assertTrue(uhf.init());
        d2 = uhf.getInterrogatorAs(InterrogatorModelDs.InterrogatorModelD2.class);
    }

    @After
    public void tearDown() {
        // Also runs after the case that called uninit itself; that case calls init again at its
        // end, so this call still finds an initialised instance.
        uhf.uninit();
    }

    @Test
    public void initPowerAndFirmwareVersion() {
        assertEquals(StUhf.InterrogatorModel.InterrogatorModelD2, uhf.getInterrogatorModel());
        // Power goes through the common StUhf API, and getPower must read back the same 22.
        assertTrue(uhf.setPower(22));
        assertEquals(Integer.valueOf(22), uhf.getPower());
        InterrogatorModelDs.UmdFirmwareVersion v = d2.getFirmwareVersion();
        // 5 and 7 are the two numbers the reader was built with in startReader.
        assertEquals(5, v.major());
        assertEquals(7, v.minor());
        // isReady is part of StUhf, but in D2 mode it throws IllegalStateException.
        try {
            uhf.isReady();
            fail("D2 has no isReady");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void uninitPowersOffAndReleasesTheHandle() {
        // After uninit the module must be unpowered and no longer obtained by this process; init
        // must then succeed again.
        uhf.uninit();
        assertFalse(ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered());
        assertFalse(ProductSdk.getInstance().getModuleRegistry().getUhfModule().isObtainedHere());
        assertTrue(uhf.init());
    }

    @Test
    public void realTimeInventoryDeliversEachTagOnce() throws Exception {
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        // Each tag's EPC bytes are queued as they arrive, and the string "end" marks a successful
        // finish.
        d2.iso18k6cRealTimeInventory(1, new InterrogatorModelDs.UmdOnIso18k6cRealTimeInventory() {
            @Override
            public void onTagInventory(StUhf.UII uii, InterrogatorModelDs.UmdFrequencyPoint fp, Integer ant, InterrogatorModelDs.UmdRssi rssi) {
                events.add(uii.getEpc().getBytes());
            }

            @Override
            public void onFinishedSuccessfully(Integer ant, int count, int rounds) {
                events.add("end");
            }

            @Override
            public void onFinishedWithError(InterrogatorModelDs.UmdErrorCode errorType) {
                events.add(errorType);
            }
        });
        List<byte[]> epcs = new ArrayList<byte[]>();
        // Collects EPCs until the end marker; any other entry, such as an error code, fails at
        // once, and a silent reader fails through next's timeout.
        for (Object e = next(events); !"end".equals(e); e = next(events)) {
            if (!(e instanceof byte[]))
                fail("inventory ended with " + e);
            epcs.add((byte[]) e);
        }
        // Exactly two entries, EPC1 then EPC2, so a duplicate or a changed order fails.
        assertEquals(2, epcs.size());
        assertArrayEquals(EPC1, epcs.get(0));
        assertArrayEquals(EPC2, epcs.get(1));
    }

    @Test
    public void readEpcAndUserWriteBackAndSetTheAccessPassword() throws Exception {
        // Only tag1 is in the field, so every read and write below reaches it alone.
        reader.setField(tag1);
        // Six words from word 2 of the UII bank are 12 bytes, the whole of EPC1.
        assertArrayEquals(EPC1, read(NO_PASSWORD, StUhf.Bank.UII, 2, 6));

        // Four bytes make two 16-bit words, which matches the count of 2 in the read-back.
        byte[] words = {0x12, 0x34, 0x56, 0x78};
        assertEquals(InterrogatorModelDs.UmdErrorCode.command_success, write(NO_PASSWORD, StUhf.Bank.User, 2, words));
        assertArrayEquals(words, read(NO_PASSWORD, StUhf.Bank.User, 2, 2));

        // the access password is words 2-3 of the reserved bank
        assertEquals(InterrogatorModelDs.UmdErrorCode.command_success, write(NO_PASSWORD, StUhf.Bank.Reserved, 2, ACCESS1));
        // From here on, the tag's access password is ACCESS1, which the reserved-bank read below
        // needs.
        StUhf.AccessPassword access = StUhf.AccessPassword.getNewInstance(ACCESS1);
        assertArrayEquals(ACCESS1, read(access, StUhf.Bank.Reserved, 2, 2));
        // Once ACCESS1 is set, the same user-bank write that worked earlier with NO_PASSWORD must
        // now give access_or_password_error.
        assertEquals(InterrogatorModelDs.UmdErrorCode.access_or_password_error, write(NO_PASSWORD, StUhf.Bank.User, 0, words));
    }

    @Test
    public void lockThenKillWithTheKillPassword() throws Exception {
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        // Perma-locks the user bank of both tags in the field; one onTagLock per tag is expected,
        // and both must succeed.
        d2.iso18k6cLock(NO_PASSWORD, InterrogatorModelDs.UmdLockField.UserBank, InterrogatorModelDs.UmdLockType.PermaLock,
                new InterrogatorModelDs.UmdOnIso18k6cLock() {
                    @Override
                    public void onTagLock(int count, StUhf.UII uii, InterrogatorModelDs.UmdErrorCode error,
                            InterrogatorModelDs.UmdFrequencyPoint fp, Integer ant, int index) {
                        events.add(error);
                    }

                    @Override
                    public void onFailed(InterrogatorModelDs.UmdErrorCode errorType) {
                        events.add("failed " + errorType);
                    }
                });
        assertEquals(InterrogatorModelDs.UmdErrorCode.command_success, next(events));
        assertEquals(InterrogatorModelDs.UmdErrorCode.command_success, next(events));
        // The lock must be recorded on tag1 itself, not just reported by the callback.
        assertEquals(3, tag1.lockOf(InterrogatorModelDs.UmdLockField.UserBank.getByte()));

        // Kill runs on both tags with KILL2: tag1 answers first with tag_kill_error, marked
        // "other" by the callback, then tag2 succeeds and ends up killed.
        d2.iso18k6cKill(StUhf.KillPassword.getNewInstance(KILL2), new InterrogatorModelDs.UmdOnIso18k6cKill() {
            @Override
            public void onTagKill(int count, StUhf.UII uii, InterrogatorModelDs.UmdErrorCode error,
                    InterrogatorModelDs.UmdFrequencyPoint fp, Integer ant, int index) {
                // Answers from any tag other than EPC2 get a prefix, so the assertions can tell
                // which tag answered.
                events.add(Arrays.equals(EPC2, uii.getEpc().getBytes()) ? error : "other " + error);
            }

            @Override
            public void onFailed(InterrogatorModelDs.UmdErrorCode errorType) {
                events.add("failed " + errorType);
            }
        });
        assertEquals("other " + InterrogatorModelDs.UmdErrorCode.tag_kill_error, next(events));
        assertEquals(InterrogatorModelDs.UmdErrorCode.command_success, next(events));
        assertTrue(tag2.isKilled());
    }

    @Test
    public void mistakesGiveTheCodesErrorAndTheReaderStaysUsable() throws Exception {
        LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        // A 200-word read must be refused through onFailed with
        // parameter_invalid_wordCnt_too_long, not answered by a tag.
        d2.iso18k6cRead(NO_PASSWORD, StUhf.Bank.User, 0, 200, readInto(events));
        assertEquals(InterrogatorModelDs.UmdErrorCode.parameter_invalid_wordCnt_too_long, next(events));
        try {
            // A null access password is refused by throwing, not through onFailed.
            d2.iso18k6cRead(null, StUhf.Bank.User, 0, 2, readInto(events));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // 40 is outside the range the temporary power setter accepts.
            d2.setOutputPowerTemporarily(40);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // getNewInstanceByBytes refuses a null array.
            StUhf.UII.getNewInstanceByBytes(null, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // After all the refused calls the reader still answers a version query.
        assertNotNull(d2.getFirmwareVersion());
    }

    /**
     * Runs one read and returns the first event, which must be data; an error code or silence
     * fails the test. Only the first answer is taken, so the read test keeps one tag in the field.
     */
    private byte[] read(StUhf.AccessPassword pwd, StUhf.Bank bank, int word, int count) throws InterruptedException {
        LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        d2.iso18k6cRead(pwd, bank, word, count, readInto(events));
        Object first = next(events);
        if (!(first instanceof byte[]))
            fail("read gave " + first);
        return (byte[]) first;
    }

    /**
     * Runs one write and returns the first event: a UmdErrorCode from onTagWrite, or a "failed
     * ..." string from onFailed, which never equals a code.
     */
    private Object write(StUhf.AccessPassword pwd, StUhf.Bank bank, int word, byte[] data) throws InterruptedException {
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
        d2.iso18k6cWrite(pwd, bank, word, data, new InterrogatorModelDs.UmdOnIso18k6cWrite() {
            @Override
            public void onTagWrite(int count, StUhf.UII uii, InterrogatorModelDs.UmdErrorCode error,
                    InterrogatorModelDs.UmdFrequencyPoint fp, Integer ant, int index) {
                events.add(error);
            }

            @Override
            public void onFailed(InterrogatorModelDs.UmdErrorCode error) {
                events.add("failed " + error);
            }
        });
        return next(events);
    }

    /**
     * Queues read data and failure codes together; callers tell them apart by type.
     */
    private static InterrogatorModelDs.UmdOnIso18k6cRead readInto(final LinkedBlockingQueue<Object> events) {
        return new InterrogatorModelDs.UmdOnIso18k6cRead() {
            @Override
            public void onTagRead(int count, StUhf.UII uii, byte[] data, InterrogatorModelDs.UmdFrequencyPoint fp, Integer ant, int index) {
                events.add(data);
            }

            @Override
            public void onFailed(InterrogatorModelDs.UmdErrorCode error) {
                events.add(error);
            }
        };
    }

    /**
     * Waits up to five seconds, so a reader that never answers fails the test instead of hanging
     * it.
     */
    private static Object next(LinkedBlockingQueue<Object> events) throws InterruptedException {
        Object e = events.poll(5, TimeUnit.SECONDS);
        if (e == null)
            fail("no answer from the reader");
        return e;
    }

    /**
     * Joins a and b into a new array; KILL2 plus four bytes gives eight.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
