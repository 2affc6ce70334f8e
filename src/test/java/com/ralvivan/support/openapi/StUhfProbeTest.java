/*
 * Checks that the probe settles on model B for a module that answers only the version request, and
 * that the probed reader is the cached model-B instance. The module is built with the number 3 and
 * given one tag before the probe. Afterwards the reader opens as usual, and its software version
 * must have 3 elements. The finally block closes the module even when an assertion fails.
 */
package com.ralvivan.support.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralvivan.ProductSdk;
import com.ralvivan.UhfTestHost;
import com.ralvivan.stubs.DFamilyReaderStandIn;
import com.ralvivan.stubs.ShadowRealtimeSystemClock;
import com.ralvivan.stubs.UhfModuleABStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * StUhf.getUhfInstance() with no model: the probe (UhfInterrogatorBase.ModelRecognizer) finds the
 * model of the module attached, here a B module, which answers neither the model C probe frame nor
 * the D-family one, only the version request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealtimeSystemClock.class)
public class StUhfProbeTest {
    @Test
    public void findsTheAttachedModel() throws Exception {
        UhfTestHost.selectModel();
        // The 3 passed here is the length getSoftwareVersion() must report below.
        UhfModuleABStandIn module = new UhfModuleABStandIn(3);
        module.setField(new DFamilyReaderStandIn.Tag(new byte[]{0x30, 0x00, 0x11, 0x22}, new byte[8], new byte[4], new byte[8]));
        module.start(ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath());
        try {
            StUhf uhf = StUhf.getUhfInstance();
            assertEquals(StUhf.InterrogatorModel.InterrogatorModelB, uhf.getInterrogatorModel());
            assertSame(uhf, StUhf.getUhfInstance(StUhf.InterrogatorModel.InterrogatorModelB));
            // the probe left the module closed; the reader opens it as usual
            assertTrue(uhf.init());
            // The version length must match the number the module was built with.
            assertEquals(3, uhf.getVersion().getSoftwareVersion().length);
            uhf.uninit();
        } finally {
            module.close();
        }
    }
}
