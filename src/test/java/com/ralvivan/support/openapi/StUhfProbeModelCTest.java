/*
 * Checks that the probe run by getUhfInstance() with no model recognises a model C module and
 * caches what it finds. Before the probe, the module gets one tag with a 4-byte TID and is started
 * on the UHF module path. Asking for model C by name afterwards must return the same instance, and
 * that instance must open the module and read the TID. The finally block closes the module even
 * when an assertion fails.
 */
package com.ralvivan.support.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralvivan.ProductSdk;
import com.ralvivan.UhfTestHost;
import com.ralvivan.stubs.DFamilyReaderStandIn;
import com.ralvivan.stubs.ShadowRealtimeSystemClock;
import com.ralvivan.stubs.UhfModuleCStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * StUhf.getUhfInstance() with no model: the probe (UhfInterrogatorBase.ModelRecognizer) finds the
 * model of the module attached, here a C module, which answers the first probe frame (a model C
 * mask setting).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealtimeSystemClock.class)
public class StUhfProbeModelCTest {
    @Test
    public void findsTheAttachedModel() throws Exception {
        UhfTestHost.selectModel();
        UhfModuleCStandIn module = new UhfModuleCStandIn();
        // The tag's TID {1,2,3,4} is what the 2-word TID read further down has to reach.
        module.setField(new DFamilyReaderStandIn.Tag(new byte[]{0x30, 0x00, 0x11, 0x22}, new byte[8], new byte[]{1, 2, 3, 4}, new byte[8]));
        module.start(ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath());
        try {
            StUhf uhf = StUhf.getUhfInstance();
            assertEquals(StUhf.InterrogatorModel.InterrogatorModelC, uhf.getInterrogatorModel());
            // assertSame: the probed reader is the cached model C instance, not a second object.
            assertSame(uhf, StUhf.getUhfInstance(StUhf.InterrogatorModel.InterrogatorModelC));
            // the probe left the module closed; the reader opens it as usual
            assertTrue(uhf.init());
            // A successful 2-word TID read shows the reader really opened the module after the
            // probe.
            assertTrue(uhf.readDataFromSingleTag(StUhf.AccessPassword.getNewInstance(new byte[4]), StUhf.Bank.TID, 0, 2).isSucceeded());
            uhf.uninit();
        } finally {
            module.close();
        }
    }
}
