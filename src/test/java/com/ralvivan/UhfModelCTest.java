package com.ralvivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.stubs.DFamilyReaderStandIn;
import com.ralvivan.stubs.ShadowRealtimeSystemClock;
import com.ralvivan.stubs.UhfModuleCStandIn;
import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * StUhf.getUhfInstance(InterrogatorModelC) (UhfModelCDriver over HikRfm101Device's frames) to the
 * model C module stand-in on a pty and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealtimeSystemClock.class)
public class UhfModelCTest {
    private static final byte[] TID1 = {(byte) 0xE2, 0x00, 0x34, 0x12};
    private static final StUhf.AccessPassword NO_PASSWORD = StUhf.AccessPassword.getNewInstance(new byte[4]);

    private static UhfModuleCStandIn module;
    private static boolean linked;
    private DFamilyReaderStandIn.Tag tag1, tag2;
    private StUhf uhf;
    private InterrogatorModelC c;

    @BeforeClass
    public static void startModule() {
        module = new UhfModuleCStandIn();
    }

    @AfterClass
    public static void stopModule() throws Exception {
        module.close();
    }

    @Before
    public void setUp() throws Exception {
        tag1 = new DFamilyReaderStandIn.Tag(UhfModelATest.EPC1, new byte[8], TID1, new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        tag2 = new DFamilyReaderStandIn.Tag(UhfModelATest.EPC2, new byte[8], new byte[]{(byte) 0xE2, 0x00, 0x34, 0x13}, new byte[8]);
        module.setField(tag1, tag2);
        UhfTestHost.selectModel();
        if (!linked) {
            module.start(ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath());
            linked = true;
        }
        uhf = StUhf.getUhfInstance(StUhf.InterrogatorModel.InterrogatorModelC);
        assertTrue(uhf.init());
        c = uhf.getInterrogatorAs(InterrogatorModelC.class);
    }

    @After
    public void tearDown() {
        uhf.uninit();
    }

    @Test
    public void inventoryOfTwoTags() throws Exception {
        assertEquals(StUhf.InterrogatorModel.InterrogatorModelC, uhf.getInterrogatorModel());
        final List<String> uiis = new ArrayList<String>();
        final CountDownLatch end = new CountDownLatch(1);
        assertTrue(c.startInventorySingleTag(new InterrogatorModelC.UmcOnNewUiiInventoried() {
            @Override
            public void onNewTagInventoried(StUhf.UII uii) {
                uiis.add(Arrays.toString(uii.getBytes()));
            }

            @Override
            public void onEnd(int uiiCount) {
                end.countDown();
            }
        }));
        assertTrue(end.await(3, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(Arrays.toString(tag1.uii()), Arrays.toString(tag2.uii())), uiis);
        assertTrue(uhf.stopOperation());
        assertArrayEquals(tag1.uii(), uhf.inventorySingleStep().getBytes());
    }

    @Test
    public void theAdvertisedSingleTagInventoryRuns() throws Exception {
        assertTrue(uhf.isFunctionSupported(StUhf.Function.StartInventorySingleTag));
        final CountDownLatch twoTags = new CountDownLatch(2);
        assertTrue(uhf.startInventorySingleTag(new StUhf.OnNewUiiInventoried() {
            @Override
            public void onNewUiiReceived(StUhf.UII uii) {
                twoTags.countDown();
            }
        }));
        assertTrue(twoTags.await(3, TimeUnit.SECONDS));
        assertTrue(uhf.stopOperation());
    }

    @Test
    public void readWriteAndReadBack() {
        StUhf.Result.ReadResult tid = uhf.readDataFromSingleTag(NO_PASSWORD, StUhf.Bank.TID, 0, 2);
        assertTrue(tid.isSucceeded());
        assertArrayEquals(TID1, tid.getData());
        assertArrayEquals(tag1.uii(), tid.getUii().getBytes());

        byte[] words = {0x12, 0x34, 0x56, 0x78};
        StUhf.Result.WriteResult w = uhf.writeWordDataToSingleTag(NO_PASSWORD, StUhf.Bank.User, 1, words);
        assertTrue(w.isSucceeded());
        assertEquals(2, w.getWrittenWordsNum());
        assertArrayEquals(words, Arrays.copyOfRange(tag1.bank(3), 2, 6));
        assertArrayEquals(words, uhf.readDataFromSingleTag(NO_PASSWORD, StUhf.Bank.User, 1, 2).getData());
    }

    @Test
    public void antennaMaskAndSingulation() {
        assertTrue(c.setAntennaParam(InterrogatorModelC.UmcAntennaParam.getInstance(27.5f, 200, 3)));
        InterrogatorModelC.UmcAntennaParam ap = c.getAntennaParam().getAntennaParam();
        assertEquals(27.5f, ap.getPower(), 0.01f);
        assertEquals(3, ap.getNumberInventoryCycles());

        byte[] value = {0x30, 0x00};
        assertTrue(c.setMaskEnable(InterrogatorModelC.UmcMask.getInstanceToMatchEpcInEpcBank(
                InterrogatorModelC.UmcMask.MaskMode.Match, 16, 16, value)));
        InterrogatorModelC.UmcMaskResult m = c.getMaskSetting();
        assertTrue(m.isEnabled());
        assertEquals(Long.valueOf(16), m.getMask().getIndex());
        assertArrayEquals(value, Arrays.copyOf(m.getMask().getMaskValue(), 2));
        assertTrue(uhf.disableMaskSettings());
        assertFalse(c.getMaskSetting().isEnabled());

        InterrogatorModelC.UmcSingluationAlgorithm sa = InterrogatorModelC.UmcSingluationAlgorithm.getInstance(
                InterrogatorModelC.UmcSingluationAlgorithm.AlgorithmType.Dynamic, StUhf.Q.ValueOf(5), 3, true, false,
                StUhf.Q.ValueOf(2), StUhf.Q.ValueOf(9), 4);
        assertTrue(c.setSingulationAlgorithm(sa));
        InterrogatorModelC.UmcSingluationAlgorithm got = c.getSingulationAlgorithm();
        assertEquals(InterrogatorModelC.UmcSingluationAlgorithm.AlgorithmType.Dynamic, got.getAlgorithm());
        assertEquals(Integer.valueOf(3), got.getRetryTimes());
        assertFalse(got.repeatUntilNoTagsInStatic());
    }

    @Test
    public void setPowerFailsWhenTheRegisterWritesAreNotAcknowledged() {
        // the stand-in acknowledges no register write
        assertFalse(c.setPower(20f));
    }

    @Test
    public void tidAndUserRead() {
        InterrogatorModelC.UmcTidUserReadResult r = c.readUserDataAndTidFromSingleTag(NO_PASSWORD, 1, 2);
        assertTrue(r.isSucceeded());
        assertArrayEquals(TID1, r.getTid());
        assertArrayEquals(new byte[]{3, 4, 5, 6}, r.getData());
        assertArrayEquals(tag1.uii(), r.getUii().getBytes());
    }

    @Test
    public void modelAFunctionsAreNotSupportedAndArgumentsAreChecked() {
        assertFalse(uhf.isFunctionSupported(StUhf.Function.ReadDataByUii));
        try {
            uhf.readDataByUii(NO_PASSWORD, StUhf.Bank.TID, 0, (byte) 2, StUhf.UII.getNewInstanceByBytes(tag1.uii(), 0));
            fail("C reads no tag by UII");
        } catch (IllegalStateException expected) {
        }
        try {
            uhf.writeWordDataToSingleTag(NO_PASSWORD, StUhf.Bank.User, 0, new byte[]{1, 2, 3});
            fail("an odd byte count is no word");
        } catch (IllegalArgumentException expected) {
        }
        assertTrue(uhf.readDataFromSingleTag(NO_PASSWORD, StUhf.Bank.TID, 0, 2).isSucceeded());
    }
}
