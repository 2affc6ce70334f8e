/*
 * Checks the D1 model end to end. A DFamilyReaderStandIn with three tags in its field starts on
 * the UHF module path, after UhfTestHost.selectModel has run. StUhf is initialised for D1, one
 * buffered inventory must report three tags in total within five seconds, and an output power
 * above the D1 range must be refused. Cleanup uninitialises StUhf and then closes the reader.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.stubs.DFamilyReaderStandIn;
import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * StUhf.getUhfInstance(InterrogatorModelD1): init and one buffered inventory against the D-family
 * reader stand-in. StUhf keeps the first model asked for the whole process, so this class needs a
 * JVM of its own (not the one InterrogatorD2ReaderTest runs in).
 */
@RunWith(RobolectricTestRunner.class)
public class InterrogatorD1ReaderTest {

    @Test
    public void initThenOneInventory() throws Exception {
        DFamilyReaderStandIn reader = new DFamilyReaderStandIn(4, 1);
        // Three tags whose EPCs differ only in their last byte; the inventory total below must
        // equal this count.
        reader.setField(
                new DFamilyReaderStandIn.Tag(new byte[]{0x30, 0x01, 0x02, 0x03}, new byte[8], new byte[4], new byte[8]),
                new DFamilyReaderStandIn.Tag(new byte[]{0x30, 0x01, 0x02, 0x04}, new byte[8], new byte[4], new byte[8]),
                new DFamilyReaderStandIn.Tag(new byte[]{0x30, 0x01, 0x02, 0x05}, new byte[8], new byte[4], new byte[8]));
        UhfTestHost.selectModel();
        // The reader is started on the same path that the UHF module registry reports.
        reader.start(ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath());
        StUhf uhf = StUhf.getUhfInstance(StUhf.InterrogatorModel.InterrogatorModelD1);
        try {
            assertTrue(uhf.init());
            InterrogatorModelDs.InterrogatorModelD1 d1 = uhf.getInterrogatorAs(InterrogatorModelDs.InterrogatorModelD1.class);
            final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
            // Success and failure feed one queue, so the poll returns whichever callback fires
            // first; an error code then fails the count check instead of the test hanging.
            d1.iso18k6cInventory(new InterrogatorModelDs.UmdOnIso18k6cInventory() {
                @Override
                public void onSuccessed(Integer antId, int tagCountInTotal, int loopCount, long timestamp) {
                    events.add(tagCountInTotal);
                }

                @Override
                public void onFailed(InterrogatorModelDs.UmdErrorCode errorType) {
                    events.add(errorType);
                }
            });
            Object e = events.poll(5, TimeUnit.SECONDS);
            if (e == null)
                fail("no answer from the reader");
            // Compared with the boxed Integer 3, so a UmdErrorCode in the queue fails here.
            assertEquals(3, e);
            try {
                // 27 lies just past the range named in the failure message, so the setter must
                // throw IllegalArgumentException.
                d1.setOutputPower(27);
                fail("D1 takes [0,26]");
            } catch (IllegalArgumentException expected) {
            }
        } finally {
            // Runs even when an assertion fails; StUhf is uninitialised first, then the reader is
            // closed.
            uhf.uninit();
            reader.close();
        }
    }
}
