package com.ralvivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * StUhf.getUhfInstance(InterrogatorModelB) (UhfTagOperator over FrameCodec.Link) to the A/B module
 * stand-in, answering as a B module, on a pty and back.
 */
@RunWith(RobolectricTestRunner.class)
public class UhfModelBTest {
    private static final byte[] ACCESS2 = {0x0a, 0x0b, 0x0c, 0x0d};
    private static final byte[] KILL2 = {0x11, 0x22, 0x33, 0x44};
    private static final StUhf.AccessPassword NO_PASSWORD = StUhf.AccessPassword.getNewInstance(new byte[4]);

    private static UhfModuleABStandIn module;
    private static boolean linked;
    private DFamilyReaderStandIn.Tag tag1, tag2;
    private StUhf uhf;
    private StUhf.InterrogatorModelB b;

    @BeforeClass
    public static void startModule() {
        module = new UhfModuleABStandIn(3);
    }

    @AfterClass
    public static void stopModule() throws Exception {
        module.close();
    }

    @Before
    public void setUp() throws Exception {
        tag1 = new DFamilyReaderStandIn.Tag(UhfModelATest.EPC1, new byte[8], new byte[]{(byte) 0xE2, 0x00, 0x34, 0x12}, new byte[8]);
        tag2 = new DFamilyReaderStandIn.Tag(UhfModelATest.EPC2, UhfModelATest.concat(KILL2, ACCESS2), new byte[]{(byte) 0xE2, 0x00, 0x34, 0x13}, new byte[8]);
        module.setField(tag1, tag2);
        UhfTestHost.selectModel();
        if (!linked) {
            module.start(ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath());
            linked = true;
        }
        uhf = StUhf.getUhfInstance(StUhf.InterrogatorModel.InterrogatorModelB);
        assertTrue(uhf.init());
        b = uhf.getInterrogatorAs(StUhf.InterrogatorModelB.class);
    }

    @After
    public void tearDown() {
        uhf.uninit();
    }

    @Test
    public void initAndInventoryOfTwoTags() throws Exception {
        assertEquals(StUhf.InterrogatorModel.InterrogatorModelB, uhf.getInterrogatorModel());
        assertEquals(3, uhf.getVersion().getSoftwareVersion().length);
        final LinkedBlockingQueue<String> uiis = new LinkedBlockingQueue<String>();
        assertTrue(b.startInventoryWithAntiCollision(StUhf.Q.ValueOf(4), new StUhf.OnNewUiiInventoried() {
            @Override
            public void onNewUiiReceived(StUhf.UII uii) {
                uiis.add(Arrays.toString(uii.getBytes()));
            }
        }));
        Set<String> got = new HashSet<String>();
        for (int i = 0; i < 2; i++)
            got.add(uiis.poll(2, TimeUnit.SECONDS));
        assertTrue(b.stopOperation());
        assertEquals(new HashSet<String>(Arrays.asList(Arrays.toString(tag1.uii()), Arrays.toString(tag2.uii()))), got);
    }

    @Test
    public void blockWriteThenReadBackAfterIndex() {
        byte[] words = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06};
        StUhf.Result.WriteResult w = b.writeBlockDataToSingleTag(NO_PASSWORD, StUhf.Bank.User, 1, words);
        assertTrue(w.isSucceeded());
        assertEquals(3, w.getWrittenWordsNum());
        assertArrayEquals(tag1.uii(), w.getUii().getBytes());
        // a count of 0 reads from the index to the end of the bank
        StUhf.Result.ReadResult r = b.readDataFromSingleTagAfterIndex(NO_PASSWORD, StUhf.Bank.User, 1);
        assertTrue(r.isSucceeded());
        assertArrayEquals(words, r.getData());
        assertArrayEquals(tag1.uii(), r.getUii().getBytes());
    }

    @Test
    public void passwordsAndKill() {
        module.setField(tag2, tag1);
        StUhf.AccessPassword apwd2 = StUhf.AccessPassword.getNewInstance(ACCESS2);
        StUhf.Result.GetAccessPasswordResult g = b.getAccessPasswordFromSingleTag(apwd2);
        assertTrue(g.isSucceeded());
        StUhf.Result.SetAccessPasswordResult s = b.setAccessPasswordToSingleTag(apwd2,
                StUhf.AccessPassword.getNewInstance(new byte[]{9, 9, 9, 9}));
        assertTrue(s.isSucceeded());
        assertArrayEquals(new byte[]{9, 9, 9, 9}, Arrays.copyOfRange(tag2.bank(0), 4, 8));

        assertFalse(b.killSingleTagWithKillPassword(StUhf.KillPassword.getNewInstance(new byte[4])).isSucceeded());
        StUhf.Result.KillResult k = b.killSingleTagWithKillPassword(StUhf.KillPassword.getNewInstance(KILL2));
        assertTrue(k.isSucceeded());
        assertTrue(tag2.isKilled());
    }

    @Test
    public void aFilterPointerOfTwoBytesReadsBack() {
        assertTrue(b.addFilter(0, StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand.getNewInstance(
                StUhf.Bank.UII, 200, 16, new byte[]{0x30, 0x00})));
        StUhf.InterrogatorModelB.UmbSelectionRecord[] got = b.getFilterByIndex(0, 1);
        assertEquals(1, got.length);
        assertEquals(200, got[0].getCommand().getPointer());
    }

    @Test
    public void aFilterMaskOf128BitsReadsBack() {
        assertTrue(b.addFilter(1, StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand.getNewInstance(
                StUhf.Bank.UII, 32, 128, new byte[16])));
        StUhf.InterrogatorModelB.UmbSelectionRecord[] got = b.getFilterByIndex(1, 1);
        assertEquals(1, got.length);
        assertEquals(16, got[0].getCommand().getMask().length);
    }

    @Test
    public void modelCFunctionsAreNotSupported() {
        assertFalse(uhf.isFunctionSupported(StUhf.Function.KillSingleTagWithAccessPasswordAndKillPassword));
        try {
            uhf.killSingleTagWithAccessPasswordAndKillPassword(NO_PASSWORD, StUhf.KillPassword.getNewInstance(KILL2));
            fail("B has no such kill");
        } catch (IllegalStateException expected) {
        }
        try {
            uhf.getInterrogatorAs(StUhf.InterrogatorModelC.class);
            fail("B is no model C");
        } catch (IllegalArgumentException expected) {
        }
    }
}
