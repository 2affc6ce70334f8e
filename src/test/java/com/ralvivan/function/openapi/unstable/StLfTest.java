/*
 * Tests StLf with each LF transceiver model, using an LfReaderStandIn on the serial device each
 * model's board uses. StLf keeps the first model asked for, so newProcess closes the reader and
 * clears the device state and the StLf and LfTransceiverB singletons before and after every test.
 * Each test picks a board, starts the reader, gets the typed transceiver, sets a listener that
 * fills a queue and calls init. It then places tags in the reader's field and takes them back with
 * next. corruptNextFrame shows that a frame failing its check is dropped while later frames still
 * arrive.
 */
package com.ralvivan.function.openapi.unstable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.LfTransceiverB;
import com.ralvivan.stubs.LfReaderStandIn;
import com.ralvivan.stubs.LfReaderStandIn.Model;
import com.ralvivan.stubs.LfReaderStandIn.Tag;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * StLf.getInstanceAs(model) on handhelds with that LF reader: the reader stand-in sends the tags
 * in its field, the listener gets them (a frame with a bad check is dropped).
 */
@RunWith(RobolectricTestRunner.class)
public class StLfTest {
    /**
     * reader is assigned per test and is still null when newProcess runs before the first test.
     */
    private LfReaderStandIn reader;

    @Before
    @After
    public void newProcess() throws Exception {
        if (reader != null)
            reader.close();
        Devices.reset();
        // Clearing these fields by name lets getInstanceAs bind a model again. The names are used
        // as they stand.
        Devices.forget(StLf.class, "singlton");
        Devices.forget(LfTransceiverB.class, "instance");
    }

    /**
     * poll waits at most 3 s, so a missing tag fails the test instead of hanging it.
     */
    private static <T> T next(BlockingQueue<T> q) throws InterruptedException {
        T t = q.poll(3, TimeUnit.SECONDS);
        if (t == null)
            fail("no tag came");
        return t;
    }

    @Test
    public void modelAReportsTheTagsThatEnterItsFieldAfterTheFirstFrame() throws Exception {
        Devices.on("ST-T007");
        reader = new LfReaderStandIn(Model.A);
        reader.start("/dev/ttyHSL1");
        StLf.TransceiverModelA a = StLf.getInstanceAs(StLf.TransceiverModel.TransceiverModelA)
                .getTransceiverAs(StLf.TransceiverModelA.class);
        BlockingQueue<StLf.TransceiverModelA.TagInfo> tags = new LinkedBlockingQueue<>();
        a.setTagListener(new StLf.TransceiverModelA.TagInfoListener() {
            @Override
            public void onNewTag(StLf.TransceiverModelA.TagInfo tagInfo) {
                tags.add(tagInfo);
            }
        });
        assertTrue(a.init());
        // init raises cgp_on, and uninit lowers it again.
        assertEquals('1', Devices.level("/sys/cgp_ctrl/cgp_on"));

        // The first argument is the type letter ('E' is reported as EMID, 'F' as FDX_B), followed
        // by the country code and the uid.
        reader.putInField(new Tag('E', 900, 111, false, false, 0, 0), new Tag('F', 528, 250000000123L, false, false, 0, 0));
        reader.corruptNextFrame();
        reader.putInField(new Tag('E', 999, 5, false, false, 0, 0), new Tag('F', 40, 987654321012L, false, false, 0, 0));

        // the first frame after opening is skipped, the corrupted one dropped
        StLf.TransceiverModelA.TagInfo t = next(tags);
        // Each tag travels as its own frame. E 111 is the first frame after opening and is
        // skipped, F 528 arrives, E 999 is the corrupted frame and is dropped, and F 40 arrives.
        // Nothing else comes within 300 ms.
        assertEquals(528, t.countryCode());
        assertEquals(250000000123L, t.uid());
        assertEquals(StLf.TransceiverModelA.TagInfo.TagType.FDX_B, t.type());
        t = next(tags);
        assertEquals(40, t.countryCode());
        assertEquals(987654321012L, t.uid());
        assertNull(tags.poll(300, TimeUnit.MILLISECONDS));

        // a research reports the whole field again, a repeat the last tag
        a.research();
        // await returns the bytes the driver sent: research is "$R#".
        assertArrayEquals("$R#".getBytes(), reader.await(3, 1000));
        // The field now holds all four tags, and research makes the reader send them again
        // starting with E 111.
        t = next(tags);
        assertEquals(StLf.TransceiverModelA.TagInfo.TagType.EMID, t.type());
        assertEquals(111, t.uid());
        // The remaining three tags are consumed so that the repeated tag is next in the queue.
        for (int i = 0; i < 3; i++)
            next(tags);
        a.repeatReply();
        // repeatReply sends "$S#", and the reader answers with the last tag it sent.
        assertArrayEquals("$S#".getBytes(), reader.await(3, 1000));
        assertEquals(987654321012L, next(tags).uid());

        a.uninit();
        assertEquals('0', Devices.level("/sys/cgp_ctrl/cgp_on"));
    }

