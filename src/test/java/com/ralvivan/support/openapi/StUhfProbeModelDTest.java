/*
 * Checks that the probe recognises a D-family reader as model D2 and caches it as the model-D2
 * instance. The probed reader must then init(), take a power setting and uninit(). The finally
 * block closes the reader even when an assertion fails.
 */
package com.ralvivan.support.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralvivan.ProductSdk;
import com.ralvivan.UhfTestHost;
import com.ralvivan.stubs.DFamilyReaderStandIn;
import com.ralvivan.stubs.ShadowRealtimeSystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * StUhf.getUhfInstance() with no model, a D-family reader attached: it answers the D-family firmware
 * version request that the probe sends (inside the model C mask frame, and on its own), and a major
 * version of 5 or more makes it a D2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealtimeSystemClock.class)
public class StUhfProbeModelDTest {
    @Test
    public void findsTheAttachedModel() throws Exception {
        UhfTestHost.selectModel();
        // Built with version numbers 5 and 7; a major version of 5 is the smallest the probe
        // accepts as D2, so this reader sits on that boundary.
        DFamilyReaderStandIn reader = new DFamilyReaderStandIn(5, 7);
        reader.start(ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath());
        try {
            StUhf uhf = StUhf.getUhfInstance();
            assertEquals(StUhf.InterrogatorModel.InterrogatorModelD2, uhf.getInterrogatorModel());
            // The probed reader must be the same object that getUhfInstance returns for D2.
            assertSame(uhf, StUhf.getUhfInstance(StUhf.InterrogatorModel.InterrogatorModelD2));
            assertTrue(uhf.init());
            // A successful setPower shows the D2 reader can command the device after init().
            assertTrue(uhf.setPower(20));
            uhf.uninit();
        } finally {
            reader.close();
        }
    }
}