    @Test
    public void modelBSendsItsFieldOnTheTriggerAndAcknowledgesTheStop() throws Exception {
        // Model B runs on the ST908 layout and also uses ttyHSL1.
        Devices.onSt908();
        reader = new LfReaderStandIn(Model.B);
        reader.start("/dev/ttyHSL1");
        StLf.TransceiverModelB b = StLf.getInstanceAs(StLf.TransceiverModel.TransceiverModelB)
                .getTransceiverAs(StLf.TransceiverModelB.class);
        BlockingQueue<StLf.TransceiverModelB.TagInfo> tags = new LinkedBlockingQueue<>();
        b.setTagListener(new StLf.TransceiverModelB.TagInfoListener() {
            @Override
            public void onNewTag(StLf.TransceiverModelB.TagInfo tagInfo) {
                tags.add(tagInfo);
            }
        });
        assertTrue(b.init());
        // built in: the LF rail on, ttyHSL1 routed inside
        assertEquals('1', Devices.level("/sys/devices/soc.0/xt_dev.68/xt_lf_en"));
        assertEquals('1', Devices.level("/sys/devices/soc.0/xt_dev.68/xt_uart_a"));
        assertEquals('1', Devices.level("/sys/devices/soc.0/xt_dev.68/xt_uart_b"));

        // Model B tags take only a country code and a uid.
        reader.putInField(new Tag(900, 0x12_3456_789AL), new Tag(276, 1));
        reader.corruptNextFrame();
        b.trigInventoryOnce();
        // The first trigger sends both tags, but the first (900) is the corrupted frame and is
        // dropped, so only 276 arrives.
        assertEquals(276, next(tags).countryCode());
        assertNull(tags.poll(300, TimeUnit.MILLISECONDS));
        b.trigInventoryOnce();
        // The second trigger delivers both tags in field order, with none dropped.
        StLf.TransceiverModelB.TagInfo t = next(tags);
        assertEquals(900, t.countryCode());
        assertEquals(0x12_3456_789AL, t.uid());
        assertEquals(276, next(tags).countryCode());
        b.stopInventory();
        // The reader received one 0xAA per trigger and then 0xBB for the stop.
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xBB}, reader.await(3, 1000));

        b.uninit();
        assertEquals('0', Devices.level("/sys/devices/soc.0/xt_dev.68/xt_lf_en"));
    }

    @Test
    public void modelB2TagsReachTheB2Listener() throws Exception {
        Devices.on("ST-T013");
        reader = new LfReaderStandIn(Model.B2);
        reader.start("/dev/ttyHS3");
        StLf.TransceiverModelB2 b2 = StLf.getInstanceAs(StLf.TransceiverModel.TransceiverModelB2)
                .getTransceiverAs(StLf.TransceiverModelB2.class);
        BlockingQueue<StLf.TransceiverModelB2.TagInfo> tags = new LinkedBlockingQueue<>();
        b2.setTagListener(new StLf.TransceiverModelB2.TagInfoListener() {
            @Override
            public void onNewTag(StLf.TransceiverModelB2.TagInfo tagInfo) {
                tags.add(tagInfo);
            }
        });
        // B2 on ST-T013 talks over ttyHS3, using the same trigger and stop flow as model B.
        assertTrue(b2.init());
        reader.putInField(new Tag(56, 0xFF_0000_0001L), new Tag(1000, 77));
        reader.corruptNextFrame();
        b2.trigInventoryOnce();
        // The corrupted frame is the one carrying 56, so the first trigger yields only 1000 with
        // uid 77.
        StLf.TransceiverModelB2.TagInfo t = next(tags);
        assertEquals(1000, t.countryCode());
        assertEquals(77, t.uid());
        b2.trigInventoryOnce();
        t = next(tags);
        assertEquals(56, t.countryCode());
        assertEquals(0xFF_0000_0001L, t.uid());
        assertEquals(1000, next(tags).countryCode());
        b2.stopInventory();
        b2.uninit();
    }

    @Test
    public void modelCSendsTheUidsOfItsField() throws Exception {
        Devices.on("ST-T010");
        // The pin file is created first so init can set its level and the test can read it back.
        new java.io.File("/sys/senter_ctrl/senter_lf_en").createNewFile();
        reader = new LfReaderStandIn(Model.C);
        reader.start("/dev/ttyHSL3");
        StLf.TransceiverModelC c = StLf.getInstanceAs(StLf.TransceiverModel.TransceiverModelC)
                .getTransceiverAs(StLf.TransceiverModelC.class);
        BlockingQueue<StLf.TransceiverModelC.TagInfo> tags = new LinkedBlockingQueue<>();
        c.setTagListener(new StLf.TransceiverModelC.TagInfoListener() {
            @Override
            public void onNewTag(StLf.TransceiverModelC.TagInfo tagInfo) {
                tags.add(tagInfo);
            }
        });
        assertTrue(c.init());
        assertEquals('1', Devices.level("/sys/senter_ctrl/senter_lf_en"));
        // Model C reports only uids, so both tags have country code 0.
        reader.putInField(new Tag(0, 0xE0_1234_5678L), new Tag(0, 3));
        c.startInventory();
        assertEquals(0xE0_1234_5678L, next(tags).uid());
        assertEquals(3, next(tags).uid());
        c.stopInventory();
        // startInventory sent 0xAA and stopInventory sent 0xBB.
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xBB}, reader.await(2, 1000));
        c.uninit();
        assertEquals('0', Devices.level("/sys/senter_ctrl/senter_lf_en"));
    }

    @Test
    public void modelDReportsCountryIdAndFlags() throws Exception {
        Devices.on("ST-T006");
        reader = new LfReaderStandIn(Model.D);
        reader.start("/dev/ttyMSM2");
        StLf.TransceiverModelD d = StLf.getInstanceAs(StLf.TransceiverModel.TransceiverModelD)
                .getTransceiverAs(StLf.TransceiverModelD.class);
        BlockingQueue<StLf.TransceiverModelD.TagInfo> tags = new LinkedBlockingQueue<>();
        d.setTagListener(new StLf.TransceiverModelD.TagInfoListener() {
            @Override
            public void onNewTag(StLf.TransceiverModelD.TagInfo tagInfo) {
                tags.add(tagInfo);
            }
        });
        assertTrue(d.init());
        // Corruption is armed before the tags are placed, so the first tag (country 1, uid 2) is
        // dropped.
        reader.corruptNextFrame();
        // The fourth and fifth arguments set the data-block and animal flags. The sixth appears at
        // bit 49 of the first 64 bits.
        reader.putInField(new Tag(' ', 1, 2, true, true, 0, 0),
                new Tag(' ', 900, 250000000123L, true, false, 0, 0x12),
                new Tag(' ', 528, 7, false, true, 5, 0));

        StLf.TransceiverModelD.TagInfo t = next(tags);
        assertEquals(900, t.countryCode());
        assertEquals(250000000123L, t.uid());
        assertTrue(t.dataBlockFlag());
        assertFalse(t.animalFlag());
        // The first 64 bits hold the data-block flag at bit 48, the country code at bits 38 to 47
        // and the uid below bit 38. Here that is bit 48 set, plus 900 << 38, plus 250000000123,
        // which fits under 2^38.
        assertEquals((1L << 48) | (900L << 38) | 250000000123L, t.getFirst64BitsAsLong());
        t = next(tags);
        assertEquals(528, t.countryCode());
        assertTrue(t.animalFlag());
        assertFalse(t.dataBlockFlag());
        // The second tag sets the animal flag at bit 63, puts the sixth Tag argument 5 at bit 49
        // and country 528 at bit 38, with uid 7 in the low bits. Its data-block bit 48 stays
        // clear.
        assertEquals((1L << 63) | (5L << 49) | (528L << 38) | 7, t.getFirst64BitsAsLong());
        assertNull(tags.poll(300, TimeUnit.MILLISECONDS));
        d.uninit();
    }

    @Test
    public void theProcessStaysWithTheFirstModel() {
        StLf b = StLf.getInstanceAs(StLf.TransceiverModel.TransceiverModelB);
        // Asking again for the bound model returns the same object.
        assertSame(b, StLf.getInstanceAs(StLf.TransceiverModel.TransceiverModelB));
        try {
            // Once a model is bound, asking for another one throws IllegalArgumentException.
            StLf.getInstanceAs(StLf.TransceiverModel.TransceiverModelC);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // getTransceiverAs returns null for a class that does not match the bound model.
        assertNull(b.getTransceiverAs(StLf.TransceiverModelC.class));
        try {
            // A null model is rejected with IllegalArgumentException as well.
            StLf.getInstanceAs(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
